/*
 * Builds and refreshes the home screen from one "HomePage" request to Constant.BASE_URL.
 * onCreateView binds the views, registers the fragment on EventBus and starts the request;
 * pull-to-refresh sends the same request again. Each successful response fills the banner, two
 * article images, the nine-image grid, the tabs (built only once), the top-right icon and the
 * notices, and saves some lists to SPUtil. Taps on the banner, articles, icon and ads all go
 * through clickHandel, which dispatches by link type; menu-type links go on to menuHandel.
 * onDestroyView unbinds and unregisters, so the network callbacks test a bound view for null
 * before they touch the UI.
 */
package cn.garlelix.wallpp.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.banner.Banner;
import cn.garlelix.core.banner.listener.OnBannerListener;
import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.ShareEvent;
import cn.garlelix.wallpp.event.ToTopAdClickEvent;
import cn.garlelix.wallpp.event.ToTopEvent;
import cn.garlelix.wallpp.module.album.AlbumActivity;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.head.HeadActivity;
import cn.garlelix.wallpp.module.home.adapter.MenuAdapter;
import cn.garlelix.wallpp.module.home.bean.HomeBase;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.search.SearchActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.module.wallpaper.WallpaperDetailActivity;
import cn.garlelix.wallpp.util.DensityUtil;
import cn.garlelix.wallpp.util.GlideImageLoader;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;
import cn.garlelix.wallpp.widget.CornersLinearLayout;
import cn.garlelix.wallpp.widget.RecImageView;
import cn.garlelix.wallpp.widget.nineView.ItemImageClickListener;
import cn.garlelix.wallpp.widget.nineView.NineGridImageView;
import cn.garlelix.wallpp.widget.nineView.NineGridImageViewAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Home2Fragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; after release the bound view fields are
     * null, and the callbacks check for that.
     */
    Unbinder unbinder;
    @BindView(R.id.add)
    AppBarLayout appBar;
    @BindView(R.id.view1)
    ViewPager viewPager;
    @BindView(R.id.coordinator)
    CornersLinearLayout cornersLinearLayout;
    @BindView(R.id.progress_horizontal)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.appdownloader_root)
    Banner bBanner;
    @BindView(R.id.longImg)
    MagicIndicator magicIndicator;
    /**
     * Filled only during the first load; index i in mFragments is the page for title i in
     * tabNames, and TabAdapter reads both lists.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * Banner URLs, cleared and refilled on each load in the same order as list_img_home, so a
     * banner click position indexes straight back into that list.
     */
    private List<String> images = new ArrayList<>();
    /**
     * The nine entries of the grid now on screen; ninePic rebuilds this same list in place, so the
     * tap listener always sees the latest batch.
     */
    final List<Image> niceImages = new ArrayList<>();
    /**
     * Id of the grid batch now shown; it is sent as the "id" parameter of the CircleChange request
     * and stays 0 until the first grid is drawn.
     */
    private int nineId;
    //右上角图标
    @BindView(R.id.iv_image)
    ImageView ivMore;
    @BindView(R.id.iv_play)
    ImageView ivRefresh;
    @BindView(R.id.iv_set_wallpaper)
    ImageView ivShare;
    /**
     * Entry opened when the top-right icon is tapped; it stays null until a load or onResume
     * supplies one.
     */
    private HomeBase.ListImgHomeBean toprightBean;
    /**
     * Entry behind the bottom ad; it is set from the first list_bottom item on load and picked at
     * random on resume.
     */
    private HomeBase.ListImgHomeBean adBean;
    /**
     * Both lists are replaced by the lists from each home response; onResume draws random entries
     * from them.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    private List<HomeBase.ListImgHomeBean> bottomList=new ArrayList<>();
    /**
     * Built once in initView; it spins ivRefresh while a new grid batch is being fetched.
     */
    private RotateAnimation rotate;
    @BindView(R.id.ll_head)
    LinearLayout llHot;//最新呈现
    @BindView(R.id.ll_head_layout)
    LinearLayout llHotBox;
    @BindView(R.id.ll_logout)
    LinearLayout llMore;//查看更多
    @BindView(R.id.ll_qzone)
    LinearLayout llRefresh;//更换壁纸
    private MenuAdapter menuAdapter;
    @BindView(R.id.nav_graph)
    NineGridImageView nglImages;
    /**
     * notices is a copy of list_first; views gets one inflated row per notice from initNotice.
     */
    List<HomeBase.ListImgHomeBean> notices = new ArrayList<>();
    List<View> views = new ArrayList<>();
    private boolean firstLoad = true;//是否第一次加载fragment
    @BindView(R.id.retry_button)
    RecImageView rivBanner1;
    @BindView(R.id.right)
    RecImageView rivBanner2;

    /**
     * The bind must come before initView and getData, because both use the bound fields at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View inflate = inflater.inflate(R.layout.fragment_head_detail, container, false);
        //初始化黄油刀
        unbinder = ButterKnife.bind(this, inflate);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its views exist.
        EventBus.getDefault().register(this);
        initView();
        //自动获取主页数据
        getData();
        // A pull runs the same request as the first load; finishRefresh in the success callback
        // ends the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        return inflate;
    }

    /**
     * Rounds the container's corners by 4dp, converted to pixels for this screen, and builds the
     * refresh spin: one full turn about the view's center every 1000 ms, repeating until
     * clearAnimation is called.
     */
    private void initView() {
        cornersLinearLayout.setRound(DensityUtil.dip2px(mActivity,4));
        rotate=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);//设置动画
        rotate.setInterpolator(new LinearInterpolator());//设置插值器
        rotate .setDuration(1000);//设置动画持续时间
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10);//执行前的等待时间
    }

    /**
     * 获取主页数据
     */
    private void getData() {
        // GET with type=HomePage; JsonCallback parses the body into BaseResponse<HomeBase> before
        // onSuccess runs.
        OkGo.<BaseResponse<HomeBase>>get(Constant.BASE_URL)
                .params("type", "HomePage")
                .execute(new JsonCallback<BaseResponse<HomeBase>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBase>> response) {
                        // The response can arrive after onDestroyView, where ButterKnife unbinding
                        // has cleared the bound view fields; there is nothing left to fill then.
                        if (refreshLayout==null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // Every click listener below captures this same data object, so a click
                        // position always maps to the response that drew the view.
                        final HomeBase data = response.body().data;

                        //轮播图
                        images.clear();
                        // Copies the URLs in list order, so banner position 2 shows, and on click
                        // opens, list_img_home entry 2.
                        for (int i = 0; i < data.getList_img_home().size(); i++) {
                            images.add(data.getList_img_home().get(i).getImage_url());
                        }
                        // The banner is set up again on each load; start() begins cycling through
                        // the new images every 5000 ms.
                        bBanner.setImageLoader(new GlideImageLoader());
                        bBanner.setImages(images);
                        bBanner.setDelayTime(5000);
                        bBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                clickHandel(data.getList_img_home().get(position));
                            }
                        });
                        bBanner.start();

                        //两个广告图片
                        if (data.getList_article().size()>=1) {
                            ImageLoader.showBig(getContext(),data.getList_article().get(0).getImage_url(),rivBanner1);
                            rivBanner1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickHandel(data.getList_article().get(0));
                                }
                            });
                        }
                        if (data.getList_article().size() >= 2) {
                            ImageLoader.showBig(getContext(),data.getList_article().get(1).getImage_url(),rivBanner2);
                            rivBanner2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickHandel(data.getList_article().get(1));
                                }
                            });
                        }

                        //九宫格
                        if (data.getCircle()==null) {
                            llHot.setVisibility(View.GONE);
                            llHotBox.setVisibility(View.GONE);
                        }else {
                            ninePic(data.getCircle());
                        }


                        //底部广告
                        if (data.getList_bottom().size()>0) {
                            // The first bottom entry becomes the ad and its URL is saved under
                            // TOP_AD; with no entries the key is overwritten, so no URL from an
                            // earlier load is left behind.
                            adBean=(data.getList_bottom().get(0));
                            SPUtil.getInstance().putString(mActivity,"TOP_AD",adBean.getImage_url());
                        }else {
                            SPUtil.getInstance().putString(mActivity,"TOP_AD","");
                        }
                        //第一次进入才会添加标题与对应fragment
                        if (firstLoad) {
                            // Each tag gives one title and one HomeSubFragment whose arguments
                            // carry the tag's id, name, showsize and showad.
                            for (int i = 0; i < data.getList_tag().size(); i++) {
                                tabNames.add(data.getList_tag().get(i).getHottag());
                                HomeSubFragment homeSubFragment = new HomeSubFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", data.getList_tag().get(i).getId());
                                bundle.putString("name", data.getList_tag().get(i).getHottag());
                                bundle.putInt("showsize", data.getList_tag().get(i).getShowsize());
                                bundle.putInt("showad", data.getList_tag().get(i).getShowad());
                                homeSubFragment.setArguments(bundle);
                                mFragments.add(homeSubFragment);
                            }

                            // The child fragment manager is used because the pages live inside
                            // this fragment; MagicIndicatorUtil links the indicator to the pager
                            // with the same titles.
                            TabAdapter viewPagerAdapter = new TabAdapter(getChildFragmentManager(), tabNames, mFragments);
                            viewPager.setAdapter(viewPagerAdapter);
                            viewPager.setOffscreenPageLimit(0);//设置预加载
                            MagicIndicatorUtil.commonNavigator(getContext(), magicIndicator, viewPager, tabNames);
                            firstLoad = false;
                        }

                        //右上角图片
                        topRightList = data.getList_topright();
                        if (data.getList_topright().size()>0) {
                            toprightBean=(data.getList_topright().get(0));
                            ImageLoader.show(mActivity,toprightBean.getImage_url(),ivMore);
                        }else {
                            ivMore.setVisibility(View.GONE);
                        }

                        //保存右上角列表与搜索关键词
                        String rightList = GsonUtils.object2JsonStr(topRightList);
                        SPUtil.getInstance().putString(mActivity,"rightList",rightList);
                        String searchList = GsonUtils.object2JsonStr(data.getList_keysearch());
                        SPUtil.getInstance().putString(mActivity,"searchList",searchList);

                        // Kept so that onResume can pick a random bottom ad.
                        bottomList = data.getList_bottom();
                        // The notices are replaced only when the response has some; an empty
                        // list_first leaves the earlier notices as they are.
                        if (data.getList_first().size()>0){
                            notices.clear();
                            notices.addAll(data.getList_first());
                            initNotice();
                        }

                    }
                });
    }
    /**换一批九宫格图片*/
    private void refreshData() {
        // Asks for a new grid batch, passing the id of the batch now shown.
        OkGo.<BaseResponse<HomeBase.CircleBean>>get(Constant.BASE_URL)
                .params("type", "CircleChange")
                .params("id", nineId)
                .execute(new JsonCallback<BaseResponse<HomeBase.CircleBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBase.CircleBean>> response) {
                        // Unbound views (after onDestroyView) have nothing to show the batch in.
                        if (ivRefresh == null) {
                            return;
                        }
                        ninePic(response.body().data);
                        ivRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the views may be unbound during the 1000
                                // ms delay.
                                if (ivRefresh != null) {
                                    ivRefresh.clearAnimation();
                                }
                            }
                        }, 1000 );
                    }
                });
    }

    /**九宫格图片*/
    private void ninePic(final HomeBase.CircleBean data) {
        // Saves the batch id for the next CircleChange request, then turns the nine URLs into
        // Image entries that share the uploader's uid, nick and headimg.
        nineId = data.getId();
        niceImages.clear();
        // The same URL serves as both the full image and the thumbnail.
        Image image1 = new Image();
        image1.setImageurl(data.getImg1());
        image1.setThumbimage(data.getImg1());
        image1.setUid(data.getUid());
        image1.setNick(data.getNick());
        image1.setHeadimg(data.getHeadimg());
        niceImages.add(image1);
        Image image2 = new Image();
        image2.setImageurl(data.getImg2());
        image2.setThumbimage(data.getImg2());
        image2.setUid(data.getUid());
        image2.setNick(data.getNick());
        image2.setHeadimg(data.getHeadimg());
        niceImages.add(image2);
        Image image3 = new Image();
        image3.setImageurl(data.getImg3());
        image3.setThumbimage(data.getImg3());
        image3.setUid(data.getUid());
        image3.setNick(data.getNick());
        image3.setHeadimg(data.getHeadimg());
        niceImages.add(image3);
        Image image4 = new Image();
        image4.setImageurl(data.getImg4());
        image4.setThumbimage(data.getImg4());
        image4.setUid(data.getUid());
        image4.setNick(data.getNick());
        image4.setHeadimg(data.getHeadimg());
        niceImages.add(image4);
        Image image5 = new Image();
        image5.setImageurl(data.getImg5());
        image5.setThumbimage(data.getImg5());
        image5.setUid(data.getUid());
        image5.setNick(data.getNick());
        image5.setHeadimg(data.getHeadimg());
        niceImages.add(image5);
        Image image6 = new Image();
        image6.setImageurl(data.getImg6());
        image6.setThumbimage(data.getImg6());
        image6.setUid(data.getUid());
        image6.setNick(data.getNick());
        image6.setHeadimg(data.getHeadimg());
        niceImages.add(image6);
        Image image7 = new Image();
        image7.setImageurl(data.getImg7());
        image7.setThumbimage(data.getImg7());
        image7.setUid(data.getUid());
        image7.setNick(data.getNick());
        image7.setHeadimg(data.getHeadimg());
        niceImages.add(image7);
        Image image8 = new Image();
        image8.setImageurl(data.getImg8());
        image8.setThumbimage(data.getImg8());
        image8.setUid(data.getUid());
        image8.setNick(data.getNick());
        image8.setHeadimg(data.getHeadimg());
        niceImages.add(image8);
        Image image9 = new Image();
        image9.setImageurl(data.getImg9());
        image9.setThumbimage(data.getImg9());
        image9.setUid(data.getUid());
        image9.setNick(data.getNick());
        image9.setHeadimg(data.getHeadimg());
        niceImages.add(image9);
        // The adapter loads each cell with ImageLoader.showBig; its own click hook does nothing,
        // and its long-click hook returns true, which marks the long press as handled.
        NineGridImageViewAdapter<Image> mAdapter = new NineGridImageViewAdapter<Image>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Image image) {
                ImageLoader.showBig(mActivity,image.getImageurl(),imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<Image> list) {

            }

            @Override
            protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<Image> list) {
                return true;
            }
        };
        nglImages.setAdapter(mAdapter);
        // The list reaches the detail screen through BaseApp rather than the Intent; "position" is
        // the index of the tapped cell in that list.
        nglImages.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                BaseApp.getApplication().setImages(niceImages);
                Intent it=new Intent(mActivity,WallpaperDetailActivity.class);
                it.putExtra("position", index);
                it.putExtra("name", "");
                mActivity.startActivity(it);
            }
        });
        nglImages.setImagesData(niceImages,7);
    }

    /**点击事件处理*/
    private void clickHandel(HomeBase.ListImgHomeBean bean) {
        // Dispatches on the link type: 1 and 3 open the in-app browser with linkpara as the URL
        // and image_name as the title, 2 opens an album, 4 and 5 go to menuHandel, 6 opens a mini
        // program, and any other value does nothing.
        switch (bean.getLinktype()) {
            case 1:
            case 3://内置浏览器
                Intent intent1=new Intent(getContext(), BrowserActivity.class);
                intent1.putExtra("url",bean.getLinkpara());
                intent1.putExtra("title",bean.getImage_name());
                startActivity(intent1);
                break;
            case 2://专辑详情
                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                // linkpara must hold a decimal integer here; otherwise Integer.valueOf throws
                // NumberFormatException.
                intent.putExtra("id",  Integer.valueOf(bean.getLinkpara()));
                startActivity(intent);
                break;
            case 4://点击功能菜单
            case 5://点击功能菜单
                menuHandel(bean);
                break;
            case 6://点击访问微信
                // Opens the release build of the mini program through the WeChat SDK, at a fixed
                // page path; the app id and the program's original id come from Constant.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;
                req.path = "pages/custom/custom";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                wxapi.sendReq(req);
                break;
            default:
                break;
        }
    }

    /**
     * Turns a menu key held in linkpara into a screen. mainpaper and chatbg share
     * WallPictureActivity and differ only in the name and type extras; face opens ImageTabActivity
     * with a fixed id and the first tab selected.
     */
    private void menuHandel(HomeBase.ListImgHomeBean bean){
        Intent intent =new Intent();
        switch (bean.getLinkpara()) {
            case "mainpaper":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name","主题壁纸");
                intent.putExtra("type","paper");
                break;
            case "chatbg":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name","聊天背景");
                intent.putExtra("type","chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
            case "face":
                intent.setClass(mActivity, ImageTabActivity.class);
                intent.putExtra("id",791);
                intent.putExtra("name","表情");
                intent.putExtra("position",0);
                break;
            default:
                break;
        }
        // Unknown keys name no screen.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * Unregistering here stops toTopEvent and toTopAdClick from running against views that unbind
     * has just cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for several views, chosen by view id.
     */
    @OnClick({2131296490, 2131296558, 2131296545, 2131296479, 2131296556})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_logout://查看更多
                Intent intent = new Intent(mActivity, AlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qzone://换一批
                if (rotate!=null) {
                    // Starts the spin before the request, so it shows while the batch loads;
                    // refreshData stops it after the response.
                    ivRefresh.startAnimation(rotate);
                }else {
                    ivRefresh.setAnimation(rotate);
                    ivRefresh.startAnimation(rotate);
                }
                refreshData();
                break;
            case R.id.iv_image://点击右上角图标
                // Nothing to open until a home load has given an entry.
                if (toprightBean != null) {
                    clickHandel(toprightBean);
                }
                break;
            case R.id.iv_set_wallpaper://分享
                // The share request is broadcast on EventBus; this fragment has no subscriber for
                // it.
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.ivImg4://点击最底部广告
                // The bottom ad goes through the full link-type dispatch, unlike toTopAdClick
                // below.
                clickHandel(adBean);
                break;
            case R.id.ll_refresh://搜索
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.iv_sub_btn:
                // This fragment is registered too, so its own toTopEvent subscriber also receives
                // this event and expands the app bar.
                EventBus.getDefault().post(new ToTopEvent());
                break;
        }
    }

    /**
     * Before the first load the list is empty and nothing changes; after it, each resume can show
     * a different top-right icon and bottom ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topRightList.size() > 0) {
            handelRightItem();
        }
    }

    private void handelRightItem() {
        // nextInt(size) returns 0 to size-1; with three entries the index is 0, 1 or 2.
        Random random = new Random();
        //顶部图标
        if (topRightList.size() > 0) {
            int index = random.nextInt(topRightList.size());
            toprightBean = topRightList.get(index);
            ImageLoader.show(mActivity,toprightBean.getImage_url(),ivMore);
        }
        //底部图标
        if (bottomList.size()>0) {
            int index = random.nextInt(bottomList.size());
            adBean=bottomList.get(index);
        }
    }


    /**公告列表*/
    private void initNotice() {
        // Inflates one row per notice with no parent and sets its title to image_name; each row is
        // added to views.
        for (int i = 0; i < notices.size(); i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_recomment, null);
            TextView title = view.findViewById(R.id.tag_unhandled_key_event_manager);
            title.setText(notices.get(i).getImage_name());
            views.add(view);
        }
    }

    /**置顶按钮事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent toTopEvent) {
        // Expands the collapsing bar by resetting the behavior's offset, for example from -200 to
        // 0; a layout with any other behavior type is left alone.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**点击广告事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopAdClick(ToTopAdClickEvent adClickEvent) {
        // The ad entry is treated as a menu key whatever its link type is, so only a linkpara that
        // menuHandel knows opens a screen.
        menuHandel(adBean);
    }
}
