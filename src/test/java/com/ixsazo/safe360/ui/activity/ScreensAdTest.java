/*
 * Builds on ScreenTest with the steps the command screens need. It reads a command's value back
 * from the backend and launches a screen with both the intent extras and the preference copies the
 * screen may read. It also follows the activities a screen starts and drives its dialogs, option
 * pickers, lists and progress animation by hand. The main looper is paused, so each helper ends by
 * idling it; otherwise posted clicks, results and animation callbacks would never run.
 * commandValue relies on signIn and bindWatch having filled userId and SerialNumber.
 */
package com.ixsazo.safe360.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.net.NetApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Steps shared by the tests of the screens A-D: the backend's record of a command, a command screen
 * opened the way SettingFragment.clickItem opens it, and the dialogs the screens answer with.
 */
public abstract class ScreensAdTest extends ScreenTest {

    /** The value the backend holds for a command of the current watch ("" when none was sent). */
    protected String commandValue(String code) {
        // Lists every command of the current watch for the signed-in user and scans it for the
        // code; the first match wins.
        CommandListRequestModel request = new CommandListRequestModel();
        request.imei = sp.getString("SerialNumber", "");
        request.user_id = userId;
        for (CommandListReturnModel.ItemsBean item : await(NetApi::CommandList, request, new Reply<CommandListReturnModel>() {}).data) {
            if (item.code.equals(code)) {
                return item.cmd_value;
            }
        }
        // Returning "" keeps the equals call in waitForCommand away from null, and a value never
        // sent compares unequal to any expected text.
        return "";
    }

    /** Waits until the backend holds this value for the command. */
    protected void waitForCommand(String code, String value) {
        // Each poll sends a fresh CommandList request, so the wait ends once the screen's own
        // request has reached the backend.
        waitFor(() -> value.equals(commandValue(code)));
    }

    /** Starts a command screen with the extras and preferences SettingFragment.clickItem gives it. */
    protected <T extends Activity> T open(Class<T> screen, String code, String value, Intent intent) {
        // setClass replaces whatever component the caller's intent named; the caller's extras are
        // kept.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // The name is derived from the code, so code 0078 gives "Command 0078". The same three
        // values go into the extras and the preferences, so the screen finds them either way.
        intent.putExtra("CmdValue", value).putExtra("CmdName", "Command " + code).putExtra("CmdCode", code);
        sp.putString("CommandCode", code);
        sp.putString("CmdValue", value);
        sp.putString("CommandName", "Command " + code);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen, String code, String value) {
        return open(screen, code, value, new Intent());
    }

    /** Starts the activity the screen launched last, with the intent it launched it with. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Reading the next started activity consumes it, so each call sees only the latest start
        // not yet read.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    protected static void returnResult(Activity from, Activity finished) {
        // The pending start-for-result supplies the intent whose request code receiveResult has to
        // match.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    protected static void idle() {
        // idleFor moves the paused clock forward 20 ms, so tasks posted with short delays run too,
        // not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Picks the row of the option list (MyPickerView) shown last and confirms it. */
    protected static void pick(int... options) {
        // This relies on the picker dialog's layout. The content's first child holds a header row
        // at index 0, whose third child is the confirm button, and a row of pickers at index 1,
        // one per column.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup columns = (ViewGroup) root.getChildAt(1);
        // Option i goes to column i, so pick(3, 15) sets the first column to 3 and the second to
        // 15. Each value has to lie inside that picker's range.
        for (int i = 0; i < options.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(options[i]);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Lays the list out and taps its row. */
    protected static void tapRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView has created no view holders, and
        // findViewHolderForAdapterPosition would return null. A 1080 by 1920 frame lays out the
        // rows the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Waits for a ProgressView to show a result, then runs its animation to the end if it has not
     * ended yet, which is when the screens act on the result. Returns the text it showed.
     */
    protected static String endProgressAnimation() {
        String loading = RuntimeEnvironment.getApplication().getString(R.string.App_Loading);
        // Polls until the latest dialog has the loading text view and its text no longer equals
        // the App_Loading string, meaning the screen has posted its outcome.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv) != null
                && !loading.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv)).getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Animation animation = dialog.findViewById(R.id.loading_iv).getAnimation();
        if (animation != null) {
            // The first call at time 0 fixes the start time. The second call, 60000 ms later,
            // reports the end for any animation shorter than that, which fires the end listener.
            animation.getTransformation(0, new Transformation());
            animation.getTransformation(60000, new Transformation());
        }
        // Runs what the end listener posted before the text is read.
        idle();
        return ((TextView) dialog.findViewById(R.id.loading_tv)).getText().toString();
    }
}
