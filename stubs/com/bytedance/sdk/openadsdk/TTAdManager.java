package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in of the ad SDK (not served here): makes the loader of ads for a context.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
