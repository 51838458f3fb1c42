/*
 * Shows one day of blood-pressure readings for the stored user and device, both as a list and as a
 * stacked bar chart. initView wires the views, sets currentTime to today, configures the chart and
 * calls getCharData. The back and next arrows and the date picker change currentTime and call
 * getCharData again. A successful reply goes to showDate, which fills healthList (shared by the
 * adapter and the x-axis formatter) and passes the readings to showChart, which rebuilds xValues
 * and the bar entries. getCharData relies on healthRequestModel and progressView, which init
 * creates.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class HealthBloodPressureActivity extends XActivity implements SpringView.OnFreshListener {
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    public SpringView mySwipeRefreshLayout;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The selected day in the formatter's yyyy-MM-dd form; it stays empty until initDateTime runs.
     * onRight2ItemClick splits it on '-', so it must always keep three numeric parts.
     */
    private String currentTime = "";
    private BarChart barChart;

    private HealthListAdapter healthListAdapter;
    /**
     * One HH:mm-style label per bar, filled in the same loop and order as the bar entries in
     * showChart, so label index i belongs to bar x = i.
     */
    private ArrayList<String> xValues = new ArrayList<>();
    /**
     * This one list instance is given to the adapter at construction and again by setNewData. The
     * x-axis formatter also reads its size to bound label lookups.
     */
    private List<HealthReturnModel.ItemsBean> healthList = new ArrayList<>();
    private SharedPref globalVariablesp;
    private HealthRequestModel healthRequestModel;
    private ProgressView progressView;
    private ImageView Back_Image, Next_Image;
    private TextView date_textView, week_TextView;
    /**
     * Back always moves one day earlier. Next moves one day later unless that would pass the
     * current day; both redraw the date and weekday and reload.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Back_Image:
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    try {
                        new ToolsClass();
                        String dayAfter = ToolsClass.getSpecifiedDayAfter(currentTime);
                        new ToolsClass();
                        // When DateCompare reports true for the following day against the current
                        // time, the click does nothing. If the check throws, the trace is printed
                        // and the move still happens.
                        if (ToolsClass.DateCompare(dayAfter, ToolsClass.getCurrentTime()))
                            return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The following day is computed again here because dayAfter only exists inside
                    // the try block.
                    currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        healthRequestModel = new HealthRequestModel();
        // -1 is the fallback when nothing is stored; the request is still sent with it.
        healthRequestModel.user_id = globalVariablesp.getInt("UserId", -1);
        healthRequestModel.device_model_id = globalVariablesp.getInt("DeviceModelID", -1);
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_BloodPressure);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.app_date_solid);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The parts are year, month and day in that order, as produced by formatter or by
        // onDateSet.
        String[] textArr = currentTime.split("-");
        // DatePickerDialog expects a zero-based month
        DatePopupWindow(Integer.parseInt(textArr[0]), Integer.parseInt(textArr[1]) - 1, Integer.parseInt(textArr[2]));
    }

    @Override
    protected void initView() {
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true); //item高度设置固定，性能提升
        // The adapter receives the "Mark" extra from the launching intent; getStringExtra gives
        // null when the extra is absent.
        healthListAdapter = new HealthListAdapter(R.layout.item_health_list_view, healthList, getIntent().getStringExtra("Mark"));
        FenceRecyclerView.setAdapter(healthListAdapter);
        mySwipeRefreshLayout = findViewById(R.id.MyRefreshLayout);
        // Pulling to refresh is switched off, yet showDate still calls onFinishFreshAndLoad after
        // each load.
        mySwipeRefreshLayout.setEnable(false);
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));

        week_TextView = findViewById(R.id.Week_TextView);
        // Starts as the "today" text. The arrow clicks replace it with the weekday of the new day,
        // but picking a date in the dialog leaves it unchanged.
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image = findViewById(R.id.Back_Image);
        Next_Image = findViewById(R.id.Next_Image);
        date_textView = findViewById(R.id.Date_TextView);
        barChart = findViewById(R.id.chart);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);
        // Must come before getCharData, because with an empty currentTime getCharData returns
        // without sending anything.
        initDateTime();
        //设置柱状图各属性
        initBarChar();
        getCharData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_blood_pressure;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    public void initDateTime() {
        Date currentDate = new Date();
        currentTime = formatter.format(currentDate);
        date_textView.setText(currentTime);
    }

    /**
     * Requests readings for currentTime only. Success (code 1) hides the progress view and renders
     * them; any other code or a network failure turns the progress view into an error message.
     */
    private void getCharData() {
        // Nothing is requested until a day has been set.
        if (currentTime.isEmpty() || currentTime.isEmpty())
            return;
        healthRequestModel.type = "blood_pressure";
        healthRequestModel.start_date = currentTime;
        // Start and end are the same day, so the reply covers that single date.
        healthRequestModel.end_date = currentTime;
        progressView.show();
        NetApi.HealthList(healthRequestModel, new JsonCallback<HealthReturnModel>() {
            @Override
            public void onResponse(HealthReturnModel response, int id) {
                if (response.code == 1) {
                    progressView.hide();
                    showDate(response);
                } else
                    progressView.failed(response.msg);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }
        });
    }

    private void initBarChar() {
        barChart.setNoDataText("");
        barChart.getDescription().setEnabled(false); //不设置描述
        barChart.setMaxVisibleValueCount(40);  //设置最多能绘制多少个数据，超过部分不会绘制数值
        barChart.setPinchZoom(false); //是否开启捏合缩放
        barChart.setDrawGridBackground(false);//绘制使用绘制背景的矩形对象
        barChart.setDrawBarShadow(false);//绘制柱条时，在下面绘制一个柱条阴影
        barChart.setDrawValueAboveBar(false);//数值是否画在柱的上面
        barChart.setHighlightFullBarEnabled(false);//是否允许将高亮显示的整个条形堆栈
        //设置左侧y轴数据范围显示
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // The axis starts at 0, so every stacked bar begins at the baseline.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false); //不绘制y轴右侧数据
        //设置x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Maps a bar's x position to its time label. For example, with 3 readings x = 0, 1 and 2
        // get labels, while x = 3 or a negative x gives an empty string.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int valueInt = (int) value;
                if (valueInt < healthList.size() && valueInt >= 0)
                    return xValues.get((int) value); //设置标签
                else
                    return "";
            }
        });
        //标签图中分别对应的数据
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setFormToTextSpace(4f);
        legend.setXEntrySpace(6f);
        legend.setEnabled(false);
    }

    /**
     * An empty list returns at once and leaves whatever the chart already shows.
     */
    private void showChart(List<HealthReturnModel.ItemsBean> collectDataModelList) {
        if (collectDataModelList.size() == 0)
            return;
        xValues.clear();
        ArrayList<BarEntry> values = new ArrayList<>();
        // Reverses the caller's list in place. showDate copied the elements into healthList
        // beforehand, so the list view keeps the server's order while the chart uses the reversed
        // order.
        Collections.reverse(collectDataModelList);
        for (int i = 0; i < collectDataModelList.size(); i++) {
            // date is parsed as a long and formatted by getStringToCal. Characters 11 to 15 become
            // the label, so the formatted string needs at least 16 characters.
            xValues.add(ToolsClass.getStringToCal(Long.valueOf(collectDataModelList.get(i).date)).substring(11, 16));
            // Each bar has two stacked segments: diastolic at the bottom and systolic minus
            // diastolic on top, so the bar's top equals systolic. For example, 120/80 gives
            // segments 80 and 40, which reach 120.
            values.add(new BarEntry(i, new float[]{collectDataModelList.get(i).diastolic_pressure, (float) collectDataModelList.get(i).systolic_pressure - collectDataModelList.get(i).diastolic_pressure}));
        }
        // After the first load the existing data set is reused: its values are replaced and both
        // the data and the chart are notified so the axes recompute.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            // The colours apply to the stack segments in order: the first to the diastolic
            // segment, the second to the difference above it.
            set1.setColors(new int[]{getResources().getColor(R.color.color_shrink), getResources().getColor(R.color.color_diastolic)});
            set1.setStackLabels(new String[]{"", ""});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextColor(Color.WHITE);
            barChart.setData(data);
        }
        // The chart is redrawn after either branch so the new or updated entries appear.
        barChart.setFitBars(true);
        barChart.invalidate();
    }

    /**
     * Opens a date picker at the given year, zero-based month and day. The chosen date is written
     * back as zero-padded yyyy-MM-dd, so later splits and requests see the same format.
     */
    public void DatePopupWindow(int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year1, int month1, int dayOfMonth) {
                String monthStr, dayStr;
                // The picker reports a zero-based month. For example, month1 = 2 with dayOfMonth =
                // 5 becomes "03" and "05".
                if (month1 + 1 < 10) monthStr = "0" + (month1 + 1);
                else monthStr = (month1 + 1) + "";
                if (dayOfMonth < 10) dayStr = "0" + dayOfMonth;
                else dayStr = dayOfMonth + "";
                date_textView.setText(year1 + "-" + monthStr + "-" + dayStr);
                currentTime = year1 + "-" + monthStr + "-" + dayStr;
                getCharData();
            }
        }, year, month, day);
        try {
            // Later days are capped near the current time. Any exception from setting the cap or
            // showing the dialog is swallowed, and no dialog appears in that case.
            dialog.getDatePicker().setMaxDate(new Date().getTime() + 24 * 3600);
            dialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Hides the progress view, ends any refresh and replaces healthList with the reply's readings,
     * then either draws the chart or shows the no-data state.
     */
    public void showDate(HealthReturnModel model) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        List<HealthReturnModel.ItemsBean> model1 = model.data;
        healthList.clear();
        healthList.addAll(model.data);
        healthListAdapter.setNewData(healthList);
        if (model.data.size() != 0) {
            showChart(model1);
        } else {
            progressView.failed(R.string.App_NoData);
            // An empty BarData clears the previous day's bars. healthList is now empty, so the
            // x-axis formatter returns empty labels even though xValues still holds old entries.
            barChart.setData(new BarData());
            barChart.invalidate();
        }
    }

    public void showError(NetError error) {
        // The same generic network message is shown whatever the error contains.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    @Override
    public void onRefresh() {
        getCharData();
    }

    @Override
    public void onLoadmore() {

    }
}
