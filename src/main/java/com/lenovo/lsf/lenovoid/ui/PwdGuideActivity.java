/*
 * Shows a guide screen whose next button opens the identity screen for request 1, passing on the
 * account and sub-username from the launching intent. The screen closes on its back button or when
 * any child returns RESULT_OK.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

public class PwdGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button nextButton;
    private String currentAccount;
    private String subUsername;

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any child returning RESULT_OK closes the guide.
        // Other results leave it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getIdentifier(this, "id", "next_btn")) {
            Intent intent = new Intent(this, IdAuthActivty.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, an identity screen already on top is
            // reused instead of stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("current_account", currentAccount);
            intent.putExtra("subUname", subUsername);
            // The account and sub-username are forwarded unchanged. Either extra is null if it was
            // missing from the launch.
            startActivityForResult(intent, 1);
            return;
        } else if (id == ResourceUtil.getIdentifier(this, "id", "base_title_imb")) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_pwd_guide"));
        currentAccount = getIntent().getStringExtra("current_account");
        subUsername = getIntent().getStringExtra("subUname");
        backButton = (ImageButton) findViewById(ResourceUtil.getIdentifier(this, "id", "base_title_imb"));
        nextButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "next_btn"));
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


}
