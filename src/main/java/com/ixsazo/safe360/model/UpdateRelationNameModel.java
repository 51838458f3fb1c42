/*
 * Request that sets RelationName for a user and a device; both ids start at -1, and the language
 * is read at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

public class UpdateRelationNameModel {

    /**
     * UserId : 0
     * DeviceId : 0
     * RelationName :          //要修改的名字
     * Token :
     * Language : zh-CN
     * AppId : 101
     */

    public int UserId = -1;
    public int DeviceId = -1;
    public String RelationName;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
}
