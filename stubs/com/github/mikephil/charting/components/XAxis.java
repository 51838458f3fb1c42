/*
 * Part of the replacement of MPAndroidChart 3.1.0 (served only by JitPack, not by Maven Central):
 * the members this app calls, written from its calls. The x axis, with its labels above or below the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;

    public enum XAxisPosition {
        /**
         * BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE are missing here, while MPAndroidChart offers
         * them.
         */
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
