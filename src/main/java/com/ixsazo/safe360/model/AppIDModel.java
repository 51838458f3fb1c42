/*
 * Response holder pairing a numeric state with an Id.
 */
package com.ixsazo.safe360.model;

public class AppIDModel {

    public int state;
    public int Id;
}
