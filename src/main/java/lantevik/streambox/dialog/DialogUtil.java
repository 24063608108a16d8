package lantevik.streambox.dialog;

import android.app.AlertDialog;
import android.content.Context;

import lantevik.streambox.R;

public final class DialogUtil {

    private DialogUtil() {
    }

    public interface DeleteListener {
        void onDelete();
    }

    /** Asks before an item is removed from the recently watched list; only Yes calls the listener. */
    public static void deleteFromRecentDialog(Context context, DeleteListener listener) {
        // No only dismisses the dialog. Back also cancels it, and neither calls the listener.
        new AlertDialog.Builder(context)
                .setMessage(R.string.sure_remove_from_recent)
                .setPositiveButton(R.string.yes, (dialog, which) -> listener.onDelete())
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
