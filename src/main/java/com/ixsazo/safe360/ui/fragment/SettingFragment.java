/*
 * Shows a device's command list in a RecyclerView and opens the matching editor screen when an
 * entry is tapped. getData checks login and binding state, asks NetApi.CommandList for the bound
 * device's commands, and on success rebuilds commandList. The rebuilt list starts with a few local
 * entries chosen from the stored "HomeFx" string, followed by the server items. clickItem reads
 * the tapped item's code and stores its code, value and name in SharedPref. For many codes it then
 * parses cmd_value as JSON into a typed list, pads it with default models and passes it in the
 * Intent. init must run before getData or clickItem, because both use the sp and adapter it
 * creates.
 */
package com.ixsazo.safe360.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.CommandListAdapter;
import com.ixsazo.safe360.model.AlarmWatchesModel;
import com.ixsazo.safe360.model.ClassScheduleModel;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.HeartRateIntervalModel;
import com.ixsazo.safe360.model.HeartRateSettingModel;
import com.ixsazo.safe360.model.PhoneBookModel;
import com.ixsazo.safe360.model.SOSModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.ui.activity.CameraActivity;
import com.ixsazo.safe360.ui.activity.Command_APN_Activity;
import com.ixsazo.safe360.ui.activity.Command_AlarmWatchList_Activity;
import com.ixsazo.safe360.ui.activity.Command_FamilyNumber_Activity;
import com.ixsazo.safe360.ui.activity.Command_HeartRateInterval_Activity;
import com.ixsazo.safe360.ui.activity.Command_HeartRateSetting_Activity;
import com.ixsazo.safe360.ui.activity.Command_LanguageTimeZone_Activity;
import com.ixsazo.safe360.ui.activity.Command_LocationType_Activity;
import com.ixsazo.safe360.ui.activity.Command_PhoneBookList_Activity;
import com.ixsazo.safe360.ui.activity.Command_RewardSafflower_Activity;
import com.ixsazo.safe360.ui.activity.Command_SOSNumber_Activity;
import com.ixsazo.safe360.ui.activity.Command_Sedentary_Activity;
import com.ixsazo.safe360.ui.activity.Command_SetNumber_Activity;
import com.ixsazo.safe360.ui.activity.Command_SetSwitch_Activity;
import com.ixsazo.safe360.ui.activity.Command_SetTips_Activity;
import com.ixsazo.safe360.ui.activity.Command_TextPush_Activity;
import com.ixsazo.safe360.ui.activity.Command_TimeInterval_Activity;
import com.ixsazo.safe360.ui.activity.TypeSelectActivity;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.yucheng.ycbtsdk.YCBTClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment holding the command list. commandList is shared by the adapter, getData's callback and
 * clickItem, so an adapter position indexes straight into it.
 */
public class SettingFragment extends XFragment {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same reference and notifyDataSetChanged sees the new rows.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    private CommandListAdapter commandListAdapter;
    /**
     * Replaced with a fresh request each time getData sends one, so no imei or user id from an
     * earlier call carries over.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();

    /**
     * Stays 0 until init runs. After that it holds the shared user id when the "IsShare" flag is
     * set, otherwise the normal user id, and -1 when the chosen key is missing.
     */
    private int userID = 0;
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;
    /**
     * Last "HomeFx" string read by getHomeFx. It is empty when the key is absent, and then no
     * local entries are added.
     */
    private String homeFx;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initView() {

    }

