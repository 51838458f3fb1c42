/*
 * Alert list response with a code, message and entries holding avatar, nickname, a string id, a
 * boxed date and an isDelete flag, in a list that starts empty.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 靜音訊息
 */
public class WarmingListModel extends BaseModel{

    public int code;
    public String msg;
    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean {

        public String avatar = "";
        public String notification_value = "";   //消除时间
        public String nickname = "";
        public String id = "";
        public Long date;
        public boolean isDelete = false;
    }
}
