/*
 * A ProgressBar subclass with no behaviour of its own: each of its three constructors hands its
 * arguments unchanged to ProgressBar, so layouts can inflate it with or without a default style
 * attribute and it draws as the base widget does.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The project's own plain spinner standing in for the {@code androidx.nemosofts} library's ProgressBarView. */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(@NonNull Context context) {
        super(context);
    }

    public ProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
