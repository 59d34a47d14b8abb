package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/**
 * Stand-in of the ad SDK (not served here): render, show and click callbacks of a feed ad.
 */
public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean selfRenderView);

    void onRenderFail(View view, String msg, int code);

    void onAdShow();

    void onAdClick();
}
