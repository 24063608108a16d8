/*
 * Exposes the yes and no buttons and four text views of the dialog_delete_download layout through
 * final fields on a LinearLayout root. inflate produces the view tree and defers to bind. bind
 * searches for each child id in a fixed sequence and builds the object only once none of the
 * searches has come back empty. Otherwise it throws a NullPointerException carrying the resource
 * name of the first id it could not find.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class DialogDeleteDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnYes;

    @NonNull
    public final TextView tvContentSubtitle;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final TextView tvContentType;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so every instance comes from bind with views that are already known to exist.
     */
    private DialogDeleteDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
            @NonNull Button btnYes, @NonNull TextView tvContentSubtitle,
            @NonNull TextView tvContentTitle, @NonNull TextView tvContentType,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvContentSubtitle = tvContentSubtitle;
        this.tvContentTitle = tvContentTitle;
        this.tvContentType = tvContentType;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent. The returned root is not attached anywhere, and
        // the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout parameters that
        // match the parent's type.
        View root = inflater.inflate(R.layout.dialog_delete_download, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, because addView is called on
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteDownloadBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The label lets any failed lookup skip straight past the return to the error code.
        // Because id is always set just before its search, it identifies the first view that came
        // back null.
        missingId: {
            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.tv_content_subtitle;
            TextView tvContentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_content_title;
            TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.tv_content_type;
            TextView tvContentType = ViewBindings.findChildViewById(rootView, id);
            if (tvContentType == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast assumes the layout root is a LinearLayout and
            // throws ClassCastException if it is not.
            return new DialogDeleteDownloadBinding((LinearLayout) rootView, btnNo, btnYes,
                    tvContentSubtitle, tvContentTitle, tvContentType, tvMessage);
        }
        // For a missing tv_message, the resulting message ends with the package:id/tv_message form
        // returned by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
