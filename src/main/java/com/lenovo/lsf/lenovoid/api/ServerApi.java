/*
 * Wraps every Lenovo ID server call in a static method that builds form pairs, sends them through
 * request and turns the answer into a ticket string, a numeric result code, a result object or
 * null. Error answers are reduced to "USS-" codes by parseError, and codeNumber maps those codes
 * to ints. Methods that return an int therefore give 0 on success, a positive server number on a
 * server error, or a negative client number such as -203 for a network failure. Many public
 * methods only forward to one worker method, so a change in behaviour belongs in that worker.
 */
package com.lenovo.lsf.lenovoid.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.UserExtraInfo;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.net.ServerResponse;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests to the Lenovo ID server (base URL from ResourceUtil.getServerUrl). Requests are form
 * posts; answers are JSON, or XML for tickets, and a failed call answers a non-200 status with
 * an XML body &lt;Error&gt;&lt;Code&gt;USS-0nnn&lt;/Code&gt;&lt;/Error&gt;.
 */
public class ServerApi {

    private static final String TAG = "LenovoIdServerApi";
    /**
     * In milliseconds and applied separately to connecting and to each read, so a slow answer can
     * take longer than 20 seconds in total.
     */
    private static final int TIMEOUT = 20000;

    /**
     * Certificate fingerprints CertTrustManager accepts for https hosts.
     */
    public static class CertConfig {
        public List<String> serialNumber;
    }

    /**
     * Static and public, so one value is shared by every caller in the process.
     */
    public static CertConfig certConfig;

    /**
     * Sends one request and returns its status and full body. The connection is closed in finally
     * before returning, so the body must be read completely here. Any IOException, a timeout or an
     * unreachable host included, becomes an HttpException carrying -203, the same number
     * codeNumber gives for "USS-C0203".
     */
    public static HttpResponse request(Context context, HttpMethod method, String baseUrl, String path,
                                       String[] pairs, HashMap<String, String> headers) throws HttpException {
        String query = encodePairs(pairs);
        String address = baseUrl + path;
        // No "?" is added when there are no pairs, so a GET with null pairs requests the bare
        // address.
        if (method == HttpMethod.GET && query.length() > 0) {
            address = address + "?" + query;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            // Caller headers are set first; for a request that is not a GET, the Content-Type set
            // below replaces any Content-Type given here, because setRequestProperty overwrites.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method != HttpMethod.GET) {
                // The body is the same UTF-8 query text a GET would append: pairs
                // {"a","1","b","2"} give "a=1&b=2".
                byte[] body = query.getBytes(StandardCharsets.UTF_8);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            HttpResponse response = new HttpResponse();
            // getResponseCode sends the request if it has not gone yet and can itself throw
            // IOException, which ends in the catch below.
            response.statusCode = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which holds the XML error
            // body; that stream can be null, and readAll turns null into an empty body.
            InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = readAll(in);
            return response;
        } catch (IOException e) {
            // String.valueOf turns a null exception message into "null" instead of throwing.
            throw new HttpException(String.valueOf(e.getMessage()), -203);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Same as request, under a second name.
     */
    public static HttpResponse executeRequest(Context context, HttpMethod method, String baseUrl, String path,
                                              String[] pairs, HashMap<String, String> headers) throws HttpException {
        return request(context, method, baseUrl, path, pairs, headers);
    }

    /**
     * Reads pairs as key, value, key, value. A trailing key without a value is dropped by the i +
     * 1 bound, and a null value gives "key=" with nothing after it. Example: {"account","a
     * b","code",null} becomes "account=a+b&code=", since URLEncoder turns a space into '+'.
     */
    private static String encodePairs(String[] pairs) {
        StringBuilder sb = new StringBuilder();
        if (pairs == null) {
            return "";
        }
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=');
                if (pairs[i + 1] != null) {
                    sb.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Copies the stream to a byte array in 4 KB chunks and then closes it; a null stream gives an
     * empty array, so the response body is never null.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Every POST in this class goes to the configured server base URL, with no extra headers.
     */
    private static HttpResponse post(Context context, String path, String... pairs) throws HttpException {
        return request(context, HttpMethod.POST, ResourceUtil.getServerUrl(context), path, pairs, null);
    }

    // ---- answers ----

    public static String parseError(HttpResponse response) {
        // Takes the text of the first Code element anywhere in the body, with the tag name matched
        // without regard to case. If the body is not XML, has no Code element or the code is
        // empty, the status builds the code instead, so a 503 answer gives "USS-0503". Parse
        // failures are only logged, never thrown, and the result is never empty.
        String code = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response.getBodyText()));
            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("Code")) {
                    code = xpp.nextText();
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "parseError: " + e);
        }
        if (TextUtils.isEmpty(code)) {
            code = "USS-0" + response.statusCode;
        }
        return code;
    }

