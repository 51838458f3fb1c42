/*
 * Draws a square grid with lines every 5 dp across the whole view, making every fifth line bold so
 * heavier squares of 25 dp appear.
 */
package com.ixsazo.safe360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ECG paper behind the live trace: a fine grid every 5 dp, a bold one every 25 dp.
 */
public class CarBgView extends View {
    private final Paint finePaint = new Paint();
    private final Paint boldPaint = new Paint();

    public CarBgView(Context context) {
        this(context, null);
    }

    public CarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        finePaint.setColor(Color.parseColor("#F8C8C8"));
        finePaint.setStrokeWidth(1);
        boldPaint.setColor(Color.parseColor("#E88080"));
        boldPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplying by density turns 5 dp into pixels, e.g. 10 px at density 2.
        float cell = 5 * getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        int i = 0;
        // The line counter i starts at 0, so the lines at 0, 25 dp, 50 dp and so on are bold. The
        // <= test also draws a line on the far edge when it falls exactly on a step.
        for (float x = 0; x <= width; x += cell, i++) {
            canvas.drawLine(x, 0, x, height, i % 5 == 0 ? boldPaint : finePaint);
        }
        i = 0;
        // Horizontal lines use their own counter, so the bold rows also start at the top edge.
        for (float y = 0; y <= height; y += cell, i++) {
            canvas.drawLine(0, y, width, y, i % 5 == 0 ? boldPaint : finePaint);
        }
    }
}
