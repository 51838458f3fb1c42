/*
 * Runs an account-and-password sign-in screen in either phone mode or mail mode, chosen from the
 * launching intent's "type" extra and defaulting to mail. onCreate wires the views, builds the
 * agreement sentence with two clickable spans, and sets provisionAccepted, which gates the login
 * branch of onClick. That branch validates input and starts a single PsLoginTask. The
 * password-recovery screen (request 6) and the SMS-code screen (request 9) report back through
 * onActivityResult, which hands ticket, ttl and name to the caller via finishWithResult. A
 * receiver registered in onResume and released in onDestroy listens for the
 * CLOSE_SDK_ALL_ACTIVITIES broadcast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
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

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.CustomToast;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

/**
 * All views are looked up by resource name through ResourceUtil at runtime, and onClick compares
 * view ids the same way on every tap.
 */
public class PsLoginCommonActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout accountLayout, passwordLayout;
    EditText passwordEdit;
    /**
     * Filled from the "emails" string array resource in onCreate.
     */
    String[] emailSuffixes;
	private Button showPasswordButton;
	private TextView findPasswordText;
	/**
	 * Forwarded unchanged to the recovery and SMS-code screens.
	 */
	String rid;
	Button clearAccountButton;
    /**
     * Either "phone" or, for any other value, mail; an empty extra becomes "mail" in onCreate.
     */
    private String loginType;

	private TextView phoneCodeView;

    /**
     * Prefilled account from the intent; in phone mode it is the number shown after the country
     * code and the value checked by isValidPhone at login.
     */
    private String uName;

    private LinearLayout cooLayout;
	private LinearLayout provisionLayout;
	private CheckBox provisionCheckBox;
	private TextView provisionText;
	private TextView accountLabel;
    private LenovoSetBean loginSetBean;
    
    /**
     * Forwarded with appPackageName and appSign to the SMS-code screen.
     */
    String callPackageName=null;
    String appPackageName, appSign;
    
	AutoCompleteTextView accountEdit;
	
	/**
	 * Non-null once a login has started, so repeated taps reuse it instead of starting another;
	 * onDestroy cancels it and clears the reference.
	 */
	PsLoginTask loginTask;
	Button loginButton;
	private String password;
	/**
	 * Gate for the login button: while false, a tap only shows the agreement toast.
	 */
	boolean provisionAccepted = false;
	private ImageView backImage;
	private TextView titleView;
	private String accountName;
	private boolean passwordVisible;
	/**
	 * Time of the last click accepted by isDoubleClick, shared by all guarded buttons.
	 */
	private long lastClickTime;
	
	/**
	 * Stays null until the first onResume; the null check there keeps the receiver from being
	 * registered twice.
	 */
	private CloseSdkReceiver closeReceiver;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_ps_login_common"));
        // The inherited settings bean; its show_privacy flag decides whether mail mode asks for
        // the agreement.
        loginSetBean = lenovoSetBean;
	    Intent intent=getIntent();
	    rid = intent.getStringExtra("rid");
	    loginType = intent.getStringExtra("type");
	    if(TextUtils.isEmpty(loginType)){
	    	loginType="mail";
	    }
	    callPackageName = intent.getStringExtra("CallPackageName");
	    appPackageName = intent.getStringExtra("appPackageName");
		appSign = intent.getStringExtra("appSign");
		uName=intent.getStringExtra("uName");
		
		this.accountLayout = ((RelativeLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "re_accountname")));
        this.titleView = ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")));
        this.backImage = ((ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back")));
        backImage.setOnClickListener(this);

        // 显示密码
        this.showPasswordButton = ((Button)findViewById(ResourceUtil.getIdentifier(this, "id", "b_showPW")));
        showPasswordButton.setOnClickListener(this);
        
		this.passwordEdit = ((EditText)findViewById(ResourceUtil.getIdentifier(this, "id", "et_password")));
		this.passwordLayout = ((RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "re_password")));
		RelativeLayout titleLayout = ((RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "title_layout")));
		
		cooLayout = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_coo"));
		provisionLayout = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_provicy"));
		provisionCheckBox = (CheckBox) findViewById(ResourceUtil.getIdentifier(this, "id", "cb_provicy"));
		provisionText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "text_provicy"));
        // Without LinkMovementMethod the clickable spans set below would not receive taps.
        provisionText.setMovementMethod(LinkMovementMethod.getInstance());
        ProtocolClickListener lic=new ProtocolClickListener(this);
        PrivacyClickListener pc=new PrivacyClickListener(this);
        String first_tip,left_tip,middel_tip,right_tip;
        // Limited mode swaps only the leading sentence; the agreement and privacy parts are the
        // same in both modes.
        if(NetworkUtils2.isLimitedMode(this)){
            first_tip = getString(ResourceUtil.getResourceId(this,"string","string_login_provicy_tip"));
        }else{
            first_tip = getString(ResourceUtil.getResourceId(this,"string","check_text_provicy"));
        }
        left_tip=getString(ResourceUtil.getResourceId(this,"string","lenovouser_userinfo_registerlegalt"));
        middel_tip=getString(ResourceUtil.getResourceId(this,"string","lenovouser_userinfo_and"));
        right_tip=getString(ResourceUtil.getResourceId(this,"string","lenovouser_userinfo_privacy"));
        SpannableString sp=new SpannableString(first_tip+left_tip+middel_tip+right_tip);
        // Span bounds come from cumulative lengths: with parts of 10, 4, 1 and 6 characters, the
        // agreement span covers 10 to 14, the connecting word 14 to 15 stays plain, and the
        // privacy span covers 15 to 21.
        int left_start=first_tip.length();
        int left_end=(first_tip+left_tip).length();
        int middel_start=(first_tip+left_tip+middel_tip).length();
        int middel_end=sp.length();
        sp.setSpan(new ColorClickableSpan(lic,"#2196F3"),left_start,left_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ColorClickableSpan(pc,"#2196F3"),middel_start,middel_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        provisionText.setText(sp);
		provisionCheckBox.setOnCheckedChangeListener(new ProvisionCheckListener(this));
		
		this.accountEdit = ((AutoCompleteTextView)findViewById(ResourceUtil.getIdentifier(this, "id", "et_account")));
        this.findPasswordText = ((TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "b_findPW")));
        this.findPasswordText.setOnClickListener(this);
        this.clearAccountButton = ((Button)findViewById(ResourceUtil.getIdentifier(this, "id", "b_clearAccountName")));
        this.clearAccountButton.setOnClickListener(this);
        this.loginButton = ((Button)findViewById(ResourceUtil.getIdentifier(this, "id", "b_login")));
        this.loginButton.setOnClickListener(this);
       
        this.phoneCodeView = ((TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "tv_login_phonecode")));
        accountLabel=(TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_account"));
        phoneCodeView.setOnClickListener(this);    
        emailSuffixes = getResources().getStringArray(ResourceUtil.getIdentifier(PsLoginCommonActivity.this, "array", "emails"));
		// Each input gets a focus listener bound to its own surrounding layout.
		accountEdit.setOnFocusChangeListener(new InputFocusListener(this, this.accountLayout));
		passwordEdit.setOnFocusChangeListener(new InputFocusListener(this, this.passwordLayout));
		
		// A supplied name fills the account field, shows the clear button, and posts a runnable on
		// the password field 500 ms later.
		if(uName != null){
	        accountEdit.setText(uName);
	        clearAccountButton.setVisibility(View.VISIBLE);
	        passwordEdit.postDelayed(new CommonFocusPasswordRunnable(this), 500);
	    }
	
		// equalsIgnoreCase here means "PHONE" also selects the phone layout.
		if("phone".equalsIgnoreCase(loginType)){
		    titleView.setText(ResourceUtil.getResourceId(this,"string","login_common_phonelogin"));
		    accountLabel.setText(ResourceUtil.getResourceId(this,"string","login_phone_number"));
		    accountEdit.setHint(ResourceUtil.getResourceId(this,"string","login_common_et_hint_phone"));
		    accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		    // In limited mode the code-login link and its layout are hidden; otherwise they stay
		    // visible only for the +86 country code, labelled for SMS-code login.
		    if(NetworkUtils2.isLimitedMode(this)){
                phoneCodeView.setText(ResourceUtil.getResourceId(this,"string","login_entrance_emaillogin_text"));
                phoneCodeView.setVisibility(View.GONE);
                cooLayout.setVisibility(View.GONE);
            }else{
                if(CountryCodeUtil.getCountryCode().equals("+86")){
                    phoneCodeView.setText(ResourceUtil.getResourceId(this,"string","login_smscode"));
                }else{
                    phoneCodeView.setVisibility(View.GONE);
                    cooLayout.setVisibility(View.GONE);
                }
            }
		    // Accepts digits with a decimal point but no sign.
		    accountEdit.setKeyListener(new DigitsKeyListener(false,true));
		    // The number cannot be edited in phone mode; the field shows the country code joined
		    // to uName, for example "+86" and "1234" give "+861234".
		    accountEdit.setFocusable(false);
	        accountEdit.setEnabled(false);
	        clearAccountButton.setVisibility(View.INVISIBLE);
	        accountEdit.setText(CountryCodeUtil.getCountryCode() + uName);
            // Phone mode never shows the agreement, so login is not gated.
            provisionAccepted=true;
		}else{
		    titleView.setText(ResourceUtil.getResourceId(this,"string","login_common_emaillogin"));
		    accountEdit.setHint(ResourceUtil.getResourceId(this,"string","login_mail_hint_input"));
		    accountLabel.setText(ResourceUtil.getResourceId(this,"string","login_mail"));
		    passwordEdit.setHint(ResourceUtil.getResourceId(this,"string","login_psw_hint_input"));
		    // In limited mode the provision layout is hidden and the agreement is taken as
		    // accepted, so mail login there reaches the login task.
		    if(NetworkUtils2.isLimitedMode(this)){
		        provisionAccepted=true;
		        provisionLayout.setVisibility(View.INVISIBLE);
		    }else{
		        // Outside limited mode, the settings bean decides whether the user must tick the
		        // agreement first.
		        if(loginSetBean.show_privacy){
		            provisionAccepted = false;
		            provisionLayout.setVisibility(View.VISIBLE);
		        }else{
		            provisionAccepted=true;
		            provisionLayout.setVisibility(View.INVISIBLE);
		        }
		    }
		}
		// Watchers are added after the setText calls above, so the prefilled text does not trigger
		// them.
		accountEdit.addTextChangedListener(new CommonAccountTextWatcher(this));
		passwordEdit.addTextChangedListener(new LoginInputWatcher(this));
		accountEdit.postDelayed(new FocusInputRunnable(this), 500);
	}


	/**
	 * Cancels a running login task, allowing interruption, before the activity goes away.
	 */
	protected void onDestroy() {
		LogUtil2.log("PsLoginCommonActivity", "onDestroy");
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
        // Unregisters only if onResume registered a receiver.
        if(closeReceiver!=null){
        	unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

	protected void onPause() {
		super.onPause();
	};
	
	
	protected void onResume() {
		super.onResume();
		LogUtil2.log("PsLoginCommonActivity", "onResume");
		// onResume can run many times; the receiver is created once per instance and kept through
		// pauses until onDestroy.
		if(closeReceiver==null){
			closeReceiver = new CloseSdkReceiver(this);
			IntentFilter closeIntent = new IntentFilter();
			closeIntent.addAction("CLOSE_SDK_ALL_ACTIVITIES");
	        registerReceiver(closeReceiver, closeIntent);
		}
	}
	
    /**
     * Any exception from the default back handling is swallowed, so back never crashes the screen.
     */
    public void onBackPressed() {
        try {
            super.onBackPressed();
        }
        catch (Exception e){}
    }
    


	public void onClick(View view){
        if(view.getId() == ResourceUtil.getIdentifier(this, "id", "title_back")){// 返回
            // Taps within a second of the last accepted click are ignored, as are taps while the
            // activity is finishing.
            if(isDoubleClick())
                return;
                if(isFinishing()){
                    return;
                }
            try {
                super.onBackPressed();
            }
            catch(Exception e){}
            return;
        }else if(view.getId() == ResourceUtil.getIdentifier(this, "id", "b_showPW")){// 显示密码
            // Toggles between masked and visible password input; the icon shows the action the
            // next tap will perform.
            if(this.passwordVisible){
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setTypeface(accountEdit.getTypeface());
                showPasswordButton.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "password_visible_icon"));
                passwordVisible = false;
            }else{
                // The typeface is reset because changing the input type can swap the font for
                // password fields.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setTypeface(accountEdit.getTypeface());
                showPasswordButton.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "password_invisible_icon"));
                passwordVisible = true;
            }
            // Moves the cursor to the end after the input type change.
            this.passwordEdit.setSelection(passwordEdit.getText().length());
            return;
        }else if (view.getId() == ResourceUtil.getIdentifier(this, "id", "b_clearAccountName")){// 清除用户名
            accountEdit.setText("");
            return;
        }else if(view.getId() == ResourceUtil.getIdentifier(this, "id", "b_findPW")){// 找回密码
            if (isDoubleClick()) {
                return;
            }
            Intent intent = new Intent(this, FindPasswordActivity.class);
            // Phone mode strips the country code so the recovery screen gets the bare number.
            accountName = accountEdit.getText().toString().trim();
            if("phone".equals(loginType)){
                intent.putExtra("current_account", CountryCodeUtil.stripCountryCode(accountName));
            }else{
                intent.putExtra("current_account", accountName);
            }
            intent.putExtra("rid", rid);
            intent.putExtra("appPackageName", appPackageName);
            // Request code 6 is matched in onActivityResult for both the username and the ticket
            // result.
            startActivityForResult(intent, 6);
            return;
         }else if(view.getId() == ResourceUtil.getIdentifier(this, "id", "tv_login_phonecode")) { // 验证码登录
            // In limited mode or mail mode this link acts as back; only phone mode opens SMS-code
            // login, with request code 9.
            if(NetworkUtils2.isLimitedMode(this)){
                try {
                    super.onBackPressed();
                }catch (Exception e){
                }
            }else{
                if("phone".equals(loginType)){
                    Intent phone=new Intent(this,PsLoginPhoneCodeActivity.class);
                    phone.putExtra("current_account", accountEdit.getText().toString().trim());
                    phone.putExtra("rid",rid);
                    phone.putExtra("CallPackageName",callPackageName);
                    phone.putExtra("appPackageName",appPackageName);
                    phone.putExtra("appSign",appSign);
                    startActivityForResult(phone, 9);
                }else {
                    try {
                        super.onBackPressed();
                    }catch (Exception e){
                    }
                }
            }
         }else if(view.getId() == ResourceUtil.getIdentifier(this, "id", "b_login")){
             if(isDoubleClick())
                 return;
                // Checks run in order: agreement, then account format, then password, then the
                // task starts; each failure shows its own message and stops.
                if(provisionAccepted){
                    accountName = accountEdit.getText().toString().trim();
                    password = passwordEdit.getText().toString();
                    if("phone".equals(loginType)){
                        // Phone mode validates uName, since the locked field also holds the
                        // country code.
                        if(!ResourceUtil.isValidPhone(uName)){ResourceUtil.showPhoneError(this);return;}
                    }else{
                        if(!ResourceUtil.isValidEmail(accountName)){ResourceUtil.showEmailError(this);return;}
                    }
                    if(!ResourceUtil.isValidPassword(password)){ResourceUtil.showToast(this, ResourceUtil.getResourceId(this,"string","error_uname_psw"));return;}
                    // A second tap after a task has started does not start another.
                    if(loginTask == null){
                        loginTask = new PsLoginTask(this);
                        loginTask.execute();
                    }
                }else{
                    // The toast is anchored to the agreement layout; if it is showing, a
                    // background thread dismisses it after a delay.
                    LinearLayout mLayout = provisionLayout;
                    int toastText = ResourceUtil.getResourceId(this,"string", "toast_provicy");
                    CustomToast toast = new CustomToast(this,mLayout ,ResourceUtil.getResourceId(this,"layout", "custom_toast_layout"),toastText);
                    if(toast.isShowing()){
                        new Thread(new DelayedDismissRunnable2(this,toast)).start();
                    }
                    return;
                }
         }
    }
	
	/**
	 * Returns true within 1000 ms of the last accepted click, and only accepted clicks move the
	 * timestamp: accepted at 5000 ms, a tap at 5600 is rejected and a tap at 6100 is accepted.
	 * Math.abs also rejects taps when the clock has moved back by less than a second.
	 */
	final boolean isDoubleClick(){
        boolean doubleClick = true;
        long time = System.currentTimeMillis();
        if(Math.abs(time - lastClickTime) < 1000L){
        	doubleClick = true;
        }else{
        	lastClickTime = time;
        	doubleClick = false;
        }
        return doubleClick;
    }

	/**
	 * Always reports RESULT_OK, even when ret is false; the caller reads ret, st, ttl and the
	 * current accountName from the extras.
	 */
	final void finishWithResult(boolean ret, STInfo stInfo){
        String st = stInfo.getSt();
        String ttl = stInfo.getStTTL();
        Intent intent = new Intent();
        intent.putExtra("ret", ret);
        intent.putExtra("st", st);
        intent.putExtra("ttl", ttl);
        intent.putExtra("name", this.accountName);
        setResult(RESULT_OK, intent);
        finish();
	}

     protected void onActivityResult(int requestCode,int resultCode,Intent data){
         LogUtil2.log("PsLoginCommonActivity","requestCode = " + requestCode + ",resultCode = "+resultCode+",data = ");
         if(RESULT_OK == resultCode) {
             if(9 == requestCode){  //短信验证码登录
             if(data == null){
                 return;
             }
             String st = data.getStringExtra("st");
             String ttl = data.getStringExtra("ttl");
             // The SMS screen's name replaces accountName when the ticket has this prefix or when
             // no account was read from the field yet.
             if((st != null && st.startsWith("USS-0701")) || TextUtils.isEmpty(accountName))
                 accountName = data.getStringExtra("name");
             // ret is read with a false default both for the result flag and for building the
             // ticket info.
             finishWithResult(data.getBooleanExtra("ret", false),UserAuthHelper.newStInfo(data.getBooleanExtra("ret", false), st, ttl));
             }else if(6 == requestCode){ //找回密码
                 // A successful recovery returns the username, which refills the account field.
                 String userName = data.getStringExtra("username");
                 accountEdit.setText(userName);
             }
         }else if(6 == requestCode && resultCode == 8){
             String st = data.getStringExtra("st");
             LogUtil2.log("PsLoginCommonActivity","st = ");
             finishWithResult(true,UserAuthHelper.newStInfo(true, st, data.getStringExtra("ttl")));
         }
         // The superclass is called after local handling, including on the paths that call
         // finishWithResult.
         super.onActivityResult(requestCode, resultCode, data);
         
     }
}
