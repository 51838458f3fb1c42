/*
 * Static helpers for dates, number and time formatting, and a few Android system tasks. Every date
 * method builds a fresh SimpleDateFormat through format() with an explicit zone: UTC for the
 * server-side values and the default zone for local ones. Day-level helpers share parseDay, which
 * yields a Calendar at local midnight. addDays and dayOrToday wrap parseDay with different
 * fallbacks for unparseable text: one returns the text unchanged, the other uses the current
 * moment. The voice-file helpers all resolve to one folder per id under the app's files directory,
 * and the notification helpers act on NotificationService through App.getContext().
 */
package com.ixsazo.safe360.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.service.NotificationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date/time conversions, formatting and small system helpers used across the app. Server times
 * are epoch seconds; local times are "yyyy-MM-dd HH:mm:ss" strings in the phone's time zone.
 */
public class ToolsClass {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * These shared formatters take the default zone and locale once, when the class loads; the
     * methods below build their own formatter instead of using them.
     */
    public static SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE, Locale.getDefault());

    /**
     * Language code sent as lang=, e.g. "zh", "en".
     */
    public static String GetLanguage() {
        // Locale.getLanguage returns the lowercase language code only, with no region, so zh_CN
        // and zh_TW both give "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * Offset of the phone's time zone from UTC in hours, e.g. 8.0.
     */
    public static double GetTimeZone() {
        // getOffset at the current instant includes daylight saving. The milliseconds are divided
        // by 3,600,000 per hour, so a +5:30 zone gives 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public static String stringToMD5(String string) {
        try {
            // The checked NoSuchAlgorithmException is rethrown unchecked, so callers need no try
            // block.
            return Md5.getMD5Lower32(string);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        // A new instance per call means setting the zone here never changes a formatter held by
        // another caller.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format;
    }

    /**
     * Current time in milliseconds, read as a UTC date-time string.
     */
    public static long getUTCTimeLong() throws ParseException {
        SimpleDateFormat utc = format(DATE_TIME, TimeZone.getTimeZone("UTC"));
        // Formatting now in UTC and parsing it back in UTC returns the same instant with the
        // milliseconds dropped, so the result is always a whole second.
        return utc.parse(utc.format(new Date())).getTime();
    }

    /**
     * Local "yyyy-MM-dd HH:mm:ss" → the same moment as a UTC "yyyy-MM-dd HH:mm:ss"; "" when it
     * does not parse.
     */
    public static String getStringToUTC(String localDateTime) {
        try {
            // The text is parsed in the phone's zone and re-formatted in UTC; in a UTC+8 zone,
            // local 08:00:00 becomes 00:00:00 of the same day. Any exception yields "".
            Date date = format(DATE_TIME, TimeZone.getDefault()).parse(localDateTime);
            return format(DATE_TIME, TimeZone.getTimeZone("UTC")).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * UTC "yyyy-MM-dd HH:mm:ss" → epoch seconds; 0 when it does not parse.
     */
    public static long getTimeToLong(String utcDateTime) {
        try {
            // Dividing by 1000 truncates the milliseconds. A failed parse returns 0, which cannot
            // be told apart from the epoch itself.
            return format(DATE_TIME, TimeZone.getTimeZone("UTC")).parse(utcDateTime).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Epoch seconds → local "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringToCal(long seconds) {
        // Seconds are scaled to milliseconds for Date. 3600 prints as 01:00:00 past the epoch in
        // UTC, and as 09:00:00 in UTC+8.
        return format(DATE_TIME, TimeZone.getDefault()).format(new Date(seconds * 1000));
    }

    public static String getStringToCal(Long seconds) {
        // Returning "" for null avoids the NullPointerException that unboxing would throw.
        if (seconds == null) {
            return "";
        }
        return getStringToCal(seconds.longValue());
    }

    /**
     * Rounds half up to the given number of decimals, e.g. (2, 3.456) → 3.46.
     */
    public static double formatDouble(int digits, double value) {
        // BigDecimal has no NaN or infinity, so those inputs return 0 instead of throwing.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // Going through String.valueOf rounds the shortest decimal text, not the binary value. So
        // 2.675 with 2 digits gives 2.68 rather than 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Seconds → "HH:mm", e.g. 3725 → "01:02".
     */
    public static String formatTimeHM(long seconds) {
        // Hours are not wrapped at 24, and %02d only pads: 90000 seconds gives "25:00". Leftover
        // seconds are dropped.
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /**
     * Seconds → "HH:mm:ss", e.g. 3725 → "01:02:05".
     */
    public static String formatTimeHMS(long seconds) {
        // Same split as formatTimeHM plus seconds % 60; 3725 gives 1 h, 62 % 60 = 2 min and 5 s.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The parsed day sits at local midnight, so comparisons between results of this method are
     * day-level. Unparseable text throws ParseException to the caller.
     */
    private static Calendar parseDay(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format(DATE, TimeZone.getDefault()).parse(date));
        return calendar;
    }

    private static String addDays(String date, int days) {
        try {
            Calendar calendar = parseDay(date);
            // Calendar.add carries across month and year ends, so the last day of a month plus one
            // gives the first of the next.
            calendar.add(Calendar.DATE, days);
            return format(DATE, TimeZone.getDefault()).format(calendar.getTime());
        } catch (ParseException e) {
            // When the input does not parse, it is returned unchanged rather than an empty or
            // shifted date.
            return date;
        }
    }

    /**
     * "yyyy-MM-dd" of the day before; the input itself when it does not parse.
     */
    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1);
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return format(DATE, TimeZone.getDefault()).format(new Date());
    }

    /**
     * True when day a lies after day b ("yyyy-MM-dd").
     */
    public static boolean DateCompare(String a, String b) throws ParseException {
        // The comparison is strict: the same day gives false. Unlike most helpers here, an
        // unparseable input throws.
        return parseDay(a).after(parseDay(b));
    }

    /**
     * "Today" for today's date, otherwise the weekday name.
     */
    public static String getTodayWeekStr(String date, Context context) {
        try {
            // Both sides are parsed to midnight, so only the day is compared. A date that does not
            // parse gives "".
            if (parseDay(date).equals(parseDay(getCurrentTime()))) {
                return context.getString(R.string.App_Today);
            }
            // DAY_OF_WEEK comes from the calendar in the default locale, and the default branch
            // covers Sunday.
            switch (parseDay(date).get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return context.getString(R.string.App_tips_Monday_E);
                case Calendar.TUESDAY:
                    return context.getString(R.string.App_tips_Thuesday_E);
                case Calendar.WEDNESDAY:
                    return context.getString(R.string.App_tips_Wensday_E);
                case Calendar.THURSDAY:
                    return context.getString(R.string.App_tips_Thursday_E);
                case Calendar.FRIDAY:
                    return context.getString(R.string.App_tips_Friday_E);
                case Calendar.SATURDAY:
                    return context.getString(R.string.App_tips_Saturday_E);
                default:
                    return context.getString(R.string.App_tips_Sunday_E);
            }
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * When parsing fails, this falls back to the current moment, time of day included, rather than
     * midnight.
     */
    private static Calendar dayOrToday(String date) {
        try {
            return parseDay(date);
        } catch (ParseException e) {
            return Calendar.getInstance();
        }
    }

    /**
     * Monday of the week holding the date.
     */
    public static Date getFirstDayOfWeek(String date) {
        Calendar calendar = dayOrToday(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d + 5) % 7 counts days back to
        // Monday. Monday gives 2→0, Saturday 7→5, Sunday 1→6, so Sunday belongs to the week that
        // began the Monday before.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, -offset);
        return calendar.getTime();
    }

    /**
     * Sunday of the week holding the date.
     */
    public static Date getLastDayOfWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        // Building on getFirstDayOfWeek keeps the two methods on the same Monday-to-Sunday week,
        // so six days later is its Sunday.
        calendar.setTime(getFirstDayOfWeek(date));
        calendar.add(Calendar.DATE, 6);
        return calendar.getTime();
    }

    public static Date getFirstDayOfMonth(String date) {
        Calendar calendar = dayOrToday(date);
        // Only the day changes; the time of day from dayOrToday is kept.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfMonth(String date) {
        Calendar calendar = dayOrToday(date);
        // getActualMaximum uses the real length of that month, so February gives 29 in a leap year
        // and 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * "2024-03-04 ~ 2024-03-10"
     */
    public static String getWeekTimeQuantumStr(String startDate, String endDate) {
        // The two strings are joined as given, with no parsing or checking.
        return startDate + " ~ " + endDate;
    }

    /**
     * "yyyy-MM" of the date.
     */
    public static String getMonthStr(String date) {
        // When the date does not parse, dayOrToday makes this the current month.
        return format("yyyy-MM", TimeZone.getDefault()).format(dayOrToday(date).getTime());
    }

    public static int getMonthDayCount(String date) {
        // Gives 28 to 31, or the length of the current month when the date does not parse.
        return dayOrToday(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * True when the phone has Bluetooth and it is on. When it is off and requestEnable is set, an
     * Activity is asked to turn it on (request code 1).
     */
    public static boolean checkBluetoothValid(Context context, boolean requestEnable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth.
        if (adapter == null) {
            return false;
        }
        try {
            if (adapter.isEnabled()) {
                return true;
            }
            // The enable request needs an Activity. Its answer arrives later in that Activity's
            // onActivityResult with request code 1, so this call still returns false.
            if (requestEnable && context instanceof Activity) {
                ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            }
        } catch (SecurityException e) {
            // A SecurityException from these Bluetooth calls is logged and reported as not valid.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void goToSettings(Context context) {
        // The settings details screen takes the target app as a package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the notification-access page, where NotificationService is granted.
     */
    public static void gotoNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True when this app holds notification access.
     */
    public static boolean isNLServiceEnabled() {
        Context context = App.getContext();
        // getEnabledListenerPackages lists the packages that currently hold notification-listener
        // access, so this checks the grant, not whether the service is running.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Switches NotificationService off and, when enable is set, on again, so the system binds the
     * listener anew.
     */
    public static void toggleNotificationListenerService(boolean enable) {
        Context context = App.getContext();
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, NotificationService.class);
        // The component is always disabled first, and DONT_KILL_APP keeps this process alive. With
        // enable false, the listener stays off.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        if (enable) {
            // Re-enabling after the disable makes the system see a changed component and bind the
            // listener again.
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        // createBitmap rejects a zero size, so a view not yet laid out yields a blank 1×1 bitmap
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Folder (ending in a separator) that holds the voice clips of one device or user.
     */
    public static String getVoiceFilePath(String id) {
        // The folder sits in app-private internal storage; mkdirs creates both voice and the id
        // folder when missing.
        File dir = new File(App.getContext().getFilesDir(), "voice" + File.separator + id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Full path of the clip fileName (without extension) in that folder.
     */
    public static String getVoiceFilePath(String id, String fileName) {
        // For id "7" and fileName "a", this gives <files dir>/voice/7/a.amr.
        return getVoiceFilePath(id) + fileName + ".amr";
    }

    public static String getVoiceSecondDirectoryPath(String id) {
        // Gives the same folder as getVoiceFilePath(id).
        return getVoiceFilePath(id);
    }

    public String VoiceToBase64String(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from file.length(), and the loop keeps reading because read may
            // return fewer bytes than requested. If the file turns out shorter, the loop stops at
            // -1 and only the bytes actually read are encoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert.
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }

    public void sendSmsWithBody(Context context, String number, String body) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number and prefilled
        // text; nothing is sent without the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
