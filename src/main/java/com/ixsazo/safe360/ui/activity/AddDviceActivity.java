/*
 * Add-device screen with three tabs (scan, manual input and search), each a fragment in a
 * ViewPager driven by SmartTabLayout. Tapping the third tab runs checkPermission, which needs a
 * valid Bluetooth check and then location permission before posting bus event code 7 one second
 * later. onActivityResult repeats the check when request code 1 returns with Bluetooth valid. The
 * isGranted field is written both by the synchronous path and by the permission callback.
 */
package com.ixsazo.safe360.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.ui.fragment.InputFragment;
import com.ixsazo.safe360.ui.fragment.ScanFragment;
import com.ixsazo.safe360.ui.fragment.SearchFragment;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * describe : 添加设备页面
 */
public class AddDviceActivity extends XActivity {

    @BindView(R.id.smartTab)
    SmartTabLayout smartTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerItems pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dvice;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // The order of the adds fixes the positions: 0 is scan, 1 is input, 2 is search; the tab
        // click listener depends on that order.
        pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Scan), ScanFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Input), InputFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Search), SearchFragment.class));
        // Tab text colors come from a selector state list, so selected and unselected tabs differ;
        // this overload with a theme argument needs API 23.
        smartTab.setDefaultTabTextColor(context.getResources().getColorStateList(R.color.adddevice_tab_text_color_selector,context.getTheme()));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        // setViewPager follows setAdapter so the strip can build one tab for each page.
        smartTab.setViewPager(viewpager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                LogUtil.e("onTabClicked：" + position);
                // Index 2 is the search tab, the third one added in initView.
                if (position == 2) {
                    checkPermission();
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_AddDevice);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Result of the latest checkPermission; reset to false at its start and possibly updated later
     * from the permission callback.
     */
    boolean isGranted = false;

    /**检查蓝牙与定位权限**/
    public boolean checkPermission() {
        // Returns true at once only when permission was already held or the device is below API
        // 23. When a request dialog is needed it returns false, and the outcome arrives later in
        // the subscribe callback.
        isGranted = false;
        if (ToolsClass.checkBluetoothValid(context, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Permission is requested only when neither fine nor coarse location is held;
                // either one alone counts as enough.
                if (!getRxPermissions().isGranted(ACCESS_FINE_LOCATION) && !getRxPermissions().isGranted(ACCESS_COARSE_LOCATION)){
                    getRxPermissions()
                            .request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) {
                                    //已获取到权限
                                    isGranted = true;
                                    //发送消息重新搜索设备
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            //打开扫描蓝牙的Fragment的功能
                                            BusProvider.getBus().post(new MessageUnreadEvent(7));
                                        }
                                    };
                                    Timer timer = new Timer();
                                    // One-shot delay of 1000 ms before event code 7 is posted on
                                    // the bus; the task runs on the Timer's own thread.
                                    timer.schedule(task, 1000);
                                } else {
                                    //权限被拒绝，提示及跳转至设置页
                                    new MaterialDialog.Builder(context)
                                            .content(R.string.App_PermissionTips_Location)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // After a denial, confirming the dialog opens this
                                                    // app's system settings page, where location can be
                                                    // granted by hand.
                                                    goToSettings();

                                                }
                                            })
                                            .positiveText(R.string.App_Confirm)
                                            .negativeText(R.string.App_Cancel)
                                            .show();
                                    isGranted = false;
                                }
                            });
                } else {
                    //已获取到权限
                    //发送消息重新搜索设备
                    isGranted = true;
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            //打开扫描蓝牙的Fragment的功能
                            BusProvider.getBus().post(new MessageUnreadEvent(7));
                        }
                    };
                    Timer timer = new Timer();
                    // Same delayed post as on the path where the request was granted.
                    timer.schedule(task, 1000);
                }
            } else {
                //已获取到权限
                isGranted = true;
            }

        } else {
            isGranted = false;
        }
        return isGranted;
    }

    /**界面回调**/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult:requestCode=" + requestCode + ",ToolsClass.checkBluetoothValid(context,false)=" + ToolsClass.checkBluetoothValid(context,false));
        // Request code 1 is handled only once Bluetooth checks as valid, and then the permission
        // step is retried.
        if (requestCode == 1 && ToolsClass.checkBluetoothValid(context,false)) {
            checkPermission();
        }
    }

    /**跳转至设置界面**/
    private void goToSettings() {
        // The package: URI selects this app's details page in system settings.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }
}
