/*
 * Caches series in SQLite using two tables. The first holds one row per series_id with its name,
 * cover, rating and optional category. The second holds, for each (cat_id, page), a JSON array of
 * series ids. cachePage writes the series rows through cacheSeries and then the id list, and
 * getCachedPage reads that list back and resolves each id against the series table, so a cached
 * page is only as complete as the series rows behind it. rebuildFromJson empties both tables and
 * refills the series table from a streamed JSON array. The paging, latest and lookup queries read
 * only the series table and order it by series_id taken as an integer.
 */
package lantevik.streambox.utils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lantevik.streambox.item.ItemSeries;
import lantevik.streambox.utils.ApplicationUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SQLite database for caching series data
 */
public class SeriesCacheDatabase extends SQLiteOpenHelper {

    private static final String TAG = "SeriesCacheDatabase";
    private static final String DATABASE_NAME = "series_cache.db";
    /**
     * Raising this version makes onUpgrade drop and recreate both tables, so every installed cache
     * starts empty again.
     */
    private static final int DATABASE_VERSION = 1;

    // Table and column names
    private static final String TABLE_SERIES_CACHE = "series_cache";
    private static final String TABLE_CATEGORY_PAGES = "category_pages";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SERIES_ID = "series_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_COVER = "cover";
    private static final String COLUMN_RATING = "rating";
    private static final String COLUMN_CAT_ID = "cat_id";
    private static final String COLUMN_PAGE = "page";
    private static final String COLUMN_PAGE_SIZE = "page_size";
    private static final String COLUMN_PAGE_DATA = "page_data";
    private static final String COLUMN_CACHE_TIMESTAMP = "cache_timestamp";

    /**
     * series_id is UNIQUE, so an insert with CONFLICT_REPLACE removes the row that has the same id
     * and adds a new one. cache_timestamp defaults to Unix seconds at insert time.
     */
    private static final String CREATE_TABLE_SERIES_CACHE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_SERIES_CACHE + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SERIES_ID + " TEXT UNIQUE NOT NULL, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_COVER + " TEXT, " +
            COLUMN_RATING + " TEXT, " +
            COLUMN_CAT_ID + " TEXT, " +
            COLUMN_CACHE_TIMESTAMP + " INTEGER DEFAULT (strftime('%s', 'now'))" +
            ")";

    /**
     * The unique key is (cat_id, page) without page_size, so caching page 2 of a category with
     * size 30 replaces the row stored with size 20. After that, getCachedPage for size 20 finds
     * nothing.
     */
    private static final String CREATE_TABLE_CATEGORY_PAGES =
        "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_PAGES + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_CAT_ID + " TEXT NOT NULL, " +
            COLUMN_PAGE + " INTEGER NOT NULL, " +
            COLUMN_PAGE_SIZE + " INTEGER NOT NULL, " +
            COLUMN_PAGE_DATA + " TEXT, " +
            COLUMN_CACHE_TIMESTAMP + " INTEGER DEFAULT (strftime('%s', 'now')), " +
            "UNIQUE(" + COLUMN_CAT_ID + ", " + COLUMN_PAGE + ")" +
            ")";

    private static final String CREATE_INDEX_SERIES_ID =
        "CREATE INDEX IF NOT EXISTS idx_series_id ON " + TABLE_SERIES_CACHE + "(" + COLUMN_SERIES_ID + ")";

    /**
     * Serves the cat_id filter used by getCategorySeriesPage.
     */
    private static final String CREATE_INDEX_CAT_ID =
        "CREATE INDEX IF NOT EXISTS idx_cat_id ON " + TABLE_SERIES_CACHE + "(" + COLUMN_CAT_ID + ")";

    private static final String CREATE_INDEX_CATEGORY_PAGE =
        "CREATE INDEX IF NOT EXISTS idx_category_page ON " + TABLE_CATEGORY_PAGES +
            "(" + COLUMN_CAT_ID + ", " + COLUMN_PAGE + ")";

