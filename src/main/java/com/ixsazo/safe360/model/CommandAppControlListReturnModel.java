package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandAppControlListReturnModel implements Serializable {

    /**
     * 0 means the query succeeded.
     */
    public int State;
    public List<ItemsBean> Items = new ArrayList<>();

    public static class ItemsBean implements Serializable{

        //        # State             #        状态 ，=0表示成功
        //        # Id                #        APP对应的指令ID    用于设备指令交互
        //        # AppName           #        APP 名称
        //        # AppImg            #        APP图片 用于缩略图
        //        # AppImgDetails     #        APP详情图片
        //        # AppExplain        #        APP简介
        //        # AppDetails        #        APP详情
        //        # PacketSize        #        APP包大小
        //        #AppUrl             #         APP下载地址  注：url，一般用于跳出浏览器更新
        //        #															#          或者用于一些软件介绍类
        //		  #															#          参加文本相关数据-续 StateMsg
        //        #  AppInstalled     #状态（0、 在设备有，APP未安装    ；1、在设备有，APP已安装   2、未有应用）
		//		  #					#（注）升级提示信息以：“当前版本X.X.X，更新X.X.X”为标准格式
        public int Id;
        /**
         * Id is the command id used when talking to the device about this app.
         */
        public String AppName;
        public String AppImg;
        public String AppImgDetails;
        public String ImgUrl;
        public String AppExplain;
        public String AppDetails;
        public String PacketSize;
        /**
         * AppUrl is opened in a browser for an update or an app description.
         */
        public String AppUrl;
        /**
         * 0 on device but not installed, 1 installed, 2 not available.
         */
        public int AppInstalled;
    }
}
