/*
 * Helpers shared by the fragment tests under Robolectric. backend() starts a Backend and points
 * Constant.API_BASE_URL at it. login and bind then go through NetApi as the app does and store the
 * token and user id in SharedPref, so any screen built afterwards sees a signed-in user. Network
 * replies arrive on the main looper, so every wait here idles that looper in a loop with short
 * real sleeps until a condition holds or 60 seconds pass. home() records each MainActivity so that
 * stopPolls can end its timer at tearDown.
 */
package com.ixsazo.safe360.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AddDeviceAndUserGroupModel;
import com.ixsazo.safe360.model.CheckDeviceModel;
import com.ixsazo.safe360.model.CheckDeviceReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.DeviceModelRequest;
import com.ixsazo.safe360.model.DeviceModelReturnModel;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import standin.backend.Backend;

/**
 * What the fragment tests share: the backend stand-in on 127.0.0.1, a signed-in user with a bound
 * watch, hosting a fragment, and waiting for the main looper to deliver the replies.
 */
final class FragmentTests {
    /**
     * Every MainActivity built by home() is kept here until stopPolls. The list is static, so it
     * spans tests in the same JVM unless it is cleared.
     */
    private static final List<MainActivity> homes = new ArrayList<>();

    /** The home screen; {@link #stopPolls()} ends its 10 s poll, which would reach the next test's backend. */
    static MainActivity home() {
        // setup() drives the activity through create, start and resume, so its fragments exist
        // when find() is called.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        homes.add(home);
        return home;
    }

    static void stopPolls() {
        for (MainActivity home : homes) {
            home.stopTimer();
        }
        // Clearing drops the references, so a later test does not stop timers of activities from
        // an earlier test a second time.
        homes.clear();
    }


    private FragmentTests() {
    }

    static Backend backend() throws IOException {
        Backend backend = new Backend(0);
        // This is a static assignment. Every NetApi call after it, in any test, targets this
        // backend until the next backend() replaces it.
        Constant.API_BASE_URL = backend.baseUrl();
        return backend;
    }

    static SharedPref sp() {
        // This is the SharedPref instance of the Robolectric application, the same store the app's
        // screens read.
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in through NetApi and keeps what the sign-in screen keeps. Returns the user id. */
    static int login(String mobile) {
        LoginRequestModel request = new LoginRequestModel();
        request.mobile = mobile;
        Reply<LoginReturnModel> reply = new Reply<LoginReturnModel>() {};
        NetApi.Login(request, reply);
        LoginReturnModel.ItemBean user = reply.await().data;
        // Access_Token, UserId and IsLogin are the keys the screens check to treat the user as
        // signed in.
        sp().putString("Access_Token", user.token);
        sp().putInt("UserId", user.user_id);
        sp().putBoolean("IsLogin", true);
        return user.user_id;
    }

    /** Binds the watch to the signed-in user, as the add-device screens do. Returns the device id. */
    static int bind(String imei) {
        CheckDeviceModel check = new CheckDeviceModel();
        check.imei = imei;
        Reply<CheckDeviceReturnModel> checked = new Reply<CheckDeviceReturnModel>() {};
        // CheckDevice resolves the IMEI to the backend's device id, which DeviceAdd needs before
        // it can bind.
        NetApi.CheckDevice(check, checked);
        int deviceId = checked.await().data.id;
        AddDeviceAndUserGroupModel add = new AddDeviceAndUserGroupModel();
        add.device_id = deviceId;
        add.role = "Dad";
        Reply<StateModel> added = new Reply<StateModel>() {};
        NetApi.DeviceAdd(add, added);
        added.await();
        return deviceId;
    }

    /** The user's first watch, as the host screens hand it to the fragments. */
    static DeviceListModel.ItemsBean device(int userId) {
        PersonDeviceListRequestModel query = new PersonDeviceListRequestModel();
        query.user_id = userId;
        Reply<DeviceListModel> devices = new Reply<DeviceListModel>() {};
        NetApi.DeviceList(query, devices);
        // get(0) throws when the user has no device, so bind must run before this.
        return devices.await().data.get(0);
    }

    static DeviceModelListModel model(int userId, int modelId) {
        DeviceModelRequest query = new DeviceModelRequest();
        query.user_id = userId;
        Reply<DeviceModelReturnModel> models = new Reply<DeviceModelReturnModel>() {};
        NetApi.ModelList(query, models);
        // This is a linear search by id; when no model matches, the AssertionError below names the
        // missing id.
        for (DeviceModelListModel model : models.await().data) {
            if (model.id == modelId) {
                return model;
            }
        }
        throw new AssertionError("no model " + modelId);
    }

    static <F extends Fragment> F host(F fragment) {
        // A plain FragmentActivity hosts fragments that do not need MainActivity around them.
        return host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment);
    }

    static <F extends Fragment> F host(FragmentActivity activity, F fragment) {
        // commitNow attaches the fragment synchronously into the content frame. idle then runs the
        // work it posted, such as starting its first requests.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The first fragment of this class that the activity holds. */
    static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        // Idling first lets pending fragment transactions settle before getFragments is read.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    static void idle() {
        // This advances the paused main looper by 20 ms, running messages and delayed posts that
        // fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void await(BooleanSupplier done) {
        // The deadline is 60000 ms of real time, not looper time, because replies come from real
        // network threads.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                // The 10 ms sleep gives network threads time to post their replies before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a condition met right at the deadline still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lays the list out and taps its row. */
    static void tapRow(RecyclerView list, int position) {
        // RecyclerView creates view holders only after it is measured and laid out. The fixed 1080
        // by 1920 size gives visible rows holders, while a row off screen yields null and fails
        // with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Waits for the ProgressView dialog to show a result and runs its success/failure animation to
     * the end (views are not drawn here), which is when the fragments act on the result.
     */
    static void endProgressAnimation() {
        String loading = RuntimeEnvironment.getApplication().getString(R.string.App_Loading);
        // The latest dialog may still be null before the request starts. The wait ends once
        // loading_tv no longer shows App_Loading, which means a result has been written.
        await(() -> ShadowDialog.getLatestDialog() != null
                && !loading.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv)).getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Animation animation = dialog.findViewById(R.id.loading_iv).getAnimation();
        if (animation != null) {
            // Sampling at now starts the animation, and sampling 60 seconds later pushes it past
            // its end, so whatever the fragment runs when the animation finishes takes effect.
            long now = AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new Transformation());
            animation.getTransformation(now + 60000, new Transformation());
        }
        // The dialog closing marks the point where the fragment has acted on the result.
        await(() -> !dialog.isShowing());
    }

    /** Keeps what the app's callback was handed on the main looper. */
    abstract static class Reply<T> extends JsonCallback<T> {
        T response;
        boolean done;

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            // done is set before the throw, so a waiting await stops looping even though this
            // callback raises the failure.
            done = true;
            throw new AssertionError("request failed (" + id + ")", e);
        }

        T await() {
            FragmentTests.await(() -> done);
            return response;
        }
    }
}
