/*
 * Lists the watch alarms for one command and opens the alarm editor to add or change one. The
 * alarms come either from the watch through YCBTClient, or from a serialized list in the launching
 * intent. Alarms from the watch are decoded into hour-minute text, an enable flag and weekday
 * text. The list, the chosen position and the command extras go to the editor, and the JSON it
 * returns in "CmdValue" replaces the list shown. The adapter is built in initView from CmdCode,
 * which init reads from the intent, so init has to run first.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.AlarmWatchListAdapter;
import com.ixsazo.safe360.model.AlarmWatchesModel;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleDataResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Command_AlarmWatchList_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;
    private AlarmWatchListAdapter alarmWatchListAdapter;
    /**
     * The device callback appends to this list, while the intent and result paths replace it with
     * a new list object.
     */
    private List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<>();
    /**
     * Starts as the intent's value and is overwritten with the JSON returned by the editor, so
     * each later editor launch carries the latest list.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Request code matched in onActivityResult to tell editor results apart from others.
     */
    private static final int REQUESTEDIT = 100;
    private ListView listView;


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);

        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
    }

    @Override
    protected void initView() {
        alarmWatchListAdapter = new AlarmWatchListAdapter(context, alarmWatchesModelList, CmdCode);
        listView = findViewById(R.id.listView);
        listView.setAdapter(alarmWatchListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                intent.putExtra("SelectPosition", position);
                // The cast makes the Serializable overload of putExtra apply. The editor gets the
                // list as it is at the moment of the tap, together with the tapped row index.
                intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Alarms are read from the watch only for this command code. Any other code shows the list
        // passed in the intent, and an empty CmdValue leaves the list empty.
        if (CmdCode.equals("600003")) {
            YCBTClient.settingGetAllAlarm(new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap map) {
                    // A null map means no data arrived, and the list stays as it was.
                    if (map != null) {
                        LogUtil.e("settingGetAllAlarm:" + map.toString());
                        ArrayList<HashMap> listData= (ArrayList<HashMap>) map.get("data");
                        for (int j = 0; j <listData.size() ; j++) {
                            HashMap itemMap=listData.get(j);
                            LogUtil.e("Map:"+itemMap.toString());
                            LogUtil.e("toBinaryString:"+Integer.toBinaryString((Integer)itemMap.get("alarmRepeat")));

                            AlarmWatchesModel alarmWatchesModel=new AlarmWatchesModel();
                            alarmWatchesModel.Type= (Integer) itemMap.get("alarmType");
                            String alarmHour;
                            // Pads hour and minute to two digits, so hour 7 and minute 5 give
                            // "07:05", while 12 and 30 give "12:30".
                            if((Integer)itemMap.get("alarmHour")<10){
                                alarmHour="0"+(Integer) itemMap.get("alarmHour");
                            }else {
                                alarmHour = (Integer) itemMap.get("alarmHour")+"";
                            }
                            String alarmMin;
                            if((Integer)itemMap.get("alarmMin")<10){
                                alarmMin="0"+(Integer) itemMap.get("alarmMin");
                            }else {
                                alarmMin = (Integer) itemMap.get("alarmMin")+"";
                            }
                            alarmWatchesModel.Time=alarmHour+":"+alarmMin;
                            // Example: alarmRepeat 5 gives "101", which is padded to "00000101",
                            // so IsEnable is 0. The whole padded string then goes to
                            // CaseData.getRepeatStr for the weekday text. A mask that is already 8
                            // or more bits long is used unpadded.
                            String RepeatString = Integer.toBinaryString((Integer) itemMap.get("alarmRepeat"));
                            String Monday="";
                            if (RepeatString!=null&& !RepeatString.isEmpty()){
                                // left-pad the repeat mask to 8 bits
                                for (int k = 0; k < 8 - RepeatString.length(); k++) {
                                    Monday += "0";
                                }
                                // The first character of the padded mask is the enable bit.
                                alarmWatchesModel.IsEnable= Integer.valueOf((Monday + RepeatString).substring(0, 1));
                                alarmWatchesModel.Weeks=CaseData.getRepeatStr(Monday + RepeatString, context);
                            }
                            // Appends to the activity's list, so earlier entries are kept. The
                            // adapter is refreshed only once, after the loop ends.
                            alarmWatchesModelList.add(alarmWatchesModel);
                        }
                        // The list view is changed on the UI thread, since this activity does not
                        // control which thread runs the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alarmWatchListAdapter.updateListView(alarmWatchesModelList);
                            }
                        });
                    }
                }
            });
        } else {
            if (!CmdValue.equals("")) {
                // Reads the list under the extra key "AlarmWatchsList" and hands it to the adapter
                // directly, on the calling thread.
                alarmWatchesModelList = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchsList");
                alarmWatchListAdapter.updateListView(alarmWatchesModelList);
            }
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Gives the menu item at index 2, the third one, the add icon before the menu is shown.
        menu.getItem(2).setIcon(R.mipmap.app_add);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Caps the list at ten alarms. With ten or more, a failure tip is shown and the editor is
        // not opened.
        if (alarmWatchesModelList.size() >= 10) {
            progressView.failed(R.string.App_Tips_Overflow);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
            intent.putExtra("EditType", "Add");
            // Add mode still sends position 0, as both launch paths pass a position to the editor.
            intent.putExtra("SelectPosition", 0);
            intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
            intent.putExtra("CmdValue", CmdValue);
            intent.putExtra("CmdName", CmdName);
            intent.putExtra("CmdCode", CmdCode);
            startActivityForResult(intent, REQUESTEDIT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTEDIT:
                // No data, as when the editor closes without setting a result, leaves the current
                // list untouched. resultCode is not checked.
                if (null == data) {
                    return;
                }
                CmdValue = data.getStringExtra("CmdValue");
                // The returned JSON becomes both the new CmdValue and a freshly parsed list, which
                // replaces the old list object rather than changing it.
                alarmWatchesModelList = new Gson().fromJson(CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                }.getType());
                alarmWatchListAdapter.updateListView(alarmWatchesModelList);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
