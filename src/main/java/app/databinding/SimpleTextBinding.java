/*
 * Binds an AccountViewModel to a layout made of one LinearLayoutCompat container and three
 * TextViews. It records pending changes as bits and applies them later in executeBindings.
 * setViewModel, invalidateAll and changes to the observed account text each set a bit and request
 * a rebind. executeBindings takes a copy of the bits and clears them under the object lock, reads
 * only the view-model values that the set bits cover, and writes them into the views. The account
 * text ObservableField is registered again at local slot 0 on every pass, so its changes return
 * through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.AccountViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class SimpleTextBinding extends ViewModelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat containerLayout;
    @NonNull
    private final android.widget.TextView valueView;
    @NonNull
    private final android.widget.TextView labelView;
    @NonNull
    private final android.widget.TextView subtitleView;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable id is accepted, and any other id returns false; a non-null
        // value that is not an AccountViewModel makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the account text field registered in executeBindings, and returning true
        // there lets the framework schedule a rebind; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountObsText((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Constructor
     */
    public SimpleTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-element array from the tagged views under root, indexed 0 to 3
        // as the private constructor reads them; both lookup tables are null, so no included
        // layouts or id-only views are added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SimpleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // Each view is taken from its fixed array slot, and its binding tag is cleared once the
        // reference is held.
        this.containerLayout = (LinearLayoutCompat) bindings[0];
        this.containerLayout.setTag(null);
        this.valueView = (TextView) bindings[1];
        this.valueView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        // invalidateAll runs last so the first executeBindings pass fills every view, and it
        // replaces the -1 start value of mDirtyFlags with 0x4.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit: it passes both the 0x7 and 0x6 masks in
                // executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings stay pending while any bit is set, and only executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel2 = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes executeBindings call every view-model getter again and rewrite all
            // four views for the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    private boolean onChangeAccountObsText(ObservableField<String> accountObsText, int fieldId) {
        // Only fieldId 0 marks a change; the resulting flags 0x1 pass the 0x7 check but fail 0x6,
        // so only valueView is refreshed and the other texts and click commands stay as they were.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the clear happen inside one lock, so a change flagged during this pass
            // stays pending for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalio.app.ui.vm.AccountViewModel viewModel = this.viewModel2;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTogglePasswordCommand = null;
        java.lang.String viewModelUnlockText;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLogoutCommand;
        java.lang.String viewModelUnlockHintText;
        java.lang.String accountObsTextValue;

        if ((dirtyFlags & 0x7L) != 0) {
            // The two texts and two commands are read only for bits 0x2 or 0x4 with a non-null
            // model; otherwise they stay null, so a null model clears those texts and click
            // handlers in the 0x6 block below.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelUnlockText = viewModel.getUnlockText();
                viewModelLogoutCommand = viewModel.getLogoutCommand();
                viewModelUnlockHintText = viewModel.getUnlockHintText();
                viewModelTogglePasswordCommand = viewModel.getTogglePasswordCommand();
            } else {
                viewModelUnlockText = null;
                viewModelLogoutCommand = null;
                viewModelUnlockHintText = null;
                viewModelTogglePasswordCommand = null;
            }
            androidx.databinding.ObservableField<java.lang.String> accountObsText;
            if (viewModel != null) {
                accountObsText = viewModel.getAccountText();
            } else {
                accountObsText = null;
            }
            // Registering slot 0 again on every pass moves the listener to whatever
            // ObservableField the current model returns, and drops it when that value is null.
            this.updateRegistration(0, accountObsText);
            accountObsTextValue = accountObsText != null ? accountObsText.get() : null;
        } else {
            accountObsTextValue = null;
            viewModelUnlockText = null;
            viewModelLogoutCommand = null;
            viewModelUnlockHintText = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // A click on the container runs the toggle command and a click on the subtitle runs
            // the logout command; these handlers and both texts are reset only on bits 0x2 or 0x4.
            ViewAdapter.onClickCommand(this.containerLayout, viewModelTogglePasswordCommand, false);
            TextViewBindingAdapter.setText(this.labelView, viewModelUnlockHintText);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelUnlockText);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelLogoutCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // valueView shows the field's current value, or null when there is no model or no
            // field.
            TextViewBindingAdapter.setText(this.valueView, accountObsTextValue);
        }
    }
}
