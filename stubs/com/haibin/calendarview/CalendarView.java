/*
 * Part of the replacement of CalendarView 3.7.x (com.haibin.calendarview; served only by JCenter and
 * JitPack, not by Maven Central): the members this app calls, written from its calls. A month
 * calendar: a row of weekday names over the month view that the layout's month_view attribute names
 * (colours and sizes from the attributes in res/values/third_calendarview.xml). It keeps the month
 * on show, the selected day, the allowed range and the scheme marks; a tap selects a day (unless the
 * intercept listener takes it, or the day is out of range), and every month newly shown is reported
 * to the month-change listener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, which pages months in a ViewPager and can be swiped, this stub shows one
 * month and changes it only through calls and taps on days of other months.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final String[] ATTRS = {"month_view", "current_month_text_color", "other_month_text_color",
            "current_day_text_color", "scheme_text_color", "selected_text_color", "selected_theme_color",
            "scheme_theme_color", "day_text_size", "calendar_height"};

    private final Calendar today;
    private final MonthView monthView;
    /**
     * The library's default range runs from 1971 to 2055 and can be set by attributes; this stub
     * allows 1900 to 2099 and reads no such attributes.
     */
    private Calendar min = Calendar.of(1900, 1, 1);
    private Calendar max = Calendar.of(2099, 12, 31);
    private int shownYear;
    private int shownMonth;
    private String reportedMonth;
    private List<Calendar> days = new ArrayList<>();
    int itemHeight;
    Calendar selected;
    Map<String, Calendar> schemes;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));

        int[] at = new int[ATTRS.length];
        TypedArray a = obtainAttributes(context, attrs, at);
        String monthViewClass = a.getString(at[0]);
        // The library falls back to its DefaultMonthView when month_view is absent; this stub
        // throws instead.
        if (monthViewClass == null) {
            a.recycle();
            throw new IllegalStateException("CalendarView needs the month_view attribute (a MonthView class)");
        }
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            a.recycle();
            throw new IllegalStateException("cannot make month view " + monthViewClass, e);
        }
        float textSize = a.getDimension(at[8], sp(16));
        monthView.mCurMonthTextPaint.setColor(a.getColor(at[1], 0xFF111111));
        monthView.mOtherMonthTextPaint.setColor(a.getColor(at[2], 0xFFBDBDBD));
        monthView.mCurDayTextPaint.setColor(a.getColor(at[3], 0xFFE53935));
        monthView.mSchemeTextPaint.setColor(a.getColor(at[4], 0xFF111111));
        monthView.mSelectTextPaint.setColor(a.getColor(at[5], 0xFFFFFFFF));
        monthView.mSelectedPaint.setColor(a.getColor(at[6], 0xFF1E88E5));
        monthView.schemeThemeColor = a.getColor(at[7], 0xFF1E88E5);
        monthView.mSchemePaint.setColor(monthView.schemeThemeColor);
        for (Paint paint : new Paint[]{monthView.mCurMonthTextPaint, monthView.mOtherMonthTextPaint, monthView.mCurDayTextPaint,
                monthView.mSchemeTextPaint, monthView.mSelectTextPaint}) {
            paint.setTextSize(textSize);
        }
        itemHeight = (int) a.getDimension(at[9], sp(56));
        a.recycle();
        monthView.calendarView = this;

        addView(new WeekBar(context, monthView.mCurMonthTextPaint.getColor(), textSize * 0.8f),
                new LayoutParams(LayoutParams.MATCH_PARENT, (int) (textSize * 2)));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        show(today.getYear(), today.getMonth(), false);
        selected = Calendar.of(today.getYear(), today.getMonth(), today.getDay());
        selected.setCurrentDay(true);
        selected.setCurrentMonth(true);
    }

    /**
     * The attributes by name (the real library's R is not here; the app's resources declare them),
     * read in the id order obtainStyledAttributes needs; at[i] is where ATTRS[i] stands.
     */
    private static TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] at) {
        Integer[] order = new Integer[ATTRS.length];
        final int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            order[i] = i;
        }
        Arrays.sort(order, (x, y) -> Integer.compare(ids[x], ids[y]));
        int[] sortedIds = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            sortedIds[i] = ids[order[i]];
            at[order[i]] = i;
        }
        return context.obtainStyledAttributes(attrs, sortedIds);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    /** Only days from min to max can be shown and selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = Calendar.of(minYear, minMonth, minDay);
        max = Calendar.of(maxYear, maxMonth, maxDay);
        Calendar first = Calendar.of(shownYear, shownMonth, 1);
        if (first.compareDay(Calendar.of(max.getYear(), max.getMonth(), 1)) > 0) {
            show(max.getYear(), max.getMonth(), true);
        } else if (first.compareDay(Calendar.of(min.getYear(), min.getMonth(), 1)) < 0) {
            show(min.getYear(), min.getMonth(), true);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Shows this month and selects today. */
    public void scrollToCurrent() {
        show(today.getYear(), today.getMonth(), true);
        select(Calendar.of(today.getYear(), today.getMonth(), today.getDay()), false);
    }

    public void scrollToPre() {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (Calendar.of(year, month, 31).compareDay(min) >= 0) {
            show(year, month, true);
        }
    }

    public void scrollToNext() {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (Calendar.of(year, month, 1).compareDay(max) <= 0) {
            show(year, month, true);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Selects this day and shows its month. */
    public void setSelectStartCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.of(year, month, day);
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        show(year, month, true);
        select(calendar, false);
    }

    /** The scheme marks, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        monthView.invalidate();
    }

    List<Calendar> daysShown() {
        return days;
    }

    void onDayClicked(Calendar day) {
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (!day.isCurrentMonth()) {
            show(day.getYear(), day.getMonth(), true);
        }
        select(Calendar.of(day.getYear(), day.getMonth(), day.getDay()), true);
    }

    private void select(Calendar day, boolean isClick) {
        day.setCurrentDay(day.sameDay(today));
        day.setCurrentMonth(day.getYear() == shownYear && day.getMonth() == shownMonth);
        selected = day;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private boolean inRange(Calendar day) {
        return day.compareDay(min) >= 0 && day.compareDay(max) <= 0;
    }

    private void show(int year, int month, boolean report) {
        if (year != shownYear || month != shownMonth) {
            shownYear = year;
            shownMonth = month;
            days = monthDays(year, month);
            monthView.invalidate();
        }
        String key = year + "-" + month;
        if (report && !key.equals(reportedMonth)) {
            reportedMonth = key;
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(year, month);
            }
        }
    }

    /** Six weeks from the Sunday on or before the 1st of the month. */
    private List<Calendar> monthDays(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < 7 * MonthView.ROWS; i++) {
            Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.sameDay(today));
            list.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** The weekday names over the grid, Sunday first. */
    private static final class WeekBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] names = new DateFormatSymbols().getShortWeekdays();

        WeekBar(Context context, int color, float textSize) {
            super(context);
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(names[java.util.Calendar.SUNDAY + i], cell * i + cell / 2, baseline, paint);
            }
        }
    }
}
