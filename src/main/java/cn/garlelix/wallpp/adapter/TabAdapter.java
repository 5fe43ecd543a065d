/*
 * Serves one fragment per page from two lists that are kept in step by index. The page count comes
 * from fragments alone, so titles must have at least as many entries, or getPageTitle throws for
 * the extra pages.
 */
package cn.garlelix.wallpp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: page i is fragments.get(i), titled titles.get(i).
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        // The caller's lists are stored as given, not copied.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
