/*
 * Tests SeriesCacheDatabase, which stores series rows together with per-category pages of them; a
 * new database object is opened on the Robolectric application before each test and closed after
 * it. Pages are written with cachePage and read back with getCachedPage under their category, page
 * number and page size, while rebuildFromJson replaces the whole cache from a JSON array. Other
 * queries page through all series or one category in numeric id order, list the latest series and
 * look series up by id; the tests pin down ordering, bad input and how re-caching a page keeps
 * each series' category.
 */
package lantevik.streambox.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lantevik.streambox.item.ItemSeries;

@RunWith(RobolectricTestRunner.class)
public class SeriesCacheDatabaseTest {

    private SeriesCacheDatabase db;

    @Before
    public void setUp() {
        db = new SeriesCacheDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** "id:name:cover:rating" of each item, in order. */
    private static String rows(List<ItemSeries> list) {
        List<String> rows = new ArrayList<>();
        for (ItemSeries s : list) {
            rows.add(s.getSeriesID() + ":" + s.getName() + ":" + s.getCover() + ":" + s.getRating());
        }
        return String.join(" ", rows);
    }

    /**
     * Joins only the series ids with commas, for checks where only order matters.
     */
    private static String ids(List<ItemSeries> list) {
        List<String> ids = new ArrayList<>();
        for (ItemSeries s : list) {
            ids.add(s.getSeriesID());
        }
        return String.join(",", ids);
    }

    @Test
    public void cachedPageReadsBackInItsOwnOrder() {
        // ItemSeries takes name, id, cover and rating in that order, as rows shows. The page reads
        // back in the order given (30, 4, 12), not in id order.
        db.cachePage("5", 2, 3, Arrays.asList(
                new ItemSeries("Dark", "30", "d.jpg", "8.7"),
                new ItemSeries("Ozark", "4", "o.jpg", "0"),
                new ItemSeries("Lost", "12", "l.jpg", "7.9")));
        assertEquals("30:Dark:d.jpg:8.7 4:Ozark:o.jpg:0 12:Lost:l.jpg:7.9", rows(db.getCachedPage("5", 2, 3)));
        // The page is keyed by category, page and page size.
        assertEquals(0, db.getCachedPage("5", 2, 4).size());
        assertEquals(0, db.getCachedPage("6", 2, 3).size());

        // Caching the same page again replaces it and updates the series rows.
        db.cachePage("5", 2, 3, Arrays.asList(new ItemSeries("Lost (2004)", "12", "l2.jpg", "8.0")));
        assertEquals("12:Lost (2004):l2.jpg:8.0", rows(db.getCachedPage("5", 2, 3)));
        // The replaced page now lists one item, but all three series rows remain, so replacing a
        // page deletes no series.
        assertEquals(3, db.getCacheSize());

        // Clearing a category drops its pages but keeps the series.
        db.clearCategoryCache("5");
        assertEquals(0, db.getCachedPage("5", 2, 3).size());
        assertEquals(3, db.getCacheSize());
        // clearCache removes the series rows as well as the pages.
        db.clearCache();
        assertEquals(0, db.getCacheSize());
    }

    @Test
    public void rebuildSkipsBadEntriesAndQueriesFollowNumericIdOrder() {
        // This page exists only to show that a rebuild drops earlier pages.
        db.cachePage("5", 1, 1, Arrays.asList(new ItemSeries("Old", "1", "x.jpg", "1")));
        // Four of the eight entries have readable ids: "100" (twice), the number 99, "abc" and
        // "9". The null, missing and object ids are skipped, and Dexter's numeric rating and its
        // cat_id key are accepted too.
        db.rebuildFromJson("["
                + "{\"series_id\":\"100\",\"name\":\"Fargo\",\"cover\":\"f.jpg\",\"rating\":\"8.9\",\"category_id\":\"7\"},"
                + "{\"series_id\":99,\"name\":\"Dexter\",\"cover\":\"d.jpg\",\"rating\":8.6,\"cat_id\":\"7\",\"tags\":[1,{}]},"
                + "{\"series_id\":null,\"name\":\"No id\"},"
                + "{\"name\":\"Missing id\",\"category_id\":\"7\"},"
                + "{\"series_id\":{\"v\":1},\"name\":\"Object id\"},"
                + "{\"series_id\":\"abc\",\"name\":\"Atlanta\",\"cover\":\"a.jpg\",\"rating\":\"8.5\",\"category_id\":\"8\"},"
                + "{\"series_id\":\"9\",\"name\":\"Narcos\",\"cover\":null,\"rating\":\"8.8\",\"category_id\":\"7\"},"
                + "{\"series_id\":\"100\",\"name\":\"Fargo (TV)\",\"cover\":\"f2.jpg\",\"rating\":\"9.0\",\"category_id\":\"7\"}"
                + "]");
        // Only readable ids are kept, a repeated id replaces the earlier row, old pages are gone.
        assertEquals(4, db.getCacheSize());
        assertEquals(0, db.getCachedPage("5", 1, 1).size());

        // Ids sort as numbers (9 < 99 < 100), a non-numeric id as 0; a page below 1 is page 1.
        assertEquals("abc:Atlanta:a.jpg:8.5 9:Narcos:null:8.8",
                rows(db.getAllSeriesPage(0, 2, false)));
        // Page 2 of size 2 holds the next two ids.
        assertEquals("99,100", ids(db.getAllSeriesPage(2, 2, false)));
        // Descending order starts with the later Fargo row, which replaced the first.
        assertEquals("100:Fargo (TV):f2.jpg:9.0 99:Dexter:d.jpg:8.6",
                rows(db.getAllSeriesPage(1, 2, true)));
        // A page size of zero returns no rows.
        assertEquals(0, db.getAllSeriesPage(1, 0, false).size());
        // Category 7 holds 9, 99 and 100, Dexter counted through its cat_id key; descending with
        // size 1, page 2 is 99.
        assertEquals("9,99,100", ids(db.getCategorySeriesPage("7", 1, 10, false)));
        assertEquals("99", ids(db.getCategorySeriesPage("7", 2, 1, true)));
        // A null category returns an empty list.
        assertEquals(0, db.getCategorySeriesPage(null, 1, 10, false).size());
        // The two latest series are 100 then 99; a count of zero returns none.
        assertEquals("100,99", ids(db.getLatestSeries(2)));
        assertEquals(0, db.getLatestSeries(0).size());

        // Ids are looked up past the 400-per-query chunk; unknown ids are absent.
        List<String> wanted = new ArrayList<>();
        // 420 unknown ids plus two known ones push the lookup past one 400-id chunk, with both
        // known ids in the last chunk.
        for (int i = 0; i < 420; i++) {
            wanted.add("x" + i);
        }
        wanted.add("abc");
        wanted.add("9");
        Map<String, ItemSeries> byId = db.getSeriesMapByIds(wanted);
        assertEquals(2, byId.size());
        assertEquals("Atlanta", byId.get("abc").getName());
        assertEquals("8.8", byId.get("9").getRating());

        // A payload that cannot be parsed keeps the old cache; an empty one empties it.
        db.rebuildFromJson("[{\"series_id\":\"1\"}, 5]");
        assertEquals(4, db.getCacheSize());
        db.rebuildFromJson("");
        assertEquals(0, db.getCacheSize());
        // After the cache is emptied, an id that was cached before is no longer found.
        assertTrue(db.getSeriesMapByIds(Arrays.asList("9")).isEmpty());
    }

    @Test
    public void recachingAPageKeepsEachSeriesCategory() {
        // Five series: four in category 11 and one in category 12.
        db.rebuildFromJson("["
                + "{\"series_id\":\"76\",\"name\":\"A\",\"category_id\":\"11\"},"
                + "{\"series_id\":\"203\",\"name\":\"B\",\"category_id\":\"11\"},"
                + "{\"series_id\":\"1517\",\"name\":\"C\",\"category_id\":\"11\"},"
                + "{\"series_id\":\"1999\",\"name\":\"D\",\"category_id\":\"11\"},"
                + "{\"series_id\":\"5\",\"name\":\"E\",\"category_id\":\"12\"}"
                + "]");
        // Page 1 of category 11 is re-cached with two known ids and one new one; 1517 takes the
        // new name C2 and its cover and rating.
        db.cachePage("11", 1, 2, Arrays.asList(
                new ItemSeries("C2", "1517", "c.jpg", "7.1"),
                new ItemSeries("B", "203", "b.jpg", "6.0"),
                new ItemSeries("New", "8", "n.jpg", "5.0")));
        // Cached series keep category "11" with their new details; a new series is added.
        assertEquals("76:A:null:null 203:B:b.jpg:6.0 1517:C2:c.jpg:7.1 1999:D:null:null",
                rows(db.getCategorySeriesPage("11", 1, 10, false)));
        // The page keeps its given order, so its third item is the new series 8.
        assertEquals("8:New:n.jpg:5.0", rows(db.getCachedPage("11", 1, 2).subList(2, 3)));
        // Five series from the rebuild plus the new one make six.
        assertEquals(6, db.getCacheSize());
    }
}
