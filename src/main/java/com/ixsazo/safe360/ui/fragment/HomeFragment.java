/*
 * Acts as a container that shows a login prompt, an add-device prompt, or one of two child
 * fragments, chosen from SharedPref flags. Both children are created once in init and reused
 * across refreshes. initData handles only the prompt cases. refreshDeviceInfo also picks a child:
 * SportFragment when "DeviceModelID" is 3 and LocationFragment otherwise. It swaps that child into
 * main_page_container and forwards the device data to it.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.ui.activity.AddDviceActivity;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class HomeFragment extends XFragment {
    //定位数据fragment
    private LocationFragment locationFragment;
    //运动数据Fragment
    private SportFragment sportFragment;
    private SharedPref sp;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.main_page_container)
    FrameLayout main_page_container;
    /**
     * Assigned in init from the child manager; switchFragment relies on it being set.
     */
    FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        locationFragment = new LocationFragment();
        sportFragment = new SportFragment();
        // Uses the child manager, so the swap targets main_page_container through that manager
        // and not through the parent manager.
        fragmentManager = getChildFragmentManager();

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {
        // When the user is logged in and a device model is bound, initData changes nothing on
        // screen; the content appears only when refreshDeviceInfo is called.
        if (sp.getBoolean("IsLogin", false)) {
            if (!sp.getBoolean("DeviceModelBind",false)) {
                // The error state carries a button that opens AddDviceActivity.
                progressActivity.showError(ContextCompat.getDrawable(context, R.mipmap.tips_add_device), "", getString(R.string.HealthVC_PlaceAdd), getString(R.string.DeviceListVC_AddDevice), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent(context).to(AddDviceActivity.class).launch();
                    }
                });

            }
        } else {
            progressActivity.showEmpty(ContextCompat.getDrawable(context, R.mipmap.tips_login), "", getString(R.string.App_Tips_Login));

        }


    }


    /**
     * 刷新数据
     */
    public void refreshDeviceInfo(DeviceListModel.ItemsBean itemsBean, DeviceModelListModel deviceModelListModel) {
        LogUtil.e("HomeFragment refreshDeviceInfo:isAdded()" + isAdded());
        // Skips all work when the fragment is not attached, because getString and the child
        // manager need an attached fragment.
        if (isAdded()) {
            if (sp.getBoolean("IsLogin", false)) {
                if (!sp.getBoolean("DeviceModelBind",false)) {
                    progressActivity.showError(ContextCompat.getDrawable(context, R.mipmap.tips_add_device), "", getString(R.string.HealthVC_PlaceAdd), getString(R.string.DeviceListVC_AddDevice), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.newIntent(context).to(AddDviceActivity.class).launch();
                        }
                    });

                } else {
                    progressActivity.showContent();
                    // A missing "DeviceModelID" reads as -1, which falls through to
                    // LocationFragment.
                    if (sp.getInt("DeviceModelID", -1) == 3) {
                        switchFragment(sportFragment);
                        // The child gets its data right after the commit. That commit only
                        // schedules the swap, so the child may not be attached yet when it
                        // receives the data.
                        sportFragment.refreshDeviceInfo(itemsBean, deviceModelListModel);
                    } else {
                        switchFragment(locationFragment);
                        locationFragment.refreshDeviceInfo(itemsBean, deviceModelListModel);
                    }


                }
            } else {
                progressActivity.showEmpty(ContextCompat.getDrawable(context, R.mipmap.tips_login), "", getString(R.string.App_Tips_Login));

            }

        }

    }


    private void switchFragment(Fragment to) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_page_container, to);
        // Allows the swap even after the host's state is saved, at the cost of the change possibly
        // being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }


}
