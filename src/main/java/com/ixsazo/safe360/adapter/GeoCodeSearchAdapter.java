/*
 * Binds each search result to a row, with its Name in name_tv and its detailAddress in address_tv.
 * It keeps no state beyond the base adapter's data.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GeoCodeSearchModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Place search results: name over the full address.
 */
public class GeoCodeSearchAdapter extends BaseQuickAdapter<GeoCodeSearchModel> {

    public GeoCodeSearchAdapter(int layoutResId, List<GeoCodeSearchModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeoCodeSearchModel item) {
        helper.setText(R.id.name_tv, item.Name);
        helper.setText(R.id.address_tv, item.detailAddress);
    }
}
