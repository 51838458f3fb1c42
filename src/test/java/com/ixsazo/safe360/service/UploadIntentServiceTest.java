/*
 * Tests the upload service against an OkHttp MockWebServer. Heart rate, blood pressure, step,
 * sleep and sleep detail records are saved to the local database, the service is started and its
 * work run on the test thread, and the JSON body of each post is checked field by field. setUp
 * must run first: it resets the database singleton and points the API base URL at the mock server,
 * so each test gets its own store and its posts land on the server. The second test shuts the
 * server down so the post fails, then checks that the heart rate record is still waiting for
 * upload.
 */
package com.ixsazo.safe360.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.SleepDetailModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsazo.safe360.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadIntentServiceTest {
    /**
     * Device address put on every saved record; the posts send it back under imei.
     */
    private static final String MAC = "C1:22:33:44:55:66";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the private static mInstance makes GreenDaoManager.getInstance build a new
        // manager against this test's application instead of returning one left by an earlier
        // test.
        Field manager = GreenDaoManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        server = new MockWebServer();
        // Four canned success replies, one per post the first test expects: three to health_post
        // (heart, pressure, step) and one to sleep_post.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}"));
        }
        server.start();
        // Set only after start, because url needs the port the server bound; requests built from
        // Constant.API_BASE_URL then reach the mock server.
        Constant.API_BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadAllPostsTheStoredRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GreenDaoManager db = GreenDaoManager.getInstance(context);
        saveHeartRate(db);
        BloodPressureModel pressure = new BloodPressureModel();
        pressure.mac = MAC;
        pressure.user_id = 7;
        pressure.dateStr = "2024-05-06 09:05:00";
        pressure.systolicPressure = 121;
        pressure.diastolicPressure = 79;
        db.SaveBloodPressureModel(pressure);
        StepHistoryModel steps = new StepHistoryModel();
        steps.mac = MAC;
        steps.user_id = 7;
        steps.startDateStr = "2024-05-06 08:00:00";
        steps.endDateStr = "2024-05-06 08:30:00";
        steps.step = 1000;
        steps.sportTime = 1800;
        db.SaveStepsHistory(steps);
        SleepModel sleep = new SleepModel();
        sleep.mac = MAC;
        sleep.user_id = 7;
        sleep.startTime = "2024-05-06 01:00:00";
        sleep.endTime = "2024-05-06 07:00:00";
        sleep.deepSleepTotal = 120;
        db.SaveSleepModel(sleep);
        SleepDetailModel part = new SleepDetailModel();
        part.mac = MAC;
        part.user_id = 7;
        part.sleepStartTime = "2024-05-06 01:00:00";
        part.sleepLen = 7200;
        part.sleepType = BluetoothUtils.SleepType.DEEP;
        db.SaveSleepDetailModel(part);

        uploadAll(context);

        // The posts go out 200 ms apart but may reach the server in another order.
        Map<String, JsonObject> posts = new HashMap<>();
        // Each takeRequest waits up to 20 seconds; a null means fewer than four posts arrived, and
        // the message says how many did.
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
            assertNotNull("only " + i + " posts", request);
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            // The key is the path with its prefix removed, so it is health_post or sleep_post.
            String action = request.getRequestUrl().encodedPath().replace("/device.location/", "");
            if (body.has("heart_rate")) {
                // All three health_post bodies carry heart_rate, so they are told apart by which
                // value is nonzero. The heart record has heart_rate 72 and becomes "health_post
                // heart". The step record has heart_rate 0 and step 1000 and becomes "health_post
                // step". The pressure record has both at 0 and becomes "health_post pressure".
                action += body.get("heart_rate").getAsInt() > 0 ? " heart" : body.get("step").getAsInt() > 0 ? " step" : " pressure";
            }
            posts.put(action, body);
        }
        JsonObject heartPost = posts.get("health_post heart");
        assertEquals(MAC, heartPost.get("imei").getAsString());
        assertEquals(7, heartPost.get("user_id").getAsInt());
        // Times are posted as epoch seconds, so the expected value is parsed with the same library
        // formatter through seconds().
        assertEquals(seconds("2024-05-06 09:00:00"), heartPost.get("date").getAsLong());
        assertEquals(72, heartPost.get("heart_rate").getAsInt());
        JsonObject pressurePost = posts.get("health_post pressure");
        assertEquals(121, pressurePost.get("systolic_pressure").getAsInt());
        assertEquals(79, pressurePost.get("diastolic_pressure").getAsInt());
        JsonObject stepPost = posts.get("health_post step");
        assertEquals(1000, stepPost.get("step").getAsInt());
        assertEquals(1800, stepPost.get("sport_time").getAsInt());
        assertEquals(seconds("2024-05-06 08:30:00"), stepPost.get("end_time").getAsLong());
        JsonObject sleepPost = posts.get("sleep_post");
        assertEquals(seconds("2024-05-06 01:00:00"), sleepPost.get("start_time").getAsLong());
        assertEquals(120, sleepPost.get("deep_sleep_total").getAsInt());
        // The sleep detail record is not posted on its own; it travels inside the sleep post's
        // data array.
        JsonObject sleepPart = sleepPost.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(7200, sleepPart.get("sleep_len").getAsInt());
        assertEquals(BluetoothUtils.SleepType.DEEP, sleepPart.get("sleep_type").getAsInt());
        // After a successful post, no heart rate record is left waiting for upload.
        assertTrue(db.GetHeartRateModelUpload().isEmpty());
    }

    @Test
    public void aFailedPostIsLeftForTheNextRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GreenDaoManager db = GreenDaoManager.getInstance(context);
        saveHeartRate(db);
        // Shutting the server down before the service runs makes the post fail to connect.
        server.shutdown();

        uploadAll(context);

        // The failure is handled asynchronously. The loop polls for up to 10 seconds until
        // GetHeartRateModelUpload returns a record, sleeping 50 ms and draining the main looper
        // each pass so callbacks queued there can run.
        long end = System.currentTimeMillis() + 10000;
        while (db.GetHeartRateModelUpload().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one record: the failed post is neither dropped nor duplicated.
        assertEquals(1, db.GetHeartRateModelUpload().size());
    }

    /**
     * Saves one heart rate reading of 72 for user 7; both tests start from this record.
     */
    private static void saveHeartRate(GreenDaoManager db) {
        HeartRateModel heart = new HeartRateModel();
        heart.mac = MAC;
        heart.user_id = 7;
        heart.dateStr = "2024-05-06 09:00:00";
        heart.heartRate = 72;
        db.SaveHeartRateModel(heart);
    }

    /** Starts Upload_All as the app does and runs the service's work on this thread. */
    private static void uploadAll(Context context) {
        UploadIntentService.Upload_All(context);
        // Robolectric records the start instead of running the service, so the queued intent is
        // taken here and passed straight to onHandleIntent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Milliseconds from the library's date formatter divided by 1000, the unit the posts use for
     * times.
     */
    private static long seconds(String localTime) throws Exception {
        return BluetoothUtils.dateTimeFormatter.parse(localTime).getTime() / 1000;
    }
}
