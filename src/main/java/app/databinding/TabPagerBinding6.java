/*
 * Concrete data binding for a layout with a root LinearLayoutCompat, a CommonTabLayout and a
 * ViewPager2; the tab layout and pager go to TabPagerBinding5. It accepts a MarketDataViewModel
 * but binds no expressions. No observables are registered, and executeBindings only clears the
 * dirty flags, so no view is updated from the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

import app.market.MarketDataViewModel;

public class TabPagerBinding6 extends TabPagerBinding5 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both views are found by id alone, in slots 1 and 2. Slot 0 is the root, which makes the
        // three slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 1);
        sViewsWithIds.put(R.id.vp_content, 2);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    // status
    private long dirtyFlags = -1L;

    public TabPagerBinding6(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches an onFieldChange that always reports no change.
        super(bindingComponent, root, 0
                , (CommonTabLayout) bindings[1]
                , (ViewPager2) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-invalidation bit. It only makes hasPendingBindings true until
                // the next pass clears it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the generated BR.viewModel id; any other id returns false. A value that is not a
        // MarketDataViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((MarketDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting dirty bits or requesting a rebind. The binding pass reads
     * nothing from the model, so no refresh is needed.
     */
    public void setViewModel(@Nullable MarketDataViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock so hasPendingBindings becomes false after a pass;
        // nothing else is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
