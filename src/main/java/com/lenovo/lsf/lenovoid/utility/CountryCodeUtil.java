/*
 * Holds the process-wide area code and country name used for phone accounts, and maps account
 * names and third-party names to sign-in types. The SSO checks all reduce to whether this account
 * type has an installed authenticator. It also has helpers for dp conversion, portrait download
 * and caching, and certificate hashing. Many methods are aliases of one another.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The area code and country chosen for phone accounts, account kinds and sign-in types, the
 * SSO mode, and small helpers for portraits and signatures.
 */
public class CountryCodeUtil {

    /**
     * Also the starting value of areaCode until setAreaCode or setCountryCode replaces it.
     */
    public static final String DEFAULT_AREA_CODE = "+86";

    // Sign-in types stored with an account ("Signintype"); 0 = not known
    public static final int SIGN_IN_PHONE = 1;
    public static final int SIGN_IN_EMAIL = 2;
    /**
     * The list order fixes the third-party sign-in types: sina 3, qq 4, wechat 5, google 6 and
     * facebook 7, following the phone and mail types.
     */
    private static final List<String> THIRD_PARTIES = Arrays.asList("sina", "qq", "wechat", "google", "facebook");

    /**
     * volatile, so a code set on one thread is seen by the others; every access is a single read
     * or write.
     */
    private static volatile String areaCode = DEFAULT_AREA_CODE;
    /**
     * Null until setCountryName is called.
     */
    private static volatile String countryName;

    // ---- area code and country ----

    public static String getCountryCode() {
        return areaCode;
    }

    public static String getAreaCode() {
        return areaCode;
    }

    public static String getCountryCodePrefix() {
        return areaCode;
    }

    public static void setAreaCode(String code) {
        areaCode = code;
    }

    public static void setCountryCode(String code) {
        areaCode = code;
    }

    public static String getDefaultAreaCode() {
        return DEFAULT_AREA_CODE;
    }

    public static String getCountryName() {
        return countryName;
    }

    public static void setCountryName(String name) {
        countryName = name;
    }

    // ---- accounts ----

    /**
     * The system account type of Lenovo ID accounts.
     */
    public static String getAccountType(Context context) {
        // The context is ignored, because the type is a constant.
        return "com.lenovo.lsf.account";
    }

    /**
     * The sign-in type an account name stands for: mail, phone or 0.
     */
    public static int getAccountType(String account) {
        if (TextUtils.isEmpty(account)) {
            return 0;
        }
        // Any '@' counts as mail, so "a@b" gives 2. "12345" gives 1, while "+8612345" gives 0
        // because '+' is not a digit, so normalize the account first.
        if (account.contains("@")) {
            return SIGN_IN_EMAIL;
        }
        return TextUtils.isDigitsOnly(account) ? SIGN_IN_PHONE : 0;
    }

    /**
     * Unlike getCountryCode(), this returns the sign-in type of the account, not an area code.
     */
    public static int getCountryCode(String account) {
        return getAccountType(account);
    }

    public static int signInTypeForAccount(String account) {
        return getAccountType(account);
    }

    /**
     * The sign-in type of a third-party login, 0 for a name not known.
     */
    public static int signInTypeForThirdParty(String thirdPartyName) {
        if (thirdPartyName == null) {
            return 0;
        }
        // Lower-casing with Locale.US makes the match independent of the device locale. For
        // example, "WeChat" is found at index 2 and gives type 5.
        int index = THIRD_PARTIES.indexOf(thirdPartyName.toLowerCase(Locale.US));
        return index < 0 ? 0 : index + 3;
    }

    public static int getThirdPartyType(String thirdPartyName) {
        return signInTypeForThirdParty(thirdPartyName);
    }

