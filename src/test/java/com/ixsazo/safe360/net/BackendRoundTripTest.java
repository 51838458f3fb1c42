/*
 * Drives the app's NetApi calls through JsonCallback subclasses against a Backend started on a
 * free local port for each test, and checks that every reply decodes into the app's model classes.
 * Each request is followed by Reply.await, which pumps the paused main looper until the callback
 * has run. Calls therefore happen strictly one after another, and later steps reuse ids and tokens
 * taken from earlier replies. The app is handed a token only through the SharedPref entry
 * "Access_Token": login writes it after each sign-in, and checkLogin rewrites it to pick which
 * session CheckLogin asks about.
 */
package com.ixsazo.safe360.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsazo.safe360.App;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.model.CheckDeviceModel;
import com.ixsazo.safe360.model.CheckDeviceReturnModel;
import com.ixsazo.safe360.model.CheckSsoModel;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.model.AddDeviceAndUserGroupModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.HealthPostModle;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.SendCommandModel;
import com.ixsazo.safe360.model.StateModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import standin.backend.Backend;

/**
 * The app's NetApi and JsonCallback against the watch backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {
    /**
     * The one IMEI registered with watch() and then looked up again by CheckDevice, DeviceList and
     * the command and health calls, so all of them must use this same value.
     */
    private static final String IMEI = "865000000000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl() reports the one it actually
        // got, so parallel or repeated runs don't collide.
        backend = new Backend(0);
        // Constant.API_BASE_URL is static, so it must be set before the first NetApi call of every
        // test; the next test's setUp overwrites it.
        Constant.API_BASE_URL = backend.baseUrl();
    }

    @After
    public void tearDown() {
        // A fresh server per test means no watch, account or session carries over between tests,
        // and stopping it here frees the port.
        backend.stop();
    }

    @Test
    public void loginBindCommandAndHealthRoundTrip() {
        // The watch is registered with model id 1 and a position; the health query below passes
        // the same 1 as device_model_id.
        backend.watch(IMEI, 1, 22.54, 114.05);
        LoginReturnModel.ItemBean user = login("13800000001");

        CheckDeviceModel check = new CheckDeviceModel();
        check.imei = IMEI;
        // Each Reply is an anonymous subclass ({}), so its concrete type argument stays readable
        // from the class's generic superclass at run time.
        Reply<CheckDeviceReturnModel> checked = new Reply<CheckDeviceReturnModel>() {};
        NetApi.CheckDevice(check, checked);
        // A watch the backend knows must answer code 1, and its data.id is the device id the bind
        // step needs.
        assertEquals(1, checked.await().code);

        AddDeviceAndUserGroupModel add = new AddDeviceAndUserGroupModel();
        // Binding takes the id the backend returned, not the IMEI, so CheckDevice has to succeed
        // first.
        add.device_id = checked.response.data.id;
        add.role = "Dad";
        Reply<StateModel> added = new Reply<StateModel>() {};
        NetApi.DeviceAdd(add, added);
        assertEquals(1, (int) added.await().code);

        PersonDeviceListRequestModel devices = new PersonDeviceListRequestModel();
        devices.user_id = user.user_id;
        Reply<DeviceListModel> listed = new Reply<DeviceListModel>() {};
        NetApi.DeviceList(devices, listed);
        // get(0) relies on the fresh backend: this user has no other devices, so the one just
        // bound is the only entry.
        assertEquals(IMEI, listed.await().data.get(0).imei);

        SendCommandModel command = new SendCommandModel();
        command.user_id = user.user_id;
        command.imei = IMEI;
        command.cmd_code = "0003";
        command.params = "60";
        Reply<StateModel> sent = new Reply<StateModel>() {};
        NetApi.CommandSend(command, sent);
        assertEquals(1, (int) sent.await().code);
        CommandListRequestModel commands = new CommandListRequestModel();
        commands.imei = IMEI;
        commands.user_id = user.user_id;
        Reply<CommandListReturnModel> commandList = new Reply<CommandListReturnModel>() {};
        NetApi.CommandList(commands, commandList);
        // The list may hold entries for several command codes; the loop keeps the last entry whose
        // code is "0003", so value stays null and the assert fails if the sent command was not
        // stored.
        String value = null;
        for (CommandListReturnModel.ItemsBean item : commandList.await().data) {
            if (item.code.equals("0003")) {
                value = item.cmd_value;
            }
        }
        assertEquals("60", value);

        HealthPostModle post = new HealthPostModle();
        post.user_id = user.user_id;
        post.imei = IMEI;
        // The upload's date is in whole seconds since the epoch, hence the division of the
        // millisecond clock by 1000.
        post.date = System.currentTimeMillis() / 1000;
        post.heart_rate = 76;
        Reply<StateModel> posted = new Reply<StateModel>() {};
        NetApi.HealthPost(post, posted);
        assertEquals(1, (int) posted.await().code);
        HealthRequestModel query = new HealthRequestModel();
        query.user_id = user.user_id;
        query.device_model_id = 1;
        query.type = "heart_rate";
        // Start and end are both today's date in the local zone, so the one-day query covers the
        // upload just made.
        query.start_date = query.end_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Reply<HealthReturnModel> day = new Reply<HealthReturnModel>() {};
        NetApi.HealthList(query, day);
        assertEquals(76, day.await().data.get(0).heart_rate);

        // Keeps the first session's token before the second login replaces the user variable's
        // role; the second login with the same mobile issues a new token.
        String firstToken = user.token;
        LoginReturnModel.ItemBean again = login("13800000001");
        // The newest token checks out with code 1, while the first token now gets 99, so a second
        // login ends the earlier session.
        assertEquals(1, (int) checkLogin(again.user_id, again.token).code);
        StateModel kicked = checkLogin(user.user_id, firstToken);
        assertEquals(99, (int) kicked.code);
    }

    @Test
    public void unknownWatchCodeReachesTheCallbackAsFailure() {
        // Signs in first so a token is stored before CheckDevice is called.
        login("13800000002");
        CheckDeviceModel check = new CheckDeviceModel();
        // An IMEI that watch() never registered on this backend.
        check.imei = "000000000000000";
        Reply<CheckDeviceReturnModel> checked = new Reply<CheckDeviceReturnModel>() {};
        NetApi.CheckDevice(check, checked);
        CheckDeviceReturnModel response = checked.await();
        // Reply.onFail throws, so reaching these asserts shows the unknown device comes through
        // onResponse, with a code other than 1 and 2 and a non-empty message.
        assertNotEquals(1, response.code);
        assertNotEquals(2, response.code);
        assertFalse(response.msg.isEmpty());
    }

    /**
     * Signs in with a mobile number alone, asserts code 1, stores the token for later calls and
     * returns the user record holding user_id and token.
     */
    private LoginReturnModel.ItemBean login(String mobile) {
        LoginRequestModel request = new LoginRequestModel();
        request.mobile = mobile;
        Reply<LoginReturnModel> reply = new Reply<LoginReturnModel>() {};
        NetApi.Login(request, reply);
        assertEquals(1, reply.await().code);
        SharedPref.getInstance(App.getContext()).putString("Access_Token", reply.response.data.token);
        return reply.response.data;
    }

    private StateModel checkLogin(int userId, String token) {
        // The token is written before the request is built, so the check is made with the given
        // token and not with the one from the latest login.
        SharedPref.getInstance(App.getContext()).putString("Access_Token", token);
        CheckSsoModel model = new CheckSsoModel();
        model.user_id = userId;
        Reply<StateModel> reply = new Reply<StateModel>() {};
        NetApi.CheckLogin(model, reply);
        return reply.await();
    }

    /** Keeps what the app's callback was handed on the main looper. */
    abstract static class Reply<T> extends JsonCallback<T> {
        /**
         * Set only by onResponse; stays null when the request fails.
         */
        T response;
        /**
         * Set by both callbacks, which run during idle() on the test's own thread, so await sees
         * the write without further synchronisation.
         */
        boolean done;

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            done = true;
            // Any network or decoding failure fails the test from inside the looper; the
            // AssertionError surfaces through idle() in await, carrying the callback id.
            throw new AssertionError("request failed (" + id + ")", e);
        }

        T await() {
            // A 30 s deadline; if it passes with done still false, assertTrue fails with "no
            // reply" instead of hanging.
            long end = System.currentTimeMillis() + 30000;
            while (!done && System.currentTimeMillis() < end) {
                // Callbacks posted to the paused main looper only run when it is idled, so without
                // this the loop would always wait the full 30 s.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    // A short sleep between idles gives the request time to complete without busy
                    // spinning.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no reply", done);
            return response;
        }
    }
}
