/*
 * One day's step, distance and calorie totals as strings, plus time-slot entries with numeric
 * values.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class HealthDayStepModel extends BaseModel
{

    public int State;    // = 0表示正确查询, = 1信息错误
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";

    /**
     * Items has no default, so it is null when the response leaves it out and must be checked
     * before looping.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Hour;              //小时段（st:24小时，hour:小时，   minute:15分钟，    d:天）
        public int Steps;                 //步数
        public float Distance;             //运动距离
        public float Cariello;             //运动大卡

    }


}
