/*
 * Part of the replacement of MPAndroidChart 3.1.0 (served only by JitPack, not by Maven Central):
 * the members this app calls, written from its calls. One bar: a value, or a stack of values whose sum is
 * the bar's height.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        // A null array throws here, while MPAndroidChart sums it as 0 and leaves a plain bar.
        super(x, sum(vals));
        this.yVals = vals;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
