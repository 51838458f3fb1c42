/*
 * Shows the current user's geofences and lets the user open one for editing, add a new one, delete
 * one, or change a fence's enabled state. init reads the user id from shared preferences and
 * builds the adapter over geoFenceModelList. initData, onResume and pull-to-refresh all call
 * getData, which refills that list in place. Edit and add pass their data to FenceAddActivity
 * through shared preference keys (Title, FromMark, GeoFenceModel), not through Intent extras.
 * Delete and switch first store the affected fence in geoFenceModel and stamp user_id on it. After
 * the success animation they reload the list.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.FenceListAdapter;
import com.ixsazo.safe360.model.FenceStatusChangeModel;
import com.ixsazo.safe360.model.GeoFenceListRequestModel;
import com.ixsazo.safe360.model.GeoFenceListReturnModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FenceListActivity extends XActivity implements SpringView.OnFreshListener {

    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    @BindView(R.id.Fence_SpringView)
    SpringView FenceSpringView;
    @BindView(R.id.addFenceImage)
    ImageView addFenceImage;
    @BindView(R.id.deviceNameFence)
    TextView deviceNameFence;

    //列表
    private FenceListAdapter fenceListAdapter;
    /**
     * The adapter and the click handlers share this list. getData changes it in place, so the
     * adapter's reference stays valid.
     */
    private List<GeoFenceModel> geoFenceModelList = new ArrayList<>();
    /**
     * Holds the fence being deleted or switched. deleteGeofence sends whatever this field holds at
     * that moment.
     */
    private GeoFenceModel geoFenceModel = new GeoFenceModel();
    private GeoFenceListRequestModel geoFenceListRequestModel;

    private FenceStatusChangeModel fenceStatusChangeModel;
    /**
     * Stays -1 until a long press sets it. The delete dialog's confirm button uses it as the list
     * index.
     */
    private int selectPosition = -1;//列表选择
    //配置
    public SharedPref sp;
    private ProgressView progressView;    //loading样式
    private int mapType;

    private int userID;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fence;
    }

    @Override
    public void init() {
        super.init();
        // init creates sp, progressView, the adapter and the request model. initView,
        // initListener, initData and getData all depend on these.
        sp = SharedPref.getInstance(context);
        //用户ID
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
        } else {
            userID = sp.getInt("UserId", -1);
        }

        progressView = new ProgressView(context);
        mapType = sp.getInt("MapType", 0);
        // Replaces the initial list before the adapter is built, so the adapter and this field
        // hold the same instance.
        geoFenceModelList = new ArrayList<>();
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true); // 让RecyclerView避免重新计算大小
        fenceListAdapter = new FenceListAdapter(R.layout.item_fence_list_view, geoFenceModelList, this);
        FenceRecyclerView.setAdapter(fenceListAdapter);
        geoFenceListRequestModel=new GeoFenceListRequestModel();
        // The user id is copied into the request once. Every later getData call reuses this
        // request unchanged.
        geoFenceListRequestModel.user_id = userID;

    }

    @Override
    public void initView() {
        // Heads the screen with the device's nickname plus the list title. It falls back to the
        // serial number when no nickname is stored.
        if (!sp.getString("NickName","").equals("")) {
            deviceNameFence.setText(sp.getString("NickName","") + getString(R.string.SafetyAreaListVC_Title));
        } else {
            deviceNameFence.setText(sp.getString("SerialNumber","") + getString(R.string.SafetyAreaListVC_Title));
        }
    }

    @Override
    public void initListener() {
        fenceListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击修改
                sp.putString("Title", geoFenceModelList.get(position).name);
                sp.putString("FromMark", "Edit");
                sp.putString("GeoFenceModel", new Gson().toJson(geoFenceModelList.get(position)));
                Intent intent = new Intent(context, FenceAddActivity.class);
                startActivity(intent);
            }
        });

        fenceListAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Only a non-shared device may delete fences. The pressed position is saved for
                // the dialog's confirm handler.
                if (!sp.getBoolean("IsShare", false)) {//不是分享的设备才能删除
                    selectPosition = position;
                    deleteDialog();
                    return true;
                }
                // For a shared device returns false, so the press is not marked as handled.
                return false;
            }
        });
        //刷新
        FenceSpringView.setType(SpringView.Type.FOLLOW);
        FenceSpringView.setHeader(new DefaultHeader(context));
        // Pulling the list down calls onRefresh, which reloads through getData.
        FenceSpringView.setListener(this);
        //添加地理围栏
        addFenceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.putString("Title", getString(R.string.SafetyAreaVC_addTitle));
                sp.putString("FromMark", "Add");
                // Add mode starts from an empty GeoFenceModel serialized to JSON, in the same keys
                // that edit mode uses.
                sp.putString("GeoFenceModel", new Gson().toJson(new GeoFenceModel()));
                Intent intent = new Intent(context, FenceAddActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public Object newP() {
        // No presenter is used. All network calls go straight through NetApi.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading view opens before the first request. getData's callbacks then hide it or
        // turn it into a network error.
        progressView.show();
        getData();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!sp.getBoolean("IsShare", false)) {//代表不是分享的设备
            // Menu item 2 gets the add icon only when the device is not shared. This assumes the
            // menu holds at least three items.
            menu.getItem(2).setIcon(R.mipmap.app_add);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Prepares the same preference keys as the floating add button, then opens
        // FenceAddActivity in add mode.
        sp.putString("Title", getString(R.string.SafetyAreaVC_addTitle));
        sp.putString("FromMark", "Add");
        sp.putString("GeoFenceModel", new Gson().toJson(new GeoFenceModel()));
        startActivity(new Intent(context, FenceAddActivity.class));
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.SafetyAreaListVC_Title);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * 删除围栏dialog
     */
    public void deleteDialog() {
        new MaterialDialog.Builder(context)
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The fence is taken and removed from the shown list before the server is
                        // asked. The server's copy is read back only by a later getData.
                        geoFenceModel = geoFenceModelList.get(selectPosition);
                        geoFenceModelList.remove(selectPosition);
                        fenceListAdapter.setNewData(geoFenceModelList);
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel)
                .show();
    }

    /**
     * 获取围栏列表
     */
    public void getData() {
        // Skips loading while the request model is still null, that is, before init has run.
        if (geoFenceListRequestModel!=null){
            NetApi.FenceList(geoFenceListRequestModel, new JsonCallback<GeoFenceListReturnModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    // Skips UI work when the response arrives after the activity has started
                    // finishing or has been destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        progressView.failedNetError(id);
                        FenceSpringView.onFinishFreshAndLoad();
                    }
                }

                @Override
                public void onResponse(GeoFenceListReturnModel geoFenceListReturnModel, int i) {
                    if (!isFinishing() && !isDestroyed()) {
                        // Only code 1 replaces the list. Any other code keeps the previous entries
                        // but still hides the loader and ends the refresh.
                        if (geoFenceListReturnModel.code == 1) {
                            geoFenceModelList.clear();
                            // clear plus addAll keeps the instance the adapter and the click
                            // handlers index into.
                            geoFenceModelList.addAll(geoFenceListReturnModel.data);
                            fenceListAdapter.setNewData(geoFenceModelList);
                        }
                        progressView.hide();
                        FenceSpringView.onFinishFreshAndLoad();
                    }
                }
            });
        }

    }

    /**
     * 删除地理围栏
     */
    private void deleteGeofence() {
        progressView.show();
        // The model being deleted carries the current user id into the request.
        geoFenceModel.user_id=userID;
        NetApi.FenceDelete(geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel stateModel, int i) {
                if (stateModel.code == 1) {
                    progressView.success(stateModel.msg);
                    // The reload waits until the success animation ends, so the refreshed list
                    // appears after the message.
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            getData();
                        }
                    });
                } else {
                    // A non-1 code shows the server's message as a failure. The list keeps its
                    // local state.
                    progressView.failed(stateModel.msg);
                }
            }
        });
    }

    /**
     * 修改围栏启用禁用
     */
    public void geoFenceSwitch(final GeoFenceModel geoFenceModel) {
        progressView.show();
        // The passed model is the same object that gets user_id set and is sent. The field now
        // refers to it too.
        this.geoFenceModel = geoFenceModel;
        geoFenceModel.user_id=userID;
        NetApi.FenceEdit(this.geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel stateModel, int i) {
                if (stateModel.code == 1) {
                    progressView.success(stateModel.msg);
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            getData();
                        }
                    });
                } else {
                    progressView.failed(stateModel.msg);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from FenceAddActivity, fetches the list
        // again.
        getData();
    }
}
