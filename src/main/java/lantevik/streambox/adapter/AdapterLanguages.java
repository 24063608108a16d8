/*
 * Binds each ItemLanguage to a checkbox row whose icon depends on whether its locale equals
 * selectedLocale. That field starts as the constructor argument and changes on every row tap. A
 * tap rebinds the whole grid and then reports the new locale to the listener, so the caller learns
 * of the pick after the check has already moved.
 */
package lantevik.streambox.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lantevik.streambox.R;
import lantevik.streambox.databinding.RowLanguageBinding;
import lantevik.streambox.item.ItemLanguage;

/**
 * Grid of languages where exactly one, the selected locale, is shown checked.
 */
public class AdapterLanguages extends RecyclerView.Adapter<AdapterLanguages.MyViewHolder> {

    private final ArrayList<ItemLanguage> arrayList;
    private final RecyclerItemClickListener listener;
    /**
     * This field is not final because a row tap replaces it. A null value, or one that matches no
     * row, leaves every row unchecked; rows that share a locale are all checked.
     */
    private String selectedLocale;

    public interface RecyclerItemClickListener {
        void onClick(boolean isChecked, String locale);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RowLanguageBinding binding;

        public MyViewHolder(RowLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public AdapterLanguages(ArrayList<ItemLanguage> arrayList, String selectedLocale, RecyclerItemClickListener listener) {
        this.arrayList = arrayList;
        this.selectedLocale = selectedLocale;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(RowLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ItemLanguage item = arrayList.get(position);
        boolean isChecked = item.getLocale().equals(selectedLocale);
        holder.binding.tvCheckbox.setText(item.getName());
        holder.binding.ivCheckbox.setImageResource(isChecked ? R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);
        holder.binding.rlCheckbox.setOnClickListener(v -> {
            selectedLocale = item.getLocale();
            // The holder of the previously checked row is not tracked, so every row is rebound to
            // clear its check.
            notifyDataSetChanged();
            // isChecked is always true from this adapter.
            listener.onClick(true, selectedLocale);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
