/*
 * Turns a list of values into one Path, then draws it centred on the view's horizontal midline,
 * with an optional plain 5 dp grid behind it. setDatas only stores the list and the grid flag.
 * make(width) must be called afterwards to rebuild the path, and the view must be redrawn to show
 * it, since neither method invalidates. Point spacing comes from the width passed to make, not
 * from the view's own width.
 */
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
 * A finished ECG recording drawn as one trace across a given width (make), around the middle
 * line (1 unit = 1 dp upwards), optionally over ECG paper.
 */
public class Cardiograph2View extends View {
    private List<Integer> datas = new ArrayList<>();
    private boolean drawGrid;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Path path = new Path();
    private final float density;

    public Cardiograph2View(Context context) {
        this(context, null);
    }

    public Cardiograph2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is read once here and used both to convert values to pixels and to size the
        // grid.
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#2E7D32"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        gridPaint.setColor(Color.parseColor("#F8C8C8"));
    }

    /**
     * drawGrid puts ECG paper behind the trace.
     */
    public void setDatas(List<Integer> datas, boolean drawGrid) {
        // A null list is replaced by an empty one, so make and getDatas never see null.
        this.datas = datas == null ? new ArrayList<Integer>() : datas;
        this.drawGrid = drawGrid;
    }

    public List<Integer> getDatas() {
        return datas;
    }

    /**
     * Lays the points out evenly over widthPx.
     */
    public void make(int widthPx) {
        // Resetting first means an empty list leaves nothing to draw, instead of the previous
        // trace.
        path.reset();
        if (datas.isEmpty()) {
            return;
        }
        // The spacing is width divided by the number of points, so the last point stops one step
        // short of the right edge: 4 points over 400 px sit at x 0, 100, 200, 300. A single point
        // gets a spacing of 0.
        float stepX = datas.size() > 1 ? (float) widthPx / datas.size() : 0;
        for (int i = 0; i < datas.size(); i++) {
            float x = i * stepX;
            // The value is negated because canvas y grows downwards, so positive values rise above
            // the midline by that many dp.
            float y = -datas.get(i) * density;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGrid) {
            // The optional grid here uses only the fine colour, every 5 dp, with no bold lines.
            float cell = 5 * density;
            for (float x = 0; x <= getWidth(); x += cell) {
                canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            }
            for (float y = 0; y <= getHeight(); y += cell) {
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
        canvas.save();
        // Translating to half the height puts path y = 0 on the midline; save and restore undo the
        // shift for anything drawn later.
        canvas.translate(0, getHeight() / 2f);
        canvas.drawPath(path, linePaint);
        canvas.restore();
    }
}
