/*
 * Receives the outcome of one splash request and connects it to the caller's container and
 * callback. Load success calls onReady and reports the ad as cached. Render success stores the ad
 * in the manager and, when there is a container, attaches a SplashAdEventListener and places the
 * splash view as the container's only child. Load and render failures both call finish, but only a
 * load failure is reported as an error.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;
import logging.AppLogger;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final SplashAdManager manager;
    public final SplashAdManager.SplashCallback callback;
    public final ViewGroup container;

    public SplashLoadListener(SplashAdManager manager, FrameLayout container, SplashAdManager.SplashCallback callback) {
        this.manager = manager;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {
        AppLogger.log("onSplashLoadSuccess");
        if (callback != null) {
            callback.onReady();
        }
        AdEventReporter.reportEvent("dx_ad_cached", "103330208", AdType.splash);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        AppLogger.log("onSplashRenderSuccess");
        // The ad is stored before the container check, so the manager holds it even when nothing
        // is displayed.
        manager.splashAd = splashAd;
        if (container != null) {
            // The event listener is attached only when there is a container; without one, show and
            // close events are not handled.
            splashAd.setSplashAdListener(new SplashAdEventListener(manager, callback));
            View splashView = splashAd.getSplashView();
            // The splash view is detached from any earlier parent first, because addView throws
            // IllegalStateException for a child that already has a parent.
            ViewParent parent = splashView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(splashView);
            }
            container.removeAllViews();
            container.addView(splashView);
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
        // Only the failure is logged here; no error event is reported for a render failure.
        AppLogger.log("onSplashRenderFail" + error.getMsg());
        if (callback != null) {
            callback.finish();
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        AppLogger.log("onSplashLoadFail" + error.getMsg() + " code = " + error.getCode());
        if (callback != null) {
            callback.finish();
        }
        AdEventReporter.reportError("103330208", AdType.splash, error.getMsg(), error.getCode());
    }
}
