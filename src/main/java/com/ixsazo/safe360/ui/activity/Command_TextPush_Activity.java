/*
 * Edits a text to push to the device and sends it with the stored command code. init loads the
 * previous value, the command name and the command code from SharedPref, not from the Intent.
 * initView wires a live character counter and the send button, then calls getData to fill the
 * editor. The toolbar title alone comes from the Intent's "CmdName" extra.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_TextPush_Activity extends XActivity {
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;

    private EditText PushText_EditText;
    private TextView WordCount_TextView;
    private Button Setting_Button;

    /**
     * Filled in init from the SharedPref keys "CmdValue", "CommandName" and "CommandCode".
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";


    @Override
    public Object newP() {
        return null;
    }

    /**
     * Puts the stored value, trimmed, into the editor and moves the cursor to the end. When the
     * stored value is empty, the editor stays blank.
     */
    public void getData() {
        if (!CmdValue.equals("")) {
            try {
                PushText_EditText.setText(CmdValue.trim());
                PushText_EditText.setSelection(PushText_EditText.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        CmdValue = sp.getString("CmdValue", "");
        CmdName = sp.getString("CommandName", "");
        CmdCode = sp.getString("CommandCode", "");
    }


    @Override
    protected void initView() {

        PushText_EditText = (EditText) findViewById(R.id.PushText_EditText);
        PushText_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length over 35; for example "hello" shows "5/35". The number
                // is only displayed and is not checked when sending.
                WordCount_TextView.setText(charSequence.length() + "/35");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // This view must be assigned before the first text change, because the listener above
        // writes to it.
        WordCount_TextView = (TextView) findViewById(R.id.WordCount_TextView);


        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected. Text made only of spaces passes and is then
                // sent trimmed, as an empty string.
                if (PushText_EditText.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    deviceListUtil.sendCommand(CmdCode, PushText_EditText.getText().toString().trim());
                }
            }
        });

        // Runs last, so the setText inside getData fires onTextChanged only after
        // WordCount_TextView exists. That makes the counter start at the stored text's length.
        this.getData();
    }


    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_command_text_push;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
