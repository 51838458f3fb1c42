/*
 * Lets the user pick a place and hands it back to the calling activity as JSON under the
 * "CmdValue" extra with RESULT_OK. On start it reverse-geocodes the device coordinates from the
 * "GeoFenceModel" extra and shows the formatted address. That callback then starts a POI search
 * around the device in the same city, which fills the list. Typing in the name field replaces the
 * list with input-tip suggestions, and clearing the field empties it. Both search callbacks clear
 * and refill the shared geoCodeSearchModelList, so the list shows whichever result arrived last.
 * init must set geocoderSearch and geoFenceModel before initData calls getDeviceAddress.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.GeoCodeSearchAdapter;
import com.ixsazo.safe360.model.GeoCodeSearchModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the listener for reverse-geocode, POI and input-tip results, so every
 * async answer comes back to the callbacks below.
 */
public class GeocodeSearchActivity extends XActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    private SharedPref globalVariablesp;
    private GeocodeSearch geocoderSearch;
    private PoiSearch poiSearch;
    private GeoCodeSearchAdapter geoCodeSearchAdapter;
    /**
     * Rows shown by the adapter and the source for item clicks; it is handed to the adapter once
     * and afterwards only cleared and refilled in place.
     */
    private List<GeoCodeSearchModel> geoCodeSearchModelList = new ArrayList<>();
    /**
     * Its latitude and longitude are strings parsed with Double.valueOf wherever coordinates are
     * needed, and onRegeocodeSearched overwrites its address.
     */
    private GeoFenceModel geoFenceModel;

    @BindView(R.id.name_EditText)
    EditText name_EditText;
    @BindView(R.id.recommend_TextView)
    TextView recommend_TextView;
    @BindView(R.id.address_TextView)
    TextView address_TextView;
    @BindView(R.id.nearby_TextView)
    TextView nearby_TextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recommend_RelativeLayout)
    RelativeLayout recommend_RelativeLayout;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Routes the reverse-geocode answer requested in getDeviceAddress to onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);//获取地址信息
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
    }

    @Override
    public void initView() {
        recommend_TextView.setText(R.string.SafetyAreaVC_DeviceLocation);
        nearby_TextView.setText(R.string.SafetyAreaVC_NearbyAddress);
        // The adapter gets the same list instance that the callbacks mutate, which is why they
        // only call notifyDataSetChanged.
        geoCodeSearchAdapter = new GeoCodeSearchAdapter(R.layout.item_geocodesearch_view, geoCodeSearchModelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(geoCodeSearchAdapter);

        geoCodeSearchAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent();
                // The clicked position indexes straight into the list, so the list must still
                // match what the adapter drew when the tap arrives.
                intent.putExtra("CmdValue", new Gson().toJson(geoCodeSearchModelList.get(i)));
                LogUtil.e("setOnItemClickListener:" + new Gson().toJson(geoCodeSearchModelList.get(i)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        name_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field clears the suggestions instead of querying; any other change
                // starts a new tip request, one per edit.
                if (TextUtils.isEmpty(s.toString())) {
                    geoCodeSearchModelList.clear();
                    geoCodeSearchAdapter.notifyDataSetChanged();
                } else {
                    getInputtipsQuery(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recommend_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeoCodeSearchModel geoCodeSearchModel = new GeoCodeSearchModel();
                // Returns the device position as the choice: detailAddress holds the
                // reverse-geocoded text if that callback has already run, otherwise whatever the
                // extra carried, and Name is left unset.
                geoCodeSearchModel.detailAddress = geoFenceModel.address;
                geoCodeSearchModel.Latitude = Double.valueOf(geoFenceModel.latitude);
                geoCodeSearchModel.Longitude = Double.valueOf(geoFenceModel.longitude);

                Intent intent = new Intent();
                intent.putExtra("CmdValue", new Gson().toJson(geoCodeSearchModel));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getDeviceAddress();
    }

    //设备经纬度逆地址解析
    public void getDeviceAddress() {
        // For example, latitude "22.54" and longitude "114.05" become the point (22.54, 114.05).
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(geoFenceModel.latitude), Double.valueOf(geoFenceModel.longitude));
        // Searches within 200 meters of the point; the third argument is the coordinate type the
        // library expects.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    //逆地址解析 经纬度转地址
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result ends quietly, so the address view keeps its old text and no nearby search
        // follows.
        if (regeocodeResult == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        geoFenceModel.address = regeocodeAddress.getFormatAddress();
        address_TextView.setText(geoFenceModel.address);
        LogUtil.e("获取地址成功:" + geoFenceModel.address + ",getCityCode" + regeocodeAddress.getCityCode() + ",getPoiType" + regeocodeResult.getRegeocodeQuery().getPoiType());

        // The city code from the reverse geocode scopes the search, and the empty keyword and type
        // ask for any place, so the nearby list only loads once the address is known.
        getPoiSearch("", "", regeocodeAddress.getCityCode()); //poi搜索
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    //POI搜索
    public void getPoiSearch(String keyWord, String poiType, String cityCode) {
        LogUtil.e("搜索条件:," + "keyWord=" + keyWord + ",poiType=" + poiType + ",cityCode=" + cityCode);
        PoiSearch.Query query = new PoiSearch.Query(keyWord, poiType, cityCode);
        // Only the first page of results is requested.
        query.setPageNum(1);
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        // The 2000 meter circle around the device is set only when a city code is present; without
        // one the query carries no bound.
        if (!TextUtils.isEmpty(cityCode)) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(geoFenceModel.latitude), Double.valueOf(geoFenceModel.longitude)), 2000));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Clearing first means a failed or empty search leaves the list empty rather than showing
        // stale rows.
        geoCodeSearchModelList.clear();
        if (poiResult != null && poiResult.getPois().size() > 0) {
            LogUtil.e("搜索成功返回:poiResult=" + new Gson().toJson(poiResult.getPois()));
            for (int index = 0; index < poiResult.getPois().size(); index++) {
                LogUtil.e("getProvinceName=" + poiResult.getPois().get(index).getProvinceName() + "getCityName=" + poiResult.getPois().get(index).getCityName() + "getAdName=" + poiResult.getPois().get(index).getAdName() + "getSnippet=" + poiResult.getPois().get(index).getSnippet());
                GeoCodeSearchModel geoCodeSearchModel = new GeoCodeSearchModel();
                geoCodeSearchModel.Name = poiResult.getPois().get(index).getTitle();
                // Parts are joined without separators: province, city, district and snippet run
                // together as one string.
                geoCodeSearchModel.detailAddress = poiResult.getPois().get(index).getProvinceName() + poiResult.getPois().get(index).getCityName() + poiResult.getPois().get(index).getAdName() + poiResult.getPois().get(index).getSnippet();
                geoCodeSearchModel.Latitude = poiResult.getPois().get(index).getLatLonPoint().getLatitude();
                geoCodeSearchModel.Longitude = poiResult.getPois().get(index).getLatLonPoint().getLongitude();
                geoCodeSearchModelList.add(geoCodeSearchModel);
            }
        }
        geoCodeSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //地址联想
    public void getInputtipsQuery(String keyWord) {
        LogUtil.e("搜索条件:," + "keyWord=" + keyWord);
        // With no city given and setCityLimit(false), suggestions are not restricted to any city.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyWord, null);//第二个参数传null，不指定城市
        inputtipsQuery.setCityLimit(false);
        Inputtips inputtips = new Inputtips(context, inputtipsQuery);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        geoCodeSearchModelList.clear();
        if (list != null && list.size() > 0) {
            LogUtil.e("onGetInputtips搜索成功返回:," + "list.size()=" + list.size() + ",内容=" + new Gson().toJson(list));
            for (int index = 0; index < list.size(); index++) {
                // Tips lacking a name or a point are skipped, since a row without coordinates
                // could not be returned to the caller.
                if (!TextUtils.isEmpty(list.get(index).getName()) && list.get(index).getPoint() != null) {
                    GeoCodeSearchModel geoCodeSearchModel = new GeoCodeSearchModel();
                    geoCodeSearchModel.Name = list.get(index).getName();
                    geoCodeSearchModel.Latitude = list.get(index).getPoint().getLatitude();
                    geoCodeSearchModel.Longitude = list.get(index).getPoint().getLongitude();
                    // District and address are concatenated with no separator.
                    geoCodeSearchModel.detailAddress = list.get(index).getDistrict() + list.get(index).getAddress();
                    geoCodeSearchModelList.add(geoCodeSearchModel);
                }
            }
        }
        // Runs even when nothing was added, so the view reflects the cleared list.
        geoCodeSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.SafetyAreaVC_SearchAddress);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; no searches are cancelled here.
        super.onDestroy();
    }

    @Override
    public Object newP() {
        // No presenter is used; all work happens in this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geocode_search;
    }
}
