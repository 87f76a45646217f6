/*
 * Binds a deposit card layout to a MiningPaymentViewModel by setting four of the model's commands
 * as click handlers on the text view and the three panels held here. The six image and text views
 * found by id go to the base binding instead. The view model arrives through setVariable or
 * setViewModel, which mark value 1 dirty and schedule a rebind; executeBindings later reads the
 * dirty bits and sets the handlers. mDirtyFlags uses value 1 for a new view model and value 2 for
 * a full invalidate, and since nothing is observed, these two calls are the only triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.mining.MiningPaymentViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DepositItemBindingImpl extends AbstractPairInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final ConstraintLayout cardLayout;
    @NonNull
    private final ConstraintLayout depositLayout;
    @NonNull
    private final ConstraintLayout creditLayout;
    @NonNull
    private final TextView flagText;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 5 to 10 of the bindings array are filled by looking up these ids, while slots 0 to
        // 4, the views kept in fields here, are found by mapBindings from their layout tags, so
        // the array needs 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_flag, 5);
        sViewsWithIds.put(R.id.tv_flag_2, 6);
        sViewsWithIds.put(R.id.iv_deposit, 7);
        sViewsWithIds.put(R.id.tv_deposit, 8);
        sViewsWithIds.put(R.id.iv_credit_card, 9);
        sViewsWithIds.put(R.id.tv_credit_card, 10);
    }

    public DepositItemBindingImpl(DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private DepositItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The base receives the id-mapped views in its own order: the images in slots 9, 7 and 5,
        // then the texts in slots 10, 8 and 6. Changing an index would pair the wrong view with a
        // base field.
        super(component, root, 0, (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[6]);
        // Every bit is set only briefly, because invalidateAll at the end of this constructor
        // replaces the value with the full-rebind value 2.
        this.mDirtyFlags = -1;

        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the lookup tag now that the view is held in a field; each tagged view below gets
        // the same treatment.
        this.rootLayout.setTag(null);

        this.flagText = (TextView) bindings[1];
        this.flagText.setTag(null);

        this.depositLayout = (ConstraintLayout) bindings[2];
        this.depositLayout.setTag(null);

        this.creditLayout = (ConstraintLayout) bindings[3];
        this.creditLayout.setTag(null);

        this.cardLayout = (ConstraintLayout) bindings[4];
        this.cardLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because value 2 alone already makes executeBindings
            // reapply every handler.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningPaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MiningPaymentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setViewModel that races with
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiningPaymentViewModel viewModel = mViewModel;
        long changedFlags = dirtyFlags & 3;
        BindingCommand depositClickCommand = null;
        BindingCommand creditClickCommand = null;
        BindingCommand flagClickCommand = null;
        BindingCommand cardClickCommand = null;

        // A null view model leaves all four commands null, and these nulls are still passed to the
        // adapter below rather than skipped.
        if (changedFlags != 0 && viewModel != null) {
            depositClickCommand = viewModel.getOpenCoinCommand();
            creditClickCommand = viewModel.getOpenCreditCardCommand();
            flagClickCommand = viewModel.getDismissRechargeCommand();
            cardClickCommand = viewModel.getCloseDialogCommand();
        }

        if (changedFlags != 0) {
            ViewAdapter.onClickCommand(this.flagText, flagClickCommand, false);
            ViewAdapter.onClickCommand(this.depositLayout, depositClickCommand, false);
            ViewAdapter.onClickCommand(this.creditLayout, creditClickCommand, false);
            ViewAdapter.onClickCommand(this.cardLayout, cardClickCommand, false);
        }
    }
}
