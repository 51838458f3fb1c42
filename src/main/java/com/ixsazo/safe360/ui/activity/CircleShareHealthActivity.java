/*
 * Shows the data of one device that belongs to another circle member, chosen by a user id and a
 * device model id stored in shared preferences. getData loads that user's device models, picks the
 * one that matches the model id and then calls getDeviceList, which finds the matching device and
 * passes it to either the sport fragment or the location fragment. A Timer repeats this chain
 * every refreshInterval milliseconds while the activity is resumed; onResume starts it and onPause
 * stops it. The tips methods fill an overlay panel with formatted help text, built piece by piece
 * through textFormat.
 */
package com.ixsazo.safe360.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.DeviceModelRequest;
import com.ixsazo.safe360.model.DeviceModelReturnModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.fragment.LocationFragment;
import com.ixsazo.safe360.ui.fragment.SportFragment;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 从亲友圈内查看某个设备的信息
 */
public class CircleShareHealthActivity extends XActivity {
    private SharedPref sp;
    private LocationFragment locationFragment;
    private SportFragment sportFragment;

    /**
     * Replaced as a whole on every successful model-list response.
     */
    private ArrayList<DeviceModelListModel> deviceModelList = new ArrayList<>();
    /**
     * Starts as an empty model, so getDeviceList can read it before any match; it keeps its last
     * value when a response has no matching id.
     */
    private DeviceModelListModel currentDeviceModelModel = new DeviceModelListModel();
    /**
     * Both ids are read from preferences in init; -1 means nothing was stored.
     */
    private int modelID = -1;
    private int userID = -1;
    private ProgressView progressView;

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.locationLinear)
    LinearLayout locationLinear;
    @BindView(R.id.sportLinear)
    LinearLayout sportLinear;

    @BindView(R.id.tips_rl)
    RelativeLayout tips_rl;
    @BindView(R.id.constainer_tips)
    LinearLayout constainer_tips;
    @BindView(R.id.tips_cancel_iv)
    ImageView tips_cancel_iv;

    private Timer timer;
    private TimerTask timerTask;
    private Integer refreshInterval = 10000;//毫秒，默认10秒
    /**
     * Restarts polling: the first getData runs at once (delay 0) and then runs every
     * refreshInterval, which is 10000 ms by default, so about every 10 seconds.
     */
    public void startTimer() {
        LogUtil.e("Main startTimer");
        // Stopping first means repeated onResume calls never leave two timers running.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the fetch is posted to the main
                // thread, the same thread that initData calls it from.
                CircleShareHealthActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, refreshInterval);
    }

    public void stopTimer() {
        // Any exception from the cancel steps is caught and printed, so stopping does not throw
        // out of onPause.
        if (timer != null || timerTask != null) {
            try {
                timer.purge();
                timer.cancel();// 不再安排任何任务
                timerTask.cancel();// 丛任务队列中移除任务
                // Nulling both fields makes the check above skip the next call until startTimer
                // creates a new pair.
                timer = null;
                timerTask = null;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // Both fragments are declared in the layout and looked up by id; each response makes only
        // one of their containers visible.
        locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentById(R.id.locationFragment);
        sportFragment = (SportFragment) getSupportFragmentManager().findFragmentById(R.id.sportFragment);
        modelID = sp.getInt("DeviceModelIDShare", -1);
        userID = sp.getInt("UserIdShare",-1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onResume also starts a timer with zero delay, so on the first showing getData runs from
        // both places.
        getData();
    }

    public void getData() {
        DeviceModelRequest deviceModelRequest = new DeviceModelRequest();
        deviceModelRequest.user_id = userID;
        NetApi.ModelList(deviceModelRequest, new JsonCallback<DeviceModelReturnModel>() {
            @Override
            public void onResponse(DeviceModelReturnModel response, int id) {
                // Only a code of 1 refreshes the list and goes on to the device list; any other
                // code ends the chain for this tick.
                if (response.code == 1) {
                    deviceModelList.clear();
                    deviceModelList.addAll(response.data);
                    // The loop does not break, so if several models share the id, the last one
                    // wins.
                    for (DeviceModelListModel item : deviceModelList) {
                        if (item.id == modelID) {
                            currentDeviceModelModel = item;
                        }
                    }
                    // Called only after the current model is chosen, because getDeviceList reads
                    // its is_bind flag and its name.
                    getDeviceList();
                }
            }

            // A failed model request does nothing, and the next timer tick tries again.
            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });
    }

    public void getDeviceList() {
        PersonDeviceListRequestModel deviceListRequestModel = new PersonDeviceListRequestModel();
        deviceListRequestModel.user_id = userID;
        NetApi.DeviceList(deviceListRequestModel, new JsonCallback<DeviceListModel>() {

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(DeviceListModel response, int id) {
                if (response.code == 1) {
                    // In this branch the empty state shows the chosen model's name, and the
                    // fetched device list is not used.
                    if (!currentDeviceModelModel.is_bind) {//用户未绑定该类型设备
                        progressActivity.showEmpty(ContextCompat.getDrawable(context, R.mipmap.tips_add_device), "", "该成员暂未绑定“" + currentDeviceModelModel.model_name + "”型号的设备");
                    } else {//绑定了
                        DeviceListModel.ItemsBean deviceItem = null;
                        // The last device whose model id matches is kept; if none matches, null is
                        // handed to the fragment.
                        for (DeviceListModel.ItemsBean item : response.data) {
                            if (item.device_model_id == modelID) {
                                deviceItem = item;
                            }
                        }
                        progressActivity.showContent();
                        // Model id 3 shows the sport panel and sportFragment; every other id shows
                        // the location panel and locationFragment, and the other panel is hidden.
                        if (modelID == 3) {//运动手表
                            locationLinear.setVisibility(View.GONE);
                            sportLinear.setVisibility(View.VISIBLE);
                            sportFragment.refreshDeviceInfo(deviceItem, currentDeviceModelModel);
                        } else {
                            locationLinear.setVisibility(View.VISIBLE);
                            sportLinear.setVisibility(View.GONE);
                            locationFragment.refreshDeviceInfo(deviceItem, currentDeviceModelModel);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Both the close icon and a tap anywhere on the overlay hide the tips panel; its content
        // stays until the next tips call replaces it.
        tips_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_rl.setVisibility(View.GONE);
            }
        });
        tips_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_rl.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected String setToolbarTitle() {
        // Reads the preferences itself instead of the sp field; when no name is stored, the title
        // is just the suffix.
        sp = SharedPref.getInstance(context);
        return sp.getString("UserNameShare", "") + "的健康信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_share_health;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * Returns without change while the panel is already showing, so an open tip is never replaced
     * by a second one.
     */
    public void bloodPressureTips() {
        if (tips_rl.isShown()) {
            return;
        }
        tips_rl.setVisibility(View.VISIBLE);
        // Clearing first keeps only one tips layout inside the container at a time.
        constainer_tips.removeAllViews();
        View customView = View.inflate(context, R.layout.tips_blood, null);
        ImageView clock1Img = (ImageView) customView.findViewById(R.id.pop_clock1);
        ImageView clock2Img = (ImageView) customView.findViewById(R.id.pop_clock2);
        ImageView shape1Img = (ImageView) customView.findViewById(R.id.pop_shape1);

        ImageView shape2Img = (ImageView) customView.findViewById(R.id.pop_shape2);
        ImageView shape3Img = (ImageView) customView.findViewById(R.id.pop_shape3);
        ImageView shape4Img = (ImageView) customView.findViewById(R.id.pop_shape4);
        ImageView shape5Img = (ImageView) customView.findViewById(R.id.pop_shape5);
        // For any locale whose country is not "CN", each image is swapped for its _en resource;
        // "CN" keeps the images set in the layout.
        if (!"CN".equals(this.getResources().getConfiguration().locale.getCountry())) {
            clock1Img.setImageResource(R.mipmap.pop_clock1_en);
            clock2Img.setImageResource(R.mipmap.pop_clock2_en);
            shape1Img.setImageResource(R.mipmap.pop_shape1_en);
            shape2Img.setImageResource(R.mipmap.pop_shape2_en);
            shape3Img.setImageResource(R.mipmap.pop_shape3_en);
            shape4Img.setImageResource(R.mipmap.pop_shape4_en);
            shape5Img.setImageResource(R.mipmap.pop_shape5_en);
        }
        constainer_tips.addView(customView);
    }

    /**
     * Uses the same early return and clearing as the blood pressure tips; any type outside 1 to 4
     * adds the layout with both text views left as inflated.
     */
    public void heartRateTips(int type) {
        if (tips_rl.isShown()) {
            return;
        }
        tips_rl.setVisibility(View.VISIBLE);
        constainer_tips.removeAllViews();
        View customView = View.inflate(context, R.layout.tips_heart, null);
        TextView title_tv = (TextView) customView.findViewById(R.id.tips_title);
        TextView tips_tv = (TextView) customView.findViewById(R.id.tips_tv);
        switch (type) {
            case 2://血氧
                title_tv.setText(getString(R.string.ActivityVC_BloodOxygenNous));
                // Each textFormat call appends to tips_tv, so the order of the calls is the
                // reading order; headings pass true and come out red, while body text and line
                // breaks pass false.
                textFormat(tips_tv, getString(R.string.ActivityVC_BloodOxygenTips1Detail), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_BloodOxygenTips2), true);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_BloodOxygenTips2Detail), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_BloodOxygenTips3), true);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_BloodOxygenTips3Detail), false);
                break;
            case 1://脉搏
                title_tv.setText(getString(R.string.ActivityVC_HeartRateNous));
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips1), true);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips2), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips3), true);
                // The " < " and " > " separators are appended as plain grey text between a red
                // heading and the text that follows it.
                textFormat(tips_tv, " < ", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips4), false);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips5), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips6), true);
                textFormat(tips_tv, " > ", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips7), false);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_HeartTips8), false);
                break;
            case 3://体温
                title_tv.setText(getString(R.string.ActivityVC_TemperatureNous));
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips1), true);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips1Detail), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips2), true);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips2Detail), false);
                textFormat(tips_tv, "\n\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips3), true);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_TemperatureTips3Detail), false);
                break;
            case 4://呼吸率
                title_tv.setText(getString(R.string.ActivityVC_RespirationRateNous));
                textFormat(tips_tv, getString(R.string.ActivityVC_RespirationRateTips1Detail), false);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_RespirationRateTips2Detail), false);
                textFormat(tips_tv, "\n", false);
                textFormat(tips_tv, getString(R.string.ActivityVC_RespirationRateTips3Detail), false);
                break;
        }

        constainer_tips.addView(customView);
    }

    /**
     * Appends text to the end of the view with one color span over all of it: #FF3548 when isRed
     * is true, #333333 otherwise. An empty string appends nothing visible.
     */
    public void textFormat(TextView textView, String text, boolean isRed) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan redSpan;
        if (isRed) {
            redSpan = new ForegroundColorSpan(Color.parseColor("#FF3548"));
        } else {
            redSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        }
        // The span covers the whole string, from 0 to its length.
        spannableString.setSpan(redSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.append(spannableString);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the activity is in the foreground.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels the timer, so no fetch is posted while the activity is hidden.
        stopTimer();
    }
}
