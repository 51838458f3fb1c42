// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * One page of a FragmentPagerItemAdapter: its title and the Fragment class made for it.
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final Class<? extends Fragment> fragmentClass;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return new FragmentPagerItem(title, fragmentClass);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Passes the fragment no arguments, unlike the library's version, which stores the page
     * position in them.
     */
    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, fragmentClass.getName());
    }
}
