/*
 * Robolectric tests that host AdapterMovie in a grid inside a bare activity and check what each
 * bound card shows after a forced layout. The first test seeds watch progress through DBHelper
 * under a signed-in user id. It then checks card size, title, rating, progress bar, the click
 * callback and the delete-from-recent dialog, which shrinks the shared item list and removes the
 * database row. Other tests check the eight-column card width under a television configuration and
 * poster loading from a local ImageServer. Views are read only through row(), which lays the grid
 * out first, so holders exist before they are looked up.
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
import android.util.Log;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lantevik.streambox.ImageServer;
import lantevik.streambox.R;
import lantevik.streambox.item.ItemMovies;
import lantevik.streambox.utils.helper.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class AdapterMovieTest {

    /**
     * Items handed to the click listener, in click order; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<ItemMovies> clicked = new ArrayList<>();

    /**
     * Builds a started activity, gives it an AppCompat theme for the card layout, and sets a
     * RecyclerView with a seven-span grid as its content so item views are attached to a window.
     */
    private static RecyclerView host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 7));
        activity.setContentView(rv);
        return rv;
    }

    /**
     * Measures the grid at exactly 1000x2000 and lays it out so holders are created and bound
     * without a real frame, then returns the item view at the adapter position; a position that
     * was not laid out gives null and the itemView access throws. Each call lays out again, so
     * adapter changes made since the last call are picked up.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bindsCardsWithProgressClicksAndDeletesFromRecent() {
        RecyclerView rv = host();
        Context context = rv.getContext();
        // The signed-in user, as SPHelper stores it; progress rows are kept under this id.
        context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
        DBHelper db = new DBHelper(context);
        // The last argument is the progress the card's bar shows: Alpha is seeded with 40 and the
        // assertion below reads 40 back.
        db.updateSeekFromCloud("movie_seek", "11", "Alpha", 60_000, 40);
        db.updateSeekFromCloud("movie_seek", "33", "Gamma", 60_000, 70);
        // Beta's progress is stored only in the episode table, so the movie adapter must leave its
        // bar hidden.
        db.updateSeekFromCloud("epi_seek", "22", "Beta", 60_000, 90);
        List<ItemMovies> items = new ArrayList<>(Arrays.asList(
                new ItemMovies("Alpha", "11", "", "7.5"),
                new ItemMovies("Beta", "22", "", "0"),
                new ItemMovies("Gamma", "33", "", "8")));
        // The six-argument form turns on the progress bar and delete icon; the three-argument form
        // used at the end leaves them off.
        AdapterMovie adapter = new AdapterMovie(context, items, (item, pos) -> clicked.add(item), true, null, true);
        rv.setAdapter(adapter);

        View alpha = row(rv, 0);
        // Expected size: the width for seven columns with no spacing, and a height of width times
        // 1.15 truncated by the int cast, so a width of 100 gives 114 because 100 * 1.15 is
        // slightly below 115 in double.
        int width = DeviceUtils.getColumnWidth(context, 7, 0);
        assertEquals(width, alpha.findViewById(R.id.iv_movie).getLayoutParams().width);
        assertEquals((int) (width * 1.15), alpha.findViewById(R.id.iv_movie).getLayoutParams().height);
        assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.tv_movie_title)).getText().toString());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.tv_movie_title).getVisibility());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.ll_card_star).getVisibility());
        assertEquals("7.5", ((TextView) alpha.findViewById(R.id.tv_movie_rating)).getText().toString());
        assertEquals(40, ((ProgressBar) alpha.findViewById(R.id.pr_movie_card)).getProgress());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.pr_movie_card).getVisibility());
        // An empty poster URL leaves the vertical placeholder drawable in place.
        assertTrue(isPlaceholder(alpha.findViewById(R.id.iv_movie)));
        // Beta has a rating of "0" and progress only in the episode table.
        View beta = row(rv, 1);
        assertEquals(View.GONE, beta.findViewById(R.id.ll_card_star).getVisibility());
        assertEquals(View.GONE, beta.findViewById(R.id.pr_movie_card).getVisibility());

        // Clicking the card frame passes the very item object from the list, not a copy, to the
        // listener.
        beta.findViewById(R.id.fd_movie_card).performClick();
        assertEquals(1, clicked.size());
        assertSame(items.get(1), clicked.get(0));

        // Deletes Gamma at position 2: confirm with the latest AlertDialog's positive button, then
        // idle the main looper so work posted by the confirm runs before the checks.
        row(rv, 2).findViewById(R.id.iv_delete_recent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter was given the list itself, so the removal shows up in the test's own list.
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(items.get(0).getName(), items.get(1).getName()));
        assertEquals(2, adapter.getItemCount());
        // Only Gamma's movie row is gone; Alpha's stays, and Gamma is recorded as ignored progress
        // of type "movie".
        assertFalse(db.getSeekMapBatch("movie_seek", "u1").containsKey("33"));
        assertTrue(db.getSeekMapBatch("movie_seek", "u1").containsKey("11"));
        assertTrue(db.isIgnoredWatchProgress("movie", "33"));
        assertEquals(context.getString(R.string.removed_from_recent), ShadowToast.getTextOfLatestToast());

        // Without progress and delete options and with card titles off, bar, icon and title are hidden.
        context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit().putBoolean("ui_card_title", false).commit();
        // The preference is committed before this adapter is attached, so its cards bind with
        // titles off.
        rv.setAdapter(new AdapterMovie(context, items, (item, pos) -> clicked.add(item)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_movie_title).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_delete_recent).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.pr_movie_card).getVisibility());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvBoxUsesEightColumns() {
        RecyclerView rv = host();
        // Under the television qualifier the card width matches eight columns even though the grid
        // still spans seven.
        rv.setAdapter(new AdapterMovie(rv.getContext(), Arrays.asList(new ItemMovies("A", "1", "", "5")), (item, pos) -> { }));
        assertEquals(DeviceUtils.getColumnWidth(rv.getContext(), 8, 0), row(rv, 0).findViewById(R.id.iv_movie).getLayoutParams().width);
    }

    @Test
    public void posterLoadsFromLoopbackAndFallsBackOnError() throws Exception {
        // Try-with-resources closes the image server when the test ends, even when an assertion
        // fails.
        try (ImageServer server = new ImageServer()) {
            RecyclerView rv = host();
            rv.setAdapter(new AdapterMovie(rv.getContext(), Arrays.asList(
                    new ItemMovies("A", "1", server.url("poster.png"), "5"),
                    new ItemMovies("B", "2", server.url("missing.jpg"), "5")), (item, pos) -> { }));
            ImageView poster = row(rv, 0).findViewById(R.id.iv_movie);
            ImageView missing = row(rv, 1).findViewById(R.id.iv_movie);
            // Up to 250 rounds: sleep 20 ms of real time so Picasso's background threads can fetch
            // and decode, then advance the paused main looper 50 ms so the result is delivered;
            // stops once a non-placeholder bitmap is shown.
            for (int i = 0; i < 250 && !(poster.getDrawable() instanceof BitmapDrawable && !isPlaceholder(poster)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Picasso's decoded bitmap, resized to the card (the placeholder is a resource bitmap).
            Bitmap shown = ((BitmapDrawable) poster.getDrawable()).getBitmap();
            int width = DeviceUtils.getColumnWidth(rv.getContext(), 7, 0);
            assertEquals(Arrays.asList(width, (int) (width * 1.15)), Arrays.asList(shown.getWidth(), shown.getHeight()));
            assertTrue(isPlaceholder(missing));
            // The priority request itself loaded it, not the error fallback.
            assertTrue(ShadowLog.getLogsForTag("AdapterMovie").stream().noneMatch(log -> log.type == Log.ERROR));
        }
    }

    /**
     * True when the drawable was created from the placeholder_vertical resource, as tracked by
     * Robolectric's shadow; false when there is no drawable.
     */
    private static boolean isPlaceholder(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_vertical;
    }
}
