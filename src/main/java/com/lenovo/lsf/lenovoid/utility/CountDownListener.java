/*
 * A subtype of ResendStateListener that adds no methods.
 */
package com.lenovo.lsf.lenovoid.utility;

public interface CountDownListener extends ResendStateListener {
}
