/*
 * Maps a position row's views for DashStatsBinding without binding any data. Seventeen slots are
 * collected, the root LinearLayout by tag and sixteen views by id through viewIdMap, and the
 * sixteen are passed to the superclass. setVariable stores nothing and executeBindings only clears
 * the dirty flag. The views' contents are therefore left to code that uses the superclass's public
 * fields.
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
import com.callalio.app.ui.widget.customer.DashTextView;

public class ItemPositionBinding extends DashStatsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Sixteen view ids map to slots 1 to 16. Slot 0 is the tagged root layout.
        viewIdMap.put(R.id.tv_name, 1);
        viewIdMap.put(R.id.tv_name_sub, 2);
        viewIdMap.put(R.id.tv_side, 3);
        viewIdMap.put(R.id.iv_share, 4);
        viewIdMap.put(R.id.tv_amount, 5);
        viewIdMap.put(R.id.tv_price, 6);
        viewIdMap.put(R.id.tv_close_price, 7);
        viewIdMap.put(R.id.tv_profit, 8);
        viewIdMap.put(R.id.tv_close_price_str, 9);
        viewIdMap.put(R.id.tv_close_price_str_with_dash, 10);
        viewIdMap.put(R.id.tv_profit_str, 11);
        viewIdMap.put(R.id.tv_profit_rate, 12);
        viewIdMap.put(R.id.tv_profit_rate_str, 13);
        viewIdMap.put(R.id.tv_close, 14);
        viewIdMap.put(R.id.tv_quick_close, 15);
        viewIdMap.put(R.id.tv_tp_sl_close, 16);
    }

    public ItemPositionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewIdMap));
    }

    private ItemPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. Local
        // field count 0 means nothing is observed.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (DashTextView) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (DashTextView) bindings[11]
                , (TextView) bindings[15]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Reports every variable id as set without storing the value.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is read or written here. The pass only resets the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
