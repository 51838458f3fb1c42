/*
 * Lists the device's geofences and handles adding, deleting and editing them. The add button opens
 * FenceAddActivity with an empty model. Deleting asks for confirmation, removes the row at
 * selectPosition from the local list, then sends FenceDelete. Editing sends FenceEdit with the
 * model it is given. Both requests stamp the stored "UserId" on the model and call getData once
 * the success animation ends. getData is also the pull-to-refresh target. showError is the shared
 * exit on network failure.
 */
package com.ixsazo.safe360.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.FenceListAdapter;
import com.ixsazo.safe360.model.FenceStatusChangeModel;
import com.ixsazo.safe360.model.GeoFenceListRequestModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.FenceAddActivity;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FenceListFragment extends XFragment implements SpringView.OnFreshListener {


    /**
     * 控件
     */
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    @BindView(R.id.Fence_SpringView)
    SpringView FenceSpringView;
    @BindView(R.id.deviceNameFence)
    TextView deviceNameFence;
    @BindView(R.id.addFenceImage)
    ImageView addFenceImage;

    /**
     * 变量
     */
    private SharedPref sp;
    /**
     * Read once in init from "MapType", with a default of 0.
     */
    private int mapType;
    /**
     * Holds the fence targeted by the latest delete or edit; deleteGeofence sends whatever this
     * holds.
     */
    private GeoFenceModel geoFenceModel = new GeoFenceModel();
    private List<GeoFenceModel> geoFenceModelList = new ArrayList<>();
    private FenceListAdapter fenceListAdapter;
    private ProgressView progressView;
    private GeoFenceListRequestModel geoFenceListRequestModel;
    private FenceStatusChangeModel fenceStatusChangeModel;
    /**
     * -1 means no row is chosen. deleteDialog indexes the list with this value, so it must hold a
     * valid row index before the confirm button runs.
     */
    private int selectPosition = -1;


    /**
     * 初始加载
     */
    @Override
    public void init() {
        // init already touches FenceRecyclerView, so the views must be bound by the time it runs.
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        mapType = sp.getInt("MapType", 0);
        // Replaces the list created at field declaration with a fresh empty one.
        geoFenceModelList = new ArrayList<>();
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true);
    }

    /**
     * 页面
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_fence;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initView() {

    }

    /**
     * 初始化事件
     */
    @Override
    public void initListener() {


        /**
         * 下拉刷新
         */
        FenceSpringView.setType(SpringView.Type.FOLLOW);
        FenceSpringView.setHeader(new DefaultHeader(context));
        FenceSpringView.setListener(this);

        //添加围栏
        addFenceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FenceAddActivity.class);
                // Passes the mode tag "Add" and a fresh empty model, with no existing fence data.
                intent.putExtra("FromMark", "Add");
                intent.putExtra("GeoFenceModel", new GeoFenceModel());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData(Bundle bundle) {
    }


    /**
     * 删除围栏
     */
    //提示弹窗
    public void deleteDialog() {
        new MaterialDialog.Builder(context)
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The model is read before the remove because removal shifts later rows
                        // down. For example, in a list of 4 with selectPosition 2, item 2 is kept
                        // for the request and the old item 3 moves to index 2. The row disappears
                        // before the server replies, and a failed reply does not restore it.
                        geoFenceModel = geoFenceModelList.get(selectPosition);
                        geoFenceModelList.remove(selectPosition);
                        fenceListAdapter.setNewData(geoFenceModelList);
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel).show();

    }

    private void deleteGeofence() {
        progressView.show();
        // A missing "UserId" sends -1.
        geoFenceModel.user_id = sp.getInt("UserId", -1);
        NetApi.FenceDelete(geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    // The reload waits until the success animation finishes, not until the
                    // response arrives.
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            getData();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }

            }
        });


    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    public void getData() {

    }

    /**
     * 围栏编辑
     */
    public void geoFenceSwitch(GeoFenceModel geoFenceModel) {
        progressView.show();
        // The caller's own object becomes the current model, and user_id is written onto that same
        // object.
        this.geoFenceModel = geoFenceModel;
        geoFenceModel.user_id = sp.getInt("UserId", -1);
        NetApi.FenceEdit(this.geoFenceModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            getData();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });

    }


    /**
     * Used by the failure callbacks of both the delete and the edit requests. It hides the
     * progress view and ends any running pull-to-refresh.
     */
    public void showError() {
        progressView.hide();
        FenceSpringView.onFinishFreshAndLoad();
    }


}
