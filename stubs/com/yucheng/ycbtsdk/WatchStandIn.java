/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). This is the watch: a test or the start command
 * puts it in range, fills its history and live values, and reads back what the app wrote to it.
 * It holds no data of its own; YCBTClient answers from it on one "watch" thread, in order.
 */
package com.yucheng.ycbtsdk;

import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WatchStandIn {

    /** History data types, as healthHistoryData asks for them. */
    public static final int STEP = 1282;
    public static final int SLEEP = 1284;
    public static final int HEART = 1286;
    public static final int BLOOD = 1288;
    public static final int ALL = 1289;

    static final Map<String, ScanDeviceBean> inRange = new LinkedHashMap<>();
    static String link;
    static HashMap<String, Object> deviceInfo;
    static int liveStep, liveDistance, liveCalorie;
    static final Map<Integer, List<HashMap<String, Object>>> history = new HashMap<>();
    static final Set<Integer> unanswered = new HashSet<>();
    static final Set<String> supported = new HashSet<>();
    static final List<HashMap<String, Object>> alarms = new ArrayList<>();
    static final List<String> writes = new ArrayList<>();
    static int settingResult;
    static HRVNormBean hrvNorm;
    static AIDataBean diagnosis;

    private WatchStandIn() {
    }

    /** Back to no watch at all: out of range, empty, and the app's callbacks forgotten. */
    public static void reset() {
        synchronized (WatchStandIn.class) {
            inRange.clear();
            link = null;
            deviceInfo = null;
            liveStep = liveDistance = liveCalorie = 0;
            history.clear();
            unanswered.clear();
            supported.clear();
            alarms.clear();
            writes.clear();
            settingResult = 0;
            hrvNorm = null;
            diagnosis = null;
        }
        YCBTClient.forget();
    }

    /** The watch advertises: scans see it and connectBle reaches it. */
    public static void inRange(String mac, String name, int rssi) {
        ScanDeviceBean bean = new ScanDeviceBean(mac, name, rssi);
        synchronized (WatchStandIn.class) {
            inRange.put(mac, bean);
        }
        YCBTClient.advertised(bean);
    }

    /** The watch is gone; a link to it drops. */
    public static void outOfRange(String mac) {
        synchronized (WatchStandIn.class) {
            inRange.remove(mac);
        }
        YCBTClient.linkLost(mac);
    }

    public static synchronized void setDeviceInfo(int batteryState, int battery, String version) {
        deviceInfo = new HashMap<>();
        deviceInfo.put("deviceBatteryState", batteryState);
        deviceInfo.put("deviceBatteryValue", battery);
        deviceInfo.put("deviceVersion", version);
    }

    /** Today's running totals; sent at once while the app has live sport reporting on. */
    public static void setLiveSport(int step, int distance, int calorie) {
        synchronized (WatchStandIn.class) {
            liveStep = step;
            liveDistance = distance;
            liveCalorie = calorie;
        }
        YCBTClient.liveSportChanged();
    }

    public static synchronized void addSteps(long startMillis, long endMillis, int step, int distance, int calorie) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("sportStartTime", startMillis);
        m.put("sportEndTime", endMillis);
        m.put("sportStep", step);
        m.put("sportDistance", distance);
        m.put("sportCalorie", calorie);
        add(STEP, m);
    }

    public static synchronized void addSleep(long startMillis, long endMillis, int lightSleepCount, int lightSleepTotal,
                                             int deepSleepCount, int deepSleepTotal) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("startTime", startMillis);
        m.put("endTime", endMillis);
        m.put("lightSleepCount", lightSleepCount);
        m.put("lightSleepTotal", lightSleepTotal);
        m.put("deepSleepCount", deepSleepCount);
        m.put("deepSleepTotal", deepSleepTotal);
        m.put("sleepData", new ArrayList<HashMap<String, Object>>());
        add(SLEEP, m);
    }

    /** A part of the sleep record added last. */
    @SuppressWarnings("unchecked")
    public static synchronized void addSleepPart(long startMillis, int sleepLen, int sleepType) {
        List<HashMap<String, Object>> sleeps = history.get(SLEEP);
        HashMap<String, Object> m = new HashMap<>();
        m.put("sleepStartTime", startMillis);
        m.put("sleepLen", sleepLen);
        m.put("sleepType", sleepType);
        ((List<HashMap<String, Object>>) sleeps.get(sleeps.size() - 1).get("sleepData")).add(m);
    }

    public static synchronized void addHeartRate(long timeMillis, int heartValue) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("heartStartTime", timeMillis);
        m.put("heartValue", heartValue);
        add(HEART, m);
    }

    public static synchronized void addBloodPressure(long timeMillis, int sbp, int dbp) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("bloodStartTime", timeMillis);
        m.put("bloodSBP", sbp);
        m.put("bloodDBP", dbp);
        add(BLOOD, m);
    }

    /** One combined reading: blood oxygen, respiration and temperature (tempInt.tempFloat). */
    public static synchronized void addHealth(long timeMillis, int oxygen, int respiratoryRate, int tempInt, int tempFloat) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("startTime", timeMillis);
        m.put("OOValue", oxygen);
        m.put("respiratoryRateValue", respiratoryRate);
        m.put("tempIntValue", tempInt);
        m.put("tempFloatValue", tempFloat);
        add(ALL, m);
    }

    public static synchronized void addAlarm(int type, int hour, int minute, int repeat) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("alarmType", type);
        m.put("alarmHour", hour);
        m.put("alarmMin", minute);
        m.put("alarmRepeat", repeat & 0xff);
        alarms.add(m);
    }

    /** How many history records of this type the watch still holds. */
    public static synchronized int records(int type) {
        List<HashMap<String, Object>> list = history.get(type);
        return list == null ? 0 : list.size();
    }

    /** The watch stays silent when asked for this history type. */
    public static synchronized void unanswered(int type) {
        unanswered.add(type);
    }

    /** A real-time packet (ECG, run mode, ...) to the app's current real-time callback. */
    public static void sendRealData(int dataType, Map<String, Object> values) {
        YCBTClient.realData(dataType, values == null ? null : new HashMap<>(values));
    }

    /** Something done on the watch itself (1027 = camera screen), to the app's deviceToApp listener. */
    public static void sendDeviceToApp(int dataType, Map<String, Object> values) {
        YCBTClient.deviceToAppData(dataType, values == null ? new HashMap<>() : new HashMap<>(values));
    }

    public static synchronized void setSupported(String... functions) {
        supported.clear();
        for (String f : functions) {
            supported.add(f);
        }
    }

    /** The code the watch answers setting writes with (0 = done). */
    public static synchronized void setSettingResult(int code) {
        settingResult = code;
    }

    /** The setting writes the app made, e.g. "settingGoal 0,8000,0,0", oldest first. */
    public static synchronized List<String> writes() {
        return new ArrayList<>(writes);
    }

    /** What the analysis of the next ECG test gives. */
    public static synchronized void setEcgAnalysis(HRVNormBean norm, AIDataBean aiData) {
        hrvNorm = norm;
        diagnosis = aiData;
    }

    private static void add(int type, HashMap<String, Object> record) {
        List<HashMap<String, Object>> list = history.get(type);
        if (list == null) {
            list = new ArrayList<>();
            history.put(type, list);
        }
        list.add(record);
    }

    static synchronized void write(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? " " : ",").append(args[i]);
        }
        writes.add(sb.toString());
    }
}
