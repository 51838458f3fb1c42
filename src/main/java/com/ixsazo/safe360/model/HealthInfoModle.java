package com.ixsazo.safe360.model;

public class HealthInfoModle extends BaseModel {

    public int step = 0;        //步数
    public float distances;    //运动距离
    public float calories;   //运动热量
    public int heart_rate = 0;//平均心率
    /**
     * Measurement times are Long, 0 when none was taken.
     */
    public Long heart_rate_time = 0L; // 最新心率时间
    public int systolic_pressure = 0; // 收缩压
    public int diastolic_pressure = 0;// 舒张压
    public Long blood_pressure_time = 0L;//最新血压测量时间
    public int oxygen = 0; //血氧
    public Long oxygen_time = 0L;//最新血氧测量时间
    public float temperature = 0; //体温
    public Long temperature_time = 0L; // 最新体温测量时间
    public int breathing = 0; //呼吸
    public Long breathing_time = 0L; //最新呼吸测量时间
    public int hrv = 0; //（心率变异性检测值）
    public Long hrv_time = 0L; //最新hrv测量时间
    public int cvrr; //（呼吸率变异性--心血管代偿功能卡片）
    public Long cvrr_time = 0L; // 最新cvrr测量时间
    public Long start_time = 0L;//睡眠开始时间
    public Long end_time = 0L; //睡眠结束时间
    public int light_sleep_count = 0; //浅睡次数
    /**
     * Sleep totals are in minutes.
     */
    public int light_sleep_total =0 ;//浅睡总时间(分钟)
    public int deep_sleep_count = 0;//深睡次数
    public int deep_sleep_total = 0;//深睡总时间(分钟)
    /**
     * data holds any raw payload as text.
     */
    public String data;


}
