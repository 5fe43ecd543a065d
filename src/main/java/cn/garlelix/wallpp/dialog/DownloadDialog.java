/*
 * Shows a non-cancelable dialog with a caller-supplied icon, text and commit label, and fills an
 * area below with one native express ad when the loaded config enables it. onCreate builds the
 * views and, only if getAd_csjbner() is positive, calls loadAd. That method requests one ad and
 * places its view into llAd once the asynchronous load succeeds. The commit button goes to the
 * caller's listener, while cancel just dismisses.
 */
package cn.garlelix.wallpp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.util.TTAdManagerHolder;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class DownloadDialog extends Dialog {

    private View.OnClickListener mListener;
    private int icon;
    private String text;
    private String commitText;
    private Button btnCommit;
    private ImageView ivIcon;
    private TextView tvText;
    private TTAdNative mTTAdNative;
    private LinearLayout llAd;

    /**
     * icon must be a drawable resource id, as it is handed to setImageResource in onCreate.
     */
    public DownloadDialog(@NonNull Context context, int icon, String text, String commitText, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        mListener = listener;
        this.icon = icon;
        this.text = text;
        this.commitText = commitText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        llAd = findViewById(R.id.ll_ad);
        ivIcon = findViewById(R.id.iv_icon);
        btnCommit = findViewById(R.id.btn_commit);
        tvText = findViewById(R.id.tv_text);

        ivIcon.setImageResource(icon);
        tvText.setText(text);
        btnCommit.setText(commitText);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.btn_commit).setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Chains through the app config with no null checks, so this throws if the config has not
        // been loaded yet.
        if (BaseApp.getApplication().getConfig().getConfig().getAd_csjbner() > 0) {
            loadAd();
        }
    }


    private void loadAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        int screenWidth = BaseApp.getApplication().getScreenWidth();
        // Ad width is screen width minus a fixed 90, and height keeps a 1.78 ratio. With a screen
        // width of 1080, the slot is 990 wide, 556.18 tall for the express view and 556 for the
        // image size after truncation.
        int adWidth = screenWidth - 90;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(adWidth, (float) (adWidth / 1.78))  //期望模板广告view的size,单位dp
                .setImageAcceptedSize(adWidth, (int) (adWidth / 1.78)) //这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors are only logged, and the dialog stays usable with llAd left empty.
                LogUtils.e(s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result leaves the ad area untouched. Only the first entry is used
                // because the slot asks for a single ad.
                if (list.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                if (ad == null) {
                    return;
                }
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                        LogUtils.e("onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                        LogUtils.e(s);

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
//返回view的宽高 单位 dp

                    }
                });

                // The ad view is attached only if it has no parent, since adding a view that
                // already belongs to another parent throws. Clearing llAd first keeps at most one
                // ad view, and render is called only after the view is in place.
                if (ad.getExpressAdView() != null) {
                    if (ad.getExpressAdView().getParent() == null) {
                        llAd.removeAllViews();
                        llAd.addView(ad.getExpressAdView());
                        ad.render();

                    }
                }


            }
        });
    }

}
