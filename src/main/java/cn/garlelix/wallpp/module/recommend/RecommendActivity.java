/*
 * Shows a paged daily-recommendation list. Each successful PaperDayList request appends a page of
 * images to list, regroups the whole accumulated list by date with the newest date first, and
 * replaces the adapter data with one entry per date group. A sticky header decoration labels each
 * group from its first image's date. Pull-to-refresh resets page and both lists before fetching,
 * load-more increments page, and a failed later page rolls page back. Glide requests are paused
 * while the list moves and resumed when it comes to rest.
 */
package cn.garlelix.wallpp.module.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.recommend.adapter.RecommendAdapter;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecommendAdapter adapter;
    private LoadingLayout loadingLayout;
    /**
     * Date groups rebuilt from list on every success; an index here is an adapter position, which
     * the header decoration also uses.
     */
    private List<List<Image>> recommends = new ArrayList<>();

    /**
     * Every image fetched since the last refresh, in arrival order.
     */
    private List<Image> list = new ArrayList<>();
    /**
     * Zero-based page index sent as pageindex; onError uses page 0 to tell a first-load failure
     * from a load-more failure.
     */
    private  int page = 0;
    private int size = 20;
    private EndlessRecyclerOnScrollListener listener;
    /**
     * Set while dragging or settling so that resumeRequests runs only after pauseRequests has run.
     */
    private boolean sIsScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        tvPageName.setText("每日推荐");
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no network the error view replaces the spinner at once, but the getData call at the
        // end of onCreate still runs.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the current page again without resetting page or the lists.
                getData();
            }
        });
        // Paging comes from the adapter's load-more, not from the refresh layout's.
        refreshLayout.setEnableLoadMore(false);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Each adapter position is its own group, so every item, which is a whole
                        // date group, gets its own header.
                        return position + "";
                    }

                    @Override
                    public View getGroupView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.layout_recomment, null, false);
                        try {
                            // Expects a year-month-day string split on "-": the third part goes in
                            // tv_time and the title reads "/" plus the month name plus "/" plus
                            // the year. Any failure, such as a missing group or too few parts, is
                            // swallowed, and the header is returned unfilled.
                            String time = recommends.get(position).get(0).getDate();
                            String[] dates = time.split("-");
                            ((TextView) view.findViewById(R.id.tv_time)).setText(dates[2]);
                            ((TextView) view.findViewById(R.id.tv_title)).setText("/" + getMonth(dates[1]) + "/" + dates[0]);
                        } catch (Exception e) {
                        }
                        return view;
                    }
                })
                .build();

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(decoration);
        adapter = new RecommendAdapter(mActivity);
        rvList.setAdapter(adapter);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resumes only when a pause actually happened, because IDLE can also
                        // arrive without any scroll.
                        if (sIsScrolling) {
                            try {
                                Glide.with(mActivity).resumeRequests();
                            } catch (Exception e) {
                            }
                        }
                        sIsScrolling = false;

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 慢慢拖动状态
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动状态
                        sIsScrolling = true;
                        // Image loads are held back both during a drag and during a fling, until
                        // the list is idle again.
                        Glide.with(mActivity).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists are cleared before page 0 is fetched again; otherwise the new first
                // page would be appended to the old data.
                page = 0;
                list.clear();
                recommends.clear();
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, and onError lowers it again so the next
                // load-more asks for the same page.
                page++;
                getData();
            }
        }, rvList);
        // Load-more fires once the list scrolls within 2 items of its end.
        adapter.setPreLoadNumber(2);
        adapter.setEnableLoadMore(true);
        getData();
    }

    /**
     * Maps a two-digit month such as "03" to its Chinese name; any other text, for example "3" or
     * "13", is returned unchanged.
     */
    private String getMonth(String time) {
        switch (time) {
            case "01":
                return "一月";
            case "02":
                return "二月";
            case "03":
                return "三月";
            case "04":
                return "四月";
            case "05":
                return "五月";
            case "06":
                return "六月";
            case "07":
                return "七月";
            case "08":
                return "八月";
            case "09":
                return "九月";
            case "10":
                return "十月";
            case "11":
                return "十一月";
            case "12":
                return "十二月";

        }
        return time;
    }

    private void getData() {
        // GET on BASE_URL, with the page index and size as query parameters; JsonCallback parses
        // the body into a BaseResponse that wraps a CommonData of Image.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "PaperDayList")
                .params("pageindex", page)
                .params("pagesize", size)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        LogUtils.e(response);
                        // The view fields can be null once the bindings are cleared, so the
                        // refresh indicators are only stopped while the layout still exists.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // hasNext decides whether more pages are requested; when it is false,
                        // load-more is switched off and ended.
                        adapter.setEnableLoadMore(response.body().data.isHasNext());
                        adapter.loadMoreEnd(!response.body().data.isHasNext());
                        adapter.loadMoreComplete();
                        loadingLayout.showContent();
                        list.addAll(response.body().data.getDataList());
                        LogUtils.e(list);
                        recommends.clear();
                        // The whole accumulated list is regrouped, so a date split across two
                        // pages merges into one group. An empty list makes sortMapByKey return
                        // null, which map2list turns into an empty list.
                        recommends.addAll(map2list(getListGroup(list)));
                        LogUtils.e(recommends);
                        adapter.replaceData(recommends);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page offers Retry; a failed later page is asked for again
                        // by the next load-more.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Groups images by their exact getDate string and keeps arrival order inside each group; the
     * HashMap has no order of its own, so the result is re-sorted by key.
     */
    private static Map<String, List<Image>> getListGroup(List<Image> dataObjects) {

        LogUtils.e(dataObjects);
        Map<String, List<Image>> groups = new HashMap<>();

        for (int i = 0; i < dataObjects.size(); i++) {
            Image dataObject = dataObjects.get(i);

            if (!groups.containsKey(dataObject.getDate())) {
                List<Image> subData = new ArrayList<>();
                subData.add(dataObject);
                groups.put(dataObject.getDate(), subData);
            } else {
                groups.get(dataObject.getDate()).add(dataObject);
            }
        }
        Map<String, List<Image>> stringListMap = sortMapByKey(groups);   //按Key进行排序
        LogUtils.e(stringListMap);
        return stringListMap;
    }

    /**
     * Returns the groups in the map's iteration order, which for the TreeMap from sortMapByKey is
     * newest date first.
     */
    private List<List<Image>> map2list(Map<String, List<Image>> map) {
        if (map == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(map.values());
    }


    /**
     * 使用 Map按key进行排序
     */
    public static Map<String, List<Image>> sortMapByKey(Map<String, List<Image>> map) {
        if (map == null || map.isEmpty()) {
            // An empty or null map gives null, not an empty map, so callers must handle null, as
            // map2list does.
            return null;
        }
        Map<String, List<Image>> sortMap = new TreeMap<String, List<Image>>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                // 时间大的排在前面
                return t1.replace("-", "").compareTo(s.replace("-", ""));

            }

        });

        sortMap.putAll(map);

        return sortMap;
    }
}
