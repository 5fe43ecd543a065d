/*
 * Lists the current user's uploaded wallpapers in a three-column grid and starts new uploads. The
 * upload button opens the picture selector with request code 188; onActivityResult chooses the
 * final image path and starts SeletetabActivity with it. The activity is registered on the default
 * EventBus from onCreate to onDestroy, so a RefreshUploadEvent posted after a successful upload
 * clears and reloads the list and leaves delete mode. The delete button toggles showDelete;
 * setStatus turns that flag into the button's icon and label, and the flag is copied onto every
 * listed item.
 */
package cn.garlelix.wallpp.module.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.RefreshUploadEvent;
import cn.garlelix.wallpp.module.upload.adapter.UploadImageAdapter;
import cn.garlelix.wallpp.module.upload.bean.UploadImage;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private UploadImageAdapter adapter;

    /**
     * Backs the adapter; getData fills it and only the refresh handler clears it.
     */
    private List<UploadImage> uploadImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        // This registration must stay paired with the unregister in onDestroy, or the bus would
        // keep delivering events to a finished activity.
        EventBus.getDefault().register(this);

        tvPageName.setText("上传壁纸");

        adapter = new UploadImageAdapter(mActivity, uploadImages);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);

        getData();
    }

    private void getData() {
        OkGo.<BaseResponse<List<UploadImage>>>get(Constant.BASE_URL)
                .params("type", "GetUpload")
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<List<UploadImage>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<UploadImage>>> response) {
                        // Appends without clearing, so a reload must clear the list first, as the
                        // refresh handler does.
                        uploadImages.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<UploadImage>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Delete mode flag; it starts off and is reset to false after every refresh.
     */
    private boolean showDelete = false;

    @OnClick({R.id.iv_back, R.id.ll_upload, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_upload:
                // Picks a single image, cropped to a fixed 1:2 frame and compressed; 188 must
                // match the request code checked in onActivityResult.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .enableCrop(true)
                        .compress(true)
                        .withAspectRatio(1, 2)
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cropCompressQuality(50)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)
                        .scaleEnabled(true)
                        .isDragFrame(false)
                        .forResult(188);
                break;
            case R.id.ll_delete:
                // Flips delete mode, updates the button, then copies the new flag onto each item
                // before redrawing the grid.
                showDelete = !showDelete;
                setStatus();
                for (int i = 0; i < uploadImages.size(); i++) {
                    UploadImage uploadImage = uploadImages.get(i);
                    uploadImage.setShowDelete(showDelete);
                    uploadImages.set(i, uploadImage);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 188 is handled; a cancelled picker or an
        // empty selection does nothing.
        if (resultCode == RESULT_OK) {// 图片选择
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() == 0) {
                    return;
                }

                // Later checks override earlier ones, so the compressed path wins over the cropped
                // path, which wins over the original: an image that is both cropped and compressed
                // uploads the compressed file.
                String path = selectList.get(0).getPath();
                if (selectList.get(0).isCut()) {
                    path = selectList.get(0).getCutPath();
                }
                if (selectList.get(0).isCompressed()) {
                    path = selectList.get(0).getCompressPath();
                }

                Intent intent = new Intent(mActivity, SeletetabActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);

            }
        }
    }

    private void setStatus() {
        // Delete mode shows the stop icon with the cancel label; otherwise the button shows the
        // delete icon and label.
        if (showDelete) {
            ivDelete.setImageResource(R.mipmap.ic_stop);
            tvDelete.setText("取消");
        } else {
            ivDelete.setImageResource(R.mipmap.ic_delete);
            tvDelete.setText("删除");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUploadEvent(RefreshUploadEvent event) {
        // Clears first because getData appends, then leaves delete mode since the list is rebuilt.
        uploadImages.clear();
        adapter.notifyDataSetChanged();
        getData();
        showDelete = false;
        setStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);


    }
}
