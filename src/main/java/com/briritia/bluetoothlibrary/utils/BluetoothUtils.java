/*
 * Wraps the YCBTClient Bluetooth SDK in a singleton that connects to a wearable by MAC, runs a
 * chained data sync, and sends alarm and device settings. A sync starts at getDate. After 500 ms
 * it calls getDeviceInfo, and each step's SDK callback then calls the next step: live steps, step
 * history, sleep, heart rate, blood pressure, and the combined oxygen, temperature and breath-rate
 * history. Records are saved through GreenDaoManager and progress goes to the BluetoothCallBack.
 * Every step restarts one shared watchdog timer, which reports failure after about eight seconds
 * without progress. The steps read the current MAC, user and device model from shared fields, so
 * getDate must set them before the chain runs.
 */
package com.briritia.bluetoothlibrary.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.briritia.bluetoothlibrary.model.BloodOxygenModel;
import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.CommandSettingModel;
import com.briritia.bluetoothlibrary.model.DeviceInfoModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.RespirationRateModel;
import com.briritia.bluetoothlibrary.model.SleepDetailModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.briritia.bluetoothlibrary.model.StepModel;
import com.briritia.bluetoothlibrary.model.TemperatureModel;
import com.google.gson.Gson;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Timer tasks run on each Timer's own background thread, so chain steps and connect attempts can
 * run away from the caller's thread while still reading and writing the same fields.
 */
public class BluetoothUtils {
    public static String TAG = "BluetoothUtils";

    //Singleton
    public static BluetoothUtils instanse = null;
    /**
     * Set by init and handed to GreenDaoManager.getInstance by every save in the sync chain, so
     * init should run before the first sync.
     */
    private static Context mContext;
    /**
     * Static, so the callback set through callBack is shared by every user of the singleton; the
     * chain always reaches it through getBluetoothCallBack.
     */
    public static BluetoothCallBack mBluetoothCallBack;
    /**
     * Lazily puts in a plain BluetoothCallBack when none has been set, so the report calls in the
     * chain always have a receiver.
     */
    public BluetoothCallBack getBluetoothCallBack(){
        if(mBluetoothCallBack == null){
            mBluetoothCallBack = new BluetoothCallBack();
        }
        return mBluetoothCallBack;
    }
    /**
     * Holds the last state number from the SDK's connection listener, compared against BLEState
     * values; disConnect and reset set it to Disconnect at once, without waiting for the device.
     */
    public static Integer connectState = 0;
    /**
     * These formatters use the default time zone and are shared by all callbacks: dateFormat
     * labels live step records with the current day, dateTimeFormatter labels history records with
     * their device timestamps.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
    /**
     * When true, each history step asks the device to delete that history after saving it; the
     * delete runs without waiting and its result is only logged.
     */
    public static Boolean IsDeleteData = true;
    //Current state
    public String currentFactoryModel = "";
    /**
     * Stays -1 until getDate supplies a value; it is copied into every saved model at save time,
     * not when the sync started.
     */
    public int currentUserID = -1;
    public int currentDeviceModelID = -1;
    /**
     * An empty value means no target: the scan callback in connect ignores results while it is
     * empty, so disConnect or reset during a retry scan stops the reconnect.
     */
    public String currentMac = "";
    /**
     * Guards getDate against starting a second sync. It is cleared on watchdog timeout, at the end
     * of getHealthHistoryAll, and when a connection state below Connected arrives.
     */
    public Boolean isLoading = false;
    /**
     * Makes the language setting and the device-to-app listener run once per link: it turns false
     * at the first ReadWriteOK and back to true whenever the state drops below Connected.
     */
    public Boolean isFirstConnect = true;

    // timer
    private int refreshInterval = 1000;
    /**
     * Counts watchdog ticks since the last startTimer; with delayTimeOut at 8 and refreshInterval
     * at 1000 ms, a step that stalls fails after about eight seconds.
     */
    private int delayTimeCount = 0;
    private int delayTimeOut = 8;
    private Timer timer;
    private TimerTask timerTask;
    // True while getSteps waits for its first real-time report to move the chain on.
    private boolean waitingRealSteps = false;


    /**
     * Private so that instances come only from getInstanse.
     */
    private BluetoothUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static BluetoothUtils getInstanse() {
        if (instanse == null) {
            instanse = new BluetoothUtils();
        }
        return instanse;
    }

    /**
     * The context stored here is what every save in the sync chain passes to GreenDaoManager.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Replaces the shared static callback for every caller, not just for this call site.
     */
    public void callBack(BluetoothCallBack bluetoothCallBack) {
        this.mBluetoothCallBack = bluetoothCallBack;
    }

    public Integer getConnectCode() {
        return connectState;
    }

