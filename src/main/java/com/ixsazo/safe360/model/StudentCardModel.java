/*
 * Serializable student card fields, all strings defaulting to empty: name, school, class, address,
 * image URL and birthday.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * 学生卡的model
 */

public class StudentCardModel implements Serializable {
    public String Name = "";
    public String School = "";
    public String Class = "";
    public String Address = "";
    public String ImgUrl = "";
    public String BirthDay = "";
}
