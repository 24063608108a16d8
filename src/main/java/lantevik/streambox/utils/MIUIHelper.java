/*
 * Reads the system property ro.miui.ui.version.name through reflection and treats any non-empty
 * value as a match. logMIUIInfo writes that result, with device and package details, through the
 * debug-only logger.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the device runs Xiaomi's MIUI, whose network and background limits are stricter.
 */
public final class MIUIHelper {

    private static final String TAG = "MIUIHelper";

    private MIUIHelper() {
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static void logMIUIInfo(Context context) {
        ApplicationUtil.log(TAG, "MIUI: " + isMIUI() + " | version: " + getSystemProperty("ro.miui.ui.version.name")
                + " | device: " + Build.MANUFACTURER + " " + Build.MODEL + " | package: " + context.getPackageName());
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is hidden from the SDK, so it is reached reflectively; any failure,
            // such as the class being absent on a plain JVM, yields "" and makes isMIUI() false.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
