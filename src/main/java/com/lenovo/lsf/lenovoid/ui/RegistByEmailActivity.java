/*
 * Runs the first step of email registration, where only the email field is shown and the password
 * and captcha rows are hidden. The Next tap is gated by privacy acceptance, a network check and an
 * email format check before RegistByEmailTask runs. openSecondStep passes the trimmed email and
 * the caller's extras to RegistByEmailSecondActivity with request code 1000, and onActivityResult
 * returns its tokens to this activity's caller. Privacy acceptance starts from the region and the
 * show_privacy setting and is tied to the checkbox listener. Static helpers let the listener,
 * watcher and task classes reach this activity's views and task fields. onDestroy cancels any task
 * still held.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CustomToast;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

public class RegistByEmailActivity extends BaseActivity implements View.OnClickListener
{

    private long lastClickTime;
    AutoCompleteTextView accountInput;
    private EditText passwordInput;
    private RelativeLayout accountLayout;
    private LinearLayout passwordLayout;
    private Button visiblePasswordButton;
    private EditText verifyCodeInput;
    private RelativeLayout verifyCodeLayout;
    ImageView localVerifyImage;
    Button clearAccountButton;
    private TextView registerTermView;
    private TextView registerByPhoneView;
    private ImageView backImage;
    Button nextButton;
    String emailText;
    /**
     * Tracks whether the password is currently shown as plain text; the toggle button flips it.
     */
    private boolean isPasswordVisible = false;
    private LinearLayout provicyLayout;
    private CheckBox provicyCheckBox;
    private TextView provicyTextView;
    /**
     * Gates the Next action: while false, tapping Next only shows the privacy toast. onCreate sets
     * the first value from region and settings.
     */
    boolean isPrivacyAccepted = false;
    String rid;
    String appPackageName;
    String callPackageName;
    String createType;
    String appSign;
    ImgDialogUtils imgDialogUtils;
    /**
     * Task fields double as "running" flags: a task starts only when its field is null, and
     * onDestroy cancels and clears each one.
     */
    RegistByEmailTask registTask;
    RegistEmailCaptchaTask accountCheckTask;
    String accountText;

    CaptchaLoadTask verifyCodeTask;
    private LenovoSetBean setBean;
    
    /**
     * Domain suffixes loaded from the "emails" array resource, available to the autocomplete
     * watcher.
     */
    String[] emailSuffixes;

    /**
     * Request code 1000 must match the check in onActivityResult, or the second step's tokens are
     * never passed back.
     */
    static void openSecondStep(RegistByEmailActivity activity)
    {
        Intent intent = new Intent(activity, RegistByEmailSecondActivity.class);
        intent.putExtra("current_account", activity.accountInput.getText().toString().trim());
        intent.putExtra("rid", activity.rid);
        intent.putExtra("CallPackageName", activity.callPackageName);
        intent.putExtra("appPackageName", activity.appPackageName);
        intent.putExtra("appSign", activity.appSign);
        intent.putExtra("createType", activity.createType);
        activity.startActivityForResult(intent, 1000);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // On success the "st" and "ttl" tokens from the second step go back to
        // the caller with ret=true, and this screen closes. A null intent leaves the screen open.
        if(resultCode == RESULT_OK && requestCode == 1000)
        {
            if(intent != null)
            {
                String st = intent.getStringExtra("st");
                String ttl = intent.getStringExtra("ttl");
                Intent result = new Intent();
                result.putExtra("ret", true);
                result.putExtra("st", st);
                result.putExtra("ttl", ttl);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Taps within one second of the last accepted tap are ignored for every button on this
        // screen.
        if(isFastClick())
            return;
        int id = view.getId();
        if(id == ResourceUtil.getResId(this, "id", "regist_email_clearAccountName"))
            accountInput.setText("");
        else
        if(id == ResourceUtil.getResId(this, "id", "iv_regist_by_mail_visible_password"))
        {
            // HideReturnsTransformationMethod shows the password as plain text;
            // PasswordTransformationMethod masks it again.
            if(!isPasswordVisible)
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordVisible = !isPasswordVisible;
            // The icon follows the new state: the "invisible" drawable appears while the text is
            // visible.
            if(isPasswordVisible)
                visiblePasswordButton.setBackgroundResource(ResourceUtil.getResId(this, "drawable", "com_lenovo_lsf_password_invisible_icon"));
            else
                visiblePasswordButton.setBackgroundResource(ResourceUtil.getResId(this, "drawable", "com_lenovo_lsf_password_visible_icon"));
            // Puts the cursor at the end of the text after the display mode changes.
            passwordInput.setSelection(passwordInput.length());
        } else
        if(id == ResourceUtil.getResId(this, "id", "localVerifyCode"))
        {
            // Tapping the captcha image reloads it, unless a load is already held in
            // verifyCodeTask.
            if(verifyCodeTask == null)
            {
                verifyCodeTask = new CaptchaLoadTask(this);
                verifyCodeTask.execute(new Void[0]);
            }
        } else
        if(id == ResourceUtil.getResId(this, "id", "commit_login"))
        {
            // Checks run in this order: privacy accepted, network available, email format valid.
            // Only then does registration start, and only if no task is held.
            if(isPrivacyAccepted)
            {
                if(!ResourceUtil.isNetworkAvailable(this))
                {
                    ResourceUtil.showNetworkError(this);
                    return;
                }
                if(!ResourceUtil.isEmailValid(accountInput.getText().toString().trim()))
                {
                    ResourceUtil.showEmailInvalid(this);
                    return;
                }
                if(registTask == null)
                {
                    registTask = new RegistByEmailTask(this);
                    registTask.execute(new Void[0]);
                }
            } else
            {
                int messageId = ResourceUtil.getIdentifier(this, "string", "toast_provicy");
                // The toast is anchored to the privacy row. When it reports showing, a separate
                // thread runs RegistByEmailDelayRunnable with that toast.
                CustomToast customToast = new CustomToast(this, provicyLayout, ResourceUtil.getIdentifier(this, "layout", "custom_toast_layout"), messageId);
                if(customToast.isShowing())
                {
                    Thread thread = new Thread(new RegistByEmailDelayRunnable(this, customToast));
                    thread.start();
                }
            }
        } else
        if(id == ResourceUtil.getResId(this, "id", "register_by_phone"))
            super.onBackPressed();
        else
        if(id == ResourceUtil.getResId(this, "id", "base_title_imb"))
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "activity_regist_by_email"));
        // Settings come from the lenovoSetBean inherited from BaseActivity.
        setBean = lenovoSetBean;
        // These extras are stored only so that openSecondStep can pass them on to the second step.
        rid = getIntent().getStringExtra("rid");
        appPackageName = getIntent().getStringExtra("appPackageName");
        callPackageName = getIntent().getStringExtra("CallPackageName");
        createType = getIntent().getStringExtra("createType");
        appSign = getIntent().getStringExtra("appSign");
        accountInput = (AutoCompleteTextView) findViewById(ResourceUtil.getResId(this, "id", "accountName"));
        passwordInput = (EditText) findViewById(ResourceUtil.getResId(this, "id", "accountPassword"));
        passwordInput.setTypeface(Typeface.SANS_SERIF);
        verifyCodeInput = (EditText) findViewById(ResourceUtil.getResId(this, "id", "verifyCode"));
        localVerifyImage = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "localVerifyCode"));
        backImage = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "base_title_imb"));
        backImage.setOnClickListener(this);
        visiblePasswordButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "iv_regist_by_mail_visible_password"));
        clearAccountButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "regist_email_clearAccountName"));
        registerTermView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "register_term"));
        registerByPhoneView = (TextView)findViewById(ResourceUtil.getResId(this, "id", "register_by_phone"));
        accountLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_register_by_email_account"));
        passwordLayout = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_register_by_email_password"));
        nextButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "commit_login"));
        RelativeLayout linearLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(this, "id", "title_layout"));
        verifyCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(this, "id", "rl_verifyCode"));
        emailSuffixes = getResources().getStringArray(ResourceUtil.getResId(this, "array", "emails"));
        
        // Overseas, the phone link is hidden when phone sign-up is off and mail sign-up is on.
        if (NetworkUtils2.isOverseas(this) && !setBean.login_coo_phone && setBean.login_coo_mail) {
            registerByPhoneView.setVisibility(View.INVISIBLE);
        }

        // This step shows only the email field; the password and captcha rows stay hidden.
        passwordLayout.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.GONE);
        localVerifyImage.setVisibility(View.GONE);
        nextButton.setText(ResourceUtil.getIdentifier(this, "string", "string_next_step"));
        registerTermView.setMovementMethod(LinkMovementMethod.getInstance());
        // The term text and the privacy checkbox text each get their own span built by a separate
        // call.
        registerTermView.setText(buildPrivacySpan());

        provicyLayout = (LinearLayout)findViewById(ResourceUtil.getResId(this, "id", "ll_provicy"));
        provicyCheckBox = (CheckBox)findViewById(ResourceUtil.getResId(this, "id", "cb_provicy"));
        provicyTextView = (TextView)findViewById(ResourceUtil.getResId(this, "id", "text_provicy"));
        provicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        provicyCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        provicyTextView.setText(buildPrivacySpan());
    	// Overseas: privacy counts as accepted and only the term text shows. Elsewhere the term
    	// text is hidden, and show_privacy decides whether the checkbox must be ticked
    	// (isPrivacyAccepted false) or is hidden and treated as accepted.
    	if(NetworkUtils2.isOverseas(this))
    	{
            isPrivacyAccepted = true;
        	registerTermView.setVisibility(View.VISIBLE);
            provicyLayout.setVisibility(View.INVISIBLE);
    	}
    	else
    	{
            registerTermView.setVisibility(View.INVISIBLE);
    		if(setBean.show_privacy)
    		{
                isPrivacyAccepted = false;
                provicyLayout.setVisibility(View.VISIBLE);
    		}
    		else
    		{
                isPrivacyAccepted = true;
                provicyLayout.setVisibility(View.INVISIBLE);
    		}
    	}
        // Focuses the email input after a 500 ms delay.
        accountInput.postDelayed(new FocusEmailInputRunnable(this), 500L);
        // Each input gets a focus listener bound to its surrounding layout.
        bindFocusListener(accountInput, accountLayout);
        bindFocusListener(passwordInput, passwordLayout);
        bindFocusListener(verifyCodeInput, verifyCodeLayout);
        accountInput.addTextChangedListener(new EmailAutoCompleteWatcher(this));
        clearAccountButton.setOnClickListener(this);
        visiblePasswordButton.setOnClickListener(this);
        localVerifyImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        registerByPhoneView.setOnClickListener(this);
		imgDialogUtils = new ImgDialogUtils(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each held task is cancelled with interruption allowed and its field is cleared.
        if(registTask != null)
        {
        	registTask.cancel(true);
        	registTask = null;
        }
        if(verifyCodeTask != null)
        {
        	verifyCodeTask.cancel(true);
        	verifyCodeTask = null;
        }
        if(accountCheckTask != null)
        {
        	accountCheckTask.cancel(true);
            accountCheckTask = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Joins intro, terms, "and" and privacy text, and makes the terms and privacy parts clickable.
     * Example: lengths 10, 6, 1 and 8 give spans 10 to 16 and 17 to 25, leaving the "and" at 16 to
     * 17 plain. The intro text is picked by region.
     */
    private SpannableString buildPrivacySpan()
    {
        RegistByEmailProtocolListener protocolListener = new RegistByEmailProtocolListener(this);
        PrivacyClickListener2 privacyListener = new PrivacyClickListener2(this);
        
        String realnameMessage;

        if(NetworkUtils2.isOverseas(this))
        	realnameMessage = getString(ResourceUtil.getIdentifier(this, "string", "regist_read_access"));
        else
        	realnameMessage = getString(ResourceUtil.getIdentifier(this, "string", "check_text_provicy"));

        String registerLegalt = getString(ResourceUtil.getIdentifier(this, "string", "lenovouser_userinfo_registerlegalt"));
        String accountProvision = getString(ResourceUtil.getIdentifier(this, "string", "lenovouser_userinfo_and"));
        String accountPrivacy = getString(ResourceUtil.getIdentifier(this, "string", "lenovouser_userinfo_privacy"));
        SpannableString builder = new SpannableString(realnameMessage + registerLegalt + accountProvision + accountPrivacy);
        int realnameMessageLength = realnameMessage.length();
        int totalLengthOne = (realnameMessage + registerLegalt).length();
        int totalLengthTwo = (realnameMessage + registerLegalt + accountProvision).length();
        int namelength = builder.length();
        builder.setSpan(new ColorClickableSpan(protocolListener, "#2196F3"), realnameMessageLength, totalLengthOne, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ColorClickableSpan(privacyListener, "#2196F3"), totalLengthTwo, 
                namelength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same one-second debounce as the other screens: a rejected tap does not move lastClickTime.
     */
    final boolean isFastClick()
    {
        long l = System.currentTimeMillis();
        if(Math.abs(l - lastClickTime) < 1000L)
        {
            return true;
        } else
        {
            lastClickTime = l;
            return false;
        }
    }
    
    private void bindFocusListener(View ev, ViewGroup vg) {
        ev.setOnFocusChangeListener(new EmailFocusListener(this, vg));
    }

    // The next button is enabled only when both the given text and the account input are non-empty.
    static void updateNextButtonState(RegistByEmailActivity activity, String text)
    {
        // A null text does not equal "", so it counts as non-empty here. The disabled colour
        // #42000000 is black with alpha 0x42.
        if(!"".equalsIgnoreCase(text) && !"".equals(activity.accountInput.getText().toString()))
        {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setTextColor(Color.parseColor("#ffffff"));
        } else
        {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setTextColor(Color.parseColor("#42000000"));
        }
    }

    static void openServiceProtocol(RegistByEmailActivity activity, View view, String key)
    {
        Intent intent = new Intent(activity, ServiceProtocolActivity.class);
        // The key is both the extra's name and its value, so ServiceProtocolActivity can tell
        // which document to show from the key alone. SINGLE_TOP reuses that activity if it is
        // already on top.
        intent.putExtra(key, key);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    // action 0 shows the dialog with the named string, action 1 dismisses it.
    static void handleProgressDialog(RegistByEmailActivity activity, int action, String stringName)
    {
        // Any action other than 0 or 1 does nothing.
        if(action != 0)
        {
            if(action == 1)
                ProgressDialogUtil.dismiss();
        } else
        {
            ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", stringName));
        }
    }

    static void startAccountCheckTask(RegistByEmailActivity activity)
    {
        // Checks the trimmed email, unless a check is still held in accountCheckTask.
        if(activity.accountCheckTask == null)
        {
            activity.accountCheckTask = new RegistEmailCaptchaTask(activity);
            activity.accountCheckTask.execute(activity.accountInput.getText().toString().trim());
        }
    }
}
