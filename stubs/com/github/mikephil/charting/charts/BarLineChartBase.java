/*
 * Part of the replacement of MPAndroidChart 3.1.0 (served only by JitPack, not by Maven Central):
 * the members this app calls, written from its calls. The base of line and bar charts: it works out
 * the axis ranges from the data (y: the fixed minimum or the data's minimum, and 10 % room above),
 * and draws the plot area, grid lines, axis lines and labels (through the axes' value formatters),
 * then the data (drawData), the description and the legend. Drag, zoom and pinch are not offered.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final ValueFormatter defaultValueFormatter = new ValueFormatter() {
    };
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean drawGridBackground;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom;
    protected int maxVisibleValueCount = 100;
    protected float xMin, xMax, yMin, yMax;
    protected RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Value labels are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    @Override
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        data.notifyDataChanged();
        calcRanges();
    }

    protected void calcRanges() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        // Only the left axis's custom minimum and all data sets set the range, and the right axis
        // shows this same range and labels; the library gives each axis its own range from the
        // data sets that depend on it.
        float min = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        float max = Math.max(data.getYMax(), min);
        float room = max - min == 0 ? 1 : (max - min) * 0.1f;
        yMin = axisLeft.isAxisMinimumCustom() ? min : min - room;
        yMax = max + room;
    }

    protected abstract void drawData(Canvas canvas);

    /** The x pixel of an x value. */
    protected float px(float x) {
        return xMax == xMin ? content.centerX() : content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    /** The y pixel of a y value. */
    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Whether an x value lies in the part revealed so far by animateX. */
    protected boolean revealed(float x) {
        return x <= xMin + phaseX * (xMax - xMin) + 1e-4f;
    }

    protected boolean drawValues(IDataSet<?> set) {
        return set.isDrawValuesEnabled() && data.getEntryCount() < maxVisibleValueCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setTextSize(dp(10));
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(0xFFF7BD33);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        List<Float> yLabels = axisLeft.labelPositions(yMin, yMax);
        List<Float> xLabels = xAxis.labelPositions((float) Math.ceil(xMin), xMax);
        float textHeight = textPaint.getFontSpacing();
        float pad = dp(4);
        float left = pad, right = pad, top = pad, bottom = pad;
        if (axisLeft.isEnabled()) {
            left += widest(axisLeft, yLabels) + pad;
        }
        if (axisRight.isEnabled()) {
            right += widest(axisRight, yLabels) + pad;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight + pad;
            } else {
                top += textHeight + pad;
            }
        }
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        legendEntries(legendLabels, legendColors);
        boolean showLegend = legend.isEnabled() && !legendLabels.isEmpty();
        if (showLegend && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += textHeight + pad;
            } else {
                top += textHeight + pad;
            }
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xLabels) {
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
        }
        if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
            for (float y : yLabels) {
                canvas.drawLine(content.left, py(y), content.right, py(y), paint);
            }
        }
        // Axis lines are drawn whenever their axis is enabled; the library also checks each axis's
        // draw-axis-line setting.
        if (xAxis.isEnabled()) {
            float lineY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + pad - textPaint.ascent() : content.top - pad - textPaint.descent();
            for (float x : xLabels) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), px(x), baseline, textPaint);
            }
        }
        // Labels are drawn whenever their axis is enabled; the library also checks each axis's
        // draw-labels setting.
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float y : yLabels) {
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(y), content.left - pad, py(y) + textHeight / 3, textPaint);
            }
        }
        if (axisRight.isEnabled()) {
            textPaint.setColor(axisRight.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (float y : yLabels) {
                canvas.drawText(axisRight.getValueFormatter().getFormattedValue(y), content.right + pad, py(y) + textHeight / 3, textPaint);
            }
        }
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(8));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right - pad, content.bottom - pad, textPaint);
            textPaint.setTextSize(dp(10));
        }
        if (showLegend) {
            drawLegend(canvas, legendLabels, legendColors, textHeight, pad);
        }
    }

    /** The labels and colours the legend shows: one per data set, or one per stack segment. */
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    private void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors, float textHeight, float pad) {
        float form = dp(legend.getFormSize());
        float formSpace = dp(legend.getFormToTextSpace());
        float entrySpace = dp(legend.getXEntrySpace());
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float width = 0;
        for (String label : labels) {
            width += form + formSpace + textPaint.measureText(label) + entrySpace;
        }
        width -= entrySpace;
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = content.left;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = content.right - width;
        } else {
            x = content.centerX() - width / 2;
        }
        boolean bottom = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM;
        float rowTop;
        if (legend.isDrawInsideEnabled()) {
            rowTop = bottom ? content.bottom - pad - textHeight : content.top + pad;
        } else {
            rowTop = bottom ? getHeight() - pad - textHeight : pad;
        }
        float middle = rowTop + textHeight / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, middle - form / 2, x + form, middle + form / 2, paint);
            x += form + formSpace;
            canvas.drawText(labels.get(i), x, middle + textHeight / 3, textPaint);
            x += textPaint.measureText(labels.get(i)) + entrySpace;
        }
    }

    private float widest(AxisBase axis, List<Float> positions) {
        float widest = 0;
        for (float v : positions) {
            widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest;
    }
}
