/*
 * Shows a user's step counts for one day, week or month around an anchor date held in currentTime,
 * as a bar chart, a list of non-zero slots and three totals. Every tab change, back or next step,
 * picked date or refresh ends in setTitleTabView, which derives startDate and endDate from
 * currentTime for the selected tab, updates the header labels and sends a "sport" request through
 * NetApi.HealthList. Day responses go through showDayDate into a 24-slot hourly chart; week and
 * month responses go through showMonthDate into a 7-slot or month-length chart, with the slot
 * taken from each item's time field. The shared healthRequestModel, the chart buffers xValues,
 * yValues and XY_Coordinate, and healthList, which the adapter also holds, are rebuilt in place on
 * every response. The totals in the last response fill the step, distance and calorie texts.
 */
package com.ixsazo.safe360.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.HealthListAdapter;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Implements SpringView.OnFreshListener so that a pull refresh calls onRefresh, which reloads the
 * current tab's range.
 */
public class HealthStepActivity extends XActivity implements SpringView.OnFreshListener {


    /**
     * Tab indices stored in position and passed to setTitleTabView; each maps to one radio button
     * in the title group and picks both the date range and the chart layout.
     */
    public static final int TAB_TODAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    /**
     * Bound by the generated HealthStepActivity_ViewBinding; every other view is looked up with
     * findViewById in initView.
     */
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    private HealthListAdapter healthListAdapter;

