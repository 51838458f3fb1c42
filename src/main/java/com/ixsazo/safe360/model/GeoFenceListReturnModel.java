/*
 * Fence list response; data has no default and stays null if absent.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.List;

public class GeoFenceListReturnModel extends BaseModel implements Serializable {

    public int code;

    public List<GeoFenceModel> data;
}
