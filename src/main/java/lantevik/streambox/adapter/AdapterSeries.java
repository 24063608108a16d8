/*
 * Shows TV series as poster cards in a RecyclerView grid, each with title, rating, an optional
 * watch-progress bar and an optional delete button for recently watched items. The constructor
 * sizes every card once, reads the title preference and, when progress is on, loads a map of
 * series ID to progress for the current user. onBindViewHolder uses these cached values: it loads
 * the poster cache-first for IDs in prefetchedIds and through SmartImageLoader for the rest.
 * Clicks go to the listener, and deletes go through a confirm dialog that removes the stored
 * progress and the row. The update methods change the backing list in place and then send matching
 * change events.
 */
package lantevik.streambox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import lantevik.streambox.R;
import lantevik.streambox.dialog.DialogUtil;
import lantevik.streambox.item.ItemSeries;
import lantevik.streambox.utils.ApplicationUtil;
import lantevik.streambox.utils.PicassoConfig;
import lantevik.streambox.utils.SmartImageLoader;
import lantevik.streambox.utils.TransitionUtils;
import lantevik.streambox.utils.helper.DBHelper;
import lantevik.streambox.utils.helper.SPHelper;

public class AdapterSeries extends RecyclerView.Adapter<AdapterSeries.MyViewHolder> {

    private final Context context;
    /**
     * The caller's list, kept by reference; updateDataSmart, insertItemsSmart and deletes change
     * it in place, so the caller sees those changes too.
     */
    private final List<ItemSeries> arrayList;
    private final RecyclerItemClickListener listener;
    private final int columnWidth;
    private final int columnHeight;
    /**
     * Boxed so a missing preference can be null; binding tests it with Boolean.TRUE.equals, so
     * null hides titles.
     */
    private final Boolean isTitle;
    private final boolean enableProgress;
    /**
     * Series ID to progress value; only values above zero show a bar.
     */
    private HashMap<String, Integer> progressMap;
    /**
     * May be null; null means no series is loaded cache-first.
     */
    private final Set<String> prefetchedIds;
    private final SmartImageLoader smartImageLoader;
    private final boolean enableDeleteFromRecent;

    public interface RecyclerItemClickListener {
        void onClickListener(ItemSeries item, int position);
    }

    public AdapterSeries(Context context, List<ItemSeries> arrayList, RecyclerItemClickListener listener) {
        this(context, arrayList, listener, false, null, false);
    }
    
    public AdapterSeries(Context context, List<ItemSeries> arrayList, RecyclerItemClickListener listener, boolean enableProgress, Set<String> prefetchedIds) {
        this(context, arrayList, listener, enableProgress, prefetchedIds, false);
    }
    
    /**
     * Every other constructor passes through this one; the fields are set before the layout values
     * are worked out from the context.
     */
    public AdapterSeries(Context context, List<ItemSeries> arrayList, RecyclerItemClickListener listener, boolean enableProgress, Set<String> prefetchedIds, boolean enableDeleteFromRecent) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.enableProgress = enableProgress;
        this.prefetchedIds = prefetchedIds;
        this.enableDeleteFromRecent = enableDeleteFromRecent;
        
        // Calculate column widths
        final Boolean isTvBox = DeviceUtils.isTvBox(context);
        SPHelper spHelper = new SPHelper(context);
        isTitle = spHelper.getUICardTitle();
        // Asks DeviceUtils for a column width based on 8 columns on TV boxes and 7 elsewhere.
        columnWidth = DeviceUtils.getColumnWidth(context, Boolean.TRUE.equals(isTvBox) ? 8 : 7, 0);
        // Posters are 15% taller than wide: a width of 200 px gives (int) 230.0 = 230 px.
        columnHeight = (int) (columnWidth * 1.15);
        
        // Enable stable IDs for better performance
        setHasStableIds(true);
        
        // Initialize optimized image loader
        this.smartImageLoader = SmartImageLoader.getInstance(context);
        
