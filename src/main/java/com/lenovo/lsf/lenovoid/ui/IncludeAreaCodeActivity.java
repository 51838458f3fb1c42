/*
 * Reuses the single-field layout for the account, prefilled from the caller when one is given,
 * with AreaCodeFocusListener and AreaCodeInputWatcher attached. Next checks the network, stores
 * the trimmed account and current country code, and starts CaptchaFetchTask. sendCaptcha records
 * the number and starts CaptchaRequestTask behind a progress dialog. onCaptchaSent then opens
 * FindPasswordConfirmActivity, forwarding rid, package name and the binding flag. A result of 3
 * from that chain is passed up as 8, together with its data.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * Account step of finding a password: the account (phone with the current area code, or email)
 * is checked to exist, then a code is sent to it and FindPasswordConfirmActivity opens.
 */
public class IncludeAreaCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted tap; onClick drops taps within one second of it.
     */
    private long lastClickTime;
    AutoCompleteTextView accountEdit;
    EditText phoneEdit;
    /**
     * Set by sendCaptcha to the account the code is sent to.
     */
    String phoneNumber;
    RelativeLayout accountInputLayout;
    RelativeLayout inputLayout;
    ImageView clearView;
    Button nextButton;
    ImgDialogUtils imgDialogUtils;
    CaptchaFetchTask accountCheckTask;
    CaptchaRequestTask captchaTask;
    /**
     * Snapshot taken when next is tapped, so later edits to the field do not change a check that
     * is already pending.
     */
    String requestAccount;
    String requestAreaCode;
    /**
     * rid, appPackageName and isBinding are read from the caller's intent and forwarded unchanged
     * to FindPasswordConfirmActivity.
     */
    private String rid;
    private String appPackageName;
    private boolean isBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        rid = getIntent().getStringExtra("rid");
        appPackageName = getIntent().getStringExtra("appPackageName");
        // Defaults to false when the caller sets no flag.
        isBinding = getIntent().getBooleanExtra("isBinding", false);
        String account = getIntent().getStringExtra("current_account");

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "reset_password"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", "findpwd_subtitle"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        // One field holds the account; on this screen it is also the number the code goes to.
        accountEdit = (AutoCompleteTextView) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        // phoneEdit and accountEdit refer to the same view, as do inputLayout and
        // accountInputLayout.
        phoneEdit = accountEdit;
        accountInputLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl"));
        inputLayout = accountInputLayout;
        clearView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
        // The clear icon is set as the image's background; tapping it empties the field.
        clearView.setBackgroundResource(getDrawableId("clear_edittext"));
        clearView.setOnClickListener(this);
        nextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        nextButton.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
        nextButton.setOnClickListener(this);
        // Starts disabled with the grey text colour until input arrives.
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.parseColor("#42000000"));
        accountEdit.setHint(ResourceUtil.getResourceId(this, "string", "string_account_hint"));
        accountEdit.setOnFocusChangeListener(new AreaCodeFocusListener(this));
        accountEdit.addTextChangedListener(new AreaCodeInputWatcher(this));
        if (!TextUtils.isEmpty(account)) {
            // setText fires the attached text watcher, so a prefilled account updates the page
            // state like typed text; the cursor is then placed after the last character.
            accountEdit.setText(account);
            accountEdit.setSelection(account.length());
        }
        imgDialogUtils = new ImgDialogUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirm chain ends with 3 (password reset and signed in); the callers of this screen
        // take that as 8.
        if (resultCode == 3) {
            // Other codes, such as a plain back from the confirm screen, keep this page open for
            // another try.
            setResult(8, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
            // Emptying the field notifies the text watcher just as typing does.
            accountEdit.setText("");
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // Trimmed so that surrounding spaces do not become part of the account sent to the
            // server.
            requestAccount = accountEdit.getText().toString().trim();
            // The area code is read at tap time, so a country picked later applies to the next
            // tap.
            requestAreaCode = CountryCodeUtil.getCountryCode();
            // A held check task blocks a second check while the first is pending.
            if (accountCheckTask == null) {
                accountCheckTask = new CaptchaFetchTask(this);
                accountCheckTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (accountCheckTask != null) {
            accountCheckTask.cancel(true);
            accountCheckTask = null;
        }
        if (captchaTask != null) {
            captchaTask.cancel(true);
            captchaTask = null;
        }
        super.onDestroy();
    }

    // The account exists: the code goes to it, first without an image captcha.
    static void sendCaptcha(IncludeAreaCodeActivity activity, String account, String areaCode) {
        // Keeps the account in phoneNumber, then asks for the code with no image captcha.
        activity.phoneNumber = account;
        requestCaptcha(activity, null, null);
    }

    // Sends the code with the image-captcha answer and key (null when none was asked for).
    static void requestCaptcha(IncludeAreaCodeActivity activity, String captcha, String captchaKey) {
        // While a request is held, later calls, such as a resubmitted captcha, are ignored and no
        // second progress dialog appears.
        if (activity.captchaTask == null) {
            ProgressDialogUtil.show(activity, ResourceUtil.getResourceId(activity, "string", "string_getting_captcha"));
            activity.captchaTask = new CaptchaRequestTask(activity);
            // Both values go to the task as its parameters, and both are null when no image
            // captcha was asked for.
            activity.captchaTask.execute(captcha, captchaKey);
        }
    }

    /**
     * The confirm screen is started with request code 1, so its result 3 reaches onActivityResult
     * here.
     */
    static void onCaptchaSent(IncludeAreaCodeActivity activity, String account) {
        Intent intent = new Intent(activity, FindPasswordConfirmActivity.class);
        intent.putExtra("current_account", account);
        intent.putExtra("rid", activity.rid);
        intent.putExtra("appPackageName", activity.appPackageName);
        intent.putExtra("isBinding", activity.isBinding);
        activity.startActivityForResult(intent, 1);
    }
}
