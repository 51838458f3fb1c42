/*
 * Loads a list of SOS entries from the intent, puts the first three numbers into three edit
 * fields, and lets each field be cleared. The setting button copies the trimmed field texts back
 * into those three entries and sends the whole list, serialized with Gson, under the command code.
 * The fields are read only when the button is pressed.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.SOSModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the watch's three SOS numbers and sends the whole list, as JSON, as one command.
 */
public class Command_SOSNumber_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";

    /**
     * Replaced in init by the intent's list. Only indexes 0, 1 and 2 are read or written.
     */
    private List<SOSModel> SOSModelList = new ArrayList<>();

    private EditText SOS1_EditText;
    private ImageView SOS1_Clear;
    private EditText SOS2_EditText;
    private ImageView SOS2_Clear;
    private EditText SOS3_EditText;
    private ImageView SOS3_Clear;
    private Button Setting_Button;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_sos_number;
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        CmdCode = getIntent().getStringExtra("CmdCode");
        // SettingFragment pads the list to at least three entries.
        SOSModelList = (List<SOSModel>) getIntent().getSerializableExtra("SOSModelList");
    }

    @Override
    protected void initView() {
        SOS1_EditText = findViewById(R.id.SOS1_EditText);
        SOS1_Clear = findViewById(R.id.SOS1_Clear);
        SOS2_EditText = findViewById(R.id.SOS2_EditText);
        SOS2_Clear = findViewById(R.id.SOS2_Clear);
        SOS3_EditText = findViewById(R.id.SOS3_EditText);
        SOS3_Clear = findViewById(R.id.SOS3_Clear);
        Setting_Button = findViewById(R.id.Setting_Button);

        SOS1_Clear.setOnClickListener(onClickListener);
        SOS2_Clear.setOnClickListener(onClickListener);
        SOS3_Clear.setOnClickListener(onClickListener);
        Setting_Button.setOnClickListener(onClickListener);

        // get(0) through get(2) need at least three entries, or IndexOutOfBoundsException is
        // thrown.
        SOS1_EditText.setText(SOSModelList.get(0).Number);
        SOS2_EditText.setText(SOSModelList.get(1).Number);
        SOS3_EditText.setText(SOSModelList.get(2).Number);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.SOS1_Clear:
                    // Only empties the field. The list entry keeps its old number until the
                    // setting button copies the fields back.
                    SOS1_EditText.setText("");
                    break;
                case R.id.SOS2_Clear:
                    SOS2_EditText.setText("");
                    break;
                case R.id.SOS3_Clear:
                    SOS3_EditText.setText("");
                    break;
                case R.id.Setting_Button:
                    // Blank fields are not rejected, so a cleared field is sent as an empty
                    // number.
                    SOSModelList.get(0).Number = SOS1_EditText.getText().toString().trim();
                    SOSModelList.get(1).Number = SOS2_EditText.getText().toString().trim();
                    SOSModelList.get(2).Number = SOS3_EditText.getText().toString().trim();
                    // Any entries past the third are serialized too, with their numbers unchanged.
                    deviceListUtil.sendCommand(CmdCode, new Gson().toJson(SOSModelList));
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }
}
