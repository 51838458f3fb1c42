/*
 * Step-history response with overall Step, Distance and Cariello totals as text, plus a list of
 * per-date numeric entries.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class HealthStepModel extends BaseModel {

    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int Steps;
        public String Date;
        public float Distance;
        public float Cariello;
    }
}
