/*
 * One message entry; ids and state default to -1, text fields to empty strings, and isDelete to
 * false.
 */
package com.ixsazo.safe360.model;

public class MessageModel {
    public String username = "";
    
    public int id = -1;
    public int state = -1;
    public Long date = 0L;
    public String content = "";
    public String nickname = "";
    public String avatar = "";

    public boolean isDelete = false;
}
