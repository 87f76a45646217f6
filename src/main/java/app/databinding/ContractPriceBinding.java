/*
 * Binds a single text view to an OptionTradeViewModel: the view shows a string resource fetched
 * through the view model and runs the view model's resetCommand on click. The view model is the
 * only input and no observable fields are registered. A rebind therefore happens only through
 * setViewModel or invalidateAll, and each of these sets one dirty bit that executeBindings tests
 * with mask 0x3.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.BR;

public class ContractPriceBinding extends ContractPriceBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two views have ids but no bindings; mapBindings finds them by id at slots 2 and 3 and
        // they go to the base constructor, while slots 0 and 1 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_line_2, 2);
        sViewsWithIds.put(R.id.v_line_3, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ContractPriceBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContractPriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which matches onFieldChange returning false for every
        // notification.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so the pass this schedules rewrites the text
                // and the command; the all-ones starting value of mDirtyFlags does the same for a
                // pass that runs before this.
                mDirtyFlags = 0x2l;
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
        // Any other id returns false and leaves the current view model in place.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone meets the 0x3 mask, so a new view model rewrites both the text and the
            // click command.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps a change made during this
            // pass from being lost; it sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetStringRString = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetCommand = null;
        com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3l) != 0) {

                // With a null view model, both the string and the command stay null, so the text
                // view gets null text and a null click command.
                if (viewModel != null) {
                    // read viewModel.getString(R.string.Web_0917_B74)
                    viewModelGetStringRString = viewModel.getString(R.string.Web_0917_B74);
                }

                if (viewModel != null) {
                    // read viewModel.resetCommand
                    viewModelResetCommand = viewModel.resetCommand;
                }
        }
        if ((dirtyFlags & 0x3l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelGetStringRString);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelResetCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): viewModel
        flag 1 (0x2l): invalidateAll
    flag mapping end*/
}
