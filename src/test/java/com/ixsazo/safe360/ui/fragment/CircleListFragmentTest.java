/*
 * Exercises the circle tab of the home screen against a local Backend. Each test signs in one
 * user, creates a single circle through NetApi, opens MainActivity and switches to the circle tab.
 * It then drives either the rename dialog or a member's menu. hostOneCircle waits until the
 * expandable list holds exactly the created group, so both tests start with one circle whose only
 * member is the signed-in user. tearDown stops the home screen's poll before the backend, so no
 * timer can reach a later test's server.
 */
package com.ixsazo.safe360.ui.fragment;

import static com.ixsazo.safe360.ui.fragment.FragmentTests.await;
import static com.ixsazo.safe360.ui.fragment.FragmentTests.endProgressAnimation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CircleCreateModel;
import com.ixsazo.safe360.model.CircleListModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.CircleInviteCodeActivity;
import com.ixsazo.safe360.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // backend() points Constant.API_BASE_URL at this Backend, so it must run before login or
        // any other NetApi call in the test.
        backend = FragmentTests.backend();
        FragmentTests.login("13800000021");
    }

    @After
    public void tearDown() {
        FragmentTests.stopPolls();
        backend.stop();
    }

    private CircleListFragment hostOneCircle() {
        CircleCreateModel create = new CircleCreateModel();
        create.name = "Family";
        create.device_model_id = 1;
        FragmentTests.Reply<StateModel> created = new FragmentTests.Reply<StateModel>() {};
        // The circle is created before the home screen is built, so the screen's first list load
        // already contains it.
        NetApi.CircleCreate(create, created);
        // Blocks until the reply has been handed over on the main looper; a failed request raises
        // an AssertionError from Reply.onFail.
        created.await();

        MainActivity host = FragmentTests.home();
        CircleListFragment circles = FragmentTests.find(host, CircleListFragment.class);
        // Clicking the circle radio button is what brings the circle tab forward; the adapter is
        // then polled until it reports one group.
        host.findViewById(R.id.circle_rb).performClick();
        await(() -> circles.expandableListView.getExpandableListAdapter().getGroupCount() == 1);
        return circles;
    }

    @Test
    public void listsTheUsersCirclesAndRenamesOneOnTheBackend() {
        CircleListFragment circles = hostOneCircle();
        assertEquals(View.VISIBLE, circles.functionLayout.getVisibility());
        CircleListModel circle = (CircleListModel) circles.expandableListView.getExpandableListAdapter().getGroup(0);
        assertEquals("Family", circle.name);
        assertEquals(1, circle.members.size());

        circles.CircleEditName(circle.circle_id, circle.name);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.dialog_edt)).setText(" Grandparents ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The fragment acts on the rename result only once the ProgressView animation ends, and
        // animations are not drawn here, so it is run to its end by hand.
        endProgressAnimation();
        await(() -> "Grandparents".equals(((CircleListModel) circles.expandableListView.getExpandableListAdapter().getGroup(0)).name));
    }

    @Test
    public void memberMenuSharesTheCircleByItsInviteCode() {
        CircleListFragment circles = hostOneCircle();
        ExpandableListAdapter adapter = circles.expandableListView.getExpandableListAdapter();
        // getChildView builds the first member's row directly, with no convertView; clicking its
        // moreImage opens the member menu dialog.
        adapter.getChildView(0, 0, true, null, circles.expandableListView).findViewById(R.id.moreImage).performClick();
        View share = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item2);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        // The share item must start CircleInviteCodeActivity with the circle's id under
        // "CircleID". The default of -1 makes a missing extra fail the comparison.
        Intent started = shadowOf(circles.getActivity()).getNextStartedActivity();
        assertEquals(CircleInviteCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((CircleListModel) adapter.getGroup(0)).circle_id, started.getIntExtra("CircleID", -1));
    }
}
