/*
 * The favourites screen: five tabs, each backed by its own fragment in a ViewPager, with a tab
 * indicator linked to the pager. The back icon closes the screen.
 */
package cn.garlelix.wallpp.module.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * These two lists run in parallel, so tabNames at index i labels the fragment at index i. The
     * tab adapter and the indicator both rely on them having the same order and length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Binding must follow setContentView so that the views exist, and must come before
        // initData, which uses them.
        ButterKnife.bind(this);

        tvPageName.setText("我的收藏");

        initData();
    }

    private void initData() {
        tabNames.add("壁纸");
        tabNames.add("动态壁纸");
        tabNames.add("头像");
        tabNames.add("专辑");
        tabNames.add("其他");


        fragments.add(new WallpaperCollectFragment());
        fragments.add(new DynamicCollectFragment());
        fragments.add(new HeadCollectFragment());
        fragments.add(new AlbumCollectFragment());
        fragments.add(new OtherCollectFragment());

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewpager.setAdapter(tabAdapter);

        // The indicator is set up after the pager has its adapter, and it gets the same tab name
        // list.
        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
