/*
 * Pages through a list of Image, one WallPictureDetailFragment per page, built from the image at
 * that position. Before the base class destroys a page, that page's fragment is told to cancel its
 * work.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailFragment;

import java.util.List;

public class WallPictureDetailAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so getCount and getItem read whatever the list holds at that moment.
     */
    private List<Image> mlist;

    public WallPictureDetailAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        mlist = images;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return WallPictureDetailFragment.newInstance(mlist.get(position));
    }

    /**
     * The cast relies on every page object coming from getItem, which only returns
     * WallPictureDetailFragment instances.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((WallPictureDetailFragment) object).cancelWork();
        super.destroyItem(container, position, object);
    }

}
