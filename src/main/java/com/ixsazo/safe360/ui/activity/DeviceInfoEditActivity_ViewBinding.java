/*
 * Assigns DeviceInfoEditActivity's edt field from the view with id edt; unbind nulls that field
 * and throws if called a second time.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class DeviceInfoEditActivity_ViewBinding implements Unbinder {
    private DeviceInfoEditActivity target;

    public DeviceInfoEditActivity_ViewBinding(DeviceInfoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceInfoEditActivity_ViewBinding(DeviceInfoEditActivity target, View source) {
        this.target = target;

        // Throws, with this description in the message, if the id is missing or the view is not an
        // EditText.
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    }

    @Override
    public void unbind() {
        DeviceInfoEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt = null;
    }
}
