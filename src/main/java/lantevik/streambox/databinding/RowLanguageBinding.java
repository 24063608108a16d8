/*
 * Binds the row_language layout, a RelativeLayout root holding an image and a text view found by
 * id. inflate builds the tree and passes its root to bind. bind either fails with a
 * NullPointerException naming the first missing id, or returns a binding whose rlCheckbox is the
 * root itself.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowLanguageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCheckbox;

    /**
     * Same object as rootView; bind never searches for it.
     */
    @NonNull
    public final RelativeLayout rlCheckbox;

    @NonNull
    public final TextView tvCheckbox;

    private RowLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheckbox,
            @NonNull RelativeLayout rlCheckbox, @NonNull TextView tvCheckbox) {
        this.rootView = rootView;
        this.ivCheckbox = ivCheckbox;
        this.rlCheckbox = rlCheckbox;
        this.tvCheckbox = tvCheckbox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the returned view is the row root rather than the parent; a requested
        // attach happens afterwards through addView.
        View root = inflater.inflate(R.layout.row_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLanguageBinding bind(@NonNull View rootView) {
        int id;
        // Checks iv_checkbox, then tv_checkbox; if both are missing, only iv_checkbox is reported,
        // because the block is left at the first null.
        missingId: {
            id = R.id.iv_checkbox;
            ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckbox == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so the cast throws ClassCastException
            // when the root is some other ViewGroup type.
            RelativeLayout rlCheckbox = (RelativeLayout) rootView;

            id = R.id.tv_checkbox;
            TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckbox == null) {
                break missingId;
            }

            return new RowLanguageBinding((RelativeLayout) rootView, ivCheckbox, rlCheckbox,
                    tvCheckbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
