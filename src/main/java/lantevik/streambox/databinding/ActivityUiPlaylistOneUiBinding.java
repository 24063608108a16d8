/*
 * Binds the views of the activity_ui_playlist_one_ui layout to typed, final fields so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required child by id in a fixed order and throws as soon as one is absent, so an
 * instance exists only when every field holds a view. The layout's root must be a RelativeLayout,
 * because both rootView and themeBg are casts of it.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

/**
 * Implements ViewBinding so that getRoot hands back the layout's top view. The private constructor
 * sets every field once, and none is reassigned afterwards.
 */
public final class ActivityUiPlaylistOneUiBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot. The same object is also exposed
     * through themeBg.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView ivAppDate;
    @NonNull
    public final ImageHelperView ivAppLogo;
    @NonNull
    public final TextView ivAppName;
    @NonNull
    public final ImageView ivFileDownload;
    @NonNull
    public final ImageView ivNotifications;
    @NonNull
    public final ImageView ivProfileRe;
    @NonNull
    public final ImageView ivSettings;
    @NonNull
    public final ImageView ivWifi;
    @NonNull
    public final LinearLayout llCenter;
    @NonNull
    public final LinearLayout llToolbarNot;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RelativeLayout selectLive;
    @NonNull
    public final RelativeLayout selectMovie;
    @NonNull
    public final RelativeLayout selectMultipleScreen;
    @NonNull
    public final ShimmerEffects shimmerViewLive;
    @NonNull
    public final ShimmerEffects shimmerViewMovie;
    /**
     * Unlike the other fields, this view is not found by id. bind assigns it the root itself, so
     * it is always the same object as rootView.
     */
    @NonNull
    public final RelativeLayout themeBg;
    @NonNull
    public final TextView tvUserName;
    /**
     * Typed as plain View, so bind applies no cast and accepts any view class that carries this
     * id.
     */
    @NonNull
    public final View vwMultipleScreen;

    private ActivityUiPlaylistOneUiBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivAppDate,
                                           @NonNull ImageHelperView ivAppLogo,
                                           @NonNull TextView ivAppName, @NonNull ImageView ivFileDownload,
                                           @NonNull ImageView ivNotifications,
                                           @NonNull ImageView ivProfileRe, @NonNull ImageView ivSettings,
                                           @NonNull ImageView ivWifi, @NonNull LinearLayout llCenter,
                                           @NonNull LinearLayout llToolbarNot, @NonNull RelativeLayout rlBottom,
                                           @NonNull RelativeLayout rlTop, @NonNull RelativeLayout selectLive,
                                           @NonNull RelativeLayout selectMovie,
                                           @NonNull RelativeLayout selectMultipleScreen,
                                           @NonNull ShimmerEffects shimmerViewLive,
                                           @NonNull ShimmerEffects shimmerViewMovie,
                                           @NonNull RelativeLayout themeBg, @NonNull TextView tvUserName,
                                           @NonNull View vwMultipleScreen) {
        this.rootView = rootView;
        this.ivAppDate = ivAppDate;
        this.ivAppLogo = ivAppLogo;
        this.ivAppName = ivAppName;
        this.ivFileDownload = ivFileDownload;
        this.ivNotifications = ivNotifications;
        this.ivProfileRe = ivProfileRe;
        this.ivSettings = ivSettings;
        this.ivWifi = ivWifi;
        this.llCenter = llCenter;
        this.llToolbarNot = llToolbarNot;
        this.rlBottom = rlBottom;
        this.rlTop = rlTop;
        this.selectLive = selectLive;
        this.selectMovie = selectMovie;
        this.selectMultipleScreen = selectMultipleScreen;
        this.shimmerViewLive = shimmerViewLive;
        this.shimmerViewMovie = shimmerViewMovie;
        this.themeBg = themeBg;
        this.tvUserName = tvUserName;
        this.vwMultipleScreen = vwMultipleScreen;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUiPlaylistOneUiBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container. The caller must
        // place the root in the hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUiPlaylistOneUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. That way it returns the new root rather than
        // the parent, and bind needs the root as the starting point of its searches.
        View root = inflater.inflate(R.layout.activity_ui_playlist_one_ui, parent, false);
        // When attachToParent is true, parent must be non-null, since addView on a null parent
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUiPlaylistOneUiBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, which the error message below relies on.
        int id;
        // Each failed lookup breaks out of this labeled block straight to the throw at its end.
        // Reaching the return inside means every required view was found.
        missingId: {
            id = R.id.iv_app_date;
            // findChildViewById searches the root's descendants for the id. If the view found
            // there has another class, the cast throws ClassCastException instead of yielding
            // null.
            TextView ivAppDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppDate == null) {
                break missingId;
            }

            id = R.id.iv_app_logo;
            ImageHelperView ivAppLogo = (ImageHelperView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo == null) {
                break missingId;
            }

            id = R.id.iv_app_name;
            TextView ivAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppName == null) {
                break missingId;
            }

            id = R.id.iv_file_download;
            ImageView ivFileDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFileDownload == null) {
                break missingId;
            }

            id = R.id.iv_notifications;
            ImageView ivNotifications = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNotifications == null) {
                break missingId;
            }

            id = R.id.iv_profile_re;
            ImageView ivProfileRe = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProfileRe == null) {
                break missingId;
            }

            id = R.id.iv_settings;
            ImageView ivSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView ivWifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            id = R.id.ll_center;
            LinearLayout llCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCenter == null) {
                break missingId;
            }

            id = R.id.ll_toolbar_not;
            LinearLayout llToolbarNot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llToolbarNot == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            RelativeLayout rlBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.select_live;
            RelativeLayout selectLive = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectLive == null) {
                break missingId;
            }

            id = R.id.select_movie;
            RelativeLayout selectMovie = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectMovie == null) {
                break missingId;
            }

            id = R.id.select_multiple_screen;
            RelativeLayout selectMultipleScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectMultipleScreen == null) {
                break missingId;
            }

            id = R.id.shimmer_view_live;
            ShimmerEffects shimmerViewLive = (ShimmerEffects) ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewLive == null) {
                break missingId;
            }

            id = R.id.shimmer_view_movie;
            ShimmerEffects shimmerViewMovie = (ShimmerEffects) ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewMovie == null) {
                break missingId;
            }

            // No lookup is needed because the root is this view. id is left at the
            // shimmer_view_movie value, but no break follows before id is set again, so the
            // message can never name the wrong view.
            RelativeLayout themeBg = (RelativeLayout) rootView;

            id = R.id.tv_user_name;
            TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.vw_multiple_screen;
            // The result is kept without a cast, so only a missing view can fail this step.
            View vwMultipleScreen = ViewBindings.findChildViewById(rootView, id);
            if (vwMultipleScreen == null) {
                break missingId;
            }

            // Casting rootView here cannot fail, because the same cast on the themeBg line would
            // already have thrown.
            return new ActivityUiPlaylistOneUiBinding((RelativeLayout) rootView, ivAppDate, ivAppLogo,
                    ivAppName, ivFileDownload, ivNotifications, ivProfileRe, ivSettings, ivWifi, llCenter,
                    llToolbarNot, rlBottom, rlTop, selectLive, selectMovie, selectMultipleScreen,
                    shimmerViewLive, shimmerViewMovie, themeBg, tvUserName, vwMultipleScreen);
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message. For example, if tv_user_name is absent, id holds R.id.tv_user_name and the
        // message ends with that entry's full name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with some views
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
