/*
 * Static helpers that each change one activity's window: layout direction from the stored
 * language, the secure flag, and hiding of the status bar.
 */
package lantevik.streambox.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Locale;

import lantevik.streambox.utils.helper.SPHelper;

public final class IfSupported {

    private IfSupported() {
    }

    /** Lays the screen out right to left when the stored language is written that way. */
    public static void isRTL(Activity activity) {
        // Only the stored language code, "en" when none is set, becomes the Locale; "ar" resolves
        // right to left and "en" left to right.
        Locale locale = new Locale(new SPHelper(activity).getLocales());
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        // Both directions are set explicitly, so a decor view left right to left is reset.
        activity.getWindow().getDecorView().setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /** Keeps the screen's content out of screenshots and recordings. */
    public static void isScreenshot(Activity activity) {
        // The mask equals the flag, so only FLAG_SECURE turns on and other window flags stay as
        // they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void hideStatusBar(Activity activity) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.statusBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
