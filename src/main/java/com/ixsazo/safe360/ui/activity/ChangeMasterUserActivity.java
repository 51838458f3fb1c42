/*
 * Screen that lists a device's family members and lets the user hand the admin role to one of
 * them. init reads the device id from the launching intent. initView builds the adapter that
 * initListener then hooks, so initView must run before initListener. initData and pull-to-refresh
 * both load rows through getData. Tapping a row asks for confirmation, sends the admin move, then
 * unbinds the device for the current user, and on success returns a result to the caller and
 * finishes.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.ChangeMasterUserAdapter;
import com.ixsazo.safe360.model.ChangeMasterUserModel;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.model.ShareListRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.UpdateRelationNameModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

import okhttp3.Call;

public class ChangeMasterUserActivity extends XActivity implements SpringView.OnFreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    private ChangeMasterUserAdapter familyAdapter;

    private ProgressView progressView;

    private SharedPref globalVariablesp;

    private ChangeMasterUserModel changeMasterUserModel;
    private UpdateRelationNameModel updateRelationNameModel;
    private ShareListRequestModel shareListRequestModel;

    /**
     * Latest member list from the server; it is null until the first successful response in
     * getData replaces it.
     */
    private List<FamilyListReturnModel.ItemsBean> items;

    /**
     * Device id from the launching intent's "DeviceId" extra, or -1 when the extra is absent; used
     * both to request the member list and to unbind.
     */
    private int deviceId;

    private DeviceListUtil deviceListUtil;

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        deviceListUtil = new DeviceListUtil(context, false);

        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();

        Intent intent = getIntent();
        deviceId = intent.getIntExtra("DeviceId", -1);
    }

    /**
     * Pulling past the end does nothing; only the refresh gesture reloads data.
     */
    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_master_user;
    }

    @Override
    public void initView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        // The activity registers itself as the refresh listener, so a pull-down lands in onRefresh
        // and re-runs getData.
        springView.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is created before any data arrives; getData later pushes rows into it with
        // setNewData.
        familyAdapter = new ChangeMasterUserAdapter(R.layout.item_change_master_user_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    protected void initListener() {
        familyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is read from the adapter's current data, so the position matches what is
                // on screen after a refresh has replaced the list.
                FamilyListReturnModel.ItemsBean itemsBean = familyAdapter.getData().get(position);
                changeMasterUser(itemsBean.user_id);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_ChangeAdminTitle);
    }

    /**
     * Nothing is sent unless the dialog's positive button is pressed. The request takes the device
     * id from the shared preference "Id", not from the intent extra, and takes userId from the
     * tapped row.
     */
    public void changeMasterUser(final int userId) {
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        progressView.show();
                        changeMasterUserModel.device_id = globalVariablesp.getInt("Id", -1);
                        changeMasterUserModel.user_id = userId;
                        NetApi.MoveAdmin(changeMasterUserModel, new JsonCallback<StateModel>() {
                            @Override
                            public void onFail(Call call, Exception e, int id) {
                                progressView.failedNetError(id);
                            }

                            @Override
                            public void onResponse(final StateModel response, int id) {
                                // Code 1 means the move succeeded. The current user, read from the
                                // "UserId" preference, is then unbound from the device given by
                                // the intent extra, with 0 as the last argument.
                                if (response.code == 1) {

                                    deviceListUtil.unBindDevice(deviceId,globalVariablesp.getInt("UserId",-1),0)
                                            .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                                                @Override
                                                public void UnBindSuccess() {
                                                    // The success handling is wrapped in runOnUiThread
                                                    // so that the progress view and finish are driven
                                                    // from the main thread.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            progressView.success(response.msg);
                                                            progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                                                @Override
                                                                public void onAnimationEnd() {

                                                                    // Reuses the launching intent as the result, adding
                                                                    // changeMasterUserResult=true with result code 1.
                                                                    // This lets the caller tell that the admin move
                                                                    // finished before the screen closes.
                                                                    Intent intent = getIntent();
                                                                    intent.putExtra("changeMasterUserResult", true);
                                                                    setResult(1, intent);
                                                                    finish();
                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            });
                                } else {
                                    // When the server refuses the move, its message is shown and
                                    // no unbind is attempted.
                                    progressView.failed(response.msg);
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Fetches the members of deviceId, drops the entries flagged as leader, and hands the
     * remaining list to the adapter.
     */
    public void getData() {

        progressView.show();
        shareListRequestModel.device_id = deviceId;
        NetApi.FamilyMemberList(shareListRequestModel, new JsonCallback<FamilyListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // Both branches stop the refresh animation first, so the header does not stay
                // spinning after either outcome.
                springView.onFinishFreshAndLoad();
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(FamilyListReturnModel response, int id) {
                springView.onFinishFreshAndLoad();
                if (response.code == 1) {
                    progressView.hide();
                    items = response.data;

                    progressView.hide();
                    // Walks the list by index and removes entries whose is_leader is set, so the
                    // current admin is not offered as a target. items and response.data are the
                    // same list object here.
                    for (int i = 0; i < response.data.size(); i++) {
                        FamilyListReturnModel.ItemsBean itemsBean = items.get(i);
                        if (itemsBean.is_leader) {
                           items.remove(i);
                        }
                    }

                    familyAdapter.setNewData(items);

                } else {
                    progressView.failed(response.msg);
                }

            }
        });
    }

    /**
     * No presenter is used; the screen calls NetApi directly.
     */
    @Override
    public Object newP() {
        return null;
    }
}
