/*
 * Serializable search result holding coordinates, a name and a detailed address.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class GeoCodeSearchModel implements Serializable {


    public double Latitude = 0.0;
    public double Longitude = 0.0;
    public String detailAddress = "";
    public String Name = "";
}
