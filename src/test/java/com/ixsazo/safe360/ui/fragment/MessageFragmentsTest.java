/*
 * Runs the two MessageActivity tabs against the Backend server supplied by FragmentTests. setUp
 * registers the watch, logs in and binds it before each test, and tearDown stops the server. Each
 * test loads a list through onRefresh, turns on edit mode through host.edit_tv, taps a row to
 * choose it, then taps edit_tv again to delete. It checks the list on screen and what the backend
 * holds afterwards.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.endProgressAnimation;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.find;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.MessageModel;
import com.ixsazo.safe360.model.MessageRequestModel;
import com.ixsazo.safe360.model.MessageReturnModel;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/**
 * The two tabs of MessageActivity: the watch's alarms and the guardians' requests, each listed from
 * the backend and batch-deleted through the host's edit button.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentsTest {
    private static final String IMEI = "865000000000011";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; watch registers the IMEI with model 1 and a location.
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
    public void alarmTabListsTheWatchWarningsAndDeletesTheChosenOne() {
        // Two warnings, so the alarm tab should load two rows.
        backend.warning(IMEI, "SOS");
        backend.warning(IMEI, "Low battery");
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        AlarmFragment alarms = find(host, AlarmFragment.class);
        alarms.onRefresh();
        await(() -> alarms.recyclerView.getAdapter().getItemCount() == 2);
        // The button reads Edit until edit mode is on and a row has been chosen; then it reads
        // Delete.
        assertEquals(host.getString(R.string.App_Edit), host.edit_tv.getText().toString());

        host.edit_tv.performClick();
        tapRow(alarms.recyclerView, 0);
        assertEquals(host.getString(R.string.App_Delete), host.edit_tv.getText().toString());
        // deleteFilePositionList holds the ids of chosen rows; the first id is kept so the
        // surviving row can be compared with it.
        String chosen = alarms.deleteFilePositionList.get(0);
        host.edit_tv.performClick();
        // Ending the progress animation lets the delete complete, leaving one row on screen.
        endProgressAnimation();
        assertEquals(1, alarms.recyclerView.getAdapter().getItemCount());

        alarms.onRefresh();
        // After the refresh, one row is left and the choice list is empty; that row must be the
        // warning that was not chosen.
        await(() -> alarms.recyclerView.getAdapter().getItemCount() == 1 && alarms.deleteFilePositionList.isEmpty());
        WarmingListModel.ItemsBean left = ((BaseQuickAdapter<WarmingListModel.ItemsBean>) alarms.recyclerView.getAdapter()).getData().get(0);
        assertNotEquals(chosen, left.id);
    }

    @Test
    public void notificationTabListsAGuardiansRequestAndDeletesIt() {
        // A second account binds the same watch, which creates a follow request for the first
        // account. The first account then logs back in, and jump 1 opens the notification tab.
        FragmentTests.login("13800000012");
        FragmentTests.bind(IMEI);
        FragmentTests.login("13800000011");
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("jump", 1)).setup().get();
        NotificationFragment requests = find(host, NotificationFragment.class);
        requests.onRefresh();
        // Also waits until no post calls are running, so no late load reply changes the list after
        // it is read.
        await(() -> requests.recyclerView.getAdapter().getItemCount() == 1 && NetApi.postOkHttpClient.dispatcher().runningCallsCount() == 0);
        MessageModel request = ((BaseQuickAdapter<MessageModel>) requests.recyclerView.getAdapter()).getData().get(0);
        assertEquals("13800000012 follows " + IMEI, request.content);
        // idle lets the row bind before its view is read; the row shows its own wording built from
        // the request, not the raw content.
        FragmentTests.idle();
        TextView info = requests.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_tv);
        assertEquals("13800000012 asks to follow the device", info.getText().toString());

        host.edit_tv.performClick();
        tapRow(requests.recyclerView, 0);
        assertEquals(host.getString(R.string.App_Delete), host.edit_tv.getText().toString());
        host.edit_tv.performClick();
        // the delete and the list loads still in flight are answered first; a refresh then shows
        // what the backend keeps
        await(() -> requests.deleteFilePositionList.isEmpty() && NetApi.postOkHttpClient.dispatcher().runningCallsCount() == 0);
        FragmentTests.idle();
        requests.onRefresh();
        await(() -> requests.recyclerView.getAdapter().getItemCount() == 0);
        // Reply is created as an anonymous subclass, which records MessageReturnModel as its type
        // argument at runtime.
        FragmentTests.Reply<MessageReturnModel> stored = new FragmentTests.Reply<MessageReturnModel>() {};
        // Asks the backend directly, so the check covers what is stored and not only what the view
        // shows.
        NetApi.MessageList(new MessageRequestModel(), stored);
        assertEquals(0, stored.await().data.size());
    }
}
