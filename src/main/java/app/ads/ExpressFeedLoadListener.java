/*
 * Receives the result of a feed ad request started by ExpressFeedManager and writes it back into
 * that manager's fields. Both callbacks clear the manager's loading flag. A failure stores 10 as
 * the last feed eCPM preference and reports the error. A non-empty result is reported as cached
 * and appended to the manager's feedAds list.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.utils.SpUtils;

import tracking.AdEventReporter;
import logging.AppLogger;

import java.util.List;

public final class ExpressFeedLoadListener implements TTAdNative.FeedAdListener {

    public final ExpressFeedManager manager;

    public ExpressFeedLoadListener(ExpressFeedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        manager.loading = false;
        SpUtils.putFloat("sp_last_feed_ecpm", 10f);
        AppLogger.log("feed load fail, errCode: " + code + ", errMsg: " + message);
        AdEventReporter.reportError("103330107", AdType.nativeAd, message, code);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        manager.loading = false;
        // A null or empty list leaves feedAds unchanged and is only logged.
        if (list != null && list.size() > 0) {
            AppLogger.log("feed load success");
            AdEventReporter.reportEvent("dx_ad_cached", "103330107", AdType.nativeAd);
            manager.feedAds.addAll(list);
        } else {
            AppLogger.log("feed load success, but list is null");
        }
    }
}
