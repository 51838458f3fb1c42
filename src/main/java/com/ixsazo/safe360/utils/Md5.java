/*
 * Computes the MD5 digest of a string and returns it as lowercase hex, either all 32 characters or
 * the middle 16.
 */
package com.ixsazo.safe360.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * md5加密
     */
    public static String getMD5(String string) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, and a null string throws here.
        mDigest.update(string.getBytes());
        byte[] result = mDigest.digest();
        return getString(result);
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String string;
        int temp;
        for (int i = 0; i < b.length; i++) {
            // Bytes are signed, so negative ones are shifted up by 256 and values below 16 get a
            // leading zero: -1 becomes "ff" and 10 becomes "0a".
            temp = b[i];
            if (temp < 0) {
                temp += 256;
            }
            if (temp < 16)
                sb.append("0");
            sb.append(Integer.toHexString(temp));
            string = sb.toString().toLowerCase();
        }
        return sb.toString();
    }

    public static String getMD5Lower16(String string) throws NoSuchAlgorithmException {
        // Characters 8 to 23 of the 32-character hex, which are digest bytes 4 to 11.
        return getMD5(string).toLowerCase().substring(8, 24);
    }

    public static String getMD5Lower32(String string) throws NoSuchAlgorithmException {
        return getMD5(string).toLowerCase();
    }
}
