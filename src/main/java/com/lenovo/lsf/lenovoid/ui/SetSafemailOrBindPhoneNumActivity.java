/*
 * Takes a new phone number or email to bind to the signed-in account, and the kind of that account
 * decides which one is asked for: an account containing '@' gets a phone number bound, any other
 * gets an email. onCreate reads the intent and the stored TGT and sets up the input. onClick
 * validates the entry and starts UsernameCheckTask, and the static startSendCodeTask then starts
 * SetSafemailCodeTask. onActivityResult passes the confirm screen's success result back up, and
 * onDestroy cancels both tasks.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

/**
 * Binds a second account to the signed-in one: a safe email to a phone account, or a phone number
 * to an email account. The new account must be free; a code is sent to it and confirmed on
 * SetSafemailOrBindPhoneNumConfirmActivity.
 */
public class SetSafemailOrBindPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted click; onClick ignores clicks less than one second after it.
     */
    private long lastClickTime;
    String currentAccount;
    String subAccount;
    String bindAccountName;
    boolean toSet;
    /**
     * The TgtData value stored for currentAccount, read once in onCreate.
     */
    String requestTicket;
    // The image-captcha answer and key for the next send.
    String captchaId;
    String captchaCode;
    AutoCompleteTextView inputEdit;
    Button submitButton;
    ImageView clearButton;
    String[] emailSuffixes;
    ImgDialogUtils imgDialogUtils;
    SetSafemailCodeTask sendCodeTask;
    UsernameCheckTask checkTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));
        currentAccount = getIntent().getStringExtra("current_account");
        // An account already bound is replaced; none is given when a first one is set.
        bindAccountName = getIntent().getStringExtra("bindAccountName");
        toSet = bindAccountName == null;
        // Without current_account the screen closes before any view is bound, and the rest of the
        // class relies on currentAccount not being null.
        if (currentAccount == null) {
            finish();
            return;
        }
        requestTicket = PreferenceStore.getInstance().getValue(this, "TgtData", currentAccount);
        // An email account binds a phone number and a phone account binds an email; this flag
        // picks the titles, the hint and the number-only keyboard.
        boolean bindPhone = currentAccount.contains("@");
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_title")))
                .setText(ResourceUtil.getResourceId(this, "string", bindPhone ? "modify_phone_title" : "modify_mail_title"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_subtitle")))
                .setText(ResourceUtil.getResourceId(this, "string", bindPhone ? "modify_phone_subtitle" : "modify_mail_subtitle"));
        findViewById(ResourceUtil.getIdentifier(this, "id", "iv_back")).setOnClickListener(this);
        inputEdit = (AutoCompleteTextView) findViewById(ResourceUtil.getIdentifier(this, "id", "et_common_input"));
        inputEdit.setHint(ResourceUtil.getResourceId(this, "string", bindPhone ? "new_phone_number" : "new_email_number"));
        if (bindPhone) {
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        emailSuffixes = getResources().getStringArray(ResourceUtil.getIdentifier(this, "array", "emails"));
        inputEdit.addTextChangedListener(new SafemailTextWatcher(this));
        clearButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_common_img"));
        clearButton.setBackgroundResource(getDrawableId("clear_edittext"));
        // The clear icon starts hidden; clicking it empties the input.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(this);
        submitButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_common_button"));
        submitButton.setText(ResourceUtil.getResourceId(this, "string", "string_next_step"));
        submitButton.setOnClickListener(this);
        // Disabled, with translucent black text, until the watcher reacts to input.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#42000000"));
        imgDialogUtils = new ImgDialogUtils(this);
        inputEdit.postDelayed(new SafemailFocusRunnable(this), 500L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6: the confirm screen bound the account.
        if (requestCode == 5 && resultCode == 6) {
            // Only result 6 for request 5 is passed on, by finishing with the same result code.
            setResult(6);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Clicks within a second are dropped; for example, a last click at 5,000 and now at 5,400
        // gives 400 < 1000, so the click is ignored.
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "iv_back")) {
            super.onBackPressed();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img")) {
            inputEdit.setText("");
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
            // The entry is trimmed, so spaces around it do not fail the pattern check. An email
            // account must enter a phone number, and a phone account must enter an email.
            subAccount = inputEdit.getText().toString().trim();
            boolean valid = currentAccount.contains("@") ? ResourceUtil.isPhoneNumber(subAccount) : ResourceUtil.isEmail(subAccount);
            if (!valid) {
                ResourceUtil.showToastByName(this, "string_account_pattern_is_wrong");
                return;
            }
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // A check starts only while checkTask is null, and this class clears it only in
            // onDestroy.
            if (checkTask == null) {
                checkTask = new UsernameCheckTask(this);
                checkTask.execute(subAccount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both tasks are cancelled and cleared before super.onDestroy runs.
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }
        super.onDestroy();
    }

    // The new account is free: the code is sent to it, with the image-captcha answer when asked.
    static void startSendCodeTask(SetSafemailOrBindPhoneNumActivity activity) {
        // The null check stops a second send from starting while a send task already exists.
        if (activity.sendCodeTask == null) {
            activity.sendCodeTask = new SetSafemailCodeTask(activity);
            activity.sendCodeTask.execute();
        }
    }
}
