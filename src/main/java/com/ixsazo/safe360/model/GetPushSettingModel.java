/*
 * Request for push settings, keyed only by user_id.
 */
package com.ixsazo.safe360.model;

public class GetPushSettingModel {

    public int user_id;
}
