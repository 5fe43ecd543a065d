/*
 * Shows one category's albums as a two-column grid, 30 per page, fetched by an OkGo GET with the
 * category id taken from the fragment arguments. Each response is appended to albums, and setData
 * rebuilds multiples, the rows the adapter draws, from scratch. When showAd is true, setData also
 * places a native ad row after albums 10, 20, 40, 60 and so on, and setSpanSize widens those rows
 * to both columns. Pull-to-refresh empties both lists and starts again at page 0, while the scroll
 * listener supplies later page numbers. With ads on, the first page waits for the first ad
 * callback, loaded or failed, through firstLoad.
 */
package cn.garlelix.wallpp.module.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.album.adapter.Album2Adapter;
import cn.garlelix.wallpp.module.album.bean.Album;
import cn.garlelix.wallpp.module.album.bean.Multiple;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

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
import java.util.List;

public class AlbumFragment extends BaseFragment{

    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Album2Adapter adapter;
    /**
     * Every album fetched since the last refresh, in server order; item clicks index into this
     * list by adapter position.
     */
    private List<Album> albums = new ArrayList<>();
    /**
     * Rows the adapter draws, rebuilt from albums by setData; ad rows make this list longer than
     * albums.
     */
    private List<Multiple> multiples = new ArrayList<>();
    /**
     * Sent as pageindex; 0 is the first page, and it is the value the empty and error checks test.
     */
    private int page = 0;
    private int size = 30;
    private int id;
    private EndlessRecyclerOnScrollListener listener;
    /**
     * Lets only the first ad callback start the first page fetch; later ad loads only add views.
     */
    private boolean firstLoad = true;
    /**
     * Ad views collected over every ad load; setData hands them out in order.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    private NativeExpressAD mADManager;
    /**
     * Gates all ad behaviour here: ad loading, ad rows and full-width spans.
     */
    private boolean showAd = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt gives 0 when the key is absent, so id stays 0 without arguments; it is
        // sent as categoryid.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Wrapping the refresh layout lets the loading, error and empty views take the list's
        // place; it starts in loading.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no connection the error view shows at once, but the fetch below still runs and a
        // success switches back to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter = new Album2Adapter(mActivity, multiples);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        // Columns per row come from setSpanSize: 2 for ad rows, 1 otherwise.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click adds one to the album's click count locally and redraws, then opens
                // the detail screen with the album's id.
                Album album = albums.get(position);
                album.setClcnum(album.getClcnum() + 1);
                albums.set(position, album);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                intent.putExtra("id", albums.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The shown rows go with the albums, so a tap during the refresh finds its album.
                multiples.clear();
                adapter.notifyDataSetChanged();
                albums.clear();
                // page goes back to 0 before getData, so the request asks for the first page and
                // the empty and error checks apply.
                page = 0;
                getData();
            }
        });
        listener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's page counter becomes the request page; with showAd on, every
                // third page also asks for more ads.
                page = currentPage;
                if (showAd) {
                    if (page % 3 == 0) {
                        loadAd();
                    }
                }
                getData();
            }
        };
        rvList.addOnScrollListener(listener);
        // With ads on, the first page is fetched from loadAd's callback instead, so the first
        // build can already place ad views.
        if (showAd) {
            loadAd();
        } else {
            getData();
        }
        return view;
    }

    /**
     * 设置间距
     * @param position
     * @return
     */
    private int setSpanSize(int position) {
        // With ads on, the position is shifted to 1-based, and rows 11, 22, then every 21st after
        // 22 (43, 64...) get both columns, which is where setData puts ad rows. Example: position
        // 10 becomes 11, so span 2. Without ads every row takes one column.
        int spanSize = 1;
        if (showAd) {
            position = position + 1;
            if (position == 11 || position == 22 || position > 22 && (position - 22) % 21 == 0) {
                spanSize = 2;
            } else {
                spanSize = 1;
            }
        }
        return spanSize;
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Rebuilds every row from albums on each call, so ad positions stay fixed as pages are
        // appended.
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < albums.size(); i++) {
            // After album 10, 20 and every 20th from then on (40, 60...), an ad row follows when
            // showAd is on. Album 10 sits at position 9 and its ad at 10, which setSpanSize sees
            // as 11. The last argument is the album index.
            if ((i + 1) == 10 || (i + 1) == 20 || (i + 1) > 20 && (i + 1 - 20 ) % 20 == 0) {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, albums.get(i), i));
                if (showAd) {
                    try  {
                        // Ads are taken in order; when adViewList runs short, the catch reuses its
                        // first view.
                        multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adIndex), i));
                        adIndex++;
                    } catch(Exception e) {
                        //设置默认
                        multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(0), i));
                    }
                }
            } else {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, albums.get(i), i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests page page of size albums in category id; the callback appends them and rebuilds the
     * rows.
     */
    public void getData() {
        OkGo.<BaseResponse<CommonData<Album>>>get(Constant.BASE_URL)
                .params("type", "ArticleList")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("categoryid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Album>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Album>>> response) {
                        // ButterKnife's unbind sets bound views to null, so a response arriving
                        // after onDestroyView skips them.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more stays enabled only while the server reports another page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // An empty first page shows the empty view; an empty later page falls
                        // through and rebuilds the same rows.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        albums.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Album>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the error view, whose retry asks again.
                        if (page == 0) {
                            loadingLayout.showError();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the request callbacks check refreshLayout for null afterwards.
        unbinder.unbind();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Full width with automatic height lets an ad view fill a row that spans both columns.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Of this listener, only onNoAD and onADLoaded act, and both start the first page fetch
        // once, so a failed ad load does not hold back the list.
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // New views are appended, so views from earlier loads keep their places in later
                // rebuilds.
                adViewList.addAll(list);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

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
        // Asks for 10 ads; the answer arrives in the listener above.
        mADManager.loadAD(10);
    }
}
