/*
 * Shows three switches that are read from stored booleans when the screen opens and written back
 * on every change: isSilence, lockWallpaperVoice and closeLock. The voice switch also applies its
 * setting to VideoWallpaper at once.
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

public class WallpaperSetupActivity extends BaseActivity {
    @BindView(R.id.sw_close_lock)
    Switch swCloseLock;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.sw_wallpaper_voice)
    Switch swWallpaperVoice;
    @BindView(R.id.sw_lock_voice)
    Switch swLockVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_setup);
        ButterKnife.bind(this);
        tvPageName.setText("壁纸设置");

        // A stored true turns the switch on, and the listener pairs "on" with
        // VideoWallpaper.setVoiceNormal, so true under isSilence goes with normal voice.
        if (SPUtil.getInstance().getBoolean(mActivity, "isSilence")) {
            swWallpaperVoice.setChecked(true);
        } else {
            swWallpaperVoice.setChecked(false);
        }
        if (SPUtil.getInstance().getBoolean(this, "lockWallpaperVoice", false)) {
            swLockVoice.setChecked(true);
        } else {
            swLockVoice.setChecked(false);
        }
        if (SPUtil.getInstance().getBoolean(mActivity, "closeLock")) {
            swCloseLock.setChecked(true);
        } else {
            swCloseLock.setChecked(false);
        }

        // Listeners are attached only after the switches are restored, so the setChecked calls
        // above neither write the preferences back nor call VideoWallpaper.
        swWallpaperVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the voice change first, then saves the switch state so the screen shows
                // it when opened again.
                if (isChecked) {
                    VideoWallpaper.setVoiceNormal(mActivity);
                } else {
                    VideoWallpaper.setVoiceSilence(mActivity);
                }
                SPUtil.getInstance().putBoolean(mActivity, "isSilence", isChecked);
            }
        });

        swLockVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.getInstance().putBoolean(mActivity, "lockWallpaperVoice", isChecked);
            }
        });

        swCloseLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.getInstance().putBoolean(mActivity, "closeLock", isChecked);
            }
        });
    }

    /**
     * Each switch is saved as it moves, so leaving the screen needs no save step.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
