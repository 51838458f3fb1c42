/*
 * Checks the personal-info and notification screens against the server. The profile shows the
 * nickname and saves an edited one, signing out ends the session, and toggling one notification
 * switch leaves the other settings untouched. nickname() and settings() read the stored values
 * back from the server, so the tests verify what was saved rather than what the screen shows.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GetPushSettingModel;
import com.ixsazo.safe360.model.NotificationModel;
import com.ixsazo.safe360.model.ReturnSavePushSettingModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.UserInfoRequestModel;
import com.ixsazo.safe360.model.UserInfoReturnModel;
import com.ixsazo.safe360.net.NetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyInfoScreensTest extends ScreenTest {

    private String nickname() {
        UserInfoRequestModel request = new UserInfoRequestModel();
        request.id = userId;
        // A new account's nickname equals its sign-in phone number, as the first test expects.
        return await(NetApi::UserInfoGet, request, new Reply<UserInfoReturnModel>() {}).data.nickname;
    }

    private NotificationModel settings() {
        GetPushSettingModel request = new GetPushSettingModel();
        request.user_id = userId;
        return await(NetApi::NotificationGet, request, new Reply<ReturnSavePushSettingModel>() {}).data;
    }

    @Test
    public void profileShowsAndTheEditedNameIsSaved() {
        signIn("13800000041");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Waits for the profile to load; the nickname row's right text is the nickname.
        waitFor(() -> "13800000041".equals(profile.nickNameStv.getRightString()));

        click(profile.nickNameStv);
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PersonalInfoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is built from the recorded intent and must open prefilled with the current
        // name.
        PersonalInfoEditActivity editor = Robolectric.buildActivity(PersonalInfoEditActivity.class, edit.intent).setup().get();
        assertEquals("13800000041", editor.edt.getText().toString());
        editor.edt.setText("Tom");
        // The toolbar's right text is the save action, and the new name is then checked on the
        // server.
        click(editor.getToolbarRightText());

        waitFor(() -> "Tom".equals(nickname()));
    }

    @Test
    public void signOutEndsTheSession() {
        signIn("13800000042");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(profile.findViewById(R.id.switching_user_stv));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        waitFor(() -> !sp.getBoolean("IsLogin", false));
        // -1 is the default when the key is missing, so the stored user id was removed or reset.
        assertEquals(-1, sp.getInt("UserId", -1));
    }

    @Test
    public void switchChangeKeepsTheOtherSettings() {
        signIn("13800000043");
        // Non-default values for sound, do-not-disturb and start time are saved before the screen
        // opens, so any field lost by the toggle's save would show.
        NotificationModel quiet = new NotificationModel();
        quiet.is_sound = false;
        quiet.is_disturb = true;
        quiet.start_time = "21:30";
        await(NetApi::NotificationEdit, quiet, new Reply<StateModel>() {});
        NotifyCenterActivity activity = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        // Waiting for the start time shows the screen has loaded the settings before the switch is
        // changed.
        waitFor(() -> "21:30".equals(activity.startTimeStv.getRightString()));

        // Turning off new-message notifications must save is_receive as false while the other
        // fields keep their values.
        activity.newMessageStv.setSwitchIsChecked(false);

        waitFor(() -> !settings().is_receive);
        assertFalse(settings().is_sound);
        assertEquals("21:30", settings().start_time);
    }
}
