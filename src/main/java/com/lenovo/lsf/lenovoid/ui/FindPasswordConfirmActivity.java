/*
 * Shows the verification-code step of password recovery and lets the user ask for a new code.
 * onCreate fills the subtitle with the target address, starts a 60-second resend countdown and
 * routes code entry through a VerificationView. A resend goes straight to CaptchaRequestTask2 in
 * SMS mode, or first through an image captcha dialog otherwise. Each countdown state change
 * redraws the resend label and, for mainland China phone numbers, a link that switches between SMS
 * and voice codes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

/**
 * 找回密码的验证码页面
 */
public class FindPasswordConfirmActivity extends BaseActivity implements
		View.OnClickListener, ResendStateListener {
	
	TextView subtitleView;
	CountDownHelper resendTimer;
	TextView voiceCodeView;
	private ImageView backButton;
	EditText codeInput;
	private Button confirmButton;
	private TextView titleView;
	private ImageView logoView;
	TextView resendView;
	String extraAccount;
	String extraPassword;
	boolean isBinding;
	private long lastClickTime;
	
	/**
	 * Starts true; when false, resend goes through the image captcha dialog and the link offers
	 * the SMS code instead of the voice code.
	 */
	boolean smsMode = true;
	
	String accountName;
	String password;
	String requestId;
	ImgDialogUtils imgDialogUtils;
	
	String appPackageName;
	
	private VerificationView verificationView;
	private RelativeLayout rootLayout;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 3 is relayed to this screen's caller with its data and closes it; result 140 is
		// treated as a wrong captcha, showing a toast and taking a non-null "pwd" extra as the
		// stored password.
		if (resultCode == 3) {
			this.setResult(3, data);
			this.finish();
		}else if(resultCode == 140){
			ResourceUtil.showToast(this, ResourceUtil.getIdentifier(this, "string", "com_lenovo_lsf_string_wrong_captcha"));
			String reason = data.getStringExtra("pwd");
			if(reason!= null)
				password = reason;
		}
	}

	@Override
	public void onClick(View v) {
		
		if(isRapidClick()){
			return;
		}
		
		if (v.getId() == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
			super.onBackPressed();
		}else if(v.getId() == ResourceUtil.getIdentifier(this, "id", "tv_resend")){
			if (!ResourceUtil.isNetworkAvailable(this)) {
				ResourceUtil.showNetworkError(this);
				return;
			}
			
			// In SMS mode a new code is requested with no captcha values; otherwise the image
			// captcha dialog opens and its FindPasswordListener carries the request on.
			if(smsMode){
				// 再次发送验证码
				requestVerifyCode(null, null);
			}else{
				imgDialogUtils.show();
				imgDialogUtils.setListener(new FindPasswordListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
		accountName = getIntent().getStringExtra("current_account");
		requestId = getIntent().getStringExtra("rid");
		appPackageName = getIntent().getStringExtra("appPackageName");
		isBinding = getIntent().getBooleanExtra("isBinding", false);
		
		titleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
    	subtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
		backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
		backButton.setOnClickListener(this);
		logoView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_lenovo_logo"));
		logoView.setVisibility(View.VISIBLE);
		resendView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_resend"));
		resendView.setOnClickListener(this);
		voiceCodeView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_voice_code"));
		codeInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
		confirmButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
		confirmButton.setVisibility(View.GONE);
		titleView.setText(ResourceUtil.getResourceId(this, "string", "verifycode_common"));
		// The '@' in the subtitle template is replaced by the address: the email as given, or the
		// country code put before a phone number, e.g. +86 and 5551234 give +865551234.
		if (!TextUtils.isEmpty(accountName)) {
			if (accountName.contains("@")) {
				subtitleView.setText(getString(ResourceUtil.getResourceId(this, "string", "verify_lenovo_email_tips"))
	                    .replace("@", accountName));
			} else {
				subtitleView.setText(getString(ResourceUtil.getResourceId(this, "string", "string_phone_sms_code"))
						.replace("@", CountryCodeUtil.getCountryCode() + accountName));
			}
		}
		subtitleView.setVisibility(View.VISIBLE);
		codeInput.setHint(ResourceUtil.getResourceId(this, "string", "login_smscode_hint"));
		confirmButton.setVisibility(View.GONE);
		resendView.setVisibility(View.VISIBLE);
		
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only, at most six.
        codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		// Counts down 60 seconds in one-second ticks on the resend view; this activity is the
		// ResendStateListener, so onCountDownStateChanged redraws the labels.
		resendTimer = new CountDownHelper(resendView,
		        60000L, 1000L, false, this);
	    resendTimer.start();
	    resendTimer.bind(this);
	    imgDialogUtils = new ImgDialogUtils(this);
	    new ProgressDialog(this);
		codeInput
				.addTextChangedListener(new CaptchaInputWatcher(this));
		// The plain input row of common_layout is hidden; code entry goes through VerificationView
		// and its FindPasswordCaptchaListener instead.
		rootLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl"));
		rootLayout.setVisibility(View.GONE);
		verificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(this, "id", "verify_code"));
		verificationView.setVisibility(View.VISIBLE);
		verificationView.setOnListener(new FindPasswordCaptchaListener(this));
	}
	/**
	 * Each field keeps its task while set; the start methods do nothing when it is non-null, and
	 * onDestroy cancels and clears both.
	 */
	CaptchaRequestTask2 sendCodeTask;
	VoiceCodeTask2 verifyTask;
	@Override
	protected void onDestroy() {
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 只在没有正在执行的校验任务时启动新的任务
	static void startVerifyTask(FindPasswordConfirmActivity activity, String code, String captchaKey) {
		if (activity.verifyTask == null) {
			activity.verifyTask = new VoiceCodeTask2(activity);
			activity.verifyTask.execute(code, captchaKey);
		}
	}

	final boolean isRapidClick(){
		long currentTime = System.currentTimeMillis();
	    // The timestamp moves only on accepted clicks, so a click every 500 ms is let through at
	    // 0, 1000, 2000 ms and so on.
	    boolean isClickTooRapid = Math.abs(currentTime - lastClickTime) < 1000L;
	    if (isClickTooRapid) {
	        return true;
	    }
	    lastClickTime = currentTime;
	    return false;
	}
	
	final void requestVerifyCode(String validateCode, String captchaKey) {
	    // Null captcha values mean a plain resend; a request while a task is still held is
	    // ignored.
	    if (sendCodeTask == null) {
	        sendCodeTask = new CaptchaRequestTask2(this);
	        sendCodeTask.execute(validateCode, captchaKey);
	    }
	}
	
	@Override
    public void onCountDownStateChanged(boolean isDown) {
        //非邮箱且为中国手机号
		if (!accountName.contains("@") 
		        && !NetworkUtils2.isRestricted(this)
		        && CountryCodeUtil.getCountryCode().equals("+86")) {
        voiceCodeView.setVisibility(View.VISIBLE);
        //使TextView中的链接可以点击
        voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
        FindPasswordConfirmClickListener voiceCodeClickListener = new FindPasswordConfirmClickListener(this);
        String text1;
        String text2;
        if(smsMode){
        	 text1 = getString(ResourceUtil.getResourceId(this, "string", "no_getverifycode"));
             text2 = getString(ResourceUtil.getResourceId(this, "string", "common_msg_voicecode"));
        }else{
        	 text1 = getString(ResourceUtil.getResourceId(this, "string", "no_getvoicecode"));
             text2 = getString(ResourceUtil.getResourceId(this, "string", "common_msg_smscode"));
        }
        SpannableString ss = new SpannableString(text1 + text2);
        // Only the second string is clickable: a 10-character prompt followed by 4-character link
        // text gives a span from 10 to 14.
        int start = text1.length();
        int end = ss.length();
        ColorClickableSpan clickableSpan = new ColorClickableSpan(voiceCodeClickListener, "#2196F3");
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceCodeView.setText(ss);
		}
		
		// The resend label follows smsMode whether or not the link above was shown.
		if(smsMode){
			resendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_recode"));
		}else{
			resendView.setText(ResourceUtil.getResourceId(this, "string", "common_msg_revoicecode"));
		}
    }
}
