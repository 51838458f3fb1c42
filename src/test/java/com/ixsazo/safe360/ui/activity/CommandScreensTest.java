/*
 * Drives the watch setting screens through their views and checks the command value each one
 * sends. It uses open, waitForCommand, commandValue, pick, next, returnResult and
 * endProgressAnimation, which are not declared here and come from the ScreensAdTest chain. Before
 * each test, watch() signs in and binds a watch. After each test, band() resets WatchStandIn and
 * marks Bluetooth as disconnected, so a link made by connectBand does not carry into the next
 * test. A typical test opens a screen with a command code and its stored value, types or taps,
 * then waits until that code holds the expected value. Some tests also go through the Bluetooth
 * link, a result handed back to a parent screen, a refused permission, or events posted on the
 * EventBus.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.PostDataEvent;
import com.ixsazo.safe360.model.AlarmWatchesModel;
import com.ixsazo.safe360.model.HeartRateIntervalModel;
import com.ixsazo.safe360.model.HeartRateSettingModel;
import com.ixsazo.safe360.model.PhoneBookModel;
import com.ixsazo.safe360.model.SOSModel;
import com.ixsazo.safe360.view.SuperTextView;
import com.yucheng.ycbtsdk.WatchStandIn;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The watch settings screens opened from the Settings tab: each sends its command and the backend
 * lists the value.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandScreensTest extends ScreensAdTest {
    /**
     * Address that connectBand puts in range and connects to.
     */
    private static final String MAC = "C1:22:33:44:55:31";

    /**
     * Runs before every test, so each screen opens with a signed-in account and a bound watch.
     */
    @Before
    public void watch() {
        signIn("13800000031");
        bindWatch("865000000000031", 1, 22.54, 114.05);
    }

    /**
     * Replaces the field's whole text as if typed; text watchers fire, which the word counter
     * below relies on.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void inputScreensSendWhatIsTyped() {
        // open takes the command code and its current value; the interval field starts with that
        // stored 60.
        Command_TimeInterval_Activity interval = open(Command_TimeInterval_Activity.class, "0003", "60");
        assertEquals("60", ((EditText) interval.findViewById(R.id.Interval_EditText)).getText().toString());
        // An interval of 0 is refused with the 0003 tip toast and nothing is sent; 300 is then
        // accepted and sent.
        type(interval, R.id.Interval_EditText, "0");
        interval.findViewById(R.id.Setting_Button).performClick();
        assertEquals(interval.getString(R.string.TRCMD_Command_0003InputTips), ShadowToast.getTextOfLatestToast());
        type(interval, R.id.Interval_EditText, "300");
        interval.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0003", "300");

        Command_TextPush_Activity push = open(Command_TextPush_Activity.class, "1516", "");
        // The counter counts the text as typed, spaces included: one leading space, four letters,
        // one space, four letters and one trailing space make 11 of 35. The value sent is trimmed.
        type(push, R.id.PushText_EditText, " Come home ");
        assertEquals("11/35", ((TextView) push.findViewById(R.id.WordCount_TextView)).getText().toString());
        push.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("1516", "Come home");

        Command_SetNumber_Activity number = open(Command_SetNumber_Activity.class, "0009", "");
        type(number, R.id.Number_EditText, "13900000001");
        number.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0009", "13900000001");

        Command_APN_Activity apn = open(Command_APN_Activity.class, "9101", "");
        type(apn, R.id.APN_EditText, "cmnet");
        apn.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("9101", "cmnet");
    }

    @Test
    public void numberListsAreSentWhole() {
        // Three empty SOS entries give the screen three rows. Only the second is filled, and the
        // whole list is still sent, with the blank rows kept in place.
        Intent intent = new Intent().putExtra("SOSModelList", new ArrayList<>(Arrays.asList(new SOSModel(), new SOSModel(), new SOSModel())));
        Command_SOSNumber_Activity sos = open(Command_SOSNumber_Activity.class, "0001", "", intent);
        type(sos, R.id.SOS2_EditText, "110");
        sos.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0001", "[{\"Number\":\"\"},{\"Number\":\"110\"},{\"Number\":\"\"}]");

        // Stored value of three blank family entries, which gives the screen three rows to fill.
        String three = "[{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1},"
                + "{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1},"
                + "{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1}]";
        // With an empty stored value, the first name field opens empty.
        Command_FamilyNumber_Activity blank = open(Command_FamilyNumber_Activity.class, "1319", "");
        assertEquals("", ((EditText) blank.findViewById(R.id.Family1Name_EditText)).getText().toString());
        Command_FamilyNumber_Activity family = open(Command_FamilyNumber_Activity.class, "1319", three);
        // A name without a number is refused with the fill-in-all toast. Once the number is typed,
        // the list is sent with both in the first entry.
        type(family, R.id.Family1Name_EditText, "Mum");
        family.findViewById(R.id.Setting_Button).performClick();
        assertEquals(family.getString(R.string.App_InputFullInfo), ShadowToast.getTextOfLatestToast());
        type(family, R.id.Family1No_EditText, "13900000002");
        family.findViewById(R.id.Setting_Button).performClick();
        waitFor(() -> commandValue("1319").startsWith("[{\"Name\":\"Mum\",\"Number\":\"13900000002\""));
    }

    @Test
    public void switchAndLocationModeAreSentOnTap() {
        Command_SetSwitch_Activity onOff = open(Command_SetSwitch_Activity.class, "0052", "0");
        // The switch lives inside a SuperTextView, so findSwitch digs out its visible
        // CompoundButton.
        CompoundButton toggle = findSwitch(onOff.findViewById(R.id.switch_stv));
        // The button is marked pressed before it is checked, as a real tap would leave it.
        toggle.setPressed(true);
        toggle.setChecked(true);
        // The stored 0 is sent as 1, and the toggle stays checked after the send.
        waitForCommand("0052", "1");
        assertTrue(toggle.isChecked());

        Command_LocationType_Activity mode = open(Command_LocationType_Activity.class, "0120", "1");
        // Tapping the third mode sends 3 in place of the stored 1. The option then turns white,
        // possibly only after the reply, so the colour is waited for.
        mode.findViewById(R.id.type3_TextView).performClick();
        waitForCommand("0120", "3");
        waitFor(() -> ((TextView) mode.findViewById(R.id.type3_TextView)).getCurrentTextColor() == mode.getColor(R.color.color_white));
    }

    /**
     * Depth-first search, the view itself first, for the first visible CompoundButton; children of
     * hidden groups are still searched; returns null when none is found.
     */
    private static CompoundButton findSwitch(View view) {
        if (view instanceof CompoundButton && view.getVisibility() == View.VISIBLE) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void heartRateScreensSendTheirSettings() {
        // One interval entry gives the screen a single row to edit.
        Intent intent = new Intent().putExtra("HeartRateIntervalList", new ArrayList<>(Arrays.asList(new HeartRateIntervalModel())));
        Command_HeartRateInterval_Activity interval = open(Command_HeartRateInterval_Activity.class, "2815", "", intent);
        findSwitch(interval.findViewById(R.id.switch_stv)).setChecked(true);
        interval.findViewById(R.id.select_stv).performClick();
        // pick(1) chooses the second option, which the sent list shows as TimeInterval 600 with
        // Switch 1.
        pick(1);
        interval.getToolbarRightText().performClick();
        waitForCommand("2815", "[{\"TimeInterval\":600,\"Switch\":1}]");

        intent = new Intent().putExtra("HeartRateSettingList", new ArrayList<HeartRateSettingModel>());
        Command_HeartRateSetting_Activity ranges = open(Command_HeartRateSetting_Activity.class, "0314", "[]", intent);
        ranges.findViewById(R.id.heartStart_stv).performClick();
        // The start picker's index is the value minus 30. Index 70 picks a start of 100, equal to
        // the end of 100, and is refused with the range tip. Index 20 picks 50, which is sent
        // together with the default pressure ranges.
        pick(100 - 30);
        ranges.getToolbarRightText().performClick();
        assertEquals(ranges.getString(R.string.TRCMD_Command_RangeTips), ShadowToast.getTextOfLatestToast());
        ranges.findViewById(R.id.heartStart_stv).performClick();
        pick(50 - 30);
        ranges.getToolbarRightText().performClick();
        waitForCommand("0314", "[{\"HeartStart\":50,\"HeartEnd\":100,\"SystolicStart\":90,\"SystolicHeartEnd\":140,"
                + "\"DiastolicStart\":60,\"DiastolicEnd\":90}]");
    }

    @Test
    public void languageAndTimeZonePickedFromTheirListsAreSent() {
        // Stored "1,0" shows as English and UTC+00:00 once both lists have loaded, so the labels
        // are waited for.
        Command_LanguageTimeZone_Activity screen = open(Command_LanguageTimeZone_Activity.class, "0114", "1,0");
        SuperTextView language = screen.findViewById(R.id.languageSuperTextView);
        SuperTextView timeZone = screen.findViewById(R.id.timeZoneSuperTextView);
        waitFor(() -> language.getRightString().equals("English") && timeZone.getRightString().equals("UTC+00:00"));

        language.performClick();
        LanguageTimeZoneListActivity languages = next(screen, LanguageTimeZoneListActivity.class);
        // Tapping a row finishes the list screen. returnResult then hands its result to the
        // settings screen by hand, since nothing else delivers it here.
        tapRow(languages.findViewById(R.id.recyclerView), 1);
        assertTrue(languages.isFinishing());
        returnResult(screen, languages);
        timeZone.performClick();
        LanguageTimeZoneListActivity zones = next(screen, LanguageTimeZoneListActivity.class);
        tapRow(zones.findViewById(R.id.recyclerView), 2);
        returnResult(screen, zones);
        // Row 2 of the zone list is UTC+03:00; with language row 1, the value sent is "2,3".
        assertEquals("UTC+03:00", timeZone.getRightString());

        screen.getToolbarRightText().performClick();
        waitForCommand("0114", "2,3");
        // The screen finishes only after the progress animation has been ended.
        endProgressAnimation();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alarmClockEditorSavesThroughTheNetwork() {
        // An empty alarm list; onRight2ItemClick opens the editor for a new alarm.
        Intent intent = new Intent().putExtra("AlarmWatchsList", new ArrayList<AlarmWatchesModel>());
        Command_AlarmWatchList_Activity list = open(Command_AlarmWatchList_Activity.class, "0116", "", intent);
        list.onRight2ItemClick();
        Command_AlarmWatchEdit_Activity editor = next(list, Command_AlarmWatchEdit_Activity.class);
        TimePicker time = editor.findViewById(R.id.timePicker);
        // The time 7:05 is sent zero-padded as "07:05" inside the 0116 list.
        time.setHour(7);
        time.setMinute(5);
        editor.getToolbarRightText().performClick();

        waitFor(() -> commandValue("0116").contains("\"Time\":\"07:05\""));
        endProgressAnimation();
        assertTrue(editor.isFinishing());
        // The new alarm, returned to the list screen, makes its only row.
        returnResult(list, editor);
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void phoneBookEntryIsAddedToTheList() {
        Intent intent = new Intent().putExtra("PhoneBookList", new ArrayList<PhoneBookModel>());
        Command_PhoneBookList_Activity list = open(Command_PhoneBookList_Activity.class, "0133", "", intent);
        list.onRight2ItemClick();
        Command_PhoneBookEdit_Activity editor = next(list, Command_PhoneBookEdit_Activity.class);
        editor.findViewById(R.id.PhoneBook_Select).performClick();
        // Tapping the contact picker first asks for permissions, and every requested permission is
        // answered as denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Drains every started activity to check that none is a contact pick after the refusal;
        // the entry is then typed by hand.
        for (Intent started; (started = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }
        type(editor, R.id.Name_EditText, "Grandma");
        type(editor, R.id.Number_EditText, "13900000003");
        editor.getToolbarRightText().performClick();

        // The editor finishes after the save, so the sent value is checked only then.
        waitFor(editor::isFinishing);
        assertTrue(commandValue("0133").startsWith("[{\"Name\":\"Grandma\",\"Number\":\"13900000003\""));
        returnResult(list, editor);
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void rewardAndTipScreensSendTheirValue() {
        Command_RewardSafflower_Activity reward = open(Command_RewardSafflower_Activity.class, "0125", "3");
        reward.findViewById(R.id.Reward_RelativeLayout).performClick();
        // Index 4 of the reward picker is sent as 5.
        pick(4);
        reward.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0125", "5");

        Command_SetTips_Activity tips = open(Command_SetTips_Activity.class, "0031", "1");
        // Stored 1 shows the 0031 tip text, and pressing set sends that same 1.
        assertEquals(tips.getString(R.string.TRCMD_Command_0031Tips), ((TextView) tips.findViewById(R.id.Tips_TextView)).getText().toString());
        tips.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0031", "1");
    }

    /**
     * Enables the shadow Bluetooth adapter, puts the watch in range at a signal of -60, connects
     * with the YCBST protocol and waits for ReadWriteOK.
     */
    private static void connectBand() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WatchStandIn.inRange(MAC, "Band", -60);
        BluetoothUtils.getInstanse().connect(MAC, BluetoothUtils.BLEProtocolType.YCBST);
        waitFor(() -> BluetoothUtils.getInstanse().getConnectCode() == BluetoothUtils.BLEState.ReadWriteOK);
    }

    @Test
    public void watchSettingGoesToTheBandThenTheServer() {
        Command_Sedentary_Activity goal = open(Command_Sedentary_Activity.class, "600005", "");
        goal.getToolbarRightText().performClick();
        // Without a link, saving ends in a progress message that ends with the not-connected text,
        // and nothing is posted.
        assertTrue(endProgressAnimation().endsWith(goal.getString(R.string.App_NotConnected)));

        connectBand();
        goal.findViewById(R.id.select_stv).performClick();
        // pick(5) chooses a target of 8000, which must show up both in the 600005 value on the
        // server and in the bytes written to the band.
        pick(5);
        goal.getToolbarRightText().performClick();
        waitFor(() -> commandValue("600005").contains("\"target\":8000"));
        assertTrue(WatchStandIn.writes().toString().contains("8000"));
    }

    @Test
    public void storedSettingsAreShownAsTheyWereSaved() {
        Command_Sedentary_Activity quiet = open(Command_Sedentary_Activity.class, "600013", "{\"startTime\":\"23:30\",\"endTime\":\"06:15\",\"enable\":1}");
        // The stored quiet-time JSON is shown as saved: the start cell's label carries 23:30.
        assertEquals("开始  23:30", ((SuperTextView) quiet.findViewById(R.id.switch_stv)).getLeftTextView().getText().toString());

        connectBand();
        // Two alarms are stored on the band. Their day masks differ only in bit 7, and only the
        // second one lists as enabled.
        WatchStandIn.addAlarm(0, 7, 30, 0b00011111);
        WatchStandIn.addAlarm(0, 8, 0, 0b10011111);
        Command_AlarmWatchList_Activity alarms = open(Command_AlarmWatchList_Activity.class, "600003", "");
        ListView list = alarms.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(0, ((AlarmWatchesModel) list.getAdapter().getItem(0)).IsEnable);
        assertEquals(1, ((AlarmWatchesModel) list.getAdapter().getItem(1)).IsEnable);
    }

    @After
    public void band() {
        WatchStandIn.reset();
        BluetoothUtils.connectState = BluetoothUtils.BLEState.Disconnect;
    }

    @Test
    public void watchShutterTakesAPhotoAndQuitClosesTheCamera() {
        // A back camera and the camera permission let CameraActivity open in its Setting mode.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("Mark", "Setting");
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraActivity camera = screen.get();

        // The shutter event from the watch must save exactly one photo under DCIM/Camera and pass
        // its path to the media scanner; idle runs the queued work first.
        EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.CAMERA_PHOTO));
        idle();
        File[] photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, photos.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].getPath()));

        // The quit event finishes the screen; the controller is then driven through pause, stop
        // and destroy so the camera is released.
        EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.CAMERA_QUIT));
        idle();
        assertTrue(camera.isFinishing());
        screen.pause().stop().destroy();
    }
}
