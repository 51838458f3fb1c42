/*
 * Shows the fragment_null layout and nothing else: init, initListener and initData do no work and
 * newP returns no presenter, so it loads no data and handles no input.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class NullFragment extends XFragment {


    public NullFragment() {
        // Required empty public constructor
    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

}
