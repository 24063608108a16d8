/*
 * Binds the activity_users_list layout, which has a root RelativeLayout, two LinearLayouts and a
 * RecyclerView, through the same inflate-then-bind path. bind looks up each child by id, stops at
 * the first missing one with a NullPointerException that names it, and otherwise builds an
 * unchanging holder; themeBg is the root itself, not a separate child.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityUsersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAppLogo;

  @NonNull
  public final LinearLayout llUserAdd;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout themeBg;

  private ActivityUsersListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAppLogo, @NonNull LinearLayout llUserAdd, @NonNull RecyclerView rv,
      @NonNull RelativeLayout themeBg) {
    this.rootView = rootView;
    this.llAppLogo = llAppLogo;
    this.llUserAdd = llUserAdd;
    this.rv = rv;
    this.themeBg = themeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand below so that bind gets the layout root, not the parent; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_app_logo;
      LinearLayout llAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (llAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_user_add;
      LinearLayout llUserAdd = ViewBindings.findChildViewById(rootView, id);
      if (llUserAdd == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // A root cast, not a lookup: themeBg and getRoot() return the same object, and a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      return new ActivityUsersListBinding((RelativeLayout) rootView, llAppLogo, llUserAdd, rv,
          themeBg);
    }
    // Only reached through a break; the message names the first missing view in lookup order, for
    // example ll_user_add when ll_app_logo is present but ll_user_add is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
