/*
 * Binds the withdraw confirmation popup's views to a DrawViewModel and feeds the two typed codes
 * back into it. setViewModel stores the model, marks it dirty and requests a rebind.
 * executeBindings then registers fourteen of the model's observables under local ids 0 to 13 and
 * copies their current values into the views. A change notification from one of them comes back
 * through onFieldChange and marks the binding dirty again. The mDirtyFlags word, guarded by
 * synchronized (this), is shared by every setter and by executeBindings, which reads and clears it
 * in one step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/layout_draw_confirm.xml, the withdraw's code step (DrawConfirmPopup): what is
 * sent where, the code's field with Send, the authenticator's field and Confirm, bound to
 * DrawViewModel in executeBindings. The data-binding compiler's output for this layout is not in
 * the tree; this class is written from the layout and the view model.
 */
public class LayoutDrawConfirmBinding extends CoinTradeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slots 7 to 14 come
        // from here; slot 0 is the root, and slots 1 to 5 are views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear_icon, 7);
        sViewsWithIds.put(R.id.recycler_list, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.label_text, 10);
        sViewsWithIds.put(R.id.value_text, 11);
        sViewsWithIds.put(R.id.note_text, 12);
        sViewsWithIds.put(R.id.action_text, 13);
        sViewsWithIds.put(R.id.action_hint_text, 14);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView actionHintText;
    @NonNull
    private final LinearLayout mboundView0;
    // binding_1 to binding_6: the code's channel and account, its field and Send, its error, the authenticator's field
    private final TextView verifyTypeText, otpField, sendOtpText, otpErrorText, googleField;
    private long mDirtyFlags = -1;
    /**
     * Set once the text watchers are added, so repeated rebinds never attach a second pair of
     * watchers to the same fields.
     */
    private boolean mWatchersSet;

    public LayoutDrawConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private LayoutDrawConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 14 as its local field count, which matches the updateRegistration
        // ids 0 to 13 in executeBindings. Of its view parameters, only the clear icon (slot 7) and
        // the list (slot 8) are filled here.
        super(bindingComponent, root, 14, null, null, null, null, (ImageView) bindings[7], null, null, null,
                (RecyclerView) bindings[8], null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null);
        this.verifyTypeText = (TextView) bindings[1];
        this.otpField = (TextView) bindings[2];
        this.sendOtpText = (TextView) bindings[3];
        this.otpErrorText = (TextView) bindings[4];
        this.googleField = (TextView) bindings[5];
        // Slots 1 to 5 are the views found by binding tag rather than by id; their tags are
        // cleared once they are stored, as is done for the root below.
        for (int i = 1; i <= 5; i++) ((View) bindings[i]).setTag(null);
        this.titleText = (TextView) bindings[9];
        this.labelText = (TextView) bindings[10];
        this.valueText = (TextView) bindings[11];
        this.noteText = (TextView) bindings[12];
        this.actionText = (TextView) bindings[13];
        this.actionHintText = (TextView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind this requests finds no view model yet and returns early, so the views
        // keep their layout contents until setViewModel runs.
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
        notifyPropertyChanged(15);
        // Setting a flag alone schedules nothing; without this request the new model would only
        // show on the next unrelated rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the popup shows is registered under its own id (0 to 13): a change rebinds
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Returning true makes ViewDataBinding request a rebind, and the 0x4 bit lets the next
            // executeBindings pass its dirty check.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are read and cleared in one locked step, bits that a setter sets
            // during this pass survive for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawViewModel vm = viewModel;
        // With no model, nothing is registered or written. The flags are already cleared, so the
        // views keep whatever they last showed.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // Registering each observable under a fixed id replaces any listener on the previous
        // model's field at that id, so switching models stops updates from the old one.
        updateRegistration(0, vm.withdrawTypeTitle);
        updateRegistration(1, vm.address);
        updateRegistration(2, vm.totalText);
        updateRegistration(3, vm.verifyTypeName);
        updateRegistration(4, vm.verifyAccount);
        updateRegistration(5, vm.otpHint);
        updateRegistration(6, vm.otpCode);
        updateRegistration(7, vm.sendOtpText);
        updateRegistration(8, vm.canSendOtp);
        updateRegistration(9, vm.otpError);
        updateRegistration(10, vm.otpErrorText);
        updateRegistration(11, vm.needGoogle);
        updateRegistration(12, vm.googleCode);
        updateRegistration(13, vm.confirmLabel);
        // Every value is rewritten on each pass, whatever bit was dirty; for example, a change to
        // otpError alone still resets all the texts.
        TextViewBindingAdapter.setText(titleText, vm.withdrawTypeTitle.get());
        TextViewBindingAdapter.setText(labelText, vm.isUidTransfer ? vm.uidLabel : vm.addressLabel);
        TextViewBindingAdapter.setText(valueText, vm.address.get());
        TextViewBindingAdapter.setText(noteText, vm.totalText.get());
        TextViewBindingAdapter.setText(verifyTypeText, vm.verifyTypeName.get() + " " + vm.verifyAccount.get());
        otpField.setHint(vm.otpHint.get());
        TextViewBindingAdapter.setText(otpField, vm.otpCode.get());
        TextViewBindingAdapter.setText(sendOtpText, vm.sendOtpText.get());
        sendOtpText.setEnabled(vm.canSendOtp.get());
        TextViewBindingAdapter.setText(otpErrorText, vm.otpErrorText.get());
        otpErrorText.setVisibility(vm.otpError.get() ? View.VISIBLE : View.GONE);
        googleField.setVisibility(vm.needGoogle.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(googleField, vm.googleCode.get());
        TextViewBindingAdapter.setText(actionText, vm.confirmLabel.get());
        ViewAdapter.onClickCommand(sendOtpText, vm.sendOtpCommand, false);
        ViewAdapter.onClickCommand(actionText, vm.verifyCommand, false);
        // Watchers are added on the first full pass only. The lambdas read the viewModel field
        // each time the text changes, so they follow a model set later without being added again.
        if (!mWatchersSet) {
            // what is typed goes back to the view model's fields, as a two-way binding does
            mWatchersSet = true;
            TextViewBindingAdapter.setTextWatcher(otpField, null, null, null, () -> {
                // Setting otpCode triggers a rebind that writes the same text back into the field.
                // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged,
                // so this does not loop.
                if (viewModel != null) viewModel.otpCode.set(otpField.getText().toString());
            });
            TextViewBindingAdapter.setTextWatcher(googleField, null, null, null, () -> {
                if (viewModel != null) viewModel.googleCode.set(googleField.getText().toString());
            });
        }
    }
}
