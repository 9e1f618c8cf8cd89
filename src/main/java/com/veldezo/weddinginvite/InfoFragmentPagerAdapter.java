/*
 * Holds the dashboard pager's fragments in a list and serves them by position, so pages appear in
 * the order addFragment was called and the page count is the list's size.
 */
package com.veldezo.weddinginvite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the dashboard. Pages keep the order in which they are added.
 */
public class InfoFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public InfoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the number of added fragments throws from the list, so fragments
        // must be added before the pager asks for pages.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
