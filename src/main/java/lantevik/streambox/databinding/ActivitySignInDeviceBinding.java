/*
 * Wraps the device sign-in layout: an empty-state frame, logo images, a progress view, a list
 * container with its RecyclerView, and a text view for the device id. Inflate builds
 * R.layout.activity_sign_in_device and passes the root to bind. Bind resolves each required child
 * in order and throws on the first one absent. The root is stored both as rootView and as themeBg.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ProgressBarView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivitySignInDeviceBinding implements ViewBinding {
    /**
     * The bound root; themeBg refers to this same view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flEmpty;

    @NonNull
    public final ImageView ivLogoUser;

    @NonNull
    public final ImageView ivLogoVpn;

    @NonNull
    public final ProgressBarView pb;

    @NonNull
    public final RelativeLayout rlListPlayer;

    @NonNull
    public final RelativeLayout rlVpn;

    @NonNull
    public final RecyclerView rv;

    /**
     * Equal to rootView; bind takes it from the root cast, not from an id lookup.
     */
    @NonNull
    public final RelativeLayout themeBg;

    @NonNull
    public final TextView tvDeviceId;

    /**
     * Only bind constructs this, after each view has passed its null check.
     */
    private ActivitySignInDeviceBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flEmpty,
                                        @NonNull ImageView ivLogoUser, @NonNull ImageView ivLogoVpn,
                                        @NonNull ProgressBarView pb, @NonNull RelativeLayout rlListPlayer,
                                        @NonNull RelativeLayout rlVpn, @NonNull RecyclerView rv,
                                        @NonNull RelativeLayout themeBg,
                                        @NonNull TextView tvDeviceId) {
        this.rootView = rootView;
        this.flEmpty = flEmpty;
        this.ivLogoUser = ivLogoUser;
        this.ivLogoVpn = ivLogoVpn;
        this.pb = pb;
        this.rlListPlayer = rlListPlayer;
        this.rlVpn = rlVpn;
        this.rv = rv;
        this.themeBg = themeBg;
        this.tvDeviceId = tvDeviceId;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivitySignInDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind requires;
        // attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_sign_in_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a RelativeLayout; otherwise the casts throw ClassCastException
     * before any missing-view check can report.
     */
    @NonNull
    public static ActivitySignInDeviceBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup being tried, so a break reports that view. If rv is missing,
        // the six views found before it are discarded and the message names rv.
        missingId:
        {
            id = R.id.fl_empty;
            FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
            if (flEmpty == null) {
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

            id = R.id.pb;
            // The result is cast to ProgressBarView, so the view under this id must be that class.
            ProgressBarView pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.rl_list_player;
            RelativeLayout rlListPlayer = ViewBindings.findChildViewById(rootView, id);
            if (rlListPlayer == null) {
                break missingId;
            }

            id = R.id.rl_vpn;
            RelativeLayout rlVpn = ViewBindings.findChildViewById(rootView, id);
            if (rlVpn == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // The root is assigned before the last lookup, but a missing tv_device_id still throws
            // and no binding is returned.
            RelativeLayout themeBg = (RelativeLayout) rootView;

            id = R.id.tv_device_id;
            TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceId == null) {
                break missingId;
            }

            // Reached only after all eight id lookups have found their views.
            return new ActivitySignInDeviceBinding((RelativeLayout) rootView, flEmpty, ivLogoUser,
                    ivLogoVpn, pb, rlListPlayer, rlVpn, rv, themeBg, tvDeviceId);
        }
        // Names the missing view by its resource name so the failing id can be read from the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
