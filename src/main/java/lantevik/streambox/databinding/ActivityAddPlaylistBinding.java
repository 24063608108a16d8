/*
 * Gives typed access to the views of the add-playlist layout, so callers can reach them without
 * looking up ids themselves. An instance comes from inflate, which inflates
 * R.layout.activity_add_playlist and passes the root to bind, or from bind called directly on a
 * root that is already inflated. bind looks up each required id in a fixed order. It either
 * returns an instance with every field filled or throws, so callers never see a null field. The
 * fields are final and are set once in the private constructor.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityAddPlaylistBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts it to RelativeLayout, and it is the same object
   * later stored in themeBg.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBrowse;

  @NonNull
  public final EditText etAnyName;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLogo3;

  @NonNull
  public final LinearLayout llBrowse;

  @NonNull
  public final LinearLayout llBtnAdd;

  @NonNull
  public final LinearLayout llUrl;

  @NonNull
  public final ProgressBar pbAdd;

  @NonNull
  public final RadioButton rd1;

  @NonNull
  public final RadioButton rd2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlListUsers;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return one instance.
   */
  @NonNull
  public final RelativeLayout themeBg;

  @NonNull
  public final TextView tvBrowse;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private ActivityAddPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBrowse,
      @NonNull EditText etAnyName, @NonNull EditText etUrl, @NonNull ImageView ivAdd,
      @NonNull ImageView ivLogo3, @NonNull LinearLayout llBrowse, @NonNull LinearLayout llBtnAdd,
      @NonNull LinearLayout llUrl, @NonNull ProgressBar pbAdd, @NonNull RadioButton rd1,
      @NonNull RadioButton rd2, @NonNull RadioGroup rg, @NonNull RelativeLayout rlListUsers,
      @NonNull RelativeLayout themeBg, @NonNull TextView tvBrowse) {
    this.rootView = rootView;
    this.btnBrowse = btnBrowse;
    this.etAnyName = etAnyName;
    this.etUrl = etUrl;
    this.ivAdd = ivAdd;
    this.ivLogo3 = ivLogo3;
    this.llBrowse = llBrowse;
    this.llBtnAdd = llBtnAdd;
    this.llUrl = llUrl;
    this.pbAdd = pbAdd;
    this.rd1 = rd1;
    this.rd2 = rd2;
    this.rg = rg;
    this.rlListUsers = rlListUsers;
    this.themeBg = themeBg;
    this.tvBrowse = tvBrowse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is kept false here and done by hand below, so that bind always receives the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_add_playlist, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. A break therefore leaves id naming the first
    // missing view in this order. For example, if btn_browse is found but et_any_name is not, id
    // holds R.id.et_any_name when control reaches the throw below.
    missingId: {
      id = R.id.btn_browse;
      // The search looks only beneath rootView, so a view with this id elsewhere in the window is
      // not found.
      TextView btnBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowse == null) {
        break missingId;
      }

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

      id = R.id.ll_browse;
      LinearLayout llBrowse = ViewBindings.findChildViewById(rootView, id);
      if (llBrowse == null) {
        break missingId;
      }

      id = R.id.ll_btn_add;
      LinearLayout llBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAdd == null) {
        break missingId;
      }

      id = R.id.ll_url;
      LinearLayout llUrl = ViewBindings.findChildViewById(rootView, id);
      if (llUrl == null) {
        break missingId;
      }

      id = R.id.pb_add;
      ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
      if (pbAdd == null) {
        break missingId;
      }

      id = R.id.rd_1;
      RadioButton rd1 = ViewBindings.findChildViewById(rootView, id);
      if (rd1 == null) {
        break missingId;
      }

      id = R.id.rd_2;
      RadioButton rd2 = ViewBindings.findChildViewById(rootView, id);
      if (rd2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_list_users;
      RelativeLayout rlListUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlListUsers == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast fails with ClassCastException, not with the
      // missing-view error.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      id = R.id.tv_browse;
      TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowse == null) {
        break missingId;
      }

      return new ActivityAddPlaylistBinding((RelativeLayout) rootView, btnBrowse, etAnyName, etUrl,
          ivAdd, ivLogo3, llBrowse, llBtnAdd, llUrl, pbAdd, rd1, rd2, rg, rlListUsers, themeBg,
          tvBrowse);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means no caller ever holds a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
