/*
 * Serializable list of SMS entries, each with sender number, time and body, plus a status and
 * message.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.List;

//message
public class MessageListModel extends BaseModel implements Serializable{

    public String Message;
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String FromPhoneNumber;
        public String AddTime;
        public String SMSBody;
    }
}
