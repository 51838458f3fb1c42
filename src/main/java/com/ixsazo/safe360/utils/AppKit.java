/*
 * Two static helpers: one builds the default locale as a language-country tag, the other encodes a
 * bitmap as Base64 PNG text.
 */
package com.ixsazo.safe360.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class AppKit {

    /**
     * Language and country of the phone, e.g. "zh-CN", "en-US".
     */
    public static String GetLanguageCountry() {
        Locale locale = Locale.getDefault();
        // A locale without a country gives an empty country string, producing for example "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The bitmap as PNG in Base64, without a data: prefix.
     */
    public static String bitMaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG compression is lossless, so the quality of 100 has no effect. The whole image is
        // buffered in memory before encoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the result on one line, with no line breaks every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
