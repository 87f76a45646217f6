/*
 * Wires a row of three text buttons to click commands held by a SocialLoginViewModel. setViewModel
 * and invalidateAll each set a dirty bit and ask for a rebind. executeBindings later takes and
 * clears the bits under the object lock. When either bit is set, it reads the view model's three
 * BindingCommand fields and attaches them to the buttons through ViewAdapter.onClickCommand.
 * Nothing observable is registered, so only a new view model or a full invalidation changes the
 * wiring.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.auth.SocialLoginViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.BR;

public class OtcBottomButtonsBinding extends ViewModelBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout buttonRow;
    @NonNull
    private final TextView firstButton;
    @NonNull
    private final TextView secondButton;
    @NonNull
    private final TextView thirdButton;
    // Bit set of pending binding updates, cleared by executeBindings.
    private long dirtyFlags;

    /**
     * mapBindings fills a four-slot array with the row and the three buttons at indexes 0 to 3,
     * and the private constructor unpacks it.
     */
    public OtcBottomButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OtcBottomButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        // invalidateAll at the end replaces this with 0x2, so the first pass runs the button
        // wiring even before any view model is set.
        this.dirtyFlags = -1L;
        this.buttonRow = (LinearLayout) bindings[0];
        this.buttonRow.setTag(null);
        this.firstButton = (TextView) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (TextView) bindings[2];
        this.secondButton.setTag(null);
        this.thirdButton = (TextView) bindings[3];
        this.thirdButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }


    /**
     * Always false: the superclass is given zero local fields and nothing calls
     * updateRegistration, so no observable change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value that is not a SocialLoginViewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel(((SocialLoginViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public void setViewModel(@Nullable SocialLoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 means the view model was replaced; executeBindings tests it together with
            // the invalidate bit 0x2 under one mask, so both cause the same rewiring.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a setViewModel that arrives during this pass sets a
        // fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand<Void> googleSignInCommand = null;
        BindingCommand<Void> telegramSignInCommand = null;
        BindingCommand<Void> googleSignOutCommand = null;
        SocialLoginViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            {
                // With a null view model all three commands stay null and are still passed to
                // onClickCommand below.
                if (viewModel != null) {
                    googleSignInCommand = viewModel.googleSignInCommand;
                    telegramSignInCommand = viewModel.telegramSignInCommand;
                    googleSignOutCommand = viewModel.googleSignOutCommand;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The first button gets googleSignInCommand, the second googleSignOutCommand and the
            // third telegramSignInCommand, which is not the order in which they are read above.
            ViewAdapter.onClickCommand(this.firstButton, googleSignInCommand, false);
            ViewAdapter.onClickCommand(this.secondButton, googleSignOutCommand, false);
            ViewAdapter.onClickCommand(this.thirdButton, telegramSignInCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is set, that is, between a set or invalidate call
        // and the next executeBindings.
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
            // Overwrites rather than ORs, so a pending 0x1 becomes 0x2; both bits trigger the same
            // rewiring, so nothing is skipped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
