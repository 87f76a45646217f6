/*
 * Shows three price-type rows from a DrvTransactionViewModel, each with a label and a click
 * command, and highlights the row whose number equals the model's observable triggerPriceType: 1,
 * 2 or 3 picks the first, second or third row. mDirtyFlags drives the work: value 1 when that
 * ObservableInt changes, through onFieldChange; value 2 when setViewModel replaces the model;
 * value 4 on invalidateAll. executeBindings copies the bits and reapplies the highlight
 * backgrounds and start drawables on any of them. It reapplies labels and commands only for value
 * 2 or 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class OptionItemBindingImpl extends ViewModelBaseBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView thirdItemView;
    @NonNull
    private final TextView secondItemView;
    @NonNull
    private final TextView firstItemView;
    private long mDirtyFlags;

    public OptionItemBindingImpl(DataBindingComponent component, @NonNull View root) {
        // No ids or includes are mapped, so all four slots, the root and three rows, come from
        // layout tags.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private OptionItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        // Every bit is set only briefly; invalidateAll below narrows the value to 4.
        this.mDirtyFlags = -1;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // thirdItemView takes slot 1 and firstItemView takes slot 3, and executeBindings addresses
        // rows by these field names, not by slot numbers.
        this.thirdItemView = (TextView) bindings[1];
        this.thirdItemView.setTag(null);

        this.secondItemView = (TextView) bindings[2];
        this.secondItemView.setTag(null);

        this.firstItemView = (TextView) bindings[3];
        this.firstItemView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 0. Field id 0 is the whole-value notice that an
     * ObservableInt sends on set, so only that id marks value 1 and returns true to request a
     * rebind.
     */
    private boolean onChangeSelectedItem(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 1;
            }
            return true;
        }
        return false;
    }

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
            // Value 4 passes both the 7 and 6 masks, so a full invalidate redoes the highlights,
            // labels and commands.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 and BR.viewModel both go to setViewModel. The cast throws ClassCastException for a
        // non-null object that is not a DrvTransactionViewModel, while null passes and clears the
        // model.
        if (14 == variableId || BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedItem((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a selection change during this
            // pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrvTransactionViewModel viewModel = mViewModel;
        // bit 0: selectedItem changed, bit 1: view model replaced
        long changedFlags = dirtyFlags & 7;
        String thirdItemText = null;
        String firstItemText = null;
        BindingCommand secondItemCommand = null;
        BindingCommand firstItemCommand = null;
        String secondItemText = null;
        Drawable firstItemBackground = null;
        Drawable firstItemDrawable = null;
        Drawable secondItemDrawable = null;
        Drawable secondItemBackground = null;
        BindingCommand thirdItemCommand = null;
        Drawable thirdItemBackground = null;
        Drawable thirdItemDrawable = null;

        if (changedFlags != 0) {
            // Model fields are read only for value 2 or 4. On a selection-only pass these locals
            // stay null, but they are not applied, because the text block below tests the same 6
            // mask.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                thirdItemText = viewModel.thirdPriceTypeLabel;
                firstItemText = viewModel.firstPriceTypeLabel;
                secondItemCommand = viewModel.triggerSecondTypeCommand;
                thirdItemCommand = viewModel.triggerThirdTypeCommand;
                firstItemCommand = viewModel.triggerFirstTypeCommand;
                secondItemText = viewModel.secondPriceTypeLabel;
            }
            ObservableInt selectedItem = viewModel != null ? viewModel.triggerPriceType : null;
            // Slot 0 is registered again on every pass, so the listener follows the current
            // model's triggerPriceType; with no model the argument is null and nothing is watched.
            updateRegistration(0, selectedItem);

            // No model or no observable counts as 0, which matches no row, so all three rows lose
            // their highlight.
            int selectedItemValue = 0;
            if (selectedItem != null) {
                selectedItemValue = selectedItem.get();
            }

            // For example, triggerPriceType 2 makes only secondSelected true, and any value
            // outside 1 to 3 selects nothing.
            boolean firstSelected = selectedItemValue == 1;
            boolean secondSelected = selectedItemValue == 2;
            boolean thirdSelected = selectedItemValue == 3;
            if (changedFlags != 0) {
                if (firstSelected) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 128L;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (secondSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 512L;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (thirdSelected) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 8192L;
                }
            }

            // The selected row gets the bg_color_fill_0_r8 background and the ic_item_selected
            // start drawable, both loaded from its own view's context on each pass. Unselected
            // rows get null for both, which clears the old highlight when the choice moves.
            firstItemBackground = firstSelected ? AppCompatResources.getDrawable(firstItemView.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            firstItemDrawable = firstSelected ? AppCompatResources.getDrawable(firstItemView.getContext(), R.drawable.ic_item_selected) : null;
            secondItemDrawable = secondSelected ? AppCompatResources.getDrawable(secondItemView.getContext(), R.drawable.ic_item_selected) : null;
            secondItemBackground = secondSelected ? AppCompatResources.getDrawable(secondItemView.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            thirdItemBackground = thirdSelected ? AppCompatResources.getDrawable(thirdItemView.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            thirdItemDrawable = thirdSelected ? AppCompatResources.getDrawable(thirdItemView.getContext(), R.drawable.ic_item_selected) : null;
        }

        // This runs on any dirty bit, so a selection change alone updates the highlights without
        // touching the texts.
        if ((dirtyFlags & 7) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thirdItemView, thirdItemBackground);
            TextViewBindingAdapter.setDrawableStart(this.thirdItemView, thirdItemDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondItemView, secondItemBackground);
            TextViewBindingAdapter.setDrawableStart(this.secondItemView, secondItemDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstItemView, firstItemBackground);
            TextViewBindingAdapter.setDrawableStart(this.firstItemView, firstItemDrawable);
        }
        // Labels and commands are set only when the model was replaced or everything was
        // invalidated.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.thirdItemView, thirdItemText);
            ViewAdapter.onClickCommand(this.thirdItemView, thirdItemCommand, false);
            TextViewBindingAdapter.setText(this.secondItemView, secondItemText);
            ViewAdapter.onClickCommand(this.secondItemView, secondItemCommand, false);
            TextViewBindingAdapter.setText(this.firstItemView, firstItemText);
            ViewAdapter.onClickCommand(this.firstItemView, firstItemCommand, false);
        }
    }
}
