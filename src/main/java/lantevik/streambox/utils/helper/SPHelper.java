package lantevik.streambox.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the signed-in user, kept in one SharedPreferences file.
 */
public class SPHelper {

    private static final String PREF_NAME = "setting_streambox";
    private static final String TAG_LOCALES = "locales";
    private static final String TAG_THEME = "is_theme";
    private static final String TAG_UI_CARD_TITLE = "ui_card_title";
    private static final String TAG_USER_ID = "user_id";
    private static final String TAG_USER_NAME = "user_name";
    private static final String TAG_LAST_SYNC = "last_sync_";
    private static final String TAG_WATCH_PROGRESS_URL = "watch_progress_url";

    private final SharedPreferences sharedPreferences;

    public SPHelper(Context context) {
        // getSharedPreferences hands back one shared instance per file name, so separate SPHelper
        // objects see each other's writes.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLocales() {
        return sharedPreferences.getString(TAG_LOCALES, "en");
    }

    public void setLocales(String locales) {
        // apply changes the in-memory value at once and writes the file later, so a read straight
        // after sees the new locale.
        sharedPreferences.edit().putString(TAG_LOCALES, locales).apply();
    }

    /** 0 classic, 1 dark, 2 dark blue, 3 dark grey. */
    public int getIsTheme() {
        return sharedPreferences.getInt(TAG_THEME, 0);
    }

    public Boolean getUICardTitle() {
        return sharedPreferences.getBoolean(TAG_UI_CARD_TITLE, true);
    }

    public String getUserId() {
        return sharedPreferences.getString(TAG_USER_ID, "");
    }

    public String getUserName() {
        return sharedPreferences.getString(TAG_USER_NAME, "");
    }

    /** Server time in milliseconds of the last progress synced for this user; 0 before the first sync. */
    public long getLastSyncTimestamp(String userName) {
        // There is one key per user name: "u1" is stored under "last_sync_u1".
        return sharedPreferences.getLong(TAG_LAST_SYNC + userName, 0);
    }

    public void setLastSyncTimestamp(String userName, long timestamp) {
        sharedPreferences.edit().putLong(TAG_LAST_SYNC + userName, timestamp).apply();
    }

    /** Base URL of the watch-progress server; the given default when none is set. */
    public String getWatchProgressUrl(String defaultUrl) {
        // Any URL saved under this key wins over defaultUrl.
        return sharedPreferences.getString(TAG_WATCH_PROGRESS_URL, defaultUrl);
    }
}
