/*
 * Binds the views of the row_episodes_list layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from the layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order and then calls the
 * private constructor with all of them. bind also accepts a root inflated elsewhere, and it fails
 * with a NullPointerException naming the first id it could not find. Once built, the object only
 * holds references and does not re-check the tree later.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

/**
 * Every public field is final and set once by the constructor; rlEpisodes and the value of
 * getRoot() are the same RelativeLayout, because bind uses the root for both.
 */
public final class RowEpisodesListBinding implements ViewBinding {
    /**
     * Root of the inflated row; kept private and reached through getRoot() as ViewBinding
     * requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flDownloadContainer;

    @NonNull
    public final ImageView ivDownloadEpisode;

    @NonNull
    public final ImageHelperView ivEpisodes;

    @NonNull
    public final ProgressBar pbDownloadProgress;

    @NonNull
    public final ProgressBar prEpisodes;

    @NonNull
    public final AppCompatRatingBar rbEpisodesList;

    @NonNull
    public final RelativeLayout rlEpisodes;

    @NonNull
    public final TextView tvDownloadPercent;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEpisodes;

    @NonNull
    public final TextView tvPlot;

    /**
     * Private, so instances come only from bind, which has already checked that none of these
     * views is null.
     */
    private RowEpisodesListBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flDownloadContainer, @NonNull ImageView ivDownloadEpisode,
            @NonNull ImageHelperView ivEpisodes, @NonNull ProgressBar pbDownloadProgress,
            @NonNull ProgressBar prEpisodes, @NonNull AppCompatRatingBar rbEpisodesList,
            @NonNull RelativeLayout rlEpisodes, @NonNull TextView tvDownloadPercent,
            @NonNull TextView tvDuration, @NonNull TextView tvEpisodes,
            @NonNull TextView tvPlot) {
        this.rootView = rootView;
        this.flDownloadContainer = flDownloadContainer;
        this.ivDownloadEpisode = ivDownloadEpisode;
        this.ivEpisodes = ivEpisodes;
        this.pbDownloadProgress = pbDownloadProgress;
        this.prEpisodes = prEpisodes;
        this.rbEpisodesList = rbEpisodesList;
        this.rlEpisodes = rlEpisodes;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvDuration = tvDuration;
        this.tvEpisodes = tvEpisodes;
        this.tvPlot = tvPlot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEpisodesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no container-specific layout params
        // are built for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEpisodesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params that suit it, but always passes
        // false for attach; inflating with attach set to true would return the parent, while bind
        // needs the row root itself. Attaching, when asked for, is done just below with addView.
        View root = inflater.inflate(R.layout.row_episodes_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEpisodesListBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the labelled block is left
        // with id still set to it, so the error message names the first missing view.
        int id;
        // Each break jumps straight past the return to the error path; only when every lookup
        // succeeds is the return inside the block reached.
        missingId: {
            id = R.id.fl_download_container;
            FrameLayout flDownloadContainer = ViewBindings.findChildViewById(rootView, id);
            if (flDownloadContainer == null) {
                break missingId;
            }

            id = R.id.iv_download_episode;
            ImageView ivDownloadEpisode = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadEpisode == null) {
                break missingId;
            }

            id = R.id.iv_episodes;
            ImageHelperView ivEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (ivEpisodes == null) {
                break missingId;
            }

            id = R.id.pb_download_progress;
            ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadProgress == null) {
                break missingId;
            }

            id = R.id.pr_episodes;
            ProgressBar prEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (prEpisodes == null) {
                break missingId;
            }

            id = R.id.rb_episodes_list;
            AppCompatRatingBar rbEpisodesList = ViewBindings.findChildViewById(rootView, id);
            if (rbEpisodesList == null) {
                break missingId;
            }

            // Not looked up: the root itself serves as rlEpisodes, so this cast, like the one in
            // the return, throws ClassCastException if the layout's root is not a RelativeLayout.
            RelativeLayout rlEpisodes = (RelativeLayout) rootView;

            id = R.id.tv_download_percent;
            TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadPercent == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_episodes;
            TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (tvEpisodes == null) {
                break missingId;
            }

            id = R.id.tv_plot;
            TextView tvPlot = ViewBindings.findChildViewById(rootView, id);
            if (tvPlot == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned a view.
            return new RowEpisodesListBinding((RelativeLayout) rootView, flDownloadContainer,
                    ivDownloadEpisode, ivEpisodes, pbDownloadProgress, prEpisodes, rbEpisodesList,
                    rlEpisodes, tvDownloadPercent, tvDuration, tvEpisodes, tvPlot);
        }
        // Example: if tv_duration is absent, id still holds R.id.tv_duration here, and
        // getResourceName turns it into the package:type/entry name that goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
