package com.bytedance.sdk.openadsdk;

/**
 * Stand-in of the ad SDK (not served here): its entry point, and the price that the ads it loads
 * give as their show eCPM.
 */
public final class TTAdSdk {
    /** The show eCPM of every ad loaded after it is set; a test or a run sets it. */
    public static String price = "0";
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