    /**
     * The account as typed, without blanks and dashes and without the current area code in front.
     */
    public static String normalizeAccount(String account) {
        if (account == null) {
            return null;
        }
        // Blanks and dashes are removed before the prefix test. For example, with areaCode "+86",
        // "+86 138-0000" becomes "+861380000" and then "1380000".
        String text = account.replace(" ", "").replace("-", "");
        // Mail addresses are never cut, and only the current areaCode is stripped, so a number
        // with any other prefix keeps it.
        if (!text.contains("@") && areaCode != null && text.startsWith(areaCode)) {
            text = text.substring(areaCode.length());
        }
        return text;
    }

    public static String normalizePhone(String account) {
        return normalizeAccount(account);
    }

    public static String formatPhoneNumber(String account) {
        return normalizeAccount(account);
    }

    public static String stripCountryCode(String account) {
        return normalizeAccount(account);
    }

    // ---- mode ----

    /**
     * True when the device has the Lenovo ID authenticator, so accounts are shared through the
     * system AccountManager.
     */
    public static boolean isSsoAvailable(Context context) {
        String type = getAccountType(context);
        // Scans every registered authenticator for this account type.
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (type.equals(description.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * These capability checks are all the same authenticator test.
     */
    public static boolean isChinaUser(Context context) {
        return isSsoAvailable(context);
    }

    public static boolean canAddSystemAccount(Context context) {
        return isSsoAvailable(context);
    }

    public static boolean isActivationAllowed(Context context) {
        return isSsoAvailable(context);
    }

    public static boolean isBindAllowed(Context context) {
        return isSsoAvailable(context);
    }

    public static boolean isUkiInfoAllowed(Context context) {
        return isSsoAvailable(context);
    }

    public static boolean isUserApp(Context context) {
        // True only inside the app whose package is exactly "com.lenovo.lsf.user".
        return "com.lenovo.lsf.user".equals(context.getPackageName());
    }

    // ---- misc ----

    public static boolean isErrorCode(String text) {
        // A case-insensitive test of the first three characters, so "uss-0100" matches. A string
        // shorter than three characters makes regionMatches return false.
        return text != null && text.regionMatches(true, 0, "USS", 0, 3);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 and truncates, which rounds positive values to the nearest pixel. For example,
        // 10 dp at density 1.5 gives 15.5 and so 15, and at density 2.625 gives 26.75 and so 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            // This is blocking network I/O and belongs off the main thread.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait at most 20 s before an IOException ends the attempt.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            // decodeStream gives null for data it cannot decode, and that null is returned as is.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtil.error("CountryCodeUtil", "downloadBitmap", e);
            return null;
        } finally {
            // Runs on every exit, including the early null returns and the IOException path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap loadBitmap(String url) {
        return downloadBitmap(url);
    }

    public static Bitmap decodeBitmap(String url) {
        return downloadBitmap(url);
    }

    public static Bitmap loadBitmap(Context context, String url) {
        return downloadBitmap(url);
    }

    private static File portraitFile(Context context, String name) {
        // Portraits are kept in app-private storage as files/.lenovo/<name>.jpg.
        return new File(context.getFilesDir(), ".lenovo/" + name + ".jpg");
    }

    public static Bitmap loadPortrait(Context context, String name) {
        File file = portraitFile(context, name);
        // Null when nothing is cached, and also when decodeFile cannot read the file.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void savePortrait(Context context, Bitmap bitmap, String name) {
        File file = portraitFile(context, name);
        // Creates .lenovo on the first save. If it cannot be created, opening the stream fails
        // with an IOException that is logged below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. The stream is closed when the block is left, whether or not
            // compress succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.error("CountryCodeUtil", "savePortrait", e);
        }
    }

    /**
     * Lower-case hex SHA-256 of a signing certificate.
     */
    public static String hashSignature(byte[] signature) {
        try {
            // SHA-256 gives 32 bytes, so the result is always 64 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 makes each byte print as exactly two digits; for example, byte
                // -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getSignString(byte[] signature) {
        return hashSignature(signature);
    }
}
