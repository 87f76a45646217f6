/*
 * shows two mutually exclusive choices backed by a DrvTradeDetailViewModel: its observable boolean
 * marketFlag decides which of the two text views gets the filled background and the check icon,
 * and two commands handle their clicks. setViewModel sets dirty bit 0x2, invalidateAll bit 0x4 and
 * a change of the registered marketFlag bit 0x1. executeBindings reapplies drawables for any of
 * them but reattaches click commands only for 0x2 or 0x4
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SelectableItemBinding extends ViewModelBaseBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * null means no view is looked up by id alone; all three mapped views are bound ones
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * bits 0x1, 0x2 and 0x4 mark a flag change, a new model and a full invalidation; -1 keeps
     * hasPendingBindings true until the first pass
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView textOne;
    @NonNull
    private final TextView textTwo;

    public SelectableItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // slot 0 is the root and slots 1 and 2 are the two text views, hence the size 3
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // one local field leaves room for marketFlag, registered as field 0 in executeBindings
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textOne = (TextView) bindings[1];
        this.textOne.setTag(null);
        this.textTwo = (TextView) bindings[2];
        this.textTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // only the viewModel id is accepted; a value of another type makes the cast throw
            setViewModel((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any pending 0x4 or 0x1 so those rebinds still happen
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // field 0 is marketFlag; returning false for other ids leaves the flags unchanged
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // returning true makes the base class request a rebind, which redraws the highlight
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // taking and zeroing the flags in the lock lets changes that arrive while this pass
            // runs set fresh bits for the next one
            this.dirtyFlags = 0;
        }
        BindingCommand secondItemClick = null;
        BindingCommand firstItemClick = null;
        Drawable textOneIcon = null;
        Drawable textTwoBackground = null;
        Drawable textTwoIcon = null;
        Drawable textOneBackground = null;
        ObservableBoolean ViewModelSelected = null;
        boolean selected = false;
        DrvTradeDetailViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    secondItemClick = viewModel.toggleMarketCmdB;
                    firstItemClick = viewModel.toggleMarketCmdA;
                }
            }

                if (viewModel != null) {
                    ViewModelSelected = viewModel.marketFlag;
                }
            // registering on every pass follows the view model to its current marketFlag; if the
            // model or the flag is null, selected stays false and the second item is highlighted
            updateRegistration(0, ViewModelSelected);


            if (ViewModelSelected != null) {
                selected = ViewModelSelected.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L | 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L | 0x20L;
                }
            }

            // the first item is highlighted while selected, the second one otherwise
            textOneBackground = selected ? AppCompatResources.getDrawable(this.textOne.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            // for example, selected true gives textOne the fill background and icon and gives
            // textTwo null for both; false gives the reverse
            boolean notSelected = !selected;
            textOneIcon = selected ? AppCompatResources.getDrawable(this.textOne.getContext(), R.drawable.ic_item_selected) : null;
            if((dirtyFlags & 0x7L) != 0) {
                if(notSelected) {
                        dirtyFlags |= 0x100L | 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L | 0x200L;
                }
            }
            // drawables are loaded anew from each view's own context on every pass through this
            // block
            textTwoBackground = notSelected ? AppCompatResources.getDrawable(this.textTwo.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            textTwoIcon = notSelected ? AppCompatResources.getDrawable(this.textTwo.getContext(), R.drawable.ic_item_selected) : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // passing null clears a background or start drawable left from an earlier selection
            ViewBindingAdapter.setBackground(this.textOne, textOneBackground);
            TextViewBindingAdapter.setDrawableStart(this.textOne, textOneIcon);
            ViewBindingAdapter.setBackground(this.textTwo, textTwoBackground);
            TextViewBindingAdapter.setDrawableStart(this.textTwo, textTwoIcon);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // with a null view model both commands are null when reattached here
            ViewAdapter.onClickCommand(this.textOne, firstItemClick, false);
            ViewAdapter.onClickCommand(this.textTwo, secondItemClick, false);
        }
    }
}
