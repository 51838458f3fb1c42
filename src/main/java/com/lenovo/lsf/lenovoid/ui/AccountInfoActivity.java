/*
 * Builds the account page from the current account name and the cached nickname, then starts three
 * loads. Once the user info is shown, onUserInfoLoaded chains the real-name, safe-question and
 * extra-info loads. Each tappable row opens the screen that edits its setting, passing the account
 * and rid and asking for a result; result codes 4 or 6 start a fresh user-info load. A picked
 * picture is decoded in onActivityResult and handed to PortraitUploadTask. The static helpers take
 * the activity as a parameter, so code outside the instance can update its fields. Task objects
 * are held in fields, so a second start is refused while one is held.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CircleImageDrawable;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Account page: nickname and portrait (a new one can be picked and uploaded), the email and phone
 * bound to the account, real-name state and safe question, change password, and sign out.
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the system image picker; onActivityResult matches it to tell a picked
     * portrait apart from the code 1 used by the setting screens.
     */
    private static final int REQUEST_PORTRAIT = 20;
    /**
     * Time of the last accepted click; onClick drops any tap that comes within one second of it.
     */
    private long lastClickTime;
    /**
     * account, accountName and currentAccount all start as the same name; onClick tests account
     * for "@" to tell an email account from a phone account.
     */
    String account;
    String accountName;
    String currentAccount;
    String accessToken;
    String avatarUrl;
    /**
     * Read from the starting intent and passed on unchanged to every screen this page opens.
     */
    private String rid;
    TextView hintView;
    /**
     * Read by openAccountRow: when true, both contact rows open the name-change screen instead of
     * the bind screen.
     */
    boolean hasBinding;
    AccountResult userInfo;
    TextView emailText;
    TextView emailAction;
    TextView phoneText;
    TextView phoneAction;
    TextView nicknameView;
    String nickName;
    String userIdValue;
    PreferenceStore preferenceStore;
    PreferencesHelper preferences;
    ImageView portraitView;
    ImageView avatarView;
    /**
     * Circle-cropped picked portrait, set by saveAvatarBitmap and cleared again by
     * resetPortraitState.
     */
    CircleImageDrawable portraitDrawable;
    View realnameEntry;
    ImageView realnameArrow;
    TextView realnameStatusText;
    /**
     * While true, tapping the real-name row does nothing.
     */
    boolean realnameVerified;
    TextView safeQuestionView;
    View safeQuestionBadge;
    boolean hasSafeQuestion;
    /**
     * Each task field also acts as a guard: code here starts a task only while its field is null,
     * and onDestroy cancels and clears the three loads started in onCreate.
     */
    AccountInfoLoadTask userInfoTask;
    AccountInfoTask infoTask;
    AccountPortraitTask portraitTask;
    AccountInfoRealnameTask realnameTask;
    HasSafeQuestionTask hasSafeQuestionTask;
    PortraitUploadTask uploadTask;
    LogoutTask logoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "com_lenovo_lsf_activity_account_info"));
        rid = getIntent().getStringExtra("rid");
        currentAccount = getIntent().getStringExtra("current_account");
        // With no account in the intent, the signed-in account is used; with neither, the page has
        // nothing to show and closes before any view is touched.
        if (currentAccount == null) {
            currentAccount = AccountAuth.getAccountName(this);
        }
        if (currentAccount == null) {
            finish();
            return;
        }
        account = currentAccount;
        accountName = currentAccount;
        preferenceStore = PreferenceStore.getInstance();
        preferences = new PreferencesHelper(this);
        // The nickname comes from preferences so the header has text before any load finishes; an
        // unset key shows as empty text.
        nickName = preferences.getString(this, "nick_name", "");
        userIdValue = preferences.getString(this, "firstname", "");

        nicknameView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_nickname"));
        nicknameView.setText(nickName);
        portraitView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_info_portrait"));
        // Both fields refer to the same ImageView.
        avatarView = portraitView;
        hintView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_hint"));
        emailText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_email"));
        emailAction = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_email_action"));
        phoneText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_phone"));
        phoneAction = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_phone_action"));
        realnameEntry = findViewById(ResourceUtil.getIdentifier(this, "id", "rl_info_realname"));
        realnameArrow = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_info_realname_arrow"));
        realnameStatusText = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_realname_status"));
        safeQuestionView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_safequestion"));
        safeQuestionBadge = findViewById(ResourceUtil.getIdentifier(this, "id", "iv_info_safequestion_badge"));
        Button logoutButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id", "bt_info_logout"));
        // One listener serves every tappable view, and onClick tells them apart by id. Every id
        // must exist in the layout, or setOnClickListener is called on null and throws.
        for (View view : new View[]{findViewById(ResourceUtil.getIdentifier(this, "id", "title_back")), portraitView, nicknameView,
                emailAction, phoneAction, realnameEntry, safeQuestionView,
                findViewById(ResourceUtil.getIdentifier(this, "id", "tv_info_password")), logoutButton}) {
            view.setOnClickListener(this);
        }
        // INVISIBLE keeps the hint's space in the layout, while GONE takes the real-name row out
        // of it entirely.
        hintView.setVisibility(View.INVISIBLE);
        realnameEntry.setVisibility(View.GONE);

        // Starts the user-info, info and portrait loads; the real-name, safe-question and
        // extra-info loads wait for onUserInfoLoaded.
        userInfoTask = new AccountInfoLoadTask(this);
        userInfoTask.execute();
        infoTask = new AccountInfoTask(this);
        infoTask.execute();
        portraitTask = new AccountPortraitTask(this);
        portraitTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content URI is used; a cancelled picker returns no
        // data and falls through to the result-code branch.
        if (requestCode == REQUEST_PORTRAIT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            // try-with-resources closes the picture stream even when decoding throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // an unreadable picture is reported below like an unencodable one
            }
            // decodeStream returns null for data that is not an image, so a null bitmap covers
            // unreadable and non-image picks alike.
            if (bitmap == null) {
                ResourceUtil.showToastByName(this, "psauthen_error8");
            } else if (uploadTask == null) {
                uploadTask = new PortraitUploadTask(this);
                uploadTask.execute(bitmap);
            }
        } else if (resultCode == 4 || resultCode == 6) {
            // The password was changed or an account was bound: the rows are read again.
            if (userInfoTask == null) {
                // A reload starts only while userInfoTask is null, so this path never runs two
                // user-info loads at once.
                userInfoTask = new AccountInfoLoadTask(this);
                userInfoTask.execute();
            }
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // abs also rejects taps when the clock has gone backwards. For example, accepted taps at
        // 5000 ms and then 5600 ms: the second is dropped, because 600 < 1000.
        if (Math.abs(now - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        // Resource ids are looked up by name at runtime, so the branches compare ids with if/else
        // instead of a switch on constants.
        if (id == ResourceUtil.getIdentifier(this, "id", "title_back")) {
            finish();
        } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_info_portrait")) {
            // ACTION_PICK with an image type lets any gallery app answer; the result comes back
            // under REQUEST_PORTRAIT.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PORTRAIT);
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_info_nickname")) {
            // Nickname and the other profile details are edited on the account web page.
            startActivity(new Intent(this, AccountH5InfoActivity.class));
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_info_email_action")) {
            openAccountRow(account.contains("@"));
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_info_phone_action")) {
            openAccountRow(!account.contains("@"));
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_info_password")) {
            startWithAccount(ChangePasswordFirstActivity.class);
        } else if (id == ResourceUtil.getIdentifier(this, "id", "rl_info_realname")) {
            // Once verified, the row can still be tapped but nothing opens.
            if (!realnameVerified) {
                startWithAccount(RealnameAuthActivity.class);
            }
        } else if (id == ResourceUtil.getIdentifier(this, "id", "tv_info_safequestion")) {
            startWithAccount(PwdGuideActivity.class);
        } else if (id == ResourceUtil.getIdentifier(this, "id", "bt_info_logout")) {
            // Nothing is signed out here; the confirm dialog hands the user's choice to
            // AccountInfoActionCallback.
            DialogUtil2.showDialog(this, null,
                    ResourceUtil.getIdentifier(this, "string", "lenovouser_userinfo_logout_confirm"), null,
                    ResourceUtil.getIdentifier(this, "string", "lenovouser_btn_ok"),
                    ResourceUtil.getIdentifier(this, "string", "lenovouser_btn_cancel"), false,
                    new AccountInfoActionCallback(this), false, true);
        }
    }

    // The row holding the account name changes it; the other row binds a second account, or
    // changes the one bound.
    private void openAccountRow(boolean isAccountRow) {
        // Example: a phone account taps the email row with hasBinding false, so isAccountRow is
        // false and the bind screen opens.
        if (isAccountRow || hasBinding) {
            startWithAccount(UpdateAccountNameActivityStepSecond.class);
        } else {
            startWithAccount(SetSafemailOrBindPhoneNumActivity.class);
        }
    }

    /**
     * Every setting screen gets the account and rid and is started for a result, so its result
     * code comes back through onActivityResult.
     */
    private void startWithAccount(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("current_account", currentAccount);
        intent.putExtra("rid", rid);
        // Request code 1 is never checked; onActivityResult acts on the result code alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onDestroy() {
        // Each load started in onCreate is cancelled and its field cleared before the base class
        // is destroyed.
        if (userInfoTask != null) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        if (infoTask != null) {
            infoTask.cancel(true);
            infoTask = null;
        }
        if (portraitTask != null) {
            portraitTask.cancel(true);
            portraitTask = null;
        }
        super.onDestroy();
    }

    // Phone numbers are shown with their area code, emails as they are.
    String formatAccount(String name) {
        // A null name gives empty text rather than the word "null".
        if (name == null) {
            return "";
        }
        return name.contains("@") ? name : CountryCodeUtil.getCountryCode() + " " + name;
    }

    // The user info is shown: the real-name state, safe question and extra info follow.
    static void onUserInfoLoaded(AccountInfoActivity activity) {
        // The null checks keep repeated calls, such as after a reload, from starting a second
        // real-name or safe-question task; the extra-info task has no guard and runs on every
        // call.
        if (activity.realnameTask == null) {
            activity.realnameTask = new AccountInfoRealnameTask(activity);
            activity.realnameTask.execute();
        }
        if (activity.hasSafeQuestionTask == null) {
            activity.hasSafeQuestionTask = new HasSafeQuestionTask(activity);
            activity.hasSafeQuestionTask.execute();
        }
        new UserExtraInfoTask(activity).execute();
    }

    // Keeps the picked portrait as a circle for the page and returns it as base64 JPEG to upload.
    static String saveAvatarBitmap(AccountInfoActivity activity, Bitmap bitmap) {
        // Returning null tells the caller there is nothing to upload.
        if (bitmap == null) {
            return null;
        }
        // If either side is above 200 px, the picture is scaled to exactly 200 by 200 without
        // keeping its aspect ratio. For example, 400x300 becomes 200x200, while 150x120 is used as
        // is.
        Bitmap scaled = bitmap.getWidth() > 200 || bitmap.getHeight() > 200
                ? Bitmap.createScaledBitmap(bitmap, 200, 200, true) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90. If compression fails, null is returned before portraitDrawable
        // changes, so the page keeps its current portrait.
        if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
            return null;
        }
        // The circle drawable's size is 80 dp, converted to pixels for this screen.
        activity.portraitDrawable = new CircleImageDrawable(scaled, CountryCodeUtil.dpToPx(activity, 80F));
        // NO_WRAP keeps the base64 text on one line, with no newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // The upload failed: the picked portrait is dropped and the shown one stays.
    static void resetPortraitState(AccountInfoActivity activity) {
        activity.portraitDrawable = null;
    }
}
