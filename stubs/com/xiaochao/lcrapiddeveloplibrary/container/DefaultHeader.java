// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixsazo.safe360.R;

/**
 * The strip a SpringView shows above its content while it is pulled down.
 */
public class DefaultHeader extends TextView {

    /**
     * One fixed text, where SpringView's header changes with the drag state.
     */
    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.x_spring_header);
    }
}
