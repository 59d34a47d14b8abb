package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in of the ad SDK (not served here): the mediation side of one ad; destroy releases it.
 */
public class MediationBaseManager {
    private MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    /** The show eCPM info, or null once the ad is destroyed. */
    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        showEcpm = null;
    }
}
