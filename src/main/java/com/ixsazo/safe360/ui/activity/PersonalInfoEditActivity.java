/*
 * Lets the user edit one profile value, either the nickname, email or phone number, and save it to
 * the server. The value being edited is chosen by the "title" entry in SharedPref, which is
 * matched against localized string resources. That same match picks the input limits, the
 * UserInfoModel field to fill, and the value handed back to the caller. The toolbar Save button
 * checks that the text is not blank, stores it on the model and calls NetApi.UserInfoEdit. On
 * success the activity finishes with result code 1004 and the new value under "content". initData
 * and savePersonalInfo depend on sp, progressView and userInfoModel, which init sets up.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.UserInfoModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import okhttp3.Call;

public class PersonalInfoEditActivity extends XActivity {

    private SharedPref sp;
    /**
     * init replaces this object; the initializer only keeps the field non-null before then.
     */
    private UserInfoModel userInfoModel = new UserInfoModel();
    private String title;
    private String hint;
    private ProgressView progressView;
    @BindView(R.id.edt)
    EditText edt;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        userInfoModel = new UserInfoModel();
        // If no UserId is stored, the id sent is 0.
        userInfoModel.id=sp.getInt("UserId",0);
    }

    @Override
    protected void initView() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows the hint as a toast and sends no request.
                if (edt.getText().toString().trim().isEmpty()) {
                    getvDelegate().toastShort(hint);
                } else {
                    // If title matches none of the three strings, no model field is set, but the
                    // request is still sent.
                    if (title.equals(getString(R.string.UserInfoVC_UserName))) {
                        userInfoModel.nickname = edt.getText().toString().trim();
                    } else if (title.equals(getString(R.string.UserInfoVC_BindingEmail))) {
                        userInfoModel.email = edt.getText().toString().trim();
                    } else if (title.equals(getString(R.string.UserInfoVC_MachineNumber))) {
                        userInfoModel.mobile = edt.getText().toString().trim();
                    }
                    savePersonalInfo();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values come from SharedPref rather than the Intent and default to empty. An empty
        // title matches none of the branches below.
        String text = sp.getString("content", "");
        title = sp.getString("title", "");
        edt.setText(text);
        // For example, a title of "Nickname" with an App_InputTips of "Please enter" gives the
        // hint "Please enter Nickname".
        hint = getString(R.string.App_InputTips) + " " + title;
        edt.setHint(hint);
        edt.setSelection(text.length());
        if (title.equals(getString(R.string.UserInfoVC_UserName))) {
            // The limits are 12 characters for a nickname, 20 for an email and 16 for a phone
            // number. These filters are set after setText, so they restrict later edits but do not
            // trim the preset text.
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else if (title.equals(getString(R.string.UserInfoVC_BindingEmail))) {
            edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (title.equals(getString(R.string.UserInfoVC_MachineNumber))) {
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
    }

    @Override
    protected String setToolbarTitle() {
        // Fetches the SharedPref instance here rather than relying on init having already set sp.
        sp = SharedPref.getInstance(context);
        return getString(R.string.ChangeVC_Change) + " " + sp.getString("title", "");
    }

    private void savePersonalInfo() {
        // Every callback path below replaces this spinner with a success, failure or network-error
        // state.
        progressView.show();
        NetApi.UserInfoEdit(userInfoModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                // Code 1 means success. Any other code shows the server's msg as a failure and
                // keeps the screen open.
                if (response.code == 1) {
                    progressView.success(response.msg);
                    // The result is delivered only after the success animation ends, so the
                    // message is seen before the screen closes.
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            Intent intent = new Intent();
                            if (title.equals(getString(R.string.UserInfoVC_UserName))) {
                                intent.putExtra("content", userInfoModel.nickname);
                            } else if (title.equals(getString(R.string.UserInfoVC_BindingEmail))) {
                                intent.putExtra("content", userInfoModel.email);
                            } else if (title.equals(getString(R.string.UserInfoVC_MachineNumber))) {
                                intent.putExtra("content", userInfoModel.mobile);
                            }
                            // The caller receives the saved value under "content" with result code
                            // 1004.
                            setResult(1004, intent);
                            finish();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }
}
