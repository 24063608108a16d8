package lantevik.streambox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lantevik.streambox.R;

/**
 * Smart loading dialog with state management
 */
public class SmartLoadingDialog {

    private static final String TAG = "SmartLoadingDialog";

    // Loading states
    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_WARNING = 3;

    // Track active All Category dialog to prevent duplicates
    private static SmartLoadingDialog currentAllCategoryDialog = null;

    // Views
    private View overlayView;
    private ProgressBar progressBar;
    private TextView messageText;
    private TextView progressText;

    // Context and state
    private Context context;
    /**
     * Starts false, so the setState call in initializeView returns at once and the first state is
     * applied only by a later call.
     */
    private boolean isShowing = false;
    private FrameLayout parentLayout;
    private long startTime = 0;
    private String currentMessage = "";
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Distinguishes the All Category dialog
    private boolean isAllCategory = false;

    /**
     * Constructor
     */
    public SmartLoadingDialog(Context context) {
        this.context = context;
        initializeView();
    }

    // Constructor with All Category flag
    public SmartLoadingDialog(Context context, boolean isAllCategory) {
        this.context = context;
        this.isAllCategory = isAllCategory;
        initializeView();
    }

    /**
     * Initialize loading view
     */
    private void initializeView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout params from XML are dropped;
        // setupOverlay supplies MATCH_PARENT ones.
        overlayView = inflater.inflate(R.layout.smart_loading_dialog, null);

        progressBar = overlayView.findViewById(R.id.progress_bar);
        messageText = overlayView.findViewById(R.id.message_text);
        progressText = overlayView.findViewById(R.id.progress_text);

