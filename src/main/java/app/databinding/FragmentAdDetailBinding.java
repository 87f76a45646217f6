/*
 * Ties an order form to OtcPlaceOrderViewModel. The constructor maps views found by tag and by id,
 * setViewModel stores the model and schedules a pass, and executeBindings registers fifteen
 * observable fields, writes every label, input, enabled state and click command, and on its first
 * pass with a model hooks text watchers that copy typed text back. A change to any registered
 * field reaches onFieldChange, which marks the binding dirty and asks for another pass. Flags are
 * read and written under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.OtcPlaceOrderViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_ad_detail.xml, an ad's order form (AdDetailFragment): the other side
 * and the ad's price, what is left and the limits, the coin amount with Max and the money paid
 * (each written back to the view model as it is typed), Confirm and Cancel with its countdown,
 * bound to OtcPlaceOrderViewModel in executeBindings. The data-binding compiler's output for this
 * layout is not in the tree; this class is written from the layout and the view model.
 */
public class FragmentAdDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the two inputs carry ids; slots 1 to 9 hold the views mapBindings finds by their
        // binding tags, so the array needs 12 slots: the root, nine tagged views and two id views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_price, 10);
        sViewsWithIds.put(R.id.et_coin, 11);
    }

    @NonNull
    public final android.widget.EditText priceInput;
    @NonNull
    public final android.widget.EditText coinInput;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView sideText;
    private final android.widget.TextView priceText;
    private final android.widget.TextView availableText;
    private final android.widget.TextView limitText;
    private final android.widget.TextView amountLabel;
    private final android.widget.TextView maxText;
    private final android.widget.TextView payableText;
    private final android.widget.TextView confirmText;
    private final android.widget.TextView cancelText;
    /**
     * Read by executeBindings and also by the text watchers at the time of each edit, so a model
     * set later still receives typed text.
     */
    @Nullable
    protected OtcPlaceOrderViewModel mViewModel;
    private long mDirtyFlags = -1;
    /**
     * Becomes true on the first pass that has a model; the watchers are installed then and never
     * again.
     */
    private boolean mWatchersSet;

    public FragmentAdDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentAdDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fifteen local field slots, matching the registration ids 0 to 14 used in
        // executeBindings.
        super(bindingComponent, root, 15);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding tag mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.sideText = (android.widget.TextView) bindings[1];
        this.sideText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[2];
        this.priceText.setTag(null);
        this.availableText = (android.widget.TextView) bindings[3];
        this.availableText.setTag(null);
        this.limitText = (android.widget.TextView) bindings[4];
        this.limitText.setTag(null);
        this.amountLabel = (android.widget.TextView) bindings[5];
        this.amountLabel.setTag(null);
        this.maxText = (android.widget.TextView) bindings[6];
        this.maxText.setTag(null);
        this.payableText = (android.widget.TextView) bindings[7];
        this.payableText.setTag(null);
        this.confirmText = (android.widget.TextView) bindings[8];
        this.confirmText.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[9];
        this.cancelText.setTag(null);
        this.priceInput = (android.widget.EditText) bindings[10];
        this.coinInput = (android.widget.EditText) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; since each pass rewrites every view, only a non-zero value
            // matters, not which bit is set.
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
            setViewModel((OtcPlaceOrderViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Unlike setters here that only set a flag, this one also requests a rebind, so a new model
     * shows at the next scheduled pass.
     */
    public void setViewModel(@Nullable OtcPlaceOrderViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * ObservableField.set notifies with field id 0, so a change of any registered field takes the
     * true branch; returning true makes the base schedule another executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the screen shows is registered under its own id (0 to 14): a change rebinds
        if (fieldId != 0) {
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
            // Snapshot and clear under the lock: a change arriving during this pass sets fresh
            // bits and schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcPlaceOrderViewModel vm = mViewModel;
        // With no model nothing is registered or written and the views keep what they showed,
        // though the flags are already cleared.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // Re-registering the same field keeps its listener; a new model's field takes over that
        // slot from the old one.
        updateRegistration(0, vm.userNick);
        updateRegistration(1, vm.adPrice);
        updateRegistration(2, vm.availableText);
        updateRegistration(3, vm.orderLimitText);
        updateRegistration(4, vm.amountLabel);
        updateRegistration(5, vm.amountInfoText);
        updateRegistration(6, vm.amountValue);
        updateRegistration(7, vm.maxText);
        updateRegistration(8, vm.payableText);
        updateRegistration(9, vm.moneyInput);
        updateRegistration(10, vm.legalCurrencyMark);
        updateRegistration(11, vm.confirmText);
        updateRegistration(12, vm.confirmEnabled);
        updateRegistration(13, vm.cancelButtonText);
        updateRegistration(14, vm.sideText);
        // Texts are joined from current values, e.g. side "Buy" and nick "trader" give "Buy
        // trader"; a null value appears as the word null.
        TextViewBindingAdapter.setText(sideText, vm.sideText.get() + " " + vm.userNick.get());
        TextViewBindingAdapter.setText(priceText, vm.adPrice.get() + " " + vm.legalCurrencyMark.get());
        TextViewBindingAdapter.setText(availableText, vm.availableText.get());
        TextViewBindingAdapter.setText(limitText, vm.orderLimitText.get());
        TextViewBindingAdapter.setText(amountLabel, vm.amountLabel.get());
        coinInput.setHint(vm.amountInfoText.get());
        TextViewBindingAdapter.setText(coinInput, vm.amountValue.get());
        TextViewBindingAdapter.setText(maxText, vm.maxText.get());
        // E.g. payable text "Total" and mark "USD" give "Total (USD)"; the same payable text also
        // becomes the money input's hint below.
        TextViewBindingAdapter.setText(payableText, vm.payableText.get() + " (" + vm.legalCurrencyMark.get() + ")");
        priceInput.setHint(vm.payableText.get());
        TextViewBindingAdapter.setText(priceInput, vm.moneyInput.get());
        TextViewBindingAdapter.setText(confirmText, vm.confirmText.get());
        confirmText.setEnabled(vm.confirmEnabled.get());
        TextViewBindingAdapter.setText(cancelText, vm.cancelButtonText.get());
        // Click commands are bound again on every pass, so a replacement model's commands take
        // effect.
        ViewAdapter.onClickCommand(maxText, vm.maxAmountCommand, false);
        ViewAdapter.onClickCommand(confirmText, vm.toggleCommand, false);
        ViewAdapter.onClickCommand(cancelText, vm.timeoutCommand, false);
        // The watchers are added after the setText calls above, so values written on the first
        // pass are not echoed back into the model.
        if (!mWatchersSet) {
            // what is typed goes back to the view model's fields, as a two-way binding does
            mWatchersSet = true;
            TextViewBindingAdapter.setTextWatcher(coinInput, null, null, null, () -> {
                if (mViewModel != null) mViewModel.amountValue.set(coinInput.getText().toString());
            });
            TextViewBindingAdapter.setTextWatcher(priceInput, null, null, null, () -> {
                if (mViewModel != null) mViewModel.moneyInput.set(priceInput.getText().toString());
            });
        }
    }
}
