/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). The SDK calls this project makes, written from
 * those calls: they talk to WatchStandIn, and answers come through the same callbacks and map keys
 * the callers read. Answers arrive in order on one "watch" thread, scan results on the main looper.
 * Without a link to the watch, requests get no answer.
 */
package com.yucheng.ycbtsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class YCBTClient {

    // Link states, in the order the app's BluetoothUtils.BLEState keeps them.
    private static final int TIME_OUT = 1;
    private static final int DISCONNECT = 3;
    private static final int CONNECTING = 5;
    private static final int CONNECTED = 6;
    private static final int READ_WRITE_OK = 10;

    private static final ScheduledExecutorService watch = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "watch");
        t.setDaemon(true);
        return t;
    });

    private static BleConnectResponse stateListener;
    private static BleRealDataResponse realDataCallBack;
    private static BleRealDataResponse modeCallBack;
    private static BleDeviceToAppDataResponse deviceToAppCallBack;
    private static boolean realSport;
    private static boolean realSportPending;
    private static BleScanResponse scanResponse;
    private static ScheduledFuture<?> scanEnd;
    private static int queue;

    /** Nothing to set up: the watch is WatchStandIn. */
    public static void initClient(Context context, boolean isDebug) {
    }

    // ---- link ----

    public static synchronized void registerBleStateChange(BleConnectResponse response) {
        stateListener = response;
    }

    public static void connectBle(String mac, BleConnectResponse response) {
        answer(() -> {
            boolean reached;
            synchronized (WatchStandIn.class) {
                reached = WatchStandIn.inRange.containsKey(mac);
                WatchStandIn.link = reached ? mac : null;
            }
            // A watch that is not in range gets TIME_OUT straight away on the watch thread, with
            // none of the wait a real Bluetooth connection attempt goes through before it times
            // out.
            if (!reached) {
                state(TIME_OUT);
                response.onConnectResponse(TIME_OUT);
                return;
            }
            state(CONNECTING);
            state(CONNECTED);
            state(READ_WRITE_OK);
            response.onConnectResponse(READ_WRITE_OK);
        });
    }

    public static void disconnectBle() {
        linkLost(null);
    }

    /** The link to this watch (null: to any watch) drops. */
    static void linkLost(String mac) {
        answer(() -> {
            synchronized (WatchStandIn.class) {
                if (WatchStandIn.link == null || (mac != null && !mac.equals(WatchStandIn.link))) {
                    return;
                }
                WatchStandIn.link = null;
            }
            state(DISCONNECT);
        });
    }

    private static void state(int state) {
        BleConnectResponse listener;
        synchronized (YCBTClient.class) {
            listener = stateListener;
        }
        if (listener != null) {
            listener.onConnectResponse(state);
        }
    }

    // ---- scan ----

    public static synchronized boolean isScaning() {
        return scanResponse != null;
    }

    public static void startScanBle(BleScanResponse response, int seconds) {
        List<ScanDeviceBean> seen;
        synchronized (YCBTClient.class) {
            stopScanBle();
            scanResponse = response;
            scanEnd = watch.schedule(() -> {
                synchronized (YCBTClient.class) {
                    if (scanResponse != response) {
                        return;
                    }
                    scanResponse = null;
                }
                onMain(() -> response.onScanResponse(0, null));
            }, seconds, TimeUnit.SECONDS);
        }
        synchronized (WatchStandIn.class) {
            seen = new ArrayList<>(WatchStandIn.inRange.values());
        }
        for (ScanDeviceBean bean : seen) {
            onMain(() -> response.onScanResponse(0, bean));
        }
    }

    public static synchronized void stopScanBle() {
        scanResponse = null;
        if (scanEnd != null) {
            scanEnd.cancel(false);
            scanEnd = null;
        }
    }

    static void advertised(ScanDeviceBean bean) {
        BleScanResponse response;
        synchronized (YCBTClient.class) {
            response = scanResponse;
        }
        if (response != null) {
            onMain(() -> {
                if (isScaning()) {
                    response.onScanResponse(0, bean);
                }
            });
        }
    }

    // ---- data ----

    public static void resetQueue() {
        synchronized (YCBTClient.class) {
            queue++;
        }
    }

    public static void getDeviceInfo(BleDataResponse response) {
        request(() -> {
            HashMap<String, Object> map = null;
            synchronized (WatchStandIn.class) {
                if (WatchStandIn.deviceInfo != null) {
                    map = new HashMap<>();
                    map.put("data", new HashMap<>(WatchStandIn.deviceInfo));
                }
            }
            response.onDataResponse(0, 0, map);
        });
    }

    public static void healthHistoryData(int type, BleDataResponse response) {
        request(() -> {
            HashMap<String, Object> map = null;
            synchronized (WatchStandIn.class) {
                if (WatchStandIn.unanswered.contains(type)) {
                    return;
                }
                List<HashMap<String, Object>> records = WatchStandIn.history.get(type);
                if (records != null && !records.isEmpty()) {
                    map = new HashMap<>();
                    map.put("data", new ArrayList<>(records));
                }
            }
            response.onDataResponse(0, 0, map);
        });
    }

    public static void deleteHealthHistoryData(int type, BleDataResponse response) {
        // The delete codes pair with the history types the app reads before them.
        int[][] pairs = {{1344, WatchStandIn.STEP}, {1345, WatchStandIn.SLEEP}, {1346, WatchStandIn.HEART},
                {1347, WatchStandIn.BLOOD}, {1348, WatchStandIn.ALL}};
        request(() -> {
            synchronized (WatchStandIn.class) {
                for (int[] pair : pairs) {
                    if (pair[0] == type) {
                        WatchStandIn.history.remove(pair[1]);
                    }
                }
            }
            response.onDataResponse(0, 0, null);
        });
    }

    public static void appRealSportFromDevice(int enable, BleDataResponse response) {
        request(() -> {
            synchronized (YCBTClient.class) {
                realSport = enable == 1;
            }
            response.onDataResponse(0, 0, null);
        });
        if (enable == 1) {
            liveSportChanged();
        }
    }

    public static void appRegisterRealDataCallBack(BleRealDataResponse response) {
        boolean pending;
        synchronized (YCBTClient.class) {
            realDataCallBack = response;
            pending = realSportPending;
        }
        if (pending) {
            liveSportChanged();
        }
    }

    static void liveSportChanged() {
        request(() -> {
            BleRealDataResponse callBack;
            synchronized (YCBTClient.class) {
                if (!realSport) {
                    return;
                }
                callBack = realTarget();
                realSportPending = callBack == null;
            }
            if (callBack != null) {
                HashMap<String, Object> map = new HashMap<>();
                synchronized (WatchStandIn.class) {
                    map.put("sportStep", WatchStandIn.liveStep);
                    map.put("sportDistance", WatchStandIn.liveDistance);
                    map.put("sportCalorie", WatchStandIn.liveCalorie);
                }
                map.put("dataType", 1536);
                callBack.onRealDataResponse(1536, map);
            }
        });
    }

    static void realData(int dataType, HashMap<String, Object> values) {
        request(() -> {
            BleRealDataResponse callBack;
            synchronized (YCBTClient.class) {
                callBack = realTarget();
            }
            if (callBack != null) {
                if (values != null) {
                    values.put("dataType", dataType);
                }
                callBack.onRealDataResponse(dataType, values);
            }
        });
    }

    /** Real-time data goes to a running sport or ECG test, else to the registered callback. */
    private static BleRealDataResponse realTarget() {
        return modeCallBack != null ? modeCallBack : realDataCallBack;
    }

    public static synchronized void deviceToApp(BleDeviceToAppDataResponse response) {
        deviceToAppCallBack = response;
    }

    static void deviceToAppData(int dataType, HashMap<String, Object> values) {
        request(() -> {
            BleDeviceToAppDataResponse callBack;
            synchronized (YCBTClient.class) {
                callBack = deviceToAppCallBack;
            }
            if (callBack != null) {
                values.put("dataType", dataType);
                callBack.onDataResponse(0, values);
            }
        });
    }

    public static void appRunModeStart(byte type, BleDataResponse response, BleRealDataResponse realResponse) {
        mode(realResponse);
        setting(response, "appRunModeStart", type);
    }

    public static void appRunModeEnd(byte type, BleDataResponse response) {
        mode(null);
        setting(response, "appRunModeEnd", type);
    }

    public static void appEcgTestStart(BleDataResponse response, BleRealDataResponse realResponse) {
        mode(realResponse);
        setting(response, "appEcgTestStart");
    }

    public static void appEcgTestEnd(BleDataResponse response) {
        mode(null);
        setting(response, "appEcgTestEnd");
        request(() -> AITools.getInstance().analysed());
    }

    private static void mode(BleRealDataResponse realResponse) {
        request(() -> {
            synchronized (YCBTClient.class) {
                modeCallBack = realResponse;
            }
        });
    }

    // ---- settings ----

    public static boolean isSupportFunction(String function) {
        synchronized (WatchStandIn.class) {
            return WatchStandIn.supported.contains(function);
        }
    }

    public static void settingLanguage(int language, BleDataResponse response) {
        setting(response, "settingLanguage", language);
    }

    public static void settingRestoreFactory(BleDataResponse response) {
        request(() -> {
            synchronized (WatchStandIn.class) {
                WatchStandIn.history.clear();
                WatchStandIn.alarms.clear();
            }
        });
        setting(response, "settingRestoreFactory");
    }

    public static void settingLongsite(int startHour1, int startMin1, int endHour1, int endMin1, int startHour2,
                                       int startMin2, int endHour2, int endMin2, int interval, int repeat,
                                       BleDataResponse response) {
        setting(response, "settingLongsite", startHour1, startMin1, endHour1, endMin1, startHour2, startMin2, endHour2,
                endMin2, interval, repeat);
    }

    public static void settingHeartMonitor(int mode, int interval, BleDataResponse response) {
        setting(response, "settingHeartMonitor", mode, interval);
    }

    public static void settingTemperatureMonitor(boolean enable, int interval, BleDataResponse response) {
        setting(response, "settingTemperatureMonitor", enable, interval);
    }

    public static void settingGoal(int type, int step, int calorie, int distance, BleDataResponse response) {
        setting(response, "settingGoal", type, step, calorie, distance);
    }

    public static void settingTemperatureAlarm(boolean enable, int value, BleDataResponse response) {
        setting(response, "settingTemperatureAlarm", enable, value);
    }

    public static void settingAntiLose(int level, BleDataResponse response) {
        setting(response, "settingAntiLose", level);
    }

    public static void settingHeartAlarm(int enable, int high, int low, BleDataResponse response) {
        setting(response, "settingHeartAlarm", enable, high, low);
    }

    public static void appBloodCalibration(int dbp, int sbp, BleDataResponse response) {
        setting(response, "appBloodCalibration", dbp, sbp);
    }

    public static void settingRaiseScreen(int enable, BleDataResponse response) {
        setting(response, "settingRaiseScreen", enable);
    }

    public static void settingHandWear(int hand, BleDataResponse response) {
        setting(response, "settingHandWear", hand);
    }

    public static void settingDisplayBrightness(int level, BleDataResponse response) {
        setting(response, "settingDisplayBrightness", level);
    }

    public static void settingMainTheme(int theme, BleDataResponse response) {
        setting(response, "settingMainTheme", theme);
    }

    public static void settingNotDisturb(int enable, int startHour, int startMin, int endHour, int endMin,
                                         BleDataResponse response) {
        setting(response, "settingNotDisturb", enable, startHour, startMin, endHour, endMin);
    }

    public static void appFindDevice(int enable, int seconds, int interval, BleDataResponse response) {
        setting(response, "appFindDevice", enable, seconds, interval);
    }

    public static void appSengMessageToDevice(int type, String title, String text, BleDataResponse response) {
        setting(response, "appSengMessageToDevice", type, title, text);
    }

    public static void settingAddAlarm(int type, byte hour, byte minute, byte repeat, int snooze, BleDataResponse response) {
        request(() -> WatchStandIn.addAlarm(type, hour, minute, repeat));
        setting(response, "settingAddAlarm", type, hour, minute, repeat & 0xff, snooze);
    }

    public static void settingModfiyAlarm(byte oldHour, byte oldMinute, int type, int hour, int minute, byte repeat,
                                          int snooze, BleDataResponse response) {
        request(() -> {
            synchronized (WatchStandIn.class) {
                for (HashMap<String, Object> alarm : WatchStandIn.alarms) {
                    if (alarm.get("alarmHour").equals((int) oldHour) && alarm.get("alarmMin").equals((int) oldMinute)) {
                        alarm.put("alarmType", type);
                        alarm.put("alarmHour", hour);
                        alarm.put("alarmMin", minute);
                        alarm.put("alarmRepeat", repeat & 0xff);
                        break;
                    }
                }
            }
        });
        setting(response, "settingModfiyAlarm", oldHour, oldMinute, type, hour, minute, repeat & 0xff, snooze);
    }

    public static void settingDeleteAlarm(byte hour, byte minute, BleDataResponse response) {
        request(() -> {
            synchronized (WatchStandIn.class) {
                WatchStandIn.alarms.removeIf(alarm -> alarm.get("alarmHour").equals((int) hour)
                        && alarm.get("alarmMin").equals((int) minute));
            }
        });
        setting(response, "settingDeleteAlarm", hour, minute);
    }

    public static void settingGetAllAlarm(BleDataResponse response) {
        request(() -> {
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            synchronized (WatchStandIn.class) {
                for (HashMap<String, Object> alarm : WatchStandIn.alarms) {
                    list.add(new HashMap<>(alarm));
                }
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", list);
            response.onDataResponse(0, 0, map);
        });
    }

    private static void setting(BleDataResponse response, String name, Object... args) {
        request(() -> {
            int code;
            synchronized (WatchStandIn.class) {
                WatchStandIn.write(name, args);
                code = WatchStandIn.settingResult;
            }
            if (response != null) {
                response.onDataResponse(code, 0, null);
            }
        });
    }

    // ---- delivery ----

    /** Runs on the watch thread in order; dropped by resetQueue or when the link is down. */
    private static void request(Runnable work) {
        answer(() -> {
            synchronized (WatchStandIn.class) {
                if (WatchStandIn.link == null) {
                    return;
                }
            }
            work.run();
        });
    }

    private static void answer(Runnable work) {
        int mine;
        synchronized (YCBTClient.class) {
            mine = queue;
        }
        watch.execute(() -> {
            synchronized (YCBTClient.class) {
                if (mine != queue) {
                    return;
                }
            }
            try {
                work.run();
            } catch (RuntimeException e) {
                // An app callback that throws ends only that answer, as the watch thread goes on.
                e.printStackTrace();
            }
        });
    }

    private static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    static void forget() {
        synchronized (YCBTClient.class) {
            queue++;
            stateListener = null;
            realDataCallBack = null;
            modeCallBack = null;
            deviceToAppCallBack = null;
            realSport = false;
            realSportPending = false;
            stopScanBle();
        }
    }
}
