package com.soldanor.qhlgbapp.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻页的适配器: fragments with their tab titles, in the order added.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The fragments handed in are shared instances (newInstance). One that is still attached to
     * another screen's FragmentManager (e.g. a MainActivity not yet destroyed) cannot be added
     * again, so a fresh one of the same class takes its place.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment.getHost() != null || fragment.isAdded()) {
            try {
                fragment = fragment.getClass().getDeclaredConstructor().newInstance();
                fragments.set(position, fragment);
            } catch (Exception e) {
                // keep the given one
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
