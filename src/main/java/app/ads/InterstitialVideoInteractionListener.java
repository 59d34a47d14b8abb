/*
 * Reacts to playback events of the interstitial ad held by InterstitialAdManager. On show it
 * records the ad's show eCPM in the manager and reports it to AdEventReporter and the manager's
 * user view model under a fixed label. It then requests another ad right away. On close it reports
 * the close with the recorded eCPM, destroys the ad's mediation manager if there is one and clears
 * fullScreenAd, so the next showAd falls back to cachedAd. The other callbacks only log.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;
import logging.AppLogger;

public final class InterstitialVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final InterstitialAdManager manager;
    public final Activity activity;

    public InterstitialVideoInteractionListener(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        // Reads manager.fullScreenAd, which showAd set before it called showFullScreenVideoAd.
        AppLogger.log("InterstitialFull onAdShow");
        MediationAdEcpmInfo ecpm;
        // Without a mediation manager or its show eCPM an empty MediationAdEcpmInfo is used, so the
        // reporting below always has a non-null object.
        MediationBaseManager mediationManager = manager.fullScreenAd.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            ecpm = mediationManager.getShowEcpm();
        } else {
            ecpm = new MediationAdEcpmInfo();
        }
        manager.showEcpm = ecpm;
        AdEventReporter.reportEcpmEvent(
                "dx_ad_show",
                "103329067",
                AdType.inter,
                ecpm.getEcpm(),
                manager.showEcpm.getSdkName(),
                manager.showEcpm.getSlotId(),
                manager.showEcpm.getRequestId(),
                "激励弹窗关闭-插半屏"
        );

        // userViewModel is dereferenced without a check, so the manager must have it set before
        // any show.
        manager.userViewModel.reportEcpm(
                manager.showEcpm.getSdkName(),
                "103329067",
                manager.showEcpm.getEcpm(),
                AdType.inter.value
        );

        // The new load runs while this ad still occupies fullScreenAd, so the ad it caches goes
        // into cachedAd.
        manager.loadAd(activity);
    }

    @Override
    public void onAdVideoBarClick() {
        AppLogger.log("InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        AppLogger.log("InterstitialFull onAdClose");
        // showEcpm is set only in onAdShow and is not cleared here, so the close event carries the
        // eCPM of the latest show.
        if (manager.showEcpm != null) {
            AdEventReporter.reportEcpmEvent(
                    "dx_ad_close",
                    "103329067",
                    AdType.inter,
                    manager.showEcpm.getEcpm(),
                    manager.showEcpm.getSdkName(),
                    manager.showEcpm.getSlotId(),
                    manager.showEcpm.getRequestId(),
                    "激励弹窗关闭-插半屏"
            );
        }
        if (manager.fullScreenAd != null) {
            // fullScreenAd is cleared after its mediation manager, if any, is destroyed. After that,
            // the next cached ad goes into fullScreenAd.
            if (manager.fullScreenAd.getMediationManager() != null) {
                manager.fullScreenAd.getMediationManager().destroy();
            }
            manager.fullScreenAd = null;
        }
    }

    @Override
    public void onVideoComplete() {
        AppLogger.log("InterstitialFull onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        AppLogger.log("InterstitialFull onSkippedVideo");
    }

}
