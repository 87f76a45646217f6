/*
 * Binds a list-item layout for a mining order. The constructor finds the root plus thirteen child
 * views by id and casts them into the slots of BaseMiningOrderBinding. It then marks the binding
 * dirty and asks for a rebind. A MiningProductInfo arrives through setVariable or setInfo. Binding
 * state is one dirty-flag word guarded by the instance lock. executeBindings clears that word and
 * writes nothing to the views, so hasPendingBindings turns false after each bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningOrderItemBinding extends BaseMiningOrderBinding {

    /**
     * There are no included layouts, so sIncludes is null. sViewsWithIds maps each view id to its
     * slot in the array that mapBindings builds, with slot 0 left for the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_currency_name, 2);
        sViewsWithIds.put(R.id.tv_currency_name_flag, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_amount_title, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
        sViewsWithIds.put(R.id.tv_hash_rate_title, 7);
        sViewsWithIds.put(R.id.tv_hash_rate, 8);
        sViewsWithIds.put(R.id.tv_extended_days_title, 9);
        sViewsWithIds.put(R.id.tv_extended_days, 10);
        sViewsWithIds.put(R.id.tv_order_id_title, 11);
        sViewsWithIds.put(R.id.tv_order_id, 12);
        sViewsWithIds.put(R.id.tv_pay, 13);
    }

    /**
     * Starts at -1, which sets every bit, so hasPendingBindings reports true until the first bind.
     */
    private long dirtyFlags = -1L;

    public MiningOrderItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has fourteen slots: the root at 0 plus the thirteen ids above. For example,
        // the view with R.id.tv_amount lands in bindings[6].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MiningOrderItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast depends on the layout's view types matching the slot order. bindings[6]
        // (tv_amount) becomes the first TextView argument and bindings[5] the second. Zero
        // observable fields are watched.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayoutCompat) bindings[0], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[13]);
        // Clears the tag on the root view, then setRootTag ties the root to this binding before
        // the first rebind is scheduled.
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.info returns false, telling the caller this binding has no such
        // variable.
        if (BR.info == variableId) {
            setInfo((MiningProductInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(MiningProductInfo info) {
        // The product is kept in the productInfo field inherited from the base class.
        productInfo = info;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
            // Overwrites any earlier bits with 0x2 rather than OR-ing them in, then schedules a
            // rebind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
