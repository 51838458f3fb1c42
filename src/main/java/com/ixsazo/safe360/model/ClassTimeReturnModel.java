/*
 * Timetable settings: an on/off flag, 0 by default, and its ClassTimeModel periods.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassTimeReturnModel implements Serializable {

    public int TimetableOnOff = 0;
    public List<ClassTimeModel> ProhibitItem = new ArrayList<>();

}
