/*
 * Alert settings: receive and sound on, do-not-disturb off, with a quiet window from 22:00 to
 * 08:00 that crosses midnight.
 */
package com.ixsazo.safe360.model;

/**
 * 提醒設置 model
 */

public class NotificationModel {
    public boolean is_receive = true;
    public boolean is_sound = true;
    public boolean is_disturb = false;
    public String start_time = "22:00";
    public String end_time = "08:00";

}
