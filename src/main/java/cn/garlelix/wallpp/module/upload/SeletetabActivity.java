/*
 * Lets the user tag a picked image with categories and then upload it. onCreate shows the image
 * named by the "path" extra, puts four-column grids over the classifies, subClassifies and seletct
 * lists, and loads the first-level categories. Tapping a first-level item fetches its children
 * into the second grid, and tapping children toggles their selection. The commit button copies the
 * tapped parent plus the selected children into seletct. The submit button then runs upload, whose
 * response goes to submit, which registers the image with its tags and, on success, posts a
 * RefreshUploadEvent so the list screen reloads.
 */
package cn.garlelix.wallpp.module.upload;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.RefreshUploadEvent;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.upload.adapter.ClassifyAdapter;
import cn.garlelix.wallpp.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传壁纸 选择类型
 */

public class SeletetabActivity extends BaseActivity {
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rl_list1)
    RecyclerView rlList1;
    @BindView(R.id.rl_list2)
    RecyclerView rlList2;
    @BindView(R.id.ll_list1)
    LinearLayout llList1;
    @BindView(R.id.ll_list2)
    LinearLayout llList2;
    @BindView(R.id.rl_list3)
    RecyclerView rlList3;

    /**
     * Each adapter is built over one of the lists below; the code changes those lists in place and
     * then calls notifyDataSetChanged on the matching adapter.
     */
    private ClassifyAdapter adapter;
    private ClassifyAdapter subAdapter;
    private ClassifyAdapter selectAdapter;
    /**
     * The first-level category tapped last; commit puts it at index 0 of seletct.
     */
    private Classify classify;
    private Classify subClassify;
    private List<Classify> classifies = new ArrayList<>();
    private List<Classify> subClassifies = new ArrayList<>();
    private String path;

    /**
     * Tags confirmed by commit: index 0 is the first-level category and the rest are the selected
     * second-level ones, an order that submit relies on.
     */
    private List<Classify> seletct = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seletetab);
        ButterKnife.bind(this);
        tvPageName.setText("上传壁纸");

        path = getIntent().getStringExtra("path");
        ImageLoader.show(mActivity, path, ivImage);

        adapter = new ClassifyAdapter(mActivity, classifies);
        rlList1.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rlList1.setAdapter(adapter);
        subAdapter = new ClassifyAdapter(mActivity, subClassifies);
        rlList2.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rlList2.setAdapter(subAdapter);

        selectAdapter = new ClassifyAdapter(mActivity, seletct);
        rlList3.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rlList3.setAdapter(selectAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 请求下级目录
                llList1.setVisibility(View.GONE);
                // The tapped parent is remembered for commit, and its children replace whatever
                // second-level list was showing, which also drops any earlier selections.
                classify = classifies.get(position);
                getSubCategory(classify.getId());

            }
        });
        subAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                subClassify = subClassifies.get(position);

                // Deselecting is always allowed; selecting is refused once five children of the
                // current parent are already selected, as counted by selectedClassifies.
                if (!subClassify.isSelect() & selectedClassifies().size() >= 5) {
                    ToastUtil.show(mActivity, "最多只能选择5个标签");
                    return;
                }
                subClassify.setSelect(!subClassify.isSelect());
                subClassifies.set(position, subClassify);
                subAdapter.notifyDataSetChanged();
            }
        });

        // Runs once per activity; its callback appends, so a second call would list the
        // first-level items twice.
        getCategory();

    }

    // 获取一级目录
    private void getCategory() {
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type", "CategoryList")
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        classifies.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                    }
                });
    }

    // 获取二级目录
    private void getSubCategory(int parentId) {
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type", "CategoryContent")
                .params("parentid", parentId)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // Clearing first keeps only the latest parent's children; the panel
                        // becomes visible only after data arrives, so a failed request leaves it
                        // hidden.
                        subClassifies.clear();
                        subClassifies.addAll(response.body().data);
                        llList2.setVisibility(View.VISIBLE);
                        subAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.ll_add, R.id.btn_submit, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add:
                llList1.setVisibility(View.VISIBLE);
                break;
            // Submit needs a prior commit, because an empty seletct means no tags have been
            // confirmed yet.
            case R.id.btn_submit:
                // 上传
                if (seletct.isEmpty()) {
                    ToastUtil.show(mActivity, "请先选择标签");
                    return;
                }
                upload();
                break;
            case R.id.btn_commit:
                // Commit needs at least one selected child; the parent is then added in front, so
                // seletct ends up holding two to six entries.
                if (selectedClassifies().size() < 1) { // 一级标签也加入
                    ToastUtil.show(mActivity, "至少要选择1个标签");
                    return;
                }
                llList2.setVisibility(View.GONE);
                // Clearing makes a repeated commit replace the earlier tag set instead of
                // appending to it.
                seletct.clear();
                classify.setSelect(true);
                seletct.add(classify);
                seletct.addAll(selectedClassifies());
                selectAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void upload() {
        // The file goes to the upload endpoint, derived by swapping "/api.ashx" for "/upload.ashx"
        // in BASE_URL; only after this succeeds is the response body passed to submit as the image
        // value.
        OkGo.<String>post(Constant.BASE_URL.replace("/api.ashx", "/upload.ashx"))
                .params("uid", getUid())
                .params("image", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        submit(response.body());
                    }
                });
    }

    private void submit(String image) {
        // Builds both comma-terminated lists in one pass: tags gets every name URL-encoded, and
        // subIds skips index 0. Example: seletct = [id 3 "A", id 7 "B", id 9 "C"] gives tag
        // "A,B,C,", mainid 3 and subid "7,9,".
        String subIds = "";
        String tags = "";
        for (int i = 0; i < seletct.size(); i++) {
            tags += URLEncoder.encode(seletct.get(i).getSname()) + ",";
            if (i > 0) {
                subIds += seletct.get(i).getId() + ",";
            }
        }

        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL)
                .params("type", "UserUpload")
                .params("image", image)
                .params("tag", tags)
                .params("uid", getUid())
                .params("mainid", seletct.get(0).getId())
                .params("subid", subIds)
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        ToastUtil.show(mActivity, response.body().msg);
                        // The server message is shown either way, but only code 1 counts as
                        // success; then the event makes UploadActivity reload its list before this
                        // screen closes.
                        if (response.body().code == 1) {
                            EventBus.getDefault().post(new RefreshUploadEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                    }
                });
    }

    private List<Classify> selectedClassifies() {
        // Collects selected items from the current second-level list only; children of earlier
        // parents are gone once getSubCategory has cleared the list.
        List<Classify> sels = new ArrayList<>();
        for (int i = 0; i < subClassifies.size(); i++) {
            if (subClassifies.get(i).isSelect()) {
                sels.add(subClassifies.get(i));
            }
        }
        return sels;
    }
}
