/*
 * Callback given the name of the chosen third-party platform.
 */
package com.lenovo.lsf.lenovoid;

public interface OnThirdLoginListener {

    void chooseThridPlatform(String platform);
}
