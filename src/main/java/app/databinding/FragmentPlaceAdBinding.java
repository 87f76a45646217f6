/*
 * Fills the ad form from a PublishAdViewModel and writes typed values back to it. Each
 * executeBindings pass registers ten observable fields under ids 0 to 9 and writes labels, hints
 * and values onto the views. The first pass with a view model also installs four text watchers
 * that set the price, amount, minimum and maximum fields as the user types. A watcher's set then
 * reaches onFieldChange and starts one more pass, which finds the text unchanged and stops the
 * cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.PublishAdViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_place_ad.xml, the form that publishes an OTC ad (PlaceAdFragment, a
 * page of AddAdFragment): the coin and the reference price, the price, the amount with the
 * balance, the per-order minimum and maximum, the total and the publish button, each typed value
 * written back to PublishAdViewModel, bound in executeBindings. The data-binding compiler's output
 * for this layout is not in the tree; this class is written from the layout and the view model.
 */
public class FragmentPlaceAdBinding extends WheelFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Twelve views are found by id, in slots 20 to 31 of the 32 mapBindings fills. The root is
        // at 0, the tagged views at 1 to 9, and 10 to 19 are never read.
        sViewsWithIds.put(R.id.clear_input, 20);
        sViewsWithIds.put(R.id.amount_input, 21);
        sViewsWithIds.put(R.id.fee_input, 22);
        sViewsWithIds.put(R.id.clear_search, 23);
        sViewsWithIds.put(R.id.quantity_input, 24);
        sViewsWithIds.put(R.id.min_input, 25);
        sViewsWithIds.put(R.id.price_input, 26);
        sViewsWithIds.put(R.id.total_input, 27);
        sViewsWithIds.put(R.id.ll_second, 28);
        sViewsWithIds.put(R.id.label_twenty, 29);
        sViewsWithIds.put(R.id.left_wheel, 30);
        sViewsWithIds.put(R.id.right_wheel, 31);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView coinText;
    private final android.widget.TextView referenceText;
    private final android.widget.TextView priceLabel;
    private final android.widget.TextView amountLabel;
    private final android.widget.TextView balanceText;
    private final android.widget.TextView limitLabel;
    private final android.widget.TextView totalText;
    private final android.widget.TextView submitText;
    private final android.widget.TextView adLimitText;
    /**
     * Bit 0x1 is set by setViewModel, 0x2 by invalidateAll and 0x4 by a field change; any nonzero
     * value redraws all views.
     */
    private long mDirtyFlags = -1;
    /**
     * Set by the first pass that has a view model and never cleared, so watchers are installed at
     * most once per binding.
     */
    private boolean mWatchersSet;

    public FragmentPlaceAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FragmentPlaceAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 matches registration ids 0 to 9. The views found by id are handed to the superclass
        // in its argument order, with null in each position this layout lacks.
        super(bindingComponent, root, 10,
                (com.callalio.app.ui.widget.ClearEditText) bindings[20], (android.widget.EditText) bindings[21], (android.widget.EditText) bindings[22], (com.callalio.app.ui.widget.ClearEditText) bindings[23], (android.widget.EditText) bindings[24], null, (android.widget.EditText) bindings[25], (android.widget.EditText) bindings[26],
                (android.widget.EditText) bindings[27], null, (android.widget.LinearLayout) bindings[28], null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                (android.widget.TextView) bindings[29], null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, (com.callalio.app.ui.widget.WheelView) bindings[30], (com.callalio.app.ui.widget.WheelView) bindings[31]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag mapBindings matched on frees the view's tag for other use.
        this.mboundView0.setTag(null);
        this.coinText = (android.widget.TextView) bindings[1];
        this.coinText.setTag(null);
        this.referenceText = (android.widget.TextView) bindings[2];
        this.referenceText.setTag(null);
        this.priceLabel = (android.widget.TextView) bindings[3];
        this.priceLabel.setTag(null);
        this.amountLabel = (android.widget.TextView) bindings[4];
        this.amountLabel.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[5];
        this.balanceText.setTag(null);
        this.limitLabel = (android.widget.TextView) bindings[6];
        this.limitLabel.setTag(null);
        this.totalText = (android.widget.TextView) bindings[7];
        this.totalText.setTag(null);
        this.submitText = (android.widget.TextView) bindings[8];
        this.submitText.setTag(null);
        this.adLimitText = (android.widget.TextView) bindings[9];
        this.adLimitText.setTag(null);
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
            setViewModel((PublishAdViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PublishAdViewModel variable) {
        // Held in the superclass field that executeBindings and the watchers read.
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Schedules a pass instead of binding at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the screen shows is registered under its own id (0 to 9): a change rebinds
        if (fieldId != 0) {
            // Only fieldId 0, what ObservableField.set reports, marks the binding. Which of the
            // ten slots fired is not checked.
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
            // The flags are read and cleared under one lock, so a change during the pass sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        PublishAdViewModel vm = viewModel;
        // Returning here also postpones the watchers: none exist until a view model is present.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // Slots 0 to 9 follow the current view model's fields; the label and hint fields read
        // below are not registered and refresh only when some pass runs.
        updateRegistration(0, vm.currencyMark);
        updateRegistration(1, vm.referencePrice);
        updateRegistration(2, vm.legalCurrencyMark);
        updateRegistration(3, vm.priceValue);
        updateRegistration(4, vm.amountValue);
        updateRegistration(5, vm.balanceText);
        updateRegistration(6, vm.minAmountText);
        updateRegistration(7, vm.maxAmountText);
        updateRegistration(8, vm.totalText);
        updateRegistration(9, vm.adLimitText);
        TextViewBindingAdapter.setText(coinText, vm.currencyMark.get());
        ViewAdapter.onClickCommand(coinText, vm.selectCurrencyCmd, false);
        // Null parts print as empty: referencePriceLabel "Ref", referencePrice "7.10" and a null
        // legalCurrencyMark give "Ref 7.10 " with a trailing space.
        TextViewBindingAdapter.setText(referenceText, vm.referencePriceLabel.get() + " " + java.util.Objects.toString(vm.referencePrice.get(), "") + " " + java.util.Objects.toString(vm.legalCurrencyMark.get(), ""));
        TextViewBindingAdapter.setText(priceLabel, vm.priceLabel.get());
        clearInput.setHint(vm.priceInfoLabel.get());
        // TextViewBindingAdapter.setText leaves the field alone when its text already matches, so
        // a value a watcher just wrote back doesn't reset the cursor.
        TextViewBindingAdapter.setText(clearInput, vm.priceValue.get());
        TextViewBindingAdapter.setText(amountLabel, vm.amountLabel.get());
        clearSearch.setHint(vm.enterAmountHint.get());
        TextViewBindingAdapter.setText(clearSearch, vm.amountValue.get());
        TextViewBindingAdapter.setText(balanceText, vm.balanceText.get());
        TextViewBindingAdapter.setText(limitLabel, vm.limitPerOrderLabel.get());
        // priceInput carries the per-order minimum and amountInput the maximum, each with its hint
        // from the view model.
        priceInput.setHint(vm.minLabel.get());
        TextViewBindingAdapter.setText(priceInput, vm.minAmountText.get());
        amountInput.setHint(vm.maxLabel2.get());
        TextViewBindingAdapter.setText(amountInput, vm.maxAmountText.get());
        // A null total prints as "0": totalLabel "Total", a null totalText and legalCurrencyMark
        // "CNY" give "Total 0 CNY".
        TextViewBindingAdapter.setText(totalText, vm.totalLabel.get() + " " + (vm.totalText.get() == null ? "0" : vm.totalText.get()) + " " + java.util.Objects.toString(vm.legalCurrencyMark.get(), ""));
        TextViewBindingAdapter.setText(adLimitText, vm.adLimitText.get());
        TextViewBindingAdapter.setText(submitText, vm.submitLabel.get());
        // The submit button runs toggleCmd; false leaves repeated taps unthrottled.
        ViewAdapter.onClickCommand(submitText, vm.toggleCmd, false);
        // The watchers are added after this pass's texts are written, so the first fill isn't
        // echoed back. Later passes skip the block.
        if (!mWatchersSet) {
            // what is typed goes back to the view model's fields, as a two-way binding does
            mWatchersSet = true;
            // The lambda reads viewModel at edit time, so after a swap, typing goes to the newer
            // model, and with none set it is dropped.
            TextViewBindingAdapter.setTextWatcher(clearInput, null, null, null, () -> {
                if (viewModel != null) viewModel.priceValue.set(clearInput.getText().toString());
            });
            TextViewBindingAdapter.setTextWatcher(clearSearch, null, null, null, () -> {
                if (viewModel != null) viewModel.amountValue.set(clearSearch.getText().toString());
            });
            TextViewBindingAdapter.setTextWatcher(priceInput, null, null, null, () -> {
                if (viewModel != null) viewModel.minAmountText.set(priceInput.getText().toString());
            });
            TextViewBindingAdapter.setTextWatcher(amountInput, null, null, null, () -> {
                if (viewModel != null) viewModel.maxAmountText.set(amountInput.getText().toString());
            });
        }
    }
}
