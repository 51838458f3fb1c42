/*
 * Drives the phone-number registration screen, reusing a login layout whose login-only views are
 * hidden in onCreate. onCreate also picks the area code and the privacy mode from
 * NetworkUtils2.isInternational and the config bean, and builds the clickable agreement text.
 * onClick routes taps. Next checks the privacy flag, the network and the phone format, then starts
 * AccountCheckTask. Other taps open email registration or the country picker, or clear the input.
 * onActivityResult takes the picker's choice or forwards the email flow's result. The two task
 * fields guard against double starts, and onDestroy cancels and clears both.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.CustomToast;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

public class RegistByPhoneActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backIcon;
	private TextView countryText;
	private ImageView arrowIcon;
	private RelativeLayout cityOrEmailLayout;
	private EditText countryCityEdit;
	EditText accountEdit;
	private RelativeLayout accountLayout;
	private TextView areaCodeView;
	/**
	 * Not read or written anywhere in this class.
	 */
	String lastInput;
	private TextView registerText;
	private TextView emailText;
	private LinearLayout otherLoginLayout;
	private LinearLayout thirdLoginLayout;
	Button clearButton;
	
	private TextView findPasswordText;
	private TextView privacyHintText;
	private TextView privacyText;
	private LinearLayout privacyLayout;
	private CheckBox privacyCheckBox;
	private TextView titleText;

	Button nextButton;
	private TextView accountText;
	private TextView subtitleText;

	/**
	 * Set once in onCreate from the inherited lenovoSetBean; its login_coo_mail, login_coo_phone,
	 * show_privacy and close_mail_regist flags decide which views appear.
	 */
	private LenovoSetBean config;
	String TAG = "RegistByPhoneActivity";

	String countryCode;
	/**
	 * True when no privacy consent is required before Next proceeds; onCreate sets it per region
	 * and config, and PrivacyCheckListener can change it later.
	 */
	boolean privacyExempt = false;
	/**
	 * Time of the last click accepted by isRapidClick; starts at 0, so the first click is always
	 * accepted.
	 */
	private long lastClickTime;

	/**
	 * Non-null once a check task has started; onClick starts no second one while it is set.
	 */
	AccountCheckTask registerTask;

	SendCaptchaTask sendCodeTask;
	/**
	 * rid and appPackageName come from the launching intent and are passed on to every child
	 * activity this screen starts.
	 */
	String rid;
	String appPackageName;

	ImgDialogUtils dialogUtils;

	// Starts sending the verification code for the entered phone number, unless already running
	static void startSendCodeTask(RegistByPhoneActivity activity) {
		if (activity.sendCodeTask == null) {
			(activity.sendCodeTask = new SendCaptchaTask(activity))
					.execute(new String[]{activity.accountEdit.getText().toString().trim()});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the email registration started from onClick; its OK result is passed up to
		// this activity's caller and this screen closes.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(resultCode, data);
			finish();
			return;
		}
		// Request 12 is the country picker; both extras are read from data and stored in
		// CountryCodeUtil, so later screens see the same choice.
		if (resultCode == RESULT_OK && 12 == requestCode) {
			String countryName = data.getStringExtra("countryName");
			String areacode = data.getStringExtra("areacode");
			CountryCodeUtil.setAreaCode(areacode);
			CountryCodeUtil.setCountryName(countryName);
			this.countryCityEdit.setText(countryName);
			this.countryText.setText(areacode);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Runs before any branch, so within one second of the last accepted click even the back
		// button is ignored.
		if (isRapidClick()) {
			return;
		}
		int id = view.getId();
		if (id == ResourceUtil.getIdentifier(this, "id", "title_back")) {
			super.onBackPressed();
		} else if (id == ResourceUtil.getIdentifier(this, "id", "bt_login_next_or_login")) {
			// privacyExempt is false only when the privacy checkbox row is shown. The row is then
			// mandatory, and the PrivacyCheckListener decides when the flag flips. Until
			// then, Next only shows a toast and stops.
			if (!privacyExempt) {
				LinearLayout parentLayout = privacyLayout;
				int layoutId = ResourceUtil.getResourceId(this, "string", "toast_provicy");
				final CustomToast toast = new CustomToast(this, parentLayout,
						ResourceUtil.getResourceId(this, "layout", "custom_toast_layout"),
						layoutId);
				if (toast.isShowing()) {
					// The toast is handed to a DelayedDismissRunnable on a new thread rather than
					// being dismissed here.
					Thread t = new Thread(new DelayedDismissRunnable(this,
							toast));
					t.start();
				}
				return;
			} else if (!ResourceUtil.isNetworkAvailable(this)) {
				ResourceUtil.showNetworkError(this);
				return;
			} else if (!ResourceUtil.isNetworkAvailable(this)) {
				DialogUtil2.showDialog(this, null,
						ResourceUtil.getResourceId(this, "string", "lenovouser_login_networkfailure"),
						null, -1, ResourceUtil.getResourceId(this, "string", "lenovouser_btn_ok"),
						true, null, false);
				return;
			} else if (!ResourceUtil.isValidPhone(accountEdit.getText().toString().trim())) {
				ResourceUtil.showInvalidPhone(this);
				return;
			} else {
				// A tap while registerTask is set falls through and does nothing.
				if (registerTask == null) {
					(registerTask = new AccountCheckTask(
							this)).execute(new Void[0]);
					return;
				}
			}
		} else {
			if (id == ResourceUtil.getIdentifier(this, "id", "tv_login_email")) {
				Intent intent = new Intent(this, RegistByEmailActivity.class);
				intent.putExtra("rid", rid);
				intent.putExtra("appPackageName", appPackageName);
				startActivityForResult(intent, 1);
				return;
			}
			// The layout's show-password button is reused here as the clear-input button, given a
			// clear icon in onCreate.
			if (id == ResourceUtil.getIdentifier(this, "id", "bt_showPW")) {
				accountEdit.setText("");
				return;
			}
			// Both the account label and tv_area_num open the same country picker as view_areacode
			// below, with request code 12 handled in onActivityResult.
			if (id == ResourceUtil.getIdentifier(this, "id", "tv_account")
					|| id == ResourceUtil.getIdentifier(this, "id", "tv_area_num")) {
				Intent intent = new Intent(this, CountryCodeH5Activity.class);
				intent.putExtra("rid", rid);
				intent.putExtra("appPackageName", appPackageName);
				startActivityForResult(intent, 12);
				return;
			} else if (id == ResourceUtil.getIdentifier(this, "id", "view_areacode")) {
				Intent intent = new Intent(this, CountryCodeH5Activity.class);
				intent.putExtra("rid", rid);
				intent.putExtra("appPackageName", appPackageName);
				startActivityForResult(intent, 12);
				return;
			}
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_ps_login"));
		config = lenovoSetBean;
		rid = getIntent().getStringExtra("rid");
		appPackageName = getIntent().getStringExtra("appPackageName");
		this.backIcon = ((ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back")));
		this.backIcon.setOnClickListener(this);

		this.nextButton = ((Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_login_next_or_login")));
		// The shared Next button is relabelled, since on this screen it requests a verification
		// code.
		this.nextButton.setText(ResourceUtil.getResourceId(this, "string", "register_string_getverifycode"));
		this.nextButton.setOnClickListener(this);

		this.countryCityEdit = ((EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_countrycity")));
		this.countryText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_country")));
		this.arrowIcon = ((ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_ringt_arrow")));
		this.arrowIcon.setOnClickListener(this);
		this.cityOrEmailLayout = ((RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "re_city_or_email")));
		this.cityOrEmailLayout.setVisibility(View.VISIBLE);
		this.accountEdit = ((EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_login_or_psw_edit")));
		this.accountText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_account")));

		this.accountLayout = ((RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "re_accountname_or_psw")));
		this.clearButton = ((Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_showPW")));
		// Starts hidden; RegistByPhoneTextWatcher, attached at the end of onCreate, is the only
		// text-change listener.
		this.clearButton.setVisibility(View.GONE);
		this.clearButton.setBackgroundResource(getDrawableId("clear_edittext"));
		this.clearButton.setOnClickListener(this);
		this.areaCodeView = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "view_areacode")));
		this.areaCodeView.setOnClickListener(this);
		this.areaCodeView.setVisibility(View.VISIBLE);
		this.registerText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_login_register")));
		this.registerText.setOnClickListener(this);
		// Login-only entries are hidden; INVISIBLE keeps their space in the layout, while GONE on
		// the find-password link removes it.
		this.registerText.setVisibility(View.INVISIBLE);
		this.emailText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_login_email")));
		this.emailText.setOnClickListener(this);
		this.otherLoginLayout = ((LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_other_login")));
		this.thirdLoginLayout = ((LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_third_login")));
		this.otherLoginLayout.setVisibility(View.INVISIBLE);
		this.thirdLoginLayout.setVisibility(View.INVISIBLE);
		this.findPasswordText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "b_findPW")));
		this.findPasswordText.setVisibility(View.GONE);

		this.privacyHintText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_provicy")));
		this.privacyHintText.setMovementMethod(LinkMovementMethod
				.getInstance());
		// Each call builds a new span object, so this view and privacyText below do not share span
		// instances.
		this.privacyHintText.setText(buildPrivacySpan());

		this.privacyLayout = ((LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_provicy")));

		this.privacyCheckBox = ((CheckBox) findViewById(ResourceUtil.getIdentifier(this, "id", "cb_provicy")));

		this.privacyText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "text_provicy")));
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(
				this));


		privacyText.setText(buildPrivacySpan());


		this.subtitleText = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")));
		this.subtitleText.setVisibility(View.VISIBLE);
		this.subtitleText.setText(ResourceUtil.getResourceId(this, "string",
				"regist_subtitle_phone"));
		this.titleText=((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")));
        titleText.setText(ResourceUtil.getResourceId(this, "string",
                "regist_lenovo_account"));


		// These fill the views from the stored country values. The branch below then overwrites
		// the stored values: +1 and the US name when NetworkUtils2.isInternational is true, otherwise +86.
		this.countryCityEdit.setText(CountryCodeUtil.getCountryName());
		this.countryText.setText(CountryCodeUtil.getAreaCode());


		this.accountText.setOnClickListener(this);
		// The country field cannot be typed into; it changes only through the picker result in
		// onActivityResult.
		countryCityEdit.setFocusable(false);
		countryCityEdit.setClickable(false);
		this.emailText
				.setText(ResourceUtil.getResourceId(this, "string", "regist_by_email"));
		accountLayout
				.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable",
						"edite_background_focus"));
		dialogUtils = new ImgDialogUtils(this);
		// The email link is hidden when mail login is off but phone login is on; close_mail_regist
		// below can also hide it.
		if (!(config.login_coo_mail) && config.login_coo_phone)
			emailText.setVisibility(View.INVISIBLE);
		if (NetworkUtils2.isInternational(this)) {
			CountryCodeUtil.setAreaCode("+1");
			CountryCodeUtil
					.setCountryName(getString(ResourceUtil
							.getResourceId(this, "string", "string_country_code_us")));
			countryText.setText(CountryCodeUtil.getAreaCode());
			countryCityEdit.setText(CountryCodeUtil.getCountryName());
			areaCodeView.setFocusable(true);
			areaCodeView.setClickable(true);
			// In both regions the account label is made non-clickable, so the picker is reached
			// through the area-code view.
			accountText.setFocusable(false);
			accountText.setClickable(false);
			// International users need no checkbox: only the plain agreement text is shown and
			// Next is not blocked.
			privacyExempt = true;
			privacyHintText.setVisibility(View.VISIBLE);
			privacyLayout.setVisibility(View.INVISIBLE);
		} else {

			CountryCodeUtil.setAreaCode("+86");
			CountryCodeUtil
			.setCountryName(getString(ResourceUtil
			.getResourceId(this, "string", "string_country_code")));
          accountText.setFocusable(false);
          accountText.setClickable(false);
          privacyHintText.setVisibility(View.INVISIBLE);
          // show_privacy decides whether the checkbox row is shown and must be accepted before
          // Next proceeds.
          if(config.show_privacy){


		privacyExempt = false;
		privacyLayout.setVisibility(View.VISIBLE);

          }else{

		privacyExempt = true;
		privacyLayout.setVisibility(View.INVISIBLE);

          }
		 
		}
		if(config.close_mail_regist){
			emailText.setVisibility(View.INVISIBLE);
		}
		// Focus goes to the phone field, and the watcher is added last, after all programmatic
		// setText calls on other views.
		accountEdit.requestFocus();
		accountEdit.addTextChangedListener(new RegistByPhoneTextWatcher(
				this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registerTask != null) {
			// cancel(true) also interrupts a running background step; nulling the fields drops the
			// references held by this activity.
			registerTask.cancel(true);
			registerTask = null;
		}
		if (sendCodeTask != null) {
			sendCodeTask.cancel(true);
			sendCodeTask = null;
		}
	}

	/**
	 * Two clicks count as rapid when they are under 1000 ms apart; Math.abs also covers a clock
	 * that moved backwards. Example: accepted at 10000, then a click at 10600 gives 600 and is
	 * rejected without updating lastClickTime, so a click at 11050 gives 1050 and is accepted.
	 */
	final boolean isRapidClick() {
		long clickTime = System.currentTimeMillis();
		long timer = clickTime - lastClickTime;
		if (Math.abs(timer) < 1000)
			return true;
		lastClickTime = clickTime;
		return false;
	}

	/**
	 * Joins intro, agreement, "and" and privacy strings, then makes the second and fourth parts
	 * clickable. The intro depends on the region. Example: lengths 10, 8, 3 and 6 give a 27-char
	 * text with links on [10,18) and [21,27). EXCLUSIVE_EXCLUSIVE keeps the spans from growing
	 * over text inserted at their edges.
	 */
	private SpannableString buildPrivacySpan() {
		ProtocolClickListener3 agreementListener = new ProtocolClickListener3(this);
		ServiceProtocolClickListener privacyListener = new ServiceProtocolClickListener(this);
		String _spanTxt;
		if(NetworkUtils2.isInternational(this))
			_spanTxt = getString(ResourceUtil.getResourceId(this, "string", "regist_read_access"));
		else
			_spanTxt = getString(ResourceUtil.getResourceId(this, "string", "check_text_provicy"));
		String _spanTxt2 = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_registerlegalt"));
		String _spanTxt3 = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_and"));
		String _spanTxt4 = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_privacy"));
		SpannableString privacySpan = new SpannableString(_spanTxt + _spanTxt2 + _spanTxt3 + _spanTxt4);
		int startIndex = _spanTxt.length();
		int endIndex = (_spanTxt + _spanTxt2).length();
		int startIndex2 = (_spanTxt + _spanTxt2 + _spanTxt3).length();
		int endIndex2 = privacySpan.length();
		privacySpan.setSpan(new ColorClickableSpan(agreementListener, "#2196F3"), startIndex,
				endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		privacySpan.setSpan(new ColorClickableSpan(privacyListener, "#2196F3"), startIndex2,
				endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return privacySpan;
	}

	// state 0 shows the progress dialog with the given string resource, state 1 dismisses it
	static void updateProgress(RegistByPhoneActivity activity, int state, String messageKey) {
		// Any state other than 0 or 1 does nothing, and messageKey is only used when state is 0.
		if (state != 0) {
			if (state == 1) {
				ProgressDialogUtil.dismiss();
			}
		} else {
			ProgressDialogUtil.show(activity, ResourceUtil.getResourceId(activity, "string", messageKey));
		}
	}
}
