package cn.garlelix.wallpp.service;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import cn.garlelix.core.util.SPUtil;

/**
 * Live wallpaper that plays a saved video in a loop. setToWallPaper stores the file and opens the
 * system's live-wallpaper preview for this service; each engine plays the stored file, with sound
 * only while SP "isSilence" is true (true = sound on, as the settings switch stores it).
 * setVoiceSilence / setVoiceNormal reach the running engines through a broadcast.
 */
public class VideoWallpaper extends WallpaperService {

    private static final String TAG = "VideoWallpaper";

    public static final String VIDEO_PARAMS_CONTROL_ACTION = "cn.garlelix.wallpp.VIDEO_WALLPAPER_CONTROL";
    public static final String KEY_ACTION = "action";
    public static final int ACTION_VOICE_SILENCE = 110;
    public static final int ACTION_VOICE_NORMAL = 111;
    /**
     * SP key of the video file the wallpaper plays.
     */
    public static final String KEY_VIDEO_PATH = "videoWallpaperPath";

    /**
     * Stores path as the wallpaper's video and asks the system to set this live wallpaper (its
     * preview screen, where the user confirms).
     */
    public void setToWallPaper(Context context, String path) {
        SPUtil.getInstance().putString(context, KEY_VIDEO_PATH, path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    public static void setVoiceSilence(Context context) {
        sendAction(context, ACTION_VOICE_SILENCE);
    }

    public static void setVoiceNormal(Context context) {
        sendAction(context, ACTION_VOICE_NORMAL);
    }

    private static void sendAction(Context context, int action) {
        Intent intent = new Intent(VIDEO_PARAMS_CONTROL_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_ACTION, action);
        context.sendBroadcast(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mMediaPlayer;
        /**
         * The file mMediaPlayer plays; a newly stored file is picked up when the wallpaper shows.
         */
        private String mPath;

        private final BroadcastReceiver mVoiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mMediaPlayer == null) {
                    return;
                }
                int action = intent.getIntExtra(KEY_ACTION, -1);
                if (action == ACTION_VOICE_NORMAL) {
                    mMediaPlayer.setVolume(1.0f, 1.0f);
                } else if (action == ACTION_VOICE_SILENCE) {
                    mMediaPlayer.setVolume(0, 0);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            registerReceiver(mVoiceReceiver, new IntentFilter(VIDEO_PARAMS_CONTROL_ACTION));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(mVoiceReceiver);
            release();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                String path = SPUtil.getInstance().getString(VideoWallpaper.this, KEY_VIDEO_PATH);
                if (mMediaPlayer == null || !path.equals(mPath)) {
                    play(getSurfaceHolder());
                } else {
                    mMediaPlayer.start();
                }
            } else if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }

        private void play(SurfaceHolder holder) {
            release();
            mPath = SPUtil.getInstance().getString(VideoWallpaper.this, KEY_VIDEO_PATH);
            if (mPath.equals("")) {
                return;
            }
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setSurface(holder.getSurface());
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.setLooping(true);
                float volume = SPUtil.getInstance().getBoolean(VideoWallpaper.this, "isSilence") ? 1.0f : 0;
                mMediaPlayer.setVolume(volume, volume);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                // A missing or broken file leaves the wallpaper without video.
                Log.e(TAG, "cannot play " + mPath, e);
                release();
            }
        }

        private void release() {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
}
