/*
 * Lists the members of a device, and a tap opens a bottom menu whose items depend on who taps
 * whom. The current user's id comes from SharedPref "UserId", and admin status is found by
 * scanning the loaded rows for that id. Each menu choice is passed to FamilyFragment
 * (changeRelation, changeMasterUser, deleteRelation), which does the work. The dialog is dismissed
 * after any tap inside it.
 */
package com.ixsazo.safe360.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.ui.fragment.FamilyFragment;
import com.ixsazo.safe360.utils.DialogUtil;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

/**
 * Members bound to the current device, shown as role(nickname) and mobile. A tap opens a bottom
 * menu: everyone may change their own relation name and unbind themselves; the admin may also
 * rename, remove or hand the admin role to the others.
 */
public class FamilyAdapter extends BaseQuickAdapter<FamilyListReturnModel.ItemsBean> {
    private final DialogUtil dialogUtil;
    private final FamilyFragment familyFragment;

    public FamilyAdapter(int layoutResId, List<FamilyListReturnModel.ItemsBean> data, FamilyFragment familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
    }

    /**
     * Returns true only when a row with the stored UserId is in mData and is marked is_leader. If
     * no id is stored, -1 is used for the lookup.
     */
    private boolean isMeLeader() {
        int me = SharedPref.getInstance(mContext).getInt("UserId", -1);
        for (FamilyListReturnModel.ItemsBean member : mData) {
            if (member.user_id == me && member.is_leader) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FamilyListReturnModel.ItemsBean item) {
        SuperTextView superTextView = helper.getView(R.id.item_family_stv);
        Glide.with(mContext)
                .load(item.avatar)
                .error(R.mipmap.head_default_icon)
                .into(superTextView.getLeftIconIV());
        superTextView.setLeftTopString(item.role + "(" + item.nickname + ")");
        superTextView.setLeftBottomString(item.mobile);
        superTextView.setRightString(item.is_leader ? mContext.getString(R.string.FamilyVC_Admin) : "");
        superTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView view) {
                // The position is read at tap time rather than bind time, so it stays correct
                // after rows above have been inserted or removed.
                showMenu(helper.getAdapterPosition(), item);
            }
        });
    }

    private void showMenu(final int position, final FamilyListReturnModel.ItemsBean item) {
        boolean isMe = item.user_id == SharedPref.getInstance(mContext).getInt("UserId", -1);
        boolean meLeader = isMeLeader();
        // A member who is not the admin gets no menu when tapping someone else's row.
        if (!isMe && !meLeader) {
            return;
        }
        dialogUtil.showInBottom(true);
        dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_family, null, null)
                .setOnClickListener(new DialogUtil.OnClickListener() {
                    @Override
                    public void onClick(View dialogView) {
                        int id = dialogView.getId();
                        if (id == R.id.family_item0) {
                            familyFragment.changeRelation(position, item.user_id, item.role);
                        } else if (id == R.id.family_item1) {
                            familyFragment.changeMasterUser(item.user_id);
                        } else if (id == R.id.family_item2) {
                            // The row's leader flag is sent as 1 for the admin and 0 for anyone
                            // else.
                            familyFragment.deleteRelation(position, item.device_id, item.user_id, item.is_leader ? 1 : 0);
                        }
                        dialogUtil.getDialog().dismiss();
                    }
                });
        // The items are looked up in the dialog's window after showDialog has built it. Relation
        // (item0) and remove (item2) are shown to everyone who gets this far. item1 is made
        // visible only when the admin taps another member's row.
        View root = dialogUtil.getDialog().getWindow().getDecorView();
        LinearLayout item0 = root.findViewById(R.id.family_item0);
        LinearLayout item1 = root.findViewById(R.id.family_item1);
        LinearLayout item2 = root.findViewById(R.id.family_item2);
        item0.setVisibility(View.VISIBLE);
        item2.setVisibility(View.VISIBLE);
        if (meLeader && !isMe) {
            item1.setVisibility(View.VISIBLE);
        }
    }
}
