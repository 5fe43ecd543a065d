/*
 * Shows one album: its cover, title, author, description and collection state, a three-column grid
 * of its images fetched 20 at a time, and its comments. onCreate binds the views, registers with
 * EventBus, wires both lists to shared backing lists and calls getArticle. Each pull-up raises
 * page and calls getArticle again, which appends images. Once the server reports no further image
 * page, getComment fetches comments, paged by the last comment id kept in minid. A
 * RefreshCommentEvent clears and reloads the comments, and onDestroy unregisters from EventBus.
 */
package cn.garlelix.wallpp.module.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.RefreshCommentEvent;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.album.adapter.AlbumImageAdapter;
import cn.garlelix.wallpp.module.album.adapter.CommentAdapter;
import cn.garlelix.wallpp.module.album.bean.AlbumDetail;
import cn.garlelix.wallpp.module.album.bean.Comment;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mActivity, getUid and checkLogin come from BaseActivity; every handler here that calls
 * checkLogin stops when it returns true.
 */
public class AlbumDetailActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    /**
     * The last article response, null until the first getArticle succeeds, which is why the love
     * and share taps test it; love and refreshComment edit its iscollection and commentnum in
     * place.
     */
    private AlbumDetail choiceDetail;
    private AlbumImageAdapter adapter;
    private CommentAdapter commentAdapter;
    private EndlessRecyclerOnScrollListener listener;
    //上拉加载，一次20组图，page自增
    private int page = 0;
    /**
     * Sent as pagesize; in the three-column grid a first page of 20 fills 6 full rows and a
     * seventh holding 2.
     */
    private int size = 20;
    /**
     * Commentid of the last comment received, sent so the next comment request continues after it;
     * 0 asks for the start, and refreshComment sets it back to 0.
     */
    private int minid = 0;
    //图片集合
    private List<Image> images = new ArrayList<>();
    /**
     * Backing list of commentAdapter; only appended to, except in refreshComment, which clears it
     * before reloading.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Article id from the launching intent, 0 if absent; sent as articleid in both fetches and as
     * paraid when collecting.
     */
    private int id;
    private BaseBottomDialog mShareDialog;
    /**
     * A single ShareParams reused by every share; share() rewrites its type and image each time
     * the dialog opens.
     */
    private Platform.ShareParams sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without this registration refreshComment never
        // receives events.
        EventBus.getDefault().register(this);
        tvPageName.setText("专辑");
        id = getIntent().getIntExtra("id", 0);
        LogUtils.e(id);
        //分享参数
        sp = new Platform.ShareParams();
        //图片列表展示
        adapter = new AlbumImageAdapter(mActivity, images);
        // Returning false stops the grid from scrolling vertically by itself, so it only lays out
        // its rows.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole loaded list goes through the application object, and the intent
                // carries only the index into it.
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("name", "");
                startActivity(intent);
            }
        });
        //评论列表展示
        commentAdapter = new CommentAdapter(mActivity, comments);
        // Like the image grid, the comment list is kept from scrolling vertically by itself.
        rvComments.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvComments.setAdapter(commentAdapter);
        // The first request goes out with page 0; later image requests come only from the
        // load-more listener.
        getArticle();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the new value is sent as pageindex, e.g. the second
                // pull-up sends 2; onError lowers it again.
                page++;
                getArticle();
            }
        });
    }

    //获取文章内容（图集）
    private void getArticle() {
        // Every successful page refreshes the header views from that response and appends its
        // images, so the header shows the latest page while the grid accumulates.
        OkGo.<BaseResponse<AlbumDetail>>get(Constant.BASE_URL)
                .params("type", "ArticleContent")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("articleid", id)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<AlbumDetail>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AlbumDetail>> response) {
                        // Guards against the bound views having been cleared before the response
                        // arrives.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        choiceDetail = response.body().data;

                        ImageLoader.showBig(mActivity, choiceDetail.getArticle().getImage(), ivImage);
                        tvTitle.setText(choiceDetail.getArticle().getStitle());
                        tvAuthor.setText(choiceDetail.getArticle().getNick());
                        tvDesc.setText(choiceDetail.getArticle().getSmark());
                        // Appended rather than replaced, because each response carries only one
                        // page of images.
                        images.addAll(choiceDetail.getPaperinfo().getDataList());
                        adapter.notifyDataSetChanged();
                        if (choiceDetail.getArticle().getIscollection() == 1) {
                            ivLove.setImageResource(R.mipmap.ic_love_selected);
                        } else {
                            ivLove.setImageResource(R.mipmap.ic_love_normal);
                        }
                        // Appending "" turns the number into text, so setText does not treat the
                        // int as a resource id.
                        tvCommentCount.setText(response.body().data.getArticle().getCommentnum() + "");
                        // With no next image page, comments are fetched and pull-up is switched
                        // off; getComment's success turns it back on if more comments exist.
                        if (!choiceDetail.getPaperinfo().isHasNext()) {
                            getComment();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<AlbumDetail>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        // The next pull-up asks for the failed page again.
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Fetches one batch of the article's comments that follow minid and appends it to the shared
     * list.
     */
    private void getComment() {
        OkGo.<BaseResponse<CommonData<Comment>>>get(Constant.BASE_URL)
                .params("type", "CommentList")
                .params("minid", minid)
                .params("uid", getUid())
                .params("articleid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Comment>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Comment>>> response) {
                        comments.addAll(response.body().data.getDataList());
                        commentAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                        // An empty batch leaves minid unchanged; otherwise it becomes the last
                        // comment's id, e.g. a batch ending with id 42 makes the next request send
                        // minid 42.
                        if (response.body().data.getDataList().size() > 0)
                            minid = response.body().data.getDataList().get(response.body().data.getDataList().size() - 1).getCommentid();
                        // Pull-up stays available only while the response reports more comments.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Comment>>> response) {
                        super.onError(response);
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //收藏
    private void love() {
        // Sends AddFavorite with stype 1 for this article and reads the reply as plain text; an
        // empty body changes nothing.
        OkGo.<String>get(Constant.BASE_URL)
                .params("type", "AddFavorite")
                .params("stype", 1)
                .params("uid", getUid())
                .params("paraid", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().length() > 0) {
                            BaseResponse baseResponse = GsonUtils.convertEntity(response.body(), BaseResponse.class);
                            // Code 1 marks the cached article as collected, so later taps on the
                            // heart return early; any other code shows the unselected icon and
                            // leaves the cached flag alone.
                            if (baseResponse.code == 1) {
                                choiceDetail.getArticle().setIscollection(1);
                                ivLove.setImageResource(R.mipmap.ic_love_selected);
                                ToastUtil.show(mActivity, "收藏成功");
                            } else {
                                ivLove.setImageResource(R.mipmap.ic_love_normal);
                                ToastUtil.show(mActivity, "取消收藏成功");
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_to_comment, R.id.iv_love, R.id.ll_comment_count, R.id.ll_home, R.id.ll_subscribe, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_home:
                // The tab event is posted before IndexActivity starts, so a subscriber already
                // listening can switch to tab 0.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.iv_love:
                if (checkLogin()) {
                    return;
                }
                // An article not loaded yet, or already marked as collected, ignores the tap, so
                // this screen only ever adds a favourite.
                if (choiceDetail == null || choiceDetail.getArticle().getIscollection() == 1) {
                    return;
                }
                love();
                break;
            case R.id.ll_comment_count:
            // Both the count area and the comment prompt lead to the same screen.
            case R.id.tv_to_comment: {
                toComment();
                break;
            }
            case R.id.ll_share:
                // There is no cover to share until the article has loaded.
                if (choiceDetail != null) {
                    share();
                }
                break;
        }
    }

    /**
     * Opens the comment screen for this article, after the same login test the heart uses.
     */
    private void toComment() {
        if (checkLogin()) {
            return;
        }
        Intent intent = new Intent(mActivity, AddCommentActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Shares only the cover image. Each platform row hands the same sp to that platform with
     * platformActionListener and closes the dialog, and cancel just closes it.
     */
    private void share() {
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(choiceDetail.getArticle().getImage());
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                wechat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechatFriend.setPlatformActionListener(platformActionListener);
                                wechatFriend.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                qq.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                qzone.setPlatformActionListener(platformActionListener);
                                qzone.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShareDialog.dismiss();
                            }
                        });
                    }
                }).setLayoutRes(R.layout.dialog_share)//设置dialog布局
                .setDimAmount(0.1f)             //设置昏暗度
                .setCancelOutside(false)           //点击外部不dismiss
                .setTag("BottomDialog")     //设置tag
                .show();
    }

    /**
     * Shared by all four platforms; success is the only outcome that gives feedback, a snackbar
     * anchored on llTools.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.snackbar(llTools, "分享成功，么么哒~");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(final RefreshCommentEvent event) {
        // Clearing the list and zeroing minid restart comment paging from the first batch, so the
        // reload does not append copies of comments already shown.
        comments.clear();
        minid = 0;
        // choiceDetail is not reloaded, so the cached count is raised by one for the new comment:
        // a cached 5 displays as 6, and a second comment as 7.
        choiceDetail.getArticle().setCommentnum(choiceDetail.getArticle().getCommentnum() + 1);
        tvCommentCount.setText(choiceDetail.getArticle().getCommentnum() + "");
        getComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no event reaches this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
