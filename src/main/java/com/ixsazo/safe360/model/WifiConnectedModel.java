/*
 * Wi-Fi list response with state, message and content, plus entries giving SSID, password, name,
 * MAC and whether each is the current link.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class WifiConnectedModel {

    public int State;
    public String Message;
    public String Content;
    public List<WIFIItemBean> WIFIItem;

    public static class WIFIItemBean {

        public String Ssid;
        public String Password;
        public String WifiName;
        public boolean IsCurrentLink;
        public String Mac;
    }
}
