/*
 * Checks the voice-chat screen: a watch's stored voice message shows in its list, and
 * press-to-talk asks for microphone permission only when the screen was opened for a device. Each
 * screen is built from an intent carrying the extras a test gives.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeChatActivityTest extends ScreenTest {
    private static final String IMEI = "865000000000051";

    private HomeChatActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChatActivity.class).putExtras(extras);
        return Robolectric.buildActivity(HomeChatActivity.class, intent).setup().get();
    }

    private static void pressToTalk(HomeChatActivity chat) {
        // A synthetic ACTION_DOWN at time 0 and position 0,0 is enough to start a press on the
        // record button.
        chat.homeChatRecorderButton.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The always-true wait only lets work queued by the touch run before the permission is
        // checked.
        waitFor(() -> true);
    }

    @Test
    public void voiceMessagesOfTheWatchAreListed() {
        signIn("13800000051");
        bindWatch(IMEI, 1, 22.54, 114.05);
        // Puts one voice message for the watch on the backend; only the count of listed messages
        // is checked.
        backend.voice(IMEI, new byte[]{35, 33, 65, 77, 82, 10}, 3);

        HomeChatActivity chat = open(new Intent().putExtra("SendVoice", 1));

        waitFor(() -> ((BaseQuickAdapter<?>) chat.recyclerView.getAdapter()).getData().size() == 1);
    }

    @Test
    public void chatOpenedFromAPushMayRecordWhileOneWithoutDeviceMayNot() {
        signIn("13800000052");
        int deviceId = bindWatch(IMEI, 1, 22.54, 114.05);

        HomeChatActivity withoutDevice = open(new Intent().putExtra("SendVoice", 0));
        pressToTalk(withoutDevice);
        // With SendVoice 0 and no device id, pressing asks for no permission at all.
        assertNull(shadowOf(withoutDevice).getLastRequestedPermission());

        HomeChatActivity fromPush = open(new Intent().putExtra(HomeChatActivity.JUMP_DEVICEID, deviceId));
        pressToTalk(fromPush);
        // Opened with a device id, as a push would open it, the press requests RECORD_AUDIO first.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(fromPush).getLastRequestedPermission().requestedPermissions[0]);
    }
}
