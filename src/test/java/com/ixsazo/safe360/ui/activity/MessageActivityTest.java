/*
 * Checks MessageActivity's tab selection and how its alarm tab reacts to pushes, using signIn,
 * bindWatch, waitFor, click, sp and backend inherited from ScreenTest. The jump extra picks the
 * opening tab, and the shown tab index is kept under MessageFragmentInt. An unread event posted
 * off the main thread must reload the alarm list. A push opened when no screen is showing must
 * start MessageActivity on its alarm tab.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.receiver.PushMessageReceiver;
import com.ixsazo.safe360.ui.fragment.AlarmFragment;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends ScreenTest {

    /**
     * Opens on the tab given by jump; waitFor is called with a condition that already holds, so it
     * returns after its first check.
     */
    private MessageActivity open(int jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("jump", jump);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    @Test
    public void jumpOpensItsTabAndTheShownTabIsStored() {
        signIn("13800000011");
        MessageActivity activity = open(1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, sp.getInt("MessageFragmentInt", -1));

        // Taps the first tab title inside the tab strip's first child; both the pager and the
        // stored index move to 0.
        click(((ViewGroup) activity.smartTab.getChildAt(0)).getChildAt(0));

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(0, sp.getInt("MessageFragmentInt", -1));
    }

    @Test
    public void alarmPushReloadsTheAlarmList() throws Exception {
        signIn("13800000012");
        bindWatch("865000000000011", 1, 22.54, 114.05);
        MessageActivity activity = open(0);
        BaseQuickAdapter<?> alarms = alarmAdapter(activity);
        // The edit button stays invisible while the alarm list is empty.
        waitFor(() -> activity.edit_tv.getVisibility() == View.INVISIBLE);
        assertEquals(0, alarms.getData().size());

        backend.warning("865000000000011", "SOS");
        // PushMessageReceiver posts from a timer thread
        Thread push = new Thread(() -> BusProvider.getBus().post(new MessageUnreadEvent(1)));
        // Posting from another thread and joining it checks that the event still reaches the list
        // when it does not arrive on the main thread.
        push.start();
        push.join();

        // The reload shows the new warning, and the edit button appears once there is a row to
        // edit.
        waitFor(() -> alarms.getData().size() == 1);
        waitFor(() -> activity.edit_tv.getVisibility() == View.VISIBLE);
    }

    @Test
    public void alarmPushOpenedBeforeAnyScreenOpensTheAlarms() {
        // With no current activity, opening a notification whose DataType is "1" must start
        // MessageActivity on tab 0.
        App.getInstance().currentActivity = null;
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"DataType\":\"1\"}";
        new PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("jump", -1));
    }

    /**
     * Returns the list adapter of the hosted AlarmFragment, or fails the test if the activity
     * holds none.
     */
    private static BaseQuickAdapter<?> alarmAdapter(MessageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlarmFragment) {
                return (BaseQuickAdapter<?>) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter();
            }
        }
        throw new AssertionError("no alarm tab");
    }
}
