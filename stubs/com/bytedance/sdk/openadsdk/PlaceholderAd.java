package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in of the ad SDK (not served here): what every loaded ad shares. Its view is a solid
 * colour with a word on it; it reports its show once it is attached to a window, and its clicks.
 */
abstract class PlaceholderAd {
    final TextView view;
    private final MediationBaseManager mediationManager;

    PlaceholderAd(Context context, String codeId, String requestId, int colour, String word) {
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo("pangle", codeId, requestId, TTAdSdk.price));
        view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(v -> onClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    void close() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    abstract void onShow();

    abstract void onClick();
}
