/*
 * Share-list page request; device_id starts at -1 and limit is uncapped.
 */
package com.ixsazo.safe360.model;

//分享列表
public class ShareListRequestModel {
    public int device_id = -1 ;
    public int page = 1;
    public int limit =  Integer.MAX_VALUE;
}
