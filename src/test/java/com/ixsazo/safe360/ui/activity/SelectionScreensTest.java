/*
 * Drives the selection screens that a settings row opens. These are a weekday picker and an option
 * picker, which hand their choice back as an activity result or send it as a watch command, plus
 * the free interval editor behind the option screen and the relation list. Screens are built
 * straight from intents. Results are read from the shadow activity, and sent commands are read
 * back from the backend through commandValue, which needs signIn and bindWatch to have run.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.net.NetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectionScreensTest extends ScreenTest {
    /**
     * The imei that every command-sending test binds and then queries.
     */
    private static final String IMEI = "865000000000061";

    /**
     * The given extras are copied onto an explicit intent for the screen.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns null for a code the backend does not hold.
     */
    private String commandValue(String code) {
        CommandListRequestModel request = new CommandListRequestModel();
        request.imei = IMEI;
        request.user_id = userId;
        for (CommandListReturnModel.ItemsBean item : await(NetApi::CommandList, request, new Reply<CommandListReturnModel>() {}).data) {
            if (item.code.equals(code)) {
                return item.cmd_value;
            }
        }
        return null;
    }

    @Test
    public void weekdaysComeBackInDayOrder() {
        // "52" preselects days 2 and 5, so the incoming string need not be in day order.
        WeekSelectActivity activity = open(WeekSelectActivity.class, new Intent().putExtra("WeekStr", "52"));
        assertTrue(((CheckedTextView) activity.findViewById(R.id.week2)).isChecked());
        assertTrue(((CheckedTextView) activity.findViewById(R.id.week5)).isChecked());

        click(activity.findViewById(R.id.week1));
        // After day 1 is added, confirming returns "125": the days come back sorted, not in the
        // order they were chosen.
        click(activity.getToolbarRightText());

        // 101 is the result code this screen answers with.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("125", shadowOf(activity).getResultIntent().getStringExtra("WeekStr"));
    }

    @Test
    public void chosenOptionIsSentToTheWatch() {
        signIn("13800000061");
        bindWatch(IMEI, 1, 22.54, 114.05);
        // TypeStr "2" preselects the second option, and picking the fourth must send "4".
        TypeSelectActivity activity = open(TypeSelectActivity.class,
                new Intent().putExtra("CmdCode", "1116").putExtra("TypeStr", "2").putExtra("CmdName", "Mode"));
        assertTrue(((CheckedTextView) activity.findViewById(R.id.type2)).isChecked());

        click(activity.findViewById(R.id.type4));
        click(activity.getToolbarRightText());

        // The screen finishes once the command has been sent; only then is the backend asked what
        // it holds.
        waitFor(activity::isFinishing);
        assertEquals("4", commandValue("1116"));
    }

    @Test
    public void customIntervalIsEditedAndSent() {
        signIn("13800000062");
        bindWatch(IMEI, 1, 22.54, 114.05);
        TypeSelectActivity types = open(TypeSelectActivity.class,
                new Intent().putExtra("CmdCode", "0078").putExtra("TypeStr", "1").putExtra("CmdName", "Mode"));

        // The custom row starts EditActivity for a result, which is then built by hand from the
        // pending intent.
        click(types.findViewById(R.id.Custom_RelativeLayout));
        ShadowActivity.IntentForResult forResult = shadowOf(types).getNextStartedActivityForResult();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, forResult.intent).setup().get();
        edit.edt.setText("5");
        // "5" is refused and the editor stays open; "30" is then accepted with result code 1.
        click(edit.getToolbarRightText());
        assertFalse(edit.isFinishing());
        edit.edt.setText("30");
        click(edit.getToolbarRightText());
        assertEquals(1, shadowOf(edit).getResultCode());
        // The editor's result is delivered back by hand, the way the system would deliver it.
        shadowOf(types).receiveResult(forResult.intent, 1, shadowOf(edit).getResultIntent());
        click(types.getToolbarRightText());

        waitFor(types::isFinishing);
        // The typed interval, not the preselected option 1, is what reaches the backend.
        assertEquals("30", commandValue("0078"));
    }

    @Test
    public void relationIsPickedOrTyped() {
        RoleListActivity picked = open(RoleListActivity.class, new Intent().putExtra("Mark", "Select").putExtra("RoleName", "Mum"));
        // With RoleName given, the confirm button is enabled from the start.
        assertTrue(picked.ConfirmBtn.isEnabled());
        RecyclerView rows = picked.findViewById(R.id.Fence_RecyclerView);
        // Rows fill in asynchronously, so position 2 (which yields "Grandpa") must exist before it
        // is tapped.
        waitFor(() -> rows.getChildCount() > 2);
        click(rows.getChildAt(2));
        click(picked.ConfirmBtn);
        assertEquals(1, shadowOf(picked).getResultCode());
        assertEquals("Grandpa", shadowOf(picked).getResultIntent().getStringExtra("relation"));

        RoleListActivity typed = open(RoleListActivity.class, new Intent().putExtra("Mark", "Select"));
        // The toolbar action opens a text dialog for a relation that is not in the list.
        click(typed.getToolbarRightText());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.dialog_edt)).setText("Uncle");
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("Uncle", shadowOf(typed).getResultIntent().getStringExtra("relation"));
    }
}
