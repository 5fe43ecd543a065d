/*
 * Runs the keyword search screen. Hot keywords from the app config and up to four saved recent
 * keywords are shown in grids. Picking one, pressing the keyboard search action or tapping the
 * search button sends a paged request whose images fill a three-column result grid. Results
 * collect in searches, and setData rebuilds multiples from them, adding full-width native ad slots
 * when the config turns ads on; setSpanSize must agree with where those slots land. page, sort and
 * the text in etKeyword are shared by every fetch, so new queries, sort changes and refreshes
 * reset page to 0 and clear searches, while scrolling to the end advances page.
 */
package cn.garlelix.wallpp.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.KeyWordAdapter;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.head.HeadActivity;
import cn.garlelix.wallpp.module.home.bean.HomeBase;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.image.bean.Multiple;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.search.adapter.SearchAdAdapter;
import cn.garlelix.wallpp.module.search.adapter.SearchAdapter;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Keyword panel holding the hot and recent grids; it is swapped with rlList, the result panel,
     * whenever a search starts or the field is cleared.
     */
    @BindView(R.id.ll_keyword)
    LinearLayout llKeyword;
    @BindView(R.id.ll_new_keyword)
    LinearLayout llNewKeyword;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.rv_list3)
    RecyclerView rvList3;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    /**
     * Hot keywords split from the config's comma-separated hotkey string; the list stays empty
     * when there is no config.
     */
    private List<String> keyWords = new ArrayList<>();
    /**
     * Backing list of recentAdapter, so once the adapter exists it must be changed in place rather
     * than reassigned.
     */
    private List<String> recentKeyWords = new ArrayList<>();
    private KeyWordAdapter adapter;
    private KeyWordAdapter recentAdapter;
    private SearchAdapter searchAdapter;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rv_new_list)
    RecyclerView rvNewList;
    /**
     * Rows of the result grid: one picture entry for each element of searches, carrying its index
     * there, plus ad entries after pictures 15, 30, 60, 90 and so on when showAd is set.
     */
    private List<Multiple> multiples = new ArrayList<>();
    /**
     * All images fetched for the current query, page after page; handed to the app before the
     * detail screen opens.
     */
    private List<Image> searches = new ArrayList<>();
    /**
     * Entries of the bottom list, restored from preferences in onCreate and opened through
     * clickHandel.
     */
    private List<HomeBase.ListImgHomeBean> searchList = new ArrayList<>();
    private EndlessRecyclerOnScrollListener listener;
    /**
     * 0-based page index sent as pageindex; advanced by the scroll listener and reset to 0 for
     * each fresh query, refresh or sort change.
     */
    private int page = 0;
    /**
     * Page size sent with every request.
     */
    private int size = 30;
    private SearchAdAdapter searchAdAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Sort code sent with each request: 1, 2 or 3, set by the newest, hot and all options of the
     * order dialog and shown by setStatus.
     */
    private int sort = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Kept in a field so the option listeners built inside the dialog can dismiss it.
     */
    private BaseBottomDialog mOrderDialog;
    private BaseBottomDialog mShareDialog;
    /**
     * Share parameters built once by initShare; null without a config, in which case the share
     * button does nothing.
     */
    private Platform.ShareParams sp;
    TextView tvNewest;
    TextView tvHot;
    TextView tvAll;
    private boolean firstLoad = true;
    /**
     * Set once in onCreate from the config; decides both the ad slots in setData and the
     * full-width spans in setSpanSize.
     */
    private boolean showAd = false;
    private NativeExpressAD mADManager;
    /**
     * Ad views collected from every loadAd batch; setData hands them out in order, so slot k takes
     * entry k.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Wraps the result grid so it can switch between error, empty and content views; getData
        // makes the later switches.
        loadingLayout = LoadingLayout.wrap(rvList2);
        // Being offline at start shows the error view at once.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hot keywords come only from the config; a null config or inner config leaves the hot
        // grid empty.
        Config config = BaseApp.getApplication().getConfig();
        if (config != null) {
            if (config.getConfig() != null) {
                keyWords = Arrays.asList(config.getConfig().getHotkey().split(","));
            }
        }

        adapter = new KeyWordAdapter(this, keyWords);
        // Four columns with vertical scrolling turned off, so the keyword grid lays out all its
        // rows inside the page.
        rvList.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(adapter);
        // History is read before recentAdapter is made; an empty stored string means no history,
        // and the history row stays hidden.
        String keyWordStr = SPUtil.getInstance().getString(mActivity, "keyWords");
        if (!keyWordStr.equals("")) {
            try {
                // recentKeyWords is replaced here, before recentAdapter is created below, so the
                // adapter is bound to the parsed list. If parsing throws, the empty list stays and
                // the history row stays hidden.
                recentKeyWords = GsonUtils.convertEntities(keyWordStr, String.class);
                llNewKeyword.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        recentAdapter = new KeyWordAdapter(this, recentKeyWords);
        rvNewList.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvNewList.setAdapter(recentAdapter);

        // Picking a hot keyword puts it in the field with the cursor at the end, fetches results,
        // switches to the result panel and records the word as recent.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                etKeyword.setText(keyWords.get(position));
                etKeyword.setSelection(keyWords.get(position).length());
                getData(keyWords.get(position));
                llKeyword.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                setLatelySearch(keyWords.get(position));
            }
        });

        // The same steps as for a hot keyword, using the picked recent entry.
        recentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                etKeyword.setText(recentKeyWords.get(position));
                etKeyword.setSelection(recentKeyWords.get(position).length());
                getData(recentKeyWords.get(position));
                llKeyword.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                setLatelySearch(recentKeyWords.get(position));
            }
        });
        searchAdapter = new SearchAdapter(this, multiples);
        // Three columns; the span lookup lets ad rows take all three.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        rvList2.setLayoutManager(gridLayoutManager);
        rvList2.setAdapter(searchAdapter);
        // The whole searches list goes to the app, and the detail screen gets the row's index into
        // searches rather than its adapter position, since ad rows shift adapter positions after
        // the first slot.
        searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BaseApp.getApplication().setImages(searches);
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", multiples.get(position).getPosition());
                intent.putExtra("name", "");
                mActivity.startActivity(intent);
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etKeyword.getText().toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });
        // The bottom list is read from preferences under searchList and shown in a non-scrolling
        // vertical list.
        searchList = GsonUtils.convertEntities(SPUtil.getInstance().getString(mActivity, "searchList"), HomeBase.ListImgHomeBean.class);
        searchAdAdapter = new SearchAdAdapter(mActivity, searchList);
        rvList3.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList3.setAdapter(searchAdAdapter);
        searchAdAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickHandel(searchList.get(position));
            }
        });
        // Pull-to-refresh runs the current field text again from page 0 with an empty result list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                searches.clear();
                getData(etKeyword.getText().toString());
            }
        });
        listener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Asks for the page after the current one (the listener's own count is not reset
                // by a new search). On every third page (3, 6…), when ads are on, another batch of
                // ads is requested so later slots can be filled.
                page++;
                if (showAd && (page % 3 == 0)) {
                    loadAd();
                }
                getData(etKeyword.getText().toString());
            }
        };
        rvList2.addOnScrollListener(listener);
        initShare();
        // The keyboard's search action takes the same path as the search button; other actions
        // return false and are left to default handling.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
        // Ads are shown only when the config's ad_search value is above 1. This decides the span
        // rule and the slots in setData. Without a config there are none.
        if (config != null && config.getConfig() != null && config.getConfig().getAd_search() > 1) {
            showAd = true;
        }
        // The first ad batch is asked for at once; because setData rebuilds every slot from
        // adViewList on each page, ads that arrive later are picked up on the next rebuild.
        if (showAd) {
            loadAd();
        }
    }

    /**
     * Returns 3, a full row, for ad rows and 1 otherwise. With ads on, setData puts ad rows at
     * adapter positions 15, 31, 62, 93 and so on. The first ad follows 15 pictures, the second
     * follows 15 more plus the first ad, and later ones come every 30 pictures plus one ad, hence
     * a step of 31. Example: position 62 gives 63 − 32 = 31, and 31 % 31 = 0, so the span is 3.
     * Without ads every row spans 1.
     */
    private int setSpanSize(int position) {
        if (showAd) {
            if ((position + 1 == 16) || (position + 1 == 32) || (position + 1 > 32 && (position + 1 - 32) % 31 == 0)) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }


    /**
     * Rebuilds multiples from scratch out of searches each time a page arrives or the list is
     * cleared, then refreshes the whole adapter.
     */
    private void setData() {
        multiples.clear();
        // adIndex counts ad slots and restarts at 0 on each rebuild, so slot k always takes
        // adViewList entry k.
        int adIndex = 0;
        for (int i = 0; i < searches.size(); i++) {
            // An ad row follows picture numbers 15 and 30, then every 30th picture (60, 90…).
            // Example: i = 59 gives i + 1 = 60, 60 − 30 = 30, and 30 % 30 = 0, so picture 59 is
            // followed by an ad.
            if ((i + 1 == 15) || (i + 1 == 30) || (i + 1 > 30 && (i + 1 - 30) % 30 == 0)) {
                // The picture is added before the ad, so the ad sits right after it.
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, searches.get(i), i));
                if (showAd) {
                    try {
                        // When adViewList has fewer than adIndex + 1 views, get throws and the
                        // catch adds a view-less ad slot and requests more ads. The slot is still
                        // added, so the span rule stays aligned.
                        multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adIndex), i));
                        adIndex++;
                    } catch (Exception e) {
                        multiples.add(new Multiple(Multiple.TYPE_AD, null, i));
                        loadAd();
                    }
                }
            } else {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, searches.get(i), i));
            }
        }

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a screen chosen by the entry's linktype: 1 and 3 open the browser with linkpara as the
     * address and image_name as the title, 2 opens the album whose id is image_pos, and 5 passes
     * linkpara to menuHandel. Any other linktype does nothing.
     */
    private void clickHandel(final HomeBase.ListImgHomeBean listImgHomeBean) {
        //linktype-跳转类型:1 网页 2 组图 3 文字或者图文 5菜单
        switch (listImgHomeBean.getLinktype()) {
            case 1:
            case 3:
                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("url", listImgHomeBean.getLinkpara());
                intent.putExtra("title", listImgHomeBean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(mActivity, AlbumDetailActivity.class);
                // A non-numeric image_pos leaves albumId null, and the album screen is still
                // opened with that null id.
                Integer albumId = null;
                try {
                    albumId = Integer.valueOf(listImgHomeBean.getImage_pos());
                } catch (NumberFormatException e) {
                }
                intent.putExtra("id", albumId);
                startActivity(intent);
                break;
            case 5:
                menuHandel(listImgHomeBean.getLinkpara());
                break;

        }
    }

    /**
     * Maps a menu key to a screen: mainpaper and chatbg both open WallPictureActivity with a
     * display name and a type, while headlist and dayhot open their own screens without extras.
     */
    private void menuHandel(String key) {
        Intent intent = new Intent();
        switch (key) {
            case "mainpaper":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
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
        }
        // Unknown keys name no screen.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * Fetches one page for the keyword using the current page (0-based), size and sort. Results are
     * appended to searches, so callers starting a fresh query must reset page to 0 and clear
     * searches first.
     */
    private void getData(String keyword) {
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "KeySearch")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("key", keyword)
                .params("uid", getUid())
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // Either pull-to-refresh or load-more may have started this request, so
                        // both indicators are stopped; load-more stays enabled only while the
                        // server reports hasNext.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // An empty first page shows the empty view, an empty later page leaves the
                        // screen as it is, and any page with rows shows the content.
                        if ((page == 0) && (response.body().data.getDataList().size() == 0)) {
                            loadingLayout.showEmpty();
                        }
                        if (response.body().data.getDataList().size() > 0) {
                            loadingLayout.showContent();
                        }
                        // New rows are appended to searches and the whole grid, ad slots included,
                        // is rebuilt.
                        searches.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // Only a failed first page swaps in the empty view; a failed later page
                        // keeps earlier pages on screen.
                        if (page == 0) {
                            loadingLayout.showEmpty();
                        }
                    }
                });

    }

    /**
     * Starts a fresh query from the field: resets paging and results, switches to the result
     * panel, then records the keyword and fetches page 0. An empty field stops after a prompt and
     * after clearing the bottom list, with the result panel already switched in.
     */
    private void toSearch() {
        page = 0;
        llKeyword.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        searches.clear();
        String keyword = etKeyword.getText().toString();
        if (keyword.equals("")) {
            ToastUtil.snackbar(rvList, "请输入关键词");
            searchList.clear();
            searchAdAdapter.notifyDataSetChanged();
            return;
        }
        setLatelySearch(keyword);
        getData(keyword);

    }

    @OnClick({R.id.iv_clean, R.id.iv_delete, R.id.ll_home, R.id.ll_order, R.id.iv_back, R.id.tv_search,
            R.id.ll_share
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_order:
                // The order dialog is built on each tap. Its option views are looked up first so
                // setStatus can mark the current sort, and each option sets sort, resets page and
                // clears results before fetching the same text again.
                mOrderDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setCancelOutside(true)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                tvNewest = v.findViewById(R.id.tv_newest);
                                tvHot = v.findViewById(R.id.tv_hot);
                                tvAll = v.findViewById(R.id.tv_all);
                                setStatus();
                                v.findViewById(R.id.tv_newest).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 1;
                                        searches.clear();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                v.findViewById(R.id.tv_hot).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 2;
                                        searches.clear();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 3;
                                        searches.clear();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                v.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setDimAmount(0.1f)
                        .setCancelOutside(true)
                        .setTag("SetupDialog")
                        .show();
                break;
            case R.id.ll_share:
                // Without a config initShare left nothing to share.
                if (sp == null) {
                    break;
                }
                // All four share targets use the same sp and the same listener, and the dialog is
                // dismissed right after each share call.
                mShareDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                        platform.setPlatformActionListener(platformActionListener);
                                        platform.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                        platform.setPlatformActionListener(platformActionListener);
                                        platform.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });

                                v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                        platform.setPlatformActionListener(platformActionListener);
                                        platform.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Platform platform = ShareSDK.getPlatform(QZone.NAME);
                                        platform.setPlatformActionListener(platformActionListener);
                                        platform.share(sp);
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
                        })
                        .setLayoutRes(R.layout.dialog_share)
                        .setDimAmount(0.1f)
                        .setCancelOutside(false)
                        .setTag("BottomDialog")
                        .show();
                break;
            // Clearing goes back to the keyword panel and runs setData on the emptied searches, so
            // the grid's rows are dropped as well.
            case R.id.iv_clean:
                etKeyword.setText("");
                llKeyword.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                searches.clear();
                setData();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Stores an empty string, which onCreate and setLatelySearch both read as no history.
            case R.id.iv_delete:
                SPUtil.getInstance().putString(mActivity, "keyWords", "");
                recentKeyWords.clear();
                recentAdapter.notifyDataSetChanged();
                llNewKeyword.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                toSearch();
                break;
        }
    }

    /**
     * Puts a keyword at the front of the four-slot recent list stored under keyWords, shifting
     * older entries right and dropping the fourth. A keyword already stored anywhere in the list
     * leaves the list and its order unchanged. Example: stored [a, b, "", ""] and search c gives
     * [c, a, b, ""], which is saved and shown.
     */
    private void setLatelySearch(String search) {
        //最近搜索=保存
        List<String> list = new ArrayList<>();
        String keyWordStr = SPUtil.getInstance().getString(mActivity, "keyWords");
        // If the stored JSON can't be parsed, the catch keeps the fresh empty list, so the saved
        // history is rebuilt holding only this keyword.
        if (!keyWordStr.equals("")) {
            try {
                list = GsonUtils.convertEntities(keyWordStr, String.class);
                //为空位填充
                for (int i = 0; i < 4; i++) {
                    if (list.size() < 4) {
                        list.add("");
                    }
                }
                for (String s : list) {
                    if (s.equals(search)) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }

        //为空位填充
        for (int i = 0; i < 4; i++) {
            if (list.size() < 4) {
                list.add("");
            }
        }
        // Copying from the back moves each entry before it is overwritten; in a longer stored
        // list, entries past index 3 are left where they are.
        list.set(3, list.get(2));
        list.set(2, list.get(1));
        list.set(1, list.get(0));
        list.set(0, search);
        Gson gson = new Gson();
        SPUtil.getInstance().putString(mActivity, "keyWords", gson.toJson(list));
        // recentKeyWords is the list recentAdapter was built with, so it is cleared and refilled
        // in place rather than reassigned. Otherwise the adapter would keep showing the old list.
        recentKeyWords.clear();
        recentKeyWords.addAll(list);
        recentAdapter.notifyDataSetChanged();
        llNewKeyword.setVisibility(View.VISIBLE);
    }

    /**
     * Attached to every share; the complete, error and cancel results are all ignored.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * All four share targets reuse this one parameter set. share_type 1 shares a web page, any
     * other value an image. If config or its inner config is null, sp stays null.
     */
    private void initShare() {
        Config config = BaseApp.getApplication().getConfig();
        if (config == null || config.getConfig() == null) {
            return;
        }
        sp = new Platform.ShareParams();
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // The share address fills the title link, the page link and the site link alike, and the
        // site name is the app name.
        sp.setImageUrl(config.getConfig().getShare_image());
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_content());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * Greys all three order options, then colours the one matching sort. It must run after
     * bindView has set tvNewest, tvHot and tvAll, and a sort outside 1 to 3 leaves all three grey.
     */
    public void setStatus() {
        tvNewest.setTextColor(getResources().getColor(R.color.gray3));
        tvHot.setTextColor(getResources().getColor(R.color.gray3));
        tvAll.setTextColor(getResources().getColor(R.color.gray3));
        switch (sort) {
            case 1:
                tvNewest.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 2:
                tvHot.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 3:
                tvAll.setTextColor(getResources().getColor(R.color.theme));
                break;
        }
    }

    /**
     * Asks for a batch of ten native ads, each call making a new NativeExpressAD that replaces
     * mADManager. Loaded views are appended to adViewList and appear only when setData next
     * rebuilds the grid; when no ad is returned, nothing is added and those slots stay without a
     * view.
     */
    private void loadAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, "YOUR_NATIVE_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (firstLoad) {
                    firstLoad = false;
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Appended rather than replaced, so slots filled from earlier batches keep the
                // same views across rebuilds.
                adViewList.addAll(list);
                if (firstLoad) {
                    firstLoad = false;
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        mADManager.loadAD(10);
    }

}