    /**
     * Another name for parseError.
     */
    public static String getErrorCode(HttpResponse response) {
        return parseError(response);
    }

    /**
     * For JSON error bodies: returns the "code" field when it is present and not empty, or else
     * the same status-based fallback as parseError, so a 401 answer gives "USS-0401".
     */
    public static String parseJsonError(HttpResponse response) {
        try {
            String code = new JSONObject(response.getBodyText()).optString("code");
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        } catch (JSONException e) {
            LogUtil2.debug(TAG, "parseJsonError: " + e);
        }
        return "USS-0" + response.statusCode;
    }

    /**
     * Returns the body text unchanged, with no code taken out of it.
     */
    public static String parseErrorResponse(HttpResponse response) {
        return response.getBodyText();
    }

    /**
     * 0 for a 200 answer, else the number of the error code ("USS-0103" gives 103, a client code
     * "USS-C0203" gives -203).
     */
    public static int parseResultCode(HttpResponse response) {
        if (response.statusCode == 200) {
            return 0;
        }
        // Any status other than 200, other 2xx and 3xx answers included, goes through the XML
        // error parse.
        return codeNumber(parseError(response));
    }

    /**
     * Another name for parseResultCode.
     */
    public static int parseErrorCode(HttpResponse response) {
        return parseResultCode(response);
    }

    /**
     * Casts to HttpResponse, so a ServerResponse of another class throws ClassCastException.
     */
    public static int getResultCode(ServerResponse response) {
        return parseResultCode((HttpResponse) response);
    }

    /**
     * Gives the same value as parseResultCode and writes a debug line for any code that is not
     * zero.
     */
    public static int handleResponse(HttpResponse response) {
        int code = parseResultCode(response);
        if (code != 0) {
            LogUtil2.debug(TAG, "request failed: " + code);
        }
        return code;
    }

    /**
     * A code that starts with "USS-C", matched without regard to case, has the digits after its
     * fifth character parsed and negated; any other code has the digits after its fourth character
     * parsed. A tail that is not a number, such as in "USS-ABC", falls back to -200, as does
     * "uss-c0200".
     */
    private static int codeNumber(String code) {
        try {
            if (code.regionMatches(true, 0, "USS-C", 0, 5)) {
                return -Integer.parseInt(code.substring(5));
            }
            return Integer.parseInt(code.substring(4));
        } catch (RuntimeException e) {
            return -200;
        }
    }

