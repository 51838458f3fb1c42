/*
 * Response with a message, string data and a boxed code that may be null.
 */
package com.ixsazo.safe360.model;

/**
 * 导入通訊錄套餐是否足夠返回的model
 */

public class StateModel extends BaseModel {
    public String msg = "";
    public String data;
    public Integer code;
}
