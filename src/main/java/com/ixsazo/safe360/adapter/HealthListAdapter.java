/*
 * Formats one reading per row for the metric chosen by mark: each switch case picks the field and
 * its unit. Only the HRV case adds the type text and the arrow. Times come from
 * ToolsClass.getStringToCal, cut down to hour and minute.
 */
package com.ixsazo.safe360.adapter;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.utils.CaseData;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * One row per reading of the metric named by mark (HeartRate, Temperature, BloodPressure,
 * BloodOxygen, RespirationRate, HRV, Sleep, Step): its time and value; ECG rows also show the
 * ECG result and an arrow to the detail screen.
 */
public class HealthListAdapter extends BaseQuickAdapter<HealthReturnModel.ItemsBean> {
    private final String mark;

    public HealthListAdapter(int layoutResId, List<HealthReturnModel.ItemsBean> data, String mark) {
        super(layoutResId, data);
        // A null mark becomes "" so that switching on it cannot throw. An empty or unknown mark
        // leaves rows with only the time and an empty value.
        this.mark = mark == null ? "" : mark;
    }

    private static String hourMinute(long seconds) {
        // Keeps characters 11 to 15 of the formatted date. The formatted string must be at least
        // 16 characters long, or substring throws.
        return ToolsClass.getStringToCal(seconds).substring(11, 16);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthReturnModel.ItemsBean item) {
        String time = hourMinute(item.date);
        String value = "";
        // Both extras are hidden first on every bind, so only the HRV case, which turns them back
        // on, ever shows them, even on a recycled view.
        helper.setVisible(R.id.type_tv, false);
        helper.setVisible(R.id.right_img, false);
        switch (mark) {
            case "HeartRate":
                value = item.heart_rate + " " + mContext.getString(R.string.App_HeartrateUnit);
                break;
            case "Temperature":
                value = item.temperature + " " + mContext.getString(R.string.App_TemperatureUnit);
                break;
            case "BloodPressure":
                value = item.systolic_pressure + "/" + item.diastolic_pressure + " " + mContext.getString(R.string.App_BPUnit);
                break;
            case "BloodOxygen":
                value = item.oxygen + " %";
                break;
            case "RespirationRate":
                value = item.breathing + " " + mContext.getString(R.string.App_RespirationRateUnit);
                break;
            case "HRV":
                value = item.hrv + " " + mContext.getString(R.string.App_HRVUnit);
                helper.setVisible(R.id.type_tv, true);
                helper.setText(R.id.type_tv, new CaseData().getECGType(item.type, item.heart_rate, item.hrv, mContext));
                helper.setVisible(R.id.right_img, true);
                break;
            case "Sleep":
                time = hourMinute(item.start_time) + " ~ " + hourMinute(item.end_time);
                // Deep and light sleep are added and divided by 60 to give hours at one decimal
                // place. For example, 300 + 150 = 450, and 450 / 60.0 = 7.5 hours.
                value = ToolsClass.formatDouble(1, (item.deep_sleep_total + item.light_sleep_total) / 60.0)
                        + " " + mContext.getString(R.string.App_Hour);
                break;
            case "Step":
                // A step row with a start time shows a range ending at its date. When start_time
                // is 0 or less, the row shows the date's time alone.
                if (item.start_time > 0) {
                    time = hourMinute(item.start_time) + " ~ " + time;
                }
                value = item.step + " " + mContext.getString(R.string.App_StepUnit);
                break;
        }
        helper.setText(R.id.time_tv, time);
        helper.setText(R.id.value_tv, value);
    }
}
