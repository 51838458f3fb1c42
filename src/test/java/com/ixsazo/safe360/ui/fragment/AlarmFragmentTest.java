package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.endProgressAnimation;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.find;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {
    private static final String IMEI = "865000000000011";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = FragmentTests.backend();
        backend.watch(IMEI, 1, 22.54, 114.05);
        FragmentTests.login("13800000011");
        FragmentTests.bind(IMEI);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheWatchWarningsAndDeletesTheChosenOne() {
        backend.warning(IMEI, "SOS");
        backend.warning(IMEI, "Low battery");
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        AlarmFragment alarms = find(host, AlarmFragment.class);
        org.robolectric.shadows.ShadowLog.stream = System.out; for (int k = 0; k < 50; k++) FragmentTests.idle(); System.out.println("DBG visible=" + alarms.isVisible() + " count=" + alarms.recyclerView.getAdapter().getItemCount());
        await(() -> alarms.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(host.getString(R.string.App_Edit), host.edit_tv.getText().toString());

        host.edit_tv.performClick();
        tapRow(alarms.recyclerView, 0);
        assertEquals(host.getString(R.string.App_Delete), host.edit_tv.getText().toString());
        String chosen = alarms.deleteFilePositionList.get(0);
        host.edit_tv.performClick();
        endProgressAnimation();
        assertEquals(1, alarms.recyclerView.getAdapter().getItemCount());

        alarms.onRefresh();
        await(() -> alarms.recyclerView.getAdapter().getItemCount() == 1 && !alarms.deleteFilePositionList.contains(chosen));
        WarmingListModel.ItemsBean left = ((BaseQuickAdapter<WarmingListModel.ItemsBean>) alarms.recyclerView.getAdapter()).getData().get(0);
        assertNotEquals(chosen, left.id);
    }
}
