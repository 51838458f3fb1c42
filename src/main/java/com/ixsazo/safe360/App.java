/*
 * Holds process-wide state for the app and routes push messages to the UI. onCreate sets up
 * storage, Bluetooth, account and crash-reporting libraries, and registers lifecycle callbacks
 * that track the resumed activity. On resume the callbacks set currentActivity, isCurrent,
 * mChatActivity and mMessageActivity, and on pause they clear the three flags. showDialog,
 * showLoginOutDialog and onEvent read those fields to decide whether to show a dialog, start an
 * activity, or only post a MessageUnreadEvent. checkLogin runs on each resume while a token is
 * stored, and a server code of 99 calls loginOut and then the forced-logout dialog.
 */
package com.ixsazo.safe360;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.briritia.bluetoothlibrary.utils.PostDataEvent;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.CheckSsoModel;
import com.ixsazo.safe360.model.JpushModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.service.UploadIntentService;
import com.ixsazo.safe360.ui.activity.CameraActivity;
import com.ixsazo.safe360.ui.activity.HomeChatActivity;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.ixsazo.safe360.ui.activity.ShowActivity;
import com.ixsazo.safe360.utils.BadgeNumberManager;
import com.ixsazo.safe360.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.yucheng.ycbtsdk.YCBTClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class App extends MultiDexApplication {

    /**
     * Log tag for showDialog and showLoginOutDialog; its value is the superclass name, not this
     * class's name.
     */
    private static final String TAG = "MultiDexApplication";
    private SharedPref sp;
    /**
     * Set to the last activity passed to onActivityResumed and never cleared on pause, so callers
     * pair it with isCurrent to know whether it is in the foreground.
     */
    public Activity currentActivity;

    /**
     * True only while HomeChatActivity is the resumed activity; showDialog uses it to swallow chat
     * pushes instead of showing a dialog.
     */
    public boolean mChatActivity = false;
    /**
     * True only while MessageActivity is the resumed activity; showDialog turns pushes of types 1
     * and 3 into unread events while it is set.
     */
    public boolean mMessageActivity = false;

    /**
     * True from an activity's onResume until its onPause; while false, showDialog,
     * showLoginOutDialog and CAMERA_ENTER handling do nothing.
     */
    private boolean isCurrent = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so secondary dex files are available before
        // onCreate loads any class from them.
        MultiDex.install(this);
    }

    /**
     * Assigned at the start of onCreate; getContext and getInstance return null before that point.
     */
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the calls below so that they, and any other code calling App.getContext
        // during startup, receive this instance.
        instance = this;
        Utils.init(getContext());
        sp = SharedPref.getInstance(getContext());
        //监听全局的Activity
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        GreenDaoManager.getInstance(getContext());
        LenovoSdk.getInstanse().init(getApplicationContext(), 0, R.raw.lenovo_config);

        YCBTClient.initClient(getApplicationContext(), false);
        BluetoothUtils.getInstanse().init(getApplicationContext());


        // Registers onEvent on the default EventBus; no matching unregister exists, so it receives
        // PostDataEvent for the life of the process.
        EventBus.getDefault().register(this);
        //bugly
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the process name could not be read and is null.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 获取当前的进程名,默认进程名为包名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String line;
        try {
            // Reads the first line of /proc/<pid>/cmdline; any failure is printed and null is
            // returned, and the reader is closed in every case.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            line = reader.readLine();
            // isEmpty guards against readLine returning null; trim also strips the trailing NUL
            // separators, since they are below the space character.
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only resume and pause do work here; the other callbacks are left empty because the interface
     * requires them.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            if (activity instanceof HomeChatActivity) {
                mChatActivity = true;
            } else {
                mChatActivity = false;
            }

            if (activity instanceof MessageActivity) {
                mMessageActivity = true;
            } else {
                mMessageActivity = false;
            }

            isCurrent = true;

            //检查登录
            if (!sp.getString(Constant.User.Access_Token, "").equals("") && !(activity instanceof ShowActivity)) {
                checkLogin();
            }
            //清除推送
            JPushInterface.clearAllNotifications(getApplicationContext());
            BadgeNumberManager.from(getContext()).setBadgeNumber(0);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Between one activity's pause and the next one's resume, all three flags are false,
            // so showDialog returns early in that gap.
            isCurrent = false;
            mChatActivity = false;
            mMessageActivity = false;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
    }

    @Subscribe
    public void onEvent(PostDataEvent event) {
        // UPLOAD_ALL starts the upload service. CAMERA_ENTER opens CameraActivity only if an
        // activity is in the foreground and that activity is not already CameraActivity.
        if (event.getEventType() == PostDataEvent.EventType.UPLOAD_ALL) {
            UploadIntentService.Upload_All(getContext());
        } else if (event.getEventType() == PostDataEvent.EventType.CAMERA_ENTER) {
            if (isCurrent) {
                if (currentActivity != null) {
                    if (!(currentActivity instanceof CameraActivity)) {
                        // A @Subscribe method without a threadMode runs on the posting thread, so
                        // starting the activity is moved onto the UI thread.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jumpIntent = new Intent(getContext(), CameraActivity.class);
                                // CLEAR_TOP reuses an existing CameraActivity in the task by
                                // finishing the activities above it.
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                jumpIntent.putExtra("Mark", "Open");
                                currentActivity.startActivity(jumpIntent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Most recent dialog built by showDialog or showLoginOutDialog; showDialog dismisses it before
     * building a new one.
     */
    public MaterialDialog materialDialog;
    /**
     * Shared by the dialog click handlers; each positive click overwrites jumpIntent, timerTask
     * and timer.
     */
    private Intent jumpIntent;
    TimerTask timerTask;
    Timer timer;

    public MaterialDialog getDialog() {
        return materialDialog;
    }

    /**
     * Handles a push by DataType: "2" for chat, and "1" and "3" for the two message lists. A push
     * becomes an unread event when its screen is already open; otherwise the user gets a confirm
     * dialog.
     */
    public void showDialog(final String dialogTitle, final int notificationId, final JpushModel jpushModel) {
        String message = "showDialog:" + dialogTitle + ",notificationId=" + notificationId + ",isCurrent=" + isCurrent + ",currentActivity:" + currentActivity;
        LogUtil.e(TAG, message);

        // With no activity in the foreground the push is dropped here; the system notification is
        // left in place.
        if (!isCurrent) {
            return;
        }

        // The previous dialog is closed first, so only the newest push dialog stays on screen.
        if (materialDialog != null && materialDialog.isShowing()) {
            try {
                materialDialog.dismiss();
                materialDialog.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A chat push for the device whose IMEI matches the stored one, arriving while chat is
        // open, only clears notifications, resets the badge and posts MessageUnreadEvent(0).
        if (mChatActivity && jpushModel.DataType.equals("2") && jpushModel.IMEI.equals(sp.getString(Constant.Device.IMEI, ""))) {
            JPushInterface.clearAllNotifications(getContext());
            BadgeNumberManager.from(getContext()).setBadgeNumber(0);
            BusProvider.getBus().post(new MessageUnreadEvent(0));
            return;
        }

        // On the message screen, type "1" posts MessageUnreadEvent(1) and type "3" posts
        // MessageUnreadEvent(2); all other combinations fall through to the dialog.
        if (mMessageActivity && (jpushModel.DataType.equals("1") || jpushModel.DataType.equals("3"))) {
            if (jpushModel.DataType.equals("1")) {
                BusProvider.getBus().post(new MessageUnreadEvent(1));
            } else if (jpushModel.DataType.equals("3")) {
                BusProvider.getBus().post(new MessageUnreadEvent(2));
            }
            return;
        }

        try {
            // The dialog is built and shown on currentActivity's UI thread, so showDialog itself
            // returns before the dialog appears.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialDialog = new MaterialDialog.Builder(currentActivity)
                            .content(dialogTitle)
                            .contentColor(getColor(R.color.color_black_deep))
                            .canceledOnTouchOutside(false)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                            .negativeColor(getContext().getResources().getColor(R.color.colorAccent))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Cancel only removes the matching system notification and
                                    // opens nothing.
                                    JPushInterface.clearNotificationById(App.getContext(), notificationId);
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    JPushInterface.clearNotificationById(App.getContext(), notificationId);

                                    // Type "1" opens MessageActivity with jump 0, "3" opens it
                                    // with jump 1, and "2" opens HomeChatActivity for the pushed
                                    // device; any other type only clears the notification.
                                    switch (jpushModel.DataType) {
                                        case "1":
                                            jumpIntent = new Intent(getContext(), MessageActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            jumpIntent.putExtra("jump", 0);
                                            currentActivity.startActivity(jumpIntent);
                                            // The unread event is posted 200 ms after
                                            // startActivity, from the Timer's own background
                                            // thread rather than the UI thread.
                                            timerTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getBus().post(new MessageUnreadEvent(1));
                                                }
                                            };
                                            timer = new Timer();
                                            timer.schedule(timerTask, 200);
                                            break;
                                        case "2":
                                            jumpIntent = new Intent(getContext(), HomeChatActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // DeviceID must be a decimal int string such as "12";
                                            // otherwise parseInt throws NumberFormatException
                                            // inside this click handler.
                                            jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                            currentActivity.startActivity(jumpIntent);
                                            break;
                                        case "3":
                                            jumpIntent = new Intent(getContext(), MessageActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            jumpIntent.putExtra("jump", 1);
                                            currentActivity.startActivity(jumpIntent);
                                            timerTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getBus().post(new MessageUnreadEvent(2));
                                                }
                                            };
                                            timer = new Timer();
                                            timer.schedule(timerTask, 200);
                                            break;
                                    }
                                }
                            }).build();

                    try {
                        // Any exception from show, such as BadTokenException when the activity's
                        // window is gone, is printed and the dialog is not shown.
                        materialDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a title and message with one confirm button; confirming clears the notification and
     * restarts the app at ShowActivity.
     */
    public void showLoginOutDialog(final String title, final int notificationId) {
        String message = "showLoginOutDialog:" + title + ",notificationId=" + notificationId + ",isCurrent=" + isCurrent + ",currentActivity:" + currentActivity;
        LogUtil.e(TAG, message);

        if (!isCurrent) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                materialDialog = new MaterialDialog.Builder(currentActivity)
                        .title(getString(R.string.App_Tip))
                        .content(title)
                        .contentColor(getContext().getColor(R.color.color_black_deep))
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .positiveText(R.string.App_Confirm)
                        .positiveColor(getContext().getColor(R.color.colorAccent))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                JPushInterface.clearNotificationById(getApplicationContext(), notificationId);
                                Intent intent = new Intent(getContext(), ShowActivity.class);
                                // NEW_TASK together with CLEAR_TASK replaces the whole task stack
                                // with ShowActivity, so Back cannot return to the logged-in
                                // screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                currentActivity.startActivity(intent);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Removes the push alias, signs out of the account SDK if it has a session, then sends the
     * logout request. Stored preferences are cleared only after the server responds.
     */
    public void loginOut() {
        stopJPush();

        if (LenovoSdk.getInstanse().isAccountLogin())
            LenovoSdk.getInstanse().logout();

        final CheckSsoModel checkSsoModel = new CheckSsoModel();
        // The registration id comes from stored prefs first, with the push SDK's current id as the
        // fallback when none is stored; checkLogin does the same.
        checkSsoModel.registration_id = SharedPref.getInstance(getContext()).getString("JPUSH_REGISTRATION_ID", "");
        if (checkSsoModel.registration_id.isEmpty()) {
            checkSsoModel.registration_id = JPushInterface.getRegistrationID(getContext());
        }
        // user_id is -1 when no user id is stored.
        checkSsoModel.user_id = SharedPref.getInstance(getContext()).getInt(Constant.User.UserId, -1);

        // The request is sent only when currentActivity is non-null, and on its UI thread; with no
        // activity, nothing is sent and prefs are kept.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetApi.Logout(checkSsoModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onResponse(StateModel stateModel, int id) {
                            // customClear runs only on a response; onFail leaves all stored data
                            // as it was.
                            SharedPref.getInstance(App.getContext()).customClear();
                        }

                        @Override
                        public void onFail(Call call, Exception e, int i) {

                        }

                    });
                }
            });
        }
    }

    /**
     * Resumes push if it was stopped, installs the notification builder, then sets Alias after a
     * delay; failures in the first two steps are ignored.
     */
    public void initJPush(final String Alias) {
        try {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } catch (Exception ignored) {
        }
        try {
            setJpushNotification();
        } catch (Exception ignored) {
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each alias call takes a new value from TagAliasOperatorHelper.sequence,
                // incrementing it afterwards.
                JPushInterface.setAlias(getApplicationContext(), TagAliasOperatorHelper.sequence++, Alias);
            }
        };

        Timer timerAlias = new Timer();
        // 1000 * 6 = 6000 ms, on a one-shot Timer that is not kept in a field, so this alias call
        // cannot be cancelled.
        timerAlias.schedule(timerTask, 1000 * 6);
    }

    public void setJpushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getContext());
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        // Registered under builder id 1: logo icon, auto-cancel on tap, lights, and default sound,
        // lights and vibration.
        JPushInterface.setPushNotificationBuilder(
                1,
                builder);
    }

    public void stopJPush() {
        try {
            // Deletes the alias, then sets an empty alias, each with its own sequence number; any
            // exception is printed and ignored.
            JPushInterface.deleteAlias(getApplicationContext(), TagAliasOperatorHelper.sequence++);
            JPushInterface.setAlias(getApplicationContext(), TagAliasOperatorHelper.sequence++, "");
            Log.v("JPush", "onTerminate()停止极光推送");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPush() {
        try {
            // The alias is "U" followed by the stored user id, for example 42 gives "U42"; with no
            // id stored it becomes "U0".
            initJPush("U" + sp.getInt(Constant.User.UserId, 0));
        } catch (Exception ignored) {
        }
    }

    //检查登录接口
    public void checkLogin() {
        // Sends the stored registration id and user id to the server; the literal "UserId" is the
        // same key as Constant.User.UserId.
        final CheckSsoModel model = new CheckSsoModel();
        model.registration_id = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (model.registration_id.isEmpty()) {
            model.registration_id = JPushInterface.getRegistrationID(getContext());
        }
        model.user_id = SharedPref.getInstance(getContext()).getInt("UserId", -1);
        NetApi.CheckLogin(model, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel stateModel, int id) {
                // Code 99 triggers loginOut and the forced-logout dialog with the server's msg,
                // passing notification id -1; other codes and failures are ignored.
                if (stateModel.code == 99) {
                    loginOut();
                    showLoginOutDialog(stateModel.msg, -1);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int i) {
            }
        });
    }

    /**
     * Starts the push SDK and the map SDKs on request, not in onCreate. The privacy shown and
     * agreed flags are set before MapsInitializer.initialize is called.
     */
    public void thirdPartyCompliance() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());

        try {
            ServiceSettings.updatePrivacyShow(getApplicationContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);
            ServiceSettings.getInstance().setProtocol(2);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.setProtocol(2);
            MapsInitializer.initialize(getApplicationContext());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
