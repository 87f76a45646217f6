/*
 * Binds an order-detail layout to an OptionOrderDetailViewModel. The constructor finds every view,
 * setViewModel stores the model and marks it dirty, and executeBindings copies the model's plain
 * fields into the texts, the logo's click command and the colours of one text view. No observable
 * is registered, so views refresh only when a model is set or invalidateAll runs; writing a field
 * on the same model object shows nothing until then. Pending work is tracked in mDirtyFlags under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ContractItemBinding5 extends ContractBinding3 {

    /**
     * No included layouts, so mapping collects only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are found by id and stored at the given index of the
        // bindings array; indices 23 to 33 follow the tagged views at 0 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 23);
        sViewsWithIds.put(com.callalio.app.R.id.csly_contain, 24);
        sViewsWithIds.put(com.callalio.app.R.id.tv_share, 25);
        sViewsWithIds.put(com.callalio.app.R.id.tv_rate, 26);
        sViewsWithIds.put(com.callalio.app.R.id.lly_contain, 27);
        sViewsWithIds.put(com.callalio.app.R.id.v_space, 28);
        sViewsWithIds.put(com.callalio.app.R.id.v_line, 29);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 30);
        sViewsWithIds.put(com.callalio.app.R.id.csly_title, 31);
        sViewsWithIds.put(com.callalio.app.R.id.srl_view, 32);
        sViewsWithIds.put(com.callalio.app.R.id.rv_trade, 33);
    }

    /**
     * Views bound here that the parent class does not expose.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout28;
    @NonNull
    private final android.widget.ImageView logoImage;
    @NonNull
    private final android.widget.TextView titleText;

    // bit 0: viewModel, bit 1: initial bind
    private long mDirtyFlags = -1L;

    /**
     * The array size 34 must exceed the largest index used, 33; a smaller size would leave
     * id-mapped views without a slot.
     */
    public ContractItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    /**
     * localFieldCount 0 means this binding registers no observable fields. The casts follow the
     * index plan: tagged views 3 to 22 become the parent's text fields, and id-mapped views 23 to
     * 33 become its containers, list, refresh layout and spacers.
     */
    private ContractItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[31]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
                , (android.widget.RelativeLayout) bindings[23]
                , (androidx.recyclerview.widget.RecyclerView) bindings[33]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[32]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[28]
        );
        // Index 0 is the layout root.
        this.rootLayout28 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapping used to find this view.
        this.rootLayout28.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.tvLastPrice.setTag(null);
        this.tvChange.setTag(null);
        this.tvHigh.setTag(null);
        this.tvLow.setTag(null);
        this.tvVolume.setTag(null);
        this.tvTurnover.setTag(null);
        this.tvIndex.setTag(null);
        this.tvFunding.setTag(null);
        this.tvLeverage.setTag(null);
        this.tvSide.setTag(null);
        this.tvTradeType.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTime.setTag(null);
        this.tvFee.setTag(null);
        this.tvProfit.setTag(null);
        this.tvLoss.setTag(null);
        this.tvRatio.setTag(null);
        this.tvCount.setTag(null);
        this.tvTotal.setTag(null);
        this.tvMin.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules a first bind even if no model is ever set; with a null model every text is
        // cleared and both colours become 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them; this is safe because executeBindings
                // uses the mask 0x3, which treats the initial-bind bit exactly like a model
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always true until executeBindings clears the flags; mDirtyFlags starts at -1, so every
        // bit counts as pending before the first invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable id is accepted; any other id returns false, so the caller
        // knows this layout has no such variable. A model of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.OptionOrderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.bz_futures.contract.viewmodel.OptionOrderDetailViewModel ViewModel) {
        // Any value, including null, sets bit 0 and requests a rebind; a null model makes
        // executeBindings blank every view.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is no slot to handle, so this always returns false
        // and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step, so a setViewModel that arrives while views
        // are updating sets its bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a concurrent setViewModel cannot swap the model halfway
        // through the pass.
        OptionOrderDetailViewModel viewModel = this.viewModel;
        // Example: after setViewModel alone dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so every view
        // is rebound; after invalidateAll it is 0x2, which is also non-zero.
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        int viewModelSideTextColor;
        int viewModelSideColor;
        BindingCommand viewModelLogoClickCommand;
        String viewModelTitleText;
        String viewModelLastPriceText;
        String viewModelChangeText;
        String viewModelHighText;
        String viewModelLowText;
        String viewModelVolumeText;
        String viewModelTurnoverText;
        String viewModelIndexText;
        String viewModelFundingText;
        String viewModelLeverageText;
        String viewModelSideText;
        String viewModelTradeTypeText;
        String viewModelStatusText;
        String viewModelTimeText;
        String viewModelFeeText;
        String viewModelProfitText;
        String viewModelLossText;
        String viewModelRatioText;
        String viewModelCountText;
        String viewModelTotalText;
        String viewModelMinText;

        // Values are copied from public fields at bind time; later writes to those fields are not
        // seen until another rebind is flagged.
        if (viewModelDirtyFlags != 0 && viewModel != null) {
            viewModelLogoClickCommand = viewModel.refreshCommand;
            viewModelIndexText = viewModel.executedAmountLabel;
            viewModelTitleText = viewModel.placeholderText;
            viewModelSideColor = viewModel.sideColor;
            viewModelLowText = viewModel.totalVolumeText;
            viewModelVolumeText = viewModel.averagePriceLabel;
            viewModelTimeText = viewModel.timeText;
            viewModelTurnoverText = viewModel.avgPriceText;
            viewModelCountText = viewModel.filledAmountLabel;
            viewModelTradeTypeText = viewModel.orderTypeText;
            viewModelLossText = viewModel.actionLabel;
            viewModelLeverageText = viewModel.typeLabel;
            viewModelSideTextColor = viewModel.sideTextColor;
            viewModelFeeText = viewModel.sourceLabel;
            viewModelLastPriceText = viewModel.priceLabel;
            viewModelProfitText = viewModel.orderSourceText;
            viewModelMinText = viewModel.directionText;
            viewModelTotalText = viewModel.priceLabelAlt;
            viewModelStatusText = viewModel.statusText;
            viewModelHighText = viewModel.quantityLabel;
            viewModelSideText = viewModel.tradeTypeLabel;
            viewModelRatioText = viewModel.amountLabel;
            viewModelFundingText = viewModel.filledVolumeText;
            viewModelChangeText = viewModel.limitPriceText;
        } else {
            // Reached with a null model or with no relevant bits set; the null texts and zero
            // colours are applied only in the first case, because the view writes below also
            // require viewModelDirtyFlags.
            viewModelHighText = null;
            viewModelChangeText = null;
            viewModelLastPriceText = null;
            viewModelFundingText = null;
            viewModelSideText = null;
            viewModelStatusText = null;
            viewModelTradeTypeText = null;
            viewModelTurnoverText = null;
            viewModelLeverageText = null;
            viewModelVolumeText = null;
            viewModelLowText = null;
            viewModelTitleText = null;
            viewModelLogoClickCommand = null;
            viewModelIndexText = null;
            viewModelMinText = null;
            viewModelTotalText = null;
            viewModelRatioText = null;
            viewModelProfitText = null;
            viewModelFeeText = null;
            viewModelTimeText = null;
            viewModelCountText = null;
            viewModelLossText = null;
            viewModelSideTextColor = 0;
            viewModelSideColor = 0;
        }
        if (viewModelDirtyFlags != 0) {
            // The logo click runs refreshCommand; a null command is passed through unchanged when
            // the model is null.
            ViewAdapter.onClickCommand(this.logoImage, viewModelLogoClickCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            TextViewBindingAdapter.setText(this.tvLastPrice, viewModelLastPriceText);
            TextViewBindingAdapter.setText(this.tvChange, viewModelChangeText);
            TextViewBindingAdapter.setText(this.tvHigh, viewModelHighText);
            TextViewBindingAdapter.setText(this.tvLow, viewModelLowText);
            TextViewBindingAdapter.setText(this.tvVolume, viewModelVolumeText);
            TextViewBindingAdapter.setText(this.tvTurnover, viewModelTurnoverText);
            TextViewBindingAdapter.setText(this.tvIndex, viewModelIndexText);
            TextViewBindingAdapter.setText(this.tvFunding, viewModelFundingText);
            TextViewBindingAdapter.setText(this.tvLeverage, viewModelLeverageText);
            TextViewBindingAdapter.setText(this.tvSide, viewModelSideText);
            TextViewBindingAdapter.setText(this.tvTradeType, viewModelTradeTypeText);
            TextViewBindingAdapter.setText(this.tvStatus, viewModelStatusText);
            TextViewBindingAdapter.setText(this.tvTime, viewModelTimeText);
            TextViewBindingAdapter.setText(this.tvFee, viewModelFeeText);
            TextViewBindingAdapter.setText(this.tvProfit, viewModelProfitText);
            TextViewBindingAdapter.setText(this.tvLoss, viewModelLossText);
            TextViewBindingAdapter.setText(this.tvRatio, viewModelRatioText);
            TextViewBindingAdapter.setText(this.tvCount, viewModelCountText);
            TextViewBindingAdapter.setText(this.tvTotal, viewModelTotalText);
            // tvMin is the only view whose colours come from the model: the background from
            // sideColor and the text colour from sideTextColor, both ARGB ints, so 0 makes them
            // fully transparent.
            this.tvMin.setBackgroundColor(viewModelSideColor);
            TextViewBindingAdapter.setText(this.tvMin, viewModelMinText);
            this.tvMin.setTextColor(viewModelSideTextColor);
        }
    }
}
