/*
 * A static table places twenty id'd views in slots 1 to 20 and the root LinearLayout in slot 0,
 * and the private constructor casts each slot into its field. When the model is a
 * DrvPositionTpslViewModel, executeBindings registers its three observable inputs as local fields
 * 0 to 2 and copies their values into the two trigger inputs and the amount input. On a variable
 * change or a full invalidation it also attaches text watchers that write edits back, and wires
 * the confirm view to the submit command. Any other model, or null, leaves the views unbound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/dialog_fragment_plan.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. For the position's TP/SL model
 * it binds the trigger prices and the amount two-way and the confirm button to its submit command.
 */
public class DialogFragmentPlanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. The slot numbers must
        // match the indices the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_p_tigger, 1);
        sViewsWithIds.put(R.id.et_l_tigger, 2);
        sViewsWithIds.put(R.id.et_p_order, 3);
        sViewsWithIds.put(R.id.et_l_order, 4);
        sViewsWithIds.put(R.id.et_amount, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.take_profit_rate_input, 7);
        sViewsWithIds.put(R.id.take_profit_value_input, 8);
        sViewsWithIds.put(R.id.stop_loss_rate_input, 9);
        sViewsWithIds.put(R.id.stop_loss_value_input, 10);
        sViewsWithIds.put(R.id.take_profit_tip_view, 11);
        sViewsWithIds.put(R.id.stop_loss_tip_view, 12);
        sViewsWithIds.put(R.id.take_profit_type_view, 13);
        sViewsWithIds.put(R.id.stop_loss_type_view, 14);
        sViewsWithIds.put(R.id.take_profit_gear_view, 15);
        sViewsWithIds.put(R.id.stop_loss_gear_view, 16);
        sViewsWithIds.put(R.id.take_profit_limit_view, 17);
        sViewsWithIds.put(R.id.stop_loss_limit_view, 18);
        sViewsWithIds.put(R.id.notice_check_box, 19);
        sViewsWithIds.put(R.id.tv_confirm, 20);
    }

    @NonNull
    public final EditText etPTigger;
    @NonNull
    public final EditText etLTigger;
    @NonNull
    public final EditText etPOrder;
    @NonNull
    public final EditText etLOrder;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final EditText takeProfitRateInput;
    @NonNull
    public final EditText takeProfitValueInput;
    @NonNull
    public final EditText stopLossRateInput;
    @NonNull
    public final EditText stopLossValueInput;
    @NonNull
    public final TextView takeProfitTipView;
    @NonNull
    public final TextView stopLossTipView;
    @NonNull
    public final TextView takeProfitTypeView;
    @NonNull
    public final TextView stopLossTypeView;
    @NonNull
    public final TextView takeProfitGearView;
    @NonNull
    public final TextView stopLossGearView;
    @NonNull
    public final TextView takeProfitLimitView;
    @NonNull
    public final TextView stopLossLimitView;
    @NonNull
    public final CheckBox noticeCheckBox;
    @NonNull
    public final TextView confirmView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public DialogFragmentPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 and the views with ids at 1 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private DialogFragmentPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three local fields, one for each observable input registered in
        // executeBindings.
        super(bindingComponent, root, 3);
        this.etPTigger = (EditText) bindings[1];
        this.etLTigger = (EditText) bindings[2];
        this.etPOrder = (EditText) bindings[3];
        this.etLOrder = (EditText) bindings[4];
        this.etAmount = (EditText) bindings[5];
        this.tvContent = (TextView) bindings[6];
        this.takeProfitRateInput = (EditText) bindings[7];
        this.takeProfitValueInput = (EditText) bindings[8];
        this.stopLossRateInput = (EditText) bindings[9];
        this.stopLossValueInput = (EditText) bindings[10];
        this.takeProfitTipView = (TextView) bindings[11];
        this.stopLossTipView = (TextView) bindings[12];
        this.takeProfitTypeView = (TextView) bindings[13];
        this.stopLossTypeView = (TextView) bindings[14];
        this.takeProfitGearView = (TextView) bindings[15];
        this.stopLossGearView = (TextView) bindings[16];
        this.takeProfitLimitView = (TextView) bindings[17];
        this.stopLossLimitView = (TextView) bindings[18];
        this.noticeCheckBox = (CheckBox) bindings[19];
        this.confirmView = (TextView) bindings[20];
        // The root's tag is cleared, then setRootTag records this binding on the root so the
        // library can find it from the view. invalidateAll then schedules the first pass.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 alone, so the next pass re-attaches the watchers and the
     * click command.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set: 0x1 after setViewModel, 0x2 after invalidateAll and 0x4 after an
     * observed input changed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.viewModel. Any other id returns false, so the caller knows the variable is
     * not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x1 but does not call requestRebind. The new model therefore shows up at the next
     * pass that runs, for example after executePendingBindings or an invalidation.
     */
    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    /** The take-profit and stop-loss trigger inputs and the amount input write back to the position's TP/SL model. */
    private final InverseBindingListener profitChanged = new InverseBindingListener() {
        // Runs when etPTigger's text changes: it reads the text as a String into profitPriceInput,
        // and does nothing for another model type or null. The rebind this causes writes the same
        // text back, which TextViewBindingAdapter.setText ignores when the text is unchanged, so
        // no loop forms.
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvPositionTpslViewModel) {
                ((DrvPositionTpslViewModel) mViewModel).profitPriceInput.set(TextViewBindingAdapter.getTextString(DialogFragmentPlanBinding.this.etPTigger));
            }
        }
    };
    /**
     * Follows the same pattern, from etLTigger into lossPriceInput.
     */
    private final InverseBindingListener lossChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvPositionTpslViewModel) {
                ((DrvPositionTpslViewModel) mViewModel).lossPriceInput.set(TextViewBindingAdapter.getTextString(DialogFragmentPlanBinding.this.etLTigger));
            }
        }
    };
    /**
     * Follows the same pattern, from etAmount into quantityInput. etPOrder, etLOrder and the rate
     * and value inputs get no listener.
     */
    private final InverseBindingListener amountChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel instanceof DrvPositionTpslViewModel) {
                ((DrvPositionTpslViewModel) mViewModel).quantityInput.set(TextViewBindingAdapter.getTextString(DialogFragmentPlanBinding.this.etAmount));
            }
        }
    };

    /**
     * fieldId 0 is BR._all, the id an ObservableField reports from set(). A change from any of the
     * three registered inputs sets bit 0x4, and returning true makes the library schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 2 are the take-profit price, the stop-loss price and the amount.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bound for the position's TP/SL model: the two trigger prices and the amount two-way, the
        // confirm button on its submit command.
        if (!(mViewModel instanceof DrvPositionTpslViewModel)) {
            // Returning here leaves in place any watchers and click command from an earlier model;
            // the flags are already cleared.
            return;
        }
        DrvPositionTpslViewModel viewModel = (DrvPositionTpslViewModel) mViewModel;
        // updateRegistration points each slot at the new observable and drops the old model's, so
        // onFieldChange hears only the current model.
        updateRegistration(0, viewModel.profitPriceInput);
        updateRegistration(1, viewModel.lossPriceInput);
        updateRegistration(2, viewModel.quantityInput);
        // Texts are pushed on every pass, including one caused only by bit 0x4, so a value set on
        // the model reaches the input.
        TextViewBindingAdapter.setText(etPTigger, viewModel.profitPriceInput.get());
        TextViewBindingAdapter.setText(etLTigger, viewModel.lossPriceInput.get());
        TextViewBindingAdapter.setText(etAmount, viewModel.quantityInput.get());
        // For example, after setViewModel the flags are 0x1 and after invalidateAll they are 0x2;
        // both match 0x3, so the watchers and the click are attached. A pass caused only by an
        // edit has 0x4, and 0x4 & 0x3 = 0, so it skips re-attaching.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etPTigger, null, null, null, profitChanged);
            TextViewBindingAdapter.setTextWatcher(etLTigger, null, null, null, lossChanged);
            TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, amountChanged);
            ViewAdapter.onClickCommand(confirmView, viewModel.submitCommand, false);
        }
    }
}
