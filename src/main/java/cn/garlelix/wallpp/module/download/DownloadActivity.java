/*
 * Shows a titled screen with three tabs, each backed by its own DownloadFragment, which a
 * ViewPager pages through and a MagicIndicator strip labels. onCreate builds the tab names first,
 * then one fragment per name, and passes both lists to TabAdapter and to the indicator helper.
 * Each fragment carries its tab position plus one as the "type" argument. The back button closes
 * the activity.
 */
package cn.garlelix.wallpp.module.download;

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

public class DownloadActivity extends BaseActivity {


    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Filled in the same order as tabNames, so the fragment at index i sits under label i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // The bound fields stay null until this call, so it must come before the first use of
        // tvPageName, viewpager or magicIndicator.
        ButterKnife.bind(this);
        tvPageName.setText("我的下载");
        tabNames.add("壁纸");
        tabNames.add("头像");
        tabNames.add("动态壁纸");
        for (int i = 0; i < tabNames.size(); i++) {
            Fragment fragment = new DownloadFragment();
            Bundle bundle = new Bundle();
            // The type is the tab index plus one, so tab 0 gets 1, tab 1 gets 2 and tab 2 gets 3;
            // DownloadFragment filters records by this value.
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewpager.setAdapter(adapter);
        // Runs after the adapter is set, so the indicator is built from the same tabNames list the
        // pager shows.
        MagicIndicatorUtil.commonNavigator(mActivity,magicIndicator,viewpager,tabNames);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
