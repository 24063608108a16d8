package androidx.nemosofts;

/**
 * Hears how the licence check started by {@link EnvatoProduct} goes.
 */
public interface LauncherListener {
    void onStartPairing();

    void onConnected();

    /**
     * The message may be null or empty; LauncherActivity then shows its own text instead.
     */
    void onError(String message);
}
