/*
 * Binds role rows with the role name and a radio icon that is selected exactly when the item's
 * isSelect is true.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.MyRoleModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class RoleListAdapter extends BaseQuickAdapter<MyRoleModel> {
    public RoleListAdapter(int layoutResId, List<MyRoleModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoleModel item) {
        helper.setText(R.id.roleName, item.roleName);
        if (item.isSelect) {
            helper.setImageResource(R.id.selectImage, R.mipmap.radio_select);
        } else {
            helper.setImageResource(R.id.selectImage, R.mipmap.radio_unselect);
        }
    }


    /**
     * Returns the position it is given as the view type, so each row position reports its own
     * type; RecyclerView only reuses holders within one type.
     */
    @Override
    public int getItemViewType(final int viewType) {
        return viewType;
    }
}
