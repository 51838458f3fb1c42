/*
 * Shows one day of heart-rate or temperature readings, chosen by the "Mark" intent extra, as a
 * list, a filled line chart and max/min/average figures. The selected day lives in currentTime as
 * yyyy-MM-dd. The back and next arrows and the date picker each change it and then call
 * getCharData. That method requests the day's readings, and a successful reply goes to showDate,
 * which refills the shared list, redraws the chart and recomputes the figures.
 */
package com.ixsazo.safe360.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.HealthListAdapter;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the SpringView refresh listener; onRefresh reloads the selected day.
 */
public class HealthActivity extends XActivity implements SpringView.OnFreshListener {
    @BindView(R.id.testType)
    TextView testType;
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    private ImageView Back_Image, Next_Image;
    private TextView week_TextView, date_textView;
    public SpringView mySwipeRefreshLayout;
    private ProgressView progressView;
    private SharedPref globalVariablesp;
    private HealthListAdapter healthListAdapter;
    private HealthRequestModel healthRequestModel;
    /**
     * Defines the currentTime format; onRight2ItemClick splits on '-' and expects three numeric
     * parts, year first.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Empty until initDateTime runs, and getCharData does nothing while it is empty.
     */
    private String currentTime = "";// 结束日期
    private String mark;//HeartRate 心率 ， Temperature 体温
    private LineChart mLineChart;
    private TextView heartrate_max_tv, heartrate_min_tv, heartrate_ave_tv;
    /**
     * Chart buffers reused on every showChart call and cleared first: xValues holds one label per
     * reading, XY_Coordinate the matching heart rate or temperature, and yValues the chart entries
     * built from it at the same index.
     */
    private ArrayList<Entry> yValues = new ArrayList<>();
    private ArrayList<String> xValues = new ArrayList<>();
    private ArrayList<Float> XY_Coordinate = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in init, so showDate clears and refills it
     * rather than replacing it.
     */
    private ArrayList<HealthReturnModel.ItemsBean> healthList = new ArrayList<>();
    /**
     * Set in initBarChar; showChart installs a new label formatter on it for each load.
     */
    private XAxis xAxis;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("Title");
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        healthRequestModel = new HealthRequestModel();
        // Missing preferences give -1 for both ids.
        healthRequestModel.user_id = globalVariablesp.getInt("UserId", -1);
        healthRequestModel.device_model_id = globalVariablesp.getInt("DeviceModelID", -1);
        // mark is read here and used later by initBarChar, getCharData, showChart and
        // showHeartRateData.
        mark = getIntent().getStringExtra("Mark");
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true);
        healthListAdapter = new HealthListAdapter(R.layout.item_health_list_view, healthList, mark);
        FenceRecyclerView.setAdapter(healthListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Replaces the icon of the third menu item, so the toolbar menu must hold at least three
        // items.
        menu.getItem(2).setIcon(R.mipmap.app_date_solid);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Because currentTime is yyyy-MM-dd, the parts are year, one-based month and day;
        // DatePopupWindow converts the month to zero-based.
        String[] strArray = currentTime.split("-");
        int FirstDate_Year = Integer.parseInt(strArray[0]);
        int FirstDate_Month = Integer.parseInt(strArray[1]);
        int FirstDate_Day = Integer.parseInt(strArray[2]);
        DatePopupWindow(FirstDate_Year, FirstDate_Month, FirstDate_Day);
    }

    @Override
    public void initView() {
        testType.setText(getIntent().getStringExtra("Title"));
        mySwipeRefreshLayout = findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setListener(this);
        // The refresh gesture is turned off here; days change through the arrows and the date
        // picker.
        mySwipeRefreshLayout.setEnable(false);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));
        week_TextView = (TextView) findViewById(R.id.Week_TextView);
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image = (ImageView) findViewById(R.id.Next_Image);
        date_textView = (TextView) findViewById(R.id.Date_TextView);
        mLineChart = (LineChart) findViewById(R.id.chart);
        heartrate_max_tv = (TextView) findViewById(R.id.leftValueText);
        heartrate_min_tv = (TextView) findViewById(R.id.rightValueText);
        heartrate_ave_tv = (TextView) findViewById(R.id.middleValueText);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);
        // Order matters: currentTime must be set before getCharData, which returns early while it
        // is empty, and xAxis must exist before a reply reaches showChart.
        initDateTime();
        initBarChar();
        getCharData();
    }

    /**
     * Selects today in the device's default time zone; the weekday label keeps the Today text set
     * in initView.
     */
    public void initDateTime() {
        Date date = new java.util.Date();
        currentTime = formatter.format(date);
        date_textView.setText(currentTime);
    }


    private void getCharData() {
        if (currentTime.isEmpty() || currentTime.isEmpty()) {
            return;
        }
        // Maps Mark to the request type; any other mark leaves type as it was.
        if (mark.equals("HeartRate")) {
            healthRequestModel.type = "heart_rate";
        } else if (mark.equals("Temperature")) {
            healthRequestModel.type = "temperature";
        }
        // Start and end are the same day, so each request covers exactly one day.
        healthRequestModel.start_date = currentTime;
        healthRequestModel.end_date = currentTime;
        progressView.show();
        NetApi.HealthList(healthRequestModel, new JsonCallback<HealthReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(HealthReturnModel response, int id) {
                // Only code 1 counts as success; any other code shows the server message and
                // leaves list, chart and figures unchanged.
                if (response.code == 1) {
                    progressView.hide();
                    showDate(response);
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * 初始化图表
     */
    private void initBarChar() {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText(""); //当⼀个Chart没有数据的时候会显⽰这个
        mLineChart.setDrawGridBackground(false);
        mLineChart.setTouchEnabled(true);//设置是否可以触摸
        mLineChart.setClickable(true);//设置是否可以点击
        mLineChart.setDragEnabled(true);//是否可以拖拽
        mLineChart.setScaleEnabled(true);//是否可以缩放
        xAxis = mLineChart.getXAxis();//获取x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显⽰位置
        xAxis.setDrawGridLines(false);//是否显⽰X轴上的刻度竖线,默认是true
        xAxis.setTextColor(Color.BLACK);
        // Granularity 1 keeps x labels on whole indices, which the formatter in showChart maps to
        // readings.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        mLineChart.getAxisRight().setEnabled(false); //不显⽰右边Y轴
        mLineChart.getLegend().setEnabled(false); //不显⽰lable
        //其他设置是否显⽰网格线
        mLineChart.getAxisLeft().setDrawGridLines(false);
        mLineChart.getAxisLeft().setAxisMinimum(0f); //Y轴设置最⼩值
        if (mark.equals("HeartRate")) {
        } else if (mark.equals("Temperature")) {
        }
        mLineChart.animateX(0); //动态的显⽰在X轴上
    }

    /**
     * 展示数据
     *
     * @param mList 数据
     */
    private void showChart(final List<HealthReturnModel.ItemsBean> mList) {
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        int k = 0;
        // Walks the list from last to first, so the last reading sits at x = 0; with three
        // readings, item 2 becomes x 0 and item 0 becomes x 2.
        for (int j = mList.size() - 1; j >= 0; j--) {
            if (mark.equals("HeartRate")) {
                XY_Coordinate.add(k, (float) (mList.get(j).heart_rate));
            } else if (mark.equals("Temperature")) {
                XY_Coordinate.add(k, mList.get(j).temperature);
            }
            // The item's date is parsed as a long and turned into a label string by ToolsClass; a
            // non-numeric date throws NumberFormatException.
            xValues.add(k, ToolsClass.getStringToCal(Long.valueOf(mList.get(j).date)));
            k++;
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // value 是X轴上的坐标值
                int index = (int) value;
                // The chart may ask for positions outside the data, such as negative ones or past
                // the last reading after dragging; those get an empty label. Fractional values are
                // truncated by the cast, so 1.7 reads label 1.
                if (index < mList.size()) {
                    if (index < 0) {
                        return "";
                    } else { //这里Y轴和X轴上的数字是⼀⼀对应的，需要显⽰在X轴上的就直接使⽤
                        // Shows characters 11 to 15 of the label, so each label must be at least
                        // 16 characters long.
                        return String.valueOf(xValues.get(index).substring(11, 16));
                    }
                }
                return "";
            }
        });
        //赋值数据
        for (int m = 0; m < XY_Coordinate.size(); m++) {
            // Entry x is the loop index, matching the label index used by the formatter.
            yValues.add(new Entry(m, XY_Coordinate.get(m)));
        }

        // A single filled curve: no circle markers, no value text, zero line width and a
        // transparent highlight, so the red fill area carries the shape.
        LineDataSet lineDataSet70 = new LineDataSet(yValues, "");
        lineDataSet70.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet70.setDrawFilled(true);
        lineDataSet70.setFillColor(Color.RED);
        lineDataSet70.setFillAlpha(100);
        lineDataSet70.setDrawCircles(false);
        lineDataSet70.setCircleRadius(0.8f);
        lineDataSet70.setCircleHoleColor(Color.parseColor("#FE7902"));
        lineDataSet70.setCircleColor(Color.parseColor("#FE7902"));
        lineDataSet70.setDrawValues(false); //不显⽰每个点的值
        lineDataSet70.setLineWidth(0f);
        lineDataSet70.setColor(Color.parseColor("#FE7902"));
        lineDataSet70.setHighLightColor(Color.TRANSPARENT);


        //添加数据源
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet70);
        LineData lineData = new LineData(dataSets);
        // setData replaces the previous day's data and invalidate redraws the chart.
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }

    /**
     * Reads temperature in temperature mode and heart_rate otherwise. For an empty list, max, min
     * and average are all 0.
     */
    public void showHeartRateData(List<HealthReturnModel.ItemsBean> mList) {
        boolean isTemperature = "Temperature".equals(mark);
        float sum = 0;
        float max = 0, min = 0;
        int count = 0;
        // min takes the first value so it does not stay at the starting 0; max starts at 0 and
        // rises with each larger value.
        for (int i = 0; i < mList.size(); i++) {
            float value = isTemperature ? mList.get(i).temperature : mList.get(i).heart_rate;
            if (i == 0) {
                min = value;
            }
            sum += value;
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
            count++;
        }
        // The divisor stays 1 for an empty list to avoid dividing by zero; otherwise it equals the
        // number of items.
        int ave = 1;
        if (mList.size() != 0) {
            ave = count;
        }
        if (isTemperature) {
            heartrate_max_tv.setText(String.valueOf(max));
            heartrate_min_tv.setText(String.valueOf(min));
            // Two decimal places: sum 109.5 over 3 readings gives round(3650.0) = 3650, then 3650
            // / 100f = 36.5.
            heartrate_ave_tv.setText(String.valueOf(Math.round(sum / ave * 100) / 100f));
            return;
        }
        // Heart-rate max and min are shown as whole numbers by truncating the float.
        heartrate_max_tv.setText(String.valueOf((int) max));
        heartrate_min_tv.setText(String.valueOf((int) min));
        // For heart rate the average is rounded to hundredths and then integer-divided. For
        // example, sum 215 over 3 items gives 7167 / 100 = 71.
        heartrate_ave_tv.setText(String.valueOf(Math.round(sum / ave * 100) / 100));
    }

    public void DatePopupWindow(int year, int month, int day) {
        DatePickerDialog.OnDateSetListener textView_DateControl = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports a zero-based month, so one is added before zero-padding month
                // and day to two digits; month index 2 becomes "03" and day 7 becomes "07".
                int month1 = month + 1;
                String month_S = "" + month1, dayOfMonth_S = "" + dayOfMonth;
                if (month1 < 10) {
                    month_S = "0" + month1;
                }
                if (dayOfMonth < 10) {
                    dayOfMonth_S = "0" + dayOfMonth;
                }
                currentTime = year + "-" + month_S + "-" + dayOfMonth_S;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                getCharData();
            }
        };
        // DatePickerDialog expects a zero-based month
        DatePickerDialog textView_Date = new DatePickerDialog(context, textView_DateControl, year, month - 1, day);
        try {
            // The upper limit is the current time plus 86400 milliseconds. Any exception while
            // setting the limit or showing the dialog is swallowed, so no picker appears and
            // currentTime is unchanged.
            textView_Date.getDatePicker().setMaxDate(new Date().getTime() + 86400L);
            textView_Date.show();
        } catch (Exception ignored) {
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Back_Image:
                    // Steps back one day through ToolsClass and reloads; there is no lower limit.
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    try {
                        // When ToolsClass.DateCompare returns true for the next day against the
                        // current time, the click is ignored; if the comparison throws, the trace
                        // is printed and the day still advances.
                        if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime())) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
            }
        }
    };

    public void showDate(HealthReturnModel mModel) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        List<HealthReturnModel.ItemsBean> mList = mModel.data;
        healthList.clear();
        healthList.addAll(mModel.data);
        healthListAdapter.setNewData(healthList);
        //数据处理
        if (mList.size() != 0) {
            showChart(mList);
            showHeartRateData(mList);
        } else {
            progressView.failed(R.string.App_NoData);
            ArrayList<HealthReturnModel.ItemsBean> healthMasterModelArrayList1 = new ArrayList<>();
            mLineChart.setData(new LineData());
            mLineChart.invalidate();
            showHeartRateData(healthMasterModelArrayList1);
        }
    }

    @Override
    public void onRefresh() {
        getCharData();
    }

    @Override
    public void onLoadmore() {

    }


}
