/*
 * Adapts two list snapshots to DiffUtil: the size methods report each list's length, and the
 * position methods fetch the items at those positions and ask the comparator. DiffUtil asks
 * areContentsTheSame only for pairs it already matched with areItemsTheSame, so a comparator keeps
 * identity apart from visible changes.
 */
package lantevik.streambox.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import lantevik.streambox.item.ItemSeries;

/**
 * DiffUtil callback over two lists, with the sameness rules given by a comparator.
 */
public class DiffCallback<T> extends DiffUtil.Callback {

    public interface ItemComparator<T> {
        boolean areItemsTheSame(T oldItem, T newItem);

        boolean areContentsTheSame(T oldItem, T newItem);
    }

    private final List<T> oldList;
    private final List<T> newList;
    private final ItemComparator<T> comparator;

    public DiffCallback(List<T> oldList, List<T> newList, ItemComparator<T> comparator) {
        this.oldList = oldList;
        this.newList = newList;
        this.comparator = comparator;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return comparator.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return comparator.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    /** Series are the same item by series id, and unchanged when name, cover and rating match. */
    public static class SeriesComparator implements ItemComparator<ItemSeries> {
        @Override
        public boolean areItemsTheSame(ItemSeries oldItem, ItemSeries newItem) {
            // Objects.equals treats two null ids as the same series.
            return Objects.equals(oldItem.getSeriesID(), newItem.getSeriesID());
        }

        @Override
        public boolean areContentsTheSame(ItemSeries oldItem, ItemSeries newItem) {
            // For example, an old and a new series both with id "7" but with ratings "4.1" and
            // "4.5" match as the same item yet differ in content. DiffUtil then reports a change
            // at that position rather than a removal plus an insertion.
            return Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getCover(), newItem.getCover())
                    && Objects.equals(oldItem.getRating(), newItem.getRating());
        }
    }
}
