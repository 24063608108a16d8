/*
 * Gives typed access to the views of the activity_ui_local_storage layout in the same way. inflate
 * builds the tree and passes it to bind, which looks up nine required descendants in a fixed order
 * and takes the root itself as themeBg. The first id it cannot find ends the call with an
 * exception naming that id; otherwise all the views go to the private constructor together.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

/**
 * Only bind creates instances, and only after finding every view, so all ten public fields are
 * non-null.
 */
public final class ActivityUiLocalStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ImageHelperView ivAppLogo;

  @NonNull
  public final TextView ivAppName;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivPickerVideo;

  @NonNull
  public final LinearLayout llToolbarNot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout themeBg;

  private ActivityUiLocalStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull FrameLayout flEmpty,
      @NonNull ImageHelperView ivAppLogo, @NonNull TextView ivAppName, @NonNull ImageView ivExit,
      @NonNull ImageView ivPickerVideo, @NonNull LinearLayout llToolbarNot,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rv, @NonNull RelativeLayout themeBg) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.flEmpty = flEmpty;
    this.ivAppLogo = ivAppLogo;
    this.ivAppName = ivAppName;
    this.ivExit = ivExit;
    this.ivPickerVideo = ivPickerVideo;
    this.llToolbarNot = llToolbarNot;
    this.rlTop = rlTop;
    this.rv = rv;
    this.themeBg = themeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUiLocalStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUiLocalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only guides the root's LayoutParams. Attaching happens by hand below, so
    // bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ui_local_storage, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUiLocalStorageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which view is reported. If both edt_search and rv are absent,
      // only edt_search is named.
      id = R.id.edt_search;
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
      ImageHelperView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      TextView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_picker_video;
      ImageView ivPickerVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPickerVideo == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_not;
      LinearLayout llToolbarNot = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarNot == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv must be a RecyclerView. Any other view class under this id throws ClassCastException at
      // the assignment instead of the missing-id exception.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so themeBg and getRoot() return the
      // same object. A root that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      return new ActivityUiLocalStorageBinding((RelativeLayout) rootView, edtSearch, flEmpty,
          ivAppLogo, ivAppName, ivExit, ivPickerVideo, llToolbarNot, rlTop, rv, themeBg);
    }
    // The numeric id still held in id is turned into its readable resource name. A missing rv, for
    // example, produces a message ending in "id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
