package androidx.nemosofts.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True on a television (leanback) device. */
    public static Boolean isTvBox(Context context) {
        // Either a television UI mode or the leanback feature counts as a TV box.
        int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Width in pixels of one of {@code columns} columns across the screen, less the spacing around them. */
    public static int getColumnWidth(Context context, int columns, int spacing) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: 1080 px, 3 columns and spacing 10 give (1080 - 40) / 3 = 346. Zero
        // columns throws ArithmeticException.
        return (screenWidth - (columns + 1) * spacing) / columns;
    }
}
