package marketlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Market list of the Markets tab (spot and futures pages): one row per pair with name, volume,
 * price, fiat value and 24h change. Lists are handed in with submitList and diffed by the item
 * provider; a tap reports the row position to the click listener.
 */
public class MarketListAdapter extends ListAdapter<MarketEntity, MarketListAdapter.MarketViewHolder> {

    public interface MarketItemClickListener {
        void onClick(View view, int position);
    }

    // 1 spot, 2 futures: the page type the list belongs to.
    public int marketType = 1;
    private final Context context;
    private MarketItemClickListener itemClickListener;
    private boolean firstZoneSelected = true;
    private boolean defaultOrder = true;
    private final int upColor;
    private final int downColor;

    public MarketListAdapter(@NonNull DiffUtil.ItemCallback<MarketEntity> diffCallback, Context context) {
        super(diffCallback);
        this.context = context;
        upColor = CommUtils.getTrendRes(context, true, 1);
        downColor = CommUtils.getTrendRes(context, false, 1);
    }

    public void setOnItemClickListener(MarketItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // Pinned pairs are marked only while the first zone is shown, where they lead the list.
    public void setFirstZoneSelected(boolean selected) {
        if (firstZoneSelected != selected) {
            firstZoneSelected = selected;
            notifyDataSetChanged();
        }
    }

    // Pinned pairs are marked only in the default order; a sorted list mixes them with the rest.
    public void setDefaultOrder(boolean isDefault) {
        if (defaultOrder != isDefault) {
            defaultOrder = isDefault;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_list, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {
        MarketEntity item = getItem(position);
        holder.tvName.setText(item.getPairTrade());
        holder.tvVolume.setText(item.getVolumeString());
        holder.tvPrice.setText(item.getPriceString());
        holder.tvRmb.setText(item.getRmbString());
        holder.tvRange.setText(item.getRateString());
        holder.tvRange.setTextColor(item.isUpFlag() ? upColor : downColor);
        boolean pinned = firstZoneSelected && defaultOrder && item.getIs_sticky() == 1;
        holder.tvTag.setVisibility(pinned ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    static class MarketViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvVolume;
        final TextView tvPrice;
        final TextView tvRmb;
        final TextView tvRange;
        final TextView tvTag;

        MarketViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvRmb = itemView.findViewById(R.id.tv_rmb);
            tvRange = itemView.findViewById(R.id.tv_range);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
