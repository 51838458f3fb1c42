/*
 * Takes a device code typed by the user and hands it to DeviceListUtil.checkDevice when the bind
 * button is pressed. Input is trimmed first, so surrounding spaces are never sent. Empty or
 * whitespace-only input shows a toast and sends nothing.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class InputFragment extends XFragment {

    @BindView(R.id.cord_edt)
    EditText cordEdt;
    @BindView(R.id.bind_btn)
    SuperButton bindBtn;

    private DeviceListUtil deviceListUtil;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public Object newP() {
        return null;
    }



    @Override
    public void initListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A string of spaces trims to empty, so it is rejected the same way as an empty
                // field.
                if (cordEdt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, R.string.AddDeviceVC_Placeholder, Toast.LENGTH_SHORT).show();
                } else {
                    deviceListUtil.checkDevice(cordEdt.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

}
