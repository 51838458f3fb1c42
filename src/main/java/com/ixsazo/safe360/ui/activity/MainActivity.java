/*
 * Holds the four tab fragments in a pager and drives them from here. onResume redraws the drawer
 * header and starts a poll, and onPause stops it. Each tick runs getData on the UI thread. getData
 * fetches the models and then calls getDeviceList, which settles the current device and model,
 * saves them to SharedPref and passes them to homeFragment and settingFragment. The drawer menu
 * opens other screens. Signing in goes through the account SDK, then the backend, then a fresh
 * MainActivity. The tip methods fill one shared overlay, tips_rl, which any tap hides.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.MainTabAdapter;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.DeviceModelRequest;
import com.ixsazo.safe360.model.DeviceModelReturnModel;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.fragment.CircleListFragment;
import com.ixsazo.safe360.ui.fragment.FamilyFragment;
import com.ixsazo.safe360.ui.fragment.HomeFragment;
import com.ixsazo.safe360.ui.fragment.SettingFragment;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.NoSlidingViewPager;
import com.ixsazo.safe360.view.ProgressView;
import com.lenovo.lenovoidsdk.ILoginListener;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Home: the tabs Home, Circle, Family and Settings, the "my info" menu, and the poll that keeps
 * the current watch up to date. The poll chooses the current model and device, stores them in the
 * preferences the other screens read (DeviceModelID, DeviceModelName, DeviceModelBind and, through
 * DeviceListUtil, Id, SerialNumber, ...), and hands them to HomeFragment, whose LocationFragment
 * or SportFragment then loads the watch's position and health.
 */
