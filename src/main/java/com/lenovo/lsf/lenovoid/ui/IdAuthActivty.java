/*
 * Lets the user choose which identity to verify, the phone row or the mail row, built from the
 * "current_account" and "subUname" extras. onCreate shows the account in the row matching its
 * type, where an "@" means mail. The other row shows subUname, or is hidden when there is none. A
 * tap stores the row's trimmed text in selectedAccount, sets isSubuser and runs IdAuthImgCodeTask
 * on the matching name. openSecondStep passes these values on to IdAuthActivtySecond, and a
 * RESULT_OK from that screen is passed back up.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

public class IdAuthActivty extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;

    private RelativeLayout safePhoneLayout;
    private TextView safePhoneTitle;
    private TextView safeMailTitle;
    private RelativeLayout safeMailLayout;

    String account;
    String subUname;
    ImgDialogUtils dialogUtils;
    String selectedAccount;
    IdAuthImgCodeTask verifyTask;
    String bindDeputyAccount;
    String deputyAccount;
    boolean isSubuser;
    /**
     * Time of the last accepted click. This screen uses a 500 ms window, while the other two
     * screens use 1000 ms.
     */
    private long lastClickTime;

    /**
     * Launched with request code 1. onActivityResult does not check the code, so any RESULT_OK
     * from the next screen also finishes this one.
     */
    static void openSecondStep(IdAuthActivty activity) {
        Intent intent = new Intent(activity, IdAuthActivtySecond.class);
        intent.putExtra("current_account", activity.account);
        intent.putExtra("subUname", activity.subUname);
        intent.putExtra("isSubuser", activity.isSubuser);
        intent.putExtra("account", activity.selectedAccount);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - lastClickTime);
        boolean rapidClick;
        if (timeD < 500) {
            rapidClick = true;
        } else {
            lastClickTime = time;
            rapidClick = false;
        }
        if (rapidClick) return;
        if (isFinishing()) return;

        int id = v.getId();
        if (id == ResourceUtil.getResourceId(this, "id", "iv_back")) {
            finish();
        } else if (id == ResourceUtil.getResourceId(this, "id", "rl_info_safephone")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            // For an "@" account the phone row shows subUname, so that name is verified with
            // isSubuser true. Otherwise the row shows the account itself, which is verified with
            // isSubuser false.
            selectedAccount = safePhoneTitle.getText().toString().trim();
            if (account.contains("@")) {
                isSubuser = true;
                startVerify(subUname);
            } else {
                isSubuser = false;
                startVerify(account);
            }
        } else if (id == ResourceUtil.getResourceId(this, "id", "rl_info_safemail")) {
            if (!ResourceUtil.isNetworkAvailable(this)) {
                ResourceUtil.showNetworkError(this);
                return;
            }
            selectedAccount = safeMailTitle.getText().toString().trim();
            // Mirror of the phone branch. For an "@" account the mail row's own text is the
            // account, so it is verified with isSubuser false. Otherwise the mail row holds
            // subUname, which is verified with isSubuser true.
            if (account.contains("@")) {
                isSubuser = false;
                startVerify(account);
            } else {
                isSubuser = true;
                startVerify(subUname);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "com_lenovo_lsf_activity_idauth"));
        Intent intent = getIntent();
        account = intent.getStringExtra("current_account");
        subUname = intent.getStringExtra("subUname");
        // Without "current_account" there is nothing to show, so the screen closes before any view
        // is looked up.
        if (account == null) {
            finish();
            return;
        }
        safePhoneLayout = findViewById(ResourceUtil.getResourceId(this,"id", "rl_info_safephone"));
        safeMailLayout = findViewById(ResourceUtil.getResourceId(this,"id","rl_info_safemail"));
        safePhoneLayout.setOnClickListener(this);
        safeMailLayout.setOnClickListener(this);

        // 手机/邮箱
        safePhoneTitle = findViewById(ResourceUtil.getResourceId(this,"id","tv_safephone_title"));
        safeMailTitle = findViewById(ResourceUtil.getResourceId(this,"id","tv_safemail_title"));
        backIcon = findViewById(ResourceUtil.getResourceId(this, "id", "iv_back"));
        backIcon.setOnClickListener(this);
        dialogUtils = new ImgDialogUtils(this);

        // 如果输入账号为邮箱
        if (account.contains("@")) {
            if(subUname != null){
                // 当前账号为邮箱小号账号
                safeMailTitle.setText(account);
                safePhoneTitle.setText(subUname);
            }else{
                // 账号为邮箱账号
                safeMailTitle.setText(account);
                safePhoneLayout.setVisibility(View.GONE);
            }
        } else {
            if(subUname != null){
                // 当前账号为手机小号账号
                safePhoneTitle.setText(account);
                safeMailTitle.setText(subUname);
            }else{
                // 账号为手机账号
                safePhoneTitle.setText(account);
                safeMailLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image-code dialog is only dismissed when a verify task was still referenced.
        if (verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
            dialogUtils.dismiss();
        }
    }

    /**
     * Starts at most one IdAuthImgCodeTask for the given name. Taps made while verifyTask is
     * non-null do nothing.
     */
    final void startVerify(String account) {
        if (verifyTask == null) {
            verifyTask = new IdAuthImgCodeTask(this);
            verifyTask.execute(account);
        }
    }
}
