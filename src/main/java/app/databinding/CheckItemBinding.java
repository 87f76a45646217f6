/*
 * Binds a checkbox row layout to an AccountDeleteViewModel3. A bitmask records what has changed,
 * and executeBindings reads only the view-model values whose bits are set and pushes them into the
 * row's views. Three observables from the model are registered in slots 0 to 2. When one of them
 * fires, onFieldChange routes to a handler that sets that slot's bit, and a true return lets the
 * binding schedule a rebind. setViewModel and invalidateAll set broader bits so every value is
 * read again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import accountdelete.AccountDeleteViewModel3;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;

public class CheckItemBinding extends ContainerBinding {

    /**
     * No included layouts, so mapBindings receives null and collects only tagged views and the
     * views listed by id below.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // views without binding expressions, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // lly_title has no expressions but still lands at index 6 of the bindings array, which the
        // constructor passes to the superclass as its LinearLayout.
        sViewsWithIds.put(R.id.lly_title, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayoutCompat mRootLayout;
    @androidx.annotation.NonNull
    private final ImageView mIvCheck;
    @androidx.annotation.NonNull
    private final TextView mTvTitle;
    @androidx.annotation.NonNull
    private final TextView mTvCheckbox;
    @androidx.annotation.NonNull
    private final TextView mTvSubtitle;
    @androidx.annotation.NonNull
    private final TextView mTvAction;
    // runtime
    // 0x1 checkbox state, 0x2 checkbox checked, 0x4 asset title, 0x8 view model, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 holds
     * checkboxState, 1 holds the value from getAuthCheckboxState and 2 holds assetTitle. Each cast
     * must match what was registered in that slot. An unknown slot returns false and asks for no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCheckedObservable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEnabledObservable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Also true for the -1 the field starts with, so a new binding counts as pending until its
     * first executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed in, because every mask tested in executeBindings includes
            // 0x10, so this bit alone forces every view to be rewritten.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * A value change of the whole observable arrives with field id 0. Any other id is ignored and
     * returns false, so no rebind is asked for.
     */
    private boolean onChangeCheckedObservable(ObservableBoolean CheckedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1: bit 0x2 limits the next pass to the enabled state of mTvAction.
     */
    private boolean onChangeEnabledObservable(ObservableBoolean EnabledObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2: bit 0x4 limits the next pass to re-reading the title text.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    /**
     * Only BR.viewModel is accepted; any other id returns false so the caller knows the variable
     * does not belong to this layout. Passing another type under that id throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountDeleteViewModel3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 is part of every mask in executeBindings, so the next pass re-reads each observable
     * from the new model and re-registers the slots against it.
     */
    public void setViewModel(AccountDeleteViewModel3 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change that lands during this pass sets a fresh bit
        // and triggers another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String title = null;
        boolean enabledObservableGet = false;
        android.graphics.drawable.Drawable checkedObservableCheckIcon = null;
        AccountDeleteViewModel3 viewModel = this.viewModel;
        boolean viewModelIsChecked = false;
        android.graphics.drawable.Drawable viewModelCheckedIcon = null;
        BindingCommand viewModelAdapterBaseClassDismissPopupCommand = null;
        BindingCommand viewModelAdapterBaseClassConfirmCommand = null;
        BindingCommand viewModelAdapterBaseClassToggleCheckboxCommand = null;
        BindingCommand viewModelAdapterBaseClassCloseCommand = null;
        androidx.databinding.ObservableField<String> viewModelAssetTitle = null;
        androidx.databinding.ObservableBoolean viewModelCheckboxState = null;
        androidx.databinding.ObservableBoolean viewModelCheckboxChecked = null;

        // 0x1f covers the five input bits; the derived bits 0x20 and 0x40 are only added inside
        // this block.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.checkboxState
                viewModelCheckboxState = viewModel != null ? viewModel.getCheckboxState() : null;
                // Registering slot 0 routes later changes of checkboxState to
                // onChangeCheckedObservable. With a null model the slot gets null, isChecked stays
                // false and the row shows the unchecked icon.
                updateRegistration(0, viewModelCheckboxState);


                if (viewModelCheckboxState != null) {
                    // read viewModel.checkboxState.get()
                    viewModelIsChecked = viewModelCheckboxState.get();
                }
                // Record the outcome as 0x40 (checked) or 0x20 (unchecked) so the model's checked
                // icon is fetched only when it will be shown.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelIsChecked) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // The four commands hang on the model reference, not on an observable, so they are
            // re-read only for a new model or a full invalidation.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dismissPopupCommand
                    viewModelAdapterBaseClassDismissPopupCommand = viewModel.getPopupCloseCommand();
                    // read viewModel.confirmCommand
                    viewModelAdapterBaseClassConfirmCommand = viewModel.getOpenCommand();
                    // read viewModel.toggleCheckboxCommand
                    viewModelAdapterBaseClassToggleCheckboxCommand = viewModel.getCheckboxToggleCommand();
                    // read viewModel.closeCommand
                    viewModelAdapterBaseClassCloseCommand = viewModel.getVersionCloseClick();
                }
            }
            // Example: if only the title observable fires, dirtyFlags is 0x4. 0x4 & 0x1c is
            // nonzero, so only this read and the setText below run, while 0x19, 0x18 and 0x1a all
            // give zero.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.assetTitle
                    viewModelAssetTitle = viewModel.getAssetTitle();
                }
                updateRegistration(2, viewModelAssetTitle);



                if (viewModelAssetTitle != null) {
                    // read viewModel.assetTitle.get()
                    title = viewModelAssetTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checkboxChecked
                    viewModelCheckboxChecked = viewModel.getAuthCheckboxState();
                }
                // Slot 1 holds the value from getAuthCheckboxState. Its value decides whether
                // mTvAction is enabled, and it is false when the model or observable is null.
                updateRegistration(1, viewModelCheckboxChecked);



                if (viewModelCheckboxChecked != null) {
                    // read viewModel.checkboxChecked.get()
                    enabledObservableGet = viewModelCheckboxChecked.get();
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            if (viewModel != null) {
                // read viewModel.checkedIcon
                viewModelCheckedIcon = viewModel.getCheckedIcon();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When checked, the model supplies the icon; otherwise a fixed unchecked drawable is
            // loaded with the checkbox view's context. If a checked model returns a null icon, the
            // start drawable is set to null.
            checkedObservableCheckIcon = ((viewModelIsChecked) ? viewModelCheckedIcon : AppCompatResources.getDrawable(mTvCheckbox.getContext(), R.drawable.ic_drv_check_unchecked));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The check image runs getVersionCloseClick, the checkbox text runs the toggle
            // command, the subtitle runs getOpenCommand and the action text runs
            // getPopupCloseCommand. With a null model, all four receive null.
            ViewAdapter.onClickCommand(this.mIvCheck, viewModelAdapterBaseClassCloseCommand, false);
            ViewAdapter.onClickCommand(this.mTvCheckbox, viewModelAdapterBaseClassToggleCheckboxCommand, false);
            ViewAdapter.onClickCommand(this.mTvSubtitle, viewModelAdapterBaseClassConfirmCommand, false);
            ViewAdapter.onClickCommand(this.mTvAction, viewModelAdapterBaseClassDismissPopupCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mTvTitle, title);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.mTvCheckbox, checkedObservableCheckIcon);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mTvAction.setEnabled(enabledObservableGet);
        }
    }

    /**
     * bindings holds the seven views from mapBindings: indexes 0 to 5 are the bound views and 6 is
     * the title container. The 3 passed up is the number of observable slots used in
     * executeBindings. Clearing each tag drops the marker mapBindings used to find that view.
     */
    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[6]);
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIvCheck = (ImageView) bindings[1];
        this.mIvCheck.setTag(null);
        this.mTvTitle = (TextView) bindings[2];
        this.mTvTitle.setTag(null);
        this.mTvCheckbox = (TextView) bindings[3];
        this.mTvCheckbox.setTag(null);
        this.mTvSubtitle = (TextView) bindings[4];
        this.mTvSubtitle.setTag(null);
        this.mTvAction = (TextView) bindings[5];
        this.mTvAction.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass finds every final view field already assigned.
        invalidateAll();
    }

    /**
     * mapBindings walks root and fills the seven-slot array before the private constructor casts
     * its entries; a wrong view type at any index throws ClassCastException there.
     */
    public CheckItemBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

}
