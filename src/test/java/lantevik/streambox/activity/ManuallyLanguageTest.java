/*
 * Drives ManuallyLanguage under Robolectric through its language grid: the stored locale starts
 * checked and a tap moves the check. Save writes the locale only after a delay and then closes,
 * while the back arrow closes without writing. An "ar" locale gives a right-to-left layout, and a
 * television configuration hides the back arrow. Each test builds a fresh activity and reads
 * settings through SPHelper.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import lantevik.streambox.R;
import lantevik.streambox.callback.Callback;
import lantevik.streambox.utils.helper.SPHelper;

@RunWith(RobolectricTestRunner.class)
public class ManuallyLanguageTest {

    /** Returns the row of the grid showing this language name, laying the grid out first. */
    private static View row(RecyclerView rv, String name) {
        // Measuring and laying out at a fixed 1200 by 4000 makes the RecyclerView create and bind
        // its rows; without it, getChildCount() is 0. Calling this again after a tap applies the
        // rebind from notifyDataSetChanged before the icons are read. Only laid-out children are
        // searched, so a row outside that area raises the AssertionError.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_checkbox)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean checked(View row) {
        ImageView iv = row.findViewById(R.id.iv_checkbox);
        // Compares the resource the drawable was created from, read through Robolectric's shadow,
        // rather than the drawable objects themselves.
        return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.ic_checkbox;
    }

    @Test
    public void pickAndSaveStoresLocaleSetsFlagsAndCloses() {
        new SPHelper(RuntimeEnvironment.getApplication()).setLocales("fr");
        // The Callback flags are static and outlive a test, so they are cleared before the save
        // step asserts that both are set.
        Callback.setIsRecreate(false);
        Callback.setIsRecreateUi(false);
        ManuallyLanguage activity = Robolectric.buildActivity(ManuallyLanguage.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // 20 languages in 3 columns make 7 grid rows.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertTrue(checked(row(rv, "French")));
        assertFalse(checked(row(rv, "German")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back_page).getVisibility());

        row(rv, "German").performClick();
        assertTrue(checked(row(rv, "German")));
        assertFalse(checked(row(rv, "French")));

        activity.findViewById(R.id.ll_btn_save).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_save).getVisibility());
        assertTrue(Callback.isRecreate() && Callback.isRecreateUi());
        // After 400 ms of main-looper time the stored locale is still "fr" and the screen stays
        // open. The next 100 ms bring "de" and finishing, so the save lands between 400 and 500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("fr", new SPHelper(activity).getLocales());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("de", new SPHelper(activity).getLocales());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowLeavesWithoutSaving() {
        ManuallyLanguage activity = Robolectric.buildActivity(ManuallyLanguage.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Nothing is stored in this test, so English is checked through SPHelper's "en" default.
        assertTrue(checked(row(rv, "English")));
        row(rv, "Turkish").performClick();
        activity.findViewById(R.id.iv_back_page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // Turkish was tapped but never saved, so the stored locale keeps its "en" default.
        assertEquals("en", new SPHelper(activity).getLocales());
    }

    @Test
    public void rightToLeftLanguageLaysScreenOutRightToLeft() {
        new SPHelper(RuntimeEnvironment.getApplication()).setLocales("ar");
        ManuallyLanguage rtl = Robolectric.buildActivity(ManuallyLanguage.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.getWindow().getDecorView().getLayoutDirection());

        new SPHelper(RuntimeEnvironment.getApplication()).setLocales("en");
        ManuallyLanguage ltr = Robolectric.buildActivity(ManuallyLanguage.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, ltr.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    @Config(qualifiers = "television")
    public void backArrowHiddenOnTvBox() {
        ManuallyLanguage activity = Robolectric.buildActivity(ManuallyLanguage.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back_page).getVisibility());
    }
}
