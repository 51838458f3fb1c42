/*
 * Runs the sign-in screen. Its layout and rules depend on NetworkUtils2.isInternational.
 * International mode uses email and password with Google and Facebook icons. Domestic mode uses an
 * area-code and phone entry, other third-party icons and an optional privacy checkbox. Clicks
 * start sub-screens with startActivityForResult using request codes 7, 8, 9, 11 and 12, and
 * onActivityResult also handles code 10. Most outcomes end in onLoginResult, which notifies the
 * static stInfoListener, may set an account-authenticator result, and finishes the activity.
 * Third-party tokens can arrive in the launching intent or through onNewIntent; they lead to a
 * binding screen, PsLoginThirdPartyTask or completeLogin.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.OnThirdLoginListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.LoginInfoStore;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.CustomToast;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * The Class PsLoginActivity is Login Activity.
 */
public class PsLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * In international mode this holds the typed email. In domestic mode onCreate makes it
	 * non-focusable, and it shows the country name picked through request 12.
	 */
	AutoCompleteTextView accountEdit;
	private ImageView backButton;
	private TextView registerView;
	private TextView findPasswordView;

	private TextView emailLoginView;
	private TextView countryView;
	private TextView areaCodeView;
	private TextView accountLabel;
	private RelativeLayout cityOrEmailLayout;
	private RelativeLayout passwordLayout;
	ImageView clearButton;
	EditText passwordEdit;
	Button showPasswordButton;
	/**
	 * onCreate shows either the first three or the last two icons by mode, then applies the
	 * per-platform config flags on top.
	 */
	private ImageView wechatIcon, qqIcon, sinaIcon, googleIcon, facebookIcon;
	Button loginButton;
	private TextView privacyLinkText;
	private LinearLayout provicyLayout;
	private TextView provicyText;
	private CheckBox provicyCheckBox;

	private LinearLayout otherLoginLayout;
	private LinearLayout thirdLoginLayout;
	/**
	 * The account name used in onLoginResult for the account lookup and the authenticator extras.
	 * It comes from intent extras or from a request 9 result; if still empty, onLoginResult falls
	 * back to AccountAuth.getUserName.
	 */
	private  String email;
	private String accessToken;
	private String appKey;

	/**
	 * Static, so it outlives any single instance. onLoginResult and onBackPressed each call it
	 * once and then set it to null, so a listener set through setStInfoListener hears at most one
	 * outcome.
	 */
	@SuppressLint("StaticFieldLeak")
	private static OnSTInfoListener stInfoListener;
	/**
	 * Also static. In the shown code it is only read and cleared by onBackPressed, which reports a
	 * cancelled result to it.
	 */
	@SuppressLint("StaticFieldLeak")
	private static OnAuthenListener authenListener;
	/**
	 * onClick creates a new password-login task only while this is null, so a second tap cannot
	 * start a second task. onDestroy cancels it and sets it back to null.
	 */
	PsLoginTask3 loginTask;
	private LenovoSetBean loginSettings;
	/**
	 * The third-party login task, created once by startThirdLogin and cancelled in onDestroy.
	 */
	PsLoginThirdPartyTask thirdLoginTask;
	String[] emails;
	/**
	 * Taken from the session singleton in onCreate. The third-party icon clicks read its
	 * thirdLoginListener.
	 */
	private LenovoIdSession loginConfig;
	private String thirdName;
	private String timeToLive;
	private String serviceTicket;
	/**
	 * The isbd extra. "0" sends a facebook login to the binding screen and other platforms to the
	 * third-party task. Any other non-null value goes straight to completeLogin.
	 */
	private String isBinding;
	private String userName;
	String userId;
	private String username;
	/**
	 * requestId is the requestId which transport from other module
	 */
	static String requestId;
	/**
	 * callPackageName is the package name which transport from other module
	 */
	String callPackageName = null;
	String appPackageName;
	/**
	 * Tracks whether the password is shown as plain text. It flips only in international mode, in
	 * the bt_showPW branch.
	 */
	private boolean passwordVisible;
	String appSign;
	/**
	 * Used to receive broadcast inform activity to finish when receive specific
	 * finish signal
	 */
	private CloseSdkReceiver closeReceiver;
	/**
	 * Time of the last accepted click, in milliseconds. It starts at 0, so the first click always
	 * passes.
	 */
	private  long lastClickTime;
	/**
	 * Checks whether is clicked fast
	 *
	 * @return true, if is clicked fast
	 */
	final boolean isClickTooFast()
    {
        // Example: a click at 1000 ms is accepted. A click at 1300 ms gives a difference of 300,
        // which is under 500, so it is rejected and lastClickTime stays 1000. A click at 1600 ms
        // gives 600, so it is accepted. Math.abs also rejects a click if the clock moved back by
        // less than 500 ms.
        long currentTime = System.currentTimeMillis();
        if(Math.abs(currentTime - lastClickTime) < 500L)
        {
            return true;
        }
        // The time is stored only for accepted clicks, so a burst of quick taps is measured from
        // the first tap that got through.
        lastClickTime = currentTime;
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.log("PsLoginActivity","protected void onActivityResult()");
    	super.onActivityResult(requestCode, resultCode, data);
    	// Fallback error code, used when a cancelled request 10 comes back with no data.
    	String code = "USS-C1000";
    	if (resultCode == RESULT_OK) {
    		if(8 == requestCode){
    			String userJson = data.getStringExtra("st");
    	    	// For request 8, a returned st equal to this code counts as failure. Any other
    	    	// value is treated as a ticket with its ttl and reported as success.
    	    	if("USS-0195".equalsIgnoreCase(userJson)){
    	    		STInfo info1 = UserAuthHelper.newStInfo(false,userJson,null);
    	        	onLoginResult(false,info1);
    	    	}else{
    	    		String ttlc = data.getStringExtra("ttl");
        	    	STInfo info2 = UserAuthHelper.newStInfo(true,userJson,ttlc);
        	    	onLoginResult(true,info2);
    	    	}
    			
    			return;
    		}else if (7 == requestCode) {
                        // Request 7 (registration) checks for null data. Without data it reports
                        // failure with the fallback code instead of throwing.
                        if (data != null) {
                            String errorCode = data.getStringExtra("st");
                            String ttl = data.getStringExtra("ttl");
                            STInfo info = UserAuthHelper.newStInfo(data.getBooleanExtra("ret",false), errorCode, ttl);
                            onLoginResult(data.getBooleanExtra("ret",false), info);
                        } else {
                            STInfo info = UserAuthHelper.newStInfo(false, "USS-C1000", null);
                            onLoginResult(false, info);
                        }
                        return;
    		}else if (9 == requestCode) {
    			String stInfoStr = data.getStringExtra("st");
    			String ttl = data.getStringExtra("ttl");
    			
    			// The returned name replaces email when the st value starts with this prefix or
    			// when no email is known yet. onLoginResult then uses it for the account lookup.
    			if((stInfoStr != null && stInfoStr.startsWith("USS-0701")) || TextUtils.isEmpty(email)){
    				email = data.getStringExtra("name");
    			}
    			STInfo info = UserAuthHelper.newStInfo(data.getBooleanExtra("ret",false),stInfoStr,ttl);
            	onLoginResult(data.getBooleanExtra("ret",false),info);
    			return;
    		} else if (10 == requestCode) {
				// Request 10 carries its ticket under authtoken rather than st and always counts
				// as success.
				String accountInfo = data.getStringExtra("authtoken");
				String timeToLive = data.getStringExtra("ttl");
				STInfo info = UserAuthHelper.newStInfo(true, accountInfo, timeToLive);
				onLoginResult(true, info);
				return;
			}else if (11 == requestCode){
    			// A successful request 11 only closes this screen. onLoginResult is not called
    			// here, so stInfoListener is not notified on this path.
    			finish();
    			return;
    		}else if (12 == requestCode){
    			// The area-code picker result is stored in CountryCodeUtil's shared state. The
    			// country name is written into accountEdit and the code into countryView.
    			String areacode = data.getStringExtra("areacode");
    			String country = data.getStringExtra("countryName");
    			CountryCodeUtil.setAreaCode(areacode);
    			CountryCodeUtil.setCountryName(country);
				accountEdit.setText(country);
				countryView.setText(areacode);
				return;
			}
		}else if(resultCode == RESULT_CANCELED){
			// A cancelled request 10 is reported as a failure with the returned errorCode, or with
			// the fallback code.
			if(10 == requestCode){
				if (data != null) {
					code = data.getStringExtra("errorCode");
				}
				LogUtil2.log("PsLoginActivity","REQUEST_LOGINCONFIRM_CODE RESULT_CANCELED code = "+code);
				STInfo info1 = UserAuthHelper.newStInfo(false,code,null);
	        	onLoginResult(false,info1);
			}else if (7 == requestCode) {
                            // In domestic mode, a cancelled registration puts the country name and
                            // area code currently held by CountryCodeUtil back into the fields.
                            if (!NetworkUtils2.isInternational(this)) {
                                String account = CountryCodeUtil.getCountryName();
                                String areaCode = CountryCodeUtil.getAreaCode();
                                accountEdit.setHint(account);
                                countryView.setText(areaCode);
                            }
			}else if(9 == requestCode){
				// International mode has no area-code display to restore, so it returns at once.
				if (NetworkUtils2.isInternational(this)) {
                            return;
                        }
                        String account = CountryCodeUtil.getCountryName();
                        String areaCode = CountryCodeUtil.getAreaCode();
                        accountEdit.setHint(account);
                        countryView.setText(areaCode);
			}
			// Any other cancelled request is ignored, and the login screen stays open.
			return;
		}else if (8 == resultCode) {
			if (11 == requestCode) {
				String info1 = data.getStringExtra("st");
				String ttl = data.getStringExtra("ttl");
				STInfo info = UserAuthHelper.newStInfo(true, info1, ttl);
				onLoginResult(true, info);
			}
		}
	}

	/**
	 * Show a toast with a custom view
	 *
	 * @param messageId
	 *            the string resource of the message to be shown
	 */
    private void showToast(View view,int messageId) {
        // The toast is anchored to the given view and uses the custom_toast_layout resource. A
        // DelayedUiRunnable gets the toast and runs on a new thread only when the toast reports it
        // is showing.
        CustomToast customToast = new CustomToast(this,view,ResourceUtil.getResourceId(this, "layout", "custom_toast_layout"),messageId);
        if(customToast.isShowing()){
            new Thread(new DelayedUiRunnable(this, customToast)).start();
        }
    }
    
	/**
	 * Must be called before the screen produces a result. The listener is cleared after it is
	 * notified once.
	 */
	public static void setStInfoListener(OnSTInfoListener listener) {
		stInfoListener = listener;
	}

    @Override
    public void onBackPressed() {
        // Calls super first, then sends a failure with the cancel code to both static listeners
        // and clears them, so neither can be notified twice.
        super.onBackPressed();
		
		if (authenListener != null) {
			authenListener.onFinished(false, "USS-C0001");
			authenListener = null;
		}
		if (stInfoListener != null) {
			stInfoListener.onFinished(UserAuthHelper.newStInfo(false, "USS-C0001", null));
			stInfoListener = null;
		}
		finish();
    }

    @Override
	public void onClick(View v) {
    	// One debounce covers every clickable view, so a tap on any view within 500 ms of the last
    	// accepted one is ignored.
    	if(isClickTooFast()){
			return;
		}
		int clickId = v.getId();
		// View ids are looked up by name at runtime through ResourceUtil, so each branch compares
		// against the resolved id, not a compile-time constant.
		if (clickId == ResourceUtil.getIdentifier(this, "id", "title_back")) {
			// The title back button reports the cancel code through onLoginResult, which also
			// finishes the activity.
			STInfo info = UserAuthHelper.newStInfo(false, "USS-C0001", null);
			onLoginResult(false, info);
		} else if (clickId == ResourceUtil.getIdentifier(this, "id", "bt_login_next_or_login")) {
			// In international mode onCreate always sets privacyAccepted to true. This gate
			// matters only in domestic mode with show_privacy enabled.
			if(privacyAccepted){
				// International flow: check the network, then validate the email. The password
				// task starts only if none exists yet.
				if (NetworkUtils2.isInternational(this)){
					username = accountEdit.getText().toString().trim();
					passwordEdit.getText().toString();

					if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
						ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
					} else if(ResourceUtil.isValidEmail(username)) {
						if (loginTask == null) {
							loginTask = new PsLoginTask3(PsLoginActivity.this);
							loginTask.execute();
						}
					} else {
						ResourceUtil.showInvalidEmail(this);
					}
				}else{
					// Domestic configuration that allows email but not phone: it validates an
					// email the same way but makes no network check here.
					if(loginSettings.login_coo_mail && !loginSettings.login_coo_phone){
						username = accountEdit.getText().toString().trim();
						passwordEdit.getText().toString();

						if(ResourceUtil.isValidEmail(username)) {
							if (loginTask == null) {
								loginTask = new PsLoginTask3(PsLoginActivity.this);
								loginTask.execute();
							}
						}else{
							ResourceUtil.showInvalidEmail(this);
						}
					}else{
						// In every other domestic configuration the text of passwordEdit is
						// checked as a phone number. If valid, it is passed on to the common login
						// screen as uName.
						username = passwordEdit.getText().toString().trim();
						if(ResourceUtil.isValidPhone(username)){
							openLoginType("phone");
						}else{
							ResourceUtil.showInvalidPhone(this);
						}
					}
				}
			}else{
				showToast(provicyLayout,ResourceUtil.getResourceId(this, "string", "toast_provicy"));
			}
		} else if (clickId == ResourceUtil.getIdentifier(this, "id", "tv_login_register")) {
			// Phone registration opens unless the config allows only email. Both screens use
			// request 7, so their results share one branch.
			if(loginSettings.login_coo_phone || !loginSettings.login_coo_mail){
				Intent signup_intent = new Intent(this,	RegistByPhoneActivity.class);
				signup_intent.putExtra("rid", requestId);
				signup_intent.putExtra("appPackageName", appPackageName);
				startActivityForResult(signup_intent, 7);
			}else{
				Intent signup_intent =new Intent(this,	RegistByEmailActivity.class);
				signup_intent.putExtra("rid", requestId);
				signup_intent.putExtra("appPackageName", appPackageName);
				startActivityForResult(signup_intent, 7);
			} 
		} else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_ringt_arrow")) {
			// The right-arrow button clears the account text only in international mode. In
			// domestic mode it shows the go icon and this click does nothing.
			if (NetworkUtils2.isInternational(this)){
				accountEdit.setText("");
			}
		} else if (clickId == ResourceUtil.getIdentifier(this, "id", "bt_showPW")) {
			// The international branch switches between password and visible-password input types.
			// The typeface is set again after each change so the field keeps accountLabel's font.
			if (NetworkUtils2.isInternational(PsLoginActivity.this)){
				if(passwordVisible){
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordEdit.setTypeface(accountLabel.getTypeface());
					showPasswordButton.setBackgroundResource(ResourceUtil.getResourceId(PsLoginActivity.this, "drawable", "password_visible_icon"));
					passwordVisible = false;
				}else{
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordEdit.setTypeface(accountLabel.getTypeface());
					showPasswordButton.setBackgroundResource(ResourceUtil.getResourceId(PsLoginActivity.this, "drawable", "password_invisible_icon"));
					passwordVisible = true;
				}
				// Moves the cursor back to the end of the text after the input type changes.
				passwordEdit.setSelection(passwordEdit.getText().length());
			}else{
				// In domestic mode this button's icon is clear_edittext, and the click empties the
				// field.
				passwordEdit.setText("");
			}
		}  else if (clickId == ResourceUtil.getIdentifier(this, "id", "tv_login_email")) {
			// In international mode this entry's text is the phone-login label, and it opens the
			// area-code screen. In domestic mode it opens the email login type. Both use request
			// 9.
			if(NetworkUtils2.isInternational(this)){
				Intent intent = new Intent(this,IncludeAreaCodeActivity.class);
				intent.putExtra("rid", requestId);
				intent.putExtra("CallPackageName", callPackageName);
				intent.putExtra("appPackageName", appPackageName);
				intent.putExtra("appSign", appSign);
				startActivityForResult(intent, 9);
			}else{
				openLoginType("email");
			}
        }  else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_login_wechat")) {
        	// Each third-party icon checks the network first, then asks the host app's
        	// thirdLoginListener to handle the chosen platform. When no listener is set, a short
        	// toast reports that instead.
        	if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
        		ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
        		return;
        	} else {
				OnThirdLoginListener thirdLoginListener = loginConfig.thirdLoginListener;
				if (null != thirdLoginListener) {
					// The domestic platforms also need the privacy gate. The Google and Facebook
					// branches below skip it, because privacyAccepted is always true in
					// international mode.
					if(privacyAccepted){
						thirdLoginListener.chooseThridPlatform("wechat");
					}else{
						showToast(provicyLayout,ResourceUtil.getResourceId(this, "string", "toast_provicy"));
					}
				} else {
					Toast.makeText(this, "onThirdLogin is null", Toast.LENGTH_SHORT).show();
				}
			}
		}else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_login_qq")) {
			if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
        		ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
        		return;
        	} else {
				OnThirdLoginListener thirdLoginListener = loginConfig.thirdLoginListener;
				if (null != thirdLoginListener) {
					if(privacyAccepted){
						thirdLoginListener.chooseThridPlatform("qq");
					}else{
						showToast(provicyLayout,ResourceUtil.getResourceId(this, "string", "toast_provicy"));
					}
				} else {
					Toast.makeText(this, "onThirdLogin is null", Toast.LENGTH_SHORT).show();
				}
			}
        }else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_login_sina")) {
			if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
        		ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
        		return;
        	} else {
				OnThirdLoginListener thirdLoginListener = loginConfig.thirdLoginListener;
				if (null != thirdLoginListener) {
					if(privacyAccepted){
						thirdLoginListener.chooseThridPlatform("weibo");
					}else{
						showToast(provicyLayout,ResourceUtil.getResourceId(this, "string", "toast_provicy"));
					}
				} else {
					Toast.makeText(this, "onThirdLogin is null", Toast.LENGTH_SHORT).show();
				}
			}
        }else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_login_google")) {
			if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
        		ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
        		return;
        	} else {
				OnThirdLoginListener thirdLoginListener = loginConfig.thirdLoginListener;
				if (null != thirdLoginListener) {
					thirdLoginListener.chooseThridPlatform("google");
				} else {
					Toast.makeText(this, "onThirdLogin is null", Toast.LENGTH_SHORT).show();
				}
			}
        }else if (clickId == ResourceUtil.getIdentifier(this, "id", "iv_login_facebook")) {
			if (!ResourceUtil.isNetworkAvailable(PsLoginActivity.this)) {
        		ResourceUtil.showNetworkUnavailable(PsLoginActivity.this);
        		return;
        	} else {
				OnThirdLoginListener thirdLoginListener = loginConfig.thirdLoginListener;
				if (null != thirdLoginListener) {
					thirdLoginListener.chooseThridPlatform("facebook");
				} else {
					Toast.makeText(this, "onThirdLogin is null", Toast.LENGTH_SHORT).show();
				}
			}
        }else if (clickId == ResourceUtil.getIdentifier(this, "id", "b_findPW")) {
			// Passes the current account text so the find-password screen can prefill it. Its
			// result comes back as request 11.
			Intent intent = new Intent(this, FindPasswordActivity.class);
		        intent.putExtra("rid", requestId);
		        intent.putExtra("appPackageName", appPackageName);
		        intent.putExtra("current_account", accountEdit.getText().toString().trim());
    			startActivityForResult(intent, 11);
        }else if (clickId == ResourceUtil.getIdentifier(this, "id", "view_areacode")) {
			// The area-code view and the account label both open the same picker with request 12.
			Intent signup_intent = new Intent(this, CountryCodeH5Activity.class);
			signup_intent.putExtra("rid", requestId);
			signup_intent.putExtra("appPackageName", appPackageName);
			startActivityForResult(signup_intent, 12);
		}else if (clickId == ResourceUtil.getIdentifier(this, "id", "tv_account")) {
			Intent signup_intent = new Intent(this,CountryCodeH5Activity.class);
			signup_intent.putExtra("rid", requestId);
			signup_intent.putExtra("appPackageName", appPackageName);
			startActivityForResult(signup_intent,12);
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil2.log("PsLoginActivity","protected void onCreate()");
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_ps_login"));
		// lenovoSetBean is inherited from BaseActivity and holds the login_coo_* and display flags
		// read throughout this class.
		loginSettings = lenovoSetBean;
		Intent intent = getIntent();
	        Resources resource = getResources();
	        Bundle extras = intent.getExtras();
	        // Extras are optional. When present, rid overwrites the static requestId and source is
	        // handed to DeviceInfo.
	        if (extras != null) {
	            requestId = extras.getString("rid");
	            callPackageName = extras.getString("CallPackageName");
	            DeviceInfo.setSource(extras.getString("source"));
	        }
	        appPackageName = intent.getStringExtra("appPackageName");
	        appSign = intent.getStringExtra("appSign");
		loginConfig = LenovoIdSession.getInstance();

		backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back"));
		backButton.setOnClickListener(this);
		loginButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_login_next_or_login"));
		loginButton.setOnClickListener(this);
		accountEdit = (AutoCompleteTextView) findViewById(ResourceUtil.getIdentifier(this, "id", "et_countrycity"));
		countryView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_country"));
		clearButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_ringt_arrow"));
		clearButton.setOnClickListener(this);
		cityOrEmailLayout = (RelativeLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "re_city_or_email"));
		areaCodeView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "view_areacode"));
		areaCodeView.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_login_or_psw_edit"));
		accountLabel = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_account"));
		passwordLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this,
				"id", "re_accountname_or_psw"));
		showPasswordButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_showPW"));
		showPasswordButton.setOnClickListener(this);
		registerView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_login_register"));
		registerView.setOnClickListener(this);
        emailLoginView = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "tv_login_email"));
        emailLoginView.setOnClickListener(this);
        privacyLinkText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_provicy"));
        privacyLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        provicyLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "ll_provicy"));
        provicyCheckBox = (CheckBox) findViewById(ResourceUtil.getIdentifier(this, "id", "cb_provicy"));
        provicyText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "text_provicy"));
        provicyText.setMovementMethod(LinkMovementMethod.getInstance());
        provicyCheckBox.setOnCheckedChangeListener(new PsLoginCheckListener(this));
		findPasswordView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "b_findPW"));
		findPasswordView.setOnClickListener(this);
		wechatIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_login_wechat"));
		qqIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_login_qq"));
		sinaIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_login_sina"));
		googleIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_login_google"));
		facebookIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_login_facebook"));
		otherLoginLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "ll_other_login"));
		thirdLoginLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "ll_third_login"));
		wechatIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		googleIcon.setOnClickListener(this);
		facebookIcon.setOnClickListener(this);
		emails = resource.getStringArray(ResourceUtil
				.getIdentifier(this, "array", "emails"));
		if(loginSettings.hide_firstpage_backimg){
			backButton.setVisibility(View.INVISIBLE);
		}
		 // International setup. The default area code +1 and the US name are stored in
		 // CountryCodeUtil. countryView first shows +1 and is then relabelled with the login_mail
		 // string, so the code stays only in CountryCodeUtil.
		 if (NetworkUtils2.isInternational(this)) {
                 String code = "+1";
                 String us_setlected = getString(ResourceUtil.getResourceId(this, "string","string_country_code_us"));
                 CountryCodeUtil.setAreaCode(code);
                 CountryCodeUtil.setCountryName(us_setlected);
                 countryView.setText(code);
			cityOrEmailLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accountLabel.getLayoutParams();
			// Widens the label to 70 dp, converted to pixels for this device.
			params.width = CountryCodeUtil.dip2px(this, 70.0F);
			accountLabel.setLayoutParams(params);
                         countryView.setText(ResourceUtil.getResourceId(this, "string","login_mail"));
			accountLabel.setText(ResourceUtil.getResourceId(this, "string","login_psw"));
			emailLoginView.setText(ResourceUtil.getResourceId(this, "string","login_entrance_phonelogin_text"));
			accountEdit.setHint(ResourceUtil.getResourceId(this, "string","login_mail_hint_input"));
			passwordEdit.setHint(ResourceUtil.getResourceId(this, "string","login_psw_hint_input"));
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordEdit.setTypeface(accountLabel.getTypeface());
			// The password field accepts at most 20 characters. Longer input is cut by the filter
			// as it is typed.
			InputFilter[] filters ={new InputFilter.LengthFilter(20)};
			passwordEdit.setFilters(filters);
			loginButton.setText(ResourceUtil.getResourceId(this, "string","login_common_button_login"));
			clearButton.setImageResource(ResourceUtil.getResourceId(this, "drawable", "clear_edittext"));
			clearButton.setVisibility(View.INVISIBLE);
			
			wechatIcon.setVisibility(View.GONE);
			qqIcon.setVisibility(View.GONE);
			sinaIcon.setVisibility(View.GONE);

			googleIcon.setVisibility(View.VISIBLE);
			facebookIcon.setVisibility(View.VISIBLE);
			findPasswordView.setVisibility(View.VISIBLE);
			showPasswordButton.setBackgroundResource(getDrawableId("password_visible_icon"));
			areaCodeView.setVisibility(View.GONE);
			// International mode needs no checkbox. The row is hidden and the plain link text is
			// shown instead.
			privacyAccepted = true;
			privacyLinkText.setVisibility(View.VISIBLE);
			provicyLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Domestic setup. The default +86 and its country name go into
                    // CountryCodeUtil, and accountEdit shows that name as a dark hint rather than
                    // editable text.
                    CountryCodeUtil.setAreaCode("+86");
                    CountryCodeUtil.setCountryName(getString(ResourceUtil.getResourceId(this, "string", "string_country_code")));
                    cityOrEmailLayout.setVisibility(View.VISIBLE);
                    accountLabel.setFocusable(false);
                    accountLabel.setClickable(false);
                    clearButton.setImageResource(ResourceUtil.getResourceId(this, "drawable", "go"));
                    accountEdit.setHint(CountryCodeUtil.getCountryName());
                    countryView.setText(CountryCodeUtil.getAreaCode());
                    accountEdit.setHintTextColor(Color.parseColor("#262626"));

                    // Every combination of the mail and phone flags ends the same way: the account
                    // field cannot be focused, and the area-code view is visible.
                    if (loginSettings.login_coo_mail || !loginSettings.login_coo_phone) {
                        if (!loginSettings.login_coo_phone && !loginSettings.login_coo_mail) {
                            accountEdit.setFocusable(false);
                            accountEdit.setClickable(false);
                            areaCodeView.setVisibility(View.VISIBLE);
                        } else if (loginSettings.login_coo_phone && loginSettings.login_coo_mail) {
                            accountEdit.setFocusable(false);
                            accountEdit.setClickable(false);
                            areaCodeView.setVisibility(View.VISIBLE);
                        } else if (!loginSettings.login_coo_phone && loginSettings.login_coo_mail) {
                            accountEdit.setFocusable(false);
                            accountEdit.setClickable(false);
                            areaCodeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        accountEdit.setFocusable(false);
                        accountEdit.setClickable(false);
                        areaCodeView.setVisibility(View.VISIBLE);
                    }
                    // Hidden in domestic mode. Its background is still set to the clear icon used
                    // by the domestic bt_showPW branch.
                    showPasswordButton.setVisibility(View.GONE);

                    showPasswordButton.setBackgroundResource(getDrawableId("clear_edittext"));
                    wechatIcon.setVisibility(View.VISIBLE);
                    qqIcon.setVisibility(View.VISIBLE);
                    sinaIcon.setVisibility(View.VISIBLE);

                    googleIcon.setVisibility(View.GONE);
                    facebookIcon.setVisibility(View.GONE);
                    findPasswordView.setVisibility(View.GONE);
                    privacyLinkText.setVisibility(View.INVISIBLE);

                    // With show_privacy, privacyAccepted starts false. Login and domestic
                    // third-party clicks then show the privacy toast until it becomes true.
                    if (loginSettings.show_privacy) {
                        privacyAccepted = false;
                        provicyLayout.setVisibility(View.VISIBLE);
                    } else {
                        privacyAccepted = true;
                        provicyLayout.setVisibility(View.INVISIBLE);
                    }
		}
		 // Second pass: per-platform config flags override the icon visibility set above. The
		 // third-party rows disappear when no platform of the current mode is enabled.
		 if (NetworkUtils2.isInternational(this)) {
             if (loginSettings.login_coo_facebook) {
                 facebookIcon.setVisibility(View.VISIBLE);

             } else {
                 facebookIcon.setVisibility(View.GONE);
             }
             if (loginSettings.login_coo_google) {
                 googleIcon.setVisibility(View.VISIBLE);
             } else {
                 googleIcon.setVisibility(View.GONE);
             }

             if (!loginSettings.login_coo_facebook && !loginSettings.login_coo_google) {
                 otherLoginLayout.setVisibility(View.INVISIBLE);
                 thirdLoginLayout.setVisibility(View.INVISIBLE);
             }

             // The international entry leads to phone login, so it is hidden when the config
             // allows only email.
             if (loginSettings.login_coo_mail && !loginSettings.login_coo_phone) {
                 emailLoginView.setVisibility(View.INVISIBLE);
             }
         } else {
             if (loginSettings.login_coo_qq) {
                 qqIcon.setVisibility(View.VISIBLE);
             } else {
                 qqIcon.setVisibility(View.GONE);
             }
             if (loginSettings.login_coo_sina) {
                 sinaIcon.setVisibility(View.VISIBLE);
             } else {
                 sinaIcon.setVisibility(View.GONE);
             }
             if (loginSettings.login_coo_wechat) {
                 wechatIcon.setVisibility(View.VISIBLE);
             } else {
                 wechatIcon.setVisibility(View.GONE);
             }


             if (!loginSettings.login_coo_qq && !loginSettings.login_coo_sina && !loginSettings.login_coo_wechat) {
                 otherLoginLayout.setVisibility(View.INVISIBLE);
                 thirdLoginLayout.setVisibility(View.INVISIBLE);
             }

             // The domestic entry leads to email login, so it is hidden when the config allows
             // only phone.
             if (!loginSettings.login_coo_mail && loginSettings.login_coo_phone) {
                 emailLoginView.setVisibility(View.INVISIBLE);
             }
         }

		accountEdit.setOnFocusChangeListener(new FocusBackgroundListener(this, cityOrEmailLayout));
		passwordEdit.setOnFocusChangeListener(new FocusBackgroundListener(this, passwordLayout));
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		
		passwordEdit.addTextChangedListener(new PsLoginInputWatcher(this));
		
		
		// Built twice so that each TextView gets its own SpannableString and click listeners.
		privacyLinkText.setText(buildPrivacyText());
		provicyText.setText(buildPrivacyText());
		

		// Any one of appkey, accesstoken or lpsutgt marks this launch as a returning third-party
		// or ticket login, not a fresh form.
		appKey = intent.getStringExtra("appkey");
		accessToken = intent.getStringExtra("accesstoken");
		serviceTicket = intent.getStringExtra("lpsutgt");
		if(appKey != null || accessToken != null || serviceTicket != null){
			email = intent.getStringExtra("email");
			timeToLive = intent.getStringExtra("ttl");
			intent.getBooleanExtra("sso", false);
			requestId = intent.getStringExtra("rid");
			appPackageName = intent.getStringExtra("appPackageName");
			isBinding = intent.getStringExtra("isbd");
			userName = intent.getStringExtra("un");
			userId = intent.getStringExtra("userid");
			// The platform name is read from name in international mode and from thirdname in
			// domestic mode.
			if (NetworkUtils2.isInternational(this)) {
				thirdName = intent.getStringExtra("name");
			}else{
				thirdName = intent.getStringExtra("thirdname");
			}
			// isbd "0" with facebook opens the binding screen (request 8). "0" with any other
			// platform runs the third-party task. Any other non-null value completes the login
			// directly with the ticket. A missing isbd also runs the task.
			if(isBinding != null){
				if ("0".equals(isBinding)) {
					if (thirdName.equals("facebook")) {
						Intent intent2 = new Intent(this, AccountBindingActivity.class);
						intent2.putExtra("appkey", appKey);
						intent2.putExtra("accesstoken", accessToken);
						intent2.putExtra("email", email);
						intent2.putExtra("name", thirdName);
						intent2.putExtra("rid", requestId);
						intent2.putExtra("appPackageName", appPackageName);
						intent2.putExtra("appSign", appSign);
						startActivityForResult(intent2,8);
					} else {
						startThirdLogin(appKey, accessToken, thirdName);
					}
				} else {
					completeLogin();
				}
			}else{
				startThirdLogin(appKey, accessToken, thirdName);
			}
		}
	}
	
	/**
	 * Builds the tip text followed by the protocol name, a joining word and the privacy name. Each
	 * of the two names gets a blue clickable span. Example: lengths 10, 6, 1 and 4 give a protocol
	 * span over [10,16) and a privacy span over [17,21). Both are exclusive at their ends, so text
	 * typed next to them is not linked.
	 */
	private SpannableString buildPrivacyText() {

	    ProtocolClickListener2 policyListener = new ProtocolClickListener2(this);
	    PsLoginLinkListener privacyListener = new PsLoginLinkListener(this);

		String content;
	    if (NetworkUtils2.isInternational(this)) {
			content = getString(ResourceUtil.getResourceId(this, "string", "string_login_provicy_tip"));
	    }else{
			content = getString(ResourceUtil.getResourceId(this, "string", "check_text_provicy"));
	    }
	    String protocol = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_registerlegalt"));
	    String mid = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_and"));
	    String privacy = getString(ResourceUtil.getResourceId(this, "string", "lenovouser_userinfo_privacy"));
	    
	    SpannableString spannedString = new SpannableString(content+protocol+mid+privacy);
	    
	    int protocolStart = content.length();
	    int protocolEnd = (content+protocol).length();
	    int privacyStart = (content+protocol+mid).length();
	    int privacyEnd = spannedString.length();
	    
	    spannedString.setSpan(new ColorClickableSpan(policyListener, "#2196F3"), protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannedString.setSpan(new ColorClickableSpan(privacyListener, "#2196F3"), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    return spannedString;
	}

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    	LogUtil2.log("PsLoginActivity","protected void onDestroy()");
    	if(null != thirdLoginTask){
        	thirdLoginTask.cancel(true);
        	thirdLoginTask = null;
        	ProgressDialogUtil.dismiss();
        }
    	if(null != loginTask){
        	loginTask.cancel(true);
        	loginTask = null;
        	ProgressDialogUtil.dismiss();
        }

		super.onDestroy();
    }

    @Override
	protected void onNewIntent(Intent intent) {
        LogUtil2.log("PsLoginActivity","protected void onNewIntent()");
		super.onNewIntent(intent);
		appKey = intent.getStringExtra("appkey");
		accessToken = intent.getStringExtra("accesstoken");
		if(appKey == null && accessToken == null && intent.getStringExtra("lpsutgt") == null){
			return;
		}
		thirdName = intent.getStringExtra("thirdname");
		if(thirdName == null){
			thirdName = intent.getStringExtra("name");
		}
		email = intent.getStringExtra("email");
		serviceTicket = intent.getStringExtra("lpsutgt");
		timeToLive = intent.getStringExtra("ttl");
		intent.getBooleanExtra("sso", false);
		requestId = intent.getStringExtra("rid");
		appPackageName = intent.getStringExtra("appPackageName");
		isBinding = intent.getStringExtra("isbd");
		userName = intent.getStringExtra("un");
		userId = intent.getStringExtra("userid");
		if(isBinding != null){
			if ("0".equals(isBinding)) {
				if (thirdName.equals("facebook")) {
					Intent intent2 = new Intent(this, AccountBindingActivity.class);
					intent2.putExtra("appkey", appKey);
					intent2.putExtra("accesstoken", accessToken);
					intent2.putExtra("email", email);
					intent2.putExtra("name", thirdName);
					intent2.putExtra("rid", requestId);
					intent2.putExtra("appPackageName", appPackageName);
					intent2.putExtra("appSign", appSign);
					startActivityForResult(intent2,8);
				} else {
					startThirdLogin(appKey, accessToken, thirdName);
				}
			} else {
				completeLogin();
			}
		}else{
			startThirdLogin(appKey, accessToken, thirdName);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.log("PsLoginActivity","protected void onResume()");
    	if(hasAccountName()){
        	finish();
        }
        
        if (closeReceiver == null) {
            closeReceiver = new CloseSdkReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
            registerReceiver(closeReceiver, filter);
        }
    }
    
    /**
     * Opens the account info screen with the rid and, if known, the current account.
     * REORDER_TO_FRONT brings an existing instance of that screen forward instead of stacking a
     * new one.
     */
    private void startAccountInfo() {
		Intent intent = new Intent(PsLoginActivity.this,
				AccountInfoActivity.class);
		intent.putExtra("rid", requestId);
		if (!TextUtils.isEmpty(email)) {

			intent.putExtra("current_account", email);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PsLoginActivity.this.startActivity(intent);

	}

	/**
	 * Saves the ticket, ttl, user id and un name from the intent through LoginInfoStore, and
	 * stores the name under UserName. With a requestId, PsLoginTask2 carries on with that rid.
	 * Without one, the dialog is dismissed, account info is opened and this screen finishes.
	 */
	private void completeLogin() {
		ProgressDialogUtil.show(this, ResourceUtil.getResourceId(this, "string", "lenovouser_login_progess"));
		String userid = userName;
		LoginInfoStore.saveLoginInfo(this, requestId, this.userId, userid, null,serviceTicket,timeToLive);
		// The stored user data records the platform as a type number that
		// CountryCodeUtil.getThirdPartyType derives from thirdName.
		int thirdPartyType = CountryCodeUtil.getThirdPartyType(thirdName);
		LoginInfoStore.saveUserData(this, userid,serviceTicket,timeToLive,this.userId,thirdPartyType,true);
		PreferenceStore.getInstance().putString(this, "UserName", userid);
		if (!TextUtils.isEmpty(requestId)) {
			new PsLoginTask2(this, userid).execute(requestId);
		} else {
			ProgressDialogUtil.dismiss();
			startAccountInfo();
			finish();
		}
		
	}

    /**
     * function used to open login type, eg: email or phone
     * 
     */
	protected void openLoginType(String type) {
		// Opens the common login screen for the given type with request 9, so its result reaches
		// the request 9 branch of onActivityResult. Only the phone type also passes the validated
		// number as uName.
		Intent intent = new Intent(this, PsLoginCommonActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("rid", requestId);
		intent.putExtra("CallPackageName", callPackageName);
		intent.putExtra("appPackageName", appPackageName);
		intent.putExtra("appSign", appSign);
		if(type.equals("phone")){
			intent.putExtra("uName", username);
		}
		startActivityForResult(intent, 9);
	}

	
	/**
	 * Starts at most one third-party task per instance. Later calls do nothing while
	 * thirdLoginTask is set.
	 */
	private void startThirdLogin(String appKey, String accessToken, String thirdName) {
		if (thirdLoginTask == null) {
			thirdLoginTask = new PsLoginThirdPartyTask(PsLoginActivity.this,
					appKey, accessToken, thirdName);
			thirdLoginTask.execute();
		}
	}

	/**
	 * Single exit for login outcomes. It picks the ticket or the error code as the key, and
	 * notifies and clears stInfoListener. Inside the specific host package it also sets the
	 * account-authenticator result. The activity always finishes.
	 */
	public void onLoginResult(boolean result, STInfo info) {
		String key;
		if(info.isStinfo()){
			key = info.getSt();
		}else{
			key = info.getErrorCode();
		}
		if (stInfoListener != null) {
			stInfoListener.onFinished(info);
		}
		LogUtil2.log("PsLoginActivity","show account info apk:  " + ("com.lenovo.lsf.user".equals(this
				.getPackageName())));
		
		// Only when running inside this specific package is the result sent back as an
		// account-authenticator response.
		if ("com.lenovo.lsf.user".equals(this.getPackageName())) {
			if (TextUtils.isEmpty(email)) {
				email = AccountAuth.getUserName(this);
			}
			Intent intent = new Intent();

			if (result) {
				// When a matching account exists on the device, its stored name is returned in
				// place of the raw email. On failure an empty intent is returned with
				// RESULT_CANCELED.
				Account userAccount = UserAuthHelper.getAccountByName(this, email);
				String emailAccount = email;
				if (userAccount != null) {
					emailAccount = userAccount.name;
				}
				intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, emailAccount);
				intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, CountryCodeUtil.getAccountType(this));
				intent.putExtra(AccountManager.KEY_AUTHTOKEN, key);
				
				this.setAccountAuthenticatorResult(intent.getExtras());
				setResult(RESULT_OK,	intent);
			} else {
				this.setAccountAuthenticatorResult(intent.getExtras());
				setResult(RESULT_CANCELED, intent);
			}
		}
		
		LogUtil2.log("PsLoginActivity","show account info callbackinfo == null :  " + (stInfoListener == null));
		LogUtil2.log("PsLoginActivity","show account info ret :  " + result + "   rid: " + (TextUtils.isEmpty(requestId)));
		
        // Account info opens only after a success inside the host package with no listener and no
        // requestId. Otherwise the caller is assumed to consume the result.
        if (stInfoListener == null && result
                && "com.lenovo.lsf.user".equals(this.getPackageName())
                && TextUtils.isEmpty(requestId)) {
			startAccountInfo();
			LogUtil2.log("PsLoginActivity","start account info");
		}
		stInfoListener = null;
		finish();

	}
    
    /**
     * Gates the login button and the domestic third-party icons. onCreate sets it to true in
     * international mode and to the inverse of show_privacy in domestic mode.
     */
    boolean privacyAccepted = false;
}
