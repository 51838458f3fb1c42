/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here).
 * The TextureView-backed map view; the stand-in draws both kinds the same way, so it is a MapView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
