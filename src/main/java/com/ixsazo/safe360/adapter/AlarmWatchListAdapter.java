/*
 * Shows a list of alarms, one row per AlarmWatchesModel, and lets the user switch each alarm on or
 * off. The command code given at construction decides which parts of every row are shown, and it
 * is also the code sent with a non-Bluetooth update. Pressing a row's switch records that row in
 * selectorPosition and flips its IsEnable in the shared list. It then calls setAlarmWatch, which
 * either sends that one alarm over Bluetooth or sends the whole list as JSON through
 * DeviceListUtil. Replies arrive asynchronously and may redraw the rows.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.briritia.bluetoothlibrary.model.CommandSettingModel;
import com.briritia.bluetoothlibrary.utils.BluetoothCallBack;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.google.gson.Gson;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AlarmWatchesModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

/***   闹钟列表
 *
 */
public class AlarmWatchListAdapter extends BaseAdapter {
    private Context context;
    private SharedPref globalVariablesp;
    private List<AlarmWatchesModel> list;             // 数据集合
    private final DeviceListUtil deviceListUtil;

    /**
     * Row whose switch was last pressed by the user. It stays -1 until the first press, and
     * setAlarmWatch and both reply handlers index the list with it, so a press must come first.
     */
    private int selectorPosition = -1;
    /**
     * Fixed for the adapter's lifetime: every row is shaped by the same code, and it is passed
     * unchanged to sendCommand.
     */
    private String CmdCode = "";

    public AlarmWatchListAdapter(Context context,
                                 List<AlarmWatchesModel> list,
                                 String CmdCode) {
        globalVariablesp = SharedPref.getInstance(context);
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
        deviceListUtil = new DeviceListUtil(context);         // 发送指令类
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<AlarmWatchesModel> list) {
        // Only the reference is replaced, so later switch presses write into the caller's new
        // list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlarmWatchListAdapter.ItemView holder = null;

        // A row is inflated only when none is offered for reuse; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new AlarmWatchListAdapter.ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_watch_list_item_layout, null);
            holder.Time_TextView = convertView.findViewById(R.id.Time_TextView);
            holder.Name_TextView = convertView.findViewById(R.id.Name_TextView);
            holder.Switch_CheckBox = convertView.findViewById(R.id.Switch_CheckBox);
            holder.Week_TextView = convertView.findViewById(R.id.Week_TextView);
            convertView.setTag(holder);
        } else {
            holder = (AlarmWatchListAdapter.ItemView) convertView.getTag();
        }

