/*
 * Concrete binding that wires three click targets in a button-row layout to commands taken from a
 * ValraTiaViewModel. setViewModel raises bit 0x1 of mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears the flags under the lock. If 0x1 or the invalidate-all
 * bit 0x2 was set, it reads the three commands and attaches them to the title, left and right
 * views. invalidateAll runs from the constructor, so the first pass binds even before a view model
 * is set, passing null commands.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.valratia.ValraTiaViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContainBtnBinding extends RelativeContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that carry no binding expression to their array slots; these fill slots 4
     * and 5, which go to the superclass constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.rlY_contain, 4);
        viewsWithIds.put(R.id.ll_btn, 5);
    }
    // views
    @NonNull
    private final LinearLayoutCompat llContainer;
    @NonNull
    private final LinearLayoutCompat llLeft;
    @NonNull
    private final LinearLayoutCompat llRight;
    @NonNull
    private final TextView tvTitle;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ContainBtnBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into 6 slots: 0 to 3 are tagged views kept here, 4
        // and 5 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ContainBtnBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observable fields are tracked, because the commands are plain values read once per
        // pass.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                );
        this.llContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view's tag is free
        // afterwards.
        this.llContainer.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.llLeft = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.llLeft.setTag(null);
        this.llRight = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.llRight.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter running during the pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand screenViewModelToggleMoreCommand = null;
        BindingCommand screenViewModelCopyUrlCommand = null;
        BindingCommand screenViewModelDismissCommand = null;
        ValraTiaViewModel screenViewModel = this.screenViewModel;
        // 0x3 is the view-model bit 0x1 plus the invalidate-all bit 0x2, the only two bits this
        // binding uses.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model all three commands stay null and are still passed to the three
            // views.
            if (screenViewModel != null) {
                screenViewModelCopyUrlCommand = screenViewModel.getCopyUrlCommand();
                screenViewModelToggleMoreCommand = screenViewModel.getToggleMoreCommand();
                screenViewModelDismissCommand = screenViewModel.getDismissCommand();
            }

            ViewAdapter.onClickCommand(this.tvTitle, screenViewModelDismissCommand, false);
            ViewAdapter.onClickCommand(this.llLeft, screenViewModelCopyUrlCommand, false);
            ViewAdapter.onClickCommand(this.llRight, screenViewModelToggleMoreCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind pass still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still satisfies
                // the 0x3 mask and rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false to report it was not
        // handled.
        if (BR.viewModel == variableId) {
            setViewModel((ValraTiaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ValraTiaViewModel ViewModel) {
        // Stores into the inherited screenViewModel field that executeBindings reads.
        this.screenViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding with field id 15.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing outside setViewModel or invalidateAll
        // marks this binding dirty.
        return false;
    }

}
