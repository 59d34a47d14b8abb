package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in of the ad SDK (not served here): the mediation part of a request, which the stand-in
 * does not read.
 */
public class MediationAdSlot {

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
