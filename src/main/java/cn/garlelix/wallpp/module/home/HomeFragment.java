/*
 * Runs the app's home screen. One "HomePage" request to Constant.BASE_URL fills the banner, two
 * article images, a nine-image circle, a four-column menu grid, the tag pager and a top-right
 * icon, and saves some of the lists with SPUtil for other screens. Every tappable entry goes
 * through clickHandel, which picks a screen by the entry's link type, and for menu types through
 * menuHandel, which picks by a string key. The refresh button asks for a new nine-image batch,
 * using the id kept from the previous batch, and onResume re-draws the top-right and bottom
 * entries at random from the last loaded lists. The fragment listens on EventBus only while its
 * view exists.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.SelectTabEvent;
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
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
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
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife in onCreateView and nulled in onDestroyView, so network callbacks
 * check a bound view before touching any of them.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    Unbinder unbinder;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    @BindView(R.id.cornersLinearLayout)
    CornersLinearLayout cornersLinearLayout;
    /**
     * Endless spin shown on the refresh icon while a new nine-image batch loads; built once in
     * initView and reused for each tap.
     */
    private RotateAnimation rotate;
    /**
     * One HomeSubFragment per tag, in the same order as tabNames, so page i and tab title i
     * describe the same tag.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tag titles shown by the indicator; filled only on the first successful load.
     */
    private List<String> tabNames = new ArrayList<>();
    @BindView(R.id.b_banner)
    Banner bBanner;
    @BindView(R.id.riv_banner1)
    RecImageView rivBanner1;
    @BindView(R.id.riv_banner2)
    RecImageView rivBanner2;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    /**
     * Banner image URLs, kept in the same order as list_img_home so a banner position can be
     * looked up in that list.
     */
    private List<String> images = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ngl_images)
    NineGridImageView nglImages;
    @BindView(R.id.ll_hot_box)
    LinearLayout llHotBox;
    /**
     * The nine images of the current circle batch; ninePic clears and refills this one list on
     * every batch.
     */
    final List<Image> niceImages = new ArrayList<>();
    /**
     * Entries that the top-right icon can show; replaced by each home load and read by onResume to
     * pick one at random.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    /**
     * Bottom entries; one is picked at random into adBean on resume.
     */
    private List<HomeBase.ListImgHomeBean> bottomList = new ArrayList<>();
    /**
     * Entry behind the top-right icon; null until a load or resume has picked one, which is why
     * its click is guarded.
     */
    private HomeBase.ListImgHomeBean toprightBean;
    /**
     * Bottom entry used by the ad click and by ToTopAdClickEvent; set to the first bottom entry on
     * load, then re-picked at random on resume.
     */
    private HomeBase.ListImgHomeBean adBean;
    @BindView(R.id.rl_menu)
    RecyclerView rlMenu;
    /**
     * Backing list shared with menuAdapter; it is refilled in place so the adapter and the click
     * listener index the same items.
     */
    private List<HomeBase.ListImgHomeBean> menuBeans = new ArrayList<>();
    private MenuAdapter menuAdapter;
    /**
     * Id of the nine-image batch on screen; sent as "id" with the next CircleChange request.
     */
    private int nineId;
    /**
     * Guards the tab and page setup so that later pull-to-refresh loads leave the pager alone.
     */
    private boolean firstLoad = true;

    /**
     * Inflates and binds the layout, registers for events, sets up the menu grid, then starts the
     * first home load. Pull-to-refresh runs the same load again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must stay paired with the unregister in onDestroyView; EventBus throws if the same
        // object is registered twice while still subscribed.
        EventBus.getDefault().register(this);
        initView();
        // An Is_check of 0 hides the menu grid. Any other value, or no config (its request
        // failed on a first launch), shows it.
        if (BaseApp.getApplication().getConfig() != null && BaseApp.getApplication().getConfig().getConfig().getIs_check() == 0) {
            rlMenu.setVisibility(View.GONE);
        } else {
            rlMenu.setVisibility(View.VISIBLE);
        }
        menuAdapter = new MenuAdapter(mActivity, menuBeans);
        // Four columns with horizontal scrolling turned off, so the grid only lays out vertically
        // inside the page.
        rlMenu.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rlMenu.setAdapter(menuAdapter);

        // pos indexes menuBeans, the same list the adapter draws, so a tap resolves to the entry
        // shown at that cell.
        menuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                clickHandel(menuBeans.get(pos));
            }
        });
        // Runs after menuAdapter exists, because the success callback calls notifyDataSetChanged
        // on it.
        getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        return view;
    }

    /**
     * Rounds the corner layout and prepares the refresh spin; nothing here depends on loaded data.
     */
    private void initView() {
        // Radius of 4 dp, converted to pixels for this screen's density.
        cornersLinearLayout.setRound(DensityUtil.dip2px(mActivity, 4));
        // Spins about the view's own centre from 0 to 360 degrees at constant speed. Each turn
        // takes 1000 ms, Animation.INFINITE repeats it until cleared, and it starts after 10 ms.
        rotate = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // Keeps the last rotation applied when the animation stops.
        rotate.setFillAfter(true);
        rotate.setStartOffset(10);
    }

    /**
     * Loads the whole home payload and fills every section. It can run many times, from the first
     * load and from each pull-to-refresh, so each section either clears its list first or
     * overwrites its view. The tag pager is the one exception and is built once.
     */
    private void getData() {
        OkGo.<BaseResponse<HomeBase>>get(Constant.BASE_URL)
                .params("type", "HomePage")
                .execute(new JsonCallback<BaseResponse<HomeBase>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBase>> response) {
                        // ButterKnife's unbind nulls bound views, and this callback can arrive
                        // after onDestroyView; there is nothing left to fill then.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Ends the pull-to-refresh indicator before filling sections; on the first
                        // load there is no pull in progress and the call has nothing to end.
                        refreshLayout.finishRefresh();
                        final HomeBase data = response.body().data;
                        // Cleared first so a refresh replaces the banner set instead of adding to
                        // it.
                        images.clear();
                        for (int i = 0; i < data.getList_img_home().size(); i++) {
                            images.add(data.getList_img_home().get(i).getImage_url());
                        }
                        // The banner is set up again on each load with the new URLs and turns
                        // pages every 5000 ms.
                        bBanner.setImageLoader(new GlideImageLoader());
                        bBanner.setImages(images);
                        bBanner.setDelayTime(5000);
                        bBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Banner position p maps to list_img_home index p; with three
                                // entries, tapping position 2 handles the third entry.
                                clickHandel(data.getList_img_home().get(position));
                            }
                        });
                        bBanner.start();

                        // Only the first two articles are shown. With one article only rivBanner1
                        // is set, and with none both slots are left as they were.
                        if (data.getList_article().size() >= 1) {
                            ImageLoader.showBig(getContext(), data.getList_article().get(0).getImage_url(), rivBanner1);
                            rivBanner1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickHandel(data.getList_article().get(0));
                                }
                            });
                        }
                        if (data.getList_article().size() >= 2) {
                            ImageLoader.showBig(getContext(), data.getList_article().get(1).getImage_url(), rivBanner2);
                            rivBanner2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickHandel(data.getList_article().get(1));
                                }
                            });
                        }

                        // No circle data hides both the title row and the image box; otherwise
                        // ninePic fills the grid.
                        if (data.getCircle() == null) {
                            llHot.setVisibility(View.GONE);
                            llHotBox.setVisibility(View.GONE);
                        } else {
                            llHot.setVisibility(View.VISIBLE);
                            llHotBox.setVisibility(View.VISIBLE);
                            ninePic(data.getCircle());
                        }

                        // Saves the first bottom entry's image URL under "TOP_AD", and with no
                        // bottom entries overwrites the key, so an earlier URL does not outlive
                        // the list that gave it.
                        if (data.getList_bottom().size() > 0) {
                            adBean = data.getList_bottom().get(0);
                            SPUtil.getInstance().putString(mActivity, "TOP_AD", adBean.getImage_url());
                        } else {
                            SPUtil.getInstance().putString(mActivity, "TOP_AD", "");
                        }

                        // Builds one page per tag only once per fragment instance; tags from later
                        // loads are not applied.
                        if (firstLoad) {
                            for (int i = 0; i < data.getList_tag().size(); i++) {
                                tabNames.add(data.getList_tag().get(i).getHottag());
                                HomeSubFragment fragment = new HomeSubFragment();
                                Bundle bundle = new Bundle();
                                // Each page gets its tag's id, title, showsize and showad as
                                // arguments.
                                bundle.putInt("id", data.getList_tag().get(i).getId());
                                bundle.putString("name", data.getList_tag().get(i).getHottag());
                                bundle.putInt("showsize", data.getList_tag().get(i).getShowsize());
                                bundle.putInt("showad", data.getList_tag().get(i).getShowad());
                                fragment.setArguments(bundle);
                                mFragments.add(fragment);
                            }

                            TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames, mFragments);
                            viewPager.setAdapter(adapter);
                            // ViewPager raises any limit below 1 to 1, so the pages next to the
                            // current one are still kept.
                            viewPager.setOffscreenPageLimit(0);
                            MagicIndicatorUtil.commonNavigator(getContext(), magicIndicator, viewPager, tabNames);
                            firstLoad = false;
                        }

                        // Refilled in place so the adapter keeps its reference to menuBeans.
                        menuBeans.clear();
                        menuBeans.addAll(data.getList_menu());
                        menuAdapter.notifyDataSetChanged();

                        //顶部游动广告赋值；
                        topRightList = data.getList_topright();
                        // With at least one entry the icon shows the first one; onResume may later
                        // swap it for a random one from the same list.
                        if (data.getList_topright().size() > 0) {
                            toprightBean = data.getList_topright().get(0);
                            ivMore.setVisibility(View.VISIBLE);
                            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
                        } else {
                            ivMore.setVisibility(View.GONE);
                        }
                        // Both lists are stored as JSON strings under "rightList" and "searchList"
                        // for other screens to read.
                        String rightList = GsonUtils.object2JsonStr(topRightList);
                        SPUtil.getInstance().putString(mActivity, "rightList", rightList);
                        String searchList = GsonUtils.object2JsonStr(data.getList_keysearch());
                        SPUtil.getInstance().putString(mActivity, "searchList", searchList);
                        //底部游动广告赋值；
                        bottomList = data.getList_bottom();
                        // Notice rows are built only when the list has entries; an empty list
                        // leaves earlier notices untouched.
                        if (data.getList_first().size() > 0) {
                            notices.clear();
                            notices.addAll(data.getList_first());
                            initNotice();
                        }
                    }
                });
    }

    /**
     * Asks for the next nine-image batch after the one on screen, using nineId, and stops the
     * refresh icon's spin once the batch is shown.
     */
    private void refreshData() {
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
                        // The spin stops 1000 ms after the new batch is drawn, which is one full
                        // turn of the animation.
                        ivRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the view may be unbound during that
                                // second.
                                if (ivRefresh != null) {
                                    ivRefresh.clearAnimation();
                                }
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Turns the circle's nine image URLs into nine Image entries that all share the poster's uid,
     * nick and head image, each using one URL as both full image and thumbnail. It records the
     * batch id, then fills and wires the grid.
     */
    private void ninePic(HomeBase.CircleBean bean) {
        // Saved first so the next CircleChange request continues from this batch.
        nineId = bean.getId();
        niceImages.clear();
        Image image = new Image();
        image.setImageurl(bean.getImg1());
        image.setThumbimage(bean.getImg1());
        image.setUid(bean.getUid());
        image.setNick(bean.getNick());
        image.setHeadimg(bean.getHeadimg());
        niceImages.add(image);
        Image image1 = new Image();
        image1.setImageurl(bean.getImg2());
        image1.setThumbimage(bean.getImg2());
        image1.setUid(bean.getUid());
        image1.setNick(bean.getNick());
        image1.setHeadimg(bean.getHeadimg());
        niceImages.add(image1);
        Image image2 = new Image();
        image2.setImageurl(bean.getImg3());
        image2.setThumbimage(bean.getImg3());
        image2.setUid(bean.getUid());
        image2.setNick(bean.getNick());
        image2.setHeadimg(bean.getHeadimg());
        niceImages.add(image2);
        Image image3 = new Image();
        image3.setImageurl(bean.getImg4());
        image3.setThumbimage(bean.getImg4());
        image3.setUid(bean.getUid());
        image3.setNick(bean.getNick());
        image3.setHeadimg(bean.getHeadimg());
        niceImages.add(image3);
        Image image4 = new Image();
        image4.setImageurl(bean.getImg5());
        image4.setThumbimage(bean.getImg5());
        image4.setUid(bean.getUid());
        image4.setNick(bean.getNick());
        image4.setHeadimg(bean.getHeadimg());
        niceImages.add(image4);
        Image image5 = new Image();
        image5.setImageurl(bean.getImg6());
        image5.setThumbimage(bean.getImg6());
        image5.setUid(bean.getUid());
        image5.setNick(bean.getNick());
        image5.setHeadimg(bean.getHeadimg());
        niceImages.add(image5);
        Image image6 = new Image();
        image6.setImageurl(bean.getImg7());
        image6.setThumbimage(bean.getImg7());
        image6.setUid(bean.getUid());
        image6.setNick(bean.getNick());
        image6.setHeadimg(bean.getHeadimg());
        niceImages.add(image6);
        Image image7 = new Image();
        image7.setImageurl(bean.getImg8());
        image7.setThumbimage(bean.getImg8());
        image7.setUid(bean.getUid());
        image7.setNick(bean.getNick());
        image7.setHeadimg(bean.getHeadimg());
        niceImages.add(image7);
        Image image8 = new Image();
        image8.setImageurl(bean.getImg9());
        image8.setThumbimage(bean.getImg9());
        image8.setUid(bean.getUid());
        image8.setNick(bean.getNick());
        image8.setHeadimg(bean.getHeadimg());
        niceImages.add(image8);

        // Loads each cell's image by its full URL. Long clicks return true, marking them as
        // handled.
        NineGridImageViewAdapter adapter = new NineGridImageViewAdapter<Image>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Image image) {
                ImageLoader.showBig(mActivity, image.getImageurl(), imageView);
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


        nglImages.setAdapter(adapter);
        // Publishes niceImages through BaseApp and opens the detail screen at the tapped index;
        // with nine images that index runs from 0 to 8.
        nglImages.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                BaseApp.getApplication().setImages(niceImages);
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", index);
                intent.putExtra("name","");
                mActivity.startActivity(intent);
            }
        });
        nglImages.setImagesData(niceImages, 7);
    }

    /**
     * Routes an entry by link type. Types 1 and 3 both open BrowserActivity with linkpara as the
     * URL and image_name as the title. Type 2 opens an album by numeric id, types 4 and 5 go to
     * menuHandel, and type 6 opens a WeChat mini program. Any other type does nothing.
     */
    private void clickHandel(HomeBase.ListImgHomeBean bean) {
        switch (bean.getLinktype()) {
            case 1:
                Intent intent1 = new Intent(getContext(), BrowserActivity.class);
                intent1.putExtra("url", bean.getLinkpara());
                intent1.putExtra("title", bean.getImage_name());
                startActivity(intent1);
                break;
            case 2:
                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                // linkpara must hold a decimal integer here; Integer.valueOf throws
                // NumberFormatException otherwise.
                intent.putExtra("id", Integer.valueOf(bean.getLinkpara()));
                startActivity(intent);
                break;
            case 3:
                Intent intent2 = new Intent(getContext(), BrowserActivity.class);
                intent2.putExtra("url", bean.getLinkpara());
                intent2.putExtra("title", bean.getImage_name());
                startActivity(intent2);
                break;
            case 4:
            case 5:
                menuHandel(bean);
                break;
            case 6:
                // Uses the WeChat Open SDK to open the mini program named by
                // Constant.WEIXIN_ORIGINAL_ID at a fixed page path, in its release build.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;
                req.path = "pages/custom/custom";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
        }
    }

    /**
     * Maps a linkpara key to a screen and its extras. "dynamic" posts a tab switch instead of
     * starting an activity, and an unmatched key leaves the intent without a component.
     */
    private void menuHandel(HomeBase.ListImgHomeBean bean) {
        Intent intent = new Intent();
        switch (bean.getLinkpara()) {
            // Both keys open the same wallpaper list with type "paper".
            case "mainpaper":
            case "theme":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                break;
            case "love":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "情侣");
                intent.putExtra("type", "love");
                break;
            case "chatbg":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
            case "face":
                intent.setClass(mActivity, ImageTabActivity.class);
                // Fixed extras: id 791, a title, and position 0 for the first tab.
                intent.putExtra("id", 791);
                intent.putExtra("name", "表情");
                intent.putExtra("position", 0);
                break;
            case "album":
                intent.setClass(mActivity, AlbumActivity.class);
                break;
            // No class is set here, so the check below skips startActivity and only the event
            // takes effect.
            case "dynamic":
                // The 动态 content is the main screen's second tab.
                EventBus.getDefault().post(new SelectTabEvent(1));
                break;
        }
        // Unknown keys name no screen.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * Releases the bindings and the EventBus registration made in onCreateView, in that order of
     * teardown, once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles taps on the five ids bound here: share posts a ShareEvent, search and "more" open
     * their screens, the top-right icon follows toprightBean, and refresh spins the icon and
     * reloads the batch.
     */
    @OnClick({R.id.iv_share, R.id.ll_search, R.id.ll_more, R.id.iv_more, R.id.ll_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_icon:
                clickHandel(adBean);
                break;
            case R.id.iv_more:
                // Nothing to open until a home load has given an entry.
                if (toprightBean != null) {
                    clickHandel(toprightBean);
                }
                break;
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.ll_refresh:
                // The spin starts before the request so it is already turning while the request is
                // in flight.
                if (rotate != null) {
                    ivRefresh.startAnimation(rotate);
                } else {
                    ivRefresh.setAnimation(rotate);
                    ivRefresh.startAnimation(rotate);
                }
                refreshData();
                break;
            case R.id.iv_to_top:
                EventBus.getDefault().post(new ToTopEvent());
                break;
            case R.id.iv_share:
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.ll_more:
                startActivity(new Intent(mActivity, AlbumActivity.class));
                break;
        }
    }

    /**
     * On each return to the screen, re-picks the top-right and bottom entries once a home load has
     * filled topRightList. Before the first load the list is empty and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topRightList.size() > 0) {
            handelRightItem();
        }
    }

    /**
     * Picks one entry at random from each non-empty list and shows the chosen top-right image.
     * nextInt(size) returns 0 to size-1; with three entries the pick is index 0, 1 or 2.
     */
    private void handelRightItem() {
        Random random = new Random();
        if (topRightList.size() > 0) {
            int i = random.nextInt(topRightList.size());
            toprightBean = topRightList.get(i);
            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
        }
        if (bottomList.size() > 0) {
            int i = random.nextInt(bottomList.size());
            adBean = bottomList.get(i);
        }
    }

    /**
     * Notice entries from list_first; replaced on each load that brings at least one.
     */
    List<HomeBase.ListImgHomeBean> notices = new ArrayList<>();

    /**
     * Notice row views built by initNotice; each call appends to this list.
     */
    List<View> views = new ArrayList<>();

    /**
     * Inflates one row per notice and sets its text to the entry's image_name.
     */
    private void initNotice() {
        for (int i = 0; i < notices.size(); i++) {
            // With no parent given, the row gets no layout parameters from a parent at inflate
            // time.
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_view, null);
            TextView title = inflate.findViewById(R.id.text);
            title.setText(notices.get(i).getImage_name());
            views.add(inflate);
        }
    }

    /**
     * Expands the app bar fully when a ToTopEvent arrives, by setting the behavior's offset back
     * to 0. Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent event) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // Offset 0 means the bar is fully shown; a collapsed bar has a negative offset, so
            // only a non-zero value is reset.
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Handles the event by routing the current bottom entry through menuHandel, that is, by its
     * linkpara key and not by link type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopAdClick(ToTopAdClickEvent event) {
        menuHandel(adBean);
    }
}
