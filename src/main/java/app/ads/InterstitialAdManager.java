/*
 * Loads and shows full-screen video ads for one fixed slot, keeping at most two ready ads:
 * fullScreenAd, the one to show next, and cachedAd, a spare. loadAd creates fresh load and
 * interaction listeners. InterstitialVideoLoadListener fills fullScreenAd first and cachedAd
 * second. InterstitialVideoInteractionListener records the show eCPM, starts the next load on show
 * and clears fullScreenAd on close. userViewModel must be set before a show is reported.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.ui.viewmodels.UserViewModel;

import tracking.AdEventReporter;

/**
 * 插屏广告
 */
public final class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public UserViewModel userViewModel;
    public InterstitialVideoLoadListener videoLoadListener;
    public InterstitialVideoInteractionListener videoInteractionListener;
    public MediationAdEcpmInfo showEcpm;
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * 缓存的广告
     */
    public TTFullScreenVideoAd cachedAd;

    public void loadAd(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103329067")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Each load replaces both listeners, so the interaction listener that showAd attaches
        // holds the activity from the latest load.
        videoLoadListener = new InterstitialVideoLoadListener(this);
        videoInteractionListener = new InterstitialVideoInteractionListener(this, activity);
        AdEventReporter.reportEvent("dx_ad_request", "103329067", AdType.inter);
        adNative.loadFullScreenVideoAd(adSlot, videoLoadListener);
    }

    /**
     * Shows fullScreenAd, or the cached ad once fullScreenAd is cleared; with neither, loads one.
     */
    public void showAd(Activity activity) {
        if (fullScreenAd == null) {
            // Moving cachedAd into fullScreenAd empties the spare field, so the next cached ad
            // from the load listener goes into cachedAd again.
            fullScreenAd = cachedAd;
            cachedAd = null;
        }
        if (fullScreenAd == null) {
            // With no ad ready, the call only starts a load, and nothing is shown when that load
            // finishes until showAd is called again.
            loadAd(activity);
            return;
        }
        fullScreenAd.setFullScreenVideoAdInteractionListener(videoInteractionListener);
        fullScreenAd.showFullScreenVideoAd(activity);
    }

}
