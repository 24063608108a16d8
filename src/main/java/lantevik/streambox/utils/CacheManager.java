/*
 * Keeps an in-memory map from category id to image URL list, a set of every URL handed to
 * prefetching, and a most-recent-first list of up to five category ids. All three are static and
 * reached through one lazily created instance. prefetchCategoryImages is the main entry: it fills
 * all three, sends the first 20 URLs to PicassoConfig.prefetchBatch and writes state to
 * SharedPreferences. Only the recent ids come back on a restart through loadCacheState; the map
 * and the URL set start empty, so prefetchRecentCategories finds no images for restored ids until
 * those categories are prefetched again. clearCache wipes memory, preferences and the Picasso
 * cache, while clearCategoryCache drops one category but leaves its URLs in the set.
 */
package lantevik.streambox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private static final String TAG = "CacheManager";
    private static final String PREFS_NAME = "cache_manager";
    private static final String KEY_VISITED_CATEGORIES = "visited_categories";
    private static final String KEY_PREFETCHED_URLS = "prefetched_urls";
    private static final String KEY_CATEGORY_CACHE_VERSION = "category_cache_version";

    /**
     * Cap on recentlyVisitedCategories; addToRecentlyVisited trims the oldest ids beyond this
     * size.
     */
    private static final int MAX_RECENT_CATEGORIES = 5;
    private static CacheManager instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final Handler mainHandler;

    /**
     * ConcurrentHashMap rejects null keys, so a null category id passed to isCategoryCached,
     * getCachedImages or clearCategoryCache throws NullPointerException.
     */
    private static final Map<String, List<String>> categoryImageCache = new ConcurrentHashMap<>();
    /**
     * Holds every URL prefetched since the last clearCache; clearCategoryCache does not remove
     * entries, and only the set's size is persisted.
     */
    private static final Set<String> prefetchedUrls = new HashSet<>();
    private static final List<String> recentlyVisitedCategories = new ArrayList<>();

    private CacheManager(Context context) {
        // The long-lived singleton keeps the application context rather than the caller's;
        // persisted recent ids are loaded before getInstance returns.
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        loadCacheState();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * True only when an entry exists and its list is non-empty; lists stored by
     * prefetchCategoryImages are never empty because empty input returns early.
     */
    public boolean isCategoryCached(String categoryId) {
        return categoryImageCache.containsKey(categoryId) &&
               !categoryImageCache.get(categoryId).isEmpty();
    }

    public void prefetchCategoryImages(String categoryId, List<String> imageUrls) {
        if (categoryId == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        ApplicationUtil.log(TAG, "🚀 Starting intelligent prefetch for category: " + categoryId +
                " (" + imageUrls.size() + " images)");

        // Stores a copy so later changes to the caller's list do not alter the cache.
        categoryImageCache.put(categoryId, new ArrayList<>(imageUrls));
        prefetchedUrls.addAll(imageUrls);
        // Only the first 20 URLs are prefetched now (50 URLs give 20, 12 give 12), though all of
        // them go into the map and the URL set.
        int prefetchCount = Math.min(20, imageUrls.size());
        List<String> highPriorityUrls = imageUrls.subList(0, prefetchCount);
        PicassoConfig.prefetchBatch(context, highPriorityUrls);
        addToRecentlyVisited(categoryId);
        saveCacheState();

        ApplicationUtil.log(TAG, "✅ Prefetch completed: " + prefetchCount + " images cached for category " + categoryId);
    }

    /**
     * Returns the stored list itself, not a copy, or null for an unknown id.
     */
    public List<String> getCachedImages(String categoryId) {
        return categoryImageCache.get(categoryId);
    }

    /**
     * Moves the id to the front, dropping any earlier copy so it appears once, then trims from the
     * end: with [a,b,c,d,e], visiting f gives [f,a,b,c,d] and visiting c gives [c,a,b,d,e].
     */
    private void addToRecentlyVisited(String categoryId) {
        recentlyVisitedCategories.remove(categoryId);
        recentlyVisitedCategories.add(0, categoryId);

        while (recentlyVisitedCategories.size() > MAX_RECENT_CATEGORIES) {
            recentlyVisitedCategories.remove(recentlyVisitedCategories.size() - 1);
        }
    }

    /**
     * Runs on the main thread via the handler and sends the first 10 stored URLs of each recent
     * category (20 stored give 10, 4 give 4); ids with no stored list are skipped.
     */
    public void prefetchRecentCategories() {
        mainHandler.post(() -> {
            for (String categoryId : recentlyVisitedCategories) {
                List<String> cachedImages = getCachedImages(categoryId);
                if (cachedImages != null && !cachedImages.isEmpty()) {
                    int prefetchCount = Math.min(10, cachedImages.size());
                    List<String> urlsToPrefetch = cachedImages.subList(0, prefetchCount);

                    ApplicationUtil.log(TAG, "🔄 Background prefetch for recent category: " +
                            categoryId + " (" + urlsToPrefetch.size() + " images)");

                    PicassoConfig.prefetchBatch(context, urlsToPrefetch);
                }
            }
        });
    }

    private void saveCacheState() {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            
            // Joins ids with commas, so [c,a] becomes "c,a"; an id that itself contains a comma
            // comes back as two ids from loadCacheState.
            StringBuilder categoriesBuilder = new StringBuilder();
            for (int i = 0; i < recentlyVisitedCategories.size(); i++) {
                if (i > 0) categoriesBuilder.append(",");
                categoriesBuilder.append(recentlyVisitedCategories.get(i));
            }
            
            editor.putString(KEY_VISITED_CATEGORIES, categoriesBuilder.toString());
            // Only the URL count is written, not the URLs, and the version is the save time in
            // milliseconds.
            editor.putInt(KEY_PREFETCHED_URLS, prefetchedUrls.size());
            editor.putString(KEY_CATEGORY_CACHE_VERSION, String.valueOf(System.currentTimeMillis()));
            
            // apply writes asynchronously; any exception in this method is logged, not rethrown.
            editor.apply();
            
            ApplicationUtil.log(TAG, "💾 Cache state saved: " + recentlyVisitedCategories.size() +
                    " recent categories, " + prefetchedUrls.size() + " prefetched URLs");
                    
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error saving cache state", e);
        }
    }

    private void loadCacheState() {
        try {
            // Empty segments, such as the middle one in a stored "a,,b", are skipped; the stored
            // URL count is read only for logging.
            String categoriesString = preferences.getString(KEY_VISITED_CATEGORIES, "");
            if (!categoriesString.isEmpty()) {
                String[] categories = categoriesString.split(",");
                for (String category : categories) {
                    if (!category.isEmpty()) {
                        recentlyVisitedCategories.add(category);
                    }
                }
            }
            
            int prefetchedCount = preferences.getInt(KEY_PREFETCHED_URLS, 0);
            
            ApplicationUtil.log(TAG, "📂 Cache state loaded: " + recentlyVisitedCategories.size() +
                    " recent categories, " + prefetchedCount + " prefetched URLs");
                    
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error loading cache state", e);
        }
    }

    public boolean isUrlPrefetched(String imageUrl) {
        return prefetchedUrls.contains(imageUrl);
    }

    public void clearCache() {
        categoryImageCache.clear();
        prefetchedUrls.clear();
        recentlyVisitedCategories.clear();
        
        // Removes every key in this preferences file; a failing Picasso clear is logged and does
        // not stop the method.
        preferences.edit().clear().apply();
        try {
            PicassoConfig.clearCache();
        } catch (Exception e) {
            ApplicationUtil.log(TAG, "Error clearing Picasso cache", e);
        }

        ApplicationUtil.log(TAG, "🗑️ Cache cleared completely");
    }

    /**
     * Leaves the category's URLs in prefetchedUrls, so isUrlPrefetched stays true for them until
     * clearCache.
     */
    public void clearCategoryCache(String categoryId) {
        categoryImageCache.remove(categoryId);
        recentlyVisitedCategories.remove(categoryId);
        saveCacheState();
        
        ApplicationUtil.log(TAG, "🗑️ Cache cleared for category: " + categoryId);
    }

    /**
     * Lines read "Cached Categories: N", "Prefetched URLs: N", "Recent Categories: N", then
     * "Category <id>: <count> images" for each map entry; CacheTestRunner matches these exact
     * texts.
     */
    public String getCacheStatistics() {
        StringBuilder stats = new StringBuilder();
        stats.append("Cache Statistics:\n");
        stats.append("Cached Categories: ").append(categoryImageCache.size()).append("\n");
        stats.append("Prefetched URLs: ").append(prefetchedUrls.size()).append("\n");
        stats.append("Recent Categories: ").append(recentlyVisitedCategories.size()).append("\n");
        
        for (Map.Entry<String, List<String>> entry : categoryImageCache.entrySet()) {
            stats.append("Category ").append(entry.getKey())
                 .append(": ").append(entry.getValue().size()).append(" images\n");
        }
        
        return stats.toString();
    }
}
