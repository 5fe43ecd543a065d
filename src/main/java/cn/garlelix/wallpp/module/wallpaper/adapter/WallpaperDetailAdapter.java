/*
 * Pages through a list of Image entries, creating one WallPictureDetailFragment per page from the
 * entry at that position. The page count is read from the list size on each call. When the pager
 * drops a page, that fragment's cancelWork runs before the normal state-saving removal.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailFragment;

import java.util.List;

public class WallpaperDetailAdapter extends FragmentStatePagerAdapter{
    private List<Image> mlist;
    public WallpaperDetailAdapter(FragmentManager fm,List<Image> list) {
        super(fm);
        this.mlist=list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return  WallPictureDetailFragment.newInstance(mlist.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects every page object to come from getItem; any other type throws
        // ClassCastException.
        WallPictureDetailFragment fragment = (WallPictureDetailFragment) object;
        fragment.cancelWork();
        super.destroyItem(container, position, object);
    }
}
