/*
 * Shows the account from the current_account extra and, as soon as the screen is created, starts
 * VerifyCodeResultTask with that account. The OK button's listener is built around this activity,
 * and onOkClick closes the screen. onStop also finishes it, so hiding the screen ends it. The
 * verify listener is read from the session singleton at creation, and onDestroy cancels the task.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.OnVerifyListener;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

public class ActivationbyMailActivity extends BaseActivity {
    private String currentAccount;

    private TextView okButton;

    private TextView accountText;
    VerifyCodeResultTask verifyTask;
    OnVerifyListener verifyListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getSdkIdentifier(this, "layout", "activity_ac_mail"));
        currentAccount = getIntent().getStringExtra("current_account");
        verifyTask = new VerifyCodeResultTask(this, this);
        // The task starts before any view is bound and receives the extra as is, null included
        // when the intent lacks it.
        verifyTask.execute(new String[] { currentAccount });
        accountText = ((TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "name_mail")));
        accountText.setText(currentAccount);
        okButton = ((TextView)findViewById(ResourceUtil.getIdentifier(this, "id", "ac_ok")));
        okButton.setOnClickListener(new ActivationByMailClickListener(this));

        verifyListener = LenovoIdSession.getInstance().verifyListener;
    }

    protected void onDestroy() {
        super.onDestroy();
        if (verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
        }
    }

    protected void onStop() {
        super.onStop();
        finish();
    }

    static void onOkClick(ActivationbyMailActivity activity, View view) {
        activity.finish();
    }
}
