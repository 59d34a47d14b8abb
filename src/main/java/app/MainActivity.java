/*
 * Builds a screen of three ad buttons above a feed container, with a splash overlay stacked on
 * top, then shows the splash. The activity's UserViewModel goes to the splash manager, the
 * interstitial manager and the feed eCPM holder, and fresh interstitial, native feed and express
 * feed managers go into their static instance fields. When the splash finishes, the overlay is
 * hidden and all three ad kinds start preloading. The buttons read those static managers at click
 * time. Both feed buttons render through renderFeedAd into the one feed container.
 */
package app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dexun.wz.ui.viewmodels.UserViewModel;
import com.dexun.wz.utils.SpUtils;

import app.ads.ExpressFeedManager;
import app.ads.FeedAdEcpmHolder;
import app.ads.FeedExpressRenderListener;
import app.ads.InterstitialAdManager;
import app.ads.NativeFeedManager;
import app.ads.SplashAdManager;

/**
 * The launcher: shows the splash, then preloads the interstitial and the feed ads, which its
 * buttons show.
 */
public final class MainActivity extends FragmentActivity {
    /**
     * Overlay for the splash view; it is added to the frame after the button column, so it is
     * drawn above the buttons until finish hides it.
     */
    FrameLayout splashContainer;
    /**
     * Target of every feed render. Its parent is the button column.
     */
    FrameLayout feedContainer;
    /**
     * One holder for all feed renders, so native and express shows share the view model and the
     * last show's eCPM.
     */
    private final FeedAdEcpmHolder holder = new FeedAdEcpmHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtils.init(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // The lambdas look up the static manager instances only when clicked, so they see the
        // instances assigned further down in onCreate.
        addButton(column, "Interstitial", v -> InterstitialAdManager.instance.showAd(this));
        // takeFeedAd gives null while the native queue is empty. Slot 1 makes the show report
        // under the native code id 103329642, and slot 0 under the express one, 103330107, as the
        // tests check.
        addButton(column, "Feed", v -> renderFeedAd(NativeFeedManager.instance.takeFeedAd(this), 1));
        addButton(column, "Express feed", v -> showExpressFeedAd());
        feedContainer = new FrameLayout(this);
        column.addView(feedContainer);
        splashContainer = new FrameLayout(this);
        FrameLayout screen = new FrameLayout(this);
        screen.addView(column);
        // Added after the column, so the overlay covers the buttons.
        screen.addView(splashContainer);
        setContentView(screen);

        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        SplashAdManager.getInstance().userViewModel = userViewModel;
        // New managers replace any left in the static fields by an earlier activity.
        InterstitialAdManager.instance = new InterstitialAdManager();
        InterstitialAdManager.instance.userViewModel = userViewModel;
        holder.userViewModel = userViewModel;
        NativeFeedManager.instance = new NativeFeedManager();
        ExpressFeedManager.instance = new ExpressFeedManager();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The splash is requested at the full screen's size in pixels.
        SplashAdManager.getInstance().loadSplash(this, "103330208", metrics.widthPixels, metrics.heightPixels,
                splashContainer, new SplashAdManager.SplashCallback() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void finish() {
                        // Preloading starts only after the splash. The result of takeFeedAd is
                        // dropped here; the call serves to start the native feed load while its
                        // queue is empty.
                        splashContainer.setVisibility(View.GONE);
                        InterstitialAdManager.instance.loadAd(MainActivity.this);
                        NativeFeedManager.instance.takeFeedAd(MainActivity.this);
                        ExpressFeedManager.instance.loadExpressFeed(MainActivity.this);
                    }
                });
    }

    private void addButton(LinearLayout column, String word, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(onClick);
        column.addView(button);
    }

    private void showExpressFeedAd() {
        ExpressFeedManager manager = ExpressFeedManager.instance;
        // The oldest cached express ad is served first. With none cached, a load starts unless one
        // is already running, and this click shows nothing.
        if (!manager.feedAds.isEmpty()) {
            renderFeedAd(manager.feedAds.remove(0), 0);
        } else if (!manager.loading) {
            manager.loadExpressFeed(this);
        }
    }

    private void renderFeedAd(TTFeedAd ad, int slotIndex) {
        // A null ad from an empty native queue is skipped.
        if (ad != null) {
            // The listener is set before render so the render result reaches it, and it attaches
            // the ad's view to feedContainer.
            ad.setExpressRenderListener(new FeedExpressRenderListener(holder, ad, slotIndex, feedContainer));
            ad.render();
        }
    }
}
