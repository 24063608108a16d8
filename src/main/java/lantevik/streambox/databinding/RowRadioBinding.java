/*
 * Binds the row_radio layout to two fields, a card view and an image view under a RelativeLayout
 * root. inflate builds the tree, and bind checks both ids in order, throwing a
 * NullPointerException with the resource name of the first one that is absent.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowRadioBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as View, so any view class with the fd_radio_card id satisfies bind.
     */
    @NonNull
    public final View fdRadioCard;

    @NonNull
    public final ImageHelperView ivRadioList;

    private RowRadioBinding(@NonNull RelativeLayout rootView, @NonNull View fdRadioCard,
            @NonNull ImageHelperView ivRadioList) {
        this.rootView = rootView;
        this.fdRadioCard = fdRadioCard;
        this.ivRadioList = ivRadioList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowRadioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach so the row root, not the parent, reaches bind; addView attaches
        // it afterwards if asked.
        View root = inflater.inflate(R.layout.row_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRadioBinding bind(@NonNull View rootView) {
        int id;
        // If fd_radio_card is missing, the block is left before iv_radio_list is checked, so the
        // message names fd_radio_card even when both are absent.
        missingId: {
            id = R.id.fd_radio_card;
            View fdRadioCard = ViewBindings.findChildViewById(rootView, id);
            if (fdRadioCard == null) {
                break missingId;
            }

            id = R.id.iv_radio_list;
            ImageHelperView ivRadioList = ViewBindings.findChildViewById(rootView, id);
            if (ivRadioList == null) {
                break missingId;
            }

            // The cast is the only check on the root's type and throws ClassCastException for a
            // non-RelativeLayout root.
            return new RowRadioBinding((RelativeLayout) rootView, fdRadioCard, ivRadioList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
