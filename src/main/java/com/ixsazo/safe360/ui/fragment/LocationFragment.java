/*
 * Shows one tracked device on an AMap map, with its status, address and latest health readings in
 * a bottom panel. The host calls refreshDeviceInfo with the device and its model. When the
 * fragment is visible, updateView shows or hides rows from the model's settings and requests
 * health data. getLocation then requests the latest fix, which addMark turns into status text, an
 * address lookup and an avatar load. The loaded avatar ends in addMarkersToAMap, which places one
 * marker and moves the camera. The models, the marker, the avatar drawable and the remembered zoom
 * are fields shared by these steps, and FloatingListener opens or closes the health panel on
 * vertical swipes.
 */
package com.ixsazo.safe360.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AddressModel;
import com.ixsazo.safe360.model.AddressRequestModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.HealthInfoModle;
import com.ixsazo.safe360.model.HealthNewestReturnModel;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.TrackingRequestModel;
import com.ixsazo.safe360.model.TrackingReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.ui.activity.CircleShareHealthActivity;
import com.ixsazo.safe360.ui.activity.DeviceInfoActivity;
import com.ixsazo.safe360.ui.activity.FenceListActivity;
import com.ixsazo.safe360.ui.activity.HealthNewActivity;
import com.ixsazo.safe360.ui.activity.HistoryActivity;
import com.ixsazo.safe360.ui.activity.HomeChatActivity;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

public class LocationFragment extends XFragment {

    private static final String TAG = "HomeFragment";
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    /**
     * 地图类型
     */
    public static final int MAP_GaoDe = 0;
    public static final int MAP_Google = 1;

    @BindView(R.id.call_linear)
    LinearLayout call_linear;
    @BindView(R.id.chat_linear)
    LinearLayout chat_linear;

