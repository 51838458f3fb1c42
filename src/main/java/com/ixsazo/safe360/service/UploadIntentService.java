/*
 * Runs two kinds of background work on the IntentService worker thread, picked by the intent
 * action that the two static starters set. The upload action runs only when the network is up. It
 * reads the health, step, sleep, sport and sport-detail records returned by GreenDaoManager's
 * upload queries, turns their time strings into numbers and posts each one. Each record is flagged
 * as uploaded, and requeueOnFailure clears the flag again when its post fails. The command action
 * parses a JSON list of device settings and sends the accepted ones over Bluetooth one at a time,
 * pausing between them. It then posts an unread-message event and a configuration sync for the
 * stored device id.
 */
package com.ixsazo.safe360.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.briritia.bluetoothlibrary.model.BloodOxygenModel;
import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.CommandSettingModel;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.RespirationRateModel;
import com.briritia.bluetoothlibrary.model.SleepDetailModel;
import com.briritia.bluetoothlibrary.model.SleepListModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.SportDetailModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.briritia.bluetoothlibrary.model.TemperatureModel;
import com.briritia.bluetoothlibrary.utils.BluetoothCallBack;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.model.ConfigureSyncRequestModel;
import com.ixsazo.safe360.model.HealthPostModle;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.NetworkUtils;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 上传服务
 */
public class UploadIntentService extends IntentService {

    /**
     * Tag used by every LogUtil call here.
     */
    private static final String TAG = "UploadIntentService";
    /**
     * Action string for the upload run; the static starter of the same name sets it, and
     * onHandleIntent compares against it.
     */
    private static final String Upload_All = "Upload_All";
    private static final String Setting_Command = "Setting_Command";
    private String currentDateTime = "";
    private SimpleDateFormat sDateFormat;
    private NetApi netApi;

    /**
     * Static, so it outlives a single service instance; it is assigned only in Setting_Command and
     * read in onHandleIntent for the device id of the sync request.
     */
    private static SharedPref sp;
    private static DeviceListUtil deviceListUtil;

    public UploadIntentService() {
        // The name passed to IntentService names its worker thread.
        super("UploadIntentService");
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        netApi = new NetApi();
    }

    //后台服务所调用的开始方法
    public static void Upload_All(Context context) {
        // Each call enqueues another intent, and IntentService handles queued intents one after
        // another, so overlapping requests run in sequence.
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(Upload_All);
        context.startService(intent);
    }

