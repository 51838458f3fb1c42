/*
 * Callback interface with a single method, so a lambda can implement it.
 */
package com.lenovo.lsf.lenovoid.ui;

/**
 * Told the text typed into the image-captcha dialog when it is submitted.
 */
public interface IImgCodeListener {
    void onSubmit(String imgCode);
}
