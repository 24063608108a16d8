/*
 * Binds a list of ItemMovies into fixed-size poster cards in a RecyclerView, with optional
 * watch-progress bars and an optional remove-from-recent icon. Card size and the title setting are
 * fixed once in the constructor, and progress values come from a map loaded from DBHelper at
 * construction and reloaded by refreshProgressData. Each bind sizes the card, fills title and
 * rating, then starts a poster load that can fall through up to three Picasso requests before
 * settling on the placeholder. Clicks read the holder's current adapter position so they act on
 * the row shown now, and recycled views cancel their pending image request.
 */
package lantevik.streambox.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import lantevik.streambox.R;
import lantevik.streambox.dialog.DialogUtil;
import lantevik.streambox.item.ItemMovies;
import lantevik.streambox.utils.ApplicationUtil;
import lantevik.streambox.utils.DebugLogger;
import lantevik.streambox.utils.PicassoConfig;
import lantevik.streambox.utils.helper.DBHelper;
import lantevik.streambox.utils.helper.SPHelper;

public class AdapterMovie extends RecyclerView.Adapter<AdapterMovie.MyViewHolder> {

    private final Context context;
    private final List<ItemMovies> arrayList;
    private final RecyclerItemClickListener listener;
    private final boolean enableProgress;
    /**
     * Maps stream ID to the stored seek value for the current user, read with the "movie_seek"
     * key; it is an empty map when progress is disabled.
     */
    private HashMap<String, Integer> progressMap;
    /**
     * Stream IDs whose posters take the cache-preferring load; it may be null, and both checks
     * treat null as no prefetched items.
     */
    private final Set<String> prefetchedIds;
    private final boolean enableDeleteFromRecent;

    /**
     * Read once from SPHelper, so a later change to the card-title setting only shows in a new
     * adapter.
     */
    private final Boolean isTitle;
    /**
     * Every poster, card view and Picasso resize uses this width and height pair.
     */
    private final int columnWidth;
    private final int columnHeight;

    /**
     * Receives the item and its adapter position as read at click time.
     */
    public interface RecyclerItemClickListener {
        void onClickListener(ItemMovies item, int position);
    }

    /**
     * Holds the card views; progressBar and deleteIcon are null-checked at bind, so the bind still
     * works when they are missing.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final View vw;
        private final ImageHelperView poster;
        private final LinearLayout llStar;
        private final TextView rating;
        private final TextView title;
        private final ProgressBar progressBar;
        private final ImageView deleteIcon;

        public MyViewHolder(View view) {
            super(view);
            vw = view.findViewById(R.id.fd_movie_card);
            poster = view.findViewById(R.id.iv_movie);
            llStar = view.findViewById(R.id.ll_card_star);
            rating = view.findViewById(R.id.tv_movie_rating);
            title = view.findViewById(R.id.tv_movie_title);
            progressBar = view.findViewById(R.id.pr_movie_card);
            deleteIcon = view.findViewById(R.id.iv_delete_recent);
        }
    }

    /**
     * Plain grid: no progress bars, no prefetched set and no delete icon.
     */
    public AdapterMovie(Context context, List<ItemMovies> arrayList, RecyclerItemClickListener listener) {
        this(context, arrayList, listener, false, null, false);
    }

    /**
     * Adds progress bars and cache-preferring loads but leaves the delete icon off.
     */
    public AdapterMovie(Context context, List<ItemMovies> arrayList, RecyclerItemClickListener listener,
                        boolean enableProgress, Set<String> prefetchedIds) {
        this(context, arrayList, listener, enableProgress, prefetchedIds, false);
    }

    public AdapterMovie(Context context, List<ItemMovies> arrayList, RecyclerItemClickListener listener,
                        boolean enableProgress, Set<String> prefetchedIds, boolean enableDeleteFromRecent) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.enableProgress = enableProgress;
        this.prefetchedIds = prefetchedIds;
        this.enableDeleteFromRecent = enableDeleteFromRecent;

        Boolean isTvBox = DeviceUtils.isTvBox(context);
        isTitle = new SPHelper(context).getUICardTitle();

        // Passes 8 columns on a TV box and 7 elsewhere to DeviceUtils.getColumnWidth.
        this.columnWidth = DeviceUtils.getColumnWidth(context, Boolean.TRUE.equals(isTvBox) ? 8 : 7, 0);
        // Height is 1.15 times the width, truncated by the int cast: a width of 200 gives 230, and
        // a width of 201 gives 231.
        this.columnHeight = (int) (this.columnWidth * 1.15);

