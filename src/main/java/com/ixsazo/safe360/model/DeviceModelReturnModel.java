/*
 * Device model response wrapping an ArrayList of DeviceModelListModel, empty by default.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;

public class DeviceModelReturnModel extends BaseModel {

    public int code;
    public String msg;
    public ArrayList<DeviceModelListModel> data = new ArrayList<>();
}
