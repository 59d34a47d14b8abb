package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in of the ad SDK (not served here): a splash ad, a blue placeholder; a click on it skips
 * it (close type 1).
 */
public class CSJSplashAd extends PlaceholderAd {
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId, String requestId) {
        super(context, codeId, requestId, 0xFF1565C0, "Splash ad");
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShow() {
        listener.onSplashAdShow(this);
    }

    @Override
    void onClick() {
        close();
        listener.onSplashAdClose(this, 1);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
