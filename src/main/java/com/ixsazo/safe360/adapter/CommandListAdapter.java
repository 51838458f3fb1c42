/*
 * Fills each command row's SuperTextView with the command's image on the left and its name as
 * text.
 */
package com.ixsazo.safe360.adapter;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {
    public CommandListAdapter(int layoutResId, List<CommandListReturnModel.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommandListReturnModel.ItemsBean item) {
        SuperTextView superTextView = helper.getView(R.id.BloodPreTest_stv);

        // Glide shows the default command icon while the image loads and when it cannot be loaded,
        // so every row has an icon.
        Glide.with(mContext)
                .load(item.image)
                .placeholder(R.mipmap.command_default)
                .error(R.mipmap.command_default)
                .into(superTextView.getLeftIconIV());
        superTextView.setLeftString(item.name);
    }
}
