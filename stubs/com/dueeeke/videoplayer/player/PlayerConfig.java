// Stand-in for DKVideoPlayer 2.x PlayerConfig: the playback options handed to IjkVideoView.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    final boolean looping;

    private PlayerConfig(Builder builder) {
        looping = builder.looping;
    }

    public static class Builder {

        private boolean looping;

        /** Plays the video again from the start each time it ends. */
        public Builder setLooping() {
            looping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
