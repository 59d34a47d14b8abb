/*
 * Requests up to three express feed ads for one fixed slot and keeps what arrives in a shared
 * list. loadExpressFeed sets loading before the request and passes itself to a new
 * ExpressFeedLoadListener. When the SDK answers, that listener clears loading and fills feedAds.
 */
package app.ads;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dexun.wz.thinkevent.AdType;

import tracking.AdEventReporter;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public final class ExpressFeedManager {
    @SuppressLint("StaticFieldLeak")
    public static ExpressFeedManager instance;
    public final ArrayList<TTFeedAd> feedAds = new ArrayList<>();
    public ExpressFeedLoadListener loadListener;
    public boolean loading;

    public void loadExpressFeed(FragmentActivity activity) {
        // Accepted width in dp is 86.6% of the screen width in pixels divided by the initial
        // scaled density; for example, 1080 px at 3.0 gives 1080 × 0.866 / 3 ≈ 311.8.
        float width = AutoSizeConfig.getInstance().getScreenWidth() * 0.866f / AutoSizeConfig.getInstance().getInitScaledDensity();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103330107")
                .setExpressViewAcceptedSize(width, 0)
                .setAdCount(3)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // loading is set before the request starts, so a listener callback that clears it is never
        // overwritten afterwards.
        loading = true;
        loadListener = new ExpressFeedLoadListener(this);
        AdEventReporter.reportEvent("dx_ad_request", "103330107", AdType.nativeAd);
        adNative.loadFeedAd(adSlot, loadListener);
    }

}
