package lantevik.streambox.callback;

/**
 * App-wide flags that tell open screens to rebuild after a setting such as the language changed.
 */
public final class Callback {

    /**
     * These are static, so the flags live for the whole process, and reading one does not clear
     * it.
     */
    private static boolean isRecreate = false;
    private static boolean isRecreateUi = false;

    private Callback() {
    }

    public static boolean isRecreate() {
        return isRecreate;
    }

    public static void setIsRecreate(boolean recreate) {
        isRecreate = recreate;
    }

    public static boolean isRecreateUi() {
        return isRecreateUi;
    }

    public static void setIsRecreateUi(boolean recreateUi) {
        isRecreateUi = recreateUi;
    }
}
