/*
 * Data binding that connects an ExerciseHistoryViewModel to a list screen with two text buttons.
 * It captures five views, wires click commands to both buttons, and shows a plain title string and
 * the observable selectedDate as the button texts. setViewModel, invalidateAll and the
 * selectedDate change handler set bits in mDirtyFlags under the instance lock, and the framework's
 * rebind then runs executeBindings, which clears the bits and updates the buttons. Registration
 * for selectedDate happens inside executeBindings, so it starts with the first bind pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.callalio.app.BR;

public class TradeListBinding extends ContractListBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // The refresh layout and recycler view are found by id at slots 3 and 4 of the five-slot
        // array; mapBindings fills the remaining slots from the layout.
        viewsWithIds.put(com.callalio.app.R.id.srl_view, 3);
        viewsWithIds.put(com.callalio.app.R.id.rv_trade, 4);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // bit 0: observed view model field, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags = -1;

    public TradeListBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private TradeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, is used for selectedDate; the four views are handed to the
        // superclass constructor in its parameter order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnNo.setTag(null);
        this.btnYes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.ExerciseHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.bz_futures.contract.viewmodel.ExerciseHistoryViewModel ViewModel) {
        // Bit 0x2 refreshes the button commands and btnNo's text; observers of this binding are
        // then notified with property id 15.
        this.viewModel = ViewModel;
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
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // A whole-value notification on selectedDate (fieldId 0) sets bit 0x1; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step lets changes made during this pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBtnNoCommand = null;
        java.lang.String viewModelSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBtnYesCommand = null;
        com.callalio.bz_futures.contract.viewmodel.ExerciseHistoryViewModel viewModel = this.viewModel;

        // Unlike the 0x6 block, selectedDate is re-read and re-registered whenever any bit is set,
        // including a model change. Example: selectedDate.set(...) yields dirtyFlags 0x1; 0x7
        // matches, so btnYes text updates, but 0x6 does not, so btnNo keeps its text and both
        // click commands stay.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    viewModelBtnNoCommand = viewModel.stopRefreshCommand;
                    viewModelBtnYesCommand = viewModel.dateConfirmCommand;
                    // titleText is read as a plain String, so later changes to it reach btnNo only
                    // when the model is set again or everything is invalidated.
                    viewModelSubtitle = viewModel.titleText;
                }
            }

            if (viewModel != null) {
                viewModelTitle = viewModel.selectedDate;
            }
            // Subscribes slot 0 to the current selectedDate and replaces any earlier subscription;
            // a null model leaves nothing subscribed.
            updateRegistration(0, viewModelTitle);


            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // btnNo gets both the title text and stopRefreshCommand, and btnYes gets
            // dateConfirmCommand.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNo, viewModelSubtitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnNo, viewModelBtnNoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnYes, viewModelBtnYesCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // btnYes shows selectedDate, or null when the model or the field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnYes, viewModelTitleGet);
        }
    }
}
