/*
 * Static helpers that move Android views between shown and hidden states with short animations.
 * Most methods drive the view's property animator, set visibility before a show or after a hide,
 * and run an optional completion callback when the animation ends; when there is nothing to
 * animate, they run it right away instead. crossFade chains fadeOut into fadeIn through that
 * callback, so the two run one after the other rather than together. The skeleton pulse repeats
 * until stopSkeletonLoading is called on the same view, and animateBatch staggers its children and
 * finishes through a main-thread timer instead of an animation listener.
 */
package lantevik.streambox.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * TransitionUtils - transition animations
 * Smooth transitions for UI state changes
 */
public class TransitionUtils {

    /**
     * Durations are in milliseconds; the default is used by the fade, slide and batch helpers, the
     * fast one by the progress helpers and the slow one by the list fade.
     */
    private static final long DEFAULT_DURATION = 300L;
    private static final long FAST_DURATION = 200L;
    private static final long SLOW_DURATION = 500L;

    // ========== FADE ANIMATIONS ==========

    /**
     * Fade out view
     */
    public static void fadeOut(View view, Runnable onComplete) {
        // A missing or already GONE view counts as already hidden, so the callback runs at once
        // and synchronously.
        if (view == null || view.getVisibility() == View.GONE) {
            if (onComplete != null) onComplete.run();
            return;
        }

        view.animate()
            .alpha(0f)
            .setDuration(DEFAULT_DURATION)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility changes only after the fade ends; alpha is left at 0, which
                    // fadeIn overrides by resetting alpha before it shows the view.
                    view.setVisibility(View.GONE);
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    /**
     * Fade in view
     */
    public static void fadeIn(View view, Runnable onComplete) {
        if (view == null) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity
        // before the fade starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        view.animate()
            .alpha(1f)
            .setDuration(DEFAULT_DURATION)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    /**
     * Cross-fade between two views
     */
    public static void crossFade(View viewOut, View viewIn, Runnable onComplete) {
        // Only a VISIBLE outgoing view is faded; INVISIBLE or GONE goes straight to fading in.
        // With both views present, the whole transition takes two default durations, 600 ms.
        if (viewOut != null && viewOut.getVisibility() == View.VISIBLE) {
            fadeOut(viewOut, () -> {
                if (viewIn != null) {
                    fadeIn(viewIn, onComplete);
                } else if (onComplete != null) {
                    onComplete.run();
                }
            });
        } else if (viewIn != null) {
            fadeIn(viewIn, onComplete);
        } else if (onComplete != null) {
            onComplete.run();
        }
    }

    // ========== SLIDE ANIMATIONS ==========

    /**
     * Slide in from right
     */
    public static void slideInFromRight(View view, Runnable onComplete) {
        if (view == null) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // The width is read once, at call time. A view that has not been laid out yet reports 0,
        // so it starts in place and does not slide.
        final int width = view.getWidth();
        view.setTranslationX(width);
        view.setVisibility(View.VISIBLE);

        view.animate()
            .translationX(0f)
            .setDuration(DEFAULT_DURATION)
            .setInterpolator(new DecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    /**
     * Slide out to left
     */
    public static void slideOutToLeft(View view, Runnable onComplete) {
        if (view == null || view.getVisibility() == View.GONE) {
            if (onComplete != null) onComplete.run();
            return;
        }

        final int width = view.getWidth();

        // Moving by the negative width carries the view fully past its own left edge.
        view.animate()
            .translationX(-width)
            .setDuration(DEFAULT_DURATION)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    // Translation is reset after hiding so a later plain show, or
                    // slideInFromRight, starts from the normal position.
                    view.setTranslationX(0f);
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    // ========== PROGRESS ANIMATIONS ==========

    /**
     * Show progress with smooth transition
     */
    public static void showProgressSmooth(ProgressBar progressBar, Runnable onComplete) {
        if (progressBar == null) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Same pattern as fadeIn, using the fast duration so the indicator appears quickly.
        progressBar.setAlpha(0f);
        progressBar.setVisibility(View.VISIBLE);

        progressBar.animate()
            .alpha(1f)
            .setDuration(FAST_DURATION)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    /**
     * Hide progress with smooth transition
     */
    public static void hideProgressSmooth(ProgressBar progressBar, Runnable onComplete) {
        if (progressBar == null || progressBar.getVisibility() == View.GONE) {
            if (onComplete != null) onComplete.run();
            return;
        }

        progressBar.animate()
            .alpha(0f)
            .setDuration(FAST_DURATION)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(View.GONE);
                    // Unlike fadeOut, alpha is restored to 1 here, so setting the bar VISIBLE
                    // directly later shows it fully opaque.
                    progressBar.setAlpha(1f);
                    if (onComplete != null) onComplete.run();
                }
            })
            .start();
    }

    // ========== RECYCLERVIEW ANIMATIONS ==========

    /**
     * Animate RecyclerView items appearing
     */
    public static void animateRecyclerViewItems(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        // Without an adapter, the list is left exactly as it was, with no alpha or visibility
        // change.
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        // Fade in entire list
        recyclerView.setAlpha(0f);
        recyclerView.setVisibility(View.VISIBLE);
        // A listener left by fadeOut is cleared, so it does not hide the list again at the end.
        recyclerView.animate()
            .alpha(1f)
            .setDuration(SLOW_DURATION)
            .setInterpolator(new DecelerateInterpolator())
            .setListener(null)
            .start();
    }

    // ========== PULSE ANIMATION ==========

    /**
     * Pulse animation for emphasis
     */
    public static void pulse(View view, long duration) {
        if (view == null) return;

        // The property names are resolved to the view's scale setters. Each axis goes 1 to 1.05 to
        // 1, a 5% swell and back.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f);

        // Both animators get the same duration and interpolator and are started back to back, so
        // the two axes stay in step. No completion callback is offered.
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);

        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleX.start();
        scaleY.start();
    }

    // ========== SKELETON LOADING ==========

    /**
     * Skeleton loading animation (pulsing alpha)
     */
    public static void startSkeletonLoading(View view) {
        if (view == null) return;

        // Repeating alpha pulse between 0.3 and 0.7
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 0.7f);
        // With REVERSE and INFINITE, alpha goes 0.3 to 0.7 in 1000 ms and back again, a 2-second
        // cycle that never ends by itself.
        fadeIn.setDuration(1000);
        fadeIn.setRepeatCount(Animation.INFINITE);
        fadeIn.setRepeatMode(Animation.REVERSE);

        view.startAnimation(fadeIn);
    }

    /**
     * Stop skeleton loading
     */
    public static void stopSkeletonLoading(View view) {
        if (view == null) return;

        // clearAnimation stops the repeating pulse; alpha is then set to fully opaque so the view
        // does not stay dimmed.
        view.clearAnimation();
        view.setAlpha(1f);
    }

    // ========== BATCH ANIMATION ==========

    /**
     * Animate multiple views with stagger
     */
    public static void animateBatch(ViewGroup container, boolean show, Runnable onComplete) {
        if (container == null) {
            if (onComplete != null) onComplete.run();
            return;
        }

        int count = container.getChildCount();
        // An empty container has nothing to animate, so the callback runs immediately.
        if (count == 0) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Each child is delayed by its index, 50 ms for showing and 30 ms for hiding. With 4
        // children showing, the delays are 0, 50, 100 and 150 ms, and the last one finishes at 450
        // ms.
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);

            if (show) {
                child.setAlpha(0f);
                child.setVisibility(View.VISIBLE);

                // A listener left by fadeOut is cleared, so it does not hide the child again.
                child.animate().alpha(1f)
                    .setDuration(DEFAULT_DURATION)
                    .setStartDelay(i * 50)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .start();
            } else {
                // Hiding only fades alpha here; the GONE visibility is applied later, in the
                // delayed callback, once every fade has finished.
                child.animate().alpha(0f)
                    .setDuration(DEFAULT_DURATION)
                    .setStartDelay(i * 30)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(null)
                    .start();
            }
        }

        // Complete after all animations
        if (count > 0) {
            // The wait is sized by the 50 ms show stagger: for 4 children, 300 + 3 × 50 = 450 ms.
            // A hide of 4 ends at 300 + 90 = 390 ms, so it has also finished by then.
            long totalDuration = DEFAULT_DURATION + ((count - 1) * 50);
            // The callback is posted to the main looper, so it and onComplete run on the UI
            // thread. Nothing keeps a reference to cancel it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!show) {
                    // Hide all views
                    for (int i = 0; i < count; i++) {
                        // The loop uses the count captured at call time and looks each child up
                        // again when the timer fires.
                        container.getChildAt(i).setVisibility(View.GONE);
                    }
                }
                if (onComplete != null) onComplete.run();
            }, totalDuration);
        } else {
            if (onComplete != null) onComplete.run();
        }
    }
}
