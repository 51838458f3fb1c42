/*
 * Static pass-throughs to CountryCodeUtil. formatPhoneNumber strips blanks, dashes and the current
 * area code rather than adding any formatting.
 */
package com.lenovo.lsf.lenovoid.utility;

public class AccountUtils {

    public static String getCountryCode() {
        return CountryCodeUtil.getCountryCode();
    }

    public static int getAccountType(String account) {
        return CountryCodeUtil.getAccountType(account);
    }

    public static String formatPhoneNumber(String account) {
        return CountryCodeUtil.formatPhoneNumber(account);
    }
}
