/*
 * One circle as returned in a list, with its device model, owning user and members; both levels
 * are Serializable so the whole object can be serialized.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleListModel extends BaseModel implements Serializable{

    public String name = "";
    public String model_name = "";
    public int circle_id = -1;
    public int device_model_id = -1;
    public int user_id = -1;

    /**
     * Starts as an empty list, so it is non-null unless a parser replaces it.
     */
    public List<ItemsBean> members = new ArrayList<>();


    public static class ItemsBean implements Serializable {
        public int member_id = -1;
        public String nickname = "";
        public String username = "";
        public int is_leader = 0;
        public String avatar = "";
    }


}
