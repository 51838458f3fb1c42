/*
 * Part of the replacement of MPAndroidChart 3.1.0 (served only by JitPack, not by Maven Central):
 * the members this app calls, written from its calls. Turns axis and entry values into labels; the
 * default writes the number with at most one decimal.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        // The library's default returns String.valueOf(value) instead.
        return new DecimalFormat("0.#").format(value);
    }
}
