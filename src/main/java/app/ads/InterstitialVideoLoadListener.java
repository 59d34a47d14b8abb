/*
 * Receives load results for InterstitialAdManager's full-screen video requests. Errors are logged
 * and reported. The loaded callback and the cached callback without an ad only log. The cached
 * callback that carries the ad stores it in fullScreenAd when that field is empty, and otherwise
 * in cachedAd.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;
import logging.AppLogger;

public final class InterstitialVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final InterstitialAdManager manager;

    public InterstitialVideoLoadListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        AppLogger.log("InterstitialFull onError code = " + code + " msg = " + message);
        AdEventReporter.reportError("103329067", AdType.inter, message, code);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AppLogger.log("InterstitialFull onFullScreenVideoLoaded");
    }

    @Override
    public void onFullScreenVideoCached() {
        AppLogger.log("InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        AppLogger.log("InterstitialFull onFullScreenVideoCached");
        // If both fields already hold ads, the new ad replaces the one in cachedAd and
        // fullScreenAd is kept.
        if (manager.fullScreenAd != null) {
            manager.cachedAd = ad;
        } else {
            manager.fullScreenAd = ad;
        }
        AdEventReporter.reportEvent("dx_ad_cached", "103329067", AdType.inter);
    }
}
