/*
 * Checks ToolsClass's date, time and number helpers under a fixed default time zone. setUp
 * switches the JVM default to Asia/Shanghai (UTC+8), so the expected strings do not depend on the
 * machine. tearDown restores the saved zone, so later tests in the same JVM are not shifted. The
 * first test traces a local watch time to UTC text, then to epoch seconds, and back to local text.
 */
package com.ixsazo.safe360.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixsazo.safe360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The time rules the health, sport and upload code rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsClassTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void watchTimeGoesToServerSecondsAndBackUnchanged() {
        // 08:30 at UTC+8 is 00:30 UTC, so eight hours come off.
        String utc = ToolsClass.getStringToUTC("2024-03-10 08:30:00");
        assertEquals("2024-03-10 00:30:00", utc);
        long seconds = ToolsClass.getTimeToLong(utc);
        // 2024-03-10 00:30 UTC is 1704067200 (the start of 2024) + 69 days × 86400 + 1800 =
        // 1710030600, which shows that getTimeToLong reads its input as UTC.
        assertEquals(1710030600L, seconds);
        // getStringToCal formats the seconds in the default zone, which gives back the 08:30 local
        // time the chain began with.
        assertEquals("2024-03-10 08:30:00", ToolsClass.getStringToCal(seconds));
        // Text that is not a date ends as 0 seconds, not as an exception.
        assertEquals(0L, ToolsClass.getTimeToLong(ToolsClass.getStringToUTC("not a date")));
    }

    @Test
    public void dayWeekAndMonthStepping() throws Exception {
        // 2024 is a leap year, so the day after 28 February is the 29th. The next line steps
        // backwards across a year boundary.
        assertEquals("2024-02-29", ToolsClass.getSpecifiedDayAfter("2024-02-28"));
        assertEquals("2023-12-31", ToolsClass.getSpecifiedDayBefore("2024-01-01"));
        assertTrue(ToolsClass.DateCompare("2024-03-11", "2024-03-10"));
        // DateCompare is true only when the first date is later, so equal dates give false.
        assertFalse(ToolsClass.DateCompare("2024-03-10", "2024-03-10"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Sunday 10 March belongs to the week of Monday 4 March
        assertEquals("2024-03-04", day.format(ToolsClass.getFirstDayOfWeek("2024-03-10")));
        // Weeks end on Sunday, so a Sunday is the last day of its own week.
        assertEquals("2024-03-10", day.format(ToolsClass.getLastDayOfWeek("2024-03-10")));
        assertEquals(29, ToolsClass.getMonthDayCount("2024-02-10"));
        assertEquals("2024-02-29", day.format(ToolsClass.getLastDayOfMonth("2024-02-10")));
        Context context = RuntimeEnvironment.getApplication();
        // Today's date gives the App_Today text instead of a weekday name, while other dates, such
        // as Monday 4 March 2024 below, give the weekday.
        assertEquals(context.getString(R.string.App_Today), ToolsClass.getTodayWeekStr(ToolsClass.getCurrentTime(), context));
        assertEquals(context.getString(R.string.App_tips_Monday_E), ToolsClass.getTodayWeekStr("2024-03-04", context));
    }

    @Test
    public void durationsAndDecimals() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, and the HM form drops the seconds.
        assertEquals("01:02", ToolsClass.formatTimeHM(3725));
        assertEquals("01:02:05", ToolsClass.formatTimeHMS(3725));
        assertEquals(3.46, ToolsClass.formatDouble(2, 3.456), 0);
        // The halfway value 0.45 is expected to round up to 0.5, not down to 0.4.
        assertEquals(0.5, ToolsClass.formatDouble(1, 0.45), 0);
    }
}
