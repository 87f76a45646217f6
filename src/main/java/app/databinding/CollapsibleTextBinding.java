/*
 * Binds a LoginStatusViewModel to a layout holding a container, a message view and an action view.
 * Setting the view model, or a change to its loggedIn flag, sets bits in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views they cover. The texts and the action's click command follow the view model itself. The
 * action's visibility also follows the observed flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;

public class CollapsibleTextBinding extends ViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final TextView titleView;
    /**
     * Bit 1 means loggedIn changed, bit 2 means a new view model was set, and bit 4 means a full
     * rebind. The starting value of -1 sets every bit until the constructor's invalidateAll
     * replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public CollapsibleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views. Slots 0 and 2 go to the base class, and slot 1 becomes
        // titleView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CollapsibleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.llContent.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.tvTitle.setTag(null);
        // Tagging the root stores this binding on it, and invalidateAll queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the loggedIn ObservableBoolean registered in executeBindings; no other
                // slot is watched.
                return onBooleanChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onBooleanChanged(ObservableBoolean observableBoolean, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 15 is the only variable this layout accepts; a value that is not a
            // LoginStatusViewModel throws ClassCastException here.
            case 15:
                setViewModel((LoginStatusViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean mLoginMuiOnBoolean = null;
        String viewModelActionString = null;
        int mLoginMuiLlHeadtitleViewVisibilityInt = 0;
        String viewModelTitleString = null;
        BindingCommand connOnRefreshListandroidBindingCommand = null;
        LoginStatusViewModel ViewModel = viewModel;
        // Any of bits 1, 2 or 4 re-reads loggedIn and re-registers slot 0, so a new view model's
        // flag replaces the old listener. Only bits 2 or 4 refresh the texts and command.
        if ((dirtyFlags & 7L) != 0) {
            if ((dirtyFlags & 6L) != 0) {
                if (ViewModel != null) {
                    viewModelActionString = ViewModel.loginText;
                }
                if (ViewModel != null) {
                    viewModelTitleString = ViewModel.message;
                }
                if (ViewModel != null) {
                    connOnRefreshListandroidBindingCommand = ViewModel.loginCommand;
                }
            }
            if (ViewModel != null) {
                mLoginMuiOnBoolean = ViewModel.loggedIn;
            }
            this.updateRegistration(0, mLoginMuiOnBoolean);
        }
        if ((dirtyFlags & 7L) != 0) {
            boolean mLoginMuiOnBoolean2 = false;
            if (mLoginMuiOnBoolean != null) {
                mLoginMuiOnBoolean2 = mLoginMuiOnBoolean.get();
            }
            if ((dirtyFlags & 7L) != 0) {
                if (mLoginMuiOnBoolean2) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Example: loggedIn true hides the action view with GONE. False, or no view model at
            // all, leaves it VISIBLE.
            mLoginMuiLlHeadtitleViewVisibilityInt = mLoginMuiOnBoolean2 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleString);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelActionString);
            ViewAdapter.onClickCommand(this.tvTitle, connOnRefreshListandroidBindingCommand, false);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.tvTitle.setVisibility(mLoginMuiLlHeadtitleViewVisibilityInt);
        }
    }
}
