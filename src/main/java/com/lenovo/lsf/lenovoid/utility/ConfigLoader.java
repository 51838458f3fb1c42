/*
 * Loads sign-in options from a raw JSON resource into the bean returned by
 * LenovoSetBean.getLenovoSetBean. A key overrides the bean's value only when it is present, so
 * fields with absent keys keep the value they already had. Both a missing resource and unparsable
 * JSON give null, and loadSetBean is the same call.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

import com.lenovo.lenovoidsdk.StreamUtils;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's sign-in settings from the JSON raw resource "lenovo_config_set" (keys named as
 * the fields of LenovoSetBean); null when the app has none.
 */
public class ConfigLoader {

    public static LenovoSetBean load(Context context) {
        int id = ResourceUtil.getResourceId(context, "raw", "lenovo_config_set");
        // An id of 0 is taken to mean the resource is absent, and nothing is read then.
        if (id == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(StreamUtils.get(context, id));
            LenovoSetBean bean = LenovoSetBean.getLenovoSetBean();
            // optBoolean uses the current field value as its fallback, so a key that is absent or
            // not readable as a boolean changes nothing. For example, {"login_coo_qq":false}
            // changes only login_coo_qq.
            bean.login_coo_phone = json.optBoolean("login_coo_phone", bean.login_coo_phone);
            bean.login_coo_mail = json.optBoolean("login_coo_mail", bean.login_coo_mail);
            bean.login_coo_qq = json.optBoolean("login_coo_qq", bean.login_coo_qq);
            bean.login_coo_sina = json.optBoolean("login_coo_sina", bean.login_coo_sina);
            bean.login_coo_wechat = json.optBoolean("login_coo_wechat", bean.login_coo_wechat);
            bean.login_coo_google = json.optBoolean("login_coo_google", bean.login_coo_google);
            bean.login_coo_facebook = json.optBoolean("login_coo_facebook", bean.login_coo_facebook);
            bean.show_privacy = json.optBoolean("show_privacy", bean.show_privacy);
            bean.hide_firstpage_backimg = json.optBoolean("hide_firstpage_backimg", bean.hide_firstpage_backimg);
            bean.close_mail_regist = json.optBoolean("close_mail_regist", bean.close_mail_regist);
            bean.savetoken_intoDB = json.optBoolean("savetoken_intoDB", bean.savetoken_intoDB);
            return bean;
        } catch (JSONException e) {
            // optBoolean does not throw, so this catch only sees a parse failure from the
            // JSONObject constructor. That happens before getLenovoSetBean is called, so the bean
            // is left untouched.
            LogUtil.error("ConfigLoader", "lenovo_config_set", e);
            return null;
        }
    }

    public static LenovoSetBean loadSetBean(Context context) {
        return load(context);
    }
}
