/*
 * Collects the new email address or phone number in the second account-rename step and starts
 * validating it on the server. Whether an email or a phone is expected follows from whether the
 * "current_account" extra contains "@", and that choice sets the input type, hint, title and
 * subtitle. A next click trims the input, checks network, emptiness and format, shows a progress
 * dialog and starts an AccountNameCheckTask held in captchaTask. startCheckAccountTask runs an
 * UpdateNameCaptchaTask held in checkTask, and openStepThird hands the new and current account to
 * step three. A text watcher shows the clear icon and enables the next button as the field fills.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

public class UpdateAccountNameActivityStepSecond extends BaseActivity implements View.OnClickListener {

    private ImageView mBackView;
    private TextView mTitleView;
    private TextView mSubtitleView;
    ImageView mClearView;
    ImgDialogUtils imgDialogUtils;
    AutoCompleteTextView mAccountInput;
    Button mNextButton;
    ProgressDialog mDialog;
    /**
     * captchaTask holds an AccountNameCheckTask and checkTask an UpdateNameCaptchaTask; each is
     * started only while its field is null.
     */
    AccountNameCheckTask captchaTask;
    UpdateNameCaptchaTask checkTask;
    String mNewAccount;
    String[] mEmailSet;
    String mRequestResult;
    String mRequestMessage;

    String currentAccountStr;

    /**
     * Keeps the clear icon and the next button in step with the field's contents.
     */
    class AccountTextWatcher implements TextWatcher {
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int before, int end) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int end) {
            if (s.length() > 0) {
                UpdateAccountNameActivityStepSecond.this.mClearView.setVisibility(View.VISIBLE);
            } else {
                UpdateAccountNameActivityStepSecond.this.mClearView.setVisibility(View.GONE);
            }
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            boolean enabled;
            String accountName = UpdateAccountNameActivityStepSecond.this.mAccountInput.getText().toString();
            Button button = UpdateAccountNameActivityStepSecond.this.mNextButton;
            // Only a completely empty field disables the button. Whitespace-only input such as "
            // " enables it, and the click handler then trims it and reports it as empty.
            if (accountName == null || "".trim().equals(accountName)) {
                enabled = false;
            } else {
                enabled = true;
            }
            button.setEnabled(enabled);
        }
    }

    /**
     * Passes the trimmed new account and the current account as extras, so mNewAccount must
     * already be set by a next click.
     */
    void openStepThird() {
        Intent intent = new Intent(this, UpdateAccountNameActivityStepThird.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance of step three already on top is
        // reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("newAccountname", this.mNewAccount);
        intent.putExtra("current_account", this.currentAccountStr);
        startActivity(intent);
    }

    void startCheckAccountTask() {
        if (this.checkTask == null) {
            this.checkTask = new UpdateNameCaptchaTask(this);
            // The new account is the task's only argument.
            this.checkTask.execute(new String[]{this.mNewAccount});
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            // The trimmed value is stored, so it is what gets validated and later passed on.
            this.mNewAccount = this.mAccountInput.getText().toString().trim();
            int i = 1;
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNoNetworkToast(this);
                i = 0;
            } else if (TextUtils.isEmpty(this.mNewAccount)) {
                ResourceUtil.showToast(this, "string_account_is_empty");
                i = 0;
            } else if (this.currentAccountStr.contains("@")) {
                if (!ResourceUtil.isValidEmail(this.mNewAccount)) {
                    ResourceUtil.showEmailError(this);
                    i = 0;
                }
            } else if (!ResourceUtil.isValidPhone(this.mNewAccount)) {
                ResourceUtil.showPhoneError(this);
                i = 0;
            }
            if (i != 0) {
                // The dialog is created on first use and reused with show() afterwards.
                if (this.mDialog != null) {
                    this.mDialog.show();
                } else {
                    this.mDialog = new ProgressDialog(this);
                    DialogUtil2.showProgressDialog(getBaseContext(), this.mDialog, getString(ResourceUtil.getIdentifier(this, "string", "com_lenovo_lsf_string_getting_captcha_with_point")));
                }
                // A held captchaTask blocks a new one, even though the dialog is shown again.
                if (this.captchaTask == null) {
                    this.captchaTask = new AccountNameCheckTask(this);
                    this.captchaTask.execute(new Void[0]);
                }
            }
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            finish();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
            // Clearing fires the text watcher, which hides this icon and disables the next button.
            this.mAccountInput.setText("");
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        // Required: the "@" test below fails on a null extra.
        this.currentAccountStr = getIntent().getStringExtra("current_account");
        this.mBackView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
        this.mBackView.setOnClickListener(this);
        this.mAccountInput = (AutoCompleteTextView) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        this.mNextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        this.mNextButton.setOnClickListener(this);
        this.mTitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
        this.mSubtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
        this.mSubtitleView.setVisibility(View.VISIBLE);
        this.mClearView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
        this.mClearView.setOnClickListener(this);
        // The shared layout's image slot is turned into a clear-text button here.
        this.mClearView.setBackgroundResource(getDrawableId("clear_edittext"));
        this.mEmailSet = getResources().getStringArray(ResourceUtil.getIdentifier(this, "array", "emails"));
        if (this.currentAccountStr.contains("@")) {
            // Email input type for email accounts, phone keypad for the rest.
            this.mAccountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.mAccountInput.setHint(ResourceUtil.getResourceId(this, "string", "new_email_number"));
            this.mNextButton.setText(ResourceUtil.getResourceId(this, "string", "modify_verify_rightnow"));
            this.mTitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_mail_title"));
            // Overseas devices get separate subtitles for both the email and the phone case.
            if (NetworkUtils2.isOversea(this)) {
                this.mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_oversea_mail_subtitle"));
            } else {
                this.mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_mail_subtitle"));
            }
        } else {
            this.mAccountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            this.mAccountInput.setHint(ResourceUtil.getResourceId(this, "string", "new_phone_number"));
            this.mNextButton.setText(ResourceUtil.getResourceId(this, "string", "modify_verify_rightnow"));
            this.mTitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_phone_title"));
            if (NetworkUtils2.isOversea(this)) {
                this.mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_oversea_phone_subtitle"));
            } else {
                this.mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_phone_subtitle"));
            }
        }
        this.mAccountInput.setFocusable(true);
        this.mAccountInput.setFocusableInTouchMode(true);
        // A forced keyboard request after 500 ms, in addition to the immediate request made just
        // after.
        this.mAccountInput.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) UpdateAccountNameActivityStepSecond.this.mAccountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(UpdateAccountNameActivityStepSecond.this.mAccountInput, InputMethodManager.SHOW_FORCED);
            }
        }, 500L);
        ((InputMethodManager) this.mAccountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.mAccountInput, 0);
        this.imgDialogUtils = new ImgDialogUtils(this);
        // The watcher is attached last; until the first edit the button keeps its layout default
        // state.
        this.mAccountInput.addTextChangedListener(new AccountTextWatcher());
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Both tasks are cancelled with interruption allowed, then cleared.
        super.onDestroy();
        if (this.checkTask != null) {
            this.checkTask.cancel(true);
            this.checkTask = null;
        }
        if (this.captchaTask != null) {
            this.captchaTask.cancel(true);
            this.captchaTask = null;
        }
    }

}
