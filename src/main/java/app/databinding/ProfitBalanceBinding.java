/*
 * Binds a profit and balance panel to a FundAssetViewModel. It copies text labels and click
 * commands into the views and picks an open-eye or closed-eye icon for titleText from an
 * ObservableBoolean. Three dirty bits drive the work: 0x1 when the observed assetVisible changes
 * (through onFieldChange), 0x2 from setViewModel, and 0x4 from invalidateAll. executeBindings
 * takes a snapshot of the bits and clears them under a lock. It rebinds texts and commands only
 * for 0x2 or 0x4, and it recomputes the icon for any of the three bits.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel2.FundAssetViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ProfitBalanceBinding extends StatBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids that carry no binding expressions to slots 10 to 14. Slots 1 to 9 are
        // views with expressions, and mapBindings finds those by their layout tags.
        sViewsWithIds.put(R.id.v_blue, 10);
        sViewsWithIds.put(R.id.cl_info, 11);
        sViewsWithIds.put(R.id.tv_balance_v, 12);
        sViewsWithIds.put(R.id.tv_current_v, 13);
        sViewsWithIds.put(R.id.tv_profit_v, 14);
    }
    @NonNull
    private final ConstraintLayout rootLayout9;
    @NonNull
    private final TextView balanceLabel;
    @NonNull
    private final LinearLayout balanceLayout;
    @NonNull
    private final LinearLayout profitLayout;
    @NonNull
    private final TextView profitLabel;
    @NonNull
    private final TextView accountLabel;
    @NonNull
    private final TextView accountValue;

    private long dirtyFlags = -1L;
    /**
     * 15 slots: 0 for the root, 1 to 9 for bound views, and 10 to 14 from the id map.
     */
    public ProfitBalanceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProfitBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, which executeBindings uses for assetVisible.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (View) bindings[10]
            );
        // Views that only this class binds are kept as private fields. Clearing each one's binding
        // tag stops it from being treated as unbound later.
        this.rootLayout9 = (ConstraintLayout) bindings[0];
        this.rootLayout9.setTag(null);
        this.balanceLabel = (TextView) bindings[2];
        this.balanceLabel.setTag(null);
        this.balanceLayout = (LinearLayout) bindings[3];
        this.balanceLayout.setTag(null);
        this.profitLayout = (LinearLayout) bindings[5];
        this.profitLayout.setTag(null);
        this.profitLabel = (TextView) bindings[7];
        this.profitLabel.setTag(null);
        this.accountLabel = (TextView) bindings[8];
        this.accountLabel.setTag(null);
        this.accountValue = (TextView) bindings[9];
        this.accountValue.setTag(null);
        // These three views are inherited from StatBinding and also receive bound values, so their
        // tags are cleared as well.
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.changeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is the invalidate-all bit. The masks 0x6 and 0x7 used in executeBindings both
                // include it, so a full pass rebinds everything.
                dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((FundAssetViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(FundAssetViewModel ViewModel) {
        // Setting a new model marks bit 0x2. requestRebind then schedules executeBindings instead
        // of running it immediately.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one registered by updateRegistration(0, ...) for assetVisible. No
            // other slot exists, because the field count is 1.
            case 0 :
                return onBalanceVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onBalanceVisibleChanged(ObservableBoolean BalanceVisible, int fieldId) {
        // fieldId 0 is what an ObservableBoolean reports when its value is set. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during binding
        // then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand viewModelProfitCommand = null;
        String viewModelAssetHint = null;
        BindingCommand viewModelFinanceCommand = null;
        String viewModelHoldProfitLabel = null;
        BindingCommand viewModelProfitDetailCommand = null;
        String viewModelRegularLabel = null;
        BindingCommand viewModelTotalProfitCommand = null;
        BindingCommand viewModelAssetCommand = null;
        BindingCommand viewModelLogCommand = null;
        String viewModelTotalProfitLabel = null;
        String viewModelPurchaseLabel = null;
        String viewModelValueLabel = null;
        ObservableBoolean viewModelAssetVisible = null;
        boolean viewModelAssetVisibleGet = false;
        Drawable viewModelEyeDrawable = null;
        FundAssetViewModel viewModel = this.viewModel;
        String viewModelFailLabel = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // When viewModel is null, every local stays null. Each text view then receives
                // null text, and null commands are passed to the click adapters.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.toggleEyeCommand
                    viewModelProfitCommand = viewModel.toggleEyeCommand;
                    // read viewModel.logCommand
                    viewModelLogCommand = viewModel.logCommand;
                    // read viewModel.financeCommand
                    viewModelFinanceCommand = viewModel.financeCommand;
                    // read viewModel.totalProfitCommand
                    viewModelTotalProfitCommand = viewModel.totalProfitCommand;
                    // read viewModel.holdProfitLabel
                    viewModelHoldProfitLabel = viewModel.holdProfitLabel;
                    // read viewModel.profitDetailCommand
                    viewModelProfitDetailCommand = viewModel.profitDetailCommand;
                    // read viewModel.historyProfitLabel
                    viewModelRegularLabel = viewModel.historyProfitLabel;
                    // read viewModel.holdCountLabel
                    viewModelPurchaseLabel = viewModel.holdCountLabel;
                    // read viewModel.assetHint
                    viewModelAssetHint = viewModel.assetHint;
                    // read viewModel.totalAssetLabel
                    viewModelValueLabel = viewModel.totalAssetLabel;
                    // read viewModel.failLabel
                    viewModelFailLabel = viewModel.failLabel;
                    // read viewModel.placeholderCommand
                    viewModelAssetCommand = viewModel.placeholderCommand;
                    // read viewModel.totalProfitLabel
                    viewModelTotalProfitLabel = viewModel.totalProfitLabel;
                }

                // assetVisible is read on every pass that touches any bit, so the registration
                // below always tracks the current model's observable.
                if (viewModel != null) {
                    // read viewModel.assetVisible
                    viewModelAssetVisible = viewModel.assetVisible;
                }
                // Moves the slot 0 listener onto the current ObservableBoolean, or drops it when
                // that is null. Replacing the view model therefore stops the listener on the old
                // one.
                updateRegistration(0, viewModelAssetVisible);

                // With no observable, the value stays false, which selects the closed-eye icon.
                if (viewModelAssetVisible != null) {
                    // read viewModel.assetVisible.get()
                    viewModelAssetVisibleGet = viewModelAssetVisible.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelAssetVisibleGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // open or closed eye icon, depending on whether the balance is visible
                viewModelEyeDrawable = AppCompatResources.getDrawable(this.titleText.getContext(),
                        viewModelAssetVisibleGet ? R.drawable.icon_index_eye : R.drawable.icon_index_close);
        }
        // Example: if only assetVisible toggled, dirtyFlags is 0x1. Because 0x1 & 0x6 is 0, the
        // texts and commands are skipped. Because 0x1 & 0x7 is not 0, only the icon is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.balanceLabel, viewModelHoldProfitLabel);
            ViewAdapter.onClickCommand(this.balanceLabel, viewModelTotalProfitCommand, false);
            ViewAdapter.onClickCommand(this.balanceLayout, viewModelProfitDetailCommand, false);
            // The same command is attached to both profitLayout and profitLabel, so a tap on
            // either view runs it.
            ViewAdapter.onClickCommand(this.profitLayout, viewModelProfitCommand, false);
            TextViewBindingAdapter.setText(this.profitLabel, viewModelAssetHint);
            ViewAdapter.onClickCommand(this.profitLabel, viewModelProfitCommand, false);
            TextViewBindingAdapter.setText(this.accountLabel, viewModelPurchaseLabel);
            ViewAdapter.onClickCommand(this.accountLabel, viewModelLogCommand, false);
            TextViewBindingAdapter.setText(this.accountValue, viewModelRegularLabel);
            ViewAdapter.onClickCommand(this.accountValue, viewModelFinanceCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTotalProfitLabel);
            ViewAdapter.onClickCommand(this.titleText, viewModelAssetCommand, false);
            TextViewBindingAdapter.setText(this.valueText, viewModelValueLabel);
            TextViewBindingAdapter.setText(this.changeText, viewModelFailLabel);
        }
        // The drawable is computed only inside the matching 0x7 block above. When this block runs,
        // the icon therefore reflects the assetVisible value that was just read.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.titleText, viewModelEyeDrawable);
        }
    }
}
