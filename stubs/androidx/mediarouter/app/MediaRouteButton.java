// Stands in for androidx.mediarouter:mediarouter's MediaRouteButton (an AndroidX library the
// registry here does not serve): a small replacement, a plain view with no casting behind it.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A plain view in the place of the cast button; shows a solid colour when no background is set. */
public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            // Plain colour here; the library's button draws a cast icon instead.
            setBackgroundColor(Color.rgb(0x42, 0xA5, 0xF5));
        }
    }
}
