/*
 * Binds a deposit-coin view model to a flex layout screen. It shows or hides two containers from
 * the model's hasHistory flag and puts a click command on a text view. Changes reach
 * executeBindings only through mDirtyFlags: setViewModel, invalidateAll and the hasHistory
 * listener each set a bit and request a rebind. executeBindings takes and clears those bits under
 * the instance lock before it touches any view. The hasHistory listener is registered again on
 * every pass that reads the field, so swapping view models moves the subscription to the new
 * model's field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.DepositCoinViewModel;
import com.google.android.flexbox.FlexboxLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FlexLayoutBinding extends FlexboxBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 1 marks a hasHistory change, bit 2 a new view model and bit 4 a full rebind. The
     * constructor starts it at -1, and invalidateAll then replaces that with 4.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Views that have no binding tag are found by id. fbly_contain lands in slot 4, which the
        // private constructor hands to the superclass as its first flex layout.
        viewIds.put(R.id.fbly_contain, 4);
    }

    public FlexLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0 to 4 from the root's tagged views and from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 marks the flag dirty. Any other property id returns false, which tells the
     * caller that no rebind is needed.
     */
    private boolean onChangeHasHistory(ObservableBoolean hasHistory, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot that executeBindings registers hasHistory under. No other local
        // id is tracked by this binding.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeHasHistory((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DepositCoinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DepositCoinViewModel viewModel) {
        this.viewModel = viewModel;
        // The bit is set under the same lock that executeBindings uses to clear the flags, so a
        // concurrent pass cannot wipe it out unseen.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean hasHistoryField;
        BindingCommand clearCommand;
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets a fresh bit and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DepositCoinViewModel depositCoinViewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 7;
        int visibility = 0;
        BindingCommand clearCommand2 = null;
        if (viewModelDirty != 0) {
            // The click command changes only with the view model or on a full rebind (mask 6). A
            // hasHistory flip alone (flags 1) leaves the command as it is.
            if ((dirtyFlags & 6) != 0) {
                if (depositCoinViewModel != null) {
                    clearCommand2 = depositCoinViewModel.clearHistoryCommand;
                }
                clearCommand = clearCommand2;
            } else {
                clearCommand = null;
            }
            if (depositCoinViewModel != null) {
                hasHistoryField = depositCoinViewModel.hasHistory;
            } else {
                hasHistoryField = null;
            }
            // Registering under local id 0 replaces any listener on a previous model's field. A
            // null field leaves nothing registered.
            updateRegistration(0, hasHistoryField);
            boolean hasHistory = hasHistoryField != null ? hasHistoryField.get() : false;
            if (viewModelDirty != 0) {
                dirtyFlags |= hasHistory ? 16 : 8;
            }
            // If hasHistory is true, both containers become VISIBLE. A false flag or a null view
            // model gives GONE, which removes them from the layout.
            visibility = hasHistory ? View.VISIBLE : View.GONE;
        } else {
            clearCommand = null;
        }
        if ((dirtyFlags & 7) != 0) {
            this.selectedLayout.setVisibility(visibility);
            this.mboundView1.setVisibility(visibility);
        }
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.mboundView2, clearCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means the views are stale. This includes the -1 start value.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops any older bits, but 4 alone passes both masks in executeBindings
            // (7 and 6), so every view is rewritten.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private FlexLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the base binding's count of observable listener slots. It matches the single
        // hasHistory registration at local id 0.
        super(bindingComponent, root, 1, (FlexboxLayout) bindings[4], (FlexboxLayout) bindings[3]);
        this.mDirtyFlags = -1;
        // The tags are cleared once mapBindings has located the views that carried them.
        this.selectedLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
