/*
 * Shows a daily health dashboard for one bound wearable: steps, an ECG strip with HRV, heart rate,
 * blood pressure, blood oxygen, temperature, respiration and sleep. getHealthData fetches the
 * newest values from the server. When Constant.IsGetLocalData is set, getLocalData overlays newer
 * readings from the local GreenDao store, and setView paints every widget from the one
 * healthInfoModle object. When the "IsShared" preference is true and "IsShare" is false, the
 * fragment also drives the Bluetooth link: it connects, syncs, and reloads health data once a sync
 * ends. The isRefresh flag is shared by pull-to-refresh, the event bus and the Bluetooth
 * callbacks. The host pushes the current device in through refreshDeviceInfo.
 */
package com.ixsazo.safe360.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briritia.bluetoothlibrary.model.BloodOxygenModel;
import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.DeviceInfoModel;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.RespirationRateModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.StepModel;
import com.briritia.bluetoothlibrary.model.TemperatureModel;
import com.briritia.bluetoothlibrary.utils.BluetoothCallBack;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.HealthInfoModle;
import com.ixsazo.safe360.model.HealthNewestReturnModel;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.service.UploadIntentService;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.ui.activity.CircleShareHealthActivity;
import com.ixsazo.safe360.ui.activity.DeviceInfoActivity;
import com.ixsazo.safe360.ui.activity.HealthHRVActivity;
import com.ixsazo.safe360.ui.activity.HealthNewActivity;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.ixsazo.safe360.ui.activity.SportListActivity;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.Cardiograph2View;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The test "IsShared true and IsShare false" recurs in several methods and marks the mode where
 * this phone talks to the device directly. In every other mode a pull-to-refresh only reloads
 * health data and the connection and battery badges are hidden.
 */
public class SportFragment extends XFragment {

    public static String TAG = "SportFragment";

