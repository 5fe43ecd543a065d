/*
 * Lists the downloaded items of one kind from a greenDAO table in a three-column grid, and opens
 * the matching detail screen when an item is tapped. onCreate reads the kind from the "type"
 * argument. onCreateView then queries the records of that type, newest first, builds the adapter,
 * and turns each record into an Image for types 1 and 2 or a DynamicWallpaper otherwise. On a tap,
 * the converted list is put on the application object before the detail activity starts, and the
 * position extra is an index into that list.
 */
package cn.garlelix.wallpp.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.download.adapter.DownloadAdapter;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.apkfuns.logutils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment {
    /**
     * Stays 0 when no arguments were set; 0 takes the DynamicWallpaper branch below but matches no
     * click case.
     */
    private int type;  //  1代表图画 ,2代表头像
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Wraps refreshLayout so an empty-state view can be swapped in over the grid.
     */
    private LoadingLayout loadingLayout;
    private DownloadAdapter adapter;
    private DownloadRecordDao downloadRecordDao;
    private List<DownloadRecord> downloadRecords = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        // refreshLayout is only set by ButterKnife.bind, so the wrap must come after it.
        loadingLayout = LoadingLayout.wrap(refreshLayout);

        // The query runs each time the view is created, so records added since the last view
        // appear when the fragment is shown again.
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        //查询该类型的下载记录，按创建时间倒序
        downloadRecords = downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties.Type.eq(type))
                .orderDesc(DownloadRecordDao.Properties.CreateTime).list();
        LogUtils.e(downloadRecords);
        // With no records the empty view is shown, but the adapter and click listener are still
        // set up below.
        if (downloadRecords.size() == 0) {
            loadingLayout.showEmpty();
        }
        // The adapter gets the same list the conversion loops read, so a grid position matches an
        // index in images or dynamicWallpapers.
        adapter = new DownloadAdapter(mActivity, downloadRecords, type);

        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);

        // images and dynamicWallpapers are filled index-for-index from downloadRecords. A grid
        // position is therefore also an index into the list handed to the detail screen. A view
        // made again for this fragment fills them afresh.
        images.clear();
        dynamicWallpapers.clear();
        if (type == 1 || type == 2) {
            for (int i = 0; i < downloadRecords.size(); i++) {
                DownloadRecord record = downloadRecords.get(i);
                // The sixth and last arguments have no matching DownloadRecord field and are
                // passed as empty strings.
                Image image = new Image(record.getResourceId(), record.getTitle(), record.getUrl(),
                        record.getImageurl(), record.getTag(), "", record.getUid(), record.getNick(), record.getHeadimg(), "");
                images.add(image);
            }
        } else {
            for (int i = 0; i < downloadRecords.size(); i++) {
                DownloadRecord record = downloadRecords.get(i);
                // The record's url is passed twice, in the second and fourth slots, together with
                // imageurl, title, tag and vtime.
                DynamicWallpaper wallpaper = new DynamicWallpaper(record.getResourceId(), record.getUrl(),
                        record.getImageurl(), record.getUrl(), record.getTitle(), record.getTag(), record.getVtime());
                dynamicWallpapers.add(wallpaper);
            }
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                if (type == 1) {
                    // The list is shared through the application object and not through the
                    // intent; only the position and an empty name go as extras.
                    BaseApp.getApplication().setImages(images);
                    intent = new Intent(getContext(), WallPictureDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (type == 2) {
                    BaseApp.getApplication().setImages(images);
                    intent = new Intent(getContext(), HeadDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (type == 3) {
                    // Page, groupid and sort are all sent as 0, while DynamicListActivity sends
                    // its live paging state.
                    BaseApp.getApplication().setDynamicWallpapers(dynamicWallpapers);
                    intent = new Intent(mActivity, DynamicWallPictureActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("page", 0);
                    intent.putExtra("groupid", 0);
                    intent.putExtra("sort", 0);
                    startActivity(intent);
                }
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unbinder is set in onCreateView, which must have run first.
        unbinder.unbind();
    }
}
