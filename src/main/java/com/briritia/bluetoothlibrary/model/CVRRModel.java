/*
 * Holds a single cvrr value as public fields with matching accessors. Unlike the other measurement
 * models it has no mac or device_model_id. The empty constructor leaves id and dateStr null.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One CVRR reading.
 */
public class CVRRModel {
    public Long id;
    public int user_id;
    public String dateStr;
    public int cvrr;
    public boolean upload;

    public CVRRModel() {
    }

    /**
     * Takes the five fields in declaration order; id may be null.
     */
    public CVRRModel(Long id,
            int user_id,
            String dateStr,
            int cvrr,
            boolean upload) {
        this.id = id;
        this.user_id = user_id;
        this.dateStr = dateStr;
        this.cvrr = cvrr;
        this.upload = upload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getCvrr() {
        return this.cvrr;
    }

    public void setCvrr(int cvrr) {
        this.cvrr = cvrr;
    }

    /**
     * Boolean getter named getUpload, not isUpload.
     */
    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
