/*
 * Serializable role choice: a name and whether it is selected.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class MyRoleModel implements Serializable{
    public String roleName = "";
    public Boolean isSelect = false;
}
