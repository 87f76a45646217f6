/*
 * Binds a row with a label and a tappable switch icon to a FundListViewModel. setViewModel and
 * changes to the view model's isFilterOn ObservableBoolean set bits in mDirtyFlags and ask for a
 * rebind. executeBindings takes and zeroes the bits under the lock. It sets the label and click
 * command only when the view model was replaced or all is refreshed, and on any bit it swaps the
 * icon between the on and off drawables.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.BR;

public class SwitchItemBinding extends HolderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout layoutRoot;
    @NonNull
    private final android.widget.TextView tvLabel;
    @NonNull
    private final android.widget.ImageView ivIcon;

    public SwitchItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slots from mapBindings: 0 is the root layout, 1 the label and 2 the icon. The 1 passed up is
     * the number of observables this binding can watch, here only isFilterOn.
     */
    private SwitchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.ivIcon = (android.widget.ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvLabel = (android.widget.TextView) bindings[1];
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 marks an isFilterOn change, 0x2 a replaced view model and 0x4 a full
                // refresh. Assigning 0x4 passes both masks in executeBindings, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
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

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding as it was.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.viewmodel2.FundListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass re-read the title, the click command and the isFilterOn
     * observable.
     */
    public void setViewModel(@Nullable app.viewmodel2.FundListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchOn((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change an ObservableBoolean reports when set; only that id
     * marks bit 0x1 and returns true to ask for a rebind.
     */
    private boolean onChangeSwitchOn(androidx.databinding.ObservableBoolean SwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so bits set while this pass runs are kept for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSwitchOnGet = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFilterClickCommand = null;
        androidx.databinding.ObservableBoolean viewModelSwitchOn = null;
        String viewModelTitle = null;
        Drawable viewModelSwitchOnCallbacksAddrightDrawable1 = null;
        app.viewmodel2.FundListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // The label and command are read only for bits 0x2 or 0x4. A switch-only change leaves
            // them null here, and the 0x6 guard at the end then keeps the current text and
            // listener.
            if ((dirtyFlags & 0x6L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.headerTitle;
                        // read viewModel.filterClickCommand
                        viewModelFilterClickCommand = viewModel.filterClickCommand;
                    }
            }


                // read viewModel.switchOn
                viewModelSwitchOn = (viewModel != null) ? viewModel.isFilterOn : null;
                // Registers isFilterOn as local field 0, so its set calls reach onFieldChange.
                updateRegistration(0, viewModelSwitchOn);

                // read viewModel.switchOn.get()
                viewModelSwitchOnGet = (viewModelSwitchOn != null) ? viewModelSwitchOn.get() : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSwitchOnGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Example: true gives icon_swith_on, and false, including a null view model or
            // observable, gives icon_swith_off. The icon always receives one of the two drawables.
            viewModelSwitchOnCallbacksAddrightDrawable1 = (viewModelSwitchOnGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivIcon.getContext(), R.drawable.icon_swith_on)) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivIcon.getContext(), R.drawable.icon_swith_off);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, viewModelTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, viewModelFilterClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivIcon, viewModelSwitchOnCallbacksAddrightDrawable1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
