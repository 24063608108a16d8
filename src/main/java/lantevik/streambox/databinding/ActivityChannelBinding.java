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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.nemosofts.material.ProgressBarView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

/**
 * Holds the views of the channel list screen, namely the search field, the empty-state frame, the
 * toolbar icons, the progress view and two RecyclerViews, as final fields. inflate builds
 * R.layout.activity_channel and passes the root to bind. bind looks up the twelve child ids in
 * declaration order and throws on the first absent one. The root, cast to RelativeLayout, serves
 * both as getRoot() and as themeBg. Once constructed, each field refers to a view inside that
 * single inflated tree.
 */
public final class ActivityChannelBinding implements ViewBinding {
  /**
   * Same object as themeBg, which bind takes from the root instead of by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivBackPage;

  @NonNull
  public final ImageView ivCatFilter;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ProgressBarView pb;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvCat;

  /**
   * An alias of the root view, not a separate child.
   */
  @NonNull
  public final RelativeLayout themeBg;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * Reached only from bind, once every argument has been found and is non-null.
   */
  private ActivityChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull FrameLayout flEmpty,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivBackPage, @NonNull ImageView ivCatFilter,
      @NonNull ImageView ivFilter, @NonNull ImageView ivSearch, @NonNull ProgressBarView pb,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rv, @NonNull RecyclerView rvCat,
      @NonNull RelativeLayout themeBg, @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.flEmpty = flEmpty;
    this.ivAppLogo = ivAppLogo;
    this.ivBackPage = ivBackPage;
    this.ivCatFilter = ivCatFilter;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.pb = pb;
    this.rlTop = rlTop;
    this.rv = rv;
    this.rvCat = rvCat;
    this.themeBg = themeBg;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching here would make inflate return the parent,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    // Needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each search, so after a break it names the view that was
    // not found. The ids are checked in the order listed, so only the first absent one is
    // reported.
    missingId: {
      id = R.id.edt_search;
      // Besides being present, the view must be an AppCompatEditText. Otherwise the assignment
      // throws ClassCastException instead of reaching the missing-view path.
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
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

      id = R.id.iv_cat_filter;
      ImageView ivCatFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCatFilter == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.pb;
      // This must be a ProgressBarView, not a plain ProgressBar, for the assignment to succeed.
      ProgressBarView pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_cat;
      RecyclerView rvCat = ViewBindings.findChildViewById(rootView, id);
      if (rvCat == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class fails here.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // Runs only after all twelve lookups have succeeded.
      return new ActivityChannelBinding((RelativeLayout) rootView, edtSearch, flEmpty, ivAppLogo,
          ivBackPage, ivCatFilter, ivFilter, ivSearch, pb, rlTop, rv, rvCat, themeBg, tvPageTitle);
    }
    // Resolving the name needs the root's Resources, which gives an entry name such as the
    // package-qualified id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that name, so the missing view can be found in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
