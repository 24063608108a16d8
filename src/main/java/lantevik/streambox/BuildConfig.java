package lantevik.streambox;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "lantevik.streambox";

    private BuildConfig() {
    }
}
