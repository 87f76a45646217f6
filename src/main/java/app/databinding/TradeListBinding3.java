/*
 * Binds a list screen's header to an OptionSuccessHistoryViewModel: the title view shows timeTitle
 * and runs closeCommand, and the date view runs showPickerCommand and shows the observable
 * selectedDate. setViewModel, a selectedDate change and invalidateAll each set a bit in
 * mDirtyFlags and trigger a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionSuccessHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeListBinding3 extends ContractListBinding6 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 hold the refresh layout and the list, which take no binding expressions; slots
     * 1 and 2 are located through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final RelativeLayout mRoot;
    /**
     * Bits: 1 means selectedDate changed, 2 means the view model was set and 4 means full
     * invalidation. They are read and cleared in executeBindings under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.srl_view, 3);
        sViewsWithIds.put(R.id.rv_trade, 4);
    }

    public TradeListBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TradeListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; only slot 0, selectedDate, is registered.
        super(bindingComponent, root, 1, (RecyclerView) bindings[4], (SmartRefreshLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // invalidateAll below overwrites this with 4, which masks 6 and 7 both include, so the
        // first pass binds everything.
        this.mDirtyFlags = -1L;

        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDate.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        // Only the whole-value notification, field id 0, marks the date text stale.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 alone refreshes only tvDate's text, since mask 6 leaves it out.
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionSuccessHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OptionSuccessHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 lies in masks 6 and 7, so both texts and both click commands are rebound.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OptionSuccessHistoryViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        String selectedDateValue = null;
        BindingCommand clearButtonClickCommand = null;
        BindingCommand dateButtonClickCommand = null;
        // Mask 7 covers every bit, so selectedDate is registered and read on every pass, including
        // when only it changed.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    clearButtonClickCommand = viewModel.closeCommand;
                    dateButtonClickCommand = viewModel.showPickerCommand;
                    viewModelTitle = viewModel.timeTitle;
                }
            }
            // Without a view model the field is null and the date text is set to null.
            ObservableField<String> selectedDate = viewModel != null ? viewModel.selectedDate : null;
            updateRegistration(0, selectedDate);
            if (selectedDate != null) {
                selectedDateValue = selectedDate.get();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
            // tvTitle both shows timeTitle and runs closeCommand when clicked.
            ViewAdapter.onClickCommand(this.tvTitle, clearButtonClickCommand, false);
            ViewAdapter.onClickCommand(this.tvDate, dateButtonClickCommand, false);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, selectedDateValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces pending bits; 4 alone triggers every block.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
