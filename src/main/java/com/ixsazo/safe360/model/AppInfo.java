/*
 * A plain holder for an app's label and icon, filled through setters after the no-argument
 * constructor. Both fields stay null until they are set.
 */
package com.ixsazo.safe360.model;

import android.graphics.drawable.Drawable;

/**
 * An installed navigation app: its label and icon.
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;

    public AppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
