/*
 * Shows the size of Glide's photo cache directory, found by a recursive walk, in tvSize when the
 * screen opens and again after a clear. One click handler routes the rows. Sign out and account
 * cancellation go on only when checkLogin allows, and both end in the same logout, which clears
 * the USER_INFO store and posts two events before the screen closes. The agreement row opens
 * BrowserActivity with the configured URL, or with a fixed page when no config is held.
 */
package cn.garlelix.wallpp.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.dialog.CancellationDialog;
import cn.garlelix.wallpp.event.LogoutEvent;
import cn.garlelix.wallpp.event.RefreshFollowersEvent;
import cn.garlelix.wallpp.module.dynamic.WallPictureSetupActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: the image cache (Glide's disk cache) size and clearing, the video wallpaper settings, sign
 * out, account cancellation (after CancellationDialog) and the user agreement.
 */
public class SetupActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    private CancellationDialog cancellationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        tvPageName.setText("设置");
        showCacheSize();
    }

    @OnClick({R.id.iv_back, R.id.ll_clean, R.id.ll_setup, R.id.ll_logout, R.id.ll_cancellation, R.id.ll_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_clean:
                cleanCache();
                break;
            case R.id.ll_setup:
                startActivity(new Intent(mActivity, WallPictureSetupActivity.class));
                break;
            case R.id.ll_logout:
                // A true result from checkLogin ends the click here without signing out.
                if (checkLogin()) return;
                logout();
                ToastUtil.show(mActivity, "已退出登录");
                finish();
                break;
            case R.id.ll_cancellation:
                if (checkLogin()) return;
                // The dialog is built on each tap and kept in a field, because its confirm
                // callback dismisses it through that field.
                cancellationDialog = new CancellationDialog(mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish so that it is not left showing on
                        // a closing activity.
                        cancellationDialog.dismiss();
                        logout();
                        ToastUtil.show(mActivity, "账号已注销");
                        finish();
                    }
                });
                cancellationDialog.show();
                break;
            case R.id.ll_agreement:
                Intent intent = new Intent(mActivity, BrowserActivity.class);
                // A null config falls back to the fixed agreement page.
                intent.putExtra("url", BaseApp.getApplication().getConfig() != null
                        ? BaseApp.getApplication().getConfig().getConfig().getAgreeurl()
                        : "http://app.example/declare.htm");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Forgets the signed-in user; the Me tab goes back to "点击登录" and a follow count of 0.
     */
    private void logout() {
        // The store is cleared before the events are posted, so any subscriber that reads it
        // already sees no user.
        SPUtil.getInstance(Constant.USER_INFO).clean(mActivity);
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new RefreshFollowersEvent());
    }

    private void showCacheSize() {
        tvSize.setText(formatSize(sizeOf(Glide.getPhotoCacheDir(mActivity))));
    }

    /**
     * Glide's memory cache is cleared here, its disk cache on a worker thread (Glide requires it),
     * then the size is shown again.
     */
    private void cleanCache() {
        Glide.get(mActivity).clearMemory();
        // The disk work runs on a plain thread, and runOnUiThread brings the result back because
        // views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size is measured after the clear, so it shows what remains, for
                        // example 0B when the directory is empty.
                        showCacheSize();
                        ToastUtil.show(mActivity, "清除成功");
                    }
                });
            }
        }).start();
    }

    /**
     * Adds up file lengths under a path recursively. A null or missing path counts as 0, and a
     * directory whose listFiles returns null adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Uses the largest unit that keeps the number under 1024, with two decimals: 500 gives 500B,
     * 1536 gives 1.50KB and 3145728 gives 3.00MB.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        }
        // 1024*1024*1024 still fits in an int, so this bound does not overflow.
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024f * 1024 * 1024));
    }
}
