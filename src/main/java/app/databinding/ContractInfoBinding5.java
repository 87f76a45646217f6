/*
 * Binds a four-tab header to a DrvPositionTpslViewModel. Four text views show the view model's tab
 * labels and run its select commands on click. They are colored by which tab the observable
 * profitOrderType selects. Setting the view model or invalidating marks texts and colors dirty,
 * while a profitOrderType change reported through onFieldChange marks only the colors.
 * executeBindings reads the flags once and updates only the dirty parts, giving textColorZero to
 * the selected tab and textNormalColor to the others.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractInfoBinding5 extends OrderHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the divider has a view id; index 5 is the last of the six binding slots and is
        // handed to the parent as its View argument.
        viewsWithIds.put(R.id.v_line, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvPrice;
    /**
     * Bit 0x1 means profitOrderType changed, 0x2 means the view model was set and 0x4 means
     * everything is invalid. executeBindings adds bits 0x8 to 0x400 to its local copy to record,
     * per tab, whether it takes the selected or the normal color.
     */
    private long dirtyFlags;

    public ContractInfoBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ContractInfoBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 1 matches the single observable registered at local id 0 (profitOrderType), so
        // onFieldChange only handles local id 0.
        super(bindingComponent, root, 1

            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[5]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvPrice.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * Stores the view model and sets 0x2 so the next pass reloads texts, commands, colors and the
     * profitOrderType registration, then schedules that pass. A null view model leaves texts and
     * commands null and every tab at color 0.
     */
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
        switch (localFieldId) {
            case 0 :
                return onChangeFieldValue((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldValue(ObservableInt FieldValue, int fieldId) {
        // Only fieldId 0 is acted on, and it dirties just bit 0x1. A tab switch therefore recolors
        // the views without resetting their texts or click commands.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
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
        long pageDirty = dirtyFlags & 0x7L;
        BindingCommand secondTabCommand;
        BindingCommand firstTabCommand;
        BindingCommand fourthTabCommand;
        String secondTabText;
        boolean isFourthTab;
        boolean isSecondTab;
        boolean isThirdTab;
        boolean isFirstTab;
        BindingCommand thirdTabCommand;
        String fourthTabText;
        String firstTabText;
        String thirdTabText;
        if (pageDirty != 0L) {
            // Texts and commands are read only for 0x2 or 0x4. A profitOrderType change alone
            // leaves them null here, and the setText block below is guarded by the same 0x6 mask,
            // so those nulls are not written.
            if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
                thirdTabText = viewModel.stopLossLabel;
                secondTabCommand = viewModel.selectProfitTypeB;
                firstTabCommand = viewModel.selectProfitTypeA;
                firstTabText = viewModel.lossTitle;
                fourthTabCommand = viewModel.selectProfitTypeD;
                secondTabText = viewModel.profitTitle;
                fourthTabText = viewModel.stopLabel;
                thirdTabCommand = viewModel.selectProfitTypeC;
            } else {
                fourthTabText = null;
                thirdTabCommand = null;
                fourthTabCommand = null;
                secondTabText = null;
                firstTabText = null;
                thirdTabText = null;
                secondTabCommand = null;
                firstTabCommand = null;
            }
            ObservableInt currentTab;
            if (viewModel != null) {
                currentTab = viewModel.profitOrderType;
            } else {
                currentTab = null;
            }
            // Re-registering on each pass moves the listener to the current view model's
            // ObservableInt, or drops it when there is none, so changes keep arriving through
            // onFieldChange at local id 0.
            updateRegistration(0, currentTab);
            int page;
            if (currentTab != null) {
                page = currentTab.get();
            } else {
                // A missing view model or field counts as index 0, so the first tab is treated as
                // selected.
                page = 0;
            }
            isFourthTab = page == 3;
            isSecondTab = page == 1;
            isThirdTab = page == 2;
            isFirstTab = page == 0;
            // mark which of the two tab colors each text view needs
            if (pageDirty != 0L) {
                dirtyFlags |= isFourthTab ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= isSecondTab ? 64L : 32L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= isThirdTab ? 16L : 8L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= isFirstTab ? 256L : 128L;
            }
        } else {
            firstTabText = null;
            fourthTabText = null;
            thirdTabCommand = null;
            isFourthTab = false;
            fourthTabCommand = null;
            secondTabText = null;
            thirdTabText = null;
            isThirdTab = false;
            secondTabCommand = null;
            firstTabCommand = null;
            isSecondTab = false;
            isFirstTab = false;
        }
        int normalColor;
        // 0x2a8 collects the four not-selected bits (8, 32, 128, 512), so the normal color is read
        // only if some tab is unselected; 0x550 below collects the selected bits. Example: index 2
        // sets 16 for the third tab and 512, 32 and 128 for the others. Both colors are then read,
        // and only amountText gets textColorZero.
        if ((dirtyFlags & 0x2a8L) != 0L && viewModel != null) {
            normalColor = viewModel.textNormalColor;
        } else {
            normalColor = 0;
        }
        int selectedColor;
        if ((dirtyFlags & 0x550L) != 0L && viewModel != null) {
            selectedColor = viewModel.textColorZero;
        } else {
            selectedColor = 0;
        }
        long colorDirty = dirtyFlags & 0x7L;
        int thirdTabColor;
        int secondTabColor;
        int firstTabColor;
        int fourthTabColor;
        // An index outside 0 to 3 leaves every tab flag false, so all four views take the normal
        // color.
        if (colorDirty != 0L) {
            thirdTabColor = isThirdTab ? selectedColor : normalColor;
            secondTabColor = isSecondTab ? selectedColor : normalColor;
            firstTabColor = isFirstTab ? selectedColor : normalColor;
            fourthTabColor = isFourthTab ? selectedColor : normalColor;
        } else {
            secondTabColor = 0;
            firstTabColor = 0;
            fourthTabColor = 0;
            thirdTabColor = 0;
        }
        // tvPrice carries the fourth tab, titleText the first, priceText the second and amountText
        // the third, matching index values 3, 0, 1 and 2.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPrice, fourthTabText);
            ViewAdapter.onClickCommand(this.tvPrice, fourthTabCommand, false);
            TextViewBindingAdapter.setText(this.titleText, firstTabText);
            ViewAdapter.onClickCommand(this.titleText, firstTabCommand, false);
            TextViewBindingAdapter.setText(this.priceText, secondTabText);
            ViewAdapter.onClickCommand(this.priceText, secondTabCommand, false);
            TextViewBindingAdapter.setText(this.amountText, thirdTabText);
            ViewAdapter.onClickCommand(this.amountText, thirdTabCommand, false);
        }
        if (colorDirty != 0L) {
            this.tvPrice.setTextColor(fourthTabColor);
            this.titleText.setTextColor(firstTabColor);
            this.priceText.setTextColor(secondTabColor);
            this.amountText.setTextColor(thirdTabColor);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
