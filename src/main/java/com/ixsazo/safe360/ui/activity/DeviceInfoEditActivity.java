/*
 * Edits one text attribute of a device on a single-input screen and sends it to the server. init
 * loads three values from SharedPref, all written by whichever screen opened this one: the field
 * title, the current content and the device model as JSON. initView reads title and content, so
 * they must be loaded first. The title picks the attribute: the nickname string edits nickname,
 * the SIM string edits device_mobile, and any other title edits Address. Save sends
 * NetApi.DeviceInfoEdit. On code 1 the new value goes back under "content" with result code 0 once
 * the success animation ends.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceInformationModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import okhttp3.Call;

public class DeviceInfoEditActivity extends XActivity {

    @BindView(R.id.edt)
    EditText edt;

    /**
     * title is compared with localized string resources, so it must be exactly the resource text
     * for the nickname or SIM case to be picked.
     */
    private String title,content,hint;
    private DeviceInformationModel deviceInformationModel;
    private SharedPref sp;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        sp=SharedPref.getInstance(context);
        content=sp.getString("content","");
        title=sp.getString("title","");
        deviceInformationModel=new Gson().fromJson(sp.getString("model",""),DeviceInformationModel.class);
    }

    @Override
    protected void initView() {
        // Text is set before any InputFilter is added, so existing content longer than a limit is
        // kept; the filters only restrict later typing.
        edt.setText(content);
        hint=getString(R.string.App_InputTips)+" "+title;
        edt.setHint(hint);
        // Puts the cursor at the end; content.length() fits because the same string was just set
        // as the text.
        edt.setSelection(content.length());
        if(title.equals(getString(R.string.WearerVC_NickName))){
            // Nicknames are capped at 12 characters; the SIM branch below switches to a phone
            // keypad and caps input at 16.
            edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        }else if(title.equals(getString(R.string.WearerVC_SIM))){
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        }
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty after trimming shows the hint as a toast, and nothing is
                // changed or sent.
                if(TextUtils.isEmpty(edt.getText().toString().trim())){
                    getvDelegate().toastShort(hint);
                    return;
                }
                progressView.show();
                if(title.equals(getString(R.string.WearerVC_NickName))){
                    deviceInformationModel.nickname=edt.getText().toString().trim();
                    // The nickname is also stored under "NickName" here, before the server
                    // answers, so it stays stored even if the request fails.
                    sp.putString("NickName",edt.getText().toString().trim());
                }else if(title.equals(getString(R.string.WearerVC_SIM))){
                    deviceInformationModel.device_mobile=edt.getText().toString().trim();
                }else{
                    // Any title other than nickname or SIM makes the edit an address change.
                    deviceInformationModel.Address=edt.getText().toString().trim();
                }
                progressView.show();
                NetApi.DeviceInfoEdit(deviceInformationModel, new JsonCallback<StateModel>() {
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        progressView.failedNetError(id);
                    }

                    @Override
                    public void onResponse(StateModel response, int id) {
                        // Only code 1 counts as success; any other code shows the server's msg
                        // through the progress view and keeps the screen open.
                        if(response.code==1){
                            progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    // The returned value is chosen with the same title test used
                                    // when saving, so it is the value that was just sent.
                                    Intent intent=new Intent();
                                    if(title.equals(getString(R.string.WearerVC_NickName))){
                                        intent.putExtra("content",deviceInformationModel.nickname);
                                    }else if(title.equals(getString(R.string.WearerVC_SIM))){
                                        intent.putExtra("content",deviceInformationModel.device_mobile);
                                    }else{
                                        intent.putExtra("content",deviceInformationModel.Address);
                                    }
                                    // The caller gets result code 0 with the edited value in the
                                    // intent's "content" extra.
                                    setResult(0,intent);
                                    finish();
                                }
                            });
                        }else{
                            progressView.failed(response.msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // Gets its own SharedPref instance instead of using the sp field, and reads the same
        // "title" key used to build the hint.
        sp=SharedPref.getInstance(context);
        return getString(R.string.ChangeVC_Change)+" "+sp.getString("title","");
    }
}
