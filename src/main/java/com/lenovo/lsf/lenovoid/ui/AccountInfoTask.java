/*
 * Loads the current user's profile off the main thread and shows it on the account info screen.
 * doInBackground gets a service ticket for the fixed name in currentUserName. It then calls
 * fetchUserInfo when connected or fetchAccountInfo when offline. onPostExecute clears the
 * activity's infoTask, updates nicknameView, notifies the session's nickname listener and caches
 * three values in the preference store.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.api.UkiResult;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

class AccountInfoTask extends AsyncTask<Void, Void, UkiResult> {
  final AccountInfoActivity activity;

  AccountInfoTask(AccountInfoActivity accountInfoActivity) {
    this.activity = accountInfoActivity;
  }

  @Override
  protected UkiResult doInBackground(Void... voids) {
    String currentUserName = "realm.example";
    UkiResult result;
    STInfo userSt = UserAuthManager.getStInfo(this.activity, currentUserName, true);
    if (NetworkUtils2.isConnected(this.activity)) {
      result = ServerApi.fetchUserInfo(this.activity, currentUserName, userSt.getSt());
    } else {
      result = ServerApi.fetchAccountInfo(this.activity, currentUserName, userSt.getSt());
    }
    LogUtil2.log("AccountInfoActivity", result.toString());
    return result;
  }

  @Override
  protected void onPostExecute(UkiResult result) {
    this.activity.infoTask = null;
    // infoTask is cleared before this check, so a new task can start even when the result is
    // dropped. A result is dropped when the screen is finishing, it is null or it carries error
    // text.
    if (!activity.isFinishing() && result != null && TextUtils.isEmpty(result.getError())) {
      // Offline, getUkiSecret is shown and compared with nickName; online, getUserId is shown and
      // compared with userIdValue. The listener fires only when the shown value differs from the
      // stored one.
      if (!NetworkUtils2.isConnected(this.activity) && !TextUtils.isEmpty(result.getUkiSecret())) {
        this.activity.nicknameView.setText(result.getUkiSecret());
        if (LenovoIdSession.getInstance().nickNameCallBackListener != null && !this.activity.nickName.equals(result.getUkiSecret())) {
          LenovoIdSession.getInstance().nickNameCallBackListener.onNickNameChanged(result.getUkiSecret());
        }
      } else if (NetworkUtils2.isConnected(this.activity) && !TextUtils.isEmpty(result.getUserId())) {
        this.activity.nicknameView.setText(result.getUserId());
        if (LenovoIdSession.getInstance().nickNameCallBackListener != null && !this.activity.userIdValue.equals(result.getUserId())) {
          LenovoIdSession.getInstance().nickNameCallBackListener.onNickNameChanged(result.getUserId());
        }
      }

      String userId = UserAuthManager.getUserId(this.activity);
      // Null or empty values are written as empty strings, so each key gets a non-null value.
      this.activity.preferenceStore.putValue(this.activity, "Userid", TextUtils.isEmpty(userId) ? "" : userId);
      this.activity.preferenceStore
          .putValue(this.activity, "nick_name", TextUtils.isEmpty(result.getUkiSecret()) ? "" : result.getUkiSecret());
      this.activity.preferenceStore
          .putValue(this.activity, "firstname", TextUtils.isEmpty(result.getUserId()) ? "" : result.getUserId());
    }
  }

  @Override
  protected void onPreExecute() {
  }
}
