/*
 * Binds the flexi-holdings layout to a FinanceAdvViewModel. Each rebind copies three observable
 * totals into their text views and, when the view model is new or everything was invalidated, also
 * sets the three label texts and the bills click command. Bits in mDirtyFlags drive this: bits 0
 * to 2 stand for the three observable fields, 0x8 for a new view model and 0x10 for a full
 * invalidation. Setters and field callbacks set these bits, and executeBindings reads and clears
 * them under the same lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ListLayoutBinding;
import app.finance.adv.FinanceAdvViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_current_finance_my_flexi.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. It shows the view model's three
 * totals under their labels and joins the bills button to its billListCommand.
 */
public class CurrentFinanceMyFlexiBinding extends ListLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * the numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.list_container, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.iv_activtiy_auto, 6);
        sViewsWithIds.put(R.id.lly_title_receive_contain, 7);
        sViewsWithIds.put(R.id.lly_title_auto_contain, 8);
        sViewsWithIds.put(R.id.tv_currency, 9);
        sViewsWithIds.put(R.id.tv_transfer_in, 10);
        sViewsWithIds.put(R.id.tv_transfer_out, 11);
        sViewsWithIds.put(R.id.tv_total_hold_label, 12);
        sViewsWithIds.put(R.id.tv_total_hold, 13);
        sViewsWithIds.put(R.id.tv_last_profit_label, 14);
        sViewsWithIds.put(R.id.tv_last_profit, 15);
        sViewsWithIds.put(R.id.tv_total_profit_label, 16);
        sViewsWithIds.put(R.id.tv_total_profit, 17);
        sViewsWithIds.put(R.id.tv_bills, 18);
    }

    @NonNull
    public final ImageView ivActivtiyAuto;
    @NonNull
    public final LinearLayout llyTitleReceiveContain;
    @NonNull
    public final LinearLayout llyTitleAutoContain;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvTransferIn;
    @NonNull
    public final TextView tvTransferOut;
    @NonNull
    public final TextView tvTotalHoldLabel;
    @NonNull
    public final TextView tvTotalHold;
    @NonNull
    public final TextView tvLastProfitLabel;
    @NonNull
    public final TextView tvLastProfit;
    @NonNull
    public final TextView tvTotalProfitLabel;
    @NonNull
    public final TextView tvTotalProfit;
    @NonNull
    public final TextView tvBills;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1;

    public CurrentFinanceMyFlexiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 and the views with ids at 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CurrentFinanceMyFlexiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding tracks, matching registration
        // slots 0 to 2 in executeBindings; the five views passed up are slots 2, 3, 1, 4 and 5, in
        // the order the parent constructor takes them.
        super(bindingComponent, root, 3,
                (ImageView) bindings[2],
                (LinearLayout) bindings[3],
                (NestedScrollView) bindings[1],
                (RecyclerView) bindings[4],
                (View) bindings[5]);
        this.ivActivtiyAuto = (ImageView) bindings[6];
        this.llyTitleReceiveContain = (LinearLayout) bindings[7];
        this.llyTitleAutoContain = (LinearLayout) bindings[8];
        this.tvCurrency = (TextView) bindings[9];
        this.tvTransferIn = (TextView) bindings[10];
        this.tvTransferOut = (TextView) bindings[11];
        this.tvTotalHoldLabel = (TextView) bindings[12];
        this.tvTotalHold = (TextView) bindings[13];
        this.tvLastProfitLabel = (TextView) bindings[14];
        this.tvLastProfit = (TextView) bindings[15];
        this.tvTotalProfitLabel = (TextView) bindings[16];
        this.tvTotalProfit = (TextView) bindings[17];
        this.tvBills = (TextView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside the 0x18 mask, so the first pass after invalidation also sets the
            // labels and the command.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FinanceAdvViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FinanceAdvViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // A new view model asks for a rebind at once, and bit 0x8 makes that pass reset the labels
        // and command along with the totals.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0 to 2: the total holding, yesterday's earnings and the total earnings.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Each field has its own bit: a change to field 1, yesterday's earnings, sets 1L << 1
            // = 0x2. Returning true lets the base class schedule the rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a bit set while the bindings
            // run is kept for the next pass.
            mDirtyFlags = 0;
        }
        FinanceAdvViewModel vm = viewModel;
        ObservableField<String> hold = null;
        ObservableField<String> lastProfit = null;
        ObservableField<String> totalProfit = null;
        if (vm != null) {
            hold = vm.getTotalHoldText();
            lastProfit = vm.getLastTotalProfitText();
            totalProfit = vm.getTotalProfitText();
        }
        // Registering at each slot on every pass moves the listener to the current field object;
        // when vm is null, passing null drops any listener left from an earlier view model.
        updateRegistration(0, hold);
        updateRegistration(1, lastProfit);
        updateRegistration(2, totalProfit);
        // The totals are written on every pass, whatever bits are set; a missing view model or
        // field gives null text.
        TextViewBindingAdapter.setText(tvTotalHold, hold != null ? hold.get() : null);
        TextViewBindingAdapter.setText(tvLastProfit, lastProfit != null ? lastProfit.get() : null);
        TextViewBindingAdapter.setText(tvTotalProfit, totalProfit != null ? totalProfit.get() : null);
        // Only bits 0x8 and 0x10 reach this block: a field change alone, for example flags 0x4,
        // gives 0x4 & 0x18 = 0 and leaves the labels and the command as they were.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(tvTotalHoldLabel, vm != null ? vm.getFlexiD4Text() : null);
            TextViewBindingAdapter.setText(tvLastProfitLabel, vm != null ? vm.getFlexiE1Text() : null);
            TextViewBindingAdapter.setText(tvTotalProfitLabel, vm != null ? vm.getFlexiE6Text() : null);
            ViewAdapter.onClickCommand(tvBills, vm != null ? vm.getBillListCommand() : null, false);
        }
    }
}
