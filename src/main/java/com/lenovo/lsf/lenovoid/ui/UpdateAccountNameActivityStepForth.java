/*
 * Runs the last step of changing an account name: the user enters the current password and a
 * ChangeAccountNameTask is started. The intent supplies "newAccountname", "current_account"
 * (required, since it is tested for "@") and "verifyCode", which is kept in mCareemail. A confirm
 * click is checked for network and password pattern, then a progress dialog is shown and a task is
 * started unless one is already held. The eye icon switches the input between masked and plain,
 * and the text watcher resets it to masked and hides the icon whenever the field becomes empty.
 * onDestroy cancels any held task.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

public class UpdateAccountNameActivityStepForth extends BaseActivity implements View.OnClickListener {

    private ImageView mBackView;
    private TextView mTitleView;
    private TextView mSubtitleView;
    EditText mPasswordInput;
    Button mConfirmButton;
    private ImageView mEyeIconView;
    /**
     * Created on the first accepted confirm and reused with show() on later ones.
     */
    ProgressDialog mDialog;
    /**
     * Started only while null; onDestroy cancels and clears it.
     */
    ChangeAccountNameTask mTask;
    String mPassword;
    String mNewAccount;
    String mCareemail;
    String VerifyCode;
    String mResultInfo;
    // The stored TGT of the current account and the app's realm, read before each request.
    String tgtData;
    String realm;

    private long lastClickTime = 0;
    /**
     * True while the password is shown as plain text; the icon drawable shows the action that the
     * next tap will perform.
     */
    private boolean passwordVisible;

    String currentAccountStr;
    String logTag = "UpdateAccountNameActivityStepForth";

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        boolean isFastClick;
        long time = System.currentTimeMillis();
        // Same one-second debounce as elsewhere: lastClickTime moves only on an accepted click, so
        // a burst of quick taps counts from the last accepted one.
        if (Math.abs(time - this.lastClickTime) < 1000) {
            isFastClick = true;
        } else {
            this.lastClickTime = time;
            isFastClick = false;
        }
        if (isFastClick || isFinishing()) {
            return;
        }
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            // The password is captured at click time, before validation, so mPassword holds the
            // last submitted text even if it is rejected.
            this.mPassword = this.mPasswordInput.getText().toString();
            // i acts as a pass flag: 1 until a check fails, then 0.
            int i = 1;
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNoNetworkToast(this);
                i = 0;
            } else if (!ResourceUtil.isValidPassword(this.mPassword)) {
                ResourceUtil.showToast(this, "string_password_pattern_is_wrong");
                i = 0;
            }
            if (i != 0) {
                if (this.mDialog != null) {
                    this.mDialog.show();
                } else {
                    // On first use the dialog is created here and shown through DialogUtil2 with
                    // the base context.
                    this.mDialog = new ProgressDialog(this);
                    DialogUtil2.showProgressDialog(getBaseContext(), this.mDialog, getString(ResourceUtil.getResourceId(this, "string", "modify_setting")));
                }
                // A task still held from an earlier confirm blocks a new one, although the dialog
                // is shown again.
                if (this.mTask == null) {
                    this.mTask = new ChangeAccountNameTask(this);
                    this.mTask.execute(new String[0]);
                }
            }
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
            // Switches to masked and shows the "visible" icon, or to plain text and shows the
            // "invisible" icon.
            if (this.passwordVisible) {
                this.mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.mEyeIconView.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "password_visible_icon"));
                this.passwordVisible = false;
            } else {
                this.mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.mEyeIconView.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "password_invisible_icon"));
                this.passwordVisible = true;
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            this.mPasswordInput.setSelection(this.mPasswordInput.getText().length());
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        this.mNewAccount = getIntent().getStringExtra("newAccountname");
        this.currentAccountStr = getIntent().getStringExtra("current_account");
        // The "verifyCode" extra is stored under the name mCareemail.
        this.mCareemail = getIntent().getStringExtra("verifyCode");
        this.mTitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
        this.mSubtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
        this.mBackView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
        this.mBackView.setOnClickListener(this);
        this.mPasswordInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        this.mConfirmButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        this.mConfirmButton.setOnClickListener(this);
        this.mEyeIconView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
        this.mEyeIconView.setVisibility(View.VISIBLE);
        this.mEyeIconView.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard immediately; a second, forced request follows 500 ms later below.
        imm.showSoftInput(this.mPasswordInput, 0);
        this.mSubtitleView.setText(ResourceUtil.getResourceId(this, "string", "string_change_account_last_step_function_description"));
        this.mPasswordInput.setHint(ResourceUtil.getResourceId(this, "string", "string_change_account_last_step_please_input_password"));
        this.mConfirmButton.setText(ResourceUtil.getResourceId(this, "string", "string_set_safemail_ok"));
        this.mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Caps the input at 20 characters; longer typed or pasted text is cut to the first 20.
        this.mPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // currentAccountStr comes from the intent and must not be null here; an "@" picks the mail
        // title, anything else the phone title.
        if (this.currentAccountStr.contains("@")) {
            this.mTitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_mail_title"));
        } else {
            this.mTitleView.setText(ResourceUtil.getResourceId(this, "string", "modify_phone_title"));
        }
        this.mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void onTextChanged( CharSequence s, int start, int before, int count) {
                // On empty text the icon and masking are reset, so new typing always starts hidden
                // with the icon in its default state.
                if (s.length() > 0) {
                    UpdateAccountNameActivityStepForth.this.mEyeIconView.setVisibility(View.VISIBLE);
                    return;
                }
                UpdateAccountNameActivityStepForth.this.mEyeIconView.setBackgroundResource(ResourceUtil.getResourceId(UpdateAccountNameActivityStepForth.this, "drawable", "password_visible_icon"));
                UpdateAccountNameActivityStepForth.this.mEyeIconView.setVisibility(View.GONE);
                UpdateAccountNameActivityStepForth.this.passwordVisible = false;
                UpdateAccountNameActivityStepForth.this.mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged( Editable s) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {
            }
        });
        // Forced keyboard request after 500 ms, posted on the input's own view.
        this.mPasswordInput.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ((InputMethodManager) UpdateAccountNameActivityStepForth.this.mPasswordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(UpdateAccountNameActivityStepForth.this.mPasswordInput, InputMethodManager.SHOW_FORCED);
            }
        }, 500L);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (this.mTask != null) {
            this.mTask.cancel(true);
            this.mTask = null;
        }
    }
}
