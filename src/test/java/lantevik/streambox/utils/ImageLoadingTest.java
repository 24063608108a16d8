package lantevik.streambox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lantevik.streambox.ImageServer;
import lantevik.streambox.MyApplication;
import lantevik.streambox.R;
import lantevik.streambox.adapter.AdapterLanguages;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    private ImageServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ImageServer();
        // The cache is a shared singleton, so it is emptied before and after each test to keep
        // category lists and prefetched URLs from leaking between tests.
        CacheManager.getInstance(app).clearCache();
    }

    @After
    public void tearDown() {
        CacheManager.getInstance(app).clearCache();
        server.close();
    }

    private String url(String name) {
        return server.url(name);
    }

    private int hitsOf(String name) {
        return server.hitsOf(name);
    }

    /** Idles the main looper (Picasso delivers there) until the condition holds, at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Sleeping gives Picasso's worker threads real time to fetch and decode, and idling then
        // runs what they posted to the main looper. Idling alone would never wait for a background
        // decode.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Asserting after the loop makes a timeout fail here, not at a later and less clear
        // assertion.
        assertTrue(condition.getAsBoolean());
    }

    /** Size of the bitmap shown (the placeholder is 20x23). */
    private static String shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A view with no drawable also gives "none", since null is never an instance of
        // BitmapDrawable.
        if (!(drawable instanceof BitmapDrawable)) return "none";
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static int shadowResource(ImageView view) {
        // The resource id identifies the placeholder without comparing pixels.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appPicassoLoadsServedImagesIntoViews() throws Exception {
        // The Application configured Picasso: its memory cache holds 15 % of the heap, in bytes.
        assertTrue(app instanceof MyApplication);
        Picasso picasso = Picasso.get();
        assertSame(PicassoConfig.getSingleton(app), picasso);
        // The multiplication is done in long, before the division, so no precision is lost. For
        // example, a 536870912-byte heap gives 536870912 * 15 / 100 = 80530636 bytes. The result
        // is capped at Integer.MAX_VALUE because the snapshot's maxSize is an int.
        long expected = Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() * 15 / 100);
        assertEquals(expected, picasso.getSnapshot().maxSize, 2048);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        ImageView visible = new ImageView(activity);
        root.addView(visible, new LinearLayout.LayoutParams(30, 30));
        // This layout pass gives the view its 30x30 size before the load is asked for, which is
        // the laid-out case tested below.
        ShadowLooper.idleMainLooper();

        // A laid-out view loads at once, resized and cropped to the target.
        ImageLoadingUtils.loadImageWithVisibilityDetection(activity, visible, url("a.png"), 20, 30);
        await(() -> shown(visible).equals("20x30"));

        // A detached view shows the placeholder; attached before it has a size, it loads once laid out.
        ImageView later = new ImageView(activity);
        ImageLoadingUtils.loadImageWithVisibilityDetection(activity, later, url("b.png"), 10, 10);
        // This is checked before any idling, so the placeholder must be set synchronously.
        assertEquals(R.drawable.placeholder_vertical, shadowResource(later));
        root.addView(later, new LinearLayout.LayoutParams(30, 30));
        await(() -> shown(later).equals("10x10"));

        // A blank URL leaves the placeholder and sends nothing.
        ImageView blank = new ImageView(activity);
        ImageLoadingUtils.loadImageWithVisibilityDetection(activity, blank, " ", 10, 10);
        assertEquals(R.drawable.placeholder_vertical, shadowResource(blank));

        // The priority loader builds the request off the main thread and delivers it there.
        SmartImageLoader loader = SmartImageLoader.getInstance(activity);
        ImageView smart = new ImageView(activity);
        root.addView(smart, new LinearLayout.LayoutParams(30, 30));
        loader.loadCriticalImage(smart, url("c.png"), 16, 12);
        // Waiting for isLoading() to be false as well lets the loader finish before its hits are
        // counted.
        await(() -> shown(smart).equals("16x12") && !loader.isLoading());
        assertEquals(1, hitsOf("c.png"));

        // A blank URL asked for while a load of the same view is pending keeps the placeholder.
        ImageView recycled = new ImageView(activity);
        loader.loadCriticalImage(recycled, url("d.png"), 16, 12);
        loader.loadCriticalImage(recycled, " ", 16, 12);
        Drawable placeholder = recycled.getDrawable();
        await(() -> !loader.isLoading());
        ShadowLooper.idleMainLooper();
        // The same Drawable instance must still be shown, which proves the pending d.png load did
        // not replace it when it completed.
        assertSame(placeholder, recycled.getDrawable());

        // A failed load falls back to the placeholder.
        ImageView missing = new ImageView(activity);
        loader.loadImage(missing, url("missing.jpg"), 10, 10, SmartImageLoader.PRIORITY_LOW);
        // Both conditions are needed. The placeholder alone is already shown before the request is
        // sent, so only the hit proves the failure path ran.
        await(() -> hitsOf("missing.jpg") > 0 && shadowResource(missing) == R.drawable.placeholder_vertical);
        // Position 9 is the last critical position and 10 the first high one. An item that is not
        // visible is low at any position.
        assertEquals(SmartImageLoader.PRIORITY_CRITICAL,
                SmartImageLoader.PriorityManager.getPriorityForPosition(9, true));
        assertEquals(SmartImageLoader.PRIORITY_HIGH,
                SmartImageLoader.PriorityManager.getPriorityForPosition(10, true));
        assertEquals(SmartImageLoader.PRIORITY_LOW,
                SmartImageLoader.PriorityManager.getPriorityForPosition(0, false));
        // The deferred load of "later" went out once, not once at the call and again at layout.
        assertEquals(1, hitsOf("b.png"));

        // Picasso's global default cannot be shut down: it is kept, and it still loads.
        PicassoConfig.shutdown();
        assertSame(Picasso.get(), PicassoConfig.getSingleton(app));
        ImageView afterShutdown = new ImageView(activity);
        root.addView(afterShutdown, new LinearLayout.LayoutParams(30, 30));
        loader.loadCriticalImage(afterShutdown, url("e.png"), 16, 12);
        await(() -> shown(afterShutdown).equals("16x12"));
    }

    @Test
    public void categoryPrefetchFetchesAndRefreshesFiveRecentCategories() throws Exception {
        CacheManager cache = CacheManager.getInstance(app);
        // Picasso's memory cache is global and outlives the test, so growth is measured from this
        // baseline.
        int cachedBytes = Picasso.get().getSnapshot().size;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            urls.add(url("p" + i + ".png"));
        }
        // 25 URLs, five more than a category prefetch fetches.
        cache.prefetchCategoryImages("7", urls);
        assertTrue(cache.isCategoryCached("7"));
        assertEquals(urls, cache.getCachedImages("7"));
        assertTrue(cache.isUrlPrefetched(urls.get(24)));

        // A sixth category pushes the oldest ("7") out of the recent list; a repeat ("1") does not.
        for (String id : Arrays.asList("1", "2", "3", "4", "1", "5")) {
            cache.prefetchCategoryImages(id, Arrays.asList(url("c" + id + ".png")));
        }
        // Only the first 20 of a category are fetched; each 40x60 image lands in the memory cache.
        await(() -> Picasso.get().getSnapshot().size == cachedBytes + 25 * 40 * 60 * 4);
        assertEquals(0, hitsOf("p20.png"));
        cache.prefetchRecentCategories();
        await(() -> hitsOf("c2.png") == 2 && hitsOf("c5.png") == 2);
        // p0 still has one hit, so "7", which left the recent list, was not refetched. c2 and c5
        // were, so they have two hits each.
        assertEquals(1, hitsOf("p0.png"));
        assertEquals(0, hitsOf("p20.png"));
        // "7" still counts as cached after leaving the recent list, which makes six categories.
        assertTrue(cache.getCacheStatistics().contains("Cached Categories: 6\n"));

        // Clearing a category forgets its list but not that its URLs were prefetched.
        cache.clearCategoryCache("7");
        assertFalse(cache.isCategoryCached("7"));
        assertNull(cache.getCachedImages("7"));
        assertTrue(cache.isUrlPrefetched(urls.get(0)));
        // An empty URL list creates no category entry.
        cache.prefetchCategoryImages("8", new ArrayList<>());
        assertFalse(cache.isCategoryCached("8"));
        cache.clearCache();
        assertFalse(cache.isUrlPrefetched(urls.get(0)));
        assertFalse(cache.isCategoryCached("1"));
    }

    @Test
    public void transitionsLeaveViewsInTheirFinalState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        container.addView(first);
        container.addView(second);
        activity.setContentView(container);
        AtomicInteger done = new AtomicInteger();

        // Cross-fade: the outgoing view ends GONE, the incoming one fully visible, callback once.
        second.setVisibility(View.GONE);
        TransitionUtils.crossFade(first, second, done::incrementAndGet);
        // Callbacks run when the animations end, so the looper is advanced past them before the
        // counter is read.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(1f, second.getAlpha(), 0f);
        assertEquals(1, done.get());
        // A view already gone is not animated, but the callback still runs at once.
        TransitionUtils.fadeOut(first, done::incrementAndGet);
        // Nothing is idled here, so the callback must run synchronously.
        assertEquals(2, done.get());

        // Sliding out hides the view and puts it back at its place.
        TransitionUtils.slideOutToLeft(second, done::incrementAndGet);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(0f, second.getTranslationX(), 0f);
        assertEquals(3, done.get());

        // A staggered hide makes every child GONE together after 300 + 50 ms per further child.
        FrameLayout batch = new FrameLayout(activity);
        batch.addView(new View(activity));
        batch.addView(new View(activity));
        TransitionUtils.animateBatch(batch, false, done::incrementAndGet);
        // Two children end after 300 + 50 * (2 - 1) = 350 ms. They are still visible at 340 ms and
        // gone by 360 ms.
        ShadowLooper.idleMainLooper(340, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, batch.getChildAt(0).getVisibility());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, batch.getChildAt(0).getVisibility());
        assertEquals(View.GONE, batch.getChildAt(1).getVisibility());
        assertEquals(4, done.get());

        // A batch show of a child faded out earlier leaves it shown and runs the old callback no more.
        batch.getChildAt(0).setVisibility(View.VISIBLE);
        TransitionUtils.fadeOut(batch.getChildAt(0), done::incrementAndGet);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(5, done.get());
        TransitionUtils.animateBatch(batch, true, done::incrementAndGet);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, batch.getChildAt(0).getVisibility());
        assertEquals(1f, batch.getChildAt(0).getAlpha(), 0f);
        // The count is 6, not 7: the show ran its own callback, but the earlier fade-out's
        // callback did not run again.
        assertEquals(6, done.get());

        // Revealing a list faded out earlier runs the old callback no more either.
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new AdapterLanguages(new ArrayList<>(), "en", (isChecked, locale) -> { }));
        TransitionUtils.fadeOut(list, done::incrementAndGet);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        TransitionUtils.animateRecyclerViewItems(list);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The fade-out's callback already ran once, at 6 to 7. Revealing the list did not run it
        // again.
        assertEquals(7, done.get());

        // The skeleton pulse runs until stopped, which restores full opacity.
        TransitionUtils.startSkeletonLoading(first);
        assertTrue(first.getAnimation() != null);
        // Alpha is lowered by hand so that the check proves stopSkeletonLoading restores it.
        first.setAlpha(0.5f);
        TransitionUtils.stopSkeletonLoading(first);
        assertNull(first.getAnimation());
        assertEquals(1f, first.getAlpha(), 0f);
    }
}
