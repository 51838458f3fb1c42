/*
 * First password-change screen. The old password is typed into the shared single-field layout, and
 * the next button, enabled by ChangePasswordFirstTextWatcher, starts one PasswordCheckTask.
 * onPasswordChecked then opens ChangePasswordCompleteActivity with the account and the password
 * field. A result of 4 from that step is passed up to this screen's caller before it closes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

/**
 * First step of changing the password: the current password is checked with the server before
 * the new one can be set.
 */
public class ChangePasswordFirstActivity extends BaseActivity implements View.OnClickListener {
    private long lastClickTime;
    String account;
    /**
     * Handed to the next step by onPasswordChecked; this class does not assign it itself.
     */
    String password;
    EditText passwordEdit;
    Button nextButton;
    PasswordCheckTask checkTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        account = getIntent().getStringExtra("current_account");
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "string_change_password"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", "string_input_old_password"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        passwordEdit = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        passwordEdit.setHint(ResourceUtil.getResourceId(this, "string", "login_psw"));
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.addTextChangedListener(new ChangePasswordFirstTextWatcher(this));
        nextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        nextButton.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        // Starts disabled with the grey text colour; the watcher changes both as text is typed.
        nextButton.setTextColor(Color.parseColor("#42000000"));
        // Focus goes to the field 500 ms later, through the view's message queue.
        passwordEdit.postDelayed(new ChangePasswordFocusRunnable(this), 500L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: the password was changed; the account page learns it too.
        if (resultCode == 4) {
            // Any other result code, such as a plain back from the next step, leaves this screen
            // open for another try.
            setResult(4);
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
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            // No local rule check is made here; only the network is checked before the server
            // checks the old password.
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // A held task blocks a second check while the first is pending.
            if (checkTask == null) {
                checkTask = new PasswordCheckTask(this);
                checkTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        super.onDestroy();
    }

    /**
     * Runs once the old password is accepted. Request code 1 is used so that the next step's
     * result comes back to onActivityResult.
     */
    void onPasswordChecked() {
        Intent intent = new Intent(this, ChangePasswordCompleteActivity.class);
        intent.putExtra("current_account", account);
        intent.putExtra("password", password);
        startActivityForResult(intent, 1);
    }
}
