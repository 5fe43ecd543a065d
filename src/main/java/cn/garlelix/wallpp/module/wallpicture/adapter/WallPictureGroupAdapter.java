/*
 * Shows rows of two pictures from a WallPictureGroup, with a download button and an optional ad
 * slot. The constructor decides once, from the category and an application config flag, whether
 * ads are shown. On each bind, covert binds the shared view fields to the row, loads both images
 * and builds a two-item Image list. A tap on either picture stores that list in the application
 * object and opens the detail screen at that index. The download button asks for storage
 * permission, then fetches both pictures. When ads are on, ads are taken from adViewList by slot.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.core.okgo.callback.BitmapDialogCallback;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.WallPictureGroup;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.SaveImgUtils;
import cn.garlelix.wallpp.widget.RatioImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WallPictureGroupAdapter extends BaseRecyclerAdapter<WallPictureGroup> {
    @BindView(R.id.riv_image1)
    RatioImageView rivImage1;
    @BindView(R.id.riv_image2)
    RatioImageView rivImage2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;

    /**
     * Filled from outside through setAdViewList; slot 0 serves item number 5 and slot n serves
     * item number 10n.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();

    /**
     * When false, covert never touches llAd, so the slot keeps whatever visibility the layout
     * gives it.
     */
    private boolean showAd = false;

    private Activity mContext;

    public WallPictureGroupAdapter(Activity context, String category, List<WallPictureGroup> list) {
        super(context, list);
        mContext = context;

        // Only these three category strings can enable ads, each by its own config flag equal to
        // 1; any other category leaves ads off. category must not be null, since equals is called
        // on it.
        if (category.equals("love") && BaseApp.getApplication().getConfig().getConfig().getAd_love() == 1)
            showAd = true;
        if (category.equals("paper") && BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() == 1)
            showAd = true;
        if (category.equals("chatbg") && BaseApp.getApplication().getConfig().getConfig().getAd_chatbg() == 1)
            showAd = true;

    }

    @Override
    protected int getContentView(int position) {
        return R.layout.item_wallpicture_group;
    }

    @Override
    protected void covert(BaseViewHolder baseViewHolder, final WallPictureGroup data, int position) {
        // Binding targets the adapter, so every view field below belongs to the current row only
        // during this call.
        ButterKnife.bind(this, baseViewHolder.getView());

        ImageLoader.showAtViewSize(mContext, data.getImage1(), rivImage1);
        ImageLoader.showAtViewSize(mContext, data.getImage2(), rivImage2);

        // Final because the click listeners capture it; both entries carry the group's user id,
        // nick and head image, and each uses its one URL as both full and thumbnail image.
        final List<Image> images = new ArrayList<Image>();
        Image image1 = new Image();
        image1.setImageurl(data.getImage1());
        image1.setThumbimage(data.getImage1());
        image1.setUid(data.getUid());
        image1.setNick(data.getNick());
        image1.setHeadimg(data.getHeadimg());
        images.add(image1);


        Image image2 = new Image();
        image2.setImageurl(data.getImage2());
        image2.setThumbimage(data.getImage2());
        image2.setUid(data.getUid());
        image2.setNick(data.getNick());
        image2.setHeadimg(data.getHeadimg());
        images.add(image2);

        // The index passed on is the picture's place in images, so the detail screen opens on the
        // tapped picture.
        rivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext, images, 0);
            }
        });
        rivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext, images, 1);
            }
        });



        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new permission request on every tap; the result arrives in accept below.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // Granted saves image1 with index 1 and image2 with index 2; only
                                // index 2 reports success, so one toast covers the pair. Both
                                // denial branches show the same message.
                                if (permission.granted) {
                                    downLoad(data.getImage1(), 1);
                                    downLoad(data.getImage2(), 2);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.show(mContext, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                } else {
                                    ToastUtil.show(mContext, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                }
                            }
                        });
            }
        });

        if (showAd) {
            // Worked numbers: positions 4 and 9 give item numbers 5 and 10. Positions 19 and 29 give
            // 20 and 30. Position 14, item number 15, gets no ad.
            int itemNumber = position + 1;
            try {
                // ads go in at items 5 and 10, then every tenth item
                boolean fifthOrTenth = (itemNumber == 5 || itemNumber == 10);
                boolean laterTenth = (itemNumber > 10) & (itemNumber % 10 == 0);
                if (!fifthOrTenth && !laterTenth) {
                    // Rows that are not ad rows hide the slot; the return ends covert, since the
                    // ad step is its last one.
                    llAd.setVisibility(View.GONE);
                    return;
                }

                // Each ad row keeps its own ad: item numbers 5, 10, 20, 30 take ads 0, 1, 2, 3.
                NativeExpressADView adView = adViewList.get(itemNumber == 5 ? 0 : itemNumber / 10);
                // A null entry likewise returns without changing llAd's visibility.
                if (adView == null) return;
                if (llAd.getChildCount() > 0) {
                    llAd.removeAllViews();
                }
                // A view can have only one parent, so an ad still attached to a recycled row is
                // detached before addView.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                llAd.addView(adView);
                // Rendered after attaching, on every bind of this row.
                adView.render();
                llAd.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Fetches the URL as a Bitmap with a dialog-showing callback and saves it under the "chat"
     * name with the URL. Any failed request shows the failure toast, whatever its index.
     */
    public void downLoad(final String url, final int index) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapDialogCallback(mContext) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        String path = SaveImgUtils.saveImage(mContext, response.body(), "chat", url);
                        if (index == 2) {
                            // An empty path from saveImage counts as a failed save.
                            if (!path.equals("")) {
                                ToastUtil.show(mContext, "保存成功，快去看看吧~");
                            } else {
                                ToastUtil.show(mContext, "图片保存失败");
                            }

                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        ToastUtil.show(mContext, "图片保存失败");
                    }
                });
    }


    /**
     * The images travel through the application object, not the Intent; only the start position
     * and an empty name go as extras.
     */
    private void toDetail(Context context, List<Image> images, int position) {
        BaseApp.getApplication().setImages(images);
        Intent intent = new Intent(context, WallPictureDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("name", "");
        context.startActivity(intent);
    }


    public List<NativeExpressADView> getAdViewList() {
        return adViewList;
    }

    /**
     * The list is kept by reference; ad rows read it by their position.
     */
    public void setAdViewList(List<NativeExpressADView> adViewList) {
        this.adViewList = adViewList;
    }
}
