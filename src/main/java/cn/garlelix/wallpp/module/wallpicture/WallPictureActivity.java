/*
 * Shows one picture category as a row of tabs over a ViewPager, each tab a WallPictureSubFragment
 * for one group. onCreate reads the name and type extras, wraps llPage in a loading layout and
 * calls getData. The GroupList response then chooses the empty, error or content screen; on
 * success it rebuilds tabNames and fragments together and hands both to a new TabAdapter and to
 * the indicator. The retry button simply calls getData again.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Type;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 静态壁纸分类页面: the title is the "name" extra; the groups of the "type" extra (paper, chatbg,
 * love, dynamic) come from GroupList, one WallPictureSubFragment tab per group.
 */
public class WallPictureActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_page)
    LinearLayout llPage;

    /**
     * Both come from the launching intent; type is sent as gcode and copied into every tab's
     * arguments.
     */
    private String name;
    private String type;
    /**
     * fragments and tabNames are index-matched: entry i of each describes tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_picture);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        tvPageName.setText(name);
        // The loading layout covers llPage, which holds the tabs and pages, until a response
        // arrives.
        loadingLayout = LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // With no network the error screen shows first, yet the request below is still made and
        // its result replaces that screen.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        getData();
    }

    /**
     * The group list of this type (gcode); each group becomes a tab whose page gets the type and
     * the group id.
     */
    public void getData() {
        OkGo.<BaseResponse<List<Type>>>get(Constant.BASE_URL)
                .params("type", "GroupList")
                .params("gcode", type)
                .execute(new JsonCallback<BaseResponse<List<Type>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Type>>> response) {
                        // Only a null list counts as empty; a non-null empty list passes through
                        // and shows content with no tabs.
                        if (response.body().data == null) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        // Both lists are cleared before refilling so that a retry or repeated load
                        // does not append a second set of tabs.
                        tabNames.clear();
                        fragments.clear();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            tabNames.add(response.body().data.get(i).getGname());
                            // Example: groups with ids 4 and 7 give two tabs, whose fragments get
                            // the arguments type plus id 4, and type plus id 7.
                            WallPictureSubFragment fragment = new WallPictureSubFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", type);
                            bundle.putInt("id", response.body().data.get(i).getId());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // A new adapter is built on each success, and the indicator is set up
                        // afterwards from the filled tabNames.
                        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
                        viewpager.setAdapter(adapter);
                        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Type>>> response) {
                        super.onError(response);
                        // Any failure, including a later reload, switches to the error screen with
                        // its retry button.
                        loadingLayout.showError();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
