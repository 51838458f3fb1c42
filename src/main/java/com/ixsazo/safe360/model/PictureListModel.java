/*
 * Media list response nested two levels deep: date groups, each holding file entries with serial
 * number, name, creation time, id and Url, all under one FileUrl.
 */
package com.ixsazo.safe360.model;

import java.util.List;

//圖片
public class PictureListModel extends BaseModel {

    public String FileUrl;
    public String Message;
    public int State;
    public List<ItemsBeanX> Items;

    public static class ItemsBeanX {

        public String Date;
        public List<ItemsBean> Items;

        public static class ItemsBean {

            public String SerialNumber;
            public String FileName;
            public String Created;
            public int FileId;
            public String Url;
        }
    }
}
