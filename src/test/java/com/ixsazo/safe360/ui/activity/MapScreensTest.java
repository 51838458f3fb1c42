/*
 * Checks the map screens: live tracking marks the watch and shows its looked-up address, history
 * draws the day's track and replays it marker by marker, and the QR code screen encodes the stored
 * serial number. Positions come from bindWatch and backend.watch, and addresses from
 * backend.place.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixsazo.safe360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest extends ScreenTest {
    private static final String IMEI = "865000000000071";

    @Test
    public void trackingMarksTheWatchWithItsAddress() {
        signIn("13800000071");
        bindWatch(IMEI, 1, 22.54, 114.05);
        // Maps the watch's exact position to an address line for the tracking screen to show.
        backend.place(22.54, 114.05, "1 Park Road");

        RealTimeTrackingActivity activity = Robolectric.buildActivity(RealTimeTrackingActivity.class).setup().get();
        AMap map = activity.mapView.getMap();

        waitFor(() -> map.getMarkers().size() == 1);
        LatLng position = map.getMarkers().get(0).getPosition();
        assertEquals(22.54, position.latitude, 1e-9);
        assertEquals(114.05, position.longitude, 1e-9);
        waitFor(() -> "1 Park Road".equals(((TextView) activity.findViewById(R.id.car_address_tv)).getText().toString()));
        // Here the name label shows the watch's serial number.
        assertEquals(IMEI, ((TextView) activity.findViewById(R.id.car_name_tv)).getText().toString());
    }

    @Test
    public void historyDrawsAndPlaysTheDaysTrack() {
        signIn("13800000072");
        bindWatch(IMEI, 1, 22.54, 114.05);
        // Two positions added after the bind give a track of three points.
        backend.watch(IMEI, 1, 22.55, 114.06);
        backend.watch(IMEI, 1, 22.56, 114.07);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AMap map = activity.mapView.getMap();

        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // Before playback the map holds two markers.
        assertEquals(2, map.getMarkers().size());
        activity.play_CheckBox.setChecked(true);
        // Checking the box starts playback, and the screen unchecks it when the replay ends, so
        // this wait marks completion.
        waitFor(() -> !activity.play_CheckBox.isChecked());
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        // After playback there is a marker for each point, and the third lies on the last
        // position, 22.56.
        assertEquals(22.56, markers.get(2).getPosition().latitude, 1e-9);
    }

    @Test
    public void qrCodeCarriesTheSerialNumber() {
        // The screen reads the serial number and nickname from shared preferences, not from the
        // server.
        sp.putString("SerialNumber", IMEI);
        sp.putString("NickName", "Tom's watch");

        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();

        assertEquals("Tom's watch", ((TextView) activity.findViewById(R.id.Name_TextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.ID_TextView)).getText().toString().contains(IMEI));
        ImageView qr = activity.findViewById(R.id.QRcode_ImageView);
        // The code is rendered as a bitmap 512 pixels wide.
        assertEquals(512, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}
