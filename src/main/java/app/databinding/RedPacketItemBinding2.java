/*
 * Binds a small row layout to an InfoEditViewModel. Two observable strings are shown in two
 * TextViews, and clicks on the icon go to a close command. Changes to the observed fields or to
 * the view model set bits in dirtyFlags, and executeBindings refreshes only the views whose masks
 * match. Nothing flows back from the views to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.ui.vm.InfoEditViewModel;
import com.callalio.app.BR;

/**
 * The viewModel field is inherited from ViewModelBinding, which setViewModel assigns and
 * executeBindings reads.
 */
public class RedPacketItemBinding2 extends ViewModelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * A null map means all four views are located by their binding tags, with none looked up by
     * id.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView primaryText;
    @NonNull
    private final android.widget.TextView secondaryText;

    public RedPacketItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a four-slot array: the LinearLayout root at slot 0, then the icon
        // and the two text views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdToIndex));
    }
    private RedPacketItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots for local ids 0 and 1, which updateRegistration uses for
        // titleText and valueText.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.primaryText = (android.widget.TextView) bindings[2];
        this.primaryText.setTag(null);
        this.secondaryText = (android.widget.TextView) bindings[3];
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of dirtyFlags with 0x8 and schedules the first pass.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings contains 0x8, so this single bit refreshes all three
            // views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((InfoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 appears in every mask as well, so a new view model re-reads closeCommand and both
     * text fields and moves the observers onto its fields.
     */
    public void setViewModel(@Nullable InfoEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 (titleText) maps to bit 0x1 and local id 1 (valueText) to bit 0x2. Any other
        // id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeValueText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeLabelText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValueText(androidx.databinding.ObservableField<String> ValueText, int fieldId) {
        // Only fieldId 0, the whole-value notification from ObservableField.set, marks the field
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(androidx.databinding.ObservableField<String> LabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives mid-pass
            // triggers a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.closeCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseCommand = null;
        // viewModel.valueText.get()
        java.lang.String viewModelValueTextGet = null;
        // viewModel
        com.callalio.app.ui.vm.InfoEditViewModel viewModel = this.viewModel;
        // viewModel.titleText
        androidx.databinding.ObservableField<String> viewModelTitleText = null;
        // viewModel.titleText.get()
        java.lang.String viewModelTitleTextGet = null;
        // viewModel.valueText
        androidx.databinding.ObservableField<String> viewModelValueText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is the view-model bit plus the full-pass bit. closeCommand is a plain field, so
            // reassigning it alone does not rebind the icon.
            if (((dirtyFlags & 0xcL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.closeCommand
                        viewModelCloseCommand = viewModel.closeCommand;
                    }
            }
            // 0xd = 0x1 | 0x4 | 0x8. A titleText change therefore refreshes only primaryText.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.titleText;
                    }
                    // Keeps the observer on the current titleText, so its later sets mark bit 0x1.
                    // A null field drops the observer, and primaryText is set to null.
                    updateRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.valueText;
                    }
                    updateRegistration(1, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.valueText.get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
        }
        // With a null view model, a null command is passed to the click adapter.
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, viewModelCloseCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viewModelTitleTextGet);
        }
        // 0xe = 0x2 | 0x4 | 0x8, so secondaryText is refreshed by valueText changes, a new view
        // model or a full pass.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelValueTextGet);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.valueText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
