/*
 * Shows one health metric for one day and marks the calendar days that have records. The "Mark"
 * intent extra picks the metric. getCharData reads that day's rows from the local store when
 * Constant.IsGetLocalData is set and falls back to NetApi.HealthList when that yields nothing;
 * both paths end in showDate, which fills the shared healthList, refreshes the adapter and has
 * showHeartRateData compute the current, minimum, average and maximum figures. Every day load and
 * every calendar month change also calls getHealthDetail to mark the month's days with records,
 * and all of it reads the viewed day from currentTime, a "yyyy-MM-dd" string.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briritia.bluetoothlibrary.model.BloodOxygenModel;
import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.RespirationRateModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.briritia.bluetoothlibrary.model.StepModel;
import com.briritia.bluetoothlibrary.model.TemperatureModel;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.HealthListAdapter;
import com.ixsazo.safe360.model.HealthDetailRequestModel;
import com.ixsazo.safe360.model.HealthDetailReturnModel;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as its own listener for the refresh container and for the calendar's month, selection and
 * intercept events; of these callbacks only onMonthChange and onRefresh do any work.
 */
public class HealthNewActivity extends XActivity implements SpringView.OnFreshListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener{
    /**
     * initDateTime uses this pattern to seed currentTime. The split on "-" in onRight2ItemClick
     * and the substring(0,7) in getCharData both depend on this exact layout.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    //健康选择查看时间
    @BindView(R.id.Back_Image)
    ImageView Back_Image;
    @BindView(R.id.Next_Image)
    ImageView Next_Image;
    @BindView(R.id.Date_TextView)
    TextView date_textView;
    @BindView(R.id.Week_TextView)
    TextView week_TextView;
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    @BindView(R.id.MyRefreshLayout)
    SpringView mySwipeRefreshLayout;
    /**
     * Shared preferences instance, set in init and also written by the ECG row tap.
     */
    private SharedPref sp;
    /**
     * init reads both IDs from preferences. When "IsShare" is true it uses the
     * "UserIdShare"/"DeviceModelIDShare" keys, otherwise "UserId"/"DeviceModelID", and a missing
     * key gives -1. Every local query and network request is scoped by them.
     */
    private Integer userID;
    private Integer modelID;
    /**
     * Metric key from the "Mark" extra, such as "HeartRate", "Step" or "Sleep". It chooses labels,
     * queries, request types and statistics, and equals is called on it everywhere, so init must
     * set it before initView or getCharData run.
     */
    private String mark;

