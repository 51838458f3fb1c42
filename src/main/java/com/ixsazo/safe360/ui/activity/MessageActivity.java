/*
 * Shows alarm and notification lists under two tabs. The SmartTabLayout is attached to
 * nullViewpager, which holds only two empty NullFragment pages that supply the tab titles. The
 * real AlarmFragment and NotificationFragment live in a separate NoSlidingViewPager, and tab
 * clicks move that pager directly. Content page changes record the position in the preference and
 * reload that list. Unread events arriving on the bus are passed to the UI thread and reload the
 * list that the event's flag names. The listeners rely on sp and on the fragments created in init.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.MainTabAdapter;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.ui.fragment.AlarmFragment;
import com.ixsazo.safe360.ui.fragment.NotificationFragment;
import com.ixsazo.safe360.ui.fragment.NullFragment;
import com.ixsazo.safe360.view.NoSlidingViewPager;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Alarm (tab 0) and notification (tab 1) lists. The extra "jump" picks the first tab; the visible
 * tab is kept in the "MessageFragmentInt" preference, which tells the two fragments which of them
 * drives the toolbar's edit text (edit_tv).
 */
public class MessageActivity extends XActivity {
    @BindView(R.id.smartTab)
    SmartTabLayout smartTab;
    /**
     * Serves only the tab strip. Its pages are empty placeholders, and the visible content is
     * shown in viewPager.
     */
    @BindView(R.id.nullViewpager)
    ViewPager nullViewpager;
    @BindView(R.id.viewPager)
    NoSlidingViewPager viewPager;

    /**
     * The toolbar's right-hand text view, fetched in init. It is public, so code outside this
     * class can reach it.
     */
    public TextView edit_tv;

    private SharedPref sp;
    private AlarmFragment alarmFragment;
    private NotificationFragment notificationFragment;
    /**
     * List order fixes the page index: 0 is alarms and 1 is notifications. This matches the tab
     * order and the positions that reload() checks.
     */
    private ArrayList<Fragment> contentList = new ArrayList<>();
    private Subscription unreadSubscription;

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MessageVC_Title);
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        edit_tv = getToolbarRightText();
        // When the extra is missing, jump defaults to 0, the alarm tab. The value is not
        // range-checked here.
        int jump = getIntent().getIntExtra("jump", 0);
        // Written before the fragments load, since each checks it when its list arrives.
        sp.putInt("MessageFragmentInt", jump);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.MessageVC_Alarm), NullFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.MessageVC_Notification), NullFragment.class));
        smartTab.setDefaultTabTextColor(getResources().getColorStateList(R.color.adddevice_tab_text_color_selector));
        // The adapter creates the NullFragment placeholders. setViewPager comes after setAdapter
        // so the tab strip can read the page titles.
        nullViewpager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        smartTab.setViewPager(nullViewpager);

        alarmFragment = new AlarmFragment();
        notificationFragment = new NotificationFragment();
        contentList.add(alarmFragment);
        contentList.add(notificationFragment);
        viewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), contentList));
        // A limit of 2 keeps both content fragments attached whichever tab is showing, so
        // switching tabs does not recreate either list.
        viewPager.setOffscreenPageLimit(2);
        // Both pagers jump without animation, so the tab strip and the content start on the same
        // page.
        nullViewpager.setCurrentItem(jump, false);
        viewPager.setCurrentItem(jump, false);
    }

    @Override
    protected void initListener() {
        smartTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // The content pager is moved here without animation, while the tab strip follows
                // nullViewpager on its own.
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The preference is written before the reload, so the fragment being refreshed
                // sees itself as the current one.
                sp.putInt("MessageFragmentInt", position);
                // The reload lets the shown list take over edit_tv again.
                reload(position);
            }
        });
        // Pushes post on their own threads.
        unreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(final MessageUnreadEvent messageUnreadEvent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Flag 1 refreshes alarms and flag 2 refreshes notifications; any other
                        // flag is ignored. Either list is reloaded even if its tab is not showing.
                        if (messageUnreadEvent.getFlag() == 1) {
                            reload(0);
                        } else if (messageUnreadEvent.getFlag() == 2) {
                            reload(1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Position 0 is the alarm list. Every other position, not only 1, reloads the notification
     * list.
     */
    private void reload(int position) {
        if (position == 0) {
            alarmFragment.getData(1);
        } else {
            notificationFragment.getData();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reloading fragments that belong to a destroyed
        // activity. It needs initListener to have run; otherwise unreadSubscription is null here.
        unreadSubscription.unsubscribe();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }
}
