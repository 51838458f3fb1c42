/*
 * Code entry step of identity verification for the name in the "account" extra, reached from
 * IdAuthActivty. onCreate reuses common_layout, writes a subtitle naming where the code was sent
 * and starts a CountDownHelper on the resend text. It registers IdAuthCodeWatcher on the input and
 * IdAuthCodeListener on the VerificationView. Resend taps either run ImageCodeCheckTask or open
 * the image-code dialog, depending on voiceMode. startVerifyTask runs VoiceCodeTask6,
 * openSafeQuestion moves on to SafeQuestionActivity, and onDestroy cancels both task fields.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

public class IdAuthActivtySecond extends BaseActivity implements View.OnClickListener,
        ResendStateListener {
    private ImageView backIcon;
    private TextView titleView;
    TextView subtitleView;
    private Button submitButton;
    EditText codeInput;
    TextView voiceCodeView;
    private VerificationView verificationView;
    private RelativeLayout verifyLayout;
    private TextView resendView;
    private TextView changeAccountView;

    String account;
    CountDownHelper countDownTimer;
    ImageCodeCheckTask resendTask;
    ImgDialogUtils dialogUtils;
    /**
     * Read from "current_account" and "subUname", and passed unchanged to SafeQuestionActivity by
     * openSafeQuestion.
     */
    String currentAccount;
    String bindDeputyAccount;
    boolean isSubuser;
    VoiceCodeTask6 verifyTask;
    String unusedValue;
    String unusedText;
    private long lastClickTime;
    /**
     * Starts true and decides both the resend action in onClick and the texts chosen in
     * updateSendHints.
     */
    boolean voiceMode = true;

    /**
     * Uses the same guard as the resend tap: a new ImageCodeCheckTask is only created when
     * resendTask is null.
     */
    static void requestSmsCode(IdAuthActivtySecond second) {
        if (second.resendTask == null) {
            second.resendTask = new ImageCodeCheckTask(second);
            second.resendTask.execute();
        }
    }

    /**
     * Shows the image-code dialog first and then sets a fresh ImgDialogCallback on it.
     */
    static void showImgDialog(IdAuthActivtySecond second) {
        second.dialogUtils.show();
        second.dialogUtils.setCallback(new ImgDialogCallback(second));
    }

    /**
     * Same guard as requestSmsCode, so no second task starts while resendTask is set.
     */
    static void retrySmsCode(IdAuthActivtySecond second) {
        if (second.resendTask == null) {
            second.resendTask = new ImageCodeCheckTask(second);
            second.resendTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both guards run before dispatch. isRapidClick also records the time of an accepted
        // click.
        if (isRapidClick()) return;
        if (isFinishing()) return;

        int id = v.getId();
        if (id == ResourceUtil.getResourceId(this, "id", "iv_back")) {
            onBackPressed();
        } else if (id == ResourceUtil.getResourceId(this, "id", "tv_resend")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // With voiceMode true the tap starts ImageCodeCheckTask. Otherwise it opens the
            // image-code dialog with a new ImgDialogCallback each time.
            if (voiceMode) {
                // 发送短信验证码
                if (resendTask == null) {
                    resendTask = new ImageCodeCheckTask(this);
                    resendTask.execute();
                }
            } else {
                // 发送语音验证码
                dialogUtils.show();
                dialogUtils.setCallback(new ImgDialogCallback(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getPrefixedResourceId(this, "layout", "common_layout"));

        Intent mIntent = this.getIntent();
        currentAccount = mIntent.getStringExtra("current_account");
        bindDeputyAccount = mIntent.getStringExtra("subUname");
        account = mIntent.getStringExtra("account");
        isSubuser = mIntent.getBooleanExtra("isSubuser",false);
        LogUtil2.debug("IdAuthActivtySecond", "account:" + account);
        // Without "account" neither the subtitle nor the tasks have a target, so the screen closes
        // at once.
        if (account == null) {
            finish();
            return;
        }

        // 顶部标题
        titleView = findViewById(ResourceUtil.getResourceId(this, "id","tv_title"));
        subtitleView = findViewById(ResourceUtil.getResourceId(this, "id","tv_subtitle"));
        backIcon = findViewById(ResourceUtil.getResourceId(this, "id","iv_back"));
        backIcon.setOnClickListener(this);
        resendView = findViewById(ResourceUtil.getResourceId(this, "id", "tv_resend"));
        resendView.setOnClickListener(this);
        voiceCodeView = findViewById(ResourceUtil.getResourceId(this, "id", "tv_voice_code"));
        codeInput = findViewById(ResourceUtil.getResourceId(this, "id", "et_common_input"));
        submitButton = findViewById(ResourceUtil.getResourceId(this, "id", "bt_common_button"));
        submitButton.setVisibility(View.GONE);

        // 根据账号类型设置提示
        titleView.setText(ResourceUtil.getPrefixedResourceId(this,"string","verifycode_common"));
        // The "@" placeholder in the string resource is replaced by the target: the email as
        // given, or the phone number with the country code in front, such as "+86" followed by the
        // digits. String.replace makes one pass, so an "@" inside an inserted email is not
        // replaced again.
        if (account.contains("@")) {
            subtitleView.setText(getString(ResourceUtil.getPrefixedResourceId(this,"string","verify_lenovo_email_tips")).
                    replace("@",account));
        } else {
            subtitleView.setText(getString(ResourceUtil.getPrefixedResourceId(this,"string","string_phone_sms_code")).
                    replace("@", CountryCodeUtil.getCountryCode() + account));
        }
        codeInput.setHint(ResourceUtil.getPrefixedResourceId(this,"string","login_smscode_hint"));
        // Numeric keyboard, and a 6-character cap on the code.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(6);
        codeInput.setFilters(filters);
        resendView.setVisibility(View.VISIBLE);

        dialogUtils = new ImgDialogUtils(this);
        // Built after resendView is found and made visible, then attached to this activity and
        // started.
        countDownTimer = new CountDownHelper(resendView, 60000, 1000,
                false, this);
        countDownTimer.attach(this);
        countDownTimer.start();

        codeInput.addTextChangedListener(new IdAuthCodeWatcher(this));

        // 验证码输入框
        verificationView = findViewById(ResourceUtil.getResourceId(this, "id", "verify_code"));
        verificationView.setVisibility(View.VISIBLE);
        verifyLayout = findViewById(ResourceUtil.getResourceId(this, "id", "rl_common_rl"));
        // The generic input row of common_layout is hidden and the VerificationView is shown
        // instead. changeAccountView is INVISIBLE rather than GONE, so it still takes up its
        // space.
        verifyLayout.setVisibility(View.GONE);
        changeAccountView = findViewById(ResourceUtil.getResourceId(this, "id", "tv_change_account"));
        changeAccountView.setVisibility(View.INVISIBLE);
        verificationView.setOnListener(new IdAuthCodeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
        }
        if (resendTask != null) {
            resendTask.cancel(true);
            resendTask = null;
        }
    }

    /**
     * Same debounce as the other screens. After an accepted tap, a tap 900 ms later is ignored and
     * leaves lastClickTime unchanged, so a tap at 1100 ms is accepted.
     */
    final boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - lastClickTime);
        if (timeD < 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Forwards every identity field plus the entered code, with request code 1. A RESULT_OK from
     * that screen comes back through onActivityResult.
     */
    static void openSafeQuestion(IdAuthActivtySecond second, String verifyCode) {
        Intent intent = new Intent(second, SafeQuestionActivity.class);
        intent.putExtra("current_account", second.currentAccount);
        intent.putExtra("subUname", second.bindDeputyAccount);
        intent.putExtra("account", second.account);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("isSubuser", second.isSubuser);
        second.startActivityForResult(intent, 1);
    }

    @Override
    public void updateSendHints(boolean enableSend) {
        if (!account.contains("@")) {
            if (!NetworkUtils2.isConnected(this)) {
                // The clickable hint is only built for phone accounts (no "@") whose country code
                // is "+86", inside the NetworkUtils2.isConnected check above.
                if (CountryCodeUtil.getCountryCode().equals("+86")) {
                    voiceCodeView.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is what lets the ClickableSpan set below receive taps.
                    voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView view = voiceCodeView;
                    IdAuthClickListener clk = new IdAuthClickListener(this);
                    String t1;
                    String t2;
                    if (voiceMode) {
                        t1 = getString(ResourceUtil.getPrefixedResourceId(this,
                                "string", "no_getverifycode"));
                        t2 = getString(ResourceUtil.getPrefixedResourceId(this,
                                "string", "common_msg_voicecode"));
                    } else {
                        t1 = getString(ResourceUtil.getPrefixedResourceId(this,
                                "string", "no_getvoicecode"));
                        t2 = getString(ResourceUtil.getPrefixedResourceId(this,
                                "string", "common_msg_smscode"));
                    }
                    SpannableString span = new SpannableString(t1 + t2);
                    // Only t2 is clickable, because the span runs from t1.length() to the end.
                    // With a 12-character t1 and a 4-character t2 it covers 12 to 16, tinted
                    // #2196F3 and routed to IdAuthClickListener.
                    int st = t1.length();
                    int ed = span.length();
                    ColorClickableSpan cs = new ColorClickableSpan(clk, "#2196F3");
                    span.setSpan(cs, st, ed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(span);
                }
            }
        }
        // The resend label follows voiceMode: common_msg_recode when true, common_msg_revoicecode
        // otherwise.
        if (voiceMode) {
            resendView.setText(ResourceUtil.getPrefixedResourceId(this, "string",
                    "common_msg_recode"));
        } else {
            resendView.setText(ResourceUtil.getPrefixedResourceId(this, "string",
                    "common_msg_revoicecode"));
        }
    }

    /**
     * Runs at most one VoiceCodeTask6, with code and extra as its two parameters.
     */
    static void startVerifyTask(IdAuthActivtySecond second, String code, String extra) {
        if (second.verifyTask == null) {
            second.verifyTask = new VoiceCodeTask6(second);
            second.verifyTask.execute(code, extra);
        }
    }
}
