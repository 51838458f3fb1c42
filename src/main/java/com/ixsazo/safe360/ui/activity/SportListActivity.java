/*
 * Shows three sport lists for one device under a tab strip, with the device taken from the "Id"
 * and "SerialNumber" extras. The tab strip is bound to nullViewpager, whose pages are placeholder
 * NullFragments that only supply tab titles. The content lives in a separate viewPager holding
 * three SportListFragments in the same order. A tab click moves viewPager, and selecting a page or
 * resuming the activity calls getData on the visible fragment. init must fill contentList before
 * onResume or a page change indexes into it.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.MainTabAdapter;
import com.ixsazo.safe360.ui.fragment.NullFragment;
import com.ixsazo.safe360.ui.fragment.SportListFragment;
import com.ixsazo.safe360.view.NoSlidingViewPager;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class SportListActivity extends XActivity {
    private MainTabAdapter mainTabAdapter;
    private SharedPref sp;
    @BindView(R.id.smartTab)
    public SmartTabLayout smartTab;
    @BindView(R.id.nullViewpager)
    public ViewPager nullViewpager;
    public FragmentPagerItems pages;
    public FragmentPagerItemAdapter adapter;

    @BindView(R.id.viewPager)
    NoSlidingViewPager viewPager;
    protected ArrayList<Fragment> contentList = new ArrayList<>();
    private Integer sportType = SportListFragment.Run;
    @Override
    protected String setToolbarTitle() {
        return "运动";
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        // deviceID is -1 when the intent has no "Id" extra; it and mac are passed to every content
        // fragment.
        deviceID = getIntent().getIntExtra("Id",-1);
        mac = getIntent().getStringExtra("SerialNumber");
        // Tab titles run in the order run, fitness, cycling and must match contentList positions,
        // so clicking tab 1 shows the fitness list.
        pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("跑步", NullFragment.class));
        pages.add(FragmentPagerItem.of("健身", NullFragment.class));
        pages.add(FragmentPagerItem.of("骑行", NullFragment.class));
        smartTab.setDefaultTabTextColor(getResources().getColorStateList(R.color.adddevice_tab_text_color_selector));
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                pages);
        nullViewpager.setAdapter(adapter);
        smartTab.setViewPager(nullViewpager);

        // Cleared first so a repeated init does not append a second set of three fragments.
        contentList.clear();
        contentList.add(new SportListFragment(SportListFragment.Run,deviceID,mac));
        contentList.add(new SportListFragment(SportListFragment.Fitness,deviceID,mac));
        contentList.add(new SportListFragment(SportListFragment.Cycling,deviceID,mac));
        // The adapter is created only while it is still null, so a repeated init keeps the first
        // one.
        if(mainTabAdapter == null) {
            mainTabAdapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        }
        viewPager.setAdapter(mainTabAdapter);
        // A limit of 3 keeps all three fragments alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0, false);

    }

    @Override
    protected void initListener() {
        smartTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Passing false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reloads the newly shown list; the cast holds because init puts only
            // SportListFragments into contentList.
            @Override
            public void onPageSelected(int position) {
                ((SportListFragment) contentList.get(position)).getData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private int deviceID;
    private String mac;

    @Override
    protected void onResume() {
        super.onResume();
        // viewPager is null until views are bound; after that, the current item (0 after init)
        // decides which fragment reloads its data.
        if(viewPager != null){
            ((SportListFragment) contentList.get(viewPager.getCurrentItem())).getData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }
}
