/*
 * Binds a LinearLayout and three TextViews to a LoginStatusViewModel. The mDirtyFlags bitmask
 * records which inputs changed. setViewModel, invalidateAll and the observable callbacks set bits
 * and request a rebind, and executeBindings later takes the bits and refreshes only the views
 * whose inputs changed. The iconDrawable, loggedIn and alpha observables are registered under
 * local field ids 0, 1 and 2 during executeBindings, so their changes come back through
 * onFieldChange. The loggedIn value controls both the subtitle's visibility and which of two
 * strings titleText shows.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.BR;

public class AssetItemBinding2 extends ListFooterBinding {

    /**
     * The layout has no included layouts and no views matched by id, so mapBindings fills its four
     * slots from tagged views alone.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set at the start, so the first executeBindings passes every mask test and binds
     * every view. After that each bit stands for one changed input, as listed in the flag mapping
     * below.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.TextView amountText;

    public AssetItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the four views under root into an array: index 0 is the root layout, 1 is
        // amountText, and 2 and 3 are the other two TextViews.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AssetItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three observable slots, matching the local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // The tags served only to locate views during mapBindings; now that the views are held in
        // fields, the tags are cleared.
        this.rootLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[1];
        this.amountText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if setViewModel is never called.
        invalidateAll();
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is flag 4, which has no input of its own but falls inside every mask in
            // executeBindings, so a full rebind follows. Earlier bits are replaced, not merged.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Returns {@code true} if this binding is invalidated and a
     * {@link #executePendingBindings()} will update the binding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so a new binding reports pending work until its first
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when one of the registered observables changes.
     *
     * @param localFieldId   The local field id the observable was registered under.
     * @param object         The observable that changed.
     * @param fieldId        The property id that changed; 0 means all properties.
     * @return True if the change affects this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for iconDrawable, 1 for
        // loggedIn and 2 for alpha. Any other id is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeIcon((androidx.databinding.ObservableField<Drawable>) object, fieldId);
        case 1 :
            return onChangeHidden((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeAlpha((androidx.databinding.ObservableField<Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole observable, sets flag 0x1. Any other property id
     * returns false and triggers no rebind.
     */
    private boolean onChangeIcon(androidx.databinding.ObservableField<Drawable> localVariable, int fieldId) {
        switch (fieldId) {
        case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule as onChangeIcon but sets 0x2, so the title text and subtitle
     * visibility, which depend on loggedIn, are recomputed.
     */
    private boolean onChangeHidden(ObservableBoolean localVariable, int fieldId) {
        switch (fieldId) {
        case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule but sets 0x4, so only the alpha of amountText is rebound.
     */
    private boolean onChangeAlpha(androidx.databinding.ObservableField<Float> localVariable, int fieldId) {
        switch (fieldId) {
        case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Flag 0x8 falls inside every mask, so the next pass rereads every field of the view model. A
     * null view model leaves every value read from it null, false or zero.
     */
    public void setViewModel(LoginStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        // This only requests a rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.alpha
        androidx.databinding.ObservableField<Float> viewModelAlpha = null;
        // Defaults to 0, which equals View.VISIBLE, and is applied only when the loggedIn mask
        // matched.
        int viewModelLoginEnabledViewGONEViewVISIBLE = 0;
        // viewModel.actionCommand
        BindingCommand viewModelActionCommand = null;
        // viewModel.noopCommand
        BindingCommand viewModelNoopCommand = null;
        // viewModel.iconDrawable
        androidx.databinding.ObservableField<Drawable> viewModelIconDrawable = null;
        // viewModel.iconDrawable.get()
        Drawable viewModelIconDrawableGet = null;
        // viewModel.loginLabel
        String viewModelLoginLabel = null;
        // viewModel.loginEnabled
        ObservableBoolean viewModelLoginEnabled = null;
        // viewModel.loginEnabled.get()
        boolean viewModelLoginEnabledJavaLangBooleanFalse = false;
        // viewModel.emptyMessage
        String viewModelEmptyMessage = null;
        // viewModel
        LoginStatusViewModel viewModel = mViewModel;
        // viewModel.refreshCommand
        BindingCommand viewModelRefreshCommand = null;
        // viewModel.inputText
        CharSequence viewModelInputText = null;
        float viewModelAlphaJavaLangObjectNull = 0.0f;
        CharSequence viewModelLoginEnabledViewModelEmptyMessageViewModelInputText = null;


        // 0x1f covers flags 0 to 4; when none of them is set, nothing is read from the view model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means the view model was replaced or everything was invalidated. These four
            // fields are plain values, not observables, so only those two events refresh them.
            if ((dirtyFlags & 0x18L) != 0) {

                    // With no view model, the three commands and loginText stay null and are bound
                    // as null below.
                    if (viewModel != null) {
                        // read viewModel.noopCommand
                        viewModelNoopCommand = viewModel.networkActionCommand;
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.loginCommand;
                        // read viewModel.actionCommand
                        viewModelActionCommand = viewModel.clickCommand;
                        // read viewModel.loginLabel
                        viewModelLoginLabel = viewModel.loginText;
                    }
            }
            // 0x19 means an icon change, a new view model or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.iconDrawable;
                    }
                    // Registering on every pass tracks the current field object, so a new view
                    // model's iconDrawable is observed instead of the old one.
                    updateRegistration(0, viewModelIconDrawable);

                    if (viewModelIconDrawable != null) {
                        // read viewModel.iconDrawable.get()
                        viewModelIconDrawableGet = viewModelIconDrawable.get();
                    }
            }
            // 0x1a means a loggedIn change, a new view model or a full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginEnabled
                        viewModelLoginEnabled = viewModel.loggedIn;
                    }
                    updateRegistration(1, viewModelLoginEnabled);

                    // read viewModel.loginEnabled ? View.GONE : View.VISIBLE
                    int viewModelLoginEnabledViewGONEViewVISIBLE1286 = 0;


                    if ((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelLoginEnabled != null) {
                            // read viewModel.loginEnabled
                            viewModelLoginEnabledJavaLangBooleanFalse = viewModelLoginEnabled.get();
                        }
                        if((dirtyFlags & 0x1aL) != 0) {
                            // These bits exist only in the local copy and choose which text is
                            // read below. loggedIn true sets 0x40 and 0x100, so emptyText is read;
                            // false sets 0x20 and 0x80, so tipText is read. Only one of the two
                            // strings is fetched.
                            if(viewModelLoginEnabledJavaLangBooleanFalse) {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                        }


                        // read viewModel.loginEnabled ? View.GONE : View.VISIBLE
                        viewModelLoginEnabledViewGONEViewVISIBLE1286 = ((viewModelLoginEnabledJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
                viewModelLoginEnabledViewGONEViewVISIBLE = viewModelLoginEnabledViewGONEViewVISIBLE1286;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alpha
                        viewModelAlpha = viewModel.alpha;
                    }
                    // Registers alpha in slot 2, so its later changes reach onChangeAlpha.
                    updateRegistration(2, viewModelAlpha);


                    // read viewModel.alpha != null ? viewModel.alpha.get() : null
                    viewModelAlphaJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox((viewModelAlpha != null) ? (viewModelAlpha.get()) : (null));
            }
        }
        // Only the branch above sets this bit, and only when loggedIn is true.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyMessage
                    viewModelEmptyMessage = viewModel.emptyText;
                }
        }
        // This bit is set only when loggedIn is false, which includes the case where the field is
        // missing.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelInputText = viewModel.tipText;
                }
        }
        // When loggedIn is true, titleText shows emptyText; when it is false, titleText shows
        // tipText.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.loginEnabled ? viewModel.emptyMessage : viewModel.inputText
                viewModelLoginEnabledViewModelEmptyMessageViewModelInputText = ((viewModelLoginEnabledJavaLangBooleanFalse) ? (viewModelEmptyMessage) : (viewModelInputText));
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // View.setAlpha exists only from API 11, hence the check.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.amountText.setAlpha(viewModelAlphaJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The drawable becomes amountText's background, and a null drawable is passed through
            // as null.
            ViewBindingAdapter.setBackground(this.amountText, viewModelIconDrawableGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A click on amountText runs networkActionCommand and a click on titleText runs
            // clickCommand. subtitleText shows loginText and runs loginCommand on click.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.amountText, viewModelNoopCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, viewModelActionCommand, false);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelLoginLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subtitleText, viewModelRefreshCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The title text and the subtitle visibility both follow loggedIn and are applied
            // together.
            TextViewBindingAdapter.setText(this.titleText, viewModelLoginEnabledViewModelEmptyMessageViewModelInputText);
            this.subtitleText.setVisibility(viewModelLoginEnabledViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.iconDrawable
        flag 1 (0x2L): viewModel.loginEnabled
        flag 2 (0x4L): viewModel.alpha
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.loginEnabled ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.loginEnabled ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.loginEnabled ? viewModel.emptyMessage : viewModel.inputText
        flag 8 (0x100L): viewModel.loginEnabled ? viewModel.emptyMessage : viewModel.inputText
    flag mapping end*/
}
