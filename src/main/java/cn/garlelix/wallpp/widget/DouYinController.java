/*
 * Lays a cover image and a centred play icon over the video player and updates them from the
 * player's state. setPlayState shows the cover for idle, preparing and error, hides it for
 * playing, and shows the play icon for paused. Touches go to a GestureDetector. A confirmed single
 * tap calls the base class's doPauseResume, and a double tap posts a DoubleClickEvent.
 */
package cn.garlelix.wallpp.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.greenrobot.eventbus.EventBus;

import cn.garlelix.wallpp.event.DoubleClickEvent;

/**
 * Controller of the full-screen video pages. The thumbnail (the page's cover) covers the video
 * until it plays; the play icon shows while the video is paused. A single tap pauses or resumes
 * playback, a double tap posts DoubleClickEvent.
 */
public class DouYinController extends BaseVideoController {
    private ImageView thumb;
    private ImageView ivPlay;
    private GestureDetector gestureDetector;

    public DouYinController(Context context) {
        super(context);
        // Added before ivPlay, so the play icon draws above the cover.
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivPlay = new ImageView(context);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setVisibility(GONE);
        addView(ivPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                doPauseResume();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new DoubleClickEvent());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setPlayState(int playState) {
        // The base class runs first so its own state handling still happens. States not listed
        // leave both views unchanged. In the paused case the cover keeps whatever visibility it
        // had.
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
            case IjkVideoView.STATE_PREPARING:
            case IjkVideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                setSelect(false);
                break;
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                setSelect(false);
                break;
            case IjkVideoView.STATE_PAUSED:
                setSelect(true);
                break;
            default:
        }
    }

    /** true shows the play icon (paused), false hides it. */
    public void setSelect(boolean select) {
        ivPlay.setVisibility(select ? VISIBLE : GONE);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public View getIvPlay() {
        return ivPlay;
    }
}
