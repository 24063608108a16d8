/*
 * Binds the row_live layout, whose RelativeLayout root holds a card view, a delete icon, an image,
 * a star row and two texts. inflate creates the tree from the layout and forwards its root to
 * bind. bind looks up the six children by id in a fixed order and hands them, with the root, to
 * the private constructor. A missing child stops the lookups and raises a NullPointerException
 * naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowLiveBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so callers need a cast to use any type-specific methods.
     */
    @NonNull
    public final View fdMovieCard;

    @NonNull
    public final ImageView ivDeleteRecent;

    @NonNull
    public final ImageHelperView ivMovie;

    @NonNull
    public final LinearLayout llCardStar;

    @NonNull
    public final TextView tvMovieRating;

    @NonNull
    public final TextView tvMovieTitle;

    private RowLiveBinding(@NonNull RelativeLayout rootView, @NonNull View fdMovieCard,
            @NonNull ImageView ivDeleteRecent, @NonNull ImageHelperView ivMovie,
            @NonNull LinearLayout llCardStar, @NonNull TextView tvMovieRating,
            @NonNull TextView tvMovieTitle) {
        this.rootView = rootView;
        this.fdMovieCard = fdMovieCard;
        this.ivDeleteRecent = ivDeleteRecent;
        this.ivMovie = ivMovie;
        this.llCardStar = llCardStar;
        this.tvMovieRating = tvMovieRating;
        this.tvMovieTitle = tvMovieTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so that inflate returns the row root, which bind needs; a
        // requested attach is done afterwards with addView.
        View root = inflater.inflate(R.layout.row_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLiveBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still names the view that was not
        // found.
        int id;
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

            // The cast of rootView is the only type check on the root; a root of another type
            // throws ClassCastException here, even after all lookups passed.
            return new RowLiveBinding((RelativeLayout) rootView, fdMovieCard, ivDeleteRecent,
                    ivMovie, llCardStar, tvMovieRating, tvMovieTitle);
        }
        // Example: a layout lacking ll_card_star breaks out after three successful lookups with id
        // equal to R.id.ll_card_star, which is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
