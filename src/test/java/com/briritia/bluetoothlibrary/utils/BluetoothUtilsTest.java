/*
 * Runs BluetoothUtils end to end under Robolectric against records queued in WatchStandIn, then
 * reads back through GreenDaoManager what was saved. setUp resets every singleton the sync touches
 * by writing the static fields directly, and it registers a BluetoothCallBack and an EventBus
 * subscriber that both append to one events list. The tests wait on that list or on the database
 * instead of sleeping for fixed times. One test checks that a full sync stores each kind of record
 * and is not repeated by later live data; the other checks that an unanswered step ends the sync
 * as failed and keeps what was saved before it.
 */
package com.briritia.bluetoothlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.DeviceInfoModel;
import com.briritia.bluetoothlibrary.model.SleepDetailModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.yucheng.ycbtsdk.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {
    private static final String MAC = "C1:22:33:44:55:66";
    private static final int USER = 7;
    private static final int MODEL = 3;

    /**
     * A thread-safe list, because callbacks and events can arrive from the sync's own threads
     * while waitFor reads the list on the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * Today's date in BluetoothUtils' own format, so records are built for today and queried back
     * with the same day string.
     */
    private String day;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The singleton field is cleared by reflection, so the next getInstance builds a new
        // manager against this test's application.
        Field manager = GreenDaoManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Clearing the instance and the connection state makes getInstanse below build a new,
        // disconnected BluetoothUtils.
        BluetoothUtils.instanse = null;
        BluetoothUtils.connectState = 0;
        WatchStandIn.reset();
        // Robolectric's default adapter is switched on, so the code sees Bluetooth as enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        day = BluetoothUtils.dateFormat.format(new Date());
        BluetoothUtils.getInstanse().init(context);
        BluetoothUtils.getInstanse().callBack(new BluetoothCallBack() {
            @Override
            public void onResponseDeviceInfo(DeviceInfoModel deviceInfoModel) {
                events.add("battery " + deviceInfoModel.battery);
            }

            @Override
            public void onResponseRefresh() {
                events.add("refresh");
            }

            @Override
            public void onResponseRefreshFail() {
                events.add("fail");
            }
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WatchStandIn.reset();
    }

    @Subscribe
    public void onEvent(PostDataEvent event) {
        // EventBus posts are recorded by their type name, such as UPLOAD_ALL, next to the callback
        // strings.
        events.add(event.getEventType().name());
    }

    @Test
    public void syncStoresTheWatchRecords() throws Exception {
        // The second value is expected back as the battery level in the "battery 80" callback
        // text.
        WatchStandIn.setDeviceInfo(0, 80, "1.2");
        // Live sport totals: 3456 is what today's step row must hold, not the 1000 from the
        // half-hour history record.
        WatchStandIn.setLiveSport(3456, 2100, 150);
        // One step record from 08:00 to 08:30; its 30 minutes come back as a sportTime of 1800
        // seconds.
        WatchStandIn.addSteps(at("08:00:00"), at("08:30:00"), 1000, 700, 40);
        // One night with two parts. The 120 passed here must come back as deepSleepTotal, and the
        // two parts below as DEEP and then LIGHT.
        WatchStandIn.addSleep(at("01:00:00"), at("07:00:00"), 2, 240, 1, 120);
        WatchStandIn.addSleepPart(at("01:00:00"), 7200, 241);
        WatchStandIn.addSleepPart(at("03:00:00"), 14400, 242);
        WatchStandIn.addHeartRate(at("09:00:00"), 72);
        WatchStandIn.addBloodPressure(at("09:05:00"), 121, 79);
        // Oxygen 97, respiration 18, and a temperature built from 36 and 5 that must read back as
        // 36.5.
        WatchStandIn.addHealth(at("09:10:00"), 97, 18, 36, 5);

        connectAndSync();
        // The sync is done once the refresh callback has fired and no records remain queued in
        // WatchStandIn.
        waitFor(() -> events.contains("refresh") && WatchStandIn.records(WatchStandIn.ALL) == 0);

        assertTrue(events.contains("battery 80"));
        assertTrue(events.contains("UPLOAD_ALL"));
        GreenDaoManager db = GreenDaoManager.getInstance(context);
        assertEquals(3456, db.GetSteps(MAC, USER, MODEL, day).step);
        StepHistoryModel steps = db.GetStepsHistoryModel(MAC, USER, MODEL, day, day).get(0);
        assertEquals(1000, steps.step);
        assertEquals(1800, steps.sportTime);
        List<SleepModel> sleeps = db.GetSleepModel(MAC, USER, MODEL, day, day);
        assertEquals(1, sleeps.size());
        assertEquals(120, sleeps.get(0).deepSleepTotal);
        // Sleep parts are fetched by the night's start and end times instead of by day.
        List<SleepDetailModel> parts = db.GetSleepDetailModel(MAC, USER, sleeps.get(0).startTime, sleeps.get(0).endTime);
        assertEquals(BluetoothUtils.SleepType.DEEP, parts.get(0).sleepType);
        assertEquals(BluetoothUtils.SleepType.LIGHT, parts.get(1).sleepType);
        assertEquals(72, db.GetHeartRateModelNews(MAC, USER, MODEL, day, day).heartRate);
        BloodPressureModel pressure = db.GetBloodPressureModelNews(MAC, USER, MODEL, day, day);
        assertEquals(121, pressure.systolicPressure);
        assertEquals(79, pressure.diastolicPressure);
        assertEquals(97, db.GetBloodOxygenModelNews(MAC, USER, MODEL, day, day).bloodOxygen);
        // Floats are compared with a tolerance of 0.001 around 36.5.
        assertEquals(36.5f, db.GetTemperatureModelNews(MAC, USER, MODEL, day, day).temperature, 0.001f);
        assertEquals(18, db.GetRespirationRateModelNews(MAC, USER, MODEL, day, day).respirationRate);
        // No heart-rate record is left queued, which shows the heart-rate step ran as well.
        assertEquals(0, WatchStandIn.records(WatchStandIn.HEART));

        // the watch goes on reporting live sport: today's steps follow it, and the sync is not run again
        HashMap<String, Object> sport = new HashMap<>();
        sport.put("sportStep", 4000);
        sport.put("sportDistance", 2500);
        sport.put("sportCalorie", 170);
        // A live push with 4000 steps, sent after the sync has finished.
        WatchStandIn.sendRealData(1536, sport);
        waitFor(() -> db.GetSteps(MAC, USER, MODEL, day).step == 4000);
        // The pause and a final idle give any sync this push might start time to run, so a single
        // refresh shows that none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(events, "refresh"));
    }

    @Test
    public void unansweredStepEndsTheSyncThroughItsWatchdog() throws Exception {
        WatchStandIn.addSteps(at("08:00:00"), at("08:30:00"), 1000, 700, 40);
        WatchStandIn.addBloodPressure(at("09:05:00"), 121, 79);
        // Heart-rate requests get no answer, so the sync stalls at that step until its watchdog
        // gives up.
        WatchStandIn.unanswered(WatchStandIn.HEART);

        connectAndSync();
        // The watchdog ends the sync through the fail callback and never through refresh.
        waitFor(() -> events.contains("fail"));

        assertFalse(events.contains("refresh"));
        // The failure path must also clear the loading flag.
        assertFalse(BluetoothUtils.getInstanse().isLoading);
        GreenDaoManager db = GreenDaoManager.getInstance(context);
        // Steps are saved before the stalled heart-rate step and are kept; blood pressure comes
        // after it and is never saved.
        assertEquals(1, db.GetStepsHistoryModel(MAC, USER, MODEL, day, day).size());
        assertEquals(0, db.GetBloodPressureModel(MAC, USER, MODEL, day, day).size());
    }

    private void connectAndSync() throws Exception {
        // Makes the watch visible to a scan before connect is called.
        WatchStandIn.inRange(MAC, "Watch", -60);
        BluetoothUtils.getInstanse().connect(MAC, BluetoothUtils.BLEProtocolType.YCBST);
        // The sync starts only after the link reaches ReadWriteOK.
        waitFor(() -> BluetoothUtils.getInstanse().getConnectCode() == BluetoothUtils.BLEState.ReadWriteOK);
        BluetoothUtils.getInstanse().getDate(BluetoothUtils.BLEProtocolType.YCBST, USER, MAC, MODEL);
    }

    private long at(String time) throws Exception {
        // Joins today's date with a clock time using the same formatter the code uses;
        // at("08:30:00") is today at 08:30 in epoch milliseconds.
        return BluetoothUtils.dateTimeFormatter.parse(day + " " + time).getTime();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 30 seconds in total. Each round runs pending main-looper work, because under
        // Robolectric's paused looper, tasks posted there would otherwise never run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
