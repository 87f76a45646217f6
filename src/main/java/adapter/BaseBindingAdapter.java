package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each row a data-binding layout: the subclass names
 * the row layout (getItemLayoutId) and fills the row's binding (convert).
 */
public abstract class BaseBindingAdapter<T, B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> data = new ArrayList<>();

    /** Layout of the row at this position. */
    public abstract int getItemLayoutId(int position);

    /** Fills the row's binding with the item. */
    public abstract void convert(B binding, T item, int position);

    /** Replaces the items (null clears them) and redraws the list. */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        convert((B) binding, data.get(position), position);
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
