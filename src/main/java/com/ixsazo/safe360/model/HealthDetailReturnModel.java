/*
 * Health detail response: a list, empty by default, of dates each flagged with whether data
 * exists.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class HealthDetailReturnModel extends BaseModel {

    public int code;
    public String msg;


    /**
     * date : 1545926400000
     * isData : true
     */

    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean {
        public int date = 0;
        public boolean isData = false;


    }
}
