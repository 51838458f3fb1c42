/*
 * Part of the replacement of MPAndroidChart 3.1.0 (served only by JitPack, not by Maven Central):
 * the members this app calls, written from its calls. A bar chart: a bar per entry, rising from 0,
 * stacked entries in one colour per segment; with fitBars the x range takes in the whole of the
 * outer bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A grey bar behind each bar, the full height of the plot. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Whether a touch highlights the whole stack; the replacement highlights nothing. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        if (data != null) {
            calcRanges();
        }
    }

    @Override
    protected void calcRanges() {
        super.calcRanges();
        if (fitBars) {
            xMin -= data.getBarWidth() / 2;
            xMax += data.getBarWidth() / 2;
        }
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            if (set.getEntryCount() > 0 && set.getEntryForIndex(0).isStacked()) {
                for (int k = 0; k < set.getEntryForIndex(0).getYVals().length; k++) {
                    labels.add(k < set.getStackLabels().length ? set.getStackLabels()[k] : "");
                    colors.add(set.getColor(k));
                }
            } else {
                labels.add(set.getLabel() == null ? "" : set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (!revealed(e.getX())) {
                    break;
                }
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                // The shadow colour is fixed here; the library takes it from each data set's bar
                // shadow colour, which is the same grey only by default.
                if (drawBarShadow) {
                    paint.setColor(0xFFD7D7D7);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float[] segments = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                // Segments stack on one another from 0 whatever their sign, so yVals {3, -1} draw
                // 0 to 3 and then 3 to 2, where the library stacks negative segments down from 0
                // and would draw 0 to 3 and 0 to -1.
                float base = 0;
                for (int k = 0; k < segments.length; k++) {
                    float top = base + segments[k];
                    paint.setColor(set.getColor(e.isStacked() ? k : i));
                    canvas.drawRect(left, py(Math.max(base, top)), right, py(Math.min(base, top)), paint);
                    if (drawValues(set) && e.isStacked()) {
                        textPaint.setColor(set.getValueTextColor());
                        canvas.drawText(defaultValueFormatter.getFormattedValue(segments[k]), (left + right) / 2,
                                (py(base) + py(top)) / 2 + textPaint.getFontSpacing() / 3, textPaint);
                    }
                    base = top;
                }
                if (drawValues(set) && !e.isStacked()) {
                    textPaint.setColor(set.getValueTextColor());
                    float y = drawValueAboveBar ? py(e.getY()) - dp(4) : py(e.getY()) + textPaint.getFontSpacing();
                    canvas.drawText(defaultValueFormatter.getFormattedValue(e.getY()), (left + right) / 2, y, textPaint);
                }
            }
        }
    }
}
