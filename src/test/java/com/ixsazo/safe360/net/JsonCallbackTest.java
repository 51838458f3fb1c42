/*
 * Checks JsonCallback's delivery contract against a MockWebServer: a parsed body arrives in
 * onResponse on the main looper, and a refused connection, a read timeout and an HTTP error each
 * reach onFail with their own id, which Reply keeps as failKind. Each test queues its canned
 * responses before calling, since MockWebServer answers requests in queue order. Reply.await then
 * pumps the paused main looper until one callback has run, and returns the Reply itself so the
 * test can inspect either outcome.
 */
package com.ixsazo.safe360.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.HealthPostModle;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.StateModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * NetApi requests through JsonCallback against a local HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    /**
     * A new server per test, started in setUp and shut down in tearDown, so queued responses and
     * recorded requests never leak between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // url("/") yields the base URL with a trailing slash; the request asserted below arrives
        // at "/device.device/lists" under it.
        Constant.API_BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void deviceListIsParsedAndHandedOverOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"device_id\":7,\"imei\":\"865000000000001\",\"online\":true}]}"));
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        model.user_id = 42;
        Reply<DeviceListModel> reply = new Reply<DeviceListModel>() {};
        NetApi.DeviceList(model, reply);

        DeviceListModel list = reply.await().response;
        // The callback must run on the main looper even though the HTTP exchange does not.
        assertTrue(reply.onMainThread);
        assertEquals(7, list.data.get(0).device_id);
        assertEquals("865000000000001", list.data.get(0).imei);
        // The timeout keeps a request that never arrived from blocking forever; the asserts pin
        // the method, the path and a JSON body carrying user_id 42.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/device.device/lists", request.getRequestUrl().encodedPath());
        assertTrue(request.getBody().readUtf8().contains("\"user_id\":42"));
    }

    @Test
    public void refusedConnectionIsANetworkFailure() throws Exception {
        int port;
        // Binds a socket to get a free port and closes it at once, so nothing listens there and
        // the connect is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        Constant.API_BASE_URL = "http://127.0.0.1:" + port + "/";
        Reply<DeviceListModel> reply = new Reply<DeviceListModel>() {};
        NetApi.DeviceList(new PersonDeviceListRequestModel(), reply);

        // A refused connection must come through as id 3; failKind stays -1 on success, so a
        // wrongly successful call fails here too.
        assertEquals(3, reply.await().failKind);
        assertTrue(reply.onMainThread);
    }

    @Test
    public void timeoutAndServerErrorAreTheirOwnKinds() {
        // A client with a 300 ms read timeout keeps the timeout case short; enqueuing a Reply on
        // it directly works because JsonCallback is an OkHttp Callback.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        // NO_RESPONSE accepts the request but never answers, so the read times out and onFail gets
        // id 5.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Reply<StateModel> timedOut = new Reply<StateModel>() {};
        client.newCall(new Request.Builder().url(server.url("/slow")).build()).enqueue(timedOut);
        assertEquals(5, timedOut.await().failKind);

        // A 500 status with a body that would parse as success must still fail, with ERROR_HTTP;
        // the status outweighs the body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":1}"));
        Reply<StateModel> broken = new Reply<StateModel>() {};
        client.newCall(new Request.Builder().url(server.url("/broken")).build()).enqueue(broken);
        assertEquals(JsonCallback.ERROR_HTTP, broken.await().failKind);
    }

    @Test
    public void healthUploadsSentBackToBackAllArrive() throws Exception {
        // The first reply is held back 400 ms and the second upload starts 200 ms in, so both are
        // open at once; both must succeed and the server must count two requests, meaning a new
        // upload neither cancels nor replaces the pending one.
        server.enqueue(new MockResponse().setBody("{\"code\":1}").setBodyDelay(400, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        HealthPostModle first = new HealthPostModle();
        first.heart_rate = 71;
        HealthPostModle second = new HealthPostModle();
        second.heart_rate = 72;
        Reply<StateModel> firstReply = new Reply<StateModel>() {};
        Reply<StateModel> secondReply = new Reply<StateModel>() {};
        NetApi.HealthPost(first, firstReply);
        Thread.sleep(200);
        NetApi.HealthPost(second, secondReply);

        assertEquals("first upload dropped", -1, firstReply.await().failKind);
        assertEquals(-1, secondReply.await().failKind);
        assertEquals(2, server.getRequestCount());
    }

    /** Records what the callback was handed, and on which thread. */
    abstract static class Reply<T> extends JsonCallback<T> {
        T response;
        /**
         * -1 means no failure yet; onFail overwrites it with the callback id.
         */
        int failKind = -1;
        boolean done;
        boolean onMainThread;

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            finish();
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            failKind = id;
            finish();
        }

        private void finish() {
            // Recorded in finish so both callbacks report where they ran; comparing loopers is
            // true only on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Unlike a throwing callback, failures are only recorded here, so the tests can assert on
         * the fail id.
         */
        Reply<T> await() {
            long end = System.currentTimeMillis() + 30000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no callback", done);
            return this;
        }
    }
}
