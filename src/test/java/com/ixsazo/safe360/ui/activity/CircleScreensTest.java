/*
 * Drives the circle screens under Robolectric against the test backend, signing in as different
 * users to play the owner, the joiner and the viewer. Each test builds an activity, fills in or
 * taps its views, waits for the asynchronous result, then checks both the screen and what the
 * backend reports through circles(). The screens and the backend queries read the session that
 * signIn writes into sp, so every signIn changes whose data the next screen and the next query
 * see. Activities built with a controller are destroyed before another copy of the same screen is
 * built.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CircleListModel;
import com.ixsazo.safe360.model.CircleListRequestModel;
import com.ixsazo.safe360.model.CircleListReturnModel;
import com.ixsazo.safe360.net.NetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Friends circles: creating one, sharing its invite code, joining with the code, and looking at a
 * member's health.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest extends ScreensAdTest {

    /**
     * Fetches the signed-in user's circles from the backend. The empty anonymous Reply subclass
     * carries the full generic type past erasure, so await can parse the reply into a
     * CircleListReturnModel.
     */
    private List<CircleListModel> circles() {
        return await(NetApi::CircleList, new CircleListRequestModel(), new Reply<CircleListReturnModel>() {}).data;
    }

    /**
     * The owner creates a circle, its invite screen shows and copies a six-character code, and
     * then a second user joins with that code. Tapping row 1 of the three model rows is what makes
     * device_model_id come back as 2. The last checks run as the joiner, so circles().get(0) is
     * the joined circle: it has the same id and two members, and the owner's user id is still
     * recorded.
     */
    @Test
    public void circleIsCreatedSharedByCodeAndJoined() {
        int owner = signIn("13800000051");
        CircleCreateActivity create = Robolectric.buildActivity(CircleCreateActivity.class).setup().get();
        RecyclerView models = create.findViewById(R.id.recyclerView);
        waitFor(() -> models.getAdapter().getItemCount() == 3);
        tapRow(models, 1);
        ((EditText) create.findViewById(R.id.nameEdit)).setText("Family");
        create.getToolbarRightText().performClick();
        // Ending the progress animation lets the save result settle before isFinishing is checked.
        endProgressAnimation();
        assertTrue(create.isFinishing());
        CircleListModel circle = circles().get(0);
        assertEquals("Family", circle.name);
        assertEquals(2, circle.device_model_id);

        Intent intent = new Intent().putExtra("CircleID", circle.circle_id);
        CircleInviteCodeActivity invite = Robolectric.buildActivity(CircleInviteCodeActivity.class, intent).setup().get();
        TextView codeText = invite.findViewById(R.id.codeText);
        // The code loads asynchronously, so waiting for six characters means it has arrived.
        waitFor(() -> codeText.getText().length() == 6);
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.qrCodeImage)).getDrawable()).getBitmap());
        invite.findViewById(R.id.copySbt).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(codeText.getText().toString(), code);

        // Signing in again replaces the session, so the join and every following circles() call
        // run as the second user.
        signIn("13800000052");
        CircleJoinActivity join = Robolectric.buildActivity(CircleJoinActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.codeEdit)).setText(code);
        join.findViewById(R.id.joinSbt).performClick();
        endProgressAnimation();
        assertTrue(join.isFinishing());
        assertEquals(circle.circle_id, circles().get(0).circle_id);
        assertEquals(2, circles().get(0).members.size());
        assertEquals(owner, circles().get(0).user_id);
    }

    /**
     * The backend is stopped after the code is typed but before the click, so the join request
     * itself fails. The progress must end with the network-failure text and the screen must stay
     * open.
     */
    @Test
    public void joinTellsWhenTheNetworkFails() {
        signIn("13800000055");
        CircleJoinActivity join = Robolectric.buildActivity(CircleJoinActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.codeEdit)).setText("123456");
        backend.stop();
        join.findViewById(R.id.joinSbt).performClick();
        assertEquals(join.getString(R.string.App_Tips_NetWorkFailed), endProgressAnimation());
        assertFalse(join.isFinishing());
    }

    /**
     * The viewer opens a shared member's health screen twice, once for each value of
     * DeviceModelIDShare. With model 2 the screen shows a state view that names the band and hides
     * the location row. With model 1 there is no state view, the location row is visible, and the
     * heart-rate tip card opens with its title and hides on cancel.
     */
    @Test
    public void memberHealthShowsTheSharedWatchOrItsAbsence() {
        int member = signIn("13800000053");
        bindWatch("865000000000053", 1, 22.54, 114.05);
        signIn("13800000054");
        // The share keys name the member whose data is viewed, and the toolbar title is built from
        // UserNameShare, which gives Ann followed by a fixed suffix.
        sp.putInt("UserIdShare", member);
        sp.putString("UserNameShare", "Ann");
        sp.putBoolean("IsShare", true);

        sp.putInt("DeviceModelIDShare", 2);
        ActivityController<CircleShareHealthActivity> bandScreen = Robolectric.buildActivity(CircleShareHealthActivity.class).setup();
        CircleShareHealthActivity band = bandScreen.get();
        assertEquals("Ann的健康信息", band.getSupportActionBar().getTitle());
        // The state view may not exist yet when the screen is built, so the null check must come
        // before the cast.
        waitFor(() -> band.findViewById(R.id.x_state_content) != null
                && ((TextView) band.findViewById(R.id.x_state_content)).getText().toString().contains("Health Band"));
        assertEquals(View.GONE, band.findViewById(R.id.locationLinear).getVisibility());
        // The first screen is destroyed before the model id changes, so only one health screen is
        // alive when the second is built.
        bandScreen.pause().stop().destroy();

        sp.putInt("DeviceModelIDShare", 1);
        ActivityController<CircleShareHealthActivity> watchScreen = Robolectric.buildActivity(CircleShareHealthActivity.class).setup();
        CircleShareHealthActivity watch = watchScreen.get();
        waitFor(() -> watch.findViewById(R.id.x_state_content) == null
                && watch.findViewById(R.id.locationLinear).isShown());
        watch.heartRateTips(1);
        assertEquals(watch.getString(R.string.ActivityVC_HeartRateNous), ((TextView) watch.findViewById(R.id.tips_title)).getText().toString());
        watch.findViewById(R.id.tips_cancel_iv).performClick();
        assertEquals(View.GONE, watch.findViewById(R.id.tips_rl).getVisibility());
        watchScreen.pause().stop().destroy();
    }
}
