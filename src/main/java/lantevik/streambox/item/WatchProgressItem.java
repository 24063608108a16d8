/*
 * A mutable holder for one watch-progress record: who watched, which content and of what type, how
 * far, and from which device. It has only the default constructor and setters, so every field is
 * null or zero until set, and nothing checks that the values agree with each other.
 */
package lantevik.streambox.item;

public class WatchProgressItem {

    private String userId;
    private String contentId;
    private String contentType;
    private String contentTitle;
    private long positionMs;
    private long durationMs;
    /**
     * Kept as set and never derived: for positionMs 30000 and durationMs 120000, the caller must
     * compute 30000 * 100 / 120000 = 25 itself.
     */
    private int progressPercentage;
    private long lastUpdated;
    private String deviceId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
