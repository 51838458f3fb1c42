/*
 * Stand-in for the sign-in servers the SDK (com.lenovo.*) talks to: the Lenovo ID server (base URL
 * ResourceUtil.serverUrl) and the watch account service (HttpRequestUtils.domainProUrl). A sign-in
 * service is not rebuilt here; this plain JDK HttpServer on 127.0.0.1 keeps accounts, passwords,
 * SMS codes, image captchas and tickets in memory and answers the requests the SDK sends, in the
 * formats the SDK reads. The SMS code it "sends" is readable with lastCode(account) (it stands for
 * the phone) and is printed on the console. It also serves the SDK's pages: the country picker
 * (wauthen2/sdk/select?select=country), the terms of service and the privacy policy.
 */
package standin.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

public class SignInServer {

    static final long TGT_TTL = 2592000;
    static final long ST_TTL = 86400;
    private static final String ACCOUNT_SERVICE = "/watch/api/account-service/";

    static class Account {
        String name;
        final String userId;
        String passwordHash;
        boolean verified;
        String bindAccount;
        String nickname = "";
        String gender = "";
        byte[] avatar;
        int avatarVersion;
        String realName;
        final Map<String, String> thirdParties = new HashMap<>();

        Account(String name, String userId, String passwordHash) {
            this.name = name;
            this.userId = userId;
            this.passwordHash = passwordHash;
        }
    }

    static class Ticket {
        final Account account;
        final long expires;

        Ticket(Account account, long ttlSeconds) {
            this.account = account;
            this.expires = System.currentTimeMillis() + ttlSeconds * 1000;
        }

