package com.ixsazo.safe360.model;

import java.io.Serializable;

public class AlarmWatchesModel implements Serializable {

    public String Name = "";
    public String Time = "";
    public int Type = 0;//时钟类型——0:普通 1:吃药 2:会议 3:运动
    /**
     * Each digit 1 to 7 is an active weekday, so "1234567" means every day.
     */
    public String Weeks = "1234567";    //闹钟起效日：1-7，以字符串画式表现，"2357",指星期二，三，五，七有效(默认每天)
    public int IsEnable = 1;  //时钟状态，0 = 停用，1=启用【默认】
    public int BellType = 0;  // 提醒模式    1:音乐  0:震动
    /**
     * UI selection state, serialized along with the alarm fields.
     */
    public Boolean isCheck = false;


}
