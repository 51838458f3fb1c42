/*
 * Shows the current user's devices, fetched by NetApi.DeviceList with the stored UserId. The list
 * reloads on pull-to-refresh, on each resume, after an unbind succeeds, and when a screen started
 * with request code 0 returns changeMasterUserResult true. The list always ends with an empty item
 * that opens AddDviceActivity. Tapping any other item saves the list and position through
 * DeviceListUtil and returns that item under "DeviceMode" with result code 1. unBindDialog asks
 * for confirmation, then hands the unbind to DeviceListUtil.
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
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.DeviceListAdapter;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceListActivity extends XActivity implements SpringView.OnFreshListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.addDeviceButton)
    SuperButton addDeviceButton;

    private DeviceListUtil deviceListUtil;
    /**
     * This same list object is given to the adapter in initView and again in setNewData, so the
     * activity and adapter share it.
     */
    private List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();
    private DeviceListAdapter deviceListAdapter;
    private SharedPref sp;

    private int unBindPosition;
    private int unBindDeviceId;
    private int unBindUserId;
    private int allUnbind;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context,true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    public void getData() {
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        // The stored user id is sent as-is, or -1 if none is stored.
        model.user_id = sp.getInt("UserId", -1);
        NetApi.DeviceList(model, new JsonCallback<DeviceListModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // Responses can arrive after the activity is destroyed; returning early avoids
                // touching its views then.
                if (isDestroyed()){ return; }
                // Stops the pull-to-refresh animation on both failure and success.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(DeviceListModel model, int id) {
                if (isDestroyed()){ return; }
                springView.onFinishFreshAndLoad();
                // The list is cleared before the code check, so a response with code other than 1
                // leaves only the add entry.
                deviceList.clear();
                if (model.code == 1) {
                    if (model.data != null) {
                        deviceList.addAll(model.data);
                    }
                }
                // trailing empty item serves as the "add device" entry
                deviceList.add(new DeviceListModel.ItemsBean());
                // Example: three devices from the server give a list of four, positions 0 to 2 are
                // devices and position 3 is the add entry.
                deviceListAdapter.setNewData(deviceList);
            }
        });
    }

    @Override
    protected void initView() {
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        deviceListAdapter = new DeviceListAdapter(context,R.layout.item_device_view,deviceList);
        // Load-more is turned off, which matches the empty onLoadmore below.
        deviceListAdapter.openLoadMore(false);
        recyclerView.setAdapter(deviceListAdapter);
    }

    @Override
    protected void initListener() {
        deviceListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The last position is always the empty add entry; with four items, position 3
                // opens AddDviceActivity.
                if(position==deviceList.size()-1){
                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                }else{
                    // The intent that started this activity is reused as the result, so its
                    // original extras go back along with "DeviceMode".
                    Intent intent = getIntent();
                    intent.putExtra("DeviceMode", deviceList.get(position));
                    // The tapped device is saved through DeviceListUtil before the result is set
                    // and the screen closes.
                    deviceListUtil.saveDeviceInfo(deviceList,position);
                    setResult(1, intent);
                    finish();
                }
            }
        });
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(AddDviceActivity.class).launch();
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_DeviceManager);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * getData runs here as well as from initData, so the list also reloads when coming back from
     * AddDviceActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Only the dialog's positive button starts the unbind; cancelling leaves the device bound.
     */
    public void unBindDialog(int position, int deviceId, int userID, int allUnbind,int typeID,String factoryModel){
        unBindPosition = position;
        unBindDeviceId = deviceId;
        unBindUserId = userID;
        new MaterialDialog.Builder(context)
                .content(R.string.DeviceListVC_SureToRemove)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        unBindDevice(position,deviceId,userID,allUnbind,typeID,factoryModel);
                    }
                })
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show();
    }

    /**
     * The device is unbound through DeviceListUtil, and its success callback refreshes the list.
     */
    private void unBindDevice(final int position, final int deviceId, final int userId, int allUnbind,final int typeID, final String factoryModel){
        deviceListUtil.unBindDevice(deviceId,userId,allUnbind).setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
            @Override
            public void UnBindSuccess() {
                // For devices of type Constant.Device.Type6, the shared Bluetooth helper is reset
                // before the list is reloaded.
                if(typeID==Constant.Device.Type6){
                    BluetoothUtils.getInstanse().reset();
                }
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens only for request code 0 with the extra set to true; a null intent or
        // a missing extra (default false) does nothing.
        if(requestCode==0){
            if(data!=null){
                boolean changeMasterUserResult=data.getBooleanExtra("changeMasterUserResult",false);
                if(changeMasterUserResult){
                    getData();
                }
            }
        }
    }

    DeviceListUtil.OnDeviceListListener onDeviceListListener =new DeviceListUtil.OnDeviceListListener(){
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> itemsBeans) {
        }
    };
}
