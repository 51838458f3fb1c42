/*
 * Tests SportListFragment, the per-sport tabs of SportListActivity, against the Backend server
 * supplied by FragmentTests. A run posted through NetApi.SportPost must then appear on the Run
 * tab. That holds both for the bound user's own watch and in shared mode, where preferences supply
 * another member's user id and watch model. Tapping a row opens SportActivity with the run as
 * JSON. After the backend stops, a reload empties the list. A recreated activity must keep each
 * tab's sport type.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briritia.bluetoothlibrary.model.SportModel;
import com.google.gson.Gson;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.SportActivity;
import com.ixsazo.safe360.ui.activity.SportListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SportListFragmentTest {
    private static final String MAC = "C1:D2:E3:F4:05:81";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; tearDown stops it.
        backend = FragmentTests.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheRunsOnTheBackendAndOpensTheTappedOne() {
        // The watch is registered as model 2, and DeviceModelID is set to match before the list
        // loads.
        int deviceId = backend.watch(MAC, 2, 22.54, 114.05);
        int userId = FragmentTests.login("13800000081");
        FragmentTests.bind(MAC);
        FragmentTests.sp().putInt("DeviceModelID", 2);
        postRun(userId);

        SportListFragment runs = runs(deviceId, MAC);
        await(() -> runs.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, runs.nullRelative.getVisibility());
        // The tap starts SportActivity in its detail mode, carrying the run as JSON with its 3456
        // steps.
        FragmentTests.tapRow(runs.recyclerView, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((int) SportActivity.SportDetail, detail.getIntExtra("FromMark", -1));
        assertEquals(3456, new Gson().fromJson(detail.getStringExtra("SportModel"), SportModel.class).sport_step);

        // With the backend stopped the reload fails, and the list shows no rows instead of keeping
        // the old one.
        backend.stop();
        runs.getData();
        await(() -> runs.recyclerView.getChildCount() == 0);
    }

    @Test
    public void tabsMadeAgainKeepTheirSport() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportListActivity.class).putExtra("Id", 5).putExtra("SerialNumber", MAC);
        // recreate destroys and rebuilds the activity; the restored tabs must still be Run,
        // Fitness and Cycling, in that order.
        ActivityController<SportListActivity> screen = Robolectric.buildActivity(SportListActivity.class, open).setup().recreate();
        List<Integer> types = new ArrayList<>();
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof SportListFragment) {
                types.add(((SportListFragment) tab).sportType);
            }
        }
        assertEquals(Arrays.asList(SportListFragment.Run, SportListFragment.Fitness, SportListFragment.Cycling), types);
    }

    @Test
    public void sharedViewAsksForTheMembersWatchModel() {
        backend.watch(MAC, 2, 22.54, 114.05);
        int member = FragmentTests.login("13800000082");
        FragmentTests.bind(MAC);
        postRun(member);
        // The viewer logs in with model 1 of its own. The share flags point at the member's id and
        // model 2, and runs(-1, "") passes no device id or serial, so the run can only be found
        // through the shared values.
        FragmentTests.login("13800000083");
        FragmentTests.sp().putInt("DeviceModelID", 1);
        FragmentTests.sp().putBoolean("IsShare", true);
        FragmentTests.sp().putInt("UserIdShare", member);
        FragmentTests.sp().putInt("DeviceModelIDShare", 2);

        SportListFragment runs = runs(-1, "");
        await(() -> runs.recyclerView.getAdapter().getItemCount() == 1);
    }

    /** The Run tab of SportListActivity, opened for this watch. */
    private SportListFragment runs(int deviceId, String mac) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportListActivity.class).putExtra("Id", deviceId).putExtra("SerialNumber", mac);
        // find returns the first SportListFragment, which must be the Run tab.
        SportListFragment runs = FragmentTests.find(Robolectric.buildActivity(SportListActivity.class, open).setup().get(), SportListFragment.class);
        assertEquals(SportListFragment.Run, runs.sportType);
        return runs;
    }

    /**
     * Posts one run of 1800 seconds between start and end, with 3456 steps, for userId on this
     * watch. It waits for the reply so the run is stored before any list loads.
     */
    private void postRun(int userId) {
        SportModel run = new SportModel();
        run.imei = MAC;
        run.user_id = userId;
        run.sport_type = SportListFragment.Run;
        run.start_time = "1700000000";
        run.end_time = "1700001800";
        run.sport_step = 3456;
        FragmentTests.Reply<StateModel> posted = new FragmentTests.Reply<StateModel>() {};
        NetApi.SportPost(run, posted);
        posted.await();
    }
}
