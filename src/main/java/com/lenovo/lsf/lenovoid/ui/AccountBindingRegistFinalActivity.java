/*
 * Collects a password typed twice, checks it against local rules and starts
 * AccountBindingRegistTask once it passes. onCreate ends the screen early when no account name is
 * found or the device is flagged oversea. Otherwise it copies the intent extras, wires both
 * password fields and their show/hide toggles, and prefills both fields when a pwd extra is
 * present. onClick debounces clicks, then goes back, toggles one field's visibility, or validates
 * and submits. onDestroy cancels any running task, and a RESULT_OK result from a started activity
 * also closes this screen.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

public class AccountBindingRegistFinalActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Created on the first submit that passes every check and then kept, so while it is non-null
     * later valid submits start nothing; onDestroy cancels and clears it.
     */
    AccountBindingRegistTask registTask;
    /**
     * Copied from the current_account extra in onCreate; it and the other package-private fields
     * here can be read by any class in the same package.
     */
    String currentAccount;
    EditText passwordInput;
    EditText confirmInput;
    String verifyCode;
    /**
     * Set from the password field on every submit click before any check runs, so it holds the
     * last submitted text even when validation fails.
     */
    String password;
    String rid;
    String thirdPartyName;
    String halfName;
    String appKey;
    Button submitButton;
    /**
     * Signed-in account name; onCreate finishes the activity when it is null.
     */
    private String accountName;
    /**
     * Optional pwd extra; when present it prefills both fields and enables the submit button.
     */
    private String pwd;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * accepted.
     */
    private long lastClickTime;
    private ImageView backButton;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView logoView;
    private ImageView passwordToggle;
    private ImageView confirmToggle;
    /**
     * Track whether each field currently shows plain text; both start false, matching the password
     * transformation onCreate applies to both fields.
     */
    private boolean passwordVisible = false;
    private boolean confirmVisible;
    private RelativeLayout rlConfirm;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // The request code is not checked, so an OK result from any launched activity closes this
        // screen too; other results are ignored.
        switch(resultCode){
            case Activity.RESULT_OK:
                this.finish();
                break;

        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
    @Override
    public void onClick(View view)
    {
        long now = System.currentTimeMillis();
        // Math.abs stops a clock that moved backwards from producing a negative gap, which would
        // otherwise read as under a second.
        long elapsed = Math.abs(now - lastClickTime);
        // Ignore clicks that follow the previous one within a second
        boolean isDoubleClick;
        if (elapsed < 1000L)
        {
            isDoubleClick = true;
        } else
        {
            // Only accepted clicks move lastClickTime, so the window is measured from the last
            // handled click: with clicks at 0, 900 and 1100 ms, the first and third are handled.
            lastClickTime = now;
            isDoubleClick = false;
        }
        // Clicks are also dropped once the activity is finishing.
        if (!isDoubleClick && !isFinishing())
        {
            int id = view.getId();
            if (id == ResourceUtil.getIdentifier(this, "id", "iv_back"))
            {
                // The back arrow calls the superclass directly, bypassing this class's
                // onBackPressed, which itself only calls super.
                super.onBackPressed();
            } else
            if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button"))
            {
                password = passwordInput.getText().toString();
                String input = passwordInput.getText().toString();
                boolean passwordsMatch;
                // A match needs both fields equal and non-empty, so two empty fields show the
                // erro_password toast and never reach the format checks.
                if (input.equals(confirmInput.getText().toString()) && input != "" && input.length() != 0)
                {
                    passwordsMatch = true;
                } else
                {
                    passwordsMatch = false;
                }
                // Checks run in this order, and the first failure shows its message and stops:
                // match, network, leading or trailing whitespace, characters above 0xFF,
                // characters outside the allowed set, runs of three equal characters, then length
                // and character mix.
                if (!passwordsMatch)
                {
                    ResourceUtil.toast(this, ResourceUtil.getSdkIdentifier(this, "string", "erro_password"));
                } else
                if (!ResourceUtil.isNetworkAvailable(this))
                {
                    ResourceUtil.showNetworkError(this);
                } else
                if (ResourceUtil.matches(password, "(^\\s+.*)|(.*\\s+$)"))
                {
                    ResourceUtil.toastByName(this, "check_password_space_first_last");
                } else
                if (ResourceUtil.matches(password, "^.*[^\\x00-\\xff].*$"))
                {
                    ResourceUtil.toastByName(this, "check_password_special");
                } else
                if (ResourceUtil.matches(password, "^.*[^a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-].*$"))
                {
                    ResourceUtil.toastByName(this, "check_password_special");
                } else
                if (ResourceUtil.matches(password, "^.*(.)\\1{2,}.*$"))
                {
                    // A character followed by two or more copies of itself fails, so "aaa1B!xy" is
                    // rejected while "aa1aB!xy" passes this step.
                    ResourceUtil.toastByName(this, "check_password_repeat");
                } else
                // 8 to 20 characters mixing at least two kinds of letters, digits and symbols
                if (!ResourceUtil.matches(password, "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![a-z0-9]+$)(?![a-z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)[a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]{8,20}$"))
                {
                    // Reached when the length is outside 8 to 20 or the password uses at most two
                    // of the four classes (upper case, lower case, digits, listed symbols), since
                    // each lookahead rejects letters only or one pair of classes: "abcd1234"
                    // fails, "abcd1234!" and "Abcd1234" pass.
                    ResourceUtil.toastByName(this, "check_password_rules");
                } else
                if (registTask == null)
                {
                    registTask = new AccountBindingRegistTask(this);
                    // Runs with no arguments; the only input handed over here is the activity
                    // itself, passed to the constructor.
                    registTask.execute(new Void[0]);
                    return;
                }
            } else
            if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img"))
            {
                if (!passwordVisible)
                {
                    // HideReturnsTransformationMethod shows the text in plain form; the flag flips
                    // only after the method is swapped, so this test reads the old state.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else
                {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                boolean visible;
                EditText editText;
                if (!passwordVisible)
                {
                    visible = true;
                } else
                {
                    visible = false;
                }
                passwordVisible = visible;
                if (passwordVisible)
                {
                    // While the text is shown the toggle displays the invisible icon, and it
                    // displays the visible icon while the text is hidden.
                    passwordToggle.setBackgroundResource(ResourceUtil.getIdentifier(this, "drawable", "com_lenovo_lsf_password_invisible_icon"));
                } else
                {
                    passwordToggle.setBackgroundResource(ResourceUtil.getIdentifier(this, "drawable", "com_lenovo_lsf_password_visible_icon"));
                }
                editText = passwordInput;
                // Puts the cursor back at the end of the text after the transformation change.
                editText.setSelection(editText.length());
            } else
            if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img_confirm"))
            {
                // Same toggle for the confirm field, done in one branch per state; its icons are
                // resolved with getSdkIdentifier and short names rather than the full drawable
                // names used for the password toggle.
                if (confirmVisible)
                {
                    confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmToggle.setBackgroundResource(ResourceUtil.getSdkIdentifier(this, "drawable", "password_visible_icon"));
                    confirmVisible = false;
                } else
                {
                    confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmToggle.setBackgroundResource(ResourceUtil.getSdkIdentifier(this, "drawable", "password_invisible_icon"));
                    confirmVisible = true;
                }
                EditText confirmEditText = confirmInput;
                confirmEditText.setSelection(confirmEditText.getText().length());
                return;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getSdkIdentifier(this, "layout", "common_layout"));
        // Inside the package named here the account name comes from UserAuthHelper, and in any
        // other host app from AccountAuth; BaseActivity.hasAccountName makes the same choice.
        if ("com.lenovo.lsf.user".equals(getPackageName()))
        {
            accountName = UserAuthHelper.getAccountName(this);
        } else
        {
            accountName = AccountAuth.getAccountName(this);
        }
        if (accountName == null)
        {
            LogUtil2.info("AccountBindingRegistFinalActivity", "curAccountName == null");
            // The else branch below is skipped, so no views or listeners are set up on this path.
            finish();
        } else
        {
            if (NetworkUtils2.isOversea(this))
            {
                LogUtil2.info("AccountBindingRegistFinalActivity", "oversea ");
                // On an oversea device the screen shows a short toast and closes before any view
                // is bound.
                Toast.makeText(this, "oversea", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            currentAccount = getIntent().getStringExtra("current_account");
            verifyCode = getIntent().getStringExtra("verifyCode");
            rid = getIntent().getStringExtra("rid");
            thirdPartyName = getIntent().getStringExtra("thirdPartyName");
            halfName = getIntent().getStringExtra("halfName");
            pwd = getIntent().getStringExtra("pwd");
            appKey = getIntent().getStringExtra("appkey");
            titleView = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title"));
            subtitleView = (TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle"));
            backButton = (ImageView)findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back"));
            backButton.setOnClickListener(this);
            passwordInput = (EditText)findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
            submitButton = (Button)findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
            submitButton.setOnClickListener(this);
            passwordToggle = (ImageView)findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
            passwordToggle.setOnClickListener(this);
            passwordToggle.setVisibility(View.VISIBLE);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Both fields cap input at 20 characters, the same upper bound the final password rule
            // allows.
            passwordInput.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(20)
            });
            titleView.setText(ResourceUtil.getSdkIdentifier(this, "string", "thirdbind_phone_email"));
            subtitleView.setText(ResourceUtil.getSdkIdentifier(this, "string", "findpwd_subtitle3"));
            passwordInput.setHint(ResourceUtil.getSdkIdentifier(this, "string", "login_psw"));
            submitButton.setText(ResourceUtil.getSdkIdentifier(this, "string", "thirdbind_bind_reg"));
            logoView = (ImageView)findViewById(ResourceUtil.getIdentifier(this, "id", "iv_lenovo_logo"));
            logoView.setVisibility(View.VISIBLE);
            confirmInput = (EditText)findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input_confirm"));
            confirmInput.setHint(ResourceUtil.getSdkIdentifier(this, "string", "sure_password"));
            confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmInput.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(20)
            });
            confirmToggle = (ImageView)findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img_confirm"));
            confirmToggle.setVisibility(View.VISIBLE);
            confirmToggle.setOnClickListener(this);
            rlConfirm = (RelativeLayout)findViewById(ResourceUtil.getIdentifier(this, "id", "rl_common_rl_confirm"));
            rlConfirm.setVisibility(View.VISIBLE);
            // With a pwd extra, both fields start with the same text and the cursor at the end,
            // and the submit button is enabled with white text; without it, this method leaves the
            // button's state untouched.
            if (pwd != null)
            {
                passwordInput.setText(pwd);
                passwordInput.setSelection(pwd.length());
                confirmInput.setText(pwd);
                confirmInput.setSelection(pwd.length());
                submitButton.setEnabled(true);
                submitButton.setTextColor(Color.parseColor("#ffffff"));
            }
            // The watchers are added after any prefill, so the setText calls above do not trigger
            // them.
            passwordInput.addTextChangedListener(new AccountBindingNameWatcher(this));
            confirmInput.addTextChangedListener(new AccountBindingCodeWatcher(this));
            return;
        }
    }

    protected void onDestroy()
    {
        if (registTask != null)
        {
            // Cancelling with interruption allowed stops a pending submission from outliving the
            // screen.
            registTask.cancel(true);
            registTask = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so callers holding only an activity reference can show a toast by string resource
     * id.
     */
    static void showToast(AccountBindingRegistFinalActivity activity, int resId)
    {
        ResourceUtil.toast(activity, resId);
    }
}
