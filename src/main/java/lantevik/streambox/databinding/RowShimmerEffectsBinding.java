/*
 * Wraps the row_shimmer_effects layout, whose root is itself a ShimmerEffects view and which
 * exposes no child fields; inflate builds the tree, and bind only checks and casts the root.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.viewbinding.ViewBinding;

import lantevik.streambox.R;

public final class RowShimmerEffectsBinding implements ViewBinding {
    @NonNull
    private final ShimmerEffects rootView;

    private RowShimmerEffectsBinding(@NonNull ShimmerEffects rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerEffects getRoot() {
        return rootView;
    }

    @NonNull
    public static RowShimmerEffectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowShimmerEffectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_shimmer_effects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowShimmerEffectsBinding bind(@NonNull View rootView) {
        // Explicit check despite the annotation, so a null root is rejected with the message
        // rootView instead of producing a binding whose getRoot() returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        return new RowShimmerEffectsBinding((ShimmerEffects) rootView);
    }
}
