/*
 * Shows one named on/off setting whose state is CmdValue, where "1" means on. When the user taps
 * the switch it sends "1" or "0". CmdValue changes only if the reply has code 1, and the switch is
 * then redrawn from CmdValue either way, so a rejected change springs back. setView is used for
 * both the first draw and every redraw after a reply.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * One on/off setting of the device. Toggling sends "1" or "0" straight away; the switch keeps the
 * new state only when the device accepts it.
 */
public class Command_SetSwitch_Activity extends XActivity {

    /**
     * The last state the device accepted. It is the only source setView reads.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private DeviceListUtil deviceListUtil;

    private SuperTextView switch_stv;

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_switch;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        deviceListUtil = new DeviceListUtil(context, true);
    }

    @Override
    protected void initView() {
        switch_stv = findViewById(R.id.switch_stv);
        switch_stv.setLeftString(CmdName);
        switch_stv.setBottomDividerLineVisibility(View.GONE);
        setView();
    }

    @Override
    protected void initListener() {
        switch_stv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap. The setSwitchIsChecked call in setView
                // also fires this listener, and this check keeps that redraw from sending a
                // command of its own.
                if (buttonView.isPressed()) {
                    sendCommand(isChecked ? "1" : "0");
                }
            }
        });
    }

    /**
     * Sends value and waits for the reply. value is final so the reply handler can store it once
     * the device accepts it.
     */
    public void sendCommand(final String value) {
        deviceListUtil.sendCommand(CmdCode, value)
                .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(StateModel model) {
                        // Any code other than 1 keeps the previous CmdValue.
                        if (model.code == 1) {
                            CmdValue = value;
                        }
                        // Runs on every reply, so after a failure the switch goes back to the last
                        // accepted state.
                        setView();
                    }
                });
    }

    public void setView() {
        // Any value other than "1", including "0" or an empty string, shows the switch as off. A
        // null CmdValue would throw here.
        switch_stv.setSwitchIsChecked(CmdValue.equals("1"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
