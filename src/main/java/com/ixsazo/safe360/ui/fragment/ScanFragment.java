/*
 * Starts a QR code scan from the scan button and turns the scanned text into a device identifier
 * for DeviceListUtil.checkDevice. A click asks for the camera permission through RxPermissions.
 * Once that request emits, ZXing's IntentIntegrator opens the scan screen bound to this fragment,
 * and the result comes back through onActivityResult.
 */
package com.ixsazo.safe360.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import io.reactivex.rxjava3.functions.Consumer;

public class ScanFragment extends XFragment {

    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.scan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                // The scan screen is started from this fragment, not its activity, so the result
                // is delivered to this fragment's onActivityResult.
                getRxPermissions().request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Throwable {
                                //启动二维码扫描页面
                                IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(ScanFragment.this);
                                intentIntegrator.setOrientationLocked(false);//设置是否锁定方向
                                intentIntegrator.setBeepEnabled(false);//设置是否开启声音
                                intentIntegrator.setPrompt("");//可以设置底部提示文字
                                intentIntegrator.initiateScan(); //启动扫描

                            }
                        });
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取解析结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        //显示扫描结果
        if (result != null) {
            // A scan that ends without reading anything gives null contents and is ignored.
            if (result.getContents() != null) {
                LogUtil.e("ScanIMEI", result.getContents());
                String imei = result.getContents();
                try {
                    if (imei.contains("IMEI")) {
                        // Keeps the text after "IMEI" plus one more character; for example,
                        // "IMEI:868000" gives "868000".
                        imei = imei.substring(result.getContents().indexOf("IMEI") + 5);
                    } else if (result.getContents().contains("?")) {
                        // Takes the text after the last "?" and joins it in two-character groups
                        // with colons; for example, "x?a1b2c3" gives "a1:b2:c3". Text with neither
                        // marker is passed on unchanged.
                        StringBuilder s = new StringBuilder(imei.split("\\?")[imei.split("\\?").length - 1]);
                        imei = "";
                        for (int b = 0; b < s.length(); b += 2) {
                            if (b == 0) {
                                imei = s.substring(b, b + 2);
                            } else {
                                imei += (":" + s.substring(b, b + 2));
                            }
                        }

                    }
                    deviceListUtil.checkDevice(imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {//交给super处理
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
