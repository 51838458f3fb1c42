/*
 * Checks that the family tab lists every guardian bound to one watch, and that handing admin
 * rights to another guardian moves the leader role on the backend. Two users bind the same IMEI in
 * turn. The test then signs back in as the first binder and seeds SharedPref with the device keys
 * the home screen reads before hosting it.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.find;
import static org.junit.Assert.assertEquals;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.model.ShareListRequestModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FamilyFragmentTest {
    private static final String IMEI = "865000000000031";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
        // The watch must exist on the backend before either user can bind it through CheckDevice.
        backend.watch(IMEI, 1, 22.54, 114.05);
    }

    @After
    public void tearDown() {
        FragmentTests.stopPolls();
        backend.stop();
    }

    @Test
    public void listsTheWatchGuardiansAndHandsTheAdminRightsOn() {
        // The order of logins matters. The second user's id is kept, the first user binds first,
        // the second then binds the same watch, and the last login leaves the first user's token
        // in SharedPref for the screen.
        int other = FragmentTests.login("13800000032");
        FragmentTests.login("13800000031");
        int deviceId = FragmentTests.bind(IMEI);
        FragmentTests.login("13800000032");
        FragmentTests.bind(IMEI);
        FragmentTests.login("13800000031");
        // Id, DeviceCount and IsShared are written as the device screens would leave them, so
        // FamilyFragment loads this watch's guardians.
        FragmentTests.sp().putInt("Id", deviceId);
        FragmentTests.sp().putInt("DeviceCount", 1);
        FragmentTests.sp().putBoolean("IsShared", true);

        MainActivity host = FragmentTests.home();
        FamilyFragment family = find(host, FamilyFragment.class);
        // getData is called directly instead of waiting for the screen's own load; the list is
        // then polled until both guardians are shown.
        family.getData();
        await(() -> family.recyclerView.getAdapter().getItemCount() == 2);

        family.changeMasterUser(other);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog clears IsShared only after the backend accepts, so this flag is
        // the signal that the transfer finished.
        await(() -> !FragmentTests.sp().getBoolean("IsShared", true));
        ShareListRequestModel query = new ShareListRequestModel();
        query.device_id = deviceId;
        FragmentTests.Reply<FamilyListReturnModel> members = new FragmentTests.Reply<FamilyListReturnModel>() {};
        NetApi.FamilyMemberList(query, members);
        // Every returned member is checked: only the other user may be leader, which shows that
        // the first binder lost the role.
        for (FamilyListReturnModel.ItemsBean member : members.await().data) {
            assertEquals(member.user_id == other, member.is_leader);
        }
    }
}
