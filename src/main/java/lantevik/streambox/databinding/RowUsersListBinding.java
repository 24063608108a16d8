/*
 * Binds the row_users_list layout, a RelativeLayout root holding an image view, a nested
 * RelativeLayout and three texts. inflate builds the tree and hands its root to bind. bind looks
 * up four of the fields by id, takes rlUsersList from the root itself, and then calls the private
 * constructor. A missing id ends bind with a NullPointerException carrying that id's resource
 * name.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowUsersListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up first in bind, so a layout missing it is reported before any other missing view.
     */
    @NonNull
    public final ImageHelperView ivColorBg;

    /**
     * A child found by the rl_users_bg id, unlike rlUsersList, which is the root itself and the
     * same object as getRoot().
     */
    @NonNull
    public final RelativeLayout rlUsersBg;

    @NonNull
    public final RelativeLayout rlUsersList;

    @NonNull
    public final TextView tvUsersList;

    @NonNull
    public final TextView tvUsersListSub;

    @NonNull
    public final TextView tvUsersLogo;

    private RowUsersListBinding(@NonNull RelativeLayout rootView, @NonNull ImageHelperView ivColorBg,
            @NonNull RelativeLayout rlUsersBg, @NonNull RelativeLayout rlUsersList,
            @NonNull TextView tvUsersList, @NonNull TextView tvUsersListSub,
            @NonNull TextView tvUsersLogo) {
        this.rootView = rootView;
        this.ivColorBg = ivColorBg;
        this.rlUsersBg = rlUsersBg;
        this.rlUsersList = rlUsersList;
        this.tvUsersList = tvUsersList;
        this.tvUsersListSub = tvUsersListSub;
        this.tvUsersLogo = tvUsersLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowUsersListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowUsersListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the row root rather than the parent; a
        // requested attach is done by addView.
        View root = inflater.inflate(R.layout.row_users_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowUsersListBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is iv_color_bg, rl_users_bg, tv_users_list, tv_users_list_sub,
        // tv_users_logo; the first null found leaves the block and decides which id the message
        // names.
        missingId: {
            id = R.id.iv_color_bg;
            ImageHelperView ivColorBg = ViewBindings.findChildViewById(rootView, id);
            if (ivColorBg == null) {
                break missingId;
            }

            id = R.id.rl_users_bg;
            RelativeLayout rlUsersBg = ViewBindings.findChildViewById(rootView, id);
            if (rlUsersBg == null) {
                break missingId;
            }

            // Not looked up, so this cast throws ClassCastException if the root is not a
            // RelativeLayout.
            RelativeLayout rlUsersList = (RelativeLayout) rootView;

            id = R.id.tv_users_list;
            TextView tvUsersList = ViewBindings.findChildViewById(rootView, id);
            if (tvUsersList == null) {
                break missingId;
            }

            id = R.id.tv_users_list_sub;
            TextView tvUsersListSub = ViewBindings.findChildViewById(rootView, id);
            if (tvUsersListSub == null) {
                break missingId;
            }

            id = R.id.tv_users_logo;
            TextView tvUsersLogo = ViewBindings.findChildViewById(rootView, id);
            if (tvUsersLogo == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded.
            return new RowUsersListBinding((RelativeLayout) rootView, ivColorBg, rlUsersBg,
                    rlUsersList, tvUsersList, tvUsersListSub, tvUsersLogo);
        }
        // Example: a layout without tv_users_logo passes four lookups, breaks with id equal to
        // R.id.tv_users_logo, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
