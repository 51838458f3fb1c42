/*
 * Runs a phone-number login screen where the user enters a number, asks for a verification code
 * and then signs in with it. Each click must pass a one-second debounce and then network and
 * number checks before startLogin launches the send task. The static helpers start the other
 * tasks, and each is guarded by its own field so only one of each kind exists at a time. The
 * useSmsCode flag switches between text and voice wording, and between sending at once or first
 * showing an image-code dialog. Child-screen results and deliverResult end in finishWithResult. A
 * receiver registered in onResume and removed in onDestroy lets the screen be closed by broadcast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

public class PsLoginPhoneCodeActivity extends BaseActivity implements
		View.OnClickListener, ResendStateListener {

	/**
	 * Milliseconds of the last accepted click. It starts at zero, so the first click is always
	 * accepted.
	 */
	private long lastClickTime = 0;
	/**
	 * Holds the trimmed number from the account field, stored in normalized form when the code
	 * link is tapped. onActivityResult may replace it, and finishWithResult returns it as the
	 * "name" extra.
	 */
	private String accountName;
	RelativeLayout accountNameLayout, passwordLayout;
	EditText accountInput, passwordInput;
	Button clearAccountButton,loginButton;
	private Button showPasswordButton;
	TextView titleView, subtitleView, phoneCodeLoginView, voiceCodeView;
	private TextView findPasswordView;
	private TextView passwordLabelView;

	private CloseSdkReceiver closeReceiver;

	PhoneCodeLoginTask voiceCodeTask;
	TextView smsCodeTipsView;
	/**
	 * The first five fields are filled from the launching intent in onCreate.
	 */
	String requestId, callPackageName = null, appPackageName, appSign, currentAccount,
			 sessionTicket, sessionState;
	VerificationView verificationView;
	CountDownHelper countDownTimer;
	/**
	 * Starts true. When it is false, the code link shows the image-code dialog before sending, and
	 * updateCodeLabels switches to voice-code wording.
	 */
	boolean useSmsCode = true;
	/**
	 * Non-null once a send task exists. startLogin creates one only while this is null, so
	 * repeated taps do not start a second send.
	 */
	PhoneCodeSendTask loginTask;
	VoiceCodeTask4 smsCodeTask;

	ImgDialogUtils imgDialog;
	private ImageView titleBackImage;
	LinearLayout cooLayout;
	View resendLayout;

	/**
	 * Rebuilds the image-code dialog and shows it with a callback bound to the given activity. It
	 * runs the same two calls as the code-link branch of onClick.
	 */
	static void showImgCodeDialog(PsLoginPhoneCodeActivity activity) {
		activity.imgDialog.initDialog();
		activity.imgDialog.showDialog(new PsLoginPhoneCodeCallback(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil2.log("PsLoginPhoneCodeActivity",
				"requestCode = " + requestCode + ",resultCode = " + resultCode + ",data = ");
		// Request 6 with RESULT_OK only refills the account
		// field and does not finish.
		if (resultCode == RESULT_OK) {
			if (6 == requestCode) {
				accountInput.setText(intent.getStringExtra("username"));
			}
		} else if (6 == requestCode && resultCode == 8) {
			String st = intent.getStringExtra("st");
			LogUtil2.log("PsLoginPhoneCodeActivity", "st = ");
			STInfo stinfo = UserAuthHelper.newStInfo(true, st,
					intent.getStringExtra("ttl"));
			finishWithResult(true, stinfo);
		} else if (9 == requestCode) {
			// Request 9 is handled for every result code except RESULT_OK. A null intent leaves
			// the screen open and skips the super call below.
			if (intent == null)
				return;
			String st = intent.getStringExtra("st");
			String ttl = intent.getStringExtra("ttl");
			// Because && binds tighter than ||, the returned name replaces accountName when the
			// ticket has the "USS-0701" prefix, or whenever no name was entered. For example, a
			// null ticket with a typed number keeps the typed number.
			if (st != null && st.startsWith("USS-0701")
					|| TextUtils.isEmpty(accountName)) {
				accountName = intent.getStringExtra("name");
			}

			boolean success = intent.getBooleanExtra("ret", false);
			STInfo stinfo1 = UserAuthHelper.newStInfo(success, st, ttl);
			// The "ret" extra sets both the reported result and the flag inside the STInfo.
			finishWithResult(success, stinfo1);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Any exception from the default back handling is swallowed, so a failing back press leaves
	 * the screen as it is instead of crashing it.
	 */
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception exception) {
		}
	}

	public void onClick(View view) {
		if (isRapidClick()) {// 1秒内只响应一次点击
			return;
		}
		int id = view.getId();
		// Ids are resolved by name at runtime, and each branch compares against one of them. A
		// view that matches none of the names does nothing.
		if (id == ResourceUtil.getIdentifier(
				this, "id", "title_back")) {
			try {
				super.onBackPressed();
				return;
			} catch (Exception e) {
				return;
			}
		} else if (id == ResourceUtil.getIdentifier(
				this, "id", "b_clearAccountName")) {
			accountInput.setText("");
		} else if (id == ResourceUtil.getIdentifier(
				this, "id", "b_login")) {
			// The login button validates the normalized number but keeps accountName as typed and
			// trimmed. The code-link branch below instead stores the normalized form.
			accountName = accountInput.getText().toString().trim();
			if (ResourceUtil.isNetworkConnected(this)) {
				String phone = CountryCodeUtil.normalizePhone(accountName);
				if (ResourceUtil.isValidPhoneNumber(phone)) {
					startLogin();
				} else {
					ResourceUtil.showInputError(this);
				}
			} else {
				ResourceUtil.showNetworkError(this);
			}
		} else if (id == ResourceUtil.getIdentifier(
				this, "id", "tv_login_phonecode")) {
			accountName = accountInput.getText().toString().trim();
			accountName = CountryCodeUtil.normalizePhone(accountName);
			if (ResourceUtil.isNetworkConnected(this)) {
				if (ResourceUtil.isValidPhoneNumber(accountName)) {
					// With useSmsCode set, the send starts directly. Otherwise the image-code
					// dialog's callback takes over.
					if (useSmsCode) {
						startLogin();
					} else {
						imgDialog.initDialog();
						imgDialog.showDialog(new PsLoginPhoneCodeCallback(this));
					}
				} else {
					ResourceUtil.showInputError(this);
				}
			} else {
				ResourceUtil.showNetworkError(this);
			}
		}
	}
	

	/**
	 * Reuses the common login layout for code login: it hides the password row and the extra
	 * layout, takes the code through verificationView and relabels the main button as send-code.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"activity_ps_login_common"));
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(ResourceUtil
				.getIdentifier(this, "id", "title_layout"));
		// A missing extra leaves its field null. A non-empty current_account locks the number
		// field further down.
		Intent intent = getIntent();
		requestId = intent.getStringExtra("rid");
		callPackageName = intent.getStringExtra("CallPackageName");
		appPackageName = intent.getStringExtra("appPackageName");
		appSign = intent.getStringExtra("appSign");
		currentAccount = intent.getStringExtra("current_account");
		titleView = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "tv_title"));
		subtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "tv_subtitle"));
		titleBackImage = (ImageView) findViewById(ResourceUtil
				.getIdentifier(this, "id", "title_back"));
		titleBackImage.setOnClickListener(this);
		accountNameLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(
				this, "id", "re_accountname"));
		TextView textview = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "tv_account"));
		accountInput = (EditText) findViewById(ResourceUtil.getIdentifier(
				this, "id", "et_account"));
		clearAccountButton = (Button) findViewById(ResourceUtil.getIdentifier
				(this, "id", "b_clearAccountName"));
		clearAccountButton.setOnClickListener(this);
		passwordLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(
				this, "id", "re_password"));
		passwordLabelView = (TextView) findViewById(ResourceUtil
				.getIdentifier(this, "id", "tv_psw"));
		passwordInput = (EditText) findViewById(ResourceUtil.getIdentifier(
				this, "id", "et_password"));
		showPasswordButton = (Button) findViewById(ResourceUtil.getIdentifier(
				this, "id", "b_showPW"));
		showPasswordButton.setOnClickListener(this);
		phoneCodeLoginView = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "tv_login_phonecode"));
		phoneCodeLoginView.setOnClickListener(this);
		findPasswordView = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "b_findPW"));
		findPasswordView.setVisibility(View.GONE);
		loginButton = (Button) findViewById(ResourceUtil.getIdentifier(
				this, "id", "b_login"));
		loginButton.setOnClickListener(this);
		smsCodeTipsView = (TextView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "tv_smscode_tips"));
		voiceCodeView = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "tv_voice_code"));
		resendLayout = findViewById(ResourceUtil.getIdentifier(this, "id", "ll_resend"));
		imgDialog = new ImgDialogUtils(this);
		// The timer gets the code-link view, a 60000 ms span and a 1000 ms step, with this
		// activity as its ResendStateListener.
		countDownTimer = new CountDownHelper(phoneCodeLoginView, 60000L, 1000L,
				false, this);
		countDownTimer.bindActivity(this);
		titleView.setText(ResourceUtil.getResourceId(this, "string",
				"login_common_phonelogin"));
		// This overrides the GONE set above, so the view stays hidden but keeps its space.
		// updateCodeLabels later sets it to GONE again.
		findPasswordView.setVisibility(View.INVISIBLE);
		smsCodeTipsView.setVisibility(View.VISIBLE);
		showPasswordButton.setVisibility(View.GONE);
		// The input type is numeric, and the length filter caps the code at 6 digits.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setFilters((new InputFilter[] { new android.text.InputFilter.LengthFilter(
				6) }));
		passwordLabelView.setText(ResourceUtil.getResourceId(this, "string",
				"login_smscode_text"));
		passwordInput.setHint(ResourceUtil.getResourceId(this, "string",
				"login_smscode_hint"));
		verificationView = (VerificationView) findViewById(ResourceUtil.getIdentifier(
				this, "id", "verify_code"));
		
		accountInput
		.setOnFocusChangeListener(
				new PhoneCodeFocusListener(this,
						accountNameLayout));
		
		passwordInput
				.setOnFocusChangeListener(
						new PhoneCodeFocusListener(this,
								passwordLayout));
		
		// A supplied account is filled in and locked against editing. With no account, the field
		// takes focus. The clear button starts hidden in both cases.
		if (currentAccount != null && !"".equals(currentAccount)) {
			accountInput.setText(currentAccount);
			accountInput.setFocusable(false);
			accountInput.setEnabled(false);
			clearAccountButton.setVisibility(View.INVISIBLE);
		} else {
			clearAccountButton.setVisibility(View.INVISIBLE);
			accountInput.requestFocus();
		}
		cooLayout = (LinearLayout) findViewById(ResourceUtil
				.getIdentifier(this, "id", "ll_coo"));
		cooLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		// The watcher is attached after the prefill above, so the prefilled text does not reach
		// it.
		accountInput
				.addTextChangedListener(new PsLoginPhoneCodeWatcher(this));
			loginButton.setText(ResourceUtil.getResourceId(this, "string",
					"string_send_sms_authen_code"));
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(ResourceUtil.getResourceId(this, "string", "login_regist_tips"));
			// The send-code button is enabled with white text from the start, before any number is
			// typed.
			loginButton.setEnabled(true);
			loginButton.setTextColor(Color.parseColor("#ffffffff"));
			verificationView
				.setOnListener(new PhoneCodeListener(this));
	}

	/**
	 * Each task that is still held is cancelled and its reference cleared. The receiver is
	 * unregistered only if onResume registered it.
	 */
	protected void onDestroy() {
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		if (countDownTimer != null) {
			countDownTimer = null;
		}
		if (imgDialog != null) {
			imgDialog = null;
		}
		if (smsCodeTask != null) {
			smsCodeTask.cancel(true);
			smsCodeTask = null;
		}
		if (loginTask != null) {
			loginTask.cancel(true);
			loginTask = null;
		}
		if (voiceCodeTask != null) {
			voiceCodeTask.cancel(true);
			voiceCodeTask = null;
		}

		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// The null check limits registration to one per instance, because the receiver stays
		// registered until onDestroy.
		if (closeReceiver == null) {
			closeReceiver = new CloseSdkReceiver(this);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
			registerReceiver(closeReceiver, intentfilter);
		}
	}

	final void startLogin() {
		if (loginTask == null) {
			loginTask = new PhoneCodeSendTask(this);
			loginTask.execute(new String[0]);
		}
	}

	/**
	 * A rejected click does not move lastClickTime, so the window counts from the last accepted
	 * click. For clicks at t, t+600 and t+1100 ms, the second is rejected and the third accepted.
	 * Math.abs also rejects a click when the clock has moved back by less than a second.
	 */
	final boolean isRapidClick() {
		long l = System.currentTimeMillis();
		if (Math.abs(l - lastClickTime) < 1000L) {
			return true;
		} else {
			lastClickTime = l;
			return false;
		}
	}

	/**
	 * Starts a PhoneCodeLoginTask with the entered code. It is ignored while one is already held.
	 */
	static void startVoiceCodeTask(PsLoginPhoneCodeActivity activity, String phoneCode) {
		if (activity.voiceCodeTask == null) {
			activity.voiceCodeTask = new PhoneCodeLoginTask(activity, phoneCode);
			activity.voiceCodeTask.execute(new String[0]);
		}
	}

	/**
	 * The ret argument becomes the reported result, together with the given ticket info.
	 */
	static void deliverResult(PsLoginPhoneCodeActivity activity, boolean flag, boolean ret, STInfo stinfo) {
		activity.finishWithResult(ret, stinfo);
	}

	/**
	 * The clickable switch link appears only when the device is not oversea and the country code
	 * is "+86". Otherwise only the resend label text changes.
	 */
	@Override
	public void updateCodeLabels(boolean flag) {
		if (!NetworkUtils2.isOversea(this) && CountryCodeUtil.getCountryCode().equals("+86")) {
			findPasswordView.setVisibility(View.GONE);
			voiceCodeView.setVisibility(View.VISIBLE);
			voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
			TextView textview = voiceCodeView;
			PhoneCodeClickListener phonecodeclicklistener = new PhoneCodeClickListener(
					this);

			String hintText;
			String linkText;

			if (useSmsCode) {
				hintText = getString(ResourceUtil.getResourceId(this, "string",
						"no_getverifycode"));
				linkText = getString(ResourceUtil.getResourceId(this, "string",
						"common_msg_voicecode"));
			} else {
				hintText = getString(ResourceUtil.getResourceId(this, "string",
						"no_getvoicecode"));
				linkText = getString(ResourceUtil.getResourceId(this, "string",
						"common_msg_smscode"));
			}
			SpannableString spannablestring = new SpannableString(hintText + linkText);
			// For a 10-character hint and a 4-character link, the span covers positions 10 to 14.
			int start = hintText.length();
			// The clickable span covers only the appended linkText, starting at the end of hintText.
			int end = spannablestring.length();
			// The LinkMovementMethod set above is what lets this span receive taps on the
			// TextView.
			spannablestring.setSpan(new ColorClickableSpan(phonecodeclicklistener,"#2196F3"), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			textview.setText(spannablestring);
		}
		// The resend label wording follows the current code type.
		if (useSmsCode) {
			phoneCodeLoginView.setText(ResourceUtil.getResourceId(this, "string",
					"common_msg_recode"));
		} else {
			phoneCodeLoginView.setText(ResourceUtil.getResourceId(this, "string",
					"common_msg_revoicecode"));
		}
	}

	/**
	 * Passes the image captcha code and its token to the task as two execute arguments. It is
	 * ignored while a task is already held.
	 */
	static void startSmsCodeTask(PsLoginPhoneCodeActivity activity, String captchaCode, String captchaToken) {
		if (activity.smsCodeTask == null) {
			activity.smsCodeTask = new VoiceCodeTask4(activity);
			activity.smsCodeTask.execute(new String[] { captchaCode, captchaToken });
		}
	}

	/**
	 * stinfo must be non-null. The result code is always RESULT_OK, so callers learn the outcome
	 * only from the "ret" extra.
	 */
	final void finishWithResult(boolean success, STInfo stinfo) {
		String st = stinfo.getSt();
		String ttl = stinfo.getStTTL();
		Intent intent = new Intent();
		intent.putExtra("ret", success);
		intent.putExtra("st", st);
		intent.putExtra("ttl", ttl);
		intent.putExtra("name", accountName);
		setResult(RESULT_OK, intent);
		finish();
	}
}
