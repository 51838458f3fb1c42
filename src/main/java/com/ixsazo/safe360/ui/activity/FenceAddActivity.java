/*
 * Lets the user add, edit or delete a circular geofence on an AMap map. The fence JSON, device
 * position, mode ("Add" or "Edit") and sharing flag are read from shared preferences, then the map
 * is centred. Camera moves and taps set the fence centre, a seekbar sets the radius in 10 m steps
 * with a 300 m floor, and a fixed grey circle image is resized to that radius in pixels at the
 * current zoom. Addresses come from a network reverse-geocode call or a search screen. Saving
 * opens a name and alarm-type dialog; each network call closes the screen after its success
 * animation.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.AddressModel;
import com.ixsazo.safe360.model.AddressRequestModel;
import com.ixsazo.safe360.model.GeoCodeSearchModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import okhttp3.Call;

/**
 * 添加围栏
 */
public class FenceAddActivity extends XActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "AddFenceActivity";
    /**
     * Request code for the address search screen, matched in onActivityResult.
     */
    private final static int REQUESTEDIT = 100;
    @BindView(R.id.amapView)
    MapView mapView;
    @BindView(R.id.CircleGrey_ImageView)
    ImageView CircleGreyImageView;
    @BindView(R.id.AddFence_Big)
    TextView AddFenceBig;
    @BindView(R.id.AddFence_Lest)
    TextView AddFenceLest;
    @BindView(R.id.AddFence_SeekBar)
    SeekBar AddFenceSeekBar;
    @BindView(R.id.AddFence_FenceName_RelativeLayout)
    RelativeLayout AddFenceFenceNameRelativeLayout;
    @BindView(R.id.AddFence_FenceAddress)
    TextView AddFenceFenceAddress;
    private AMap aMap;
    /**
     * Replaced in init by the stored Latitude/Longitude, so this default lasts only until then.
     */
    private LatLng carLatLng = new LatLng(22.11, 113.33);
    /**
     * The fence being edited. The listeners write into it, and the create, edit and delete calls
     * send it as it stands.
     */
    private GeoFenceModel geoFenceModel;
    private SharedPref sp;
    private ProgressView progressView;
    private AddressRequestModel addressRequestModel = new AddressRequestModel();
    /**
     * Only "Add" and "Edit" are acted on. They select the initial camera setup and which network
     * call saving makes; any other value leaves both idle.
     */
    private String FromMark = "";
    /**
     * Mirrors geoFenceModel.distance in metres for the label text.
     */
    private int currentRadius = 0;//当前半径
    /**
     * Zoom used by changeCamera. It is updated on every camera change and seeded by initMapLevel
     * in edit mode.
     */
    private float level = 15.5f;//缩放比率
    @Override
    protected void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        FromMark = sp.getString("FromMark", "");
        Gson gson = new Gson();
        // The stored GeoFenceModel JSON must be present, because the next line dereferences the
        // parsed object.
        geoFenceModel = gson.fromJson(sp.getString("GeoFenceModel", ""), GeoFenceModel.class);
        geoFenceModel.user_id = sp.getInt("UserId", -1);
        // Missing coordinates fall back to 0.0, 0.0.
        carLatLng = new LatLng(Double.parseDouble(sp.getString("Latitude", "0.0")), Double.parseDouble(sp.getString("Longitude", "0.0")));
    }

    @Override
    protected void initView() {
        // A shared fence (IsShare true) is read-only: no save or delete buttons are added, and the
        // address click below is ignored too.
        if (!sp.getBoolean("IsShare", false)) {
            getToolbarRightText().setVisibility(View.VISIBLE);
            getToolbarRightText().setText(getString(R.string.App_Save));
            getToolbarRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogMenu();
                }
            });
            //edit模式，添加删除按钮
            if (FromMark.equals("Edit")) {
                // Delete is offered only when editing an existing fence.
                getToolbarRight2Text().setVisibility(View.VISIBLE);
                getToolbarRight2Text().setText(getString(R.string.App_Delete));
                getToolbarRight2Text().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog();
                    }
                });
            }
        }
    }

    @Override
    protected String setToolbarTitle() {
        sp = SharedPref.getInstance(context);
        // The toolbar title comes from the Title preference, not from an intent extra.
        return sp.getString("Title", "");
    }

    //初始化监听器
    private void initListenerM() {
        // Wires the seekbar, map and address listeners; aMap must already be set, which
        // initMapParam does first.
        AddFenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //拖动进度条时调用
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 30 snaps back to 30, giving a 300 m minimum radius; otherwise
                // each step is 10 m, so progress 80 gives 800 m. The setProgress call re-enters
                // this callback with 30, so the label and circle are updated again.
                if (progress < 30) {
                    AddFenceSeekBar.setProgress(30);
                    geoFenceModel.distance = 300;
                    currentRadius = 300;

                } else {
                    geoFenceModel.distance = progress * 10;
                    currentRadius = geoFenceModel.distance;

                }
                AddFenceLest.setText(currentRadius + "m");
                // Resizes the circle overlay for the new radius at the current zoom.
                Circle();
            }

            //开始拖动进度条时调用
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //停止拖动进度条时调用
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //地图加载完成的监听
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                try {
                    // Clears earlier overlays before the device marker is placed; a failure here
                    // is only printed.
                    aMap.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Converts the stored radius back to seekbar steps, e.g. 500 m gives 50. This
                // fires the progress listener, which rewrites distance; a value such as 505 m
                // comes back as 500 m.
                AddFenceSeekBar.setProgress(geoFenceModel.distance / 10);
                // An empty stored address triggers a network lookup at the device position instead
                // of the fence centre.
                if (geoFenceModel.address.equals("")) {
                    getAddress(carLatLng.latitude, carLatLng.longitude);
                } else {
                    AddFenceFenceAddress.setText(geoFenceModel.address);
                }
                int icon = R.mipmap.location_offline;
                // Status 1 or 2 shows the online icon; any other value, including the missing
                // default -1, shows offline.
                if (sp.getInt("Status", -1) == 1 || sp.getInt("Status", -1) == 2) {
                    icon = R.mipmap.location_online;
                }
                // The device marker stays at the device position while the fence centre follows
                // the camera.
                aMap.addMarker(new MarkerOptions()
                        .position(carLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon))));
            }
        });

