/*
 * Renders alarm rows and, while isShowDelete is on, turns a row tap into adding or removing that
 * row's id in the fragment's deleteFilePositionList. The fragment owns that list. The adapter
 * reads it on every bind and writes it on taps, then calls fragment.listener() after each change.
 * Because the delete icon's visibility is set only in convert, changing isShowDelete has no effect
 * on screen until the rows are bound again.
 */
package com.ixsazo.safe360.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.ui.fragment.AlarmFragment;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Alarm messages: avatar, nickname, the alarm text and its time. In delete mode a tap marks or
 * unmarks the row; the marked ids live in the fragment's deleteFilePositionList.
 */
public class ExceptionMessageAdapter extends BaseQuickAdapter<WarmingListModel.ItemsBean> {
    private final AlarmFragment fragment;
    public boolean isShowDelete = false;

    public ExceptionMessageAdapter(int layoutResId, List<WarmingListModel.ItemsBean> data, AlarmFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WarmingListModel.ItemsBean item) {
        Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.mipmap.head_default_icon)
                .error(R.mipmap.head_default_icon)
                .into((ImageView) helper.getView(R.id.header_img));
        helper.setText(R.id.name_tv, item.nickname);
        helper.setText(R.id.info_tv, item.notification_value);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.date));
        helper.setVisible(R.id.delete_img, isShowDelete);
        // isDelete is recomputed from the fragment's list on each bind, so a recycled view always
        // shows the mark for its current item. The list, not the item flag, records what is
        // marked.
        item.isDelete = fragment.deleteFilePositionList.contains(item.id);
        helper.setImageResource(R.id.delete_img, item.isDelete ? R.mipmap.radio_select : R.mipmap.radio_unselect);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside delete mode a tap on the row does nothing, because this listener covers
                // the whole row view.
                if (!isShowDelete) {
                    return;
                }
                item.isDelete = !item.isDelete;
                if (item.isDelete) {
                    fragment.deleteFilePositionList.add(item.id);
                } else {
                    fragment.deleteFilePositionList.remove(item.id);
                }
                helper.setImageResource(R.id.delete_img, item.isDelete ? R.mipmap.radio_select : R.mipmap.radio_unselect);
                fragment.listener();
            }
        });
    }
}
