/*
 * Shows a tip chosen by the command code from the launching Intent, then sends that command when
 * the button is pressed. The tip and the send path both depend on the command code. Code 9102 goes
 * out as an SMS to the number stored under "Sim". Codes 600014 and 600015 call YCBTClient directly
 * over Bluetooth and report through progressView. Every other code is passed to
 * DeviceListUtil.sendCommand with CmdValue. The click handler uses globalVariablesp,
 * deviceListUtil and progressView, which are created in init.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleDataResponse;

import java.util.HashMap;

public class Command_SetTips_Activity extends XActivity {
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;

    /**
     * These defaults are overwritten in initView with the Intent extras of the same names.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Used only for code 9102, as the SMS body.
     */
    private String SMSContent = "";

    private TextView Tips_TextView;
    private Button Setting_Button;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        Tips_TextView = findViewById(R.id.Tips_TextView);

        // Each code picks a tip resource. 1015 shares the 9018 tip, 600014 reuses the 0011 tip,
        // and 600015 gets a literal text instead of a resource. Codes not listed keep whatever
        // text the layout gives Tips_TextView.
        if (CmdCode.equals("0031")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0031Tips);
        } else if (CmdCode.equals("0039")) {
        Tips_TextView.setText(R.string.TRCMD_Command_0039Tips);
        } else if (CmdCode.equals("0048")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0048Tips);
        } else if (CmdCode.equals("9012")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9012Tips);
        } else if (CmdCode.equals("9013")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9013Tips);
        } else if (CmdCode.equals("9015")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9015Tips);
        } else if (CmdCode.equals("9018")||CmdCode.equals("1015")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9018Tips);
        } else if (CmdCode.equals("0010")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0010Tips);
        } else if (CmdCode.equals("0011")) {
        Tips_TextView.setText(R.string.TRCMD_Command_0011Tips);
    } else if (CmdCode.equals("9102")) {
        Tips_TextView.setText(R.string.TRCMD_Command_9102Tips);
    } else if (CmdCode.equals("600014")) {
        Tips_TextView.setText(R.string.TRCMD_Command_0011Tips);
    } else if (CmdCode.equals("600015")) {
        Tips_TextView.setText("提示：点击按钮即可下发指令，设备震动30秒");
    }

        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SMS goes to the number stored under "Sim"; if none is stored, the empty
                // default is used.
                if (CmdCode.equals("9102")) {
                    ToolsClass toolsClass = new ToolsClass();
                    toolsClass.sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), SMSContent);
                } else {

                    // These two codes are sent by the app itself over Bluetooth rather than
                    // through DeviceListUtil, so a live connection is checked first.
                    if (CmdCode.equals("600014") || CmdCode.equals("600015")) {
                        // Connection states are compared as numbers. Any state below Connected
                        // counts as not connected, and no command is attempted.
                        if (BluetoothUtils.getInstanse().getConnectCode() < com.briritia.bluetoothlibrary.utils.BluetoothUtils.BLEState.Connected) {
                            String DeviceName = "";
                            // The failure message names the device by its nickname, or by its
                            // serial number when no nickname is stored.
                            if(!TextUtils.isEmpty(globalVariablesp.getString("NickName", ""))){
                                DeviceName=globalVariablesp.getString("NickName", "");
                            }else{
                                DeviceName = globalVariablesp.getString("SerialNumber", "");
                            }
                            progressView.failed(DeviceName + getString(R.string.App_NotConnected));
                        } else {
                            // The progress view is opened before the asynchronous call. Every
                            // branch of the callbacks below closes it with success or failed.
                            progressView.show();
                            if(CmdCode.equals("600014")){
                                YCBTClient.settingRestoreFactory(new BleDataResponse() {
                                    @Override
                                    public void onDataResponse(int code, float v, HashMap hashMap) { runOnUiThread(new Runnable() {public void run() {
                                        // Only code 0 from YCBTClient counts as success. The same
                                        // command code is then also sent through DeviceListUtil
                                        // with an empty value, and that StateModel decides the
                                        // outcome: code 1 is success, anything else is failure.
                                        if(code==0) {
                                            deviceListUtil.sendCommand(CmdCode, "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                public void SendState(StateModel state) {
                                                    if (state.code == 1) {
                                                        progressView.success(state.msg);
                                                    } else {
                                                        progressView.failed(state.msg);
                                                    }
                                                }
                                            });
                                        }else{
                                            progressView.failed(R.string.App_Fail);
                                        }
                                    }});
                                    }
                                });

                            }else if(CmdCode.equals("600015")){
                                // Code 0 in the callback means success and any other code means
                                // failure. Unlike 600014, nothing is sent through DeviceListUtil.
                                YCBTClient.appFindDevice(1, 30, 1, new BleDataResponse() {
                                    @Override
                                    public void onDataResponse(int code, float v, HashMap hashMap) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if(code==0) {
                                                    progressView.success(R.string.App_Success);
                                                }else{
                                                    progressView.failed(R.string.App_Fail);
                                                }
                                            }
                                        });
                                    }
                                });
                            } }
                    } else {
                        // No progress view is shown on this path, and no listener is attached for
                        // the result.
                        deviceListUtil.sendCommand(CmdCode, CmdValue);
                    }
                }
            }
        });
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
