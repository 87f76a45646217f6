/*
 * Binds a title bar and a list panel to a CountryCodeViewModel kept in the inherited mHandler. No
 * observables are registered, so the only triggers are setViewModel (bit 0x1) and invalidateAll
 * (bit 0x2). executeBindings then wires the icon's click to finishCommand and, on a full refresh,
 * gives the RecyclerView a linear layout manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.CountryCodeViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

public class TitleBarBinding3 extends RecyclerPanelBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The title container and title text have no binding tags. These entries place them in
        // slots 3 and 4, which go to the base constructor.
        viewIdMap.put(R.id.rl_title, 3);
        viewIdMap.put(R.id.tv_title, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconView;

    // state
    private long dirtyFlags = -1L;

    public TitleBarBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the icon, 2 the RecyclerView, and 3 and 4 the two untagged
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private TitleBarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Bit 0x2 is in both masks, so a full refresh rebinds the click and also resets the
            // layout manager.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so this always reports no change and never schedules a
        // rebind.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false without storing anything.
        if (BR.viewModel == variableId) {
            setViewModel((CountryCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CountryCodeViewModel ViewModel) {
        this.mHandler = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in the 0x3 mask but not in 0x2, so a new handler rebinds only the icon's
            // click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the bits inside the lock, so a setViewModel call made during this
            // pass triggers another one.
            this.dirtyFlags = 0;
        }
        // read handler.finishCommand
        BindingCommand handlerFinishCommand = null;
        // read handler
        CountryCodeViewModel handler = mHandler;

    // A null handler leaves the command null, and it is still passed on so the icon's click
    // binding is reset.
    if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            handlerFinishCommand = handler.finishCommand;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewAdapter.onClickCommand(this.iconView, handlerFinishCommand, false);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Runs only on a full refresh, so a new handler keeps the existing layout manager.
        BindingRecyclerViewAdapters.setLayoutManager(this.mRecyclerView, LayoutManagers.linear());
    }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
