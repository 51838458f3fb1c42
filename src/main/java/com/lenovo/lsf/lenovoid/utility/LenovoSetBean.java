/*
 * A plain holder of public flags that the sign-in screens read. The fields set to true at
 * declaration (phone and mail sign-in, show_privacy and savetoken_intoDB) start on, and every
 * other flag starts false.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * What the host app switches on in the sign-in screens.
 */
public class LenovoSetBean {

    public boolean login_coo_phone = true;
    public boolean login_coo_mail = true;
    public boolean login_coo_qq;
    public boolean login_coo_sina;
    public boolean login_coo_wechat;
    public boolean login_coo_google;
    public boolean login_coo_facebook;
    public boolean show_privacy = true;
    public boolean hide_firstpage_backimg;
    public boolean close_mail_regist;
    public boolean savetoken_intoDB = true;

    /**
     * The settings used when the app supplies none.
     */
    public static LenovoSetBean getLenovoSetBean() {
        // Each call returns a new instance with those defaults, so changing one instance never
        // affects another.
        return new LenovoSetBean();
    }
}
