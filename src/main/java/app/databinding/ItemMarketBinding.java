/*
 * Fills a market list row from a MarketEntity. The margin, currency mark, price, rate, RMB and
 * volume strings go into six text views, and the takeDown flag shows or hides sixthText. Ten
 * binding slots are collected: eight by tag and two by id through viewIdMap, all passed to
 * MarketItemBinding. The entity's own fields are not observed. A change inside an entity that is
 * already bound appears only after setMarket or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_trade.data.model.MarketEntity;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemMarketBinding extends MarketItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        // Two view ids map to slots 8 and 9. Slots 0 to 7 are found by binding tags.
        viewIdMap.put(R.id.tv_trade, 8);
        viewIdMap.put(R.id.v_center, 9);
    }

    public ItemMarketBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private ItemMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: onFieldChange always returns false, so nothing inside the entity
        // triggers a rebind.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (View) bindings[9]
        );
        // Clears the binding tags on the root and the seven text views that are written in
        // executeBindings.
        this.root.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.eighthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted. Any other id returns false.
        if (6 == variableId) {
            setMarket((MarketEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMarket(MarketEntity Market) {
        this.marketEntity = Market;
        synchronized (this) {
            // Bit 0x1 marks a new entity and 0x2 a full invalidation. Mask 0x3 reacts to either
            // one.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String marketEntityRateString = null;
        String marketEntityPriceString = null;
        String marketEntityCurrency_mark = null;
        String marketEntityRmbStringNo = null;
        String marketEntityVolumeString = null;
        boolean marketTakeDown = false;
        MarketEntity marketEntity = this.marketEntity;
        String marketEntityMarginStr = null;
        int takeDownVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null entity leaves every string null and takeDown false. The texts are then set to
            // null and sixthText is hidden.
            if (marketEntity != null) {
                // read Market.rateString
                marketEntityRateString = marketEntity.getRateString();
                // read Market.marginStr
                marketEntityMarginStr = marketEntity.getMarginStr();
                // read Market.priceString
                marketEntityPriceString = marketEntity.getPriceString();
                // read Market.currency_mark
                marketEntityCurrency_mark = marketEntity.getCurrency_mark();
                // read Market.volumeString
                marketEntityVolumeString = marketEntity.getVolumeString();
                // read Market.rmbStringNo
                marketEntityRmbStringNo = marketEntity.getRmbStringNo();
                // read Market.takeDown
                marketTakeDown = marketEntity.getTakeDown();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (marketTakeDown) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read Market.takeDown ? View.VISIBLE : View.GONE
            takeDownVisibility = (marketTakeDown) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All seven views are rewritten together whenever either bit is set. There is no
            // per-field refresh.
            TextViewBindingAdapter.setText(this.firstText, marketEntityMarginStr);
            TextViewBindingAdapter.setText(this.secondText, marketEntityCurrency_mark);
            TextViewBindingAdapter.setText(this.thirdText, marketEntityPriceString);
            TextViewBindingAdapter.setText(this.fourthText, marketEntityRateString);
            TextViewBindingAdapter.setText(this.fifthText, marketEntityRmbStringNo);
            this.sixthText.setVisibility(takeDownVisibility);
            TextViewBindingAdapter.setText(this.eighthText, marketEntityVolumeString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, which falls inside mask 0x3, so the whole row is refilled on the next
            // pass.
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
