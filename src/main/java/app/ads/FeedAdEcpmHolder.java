package app.ads;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dexun.wz.ui.viewmodels.UserViewModel;

/**
 * Shared by the feed ads that are shown: the view model that takes their eCPM reports, and the
 * eCPM of the last show.
 */
public final class FeedAdEcpmHolder {
    public UserViewModel userViewModel;
    public MediationAdEcpmInfo showEcpm;
}
