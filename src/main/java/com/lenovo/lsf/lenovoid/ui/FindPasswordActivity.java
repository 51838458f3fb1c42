/*
 * Collects the account whose password is to be reset, checks its format as an email or phone
 * number, and passes it on to IncludeAreaCodeActivity. onCreate reads the incoming extras and
 * chooses the input hint and keyboard from the login settings. onClick reads that same hint back
 * to decide which format check applies. The next screen is started with request code 1, and
 * onActivityResult closes this one when that screen answers with result 2 or 8.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

/**
 * 找回密码的输入页面
 * 
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/** 最后一次点击的时间.*/
	private long lastClickTime;
	/**
	 * Taken from lenovoSetBean in onCreate; its login_coo_phone and login_coo_mail flags choose
	 * the hint and input type, which in turn choose the check run in onClick.
	 */
	private LenovoSetBean loginSettings2;
	private String rid;
	private String packageName;
	private boolean isBinding;
	/**
	 * Keys for the intent extras read in onCreate; ISBINDING and APPPACKAGENAME match the literal
	 * keys written onto the outgoing intent in onClick, so they must change together.
	 */
	final static String ISBINDING = "isBinding";
	final static String DISABLE_ACCOUNT_CHANGE = "disable_account_change";
	final static String APPPACKAGENAME = "appPackageName";
	/** 输入的账号.*/
	private String accountName;
	AutoCompleteTextView accountInput;
	Button nextBtn;
	ImageView clearButton;
	String[] emailSuffixes;
	private TextView mTitleView;
	private TextView mSubtitleView;
	private ImageView iv_back;
	private ImageView defaultLogo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil2.log("FindPasswordActivity", "requestCode:" + requestCode + "--resultCode:" + resultCode);
		// Only answers to request code 1 from onClick are handled: result 2 just closes this
		// screen, while result 8 is passed back to the caller with its data first.
		if(requestCode == 1 && resultCode == 2){
			this.finish();
		}else if(requestCode==1&&resultCode==8){
			setResult(8,data);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		
		long currentTime = System.currentTimeMillis();
        // Clicks within one second of the last accepted click are dropped; the timestamp moves
        // only on accepted clicks, so clicks at 0, 600 and 1100 ms give accept, drop, accept.
        boolean isClickTooRapid = Math.abs(currentTime - lastClickTime) < 1000L;
        if (!isClickTooRapid) {
            lastClickTime = currentTime;
        }
        if (isClickTooRapid) {
            return;
        }
        
		if (v.getId() == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
			accountName = accountInput.getText().toString().trim();
			// The hint set in onCreate acts as the mode: an email hint forces an email check, a
			// phone hint forces a phone check, and any other hint falls through to the '@' test
			// below.
			String hintTxt = accountInput.getHint().toString().trim();
			if(!ResourceUtil.isNetworkAvailable(this)){
				ResourceUtil.showNetworkError(this);
				return;
			}else{
				if(hintTxt.equals(getString(ResourceUtil.getResourceId(this, "string", "login_common_et_hint_email")))){
					if (!ResourceUtil.isEmail(accountName)) {
						ResourceUtil.showEmailError(this);
						return;
					}
				}else if(hintTxt.equals(getString(ResourceUtil.getResourceId(this, "string", "login_common_et_hint_phone")))){
					if (!ResourceUtil.isPhoneNumber(accountName)) {
						ResourceUtil.showPhoneError(this);
						return;
					}
				}else{
					// With the generic hint the input decides: text containing '@' must be a valid
					// email and anything else a valid phone number, with one shared error toast.
					if (accountName.contains("@")) {
						if (!ResourceUtil.isEmail(accountName)) {
							ResourceUtil.showToastByName(this, "lenovouser_login_error7");
							return;
						}
					} else {
						if (!ResourceUtil.isPhoneNumber(accountName)) {
							ResourceUtil.showToastByName(this, "lenovouser_login_error7");
							return;
						}
					}
				}
			}
			// Reached only when the network is up and the format check passed, so this holds
			// either an email or a phone number.
			String phoneNumber = accountName;
			Intent intent = new Intent(this, IncludeAreaCodeActivity.class);
			intent.putExtra("current_account", phoneNumber);
			intent.putExtra("rid", rid);
			intent.putExtra("appPackageName", packageName);
			intent.putExtra("isBinding", isBinding);
			intent.putExtra("fromFindPwd", true);
			// Request code 1 is what onActivityResult matches to close this screen afterwards.
			startActivityForResult(intent, 1);
		} else if (v.getId() == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
			accountInput.setText("");
		}else if(v.getId() == ResourceUtil.getIdentifier(this, "id", "iv_back")){
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
		loginSettings2 = lenovoSetBean;
		accountName = getIntent().getStringExtra("current_account");
		rid = getIntent().getStringExtra("rid");
		packageName = getIntent().getStringExtra(APPPACKAGENAME);
		boolean disableAccountChange = getIntent()
				.getBooleanExtra(DISABLE_ACCOUNT_CHANGE, false);
		isBinding = getIntent().getBooleanExtra(ISBINDING, false);
		mTitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
    	mSubtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
    	iv_back = (ImageView)findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
    	defaultLogo = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_lenovo_logo"));
    	defaultLogo.setVisibility(View.VISIBLE);
    	iv_back.setOnClickListener(this);
    	
		accountInput =  (AutoCompleteTextView) findViewById(ResourceUtil
				.getIdentifier(this, "id", "et_common_input"));
		nextBtn = (Button) findViewById(ResourceUtil.getIdentifier(this, "id",
				"bt_common_button"));
		nextBtn.setOnClickListener(this);
		clearButton = (ImageView) findViewById(ResourceUtil
				.getIdentifier(this, "id", "iv_common_img"));
		clearButton.setOnClickListener(this);
		mTitleView.setText(ResourceUtil.getResourceId(this, "string", "reset_password"));
    	mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "findpwd_subtitle"));
    	clearButton.setBackgroundResource(this.getDrawableId("clear_edittext"));
		accountInput.setHint(ResourceUtil.getResourceId(this, "string", "string_account_hint"));
		nextBtn.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
		emailSuffixes = getResources().getStringArray(
				ResourceUtil.getIdentifier(this, "array", "emails"));
		// A locked account cannot be edited and the keyboard stays hidden. The clear button stays
		// hidden for a locked account, even when it is non-empty.
		if (disableAccountChange) {
			accountInput.setEnabled(false);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			clearButton.setVisibility(View.INVISIBLE);
		}
		// A non-empty account from the caller is prefilled with the cursor at its end and the next
		// button enabled; otherwise a focus request is posted half a second later.
		if (!(accountName == null || "".equals(accountName))) {
			accountInput.setText(accountName);
			accountInput.setSelection(accountName.length());
			nextBtn.setEnabled(true);
			nextBtn.setTextColor(Color.parseColor("#ffffff"));
			clearButton.setVisibility(disableAccountChange ? View.INVISIBLE : View.VISIBLE);
		} else {
			// 设置弹出软键盘的时间
			accountInput.postDelayed(new RequestFocusRunnable2(this), 500);
		}

		// Phone entry applies when phone login is on and either the network is unrestricted or
		// this is not binding; with mail login off it becomes digits only, and with both on the
		// generic hint stays. Otherwise, e.g. phone on but restricted while binding, email hint
		// and text keyboard are used.
		if (loginSettings2.login_coo_phone
				&& (!NetworkUtils2.isRestricted(this) || !isBinding)) {
			if (!loginSettings2.login_coo_mail) {
				accountInput.setHint(ResourceUtil.getResourceId(this, "string", "login_common_et_hint_phone"));
				// 仅允许输入数字
				accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} else {
			accountInput.setHint(ResourceUtil.getResourceId(this, "string", "login_common_et_hint_email"));
			accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		// With neither login type on and an unrestricted network, the email hint just set is
		// replaced by the generic one, so onClick uses the '@' test while the text keyboard stays.
		if (!loginSettings2.login_coo_phone
				&& !loginSettings2.login_coo_mail
				&& !(NetworkUtils2.isRestricted(this))) {
			accountInput.setHint(ResourceUtil.getResourceId(this, "string", "string_account_hint"));
		}
		new ImgDialogUtils(this);
		accountInput.addTextChangedListener(new FindPasswordAutoCompleteWatcher(this));
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
