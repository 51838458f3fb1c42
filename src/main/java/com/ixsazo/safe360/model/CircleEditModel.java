/*
 * Request editing a circle's name and one member's nickname.
 */
package com.ixsazo.safe360.model;

public class CircleEditModel {

    public int circle_id;
    public String name;
    public int member_id;
    public String nickname;
}
