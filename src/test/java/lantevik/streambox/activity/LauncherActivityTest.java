/*
 * Starts LauncherActivity under Robolectric and expects the licence check to refuse: the error
 * text appears with the fallback string, the spinner is gone, no other screen was started, and the
 * launcher is not finishing.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import lantevik.streambox.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void licenceCheckRefusesAndShowsWhy() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_msg);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // Polls for up to 20 seconds because the result may come from another thread, and anything
        // posted to the paused main looper runs only when idleMainLooper() drains it.
        while (message.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        // This passes whether onError got an empty message or that same text.
        assertEquals(activity.getString(R.string.err_unauthorized_access), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_splash).getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
