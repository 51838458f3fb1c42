/*
 * Fills each row of a list of found devices with the device name on the left and its MAC address
 * on the right of one SuperTextView; the base adapter handles the list and the view holders.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.BleSearchModel;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class BluetoothListAdapter extends BaseQuickAdapter<BleSearchModel> {

    public BluetoothListAdapter(int layoutResId, List<BleSearchModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleSearchModel item) {
        SuperTextView superTextView = helper.getView(R.id.address_ctv);
        superTextView.setLeftString(item.name);
        superTextView.setRightString(item.mac);
    }
}
