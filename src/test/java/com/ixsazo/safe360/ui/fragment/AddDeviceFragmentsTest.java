/*
 * Each test registers a watch on the backend from FragmentTests, signs in, opens AddDviceActivity
 * and drives one of its tabs. It then waits for the progress dialog to end and asks the backend
 * which watch the user now has. The typed-code and QR tests also check which screen follows: a new
 * watch leads to device info, while a watch that already has a guardian leads to the main screen.
 * WatchStandIn is reset before and after each test, so Bluetooth devices in range do not carry
 * over.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.endProgressAnimation;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.find;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.ui.activity.DeviceInfoActivity;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.yucheng.ycbtsdk.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * The three tabs of AddDviceActivity: a typed watch code, a scanned QR code and a Bluetooth search
 * each end with the watch bound to the user on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFragmentsTest {
    /**
     * Set by each test from its login and read by boundWatch.
     */
    private Backend backend;
    private int userId;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
        WatchStandIn.reset();
    }

    @After
    public void tearDown() {
        WatchStandIn.reset();
        backend.stop();
    }

    @Test
    public void typedCodeBindsANewWatchAndOpensItsInfo() {
        backend.watch("865000000000041", 1, 22.54, 114.05);
        userId = FragmentTests.login("13800000041");
        InputFragment input = find(addDevice(), InputFragment.class);
        // The code is padded with spaces; the bound imei is expected without them.
        input.cordEdt.setText(" 865000000000041 ");
        input.bindBtn.performClick();
        // Binding is complete once the progress animation has ended.
        endProgressAnimation();
        assertEquals("865000000000041", boundWatch());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // 100 is the mark device info receives for a newly bound watch.
        assertEquals(100, next.getIntExtra("DeviceInfoFormMark", 0));
    }

    @Test
    public void scannedMacCodeBindsAWatchThatHasAGuardian() {
        backend.watch("C1:D2:E3:F4:05:06", 2, 22.54, 114.05);
        FragmentTests.login("13800000042");
        // A first user binds the watch, so the user signed in next is not its first guardian.
        FragmentTests.bind("C1:D2:E3:F4:05:06");
        userId = FragmentTests.login("13800000043");
        // Camera permission is granted so the scan button launches the capture screen for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanFragment scan = find(addDevice(), ScanFragment.class);
        scan.getView().findViewById(R.id.scan_btn).performClick();
        FragmentTests.idle();
        Intent capture = shadowOf(scan.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());

        // The capture result is delivered by hand. The text ends in the MAC's twelve characters
        // without colons, and the bound imei is the same MAC with a colon between each pair.
        scan.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://qr.example/bind?C1D2E3F40506"));
        endProgressAnimation();
        assertEquals("C1:D2:E3:F4:05:06", boundWatch());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bluetoothSearchListsTheWatchInRangeAndBindsTheTappedOne() {
        backend.watch("C1:D2:E3:F4:05:07", 2, 22.54, 114.05);
        userId = FragmentTests.login("13800000044");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Two devices are in range, and only the first exists on the backend.
        WatchStandIn.inRange("C1:D2:E3:F4:05:07", "Health Band", -50);
        WatchStandIn.inRange("C1:D2:E3:F4:05:08", "Other Band", -70);
        AddDviceActivity host = addDevice();
        ((ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(2);
        SearchFragment search = find(host, SearchFragment.class);
        // The list fills as scan results arrive.
        await(() -> search.device_list.getAdapter().getItemCount() == 2);

        // Row 0 is the watch registered on the backend, since binding it succeeds.
        tapRow(search.device_list, 0);
        endProgressAnimation();
        assertEquals("C1:D2:E3:F4:05:07", boundWatch());
    }

    private AddDviceActivity addDevice() {
        return Robolectric.buildActivity(AddDviceActivity.class).setup().get();
    }

    private String boundWatch() {
        PersonDeviceListRequestModel query = new PersonDeviceListRequestModel();
        query.user_id = userId;
        FragmentTests.Reply<DeviceListModel> devices = new FragmentTests.Reply<DeviceListModel>() {};
        NetApi.DeviceList(query, devices);
        // Exactly one device must be bound to the user; its imei is returned.
        assertEquals(1, devices.await().data.size());
        return devices.response.data.get(0).imei;
    }
}