    @BindView(R.id.amapView)
    TextureMapView aMapView;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.electricity_iv)
    ImageView electricity_iv;
    @BindView(R.id.electricity_tv)
    TextView electricity_tv;
    @BindView(R.id.locationTime_tv)
    TextView locationTime_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.header_img)
    CircleImageView header_img;
    @BindView(R.id.locationType_tv)
    TextView locationType_tv;
    @BindView(R.id.location_linear)
    LinearLayout location_linear;

    @BindView(R.id.healthLayout)
    LinearLayout healthLayout;

    @BindView(R.id.geofence_stv)
    SuperTextView geofence_stv;
    @BindView(R.id.step_stv)
    SuperTextView step_stv;
    @BindView(R.id.sleep_stv)
    SuperTextView sleep_stv;
    @BindView(R.id.heartrate_stv)
    SuperTextView heartrate_stv;
    @BindView(R.id.bloodpressure_stv)
    SuperTextView bloodpressure_stv;
    @BindView(R.id.bloodOxygen_stv)
    SuperTextView bloodOxygen_stv;
    @BindView(R.id.temperature_stv)
    SuperTextView temperature_stv;
    @BindView(R.id.respirationRate_stv)
    SuperTextView respirationRate_stv;

    @BindView(R.id.bottomSwitchImage)
    ImageView bottomSwitchImage;
    @BindView(R.id.historyImage)
    ImageView historyImage;

    @BindView(R.id.DeviceInfoConstraint)
    ConstraintLayout DeviceInfoConstraint;
    @BindView(R.id.bottomConstraintLayout)
    ConstraintLayout bottomConstraintLayout;

    /**
     * Map controller taken from aMapView on the first initAmap call; it is null before that, so
     * the methods that draw on the map check it first.
     */
    private AMap aMap;
    /**
     * The device marker; it stays null until the first fix is drawn.
     */
    private Marker aMapMarker = null;
    /**
     * Marker layout inflated without a parent, because it only serves as the source of the marker
     * icon and is never attached to the screen.
     */
    private View carLocationView;

    private RelativeLayout location_image_RelativeLayout;
    /**
     * addMark's Glide request loads into whichever instance this field holds at that moment, but
     * the marker icon uses the bitmap field, not this view.
     */
    private CircleImageView location_image;

    /**
     * Account id sent with health and location requests. init picks it from the shared-user key or
     * the own-user key, and it is -1 when the chosen key is not stored.
     */
    private int userID;

    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_switch;
    }

    @Override
    public Object newP() {
        return null;
    }

    private SharedPref sp;
    /**
     * Written by FloatingListener and returned from onTouch, so it decides whether a touch is
     * consumed or may still become a click.
     */
    private boolean isMove;
    private ProgressView progressView;

    /**
     * Tracks whether healthLayout is shown. The switch image toggles it and swipes set it
     * directly, so both must keep it in step with the view's visibility.
     */
    private Boolean isShowBottomLayout = false;

    /**
     * Stores both models whenever the fragment is added and shows the bottom bar. Views and
     * requests are only refreshed when it is also visible; otherwise nothing is requested.
     */
    public void refreshDeviceInfo(DeviceListModel.ItemsBean deviceModel, DeviceModelListModel deviceModelModel) {
        if (isAdded()) {
            this.deviceModel = deviceModel;
            this.deviceModelModel = deviceModelModel;

            bottomConstraintLayout.setVisibility(View.VISIBLE);

            if (isVisible()) {
                // updateView runs first so rows and avatar match the new model before the location
                // reply arrives. Both requests use deviceModelModel.id from the fields just set.
                updateView();
                getLocation();
            }
        }
    }

    /**
     * Hides the bottom bar, removes every map overlay and drops the marker reference. It then
     * turns the my-location layer back on with the translucent stroke and fill style, since
     * addMark can turn that layer off.
     */
    public void clearDeviceInfo() {
        bottomConstraintLayout.setVisibility(View.GONE);

        if (aMap != null) {
            aMap.clear();
            aMapMarker = null;
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(STROKE_COLOR);
            myLocationStyle.strokeWidth(1);
            myLocationStyle.radiusFillColor(FILL_COLOR);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void init() {
        // init reads preferences before any request, because userID and addressRequestModel must
        // exist before getLocation or addMark run.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        deviceListUtil = new DeviceListUtil(context, true);

        // addMark both compares against and writes to this object to skip repeated address
        // lookups, so it must be created before the first location reply.
        addressRequestModel = new AddressRequestModel();

        // In shared mode the shared-user id is used instead of the own id; the same IsShare flag
        // also changes header and call-button behaviour in onViewClicked.
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
        } else {
            userID = sp.getInt("UserId", -1);
        }
    }

    @Override
    public void initView() {
        // Inflated once here so the marker fields are not null before the first fix;
        // addMarkersToAMap inflates a new copy for every update.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        //找到图钉上的布局
        location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = carLocationView.findViewById(R.id.location_image);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        if (aMapView != null) {
            aMapView.setVisibility(View.VISIBLE);
        }
        // The saved state goes to aMapView.onCreate, which must run before the map view gets its
        // resume, pause or destroy calls forwarded below.
        initAmap(saveInstanceState);
    }

    @Override
    public void initListener() {
        // Each right-hand icon asks the host activity for a tip. Heart rate, oxygen, temperature
        // and respiration pass codes 1 to 4, and blood pressure has its own method. Hosts other
        // than MainActivity and CircleShareHealthActivity get no reaction.
        heartrate_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(1);
                } else if (getActivity() instanceof CircleShareHealthActivity) {
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(1);
                }
            }
        });

        bloodpressure_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).bloodPressureTips();
                } else if (getActivity() instanceof CircleShareHealthActivity) {
                    ((CircleShareHealthActivity) getActivity()).bloodPressureTips();
                }
            }
        });

        bloodOxygen_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(2);
                } else if (getActivity() instanceof CircleShareHealthActivity) {
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(2);
                }
            }
        });

        temperature_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(3);
                } else if (getActivity() instanceof CircleShareHealthActivity) {
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(3);
                }
            }
        });

        respirationRate_stv.setRight2ImageViewClickListener(new SuperTextView.OnRight2ImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).heartRateTips(4);
                } else if (getActivity() instanceof CircleShareHealthActivity) {
                    ((CircleShareHealthActivity) getActivity()).heartRateTips(4);
                }
            }
        });

        // Every FloatingListener is an inner instance reading and writing the fragment's shared
        // touch fields, so a swipe on any of these views drives the same panel logic.
        header_img.setOnTouchListener(new FloatingListener());
        DeviceInfoConstraint.setOnTouchListener(new FloatingListener());
        geofence_stv.setOnTouchListener(new FloatingListener());
        step_stv.setOnTouchListener(new FloatingListener());
        heartrate_stv.setOnTouchListener(new FloatingListener());
        bloodpressure_stv.setOnTouchListener(new FloatingListener());
        bloodOxygen_stv.setOnTouchListener(new FloatingListener());
        temperature_stv.setOnTouchListener(new FloatingListener());
        respirationRate_stv.setOnTouchListener(new FloatingListener());
        sleep_stv.setOnTouchListener(new FloatingListener());
    }

    /**
     * 更新界面
     */
    private void updateView() {
        // Features come from substring checks on app_function, so any string containing the digit
        // enables the row. For example "1,2" shows location and chat but hides call.
        if (deviceModelModel.app_function.contains("1")) {
            location_linear.setVisibility(View.VISIBLE);
        } else {
            location_linear.setVisibility(View.GONE);
        }

        if (deviceModelModel.app_function.contains("2")) {
            chat_linear.setVisibility(View.VISIBLE);
        } else {
            chat_linear.setVisibility(View.GONE);
        }

        if (deviceModelModel.app_function.contains("5")) {
            call_linear.setVisibility(View.VISIBLE);
        } else {
            call_linear.setVisibility(View.GONE);
        }

        // An empty health_setting hides the panel switch; every contains check below then fails as
        // well, so all health rows are hidden too.
        if (TextUtils.isEmpty(deviceModelModel.health_setting)) {
            bottomSwitchImage.setVisibility(View.GONE);
        } else {
            bottomSwitchImage.setVisibility(View.VISIBLE);
        }

        if (deviceModelModel.health_setting.contains("1")) {
            step_stv.setVisibility(View.VISIBLE);
        } else {
            step_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("2")) {
            sleep_stv.setVisibility(View.VISIBLE);
        } else {
            sleep_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("3")) {
            heartrate_stv.setVisibility(View.VISIBLE);
        } else {
            heartrate_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("4")) {
            bloodpressure_stv.setVisibility(View.VISIBLE);
        } else {
            bloodpressure_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("5")) {
            temperature_stv.setVisibility(View.VISIBLE);
        } else {
            temperature_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("6")) {
            bloodOxygen_stv.setVisibility(View.VISIBLE);
        } else {
            bloodOxygen_stv.setVisibility(View.GONE);
        }

        if (deviceModelModel.health_setting.contains("7")) {
            respirationRate_stv.setVisibility(View.VISIBLE);
        } else {
            respirationRate_stv.setVisibility(View.GONE);
        }

        LogUtil.e("health_setting=" + deviceModelModel.health_setting);

        // Health data is only requested when at least one health item is configured. Failures are
        // ignored, and replies that arrive after the fragment stops being visible are dropped so
        // hidden views are not touched.
        if (!TextUtils.isEmpty(deviceModelModel.health_setting)) {
            HealthRequestModel model = new HealthRequestModel();
            model.user_id = userID;
            model.device_model_id = deviceModelModel.id;
            NetApi.HealthNewest(model, new JsonCallback<HealthNewestReturnModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    if (!isVisible()) return;
                }

                @Override
                public void onResponse(HealthNewestReturnModel response, int id) {
                    if (!isVisible()) return;
                    // Only a reply with code 1 and a data object updates the rows; any other reply
                    // leaves the previous values on screen.
                    if (response.code == 1 && response.data != null) {
                        if (isVisible()) {
                            updateHealth(response.data);
                        }
                    }
                }
            });
        }

        if (deviceModel != null) {
            // headImageStr keeps the last avatar URL, so an unchanged avatar is not reloaded on
            // each refresh. Its start value "" makes the first non-empty avatar load.
            if (!headImageStr.equals(deviceModel.avatar)) {
                headImageStr = deviceModel.avatar;
                // The cast requires the fragment's context to be an Activity, and Glide falls back
                // to the default head image when the load fails.
                Glide.with((Activity) context)
                        .load(deviceModel.avatar)
                        .error(R.mipmap.head_default_icon)
                        .into(header_img);
            }

            // An empty nickname falls back to the device IMEI as the title.
            if (!TextUtils.isEmpty(deviceModel.nickname)) {
                nameTv.setText(deviceModel.nickname);
            } else {
                nameTv.setText(deviceModel.imei);
            }
        } else {
            // A null device model means nothing is bound, so a default head and the no-binding
            // text are shown.
            header_img.setImageResource(R.mipmap.head_default_icon);
            nameTv.setText(getString(R.string.App_NoBinding));
        }
    }

    /**
     * 更新健康数据
     */
    public void updateHealth(HealthInfoModle d) {
        //步数
        step_stv.setLeftString(context.getString(R.string.HealthVC_Step) + ":  " +
                d.step + " " + context.getString(R.string.App_StepUnit) + "  " +
                ToolsClass.formatDouble(2, d.distances * 0.001) + " " + context.getString(R.string.App_DistanceUnit) + "  " +
                (int) d.calories + " " + context.getString(R.string.App_CalUnit)
        );

        String heartRateTimeStr = "";
        // Zero means there is no timestamp for this reading, so no date text is formatted.
        if (d.heart_rate_time != 0) {
            heartRateTimeStr = ToolsClass.getStringToCal(d.heart_rate_time);
        }
        heartrate_stv.setLeftTopString(context.getString(R.string.HealthVC_Heatrate) + ": " + d.heart_rate + " " + getString(R.string.App_HeartrateUnit));
        heartrate_stv.setLeftBottomString(heartRateTimeStr);

        String bloodPressureTimeStr = "";
        if (d.blood_pressure_time != 0) {
            bloodPressureTimeStr = ToolsClass.getStringToCal(d.blood_pressure_time);
        }
        bloodpressure_stv.setLeftTopString(context.getString(R.string.HealthVC_BloodPressure) + ": " + d.systolic_pressure + "/" + d.diastolic_pressure + " " + getString(R.string.App_BPUnit));
        bloodpressure_stv.setLeftBottomString(bloodPressureTimeStr);

        String oxygenTimeStr = "";
        if (d.oxygen_time != 0) {
            oxygenTimeStr = ToolsClass.getStringToCal(d.oxygen_time);
        }
        bloodOxygen_stv.setLeftTopString(context.getString(R.string.HealthVC_SPO2H) + ": " + d.oxygen + " " + getString(R.string.App_BloodOxygenUnit));
        bloodOxygen_stv.setLeftBottomString(oxygenTimeStr);

        String temperatureTimeStr = "";
        if (d.temperature_time != 0) {
            temperatureTimeStr = ToolsClass.getStringToCal(d.temperature_time);
        }
        temperature_stv.setLeftTopString(context.getString(R.string.HealthVC_Temperature) + ": " + d.temperature + " " + getString(R.string.App_TemperatureUnit));
        temperature_stv.setLeftBottomString(temperatureTimeStr);

        String rrTimeStr = "";
        if (d.breathing_time != 0) {
            rrTimeStr = ToolsClass.getStringToCal(d.breathing_time);
        }
        respirationRate_stv.setLeftTopString(context.getString(R.string.HealthVC_RR) + ": " + d.breathing + " " + getString(R.string.App_RespirationRateUnit));
        respirationRate_stv.setLeftBottomString(rrTimeStr);

        String sleepTimeStr = "";
        // Only the sleep start time is shown on the bottom line; end_time is formatted but not
        // placed in any view.
        if (d.start_time != 0) {
            sleepTimeStr = ToolsClass.getStringToCal(d.start_time);
        }

        String sleepEndTime = "";
        if (d.end_time != 0) {
            sleepEndTime = ToolsClass.getStringToCal(d.end_time);
        }
        // Sleep totals are divided by 60.0 and shown with one decimal. For example, deep 120 and
        // light 300 give a total of 7.0, deep 2.0 and light 5.0.
        sleep_stv.setLeftTopString(context.getString(R.string.HealthVC_Sleep) + ": " + ToolsClass.formatDouble(1, (d.deep_sleep_total + d.light_sleep_total) / 60.0) + " " + getString(R.string.App_Hour) + "  " + context.getString(R.string.HealthVC_DeepSleep) + ": " + ToolsClass.formatDouble(1, d.deep_sleep_total / 60.0) + " " + getString(R.string.App_Hour) + "  " + context.getString(R.string.HealthVC_LightSleep) + ": " + ToolsClass.formatDouble(1, d.light_sleep_total / 60.0) + " " + getString(R.string.App_Hour));
        sleep_stv.setLeftBottomString(sleepTimeStr);
    }

    /**
     * 获取位置信息
     */
    private void getLocation() {
        // Requests the latest fix for the current model. The reply is drawn with the deviceModel
        // field as it is when the reply arrives, not when the request was sent.
        TrackingRequestModel model = new TrackingRequestModel();
        model.user_id = userID;
        model.device_model_id = deviceModelModel.id;
        NetApi.Location(model, new JsonCallback<TrackingReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                if (!isVisible()) return;
            }

            @Override
            public void onResponse(TrackingReturnModel response, int id) {
                // Late replies after the fragment stops being visible are dropped, and only code 1
                // with data reaches addMark.
                if (!isVisible()) return;
                if (response.code == 1 && response.data != null) {
                    addMark(response.data, deviceModel);
                }
            }
        });
    }

    private void initAmap(Bundle saveInstanceState) {
        // onCreate is forwarded on every call, but the listeners and settings below are set only
        // on the first call, while aMap is still null.
        aMapView.onCreate(saveInstanceState);
        if (aMap == null) {
            aMap = aMapView.getMap();
            // The default zoom sits five levels below the map's maximum; if the maximum were 20,
            // amapZoom would become 15.
            amapZoom = aMap.getMaxZoomLevel() - 5;
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);

            aMap.addOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Only MainActivity starts its timer once the map has loaded; other hosts do
                    // nothing here.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).startTimer();
                    }
                }
            });

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    LogUtil.e("aMap.getCameraPosition().zoom=" + aMap.getCameraPosition().zoom);
                    // Zoom changes are remembered except at the minimum level. That level is what
                    // changeCamera uses for unknown positions, so showing such a position does not
                    // overwrite the user's zoom.
                    if (aMap.getCameraPosition().zoom != aMap.getMinZoomLevel())
                        amapZoom = aMap.getCameraPosition().zoom;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Map teardown runs before super.onDestroyView; any exception is printed so the fragment
        // still finishes destroying its view.
        try {
            aMapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are fetched again on each resume before the map view is resumed.
        sp = SharedPref.getInstance(context);

        try {
            aMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            aMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state is stored in the same bundle that initData later passes to
        // initAmap.
        aMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        aMapView.onLowMemory();
    }

    /**
     * Starts as an empty non-null bean. refreshDeviceInfo may replace it with null, which the
     * click handlers and updateView treat as no bound device.
     */
    private DeviceListModel.ItemsBean deviceModel = new DeviceListModel.ItemsBean();
    private DeviceModelListModel deviceModelModel = new DeviceModelListModel();

    @OnClick({2131296919, 2131296904, 2131297099, 2131296649, 2131296683, 2131297510, 2131296915, 2131296599,
            2131297548, 2131297448, 2131296606, 2131296891, 2131296305})
    public void onViewClicked(View v) {
        // Dispatches on the clicked view's id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.historyImage:
                Router.newIntent(context).to(HistoryActivity.class).launch();
                break;
            case R.id.bottomSwitchImage:
                // Toggles the health panel and flips the flag after changing visibility, so the
                // next tap reverses it.
                if (isShowBottomLayout) {
                    healthLayout.setVisibility(View.GONE);
                } else {
                    healthLayout.setVisibility(View.VISIBLE);
                }
                isShowBottomLayout = !isShowBottomLayout;
                break;
            case R.id.geofence_stv:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                break;
            case R.id.header_img:
                // Without a device, shared users only get a no-binding message, while owners are
                // sent to add a device. With a device, DeviceInfoActivity gets the device id, IMEI
                // and the normal-device mark.
                if (deviceModel == null) {
                    if (sp.getBoolean("IsShare", false)) {
                        progressView.failed(getString(R.string.App_NoBinding));
                    } else {
                        Router.newIntent(context).to(AddDviceActivity.class).launch();
                    }
                } else {
                    Router.newIntent(context)
                            .to(DeviceInfoActivity.class)
                            .putInt("Id", deviceModel.device_id)
                            .putString("SerialNumber", deviceModel.imei)
                            .putInt("DeviceInfoFormMark", DeviceInfoActivity.NORMAL_DEVICE)
                            .launch();
                }
                break;
            case R.id.location_iv:
                if (deviceModel == null) {
                    progressView.failed(getString(R.string.App_NoBinding));
                } else {
                    // Sends command code "0039" with an empty parameter for the bound device.
                    // MainActivity.startTimer is only called when the reply's code is 1.
                    deviceListUtil.sendCommand("0039", "", deviceModel.device_id, deviceModel.imei)
                            .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                @Override
                                public void SendState(StateModel d) {
                                    if (d.code == 1) {
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).startTimer();
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.call_iv:
                if (deviceModel == null) {
                    progressView.failed(getString(R.string.App_NoBinding));
                } else {
                    // With no device phone number, shared users get a message. Owners get a
                    // confirm dialog that opens DeviceInfoActivity with the device id and mark,
                    // but no SerialNumber.
                    if (TextUtils.isEmpty(deviceModel.device_mobile)) {
                        if (sp.getBoolean("IsShare", false)) {
                            progressView.failed(getString(R.string.HealthVC_NoSIMCard));
                        } else {
                            new MaterialDialog.Builder(context)
                                    .content(R.string.HealthVC_NoSIMCard)
                                    .positiveText(R.string.App_Confirm)
                                    .negativeText(R.string.App_Cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Router.newIntent(context).to(DeviceInfoActivity.class).putInt("Id", deviceModel.device_id).putInt("DeviceInfoFormMark", DeviceInfoActivity.NORMAL_DEVICE).launch();
                                        }
                                    }).show();
                        }
                    } else {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + deviceModel.device_mobile)));
                    }
                }
                break;
            case R.id.step_stv:
                // Each health row opens HealthNewActivity with a localized title and a fixed Mark
                // string that tells the chart screen which metric to load.
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Step)).putString("Mark", "Step").launch();
                break;
            case R.id.heartrate_stv:
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Heatrate)).putString("Mark", "HeartRate").launch();
                break;
            case R.id.temperature_stv:
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_Temperature)).putString("Mark", "Temperature").launch();
                break;
            case R.id.bloodpressure_stv:
                Router.newIntent(context).to(HealthNewActivity.class).putString("Title", getString(R.string.HealthVC_BloodPressure)).putString("Mark", "BloodPressure").launch();
                break;
            case R.id.chat_iv:
                // SendVoice is 0 without a bound device and 1 with one.
                if (deviceModel == null) {
                    Router.newIntent(context).to(HomeChatActivity.class).putInt("SendVoice", 0).launch();
                } else {
                    Router.newIntent(context).to(HomeChatActivity.class).putInt("SendVoice", 1).launch();
                }
                break;
        }
    }

    /**
     * Holds the coordinates of the last address lookup, so repeated fixes at the same point skip
     * the request.
     */
    private AddressRequestModel addressRequestModel;
    private String headImageStr = "";

    /**
     * 定位到地图
     */
    public void addMark(TrackingReturnModel.ItemsBean d_return, DeviceListModel.ItemsBean cd) {
        if (cd == null) {
            status_iv.setVisibility(View.INVISIBLE);
            electricity_iv.setVisibility(View.INVISIBLE);
            electricity_tv.setVisibility(View.INVISIBLE);
            locationType_tv.setVisibility(View.INVISIBLE);
        } else {
            status_iv.setVisibility(View.VISIBLE);
            if (d_return.online) {
                electricity_iv.setVisibility(View.VISIBLE);
                electricity_tv.setVisibility(View.VISIBLE);
                locationType_tv.setVisibility(View.VISIBLE);
            } else {
                electricity_iv.setVisibility(View.INVISIBLE);
                electricity_tv.setVisibility(View.INVISIBLE);
                locationType_tv.setVisibility(View.INVISIBLE);
            }
        }

        if (d_return.online) {
            status_iv.setImageResource(R.mipmap.online);
            // Battery text and icon are only updated while online; offline they keep their old
            // values but are hidden above.
            electricity_tv.setText(d_return.battery + "%");
            electricity_iv.setImageResource(new CaseData().returnBattryIconID_Home(d_return.battery));
        } else {
            status_iv.setImageResource(R.mipmap.offline);
        }

        // A date of 0 hides the time row, and the location type text is only refreshed when a date
        // is present.
        if (d_return.date != 0) {
            locationTime_tv.setVisibility(View.VISIBLE);
            locationTime_tv.setText(ToolsClass.getStringToCal(d_return.date));
            locationType_tv.setText(context.getString(new CaseData().returnLocationType(d_return.location_type)));
        } else {
            locationTime_tv.setVisibility(View.GONE);
        }

        // A lookup is sent when the coordinates differ from the last lookup, or when address_tv is
        // empty, and neither coordinate is "0" or "". For example, the same fix with an address
        // already shown is skipped. Coordinates are stored before the reply, so a failed lookup is
        // retried only while the address text stays empty.
        if (!(addressRequestModel.lat.equals("" + d_return.latitude) && addressRequestModel.lng.equals("" + d_return.longitude) && !address_tv.getText().toString().equals("")) && !d_return.latitude.equals("0") && !d_return.longitude.equals("0") && !d_return.latitude.equals("") && !d_return.longitude.equals("")) {
            addressRequestModel.lat = "" + d_return.latitude;
            addressRequestModel.lng = "" + d_return.longitude;

            NetApi.GetAddress(addressRequestModel, new JsonCallback<AddressModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    if (!isVisible()) return;
                }

                @Override
                public void onResponse(AddressModel response, int id) {
                    if (!isVisible()) return;
                    if (response != null) {
                        if (isVisible()) {
                            // An empty or null address leaves the previous text in place instead
                            // of clearing it.
                            if (response.address != null && !response.address.isEmpty()) {
                                address_tv.setVisibility(View.VISIBLE);
                                address_tv.setText(response.address);
                            }
                        }
                    }
                }
            });
        } else {
            // The address is cleared only when both coordinates are "0" or both are empty. A mixed
            // case such as "0" with a real longitude keeps the old text.
            if ((d_return.latitude.equals("0") && d_return.longitude.equals("0")) || (d_return.latitude.equals("") && d_return.longitude.equals(""))) {
                address_tv.setVisibility(View.GONE);
                address_tv.setText("");
            }
        }

        // With an avatar and a bound device, the marker is drawn from Glide's callback after the
        // load succeeds or fails, so the map updates later than the text above. Returning false
        // lets Glide also set the result on location_image.
        if (!d_return.avatar.isEmpty() && cd != null) {
            Glide.with(this)
                    .load(d_return.avatar)
                    .error(R.mipmap.head_default_icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the default head becomes the marker image, so a broken
                            // avatar URL still produces a marker.
                            bitmap = ContextCompat.getDrawable(context, R.mipmap.head_default_icon);
                            if (aMap != null) {
                                addMarkersToAMap(d_return);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            bitmap = resource;
                            if (aMap != null) {
                                addMarkersToAMap(d_return);
                            }
                            return false;
                        }
                    })
                    .into(location_image);
        } else {
            // Without an avatar the default head is used and the my-location layer is turned off
            // before drawing. The Glide path leaves that layer as it is.
            bitmap = ContextCompat.getDrawable(context, R.mipmap.head_default_icon);
            if (aMap != null) {
                aMap.setMyLocationEnabled(false);
                addMarkersToAMap(d_return);
            }
        }
    }

    /**
     * Drawable for the next marker icon; each path in addMark sets it right before calling
     * addMarkersToAMap.
     */
    private Drawable bitmap;

    /**
     * Starting zoom, replaced in initAmap and updated by camera changes; changeCamera uses it for
     * real positions.
     */
    private float amapZoom = 17;

    /**
     * 在地图上添加或更新设备标记
     */
    private void addMarkersToAMap(TrackingReturnModel.ItemsBean d_return) {
        if (aMap == null) return;

        double latitude = 0;
        if (!d_return.latitude.isEmpty()) {
            latitude = Double.valueOf(d_return.latitude);
        }
        double longitude = 0;
        if (!d_return.longitude.isEmpty()) {
            longitude = Double.valueOf(d_return.longitude);
        }
        LatLng latLng = new LatLng(latitude, longitude);

        // A new marker layout is inflated each time and given the latest drawable, so every icon
        // built below matches the current avatar.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        //找到图钉上的布局
        location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = carLocationView.findViewById(R.id.location_image);

        location_image.setImageDrawable(bitmap);

        location_image_RelativeLayout.setBackgroundResource(R.mipmap.location_online_bg);

        // Only one device marker is kept: the first fix creates it and later fixes move it and
        // replace its icon. After aMap.clear() in clearDeviceInfo this reference is reset, so the
        // next fix creates a new marker.
        if (aMapMarker == null) {
            aMapMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(carLocationView))
            );
        } else {
            aMapMarker.setPosition(latLng);
            aMapMarker.setIcon(BitmapDescriptorFactory.fromView(carLocationView));
        }
        changeCamera(latLng);
    }

    /**
     * 改变相机
     */
    private void changeCamera(LatLng latLng) {
        // Because && binds tighter than ||, a point of 0,0 or -1,-1 counts as no real position. It
        // is shown at minimum zoom; any other point uses the remembered amapZoom.
        if (latLng.latitude == 0 && latLng.longitude == 0 || latLng.latitude == -1 && latLng.longitude == -1) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, aMap.getMinZoomLevel(), 0, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, amapZoom, 0, 0)));
        }
    }

    /**
     * Shared by every FloatingListener instance: the press position and the last move position,
     * both in the touched view's local coordinates.
     */
    float curPosX, curPosY, posX, posY;

    private long mLastTime, mCurrentTime;
    /**
     * Raw screen positions and times of the press and release, used to tell a tap from a drag.
     */
    private int mStartX, mStartY, mStopX, mStopY;

    /**
     * Alpha 99 of 255 makes the my-location circle's stroke and fill translucent.
     */
    private static final int STROKE_COLOR = Color.argb(99, 88, 174, 178);
    private static final int FILL_COLOR = Color.argb(99, 88, 174, 178);

    /**
     * A touch counts as a tap only if it is released within 500 ms and moved less than 10 px on
     * each axis in raw coordinates. For example, a 300 ms press that moved 4 px is a tap, while a
     * 600 ms press is treated as a move whatever the distance.
     */
    public class FloatingListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.e("FloatingListener:Action=" + event.getAction());
            switch (event.getAction()

            ) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();

                    mLastTime = System.currentTimeMillis();

                    posX = event.getX();
                    posY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isMove = true;

                    curPosX = event.getX();
                    curPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();

                    mCurrentTime = System.currentTimeMillis();

                    if (mCurrentTime - mLastTime < 500) {
                        if ((Math.abs(mStartX - mStopX) < 10) && (Math.abs(mStartY - mStopY) < 10)) {
                            isMove = false;
                        } else {
                            isMove = true;
                        }
                    } else {
                        isMove = true;
                    }
                    // A vertical change over 25 px opens or closes the panel. For example, press
                    // at y 100 and last move at 140 gives +40, which hides the panel; 60 gives
                    // -40, which shows it. Smaller changes leave it as it is.
                    if ((curPosY - posY) > 0 && (Math.abs(curPosY - posY) > 25)) {
                        LogUtil.e("向下滑动");
                        isShowBottomLayout = false;
                        healthLayout.setVisibility(View.GONE);
                    } else if ((curPosY - posY) < 0 && (Math.abs(curPosY - posY) > 25)) {
                        isShowBottomLayout = true;
                        LogUtil.e("向上滑动");
                        healthLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes the release, so a drag or long press does not also fire the
            // view's click handler in onViewClicked.
            return isMove;
        }
    }
}
