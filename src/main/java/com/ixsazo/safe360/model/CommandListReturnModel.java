/*
 * Command list response: code, msg and entries each holding a command's name, code, parameter and
 * icon.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class CommandListReturnModel extends BaseModel {

    public int code;
    public String msg;

    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean {
        public String name;// 指令名称
        /**
         * This is the command's own code, separate from the response-level code above.
         */
        public String code;// 指令编码
        public String cmd_value;// 指令参数
        public String image; //指令图标
    }


}
