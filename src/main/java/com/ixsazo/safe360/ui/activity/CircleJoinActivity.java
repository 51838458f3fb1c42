/*
 * Lets the user join a circle by typing or scanning an invite code and sending it with the stored
 * user id. Tapping the scan icon opens a barcode scanner, whose result comes back through
 * onActivityResult and fills the code field. Tapping join checks the field, sends the request and,
 * on success, closes the screen once the progress animation ends.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CircleCreateModel;
import com.ixsazo.safe360.model.CircleJoinModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import okhttp3.Call;

public class CircleJoinActivity extends XActivity {
    @BindView(R.id.codeEdit)
    EditText codeEdit;
    @BindView(R.id.joinSbt)
    SuperButton joinSbt;
    @BindView(R.id.scanImage)
    ImageView scanImage;
    private SharedPref sp;
    private ProgressView progressView;
    private CircleCreateModel circleCreateModel = new CircleCreateModel();


    @Override
    public void init() {
        // The preferences hold the "UserId" value that is read when join is tapped.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initListener() {
        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(CircleJoinActivity.this.context);
                integrator.setOrientationLocked(false);//扫描区分横竖屏
                integrator.setBeepEnabled(false);//是否开启提示音
                integrator.setPrompt("");//底部提示
                // The scan result is delivered to this activity's onActivityResult, not to a
                // callback here.
                integrator.initiateScan();
            }
        });

        joinSbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows an error and sends nothing; the same
                // trimmed text is sent below, so leading and trailing spaces never reach the
                // server.
                if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    progressView.failed("请输入邀请码");
                } else {
                    progressView.show();
                    CircleJoinModel circleJoinModel = new CircleJoinModel();
                    circleJoinModel.code = codeEdit.getText().toString().trim();
                    // Falls back to -1 when no user id has been stored.
                    circleJoinModel.member_id = sp.getInt("UserId", -1);
                    NetApi.CircleJoin(circleJoinModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onResponse(StateModel response, int id) {
                            // The code treats 1 as a successful join; any other code shows the
                            // server's message as a failure.
                            if (response.code.intValue() == 1) {
                                // finish is deferred to the end of the success animation, so the
                                // message is visible before the screen closes.
                                progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        CircleJoinActivity.this.finish();
                                    }
                                });
                            } else {
                                progressView.failed(response.msg);
                            }
                        }

                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            progressView.failedNetError(id);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed to the superclass; a cancelled scan gives a result with null contents
        // and changes nothing.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                try {
                    if (scanResult.getContents().contains("IMEI")) {
                        //格式：链接?IMEI=设备号，取 "IMEI=" 之后的部分
                        int start = scanResult.getContents().indexOf("IMEI");
                        // indexOf finds the first letter of "IMEI", and +5 skips those four
                        // letters and one more character: for "x?IMEI=86", start is 2 and
                        // substring(7) gives "86". If "IMEI" ends the text, the index runs past
                        // the end, and the exception is caught below, leaving the field unchanged.
                        codeEdit.setText(scanResult.getContents().substring(start + 5));
                    } else {
                        // Contents without "IMEI" are used whole as the invite code.
                        codeEdit.setText(scanResult.getContents());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "加入亲友圈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_join;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
