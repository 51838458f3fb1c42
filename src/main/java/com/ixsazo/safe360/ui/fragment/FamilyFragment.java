/*
 * Shows the members who share the current device in a vertical list, and lets the user rename a
 * member's relation, remove a binding or hand admin rights to another member. getData is the only
 * refresh path. It sizes the title image to the host's top bar, then shows a login prompt or an
 * add-device prompt, or fetches the member list for the device id stored under "Id". The first
 * load, pull-to-refresh and a successful unbind or admin transfer all go through getData. The
 * request models are created once in init and reused, so each action overwrites their fields
 * before sending.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.FamilyAdapter;
import com.ixsazo.safe360.model.ChangeMasterUserModel;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.model.ShareListRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.UpdateRelationNameModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.ixsazo.safe360.ui.activity.RoleListActivity;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.DialogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FamilyFragment extends XFragment implements SpringView.OnFreshListener {

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.titleView)
    ImageView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built around this same list instance, and getData clears and refills it in
     * place rather than replacing it.
     */
    private List<FamilyListReturnModel.ItemsBean> familyList = new ArrayList<>();
    private DeviceListUtil deviceListUtil;
    private ProgressView progressView;
    private DialogUtil dialogUtil;
    private ChangeMasterUserModel changeMasterUserModel;
    private FamilyAdapter familyAdapter;
    private SharedPref sp;
    private ShareListRequestModel shareListRequestModel;
    /**
     * changeRelation fills only UserId and DeviceId on this model; no relation name is set on it
     * in this fragment.
     */
    private UpdateRelationNameModel updateRelationNameModel;
    private String updateRelation;
    /**
     * Records the row index of the most recent relation-change or unbind request.
     */
    private int clickPosition;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        //加载进度条
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);

        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the shared familyList and a reference to this fragment.
        familyAdapter = new FamilyAdapter(R.layout.item_family_list, familyList, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    public void initData(Bundle bundle) {
        // The first load uses the same path as pull-to-refresh and post-action reloads.
        getData();
    }

    /**
     * 修改关系
     */
    public void changeRelation(int position, int userId, String MyRelationName) {
        // Saves the tapped row before leaving the screen for the role picker.
        clickPosition = position;
        // Opens the role picker in "Select" mode with the member's current relation name and
        // request code 0; the launch returns immediately, so the model fields set below are in
        // place long before any result comes back.
        Router.newIntent(context).putString("Mark", "Select").putString("RoleName", MyRelationName).to(RoleListActivity.class).requestCode(0).launch();
        //接口参数
        updateRelationNameModel.UserId = userId;
        // DeviceId becomes -1 when no "Id" is stored.
        updateRelationNameModel.DeviceId = sp.getInt("Id", -1);
    }

    /**
     * 删除绑定
     */
    public void deleteRelation(int position, int id, int userId, int isAdmin) {
        clickPosition = position;
        // unBindDevice returns the util so the listener can be chained, and the list reloads only
        // when the unbind reports success.
        deviceListUtil.unBindDevice(id, userId, isAdmin).setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
            @Override
            public void UnBindSuccess() {
                getData();
            }
        });
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * 转移管理员
     */
    public void changeMasterUser(int userId) {
        // Nothing is sent unless the user confirms; Cancel just closes the dialog.
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        progressView.show();
                        // Device id falls back to -1 if "Id" is missing.
                        changeMasterUserModel.device_id = sp.getInt("Id", -1);
                        changeMasterUserModel.user_id = userId;
                        NetApi.MoveAdmin(changeMasterUserModel, new JsonCallback<StateModel>() {
                            @Override
                            public void onFail(Call call, Exception e, int id) {
                                progressView.failedNetError(id);
                            }

                            @Override
                            public void onResponse(StateModel response, int id) {
                                // Code 1 means success. The "IsShared" flag is cleared before the
                                // reload so later reads see the new state.
                                if (response.code == 1) {
                                    sp.putBoolean("IsShared", false);
                                    progressView.success(response.msg);
                                    getData();
                                } else {
                                    progressView.failed(response.msg);
                                }
                            }
                        });

                    }
                }).show();

    }


    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Callers include network callbacks that can finish after the fragment is detached; the
     * isAdded check stops getString and getActivity from running on a detached fragment.
     */
    public void getData() {
        if (isAdded()) {
            // titleView is null once the bindings are cleared, so nothing below runs after unbind.
            if (null != titleView) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // Assumes the host is MainActivity. The height is 0 if the top bar has not been
                // laid out yet.
                layoutParams.height = ((MainActivity) getActivity()).mainTopRelative.getHeight();
                titleView.setLayoutParams(layoutParams);

                if (sp.getBoolean("IsLogin", false)) {
                    // A missing "DeviceCount" counts as 0 devices, so the add-device prompt is
                    // shown.
                    if (sp.getInt("DeviceCount", 0) == 0) {
                        progressActivity.showEmpty(ContextCompat.getDrawable(context, R.mipmap.tips_add_device), "", getString(R.string.HealthVC_PlaceAdd));

                    } else {
                        // The content area is made visible before the request returns.
                        progressActivity.showContent();
                        shareListRequestModel.device_id = sp.getInt("Id", -1);
                        NetApi.FamilyMemberList(shareListRequestModel, new JsonCallback<FamilyListReturnModel>() {
                            @Override
                            public void onResponse(FamilyListReturnModel response, int id) {
                                // Only a code-1 reply replaces the rows; any other code keeps the
                                // old rows and shows the server message.
                                if (response.code == 1) {
                                    progressView.hide();
                                    familyList.clear();
                                    familyList.addAll(response.data);
                                    familyAdapter.setNewData(familyList);
                                } else {
                                    progressView.failed(response.msg);
                                }
                            }

                            @Override
                            public void onFail(Call call, Exception e, int id) {

                            }
                        });
                    }

                } else {
                    progressActivity.showEmpty(ContextCompat.getDrawable(context, R.mipmap.tips_login), "", getString(R.string.App_Tips_Login));

                }
            }


        }

    }

}
