/*
 * One geofence with its centre given as three string coordinate pairs, a distance defaulting to
 * 300, a type, an address and a status that starts true.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class GeoFenceModel implements Serializable {

    public int user_id = -1;
    public String name = "";
    /**
     * Coordinates are strings, so the "0" defaults need parsing before any math.
     */
    public String latitude = "0";
    public String longitude = "0";
    public String baidu_lat = "0";
    public String baidu_lng = "0";
    public String o_lat = "0";
    public String o_lng = "0";
    public int distance = 300;
    public int type = 3;
    public String address = "";
    public Boolean status = true;
    public int map_type = 2; // 经纬度类型	取值：0：谷歌坐标系 2：百度坐标系
    public int id = -1;

}
