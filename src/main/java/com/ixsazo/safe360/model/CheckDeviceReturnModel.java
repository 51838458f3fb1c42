/*
 * Device check response holding code, msg and a pre-built data item.
 */
package com.ixsazo.safe360.model;

public class CheckDeviceReturnModel extends BaseModel {

    /**
     * code : 200
     * msg :
     * data : {"device_type":3,"id":6
     * }
     */

    public int code;
    public String msg;
    public ItemBean data = new ItemBean();

    /**
     * Ids default to -1, marking values the response did not supply.
     */
    public static class ItemBean {
        /**
         * device_type : 3
         * id : 6
         */

        public int device_type = -1;
        public int id =  -1;
        public int device_model_id = -1;
    }


}
