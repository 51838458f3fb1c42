/*
 * Screen where a user binds an existing account by entering its name and password. onCreate stores
 * the request values passed in the intent, and onResume looks up the views and configures the
 * account field for phone or email entry. onClick debounces taps, validates the input and starts
 * an AccountBindingTask; the forgot-password flow comes back through onActivityResult and calls
 * startBinding, which runs an AccountBindingThread behind a progress dialog. onDestroy stops
 * whichever background work is still held.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {
	
	String[] emailSuffixes;
	
	Button okButton,clearAccountButton;
	
	EditText passwordInput;

	AutoCompleteTextView accountInput;
	
	String accountName, password, accessToken, userNickname, appPackageName,appSign, appKey, requestId = null;
	
	AccountBindingTask bindingTask;
	
	/**
	 * Time of the last accepted click, used to drop taps less than a second apart.
	 */
	private long lastClickTime;
	
	volatile boolean busy = false;
	
	/**
	 * Tracks whether the password is currently shown in plain text; flipped by the show-password
	 * button.
	 */
	private boolean passwordVisible = false;
	
	private RelativeLayout accountLayout,passwordLayout;
	
	private TextView forgetPasswordText,subtitleText,titleText;
	
	private ImageView titleBackIcon;

	private Button showPasswordButton;

	private Thread bindingThread = null;
	
	String thirdPartyName;
	
	String halfName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 7 is the forgot-password screen opened from onClick; result 8 carries the user
		// name and password back, and binding starts right away without the checks run in onClick.
		if(requestCode == 7 && resultCode == 8){
			accountName = data.getStringExtra("UserName");
			password = data.getStringExtra("Password");
			startBinding();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		long curClickTime = System.currentTimeMillis();
		// Math.abs also accepts a click if the clock moved backwards; e.g. last click at 10,000 ms
		// and now 10,600 ms gives 600 < 1000, so the tap is ignored.
		boolean isQuicklyClick = (Math.abs(curClickTime - lastClickTime) < 1000);
		if (isQuicklyClick)
			return;
		// Updated only for accepted clicks, so a burst of taps stays blocked until one second
		// after the last accepted one.
		lastClickTime = curClickTime;

		int id = v.getId();
		if(id == ResourceUtil.getIdentifier(AccountBindingActivity.this, "id","account_binding_ok")){
			accountName = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString();
			if(accountName.length() == 0){
				ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(this,"string", "lenovouser_login_error5"));
				return;
			}
			else if (password.length() == 0){
				ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(this,"string", "lenovouser_login_error4"));
				return;
			}
			
			// When only phone login is enabled, the account must be a phone number.
			if(!lenovoSetBean.login_coo_mail && lenovoSetBean.login_coo_phone) {
				if (!ResourceUtil.isPhoneNumber(accountName)) {
					ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(AccountBindingActivity.this,"string", "lenovouser_login_error7"));
					return ;
				}
			} else if(lenovoSetBean.login_coo_mail && !lenovoSetBean.login_coo_phone || NetworkUtils2.isEmailLogin(this)){
				if(!ResourceUtil.isEmail(accountName)){
					ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(AccountBindingActivity.this,"string", "lenovouser_login_error7"));
					return ;
				}
			}
			
			// These two checks apply in every mode: any text containing "@" must be a valid email,
			// and anything that is not a phone number must contain "@". For example "abc" fails
			// the second check and "a@b" fails the first if isEmail rejects it.
			if(accountName.contains("@")){
				if(!ResourceUtil.isEmail(accountName)){
					ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(AccountBindingActivity.this,"string", "lenovouser_login_error7"));
					return ;
				}
			}
			if(!ResourceUtil.isPhoneNumber(accountName)){
				if(!accountName.contains("@")){
					ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(AccountBindingActivity.this,"string", "lenovouser_login_error7"));
					return ;
				}
			}
			// The password rule is checked last, so account errors are reported first.
			if(!ResourceUtil.isValidPassword(password)){
				ResourceUtil.showToast(AccountBindingActivity.this, ResourceUtil.getResId(this,"string", "lenovouser_register_error3"));
				return;
			}
			// A new task is started only when none is held, so taps while a task reference exists
			// do nothing.
			if(bindingTask == null) {
				bindingTask = new AccountBindingTask(this);
				bindingTask.execute(accountName);
			}


		}else if(id == ResourceUtil.getIdentifier(AccountBindingActivity.this, "id","binding_text_forgetpwd")){
			// The typed account is passed on; the result comes back to onActivityResult under
			// request code 7.
			Intent intent = new Intent(AccountBindingActivity.this, FindPasswordActivity.class);
			intent.putExtra("current_account", accountInput.getText().toString());
			intent.putExtra("isBinding", true);
			startActivityForResult(intent, 7);
		}
		else if(id == ResourceUtil.getIdentifier(AccountBindingActivity.this, "id","accountbinding_title_back")){
			// Hides the keyboard before leaving; failures here are ignored so the back navigation
			// still happens.
			try {
				View view=getCurrentFocus();
				if(view != null){
					InputMethodManager imm =(InputMethodManager)getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {}
			AccountBindingActivity.super.onBackPressed();
		}
		else if(id == ResourceUtil.getIdentifier(AccountBindingActivity.this, "id","b_account_bindingshowPW")){
			// Changing the input type resets the font, so the account field's typeface is applied
			// again; the cursor is then moved to the end of the text.
			if(passwordVisible){
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setTypeface(accountInput.getTypeface());
				showPasswordButton.setBackgroundResource(ResourceUtil.getResId(this,"drawable", "password_visible_icon"));
				passwordVisible = false;
			}else{
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setTypeface(accountInput.getTypeface());
				showPasswordButton.setBackgroundResource(ResourceUtil.getResId(this,"drawable", "password_invisible_icon"));
				passwordVisible = true;
			}
			passwordInput.setSelection(passwordInput.getText().length());
		}
		else if(id == ResourceUtil.getIdentifier(AccountBindingActivity.this, "id","b_account_bindingclearAccountName")){
			accountInput.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(ResourceUtil.getResId(this,"layout", "account_binding"));
		Intent intent = getIntent();
		accessToken = intent.getStringExtra("accesstoken");
		// The account name starts from the "email" extra and is replaced by the typed or returned
		// value before binding.
		accountName = intent.getStringExtra("email");
		userNickname = intent.getStringExtra("name");
		appPackageName = intent.getStringExtra("appPackageName");
		appSign = intent.getStringExtra("appSign");
		appKey = intent.getStringExtra("appkey");
		requestId = intent.getStringExtra("rid");
		thirdPartyName = intent.getStringExtra("thirdPartyName");
		halfName = intent.getStringExtra("halfName");
	}

	@Override
	protected void onDestroy() {
		// Interrupts the binding thread and cancels the task so work started from this screen is
		// not left running after it is destroyed.
		if (bindingThread != null) {
			try {
				bindingThread.interrupt();
			} catch (Exception e) {}
			bindingThread = null;
		}
		if(bindingTask != null) {
			bindingTask.cancel(true);
			bindingTask = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Views are looked up and listeners attached on every resume, not once in onCreate.
		titleText= (TextView)findViewById(ResourceUtil.getIdentifier(this,"id","accountbinding_title_text"));
		titleBackIcon = (ImageView)findViewById(ResourceUtil.getIdentifier(this,"id","accountbinding_title_back"));
		titleText.setOnClickListener(this);
		titleBackIcon.setOnClickListener(this);

		LinearLayout titleLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(this,"id","accountbinding_title_layout"));
		ScrollView accountBindingScrollView = (ScrollView)findViewById(ResourceUtil.getIdentifier(this,"id","account_bingding_scrollview"));
		LinearLayout accountBindingLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(this,"id","account_binging_input_layout"));

		forgetPasswordText = (TextView)findViewById(ResourceUtil.getIdentifier(this,"id","binding_text_forgetpwd"));
		subtitleText = (TextView)findViewById(ResourceUtil.getIdentifier(this,"id","tv_subtitle"));
		forgetPasswordText.setOnClickListener(this);

        accountInput = (AutoCompleteTextView)findViewById(ResourceUtil.getIdentifier(this,"id","account_binging_edit_account"));
        passwordInput = (EditText)findViewById(ResourceUtil.getIdentifier(this,"id","account_binging_edit_password"));
		passwordInput.setTypeface(Typeface.SANS_SERIF);
		showPasswordButton = (Button)findViewById(ResourceUtil.getIdentifier(this,"id","b_account_bindingshowPW"));
        showPasswordButton.setOnClickListener(this);

        clearAccountButton = (Button)findViewById(ResourceUtil.getIdentifier(this,"id","b_account_bindingclearAccountName"));
		clearAccountButton.setOnClickListener(this);

		accountLayout = (RelativeLayout)findViewById(ResourceUtil.getIdentifier(this,"id","re_binding_accountname"));
		passwordLayout = (RelativeLayout)findViewById(ResourceUtil.getIdentifier(this,"id","re_binding_password"));

		ImageView accountInfoIcon = (ImageView)findViewById(ResourceUtil.getIdentifier(this,"id","account_binging_account"));
		ImageView passwordInfoIcon = (ImageView)findViewById(ResourceUtil.getIdentifier(this,"id","account_binging_password"));

        okButton = (Button)findViewById(ResourceUtil.getIdentifier(this,"id","account_binding_ok"));
        okButton.setOnClickListener(this);

        emailSuffixes = getResources().getStringArray(ResourceUtil.getIdentifier(this,"array", "emails"));
		//对输入框的处理
		if(!lenovoSetBean.login_coo_mail && lenovoSetBean.login_coo_phone){
			// Field setup follows the same mode rules as the validation in onClick: number
			// keyboard and phone hint for phone-only, text keyboard and email hint for email.
			accountInput.setHint(ResourceUtil.getResId(this,"string", "login_common_et_hint_phone"));
			accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if(lenovoSetBean.login_coo_mail && !lenovoSetBean.login_coo_phone || NetworkUtils2.isEmailLogin(this)){
				accountInput.setHint(ResourceUtil.getResId(this,"string", "login_common_et_hint_email"));
				accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		// The subtitle text is changed only in email-login mode.
		if(NetworkUtils2.isEmailLogin(this)){
			subtitleText.setText(ResourceUtil.getResId(this,"string", "account_binding_input_description"));
		}

		NetworkUtils2.isEmailLogin(this);
        // Focus listeners receive the surrounding layout of each field, and text watchers are
        // attached to both inputs.
        accountInput.setOnFocusChangeListener(new AccountBindingFocusListener(AccountBindingActivity.this, accountLayout));

        passwordInput.setOnFocusChangeListener(new AccountBindingFocusListener(AccountBindingActivity.this, passwordLayout));
        accountInput.addTextChangedListener(new AccountBindingAutoCompleteWatcher(AccountBindingActivity.this));
		passwordInput.addTextChangedListener(new AccountBindingTextWatcher(AccountBindingActivity.this));
	}


    final void startBinding() {
		// The progress dialog is shown before the thread starts.
		ProgressDialogUtil.show(this, ResourceUtil.getResId(this,"string", "account_binding_progress_description"));
		// An empty long toast is created here on the activity's thread and passed to the binding
		// thread.
		Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		// Any earlier binding thread is interrupted and dropped before a new one is created, so
		// the field refers to the latest thread only.
		if (bindingThread != null) {
			try {
				bindingThread.interrupt();
			} catch (Exception e) {}
			bindingThread = null;
		}
		bindingThread = new AccountBindingThread(this, toast);
		bindingThread.start();
	}

	/**
	 * Static helper that shows a toast for a string resource id on the given activity.
	 */
	static void showErrorMessage(AccountBindingActivity activity, int messageId) {
		ResourceUtil.showToast(activity, messageId);
	}
}
