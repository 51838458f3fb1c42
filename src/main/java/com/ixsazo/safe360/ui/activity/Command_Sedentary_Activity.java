/*
 * Edits one watch setting, picked by the CmdCode intent extra, and saves it first to the connected
 * band over Bluetooth and then through DeviceListUtil. init must run before initView. It reads
 * CmdValue JSON into the shared CommandSettingModel and fills the picker option lists for the
 * code. initView then shows only the rows that code uses and fills them from the model. Switches,
 * checkboxes, pickers, the week screen and time dialogs all write into that one model, and
 * initView is rerun to refresh labels. Save checks the connection, validates, calls
 * sendBleCommand, and only after the watch replies 0 calls sendCommand.
 */
package com.ixsazo.safe360.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.briritia.bluetoothlibrary.model.CommandSettingModel;
import com.briritia.bluetoothlibrary.utils.BluetoothCallBack;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.MyPickerView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 手表设置-提醒设置（久坐、心率预警、BP预警等）
 */
public class Command_Sedentary_Activity extends XActivity {
    /**
     * Read only when Save is pressed while disconnected, to name the device in the error: NickName
     * if it is non-empty, otherwise SerialNumber.
     */
    private SharedPref globalVariablesp;
    /**
     * Sends the setting's JSON in sendCommand, which is the last step of a save.
     */
    private DeviceListUtil deviceListUtil;
    /**
     * Shown when a save starts; each save path ends it with success or failed, including
     * validation errors.
     */
    private ProgressView progressView;

    /**
     * Index of the last option picked in the select_stv picker, copied from options1 in its
     * callback; the other five do the same for their own pickers.
     */
    private int selectIndex = -1;
    private int selectIndex2 = -1;
    private int selectIndex3 = -1;
    private int selectIndex4 = -1;
    private int selectIndex5 = -1;
    private int selectIndex6 = -1;
    /**
     * Options for the select_stv picker, filled in init according to CmdCode. They are decimal
     * strings of ints, so indexOf("" + value) can find the saved value's position to preselect.
     */
    private final ArrayList<String> selectList = new ArrayList<>();
    /**
     * Options for the repeat_stv picker, used only when it shows a lower threshold for codes
     * 600009 and 600019.
     */
    private final ArrayList<String> selectList2 = new ArrayList<>();
    /**
     * Options for minDbp_stv, filled only for code 600019.
     */
    private final ArrayList<String> selectList3 = new ArrayList<>();
    /**
     * Options for maxDbp_stv, filled only for code 600019.
     */
    private final ArrayList<String> selectList4 = new ArrayList<>();
    /**
     * Options for minSbp_stv, filled only for code 600019.
     */
    private final ArrayList<String> selectList5 = new ArrayList<>();
    /**
     * Options for maxSbp_stv, filled only for code 600019.
     */
    private final ArrayList<String> selectList6 = new ArrayList<>();
    /**
     * A new picker is built on every row click; this field only holds the most recent one.
     */
    private MyPickerView singlePicker;

    /**
     * The only setting state. Every row reads it and every input writes it, and it is sent
     * unchanged to both the watch and DeviceListUtil. It keeps its defaults unless init replaces
     * it from CmdValue.
     */
    private CommandSettingModel commandSettingModel = new CommandSettingModel();
    /**
     * JSON of the saved setting from the intent; an empty string means no saved value, so the
     * default model is kept.
     */
    private String CmdValue = "";
    private String CmdName = "";
    /**
     * Decides which rows are visible, which lists are built, which model field a picker writes and
     * how setAlarmWatch validates.
     */
    private String CmdCode = "";

    /**
     * Request code for WeekSelectActivity, matched in onActivityResult.
     */
    private final static int REQUESTWEEK = 100;

    /**
     * Seeded with the current time in initView. Before a time dialog opens they are overwritten
     * from the stored "HH:mm", and after a time is picked they take the chosen hour and minute.
     */
    private int Hour;
    private int Minute;

    /**
     * General on/off row. Code 600013 also puts its start and end times in the left and center
     * text, and code 600001 mirrors the notification-listener state here instead of the model.
     */
    @BindView(R.id.switch_stv)
    SuperTextView switch_stv;
    /**
     * Week-frequency row for 600002. It is the lower-threshold row for 600009 and the SBP row for
     * 600019, and onViewClicked branches on the code to choose its behavior.
     */
    @BindView(R.id.repeat_stv)
    SuperTextView repeat_stv;
    /**
     * Holds the picked value (target or interval) for most codes; for 600002 it holds the
     * interval.
     */
    @BindView(R.id.select_stv)
    SuperTextView select_stv;

