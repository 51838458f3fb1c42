/*
 * One class subject paired with an integer Week.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class ClassScheduleModel implements Serializable {

    public String Subject = "";
    public int Week;
}
