/*
 * Runs the real app inside Robolectric as a scripted device: run starts the local servers, points
 * the app's URLs at them, launches the launcher activity and feeds commands one by one to execute.
 * The stack list holds ActivityControllers in start order, with requestCodes kept index for index
 * beside it, and resumed marks the one controller currently resumed. After every command, execute
 * idles the main looper and calls follow, which turns what the app recorded (started activities,
 * finished ones, service starts and stops) into real lifecycle calls. App time moves only through
 * idle and pass, and each idle ends with frame drawing the showing windows.
 */
package com.ixsazo.safe360.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.android.api.NotificationMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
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
import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.yucheng.ycbtsdk.WatchStandIn;
import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.bean.HRVNormBean;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import okhttp3.Call;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.Backend;
import standin.signin.SignInServer;

/**
 * Not a test (no *Test name, so Surefire skips it): the session {@link AppLauncher} runs. It starts
 * the backend and sign-in stand-ins on 127.0.0.1, points the app's settings at them, launches the
 * manifest's launcher activity and follows the activities and services the app starts (results
 * included), drawing the showing windows as a device's frames do.
 *
 * <p>Commands (';'-separated in -Dapp.script or the launcher's arguments; one per line on stdin
 * with "-", whose end ends the session as quit does): {@code type <id> <text>} (a code box: its
 * field), {@code click <id>}, {@code tap <text>} (the view showing that text), {@code scroll <id> <dy>},
 * {@code back}, {@code wait <ms>}, {@code shot <file.png>}, {@code dump}, {@code screen},
 * {@code restart} (a new start of the launcher, saved settings kept), {@code quit}; touch:
 * {@code touch <id> [x y]} (a finger at that point of the view, px from its top left; default its
 * centre), {@code drag <id> <dx> <dy>}, {@code hold <id> <ms>} (a long press, or the record button
 * held), {@code item <id> <position>} (a list row's item click); an {@code <id>} may be a class name
 * as dump shows it, and {@code <id>:<n>} is the n-th of those; {@code toast} (the latest); what the
 * system answers: {@code allow} / {@code deny} (the latest permission request),
 * {@code bluetooth} (agrees to turn Bluetooth on), {@code scan <text>} (the scanner reads that code),
 * {@code pick <image file>} (the picture picker returns it), {@code link <url>} (a link followed in
 * the page of the WebView); data the run supplies: {@code account <phone> <password>} (sign-in service),
 * {@code watch <imei> <modelId> <lat> <lng>} (a watch reporting to the backend),
 * {@code place <lat> <lng> <address>}, {@code gps <lat> <lng>} (this phone's fix),
 * {@code code <id> <phone>} (types the SMS code the sign-in service sent to that phone).
 *
 * <p>What the outside world sends the app ({@code <ago>}: minutes ago; README, "The start"):
 * {@code alarm <imei> <text>}, {@code voice <imei> <seconds>}, {@code health <imei> <ago> <key=value ...>}
 * (the watch, through the backend);
 * {@code push <extras-json> <text>}, {@code open} (a push, opened from the shade);
 * {@code elsewhere <phone>} (signs in at the backend from another phone), {@code expire <account>}
 * (the sign-in service ends its tickets); a band: {@code band <mac> <name>}, {@code bandgone <mac>},
 * {@code bandinfo <battery> <version>}, {@code bandsupport <function ...>}, {@code bandsport <step> <distance> <calorie>},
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
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {LauncherSession.Microphone.class, LauncherSession.Lens.class})
public class LauncherSession {
    // AppLauncher writes its arguments into this system property.
    static final String SCRIPT_PROPERTY = "app.script";
    // Used when no script is given: lets the first screen settle for a second, saves a screenshot
    // and prints its view tree.
    private static final String DEFAULT_SCRIPT = "wait 1000; shot target/run/launcher.png; dump";

    // Bottom first; top() is always the last element.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // Same index as stack; -1 marks an activity started without asking for a result, such as the
    // launcher, so follow delivers no result when it finishes.
    private final List<Integer> requestCodes = new ArrayList<>();
    // Keyed by the class name resolveService returns, so each service class has at most one live
    // instance that later starts reuse.
    private final Map<String, Service> services = new HashMap<>();
    // Weak keys let WebViews of destroyed activities drop out; being in the set means frame has
    // already sent that view's page-load callbacks.
    private final Set<WebView> webViews = Collections.newSetFromMap(new WeakHashMap<>());
    // Null while nothing is resumed, for instance between pausing the old top and resuming the new
    // one.
    private ActivityController<? extends Activity> resumed;
    // The latest start of an intent with no component, kept until the bluetooth command answers
    // it.
    private ShadowActivity.IntentForResult asked;
    // The permission request already answered, so allow or deny won't answer the same request
    // twice.
    private ShadowActivity.PermissionsRequest answered;
    // The activity that made the request in asked; the answer is delivered to it even if other
    // screens opened since.
    private Activity asker;
    // startId for onStartCommand, counted up across all services.
    private int startId;
    // Paths already reported from ShadowMediaScannerConnection, so each saved file is printed
    // once.
    private final Set<String> gallery = new HashSet<>();
    // One offscreen canvas reused for every frame, sized from the first window drawn; only frame
    // uses it, and nothing reads its pixels.
    private Canvas screen;
    private Backend backend;
    private SignInServer signIn;
    // The latest push shown, which the open command opens from the shade.
    private NotificationMessage lastPush;

    // The whole session is one test: an exception from any command ends it and fails the run, and
    // the finally block still destroys every activity and stops both servers.
    @Test
    public void run() throws Exception {
        backend = new Backend(0);
        signIn = SignInServer.start(0);
        // These static URLs are set before launch() so the very first screen's requests already go
        // to the local servers.
        Constant.API_BASE_URL = backend.baseUrl();
        ResourceUtil.serverUrl = signIn.baseUrl();
        HttpRequestUtils.domainProUrl = signIn.accountServiceUrl();
        System.out.println("[app] backend " + backend.baseUrl() + ", sign-in " + signIn.baseUrl());
        // Registers a back and a front camera, with orientations 90 and 270, so camera screens
        // find both; the Lens shadow supplies their pictures.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo lens = new Camera.CameraInfo();
            lens.facing = facing;
            lens.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, lens);
        }
        ShadowChoreographer.setPaused(true); // frames come as the clock passes, and don't move it
        // Every media source reports 1000 ms with no preparation delay, so a played clip ends
        // after one second of idled app time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("[app] the speaker plays a clip of 1 s");
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        try {
            launch();
            String script = System.getProperty(SCRIPT_PROPERTY, DEFAULT_SCRIPT).trim();
            // "-" reads one command a line until end of input or until a command returns false.
            if (script.equals("-")) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                System.out.println("[app] ready; one command a line (see LauncherSession)");
                for (String line; (line = in.readLine()) != null; ) {
                    if (!execute(line)) {
                        break;
                    }
                }
            } else {
                // Commands are split on every ';', so a ';' can't appear inside a command's text.
                for (String command : script.split(";")) {
                    if (!execute(command.trim())) {
                        break;
                    }
                }
            }
        } finally {
            // Popping every activity runs their onDestroy while the servers are still up.
            while (!stack.isEmpty()) {
                pop();
            }
            backend.stop();
            signIn.stop();
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher activity; restart goes through the
        // same path.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[app] application " + app.getClass().getName() + ", launching "
                + launch.getComponent().getClassName());
        // -1: no result is asked for, so finishing it returns nothing.
        start(launch, -1);
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty()) {
            // The current top is paused before any popping or building, so at most one activity is
            // ever resumed.
            pause(stack.get(stack.size() - 1));
        }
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
        // setup() runs create, start, postCreate, resume and visible, so the new activity is the
        // resumed one.
        resumed = Robolectric.buildActivity(cls, intent).setup();
        stack.add(resumed);
        requestCodes.add(requestCode);
        System.out.println("[app] started " + cls.getSimpleName());
    }

    private void pop() {
        // The controller and its request code are removed together to keep the two lists aligned.
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        try {
            pause(top);
            top.stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("[app] " + top.get().getClass().getSimpleName() + " on destroy: " + e);
        }
    }

    private void pause(ActivityController<? extends Activity> c) {
        // Only the controller marked resumed is paused, so an activity is never paused twice or
        // paused while already stopped.
        if (resumed == c) {
            resumed = null;
            c.pause();
        }
    }

    /**
     * Starts what the app asked to start (activities and services), and closes finished activities,
     * handing on their results: the finishing one pauses before the next resumes, as on Android.
     */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 20 rounds, each handling one started activity; a round with no change ends it
        // early, and the bound stops screens that keep starting each other from looping forever.
        for (int round = 0; round < 20; round++) {
            boolean changed = false;
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                // Each start is recorded in two queues, so the plain one is drained too to keep
                // them in step.
                shadowOf(app).getNextStartedActivity();
                // An intent with no component targets another app; it is kept with the activity
                // that asked, for a later command to answer.
                if (next.intent.getComponent() == null) {
                    System.out.println("[app] outside intent " + next.intent);
                    asked = next;
                    asker = top();
                } else {
                    start(next.intent, next.requestCode);
                }
                changed = true;
            }
            List<ActivityController<? extends Activity>> gone = new ArrayList<>();
            // Walking from the top down means removing index i never shifts an entry still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    int requestCode = requestCodes.remove(i);
                    gone.add(stack.remove(i));
                    pause(gone.get(gone.size() - 1));
                    System.out.println("[app] finished " + activity.getClass().getSimpleName());
                    // The result goes to the activity just below, only when the finished one was
                    // started for a result and something lies below; it arrives before the resume
                    // further down.
                    if (requestCode >= 0 && i > 0) {
                        shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    changed = true;
                }
            }
            // A top that is itself finishing is left paused; the next round removes it and resumes
            // whatever is then on top.
            if (resumed == null && !stack.isEmpty() && !top().isFinishing()) {
                resumed = stack.get(stack.size() - 1).resume();
            }
            // Finished activities are stopped and destroyed only after the new top has resumed.
            for (ActivityController<? extends Activity> c : gone) {
                c.stop().destroy();
            }
            // Stops are handled before starts, so a stop followed by a start in the same round
            // leaves a fresh instance.
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                // Intents that resolve to no service, or to one not running, are skipped.
                Service service = info == null ? null : services.remove(info.serviceInfo.name);
                if (service != null) {
                    service.onDestroy();
                }
            }
            // The loop's update sets changed, so every service start makes the round count as a
            // change.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                String name = info == null ? null : info.serviceInfo.name;
                // The service is created once per class; later starts only call onStartCommand on
                // it with a new startId.
                if (name != null && !services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get());
                }
                System.out.println("[app] service " + name + " " + intent.getAction());
                if (name != null) {
                    services.get(name).onStartCommand(intent, 0, ++startId);
                }
            }
            // getSavedPaths holds every path scanned so far; the gallery set prints only the new
            // ones.
            for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
                if (gallery.add(path)) {
                    System.out.println("[app] the gallery adds " + path + " (" + new File(path).length() + " bytes)");
                }
            }
            // 50 ms of idling per round lets work posted by these changes run before the next
            // round looks.
            idle(50);
            if (!changed) {
                return;
            }
        }
    }

    // Returns false to end the session: on quit, or on any command after the last activity closed
    // except restart and quit. Errors from a bad command propagate and end the run.
    private boolean execute(String line) throws Exception {
        String command = line.trim();
        if (command.isEmpty()) {
            return true;
        }
        // At most three parts: the name, the first argument, and the rest left unsplit so text
        // arguments keep their spaces.
        String[] parts = command.split("\\s+", 3);
        if (stack.isEmpty() && !parts[0].equals("restart") && !parts[0].equals("quit")) {
            System.out.println("[app] the app has closed; '" + command + "' ends the session");
            return false;
        }
        switch (parts[0]) {
            case "type":
                View field = view(parts[1]);
                // Splitting the raw line on single whitespace keeps the typed text's inner and
                // trailing spaces. Example: "type name Ann Lee" sets "Ann Lee"; with no text the
                // field is cleared.
                String[] given = line.stripLeading().split("\\s", 3);
                textField(field).setText(given.length > 2 ? given[2] : "");
                break;
            case "click":
                System.out.println("[app] click " + parts[1] + " -> " + view(parts[1]).performClick());
                break;
            case "tap":
                // Everything after the four characters "tap " is the text, spaces included,
                // matched exactly and case-sensitively.
                String text = command.substring(4).trim();
                View shown = withText(topWindow(), text);
                if (shown == null) {
                    throw new IllegalArgumentException("no view showing '" + text + "'");
                }
                // The label inside a row or button is often not clickable itself, so the click
                // goes to the nearest clickable ancestor, or to the root when none is.
                while (!shown.isClickable() && shown.getParent() instanceof View) {
                    shown = (View) shown.getParent();
                }
                System.out.println("[app] tap '" + text + "' -> " + shown.performClick());
                break;
            case "scroll":
                // A plain vertical scrollBy in px with no fling; a positive dy moves the content
                // up.
                view(parts[1]).scrollBy(0, Integer.parseInt(parts[2]));
                break;
            case "back":
                // Down and up go to the top window, so a showing dialog gets back before its
                // activity does.
                topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                pass(Long.parseLong(parts[1]));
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
                // The application object stays the same, so saved settings survive while every
                // activity is rebuilt.
                while (!stack.isEmpty()) {
                    pop();
                }
                launch();
                break;
            case "touch":
                String[] xy = command.split("\\s+");
                View touched = view(xy[1]);
                // An x and a y are read only when both are given; otherwise the finger lands at
                // the view's centre.
                finger(touched, xy.length > 3 ? Float.parseFloat(xy[2]) : touched.getWidth() / 2f,
                        xy.length > 3 ? Float.parseFloat(xy[3]) : touched.getHeight() / 2f, 0, 0, 0);
                break;
            case "drag":
                String[] d = command.split("\\s+");
                View dragged = view(d[1]);
                finger(dragged, dragged.getWidth() / 2f, dragged.getHeight() / 2f, Float.parseFloat(d[2]), Float.parseFloat(d[3]), 0);
                break;
            case "hold":
                View held = view(parts[1]);
                // No movement, only time: the finger stays down for the given ms while the app's
                // clock runs.
                finger(held, held.getWidth() / 2f, held.getHeight() / 2f, 0, 0, Long.parseLong(parts[2]));
                break;
            case "item":
                int position = Integer.parseInt(parts[2]);
                View rowsView = view(parts[1]);
                // The RecyclerView is scrolled so the row gets laid out; the print shows false
                // when no holder is bound at that position.
                if (rowsView instanceof RecyclerView) {
                    RecyclerView rows = (RecyclerView) rowsView;
                    rows.scrollToPosition(position);
                    idle(50);
                    RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
                    System.out.println("[app] item " + position + " -> " + (row != null && row.itemView.performClick()));
                    break;
                }
                AdapterView<?> list = (AdapterView<?>) rowsView;
                list.setSelection(position);
                idle(50);
                // The child index is the position minus the first visible one, so the row must be
                // on screen after setSelection.
                System.out.println("[app] item " + position + " -> " + list.performItemClick(
                        list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position)));
                break;
            case "toast":
                System.out.println("[app] toast " + ShadowToast.getTextOfLatestToast());
                break;
            case "allow":
            case "deny":
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request == null || request == answered) {
                    System.out.println("[app] no permission request is pending");
                    break;
                }
                // The zero-filled array already means granted (PERMISSION_GRANTED is 0); deny
                // overwrites it with DENIED.
                int[] results = new int[request.requestedPermissions.length];
                if (parts[0].equals("allow")) {
                    shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(top().getApplication()).denyPermissions(request.requestedPermissions);
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                answered = request;
                // The result is handed to the activity directly, after the grant or denial is
                // recorded, so a permission check inside the callback agrees with it.
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                System.out.println("[app] " + parts[0] + " " + String.join(", ", request.requestedPermissions));
                break;
            case "bluetooth":
                // The adapter is switched on before the result is delivered, so the app sees
                // Bluetooth enabled when it handles RESULT_OK.
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                System.out.println("[app] Bluetooth on");
                // Only a pending ACTION_REQUEST_ENABLE is answered, and it is cleared so a second
                // bluetooth command answers nothing.
                if (asked != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.intent.getAction())) {
                    shadowOf(asker).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null);
                    asked = null;
                }
                break;
            case "scan":
                String scanned = command.substring(4).trim();
                // On the in-app scanner the text goes straight to handleDecode as a QR code; any
                // other top screen returns it as a scan result and finishes.
                if (top() instanceof CaptureActivity) {
                    ((CaptureActivity) top()).handleDecode(new Result(scanned, null, null, BarcodeFormat.QR_CODE), null);
                } else {
                    answer(new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, scanned)
                            .putExtra(Intents.Scan.RESULT_FORMAT, BarcodeFormat.QR_CODE.name()));
                }
                break;
            case "pick":
                LocalMedia media = new LocalMedia();
                media.setPath(parts[1]);
                media.setRealPath(parts[1]);
                media.setMimeType("image/png");
                // The cut flag follows the picker's crop setting, and the cut path is the same
                // file, so either reading of the result finds the picture.
                media.setCut(PictureSelectionConfig.getInstance().enableCrop);
                media.setCutPath(parts[1]);
                answer(new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
                break;
            case "link":
                WebView page = find(topWindow(), WebView.class);
                // Like a real page: when the client doesn't take the link, the WebView loads it.
                if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, parts[1])) {
                    page.loadUrl(parts[1]);
                }
                break;
            case "account":
                signIn.addAccount(parts[1], parts[2]);
                System.out.println("[app] sign-in service knows " + parts[1]);
                break;
            case "watch":
                String[] w = command.split("\\s+");
                // Two optional trailing numbers default to 1 and -1 when left out.
                backend.watch(w[1], Integer.parseInt(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        w.length > 5 ? Integer.parseInt(w[5]) : 1, w.length > 6 ? Integer.parseInt(w[6]) : -1);
                System.out.println("[app] watch " + w[1] + " reports to the backend");
                break;
            case "place":
                // A limit of 4 keeps the address with its spaces; it is registered on the backend
                // and in PlaceRegistry, so both see the same place.
                String[] p = command.split("\\s+", 4);
                backend.place(Double.parseDouble(p[1]), Double.parseDouble(p[2]), p[3]);
                PlaceRegistry.add(p[3], "", "", "", "", "", p[3], Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                break;
            case "gps":
                GpsStandIn.setFix(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), 0, 1);
                break;
            case "code":
                // The code is read back from what the sign-in server sent to that phone, so a code
                // must have been requested first.
                textField(view(parts[1])).setText(signIn.lastCode(parts[2]));
                break;
            case "alarm":
                backend.warning(parts[1], parts.length > 2 ? parts[2] : "");
                System.out.println("[app] watch " + parts[1] + " raises an alarm");
                break;
            case "voice":
                int seconds = Integer.parseInt(parts[2]);
                // A 6-byte "#!AMR\n" header followed by 50 frames of 32 bytes per second. Example:
                // 3 s gives 6 + 50 × 3 × 32 = 4806 bytes.
                byte[] amr = new byte[6 + 50 * seconds * 32];
                System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
                // Only each frame's first byte is set; the rest stay zero.
                for (int i = 6; i < amr.length; i += 32) {
                    amr[i] = 0x3c; // a 20 ms frame at 12.2 kbit/s
                }
                backend.voice(parts[1], amr, seconds);
                System.out.println("[app] watch " + parts[1] + " sends a voice message of " + seconds + " s");
                break;
            case "health":
                Map<String, Number> reading = new HashMap<>();
                // values() skips two words, here the IMEI and the minutes, leaving only the
                // key=value pairs.
                values(command.split("\\s+", 2)[1]).forEach((k, v) -> reading.put(k, (Number) v));
                // parts[2] still holds "<ago> key=value ...", so its first word is the minutes;
                // dividing by 1000 turns ago's milliseconds into epoch seconds.
                backend.health(parts[1], ago(Integer.parseInt(parts[2].split("\\s+")[0])) / 1000, reading);
                System.out.println("[app] watch " + parts[1] + " reports health " + reading);
                break;
            case "push":
                // A null result means no notification was shown, which the print reports as push
                // being stopped.
                lastPush = JPushStandIn.arriveNotification(top(), 1, parts.length > 2 ? parts[2] : "", parts[1]);
                System.out.println("[app] push " + (lastPush == null ? "not shown: push is stopped" : "#" + lastPush.notificationId + " arrived"));
                break;
            case "open":
                System.out.println("[app] push opened from the shade -> " + JPushStandIn.openNotification(top(), lastPush));
                break;
            case "elsewhere":
                LoginRequestModel other = new LoginRequestModel();
                other.mobile = parts[1];
                // A different registration_id makes the backend see a second phone; the reply is
                // printed once a later idle runs the callback.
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
            case "bandsupport":
                // Everything after the command name, split on spaces, is the list of supported
                // functions.
                String[] functions = command.substring(parts[0].length()).trim().split("\\s+");
                WatchStandIn.setSupported(functions);
                System.out.println("[app] the band supports " + String.join(", ", functions));
                break;
            case "bandsport":
                // numbers parses every word after the name, so a non-integer argument throws; n is
                // reused by the cases below.
                int[] n = numbers(command);
                WatchStandIn.setLiveSport(n[0], n[1], n[2]);
                break;
            case "bandsteps":
                n = numbers(command);
                // The period runs from n[0] minutes ago to n[0] − n[1] minutes ago. Example:
                // "bandsteps 90 30 ..." covers 90 to 60 minutes ago.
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
                // The temperature is split into whole degrees and tenths; rounding first keeps
                // 36.6 at 366, giving 36 and 6.
                int tenths = Math.round(Float.parseFloat(h[4]) * 10);
                WatchStandIn.addHealth(ago(Integer.parseInt(h[1])), Integer.parseInt(h[2]), Integer.parseInt(h[3]), tenths / 10, tenths % 10);
                break;
            case "bandreal":
                // values skips the name and the type, leaving the key=value pairs.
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
                // Without a label the package name is shown.
                mapApp.applicationInfo.nonLocalizedLabel = parts.length > 2 ? parts[2] : parts[1];
                // Installed in the shadow package manager, so the app's queries for installed apps
                // find it.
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
        // Every command that doesn't return early ends with time passing and follow, so the screen
        // has settled before the next command.
        idle(50);
        follow();
        return true;
    }

    /** The command's numbers after its name. */
    private static int[] numbers(String command) {
        String[] words = command.split("\\s+");
        // Any word that isn't an integer throws NumberFormatException.
        int[] n = new int[words.length - 1];
        for (int i = 1; i < words.length; i++) {
            n[i - 1] = Integer.parseInt(words[i]);
        }
        return n;
    }

    private static long ago(int minutes) {
        // The long constant keeps large minute counts from overflowing int. Example: 60 gives now
        // − 3,600,000 ms.
        return System.currentTimeMillis() - minutes * 60000L;
    }

    /** key=value words after the type: 72 an int, 52.5 a float, 1,2,3 a list of ints. */
    private static Map<String, Object> values(String command) {
        Map<String, Object> values = new HashMap<>();
        String[] words = command.split("\\s+");
        // Starting at index 2 skips the command name and the word after it.
        for (int i = 2; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            // Any comma makes a list; split drops trailing empty strings, so "a=5," gives the
            // one-element list [5].
            if (kv[1].contains(",")) {
                List<Integer> list = new ArrayList<>();
                for (String v : kv[1].split(",")) {
                    list.add(Integer.parseInt(v));
                }
                values.put(kv[0], list);
            } else {
                // A dot makes a Float, otherwise an Integer: "72" gives 72 and "52.5" gives 52.5f.
                values.put(kv[0], kv[1].contains(".") ? (Object) Float.parseFloat(kv[1]) : (Object) Integer.parseInt(kv[1]));
            }
        }
        return values;
    }

    /** Lets that much time pass, the app's clock keeping pace with the real one. */
    private void pass(long millis) throws Exception {
        long start = System.currentTimeMillis();
        long appStart = SystemClock.uptimeMillis();
        // Each 20 ms real sleep is followed by idling up to where the app clock matches the real
        // time passed, capped at millis; follow's own 50 ms idles can push the app clock ahead,
        // and then max makes the idle zero. With millis 0 the loop never runs.
        for (long passed = 0; passed < millis; ) {
            Thread.sleep(20);
            passed = Math.min(System.currentTimeMillis() - start, millis);
            idle(Math.max(0, appStart + passed - SystemClock.uptimeMillis()));
            follow();
        }
    }

    /** Runs the main looper for that long, then draws a frame, as a device does. */
    private void idle(long millis) {
        // idleFor advances SystemClock by that much and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        frame();
    }

    /**
     * Draws every showing window at the current time: view animations advance (and end, calling
     * their listeners) only when drawn. A WebView shown loads its pages, reporting them to its client.
     */
    private void frame() {
        for (View root : windows()) {
            // Only attached windows have mAttachInfo, and one of zero width hasn't been laid out
            // yet, so drawing is skipped for both.
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null && root.getWidth() > 0) {
                if (screen == null) {
                    screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
                }
                // Animations read this drawing time, so each draw steps them to the app's current
                // clock.
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(screen);
            }
            WebView web = find(root, WebView.class);
            // add returns false for a WebView already seen, so each one's load callbacks are sent
            // once.
            if (web != null && webViews.add(web)) {
                shadowOf(web).performSuccessfulPageLoadClientCallbacks();
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        }
    }

    private Activity top() {
        // Throws on an empty stack; execute refuses commands once the stack is empty, so commands
        // never reach this with none.
        return stack.get(stack.size() - 1).get();
    }

    /** The top activity's window and the dialogs showing on it, latest last. */
    private List<View> windows() {
        // Keeps the first-seen order and drops duplicates.
        Set<View> roots = new LinkedHashSet<>();
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                // Wrappers such as a themed context are peeled off until the owning activity is
                // found.
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (dialog.isShowing() && owner == top()) {
                    // Removing before adding moves a dialog already present to the end, so the
                    // latest shown comes last.
                    roots.remove(dialog.getWindow().getDecorView());
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
        }
        return new ArrayList<>(roots);
    }

    /** The latest dialog showing on the top activity, else its window. */
    private View topWindow() {
        List<View> roots = windows();
        // Never empty while the stack isn't, since the activity's window is always added.
        return roots.get(roots.size() - 1);
    }

    /** The view with that id, else of that class as dump names it ("name:n": the n-th of those). */
    private View view(String target) {
        String[] idAndN = target.split(":");
        // getIdentifier returns 0 for a name that isn't an id, and collect then matches by simple
        // class name. Example: "Button:2" is the second Button in depth-first order; n counts from
        // 1.
        int id = top().getResources().getIdentifier(idAndN[0], "id", top().getPackageName());
        List<View> found = new ArrayList<>();
        collect(topWindow(), id, idAndN[0], found);
        int n = idAndN.length > 1 ? Integer.parseInt(idAndN[1]) : 1;
        if (found.size() < n) {
            throw new IllegalArgumentException("no view with id '" + target + "' on screen");
        }
        return found.get(n - 1);
    }

    private static void collect(View v, int id, String name, List<View> found) {
        if (id != 0 ? v.getId() == id : v.getClass().getSimpleName().equals(name)) {
            found.add(v);
        }
        // The instanceof test in the condition stops the loop at once for views that have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, name, found);
        }
    }

    /** The view itself where it holds text, else the field inside it (a code box). */
    private static TextView textField(View v) {
        // Returns null when the view holds no EditText.
        return v instanceof TextView ? (TextView) v : find(v, EditText.class);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, the view itself before its children; the first match wins.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger on the view: down at (x, y) from its top left, moved by (dx, dy) in ten steps, held
     * for some time, lifted; the events go through the window as a touch screen's do.
     */
    private void finger(View v, float x, float y, float dx, float dy, long holdMillis) throws Exception {
        int[] at = new int[2];
        // The view's position in its window plus the offset gives coordinates relative to the
        // root, which receives the events.
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touchEvent(root, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y);
        // Moves happen only when dx or dy is non-zero: ten steps 16 ms apart. Example: dx 100
        // sends moves at +10, +20 … +100.
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            idle(16);
            touchEvent(root, down, MotionEvent.ACTION_MOVE, at[0] + x + dx * i / 10, at[1] + y + dy * i / 10);
        }
        // The hold passes real time on the app clock, so long-press and record timeouts can fire
        // before the finger lifts.
        pass(holdMillis);
        // The finger lifts at the end point, with the same down time as every event of this
        // gesture.
        touchEvent(root, down, MotionEvent.ACTION_UP, at[0] + x + dx, at[1] + y + dy);
    }

    private static void touchEvent(View root, long down, int action, float x, float y) {
        // Event time is the app's current uptime, so a hold shows up as a gap since the down time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        // Recycled after dispatch returns, once nothing holds the event.
        event.recycle();
    }

    /** The screen in front (a scanner, a picker) returns its result. */
    private void answer(Intent data) {
        // The result is set before finish; the next follow pops this screen and delivers the
        // result to the one below.
        top().setResult(Activity.RESULT_OK, data);
        top().finish();
    }

    private static View withText(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so only visible text can be tapped.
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
        // Hidden views and everything under them are left out of the dump.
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
                // Prints the id's resource name as "#name" when the id comes from resources.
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
        // Size in px, 0x0 before layout.
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** The phone's cameras: a picture is a JPEG of a plain dark grey frame at the picture size set. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The picture takes the size the app set in the camera's parameters.
            Camera.Size size = getParameters().getPictureSize();
            Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 90.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            System.out.println("[app] the camera takes a " + size.width + "x" + size.height + " picture");
            // Passing null for jpeg lets the shadow handle shutter and raw as usual, while the
            // JPEG callback gets this grey frame instead.
            super.takePicture(shutter, raw, null);
            if (jpeg != null) {
                // The second argument is the Camera object this shadow belongs to, read from its
                // realCamera field.
                jpeg.onPictureTaken(out.toByteArray(), ReflectionHelpers.getField(this, "realCamera"));
            }
        }
    }

    /** The microphone: a recording leaves AMR frames (silence, one per 20 ms) in the file the app asked for. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Wall-clock start time; stop turns the time since then into frames.
         */
        private long started;

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            // The same 32-byte frame the voice command writes.
            byte[] frame = new byte[32];
            frame[0] = 0x3c;
            // Written to the output path the app set, so the app finds its recording where it
            // expects it.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                // One frame per 20 ms of wall time between start and stop. Example: a one-second
                // recording gives 50 frames, 6 + 1600 = 1606 bytes.
                for (long t = started; t < System.currentTimeMillis(); t += 20) {
                    out.write(frame);
                }
            } catch (IOException e) {
                // The write error is rethrown unchecked, since stop() declares no IOException.
                throw new IllegalStateException(e);
            }
        }
    }
}
