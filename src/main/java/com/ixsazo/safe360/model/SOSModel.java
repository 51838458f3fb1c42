/*
 * Serializable holder for one SOS number, empty by default.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * SOS的model
 */

public class SOSModel implements Serializable {
    public String Number = "";
}
