/*
 * Binds each list entry to a row by showing either the add block or the device block. Device rows
 * load the avatar with a default image and show the name, imei and online state. They also wire
 * the unbind and hand-over buttons to DeviceListActivity and ChangeMasterUserActivity. The stored
 * Id and UserId are read from SharedPref at bind time, so changes there show on the next bind.
 */
package com.ixsazo.safe360.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.ui.activity.ChangeMasterUserActivity;
import com.ixsazo.safe360.ui.activity.DeviceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

/**
 * The user's devices. Each row offers unbinding (everyone is unbound when the user is the admin)
 * and, for the admin of the current device with other members, handing the admin role over first.
 * The empty item the list ends with (device_id -1) is drawn as the "add device" row.
 */
public class DeviceListAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {
    private final SharedPref sp;

    public DeviceListAdapter(Context context, int layoutResId, List<DeviceListModel.ItemsBean> data) {
        super(context, layoutResId, data);
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceListModel.ItemsBean item) {
        boolean isAddItem = item.device_id == -1;
        helper.setVisible(R.id.add_linear, isAddItem);
        helper.setVisible(R.id.device_linear, !isAddItem);
        if (isAddItem) {
            // Returning here leaves the add row's device views unbound; only their visibility was
            // set.
            return;
        }
        Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.mipmap.head_default_icon)
                .error(R.mipmap.head_default_icon)
                .into((ImageView) helper.getView(R.id.header_img));
        // For example, a null or empty nickname shows the imei in both name_tv and imei_tv.
        helper.setText(R.id.name_tv, item.nickname == null || item.nickname.isEmpty() ? item.imei : item.nickname);
        helper.setText(R.id.imei_tv, item.imei);
        // online is a Boolean, and null is treated as offline.
        helper.setText(R.id.online_tv, mContext.getString(item.online != null && item.online ? R.string.DeviceListVC_Online : R.string.DeviceListVC_Offline));
        // All three conditions must hold. For example, the leader of device 12 with 3 members sees
        // the button only while the stored Id is 12.
        boolean canHandOver = item.is_leader && item.member_total > 1 && item.device_id == sp.getInt("Id", -1);
        helper.setVisible(R.id.change_admin_tv, canHandOver);
        // Casts the context to DeviceListActivity, so any other host throws a ClassCastException
        // on click. The leader flag is passed as 1 or 0.
        helper.setOnClickListener(R.id.unbind_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.device_id,
                        sp.getInt("UserId", -1), item.is_leader ? 1 : 0, item.type_id, item.factory_model);
            }
        });
        helper.setOnClickListener(R.id.change_admin_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with request code 0, so the outcome comes back to the
                // hosting activity's onActivityResult.
                Intent intent = new Intent(mContext, ChangeMasterUserActivity.class);
                intent.putExtra("DeviceId", item.device_id);
                ((Activity) mContext).startActivityForResult(intent, 0);
            }
        });
    }
}
