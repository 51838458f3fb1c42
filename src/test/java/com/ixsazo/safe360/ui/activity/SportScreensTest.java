/*
 * Covers the sport screens. A run posted to the backend with three track points appears as one row
 * in SportListActivity, and tapping the row opens SportActivity in detail mode with the track
 * drawn and the averages shown. The other test switches the list's type tabs. Run data reaches the
 * screens only through the backend, so the first test needs signIn and bindWatch.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.briritia.bluetoothlibrary.model.SportDetailModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.MainTabAdapter;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest extends ScreenTest {
    private static final String IMEI = "865000000000081";

    @Test
    public void recordedRunOpensWithItsTrackAndAverages() {
        signIn("13800000081");
        int deviceId = bindWatch(IMEI, 3, 22.54, 114.05);
        // Times are in seconds: the run starts an hour back and lasts 1200 s.
        long start = System.currentTimeMillis() / 1000 - 3600;
        SportModel run = new SportModel();
        run.user_id = userId;
        run.imei = IMEI;
        run.sport_type = 1;
        run.start_time = "" + start;
        run.end_time = "" + (start + 1200);
        run.sport_total = 1200;
        // 3600 over 1200 s is 3 per second, and the asserted 10.8 km/h equals 3 × 3.6, so the
        // screen reads mileages as metres and sport_total as seconds.
        run.mileages = 3600;
        run.avg_heart_rate = 120;
        await(NetApi::SportPost, run, new Reply<StateModel>() {});
        for (int i = 0; i < 3; i++) {
            SportDetailModel point = new SportDetailModel();
            point.user_id = userId;
            point.imei = IMEI;
            // Every point shares the run's start_time; the points are 600 s and 0.001 degrees of
            // latitude apart.
            point.start_time = run.start_time;
            point.date = "" + (start + i * 600);
            point.latitude = 22.54 + i * 0.001;
            point.longitude = 114.05;
            await(NetApi::SportDetailPost, point, new Reply<StateModel>() {});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportListActivity.class)
                .putExtra("Id", deviceId).putExtra("SerialNumber", IMEI);
        SportListActivity list = Robolectric.buildActivity(SportListActivity.class, intent).setup().get();
        // The fragment of the first tab holds the runs list.
        View runs = ((MainTabAdapter) list.viewPager.getAdapter()).getItem(0).getView();
        RecyclerView rows = runs.findViewById(R.id.recyclerView);
        // Rows load asynchronously after the screen starts.
        waitFor(() -> rows.getChildCount() == 1);

        click(rows.getChildAt(0));

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals((int) SportActivity.SportDetail, detail.getIntExtra("FromMark", -1));
        SportActivity activity = Robolectric.buildActivity(SportActivity.class, detail).setup().get();
        AMap map = activity.mapView.getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        // All three posted points form a single polyline.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // Detail mode hides the start button.
        assertEquals(View.GONE, activity.startSport_sbt.getVisibility());
        assertEquals("120", activity.heartRateValue.getText().toString());
        assertEquals("10.8 km/h", activity.speedValue.getText().toString());
    }

    @Test
    public void tabsSwitchTheSportType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportListActivity.class).putExtra("Id", 1).putExtra("SerialNumber", IMEI);
        SportListActivity list = Robolectric.buildActivity(SportListActivity.class, intent).setup().get();
        // The first child of smartTab holds one view per tab.
        ViewGroup tabs = (ViewGroup) list.smartTab.getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        click(tabs.getChildAt(2));

        assertEquals(2, list.viewPager.getCurrentItem());
        // Both pagers follow the tapped tab.
        assertEquals(2, list.nullViewpager.getCurrentItem());
    }
}
