/*
 * Binds a two-option row of text views to a ContractOrderViewModel. Each side shows a label and
 * runs a command on click, and the side that matches the view model's observable selectedState
 * gets a filled background and an end drawable. Changes arrive through setViewModel or through the
 * ObservableInt listener. Each of these ORs a bit into mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears the flags under the lock and writes only the view
 * properties whose bits are set. With no view model, selectedState reads as 0, so the left side
 * shows as selected while both labels and commands are null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.R;

public class ContractDirectionBinding extends ContractDirectionBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this binding needs carries a binding tag, so mapBindings has no
     * id-only views to look up.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mTvLeft;
    @NonNull
    private final android.widget.TextView mTvRight;

    public ContractDirectionBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-slot array: the root at 0 and the
        // two text views at 1 and 2, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContractDirectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for viewModel.selectedState through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the layout's binding marker from the view once its reference
        // has been captured.
        this.mboundView0.setTag(null);
        this.mTvLeft = (android.widget.TextView) bindings[1];
        this.mTvLeft.setTag(null);
        this.mTvRight = (android.widget.TextView) bindings[2];
        this.mTvRight.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings pass so the views receive values even before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x4 alone satisfies both the 0x7 and the 0x6
                // checks in executeBindings, so a full rebind follows.
                mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, including the all-ones starting value
            // of mDirtyFlags, which makes the first pass count as a full rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id leaves the state untouched and returns
        // false.
        if (15 == variableId) {
            // The cast throws ClassCastException if an object of another type arrives under id 15.
            setViewModel((com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings reread the labels and commands and re-register
            // selectedState on the new view model.
            mDirtyFlags |= 0x2l;
        }
        // Listeners on this binding learn that variable 15 changed, and requestRebind then
        // schedules the view update.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; any other slot reports no change.
                return onChangeSelectedState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedState(androidx.databinding.ObservableInt SelectedState, int fieldId) {
        // Only fieldId 0, the whole-value change, sets bit 0x1; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a change that arrives while
            // bindings run sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxInt0 = null;
        int selectedState = 0;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxInt01 = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxInt1 = null;
        androidx.databinding.ObservableInt SelectedState = null;
        java.lang.String viewModelDefaultStatus = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxInt11 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPositionCommand = null;
        java.lang.String viewModelCloseLongText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxInt;
        boolean androidxDatabindingViewDataBindingSafeUnboxInt3;

        if ((dirtyFlags & 0x7l) != 0) {

                // Labels and commands are plain fields, so they are reread only when the view
                // model itself changed (0x2) or everything was invalidated (0x4); a change to
                // selectedState alone (0x1) skips them.
                if((dirtyFlags & 0x6l) != 0) {
                    if (viewModel != null) {
                        // read viewModel.positionCommand
                        viewModelPositionCommand = viewModel.positionCommand;
                        // read viewModel.defaultStatus
                        viewModelDefaultStatus = viewModel.defaultStatus;
                        // read viewModel.closeCommand
                        viewModelCloseCommand = viewModel.closeCommand;
                        // read viewModel.closeLongText
                        viewModelCloseLongText = viewModel.closeLongText;
                    }
                }

                if (viewModel != null) {
                    SelectedState = viewModel.selectedState;
                }
                // Runs even with null so the listener moves from any previous ObservableInt to the
                // current one, or is dropped.
                updateRegistration(0, SelectedState);

                // A missing view model or ObservableInt leaves selectedState at 0, which selects
                // the left side.
                if (SelectedState != null) {
                    // read SelectedState.get()
                    selectedState = SelectedState.get();
                }

                // Worked example: selectedState 0 selects the left side, 2 selects the right side,
                // and any other value, such as 1, gives null drawables to both sides.
                androidxDatabindingViewDataBindingSafeUnboxInt = selectedState == 0;
                androidxDatabindingViewDataBindingSafeUnboxInt3 = selectedState == 2;
            if((dirtyFlags & 0x7l) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxInt) {
                        dirtyFlags |= 0x10l;
                        dirtyFlags |= 0x40l;
                }
                else {
                        dirtyFlags |= 0x8l;
                        dirtyFlags |= 0x20l;
                }
            }
            if((dirtyFlags & 0x7l) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxInt3) {
                        dirtyFlags |= 0x100l;
                        dirtyFlags |= 0x400l;
                }
                else {
                        dirtyFlags |= 0x80l;
                        dirtyFlags |= 0x200l;
                }
            }
                // Each drawable is loaded from resources again on every pass with a bit in 0x7
                // set, and null clears the background or end drawable.
                androidxDatabindingViewDataBindingSafeUnboxInt0 = androidxDatabindingViewDataBindingSafeUnboxInt ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvLeft.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                androidxDatabindingViewDataBindingSafeUnboxInt01 = androidxDatabindingViewDataBindingSafeUnboxInt ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvLeft.getContext(), R.drawable.ic_item_selected) : null;
                androidxDatabindingViewDataBindingSafeUnboxInt1 = androidxDatabindingViewDataBindingSafeUnboxInt3 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvRight.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                androidxDatabindingViewDataBindingSafeUnboxInt11 = androidxDatabindingViewDataBindingSafeUnboxInt3 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvRight.getContext(), R.drawable.ic_item_selected) : null;
        }
        if ((dirtyFlags & 0x7l) != 0) {
            // Both sides are always rewritten together, so moving selectedState from 0 to 2 clears
            // the left side in the same pass that marks the right side.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvLeft, androidxDatabindingViewDataBindingSafeUnboxInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mTvLeft, androidxDatabindingViewDataBindingSafeUnboxInt01);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvRight, androidxDatabindingViewDataBindingSafeUnboxInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mTvRight, androidxDatabindingViewDataBindingSafeUnboxInt11);
        }
        // A pass triggered only by selectedState (0x1) leaves the texts and click commands as they
        // were.
        if ((dirtyFlags & 0x6l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvLeft, viewModelDefaultStatus);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvLeft, viewModelPositionCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvRight, viewModelCloseLongText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvRight, viewModelCloseCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): viewModel.selectedState
        flag 1 (0x2l): viewModel
        flag 2 (0x4l): invalidateAll
        flag 3 (0x8l): viewModel.selectedState.get() == 0 is false
        flag 4 (0x10l): viewModel.selectedState.get() == 0 is true
        flag 5 (0x20l): viewModel.selectedState.get() == 0 is false
        flag 6 (0x40l): viewModel.selectedState.get() == 0 is true
        flag 7 (0x80l): viewModel.selectedState.get() == 2 is false
        flag 8 (0x100l): viewModel.selectedState.get() == 2 is true
        flag 9 (0x200l): viewModel.selectedState.get() == 2 is false
        flag 10 (0x400l): viewModel.selectedState.get() == 2 is true
    flag mapping end*/
}
