/*
 * Serves a ViewPager from a fixed list of fragments, page i being fragments.get(i).
 */
package com.quanorio.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per loan-type tab fragment.
 */
public class LendViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public LendViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when the FragmentManager has none for that
        // position. Replacing a list entry later does not replace a page already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
