/*
 * Voice upload request with user, IMEI, identity, date and length; type defaults to 2.
 */
package com.ixsazo.safe360.model;

/**
 * 上传录音的model
 */

public class VoiceUploadModel {

    public int user_id;
    public String imei = "";
    public String identity_id = "";
    public Long date = 0L;
    public String command = "";
    public int type = 2;
    public int voice_long;
}
