/*
 * Shows one category: its banner, its name and a three-column grid of subcategories that
 * ClassifyPresenter loads for the category id given in the arguments. The presenter reports back
 * through getDataSuccess, which refills the shared list and refreshes the adapter. Tapping a grid
 * item or the banner opens ImageTabActivity with the whole subcategory list, the category name and
 * a start position, which is the tapped index or 0 for the banner. The loading and error callbacks
 * do nothing.
 */
package cn.garlelix.wallpp.module.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.MvpFragment;
import cn.garlelix.wallpp.module.classify.adapter.ClassifyAdapter;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.classify.presenter.ClassifyPresenter;
import cn.garlelix.wallpp.module.classify.view.ClassifyView;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类子界面
 */

public class SubClassifyFragment extends MvpFragment<ClassifyPresenter> implements ClassifyView {

    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * The same list object is held by the adapter and put into intents, so it is changed in place
     * rather than replaced.
     */
    private List<Classify> classifies=new ArrayList<>();
    private int id;
    private String banner;
    private String name;
    private ClassifyAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments id stays 0 and banner and name stay null, and the request below is
        // still made with that id.
        if (getArguments() != null) {
            id=getArguments().getInt("id");
            banner=getArguments().getString("banner");
            name=getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_sub_classify,container,false);
        unbinder= ButterKnife.bind(this,view);

        // The banner and name come from the arguments at once and do not wait for the request.
        ImageLoader.show(mActivity,banner,ivBanner);
        tvName.setText(name);
        adapter=new ClassifyAdapter(getContext(),classifies);
        // Three columns, and the grid never scrolls vertically on its own.
        rvList.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(mActivity,ImageTabActivity.class);
                // The whole list goes along, and position picks which entry the target opens
                // first; e.g. tapping the fifth cell sends position 4.
                intent.putExtra("types", (Serializable) classifies);
                intent.putExtra("name",name);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,ImageTabActivity.class);
                intent.putExtra("types", (Serializable) classifies);
                intent.putExtra("name",name);
                intent.putExtra("position",0);
                startActivity(intent);
            }
        });
        // Requested after the adapter is attached, so the reply fills a grid that is already
        // showing.
        mvpPresenter.getData(id);
        return view;
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        return new ClassifyPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The presenter passes the loaded subcategories here.
     */
    @Override
    public void getDataSuccess(List<Classify> data) {
        // Replaces the rows: each new view of this fragment asks again for the same category.
        classifies.clear();
        classifies.addAll(data);
        // A full refresh, because all rows may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * On error the grid keeps whatever rows it had, which is none on the first load.
     */
    @Override
    public void getDataError(String error) {

    }
}
