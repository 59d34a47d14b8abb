package logging;

import android.util.Log;

/**
 * The app's log: every line goes to the Android log under one tag.
 */
public final class AppLogger {
    public static final String TAG = "AppLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
