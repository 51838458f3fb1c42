/*
 * Request to join a circle by member id and code.
 */
package com.ixsazo.safe360.model;

public class CircleJoinModel {
    public int member_id;
    public String code;
}
