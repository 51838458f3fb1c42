/*
 * Final step of password recovery: the user types a new password twice, it is checked locally, and
 * then FindPasswordTask is started. onCreate copies the account, rid, captcha, an optional
 * prefilled password, the package name and the binding flag from the launching Intent into fields.
 * Each task is given the activity itself. onClick dispatches by resource id to the back arrow, the
 * submit button or one of the two visibility toggles. Each task field also acts as a run-once
 * guard, because a task is only created while its field is null, and onDestroy cancels both tasks
 * and clears both fields.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

public class FindPasswordFinalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private TextView titleView;
    /**
     * Copied from the "isBinding" extra in onCreate, and false when that extra is absent.
     */
    boolean binding;
    private ImageView logoView;
    private TextView subtitleView;
    EditText passwordInput;
    private ImageView passwordToggle;
    EditText confirmInput;
    private ImageView confirmToggle;
    private RelativeLayout confirmLayout;
    /**
     * Whether each field currently shows plain text. Both start false, which matches the
     * PasswordTransformationMethod set in onCreate.
     */
    private boolean passwordVisible;
    private boolean confirmVisible;

    Button submitButton;
    String account;
    String appPackageName;
    String rid;
    /**
     * Prefilled password from the "pwd" extra. When it is non-null, onCreate puts it in both
     * fields and enables the submit button.
     */
    private String password;

    Dialog progressDialog;

    String savedKey;
    /**
     * A new task is created only while its field is null, so these fields guard against starting a
     * task twice.
     */
    FindPasswordLoginTask checkTask;
    String captcha;
    FindPasswordTask submitTask;

    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click is far outside the
     * 1000 ms window.
     */
    private long lastClickTime;

    /**
     * Starts at most one FindPasswordLoginTask. While checkTask is non-null, further calls do
     * nothing, and onDestroy cancels the task and clears the field.
     */
    static void startLoginTask(FindPasswordFinalActivity activity) {
        if (activity.checkTask == null) {
            activity.checkTask = new FindPasswordLoginTask(activity);
            activity.checkTask.execute();
        }
    }

    @Override
    public void onClick(View v) {

        // The debounce only updates lastClickTime when a click is accepted. After an accepted tap
        // at 0 ms, a tap at 900 ms is ignored and a tap at 1100 ms is accepted.
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - lastClickTime);
        boolean rapidClick;
        if (timeD < 1000) {
            rapidClick = true;
        } else {
            lastClickTime = time;
            rapidClick = false;
        }
        if (rapidClick) return;

        int id = v.getId();
        if (id == ResourceUtil.getResourceId(this, "id", "iv_back")) {
            super.onBackPressed();
            return;
        }
        if (id == ResourceUtil.getResourceId(this, "id", "bt_common_button")) {
            // 点击确认按钮
            // 两次密码输入验证
            String pwd1 = passwordInput.getText().toString();
            String pwd2 = confirmInput.getText().toString();
            // Both fields must be equal and non-empty, and the length test is what rejects an
            // empty entry. Only passwordInput goes through the later rules, because the confirm
            // text already equals it.
            boolean pwdEquals = pwd1.equals(pwd2);
            if (pwdEquals && pwd1 != "" && pwd1.length() != 0) {
            } else {
                ResourceUtil.showToast(this, stringId("erro_password"));
                return;
            }

            // The network is checked before the format rules, so an offline user sees the network
            // error even when the password is badly formed.
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }

            // 首尾空格检查
            String regex_Space = "(^\\s+.*)|(.*\\s+$)";
            // Rejects leading or trailing whitespace, for example " abc12345" or "abc12345 ".
            if (ResourceUtil.matches(passwordInput.getText().toString(), regex_Space)) {
                ResourceUtil.showToastByName(this, "check_password_space_first_last");
                return;
            }

            // 特殊字符正则逻辑
            String regex_Font = "^.*[^\\x00-\\xff].*$";
            // Rejects any character above code point 0xFF, such as CJK characters.
            if (ResourceUtil.matches(passwordInput.getText().toString(), regex_Font)) {
                ResourceUtil.showToastByName(this, "check_password_special");
                return;
            }

            // Rejects any other character outside letters, digits, whitespace and the listed
            // punctuation. For example, é (U+00E9) passes the previous check but fails here.
            String regex_Full8 = "^.*[^a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_\\-].*$";
            if (ResourceUtil.matches(passwordInput.getText().toString(), regex_Full8)) {
                ResourceUtil.showToastByName(this, "check_password_special");
                return;
            }

            // 重复字符正则
            String regex_repeat = "^.*(.)\\1{2,}.*$";
            // The backreference \1{2,} rejects three or more identical characters in a row.
            // "aab12345" passes and "aaab1234" fails.
            if (ResourceUtil.matches(passwordInput.getText().toString(), regex_repeat)) {
                ResourceUtil.showToastByName(this, "check_password_repeat");
                return;
            }

            // 密码规则正则
            String regex_pwd = "^(?![a-zA-Z]+$)" +
                    "(?![A-Z0-9]+$)" +
                    "(?![A-Z\\s\\{\\}" +
                    "\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_\\-]+$)" +
                    "(?![a-z0-9]+$)" +
                    "(?![a-z\\s\\{\\}" +
                    "\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_\\-]+$)" +
                    "(?![0-9\\s\\{\\}" +
                    "\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_\\-]+$)" +
                    "[a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_\\-]{8,20}$";
            // Accepts 8 to 20 allowed characters. The six negative lookaheads reject any password
            // built from only two of the four classes (upper case, lower case, digits,
            // symbols/whitespace), so at least three classes are needed. For example, "abcdef12"
            // fails (?![a-z0-9]+$), while "abcDEF12" passes all six lookaheads.
            if (!ResourceUtil.matches(passwordInput.getText().toString(), regex_pwd)) {
                ResourceUtil.showToastByName(this, "check_password_rules");
                return;
            }

            // A second valid tap does nothing while submitTask is non-null.
            if (submitTask == null) {
                submitTask = new FindPasswordTask(this);
                submitTask.execute();
            }
            return;
        }
        if (id == ResourceUtil.getResourceId(this, "id", "iv_common_img")) {
            // 显示或者隐藏密码输入框的密码
            if (passwordVisible) {
                // When the text is shown, masking is restored and the reveal icon is set.
                // Otherwise the text is revealed with HideReturnsTransformationMethod and the hide
                // icon is set.
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setBackgroundResource(ResourceUtil.getPrefixedResourceId(this,
                        "drawable", "password_visible_icon"));
                passwordVisible = false;
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggle.setBackgroundResource(ResourceUtil.getPrefixedResourceId(this,
                        "drawable", "password_invisible_icon"));
                passwordVisible = true;
            }
            // Puts the cursor back at the end of the text after the transformation change.
            passwordInput.setSelection(passwordInput.getText().length());
            return;
        }
        if (id == ResourceUtil.getResourceId(this, "id", "iv_common_img_confirm")) {
            // 显示或者隐藏确认框的密码
            if (confirmVisible) {
                // Same toggle as above, for the confirm field and its own confirmVisible flag.
                confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmToggle.setBackgroundResource(ResourceUtil.getPrefixedResourceId(this,
                        "drawable", "password_visible_icon"));
                confirmVisible = false;
            } else {
                confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmToggle.setBackgroundResource(ResourceUtil.getPrefixedResourceId(this,
                        "drawable", "password_invisible_icon"));
                confirmVisible = true;
            }
            confirmInput.setSelection(confirmInput.getText().length());
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared common_layout, whose generic title, subtitle, input and button views are
        // filled in below for this screen.
        setContentView(ResourceUtil.getPrefixedResourceId(this, "layout", "common_layout"));
        Intent intent = getIntent();
        // Any of these extras may be absent, which leaves its field null. Only password is
        // null-checked here.
        account = intent.getStringExtra("current_account");
        rid = intent.getStringExtra("rid");
        captcha = intent.getStringExtra("captcha");
        password = intent.getStringExtra("pwd");
        appPackageName = intent.getStringExtra("appPackageName");
        binding = intent.getBooleanExtra("isBinding", false);

        // 顶部标题
        titleView = findViewById(ResourceUtil.getResourceId(this, "id", "tv_title"));
        subtitleView = findViewById(ResourceUtil.getResourceId(this, "id", "tv_subtitle"));
        backIcon = findViewById(ResourceUtil.getResourceId(this, "id", "iv_back"));
        backIcon.setOnClickListener(this);

        // LOGO
        logoView = findViewById(ResourceUtil.getResourceId(this, "id", "iv_lenovo_logo"));
        logoView.setVisibility(View.VISIBLE);

        // 密码输入框
        passwordToggle = findViewById(ResourceUtil.getResourceId(this, "id", "iv_common_img"));
        passwordToggle.setVisibility(View.VISIBLE);
        passwordToggle.setOnClickListener(this);
        passwordInput = findViewById(ResourceUtil.getResourceId(this, "id", "et_common_input"));
        submitButton = findViewById(ResourceUtil.getResourceId(this, "id", "bt_common_button"));
        submitButton.setOnClickListener(this);
        titleView.setText(stringId("reset_password"));
        subtitleView.setText(stringId("findpwd_subtitle3"));
        subtitleView.setVisibility(View.VISIBLE);
        passwordInput.setHint(stringId("login_psw"));
        submitButton.setText(stringId("string_ok_and_login"));
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Caps input at 20 characters, the same upper bound regex_pwd uses. Because this filter is
        // set before the prefill below, it also applies to the setText calls there.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        progressDialog = new ProgressDialog(this);

        // 二次密码输入内容框
        confirmInput = findViewById(ResourceUtil.getResourceId(this, "id", "et_common_input_confirm"));
        confirmInput.setHint(stringId("sure_password"));
        confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmToggle = findViewById(ResourceUtil.getResourceId(this, "id", "iv_common_img_confirm"));
        confirmToggle.setVisibility(View.VISIBLE);
        confirmToggle.setOnClickListener(this);
        confirmLayout = findViewById(ResourceUtil.getResourceId(this, "id", "rl_common_rl_confirm"));
        confirmLayout.setVisibility(View.VISIBLE);

        // A prefilled password is written into both fields, with the cursor at the end, and the
        // button is made active straight away.
        if (password != null) {
            passwordInput.setText(password);
            passwordInput.setSelection(password.length());
            confirmInput.setText(password);
            confirmInput.setSelection(password.length());
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
            submitButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // With no prefill, FocusRunnable2 is posted to run 500 ms later on the input's
            // handler.
            passwordInput.postDelayed(new FocusRunnable2(FindPasswordFinalActivity.this), 500);
        }
        // The watchers are added after the prefill setText calls above, so those calls do not
        // trigger them.
        passwordInput.addTextChangedListener(new FindPasswordFieldWatcher(FindPasswordFinalActivity.this));
        confirmInput.addTextChangedListener(new FindPasswordPwdWatcher(FindPasswordFinalActivity.this));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTask task;
        // Cancels any task still referenced, with interruption allowed, and drops the reference.
        if ((task = submitTask) != null) {
            task.cancel(true);
            submitTask = null;
        }
        if ((task = checkTask) != null) {
            task.cancel(true);
            checkTask = null;
        }
    }

    /**
     * Adds the "com_lenovo_lsf_" prefix before the lookup, so "erro_password" resolves the string
     * named "com_lenovo_lsf_erro_password".
     */
    protected int stringId(String str) {
        return ResourceUtil.getResourceId(this, "string", "com_lenovo_lsf_"+str);
    }

    /**
     * Static helper that shows a toast for a string id, using the given activity as context.
     */
    static void showToast(FindPasswordFinalActivity activity, int resId) {
        ResourceUtil.showToast(activity, resId);
    }
}