        // Set initial state
        setState(STATE_LOADING, context.getString(R.string.loading));
    }

    /**
     * Show loading dialog with duplicate prevention
     */
    public void show(String message) {
        // Prevent duplicate All Category dialogs
        if (isAllCategory) {
            // The All Category check runs before the other guards, so this instance is recorded as
            // current even if a later guard returns without showing it.
            if (currentAllCategoryDialog != null && currentAllCategoryDialog.isShowing()) {
                ApplicationUtil.log(TAG, "All Category dialog already showing, skipping duplicate");
                return;
            }
            currentAllCategoryDialog = this;
        }

        // Check if already showing to prevent duplicates
        if (isShowing || !(context instanceof Activity)) return;

        Activity activity = (Activity) context;
        // Adding views to a finishing or destroyed Activity's window can fail or leak it.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        currentMessage = message;
        startTime = System.currentTimeMillis();

        // Get root layout
        parentLayout = activity.findViewById(android.R.id.content);
        if (parentLayout == null) {
            ApplicationUtil.log(TAG, "Could not find root layout");
            return;
        }

        // Setup overlay
        setupOverlay();

        // Show with animation
        addOverlayWithAnimation();

        isShowing = true;
        ApplicationUtil.log(TAG, "Loading dialog shown: " + message +
                (isAllCategory ? " (All Category)" : ""));
    }

    /**
     * Show loading dialog with progress
     */
    public void showWithProgress(String message, int current, int total) {
        show(message);
        updateProgress(current, total);
    }

    /**
     * Update progress
     */
    public void updateProgress(int current, int total) {
        if (!isShowing || progressText == null) return;

        // Integer arithmetic truncates: 2 of 3 gives 66, and a total of 0 or less gives 0. A very
        // large current can overflow the multiply.
        int percentage = total > 0 ? (current * 100 / total) : 0;

        // Update progress bar
        if (progressBar != null) {
            progressBar.setProgress(percentage);
        }

        // Update progress text
        String progressStr = context.getString(R.string.loading_progress, current, total, percentage);
        progressText.setText(progressStr);

        ApplicationUtil.log(TAG, "Progress updated: " + progressStr);
    }

    /**
     * Update message
     */
    public void updateMessage(String message) {
        if (!isShowing || messageText == null) return;

        currentMessage = message;

        // Animate text change
        TransitionUtils.fadeOut(messageText, () -> {
            messageText.setText(message);
            TransitionUtils.fadeIn(messageText, null);
        });

        ApplicationUtil.log(TAG, "Message updated: " + message);
    }

    /**
     * Set loading state
     */
    public void setState(int state, String message) {
        // Calls made before show are ignored, including the one from initializeView.
        if (!isShowing || messageText == null || progressBar == null) return;

        currentMessage = message;

        // Update UI based on state
        switch (state) {
            case STATE_LOADING:
                messageText.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                progressBar.setVisibility(View.VISIBLE);
                break;

            case STATE_SUCCESS:
                messageText.setTextColor(ContextCompat.getColor(context, R.color.success_green));
                progressBar.setVisibility(View.GONE);
                break;

            case STATE_ERROR:
                messageText.setTextColor(ContextCompat.getColor(context, R.color.error_red));
                progressBar.setVisibility(View.GONE);
                break;

            case STATE_WARNING:
                messageText.setTextColor(ContextCompat.getColor(context, R.color.warning_orange));
                progressBar.setVisibility(View.GONE);
                break;
        }

        messageText.setText(message);

        ApplicationUtil.log(TAG, "State changed: " + state + ", message: " + message);
    }

    /**
     * Hide loading dialog and clear All Category tracking
     */
    public void hide() {
        if (!isShowing || overlayView == null || parentLayout == null) return;

        long duration = System.currentTimeMillis() - startTime;
        ApplicationUtil.log(TAG, "Loading dialog hidden after " + duration + "ms: " + currentMessage);

        // A hide still pending from hideWithDelay is dropped, so it cannot end a later show
        handler.removeCallbacksAndMessages(null);

        // Remove with animation
        removeOverlayWithAnimation();

        // Cleared at once, before the fade-out removes the view, so show can run again while the
        // old overlay is still fading.
        isShowing = false;

        // Clear All Category tracking when hiding
        if (isAllCategory && currentAllCategoryDialog == this) {
            currentAllCategoryDialog = null;
        }
    }

    /**
     * Hide with delay
     */
    public void hideWithDelay(long delayMs) {
        if (!isShowing) return;

        // hide drops this pending call, so a dialog hidden and shown again before the delay ends is
        // left alone.
        handler.postDelayed(() -> hide(), delayMs);
    }

    /**
     * Check if showing
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Setup overlay properties
     */
    private void setupOverlay() {
        if (overlayView == null) return;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        overlayView.setLayoutParams(params);
        overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.overlay_background));
        // Starts fully transparent so the fade-in in addOverlayWithAnimation begins from nothing.
        overlayView.setAlpha(0f);

        // Set initial message
        if (messageText != null) {
            messageText.setText(currentMessage);
        }
    }

    /**
     * Add overlay with animation
     */
    private void addOverlayWithAnimation() {
        if (overlayView == null || parentLayout == null) return;

        // Ending a fade-out still running from hide removes the old overlay (its end listener)
        // before it is added again.
        overlayView.animate().cancel();
        // Add to layout
        parentLayout.addView(overlayView);

        // Animate appearance
        TransitionUtils.fadeIn(overlayView, () -> {
            // Start a subtle pulse on the progress indicator
            if (progressBar != null) {
                TransitionUtils.pulse(progressBar, 1500);
            }
        });
    }

    /**
     * Remove overlay with animation
     */
    private void removeOverlayWithAnimation() {
        if (overlayView == null || parentLayout == null) return;

        TransitionUtils.fadeOut(overlayView, () -> {
            // Removed only after the fade ends; parentLayout is kept so the removal uses the frame
            // it was added to.
            parentLayout.removeView(overlayView);
        });
    }

    /**
     * Static factory method
     */
    public static SmartLoadingDialog show(Context context, String message) {
        SmartLoadingDialog dialog = new SmartLoadingDialog(context);
        dialog.show(message);
        return dialog;
    }

    /**
     * Static factory method with All Category duplicate prevention
     */
    public static SmartLoadingDialog showForAllCategory(Context context, String message) {
        // Check if there's already an All Category dialog showing
        if (currentAllCategoryDialog != null && currentAllCategoryDialog.isShowing()) {
            ApplicationUtil.log(TAG, "Returning existing All Category dialog instead of creating duplicate");
            return currentAllCategoryDialog;
        }

        SmartLoadingDialog dialog = new SmartLoadingDialog(context, true);
        dialog.show(message);
        return dialog;
    }

    /**
     * Static helper to hide
     */
    public static void hide(SmartLoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    /**
     * Message helper class
     */
    public static class MessageHelper {

        public static String getLoadingMessage(Context context, String itemType) {
            if (itemType == null) return context.getString(R.string.loading);

            // toLowerCase uses the default locale, which under some locales can change letters so
            // no case matches and the generic message is returned.
            switch (itemType.toLowerCase()) {
                case "series":
                    return context.getString(R.string.loading_series);
                case "movies":
                    return context.getString(R.string.loading_movies);
                case "categories":
                    return context.getString(R.string.loading_categories);
                case "images":
                    return context.getString(R.string.loading_images);
                default:
                    return context.getString(R.string.loading);
            }
        }

        public static String getProgressMessage(Context context, String itemType, int current, int total) {
            String baseMessage = getLoadingMessage(context, itemType);
            // Same truncating rule as updateProgress: 1 of 3 gives 33, and a zero total gives 0.
            int percentage = total > 0 ? (current * 100 / total) : 0;
            return baseMessage + " (" + percentage + "%)";
        }

        public static String getErrorMessage(Context context, String itemType) {
            if (itemType == null) return context.getString(R.string.error_loading);

            switch (itemType.toLowerCase()) {
                case "series":
                    return context.getString(R.string.error_loading_series);
                case "movies":
                    return context.getString(R.string.error_loading_movies);
                case "categories":
                    return context.getString(R.string.error_loading_categories);
                case "images":
                    return context.getString(R.string.error_loading_images);
                default:
                    return context.getString(R.string.error_loading);
            }
        }
    }
}
