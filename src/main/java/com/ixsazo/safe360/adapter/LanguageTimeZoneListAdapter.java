/*
 * Binds each language or time zone entry to a row showing its name, an optional UTC label and a
 * radio icon that marks whether the entry is selected.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.LanguageTimeZoneModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class LanguageTimeZoneListAdapter extends BaseQuickAdapter<LanguageTimeZoneModel> {

    public LanguageTimeZoneListAdapter(int layoutResId, List<LanguageTimeZoneModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageTimeZoneModel item) {
        helper.setText(R.id.nameText, item.name);
        // An empty utc_value hides the time zone label, so such rows show only the name; otherwise
        // the label is shown and filled.
        if(item.utc_value.isEmpty()){
            helper.setVisible(R.id.timeZoneText,false);
        }else{
            helper.setVisible(R.id.timeZoneText,true);
            helper.setText(R.id.timeZoneText, item.utc_value);
        }
        if (item.isSelect) {
            helper.setImageResource(R.id.selectImage, R.mipmap.radio_select);
        } else {
            helper.setImageResource(R.id.selectImage,R.mipmap.radio_unselect_white);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
