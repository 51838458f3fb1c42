/*
 * A ClickableSpan whose colour is parsed once, when it is built, and applied in updateDrawState in
 * place of the default link colour and underline.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text, drawn in the given colour without underline, that calls the listener.
 */
public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int color;

    public ColorClickableSpan(View.OnClickListener listener, String color) {
        this.listener = listener;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a bad
        // colour fails here rather than at draw time.
        this.color = Color.parseColor(color);
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the span inert.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