        try {
            holder.Time_TextView.setText(list.get(position).Time);
            // Weeks is turned into text and handed to CaseData, which gives the readable day
            // names.
            holder.Week_TextView.setText(new CaseData().getWeekStr(list.get(position).Weeks + "", context));
            // Since CmdCode never changes, no row of this adapter ever needs the week line made
            // visible again.
            if (CmdCode.equals("600003")){
                holder.Week_TextView.setVisibility(View.GONE);
            }
            // The name line depends on the code: "0116" and "0057" hide it, "0146" and "0302" show
            // the alarm's Name, "600003" shows the week text instead, and any other code shows the
            // alarm type text from CaseData.
            if (CmdCode.equals("0116") || CmdCode.equals("0057")) {
                holder.Name_TextView.setVisibility(View.GONE);
            } else {
                holder.Name_TextView.setVisibility(View.VISIBLE);
                if (CmdCode.equals("0146") || CmdCode.equals("0302")) {
                    holder.Name_TextView.setText(list.get(position).Name);
                }else if(CmdCode.equals("600003")){
                    holder.Name_TextView.setText(new CaseData().getWeekStr(list.get(position).Weeks + "", context));
                }else {
                    holder.Name_TextView.setText(new CaseData().getAlarmTypeStr(list.get(position).Type + "", context));
                }
            }

            if (CmdCode.equals("0302")) {       // 不显示开关
                holder.Switch_CheckBox.setVisibility(View.GONE);
            } else {
                // The switch is set from the model before this row's listener is attached, so at
                // this point a recycled row still carries the previous row's listener.
                if (list.get(position).IsEnable == 1) {
                    holder.Switch_CheckBox.setChecked(true);
                } else {
                    holder.Switch_CheckBox.setChecked(false);
                }

                holder.Switch_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed is true only for a change made by touch, so the setChecked
                        // calls made while binding, which fire whatever listener is attached,
                        // never send a command.
                        if (buttonView.isPressed()) {
                            // The position goes into the field because setAlarmWatch and its reply
                            // handlers read selectorPosition instead of taking a parameter.
                            selectorPosition = position;
                            // The model changes before sending, so the list already holds the new
                            // state when the command goes out.
                            if (isChecked) {
                                list.get(selectorPosition).IsEnable = 1;
                            } else {
                                list.get(selectorPosition).IsEnable = 0;
                            }
                            setAlarmWatch();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the row is returned as far as it was filled,
            // which can leave values from a recycled row.
            e.printStackTrace();
        }

        return convertView;
    }

    static final class ItemView {
        TextView Time_TextView;
        TextView Name_TextView;
        Switch Switch_CheckBox;
        TextView Week_TextView;
    }

    /**********************
     * @Description 设置闹钟
     **************************/
    public void setAlarmWatch() {
        // The transport is chosen from the stored DeviceType. Constant.Device.Type6 sends only the
        // selected alarm over Bluetooth; any other value, including the default 0 when nothing is
        // stored, sends the full list as JSON under CmdCode.
        if (globalVariablesp.getInt("DeviceType", 0) == Constant.Device.Type6) {        // 蓝牙项目
            setBleAlarmClock(list.get(selectorPosition));
        } else {
            deviceListUtil.sendCommand(CmdCode, new Gson().toJson(list))
                    .setOnSendCommandListener((StateModel stateModel) ->{
                                // Any reply code other than 1 counts as failure, and the selected
                                // alarm's IsEnable is inverted back before the rows are redrawn.
                                // Example: switching on sets IsEnable to 1, and a reply of 0
                                // resets it to 0, so the switch goes back off.
                                if (stateModel.code != 1) {
                                    if (list.get(selectorPosition).IsEnable == 1) {
                                        list.get(selectorPosition).IsEnable = 0;
                                    } else {
                                        list.get(selectorPosition).IsEnable = 1;
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                    );
        }
    }

    //蓝牙闹钟设置
    public void setBleAlarmClock(AlarmWatchesModel currentAlarmWatchesModel){
        // Shows progress, copies the alarm into a CommandSettingModel and asks BluetoothUtils to
        // edit it; the result comes back through onResponseSetting.
        deviceListUtil.progressView.show();
        CommandSettingModel commandSettingModel = new CommandSettingModel();
        commandSettingModel.time = currentAlarmWatchesModel.Time;                          //时间
        // Both time and startTime take the alarm's Time.
        commandSettingModel.startTime = currentAlarmWatchesModel.Time;                     //开始时间
        commandSettingModel.repeat = currentAlarmWatchesModel.Weeks;                      //星期重复天
        commandSettingModel.name = currentAlarmWatchesModel.Name;                        //闹钟名字
        // Only an IsEnable of 1 enables the alarm; any other value, such as 2 or -1, is sent as 0.
        if (currentAlarmWatchesModel.IsEnable == 1) {                                     //是否开启闹钟
            commandSettingModel.enable = 1;
        } else {
            commandSettingModel.enable = 0;
        }

        BluetoothUtils.getInstanse().settingAlarmClock(commandSettingModel, "Edit", new BluetoothCallBack() {
            @Override
            public void onResponseSetting(final Integer code) {
                /**
                 * code 0:成功
                 * */
                App.getInstance().currentActivity.runOnUiThread(new Runnable() {
                    // Runs on the current activity's UI thread, because notifyDataSetChanged and
                    // the progress view have to be touched there.
                    @Override
                    public void run() {
                        // Code 0 writes the model back at selectorPosition and shows success; any
                        // other code shows the failure message.
                        if(code == 0){
                            list.set(selectorPosition, currentAlarmWatchesModel);
                            notifyDataSetChanged();
                            deviceListUtil.progressView.success(R.string.App_Success);
                        }else{
                            deviceListUtil.progressView.failed(R.string.App_Fail);
                        }
                    }
                });
            }
        });
    }
}
