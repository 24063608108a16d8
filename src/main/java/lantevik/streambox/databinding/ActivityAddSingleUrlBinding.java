/*
 * Binds the views of the single-URL entry layout to typed final fields. inflate builds
 * R.layout.activity_add_single_url, optionally adds it to a parent, and then calls bind. bind
 * resolves seven child ids one after another, stopping at the first one that is absent. When all
 * are present, it reuses the root itself as the theme background, which makes getRoot() and
 * themeBg the same view.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityAddSingleUrlBinding implements ViewBinding {
  /**
   * The layout root; it is the same instance as themeBg.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAnyName;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLogo3;

  @NonNull
  public final LinearLayout llBtnAdd;

  @NonNull
  public final ProgressBar pbAdd;

  @NonNull
  public final RelativeLayout rlListSingle;

  /**
   * Set to the root view rather than found by id, so this layout needs no separate id for it.
   */
  @NonNull
  public final RelativeLayout themeBg;

  private ActivityAddSingleUrlBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAnyName, @NonNull EditText etUrl, @NonNull ImageView ivAdd,
      @NonNull ImageView ivLogo3, @NonNull LinearLayout llBtnAdd, @NonNull ProgressBar pbAdd,
      @NonNull RelativeLayout rlListSingle, @NonNull RelativeLayout themeBg) {
    this.rootView = rootView;
    this.etAnyName = etAnyName;
    this.etUrl = etUrl;
    this.ivAdd = ivAdd;
    this.ivLogo3 = ivLogo3;
    this.llBtnAdd = llBtnAdd;
    this.pbAdd = pbAdd;
    this.rlListSingle = rlListSingle;
    this.themeBg = themeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSingleUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSingleUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Attaching is then
    // done manually, only when asked.
    View root = inflater.inflate(R.layout.activity_add_single_url, parent, false);
    // Calling this with true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSingleUrlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and goes to the throw. id still holds the id of
    // the lookup that failed.
    missingId: {
      id = R.id.et_any_name;
      EditText etAnyName = ViewBindings.findChildViewById(rootView, id);
      if (etAnyName == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_logo_3;
      ImageView ivLogo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo3 == null) {
        break missingId;
      }

      id = R.id.ll_btn_add;
      LinearLayout llBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAdd == null) {
        break missingId;
      }

      id = R.id.pb_add;
      ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
      if (pbAdd == null) {
        break missingId;
      }

      id = R.id.rl_list_single;
      // The lookup's result is cast to the declared type on assignment, so a view with this id but
      // a different class throws ClassCastException.
      RelativeLayout rlListSingle = ViewBindings.findChildViewById(rootView, id);
      if (rlListSingle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here, before the constructor runs.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      return new ActivityAddSingleUrlBinding((RelativeLayout) rootView, etAnyName, etUrl, ivAdd,
          ivLogo3, llBtnAdd, pbAdd, rlListSingle, themeBg);
    }
    // The resource name turns the error from a bare number into a readable entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
