// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary;

import android.util.SparseIntArray;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose row layout follows each item's type (addItemType(type, layout)).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
