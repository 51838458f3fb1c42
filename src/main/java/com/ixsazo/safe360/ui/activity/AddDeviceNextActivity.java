/*
 * Second step of adding a device: the user picks a relation through RoleListActivity and, when the
 * stored CheckIMEIState is 2, also types verification text into an extra field. The chosen
 * relation comes back through onActivityResult with request code 0. The Next button validates the
 * input and hands both strings to DeviceListUtil.addDevice.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class AddDeviceNextActivity extends XActivity {

    @BindView(R.id.Info_LinearLayout)
    LinearLayout Info_LinearLayout;
    @BindView(R.id.relationNameText)
    TextView relationNameText;
    @BindView(R.id.Info_EditText)
    EditText Info_EditText;
    @BindView(R.id.next_btn)
    SuperButton nextBtn;

    private DeviceListUtil deviceListUtil;
    /**
     * Global preferences; CheckIMEIState is read from them in initView and again on every Next
     * click, with -1 when the key is unset.
     */
    private SharedPref globalVariablesp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_adddevice_next;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        super.init();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }

    @Override
    protected void initView() {
        // Created here rather than in init; the Next click listener relies on it.
        deviceListUtil = new DeviceListUtil(context);
        globalVariablesp = SharedPref.getInstance(context);
        Log.i("Check","CheckIMEIState=" + globalVariablesp.getInt("CheckIMEIState",-1));
        // State 2 reveals the verification container; any other value leaves it with the
        // visibility set in the layout.
        if (globalVariablesp.getInt("CheckIMEIState",-1) == 2) {
            Info_LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

        relationNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current label as RoleName with Mark set to Select; request code 0
                // matches the check in onActivityResult.
                Router.newIntent(context)
                        .to(RoleListActivity.class)
                        .putString("Mark","Select")
                        .putString("RoleName",relationNameText.getText().toString())
                        .requestCode(0)
                        .launch();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String relation_str = relationNameText.getText().toString();
                String Info_str = Info_EditText.getText().toString();
                // A label still equal to the placeholder string means no relation was chosen. In
                // state 2 the text must also be non-empty, e.g. a chosen relation with empty text
                // shows the verification toast and adds nothing.
                if (globalVariablesp.getInt("CheckIMEIState",-1) == 2) {
                    if (relation_str.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context,R.string.AddDeviceVC_RelationPlaceHolder,Toast.LENGTH_SHORT).show();
                    } else
                    if (Info_str.isEmpty()) {
                        Toast.makeText(context,R.string.AddDeviceVC_Verification,Toast.LENGTH_SHORT).show();
                    } else {
                        deviceListUtil.addDevice(relation_str,Info_str);
                    }
                } else {
                    if (relation_str.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context, R.string.AddDeviceVC_RelationPlaceHolder, Toast.LENGTH_SHORT).show();
                    } else {
                        // Outside state 2 the text is passed as it is, even when empty.
                        deviceListUtil.addDevice(relation_str,Info_str);
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data keeps the current label; resultCode is not checked.
        if(requestCode==0 && data!=null){
            relationNameText.setText(data.getStringExtra("relation"));
        }
    }
}
