package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * Stand-in of the screen-size library (not served here): the screen as the system's display
 * metrics give it.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** In pixels. */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public float getInitScaledDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