        // Preload progress data for better performance
        if (enableProgress) {
            DBHelper dbHelper = new DBHelper(context);
            // Read in one batch here so binding only does map lookups and never queries the
            // database per row.
            this.progressMap = dbHelper.getSeekMapBatch("epi_seek", spHelper.getUserId());
        } else {
            // An empty map rather than null, so refreshProgressData and lookups need no null
            // check.
            this.progressMap = new HashMap<>();
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout linearLayout;
        private final View vw;
        private final ImageHelperView poster;
        private final TextView rating;
        private final TextView title;
        private final ProgressBar progressBar;
        private final ImageView deleteIcon;

        public MyViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.ll_card_star);
            vw = view.findViewById(R.id.fd_movie_card);
            poster = view.findViewById(R.id.iv_movie);
            rating = view.findViewById(R.id.tv_movie_rating);
            title = view.findViewById(R.id.tv_movie_title);
            progressBar = view.findViewById(R.id.pr_movie_card);
            deleteIcon = view.findViewById(R.id.iv_delete_recent);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_movie, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        ItemSeries item = arrayList.get(position);
        
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Only update layout if size changed to avoid unnecessary reflows
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
        // New params are made only when the size differs, so a recycled holder that already has
        // the right size keeps its params and causes no new layout pass.
        if (layoutParams == null || layoutParams.width != columnWidth || layoutParams.height != columnHeight) {
            holder.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));
        }
        
        RelativeLayout.LayoutParams focusLayoutParams = (RelativeLayout.LayoutParams) holder.vw.getLayoutParams();
        if (focusLayoutParams == null || focusLayoutParams.width != columnWidth || focusLayoutParams.height != columnHeight) {
            holder.vw.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));
        }

        // Set visibility based on settings
        holder.title.setVisibility(Boolean.TRUE.equals(isTitle) ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getName());

        // Hides the rating row only when the rating is exactly "0"; an empty rating still shows
        // the row, with empty text.
        if (!item.getRating().isEmpty() && item.getRating().equals("0")) {
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.rating.setText(item.getRating());
        }

        // Smart image loading
        try {
            String imageUrl = item.getCover();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // The priority comes from the adapter position, so rows at different positions can
                // load at different priorities.
                int priority = SmartImageLoader.PriorityManager.getPriorityForPosition(position, true);
                
                ApplicationUtil.log("AdapterSeries", "🖼️ Smart loading image: " + imageUrl + " (pos=" + position + ", priority=" + priority + ")");
                
                // Use cache-first loading for prefetched items
                if (prefetchedIds != null && prefetchedIds.contains(item.getSeriesID())) {
                    // Try cache first
                    ApplicationUtil.log("AdapterSeries", "📦 Using cache-first loading for: " + imageUrl);
                    // Series in prefetchedIds should already have their image fetched, so they go
                    // through PicassoConfig with a callback that can stop the skeleton effect
                    // exactly when loading ends.
                    PicassoConfig.loadWithFallback(holder.poster.getContext(), imageUrl)
                            .resize(columnWidth, columnHeight)
                            .centerCrop()
                            .into(holder.poster, new Callback() {
                                @Override
                                public void onSuccess() {
                                    ApplicationUtil.log("AdapterSeries", "✅ Cache-first image loaded: " + imageUrl);
                                    // Stop skeleton loading effect on success
                                    TransitionUtils.stopSkeletonLoading(holder.poster);
                                }

                                @Override
                                public void onError(Exception e) {
                                    ApplicationUtil.log("AdapterSeries", "❌ Cache-first load failed: " + imageUrl + " - " + e.getMessage());
                                    // Stop skeleton loading effect on error
                                    TransitionUtils.stopSkeletonLoading(holder.poster);
                                    // If cache fails, try normal loading
                                    loadNormalImage(imageUrl, holder);
                                }
                            });
                } else {
                    // Normal smart loading
                    smartImageLoader.loadImage(holder.poster, imageUrl, columnWidth, columnHeight, priority);
                    // Stop skeleton loading effect after a brief delay
                    holder.poster.postDelayed(() -> TransitionUtils.stopSkeletonLoading(holder.poster), 500);
                }
            } else {
                holder.poster.setImageResource(R.drawable.placeholder_vertical);
            }
        } catch (Exception e) {
            ApplicationUtil.log("AdapterSeries", "Error loading image", e);
            // Stop skeleton loading effect on error
            TransitionUtils.stopSkeletonLoading(holder.poster);
            holder.poster.setImageResource(R.drawable.placeholder_vertical);
        }

        // Set progress with preloaded data for better performance
        if (enableProgress && progressMap != null && holder.progressBar != null) {
            Integer progress = progressMap.get(item.getSeriesID());
            // A series that is missing from the map, or that has progress 0, shows no bar.
            if (progress != null && progress > 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        } else if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Setup delete icon when in Recently Watched section
        if (enableDeleteFromRecent && holder.deleteIcon != null) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // The item is looked up again at click time because the bind-time position goes stale
            // after inserts or removals.
            holder.deleteIcon.setOnClickListener(v -> {
                int pos = holder.getAbsoluteAdapterPosition();
                // The bounds check also rejects NO_POSITION (-1), which is returned while the
                // holder is being removed or changed.
                if (pos >= 0 && pos < arrayList.size()) {
                    ItemSeries clickedItem = arrayList.get(pos);
                    showDeleteDialog(clickedItem, pos);
                }
            });
        } else if (holder.deleteIcon != null) {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // Forward clicks to the listener
        holder.vw.setOnClickListener(v -> {
            int pos = holder.getAbsoluteAdapterPosition();
            if (pos >= 0 && pos < arrayList.size()) {
                listener.onClickListener(arrayList.get(pos), pos);
            }
        });
    }
    
    /**
     * Used only as the fallback after a failed cache-first load.
     */
    private void loadNormalImage(String imageUrl, MyViewHolder holder) {
        // Use optimized image loader for fallback too
        smartImageLoader.loadImage(holder.poster, imageUrl, columnWidth, columnHeight, SmartImageLoader.PRIORITY_NORMAL);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancel any pending image loading requests
        try {
            // Stops a Picasso load still targeting this poster, so a late image cannot land on the
            // holder after it is reused for another series.
            Picasso.get().cancelRequest(holder.poster);
        } catch (Exception e) {
            ApplicationUtil.log("Adapter", "Error canceling Picasso request", e);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    
    // Add stable IDs for better performance
    @Override
    public long getItemId(int position) {
        // Numeric series IDs are used as they are: "1234" gives ID 1234. Other IDs fall back to
        // the string's hashCode, so those rows can share an ID if two hashes collide.
        try {
            return Long.parseLong(arrayList.get(position).getSeriesID());
        } catch (Exception e) {
            return arrayList.get(position).getSeriesID().hashCode();
        }
    }
    
    /**
     * Refills the existing map in place and sends no change event, so rows already on screen keep
     * their old bars until they are rebound or the caller notifies. Does nothing when progress is
     * disabled.
     */
    public void refreshProgressData(Context context) {
        if (enableProgress) {
            progressMap.clear();
            DBHelper dbHelper = new DBHelper(context);
            SPHelper spHelper = new SPHelper(context);
            progressMap.putAll(dbHelper.getSeekMapBatch("epi_seek", spHelper.getUserId()));
        }
    }
    
    // === SMART UPDATE METHODS ===
    
    /**
     * Smart data update using DiffUtil for better performance
     */
    public void updateDataSmart(List<ItemSeries> newData) {
        if (newData == null) return;
        
        // The old contents are copied first because the list is about to be cleared, and DiffUtil
        // needs the old and new lists side by side.
        List<ItemSeries> oldList = new ArrayList<>(arrayList);
        arrayList.clear();
        arrayList.addAll(newData);
        
        // Move detection is off (false), so a reordered item is reported as a removal plus an
        // insertion.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DiffCallback<>(oldList, newData, new DiffCallback.SeriesComparator()),
                false
        );
        diffResult.dispatchUpdatesTo(this);
    }
    
    /**
     * Smart item insertion for pagination - only notify inserted range
     */
    public void insertItemsSmart(List<ItemSeries> newItems, int startPosition) {
        // Null or empty input returns at once, with no change to the list or events.
        if (newItems == null || newItems.isEmpty()) return;
        
        // startPosition must lie between 0 and the current size, or addAll throws
        // IndexOutOfBoundsException.
        arrayList.addAll(startPosition, newItems);
        
        // Only notify the inserted range to avoid re-binding entire list
        notifyItemRangeInserted(startPosition, newItems.size());
        
        // Rebind each inserted item
        for (int i = startPosition; i < startPosition + newItems.size(); i++) {
            // Inserting 3 items at 10 sends an insert event for 10 to 12 and then change events
            // for 10, 11 and 12.
            notifyItemChanged(i);
        }
    }
    
    /**
     * Show dialog before deleting from Recently Watched History
     */
    private void showDeleteDialog(ItemSeries item, int position) {
        // The callback runs only once the dialog is confirmed; position is the one captured when
        // the delete icon was tapped.
        DialogUtil.deleteFromRecentDialog(context, () -> {
            try {
                // Delete stored watch progress for this series
                DBHelper dbHelper = new DBHelper(context);
                // Progress is deleted by both series ID and name before the row is removed, so a
                // database error leaves the row in place and shows the error toast.
                dbHelper.deleteWatchProgressForSeries(item.getSeriesID(), item.getName());
                
                // Remove from adapter
                arrayList.remove(position);
                // Only the removed row is notified, not the whole list, so the rows below shift
                // without a full rebind.
                notifyItemRemoved(position);
                
                Toast.makeText(context, 
                    context.getString(R.string.removed_from_recent), 
                    Toast.LENGTH_SHORT).show();
                
                ApplicationUtil.log("AdapterSeries", "✅ Removed from Recently Watched: " + item.getName());
            } catch (Exception e) {
                ApplicationUtil.log("AdapterSeries", "❌ Error removing from Recently Watched", e);
                Toast.makeText(context, "Hata: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
