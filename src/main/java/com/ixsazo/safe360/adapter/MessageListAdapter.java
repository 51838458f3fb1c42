/*
 * Binds each message item to a row that shows the sender's phone number, the time text and the
 * message body, each copied unformatted into its own text view.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.MessageListModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListModel.ItemsBean> {
    public MessageListAdapter(int layoutResId, List<MessageListModel.ItemsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListModel.ItemsBean item) {
        helper.setText(R.id.Number_TextView,item.FromPhoneNumber);
        helper.setText(R.id.Time_TextView,item.AddTime);
        helper.setText(R.id.Content_TextView,item.SMSBody);

    }
}
