/*
 * Requests the current device's location history for one whole day and draws it on an AMap view.
 * The track has a start mark, an end mark and a textured line, and the camera is fitted to all the
 * points. getData is the single reload path: the map-loaded callback, the date picker and the
 * LBS/WIFI options dialog all call it. It stops any playback before the new request replaces the
 * track. Playback moves a separate mark along latLngList on a half-second Timer and is bound to
 * play_CheckBox. Checking the box starts playback, and unchecking it, whether by the user, at the
 * end of the track, on reload or on pause, cancels the timer.
 */
package com.ixsazo.safe360.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HistoryRequestModel;
import com.ixsazo.safe360.model.HistoryReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DateTimePickDialogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The track of the current device on one day: start and end marks and the line between, played
 * back point by point with play_CheckBox. Date_Relative picks the day, Setting_Relative whether LBS
 * and WIFI fixes are included.
 */
public class HistoryActivity extends XActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.play_CheckBox)
    CheckBox play_CheckBox;
    @BindView(R.id.Date_Relative)
    RelativeLayout Date_Relative;
    @BindView(R.id.Setting_Relative)
    RelativeLayout Setting_Relative;

    private TextView dateText;
    private AMap aMap;
    private SharedPref sp;
    private ProgressView progressView;
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    /**
     * Holds the user, device, time window and LBS/WIFI flags sent with every history request.
     * getData and the options dialog change it in place.
     */
    private HistoryRequestModel historyRequestModel = new HistoryRequestModel();
    /**
     * The day shown, "yyyy-MM-dd".
     */
    private String currentDate;
    /**
     * The parsed points of the current track in response order. Both the drawing and the playback
     * use this list.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * The playback mark. It is null until playback first starts after a track is drawn, and
     * showTrack resets it because aMap.clear removes it from the map.
     */
    private Marker playMarker;
    /**
     * The index of the next point the playback mark moves to. It goes back to 0 on a new track and
     * at the end of the track.
     */
    private int playIndex;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        // When the IsShare flag is set, the request uses the shared user and device ids instead of
        // the account's own. Either id is -1 if its key is missing.
        if (sp.getBoolean("IsShare", false)) {
            historyRequestModel.user_id = sp.getInt("UserIdShare", -1);
            historyRequestModel.device_model_id = sp.getInt("DeviceModelIDShare", -1);
        } else {
            historyRequestModel.user_id = sp.getInt("UserId", -1);
            historyRequestModel.device_model_id = sp.getInt("DeviceModelID", -1);
        }
        // The pattern must match the "yyyy-MM-dd" form that getData adds time-of-day text to.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateText = findViewById(R.id.historyDate_TextView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MapView needs its lifecycle calls forwarded, and onCreate with the saved state must come
        // before getMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The first load waits for the map, so the camera can be fitted to the track's bounds once
        // the map is ready.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getData();
            }
        });
    }

    @Override
    protected void initListener() {
        Date_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the day being shown. A pick replaces the day and reloads
                // right away.
                dateTimePickDialogUtil.showDateTimeDialog(currentDate, DateTimePickDialogUtil.DATE).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String dateTime, int type) {
                        currentDate = dateTime;
                        getData();
                    }
                });
            }
        });
        Setting_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the two 0/1 flags into dialog indexes so the current choices show as
                // ticked: 0 for LBS, 1 for WIFI.
                List<Integer> selected = new ArrayList<>();
                if (historyRequestModel.show_lbs == 1) {
                    selected.add(0);
                }
                if (historyRequestModel.show_wift == 1) {
                    selected.add(1);
                }
                new MaterialDialog.Builder(context)
                        .title(R.string.HistoryVC_Options)
                        .items(getString(R.string.LocationVC_LBS), getString(R.string.LocationVC_WIFI))
                        .itemsCallbackMultiChoice(selected.toArray(new Integer[0]), new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                // Both flags are reset first so that unticked items turn off.
                                // Ticking only WIFI, for example, gives which = [1], so show_lbs =
                                // 0 and show_wift = 1.
                                historyRequestModel.show_lbs = 0;
                                historyRequestModel.show_wift = 0;
                                for (Integer index : which) {
                                    if (index == 0) {
                                        historyRequestModel.show_lbs = 1;
                                    } else {
                                        historyRequestModel.show_wift = 1;
                                    }
                                }
                                getData();
                                // Returning true lets the dialog accept the selection change.
                                return true;
                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .negativeText(R.string.App_Cancel)
                        .show();
            }
        });
        // The only place playback starts or stops, so code elsewhere controls playback by setting
        // the box.
        play_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startPlay();
                } else {
                    stopPlay();
                }
            }
        });
    }

    /**
     * Loads the whole day, from 00:00:00 to 23:59:59.
     */
    public void getData() {
        // Unchecking the box stops any running playback before the track is replaced.
        play_CheckBox.setChecked(false);
        dateText.setText(currentDate);
        // The window covers the whole day: 2024-05-01 becomes 2024-05-01 00:00:00 to 2024-05-01
        // 23:59:59.
        historyRequestModel.start_time = currentDate + " 00:00:00";
        historyRequestModel.end_time = currentDate + " 23:59:59";
        progressView.show();
        NetApi.History(historyRequestModel, new JsonCallback<HistoryReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(HistoryReturnModel response, int id) {
                // A reply that arrives after the activity is destroyed is dropped, so it never
                // touches a torn-down map.
                if (isDestroyed()) {
                    return;
                }
                // With code 1 the track is drawn first. An empty result then shows the no-data
                // message instead of a blank map.
                if (response.code == 1) {
                    progressView.hide();
                    showTrack(response.data);
                    if (latLngList.isEmpty()) {
                        progressView.failed(R.string.App_NoData);
                    }
                } else {
                    // An error reply still clears the map, so the previous day's track is not left
                    // showing next to the message.
                    showTrack(new ArrayList<HistoryReturnModel.ItemsBean>());
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * Rebuilds the map from list: it clears old overlays and playback state, parses each point,
     * and adds the start and end marks and the line. The camera is then fitted to all points with
     * 200 px padding. An empty list leaves the map cleared with nothing drawn.
     */
    private void showTrack(List<HistoryReturnModel.ItemsBean> list) {
        aMap.clear();
        latLngList.clear();
        playMarker = null;
        playIndex = 0;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (HistoryReturnModel.ItemsBean item : list) {
            // Latitude and longitude arrive as text. Double.valueOf throws NumberFormatException
            // on text that is not a number.
            LatLng latLng = new LatLng(Double.valueOf(item.latitude), Double.valueOf(item.longitude));
            builder.include(latLng);
            latLngList.add(latLng);
        }
        // Returns before any mark, line or bounds are built for an empty track.
        if (latLngList.isEmpty()) {
            return;
        }
        // The start mark has z-index 0, the lowest, so later marks draw over it where points
        // overlap.
        aMap.addMarker(new MarkerOptions().position(latLngList.get(0))
                .zIndex(0)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.history_start))));
        aMap.addPolyline(new PolylineOptions().addAll(latLngList)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.history_line)).setUseTexture(true).width(28));
        // The end mark gets z-index size − 1, and the playback mark gets size, so the moving mark
        // stays on top of both.
        aMap.addMarker(new MarkerOptions().position(latLngList.get(latLngList.size() - 1))
                .zIndex(latLngList.size() - 1)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.history_end))));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    /**
     * Moves the device mark one point along the track every half second; at the last point the
     * playback stops and starts over from the first point next time.
     */
    private void startPlay() {
        // Refuses to play an empty track and unchecks the box again.
        if (latLngList.isEmpty()) {
            play_CheckBox.setChecked(false);
            return;
        }
        if (playMarker == null) {
            playMarker = aMap.addMarker(new MarkerOptions().position(latLngList.get(0))
                    .zIndex(latLngList.size())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_online))));
        }
        // Cancels any earlier timer before making a new one, so two timers never move the mark at
        // once.
        stopPlay();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so map and view changes are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips a tick that was already queued after the box was unchecked or the
                        // track was replaced.
                        if (playMarker == null || !play_CheckBox.isChecked()) {
                            return;
                        }
                        playMarker.setPosition(latLngList.get(playIndex));
                        playIndex++;
                        // With three points the mark visits indexes 0, 1 and 2. playIndex then
                        // reaches 3, goes back to 0, and the box is unchecked, which stops the
                        // timer.
                        if (playIndex >= latLngList.size()) {
                            playIndex = 0;
                            play_CheckBox.setChecked(false);
                        }
                    }
                });
            }
        };
        // The first move happens at once, then one every 500 ms.
        timer.schedule(timerTask, 0, 500);
    }

    /**
     * Cancels both the timer and its task and drops them. Calling it with nothing running does
     * nothing.
     */
    private void stopPlay() {
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HistoryVC_Title);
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
        // Unchecking the box stops playback while the activity is in the background.
        play_CheckBox.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer in case the box was still checked when the activity was destroyed.
        stopPlay();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public Object newP() {
        return null;
    }
}
