/*
 * One photo file entry, plus an IsDelect flag that is false by default.
 */
package com.ixsazo.safe360.model;

public class PhotoListModel {
    public String SerialNumber;
    public String FileName;
    public String Created;
    public int FileId;
    public boolean IsDelect = false;
}