    public static void Setting_Command(Context context, String CommandList) {
        // Stored before the service starts because the command branch of onHandleIntent reads the
        // device id from it; CommandList is parsed there as a JSON array of command items.
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(Setting_Command);
        intent.putExtra("CommandList", CommandList);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing to do without an intent.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.e(TAG, "onHandleIntent:" + action);
        // Without a network the whole upload run is skipped and the records stay pending locally.
        // The steps run in the order health, steps, sleep, sport, sport detail, and each method
        // finishes its blocking loop before the next starts.
        if (NetworkUtils.isNetWorkAvailable(getApplicationContext()) && Upload_All.equals(action)) {
            UploadHealth();
            UploadStepsHistory();
            UploadSleepHistory();
            UploadSport();
            UploadSportDetail();
        }
        // This branch does not check the network, since the settings go to the device over
        // Bluetooth; only the final sync post needs the server.
        if (Setting_Command.equals(action)) {
            List<CommandListReturnModel.ItemsBean> model = new ArrayList<>();
            String commandListJson = intent.getStringExtra("CommandList");
            // An empty string leaves model as the empty list, so no command is sent, but the event
            // and the sync below still run.
            if (!commandListJson.isEmpty()) {
                Gson gson = new Gson();
                // Gson needs the TypeToken to know the element type of the list; a plain List
                // class would not carry it.
                model = gson.fromJson(commandListJson, new TypeToken<List<CommandListReturnModel.ItemsBean>>() {
                }.getType());
            }
            for (CommandListReturnModel.ItemsBean im : model) {
                // Items without a value carry nothing to apply and are skipped.
                if (im.cmd_value == null || im.cmd_value.isEmpty()) {
                    continue;
                }
                // Only the listed codes enter the block; any other code matches no case and is
                // dropped silently.
                switch (im.code) {
                    case "600002":
                    case "600004":
                    case "600005":
                    case "600006":
                    case "600007":
                    case "600008":
                    case "600009":
                    case "600010":
                    case "600011":
                    case "600012":
                    case "600013":
                    case "600016":
                    case "600019":
                    {
                        // Every listed code parses its value into the same CommandSettingModel; a
                        // null parse result skips the item.
                        CommandSettingModel modle = new Gson().fromJson(im.cmd_value, CommandSettingModel.class);
                        if (modle == null) {
                            continue;
                        }
                        LogUtil.e(TAG, new Gson().toJson(modle));
                        if (im.code.equals("600019")) {
                            // only sent when both target and interval are set
                            if (modle.target != 0 && modle.interval != 0) {
                                setBleCommand(im.code, modle);
                            } else {
                                // Reached when either field is 0, for example target 0 with
                                // interval 30, and then that command is not sent.
                                LogUtil.e(TAG, "600019 break");
                            }
                        } else {
                            setBleCommand(im.code, modle);
                        }
                    }
                    break;
                }
            }

            // Posted once per command intent, after the loop, even when no command was sent.
            BusProvider.getBus().post(new MessageUnreadEvent(8));
            ConfigureSyncRequestModel cs = new ConfigureSyncRequestModel();
            // getInt falls back to -1 when no "Id" is stored, and that value is sent as is.
            cs.device_id = sp.getInt("Id", -1);
            // Both callbacks are empty, so the outcome of the sync is neither logged nor retried.
            NetApi.ConfigureSync(cs, new JsonCallback<StateModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(StateModel response, int id) {
                }
            });


        }
    }

    /**
     * Hands one setting to the Bluetooth library and then blocks the worker for 500 ms, so the
     * next command is not issued right behind this one. If thirteen items are sent, the run blocks
     * for at least 13 × 500 = 6.5 seconds. The reply passed to onResponseSetting is ignored.
     */
    public void setBleCommand(String code, CommandSettingModel model) {
        // Guard for direct callers; onHandleIntent already skips null parses before calling.
        if (model == null) {
            return;
        }
        BluetoothUtils.getInstanse().setting(code, model, new BluetoothCallBack() {
            @Override
            public void onResponseSetting(Integer responseData) {
            }
        });
        SystemClock.sleep(500);
    }

    private void UploadStepsHistory() {
        List<StepHistoryModel> stepHistoryModels = new ArrayList<>();
        // The empty list above is replaced by the query result, so the size log and the loop work
        // on whatever the query returns.
        stepHistoryModels = GreenDaoManager.getInstance(getApplicationContext()).GetStepsHistoryModelUpload();
        LogUtil.e(TAG, "GetStepHistoryModelUpload:" + stepHistoryModels.size());
        for (StepHistoryModel im : stepHistoryModels) {
            HealthPostModle modle = new HealthPostModle();
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            // Both date and end_time come from endDateStr: ToolsClass turns the string into UTC
            // and then into a long.
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.endDateStr));
            modle.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.endDateStr));
            modle.step = im.step;
            modle.distance = im.distance;
            modle.calorie = im.calories;
            modle.sport_time = im.sportTime;
            modle.key = "YOUR_API_KEY";
            // The 200 ms pause per record spaces the posts; ten pending records block this method
            // for at least two seconds.
            SystemClock.sleep(200);
            // The lambda captures this record, so a later failure writes the same entity back with
            // upload cleared.
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveStepsHistory(im);
            }));
            // The record is marked as uploaded and saved right after the request is issued, so it
            // is not picked up by the next run; a failed post puts it back.
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveStepsHistory(im);
        }
    }

    private void UploadSport() {
        List<SportModel> sportModels = new ArrayList<>();
        sportModels = GreenDaoManager.getInstance(getApplicationContext()).GetSportModelUpload();
        LogUtil.e(TAG, "GetSportModelUpload:" + sportModels.size());
        for (SportModel im : sportModels) {
            LogUtil.e(TAG, "getSportModel:" + new Gson().toJson(im));
            // A fresh SportModel is posted so the numeric time strings go only to the server; im
            // keeps its original start and end strings when it is saved as uploaded.
            SportModel sportModel = new SportModel();
            sportModel.imei = im.imei;
            sportModel.user_id = im.user_id;
            sportModel.sport_step = im.sport_step;
            sportModel.avg_heart_rate = im.avg_heart_rate;
            sportModel.calories = im.calories;
            sportModel.mileages = im.mileages;
            sportModel.sport_type = im.sport_type;
            sportModel.max_heart_rate = im.max_heart_rate;
            sportModel.sport_total = im.sport_total;
            // Appending "" turns the long into a String, since SportModel keeps its times as
            // strings.
            sportModel.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.start_time)) + "";
            sportModel.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.end_time)) + "";
            sportModel.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.SportPost(sportModel, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveSportModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveSportModel(im);
        }
    }

    private void UploadSportDetail() {
        List<SportDetailModel> sportDetailModels = new ArrayList<>();
        sportDetailModels = GreenDaoManager.getInstance(getApplicationContext()).GetSportDetailModelUpload();
        LogUtil.e(TAG, "GetSportDetailModelUpload:" + sportDetailModels.size());
        for (SportDetailModel im : sportDetailModels) {
            LogUtil.e(TAG, "getSportDetailModel:" + new Gson().toJson(im));
            // Unlike UploadSport, the stored record itself is posted. Its two time fields are
            // overwritten with the numeric forms, so the originals are kept in these locals.
            String temp_Start_date = im.start_time;
            String temp_date = im.date;
            im.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.start_time)) + "";
            im.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.date)) + "";
            im.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.SportDetailPost(im, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveSportDetailModel(im);
            }));
            im.upload = true;
            // restore the original time strings before saving locally
            im.start_time = temp_Start_date;
            im.date = temp_date;
            GreenDaoManager.getInstance(getApplicationContext()).SaveSportDetailModel(im);
        }
    }

    /**
     * For each pending sleep summary, collects its detail segments and posts them together as one
     * SleepListModel.
     */
    private void UploadSleepHistory() {
        List<SleepModel> sleepModels = new ArrayList<>();
        sleepModels = GreenDaoManager.getInstance(getApplicationContext()).GetSleepModelUpload();
        LogUtil.e(TAG, "GetSleepModelUpload:" + sleepModels.size());
        for (SleepModel im : sleepModels) {
            SleepListModel sleepListModel = new SleepListModel();
            sleepListModel.imei = im.mac;
            sleepListModel.user_id = im.user_id;
            sleepListModel.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.startTime));
            sleepListModel.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.endTime));
            sleepListModel.deep_sleep_count = im.deepSleepCount;
            sleepListModel.deep_sleep_total = im.deepSleepTotal;
            sleepListModel.light_sleep_count = im.lightSleepCount;
            sleepListModel.light_sleep_total = im.lightSleepTotal;
            // Here the summary is flagged and saved before its details are read and before the
            // post, not after the post as in the other uploads; the callback below still clears
            // the flag on failure.
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveSleepModel(im);
            List<SleepDetailModel> sleepDetailModels = new ArrayList<>();
            // Details are looked up by device mac, user and the summary's original, unconverted
            // start and end strings.
            sleepDetailModels = GreenDaoManager.getInstance(getApplicationContext()).GetSleepDetailModel(im.mac, im.user_id, im.startTime, im.endTime);
            LogUtil.e(TAG, "GetSleepDetailModelUpload:" + sleepDetailModels.size());
            for (SleepDetailModel o : sleepDetailModels) {
                SleepListModel.ItemBean itemBean = new SleepListModel.ItemBean();
                // Each segment's start time is converted like the summary's; length and type are
                // copied unchanged.
                itemBean.sleep_start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(o.sleepStartTime));
                itemBean.sleep_len = o.sleepLen;
                itemBean.sleep_type = o.sleepType;
                sleepListModel.data.add(itemBean);
            }
            sleepListModel.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            // The summary was already saved as uploaded, so this callback is the only place that
            // clears its flag again.
            NetApi.SleepPost(sleepListModel, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveSleepModel(im);
            }));
        }
    }

    /**
     * Runs six pending-record queries in turn. Heart rate, blood pressure, blood oxygen,
     * temperature and respiration each post through HealthPost with a new HealthPostModle that
     * carries only its own measurement fields. HRV records post through ECGPost.
     */
    private void UploadHealth() {
        List<HeartRateModel> heartRateModels = new ArrayList<>();
        heartRateModels = GreenDaoManager.getInstance(getApplicationContext()).GetHeartRateModelUpload();
        LogUtil.e(TAG, "GetHeartRateModelUpload:" + heartRateModels.size());
        for (HeartRateModel im : heartRateModels) {
            HealthPostModle modle = new HealthPostModle();
            // The device's mac is sent in the imei field.
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.dateStr));
            modle.heart_rate = im.heartRate;
            modle.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveHeartRateModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveHeartRateModel(im);
        }

        List<BloodPressureModel> bloodPressureModels = new ArrayList<>();
        bloodPressureModels = GreenDaoManager.getInstance(getApplicationContext()).GetBloodPressureModelUpload();
        LogUtil.e(TAG, "GetBloodPressureModelUpload:" + bloodPressureModels.size());
        for (BloodPressureModel im : bloodPressureModels) {
            HealthPostModle modle = new HealthPostModle();
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.dateStr));
            // Both pressures of a reading go together in one post.
            modle.diastolic_pressure = im.diastolicPressure;
            modle.systolic_pressure = im.systolicPressure;
            modle.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveBloodPressureModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveBloodPressureModel(im);
        }

        List<BloodOxygenModel> bloodOxygenModels = new ArrayList<>();
        bloodOxygenModels = GreenDaoManager.getInstance(getApplicationContext()).GetBloodOxygenModelUpload();
        LogUtil.e(TAG, "GetBloodOxygenModelUpload:" + bloodOxygenModels.size());
        for (BloodOxygenModel im : bloodOxygenModels) {
            HealthPostModle modle = new HealthPostModle();
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.dateStr));
            modle.oxygen = im.bloodOxygen;
            modle.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveBloodOxygenModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveBloodOxygenModel(im);
        }

        List<TemperatureModel> temperatureModels = new ArrayList<>();
        temperatureModels = GreenDaoManager.getInstance(getApplicationContext()).GetTemperatureModelUpload();
        LogUtil.e(TAG, "GetTemperatureModelUpload:" + temperatureModels.size());
        for (TemperatureModel im : temperatureModels) {
            HealthPostModle modle = new HealthPostModle();
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.dateStr));
            modle.temperature = im.temperature;
            modle.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveTemperatureModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveTemperatureModel(im);
        }

        List<RespirationRateModel> respirationRateModels = new ArrayList<>();
        respirationRateModels = GreenDaoManager.getInstance(getApplicationContext()).GetRespirationRateModelUpload();
        LogUtil.e(TAG, "GetRespirationRateModelUpload:" + respirationRateModels.size());
        for (RespirationRateModel im : respirationRateModels) {
            HealthPostModle modle = new HealthPostModle();
            modle.imei = im.mac;
            modle.user_id = im.user_id;
            modle.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.dateStr));
            modle.breathing = im.respirationRate;
            // Here the pause comes before the key assignment; that order has no effect, since
            // neither line depends on the other.
            SystemClock.sleep(200);
            modle.key = "YOUR_API_KEY";
            NetApi.HealthPost(modle, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveRespirationRateModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveRespirationRateModel(im);
        }

        List<HRVModel> hrvModels = new ArrayList<>();
        hrvModels = GreenDaoManager.getInstance(getApplicationContext()).GetHRVModelUpload();
        LogUtil.e(TAG, "GetHRVModelUpload:" + hrvModels.size());
        for (HRVModel im : hrvModels) {
            // Copied like the sport records, so the stored HRV entity keeps its original date
            // string when saved.
            HRVModel model = new HRVModel();
            model.imei = im.imei;
            model.user_id = im.user_id;
            model.data = im.data;
            // The numeric time is stored as a string, because this model's date field is a String.
            model.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(im.date)) + "";
            model.systolic_pressure = im.systolic_pressure;
            model.diastolic_pressure = im.diastolic_pressure;
            model.hrv = im.hrv;
            model.atrial_fibrillation = im.atrial_fibrillation;
            model.type = im.type;
            model.heart_rate = im.heart_rate;
            model.body_load = im.body_load;
            model.hrv_load = im.hrv_load;
            model.pressure_load = im.pressure_load;
            model.heavy_load = im.heavy_load;
            model.key = "YOUR_API_KEY";
            SystemClock.sleep(200);
            NetApi.ECGPost(model, requeueOnFailure(() -> {
                im.upload = false;
                GreenDaoManager.getInstance(getApplicationContext()).SaveHRVModel(im);
            }));
            im.upload = true;
            GreenDaoManager.getInstance(getApplicationContext()).SaveHRVModel(im);
        }
    }

    /**
     * The callback of one upload: when the server refuses the record or the post fails, requeue
     * marks it as not uploaded again, so the next run sends it once more.
     */
    private JsonCallback<StateModel> requeueOnFailure(final Runnable requeue) {
        return new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                // Any code other than 1, such as 0, counts as a refusal; only 1 leaves the record
                // flagged as uploaded.
                if (response.code != 1) {
                    requeue.run();
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // Network errors and failed posts take the same path as a refusal, so the record
                // is sent again on the next upload run.
                requeue.run();
            }
        };
    }


    @Override
    public void onDestroy() {
        // Only IntentService's own teardown runs; the static fields set by Setting_Command are not
        // cleared here.
        super.onDestroy();
    }
}
