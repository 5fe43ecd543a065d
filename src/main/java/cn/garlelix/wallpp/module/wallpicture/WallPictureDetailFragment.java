/*
 * Shows one wallpaper at full screen height with its uploader, its comma-separated tags as
 * coloured chips, and a three-column grid of related wallpapers fetched page by page. onCreate
 * reads the Image from the arguments bundle, and onCreateView uses it to fill every bound view, so
 * the fragment must be built through newInstance. Each load-more calls getData, which requests the
 * current page using the wallpaper's tag as label and appends the results to both images and the
 * adapter. cancelWork resets that paging state. Clicks leave the fragment as EventBus events or
 * activity intents.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.CloseWallpaperDetailEvent;
import cn.garlelix.wallpp.event.ImageClickEvent;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.user.UserActivity;
import cn.garlelix.wallpp.util.GlideApp;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WallPictureDetailFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tl_items)
    AutoFlowLayout tlItems;
    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.rl_image_box)
    RelativeLayout rlImageBox;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    /**
     * Set only from the arguments in onCreate, and read by onCreateView, getData and the profile
     * click without a null check.
     */
    private Image wallpaper;
    private BaseQuickAdapter<Image, BaseViewHolder> adapter;
    private GridLayoutManager gridLayoutManager;
    private List<String> tags = new ArrayList<>();
    /**
     * Related images fetched so far, kept in the same order as the adapter's data so a grid
     * position also indexes this list; it outlives the view, so a recreated view can show it
     * again.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Zero-based page index sent as pageindex; it advances only once firstLoad is false.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * True until the first successful response, so the first load requests page 0 and later loads
     * request 1, 2 and so on.
     */
    private boolean firstLoad = true;

    public static WallPictureDetailFragment newInstance(Image wallpaper) {
        WallPictureDetailFragment fragment = new WallPictureDetailFragment();
        Bundle args = new Bundle();
        // Stored under the key "wallpicture", which onCreate reads back with getSerializable.
        args.putSerializable("wallpicture", wallpaper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wallpaper = (Image) getArguments().getSerializable("wallpicture");
            LogUtils.e(wallpaper);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallpicture_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The application context's WindowManager supplies the default display, whose size sets
        // the image box height.
        Display display = ((WindowManager) getActivity().getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From KitKat on, getRealSize reports the full display without subtracting system
        // decorations; older versions fall back to getSize, which does subtract them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        int screenHeight = point.y;

        // On a 1080x1920 screen the box becomes 1920 px tall, so the tags, uploader and grid start
        // below the first screen.
        ViewGroup.LayoutParams layoutParams = rlImageBox.getLayoutParams();
        layoutParams.height = screenHeight;
        rlImageBox.setLayoutParams(layoutParams);

        // The loaded drawable cross-fades over 300 ms from the gray placeholder.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        GlideApp.with(mActivity).load(wallpaper.getImageurl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // 加载失败
                return false;
            }

            // Returning false lets Glide still put the drawable into ivImage. The avi check covers
            // a load that finishes after unbind has set the view fields to null.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // 加载成功
                if (avi != null)
                    avi.hide();
                return false;
            }
        }).apply(new RequestOptions().placeholder(R.mipmap.img_gray)).transition(DrawableTransitionOptions.with(factory)).into(ivImage);

        // Without a nickname the uploader row is hidden and load-more is switched off, so no
        // related images are ever requested.
        if (wallpaper.getNick() != null) {
            ImageLoader.show(mActivity, wallpaper.getHeadimg(), civHeadImg);
            tvNickname.setText(wallpaper.getNick());
        } else {
            llInfo.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        }

        // The fragment does not handle the click itself; it posts an ImageClickEvent to the
        // default bus for any subscriber.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImageClickEvent());
            }
        });

        // "a,b" gives two tags, and so does "a,b,", because Java's split drops trailing empty
        // pieces. A null or empty tag leaves the flow layout empty. A recreated view starts
        // the list again.
        tags.clear();
        if (wallpaper.getTag() != null && !wallpaper.getTag().equals("")) {
            try {
                String[] split = wallpaper.getTag().split(",");

                for (int i = 0; i < split.length; i++) {
                    tags.add(split[i]);
                }
            }catch (Exception e){

            }

        }

        tlItems.setHorizontalSpace(20);
        tlItems.setVerticalSpace(10);
        tlItems.clearViews();
        FlowAdapter flowAdapter = new FlowAdapter(tags) {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tag, null);
                TextView tvName = view.findViewById(R.id.tv_name);

                // Positions 1 to 5 and 6 to 10 cycle through gold, green, red, deep blue and
                // purple, so position 7 is green. Position 0 and positions above 10 keep the
                // item_tag layout's own style.
                switch (position) {
                    case 1:
                    case 6:
                        tvName.setBackgroundResource(R.drawable.bg_model_tag_gold);
                        tvName.setTextColor(getResources().getColor(R.color.gold));
                        break;
                    case 2:
                    case 7:
                        tvName.setBackgroundResource(R.drawable.bg_model_tag_green);
                        tvName.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3:
                    case 8:
                        tvName.setBackgroundResource(R.drawable.bg_model_tag_red);
                        tvName.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 4:
                    case 9:
                        tvName.setBackgroundResource(R.drawable.bg_model_tag_deep_blue);
                        tvName.setTextColor(getResources().getColor(R.color.deep_blue));
                        break;
                    case 5:
                    case 10:
                        tvName.setBackgroundResource(R.drawable.bg_model_tag_purple);
                        tvName.setTextColor(getResources().getColor(R.color.purple));
                        break;

                }
                tvName.setText(tags.get(position));
                return view;
            }
        };

        tlItems.setAdapter(flowAdapter);
        // Opens TagImageActivity with the tapped chip's text as the "tag" extra.
        tlItems.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(mActivity, TagImageActivity.class);
                intent.putExtra("tag", tags.get(position));
                startActivity(new Intent(intent));
            }
        });

        // Grid cells show only the thumbnail image of each related item.
        adapter = new BaseQuickAdapter<Image, BaseViewHolder>(R.layout.item_home_sub) {
            @Override
            protected void convert(BaseViewHolder helper, Image item) {
                ImageLoader.show(mContext, item.getThumbimage(), (ImageView) helper.getView(R.id.riv_image));
            }
        };
        // A recreated view shows the related pages already loaded, so grid positions keep
        // matching images and the next page follows on.
        adapter.replaceData(images);

        // The grid never scrolls vertically by itself, so scrolling is left to the layout around
        // it.
        gridLayoutManager = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        // Hands the whole images list to the application, opens a new detail activity at the
        // tapped position, then posts CloseWallpaperDetailEvent. The position is valid in images
        // because getData appends the same data to the list and the adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
                EventBus.getDefault().post(new CloseWallpaperDetailEvent());
            }
        });
        // The first trigger fetches page 0 without incrementing; each later trigger increments
        // first, giving page 1, 2 and so on.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!firstLoad)
                    page++;
                getData();
            }
        });
        return view;
    }

    private void getData() {

        // Asks BASE_URL for WallpaperRelate items, 30 per page, labelled with this wallpaper's raw
        // tag string.
        OkGo.<BaseResponse<List<Image>>>get(Constant.BASE_URL).params("type", "WallpaperRelate")
                .params("pageindex", page)
                .params("pagesize", pageSize)
                .params("label", wallpaper.getTag())
                .execute(new JsonCallback<BaseResponse<List<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Image>>> response) {
                        // Cleared before the null check, so a response that arrives after the view
                        // is gone still makes the next load advance the page, even though its
                        // items are dropped.
                        firstLoad = false;
                        // refreshLayout is null once unbind has run; the response is then ignored
                        // and neither images nor the adapter change.
                        if (refreshLayout == null)
                            return;

                        refreshLayout.finishLoadMore();
                        images.addAll(response.body().data);
                        adapter.addData(response.body().data);
                        // A short page marks the end: 12 items stop further loading, while exactly
                        // 30 leave it on, so the next request may return none.
                        if (response.body().data.size() < pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Image>>> response) {
                        super.onError(response);
                        LogUtils.e(response.getException().getMessage());
                        if (refreshLayout == null)
                            return;
                        // A failed request stops the footer spinner and disables load-more, so
                        // paging ends for this view.
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                });

    }

    /**
     * Clears the shown drawable and drops the image view reference, then resets paging so the next
     * load starts again at page 0 with an empty grid. adapter must exist, so this needs
     * onCreateView to have run.
     */
    public void cancelWork() {
        ivImage.setImageDrawable(null);
        ivImage = null;
        page = 0;
        images.clear();
        adapter.replaceData(images);
        firstLoad = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both the avatar and the nickname open UserActivity with the uploader's uid as the "userId"
     * extra.
     */
    @OnClick({R.id.civ_head_img, R.id.tv_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head_img:
            case R.id.tv_nickname:
                Intent intent = new Intent(mActivity, UserActivity.class);
                intent.putExtra("userId", wallpaper.getUid());
                startActivity(intent);
                break;
        }
    }
}
