/*
 * Serves a list of fragments as pager pages, page n being the fragment at index n.
 */
package com.ixsazo.safe360.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    List<Fragment> mContentList;

    public MainTabAdapter(FragmentManager fm, List<Fragment> contentList) {
        super(fm);
        mContentList = contentList;
    }

    @Override
    public int getCount() {
        return mContentList != null ? mContentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mContentList.get(position);
    }
}
