// Stand-in for DKVideoPlayer 2.x IjkVideoView: a FrameLayout that plays a URL or file path
// through the platform MediaPlayer onto a TextureView, with a video controller laid over it.
// The playback state (url, looping, mute, playing) is kept here in the view.
package com.dueeeke.videoplayer.player;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class IjkVideoView extends FrameLayout {

    /**
     * The library also reports a prepared state and buffering states; this stub never does, and
     * goes from STATE_PREPARING straight to STATE_PLAYING, or to STATE_PAUSED when start() was not
     * asked for.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Fits the whole video inside the view, keeping its aspect ratio. */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    private static final String TAG = "IjkVideoView";

    private final TextureView textureView;
    private final PlayerListener playerListener = new PlayerListener();
    private MediaPlayer player;
    private Surface surface;
    private BaseVideoController controller;
    private PlayerConfig config = new PlayerConfig.Builder().build();

    private String url;
    private boolean mute;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private int videoWidth;
    private int videoHeight;

    public IjkVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceListener());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
        if (player != null) {
            player.setLooping(config.looping);
        }
    }

    /** Lays the controller over the video, replacing any earlier one. */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(state);
        }
    }

    /** A new source replaces the one playing; start() plays it. */
    public void setUrl(String url) {
        if (player != null) {
            release();
        }
        this.url = url;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        requestLayout();
    }

    public void start() {
        playWhenReady = true;
        if (player == null) {
            openVideo();
        } else {
            startIfReady();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Carries on after pause(); does nothing once released. */
    public void resume() {
        if (player != null) {
            playWhenReady = true;
            startIfReady();
        }
    }

    public void release() {
        playWhenReady = false;
        if (player != null) {
            player.release();
            player = null;
        }
        videoWidth = 0;
        videoHeight = 0;
        setState(STATE_IDLE);
    }

    /** Turns the sound off, or back on when it is already off. */
    public void setMute() {
        mute = !mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    private void openVideo() {
        if (url == null) {
            return;
        }
        // Plays through the platform MediaPlayer, where the library's default engine is IjkPlayer,
        // so which formats play and how errors look follow the device's MediaPlayer.
        player = new MediaPlayer();
        player.setOnPreparedListener(playerListener);
        player.setOnCompletionListener(playerListener);
        player.setOnErrorListener(playerListener);
        player.setOnVideoSizeChangedListener(playerListener);
        try {
            Uri uri = Uri.parse(url);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                player.setDataSource(getContext(), uri);
            } else {
                player.setDataSource(url);
            }
            player.setLooping(config.looping);
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            setState(STATE_ERROR);
        }
    }

    private void startIfReady() {
        if (state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only SCREEN_SCALE_DEFAULT is handled here: with any other value the texture keeps
        // filling the whole view, while the library has further scale modes such as fixed ratios
        // and crop.
        if (screenScale != SCREEN_SCALE_DEFAULT || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth * height > width * videoHeight) {
            height = width * videoHeight / videoWidth;
        } else {
            width = height * videoWidth / videoHeight;
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (playWhenReady) {
                mp.start();
                setState(STATE_PLAYING);
            } else {
                setState(STATE_PAUSED);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setState(STATE_PLAYBACK_COMPLETED);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "error " + what + "/" + extra + " playing " + url);
            setState(STATE_ERROR);
            return true;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    private class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (player != null) {
                player.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (player != null) {
                player.setSurface(null);
            }
            surface.release();
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
