/*
 * Keeps two TextViews and an ImageView in step with a WarnViewModel through a dirty-bit scheme.
 * setViewModel, or a change in one of the two watched ObservableFields, sets a bit and asks for a
 * rebind. executeBindings then takes a snapshot of the bits under the lock, clears them, and
 * rewrites only the views whose masks match. The constructor maps the four views from the inflated
 * root and calls invalidateAll, so the first pass binds everything. dirtyFlags is shared between
 * the change callbacks and executeBindings, so each access goes through synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.evrerix.WarnViewModel;
import com.callalio.app.BR;

/**
 * Binds a WarnViewModel to a two-text row. Local field 0 watches viewModel.valueText and local
 * field 1 watches viewModel.okText. viewModel.backCommand handles clicks on both the image and
 * the second text.
 */
public class DualTextBinding2 extends ImageBaseBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are looked up.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Also null, so mapBindings fills its slots without a view-id table.
     */
    private static final SparseIntArray viewIdMap =
        null;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView secondText;
    // dirty bits: 0x1 viewModel.valueText, 0x2 viewModel.okText, 0x4 viewModel, 0x8 rebind everything
    private long dirtyFlags = -1L;

    public DualTextBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array mapBindings returns. Slots 0 to 3 hold the container, image,
        // first text and second text that the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private DualTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching registration slots 0 and 1 used in
        // executeBindings; imageView, used below, comes from the base class.
        super(bindingComponent, root, 2,
            (ImageView) bindings[1]);
        // Each mapped view's tag is cleared, and setRootTag then ties this binding to the root
        // view.
        imageView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.firstText = (TextView) bindings[2];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[3];
        this.secondText.setTag(null);
        setRootTag(root);
        // 0x8 falls inside every mask in executeBindings, so the first pass reads all view-model
        // fields and sets every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1 or the 0x8 from invalidateAll, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 alone already matches the 0xd, 0xe and 0xc masks, so
            // any earlier bits add nothing.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for valueText and 1 for okText.
        // Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onFirstTextChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSecondTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstTextChanged(ObservableField<String> firstText, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; other property ids
        // leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondTextChanged(ObservableField<String> secondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, so the caller
        // learns that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((WarnViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(WarnViewModel viewModel) {
        // Bit 0x4 alone matches all three masks in executeBindings, so a new view model re-reads
        // valueText, okText and backCommand and moves both registrations to the new fields.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits and trigger another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelOkTextGet = null;
        ObservableField<String> viewModelValueText = null;
        String viewModelValueTextGet = null;
        BindingCommand viewModelBackCommand54 = null;
        WarnViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelOkText = null;

        // 0xf covers every bit, so when the flags are 0 nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers 0x1, 0x4 and 0x8. For example, flags 0x2 (only okText changed) gives 0x2
            // & 0xd = 0, so firstText is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.valueText;
                    }
                    // Called even with null, which drops any earlier listener on slot 0, so an old
                    // view model's field stops triggering rebinds.
                    updateRegistration(0, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.valueText.get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
            // 0xe covers 0x2, 0x4 and 0x8 and is the okText counterpart of the block above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.okText
                        viewModelOkText = viewModel.okText;
                    }
                    updateRegistration(1, viewModelOkText);


                    if (viewModelOkText != null) {
                        // read viewModel.okText.get()
                        viewModelOkTextGet = viewModelOkText.get();
                    }
            }
            // 0xc covers only 0x4 and 0x8. backCommand is a plain field that is not registered, so
            // it is re-read only when the view model is replaced or everything is rebound.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backCommand
                        viewModelBackCommand54 = viewModel.backCommand;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model, the command passed to both views is null.
            ViewAdapter.onClickCommand(this.imageView, viewModelBackCommand54, false);
            ViewAdapter.onClickCommand(this.secondText, viewModelBackCommand54, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or a null field leaves viewModelValueTextGet null, and that null
            // is handed to the adapter as the text.
            TextViewBindingAdapter.setText(this.firstText, viewModelValueTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.secondText, viewModelOkTextGet);
        }
    }
}
