/*
 * Shows a screen where the user types a verification code for an account passed in through the
 * intent, and sends the finished code to a BindAccountTask. The intent extras "currentAccount" and
 * "subAccount" are both required; if either is missing, the activity finishes before building any
 * view. A resend countdown starts as soon as the screen is built. A resend click either starts a
 * SafemailCodeTask directly or, when useVoiceCode is false, first shows an image-code dialog whose
 * callback starts that same task. Each task field doubles as a guard: its start method creates a
 * task only while the field is null, and onDestroy cancels and clears all three.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

public class SetSafemailOrBindPhoneNumConfirmActivity extends BaseActivity implements View.OnClickListener, ResendStateListener {

    private RelativeLayout mContentLayout;
    private ImageView mBackView;
    private TextView mTitleView;
    TextView mSubtitleView;
    private VerificationView mVerificationView;
    private Button mConfirmButton;

    /**
     * Countdown bound to mResendView; this activity is both its ResendStateListener and the source
     * of its labels.
     */
    CountDownHelper mTimer;
    String mTargetAccount;
    String mOldPassword;
    String mAccount;
    String mCaptcha;
    String mVoiceAccount;
    /**
     * The three task fields are checked for null before a new task is built, so a second request
     * while one is held is dropped.
     */
    SafemailCodeTask resendTask;
    BindAccountTask verifyTask;
    VoiceCodeTask submitTask;

    private TextView mResendView;
    TextView mVoiceCodeView;

    private long lastClickTime = 0;
    /**
     * Chooses the resend path (true means a direct request, false means the image-code dialog
     * first) and which pair of labels updateResendLabels shows.
     */
    boolean useVoiceCode = true;

    ImgDialogUtils imgDialogUtils;
    /**
     * Stored value under key "TgtData" for mTargetAccount, read at creation and re-read before
     * every resend request.
     */
    String tgtData;
    // The image-captcha answer and key for the next resend.
    String extraAccount;
    String extraValue;

     /**
      * Receives the image-dialog answer; the typed code itself is not used here, only the fact
      * that the user submitted.
      */
     class ImgCodeCallback implements IImgCodeListener {
        ImgCodeCallback() {
        }

        @Override
        public void onSubmit( String imgCode) {
            if (!ResourceUtil.isNetworkAvailable(SetSafemailOrBindPhoneNumConfirmActivity.this)) {
                ResourceUtil.showNoNetworkToast(SetSafemailOrBindPhoneNumConfirmActivity.this);
                // When offline, the dialog is prepared again rather than sending, so the user
                // stays on the image-code step.
                imgDialogUtils.prepareDialog();
            } else {
                requestVerifyCode();
            }
        }
    }

    @Override // android.app.Activity
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        // "bindAccountName" may be null; only the first two extras are checked below.
        mTargetAccount = getIntent().getStringExtra("currentAccount");
        mAccount = getIntent().getStringExtra("subAccount");
        mVoiceAccount = getIntent().getStringExtra("bindAccountName");
        
        getIntent().getBooleanExtra("toSet", false);
        // Both values are dereferenced later (contains, replace), so the screen cannot run without
        // them.
        if (this.mTargetAccount == null || this.mAccount == null) {
            finish();
            return;
        }
        this.tgtData = PreferenceStore.getInstance().getValue(this, "TgtData", this.mTargetAccount);
        this.mTitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
        this.mSubtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
        this.mBackView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
        this.mBackView.setOnClickListener(this);
        this.mResendView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_resend"));
        this.mResendView.setOnClickListener(this);
        this.mVoiceCodeView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_voice_code"));
        // Looked up only so the shared layout resolves; input goes through the VerificationView
        // instead.
        EditText mInputEditText = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        this.mConfirmButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        // Code entry goes through the VerificationView, so
        // the shared layout's button and input row are hidden.
        this.mConfirmButton.setVisibility(View.GONE);
        this.imgDialogUtils = new ImgDialogUtils(this);
        this.mVerificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(this, "id", "verify_code"));
        this.mVerificationView.setVisibility(View.VISIBLE);
        this.mContentLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl"));
        this.mContentLayout.setVisibility(View.GONE);
        this.mTitleView.setText(ResourceUtil.getResourceId(this, "string", "verifycode_common"));
        // Every "@" in the chosen string is replaced by the account. With a target account that
        // contains "@", the SMS text is used and prefixed with the country code, e.g. "+86" and
        // "13800000000" give "+8613800000000"; otherwise the email text gets mAccount alone.
        if (this.mTargetAccount.contains("@")) {
            this.mSubtitleView.setText(getString(ResourceUtil.getResourceId(this, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + this.mAccount));
        } else {
            this.mSubtitleView.setText(getString(ResourceUtil.getResourceId(this, "string", "verify_lenovo_email_tips")).replace("@", this.mAccount));
        }
        this.mResendView.setVisibility(View.VISIBLE);
        // The countdown is built with 60000L and 1000L and is started at once, so resend is not
        // available right after opening.
        this.mTimer = new CountDownHelper(this.mResendView, 60000L, 1000L, false, this);
        this.mTimer.setListener(this);
        this.mTimer.start();
        this.mVerificationView.setOnListener(new VerificationView.OnVerificationViewListener() {

			@Override
			public void onFinish(String password,
					TextView[] passwordTextViews) {
				// The code is saved before the network check, so it is kept even when the request
				// is refused offline.
				SetSafemailOrBindPhoneNumConfirmActivity.this.mCaptcha = password;
                if (!ResourceUtil.isNetworkAvailable(SetSafemailOrBindPhoneNumConfirmActivity.this)) {
                    ResourceUtil.showNoNetworkToast(SetSafemailOrBindPhoneNumConfirmActivity.this);
                } else {
                    SetSafemailOrBindPhoneNumConfirmActivity.this.startVerifyTask(password);
                }
			}
		});
    }

    @Override
    protected void onDestroy() {
        // Cancelling with true may interrupt running work; fields are nulled so no reference to a
        // task outlives the activity.
        LogUtil2.info("SetSafemailOrBindPhoneNumConfirmActivity", "void onDestroy()");
        try {
            if (this.resendTask != null) {
                this.resendTask.cancel(true);
                this.resendTask = null;
            }
            if (this.submitTask != null) {
                this.submitTask.cancel(true);
                this.submitTask = null;
            }
            if (this.verifyTask != null) {
                this.verifyTask.cancel(true);
                this.verifyTask = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onClick( View v) {
    	
        // isRapidClick runs first and records the click time as a side effect; clicks while the
        // activity is finishing are ignored.
        if (isRapidClick() || isFinishing()) {

        	return;
        }
        int id = v.getId();
        // Ids are resolved by name at runtime through ResourceUtil, which is why this is an
        // if/else chain rather than a switch.
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
        	onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_resend")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
               ResourceUtil.showNoNetworkToast(this);
            } else if (useVoiceCode) {
                    requestVerifyCode();
             } else {
                    this.imgDialogUtils.prepareDialog();
                    this.imgDialogUtils.showDialog(new ImgCodeCallback());
            }
        }
    }

    /**
     * Single-flight: while resendTask is non-null a new request does nothing. tgtData is re-read
     * from the store just before the task is created.
     */
    final void requestVerifyCode() {
        if (this.resendTask == null) {
            this.tgtData = PreferenceStore.getInstance().getValue(this, "TgtData", this.mTargetAccount);
            this.resendTask = new SafemailCodeTask(this);
            this.resendTask.execute(new Void[0]);
        }
    }

    // Ignores a click that follows the previous one within a second
    final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Math.abs also treats a clock that jumped backwards by under a second as rapid. A
        // rejected click does not move lastClickTime, e.g. an accepted click at 10000 followed by
        // clicks at 10500 and 10900 rejects both, and a click at 11000 is accepted.
        if (Math.abs(currentTime - this.lastClickTime) < 1000) {
            return true;
        }
        this.lastClickTime = currentTime;
        return false;
    }

    /**
     * Prepares the dialog before showing it, the same order used by the resend click.
     */
    void showImgCodeDialog() {
        this.imgDialogUtils.prepareDialog();
        this.imgDialogUtils.showDialog(new ImgCodeCallback());
    }

    @Override // com.lenovo.lsf.lenovoid.utility.ResendStateListener
    public void updateResendLabels( boolean z) {
        // The voice code link is only offered for phone numbers with the +86 country code
        if (!this.mAccount.contains("@") && !NetworkUtils2.isOversea(this) && CountryCodeUtil.getCountryCode().equals("+86")) {
            this.mVoiceCodeView.setVisibility(View.VISIBLE);
            // LinkMovementMethod is required for the ClickableSpan below to receive taps.
            this.mVoiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
            TextView txvEnsure = this.mVoiceCodeView;
            ConfirmClickListener listener = new ConfirmClickListener(this);
            String first;
            String last;
            // The label pair swaps with useVoiceCode: SMS-not-received text plus a voice-code
            // link, or voice-not-received text plus an SMS link.
            if (this.useVoiceCode) {
                first = getString(ResourceUtil.getResourceId(this, "string", "no_getverifycode"));
                last = getString(ResourceUtil.getResourceId(this, "string", "common_msg_voicecode"));
            } else {
                first = getString(ResourceUtil.getResourceId(this, "string", "no_getvoicecode"));
                last = getString(ResourceUtil.getResourceId(this, "string", "common_msg_smscode"));
            }
            SpannableString text = new SpannableString(first + last);
            int start = first.length();
            int end = text.length();
            // Only the second part is clickable, e.g. first of length 10 and last of length 4 give
            // a span from 10 to 14.
            text.setSpan(new ColorClickableSpan(listener, "#2196F3"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txvEnsure.setText(text);
        }
        // The resend label follows the same flag as the link text above.
        if (this.useVoiceCode) {
            this.mResendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_recode"));
            return;
        }
        this.mResendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_revoicecode"));
    }

    /**
     * Single-flight like the other starters; the two strings are handed to VoiceCodeTask in this
     * order.
     */
    void startSubmitTask(String first, String second) {
        if (this.submitTask == null) {
            this.submitTask = new VoiceCodeTask(this);
            this.submitTask.execute(new String[]{first, second});
        }
    }

    /**
     * The code is passed to the task's constructor. If a verifyTask is still held, a second
     * completed entry is ignored.
     */
    void startVerifyTask(String code) {
        if (this.verifyTask == null) {
            this.verifyTask = new BindAccountTask(this, code);
            this.verifyTask.execute(new Void[0]);
        }
    }
}
