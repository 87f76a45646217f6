/*
 * Concrete binding that fills two text tabs from an OptionTradeViewModel, using plain fields read
 * once per rebind. setViewModel marks bit 0x1 and schedules a pass. executeBindings clears the
 * flags under the lock and, if 0x1 or the invalidate-all bit 0x2 is set, fills both tabs. The
 * first tab gets depositText and coinPageAltCommand; the second gets transferLabel and
 * openOptionTransferCommand. The fields are not observable, so later changes to them reach the
 * views only after setViewModel or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractLineBinding extends ContractBaseBinding4  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 and 4 of the bindings array hold the two line views found by id, passed on to the
     * superclass.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.v_line, 3);
        viewsWithIds.put(R.id.v_line_1, 4);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    private final TextView tvSecond;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ContractLineBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 and 2 the tab text views, 3 and 4 the lines from
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ContractLineBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observable fields are tracked, since every value comes from a plain field.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                );
        // The private root field shares its name with the constructor parameter; setRootTag below
        // receives the View parameter, not this field.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvFirst = (android.widget.TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.tvSecond = (android.widget.TextView) bindings[2];
        this.tvSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFirstTabText = null;
        BindingCommand viewModelFirstTabCommand = null;
        BindingCommand viewModelSecondTabCommand = null;
        java.lang.String viewModelSecondTabText = null;
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        OptionTradeViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null view model leaves both texts and both commands null, and they are still
            // applied to the tabs.
            if (viewModel != null) {
                viewModelFirstTabText = viewModel.depositText;
                viewModelFirstTabCommand = viewModel.coinPageAltCommand;
                viewModelSecondTabCommand = viewModel.openOptionTransferCommand;
                viewModelSecondTabText = viewModel.transferLabel;
            }

            TextViewBindingAdapter.setText(this.tvFirst, viewModelFirstTabText);
            ViewAdapter.onClickCommand(this.tvFirst, viewModelFirstTabCommand, false);
            TextViewBindingAdapter.setText(this.tvSecond, viewModelSecondTabText);
            ViewAdapter.onClickCommand(this.tvSecond, viewModelSecondTabCommand, false);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x2 alone is enough for executeBindings to
                // rebind both tabs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast makes a wrongly typed value fail here with ClassCastException, not later in
            // executeBindings.
            setViewModel((com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding with field id 15.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model's fields are read directly, not observed, so no field change can mark
        // this binding dirty.
        return false;
    }

}
