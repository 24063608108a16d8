/*
 * An immutable movie entry: name, stream id, icon and rating are strings stored exactly as passed,
 * with no checks. Any of them may be null or empty, and the rating is never parsed as a number.
 */
package lantevik.streambox.item;

public class ItemMovies {

    private final String name;
    private final String streamID;
    private final String streamIcon;
    private final String rating;

    public ItemMovies(String name, String streamID, String streamIcon, String rating) {
        this.name = name;
        this.streamID = streamID;
        this.streamIcon = streamIcon;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public String getStreamID() {
        return streamID;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getRating() {
        return rating;
    }
}
