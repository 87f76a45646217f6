/*
 * Binds a small header layout to a RewardRuleViewModel: refreshCommand becomes the icon's click
 * handler and titleText fills the title. Nothing is observed, so no slot is registered and no
 * field change ever triggers a rebind. The views change only when setViewModel or invalidateAll
 * marks the flags and executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.fund.RewardRuleViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class SimpleSettingBinding extends ViewModelBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is placed by id; every view is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    // Bit 0 marks the view model, bit 1 a full rebind.
    private long mDirtyFlags = -1L;

    public SimpleSettingBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // The bindings array has 3 places: root, icon and title at indices 0 to 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist (the constructor passes 0), so no field change can mark
        // anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 15 holds the view model.
        if (BR.viewModel == variableId) {
            setViewModel((RewardRuleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RewardRuleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable 15 and then schedules the pass; the bit is set first so
        // that pass sees it.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RewardRuleViewModel viewModel = this.viewModel;
        // 0x3 covers both the view-model bit and the full-rebind bit; either one rewrites both
        // views.
        long viewModelDirty = dirtyFlags & 0x3L;
        BindingCommand iconCommand;
        String title;
        if (viewModelDirty != 0L && viewModel != null) {
            // Plain fields read once per pass, so a later change to them shows only after
            // setViewModel or invalidateAll.
            iconCommand = viewModel.refreshCommand;
            title = viewModel.titleText;
        } else {
            // With a null view model, this null command and null title are what get applied below.
            iconCommand = null;
            title = null;
        }
        if (viewModelDirty != 0L) {
            ViewAdapter.onClickCommand(this.iconImage, iconCommand, false);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 1 alone; it lies inside the 0x3 mask, so both views are rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass: the field starts at -1, and
            // invalidateAll then leaves 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private SimpleSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, matching the onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass happens only after all view fields are set.
        invalidateAll();
    }
}
