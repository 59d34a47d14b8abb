/*
 * Answers each load on the main looper with placeholder ads built on the spot, where the real SDK
 * fetches over the network. A null, empty or non-digit code id gets error 40000.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in of the ad SDK (not served here): loads placeholder ads and answers on the main looper.
 * A code id that is empty or not all digits gets an error instead.
 */
public class TTAdNative {
    private static final int ERROR_CODE_ID = 40000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, requestId -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context, slot.codeId, requestId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, requestId -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot.codeId, requestId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /**
     * The stub ignores timeout, whereas the real SDK bounds the splash load by it.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        answer(slot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)), requestId -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId, requestId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    private static void answer(AdSlot slot, BiConsumer<Integer, String> error, Consumer<String> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.codeId == null || !slot.codeId.matches("[0-9]+")) {
                error.accept(ERROR_CODE_ID, "invalid code id: " + slot.codeId);
            } else {
                loaded.accept(UUID.randomUUID().toString());
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
