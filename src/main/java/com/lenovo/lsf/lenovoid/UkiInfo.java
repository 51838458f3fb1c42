/*
 * A mutable profile holder filled through setters, with every field starting as null. Nothing ties
 * the fields together, so a reader checks errorcode before trusting the others.
 */
package com.lenovo.lsf.lenovoid;

import android.graphics.Bitmap;

/**
 * User profile returned to the host app; errorcode is set instead of the fields on failure.
 */
public class UkiInfo {

    private String errorcode;
    private String alias;
    /**
     * Gender is kept as free text, and no set of values is enforced here.
     */
    private String gender;
    /**
     * Holds a decoded Bitmap in memory, not a URL as AvatarResult does.
     */
    private Bitmap avatar;
    private String firstName;
    private String lastName;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
