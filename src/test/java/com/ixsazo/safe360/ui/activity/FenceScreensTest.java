/*
 * Drives the geofence screens end to end against the server: drawing and naming a new fence,
 * reopening a listed fence to change its radius, deleting one by long press, and picking a place
 * from address search. Each test signs in a fresh account and prepares server or shared-preference
 * state. It then builds the activity, acts through its views and dialogs, and checks the outcome
 * by reading the fence list back from the server through fences(). The place registry is static,
 * so it is emptied after every test.
 */
package com.ixsazo.safe360.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.PlaceRegistry;
import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GeoCodeSearchModel;
import com.ixsazo.safe360.model.GeoFenceListRequestModel;
import com.ixsazo.safe360.model.GeoFenceListReturnModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.NetApi;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FenceScreensTest extends ScreenTest {

    @After
    public void clearPlaces() {
        // Places added by searchReturnsTheChosenPlace sit in a static registry, so clearing it
        // here keeps them out of later searches.
        PlaceRegistry.clear();
    }

    /**
     * Reads the signed-in user's fences back from the server instead of from the screen, so the
     * assertions check what was actually saved. Every call sends a fresh request, which is why the
     * waits can poll it.
     */
    private List<GeoFenceModel> fences() {
        GeoFenceListRequestModel request = new GeoFenceListRequestModel();
        request.user_id = userId;
        // The empty anonymous Reply subclass keeps the generic reply type available at runtime for
        // parsing; data is the fence list.
        return await(NetApi::FenceList, request, new Reply<GeoFenceListReturnModel>() {}).data;
    }

    /**
     * Fills in and accepts the latest dialog. A null name leaves the dialog's text field as the
     * screen filled it, which the edit and delete flows rely on.
     */
    private static void confirm(String name) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (name != null) {
            ((android.widget.EditText) dialog.getCustomView().findViewById(R.id.dialog_edt)).setText(name);
        }
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void fenceDrawnOnTheMapIsSaved() {
        signIn("13800000021");
        bindWatch("865000000000021", 1, 22.54, 114.05);
        // FromMark set to Add, together with an empty serialized fence, puts FenceAddActivity into
        // create mode. The edit test instead finds the list screen writing Edit.
        sp.putString("FromMark", "Add");
        sp.putString("GeoFenceModel", new Gson().toJson(new GeoFenceModel()));
        FenceAddActivity activity = Robolectric.buildActivity(FenceAddActivity.class).setup().get();
        // 30 is the starting progress the screen sets. Waiting for it keeps that initial value
        // from overwriting the setProgress below.
        waitFor(() -> activity.AddFenceSeekBar.getProgress() == 30);

        activity.AddFenceSeekBar.setProgress(80);
        // The label shows progress times ten in metres: 80 becomes 800m, and 800 is also the
        // distance expected on the server.
        assertEquals("800m", activity.AddFenceLest.getText().toString());
        click(activity.getToolbarRightText());
        confirm("School");

        // Saving is asynchronous, so the server is polled until exactly one fence exists.
        waitFor(() -> fences().size() == 1);
        GeoFenceModel fence = fences().get(0);
        assertEquals("School", fence.name);
        assertEquals(800, fence.distance);
        // The centre is the bound watch's position, 22.54 and 114.05. It is stored as strings,
        // hence parseDouble with a tolerance.
        assertEquals(22.54, Double.parseDouble(fence.latitude), 1e-6);
        assertEquals(114.05, Double.parseDouble(fence.longitude), 1e-6);
    }

    @Test
    public void listedFenceOpensForEditingAndSavesTheNewRadius() {
        signIn("13800000022");
        bindWatch("865000000000022", 1, 22.54, 114.05);
        GeoFenceModel stored = new GeoFenceModel();
        stored.user_id = userId;
        stored.name = "Home";
        stored.latitude = "22.55";
        stored.longitude = "114.06";
        // The fence is created directly on the server with no distance set, so the list has one
        // row to open.
        await(NetApi::FenceAdd, stored, new Reply<StateModel>() {});
        FenceListActivity list = Robolectric.buildActivity(FenceListActivity.class).setup().get();
        RecyclerView rows = list.FenceRecyclerView;
        waitFor(() -> rows.getChildCount() == 1);

        click(rows.getChildAt(0));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // editor itself from that intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FenceAddActivity.class.getName(), next.getComponent().getClassName());
        // The list screen marks edit mode in shared preferences before it starts the editor.
        assertEquals("Edit", sp.getString("FromMark", ""));
        FenceAddActivity edit = Robolectric.buildActivity(FenceAddActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, edit.getToolbarRight2Text().getVisibility());
        // Waits for the initial progress so that it cannot overwrite the change made next.
        waitFor(() -> edit.AddFenceSeekBar.getProgress() == 30);
        edit.AddFenceSeekBar.setProgress(120);
        click(edit.getToolbarRightText());
        confirm(null);

        // Progress 120 maps to 1200 m. The name and centre must survive the update, which shows
        // the stored fence was edited rather than rebuilt.
        waitFor(() -> fences().get(0).distance == 1200);
        assertEquals("Home", fences().get(0).name);
        assertEquals(22.55, Double.parseDouble(fences().get(0).latitude), 1e-6);
    }

    @Test
    public void longPressDeletesTheFence() {
        signIn("13800000023");
        GeoFenceModel stored = new GeoFenceModel();
        stored.user_id = userId;
        stored.name = "Park";
        await(NetApi::FenceAdd, stored, new Reply<StateModel>() {});
        FenceListActivity list = Robolectric.buildActivity(FenceListActivity.class).setup().get();
        // The screen loads twice on opening; both answers are in before the user acts.
        waitFor(() -> list.FenceRecyclerView.getChildCount() == 1 && NetApi.postOkHttpClient.dispatcher().runningCallsCount() == 0);
        // Draining the main looper runs the UI updates from both answers, so the long press acts
        // on the settled list.
        shadowOf(Looper.getMainLooper()).idle();

        // The long press asks for confirmation, and confirm(null) accepts it without touching any
        // text field.
        list.FenceRecyclerView.getChildAt(0).performLongClick();
        confirm(null);

        waitFor(() -> fences().isEmpty());
        // The adapter's own data must also lose the row, not only the server.
        assertEquals(0, ((BaseQuickAdapter<?>) list.FenceRecyclerView.getAdapter()).getData().size());
    }

    @Test
    public void searchReturnsTheChosenPlace() {
        signIn("13800000024");
        // Two places near the device: the first supplies the header address and the second is the
        // one tapped.
        PlaceRegistry.add("City Library", "library", "Guangdong", "Shenzhen", "Nanshan", "0755", "1 Park Road", 22.541, 114.051);
        PlaceRegistry.add("Sea World", "park", "Guangdong", "Shenzhen", "Nanshan", "0755", "2 Sea Road", 22.545, 114.055);
        GeoFenceModel device = new GeoFenceModel();
        device.latitude = "22.54";
        device.longitude = "114.05";
        // The device position is handed over in the intent as the centre of the search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeocodeSearchActivity.class).putExtra("GeoFenceModel", device);
        GeocodeSearchActivity activity = Robolectric.buildActivity(GeocodeSearchActivity.class, intent).setup().get();
        waitFor(() -> activity.recyclerView.getChildCount() == 2);
        // The address is province, city, district and street joined with no separators.
        assertEquals("GuangdongShenzhenNanshan1 Park Road", activity.address_TextView.getText().toString());

        click(activity.recyclerView.getChildAt(1));

        // Picking a place ends the screen with RESULT_OK and the place encoded as JSON under
        // CmdValue.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GeoCodeSearchModel place = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("CmdValue"), GeoCodeSearchModel.class);
        assertEquals("Sea World", place.Name);
        assertEquals(22.545, place.Latitude, 1e-9);
        assertTrue(activity.isFinishing());
    }
}
