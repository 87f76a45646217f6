/*
 * shows four selectable option labels whose texts, click commands and colors come from a
 * DrvPositionTpslViewModel, with the chosen option read from its observable int lossOrderType.
 * setViewModel sets dirty bit 0x2, invalidateAll bit 0x4, and a change in the registered
 * observable bit 0x1; each leads to a rebind. executeBindings reloads texts and commands only for
 * 0x2 or 0x4 but recomputes colors for any of the three, so a change of the selection alone just
 * recolors the labels
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PositionItemBinding2 extends ContractBaseBinding6  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // the divider line has an id but no bound expression, so it is only fetched by id into
        // slot 5 and passed to the base class
        sViewsWithIds.put(R.id.v_line, 5);
    }
    /**
     * bits 0x1 to 0x4 record what changed; bits 0x8 to 0x400 are set only inside executeBindings,
     * on its local copy, to pick colors
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView4;

    public PositionItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PositionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // a local field count of 1 gives room for the one observable registered in executeBindings
        // as field 0
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // textOne to textThree come from slots 1 to 3 handed to the base constructor, so their
        // tags can be cleared only after super returns
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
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
            setViewModel((DrvPositionTpslViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DrvPositionTpslViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // only local field 0 exists, the lossOrderType observable; any other id leaves the flags
        // untouched
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPositionSideType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPositionSideType(ObservableInt ViewModelPositionSideType, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // returning true makes the base class schedule a rebind for the new selection
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DrvPositionTpslViewModel viewModel = this.viewModel;
        String firstTypeText = null;
        String secondTypeText = null;
        String thirdTypeText = null;
        String fourthTypeText = null;
        BindingCommand firstTypeClick = null;
        BindingCommand secondTypeClick = null;
        BindingCommand thirdTypeClick = null;
        BindingCommand fourthTypeClick = null;
        ObservableInt ViewModelPositionSideType = null;
        int positionSideType = 0;
        boolean isFirstType = false;
        boolean isSecondType = false;
        boolean isThirdType = false;
        boolean isFourthType = false;
        int unselectedColor = 0;
        int selectedColor = 0;
        int textOneColor = 0;
        int textTwoColor = 0;
        int textThreeColor = 0;
        int mboundView4Color = 0;

        // mask 0x7 matches any of the three change reasons; colors depend on the current
        // selection, so they are recomputed in every case
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    fourthTypeClick = viewModel.selectLossTypeD;
                    firstTypeClick = viewModel.selectLossTypeA;
                    thirdTypeText = viewModel.stopLossLabel;
                    firstTypeText = viewModel.lossTitle;
                    secondTypeClick = viewModel.selectLossTypeB;
                    secondTypeText = viewModel.profitTitle;
                    fourthTypeText = viewModel.stopLabel;
                    thirdTypeClick = viewModel.selectLossTypeC;
                }
            }

                if (viewModel != null) {
                    ViewModelPositionSideType = viewModel.lossOrderType;
                }
            // registering on each pass follows the view model to its current observable; with a
            // null model the registration at field 0 is dropped and the value falls back to 0
            updateRegistration(0, ViewModelPositionSideType);


            if (ViewModelPositionSideType != null) {
                positionSideType = ViewModelPositionSideType.get();
            }


            // each value from 0 to 3 selects exactly one label and any other value selects none;
            // for example 2 makes only isThirdType true
            isFirstType = positionSideType == 0;
            isSecondType = positionSideType == 1;
            isFourthType = positionSideType == 3;
            isThirdType = positionSideType == 2;
            // bits 0x8 and up record whether the selected or the unselected color is needed
            if((dirtyFlags & 0x7L) != 0) {
                // each label sets one bit: its selected bit (0x10, 0x100, 0x400, 0x40) when
                // chosen, else its unselected bit (0x8, 0x80, 0x200, 0x20)
                if(isFirstType) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isSecondType) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isFourthType) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isThirdType) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // 0x2a8 joins the four unselected bits and 0x550 the four selected ones, so a color is
        // read only if some label needs it. With value 2, bits 0x8, 0x80, 0x200 and 0x40 are set,
        // both masks match and both colors are read; with value 7 only unselected bits are set and
        // selectedColor stays 0
        if ((dirtyFlags & 0x2a8L) != 0 && viewModel != null) {
            unselectedColor = viewModel.textNormalColor;
        }
        if ((dirtyFlags & 0x550L) != 0 && viewModel != null) {
            selectedColor = viewModel.textColorZero;
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // with a null view model both colors stay 0 and every label gets color value 0
                textOneColor = isFirstType ? selectedColor : unselectedColor;
                textThreeColor = isThirdType ? selectedColor : unselectedColor;
                textTwoColor = isSecondType ? selectedColor : unselectedColor;
                mboundView4Color = isFourthType ? selectedColor : unselectedColor;
        }
        // texts and clicks depend only on the view model reference, so an observable change alone
        // leaves them as they are
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, fourthTypeText);
            ViewAdapter.onClickCommand(this.mboundView4, fourthTypeClick, false);
            TextViewBindingAdapter.setText(this.textOne, firstTypeText);
            ViewAdapter.onClickCommand(this.textOne, firstTypeClick, false);
            TextViewBindingAdapter.setText(this.textTwo, secondTypeText);
            ViewAdapter.onClickCommand(this.textTwo, secondTypeClick, false);
            TextViewBindingAdapter.setText(this.textThree, thirdTypeText);
            ViewAdapter.onClickCommand(this.textThree, thirdTypeClick, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView4.setTextColor(mboundView4Color);
            this.textOne.setTextColor(textOneColor);
            this.textTwo.setTextColor(textTwoColor);
            this.textThree.setTextColor(textThreeColor);
        }
    }
}
