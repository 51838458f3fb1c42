/*
 * Collects the second factor for binding a third-party sign-in: an account containing "@" gets a
 * password and confirmation form, and any other account gets a verification-code form with a
 * resend countdown. The intent extras read in onCreate are copied, along with a verify code and
 * the saved password, into the intent that startFinalActivity sends to
 * AccountBindingRegistFinalActivity. That screen's result comes back through onActivityResult.
 * Background work runs in three task fields, and each field blocks a second start while it is
 * non-null. onDestroy cancels and clears all three.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.CommonUtils;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.userauth.SdkAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownListener;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.RegionUtil;
import com.lenovo.lsf.lenovoid.utility.ResendCountDownTimer;

/**
 * Implements CountDownListener so that the resend timer created in onCreate can call
 * onCountDownFinished on this activity.
 */
public class AccountBindingRegistActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

	String appKey;
	private TextView titleView;
	TextView subtitleView;
	private boolean passwordVisible = false;
	private boolean confirmPasswordVisible;
	private VerificationView verificationView;
	Button commonButton;
	private TextView resendView;
	TextView voiceCodeView;
	private ImageView backImage;
	private ImageView logoImage;
	private ImageView passwordToggle;
	private ImageView confirmPasswordToggle;
	EditText passwordInput;
	EditText confirmInput;

	STInfo accountInfo;
	String rid;
	String thirdPartyName;
	String halfName;
	String password;
	String currentAccount;
	String currentAccountName;
	/**
	 * This class clears these three task fields only in onDestroy, so in this code each one starts
	 * at most once per activity instance.
	 */
	AccountBindingTask2 submitTask;
	ImgCodeCheckTask2 sendSmsTask;
	VoiceCodeTask5 registerTask;

	private RelativeLayout rlCommon;
	private RelativeLayout rlCommonConfirm;

	/**
	 * Starts at 0, so the first click is never treated as repeated, because the current time is
	 * far more than one second after 0.
	 */
	private long lastClickTime;
	String tempText;
	/**
	 * Chooses between the SMS task and the image-code dialog when resend is tapped. It also picks
	 * the hint and link texts shown when the countdown ends.
	 */
	boolean isSmsMode = true;
	/**
	 * Set only from a result with code 140 and forwarded as the "pwd" extra by startFinalActivity.
	 */
	String savedPassword;
	ImgDialogUtils imgDialogUtils;
	String tempString;
	ResendCountDownTimer countDownTimer;

	/**
	 * Uses the same null guard as the resend click, so a task that is still held is not started a
	 * second time.
	 */
	static void startSendSmsTask(AccountBindingRegistActivity activity) {
		if (activity.sendSmsTask == null) {
			activity.sendSmsTask = new ImgCodeCheckTask2(activity);
			activity.sendSmsTask.execute(new String[0]);
		}
	}

	/**
	 * Shows the dialog first and then attaches a fresh callback bound to this activity.
	 */
	static void showImgCodeDialog(AccountBindingRegistActivity activity) {
		activity.imgDialogUtils.showDialog();
		activity.imgDialogUtils.setCallback(new AccountBindingCallback(activity));
	}

	/**
	 * Request code 8 is sent, but onActivityResult checks only the result code, not this request
	 * code.
	 */
	static void startFinalActivity(AccountBindingRegistActivity activity, String verifyCode) {
		Intent intent = new Intent(activity, AccountBindingRegistFinalActivity.class);
		intent.putExtra("current_account", activity.currentAccount);
		intent.putExtra("verifyCode", verifyCode);
		intent.putExtra("rid", activity.rid);
		intent.putExtra("thirdPartyName", activity.thirdPartyName);
		intent.putExtra("halfName", activity.halfName);
		intent.putExtra("pwd", activity.savedPassword);
		intent.putExtra("appkey", activity.appKey);
		activity.startActivityForResult(intent, 8);
	}

	static void showMessage(AccountBindingRegistActivity activity, int resId) {
		CommonUtils.showToast(activity, resId);
	}

	/**
	 * The two strings are passed in order as the task's execute arguments, and nothing runs while
	 * registerTask is non-null.
	 */
	static void startRegisterTask(AccountBindingRegistActivity activity, String first, String second) {
		if (activity.registerTask == null) {
			activity.registerTask = new VoiceCodeTask5(activity);
			activity.registerTask.execute(new String[]{first, second});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CommonUtils.getResourceId(this, "layout", "common_layout"));
		// The account-name source depends on which package hosts the screen. A null name ends the
		// activity before any view is bound.
		if ("com.lenovo.lsf.user".equals(getPackageName())) {
			currentAccountName = UserAuthHelper.getAccountName(this);
		} else {
			currentAccountName = SdkAuthHelper.getAccountName(this);
		}
		if (currentAccountName == null) {
			LogUtil.log("AccountBindingRegistActivity", "curAccountName == null");
			finish();
			return;
		}
		// Oversea regions are not served here: a short toast is shown and the screen closes before
		// reading the extras.
		if (RegionUtil.isOversea(this)) {
			LogUtil.log("AccountBindingRegistActivity", "oversea ");
			Toast.makeText(this, "oversea", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		currentAccount = getIntent().getStringExtra("current_account");
		rid = getIntent().getStringExtra("rid");
		thirdPartyName = getIntent().getStringExtra("thirdPartyName");
		halfName = getIntent().getStringExtra("halfName");
		appKey = getIntent().getStringExtra("appkey");

		titleView = (TextView) findViewById(CommonUtils.getIdentifier(this, "id", "tv_title"));
		subtitleView = (TextView) findViewById(CommonUtils.getIdentifier(this, "id", "tv_subtitle"));
		backImage = (ImageView) findViewById(CommonUtils.getIdentifier(this, "id", "iv_back"));
		backImage.setOnClickListener(this);
		resendView = (TextView) findViewById(CommonUtils.getIdentifier(this, "id", "tv_resend"));
		resendView.setOnClickListener(this);
		passwordInput = (EditText) findViewById(CommonUtils.getIdentifier(this, "id", "et_common_input"));
		commonButton = (Button) findViewById(CommonUtils.getIdentifier(this, "id", "bt_common_button"));
		commonButton.setOnClickListener(this);
		passwordToggle = (ImageView) findViewById(CommonUtils.getIdentifier(this, "id", "iv_common_img"));
		passwordToggle.setOnClickListener(this);
		logoImage = (ImageView) findViewById(CommonUtils.getIdentifier(this, "id", "iv_lenovo_logo"));
		logoImage.setVisibility(View.VISIBLE);
		voiceCodeView = (TextView)findViewById(CommonUtils.getIdentifier(this, "id", "tv_voice_code"));
		imgDialogUtils = new ImgDialogUtils(this);
		titleView.setText(CommonUtils.getResourceId(this, "string", "thirdbind_phone_email"));
        verificationView =  (VerificationView)findViewById(CommonUtils.getIdentifier(this, "id", "verify_code"));
        rlCommon = (RelativeLayout) findViewById(CommonUtils.getIdentifier(this, "id", "rl_common_rl"));

        confirmInput = (EditText) findViewById(CommonUtils.getIdentifier(this, "id", "et_common_input_confirm"));
        confirmPasswordToggle = (ImageView) findViewById(CommonUtils.getIdentifier(this, "id", "iv_common_img_confirm"));
        confirmPasswordToggle.setOnClickListener(this);
        rlCommonConfirm = (RelativeLayout) findViewById(CommonUtils.getIdentifier(this, "id", "rl_common_rl_confirm"));

		// The countdown totals 60000 ms and ticks every 1000 ms, so it runs for 60 seconds. It is
		// started only in the phone branch below.
		countDownTimer = new ResendCountDownTimer(resendView, 60000L, 1000L, false, this);
		countDownTimer.bind(this);
		// An "@" marks the account as email, which keeps the input row and adds a confirmation
		// field. Both fields are masked and limited to 20 characters, matching the upper bound of
		// the rule check in onClick.
		if(currentAccount.contains("@")){
			subtitleView.setText(CommonUtils.getResourceId(this, "string", "findpwd_subtitle3"));
			commonButton.setVisibility(View.VISIBLE);
			commonButton.setText(CommonUtils.getResourceId(this, "string", "thirdbind_bind_reg"));
			resendView.setVisibility(View.INVISIBLE);

			passwordToggle.setVisibility(View.VISIBLE);
			rlCommonConfirm.setVisibility(View.VISIBLE);
			confirmPasswordToggle.setVisibility(View.VISIBLE);

			passwordInput.setHint(CommonUtils.getResourceId(this, "string", "login_psw"));
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

			confirmInput.setHint(CommonUtils.getResourceId(this, "string", "sure_password"));
			confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			confirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

			passwordInput.addTextChangedListener(new BindingRegistWatcher(this));
	        confirmInput.addTextChangedListener(new AccountBindingWatcher(this));
		} else {
			countDownTimer.start();
			titleView.setText(CommonUtils.getResourceId(this, "string", "verifycode_common"));
			// Fills the "@" placeholder with the country code followed by the account. For
			// example, "+86" and "5551234" become "+865551234".
			subtitleView.setText(getString(CommonUtils.getResourceId(this, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + currentAccount));
			passwordInput.setHint(CommonUtils.getResourceId(this, "string", "login_smscode_hint"));
			rlCommon.setVisibility(View.GONE);
			commonButton.setVisibility(View.GONE);
			resendView.setText(CommonUtils.getResourceId(this, "string", "string_get_smscode"));
			resendView.setVisibility(View.VISIBLE);
			verificationView.setVisibility(View.VISIBLE);
			verificationView.setOnListener(new AccountBindingCodeListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK: success is passed back up and this screen closes too. 140 keeps the
		// returned password and reports a wrong captcha.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode == 140) {
			// Keeps the password returned by the next screen so that a retry sends it again as
			// "pwd".
			savedPassword = data.getStringExtra("pwd");
	        CommonUtils.showToast(this, CommonUtils.getResourceId(this, "string", "string_wrong_captcha"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Drops taps that come within one second of the previous accepted tap, and any tap after
		// finishing has begun.
		if(isRepeatedClick() || isFinishing())
			return;
		int id = view.getId();
		if (id == CommonUtils.getIdentifier(this, "id", "iv_back")) {
			super.onBackPressed();
		} else if (id == CommonUtils.getIdentifier(this, "id", "bt_common_button")) {
			password = passwordInput.getText().toString();
			boolean isPassowrdSame = false;
	        String passwd = passwordInput.getText().toString();
	        // The password must equal the confirmation and be non-empty before the network and the
	        // content rules are checked.
	        if((passwd.equals(confirmInput.getText().toString()))
	        		&& (passwd != "")
	        		&& (passwd.length() != 0)){
	        	isPassowrdSame = true;
	        }
	        if(!isPassowrdSame){
	            CommonUtils.showToast(this,
	            		CommonUtils.getResourceId(this, "string", "erro_password"));
	            return;
	        }
			if (!CommonUtils.isNetworkAvailable(this)) {
				CommonUtils.showNetworkError(this);
				return;
			}
			// Rejects whitespace at the start or end. For example, " abc" and "abc " both match
			// this pattern.
			if(CommonUtils.matches(password, "(^\\s+.*)|(.*\\s+$)")) {
				CommonUtils.showToastByName(this, "check_password_space_first_last");
				return ;
			}
			// The first pattern catches any character above the 0x00–0xff range. The second
			// catches any character outside the listed letters, digits, whitespace and symbols.
			if(CommonUtils.matches(password,"^.*[^\\x00-\\xff].*$")
					||CommonUtils.matches(password,"^.*[^a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-].*$")) {
				CommonUtils.showToastByName(this, "check_password_special");
				return ;
			}
			// Rejects a character repeated three or more times in a row, such as "aaa" or "111".
			if(CommonUtils.matches(password,"^.*(.)\\1{2,}.*$")) {
				CommonUtils.showToastByName(this, "check_password_repeat");
				return ;
			}
			// Requires 8–20 allowed characters. The lookaheads reject all-letter passwords and
			// ones that use only uppercase with digits, uppercase with symbols, lowercase with
			// digits, lowercase with symbols, or digits with symbols. For example, "abcd1234"
			// fails and "Abcd1234" passes.
			if(!CommonUtils.matches(password,"^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![a-z0-9]+$)(?![a-z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)[a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]{8,20}$")){
				CommonUtils.showToastByName(this, "check_password_rules");
				return ;
			}
			// A submit task is started only once all checks pass and no earlier submit task is
			// held.
			if (submitTask == null) {
				submitTask = new AccountBindingTask2(this);
				submitTask.execute(new Void[0]);
			}
		} else if (id == CommonUtils.getIdentifier(this, "id", "iv_common_img")) {
			// In email mode the icon toggles masking. In phone mode the same tap clears the input.
			if (currentAccount.contains("@")) {
				if (!passwordVisible) {
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				passwordVisible = !passwordVisible;
				if (passwordVisible) {
					passwordToggle.setBackgroundResource(CommonUtils.getIdentifier(this, "drawable", "com_lenovo_lsf_password_invisible_icon"));
				} else {
					passwordToggle.setBackgroundResource(CommonUtils.getIdentifier(this, "drawable", "com_lenovo_lsf_password_visible_icon"));
				}
				// Moves the caret back to the end after the transformation method is changed.
				passwordInput.setSelection(passwordInput.length());
			} else {
				passwordInput.setText("");
			}
		} else if (id == CommonUtils.getIdentifier(this, "id", "tv_resend")) {
			if (!CommonUtils.isNetworkAvailable(this)) {
				CommonUtils.showNetworkError(this);
				return;
			}
			// In SMS mode resend starts the SMS task, and a press while that task is held does
			// nothing. Otherwise it opens the image-code dialog with a new callback.
			if (isSmsMode) {
				if (sendSmsTask == null) {
					sendSmsTask = new ImgCodeCheckTask2(this);
					sendSmsTask.execute(new String[0]);
				}
			} else {
				imgDialogUtils.showDialog();
				imgDialogUtils.setCallback(new AccountBindingCallback(this));
			}
		} else if (id == CommonUtils.getIdentifier(this, "id", "iv_common_img_confirm")) {
			if (currentAccount.contains("@")) {
				if (confirmPasswordVisible) {
					confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					confirmPasswordToggle.setBackgroundResource(CommonUtils.getResourceId(this, "drawable", "password_visible_icon"));
					confirmPasswordVisible = false;
				} else {
					confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					confirmPasswordToggle.setBackgroundResource(CommonUtils.getResourceId(this, "drawable", "password_invisible_icon"));
					confirmPasswordVisible = true;
				}
				confirmInput.setSelection(confirmInput.getText().length());
			} else {
				passwordInput.setText("");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Each pending task is cancelled with interruption and its field cleared before the base
		// class tears down the activity.
		if (submitTask != null) {
			submitTask.cancel(true);
			submitTask = null;
		}
		if (sendSmsTask != null) {
			sendSmsTask.cancel(true);
			sendSmsTask = null;
		}
		if (registerTask != null) {
			registerTask.cancel(true);
			registerTask = null;
		}
		super.onDestroy();
	}

	// Treats clicks within one second of the previous one as repeated
	final boolean isRepeatedClick() {
		long l = System.currentTimeMillis();
		if (Math.abs(l - lastClickTime) < 1000L)
			return true;
		lastClickTime = l;
		return false;
	}

	@Override
	public void onCountDownFinished(boolean isSubmit) {
		// The alternate-channel link is offered only when the region is not oversea and the
		// country code is "+86".
		if (!RegionUtil.isOversea(this) && CountryCodeUtil.getCountryCode().equals("+86")) {
			voiceCodeView.setVisibility(View.VISIBLE);
			voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
			TextView textview = voiceCodeView;
			BindingRegistClickListener bindingRegistClickListener = new BindingRegistClickListener(this);
			String hintText;
			String linkText;
			if(isSmsMode){
				hintText = getString(CommonUtils.getResourceId(this, "string", "no_getverifycode"));
				linkText = getString(CommonUtils.getResourceId(this, "string", "common_msg_voicecode"));
			}else{
				 hintText = getString(CommonUtils.getResourceId(this, "string", "no_getvoicecode"));
				 linkText = getString(CommonUtils.getResourceId(this, "string", "common_msg_smscode"));
			}
			// Only the link part after the hint text can be clicked; with
			// SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not join the span.
			SpannableString text = new SpannableString(hintText+linkText);
			// The span starts right after the hint. For example, a 10-character hint and a
			// 4-character link give a clickable range of 10 to 14.
			int cachedLength = hintText.length();
			text.setSpan( new ColorClickableSpan(bindingRegistClickListener, "#2196F3"), cachedLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(text);
		}
		// Once the countdown ends, the resend label changes to the re-request wording for the
		// current channel, SMS or voice.
		if(isSmsMode){
			resendView.setText(CommonUtils.getResourceId(this, "string", "common_msg_recode"));
		}else{
			resendView.setText(CommonUtils.getResourceId(this, "string", "common_msg_revoicecode"));
		}
	}

}
