/*
 * Shows two masked password fields of at most 20 characters and a disabled OK button. On a click
 * it checks that both entries match, pass ResourceUtil.isValidPassword and have a network, then
 * starts RegistByEmailSubmitTask. The task reads account, verifyCode, realmId, extraParam and
 * passwordEdit directly from this activity and sets its result, so this class only validates and
 * launches. realmId and extraParam come from the rid and appPackageName extras.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * Last step of email registration: the password is typed twice, then the account is registered
 * with the mailed code and signed in.
 */
public class RegistByEmailThirdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted click, used by the one-second guard in onClick.
     */
    private long lastClickTime;
    /**
     * These four values are set from intent extras in onCreate and read by the submit task.
     */
    String account;
    String verifyCode;
    String realmId;
    String extraParam;
    EditText passwordEdit;
    EditText passwordInput;
    EditText verifyInput;
    EditText inputView;
    Button submitButton;
    /**
     * Null while no registration is running; a submit starts a task only then, and the task clears
     * the field when it ends.
     */
    RegistByEmailSubmitTask registTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        account = getIntent().getStringExtra("current_account");
        verifyCode = getIntent().getStringExtra("verifyCode");
        realmId = getIntent().getStringExtra("rid");
        extraParam = getIntent().getStringExtra("appPackageName");

        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", "regist_lenovo_account"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", "findpwd_subtitle3"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        passwordInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        // passwordEdit and inputView are the same EditText as passwordInput. The task reads
        // passwordEdit, and the delayed focus runnable is posted on inputView.
        passwordEdit = passwordInput;
        inputView = passwordInput;
        verifyInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input_confirm"));
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl"));
        RelativeLayout verifyLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl_confirm"));
        verifyLayout.setVisibility(View.VISIBLE);
        passwordInput.setHint(ResourceUtil.getResourceId(this, "string", "login_psw"));
        verifyInput.setHint(ResourceUtil.getResourceId(this, "string", "sure_password"));
        // Both fields get masking and a 20-character cap.
        for (EditText input : new EditText[]{passwordInput, verifyInput}) {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        passwordInput.setOnFocusChangeListener(new FocusBackgroundListener3(this, passwordLayout));
        verifyInput.setOnFocusChangeListener(new FocusBackgroundListener3(this, verifyLayout));
        passwordInput.addTextChangedListener(new RegistEmailTextWatcher(this));
        verifyInput.addTextChangedListener(new RegistEmailWatcher(this));
        submitButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        submitButton.setText(ResourceUtil.getResourceId(this, "string", "string_ok_and_login"));
        submitButton.setOnClickListener(this);
        // OK starts disabled with dimmed text.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#42000000"));
        // FocusRunnable3 runs on inputView's message queue 500 ms after onCreate.
        inputView.postDelayed(new FocusRunnable3(this), 500L);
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
            // Checks run in order: match, password rules, then network. The first failure shows
            // its toast and stops; for example, "abc123" against "abc124" fails the match before
            // the rules are looked at.
            String pwd = passwordInput.getText().toString();
            if (!pwd.equals(verifyInput.getText().toString())) {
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
            if (registTask == null) {
                registTask = new RegistByEmailSubmitTask(this);
                registTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) routes the running task to onCancelled, where a null error code shows
        // nothing.
        if (registTask != null) {
            registTask.cancel(true);
            registTask = null;
        }
        super.onDestroy();
    }

    // action 0 shows the progress dialog with the named string, 1 dismisses it.
    static void showProgressDialog(RegistByEmailThirdActivity activity, int action, String stringName) {
        if (action == 0) {
            ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", stringName));
        } else if (action == 1) {
            ProgressDialogUtil.dismiss();
        }
    }
}
