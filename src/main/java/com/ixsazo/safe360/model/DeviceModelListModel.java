/*
 * One device model entry with id, accord_id and feature strings, plus two boolean flags that
 * default to false.
 */
package com.ixsazo.safe360.model;

public class DeviceModelListModel extends BaseModel {

    public String model_name = "";
    public int id = -1;
    public int accord_id;
    public String app_function = "";
    public String health_setting = "";
    public boolean isSelect = false;
    //代表账号下是否已经注册过该设备类型 ，如果注册过则用于将添加好友界面屏蔽掉
    public boolean is_bind = false;
}
