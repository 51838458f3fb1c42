/*
 * Checks the health screens against readings stored on the server. It covers a day of heart rates
 * with its minimum, average and maximum, and an ECG record opening a detail screen with its drawn
 * trace. It also covers the older heart-rate, blood-pressure and step screens. Readings are built
 * by reading() and posted by store(), and each screen is opened by open() with a single value that
 * selects the kind of data shown. Every list screen uses the Fence_RecyclerView id, which rows()
 * counts through the adapter's data.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briritia.bluetoothlibrary.model.HRVModel;
import com.github.mikephil.charting.charts.BarChart;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HealthPostModle;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest extends ScreenTest {
    private static final String IMEI = "865000000000031";

    /**
     * Builds a reading for the bound watch, timestamped in Unix seconds minutesAgo before now. For
     * example, 30 gives now minus 1800 s, which keeps readings apart and in the past.
     */
    private HealthPostModle reading(int minutesAgo) {
        HealthPostModle post = new HealthPostModle();
        post.user_id = userId;
        post.imei = IMEI;
        // The 60L forces long arithmetic for the offset before it is subtracted.
        post.date = System.currentTimeMillis() / 1000 - minutesAgo * 60L;
        return post;
    }

    private void store(HealthPostModle post) {
        // A reply code of 1 counts as success, so a rejected post fails here at once rather than
        // in a later wait.
        assertEquals(1, (int) await(NetApi::HealthPost, post, new Reply<StateModel>() {}).code);
    }

    private <A extends Activity> A open(Class<A> screen, String mark) {
        // The screens read both Title and Mark; these tests pass the same value for both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Title", mark).putExtra("Mark", mark);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.Fence_RecyclerView);
        // Counts the adapter's data rather than the child views, so rows that are off screen still
        // count.
        return ((BaseQuickAdapter<?>) list.getAdapter()).getData().size();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dayOfHeartRatesShowsWithMinAverageMax() {
        signIn("13800000031");
        bindWatch(IMEI, 1, 22.54, 114.05);
        // Each pair is a heart rate and its minutes ago. 70, 90 and 80 give a minimum of 70, an
        // average of (70+90+80)/3 = 80 and a maximum of 90.
        for (int[] r : new int[][]{{70, 30}, {90, 20}, {80, 10}}) {
            HealthPostModle post = reading(r[1]);
            post.heart_rate = r[0];
            store(post);
        }

        HealthNewActivity activity = open(HealthNewActivity.class, "HeartRate");

        waitFor(() -> rows(activity) == 3);
        assertEquals("70", text(activity, R.id.leftValueText));
        assertEquals("80", text(activity, R.id.middleValueText));
        assertEquals("90", text(activity, R.id.rightValueText));
    }

    @Test
    public void ecgRecordOpensItsDetailWithTheTrace() {
        signIn("13800000032");
        bindWatch(IMEI, 1, 22.54, 114.05);
        HRVModel ecg = new HRVModel();
        ecg.user_id = userId;
        ecg.imei = IMEI;
        // The ECG model takes its date as a string of Unix seconds.
        ecg.date = "" + System.currentTimeMillis() / 1000;
        ecg.heart_rate = 72;
        ecg.hrv = 45;
        ecg.diastolic_pressure = 80;
        ecg.systolic_pressure = 120;
        StringBuilder samples = new StringBuilder("[");
        // 600 samples forming a repeating ramp 0, 100, up to 3900, written as a bracketed
        // comma-separated array string.
        for (int i = 0; i < 600; i++) {
            samples.append(i == 0 ? "" : ",").append((i % 40) * 100);
        }
        ecg.data = samples.append("]").toString();
        await(NetApi::ECGPost, ecg, new Reply<StateModel>() {});
        HealthNewActivity list = open(HealthNewActivity.class, "HRV");
        waitFor(() -> rows(list) == 1);

        click(((RecyclerView) list.findViewById(R.id.Fence_RecyclerView)).getChildAt(0));

        Intent next = shadowOf(list).getNextStartedActivity();
        // The list opens the detail screen with Mark set to Detail, and that intent is then used
        // to build it.
        assertEquals("Detail", next.getStringExtra("Mark"));
        HealthHRVActivity detail = Robolectric.buildActivity(HealthHRVActivity.class, next).setup().get();
        assertEquals("72", detail.leftValueText.getText().toString());
        assertEquals("45", detail.middleValueText.getText().toString());
        // Pressure reads diastolic then systolic, so 80 and 120 give 80/120.
        assertEquals("80/120", detail.rightValueText.getText().toString());
        // The measuring panel is hidden when a stored record is viewed. The trace arrives as one
        // child view once it is drawn, after which the scroll view shows.
        assertEquals(View.GONE, detail.testLinear.getVisibility());
        waitFor(() -> detail.cardiographRelativeLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, detail.horizontalScrollView.getVisibility());
    }

    @Test
    public void olderDayScreensShowTheUsersRecords() {
        signIn("13800000033");
        bindWatch(IMEI, 1, 22.54, 114.05);
        HealthPostModle heart = reading(30);
        heart.heart_rate = 66;
        store(heart);
        HealthPostModle pressure = reading(20);
        pressure.systolic_pressure = 125;
        pressure.diastolic_pressure = 82;
        store(pressure);
        HealthPostModle steps = reading(10);
        steps.step = 1500;
        steps.distance = 1100;
        steps.calorie = 60;
        store(steps);

        // Each older screen is checked for only its own kind of reading, even though all three
        // readings are stored.
        HealthActivity heartRates = open(HealthActivity.class, "HeartRate");
        waitFor(() -> rows(heartRates) == 1);
        assertEquals("66", text(heartRates, R.id.leftValueText));

        HealthBloodPressureActivity bloodPressure = open(HealthBloodPressureActivity.class, "BloodPressure");
        waitFor(() -> rows(bloodPressure) == 1);
        BarChart bars = bloodPressure.findViewById(R.id.chart);
        // The single pressure reading gives one bar entry in the first data set.
        assertEquals(1, bars.getData().getDataSetByIndex(0).getEntryCount());

        HealthStepActivity stepDay = open(HealthStepActivity.class, "Step");
        // Step and distance texts start with the stored numbers, and anything after them is not
        // checked.
        waitFor(() -> text(stepDay, R.id.step_count_tv).startsWith("1500"));
        assertTrue(text(stepDay, R.id.step_km_tv).startsWith("1100"));
    }
}
