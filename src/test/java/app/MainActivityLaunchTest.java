/*
 * Starts the launcher from the manifest's launch intent and skips the splash. It then presses the
 * interstitial and both feed buttons, closing the interstitial on the way. Finally it waits up to
 * five seconds for four eCPM report lines, prints the app's log and counts the close and show
 * events.
 */
package app;

import static app.ads.AdManagersTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdManagersTest;
import logging.AppLogger;

/**
 * Runs the app in its host, Robolectric: starts the manifest's launcher, skips the splash, presses
 * each button once and prints what the app logged. The eCPM reports go to the manifest's api_url.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Test
    public void launch() throws Exception {
        // The eCPM that every ad built afterwards carries.
        TTAdSdk.price = "1250";
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so the cast fails unless the manifest's launcher
        // is MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Delivers the posted splash load, which puts the splash view in the overlay.
        idle();
        View splash = activity.splashContainer.getChildAt(0);
        // A click skips the splash, which runs finish: the overlay is hidden and the preloads
        // start. The next idle delivers them.
        splash.performClick();
        assertNull(splash.getParent());
        assertEquals(View.GONE, activity.splashContainer.getVisibility());
        idle();

        press(activity, "Interstitial");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown interstitial is the content frame's last child, and clicking it closes it.
        View interstitial = content.getChildAt(content.getChildCount() - 1);
        interstitial.performClick();
        assertNull(interstitial.getParent());
        press(activity, "Feed");
        press(activity, "Express feed");
        // Two feed renders happen, but the container ends up holding one view.
        assertEquals(1, activity.feedContainer.getChildCount());
        // Only the express press reports under code 103330107.
        assertEquals(1, logged("dx_ad_show {code_id=103330107"));

        // eCPM reports are sent from background threads, so the test polls the log, 100 times 50
        // ms, instead of idling the looper.
        for (int i = 0; i < 100 && logged("reportEcpm") < 4; i++) {
            Thread.sleep(50);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppLogger.TAG)) {
            System.out.println(item.msg);
        }
        assertEquals(1, logged("onSplashAdClose"));
        assertEquals(1, logged("InterstitialFull onAdClose"));
        assertEquals(2, logged("feed express show"));
    }

    private static int logged(String start) {
        return AdManagersTest.logged(start).size();
    }

    /**
     * Clicks every button in the feed container's parent column whose text matches. It then idles
     * the looper so the posted loads and renders run.
     */
    private static void press(MainActivity activity, String word) {
        ViewGroup column = (ViewGroup) activity.feedContainer.getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof Button && word.contentEquals(((Button) column.getChildAt(i)).getText())) {
                column.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
