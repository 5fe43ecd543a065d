/*
 * Pages through a list of Image entries, making one HeadDetailFragment from each entry. The list
 * is held by reference, so getCount follows its current size.
 */
package cn.garlelix.wallpp.module.head.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.garlelix.wallpp.module.head.HeadDetailFragment;
import cn.garlelix.wallpp.module.image.bean.Image;

import java.util.List;

public class HeadsAdapter extends FragmentStatePagerAdapter {
    private List<Image> mlist;

    public HeadsAdapter(FragmentManager fm, List<Image> mlist) {
        super(fm);
        this.mlist=mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HeadDetailFragment.newInstance(mlist.get(position));
    }

    /**
     * cancelWork runs before the base class removes the page. The cast holds because getItem only
     * returns HeadDetailFragment pages.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((HeadDetailFragment) object).cancelWork();
        super.destroyItem(container, position, object);
    }
}
