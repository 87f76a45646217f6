/*
 * Tells DiffUtil how to match rows of two order entity classes. For either class, rows are the
 * same item when their positionId fields match, and their contents are the same when price,
 * surplus and total all match under Objects.equals. Any other item type, or a pair with one class
 * from each package, falls back to reference identity and equals.
 */
package diff;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Diff callback for the depth and order lists. The screens renumber positionId from 0 before each
 * setDiffNewData, so two rows are the same item when they sit in the same on-screen slot, and
 * their contents are the same when price and remaining amount are unchanged.
 */
public class OrderDiffCallback<T> extends DiffUtil.ItemCallback<T> {

    @Override
    public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Both items must be the same entity class. A mixed pair skips both branches and reaches
        // the reference check, so it is never the same item.
        if (oldItem instanceof com.callalio.bz_trade.data.model.OrderEntity
                && newItem instanceof com.callalio.bz_trade.data.model.OrderEntity) {
            // positionId is compared with ==. Because slots are renumbered from 0, an order that
            // moves from slot 2 to slot 1 matches the row that was in slot 1 before, and that row
            // is rebound in place rather than moved.
            return ((com.callalio.bz_trade.data.model.OrderEntity) oldItem).positionId
                    == ((com.callalio.bz_trade.data.model.OrderEntity) newItem).positionId;
        }
        if (oldItem instanceof com.callalio.app.entity.OrderEntity
                && newItem instanceof com.callalio.app.entity.OrderEntity) {
            return ((com.callalio.app.entity.OrderEntity) oldItem).positionId
                    == ((com.callalio.app.entity.OrderEntity) newItem).positionId;
        }
        // Reference identity, so a new instance with equal fields still counts as a different
        // item.
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        if (oldItem instanceof com.callalio.bz_trade.data.model.OrderEntity
                && newItem instanceof com.callalio.bz_trade.data.model.OrderEntity) {
            com.callalio.bz_trade.data.model.OrderEntity o = (com.callalio.bz_trade.data.model.OrderEntity) oldItem;
            com.callalio.bz_trade.data.model.OrderEntity n = (com.callalio.bz_trade.data.model.OrderEntity) newItem;
            // Objects.equals lets a null value match null on the other side. If any one of the
            // three values differs, DiffUtil rebinds the row.
            return Objects.equals(o.getPrice(), n.getPrice()) && Objects.equals(o.getSurplus(), n.getSurplus())
                    && Objects.equals(o.getTotal(), n.getTotal());
        }
        if (oldItem instanceof com.callalio.app.entity.OrderEntity
                && newItem instanceof com.callalio.app.entity.OrderEntity) {
            com.callalio.app.entity.OrderEntity o = (com.callalio.app.entity.OrderEntity) oldItem;
            com.callalio.app.entity.OrderEntity n = (com.callalio.app.entity.OrderEntity) newItem;
            return Objects.equals(o.getPrice(), n.getPrice()) && Objects.equals(o.getSurplus(), n.getSurplus())
                    && Objects.equals(o.getTotal(), n.getTotal());
        }
        // For other types, content equality is whatever equals the item class defines.
        return oldItem.equals(newItem);
    }
}