    /**
     * Holds time1_stv and time2_stv, the two start/end time ranges shown only for code 600002.
     */
    @BindView(R.id.twoTime_linear)
    LinearLayout twoTime_linear;
    @BindView(R.id.time1_stv)
    SuperTextView time1_stv;
    @BindView(R.id.time2_stv)
    SuperTextView time2_stv;

    /**
     * Three checkboxes that initListener makes behave like a radio group over model.type values 0,
     * 1 and 2.
     */
    @BindView(R.id.type1_stv)
    SuperTextView type1_stv;
    @BindView(R.id.type2_stv)
    SuperTextView type2_stv;
    @BindView(R.id.type3_stv)
    SuperTextView type3_stv;

    /**
     * Container for the four blood-pressure limit rows, shown only for code 600019.
     */
    @BindView(R.id.bpWarningLinear)
    LinearLayout bpWarningLinear;
    @BindView(R.id.minDbp_stv)
    SuperTextView minDbp_stv;
    @BindView(R.id.maxDbp_stv)
    SuperTextView maxDbp_stv;
    @BindView(R.id.minSbp_stv)
    SuperTextView minSbp_stv;
    @BindView(R.id.maxSbp_stv)
    SuperTextView maxSbp_stv;
    @BindView(R.id.bpAdjustText)
    TextView bpAdjustText;
    @BindView(R.id.Tips_TextView)
    TextView Tips_TextView;
    /**
     * On/off switch for code 600019; it writes the same model.enable that switch_stv writes for
     * other codes.
     */
    @BindView(R.id.bpSwitch_stv)
    SuperTextView bpSwitch_stv;
    /**
     * Shown only for code 600009; it fills in default heart-rate thresholds.
     */
    @BindView(R.id.defaultSbt)
    SuperButton defaultSbt;

    /**
     * Returns null; every handler below works directly on this activity's fields.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_sedentary;
    }

    /**
     * The toolbar title is the CmdName extra, the same text later used as the left label of
     * several rows.
     */
    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    /**
     * Nothing is read here; the intent extras are read in init.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Must run before initView and the click handlers, because they read CmdCode, the model and
     * the option lists built here.
     */
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        // Gson replaces the default model only when a saved value exists, so a first-time setting
        // starts from CommandSettingModel's own field defaults.
        if (!CmdValue.equals("")) {
            commandSettingModel = new Gson().fromJson(CmdValue, CommandSettingModel.class);
            LogUtil.e("commandSettingModel:" + new Gson().toJson(commandSettingModel));
        }

