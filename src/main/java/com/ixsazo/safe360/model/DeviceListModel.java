/*
 * Device list response whose Serializable items each hold a device's identity, last position,
 * online state, battery, model ids, feature settings and unread chat counts; SelectDeviceEvent
 * carries one such item to event listeners.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceListModel extends BaseModel implements Serializable {

    public int code;
    public String msg = "";
    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean implements Serializable {

        public int device_id = -1;
        public String imei = "";
        public String nickname = "";
        /**
         * Boxed Boolean, so a null written by a parser would throw when unboxed in a condition.
         */
        public Boolean online = false;
        public String avatar = "";
        public double latitude = 0.0;
        public double longitude = 0.0;
        public Long date = 0L;
        public int api_model_id = -1;
        public String factory_model = "";
        public int device_model_id = -1;
        public int type_id = -1;
        public int member_total;
        public boolean is_leader = false;
        public int battery = 0;
        public int configure_sync = 1;
        public int data_type = -1;//数据类型 (0: 不传输数据(无健康应用)  1: 传输定时数据 : 2 传输前台数据)
        public String app_function = "";  // 应用功能
        public String health_setting = "";// 健康设置项
        /**
         * Unread counts have no initialiser and start at the int default 0.
         */
        public int NewSingleChatCount;
        public int NewGroupChatCount;
        public int NewVoiceCount;
        public String device_mobile;
        public int sport_goal;
        public String imsi = "";
        public String iccid = "";
        public String soft_version = "";

    }

}
