/*
 * Chat page request starting at page 1 with ten items per page.
 */
package com.ixsazo.safe360.model;

public class HomeChatRequestModel {

    public int page = 1;
    public int limit = 10;
    public int device_model_id = 0;
    public int user_id = 0;
    public int circle_id = 0;   //相关人
}