    /**
     * Scratch calendar, recreated on each week or month step in back and next; it keeps no state
     * between calls.
     */
    private Calendar calendar;
    /**
     * Anchor date in yyyy-MM-dd form; every tab's range is computed from it, and back, next and
     * the date picker change only this value before reloading.
     */
    private String currentTime;
    /**
     * Number of chart slots for week (7) or month (days in the anchor's month); only
     * setTitleTabView sets it, so the week and month chart relies on that method having run for
     * the same tab.
     */
    private int dayCount;
    private RadioGroup title_RadioGroup;
    private RadioButton radiobtn_today;
    private RadioButton radiobtn_week;
    private RadioButton radiobtn_month;
    private TextView date_textView;
    public SpringView mySwipeRefreshLayout;
    private TextView week_TextView;
    private ImageView Back_Image;
    private ImageView Next_Image;
    private ProgressView progressView;
    private ImageView Left_Image;
    private ImageView Right_ImageView;
    private TextView step_count_tv;
    private TextView step_km_tv;
    private TextView step_calories_tv;
    private SharedPref globalVariablesp;
    private BarChart mBarChart;
    /**
     * Bars built from XY_Coordinate, one per slot, rebuilt on every chart update.
     */
    private ArrayList<BarEntry> yValues = new ArrayList<>();
    private XAxis xAxis;
    /**
     * Axis labels per slot; the week formatter reads this list when the chart draws, so it has to
     * match the last drawn week.
     */
    private ArrayList<String> xValues = new ArrayList<>();
    /**
     * Step value per slot index, zero-filled before items are placed, so slots without data still
     * get a zero-height bar.
     */
    private ArrayList<Float> XY_Coordinate = new ArrayList<>();//用于X Y坐标匹配
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Range sent with week and month requests; for the day tab both are set to currentTime.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Currently selected tab, one of the TAB_ constants; read by back, next, the response
     * staleness check and the chart builder.
     */
    private int position = 0;
    /**
     * Last response received; showDetailData reads its steps, distances and calories totals.
     */
    private HealthReturnModel healthReturnModel = new HealthReturnModel();
    /**
     * Single request object reused for every call: type and dates are overwritten before each
     * request, while the user and device ids are set once in init.
     */
    private HealthRequestModel healthRequestModel = new HealthRequestModel();
    /**
     * Rows for the list; the same instance the adapter was built with, cleared and refilled by
     * each chart update.
     */
    private ArrayList<HealthReturnModel.ItemsBean> healthList = new ArrayList<>();

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_step;
    }

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        // Missing preferences fall back to -1 for both ids, and that value is then sent with every
        // request.
        healthRequestModel.user_id = globalVariablesp.getInt("UserId", -1);
        healthRequestModel.device_model_id = globalVariablesp.getInt("DeviceModelID", -1);
    }

    @Override
    protected void initView() {

        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true);
        // The adapter is handed healthList itself, plus the Mark extra from the launching intent.
        healthListAdapter = new HealthListAdapter(R.layout.item_health_list_view, healthList, getIntent().getStringExtra("Mark"));
        FenceRecyclerView.setAdapter(healthListAdapter);

        mySwipeRefreshLayout = (SpringView) findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setEnable(false);
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));

        Left_Image = (ImageView) findViewById(R.id.Left_Image);
        Right_ImageView = (ImageView) findViewById(R.id.Right_ImageView);
        title_RadioGroup = (RadioGroup) findViewById(R.id.title_RadioGroup);
        radiobtn_today = (RadioButton) findViewById(R.id.radiobtn_today);
        radiobtn_week = (RadioButton) findViewById(R.id.radiobtn_week);
        radiobtn_month = (RadioButton) findViewById(R.id.radiobtn_month);
        date_textView = (TextView) findViewById(R.id.Date_TextView);
        week_TextView = (TextView) findViewById(R.id.Week_TextView);
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image = (ImageView) findViewById(R.id.Next_Image);

        mBarChart = (BarChart) findViewById(R.id.chart);
        step_count_tv = (TextView) findViewById(R.id.step_count_tv);
        step_km_tv = (TextView) findViewById(R.id.step_km_tv);
        step_calories_tv = (TextView) findViewById(R.id.step_calories_tv);


        Left_Image.setOnClickListener(onClickListener);
        Right_ImageView.setOnClickListener(onClickListener);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);
        // The listener is registered before initRadioButtonAndTime, so when that method checks the
        // today button and the selection changes, the first load runs through here.
        title_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobtn_today) {// 今天
                    setTitleTabView(TAB_TODAY);
                } else if (checkedId == R.id.radiobtn_week) {// 本周
                    setTitleTabView(TAB_WEEK);
                } else if (checkedId == R.id.radiobtn_month) {// 本月
                    setTitleTabView(TAB_MONTH);
                }
            }
        });
        // Sets currentTime before any tab is drawn, since setTitleTabView derives every range from
        // it.
        initRadioButtonAndTime();
        initBarChar();
    }

    /**
     * Handles the four header images: Left_Image closes the screen, and the other three change
     * currentTime and reload.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Moves the anchor back one unit of the current tab, then reloads; a parse failure
                // in back() throws before currentTime changes, so nothing reloads.
                case R.id.Back_Image:
                    try {
                        back();
                        setTitleTabView(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Left_Image:
                    finish();
                    break;
                case R.id.Next_Image:
                    try {
                        // Looks only one day past currentTime, whatever the tab, and returns
                        // without moving or reloading when ToolsClass.DateCompare returns true for
                        // that day against the current time string.
                        if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime),
                                ToolsClass.getCurrentTime()))
                            return;
                        next();
                        setTitleTabView(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Right_ImageView:
                    // currentTime is split on its dashes into year, 1-based month and day; the
                    // month is passed on 1-based and converted in DatePopupWindow.
                    String[] date = currentTime.split("-");
                    int year = Integer.parseInt(date[0]);
                    int monthOfYear = Integer.parseInt(date[1]);
                    int dayOfMonth = Integer.parseInt(date[2]);
                    DatePopupWindow(year, monthOfYear, dayOfMonth);
                    break;

            }
        }
    };

    /**
     * Opens a date picker at the given date with a 1-based month; a chosen date becomes the new
     * anchor for the current tab and triggers a reload.
     */
    public void DatePopupWindow(int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                try {
                    // The check string is built from the picker's month argument as given; if the
                    // check throws, the exception is printed and the chosen date is still applied.
                    if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(year + "-" + month + "-" + dayOfMonth),
                            ToolsClass.getCurrentTime()))
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String m_month, m_day;
                // DatePicker months are 0-based, so month + 1 is padded: month 2 and day 5 give 03
                // and 05, keeping currentTime parseable by the yyyy-MM-dd formatter used in back
                // and next.
                if (month + 1 < 10) {
                    m_month = "0" + (month + 1);
                } else {
                    m_month = "" + (month + 1);
                }
                if (dayOfMonth < 10) {
                    m_day = "0" + dayOfMonth;
                } else {
                    m_day = "" + dayOfMonth;
                }
                date_textView.setText(
                        year +
                                "-" + m_month +
                                "-" + m_day
                );
                // The label set just above is overwritten again by setTitleTabView with the tab's
                // own range text.
                currentTime = year + "-" + m_month + "-" + m_day;
                setTitleTabView(position);
            }
        }, year, monthOfYear - 1, dayOfMonth);


        //最大日期
        try {
            // setMaxDate takes epoch milliseconds, so the limit lies 86400 ms after the current
            // instant; any exception here is swallowed, and if setMaxDate throws the dialog is not
            // shown.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 86400L);
            datePickerDialog.show();
        } catch (Exception e) {

        }

    }


    /**
     * 初始化RadioButton和时间
     */
    private void initRadioButtonAndTime() {
        // All three dates start at today; startDate and endDate are replaced as soon as
        // setTitleTabView runs.
        startDate = formatter.format(new Date());
        endDate = formatter.format(new Date());
        currentTime = formatter.format(new Date());
        date_textView.setText(startDate);
        radiobtn_today.setChecked(true);

    }

    /**
     * 设置柱状图样式
     */
    private void initBarChar() {
        // Configures the chart once; later updates only replace the data and the x-axis label
        // count and formatter.
        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);
        mBarChart.setNoDataText("");//没有数据时显示的文字
        mBarChart.setDrawGridBackground(false);//不绘制 chart 绘图区后面的背景矩形
        mBarChart.setTouchEnabled(true);//可点击
        mBarChart.setClickable(true);
        mBarChart.setDragEnabled(true);//可拖拽
        mBarChart.setScaleEnabled(true);// 可缩放
        mBarChart.setDrawBarShadow(false);//不绘制每个条后面的阴影
        // Kept in a field so the chart builders can swap the label count and formatter per tab.
        xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);
        // Granularity 1 keeps axis labels on whole slot indices, which the formatters cast to int.
        xAxis.setGranularity(1f);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setDrawGridLines(false);
        mBarChart.getAxisRight().setEnabled(false);//隐藏右侧y轴
        mBarChart.getLegend().setEnabled(false); //隐藏图例
        mBarChart.getAxisLeft().setDrawGridLines(false);
        mBarChart.getAxisLeft().setAxisMinimum(0);//设置最小值为0
        mBarChart.animateX(0);//从x轴进入的动画

    }

    /**
     * 获取当天数据
     */
    private void getDayStepCharData() {

        // Needs a non-empty anchor; an empty one sends nothing and leaves the chart as it was.
        if (currentTime.isEmpty())
            return;
        // Day requests use the same date for start and end, and unlike getCharData the response is
        // drawn without comparing it to the current tab.
        healthRequestModel.type = "sport";
        healthRequestModel.start_date = currentTime;
        healthRequestModel.end_date = currentTime;
        progressView.show();
        NetApi.HealthList(healthRequestModel, new JsonCallback<HealthReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // A network failure is reported by callback id through the progress view; chart
                // and list keep their previous contents.
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(HealthReturnModel response, int id) {
                // Code 1 counts as success; any other code shows the server's msg in the progress
                // view and leaves the chart unchanged.
                if (response.code == 1) {
                    progressView.hide();
                    showDayDate(response);
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * 获取时间段内数据
     */
    private void getCharData() {
        if (startDate.isEmpty() || endDate.isEmpty())
            return;
        healthRequestModel.type = "sport";
        healthRequestModel.start_date = startDate;
        healthRequestModel.end_date = endDate;
        // Tab and range are captured so the check in onResponse can compare them with the fields
        // at reply time: switching from week to month before the week reply arrives discards that
        // reply.
        final int requestPosition = position;
        final String requestStart = startDate;
        final String requestEnd = endDate;
        progressView.show();
        NetApi.HealthList(healthRequestModel, new JsonCallback<HealthReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(HealthReturnModel response, int id) {
                // A response for a tab or range that is no longer shown is dropped.
                if (requestPosition != position || !requestStart.equals(startDate)
                        || !requestEnd.equals(endDate))
                    return;
                if (response.code == 1) {
                    progressView.hide();
                    showMonthDate(response);
                } else {
                    progressView.failed(response.msg);
                }
            }
        });


    }

    /**
     * 设置tab视图
     *
     * @param position
     */
    public void setTitleTabView(int position) {

        // A value outside the three tabs changes nothing here but still falls through to
        // getCharData with the previous range.
        switch (position) {
            case TAB_TODAY:// 日
                this.position = TAB_TODAY;
                startDate = currentTime;
                endDate = currentTime;
                date_textView.setText(startDate);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                break;
            case TAB_WEEK:// 周
                this.position = TAB_WEEK;
                // Week bounds come from ToolsClass for the week containing currentTime and are
                // formatted back to yyyy-MM-dd for the request.
                startDate = formatter.format(ToolsClass.getFirstDayOfWeek(currentTime));
                endDate = formatter.format(ToolsClass.getLastDayOfWeek(currentTime));
                date_textView.setText(ToolsClass.getWeekTimeQuantumStr(startDate, endDate));
                week_TextView.setText(R.string.App_Week);
                dayCount = 7;
                break;
            case TAB_MONTH:// 月
                this.position = TAB_MONTH;
                startDate = formatter.format(ToolsClass.getFirstDayOfMonth(currentTime));
                endDate = formatter.format(ToolsClass.getLastDayOfMonth(currentTime));
                date_textView.setText(ToolsClass.getMonthStr(currentTime));
                week_TextView.setText(R.string.App_Month);
                // dayCount sizes the month chart, so it has to match the month of startDate and
                // endDate.
                dayCount = ToolsClass.getMonthDayCount(currentTime);
                break;
        }
        progressView.show();
        // Branches on the parameter rather than the field; for the three known tabs both hold the
        // same value.
        if (position == TAB_TODAY)
            getDayStepCharData();
        else
            getCharData();
    }

    /**
     * Moves currentTime one unit back for the tab in the field; the caller reloads afterwards.
     */
    private void back() throws ParseException {
        switch (position) {
            case TAB_TODAY:// 日
                currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                break;
            case TAB_WEEK:// 周
                // Week and month steps run Calendar on the parsed anchor; a parse error propagates
                // to the click handler.
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(calendar.DATE, -7);
                currentTime = formatter.format(calendar.getTime());
                break;
            case TAB_MONTH:// 月
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                // Calendar.add on MONTH clamps the day: a 31st moved back into a 30-day month
                // becomes the 30th, and the month range is then found from that date.
                calendar.add(calendar.MONTH, -1);
                currentTime = formatter.format(calendar.getTime());
                break;
        }

    }

    /**
     * Mirrors back() with the same units forward; the click handler applies the one-day limit
     * before calling it.
     */
    private void next() throws ParseException {

        switch (position) {
            case TAB_TODAY:// 日
                currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                break;
            case TAB_WEEK:// 周
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(calendar.DATE, 7);
                currentTime = formatter.format(calendar.getTime());
                break;
            case TAB_MONTH:// 月
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(calendar.MONTH, 1);
                currentTime = formatter.format(calendar.getTime());
                break;
        }
    }

    /**
     * 更新当天柱状图数据
     *
     * @param datas
     */

    private void showDayStepChart(List<HealthReturnModel.ItemsBean> datas) {

        // Rebuilds chart and list for one day as 24 hourly slots; all four buffers are cleared
        // first so no slot from an earlier range survives.
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        healthList.clear();

        //  所有时间默认为0
        for (int i = 0; i < 24; i++) {
            XY_Coordinate.add((float) 0);
        }
        //  X轴 0->23
        for (int i = 0; i < 24; i++) {
            xValues.add(String.valueOf(i));
        }

        // One label per hour, printed as the integer slot index 0 to 23.
        xAxis.setLabelCount(24);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        // X轴 0->23  Y轴 为步数  X,Y一一对应，如果这个时间没有数据则 Y默认为0
        for (int i = 0; i < datas.size(); i++) {
            // Each item's time is used directly as an hour index, so it must lie in 0..23 or set
            // throws; a repeated hour keeps the last item's step.
            XY_Coordinate.set(datas.get(i).time, (float) datas.get(i).step);
        }
        // 重新构造平面点集合
        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new BarEntry(i, XY_Coordinate.get(i)));
            HealthReturnModel.ItemsBean healthReturnModel = new HealthReturnModel.ItemsBean();
            // Only hours with a positive whole step count go to the list, labelled by hour: an
            // item with time 8 and step 1200 gives bar 8 of height 1200 and one row "8".
            if (XY_Coordinate.get(i).intValue() > 0) {
                healthReturnModel.step = XY_Coordinate.get(i).intValue();
                healthReturnModel.dateStr = xValues.get(i);
                healthList.add(healthReturnModel);
            }
        }

        // 刷新RecyclerView
        healthListAdapter.setNewData(healthList);


        // A single unlabelled data set in the primary colour, with per-bar values hidden.
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> iBarDataSet = new ArrayList<>();
        iBarDataSet.add(barDataSet);
        BarData data = new BarData(iBarDataSet);
        // 设置数据，并刷新
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    /**
     * 更新周月柱状图数据
     *
     * @param datas
     */
    private void showWeekMonthChart(List<HealthReturnModel.ItemsBean> datas) {
        // Rebuilds chart and list for the week or month in position, using dayCount from the last
        // setTitleTabView call.
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        healthList.clear();

        if (position == TAB_WEEK) {

            //  一周所有时间默认为0
            for (int i = 0; i < dayCount; i++) {
                XY_Coordinate.add((float) 0);
            }

            // Labels are added in Monday-to-Sunday order, so slot 0 is Monday.
            xValues.add(getResources().getString(R.string.App_tips_Monday_E));
            xValues.add(getResources().getString(R.string.App_tips_Thuesday_E));
            xValues.add(getResources().getString(R.string.App_tips_Wensday_E));
            xValues.add(getResources().getString(R.string.App_tips_Thursday_E));
            xValues.add(getResources().getString(R.string.App_tips_Friday_E));
            xValues.add(getResources().getString(R.string.App_tips_Saturday_E));
            xValues.add(getResources().getString(R.string.App_tips_Sunday_E));
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int position = (int) value;
                    // Indices past the seventh slot get no label.
                    if (position > 6)
                        return "";
                    return xValues.get(position);
                }
            });


            // X轴 0->周日  Y轴 为步数  X,Y一一对应，如果这个时间没有数据则 Y默认为0
            for (int i = 0; i < datas.size(); i++) {
                // Week items carry a 1-based day index: time 1 fills slot 0 (Monday) and time 7
                // slot 6; values outside 1..dayCount make set throw.
                XY_Coordinate.set(datas.get(i).time - 1, (float) datas.get(i).step);
            }
            // 重新构造平面点集合
            for (int i = 0; i < XY_Coordinate.size(); i++) {
                yValues.add(new BarEntry(i, XY_Coordinate.get(i)));
                HealthReturnModel.ItemsBean healthReturnModel = new HealthReturnModel.ItemsBean();

                if (XY_Coordinate.get(i).intValue() > 0) {
                    healthReturnModel.step = XY_Coordinate.get(i).intValue();
                    healthReturnModel.dateStr = xValues.get(i);
                    healthList.add(healthReturnModel);
                }
            }
            // 刷新RecyclerView
            healthListAdapter.setNewData(healthList);


        } else if (position == TAB_MONTH) {
            LogUtil.e("dayCount=" + dayCount);
            //  一月所有时间默认为0
            for (int i = 0; i < dayCount; i++) {
                XY_Coordinate.add((float) 0);
            }


            //  X轴 0->月末
            for (int i = 0; i < dayCount; i++) {
                xValues.add(String.valueOf(i));
            }

            // Fifteen labels are requested instead of one per day, so not every day gets a label.
            xAxis.setLabelCount(15);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Slots are 0-based but shown as day numbers, so slot 0 prints 1.
                    return String.valueOf((int) value + 1);
                }
            });


            // X轴 0->月末   Y轴 为步数  X,Y一一对应，如果这个时间没有数据则 Y默认为0
            for (int i = 0; i < datas.size(); i++) {
                // Month items also carry a 1-based day: time 15 fills slot 14.
                XY_Coordinate.set(datas.get(i).time - 1, (float) datas.get(i).step);
            }


            // 重新构造平面点集合
            for (int i = 0; i < XY_Coordinate.size(); i++) {
                yValues.add(new BarEntry(i, XY_Coordinate.get(i)));
                HealthReturnModel.ItemsBean healthReturnModel = new HealthReturnModel.ItemsBean();
                if (XY_Coordinate.get(i).intValue() > 0) {
                    healthReturnModel.step = XY_Coordinate.get(i).intValue();
                    // xValues holds 0-based slot indices, so one is added back: slot 14 is listed
                    // as day 15.
                    healthReturnModel.dateStr = (Integer.valueOf(xValues.get(i))+ 1)+"";
                    healthList.add(healthReturnModel);
                }
            }

            // 刷新RecyclerView
            healthListAdapter.setNewData(healthList);

        }

        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> iBarDataSet = new ArrayList<>();
        iBarDataSet.add(barDataSet);
        BarData data = new BarData(iBarDataSet);
        // 设置数据，并刷新
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    /**
     * 更新步数详情数据
     */
    private void showDetailData() {

        // Each text is cleared, then gets the raw total followed by its unit at half size in grey,
        // for example 5230 followed by the step unit.
        step_count_tv.setText("");
        step_count_tv.append(healthReturnModel.steps + "");
        step_count_tv.append(changTVsize(getResources().getString(R.string.App_StepUnit)));

        step_km_tv.setText("");
        step_km_tv.append(healthReturnModel.distances + "");
        step_km_tv.append(changTVsize(getResources().getString(R.string.App_DistanceUnit)));

        step_calories_tv.setText("");
        step_calories_tv.append(healthReturnModel.calories + "");
        step_calories_tv.append(changTVsize(getResources().getString(R.string.App_CalUnit)));

    }

    /**
     * Styles the whole string with two exclusive spans, so text appended after it does not take on
     * the grey half size.
     */
    private SpannableString changTVsize(String str) {
        SpannableString spString = new SpannableString(str);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Color_Gray_Shallow)),
                0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new RelativeSizeSpan(0.5f),
                0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    /**
     * Ignores the error's content and shows a fixed network-failure message.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }


    /**
     * Stores the response for showDetailData, then draws the hourly chart, or clears chart and
     * list when data is empty; the totals are shown in both cases.
     */
    public void showDayDate(HealthReturnModel healthReturnModel) {
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        this.healthReturnModel = healthReturnModel;
        List<HealthReturnModel.ItemsBean> datas = healthReturnModel.data;
        if (!datas.isEmpty()) {
            showDayStepChart(datas);
        } else { // 清空
            // An empty BarData clears the bars, and the list is emptied through the shared
            // healthList.
            mBarChart.setData(new BarData());
            mBarChart.invalidate();
            healthList.clear();
            healthListAdapter.setNewData(healthList);
        }

        showDetailData();
    }

    /**
     * Works like showDayDate for week and month replies, but also treats null data as empty.
     */
    public void showMonthDate(HealthReturnModel datas) {
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        healthReturnModel = datas;
        if (datas.data != null && datas.data.size() > 0)
            showWeekMonthChart(datas.data);
        else { // 清空
            mBarChart.setData(new BarData());
            mBarChart.invalidate();
            healthList.clear();
            healthListAdapter.setNewData(healthList);
        }

        showDetailData();
    }

    /**
     * Reloads the current tab for the same anchor date.
     */
    @Override
    public void onRefresh() {
        setTitleTabView(position);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }
}
