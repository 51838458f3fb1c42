/*
 * Records a live run, ride or fitness session, or replays a saved one on an AMap map, with the
 * mode taken from the "FromMark" extra. init reads the intent and preferences, and initData starts
 * the map, loading stored track points in replay mode. Once the map has loaded, a location client
 * starts. The start button puts the wearable into sport mode through YCBTClient, after which
 * heart-rate packets, motion packets and location fixes build up in sportModel and
 * sportDetailModelArrayList while a one-second timer advances sportTime. setView redraws every
 * figure from that shared state, and the stop dialog either discards the session or saves it
 * through GreenDaoManager and starts an upload.
 */
package com.ixsazo.safe360.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.briritia.bluetoothlibrary.model.SportDetailModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GetSportDetailModel;
import com.ixsazo.safe360.model.SportDetailReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.service.UploadIntentService;
import com.ixsazo.safe360.ui.fragment.SportListFragment;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class SportActivity extends XActivity {
    private static final String TAG = "SportActivity";

    /**
     * Values compared against fromMark: SportAdd means a new session is being recorded, and
     * SportDetail means a saved session is being shown.
     */
    public static Integer SportAdd = 0, SportDetail = 1;
    /**
     * Interval in milliseconds, used both for the location client's fix rate and for the blue-dot
     * layer's refresh rate.
     */
    public static Integer LocationInterval = 2000;

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(180, 3, 145, 255);

    private AMap aMap;
    /**
     * Collects every point of a loaded track so drawLine can fit the camera to them; only setData
     * adds points to it.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Last point accepted into the track; isRefreshLocation measures the distance to the next fix
     * from here.
     */
    private LatLng lastTimeLatlng;
    /**
     * Cleared after the first successful fix so the camera is centred on the user only once.
     */
    private Boolean isFirst = true;
    /**
     * True while a session is running; only then are location fixes recorded and the stop dialog
     * offered instead of a new start.
     */
    private Boolean isStart = false;

    private int userID;
    private int modelID;
    private String mac;
    /**
     * Latest heart rate from the device in live mode, or the saved average in replay mode; each
     * recorded track point stores it.
     */
    private int heartRate = 0;
    /**
     * Running count and sum of non-zero heart readings, used to derive sportModel.avg_heart_rate.
     */
    private int heartRateCount = 0;
    private int heartRateTotal = 0;
    /**
     * Speed in metres per second, either from the latest fix or derived as an average in setData.
     */
    private Float speed = 0.0f;
    private int sportType, fromMark, deviceID;
    private ArrayList<LatLng> latLngArrayList = new ArrayList<>();
    private SportModel sportModel = new SportModel();
    /**
     * Holds the device's last cumulative step, calorie and distance readings, so each new packet
     * adds only its difference to sportModel.
     */
    private SportModel lastSportModel = new SportModel();
    /**
     * Track points for the session; live fixes are appended here, while replay mode fills it from
     * the database or the network.
     */
    private List<SportDetailModel> sportDetailModelArrayList = new ArrayList<>();
    private SharedPref sp;

    @BindView(R.id.startSport_sbt)
    SuperButton startSport_sbt;
    @BindView(R.id.startSportFitness_sbt)
    SuperButton startSportFitness_sbt;
    @BindView(R.id.caloriesText)
    TextView caloriesText;
    @BindView(R.id.stepsText)
    TextView stepsText;
    @BindView(R.id.heartRateValue)
    TextView heartRateValue;
    @BindView(R.id.sportTimeText)
    TextView sportTimeText;

    @BindView(R.id.speedValue)
    TextView speedValue;
    @BindView(R.id.totalCaloriesText)
    TextView totalCaloriesText;
    @BindView(R.id.maxHeartRateValue)
    TextView maxHeartRateValue;

    @BindView(R.id.distanceText)
    TextView distanceText;
    @BindView(R.id.heartRateText)
    TextView heartRateText;
    @BindView(R.id.speedText)
    TextView speedText;
    @BindView(R.id.normalFitnessText)
    SuperButton normalFitnessText;
    @BindView(R.id.sportRelative)
    RelativeLayout sportRelative;
    @BindView(R.id.fitnessHeartRateText)
    TextView fitnessHeartRateText;
    @BindView(R.id.sportTimeFitnessText)
    TextView sportTimeFitnessText;
    @BindView(R.id.sportFitnessRelative)
    RelativeLayout sportFitnessRelative;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.locationType)
    TextView locationType;

    public AMapLocationClient locationClient = null;//初始化定位
    public AMapLocationClientOption locationOption = null;//初始化AMapLocationClientOption对象

    @Override
    public void init() {
        // Reads the shared-account keys when "IsShare" is set, otherwise the user's own IDs; -1
        // marks a missing value.
        sp = SharedPref.getInstance(context);
        sportType = getIntent().getIntExtra("SportType", 0);
        fromMark = getIntent().getIntExtra("FromMark", 0);
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
            modelID = sp.getInt("DeviceModelIDShare", -1);
        } else {
            userID = sp.getInt("UserId", -1);
            modelID = sp.getInt("DeviceModelID", -1);
        }
        deviceID = getIntent().getIntExtra("Id", -1);
        mac = getIntent().getStringExtra("SerialNumber");
        sportModel.user_id = userID;
        sportModel.device_model_id = modelID;
        sportModel.imei = mac;
        sportModel.sport_type = sportType;
        // In replay mode the whole model is replaced by the JSON passed in, so the four fields set
        // just above are discarded. The start and end times arrive as numeric strings and are
        // converted with ToolsClass.getStringToCal before being used as database query bounds.
        if (fromMark == SportDetail) {
            sportModel = new Gson().fromJson(getIntent().getStringExtra("SportModel"), SportModel.class);
            LogUtil.e(TAG, "sportModel:" + new Gson().toJson(sportModel));
            sportModel.start_time = ToolsClass.getStringToCal(Long.valueOf(sportModel.start_time));
            sportModel.end_time = ToolsClass.getStringToCal(Long.valueOf(sportModel.end_time));
        }
    }

    @Override
    public void initView() {
        // Fitness shows only the heart-rate and time panel, and other types show the full panel.
        // In replay mode the start button is hidden and the labels change to averages.
        if (sportType == SportListFragment.Fitness) {
            sportRelative.setVisibility(View.GONE);
            sportFitnessRelative.setVisibility(View.VISIBLE);
            if (fromMark == SportDetail) {
                startSportFitness_sbt.setVisibility(View.GONE);
                normalFitnessText.setText("平均心率");
            }
        } else {
            sportRelative.setVisibility(View.VISIBLE);
            sportFitnessRelative.setVisibility(View.GONE);
            if (fromMark == SportDetail) {
                startSport_sbt.setVisibility(View.GONE);
                locationType.setVisibility(View.GONE);
                heartRateText.setText("平均心率");
                speedText.setText("平均速度");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is called in initMapParam.
        mapView.onCreate(savedInstanceState);
        initMapParam();
        if (fromMark == SportDetail) {
            getData();
        }
    }

    public void getData() {//从本地或者网络获取运动数据
        // The local database is queried only when Constant.IsGetLocalData is set. If that yields
        // no points, or the query is skipped, the points are requested from the server instead.
        if (Constant.IsGetLocalData) {
            sportDetailModelArrayList = GreenDaoManager.getInstance(context).GetSportDetailModel(mac, userID, modelID, sportModel.start_time, sportModel.end_time);
        }
        if (sportDetailModelArrayList.size() > 0) {
            setData();
        } else {
            getNetData();
        }
    }

    public void getNetData() {
        GetSportDetailModel getSportDetailModel = new GetSportDetailModel();
        getSportDetailModel.device_id = deviceID;
        // The model's id is converted to Integer by way of a string, so it must hold a numeric
        // value.
        getSportDetailModel.id = Integer.valueOf("" + sportModel.getId());
        NetApi netApi = new NetApi();
        netApi.GetSportDetail(getSportDetailModel, new JsonCallback<SportDetailReturnModel>() {
            @Override
            public void onResponse(SportDetailReturnModel response, int id) {
                // Only a response with code 1 replaces the list; any other code leaves the screen
                // untouched.
                if (response.code == 1) {
                    sportDetailModelArrayList.clear();
                    sportDetailModelArrayList.addAll(response.data);
                    setData();
                }
            }

            @Override
            public void onFail(Call call, Exception e, int i) {
                // On a network failure the summary figures are still shown, with whatever points
                // the list already holds.
                setData();
            }
        });
    }

    public void setData() {//处理数据
        if (sportDetailModelArrayList.size() > 0) {
            for (SportDetailModel sportDetailModel : sportDetailModelArrayList) {
                LatLng latLng = new LatLng(sportDetailModel.getLatitude(), sportDetailModel.getLongitude());
                builder.include(latLng);
                latLngArrayList.add(latLng);
            }
        }
        // Replay figures come from the saved summary. For example, mileages 3000 m over
        // sport_total 1200 s gives a speed of 2.5 m/s, which setView shows as 9.00 km/h.
        heartRate = sportModel.avg_heart_rate;
        sportTime = sportModel.sport_total;
        speed = (1.0f * sportModel.mileages / sportModel.sport_total) * 1.0f;
        drawLine();
        setView();
    }

    private void initMapParam() {
        // getMap is called only once; later calls reuse the cached map and its UI settings.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(false);
        }
        // Location starts only after the map tiles have loaded, because startLocation configures
        // the map's own location layer.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                initLocation();
            }
        });
    }

    public void initLocation() {
        try {
            // The privacy-consent calls come before the location client is created, because the
            // AMap SDK refuses to construct the client without them.
            MapsInitializer.initialize(context);
            MapsInitializer.updatePrivacyAgree(context, true);
            MapsInitializer.updatePrivacyShow(context, true, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            // If construction throws, locationClient stays null, and startLocation and
            // stopLocation then skip the client and work only on the map layer.
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationClient != null) {
            //初始化定位参数
            locationOption = getAmapDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(amapLocationListener);
        }
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getAmapDefaultOption() {
        // Continuous high-accuracy mode that prefers GPS, waits up to 10 s for it, uses sensors
        // and Wi-Fi scans, returns a fix every LocationInterval ms and turns off the location
        // cache so stale points are not fed into the track.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);// 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirstTimeout(10000);// 可选，设置gps优先时，gps的定位超时时间，单位毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(LocationInterval);// 可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);// 可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);// 可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(true);// 可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(false);
        return mOption;
    }

    AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mAMapLocation) {
            //定位成功回调信息，设置相关消息
            if (mAMapLocation != null) {
                // Fixes with a non-zero error code are dropped without any message.
                if (mAMapLocation.getErrorCode() == 0) {//errCode等于0代表定位成功，其他的为定位失败
                    setLocation(mAMapLocation);
                }
            }
        }
    };

    public void setLocation(AMapLocation location) {
        // The first fix moves the camera to the user at two levels below maximum zoom. This is
        // skipped when a replay track is already loaded, so the camera fitted to that route is
        // kept.
        if (isFirst) {
            if (latLngArrayList.size() == 0) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(location.getLatitude(), location.getLongitude()), aMap.getMaxZoomLevel() - 2, 0, 0)
                ));
            }
            isFirst = false;
        }
        // Outside a session the fixes only serve the initial centring. During a session, each fix
        // records a point, updates the speed and toggles the weak-signal label for any fix that
        // does not come from GPS.
        if (isStart) {
            isRefreshLocation(location);
            speed = location.getSpeed();
            setView();
            if (location.getLocationType() != AMapLocation.LOCATION_TYPE_GPS) {
                locationType.setVisibility(View.VISIBLE);
                locationType.setText("GPS信号弱");
            } else {
                locationType.setVisibility(View.GONE);
            }
        }
    }

    public void isRefreshLocation(AMapLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // On the first fix the previous point is set to the fix itself, so the distance is 0 and a
        // GPS first fix is not recorded.
        if (lastTimeLatlng == null) {
            lastTimeLatlng = latLng;
        }
        // A fix is accepted in either of two cases. The first is a GPS fix more than 3 m from the
        // last accepted point; for example, a move of 2.5 m is ignored and a move of 4 m is
        // recorded. The second is a Wi-Fi or cell fix whose latitude and longitude are both
        // non-zero; these are accepted regardless of distance.
        if ((lastTimeLatlng != null
                && location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS
                && AMapUtils.calculateLineDistance(lastTimeLatlng, latLng) > 3)
                || (location.getLocationType() == AMapLocation.LOCATION_TYPE_WIFI
                || location.getLocationType() == AMapLocation.LOCATION_TYPE_CELL)
                && location.getLatitude() != 0 && location.getLongitude() != 0) {
            lastTimeLatlng = latLng;
            latLngArrayList.add(latLng);
            SportDetailModel sportDetailModel = new SportDetailModel();
            sportDetailModel.user_id = userID;
            sportDetailModel.device_model_id = modelID;
            sportDetailModel.imei = mac;
            sportDetailModel.start_time = sportModel.start_time;
            // Each point carries the session's start_time, which ties it to its sportModel, plus
            // its own wall-clock timestamp and the current heart rate.
            sportDetailModel.date = ToolsClass.dateTimeFormatter.format(new Date());
            sportDetailModel.heart_rate = heartRate;
            sportDetailModel.latitude = location.getLatitude();
            sportDetailModel.longitude = location.getLongitude();
            sportDetailModelArrayList.add(sportDetailModel);

            drawLine();
        }
    }

    public void drawLine() {
        LogUtil.e("drawLine:" + latLngArrayList.size());
        // While recording, drawing is incremental: a start marker at the first point, then one
        // textured segment between the last two points for each new point. The earlier segments
        // stay on the map.
        if (fromMark == SportAdd) {
            if (this.latLngArrayList.size() == 1) {
                this.aMap.addMarker(new MarkerOptions().position(latLngArrayList.get(0))
                        .zIndex(0)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(this.getResources(), R.mipmap.history_start))));
            }
            if (latLngArrayList.size() >= 2) {
                this.aMap.addPolyline(new PolylineOptions().add(latLngArrayList.get(latLngArrayList.size() - 2))
                        .add(latLngArrayList.get(latLngArrayList.size() - 1))
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.history_line)).setUseTexture(true).width(28));
            }
        } else {
            // For replay, the whole route is drawn at once with start and end markers, and the
            // camera is animated to fit every point with 200 px of padding.
            if (this.latLngArrayList.size() > 0) {
                this.aMap.addMarker(new MarkerOptions().position(this.latLngArrayList.get(0))
                        .zIndex(0)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(this.getResources(), R.mipmap.history_start))));
                this.aMap.addPolyline(new PolylineOptions().addAll(this.latLngArrayList)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.history_line)).setUseTexture(true).width(28));
                this.aMap.addMarker(new MarkerOptions()
                        .position(this.latLngArrayList.get(this.latLngArrayList.size() - 1))
                        .zIndex(this.latLngArrayList.size() - 1)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(this.getResources(), R.mipmap.history_end))));
                LatLngBounds bounds = builder.build();
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            }
        }
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
        // The blue-dot layer is turned on only while recording; replay shows just the saved route.
        if (fromMark == SportAdd) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.radiusFillColor(FILL_COLOR);///设置定位蓝点的Style
            myLocationStyle.myLocationType(4);
            myLocationStyle.interval(LocationInterval);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);  // 设置定位图层为可见
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        // The map layer is turned off even when no location client was created.
        aMap.setMyLocationEnabled(false);  //停止定位
    }

    public void startSport() {
        // The session counts as started only when the device reports code 0. On that callback the
        // start time is stamped, isStart and the timer are set, and both start buttons turn into
        // red stop buttons.
        YCBTClient.appRunModeStart((byte) sportType, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap map) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            sportModel.start_time = ToolsClass.dateTimeFormatter.format(new Date());
                            isStart = true;
                            startTime();
                            startSport_sbt.setShapeSelectorNormalColor(getColor(R.color.color_red));
                            startSport_sbt.setUseShape();
                            startSport_sbt.setText("结束运动");
                            startSportFitness_sbt.setShapeSelectorNormalColor(getColor(R.color.color_red));
                            startSportFitness_sbt.setUseShape();
                            startSportFitness_sbt.setText("结束运动");
                        } else {
                            // On failure the SDK command queue is reset, so a later attempt does
                            // not wait behind the failed command.
                            YCBTClient.resetQueue();
                            Toast.makeText(context, "开启运动失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, new BleRealDataResponse() {
            @Override
            public void onRealDataResponse(int dataType, HashMap dataMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1537: 实时心率, 1536: 实时运动数据
                        if (dataType == 1537) {
                            // The maximum keeps the highest reading, including zeros, while the
                            // average uses only readings above 0. For example, readings 80, 0, 90
                            // and 95 give a count of 3, a total of 265 and an integer average of
                            // 88.
                            heartRate = (int) dataMap.get("heartValue");
                            if (heartRate > sportModel.max_heart_rate) {
                                sportModel.max_heart_rate = heartRate;
                            }
                            if (heartRate > 0) {
                                heartRateCount++;
                                heartRateTotal += heartRate;
                                sportModel.avg_heart_rate = heartRateTotal / heartRateCount;
                            }
                            LogUtil.e(TAG, "heartRateCount=" + heartRateCount + "sportModel.max_heart_rate=" + sportModel.max_heart_rate);
                            setView();
                        } else if (dataType == 1536) {
                            // The device reports cumulative totals. The first packet with steps
                            // above 0 only sets the baseline, and each later packet adds its
                            // difference; for example, steps of 100 and then 130 add 30 to
                            // sport_step.
                            int distance = (int) dataMap.get("sportDistance");
                            int calorie = (int) dataMap.get("sportCalorie");
                            int step = (int) dataMap.get("sportStep");
                            if (lastSportModel.sport_step > 0) {
                                sportModel.sport_step += step - lastSportModel.sport_step;
                                sportModel.calories += calorie - lastSportModel.calories;
                                sportModel.mileages += distance - lastSportModel.mileages;
                            }
                            setView();
                            // The baseline is always updated after the totals, so the next packet
                            // is compared with this one.
                            lastSportModel.sport_step = step;
                            lastSportModel.calories = calorie;
                            lastSportModel.mileages = distance;
                        }
                    }
                });
            }
        });
    }

    /**
     * Result of the last checkPermission call, also written from the permission-request callback.
     */
    boolean isGranted = false;

    /**
     * Returns true only when Bluetooth checks valid and location permission is already held, or
     * the OS predates runtime permissions. When it has to ask, it returns false at once, and the
     * request callback starts the sport itself if the user grants access. If the user refuses, a
     * dialog offers the app-settings page.
     */
    public boolean checkPermission() {
        isGranted = false;
        if (ToolsClass.checkBluetoothValid(context, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //6.0及以上才有运行时权限，以前的都默认授予。
                if (this.getRxPermissions().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        || this.getRxPermissions().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    isGranted = true;
                } else {
                    this.getRxPermissions()
                            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) { //用户允许权限
                                    isGranted = true;
                                    startSport();
                                } else {
                                    new MaterialDialog.Builder(context)
                                            .content(R.string.App_PermissionTips_Location)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    goToSettings();
                                                }
                                            })
                                            .positiveText(R.string.App_Confirm)
                                            .negativeText(R.string.App_Cancel)
                                            .show();
                                    isGranted = false;
                                }
                            });
                }
            } else {
                isGranted = true;
            }
        } else {
            isGranted = false;
        }
        return isGranted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult:requestCode=" + requestCode + ",ToolsClass.checkBluetoothValid(context,false)=" + ToolsClass.checkBluetoothValid(context, false));
        // When a result with request code 1 arrives and Bluetooth now checks valid, the permission
        // check runs again.
        if (requestCode == 1) {
            if (ToolsClass.checkBluetoothValid(context, false)) {
                checkPermission();
            }
        }
    }

    private void goToSettings() {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        startActivity(localIntent);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Elapsed session seconds, advanced by the timer and stored as sport_total on save.
     */
    Integer sportTime = 0;

    public void setView() {
        // Mileage is in metres and shown in kilometres to two decimals, so 1234 m becomes 1.23.
        // Both panels are filled every time, whichever one is visible.
        distanceText.setText("" + ToolsClass.formatDouble(2, sportModel.mileages * 0.001));
        caloriesText.setText("" + sportModel.calories + " kcal");
        stepsText.setText("" + sportModel.sport_step);
        heartRateValue.setText("" + heartRate);
        sportTimeText.setText("" + ToolsClass.formatTimeHMS(sportTime * 1l));
        // speed is in m/s.
        speedValue.setText("" + ToolsClass.formatDouble(2, speed * 3.6) + " km/h");

        fitnessHeartRateText.setText("" + heartRate);
        sportTimeFitnessText.setText("" + ToolsClass.formatTimeHMS(sportTime * 1l));
        totalCaloriesText.setText("" + sportModel.calories + " kcal");
        maxHeartRateValue.setText("" + sportModel.max_heart_rate);
    }

    /**
     * Tracking and the timer pause before the dialog appears, and "continue" resumes both.
     * Sessions under 60 s can only be ended without saving; longer ones are saved when ended.
     * Neither dialog can be dismissed by tapping outside it.
     */
    public void stopSport() {
        isStart = false;
        stopTime();
        stopLocation();
        if (sportTime < 60) {
            new MaterialDialog.Builder(context)
                    .backgroundColor(getColor(R.color.colorPrimary))
                    .contentColor(getColor(R.color.color_white))
                    .content("本次运动时间过短,将不会记录数据。是否结束？")
                    .positiveText("继续运动")
                    .positiveColor(getColor(R.color.color_white))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isStart = true;
                            startTime();
                            startLocation();
                            dialog.dismiss();
                        }
                    })
                    .negativeText("结束")
                    .negativeColor(getColor(R.color.color_white))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Ending a short session only takes the device out of sport mode;
                            // nothing is written locally.
                            YCBTClient.appRunModeEnd((byte) sportType, new BleDataResponse() {
                                @Override
                                public void onDataResponse(int i, float v, HashMap hashMap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .autoDismiss(false)
                    .cancelable(false)
                    .show();
        } else {
            new MaterialDialog.Builder(context)
                    .backgroundColor(getColor(R.color.colorPrimary))
                    .contentColor(getColor(R.color.color_white))
                    .content("是否结束并保存运动记录？")
                    .positiveText("继续运动")
                    .positiveColor(getColor(R.color.color_white))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isStart = true;
                            startTime();
                            startLocation();
                            dialog.dismiss();
                        }
                    })
                    .negativeText("结束")
                    .negativeColor(getColor(R.color.color_white))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            YCBTClient.appRunModeEnd((byte) sportType, new BleDataResponse() {
                                @Override
                                public void onDataResponse(int i, float v, HashMap hashMap) {
                                }
                            });

                            // The summary is completed before it is saved. Each recorded track
                            // point is then stored separately, linked to the summary by
                            // start_time, and UploadIntentService is asked to send the saved data.
                            sportModel.sport_total = sportTime;
                            sportModel.end_time = ToolsClass.dateTimeFormatter.format(new Date());
                            GreenDaoManager.getInstance(context).SaveSportModel(sportModel);
                            for (SportDetailModel sportDetailModel : sportDetailModelArrayList) {

                                GreenDaoManager.getInstance(context).SaveSportDetailModel(sportDetailModel);
                            }
                            UploadIntentService.Upload_All(context);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .autoDismiss(false)
                    .cancelable(false)
                    .show();
        }
    }

    @OnClick({R.id.startSportFitness_sbt, R.id.startSport_sbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startSportFitness_sbt:
            case R.id.startSport_sbt:
                // Both buttons require a device connection state of at least Connected, and a
                // second tap during a session opens the stop dialog.
                if (BluetoothUtils.getInstanse().getConnectCode() < BluetoothUtils.BLEState.Connected) {
                    Toast.makeText(context, "请链接设备!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isStart) {
                    stopSport();
                } else {
                    // Location permission is required only to record a new session of a type other
                    // than Fitness.
                    if (sportType != SportListFragment.Fitness && fromMark == SportAdd) {
                        if (!checkPermission()) {
                            return;
                        }
                    }
                    startSport();
                }
                break;
        }
    }

    @Override
    protected String setToolbarTitle() {
        // Reads the type straight from the intent rather than from the field; any type other than
        // Run or Fitness gets the cycling title.
        sportType = getIntent().getIntExtra("SportType", 0);
        if (sportType == SportListFragment.Run) {
            return "跑步";
        } else if (sportType == SportListFragment.Fitness) {
            return "健身";
        } else {
            return "骑行";
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    public void startTime() {
        // Any running timer is cancelled first, so resuming after the stop dialog never leaves two
        // timers counting.
        stopTime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setView();
                    }
                });
                // Runs on the Timer thread and starts with no delay, so the counter advances once
                // per second from the moment the session starts.
                sportTime++;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopTime() {
        // Both the Timer and its task are cancelled and cleared, so that startTime can create
        // fresh ones.
        if (timer != null || timerTask != null) {
            try {
                timer.purge();
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded to it to manage its rendering
        // and resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        stopTime();
        stopLocation();
        // Leaving during a session takes the device out of sport mode without saving anything.
        if (isStart) {
            YCBTClient.appRunModeEnd((byte) sportType, new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap hashMap) {
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state is saved with the activity so that mapView.onCreate can restore it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport;
    }
}
