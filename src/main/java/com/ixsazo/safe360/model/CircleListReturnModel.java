/*
 * Circle list response wrapping code, msg and a list of CircleListModel entries, empty by default.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleListReturnModel extends BaseModel implements Serializable {


    public int code;
    public String msg = "";
    public List<CircleListModel> data = new ArrayList<>();
}
