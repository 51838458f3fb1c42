package com.ixsazo.safe360.model;

//获取 发送 数据
//静音列表
public class WarmingListRequestModel {
        public int user_id;
        public int page = 1;
        /**
         * Asks for the first page, 20 items per page.
         */
        public int limit = 20;
        public String app_id = "101";
}
