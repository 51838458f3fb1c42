/*
 * Serializable pair of a name and a value string, both null until set.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * 推送通知的model
 */

public class SelectModel extends BaseModel implements Serializable{
    /**
     * Name :
     * Value :
     */

    public String Name;
    public String Value;
}
