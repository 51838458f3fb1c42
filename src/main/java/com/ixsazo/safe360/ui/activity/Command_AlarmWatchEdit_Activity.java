/*
 * Edits one alarm entry (time, repeat weekdays, and a type, bell or name depending on CmdCode)
 * taken from a list the caller passes in, then sends the whole list as JSON through DeviceListUtil
 * and hands it back as the "CmdValue" result. init reads the intent extras, initView picks the
 * entry to edit and shows or hides rows by CmdCode, and setView fills the fields. The time picker
 * and the sub-activity results write into currentAlarmWatchesModel. Save and Delete change the
 * list and call setAlarmWatch. For CmdCode "600003" the change first goes over Bluetooth, and the
 * list is changed only after the device answers 0; a failed send tries to undo the list change.
 */
package com.ixsazo.safe360.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.briritia.bluetoothlibrary.model.CommandSettingModel;
import com.briritia.bluetoothlibrary.utils.BluetoothCallBack;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AlarmWatchesModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Command_AlarmWatchEdit_Activity extends XActivity{

    @BindView(R.id.AlarmTime_TextView)
    TextView AlarmTime_TextView;
    @BindView(R.id.AlarmName_TextView)
    TextView AlarmName_TextView;
    @BindView(R.id.AlarmType_TextView)
    TextView AlarmType_TextView;
    @BindView(R.id.AlarmWeek_TextView)
    TextView AlarmWeek_TextView;
    @BindView(R.id.AlarmTime_RelativeLayout)
    RelativeLayout AlarmTime_RelativeLayout;
    @BindView(R.id.AlarmWeek_RelativeLayout)
    RelativeLayout AlarmWeek_RelativeLayout;
    @BindView(R.id.AlarmType_RelativeLayout)
    RelativeLayout AlarmType_RelativeLayout;
    @BindView(R.id.AlarmName_RelativeLayout)
    RelativeLayout AlarmName_RelativeLayout;
    @BindView(R.id.timePicker)
    TimePicker timePicker;

    /**
     * Made visible only in Edit mode; pressing it sets clickMark to "Delete" before setAlarmWatch
     * runs.
     */
    @BindView(R.id.Delete_Button)
    SuperButton Delete_Button;
    @BindView(R.id.AlarmType)
    TextView AlarmType;
    @BindView(R.id.AlarmTypeRightImage)
    ImageView AlarmTypeRightImage;

    /**
     * Used to hand the current name to EditActivity under "content", next to the intent extra of
     * the same key.
     */
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;

    /**
     * Request codes that onActivityResult uses to tell the week, type and name screens apart.
     */
    private static final int REQUESTWEEK=100;
    private static final int REQUESTTYPE=101;
    private static final int REQUESNAME=102;

    /**
     * Compared against "Edit" and "Add"; every other value is treated as an add when Save is
     * pressed.
     */
    private String EditType="";
    private String CmdValue = "";
    private String CmdName= "";
    private String CmdCode = "";

    /**
     * Index of the edited entry in alarmWatchesModelList; it is -1 when the caller sends no
     * "SelectPosition" extra.
     */
    private int SelectPosition;

    private List<AlarmWatchesModel> alarmWatchesModelList=new ArrayList<>();
    /**
     * In Edit mode this is replaced by the list element itself, so field changes update that
     * element directly.
     */
    private AlarmWatchesModel currentAlarmWatchesModel =new AlarmWatchesModel();

    private int Hour,Minute;

    /**
     * Time of the entry before editing, captured in initView; setBleAlarmClock sends it as
     * startTime next to the new time.
     */
    private String oldTime="";

    /**
     * Either "Save" or "Delete"; setAlarmWatch uses it to pick the Bluetooth operation and
     * postCommand uses it to decide what to undo.
     */
    private String clickMark="";

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Clicks on the time row reach no case, so they do nothing; the time changes only
            // through timePicker.
            switch (v.getId()){
                case R.id.AlarmWeek_RelativeLayout:
                    intent.putExtra("WeekStr",currentAlarmWatchesModel.Weeks);
                    intent.setClass(context,WeekSelectActivity.class);
                    startActivityForResult(intent,REQUESTWEEK);
                    break;
                case R.id.AlarmType_RelativeLayout:
                    // For "0146" the type row edits the name, for "0302" it picks the bell, for
                    // "9017" it opens nothing, and for every other code it picks the alarm type.
                    if(CmdCode.equals("0146")){
                        sp.putString("content",currentAlarmWatchesModel.Name);
                        intent.setClass(context,EditActivity.class);
                        intent.putExtra("title",R.string.TRCMDClockVC_ClockName);
                        intent.putExtra("content",currentAlarmWatchesModel.Name);
                        startActivityForResult(intent,REQUESNAME);
                    }else if(CmdCode.equals("0302")){
                        // The type screen receives the current value as a string, e.g. BellType 1
                        // becomes "1".
                        intent.putExtra("TypeStr",""+currentAlarmWatchesModel.BellType);
                        intent.putExtra("CmdCode",CmdCode);
                        intent.setClass(context,TypeSelectActivity.class);
                        startActivityForResult(intent,REQUESTTYPE);
                    }else if(CmdCode.equals("9017")){
                        //不做任何进入页面操作
                    }else {
                        intent.putExtra("TypeStr",""+currentAlarmWatchesModel.Type);
                        intent.putExtra("CmdCode",CmdCode);
                        intent.setClass(context,TypeSelectActivity.class);
                        startActivityForResult(intent,REQUESTTYPE);
                    }
                    break;
                case R.id.AlarmName_RelativeLayout:

                    sp.putString("content",currentAlarmWatchesModel.Name);
                    intent.setClass(context,EditActivity.class);
                    intent.putExtra("title",R.string.TRCMDClockVC_ClockName);
                    intent.putExtra("content",currentAlarmWatchesModel.Name);
                    startActivityForResult(intent,REQUESNAME);

                    break;
                case R.id.Delete_Button:
                    clickMark="Delete";
                    // For "600003" the entry stays in the list until the device confirms the
                    // delete, when setBleAlarmClock removes it by index. Elsewhere remove(Object)
                    // drops the first element equal to the edited entry.
                    if(!CmdCode.equals("600003")){
                        alarmWatchesModelList.remove(currentAlarmWatchesModel);
                    }
                    setAlarmWatch();
                    break;
            }
        }
    };

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        sp= SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
        CmdValue=getIntent().getStringExtra("CmdValue");
        CmdName=getIntent().getStringExtra("CmdName");
        CmdCode=getIntent().getStringExtra("CmdCode");
        EditType=getIntent().getStringExtra("EditType");
        SelectPosition=getIntent().getIntExtra("SelectPosition",-1);
        // Replaces the empty list from the field initializer with the caller's serialized list.
        alarmWatchesModelList=(List<AlarmWatchesModel>)getIntent().getSerializableExtra("AlarmWatchList");
    }

    @Override
    protected void initView() {
        timePicker.setIs24HourView(true);
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes "0302" and "0146" need both weekdays and a name, and "9017" needs weekdays
                // and a non-zero Type. Anything else saves without checks.
                if ((CmdCode.equals("0302") || CmdCode.equals("0146")) && (currentAlarmWatchesModel.Weeks.equals("") ||currentAlarmWatchesModel.Name.equals(""))) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                }else if(CmdCode.equals("9017") && (currentAlarmWatchesModel.Weeks.equals("") || currentAlarmWatchesModel.Type == 0)){
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                }else{
                    clickMark="Save";
                    // For "600003" the list is left untouched here; setBleAlarmClock adds or
                    // replaces the entry only after the device answers 0.
                    if(!CmdCode.equals("600003")){
                        if(EditType.equals("Edit")){
                            alarmWatchesModelList.set(SelectPosition,currentAlarmWatchesModel);
                        }else{
                            // New entries go to the front of the list.
                            alarmWatchesModelList.add(0,currentAlarmWatchesModel);
                        }
                    }
                    setAlarmWatch();
                }
            }
        });

        // Must run before setView, which reads the time and fields of the selected entry.
        if (EditType.equals("Edit")) {
            oldTime = alarmWatchesModelList.get(SelectPosition).Time;
            currentAlarmWatchesModel = alarmWatchesModelList.get(SelectPosition);
        }

        if(CmdCode.equals("0146")){
            AlarmType.setText(R.string.TRCMDClockVC_ClockName);
        }else if(CmdCode.equals("0302")){
            AlarmType.setText(R.string.TRCMDClockVC_Ring);
            AlarmName_RelativeLayout.setVisibility(View.VISIBLE);
        }else if(CmdCode.equals("600003")){
            // Codes "600003", "0116" and "0057" have no type row.
            AlarmType_RelativeLayout.setVisibility(View.GONE);
        }
        if(CmdCode.equals("0116") || CmdCode.equals("0057")){
            AlarmType_RelativeLayout.setVisibility(View.GONE);
        }
        if (EditType.equals("Edit")) {
            Delete_Button.setVisibility(View.VISIBLE);
        }
        AlarmName_RelativeLayout.setOnClickListener(onClickListener);
        AlarmTime_RelativeLayout.setOnClickListener(onClickListener);
        AlarmWeek_RelativeLayout.setOnClickListener(onClickListener);
        AlarmType_RelativeLayout.setOnClickListener(onClickListener);
        Delete_Button.setOnClickListener(onClickListener);
        setView();
    }

    public void setView(){
        if (EditType.equals("Edit")) {
            try {
                // The time is expected as "HH:mm"; "07:05" gives Hour 7 and Minute 5. A
                // non-numeric part is caught below and leaves the text and picker unset.
                Hour=Integer.valueOf(currentAlarmWatchesModel.Time.split(":")[0]);
                Minute=Integer.valueOf(currentAlarmWatchesModel.Time.split(":")[1]);
                AlarmTime_TextView.setText(currentAlarmWatchesModel.Time);
                timePicker.setHour(Hour);
                timePicker.setMinute(Minute);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else{
            // A new entry starts at the current time and enabled (IsEnable 1), with the picker set
            // to match.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            AlarmTime_TextView.setText(dateFormat.format(new Date()));
            currentAlarmWatchesModel.Time=dateFormat.format(new Date());
            currentAlarmWatchesModel.IsEnable=1;
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            Hour=c.get(Calendar.HOUR_OF_DAY);
            Minute=c.get(Calendar.MINUTE);
            timePicker.setHour(Hour);
            timePicker.setMinute(Minute);
        }

        AlarmWeek_TextView.setText(new CaseData().getWeekStr(currentAlarmWatchesModel.Weeks,context));
        if(CmdCode.equals("0146")){
            AlarmType_TextView.setText(currentAlarmWatchesModel.Name);
        }else if(CmdCode.equals("0302")){
            // BellType 0 is shown as the ring label plus "1", and any other value as the ring
            // label plus "2".
            if(currentAlarmWatchesModel.BellType==0){
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring)+"1");
            }else{
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring)+"2");
            }
            AlarmName_TextView.setText(currentAlarmWatchesModel.Name);
        } else if (CmdCode.equals("9017")) {
            // For "9017" the type is always forced to 1, and the arrow is hidden because the row
            // opens nothing.
            currentAlarmWatchesModel.Type=1;
            AlarmType_TextView.setText(new CaseData().getAlarmTypeStr(""+currentAlarmWatchesModel.Type,context));
            AlarmTypeRightImage.setVisibility(View.INVISIBLE);

        } else{
            AlarmType_TextView.setText(new CaseData().getAlarmTypeStr(""+currentAlarmWatchesModel.Type,context));
        }

    }

    @Override
    protected void initListener() {

        // Keeps currentAlarmWatchesModel.Time in sync with the picker as a zero-padded "HH:mm"
        // string.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                LogUtil.e("onTimeChanged hour="+hourOfDay+",minute="+minute);
                String hour,minuteStr;
                // Pads single digits, so hour 7 and minute 5 become "07:05", the same form setView
                // parses back.
                if(hourOfDay<10){
                    hour="0"+hourOfDay;
                }else{
                    hour=""+hourOfDay;
                }
                if(minute<10){
                    minuteStr="0"+minute;
                }else{
                    minuteStr=""+minute;
                }
                Hour=hourOfDay;
                Minute=minute;
                AlarmTime_TextView.setText(hour+":"+minuteStr);
                currentAlarmWatchesModel.Time=hour+":"+minuteStr;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked; a result is applied whenever its intent is not null, so
        // backing out without data changes nothing.
        if (requestCode == REQUESTWEEK) {
            if (intent == null) {
                return;
            }
            currentAlarmWatchesModel.Weeks = intent.getStringExtra("WeekStr");
            AlarmWeek_TextView.setText(new CaseData().getWeekStr(currentAlarmWatchesModel.Weeks,context));
        } else if (requestCode == REQUESTTYPE) {
            if (intent == null) {
                return;
            }
            if(CmdCode.equals("0302")){
                // The type screen returns a string that is parsed to an int; for "0302" it is
                // stored as BellType, for every other code as Type.
                currentAlarmWatchesModel.BellType=Integer.valueOf(intent.getStringExtra("TypeStr"));
                if(currentAlarmWatchesModel.BellType==0){
                    AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring)+"1");
                }else{
                    AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring)+"2");
                }
            }else{
                currentAlarmWatchesModel.Type = Integer.valueOf(intent.getStringExtra("TypeStr"));
                AlarmType_TextView.setText(new CaseData().getAlarmTypeStr(""+currentAlarmWatchesModel.Type,context));
            }
        }else if(requestCode == REQUESNAME){
            if (intent == null) {
                return;
            }
            // The edited text comes back under "Content". For "0302" the type row shows the bell,
            // so only the name row gets the name.
            currentAlarmWatchesModel.Name = intent.getStringExtra("Content");
            if (!CmdCode.equals("0302")) {
                AlarmType_TextView.setText(currentAlarmWatchesModel.Name);
            }
            AlarmName_TextView.setText(currentAlarmWatchesModel.Name);
        }
    }

    public void setAlarmWatch(){
        // Only "600003" goes through Bluetooth first; every other code posts the already changed
        // list straight away.
        if(CmdCode.equals("600003")){
            if(EditType.equals("Add")){
                Boolean isExist=false;
                // Adding is refused when any existing entry has the same "HH:mm" time string; the
                // loop checks all entries and keeps only a flag.
                for (AlarmWatchesModel my:alarmWatchesModelList){
                    if(my.Time.equals(currentAlarmWatchesModel.Time)){
                        isExist=true;
                    }
                }
                if(isExist){
                    progressView.failed("此闹钟已存在");
                }else{
                    setBleAlarmClock("Add");
                }
            }else if(EditType.equals("Edit")){
                // An edit sends either an update or a delete, depending on whether Save or Delete
                // was pressed.
                if(clickMark.equals("Save")){
                    setBleAlarmClock("Edit");
                }else if(clickMark.equals("Delete")){
                    setBleAlarmClock("Delete");
                }
            }
        }else{
            postCommand();
        }
    }
    public void setBleAlarmClock(final String type){
        CommandSettingModel commandSettingModel = new CommandSettingModel();
            commandSettingModel.time = currentAlarmWatchesModel.Time;
            commandSettingModel.startTime = oldTime;
            commandSettingModel.repeat = currentAlarmWatchesModel.Weeks;
            commandSettingModel.name = currentAlarmWatchesModel.Name;
        // IsEnable 1 maps to enable 1, and any other value to 0.
        if(currentAlarmWatchesModel.IsEnable==1){
            commandSettingModel.enable = 1;
        }else{
            commandSettingModel.enable= 0;
        }

        progressView.show();
        // The result arrives in a callback, and the list and views are touched only inside
        // runOnUiThread.
        BluetoothUtils.getInstanse().settingAlarmClock(commandSettingModel, type, new BluetoothCallBack() {
            @Override
            public void onResponseSetting(final Integer code) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On code 0 the list is changed to match the device before postCommand
                        // sends it. Add inserts at the front, Edit replaces at SelectPosition and
                        // Delete removes at SelectPosition. Any other code shows the failure and
                        // leaves the list as it was.
                        if (code == 0) {
                            if (type.equals("Add")) {
                                alarmWatchesModelList.add(0,currentAlarmWatchesModel);
                            }else if(type.equals("Edit")){
                                alarmWatchesModelList.set(SelectPosition,currentAlarmWatchesModel);
                            }else if(type.equals("Delete")){
                                alarmWatchesModelList.remove(SelectPosition);
                            }
                            postCommand();
                        } else {
                            progressView.failed(R.string.App_Fail);
                        }
                    }
                });
            }
        });
    }

    public void postCommand(){
        // Sends the whole list, not just the edited entry, as the command payload for CmdCode.
        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(alarmWatchesModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(StateModel stateModel) {
                // Code 1 means success. The result is set and the screen finished only after the
                // success animation ends, so the caller receives the final list as "CmdValue".
                if(stateModel.code==1){
                    progressView.success(stateModel.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            Intent intent = new Intent();
                            intent.putExtra("CmdValue",new Gson().toJson(alarmWatchesModelList));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }else{
                    progressView.failed(stateModel.msg);
                    // Undoes the earlier list change: an add removes the entry at SelectPosition,
                    // and a delete puts the entry back at SelectPosition, or appends it when the
                    // list is empty. A failed edit is not undone, since its fields were changed on
                    // the list element itself.
                    if(EditType.equals("Add")){
                        alarmWatchesModelList.remove(SelectPosition);
                    }else{
                        if(clickMark.equals("Delete")){
                            if(alarmWatchesModelList.size()==0){
                                alarmWatchesModelList.add(currentAlarmWatchesModel);
                            }else{
                                alarmWatchesModelList.add(SelectPosition,currentAlarmWatchesModel);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The parameters shadow the Hour and Minute fields, so the callback assigns the fields through
     * the qualified this. It formats the time the same way as the picker listener.
     */
    public void DatePopupWindow(int Hour,int Minute){
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour,minuteStr;
                if(hourOfDay<10){
                    hour="0"+hourOfDay;
                }else{
                    hour=""+hourOfDay;
                }
                if(minute<10){
                    minuteStr="0"+minute;
                }else{
                    minuteStr=""+minute;
                }
                Command_AlarmWatchEdit_Activity.this.Hour=hourOfDay;
                Command_AlarmWatchEdit_Activity.this.Minute=minute;
                AlarmTime_TextView.setText(hour+":"+minuteStr);
                currentAlarmWatchesModel.Time=hour+":"+minuteStr;
            }
        },Hour,Minute,true);
        timePickerDialog.show();
    }
    @Override
    protected String setToolbarTitle() {
        // The title comes straight from the "CmdName" extra, the same value init stores in
        // CmdName.
        return getIntent().getStringExtra("CmdName");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_edit;
    }
}