        // Stable ids let RecyclerView match rows across notifyDataSetChanged, so getItemId must
        // give the same id for the same stream every time.
        setHasStableIds(true);

        // The database is read only when progress is enabled; otherwise an empty map keeps
        // progressMap non-null.
        if (enableProgress) {
            DBHelper dbHelper = new DBHelper(context);
            SPHelper spHelper = new SPHelper(context);
            progressMap = dbHelper.getSeekMapBatch("movie_seek", spHelper.getUserId());
        } else {
            progressMap = new HashMap<>();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_movie, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ItemMovies item = arrayList.get(position);

        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The cast assumes the poster sits in a RelativeLayout. New params are set only when the
        // size differs, so rebinding a recycled holder that already has the right size does not
        // request a new layout.
        RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
        if (posterParams == null || posterParams.width != columnWidth || posterParams.height != columnHeight) {
            holder.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));
        }

        // The card view gets the same size check as the poster, so the card matches the poster
        // exactly.
        RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) holder.vw.getLayoutParams();
        if (focusParams == null || focusParams.width != columnWidth || focusParams.height != columnHeight) {
            holder.vw.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));
        }

        holder.title.setVisibility(Boolean.TRUE.equals(isTitle) ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getName());

        // Only a rating of exactly "0" hides the star row. Any other value, including an empty
        // one, shows the row with that text: "7.5" shows, "0" hides, and "" shows an empty label.
        if (!item.getRating().isEmpty() && item.getRating().equals("0")){
            holder.llStar.setVisibility(View.GONE);
        } else {
            holder.llStar.setVisibility(View.VISIBLE);
            holder.rating.setText(item.getRating());
        }

        // The position decides request priority in loadImageWithFallback.
        loadImageWithFallback(holder, item, position);

        // Progress is looked up by stream ID. A missing entry or a value of 0 or less hides the
        // bar, so a recycled holder never keeps another row's bar.
        if (enableProgress && progressMap != null && holder.progressBar != null) {
            Integer progress = progressMap.get(item.getStreamID());
            if (progress != null && progress > 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        } else if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Visibility and the listener are reset on every bind, because holders are reused between
        // rows.
        if (enableDeleteFromRecent && holder.deleteIcon != null) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(v -> {
                // The position is read when the click happens, since rows can shift after
                // removals. NO_POSITION (-1) or an index past the end fails the bounds check, and
                // the click is dropped.
                int pos = holder.getAbsoluteAdapterPosition();
                if (pos >= 0 && pos < arrayList.size()) {
                    ItemMovies clickedItem = arrayList.get(pos);
                    showDeleteDialog(clickedItem, pos);
                }
            });
        } else if (holder.deleteIcon != null) {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // The card click uses the same current-position check before it calls the listener.
        holder.vw.setOnClickListener(v -> {
            int pos = holder.getAbsoluteAdapterPosition();
            if (pos >= 0 && pos < arrayList.size()) {
                listener.onClickListener(arrayList.get(pos), pos);
            }
        });
    }

    /**
     * Resim yükle - Cache tercihi + priority sistemi
     */
    private void loadImageWithFallback(MyViewHolder holder, ItemMovies item, int position) {
        // Picks the first request in the chain. Prefetched items start with the cache-preferring
        // load and no placeholder, and others go straight to the prioritized load. An empty or
        // null URL sets the placeholder without calling Picasso, and any exception while starting
        // a request also ends with the placeholder.
        String imageUrl = item.getStreamIcon();
        
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Rows 0 to 49 get HIGH priority; row 50 and later get NORMAL.
                boolean isFirst50 = position < 50;
                ApplicationUtil.log("AdapterMovie", "🖼️ Loading image: " + imageUrl + " (pos=" + position + ", first50=" + isFirst50 + ")");

                // Picasso istek logu
                DebugLogger.logPicassoOperation("load", imageUrl, "AdapterMovie", false);

                // Prefetchedids içinde varsa cache-preferring load kullan
                if (prefetchedIds != null && prefetchedIds.contains(item.getStreamID())) {
                    ApplicationUtil.log("AdapterMovie", "📦 Using cache-preferred loading for: " + imageUrl);
                    loadImageWithCache(holder, item, imageUrl, false); // noPlaceholder ile
                } else {
                    // Normal loading (placeholder ile)
                    ApplicationUtil.log("AdapterMovie", "🌐 Using normal loading for: " + imageUrl);
                    loadImageWithPriority(holder, item, imageUrl, isFirst50);
                }
            } else {
                // Boş URL durumunda direkt placeholder göster
                holder.poster.setImageResource(R.drawable.placeholder_vertical);
            }
        } catch (Exception e) {
            // Tüm hataları yakala ve placeholder göster
            ApplicationUtil.log("AdapterMovie", "❌ Error loading image: " + e.getMessage(), e);

            // Picasso hata logu
            DebugLogger.logPicassoError("general_error", imageUrl != null ? imageUrl : "null", "AdapterMovie", e);

            // Setting the placeholder is guarded too, so an error here is only logged and the bind
            // goes on.
            try {
                holder.poster.setImageResource(R.drawable.placeholder_vertical);
            } catch (Exception ignored) {
                ApplicationUtil.log("AdapterMovie", "❌ Error setting placeholder", ignored);
            }
        }
    }

    /**
     * Cache tercihli resim yükleme - Prefetched itemler için
     * hata olursa priority yüklemeye geri döner
     */
    private void loadImageWithCache(MyViewHolder holder, ItemMovies item, String imageUrl, boolean hasPlaceholder) {
        // First step for prefetched items. The only call passes false for hasPlaceholder, so no
        // placeholder is drawn while the image loads. A failure, whether Picasso's callback
        // reports it or it is thrown while the request is built, retries through
        // loadImageWithPriority with high priority.
        try {
            DebugLogger.logPicassoOperation("loadWithFallback", imageUrl, "AdapterMovie", hasPlaceholder);

            // Resizing to the card size keeps the decoded bitmap matched to the view, and
            // centerCrop fills it just like the CENTER_CROP scale type set in bind.
            RequestCreator request = PicassoConfig
                    .loadWithFallback(holder.poster.getContext(), imageUrl)
                    .resize(columnWidth, columnHeight)
                    .centerCrop();

            if (hasPlaceholder) {
                request.placeholder(R.drawable.placeholder_vertical)
                       .error(R.drawable.placeholder_vertical);
            } else {
                request.noPlaceholder()
                       .error(R.drawable.placeholder_vertical);
            }

            // The callback runs after the request finishes, and onError passes the same holder on
            // to the next step.
            request.into(holder.poster, new Callback() {
                @Override
                public void onSuccess() {
                    ApplicationUtil.log("AdapterMovie", "✅ Cache-preferred image loaded: " + imageUrl);
                }

                @Override
                public void onError(Exception e) {
                    ApplicationUtil.log("AdapterMovie", "❌ Cache-preferred load failed: " + imageUrl + " - " + (e != null ? e.getMessage() : "Unknown error"));
                    DebugLogger.logPicassoError("cache_preferred_failed", imageUrl, "AdapterMovie", e);
                    // Cache miss/fail → priority yükleme ile retry
                    loadImageWithPriority(holder, item, imageUrl, true);
                }
            });
        } catch (Exception e) {
            DebugLogger.logPicassoError("cache_preferred_error", imageUrl, "AdapterMovie", e);
            ApplicationUtil.log("AdapterMovie", "❌ Cache-preferred Picasso error: " + e.getMessage(), e);
            // Fallback -> priority yükleme ile retry
            loadImageWithPriority(holder, item, imageUrl, true);
        }
    }
    
    /**
     * Priority sistemi ile resim yükleme
     */
    private void loadImageWithPriority(MyViewHolder holder, ItemMovies item, String imageUrl, boolean isFirst50) {
        // Second step: builds a card-sized crop with PicassoConfig.loadOptimized and the error
        // drawable, then sets the placeholder and priority. An error callback from Picasso, or any
        // exception while the request is built, falls back to loadWithDirectPicasso.
        try {
            // Picasso istek logu
            DebugLogger.logPicassoOperation("loadOptimized", imageUrl, "AdapterMovie", true);

            // Picasso yapılandırmasını kullan
            RequestCreator request = PicassoConfig.loadOptimized(holder.poster.getContext(), imageUrl)
                    .error(R.drawable.placeholder_vertical)
                    .resize(columnWidth, columnHeight)
                    .centerCrop();

            // Prefetched items için noPlaceholder kullan
            if (prefetchedIds != null && prefetchedIds.contains(item.getStreamID())) {
                // Prefetched items only get here after the cache-preferring load failed, and they
                // still skip the placeholder.
                request.noPlaceholder();
                ApplicationUtil.log("AdapterMovie", "📦 Using noPlaceholder for prefetched item: " + imageUrl);
            } else {
                request.placeholder(R.drawable.placeholder_vertical); // Normal durumda placeholder
                ApplicationUtil.log("AdapterMovie", "🖼️ Using placeholder for non-prefetched item: " + imageUrl);
            }
            
            // İlk 50 item için yüksek öncelik, diğerleri normal öncelik
            if (isFirst50) {
                // On a first attempt the flag comes from the row position; on a retry from
                // loadImageWithCache it is always true.
                request.priority(Picasso.Priority.HIGH);
            } else {
                request.priority(Picasso.Priority.NORMAL);
            }
            
            request.into(holder.poster, new Callback() {
                @Override
                public void onSuccess() {
                    ApplicationUtil.log("AdapterMovie", "✅ Image loaded successfully: " + imageUrl);
                }

                @Override
                public void onError(Exception e) {
                    ApplicationUtil.log("AdapterMovie", "❌ Image load failed: " + imageUrl + " - " + (e != null ? e.getMessage() : "Unknown error"));
                    DebugLogger.logPicassoError("optimized_load_failed", imageUrl, "AdapterMovie", e);

                    // Fallback olarak direkt Picasso kullan
                    loadWithDirectPicasso(holder, imageUrl);
                }
            });
            
        } catch (Exception e) {
            DebugLogger.logPicassoError("picasso_config_error", imageUrl, "AdapterMovie", e);
            ApplicationUtil.log("AdapterMovie", "❌ Picasso config error: " + e.getMessage(), e);
            // Fallback
            loadWithDirectPicasso(holder, imageUrl);
        }
    }
    
    /**
     * Direkt Picasso ile yükleme (fallback)
     */
    private void loadWithDirectPicasso(MyViewHolder holder, String imageUrl) {
        // Last step: the shared Picasso.get() instance with placeholder and error drawables and no
        // callback. A load failure here leaves the error drawable, and only an exception while the
        // request is built reaches the catch.
        try {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder_vertical)
                    .error(R.drawable.placeholder_vertical)
                    .resize(columnWidth, columnHeight)
                    .centerCrop()
                    .into(holder.poster);
        } catch (Exception e) {
            DebugLogger.logPicassoError("fallback_error", imageUrl, "AdapterMovie", e);
            // En son çare - sadece placeholder
            holder.poster.setImageResource(R.drawable.placeholder_vertical);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Cancelling stops a pending load from finishing into a holder that is about to show
            // another row.
            Picasso.get().cancelRequest(holder.poster);
        } catch (Exception e) {
            ApplicationUtil.log("Adapter", "Error canceling Picasso request", e);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // A numeric stream ID becomes the id directly: "1024" gives 1024.
        try {
            return Long.parseLong(arrayList.get(position).getStreamID());
        } catch (Exception e) {
            // A non-numeric ID such as "abc" falls back to its String hashCode, widened to long.
            return arrayList.get(position).getStreamID().hashCode();
        }
    }

    /**
     * Reloads the seek map in place for the current user. It does not notify, so the bars only
     * change when rows are next bound. With progress disabled it does nothing.
     */
    public void refreshProgressData(Context context) {
        if (enableProgress) {
            progressMap.clear();
            DBHelper dbHelper = new DBHelper(context);
            SPHelper spHelper = new SPHelper(context);
            progressMap.putAll(dbHelper.getSeekMapBatch("movie_seek", spHelper.getUserId()));
        }
    }

    public void updateData(List<ItemMovies> newList) {
        // The field holds the same list object the constructor received, so clearing and refilling
        // it also changes the caller's list. notifyDataSetChanged then rebinds every row, and
        // stable ids keep rows matched.
        arrayList.clear();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Recently Watched'dan film kaldır
     */
    private void showDeleteDialog(ItemMovies item, int position) {
        // The lambda is the action given to DialogUtil.deleteFromRecentDialog. It deletes the
        // stored progress by stream ID and name before it touches the list, so a database
        // exception leaves the row in place and shows the message in a toast.
        DialogUtil.deleteFromRecentDialog(
            context,
            () -> {
                try {
                    DBHelper dbHelper = new DBHelper(context);
                    dbHelper.deleteWatchProgressForMovie(item.getStreamID(), item.getName());

                    // position is the index read when the icon was clicked. notifyItemRemoved
                    // updates only that row instead of rebinding the whole list.
                    arrayList.remove(position);
                    notifyItemRemoved(position);

                    Toast.makeText(context, context.getString(R.string.removed_from_recent), Toast.LENGTH_SHORT).show();
                    ApplicationUtil.log("AdapterMovie", "✅ Removed from Recently Watched: " + item.getName());
                } catch (Exception e) {
                    ApplicationUtil.log("AdapterMovie", "❌ Error removing from Recently Watched", e);
                    Toast.makeText(context, "Hata: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        );
    }
}
