/*
 * Pre-fills an edit field with the current value from the intent, allows it to be cleared, and
 * sends the trimmed text as the command value when it is not blank.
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
 * Screen for entering one phone number and sending it to the device under its command code.
 */
public class Command_SetNumber_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;

    /**
     * The current number as passed in the intent. It is used only to fill the field.
     */
    private String CmdValue = "";
    private String CmdCode = "";

    private EditText Number_EditText;
    private ImageView Number_Clear;
    private Button Setting_Button;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");
    }

    @Override
    protected void initView() {
        Number_EditText = findViewById(R.id.Number_EditText);
        // The intent must carry CmdValue, because trim on a missing extra would throw
        // NullPointerException.
        Number_EditText.setText(CmdValue.trim());

        Number_Clear = findViewById(R.id.Number_Clear);
        Number_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Number_EditText.setText("");
            }
        });

        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is blank after trimming, such as "   ", only shows a toast and sends
                // nothing.
                if (Number_EditText.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    // Trims again because the field's text may contain surrounding spaces.
                    deviceListUtil.sendCommand(CmdCode, Number_EditText.getText().toString().trim());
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
        return R.layout.activity_command_set_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
