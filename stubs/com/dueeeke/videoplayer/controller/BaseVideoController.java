// Stand-in for DKVideoPlayer 2.x BaseVideoController: the overlay that IjkVideoView lays over the
// video. A subclass builds its own views (thumbnail, play button, ...) in its constructor, follows
// the player through setPlayState, and can toggle playback with doPauseResume.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

public abstract class BaseVideoController extends FrameLayout {

    /** The player this controller sits on; set by IjkVideoView.setVideoController. */
    protected IjkVideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Called with one of the IjkVideoView.STATE_* values each time playback changes state. */
    public void setPlayState(int playState) {
    }

    /** Pauses a playing video, or plays a paused one. */
    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }
}
