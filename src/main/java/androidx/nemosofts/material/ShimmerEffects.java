package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The project's own plain container standing in for the {@code androidx.nemosofts} library's ShimmerEffects (no animation). */
public class ShimmerEffects extends FrameLayout {

    /**
     * These are the same three constructors as FrameLayout's. Children placed in XML are laid out
     * exactly as in a plain FrameLayout.
     */
    public ShimmerEffects(@NonNull Context context) {
        super(context);
    }

    public ShimmerEffects(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerEffects(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
