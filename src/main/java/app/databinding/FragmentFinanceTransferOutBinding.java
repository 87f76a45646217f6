/*
 * Connects the transfer-out screen's views to a FinanceInvestViewModel2, handing five views to
 * SearchRefreshBinding3 and keeping the amount field, logo and five bound text views itself.
 * Setting a model schedules executeBindings, which subscribes to four observable fields, copies
 * them into the text views and wires three click commands. Field changes return through
 * onFieldChange as dirty bits, and typing in etAmount flows back into inputAmount through
 * amountListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.finance.FinanceInvestViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding for layout/fragment_finance_transfer_out.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: the coin, what is held of it, the amount
 * (typed back into inputAmount), All (the whole holding), the amount's warning and Confirm bind to the
 * FinanceInvestViewModel2.
 */
public class FragmentFinanceTransferOutBinding extends SearchRefreshBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 7; refresh_layout is slot 1 yet goes last in the superclass call, so
     * these numbers and the constructor casts must change together.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.rl_search, 5);
        sViewsWithIds.put(R.id.et_amount, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
    }

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView markText;
    @NonNull
    private final TextView holdText;
    @NonNull
    private final TextView maxButton;
    @NonNull
    private final TextView feeText;
    @NonNull
    private final TextView confirmButton;
    /** Writes the text typed into etAmount back to viewModel.inputAmount. */
    private final androidx.databinding.InverseBindingListener amountListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Read when the text changes, so a model set after the watcher was attached still
            // receives typing; with none, the text is not recorded.
            FinanceInvestViewModel2 viewModel = FragmentFinanceTransferOutBinding.this.viewModel;
            if (viewModel != null) viewModel.inputAmount.set(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount));
        }
    };
    /**
     * 0x1 marks a new model, 0x2 a full rebind, and 0x4 shifted by a local field id marks that
     * field, so feeText at id 3 is 0x20.
     */
    private long mDirtyFlags = -1;

    public FragmentFinanceTransferOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the views with ids at 1 to 7, the bound views at 8 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentFinanceTransferOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots registered in executeBindings, ids 0 to 3, and
        // must match them.
        super(bindingComponent, root, 4,
                (LinearLayoutCompat) bindings[2],
                (ClearEditText) bindings[3],
                (ImageView) bindings[4],
                (RelativeLayout) bindings[5],
                (TwinklingRefreshLayout) bindings[1]);
        this.etAmount = (EditText) bindings[6];
        this.ivLogo = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.markText = (TextView) bindings[8];
        this.holdText = (TextView) bindings[9];
        this.maxButton = (TextView) bindings[10];
        this.feeText = (TextView) bindings[11];
        this.confirmButton = (TextView) bindings[12];
        // This range must stay within the 13 slots passed to mapBindings.
        for (int i = 8; i <= 12; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending so the first pass attaches amountListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds, since a full pass redraws every field.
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
            setViewModel((FinanceInvestViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FinanceInvestViewModel2 variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules a pass at once; a model set before the first pass shares it while 0x2 is still
        // set.
        super.requestRebind();
    }

    /** currencyMark, holdText, inputAmount, feeText (local fields 0 to 3) redraw when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set reports fieldId 0; for inputAmount, local id 2, the bit is 0x4 << 2
        // = 0x10. Other ids are ignored and cause no pass.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            synchronized (this) {
                mDirtyFlags |= 0x4L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Copying and clearing under the lock lets a change that lands mid-pass raise new bits and
        // another pass instead of being lost.
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FinanceInvestViewModel2 viewModel = this.viewModel;
        // Only passes after invalidateAll attach the watcher, not field changes.
        if ((dirty & 0x2L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, amountListener);
        // With no model the views keep what they last showed.
        if (viewModel == null) {
            return;
        }
        // Re-registering every pass moves listeners onto a swapped model's fields; these slot
        // numbers arrive in onFieldChange as localFieldId.
        updateRegistration(0, viewModel.currencyMark);
        updateRegistration(1, viewModel.holdText);
        updateRegistration(2, viewModel.inputAmount);
        updateRegistration(3, viewModel.feeText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markText, viewModel.currencyMark.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holdText, viewModel.holdText.get());
        // Putting inputAmount back into the field being typed in is harmless because setText skips
        // text equal to what is shown, so there is no loop.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, viewModel.inputAmount.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feeText, viewModel.feeText.get());
        // The commands are rebound on every pass whatever bits were dirty; markText both shows
        // currencyMark and runs closeCurrencyCommand.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.markText, viewModel.closeCurrencyCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.maxButton, viewModel.maxAmountCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, viewModel.confirmCommand, false);
    }
}
