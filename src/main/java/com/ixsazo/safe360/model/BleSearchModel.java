/*
 * Holds the name and mac of one result found by a search.
 */
package com.ixsazo.safe360.model;

/**
 * 用来保存搜索到的数据
 */

public class BleSearchModel {

    public String name;
    public String mac;
}
