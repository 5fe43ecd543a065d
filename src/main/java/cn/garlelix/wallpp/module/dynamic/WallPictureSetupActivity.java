/*
 * Shows three switches, for wallpaper sound, lock wallpaper sound and closeLock, each restored
 * from and saved to SPUtil booleans. Only the wallpaper sound switch also takes effect at once, by
 * calling VideoWallpaper.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.service.VideoWallpaper;

public class WallPictureSetupActivity extends BaseActivity {
    @BindView(R.id.sw_wallpaper_voice)
    Switch swWallpaperVoice;
    @BindView(R.id.sw_close_lock)
    Switch swCloseLock;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.sw_lock_voice)
    Switch swLockVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpicture_setup);
        ButterKnife.bind(this);
        tvPageName.setText("壁纸设置");
        // Each switch is restored before its listener is attached below, so opening the screen
        // neither rewrites preferences nor calls VideoWallpaper.
        if (SPUtil.getInstance().getBoolean(mActivity, "isSilence")) {
            swWallpaperVoice.setChecked(true);
        } else {
            swWallpaperVoice.setChecked(false);
        }

        if (SPUtil.getInstance().getBoolean(WallPictureSetupActivity.this, "lockWallpaperVoice", false)) {
            swLockVoice.setChecked(true);
        } else {
            swLockVoice.setChecked(false);
        }

        if (SPUtil.getInstance().getBoolean(mActivity, "closeLock")) {
            swCloseLock.setChecked(true);
        } else {
            swCloseLock.setChecked(false);
        }

        swWallpaperVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked turns sound on. isSilence stores the checked state as is: true after
                // setVoiceNormal, false after setVoiceSilence. The restore above reads it the same
                // way.
                if (b) {
                    VideoWallpaper.setVoiceNormal(mActivity);
                } else {
                    VideoWallpaper.setVoiceSilence(mActivity);

                }
                SPUtil.getInstance().putBoolean(mActivity, "isSilence", b);


            }
        });

        swLockVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This switch and closeLock are only stored. Nothing on this screen acts on them
                // further.
                SPUtil.getInstance().putBoolean(mActivity, "lockWallpaperVoice", b);
            }
        });

        swCloseLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SPUtil.getInstance().putBoolean(mActivity, "closeLock", b);
            }
        });
    }

    /**
     * Bound to the back icon. Closes the screen; every change was already saved when its switch
     * was toggled.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
