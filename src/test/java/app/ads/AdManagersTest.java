/*
 * Tests each ad manager on its own under Robolectric. Ad loads answer on the main looper, so tests
 * call idle() to deliver them, and ad views report their show once attached to a window.
 * Assertions read the AppLogger lines through ShadowLog by prefix, and read the last feed eCPM
 * from the sp_app preferences. setUp fixes the price at 1250, makes a fresh activity whose content
 * is a bare FrameLayout, and initialises SpUtils for the feed listeners. The last test points
 * api_url at a loopback HTTP server to check the form that UserViewModel posts.
 */
package app.ads;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.ui.viewmodels.UserViewModel;
import com.dexun.wz.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import logging.AppLogger;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private FragmentActivity activity;
    private FrameLayout container;
    private UserViewModel userViewModel;
    /**
     * Records the splash callbacks in order, so a test can check that ready came before finish and
     * that each came once.
     */
    private final List<String> splashCalls = new ArrayList<>();
    private final SplashAdManager.SplashCallback splashCallback = new SplashAdManager.SplashCallback() {
        @Override
        public void onReady() {
            splashCalls.add("ready");
        }

        @Override
        public void finish() {
            splashCalls.add("finish");
        }
    };

    @Before
    public void setUp() {
        // Every ad built afterwards reports the eCPM string 1250, which the log prefixes below
        // match.
        TTAdSdk.price = "1250";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        SpUtils.init(activity);
        userViewModel = new UserViewModel(activity.getApplication());
    }

    /**
     * Runs every task posted to the main looper, where ad load results are delivered.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the AppLogger messages starting with the prefix, in log order. The log holds the
     * whole test, so counts include earlier steps.
     */
    public static List<String> logged(String start) {
        return ShadowLog.getLogsForTag(AppLogger.TAG).stream().map(item -> item.msg)
                .filter(message -> message.startsWith(start)).collect(Collectors.toList());
    }

    private float lastFeedEcpm() {
        // Reads the stored value straight from the preferences file; 0 means nothing was stored.
        return activity.getSharedPreferences(SpUtils.NAME, Context.MODE_PRIVATE).getFloat("sp_last_feed_ecpm", 0);
    }

    @Test
    public void splashShowsInContainerAndClosesOnSkip() {
        SplashAdManager manager = new SplashAdManager();
        manager.userViewModel = userViewModel;
        // The result arrives only on idle, and until then splashCalls stays empty.
        manager.loadSplash(activity, "103330208", 1080, 1920, container, splashCallback);
        idle();
        assertEquals(List.of("ready"), splashCalls);
        View splashView = container.getChildAt(0);
        assertSame(manager.splashAd.getSplashView(), splashView);
        assertEquals(1, logged("dx_ad_show {code_id=103330208, ad_type=1, ecpm=1250, sdk_name=pangle, "
                + "slot_id=103330208, request_id=").size());

        splashView.performClick();
        assertEquals(List.of("ready", "finish"), splashCalls);
        assertEquals(1, logged("dx_ad_close {code_id=103330208, ad_type=1, ecpm=1250").size());
        assertNull(manager.splashAd.getMediationManager().getShowEcpm());

        // Second case: a splash with no callback loads into a detached container, and its eCPM is
        // destroyed before it shows. Attaching the container triggers the show, and the click must
        // still log a close with ecpm=null.
        FrameLayout detached = new FrameLayout(activity);
        SplashAdManager noCallback = new SplashAdManager();
        noCallback.userViewModel = userViewModel;
        noCallback.loadSplash(activity, "103330208", 1080, 1920, detached, null);
        idle();
        noCallback.splashAd.getMediationManager().destroy();
        container.addView(detached);
        noCallback.splashAd.getSplashView().performClick();
        assertEquals(1, logged("dx_ad_close {code_id=103330208, ad_type=1, ecpm=null").size());
    }

    @Test
    public void splashWithBadCodeIdFinishesAndReportsError() {
        // An empty code id makes the load fail. finish runs without ready, nothing is added, and
        // the error is logged under the manager's own code id 103330208.
        new SplashAdManager().loadSplash(activity, "", 1080, 1920, container, splashCallback);
        idle();
        assertEquals(List.of("finish"), splashCalls);
        assertEquals(0, container.getChildCount());
        assertEquals(1, logged("dx_ad_error {code_id=103330208, ad_type=1, error_msg=").size());
    }

    @Test
    public void interstitialCachesShowsReloadsAndClears() {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.userViewModel = userViewModel;
        // Two loads before idle: afterwards one ad sits in fullScreenAd and a different one in
        // cachedAd.
        manager.loadAd(activity);
        manager.loadAd(activity);
        idle();
        TTFullScreenVideoAd shown = manager.fullScreenAd;
        assertNotNull(shown);
        assertNotNull(manager.cachedAd);
        assertNotSame(shown, manager.cachedAd);

        manager.showAd(activity);
        assertEquals(1, logged("dx_ad_show {code_id=103329067, ad_type=2, ecpm=1250").size());
        // There are three requests by now: the two explicit loads and one more started by showAd.
        assertEquals(3, logged("dx_ad_request {code_id=103329067").size());
        idle();
        TTFullScreenVideoAd next = manager.cachedAd;

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the shown interstitial closes it. This logs the close and empties fullScreenAd.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(1, logged("dx_ad_close {code_id=103329067, ad_type=2, ecpm=1250").size());
        assertNull(shown.getMediationManager().getShowEcpm());
        assertNull(manager.fullScreenAd);

        // With fullScreenAd empty, showAd takes the cached ad refilled after the first show.
        manager.showAd(activity);
        assertSame(next, manager.fullScreenAd);
        assertEquals(2, logged("dx_ad_show {code_id=103329067").size());

        idle();
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Destroying the cached ad's eCPM first checks that its show logs ecpm=null rather than
        // failing.
        manager.cachedAd.getMediationManager().destroy();
        manager.showAd(activity);
        assertEquals(1, logged("dx_ad_show {code_id=103329067, ad_type=2, ecpm=null").size());
    }

    @Test
    public void nativeFeedQueueServesOldestFirstAndRefills() {
        NativeFeedManager manager = new NativeFeedManager();
        // With an empty queue, takeFeedAd returns null and starts one load. A second call while
        // that load runs starts no other.
        assertNull(manager.takeFeedAd(activity));
        assertNull(manager.takeFeedAd(activity));
        assertEquals(1, logged("dx_ad_request {code_id=103329642").size());
        idle();
        List<TTFeedAd> loaded = new ArrayList<>(manager.feedAds);
        assertEquals(3, loaded.size());
        assertFalse(manager.loading);

        // Taking serves the oldest ad first and requests nothing while ads remain. Taking the last
        // one starts a refill of three.
        assertSame(loaded.get(0), manager.takeFeedAd(activity));
        assertSame(loaded.get(1), manager.takeFeedAd(activity));
        assertEquals(1, logged("dx_ad_request {code_id=103329642").size());
        assertSame(loaded.get(2), manager.takeFeedAd(activity));
        assertTrue(manager.loading);
        idle();
        assertEquals(3, manager.feedAds.size());
    }

    @Test
    public void feedFailuresClearLoadingAndStoreTen() {
        NativeFeedManager manager = new NativeFeedManager();
        manager.loadFeed(activity);
        // Calls the error callback directly, so no idle is needed. The failure clears loading and
        // stores 10 as the last feed eCPM.
        manager.loadListener.onError(40000, "no fill");
        assertFalse(manager.loading);
        assertEquals(10f, lastFeedEcpm(), 0);
        assertEquals(List.of("dx_ad_error {code_id=103329642, ad_type=3, error_msg=no fill, error_code=40000}"),
                logged("dx_ad_error"));

        // Even after a stored 12.5, a render failure resets the value to 10. The listener accepts
        // a null ad there.
        SpUtils.putFloat("sp_last_feed_ecpm", 12.5f);
        new FeedExpressRenderListener(new FeedAdEcpmHolder(), null, 1, container).onRenderFail(null, "bad view", 1);
        assertEquals(10f, lastFeedEcpm(), 0);
    }

    @Test
    public void expressFeedAppendsLoadedAds() {
        ExpressFeedManager manager = new ExpressFeedManager();
        // loading stays true from the call until the posted result arrives.
        manager.loadExpressFeed(activity);
        assertTrue(manager.loading);
        idle();
        List<TTFeedAd> first = new ArrayList<>(manager.feedAds);
        assertEquals(3, first.size());
        // A second load appends three ads after the first three rather than replacing them, and
        // each load logs one dx_ad_cached.
        manager.loadExpressFeed(activity);
        idle();
        assertFalse(manager.loading);
        assertEquals(6, manager.feedAds.size());
        assertEquals(first, manager.feedAds.subList(0, 3));
        assertEquals(2, logged("dx_ad_cached {code_id=103330107, ad_type=3}").size());
    }

    @Test
    public void feedAdShowReportsUnderItsSlotAndStoresEcpm() {
        NativeFeedManager feed = new NativeFeedManager();
        feed.loadFeed(activity);
        idle();
        FeedAdEcpmHolder holder = new FeedAdEcpmHolder();
        holder.userViewModel = userViewModel;
        TTFeedAd ad = feed.feedAds.get(0);
        ad.setExpressRenderListener(new FeedExpressRenderListener(holder, ad, 1, container));
        ad.render();
        assertSame(ad.getAdView(), container.getChildAt(0));
        assertEquals(1, logged("dx_ad_show {code_id=103329642, ad_type=3, ecpm=1250").size());
        // 12.5 is the 1250 eCPM divided by 100.
        assertEquals(12.5f, lastFeedEcpm(), 0);

        TTFeedAd other = feed.feedAds.get(1);
        // Slot 0 reports under the express code id even though this ad came from the native
        // manager. Its view replaces the first, leaving one child.
        other.setExpressRenderListener(new FeedExpressRenderListener(holder, other, 0, container));
        other.render();
        assertEquals(1, container.getChildCount());
        assertEquals(1, logged("dx_ad_show {code_id=103330107, ad_type=3").size());

        TTFeedAd unpriced = feed.feedAds.get(2);
        // With its eCPM destroyed, the show logs ecpm=null and the stored value stays 12.5.
        unpriced.getMediationManager().destroy();
        unpriced.setExpressRenderListener(new FeedExpressRenderListener(holder, unpriced, 1, container));
        unpriced.render();
        assertEquals(1, logged("dx_ad_show {code_id=103329642, ad_type=3, ecpm=null").size());
        assertEquals(12.5f, lastFeedEcpm(), 0);
    }

    @Test
    public void ecpmReportReachesTheServer() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port. The handler records the path and the raw body
        // for the assertion.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // The declared 10 bytes are the exact length of {"code":0}.
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write("{\"code\":0}".getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // Sets api_url in the app's meta-data, which reportEcpm reads for each report, so the
            // report goes to this server.
            shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                    .applicationInfo.metaData.putString("api_url", "http://localhost:" + server.getAddress().getPort() + "/");
            userViewModel.reportEcpm("pangle", "103330208", "1250", AdType.splash.value);
            // poll waits up to ten seconds, because the report is sent from its own thread.
            assertEquals("/ad/ecpm sdk_name=pangle&code_id=103330208&ecpm=1250&ad_type=1",
                    received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
