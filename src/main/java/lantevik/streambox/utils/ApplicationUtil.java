/*
 * Static helpers: logging gated on BuildConfig.DEBUG, with Log.d for messages and Log.e for
 * failures, and a lookup from the stored theme number to a background drawable.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.util.Log;

import lantevik.streambox.BuildConfig;
import lantevik.streambox.R;
import lantevik.streambox.utils.helper.SPHelper;

public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    /** Logs only in debug builds. */
    public static void log(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, message, throwable);
        }
    }

    /** Background drawable of the theme stored in the settings. */
    public static int openThemeBg(Context context) {
        // The number is read fresh from SPHelper on each call; 0 or any unknown value falls to
        // bg_classic, while 2, for example, gives bg_blue.
        switch (new SPHelper(context).getIsTheme()) {
            case 1:
                return R.drawable.bg_dark;
            case 2:
                return R.drawable.bg_blue;
            case 3:
                return R.drawable.bg_grey;
            default:
                return R.drawable.bg_classic;
        }
    }
}
