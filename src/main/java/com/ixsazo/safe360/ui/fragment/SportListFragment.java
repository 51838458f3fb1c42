/*
 * Shows the past sport sessions of one sport type for one device, and lets the user open a session
 * or start a new one. Rows come from the local database first, and from the server only when no
 * local rows are found. The constructor stores the type, device id and serial number as arguments,
 * and init reads them back, picks the shared or own user and model ids from SharedPref, and builds
 * the list. initData and each pull-to-refresh call getData, and getData falls back to getNewData.
 * Both paths fill the same sportListModelArrayList that the adapter and the item click read.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briritia.bluetoothlibrary.model.SportListModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.SportListAdapter;
import com.ixsazo.safe360.model.GetSportModel;
import com.ixsazo.safe360.model.SportListReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.SportActivity;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SportListFragment extends XFragment {

    private static final String TAG = "SportListFragment";
    /**
     * Empty-list view. It is hidden once rows are found, either locally or in a server answer that
     * has items.
     */
    @BindView(R.id.nullRelative)
    RelativeLayout nullRelative;

    @BindView(R.id.startSport_sbt)
    SuperButton startSport_sbt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Backs the adapter directly. It is cleared and refilled in place, so the adapter keeps the
     * same reference and needs only notifyDataSetChanged.
     */
    public ArrayList<SportListModel> sportListModelArrayList = new ArrayList<>();
    private SportListAdapter sportListAdapter;
    private SharedPref sp;
    /**
     * Set in init from SharedPref, with -1 when the key is missing; it filters the local query and
     * is sent in the server request.
     */
    private int userID;
    /**
     * Like userID, read in init with -1 as default and used by both the local query and the server
     * request.
     */
    private int modelID;
    /**
     * Defaults to Run when the no-argument constructor is used and no arguments are given.
     */
    public  Integer sportType = Run;
    private int deviceID ;
    private String mac;
    /**
     * Type codes stored under SportType and passed to the database query, the server request and
     * SportActivity.
     */
    public static Integer Run=1;
    public static Integer Fitness=4;
    public static Integer Cycling=3;


    /**
     * Leaves sportType at Run, deviceID at 0 and mac null unless arguments are set before init
     * runs.
     */
    public SportListFragment() {

    }

    public SportListFragment(Integer sportType, int deviceID, String mac) {
        this.sportType = sportType;
        this.deviceID = deviceID;
        this.mac = mac;
        // Kept as arguments too, since a fragment the system makes again is given only those.
        Bundle arguments = new Bundle();
        arguments.putInt("SportType", sportType);
        arguments.putInt("Id", deviceID);
        arguments.putString("SerialNumber", mac);
        setArguments(arguments);
        LogUtil.e(TAG, "SportListFragment,sportType=" + sportType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        // Arguments override the constructor fields. Bundle.getInt gives 0 for a missing key, so a
        // bundle without SportType sets sportType to 0, not Run.
        if (getArguments() != null) {
            sportType = getArguments().getInt("SportType");
            deviceID = getArguments().getInt("Id");
            mac = getArguments().getString("SerialNumber");
        }
        sp = SharedPref.getInstance(context);
        // In shared mode the ids come from the Share keys and the start button is hidden, so the
        // list can only be browsed.
        boolean isShare = sp.getBoolean("IsShare", false);
        if (isShare) {
            userID = sp.getInt("UserIdShare", -1);
            modelID = sp.getInt("DeviceModelIDShare", -1);
            startSport_sbt.setVisibility(View.GONE);
        } else {
            userID = sp.getInt("UserId", -1);
            modelID = sp.getInt("DeviceModelID", -1);
        }
        // A deviceID of -1, as read from the arguments, also hides the start button.
        if (deviceID==-1){
            startSport_sbt.setVisibility(View.GONE);
        }
        springview.setType(SpringView.Type.FOLLOW);
        DefaultHeader defaultHeader = new DefaultHeader(context);
        springview.setHeader(defaultHeader);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        sportListAdapter = new SportListAdapter(R.layout.item_sport_list, sportListModelArrayList);
        recyclerView.setAdapter(sportListAdapter);
    }

    /**
     * Refresh reruns the whole getData path, and onLoadmore does nothing, so the list is never
     * paged.
     */
    @Override
    public void initListener() {
        LogUtil.e(TAG, "initListener,sportType=" + sportType);

        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadmore() {

            }
        });

        sportListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opens SportActivity in SportDetail mode with the tapped item as JSON under
                // SportModel. The position indexes sportListModelArrayList, so the list must match
                // what the adapter shows.
                Router.newIntent(context)
                        .to(SportActivity.class)
                        .putInt("Id",deviceID)
                        .putString("SerialNumber",mac)
                        .putInt("FromMark", SportActivity.SportDetail)
                        .putInt("SportType",sportType)
                        .putString("SportModel",new Gson().toJson(sportListModelArrayList.get(position)))
                        .launch();

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
       // Does nothing while the fragment is not attached to its activity, since the views and
       // context are then not usable.
       LogUtil.e(TAG,"getdata,isAdded()="+isAdded());
        if (isAdded()){

            LogUtil.e(TAG,"getdata,sportType="+sportType);

            // The list is cleared before either source is read, so a server fallback starts empty,
            // and a failed request leaves it empty.
            sportListModelArrayList.clear();
            List<SportModel> list = new ArrayList<>();
            // When Constant.IsGetLocalData is false, list stays empty and the server is always
            // asked.
            if (Constant.IsGetLocalData) {
                // Local rows are filtered by serial number, user, model and sport type.
                list = GreenDaoManager.getInstance(context).GetSportModel(mac, userID, modelID,sportType);
            }
            if (list.size() > 0) {
                for (com.briritia.bluetoothlibrary.model.SportModel sportModel : list) {
                    SportListModel sportListModel = new SportListModel();
                    sportListModel.sport_type = sportModel.sport_type;
                    sportListModel.sport_step = sportModel.sport_step;
                    sportListModel.calories = sportModel.calories;
                    sportListModel.max_heart_rate = sportModel.max_heart_rate;
                    sportListModel.avg_heart_rate = sportModel.avg_heart_rate;
                    sportListModel.mileages = sportModel.mileages;
                    sportListModel.sport_total = sportModel.sport_total;
                    //utc时间转为时间戳
                    sportListModel.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(sportModel.start_time));
                    sportListModel.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(sportModel.end_time));
                    sportListModelArrayList.add(sportListModel);
                }
                sportListAdapter.notifyDataSetChanged();
                // Only the local branch ends the refresh animation here; the server branch ends it
                // in its callbacks.
                springview.onFinishFreshAndLoad();
                nullRelative.setVisibility(View.GONE);
            } else {
                getNewData();
            }
        }
    }

    /**
     * Asks the server for sessions of this user, model and type; the serial number is not sent.
     * Results arrive later in the callback, not when this method returns.
     */
    public void getNewData() {
        GetSportModel model = new GetSportModel();
        model.device_model_id = modelID;
        model.user_id = userID;
        model.sport_type=sportType;
        new NetApi().GetSport(model, new JsonCallback<SportListReturnModel>() {

            @Override
            public void onFail(Call call, Exception e, int id) {
                // An answer that comes after the screen is closed finds no views to update.
                if (!isAdded()) {
                    return;
                }
                // On failure the list stays as getData cleared it, and is shown so.
                springview.onFinishFreshAndLoad();
                sportListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(SportListReturnModel response, int id) {
                if (!isAdded()) {
                    return;
                }
                // The refresh animation ends for any answer code.
                springview.onFinishFreshAndLoad();
                // Only code 1 replaces the list. Any other code leaves the list as getData cleared
                // it, and it is shown so.
                if (response.code == 1) {
                    sportListModelArrayList.clear();
                    // response.data is read only when the code is 1.
                    if (response.data.size() > 0) {
                        nullRelative.setVisibility(View.GONE);
                    }
                    sportListModelArrayList.addAll(response.data);
                }
                sportListAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Starts SportActivity in SportAdd mode to record a new session of the current type. Unlike
     * the item click, no device id is passed.
     */
    @OnClick(R.id.startSport_sbt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startSport_sbt:

                Router.newIntent(context)
                        .to(SportActivity.class)
                        .putString("SerialNumber",mac)
                        .putInt("FromMark", SportActivity.SportAdd)
                        .putInt("SportType", sportType)
                        .launch();
                break;
        }

    }
}