    /**
     * Day being shown. initDateTime replaces this starting value with today, and after that only
     * the arrow buttons and the calendar's confirm button change it.
     */
    private String currentTime="2022-03-09";
    /**
     * These are set only by onMonthChange; they start at 0 until the calendar reports a month.
     */
    private int currentYear=0,currentMonth=0;
    private HealthListAdapter healthListAdapter;
    /**
     * Rows for the list. The same list object goes to the adapter, so the list view is updated by
     * clearing or refilling this list and then calling setNewData.
     */
    private ArrayList<HealthReturnModel.ItemsBean> healthList=new ArrayList<>();
    private HealthRequestModel healthRequestModel;
    /**
     * Current day's result: its data list holds the rows, and steps, distances, calories and the
     * sleep totals feed the header. getNetData replaces the whole object with a successful
     * response.
     */
    private HealthReturnModel healthReturnModel = new HealthReturnModel();
    @BindView(R.id.typeImage)
    ImageView typeImage;
    @BindView(R.id.unitText)
    TextView unitText;
    @BindView(R.id.selectDate)
    TextView selectDate;
    @BindView(R.id.currentText)
    TextView currentText;
    @BindView(R.id.normalText)
    SuperButton normalText;
    @BindView(R.id.leftText)
    TextView leftText;
    @BindView(R.id.middleText)
    TextView middleText;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cancelText)
    TextView cancelText;
    @BindView(R.id.confirmText)
    TextView confirmText;
    @BindView(R.id.calendarLinear)
    LinearLayout calendarLinear;
    @BindView(R.id.leftLinear)
    LinearLayout leftLinear;
    @BindView(R.id.middleLinear)
    LinearLayout middleLinear;
    @BindView(R.id.leftValueText)
    TextView leftValueText;
    @BindView(R.id.rightValueText)
    TextView rightValueText;
    @BindView(R.id.middleValueText)
    TextView middleValueText;
    /**
     * Progress overlay. getNetData shows it; showDate hides it, or a failed request turns it into
     * an error message.
     */
    private ProgressView progressView;

    /**
     * Month request reused by getHealthDetail. getCharData sets its type per metric, and only for
     * blood oxygen does that type differ from healthRequestModel's.
     */
    private HealthDetailRequestModel healthDetailRequestModel = new HealthDetailRequestModel();
    private HealthDetailReturnModel healthDetailReturnModel = new HealthDetailReturnModel();
    /**
     * Zero-pads the month, writes year and month into the panel header, then asks for the month's
     * marked days with a "yyyyMM" key. For example, year 2022 and month 3 give "03" and the key
     * "202203".
     */
    @Override
    public void onMonthChange(int year, int month) {
        this.currentYear=year;
        this.currentMonth=month;
        String currentTime="";
        if(month<10){
            currentTime="0"+month;
        }else {
            currentTime=""+month;
        }
        selectDate.setText(year+getString(R.string.App_Year)+"-"+currentTime+getString(R.string.App_Month));
        getHealthDetail(year+currentTime);
    }
    /**
     * Builds a calendar day that carries a scheme color and text, the form that setSchemeDate
     * takes for a marked day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * No presenter object is created for this screen.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Builds the progress view, picks the user and device IDs, reads Mark, and attaches a vertical
     * list backed by HealthListAdapter over healthList. It ends by setting currentTime to today,
     * so the first load in initData queries the current date.
     */
    @Override
    public void init() {
        progressView=new ProgressView(context);
        sp = SharedPref.getInstance(context);
        if(sp.getBoolean("IsShare",false)){
            userID = sp.getInt("UserIdShare", -1);
            modelID = sp.getInt("DeviceModelIDShare", -1);
        }else {
            userID = sp.getInt("UserId", -1);
            modelID = sp.getInt("DeviceModelID", -1);
        }
        healthRequestModel = new HealthRequestModel();
        mark = getIntent().getStringExtra("Mark");
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        FenceRecyclerView.setHasFixedSize(true);
        healthListAdapter = new HealthListAdapter(R.layout.item_health_list_view, healthList, mark);
        FenceRecyclerView.setAdapter(healthListAdapter);

        initDateTime();
    }

    /**
     * Sets the header icon, unit, labels and "--" placeholders for the current metric, and
     * registers the two day arrows. showHeartRateData calls it again when a day has no rows, which
     * puts the placeholders back and registers the arrows a second time.
     */
    @Override
    public void initView() {
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setEnable(false);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);

        //根据不同的数据显示不一样的东西
        if (mark.equals("HeartRate")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_heartrate);
            unitText.setText(R.string.App_HeartrateUnit);
            normalText.setText("心率--");
            leftText.setText("最小心率");
            middleText.setText("平均心率");
            rightText.setText("最大心率");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("Temperature")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_temperature);
            unitText.setText(R.string.App_TemperatureUnit);
            normalText.setText("体温--");
            leftText.setText("最小体温");
            middleText.setText("平均体温");
            rightText.setText("最大体温");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("BloodPressure")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_bloodpressure);
            unitText.setText(R.string.App_BPUnit);
            normalText.setText("血压--");
            leftText.setText("高压");
            middleText.setText("平均高低压");
            rightText.setText("低压");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("BloodOxygen")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_oxygen);
            unitText.setText("%");
            normalText.setText("血氧--");
            leftText.setText("最小血氧");
            middleText.setText("平均血氧");
            rightText.setText("最大血氧");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("RespirationRate")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_rr);
            unitText.setText(R.string.App_RespirationRateUnit);
            normalText.setText("呼吸率--");
            leftText.setText("最低");
            middleText.setText("平均呼吸率");
            rightText.setText("最高");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("HRV")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_hrv);
            unitText.setText(R.string.App_HRVUnit);
            normalText.setText("心电--");
            leftText.setText("最低");
            middleText.setText("平均心电");
            rightText.setText("最高");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
        } else if (mark.equals("Sleep")) {
            currentText.setText("--");
            typeImage.setImageResource(R.mipmap.health_detail_sleep);
            unitText.setText(R.string.App_Hour);
            normalText.setText("睡眠时间");
            rightText.setText("深睡次数");
            middleText.setText("浅睡次数");
            leftValueText.setText("--");
            rightValueText.setText("--");
            middleValueText.setText("--");
            // For sleep, only the middle and right columns stay visible, holding the light and
            // deep sleep counts that showHeartRateData fills in.
            leftLinear.setVisibility(View.GONE);
        }
        //步数 距离 卡路里
        if (mark.equals("Step")) {
            currentText.setText(healthReturnModel.steps+"");
            typeImage.setImageResource(R.mipmap.health_detail_step);
            unitText.setText(R.string.App_StepUnit);
            normalText.setText("步数统计");
            leftText.setText("公里数(公里)");
            rightText.setText("卡路里(千卡)");
            middleLinear.setVisibility(View.GONE);
            // Distance is scaled by 0.001 and formatted to two decimals to match the kilometre
            // label; a distances value of 3500 becomes 3.5 before formatting.
            leftValueText.setText(ToolsClass.formatDouble(2, healthReturnModel.distances*0.001)+"");
            // The int cast drops any fraction of the calories, so 123.9 shows as 123.
            rightValueText.setText((int) (healthReturnModel.calories)+"");

        }
    }

    /**
     * Connects list taps, the calendar's listeners and range, and the calendar panel's paging,
     * cancel and confirm buttons.
     */
    @Override
    protected void initListener() {
        healthListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only ECG rows open a detail screen. The tapped row is serialized with Gson both
                // into preferences under "HRVModel" and into the intent extra, together with its
                // device_id and a "Detail" mark.
                if (mark.equals("HRV")) {
                    sp.putString("HRVModel", new Gson().toJson(healthList.get(position)));
                    Router.newIntent(context)
                            .to(HealthHRVActivity.class)
                            .putString("Title", getString(R.string.HealthVC_ECG_Detail))
                            .putInt("Id", healthList.get(position).device_id)
                            .putString("HRVModel", new Gson().toJson(healthList.get(position)))
                            .putString("Mark", "Detail")
                            .launch();
                }
            }
        });

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        //年份添加到表距
        calendarView.setRange(2000, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // Posting the scroll defers it to the view's message queue, so it runs after the current
        // setup pass instead of during it.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                //滚动到当前
                calendarView.scrollToCurrent();
            }
        });
        // Pages the calendar back or forward by one month. The resulting month change reaches
        // onMonthChange, which updates the panel header and loads that month's marks.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; currentTime and the loaded data stay unchanged.
                calendarLinear.setVisibility(View.GONE);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a zero-padded "yyyy-MM-dd" string from the selected day; for example,
                // 2022, 3, 9 becomes "2022-03-09". That string becomes the viewed day, the date
                // and weekday labels are updated, the panel closes and the day reloads.
                String monthstr="";
                String daystr="";
                if (calendarView.getSelectedCalendar().getMonth()<10){
                    monthstr = "0"+calendarView.getSelectedCalendar().getMonth();
                }else {
                    monthstr = ""+calendarView.getSelectedCalendar().getMonth();
                }
                if (calendarView.getSelectedCalendar().getDay()<10){
                    daystr = "0"+calendarView.getSelectedCalendar().getDay();
                }else {
                    daystr = ""+calendarView.getSelectedCalendar().getDay();
                }
                currentTime=calendarView.getSelectedCalendar().getYear()+"-"+monthstr+"-"+daystr;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                calendarLinear.setVisibility(View.GONE);
                getCharData();
            }
        });



    }
    /**
     * Loads the first day, using the currentTime and mark values that init has set.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getCharData();
    }
    /**
     * The toolbar title is taken as given from the "Title" extra.
     */
    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("Title");
    }
    /**
     * Replaces the icon of the third menu item with the calendar icon, so the menu must hold at
     * least three items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.app_date_solid);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Opens the calendar panel on the viewed day. currentTime is split on "-" into year, month and
     * day for setSelectStartCalendar, so "2022-03-09" gives 2022, 3 and 9, and the header then
     * shows the selected year and zero-padded month.
     */
    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        calendarView.setSelectStartCalendar(Integer.valueOf(currentTime.split("-")[0]), Integer.valueOf(currentTime.split("-")[1]), Integer.valueOf(currentTime.split("-")[2]));
        String monthStr="";
        if (calendarView.getSelectedCalendar().getMonth()<10){
            monthStr="0"+calendarView.getSelectedCalendar().getMonth();
        }else {
            monthStr=""+calendarView.getSelectedCalendar().getMonth();
        }
        selectDate.setText(calendarView.getSelectedCalendar().getYear()+getString(R.string.App_Year)+"-"+monthStr+getString(R.string.App_Month));
        calendarLinear.setVisibility(View.VISIBLE);
    }

    /**
     * Shared handler for the previous-day and next-day arrows, chosen by view id. Both paths
     * update currentTime, the date and weekday labels, then reload.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Back_Image:
                    // Moves one day back through ToolsClass. This path does not check the range
                    // set on the calendar.
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    // Moving forward stops when ToolsClass.DateCompare returns true for the next
                    // day against ToolsClass.getCurrentTime(). If that comparison throws, the
                    // trace is printed and the step is still taken.
                    try {
                        if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime),
                                ToolsClass.getCurrentTime())) {
                            return;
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

    /**
     * Days outside the calendar's range produce no reaction.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Selecting a day does nothing by itself; the confirm button reads getSelectedCalendar when it
     * is tapped.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
    }

    /**
     * Returning false means no day is intercepted, which leaves onCalendarInterceptClick empty.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }

    /**
     * Sets currentTime and the date label to today in the formatter's pattern. The weekday label
     * keeps the "today" text that initView set.
     */
    public void initDateTime() {
        // 获取当前时间
        Date currentTime = new Date();
        // 格式化时间
        String dateStr = formatter.format(currentTime);
        this.currentTime = dateStr;
        date_textView.setText(dateStr);
    }

    /**
     * A refresh reloads the viewed day through the same path as the arrows.
     */
    @Override
    public void onRefresh() {

        getCharData();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Loads the viewed day's rows. For the current metric it sets both request types and, when
     * Constant.IsGetLocalData is set, reads local rows with the same start and end date. Each row
     * becomes an ItemsBean, with times passed through ToolsClass.getStringToUTC and getTimeToLong,
     * and the result goes to showDate. An empty local result, or local reading switched off, goes
     * to getNetData instead. After the branch it always requests the month's marks.
     */
    private void getCharData() {
        if (currentTime.isEmpty() || currentTime.isEmpty()) {
            return;
        }
        // Clears the previous rows first so local rows do not add onto them. After a network load,
        // this is the data list of the last response.
        healthReturnModel.data.clear();
        //        健康记录
        if (mark.equals("Step")) {
            healthRequestModel.type = "sport";
            healthDetailRequestModel.type = "sport";
            List<StepHistoryModel> stepHistoryModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                stepHistoryModels = GreenDaoManager.getInstance(context).GetStepsHistoryModel("", userID, modelID, currentTime, currentTime);
            }
            if (stepHistoryModels.size() > 0) {
                for (StepHistoryModel stepHistory : stepHistoryModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.step = stepHistory.step;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(stepHistory.endDateStr));
                    // Each step row keeps both ends of its interval: date comes from the end time
                    // and start_time from the start time.
                    entry.start_time=ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(stepHistory.startDateStr));
                    healthReturnModel.data.add(entry);
                }
                // The day's step totals come from a separate local record and are applied only
                // when its step count is above zero; otherwise the earlier totals stay. showDate
                // repeats this read.
                StepModel stepModel = GreenDaoManager.getInstance(context).GetSteps("", userID, modelID, currentTime);
                if (stepModel.step > 0) {
                    healthReturnModel.steps = stepModel.step;
                    healthReturnModel.distances = stepModel.distance;
                    healthReturnModel.calories = stepModel.calories;
                }
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        } else if (mark.equals("HeartRate")) {
            healthRequestModel.type = "heart_rate";
            healthDetailRequestModel.type = "heart_rate";
            List<HeartRateModel> heartRateModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                heartRateModels = GreenDaoManager.getInstance(context).GetHeartRateModel("", userID, modelID, currentTime, currentTime);
            }
            if (heartRateModels.size() > 0) {
                for (HeartRateModel heartRate : heartRateModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.heart_rate = heartRate.heartRate;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(heartRate.dateStr));
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        } else if (mark.equals("HRV")) {
            healthRequestModel.type = "ecg";
            healthDetailRequestModel.type = "ecg";
            List<HRVModel> hrvModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                hrvModels = GreenDaoManager.getInstance(context).GetHRVModel("", userID, modelID, currentTime, currentTime);
            }
            if (hrvModels.size() > 0) {
                // ECG rows copy every listed field, including the raw data, which a tap on the row
                // serializes for HealthHRVActivity.
                for (HRVModel hrvModel : hrvModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.heart_rate = hrvModel.heart_rate;
                    entry.hrv = hrvModel.hrv;
                    entry.hrv_load = hrvModel.hrv_load;
                    entry.systolic_pressure = hrvModel.systolic_pressure;
                    entry.diastolic_pressure = hrvModel.diastolic_pressure;
                    entry.pressure_load = hrvModel.pressure_load;
                    entry.body_load = hrvModel.body_load;
                    entry.heavy_load = hrvModel.heavy_load;
                    entry.atrial_fibrillation = hrvModel.atrial_fibrillation;
                    entry.type = hrvModel.type;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(hrvModel.date));
                    entry.data = hrvModel.data;
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        } else if (mark.equals("Temperature")) {
            healthRequestModel.type = "temperature";
            healthDetailRequestModel.type = "temperature";
            List<TemperatureModel> temperatureModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                temperatureModels = GreenDaoManager.getInstance(context).GetTemperatureModel("", userID, modelID, currentTime, currentTime);
            }
            if (temperatureModels.size() > 0) {
                for (TemperatureModel temperatureModel : temperatureModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.temperature = temperatureModel.temperature;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(temperatureModel.dateStr));
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        } else if (mark.equals("BloodPressure")) {
            healthRequestModel.type = "blood_pressure";
            healthDetailRequestModel.type = "blood_pressure";
            List<BloodPressureModel> bloodPressureModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                bloodPressureModels = GreenDaoManager.getInstance(context).GetBloodPressureModel("", userID, modelID, currentTime, currentTime);
            }
            if (bloodPressureModels.size() > 0) {
                for (BloodPressureModel bloodPressureModel : bloodPressureModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.diastolic_pressure = bloodPressureModel.diastolicPressure;
                    entry.systolic_pressure = bloodPressureModel.systolicPressure;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodPressureModel.dateStr));
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            }else{
                getNetData();
            }
        } else if (mark.equals("BloodOxygen")) {
            // Blood oxygen is the only metric whose list type ("oxygen") differs from its month
            // type ("blood_oxygen").
            healthRequestModel.type = "oxygen";
            healthDetailRequestModel.type = "blood_oxygen";
            List<BloodOxygenModel> bloodOxygenModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                bloodOxygenModels = GreenDaoManager.getInstance(context).GetBloodOxygenModel("", userID, modelID, currentTime, currentTime);
            }
            if (bloodOxygenModels.size() > 0) {
                for (BloodOxygenModel bloodOxygenModel : bloodOxygenModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.oxygen = bloodOxygenModel.bloodOxygen;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(bloodOxygenModel.dateStr));
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        } else if (mark.equals("RespirationRate")) {
            healthRequestModel.type = "breathing";
            healthDetailRequestModel.type = "breathing";
            List<RespirationRateModel> respirationRateModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                respirationRateModels = GreenDaoManager.getInstance(context).GetRespirationRateModel("", userID, modelID, currentTime, currentTime);
            }
            if (respirationRateModels.size() > 0) {
                for (RespirationRateModel respirationRateModel : respirationRateModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.breathing = respirationRateModel.respirationRate;
                    entry.date = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(respirationRateModel.dateStr));
                    healthReturnModel.data.add(entry);
                }
                showDate(healthReturnModel);
            } else {
                getNetData();
            }
        } else if (mark.equals("Sleep")) {
            healthRequestModel.type = "sleep";
            healthDetailRequestModel.type = "sleep";
            List<SleepModel> sleepModels = new ArrayList<>();
            if (Constant.IsGetLocalData) {
                sleepModels = GreenDaoManager.getInstance(context).GetSleepModel("", userID, modelID, currentTime, currentTime);
            }
            // Sleep rows are also summed into day totals on healthReturnModel. For example, light
            // totals of 120 and 90 with deep totals of 60 and 30 give 210 and 90.
            // showHeartRateData then shows (90 + 210) / 60.0 = 5 before formatting to one decimal.
            if (sleepModels.size() > 0) {
                int deep_sleep_count = 0;
                int light_sleep_count = 0;
                int light_sleep_total = 0;
                int deep_sleep_total = 0;
                for (SleepModel sleepModel : sleepModels) {
                    HealthReturnModel.ItemsBean entry = new HealthReturnModel.ItemsBean();
                    entry.start_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(sleepModel.startTime));
                    entry.end_time = ToolsClass.getTimeToLong(ToolsClass.getStringToUTC(sleepModel.endTime));
                    entry.light_sleep_total = sleepModel.lightSleepTotal;
                    entry.light_sleep_count = sleepModel.lightSleepCount;
                    light_sleep_count += sleepModel.lightSleepCount;
                    light_sleep_total += sleepModel.lightSleepTotal;
                    entry.deep_sleep_total = sleepModel.deepSleepTotal;
                    entry.deep_sleep_count = sleepModel.deepSleepCount;
                    deep_sleep_count += sleepModel.deepSleepCount;
                    deep_sleep_total += sleepModel.deepSleepTotal;
                    healthReturnModel.data.add(entry);
                }
                healthReturnModel.light_sleep_total = light_sleep_total;
                healthReturnModel.light_sleep_count = light_sleep_count;
                healthReturnModel.deep_sleep_total = deep_sleep_total;
                healthReturnModel.deep_sleep_count = deep_sleep_count;
                showDate(healthReturnModel);
            }else {
                getNetData();
            }
        }
        // The month key is the first seven characters with the dash removed: "2022-03-09" gives
        // "2022-03" and then "202203". This runs whether the day came from local rows or went to
        // the network.
        getHealthDetail(currentTime.substring(0,7).replace("-",""));
    }

    /**
     * Fetches which days of a "yyyyMM" month have records and marks them on the calendar. A failed
     * request does nothing, and a code other than 1 or null data leaves the calendar untouched.
     */
    public void getHealthDetail(String date){
        healthDetailRequestModel.user_id = userID;
        healthDetailRequestModel.device_model_id = modelID;
        healthDetailRequestModel.date = date;
        NetApi.HealthDataLists(healthDetailRequestModel, new JsonCallback<HealthDetailReturnModel>() {
            @Override
            public void onFail(Call call, Exception exception, int requestID) {

            }

            @Override
            public void onResponse(HealthDetailReturnModel response, int requestID) {
                if (response.code == 1) {
                    if (response.data != null) {
                        // Each day with isData set is added once, with the primary color and the
                        // same scheme text; days without it are not added.
                        Map<String, Calendar> map = new HashMap<>();
                        for (HealthDetailReturnModel.ItemsBean bean:response.data){
                            if (bean.isData){
                                // Only the day number comes from the response; year and month are
                                // those of the "yyyyMM" key asked for.
                                int year = Integer.parseInt(date.substring(0, 4));
                                int month = Integer.parseInt(date.substring(4, 6));
                                int day =bean.date;
                                String text = "假";
                                map.put(getSchemeCalendar(year, month, day, getColor(R.color.colorPrimary), text).toString(),
                                        getSchemeCalendar(year, month, day, getColor(R.color.colorPrimary), text));
                            }

                        }
                        calendarView.setSchemeDate(map);
                    }
                }
            }
        });

    }
    /**
     * Requests the viewed day, with start and end both set to currentTime, using the type
     * getCharData chose, and shows the progress view meanwhile. Code 1 replaces healthReturnModel
     * and continues through showDate. A failure or any other code shows the error, empties the
     * list and calls showHeartRateData, which restores the placeholders on an empty list.
     */
    public void getNetData() {
        healthRequestModel.user_id = userID;
        healthRequestModel.device_model_id = modelID;
        healthRequestModel.start_date = currentTime;
        healthRequestModel.end_date = currentTime;
        progressView.show();
        //历史记录
        NetApi.HealthList(healthRequestModel, new JsonCallback<HealthReturnModel>() {
            @Override
            public void onFail(Call call, Exception exception, int requestID) {
                progressView.failedNetError(requestID);
                healthList.clear();
                healthListAdapter.setNewData(healthList);
                showHeartRateData();
            }
            @Override
            public void onResponse(HealthReturnModel response, int requestID) {
                if (response.code == 1) {
                    healthReturnModel = response;
                    progressView.hide();
                    showDate(healthReturnModel);
                } else {
                    progressView.failed(response.msg);
                    healthList.clear();
                    healthListAdapter.setNewData(healthList);
                    showHeartRateData();
                }

            }
        });

    }

    /**
     * Fills the header and the bottom statistics from healthList. The current value is the first
     * row's reading, so it depends on row order. min is seeded from that first row and max starts
     * at 0, then a single pass sums for the average and updates the extremes.
     */
    public void showHeartRateData() {
        // aveH: systolic sum, maxH/minH: systolic extremes (blood pressure only)
        float max = 0, min = 0, ave = 0, aveH = 0, count = 0, maxH = 0, minH = 0;
        if (healthList.size() > 0) {
            if (mark.equals("HeartRate")) {
                currentText.setText(healthList.get(0).heart_rate + "");
                normalText.setText("心率记录");

            } else if (mark.equals("HRV")) {
                currentText.setText(healthList.get(0).hrv + "");
                normalText.setText("心电记录");
            } else if (mark.equals("Temperature")) {
                currentText.setText(healthList.get(0).temperature + "");
                normalText.setText("体温记录");
            } else if (mark.equals("Step")) {
                currentText.setText(healthReturnModel.steps + "");
            } else if (mark.equals("BloodPressure")) {
                currentText.setText(healthList.get(0).systolic_pressure + "/" + healthList.get(0).diastolic_pressure);
                normalText.setText("血压记录");
            } else if (mark.equals("BloodOxygen")) {
                currentText.setText(healthList.get(0).oxygen + "");
                normalText.setText("血氧记录");
            } else if (mark.equals("RespirationRate")) {
                currentText.setText(healthList.get(0).breathing + "");
                normalText.setText("呼吸率记录");
            } else if (mark.equals("Sleep")) {
                currentText.setText(ToolsClass.formatDouble(1, (healthReturnModel.deep_sleep_total + healthReturnModel.light_sleep_total) / 60.0) + "");
            }
            // Example for heart rate with rows 70, 65 and 80: min is seeded at 70 and drops to 65,
            // max ends at 80, and ave sums to 215 with count 3.
            for (int i = 0; i < healthList.size(); i++) {
                if (i == 0) {
                    if (mark.equals("HeartRate")) {
                        min = healthList.get(0).heart_rate;
                    } else if (mark.equals("HRV")) {
                        min = healthList.get(0).hrv;
                    } else if (mark.equals("Temperature")) {
                        min = healthList.get(0).temperature;
                    } else if (mark.equals("BloodOxygen")) {
                        min = healthList.get(0).oxygen;
                    } else if (mark.equals("RespirationRate")) {
                        min = healthList.get(0).breathing;
                    } else if (mark.equals("BloodPressure")) {
                        min = healthList.get(0).diastolic_pressure;
                        minH = healthList.get(0).systolic_pressure;
                    }

                }
                if (mark.equals("HeartRate")) {
                    ave = ave + healthList.get(i).heart_rate;
                } else if (mark.equals("HRV")) {
                    ave = ave + healthList.get(i).hrv;
                } else if (mark.equals("Temperature")) {
                    ave = ave + healthList.get(i).temperature;
                } else if (mark.equals("BloodOxygen")) {
                    ave = ave + healthList.get(i).oxygen;
                } else if (mark.equals("RespirationRate")) {
                    ave = ave + healthList.get(i).breathing;
                } else if (mark.equals("BloodPressure")) {
                    ave = ave + healthList.get(i).diastolic_pressure;
                    aveH = aveH + healthList.get(i).systolic_pressure;
                }

                if (mark.equals("HeartRate")) {
                    if (healthList.get(i).heart_rate > max)
                        max = healthList.get(i).heart_rate;
                } else if (mark.equals("HRV")) {
                    if (healthList.get(i).hrv > max)
                        max = healthList.get(i).hrv;
                } else if (mark.equals("Temperature")) {
                    if (healthList.get(i).temperature > max)
                        max = healthList.get(i).temperature;
                } else if (mark.equals("BloodOxygen")) {
                    if (healthList.get(i).oxygen > max)
                        max = healthList.get(i).oxygen;
                } else if (mark.equals("RespirationRate")) {
                    if (healthList.get(i).breathing > max)
                        max = healthList.get(i).breathing;
                } else if (mark.equals("BloodPressure")) {
                    if (healthList.get(i).diastolic_pressure > max)
                        max = healthList.get(i).diastolic_pressure;
                    if (healthList.get(i).systolic_pressure > maxH)
                        maxH = healthList.get(i).systolic_pressure;
                }


                if (mark.equals("HeartRate")) {
                    if (healthList.get(i).heart_rate < min)
                        min = healthList.get(i).heart_rate;
                } else if (mark.equals("HRV")) {
                    if (healthList.get(i).hrv < min)
                        min = healthList.get(i).hrv;
                } else if (mark.equals("Temperature")) {
                    if (healthList.get(i).temperature < min)
                        min = healthList.get(i).temperature;
                } else if (mark.equals("BloodOxygen")) {
                    if (healthList.get(i).oxygen < min)
                        min = healthList.get(i).oxygen;
                } else if (mark.equals("RespirationRate")) {
                    if (healthList.get(i).breathing < min)
                        min = healthList.get(i).breathing;
                } else if (mark.equals("BloodPressure")) {
                    if (healthList.get(i).diastolic_pressure < min)
                        min = healthList.get(i).diastolic_pressure;
                    if (healthList.get(i).systolic_pressure < minH)
                        minH = healthList.get(i).systolic_pressure;
                }

                // count goes up once per row, so after the loop it equals the list size.
                count = count + 1;

            }
            //底部数值
            if (healthList.size() == 0) {
                count = 1;
            }
            // Blood pressure puts the highest systolic value on the left and the lowest diastolic
            // value on the right, matching the labels from initView. The middle shows the systolic
            // average, then the diastolic average.
            if (mark.equals("BloodPressure")) {
                leftValueText.setText(String.valueOf((int) (maxH)));
                rightValueText.setText((String.valueOf((int) (min))));
                // Math.round on a float returns an int, so dividing by 100 is integer division and
                // the average shows as a whole number. A sum of 215 over 3 rows gives 7166.67,
                // which rounds to 7167 and then becomes 71.
                middleValueText.setText(String.valueOf(Math.round(aveH / count * 100) / 100) + "/" + String.valueOf(Math.round(ave / count * 100) / 100));

            } else if (mark.equals("Step")) {
                leftValueText.setText(ToolsClass.formatDouble(2, healthReturnModel.distances*0.001) + "");
                rightValueText.setText((int) (healthReturnModel.calories) + "");

            } else if (mark.equals("Sleep")) {
                // The left column is hidden for sleep. The right and middle columns show the deep
                // and light counts that getCharData summed, or that the response supplied.
                leftValueText.setText("高");
                rightValueText.setText(healthReturnModel.deep_sleep_count+ "");
                middleValueText.setText(healthReturnModel.light_sleep_count+ "");
            } else if (mark.equals("Temperature")) {
                // Temperature keeps one decimal for minimum, maximum and average through
                // formatDouble, unlike the whole numbers in the branch below.
                leftValueText.setText(ToolsClass.formatDouble(1, (min)) + "");
                rightValueText.setText(ToolsClass.formatDouble(1, (max)) + "");
                middleValueText.setText(ToolsClass.formatDouble(1, (ave / count)) + "");
            } else {
                leftValueText.setText(String.valueOf((int) (min)));
                rightValueText.setText(String.valueOf((int) (max)));
                middleValueText.setText(String.valueOf(Math.round(ave / count * 100) / 100));
            }
        }else {
            // With no rows, initView resets icon, labels and placeholders for the metric; for
            // steps it shows whatever totals healthReturnModel still holds.
            initView();
        }
    }

    /**
     * Common end of local and network loads. It stops the progress and refresh indicators, copies
     * data.data into healthList, hands the list to the adapter and recomputes the header.
     */
    public void showDate(HealthReturnModel data) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        healthList.clear();
        healthList.addAll(data.data);
        //判断如果是步数数据
        if (mark.equals("Step")&& Constant.IsGetLocalData) {
            StepModel stepModel = GreenDaoManager.getInstance(context).GetSteps("", userID, modelID, currentTime);
            if (stepModel.step > 0) {
                healthReturnModel.steps = stepModel.step;
                healthReturnModel.distances = stepModel.distance;
                healthReturnModel.calories = stepModel.calories;
            }
        }
        healthListAdapter.setNewData(healthList);
        //显示上面的数值
        showHeartRateData();
    }

    /**
     * Layout inflated for this screen, holding every view bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_new;
    }



}
