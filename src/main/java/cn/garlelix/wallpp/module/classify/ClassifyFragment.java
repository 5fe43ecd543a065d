/*
 * Shows the category page: it fetches the category list, builds one SubClassifyFragment per
 * category and hooks them to a vertical tab bar, with a loading layout switching between loading,
 * content and error. Retry from the error view sends the same request again. A header button shows
 * one entry chosen at random from a JSON list stored in preferences under "rightList", chosen
 * again on resume and whenever the page becomes visible. Clicking it routes by the entry's link
 * type to a web page, an album, an in-app screen or a WeChat mini program. The share button posts
 * a ShareEvent and search opens SearchActivity.
 */
package cn.garlelix.wallpp.module.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.ShareEvent;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.head.HeadActivity;
import cn.garlelix.wallpp.module.home.bean.HomeBase;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.search.SearchActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 *分类
 */

public class ClassifyFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    /**
     * Kept parallel to fragments: index i of each is the same category, and the tab adapter reads
     * both by position.
     */
    private List<Classify> classifies=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    private LoadingLayout loadingLayout;
    /**
     * Starts empty, so the more button stays hidden until a stored list has entries.
     */
    private List<HomeBase.ListImgHomeBean> topRightList=new ArrayList<>();
    private HomeBase.ListImgHomeBean toprightBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_classify,container,false);
        unbinder= ButterKnife.bind(this,view);
        // The wrapper swaps llPage's content between the loading, error and content states.
        loadingLayout= LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // Offline shows the error at once, but getData below still runs and its result sets the
        // state again.
        if (!NetWorkUtils.isNetworkConnected(mActivity)){
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();

        return view;
    }

    private void getData() {
        // GET to the base URL with type=CategoryList; the callback parses the body into a
        // BaseResponse holding a list of Classify.
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type","CategoryList")
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // A reply after onDestroyView finds the views unbound: nothing to show.
                        if (tablayout == null) {
                            return;
                        }
                        loadingLayout.showContent();
                        // A view made again asks again, so the lists start over rather than grow.
                        classifies.clear();
                        fragments.clear();
                        // For example, three categories give three tabs and three child fragments,
                        // with tab 0 showing classifies.get(0).
                        for (int i=0;i<response.body().data.size();i++){
                            classifies.add(response.body().data.get(i));
                            SubClassifyFragment fragment=new SubClassifyFragment();
                            Bundle bundle=new Bundle();
                            // These keys are the ones SubClassifyFragment.onCreate reads back.
                            bundle.putInt("id",classifies.get(i).getId());
                            bundle.putString("banner",classifies.get(i).getBigimg());
                            bundle.putString("name",classifies.get(i).getSname());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // Child fragments go into R.id.fragment_container through the child
                        // fragment manager, so they belong to this fragment; getCount uses
                        // fragments.size(), so tabs and fragments match one to one.
                        tablayout.setupWithFragment(getChildFragmentManager(),R.id.fragment_container,fragments,new TabAdapter() {
                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            public ITabView.TabTitle getTitle(int position) {
                                // The tab label is the category name at size 16, with the theme
                                // and gray3 colors for its two states.
                                return new ITabView.TabTitle.Builder()
                                        .setContent(classifies.get(position).getSname())
                                        .setTextColor(mActivity.getResources().getColor(R.color.theme),mActivity.getResources().getColor(R.color.gray3))
                                        .setTextSize(16)
                                        .build();
                            }

                            // No icon, no badge and 0 for the background, so each tab shows only
                            // its title.
                            @Override
                            public ITabView.TabIcon getIcon(int position) {
                                return null;
                            }

                            @Override
                            public ITabView.TabBadge getBadge(int position) {
                                return null;
                            }

                            @Override
                            public int getBackground(int position) {
                                return 0;
                            }
                        });
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        // The error view's retry button asks again.
                        super.onError(response);
                        loadingLayout.showError();

                    }
                });

    }

    /**
     * This and onResume both pick the more button's entry again, so a different random entry may
     * show each time the page comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            handelRightItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handelRightItem();
    }



    /**
     * Unbinding nulls the bound views, which is what the null check in onSuccess detects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for three views; the generated binding sends each of their clicks here.
     */
    @OnClick({R.id.iv_more, R.id.iv_share, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                clickHandel(toprightBean);
                break;
            case R.id.iv_share:
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.ll_search:
                startActivity(new Intent(mActivity,SearchActivity.class));
                break;
        }
    }

    /**
     * An empty stored string means nothing was saved, and the previous topRightList is kept.
     * equals is called on the returned value, so that value must not be null. The entry picked
     * here is the one the more button shows and opens.
     */
    private void handelRightItem() {
        LogUtils.e("handelRightItem");
        // Each call reads the preference again, so a list stored by another screen is picked up
        // here.
        String rightListJson= SPUtil.getInstance().getString(mActivity,"rightList");
        if (!rightListJson.equals("")){
            // Parses the JSON array into ListImgHomeBean entries, replacing the whole previous
            // list.
            topRightList = GsonUtils.convertEntities(rightListJson, HomeBase.ListImgHomeBean.class);

        }
        // One entry at random becomes the more button's; with none the button is hidden.
        if (topRightList.size() > 0) {
            // With four entries, nextInt(4) yields 0 to 3, so each entry has an equal chance.
            toprightBean = topRightList.get(new Random().nextInt(topRightList.size()));
            ivMore.setVisibility(View.VISIBLE);
            // The chosen entry's image becomes the button's picture.
            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Link types 1 and 3 open the browser, 2 an album, 5 an in-app screen and 6 a mini program;
     * any other type does nothing.
     */
    private void clickHandel(HomeBase.ListImgHomeBean bean) {
        switch (bean.getLinktype()){
            case 1:
            case 3:
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // Here linkpara is the address to load and image_name the page title.
                intent.putExtra("url",bean.getLinkpara());
                intent.putExtra("title",bean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                intent=new Intent(mActivity, AlbumDetailActivity.class);
                // Declared Integer, not int, so the value goes in as a Serializable extra and a
                // null is stored instead of being unboxed.
                Integer albumId = null;
                try {
                    albumId = Integer.valueOf(bean.getImage_pos());
                } catch (NumberFormatException e) {
                    // non-numeric position: no album id
                }
                intent.putExtra("id", albumId);
                startActivity(intent);
                break;
            case 5:
                menuHandel(bean);

                break;
            case 6:
                // The WeChat API object is built with the app id, and the request names the mini
                // program by its original id and opens the fixed path.
                IWXAPI iwxapi= WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;
                req.path = "pages/custom/custom";
                req.miniprogramType = 0;
                iwxapi.sendReq(req);
                break;
        }
    }

    /**
     * Uses linkpara as a key naming an in-app screen, unlike clickHandel's browser cases where it
     * is an address.
     */
    private void menuHandel(HomeBase.ListImgHomeBean bean) {
        Intent intent=new Intent();
        switch (bean.getLinkpara()){
            // Both wallpaper keys open the same activity and differ only in the name and type
            // extras.
            case "mainpaper":
                intent.setClass(mActivity,WallPictureActivity.class);
                intent.putExtra("name","主题壁纸");
                intent.putExtra("type","paper");
                break;
            case "chatbg":
                intent.setClass(mActivity,WallPictureActivity.class);
                intent.putExtra("name","聊天背景");
                intent.putExtra("type","chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity,HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
            // Opens the image tabs with a fixed id, the title 表情 and the first tab selected.
            case "face":
                intent.setClass(mActivity,ImageTabActivity.class);
                intent.putExtra("id",791);
                intent.putExtra("name","表情");
                intent.putExtra("position",0);
                break;
            default:
                // No screen for this key: nothing to start.
                return;
        }
        // Reached only when one of the known keys set a target class.
        startActivity(intent);
    }

}
