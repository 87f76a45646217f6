package marketitem;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Tells MarketListAdapter which rows of a newly submitted market list are the same pair and
 * which of them changed, so only changed rows are redrawn on each price update.
 */
public class MarketListItemProvider extends DiffUtil.ItemCallback<MarketEntity> {

    // A row is the same pair when its pair id matches.
    @Override
    public boolean areItemsTheSame(@NonNull MarketEntity oldItem, @NonNull MarketEntity newItem) {
        return TextUtils.equals(oldItem.getPairId(), newItem.getPairId());
    }

    // The row shows price, change and volume, so it is unchanged when all three are.
    @Override
    public boolean areContentsTheSame(@NonNull MarketEntity oldItem, @NonNull MarketEntity newItem) {
        return TextUtils.equals(oldItem.getPrice(), newItem.getPrice())
                && oldItem.getChange_rate() == newItem.getChange_rate()
                && TextUtils.equals(oldItem.getVolume(), newItem.getVolume())
                && oldItem.isUpFlag() == newItem.isUpFlag();
    }
}
