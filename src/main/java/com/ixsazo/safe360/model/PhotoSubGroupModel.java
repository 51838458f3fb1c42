/*
 * Photos that share one Date string, in a list that starts empty.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

//圖片 - subgroup
public class PhotoSubGroupModel {
    public String Date;
    public List<PhotoListModel> Items = new ArrayList<>();
}
