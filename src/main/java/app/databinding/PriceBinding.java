/*
 * Binds a LoginStatusViewModel to a three-view panel. priceText takes an alpha, a background
 * drawable and a click command, and the title shows one of two texts chosen by the login flag. The
 * icon drawable, login flag and alpha fields are observed in local slots 0, 1 and 2. Each change
 * sets its own bit, so executeBindings rereads and rewrites only the views that depend on it.
 * Setting a view model or calling invalidateAll passes every mask, so all four views are
 * rewritten.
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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Binding that drives the price text's alpha, background and text colour, and the title's text,
 * from a LoginStatusViewModel. Dirty bits: 0x1 iconDrawable, 0x2 loginEnabled, 0x4 alpha, 0x8 viewModel,
 * 0x10 invalidate-all. 0x20 and 0x40 are set only inside executeBindings to choose a text source.
 */
public class PriceBinding extends PanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView priceText;

    /**
     * -1 marks everything pending before the first pass; invalidateAll then narrows it to 16.
     */
    private long dirtyFlags = -1;

    public PriceBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private boolean onChangeRateObservable(ObservableField<Float> observable, int fieldId) {
        // fieldId 0 is the whole-value change and the only id that marks alpha dirty; returning
        // true lets the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIconDrawable(ObservableField<Drawable> iconDrawable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginEnabled(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 iconDrawable, 1
        // loggedIn, 2 alpha.
        switch (localFieldId) {
            case 0:
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
            case 1:
                return onChangeLoginEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeRateObservable((ObservableField<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LoginStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Any value, null included, sets 0x8 so the next pass rereads every field. With null, all
     * slots are unregistered and the views get alpha 0, a null background, a null command and a
     * null title.
     */
    public void setViewModel(LoginStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so changes made during the pass
        // mark a fresh bind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginStatusViewModel viewModel = this.viewModel;
        float rateObservableFloat = 0.0f;
        boolean loginEnabledBoolean = false;
        CharSequence inputTextString = null;
        ObservableBoolean loginEnabled = null;
        Drawable iconDrawableDrawable = null;
        CharSequence emptyMessageString = null;
        ObservableField<Float> rateObservable = null;
        ObservableField<Drawable> iconDrawable = null;
        BindingCommand noopCommandColorStateHolder = null;

        // 0x1f covers every stored bit, so a pass with no bit set reads nothing.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Each inner mask pairs one field bit with 0x8 and 0x10. A field is reread when it
            // changed, when the view model was replaced, or on invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read networkActionCommand
                    noopCommandColorStateHolder = viewModel.networkActionCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read iconDrawable
                    iconDrawable = viewModel.iconDrawable;
                }
                // Registering null clears slot 0, dropping any listener left on a previous view
                // model's field.
                updateRegistration(0, iconDrawable);


                if (iconDrawable != null) {
                    // read viewModel.iconDrawable.get()
                    iconDrawableDrawable = iconDrawable.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read loggedIn
                    loginEnabled = viewModel.loggedIn;
                }
                updateRegistration(1, loginEnabled);


                if (loginEnabled != null) {
                    // read viewModel.loggedIn.get()
                    loginEnabledBoolean = loginEnabled.get();
                }
                // 0x40 or 0x20 is added only to the local copy, so just one of emptyText or
                // tipText is read below. Example: flags 0x2 with loggedIn false become 0x22, so
                // tipText is read and becomes the title, while alpha, background and click stay
                // untouched.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (loginEnabledBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read alpha
                    rateObservable = viewModel.alpha;
                }
                updateRegistration(2, rateObservable);


                if (rateObservable != null) {
                    // read viewModel.alpha.get()
                    rateObservableFloat = safeUnbox(rateObservable.get());
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            if (viewModel != null) {
                // read viewModel.tipText
                inputTextString = viewModel.tipText;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            if (viewModel != null) {
                // read viewModel.emptyText
                emptyMessageString = viewModel.emptyText;
            }
        }
        CharSequence viewModelEmptyMessageviewModelInputText = null;
        if ((dirtyFlags & 0x1aL) != 0) {

            // Logged in shows emptyText, otherwise tipText; a null view model gives a null title
            // either way.
            viewModelEmptyMessageviewModelInputText = loginEnabledBoolean ? emptyMessageString : inputTextString;
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip the alpha.
            if (getBuildSdkInt() >= 11) {
                this.priceText.setAlpha(rateObservableFloat);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.priceText, iconDrawableDrawable);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.priceText, noopCommandColorStateHolder, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelEmptyMessageviewModelInputText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, which alone passes every mask and rebinds all four views.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    private PriceBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of observable slots. Container and title are kept by the superclass,
        // and priceText by this class.
        super(bindingComponent, view, 3
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
