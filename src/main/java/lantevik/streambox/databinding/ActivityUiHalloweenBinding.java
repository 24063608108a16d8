/*
 * Gives typed access to the views of the activity_ui_halloween layout through public final fields,
 * so callers never look views up by id again. An instance comes from either inflate overload,
 * which builds the view tree and passes it to bind, or from bind alone on a tree the caller
 * already has. bind searches for each required view by id in a fixed order and stops at the first
 * one it cannot find, naming it in the exception. When every view is found, bind passes them all
 * to the private constructor in a single call. The object only holds these references and keeps no
 * other state.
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
import androidx.nemosofts.material.ShimmerEffects;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityUiHalloweenBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the same object as themeBg, because bind fills both from
   * one cast of the view it is given.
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
  public final ImageView ivMovieAutoRenew;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileRe;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final ImageView ivSeriesAutoRenew;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivTvAutoRenew;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llMovieAutoRenew;

  @NonNull
  public final LinearLayout llSeriesAutoRenew;

  @NonNull
  public final LinearLayout llToolbarNot;

  @NonNull
  public final LinearLayout llTvAutoRenew;

  @NonNull
  public final ProgressBar pbLiveTv;

  @NonNull
  public final ProgressBar pbMovie;

  @NonNull
  public final ProgressBar pbSerials;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout selectCatchUp;

  @NonNull
  public final RelativeLayout selectEpg;

  @NonNull
  public final RelativeLayout selectLive;

  @NonNull
  public final RelativeLayout selectMovie;

  @NonNull
  public final RelativeLayout selectMultipleScreen;

  @NonNull
  public final RelativeLayout selectSerials;

  @NonNull
  public final ShimmerEffects shimmerViewLive;

  @NonNull
  public final ShimmerEffects shimmerViewMovie;

  @NonNull
  public final ShimmerEffects shimmerViewSerials;

  @NonNull
  public final RelativeLayout themeBg;

  @NonNull
  public final TextView tvMovieAutoRenew;

  @NonNull
  public final TextView tvSeriesAutoRenew;

  @NonNull
  public final TextView tvTotalLive;

  @NonNull
  public final TextView tvTotalMovies;

  @NonNull
  public final TextView tvTotalSerials;

  @NonNull
  public final TextView tvTvAutoRenew;

  @NonNull
  public final View vwCatchUp;

  @NonNull
  public final View vwLiveEpg;

  @NonNull
  public final View vwLiveTv;

  @NonNull
  public final View vwMovie;

  @NonNull
  public final View vwMultipleScreen;

  @NonNull
  public final View vwSerials;

  /**
   * Takes one argument per field, in the order that bind passes them. The compiler catches a swap
   * between two types but not between two parameters of the same type. For example, swapping
   * ivMovieAutoRenew and ivSeriesAutoRenew, both ImageView, would still compile and would silently
   * link each field to the other's view.
   */
  private ActivityUiHalloweenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivAppDate, @NonNull ImageHelperView ivAppLogo, @NonNull TextView ivAppName,
      @NonNull ImageView ivFileDownload, @NonNull ImageView ivMovieAutoRenew,
      @NonNull ImageView ivNotifications, @NonNull ImageView ivProfile,
      @NonNull ImageView ivProfileRe, @NonNull ImageView ivRadio,
      @NonNull ImageView ivSeriesAutoRenew, @NonNull ImageView ivSettings,
      @NonNull ImageView ivTvAutoRenew, @NonNull ImageView ivWifi, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llMovieAutoRenew, @NonNull LinearLayout llSeriesAutoRenew,
      @NonNull LinearLayout llToolbarNot, @NonNull LinearLayout llTvAutoRenew,
      @NonNull ProgressBar pbLiveTv, @NonNull ProgressBar pbMovie, @NonNull ProgressBar pbSerials,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout selectCatchUp,
      @NonNull RelativeLayout selectEpg, @NonNull RelativeLayout selectLive,
      @NonNull RelativeLayout selectMovie, @NonNull RelativeLayout selectMultipleScreen,
      @NonNull RelativeLayout selectSerials, @NonNull ShimmerEffects shimmerViewLive,
      @NonNull ShimmerEffects shimmerViewMovie, @NonNull ShimmerEffects shimmerViewSerials,
      @NonNull RelativeLayout themeBg, @NonNull TextView tvMovieAutoRenew,
      @NonNull TextView tvSeriesAutoRenew, @NonNull TextView tvTotalLive,
      @NonNull TextView tvTotalMovies, @NonNull TextView tvTotalSerials,
      @NonNull TextView tvTvAutoRenew, @NonNull View vwCatchUp, @NonNull View vwLiveEpg,
      @NonNull View vwLiveTv, @NonNull View vwMovie, @NonNull View vwMultipleScreen,
      @NonNull View vwSerials) {
    // Assignments only, with no checks, because bind has already turned away every null before
    // calling here.
    this.rootView = rootView;
    this.ivAppDate = ivAppDate;
    this.ivAppLogo = ivAppLogo;
    this.ivAppName = ivAppName;
    this.ivFileDownload = ivFileDownload;
    this.ivMovieAutoRenew = ivMovieAutoRenew;
    this.ivNotifications = ivNotifications;
    this.ivProfile = ivProfile;
    this.ivProfileRe = ivProfileRe;
    this.ivRadio = ivRadio;
    this.ivSeriesAutoRenew = ivSeriesAutoRenew;
    this.ivSettings = ivSettings;
    this.ivTvAutoRenew = ivTvAutoRenew;
    this.ivWifi = ivWifi;
    this.llCenter = llCenter;
    this.llMovieAutoRenew = llMovieAutoRenew;
    this.llSeriesAutoRenew = llSeriesAutoRenew;
    this.llToolbarNot = llToolbarNot;
    this.llTvAutoRenew = llTvAutoRenew;
    this.pbLiveTv = pbLiveTv;
    this.pbMovie = pbMovie;
    this.pbSerials = pbSerials;
    this.rlTop = rlTop;
    this.selectCatchUp = selectCatchUp;
    this.selectEpg = selectEpg;
    this.selectLive = selectLive;
    this.selectMovie = selectMovie;
    this.selectMultipleScreen = selectMultipleScreen;
    this.selectSerials = selectSerials;
    this.shimmerViewLive = shimmerViewLive;
    this.shimmerViewMovie = shimmerViewMovie;
    this.shimmerViewSerials = shimmerViewSerials;
    this.themeBg = themeBg;
    this.tvMovieAutoRenew = tvMovieAutoRenew;
    this.tvSeriesAutoRenew = tvSeriesAutoRenew;
    this.tvTotalLive = tvTotalLive;
    this.tvTotalMovies = tvTotalMovies;
    this.tvTotalSerials = tvTotalSerials;
    this.tvTvAutoRenew = tvTvAutoRenew;
    this.vwCatchUp = vwCatchUp;
    this.vwLiveEpg = vwLiveEpg;
    this.vwLiveTv = vwLiveTv;
    this.vwMovie = vwMovie;
    this.vwMultipleScreen = vwMultipleScreen;
    this.vwSerials = vwSerials;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUiHalloweenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUiHalloweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build
    // LayoutParams that fit that parent's type. Attaching by hand below means bind always receives
    // the layout's own root rather than the parent, which is what inflating with attachToRoot true
    // would return.
    View root = inflater.inflate(R.layout.activity_ui_halloween, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The @Nullable mark holds only for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the exception is thrown while the root
    // is already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUiHalloweenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, not after. Writing it after would leave the previous
    // view's id in place, and the error would name a view that was in fact found.
    missingId: {
      // The order of the checks only decides which id is reported when several are absent. For
      // example, if both iv_app_logo and vw_serials are missing, only iv_app_logo is named,
      // because the break happens at its check.
      id = R.id.iv_app_date;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself. A bare root with no children therefore fails right here, naming
      // iv_app_date.
      TextView ivAppDate = ViewBindings.findChildViewById(rootView, id);
      if (ivAppDate == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageHelperView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      TextView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      id = R.id.iv_file_download;
      ImageView ivFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDownload == null) {
        break missingId;
      }

      id = R.id.iv_movie_auto_renew;
      ImageView ivMovieAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieAutoRenew == null) {
        break missingId;
      }

      id = R.id.iv_notifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_re;
      ImageView ivProfileRe = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileRe == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.iv_series_auto_renew;
      ImageView ivSeriesAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesAutoRenew == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_tv_auto_renew;
      ImageView ivTvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivTvAutoRenew == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_movie_auto_renew;
      LinearLayout llMovieAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (llMovieAutoRenew == null) {
        break missingId;
      }

      id = R.id.ll_series_auto_renew;
      LinearLayout llSeriesAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (llSeriesAutoRenew == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_not;
      LinearLayout llToolbarNot = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarNot == null) {
        break missingId;
      }

      id = R.id.ll_tv_auto_renew;
      LinearLayout llTvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (llTvAutoRenew == null) {
        break missingId;
      }

      // The progress bars and the shimmer views further down are required just like every other
      // view. None is optional, so a layout variant without them cannot be bound.
      id = R.id.pb_live_tv;
      ProgressBar pbLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (pbLiveTv == null) {
        break missingId;
      }

      id = R.id.pb_movie;
      ProgressBar pbMovie = ViewBindings.findChildViewById(rootView, id);
      if (pbMovie == null) {
        break missingId;
      }

      id = R.id.pb_serials;
      ProgressBar pbSerials = ViewBindings.findChildViewById(rootView, id);
      if (pbSerials == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.select_catch_up;
      RelativeLayout selectCatchUp = ViewBindings.findChildViewById(rootView, id);
      if (selectCatchUp == null) {
        break missingId;
      }

      id = R.id.select_epg;
      RelativeLayout selectEpg = ViewBindings.findChildViewById(rootView, id);
      if (selectEpg == null) {
        break missingId;
      }

      id = R.id.select_live;
      RelativeLayout selectLive = ViewBindings.findChildViewById(rootView, id);
      if (selectLive == null) {
        break missingId;
      }

      id = R.id.select_movie;
      RelativeLayout selectMovie = ViewBindings.findChildViewById(rootView, id);
      if (selectMovie == null) {
        break missingId;
      }

      id = R.id.select_multiple_screen;
      RelativeLayout selectMultipleScreen = ViewBindings.findChildViewById(rootView, id);
      if (selectMultipleScreen == null) {
        break missingId;
      }

      id = R.id.select_serials;
      RelativeLayout selectSerials = ViewBindings.findChildViewById(rootView, id);
      if (selectSerials == null) {
        break missingId;
      }

      id = R.id.shimmer_view_live;
      ShimmerEffects shimmerViewLive = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewLive == null) {
        break missingId;
      }

      id = R.id.shimmer_view_movie;
      ShimmerEffects shimmerViewMovie = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewMovie == null) {
        break missingId;
      }

      id = R.id.shimmer_view_serials;
      ShimmerEffects shimmerViewSerials = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewSerials == null) {
        break missingId;
      }

      // themeBg is not searched for: it is rootView cast to RelativeLayout. It sits between the
      // lookups only because of its place in the order, and it can never take the missing-id path.
      // If the root is some other class, this cast throws ClassCastException, and only after all
      // thirty-one lookups above it have succeeded.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      id = R.id.tv_movie_auto_renew;
      TextView tvMovieAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieAutoRenew == null) {
        break missingId;
      }

      id = R.id.tv_series_auto_renew;
      TextView tvSeriesAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesAutoRenew == null) {
        break missingId;
      }

      id = R.id.tv_total_live;
      TextView tvTotalLive = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLive == null) {
        break missingId;
      }

      id = R.id.tv_total_movies;
      TextView tvTotalMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMovies == null) {
        break missingId;
      }

      id = R.id.tv_total_serials;
      TextView tvTotalSerials = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSerials == null) {
        break missingId;
      }

      id = R.id.tv_tv_auto_renew;
      TextView tvTvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvTvAutoRenew == null) {
        break missingId;
      }

      // The vw fields are typed as plain View, so any view class under these ids passes. For these
      // views only their presence is checked.
      id = R.id.vw_catch_up;
      View vwCatchUp = ViewBindings.findChildViewById(rootView, id);
      if (vwCatchUp == null) {
        break missingId;
      }

      id = R.id.vw_live_epg;
      View vwLiveEpg = ViewBindings.findChildViewById(rootView, id);
      if (vwLiveEpg == null) {
        break missingId;
      }

      id = R.id.vw_live_tv;
      View vwLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (vwLiveTv == null) {
        break missingId;
      }

      id = R.id.vw_movie;
      View vwMovie = ViewBindings.findChildViewById(rootView, id);
      if (vwMovie == null) {
        break missingId;
      }

      id = R.id.vw_multiple_screen;
      View vwMultipleScreen = ViewBindings.findChildViewById(rootView, id);
      if (vwMultipleScreen == null) {
        break missingId;
      }

      id = R.id.vw_serials;
      View vwSerials = ViewBindings.findChildViewById(rootView, id);
      if (vwSerials == null) {
        break missingId;
      }

      // Reached only when all forty-three lookups have found a view. rootView is cast again for
      // the root field, giving the same object already held in themeBg.
      return new ActivityUiHalloweenBinding((RelativeLayout) rootView, ivAppDate, ivAppLogo,
          ivAppName, ivFileDownload, ivMovieAutoRenew, ivNotifications, ivProfile, ivProfileRe,
          ivRadio, ivSeriesAutoRenew, ivSettings, ivTvAutoRenew, ivWifi, llCenter,
          llMovieAutoRenew, llSeriesAutoRenew, llToolbarNot, llTvAutoRenew, pbLiveTv, pbMovie,
          pbSerials, rlTop, selectCatchUp, selectEpg, selectLive, selectMovie, selectMultipleScreen,
          selectSerials, shimmerViewLive, shimmerViewMovie, shimmerViewSerials, themeBg,
          tvMovieAutoRenew, tvSeriesAutoRenew, tvTotalLive, tvTotalMovies, tvTotalSerials,
          tvTvAutoRenew, vwCatchUp, vwLiveEpg, vwLiveTv, vwMovie, vwMultipleScreen, vwSerials);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message. For example, a missing iv_wifi produces a message ending in "id/iv_wifi".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means no caller ever receives a partly filled
    // binding. A caller that wants to recover must catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
