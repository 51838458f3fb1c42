/*
 * Shows one tracked device's latest position on an AMap map as a custom avatar marker with an info
 * window, and keeps it fresh while the screen is visible. Once the map finishes loading, and again
 * on every resume, the position is fetched once and a 10-second timer starts; each tick sends a
 * device command and fetches the position again if that command reports code 1. A position
 * response flows from showData through an avatar load into addMarkersToMap, which rebuilds the
 * marker; the map then asks getInfoWindow, whose render fills in the device text and fetches the
 * address. Shared fields such as deviceModel, carLatLng, zoomInt and the two Boolean flags tie
 * these callbacks together, and every map call assumes initMapParam has already set aMap.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.AppAdapter;
import com.ixsazo.safe360.model.AddressModel;
import com.ixsazo.safe360.model.AddressRequestModel;
import com.ixsazo.safe360.model.AppInfo;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.TrackingRequestModel;
import com.ixsazo.safe360.model.TrackingReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.AppUtils;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.NavigationUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.CircleImageView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Description:轨迹追踪
 */
public class RealTimeTrackingActivity extends XActivity implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    @BindView(R.id.map)
    MapView mapView;//地图
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptype_satellite_iv;
    @BindView(R.id.location_type_iv)
    CheckBox location_type_iv;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.navigation_iv)
    ImageView navigation_iv;
    /**
     * Set on each render; the asynchronous address callbacks write into whatever view this points
     * at when they finish.
     */
    private TextView car_address_tv;//车辆当前地址
    /**
     * Stays null until the first location fix arrives, so the web navigation fallback cannot build
     * a start point before then.
     */
    private LatLng myLocationLatLng;//我的当前坐标
    /**
     * Paired with timerTask; startTime and stopTime always create or clear both together.
     */
    private Timer timer;
    private View infoWindow;//信息框视图
    private AMap aMap;
    private View carLocationView;
    /**
     * Re-pointed to a freshly inflated view on every marker rebuild, so Glide loads into the
     * instance that was current when showData ran.
     */
    CircleImageView location_image;
    RelativeLayout location_image_RelativeLayout;//定位图片背景布局
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Used as the accuracy-circle fill around the my-location dot.
     */
    private static final int FILL_COLOR = Color.argb(180, 3, 145, 255);
    private static final String TAG = RealTimeTrackingActivity.class.getSimpleName();
    private TimerTask timerTask;
    /**
     * Built once in init from cached user and device ids and then reused for every position
     * request.
     */
    private TrackingRequestModel trackingRequestModel;
    /**
     * Null until the first successful position response; render and the navigation button read it.
     */
    private TrackingReturnModel.ItemsBean deviceModel;//当前设备数据
    private GeocodeSearch geocodeSearch;
    /**
     * Remembers the last coordinates sent for an address lookup, so render only asks again when
     * they change or the address text is empty.
     */
    private AddressRequestModel addressRequestModel;
    private Marker marker = null;//车辆定位标记
    private SharedPref sp;//缓存对象
    private DeviceListUtil deviceListUtil;
    /**
     * Refreshed after every camera move, so later recentering keeps the zoom the user picked
     * instead of going back to 17.
     */
    private float zoomInt = 17;//默认放大倍数
    private int pitchAngle = 0;//默认俯视角
    /**
     * Written by addMarkersToMap; the my-location toggle recenters on it when switched off.
     */
    private LatLng carLatLng;//车辆坐标
    private AppAdapter appAdapter;
    private List<AppInfo> appInfos;
    /**
     * Avatar drawable for the next marker rebuild; it falls back to the default head icon when
     * there is no avatar or it fails to load.
     */
    private Drawable bitmap;
    /**
     * One-shot flag: the next location fix recenters the map on the user and then clears it, so
     * later fixes leave the camera alone.
     */
    private Boolean moveMyLocation = true;//移动的是我的定位
    /**
     * A map tap clears this and a marker tap sets it, so each refresh keeps the info window open
     * or closed as the user last chose.
     */
    private Boolean isShowInfoWindow = true;//点击地图后，是否显示信息框

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        // Must run after mapView.onCreate, since getMap needs the created view.
        initMapParam();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        // The ids read below default to -1 when nothing is cached.
        sp = SharedPref.getInstance(context);
        addressRequestModel = new AddressRequestModel();
        // The same list backs the navigation dialog adapter, so a picked position indexes straight
        // back into it.
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        // The second argument matches setShow(false); the calibration button switches it to true
        // before sending its own command.
        deviceListUtil = new DeviceListUtil(context, false);
        trackingRequestModel = new TrackingRequestModel();
        trackingRequestModel.user_id = sp.getInt("UserId", -1);
        trackingRequestModel.device_model_id = sp.getInt("DeviceModelID", -1);
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public void initView() {
        // One view is inflated here and refilled by render each time the map asks for the info
        // window.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = carLocationView.findViewById(R.id.location_image);
    }

    @Override
    protected void initListener() {
        //卫星地图
        maptype_satellite_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows satellite imagery, unchecked returns to the normal map.
                if (isChecked) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
            }
        });
        //定位到当前位置
        location_type_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Re-arms the one-shot recentering so the next location fix moves the camera
                    // to the user.
                    moveMyLocation = true;//移动的是我的定位
                    MyLocationStyle myLocationStyle;
                    myLocationStyle = new MyLocationStyle();
                    myLocationStyle.radiusFillColor(FILL_COLOR);
                    myLocationStyle.myLocationType(5);
                    // Location updates are requested every 5000 ms.
                    myLocationStyle.interval(5000);
                    aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
                    aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                } else {
                    // Only recenters on the vehicle once a position has arrived, since carLatLng
                    // is still null before that.
                    if (deviceModel != null) {
                        moveToPoint(carLatLng);
                    }
                    aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                }
            }
        });
    }

    /**
     * 初始化地图属性
     */
    private void initMapParam() {
        // Guards so the map is fetched and its zoom and compass controls are hidden only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(false);
        }
        //地图信息框
        aMap.setInfoWindowAdapter(this);
        //设置infowindow点击响应
        aMap.setOnInfoWindowClickListener(this);
        // 地图加载完成后获取数据并启动定时器
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Fetches a position at once; startTime then schedules repeats and also fetches
                // once immediately, so two requests go out at first load.
                getData();
                startTime();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Remembers that the user wants the info window, so later marker rebuilds show it
                // again.
                isShowInfoWindow = true;
                marker.showInfoWindow();//显示自定义信息框
                // Returning true consumes the tap, so the map's default marker-click handling does
                // not also run.
                return true;
            }
        });
        //地图点击
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Hides the window now and keeps it hidden across later refreshes until a marker
                // is tapped.
                isShowInfoWindow = false;
                if (marker != null) {
                    marker.hideInfoWindow();
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reads the zoom back from the map after each move, whether the user or
                // moveToPoint caused it.
                zoomInt = aMap.getCameraPosition().zoom;
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A location is recorded even when moveMyLocation is false, so navigation always
                // has the newest start point.
                if (location != null) {
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (moveMyLocation) {
                        //移动当前定位坐标
                        moveMyLocation = false;//移动的是车辆定位
                        moveToPoint(myLocationLatLng);
                    }
                }
            }
        });
    }

    /**
     * 地图上添加marker
     */
    private void addMarkersToMap() {
        if (aMap == null) {
            return;
        }
        // Coordinates arrive as strings; Double.valueOf throws on text that is not a number.
        double vLatitude = Double.valueOf(deviceModel.latitude);//纬度
        double vLongitude = Double.valueOf(deviceModel.longitude);//经度
        carLatLng = new LatLng(vLatitude, vLongitude);//车辆定位坐标
        // The marker icon is a bitmap snapshot of this view, so a fresh view is inflated and
        // filled each time rather than changing the old one.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        location_image_RelativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = carLocationView.findViewById(R.id.location_image);
        location_image.setImageDrawable(bitmap);
        // The frame behind the avatar shows whether the device is online or offline.
        int locationOnlineMark = deviceModel.online ? R.mipmap.location_online_bg : R.mipmap.location_offline_bg;
        location_image_RelativeLayout.setBackgroundResource(locationOnlineMark);
        //将View添加到marker上
        if (marker == null) {
            // The first response creates the marker.
            marker = aMap.addMarker(new MarkerOptions()
                    .position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromView(carLocationView))
            );
        } else {
            // Later responses remove the old marker and add a new one with the new position and
            // icon, since the icon is captured when the marker is added.
            marker.remove();
            marker = aMap.addMarker(new MarkerOptions()
                    .position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromView(carLocationView))
            );
        }
        // Opening the window calls getInfoWindow, which re-renders the text and may fetch the
        // address.
        if (isShowInfoWindow) {
            //显示自定义信息框
            marker.showInfoWindow();
        }
        //显示我的定位时，不移动到车辆定位点
        if (!location_type_iv.isChecked()) {
            // Follows the vehicle only while the my-location toggle is off.
            moveToPoint(carLatLng);
        }
    }

    /**
     * Treats (0,0) and (-1,-1) as "no fix" and zooms out to level 0; e.g. (0,0) opens a world
     * view, while (31.2,121.4) opens at the kept zoomInt.
     */
    private void moveToPoint(LatLng ll) {
        //没有坐标
        if ((ll.latitude == 0 && ll.longitude == 0) || (ll.latitude == -1 && ll.longitude == -1)) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(ll, 0, pitchAngle, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(ll, zoomInt, pitchAngle, 0)));//移动地图
        }
    }


    /**
     * 开始调用获取数据接口
     **/
    public void startTime() {
        // Cancels any earlier timer first, so calls from both onMapLoaded and onResume leave only
        // one running.
        stopTime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the command and UI work is moved to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the periodic command quiet, unlike the calibration button, which
                        // calls setShow(true).
                        deviceListUtil.setShow(false);
                        //发送获取GPS指令
                        deviceListUtil.sendCommand("0039", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(StateModel state) {
                                // A fresh position is fetched only when the command reports code
                                // 1; any other code skips this tick.
                                if (state.code == 1) {
                                    getData();
                                }
                            }
                        });
                    }
                });
            }
        };
        // Delay 0 means the first tick fires at once, then every 10 000 ms.
        timer.schedule(timerTask, 0, 10 * 1000);
    }

    /**
     * 获取坐标数据
     */
    public void getData() {
        // The response arrives asynchronously and may return after the screen has closed.
        NetApi.Location(trackingRequestModel, new JsonCallback<TrackingReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                if (!isFinishing() && !isDestroyed()) {
                }
            }

            @Override
            public void onResponse(TrackingReturnModel response, int id) {
                // Drops results that arrive after the activity started finishing, so no map or
                // view work is done on a dead screen.
                if (!isFinishing() && !isDestroyed()) {
                    // Only code 1 counts as success; other codes leave the current marker as it
                    // is.
                    if (response.code == 1) {
                        showData(response);
                    }
                }
            }
        });
    }

    /**
     * 关闭定时器
     **/
    public void stopTime() {
        // Nulls both fields after cancelling so the next startTime starts from a clean pair.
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

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call forwarded to it.
        mapView.onResume();
        // Polling resumes whenever the screen comes back to the front.
        startTime();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops polling while in the background.
        stopTime();
    }

    /**
     * 销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer before the map is destroyed, so no tick reaches a destroyed map.
        stopTime();
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow supplies a whole custom window.
        return null;
    }

    /**
     * 自定义信息框
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // The single shared view is refilled for whichever marker asks; only one marker exists, so
        // its text always comes from deviceModel.
        render(marker, infoWindow);
        return infoWindow;
    }

    private void render(Marker marker, View view) {
        TextView car_name_tv = view.findViewById(R.id.car_name_tv);
        TextView car_type_tv = view.findViewById(R.id.car_type_tv);
        TextView car_date_tv = view.findViewById(R.id.car_date_tv);
        // Kept in a field so the address callback can write into it once the request finishes.
        car_address_tv = view.findViewById(R.id.car_address_tv);
        // Falls back to the IMEI when there is no nickname.
        if (TextUtils.isEmpty(deviceModel.nickname)) {
            car_name_tv.setText(deviceModel.imei);
        } else {
            car_name_tv.setText(deviceModel.nickname);
        }
        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.location_type)));
        // A date of 0 means there is no timestamp, so the field is cleared rather than showing a
        // converted 0.
        if (deviceModel.date != 0) {
            car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.date));
        } else {
            car_date_tv.setText("");
        }
        //判断经纬度改变时，才重新请求地址
        if ((!addressRequestModel.lat.equals("" + deviceModel.latitude)
                || !addressRequestModel.lng.equals("" + deviceModel.longitude)
                || car_address_tv.getText().toString().equals(""))
                && !(deviceModel.latitude.equals("0") && deviceModel.longitude.equals("0"))) {
            // The new coordinates are stored before the request, so renders that come while it is
            // still pending do not send it again.
            addressRequestModel.lat = "" + deviceModel.latitude;
            addressRequestModel.lng = "" + deviceModel.longitude;
            NetApi.GetAddress(addressRequestModel, new JsonCallback<AddressModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    if (!isFinishing() && !isDestroyed()) {
                    }
                }

                @Override
                public void onResponse(AddressModel response, int id) {
                    if (!isFinishing() && !isDestroyed()) {
                        // Writes into the view that car_address_tv points at when the reply
                        // arrives.
                        if (car_address_tv != null && response != null) {
                            car_address_tv.setText(response.address);
                        }
                    }
                }
            });
        }
    }


    /**
     * 高德获取地址
     */
    public void getMapAddress() {
        // 设置搜索后的回调
        try {
            // If construction throws, geocodeSearch keeps its previous value.
            geocodeSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Shows the formatted address from the reverse geocode straight in the info window
                // text.
                car_address_tv.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        //设置搜索属性
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(addressRequestModel.lat), Double.valueOf(addressRequestModel.lng));
        // Searches within 200 metres of the point, with coordinates given in the AMap system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }


    /**
     * Must run on the main thread because the no-avatar branch builds the marker straight away.
     */
    public void showData(TrackingReturnModel response) {
        deviceModel = response.data;
        // No avatar URL means the default icon is used and the marker is built at once, without a
        // network load.
        if (TextUtils.isEmpty(deviceModel.avatar)) {
            bitmap = ContextCompat.getDrawable(context, R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            // On failure the error drawable would normally be shown, but the listener below takes
            // over both outcomes.
            Glide.with(context).load(deviceModel.avatar)
                    .error(R.mipmap.head_default_icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Glide callbacks may not run on the main thread, so the marker
                            // rebuild is posted to it.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    bitmap = ContextCompat.getDrawable(context, R.mipmap.head_default_icon);
                                    addMarkersToMap();
                                }
                            });
                            // Returning true stops Glide from setting anything on the target; the
                            // marker takes its image only from bitmap.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Saved before posting so addMarkersToMap puts this avatar into the
                            // freshly inflated marker view.
                            bitmap = resource;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    addMarkersToMap();
                                }
                            });
                            return true;
                        }
                    }).into(location_image);
        }

    }


    public void showError(NetError error) {
    }


    @OnClick({R.id.navigation_iv, R.id.location_iv})
    public void onViewClicked(View view) {
        // Both buttons are wired through the one @OnClick handler.
        switch (view.getId()) {
            case R.id.location_iv:
                //车辆位置校准
                deviceListUtil.setShow(true);
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.navigation_iv:
                //导航
                if (deviceModel == null) {
                    break;
                }
                // The chooser dialog is shown if any one of these three package names is
                // installed; otherwise the web fallback is used.
                if (NavigationUtil.isPackageInstalled(context, "com.autonavi.minimap")
                        || NavigationUtil.isPackageInstalled(context, "com.baidu.BaiduMap")
                        || NavigationUtil.isPackageInstalled(context, "com.tencent.map")) {
                    new MaterialDialog.Builder(context)
                            .adapter(appAdapter, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
                                    // The position lines up with appInfos because appAdapter was
                                    // built from the same list.
                                    AppInfo appInfo = appInfos.get(position);
                                    // The chosen app is matched by its display name against string
                                    // resources, then handed the device's latitude and longitude.
                                    if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_IosAMaps))) {
                                        NavigationUtil.goToGaode(context, Double.valueOf(deviceModel.latitude), Double.valueOf(deviceModel.longitude));
                                    } else if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_BaiduMaps))) {
                                        NavigationUtil.startBaiDu(context, Double.valueOf(deviceModel.latitude), Double.valueOf(deviceModel.longitude));
                                    } else if (appInfo.getAppName().equals(getString(R.string.DeviceLocationVC_TencentMaps))) {
                                        NavigationUtil.startTengXun(context, Double.valueOf(deviceModel.latitude), Double.valueOf(deviceModel.longitude));
                                    }
                                    materialDialog.dismiss();
                                }
                            }).show();
                } else {
                    // The web route needs a start point, so without a location fix a toast is
                    // shown instead.
                    if (myLocationLatLng != null) {
                        XLog.d(myLocationLatLng.longitude + "," + myLocationLatLng.latitude);
                        //没有安装导航地图软件时，使用网页导航
                        // 我方当前位置，作为起点
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Both points are written longitude first, then latitude, with the user's
                        // fix as the start and the device as the destination.
                        intent.setData(Uri.parse("http://uri.amap.com/navigation?" +
                                "from=" + myLocationLatLng.longitude + "," + myLocationLatLng.latitude +//起点
                                "&to=" + deviceModel.longitude + "," + deviceModel.latitude +//终点
                                "&mode=car" +//出行方式
                                "&policy=1" +//路线策略
                                "&src=mypage" +//调用应用名称
                                "&coordinate=gaode" +//坐标系
                                "&callnative=0"//不调起原生应用
                        ));
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.LocationVC_NO, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Subscribes this activity to the base class's event bus.
        return true;
    }

    /**
     * 信息框点击
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

}
