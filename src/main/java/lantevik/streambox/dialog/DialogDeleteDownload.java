/*
 * Builds and shows a confirmation dialog, from a static call, for deleting a downloaded item; the
 * question text is always the same. The content type, title and optional episode subtitle fill the
 * text views, and both buttons are styled in code. Pressing yes calls the optional
 * OnConfirmListener and then dismisses the dialog. Pressing no, or the back key (the dialog is
 * cancelable), only dismisses it.
 */
package lantevik.streambox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lantevik.streambox.R;

public class DialogDeleteDownload {

    public static void show(
            Context context,
            String contentType,
            String title,
            String subtitle,
            final OnConfirmListener listener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_download);
        dialog.setCancelable(true);

        TextView tvType = dialog.findViewById(R.id.tv_content_type);
        TextView tvTitle = dialog.findViewById(R.id.tv_content_title);
        TextView tvSubtitle = dialog.findViewById(R.id.tv_content_subtitle);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);

        // The white text colour is set after setContentView, so it replaces any colour the layout
        // gives the two buttons.
        int color = ContextCompat.getColor(context, android.R.color.white);

        btnYes.setTextColor(color);
        btnNo.setTextColor(color);

        btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_danger));
        btnNo.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey));

        tvType.setText(contentType);
        tvTitle.setText(title);

        // A null or empty subtitle hides the row with GONE. Otherwise, subtitle "5" is shown as
        // "Bölüm: 5".
        if (subtitle != null && !subtitle.isEmpty()) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText("Bölüm: " + subtitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        // Unlike DialogCancelDownload, there is no flag here. The message always asks whether to
        // delete the content.
        tvMessage.setText("Bu içeriği silmek ister misiniz?");

        btnYes.setOnClickListener(v -> {
            // The listener is optional. It runs first, and then the dialog closes.
            if (listener != null) listener.onConfirm();
            dialog.dismiss();
        });

        btnNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * This is a nested type separate from DialogCancelDownload.OnConfirmListener. A lambda fits
     * either one, but an object that implements one of them cannot be passed to the other dialog.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