    public SeriesCacheDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SERIES_CACHE);
        db.execSQL(CREATE_TABLE_CATEGORY_PAGES);
        db.execSQL(CREATE_INDEX_SERIES_ID);
        db.execSQL(CREATE_INDEX_CAT_ID);
        db.execSQL(CREATE_INDEX_CATEGORY_PAGE);
        ApplicationUtil.log(TAG, "Series cache database created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: any version increase discards all cached rows and rebuilds the
        // empty schema.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERIES_CACHE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_PAGES);
            onCreate(db);
        }
    }

    /**
     * Cache a list of series items
     */
    public void cacheSeries(List<ItemSeries> seriesList) {
        // Returns before opening the database, so a null or empty list writes nothing.
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // All rows go in one transaction. If any row throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back the whole batch. The error is only logged, so the caller
        // is not told.
        db.beginTransaction();
        try {
            for (ItemSeries series : seriesList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_SERIES_ID, series.getSeriesID());
                values.put(COLUMN_NAME, series.getName());
                values.put(COLUMN_COVER, series.getCover());
                values.put(COLUMN_RATING, series.getRating());

                // Update a cached series in place, so its stored category stays; insert a new one
                if (db.update(TABLE_SERIES_CACHE, values, COLUMN_SERIES_ID + "=?",
                    new String[]{series.getSeriesID()}) == 0) {
                    // Rows inserted here carry no cat_id, so getCategorySeriesPage does not return
                    // them until rebuildFromJson writes them with a category.
                    db.insertWithOnConflict(TABLE_SERIES_CACHE, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error caching series", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Get cached series page for a category
     */
    public List<ItemSeries> getCachedPage(String catId, int page, int pageSize) {
        List<ItemSeries> seriesList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // All three of category, page and page_size must match. A page cached with size 20 and
        // requested with size 30 returns an empty list, which is the same result as a miss or an
        // empty page.
        try (Cursor cursor = db.query(
            TABLE_CATEGORY_PAGES,
            new String[]{COLUMN_PAGE_DATA},
            COLUMN_CAT_ID + "=? AND " + COLUMN_PAGE + "=? AND " + COLUMN_PAGE_SIZE + "=?",
            new String[]{catId, String.valueOf(page), String.valueOf(pageSize)},
            null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                String pageData = cursor.getString(0);
                if (pageData != null) {
                    try {
                        JSONArray seriesIds = new JSONArray(pageData);
                        for (int i = 0; i < seriesIds.length(); i++) {
                            String seriesId = seriesIds.getString(i);
                            // Runs one query per id and keeps the stored order. Ids with no row in
                            // the series table are skipped, so the returned page can be shorter
                            // than the cached list.
                            ItemSeries series = getSeriesById(seriesId);
                            if (series != null) {
                                seriesList.add(series);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed array stops the loop, but the series resolved before the bad
                        // element stay in the returned list.
                        ApplicationUtil.log(TAG, "Error parsing cached page data", e);
                    }
                }
            }
        }

        return seriesList;
    }

    private ItemSeries getSeriesById(String seriesId) {
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query(
            TABLE_SERIES_CACHE,
            new String[]{COLUMN_SERIES_ID, COLUMN_NAME, COLUMN_COVER, COLUMN_RATING},
            COLUMN_SERIES_ID + "=?",
            new String[]{seriesId},
            null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                // The projection lists series_id first while the constructor takes name first,
                // hence the 1, 0, 2, 3 order. The other readers project name first and pass 0 to 3
                // straight through.
                return new ItemSeries(
                    cursor.getString(1), // name
                    cursor.getString(0), // series_id
                    cursor.getString(2), // cover
                    cursor.getString(3)  // rating
                );
            }
        }
        return null;
    }

    /**
     * Cache a page of series for a category
     */
    public void cachePage(String catId, int page, int pageSize, List<ItemSeries> seriesList) {
        // An empty result is never recorded as a page, so a later getCachedPage for it behaves
        // like a miss.
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }

        // First cache the individual series
        cacheSeries(seriesList);

        // Then cache the page data
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Convert series to JSON array of IDs
            JSONArray seriesIds = new JSONArray();
            for (ItemSeries series : seriesList) {
                seriesIds.put(series.getSeriesID());
            }

            ContentValues values = new ContentValues();
            values.put(COLUMN_CAT_ID, catId);
            values.put(COLUMN_PAGE, page);
            values.put(COLUMN_PAGE_SIZE, pageSize);
            // Stored as a JSON text array of ids, for example ["12","7"], which getCachedPage
            // parses back in order.
            values.put(COLUMN_PAGE_DATA, seriesIds.toString());

            // Insert or replace
            db.insertWithOnConflict(TABLE_CATEGORY_PAGES, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error caching page", e);
        }
    }

    /**
     * Clear all cached data
     */
    public void clearCache() {
        // The two deletes do not share a transaction, so a failure between them can leave one
        // table cleared and the other not.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SERIES_CACHE, null, null);
        db.delete(TABLE_CATEGORY_PAGES, null, null);
        ApplicationUtil.log(TAG, "Series cache cleared");
    }

    /**
     * Clear cache for specific category
     */
    public void clearCategoryCache(String catId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the page lists. Series rows tagged with this cat_id remain and are still
        // returned by getCategorySeriesPage.
        db.delete(TABLE_CATEGORY_PAGES, COLUMN_CAT_ID + "=?", new String[]{catId});
        ApplicationUtil.log(TAG, "Cache cleared for category: " + catId);
    }

    /**
     * Get number of cached series
     */
    public int getCacheSize() {
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_SERIES_CACHE, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Counts series rows only; cached page lists are not included.
                return cursor.getInt(0);
            }
        }
        return 0;
    }

    /**
     * Get the cached series with the highest IDs.
     */
    public List<ItemSeries> getLatestSeries(int limit) {
        List<ItemSeries> list = new ArrayList<>();
        if (limit <= 0) {
            return list;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // Orders numerically first and breaks ties on the text. SQLite casts non-numeric text to
        // 0, so ids "10", "9" and "abc" sort as 10, 9, abc in descending order.
        String orderBy = "CAST(" + COLUMN_SERIES_ID + " AS INTEGER) DESC, " +
            COLUMN_SERIES_ID + " DESC";

        try (Cursor cursor = db.query(
            TABLE_SERIES_CACHE,
            new String[]{COLUMN_NAME, COLUMN_SERIES_ID, COLUMN_COVER, COLUMN_RATING},
            null,
            null,
            null,
            null,
            orderBy,
            String.valueOf(limit))) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new ItemSeries(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3)
                    ));
                }
            }
        }

        return list;
    }

    /**
     * Rebuild series cache from a raw JSON array.
     */
    public void rebuildFromJson(String rawJson) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // The deletes run inside the transaction, so if parsing fails later the rollback
            // restores the previous cache contents.
            db.delete(TABLE_SERIES_CACHE, null, null);
            db.delete(TABLE_CATEGORY_PAGES, null, null);

            // A null or empty input commits the empty tables, which has the same effect as
            // clearCache.
            if (rawJson == null || rawJson.isEmpty()) {
                db.setTransactionSuccessful();
                return;
            }

            // Streams the input rather than building a full JSON tree. The top level must be an
            // array of objects; any other shape throws and the transaction is rolled back.
            try (JsonReader reader = new JsonReader(new StringReader(rawJson))) {
                reader.beginArray();
                // One ContentValues is reused and cleared for every row, so no field is carried
                // over from the previous object.
                ContentValues values = new ContentValues();
                int inserted = 0;

                while (reader.hasNext()) {
                    reader.beginObject();
                    String seriesId = null;
                    String name = null;
                    String cover = null;
                    String rating = null;
                    String categoryId = null;

                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "series_id":
                                seriesId = safeNextString(reader);
                                break;
                            case "name":
                                name = safeNextString(reader);
                                break;
                            case "cover":
                                cover = safeNextString(reader);
                                break;
                            case "rating":
                                rating = safeNextString(reader);
                                break;
                            case "category_id":
                            // Both keys fill the same field; if an object has both, the one that
                            // appears later in the object wins.
                            case "cat_id":
                                categoryId = safeNextString(reader);
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();

                    // Objects whose series_id is absent, or could not be read as a string or
                    // number, are dropped and not counted.
                    if (seriesId == null) {
                        continue;
                    }

                    values.clear();
                    values.put(COLUMN_SERIES_ID, seriesId);
                    values.put(COLUMN_NAME, name);
                    values.put(COLUMN_COVER, cover);
                    values.put(COLUMN_RATING, rating);
                    values.put(COLUMN_CAT_ID, categoryId);

                    // A series_id repeated in the input replaces its earlier row, but inserted
                    // counts both, so the logged total can exceed the stored rows.
                    db.insertWithOnConflict(TABLE_SERIES_CACHE, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                    inserted++;
                }

                reader.endArray();
                ApplicationUtil.log(TAG, String.format(Locale.US, "Series cache rebuilt (%d rows)", inserted));
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error rebuilding series cache", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * nextString returns numbers in their text form, so an id written as 42 is stored as "42". A
     * null, boolean, object or array makes nextString throw without consuming the value; skipValue
     * then consumes it so parsing can continue, and null is returned.
     */
    private String safeNextString(JsonReader reader) {
        try {
            return reader.nextString();
        } catch (Exception ignored) {
            try {
                reader.skipValue();
            } catch (Exception ignored2) {
                // ignore skip failure
            }
            return null;
        }
    }

    /**
     * Query a page of the cached series table directly.
     */
    public List<ItemSeries> getAllSeriesPage(int page, int pageSize, boolean descending) {
        List<ItemSeries> list = new ArrayList<>();
        if (pageSize <= 0) {
            return list;
        }

        // Pages start at 1, and anything lower is treated as page 1. For page 3 with pageSize 20
        // the offset is 40. The outer max clamps to 0 a product that overflowed into a negative
        // number.
        int safePage = Math.max(page, 1);
        int offset = Math.max(0, (safePage - 1) * pageSize);

        // The chosen direction applies to both the numeric key and the text tiebreak, so the two
        // orders are exact reverses of each other.
        String orderBy = "CAST(" + COLUMN_SERIES_ID + " AS INTEGER) " +
            (descending ? "DESC" : "ASC") +
            ", " + COLUMN_SERIES_ID + (descending ? " DESC" : " ASC");

        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query(
            TABLE_SERIES_CACHE,
            new String[]{COLUMN_NAME, COLUMN_SERIES_ID, COLUMN_COVER, COLUMN_RATING},
            null,
            null,
            null,
            null,
            orderBy,
            offset + "," + pageSize)) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new ItemSeries(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3)
                    ));
                }
            }
        }

        return list;
    }

    /**
     * Pages through the series table filtered on cat_id, using the same ordering and offset rules
     * as getAllSeriesPage. Only rows written by rebuildFromJson carry a category. A null catId
     * returns an empty list instead of running the query.
     */
    public List<ItemSeries> getCategorySeriesPage(String catId, int page, int pageSize, boolean descending) {
        List<ItemSeries> list = new ArrayList<>();
        if (pageSize <= 0 || catId == null) {
            return list;
        }

        int safePage = Math.max(page, 1);
        int offset = Math.max(0, (safePage - 1) * pageSize);

        String orderBy = "CAST(" + COLUMN_SERIES_ID + " AS INTEGER) " +
            (descending ? "DESC" : "ASC") +
            ", " + COLUMN_SERIES_ID + (descending ? " DESC" : " ASC");

        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query(
            TABLE_SERIES_CACHE,
            new String[]{COLUMN_NAME, COLUMN_SERIES_ID, COLUMN_COVER, COLUMN_RATING},
            COLUMN_CAT_ID + "=?",
            new String[]{catId},
            null,
            null,
            orderBy,
            offset + "," + pageSize)) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new ItemSeries(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3)
                    ));
                }
            }
        }

        return list;
    }

    public Map<String, ItemSeries> getSeriesMapByIds(List<String> seriesIds) {
        // Keyed by series_id, with entries in the order the database returned them within each
        // chunk, not the input order. Ids with no row are absent, and duplicate input ids give a
        // single entry.
        Map<String, ItemSeries> result = new LinkedHashMap<>();
        if (seriesIds == null || seriesIds.isEmpty()) {
            return result;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // Keeps each query's bound parameters under SQLite's default limit of 999 host variables.
        // For 1000 ids the chunks are 0–400, 400–800 and 800–1000.
        final int CHUNK_SIZE = 400; // query ids in batches

        for (int start = 0; start < seriesIds.size(); start += CHUNK_SIZE) {
            int end = Math.min(seriesIds.size(), start + CHUNK_SIZE);
            List<String> chunk = seriesIds.subList(start, end);
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < chunk.size(); i++) {
                if (i > 0) placeholders.append(',');
                placeholders.append('?');
            }

            try (Cursor cursor = db.query(
                TABLE_SERIES_CACHE,
                new String[]{COLUMN_NAME, COLUMN_SERIES_ID, COLUMN_COVER, COLUMN_RATING},
                COLUMN_SERIES_ID + " IN (" + placeholders + ")",
                chunk.toArray(new String[0]),
                null,
                null,
                null)) {

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ItemSeries item = new ItemSeries(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3)
                        );
                        result.put(item.getSeriesID(), item);
                    }
                }
            }
        }

        return result;
    }
}
