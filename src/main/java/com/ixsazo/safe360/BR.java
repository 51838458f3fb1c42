/*
 * Holds one binding id constant, _all, with the value 0.
 */
package com.ixsazo.safe360;

public class BR {
  public static final int _all = 0;
}
