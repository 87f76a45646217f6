/*
 * Binds a root layout whose inner LinearLayout includes the item_quick_price_modify layout, and
 * passes its binding duties on to that included binding. It holds no variables, so executeBindings
 * only clears its own flags and then runs the included binding. hasPendingBindings, invalidateAll
 * and setLifecycleOwner check or update both bindings. Bit 1 of mDirtyFlags marks a change
 * reported by the included binding and bit 2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;

public class QuickPriceListBinding extends AbstractCoinListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final LinearLayout mContentLayout;

    static {
        // Three views in all; the include sits inside view 1, and its binding is stored at index 2
        // of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[]{"item_quick_price_modify"}, new int[]{2}, new int[]{R.layout.item_quick_price_modify});
        sViewsWithIds = null;
    }

    public QuickPriceListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private QuickPriceListBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // One local slot, handled in onFieldChange as the keypad binding; objs[2] is the included
        // binding handed to the base class.
        super(bindingComponent, root, 1, (PriceModifyKeypadBinding) objs[2]);
        mDirtyFlags = -1L;
        mRootLayout = (RelativeLayout) objs[0];
        mRootLayout.setTag(null);
        mContentLayout = (LinearLayout) objs[1];
        mContentLayout.setTag(null);
        // Links coinList to this binding as its container.
        setContainedBinding(coinList);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeQuickPriceModify(PriceModifyKeypadBinding quickPriceModify, int fieldId) {
        // Only field id 0 marks bit 1; other ids are reported unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQuickPriceModify((PriceModifyKeypadBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding runs under the same lifecycle owner.
        coinList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id, stores nothing and returns true in every case.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // All visible work happens in the included binding.
        executeBindingsOn(coinList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or the included one has unbound changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (coinList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is assigned here, and the included binding is invalidated too, so both rebind.
            mDirtyFlags = 2;
        }
        coinList.invalidateAll();
        requestRebind();
    }
}
