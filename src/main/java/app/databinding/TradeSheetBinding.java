/*
 * Binds a FundFilterViewModel to a filter sheet with two labels, two wheel pickers and action
 * rows. Three observable flags drive it: sortAscFlag switches which wheel is visible,
 * applyVisibleFlag shows buyRow, and loggedInFlag swaps the labels' start drawables and text
 * colors. Plain view model fields supply label texts and click commands. Each flag owns a
 * dirtyFlags bit (0x1, 0x2, 0x4), the view model owns 0x8 and full invalidation owns 0x10.
 * executeBindings consumes those bits after setViewModel, a flag callback or invalidateAll
 * requests a rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import app.tortevo.FundFilterViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeSheetBinding extends WheelPickerBinding4 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * ll_btn, v_bar and vp_content have ids but no expressions. They land in slots 9, 8 and 10 and
     * go straight to the base class.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.v_bar, 8);
        viewIdMap.put(R.id.ll_btn, 9);
        viewIdMap.put(R.id.vp_content, 10);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final RelativeLayout buyRow;
    @NonNull
    private final TextView buyLabel;

    @NonNull
    private final TextView sellLabel;

    private long dirtyFlags = -1;


    /**
     * 实例化 binding class
     *
     * @param bindingComponent bindingComponent binding component
     * @param viewRoot 根 view
     */
    public TradeSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View viewRoot) {
        // 11 slots: 0 to 7 hold the views tagged for binding, plus the three id-mapped views.
        this(bindingComponent, viewRoot, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, viewRoot, 11, includedLayouts, viewIdMap));
    }

    /**
     * Bit 0x4 is local field 2 (loggedInFlag) and drives mask 28.
     */
    private boolean onChangeFlagFirst(ObservableBoolean observable, int fieldId) {
        // Observable fields report value changes with field id 0. Any other id leaves the mask
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is local field 1 (applyVisibleFlag) and drives mask 26.
     */
    private boolean onChangeFlagSecond(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is local field 0 (sortAscFlag) and drives mask 25.
     */
    private boolean onChangeFlagThird(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 分发到对应的观察方法
     *
     * @param localFieldId base binding expression index
     * @param observable new observed field
     * @param fieldId the observed field state (changed or not)
     * @return true changed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local ids follow the updateRegistration order in executeBindings: 0 sortAscFlag, 1
        // applyVisibleFlag, 2 loggedInFlag.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagThird((ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeFlagSecond((ObservableBoolean) observable, fieldId);
            case 2 :
                return onChangeFlagFirst((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    /**
     * @param variableId variable id
     * @param viewModel binding view model
     * @return true success
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FundFilterViewModel) viewModel);
        }
        else {
            // Other variable ids are left alone and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the view model and marks bit 0x8, which lies in every mask from 24 to 31. It then
     * notifies property id 15 and schedules a rebind.
     */
    public void setViewModel(FundFilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Reads the dirty mask once and fetches only the values whose masks are hit. It re-registers
     * the flags it reads, then writes to the views under the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a flag flipped mid-pass sets fresh
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FundFilterViewModel viewModel = this.mViewModel;
        ObservableBoolean item = null;
        boolean itemStatus = false;
        int itemIcon = 0;
        int layoutStatus = 0;
        BindingCommand itemNameVar = null;
        String itemNameTextVar = null;
        String closeIcon = null;
        BindingCommand closeIconVar = null;
        String switchLineVar = null;
        String itemStatusTextVar = null;
        BindingCommand scaleStatusVar = null;
        boolean closeStatusVar = false;
        boolean isOpen = false;
        int closeIconVar2 = 0;
        Drawable closeIconVar3 = null;
        BindingCommand itemVar = null;
        int height = 0;
        Drawable itemIconVar = null;
        int nameVar = 0;
        // 31 covers all five change bits. The color reads further down depend on branch bits added
        // inside this block.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    item = viewModel.sortAscFlag;
                }
                // Registers local field 0 on the current sortAscFlag. Passing null when there is
                // no view model drops the listener, so a replaced view model stops driving this
                // binding.
                updateRegistration(0, item);
                if (item != null) {
                    itemStatus = item.get();
                }

                if ((dirtyFlags & 25) != 0) {
                    dirtyFlags |= itemStatus ? 0x40L | 0x10000L : 0x20L | 0x8000L;
                }

                // The two wheels are shown in turn: the primary one only while sortAscFlag is
                // false.
                layoutStatus = (itemStatus) ? View.GONE : View.VISIBLE;
                itemIcon = (itemStatus) ? View.VISIBLE : View.GONE;
            }
            // 24 is 0x8 | 0x10. These texts and commands are plain fields, re-read only on a new
            // view model or on invalidation. With no view model they all stay null, and the views
            // are cleared below.
            if ((dirtyFlags & 24) != 0) {
                if (viewModel != null) {
                    itemNameVar = viewModel.selectAllCommand;
                }
                if (viewModel != null) {
                    itemNameTextVar = viewModel.resetLabel;
                }
                if (viewModel != null) {
                    closeIcon = viewModel.confirmLabel;
                }
                if (viewModel != null) {
                    closeIconVar = viewModel.loginCheckCommand;
                }
                if (viewModel != null) {
                    switchLineVar = viewModel.cancelLabel;
                }
                if (viewModel != null) {
                    itemStatusTextVar = viewModel.allLabel;
                }
                if (viewModel != null) {
                    scaleStatusVar = viewModel.confirmCommand;
                }
                if (viewModel != null) {
                    itemVar = viewModel.cancelCommand;
                }
            }
            // 26 is 0x2 | 0x18. A missing flag counts as false and hides buyRow.
            if ((dirtyFlags & 26) != 0) {
                ObservableBoolean buyRowShown = null;
                if (viewModel != null) {
                    buyRowShown = viewModel.applyVisibleFlag;
                }
                updateRegistration(1, buyRowShown);
                if (buyRowShown != null) {
                    closeStatusVar = buyRowShown.get();
                }

                if ((dirtyFlags & 26) != 0) {
                    dirtyFlags |= closeStatusVar ? 0x400L : 0x200L;
                }

                closeIconVar2 = (closeStatusVar) ? View.VISIBLE : View.GONE;
            }
            // 28 is 0x4 | 0x18. A null flag reads as false, so without a view model the drawables
            // for the false case are still loaded and both colors stay 0.
            if ((dirtyFlags & 28) != 0) {
                ObservableBoolean marketSelected = null;
                if (viewModel != null) {
                    marketSelected = viewModel.loggedInFlag;
                }
                updateRegistration(2, marketSelected);
                if (marketSelected != null) {
                    isOpen = marketSelected.get();
                }
                if ((dirtyFlags & 28) != 0) {
                    // 0x100 and 0x2000 together form mask 8448 and select normalColor; 0x80
                    // and 0x4000 together form mask 16512 and select blueColor. Only the color
                    // that will be used is read.
                    dirtyFlags |= isOpen ? 0x100L | 0x1000L | 0x4000L | 0x40000L : 0x80L | 0x800L | 0x2000L | 0x20000L;
                }
                // Each drawable is resolved with its own label's context. The _s variant goes to
                // rightLabel when the flag is true and to leftLabel when it is false.
                if (isOpen) {
                    itemIconVar = AppCompatResources.getDrawable(rightLabel.getContext(), R.drawable.icon_market_s);
                }
                else {
                    itemIconVar = AppCompatResources.getDrawable(rightLabel.getContext(), R.drawable.icon_market);
                }
                closeIconVar3 = AppCompatResources.getDrawable(leftLabel.getContext(), isOpen ? R.drawable.icon_fund_b : R.drawable.icon_fund_b_s);
            }
        }
        // Either branch at the loggedInFlag step sets one bit of 16512 and one of 8448 (true:
        // 0x4000 and 0x100; false: 0x80 and 0x2000). So both blueColor and normalColor are read
        // whenever mask 28 was dirty.
        int selectColorVar = 0;
        int normalStyleVar = 0;
        // height holds blueColor, despite its name.
        if ((dirtyFlags & 16512) != 0) {
            if (viewModel != null) {
                height = viewModel.blueColor;
            }
        }
        if ((dirtyFlags & 8448) != 0) {
            if (viewModel != null) {
                nameVar = viewModel.normalColor;
            }
        }
        // The colors are swapped between the two tabs. When market is selected, fund gets
        // normalColor and market gets blueColor. When it is not, the colors are reversed.
        if ((dirtyFlags & 28) != 0) {
            // Example: with the flag true, selectColorVar takes normalColor and normalStyleVar
            // takes blueColor; with it false, the two values trade places.
            if (isOpen) {
                selectColorVar = nameVar;
            }
            else {
                selectColorVar = height;
            }
        }
        if ((dirtyFlags & 28) != 0) {
            if (isOpen) {
                normalStyleVar = height;
            }
            else {
                normalStyleVar = nameVar;
            }
        }
        if ((dirtyFlags & 26) != 0) {
            // buyRow's visibility follows applyVisibleFlag alone, through mask 26.
            this.buyRow.setVisibility(closeIconVar2);
        }
        if ((dirtyFlags & 24) != 0) {
            // buyRow and buyLabel both run cancelCommand. sellLabel shows resetLabel and runs
            // confirmCommand, leftLabel shows confirmLabel and runs loginCheckCommand, and
            // rightLabel shows allLabel and runs selectAllCommand.
            ViewAdapter.onClickCommand(this.buyRow, itemVar, false);
            TextViewBindingAdapter.setText(this.buyLabel, switchLineVar);
            ViewAdapter.onClickCommand(this.buyLabel, itemVar, false);
            TextViewBindingAdapter.setText(this.sellLabel, itemNameTextVar);
            ViewAdapter.onClickCommand(this.sellLabel, scaleStatusVar, false);
            TextViewBindingAdapter.setText(this.leftLabel, closeIcon);
            ViewAdapter.onClickCommand(this.leftLabel, closeIconVar, false);
            TextViewBindingAdapter.setText(this.rightLabel, itemStatusTextVar);
            ViewAdapter.onClickCommand(this.rightLabel, itemNameVar, false);
        }
        if ((dirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.leftLabel, closeIconVar3);
            // selectColorVar goes to leftLabel and normalStyleVar to rightLabel. Both are 0 when
            // the view model is missing.
            this.leftLabel.setTextColor(selectColorVar);
            TextViewBindingAdapter.setDrawableStart(this.rightLabel, itemIconVar);
            this.rightLabel.setTextColor(normalStyleVar);
        }
        if ((dirtyFlags & 25) != 0) {
            // Only mask 25 (sortAscFlag, view model or invalidation) touches the wheels.
            this.leftWheel.setVisibility(layoutStatus);
            this.rightWheel.setVisibility(itemIcon);
        }
    }
    /**
     * 检查如果不变是否需要绑定
     *
     * @return true 是 false 否
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制绑定
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 lies in masks 24, 25, 26 and 28, so the next pass
            // rebinds every view and re-registers all three flags.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * 由映射后的视图数组构造 binding
     *
     * @param bindingComponent binding 组件
     * @param viewRoot 根目录 view
     * @param viewIds binding id map
     */
    private TradeSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View viewRoot,
                         Object[] viewIds) {
        // 3 is the count of observable local fields. Slots 1 and 2 hold the labels, 6 and 7 the
        // wheels, and 8, 9 and 10 the id-mapped views passed to the base class.
        super(bindingComponent, viewRoot, 3
                , (LinearLayout) viewIds[9]
                , (TextView) viewIds[2]
                , (TextView) viewIds[1]
                , (View) viewIds[8]
                , (ViewPager) viewIds[10]
                , (WheelView) viewIds[6]
                , (WheelView) viewIds[7]
        );

        this.rootLayout = (RelativeLayout) viewIds[0];
        this.rootLayout.setTag(null);
        this.buyRow = (RelativeLayout) viewIds[3];
        this.buyRow.setTag(null);
        this.buyLabel = (TextView) viewIds[4];
        this.buyLabel.setTag(null);
        this.sellLabel = (TextView) viewIds[5];
        this.sellLabel.setTag(null);
        // leftLabel, rightLabel and the wheels are base-class fields filled from the slots above,
        // and their binding tags are cleared too.
        this.leftLabel.setTag(null);
        this.rightLabel.setTag(null);
        this.leftWheel.setTag(null);
        this.rightWheel.setTag(null);

        // setRootTag ties the root to this binding, and invalidateAll schedules the first full
        // pass.
        setRootTag(viewRoot);
        invalidateAll();
    }

}
