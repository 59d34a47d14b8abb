/*
 * Receives the result of a native feed request started by NativeFeedManager and writes it back
 * into that manager. Both callbacks clear loading, so takeFeedAd can request again. A failure
 * stores 10 as the last feed eCPM and reports the error. A non-empty result is reported as cached
 * and appended to feedAds.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.utils.SpUtils;

import tracking.AdEventReporter;
import logging.AppLogger;

import java.util.List;

public final class NativeFeedLoadListener implements TTAdNative.FeedAdListener {

    public final NativeFeedManager manager;

    public NativeFeedLoadListener(NativeFeedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        manager.loading = false;
        SpUtils.putFloat("sp_last_feed_ecpm", 10f);

        AppLogger.log("feed load fail, errCode: " + code + ", errMsg: " + message);
        AdEventReporter.reportError("103329642", AdType.nativeAd, message, code);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        manager.loading = false;
        // A null or empty list adds nothing, so the next takeFeedAd call on an empty queue starts
        // a new load.
        if (list != null && list.size() > 0) {
            AppLogger.log("feed load success");
            AdEventReporter.reportEvent("dx_ad_cached", "103329642", AdType.nativeAd);
            manager.feedAds.addAll(list);
        } else {
            AppLogger.log("feed load success, but list is null");
        }
    }
}