        boolean valid() {
            return System.currentTimeMillis() < expires;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger userIds = new AtomicInteger(10000);
    private final AtomicInteger watchIds = new AtomicInteger(500);
    /**
     * Accounts, tickets, codes, captchas and QR states live only in these in-memory maps, so
     * stopping the server forgets every account and ticket, unlike the real ID service, which
     * keeps accounts across restarts.
     */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Ticket> tgts = new ConcurrentHashMap<>();
    private final Map<String, Ticket> sts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> qrLogins = new ConcurrentHashMap<>();
    // watch account service: Lenovo ID user id -> watch user id, and the signed-in watch users
    private final Map<String, String> watchUsers = new ConcurrentHashMap<>();
    private final Map<String, Account> watchSessions = new ConcurrentHashMap<>();

    // what the app's lenovo_config holds; W1 checks what is set
    private volatile String applicationId;
    private volatile String tenantId;
    private volatile String secretKey;
    private volatile String appKey;

    private SignInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static SignInServer start(int port) throws IOException {
        SignInServer signInServer = new SignInServer(port);
        signInServer.server.start();
        return signInServer;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The Lenovo ID server's base URL, for ResourceUtil.serverUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The account service's domain, for HttpRequestUtils.domainProUrl. */
    public String accountServiceUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Makes the account-service login check the app's credentials (lenovo_config). */
    public void setAppCredentials(String applicationId, String tenantId, String secretKey, String appKey) {
        this.applicationId = applicationId;
        this.tenantId = tenantId;
        this.secretKey = secretKey;
        this.appKey = appKey;
    }

    /** Registers an account, as a sign-up would. */
    public void addAccount(String name, String password) {
        newAccount(name, hash(password));
    }

    public boolean hasAccount(String name) {
        return accounts.containsKey(name);
    }

    /** The last code sent to the account (SMS or mail); null when none is pending. */
    public String lastCode(String account) {
        return codes.get(account);
    }

    /** The text of the image captcha issued under key. */
    public String captchaText(String key) {
        return captchas.get(key);
    }

    /** Ends every ticket of the account, as an expiry or a sign-out elsewhere does. */
    public void revokeTickets(String name) {
        tgts.values().removeIf(t -> t.account.name.equals(name));
        sts.values().removeIf(t -> t.account.name.equals(name));
    }

    /** Whether the account is signed in at the watch account service. */
    public boolean hasWatchSession(String name) {
        for (Account account : watchSessions.values()) {
            if (account.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ---- state ----

    private Account newAccount(String name, String passwordHash) {
        Account account = new Account(name, String.valueOf(userIds.incrementAndGet()), passwordHash);
        accounts.put(name, account);
        return account;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private String issueTgt(Account account) {
        String tgt = "TGT-" + token();
        tgts.put(tgt, new Ticket(account, TGT_TTL));
        return tgt;
    }

    private Account byTgt(String tgt) {
        Ticket ticket = tgt == null ? null : tgts.get(tgt);
        return ticket != null && ticket.valid() ? ticket.account : null;
    }

    private Account bySt(String st) {
        Ticket ticket = st == null ? null : sts.get(st);
        return ticket != null && ticket.valid() ? ticket.account : null;
    }

    private String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[sign-in stand-in] code for " + account + ": " + code);
        return code;
    }

    private boolean codeMatches(String account, String code) {
        return code != null && code.equals(codes.get(account));
    }

    private boolean useCode(String account, String code) {
        if (!codeMatches(account, code)) {
            return false;
        }
        codes.remove(account);
        return true;
    }

    /** A captcha is only checked when one was answered; a wrong answer gets a new captcha. */
    private boolean captchaWrong(String key, String answer) {
        if (answer == null || answer.isEmpty()) {
            return false;
        }
        String text = key == null ? null : captchas.remove(key);
        return text == null || !text.equalsIgnoreCase(answer);
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean validName(String name) {
        return name != null && (name.matches("1\\d{10}") || name.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}"));
    }

    // ---- HTTP ----

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply text(int status, String type, String body) {
        return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(String body) {
        return text(200, "application/json", body);
    }

    private static Reply xml(String body) {
        return text(200, "application/xml", body);
    }

    private static Reply error(String code) {
        int status = "USS-0120".equals(code) || "USS-0540".equals(code) ? 401 : 400;
        return text(status, "application/xml", "<Error><Code>" + code + "</Code></Error>");
    }

    private static Reply ok() {
        return json("{}");
    }

    private static String esc(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Reply ticketInfo(String tgt, Account account) {
        return xml("<TicketInfo><Value>" + tgt + "</Value><TTL>" + TGT_TTL + "</TTL><Userid>" + account.userId
                + "</Userid><Username>" + account.name + "</Username></TicketInfo>");
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(body));
            if (("/" + path).startsWith(ACCOUNT_SERVICE)) {
                reply = accountService(path.substring(ACCOUNT_SERVICE.length() - 1),
                        exchange.getRequestHeaders().getFirst("Authorization"), params);
            } else {
                reply = lenovoId(path, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error("USS-0999");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    // ---- Lenovo ID server ----

    private Reply lenovoId(String path, Map<String, String> p) {
        switch (path) {
            case "authen/1.2/tgt/getbypassword": {
                Account account = accounts.get(p.getOrDefault("account", ""));
                if (account == null) {
                    return error("USS-0103");
                }
                if (!account.passwordHash.equals(p.get("password"))) {
                    return error("USS-0101");
                }
                return ticketInfo(issueTgt(account), account);
            }
            case "authen/1.2/st/getbycredential": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                String st = "ST-" + token();
                sts.put(st, new Ticket(account, ST_TTL));
                return xml("<Ticket><Value>" + st + "</Value><TTL>" + ST_TTL + "</TTL></Ticket>");
            }
            case "authen/1.2/tgt/renew": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                tgts.remove(p.get("lpsutgt"));
                return ticketInfo(issueTgt(account), account);
            }
            case "authen/1.2/clientlogout": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account != null) {
                    tgts.remove(p.get("lpsutgt"));
                    sts.values().removeIf(t -> t.account == account);
                }
                return ok();
            }
            case "accounts1.2/1.4/sendRegLoginClientCode": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return json("{\"status\":10009,\"message\":\"wrong phone number\"}");
                }
                if (captchaWrong(p.get("code"), p.get("t"))) {
                    return json("{\"status\":110002,\"message\":\"wrong captcha\"}");
                }
                sendCode(mobile);
                return json("{\"status\":1}");
            }
            case "accounts1.2/1.4/regLoginClientByCode": {
                String mobile = p.get("mobile");
                if (!useCode(mobile, p.get("code"))) {
                    return json("{\"status\":110004,\"message\":\"wrong code\"}");
                }
                Account account = accounts.get(mobile);
                if (account == null) {
                    account = newAccount(mobile, null);
                }
                account.verified = true;
                return json("{\"status\":1,\"data\":{\"accountId\":\"" + account.userId + "\",\"tgt\":\""
                        + issueTgt(account) + "\",\"tgtTtl\":\"" + TGT_TTL + "\"}}");
            }
            case "accounts/1.4/regbycode": {
                String name = p.get("account");
                if (!validName(name)) {
                    return error("USS-0100");
                }
                if (accounts.containsKey(name)) {
                    return error("USS-0104");
                }
                if (!useCode(name, p.get("code"))) {
                    return error("USS-0140");
                }
                Account account = newAccount(name, p.get("password"));
                account.verified = true;
                return ticketInfo(issueTgt(account), account);
            }
            case "authenthird/1.0/tgt/getTgtRegBind": {
                Account account = thirdPartyAccount(p.get("thirdpartyname"), p.get("accesstoken"));
                return account == null ? error("USS-0213") : ticketInfo(issueTgt(account), account);
            }
            case "user/account/thirdParty/loginByThirdParty": {
                Account account = thirdPartyAccount(p.get("thirdPartyName"), p.get("accessToken"));
                if (account == null) {
                    return text(400, "application/json", "{\"code\":\"USS-0213\"}");
                }
                return json("{\"tgt\":\"" + issueTgt(account) + "\",\"ttl\":\"" + TGT_TTL + "\",\"userId\":\""
                        + account.userId + "\",\"userName\":\"" + esc(account.name) + "\",\"isHalf\":\"0\"}");
            }
            case "authenthird/1.0/tgt/bindaccount": {
                String name = p.get("account");
                Account account = accounts.get(name);
                if (account == null) {
                    if (!validName(name)) {
                        return error("USS-0100");
                    }
                    if (!useCode(name, p.get("code"))) {
                        return error("USS-0140");
                    }
                    account = newAccount(name, p.get("password"));
                } else if (!account.passwordHash.equals(p.get("password"))) {
                    return error("USS-0101");
                }
                Account half = byTgt(p.get("lpsutgt"));
                if (half != null) {
                    account.thirdParties.putAll(half.thirdParties);
                }
                return ticketInfo(issueTgt(account), account);
            }
            case "authenthird/1.0/tgt/bindbytoken": {
                Account account = accounts.get(p.getOrDefault("account", ""));
                if (account == null) {
                    return error("USS-0103");
                }
                if (!account.passwordHash.equals(p.get("password"))) {
                    return error("USS-0101");
                }
                account.thirdParties.put(p.getOrDefault("appkey", ""), p.getOrDefault("accesstoken", ""));
                return ticketInfo(issueTgt(account), account);
            }
            case "accounts/1.2/checkaccount": {
                String name = p.get("account");
                if (!validName(name)) {
                    return error("USS-0100");
                }
                return accounts.containsKey(name) ? json("{\"account\":\"" + esc(name) + "\"}") : error("USS-0103");
            }
            case "accounts/1.2/sendcode":
            case "accounts/1.2/sendregcode": {
                String name = p.get("account");
                if (!validName(name)) {
                    return error("USS-0135");
                }
                if (captchaWrong(p.get("captchakey"), p.get("captcha"))) {
                    return error("USS-0140");
                }
                sendCode(name);
                return text(200, "text/plain", "sent");
            }
            case "accounts/1.2/sendvoicecode": {
                if (captchaWrong(p.get("captchakey"), p.get("captcha"))) {
                    return json("{\"status\":20020}");
                }
                sendCode(p.getOrDefault("account", ""));
                return json("{\"status\":1}");
            }
            case "captcha/image":
                return captchaImage(p.getOrDefault("key", ""));
            case "accounts/1.2/checkcode":
                return codeMatches(p.get("account"), p.get("code")) ? ok() : error("USS-0140");
            case "accounts/1.2/checkpassword": {
                Account account = accounts.get(p.getOrDefault("account", ""));
                if (account == null) {
                    return error("USS-0103");
                }
                return account.passwordHash != null && account.passwordHash.equals(p.get("password"))
                        ? ok() : error("USS-0101");
            }
            case "accounts/1.2/resetpassword": {
                Account account = accounts.get(p.getOrDefault("account", ""));
                if (account == null) {
                    return error("USS-0103");
                }
                if (!useCode(account.name, p.get("code"))) {
                    return error("USS-0140");
                }
                account.passwordHash = p.get("password");
                return ok();
            }
            case "accounts/1.2/changepassword": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                if (account.passwordHash != null && !account.passwordHash.equals(p.get("oldpassword"))) {
                    return error("USS-0101");
                }
                account.passwordHash = p.get("password");
                return ok();
            }
            case "accounts/1.4/bindAccount": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                if (!useCode(p.get("asaccount"), p.get("code"))) {
                    return error("USS-0140");
                }
                account.bindAccount = p.get("asaccount");
                return ok();
            }
            case "accounts/1.4/unbindAccount": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                account.bindAccount = null;
                return ok();
            }
            case "accounts/1.4/changeAccount": {
                Account account = accounts.get(p.getOrDefault("oaccount", ""));
                String newName = p.get("naccount");
                if (account == null) {
                    return error("USS-0103");
                }
                if (account.passwordHash == null || !account.passwordHash.equals(p.get("password"))) {
                    return error("USS-0101");
                }
                if (!useCode(newName, p.get("ncode"))) {
                    return error("USS-0140");
                }
                accounts.remove(account.name);
                account.name = newName;
                accounts.put(newName, account);
                return ok();
            }
            case "accounts/1.2/v/sendactivation": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                sendCode(account.name);
                return ok();
            }
            case "accounts/1.2/v/verifymsisdn": {
                Account account = byTgt(p.get("lpsutgt"));
                if (account == null) {
                    return error("USS-0120");
                }
                if (!useCode(p.get("msisdn"), p.get("c"))) {
                    return error("USS-0181");
                }
                account.verified = true;
                return ok();
            }
            case "authen/1.2/loginByQRCode": {
                if (byTgt(p.get("lpsutgt")) == null) {
                    return error("USS-0120");
                }
                qrLogins.put(p.getOrDefault("values", ""), "scanned");
                return ok();
            }
            case "authen/1.2/confirmQRCode": {
                if (byTgt(p.get("lpsutgt")) == null) {
                    return error("USS-0120");
                }
                if (!qrLogins.containsKey(p.getOrDefault("values", ""))) {
                    return error("USS-0233");
                }
                qrLogins.put(p.get("values"), "y".equals(p.get("confirm")) ? "confirmed" : "cancelled");
                return ok();
            }
            case "accounts/1.2/userinfo": {
                Account account = byTgt(p.get("lpsutgt"));
                return account == null ? error("USS-0120") : json(accountJson(account, null));
            }
            case "authen/1.2/st/query": {
                Account account = bySt(p.get("lpsust"));
                return account == null ? error("USS-0540")
                        : json(accountJson(account, ",\"cookie\":\"" + token() + "\",\"sessionKey\":\"" + token() + "\""));
            }
            case "uki/1.0/getuki": {
                Account account = bySt(p.get("lpsust"));
                return account == null ? error("USS-0540") : json("{\"userId\":\"" + account.userId
                        + "\",\"nickname\":\"" + esc(account.nickname) + "\",\"gender\":\"" + esc(account.gender) + "\"}");
            }
            case "uki/1.0/getavatar": {
                Account account = bySt(p.get("lpsust"));
                return account == null ? error("USS-0540") : json(avatarJson(account));
            }
            case "uki/1.0/uploadjhtml": {
                Account account = bySt(p.get("lpsust"));
                if (account == null) {
                    return error("USS-0540");
                }
                account.avatar = Base64.getMimeDecoder().decode(p.getOrDefault("imagedata", ""));
                account.avatarVersion++;
                return json(avatarJson(account));
            }
            case "uki/1.0/avatar": {
                Account account = accounts.values().stream()
                        .filter(a -> a.userId.equals(p.get("user"))).findFirst().orElse(null);
                if (account == null || account.avatar == null) {
                    return text(404, "text/plain", "");
                }
                return new Reply(200, "image/jpeg", account.avatar);
            }
            case "accounts/1.2/extinfo": {
                Account account = bySt(p.get("lpsust"));
                if (account == null) {
                    return error("USS-0540");
                }
                return json(account.name.contains("@") ? "{\"type\":\"1\"}"
                        : "{\"type\":\"1\",\"areaCode\":\"+86\",\"phoneCountryCode\":\"+86\"}");
            }
            case "user/realname/state": {
                Account account = bySt(p.get("lpsust"));
                if (account == null) {
                    return error("USS-0540");
                }
                return json(account.realName == null ? "{\"state\":\"0\"}"
                        : "{\"state\":\"1\",\"name\":\"" + esc(account.realName) + "\"}");
            }
            case "user/userRealNameAuthenticate": {
                Account account = bySt(p.get("lpsust"));
                if (account == null) {
                    return error("USS-0540");
                }
                if (!useCode(p.get("RealMobile"), p.get("verifyCode"))) {
                    return json("{\"result\":\"-1\"}");
                }
                account.realName = p.get("RealMobile");
                return json("{\"result\":\"1\"}");
            }
            case "user/authen/safe/hasSafeQuestion":
                return bySt(p.get("lpsust")) == null ? error("USS-0540") : json("{\"status\":\"-1\"}");
            case "wauthen2/sdk/secret":
                return json("{\"secret\":\"" + token() + "\"}");
            case "wauthen2/sdk/select":
                return "country".equals(p.get("select")) ? countryPage() : text(404, "application/xml", "<Error><Code>USS-0404</Code></Error>");
            case "wauthen2/sdk/protocol":
                // The terms and privacy pages here are one fixed sentence each, not the real
                // service's published texts, so nothing should rely on their wording.
                return page("Terms of service", "<p>By signing in you agree to keep your password to yourself and to use the account for your own devices only.</p>");
            case "wauthen2/sdk/privacy":
                return page("Privacy policy", "<p>The ID service keeps your account name, password hash, nickname and avatar, only to sign you in.</p>");
            case "authen/1.2/st/exchange":
                return bySt(p.get("lpsust")) == null ? error("USS-0540") : json("{\"ticket\":\"" + token() + "\"}");
            default:
                return text(404, "application/xml", "<Error><Code>USS-0404</Code></Error>");
        }
    }

