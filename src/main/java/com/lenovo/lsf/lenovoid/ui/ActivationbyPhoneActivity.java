/*
 * Sends a verification code to the account from the intent and checks the six-digit code the user
 * enters. onCreate disables the resend button, starts a 60-second ActivationCountdownTimer and
 * sends the first code; resend restarts the timer and sends again. The activate button validates
 * input locally and then starts ActivatePhoneTask with the account and code. sendCodeTask and
 * verifyTask each start only while their field is null, and onDestroy cancels the timer, both
 * tasks and the progress dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.OnVerifyListener;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.regex.Pattern;

public class ActivationbyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private String currentAccount;
    private String code;
    private EditText codeInput;
    private TextView activeButton;
    Button resendButton;
    String resendText = null;
    ActivationCountdownTimer resendTimer;
    Dialog progressDialog;
    OnVerifyListener verifyListener;
    ActivationVerifyTask sendCodeTask;
    ActivatePhoneTask verifyTask;

    /**
     * Restores the send-again label and enables the button; clearing sendCodeTask is what lets the
     * next sendVerifyCode start a new request.
     */
    static void resetResendButton(ActivationbyPhoneActivity activity) {
        activity.resendButton.setText(activity.getString(ResourceUtil.getIdentifier(activity, "string",
                "com_lenovo_lsf_string_send_again")));
        activity.resendButton.setEnabled(true);
        activity.sendCodeTask = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "ac_resend_btn")) {
            // Restarts the countdown before sending; if the previous send task is still set,
            // sendVerifyCode sends nothing and only the timer restarts.
            resendTimer.start();
            sendVerifyCode();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "ac_cancel")) {
            finish();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "ac_active")) {
            // i acts as a flag: it becomes 1 only when the code is non-empty, six digits long and
            // the network is up; each failure shows its own tip and leaves it at 0.
            int i;
            code = this.codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ResourceUtil.showTipByName(this, "login_smscode_hint");
                i = 0;
            } else {
                // The SMS code consists of exactly six digits
                if (!Pattern.compile("^\\d{6}$").matcher(code).matches()) {
                    ResourceUtil.showTipByName(this, "string_captcha_pattern_is_wrong2");
                    i = 0;
                } else if (ResourceUtil.isNetworkAvailable(this)) {
                    i = 1;
                } else {
                    ResourceUtil.showNetworkError(this);
                    i = 0;
                }
            }
            if (i != 0) {
                code = this.codeInput.getText().toString();
                // A second tap while verifyTask is set does nothing; the task gets the account and
                // the code as its two arguments.
                if (verifyTask == null) {
                    verifyTask = new ActivatePhoneTask(this);
                    verifyTask.execute(new String[] { currentAccount, code });
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getSdkIdentifier(this, "layout", "activity_ac_phone"));
        currentAccount = getIntent().getStringExtra("current_account");
        resendText = getString(ResourceUtil.getIdentifier(this, "string", "com_lenovo_lsf_string_resend"));

        this.progressDialog = new ProgressDialog(this);
        TextView nameText = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_name_phone"));
        nameText.setText(currentAccount);
        codeInput = ((EditText)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_verify_code_etext")));
        resendButton = ((Button)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_resend_btn")));
        // The button starts disabled here; resetResendButton is what enables it again.
        this.resendButton.setEnabled(false);
        this.resendButton.setOnClickListener(this);

        TextView cancelButton = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_cancel"));
        cancelButton.setOnClickListener(this);
        activeButton = ((TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_active")));
        activeButton.setOnClickListener(this);

        verifyListener = LenovoIdSession.getInstance().verifyListener;
        // The timer is given 60000 ms, one minute, and started just before the first send.
        resendTimer = new ActivationCountdownTimer(this, 60000L);
        this.resendTimer.start();
        sendVerifyCode();
    }

    protected void onDestroy() {
        // Cleanup happens before super.onDestroy: the dialog, then the timer and both tasks, with
        // each field cleared afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }

        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }

        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }

        if (verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
        }

        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
        // Finishing on stop closes the screen whenever it is hidden, which leads to the onDestroy
        // cleanup.
        finish();
    }

    private void sendVerifyCode() {
        if (sendCodeTask == null) {
            sendCodeTask = new ActivationVerifyTask(this, this);
            sendCodeTask.execute(new String[] { currentAccount });
        }
    }
}
