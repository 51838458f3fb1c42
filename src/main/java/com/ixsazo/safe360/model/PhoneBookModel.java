/*
 * Serializable contact entry with name, numbers and relation; SosFlag defaults to 0 and Icon
 * defaults to 1.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * 通訊錄的model
 */

public class PhoneBookModel implements Serializable {
    public String Name = "";    //名字
    public String Number = "";    //號碼
    public String ShortNumber = ""; //短號
    public String Relation = "";  //關係
    public int SosFlag = 0;   //是否SOS
    public int Icon = 1;
}
