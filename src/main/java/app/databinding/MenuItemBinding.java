/*
 * Binds a ConstraintLayout row to a MainViewModel: a click anywhere on the row runs the view
 * model's nextCommand, and labelText shows its appText0528C0 string. No observables are
 * registered, so the views refresh only when setViewModel or invalidateAll sets a bit in
 * mDirtyFlags and a later executeBindings consumes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.MainViewModel;

public class MenuItemBinding extends ItemActionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag and go into slots 2 to 4 of the
     * bindings array. Slots 0 and 1 hold the root and labelText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 2);
        sViewsWithIds.put(R.id.tv_menu, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
    }
    /**
     * Every bit is set at the start, so the first executeBindings binds both views.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, labelText and the three views mapped by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, which is why onFieldChange can ignore every change.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[2]
        );
        // Clears the tags on the two views that the bindings write to.
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is flag 1, which has no input of its own but falls inside the 0x3 mask, forcing
            // both views to rebind.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns {@code true} if this binding is invalidated and a
     * {@link #executePendingBindings()} will update the binding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when one of the registered observables changes; this binding
     * registers none, so no change affects it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than BR.viewModel return false, and a value that is not a MainViewModel fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Apart from invalidateAll, flag 0x1 is the only trigger. The fields read from the
            // view model are plain values, so later changes to them show nothing until the view
            // model is set again or invalidateAll runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        MainViewModel viewModel = mViewModel;
        // viewModel.nextGuideStepCommand
        BindingCommand viewModelNextGuideStepCommand = null;
        // viewModel.appText0528C0
        String viewModelAppText0528C0 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves the command and the text null, and they are bound as null.
            if (viewModel != null) {
                // read viewModel.nextGuideStepCommand
                viewModelNextGuideStepCommand = viewModel.nextCommand;
                // read viewModel.appText0528C0
                viewModelAppText0528C0 = viewModel.appText0528C0;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelNextGuideStepCommand, false);
            TextViewBindingAdapter.setText(this.labelText, viewModelAppText0528C0);
        }
    }
}
