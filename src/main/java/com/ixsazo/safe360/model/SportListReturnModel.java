/*
 * Sport list response holding the Bluetooth library's SportListModel items, empty until filled.
 */
package com.ixsazo.safe360.model;

import com.briritia.bluetoothlibrary.model.SportListModel;

import java.util.ArrayList;

public class SportListReturnModel extends BaseModel {
    public int code = -1;
    public String msg = "";
    public ArrayList<SportListModel> data = new ArrayList<>();
}
