/*
 * Part of the replacement of CalendarView 3.7.x (com.haibin.calendarview; served only by JCenter and
 * JitPack, not by Maven Central): the members this app calls, written from its calls. The month grid
 * that a CalendarView shows (the class named by its month_view attribute): six weeks of seven days,
 * Sunday first. It sizes the cells and paints, then has the subclass draw each cell through the
 * hooks (onPreviewHook once per drawing, then per cell onLoopStart, onDrawSelected or onDrawScheme,
 * onDrawText), and hands taps on a day to its CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class MonthView extends View {
    static final int ROWS = 6;
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = textPaint();
    protected Paint mOtherMonthTextPaint = textPaint();
    protected Paint mCurDayTextPaint = textPaint();
    protected Paint mSchemeTextPaint = textPaint();
    protected Paint mSelectTextPaint = textPaint();
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int schemeThemeColor;
    CalendarView calendarView;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selected day's mark; returning false keeps a scheme mark from being drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = calendarView != null ? calendarView.itemHeight * ROWS : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / ROWS;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // The library puts the baseline at half the cell height minus descent plus half of bottom
        // minus top; this stub centres ascent to descent, so text can sit slightly differently.
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        List<Calendar> days = calendarView.daysShown();
        Map<String, Calendar> schemes = calendarView.schemes;
        Calendar selected = calendarView.selected;
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            Calendar scheme = schemes != null ? schemes.get(day.toString()) : null;
            boolean hasScheme = scheme != null;
            if (hasScheme) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
                mSchemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : schemeThemeColor);
            }
            boolean isSelected = day.sameDay(selected);
            if (isSelected) {
                if (onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && calendarView != null && mItemWidth > 0 && mItemHeight > 0) {
            int column = (int) (downX / mItemWidth);
            int row = (int) (downY / mItemHeight);
            List<Calendar> days = calendarView.daysShown();
            int index = row * 7 + column;
            if (column < 7 && index < days.size()) {
                performClick();
                calendarView.onDayClicked(days.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private static Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }
}