    /**
     * Parses the body as a JSON object and returns null instead of throwing when it is not one,
     * plain text or a JSON array included.
     */
    private static JSONObject json(HttpResponse response) {
        try {
            return new JSONObject(response.getBodyText());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A body that is not JSON sets "USS-C0200" and leaves url and version untouched; otherwise
     * both are copied, and a missing key becomes an empty string, which is optString's default.
     */
    public static void parseResponse(HttpResponse response, AvatarResult result) {
        JSONObject data = json(response);
        if (data == null) {
            result.setErrorCode("USS-C0200");
            return;
        }
        result.setUrl(data.optString("url"));
        result.setVersion(data.optString("version"));
    }

    /**
     * Parses a TicketInfo answer into "tgt:ttl:userId:userName".
     */
    private static String parseTicket(HttpResponse response) {
        // A non-200 answer returns its error code in place of the ticket, so callers receive
        // either form in the same String.
        if (response.statusCode != 200) {
            return parseError(response);
        }
        String value = null;
        String ttl = null;
        String userId = null;
        String userName = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response.getBodyText()));
            // Each of the four tag names is matched without regard to case wherever it appears,
            // and a later element of the same name overwrites an earlier one.
            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = xpp.getName();
                if (name.equalsIgnoreCase("Value")) {
                    value = xpp.nextText();
                } else if (name.equalsIgnoreCase("TTL")) {
                    ttl = xpp.nextText();
                } else if (name.equalsIgnoreCase("Userid")) {
                    userId = xpp.nextText();
                } else if (name.equalsIgnoreCase("Username")) {
                    userName = xpp.nextText();
                }
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "parseTicket: " + e);
        }
        // If any of the four values is missing, after a parse failure too, the answer counts as
        // malformed. With Value "t1", TTL "3600", Userid "42" and Username "u", the result is
        // "t1:3600:42:u".
        if (value == null || ttl == null || userId == null || userName == null) {
            return "USS-C0200";
        }
        return value + ":" + ttl + ":" + userId + ":" + userName;
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 password as 64 lowercase hex characters, each byte
     * masked to 0–255 and padded to two digits; this value is what every request here sends with
     * passwordEncryptionType "1". A null password throws NullPointerException.
     */
    public static String encryptPassword(Context context, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    // ---- tickets ----

    public static String loginByPassword(Context context, String account, String password, boolean flag) {
        // Returns the joined ticket from parseTicket or an error code, and "USS-C0203" when the
        // network fails; the password leaves here only in hashed form.
        try {
            return parseTicket(post(context, "authen/1.2/tgt/getbypassword", "account", account,
                    "password", encryptPassword(context, password), "passwordEncryptionType", "1",
                    "source", DeviceInfo.getSource(context), "lang", DeviceInfo.getLanguage(context),
                    "deviceid", DeviceInfo.getDeviceId(context)));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "loginByPassword", e);
            return "USS-C0203";
        }
    }

    /**
     * Registers account with the code sent to it and signs it in.
     */
    public static String loginWithThirdParty(Context context, String account, String code, String areaCode,
                                             String regSource, String password) {
        // A null password is sent as an empty "password" value, because hashing is skipped and
        // encodePairs writes nothing after "=". A network failure gives "USS-C0203".
        try {
            return parseTicket(post(context, "accounts/1.4/regbycode", "account", account, "code", code,
                    "areacode", areaCode, "regsource", regSource,
                    "password", password == null ? null : encryptPassword(context, password),
                    "passwordEncryptionType", "1", "source", DeviceInfo.getSource(context),
                    "deviceid", DeviceInfo.getDeviceId(context)));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "loginWithThirdParty", e);
            return "USS-C0203";
        }
    }

    public static String bindThirdPartyAccount(Context context, String account, String password, String appKey,
                                               String thirdPartyName, String tgt, String realm, String code) {
        // The current TGT goes as "lpsutgt". The result is a ticket string or an error code, read
        // as in loginByPassword, and a null password is handled as in loginWithThirdParty.
        try {
            return parseTicket(post(context, "authenthird/1.0/tgt/bindaccount", "account", account,
                    "password", password == null ? null : encryptPassword(context, password),
                    "appkey", appKey, "thirdpartyname", thirdPartyName, "lpsutgt", tgt, "realm", realm,
                    "code", code, "deviceid", DeviceInfo.getDeviceId(context)));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "bindThirdPartyAccount", e);
            return "USS-C0203";
        }
    }

    public static String bindThirdPartyAccountByType(Context context, String account, String password, String appKey,
                                                     String accessToken, String nickname, boolean binding, int bindType) {
        // binding is sent as "true" or "false" and bindType as decimal text, so bindType 2 becomes
        // "2"; the result is read as in loginByPassword.
        try {
            return parseTicket(post(context, "authenthird/1.0/tgt/bindbytoken", "account", account,
                    "password", password == null ? null : encryptPassword(context, password),
                    "appkey", appKey, "accesstoken", accessToken, "nickname", nickname,
                    "isbind", String.valueOf(binding), "bindtype", String.valueOf(bindType),
                    "deviceid", DeviceInfo.getDeviceId(context)));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "bindThirdPartyAccountByType", e);
            return "USS-C0203";
        }
    }

    // ---- account checks and codes ----

    /**
     * 0 when the account exists, 103 when it is free, 100 when the name has a wrong pattern.
     */
    public static int checkAccount(Context context, String account) {
        try {
            // A network failure gives -203, matching the number of "USS-C0203"; an error code that
            // does not parse gives -200.
            return parseResultCode(post(context, "accounts/1.2/checkaccount", "account", account));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "checkAccount", e);
            return -203;
        }
    }

    /**
     * Another name for checkAccount; checkEmailAccount and checkUsername below forward the same
     * way.
     */
    public static int checkAccountName(Context context, String account) {
        return checkAccount(context, account);
    }

    public static int checkEmailAccount(Context context, String account) {
        return checkAccount(context, account);
    }

    public static int checkUsername(Context context, String account) {
        return checkAccount(context, account);
    }

    /**
     * The server's answer text, or a "USS-" code.
     */
    public static String checkAccount(Context context, String rid, String pwdSign, String account, String actionType) {
        try {
            HttpResponse response = post(context, "accounts/1.2/checkaccount", "account", account,
                    "realm", rid, "pwdsign", pwdSign, "actiontype", actionType);
            // On 200 the raw body is returned unparsed, so success text and error codes share one
            // String.
            return response.statusCode == 200 ? response.getBodyText() : parseError(response);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "checkAccount", e);
            return "USS-C0203";
        }
    }

    /**
     * Sends a verification code of the given type to the account: 0 sent, 140 wrong image
     * captcha, 160 image captcha needed, else the server's code.
     */
    public static int requestCaptcha(Context context, String account, int type, String areaCode, String tgt,
                                     String captcha, String captchaKey) {
        try {
            // Null arguments such as tgt or captcha are still sent, as keys with empty values, and
            // type is sent as decimal text. A network failure gives -203.
            return parseResultCode(post(context, "accounts/1.2/sendcode", "account", account,
                    "type", String.valueOf(type), "areacode", areaCode, "lpsutgt", tgt,
                    "captcha", captcha, "captchakey", captchaKey, "deviceid", DeviceInfo.getDeviceId(context),
                    "lang", DeviceInfo.getLanguage(context)));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "sendcode", e);
            return -203;
        }
    }

    /**
     * This method and the five below differ only in name; all pass their arguments unchanged to
     * requestCaptcha.
     */
    public static int requestSmsCode(Context context, String account, int type, String areaCode, String tgt,
                                     String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    public static int requestVerifyCode(Context context, String account, int type, String areaCode, String tgt,
                                        String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    public static int sendSmsCode(Context context, String account, int type, String areaCode, String tgt,
                                  String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    public static int sendBindCode(Context context, String account, int type, String areaCode, String tgt,
                                   String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    public static int verifyImageCode(Context context, String account, int type, String areaCode, String tgt,
                                      String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    public static int sendVerifyCode(Context context, String account, int type, String areaCode, String tgt,
                                     String captcha, String captchaKey) {
        return requestCaptcha(context, account, type, areaCode, tgt, captcha, captchaKey);
    }

    /**
     * Asks for a voice call reading the code: 1 placed, 0 asked too often, 20020 wrong image
     * captcha.
     */
    public static int requestVoiceCode(Context context, String account, String captcha, String captchaKey, int type) {
        try {
            HttpResponse response = post(context, "accounts/1.2/sendvoicecode", "account", account,
                    "captcha", captcha, "captchakey", captchaKey, "type", String.valueOf(type),
                    "deviceid", DeviceInfo.getDeviceId(context));
            JSONObject data = json(response);
            // A non-200 answer is decoded by parseResultCode. A JSON answer gives its "status"
            // field, or -1 when that field is absent or not a number. A network failure gives
            // -203.
            if (response.statusCode != 200 || data == null) {
                return parseResultCode(response);
            }
            return data.optInt("status", -1);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "sendvoicecode", e);
            return -203;
        }
    }

    /**
     * Another name for requestVoiceCode.
     */
    public static int sendVoiceCode(Context context, String account, String captcha, String captchaKey, int type) {
        return requestVoiceCode(context, account, captcha, captchaKey, type);
    }

    /**
     * An overload of requestVerifyCode: the seven-argument form sends a text code through
     * requestCaptcha, while this five-argument form asks for a voice call.
     */
    public static int requestVerifyCode(Context context, String account, String captcha, String captchaKey, int type) {
        return requestVoiceCode(context, account, captcha, captchaKey, type);
    }

    /**
     * Sends a registration code to a phone or mail account; the message is a "USS-" code on
     * failure.
     */
    public static ErrorInfo sendVerifyCode(Context context, String account, String captcha, String captchaKey) {
        // Not the same request as the seven-argument sendVerifyCode, which goes to requestCaptcha
        // and returns an int. On 200 the body text itself becomes the ErrorInfo message.
        try {
            HttpResponse response = post(context, "accounts/1.2/sendregcode", "account", account,
                    "captcha", captcha, "captchakey", captchaKey, "deviceid", DeviceInfo.getDeviceId(context),
                    "lang", DeviceInfo.getLanguage(context));
            if (response.statusCode != 200) {
                return ErrorInfo.create(parseError(response));
            }
            return ErrorInfo.create(response.getBodyText());
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "sendregcode", e);
            return ErrorInfo.create("USS-C0203");
        }
    }

    /**
     * Another name for the four-argument sendVerifyCode; mail and phone accounts use the same
     * request.
     */
    public static ErrorInfo sendEmailCode(Context context, String account, String captcha, String captchaKey) {
        return sendVerifyCode(context, account, captcha, captchaKey);
    }

    public static Drawable getCaptchaImage(Context context, String key) {
        // Fetches the image by GET with the key in the query and returns null for a non-200
        // answer, for bytes that BitmapFactory cannot decode, or for a network failure. The
        // context's resources give the drawable its density.
        try {
            HttpResponse response = request(context, HttpMethod.GET, ResourceUtil.getServerUrl(context),
                    "captcha/image", new String[]{"key", key}, null);
            if (response.statusCode != 200) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getCaptchaImage", e);
            return null;
        }
    }

    // ---- passwords and bindings ----

    /**
     * null when the password is right, else a "USS-" code.
     */
    public static String checkPassword(Context context, String account, String password, String realm, String st) {
        try {
            // The password is hashed as in encryptPassword and checked against the given realm and
            // ST ("lpsust"); a network failure gives "USS-C0203".
            HttpResponse response = post(context, "accounts/1.2/checkpassword", "account", account,
                    "password", encryptPassword(context, password), "passwordEncryptionType", "1",
                    "realm", realm, "lpsust", st);
            return response.statusCode == 200 ? null : parseError(response);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "checkPassword", e);
            return "USS-C0203";
        }
    }

    public static Integer resetPassword(Context context, String account, int type, String code, String newPassword,
                                        String areaCode) {
        // Returns a boxed result code: 0 on success, the server's number on failure and -203 on a
        // network failure. type is sent as decimal text, and the new password is hashed first.
        try {
            return parseResultCode(post(context, "accounts/1.2/resetpassword", "account", account,
                    "type", String.valueOf(type), "code", code, "password", encryptPassword(context, newPassword),
                    "passwordEncryptionType", "1", "areacode", areaCode));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "resetPassword", e);
            return -203;
        }
    }

    public static int bindAccount(Context context, String tgt, String subAccount, String code, String areaCode) {
        // Binds subAccount to the account that owns tgt, using the code sent to it. Results follow
        // parseResultCode, with -203 for a network failure.
        try {
            return parseResultCode(post(context, "accounts/1.4/bindAccount", "lpsutgt", tgt,
                    "asaccount", subAccount, "code", code, "areacode", areaCode));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "bindAccount", e);
            return -203;
        }
    }

    public static Integer confirmQrLogin(Context context, String qrValue, String userName, String confirm) {
        // The TGT is looked up in local storage under "TgtData" for userName. When none is stored
        // the call returns -202 without any request, the same number codeNumber gives for
        // "USS-C0202"; qrValue and confirm are posted unchanged.
        String tgt = DBDataStorage.getInstance().getValue(context, "TgtData", userName);
        if (tgt == null) {
            return -202;
        }
        try {
            return parseResultCode(post(context, "authen/1.2/confirmQRCode", "values", qrValue,
                    "lpsutgt", tgt, "confirm", confirm));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "confirmQrLogin", e);
            return -203;
        }
    }

    // ---- account data ----

    private static AccountResult accountResult(HttpResponse response) {
        // A non-200 answer sets only the parsed error code, and a 200 body that is not JSON sets
        // "USS-C0200"; otherwise fields are copied from the JSON.
        AccountResult result = new AccountResult();
        if (response.statusCode != 200) {
            result.setErrorMessage(parseError(response));
            return result;
        }
        JSONObject data = json(response);
        if (data == null) {
            result.setErrorMessage("USS-C0200");
            return result;
        }
        // accountName, userId and location fall back to null when absent, while verified and
        // loggedIn fall back to false.
        result.setLoginName(data.optString("accountName", null));
        result.setUserId(data.optString("userId", null));
        result.setVerified(data.optBoolean("verified"));
        result.setLoggedIn(data.optBoolean("loggedIn"));
        result.setLocation(data.optString("location", null));
        // Bind info is created only when "bindAccount" is present; a missing "bindState" then
        // becomes an empty string.
        if (data.has("bindAccount")) {
            result.setAccountInfo(new AccountBindInfo(data.optString("bindAccount"), data.optString("bindState")));
        }
        // cookie and sessionKey are set only when present, so their setters are never called with
        // a default value.
        if (data.has("cookie")) {
            result.setCookie(data.optString("cookie"));
        }
        if (data.has("sessionKey")) {
            result.setSessionKey(data.optString("sessionKey"));
        }
        return result;
    }

    public static AccountResult getAccountInfo(Context context, String account, String tgt) {
        // Posts the account and its TGT. A network failure gives a result whose only content is
        // "USS-C0203".
        try {
            return accountResult(post(context, "accounts/1.2/userinfo", "account", account, "lpsutgt", tgt));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getAccountInfo", e);
            AccountResult result = new AccountResult();
            result.setErrorMessage("USS-C0203");
            return result;
        }
    }

    /**
     * Another name for getAccountInfo.
     */
    public static AccountResult getUserInfo(Context context, String account, String tgt) {
        return getAccountInfo(context, account, tgt);
    }

    /**
     * Account data of the signed-in user.
     */
    public static AccountResult getAccountResult(Context context, String rid, String pwdSign) {
        // Uses the account that AccountAuth reports as current and the TGT stored for it under
        // "TgtData". If either is missing the result is "USS-C0202" and no request is sent.
        String account = AccountAuth.getCurrentAccount(context);
        String tgt = account == null ? null : DBDataStorage.getInstance().getValue(context, "TgtData", account);
        if (tgt == null) {
            AccountResult result = new AccountResult();
            result.setErrorMessage("USS-C0202");
            return result;
        }
        return getAccountInfo(context, account, tgt);
    }

    public static AccountResult queryAccount(Context context, String token, String realm) {
        try {
            // Parsed like getAccountInfo, but the account is found from an ST (token) and a realm.
            return accountResult(post(context, "authen/1.2/st/query", "lpsust", token, "realm", realm));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "queryAccount", e);
            AccountResult result = new AccountResult();
            result.setErrorMessage("USS-C0203");
            return result;
        }
    }

    public static UkiResult getUkiInfo(Context context, String realm, String st) {
        // A non-200 answer sets the parsed error, a body that is not JSON sets "USS-C0200" and a
        // network failure sets "USS-C0203". On success userId and nickname are copied, and absent
        // keys give empty strings.
        UkiResult result = new UkiResult();
        try {
            HttpResponse response = post(context, "uki/1.0/getuki", "lpsust", st, "realm", realm);
            if (response.statusCode != 200) {
                result.setError(parseError(response));
                return result;
            }
            JSONObject data = json(response);
            if (data == null) {
                result.setError("USS-C0200");
                return result;
            }
            result.setUserId(data.optString("userId"));
            result.setNickname(data.optString("nickname"));
            result.setUkiSecret(data.optString("nickname"));
            result.setUkiToken(data.optString("gender"));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getUkiInfo", e);
            result.setError("USS-C0203");
        }
        return result;
    }

    /**
     * This method and the three below only forward to getUkiInfo.
     */
    public static UkiResult getUki(Context context, String realm, String st) {
        return getUkiInfo(context, realm, st);
    }

    public static UkiResult getNameInfo(Context context, String realm, String st) {
        return getUkiInfo(context, realm, st);
    }

    public static UkiResult fetchUserInfo(Context context, String realm, String st) {
        return getUkiInfo(context, realm, st);
    }

    public static UkiResult fetchAccountInfo(Context context, String realm, String st) {
        return getUkiInfo(context, realm, st);
    }

    public static AvatarResult getAvatarInfo(Context context, String realm, String st) {
        // A 200 answer goes to parseResponse, which can still set "USS-C0200"; whenever an error
        // code is set, url and version stay null.
        AvatarResult result = new AvatarResult();
        try {
            HttpResponse response = post(context, "uki/1.0/getavatar", "lpsust", st, "realm", realm);
            if (response.statusCode == 200) {
                parseResponse(response, result);
            } else {
                result.setErrorCode(parseError(response));
            }
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getAvatarInfo", e);
            result.setErrorCode("USS-C0203");
        }
        return result;
    }

    /**
     * getPortrait and getAvatar are other names for getAvatarInfo.
     */
    public static AvatarResult getPortrait(Context context, String realm, String st) {
        return getAvatarInfo(context, realm, st);
    }

    public static AvatarResult getAvatar(Context context, String realm, String st) {
        return getAvatarInfo(context, realm, st);
    }

    public static UserExtraInfo getUserExtraInfo(Context context, String rid, String st) {
        // Never returns null. A 200 answer wraps its JSON, or an empty object when the body is not
        // JSON, and any failure gives an empty UserExtraInfo; the error code is only written to
        // the debug log.
        try {
            HttpResponse response = post(context, "accounts/1.2/extinfo", "lpsust", st, "realm", rid);
            if (response.statusCode == 200) {
                return new UserExtraInfo(json(response));
            }
            LogUtil2.debug(TAG, "getUserExtraInfo: " + parseError(response));
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getUserExtraInfo", e);
        }
        return new UserExtraInfo(null);
    }

    /**
     * "state" or "state_name" of the real-name check, or a "USS-" code.
     */
    public static String getRealNameState(Context context, String rid, String st) {
        try {
            // A non-200 answer gives its parsed code, and a body that is not JSON gives
            // "USS-C0200". With state "1" and name "abc" the result is "1_abc"; with an empty or
            // missing name it is just "1", and a missing state becomes an empty string.
            HttpResponse response = post(context, "user/realname/state", "lpsust", st, "realm", rid);
            if (response.statusCode != 200) {
                return parseError(response);
            }
            JSONObject data = json(response);
            if (data == null) {
                return "USS-C0200";
            }
            String name = data.optString("name");
            return TextUtils.isEmpty(name) ? data.optString("state") : data.optString("state") + "_" + name;
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "getRealNameState", e);
            return "USS-C0203";
        }
    }

    /**
     * Another name for getRealNameState.
     */
    public static String getRealnameStatus(Context context, String rid, String st) {
        return getRealNameState(context, rid, st);
    }

    /**
     * The secret the SDK web pages are opened with; null on failure.
     */
    public static String fetchAccountInfo(Context context, String st) {
        // An overload of the three-argument fetchAccountInfo, which returns a UkiResult; this one
        // posts only the ST. A non-200 answer, a body that is not JSON, a missing "secret" and a
        // network failure all give null.
        try {
            HttpResponse response = post(context, "wauthen2/sdk/secret", "lpsust", st);
            JSONObject data = response.statusCode == 200 ? json(response) : null;
            return data == null ? null : data.optString("secret", null);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "fetchAccountInfo", e);
            return null;
        }
    }

    /**
     * Another name for fetchAccountInfo(Context, String).
     */
    public static String requestSecret(Context context, String st) {
        return fetchAccountInfo(context, st);
    }

    /**
     * Exchanges an ST for a one-time web ticket; null on failure.
     */
    public static String exchangeSt(Context context, String st) {
        // Gives null in the same cases as fetchAccountInfo(Context, String): a non-200 answer, a
        // body that is not JSON, a missing "ticket" or a network failure.
        try {
            HttpResponse response = post(context, "authen/1.2/st/exchange", "lpsust", st);
            JSONObject data = response.statusCode == 200 ? json(response) : null;
            return data == null ? null : data.optString("ticket", null);
        } catch (HttpException e) {
            LogUtil2.errorWithCause(TAG, "exchangeSt", e);
            return null;
        }
    }
}
