/*
 * Binds a LoginStatusViewModel to a row: its icon drawable, alpha value and click command go to
 * amountText, and its login flag picks which of two texts titleText shows. Calling setViewModel
 * sets a bit in dirtyFlags, and so does a change in any of the three registered observables.
 * requestRebind later runs executeBindings, which takes and clears those bits under the lock. It
 * then refreshes only the views whose bits are set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ItemAlphaBinding extends LinearTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id map is given, so mapBindings finds the three views by their binding tags alone.
     */
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final TextView amountText;
    /**
     * Source bits: 0x1 icon, 0x2 login flag, 0x4 alpha, 0x8 view model, 0x10 full invalidation.
     * Bits 0x20 and 0x40 are set only on the local copy inside executeBindings. The field starts
     * at -1 (every bit) until the constructor's invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public ItemAlphaBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ItemAlphaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count: slots 0 to 2 hold the icon, login flag and alpha observables
        // that executeBindings registers.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // The tags that mapBindings used to locate these views are cleared once the views are
        // mapped.
        this.headerLayout.setTag(null);
        this.amountText = (TextView) bindings[1];
        this.amountText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x10, which is inside every mask, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration: 0 icon, 1 login flag, 2
        // alpha. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIcon((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAlphaValue((ObservableField<Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlphaValue(ObservableField<Float> AlphaValue, int fieldId) {
        // Only fieldId 0 marks the view dirty. Any other field id on the observable is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is accepted. Every read then stays null, false or 0, so the views are cleared
     * rather than left as they were.
     */
    public void setViewModel(LoginStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of every mask (0x18, 0x19, 0x1a, 0x1c), so a new model makes every view
            // be re-read.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. Changes that arrive during the pass
            // then set fresh bits for the next rebind instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean enabledGet = false;
        Drawable iconDrawableGet = null;
        BindingCommand noopCommand = null;
        CharSequence inputTextGet = null;
        CharSequence emptyMessageGet = null;
        float alphaValueGet = 0;
        ObservableField<Drawable> iconDrawable = null;
        ObservableField<Float> alphaValue = null;
        ObservableBoolean enabled = null;
        LoginStatusViewModel ViewModel = this.viewModel;
        // 0x1f covers the five source bits. If none is set, no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.noopCommand
                    noopCommand = ViewModel.networkActionCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.iconDrawable
                    iconDrawable = ViewModel.iconDrawable;
                }
                // Re-registers slot 0 against the current observable even when it is null, so the
                // listener follows whichever field the model now holds.
                updateRegistration(0, iconDrawable);
                if (iconDrawable != null) {
                    // read ViewModel.iconDrawable.get()
                    iconDrawableGet = iconDrawable.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.loginEnabled
                    enabled = ViewModel.loggedIn;
                }
                updateRegistration(1, enabled);
                if (enabled != null) {
                    // read ViewModel.loginEnabled.get()
                    enabledGet = enabled.get();
                }
                // Example: loggedIn true gives 0x40, and emptyText is read. False, or a missing
                // model, gives 0x20, and tipText is read. Only the chosen text is fetched.
                if (enabledGet) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.alpha
                    alphaValue = ViewModel.alpha;
                }
                updateRegistration(2, alphaValue);
                // read ViewModel.alpha.get()
                alphaValueGet = safeUnbox(alphaValue != null ? alphaValue.get() : null);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (ViewModel != null) {
                // read ViewModel.inputText
                inputTextGet = ViewModel.tipText;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (ViewModel != null) {
                // read ViewModel.emptyMessage
                emptyMessageGet = ViewModel.emptyText;
            }
        }
        CharSequence loginEnabledEmptyMessageInputText = null;
        if ((dirtyFlags & 0x1aL) != 0) {
            // read ViewModel.loginEnabled.get() ? emptyMessage : inputText
            loginEnabledEmptyMessageInputText = enabledGet ? emptyMessageGet : inputTextGet;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // setAlpha exists only from API 11, so older builds skip it.
            if (getBuildSdkInt() >= 11) {
                this.amountText.setAlpha(alphaValueGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.amountText, iconDrawableGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.amountText, noopCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // titleText is rewritten only when the login flag, the model or a full invalidation
            // changed.
            TextViewBindingAdapter.setText(this.titleText, loginEnabledEmptyMessageInputText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the initial -1 before the constructor's invalidateAll.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but 0x10 already falls inside every mask, so no
            // refresh is lost.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Observer for slot 0. Only fieldId 0 sets bit 0x1, which re-reads the icon drawable.
     */
    private boolean onChangeIcon(ObservableField<Drawable> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
