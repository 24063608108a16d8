package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** The project's own plain image view standing in for the {@code androidx.nemosofts} library's ImageHelperView. */
public class ImageHelperView extends AppCompatImageView {

    /**
     * These three constructors match AppCompatImageView's, so the view can be created in code,
     * inflated from XML, or inflated with a default style attribute.
     */
    public ImageHelperView(@NonNull Context context) {
        super(context);
    }

    public ImageHelperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHelperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
