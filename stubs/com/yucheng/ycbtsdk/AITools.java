/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). The ECG analysis: its results are the ones the
 * watch state holds (WatchStandIn.setEcgAnalysis), handed out once the test has ended.
 */
package com.yucheng.ycbtsdk;

import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisHRVNormResponse;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisResponse;

public class AITools {
    private static final AITools instance = new AITools();
    private BleAIDiagnosisHRVNormResponse hrvNormResponse;

    public static AITools getInstance() {
        return instance;
    }

    /** Starts a new analysis. */
    public synchronized void init() {
        hrvNormResponse = null;
    }

    public synchronized void setAIDiagnosisHRVNormResponse(BleAIDiagnosisHRVNormResponse response) {
        hrvNormResponse = response;
    }

    public HRVNormBean getHrvNorm() {
        synchronized (WatchStandIn.class) {
            return WatchStandIn.hrvNorm;
        }
    }

    public void getAIDiagnosisResult(BleAIDiagnosisResponse response) {
        AIDataBean diagnosis;
        synchronized (WatchStandIn.class) {
            diagnosis = WatchStandIn.diagnosis;
        }
        response.onAIDiagnosisResponse(diagnosis);
    }

    /** The ECG test ended: the HRV norm is known. */
    void analysed() {
        BleAIDiagnosisHRVNormResponse response;
        synchronized (this) {
            response = hrvNormResponse;
        }
        HRVNormBean norm = getHrvNorm();
        if (response != null && norm != null) {
            response.onAIDiagnosisResponse(norm);
        }
    }
}
