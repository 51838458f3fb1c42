/*
 * Lays out a report in units of a 2700-wide page scaled to the screen width. The header text takes
 * the first 200-unit band, and each following band holds one row of at most 833 points joined by
 * line segments around that row's midline. setDatas only stores the list and builds the header.
 * onDraw recomputes the scale on every pass and draws the header, grid and trace straight from the
 * stored list.
 */
package com.ixsazo.safe360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * An ECG report page 2700 units wide (getMultiple gives pixels per unit): a header line with the
 * given texts, then the recording in rows of 200 units height, 3 units per point and 2500 units
 * per row.
 */
public class Cardiograph3View extends View {
    private static final int PAGE_WIDTH = 2700;
    private static final int ROW_WIDTH = 2500;
    private static final int ROW_HEIGHT = 200;
    private static final int POINT_WIDTH = 3;

    private List<Integer> datas = new ArrayList<>();
    private String header = "";
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public Cardiograph3View(Context context) {
        this(context, null);
    }

    public Cardiograph3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        gridPaint.setColor(Color.parseColor("#F8C8C8"));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Pixels per report unit: the page width fits the screen width.
     */
    public static float getMultiple(Context context) {
        // The scale comes from the display width, not the view's width. A 1080 px wide screen
        // gives 0.4 px per unit.
        return context.getResources().getDisplayMetrics().widthPixels / (float) PAGE_WIDTH;
    }

    public void setDatas(List<Integer> datas, String info1, String info2, String info3, String hrv, String bp) {
        // A null list becomes empty, so onDraw draws only the header.
        this.datas = datas == null ? new ArrayList<Integer>() : datas;
        // All five values go into one line, separated by four spaces, and are drawn without
        // wrapping.
        header = info1 + "    " + info2 + "    " + info3 + "    HRV: " + hrv + "    BP: " + bp;
    }

    public List<Integer> getDatas() {
        return datas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float m = getMultiple(getContext());
        // The margin is (2700 − 2500) / 2 = 100 units on each side of a row.
        float left = (PAGE_WIDTH - ROW_WIDTH) / 2f * m;
        textPaint.setTextSize(60 * m);
        // The stroke is never thinner than 1 px, even on narrow screens.
        linePaint.setStrokeWidth(Math.max(1, 3 * m));
        // The header's baseline sits halfway down the first 200-unit band, the band the rows leave
        // empty.
        canvas.drawText(header, left, ROW_HEIGHT / 2f * m, textPaint);
        int perRow = ROW_WIDTH / POINT_WIDTH;
        // Integer division gives 2500 / 3 = 833 points per row, and the row count rounds up: 2000
        // points give 3 rows of 833, 833 and 334.
        int rows = (datas.size() + perRow - 1) / perRow;
        for (int row = 0; row < rows; row++) {
            // Row r starts at (r + 1) × 200 units, so row 0 sits just below the header band.
            float top = (row + 1) * ROW_HEIGHT * m;
            // Each row gets only vertical grid lines, every 25 units across its 2500-unit width.
            for (float x = left; x <= left + ROW_WIDTH * m; x += 25 * m) {
                canvas.drawLine(x, top, x, top + ROW_HEIGHT * m, gridPaint);
            }
            float middle = top + ROW_HEIGHT / 2f * m;
            int start = row * perRow;
            int end = Math.min(datas.size(), start + perRow);
            // Segments join consecutive points inside one row only, so the last point of a row is
            // not connected to the first point of the next.
            for (int i = start + 1; i < end; i++) {
                float x0 = left + (i - 1 - start) * POINT_WIDTH * m;
                float x1 = left + (i - start) * POINT_WIDTH * m;
                // Each value lifts the line one unit above the row's midline, so values of ±100
                // reach the row's edges.
                canvas.drawLine(x0, middle - datas.get(i - 1) * m, x1, middle - datas.get(i) * m, linePaint);
            }
        }
    }
}
