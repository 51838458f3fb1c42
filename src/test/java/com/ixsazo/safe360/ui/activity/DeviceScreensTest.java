/*
 * Covers the watch management screens against the test backend: listing and unbinding watches,
 * binding through the add-device flow, editing the wearer profile, handing over the admin role,
 * deleting the account, and starting a Bluetooth search. Each test acts through the views, then
 * reads the outcome back from the backend with devices() and members(), so changes are checked
 * where they are stored and not only on screen. devices() asks about userId, so it always counts
 * the watches of whoever signed in last. Confirmation dialogs are answered by confirm.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.DeviceInformationModel;
import com.ixsazo.safe360.model.DeviceInformationRequestModel;
import com.ixsazo.safe360.model.DeviceInformationReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.ShareListRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * Managing the watches: the list, adding one, its wearer's profile, handing over the admin role,
 * and deleting the account from About.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends ScreensAdTest {

    private List<DeviceListModel.ItemsBean> devices() {
        PersonDeviceListRequestModel request = new PersonDeviceListRequestModel();
        request.user_id = userId;
        return await(NetApi::DeviceList, request, new Reply<DeviceListModel>() {}).data;
    }

    /**
     * Lists the people who share a watch. In these tests the first binder comes first, which is
     * why a joining user is read at index 1.
     */
    private List<FamilyListReturnModel.ItemsBean> members(int deviceId) {
        ShareListRequestModel request = new ShareListRequestModel();
        request.device_id = deviceId;
        return await(NetApi::FamilyMemberList, request, new Reply<FamilyListReturnModel>() {}).data;
    }

    /**
     * Taps the positive button of the most recent MaterialDialog, then idles so the action the
     * button starts runs before the test continues.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /**
     * Two watches give three rows, so one of the rows is not a watch. A RecyclerView has no child
     * views until it is measured and laid out, and until then findViewHolderForAdapterPosition
     * returns null. Unbinding the first row leaves two rows and only the second watch on the
     * backend. Tapping that watch stores its id as Id and finishes the screen with result code 1.
     */
    @Test
    public void deviceListShowsTheWatchesUnbindsOneAndSelectsAnother() {
        signIn("13800000041");
        bindWatch("865000000000041", 1, 22.54, 114.05);
        int second = bindWatch("865000000000042", 2, 22.54, 114.05);
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unbind_tv).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, devices().size());
        assertEquals(second, devices().get(0).device_id);

        tapRow(list, 0);
        assertEquals(second, sp.getInt("Id", -1));
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * A second user binds a watch that already exists: AddDeviceID and CheckIMEIState 2 make the
     * info section visible, and Next is refused until a relation is chosen. The relation is
     * returned from RoleListActivity as a picked result. After Next, the user has one watch, is
     * listed second among its members with the role Grandpa, and MainActivity is opened.
     */
    @Test
    public void nextStepBindsTheWatchWithRelationAndMessage() {
        signIn("13800000043");
        int deviceId = bindWatch("865000000000043", 1, 22.54, 114.05);
        signIn("13800000044");
        sp.putInt("AddDeviceID", deviceId);
        sp.putInt("CheckIMEIState", 2);
        AddDeviceNextActivity screen = Robolectric.buildActivity(AddDeviceNextActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Info_LinearLayout).getVisibility());
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(screen.getString(R.string.AddDeviceVC_RelationPlaceHolder), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.relationNameText).performClick();
        Intent roles = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoleListActivity.class.getName(), roles.getComponent().getClassName());
        shadowOf(screen).receiveResult(roles, Activity.RESULT_OK, new Intent().putExtra("relation", "Grandpa"));
        ((EditText) screen.findViewById(R.id.Info_EditText)).setText("I am his grandpa");
        screen.findViewById(R.id.next_btn).performClick();

        waitFor(() -> devices().size() == 1);
        FamilyListReturnModel.ItemsBean me = members(deviceId).get(1);
        assertEquals(userId, me.user_id);
        assertEquals("Grandpa", me.role);
        endProgressAnimation();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The nickname starts as the number the watch was bound with and becomes Tom once the editor's
     * result is returned. Picker index 3 saves blood type O, which is polled from the backend
     * because the save is asynchronous. A birthday written straight through the API appears on a
     * freshly built screen. The date dialog shows month 11 for December because DatePicker months
     * count from 0.
     */
    @Test
    public void wearerProfileEditsAreSavedAndKept() {
        signIn("13800000045");
        int deviceId = bindWatch("865000000000045", 1, 22.54, 114.05);
        sp.putBoolean("IsShared", true);
        Intent intent = new Intent().putExtra("Id", deviceId).putExtra("DeviceInfoFormMark", DeviceInfoActivity.NORMAL_DEVICE);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        SuperTextView nickname = info.findViewById(R.id.nickName_stv);
        waitFor(() -> nickname.getRightString().equals("865000000000045"));

        nickname.performClick();
        DeviceInfoEditActivity edit = next(info, DeviceInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.edt)).setText("Tom");
        edit.getToolbarRightText().performClick();
        endProgressAnimation();
        assertTrue(edit.isFinishing());
        returnResult(info, edit);
        assertEquals("Tom", nickname.getRightString());

        info.findViewById(R.id.blood_stv).performClick();
        pick(3);
        DeviceInformationRequestModel request = new DeviceInformationRequestModel();
        request.device_id = deviceId;
        waitFor(() -> "O".equals(await(NetApi::DeviceInfoGet, request, new Reply<DeviceInformationReturnModel>() {}).data.BloodType));
        DeviceInformationModel saved = await(NetApi::DeviceInfoGet, request, new Reply<DeviceInformationReturnModel>() {}).data;
        assertEquals("Tom", saved.nickname);

        saved.birthday = "2015-12-03";
        await(NetApi::DeviceInfoEdit, saved, new Reply<StateModel>() {});
        DeviceInfoActivity reopened = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        waitFor(() -> "2015-12-03".equals(reopened.birthDayStv.getRightString()));
        click(reopened.birthDayStv);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(11, picker.getMonth());
    }

    /**
     * The member's own signIn overwrote the session, so the admin's id and token are written back
     * before the screen opens. The list then holds one row, the other member. Choosing and
     * confirming that row returns result code 1 with changeMasterUserResult set to true. The
     * backend then keeps only the member, who is now the leader.
     */
    @Test
    public void adminHandsTheWatchOverAndLeaves() {
        int admin = signIn("13800000046");
        String adminToken = sp.getString("Access_Token", "");
        int deviceId = bindWatch("865000000000046", 1, 22.54, 114.05);
        int member = signIn("13800000047");
        bindWatch("865000000000046", 1, 22.54, 114.05);
        sp.putInt("UserId", admin);
        sp.putString("Access_Token", adminToken);

        Intent intent = new Intent().putExtra("DeviceId", deviceId);
        ChangeMasterUserActivity screen = Robolectric.buildActivity(ChangeMasterUserActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        confirm();

        endProgressAnimation();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("changeMasterUserResult", false));
        List<FamilyListReturnModel.ItemsBean> left = members(deviceId);
        assertEquals(1, left.size());
        assertEquals(member, left.get(0).user_id);
        assertTrue(left.get(0).is_leader);
    }

    /**
     * Confirming the deletion opens ShowActivity with CLEAR_TASK and clears UserId from sp.
     * Signing in again with the same phone number then gives a new id and no watches, which shows
     * the old account was removed and not just signed out.
     */
    @Test
    public void aboutDeletesTheAccount() {
        int old = signIn("13800000048");
        bindWatch("865000000000048", 1, 22.54, 114.05);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((SuperTextView) about.findViewById(R.id.versionName)).getRightString().startsWith("V"));

        about.findViewById(R.id.Logout_SuperTextView).performClick();
        confirm();
        endProgressAnimation();
        Intent start = shadowOf(about).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(-1, sp.getInt("UserId", -1));

        assertNotEquals(old, signIn("13800000048"));
        assertEquals(0, devices().size());
    }

    /**
     * Collects MessageUnreadEvent flags from the bus into a copy-on-write list, so the subscriber
     * can add to it while waitFor reads it. With Bluetooth off, the third tab first asks for
     * Bluetooth to be enabled. Once it is on, location permission is granted and the request
     * returns OK, and the test waits for flag 7. Unsubscribing keeps this listener from outliving
     * the test.
     */
    @Test
    public void searchTabAsksForBluetoothThenStartsTheScan() {
        List<Integer> flags = new CopyOnWriteArrayList<>();
        Subscription bus = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(event -> flags.add(event.getFlag()));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AddDviceActivity screen = Robolectric.buildActivity(AddDviceActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.smartTab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        Intent enable = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        waitFor(() -> flags.contains(7));
        bus.unsubscribe();
    }
}
