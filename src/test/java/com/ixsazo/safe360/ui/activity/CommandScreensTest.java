package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HeartRateIntervalModel;
import com.ixsazo.safe360.model.HeartRateSettingModel;
import com.ixsazo.safe360.model.SOSModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The watch settings screens opened from the Settings tab: each sends its command and the backend
 * lists the value.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandScreensTest extends ScreensAdTest {

    @Before
    public void watch() {
        signIn("13800000031");
        bindWatch("865000000000031", 1, 22.54, 114.05);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void inputScreensSendWhatIsTyped() {
        Command_TimeInterval_Activity interval = open(Command_TimeInterval_Activity.class, "0003", "60");
        assertEquals("60", ((EditText) interval.findViewById(R.id.Interval_EditText)).getText().toString());
        type(interval, R.id.Interval_EditText, "0");
        interval.findViewById(R.id.Setting_Button).performClick();
        assertEquals(interval.getString(R.string.TRCMD_Command_0003InputTips), ShadowToast.getTextOfLatestToast());
        type(interval, R.id.Interval_EditText, "300");
        interval.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0003", "300");

        Command_TextPush_Activity push = open(Command_TextPush_Activity.class, "1516", "");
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
        Intent intent = new Intent().putExtra("SOSModelList", new ArrayList<>(Arrays.asList(new SOSModel(), new SOSModel(), new SOSModel())));
        Command_SOSNumber_Activity sos = open(Command_SOSNumber_Activity.class, "0001", "", intent);
        type(sos, R.id.SOS2_EditText, "110");
        sos.findViewById(R.id.Setting_Button).performClick();
        waitForCommand("0001", "[{\"Number\":\"\"},{\"Number\":\"110\"},{\"Number\":\"\"}]");

        String three = "[{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1},"
                + "{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1},"
                + "{\"Name\":\"\",\"Number\":\"\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":0,\"Icon\":1}]";
        Command_FamilyNumber_Activity family = open(Command_FamilyNumber_Activity.class, "1319", three);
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
        android.widget.CompoundButton toggle = findSwitch(onOff.findViewById(R.id.switch_stv));
        toggle.setPressed(true);
        toggle.setChecked(true);
        waitForCommand("0052", "1");
        assertTrue(toggle.isChecked());

        Command_LocationType_Activity mode = open(Command_LocationType_Activity.class, "0120", "1");
        mode.findViewById(R.id.type3_TextView).performClick();
        waitForCommand("0120", "3");
        waitFor(() -> ((TextView) mode.findViewById(R.id.type3_TextView)).getCurrentTextColor() == mode.getColor(R.color.color_white));
    }

    private static android.widget.CompoundButton findSwitch(android.view.View view) {
        if (view instanceof android.widget.CompoundButton && view.getVisibility() == android.view.View.VISIBLE) {
            return (android.widget.CompoundButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.CompoundButton found = findSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void heartRateScreensSendTheirSettings() {
        Intent intent = new Intent().putExtra("HeartRateIntervalList", new ArrayList<>(Arrays.asList(new HeartRateIntervalModel())));
        Command_HeartRateInterval_Activity interval = open(Command_HeartRateInterval_Activity.class, "2815", "", intent);
        findSwitch(interval.findViewById(R.id.switch_stv)).setChecked(true);
        interval.findViewById(R.id.select_stv).performClick();
        pick(1);
        interval.getToolbarRightText().performClick();
        waitForCommand("2815", "[{\"TimeInterval\":600,\"Switch\":1}]");

        intent = new Intent().putExtra("HeartRateSettingList", new ArrayList<HeartRateSettingModel>());
        Command_HeartRateSetting_Activity ranges = open(Command_HeartRateSetting_Activity.class, "0314", "[]", intent);
        ranges.findViewById(R.id.heartStart_stv).performClick();
        pick(100 - 30);
        ranges.getToolbarRightText().performClick();
        assertEquals(ranges.getString(R.string.TRCMD_Command_RangeTips), ShadowToast.getTextOfLatestToast());
        ranges.findViewById(R.id.heartStart_stv).performClick();
        pick(50 - 30);
        ranges.getToolbarRightText().performClick();
        waitForCommand("0314", "[{\"HeartStart\":50,\"HeartEnd\":100,\"SystolicStart\":90,\"SystolicHeartEnd\":140,"
                + "\"DiastolicStart\":60,\"DiastolicEnd\":90}]");
    }
}
