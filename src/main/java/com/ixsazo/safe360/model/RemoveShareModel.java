/*
 * Unbind request for a user and device; all_unbind defaults to 0.
 */
package com.ixsazo.safe360.model;

public class RemoveShareModel {
    public int user_id;
    public int device_id;
    public int all_unbind = 0;      //0只解綁分享 1解綁所有 ， 由用戶type決定
}
