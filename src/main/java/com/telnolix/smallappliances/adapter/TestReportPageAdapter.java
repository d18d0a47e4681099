/*
 * Pager adapter that serves fragments from a list by position, one page per list entry.
 */
package com.telnolix.smallappliances.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The report's tabs, one fragment each; the fragments load their data on setUserVisibleHint.
 */
public class TestReportPageAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept, not copied. getItem and getCount read it live, so changing it
     * needs a notifyDataSetChanged on the pager.
     */
    private final List<Fragment> fragments;

    public TestReportPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour flag the pager reports the current page through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
