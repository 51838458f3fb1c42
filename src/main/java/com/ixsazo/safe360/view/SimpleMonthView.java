/*
 * Draws each day cell of a month grid: a filled circle behind the selected day, a small bar near
 * the bottom of days that have a scheme, and the day number in a paint chosen by the day's state.
 * Sizes are converted from dp once in onPreviewHook and reused by every draw callback.
 */
package com.ixsazo.safe360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    private int mRadius;
    private int mPadding;

    private int mW;
    private int mH;


    public SimpleMonthView(Context context) {
        super(context);

    }

    @Override
    protected void onPreviewHook() {
        mPadding = dipToPx(getContext(), 4);

        mH = dipToPx(getContext(), 2);
        mW = dipToPx(getContext(), 8);

        // Integer math: a 100 by 80 pixel cell gives 80 / 5 = 16, times 2 = 32, so the circle
        // spans 64 of the 80 pixels.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 is 5.5,
        // plus 0.5 gives 6.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The bar is mW wide and centred on the cell, mH tall, with its bottom edge mPadding plus
        // mH above the cell's bottom.
        canvas.drawRect(x + mItemWidth / 2 - mW / 2, y + mItemHeight - mPadding - 2 * mH, x + mItemWidth / 2 + mW / 2, y + mItemHeight - mH - mPadding, mSchemePaint);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float baseLine = mTextBaseLine + y;
        // Paint priority is selected, then today, then the current month's scheme or plain paint,
        // then days from other months.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }
}
