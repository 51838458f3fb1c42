/*
 * Checks that the settings tab of the home screen lists the bound watch's commands. Tapping the
 * command with code "0003" must open Command_TimeInterval_Activity and pass the code both as the
 * "CmdCode" extra and in SharedPref under "CommandCode".
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.ui.activity.Command_TimeInterval_Activity;
import com.ixsazo.safe360.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private static final String IMEI = "865000000000071";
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
    public void listsTheWatchCommandsAndOpensTheEditorOfTheTappedOne() {
        backend.watch(IMEI, 1, 22.54, 114.05);
        FragmentTests.login("13800000071");
        FragmentTests.bind(IMEI);
        MainActivity host = FragmentTests.home();
        SettingFragment settings = FragmentTests.find(host, SettingFragment.class);
        // The wait targets the exact size of this watch's command list, so a partly filled adapter
        // does not end it early.
        await(() -> settings.recyclerView.getAdapter().getItemCount() == 53);

        List<CommandListReturnModel.ItemsBean> commands = ((BaseQuickAdapter<CommandListReturnModel.ItemsBean>) settings.recyclerView.getAdapter()).getData();
        int interval = 0;
        // This is a linear search by code; if no row matches, get throws
        // IndexOutOfBoundsException.
        while (!commands.get(interval).code.equals("0003")) {
            interval++;
        }
        FragmentTests.tapRow(settings.recyclerView, interval);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Command_TimeInterval_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("0003", editor.getStringExtra("CmdCode"));
        // The empty default makes a missing CommandCode key fail the comparison.
        assertEquals("0003", FragmentTests.sp().getString("CommandCode", ""));
    }
}
