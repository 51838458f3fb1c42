/*
 * Edits six alarm bounds: heart rate, systolic and diastolic, each with a lowest and a highest
 * value. They are kept in the first entry of a list passed in through the intent. Each row opens a
 * number picker limited to that row's range. The choice is written into the shared entry and then
 * every label is redrawn. Saving first checks that every lowest value is strictly below its
 * highest value, and only then sends the whole list as JSON under the command code.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HeartRateSettingModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.MyPickerView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm ranges for heart rate, systolic and diastolic pressure. Save sends the whole list as JSON
 * once every lowest value is below its highest value.
 */
public class Command_HeartRateSetting_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";

    private List<HeartRateSettingModel> HeartRateSettingList = new ArrayList<>();
    /**
     * Element 0 of HeartRateSettingList, so picker edits change the list that gets sent.
     */
    private HeartRateSettingModel heartRateSettingModel;

    private SuperTextView heartStart_stv;
    private SuperTextView heartEnd_stv;
    private SuperTextView minSbp_stv;
    private SuperTextView maxSbp_stv;
    private SuperTextView minDbp_stv;
    private SuperTextView maxDbp_stv;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_setting;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The cast is unchecked. A missing extra would give null, and the size check below would
        // then throw.
        HeartRateSettingList = (List<HeartRateSettingModel>) getIntent().getSerializableExtra("HeartRateSettingList");
        // The list arrives empty when the stored value is "[]" or does not parse.
        if (HeartRateSettingList.size() == 0) {
            HeartRateSettingList.add(new HeartRateSettingModel());
        }
        // After the padding above, get(0) cannot fail.
        heartRateSettingModel = HeartRateSettingList.get(0);
    }

    @Override
    protected void initView() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);

        heartStart_stv = findViewById(R.id.heartStart_stv);
        heartEnd_stv = findViewById(R.id.heartEnd_stv);
        minSbp_stv = findViewById(R.id.minSbp_stv);
        maxSbp_stv = findViewById(R.id.maxSbp_stv);
        minDbp_stv = findViewById(R.id.minDbp_stv);
        maxDbp_stv = findViewById(R.id.maxDbp_stv);
        showData();
    }

    /**
     * Redraws all six rows from the model. It is called once from initView and again after every
     * pick, so the labels never keep an outdated value.
     */
    public void showData() {
        heartStart_stv.setRightString("" + heartRateSettingModel.HeartStart);
        heartEnd_stv.setRightString("" + heartRateSettingModel.HeartEnd);
        minSbp_stv.setRightString("" + heartRateSettingModel.SystolicStart);
        maxSbp_stv.setRightString("" + heartRateSettingModel.SystolicHeartEnd);
        minDbp_stv.setRightString("" + heartRateSettingModel.DiastolicStart);
        maxDbp_stv.setRightString("" + heartRateSettingModel.DiastolicEnd);
    }

    /**
     * One listener serves all six rows. Each case passes its own bounds and the field's current
     * value: heart rate 30–200, systolic 60–250, diastolic 40–150.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.heartStart_stv:
                    selectValue(v.getId(), 30, 200, heartRateSettingModel.HeartStart);
                    break;
                case R.id.heartEnd_stv:
                    selectValue(v.getId(), 30, 200, heartRateSettingModel.HeartEnd);
                    break;
                case R.id.minSbp_stv:
                    selectValue(v.getId(), 60, 250, heartRateSettingModel.SystolicStart);
                    break;
                case R.id.maxSbp_stv:
                    selectValue(v.getId(), 60, 250, heartRateSettingModel.SystolicHeartEnd);
                    break;
                case R.id.minDbp_stv:
                    selectValue(v.getId(), 40, 150, heartRateSettingModel.DiastolicStart);
                    break;
                case R.id.maxDbp_stv:
                    selectValue(v.getId(), 40, 150, heartRateSettingModel.DiastolicEnd);
                    break;
            }
        }
    };

    /**
     * Builds a picker over every whole number from min to max and preselects value. On confirm it
     * stores the choice in the field that matches id. The id is captured as final because the
     * inner listener runs later.
     */
    public void selectValue(final int id, int min, int max, int value) {
        final ArrayList<String> selectList = new ArrayList<>();
        // Inclusive on both ends: min 30 and max 200 give 171 entries.
        for (int i = min; i <= max; i++) {
            selectList.add("" + i);
        }
        MyPickerView<String> singlePicker = new MyPickerView<>(context);
        singlePicker.setTitle(getString(R.string.App_PleaseChoose));
        singlePicker.setPicker(selectList);
        singlePicker.setCyclic(false);
        // Because the list starts at min, the index is value − min, so 75 with min 30 gives index
        // 45. A value outside the range gives -1.
        singlePicker.setSelectOptions(selectList.indexOf("" + value));
        singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The chosen entry's text is parsed back to an int. It is never outside min..max.
                int selected = Integer.valueOf(selectList.get(options1));
                if (id == R.id.heartStart_stv) {
                    heartRateSettingModel.HeartStart = selected;
                } else if (id == R.id.heartEnd_stv) {
                    heartRateSettingModel.HeartEnd = selected;
                } else if (id == R.id.minSbp_stv) {
                    heartRateSettingModel.SystolicStart = selected;
                } else if (id == R.id.maxSbp_stv) {
                    heartRateSettingModel.SystolicHeartEnd = selected;
                } else if (id == R.id.minDbp_stv) {
                    heartRateSettingModel.DiastolicStart = selected;
                } else if (id == R.id.maxDbp_stv) {
                    heartRateSettingModel.DiastolicEnd = selected;
                }
                // Needed because the picker writes only to the model, not to the row's label.
                showData();
            }
        });
        singlePicker.show();
    }

    @Override
    protected void initListener() {
        heartStart_stv.setOnClickListener(onClickListener);
        heartEnd_stv.setOnClickListener(onClickListener);
        minSbp_stv.setOnClickListener(onClickListener);
        maxSbp_stv.setOnClickListener(onClickListener);
        minDbp_stv.setOnClickListener(onClickListener);
        maxDbp_stv.setOnClickListener(onClickListener);

        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal bounds are rejected as well: HeartStart 100 with HeartEnd 100 shows the
                // range tip, and nothing is sent.
                if (heartRateSettingModel.HeartStart >= heartRateSettingModel.HeartEnd
                        || heartRateSettingModel.SystolicStart >= heartRateSettingModel.SystolicHeartEnd
                        || heartRateSettingModel.DiastolicStart >= heartRateSettingModel.DiastolicEnd) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_RangeTips));
                } else {
                    // Only the first entry was checked. Any further entries in the list are sent
                    // unchanged.
                    deviceListUtil.sendCommand(CmdCode, new Gson().toJson(HeartRateSettingList));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
