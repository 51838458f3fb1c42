/*
 * Loads the account's avatar in the background. It prefers the locally saved portrait while the
 * server-reported version matches the one stored in preferences; otherwise it decodes the image
 * from the returned URL. A new download is saved, its version is recorded and any session photo
 * listener is notified. onPostExecute then shows the bitmap as a circular drawable unless the
 * activity is finishing.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.api.AvatarResult;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.ui.widget.CircleImageDrawable;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class AccountPortraitTask extends AsyncTask<Void, Void, Bitmap> {

    final AccountInfoActivity activity;

    AccountPortraitTask(AccountInfoActivity activity) {
        super();
        this.activity = activity;
    }

    protected Bitmap doInBackground(Void[] voids)
    {
        AvatarResult avatarresult = ServerApi.getAvatar(activity, "realm.accounts.example", AccountAuth.fetchStInfo(activity, "realm.accounts.example", true).getSt());
        // A non-empty error string from the avatar call skips all loading, and the task yields
        // null.
        if (TextUtils.isEmpty(avatarresult.getError())) {
            Bitmap bitmap;
            // Reuse the cached portrait while its version is unchanged
            if (activity.preferences.getString(activity, "protrait_version", "").equalsIgnoreCase(avatarresult.getVersion())) {
                // If the saved file cannot be loaded, control falls through to the download even
                // though the versions matched.
                bitmap = CountryCodeUtil.loadPortrait(activity, activity.accountName);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            String url = avatarresult.getUrl();
            if (!TextUtils.isEmpty(url)) {
                bitmap = CountryCodeUtil.decodeBitmap(url);
                if (bitmap != null) {
                    Bitmap bitmap1;
                    // If either side is over 200 pixels, the image is scaled to exactly 200x200
                    // without keeping the aspect ratio, so 400x300 becomes 200x200; smaller images
                    // are kept as they are.
                    if (bitmap.getWidth() > 200 || bitmap.getHeight() > 200)
                        bitmap1 = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                    else
                        bitmap1 = bitmap;
                    CountryCodeUtil.savePortrait(activity, bitmap1, activity.accountName);
                    // The version is stored only after the save succeeds, so the next run reuses
                    // this portrait only when the server version is still the same.
                    activity.preferences.putString(activity, "protrait_version", avatarresult.getVersion());
                    if (LenovoIdSession.getInstance().photoCallBackListener != null)
                        LenovoIdSession.getInstance().photoCallBackListener.onPhotoChanged(new CircleImageDrawable(bitmap1, CountryCodeUtil.dpToPx(activity, 80F)));
                    // The returned bitmap is the decoded one, while the saved copy and the
                    // listener's copy use bitmap1.
                    return bitmap;
                }
            }
        }
        return null;
    }

    protected void onPostExecute(Bitmap bitmap)
    {
        activity.portraitTask = null;
        // Only the view update is skipped when the activity is finishing; portraitTask is cleared
        // in every case.
        if (bitmap != null && !activity.isFinishing())
            activity.portraitView.setImageDrawable(new CircleImageDrawable(bitmap, CountryCodeUtil.dpToPx(activity, 80F)));
    }

    protected void onPreExecute()
    {
    }
}
