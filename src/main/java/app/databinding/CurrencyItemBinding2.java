/*
 * Writes a CurrencyItem's strings into a row layout. The constructor collects four views through
 * mapBindings, clears their tags and schedules a full pass via invalidateAll. setCurrencyItem or
 * setVariable mark bit 0 and request a rebind, and executeBindings later consumes the dirty bits
 * under the object lock and pushes the item's rate and symbol into the two text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.model.CurrencyItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CurrencyItemBinding2
extends CurrencyItemBinding {

    @NonNull
    private final LinearLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    // bit 0: currency item changed, bit 1: full rebind requested
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Only the icon is found by id, at slot 3; slots 0 to 2 come from the layout's binding
        // tags, four slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_currency_icon, 3);
    }

    public CurrencyItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private CurrencyItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.setRootTag(root);
        // Sets dirtyFlags to 2 so the first executeBindings writes both texts; if no item is set
        // by then, both receive null.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (field count 0), so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copy and clear under the lock so a setter racing with this pass sets its bit afresh
            // and gets another pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CurrencyItem item = this.currencyItem;
        // Bits 0 and 1 both mean the item must be re-read; e.g. flags 2 from invalidateAll gives
        // changed 2, and a null item then writes null into both views.
        long changed = flags & 3L;
        String currencySymbol;
        String borrowingRate;
        if (changed != 0L && item != null) {
            currencySymbol = item.getCurrencySymbol();
            borrowingRate = item.getBorrowingRate();
        } else {
            currencySymbol = null;
            borrowingRate = null;
        }

        if (changed != 0L) {
            TextViewBindingAdapter.setText(this.nameText, borrowingRate);
            TextViewBindingAdapter.setText(this.valueText, currencySymbol);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void setCurrencyItem(CurrencyItem item) {
        this.currencyItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Returns false for any other variable id so the caller knows this layout does not declare
        // it.
        if (BR.currencyItem == variableId) {
            this.setCurrencyItem((CurrencyItem) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
