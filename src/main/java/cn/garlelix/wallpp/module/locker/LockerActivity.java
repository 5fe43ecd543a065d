/*
 * Builds the lock-screen player in code rather than in the layout. onCreate sets the keyguard and
 * fullscreen window flags, loads the cover, puts a looping IjkVideoView into fl_video, applies the
 * mute choice before setUrl and start, and registers for events. onResume and onPause resume or
 * pause playback along with the activity, and onDestroy unregisters and releases the player, so
 * mIjkVideoView must exist before any of them runs.
 */
package cn.garlelix.wallpp.module.locker;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.event.FinishLockerEvent;

/**
 * The lock-screen video: shown over the keyguard, it plays the saved SP "lockVideoUrl" in a loop
 * (the cover "lockCoverUrl" shows until the video plays), with sound only while SP
 * "lockWallpaperVoice" is true. A swipe up of a quarter of the screen, or a FinishLockerEvent,
 * closes it.
 */
public class LockerActivity extends AppCompatActivity {

    private IjkVideoView mIjkVideoView;
    private ImageView ivCover;
    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27, so older systems need the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_locker);
        // Registered here and unregistered in onDestroy; the subscriber method must stay public
        // for EventBus to call it.
        EventBus.getDefault().register(this);

        ivCover = findViewById(R.id.iv_cover);
        Glide.with(this)
                .load(SPUtil.getInstance().getString(this, "lockCoverUrl"))
                .into(ivCover);

        mIjkVideoView = new IjkVideoView(this);
        mIjkVideoView.setPlayerConfig(new PlayerConfig.Builder().setLooping().build());
        // The controller only follows play states: the cover hides while the state is
        // STATE_PLAYING and shows again for any other state.
        mIjkVideoView.setVideoController(new BaseVideoController(this) {
            @Override
            public void setPlayState(int playState) {
                super.setPlayState(playState);
                ivCover.setVisibility(playState == IjkVideoView.STATE_PLAYING ? View.GONE : View.VISIBLE);
            }
        });
        ((FrameLayout) findViewById(R.id.fl_video)).addView(mIjkVideoView);
        // A missing setting counts as false, so the video starts muted unless the user turned
        // sound on.
        if (!SPUtil.getInstance().getBoolean(this, "lockWallpaperVoice", false)) {
            // setMute toggles: the player starts with sound.
            mIjkVideoView.setMute();
        }
        mIjkVideoView.setUrl(SPUtil.getInstance().getString(this, "lockVideoUrl"));
        mIjkVideoView.setScreenScale(0);
        mIjkVideoView.start();

        findViewById(R.id.fl_locker).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The upward distance is down Y minus up Y; on a 1920 px tall view the
                        // finger must travel more than 480 px up. Downward or shorter swipes do
                        // nothing.
                        if (mDownY - event.getY() > v.getHeight() / 4f) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true, including for ACTION_DOWN, is what lets this listener receive
                // the later ACTION_UP, and it keeps views beneath from reacting.
                return true;
            }
        });
    }

    /**
     * Lets other parts of the app close the lock screen; MAIN thread mode keeps finish on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLockerEvent(FinishLockerEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
    }
}
