package com.ixsazo.safe360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The live ECG trace: plist holds the points on screen, one per dp from left to right around the
 * middle line (1 unit = 1 dp upwards). WidthDots is how many points fit across the view; the
 * caller drops the oldest point once the list is longer, so the trace scrolls.
 */
public class CardiographView extends View {
    public List<Integer> plist = new ArrayList<>();
    public int WidthDots;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float step;

    public CardiographView(Context context) {
        this(context, null);
    }

    public CardiographView(Context context, AttributeSet attrs) {
        super(context, attrs);
        step = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#2E7D32"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * step);
        WidthDots = (int) (getResources().getDisplayMetrics().widthPixels / step);
    }

    /**
     * Fills the trace with a flat line across the view, so new points enter from the right.
     */
    public void initList() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        WidthDots = (int) (width / step);
        plist.clear();
        for (int i = 0; i < WidthDots; i++) {
            plist.add(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> points = new ArrayList<>(plist);
        if (points.isEmpty()) {
            return;
        }
        float middle = getHeight() / 2f;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = i * step;
            float y = middle - points.get(i) * step;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
