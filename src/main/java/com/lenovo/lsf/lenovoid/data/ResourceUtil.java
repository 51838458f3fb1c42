/*
 * Resolves the SDK's resources by name, shows messages as short toasts on the main thread, checks
 * account input against fixed patterns and reads the server's ST answer. Every id lookup and
 * toast-by-name goes through getResourceId, which tries the name both with and without the
 * "com_lenovo_lsf_" prefix. Every toast ends in toastText, which posts to a Handler on the main
 * looper. A lookup that finds nothing yields 0 or null, which the toast methods either skip or
 * replace with the name itself.
 */
package com.lenovo.lsf.lenovoid.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.Reader;
import java.util.regex.Pattern;

/**
 * The SDK finds its resources by name, given bare or with the "com_lenovo_lsf_" prefix, and shows
 * its messages through here. Also holds the base URL of the Lenovo ID server.
 */
public class ResourceUtil {

    private static final String PREFIX = "com_lenovo_lsf_";

    /**
     * Base URL of the Lenovo ID server, ending with "/". Set it (or the system property
     * "lenovoid.server.url") to reach another server.
     */
    public static String serverUrl = System.getProperty("lenovoid.server.url", "https://id.service.example/");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * Exactly eleven digits beginning with 1: "10000000000" passes, while a ten-digit number or
     * one starting with 2 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Accepts 8 to 20 characters, each a letter, digit, whitespace or one of the listed symbols.
     * "abc12345" passes, and "abc1234" is one short and fails.
     */
    private static final Pattern PASSWORD = Pattern.compile(
            "^[a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=.,<>\"';:_\\-]{8,20}$");

    /**
     * Bound to the main looper at class load, so toastText can be called from any thread and the
     * Toast is still built on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---- resource ids ----

    /**
     * The id of the resource, trying the name as given, with the SDK prefix and without it; 0
     * when there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        // Example: "login_title" is tried as is, then as "com_lenovo_lsf_login_title".
        // "com_lenovo_lsf_login_title" is tried as is, then as "login_title". Only one of the two
        // fallbacks can run, because they test opposite conditions on the prefix.
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, type, packageName);
        if (id == 0 && !name.startsWith(PREFIX)) {
            id = context.getResources().getIdentifier(PREFIX + name, type, packageName);
        }
        if (id == 0 && name.startsWith(PREFIX)) {
            id = context.getResources().getIdentifier(name.substring(PREFIX.length()), type, packageName);
        }
        return id;
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getViewId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getSdkIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getPrefixedResourceId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int lookupIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int findResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int findResourceId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getResIdByName(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getString(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    // ---- texts ----

    /**
     * The text of the resource, or null when there is none.
     */
    public static String getResString(Context context, String type, String name) {
        // The 0 id is checked first because getString throws for an id that does not exist, so a
        // missing name yields null rather than an exception.
        int id = getResourceId(context, type, name);
        return id == 0 ? null : context.getString(id);
    }

    public static String getResourceString(Context context, String type, String name) {
        return getResString(context, type, name);
    }

    // ---- toasts ----

    public static void toastText(final Context context, final CharSequence text) {
        // TextUtils.isEmpty is true for null as well as for "", so nothing is posted in either
        // case.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The posted Runnable holds the Context until the main thread runs it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        // 0 is what getResourceId returns for an unknown name, so such ids are skipped instead of
        // being passed to getString.
        if (resId != 0) {
            toastText(context, context.getString(resId));
        }
    }

    public static void toast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * Shows the string resource of that name; a name no resource has is shown as it is.
     */
    public static void showToast(Context context, String name) {
        // Example: with no string resource named "Saved" or "com_lenovo_lsf_Saved", the toast
        // shows the text "Saved".
        String text = getResString(context, "string", name);
        toastText(context, text != null ? text : name);
    }

    public static void showToastByName(Context context, String name) {
        showToast(context, name);
    }

    public static void toastByName(Context context, String name) {
        showToast(context, name);
    }

    public static void showError(Context context, String name) {
        showToast(context, name);
    }

