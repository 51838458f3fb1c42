/*
 * Lets the user pick a count from 1 to 99 and sends it as CmdValue under CmdCode. The picker works
 * with a zero-based Index that is always the value minus one, and the picker callback keeps Index
 * and CmdValue in step. init reads the extras and builds the items before initView shows them.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.MyPickerView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class Command_RewardSafflower_Activity extends XActivity {
    private RelativeLayout Reward_RelativeLayout;
    private TextView Reward_TextView;
    private Button Setting_Button;
    private SharedPref globalVariablesp;
    private MyPickerView singlePicker;
    /**
     * Holds the value as text; the default "1" is replaced in init by the caller's extra.
     */
    private String CmdValue="1";
    private String CmdName="";
    private String CmdCode="";
    private ArrayList<String> fflowerItems = new ArrayList<>();
    private int Index=0;
    private DeviceListUtil deviceListUtil;
    @Override
    protected void init(){
        globalVariablesp= SharedPref.getInstance(context);
        deviceListUtil=new DeviceListUtil(context);
        CmdValue=getIntent().getStringExtra("CmdValue");
        CmdName=getIntent().getStringExtra("CmdName");
        CmdCode=getIntent().getStringExtra("CmdCode");
        // CmdValue must be a decimal integer here, or Integer.valueOf throws. Example: "5" gives
        // Index 4, which is the position of "5" in the items.
        if(!CmdValue.equals("")){
            Index=Integer.valueOf(CmdValue)-1;
        }
        // Items are "1" to "99", 99 entries, so list position n shows the value n+1.
        for (int i = 1; i <100; i++) {
            fflowerItems.add(String.valueOf(i));
        }
    }

    @Override
    public void initView() {

        Reward_RelativeLayout=(RelativeLayout) findViewById(R.id.Reward_RelativeLayout);
        Reward_TextView=(TextView) findViewById(R.id.Reward_TextView);
        Reward_TextView.setText(CmdValue);
        Reward_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each click and preselected at Index, so it opens on the
                // last chosen or passed-in value.
                singlePicker = new MyPickerView<>(context);
                singlePicker.setTitle("");
                singlePicker.setPicker(fflowerItems);
                singlePicker.setCyclic(false);
                singlePicker.setSelectOptions(Index);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is zero-based: picking position 3 shows and stores "4".
                        Index=options1;
                        Reward_TextView.setText((options1+1)+"");
                        CmdValue=(options1+1)+"";
                    }
                });
                singlePicker.show();
            }
        });
        // 保存
        Setting_Button=(Button)findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current CmdValue to the device; the screen stays open, and no result
                // of the send is handled here.
                deviceListUtil.sendCommand(CmdCode,CmdValue);
            }
        });
    }
    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_reward_safflower;
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }
}