    private static Reply page(String title, String body) {
        return text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    // each country a link out of http, which CountryCodeWebViewClient hands back as the choice
    private static Reply countryPage() {
        // The picker lists only these six countries, where the real service's page offers many
        // more, so a flow that needs any other area code finds no link for it here.
        String[][] countries = {{"+86", "China"}, {"+49", "Germany"}, {"+91", "India"}, {"+81", "Japan"},
                {"+44", "United Kingdom"}, {"+1", "United States"}};
        StringBuilder list = new StringBuilder("<ul>");
        for (String[] c : countries) {
            list.append("<li><a href=\"lenovoid://country?areacode=").append(URLEncoder.encode(c[0], StandardCharsets.UTF_8))
                    .append("&amp;countryName=").append(URLEncoder.encode(c[1], StandardCharsets.UTF_8)).append("\">")
                    .append(c[1]).append(" ").append(c[0]).append("</a></li>");
        }
        return page("Country or region", list.append("</ul>").toString());
    }

    private Account thirdPartyAccount(String appKey, String accessToken) {
        for (Account account : accounts.values()) {
            if (accessToken != null && accessToken.equals(account.thirdParties.get(appKey))) {
                return account;
            }
        }
        return null;
    }

    private String accountJson(Account account, String extra) {
        StringBuilder sb = new StringBuilder("{\"accountName\":\"").append(esc(account.name))
                .append("\",\"userId\":\"").append(account.userId)
                .append("\",\"verified\":").append(account.verified)
                .append(",\"loggedIn\":true");
        if (account.bindAccount != null) {
            sb.append(",\"bindAccount\":\"").append(esc(account.bindAccount)).append("\",\"bindState\":\"1\"");
        }
        if (extra != null) {
            sb.append(extra);
        }
        return sb.append('}').toString();
    }

    private String avatarJson(Account account) {
        String url = account.avatar == null ? "" : baseUrl() + "uki/1.0/avatar?user=" + account.userId;
        return "{\"url\":\"" + url + "\",\"version\":\"" + account.avatarVersion + "\"}";
    }

    private Reply captchaImage(String key) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        captchas.put(key, text.toString());
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x0f66ad));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text.toString(), 12, 30);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- watch account service ----

    private Reply accountService(String path, String authorization, Map<String, String> p) {
        if (!authorized(authorization)) {
            return text(401, "application/json", "{\"code\":401,\"msg\":\"invalid authorization token\",\"data\":null}");
        }
        switch (path) {
            case "V3/login": {
                if ((applicationId != null && !applicationId.equals(p.get("applicationId")))
                        || (tenantId != null && !tenantId.equals(p.get("tenantId")))) {
                    return text(403, "application/json", "{\"code\":403,\"msg\":\"unknown application\",\"data\":null}");
                }
                String st = null;
                try {
                    JsonElement code = JsonParser.parseString(p.getOrDefault("identityInfo", "{}"))
                            .getAsJsonObject().get("identityCode");
                    st = code == null ? null : code.getAsString();
                } catch (RuntimeException e) {
                    // no identity: rejected below
                }
                Ticket ticket = st == null ? null : sts.remove(st);
                if (ticket == null || !ticket.valid()) {
                    return text(401, "application/json", "{\"code\":401,\"msg\":\"invalid identity\",\"data\":null}");
                }
                Account account = ticket.account;
                String id = watchUsers.computeIfAbsent(account.userId, k -> String.valueOf(watchIds.incrementAndGet()));
                watchSessions.put(id, account);
                // an email account answers its bound phone, else its own name (the app's backend needs one)
                String phone = account.name.contains("@") && account.bindAccount != null ? account.bindAccount
                        : account.name;
                return json("{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"" + id + "\",\"phoneNum\":\""
                        + esc(phone) + "\"}}");
            }
            case "logout":
                watchSessions.remove(p.getOrDefault("uid", ""));
                return json("{\"code\":200,\"msg\":\"success\",\"data\":null}");
            default:
                return text(404, "application/json", "{\"code\":404,\"msg\":\"not found\",\"data\":null}");
        }
    }

    /** A JWT signed with the app's secret, whose sdkKey is the app key and that has not expired. */
    private boolean authorized(String authorization) {
        if (authorization == null || authorization.isEmpty()) {
            return false;
        }
        if (secretKey == null) {
            return true;
        }
        try {
            Claims claims = Jwts.parser().setSigningKey(secretKey).parseClaimsJws(authorization).getBody();
            return appKey == null || appKey.equals(claims.get("sdkKey"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Starts the stand-in alone: [port] [account:password ...]; prints the settings to use.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        SignInServer signInServer = start(port);
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            signInServer.addAccount(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        System.out.println("sign-in stand-in on " + signInServer.baseUrl());
        System.out.println("  -Dlenovoid.server.url=" + signInServer.baseUrl()
                + " -Dlenovoid.account.url=" + signInServer.accountServiceUrl());
    }
}
