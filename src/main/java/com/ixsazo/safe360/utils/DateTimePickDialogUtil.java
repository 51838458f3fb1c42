/*
 * Builds and shows an alert dialog holding either a date picker or a 24-hour time picker, preset
 * from a text value, and on confirm reports the pick as "yyyy-MM-dd" or "HH:mm" to a listener. The
 * three-argument constructor and showDateTimeDialog both build and show the dialog at once, while
 * the one-argument constructor only stores the context, so showDateTimeDialog must follow it.
 * dateTime holds the current pick: init seeds it from a parsable initial value, the change
 * callbacks overwrite it, and confirm falls back to the current time when it is still null.
 */
package com.ixsazo.safe360.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.ixsazo.safe360.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    public static  final int DATE=0;
    public static  final int TIME=1;
    private   int type;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog alertDialog;
    private String initDateTime;
    private Context context;
    private FrameLayout dateTimeLayout;
    private String dateTime;
    private DateTimeSelectListener dateTimeSelectListener;
    /**
     * Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale.
     */
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
    SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    /**
     * Set in init to dateSdf or timeSdf by type, and used only to parse the initial value.
     */
    SimpleDateFormat df =null;

   private DateTimePickDialogUtil() {
    }


    public  DateTimePickDialogUtil (Context context)  {
        this.context=context;
    }

    /**
     * 构造自定义时间或日期选择控件
     */
    public DateTimePickDialogUtil(Context context, String initDateTime, int type) {
        this.context = context;
        this.initDateTime = initDateTime;
        this.type = type;
        dateTimePicKDialog();
    }

    public DateTimePickDialogUtil showDateTimeDialog(String initDateTime, int type) {
        this.initDateTime = initDateTime;
        this.type = type;
        // Resetting dateTime keeps a pick from an earlier showing from being reported when the new
        // initial value does not parse.
        this.dateTime = null;
        return dateTimePicKDialog();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        // A parsed value presets the calendar and becomes dateTime. A parse failure is only
        // logged, so the picker starts at the current time and dateTime stays unset.
        if (initDateTime != null && !"".equals(initDateTime)) {
            if (type==DATE){
                df=dateSdf;
            }else{
                df=timeSdf;
            }
            try {
                calendar.setTime(df.parse(initDateTime));
                dateTime = initDateTime;
            } catch (ParseException e) {
                e.printStackTrace();

                LogUtil.e(e.toString()+" dateTime="+dateTime);
            }
        } else {
            // With no initial value the picker starts at the current date and time, and dateTime
            // stays unset until the user changes it.
            initDateTime = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.DATE) + "- " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        }
        if (type==DATE){
            // Passing this registers onDateChanged for the date picker; the time picker gets its
            // listener when it is built.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
        }else{
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }

    }

    /**
     * The picker must be created and added before init runs, because init presets its values.
     */
    private DateTimePickDialogUtil dateTimePicKDialog() {
        dateTimeLayout = new FrameLayout(context);
        if (type==DATE) {
            datePicker = new DatePicker(context);
            datePicker.setMaxDate(new Date().getTime()+86400);
            dateTimeLayout.addView(datePicker);
        }else if (type==TIME){
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(this);
            dateTimeLayout.addView(timePicker);
        }


        init();
        alertDialog = new AlertDialog.Builder(context).setView(dateTimeLayout)
                .setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, confirm does nothing. If the user changed nothing
                        // and no initial value parsed, the current time is formatted for the
                        // chosen type.
                        if (dateTimeSelectListener != null) {
                            if (dateTime==null){
                                if (type==DATE){
                                    dateTime=dateSdf.format(new Date());
                                }else  if (type==TIME){
                                    dateTime=timeSdf.format(new Date());
                                }
                            }
                            dateTimeSelectListener.onDateTimeSelectListener(dateTime,type);
                        }
                    }
                })
                .setNegativeButton(R.string.App_Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();


        return this;
    }

    /**
     * Keeps only the hour and minute, so hour 7 and minute 5 give "07:05".
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        dateTime = timeSdf.format(calendar.getTime());
        LogUtil.e( " dateTime=" + dateTime+"  dialog="+alertDialog);
    }

    /**
     * Reads the values back from datePicker instead of the parameters. The month is zero-based, as
     * Calendar expects, so it passes straight through, and only the date part is formatted.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        dateTime = dateSdf.format(calendar.getTime());
    }

    /**
     * Receives the formatted text with the DATE or TIME constant, so one listener can serve both
     * modes.
     */
    public interface DateTimeSelectListener {
        void onDateTimeSelectListener(String dateTime, int type);
    }

    /**
     * The listener is checked only when confirm is pressed, so it can be set after the dialog is
     * shown.
     */
    public void setonDateTimeSelectListener(DateTimeSelectListener dateTimeSelectListener) {
        this.dateTimeSelectListener = dateTimeSelectListener;
    }
}
