/*
 * Fixed splash request info passed to the mediation slot in SplashAdManager.loadSplash; every
 * instance carries the same four constructor values.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class PangleSplashRequestInfo extends MediationSplashRequestInfo {
    public PangleSplashRequestInfo() {
        super("pangle",
                "103330208",
                "APP_ID",
                ""
        );
    }
}
