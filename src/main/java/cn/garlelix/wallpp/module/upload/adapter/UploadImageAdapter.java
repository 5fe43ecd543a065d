/*
 * Shows uploaded images in a list, each row with the image, a status text and an optional delete
 * button. Tapping delete opens a confirmation dialog. Confirming sends a DelUpload request with
 * the upload id and the stored user id. Only a response with code 1 removes the item from mList
 * and redraws the whole list. Row views are bound into this adapter's fields on every covert, so
 * the fields hold the latest bound row.
 */
package cn.garlelix.wallpp.module.upload.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.dialog.ConfirmDialog;
import cn.garlelix.wallpp.module.upload.bean.UploadImage;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.CornersLinearLayout;
import cn.garlelix.wallpp.widget.RatioImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends BaseRecyclerAdapter<UploadImage> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.item)
    CornersLinearLayout item;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private ConfirmDialog dialog;

    private Activity mContext;
    /**
     * Replaced in the constructor by the caller's list, so delete removes items from that list.
     */
    private List<UploadImage> mList = new ArrayList<>();

    public UploadImageAdapter(Activity context, List<UploadImage> datas) {
        super(context, datas);
        mContext = context;
        mList = datas;
    }

    @Override
    protected void covert(BaseViewHolder holder, UploadImage data, int position) {
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getImage(), rivImage);
        tvStatus.setText(data.getState());

        // A new listener is set on every bind, so a reused delete button acts on the item of its
        // latest bind.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in a field so the inner listener can reach it. That listener
                // dismisses after any click it gets, but deletes only for the commit button.
                dialog = new ConfirmDialog(mContext, "确定要删除图片吗", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the id and item captured when this row was bound.
                        if (v.getId() == R.id.btn_commit) delete(data.getId(),data);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Visibility is set in both branches because row views are reused.
        if (data.isShowDelete()) {
            ivDelete.setVisibility(View.VISIBLE);
        } else ivDelete.setVisibility(View.GONE);

    }


    private void delete(int wpid,UploadImage data){
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL)
                .params("type","DelUpload")
                .params("id",wpid)
                .params("uid",getUid())
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // Other codes leave the list unchanged, and onError only defers to
                        // JsonCallback's default handling.
                        if (response.body().code == 1){
                            mList.remove(data);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Reads the user id from the USER_INFO preferences, returning "0" when none is stored.
     */
    public String getUid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(mContext,
                Constant.UID, "0");
    }

    @Override
    protected int getContentView(int position) {
        return R.layout.item_upload_image;
    }
}
