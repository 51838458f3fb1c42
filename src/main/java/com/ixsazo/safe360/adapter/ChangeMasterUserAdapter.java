/*
 * Binds family members for choosing a new master user. Each row shows the member's avatar, their
 * role with their nickname, and their mobile number, all in one SuperTextView.
 */
package com.ixsazo.safe360.adapter;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.ui.activity.ChangeMasterUserActivity;
import com.ixsazo.safe360.utils.DialogUtil;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class ChangeMasterUserAdapter extends BaseQuickAdapter<FamilyListReturnModel.ItemsBean> {
    private final DialogUtil dialogUtil;
    private final ChangeMasterUserActivity familyFragment;

    public ChangeMasterUserAdapter(int layoutResId,
                                   List<FamilyListReturnModel.ItemsBean> data,
                                   ChangeMasterUserActivity familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(final BaseViewHolder helper, FamilyListReturnModel.ItemsBean item) {
        SuperTextView superTextView = helper.getView(R.id.item_family_stv);
        if (superTextView != null) {
            // Glide loads the avatar into the left icon and falls back to the default head image
            // if loading fails.
            Glide.with(mContext)
                    .load(item.avatar)
                    .error(R.mipmap.head_default_icon)
                    .into(superTextView.getLeftIconIV());
        }

        // The top line joins role and nickname as role(nickname); for example, role "Admin" and
        // nickname "Mom" give "Admin(Mom)".
        superTextView.setLeftTopString(item.role + "(" + item.nickname + ")");
        superTextView.setLeftBottomString(item.mobile);
    }
}
