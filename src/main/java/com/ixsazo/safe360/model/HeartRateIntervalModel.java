/*
 * Serializable heart-rate interval setting, defaulting to 300, with Switch off.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class HeartRateIntervalModel implements Serializable{
    public int TimeInterval = 5*60;
    public int Switch = 0;
}
