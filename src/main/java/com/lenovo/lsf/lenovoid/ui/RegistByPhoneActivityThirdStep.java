/*
 * Collects a new password twice for a phone number already checked by SMS, then starts
 * RegistPhoneTask, which is built with this activity. onCreate reads the number, code, rid and
 * package name from the launching intent, masks both fields and disables the confirm button until
 * the text watchers act. onClick checks that the two entries match, then the password rules, then
 * the network, and starts the task at most once. showProgressDialog is the static hook for showing
 * and hiding the progress dialog, and onDestroy cancels a running task.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * Last step of phone registration: the password is typed twice, then the account is registered
 * with the SMS code and signed in.
 */
public class RegistByPhoneActivityThirdStep extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted click, in milliseconds; onClick drops any click that comes less
     * than one second after it.
     */
    private long lastClickTime;
    String phoneNumber;
    String smsCode;
    String regLogin;
    String regSource;
    String rid;
    String appPackageName;
    EditText passwordInput;
    EditText firstInput;
    EditText secondInput;
    Button confirmButton;
    RegistPhoneTask registTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        phoneNumber = getIntent().getStringExtra("current_account");
        smsCode = getIntent().getStringExtra("captcha");
        rid = getIntent().getStringExtra("rid");
        appPackageName = getIntent().getStringExtra("appPackageName");
        // Registration sends the area code of the number; no source is given.
        regLogin = CountryCodeUtil.getCountryCode();
        regSource = null;

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "regist_lenovo_account"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", "findpwd_subtitle3"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        firstInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        // passwordInput and firstInput refer to the same EditText, so either name reaches the
        // first field.
        passwordInput = firstInput;
        secondInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input_confirm"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl_confirm")).setVisibility(View.VISIBLE);
        firstInput.setHint(ResourceUtil.getResourceId(this, "string", "login_psw"));
        secondInput.setHint(ResourceUtil.getResourceId(this, "string", "sure_password"));
        // Both fields hide their text and are capped at 20 characters; a pasted 25-character
        // password keeps only its first 20.
        for (EditText input : new EditText[]{firstInput, secondInput}) {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        confirmButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        confirmButton.setText(ResourceUtil.getResourceId(this, "string", "string_ok_and_login"));
        confirmButton.setOnClickListener(this);
        // The button starts disabled with translucent black text and waits for the watchers to
        // enable it.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(Color.parseColor("#42000000"));
        firstInput.addTextChangedListener(new RegistByPhoneInputWatcher(this));
        secondInput.addTextChangedListener(new RegistByPhoneFieldWatcher(this));
        // A password typed before a wrong code came back is offered again.
        String pwd = getIntent().getStringExtra("pwd");
        // setText fires the text watchers just as typing would, so the restored password goes
        // through the same checks as typed text.
        if (!TextUtils.isEmpty(pwd)) {
            firstInput.setText(pwd);
            secondInput.setText(pwd);
        }
        // The runnable is posted 500 ms later rather than run now, while the layout is still being
        // shown.
        firstInput.postDelayed(new RegistByPhoneFocusRunnable(this), 500L);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Math.abs also drops clicks when the clock has gone back by less than a second; for
        // example, a last click at 10,000 and now at 10,600 gives 600 < 1000, so the click is
        // ignored.
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            String pwd = firstInput.getText().toString();
            // The checks run in order (mismatch, password rules, network), and the first one that
            // fails shows its toast and stops.
            if (!pwd.equals(secondInput.getText().toString())) {
                ResourceUtil.showToastByName(this, "erro_password");
                return;
            }
            if (!ResourceUtil.isValidPassword(pwd)) {
                ResourceUtil.showToastByName(this, "check_password_rules");
                return;
            }
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // A new task starts only while registTask is null, and this class clears it only in
            // onDestroy.
            if (registTask == null) {
                registTask = new RegistPhoneTask(this);
                registTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (registTask != null) {
            // cancel(true) allows the worker thread to be interrupted, and clearing the field
            // drops the reference to the task.
            registTask.cancel(true);
            registTask = null;
        }
        super.onDestroy();
    }

    // action 0 shows the progress dialog with the named string, 1 dismisses it.
    static void showProgressDialog(RegistByPhoneActivityThirdStep activity, int action, String stringName) {
        // An action other than 0 or 1 does nothing.
        if (action == 0) {
            ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", stringName));
        } else if (action == 1) {
            ProgressDialogUtil.dismiss();
        }
    }
}
