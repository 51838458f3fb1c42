/*
 * Stand-in for the watch backend that the app calls through net/NetApi and net/UrlKit (a server that
 * commands the watches; it can't be had here). Plain HTTP on 127.0.0.1: every call is
 * POST <base><path>?lang=.. with the request model as JSON and the header Token, and the reply is the
 * JSON the app's response models parse ("code" 1 = success). Everything is kept in memory and every
 * reply comes from what was sent: users and tokens, watches and their guardians, commands, health,
 * sport, ECG and sleep records, circles, fences, messages, warnings, notification settings and voice.
 * The device models, time zones and languages come from backend-data.json beside this file. What only
 * a watch could tell its server (that it exists, where it is, an alarm, a voice message, a health
 * reading) is given through watch(), warning(), voice() and health(); place() gives an address for
 * extend.map/address.
 * The pages the app opens (user agreement, privacy policy) are served from "pages" in that file.
 * Start alone: java -cp <classes>:<gson.jar> standin.backend.Backend [port] [imei,modelId,lat,lng[,type,battery] ...]
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Backend {
    private static final String[] DEVICE_INFO = {"nickname", "avatar", "gender", "birthday", "weight", "height",
            "device_mobile", "imsi", "iccid", "soft_version", "Grade", "BloodType", "Address", "School", "Class"};
    private static final String[] USER_INFO = {"username", "gender", "nickname", "email", "mobile", "avatar"};

    private final HttpServer server;
    private final JsonObject data;
    private final String salt = System.getProperty("backend.salt", "YOUR_LOGIN_SALT");
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> latestToken = new HashMap<>();
    private final Map<Integer, JsonObject> notifications = new HashMap<>();
    private final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> guardians = new ArrayList<>();
    private final Map<Integer, Map<String, String>> commands = new HashMap<>();
    private final List<JsonObject> locations = new ArrayList<>();
    private final List<JsonObject> health = new ArrayList<>();
    private final List<JsonObject> sports = new ArrayList<>();
    private final List<JsonObject> sportDetails = new ArrayList<>();
    private final List<JsonObject> ecgs = new ArrayList<>();
    private final List<JsonObject> sleeps = new ArrayList<>();
    private final Map<Integer, JsonObject> circles = new LinkedHashMap<>();
    private final List<JsonObject> members = new ArrayList<>();
    private final Map<Integer, JsonObject> fences = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> warnings = new ArrayList<>();
    private final List<JsonObject> voices = new ArrayList<>();
    private final Map<Integer, JsonObject> healthConfigs = new HashMap<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        for (int i = 1; i < args.length; i++) {
            String[] w = args[i].split(",");
            backend.watch(w[0], Integer.parseInt(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                    w.length > 4 ? Integer.parseInt(w[4]) : 1, w.length > 5 ? Integer.parseInt(w[5]) : -1);
        }
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A GPS fix (type 1 in utils/CaseData's table), with no battery level. */
    public synchronized int watch(String imei, int modelId, double lat, double lng) {
        return watch(imei, modelId, lat, lng, 1, -1);
    }

    /**
     * The watch reports to its server: registers it the first time, and records where it is, the
     * type of the fix (CaseData: 1 GPS, 2 LBS, 3 Wi-Fi) and its battery level (below 0: not reported).
     * Returns the watch's device id.
     */
    public synchronized int watch(String imei, int modelId, double lat, double lng, int locationType, int battery) {
        JsonObject d = deviceByImei(imei);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("device_id", nextId++);
            d.addProperty("imei", imei);
            d.addProperty("nickname", imei);
            d.addProperty("configure_sync", 0);
            devices.put(id(d, "device_id"), d);
        }
        d.addProperty("device_model_id", modelId);
        d.addProperty("latitude", lat);
        d.addProperty("longitude", lng);
        d.addProperty("date", now());
        d.addProperty("online", true);
        d.addProperty("location_type", locationType);
        if (battery >= 0) {
            d.addProperty("battery", battery);
        }
        JsonObject loc = new JsonObject();
        loc.addProperty("device_id", id(d, "device_id"));
        loc.addProperty("latitude", lat);
        loc.addProperty("longitude", lng);
        loc.addProperty("date", now());
        locations.add(loc);
        return id(d, "device_id");
    }

    /** The watch raises an alarm (SOS, low battery, ...): every guardian gets it in extend.warning/lists. */
    public synchronized void warning(String imei, String value) {
        JsonObject d = registered(imei);
        for (JsonObject g : guardiansOf(id(d, "device_id"))) {
            JsonObject w = new JsonObject();
            w.addProperty("id", String.valueOf(nextId++));
            w.addProperty("user_id", id(g, "user_id"));
            w.addProperty("avatar", s(d, "avatar"));
            w.addProperty("nickname", s(d, "nickname"));
            w.addProperty("notification_value", value);
            w.addProperty("date", now());
            warnings.add(w);
        }
    }

    /** The watch sends a voice message (AMR bytes) to its guardians. */
    public synchronized void voice(String imei, byte[] amr, int seconds) {
        JsonObject d = registered(imei);
        addVoice(id(d, "device_id"), 0, 1, s(d, "nickname"), s(d, "avatar"), String.valueOf(now()), amr, seconds, false);
    }

    /**
     * The watch reports a health reading taken at date (epoch seconds), its values named as the
     * band's upload (HealthPostModle: step, heart_rate, systolic_pressure, oxygen, temperature, ...).
     * The record has no user_id: its guardians get it.
     */
    public synchronized void health(String imei, long date, Map<String, ? extends Number> values) {
        registered(imei);
        JsonObject rec = new JsonObject();
        rec.addProperty("imei", imei);
        rec.addProperty("date", date);
        values.forEach(rec::addProperty);
        store(health, rec);
    }

    /** A known address, answered by extend.map/address for points within 500 m of it. */
    public synchronized void place(double lat, double lng, String address) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lng", lng);
        p.addProperty("address", address);
        places.add(p);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("file/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(5));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            if (data.getAsJsonObject("pages").has(path)) {
                send(ex, 200, s(data.getAsJsonObject("pages"), path).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
            JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String token = ex.getRequestHeaders().getFirst("Token");
            JsonObject reply;
            synchronized (this) {
                reply = answer(path, req, token == null ? "" : token);
            }
            if (reply == null) {
                send(ex, 404, fail(0, "Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(ex, 500, fail(0, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        } catch (IOException ignored) {
            // the app cancelled the call (NetApi.healthPost keeps only the newest upload)
        }
    }

    private JsonObject answer(String path, JsonObject req, String token) {
        switch (path) {
            case "user/directlogin":
                return login(req);
            case "user/register":
                return register(req);
            case "user/resetpwd":
                return resetPassword(req);
            case "user/checkLogin":
                return token.equals(latestToken.get(i(req, "user_id", -1)))
                        ? ok() : fail(99, "Your account has signed in on another phone");
            case "extend.timezone/lists":
                return ok(data.get("timezones"));
            case "extend.language/lists":
                return ok(data.get("languages"));
            case "version/update":
                return i(req, "version_code", 0) < i(data.getAsJsonObject("app"), "version_code", 0)
                        ? ok(data.getAsJsonObject("app").get("url")) : fail(0, "This is the latest version");
            case "extend.map/address":
                return address(req);
            case "device.device/checkDevice":
                return checkDevice(req);
            case "Health/GetHealthInfoConfig":
            case "Health/SetHealthInfoConfig":
                return healthConfig(path, req);
            case "Command/CommandAppControlList":
                JsonObject apps = new JsonObject();
                apps.addProperty("State", 1);
                apps.add("Items", new JsonArray());
                return apps;
            default:
                break;
        }
        Integer me = tokens.get(token);
        if (me == null || !token.equals(latestToken.get(me))) {
            return fail(0, "Please log in");
        }
        switch (path) {
            case "user/logout":
                tokens.remove(token);
                latestToken.remove(me);
                return ok();
            case "user/changepwd":
                if (!s(users.get(me), "password").equals(s(req, "oldpassword"))) {
                    return fail(0, "The old password is wrong");
                }
                users.get(me).addProperty("password", s(req, "newpassword"));
                return ok();
            case "user/userInfo":
                return userInfo(i(req, "id", -1) == -1 ? me : i(req, "id", -1));
            case "user/profile":
                for (String f : USER_INFO) {
                    if (req.has(f) && !req.get(f).isJsonNull()) {
                        users.get(me).add(f, f.equals("avatar") ? new JsonPrimitive(stored(req.get(f).getAsString(), "png")) : req.get(f));
                    }
                }
                return ok();
            case "device.device/destroy":
                return destroy(me);
            case "device.device/addDevice":
                return addDevice(me, req);
            case "device.device/removeDevice":
                return removeDevice(me, req);
            case "device.device/lists":
                return deviceList(i(req, "user_id", me));
            case "device.device/member":
                return familyList(i(req, "device_id", -1));
            case "device.device/moveRule":
                return moveAdmin(me, req);
            case "device.device/info":
                return deviceInfo(me, i(req, "device_id", -1));
            case "device.device/updateInfo":
                return updateDeviceInfo(me, req);
            case "device.device/configuresync":
                if (devices.get(i(req, "device_id", -1)) == null) {
                    return fail(0, "Unknown watch");
                }
                devices.get(i(req, "device_id", -1)).addProperty("configure_sync", i(req, "configure_sync", 0));
                return ok();
            case "device.command/send":
                return sendCommand(req);
            case "device.command/lists":
                return commandList(req);
            case "device.model/lists":
                return modelList(i(req, "user_id", me));
            case "device.location/health_post":
                return store(health, req);
            case "device.location/sport_post":
                return store(sports, req);
            case "device.location/sport_detail_post":
                return store(sportDetails, req);
            case "device.location/ecg_post":
                return store(ecgs, req);
            case "device.location/sleep_post":
                return store(sleeps, req);
            case "health.health/lists":
                return healthList(req);
            case "health.health/newest":
                return healthNewest(req);
            case "health.data/lists":
                return healthDays(req);
            case "health.health/sport":
                return sportList(req);
            case "health.health/sport_logs":
                return sportLogs(req);
            case "health.health/ecg_logs_detail":
                for (JsonObject e : ecgs) {
                    if (id(e, "id") == i(req, "id", -1)) {
                        return ok(e.get("data"));
                    }
                }
                return fail(0, "No such ECG record");
            case "health.location/newest":
                return location(req);
            case "health.location/trip":
                return trip(req);
            case "extend.message/lists":
                return ok(page(sorted(ownedBy(messages, me)), req));
            case "extend.message/delete":
                return delete(messages, me, s(req, "ids"));
            case "extend.message/edit":
                return editMessage(me, req);
            case "extend.warning/lists":
                return ok(page(sorted(ownedBy(warnings, i(req, "user_id", me))), req));
            case "extend.warning/delete":
                return delete(warnings, me, s(req, "ids"));
            case "extend.notification/setting":
                return ok(notifications.get(i(req, "user_id", me) > 0 ? i(req, "user_id", me) : me));
            case "extend.notification/update":
                notifications.put(me, req);
                return ok();
            case "extend.fence/lists":
            case "Geofence/GeofenceList":
                return fenceList(i(req, "user_id", me), req);
            case "extend.fence/post":
            case "extend.fence/edit":
            case "extend.fence/delete":
                return editFence(me, path, req);
            case "circle.circle/create":
            case "circle.circle/join":
            case "circle.circle/quit":
            case "circle.circle/delete":
            case "circle.circle/move":
            case "circle.circle/update":
            case "circle.member/editinfo":
            case "circle.circle/invite":
                return editCircle(me, path, req);
            case "circle.circle/lists":
                return circleList(me, req);
            case "device.voice/send":
                return sendVoice(me, req);
            case "device.voice/lists":
                return voiceList(req);
            case "Files/UpdateChatForRead":
                for (JsonObject v : voices) {
                    if (id(v, "device_id") == i(req, "DeviceId", -1)) {
                        v.addProperty("IsRead", true);
                    }
                }
                return ok();
            default:
                return null;
        }
    }

    // ---- users

    private JsonObject login(JsonObject req) {
        String mobile = s(req, "mobile");
        if (mobile.isEmpty()) {
            return fail(0, "Mobile number is empty");
        }
        if (!md5(s(req, "app_id") + mobile + salt).equalsIgnoreCase(s(req, "secret"))) {
            return fail(0, "Signature mismatch");
        }
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile, mobile, "");
        }
        user.addProperty("registration_id", s(req, "registration_id"));
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, id(user, "id"));
        latestToken.put(id(user, "id"), token);
        JsonObject out = publicUser(user);
        out.addProperty("user_id", id(user, "id"));
        out.addProperty("token", token);
        return ok(out);
    }

    private JsonObject register(JsonObject req) {
        if (s(req, "mobile").isEmpty() || userByMobile(s(req, "mobile")) != null) {
            return fail(0, "This mobile number is already registered");
        }
        newUser(s(req, "mobile"), s(req, "username").isEmpty() ? s(req, "mobile") : s(req, "username"), s(req, "password"));
        return ok();
    }

    private JsonObject resetPassword(JsonObject req) {
        JsonObject user = userByMobile(s(req, "mobile"));
        if (user == null) {
            return fail(0, "Unknown mobile number");
        }
        user.addProperty("password", s(req, "newpassword"));
        return ok();
    }

    private JsonObject newUser(String mobile, String name, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("username", name);
        user.addProperty("nickname", name);
        user.addProperty("mobile", mobile);
        user.addProperty("email", "");
        user.addProperty("gender", 0);
        user.addProperty("avatar", "");
        user.addProperty("password", password);
        users.put(id(user, "id"), user);
        JsonObject n = new JsonObject();
        n.addProperty("is_receive", true);
        n.addProperty("is_sound", true);
        n.addProperty("is_disturb", false);
        n.addProperty("start_time", "22:00");
        n.addProperty("end_time", "08:00");
        notifications.put(id(user, "id"), n);
        return user;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id(user, "id"));
        for (String f : USER_INFO) {
            out.add(f, user.get(f));
        }
        out.add("LoginName", user.get("mobile"));
        return out;
    }

    private JsonObject userInfo(int id) {
        return users.containsKey(id) ? ok(publicUser(users.get(id))) : fail(0, "Unknown user");
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (s(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject destroy(int me) {
        for (JsonObject g : new ArrayList<>(guardians)) {
            if (id(g, "user_id") == me) {
                unbind(g);
            }
        }
        for (JsonObject m : new ArrayList<>(members)) {
            if (id(m, "member_id") == me) {
                leaveCircle(m);
            }
        }
        tokens.values().removeIf(u -> u == me);
        latestToken.remove(me);
        users.remove(me);
        return ok();
    }

    // ---- watches and guardians

    private JsonObject checkDevice(JsonObject req) {
        JsonObject d = deviceByImei(s(req, "imei"));
        if (d == null) {
            return fail(0, "Unknown watch code");
        }
        JsonObject out = new JsonObject();
        out.addProperty("device_type", i(model(d), "type_id", -1));
        out.addProperty("id", id(d, "device_id"));
        out.addProperty("device_model_id", id(d, "device_model_id"));
        JsonObject reply = ok(out);
        reply.addProperty("code", guardiansOf(id(d, "device_id")).isEmpty() ? 1 : 2);
        return reply;
    }

    private JsonObject addDevice(int me, JsonObject req) {
        JsonObject d = devices.get(i(req, "device_id", -1));
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        if (guardian(id(d, "device_id"), me) != null) {
            return fail(0, "This watch is already bound");
        }
        JsonObject leader = leaderOf(id(d, "device_id"));
        JsonObject g = new JsonObject();
        g.addProperty("device_id", id(d, "device_id"));
        g.addProperty("user_id", me);
        g.addProperty("role", s(req, "role"));
        g.addProperty("bio", s(req, "bio"));
        g.addProperty("extend_user_id", s(req, "extend_user_id"));
        g.addProperty("date", req.has("date") ? l(req, "date") : now());
        g.addProperty("is_leader", leader == null);
        guardians.add(g);
        if (leader != null) {
            JsonObject user = users.get(me);
            JsonObject m = message(id(leader, "user_id"), user, s(user, "nickname") + " follows " + s(d, "nickname"));
            m.addProperty("device_id", id(d, "device_id"));
            m.addProperty("from_user", me);
        }
        return ok();
    }

    private JsonObject removeDevice(int me, JsonObject req) {
        int deviceId = i(req, "device_id", -1);
        JsonObject mine = guardian(deviceId, me);
        if (mine == null) {
            return fail(0, "You are not a guardian of this watch");
        }
        boolean leader = mine.get("is_leader").getAsBoolean();
        if (i(req, "all_unbind", 0) == 1) {
            if (!leader) {
                return fail(0, "Only the administrator can unbind everyone");
            }
            for (JsonObject g : guardiansOf(deviceId)) {
                guardians.remove(g);
            }
            commands.remove(deviceId);
            return ok();
        }
        JsonObject g = guardian(deviceId, i(req, "user_id", me));
        if (g == null || (g != mine && !leader)) {
            return fail(0, "Only the administrator can remove other guardians");
        }
        unbind(g);
        return ok();
    }

    private void unbind(JsonObject g) {
        guardians.remove(g);
        List<JsonObject> rest = guardiansOf(id(g, "device_id"));
        if (g.get("is_leader").getAsBoolean() && !rest.isEmpty()) {
            rest.get(0).addProperty("is_leader", true);
        }
    }

    private JsonObject deviceList(int userId) {
        JsonArray list = new JsonArray();
        for (JsonObject g : guardians) {
            if (id(g, "user_id") != userId) {
                continue;
            }
            JsonObject d = devices.get(id(g, "device_id"));
            JsonObject item = d.deepCopy();
            JsonObject model = model(d);
            for (String f : new String[]{"api_model_id", "factory_model", "type_id", "data_type", "app_function", "health_setting"}) {
                if (model.has(f)) {
                    item.add(f, model.get(f));
                }
            }
            item.addProperty("member_total", guardiansOf(id(d, "device_id")).size());
            item.add("is_leader", g.get("is_leader"));
            int[] unread = new int[2];
            for (JsonObject v : voices) {
                if (id(v, "device_id") == id(d, "device_id") && !v.get("IsRead").getAsBoolean()) {
                    unread[id(v, "type") == 2 ? 1 : 0]++;
                }
            }
            item.addProperty("NewSingleChatCount", unread[0]);
            item.addProperty("NewGroupChatCount", unread[1]);
            item.addProperty("NewVoiceCount", unread[0] + unread[1]);
            list.add(item);
        }
        return ok(list);
    }

    private JsonObject familyList(int deviceId) {
        JsonArray list = new JsonArray();
        for (JsonObject g : guardiansOf(deviceId)) {
            JsonObject u = users.get(id(g, "user_id"));
            JsonObject item = new JsonObject();
            item.add("avatar", u.get("avatar"));
            item.addProperty("device_id", deviceId);
            item.add("is_leader", g.get("is_leader"));
            item.add("nickname", u.get("nickname"));
            item.add("role", g.get("role"));
            item.addProperty("user_id", id(g, "user_id"));
            item.add("mobile", u.get("mobile"));
            list.add(item);
        }
        return ok(list);
    }

    private JsonObject moveAdmin(int me, JsonObject req) {
        int deviceId = i(req, "device_id", -1);
        JsonObject mine = guardian(deviceId, me);
        JsonObject next = guardian(deviceId, i(req, "user_id", -1));
        if (mine == null || !mine.get("is_leader").getAsBoolean()) {
            return fail(0, "Only the administrator can hand over the role");
        }
        if (next == null) {
            return fail(0, "This user is not a guardian of the watch");
        }
        mine.addProperty("is_leader", false);
        next.addProperty("is_leader", true);
        return ok();
    }

    private JsonObject deviceInfo(int me, int deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        JsonObject out = new JsonObject();
        out.addProperty("device_id", deviceId);
        out.add("imei", d.get("imei"));
        for (String f : DEVICE_INFO) {
            if (d.has(f)) {
                out.add(f, d.get(f));
            }
        }
        JsonObject g = guardian(deviceId, me);
        out.addProperty("role", g == null ? "" : s(g, "role"));
        return ok(out);
    }

    private JsonObject updateDeviceInfo(int me, JsonObject req) {
        JsonObject d = devices.get(i(req, "device_id", -1));
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        for (String f : DEVICE_INFO) {
            if (req.has(f) && !req.get(f).isJsonNull()) {
                d.add(f, f.equals("avatar") ? new JsonPrimitive(stored(req.get(f).getAsString(), "png")) : req.get(f));
            }
        }
        JsonObject g = guardian(id(d, "device_id"), me);
        if (g != null && req.has("role")) {
            g.add("role", req.get("role"));
        }
        return ok();
    }

    private JsonObject modelList(int userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("models")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String f : new String[]{"model_name", "id", "accord_id", "app_function", "health_setting"}) {
                item.add(f, m.get(f));
            }
            boolean bound = false;
            for (JsonObject g : guardians) {
                bound |= id(g, "user_id") == userId && id(devices.get(id(g, "device_id")), "device_model_id") == id(m, "id");
            }
            item.addProperty("is_bind", bound);
            list.add(item);
        }
        return ok(list);
    }

    // ---- commands

    private JsonObject sendCommand(JsonObject req) {
        JsonObject d = deviceByImei(s(req, "imei"));
        if (d == null) {
            d = devices.get(i(req, "device_id", -1));
        }
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        commands.computeIfAbsent(id(d, "device_id"), k -> new LinkedHashMap<>()).put(s(req, "cmd_code"), s(req, "params"));
        d.addProperty("configure_sync", 1);
        return ok();
    }

    private JsonObject commandList(JsonObject req) {
        JsonObject d = deviceByImei(s(req, "imei"));
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        Map<String, String> sent = new LinkedHashMap<>(commands.getOrDefault(id(d, "device_id"), new HashMap<>()));
        JsonArray list = new JsonArray();
        JsonArray offered = model(d).has("commands") ? model(d).getAsJsonArray("commands") : new JsonArray();
        for (JsonElement e : offered) {
            String code = s(e.getAsJsonObject(), "code");
            list.add(command(code, s(e.getAsJsonObject(), "name"), sent.containsKey(code) ? sent.remove(code) : ""));
        }
        for (Map.Entry<String, String> e : sent.entrySet()) {
            list.add(command(e.getKey(), e.getKey(), e.getValue()));
        }
        return ok(list);
    }

    private static JsonObject command(String code, String name, String value) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("code", code);
        c.addProperty("cmd_value", value);
        c.addProperty("image", "");
        return c;
    }

    // ---- health, sport, ECG and sleep

    private JsonObject store(List<JsonObject> list, JsonObject req) {
        JsonObject rec = req.deepCopy();
        rec.addProperty("id", nextId++);
        JsonObject d = deviceByImei(s(req, "imei"));
        rec.addProperty("device_id", d == null ? -1 : id(d, "device_id"));
        if (d != null) {
            rec.add("device_model_id", d.get("device_model_id"));
        }
        list.add(rec);
        return ok();
    }

    /**
     * Records of user_id, and those a watch reported itself (no user_id) of the watches user_id
     * guards, for watches of model modelId (any model when modelId <= 0).
     */
    private List<JsonObject> of(List<JsonObject> list, JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        int modelId = i(req, "device_model_id", -1);
        int userId = i(req, "user_id", -1);
        for (JsonObject r : list) {
            boolean mine = r.has("user_id") ? i(r, "user_id", -1) == userId : guardian(id(r, "device_id"), userId) != null;
            if (mine && (modelId <= 0 || i(r, "device_model_id", -1) == modelId)) {
                out.add(r);
            }
        }
        return out;
    }

    private static String valueField(String type) {
        switch (type == null ? "" : type) {
            case "sport":
                return "step";
            case "heart_rate":
                return "heart_rate";
            case "temperature":
                return "temperature";
            case "blood_pressure":
                return "systolic_pressure";
            case "oxygen":
            case "blood_oxygen":
                return "oxygen";
            case "breathing":
                return "breathing";
            default:
                return null;
        }
    }

    /** The records behind a HealthRequestModel type, each with its time under "date". */
    private List<JsonObject> records(String type, JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        if ("ecg".equals(type)) {
            out.addAll(of(ecgs, req));
        } else if ("sleep".equals(type)) {
            for (JsonObject r : of(sleeps, req)) {
                JsonObject c = r.deepCopy();
                c.addProperty("date", l(r, "end_time"));
                out.add(c);
            }
        } else if (valueField(type) != null) {
            for (JsonObject r : of(health, req)) {
                if (r.has(valueField(type)) && r.get(valueField(type)).getAsDouble() > 0) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    private JsonObject healthList(JsonObject req) {
        String type = s(req, "type");
        LocalDate start = req.has("start_date") ? LocalDate.parse(s(req, "start_date")) : LocalDate.MIN;
        LocalDate end = req.has("end_date") ? LocalDate.parse(s(req, "end_date")) : LocalDate.MAX;
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject r : records(type, req)) {
            LocalDate day = day(l(r, "date"));
            if (!day.isBefore(start) && !day.isAfter(end)) {
                inRange.add(r);
            }
        }
        JsonObject reply = ok(null);
        int steps = 0;
        double distances = 0, calories = 0;
        int[] sleep = new int[4];
        JsonArray items = new JsonArray();
        if ("sport".equals(type)) {
            Map<Integer, JsonObject> slots = new LinkedHashMap<>();
            for (JsonObject r : sorted(inRange)) {
                long date = l(r, "date");
                int slot = start.equals(end) ? Instant.ofEpochSecond(date).atZone(ZoneId.systemDefault()).getHour()
                        : (int) ChronoUnit.DAYS.between(start, day(date)) + 1;
                JsonObject item = slots.get(slot);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("time", slot);
                    item.addProperty("date", date);
                    item.addProperty("end_time", date);
                    item.addProperty("dateStr", start.equals(end) ? slot + ":00" : day(date).toString());
                    slots.put(slot, item);
                }
                item.addProperty("step", i(item, "step", 0) + i(r, "step", 0));
                item.addProperty("start_time", date - i(r, "sport_time", 0));
                item.addProperty("device_id", id(r, "device_id"));
                steps += i(r, "step", 0);
                distances += i(r, "distance", 0);
                calories += i(r, "calorie", 0);
            }
            slots.values().forEach(items::add);
        } else {
            for (JsonObject r : sorted(inRange)) {
                JsonObject item = r.deepCopy();
                item.addProperty("date", l(r, "date"));
                item.addProperty("dateStr", format(l(r, "date")));
                if ("ecg".equals(type)) {
                    item.addProperty("data", "");
                }
                if ("sleep".equals(type)) {
                    sleep[0] += i(r, "light_sleep_count", 0);
                    sleep[1] += i(r, "light_sleep_total", 0);
                    sleep[2] += i(r, "deep_sleep_count", 0);
                    sleep[3] += i(r, "deep_sleep_total", 0);
                    item.remove("data");
                }
                items.add(item);
            }
        }
        reply.addProperty("steps", steps);
        reply.addProperty("distances", distances);
        reply.addProperty("calories", calories);
        reply.addProperty("light_sleep_count", sleep[0]);
        reply.addProperty("light_sleep_total", sleep[1]);
        reply.addProperty("deep_sleep_count", sleep[2]);
        reply.addProperty("deep_sleep_total", sleep[3]);
        reply.add("data", items);
        return reply;
    }

    private JsonObject healthNewest(JsonObject req) {
        JsonObject out = new JsonObject();
        LocalDate today = LocalDate.now();
        int step = 0, distance = 0, calorie = 0;
        for (JsonObject r : records("sport", req)) {
            if (day(l(r, "date")).equals(today)) {
                step += i(r, "step", 0);
                distance += i(r, "distance", 0);
                calorie += i(r, "calorie", 0);
            }
        }
        out.addProperty("step", step);
        out.addProperty("distances", distance);
        out.addProperty("calories", calorie);
        String[][] latest = {{"heart_rate", "heart_rate", "heart_rate_time"}, {"blood_pressure", "systolic_pressure", "blood_pressure_time"},
                {"oxygen", "oxygen", "oxygen_time"}, {"temperature", "temperature", "temperature_time"},
                {"breathing", "breathing", "breathing_time"}};
        for (String[] k : latest) {
            List<JsonObject> list = sorted(records(k[0], req));
            if (!list.isEmpty()) {
                out.add(k[1], list.get(0).get(k[1]));
                out.addProperty(k[2], l(list.get(0), "date"));
                if (k[0].equals("blood_pressure")) {
                    out.add("diastolic_pressure", list.get(0).get("diastolic_pressure"));
                }
            }
        }
        for (JsonObject r : sorted(of(health, req))) {
            if (i(r, "cvrr", 0) > 0 && !out.has("cvrr")) {
                out.add("cvrr", r.get("cvrr"));
                out.addProperty("cvrr_time", l(r, "date"));
            }
        }
        List<JsonObject> ecg = sorted(records("ecg", req));
        if (!ecg.isEmpty()) {
            out.add("hrv", ecg.get(0).get("hrv"));
            out.addProperty("hrv_time", l(ecg.get(0), "date"));
            out.add("data", ecg.get(0).get("data"));
        }
        int[] sleep = new int[4];
        for (JsonObject r : records("sleep", req)) {
            if (day(l(r, "end_time")).equals(today)) {
                if (!out.has("start_time") || l(r, "start_time") < l(out, "start_time")) {
                    out.addProperty("start_time", l(r, "start_time"));
                }
                if (!out.has("end_time") || l(r, "end_time") > l(out, "end_time")) {
                    out.addProperty("end_time", l(r, "end_time"));
                }
                sleep[0] += i(r, "light_sleep_count", 0);
                sleep[1] += i(r, "light_sleep_total", 0);
                sleep[2] += i(r, "deep_sleep_count", 0);
                sleep[3] += i(r, "deep_sleep_total", 0);
            }
        }
        out.addProperty("light_sleep_count", sleep[0]);
        out.addProperty("light_sleep_total", sleep[1]);
        out.addProperty("deep_sleep_count", sleep[2]);
        out.addProperty("deep_sleep_total", sleep[3]);
        return ok(out);
    }

    /** Which days of the month "yyyyMM" have records of the type. */
    private JsonObject healthDays(JsonObject req) {
        String month = s(req, "date");
        LocalDate first = LocalDate.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4, 6)), 1);
        List<JsonObject> list = records(s(req, "type"), req);
        JsonArray days = new JsonArray();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            boolean any = false;
            for (JsonObject r : list) {
                any |= day(l(r, "date")).equals(d);
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", d.getDayOfMonth());
            item.addProperty("isData", any);
            days.add(item);
        }
        return ok(days);
    }

    private JsonObject sportList(JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : of(sports, req)) {
            if (i(r, "sport_type", 0) == i(req, "sport_type", 0)) {
                JsonObject item = r.deepCopy();
                item.addProperty("start_time", l(r, "start_time"));
                item.addProperty("end_time", l(r, "end_time"));
                item.addProperty("date", l(r, "start_time"));
                item.remove("key");
                list.add(item);
            }
        }
        return ok(page(sorted(list), req));
    }

    private JsonObject sportLogs(JsonObject req) {
        for (JsonObject s : sports) {
            if (id(s, "id") == i(req, "id", -1)) {
                List<JsonObject> points = new ArrayList<>();
                for (JsonObject p : sportDetails) {
                    if (s(p, "imei").equals(s(s, "imei")) && l(p, "start_time") == l(s, "start_time")) {
                        points.add(p);
                    }
                }
                points.sort(Comparator.comparingLong(p -> l(p, "date")));
                JsonArray out = new JsonArray();
                points.forEach(out::add);
                return ok(out);
            }
        }
        return fail(0, "No such sport record");
    }

    // ---- location

    private JsonObject watchOf(JsonObject req) {
        int modelId = i(req, "device_model_id", -1);
        for (JsonObject g : guardians) {
            JsonObject d = devices.get(id(g, "device_id"));
            if (id(g, "user_id") == i(req, "user_id", -1) && (modelId <= 0 || id(d, "device_model_id") == modelId)) {
                return d;
            }
        }
        return null;
    }

    private JsonObject location(JsonObject req) {
        JsonObject d = watchOf(req);
        if (d == null) {
            return fail(0, "No watch of this model");
        }
        JsonObject out = point(d, d);
        out.addProperty("device_id", id(d, "device_id"));
        out.add("online", d.get("online"));
        out.addProperty("avatar", s(d, "avatar"));
        out.add("location_type", d.get("location_type"));
        if (d.has("battery")) {
            out.add("battery", d.get("battery"));
        }
        return ok(out);
    }

    private JsonObject trip(JsonObject req) {
        JsonObject d = watchOf(req);
        if (d == null) {
            return fail(0, "No watch of this model");
        }
        long from = req.has("start_time") ? time(s(req, "start_time")) : Long.MIN_VALUE;
        long to = req.has("end_time") ? time(s(req, "end_time")) : Long.MAX_VALUE;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject loc : locations) {
            if (id(loc, "device_id") == id(d, "device_id") && l(loc, "date") >= from && l(loc, "date") <= to) {
                list.add(point(d, loc));
            }
        }
        list.sort(Comparator.comparingLong(p -> l(p, "date")));
        return ok(page(list, req));
    }

    private static JsonObject point(JsonObject d, JsonObject loc) {
        JsonObject out = new JsonObject();
        out.addProperty("nickname", s(d, "nickname"));
        out.addProperty("imei", s(d, "imei"));
        for (String[] k : new String[][]{{"latitude", "longitude"}, {"baidu_lat", "baidu_lng"}, {"o_lat", "o_lng"}}) {
            out.addProperty(k[0], s(loc, "latitude"));
            out.addProperty(k[1], s(loc, "longitude"));
        }
        out.addProperty("date", l(loc, "date"));
        return out;
    }

    private JsonObject address(JsonObject req) {
        double lat = Double.parseDouble(s(req, "lat")), lng = Double.parseDouble(s(req, "lng"));
        JsonObject best = null;
        double bestMetres = 500;
        for (JsonObject p : places) {
            double m = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (m <= bestMetres) {
                best = p;
                bestMetres = m;
            }
        }
        JsonObject reply = ok(null);
        reply.addProperty("address", best != null ? s(best, "address") : String.format(Locale.ROOT, "%.6f, %.6f", lat, lng));
        return reply;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- messages, fences, circles, voice, settings

    private JsonObject message(int owner, JsonObject from, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("user_id", owner);
        m.addProperty("state", 0);
        m.addProperty("date", now());
        m.addProperty("content", content);
        m.addProperty("nickname", s(from, "nickname"));
        m.addProperty("username", s(from, "username"));
        m.addProperty("avatar", s(from, "avatar"));
        messages.add(m);
        return m;
    }

    private JsonObject editMessage(int me, JsonObject req) {
        for (JsonObject m : ownedBy(messages, me)) {
            if (id(m, "id") == i(req, "message_id", -1)) {
                m.addProperty("state", i(req, "state", 0));
                if (i(req, "state", 0) == 2 && m.has("device_id")) {
                    JsonObject g = guardian(id(m, "device_id"), id(m, "from_user"));
                    if (g != null) {
                        unbind(g);
                    }
                }
                return ok();
            }
        }
        return fail(0, "No such message");
    }

    private JsonObject delete(List<JsonObject> list, int me, String ids) {
        List<String> gone = List.of(ids.split(","));
        list.removeIf(o -> id(o, "user_id") == me && gone.contains(s(o, "id")));
        return ok();
    }

    private JsonObject fenceList(int userId, JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : fences.values()) {
            if (id(f, "user_id") == userId) {
                list.add(f);
            }
        }
        return ok(page(list, req));
    }

    private JsonObject editFence(int me, String path, JsonObject req) {
        if (path.endsWith("post")) {
            JsonObject f = req.deepCopy();
            f.addProperty("id", nextId++);
            f.addProperty("user_id", i(req, "user_id", -1) > 0 ? i(req, "user_id", -1) : me);
            fences.put(id(f, "id"), f);
            return ok();
        }
        JsonObject f = fences.get(i(req, "id", -1));
        if (f == null) {
            return fail(0, "No such fence");
        }
        if (path.endsWith("delete")) {
            fences.remove(id(f, "id"));
        } else {
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
        }
        return ok();
    }

    private JsonObject member(int circleId, int userId) {
        for (JsonObject m : members) {
            if (id(m, "circle_id") == circleId && id(m, "member_id") == userId) {
                return m;
            }
        }
        return null;
    }

    private JsonObject addMember(int circleId, int userId, boolean leader) {
        JsonObject m = new JsonObject();
        m.addProperty("circle_id", circleId);
        m.addProperty("member_id", userId);
        m.addProperty("nickname", s(users.get(userId), "nickname"));
        m.addProperty("is_leader", leader ? 1 : 0);
        members.add(m);
        return m;
    }

    private void leaveCircle(JsonObject m) {
        members.remove(m);
        int circleId = id(m, "circle_id");
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject o : members) {
            if (id(o, "circle_id") == circleId) {
                rest.add(o);
            }
        }
        if (rest.isEmpty()) {
            circles.remove(circleId);
        } else if (id(m, "is_leader") == 1) {
            rest.get(0).addProperty("is_leader", 1);
            circles.get(circleId).addProperty("user_id", id(rest.get(0), "member_id"));
        }
    }

    private JsonObject editCircle(int me, String path, JsonObject req) {
        if (path.equals("circle.circle/create")) {
            JsonObject c = new JsonObject();
            c.addProperty("circle_id", nextId++);
            c.addProperty("name", s(req, "name"));
            c.addProperty("device_model_id", i(req, "device_model_id", -1));
            c.addProperty("user_id", me);
            circles.put(id(c, "circle_id"), c);
            addMember(id(c, "circle_id"), me, true);
            return ok();
        }
        if (path.equals("circle.circle/join")) {
            int userId = i(req, "member_id", -1) > 0 ? i(req, "member_id", -1) : me;
            for (JsonObject c : circles.values()) {
                if (s(req, "code").equals(s(c, "code")) && !s(c, "code").isEmpty()) {
                    if (member(id(c, "circle_id"), userId) != null) {
                        return fail(0, "Already in this circle");
                    }
                    addMember(id(c, "circle_id"), userId, false);
                    return ok();
                }
            }
            return fail(0, "Invalid invite code");
        }
        JsonObject c = circles.get(i(req, "circle_id", -1));
        JsonObject mine = c == null ? null : member(id(c, "circle_id"), me);
        if (mine == null) {
            return fail(0, "You are not in this circle");
        }
        boolean leader = id(mine, "is_leader") == 1;
        JsonObject other = member(id(c, "circle_id"), i(req, "member_id", -1));
        switch (path) {
            case "circle.circle/invite":
                String code;
                do {
                    code = String.format("%06d", random.nextInt(1000000));
                } while (codeInUse(code));
                c.addProperty("code", code);
                JsonObject reply = ok();
                reply.addProperty("data", code);
                return reply;
            case "circle.circle/quit":
                if (other == null || (other != mine && !leader)) {
                    return fail(0, "Only the administrator can remove members");
                }
                leaveCircle(other);
                return ok();
            case "circle.member/editinfo":
                if (other == null) {
                    return fail(0, "No such member");
                }
                other.addProperty("nickname", s(req, "nickname"));
                return ok();
            default:
                break;
        }
        if (!leader) {
            return fail(0, "Only the administrator can do this");
        }
        if (path.equals("circle.circle/delete")) {
            members.removeIf(m -> id(m, "circle_id") == id(c, "circle_id"));
            circles.remove(id(c, "circle_id"));
        } else if (path.equals("circle.circle/update")) {
            c.addProperty("name", s(req, "name"));
        } else {
            if (other == null) {
                return fail(0, "No such member");
            }
            mine.addProperty("is_leader", 0);
            other.addProperty("is_leader", 1);
            c.addProperty("user_id", id(other, "member_id"));
        }
        return ok();
    }

    private boolean codeInUse(String code) {
        for (JsonObject c : circles.values()) {
            if (code.equals(s(c, "code"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject circleList(int me, JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : circles.values()) {
            if (member(id(c, "circle_id"), me) == null) {
                continue;
            }
            JsonObject item = c.deepCopy();
            item.remove("code");
            item.addProperty("model_name", s(modelById(id(c, "device_model_id")), "model_name"));
            JsonArray list2 = new JsonArray();
            for (JsonObject m : members) {
                if (id(m, "circle_id") == id(c, "circle_id")) {
                    JsonObject u = users.get(id(m, "member_id"));
                    JsonObject o = m.deepCopy();
                    o.remove("circle_id");
                    o.addProperty("username", s(u, "username"));
                    o.addProperty("avatar", s(u, "avatar"));
                    list2.add(o);
                }
            }
            item.add("members", list2);
            list.add(item);
        }
        return ok(page(list, req));
    }

    private JsonObject sendVoice(int me, JsonObject req) {
        JsonObject d = deviceByImei(s(req, "imei"));
        if (d == null) {
            return fail(0, "Unknown watch");
        }
        byte[] amr = Base64.getMimeDecoder().decode(s(req, "command"));
        JsonObject u = users.get(me);
        JsonObject v = addVoice(id(d, "device_id"), me, i(req, "type", 2), s(u, "nickname"), s(u, "avatar"),
                s(req, "identity_id"), amr, i(req, "voice_long", 0), true);
        v.addProperty("source_type", 4);
        if (req.has("date")) {
            v.addProperty("date", l(req, "date"));
        }
        return ok();
    }

    private JsonObject addVoice(int deviceId, int userId, int type, String nickname, String avatar, String identity,
                                byte[] amr, int seconds, boolean read) {
        JsonObject v = new JsonObject();
        v.addProperty("id", nextId++);
        v.addProperty("device_id", deviceId);
        v.addProperty("user_id", userId);
        v.addProperty("type", type);
        v.addProperty("source_type", 1);
        v.addProperty("nickname", nickname);
        v.addProperty("avatar", avatar);
        v.addProperty("identity_id", identity);
        v.addProperty("date", now());
        files.put("voice" + id(v, "id") + ".amr", amr);
        v.addProperty("voice_url", baseUrl() + "file/voice" + id(v, "id") + ".amr");
        v.addProperty("voice_long", seconds);
        v.addProperty("IsRead", read);
        voices.add(v);
        return v;
    }

    private JsonObject voiceList(JsonObject req) {
        JsonObject d = watchOf(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : voices) {
            if (d != null && id(v, "device_id") == id(d, "device_id")) {
                list.add(v);
            }
        }
        List<JsonObject> page = page(sorted(list), req);
        JsonArray out = new JsonArray();
        for (int k = page.size() - 1; k >= 0; k--) {
            out.add(page.get(k));
        }
        return ok(out);
    }

    private JsonObject healthConfig(String path, JsonObject req) {
        int deviceId = i(req, "DeviceId", -1);
        if (path.endsWith("SetHealthInfoConfig")) {
            healthConfigs.put(deviceId, req.deepCopy());
        }
        JsonObject out = healthConfigs.getOrDefault(deviceId, req).deepCopy();
        out.addProperty("State", healthConfigs.containsKey(deviceId) ? 1 : 0);
        return out;
    }

    // ---- helpers

    /** Keeps an uploaded picture (base64, with or without a data: prefix) and answers its URL. */
    private String stored(String value, String ext) {
        if (value.isEmpty() || value.startsWith("http")) {
            return value;
        }
        String name = "img" + (nextId++) + "." + ext;
        files.put(name, Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1)));
        return baseUrl() + "file/" + name;
    }

    private JsonObject deviceByImei(String imei) {
        for (JsonObject d : devices.values()) {
            if (s(d, "imei").equalsIgnoreCase(imei)) {
                return d;
            }
        }
        return null;
    }

    private JsonObject registered(String imei) {
        JsonObject d = deviceByImei(imei);
        if (d == null) {
            throw new IllegalArgumentException("watch " + imei + " has not reported yet");
        }
        return d;
    }

    private JsonObject modelById(int id) {
        for (JsonElement e : data.getAsJsonArray("models")) {
            if (id(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject model(JsonObject device) {
        return modelById(id(device, "device_model_id"));
    }

    private List<JsonObject> guardiansOf(int deviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : guardians) {
            if (id(g, "device_id") == deviceId) {
                out.add(g);
            }
        }
        return out;
    }

    private JsonObject guardian(int deviceId, int userId) {
        for (JsonObject g : guardiansOf(deviceId)) {
            if (id(g, "user_id") == userId) {
                return g;
            }
        }
        return null;
    }

    private JsonObject leaderOf(int deviceId) {
        for (JsonObject g : guardiansOf(deviceId)) {
            if (g.get("is_leader").getAsBoolean()) {
                return g;
            }
        }
        return null;
    }

    private static List<JsonObject> ownedBy(List<JsonObject> list, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (id(o, "user_id") == userId) {
                out.add(o);
            }
        }
        return out;
    }

    /** Newest first, by "date". */
    private static List<JsonObject> sorted(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, "date")).reversed());
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> list, JsonObject req) {
        long limit = Math.max(1, i(req, "limit", Integer.MAX_VALUE));
        long from = (Math.max(1, i(req, "page", 1)) - 1) * limit;
        return list.subList((int) Math.min(from, list.size()), (int) Math.min(from + limit, list.size()));
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "Success");
        return o;
    }

    private static JsonObject ok(Object data) {
        JsonObject o = ok();
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data instanceof List) {
            JsonArray a = new JsonArray();
            for (Object e : (List<?>) data) {
                a.add((JsonElement) e);
            }
            o.add("data", a);
        }
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int i(JsonObject o, String k, int def) {
        String v = s(o, k);
        return v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    private static int id(JsonObject o, String k) {
        return i(o, k, -1);
    }

    private static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String format(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(epochSeconds * 1000);
    }

    /** "yyyy-MM-dd HH:mm:ss" (local time) or epoch seconds. */
    private static long time(String value) {
        if (value.matches("-?\\d+")) {
            return Long.parseLong(value);
        }
        return LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
