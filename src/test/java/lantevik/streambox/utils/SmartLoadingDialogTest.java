/*
 * Tests the loading overlay that SmartLoadingDialog adds as the first child of the Activity's
 * content view, and UnifiedLoadingManager, which drives that overlay together with a progress bar
 * and an empty-state view. The Choreographer is paused and looper time moves in 10 ms steps, so
 * fade animations advance frame by frame and the overlay's alpha, presence and timing can be read
 * at set moments. The checks cover the minimum display time, progress and state updates, showing
 * again during a fade-out, and having only one "All" category overlay at a time.
 */
package lantevik.streambox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import lantevik.streambox.R;

/** App classes here are instrumented so their System.currentTimeMillis follows the looper clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "lantevik.streambox.utils")
public class SmartLoadingDialogTest {

    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // With the Choreographer paused, frames arrive only as the looper clock is advanced, which
        // is why idle moves time in small steps.
        ShadowChoreographer.setPaused(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set on the Activity before setup, so it applies when setup creates the
        // views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        // A bare Activity's content view starts empty, so any child found there is the overlay.
        content = activity.findViewById(android.R.id.content);
    }

    /** Advances the clock in steps so animations get their frames (the Choreographer is paused). */
    private static void idle(long ms) {
        // For 850 ms this takes 85 steps of 10 ms; a value that is not a multiple of 10 is rounded
        // up, so 455 runs 46 steps, or 460 ms.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The overlay, the only child the overlay adds to the Activity's empty content, or null. */
    private View overlay() {
        return content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    private TextView text(int id) {
        return overlay().findViewById(id);
    }

    @Test
    public void managerKeepsOverlayUpAtLeast800Ms() {
        ProgressBar bar = new ProgressBar(activity);
        FrameLayout empty = new FrameLayout(activity);
        UnifiedLoadingManager manager = new UnifiedLoadingManager(activity, bar, empty);

        // Hiding right after showing does not take the overlay down yet: the bar stays visible and
        // the empty view stays gone.
        manager.showLoading("Loading movies", true);
        manager.hideLoading();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Loading movies", text(R.id.message_text).getText().toString());
        // At 400 ms the overlay is still up and fully faded in.
        idle(400);
        assertTrue(manager.isShowingLoading());
        assertEquals(1f, overlay().getAlpha(), 0f);
        // At 850 ms, past the 800 ms minimum, the manager has hidden the loading state and shown
        // the empty view.
        idle(450);
        assertFalse(manager.isShowingLoading());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Another 300 ms let the fade-out finish and remove the overlay from the content view.
        idle(300);
        assertNull(overlay());
    }

    @Test
    public void overlayUpdatesProgressMessageAndStateAndShowsAgainRightAfterHide() {
        SmartLoadingDialog dialog = SmartLoadingDialog.show(activity, "Loading");
        idle(400);
        // For 2 of 3, 2 * 100 / 3 = 66.7 appears truncated to 66 in both the text and the bar's
        // progress.
        dialog.updateProgress(2, 3);
        assertEquals("2 / 3 (66%)", text(R.id.progress_text).getText().toString());
        assertEquals(66, ((ProgressBar) overlay().findViewById(R.id.progress_bar)).getProgress());
        dialog.updateMessage("Almost");
        // The new message is read only after 700 ms of frames have run.
        idle(700);
        assertEquals("Almost", text(R.id.message_text).getText().toString());

        // Each row holds a state constant, the color the message text must take and the progress
        // bar's visibility: only the loading state keeps the bar visible.
        int[][] states = {{SmartLoadingDialog.STATE_SUCCESS, R.color.success_green, View.GONE},
                {SmartLoadingDialog.STATE_ERROR, R.color.error_red, View.GONE},
                {SmartLoadingDialog.STATE_WARNING, R.color.warning_orange, View.GONE},
                {SmartLoadingDialog.STATE_LOADING, R.color.text_primary, View.VISIBLE}};
        // LOADING comes last, so the bar is visible again before the hide below.
        for (int[] s : states) {
            dialog.setState(s[0], "state " + s[0]);
            assertEquals("state " + s[0], text(R.id.message_text).getText().toString());
            assertEquals(ContextCompat.getColor(activity, s[1]), text(R.id.message_text).getCurrentTextColor());
            assertEquals(s[2], overlay().findViewById(R.id.progress_bar).getVisibility());
        }

        // Shown again while the old overlay is still fading out.
        dialog.hide();
        // Showing at once after hide must end with one fully opaque overlay carrying the new
        // message, not with the overlay removed when the old fade ends.
        dialog.show("Again");
        idle(400);
        assertTrue(dialog.isShowing());
        assertNotNull(overlay());
        assertEquals(1f, overlay().getAlpha(), 0f);
        assertEquals("Again", text(R.id.message_text).getText().toString());
        // The static hide also removes the overlay within 400 ms.
        SmartLoadingDialog.hide(dialog);
        idle(400);
        assertNull(overlay());
    }

    @Test
    public void onlyOneAllCategoryOverlayAtATime() {
        SmartLoadingDialog first = SmartLoadingDialog.showForAllCategory(activity, "All");
        // While the first overlay is up, a second showForAllCategory call returns that same
        // instance.
        assertSame(first, SmartLoadingDialog.showForAllCategory(activity, "All"));
        // A dialog built separately with true as its second argument does not show while the first
        // is up, so the content view still holds a single overlay.
        SmartLoadingDialog duplicate = new SmartLoadingDialog(activity, true);
        duplicate.show("All");
        assertFalse(duplicate.isShowing());
        assertEquals(1, content.getChildCount());

        first.hide();
        // Once the first is hidden, a new instance is created and shown.
        SmartLoadingDialog next = SmartLoadingDialog.showForAllCategory(activity, "All");
        assertNotSame(first, next);
        assertTrue(next.isShowing());
        next.hide();
    }
}
