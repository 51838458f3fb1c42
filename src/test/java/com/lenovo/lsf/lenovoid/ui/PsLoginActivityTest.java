/*
 * Robolectric tests that drive the sign-in screens against a SignInServer holding one registered
 * account. setUp points ResourceUtil.serverUrl at that server, installs a listener that records
 * the delivered STInfo, and builds the first screen with a rid extra. Each test walks forward with
 * next, which builds whatever screen was last started for a result, and walks back with
 * returnResult, which hands each finished screen's result to its caller. Server work finishes
 * asynchronously, so waitFor polls a condition while pumping the main looper. tearDown clears the
 * static listener and stops the server.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.signin.SignInServer;

/**
 * Sign-in through the SDK's own screens against the sign-in stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PsLoginActivityTest {
    /**
     * Account details registered with the server in setUp and typed into the screens by the tests.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "Secret2024";
    private static final String RID = "com.lenovo.smartvest";

    private SignInServer server;
    /**
     * Stays null until the listener fires, which the wrong-password test relies on before it
     * presses back.
     */
    private final AtomicReference<STInfo> delivered = new AtomicReference<>();
    private PsLoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(0);
        // This is a static field, so it must be set before the activity is built for that
        // activity's requests to reach this server.
        ResourceUtil.serverUrl = server.baseUrl();
        server.addAccount(PHONE, PASSWORD);
        // The listener is static, so it outlives the activity and must be reset in tearDown.
        PsLoginActivity.setStInfoListener(delivered::set);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsLoginActivity.class);
        intent.putExtra("rid", RID);
        // setup() runs the activity through create, start and resume, so its views exist when the
        // tests look them up.
        login = Robolectric.buildActivity(PsLoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the listener stops a later test's screens from writing into this test's
        // reference.
        PsLoginActivity.setStInfoListener(null);
        server.stop();
    }

    @Test
    public void loginScreenShowsItsViews() {
        assertEquals(View.VISIBLE, view(login, "et_login_or_psw_edit").getVisibility());
        assertEquals(View.VISIBLE, view(login, "bt_login_next_or_login").getVisibility());
        // Mainland mode: the area code is shown beside the number.
        assertEquals("+86", ((TextView) view(login, "tv_country")).getText().toString());
    }

    @Test
    public void passwordSignInDeliversTheTicket() {
        // openPasswordScreen has already typed PHONE and moved past the first screen.
        PsLoginCommonActivity common = openPasswordScreen();
        ((EditText) view(common, "et_password")).setText(PASSWORD);
        view(common, "b_login").performClick();
        // The screen finishing is the sign-in's signal that the server accepted the password.
        waitFor(common::isFinishing);

        // The login activity delivers to the listener and finishes only after it receives the
        // password screen's result.
        returnResult(common, login);
        STInfo info = delivered.get();
        assertNotNull(info);
        assertTrue(info.isStinfo());
        assertTrue(info.getSt().length() > 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeSignInUsesTheIssuedCode() {
        PsLoginCommonActivity common = openPasswordScreen();
        view(common, "tv_login_phonecode").performClick();
        PsLoginPhoneCodeActivity codeScreen = next(common, PsLoginPhoneCodeActivity.class);
        ((EditText) view(codeScreen, "et_account")).setText(PHONE);
        view(codeScreen, "b_login").performClick();
        // Waits until the server has issued a code and the screen's task has cleared, so the code
        // entry view is up.
        waitFor(() -> server.lastCode(PHONE) != null && codeScreen.loginTask == null);

        VerificationView code = (VerificationView) view(codeScreen, "verify_code");
        assertTrue(code.isShown());
        EditText input = (EditText) code.getChildAt(0);
        // Picks a value that cannot match the issued code. For example, an issued 000000 gets
        // 111111, and any other code gets 000000.
        input.setText("000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        // Looks up the refusal message by name, then waits until the latest toast shows it.
        String refused = codeScreen.getString(ResourceUtil.getIdentifier(codeScreen, "string", "string_errortip_110004"));
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codeScreen.isFinishing());
        input.setText(server.lastCode(PHONE));
        waitFor(codeScreen::isFinishing);

        // Results unwind in reverse order of opening: the code screen goes to the password screen,
        // and the password screen goes to login.
        returnResult(codeScreen, common);
        returnResult(common, login);
        STInfo info = delivered.get();
        assertNotNull(info);
        assertTrue(info.isStinfo());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndBackTellsTheListener() {
        PsLoginCommonActivity common = openPasswordScreen();
        ((EditText) view(common, "et_password")).setText("Wrong20245");
        view(common, "b_login").performClick();
        // Any toast counts, and its text is then checked against the expected error string.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(common.getString(ResourceUtil.getIdentifier(common, "string", "lenovouser_login_error2")),
                ShadowToast.getTextOfLatestToast());
        assertFalse(common.isFinishing());
        assertEquals(null, delivered.get());

        // Backing out of both screens makes login deliver an STInfo that carries an error code
        // instead of a ticket.
        common.onBackPressed();
        returnResult(common, login);
        login.onBackPressed();
        STInfo info = delivered.get();
        assertNotNull(info);
        assertFalse(info.isStinfo());
        assertEquals("USS-C0001", info.getErrorCode());
    }

    @Test
    public void forgottenPasswordCodeIsResentWithTheCaptchaClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPasswordConfirmActivity.class).putExtra("current_account", PHONE);
        FindPasswordConfirmActivity confirm = Robolectric.buildActivity(FindPasswordConfirmActivity.class, intent).setup().get();
        // The field is set before the click, so the resend runs with smsMode true.
        confirm.smsMode = true;
        view(confirm, "tv_resend").performClick();
        waitFor(() -> server.lastCode(PHONE) != null && confirm.sendCodeTask == null);
        // Every dialog shown during the test must be closed by now. The loop passes trivially if
        // none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private PsLoginCommonActivity openPasswordScreen() {
        // The privacy row may be hidden, so the box is ticked only when the row is visible.
        View privacy = view(login, "ll_provicy");
        if (privacy.getVisibility() == View.VISIBLE) {
            ((CheckBox) view(login, "cb_provicy")).setChecked(true);
        }
        ((EditText) view(login, "et_login_or_psw_edit")).setText(PHONE);
        view(login, "bt_login_next_or_login").performClick();
        return next(login, PsLoginCommonActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent queued, so returnResult can later consume it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not start the next activity itself, so the test builds it from the
        // captured intent.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    // Hands a finished screen's result to the screen that started it.
    private static void returnResult(Activity finished, Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The caller's onActivityResult gets the request code of the intent it started, together
        // with the finished screen's result code and data.
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs the work the result handler posted, such as finishing or notifying the listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getIdentifier(activity, "id", id));
    }

    private static void waitFor(BooleanSupplier done) {
        // A 30-second deadline stops a condition that never holds from hanging the test.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks that background work posted to the main thread. The sleep
            // gives that work time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything queued just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