    // disConnect
    public void disConnect() {
        // Marks the link disconnected and clears currentMac before touching the SDK. A scan result
        // from a pending connect retry then no longer matches and cannot reconnect. After that it
        // stops any scan and closes the link.
        LogUtil.e(TAG, "disConnect");
        connectState = BLEState.Disconnect;
        currentMac = "";
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            if (YCBTClient.isScaning()) {
                YCBTClient.stopScanBle();
            }
            YCBTClient.disconnectBle();
        }
    }

    public void reset() {
        // Clears local connection state and asks the device to restore factory settings with no
        // response handler, so the outcome is never reported to the callback.
        LogUtil.e(TAG, "reset");
        connectState = BLEState.Disconnect;
        currentMac = "";
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            // 1 start a reset process
            YCBTClient.settingRestoreFactory(null);
        }
    }

    /**
     * Stores the target first, then, only if the adapter is on, registers a state listener and
     * asks the SDK to connect 200 ms later. If connectBle reports 1, a scan starts, and the first
     * result matching currentMac stops the scan and calls connect again with the same arguments.
     * When Bluetooth is off the method returns quietly and leaves currentMac and
     * currentFactoryModel set.
     */
    public void connect(String mac, String factoryModel) {
        currentMac = mac;
        currentFactoryModel = factoryModel;
        LogUtil.e(TAG, "connect:" + currentMac);
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing reaches the callback in this case and connectState keeps its previous value.
        if (!mBtAdapter.isEnabled()) {
            return;
        }
        LogUtil.e(TAG, "adapter.isEnabled():" + mBtAdapter.isEnabled());
        if (factoryModel.equals(BLEProtocolType.YCBST)) {
            // 1 start a new connection process
            YCBTClient.registerBleStateChange(new BleConnectResponse() {
                @Override
                public void onConnectResponse(int state) {
                    LogUtil.e(TAG, "registerBleStateChange onConnectResponse:" + state);
                    // Every state change updates connectState and is passed to onResponseConnect
                    // once the first-connection handling below has run.
                    connectState = state;
                    // States TimeOut through Connecting count as a lost link: the running sync
                    // flag is dropped and the first-connection setup is armed again for the next
                    // link.
                    if(state < BLEState.Connected){
                        isLoading = false;
                        isFirstConnect = true;
                    }
                    if(state == BLEState.ReadWriteOK){
                        if (isFirstConnect) {
                            // Sends 1 when the default locale's language code contains "zh" and 0
                            // otherwise; the device's answer is only logged.
                            YCBTClient.settingLanguage(Locale.getDefault().getLanguage().contains("zh") ? 1 : 0, new BleDataResponse() {
                                public void onDataResponse(int i, float v, HashMap hashMap) {
                                    LogUtil.e(TAG, "settingLanguage onDataResponse:" + i);
                                }
                            });
                            // Listens for events the device starts on its own; only code 0 with a
                            // non-null map is handled.
                            YCBTClient.deviceToApp(new BleDeviceToAppDataResponse() {
                                public void onDataResponse(int code, HashMap hashMap) {
                                    if (hashMap != null && code == 0) {
                                        int dataType = (int) hashMap.get("dataType");
                                        // data stays -1 when the map has no "data" entry, which
                                        // matches none of the camera cases below, so nothing is
                                        // posted.
                                        int data = -1;
                                        if (hashMap.get("data") != null) {
                                            data = (int) hashMap.get("data");
                                        }
                                        // 1027: take photo event from the device
                                        if (dataType == 1027) {
                                            LogUtil.e(TAG, "BleDeviceToAppDataResponse DeviceTakePhoto:" + data);
                                            if (data == 0) {
                                                // 0:quit camera ui
                                                EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.CAMERA_QUIT));
                                            } else if (data == 1) {
                                                // 1:enter camera ui
                                                EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.CAMERA_ENTER));
                                            } else if (data == 2) {// 2: press the shutter button
                                                EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.CAMERA_PHOTO));
                                            }
                                        } else if (dataType == 788) {
                                            int ecgStatus = (Integer) hashMap.get("EcgStatus");
                                            int ppgStatus = (Integer) hashMap.get("PPGStatus");
                                        }
                                    }
                                }
                            });
                        }
                        // Set after the first ReadWriteOK so later ReadWriteOK reports on the same
                        // link skip the language setting and listener registration.
                        isFirstConnect = false;
                    }
                    getInstanse().getBluetoothCallBack().onResponseConnect(state);
                }
            });
            // The connect request is scheduled 200 ms after the state listener is registered and
            // runs on a new Timer's thread.
            long delay = 200;
            TimerTask tempTimerTask1 = new TimerTask() {
                @Override
                public void run() {
                    YCBTClient.connectBle(currentMac, new BleConnectResponse() {
                        @Override
                        public void onConnectResponse(int state) {
                            LogUtil.e(TAG, "connectBle onConnectResponse:" + state + ",mac=" + currentMac);
                            // A connectBle result of 1 leads to a scan for the device; any other
                            // result is only logged here and reaches the app through the state
                            // listener.
                            if (state == 1) {
                                YCBTClient.startScanBle(new BleScanResponse() {
                                    @Override
                                    public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                                        // Both disConnect and reset clear currentMac, so this
                                        // check stops a pending retry after either of them.
                                        if (scanDeviceBean != null && !currentMac.isEmpty()) {
                                            if (scanDeviceBean.getDeviceMac().equals(currentMac)) {
                                                YCBTClient.stopScanBle();
                                                LogUtil.e(TAG, "onScanResponse:" + scanDeviceBean.getDeviceMac());
                                                // Re-enters connect with the original arguments: the
                                                // state listener is registered again and another
                                                // connectBle is scheduled 200 ms later.
                                                connect(mac, factoryModel);
                                            }
                                        }
                                    }
                                }, 20);
                            }
                        }
                    });
                }
            };
            new Timer().schedule(tempTimerTask1, delay);
        }
    }

    /**
     * Records the user, device model and MAC used by every saved record, then starts the chain
     * unless one is running. isLoading is set before the 500 ms delay, so a second call during a
     * sync only updates the stored values. The running chain then uses those new values for the
     * records it saves afterwards.
     */
    public void getDate(String factoryModel,int userID, String mac,int deviceModelID) {
        LogUtil.e(TAG, "getDate mac:" + mac + ",userID:" + userID);
        currentFactoryModel = factoryModel;
        currentDeviceModelID = deviceModelID;
        currentUserID = userID;
        currentMac = mac;
        if(!isLoading) {
            isLoading = true;
            if (factoryModel.equals(BLEProtocolType.YCBST)) {
                // 1、sync
                long delay = 500;
                // The delay lets getDate return at once; getDeviceInfo then runs on the Timer's
                // thread.
                TimerTask tempTimerTask1 = new TimerTask() {
                    @Override
                    public void run() {
                        getDeviceInfo();
                    }
                };
                new Timer().schedule(tempTimerTask1, delay);
            }
        }
    }

    /**
     * Watchdog for the chain: stopTimer first resets delayTimeCount to 0 and cancels the old
     * timer, so each step gets a fresh count. The task runs at once and then every 1000 ms. Runs
     * at 0 to 7000 ms see counts 0 to 7 and only increment. The run at about 8000 ms sees 8,
     * reports onResponseRefreshFail, clears isLoading and the SDK queue, and stops itself.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if(delayTimeCount == delayTimeOut)
                {
                    getInstanse().getBluetoothCallBack().onResponseRefreshFail();
                    isLoading = false;
                    YCBTClient.resetQueue();
                    // clear after timeout
                    stopTimer();
                }
                // After a timeout this leaves delayTimeCount at 1, because stopTimer has already
                // reset it; the next startTimer puts it back to 0.
                delayTimeCount++;
            }
        };
        timer.schedule(timerTask, 0, refreshInterval);
    }

    //stop the timer
    public void stopTimer() {
        // Resets the tick count and cancels both the timer and its task. purge drops cancelled
        // tasks, and exceptions are printed instead of thrown, so callers in the chain keep going.
        delayTimeCount = 0;
        if(timer != null || timerTask != null)
        {
            try {
                timer.purge();
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    // 2、get the device version, battery etc.
    public void getDeviceInfo() {
        // First step of the chain: it restarts the watchdog, reports battery state, battery level
        // and version as a DeviceInfoModel, then calls getSteps whether or not data came back.
        // When currentFactoryModel is not YCBST, the watchdog still starts and nothing stops it,
        // so onResponseRefreshFail follows after about eight seconds.
        LogUtil.e(TAG, "getDeviceInfo");
        startTimer();
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            YCBTClient.getDeviceInfo(new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap resultMap) {
                    if(resultMap != null) {
                        LogUtil.e(TAG, "getDeviceInfo,i=" + i);
                        // The device fields sit in a nested map under the "data" key, not in
                        // resultMap itself.
                        HashMap mHashMap = (HashMap) resultMap.get("data");
                        DeviceInfoModel model = new DeviceInfoModel();
                        model.batteryState = (int) mHashMap.get("deviceBatteryState");
                        model.battery = (int) mHashMap.get("deviceBatteryValue");
                        model.version = (String) mHashMap.get("deviceVersion");
                        LogUtil.e(TAG, "getDeviceInfo deviceBatteryState=" + mHashMap.get("deviceBatteryState") + ",deviceBatteryValue=" + mHashMap.get("deviceBatteryValue") + ",deviceVersion=" + mHashMap.get("deviceVersion"));
                        getInstanse().getBluetoothCallBack().onResponseDeviceInfo(model);
                        getSteps(); 
                    } else {
                        LogUtil.e(TAG, "getDeviceInfo no.....data....");
                        getSteps(); 
                    }
                }
            });
        }
    }
    // 3、get steps
    public void getSteps() {
        // Each later report this listener receives still saves a StepModel and calls
        // onResponseStep; only the move to the next step is limited to once, by nextAfterSteps.
        LogUtil.e(TAG, "getSteps");
        startTimer();
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            // Argument 1 starts live sport reporting. The first report after this call moves the
            // chain on for any dataType; only 1536 is stored.
            waitingRealSteps = true;
            YCBTClient.appRealSportFromDevice(1, new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap hashMap) {

                }
            }); // start
            YCBTClient.appRegisterRealDataCallBack(new BleRealDataResponse() {
                @Override
                public void onRealDataResponse(int dataType, HashMap resultMap) {
                    LogUtil.e(TAG, "getSteps,i=" + dataType);
                    // 1536: real-time sport data
                    if (dataType == 1536) {
                        if (resultMap != null && resultMap.size() > 0) {
                            int sportStep = (Integer) resultMap.get("sportStep");
                            int sportDistance = (Integer) resultMap.get("sportDistance");
                            int sportCalorie = (Integer) resultMap.get("sportCalorie");
                            StepModel model = new StepModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            // Stamped with the phone's current date, not with a time from the
                            // device, so a report just after midnight is filed under the new day.
                            model.dateStr = dateFormat.format(new Date());
                            model.step = sportStep;
                            model.distance = sportDistance;
                            model.calories = sportCalorie;
                            GreenDaoManager.getInstance(mContext).SaveSteps(model);
                            getInstanse().getBluetoothCallBack().onResponseStep(model);
                            LogUtil.e(TAG, "getSteps :,sportStep = " + sportStep + " ,sportDistance = " + sportDistance + " ,sportCalorie = " + sportCalorie);
                            // Every path in this listener calls nextAfterSteps, so any report type
                            // keeps the chain from stalling here.
                            nextAfterSteps(); 
                        } else {
                            LogUtil.e(TAG, "getSteps No Data");
                            nextAfterSteps(); 
                        }
                    } else {
                        nextAfterSteps(); 
                    }
                }
            });
        }
    }
    // Moves the chain on only once per getSteps call.
    private synchronized void nextAfterSteps() {
        // synchronized so two reports arriving on different threads cannot both see the flag true
        // and start getStepsHistory twice.
        if (waitingRealSteps) {
            waitingRealSteps = false;
            getStepsHistory();
        }
    }

    // 4、get steps history
    public void getStepsHistory() {
        // Reads step history, saves one StepHistoryModel per entry, asks the device to delete its
        // copy when IsDeleteData is set, and calls getSleeps whether or not data came back.
        LogUtil.e(TAG, "getStepsHistory");
        startTimer();
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            YCBTClient.healthHistoryData(1282, new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap resultMap) {
                    if (resultMap != null) {
                        LogUtil.e(TAG, "getStepsHistory,i=" + i);
                        ArrayList<HashMap> array = (ArrayList<HashMap>) resultMap.get("data");
                        for (HashMap itemHashMap : array) {
                            StepHistoryModel model = new StepHistoryModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            // Device timestamps are epoch milliseconds, formatted in the phone's
                            // time zone.
                            model.startDateStr = dateTimeFormatter.format(new Date((Long) itemHashMap.get("sportStartTime")));
                            long endTime = (Long) itemHashMap.get("sportEndTime");
                            model.endDateStr = dateTimeFormatter.format(new Date(endTime));
                                // An end that formats to exactly 00:00:00 is moved back 1 ms, so a
                                // record ending at midnight shows 23:59:59 on the day before
                                // instead of the start of the next day.
                                if (model.endDateStr.split(" ")[1].equals("00:00:00")) {
                                    model.endDateStr = dateTimeFormatter.format(new Date(endTime - 1));
                                }
                            model.step = (int) itemHashMap.get("sportStep");
                            model.distance = (int) itemHashMap.get("sportDistance");
                            model.calories = (int) itemHashMap.get("sportCalorie");
                            // sportTime is the span in whole seconds: the millisecond difference
                            // is cast to int and then divided by 1000, so 5,400,000 ms gives 5400.
                            model.sportTime =(int) ((Long) itemHashMap.get("sportEndTime") - (Long) itemHashMap.get("sportStartTime")) / 1000;
                            LogUtil.e(TAG, "getStepsHistory,StepHistoryModel:" + new Gson().toJson(model));
                            GreenDaoManager.getInstance(mContext).SaveStepsHistory(model);
                        }
                        // The delete request is sent without waiting for its result; getSleeps is
                        // called right after.
                        if (IsDeleteData) {
                            // delete the data from device
                            YCBTClient.deleteHealthHistoryData(1344, new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float v, HashMap hashMap) {
                                    if (code == 0) {
                                        LogUtil.e(TAG, "Health_DeleteSport");
                                    }
                                }
                            });
                        }
                        getSleeps(); 
                    } else {
                        LogUtil.e(TAG, "getStepsHistory No Data");
                        getSleeps(); 
                    }
                }
            });
        }
    }

    // 5、get sleep history
    public void getSleeps() {

        // Reads sleep sessions: each session becomes a SleepModel, and each entry in its sleepData
        // list becomes a SleepDetailModel. All of them are saved before getHeartRateHistory is
        // called.
        LogUtil.e(TAG, "getSleeps");
        startTimer();
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            YCBTClient.healthHistoryData(1284, new BleDataResponse() {

                @Override
                public void onDataResponse(int i, float v, HashMap resultMap) {
                    if (resultMap != null) {
                        ArrayList<HashMap> array = (ArrayList<HashMap>) resultMap.get("data");
                        for (HashMap itemHashMap : array) {
                            String startTime = dateTimeFormatter.format(new Date((Long) itemHashMap.get("startTime")));
                            String endTime = dateTimeFormatter.format(new Date((Long) itemHashMap.get("endTime")));
                            Integer lightSleepCount = (int) itemHashMap.get("lightSleepCount");
                            Integer lightSleepTotal = (int) itemHashMap.get("lightSleepTotal");
                            Integer deepSleepCount = (int) itemHashMap.get("deepSleepCount");
                            Integer deepSleepTotal = (int) itemHashMap.get("deepSleepTotal");
                            SleepModel model = new SleepModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.startTime = startTime;
                            model.endTime = endTime;
                            model.lightSleepCount = lightSleepCount;
                            model.lightSleepTotal = lightSleepTotal;
                            model.deepSleepCount = deepSleepCount;
                            model.deepSleepTotal = deepSleepTotal;
                            GreenDaoManager.getInstance(mContext).SaveSleepModel(model);
                            LogUtil.e(TAG, "getSleeps:,startTime=" + startTime + ",endTime=" + endTime + ",lightSleepCount=" + lightSleepCount + ",lightSleepTotal=" + lightSleepTotal + ",deepSleepCount=" + deepSleepCount + ",deepSleepTotal=" + deepSleepTotal);
                            // Reusing array for the nested list does not disturb the outer loop,
                            // because the enhanced for already holds its own iterator over the
                            // session list.
                            array = (ArrayList<HashMap>) itemHashMap.get("sleepData");
                            for (HashMap itemHashMap1 : array) {
                                String sleepStartTime = dateTimeFormatter.format(new Date((Long) itemHashMap1.get("sleepStartTime")));
                                Integer sleepLen = (int) itemHashMap1.get("sleepLen");
                                Integer sleepType = (int) itemHashMap1.get("sleepType");
                                LogUtil.e(TAG, "SleepDetail:,sleepStartTime=" + sleepStartTime + ",sleepLen=" + sleepLen + ",sleepType=" + sleepType);
                                SleepDetailModel deModel = new SleepDetailModel();
                                deModel.mac = currentMac;
                                deModel.user_id = currentUserID;
                                deModel.device_model_id = currentDeviceModelID;
                                deModel.sleepStartTime = sleepStartTime;
                                deModel.sleepLen = sleepLen;
                                // A sleepType of 241 is stored as DEEP; every other value is
                                // stored as LIGHT.
                                if(sleepType == 241){
                                    deModel.sleepType = SleepType.DEEP;
                                } else {
                                    deModel.sleepType = SleepType.LIGHT;
                                }
                                GreenDaoManager.getInstance(mContext).SaveSleepDetailModel(deModel);
                            }
                        }
                        if (IsDeleteData) {
                            YCBTClient.deleteHealthHistoryData(1345, new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float v, HashMap hashMap) {
                                    if (code == 0) {
                                        LogUtil.e(TAG, "Health_DeleteSleep");
                                    }
                                }
                            });
                        }
                        getHeartRateHistory(); 
                    } else {
                        LogUtil.e(TAG, "getSleeps No Data");
                        getHeartRateHistory(); 
                    }
                }
            });
        }
    }

    // 6, heart rate
    public void getHeartRateHistory() {
        // Unlike the earlier steps, this step and the ones after it send their SDK request without
        // checking currentFactoryModel. Entries with a heartValue of 0 or less are skipped, but
        // the device's history is still deleted when IsDeleteData is set.
        LogUtil.e(TAG, "getHeartRateHistory");
        startTimer();
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap resultMap) {
                if (resultMap != null) {
                    LogUtil.e(TAG, "HeartRate i=" + i);
                    ArrayList<HashMap> array = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap itemHashMap : array) {
                        String time = dateTimeFormatter.format(new Date((Long) itemHashMap.get("heartStartTime")));
                        int heartRate = (int) itemHashMap.get("heartValue");
                        // Zero or negative readings are dropped, so a history with only empty
                        // entries saves nothing yet still moves the chain on.
                        if (heartRate > 0) {
                            HeartRateModel model = new HeartRateModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.dateStr = time;
                            model.heartRate = heartRate;
                            GreenDaoManager.getInstance(mContext).SaveHeartRateModel(model);
                            LogUtil.e(TAG, "HeartRate time:" + time + ",heartRate:" + heartRate);
                        }
                    }
                    if (IsDeleteData) {
                        YCBTClient.deleteHealthHistoryData(1346, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int code, float v, HashMap hashMap) {
                                if (code == 0) {
                                    LogUtil.e(TAG, "HeartRate delete success");
                                }
                            }
                        });
                    }
                    getBloodPressureHistory(); 
                } else {
                    LogUtil.e(TAG, "getHeartRateHistory No Data");
                    getBloodPressureHistory(); 
                }
            }
        });
    }

    // 7, blood pressure
    public void getBloodPressureHistory() {
        // Saves an entry only when both systolic and diastolic values are positive, so a reading
        // of 120 over 0 is dropped; the chain then moves to getHealthHistoryAll.
        LogUtil.e(TAG, "getBloodPressureHistory");
        startTimer();
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap resultMap) {
                if (resultMap != null) {
                    LogUtil.e(TAG, "BloodPressure i=" + i);
                    ArrayList<HashMap> array = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap itemHashMap : array) {
                        String time = dateTimeFormatter.format(new Date((Long) itemHashMap.get("bloodStartTime")));
                        int sbp = (int) itemHashMap.get("bloodSBP");
                        int dbp = (int) itemHashMap.get("bloodDBP");
                        if (sbp > 0 && dbp > 0) {
                            BloodPressureModel model = new BloodPressureModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.dateStr = time;
                            model.systolicPressure = sbp;
                            model.diastolicPressure = dbp;
                            GreenDaoManager.getInstance(mContext).SaveBloodPressureModel(model);
                            LogUtil.e(TAG, "BloodPressure time:" + time + ",diastolicPressure:" + dbp + ",systolicPressure:" + sbp);
                        }
                    }
                    if (IsDeleteData) {
                        YCBTClient.deleteHealthHistoryData(1347, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int code, float v, HashMap hashMap) {
                                if (code == 0) {
                                    LogUtil.e(TAG, "BloodPressure delete success");
                                }
                            }
                        });
                    }
                    getHealthHistoryAll(); 
                } else {
                    LogUtil.e(TAG, "getBloodPressureHistory No Data");
                    getHealthHistoryAll(); 
                }
            }
        });
    }

    // 8-1,   Blood oxygen + Body Temperature + Breath rate
    public void getHealthHistoryAll() {
        // Last step of the chain: each history entry can yield up to three models, one for each
        // positive oxygen, temperature or breath-rate value. It then posts UPLOAD_ALL, deletes the
        // device history when IsDeleteData is set, and reports onResponseRefresh. Finally it stops
        // the watchdog and clears isLoading, which lets getDate start the next sync.
        LogUtil.e(TAG, "getHealthHistoryAll");
        startTimer();
        YCBTClient.healthHistoryData(1289, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap resultMap) {
                if (resultMap != null) {
                    LogUtil.e(TAG, "getHealthHistoryAll i=" + i);
                    ArrayList<HashMap> array = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap itemHashMap : array) {
                        String time = dateTimeFormatter.format(new Date((Long) itemHashMap.get("startTime")));
                        int bloodOxygen = (int) itemHashMap.get("OOValue");
                        int breathRate = (int) itemHashMap.get("respiratoryRateValue");
                        int tempInt = (int) itemHashMap.get("tempIntValue");
                        int tempFloat = (int) itemHashMap.get("tempFloatValue");
                        // The temperature is built by joining the integer and fraction parts as
                        // text: 36 and 5 give 36.5, and 36 and 12 give 36.12. A fraction of 15
                        // forces 0, which the check below treats as no reading.
                        float temp = 0;
                        if (tempFloat == 15) {
                            temp = 0;
                        } else {
                            temp = Float.parseFloat(tempInt + "." + tempFloat);
                        }
                        if (bloodOxygen > 0) {
                            BloodOxygenModel model = new BloodOxygenModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.dateStr = time;
                            model.bloodOxygen = bloodOxygen;
                            GreenDaoManager.getInstance(mContext).SaveBloodOxygenModel(model);
                            LogUtil.e(TAG, "BloodOxygen time:" + time + ",bloodOxygen:" + bloodOxygen);
                        }
                        if (temp > 0) {
                            TemperatureModel model = new TemperatureModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.dateStr = time;
                            model.temperature = temp;
                            GreenDaoManager.getInstance(mContext).SaveTemperatureModel(model);
                            LogUtil.e(TAG, "Temperature time:" + time + ",temperature:" + temp);
                        }
                        if (breathRate > 0) {
                            RespirationRateModel model = new RespirationRateModel();
                            model.mac = currentMac;
                            model.user_id = currentUserID;
                            model.device_model_id = currentDeviceModelID;
                            model.dateStr = time;
                            model.respirationRate = breathRate;
                            GreenDaoManager.getInstance(mContext).SaveRespirationRateModel(model);
                            LogUtil.e(TAG, "RespirationRate time:" + time + ",respirationRate:" + breathRate);
                        }
                    }

                    // request upload of the synced data
                    EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.UPLOAD_ALL));
                    if (IsDeleteData) {
                        YCBTClient.deleteHealthHistoryData(1348, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int code, float v, HashMap hashMap) {
                                if (code == 0) {
                                    LogUtil.e(TAG, "HealthHistoryAll_DeleteAll");
                                }
                            }
                        });
                    }
                    getInstanse().getBluetoothCallBack().onResponseRefresh();
                } else {
                    EventBus.getDefault().post(new PostDataEvent(PostDataEvent.EventType.UPLOAD_ALL));
                    LogUtil.e(TAG, "getHealthHistoryAll No Data");
                    getInstanse().getBluetoothCallBack().onResponseRefresh();
                }
                // Runs on both branches, so the chain ends by stopping the watchdog and allowing a
                // new sync.
                stopTimer();
                isLoading = false;
            }
        });
    }
    // command setting
    public void settingAlarmClock(CommandSettingModel model, String type,BluetoothCallBack setbluetoothCallBack) {
        // model.time is parsed as "H:M" for the alarm time, and model.startTime, when not empty,
        // gives the first two values for Edit and Delete. type must be "Add", "Edit" or "Delete";
        // any other value sends nothing and the callback is never called.
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {
            BleDataResponse bleDataResponse = new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap hashMap) {
                    LogUtil.e(TAG, "settingAlarmClock:i=" + i+",hashMap="+hashMap);
                    int code = i;
                    // The reported code is the map's "code" entry when a map arrives, otherwise
                    // the SDK's first response argument.
                    if(hashMap != null){
                        code = (int)hashMap.get("code");
                    }
                    setbluetoothCallBack.onResponseSetting(code);
                }
            };
            // A time without a colon or with non-numeric parts throws here, before anything is
            // sent, and the callback is not called.
            String[] timeArr = model.time.split(":");
            int TimeH = 0;
            int TimeM = 0;
            int startTimeH = 0;
            int startTimeM = 0;
            TimeH = Integer.valueOf(timeArr[0]);
            TimeM = Integer.valueOf(timeArr[1]);
            if (!TextUtils.isEmpty(model.startTime)) {
                String[] startTimeArr = model.startTime.split(":");
                startTimeH = Integer.valueOf(startTimeArr[0]);
                startTimeM = Integer.valueOf(startTimeArr[1]);
            }

            Boolean isEnable = false;
            if (model.enable == 1) {
                isEnable = true;
            } else {
                isEnable = false;
            }
            // The repeat mask puts the enable flag in the top bit and the weekdays below it; see
            // getRepeat.
            int repeatSwitch = getRepeat(isEnable, model.repeat);
            LogUtil.e(TAG, "TimeH=" + TimeH + ",TimeM=" + TimeM + ",startTimeH=" + startTimeH + ",startTimeM=" + startTimeM + ",repeatSwitch=" + repeatSwitch);
            if (type.equals("Add")) {
                // Hours and minutes fit in a byte unchanged. repeatSwitch above 127 turns negative
                // as a byte but keeps the same eight bits, so 255 becomes -1.
                YCBTClient.settingAddAlarm(0, (byte) TimeH, (byte) TimeM, (byte) repeatSwitch, 0, bleDataResponse);
            } else if (type.equals("Edit")) {
                YCBTClient.settingModfiyAlarm((byte) startTimeH, (byte) startTimeM, 0, TimeH, TimeM, (byte) repeatSwitch, 0, bleDataResponse);
            } else if (type.equals("Delete")) {
                YCBTClient.settingDeleteAlarm((byte) startTimeH, (byte) startTimeM, bleDataResponse);
            }
        }
    }
    // device setting
    public void setting(String commandCode, CommandSettingModel model, BluetoothCallBack setbluetoothCallBack) {
        // Dispatches on commandCode: each branch maps CommandSettingModel fields to one SDK
        // setting call and reports through onResponseSetting. An unknown code sends nothing and
        // never calls the callback, and the shared time variables stay 0 unless a branch parses
        // them.
        if (currentFactoryModel.equals(BLEProtocolType.YCBST)) {// setting
            BleDataResponse bleDataResponse = new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap hashMap) {
                    LogUtil.e(TAG, "setting:i=" + i);
                    setbluetoothCallBack.onResponseSetting(i);
                }
            };
            int startTimeH = 0;
            int startTimeM = 0;
            int endTimeH = 0;
            int endTimeM = 0;
            int startTime2H = 0;
            int startTime2M = 0;
            int endTime2H = 0;
            int endTime2M = 0;
            // Needs all four "H:M" strings, startTime, endTime, startTime2 and endTime2, as well
            // as interval; the repeat mask is built the same way as for alarms.
            if (commandCode.equals("600002")) {// long sit 
                String[] startTimeArr = model.startTime.split(":");
                startTimeH = Integer.valueOf(startTimeArr[0]);
                startTimeM = Integer.valueOf(startTimeArr[1]);
                String[] endTimeArr = model.endTime.split(":");
                endTimeH = Integer.valueOf(endTimeArr[0]);
                endTimeM = Integer.valueOf(endTimeArr[1]);
                String[] startTime2Arr = model.startTime2.split(":");
                startTime2H = Integer.valueOf(startTime2Arr[0]);
                startTime2M = Integer.valueOf(startTime2Arr[1]);
                String[] endTime2Arr = model.endTime2.split(":");
                endTime2H = Integer.valueOf(endTime2Arr[0]);
                endTime2M = Integer.valueOf(endTime2Arr[1]);
                Boolean isEnable = false;
                if (model.enable == 1) {
                    isEnable = true;
                } else {
                    isEnable = false;
                }
                int repeatSwitch = getRepeat(isEnable, model.repeat);
                LogUtil.e(TAG, "startTimeH=" + startTimeH + ",startTimeM=" + startTimeM + ",endTimeH=" + endTimeH + ",endTimeM=" + endTimeM + ",startTime2H=" + startTime2H + ",startTime2M=" + startTime2M + ",endTime2H=" + endTime2H + ",endTime2M=" + endTime2M + ",interval=" + model.interval + ",repeatSwitch=" + repeatSwitch);
                YCBTClient.settingLongsite(startTimeH, startTimeM, endTimeH, endTimeM, startTime2H, startTime2M, endTime2H, endTime2M, model.interval, repeatSwitch, bleDataResponse);
            } else if (commandCode.equals("600004")) { //heart rate
                // Runs in two steps: heart monitoring is turned on with model.interval, and only
                // if that reports 0 is temperature monitoring turned on with the same interval.
                // The caller hears either the temperature result or the heart-monitor failure
                // code.
                YCBTClient.settingHeartMonitor(1, model.interval, new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, float v, HashMap hashMap) {
                        if (code == 0) {
                            YCBTClient.settingTemperatureMonitor(true, model.interval, bleDataResponse);

                        } else {
                            setbluetoothCallBack.onResponseSetting(code);
                        }
                    }
                });
            } else if (commandCode.equals("600005")) {// daily-step 
                // settingGoal receives the target as its second argument for type 0 and as its
                // third for type 3, with the other values left at 0.
                YCBTClient.settingGoal(0,model.target,0,0,bleDataResponse);
            } else if (commandCode.equals("600006")) {// weekly-step
                YCBTClient.settingGoal(3,0,model.target,0,bleDataResponse);
            } else if (commandCode.equals("600007")) { // temperature switch
                // model.target is passed as the alarm value together with the enable flag derived
                // from model.enable.
                Boolean isEnable = false;
                if (model.enable == 1) {
                    isEnable = true;
                } else {
                    isEnable = false;
                }
                YCBTClient.settingTemperatureAlarm(isEnable, model.target, bleDataResponse);
            }  else if (commandCode.equals("600008")) { //dev find, anti-lost connection
                if (model.enable == 1) {
                    // Enabling sends 2 and disabling sends 0; this code never sends 1.
                    YCBTClient.settingAntiLose(2, bleDataResponse);
                } else {
                    YCBTClient.settingAntiLose(0, bleDataResponse);
                }
            } else if (commandCode.equals("600009")) { // heart rate switch
                if (model.enable == 1) {
                    // The target and interval are sent in both cases; only the first argument
                    // changes with model.enable.
                    YCBTClient.settingHeartAlarm(1, model.target, model.interval, bleDataResponse);
                } else {
                    YCBTClient.settingHeartAlarm(0, model.target, model.interval, bleDataResponse);
                }
            } else if (commandCode.equals("600019")) { // Blood Calibration
                // model.interval and model.target are passed as the two calibration values, in
                // that order.
                YCBTClient.appBloodCalibration(model.interval, model.target, bleDataResponse);
            } else if (commandCode.equals("600010")) { // raise screen
                if (model.enable == 1) {
                    YCBTClient.settingRaiseScreen(1, bleDataResponse);
                } else {
                    YCBTClient.settingRaiseScreen(0, bleDataResponse);
                }
            } else if (commandCode.equals("600011")) { // hand 
                // model.type is passed unchanged here and in the brightness and theme branches.
                YCBTClient.settingHandWear(model.type, bleDataResponse);
            } else if (commandCode.equals("600012")) { // brightness
                YCBTClient.settingDisplayBrightness(model.type, bleDataResponse);
            } else if (commandCode.equals("600016")) { // theme
                YCBTClient.settingMainTheme(model.type, bleDataResponse);
            } else {
                // 600013 is tested inside the final else, so any other unmatched code reaches this
                // point and sends nothing.
                if (commandCode.equals("600013")) { // not disturb 
                    String[] startTimeArr = model.startTime.split(":");
                    startTimeH = Integer.valueOf(startTimeArr[0]);
                    startTimeM = Integer.valueOf(startTimeArr[1]);
                    String[] endTimeArr = model.endTime.split(":");
                    endTimeH = Integer.valueOf(endTimeArr[0]);
                    endTimeM = Integer.valueOf(endTimeArr[1]);

                    if (model.enable == 1){
                        YCBTClient.settingNotDisturb(1, startTimeH, startTimeM, endTimeH, endTimeM, bleDataResponse);
                    }else{
                        YCBTClient.settingNotDisturb(0, startTimeH, startTimeM, endTimeH, endTimeM, bleDataResponse);
                    }
                }
            }
        }
    }
    /**
     * Builds an 8-bit mask from eight 0/1 bytes: the enable flag is the highest bit, then days 7
     * down to 1, so day 1 is the lowest bit. weeks is tested with contains, so "1,3" and "13" both
     * set days 1 and 3. For example, enabled with "1,7" gives 11000001 in binary, which is 193.
     */
    public static Integer getRepeat(Boolean isEnable, String weeks) {
        Integer result = 0;
        byte[] bytes = new byte[8];
        if (isEnable) {
            bytes[0] = (byte) 1;
        } else {
            bytes[0] = (byte) 0;
        }
        if (weeks.contains("7")) {
            bytes[1] = (byte) 1;
        } else {
            bytes[1] = (byte) 0;
        }
        if (weeks.contains("6")) {
            bytes[2] = (byte) 1;
        } else {
            bytes[2] = (byte) 0;
        }
        if (weeks.contains("5")) {
            bytes[3] = (byte) 1;
        } else {
            bytes[3] = (byte) 0;
        }
        if (weeks.contains("4")) {
            bytes[4] = (byte) 1;
        } else {
            bytes[4] = (byte) 0;
        }
        if (weeks.contains("3")) {
            bytes[5] = (byte) 1;
        } else {
            bytes[5] = (byte) 0;
        }
        if (weeks.contains("2")) {
            bytes[6] = (byte) 1;
        } else {
            bytes[6] = (byte) 0;
        }
        if (weeks.contains("1")) {
            bytes[7] = (byte) 1;
        } else {
            bytes[7] = (byte) 0;
        }
        LogUtil.e(TAG, "conver2HexStr=" + conver2HexStr(bytes));
        // Parses the 8-character binary string built by conver2HexStr with radix 2 into a value
        // from 0 to 255.
        result = Integer.parseInt(conver2HexStr(bytes), 2);
        LogUtil.e(TAG, "repeatInt=" + result);
        return result;
    }
    /**
     * Appends each byte as unpadded base-2 digits. The 0 and 1 values from getRepeat give one
     * digit each, while a byte of 5 would add "101". The substring over the full length returns
     * the whole string.
     */
    public static String conver2HexStr(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            result.append(Long.toString(b[i] & 0xff, 2));
        }
        return result.toString().substring(0, result.length());
    }

    /**
     * currentFactoryModel is compared against this code; most operations here do nothing for any
     * other value.
     */
    public static class BLEProtocolType {
        public static String YCBST = "0014";
    }

    /**
     * Numbers compared against the SDK's connection reports. The code relies on their order,
     * treating anything below Connected as a lost link and ReadWriteOK as ready for setup.
     */
    public static class BLEState {
        public static int TimeOut = 1;
        public static int NotOpen = 2;
        public static int Disconnect = 3;
        public static int Disconnecting = 4;
        public static int Connecting = 5;
        public static int Connected = 6;
        public static int ServicesDiscovered = 7;
        public static int CharacteristicDiscovered = 8;
        public static int CharacteristicNotification = 9;
        public static int ReadWriteOK = 10;
    }

    /**
     * Values stored in SleepDetailModel.sleepType by getSleeps.
     */
    public static class SleepType {
        public static int LIGHT = 0;
        public static int DEEP = 1;

    }
}
