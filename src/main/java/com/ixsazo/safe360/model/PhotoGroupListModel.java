/*
 * Photo response grouping files into dated subgroups under one FileUrl.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupListModel extends BaseModel {
    public int State;
    public String FileUrl;
    public List<PhotoSubGroupModel> Items = new ArrayList<>();
}
