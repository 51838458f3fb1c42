/*
 * Family list response; each entry ties a user to a device with a role, a leader flag, an avatar,
 * a nickname and a mobile number.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class FamilyListReturnModel extends BaseModel {

    /**
     * code : 200
     * data : [{"avatar":"/upload/f1541080298.jpg","device_id":7,"is_leader":true,"nickname":"","role":"leader","user_id":21}]
     * msg :
     */
    public int code;
    public String msg;

    /**
     * No default list, so data stays null when the response omits it, and iterating over it would
     * then throw.
     */
    public List<ItemsBean> data;

    public static class ItemsBean {
        /**
         * avatar : /upload/f1541080298.jpg
         * device_id : 7
         * is_leader : true
         * nickname :
         * role : leader
         * user_id : 21
         */
        public String avatar;
        public int device_id;
        public boolean is_leader;
        public String nickname;
        public String role;
        public int user_id;
        public String mobile;



    }
}