//地图移动的监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Every camera move makes the map centre the fence centre and records the zoom, so
                // the circle stays sized to the radius while panning or zooming.
                geoFenceModel.latitude = cameraPosition.target.latitude + "";
                geoFenceModel.longitude = cameraPosition.target.longitude + "";
                level = cameraPosition.zoom;
                Circle();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The address is looked up only when the camera stops, not on each intermediate
                // move.
                getAddress(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

//地图点击的监听
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                geoFenceModel.latitude = latLng.latitude + "";
                geoFenceModel.longitude = latLng.longitude + "";
                // Recentres the map on the tapped point; the resulting camera change writes these
                // coordinates again.
                changeCamera(latLng);
            }
        });
        AddFenceFenceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address search seeded with the device position, not the fence centre;
                // the choice comes back in onActivityResult under REQUESTEDIT.
                if (!sp.getBoolean("IsShare", false)) {
                    //调转页面
                    Intent intent = new Intent(context, GeocodeSearchActivity.class);
                    GeoFenceModel model = new GeoFenceModel();
                    model.latitude = "" + carLatLng.latitude;
                    model.longitude = "" + carLatLng.longitude;
                    intent.putExtra("GeoFenceModel", model);
                    startActivityForResult(intent, REQUESTEDIT);
                }
            }
        });
    }

    //调用逆地理编码 得到中心点地址
    public void getAddress(Double latitude, Double longitude) {
        // Coordinates are sent as strings. A non-null response replaces both the fence address and
        // the address label.
        addressRequestModel.lat = latitude + "";
        addressRequestModel.lng = longitude + "";
        NetApi.GetAddress(addressRequestModel, new JsonCallback<AddressModel>() {
            @Override
            public void onFail(final Call call, final Exception e, int id) {
                if (!FenceAddActivity.this.isFinishing() && !isDestroyed()) {
                }
            }

            @Override
            public void onResponse(final AddressModel response, int id) {
                // Skips all view updates once the activity is finishing or destroyed.
                if (!FenceAddActivity.this.isFinishing() && !isDestroyed()) {
                    if (response != null) {
                        geoFenceModel.address = response.address;
                        AddFenceFenceAddress.setText(geoFenceModel.address);
                    }
                }
            }
        });
    }


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView needs its onCreate before getMap is used; the lifecycle overrides at the end
        // forward the other events the same way.
        mapView.onCreate(savedInstanceState);
        initMapParam();
    }

    private void initMapParam() {
        // The map object is fetched once, but camera setup and listener registration run on every
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setCompassEnabled(true);
        }
        initM();
        initListenerM();
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void initM() {
        // "Add" starts at the device position with the default zoom. "Edit" restores the saved
        // address label, a zoom chosen for the radius, and the saved centre.
        if (FromMark.equals("Add")) {
            //设置初始位置
            //获取车当前LatLng
            changeCamera(carLatLng);
        } else if (FromMark.equals("Edit")) {
            AddFenceFenceAddress.setText(geoFenceModel.address);
            initMapLevel(geoFenceModel.distance);
            //地图移动
            changeCamera(new LatLng(Double.parseDouble(geoFenceModel.latitude), Double.parseDouble(geoFenceModel.longitude)));
        }
    }

    //初始化放大比率
    private void initMapLevel(int m) {
        // Picks a base zoom for each 1000 m band and adds half the radius over 10000, using
        // integer halving. For example 500 m gives 15.2 + 250/10000 = 15.225, and 2400 m gives
        // 13.7 + 0.12 = 13.82. Radii of 5000 m or more, or negative ones, keep the current level.
        if (m >= 0 && m < 1000) {
            level = 15.2f;
            level += (m / 2) / 10000.f;

        } else if (m >= 1000 && m < 2000) {
            level = 14.0f;
            level += (m / 2) / 10000.f;
        } else if (m >= 2000 && m < 3000) {
            level = 13.7f;
            level += (m / 2) / 10000.f;
        } else if (m >= 3000 && m < 4000) {
            level = 13.0f;
            level += (m / 2) / 10000.f;
        } else if (m >= 4000 && m < 5000) {
            level = 12.9f;
            level += (m / 2) / 10000.f;
        }

    }

    //地图移动
    private void changeCamera(LatLng latLng) {
        // Jumps without animation, with tilt and bearing 0; used for the initial position, map
        // taps and search results.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, level, 0, 0)));
    }

    public void deleteDialog() {
        // Only the confirm button calls deleteGeofence; cancel just closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .backgroundColor(getColor(R.color.colorPrimary))
                .contentColor(getColor(R.color.color_white))
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .positiveColor(getColor(R.color.color_white))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel)
                .negativeColor(getColor(R.color.color_white))
                .show();
    }

    /**
     * 设置编辑围栏的数据
     * 编辑名称，报警类型
     */
    private void DialogMenu() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dView = inflater.inflate(
                R.layout.dialog_fence_view, null, true);
        RadioGroup radioGroup = (RadioGroup) dView.findViewById(R.id.AlarmType_RadioGroup);
        RadioButton AlarmTypeIn_RadioButton = (RadioButton) dView.findViewById(R.id.AlarmTypeIn_RadioButton);
        RadioButton AlarmTypeOut_RadioButton = (RadioButton) dView.findViewById(R.id.AlarmTypeOut_RadioButton);
        RadioButton AlarmTypeInOut_RadioButton = (RadioButton) dView.findViewById(R.id.AlarmTypeInOut_RadioButton);
        // Preselects the radio button for the stored alarm type (1 in, 2 out, 3 both); any other
        // value leaves none checked and keeps the type as it is.
        switch (geoFenceModel.type) {
            case 1:
                geoFenceModel.type = 1;
                AlarmTypeIn_RadioButton.setChecked(true);
                break;
            case 2:
                geoFenceModel.type = 2;
                AlarmTypeOut_RadioButton.setChecked(true);
                break;
            case 3:
                geoFenceModel.type = 3;
                AlarmTypeInOut_RadioButton.setChecked(true);
                break;
        }
        // A change of selection is written straight into the model, even if the dialog is later
        // cancelled.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.AlarmTypeIn_RadioButton:
                        geoFenceModel.type = 1;
                        break;
                    case R.id.AlarmTypeOut_RadioButton:
                        geoFenceModel.type = 2;
                        break;
                    case R.id.AlarmTypeInOut_RadioButton:
                        geoFenceModel.type = 3;
                        break;
                }
            }
        });

        MaterialDialog dialog = new MaterialDialog.Builder(context).customView(dView, true)
                .backgroundColor(getColor(R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText edt_fencename = (EditText) dialog.getCustomView().findViewById(R.id.dialog_edt);
                        // An empty name only shows a toast and nothing is sent; a name of spaces
                        // passes this check.
                        if (edt_fencename.getText().toString().equals("")) {
                            Toast.makeText(context, context.getResources().getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips), Toast.LENGTH_SHORT).show();
                        } else {
                            geoFenceModel.name = edt_fencename.getText().toString();
                            // Sends the address the label shows, which is the latest of the
                            // lookup, search or stored value.
                            geoFenceModel.address = AddFenceFenceAddress.getText().toString();
                            if (FromMark.equals("Add")) {
                                //新增
                                CreateGeofence();
                            } else if (FromMark.equals("Edit")) {
                                EditGeofence();
                            }
                        }
                    }
                })
                .positiveText(R.string.App_Confirm)
                .positiveColor(getColor(R.color.color_white))
                .negativeText(R.string.App_Cancel)
                .negativeColor(getColor(R.color.color_white))
                .show();
        // Fills the name field after show(), when the custom view exists, and moves the cursor to
        // its end.
        EditText edt_fencename = (EditText) dialog.getCustomView().findViewById(R.id.dialog_edt);
        edt_fencename.setText(geoFenceModel.name);
        edt_fencename.setSelection(edt_fencename.length());

    }

    /**
     * 根据地图缩放 路径圆半径随之变化
     */
    public void Circle() {
        Log.i("metersToRadius", "Circle");
        // Parses the centre stored as strings; the pixel size returned is used for both width and
        // height of the circle image.
        LatLng latLng = new LatLng(Double.parseDouble(geoFenceModel.latitude), Double.parseDouble(geoFenceModel.longitude));
        int size = metersToRadius(Float.valueOf(geoFenceModel.distance), aMap, latLng);
        Log.i("metersToRadius", "size=" + size);
        ViewGroup.LayoutParams params = CircleGreyImageView.getLayoutParams();
        params.height = size;
        params.width = size;
        CircleGreyImageView.setLayoutParams(params);
    }

    /**
     * 把米数转成像素
     *
     * @param radiusMeters  米
     * @param map           地图
     * @param centerLatLong 中心点
     * @return 像素
     */
    public int metersToRadius(float radiusMeters, AMap map, LatLng centerLatLong) {
        Log.i("metersToRadius", "range=" + radiusMeters + ",centerLatLng=" + centerLatLong);
        // Metres divided by the map's metres-per-pixel gives the radius in pixels; for example 300
        // m at 2 m/px is 150 px. The two points sit ±px either side of the projected centre, so
        // the result is always 2 × px, the diameter, whatever the centre is.
        int px = Math.round(radiusMeters / map.getScalePerPixel());
        Projection projection = map.getProjection();
        Point center = projection.toScreenLocation(centerLatLong);
        Point topLeft = new Point(center.x + px, center.y);
        Point topRight = new Point(center.x - px, center.y);
        return topLeft.x - topRight.x;

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (null == regeocodeResult) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // Joins province, city, district and the formatted address with no separators, then shows
        // the result.
        geoFenceModel.address = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getFormatAddress();
        AddFenceFenceAddress.setText(geoFenceModel.address);
        Log.i("fence", "regeocodeAddress=" + regeocodeAddress);
    }

    /**
     * 创建围栏
     */
    private void CreateGeofence() {
        // Shows progress and posts the fence. Code 1 shows the server message and closes the
        // screen when the success animation ends; any other code shows the message and keeps the
        // screen open.
        progressView.show();
        NetApi.FenceAdd(geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(final StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            finish();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * 编辑围栏信息
     */
    private void EditGeofence() {
        // Same flow as CreateGeofence but calls the edit endpoint; reached only in "Edit" mode.
        progressView.show();
        NetApi.FenceEdit(geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(final StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            finish();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * 删除围栏
     */
    private void deleteGeofence() {
        // Same success and failure handling as the other calls, sending the whole model to the
        // delete endpoint.
        progressView.show();
        NetApi.FenceDelete(geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(final StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            finish();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address search result is handled, and the result code is not checked. A null
        // data intent changes nothing. Otherwise the CmdValue JSON gives the new centre, which is
        // stored, looked up for an address and shown on the map.
        if (requestCode == REQUESTEDIT) {//地址搜索页面返回
            if (data == null) {
                return;
            } else {
                //获取返回值
                String CmdValue = data.getStringExtra("CmdValue");
                LogUtil.e("onActivityResult:" + CmdValue);
                GeoCodeSearchModel model = new Gson().fromJson(CmdValue, GeoCodeSearchModel.class);
                geoFenceModel.latitude = model.Latitude + "";
                geoFenceModel.longitude = model.Longitude + "";
                getAddress(model.Latitude, model.Longitude);
                changeCamera(new LatLng(model.Latitude, model.Longitude));
            }
            return;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle override forwards to the MapView after the superclass call.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence;
    }

}
