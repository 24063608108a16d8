/*
 * Binds the row_cast layout by looking up an ImageHelperView and a TextView by id, and keeps the
 * root LinearLayout in two fields. inflate builds the tree and passes it to bind, which stops with
 * a NullPointerException naming the first id not found.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowCastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageHelperView ivCast;

    /**
     * Refers to the same object as rootView, so llCast and getRoot() return one and the same view.
     */
    @NonNull
    public final LinearLayout llCast;

    @NonNull
    public final TextView tvCast;

    private RowCastBinding(@NonNull LinearLayout rootView, @NonNull ImageHelperView ivCast,
            @NonNull LinearLayout llCast, @NonNull TextView tvCast) {
        this.rootView = rootView;
        this.ivCast = ivCast;
        this.llCast = llCast;
        this.tvCast = tvCast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowCastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowCastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_cast, parent, false);
        if (attachToParent) {
            // Passing true for attachToParent requires a non-null parent, since addView is invoked
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowCastBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id is set before each lookup, so the break leaves behind the id of the view that was
        // missing.
        missingId: {
            id = R.id.iv_cast;
            ImageHelperView ivCast = ViewBindings.findChildViewById(rootView, id);
            if (ivCast == null) {
                break missingId;
            }

            // llCast needs no lookup because it is the root itself. It can never be absent and
            // never breaks out of the block, though the cast fails if the root is not a
            // LinearLayout.
            LinearLayout llCast = (LinearLayout) rootView;

            id = R.id.tv_cast;
            TextView tvCast = ViewBindings.findChildViewById(rootView, id);
            if (tvCast == null) {
                break missingId;
            }

            return new RowCastBinding((LinearLayout) rootView, ivCast, llCast, tvCast);
        }
        // If iv_cast is absent, id is still R.id.iv_cast here, and the message ends with its
        // package:id/iv_cast name. A missing tv_cast is reported the same way.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
