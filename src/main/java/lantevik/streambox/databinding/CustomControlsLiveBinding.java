/*
 * Holds typed references to the views of the custom_controls_live layout, so callers can reach its
 * player controls without repeated lookups. Both inflate overloads build the view tree and hand it
 * to bind. bind looks up each of the 21 child views by id in a fixed order and calls the private
 * constructor only after every lookup has succeeded. A binding object therefore exists only when
 * all required views are present, and its final fields never change after construction. getRoot
 * returns the RelativeLayout at the top of the tree, which is the same view that was passed to
 * bind.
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
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class CustomControlsLiveBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts it to RelativeLayout, and getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView exoBatteryInfo;

    @NonNull
    public final ImageView exoControllerClose;

    @NonNull
    public final ImageView exoMediaInfo;

    @NonNull
    public final ImageView exoPip;

    @NonNull
    public final ImageView exoSubtitle;

    @NonNull
    public final ImageView ivBackPlayer;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivPlayerFav;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final LinearLayout llAspectRatio;

    @NonNull
    public final LinearLayout llChannelsList;

    @NonNull
    public final LinearLayout llMultipleScreen;

    @NonNull
    public final LinearLayout llPlayerLiveBot;

    @NonNull
    public final LinearLayout llTopCon;

    @NonNull
    public final MediaRouteButton mediaRouteButton;

    @NonNull
    public final RelativeLayout rlPlayerEpg;

    @NonNull
    public final RelativeLayout rlPlayerLiveTop;

    @NonNull
    public final TextView tvEpgTime;

    @NonNull
    public final TextView tvEpgTitle;

    @NonNull
    public final TextView tvPlayerTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private CustomControlsLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView exoBatteryInfo,
            @NonNull ImageView exoControllerClose, @NonNull ImageView exoMediaInfo, @NonNull ImageView exoPip,
            @NonNull ImageView exoSubtitle, @NonNull ImageView ivBackPlayer, @NonNull ImageView ivNext,
            @NonNull ImageView ivPlay, @NonNull ImageView ivPlayerFav, @NonNull ImageView ivPrevious,
            @NonNull LinearLayout llAspectRatio, @NonNull LinearLayout llChannelsList,
            @NonNull LinearLayout llMultipleScreen, @NonNull LinearLayout llPlayerLiveBot,
            @NonNull LinearLayout llTopCon, @NonNull MediaRouteButton mediaRouteButton,
            @NonNull RelativeLayout rlPlayerEpg, @NonNull RelativeLayout rlPlayerLiveTop,
            @NonNull TextView tvEpgTime, @NonNull TextView tvEpgTitle, @NonNull TextView tvPlayerTitle) {
        this.rootView = rootView;
        this.exoBatteryInfo = exoBatteryInfo;
        this.exoControllerClose = exoControllerClose;
        this.exoMediaInfo = exoMediaInfo;
        this.exoPip = exoPip;
        this.exoSubtitle = exoSubtitle;
        this.ivBackPlayer = ivBackPlayer;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPlayerFav = ivPlayerFav;
        this.ivPrevious = ivPrevious;
        this.llAspectRatio = llAspectRatio;
        this.llChannelsList = llChannelsList;
        this.llMultipleScreen = llMultipleScreen;
        this.llPlayerLiveBot = llPlayerLiveBot;
        this.llTopCon = llTopCon;
        this.mediaRouteButton = mediaRouteButton;
        this.rlPlayerEpg = rlPlayerEpg;
        this.rlPlayerLiveTop = rlPlayerLiveTop;
        this.tvEpgTime = tvEpgTime;
        this.tvEpgTitle = tvEpgTitle;
        this.tvPlayerTitle = tvPlayerTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomControlsLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is built detached, and its XML layout_
        // attributes have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomControlsLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater create layout parameters for the root from
        // the parent's type, while attaching is done separately below.
        View root = inflater.inflate(R.layout.custom_controls_live, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        // The tree is bound the same way whether or not it was attached above.
        return bind(root);
    }

    @NonNull
    public static CustomControlsLiveBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Each step assigns id before searching, so when a break leaves this block, id still names
        // the view that was not found. Lookups stop at the first absent view, and the later ones
        // are never tried.
        missingId: {
            id = R.id.exo_battery_info;
            // findChildViewById returns a generic type, so a view of another class under this id
            // would fail at this assignment with ClassCastException, not with the missing-view
            // error.
            ImageView exoBatteryInfo = ViewBindings.findChildViewById(rootView, id);
            if (exoBatteryInfo == null) {
                break missingId;
            }

            id = R.id.exo_controller_close;
            ImageView exoControllerClose = ViewBindings.findChildViewById(rootView, id);
            if (exoControllerClose == null) {
                break missingId;
            }

            id = R.id.exo_media_info;
            ImageView exoMediaInfo = ViewBindings.findChildViewById(rootView, id);
            if (exoMediaInfo == null) {
                break missingId;
            }

            id = R.id.exo_pip;
            ImageView exoPip = ViewBindings.findChildViewById(rootView, id);
            if (exoPip == null) {
                break missingId;
            }

            id = R.id.exo_subtitle;
            ImageView exoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (exoSubtitle == null) {
                break missingId;
            }

            id = R.id.iv_back_player;
            ImageView ivBackPlayer = ViewBindings.findChildViewById(rootView, id);
            if (ivBackPlayer == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_player_fav;
            ImageView ivPlayerFav = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerFav == null) {
                break missingId;
            }

            id = R.id.iv_previous;
            ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = R.id.ll_aspect_ratio;
            LinearLayout llAspectRatio = ViewBindings.findChildViewById(rootView, id);
            if (llAspectRatio == null) {
                break missingId;
            }

            id = R.id.ll_channels_list;
            LinearLayout llChannelsList = ViewBindings.findChildViewById(rootView, id);
            if (llChannelsList == null) {
                break missingId;
            }

            id = R.id.ll_multiple_screen;
            LinearLayout llMultipleScreen = ViewBindings.findChildViewById(rootView, id);
            if (llMultipleScreen == null) {
                break missingId;
            }

            id = R.id.ll_player_live_bot;
            LinearLayout llPlayerLiveBot = ViewBindings.findChildViewById(rootView, id);
            if (llPlayerLiveBot == null) {
                break missingId;
            }

            id = R.id.ll_top_con;
            LinearLayout llTopCon = ViewBindings.findChildViewById(rootView, id);
            if (llTopCon == null) {
                break missingId;
            }

            id = R.id.media_route_button;
            MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButton == null) {
                break missingId;
            }

            id = R.id.rl_player_epg;
            RelativeLayout rlPlayerEpg = ViewBindings.findChildViewById(rootView, id);
            if (rlPlayerEpg == null) {
                break missingId;
            }

            id = R.id.rl_player_live_top;
            RelativeLayout rlPlayerLiveTop = ViewBindings.findChildViewById(rootView, id);
            if (rlPlayerLiveTop == null) {
                break missingId;
            }

            id = R.id.tv_epg_time;
            TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEpgTime == null) {
                break missingId;
            }

            id = R.id.tv_epg_title;
            TextView tvEpgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEpgTitle == null) {
                break missingId;
            }

            // This is the last lookup. If tv_player_title alone is absent, id still holds
            // R.id.tv_player_title at the break, and that name is the one reported.
            id = R.id.tv_player_title;
            TextView tvPlayerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayerTitle == null) {
                break missingId;
            }

            // Reached only when all 21 lookups found a view. The cast requires the layout's top
            // element to be a RelativeLayout and throws ClassCastException otherwise.
            return new CustomControlsLiveBinding((RelativeLayout) rootView, exoBatteryInfo,
                    exoControllerClose, exoMediaInfo, exoPip, exoSubtitle, ivBackPlayer, ivNext,
                    ivPlay, ivPlayerFav, ivPrevious, llAspectRatio, llChannelsList, llMultipleScreen,
                    llPlayerLiveBot, llTopCon, mediaRouteButton, rlPlayerEpg, rlPlayerLiveTop,
                    tvEpgTime, tvEpgTitle, tvPlayerTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so a missing
        // exo_pip gives a name ending in :id/exo_pip.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException, so code that catches that type also
        // catches a layout lacking one of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
