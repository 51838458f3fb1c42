/*
 * Version check response; code starts at -1 until the response fills it.
 */
package com.ixsazo.safe360.model;

public class CheckVersionReturnModel extends BaseModel {

    public String msg = "";
    public String data = "";
    public int code = -1;
}