public class MainActivity extends XActivity {
    /**
     * Request code for DeviceListActivity. onActivityResult matches it to know that the result is
     * a picked device.
     */
    private static final int DEVICE_LIST = 1;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.mainTopRelative)
    public RelativeLayout mainTopRelative;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.main_tab_rg)
    RadioGroup main_tab_rg;
    @BindView(R.id.viewPager)
    NoSlidingViewPager viewPager;
    @BindView(R.id.tips_rl)
    RelativeLayout tips_rl;
    @BindView(R.id.constainer_tips)
    LinearLayout constainer_tips;
    @BindView(R.id.tips_cancel_iv)
    ImageView tips_cancel_iv;
    @BindView(R.id.menu_head_img)
    CircleImageView menu_head_img;
    @BindView(R.id.menu_name_tv)
    TextView menu_name_tv;

    /**
     * The preferences shared with other screens. The user, the current device and model, and the
     * login state all pass through them.
     */
    private SharedPref sp;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;
    private HomeFragment homeFragment;
    private CircleListFragment circleListFragment;
    private FamilyFragment familyFragment;
    private SettingFragment settingFragment;
    /**
     * Pages in tab order. The indexes 0 to 3 used by the tab listener depend on this order.
     */
    private ArrayList<Fragment> contentList = new ArrayList<>();
    /**
     * The last model list from the server. getDeviceList looks up the current model here, so this
     * list must be filled before it runs.
     */
    private ArrayList<DeviceModelListModel> deviceModelList = new ArrayList<>();

    /**
     * Both are null whenever no poll is running, and stopTimer relies on that.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Integer refreshInterval = 10000;//毫秒，默认10秒

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context, false);
        // Back on the user's own data: the fragments below read IsShare when they start.
        sp.putBoolean("IsShare", false);

        // The fragments are made once and kept in fields, so the poll, the tabs and
        // onActivityResult can call them directly.
        homeFragment = new HomeFragment();
        circleListFragment = new CircleListFragment();
        familyFragment = new FamilyFragment();
        settingFragment = new SettingFragment();
        contentList.add(homeFragment);
        contentList.add(circleListFragment);
        contentList.add(familyFragment);
        contentList.add(settingFragment);
        viewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), contentList));
        // The limit equals the tab count, so no page is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(contentList.size());
    }

    @Override
    protected void initListener() {
        main_tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passing false jumps to the page without the slide animation. Circle and Family
                // reload each time their tab is picked, while Home and Settings are fed by the
                // poll.
                switch (checkedId) {
                    case R.id.home_rb:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.circle_rb:
                        viewPager.setCurrentItem(1, false);
                        circleListFragment.getData();
                        break;
                    case R.id.family_rb:
                        viewPager.setCurrentItem(2, false);
                        familyFragment.getData();
                        break;
                    case R.id.setting_rb:
                        viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
        // Both the close icon and a tap on the overlay itself hide the tip.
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
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * One handler serves the drawer button and every drawer item.
     */
    @OnClick({R.id.menu_tv, R.id.login_tv, R.id.menu_head_ll, R.id.personal_stv, R.id.device_stv, R.id.message_stv,
            R.id.notify_stv, R.id.qrcode_stv, R.id.tracking_stv, R.id.about_stv})
    public void onViewClicked(View view) {
        // Every item except the menu button closes the drawer first, so the next screen or the
        // login flow starts with the drawer shut.
        if (view.getId() != R.id.menu_tv) {
            drawerLayout.closeDrawers();
        }
        switch (view.getId()) {
            case R.id.menu_tv:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.menu_head_ll:
                // Tapping the header opens the profile when logged in. Otherwise it starts
                // sign-in.
                if (sp.getBoolean("IsLogin", false)) {
                    Router.newIntent(context).to(PersonalInfoActivity.class).launch();
                } else {
                    login();
                }
                break;
            case R.id.personal_stv:
                Router.newIntent(context).to(PersonalInfoActivity.class).launch();
                break;
            case R.id.device_stv:
                // Started with a request code, so the picked device comes back through
                // onActivityResult.
                Router.newIntent(context).to(DeviceListActivity.class).requestCode(DEVICE_LIST).launch();
                break;
            case R.id.message_stv:
                Router.newIntent(context).to(MessageActivity.class).launch();
                break;
            case R.id.notify_stv:
                Router.newIntent(context).to(NotifyCenterActivity.class).launch();
                break;
            case R.id.qrcode_stv:
                Router.newIntent(context).to(QrCodeActivity.class).launch();
                break;
            case R.id.tracking_stv:
                Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                break;
            case R.id.about_stv:
                Router.newIntent(context).to(AboutActivity.class).launch();
                break;
        }
    }

    /**
     * (Re)starts the poll: the first run is at once, then every refreshInterval.
     */
    public void startTimer() {
        LogUtil.e("Main startTimer");
        // Cancelling first keeps at most one poll running, even though onResume calls this every
        // time.
        stopTimer();
        // A cancelled java.util.Timer cannot take new tasks, so each start makes a new one.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread. getData is posted to the UI thread
                // because its callbacks touch views and fragments.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        };
        // A delay of 0 fires the first poll at once. refreshInterval is unboxed into the period in
        // ms, so with the default the ticks come at about 0 s, 10 s, 20 s and so on.
        timer.schedule(timerTask, 0, refreshInterval);
    }

    public void stopTimer() {
        // Does nothing when no poll is running. Nulling both fields lets the next startTimer begin
        // fresh.
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * Loads the user's device models, then the device list.
     */
    public void getData() {
        DeviceModelRequest deviceModelRequest = new DeviceModelRequest();
        // -1 when no user id is stored; the request is still sent with that value.
        deviceModelRequest.user_id = sp.getInt("UserId", -1);
        NetApi.ModelList(deviceModelRequest, new JsonCallback<DeviceModelReturnModel>() {
            @Override
            public void onResponse(DeviceModelReturnModel response, int id) {
                // Only code 1 counts as success. The isDestroyed check keeps a late reply from
                // touching a finished activity.
                if (response.code == 1 && !isDestroyed()) {
                    deviceModelList.clear();
                    // The list is replaced as a whole on each tick, not merged, so models the
                    // server no longer returns drop out.
                    deviceModelList.addAll(response.data);
                    // Devices are fetched only after the models arrive, so the model lookup in
                    // getDeviceList sees this tick's list.
                    getDeviceList();
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * DeviceListUtil keeps the selected device ("Id") or picks the first; its model becomes the
     * current model. With no device the stored model stays current (the first one at the start).
     */
    public void getDeviceList() {
        deviceListUtil.personDeviceList().setOnDeviceListListener(new DeviceListUtil.OnDeviceListListener() {
            @Override
            public void deviceList(List<DeviceListModel.ItemsBean> list) {
                if (isDestroyed()) {
                    return;
                }
                DeviceListModel.ItemsBean deviceItem = null;
                // There is no break, so if a device_id appeared twice the last match would win.
                // With no match, deviceItem stays null.
                for (DeviceListModel.ItemsBean item : list) {
                    if (item.device_id == sp.getInt("Id", -1)) {
                        deviceItem = item;
                    }
                }
                // Example: the stored Id 42 is in the list with device_model_id 3, so modelID is
                // 3. If 42 is missing, the stored DeviceModelID is used instead, or -1 when none
                // is stored.
                int modelID = deviceItem != null ? deviceItem.device_model_id : sp.getInt("DeviceModelID", -1);
                DeviceModelListModel currentModel = null;
                for (DeviceModelListModel model : deviceModelList) {
                    if (model.id == modelID) {
                        currentModel = model;
                    }
                }
                // Fallback order: the model matching modelID, then the first listed model, then a
                // blank DeviceModelListModel when the server returned none. For example, modelID
                // -1 with models [5, 7] picks model 5.
                if (currentModel == null) {
                    currentModel = deviceModelList.isEmpty() ? new DeviceModelListModel() : deviceModelList.get(0);
                }
                // Stored before the fragments are told, so any preference reads caused by the two
                // calls below already see the new model.
                sp.putInt("DeviceModelID", currentModel.id);
                sp.putString("DeviceModelName", currentModel.model_name);
                sp.putBoolean("DeviceModelBind", currentModel.is_bind);
                // deviceItem is null here when no device matched the stored Id.
                homeFragment.refreshDeviceInfo(deviceItem, currentModel);
                settingFragment.getData(deviceItem, currentModel);
            }
        });
    }

    /**
     * Signs in as ShowActivity does: the account SDK first, then the backend.
     */
    public void login() {
        // Both SDK callbacks move to the UI thread before they touch the preferences, the progress
        // view or the backend call.
        LenovoSdk.getInstanse().login(new ILoginListener() {
            @Override
            public void onLoginSuccess(final String uid, final String phoneNumber) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's uid is saved here, while the backend login below is given only
                        // the phone number.
                        sp.putString("UserIdExtend", uid);
                        login(phoneNumber);
                    }
                });
            }

            @Override
            public void onLoginFail(final String result) {
                LogUtil.e("LenovoSdk onLoginFail:" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.failed(result);
                    }
                });
            }
        });
    }

    public void login(String phoneNumber) {
        LoginRequestModel loginRequest = new LoginRequestModel();
        loginRequest.mobile = phoneNumber;
        // Uses the stored push registration id first and asks the JPush SDK only when the stored
        // value is empty.
        loginRequest.registration_id = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (loginRequest.registration_id.isEmpty()) {
            loginRequest.registration_id = JPushInterface.getRegistrationID(context);
        }
        progressView.show();
        NetApi.Login(loginRequest, new JsonCallback<LoginReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int i) {
                // Network failures are shown through progressView along with the request id.
                progressView.failedNetError(i);
            }

            @Override
            public void onResponse(LoginReturnModel loginReturnModel, int i) {
                // On code 1 the session fields are saved before the two App calls run, so those
                // calls come after the new user is stored.
                if (loginReturnModel.code == 1) {
                    progressView.hide();
                    sp.putInt("UserId", loginReturnModel.data.user_id);
                    sp.putString("UserName", loginReturnModel.data.nickname);
                    sp.putString("LoginName", loginReturnModel.data.mobile);
                    sp.putString("UserHeadImage", loginReturnModel.data.avatar);
                    sp.putString("Access_Token", loginReturnModel.data.token);
                    sp.putBoolean("IsLogin", true);
                    App.getInstance().thirdPartyCompliance();
                    App.getInstance().setPush();
                    // A new home screen, so every tab starts again with the signed-in user.
                    Router.newIntent(context).to(MainActivity.class).launch();
                    // Finishing this instance leaves only the new home screen.
                    finish();
                } else {
                    // Any other code shows the server's message.
                    progressView.failed(loginReturnModel.msg);
                }
            }
        });
    }

    /**
     * A device picked in DeviceListActivity (already stored by it) becomes the current device, and
     * its model the current model.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device list reports a pick with result code 1 and the item under "DeviceMode". Any
        // other result, including back, changes nothing.
        if (requestCode == DEVICE_LIST && resultCode == 1 && data != null) {
            DeviceListModel.ItemsBean item = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");
            // Saving its model id makes it the fallback in getDeviceList. getData then refreshes
            // at once instead of waiting for the next tick.
            sp.putInt("DeviceModelID", item.device_model_id);
            getData();
            familyFragment.getData();
        }
    }

    private void refreshMenu() {
        boolean isLogin = sp.getBoolean("IsLogin", false);
        // The login link shows only when logged out, and in that case the name line shows the
        // sign-in label instead of the user name.
        login_tv.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        menu_name_tv.setText(isLogin ? sp.getString("UserName", "") : getString(R.string.MainVC_Login));
        // Glide shows the default head icon while loading and when the stored URL is empty or
        // fails to load.
        Glide.with(context).load(sp.getString("UserHeadImage", "")).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(menu_head_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to this screen, not only at creation, so the tabs go back to the
        // user's own data.
        sp.putBoolean("IsShare", false);
        refreshMenu();
        // Polling runs only between onResume and onPause, so it stops while another screen covers
        // this one.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * Does nothing while a tip is already shown; otherwise replaces the tip content.
     */
    public void bloodPressureTips() {
        // isShown is true only when the overlay and all its parents are visible, so an open tip
        // blocks a new one until the user closes it.
        if (tips_rl.isShown()) {
            return;
        }
        tips_rl.setVisibility(View.VISIBLE);
        // Old content is removed, so the container holds only one tip.
        constainer_tips.removeAllViews();
        View customView = View.inflate(context, R.layout.tips_blood, null);
        ImageView clock1Img = (ImageView) customView.findViewById(R.id.pop_clock1);
        ImageView clock2Img = (ImageView) customView.findViewById(R.id.pop_clock2);
        ImageView shape1Img = (ImageView) customView.findViewById(R.id.pop_shape1);
        ImageView shape2Img = (ImageView) customView.findViewById(R.id.pop_shape2);
        ImageView shape3Img = (ImageView) customView.findViewById(R.id.pop_shape3);
        ImageView shape4Img = (ImageView) customView.findViewById(R.id.pop_shape4);
        ImageView shape5Img = (ImageView) customView.findViewById(R.id.pop_shape5);
        // The default images stay only when the locale's country is CN. Every other country,
        // including an empty one, gets the _en images.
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
     * type 1 is pulse, 2 blood oxygen, 3 temperature, 4 respiration rate.
     */
    public void heartRateTips(int type) {
        // Same guard as the blood pressure tip: a tip that is already open wins.
        if (tips_rl.isShown()) {
            return;
        }
        tips_rl.setVisibility(View.VISIBLE);
        constainer_tips.removeAllViews();
        // The layout is freshly inflated, so the text appended below never piles onto an earlier
        // tip.
        View customView = View.inflate(context, R.layout.tips_heart, null);
        TextView title_tv = (TextView) customView.findViewById(R.id.tips_title);
        TextView tips_tv = (TextView) customView.findViewById(R.id.tips_tv);
        // Headings are appended in the highlight colour (isRed true), and body text and separators
        // in the plain colour. Each "\n\n" leaves a blank line between sections. A type other than
        // 1 to 4 leaves the title and text as the layout has them.
        switch (type) {
            case 2://血氧
                title_tv.setText(getString(R.string.ActivityVC_BloodOxygenNous));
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
                // The pulse ranges read as a heading, then " < " or " > ", then the limit text,
                // each appended as its own piece.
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
        // The view is added only after its text is complete.
        constainer_tips.addView(customView);
    }

    /**
     * Appends to textView rather than replacing its text, so callers build one paragraph of mixed
     * colours piece by piece. isRed picks the highlight colour, and otherwise the plain text
     * colour is used.
     */
    public void textFormat(TextView textView, String text, boolean isRed) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan redSpan;
        if (isRed) {
            redSpan = new ForegroundColorSpan(Color.parseColor("#FF3548"));
        } else {
            redSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        }
        // The span covers the whole piece, and for an empty string it covers nothing.
        spannableString.setSpan(redSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.append(spannableString);
    }
}
