/*
 * Binds each message row with avatar, names, date, a delete mark and, by the message's state,
 * either agree and refuse buttons or a colored result label. While isShowDelete is on, tapping a
 * row toggles its id in the fragment's deleteFilePositionList, which every rebind reads back to
 * set the mark, and switches the activity's edit label between cancel and delete. The agree and
 * refuse buttons fill the one shared messageEditModel and pass it with the row position to
 * process. process sends it through NetApi.MessageEdit, writes the new state into that row when
 * the code is 1, and redraws the list.
 */
package com.ixsazo.safe360.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.MessageEditModel;
import com.ixsazo.safe360.model.MessageModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.ixsazo.safe360.ui.fragment.NotificationFragment;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

import okhttp3.Call;

public class NotificationAdapter extends BaseQuickAdapter<MessageModel> {
    private NotificationFragment fragment;
    /**
     * Public delete-mode switch read on every bind and on each row tap; after changing it the list
     * must be redrawn for the delete icons to show or hide.
     */
    public boolean isShowDelete = false;
    private ProgressView progressView;
    private SharedPref sp;
    /**
     * One request object shared by all rows: each agree or refuse tap overwrites its message_id
     * and state just before calling process.
     */
    private MessageEditModel messageEditModel;
    private List<WarmingListModel.ItemsBean> itemsBeen;

    public NotificationAdapter(int layoutResId, List<MessageModel> data, NotificationFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
        progressView = new ProgressView(fragment.getContext());
        sp = SharedPref.getInstance(fragment.getContext());
        messageEditModel = new MessageEditModel();
    }


    @Override
    protected void convert(BaseViewHolder helper, final MessageModel item) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(item.avatar)
                .placeholder(R.mipmap.head_default_icon)).error(R.mipmap.head_default_icon))
                .into((ImageView) helper.getView(R.id.header_img));
        helper.setText(R.id.name_tv, item.nickname);
        helper.setText(R.id.info_tv, item.username + mContext.getResources().getString(R.string.MessageVC_infoinfo));
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.date));
        final BaseViewHolder holder = helper;

        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }
        // Selection lives in the fragment's list as id strings (id 42 is stored as "42"), so each
        // rebind resets isDelete and the icon from that list rather than from whatever a reused
        // view showed.
        if (fragment.deleteFilePositionList.contains(String.valueOf(item.id))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.radio_select);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.radio_unselect);
        }
        //1：同意，2：拒绝，3：已处理
        switch (item.state) {
            // Only state 0 shows the action buttons; there is no default branch, so a state
            // outside 0 to 3 keeps whatever visibility the reused view last had.
            case 0:
                helper.setVisible(R.id.agree_btn, true);
                helper.setVisible(R.id.refuse_btn, true);
                helper.setVisible(R.id.result_tv, false);
                break;
            case 1:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setTextColor(R.id.result_tv, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_agreed));
                break;
            case 2:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setTextColor(R.id.result_tv, mContext.getResources().getColor(R.color.color_red));
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_disagreed));
                break;
            case 3:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setTextColor(R.id.result_tv, mContext.getResources().getColor(R.color.color_text_gray));
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_Processing));
                break;
        }
        // Row taps do nothing outside delete mode.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(holder, item);
                }
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(holder, item);
                }
            }
        });
        helper.getView(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageEditModel.message_id = item.id;
                messageEditModel.state = 1;
                // The position is read at tap time, not bind time, and process later uses it to
                // index mData when the response arrives.
                process(sp.getString("Access_Token", ""), messageEditModel, holder.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.refuse_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageEditModel.message_id = item.id;
                messageEditModel.state = 2;
                process(sp.getString("Access_Token", ""), messageEditModel, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Flips the row's mark and mirrors it in the fragment's list; the activity label then reads
     * Cancel when no ids remain and Delete when at least one does, so unmarking the last marked
     * row turns it back to Cancel. The fragment must be hosted by a MessageActivity for the cast
     * to succeed.
     */
    private void click(BaseViewHolder holder, MessageModel item) {
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            holder.setImageResource(R.id.delete_img, R.mipmap.radio_select);
            fragment.deleteFilePositionList.add(String.valueOf(item.id));
        } else {
            holder.setImageResource(R.id.delete_img, R.mipmap.radio_unselect);
            fragment.deleteFilePositionList.remove(String.valueOf(item.id));
        }
        if (fragment.deleteFilePositionList.isEmpty()) {
            ((MessageActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((MessageActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Delete);
        }
    }


    /**
     * Shows the progress view and sends the edit asynchronously; the outcome is reported through
     * failedNetError on a network error, or through success or failed with the server's msg.
     */
    public void process(String token, final MessageEditModel messageEditModel, final int position) {
        progressView.show();
        NetApi.MessageEdit(messageEditModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                // A code of 1 means success: states 1 and 2 are written into the row at the saved
                // position, and state 3 removes that row.
                if (response.code.intValue() == 1) {
                    if (messageEditModel.state == 1) {
                        mData.get(position).state = 1;
                    } else if (messageEditModel.state == 2) {
                        mData.get(position).state = 2;
                    } else if (messageEditModel.state == 3) {
                        remove(position);
                    }
                    progressView.success(response.msg);
                } else {
                    progressView.failed(response.msg);
                }
                // Runs after success and after a server-side failure alike, so every row is
                // rebound and shows its current state.
                notifyDataSetChanged();
            }
        });
    }
}
