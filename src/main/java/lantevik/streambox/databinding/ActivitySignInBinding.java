/*
 * Holds typed references to the sign-in layout: name, user, password and URL fields, a visibility
 * icon, an add button with its progress bar, logo images, several container layouts and the rvDns
 * list. An instance comes only from bind, which either inflate overload calls on a fresh
 * R.layout.activity_sign_in root. Bind resolves each child id in a fixed order and stops at the
 * first one absent, reporting that id by name. Callers keep the binding for the life of the view
 * tree and read fields directly.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivitySignInBinding implements ViewBinding {
    /**
     * The RelativeLayout handed to bind; themeBg is the same object under a second name.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etAnyName;

    @NonNull
    public final EditText etLoginPassword;

    @NonNull
    public final EditText etUrl;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivLogoTrial;

    @NonNull
    public final ImageView ivLogoUser;

    @NonNull
    public final ImageView ivLogoVpn;

    @NonNull
    public final ImageView ivVisibility;

    @NonNull
    public final LinearLayout llBtnAdd;

    @NonNull
    public final LinearLayout llUrl;

    @NonNull
    public final ProgressBar pbAdd;

    @NonNull
    public final RelativeLayout rlLines;

    @NonNull
    public final RelativeLayout rlListUsers;

    @NonNull
    public final RelativeLayout rlVpn;

    @NonNull
    public final RecyclerView rvDns;

    /**
     * Set from the root cast in bind rather than from an id lookup, so it never differs from
     * rootView.
     */
    @NonNull
    public final RelativeLayout themeBg;

    /**
     * Only bind calls this, after checking that each argument is non-null.
     */
    private ActivitySignInBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAnyName,
                                  @NonNull EditText etLoginPassword, @NonNull EditText etUrl,
                                  @NonNull EditText etUserName, @NonNull ImageView ivAdd,
                                  @NonNull ImageView ivLogoTrial, @NonNull ImageView ivLogoUser,
                                  @NonNull ImageView ivLogoVpn, @NonNull ImageView ivVisibility,
                                  @NonNull LinearLayout llBtnAdd, @NonNull LinearLayout llUrl,
                                  @NonNull ProgressBar pbAdd, @NonNull RelativeLayout rlLines, @NonNull RelativeLayout rlListUsers,
                                  @NonNull RelativeLayout rlVpn, @NonNull RecyclerView rvDns, @NonNull RelativeLayout themeBg) {
        this.rootView = rootView;
        this.etAnyName = etAnyName;
        this.etLoginPassword = etLoginPassword;
        this.etUrl = etUrl;
        this.etUserName = etUserName;
        this.ivAdd = ivAdd;
        this.ivLogoTrial = ivLogoTrial;
        this.ivLogoUser = ivLogoUser;
        this.ivLogoVpn = ivLogoVpn;
        this.ivVisibility = ivVisibility;
        this.llBtnAdd = llBtnAdd;
        this.llUrl = llUrl;
        this.pbAdd = pbAdd;
        this.rlLines = rlLines;
        this.rlListUsers = rlListUsers;
        this.rlVpn = rlVpn;
        this.rvDns = rvDns;
        this.themeBg = themeBg;
    }

    /**
     * Returns the view bind received, typed as RelativeLayout so callers need no cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent has to be non-null; addView is called on it directly. With
     * a parent but attachToParent false, the root gets that container's layout params but stays
     * detached.
     */
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false here so that the inflater returns the layout root itself; with
        // true it would return the parent, and bind would receive the wrong view.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView; the result type is inferred from the local
     * variable, so a view of another class under the same id would throw a ClassCastException
     * here.
     */
    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        int id;
        // Every break leaves id set to the view that was not found. If et_url and the fields
        // before it resolve but et_user_name does not, execution jumps past the return and the
        // message names et_user_name.
        missingId:
        {
            id = R.id.et_any_name;
            EditText etAnyName = ViewBindings.findChildViewById(rootView, id);
            if (etAnyName == null) {
                break missingId;
            }

            id = R.id.et_login_password;
            EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
            if (etLoginPassword == null) {
                break missingId;
            }

            id = R.id.et_url;
            EditText etUrl = ViewBindings.findChildViewById(rootView, id);
            if (etUrl == null) {
                break missingId;
            }

            id = R.id.et_user_name;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_logo_trial;
            ImageView ivLogoTrial = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoTrial == null) {
                break missingId;
            }

            id = R.id.iv_logo_user;
            ImageView ivLogoUser = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoUser == null) {
                break missingId;
            }

            id = R.id.iv_logo_vpn;
            ImageView ivLogoVpn = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoVpn == null) {
                break missingId;
            }

            id = R.id.iv_visibility;
            ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivVisibility == null) {
                break missingId;
            }

            id = R.id.ll_btn_add;
            LinearLayout llBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (llBtnAdd == null) {
                break missingId;
            }

            id = R.id.ll_url;
            LinearLayout llUrl = ViewBindings.findChildViewById(rootView, id);
            if (llUrl == null) {
                break missingId;
            }

            id = R.id.pb_add;
            ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
            if (pbAdd == null) {
                break missingId;
            }

            id = R.id.rl_lines;
            RelativeLayout rlLines = ViewBindings.findChildViewById(rootView, id);
            if (rlLines == null) {
                break missingId;
            }

            id = R.id.rl_list_users;
            RelativeLayout rlListUsers = ViewBindings.findChildViewById(rootView, id);
            if (rlListUsers == null) {
                break missingId;
            }

            id = R.id.rl_vpn;
            RelativeLayout rlVpn = ViewBindings.findChildViewById(rootView, id);
            if (rlVpn == null) {
                break missingId;
            }

            id = R.id.rv_dns;
            // The list is required like the plain widgets; a layout without rv_dns fails here
            // before any binding exists.
            RecyclerView rvDns = ViewBindings.findChildViewById(rootView, id);
            if (rvDns == null) {
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout, and the same cast is repeated for
            // the rootView argument below.
            RelativeLayout themeBg = (RelativeLayout) rootView;

            // Only reached once all seventeen lookups have succeeded.
            return new ActivitySignInBinding((RelativeLayout) rootView, etAnyName, etLoginPassword,
                    etUrl, etUserName, ivAdd, ivLogoTrial, ivLogoUser, ivLogoVpn, ivVisibility,
                    llBtnAdd, llUrl, pbAdd, rlLines, rlListUsers, rlVpn, rvDns, themeBg);
        }
        // getResourceName resolves the id in rootView's resources; an id unknown there would raise
        // a resource-not-found error instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses NullPointerException so a broken layout stops at bind instead of later, when a
        // field would be read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
