package com.ixsazo.safe360.model;

/**
 * 将app中配置的信息，同步到设备中
 */
public class ConfigureSyncRequestModel {
    public int device_id = -1;
    /**
     * -1 upload, 0 download, 1 upload then restart, 2 download then restart.
     */
    public int  configure_sync = 0;// -1 上传 0下载 1上传重启 2下载重启


}
