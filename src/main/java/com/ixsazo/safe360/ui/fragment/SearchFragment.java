/*
 * Scans for Bluetooth LE devices with YCBTClient and lists each one once in device_list; tapping
 * an entry passes its MAC address to DeviceListUtil.checkDevice. A scan starts from initData, from
 * pull-to-refresh when the host AddDviceActivity's checkPermission returns true, and whenever a
 * MessageUnreadEvent with flag 7 arrives on the bus. Found devices go into mLeDevices, which the
 * adapter shows, while bleMacList holds the MAC addresses already added. The bus subscription is
 * cancelled in onDestroyView and scanning is stopped in onDestroy.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.BluetoothListAdapter;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.BleSearchModel;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class SearchFragment extends XFragment {

    /**
     * Backs the adapter; it is only ever appended to, so entries stay across refreshes.
     */
    private ArrayList<BleSearchModel> mLeDevices = new ArrayList<>();
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.device_list)
    RecyclerView device_list;
    /**
     * MAC addresses already in mLeDevices, used to skip repeat scan results; entries are added in
     * the same order as in mLeDevices.
     */
    private ArrayList<String> bleMacList = new ArrayList<>();
    private BluetoothListAdapter bluetoothListAdapter;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;
    private SharedPref sp;
    private Subscription busSubscription;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);

        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public void initView() {
        super.initView();
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        bluetoothListAdapter = new BluetoothListAdapter(R.layout.bluetoothlist_item_view, mLeDevices);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        device_list.setLayoutManager(manager);
        device_list.setAdapter(bluetoothListAdapter);
        bluetoothListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item position indexes mLeDevices directly, because the adapter was built on
                // that list.
                deviceListUtil.checkDevice(mLeDevices.get(position).mac);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // getActivity() is cast here, so this fragment must be hosted by AddDviceActivity.
                if (((AddDviceActivity) getActivity()).checkPermission()) {
                    startScan();
                }
            }

            @Override
            public void onLoadmore() {
            }
        });

        //MessageUnreadEvent
        busSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent messageUnreadEvent) {
                switch (messageUnreadEvent.getFlag()) {
                    case 7:
                        LogUtil.e("MessageUnreadEvent.SCANDEVICE");
                        // Bus events may be delivered off the main thread, so the scan is started
                        // through runOnUiThread, and it is skipped when the fragment has no
                        // activity.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.e("开始搜索蓝牙");
                                    startScan();
                                }
                            });
                        break;


                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startScan();
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops bus events from starting scans after the views are gone.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan that startScan began.
        YCBTClient.stopScanBle();
    }

    public void startScan() {
        // When checkBluetoothValid fails, nothing happens: no scan starts and the list does not
        // change.
        if (ToolsClass.checkBluetoothValid(context, false)) {//权限已经打开，可以使用蓝牙
            YCBTClient.startScanBle(new BleScanResponse() {
                @Override
                public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                    // Every scan response ends the refresh animation, including one with a null
                    // device.
                    springView.onFinishFreshAndLoad();
                    if (scanDeviceBean != null) {
                        LogUtil.e("device", "mac=" + scanDeviceBean.getDeviceMac() + ";name=" + scanDeviceBean.getDeviceName() + "rssi=" + scanDeviceBean.getDeviceRssi());
                        // A device whose MAC has already been seen is skipped, so each MAC appears
                        // only once, even across repeated scans.
                        if (!bleMacList.contains(scanDeviceBean.getDeviceMac())) {
                            BleSearchModel bleSearchModel = new BleSearchModel();
                            bleSearchModel.mac = scanDeviceBean.getDeviceMac();
                            bleSearchModel.name = scanDeviceBean.getDeviceName();
                            bleMacList.add(scanDeviceBean.getDeviceMac());
                            mLeDevices.add(bleSearchModel);
                            bluetoothListAdapter.setNewData(mLeDevices);
                        }
                    }
                }
            }, 30);
        }
    }


}
