/*
 * A process-wide entry point that routes token and user lookups by region. When
 * CountryCodeUtil.isChinaUser holds, it uses UserAuthHelper and the AccountManager; otherwise it
 * uses AccountAuth. init sets up NetworkUtils2, registers LogoutReceiver for user-status
 * broadcasts and sets up the key store. release unregisters the receiver and drops the singleton.
 * Profile and name lookups run on their own threads and report through OnUkiInfoListener, and a
 * sign-out broadcast is passed to the listener set with setLogoutListener.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.OnInitFinishListener;
import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.OnUkiInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.KeyStoreManager;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

public class UserAuthManager {
  /**
   * Kept so release can unregister the same instance; null before init and after release.
   */
  private LogoutReceiver receiver = null;


  private OnLogoutFinishListener lsf = null;
    private static UserAuthManager instance = null;
    /**
     * Set by init and cleared by release, so a repeated init only calls its listener back.
     */
    private volatile boolean initialized = false;

    private UserAuthManager() {

    }
    public static synchronized UserAuthManager getInstance() {
        if (instance == null) {
            instance = new UserAuthManager();
        }
        return instance;
    }

  /**
   * Clearing instance first makes the next getInstance build a new manager, while this object is
   * reset under its own lock and could be initialised again.
   */
  public void release(Context context) {
    synchronized (UserAuthManager.class) {
      instance = null;
    }

    synchronized (this) {
      initialized = false;
      if (receiver != null) {
        // init registered on the application context, so the same context is used here whatever
        // context the caller passes.
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
      }
    }
    NetworkUtils2.getInstance().clear();
  }

  public String getUserName(Context context) {
    if (CountryCodeUtil.isChinaUser(context)) {
      return UserAuthHelper.getAccountName(context);
    }

    return AccountAuth.getUserName(context);
  }

  /**
   * accountName becomes the thread's authTokenType, used for both the token request and the server
   * queries.
   */
  public void loadUkiInfo(Context context, OnUkiInfoListener onUkiInfoListener, String accountName) {
    new UkiInfoFetchThread(this, context, accountName, onUkiInfoListener).start();
  }


  /**
   * Synchronized together with the initialized flag, so concurrent or repeated calls perform the
   * setup once.
   */
  public synchronized void init(Context context, OnInitFinishListener onInitFinishListener) {
    if (initialized) {
      if (onInitFinishListener != null) {
        onInitFinishListener.onInitFinish();
      }
      return;
    }

      initialized = true;

      NetworkUtils2.getInstance().init(context);

      receiver = new LogoutReceiver();
      IntentFilter filter = new IntentFilter("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
        filter.addAction("android.intent.action.LENOVOUSER_STATUS");
      filter.addAction("com.lenovo.lsf.user.LENOVOUSER_STATUS");
      // from Android 14 an app broadcast receiver must say whether other apps may reach it
      if (Build.VERSION.SDK_INT >= 33) {
        context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
      } else {
        context.getApplicationContext().registerReceiver(receiver, filter);
      }

      if (onInitFinishListener != null) {
        onInitFinishListener.onInitFinish();
      }

      // KeyStoreManager is set up only after onInitFinish has been called.
      KeyStoreManager.getInstance().init("com.lenovo.lsf.keystore_alias", context);
    }


  public void setLogoutListener(OnLogoutFinishListener onLogoutListener) {
    this.lsf = onLogoutListener;
  }

  public void notifyLogout() {
    if (lsf != null) {
      lsf.onLogoutFinish();
    }
  }

    public void loadUserName(Context context, OnUkiInfoListener onUkiInfoListener, String accountName) {
    new UserNameFetchThread(this, context, accountName, onUkiInfoListener).start();
    }

    /**
     * persist is passed on as the refresh flag, so true discards the cached token. A null bundle
     * is replaced because SingleUserAuthThread writes into it. With a listener, the non-China path
     * returns null and the China path returns an empty STInfo, so such callers must wait for the
     * callback.
     */
    public STInfo getStData(Context context, String authTokenType, boolean persist, OnSTInfoListener onSTInfoListener, Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }

    if (CountryCodeUtil.isChinaUser(context)) {
      return UserAuthHelper.getStData2(context, authTokenType, persist, onSTInfoListener, bundle);
    } else {
      if (onSTInfoListener == null) {
        return AccountAuth.getStInfo(context, authTokenType, persist);
      } else {
        AccountAuth.getStDataAsync(context, authTokenType, onSTInfoListener, persist, bundle);
        LogUtil2.i("UserAuthManager", "getStData == null");
        return null;
      }
    }
    }

    /**
     * realm is passed on as the token type, with no listener, so the result is synchronous.
     */
    public static STInfo getStInfo(Context context, String realm, boolean refresh) {
        return getInstance().getStData(context, realm, refresh, null, null);
    }

    public static String getUserId(Context context) {
        if (CountryCodeUtil.isChinaUser(context)) {
            Account account = UserAuthHelper.getAccountByType(context, CountryCodeUtil.getAccountType(context));
            // The user id is read from the "LenovoUser#Userid" user data of the first account of
            // the configured type; the result is null when no such account exists.
            return account == null ? null : AccountManager.get(context).getUserData(account, "LenovoUser#Userid");
        }
        return AccountAuth.getUserId(context);
    }

    /**
     * Tells the logout listener when a Lenovo ID status broadcast says the user signed out.
     */
    static class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "status" extra equal to the string "1" counts as sign-out. It notifies the
            // current singleton, which after release is a new manager with no logout listener
            // until one is set again.
            if (String.valueOf(1).equals(intent.getStringExtra("status"))) {
                UserAuthManager.getInstance().notifyLogout();
            }
        }
    }
}
