/*
 * Drives LocationFragment hosted alone in a FragmentActivity, feeding it through refreshDeviceInfo
 * the device and model that the host screens would pass. It checks the map marker and the
 * looked-up address, then the step line built from the watch's health readings. It also checks
 * that the bottom buttons open the health panel, the history screen and the device info screen. No
 * home screen is built, so tearDown only stops the backend.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.amap.api.maps.model.Marker;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.ui.activity.DeviceInfoActivity;
import com.ixsazo.safe360.ui.activity.HistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {
    private static final String IMEI = "865000000000051";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheWatchOnTheMapWithItsAddressAndOpensItsButtons() {
        backend.watch(IMEI, 1, 22.543, 114.057);
        backend.place(22.543, 114.057, "1 Harbour Road");
        int userId = FragmentTests.login("13800000051");
        int deviceId = FragmentTests.bind(IMEI);
        LocationFragment location = FragmentTests.host(new LocationFragment());
        // The device and model come from the backend, with model 1 matching the model the watch
        // was registered with above.
        location.refreshDeviceInfo(FragmentTests.device(userId), FragmentTests.model(userId, 1));

        await(() -> "1 Harbour Road".contentEquals(location.address_tv.getText()));
        assertEquals(IMEI, location.nameTv.getText().toString());
        Marker marker = location.aMapView.getMap().getMarkers().get(0);
        // The tolerance of 1e-9 requires the marker to sit exactly at the coordinates the watch
        // was given.
        assertEquals(22.543, marker.getPosition().latitude, 1e-9);
        assertEquals(114.057, marker.getPosition().longitude, 1e-9);

        // the watch's own readings, from the backend, in km
        backend.health(IMEI, System.currentTimeMillis() / 1000, Map.of("step", 1200, "distance", 1350, "calorie", 50));
        // The readings are picked up only on a fresh refreshDeviceInfo, hence the second call.
        location.refreshDeviceInfo(FragmentTests.device(userId), FragmentTests.model(userId, 1));
        await(() -> location.step_stv.getLeftTextView().getText().toString().endsWith("1200 steps  1.35 km  50 kcal"));

        // the clicks are bound by the raw ids that public.xml keeps
        location.bottomSwitchImage.performClick();
        // Idling lets the work posted by the click run before the visibility is read.
        FragmentTests.idle();
        assertEquals(View.VISIBLE, location.healthLayout.getVisibility());
        location.historyImage.performClick();
        FragmentTests.idle();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // a watch with no SIM number offers its info screen for entering one
        location.getView().findViewById(R.id.call_iv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        // The default of 0 makes a missing "Id" extra fail the comparison with the real device id.
        assertEquals(deviceId, info.getIntExtra("Id", 0));
    }
}
