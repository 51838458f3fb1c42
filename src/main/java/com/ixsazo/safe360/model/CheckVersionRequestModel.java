/*
 * Version check request; type is fixed to android and version_code starts empty.
 */
package com.ixsazo.safe360.model;

public class CheckVersionRequestModel {

    public String version_code = "";
    public String app_id = "101";
    public String type = "android";

}
