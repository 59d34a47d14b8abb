package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in of the ad SDK (not served here): an interstitial, a red placeholder over the activity
 * that a click closes.
 */
public class TTFullScreenVideoAd extends PlaceholderAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, String codeId, String requestId) {
        super(context, codeId, requestId, 0xFFB71C1C, "Interstitial ad");
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onClick() {
        // Unlike the real SDK, which reports a click through onAdVideoBarClick, this stub closes
        // the ad and reports onAdClose.
        close();
        listener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
