/*
 * Shows one OTC order's detail from an OtcOrderDetailViewModel3 by copying 21 observable fields
 * onto tagged views. The constructor maps the views and schedules a first pass. setViewModel
 * stores the model and schedules another. Each executeBindings pass re-registers every field it
 * reads under ids 0 to 20, so a later set on any of them dirties the binding and redraws the whole
 * screen. The only state is one flag word guarded by the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.OtcOrderDetailViewModel3;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_otc_order_detail_new.xml, an OTC order's detail while it waits for
 * payment (OtcOrderDetailNewFragment): its status and time left, what is traded at which price for
 * how much, the order number, the other side and where to pay, the chat (Contact), the appeal, and
 * the step buttons the status gives (cancel or pay, release), bound to OtcOrderDetailViewModel3 in
 * executeBindings. The data-binding compiler's output for this layout is not in the tree; this
 * class is written from the layout and the view model.
 */
public class FragmentOtcOrderDetailNewBinding extends ContentLayoutBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view is the one view found by id. It sits in slot 20, the last of 21, after
        // the root at 0 and the tagged views at 1 to 15.
        sViewsWithIds.put(R.id.sv_content_p, 20);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView statusText;
    private final android.widget.TextView countdownText;
    private final android.widget.TextView sideText;
    private final android.widget.TextView numText;
    private final android.widget.TextView totalText;
    private final android.widget.TextView priceText;
    private final android.widget.TextView orderNoText;
    private final android.widget.TextView nickText;
    private final android.widget.TextView payTypeText;
    private final android.widget.TextView accountText;
    private final android.widget.TextView contactText;
    private final android.widget.TextView appealText;
    private final android.widget.TextView actionText;
    private final android.widget.TextView secondaryText;
    private final android.view.View bottomGroup;
    private long mDirtyFlags = -1;

    public FragmentOtcOrderDetailNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentOtcOrderDetailNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 observable slots cover registration ids 0 to 20 below. Every view argument except the
        // scroll view is null.
        super(bindingComponent, root, 21,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, (androidx.core.widget.NestedScrollView) bindings[20], null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag mapBindings matched on frees the view's tag; each tagged view below
        // gets the same step.
        this.mboundView0.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.countdownText = (android.widget.TextView) bindings[2];
        this.countdownText.setTag(null);
        this.sideText = (android.widget.TextView) bindings[3];
        this.sideText.setTag(null);
        this.numText = (android.widget.TextView) bindings[4];
        this.numText.setTag(null);
        this.totalText = (android.widget.TextView) bindings[5];
        this.totalText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[6];
        this.priceText.setTag(null);
        this.orderNoText = (android.widget.TextView) bindings[7];
        this.orderNoText.setTag(null);
        this.nickText = (android.widget.TextView) bindings[8];
        this.nickText.setTag(null);
        this.payTypeText = (android.widget.TextView) bindings[9];
        this.payTypeText.setTag(null);
        this.accountText = (android.widget.TextView) bindings[10];
        this.accountText.setTag(null);
        this.contactText = (android.widget.TextView) bindings[11];
        this.contactText.setTag(null);
        this.appealText = (android.widget.TextView) bindings[12];
        this.appealText.setTag(null);
        this.actionText = (android.widget.TextView) bindings[13];
        this.actionText.setTag(null);
        this.secondaryText = (android.widget.TextView) bindings[14];
        this.secondaryText.setTag(null);
        this.bottomGroup = (android.view.View) bindings[15];
        this.bottomGroup.setTag(null);
        // Ties the root to this binding, so a lookup from the view such as
        // DataBindingUtil.getBinding returns it.
        setRootTag(root);
        // Called last, after every view field is assigned, so the scheduled first pass finds them
        // all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops other bits. Nothing is lost, since any nonzero value redraws
            // everything.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it, so several calls in a row collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each set or change
            // until the pass that follows.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((OtcOrderDetailViewModel3) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OtcOrderDetailViewModel3 variable) {
        // Read by executeBindings; setting null makes later passes return before touching any
        // view.
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Only scheduled, so a setViewModel followed by more field sets still ends in a single
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the screen shows is registered under its own id (0 to 20): a change rebinds
        if (fieldId != 0) {
            // Only fieldId 0, the value ObservableField.set reports, counts. The slot that fired
            // is not checked.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Returning true tells the base class to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a change during the pass sets
            // a new bit and earns a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcOrderDetailViewModel3 vm = viewModel;
        // With no view model the flags are cleared anyway and the views keep what they last
        // showed.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // Each pass ties slot ids 0 to 20 to the current view model's fields, replacing listeners
        // on any earlier model's fields. An added field needs id 21 and a larger count in the
        // constructor.
        updateRegistration(0, vm.statusText);
        updateRegistration(1, vm.countdownText);
        updateRegistration(2, vm.showCountdown);
        updateRegistration(3, vm.sideLabel);
        updateRegistration(4, vm.currencyMark);
        updateRegistration(5, vm.amountLabel);
        updateRegistration(6, vm.numText);
        updateRegistration(7, vm.totalLabel);
        updateRegistration(8, vm.amountText); // the total in legal money, in every state
        updateRegistration(9, vm.priceLabel);
        updateRegistration(10, vm.priceText);
        updateRegistration(11, vm.orderIdLabel);
        updateRegistration(12, vm.orderNo);
        updateRegistration(13, vm.nickName);
        updateRegistration(14, vm.payTypeName);
        updateRegistration(15, vm.accountText);
        updateRegistration(16, vm.collectInfo);
        updateRegistration(17, vm.showAppealButton);
        updateRegistration(18, vm.actionButtonText);
        updateRegistration(19, vm.secondaryButtonText);
        updateRegistration(20, vm.showBottomButton);
        TextViewBindingAdapter.setText(statusText, vm.statusText.get());
        TextViewBindingAdapter.setText(countdownText, vm.countdownText.get());
        // GONE takes the countdown out of the layout, so the rows below move up while it is
        // hidden.
        countdownText.setVisibility(vm.showCountdown.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(sideText, vm.sideLabel.get() + " " + vm.currencyMark.get());
        TextViewBindingAdapter.setText(numText, vm.amountLabel.get() + " " + vm.numText.get());
        // totalLabel "Total" with amountText "100" shows "Total 100"; the rows above and below
        // join label and value the same way.
        TextViewBindingAdapter.setText(totalText, vm.totalLabel.get() + " " + vm.amountText.get());
        TextViewBindingAdapter.setText(priceText, vm.priceLabel.get() + " " + vm.priceText.get());
        TextViewBindingAdapter.setText(orderNoText, vm.orderIdLabel.get() + " " + vm.orderNo.get());
        TextViewBindingAdapter.setText(nickText, vm.nickName.get());
        TextViewBindingAdapter.setText(payTypeText, vm.payTypeName.get());
        // An empty accountText shows collectInfo instead; any other accountText is shown as it is.
        TextViewBindingAdapter.setText(accountText, vm.accountText.get().isEmpty() ? vm.collectInfo.get() : vm.accountText.get());
        ViewAdapter.onClickCommand(contactText, vm.moreToggleCommand, false);
        // appealLabel is read without a registration, so its text follows only passes that other
        // changes start.
        TextViewBindingAdapter.setText(appealText, vm.appealLabel.get());
        // Here the appeal entry follows showAppealButton alone; no other field decides it.
        appealText.setVisibility(vm.showAppealButton.get() ? View.VISIBLE : View.GONE);
        ViewAdapter.onClickCommand(appealText, vm.appealCommand, false);
        // One visibility covers both step buttons. Their texts and commands are still set while
        // the group is hidden.
        bottomGroup.setVisibility(vm.showBottomButton.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(actionText, vm.actionButtonText.get());
        TextViewBindingAdapter.setText(secondaryText, vm.secondaryButtonText.get());
        // Each step button runs its own command from the current view model. A status change
        // alters only their labels and the group's visibility.
        ViewAdapter.onClickCommand(actionText, vm.actionCommand, false);
        ViewAdapter.onClickCommand(secondaryText, vm.secondaryCommand, false);
    }
}