    public static void showTip(Context context, String name) {
        showToast(context, name);
    }

    public static void showTipByName(Context context, String name) {
        showToast(context, name);
    }

    public static void showMessage(Context context, String name) {
        showToast(context, name);
    }

    public static void showNetworkError(Context context) {
        showToast(context, "lenovouser_login_networkfailure");
    }

    public static void showNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkToast(Context context) {
        showNetworkError(context);
    }

    public static void showErrorTip(Context context) {
        showNetworkError(context);
    }

    public static void showDefaultError(Context context) {
        showNetworkError(context);
    }

    public static void showFailedToast(Context context) {
        showNetworkError(context);
    }

    public static void showUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showInvalidEmail(Context context) {
        showToast(context, "string_account_pattern_is_wrong");
    }

    public static void showEmailError(Context context) {
        showInvalidEmail(context);
    }

    public static void showEmailInvalid(Context context) {
        showInvalidEmail(context);
    }

    /**
     * Shows the same message as showInvalidEmail.
     */
    public static void showInvalidPhone(Context context) {
        showToast(context, "string_account_pattern_is_wrong");
    }

    public static void showPhoneError(Context context) {
        showInvalidPhone(context);
    }

    public static void showInputError(Context context) {
        showInvalidPhone(context);
    }

    // ---- checks ----

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean matches(String input, String regex) {
        // A null input short-circuits to false before anything is compiled. Otherwise the pattern
        // is compiled on every call and must match the whole input, not just a part of it.
        return input != null && Pattern.compile(regex).matcher(input).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return isValidEmail(text);
    }

    public static boolean isEmailValid(String text) {
        return isValidEmail(text);
    }

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isValidPhone(text);
    }

    public static boolean isPhoneValid(String text) {
        return isValidPhone(text);
    }

    public static boolean isValidPhoneNumber(String text) {
        return isValidPhone(text);
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    // ---- server ----

    public static String getServerUrl(Context context) {
        // The context is unused; the result is whatever the serverUrl field holds at call time.
        return serverUrl;
    }

    public static String getBaseUrl(Context context) {
        return getServerUrl(context);
    }

    public static String getErrorCode(HttpResponse response) {
        return ServerApi.getErrorCode(response);
    }

    /**
     * Reads an ST answer: "st:ttl", with ":tgt:tgtTtl" added when the server renewed the TGT, or
     * the "USS-" code of an error answer.
     */
    public static String parseSt(Reader reader) throws Exception {
        String st = null;
        String ttl = null;
        String tgt = null;
        String tgtTtl = null;
        // Namespace awareness makes getName return local names, so prefixed tags still match the
        // names below.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(reader);
        // Only start tags are inspected. nextText reads a tag's text and moves to its end tag, and
        // a tag seen twice keeps its last text.
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }
            String name = xpp.getName();
            if (name.equalsIgnoreCase("Code")) {
                // An error code ends parsing at once, even if Value or TTL came earlier, and it is
                // returned on its own.
                return xpp.nextText();
            } else if (name.equalsIgnoreCase("Value")) {
                st = xpp.nextText();
            } else if (name.equalsIgnoreCase("TTL")) {
                ttl = xpp.nextText();
            } else if (name.equalsIgnoreCase("Tgt")) {
                tgt = xpp.nextText();
            } else if (name.equalsIgnoreCase("TgtTTL")) {
                tgtTtl = xpp.nextText();
            }
        }
        // An answer lacking either a Value or a TTL is treated as an error, and this fixed code is
        // returned.
        if (st == null || ttl == null) {
            return "USS-C0200";
        }
        // Example: Value "s1", TTL "60", Tgt "t1" and TgtTTL "120" give "s1:60:t1:120". If TgtTTL
        // is missing, the Tgt is dropped and the result is "s1:60".
        if (tgt != null && tgtTtl != null) {
            return st + ":" + ttl + ":" + tgt + ":" + tgtTtl;
        }
        return st + ":" + ttl;
    }
}
