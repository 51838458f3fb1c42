/*
 * Lets the user pick one option for the device command given by the "CmdCode" extra, starting from
 * the value in "TypeStr". initView labels up to four CheckedTextViews for the command code. It
 * then turns TypeStr into a list index and selects that view through onClick. onClick sets TypeStr
 * to the chosen option's code and keeps at most one view checked through preName and curName. For
 * command 0078 a custom row opens EditActivity, whose result replaces TypeStr. Saving either sends
 * the command through DeviceListUtil or returns TypeStr to the caller.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class TypeSelectActivity extends XActivity implements View.OnClickListener{

    /**
     * preName is the view checked before the latest click and curName the one chosen by it;
     * together they drive single selection in onClick.
     */
    private CheckedTextView type1,type2,type3,type4,preName,curName;
    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<CheckedTextView>();
    /**
     * The option code that will be saved; an empty value means nothing is chosen and blocks
     * saving.
     */
    private String TypeStr = "";
    private String CmdCode = "";
    private RelativeLayout Custom_RelativeLayout;
    private TextView Custom_TextView;
    private DeviceListUtil deviceListUtil;
    private SharedPref sp;
    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {

        TypeStr = getIntent().getStringExtra("TypeStr");
        CmdCode = getIntent().getStringExtra("CmdCode");
        type1 = (CheckedTextView) findViewById(R.id.type1);
        type2 = (CheckedTextView) findViewById(R.id.type2);
        type3 = (CheckedTextView) findViewById(R.id.type3);
        type4 = (CheckedTextView) findViewById(R.id.type4);
        Custom_RelativeLayout = (RelativeLayout) findViewById(R.id.Custom_RelativeLayout);
        Custom_TextView = (TextView) findViewById(R.id.Custom_TextView);
        // The 1349 labels apply only to command 0120 when the stored DeviceModel is 1349; any
        // other 0120 falls through to the labels of the next branch, which 0078 shares together
        // with its custom row.
        if (CmdCode.equals("0120") && sp.getInt("DeviceModel", -1) == 1349) {
            type1.setText(R.string.TRCMD_Command_1349Tips1);
            type2.setText(R.string.TRCMD_Command_1349Tips2);
            type3.setText(R.string.TRCMD_Command_1349Tips3);
        } else if (CmdCode.equals("0120") || CmdCode.equals("0078")) {
            type1.setText(R.string.TRCMD_Command_NormalModel);
            type2.setText(R.string.TRCMD_Command_ElectricityModel);
            type3.setText(R.string.TRCMD_Command_EmergencyMode);
            if(CmdCode.equals("0078"))
                Custom_RelativeLayout.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("1116")) {
            type1.setText(R.string.TRCMD_Command_1116Tips1);
            type2.setText(R.string.TRCMD_Command_1116Tips2);
            type3.setText(R.string.TRCMD_Command_1116Tips3);
            type4.setText(R.string.TRCMD_Command_1116Tips4);
            type4.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("0302")) {
            // Command 0302 offers only two rings, labelled with the ring text plus 1 or 2, and
            // hides the other two options.
            type1.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
            type2.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
            type3.setVisibility(View.GONE);
            type4.setVisibility(View.GONE);
        } else if (CmdCode.equals("9109")) {
            type1.setText(R.string.TRCMD_Command_9109Type1);
            type2.setText(R.string.TRCMD_Command_9109Type2);
            type3.setText(R.string.TRCMD_Command_9109Type3);

        } else {
            type1.setText(R.string.TRCMDClockVC_Medicine);
            type2.setText(R.string.TRCMDClockVC_Drinking);
            type3.setText(R.string.TRCMDClockVC_Sedentariness);
        }

        // List order matches the index computed from TypeStr below, so index 0 is type1.
        mCheckedTextList.add(type1);
        mCheckedTextList.add(type2);
        mCheckedTextList.add(type3);
        mCheckedTextList.add(type4);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        Custom_RelativeLayout.setOnClickListener(this);
        // num stays 0 for an empty TypeStr, so type1 is preselected and TypeStr becomes its code.
        // For 0302, codes are zero-based, so "1" gives index 1. For 9109, "03" with zeros removed
        // is "3", giving index 2. Other commands subtract one, so "2" gives index 1.
        int num = 0;
        if (!TypeStr.equals("")) {
            if (CmdCode.equals("0302")) {
                num = Integer.parseInt(TypeStr);
            } else if (CmdCode.equals("9109")) {
                num = Integer.parseInt(TypeStr.replace("0","")) - 1;
            } else {
                num = Integer.parseInt(TypeStr) - 1;
            }
        }
        // Selecting through onClick sets both the check mark and TypeStr; an index past the fourth
        // view selects nothing and keeps the incoming TypeStr.
        for (int index = 0; index < mCheckedTextList.size(); index++) {
            if (index == num) {
                onClick(mCheckedTextList.get(index));
            }
        }
        // For 0078 a value of 4 or more (num above 2) is a custom number shown on the custom row
        // with an S suffix, so "30" is shown as "30S".
        if(CmdCode.equals("0078") && num > 2){
            Custom_TextView.setText(TypeStr + "S");
        }
    }

    @Override
    protected void initListener() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty TypeStr means no option is chosen, so the user is asked to complete the
                // input instead.
                if (TypeStr.equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else if (CmdCode.equals("0120") || CmdCode.equals("0078") || CmdCode.equals("1116") || CmdCode.equals("9109")) {
                    // For these four commands the choice is stored under "1349Type" and sent to
                    // the device at once; the screen closes when the send callback reports any
                    // state.
                    sp.putString("1349Type", TypeStr);
                    deviceListUtil.sendCommand(CmdCode, TypeStr).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                        @Override
                        public void SendState(StateModel State) {
                            finish();
                        }
                    });
                } else {
                    // Other commands return the code to the caller with result code 101 and leave
                    // sending to it.
                    Intent intent = new Intent();
                    intent.putExtra("TypeStr", TypeStr);
                    setResult(RESULTWEEK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Option codes: 0302 uses 0 and 1, 9109 uses 01 to 03, and every other command uses 1
            // to 4.
            case R.id.type1:
                curName = type1;
                if (CmdCode.equals("0302")) {
                    TypeStr = "0";
                } else if (CmdCode.equals("9109")) {
                    TypeStr = "01";
                } else {
                    TypeStr = "1";
                }
                break;
            case R.id.type2:
                curName = type2;
                if (CmdCode.equals("0302")) {
                    TypeStr = "1";
                } else if (CmdCode.equals("9109")) {
                    TypeStr = "02";
                } else {
                    TypeStr = "2";
                }
                break;
            case R.id.type3:
                curName = type3;
                if (CmdCode.equals("9109")) {
                    TypeStr = "03";
                } else {
                    TypeStr = "3";
                }
                break;
            case R.id.type4:
                curName = type4;
                TypeStr = "4";
                break;
            // curName is not changed here, so the toggling below unchecks and rechecks the same
            // view and the visible selection stays while EditActivity is open.
            case R.id.Custom_RelativeLayout:
                Intent intent = new Intent();
                intent.setClass(context, EditActivity.class);
                intent.putExtra("title",R.string.AddDevice_Relation_Default);
                // A code above 3 is a custom value, so it is passed to the editor and stored under
                // "content"; a preset code of 1 to 3 opens the editor empty.
                if(!TypeStr.isEmpty()){
                    if(Integer.parseInt(TypeStr) > 3){
                        sp.putString("content",TypeStr);
                        intent.putExtra("content", TypeStr);
                    } else{
                        sp.putString("content","");
                        intent.putExtra("content", "");
                    }
                } else{
                    intent.putExtra("content", "");
                }
                startActivityForResult(intent, REQUESTLocation);
                break;
        }
        // Unchecking the previous view before toggling the new one keeps a single check. Clicking
        // the checked view again unchecks and then rechecks it, so it stays selected.
        if (preName != null && preName.isChecked()) {
            preName.toggle();
        }
        if (curName != null) {
            curName.toggle();
        }
        preName = curName;
    }


    /**
     * Request code for EditActivity, matched in onActivityResult.
     */
    private static final int REQUESTLocation = 100;
    /**
     * Result code sent back with TypeStr when the caller does the sending; WeekSelectActivity uses
     * the same value.
     */
    private static final int RESULTWEEK = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTLocation) {
            // Closing the editor without data leaves the current choice untouched.
            if(data == null) {
                return ;
            }
            // The custom value replaces any preset, so both checks are cleared. preName and
            // curName are reset so the next click starts a fresh single selection.
            TypeStr = data.getStringExtra("Content");
            Custom_TextView.setText(TypeStr + "S");
            if(preName != null && preName.isChecked())
                preName.toggle();
            if(curName != null && curName.isChecked())
                curName.toggle();
            preName = null;
            curName = null;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_select;
    }

    @Override
    public Object newP() {
        return null;
    }
}
