/*
 * Binds a layout whose two TextViews show text and click commands taken from an
 * OptionTradeViewModel, and hands two views found by ID to the superclass. setViewModel sets dirty
 * bit 0x1 and invalidateAll sets 0x2, and executeBindings refreshes both TextViews when either bit
 * is set. No observable fields are registered, so the labels change only after setViewModel or
 * invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public class TradeInfoBinding2 extends ContractFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IDs v_line and v_line_1 map to array slots 3 and 4, after the three tagged views,
        // which is why mapBindings is asked for five entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 3);
        sViewsWithIds.put(R.id.v_line_1, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;

    public TradeInfoBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TradeInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered; slots 3 and 4 go to the
        // superclass constructor.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the initializer's all-ones value, and 0x2 alone satisfies the
                // 0x3 check, so a full pass rebinds both labels.
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.viewModel is ignored and returns false; an object of the wrong type
        // throws at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((OptionTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OptionTradeViewModel ViewModel) {
        // Stored in the inherited settingsViewModel field; null is allowed and clears both texts
        // and click commands on the next pass.
        this.settingsViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock lets a setViewModel call made during binding schedule
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand titleTextColor = null;
        BindingCommand subtitleTextColor = null;
        java.lang.String titleText = null;
        java.lang.String subtitleText = null;

        OptionTradeViewModel viewModel = settingsViewModel;

        // Example: with a view model set, titleView shows depositText and runs coinPageAltCommand
        // on click, and subtitleView shows transferLabel and runs openOptionTransferCommand. With
        // none set, all four values are null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.depositText
                    titleText = viewModel.depositText;
                    // read viewModel.coinPageAltCommand
                    titleTextColor = viewModel.coinPageAltCommand;
                    // read viewModel.openOptionTransferCommand
                    subtitleTextColor = viewModel.openOptionTransferCommand;
                    // read viewModel.transferLabel
                    subtitleText = viewModel.transferLabel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
            ViewAdapter.onClickCommand(this.titleView, titleTextColor, false);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            ViewAdapter.onClickCommand(this.subtitleView, subtitleTextColor, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
