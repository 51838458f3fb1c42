/*
 * Shows and edits the heart rate measuring switch and interval for the first entry of a list
 * passed in through the intent. init reads the extras and builds the picker choices, and initView
 * and initListener then use that state, so init has to run first. The switch and the picker write
 * straight into that first entry. The toolbar's right text serializes and sends the whole list
 * with the command code.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HeartRateIntervalModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.MyPickerView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart rate measuring: on/off and the interval in minutes (kept in seconds). Save sends the whole
 * list as JSON.
 */
public class Command_HeartRateInterval_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdName = "";
    private String CmdCode = "";

    /**
     * Replaced in init by the list from the intent. It is the object that gets serialized on save.
     */
    private List<HeartRateIntervalModel> HeartRateIntervalList = new ArrayList<>();
    /**
     * Refers to element 0 of HeartRateIntervalList itself, so edits made through it are already in
     * the list when Gson serializes it.
     */
    private HeartRateIntervalModel heartRateIntervalModel;
    /**
     * Interval choices in minutes, stored as strings so the picker can show them and indexOf can
     * match the current value.
     */
    private final ArrayList<String> selectList = new ArrayList<>();

    private SuperTextView switch_stv;
    private SuperTextView select_stv;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_interval;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // SettingFragment always hands over at least one entry.
        HeartRateIntervalList = (List<HeartRateIntervalModel>) getIntent().getSerializableExtra("HeartRateIntervalList");
        // Throws IndexOutOfBoundsException if the list is empty. Later entries are never edited,
        // but they are still sent.
        heartRateIntervalModel = HeartRateIntervalList.get(0);
        // Adds "5", "10", … "60", which is twelve choices at indexes 0 to 11.
        for (int i = 5; i <= 60; i += 5) {
            selectList.add("" + i);
        }
    }

    @Override
    protected void initView() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);

        switch_stv = findViewById(R.id.switch_stv);
        select_stv = findViewById(R.id.select_stv);
        switch_stv.setLeftString(CmdName);
        switch_stv.setSwitchIsChecked(heartRateIntervalModel.Switch == 1);
        // TimeInterval is in seconds and integer division gives whole minutes: 600 shows as "10",
        // and 90 would show as "1".
        select_stv.setRightString(heartRateIntervalModel.TimeInterval / 60 + getString(R.string.App_Mintue));
    }

    @Override
    protected void initListener() {
        switch_stv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                heartRateIntervalModel.Switch = isChecked ? 1 : 0;
            }
        });

        select_stv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPickerView<String> singlePicker = new MyPickerView<>(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList);
                singlePicker.setCyclic(false);
                // Preselects the current interval. With 600 seconds the text is "10" at index 1. A
                // value that is not a whole multiple of five minutes between 5 and 60 gives
                // indexOf -1.
                singlePicker.setSelectOptions(selectList.indexOf("" + heartRateIntervalModel.TimeInterval / 60));
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Converts the choice back to seconds, so index 2 ("15") stores 900.
                        heartRateIntervalModel.TimeInterval = Integer.valueOf(selectList.get(options1)) * 60;
                        select_stv.setRightString(selectList.get(options1) + getString(R.string.App_Mintue));
                    }
                });
                singlePicker.show();
            }
        });

        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends, and does no checks. The switch and interval already sit in the list
                // entry, so no copying is needed here.
                deviceListUtil.sendCommand(CmdCode, new Gson().toJson(HeartRateIntervalList));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
