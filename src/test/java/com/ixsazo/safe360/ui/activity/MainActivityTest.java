/*
 * Exercises the home screen. It picks the current device from the bound watches and passes it to
 * the tabs and the map, and it launches each personal-menu entry. It also switches device through
 * the device list's result, shows and closes health tips, and signs in through the account login.
 * Every home screen is opened by open(), which records it so that stopThePolls can halt its timer
 * after the test. Shared preferences hold the state under test, such as the current device's id,
 * model id and model name.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.ui.fragment.HomeFragment;
import com.ixsazo.safe360.ui.fragment.LocationFragment;
import com.lenovo.lenovoidsdk.HttpRequestUtils;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.lenovo.lenovoidsdk.PubContans;
import com.lenovo.baselibrary.Constants;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    /**
     * Every home screen built in a test, kept so that each one's timer can be stopped afterwards.
     */
    private final List<MainActivity> opened = new ArrayList<>();

    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller.get());
        // The always-true wait lets the startup work queued by setup run before callers inspect
        // the screen.
        waitFor(() -> true);
        return controller;
    }

    // a home screen left polling every 10 s would reach the next test's backend and its devices
    @After
    public void stopThePolls() {
        for (MainActivity activity : opened) {
            activity.stopTimer();
        }
    }

    @Test
    public void boundWatchBecomesTheCurrentDeviceOfTheTabs() {
        signIn("13800000001");
        int deviceId = bindWatch("865000000000001", 1, 22.54, 114.05);
        // These values are the reset state: the screen must clear IsShare and choose model 1 from
        // the bound watch.
        sp.putInt("DeviceModelID", -1);
        sp.putBoolean("IsShare", true);

        MainActivity activity = open().get();

        assertFalse(sp.getBoolean("IsShare", true));
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        // The model id is set only after the device answer arrives. Model 1 is the watch bound
        // above, whose name is Kids Watch 4G.
        waitFor(() -> sp.getInt("DeviceModelID", -1) == 1);
        assertEquals("Kids Watch 4G", sp.getString("DeviceModelName", ""));
        assertTrue(sp.getBoolean("DeviceModelBind", false));
        // Id holds the server's device id returned by bindWatch.
        assertEquals(deviceId, sp.getInt("Id", -1));
        // For a watch model, the home tab must end up showing the location page in its container.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment
                && f.getChildFragmentManager().findFragmentById(R.id.main_page_container) instanceof LocationFragment));
        // the poll goes on to the watch's position
        AMap map = ((MapView) activity.findViewById(R.id.amapView)).getMap();
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(22.54, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // The login link is hidden for a signed-in user.
        assertEquals(View.GONE, activity.login_tv.getVisibility());
    }

    @Test
    public void menuStartsTheMyInfoScreens() {
        signIn("13800000002");
        MainActivity activity = open().get();
        ShadowActivity shadow = shadowOf(activity);
        // The two arrays run in parallel: the i-th menu entry must start the i-th activity.
        int[] items = {R.id.personal_stv, R.id.message_stv, R.id.notify_stv, R.id.qrcode_stv, R.id.tracking_stv, R.id.about_stv};
        Class<?>[] screens = {PersonalInfoActivity.class, MessageActivity.class, NotifyCenterActivity.class, QrCodeActivity.class,
                RealTimeTrackingActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(activity.findViewById(items[i]));
            // getNextStartedActivity consumes the recorded intent, so each click is checked
            // against only its own start.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        click(activity.findViewById(R.id.device_stv));
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The device list is started for a result with request code 1, which the device-switch
        // test reuses when it feeds the result back.
        assertEquals(1, forResult.requestCode);
    }

    @Test
    public void deviceChosenInTheDeviceListBecomesCurrent() {
        signIn("13800000003");
        // The band, model 2, is bound before the watch, model 1. The screen starts on model 1, so
        // a switch to 2 can be seen.
        int band = bindWatch("865000000000004", 2, 22.50, 114.00);
        bindWatch("865000000000003", 1, 22.54, 114.05);
        MainActivity activity = open().get();
        waitFor(() -> sp.getInt("DeviceModelID", -1) == 1);

        click(activity.findViewById(R.id.device_stv));
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // what DeviceListActivity does on a tap: it stores the device and returns it
        sp.putInt("Id", band);
        DeviceListModel.ItemsBean chosen = new DeviceListModel.ItemsBean();
        chosen.device_id = band;
        chosen.device_model_id = 2;
        // Delivers the chosen device as the result for request code 1, as though the list screen
        // had finished.
        shadowOf(activity).receiveResult(forResult.intent, 1, new Intent().putExtra("DeviceMode", chosen));

        waitFor(() -> sp.getInt("DeviceModelID", -1) == 2);
        // Health Band is the name of model 2, and it is written after the id, so the test waits
        // for it separately.
        waitFor(() -> "Health Band".equals(sp.getString("DeviceModelName", "")));
        assertEquals(band, sp.getInt("Id", -1));
    }

    @Test
    public void healthTipsShowAndClose() {
        // No sign-in is needed, because the tips do not depend on an account.
        MainActivity activity = open().get();

        activity.heartRateTips(1);
        assertEquals(View.VISIBLE, activity.tips_rl.getVisibility());
        // The tip's content is inflated into constainer_tips, and its title identifies which tip
        // is shown.
        assertEquals(activity.getString(R.string.ActivityVC_HeartRateNous),
                ((TextView) activity.constainer_tips.findViewById(R.id.tips_title)).getText().toString());
        click(activity.tips_cancel_iv);
        assertEquals(View.GONE, activity.tips_rl.getVisibility());

        activity.bloodPressureTips();
        assertEquals(View.VISIBLE, activity.tips_rl.getVisibility());
        // The blood-pressure tip's layout is recognised by its pop_shape5 view.
        assertTrue(activity.constainer_tips.findViewById(R.id.pop_shape5) != null);
    }

    @Test
    public void signInFromTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the sign-in server pick a free port. Its URLs are then written into the
        // SDK's static fields before init, so the SDK talks to it.
        SignInServer server = SignInServer.start(0);
        try {
            ResourceUtil.serverUrl = server.baseUrl();
            HttpRequestUtils.domainProUrl = server.accountServiceUrl();
            LenovoSdk.getInstanse().init(app, 0, R.raw.lenovo_config);
            // Registers the app's identifiers and keys with the server so that it accepts the
            // SDK's requests.
            server.setAppCredentials(PubContans.applicationId, PubContans.tenantId, PubContans.secrectKey, Constants.appKey);
            server.addAccount("13800138000", "Passw0rd!x");
            // Logs in at the SDK level first; errorFlag false means that login succeeded.
            assertFalse(NormalSingleUserAuthHelper.loginWithPassword(app, "13800138000", "Passw0rd!x", 1, false, PubContans.RID).errorFlag);
            MainActivity activity = open().get();
            // Without an app session the login link is shown.
            assertEquals(View.VISIBLE, activity.login_tv.getVisibility());

            click(activity.login_tv);

            waitFor(() -> sp.getBoolean("IsLogin", false));
            assertEquals("13800138000", sp.getString("LoginName", ""));
            assertTrue(sp.getInt("UserId", -1) > 0);
            // After signing in, the home screen starts a fresh MainActivity and finishes the old
            // one.
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }
}
