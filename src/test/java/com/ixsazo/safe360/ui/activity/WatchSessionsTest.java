/*
 * Records sessions live from a watch connected over Bluetooth through WatchStandIn. Before each
 * test a watch is put in range and connected through BluetoothUtils, and the test waits for the
 * connected state. Afterwards the watch, the GPS fixes and the static connect state are cleared,
 * so the next test starts disconnected. The tests push real-time readings with
 * WatchStandIn.sendRealData and GPS fixes with GpsStandIn.setFix. They then check what the ECG and
 * live run screens show and what the ECG screen keeps in the local GreenDao database.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.GpsStandIn;
import com.amap.api.maps.AMap;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.yucheng.ycbtsdk.WatchStandIn;
import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Sessions recorded live from the watch over Bluetooth (the watch SDK stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSessionsTest extends ScreenTest {
    /**
     * The imei the watch is bound with on the backend, which is separate from the Bluetooth
     * address below.
     */
    private static final String IMEI = "865000000000091";
    private static final String MAC = "C1:02:03:04:05:06";

    @Before
    public void connectTheWatch() {
        WatchStandIn.reset();
        // Bluetooth is switched on in the shadow adapter before the watch is put in range and
        // connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WatchStandIn.inRange(MAC, "Watch", -60);
        BluetoothUtils.getInstanse().connect(MAC, BluetoothUtils.BLEProtocolType.YCBST);
        // The connection completes asynchronously, and any state at or past Connected ends the
        // wait.
        waitFor(() -> BluetoothUtils.getInstanse().getConnectCode() >= BluetoothUtils.BLEState.Connected);
    }

    @After
    public void forgetTheWatch() {
        WatchStandIn.reset();
        GpsStandIn.clear();
        // connectState is static, so without this it would carry over into the next test.
        BluetoothUtils.connectState = 0;
    }

    /**
     * Reads flat key/value pairs, so values("heartValue", 75) gives {heartValue=75}; an odd count
     * throws on the missing value.
     */
    private static Map<String, Object> values(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void ecgTestIsMeasuredAndKept() {
        signIn("13800000091");
        int deviceId = bindWatch(IMEI, 3, 22.54, 114.05);
        // Mark "Test" opens the screen ready to take a measurement.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthHRVActivity.class)
                .putExtra("Mark", "Test").putExtra("Id", deviceId).putExtra("SerialNumber", IMEI).putExtra("Title", "ECG");
        HealthHRVActivity activity = Robolectric.buildActivity(HealthHRVActivity.class, intent).setup().get();

        click(activity.testSbt);
        // The first tap asks for confirmation, and the positive button starts the measurement and
        // changes the button's label.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("暂停检测", activity.testSbt.getText().toString());
        waitFor(() -> true);
        // The readings are pushed under the SDK's data-type numbers: heart value 75 ends up on the
        // left, and the float 48 is shown in the middle as "48".
        WatchStandIn.sendRealData(1539, values("heartValue", 75, "bloodDBP", 80, "bloodSBP", 120));
        WatchStandIn.sendRealData(1541, values("data", Arrays.asList(400, 800, 1200, 400, 800, 1200, 400)));
        WatchStandIn.sendRealData(1776, values("data", 48f));
        waitFor(() -> "48".equals(activity.middleValueText.getText().toString()));
        assertEquals("75", activity.leftValueText.getText().toString());
        // The analysis set here is what the screen saves when the test is stopped: norm 60 becomes
        // hrv_load and qrstype 5 becomes type.
        HRVNormBean norm = new HRVNormBean();
        norm.HRV_norm = 60;
        AIDataBean diagnosis = new AIDataBean();
        diagnosis.qrstype = 5;
        diagnosis.is_atrial_fibrillation = true;
        WatchStandIn.setEcgAnalysis(norm, diagnosis);

        click(activity.testSbt);
        // Advancing the clock 3 s lets the delayed work posted on stopping run before the database
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Queries today's records for the user, and exactly one must have been saved.
        waitFor(() -> GreenDaoManager.getInstance(activity).GetHRVModel("", userId, 3, today, today).size() == 1);
        HRVModel kept = GreenDaoManager.getInstance(activity).GetHRVModel("", userId, 3, today, today).get(0);
        assertEquals(48, kept.hrv);
        assertEquals(60, kept.hrv_load);
        assertEquals(5, kept.type);
        assertTrue(kept.atrial_fibrillation);
        assertEquals("重新检测", activity.testSbt.getText().toString());
    }

    @Test
    public void liveRunCountsTheWatchAndDrawsTheFixes() {
        signIn("13800000092");
        bindWatch(IMEI, 3, 22.54, 114.05);
        // Fine location is granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)
                .putExtra("SerialNumber", IMEI).putExtra("FromMark", (int) SportActivity.SportAdd).putExtra("SportType", 1);
        SportActivity activity = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
        AMap map = activity.mapView.getMap();

        click(activity.startSport_sbt);
        // Readings are pushed only once the button shows its running label.
        waitFor(() -> "结束运动".equals(activity.startSport_sbt.getText().toString()));
        WatchStandIn.sendRealData(1537, values("heartValue", 110));
        // The reports are cumulative: the asserted 450 steps is 600 − 150, the count since the
        // first report.
        WatchStandIn.sendRealData(1536, values("sportDistance", 100, "sportCalorie", 5, "sportStep", 150));
        WatchStandIn.sendRealData(1536, values("sportDistance", 400, "sportCalorie", 20, "sportStep", 600));
        for (int i = 0; i < 3; i++) {
            // Three fixes, each 0.001 degrees of latitude apart.
            GpsStandIn.setFix(22.540 + i * 0.001, 114.05, 2.5f, AMapLocation.LOCATION_TYPE_GPS);
            waitFor(() -> true);
        }

        waitFor(() -> "450".equals(activity.stepsText.getText().toString()));
        assertEquals("110", activity.heartRateValue.getText().toString());
        // The fixes are drawn as one polyline with a single marker.
        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(1, map.getMarkers().size());
        // 9.0 equals 2.5 × 3.6, with the fix's 2.5 read as metres per second.
        assertTrue(activity.speedValue.getText().toString().startsWith("9.0"));
    }
}
