package com.ixsazo.safe360.model;

/**
 * 更新的model
 */

public class UpdateFileForReadModel {

    /**
     * UserId : 0
     * Type : 1                 1圖片 2錄音
     * FileId : 5948
     * Token :
     * AppId : 101
     * DeviceId : 904
     */

    public int UserId;
    public int Type;
    public int FileId;
    /**
     * Token defaults to "" and the ids to 0.
     */
    public String Token = "";
    public String AppId = "101";
    public int DeviceId;
}
