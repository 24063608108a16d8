/*
 * Wraps the activation-code sign-in layout: one code field, an add button with image and progress
 * bar, logos and containers. Inflate builds R.layout.activity_sign_in_code and then calls bind.
 * Bind resolves each required child by id in order and throws on the first one absent. The root
 * doubles as themeBg.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivitySignInCodeBinding implements ViewBinding {
    /**
     * The bound root, returned by getRoot and also stored as themeBg.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etActivationCode;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivLogoUser;

    @NonNull
    public final ImageView ivLogoVpn;

    @NonNull
    public final LinearLayout llBtnAdd;

    @NonNull
    public final ProgressBar pbAdd;

    @NonNull
    public final RelativeLayout rlListUsers;

    @NonNull
    public final RelativeLayout rlVpn;

    /**
     * Points at the root view itself, not a separate child.
     */
    @NonNull
    public final RelativeLayout themeBg;

    /**
     * Private so instances exist only after bind has found every view.
     */
    private ActivitySignInCodeBinding(@NonNull RelativeLayout rootView,
                                      @NonNull EditText etActivationCode,
                                      @NonNull ImageView ivAdd, @NonNull ImageView ivLogoUser,
                                      @NonNull ImageView ivLogoVpn, @NonNull LinearLayout llBtnAdd, @NonNull ProgressBar pbAdd,
                                      @NonNull RelativeLayout rlListUsers, @NonNull RelativeLayout rlVpn,
                                      @NonNull RelativeLayout themeBg) {
        this.rootView = rootView;
        this.etActivationCode = etActivationCode;
        this.ivAdd = ivAdd;
        this.ivLogoUser = ivLogoUser;
        this.ivLogoVpn = ivLogoVpn;
        this.llBtnAdd = llBtnAdd;
        this.pbAdd = pbAdd;
        this.rlListUsers = rlListUsers;
        this.rlVpn = rlVpn;
        this.themeBg = themeBg;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root has no container layout params and is not attached.
     */
    @NonNull
    public static ActivitySignInCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ActivitySignInCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from returning the parent, so bind receives the layout root.
        View root = inflater.inflate(R.layout.activity_sign_in_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static ActivitySignInCodeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; a break carries it to the error path. If only rl_vpn
        // is missing, the seven earlier views are dropped and the message names rl_vpn.
        missingId:
        {
            id = R.id.et_activation_code;
            EditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
            if (etActivationCode == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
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

            id = R.id.ll_btn_add;
            LinearLayout llBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (llBtnAdd == null) {
                break missingId;
            }

            id = R.id.pb_add;
            ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
            if (pbAdd == null) {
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

            // The root is not among its own children, so it is cast here rather than looked up by
            // id.
            RelativeLayout themeBg = (RelativeLayout) rootView;

            // All eight lookups succeeded, so every field is non-null.
            return new ActivitySignInCodeBinding((RelativeLayout) rootView, etActivationCode, ivAdd,
                    ivLogoUser, ivLogoVpn, llBtnAdd, pbAdd, rlListUsers, rlVpn, themeBg);
        }
        // Turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
