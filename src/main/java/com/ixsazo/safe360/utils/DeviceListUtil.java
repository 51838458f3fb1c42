/*
 * Keeps the currently selected device in SharedPref and talks to the server about the user's
 * devices. It fetches the device list, checks and adds a device by IMEI, unbinds one, and sends
 * commands. Server replies arrive through JsonCallback, and most end in a ProgressView message and
 * a caller-set listener callback. The selected device is the one whose id is stored under "Id".
 * refreshDeviceList picks it from a fetched list and saveDeviceInfo writes its fields, which
 * sendCommand later reads back. checkDevice leads to saveCheckDeviceInfo and then addDevice, and
 * unBindDevice ends by fetching the list again.
 */
package com.ixsazo.safe360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AddDeviceAndUserGroupModel;
import com.ixsazo.safe360.model.CheckDeviceModel;
import com.ixsazo.safe360.model.CheckDeviceReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.RemoveShareModel;
import com.ixsazo.safe360.model.SendCommandModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.DeviceInfoActivity;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceListUtil {
    /**
     * Index of the chosen device in the last list given to refreshDeviceList; the same index is
     * also stored under "position", which getPosition reads.
     */
    private int selectorPosition;
    private SharedPref sp;
    private Context context;
    private RemoveShareModel removeShareModel;
    private CheckDeviceModel checkDeviceModel;
    private AddDeviceAndUserGroupModel addDeviceAndUserGroupModel;
    private OnDeviceListListener onDeviceListListener;
    /**
     * Holds the items of the last device list reply; personDeviceList clears and refills it, and
     * OnDeviceListListener always receives this list.
     */
    private List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();
    private PersonDeviceListRequestModel personDeviceListRequestModel;
    private DeviceListUtil() {
    }

    public DeviceListUtil(Context context) {
        this(context, true);
    }

    /**
     * When false, sendCommand and unBindDevice skip their busy and result messages, but the
     * Bluetooth check in sendCommand and network failures in unBindDevice still show.
     */
    private Boolean show = true;

    /**
     * The request models take the stored user id once here; personDeviceList and unBindDevice
     * overwrite it on each call, while sendCommand picks its own id.
     */
    public DeviceListUtil(Context context, boolean show) {
        this.context = context;
        this.show = show;
        progressView = new ProgressView(this.context);
        sp = SharedPref.getInstance(context);
        personDeviceListRequestModel = new PersonDeviceListRequestModel();
        personDeviceListRequestModel.user_id = sp.getInt("UserId", -1);
        deviceList = new ArrayList<>();
        removeShareModel = new RemoveShareModel();
        removeShareModel.user_id = sp.getInt("UserId", -1);
        checkDeviceModel = new CheckDeviceModel();
        addDeviceAndUserGroupModel = new AddDeviceAndUserGroupModel();
        sendCommandModel=new SendCommandModel();
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    private SendCommandModel sendCommandModel;

    /**
     * Sends to the device currently stored as selected, using its "Id" and "SerialNumber"; with
     * nothing selected these are -1 and an empty string.
     */
    public DeviceListUtil sendCommand(String cmdCode, String params) {
        sendCommand(cmdCode, params, sp.getInt("Id", -1), sp.getString("SerialNumber", ""));
        return this;
    }

    public DeviceListUtil sendCommand(String cmd_code, String params, int deviceId, String imei) {
        // The Bluetooth check reads the stored "DeviceType" of the selected device, not the type
        // of deviceId. When the link is below Connected it fails at once with no request sent,
        // even if show is false.
        if (sp.getInt("DeviceType", -1) == Constant.Device.Type6) {
            if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
                progressView.failed(sp.getString("NickName", "")+context.getString(R.string.App_NotConnected));
                return this;
            }
        }
        // sendCommandModel is one object reused by every call, so each call overwrites the fields
        // of the previous one.
        sendCommandModel.device_id = deviceId;
        sendCommandModel.imei = imei;
        if (sp.getBoolean("IsShare", false)) {//上传共享者ID
            sendCommandModel.user_id=sp.getInt("UserIdShare", -1);
        }else {
            sendCommandModel.user_id=sp.getInt("UserId", -1);
        }
        sendCommandModel.cmd_code = cmd_code;
        sendCommandModel.params = params;
        if (show)
            progressView.show();
        NetApi.CommandSend(sendCommandModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                if (show)
                    progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    if (show)
                        progressView.success(response.msg);
                } else {
                    if (show)
                        progressView.failed(response.msg);
                }
                // Both listeners get every server reply, success or not, but neither is called
                // when the request itself fails in onFail.
                if (OnSendCommandListener != null) {
                    OnSendCommandListener.SendState(response);
                }
                if(onWifiListListener!=null) {
                    onWifiListListener.WifiList(response);
                }
            }
        });
        return this;
    }

    public interface OnWifiListListener {
         void WifiList(StateModel response);
    }
    

    /**
     * 请求用户的设备列表
     */
    public DeviceListUtil personDeviceList() {
        // The user id is read again here because it may have changed since the constructor ran.
        personDeviceListRequestModel.user_id = sp.getInt("UserId", -1);
        NetApi.DeviceList(personDeviceListRequestModel, new JsonCallback<DeviceListModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(DeviceListModel response, int id) {
                // A reply with a code other than 1, or with no data, leaves the list empty, so
                // refreshDeviceList then clears the stored device.
                deviceList.clear();
                if (response.code == 1) {
                    if (response.data != null) {
                        deviceList.addAll(response.data);
                    }
                }

                refreshDeviceList(deviceList);
            }
        });
        return this;
    }
    public ProgressView progressView;

    /**
     * Shows the busy view and asks the server about the IMEI; codes 1 and 2 are both taken as
     * usable and lead on to addDevice through saveCheckDeviceInfo.
     */
    public void checkDevice(String imei) {
        progressView.show();
        // A new model on each call; saveCheckDeviceInfo later reads its imei to store it under
        // "CheckIMEI".
        checkDeviceModel = new CheckDeviceModel();
        checkDeviceModel.imei = imei;
        NetApi.CheckDevice(checkDeviceModel, new JsonCallback<CheckDeviceReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(CheckDeviceReturnModel response, int id) {
                if (response.code == 1 || response.code == 2) {
                    saveCheckDeviceInfo(response);
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    public void addDevice(String role, String bio) {
        // Relies on saveCheckDeviceInfo having stored "AddDeviceID" and "CheckIMEIState"; without
        // it device_id is -1.
        addDeviceAndUserGroupModel.device_id = sp.getInt("AddDeviceID", -1);
        addDeviceAndUserGroupModel.extend_user_id = sp.getString("UserIdExtend", "");
        addDeviceAndUserGroupModel.role = role;
        addDeviceAndUserGroupModel.bio = bio;
        try {
            // Sent in seconds. If the time can't be parsed, the model keeps the date from the
            // previous call, or the field's default on the first call.
            addDeviceAndUserGroupModel.date = ToolsClass.getUTCTimeLong() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NetApi.DeviceAdd(addDeviceAndUserGroupModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            // State 1, stored from the check reply, opens the device info page in
                            // add mode and closes this screen. Any other state, such as 2, goes
                            // back to MainActivity, and CLEAR_TOP drops the screens above it.
                            int checkIMEIState = sp.getInt("CheckIMEIState", -1);
                            if (checkIMEIState == 1) {
                                int deviceNum = sp.getInt("DeviceCount", 0);
                                sp.putBoolean("IsShared", false);
                                sp.putInt("DeviceCount", deviceNum + 1);
                                sp.putString("Avatar", "");
                                // Router needs context to be an Activity; any other Context fails
                                // this cast.
                                Router.newIntent((Activity) context)
                                        .to(DeviceInfoActivity.class)
                                        .putInt("DeviceInfoFormMark", DeviceInfoActivity.ADD_DEVICE)
                                        .launch();
                                Router.pop((Activity) context);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * @param all_unbind 是否解绑本设备所以与之关联的人
     */
    public DeviceListUtil unBindDevice(int device_id, int user_id, int all_unbind) {
        // removeShareModel is reused across calls, and the user_id set here replaces the one from
        // the constructor.
        removeShareModel.device_id = device_id;
        removeShareModel.all_unbind = all_unbind;
        removeShareModel.user_id = user_id;
        if (show)
            progressView.show(context.getString(R.string.App_untying));
        NetApi.DeviceRemove(removeShareModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    if (show)
                        progressView.success(response.msg);
                    // DeviceCount is lowered but never below zero. The personDeviceList call below
                    // then rewrites it from the fresh list size, or to 0 when the list is empty.
                    int deviceNum = sp.getInt("DeviceCount", 0);
                    if (deviceNum != 0) {
                        sp.putInt("DeviceCount", deviceNum - 1);
                    }
                    if (onUnBindDeviceListener != null) {
                        onUnBindDeviceListener.UnBindSuccess();
                    }
                    personDeviceList();
                } else {
                    if (show)
                        progressView.failed(response.msg);
                }
            }
        });
        return this;
    }

    /**
     * Chooses which item becomes the selected device: the one whose device_id matches the stored
     * "Id", else the first. For stored Id 42 and ids [7, 42, 9] the match is index 1; for stored
     * Id 5 index 0 is used. An empty list clears the stored device instead.
     */
    public void refreshDeviceList(List<DeviceListModel.ItemsBean> list) {
        if (list.size() > 0) {
            int flag = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).device_id == sp.getInt("Id", -1)) {
                    flag = i;
                    break;
                }
            }

            if (flag == -1) {
                selectorPosition = 0;
                saveDeviceInfo(list, 0);
            } else {
                selectorPosition = flag;
                saveDeviceInfo(list, flag);
            }
        } else {
            clearDeviceInfo();
        }
        // The listener gets the deviceList field, which is what personDeviceList passes in; a
        // caller passing a different list still sees this field here.
        if (onDeviceListListener != null)
            onDeviceListListener.deviceList(deviceList);
    }

    /**
     * Resets the keys saveDeviceInfo writes so later reads see no selected device: "Id" and
     * "position" become -1 and "DeviceCount" becomes 0.
     */
    public void clearDeviceInfo() {
        sp.putInt("Id", -1);
        sp.putInt("PositionType", -1);
        sp.putString("NickName", "");
        sp.putString("SerialNumber", "");
        sp.putString("PositionType", "");
        sp.putString("Avatar", "");
        sp.putString("Latitude", "0.0");
        sp.putString("Longitude", "0.0");
        sp.putBoolean("IsShared", true);
        sp.putString("Sim", "");
        sp.putInt("position", -1);
        sp.putInt("Battery", -1);
        sp.putInt("DeviceModel", -1);
        sp.putInt("DeviceType", -1);
        sp.putInt("DeviceCount", 0);
        sp.putString("HomeFx", "");
        sp.putString("FactoryModel", "");
        sp.putInt("NewSingleChatCount", 0);
        sp.putInt("NewGroupChatCount", 0);
    }

    private void saveCheckDeviceInfo(CheckDeviceReturnModel response) {
        // With no data the method stops here and addDevice is not called.
        if (response.data == null) {
            return;
        }
        sp.putInt("AddDeviceID", response.data.id);
        // Stores 1 or 2, the only codes checkDevice passes on, which addDevice later uses to pick
        // the next screen.
        sp.putInt("CheckIMEIState", response.code);
        sp.putString("CheckIMEI", checkDeviceModel.imei);
        sp.putInt("DeviceType", response.data.device_model_id);
        // The checked device also becomes the selected one under "Id", so a later
        // refreshDeviceList keeps it selected if it is in the list.
        sp.putInt("Id", response.data.id);

        addDevice("", "");
    }

    /**
     * p must be a valid index in list; it is saved under "position", and the list size is saved
     * under "DeviceCount".
     */
    public void saveDeviceInfo(List<DeviceListModel.ItemsBean> list, int p) {
        sp.putInt("Id", list.get(p).device_id);
        sp.putString("FactoryModel", list.get(p).factory_model);
        sp.putInt("PositionType", list.get(p).data_type);
        sp.putString("NickName", list.get(p).nickname);
        sp.putString("SerialNumber", list.get(p).imei);
        sp.putString("PositionType", "" + list.get(p).api_model_id);
        sp.putString("Avatar", list.get(p).avatar);
        sp.putString("Latitude", "" + list.get(p).latitude);
        sp.putString("Longitude", "" + list.get(p).longitude);
        sp.putBoolean("IsShared", list.get(p).is_leader);
        sp.putString("Sim", list.get(p).device_mobile);
        sp.putInt("position", p);
        sp.putInt("Battery", list.get(p).battery);//电量
        sp.putInt("DeviceModel", list.get(p).api_model_id);
        sp.putInt("DeviceType", list.get(p).type_id);
        sp.putInt("DeviceCount", list.size());//设备数量
        sp.putString("HomeFx", list.get(p).app_function);
        sp.putInt("NewGroupChatCount", list.get(p).NewGroupChatCount);
        sp.putInt("NewSingleChatCount", list.get(p).NewSingleChatCount);
    }

    public int getPosition() {
        // Returns -1 when no device is stored, as after clearDeviceInfo.
        return sp.getInt("position", -1);
    }

    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }

    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> list);
    }
    public interface OnSendCommandListener {
        void SendState(StateModel model);
    }

    private OnWifiListListener onWifiListListener;
    public void setOnWifiListListener(OnWifiListListener onWifiListListener) {
        this.onWifiListListener = onWifiListListener;
    }

    private OnUnBindDeviceListener onUnBindDeviceListener;

    public void setOnUnBindDeviceListener(OnUnBindDeviceListener onUnBindDeviceListener) {
        this.onUnBindDeviceListener = onUnBindDeviceListener;
    }
    private OnSendCommandListener OnSendCommandListener;

    public void setOnDeviceListListener(OnDeviceListListener onDeviceListListener) {
        this.onDeviceListListener = onDeviceListListener;
    }
    public void setOnSendCommandListener(OnSendCommandListener onSendCommandListener){
        this.OnSendCommandListener=onSendCommandListener;
    }
    
}
