/*
 * Prefills a text field with the current value passed in the Intent, lets the user clear or edit
 * it, and sends the trimmed text through DeviceListUtil.sendCommand under the Intent's CmdCode.
 * Blank input is refused with a toast. The toolbar title is the Intent's CmdName.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Screen for entering the watch's APN setting and sending it to the device under its command code.
 */
public class Command_APN_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;

    private String CmdValue = "";
    private String CmdCode = "";

    private EditText APN_EditText;
    private ImageView APN_Clear;
    private Button Setting_Button;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        // getStringExtra returns null for an absent key and replaces the "" defaults. initView
        // calls trim() on CmdValue without checking for null, so the starting Intent needs a
        // CmdValue.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");
    }

    @Override
    protected void initView() {
        APN_EditText = findViewById(R.id.APN_EditText);
        APN_EditText.setText(CmdValue.trim());

        APN_Clear = findViewById(R.id.APN_Clear);
        APN_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APN_EditText.setText("");
            }
        });

        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of whitespace counts as empty, and the value that is sent is
                // trimmed the same way.
                if (APN_EditText.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    // Sending does not close the screen, so the user can edit the value and send
                    // again.
                    deviceListUtil.sendCommand(CmdCode, APN_EditText.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_apn;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
