package lantevik.streambox.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;

import lantevik.streambox.R;

import static lantevik.streambox.utils.ApplicationUtil.log;

/**
 * Utility class for optimized image loading with lazy loading support
 */
public class ImageLoadingUtils {
    
    private static final String TAG = "ImageLoadingUtils";
    
    /**
     * Load image with lazy loading support and visibility detection
     */
    public static void loadImageWithVisibilityDetection(Context context, ImageView imageView, 
            String imageUrl, int targetWidth, int targetHeight) {
        // A null view gets nothing; a present view with a null or blank URL still gets the
        // placeholder, so a recycled view never keeps an old image.
        if (imageView == null || imageUrl == null || imageUrl.trim().isEmpty()) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.placeholder_vertical);
            }
            return;
        }
        
        // Check if view is visible
        if (isViewVisible(imageView)) {
            // Visible views load at once with high priority; the deferred path below uses the same
            // priority, so the flag passed here is always true.
            loadImageOptimized(context, imageView, imageUrl, targetWidth, targetHeight, true);
        } else {
            // Set placeholder for now
            imageView.setImageResource(R.drawable.placeholder_vertical);
            
            // Set up listener for when view becomes visible
            imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // A view attaches before its first layout gives it a size, so the check is posted
                // to run after that layout.
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.post(() -> {
                        if (isViewVisible(imageView)) {
                            // The listener is removed before loading so a later re-attach cannot
                            // start a second request for the same view.
                            imageView.removeOnAttachStateChangeListener(this);
                            loadImageOptimized(context, imageView, imageUrl, targetWidth, targetHeight, true);
                        }
                    });
                }
                
                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching always removes the listener, so a view detached before it ever
                    // became visible never loads this URL unless this method is called again.
                    imageView.removeOnAttachStateChangeListener(this);
                    // Cancel any pending requests
                    Picasso.get().cancelRequest(imageView);
                }
            });
        }
    }
    
    /**
     * Load image with optimized priority based on visibility
     */
    private static void loadImageOptimized(Context context, ImageView imageView, String imageUrl,
                                         int targetWidth, int targetHeight, boolean highPriority) {
        // Any exception from building or starting the request falls back to the placeholder
        // instead of propagating to the caller.
        try {
            // The placeholder is shown both while loading and on error, and fading is off, so a
            // slot never flashes between states.
            RequestCreator requestCreator = 
                PicassoConfig.loadOptimized(context, imageUrl)
                    .placeholder(R.drawable.placeholder_vertical)
                    .error(R.drawable.placeholder_vertical)
                    .noFade()
                    .resize(targetWidth, targetHeight)
                    .centerCrop();
            
            // Set priority
            if (highPriority) {
                // Priority only orders this request against others queued in Picasso; it does not
                // skip the queue or the cache.
                requestCreator.priority(Picasso.Priority.HIGH);
            } else {
                requestCreator.priority(Picasso.Priority.NORMAL);
            }
            
            // Handing the view to Picasso replaces any earlier request on the same view.
            requestCreator.into(imageView);
            
        } catch (Exception e) {
            log(TAG, "Error loading optimized image", e);
            imageView.setImageResource(R.drawable.placeholder_vertical);
        }
    }
    
    /**
     * Check if view is currently visible on screen
     */
    private static boolean isViewVisible(View view) {
        // The checks run cheapest-first and any failure means "not visible", so a caller treats
        // unknown state as off-screen.
        if (view == null) {
            return false;
        }
        
        // Check if view is attached to window
        if (!view.isAttachedToWindow()) {
            return false;
        }
        
        // Check if view is visible
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        
        // Check if view has valid dimensions
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Width or height of zero means the view has not been laid out yet; loading then would
            // resize to a target the view cannot show.
            return false;
        }
        
        // For RecyclerView items, just check if they're visible
        if (view.getParent() instanceof RecyclerView) {
            // Only a direct RecyclerView parent is checked; a view nested deeper in an item layout
            // falls through to the default below.
            RecyclerView parent = (RecyclerView) view.getParent();
            // This checks the list's own visibility, not whether the item is scrolled into its
            // viewport.
            return parent.getVisibility() == View.VISIBLE;
        }
        
        // For other views, assume visible if they have valid dimensions
        return true;
    }
    
    /**
     * Cancel image loading for a specific view
     */
    public static void cancelLoading(ImageView imageView) {
        // A null view is ignored, and errors from cancelling are logged rather than thrown, so
        // this is safe to call from unbind code.
        if (imageView != null) {
            try {
                Picasso.get().cancelRequest(imageView);
            } catch (Exception e) {
                log(TAG, "Error canceling image loading", e);
            }
        }
    }
    
    /**
     * Preload image in background
     */
    public static void preloadImage(Context context, String imageUrl) {
        // Null or blank URLs are dropped here so the prefetch helper never sees them.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return;
        }
        
        PicassoConfig.prefetchAggressive(context, imageUrl);
    }
    
    /**
     * Preload multiple images in batches
     */
    public static void preloadImages(Context context, List<String> imageUrls) {
        // A null or empty list returns early; entries inside a non-empty list are passed on
        // unchecked.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        
        PicassoConfig.prefetchBatch(context, imageUrls);
    }
    
    /**
     * Get optimized transformation for specific image size
     */
    public static Transformation getOptimizedTransformation(int targetWidth, int targetHeight) {
        return PicassoConfig.getOptimizedTransformation(targetWidth, targetHeight);
    }
    
    /**
     * Clear all image caches
     */
    public static void clearCache() {
        PicassoConfig.clearCache();
    }
    
    /**
     * Get cache statistics
     */
    public static String getCacheStats() {
        return PicassoConfig.getCacheStats();
    }
}
