package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * Stand-in of the ad SDK (not served here): a feed ad, a green placeholder that renders at once.
 */
public class TTFeedAd extends PlaceholderAd {
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context, String codeId, String requestId) {
        super(context, codeId, requestId, 0xFF2E7D32, "Feed ad");
    }

    public View getAdView() {
        return view;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(view, view.getWidth(), view.getHeight(), false);
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onClick() {
        listener.onAdClick();
    }
}
