/*
 * Binds the row_setting layout, a RelativeLayout root holding an icon, a RelativeLayout and a text
 * view, all found by id. inflate builds the tree and passes its root to bind. bind looks up the
 * three children in order and either returns the binding or throws a NullPointerException naming
 * the first missing id.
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

public final class RowSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivSetting;

    /**
     * Found by the rl_setting id rather than taken from the root, so the layout must contain a
     * view with that id.
     */
    @NonNull
    public final RelativeLayout rlSetting;

    @NonNull
    public final TextView tvSetting;

    private RowSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSetting,
            @NonNull RelativeLayout rlSetting, @NonNull TextView tvSetting) {
        this.rootView = rootView;
        this.ivSetting = ivSetting;
        this.rlSetting = rlSetting;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the row root that bind needs;
        // attaching, when requested, is done with addView.
        View root = inflater.inflate(R.layout.row_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSettingBinding bind(@NonNull View rootView) {
        int id;
        // Set before each lookup so the error message can name the view that was not found.
        missingId: {
            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            // The lookup's generic return is cast on assignment: if the view with this id is not a
            // RelativeLayout, this line throws ClassCastException instead of reaching the
            // missing-id path.
            id = R.id.rl_setting;
            RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlSetting == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            // Reached only after all three lookups succeeded; the root cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new RowSettingBinding((RelativeLayout) rootView, ivSetting, rlSetting,
                    tvSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
