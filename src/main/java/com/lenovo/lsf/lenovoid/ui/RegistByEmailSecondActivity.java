/*
 * Shows the code-entry screen that follows the first email-registration step, starting a 60-second
 * countdown on the resend label as soon as it opens. A complete code from VerificationView goes to
 * RegistByEmailThirdActivity with account, rid and appPackageName, under request code 1. That
 * screen's OK result is passed straight back, while result 140 only shows a wrong-code toast and
 * keeps this screen for another try. A tap on the resend label clears any saved image-captcha
 * answer and starts RegistEmailSendCodeTask for the account; the task field keeps a second send
 * from starting while one is held.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

/**
 * Second step of email registration: the code mailed by the first step is typed here (or mailed
 * again); a complete code opens the password step.
 */
public class RegistByEmailSecondActivity extends BaseActivity implements View.OnClickListener,
        ResendStateListener, CaptchaInputListener {
    /**
     * Time of the last accepted click, used by the one-second guard in onClick.
     */
    private long lastClickTime;
    private String account;
    private String rid;
    private String appPackageName;
    // The image-captcha answer and key for the next send.
    String verifyCode;
    String verifyKey;
    TextView codeSentView;
    View sendCodeView;
    CountDownHelper countDownTimer;
    ImgDialogUtils imgDialogUtils;
    RegistEmailSendCodeTask sendCodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        account = getIntent().getStringExtra("current_account");
        rid = getIntent().getStringExtra("rid");
        appPackageName = getIntent().getStringExtra("appPackageName");

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "verifycode_common"));
        TextView subtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
        // Without an account extra the subtitle keeps its layout text; with one, every @ in the
        // tip string is replaced by the account.
        if (account != null) {
            subtitleView.setText(getString(ResourceUtil.getResourceId(this, "string", "verify_lenovo_email_tips"))
                    .replace("@", account));
        }
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        // The plain input row is hidden; the code is typed in VerificationView instead.
        findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl")).setVisibility(View.GONE);
        VerificationView verificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(this, "id", "verify_code"));
        verificationView.setVisibility(View.VISIBLE);
        verificationView.setOnListener(this);
        // The first step has sent the code: the send button stays hidden and the resend label
        // counts down.
        sendCodeView = findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        sendCodeView.setVisibility(View.INVISIBLE);
        codeSentView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_resend"));
        codeSentView.setVisibility(View.VISIBLE);
        codeSentView.setOnClickListener(this);
        imgDialogUtils = new ImgDialogUtils(this);
        // Counts 60000 ms in 1000 ms ticks on codeSentView, and this activity receives
        // updateResendLabels as the listener.
        countDownTimer = new CountDownHelper(codeSentView, 60000L, 1000L, false, this);
        countDownTimer.bind(this);
        countDownTimer.start();
    }

    @Override
    public void onCodeComplete(String code, boolean complete) {
        // Partial codes are ignored; each complete code opens the next step.
        if (!complete) {
            return;
        }
        Intent intent = new Intent(this, RegistByEmailThirdActivity.class);
        intent.putExtra("current_account", account);
        intent.putExtra("verifyCode", code);
        intent.putExtra("rid", rid);
        intent.putExtra("appPackageName", appPackageName);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the password step, request code 1, are handled.
        if (requestCode != 1) {
            return;
        }
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == 140) {
            ResourceUtil.showToastByName(this, "string_wrong_captcha");
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_resend")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // A resend from the label always starts without an image-captcha answer.
            verifyCode = null;
            verifyKey = null;
            submitImgCode();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) routes the pending send to onCancelled rather than onPostExecute.
        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }
        super.onDestroy();
    }

    // Mails the code again, with the image-captcha answer when one was asked for.
    void submitImgCode() {
        // While sendCodeTask is held, further resends do nothing; the account is the task's single
        // parameter.
        if (sendCodeTask == null) {
            sendCodeTask = new RegistEmailSendCodeTask(this);
            sendCodeTask.execute(account);
        }
    }

    @Override
    public void updateResendLabels(boolean finished) {
        // The label is set to the resend text whether or not the countdown has finished.
        codeSentView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_recode"));
    }

    // action 0 shows the progress dialog with the named string, 1 dismisses it.
    static void showProgressDialog(RegistByEmailSecondActivity activity, int action, String stringName) {
        if (action == 0) {
            ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", stringName));
        } else if (action == 1) {
            ProgressDialogUtil.dismiss();
        }
    }
}