    /**
     * This layout supplies the progress_activity and recyclerView views that
     * SettingFragment_ViewBinding looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_command_list;
    }

    /**
     * Creates the shared helpers and the adapter; getData and clickItem depend on the sp,
     * deviceListUtil and commandListAdapter set here.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
        // For a shared login the id comes from "UserIdShare" instead of "UserId"; getData sends
        // whichever one was picked as user_id.
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
        } else {
            userID = sp.getInt("UserId", -1);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The adapter is handed the commandList reference itself, which is why the list is only
        // ever changed in place afterwards.
        commandListAdapter = new CommandListAdapter(R.layout.activity_command_list_item, commandList);
        recyclerView.setAdapter(commandListAdapter);
    }

    /**
     * Appends up to three local entries based on substrings of the stored "HomeFx" value, in the
     * fixed order album, video chat, voice call. The test is contains, so the digit counts
     * wherever it appears: for example "3,7" adds the entries with codes 107 and 115 and skips
     * 114. It only appends, so the caller clears commandList first.
     */
    public void getHomeFx() {
        homeFx = sp.getString("HomeFx", "");
        if (homeFx.contains("3")) {
            //相册
            CommandListReturnModel.ItemsBean model = new CommandListReturnModel.ItemsBean();
            model.code = "107";
            model.name = getString(R.string.App_Album);
            commandList.add(model);
        }
        if (homeFx.contains("6")) {
            //视频通话
            CommandListReturnModel.ItemsBean model = new CommandListReturnModel.ItemsBean();
            model.code = "114";
            model.name = getString(R.string.App_VideoChat);
            commandList.add(model);
        }
        if (homeFx.contains("7")) {
            //语音通话
            CommandListReturnModel.ItemsBean model = new CommandListReturnModel.ItemsBean();
            model.code = "115";
            model.name = getString(R.string.App_VoiceCalls);
            commandList.add(model);
        }
    }

