package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.AmountInputBinding3;
import app.otc.OtcViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/head_otc_list.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: the amount typed goes to the
 * view model's amountText, the label above it is amountLabel, tv2 shows the amount's unit (the
 * coin or the legal money, currencyValue) and switches it (toggleUnitCommand), tv3 is Max
 * (maxCommand), and tv4 shows Buy or Sell and runs expandCommand (the screen then places the
 * quick order for that amount).
 */
public class HeadOtcListBinding extends AmountInputBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.tv1, 2);
        sViewsWithIds.put(R.id.tv2, 3);
        sViewsWithIds.put(R.id.tv3, 4);
        sViewsWithIds.put(R.id.tv4, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;
    private final InverseBindingListener etInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null) viewModel.amountText.set(TextViewBindingAdapter.getTextString(etInput));
        }
    };

    public HeadOtcListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the views with ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HeadOtcListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // the type the OTC and gift lists cast this header to (an amount input and four labels)
        super(bindingComponent, root, 4, (EditText) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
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
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.viewModel = (OtcViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the amount, the side, the label or the unit changed: the bindings are read again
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
            mDirtyFlags = 0;
        }
        OtcViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.amountText);
        updateRegistration(1, vm.isBuy);
        updateRegistration(2, vm.amountLabel);
        updateRegistration(3, vm.currencyValue);
        TextViewBindingAdapter.setText(etInput, vm.amountText.get());
        TextViewBindingAdapter.setText(tv1, vm.amountLabel.get());
        TextViewBindingAdapter.setText(tv2, vm.currencyValue.get());
        ViewAdapter.onClickCommand(tv2, vm.toggleUnitCommand, false);
        TextViewBindingAdapter.setText(tv3, vm.maxLabel);
        ViewAdapter.onClickCommand(tv3, vm.maxCommand, false);
        TextViewBindingAdapter.setText(tv4, vm.isBuy.get() ? vm.buyText : vm.sellText);
        ViewAdapter.onClickCommand(tv4, vm.expandCommand, false);
        if ((dirtyFlags & 0x3L) != 0) TextViewBindingAdapter.setTextWatcher(etInput, null, null, null, etInputListener);
    }
}
