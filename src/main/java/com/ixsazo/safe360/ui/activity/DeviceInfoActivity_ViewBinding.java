/*
 * Connects DeviceInfoActivity's view fields to the views in its layout by id and sends clicks on
 * ten of those views to target.onViewClicked. Seven more fields (more_list, headerImg,
 * deviceNumber_tv, iccid_tv, imsi_tv, versionRelative, versionValueText) are assigned without a
 * listener. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind then nulls all seventeen activity fields, and it works only once per binding.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.SuperTextView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private DeviceInfoActivity target;

    /**
     * The ten clickable views are held as plain View because unbind only needs setOnClickListener
     * on them.
     */
    private View headRlView;
    private View nickNameStvView;
    private View roleNameStvView;
    private View sexStvView;
    private View phoneNumberStvView;
    private View birthDayStvView;
    private View heightStvView;
    private View weightStvView;
    private View bloodStvView;
    private View addressStvView;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set on the
     * activity, or the required-view lookups fail.
     */
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures this parameter, not the
     * field, to call onViewClicked.
     */
    public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds ButterKnife's error message, which is thrown when no
        // view with this id exists in the source tree.
        view = Utils.findRequiredView(source, R.id.head_rl, "field 'head_rl' and method 'onViewClicked'");
        // castView fails with the same kind of described error if the found view is not a
        // RelativeLayout.
        target.head_rl = Utils.castView(view, R.id.head_rl, "field 'head_rl'", RelativeLayout.class);
        headRlView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All ten handlers call the same method with the clicked view, so the activity has
                // to tell them apart by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        // Views bound with findRequiredViewAsType get no listener, so no reference to them is kept
        // here.
        target.more_list = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'more_list'", ImageView.class);
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        target.deviceNumber_tv = Utils.findRequiredViewAsType(source, R.id.deviceNumber_tv, "field 'deviceNumber_tv'", SuperTextView.class);
        target.iccid_tv = Utils.findRequiredViewAsType(source, R.id.iccid_tv, "field 'iccid_tv'", SuperTextView.class);
        target.imsi_tv = Utils.findRequiredViewAsType(source, R.id.imsi_tv, "field 'imsi_tv'", SuperTextView.class);
        target.versionRelative = Utils.findRequiredViewAsType(source, R.id.versionRelative, "field 'versionRelative'", RelativeLayout.class);
        target.versionValueText = Utils.findRequiredViewAsType(source, R.id.versionValueText, "field 'versionValueText'", TextView.class);
        // Same four steps as head_rl: look up, cast into the activity field, remember for unbind,
        // attach the debounced listener.
        view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickName_stv' and method 'onViewClicked'");
        target.nickName_stv = Utils.castView(view, R.id.nickName_stv, "field 'nickName_stv'", SuperTextView.class);
        nickNameStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.role_name_stv, "field 'role_name_stv' and method 'onViewClicked'");
        target.role_name_stv = Utils.castView(view, R.id.role_name_stv, "field 'role_name_stv'", SuperTextView.class);
        roleNameStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_stv, "field 'sex_stv' and method 'onViewClicked'");
        target.sex_stv = Utils.castView(view, R.id.sex_stv, "field 'sex_stv'", SuperTextView.class);
        sexStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phone_number_stv' and method 'onViewClicked'");
        target.phone_number_stv = Utils.castView(view, R.id.phone_number_stv, "field 'phone_number_stv'", SuperTextView.class);
        phoneNumberStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The quoted field name matches the activity's field birthDayStv, not the id
        // birth_day_stv; it is only used in error text.
        view = Utils.findRequiredView(source, R.id.birth_day_stv, "field 'birthDayStv' and method 'onViewClicked'");
        target.birthDayStv = Utils.castView(view, R.id.birth_day_stv, "field 'birthDayStv'", SuperTextView.class);
        birthDayStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.height_stv, "field 'heightStv' and method 'onViewClicked'");
        target.heightStv = Utils.castView(view, R.id.height_stv, "field 'heightStv'", SuperTextView.class);
        heightStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.weight_stv, "field 'weightStv' and method 'onViewClicked'");
        target.weightStv = Utils.castView(view, R.id.weight_stv, "field 'weightStv'", SuperTextView.class);
        weightStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.blood_stv, "field 'bloodStv' and method 'onViewClicked'");
        target.bloodStv = Utils.castView(view, R.id.blood_stv, "field 'bloodStv'", SuperTextView.class);
        bloodStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_stv, "field 'addressStv' and method 'onViewClicked'");
        target.addressStv = Utils.castView(view, R.id.address_stv, "field 'addressStv'", SuperTextView.class);
        addressStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor: clears the activity's view fields, then removes every listener
     * that was set.
     */
    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second call finds target already null and throws instead of running against stale
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the work below, so even a partly finished unbind counts as
        // done.
        this.target = null;

        // The activity loses its references to the views here; the stored views keep their own
        // references until the listener loop below.
        target.head_rl = null;
        target.more_list = null;
        target.headerImg = null;
        target.deviceNumber_tv = null;
        target.iccid_tv = null;
        target.imsi_tv = null;
        target.versionRelative = null;
        target.versionValueText = null;
        target.nickName_stv = null;
        target.role_name_stv = null;
        target.sex_stv = null;
        target.phone_number_stv = null;
        target.birthDayStv = null;
        target.heightStv = null;
        target.weightStv = null;
        target.bloodStv = null;
        target.addressStv = null;

        // Removing each listener also drops the anonymous class that captured the activity, so the
        // views no longer keep the activity reachable.
        headRlView.setOnClickListener(null);
        headRlView = null;
        nickNameStvView.setOnClickListener(null);
        nickNameStvView = null;
        roleNameStvView.setOnClickListener(null);
        roleNameStvView = null;
        sexStvView.setOnClickListener(null);
        sexStvView = null;
        phoneNumberStvView.setOnClickListener(null);
        phoneNumberStvView = null;
        birthDayStvView.setOnClickListener(null);
        birthDayStvView = null;
        heightStvView.setOnClickListener(null);
        heightStvView = null;
        weightStvView.setOnClickListener(null);
        weightStvView = null;
        bloodStvView.setOnClickListener(null);
        bloodStvView = null;
        addressStvView.setOnClickListener(null);
        addressStvView = null;
    }
}
