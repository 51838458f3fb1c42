/*
 * Gives the Robolectric screen tests a live HTTP backend for each test, plus the app state that a
 * signed-in user with a bound watch leaves behind. startBackend runs before each test and points
 * the static Constant.API_BASE_URL at the new backend, so every NetApi call made during the test
 * goes there; stopBackend shuts it down afterwards. signIn fills the userId field that subclass
 * helpers reuse, and bindWatch stores the current-device preferences the screens read. Every
 * network step goes through await, which sends one request with a Reply callback and drives the
 * main looper through waitFor until that callback has run.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsazo.safe360.App;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.model.AddDeviceAndUserGroupModel;
import com.ixsazo.safe360.model.CheckDeviceModel;
import com.ixsazo.safe360.model.CheckDeviceReturnModel;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.Call;
import standin.backend.Backend;

/**
 * The screens' common ground: the watch backend stand-in on 127.0.0.1 with the app pointed at it, a
 * user signed in the way ShowActivity signs in, and a watch bound the way the add-device screens bind.
 */
public abstract class ScreenTest {
    /**
     * A new instance is started for each test and stopped after it.
     */
    protected Backend backend;
    protected SharedPref sp;
    protected int userId;

    @Before
    public void startBackend() throws Exception {
        // The constructor gets 0 and the address is read back from baseUrl rather than assumed;
        // the static URL must be set before any request is built.
        backend = new Backend(0);
        Constant.API_BASE_URL = backend.baseUrl();
        // The app's own preference store, so values written here are the ones the screens read
        // back.
        sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Signs in by mobile number and stores the session (and agrees to the map terms) as ShowActivity does. */
    protected int signIn(String mobile) {
        LoginRequestModel request = new LoginRequestModel();
        request.mobile = mobile;
        // The empty braces make an anonymous subclass of Reply, which keeps the type argument in
        // its generic superclass, where reflection can still see it after erasure.
        LoginReturnModel.ItemBean user = await(NetApi::Login, request, new Reply<LoginReturnModel>() {}).data;
        // These are the session keys the screens look up after launch.
        sp.putInt("UserId", user.user_id);
        sp.putString("UserName", user.nickname);
        sp.putString("Access_Token", user.token);
        sp.putBoolean("IsLogin", true);
        App.getInstance().thirdPartyCompliance();
        // Kept in a field as well, so helpers such as command lookups can send the id without
        // reading preferences.
        userId = user.user_id;
        return userId;
    }

    /**
     * A watch of the model that reports at lat/lng, bound to the signed-in user and stored as the
     * current device. Returns its device id.
     */
    protected int bindWatch(String imei, int modelId, double lat, double lng) {
        // The watch must exist on the backend before CheckDevice asks for its device id.
        backend.watch(imei, modelId, lat, lng);
        CheckDeviceModel check = new CheckDeviceModel();
        check.imei = imei;
        int deviceId = await(NetApi::CheckDevice, check, new Reply<CheckDeviceReturnModel>() {}).data.id;
        AddDeviceAndUserGroupModel add = new AddDeviceAndUserGroupModel();
        add.device_id = deviceId;
        add.role = "Dad";
        // The add call must answer code 1; any other code fails the test here instead of later on
        // a screen.
        assertEquals(1, (int) await(NetApi::DeviceAdd, add, new Reply<StateModel>() {}).code);
        // These are the current-device keys. Coordinates are stored as text, so 22.54 becomes
        // "22.54".
        sp.putInt("Id", deviceId);
        sp.putString("SerialNumber", imei);
        sp.putString("NickName", imei);
        sp.putInt("DeviceModelID", modelId);
        sp.putString("Latitude", "" + lat);
        sp.putString("Longitude", "" + lng);
        return deviceId;
    }

    /**
     * Matches the shape of a NetApi call (a model plus a callback), so static methods such as
     * NetApi::Login fit as method references.
     */
    interface Request<M, T> {
        void send(M model, JsonCallback<T> callback);
    }

    /** Sends one request through NetApi and returns what the app's callback got. */
    protected static <M, T> T await(Request<M, T> request, M model, Reply<T> reply) {
        // The callback is delivered on the main looper, so nothing arrives until waitFor idles it.
        request.send(model, reply);
        waitFor(() -> reply.done);
        return reply.response;
    }

    /**
     * Taps a view. Bound clicks are debounced until the main looper runs again, so it runs here:
     * a test must not end with clicks still disabled.
     */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 30000 ms after the call. Each round runs pending main-looper work, then
        // sleeps 10 ms so background threads such as the network can deliver.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is read once more here, so one that turns true right at the deadline still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Keeps what the app's callback was handed on the main looper. */
    protected abstract static class Reply<T> extends JsonCallback<T> {
        T response;
        boolean done;

        @Override
        public void onResponse(T response, int id) {
            // The response is stored before done is set, so a waiter that sees done also sees the
            // response.
            this.response = response;
            done = true;
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            // done is set before the throw, so the polling loop stops whichever way the callback
            // ends.
            done = true;
            throw new AssertionError("request failed (" + id + ")", e);
        }
    }
}
