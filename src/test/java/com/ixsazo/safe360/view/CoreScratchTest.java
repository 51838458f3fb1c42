package com.ixsazo.safe360.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixsazo.safe360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoreScratchTest {
    @Test
    public void inflateAll() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(a);
        int[] layouts = {R.layout.item_family_list, R.layout.item_device_view, R.layout.item_health_list_view,
                R.layout.dialog_show_bottom_family, R.layout.loading_view, R.layout.circle_list_childview,
                R.layout.item_home_chat_left, R.layout.item_home_chat_right, R.layout.item_notification_list,
                R.layout.item_sport_list, R.layout.item_fence_list_view, R.layout.alarm_watch_list_item_layout,
                R.layout.activity_command_list_item, R.layout.dialog_show_bottom_circle, R.layout.item_exception_list};
        for (int l : layouts) {
            View v = inf.inflate(l, null);
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(1080, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
        }
        SuperTextView stv = inf.inflate(R.layout.item_family_list, null).findViewById(R.id.item_family_stv);
        stv.setLeftTopString("Dad(Tom)");
        stv.setRightString("x");
        assertEquals("x", stv.getRightString());
        final boolean[] clicked = {false};
        stv.setOnSuperTextViewClickListener(s -> clicked[0] = true);
        stv.performClick();
        assertTrue(clicked[0]);
        MyPickerView<String> p = new MyPickerView<>(a);
        p.setPicker(new ArrayList<>(Arrays.asList("a", "b", "c")));
        p.setSelectOptions(2);
        final int[] sel = {-1};
        p.setOnoptionsSelectListener((o1, o2, o3) -> sel[0] = o1);
        p.show();
        SuperButton sb = new SuperButton(a);
        sb.setShapeUseSelector(true);
        sb.setShapeSelectorNormalColor(0xffff0000);
        CardiographView cv = new CardiographView(a);
        cv.initList();
        assertTrue(cv.WidthDots > 0);
        assertEquals(cv.WidthDots, cv.plist.size());
        Cardiograph2View c2 = new Cardiograph2View(a);
        c2.setDatas(Arrays.asList(1, 5, -3, 8), false);
        c2.make(400);
        c2.layout(0, 0, 400, 200);
        c2.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        Cardiograph3View c3 = new Cardiograph3View(a);
        c3.setDatas(Arrays.asList(1, 5, -3, 8), "1", "2", "3", "4", "5/6");
        c3.layout(0, 0, 400, 200);
        c3.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        CircleImageView civ = new CircleImageView(a);
        civ.setImageResource(R.mipmap.head_default_icon);
        civ.layout(0, 0, 100, 100);
        civ.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
