/*
 * Holds typed references to the views of the general settings layout, so screen code can reach its
 * checkboxes, agent text field, save controls and recently-watched rows without repeated lookups.
 * Either inflate overload builds R.layout.activity_setting_general and passes the resulting root
 * to bind. Bind looks up each required child by id and fails on the first one absent. The fields
 * are final and set once, so an instance stays tied to the single view tree it was bound to.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivitySettingGeneralBinding implements ViewBinding {
    /**
     * Root of the bound tree; getRoot returns it, and themeBg refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cboxAutoplayEpisode;

    @NonNull
    public final CheckBox cboxCatReverse;

    @NonNull
    public final CheckBox cboxSplashAudio;

    @NonNull
    public final EditText etAgent;

    @NonNull
    public final ImageView ivAppLogo;

    @NonNull
    public final ImageView ivBackPage;

    @NonNull
    public final LinearLayout llBtnSave;

    @NonNull
    public final LinearLayout llRecentlyLive;

    @NonNull
    public final LinearLayout llRecentlyMovie;

    @NonNull
    public final ProgressBar pbSave;

    @NonNull
    public final RelativeLayout rlTop;

    /**
     * Not looked up by id: bind assigns the root itself here, so this field and rootView are one
     * view.
     */
    @NonNull
    public final RelativeLayout themeBg;

    @NonNull
    public final TextView tvAddRecentlyLive;

    @NonNull
    public final TextView tvAddRecentlyMovie;

    @NonNull
    public final ImageView tvSave;

    /**
     * Private, so bind is the only way to get an instance, and every field has passed its null
     * check first.
     */
    private ActivitySettingGeneralBinding(@NonNull RelativeLayout rootView,
                                          @NonNull CheckBox cboxAutoplayEpisode, @NonNull CheckBox cboxCatReverse,
                                          @NonNull CheckBox cboxSplashAudio, @NonNull EditText etAgent,
                                          @NonNull ImageView ivAppLogo, @NonNull ImageView ivBackPage,
                                          @NonNull LinearLayout llBtnSave, @NonNull LinearLayout llRecentlyLive,
                                          @NonNull LinearLayout llRecentlyMovie, @NonNull ProgressBar pbSave,
                                          @NonNull RelativeLayout rlTop, @NonNull RelativeLayout themeBg,
                                          @NonNull TextView tvAddRecentlyLive, @NonNull TextView tvAddRecentlyMovie,
                                          @NonNull ImageView tvSave) {
        this.rootView = rootView;
        this.cboxAutoplayEpisode = cboxAutoplayEpisode;
        this.cboxCatReverse = cboxCatReverse;
        this.cboxSplashAudio = cboxSplashAudio;
        this.etAgent = etAgent;
        this.ivAppLogo = ivAppLogo;
        this.ivBackPage = ivBackPage;
        this.llBtnSave = llBtnSave;
        this.llRecentlyLive = llRecentlyLive;
        this.llRecentlyMovie = llRecentlyMovie;
        this.pbSave = pbSave;
        this.rlTop = rlTop;
        this.themeBg = themeBg;
        this.tvAddRecentlyLive = tvAddRecentlyLive;
        this.tvAddRecentlyMovie = tvAddRecentlyMovie;
        this.tvSave = tvSave;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout; the object is the view that was given
     * to bind.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so that the root's layout params suit that
     * container; attaching happens separately below. When attachToParent is true, parent must not
     * be null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing false and calling addView afterwards makes inflate return the layout's own root
        // rather than the parent, which bind then casts to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_setting_general, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, because it is cast and kept as both root and themeBg; any
     * other type gives a ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static ActivitySettingGeneralBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last id tried, so breaking out of this labeled block reaches the error path
        // with the failing id. If both earlier checkboxes are found but cbox_splash_audio is not,
        // the message names cbox_splash_audio and the two found views are dropped.
        missingId:
        {
            id = R.id.cbox_autoplay_episode;
            CheckBox cboxAutoplayEpisode = ViewBindings.findChildViewById(rootView, id);
            if (cboxAutoplayEpisode == null) {
                break missingId;
            }

            id = R.id.cbox_cat_reverse;
            CheckBox cboxCatReverse = ViewBindings.findChildViewById(rootView, id);
            if (cboxCatReverse == null) {
                break missingId;
            }

            id = R.id.cbox_splash_audio;
            CheckBox cboxSplashAudio = ViewBindings.findChildViewById(rootView, id);
            if (cboxSplashAudio == null) {
                break missingId;
            }

            id = R.id.et_agent;
            EditText etAgent = ViewBindings.findChildViewById(rootView, id);
            if (etAgent == null) {
                break missingId;
            }

            id = R.id.iv_app_logo;
            ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo == null) {
                break missingId;
            }

            id = R.id.iv_back_page;
            ImageView ivBackPage = ViewBindings.findChildViewById(rootView, id);
            if (ivBackPage == null) {
                break missingId;
            }

            id = R.id.ll_btn_save;
            LinearLayout llBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (llBtnSave == null) {
                break missingId;
            }

            id = R.id.ll_recently_live;
            LinearLayout llRecentlyLive = ViewBindings.findChildViewById(rootView, id);
            if (llRecentlyLive == null) {
                break missingId;
            }

            id = R.id.ll_recently_movie;
            LinearLayout llRecentlyMovie = ViewBindings.findChildViewById(rootView, id);
            if (llRecentlyMovie == null) {
                break missingId;
            }

            id = R.id.pb_save;
            ProgressBar pbSave = ViewBindings.findChildViewById(rootView, id);
            if (pbSave == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            // findChildViewById searches only below the given view and so cannot return the root;
            // the root is taken directly.
            RelativeLayout themeBg = (RelativeLayout) rootView;

            id = R.id.tv_add_recently_live;
            TextView tvAddRecentlyLive = ViewBindings.findChildViewById(rootView, id);
            if (tvAddRecentlyLive == null) {
                break missingId;
            }

            id = R.id.tv_add_recently_movie;
            TextView tvAddRecentlyMovie = ViewBindings.findChildViewById(rootView, id);
            if (tvAddRecentlyMovie == null) {
                break missingId;
            }

            id = R.id.tv_save;
            ImageView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so every field matches its NonNull
            // annotation.
            return new ActivitySettingGeneralBinding((RelativeLayout) rootView, cboxAutoplayEpisode,
                    cboxCatReverse, cboxSplashAudio, etAgent, ivAppLogo, ivBackPage, llBtnSave,
                    llRecentlyLive, llRecentlyMovie, pbSave, rlTop, themeBg, tvAddRecentlyLive,
                    tvAddRecentlyMovie, tvSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at bind time as an unchecked exception, with the resource name from
        // getResourceName in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
