/*
 * Paints a bitmap as a filled circle through a BitmapShader whose matrix stretches the bitmap to
 * size by size pixels; alpha and colour filter are applied to that paint.
 */
package com.lenovo.lsf.lenovoid.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled into a circle of the given diameter in pixels.
 */
public class CircleImageDrawable extends Drawable {
    private final Bitmap content;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageDrawable(Bitmap bitmap, int size) {
        this.content = bitmap;
        this.size = size;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so a non-square bitmap is stretched; a 200x100 bitmap
        // with size 50 scales by 0.25 and 0.5. Math.max(1, ...) keeps a zero-width or zero-height
        // bitmap from dividing by zero.
        matrix.setScale(size / (float) Math.max(1, bitmap.getWidth()), size / (float) Math.max(1, bitmap.getHeight()));
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    public Bitmap getContent() {
        return content;
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is centred at (r, r) from the canvas origin, not from getBounds(), so it
        // fills the top-left size-by-size square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the corners outside the circle stay clear.
        return PixelFormat.TRANSLUCENT;
    }
}
