package com.ixsazo.safe360.model;

public class LoginReturnModel extends BaseModel{

    /**
     * code : 200
     * msg : string
     * data : {"id":0,"user_id":0,"username":"string","nickname":"string","mobile":"string","avatar":"string","token":"string"}
     */

    public int code;
    public String msg;
    /**
     * data stays null when the response lacks it, so check it before reading the token.
     */
    public ItemBean data;

    public static class ItemBean {
        /**
         * id : 0
         * user_id : 0
         * username : string
         * nickname : string
         * mobile : string
         * avatar : string
         * token : string
         */

        public int id = -1;
        /**
         * Ids default to -1, so a missing id can be told apart from 0.
         */
        public int user_id = -1;
        public String username = "";
        public String nickname = "";
        public String mobile = "";
        public String avatar = "";
        public String token = "";
    }
}
