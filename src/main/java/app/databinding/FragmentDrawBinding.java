/*
 * Ties the withdraw form's views to a DrawViewModel: each binding pass re-registers the model's
 * twenty observable fields, copies their values into labels, hints, inputs, error texts and the
 * submit button, and wires three click commands. Text typed into the address, memo and amount
 * inputs flows back into the matching fields through watchers added once, so data moves both ways
 * between form and model. onFieldChange marks the binding dirty when a registered field reports a
 * change under field id 0, and the base class then schedules another pass. The two included tip
 * panels are invalidated, checked and run alongside this layout at each of these steps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_draw.xml, the withdraw form (on-chain or by UID): the views with ids
 * that DrawFragment reads, the two tip includes (layout_draw_tips), and the fields, texts and
 * buttons bound to DrawViewModel in executeBindings. The data-binding compiler's output for this
 * layout is not in the tree; this class is written from the layout and the view model.
 */
public class FragmentDrawBinding extends TradeFormBinding7 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 33 slots: the root at 0, views found by binding tags from 1 to 17, the two tip panels at
        // 18 and 19, and the views with ids from 20 to 32.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // The same layout is included twice under the root; the private constructor takes slot 18
        // as the chain tips and slot 19 as the internal tips.
        sIncludes.setIncludes(0, new String[]{"layout_draw_tips", "layout_draw_tips"}, new int[]{18, 19},
                new int[]{R.layout.layout_draw_tips, R.layout.layout_draw_tips});
        // Each slot number here must match the cast in the private constructor, or a view lands in
        // the wrong field or its cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 20);
        sViewsWithIds.put(R.id.status_bar_view, 21);
        sViewsWithIds.put(R.id.et_amount, 22);
        sViewsWithIds.put(R.id.et_address, 23);
        sViewsWithIds.put(R.id.et_memo, 24);
        sViewsWithIds.put(R.id.et_account, 25);
        sViewsWithIds.put(R.id.tv_amount_title, 26);
        sViewsWithIds.put(R.id.tv_address_title, 27);
        sViewsWithIds.put(R.id.rv_chain, 28);
        sViewsWithIds.put(R.id.iv_coin, 29);
        sViewsWithIds.put(R.id.wheel_address, 30);
        sViewsWithIds.put(R.id.tv_all, 31);
        sViewsWithIds.put(R.id.rv_choice, 32);
    }

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView statusBarView;
    @NonNull
    public final TextView etAddress;
    @NonNull
    public final EditText etMemo;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final LayoutDrawTipsBinding layoutChainTips;
    @NonNull
    public final LayoutDrawTipsBinding layoutInternalTips;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvAddressTitle;
    @NonNull
    public final RecyclerView rvChain;
    @NonNull
    public final ImageView ivCoin;
    @NonNull
    public final WheelView wheelAddress;
    @NonNull
    public final TextView tvAll;
    @NonNull
    public final RecyclerView rvChoice;
    @NonNull
    private final LinearLayout mboundView0;
    // binding_1 to binding_17: the title, the history, the network, the address book, the form's texts and the submit
    private final TextView titleText, historyText, chainLabel, chainText, addressBookText, addressErrorText, availableText,
            minText, feeText, amountErrorText, submitText;
    /**
     * Shown only while the view model's hasTag is true, hidden with GONE otherwise.
     */
    private final View memoGroup;
    /**
     * 0x1 after setViewModel, 0x2 after invalidateAll, 0x4 after a field change; executeBindings
     * only tests for nonzero, so every bit leads to the same full pass.
     */
    private long mDirtyFlags = -1;
    /**
     * Keeps the three text watchers from being added again on later passes; it is never reset, so
     * a newly set view model is served by the same watchers.
     */
    private boolean mWatchersSet;

    public FragmentDrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentDrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 is the count of observable slots, matching registrations 0 to 19 in
        // executeBindings; of the views handed to the base class, only the tab layout from slot 20
        // is non-null.
        super(bindingComponent, root, 20, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, (MyCommonTabLayout) bindings[20], null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null);
        this.titleText = (TextView) bindings[1];
        this.historyText = (TextView) bindings[2];
        this.chainLabel = (TextView) bindings[3];
        this.chainText = (TextView) bindings[4];
        this.addressBookText = (TextView) bindings[5];
        this.addressErrorText = (TextView) bindings[6];
        this.memoGroup = (View) bindings[7];
        this.availableText = (TextView) bindings[8];
        this.minText = (TextView) bindings[9];
        this.feeText = (TextView) bindings[10];
        this.amountErrorText = (TextView) bindings[11];
        this.submitText = (TextView) bindings[12];
        // Clears the binding tags on the twelve views just taken from slots 1 to 12.
        for (int i = 1; i <= 12; i++) ((View) bindings[i]).setTag(null);
        this.layoutChainTips = (LayoutDrawTipsBinding) bindings[18];
        // Each tip panel becomes a contained binding, so its own rebind requests go through this
        // binding.
        setContainedBinding(this.layoutChainTips);
        this.layoutInternalTips = (LayoutDrawTipsBinding) bindings[19];
        setContainedBinding(this.layoutInternalTips);
        this.statusBarView = (TextView) bindings[21];
        this.etAmount = (EditText) bindings[22];
        this.etAddress = (TextView) bindings[23];
        this.etMemo = (EditText) bindings[24];
        this.etAccount = (EditText) bindings[25];
        this.tvAmountTitle = (TextView) bindings[26];
        this.tvAddressTitle = (TextView) bindings[27];
        this.rvChain = (RecyclerView) bindings[28];
        this.ivCoin = (ImageView) bindings[29];
        this.wheelAddress = (WheelView) bindings[30];
        this.tvAll = (TextView) bindings[31];
        this.rvChoice = (RecyclerView) bindings[32];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; it comes after every field is assigned because invalidateAll
        // reaches both tip bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Both tip panels are fully invalidated too, so the next pass refreshes them as well.
        layoutChainTips.invalidateAll();
        layoutInternalTips.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either tip panel counts as pending for the form.
        return layoutChainTips.hasPendingBindings() || layoutInternalTips.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DrawViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrawViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 15 to listeners of this binding and schedules a pass at once, so the
        // new model's values show without waiting for a field change.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the form shows is registered under its own id (0 to 19): a change rebinds
        if (fieldId != 0) {
            // Any other field id is ignored and requests no pass.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // True lets the base class schedule the rebind; the 0x4 bit only makes the coming pass see
        // a nonzero state.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a change arriving after this point sets fresh
            // bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawViewModel vm = viewModel;
        // With no view model the views keep whatever they last showed, and the tip panels below
        // still run.
        if (vm != null && dirtyFlags != 0) {
            // Re-registering a slot replaces whatever was watched there before, so after a view
            // model swap only the new model's fields trigger rebinds.
            updateRegistration(0, vm.withdrawTypeTitle);
            updateRegistration(1, vm.addressType);
            updateRegistration(2, vm.address);
            updateRegistration(3, vm.addressError);
            updateRegistration(4, vm.addressErrorText);
            updateRegistration(5, vm.hasTag);
            updateRegistration(6, vm.tagHint);
            updateRegistration(7, vm.tag);
            updateRegistration(8, vm.amount);
            updateRegistration(9, vm.availableText);
            updateRegistration(10, vm.minText);
            updateRegistration(11, vm.feeText);
            updateRegistration(12, vm.amountError);
            updateRegistration(13, vm.amountErrorText);
            updateRegistration(14, vm.submitText);
            updateRegistration(15, vm.submitEnabled);
            updateRegistration(16, vm.currencyMark);
            updateRegistration(17, vm.chainNameLabel);
            updateRegistration(18, vm.amountLabel);
            updateRegistration(19, vm.allLabel);
            // Example: a title of Withdraw and a currency mark of USDT give the text Withdraw
            // USDT.
            TextViewBindingAdapter.setText(titleText, vm.withdrawTypeTitle.get() + " " + vm.currencyMark.get());
            TextViewBindingAdapter.setText(chainLabel, vm.chainNameLabel.get());
            TextViewBindingAdapter.setText(chainText, vm.addressType.get());
            // With isUidTransfer true the network label and text are hidden and both the address
            // title and its hint show uidLabel; otherwise the title is addressLabel and the hint
            // enterAddressHint. isUidTransfer is not registered, so a change to it shows only on a
            // pass caused by something else.
            chainLabel.setVisibility(vm.isUidTransfer ? View.GONE : View.VISIBLE);
            chainText.setVisibility(vm.isUidTransfer ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(tvAddressTitle, vm.isUidTransfer ? vm.uidLabel : vm.addressLabel);
            etAddress.setHint(vm.isUidTransfer ? vm.uidLabel : vm.enterAddressHint);
            TextViewBindingAdapter.setText(etAddress, vm.address.get());
            TextViewBindingAdapter.setText(addressErrorText, vm.addressErrorText.get());
            addressErrorText.setVisibility(vm.addressError.get() ? View.VISIBLE : View.GONE);
            memoGroup.setVisibility(vm.hasTag.get() ? View.VISIBLE : View.GONE);
            etMemo.setHint(vm.tagHint.get());
            TextViewBindingAdapter.setText(etMemo, vm.tag.get());
            TextViewBindingAdapter.setText(tvAmountTitle, vm.amountLabel.get());
            etAmount.setHint(vm.amountLabel.get());
            // TextViewBindingAdapter.setText leaves the view untouched when its content is
            // unchanged, so text that just came from the watcher below is not set again, which
            // would reset the cursor.
            TextViewBindingAdapter.setText(etAmount, vm.amount.get());
            TextViewBindingAdapter.setText(tvAll, vm.allLabel.get());
            TextViewBindingAdapter.setText(availableText, vm.availableText.get());
            TextViewBindingAdapter.setText(minText, vm.minText.get());
            TextViewBindingAdapter.setText(feeText, vm.feeText.get());
            TextViewBindingAdapter.setText(amountErrorText, vm.amountErrorText.get());
            amountErrorText.setVisibility(vm.amountError.get() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(submitText, vm.submitText.get());
            submitText.setEnabled(vm.submitEnabled.get());
            // The click handlers are reattached on every pass, so they always point at the current
            // view model's commands.
            ViewAdapter.onClickCommand(historyText, vm.historyCommand, false);
            ViewAdapter.onClickCommand(addressBookText, vm.selectAddressCommand, false);
            ViewAdapter.onClickCommand(submitText, vm.submitCommand, false);
            // Inside the view-model branch, so the watchers are added only once a view model has
            // been bound.
            if (!mWatchersSet) {
                // what is typed goes back to the view model's fields, as a two-way binding does
                mWatchersSet = true;
                TextViewBindingAdapter.setTextWatcher(etAddress, null, null, null, () -> {
                    // Reads the viewModel field when the text changes, not when the watcher was
                    // made, so input reaches whichever model is bound at that moment and is
                    // dropped while none is.
                    if (viewModel != null) viewModel.address.set(etAddress.getText().toString());
                });
                TextViewBindingAdapter.setTextWatcher(etMemo, null, null, null, () -> {
                    if (viewModel != null) viewModel.tag.set(etMemo.getText().toString());
                });
                TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, () -> {
                    if (viewModel != null) viewModel.amount.set(etAmount.getText().toString());
                });
            }
        }
        // Run after this form's own views are set, and also when no view model is bound.
        executeBindingsOn(layoutChainTips);
        executeBindingsOn(layoutInternalTips);
    }
}
