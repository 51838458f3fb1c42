/*
 * Walks the three-screen phone and email registration flows through Robolectric and checks that
 * the last screen signs the new account in. Robolectric only records a start-for-result without
 * launching it, so each screen is built by hand from the intent the previous one started. Views
 * are looked up by resource name through ResourceUtil. waitFor polls a condition while idling the
 * main looper, so work posted by the screens gets to run. The SignInServer issues the verification
 * codes and keeps the accounts that the tests check at the end.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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

import java.util.function.BooleanSupplier;

import standin.signin.SignInServer;

/**
 * Registration by phone (or email): number, SMS code (second step), password (third step), signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegistrationTest {
    /**
     * This number is never added to the server, so the flow has to register it.
     */
    private static final String PHONE = "13900000002";
    private static final String EMAIL = "ann@example.com";
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(0);
        // ResourceUtil.serverUrl is assigned before any activity is built, so the screens'
        // requests reach this server.
        ResourceUtil.serverUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newNumberRegistersWithTheSmsCodeAndSignsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistByPhoneActivity.class);
        intent.putExtra("rid", "com.lenovo.smartvest");
        RegistByPhoneActivity first = Robolectric.buildActivity(RegistByPhoneActivity.class, intent).setup().get();
        // The privacy box is ticked only when its row is shown, so the test works whether or not
        // the row appears.
        if (view(first, "ll_provicy").getVisibility() == View.VISIBLE) {
            ((CheckBox) view(first, "cb_provicy")).setChecked(true);
        }
        ((EditText) view(first, "et_login_or_psw_edit")).setText(PHONE);
        view(first, "bt_login_next_or_login").performClick();
        // Sending the number is asynchronous. Peeking leaves the recorded start in place for next
        // to take.
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);

        RegistByPhoneActivitySecondStep second = next(first, RegistByPhoneActivitySecondStep.class);
        // Filling the code view's first child with the issued code is enough to move on. No button
        // is pressed before the third screen is taken.
        VerificationView code = (VerificationView) view(second, "verify_code");
        ((EditText) code.getChildAt(0)).setText(server.lastCode(PHONE));
        RegistByPhoneActivityThirdStep third = next(second, RegistByPhoneActivityThirdStep.class);
        ((EditText) view(third, "et_common_input")).setText("Secret2024");
        ((EditText) view(third, "et_common_input_confirm")).setText("Secret2024");
        view(third, "bt_common_button").performClick();
        // The third screen finishes once registration and sign-in are done, and waitFor gives it
        // 30 seconds.
        waitFor(third::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        Intent result = shadowOf(third).getResultIntent();
        // "ret" set to true and a non-null "st" ticket show that the new account was also signed
        // in.
        assertTrue(result.getBooleanExtra("ret", false));
        assertNotNull(result.getStringExtra("st"));
        assertTrue(server.hasAccount(PHONE));
    }

    @Test
    public void newEmailRegistersWithTheMailedCodeAndSignsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistByEmailActivity.class);
        intent.putExtra("rid", "com.lenovo.smartvest");
        RegistByEmailActivity first = Robolectric.buildActivity(RegistByEmailActivity.class, intent).setup().get();
        if (view(first, "ll_provicy").getVisibility() == View.VISIBLE) {
            ((CheckBox) view(first, "cb_provicy")).setChecked(true);
        }
        ((EditText) view(first, "accountName")).setText(EMAIL);
        view(first, "commit_login").performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);

        RegistByEmailSecondActivity second = next(first, RegistByEmailSecondActivity.class);
        VerificationView code = (VerificationView) view(second, "verify_code");
        ((EditText) code.getChildAt(0)).setText(server.lastCode(EMAIL));
        RegistByEmailThirdActivity third = next(second, RegistByEmailThirdActivity.class);
        ((EditText) view(third, "et_common_input")).setText("Secret2024");
        ((EditText) view(third, "et_common_input_confirm")).setText("Secret2024");
        view(third, "bt_common_button").performClick();
        waitFor(third::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        assertNotNull(shadowOf(third).getResultIntent().getStringExtra("st"));
        assertTrue(server.hasAccount(EMAIL));
    }

    /**
     * Takes the next recorded start-for-result, checks that it targets the expected class, and
     * builds that activity from the same intent, so the extras pass on as in a real launch. Taking
     * the start, rather than peeking at it, keeps a later call from seeing the same start again.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static View view(Activity activity, String id) {
        // getIdentifier resolves the id by its name at run time.
        return activity.findViewById(ResourceUtil.getIdentifier(activity, "id", id));
    }

    private static void waitFor(BooleanSupplier done) {
        // Fails with an AssertionError after 30 seconds instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything queued by the step that made the condition true, before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
