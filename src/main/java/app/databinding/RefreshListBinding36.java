/*
 * Binds a list layout with a refresh container and two text actions to an
 * OptionOrderHistoryViewModel. mDirtyFlags uses 0x1 for the observed selectedDate field, 0x2 for a
 * new view model and 0x4 for a full invalidation. setListViewModel and onFieldChange set bits and
 * request a rebind; executeBindings takes and clears them, then updates the two texts and their
 * click commands. The recycler and the refresh layout are only handed to the superclass and get no
 * bindings here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderHistoryViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RefreshListBinding36 extends ContractListBinding4  {

    /**
     * No included layouts; sViewsWithIds gives the refresh layout slot 3 and the list slot 4 of
     * the 5-slot array built by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_view, 3);
        sViewsWithIds.put(R.id.rv_trade, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RefreshListBinding36(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding36(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 leaves room for the one observable, selectedDate, under id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks that executeBindings uses, 0x6 and 0x7, so it
                // refreshes every bound view.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 15 is the variable id of the bound view model
            if (15 == variableId) {
                setListViewModel((OptionOrderHistoryViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListViewModel(OptionOrderHistoryViewModel ListViewModel) {
        this.viewModel = ListViewModel;
        synchronized(this) {
            // 0x2 also falls in both masks, so a new model updates the texts and commands and
            // redoes the selectedDate registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedDate((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedDate(ObservableField<String> selectedDate, int fieldId) {
        // Only a whole-value change, fieldId 0, marks the date dirty; other ids return false.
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
        // The flags are swapped out under the lock, so changes made during binding schedule a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionOrderHistoryViewModel viewModel = this.viewModel;
        java.lang.String viewModelSelectedDateGet = null;
        BindingCommand viewModelShowDeliveryDatePickerCommand = null;
        java.lang.String viewModelConfirm = null;
        BindingCommand viewModelCloseCommand = null;
        ObservableField<java.lang.String> viewModelSelectedDate = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The command and title fields are not observable, so they are read only for a new
                // model or a full bind; the selectedDate read below has no inner check and runs on
                // any pending bit.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                    // read viewModel.showDeliveryDatePickerCommand
                    viewModelShowDeliveryDatePickerCommand = viewModel.showPickerCommand;
                    // read viewModel.confirm
                    viewModelConfirm = viewModel.timeTitle;
                }

                if (viewModel != null) {
                    // read viewModel.selectedDate
                    viewModelSelectedDate = viewModel.selectedDate;
                }
                // Re-registers under local id 0; a null field drops the listener left by a
                // previous model.
                updateRegistration(0, viewModelSelectedDate);


                if (viewModelSelectedDate != null) {
                    // read viewModel.selectedDate.get()
                    viewModelSelectedDateGet = viewModelSelectedDate.get();
                }
        }
        // tvCancel shows timeTitle and fires closeCommand, while tvConfirm fires
        // showPickerCommand.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvCancel, viewModelConfirm);
            ViewAdapter.onClickCommand(this.tvCancel, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(this.tvConfirm, viewModelShowDeliveryDatePickerCommand, false);
        }
        // Any bit refreshes the date text. For example, a selectedDate change gives 0x1, which
        // misses 0x6 but hits 0x7, so only tvConfirm's text changes; a null model or field sets it
        // to null.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvConfirm, viewModelSelectedDateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
