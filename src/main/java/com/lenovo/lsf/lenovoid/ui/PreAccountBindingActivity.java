/*
 * Takes the phone number or email that will become the account's ID and sends it on to
 * AccountBindingRegistActivity. A Next click trims the input into account and accountName, then
 * starts AccountExistTask. startEmailRegister goes straight to the binding screen.
 * startPhoneRegister clears any captcha answer and starts ImgCodeCheckTask through
 * onCaptchaVerified. The rid, thirdPartyName, halfName and appkey extras read in onCreate are
 * forwarded unchanged, and the binding screen's OK result under request 8 closes this screen with
 * the same data.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

/**
 * For an account made by a third-party sign-in ("half account"): a phone number or email is
 * entered to become its Lenovo ID. A free phone number gets a code first; then
 * AccountBindingRegistActivity finishes the binding.
 */
public class PreAccountBindingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted click; onClick drops any click within 1000 ms of it.
     */
    private long lastClickTime;
    /**
     * The trimmed input, sent to the binding screen under current_account; accountName holds the
     * same value.
     */
    String account;
    String accountName;
    /**
     * Name of the account signed in when the screen opened, read from AccountAuth.
     */
    String currentAccount;
    String rid;
    private String thirdPartyName;
    private String halfName;
    private String appKey;
    AutoCompleteTextView accountInput;
    Button nextButton;
    ImageView clearButton;
    String[] emailSuffixes;
    // The image-captcha answer and key for the next send.
    String captchaCode;
    String captchaKey;
    ImgDialogUtils imgDialogUtils;
    /**
     * Each task field is null while no task of that kind is held; a task starts only then, so
     * repeat taps do not launch a second request of the same kind.
     */
    AccountExistTask checkTask;
    ImgCodeCheckTask checkImgCodeTask;
    LogoutTask2 logoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        // These four extras are not used here beyond being forwarded by onBindingSuccess.
        rid = getIntent().getStringExtra("rid");
        thirdPartyName = getIntent().getStringExtra("thirdPartyName");
        halfName = getIntent().getStringExtra("halfName");
        appKey = getIntent().getStringExtra("appkey");
        currentAccount = AccountAuth.getAccountName(this);

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "thirdbind_phone_email"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        TextView changeAccount = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_change_account"));
        changeAccount.setVisibility(View.VISIBLE);
        changeAccount.setOnClickListener(this);
        accountInput = (AutoCompleteTextView) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        accountInput.setHint(ResourceUtil.getResourceId(this, "string", "string_account_hint"));
        emailSuffixes = getResources().getStringArray(ResourceUtil.getIdentifier(this, "array", "emails"));
        accountInput.addTextChangedListener(new PreAccountBindingTextWatcher(this));
        clearButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
        clearButton.setBackgroundResource(getDrawableId("clear_edittext"));
        // The clear icon starts hidden; tapping it empties the field.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(this);
        nextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        nextButton.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
        nextButton.setOnClickListener(this);
        // Next starts disabled with dimmed text.
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.parseColor("#42000000"));
        imgDialogUtils = new ImgDialogUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the binding screen, started with request code 8 in
        // onBindingSuccess, is passed back up; any other result leaves this screen open so another
        // account can be entered.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Math.abs also drops a click when the clock has moved back by less than a second. For
        // example, clicks at 5000 ms and 5600 ms differ by 600, so the second is dropped, while
        // one at 6100 passes and becomes the new reference.
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
            accountInput.setText("");
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_change_account")) {
            // Another account: this one is signed out and the sign-in screen opens.
            if (logoutTask == null) {
                logoutTask = new LogoutTask2(this);
                logoutTask.execute();
            }
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // The same trimmed value is both checked and forwarded, so surrounding spaces never
            // reach the server or the next screen.
            accountName = accountInput.getText().toString().trim();
            account = accountName;
            if (checkTask == null) {
                checkTask = new AccountExistTask(this);
                checkTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and clearing the
        // fields leaves no reference to the finished tasks.
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        if (checkImgCodeTask != null) {
            checkImgCodeTask.cancel(true);
            checkImgCodeTask = null;
        }
        super.onDestroy();
    }

    // An email takes its password on the next screen; no code is sent first.
    void startEmailRegister() {
        onBindingSuccess(this);
    }

    void startPhoneRegister() {
        // The previous captcha answer and key are cleared, so a fresh send goes out without an
        // image-captcha answer.
        captchaCode = null;
        captchaKey = null;
        onCaptchaVerified();
    }

    // Sends the code to the phone number, with the image-captcha answer when one was asked for.
    void onCaptchaVerified() {
        if (checkImgCodeTask == null) {
            checkImgCodeTask = new ImgCodeCheckTask(this);
            checkImgCodeTask.execute();
        }
    }

    /**
     * Opens the binding screen with request code 8, which onActivityResult matches; the typed
     * account goes under current_account.
     */
    static void onBindingSuccess(PreAccountBindingActivity activity) {
        Intent intent = new Intent(activity, AccountBindingRegistActivity.class);
        intent.putExtra("current_account", activity.account);
        intent.putExtra("rid", activity.rid);
        intent.putExtra("thirdPartyName", activity.thirdPartyName);
        intent.putExtra("halfName", activity.halfName);
        intent.putExtra("appkey", activity.appKey);
        activity.startActivityForResult(intent, 8);
    }
}
