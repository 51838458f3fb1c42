/*
 * Message list response; code starts at -1 and data starts as an empty list.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class MessageReturnModel extends BaseModel{

    public int code = -1;
    public String msg = "";
    public List<MessageModel> data = new ArrayList<>();
}
