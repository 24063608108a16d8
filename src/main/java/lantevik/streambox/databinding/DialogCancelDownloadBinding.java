/*
 * Gives typed access to the two buttons and four text views of the dialog_cancel_download layout,
 * whose root is a LinearLayout. The inflate overloads create the tree and pass it to bind. bind
 * resolves each child by id in field order and constructs the binding only after all six have been
 * found. A missing child ends bind with a NullPointerException naming that id, so a partly filled
 * binding is never returned.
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

public final class DialogCancelDownloadBinding implements ViewBinding {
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
     * Called only from bind, after every view argument has been confirmed to be non-null.
     */
    private DialogCancelDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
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
    public static DialogCancelDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent and leaves it unattached. The root's layout_ attributes
        // then have no container type to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout parameters.
        // Attaching happens, if at all, in the next step.
        View root = inflater.inflate(R.layout.dialog_cancel_download, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelDownloadBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id is updated before each lookup. If btn_yes is absent, the break leaves id equal to
        // R.id.btn_yes, and that name appears in the message below.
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

            // The cast requires the view given to bind to be a LinearLayout. Any other root type
            // throws ClassCastException here.
            return new DialogCancelDownloadBinding((LinearLayout) rootView, btnNo, btnYes,
                    tvContentSubtitle, tvContentTitle, tvContentType, tvMessage);
        }
        // Turns the numeric id into its package:id/entry resource name so the error names the
        // missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
