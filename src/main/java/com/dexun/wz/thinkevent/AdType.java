package com.dexun.wz.thinkevent;

/**
 * The ad kinds that events and eCPM reports carry, by value.
 */
public enum AdType {
    splash(1), inter(2), nativeAd(3);

    public final int value;

    AdType(int value) {
        this.value = value;
    }
}