    @Override
    public void initListener() {
        // Taps are routed by adapter position, which equals the commandList index because the
        // adapter wraps that same list.
        commandListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickItem(position);
            }
        });
    }

    /**
     * Dispatches on the tapped item's code string to one editor screen; a code that matches no
     * branch does nothing beyond the SharedPref writes below. cmd_value, name and code go into the
     * Intent as extras for every launched screen. Branches that need structured data parse
     * cmd_value with Gson into a List and attach it as a Serializable extra.
     */
    public void clickItem(int position) {
        Intent intent = new Intent();
        intent.putExtra("CmdValue", commandList.get(position).cmd_value);
        intent.putExtra("CmdName", commandList.get(position).name);
        intent.putExtra("CmdCode", commandList.get(position).code);

        // These SharedPref writes happen before any branch, so they persist even when the 600019
        // check below returns early. Some branches later overwrite "CmdValue" with their padded
        // JSON.
        sp.putString("CommandCode", commandList.get(position).code);
        sp.putString("CmdValue", commandList.get(position).cmd_value);
        sp.putString("CommandName", commandList.get(position).name);
        if (commandList.get(position).code.equals("0001")) {
            //SOS号码
            List<SOSModel> SOSModelList = new ArrayList<>();
            // An empty value yields three blank SOSModel entries. A JSON value is parsed and
            // padded up to three: one stored entry gets two blanks appended for a total of three.
            // Lists that already have three or more entries are left as parsed.
            if (commandList.get(position).cmd_value.equals("")) {
                SOSModelList.add(new SOSModel());
                SOSModelList.add(new SOSModel());
                SOSModelList.add(new SOSModel());
            } else {
                TypeToken<List<SOSModel>> typeToken = new TypeToken<List<SOSModel>>() {
                };
                SOSModelList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
                if (SOSModelList.size() == 0) {
                    SOSModelList.add(new SOSModel());
                    SOSModelList.add(new SOSModel());
                    SOSModelList.add(new SOSModel());
                } else if (SOSModelList.size() == 1) {
                    SOSModelList.add(new SOSModel());
                    SOSModelList.add(new SOSModel());
                } else if (SOSModelList.size() == 2) {
                    SOSModelList.add(new SOSModel());
                }
            }

            intent.putExtra("SOSModelList", (Serializable) SOSModelList);
            intent.setClass(context, Command_SOSNumber_Activity.class);
            // The padded list is written back as JSON, so "CmdValue" matches the three rows the
            // SOS screen receives.
            sp.putString("CmdValue", new Gson().toJson(SOSModelList));
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0003")
                || commandList.get(position).code.equals("1012")
                || commandList.get(position).code.equals("0305")
                || commandList.get(position).code.equals("0307")
                || commandList.get(position).code.equals("1508")) {
            //时间间隔
            intent.setClass(context, Command_TimeInterval_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("1516")) {
            //文字推送
            intent.setClass(context, Command_TextPush_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("600001")
                || commandList.get(position).code.equals("600002")
                || commandList.get(position).code.equals("600004")
                || commandList.get(position).code.equals("600005")
                || commandList.get(position).code.equals("600006")
                || commandList.get(position).code.equals("600007")
                || commandList.get(position).code.equals("600008")
                || commandList.get(position).code.equals("600009")
                || commandList.get(position).code.equals("600010")
                || commandList.get(position).code.equals("600011")
                || commandList.get(position).code.equals("600012")
                || commandList.get(position).code.equals("600013")
                || commandList.get(position).code.equals("600016")
                || commandList.get(position).code.equals("600019")) {
            //久坐提醒
            if (commandList.get(position).code.equals("600019")) {
                // This check applies to code 600019 only. When the stored "FactoryModel" equals
                // the YCBST Bluetooth protocol type and YCBTClient reports no
                // "isHasBloodPressureCalibration" support, a toast is shown and no screen opens.
                // Other factory models skip the capability check.
                if(sp.getString("FactoryModel", "").equals(BluetoothUtils.BLEProtocolType.YCBST) &&
                    !YCBTClient.isSupportFunction("isHasBloodPressureCalibration")){
                    Toast.makeText(context, getString(R.string.App_DeviceNotSupport), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            intent.setClass(context, Command_Sedentary_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("600017")) {
            //拍照
            intent.setClass(context, CameraActivity.class);
            // Tags this launch with Mark set to "Setting" for CameraActivity.
            intent.putExtra("Mark","Setting");
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0009")
                || commandList.get(position).code.equals("9027")
                || commandList.get(position).code.equals("0084")
                || commandList.get(position).code.equals("0072")
                || commandList.get(position).code.equals("9027")
                || commandList.get(position).code.equals("9105")
                || commandList.get(position).code.equals("6001")
                || commandList.get(position).code.equals("9107")
                || commandList.get(position).code.equals("9108")) {
            //设置号码
            intent.setClass(context, Command_SetNumber_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0052")
                || commandList.get(position).code.equals("0056")
                || commandList.get(position).code.equals("0079")
                || commandList.get(position).code.equals("0087")) {
            //开关
            intent.setClass(context, Command_SetSwitch_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0114")) {
            //语言时区
            intent.setClass(context, Command_LanguageTimeZone_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("2815")) {
            //心率间隔
            List<HeartRateIntervalModel> HeartRateIntervalList = new ArrayList<>();
            // Only a non-empty value is parsed, and malformed JSON is caught and logged. In both
            // the empty case and the JsonSyntaxException case the list stays empty, so the size
            // check below adds one default entry.
            if (!commandList.get(position).cmd_value.equals("")) {
                try {
                    TypeToken<List<HeartRateIntervalModel>> typeToken = new TypeToken<List<HeartRateIntervalModel>>() {
                    };
                    HeartRateIntervalList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
            if (HeartRateIntervalList.size() == 0) {
                HeartRateIntervalList.add(new HeartRateIntervalModel());
            }
            intent.putExtra("HeartRateIntervalList", (Serializable) HeartRateIntervalList);
            intent.setClass(context, Command_HeartRateInterval_Activity.class);
            // "CmdValue" is rewritten so it matches the list actually passed, including any added
            // default.
            sp.putString("CmdValue", new Gson().toJson(HeartRateIntervalList));
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0125")) {
            //送花
            intent.setClass(context, Command_RewardSafflower_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0314")
                || commandList.get(position).code.equals("9999")) {
            //心率设置
            List<HeartRateSettingModel> HeartRateSettingList = new ArrayList<>();
            // An empty value gets one default HeartRateSettingModel. On a JsonSyntaxException the
            // list stays as the empty one created above, so the screen receives no rows. Unlike
            // the interval branch, "CmdValue" is not rewritten here.
            if (commandList.get(position).cmd_value.equals("")) {
                HeartRateSettingList.add(new HeartRateSettingModel());
            } else {
                try {
                    TypeToken<List<HeartRateSettingModel>> typeToken = new TypeToken<List<HeartRateSettingModel>>() {
                    };
                    HeartRateSettingList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("HeartRateSettingList", (Serializable) HeartRateSettingList);
            intent.setClass(context, Command_HeartRateSetting_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0120")) {
            //定位方式
            intent.setClass(context, Command_LocationType_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0078")
                || commandList.get(position).code.equals("1116")
                || commandList.get(position).code.equals("9109")) {
            //类型选择
            intent.putExtra("TypeStr", commandList.get(position).cmd_value);
            intent.setClass(context, TypeSelectActivity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("0133")
                || commandList.get(position).code.equals("1106")
                || commandList.get(position).code.equals("1315")
                || commandList.get(position).code.equals("0081")
                || commandList.get(position).code.equals("0304")
                || commandList.get(position).code.equals("0142")
                || commandList.get(position).code.equals("9016")) {
            //电话薄
            List<PhoneBookModel> PhoneBookList = new ArrayList<>();
            // An empty value passes an empty list to the phone book screen; otherwise the parsed
            // JSON is passed with no padding.
            if (commandList.get(position).cmd_value.equals("")) {
                //没有数据时，集合为空
            } else {
                TypeToken<List<PhoneBookModel>> typeToken = new TypeToken<List<PhoneBookModel>>() {
                };
                PhoneBookList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
            }
            intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
            intent.setClass(context, Command_PhoneBookList_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("4004")) {
            //课程表
            List<ClassScheduleModel> ClassScheduleList = new ArrayList<>();
            if (commandList.get(position).cmd_value.equals("")) {
                //没有数据时，创建默认集合：第0项为时间段，其余为七天
                for (int i = 0; i < 8; i++) {
                    if (i == 0) {
                        ClassScheduleModel model = new ClassScheduleModel();
                        model.Week = 0;
                        model.Subject = "08:00,09:00,10:00,11:00,14:00,15:00,16:00,17:00,18:00,19:00";
                        ClassScheduleList.add(model);
                    } else {
                        ClassScheduleModel model = new ClassScheduleModel();
                        model.Week = i;
                        model.Subject = "";
                        ClassScheduleList.add(model);
                    }
                }
            } else {
                TypeToken<List<ClassScheduleModel>> typeToken = new TypeToken<List<ClassScheduleModel>>() {
                };
                ClassScheduleList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
                // A stored schedule of exactly seven rows has no time-slot row, so the default
                // time row is inserted at index 0, giving eight. Lists of any other size are kept
                // unchanged.
                if (ClassScheduleList.size() == 7) {
                    ClassScheduleModel model = new ClassScheduleModel();
                    model.Week = 0;
                    model.Subject = "08:00,09:00,10:00,11:00,14:00,15:00,16:00,17:00,18:00,19:00";
                    ClassScheduleList.add(0, model);
                }
            }
        } else if (commandList.get(position).code.equals("0031")
                || commandList.get(position).code.equals("0039")
                || commandList.get(position).code.equals("0048")
                || commandList.get(position).code.equals("9012")
                || commandList.get(position).code.equals("9013")
                || commandList.get(position).code.equals("9015")
                || commandList.get(position).code.equals("9018")
                || commandList.get(position).code.equals("0011")
                || commandList.get(position).code.equals("9102")
                || commandList.get(position).code.equals("0010")
                || commandList.get(position).code.equals("600014")
                || commandList.get(position).code.equals("600015")) {
            //开始设置 关闭设置
            intent.setClass(context, Command_SetTips_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("1319")) {
            //家庭成员
            List<PhoneBookModel> PhoneBookList = new ArrayList<>();
            // Same padding as the SOS branch but with PhoneBookModel: an empty or short list is
            // filled up to three entries, and the padded list is saved back to "CmdValue".
            if (commandList.get(position).cmd_value.equals("")) {
                PhoneBookList.add(new PhoneBookModel());
                PhoneBookList.add(new PhoneBookModel());
                PhoneBookList.add(new PhoneBookModel());
            } else {
                TypeToken<List<PhoneBookModel>> typeToken = new TypeToken<List<PhoneBookModel>>() {
                };
                PhoneBookList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
                if (PhoneBookList.size() == 0) {
                    PhoneBookList.add(new PhoneBookModel());
                    PhoneBookList.add(new PhoneBookModel());
                    PhoneBookList.add(new PhoneBookModel());
                } else if (PhoneBookList.size() == 1) {
                    PhoneBookList.add(new PhoneBookModel());
                    PhoneBookList.add(new PhoneBookModel());
                } else if (PhoneBookList.size() == 2) {
                    PhoneBookList.add(new PhoneBookModel());
                }
            }
            intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
            intent.setClass(context, Command_FamilyNumber_Activity.class);
            sp.putString("CmdValue", new Gson().toJson(PhoneBookList));
            startActivity(intent);
        } else if (commandList.get(position).code.equals("9017")
                || commandList.get(position).code.equals("0116")
                || commandList.get(position).code.equals("0057")
                || commandList.get(position).code.equals("0146")
                || commandList.get(position).code.equals("0302")
                || commandList.get(position).code.equals("600003")) {
            //闹钟手表
            List<AlarmWatchesModel> AlarmWatchsList = new ArrayList<>();
            // An empty value passes an empty alarm list; otherwise the parsed list is passed
            // unpadded.
            if (!commandList.get(position).cmd_value.equals("")) {
                TypeToken<List<AlarmWatchesModel>> typeToken = new TypeToken<List<AlarmWatchesModel>>() {
                };
                AlarmWatchsList = new Gson().fromJson(commandList.get(position).cmd_value, typeToken.getType());
            }

            intent.putExtra("AlarmWatchsList", (Serializable) AlarmWatchsList);
            intent.setClass(context, Command_AlarmWatchList_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("9101")) {
            //APN设置
            intent.setClass(context, Command_APN_Activity.class);
            startActivity(intent);
        } else if (commandList.get(position).code.equals("9036")) {
            // Code 9036 opens no screen. It sends the command straight to the device through
            // DeviceListUtil, using the stored "ThirdUserName" as the value.
            deviceListUtil.sendCommand(commandList.get(position).code, sp.getString("ThirdUserName", ""));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 加载数据
     */
    public void getData(DeviceListModel.ItemsBean bean, DeviceModelListModel model) {
        // The isAdded guard skips all work while the fragment is detached, since getString and
        // context below need an attached fragment.
        if (isAdded()) {
            // There are three outcomes. Not logged in shows the login tip. Logged in without a
            // bound device, or with a null bean, shows the add-device view. Otherwise the command
            // list is requested for bean.imei.
            if (sp.getBoolean("IsLogin", false)) {
                // model is dereferenced before bean is checked, so model must not be null; a null
                // bean leads to the add-device view.
                if (model.is_bind && bean != null) {
                    progressActivity.showContent();
                    commandListRequestModel = new CommandListRequestModel();
                    commandListRequestModel.imei = bean.imei;
                    commandListRequestModel.user_id = userID;
                    NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {
                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            // On failure the list and the view are left unchanged.
                            if (!isVisible()) {
                                return;
                            }
                        }

                        @Override
                        public void onResponse(CommandListReturnModel returnModel, int id) {
                            // A response that arrives after the fragment is hidden is dropped, so
                            // the list is not changed off screen.
                            if (!isVisible()) {
                                return;
                            }
                            // Only code 1 replaces the list: it is cleared, the HomeFx entries are
                            // added, then the server items, so the local entries sit at the top. A
                            // null data field leaves just the local entries.
                            if (returnModel.code == 1) {
                                commandList.clear();
                                getHomeFx();
                                // Logs the same SDK capability flag that the 600019 branch of
                                // clickItem checks.
                                LogUtil.e("isHasBloodPressureCalibration=" + YCBTClient.isSupportFunction("isHasBloodPressureCalibration"));
                                if (returnModel.data != null)
                                    commandList.addAll(returnModel.data);
                                // The whole list was replaced, so every row is redrawn.
                                commandListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    progressActivity.showError(ContextCompat.getDrawable(context,
                            R.mipmap.tips_add_device), "", getString(R.string.HealthVC_PlaceAdd)
                            , getString(R.string.DeviceListVC_AddDevice), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The error view's button opens AddDviceActivity through the
                                    // Router helper.
                                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                                }
                            });
                }
            } else {
                progressActivity.showEmpty(ContextCompat.getDrawable(context,
                        R.mipmap.tips_login), "", getString(R.string.App_Tips_Login));
            }
        }
    }
}
