/*
 * Binds two TextViews to a ContractOrderViewModel so that only one of them shows the selected
 * background and end icon, chosen by crossMarginMode. Bit 0x1 of dirtyFlags means the observable
 * changed, 0x2 means a new view model and 0x4 means full invalidation. Each bit is set by
 * onChangeSelected, setViewModel or invalidateAll, which then request a rebind. executeBindings
 * takes and clears the bits, then re-reads only what they affect.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public class DualTextBindingImpl extends ViewModelBinding3 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndex = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView primaryText;
    @NonNull
    private final TextView secondaryText;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x4. Each
     * method that touches this field does so inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    public DualTextBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Three binding slots: 0 is the root layout, 1 the primary text and 2 the secondary text.
        // There are no included layouts and no id-only views, hence the two null statics.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdIndex));
    }

    private DualTextBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        this.primaryText = (TextView) bindings[1];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[2];
        this.secondaryText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the whole boolean, marks bit 0x1. Returning true makes
     * ViewDataBinding schedule a rebind; other field ids return false and are ignored.
     */
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 15, telling the caller this layout has no such
        // variable. A value that is not a ContractOrderViewModel fails the cast.
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ContractOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContractOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read the labels, the commands and the crossMarginMode
            // reference from the new view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change arriving during binding sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String crossModeLabel = null;
        BindingCommand onResetClick = null;
        String isolatedModeLabel = null;
        BindingCommand onMaxClick = null;
        boolean crossMarginModeGet = false;
        Drawable bg100Drawable = null;
        Drawable itemSelectedDrawable = null;
        boolean crossMarginModeGetRoot2 = false;
        Drawable bg101Drawable = null;
        Drawable itemSelectedDrawable1 = null;
        ObservableBoolean crossMarginMode = null;
        ContractOrderViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x6 excludes bit 0x1, so a mere toggle of crossMarginMode does not re-read
            // labels and commands. They are re-read only for a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onResetClick
                    onResetClick = viewModel.onResetClick;
                    // read viewModel.crossModeLabel
                    crossModeLabel = viewModel.crossModeLabel;
                    // read viewModel.onMaxClick
                    onMaxClick = viewModel.onMaxClick;
                    // read viewModel.isolatedModeLabel
                    isolatedModeLabel = viewModel.isolatedModeLabel;
                }
            }
            if (viewModel != null) {
                // read viewModel.crossMarginMode
                crossMarginMode = viewModel.crossMarginMode;
            }
            // Moves slot 0's listener onto the current view model's observable, so after a swap
            // the new flag is watched. With no view model it is called with null.
            updateRegistration(0, crossMarginMode);


            // read ViewModel.crossMarginMode.get()
            if (crossMarginMode != null) {
                // A null view model or observable leaves the flag false, which selects
                // secondaryText.
                crossMarginModeGet = crossMarginMode.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (crossMarginModeGet) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            // read ViewModel.crossMarginMode.get() ? @drawable/bg_color_fill_0_r8 : null
            bg100Drawable = crossMarginModeGet ? AppCompatResources.getDrawable(this.primaryText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            // read ViewModel.crossMarginMode.get() ? @drawable/ic_item_selected : null
            itemSelectedDrawable = crossMarginModeGet ? AppCompatResources.getDrawable(this.primaryText.getContext(), R.drawable.ic_item_selected) : null;

            // read !ViewModel.crossMarginMode.get()
            crossMarginModeGetRoot2 = !crossMarginModeGet;
            if ((dirtyFlags & 0x7L) != 0) {
                if (crossMarginModeGetRoot2) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                }
            }


            // read !ViewModel.crossMarginMode.get() ? @drawable/bg_color_fill_0_r8 : null
            bg101Drawable = crossMarginModeGetRoot2 ? AppCompatResources.getDrawable(this.secondaryText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            // read !ViewModel.crossMarginMode.get() ? @drawable/ic_item_selected : null
            itemSelectedDrawable1 = crossMarginModeGetRoot2 ? AppCompatResources.getDrawable(this.secondaryText.getContext(), R.drawable.ic_item_selected) : null;
        }
        // Example: crossMarginMode true gives primaryText the bg_color_fill_0_r8 background and
        // the ic_item_selected end icon, while secondaryText gets null for both. False reverses
        // this. The null drawables remove whatever the other view showed before.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.primaryText, bg100Drawable);
            TextViewBindingAdapter.setDrawableEnd(this.primaryText, itemSelectedDrawable);
            ViewBindingAdapter.setBackground(this.secondaryText, bg101Drawable);
            TextViewBindingAdapter.setDrawableEnd(this.secondaryText, itemSelectedDrawable1);
        }
        // primaryText shows crossModeLabel and runs onResetClick, and secondaryText shows
        // isolatedModeLabel and runs onMaxClick. With no view model all four values are null.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, crossModeLabel);
            ViewAdapter.onClickCommand(this.primaryText, onResetClick, false);
            TextViewBindingAdapter.setText(this.secondaryText, isolatedModeLabel);
            ViewAdapter.onClickCommand(this.secondaryText, onMaxClick, false);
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
            // Assigning instead of OR-ing is enough, because 0x4 lies inside both the 0x7 and 0x6
            // masks and so forces every value to be re-read.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
