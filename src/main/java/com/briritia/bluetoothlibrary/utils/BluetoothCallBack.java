/*
 * Every method has an empty body, so any result a subclass does not override is dropped with no
 * error.
 */
package com.briritia.bluetoothlibrary.utils;

import com.briritia.bluetoothlibrary.model.DeviceInfoModel;
import com.briritia.bluetoothlibrary.model.StepModel;

/**
 * Results of BluetoothUtils. Callers override the ones they need; they are called from Bluetooth
 * and timer threads.
 */
public class BluetoothCallBack {

    /**
     * The Integer parameters are boxed; an override that unboxes a null one throws a
     * NullPointerException.
     */
    public void onResponseConnect(Integer state) {
    }

    public void onResponseDeviceInfo(DeviceInfoModel deviceInfoModel) {
    }

    public void onResponseStep(StepModel stepModel) {
    }

    public void onResponseRefresh() {
    }

    public void onResponseRefreshFail() {
    }

    public void onResponseSetting(Integer code) {
    }
}
