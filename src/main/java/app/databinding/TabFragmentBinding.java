/*
 * Binds a tabbed layout whose root RelativeLayout holds a title tab layout, a horizontal scroll
 * with a tab row, and a fragment container, and passes those four views to TabContainerBinding. No
 * observable fields are registered, so executeBindings only clears the dirty flags and never
 * writes to a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.market.TradeMarketViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public class TabFragmentBinding extends TabContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tl_title, 1);
        sViewsWithIds.put(R.id.hsv_tab, 2);
        sViewsWithIds.put(R.id.ll_tab, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public TabFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the tagged root at 0 and the four id-mapped views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TabFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (HorizontalScrollView) bindings[2]
            , (LinearLayout) bindings[3]
            , (CommonTabLayout) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted, compared as a literal; any other id returns false.
        if (15 == variableId) {
                setModel((TradeMarketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TradeMarketViewModel Model) {
        // Stores the model in the inherited viewModel field without setting a dirty flag or
        // requesting a rebind, so setting a model updates no view here.
        this.viewModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, since the local field count is 0, so no change is ever consumed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the pending state is cleared, so hasPendingBindings turns false after the first
            // pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
