package com.ixsazo.safe360.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.android.api.NotificationMessage;
import com.amap.api.location.GpsStandIn;
import com.amap.api.services.core.PlaceRegistry;
import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.lenovo.lenovoidsdk.HttpRequestUtils;
import com.lenovo.lenovoidsdk.PubContans;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.yucheng.ycbtsdk.WatchStandIn;
import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;
import standin.signin.SignInServer;

/**
 * Not a test (no *Test name, so Surefire skips it): the session {@link AppLauncher} runs. It starts
 * the backend and sign-in stand-ins on 127.0.0.1, points the app's settings at them, launches the
 * manifest's launcher activity and follows the activities the app starts (results included).
 *
 * <p>Commands (';'-separated in -Dapp.script or the launcher's arguments; one per line on stdin
 * with "-"): {@code type <id> <text>}, {@code click <id>}, {@code tap <text>} (the view showing that
 * text), {@code scroll <id> <dy>}, {@code back}, {@code wait <ms>}, {@code shot <file.png>},
 * {@code dump}, {@code screen}, {@code restart} (a new start of the launcher, saved settings kept),
 * {@code quit}; data the run supplies: {@code account <phone> <password>} (sign-in service),
 * {@code watch <imei> <modelId> <lat> <lng>} (a watch reporting to the backend),
 * {@code place <lat> <lng> <address>}, {@code gps <lat> <lng>} (this phone's fix),
 * {@code code <id> <phone>} (types the SMS code the sign-in service sent to that phone).
 *
 * <p>What the outside world sends the app ({@code <ago>}: minutes ago; README, "The start"):
 * {@code alarm <imei> <text>}, {@code voice <imei> <seconds>} (the watch, through the backend);
 * {@code push <extras-json> <text>}, {@code open} (a push, opened from the shade);
 * {@code elsewhere <phone>} (signs in at the backend from another phone), {@code expire <account>}
 * (the sign-in service ends its tickets); a band: {@code band <mac> <name>}, {@code bandgone <mac>},
 * {@code bandinfo <battery> <version>}, {@code bandsport <step> <distance> <calorie>},
 * {@code bandsteps <ago> <minutes> <step> <distance> <calorie>},
 * {@code bandsleep <ago> <minutes> <lightCount> <lightTotal> <deepCount> <deepTotal>},
 * {@code bandsleeppart <ago> <sleepLen> <sleepType>}, {@code bandheart <ago> <bpm>},
 * {@code bandblood <ago> <sbp> <dbp>}, {@code bandhealth <ago> <spo2> <respiration> <temp>},
 * {@code bandreal <type> <key=value ...>}, {@code bandevent <type> <key=value ...>},
 * {@code bandecg <flag> <heavy> <pressure> <hrvNorm> <body> <qrsType> <fibrillation>};
 * {@code mapapp <package> <label>} (an installed map app); the sign-in SDK's pages:
 * {@code showAccountPage}, {@code showBindPage}, {@code showRealNamePage}, {@code loginByQrScan},
 * {@code showActivePage}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherSession {
    static final String SCRIPT_PROPERTY = "app.script";
    private static final String DEFAULT_SCRIPT = "wait 1000; shot target/run/launcher.png; dump";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Backend backend;
    private SignInServer signIn;
    private NotificationMessage lastPush;

    @Test
    public void run() throws Exception {
        backend = new Backend(0);
        signIn = SignInServer.start(0);
        Constant.API_BASE_URL = backend.baseUrl();
        ResourceUtil.serverUrl = signIn.baseUrl();
        HttpRequestUtils.domainProUrl = signIn.accountServiceUrl();
        System.out.println("[app] backend " + backend.baseUrl() + ", sign-in " + signIn.baseUrl());
        try {
            launch();
            String script = System.getProperty(SCRIPT_PROPERTY, DEFAULT_SCRIPT).trim();
            if (script.equals("-")) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                System.out.println("[app] ready; one command a line (see LauncherSession)");
                for (String line; (line = in.readLine()) != null; ) {
                    if (!execute(line.trim())) {
                        break;
                    }
                }
            } else {
                for (String command : script.split(";")) {
                    if (!execute(command.trim())) {
                        break;
                    }
                }
            }
        } finally {
            while (!stack.isEmpty()) {
                pop();
            }
            backend.stop();
            signIn.stop();
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[app] application " + app.getClass().getName() + ", launching "
                + launch.getComponent().getClassName());
        start(launch, -1);
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                pop();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    while (stack.size() > i) {
                        pop();
                    }
                    break;
                }
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
        System.out.println("[app] started " + cls.getSimpleName());
    }

    private void pop() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        try {
            top.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("[app] " + top.get().getClass().getSimpleName() + " on destroy: " + e);
        }
    }

    /** Starts what the app asked to start, and closes finished activities, handing on their results. */
    private void follow() throws Exception {
        for (int round = 0; round < 20; round++) {
            boolean changed = false;
            ShadowActivity.IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next.intent.getComponent() == null) {
                    System.out.println("[app] outside intent " + next.intent);
                } else {
                    start(next.intent, next.requestCode);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    int requestCode = requestCodes.get(i);
                    ShadowActivity finished = shadowOf(activity);
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    requestCodes.remove(i);
                    gone.pause().stop().destroy();
                    System.out.println("[app] finished " + activity.getClass().getSimpleName());
                    if (requestCode >= 0 && i > 0) {
                        shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode,
                                finished.getResultCode(), finished.getResultIntent());
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).resume();
                    }
                    changed = true;
                }
            }
            idle(50);
            if (!changed) {
                return;
            }
        }
    }

    private boolean execute(String command) throws Exception {
        if (command.isEmpty()) {
            return true;
        }
        String[] parts = command.split("\\s+", 3);
        switch (parts[0]) {
            case "type":
                ((TextView) view(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "click":
                System.out.println("[app] click " + parts[1] + " -> " + view(parts[1]).performClick());
                break;
            case "tap":
                String text = command.substring(4).trim();
                View shown = withText(topWindow(), text);
                if (shown == null) {
                    throw new IllegalArgumentException("no view showing '" + text + "'");
                }
                while (!shown.isClickable() && shown.getParent() instanceof View) {
                    shown = (View) shown.getParent();
                }
                System.out.println("[app] tap '" + text + "' -> " + shown.performClick());
                break;
            case "scroll":
                view(parts[1]).scrollBy(0, Integer.parseInt(parts[2]));
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(parts[1]);
                while (System.currentTimeMillis() < end) {
                    idle(20);
                    follow();
                    Thread.sleep(20);
                }
                break;
            case "shot":
                View root = topWindow();
                File file = Screenshots.write(Screenshots.render(root), new File(parts[1]));
                System.out.println("[app] screenshot " + file.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
                break;
            case "dump":
                System.out.println("[app] screen " + top().getClass().getSimpleName());
                dump(topWindow(), 0);
                break;
            case "screen":
                for (ActivityController<? extends Activity> c : stack) {
                    System.out.println("[app] stack " + c.get().getClass().getSimpleName());
                }
                break;
            case "restart":
                while (!stack.isEmpty()) {
                    pop();
                }
                launch();
                break;
            case "account":
                signIn.addAccount(parts[1], parts[2]);
                System.out.println("[app] sign-in service knows " + parts[1]);
                break;
            case "watch":
                String[] w = command.split("\\s+");
                backend.watch(w[1], Integer.parseInt(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        w.length > 5 ? Integer.parseInt(w[5]) : 1, w.length > 6 ? Integer.parseInt(w[6]) : -1);
                System.out.println("[app] watch " + w[1] + " reports to the backend");
                break;
            case "place":
                String[] p = command.split("\\s+", 4);
                backend.place(Double.parseDouble(p[1]), Double.parseDouble(p[2]), p[3]);
                PlaceRegistry.add(p[3], "", "", "", "", "", p[3], Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                break;
            case "gps":
                GpsStandIn.setFix(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), 0, 1);
                break;
            case "code":
                ((TextView) view(parts[1])).setText(signIn.lastCode(parts[2]));
                break;
            case "alarm":
                backend.warning(parts[1], parts.length > 2 ? parts[2] : "");
                System.out.println("[app] watch " + parts[1] + " raises an alarm");
                break;
            case "voice":
                int seconds = Integer.parseInt(parts[2]);
                byte[] amr = new byte[6 + 50 * seconds * 32];
                System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
                for (int i = 6; i < amr.length; i += 32) {
                    amr[i] = 0x3c; // a 20 ms frame at 12.2 kbit/s
                }
                backend.voice(parts[1], amr, seconds);
                System.out.println("[app] watch " + parts[1] + " sends a voice message of " + seconds + " s");
                break;
            case "push":
                lastPush = JPushStandIn.arriveNotification(top(), 1, parts.length > 2 ? parts[2] : "", parts[1]);
                System.out.println("[app] push " + (lastPush == null ? "not shown: push is stopped" : "#" + lastPush.notificationId + " arrived"));
                break;
            case "open":
                System.out.println("[app] push opened from the shade -> " + JPushStandIn.openNotification(top(), lastPush));
                break;
            case "elsewhere":
                LoginRequestModel other = new LoginRequestModel();
                other.mobile = parts[1];
                other.registration_id = "another-phone";
                NetApi.Login(other, new JsonCallback<LoginReturnModel>() {
                    @Override
                    public void onResponse(LoginReturnModel reply, int id) {
                        System.out.println("[app] " + other.mobile + " signed in on another phone: " + reply.code + " " + reply.msg);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        System.out.println("[app] sign-in on another phone failed: " + e);
                    }
                });
                break;
            case "expire":
                signIn.revokeTickets(parts[1]);
                System.out.println("[app] sign-in service ended the sessions of " + parts[1]);
                break;
            case "band":
                WatchStandIn.inRange(parts[1], parts[2], -60);
                break;
            case "bandgone":
                WatchStandIn.outOfRange(parts[1]);
                break;
            case "bandinfo":
                WatchStandIn.setDeviceInfo(0, Integer.parseInt(parts[1]), parts[2]);
                break;
            case "bandsport":
                int[] n = numbers(command);
                WatchStandIn.setLiveSport(n[0], n[1], n[2]);
                break;
            case "bandsteps":
                n = numbers(command);
                WatchStandIn.addSteps(ago(n[0]), ago(n[0] - n[1]), n[2], n[3], n[4]);
                break;
            case "bandsleep":
                n = numbers(command);
                WatchStandIn.addSleep(ago(n[0]), ago(n[0] - n[1]), n[2], n[3], n[4], n[5]);
                break;
            case "bandsleeppart":
                n = numbers(command);
                WatchStandIn.addSleepPart(ago(n[0]), n[1], n[2]);
                break;
            case "bandheart":
                n = numbers(command);
                WatchStandIn.addHeartRate(ago(n[0]), n[1]);
                break;
            case "bandblood":
                n = numbers(command);
                WatchStandIn.addBloodPressure(ago(n[0]), n[1], n[2]);
                break;
            case "bandhealth":
                String[] h = command.split("\\s+");
                int tenths = Math.round(Float.parseFloat(h[4]) * 10);
                WatchStandIn.addHealth(ago(Integer.parseInt(h[1])), Integer.parseInt(h[2]), Integer.parseInt(h[3]), tenths / 10, tenths % 10);
                break;
            case "bandreal":
                WatchStandIn.sendRealData(Integer.parseInt(parts[1]), values(command));
                break;
            case "bandevent":
                WatchStandIn.sendDeviceToApp(Integer.parseInt(parts[1]), values(command));
                break;
            case "bandecg":
                String[] e = command.split("\\s+");
                HRVNormBean norm = new HRVNormBean();
                norm.flag = Integer.parseInt(e[1]);
                norm.heavy_load = Float.parseFloat(e[2]);
                norm.pressure = Float.parseFloat(e[3]);
                norm.HRV_norm = Float.parseFloat(e[4]);
                norm.body = Float.parseFloat(e[5]);
                AIDataBean diagnosis = new AIDataBean();
                diagnosis.qrstype = Integer.parseInt(e[6]);
                diagnosis.is_atrial_fibrillation = Boolean.parseBoolean(e[7]);
                WatchStandIn.setEcgAnalysis(norm, diagnosis);
                break;
            case "mapapp":
                PackageInfo mapApp = new PackageInfo();
                mapApp.packageName = parts[1];
                mapApp.applicationInfo = new ApplicationInfo();
                mapApp.applicationInfo.packageName = parts[1];
                mapApp.applicationInfo.nonLocalizedLabel = parts.length > 2 ? parts[2] : parts[1];
                shadowOf(top().getPackageManager()).installPackage(mapApp);
                System.out.println("[app] installed " + parts[1]);
                break;
            case "showAccountPage":
                LenovoIDApi.showAccountPage(top(), PubContans.RID, null);
                break;
            case "showBindPage":
                System.out.println("[app] showBindPage -> " + LenovoIDApi.showBindPage(top()));
                break;
            case "showRealNamePage":
                System.out.println("[app] showRealNamePage -> " + LenovoIDApi.showRealNamePage(top(), PubContans.RID));
                break;
            case "loginByQrScan":
                System.out.println("[app] loginByQrScan -> " + LenovoIDApi.loginByQrScan(top()));
                break;
            case "showActivePage":
                System.out.println("[app] showActivePage -> " + LenovoIDApi.showActivePage(top()));
                break;
            case "quit":
                return false;
            default:
                System.out.println("[app] unknown command: " + command);
        }
        idle(50);
        follow();
        return true;
    }

    /** The command's numbers after its name. */
    private static int[] numbers(String command) {
        String[] words = command.split("\\s+");
        int[] n = new int[words.length - 1];
        for (int i = 1; i < words.length; i++) {
            n[i - 1] = Integer.parseInt(words[i]);
        }
        return n;
    }

    private static long ago(int minutes) {
        return System.currentTimeMillis() - minutes * 60000L;
    }

    /** key=value words after the type: 72 an int, 52.5 a float, 1,2,3 a list of ints. */
    private static Map<String, Object> values(String command) {
        Map<String, Object> values = new HashMap<>();
        String[] words = command.split("\\s+");
        for (int i = 2; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            if (kv[1].contains(",")) {
                List<Integer> list = new ArrayList<>();
                for (String v : kv[1].split(",")) {
                    list.add(Integer.parseInt(v));
                }
                values.put(kv[0], list);
            } else {
                values.put(kv[0], kv[1].contains(".") ? (Object) Float.parseFloat(kv[1]) : (Object) Integer.parseInt(kv[1]));
            }
        }
        return values;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The latest showing dialog's window, else the top activity's. */
    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View view(String idName) {
        Resources res = top().getResources();
        int id = res.getIdentifier(idName, "id", top().getPackageName());
        View v = id == 0 ? null : topWindow().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view with id '" + idName + "' on screen");
        }
        return v;
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
        }
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
