/*
 * Shows and edits the user's push-notification settings: three switches (receive, sound,
 * do-not-disturb) and a start and end time. getPushSetting loads the settings for the UserId saved
 * in SharedPref, keeping the server object as the confirmed state and a Gson deep copy as the edit
 * buffer. Each switch change or picked time writes into the buffer and calls savePushSetting at
 * once, which sends the whole buffer; on a success code the buffer is copied into the confirmed
 * state. initView redraws the screen from the confirmed state after each load and save response,
 * and pull-to-refresh runs getPushSetting again.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GetPushSettingModel;
import com.ixsazo.safe360.model.NotificationModel;
import com.ixsazo.safe360.model.ReturnSavePushSettingModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DateTimePickDialogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import okhttp3.Call;

public class NotifyCenterActivity extends XActivity implements SpringView.OnFreshListener {


    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.new_message_stv)
    SuperTextView newMessageStv;
    @BindView(R.id.sound_stv)
    SuperTextView soundStv;
    @BindView(R.id.sound_disturb_stv)
    SuperTextView soundDisturbStv;
    @BindView(R.id.start_time_stv)
    SuperTextView startTimeStv;
    @BindView(R.id.end_time_stv)
    SuperTextView endTimeStv;
    @BindView(R.id.sound_disturb_ll)
    LinearLayout soundDisturbLl;
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Last state the server has confirmed; initView draws the screen from it and the time dialogs
     * start from its times.
     */
    private NotificationModel notificationModel = new NotificationModel();
    /**
     * Edits are collected here and sent; after a successful save notificationModel receives a copy
     * of it, so later edits do not change the confirmed state.
     */
    private NotificationModel saveNotification = new NotificationModel();
    private DateTimePickDialogUtil dateTimePickDialogUtil1;
    private GetPushSettingModel getPushSettingModel = new GetPushSettingModel();
    /**
     * Guard for the switch listeners: they write and save only while it is true. initView sets it
     * to false around each setSwitchIsChecked call, so a checked-change callback raised by
     * redrawing sends no request.
     */
    private Boolean IsCheck = true;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dateTimePickDialogUtil1 = new DateTimePickDialogUtil(context);
        // -1 is sent as user_id when no UserId is stored.
        getPushSettingModel.user_id = sp.getInt("UserId", -1);
    }

    /**
     * Runs again after each load and save response, so a save that returns a non-success code puts
     * the switches back to the confirmed values, while the edit buffer keeps the rejected edit and
     * sends it with the next save.
     */
    @Override
    public void initView() {
        if (notificationModel.is_receive){
            IsCheck = false;
            newMessageStv.setSwitchIsChecked(true);
            IsCheck = true;
        }else{
            IsCheck = false;
            newMessageStv.setSwitchIsChecked(false);
            IsCheck = true;
        }
        if (notificationModel.is_sound){
            IsCheck = false;
            soundStv.setSwitchIsChecked(true);
            IsCheck = true;
        }else{
            IsCheck = false;
            soundStv.setSwitchIsChecked(false);
            IsCheck = true;
        }
        if (notificationModel.is_disturb){
            IsCheck = false;
            soundDisturbStv.setSwitchIsChecked(true);
            IsCheck = true;
        }else {
            IsCheck = false;
            soundDisturbStv.setSwitchIsChecked(false);
            IsCheck = true;
        }
        // An empty confirmed time falls back to the buffer's time, so the label and the dialog
        // seed show the value last picked; this writes into notificationModel itself.
        if (TextUtils.isEmpty(notificationModel.end_time)){
            notificationModel.end_time = saveNotification.end_time;
        }
        if (TextUtils.isEmpty(notificationModel.start_time)){
            notificationModel.start_time = saveNotification.start_time;
        }
        startTimeStv.setRightString(notificationModel.start_time);
        endTimeStv.setRightString(notificationModel.end_time);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh calls onRefresh, which reloads the settings from the server.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        newMessageStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The whole buffer is sent, so a toggle also carries any other edit not yet
                // confirmed.
                if (IsCheck) {
                    if (isChecked) {
                        saveNotification.is_receive = true;
                    } else {
                        saveNotification.is_receive = false;
                    }
                    savePushSetting();
                }
            }
        });
        soundStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IsCheck) {
                    if (isChecked) {
                        saveNotification.is_sound = true;
                    } else {
                        saveNotification.is_sound = false;
                    }
                    savePushSetting();
                }
            }
        });
        soundDisturbStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IsCheck) {
                    if (isChecked) {
                        saveNotification.is_disturb = true;
                    } else {
                        saveNotification.is_disturb = false;
                    }
                    savePushSetting();
                }
            }
        });
    }

    @OnClick({R.id.end_time_stv, R.id.start_time_stv})
    public void onViewClicked(View view) {
        // Both rows open the same picker seeded with the confirmed time. The picked string goes
        // into the buffer and the label at once and is saved; initView later resets the label to
        // the confirmed time, which equals the pick after a success and is the old time after a
        // non-success code.
        switch (view.getId()) {
            case R.id.end_time_stv:
                dateTimePickDialogUtil1.showDateTimeDialog(notificationModel.end_time, 1).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String dateString, int type) {
                        saveNotification.end_time = dateString;
                        endTimeStv.setRightString(dateString);
                        savePushSetting();
                    }
                });
                break;
            case R.id.start_time_stv:
                dateTimePickDialogUtil1.showDateTimeDialog(notificationModel.start_time, 1).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String dateString, int type) {
                        saveNotification.start_time = dateString;
                        startTimeStv.setRightString(dateString);
                        savePushSetting();
                    }
                });
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The overlay is shown here and not in getPushSetting, so a pull-to-refresh loads without
        // it.
        progressView.show();
        getPushSetting();
    }

    /**
     * Shows the overlay and posts saveNotification. onFail only reports the error and leaves the
     * switches as the user set them; onResponse redraws through initView whatever the code.
     */
    public void savePushSetting() {
        progressView.show();
        NetApi.NotificationEdit(saveNotification, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    // Copies the object rather than sharing it, so later edits leave the confirmed
                    // state untouched.
                    notificationModel = new Gson().fromJson(new Gson().toJson(saveNotification), NotificationModel.class);
                } else {
                    progressView.failed(response.msg);
                }
                initView();
            }
        });
    }

    /**
     * The refresh header is finished on success, failure and a non-success code alike.
     */
    public void getPushSetting() {
        NetApi.NotificationGet(getPushSettingModel, new JsonCallback<ReturnSavePushSettingModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(ReturnSavePushSettingModel response, int id) {
                if (response.code == 1) {
                    progressView.hide();
                    // Edits start from a copy of the loaded settings, so a save sends the other
                    // fields as they are.
                    notificationModel = response.data;
                    // notificationModel keeps the response object itself, and only this buffer is
                    // a separate copy made by a Gson round trip.
                    saveNotification = new Gson().fromJson(new Gson().toJson(response.data), NotificationModel.class);
                    springView.onFinishFreshAndLoad();
                    initView();
                } else {
                    progressView.failed(response.msg);
                    springView.onFinishFreshAndLoad();
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_NotificationCenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_center;
    }

    @Override
    public Object newP() {
        // No presenter; the activity calls NetApi directly.
        return null;
    }

    @Override
    public void onRefresh() {
        // A successful reload replaces both the confirmed state and the buffer, so unsaved edits
        // are dropped.
        getPushSetting();
    }

    @Override
    public void onLoadmore() {

    }
}
