/*
 * Shows each WallPictureGroup with its two images bound, clicks wired and, when enabled, an ad
 * placed in the row. On each bind, covert points the ButterKnife fields at the row and builds a
 * two-entry Image list for the detail screen. Tapping an image hands that list to BaseApp and
 * opens WallpaperDetailActivity at index 0 or 1. The download button asks for storage permission
 * and then fetches both images. Whether ads show is fixed in the constructor from the remote
 * config and codeKey, while the ad views come from outside through setAdViewList.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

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
import cn.garlelix.wallpp.module.wallpaper.WallpaperDetailActivity;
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

/**
 * Rows of two images per WallPictureGroup with a download button and an optional ad slot.
 */
public class WallpaperGroupAdapter extends BaseRecyclerAdapter<WallPictureGroup> {
    private Activity mContext;
    /**
     * These view fields are shared by all rows and reassigned at each bind, so the click listeners
     * use captured final locals rather than reading these fields later.
     */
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
     * Ad views in the order rows use them: index 0 for row 5, then index n for row 10 times n.
     */
    private List<NativeExpressADView> adViewList=new ArrayList<>();
    /**
     * Set only in the constructor; when false, covert never touches llAd, so its visibility stays
     * as the layout defines it.
     */
    private boolean showAd=false;
    public WallpaperGroupAdapter(Activity context,String codeKey, List<WallPictureGroup> list) {
        super(context, list);
        this.mContext = context;
        // Only the keys love, paper and chatbg are checked, each against its own config flag equal
        // to 1; any other key leaves ads off.
        if (codeKey.equals("love")){
            if (BaseApp.getApplication().getConfig().getConfig().getAd_love()==1){
                showAd=true;
            }
        }
        if (codeKey.equals("paper")){
            if (BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper()==1){
                showAd=true;
            }
        }
        if (codeKey.equals("chatbg")){
            if (BaseApp.getApplication().getConfig().getConfig().getAd_chatbg()==1){
                showAd=true;
            }
        }
    }

    @Override
    protected void covert(BaseViewHolder holder, final WallPictureGroup data, int position) {
        ButterKnife.bind(this, holder.getView());
        ImageLoader.showAtViewSize(mContext, data.getImage1(), rivImage1);
        ImageLoader.showAtViewSize(mContext, data.getImage2(), rivImage2);
        // Both entries copy the group's uid, nick and headimg and use the full image URL as both
        // imageurl and thumbimage.
        final List<Image> images=new ArrayList<>();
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

        // Both image listeners share the same images list and differ only in the index they pass,
        // 0 or 1.
        rivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext,images,0);
            }
        });

        rivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext,images,1);
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEach emits one Permission for the single storage permission; downloads
                // start only when it is granted, and both refusal branches show the same message.
                new RxPermissions(mContext)
                        .requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Only the download tagged 2 toasts its save result, while a
                                    // failed request toasts from onError for either image.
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


        // 广告：第5、第10项及之后每隔10项显示
        if (showAd) {
            // Positions are 0-based, so position 4 is item 5 and position 14 is item 15, which is
            // not an ad row and hides llAd; items 25 and 35 are hidden the same way.
            int itemNumber = position + 1;
            try {
                if (itemNumber == 5 || itemNumber == 10 || itemNumber > 10 && itemNumber % 10 == 0) {
                    // Past the end of adViewList, get throws. The catch below swallows it, and
                    // llAd keeps the visibility left from its previous bind.
                    // Each ad row keeps its own ad: rows 5, 10, 20, 30 take ads 0, 1, 2, 3.
                    NativeExpressADView ad = adViewList.get(itemNumber == 5 ? 0 : itemNumber / 10);
                    // A null entry ends the bind early, leaving llAd as the recycled row last had
                    // it.
                    if(ad ==null){
                        return;
                    }
                    if (llAd.getChildCount() > 0) {
                        llAd.removeAllViews();
                    }
                    // A view can have only one parent, so the ad is detached from whatever row
                    // showed it before, after this row's container was emptied.
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    }
                    llAd.addView(ad);
                    // Rendering runs on every bind of an ad row, after the view is attached.
                    ad.render();
                    llAd.setVisibility(View.VISIBLE);
                }else {
                    llAd.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches url as a Bitmap through OkGo with a dialog-showing callback and saves it via
     * SaveImgUtils with the tag "chat" and the source url; an empty returned path counts as a
     * failed save.
     */
    public void downLoad(final String url, final int index) {
        OkGo.<Bitmap>get(url).execute(new BitmapDialogCallback(mContext) {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                String imgpath = SaveImgUtils.saveImage(mContext, response.body(), "chat", url);
                if(index==2){
                    if (!imgpath.equals("")) {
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
     * The image list travels through BaseApp rather than the Intent, so it is set before the
     * activity starts; the extras carry only the start index and an empty name.
     */
    private void toDetail(Context mContext,List<Image> images, int position) {
        BaseApp.getApplication().setImages(images);
        Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("name","");
        mContext.startActivity(intent);
    }

    /**
     * Returns the live list, so callers can fill it in place after construction; an ad row bound
     * before its entry exists hits the swallowed exception.
     */
    public List<NativeExpressADView> getAdViewList() {
        return adViewList;
    }

    /**
     * The list is kept by reference; ad rows read it by their position.
     */
    public void setAdViewList(List<NativeExpressADView> adViewList) {
        this.adViewList = adViewList;
    }

    @Override
    protected int getContentView(int viewType) {
        // This layout must hold riv_image1, riv_image2, tv_title, btn_download and ll_ad, the
        // views the binding class requires.
        return R.layout.item_wallper_group;
    }
}
