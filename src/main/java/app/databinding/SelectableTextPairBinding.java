/*
 * Binds two selectable text rows to a DrvPositionTpslViewModel. firstText shows marketPriceLabel
 * and runs selectProfitMarketPrice, while secondText shows limitPriceLabel and runs
 * selectProfitLimitPrice. The observed profitTypeIndex picks the highlighted row: index 1 marks
 * firstText and index 0 marks secondText with a filled background and a selected start icon.
 * setViewModel, an index change and invalidateAll each set a dirty bit and request a rebind.
 * executeBindings rewrites the highlights for any of these, but the texts and commands only for a
 * new view model or a full invalidation.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SelectableTextPairBinding extends ContractPanelBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final TextView secondText;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bit 1 means profitTypeIndex changed, bit 2 means a view model was set, and bit 4 means
     * invalidateAll was called.
     */
    private long mDirtyFlags;

    public SelectableTextPairBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SelectableTextPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is used to observe profitTypeIndex.
        super(bindingComponent, root, 1);
        // Overwritten at once by invalidateAll's value of 4.
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeType((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles local field 0; only fieldId 0 sets bit 1 and returns true.
     */
    private boolean onChangeType(ObservableInt type, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false and leave the view model
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((DrvPositionTpslViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DrvPositionTpslViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    static {
        // There are no included layouts and no id lookups, so all three slots come from bound
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    protected void executeBindings() {
        int oTmp;
        int oTmp2;
        BindingCommand bindingCommand;
        BindingCommand bindingCommand2;
        String stringValue;
        String stringValue2;
        int isBind1;
        int isBind0;
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flags under the lock means a change during the pass leaves new bits for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableInt type;
        Drawable drawableItem3;
        Drawable drawableItem1;
        Drawable drawableItem2;
        Drawable drawableItem4;
        DrvPositionTpslViewModel viewModel = this.viewModel;
        long j = dirtyFlags & 7;
        if (j != 0) {
            // Texts and commands are read only for bit 2 or 4 with a non-null view model. On a
            // pure index change they stay null here, and they are not applied on that pass either.
            if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
                bindingCommand = viewModel.selectProfitLimitPrice;
                stringValue = viewModel.marketPriceLabel;
                bindingCommand2 = viewModel.selectProfitMarketPrice;
                stringValue2 = viewModel.limitPriceLabel;
            } else {
                stringValue2 = null;
                bindingCommand2 = null;
                stringValue = null;
                bindingCommand = null;
            }
            type = null;
            if (viewModel != null) {
                type = viewModel.profitTypeIndex;
            }
            // Keeps slot 0 observing the current view model's profitTypeIndex. A null view model
            // or index drops the observation, and the index falls back to 0, which highlights
            // secondText.
            updateRegistration(0, type);
            if (type != null) {
                oTmp2 = type.get();
            } else {
                oTmp2 = 0;
            }
            // Example: index 1 gives isBind0 0 and isBind1 1, so firstText gets the background and
            // icon while secondText is cleared. Index 2 matches neither row and clears both.
            isBind0 = oTmp2 == 0 ? 1 : 0;
            isBind1 = oTmp2 == 1 ? 1 : 0;
            if (j != 0) {
                if (isBind0 != 0) {
                    dirtyFlags |= 16;
                    oTmp = 64;
                } else {
                    dirtyFlags |= 8;
                    oTmp = 32;
                }
                dirtyFlags |= (long) oTmp;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isBind1 != 0) {
                    dirtyFlags |= 256;
                    oTmp = 1024;
                } else {
                    dirtyFlags |= 128;
                    oTmp = 512;
                }
                dirtyFlags |= (long) oTmp;
            }
            if (isBind0 != 0) {
                drawableItem1 = AppCompatResources.getDrawable(this.secondText.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                drawableItem1 = null;
            }
            if (isBind0 != 0) {
                drawableItem3 = AppCompatResources.getDrawable(this.secondText.getContext(), R.drawable.ic_item_selected);
            } else {
                drawableItem3 = null;
            }
            if (isBind1 != 0) {
                drawableItem2 = AppCompatResources.getDrawable(this.firstText.getContext(), R.drawable.ic_item_selected);
            } else {
                drawableItem2 = null;
            }
            if (isBind1 != 0) {
                drawableItem4 = AppCompatResources.getDrawable(this.firstText.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                drawableItem4 = null;
            }


        } else {
            drawableItem1 = null;
            drawableItem2 = null;
            stringValue2 = null;
            stringValue = null;
            drawableItem3 = null;
            drawableItem4 = null;
            bindingCommand = null;
            bindingCommand2 = null;
        }
        // Both rows are rewritten on every highlight pass, so moving the index also clears the
        // previously marked row.
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapter.setBackground(this.firstText, drawableItem4);
            TextViewBindingAdapter.setDrawableStart(this.firstText, drawableItem2);
            ViewBindingAdapter.setBackground(this.secondText, drawableItem1);
            TextViewBindingAdapter.setDrawableStart(this.secondText, drawableItem3);

        }
        // Texts and click commands update only when bit 2 or 4 is set, which skips them on a pure
        // index change.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.firstText, stringValue);
            ViewAdapter.onClickCommand(this.firstText, bindingCommand2, false);
            TextViewBindingAdapter.setText(this.secondText, stringValue2);
            ViewAdapter.onClickCommand(this.secondText, bindingCommand, false);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside both mask 6 and mask 7, so the next pass rebinds the highlights,
            // texts and commands.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
