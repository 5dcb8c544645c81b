package com.sollario.doctor.group.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, kept in the order of the list. The hosts keep the
 * fragments and call into them, so every page stays the same instance; the tab titles are set on
 * the tab layout by the host.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public ComFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    /**
     * Titles pair with the fragments by index; a missing title gives null.
     */
    public ComFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Only the shown page reaches RESUMED and the others stop at STARTED, so work done in
        // onResume runs for the visible page alone.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of failing, so getItem is never asked for one.
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
