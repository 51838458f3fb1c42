package com.ixsazo.safe360.model;

public class TrackingReturnModel extends BaseModel{

    /**
     * code : 200
     * msg : string
     * data : {"device_id":0,"imei":"string","nickname":"string","online":true,"avatar":"string","latitude":0,"longitude":0,"date":0,"location_type":0,"battery":0,"Signal": 0,"Satellite": 0    //卫星颗数 ,"DeviceParams":VD_0000000000000_0_0_0_0_0_19_1_ //变声V/S/D
     */

    public int code;
    public String msg;
    /**
     * data starts as a fresh ItemsBean, so its defaults apply when the payload omits it.
     */
    public ItemsBean data = new ItemsBean();

    public static class ItemsBean {
        /**
         * device_id : 0
         * imei : string
         * nickname : string
         * online : true
         * avatar : string
         * latitude : 0
         * longitude : 0
         * date : 0
         * location_type : 0
         * battery : 0
         */

        public int device_id = -1;
        public String imei = "";
        public String nickname = "";
        /**
         * online is a boxed Boolean that starts false.
         */
        public Boolean online = false;
        public String avatar = "";
        /**
         * There are three coordinate pairs (latitude/longitude, baidu_*, o_*), all strings
         * defaulting to "0".
         */
        public String latitude = "0";
        public String longitude = "0";
        public String baidu_lat = "0";
        public String baidu_lng = "0";

        public String o_lat = "0";
        public String o_lng = "0";
        public Long date = 0L;
        /**
         * location_type defaults to 0.
         */
        public int location_type = 0;   //定位方式 0GPS  1 LBS 2 WIFI 4 主動   5从服务器返回(多人追踪)
        public int battery = 0;

        /**
         * Signal and Satellite default to 0. DeviceParams stays null when absent.
         */
        public int Signal;
        public int Satellite;
        public String DeviceParams;
    }
}
