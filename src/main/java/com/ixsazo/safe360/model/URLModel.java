/*
 * Serializable site name and URL pair, both empty by default.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * 官网的model
 */

public class URLModel implements Serializable {

    public String SiteName = "";
    public String Url = "";
}
