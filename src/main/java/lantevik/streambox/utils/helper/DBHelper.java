package lantevik.streambox.utils.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local watch progress: the seek position of movies ("movie_seek") and episodes ("epi_seek") per
 * user, and the items the user removed from Recently Watched, which cloud sync must not bring back.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "streambox.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_MOVIE_SEEK = "movie_seek";
    public static final String TABLE_EPI_SEEK = "epi_seek";
    private static final String TABLE_IGNORED = "ignored_watch_progress";

    /**
     * Both seek tables share this layout. The key keeps one row per user and stream, which
     * CONFLICT_REPLACE relies on.
     */
    private static final String SEEK_COLUMNS = " (user_id TEXT NOT NULL, stream_id TEXT NOT NULL, title TEXT,"
            + " seek_position INTEGER, seek_percent INTEGER, PRIMARY KEY (user_id, stream_id))";

    private final SPHelper spHelper;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        spHelper = new SPHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOVIE_SEEK + SEEK_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_EPI_SEEK + SEEK_COLUMNS);
        // Keyed by type and id only, not by user, so one removal hides the item for every user on
        // the device.
        db.execSQL("CREATE TABLE " + TABLE_IGNORED + " (content_type TEXT NOT NULL, content_id TEXT NOT NULL,"
                + " title TEXT, PRIMARY KEY (content_type, content_id))");
    }

    /**
     * Runs only when DB_VERSION is raised. Any schema change must be applied here for existing
     * databases to get it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }

    /** Stream id to watched percent of every row of the table for this user. */
    public HashMap<String, Integer> getSeekMapBatch(String table, String userId) {
        HashMap<String, Integer> map = new HashMap<>();
        // The table name is joined into the SQL as text, so pass only TABLE_MOVIE_SEEK or
        // TABLE_EPI_SEEK.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"stream_id", "seek_percent"},
                "user_id = ?", new String[]{userId}, null, null, null)) {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        return map;
    }

    /** Writes progress that came from the cloud for the current user, replacing the local row. */
    public void updateSeekFromCloud(String table, String contentId, String title, long positionMs, int percent) {
        ContentValues values = new ContentValues();
        // The row is stored under whichever user SPHelper holds now; no user is passed in.
        values.put("user_id", spHelper.getUserId());
        values.put("stream_id", contentId);
        values.put("title", title);
        values.put("seek_position", positionMs);
        values.put("seek_percent", percent);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the current user's rows whose id is not in the list; returns how many went. */
    public int deleteSeekNotInList(String table, List<String> ids) {
        List<String> args = new ArrayList<>();
        args.add(spHelper.getUserId());
        args.addAll(ids);
        // For ids ["a", "b"] this builds "NOT IN (?, ?)" with the args [user, "a", "b"]. An empty
        // list gives "NOT IN ()", which SQLite takes as true, so all of the user's rows are
        // deleted. The ids plus the user id must fit within SQLite's limit on bound parameters.
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        return getWritableDatabase().delete(table,
                "user_id = ? AND stream_id NOT IN (" + marks + ")", args.toArray(new String[0]));
    }

    public void deleteWatchProgressForMovie(String id, String name) {
        deleteWatchProgress(TABLE_MOVIE_SEEK, "movie", id, name);
    }

    public void deleteWatchProgressForSeries(String id, String name) {
        // Series removals are recorded as type "episode" in the episode table.
        deleteWatchProgress(TABLE_EPI_SEEK, "episode", id, name);
    }

    /** True when the user removed this item from Recently Watched; types are "movie", "episode" and "live". */
    public boolean isIgnoredWatchProgress(String type, String contentId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_IGNORED, new String[]{"content_id"},
                "content_type = ? AND content_id = ?", new String[]{type, contentId}, null, null, null)) {
            // True when at least one row matches.
            return cursor.moveToFirst();
        }
    }

    private void deleteWatchProgress(String table, String type, String id, String name) {
        SQLiteDatabase db = getWritableDatabase();
        // The seek row is deleted first, then the item is marked ignored. REPLACE keeps one
        // ignored row per type and id and refreshes its title.
        db.delete(table, "user_id = ? AND stream_id = ?", new String[]{spHelper.getUserId(), id});
        ContentValues values = new ContentValues();
        values.put("content_type", type);
        values.put("content_id", id);
        values.put("title", name);
        db.insertWithOnConflict(TABLE_IGNORED, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
