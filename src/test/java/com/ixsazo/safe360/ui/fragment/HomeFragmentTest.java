/*
 * Checks the home tab before and after sign-in. With no user, the progress layout shows the
 * sign-in tip. Once a user has bound a watch, a new MainActivity swaps LocationFragment into the
 * page container, and that fragment shows the watch's address and its IMEI as the name.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String IMEI = "865000000000091";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
    }

    @After
    public void tearDown() {
        FragmentTests.stopPolls();
        backend.stop();
    }

    @Test
    public void asksToSignInThenShowsTheLocationPageOfTheBoundWatch() {
        // The first home screen is built before any login, so SharedPref holds no signed-in user.
        HomeFragment signedOut = FragmentTests.find(FragmentTests.home(), HomeFragment.class);
        assertEquals(signedOut.getString(R.string.App_Tips_Login),
                ((TextView) signedOut.progressActivity.findViewById(R.id.x_state_content)).getText().toString());

        backend.watch(IMEI, 1, 22.543, 114.057);
        // The backend returns this address for these coordinates, which is the text awaited below.
        backend.place(22.543, 114.057, "1 Harbour Road");
        FragmentTests.login("13800000091");
        FragmentTests.bind(IMEI);
        // A second MainActivity is needed because the first was built signed out. home() records
        // both, so stopPolls ends both timers.
        MainActivity host = FragmentTests.home();
        HomeFragment home = FragmentTests.find(host, HomeFragment.class);
        // The child fragment is swapped in only after the device data loads, so the container is
        // polled until it holds a LocationFragment.
        await(() -> home.getChildFragmentManager().findFragmentById(R.id.main_page_container) instanceof LocationFragment);
        LocationFragment location = (LocationFragment) home.getChildFragmentManager().findFragmentById(R.id.main_page_container);
        await(() -> "1 Harbour Road".contentEquals(location.address_tv.getText()));
        assertEquals(IMEI, location.nameTv.getText().toString());
    }
}
