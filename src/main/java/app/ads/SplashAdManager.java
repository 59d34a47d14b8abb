/*
 * Starts splash ad requests and holds the state that their listeners share. loadSplash sets the
 * label and builds a slot from the caller's code id and image size plus a fixed mediation request
 * info. It reports the request under a fixed splash slot id and passes a new SplashLoadListener to
 * the SDK with a 3500 ms timeout. The listeners then store the rendered splashAd and the show eCPM
 * back into this object.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.ui.viewmodels.UserViewModel;

import tracking.AdEventReporter;

public final class SplashAdManager {
    public static SplashAdManager instance;
    public UserViewModel userViewModel;
    public MediationAdEcpmInfo showEcpm;
    public CSJSplashAd splashAd;
    public String label;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * 开屏广告加载
     *
     * @param activity activity
     * @param codeId   codeId
     * @param width    宽度
     * @param height   高度
     * @param callback 回调
     */
    public void loadSplash(Activity activity,
                           String codeId,
                           int width, int height,
                           FrameLayout container,
                           SplashCallback callback) {
        // Every load sets the same label, which the show and close events carry.
        label = "冷启动";
        PangleSplashRequestInfo request = new PangleSplashRequestInfo();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMediationSplashRequestInfo(request)
                                .build()
                )
                .build();
        // The request is always reported under the fixed splash id, whatever codeId the caller
        // passed.
        AdEventReporter.reportEvent("dx_ad_request", "103330208", AdType.splash);
        // The container receives the splash view once it is rendered; if the container is null,
        // nothing is attached and no event listener is set.
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this, container, callback), 3500);
    }

    /**
     * onReady runs when the ad has loaded; finish runs on load failure, on render failure and when
     * a displayed ad closes.
     */
    public interface SplashCallback {
        void onReady();

        void finish();
    }
}
