package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in of the ad SDK (not served here): the network, slot, request and price of a shown ad.
 */
public class MediationAdEcpmInfo {
    private String sdkName;
    private String slotId;
    private String requestId;
    private String ecpm;

    public MediationAdEcpmInfo() {
    }

    public MediationAdEcpmInfo(String sdkName, String slotId, String requestId, String ecpm) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.requestId = requestId;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getEcpm() {
        return ecpm;
    }
}
