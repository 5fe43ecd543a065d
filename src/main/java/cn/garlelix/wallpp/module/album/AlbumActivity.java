/*
 * Shows article categories as swipeable tabs. onCreate binds the views and calls getData, which
 * fetches the category list with one GET request. For each category, in server order, the success
 * callback adds its name to tabNames and adds a fragment carrying its id, so both lists stay the
 * same length with matching indexes. After the loop, the lists go to a TabAdapter on the ViewPager
 * and to MagicIndicatorUtil, which builds the tab strip from the same names. Until the response
 * arrives the pager has no adapter and shows nothing.
 */
package cn.garlelix.wallpp.module.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.album.bean.AlbumType;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AlbumActivity extends BaseActivity {


    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * The fragment at index i belongs to the tab name at index i; the two lists are only appended
     * to, and always together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();//定义页标题数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        tvPageName.setText("精选专辑");
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Each call appends to the lists without clearing them first; the result arrives through the
     * callback, not as a return value.
     */
    public void getData() {
        OkGo.<BaseResponse<List<AlbumType>>>get(Constant.BASE_URL)
                .params("type", "ArticleType")
                .execute(new JsonCallback<BaseResponse<List<AlbumType>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<AlbumType>>> response) {
                        // For example, categories A with id 3 and B with id 7 give tabNames [A, B]
                        // and two fragments with "id" arguments 3 and 7. An empty data list gives
                        // the pager an adapter with no pages.
                        for (int i=0;i<response.body().data.size();i++){
                            tabNames.add(response.body().data.get(i).getSname());
                            AlbumVerticalFragment albumVerticalFragment = new AlbumVerticalFragment();
                            Bundle bundle = new Bundle();
                            // The category id goes into the fragment's arguments under the key
                            // "id"; arguments set before the fragment is attached are restored
                            // when it is recreated.
                            bundle.putInt("id", response.body().data.get(i).getCategoryid());
                            albumVerticalFragment.setArguments(bundle);
                            fragments.add(albumVerticalFragment);
                        }
                        // The adapter is built after the loop so it sees every tab at once; the
                        // activity's support fragment manager owns the fragments.
                        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
                        viewpager.setAdapter(adapter);
                        //常用导航
                        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<AlbumType>>> response) {
                        super.onError(response);
                    }
                });
    }
}
