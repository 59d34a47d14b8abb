/*
 * Keeps a queue of native feed ads for one fixed slot and refills it on demand. takeFeedAd hands
 * out the oldest ad. It starts a new request for up to three ads when it takes the last one, or
 * when the queue is empty and no request is pending. NativeFeedLoadListener then clears loading
 * and appends the results.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public final class NativeFeedManager {
    @SuppressLint("StaticFieldLeak")
    public static NativeFeedManager instance;
    public final ArrayList<TTFeedAd> feedAds = new ArrayList<>();
    public boolean loading;
    public NativeFeedLoadListener loadListener;

    public TTFeedAd takeFeedAd(Activity activity) {
        if (feedAds.size() > 0) {
            // Taking the last queued ad starts a refill before the ad is returned; unlike the
            // empty case, loading is not checked here.
            if (feedAds.size() == 1) {
                loadFeed(activity);
            }
            return feedAds.remove(0);
        } else {
            if (!loading) {
                loadFeed(activity);
            }
            // Null means no ad is ready yet; a later call gets one once the request has filled the
            // queue.
            return null;
        }
    }

    public void loadFeed(Activity activity) {
        // For example, 1080 px at density 3.0 gives width 0.694 × 1080 / 3 ≈ 249.8 and height
        // 0.471 × 1080 / 3 ≈ 169.6.
        float width = 0.694f * AutoSizeConfig.getInstance().getScreenWidth() / AutoSizeConfig.getInstance().getInitScaledDensity();
        float height = 0.471f * AutoSizeConfig.getInstance().getScreenWidth() / AutoSizeConfig.getInstance().getInitScaledDensity();
        Log.d("loadFeedAd", "loadFeedAd: width=" + width + "\theight=" + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103329642")
                .setExpressViewAcceptedSize(270, 0)
                .setAdCount(3)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        loading = true;
        loadListener = new NativeFeedLoadListener(this);
        AdEventReporter.reportEvent("dx_ad_request", "103329642", AdType.nativeAd);
        adNative.loadFeedAd(adSlot, loadListener);
    }

}
