/*
 * Binds the fragment's four view fields to views found by id in the given layout, and routes
 * start-button clicks to onViewClicked through a debouncing listener. unbind clears the fields and
 * the listener, and any later call throws.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class SportListFragment_ViewBinding implements Unbinder {
    private SportListFragment target;

    private View startSportSbtView;

    public SportListFragment_ViewBinding(final SportListFragment target, View source) {
        this.target = target;

        target.nullRelative = Utils.findRequiredViewAsType(source, R.id.nullRelative, "field 'nullRelative'", RelativeLayout.class);
        View view;
        // The button view is kept in startSportSbtView so that unbind can remove its click
        // listener.
        view = Utils.findRequiredView(source, R.id.startSport_sbt, "field 'startSport_sbt' and method 'onViewClicked'");
        target.startSport_sbt = Utils.castView(view, R.id.startSport_sbt, "field 'startSport_sbt'", SuperButton.class);
        startSportSbtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    }


    @Override
    public void unbind() {
        SportListFragment target = this.target;
        // A null target means unbind has already run, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nullRelative = null;
        target.startSport_sbt = null;
        target.recyclerView = null;
        target.springview = null;

        startSportSbtView.setOnClickListener(null);
        startSportSbtView = null;

    }
}
