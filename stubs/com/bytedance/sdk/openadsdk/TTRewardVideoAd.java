// Stand-in for Pangle's TTRewardVideoAd: the type of a loaded reward video. The stand-in never
// loads one; the type is here for the app's listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /** SDK 3.x form; callers written for either SDK form compile against this stand-in. */
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        }

        /** Older SDK form. */
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        void onSkippedVideo();
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
