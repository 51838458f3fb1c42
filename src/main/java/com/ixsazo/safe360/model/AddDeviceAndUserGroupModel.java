/*
 * Request body linking a user to a device, with role and bio.
 */
package com.ixsazo.safe360.model;

public class AddDeviceAndUserGroupModel {

    public int device_id ;
    public String role;
    public String extend_user_id;
    public Long date;
    public String bio;



}
