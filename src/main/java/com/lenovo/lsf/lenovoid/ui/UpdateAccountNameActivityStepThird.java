/*
 * Third step of changing an account name: it shows a six-digit code entry for the new name and a
 * 60-second resend countdown. Code entry is handled by a ThirdStepCodeListener on the verification
 * view, and resends go either to an SMS send task or to the image-captcha dialog, depending on
 * useSmsCode. The static helpers, the listener and the dialog callback start background tasks
 * through the fields held here. Each task field works as a guard, so only one task of each kind
 * runs at a time, and onDestroy cancels all three. updateResendLabels redraws the resend and
 * voice-code labels to match useSmsCode.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

public class UpdateAccountNameActivityStepThird extends BaseActivity implements
        View.OnClickListener, ResendStateListener {

    private ImageView backButton;
    private TextView titleView;
    TextView subtitleView;
    private TextView resendView;
    TextView voiceCodeView;
    private Button submitButton;
    private VerificationView verificationView;
    private EditText codeInput;
    private RelativeLayout rootLayout;
    String currentAccount;
    String newAccountName;// new username
    String verifyCode;
    VerifyCodeTask2 verifyCodeTask;
    SendCodeTask sendCodeTask;
    CountDownHelper countDownTimer;
    /**
     * Time in milliseconds of the last click accepted by isTooFrequent.
     */
    private long lastClickTime;
    UpdateNameCaptchaTask2 checkAccountTask;
    ImgDialogUtils imgDialogUtils;
    /**
     * Starts true; this class only reads it to choose the resend path and label wording.
     */
    boolean useSmsCode = true;
    String pendingAccountName;
    String pendingVerifyCode;

    // Opens the last step with the collected account data
    static void openStepForth(UpdateAccountNameActivityStepThird activity) {
        Intent intent = new Intent(activity, UpdateAccountNameActivityStepForth.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("newAccountname", activity.newAccountName);
        intent.putExtra("current_account", activity.currentAccount);
        intent.putExtra("verifyCode", activity.verifyCode);
        activity.startActivity(intent);
    }

    /**
     * Pairs the image-captcha dialog with a fresh UpdateNameResultCallback, the same pairing
     * onClick uses for a resend when SMS is off.
     */
    static void showImgCaptchaDialog(UpdateAccountNameActivityStepThird activity) {
        activity.imgDialogUtils.show();
        activity.imgDialogUtils.setCallback(new UpdateNameResultCallback(activity));
    }

    @Override
    public void onClick(View view) {
        // The throttle check comes first, so a rapid second click is dropped before the finishing
        // check or id matching.
        if (isTooFrequent()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        int id = view.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            this.finish();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_resend")) {
            // A resend needs the network; without it an error is shown and nothing is sent or
            // opened.
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // With SMS on, the send task is started only if none is pending; otherwise the image
            // dialog collects input for its callback.
            if (useSmsCode) {
                sendVerifyCode();
            } else {
                imgDialogUtils.show();
                imgDialogUtils.setCallback(new UpdateNameResultCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout",
                "common_layout"));
        currentAccount = this.getIntent().getStringExtra(
                "current_account");
        newAccountName = this.getIntent().getStringExtra("newAccountname");
        titleView = (TextView) this.findViewById(ResourceUtil.getIdentifier(this,
                "id", "tv_title"));
        subtitleView = (TextView) this.findViewById(ResourceUtil.getIdentifier(
                this, "id", "tv_subtitle"));
        backButton = (ImageView) this.findViewById(ResourceUtil.getIdentifier(
                this, "id", "iv_back"));
        backButton.setOnClickListener(this);
        resendView = (TextView) this.findViewById(ResourceUtil.getIdentifier(
                this, "id", "tv_resend"));
        resendView.setOnClickListener(this);
        voiceCodeView = (TextView) this.findViewById(ResourceUtil.getIdentifier(
                this, "id", "tv_voice_code"));
        codeInput = (EditText) this.findViewById(ResourceUtil.getIdentifier(this, "id",
                "et_common_input"));
        submitButton = (Button) this.findViewById(ResourceUtil.getIdentifier(this,
                "id", "bt_common_button"));
        // The shared layout is adapted: the submit button and the common relative layout are
        // hidden and the verification view is shown, so code entry goes through that view's
        // listener.
        submitButton.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        codeInput.setHint(ResourceUtil.getResourceId(this, "string", "login_smscode_hint"));
        resendView.setVisibility(View.VISIBLE);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is limited to digits and capped at six characters.
        codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        // The countdown runs for 60000 ms in 1000 ms ticks on the resend view and starts at once.
        countDownTimer = new CountDownHelper(resendView, 60000L, 1000L, false, this);
        countDownTimer.start();
        countDownTimer.setResendStateListener(this);

        imgDialogUtils = new ImgDialogUtils(this);
        verificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(
                UpdateAccountNameActivityStepThird.this, "id",
                "verify_code"));
        verificationView.setVisibility(View.VISIBLE);
        rootLayout = (RelativeLayout) this.findViewById(ResourceUtil.getIdentifier(
                this, "id", "rl_common_rl"));
        rootLayout.setVisibility(View.GONE);
        titleView.setText(ResourceUtil.getResourceId(this, "string",
                "verifycode_common"));
        // An "@" in the new name selects the email wording. Otherwise the SMS wording is used,
        // with its "@" placeholder replaced by the country code plus the name, so "+86" and
        // "5550100" give "+865550100".
        if (newAccountName.contains("@")) {
            subtitleView.setText(
                    getString(ResourceUtil.getResourceId(this, "string", "verify_lenovo_email_tips")).replace("@", newAccountName)
            );
        } else {
            subtitleView.setText(
                    getString(ResourceUtil.getResourceId(this, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + newAccountName)
            );
        }
        verificationView.setOnListener(new ThirdStepCodeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each task is cancelled with interruption and its field nulled; AsyncTask then skips
        // onPostExecute for it, so no result reaches the destroyed screen.
        if (verifyCodeTask != null) {
            verifyCodeTask.cancel(true);
            verifyCodeTask = null;
        }
        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }
        if (checkAccountTask != null) {
            checkAccountTask.cancel(true);
            checkAccountTask = null;
        }
    }

    /**
     * Starts a SendCodeTask only when none is held, so repeat calls do nothing until that field is
     * cleared.
     */
    final void sendVerifyCode() {
        if (sendCodeTask == null) {
            sendCodeTask = new SendCodeTask(this);
            sendCodeTask.execute(newAccountName);
        }
    }

    /**
     * Math.abs also rejects clicks when the clock has moved backward. With a click accepted at
     * 5000, a click at 5600 is rejected and one at 6100 is accepted. A rejected click leaves
     * lastClickTime unchanged, so the window is measured from the last accepted click.
     */
    final boolean isTooFrequent() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    static void runCheckAccountTask(UpdateAccountNameActivityStepThird activity, String code) {
        // The network check comes first; a new check task is then created only if none is pending.
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showNetworkError(activity);
        } else if (activity.checkAccountTask == null) {
            activity.checkAccountTask = new UpdateNameCaptchaTask2(activity);
            activity.checkAccountTask.execute(code);
        }
    }

    @Override
    public void updateResendLabels(boolean stopped) {
        // The voice-code link appears only for a current account without "@", when NetworkUtils2
        // does not hide it and the country code is "+86".
        if (!currentAccount.contains("@") && !NetworkUtils2.isVoiceCodeHidden(this)) {
            if (CountryCodeUtil.getCountryCode().equals("+86")) {
                voiceCodeView.setVisibility(View.VISIBLE);
                voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
                String text;
                String mark;
                if (useSmsCode) {
                    text = getString(ResourceUtil.getResourceId(this, "string", "no_getverifycode"));
                    mark = getString(ResourceUtil.getResourceId(this, "string", "common_msg_voicecode"));
                } else {
                    text = getString(ResourceUtil.getResourceId(this, "string", "no_getvoicecode"));
                    mark = getString(ResourceUtil.getResourceId(this, "string", "common_msg_smscode"));
                }
                SpannableString spannableString = new SpannableString(text + mark);
                // Only the appended mark is clickable: for text of length 10 and a mark of length
                // 4, the span covers 10 to 14 and triggers UpdateNameNextClickListener.
                int start = text.length();
                int end = spannableString.length();
                spannableString.setSpan(new ColorClickableSpan(new UpdateNameNextClickListener(this), "#2196F3"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                voiceCodeView.setText(spannableString);
            }
        }
        // The resend label follows useSmsCode whether or not the voice-code link was shown.
        if (useSmsCode) {
            resendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_recode"));
        } else {
            resendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_revoicecode"));
        }
    }

    /**
     * Only one verify task runs at a time; the captcha and its key go to execute in that order.
     */
    static void runVerifyCodeTask(UpdateAccountNameActivityStepThird activity, String captcha, String captchaKey) {
        if (activity.verifyCodeTask == null) {
            activity.verifyCodeTask = new VerifyCodeTask2(activity);
            activity.verifyCodeTask.execute(captcha, captchaKey);
        }
    }
}
