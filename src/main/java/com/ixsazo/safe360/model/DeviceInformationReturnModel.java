package com.ixsazo.safe360.model;

import java.io.Serializable;

public class DeviceInformationReturnModel extends BaseModel implements Serializable {


    /**
     * msg :
     * data : {"device_id":51
     * ,"nickname":"cr"
     * ,"imei":"1234567890"
     * ,"role":"leader"
     * ,"gender":""
     * ,"birthday":"2003-08-29"
     * ,"weight":"35"
     * ,"height":""
     * ,"device_mobile":""
     * }
     * code : 200
     */

    public String msg;
    /**
     * Preset so data is never null when read before a response fills it.
     */
    public DeviceInformationModel data = new DeviceInformationModel();
    /**
     * -1 until the server sets a code.
     */
    public int code = -1;


}
