/*
 * Shows the SMS-code entry screen of phone registration for the number in current_account,
 * starting a 60-second resend countdown on open. submitRegistration opens
 * RegistByPhoneActivityThirdStep with the normalized number from accountEdit, the code from
 * captchaInput and any password kept from a failed try. The resend label and the tv_voice_code
 * link choose, by isSmsMode, between PhoneSmsCodeTask for SMS and VoiceCodeTask3 for a voice call;
 * the voice call first passes through an image captcha in ImgDialogUtils. Each task field is null
 * while none is held and blocks a second start of its kind.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

/**
 * Second step of phone registration: the SMS code sent by the first step is typed here (or sent
 * again, by SMS or voice); a complete code opens the password step.
 */
public class RegistByPhoneActivitySecondStep extends BaseActivity implements View.OnClickListener,
        ResendStateListener {
    /**
     * Time of the last accepted click, read and written only by isRepeatClick.
     */
    private long lastClickTime;
    /**
     * accountEdit and phoneInput are the same hidden field holding the number.
     */
    EditText accountEdit;
    EditText phoneInput;
    String phoneNumber;
    EditText captchaInput;
    /**
     * Password returned with result 140 from the third step; it is null until then and is passed
     * back on the next try.
     */
    String password;
    String rid;
    String appPackageName;
    /**
     * Image-captcha answer and key for the next SMS send; sendVerifyCode clears both.
     */
    String captchaCode;
    String captchaKey;
    /**
     * codeCallback and imgDialogUtils refer to the same ImgDialogUtils instance.
     */
    ImgDialogUtils codeCallback;
    ImgDialogUtils imgDialogUtils;
    CountDownHelper countDownTimer;
    TextView countdownView;
    TextView hintView;
    TextView resendLayout;
    /**
     * Selects the channel the resend label uses; the tv_voice_code link uses the other one.
     */
    boolean isSmsMode = true;
    // The first step has already sent a code before opening this screen.
    boolean verifyCodeSent = true;
    PhoneSmsCodeTask smsCodeTask;
    VoiceCodeTask3 voiceCodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        rid = getIntent().getStringExtra("rid");
        appPackageName = getIntent().getStringExtra("appPackageName");
        phoneNumber = getIntent().getStringExtra("current_account");

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "verifycode_common"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_lenovo_logo")).setVisibility(View.VISIBLE);
        hintView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
        if (phoneNumber != null) {
            // The tip shows the number with its country-code prefix in place of every @.
            hintView.setText(getString(ResourceUtil.getResourceId(this, "string", "string_phone_sms_code"))
                    .replace("@", CountryCodeUtil.getCountryCodePrefix() + phoneNumber));
        }
        // The number stays in the hidden second field, where the code requests read it.
        accountEdit = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input_confirm"));
        accountEdit.setText(phoneNumber);
        phoneInput = accountEdit;
        findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl_confirm")).setVisibility(View.GONE);

        RelativeLayout codeLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl"));
        captchaInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        // The code field takes only digits, at most 6. Its own row is hidden a few lines below, so
        // VerificationView is what is visible.
        captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        captchaInput.setOnFocusChangeListener(new SecondStepFocusListener(this, codeLayout));
        captchaInput.addTextChangedListener(new RegistByPhoneCaptchaWatcher(this));
        codeLayout.setVisibility(View.GONE);
        VerificationView verificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(this, "id", "verify_code"));
        verificationView.setVisibility(View.VISIBLE);
        verificationView.setOnListener(new RegistByPhoneCaptchaListener(this));

        Button nextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        nextButton.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
        nextButton.setOnClickListener(new NextStepClickListener(this));
        // The Next button is hidden, though its click listener stays attached.
        nextButton.setVisibility(View.GONE);

        countdownView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_voice_code"));
        // LinkMovementMethod is what lets the clickable span set in updateResendLabels react to
        // taps.
        countdownView.setMovementMethod(LinkMovementMethod.getInstance());
        resendLayout = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_resend"));
        resendLayout.setVisibility(View.VISIBLE);
        resendLayout.setOnClickListener(this);
        imgDialogUtils = new ImgDialogUtils(this);
        codeCallback = imgDialogUtils;
        // 60 s before the code can be sent again, counted on the resend label.
        countDownTimer = new CountDownHelper(resendLayout, 60000L, 1000L, false, this);
        countDownTimer.bind(this);
        countDownTimer.start();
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
            // The code was wrong: the typed password is kept for the next try.
            if (data != null) {
                password = data.getStringExtra("pwd");
            }
            ResourceUtil.showToastByName(this, "string_wrong_captcha");
        }
    }

    @Override
    public void onClick(View v) {
        if (isRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (!ResourceUtil.isNetworkAvailable(this)) {
            ResourceUtil.showNetworkError(this);
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_resend")) {
            // In SMS mode the label resends an SMS code; otherwise it asks for the image captcha
            // before a voice code.
            if (isSmsMode) {
                sendVerifyCode();
            } else {
                showVoiceCaptcha();
            }
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_voice_code")) {
            // The link offers the other way of receiving the code.
            if (isSmsMode) {
                showVoiceCaptcha();
            } else {
                sendVerifyCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) keeps the pending code requests from reaching onPostExecute after the
        // screen is gone.
        if (smsCodeTask != null) {
            smsCodeTask.cancel(true);
            smsCodeTask = null;
        }
        if (voiceCodeTask != null) {
            voiceCodeTask.cancel(true);
            voiceCodeTask = null;
        }
        super.onDestroy();
    }

    private void showVoiceCaptcha() {
        // A voice code always goes through the image-captcha dialog first, with SecondStepCallback
        // set as its callback.
        imgDialogUtils.show();
        imgDialogUtils.setCallback(new SecondStepCallback(this));
    }

    /**
     * Returns true for a click within 1000 ms of the last accepted one. The time is recorded only
     * when a click is accepted, so a burst of taps cannot keep pushing the window forward.
     */
    final boolean isRepeatClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Clearing the answer first makes this send go out with no image-captcha answer.
     */
    void sendVerifyCode() {
        captchaCode = null;
        captchaKey = null;
        submitRegister();
    }

    // Sends the SMS code, with the image-captcha answer when one was asked for.
    void submitRegister() {
        // Only one SMS task runs at a time; the number is its single parameter.
        if (smsCodeTask == null) {
            smsCodeTask = new PhoneSmsCodeTask(this);
            smsCodeTask.execute(new String[]{phoneNumber});
        }
    }

    // action 0 shows the progress dialog with the named string, 1 dismisses it.
    void updateProgressDialog(int action, String stringName) {
        // Any action other than 0 or 1 does nothing; the string is looked up by name at call time.
        if (action == 0) {
            ProgressDialogUtil.show(this, ResourceUtil.getIdentifier(this, "string", stringName));
        } else if (action == 1) {
            ProgressDialogUtil.dismiss();
        }
    }

    // The image captcha for a voice code was answered.
    void onSecondStepResult(String captcha, String key) {
        // The captcha answer and key are the voice task's two parameters, in that order; a call
        // while a task is held is dropped.
        if (voiceCodeTask == null) {
            voiceCodeTask = new VoiceCodeTask3(this);
            voiceCodeTask.execute(new String[]{captcha, key});
        }
    }

    static void submitRegistration(RegistByPhoneActivitySecondStep step) {
        Intent intent = new Intent(step, RegistByPhoneActivityThirdStep.class);
        // The number is trimmed and passed through CountryCodeUtil.normalizeAccount. The code is
        // read from captchaInput, not from VerificationView.
        intent.putExtra("current_account", CountryCodeUtil.normalizeAccount(step.accountEdit.getText().toString().trim()));
        intent.putExtra("rid", step.rid);
        intent.putExtra("captcha", step.captchaInput.getText().toString().trim());
        // password is null on a first try and holds the kept value after a 140 result.
        intent.putExtra("pwd", step.password);
        intent.putExtra("appPackageName", step.appPackageName);
        step.startActivityForResult(intent, 1);
    }

    @Override
    public void updateResendLabels(boolean finished) {
        // The voice code is offered only for mainland numbers.
        if ("+86".equals(CountryCodeUtil.getCountryCode())) {
            String text1 = getString(ResourceUtil.getResourceId(this, "string", isSmsMode ? "no_getverifycode" : "no_getvoicecode"));
            String text2 = getString(ResourceUtil.getResourceId(this, "string", isSmsMode ? "common_msg_voicecode" : "common_msg_smscode"));
            // Only the second part is clickable: the span runs from text1.length() to the end. For
            // example, with text1 of 10 chars and text2 of 6, it covers indices 10 to 16.
            SpannableString link = new SpannableString(text1 + text2);
            link.setSpan(new ColorClickableSpan(this, "#2196F3"), text1.length(), link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownView.setText(link);
            countdownView.setVisibility(View.VISIBLE);
        }
        // The resend label names the current channel, whatever the country code.
        resendLayout.setText(ResourceUtil.getResourceId(this, "string", isSmsMode ? "common_msg_recode" : "common_msg_revoicecode"));
    }
}
