/*
 * Robolectric tests for the cancel- and delete-download dialogs shown over a themed activity. Each
 * test shows a dialog through its static show method, reads its text views, then presses Yes or No
 * through press(). A shared counter, bumped by the confirm callback, proves the callback fires
 * only on Yes, and press() also checks the dialog closed.
 */
package lantevik.streambox.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lantevik.streambox.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {

    private Activity activity;
    /**
     * Counts confirm callbacks; it is not reset between dialogs within a test, so each expected
     * value is cumulative.
     */
    private final AtomicInteger confirmed = new AtomicInteger();

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is applied before setup creates the activity, so the dialogs' AppCompat views
        // inflate against it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Text of a TextView in the dialog; a missing id gives null and throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Pressing Yes calls the listener and closes; pressing No only closes. */
    private void press(int button, int expectedConfirmed) {
        // Acts on the most recently shown dialog, so it must be called right after the matching
        // show.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertEquals(expectedConfirmed, confirmed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelDialogAsksPerStateAndConfirmsOnlyOnYes() {
        // With the boolean true the message asks to cancel the download; the subtitle is shown
        // with the "Bölüm: " prefix.
        DialogCancelDownload.show(activity, "Series", "Dark", "S1 E2", true, confirmed::incrementAndGet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Series", text(dialog, R.id.tv_content_type));
        assertEquals("Dark", text(dialog, R.id.tv_content_title));
        assertEquals("Bölüm: S1 E2", text(dialog, R.id.tv_content_subtitle));
        assertEquals("İndirme işlemini iptal etmek istediğinize emin misiniz?", text(dialog, R.id.tv_message));
        press(R.id.btn_yes, 1);

        // With false the message asks to delete the downloaded content, and an empty subtitle
        // hides the subtitle view; pressing No leaves the counter at 1.
        DialogCancelDownload.show(activity, "Movie", "Heat", "", false, confirmed::incrementAndGet);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content_subtitle).getVisibility());
        assertEquals("İndirilen içeriği silmek istediğinize emin misiniz?", text(dialog, R.id.tv_message));
        press(R.id.btn_no, 1);
    }

    @Test
    public void deleteDialogConfirmsOnlyOnYes() {
        // A null subtitle also hides the subtitle view.
        DialogDeleteDownload.show(activity, "Movie", "Heat", null, confirmed::incrementAndGet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Heat", text(dialog, R.id.tv_content_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content_subtitle).getVisibility());
        assertEquals("Bu içeriği silmek ister misiniz?", text(dialog, R.id.tv_message));
        press(R.id.btn_no, 0);

        // A subtitle is shown with the same "Bölüm: " prefix as in the cancel dialog.
        DialogDeleteDownload.show(activity, "Series", "Dark", "S1 E2", confirmed::incrementAndGet);
        assertEquals("Bölüm: S1 E2", text(ShadowDialog.getLatestDialog(), R.id.tv_content_subtitle));
        press(R.id.btn_yes, 1);
    }
}
