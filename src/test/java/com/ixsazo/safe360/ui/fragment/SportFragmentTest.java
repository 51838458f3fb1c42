/*
 * Checks SportFragment with a Bluetooth watch presented by WatchStandIn. The watch is bound by MAC
 * as model 2, placed in range, and given battery, live-sport and heart-rate values. After
 * refreshDeviceInfo the fragment must connect and show today's steps, the latest heart rate, the
 * connected label and the battery percent. setUp resets the static Bluetooth and database
 * singletons so no earlier test's instance or connection state leaks in.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.ixsazo.safe360.R;
import com.yucheng.ycbtsdk.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {
    private static final String MAC = "C1:D2:E3:F4:05:61";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
        // The mInstance field of GreenDaoManager is cleared through reflection, so a fresh
        // instance is built for this test's application.
        Field manager = GreenDaoManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        BluetoothUtils.instanse = null;
        BluetoothUtils.connectState = 0;
        WatchStandIn.reset();
        // init runs only after the resets, on the new BluetoothUtils instance.
        BluetoothUtils.getInstanse().init(RuntimeEnvironment.getApplication());
        // Robolectric's default adapter is switched on so the fragment finds Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        WatchStandIn.reset();
        backend.stop();
    }

    @Test
    public void connectsToTheOwnersWatchAndShowsWhatItSynced() {
        backend.watch(MAC, 2, 22.54, 114.05);
        int userId = FragmentTests.login("13800000061");
        FragmentTests.bind(MAC);
        // IsShared and DeviceModelID are seeded with the values the home screen would leave for
        // this watch.
        FragmentTests.sp().putBoolean("IsShared", true);
        FragmentTests.sp().putInt("DeviceModelID", 2);
        long now = System.currentTimeMillis();
        WatchStandIn.inRange(MAC, "Health Band", -50);
        // The value 80 given here is what must appear as "80%" in electricity_tv.
        WatchStandIn.setDeviceInfo(0, 80, "1.0");
        WatchStandIn.setLiveSport(4321, 3000, 150);
        // One heart-rate sample from a minute ago is what the fragment must show as its latest
        // reading.
        WatchStandIn.addHeartRate(now - 60000, 72);

        SportFragment sport = FragmentTests.host(new SportFragment());
        sport.refreshDeviceInfo(FragmentTests.device(userId), FragmentTests.model(userId, 2));
        // 4321 is the step count passed to setLiveSport; its arrival shows that the connection and
        // sync completed.
        await(() -> "4321".contentEquals(sport.todayStepsText.getText()));
        assertEquals("72 " + sport.getString(R.string.App_HeartrateUnit), sport.heartrateValue.getText().toString());
        assertEquals(sport.getString(R.string.Bluetooth_Connected), sport.connect_tv.getText().toString());
        assertEquals("80%", sport.electricity_tv.getText().toString());
    }
}
