/*
 * Binds an account-removal form to AccountDeleteViewModel. Four option rows are involved: three
 * show a selected or unselected icon driven by ObservableBoolean flags, and an edit field shows a
 * free-text reason and writes it back. Clicks on rows two to four, the first icon and the action
 * text run the view model's commands. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and refreshes just the views whose inputs changed, and a full refresh also installs
 * the text watcher that closes the two-way loop for the reason text.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import accountdelete.AccountDeleteViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;

public class AccountManagerItemBinding extends AccountManagerBindingBase {

    /**
     * No included layouts are used.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to slots in the bindings array:
     * lly_title goes to slot 10, which is handed to the base constructor instead of a field here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_title, 10);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat accountRow1;
    @NonNull
    private final android.widget.ImageView accountIcon1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat accountRow2;
    @NonNull
    private final android.widget.ImageView accountIcon2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat accountRow3;
    @NonNull
    private final android.widget.ImageView accountIcon3;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat accountRow4;
    @NonNull
    private final android.widget.ImageView accountIcon4;
    @NonNull
    private final android.widget.EditText nameEdit;
    @NonNull
    private final android.widget.TextView actionText;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills an 11-slot array: slots 0 to 9 are the views found
     * by their binding tags, and slot 10 comes from sViewsWithIds.
     */
    public AccountManagerItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AccountManagerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching the ids 0 to 4 that
        // executeBindings registers and onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[10]
        );
        this.accountRow1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each tagged view has its tag cleared once it has been found, so the lookup tag does not
        // stay on the view.
        this.accountRow1.setTag(null);
        this.accountIcon1 = (android.widget.ImageView) bindings[1];
        this.accountIcon1.setTag(null);
        this.accountRow2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.accountRow2.setTag(null);
        this.accountIcon2 = (android.widget.ImageView) bindings[3];
        this.accountIcon2.setTag(null);
        this.accountRow3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.accountRow3.setTag(null);
        this.accountIcon3 = (android.widget.ImageView) bindings[5];
        this.accountIcon3.setTag(null);
        this.accountRow4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.accountRow4.setTag(null);
        this.accountIcon4 = (android.widget.ImageView) bindings[7];
        this.accountIcon4.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[8];
        this.nameEdit.setTag(null);
        this.actionText = (android.widget.TextView) bindings[9];
        this.actionText.setTag(null);
        // Links the root view to this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Marks everything stale so the first executeBindings pass fills every view and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the full-refresh bit. Every mask tested in executeBindings includes it, so
            // all views are redrawn, and only this bit installs the text watcher on nameEdit.
            mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, from a setter, an observable change or invalidateAll, means the
            // views lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id returns false so the caller can tell this
        // layout has no such variable, and a value of another type makes the cast throw
        // ClassCastException.
        if (15 == variableId) {
            setAccountViewModel((AccountDeleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccountViewModel(AccountDeleteViewModel accountViewModel) {
        this.mAccountViewModel = accountViewModel;
        synchronized(this) {
            // 0x20 marks the view model as replaced. The next pass rereads the commands and every
            // observable and moves each listener onto the new view model's observables.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id 15 that setVariable accepts, so listeners on this binding see the new
        // view model.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration: 0 merge flag,
        // 1 no-longer-use flag, 2 has-reason flag, 3 reason text, 4 other-reason flag. Each
        // handler sets bit 1 shifted by its slot, so slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeReasonMergeAccounts((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReasonNoLongerUse((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeHasReason((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeOtherReason((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeReasonOther((ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 4 changes no bit, and returning false asks for no rebind.
        return false;
    }

    private boolean onChangeReasonMergeAccounts(ObservableBoolean observableBoolean, int fieldId) {
        // ObservableBoolean and ObservableField report a change of their value with field id 0, so
        // only that id marks the bit. Returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReasonNoLongerUse(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasReason(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOtherReason(ObservableField<java.lang.String> observableString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReasonOther(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are read and zeroed in one locked step. A change arriving while the views are
        // being updated therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the whole pass works on one view model even if
        // the setter runs meanwhile.
        AccountDeleteViewModel accountViewModel = mAccountViewModel;
        BindingCommand accountViewModelNoLongerUseCommand;
        Drawable accountViewModelReasonMergeAccountsDrawable;
        Drawable accountViewModelReasonNoLongerUseDrawable;
        boolean accountViewModelHasReasonGet;
        java.lang.String accountViewModelOtherReasonGet;
        int accountViewModelReasonOtherViewVISIBLEViewGONE;
        Drawable accountViewModelReasonOtherDrawable;
        BindingCommand accountViewModelDeleteCommand;
        BindingCommand accountViewModelOtherReasonCommand;
        BindingCommand accountViewModelBackCommand;
        BindingCommand accountViewModelMergeAccountsCommand;

        // 0x7f covers every bit that setters and callbacks can set. With none set, all values take
        // their defaults and no view is touched below.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Commands depend only on the view model itself, so they are reread only for a
            // replacement (0x20) or a full refresh (0x40). A null view model yields null for all
            // five.
            if ((dirtyFlags & 0x60L) != 0 && accountViewModel != null) {
                // read accountViewModel.noLongerUseCommand
                accountViewModelNoLongerUseCommand = accountViewModel.getNoLongerUseCommand();
                // read accountViewModel.deleteCommand
                accountViewModelDeleteCommand = accountViewModel.getDeleteCommand();
                // read accountViewModel.otherReasonCommand
                accountViewModelOtherReasonCommand = accountViewModel.getOtherReasonCommand();
                // read accountViewModel.backCommand
                accountViewModelBackCommand = accountViewModel.getBackCommand();
                // read accountViewModel.mergeAccountsCommand
                accountViewModelMergeAccountsCommand = accountViewModel.getMergeAccountsCommand();
            }
            else {
                accountViewModelNoLongerUseCommand = null;
                accountViewModelDeleteCommand = null;
                accountViewModelOtherReasonCommand = null;
                accountViewModelBackCommand = null;
                accountViewModelMergeAccountsCommand = null;
            }

            // 0x61 is the merge-flag bit 0x1 plus the replacement and full-refresh bits. For
            // example, if only the merge flag flips, mDirtyFlags is 0x1, so this block runs and
            // only accountIcon3 is redrawn, while the 0x60 click block is skipped.
            long reasonMergeAccountsDirtyFlags = dirtyFlags & 0x61L;
            if (reasonMergeAccountsDirtyFlags != 0) {
                ObservableBoolean accountViewModelReasonMergeAccounts;
                if (accountViewModel != null) {
                    // read accountViewModel.reasonMergeAccounts
                    accountViewModelReasonMergeAccounts = accountViewModel.getReasonMergeAccounts();
                }
                else {
                    accountViewModelReasonMergeAccounts = null;
                }
                // Moves the slot 0 listener onto the current observable. With a null observable
                // the slot holds no listener, so an old view model's flag no longer triggers
                // rebinds.
                updateRegistration(0, accountViewModelReasonMergeAccounts);
                // read !accountViewModel.reasonMergeAccounts.get()
                boolean notAccountViewModelReasonMergeAccountsGet = !(accountViewModelReasonMergeAccounts != null ? accountViewModelReasonMergeAccounts.get() : false);
                if (reasonMergeAccountsDirtyFlags != 0) {
                    if (notAccountViewModelReasonMergeAccountsGet) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // False picks ico_account_manager_select_defaut and true picks
                // ico_account_manager_selected, each resolved through the icon's own context.
                accountViewModelReasonMergeAccountsDrawable = notAccountViewModelReasonMergeAccountsGet
                        ? AppCompatResources.getDrawable(this.accountIcon3.getContext(), R.drawable.ico_account_manager_select_defaut)
                        : AppCompatResources.getDrawable(this.accountIcon3.getContext(), R.drawable.ico_account_manager_selected);
            }
            else {
                // This null is never applied, because the drawable is only set under the same 0x61
                // mask.
                accountViewModelReasonMergeAccountsDrawable = null;
            }

            // Same pattern as the merge flag, with bit 0x2 and slot 1, feeding accountIcon2.
            long reasonNoLongerUseDirtyFlags = dirtyFlags & 0x62L;
            if (reasonNoLongerUseDirtyFlags != 0) {
                ObservableBoolean accountViewModelReasonNoLongerUse;
                if (accountViewModel != null) {
                    // read accountViewModel.reasonNoLongerUse
                    accountViewModelReasonNoLongerUse = accountViewModel.getReasonNoLongerUse();
                }
                else {
                    accountViewModelReasonNoLongerUse = null;
                }
                updateRegistration(1, accountViewModelReasonNoLongerUse);
                // read !accountViewModel.reasonNoLongerUse.get()
                boolean notAccountViewModelReasonNoLongerUseGet = !(accountViewModelReasonNoLongerUse != null ? accountViewModelReasonNoLongerUse.get() : false);
                if (reasonNoLongerUseDirtyFlags != 0) {
                    if (notAccountViewModelReasonNoLongerUseGet) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                accountViewModelReasonNoLongerUseDrawable = notAccountViewModelReasonNoLongerUseGet
                        ? AppCompatResources.getDrawable(this.accountIcon2.getContext(), R.drawable.ico_account_manager_select_defaut)
                        : AppCompatResources.getDrawable(this.accountIcon2.getContext(), R.drawable.ico_account_manager_selected);
            }
            else {
                accountViewModelReasonNoLongerUseDrawable = null;
            }

            // Bit 0x4 with slot 2 drives whether the action text is enabled.
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableBoolean accountViewModelHasReason;
                if (accountViewModel != null) {
                    // read accountViewModel.hasReason
                    accountViewModelHasReason = accountViewModel.getHasReason();
                }
                else {
                    accountViewModelHasReason = null;
                }
                updateRegistration(2, accountViewModelHasReason);
                // A missing has-reason observable reads as false, so the action text is disabled.
                if (accountViewModelHasReason != null) {
                    // read accountViewModel.hasReason.get()
                    accountViewModelHasReasonGet = accountViewModelHasReason.get();
                }
                else {
                    accountViewModelHasReasonGet = false;
                }
            }
            else {
                accountViewModelHasReasonGet = false;
            }

            // Bit 0x8 with slot 3 carries the reason text, which is also the bit raised when the
            // user's own edit is written back.
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<java.lang.String> accountViewModelOtherReason;
                if (accountViewModel != null) {
                    // read accountViewModel.otherReason
                    accountViewModelOtherReason = accountViewModel.getOtherReason();
                }
                else {
                    accountViewModelOtherReason = null;
                }
                updateRegistration(3, accountViewModelOtherReason);
                if (accountViewModelOtherReason != null) {
                    // read accountViewModel.otherReason.get()
                    accountViewModelOtherReasonGet = accountViewModelOtherReason.get();
                }
                else {
                    accountViewModelOtherReasonGet = null;
                }
            }
            else {
                accountViewModelOtherReasonGet = null;
            }

            // Bit 0x10 with slot 4 drives two views at once: accountIcon4's drawable and
            // nameEdit's visibility.
            long reasonOtherDirtyFlags = dirtyFlags & 0x70L;
            if (reasonOtherDirtyFlags != 0) {
                ObservableBoolean accountViewModelReasonOther;
                if (accountViewModel != null) {
                    // read accountViewModel.reasonOther
                    accountViewModelReasonOther = accountViewModel.getReasonOther();
                }
                else {
                    accountViewModelReasonOther = null;
                }
                updateRegistration(4, accountViewModelReasonOther);
                boolean accountViewModelReasonOtherGet;
                if (accountViewModelReasonOther != null) {
                    // read accountViewModel.reasonOther.get()
                    accountViewModelReasonOtherGet = accountViewModelReasonOther.get();
                }
                else {
                    accountViewModelReasonOtherGet = false;
                }
                if (reasonOtherDirtyFlags != 0) {
                    if (accountViewModelReasonOtherGet) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // True shows nameEdit, and false uses GONE so the field takes no space in the
                // layout.
                accountViewModelReasonOtherViewVISIBLEViewGONE = (accountViewModelReasonOtherGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                boolean notAccountViewModelReasonOtherGet = !accountViewModelReasonOtherGet;
                if ((dirtyFlags & 0x70L) != 0) {
                    if (notAccountViewModelReasonOtherGet) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                accountViewModelReasonOtherDrawable = notAccountViewModelReasonOtherGet
                        ? AppCompatResources.getDrawable(this.accountIcon4.getContext(), R.drawable.ico_account_manager_select_defaut)
                        : AppCompatResources.getDrawable(this.accountIcon4.getContext(), R.drawable.ico_account_manager_selected);
            }
            else {
                accountViewModelReasonOtherDrawable = null;
                // The 0 here is never applied, because the visibility write is guarded by the same
                // 0x70 mask.
                accountViewModelReasonOtherViewVISIBLEViewGONE = 0;
            }
        }
        else {
            // Reached only when no bit was pending, and every write below is then skipped.
            accountViewModelReasonOtherDrawable = null;
            accountViewModelNoLongerUseCommand = null;
            accountViewModelReasonOtherViewVISIBLEViewGONE = 0;
            accountViewModelDeleteCommand = null;
            accountViewModelHasReasonGet = false;
            accountViewModelOtherReasonGet = null;
            accountViewModelOtherReasonCommand = null;
            accountViewModelBackCommand = null;
            accountViewModelReasonNoLongerUseDrawable = null;
            accountViewModelMergeAccountsCommand = null;
            accountViewModelReasonMergeAccountsDrawable = null;
        }

        // Clicks map as follows: accountIcon1 runs back, rows two to four run no-longer-use, merge
        // and other-reason, and actionText runs delete. Null commands are passed on as they are
        // when there is no view model.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.accountIcon1, accountViewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.accountRow2, accountViewModelNoLongerUseCommand, false);
            ViewAdapter.onClickCommand(this.accountRow3, accountViewModelMergeAccountsCommand, false);
            ViewAdapter.onClickCommand(this.accountRow4, accountViewModelOtherReasonCommand, false);
            ViewAdapter.onClickCommand(this.actionText, accountViewModelDeleteCommand, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Redrawn for bit 0x2 or a view model change.
            ImageViewBindingAdapter.setImageDrawable(this.accountIcon2, accountViewModelReasonNoLongerUseDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Redrawn for bit 0x1 or a view model change.
            ImageViewBindingAdapter.setImageDrawable(this.accountIcon3, accountViewModelReasonMergeAccountsDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.accountIcon4, accountViewModelReasonOtherDrawable);
            // The icon and the field's visibility follow the same flag, so the reason field
            // appears exactly when its row shows as selected.
            this.nameEdit.setVisibility(accountViewModelReasonOtherViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which stops the write-back from the watcher from looping.
            TextViewBindingAdapter.setText(this.nameEdit, accountViewModelOtherReasonGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The watcher is installed only on a full refresh, with no before-change, on-change or
            // after-change callbacks, and it invokes nameEditandroidTextAttrChanged after each
            // edit.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The action text stays disabled until hasReason is true.
            this.actionText.setEnabled(accountViewModelHasReasonGet);
        }
    }

    /**
     * Two-way half for nameEdit. Setting otherReason fires slot 3, which sets bit 0x8 and rebinds
     * the same text into the field. If the view model or its field is null, the edit is simply not
     * stored.
     */
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into accountViewModel.otherReason
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(nameEdit);
            // localize variables for thread safety
            AccountDeleteViewModel accountViewModel = mAccountViewModel;
            boolean accountViewModelJavaLangObjectNull = (accountViewModel) != (null);
            if (accountViewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> accountViewModelOtherReason = accountViewModel.getOtherReason();
                if (accountViewModelOtherReason != null) {
                    accountViewModelOtherReason.set(callbackArg0);
                }
            }
        }
    };
}
