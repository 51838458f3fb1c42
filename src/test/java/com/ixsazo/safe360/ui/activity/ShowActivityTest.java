/*
 * Checks how the launch screen handles a stale session: with only the login flag and a user id
 * stored, starting ShowActivity clears both, sets the map type preference to 1, starts
 * MainActivity and finishes.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest extends ScreenTest {

    @Test
    public void launchWithoutSessionClearsItAndGoesHome() {
        sp.putBoolean("IsLogin", true);
        sp.putInt("UserId", 7);

        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class).setup().get();

        assertFalse(sp.getBoolean("IsLogin", false));
        // -1 is the fallback, so a removed key reads as -1.
        assertEquals(-1, sp.getInt("UserId", -1));
        assertEquals(1, sp.getInt("MapType", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
