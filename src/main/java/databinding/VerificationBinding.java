/*
 * Keeps the verification screen's views in step with a VerifyViewModel. executeBindings registers
 * seventeen observable fields of the model under local ids 0 to 16. It then writes every bound
 * text, hint, enabled state, visibility and click command on each pass. A change notification from
 * a registered field returns through onFieldChange and can schedule another full pass. The text
 * watchers on the two code inputs are installed only when a view model is first bound or replaced.
 * Flags are read and cleared under the binding's lock, so a change arriving mid-pass sets fresh
 * bits for the next one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.BR;

import app.account.verify.VerifyViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/activity_verification.xml, written as the data-binding compiler writes one
 * (its output for this layout is not in the tree): the view model's title, channel and masked
 * address, the code sent to it (et_first, "send" on expandCommand), the authenticator's code
 * (et_second), the messages, and confirm on sendCommand. Typed codes go back to codeField and
 * verifyCode and re-check the confirm button.
 */
public class VerificationBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings places only the root and the twelve ids below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers are the array indices the private constructor casts. Slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_first, 1);
        sViewsWithIds.put(R.id.et_second, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.tv_close, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_bind_warning, 6);
        sViewsWithIds.put(R.id.tv_account, 7);
        sViewsWithIds.put(R.id.ll_first, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
        sViewsWithIds.put(R.id.tv_error, 10);
        sViewsWithIds.put(R.id.tv_inline_error, 11);
        sViewsWithIds.put(R.id.tv_submit, 12);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText etFirst;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvBindWarning;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvInlineError;
    @NonNull
    public final TextView tvSubmit;
    /**
     * Read by both inverse listeners and by executeBindings. While it is null, neither writes
     * anything.
     */
    @Nullable
    protected VerifyViewModel mViewModel;
    /**
     * Starts at -1 until invalidateAll sets 0x2. Bit 0x1 means a new view model, 0x2 a full
     * invalidation and 0x4 a change in a watched field. Only 0x1 and 0x2 reinstall the text
     * watchers.
     */
    private long mDirtyFlags = -1;

    // writes the code typed into etFirst back to viewModel.codeField
    private final InverseBindingListener etFirstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                // getTextString turns the EditText's content into a String. Setting codeField
                // notifies its listeners, and on the next pass setText finds the same text and
                // leaves the field alone, so the cursor is not reset.
                mViewModel.codeField.set(TextViewBindingAdapter.getTextString(etFirst));
            }
        }
    };
    // writes the code typed into etSecond back to viewModel.verifyCode
    private final InverseBindingListener etSecondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                // Same path for the second input. verifyCode is registered at local id 8, so
                // typing here also schedules a pass.
                mViewModel.verifyCode.set(TextViewBindingAdapter.getTextString(etSecond));
            }
        }
    };

    public VerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the views with ids at 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 observable fields of the view model are watched (executeBindings registers them).
        super(bindingComponent, root, 17);
        // The root's tag is cleared here, and setRootTag below then ties this binding to the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etFirst = (EditText) bindings[1];
        this.etSecond = (EditText) bindings[2];
        this.rvList = (RecyclerView) bindings[3];
        this.tvClose = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[5];
        this.tvBindWarning = (TextView) bindings[6];
        this.tvAccount = (TextView) bindings[7];
        this.llFirst = (LinearLayout) bindings[8];
        this.tvSend = (TextView) bindings[9];
        this.tvError = (TextView) bindings[10];
        this.tvInlineError = (TextView) bindings[11];
        this.tvSubmit = (TextView) bindings[12];
        setRootTag(root);
        // Sets 0x2 and schedules the first pass. mViewModel is still null then, so that pass only
        // clears the flags and returns. Views and watchers are first filled on the pass after
        // setViewModel, whose 0x1 bit passes the 0x3 test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits rather than OR-ing them in.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including the initial -1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false. An object that is not a VerifyViewModel throws
        // ClassCastException at this cast.
        if (BR.viewModel == variableId) {
            setViewModel((VerifyViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VerifyViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // ORs the bit in rather than overwriting, so a pending 0x2 or 0x4 survives. The 0x1
            // bit then passes the 0x3 test and reinstalls the watchers.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding, which is itself observable, with property id 15. It
        // then schedules the pass directly instead of waiting for a field change.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any watched field of the view model changed: every expression is read again.
        if (fieldId == 0) {
            // ObservableField.set reports field id 0 through notifyChange. Typing in etFirst
            // therefore runs etFirstListener, which sets codeField; this method sets 0x4 and
            // returns true; the base class schedules a pass, and setText finds the text unchanged.
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock. A change arriving while the
            // views are being written sets new bits and triggers a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerifyViewModel vm = mViewModel;
        // Without a view model nothing is written and no registration is touched. Because the
        // flags were already cleared, hasPendingBindings is false afterwards.
        if (vm == null) {
            return;
        }
        // Each call listens to one observable under a fixed local id. Binding a different view
        // model replaces the listener held at that id, and every id must stay below the 17 given
        // to the superclass.
        updateRegistration(0, vm.modeLabel);
        updateRegistration(1, vm.accountMasked);
        updateRegistration(2, vm.codeField);
        updateRegistration(3, vm.inputHint);
        updateRegistration(4, vm.sendLabel);
        updateRegistration(5, vm.phoneEnabled);
        updateRegistration(6, vm.codeRequired);
        updateRegistration(7, vm.bindWarningVisible);
        updateRegistration(8, vm.verifyCode);
        updateRegistration(9, vm.canResend);
        updateRegistration(10, vm.submitEnabled);
        updateRegistration(11, vm.showAccountPicker);
        updateRegistration(12, vm.showError);
        updateRegistration(13, vm.errorMessage);
        updateRegistration(14, vm.showInlineError);
        updateRegistration(15, vm.inlineErrorMessage);
        updateRegistration(16, vm.submitLabel);
        // Everything from here on is rewritten on every pass, whichever bit was set. cancelLabel
        // and title are read as plain values and are not registered, so a change to them shows
        // only when some other change causes a pass.
        TextViewBindingAdapter.setText(tvClose, vm.cancelLabel);
        ViewAdapter.onClickCommand(tvClose, vm.closeCommand, false);
        TextViewBindingAdapter.setText(tvTitle, vm.title);
        // Hidden views use GONE, so they take no space and the views around them close the gap.
        tvBindWarning.setVisibility(vm.bindWarningVisible.get() ? View.VISIBLE : View.GONE);
        ViewAdapter.onClickCommand(tvBindWarning, vm.visibleCommand, false);
        // The mode and the masked account are joined with one space, e.g. "SMS" and "***1234" give
        // "SMS ***1234".
        TextViewBindingAdapter.setText(tvAccount, vm.modeLabel.get() + " " + vm.accountMasked.get());
        ViewAdapter.onClickCommand(tvAccount, vm.showPickerCommand, false);
        rvList.setVisibility(vm.showAccountPicker.get() ? View.VISIBLE : View.GONE);
        llFirst.setVisibility(vm.phoneEnabled.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(etFirst, vm.codeField.get());
        etFirst.setHint(vm.inputHint.get());
        TextViewBindingAdapter.setText(tvSend, vm.sendLabel.get());
        // tvSend is disabled whenever canResend is false.
        tvSend.setEnabled(vm.canResend.get());
        ViewAdapter.onClickCommand(tvSend, vm.expandCommand, false);
        etSecond.setVisibility(vm.codeRequired.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(etSecond, vm.verifyCode.get());
        TextViewBindingAdapter.setText(tvError, vm.errorMessage.get());
        tvError.setVisibility(vm.showError.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(tvInlineError, vm.inlineErrorMessage.get());
        tvInlineError.setVisibility(vm.showInlineError.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(tvSubmit, vm.submitLabel.get());
        tvSubmit.setEnabled(vm.submitEnabled.get());
        ViewAdapter.onClickCommand(tvSubmit, vm.sendCommand, false);
        // Only bit 0x1 or 0x2 reinstalls the watchers, i.e. after setViewModel or invalidateAll. A
        // field change alone sets 0x4, and 0x4 & 0x3 is 0, so the watchers installed earlier stay
        // in place.
        if ((dirtyFlags & 0x3L) != 0) {
            // the typed codes go back to the view model, and each keystroke re-checks confirm
            TextViewBindingAdapter.setTextWatcher(etFirst, null, null, vm.accountWatcher::afterTextChanged, etFirstListener);
            // setTextWatcher replaces the watcher it previously installed on that view, so
            // repeated passes do not stack watchers.
            TextViewBindingAdapter.setTextWatcher(etSecond, null, null, vm.accountWatcher::afterTextChanged, etSecondListener);
        }
    }
}