    @BindView(R.id.electricity_tv)
    TextView electricity_tv;
    @BindView(R.id.electricity_iv)
    ImageView electricity_iv;
    @BindView(R.id.connect_tv)
    TextView connect_tv;
    @BindView(R.id.connect_iv)
    ImageView connect_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.header_img)
    CircleImageView header_img;
    @BindView(R.id.headerRelative)
    RelativeLayout headerRelative;
    @BindView(R.id.targetText)
    TextView targetText;
    @BindView(R.id.todayStepsText)
    TextView todayStepsText;
    @BindView(R.id.step_stv)
    SuperTextView step_stv;
    @BindView(R.id.stepValueText)
    TextView stepValueText;
    @BindView(R.id.timeValueText)
    TextView timeValueText;
    @BindView(R.id.distanceValueText)
    TextView distanceValueText;
    @BindView(R.id.caloriesValueText)
    TextView caloriesValueText;
    @BindView(R.id.hrv_stv)
    SuperTextView hrv_stv;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.cardiographRelativeLayout)
    RelativeLayout cardiographRelativeLayout;
    @BindView(R.id.heartrateValue)
    TextView heartrateValue;
    @BindView(R.id.heartrateTime)
    TextView heartrateTime;
    @BindView(R.id.heartrate_stv)
    SuperTextView heartrate_stv;
    @BindView(R.id.bloodPressureValueText)
    TextView bloodPressureValueText;
    @BindView(R.id.bloodPressureTime)
    TextView bloodPressureTime;
    @BindView(R.id.bloodpressure_stv)
    SuperTextView bloodpressure_stv;
    @BindView(R.id.bloodOxygenValue)
    TextView bloodOxygenValue;
    @BindView(R.id.bloodOxygenTime)
    TextView bloodOxygenTime;
    @BindView(R.id.bloodOxygen_stv)
    SuperTextView bloodOxygen_stv;
    @BindView(R.id.temperatureValueText)
    TextView temperatureValueText;
    @BindView(R.id.temperatureTime)
    TextView temperatureTime;
    @BindView(R.id.temperature_stv)
    SuperTextView temperature_stv;
    @BindView(R.id.respirationRateValueText)
    TextView respirationRateValueText;
    @BindView(R.id.respirationRateTime)
    TextView respirationRateTime;
    @BindView(R.id.respirationRate_stv)
    SuperTextView respirationRate_stv;
    @BindView(R.id.sleepValue)
    TextView sleepValue;
    @BindView(R.id.sleepTime)
    TextView sleepTime;
    @BindView(R.id.sleep_stv)
    SuperTextView sleep_stv;

    @BindView(R.id.springView)
    SpringView springView;

    /**
     * Preferences holding the mode flags and the user IDs that most methods read on each call.
     */
    private SharedPref sp;
    /**
     * Shown by getBleData while a sync runs. The Bluetooth callbacks end it with a success text, a
     * failure text or a plain hide.
     */
    private ProgressView progressView;//菊花条
    private Subscription busSubscription;

    /**
     * Set once in init: the shared user's ID when viewing a shared account, otherwise the
     * signed-in user's. It is -1 when the key is absent. It is used for local-store queries, the
     * server health request and the Bluetooth sync.
     */
    private Integer userID ;
    /**
     * Starts as an empty bean rather than null, so the first refreshDeviceInfo call from initData
     * takes the non-null paths. Null means no bound device and switches the header, target and
     * badges to their defaults.
     */
    public DeviceListModel.ItemsBean deviceModel = new DeviceListModel.ItemsBean();//设备信息
    public DeviceModelListModel deviceModelModel=new DeviceModelListModel();//设备模型
    /**
     * The device key used for every local-store query. refreshDeviceInfo compares it with the
     * incoming imei to tell a reconnect from a device switch; because it starts empty, the first
     * real device counts as a switch.
     */
    public String currentMac="";//当前设备mac
    /**
     * Only the device-info callback writes this. setView shows it only while connected and shows
     * 0% otherwise.
     */
    private Integer battery = 0;//当前设备电量
    /**
     * The avatar URL most recently handed to Glide, so updateHealthView reloads the image only
     * when the URL changes.
     */
    private String currentHeadImageStr ="";//当前设备头像
    /**
     * Recomputed at the start of each getHealthData. getLocalData uses it as both the start and
     * end date of its queries, so it must run after getHealthData has set it.
     */
    private String todayDate = "";//获取系统当前日期

    /**
     * No presenter is used; all work is done directly in this fragment.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }

    /**
     * Reads the user ID once here, so a later change to the sharing preferences is not seen by
     * this instance.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);

        progressView = new ProgressView(context,false);

        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));

        // "IsShare" selects the shared account's ID; otherwise the signed-in user's ID is used.
        if (sp.getBoolean("IsShare", false)) {
            userID= sp.getInt("UserIdShare", -1);
        }else {
            userID= sp.getInt("UserId", -1);
        }
    }

    @Override
    public void initListener() {
        // The Bluetooth callback is registered only in the direct-device mode, and that mode is
        // checked only when this runs.
        if (sp.getBoolean("IsShared", false) && !sp.getBoolean("IsShare", false)) {
            BluetoothUtils.getInstanse().callBack(new BluetoothCallBack(){
                @Override
                public void onResponseConnect(final Integer connectCode) {
                    // A callback can arrive after the fragment has left its activity. With no
                    // activity there is no way to post to the UI thread, so the event is dropped.
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "connectCode=" + connectCode);
                            // On ReadWriteOK a sync starts only if none is pending, and setting
                            // isRefresh afterwards blocks a second sync from a repeated callback.
                            // Passing false lets getBleData take the command-list path when the
                            // device is configured for it.
                            if (connectCode == BluetoothUtils.BLEState.ReadWriteOK) {
                                if (!isRefresh) {
                                    getBleData(false);
                                    isRefresh = true;
                                }
                            } else {
                                // Any other connect state means no sync can be in progress, so the
                                // spinner is hidden.
                                progressView.hide();
                            }

                            // Repaints on every state change so the connection and battery badges
                            // follow the link.
                            setView();
                        }
                    });

                    super.onResponseConnect(connectCode);
                }

                @Override
                public void onResponseDeviceInfo(final DeviceInfoModel deviceInfoModel) {
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stored for setView, which shows it only while the link is at least
                            // Connected.
                            battery = deviceInfoModel.battery;

                            setView();
                        }
                    });
                    super.onResponseDeviceInfo(deviceInfoModel);
                }

                @Override
                public void onResponseRefresh() {
                    // Like the connect and device-info callbacks, these two return early when
                    // getActivity() is null.
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresher is stopped and the success text shown only when this
                            // fragment started the sync. Health data is reloaded in either case so
                            // freshly synced readings appear.
                            if (isRefresh) {
                                isRefresh = false;
                                springView.onFinishFreshAndLoad();
                                progressView.success(getString(R.string.Bluetooth_DataSyncingEnd));
                            }

                            getHealthData();
                        }
                    });

                    super.onResponseRefresh();
                }

                @Override
                public void onResponseRefreshFail() {
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed sync always clears the pending flag, so the next connect or
                            // pull can start a new one.
                            isRefresh = false;
                            springView.onFinishFreshAndLoad();
                            progressView.success(getString(R.string.Bluetooth_DataSyncingFail));
                        }
                    });

                    super.onResponseRefreshFail();
                }
            });
        }


        // Bus events with flag 8 start an upload-only sync, but only while the fragment is added
        // and visible. The work is posted to the UI thread because getBleData touches the spinner
        // and the refresher.
        busSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent event) {
                LogUtil.e(TAG, "MessageUnreadEvent=" + event.getFlag());
                if (isAdded() && isVisible()) {
                    if (event.getFlag() == 8) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isRefresh = true;
                                getBleData(true);
                            }
                        });
                    }
                }
            }
        });

        // Pull-to-refresh in direct-device mode, traced: with a device but no link, it connects
        // with isRefresh false so the ReadWriteOK callback starts a full sync. With a live link it
        // starts an upload-only sync at once. With no device, getBleData stops the refresher
        // immediately.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (ToolsClass.checkBluetoothValid(context, true)) {
                    if (sp.getBoolean("IsShared", false) && !sp.getBoolean("IsShare", false)) {
                        if (deviceModel != null && BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
                            isRefresh=false;
                            BluetoothUtils.getInstanse().connect(deviceModel.imei, deviceModel.factory_model);
                        } else {
                            isRefresh=true;
                            getBleData(true);
                        }
                    }else{
                        // In the other modes a pull reloads server and local data only.
                        getHealthData();
                    }
                }
            }

            @Override
            public void onLoadmore() {

            }
        });

        // The tip icon is handled by whichever of the two known host activities holds the
        // fragment; any other host ignores the tap.
        heartrate_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener(){
            @Override
            public void onClickListener(ImageView imageview) {
                if (getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).heartRateTips(1);
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(1);
                }
            }
        });

        bloodpressure_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageview) {
                if (getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).bloodPressureTips();
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).bloodPressureTips();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replays the stored device through refreshDeviceInfo now that the views exist, including
        // a device pushed in before the fragment was added.
        refreshDeviceInfo(deviceModel,deviceModelModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from reaching a fragment whose views are gone.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    /**
     * The hrv_time of the ECG strip last drawn; setView rebuilds the strip only when
     * healthInfoModle.hrv_time differs from it.
     */
    private long hrvTime = 0;
    /**
     * True while a sync this fragment asked for is pending. onResponseRefresh and
     * onResponseRefreshFail clear it.
     */
    private Boolean isRefresh=false;

    /**
     * 刷新当前设备信息
     * @param deviceModel 当前设备信息
     * @param deviceModelModel 当前设备模型信息
     */
    public void refreshDeviceInfo(DeviceListModel.ItemsBean deviceModel, DeviceModelListModel deviceModelModel) {
        LogUtil.e("SportFragment refreshDeviceInfo:isAdded()" + isAdded());
        this.deviceModel =deviceModel;
        this.deviceModelModel=deviceModelModel;
        // While the fragment is not added, only the fields are stored; initData later applies
        // them.
        if (isAdded()) {
            if (deviceModel != null) {
                if (sp.getBoolean("IsShared", false) && !sp.getBoolean("IsShare", false)) {
                    // Same device: reconnect only when the link is below Connected and the user
                    // is_leader.
                    if (currentMac.equals(this.deviceModel.imei)) {
                        if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected  && this.deviceModel.is_leader) {
                            BluetoothUtils.getInstanse().connect(this.deviceModel.imei, this.deviceModel.factory_model);
                        }
                    }else {
                        // A different device gets a fresh health object. getLocalData only
                        // overwrites fields with newer local readings and the server call may
                        // fail, so without this the previous device's values could stay on screen.
                        healthInfoModle = new HealthInfoModle();

                        // Drops the old device's link before connecting to the new one.
                        if(BluetoothUtils.getInstanse().getConnectCode() >= BluetoothUtils.BLEState.Connected){
                            BluetoothUtils.getInstanse().disConnect();
                        }
                        if (this.deviceModel.is_leader){
                            //不相同
                            BluetoothUtils.getInstanse().connect(this.deviceModel.imei, this.deviceModel.factory_model);
                        }
                    }
                }

                // Recorded in every mode because the local-store queries are keyed by it.
                currentMac = this.deviceModel.imei;// 赋值新的Mac
            }

            // Header first, then the data reload, which also repaints the badges through setView.
            updateHealthView();
            getHealthData();
        }
    }

    /**
     * 获取当前设备数据
     * @param isOnlyUpload 只上传数据
     */
    public void getBleData(boolean isOnlyUpload) {
        // A sync needs a device and a link at ReadWriteOK. Otherwise the refresher is stopped so a
        // pull does not hang.
        if (deviceModel != null && BluetoothUtils.getInstanse().getConnectCode() >= BluetoothUtils.BLEState.ReadWriteOK) {
            progressView.show(getString(R.string.Bluetooth_DataSyncing));//正在同步数据
            // A full sync with configure_sync equal to 1 first asks the server for a command list.
            // Code 1 hands the list as JSON to UploadIntentService instead of syncing here. A
            // failed call or any other code falls back to the plain sync.
            if (isOnlyUpload ||deviceModel.configure_sync != 1) {// 只上传 或者 没有配置获取指令
                BluetoothUtils.getInstanse().getDate(deviceModel.factory_model, userID, deviceModel.imei, deviceModelModel.id);
            } else {
                CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
                // This request takes the serial number and user ID from preferences, not from
                // deviceModel or userID; the user ID defaults to 0.
                commandListRequestModel.imei = sp.getString("SerialNumber", "");
                commandListRequestModel.user_id =sp.getInt("UserId",0);
                NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {

                    @Override
                    public void onFail(Call call, Exception e,int id) {
                        BluetoothUtils.getInstanse().getDate(deviceModel.factory_model, userID, deviceModel.imei, deviceModelModel.id);
                    }

                    @Override
                    public void onResponse(final CommandListReturnModel response,int id) {
                        if (response.code == 1) {
                            UploadIntentService.Setting_Command(getContext(), new Gson().toJson(response.data));
                        } else {
                            BluetoothUtils.getInstanse().getDate(deviceModel.factory_model, userID, deviceModel.imei, deviceModelModel.id);
                        }
                    }
                });
            }
        }else {
            springView.onFinishFreshAndLoad();
        }
    }

    /**
     * 获取今天健康数据
     */
    public void getHealthData(){

        todayDate = ToolsClass.dateFormat.format(new Date());//获取系统当前日期

        //获取本地 今日数据
        if(Constant.IsGetLocalData) {
            getLocalData();
        }

        //获取远程数据
        LogUtil.e(TAG, "getHealthData");
        // The server is asked by user and device-model ID, not by the device's imei.
        HealthRequestModel healthRequestModel = new HealthRequestModel();
        healthRequestModel.user_id =userID;
        healthRequestModel.device_model_id =deviceModelModel.id;
        NetApi.HealthNewest(healthRequestModel, new JsonCallback<HealthNewestReturnModel>() {
            @Override
            public void onFail(Call call, Exception e,int id) {
                // The answer can arrive after the fragment is hidden or its view is gone, so
                // nothing is touched then.
                if (!isVisible()) {
                    return;
                }
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(final HealthNewestReturnModel response,int id) {
                if (!isVisible()) {
                    return;
                }
                springView.onFinishFreshAndLoad();
                if (response.code == 1) {
                    // The response replaces the whole object, which discards any earlier local
                    // merge, so the merge is repeated; getLocalData ends by calling setView.
                    healthInfoModle = response.data;
                    if(Constant.IsGetLocalData) {
                        getLocalData();
                    }else{
                        setView();
                    }
                }
            }
        });
    }

    /**
     * 获取本地今天数据
     */
    public void getLocalData(){

        // Overlays today's local readings on healthInfoModle for the current device and user.
        // Point readings replace server values only when strictly newer, steps replace them
        // whenever non-zero, and sleep is summed over all records. setView is always called at the
        // end.
        LogUtil.e(TAG, "getLocalData");

        //获取今天步数
        StepModel stepModel = GreenDaoManager.getInstance(context).GetSteps(currentMac, userID, deviceModelModel.id, todayDate);
        // Steps use no time test: any non-zero local count wins, and a zero count keeps the
        // server's step, distance and calories.
        if (stepModel.step > 0) {
            healthInfoModle.step = stepModel.step;
            healthInfoModle.distances = stepModel.distance;
            healthInfoModle.calories = stepModel.calories;
        }

        //获取今天心率
        HeartRateModel heartRateModel = GreenDaoManager.getInstance(context).GetHeartRateModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        // A record with an empty date is treated as no reading and leaves the server value in
        // place.
        if (!TextUtils.isEmpty(heartRateModel.dateStr)) {
            // The local date is converted to the same long time scale as heart_rate_time. For
            // example, a server time of 0 (no reading) loses to any dated local reading, while an
            // equal time keeps the server value.
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(heartRateModel.dateStr))>healthInfoModle.heart_rate_time){
                healthInfoModle.heart_rate = heartRateModel.heartRate;
                healthInfoModle.heart_rate_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(heartRateModel.dateStr));
            }
        }

        //获取今天血压
        BloodPressureModel bloodPressureModel = GreenDaoManager.getInstance(context).GetBloodPressureModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        if (!TextUtils.isEmpty(bloodPressureModel.dateStr)) {
            // Systolic, diastolic and the time are replaced together, so the pair always comes
            // from one source.
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodPressureModel.dateStr))>healthInfoModle.blood_pressure_time){
                healthInfoModle.diastolic_pressure = bloodPressureModel.diastolicPressure;
                healthInfoModle.systolic_pressure = bloodPressureModel.systolicPressure;
                healthInfoModle.blood_pressure_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodPressureModel.dateStr));
            }
        }

        //获取今天血氧
        BloodOxygenModel bloodOxygenModel = GreenDaoManager.getInstance(context).GetBloodOxygenModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        if (!TextUtils.isEmpty(bloodOxygenModel.dateStr)) {
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodOxygenModel.dateStr))>healthInfoModle.oxygen_time){
                healthInfoModle.oxygen = bloodOxygenModel.bloodOxygen;
                healthInfoModle.oxygen_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodOxygenModel.dateStr));
            }
        }

        //获取今天体温
        TemperatureModel temperatureModel = GreenDaoManager.getInstance(context).GetTemperatureModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        if (!TextUtils.isEmpty(temperatureModel.dateStr)) {
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(temperatureModel.dateStr))>healthInfoModle.temperature_time){
                healthInfoModle.temperature = temperatureModel.temperature;
                healthInfoModle.temperature_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(temperatureModel.dateStr));
            }
        }

        //获取今天呼吸
        RespirationRateModel respirationRateModel = GreenDaoManager.getInstance(context).GetRespirationRateModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        if (!TextUtils.isEmpty(respirationRateModel.dateStr)) {
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(respirationRateModel.dateStr))>healthInfoModle.breathing_time){
                healthInfoModle.breathing = respirationRateModel.respirationRate;
                healthInfoModle.breathing_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(respirationRateModel.dateStr));
            }
        }

        //获取今天HRV
        HRVModel hrvModel = GreenDaoManager.getInstance(context).GetHRVModelNews(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        if (!TextUtils.isEmpty(hrvModel.date)) {
            // HRV reads its time from the date field and also copies the raw data string. setView
            // parses that string into the ECG strip and redraws when hrv_time changes.
            if (ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(hrvModel.date))>healthInfoModle.hrv_time){
                healthInfoModle.hrv = hrvModel.hrv;
                healthInfoModle.data = hrvModel.data;
                healthInfoModle.hrv_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(hrvModel.date));
            }
        }

        //获取今天睡眠
        List<SleepModel> list =  GreenDaoManager.getInstance(context).GetSleepModel(currentMac,userID, deviceModelModel.id,todayDate,todayDate);
        // An empty list keeps the server's sleep values. Otherwise the period runs from the first
        // record's start to the last record's end. For example, two records with deep totals 90
        // and 60 give deep_sleep_total 150.
        if (list.size() >0) {
            int index = 0;
            int deep_sleep_total =0;
            int deep_sleep_count =0;
            int light_sleep_total =0;
            int light_sleep_count =0;

            for (SleepModel model :list) {
                if (index ==0) {
                    healthInfoModle.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(model.startTime));
                }
                healthInfoModle.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(model.endTime));
                deep_sleep_total +=model.deepSleepTotal;
                deep_sleep_count +=model.deepSleepCount;

                light_sleep_total +=model.lightSleepTotal;
                light_sleep_count +=model.lightSleepCount;
                index++;
            }

            // The sums replace the server totals outright rather than adding to them.
            healthInfoModle.deep_sleep_total= deep_sleep_total;
            healthInfoModle.deep_sleep_count= deep_sleep_count;

            healthInfoModle.light_sleep_total= light_sleep_total;
            healthInfoModle.light_sleep_count= light_sleep_count;
        }

        setView();
    }

    /**
     * The single source setView paints from. It is replaced wholesale by a successful server
     * response or on a device switch, and patched by getLocalData.
     */
    public HealthInfoModle healthInfoModle =new HealthInfoModle();

    public void setView(){
        // Does nothing while hidden or before the view exists; the next data load or Bluetooth
        // callback repaints.
        if(!isVisible()){
            return;
        }
        if(deviceModel!=null){
            // A goal of zero or less shows the default target of 10000.
            if (deviceModel.sport_goal>0){
                targetText.setText(getResources().getString(R.string.HealthVC_Target) +deviceModel.sport_goal);
            }else{
                targetText.setText(getResources().getString(R.string.HealthVC_Target) + "10000");
            }

            // The connection and battery badges appear only in direct-device mode.
            if (sp.getBoolean("IsShared", false) && !sp.getBoolean("IsShare", false)) {

                connect_iv.setVisibility(View.VISIBLE);
                connect_tv.setVisibility(View.VISIBLE);
                electricity_iv.setVisibility(View.VISIBLE);
                electricity_tv.setVisibility(View.VISIBLE);

                // Connected or any later state counts as linked; the battery icon is chosen from
                // the stored percentage.
                if (BluetoothUtils.getInstanse().getConnectCode() >= BluetoothUtils.BLEState.Connected) {

                    connect_iv.setImageResource(R.mipmap.connect);
                    connect_tv.setText(getString(R.string.Bluetooth_Connected));
                    connect_tv.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));

                    electricity_iv.setImageResource(new CaseData().returnBattryIconID_Home(battery));
                    electricity_tv.setText(battery + "%");
                    electricity_tv.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
                } else {
                    connect_iv.setImageResource(R.mipmap.connect_off);
                    connect_tv.setText(getString(R.string.Bluetooth_Disconnected));
                    connect_tv.setTextColor(ContextCompat.getColor(context,R.color.color_text_gray));

                    // While unlinked the battery is shown as 0% with the zero icon, whatever value
                    // was last reported.
                    electricity_iv.setImageResource(new CaseData().returnBattryIconID_Home(0));
                    electricity_tv.setText(0 + "%");
                    electricity_tv.setTextColor(ContextCompat.getColor(context,R.color.color_text_gray));
                }
            }else {
                connect_iv.setVisibility(View.GONE);
                connect_tv.setVisibility(View.GONE);
                electricity_iv.setVisibility(View.GONE);
                electricity_tv.setVisibility(View.GONE);
            }

        }else {
            targetText.setText(getResources().getString(R.string.HealthVC_Target) + "10000");

            connect_iv.setVisibility(View.GONE);
            connect_tv.setVisibility(View.GONE);
            electricity_iv.setVisibility(View.GONE);
            electricity_tv.setVisibility(View.GONE);
        }

        todayStepsText.setText(healthInfoModle.step + "");
        // Scaled by 0.001 and formatted to two decimals: 1234 becomes 1.234 before formatting.
        distanceValueText.setText("" + ToolsClass.formatDouble(2, healthInfoModle.distances*0.001));
        // The cast truncates, so 87.9 calories shows as 87.
        caloriesValueText.setText(((int)healthInfoModle.calories) + "");

        step_stv.setLeftString(context.getString(R.string.HealthVC_Step)+": "+ " " + healthInfoModle.step + " " + context.getString(R.string.App_StepUnit) + "  " + ToolsClass.formatDouble(2, healthInfoModle.distances*0.001) + " " + context.getString(R.string.App_DistanceUnit) + "  " + ((int)healthInfoModle.calories)
                + " " + context.getString(R.string.App_CalUnit));

        stepValueText.setText(healthInfoModle.step + " " + context.getString(R.string.App_StepUnit));

        // A time of 0 means no reading and shows an empty time string; the same rule applies to
        // each metric below.
        String sleepTimeStr2 = healthInfoModle.hrv_time==0?"": ToolsClass.getStringToCal(healthInfoModle.hrv_time);
        hrv_stv.setLeftString(getString(R.string.HealthVC_ECG));
        hrv_stv.setCenterString(context.getString(R.string.HealthVC_HRV)+": "+healthInfoModle.hrv);
        hrv_stv.setRightString(sleepTimeStr2);

        // A parse error is swallowed, and ecgList then keeps whatever it held before.
        try {
            //json字符串转换成列表
            ecgList = new Gson().fromJson(healthInfoModle.data,  new TypeToken<List<Integer>>(){}.getType());
        } catch (Exception e) {
        }

        // A null or empty list hides the strip. The strip is rebuilt only for a new HRV time, so
        // repeated repaints keep the drawn view and its scroll position.
        if (ecgList!=null&&ecgList.size() > 0) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            if (hrvTime != healthInfoModle.hrv_time) {
                hrvTime = healthInfoModle.hrv_time;
                addCardiograph2View();
            }
        } else {
            horizontalScrollView.setVisibility(View.GONE);
        }

        String sleepTimeStr3 = healthInfoModle.heart_rate_time==0?"":ToolsClass.getStringToCal(healthInfoModle.heart_rate_time);
        heartrate_stv.setLeftTopString(context.getString(R.string.HealthVC_Heatrate)+": "+healthInfoModle.heart_rate +" "+this.getString(R.string.App_HeartrateUnit));
        heartrate_stv.setLeftBottomString(sleepTimeStr3);

        heartrateValue.setText(healthInfoModle.heart_rate+" "+this.getString(R.string.App_HeartrateUnit));
        // Each space in the formatted time becomes a line break for the compact value card.
        heartrateTime.setText(sleepTimeStr3.replace(" ","\n"));

        String sleepTimeStr4 = healthInfoModle.blood_pressure_time==0?"":ToolsClass.getStringToCal(healthInfoModle.blood_pressure_time);
        bloodpressure_stv.setLeftTopString(context.getString(R.string.HealthVC_BloodPressure)+": "+healthInfoModle.systolic_pressure +"/" + healthInfoModle.diastolic_pressure + " " + this.getString(R.string.App_BPUnit));
        bloodpressure_stv.setLeftBottomString(sleepTimeStr4);

        bloodPressureValueText.setText(healthInfoModle.systolic_pressure + "/" + healthInfoModle.diastolic_pressure + " " + this.getString(R.string.App_BPUnit));
        bloodPressureTime.setText(sleepTimeStr4.replace(" ","\n"));

        String sleepTimeStr5 = healthInfoModle.oxygen_time==0?"":ToolsClass.getStringToCal(healthInfoModle.oxygen_time);
        bloodOxygen_stv.setLeftTopString(context.getString(R.string.HealthVC_SPO2H)+": "+healthInfoModle.oxygen +" " + this.getString(R.string.App_BloodOxygenUnit));
        bloodOxygen_stv.setLeftBottomString(sleepTimeStr5);

        bloodOxygenValue.setText(healthInfoModle.oxygen + " " + this.getString(R.string.App_BloodOxygenUnit));
        bloodOxygenTime.setText(sleepTimeStr5.replace(" ","\n"));

        String sleepTimeStr6 = healthInfoModle.temperature_time==0?"":ToolsClass.getStringToCal(healthInfoModle.temperature_time);

        temperature_stv.setLeftTopString(context.getString(R.string.HealthVC_Temperature)+": "+healthInfoModle.temperature +" "+ this.getString(R.string.App_TemperatureUnit));

        temperature_stv.setLeftBottomString(sleepTimeStr6);

        temperatureValueText.setText(healthInfoModle.temperature + " " + this.getString(R.string.App_TemperatureUnit));
        temperatureTime.setText(sleepTimeStr6.replace(" ","\n"));

        String sleepTimeStr7 = healthInfoModle.breathing_time==0?"":ToolsClass.getStringToCal(healthInfoModle.breathing_time);
        respirationRate_stv.setLeftTopString(context.getString(R.string.HealthVC_RR)+": "+healthInfoModle.breathing +" " + this.getString(R.string.App_RespirationRateUnit));
        respirationRate_stv.setLeftBottomString(sleepTimeStr7);

        respirationRateValueText.setText(healthInfoModle.breathing + " " + this.getString(R.string.App_RespirationRateUnit));
        respirationRateTime.setText(sleepTimeStr7.replace(" ","\n"));

        String start_time = healthInfoModle.start_time==0?"":ToolsClass.getStringToCal(healthInfoModle.start_time);
        String end_time = healthInfoModle.end_time==0?"":ToolsClass.getStringToCal(healthInfoModle.end_time);
        // The totals are divided by 60 and labelled in hours, so they are treated as minutes: deep
        // 90 plus light 60 gives 150, shown as 2.5.
        sleep_stv.setLeftString(context.getString(R.string.HealthVC_Sleep)+": "+ToolsClass.formatDouble(1, (healthInfoModle.deep_sleep_total +healthInfoModle.light_sleep_total)/60.0) + " " + this.getString(R.string.App_Hour) + " "+ context.getString(R.string.HealthVC_DeepSleep)+": "+ToolsClass.formatDouble(1, healthInfoModle.deep_sleep_total/60.0) + " " + this.getString(R.string.App_Hour) + " "+ context.getString(R.string.HealthVC_LightSleep)+": "+ToolsClass.formatDouble(1, healthInfoModle.light_sleep_total/60.0) + " " + this.getString(R.string.App_Hour));
        sleep_stv.setLeftBottomString(start_time);

        sleepValue.setText(this.getString(R.string.HealthVC_Sleep) + ": " + ToolsClass.formatDouble(1, (healthInfoModle.deep_sleep_total+healthInfoModle.light_sleep_total) / 60.0) + " " + this.getString(R.string.App_Hour));

    }

    /**
     * The ECG samples last parsed from healthInfoModle.data; they persist between repaints.
     */
    private List<Integer> ecgList = new ArrayList<Integer>();//HRV心电数据

    /**
     * Downsamples ecgList for drawing. Every index divisible by 57 clears the accumulator and is
     * itself skipped. Otherwise each sample divided by 40 is added, and at every index divisible
     * by 3 the sum divided by 3 is emitted and cleared. Indices 55 and 56 of each block are
     * therefore dropped, so each full 57-sample block yields 18 points, and 114 samples give 36.
     */
    private void addCardiograph2View() {
        List<Integer> ecgList2 = new ArrayList<Integer>();
        int ecg = 0;
        for (int i = 0; i < ecgList.size(); i++) {
            if (i%57 == 0) {
                ecg = 0;
            }else {
                // Integer division happens per sample before summing, so each sample loses its
                // remainder: 79/40 adds 1.
                ecg +=ecgList.get(i)/40;
                if (i != 0 &&  i%3 ==0) {
                    ecgList2.add(ecg/3);
                    ecg = 0;
                }
            }
        }

        // Clears the previous strip before adding the new one.
        cardiographRelativeLayout.removeAllViews();
        Cardiograph2View cardiograph2View = new Cardiograph2View(context);
        cardiograph2View.setDatas(ecgList2, false);

        // Each point takes one density unit, so 36 points at density 2.0 give a 72-pixel-wide
        // view.
        final float factor =this.getResources().getDisplayMetrics().density;//Pixels each sample
        int width = (int) (cardiograph2View.getDatas().size() * factor);
        cardiograph2View.make(width);
        cardiograph2View.invalidate();
        RelativeLayout.LayoutParams lpRelativeParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        cardiographRelativeLayout.addView(cardiograph2View, lpRelativeParams);

        // Posted so it runs after the new child is laid out and getWidth reflects it. The scroll
        // then moves to half that width, near the middle of the trace.
        cardiographRelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "cardiographRelativeLayout.getWidth()=" + cardiographRelativeLayout.getWidth());
                horizontalScrollView.smoothScrollTo(cardiographRelativeLayout.getWidth() / 2, 0);
            }
        });
    }

    /**
     * 刷新顶部 信息
     */
    public void updateHealthView() {
        if (deviceModel != null  ) {
            // Reloads the avatar only when its URL changed; a failed load shows the default head
            // icon.
            if (!currentHeadImageStr.equals(deviceModel.avatar)) {
                currentHeadImageStr = deviceModel.avatar;

                // The cast requires the fragment's context to be an Activity.
                Glide.with((Activity)context)
                        .load(deviceModel.avatar)
                        .error(R.mipmap.head_default_icon).into(header_img);
            }
            // An empty nickname falls back to the imei.
            if (!TextUtils.isEmpty(deviceModel.nickname)) {
                name_tv.setText(deviceModel.nickname);
            } else {
                name_tv.setText(deviceModel.imei);
            }
        } else {
            // With no device, the header shows the default icon and the not-bound text.
            header_img.setImageResource(R.mipmap.head_default_icon);
            name_tv.setText(this.getString(R.string.App_NoBinding));
        }
    }

    @OnClick({R.id.headerRelative, R.id.sport_stv, R.id.sportConstraint, R.id.hrv_stv, R.id.horizontalScrollView, R.id.cardiographRelativeLayout, R.id.hrvLinear,
            R.id.step_stv, R.id.stepConstraint, R.id.heartrate_stv, R.id.heartrateConstraint, R.id.bloodpressure_stv, R.id.bloodPressureConstraint, R.id.bloodOxygen_stv, R.id.bloodOxygenConstraint,
            R.id.temperature_stv, R.id.temperatureConstraint, R.id.sleep_stv, R.id.sleepConstraint, R.id.heartRateTips, R.id.bloodPressureTips, R.id.bloodOxygenTips, R.id.temperatureTips,
            R.id.respirationRate_stv, R.id.respirationRateConstraint, R.id.respirationRateTips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerRelative:
                // With no device, a viewer of a shared account sees a not-bound message and
                // everyone else is sent to add a device. With a device, its info screen opens with
                // its ID and serial number.
                if (deviceModel == null) {
                    if (sp.getBoolean("IsShare", false)) {
                        progressView.failed(getString(R.string.App_NoBinding));
                    }else {
                        Router.newIntent(context).to(AddDviceActivity.class).launch();
                    }
                } else {
                    Router.newIntent(context)
                            .to(DeviceInfoActivity.class)
                            .putInt("Id", deviceModel.device_id)
                            .putString("SerialNumber", deviceModel.imei)
                            .putInt("DeviceInfoFormMark", DeviceInfoActivity.NORMAL_DEVICE)
                            .launch();
                }
                break;
            case R.id.sport_stv:
            case R.id.sportConstraint:
                if (deviceModel != null) {
                    // With no device, the sport list opens with ID -1 and an empty serial number.
                    Router.newIntent(context).to(SportListActivity.class).putInt("Id", deviceModel.device_id).putString("SerialNumber", deviceModel.imei).launch();
                } else {
                    Router.newIntent(context).to(SportListActivity.class).putInt("Id", -1).putString("SerialNumber", "").launch();
                }
                break;
            case R.id.hrv_stv:
            case R.id.horizontalScrollView:
            case R.id.cardiographRelativeLayout:
            case R.id.hrvLinear: {
                // A shared account or no device opens the generic detail screen in "HRV" mode with
                // ID -1. Otherwise the device's ECG test screen opens.
                if (sp.getBoolean("IsShare", false) || deviceModel == null) {
                    Router.newIntent(context).to(HealthNewActivity.class).putInt("Id", -1).putString("SerialNumber", "").putString("Title", getString(R.string.HealthVC_ECG)).putString("Mark", "HRV").launch();
                }else{
                    Router.newIntent(context).to(HealthHRVActivity.class).putInt("Id", deviceModel.device_id).putString("SerialNumber", deviceModel.imei).putString("Title", getString(R.string.HealthVC_ECG_TEST)).putString("Mark", "Test").launch();
                }
            }
            break;
            case R.id.step_stv:
            // The detail screens opened from here get only a title and a Mark key, no device
            // extras.
            case R.id.stepConstraint: {
                //跳转至每日详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Step)).putString("Mark", "Step").launch();
            }
            break;
            case R.id.heartrate_stv:
            case R.id.heartrateConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Heatrate)).putString("Mark", "HeartRate").launch();
            }
            break;
            case R.id.bloodpressure_stv:
            case R.id.bloodPressureConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_BloodPressure)).putString("Mark", "BloodPressure").launch();
            }
            break;
            case R.id.bloodOxygen_stv:
            case R.id.bloodOxygenConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_SPO2H)).putString("Mark", "BloodOxygen").launch();
            }
            break;
            case R.id.temperature_stv:
            case R.id.temperatureConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Temperature)).putString("Mark", "Temperature").launch();
            }
            break;
            case R.id.respirationRate_stv:
            case R.id.respirationRateConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_RR)).putString("Mark", "RespirationRate").launch();
            }
            break;
            case R.id.sleep_stv:
            case R.id.sleepConstraint: {
                //跳转至详情
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Sleep)).putString("Mark", "Sleep").launch();
            }
            break;

            // The tip taps pass 1 to 4 to the host's heartRateTips as shown, except blood
            // pressure, which has its own method; other hosts ignore them.
            case R.id.heartRateTips: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(1);
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(1);
                }
            }
            break;
            case R.id.bloodPressureTips: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).bloodPressureTips();
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).bloodPressureTips();
                }
            }
            break;
            case R.id.bloodOxygenTips: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(2);
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(2);
                }
            }
            break;
            case R.id.temperatureTips: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(3);
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(3);
                }
            }
            break;
            case R.id.respirationRateTips: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(4);
                }else if (getActivity() instanceof CircleShareHealthActivity){
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(4);
                }
            }
            break;
        }
    }
}