        if (CmdCode.equals("600002")) {
            // Code 600002 gets 15, 30, 45 and 60, four entries, which initView's default interval
            // of 15 matches at index 0.
            for (int i = 15; i <= 60; i += 15) {
                selectList.add("" + i);
            }
        } else if (CmdCode.equals("600005")) {
            // Code 600005 steps by 1000 from 3000 to 100000, giving 98 entries, so a saved target
            // of 5000 preselects index 2.
            for (int i = 3000; i <= 100000; i += 1000) {
                selectList.add("" + i);
            }
        } else if (CmdCode.equals("600004")) {
            // Code 600004 gets "1" first and then 10 to 60 in steps of 10, seven entries in all:
            // 1, 10, 20, 30, 40, 50, 60.
            selectList.add("1");
            for (int i = 10; i <= 60; i += 10) {
                selectList.add("" + i);
            }
        } else if (CmdCode.equals("600006")) {
            // Code 600006 gets every integer from 5 to 14, ten entries.
            for (int i = 5; i <= 14; i++) {
                selectList.add("" + i);
            }
        } else if (CmdCode.equals("600007")) {
            // Code 600007 gets every integer from 37 to 43, seven entries.
            for (int i = 37; i <= 43; i++) {
                selectList.add("" + i);
            }
        } else if (CmdCode.equals("600009")) {
            // Code 600009 gets the upper threshold from 100 to 200 (101 entries) and the lower
            // from 30 to 60 (31 entries). The default button's 100 and 60 are the first and last
            // of these.
            for (int i = 100; i <= 200; i++) {
                selectList.add("" + i);
            }
            for (int i = 30; i <= 60; i++) {
                selectList2.add("" + i);
            }
        } else if (CmdCode.equals("600019")) {
            // Code 600019 builds six lists: target 40–150 and interval 60–250 for the main rows,
            // minDbp and maxDbp 40–150, and minSbp and maxSbp 60–250.
            for (int i = 40; i <= 150; i++) {
                selectList.add("" + i);
            }
            for (int i = 60; i <= 250; i++) {
                selectList2.add("" + i);
            }
            for (int i = 40; i <= 150; i++) {
                selectList3.add("" + i);
            }
            for (int i = 40; i <= 150; i++) {
                selectList4.add("" + i);
            }
            for (int i = 60; i <= 250; i++) {
                selectList5.add("" + i);
            }
            for (int i = 60; i <= 250; i++) {
                selectList6.add("" + i);
            }
        } else if (CmdCode.equals("600013") && CmdValue.equals("")) {
            // A new code-600013 setting with no saved value starts at 22:00 to 07:00, so the time
            // dialogs always have an "HH:mm" string to split.
            commandSettingModel.startTime = "22:00";
            commandSettingModel.endTime = "07:00";
        }
    }

    /**
     * Called again after a save succeeds, after a time is set and after the default button. It
     * only makes views visible and sets their text and checked state, so repeated calls just
     * refresh the labels from the model.
     */
    @Override
    protected void initView() {
        // Code 600001 gets no Save action; its switch leads to the system notification settings
        // instead.
        if (!CmdCode.equals("600001")) {
            getToolbarRightText().setVisibility(View.VISIBLE);
            getToolbarRightText().setText(R.string.App_Save);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Hour and Minute start as the current time. The time handlers overwrite them from the
        // stored value before any dialog opens.
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        Hour = curDate.get(Calendar.HOUR_OF_DAY);
        Minute = curDate.get(Calendar.MINUTE);


        // For this code the switch reflects ToolsClass.isNLServiceEnabled() and never the model's
        // enable field.
        if (CmdCode.equals("600001")) {
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString(CmdName);
            switch_stv.setBottomDividerLineVisibility(View.GONE);
            if (ToolsClass.isNLServiceEnabled()) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }
        } else if (CmdCode.equals("600002")) {
            switch_stv.setVisibility(View.VISIBLE);
            repeat_stv.setVisibility(View.VISIBLE);
            select_stv.setVisibility(View.VISIBLE);

            twoTime_linear.setVisibility(View.VISIBLE);
            twoTime_linear.setVisibility(View.VISIBLE);

            switch_stv.setLeftString(CmdName);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }
            repeat_stv.setLeftString(getString(R.string.TRCMD_Command_Frequency));
            repeat_stv.setRightString(new CaseData().getWeekStr(commandSettingModel.repeat, context));

            select_stv.setLeftString(getString(R.string.TRCMD_Command_Interval));
            // An unset interval of 0 becomes 15 in the model itself, so saving without opening the
            // picker sends 15.
            if (commandSettingModel.interval == 0) {
                commandSettingModel.interval = 15;
            }
            select_stv.setRightString(commandSettingModel.interval + getString(R.string.App_Mintue));

            // Start and end share one row: start in the left text and end in the center text. Each
            // text opens its own time dialog from initListener.
            time1_stv.setLeftString(getString(R.string.TRCMD_Command_StartTime) + ":" + commandSettingModel.startTime);
            time1_stv.setCenterString(getString(R.string.TRCMD_Command_EndTime) + ":" + commandSettingModel.endTime);

            time2_stv.setLeftString(getString(R.string.TRCMD_Command_StartTime) + ":" + commandSettingModel.startTime2);
            time2_stv.setCenterString(getString(R.string.TRCMD_Command_EndTime) + ":" + commandSettingModel.endTime2);
        } else if (CmdCode.equals("600004")) {
            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString(CmdName);
            select_stv.setBottomDividerLineVisibility(View.GONE);
            // Only positive values are shown; a 0 from a new model leaves the right text empty
            // until something is picked.
            if (commandSettingModel.interval > 0) {
                select_stv.setRightString(commandSettingModel.interval + getString(R.string.App_Mintue));
            }

        } else if (CmdCode.equals("600005")) {
            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString(CmdName);
            select_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.target > 0) {
                select_stv.setRightString(commandSettingModel.target + getString(R.string.App_StepUnit));
            }
        } else if (CmdCode.equals("600006")) {
            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString(CmdName);
            select_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.target > 0) {
                select_stv.setRightString(commandSettingModel.target + getString(R.string.App_Hour));
            }
        } else if (CmdCode.equals("600008")) {
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString(CmdName);
            switch_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }
        } else if (CmdCode.equals("600007")) {
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString(CmdName);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }

            // For code 600007 the picked value is stored in target and shown with the temperature
            // unit.
            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString("高温报警阈值");
            select_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.target > 0) {
                select_stv.setRightString(commandSettingModel.target + getString(R.string.App_TemperatureUnit));
            }
        } else if (CmdCode.equals("600009")) {
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString(CmdName);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }

            // For code 600009, target holds the upper heart-rate threshold and interval holds the
            // lower one. repeat_stv is reused to show the lower value.
            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString("最高心率报警阈值");
            if (commandSettingModel.target > 0) {
                select_stv.setRightString("" + commandSettingModel.target);
            }

            repeat_stv.setVisibility(View.VISIBLE);
            repeat_stv.setLeftString("最低心率报警阈值");
            repeat_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.interval > 0) {
                repeat_stv.setRightString(commandSettingModel.interval + "");
            }
            defaultSbt.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("600019")) {
            // For code 600019, target is the DBP value, interval is the SBP value and enable is
            // driven by bpSwitch_stv. The four min/max limits have their own model fields and
            // rows.
            bpWarningLinear.setVisibility(View.VISIBLE);
            bpAdjustText.setVisibility(View.VISIBLE);
            Tips_TextView.setVisibility(View.VISIBLE);

            select_stv.setVisibility(View.VISIBLE);
            select_stv.setLeftString(getString(R.string.HealthVC_DBP));
            if (commandSettingModel.target > 0) {
                select_stv.setRightString("" + commandSettingModel.target);
            }
            repeat_stv.setVisibility(View.VISIBLE);
            repeat_stv.setLeftString(getString(R.string.HealthVC_SBP));
            repeat_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.interval > 0) {
                repeat_stv.setRightString(commandSettingModel.interval + "");
            }

            if (commandSettingModel.enable == 1) {
                bpSwitch_stv.setSwitchIsChecked(true);
            } else {
                bpSwitch_stv.setSwitchIsChecked(false);
            }

            // Each limit is shown only when positive, so 0 leaves its row's value blank.
            if (commandSettingModel.minDbp > 0) {
                minDbp_stv.setRightString("" + commandSettingModel.minDbp);
            }
            if (commandSettingModel.maxDbp > 0) {
                maxDbp_stv.setRightString("" + commandSettingModel.maxDbp);
            }
            if (commandSettingModel.minSbp > 0) {
                minSbp_stv.setRightString("" + commandSettingModel.minSbp);
            }
            if (commandSettingModel.maxSbp > 0) {
                maxSbp_stv.setRightString("" + commandSettingModel.maxSbp);
            }

        } else if (CmdCode.equals("600010")) {
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString(CmdName);
            switch_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }
        } else if (CmdCode.equals("600011")) {
            // Type 0 checks the first box and type 1 the second; any other value leaves both
            // unchecked.
            type1_stv.setVisibility(View.VISIBLE);
            type1_stv.setLeftString("左手");

            type2_stv.setVisibility(View.VISIBLE);
            type2_stv.setLeftString("右手");
            type2_stv.setBottomDividerLineVisibility(View.GONE);

            if (commandSettingModel.type == 0) {
                type1_stv.setCbChecked(true);
            } else if (commandSettingModel.type == 1) {
                type2_stv.setCbChecked(true);
            }
        } else if (CmdCode.equals("600012")) {
            type1_stv.setVisibility(View.VISIBLE);
            type1_stv.setLeftString("低");

            type2_stv.setVisibility(View.VISIBLE);
            type2_stv.setLeftString("中");

            type3_stv.setVisibility(View.VISIBLE);
            type3_stv.setLeftString("高");
            type3_stv.setBottomDividerLineVisibility(View.GONE);

            // Types 0, 1 and 2 map to the three boxes in order, and the same mapping is used for
            // code 600016 below.
            if (commandSettingModel.type == 0) {
                type1_stv.setCbChecked(true);
            } else if (commandSettingModel.type == 1) {
                type2_stv.setCbChecked(true);
            } else if (commandSettingModel.type == 2) {
                type3_stv.setCbChecked(true);
            }
        } else if (CmdCode.equals("600016")) {
            type1_stv.setVisibility(View.VISIBLE);
            type1_stv.setLeftString("主题1");

            type2_stv.setVisibility(View.VISIBLE);
            type2_stv.setLeftString("主题2");

            type3_stv.setVisibility(View.VISIBLE);
            type3_stv.setLeftString("主题3");
            type3_stv.setBottomDividerLineVisibility(View.GONE);

            if (commandSettingModel.type == 0) {
                type1_stv.setCbChecked(true);
            } else if (commandSettingModel.type == 1) {
                type2_stv.setCbChecked(true);
            } else if (commandSettingModel.type == 2) {
                type3_stv.setCbChecked(true);
            }
        } else if (CmdCode.equals("600013")) {
            // The on/off switch row also carries the start and end times as text. initListener
            // makes those texts open time dialogs only for this code.
            switch_stv.setVisibility(View.VISIBLE);
            switch_stv.setLeftString("开始" + "  " + commandSettingModel.startTime);
            switch_stv.setCenterString("结束" + "  " + commandSettingModel.endTime);
            switch_stv.setBottomDividerLineVisibility(View.GONE);
            if (commandSettingModel.enable == 1) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }
        }
    }

    /**
     * Wires the toolbar Save, the switches, the radio-like checkboxes, the time texts and the
     * default button. Every handler only changes the model or the view; nothing is sent until
     * Save.
     */
    @Override
    protected void initListener() {
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A connect code below BLEState.Connected counts as not connected. The save is
                // refused before anything is validated or sent, and the error names the device by
                // nickname or serial number.
                if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
                    String DeviceID = "";
                    if (!TextUtils.isEmpty(globalVariablesp.getString("NickName", ""))) {
                        DeviceID = globalVariablesp.getString("NickName", "");
                    } else {
                        DeviceID = globalVariablesp.getString("SerialNumber", "");
                    }
                    progressView.failed(DeviceID + getString(R.string.App_NotConnected));
                } else {
                    setAlarmWatch();
                }
            }
        });

        switch_stv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() is true only for a user touch. The setSwitchIsChecked calls made
                // from initView and onResume therefore leave the model's enable field untouched.
                if (buttonView.isPressed()) {
                    // For code 600001 the toggle changes nothing here; it opens the system
                    // settings, and onResume reads the resulting state back.
                    if (CmdCode.equals("600001")) {
                        ToolsClass.gotoNotificationSettings(context);
                    } else {
                        if (isChecked) {
                            commandSettingModel.enable = 1;
                        } else {
                            commandSettingModel.enable = 0;
                        }
                    }
                }
            }
        });

        bpSwitch_stv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        commandSettingModel.enable = 1;
                    } else {
                        commandSettingModel.enable = 0;
                    }
                }
            }
        });

        // The three checkboxes act as one radio group. Checking a box clears the other two and
        // stores its type (0, 1 or 2). Unchecking the checked box re-checks it, so one always
        // stays selected: tapping type2 gives type 1 and clears type1 and type3.
        type1_stv.setCheckBoxCheckedChangeListener(new SuperTextView.OnCheckBoxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        type2_stv.setCbChecked(false);
                        type3_stv.setCbChecked(false);
                        commandSettingModel.type = 0;
                    } else {
                        type1_stv.setCbChecked(true);
                    }
                }
            }
        });
        type2_stv.setCheckBoxCheckedChangeListener(new SuperTextView.OnCheckBoxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        type1_stv.setCbChecked(false);
                        type3_stv.setCbChecked(false);
                        commandSettingModel.type = 1;
                    } else {
                        type2_stv.setCbChecked(true);
                    }
                }
            }
        });
        type3_stv.setCheckBoxCheckedChangeListener(new SuperTextView.OnCheckBoxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        type1_stv.setCbChecked(false);
                        type2_stv.setCbChecked(false);
                        commandSettingModel.type = 2;
                    } else {
                        type3_stv.setCbChecked(true);
                    }
                }
            }
        });

        // Only code 600013 stores times in switch_stv, so only then do its left and center texts
        // open time dialogs.
        if (CmdCode.equals("600013")) {
            switch_stv.getLeftTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored "HH:mm" is split on the colon: "22:00" gives Hour 22 and Minute
                    // 0, which become the dialog's starting time. This needs the field to hold a
                    // string with a colon.
                    String[] HourStr = commandSettingModel.startTime.split(":");
                    Hour = Integer.valueOf(HourStr[0]);
                    Minute = Integer.valueOf(HourStr[1]);
                    DatePopupWindow(Hour, Minute, "startTime");
                }
            });

            switch_stv.getCenterTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] HourStr = commandSettingModel.endTime.split(":");
                    Hour = Integer.valueOf(HourStr[0]);
                    Minute = Integer.valueOf(HourStr[1]);
                    DatePopupWindow(Hour, Minute, "endTime");
                }
            });
        }

        // These listeners are attached for every code, but the time rows are only visible for
        // 600002. Each needs its model field to already hold an "HH:mm" string.
        time1_stv.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] HourStr = commandSettingModel.startTime.split(":");
                Hour = Integer.valueOf(HourStr[0]);
                Minute = Integer.valueOf(HourStr[1]);
                DatePopupWindow(Hour, Minute, "startTime");
            }
        });

        time1_stv.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] HourStr = commandSettingModel.endTime.split(":");
                Hour = Integer.valueOf(HourStr[0]);
                Minute = Integer.valueOf(HourStr[1]);
                DatePopupWindow(Hour, Minute, "endTime");
            }
        });

        time2_stv.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] HourStr = commandSettingModel.startTime2.split(":");
                Hour = Integer.valueOf(HourStr[0]);
                Minute = Integer.valueOf(HourStr[1]);
                DatePopupWindow(Hour, Minute, "startTime2");
            }
        });

        time2_stv.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] HourStr = commandSettingModel.endTime2.split(":");
                Hour = Integer.valueOf(HourStr[0]);
                Minute = Integer.valueOf(HourStr[1]);
                DatePopupWindow(Hour, Minute, "endTime2");
            }
        });

        // Fills in enable 1, upper threshold 100 and lower 60, all of which appear in the 600009
        // picker lists. initView refreshes the labels; nothing reaches the watch until Save is
        // pressed.
        defaultSbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commandSettingModel.enable = 1;
                commandSettingModel.target = 100;
                commandSettingModel.interval = 60;
                initView();
            }
        });
    }

    /**
     * One handler for the six picker rows. Each click builds a new picker over that row's list,
     * preselects the stored value, and in the callback writes the picked number back to the model.
     */
    @OnClick({R.id.select_stv, R.id.repeat_stv, R.id.maxDbp_stv, R.id.minDbp_stv, R.id.maxSbp_stv, R.id.minSbp_stv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.select_stv:
                // Code 600008 opens no picker from this row.
                if (CmdCode.equals("600008")) {
                    return;
                }

                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList);

                if (CmdCode.equals("600002")) {
                    // Code 600002's four-entry list does not wrap; all other codes use a wrapping
                    // picker.
                    singlePicker.setCyclic(false);
                    if (commandSettingModel.interval > 0) {
                        // indexOf finds the saved value's position: an interval of 30 for code
                        // 600002 gives index 1. A zero value skips preselection.
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.interval));
                    }
                } else if (CmdCode.equals("600004")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.interval > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.interval));
                    }
                } else if (CmdCode.equals("600005")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.target > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.target));
                    }
                } else if (CmdCode.equals("600006")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.target > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.target));
                    }
                } else if (CmdCode.equals("600007")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.target > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.target));
                    }
                } else if (CmdCode.equals("600009")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.target > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.target));
                    }
                } else if (CmdCode.equals("600019")) {
                    singlePicker.setCyclic(true);
                    if (commandSettingModel.target > 0) {
                        singlePicker.setSelectOptions(selectList.indexOf("" + commandSettingModel.target));
                    }
                }

                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The picked string is parsed back to an int. Codes 600002 and 600004
                        // store it in interval and the rest in target, each with its own unit
                        // suffix: for code 600005, index 2 gives target 5000 and the text 5000
                        // plus the step unit.
                        selectIndex = options1;

                        if (CmdCode.equals("600002")) {
                            commandSettingModel.interval = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + getString(R.string.App_Mintue));
                        } else if (CmdCode.equals("600004")) {
                            commandSettingModel.interval = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + getString(R.string.App_Mintue));
                        } else if (CmdCode.equals("600005")) {
                            commandSettingModel.target = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + getString(R.string.App_StepUnit));
                        } else if (CmdCode.equals("600006")) {
                            commandSettingModel.target = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + getString(R.string.App_Hour));
                        } else if (CmdCode.equals("600007")) {
                            commandSettingModel.target = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + getString(R.string.App_TemperatureUnit));
                        } else if (CmdCode.equals("600009")) {
                            commandSettingModel.target = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + "");
                        } else if (CmdCode.equals("600019")) {
                            commandSettingModel.target = Integer.valueOf(selectList.get(options1));
                            select_stv.setRightString(selectList.get(options1) + "");
                        }
                    }
                });
                singlePicker.show();
                break;
            case R.id.repeat_stv:
                // For the two threshold codes this row picks the lower value from selectList2 into
                // interval. For any other code it opens the weekday screen.
                if (CmdCode.equals("600009") || CmdCode.equals("600019")) {
                    singlePicker = new MyPickerView(context);
                    singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                    singlePicker.setPicker(selectList2);

                    if (CmdCode.equals("600009") || CmdCode.equals("600019")) {
                        singlePicker.setCyclic(true);
                        if (commandSettingModel.interval > 0) {
                            singlePicker.setSelectOptions(selectList2.indexOf("" + commandSettingModel.interval));
                        }
                    }

                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            selectIndex2 = options1;
                            if (CmdCode.equals("600009") || CmdCode.equals("600019")) {
                                commandSettingModel.interval = Integer.valueOf(selectList2.get(options1));
                                repeat_stv.setRightString(selectList2.get(options1) + "");
                            }
                        }
                    });
                    singlePicker.show();
                } else {
                    // The current repeat string is passed in as WeekStr, and the result comes back
                    // to onActivityResult under REQUESTWEEK.
                    intent.putExtra("WeekStr", commandSettingModel.repeat);
                    intent.setClass(context, WeekSelectActivity.class);
                    startActivityForResult(intent, REQUESTWEEK);
                }
                break;
            // Each limit row has its own list and field: maxDbp uses selectList4 (40–150), minDbp
            // uses selectList3 (40–150), maxSbp uses selectList6 (60–250) and minSbp uses
            // selectList5 (60–250).
            case R.id.maxDbp_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList4);
                if (commandSettingModel.maxDbp > 0) {
                    singlePicker.setSelectOptions(selectList4.indexOf("" + commandSettingModel.maxDbp));
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        selectIndex4 = options1;
                        commandSettingModel.maxDbp = Integer.valueOf(selectList4.get(options1));
                        maxDbp_stv.setRightString(selectList4.get(options1) + "");
                    }
                });
                singlePicker.show();
                break;
            case R.id.minDbp_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList3);
                if (commandSettingModel.minDbp > 0) {
                    singlePicker.setSelectOptions(selectList3.indexOf("" + commandSettingModel.minDbp));
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        selectIndex3 = options1;
                        commandSettingModel.minDbp = Integer.valueOf(selectList3.get(options1));
                        minDbp_stv.setRightString(selectList3.get(options1) + "");
                    }
                });
                singlePicker.show();
                break;
            case R.id.maxSbp_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList6);
                if (commandSettingModel.maxSbp > 0) {
                    singlePicker.setSelectOptions(selectList6.indexOf("" + commandSettingModel.maxSbp));
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        selectIndex6 = options1;
                        commandSettingModel.maxSbp = Integer.valueOf(selectList6.get(options1));
                        maxSbp_stv.setRightString(selectList6.get(options1) + "");
                    }
                });
                singlePicker.show();
                break;
            case R.id.minSbp_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.App_PleaseChoose));
                singlePicker.setPicker(selectList5);
                if (commandSettingModel.minSbp > 0) {
                    singlePicker.setSelectOptions(selectList5.indexOf("" + commandSettingModel.minSbp));
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        selectIndex5 = options1;
                        commandSettingModel.minSbp = Integer.valueOf(selectList5.get(options1));
                        minSbp_stv.setRightString(selectList5.get(options1) + "");
                    }
                });
                singlePicker.show();
                break;
        }
    }

    /**
     * Handles only the weekday result: a returned WeekStr replaces model.repeat, and the label is
     * reformatted through CaseData.getWeekStr.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTWEEK: {
                // With no data returned, such as when the weekday screen is left without a result,
                // the previous repeat stays unchanged.
                if (data == null) return;
                commandSettingModel.repeat = data.getStringExtra("WeekStr");
                repeat_stv.setRightString(new CaseData().getWeekStr(commandSettingModel.repeat, context));
                break;
            }
        }
    }

    /**
     * Validates the model for the current code and sends it. Every branch ends the progress view,
     * either through a failure message here or through sendBleCommand and sendCommand.
     */
    public void setAlarmWatch() {
        progressView.show();
        if (CmdCode.equals("600009")) {
            // Code 600009 needs both thresholds: a 0 in either target or interval stops the save
            // with a prompt to choose both.
            if (commandSettingModel.target == 0 || commandSettingModel.interval == 0) {
                progressView.failed("请选择最高和最低心率报警阈值");
                return;
            } else {
                sendBleCommand();
            }
        } else if (CmdCode.equals("600019")) {
            // For code 600019, both values 0 skips the watch and goes straight to sendCommand.
            // Exactly one 0, for example target 80 and interval 0, is rejected. Both set goes
            // through the watch first.
            if (commandSettingModel.target == 0 && commandSettingModel.interval == 0) {
                sendCommand();
            } else if ((commandSettingModel.target == 0 && commandSettingModel.interval != 0)
                    || (commandSettingModel.target != 0 && commandSettingModel.interval == 0)) {
                progressView.failed(getString(R.string.THealthVC_DBPSBP_SelectTips));
            } else {
                sendBleCommand();
            }
        } else {
            sendBleCommand();
        }
    }

    /**
     * Writes the model to the watch through BluetoothUtils.setting for CmdCode. Only a response
     * code of 0 continues to sendCommand; any other code shows App_Fail and nothing more is sent.
     */
    public void sendBleCommand() {
        BluetoothUtils.getInstanse().setting(CmdCode, commandSettingModel, new BluetoothCallBack() {
            @Override
            public void onResponseSetting(Integer code) {
                // The response is posted to the UI thread before progressView is touched, since
                // Android views may only be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            sendCommand();
                        } else {
                            progressView.failed(R.string.App_Fail);
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the whole model as Gson JSON under CmdCode, the same model type that init parses from
     * CmdValue. State code 1 shows the returned message as success and refreshes the rows; any
     * other code shows the message as a failure.
     */
    public void sendCommand() {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(commandSettingModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(StateModel model) {
                if (model.code == 1) {
                    progressView.success(model.msg);
                    initView();
                } else {
                    progressView.failed(model.msg);
                }
            }
        });
    }

    /**
     * Opens a 24-hour TimePickerDialog starting at the given hour and minute. The picked time is
     * stored, zero-padded, into the model field named by type, and the rows are then refreshed.
     */
    public void DatePopupWindow(int Hour, int Minute, String type) {
        TimePickerDialog mTimePickerDialog = new TimePickerDialog(
                context,
                TimePickerDialog.THEME_HOLO_LIGHT,
                new TimePickerDialog.OnTimeSetListener() {//主要的监听事件
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String Hour;
                        String Minute;
                        // Zero-padding keeps the "HH:mm" form that the click handlers split: hour
                        // 7 and minute 5 become "07:05".
                        if (hourOfDay < 10) {
                            Hour = "0" + hourOfDay;
                        } else {
                            Hour = hourOfDay + "";
                        }
                        if (minute < 10) {
                            Minute = "0" + minute;
                        } else {
                            Minute = minute + "";
                        }

                        // The parameters and the local strings are also named Hour and Minute, so
                        // the activity's int fields can only be reached through the outer this.
                        Command_Sedentary_Activity.this.Hour = hourOfDay;
                        Command_Sedentary_Activity.this.Minute = minute;

                        // An unrecognized type changes no field, but initView below still runs.
                        if (type.equals("startTime")) {
                            commandSettingModel.startTime = Hour + ":" + Minute;
                        } else if (type.equals("endTime")) {
                            commandSettingModel.endTime = Hour + ":" + Minute;
                        } else if (type.equals("startTime2")) {
                            commandSettingModel.startTime2 = Hour + ":" + Minute;
                        } else if (type.equals("endTime2")) {
                            commandSettingModel.endTime2 = Hour + ":" + Minute;
                        }
                        initView();
                    }
                }, Hour, Minute, true);
        mTimePickerDialog.show();
    }

    /**
     * Runs whenever the activity comes back to the front, including the return from the
     * notification settings opened by the 600001 switch. The null check skips the refresh while
     * the views are not yet bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (switch_stv != null && CmdCode.equals("600001")) {
            if (ToolsClass.isNLServiceEnabled()) {
                switch_stv.setSwitchIsChecked(true);
            } else {
                switch_stv.setSwitchIsChecked(false);
            }

            // When the listener service is enabled, toggleNotificationListenerService is called
            // with true, the value just checked.
            if (ToolsClass.isNLServiceEnabled()) {
                ToolsClass.toggleNotificationListenerService(ToolsClass.isNLServiceEnabled());
            }
        }
    }

}
