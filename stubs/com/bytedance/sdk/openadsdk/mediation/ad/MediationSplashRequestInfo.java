package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in of the ad SDK (not served here): the network a splash request names, which the
 * stand-in does not read.
 */
public class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String sdkName, String codeId, String appId, String appKey) {
    }
}
