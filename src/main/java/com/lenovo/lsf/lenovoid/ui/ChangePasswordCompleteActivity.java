/*
 * Second password-change screen. It receives the account and the checked old password from the
 * first step and reuses the shared single-field layout for the new password. The submit button
 * stays disabled until ChangePasswordTextWatcher enables it. Submit checks the password rules and
 * then the network before starting one ChangePasswordTask. The task is held in a field, so
 * repeated taps cannot start another, and onDestroy cancels it.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

/**
 * Last step of changing the password: the new password is set, then the account signs in with it.
 */
public class ChangePasswordCompleteActivity extends BaseActivity implements View.OnClickListener {
    private long lastClickTime;
    String accountName;
    String oldPassword;
    EditText passwordInput;
    Button submitButton;
    ChangePasswordTask changePasswordTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // common_layout is one input and one button; the titles, hint and button text set below
        // fit it to this step.
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        accountName = getIntent().getStringExtra("current_account");
        // The old password arrives as an extra from the first step and is kept for the change
        // task.
        oldPassword = getIntent().getStringExtra("password");
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "string_change_password"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", "findpwd_subtitle3"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        passwordInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        passwordInput.setHint(ResourceUtil.getResourceId(this, "string", "login_psw"));
        // Masks the typed characters.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.addTextChangedListener(new ChangePasswordTextWatcher(this));
        submitButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        submitButton.setText(ResourceUtil.getResourceId(this, "string", "string_ok_and_login"));
        submitButton.setOnClickListener(this);
        // Starts disabled with the grey text colour until the watcher sees input.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#42000000"));
        // Focus is requested 500 ms later through the view's message queue, not during onCreate.
        passwordInput.postDelayed(new FocusPasswordRunnable(this), 500L);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Taps within one second of the last accepted tap are ignored, so a double tap cannot
        // submit twice.
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            // The rules are checked before the network, so an invalid password shows the rules
            // toast even when offline.
            if (!ResourceUtil.isValidPassword(passwordInput.getText().toString())) {
                ResourceUtil.showToastByName(this, "check_password_rules");
                return;
            }
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // A held task blocks a second submit while the first is pending.
            if (changePasswordTask == null) {
                changePasswordTask = new ChangePasswordTask(this);
                changePasswordTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (changePasswordTask != null) {
            changePasswordTask.cancel(true);
            changePasswordTask = null;
        }
        super.onDestroy();
    }
}
