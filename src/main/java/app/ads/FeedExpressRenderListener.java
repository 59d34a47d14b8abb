/*
 * Handles render and show callbacks for one feed ad placed into a given container, and records the
 * eCPM of each show. On render success the ad's view is detached from any previous parent and
 * becomes the container's only child. On render failure 10 is stored as the last feed eCPM. On
 * show, the ad's show eCPM, or an empty record, is kept in the shared FeedAdEcpmHolder and
 * reported through AdEventReporter and the holder's user view model. It is then divided by 100 and
 * stored as the last feed eCPM.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dexun.wz.thinkevent.AdType;
import com.dexun.wz.utils.SpUtils;

import tracking.AdEventReporter;
import logging.AppLogger;

public final class FeedExpressRenderListener implements MediationExpressRenderListener {
    /**
     * A value of 1 reports shows under the slot id used by NativeFeedManager; any other value uses
     * the slot id used by ExpressFeedManager.
     */
    public final int slotIndex;
    public final ViewGroup container;
    public final FeedAdEcpmHolder holder;
    public final TTFeedAd ad;


    public FeedExpressRenderListener(FeedAdEcpmHolder holder, TTFeedAd ad, int slotIndex, FrameLayout container) {
        this.holder = holder;
        this.ad = ad;
        this.slotIndex = slotIndex;
        this.container = container;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean selfRenderView) {
        AppLogger.log("feed express render success");
        // The view placed in the container is ad.getAdView(), not the view passed to this
        // callback.
        View adView = ad.getAdView();
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // A view can have only one parent, so it is removed from any earlier one, because
            // addView throws IllegalStateException for a child that already has a parent.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        }

        {
            // Clearing first leaves the ad view as the container's only child.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        SpUtils.putFloat("sp_last_feed_ecpm", 10f);
        AppLogger.log("feed express render fail, errCode: " + code + ", errMsg: " + msg);
    }

    @Override
    public void onAdShow() {
        AppLogger.log("feed express show");
        MediationAdEcpmInfo ecpm;
        {
            MediationBaseManager mediationManager = ad.getMediationManager();
            if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                ecpm = mediationManager.getShowEcpm();
            } else {
                ecpm = new MediationAdEcpmInfo();
            }
        }
        // The holder keeps this record, and the reporting calls below read it back from the
        // holder.
        holder.showEcpm = ecpm;

        String codeId;
        if (slotIndex == 1) {
            codeId = "103329642";
        } else {
            codeId = "103330107";
        }

        AdEventReporter.reportEcpmEvent("dx_ad_show", codeId, AdType.nativeAd, ecpm.getEcpm(),
                holder.showEcpm.getSdkName(),
                holder.showEcpm.getSlotId(),
                holder.showEcpm.getRequestId(),
                ""
        );
        holder.userViewModel.reportEcpm(holder.showEcpm.getSdkName(),
                codeId,
                holder.showEcpm.getEcpm(),
                AdType.nativeAd.value);

        {
            // The eCPM is read again from the mediation manager rather than from the fallback
            // record, so nothing is stored when no show eCPM exists.
            MediationBaseManager mediationManager = ad.getMediationManager();
            if (mediationManager != null) {
                ecpm = mediationManager.getShowEcpm();
                if (ecpm != null) {
                    String ecpmInfo = ecpm.getEcpm();
                    if (!TextUtils.isEmpty(ecpmInfo)) {
                        // The eCPM string is divided by 100 before storing; for example, "2550"
                        // becomes 25.5. A string that is not a number makes Float.parseFloat throw
                        // NumberFormatException.
                        float ecpmFloat = Float.parseFloat(ecpmInfo) / 100f;
                        SpUtils.putFloat("sp_last_feed_ecpm", ecpmFloat);
                    }
                }
            }
        }
    }

    @Override
    public void onAdClick() {
        AppLogger.log("feed express click");
    }
}
