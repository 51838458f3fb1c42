/*
 * Circle list request; limit defaults to Integer.MAX_VALUE, asking for all rows on page 1.
 */
package com.ixsazo.safe360.model;

public class CircleListRequestModel {

    public int device_id = -1;
    public int page = 1;
    public int limit = Integer.MAX_VALUE;

}
