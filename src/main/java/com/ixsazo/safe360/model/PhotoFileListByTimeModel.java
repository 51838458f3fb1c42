/*
 * One media file record with its device serial, URL, creation time, type, read state, sender and
 * coordinates, reachable both as public fields and through getters and setters. Each accessor
 * reads or writes its field directly with no checks, so both routes see the same value.
 */
package com.ixsazo.safe360.model;

public class PhotoFileListByTimeModel {

    public int FileId;
    public String SerialNumber;
    public String FileUrl;
    public String Created;
    public int SourceType;
    public int Type;
    public String Content;
    /**
     * In expressions such as Long.valueOf, the name Long resolves to this int field, so code in
     * this class must write java.lang.Long to reach the wrapper class.
     */
    public int Long;
    public boolean IsRead;
    public String IdentityID;

    /**
     * Address defaults to empty while the other fields start as null or zero, and it has no getter
     * or setter.
     */
    public String Address = "";
    public String Avatar;

    public int UserId;
    /**
     * Coordinates are kept as unparsed strings in two pairs, Lat/Lng and OLat/OLng.
     */
    public String Lat;
    public String Lng;
    public String OLat;
    public String OLng;

    public int getFileId() {
        return FileId;
    }

    public void setFileId(int fileId) {
        FileId = fileId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Named after the field Long, it returns an int, not a long.
     */
    public int getLong() {
        return Long;
    }

    public void setLong(int aLong) {
        Long = aLong;
    }

    /**
     * Bean introspection reads isIsRead as a boolean getter for a property named isRead.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOLat() {
        return OLat;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it only the parameter
     * would change.
     */
    public void setOLat(String OLat) {
        this.OLat = OLat;
    }

    public String getOLng() {
        return OLng;
    }

    public void setOLng(String OLng) {
        this.OLng = OLng;
    }
}
