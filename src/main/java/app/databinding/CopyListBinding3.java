/*
 * Binds a layout that holds a RecyclerView under a top border view, giving the recycler a linear
 * layout manager and a divider provider. Nothing is observed: the only dirty bit is 0x2, set by
 * invalidateAll, and executeBindings applies the recycler setup when it sees that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.RecyclerDividerFactory;
import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class CopyListBinding3 extends RecyclerPlaceholderBinding {
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The border view has no binding expression, so only its id is mapped, to slot 2; slot 1
        // is the recycler and slot 0 the root.
        viewsWithIds.put(R.id.view_border_top, 2);
    }

    public CopyListBinding3(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the superclass receives 0 slots), so a field change never
        // requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((CopyOrderViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(CopyOrderViewModel viewModel) {
        // Only stores the view model: it sets no dirty bit, requests no rebind, and
        // executeBindings never reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirty = 0L;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 0x2 comes only from invalidateAll, so the layout manager and divider are applied on
        // the first pass after construction and after each later invalidateAll.
        if ((dirty & 2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(recyclerView, RecyclerDividerFactory.createDividerProvider());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private CopyListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (View) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.recyclerView.setTag(null);

        setRootTag(root);
        // Sets bit 0x2 so the first pass configures the recycler.
        invalidateAll();
    }
}
