/*
 * Drives LenovoSdk's login and logout against a SignInServer and checks what reaches the
 * ILoginListener. setUp points both the sign-in URL and the account-service URL at the server and
 * lets init read R.raw.lenovo_config into PubContans and Constants. It then registers those same
 * credentials and one account with the server. Tests that need a signed-in account first sign in
 * by password through NormalSingleUserAuthHelper, which leaves a cached ticket for the SDK's login
 * to use. The listener fills the shared result array from its callbacks, and awaitResult polls
 * that array while idling the main looper.
 */
package com.lenovo.lenovoidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixsazo.safe360.R;
import com.lenovo.baselibrary.Constants;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LenovoSdkTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "Passw0rd!x";

    private Application app;
    private SignInServer server;
    /**
     * A success fills slot 0 with the user id and slot 1 with the phone, and a failure fills slot
     * 2 with its message. A result counts as arrived once slot 0 or slot 2 is set.
     */
    private final String[] result = new String[3];

    private final ILoginListener listener = new ILoginListener() {
        @Override
        public void onLoginSuccess(String userid, String phone) {
            result[0] = userid;
            result[1] = phone;
        }

        @Override
        public void onLoginFail(String msg) {
            result[2] = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInServer.start(0);
        ResourceUtil.serverUrl = server.baseUrl();
        HttpRequestUtils.domainProUrl = server.accountServiceUrl();
        // init must run before setAppCredentials, because the credentials given to the server are
        // the PubContans and Constants values that init reads from the config.
        LenovoSdk.getInstanse().init(app, 0, R.raw.lenovo_config);
        server.setAppCredentials(PubContans.applicationId, PubContans.tenantId, PubContans.secrectKey, Constants.appKey);
        server.addAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signInWithPassword() {
        // errorFlag false means the password sign-in succeeded, and its ticket is cached for the
        // login calls that follow.
        assertFalse(NormalSingleUserAuthHelper.loginWithPassword(app, PHONE, PASSWORD, 1, false, PubContans.RID).errorFlag);
    }

    private void awaitResult() throws InterruptedException {
        // Polls for up to 500 × 20 ms, about 10 seconds. Idling the main looper runs any listener
        // callbacks posted there.
        for (int i = 0; i < 500 && result[0] == null && result[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initReadsTheConfig() {
        assertEquals("placeholder-application-id", PubContans.applicationId);
        assertEquals("placeholder-tenant-id", PubContans.tenantId);
        assertEquals("placeholder-app-key", Constants.appKey);
        assertTrue(PubContans.secrectKey.length() > 0);
    }

    @Test
    public void loginWithoutAccountOpensTheSignInScreen() {
        LenovoSdk.getInstanse().login(listener);

        // With no account signed in, login opens the sign-in screen instead of calling the
        // listener.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PsLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from outside an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(PubContans.RID, intent.getStringExtra("rid"));
        assertEquals(app.getPackageName(), intent.getStringExtra("appPackageName"));
        assertFalse(LenovoSdk.getInstanse().isAccountLogin());
    }

    @Test
    public void loginWithCachedTicketSignsInAndLogoutSignsOut() throws Exception {
        signInWithPassword();

        LenovoSdk.getInstanse().login(listener);
        awaitResult();

        assertNull(result[2]);
        assertNotNull(result[0]);
        assertEquals(PHONE, result[1]);
        // A successful login also opens a watch session on the server, which logout must end.
        assertTrue(server.hasWatchSession(PHONE));
        assertTrue(LenovoSdk.getInstanse().isAccountLogin());

        LenovoSdk.getInstanse().logout();
        // The session ends asynchronously after logout, so this polls for up to about 5 seconds.
        for (int i = 0; i < 250 && server.hasWatchSession(PHONE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(LenovoSdk.getInstanse().isAccountLogin());
        assertFalse(server.hasWatchSession(PHONE));
        // Logout also clears the cached user name, so a later login finds no account.
        assertNull(LenovoIDApi.getUserName(app));
    }

    @Test
    public void loginWithEmptyConfigReportsTheFailure() {
        // An empty tenant id is reported through onLoginFail before login returns, so the result
        // is read without awaitResult.
        PubContans.tenantId = "";

        LenovoSdk.getInstanse().login(listener);

        assertNotNull(result[2]);
        assertNull(result[0]);
    }

    @Test
    public void rejectedTicketFailsTheLoginAndSignsOut() throws Exception {
        signInWithPassword();
        // the sign-in's portrait refresh runs on a thread of its own, holding the helper's lock once it
        // has the nickname: let it end first, or it may sign out before the login below reads the account
        PreferencesHelper preferences = new PreferencesHelper(app);
        for (int i = 0; i < 250 && preferences.getString(app, "nick_name", null) == null; i++) {
            Thread.sleep(20);
        }
        // Revoking while holding the same class lock keeps the revocation from interleaving with
        // any locked section of the helper that is still running.
        synchronized (NormalSingleUserAuthHelper.class) {
            server.revokeTickets(PHONE);
        }

        LenovoSdk.getInstanse().login(listener);
        awaitResult();

        // The failure message is the bare error code that the test expects for a revoked ticket.
        assertEquals("USS-0120", result[2]);
        // signing out may follow the reported failure a moment later
        for (int i = 0; i < 250 && LenovoIDApi.getUserName(app) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(LenovoIDApi.getUserName(app));
        assertFalse(LenovoSdk.getInstanse().isAccountLogin());
    }

    @Test
    public void accountServiceRefusalFailsTheLogin() throws Exception {
        signInWithPassword();
        // Registering a different app key with the server makes the account-service step refuse
        // the login, even though the cached ticket is still valid.
        server.setAppCredentials(PubContans.applicationId, PubContans.tenantId, PubContans.secrectKey, "another-app-key");

        LenovoSdk.getInstanse().login(listener);
        awaitResult();

        assertNotNull(result[2]);
        assertNull(result[0]);
        assertFalse(LenovoSdk.getInstanse().isAccountLogin());
    }
}
