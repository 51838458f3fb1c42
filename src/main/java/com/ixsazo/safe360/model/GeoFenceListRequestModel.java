/*
 * Fence list request for a user; limit MAX_VALUE asks for everything on page 1.
 */
package com.ixsazo.safe360.model;

public class GeoFenceListRequestModel {
    public int user_id = 0;
    public int page = 1;
    public int limit = Integer.MAX_VALUE;
}
