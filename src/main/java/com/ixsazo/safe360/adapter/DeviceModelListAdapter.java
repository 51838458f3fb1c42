/*
 * Binds each device model to a row that shows its name and a radio image.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Single-choice list of device models; the tick follows isSelect.
 */
public class DeviceModelListAdapter extends BaseQuickAdapter<DeviceModelListModel> {

    public DeviceModelListAdapter(Context context, int layoutResId, List<DeviceModelListModel> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModelListModel item) {
        helper.setText(R.id.model_name_tv, item.model_name);
        // The adapter never writes isSelect, so the list looks single-choice only if the caller
        // clears the old flag, sets the new one and refreshes the list.
        helper.setImageResource(R.id.selectImage, item.isSelect ? R.mipmap.radio_select : R.mipmap.radio_unselect);
    }
}
