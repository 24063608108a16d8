/*
 * Binds the row_movie layout, whose RelativeLayout root holds a card view, a delete icon, an
 * image, a star row, a progress bar and two texts. inflate turns the layout into a view tree and
 * passes its root to bind. bind finds the seven children by id in a set order, and only after all
 * are found does it build the binding through the private constructor. The first id that cannot be
 * found ends the process with a NullPointerException carrying that id's resource name.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowMovieBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as View, so any view class that carries the fd_movie_card id satisfies bind.
     */
    @NonNull
    public final View fdMovieCard;

    @NonNull
    public final ImageView ivDeleteRecent;

    @NonNull
    public final ImageHelperView ivMovie;

    @NonNull
    public final LinearLayout llCardStar;

    /**
     * Required like every other field: a row layout without pr_movie_card cannot be bound, even if
     * all the other views are present.
     */
    @NonNull
    public final ProgressBar prMovieCard;

    @NonNull
    public final TextView tvMovieRating;

    @NonNull
    public final TextView tvMovieTitle;

    private RowMovieBinding(@NonNull RelativeLayout rootView, @NonNull View fdMovieCard,
            @NonNull ImageView ivDeleteRecent, @NonNull ImageHelperView ivMovie,
            @NonNull LinearLayout llCardStar, @NonNull ProgressBar prMovieCard,
            @NonNull TextView tvMovieRating, @NonNull TextView tvMovieTitle) {
        this.rootView = rootView;
        this.fdMovieCard = fdMovieCard;
        this.ivDeleteRecent = ivDeleteRecent;
        this.ivMovie = ivMovie;
        this.llCardStar = llCardStar;
        this.prMovieCard = prMovieCard;
        this.tvMovieRating = tvMovieRating;
        this.tvMovieTitle = tvMovieTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMovieBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no container layout params are applied
        // to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMovieBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the returned view is the row itself rather
        // than the parent; a requested attach is done with addView afterwards.
        View root = inflater.inflate(R.layout.row_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMovieBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so that after a break it still identifies the view that
        // was missing.
        int id;
        // Lookups run in order fd_movie_card, iv_delete_recent, iv_movie, ll_card_star,
        // pr_movie_card, tv_movie_rating, tv_movie_title; if several are missing, the first one in
        // this order is the one reported.
        missingId: {
            id = R.id.fd_movie_card;
            View fdMovieCard = ViewBindings.findChildViewById(rootView, id);
            if (fdMovieCard == null) {
                break missingId;
            }

            id = R.id.iv_delete_recent;
            ImageView ivDeleteRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteRecent == null) {
                break missingId;
            }

            id = R.id.iv_movie;
            ImageHelperView ivMovie = ViewBindings.findChildViewById(rootView, id);
            if (ivMovie == null) {
                break missingId;
            }

            id = R.id.ll_card_star;
            LinearLayout llCardStar = ViewBindings.findChildViewById(rootView, id);
            if (llCardStar == null) {
                break missingId;
            }

            id = R.id.pr_movie_card;
            ProgressBar prMovieCard = ViewBindings.findChildViewById(rootView, id);
            if (prMovieCard == null) {
                break missingId;
            }

            id = R.id.tv_movie_rating;
            TextView tvMovieRating = ViewBindings.findChildViewById(rootView, id);
            if (tvMovieRating == null) {
                break missingId;
            }

            id = R.id.tv_movie_title;
            TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMovieTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new RowMovieBinding((RelativeLayout) rootView, fdMovieCard, ivDeleteRecent,
                    ivMovie, llCardStar, prMovieCard, tvMovieRating, tvMovieTitle);
        }
        // Example: a layout without pr_movie_card breaks out after four successful lookups, and
        // the message names pr_movie_card's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
