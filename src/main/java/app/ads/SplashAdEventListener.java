/*
 * Handles show, click and close events of a rendered splash ad for SplashAdManager. On show it
 * stores the ad's show eCPM in the manager and reports it to AdEventReporter, tagged with the
 * manager's label, and to the manager's user view model. On close it lets the caller finish,
 * reports the close with the stored eCPM and destroys the mediation manager of the manager's
 * current splash ad.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;
import logging.AppLogger;

public final class SplashAdEventListener implements CSJSplashAd.SplashAdListener {
    public final SplashAdManager manager;
    public final SplashAdManager.SplashCallback callback;

    public SplashAdEventListener(SplashAdManager manager, SplashAdManager.SplashCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AppLogger.log("onSplashAdShow");

        MediationAdEcpmInfo ecpm;
        // Without a mediation manager or its show eCPM an empty MediationAdEcpmInfo is used, so the
        // reporting below has a non-null object.
        MediationBaseManager mediationManager = ad.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            ecpm = mediationManager.getShowEcpm();
        } else {
            ecpm = new MediationAdEcpmInfo();
        }
        // The close handler reads this field back to fill in the close event.
        manager.showEcpm = ecpm;
        AdEventReporter.reportEcpmEvent(
                "dx_ad_show",
                "103330208",
                AdType.splash,
                ecpm.getEcpm(),
                manager.showEcpm.getSdkName(),
                manager.showEcpm.getSlotId(),
                manager.showEcpm.getRequestId(),
                manager.label
        );

        // userViewModel is dereferenced without a check, so it must be set on the manager before a
        // splash ad is shown.
        manager.userViewModel.reportEcpm(
                manager.showEcpm.getSdkName(),
                "103330208",
                manager.showEcpm.getEcpm(),
                AdType.splash.value
        );


    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AppLogger.log("onSplashAdClick");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        AppLogger.log("onSplashAdClose");
        // finish runs before the close is reported and the ad cleaned up. The callback may be null.
        if (callback != null) {
            callback.finish();
        }
        // showEcpm keeps its value from the last show, so it is non-null here whenever a show came
        // before this close.
        if (manager.showEcpm != null) {
            AdEventReporter.reportEcpmEvent(
                    "dx_ad_close",
                    "103330208",
                    AdType.splash,
                    manager.showEcpm.getEcpm(),
                    manager.showEcpm.getSdkName(),
                    manager.showEcpm.getSlotId(),
                    manager.showEcpm.getRequestId(),
                    manager.label
            );
        }
        // Cleanup goes through manager.splashAd, which was set on render, rather than the ad
        // passed to this callback; the field itself stays set.
        if (manager.splashAd != null) {
            if (manager.splashAd.getMediationManager() != null) {
                manager.splashAd.getMediationManager().destroy();
            }
        }
    }
}
