/*
 * Binds a two-option selector: firstLabel and secondLabel take their text and click commands from
 * a DrvPositionTpslViewModel, and whichever label matches the view model's lossTypeIndex gets a
 * selected icon and a filled background. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * lock and updates just the views whose inputs changed. lossTypeIndex is watched as observable
 * slot 0, so a new index redraws the highlights without a new view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public class SelectableSideBinding extends ContractBaseBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is reached by ID alone; the three bound views are located by mapBindings through
        // their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView firstLabel;
    @NonNull
    private final TextView secondLabel;

    public SelectableSideBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-element array, with index 0 holding the root RelativeLayout
        // and indices 1 and 2 holding the two labels, which the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectableSideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for lossTypeIndex.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills both labels even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the field initializer's all-ones value and
                // any earlier bits. 0x4 alone passes both the 0x7 and 0x6 checks in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id changes nothing and returns false. A
        // non-null object of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((DrvPositionTpslViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DrvPositionTpslViewModel ViewModel) {
        // Null is accepted; executeBindings then falls back to null texts and commands and an
        // index of 0.
        this.contractViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns both the text and command block (0x6) and the highlight block (0x7).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLossTypeIndex((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLossTypeIndex(ObservableInt lossTypeIndex, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value notification ObservableInt sends on set. Bit 0x1
            // schedules only the highlight refresh, leaving texts and click commands alone, and
            // returning true makes the base class request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while binding runs
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String marketPriceLabel = null;
        BindingCommand limitTextColor = null;
        java.lang.String limitPriceLabel = null;
        BindingCommand marketTextColor = null;
        ObservableInt viewModelLossTypeIndex = null;
        int lossTypeIndexValue = 0;
        boolean lossTypeIsOne = false;
        boolean lossTypeIsZero = false;
        Drawable firstLabelSelectedIcon = null;
        Drawable firstLabelBackground = null;
        Drawable secondLabelBackground = null;
        Drawable secondLabelSelectedIcon = null;

        DrvPositionTpslViewModel viewModel = contractViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // Texts and click commands change only with a new view model or a full invalidation
            // (0x6), so a plain index change skips rereading them.
            if ((dirtyFlags & 0x6L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.marketPriceLabel
                        marketPriceLabel = viewModel.marketPriceLabel;
                        // read viewModel.selectLossLimitPrice
                        limitTextColor = viewModel.selectLossLimitPrice;
                        // read viewModel.limitPriceLabel
                        limitPriceLabel = viewModel.limitPriceLabel;
                        // read viewModel.selectLossMarketPrice
                        marketTextColor = viewModel.selectLossMarketPrice;
                    }
            }

                if (viewModel != null) {
                    // read viewModel.lossTypeIndex
                    viewModelLossTypeIndex = viewModel.lossTypeIndex;
                }
                // Registers the current lossTypeIndex as slot 0 on every pass so later set() calls
                // reach onFieldChange; after a view model swap, the slot points at the new
                // instance.
                updateRegistration(0, viewModelLossTypeIndex);

                // A missing view model or observable leaves the index at 0, which selects the
                // secondLabel highlight.
                if (viewModelLossTypeIndex != null) {
                    // read viewModel.lossTypeIndex.get()
                    lossTypeIndexValue = viewModelLossTypeIndex.get();
                }

                // read viewModel.lossTypeIndex.get() == 1
                lossTypeIsOne = lossTypeIndexValue == 1;
                // read viewModel.lossTypeIndex.get() == 0
                lossTypeIsZero = lossTypeIndexValue == 0;
            // These bits record in the local copy which side of each comparison was taken,
            // following the flag mapping at the end of the class.
            if((dirtyFlags & 0x7L) != 0) {
                if(lossTypeIsOne) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(lossTypeIsZero) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // read viewModel.lossTypeIndex.get() == 1 ? DrawableLoader.getDrawable(firstLabel.getContext(), R.drawable.ic_item_selected) : null
                firstLabelSelectedIcon = lossTypeIsOne ? AppCompatResources.getDrawable(this.firstLabel.getContext(), R.drawable.ic_item_selected) : null;
                // read viewModel.lossTypeIndex.get() == 1 ? DrawableLoader.getDrawable(firstLabel.getContext(), R.drawable.bg_color_fill_0_r8) : null
                firstLabelBackground = lossTypeIsOne ? AppCompatResources.getDrawable(this.firstLabel.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                // read viewModel.lossTypeIndex.get() == 0 ? DrawableLoader.getDrawable(secondLabel.getContext(), R.drawable.bg_color_fill_0_r8) : null
                secondLabelBackground = lossTypeIsZero ? AppCompatResources.getDrawable(this.secondLabel.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                // read viewModel.lossTypeIndex.get() == 0 ? DrawableLoader.getDrawable(secondLabel.getContext(), R.drawable.ic_item_selected) : null
                secondLabelSelectedIcon = lossTypeIsZero ? AppCompatResources.getDrawable(this.secondLabel.getContext(), R.drawable.ic_item_selected) : null;
        }
        // Example: index 1 gives firstLabel the ic_item_selected start drawable and the
        // bg_color_fill_0_r8 background, and gives secondLabel null for both. Index 0 reverses
        // this, and any other value, such as 2, leaves both labels plain. Null drawables are
        // applied too, so an earlier highlight is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.firstLabel, firstLabelBackground);
            TextViewBindingAdapter.setDrawableStart(this.firstLabel, firstLabelSelectedIcon);
            ViewBindingAdapter.setBackground(this.secondLabel, secondLabelBackground);
            TextViewBindingAdapter.setDrawableStart(this.secondLabel, secondLabelSelectedIcon);
        }
        // firstLabel shows marketPriceLabel and runs selectLossMarketPrice, held in
        // marketTextColor, on click. secondLabel shows limitPriceLabel and runs
        // selectLossLimitPrice, held in limitTextColor.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, marketPriceLabel);
            ViewAdapter.onClickCommand(this.firstLabel, marketTextColor, false);
            TextViewBindingAdapter.setText(this.secondLabel, limitPriceLabel);
            ViewAdapter.onClickCommand(this.secondLabel, limitTextColor, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lossTypeIndex
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): viewModel.lossTypeIndex.get() == 1 is false
        flag 4 (0x10L), flag 6 (0x40L): viewModel.lossTypeIndex.get() == 1 is true
        flag 7 (0x80L), flag 9 (0x200L): viewModel.lossTypeIndex.get() == 0 is false
        flag 8 (0x100L), flag 10 (0x400L): viewModel.lossTypeIndex.get() == 0 is true
    flag mapping end*/
}
