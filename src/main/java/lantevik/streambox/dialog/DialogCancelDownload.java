/*
 * Builds and shows a confirmation dialog, from a static call, that asks either to cancel a running
 * download or to delete downloaded content. It fills the dialog's text views from the arguments,
 * picks the question text from isDownloading, and styles both buttons in code. The yes button runs
 * the optional OnConfirmListener and then dismisses the dialog. The no button, and the back key
 * (the dialog is cancelable), only dismiss it without calling the listener.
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

public class DialogCancelDownload {

    public static void show(Context context, String contentType, String title, String subtitle, boolean isDownloading,
                            final OnConfirmListener listener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel_download);
        dialog.setCancelable(true);

        TextView tvType = dialog.findViewById(R.id.tv_content_type);
        TextView tvTitle = dialog.findViewById(R.id.tv_content_title);
        TextView tvSubtitle = dialog.findViewById(R.id.tv_content_subtitle);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);

        // Text colours and backgrounds are set after setContentView, so they replace whatever the
        // layout gives these buttons: white text, a danger background for yes and grey for no.
        int COLOR_WHITE = ContextCompat.getColor(context, android.R.color.white);
        btnYes.setTextColor(COLOR_WHITE);
        btnNo.setTextColor(COLOR_WHITE);
        btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_danger));
        btnNo.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey));

        tvType.setText(contentType);
        tvTitle.setText(title);

        // A null or empty subtitle hides the row with GONE, so it takes no space. For example,
        // subtitle "3" is shown as "Bölüm: 3".
        if (subtitle != null && !subtitle.isEmpty()) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText("Bölüm: " + subtitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        // True asks the user to confirm cancelling the ongoing download; false asks to confirm
        // deleting the content already downloaded.
        if (isDownloading) {
            tvMessage.setText("İndirme işlemini iptal etmek istediğinize emin misiniz?");
        } else {
            tvMessage.setText("İndirilen içeriği silmek istediğinize emin misiniz?");
        }

        btnYes.setOnClickListener(v -> {
            // The listener may be null. When it is set, it runs before the dialog is dismissed.
            if (listener != null) listener.onConfirm();
            dialog.dismiss();
        });

        btnNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Callback run only when the yes button is pressed, never on no or cancel.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
