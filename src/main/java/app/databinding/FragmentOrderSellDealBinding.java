/*
 * Binds a seller's confirm-receipt panel to OtcOrderDetailViewModel2. Ten label views show ten
 * observable texts. Four of them, the buyer name and three bank lines, show only when
 * isBankTransfer is true, and the last two labels run the cancel and toggle commands.
 * executeBindings walks two parallel arrays and registers each text under its index, so array
 * order sets both the slot ids and which view shows which text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.otc.OtcOrderDetailViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearEditText;

/**
 * Binding for layout/fragment_order_sell_deal.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: what to check before releasing,
 * the buyer's name and bank lines for a bank transfer, Cancel and "Confirm receiving", bound to
 * OtcOrderDetailViewModel2 in executeBindings.
 */
public class FragmentOrderSellDealBinding extends EditFormBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order of the ids, not the label names: first_label is slot 4 and
     * eleventh_label is slot 2. The private constructor reorders them into the superclass's
     * argument order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_root, 1);
        sViewsWithIds.put(R.id.eleventh_label, 2);
        sViewsWithIds.put(R.id.fifth_label, 3);
        sViewsWithIds.put(R.id.first_label, 4);
        sViewsWithIds.put(R.id.fourth_label, 5);
        sViewsWithIds.put(R.id.clear_icon, 6);
        sViewsWithIds.put(R.id.search_input, 7);
        sViewsWithIds.put(R.id.ll_container, 8);
        sViewsWithIds.put(R.id.rl_container, 9);
        sViewsWithIds.put(R.id.ninth_label, 10);
        sViewsWithIds.put(R.id.second_label, 11);
        sViewsWithIds.put(R.id.seventh_label, 12);
        sViewsWithIds.put(R.id.sixth_label, 13);
        sViewsWithIds.put(R.id.tenth_label, 14);
        sViewsWithIds.put(R.id.third_label, 15);
        sViewsWithIds.put(R.id.twelfth_label, 16);
        sViewsWithIds.put(R.id.eighth_label, 17);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new model, 0x2 a full invalidate and 0x4 a watched field change;
     * executeBindings only tests for non-zero.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderSellDealBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 and the views with ids at 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentOrderSellDealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observable slots: ids 0 to 9 for the ten texts and 10 for isBankTransfer. The casts
        // follow the superclass's parameter order: first the container, input, icon and the two
        // layouts, then the labels first to twelfth.
        super(bindingComponent, root, 11,
                (ConstraintLayout) bindings[1],
                (ClearEditText) bindings[7],
                (ImageView) bindings[6],
                (LinearLayout) bindings[8],
                (RelativeLayout) bindings[9],
                (TextView) bindings[4],
                (TextView) bindings[11],
                (TextView) bindings[15],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[10],
                (TextView) bindings[14],
                (TextView) bindings[2],
                (TextView) bindings[16]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            setViewModel((OtcOrderDetailViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OtcOrderDetailViewModel2 variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Requests the pass directly, without notifying a property change.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the screen shows is registered under its own id: a change rebinds
        if (fieldId != 0) {
            // Field id 0 is what an ObservableField sends when it is set; any other id is ignored.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a change made during the pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        OtcOrderDetailViewModel2 vm = viewModel;
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // texts and views are parallel: text i goes to view i and is registered as id i, so both
        // arrays must keep the same length and order. Each value must be a CharSequence or null
        // for the cast below.
        androidx.databinding.ObservableField<?>[] texts = {vm.tradeDescription, vm.attention1, vm.attention2, vm.attention3,
                vm.buyerNameText, vm.bankDetail1, vm.bankDetail2, vm.bankDetail3, vm.cancelText, vm.confirmReceivingText};
        TextView[] views = {firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, eleventhLabel, twelfthLabel};
        for (int i = 0; i < texts.length; i++) {
            updateRegistration(i, texts[i]);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(views[i], (CharSequence) texts[i].get());
        }
        // texts.length is 10, so the bank-transfer flag takes the last of the 11 slots.
        updateRegistration(texts.length, vm.isBankTransfer);
        // Indexes 4 to 7 are the buyer-name view and the three bank-detail views. For example,
        // isBankTransfer false hides all four, and the visibility of the other six is not touched
        // here.
        for (int i = 4; i < 8; i++) {
            views[i].setVisibility(vm.isBankTransfer.get() ? View.VISIBLE : View.GONE);
        }
        // Click handlers are attached again on each pass, so they point at the current model's
        // commands.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(eleventhLabel, vm.cancelCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(twelfthLabel, vm.toggleCommand, false);
    }
}
