/*
 * Latest health readings response; data is null until the response fills it.
 */
package com.ixsazo.safe360.model;

public class HealthNewestReturnModel extends BaseModel {
    public int code;
    public String msg;

    public HealthInfoModle data;
}
