/*
 * Runs the verification-code step of real-name authentication and closes at once when there is no
 * account name, when NetworkUtils2 reports an overseas network, or when the "authName" extra is
 * missing. onCreate resolves the account, fills the subtitle with the country code and authName,
 * and starts a 60-second countdown on the resend view, with this activity as the countdown's
 * ResendStateListener. Code entry goes through the VerificationView listener, and resending goes
 * either to an SMS task or to an image dialog, depending on isSmsMode. Each background task is
 * kept in its own field, and a new one starts only while that field is null. onDestroy cancels
 * every task still held.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.ui.widget.VerificationView;
import com.lenovo.lsf.lenovoid.utility.ColorClickableSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ResendStateListener;

public class RealnameAuthSecondActivity extends BaseActivity implements View.OnClickListener, ResendStateListener
{
	private VerificationView verifyCodeView;

	private RelativeLayout contentLayout;

    ImgDialogUtils imgDialogUtils;

	String authName;
	
    private long lastClickTime;

	private ImageView backView;
	
	private TextView titleView;

	TextView subtitleView;

    TextView voiceCodeView;

    private Button submitButton;

	EditText codeInput;

	private TextView resendView;

    /**
     * Picks the resend path in onClick and the link and label texts in updateResendText. It starts
     * as true, so the first resend sends an SMS.
     */
    boolean isSmsMode = true;
    
    CountDownHelper countDownTimer;

    String accountName;

	String realName;

	String nationalId;

	/**
	 * One field per kind of task; the null checks in onClick and the static starters keep it to a
	 * single running instance of each kind.
	 */
	RealnameSubmitTask verifyTask;
	
    SmsCodeSendTask resendSmsTask;

    VoiceCodeTask7 resendVoiceTask;

    /**
     * Same guarded start as the SMS branch of onClick, for callers outside this class; it does
     * nothing while a send is still held in the field.
     */
    static void startSmsCodeTask(RealnameAuthSecondActivity activity)
    {
        if (activity.resendSmsTask == null)
        {
            activity.resendSmsTask = new SmsCodeSendTask(activity);
            activity.resendSmsTask.execute();
        }
    }

    /**
     * Shows the image dialog and then attaches the callback, the same steps as the non-SMS resend
     * branch in onClick.
     */
    static void showImgDialog(RealnameAuthSecondActivity activity)
    {
        activity.imgDialogUtils.showDialog();
        activity.imgDialogUtils.setListener(new ImgDialogCallback2(activity));
    }

	@Override
	public void onClick(View v)
	{
		// Taps within one second of the last accepted tap are dropped before any view id is
		// checked.
		if (isFastClick())
		{
			return;
		}
		
	  	if (isFinishing())
	  	{
	  		return;
	  	}
	  	
	  	// View ids are looked up by name through ResourceUtil each time, so the comparison depends
	  	// on the layout defining these names.
	  	int id = v.getId();
		if (id == ResourceUtil.getResId(this, "id", "iv_back"))
		{
			onBackPressed();
		}
		else if (id == ResourceUtil.getResId(this, "id", "tv_resend"))
		{
		    // Resending is refused without a network, and the network error is shown instead of
		    // starting a task.
		    if (!ResourceUtil.isNetworkAvailable(this))
		    {
		        ResourceUtil.showNetworkError(this);
		        return;
		    }
			if(isSmsMode)
			{
				if (resendSmsTask == null)
				{
			        resendSmsTask = new SmsCodeSendTask(this);
			        resendSmsTask.execute();
				}
			}
			else
			{
			    imgDialogUtils.showDialog();
			    imgDialogUtils.setListener(new ImgDialogCallback2(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getIdentifier(this, "layout", "common_layout"));

        // The account name is read from UserAuthHelper only when the host package is
        // "com.lenovo.lsf.user", and from AccountAuth otherwise.
        if ("com.lenovo.lsf.user".equals(getPackageName())) {
            this.accountName = UserAuthHelper.getAccountName(this);
        } else{
            this.accountName = AccountAuth.getAccountName(this);
        }
        if(this.accountName == null)
        {
        	LogUtil2.log("RealnameAuthSecondActivity", "curAccountName == null");
        	finish();
        	return;
        }
        
		if(NetworkUtils2.isOverseas(this))
		{
			LogUtil2.log("RealnameAuthSecondActivity", "oversea ");
			Toast.makeText(this, "oversea", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// authName is the number shown in the subtitle; an empty but non-null value keeps the
		// screen open and only skips the subtitle text.
		authName = getIntent().getStringExtra("authName");
		if(authName == null)
		{
			finish();
			return;
		}
		
		titleView = findViewById(ResourceUtil.getResId(this, "id", "tv_title"));
		subtitleView = findViewById(ResourceUtil.getResId(this, "id", "tv_subtitle"));
		backView = findViewById(ResourceUtil.getResId(this, "id", "iv_back"));
		backView.setOnClickListener(this);
		resendView = findViewById(ResourceUtil.getResId(this, "id", "tv_resend"));
		resendView.setOnClickListener(this);
		voiceCodeView = findViewById(ResourceUtil.getResId(this, "id", "tv_voice_code"));
		codeInput = findViewById(ResourceUtil.getResId(this, "id", "et_common_input"));
		submitButton = findViewById(ResourceUtil.getResId(this, "id", "bt_common_button"));
		// The shared layout's submit button is hidden, because the VerificationView listener takes
		// over code submission.
		submitButton.setVisibility(View.GONE);
		
		titleView.setText(ResourceUtil.getIdentifier(this, "string", "verifycode_common"));
		if(!TextUtils.isEmpty(authName)) {
            // The "@" in the template is replaced with the country code followed by authName, for
            // example "+86" plus the number.
            subtitleView.setText(getString(ResourceUtil.getIdentifier(this, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + authName));
        }
		codeInput.setHint(ResourceUtil.getIdentifier(this, "string", "login_smscode_hint"));
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Input is limited to numbers with at most 6 characters, matching a six-digit code.
		codeInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(6) });
		resendView.setVisibility(View.VISIBLE);

		imgDialogUtils = new ImgDialogUtils(this);

        // The countdown runs 60000 ms in 1000 ms ticks on the resend view, so up to 60 updates
        // before resending is offered again.
        countDownTimer = new CountDownHelper(resendView, 60 * 1000, 1000, false, this);

        countDownTimer.attach(this);
        countDownTimer.start();
        
        codeInput.addTextChangedListener(new RealnameCodeWatcher(this));

        contentLayout = findViewById(ResourceUtil.getResId(this, "id", "rl_common_rl"));
        // The generic input row is hidden and the VerificationView is shown in its place.
        contentLayout.setVisibility(View.GONE);

        verifyCodeView = findViewById(ResourceUtil.getResId(this, "id", "verify_code"));
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.setOnListener(new VerifyListener(this));
	}

    @Override
    protected void onDestroy()
	{
		super.onDestroy();
		// Only the reference is cleared; the dialog itself is not dismissed here.
		if(imgDialogUtils != null)
		{
			imgDialogUtils = null;
		}
		// cancel(true) may interrupt a running task; the field is then cleared so nothing restarts
		// it from this instance.
		if(verifyTask != null)
		{
			verifyTask.cancel(true);
			verifyTask = null;
		}
		if(resendSmsTask != null)
		{
			resendSmsTask.cancel(true);
			resendSmsTask = null;
		}
		if(resendVoiceTask != null)
		{
			resendVoiceTask.cancel(true);
			resendVoiceTask = null;
		}
	}

    /**
     * Passes both strings to the submit task in this order; it is ignored while a submission is
     * still held.
     */
    static void startSubmitTask(RealnameAuthSecondActivity activity, String first, String second)
    {
        if (activity.verifyTask == null)
        {
            activity.verifyTask = new RealnameSubmitTask(activity);
            activity.verifyTask.execute(first, second);
        }
    }

    final boolean isFastClick()
    {
        long curClickTime = System.currentTimeMillis();
        
        // Example: last accepted tap at 5000 ms and a new tap at 5600 ms gives a gap of 600, so
        // the tap is rejected and lastClickTime stays 5000; a tap at 6100 ms then passes. Math.abs
        // also rejects taps if the clock moved backwards by under a second.
        if (Math.abs(curClickTime - lastClickTime) < 1000)
        {
            return true;
        }
        
        lastClickTime = curClickTime;
        return false;
    }

    @Override
    public void updateResendText(boolean show) {
        // The mode-switch link appears only for non-overseas users whose country code is "+86";
        // otherwise voiceCodeView is left unchanged.
        if(!NetworkUtils2.isOverseas(this) && CountryCodeUtil.getCountryCode().equals("+86")) {
            voiceCodeView.setVisibility(View.VISIBLE);
            voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
            RealnameAuthClickListener spanClick = new RealnameAuthClickListener(this);
            String hintText;
            String linkText;
            if(isSmsMode) {
                hintText = getString(ResourceUtil.getIdentifier(this, "string", "no_getverifycode"));
                linkText = getString(ResourceUtil.getIdentifier(this, "string", "common_msg_voicecode"));
            }
            else {
                hintText = getString(ResourceUtil.getIdentifier(this, "string", "no_getvoicecode"));
                linkText = getString(ResourceUtil.getIdentifier(this, "string", "common_msg_smscode"));
            }
            // Only the link part is clickable: with a 10-character hint and a 4-character link,
            // the span covers offsets 10 to 14.
            SpannableString spanText = new SpannableString(hintText + linkText);
            int hintLength = hintText.length();
            int totalLength = spanText.length();
            spanText.setSpan(new ColorClickableSpan(spanClick, "#2196F3"), hintLength, totalLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceCodeView.setText(spanText);
        }
        // The resend label follows the current mode, offering an SMS or a voice resend.
        if(isSmsMode) {
            resendView.setText(ResourceUtil.getIdentifier(this, "string", "common_msg_recode"));
        }
        else {
            resendView.setText(ResourceUtil.getIdentifier(this, "string", "common_msg_revoicecode"));
        }
    }

    /**
     * Starts the voice-code task with the two given strings, unless one is still held in
     * resendVoiceTask.
     */
    static void startVoiceCodeTask(RealnameAuthSecondActivity activity, String first, String second)
    {
        if (activity.resendVoiceTask == null)
        {
            activity.resendVoiceTask = new VoiceCodeTask7(activity);
            activity.resendVoiceTask.execute(first, second);
        }
    }
}
