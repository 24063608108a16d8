/*
 * Wraps the load_series_page layout and keeps only its LinearLayout root, because no child view is
 * resolved by id. Both inflate overloads pass the built tree to bind, which validates it and wraps
 * it.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lantevik.streambox.R;

public final class LoadSeriesPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LoadSeriesPageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadSeriesPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadSeriesPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.load_series_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadSeriesPageBinding bind(@NonNull View rootView) {
        // This explicit null test is the only failure path besides the cast, since no child
        // lookups are made. It reports the name rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type than LinearLayout raises ClassCastException here.
        return new LoadSeriesPageBinding((LinearLayout) rootView);
    }
}
