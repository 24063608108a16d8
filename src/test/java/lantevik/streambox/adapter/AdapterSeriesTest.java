/*
 * Robolectric tests that host AdapterSeries in a grid inside a bare activity and check each bound
 * card after a forced layout. The first test seeds episode progress through DBHelper under a
 * signed-in user id, then checks sizing, title, rating, progress, clicks and deletion from recent.
 * Another test drives updateDataSmart and insertItemsSmart and reads titles back by adapter
 * position. The rest check the eight-column width under a television configuration and poster
 * loading from a local ImageServer. The item animator is removed in host(), so row() and title()
 * see changes as soon as they force a layout.
 */
package lantevik.streambox.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lantevik.streambox.ImageServer;
import lantevik.streambox.R;
import lantevik.streambox.item.ItemSeries;
import lantevik.streambox.utils.helper.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class AdapterSeriesTest {

    /**
     * Items handed to the click listener, in click order; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<ItemSeries> clicked = new ArrayList<>();

    /**
     * Builds a started activity with an AppCompat theme and sets a RecyclerView with a seven-span
     * grid as its content.
     */
    private static RecyclerView host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 7));
        // With no item animator, changes dispatched by the smart update methods apply on the next
        // layout without animations in flight, so positions read right after them are final.
        rv.setItemAnimator(null);
        activity.setContentView(rv);
        return rv;
    }

    /**
     * Measures at exactly 1000x2000 and lays out so holders are bound, then returns the item view
     * at the adapter position; an unlaid position gives null and the itemView access throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Title text of the card at a position; it goes through row(), so each call lays the grid out
     * again.
     */
    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_movie_title)).getText().toString();
    }

    @Test
    public void bindsCardsWithProgressClicksAndDeletesFromRecent() {
        RecyclerView rv = host();
        Context context = rv.getContext();
        // The signed-in user, as SPHelper stores it; progress rows are kept under this id.
        context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
        DBHelper db = new DBHelper(context);
        // Series progress lives in the episode table; Beta's row is put only in the movie table,
        // so its bar must stay hidden.
        db.updateSeekFromCloud("epi_seek", "11", "Alpha", 60_000, 40);
        db.updateSeekFromCloud("epi_seek", "33", "Gamma", 60_000, 70);
        db.updateSeekFromCloud("movie_seek", "22", "Beta", 60_000, 90);
        List<ItemSeries> items = new ArrayList<>(Arrays.asList(
                new ItemSeries("Alpha", "11", "", "7.5"),
                new ItemSeries("Beta", "22", "", "0"),
                new ItemSeries("Gamma", "33", "", "8")));
        // The six-argument form turns on the progress bar and delete icon, unlike the
        // three-argument form used at the end.
        AdapterSeries adapter = new AdapterSeries(context, items, (item, pos) -> clicked.add(item), true, null, true);
        rv.setAdapter(adapter);

        View alpha = row(rv, 0);
        // Expected size: seven-column width, height width times 1.15 truncated by the cast, so 100
        // gives 114.
        int width = DeviceUtils.getColumnWidth(context, 7, 0);
        assertEquals(width, alpha.findViewById(R.id.iv_movie).getLayoutParams().width);
        assertEquals((int) (width * 1.15), alpha.findViewById(R.id.iv_movie).getLayoutParams().height);
        assertEquals("Alpha", title(rv, 0));
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.tv_movie_title).getVisibility());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.ll_card_star).getVisibility());
        assertEquals("7.5", ((TextView) alpha.findViewById(R.id.tv_movie_rating)).getText().toString());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.pr_movie_card).getVisibility());
        assertEquals(40, ((ProgressBar) alpha.findViewById(R.id.pr_movie_card)).getProgress());
        assertTrue(isPlaceholder(alpha.findViewById(R.id.iv_movie)));
        // Beta has a rating of "0" and progress only in the movie table.
        View beta = row(rv, 1);
        assertEquals(View.GONE, beta.findViewById(R.id.ll_card_star).getVisibility());
        assertEquals(View.GONE, beta.findViewById(R.id.pr_movie_card).getVisibility());

        beta.findViewById(R.id.fd_movie_card).performClick();
        assertEquals(1, clicked.size());
        assertSame(items.get(1), clicked.get(0));

        // Deletes Gamma: confirm with the positive button, then idle the main looper so the posted
        // work runs.
        row(rv, 2).findViewById(R.id.iv_delete_recent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(items.get(0).getName(), items.get(1).getName()));
        assertEquals(2, adapter.getItemCount());
        // Only Gamma's episode row is gone, and it is recorded as ignored progress of type
        // "episode".
        assertFalse(db.getSeekMapBatch("epi_seek", "u1").containsKey("33"));
        assertTrue(db.getSeekMapBatch("epi_seek", "u1").containsKey("11"));
        assertTrue(db.isIgnoredWatchProgress("episode", "33"));
        assertEquals(context.getString(R.string.removed_from_recent), ShadowToast.getTextOfLatestToast());

        // Without progress and delete options and with card titles off, bar, icon and title are hidden.
        context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit().putBoolean("ui_card_title", false).commit();
        // The preference is committed before this adapter is attached, so its cards bind with
        // titles off.
        rv.setAdapter(new AdapterSeries(context, items, (item, pos) -> clicked.add(item)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_movie_title).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_delete_recent).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.pr_movie_card).getVisibility());
    }

    @Test
    public void smartUpdateAndInsertRebindTheGrid() {
        RecyclerView rv = host();
        List<ItemSeries> items = new ArrayList<>(Arrays.asList(
                new ItemSeries("A", "1", "", "5"), new ItemSeries("B", "2", "", "5"), new ItemSeries("C", "3", "", "5")));
        // Three-argument form: no progress bar or delete icon.
        AdapterSeries adapter = new AdapterSeries(rv.getContext(), items, (item, pos) -> { });
        rv.setAdapter(adapter);
        assertEquals("B", title(rv, 1));

        // B is renamed, A is dropped and D added; the diff keeps the rows and rebinds the changed one.
        adapter.updateDataSmart(Arrays.asList(
                new ItemSeries("B2", "2", "", "5"), new ItemSeries("C", "3", "", "5"), new ItemSeries("D", "4", "", "0")));
        // Rows are matched by id, so "2" renamed to B2 moves to position 0 with its new title; D's
        // rating of "0" hides its star.
        assertEquals(Arrays.asList("B2", "C", "D"), Arrays.asList(title(rv, 0), title(rv, 1), title(rv, 2)));
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.ll_card_star).getVisibility());

        // Inserting two items at index 1 shifts C and D to positions 3 and 4, giving 3 + 2 = 5
        // items.
        adapter.insertItemsSmart(Arrays.asList(new ItemSeries("X", "8", "", "5"), new ItemSeries("Y", "9", "", "5")), 1);
        assertEquals(5, adapter.getItemCount());
        assertEquals(Arrays.asList("B2", "X", "Y", "C", "D"),
                Arrays.asList(title(rv, 0), title(rv, 1), title(rv, 2), title(rv, 3), title(rv, 4)));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvBoxUsesEightColumns() {
        RecyclerView rv = host();
        rv.setAdapter(new AdapterSeries(rv.getContext(), Arrays.asList(new ItemSeries("A", "1", "", "5")), (item, pos) -> { }));
        // Under the television qualifier the card width matches eight columns while the grid still
        // spans seven.
        assertEquals(DeviceUtils.getColumnWidth(rv.getContext(), 8, 0), row(rv, 0).findViewById(R.id.iv_movie).getLayoutParams().width);
    }

    @Test
    public void posterLoadsFromLoopbackAndFallsBackOnError() throws Exception {
        try (ImageServer server = new ImageServer()) {
            RecyclerView rv = host();
            rv.setAdapter(new AdapterSeries(rv.getContext(), Arrays.asList(
                    new ItemSeries("A", "1", server.url("cover.png"), "5"),
                    new ItemSeries("B", "2", server.url("missing.jpg"), "5")), (item, pos) -> { }));
            ImageView poster = row(rv, 0).findViewById(R.id.iv_movie);
            ImageView missing = row(rv, 1).findViewById(R.id.iv_movie);
            // Polls until the poster shows a decoded bitmap and the missing image shows the
            // placeholder: sleep 20 ms for Picasso's threads, then advance the main looper 50 ms,
            // at most 250 times.
            for (int i = 0; i < 250 && !(loaded(poster) && isPlaceholder(missing)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            int width = DeviceUtils.getColumnWidth(rv.getContext(), 7, 0);
            Bitmap shown = ((BitmapDrawable) poster.getDrawable()).getBitmap();
            assertEquals(Arrays.asList(width, (int) (width * 1.15)), Arrays.asList(shown.getWidth(), shown.getHeight()));
            assertTrue(isPlaceholder(missing));
        }
    }

    /**
     * True once the view shows a bitmap that did not come from the placeholder resource.
     */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && !isPlaceholder(view);
    }

    /**
     * True when the drawable came from placeholder_vertical, as recorded by Robolectric's shadow;
     * false with no drawable.
     */
    private static boolean isPlaceholder(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_vertical;
    }
}
