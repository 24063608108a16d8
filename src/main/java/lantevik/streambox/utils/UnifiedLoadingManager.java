package lantevik.streambox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unified Loading Manager - loading state management
 * ✅ Single source of truth for loading states
 * ✅ Drives both the ProgressBar and SmartLoadingDialog
 * ✅ Minimum display time
 * ✅ Null safety and error handling
 */
public class UnifiedLoadingManager {

    private static final String TAG = "UnifiedLoadingManager";

    // Timing constants
    private static final long MIN_LOADING_TIME = 800; // 800ms minimum
    /**
     * Going over this limit only adds a log line; it never cuts loading short.
     */
    private static final long MAX_LOADING_TIME = 2000; // 2s, only logged when exceeded

    private final Context context;
    private final ProgressBar progressBar;
    private final FrameLayout emptyLayout;
    /**
     * Created lazily on the first showLoading and released in cleanup.
     */
    private SmartLoadingDialog smartLoadingDialog;
    private TextView loadingText;

    /**
     * Guards against repeated show and hide calls; only showLoading sets it to true and only
     * performHide sets it to false.
     */
    private boolean isShowing = false;
    private long showStartTime = 0;
    private final Handler handler;

    public UnifiedLoadingManager(Context context, 
                                  ProgressBar progressBar, 
                                  FrameLayout emptyLayout) {
        this.context = context;
        this.progressBar = progressBar;
        this.emptyLayout = emptyLayout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Show loading with unified state management
     */
    public void showLoading(String message, boolean showBottomText) {
        if (isShowing) {
            ApplicationUtil.log(TAG, "⚠️ Loading already showing, skipping duplicate request");
            return; // Prevent duplicate calls
        }

        ApplicationUtil.log(TAG, "🔄 Showing loading: " + message);

        isShowing = true;
        // Start time of the current show, used by hideLoading to enforce MIN_LOADING_TIME.
        showStartTime = System.currentTimeMillis();

        // Show progress bar, hide empty layout
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        // Show SmartLoadingDialog
        if (smartLoadingDialog == null) {
            smartLoadingDialog = new SmartLoadingDialog(context);
        }

        // Errors while showing the dialog are logged and not rethrown, so the progress bar stays
        // shown even if the dialog fails.
        if (smartLoadingDialog != null && !smartLoadingDialog.isShowing()) {
            try {
                smartLoadingDialog.show(message);
            } catch (Exception e) {
                ApplicationUtil.log(TAG, "❌ Error showing loading dialog: " + e.getMessage());
            }
        }
    }

    /**
     * Hide loading with minimum time guarantee
     */
    public void hideLoading() {
        if (!isShowing) {
            ApplicationUtil.log(TAG, "⚠️ Loading not showing, nothing to hide");
            return;
        }

        // Calculate elapsed time
        long elapsedTime = System.currentTimeMillis() - showStartTime;
        // With 300 ms elapsed, 500 ms remain, so the hide is posted 500 ms later; a negative value
        // means hide right away.
        long remainingTime = MIN_LOADING_TIME - elapsedTime;

        // isShowing stays true until the delayed hide runs, so a showLoading in that gap is
        // ignored and the pending hide still ends it.
        if (remainingTime > 0) {
            // Show for remaining time
            handler.postDelayed(this::performHide, remainingTime);
        } else {
            // Already shown for minimum time
            if (elapsedTime > MAX_LOADING_TIME) {
                ApplicationUtil.log(TAG, "⏰ Loading exceeded max time, hiding immediately");
            }
            performHide();
        }
    }

    /**
     * Actually perform the hide operation
     */
    private void performHide() {
        ApplicationUtil.log(TAG, "✅ Hiding loading");

        // Cleared first so this method can run on its own from forceHide; any other pending hide
        // is dropped so it cannot end a later loading.
        isShowing = false;
        handler.removeCallbacksAndMessages(null);

        // Hide SmartLoadingDialog
        if (smartLoadingDialog != null && smartLoadingDialog.isShowing()) {
            try {
                smartLoadingDialog.hide();
            } catch (Exception e) {
                ApplicationUtil.log(TAG, "❌ Error hiding loading dialog: " + e.getMessage());
            }
        }

        // Hide progress bar
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Show empty layout
        if (emptyLayout != null) {
            // The empty layout is always shown after loading ends, whatever the load result was.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Force hide without waiting for the minimum time
     */
    public void forceHide() {
        if (isShowing) {
            ApplicationUtil.log(TAG, "🔥 Force hiding loading");
            performHide();
        }
    }

    /**
     * Check if currently showing
     */
    public boolean isShowingLoading() {
        return isShowing;
    }

    /**
     * Cleanup resources
     */
    public void cleanup() {
        forceHide();
        if (handler != null) {
            // Drops any delayed performHide still waiting from hideLoading so it does not run
            // after cleanup.
            handler.removeCallbacksAndMessages(null);
        }
        if (smartLoadingDialog != null) {
            smartLoadingDialog = null;
        }
        ApplicationUtil.log(TAG, "🧹 UnifiedLoadingManager cleaned up");
    }
}
