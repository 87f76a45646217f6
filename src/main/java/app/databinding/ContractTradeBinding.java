/*
 * Binds a ContractOrderViewModel2 to a page of tab texts, a clickable icon, an empty-state text
 * and two lists on top of FuturesContractBinding3. Four observables are registered as local fields
 * 0 to 3: isPlanTab, dateFilter, isCurrentMode and listVisibility. Their changes, setViewModel and
 * invalidateAll set the low six bits of mDirtyFlags. executeBindings copies and clears those bits,
 * then ORs extra bits into its local copy to record each boolean it derives. Later steps use those
 * bits to read textColorPrimary, textColorSecondary or isPlanTab only when a chosen branch needs
 * them. Views are written last, each group guarded by its own mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContractTradeBinding extends FuturesContractBinding3{

    /**
     * No included layouts; sViewsWithIds puts the five id-only views (two borders, the refresh
     * layout and two lists) in slots 10 to 14, after the tagged views in slots 0 to 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_border_top, 10);
        sViewsWithIds.put(R.id.view_border_bottom, 11);
        sViewsWithIds.put(R.id.srl_view, 12);
        sViewsWithIds.put(R.id.rv_trade, 13);
        sViewsWithIds.put(R.id.rv_plan, 14);
    }
    /**
     * mboundView0 is the scroll root and mboundView7 is the third date tab text, which is kept
     * only in this class.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final TextView mboundView7;
    // 0x1..0x8: observed fields, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 15-slot array from the root for the private constructor.
     */
    public ContractTradeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Declares four local observable fields and passes thirteen views from the array to
     * FuturesContractBinding3; binding tags are then cleared on every tagged view.
     */
    private ContractTradeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[13]
            , (SmartRefreshLayout) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (View) bindings[11]
            , (View) bindings[10]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tabAllText.setTag(null);
        this.tabBuyText.setTag(null);
        this.tabSellText.setTag(null);
        this.priceText.setTag(null);
        this.volumeText.setTag(null);
        this.amountText.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 lies in every mask used by executeBindings (0x30, 0x32, 0x34, 0x35, 0x38), so the next
     * pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Pending while any bit is left; only executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted and cast to ContractOrderViewModel2, so a value of another
     * type throws ClassCastException; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContractOrderViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x10 is in every mask, just like 0x20, so a new view model redraws every view and
     * re-registers all four observables; property id 15 is notified.
     */
    public void setViewModel(@Nullable ContractOrderViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slots match the updateRegistration calls below: 0 is isPlanTab, 1 is dateFilter, 2 is
     * isCurrentMode and 3 is listVisibility.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBoolean1((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStringObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeBoolean4((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIntObservable((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler raises its one bit (0x1, 0x2, 0x4 or 0x8) only for fieldId 0, the id an
     * observable reports for its own value change, and ignores any other id.
     */
    private boolean onChangeBoolean1(ObservableBoolean Boolean1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringObservable(androidx.databinding.ObservableField<String> StringObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolean4(ObservableBoolean Boolean4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntObservable(ObservableInt IntObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The stored flags are swapped to zero under the lock. Every bit above 0x20 ORed in below
     * lives only in the local dirtyFlags and is never stored.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every step of this pass uses one view model.
        ContractOrderViewModel2 viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand volumeCommand;
        String priceLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand selectedTabCommand;
        String volumeLabel;
        String selectedTabValue;
        me.goldze.mvvmhabit.binding.command.BindingCommand amountCommand;
        int iconVisibility;
        String amountLabel;
        boolean thirdTabSelected;
        String thirdTabLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand sellCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Void> buyTabCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand iconCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceCommand;
        boolean sellUnchecked;
        String sellLabel;
        String allTabLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Void> thirdTabCommand;
        boolean allTabSelected;
        String buyTabLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Void> allTabCommand;
        boolean buyTabSelected;
        boolean sellChecked;
        int optionVisibility;
        // 0x3f covers all six stored bits, so this branch is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Commands and plain labels do not change on their own, so they are read only on a
            // view model change or a full rebind (0x30).
            long viewModelFlags = dirtyFlags & 0x30L;
            if (viewModelFlags != 0L) {
                int type;
                if (viewModel != null) {
                    selectedTabCommand = viewModel.openTradeCommand;
                    type = viewModel.tradeType;
                    sellCommand = viewModel.showCurrentCommand;
                    sellLabel = viewModel.titleText;
                    priceCommand = viewModel.showHistoryCommand;
                    allTabCommand = viewModel.filterAllCommand;
                    volumeLabel = viewModel.modeLabel;
                    priceLabel = viewModel.subtitleText;
                    iconCommand = viewModel.toggleExpandCommand;
                    amountLabel = viewModel.hintText;
                    volumeCommand = viewModel.showConfirmCommand;
                    buyTabCommand = viewModel.filterSpotCommand;
                    amountCommand = viewModel.showPlanCommand;
                    thirdTabCommand = viewModel.filterMarginCommand;
                } else {
                    amountLabel = null;
                    priceCommand = null;
                    allTabCommand = null;
                    sellCommand = null;
                    sellLabel = null;
                    volumeCommand = null;
                    priceLabel = null;
                    selectedTabCommand = null;
                    volumeLabel = null;
                    iconCommand = null;
                    buyTabCommand = null;
                    amountCommand = null;
                    thirdTabCommand = null;
                    type = 0;
                }
                // The icon is shown only for tradeType 3; with no view model the type is 0 and the
                // icon is hidden.
                boolean showIcon = type == 3;
                if (viewModelFlags != 0L) {
                    dirtyFlags |= showIcon ? 131072L : 65536L;
                }
                iconVisibility = showIcon ? View.VISIBLE : View.GONE;
            } else {
                iconCommand = null;
                thirdTabCommand = null;
                amountLabel = null;
                priceCommand = null;
                allTabCommand = null;
                sellCommand = null;
                sellLabel = null;
                volumeCommand = null;
                priceLabel = null;
                selectedTabCommand = null;
                volumeLabel = null;
                buyTabCommand = null;
                amountCommand = null;
                iconVisibility = 0;
            }
            // Tab selection is found by comparing the dateFilter value with the three labels using
            // equals. For example, a value equal to oneMonthLabel makes buyTabSelected true and
            // the other two false; a null value leaves all three false.
            long selectionFlags = dirtyFlags & 0x32L;
            if (selectionFlags != 0L) {
                androidx.databinding.ObservableField<String> selectedTab;
                if (viewModel != null) {
                    allTabLabel = viewModel.threeDayLabel;
                    selectedTab = viewModel.dateFilter;
                    buyTabLabel = viewModel.oneMonthLabel;
                    thirdTabLabel = viewModel.threeMonthsLabel;
                } else {
                    selectedTab = null;
                    buyTabLabel = null;
                    allTabLabel = null;
                    thirdTabLabel = null;
                }
                // Registers slot 1 to the current dateFilter, or to null when there is no view
                // model.
                updateRegistration(1, selectedTab);
                if (selectedTab != null) {
                    selectedTabValue = selectedTab.get();
                } else {
                    selectedTabValue = null;
                }
                if (selectedTabValue != null) {
                    buyTabSelected = selectedTabValue.equals(buyTabLabel);
                    allTabSelected = selectedTabValue.equals(allTabLabel);
                    thirdTabSelected = selectedTabValue.equals(thirdTabLabel);
                } else {
                    buyTabSelected = false;
                    allTabSelected = false;
                    thirdTabSelected = false;
                }
                // Each derived tab flag records its result as a bit pair: buy 0x200 or 0x100, all
                // 0x2000 or 0x1000, third 0x80000 or 0x40000. A high bit later triggers the read
                // of textColorPrimary and a low bit the read of textColorSecondary.
                if (selectionFlags != 0L) {
                    dirtyFlags |= buyTabSelected ? 512L : 256L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= allTabSelected ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= thirdTabSelected ? 524288L : 262144L;
                }
            } else {
                selectedTabValue = null;
                buyTabLabel = null;
                allTabLabel = null;
                thirdTabLabel = null;
                buyTabSelected = false;
                allTabSelected = false;
                thirdTabSelected = false;
            }
            // Mask 0x35 includes the isPlanTab bit 0x1 because price and amount selection also
            // depend on isCurrentMode, so a change to isPlanTab alone still re-reads isCurrentMode
            // here.
            if ((dirtyFlags & 0x35L) != 0L) {
                ObservableBoolean sellCheckedObservable;
                if (viewModel != null) {
                    sellCheckedObservable = viewModel.isCurrentMode;
                } else {
                    sellCheckedObservable = null;
                }
                updateRegistration(2, sellCheckedObservable);
                if (sellCheckedObservable != null) {
                    sellChecked = sellCheckedObservable.get();
                } else {
                    sellChecked = false;
                }
                // The sell bits (0x800000 for checked, 0x400000 for not) are recorded only under
                // 0x34, so an isPlanTab change alone does not recolor tabSellText.
                if ((dirtyFlags & 0x34L) != 0L) {
                    dirtyFlags |= sellChecked ? 8388608L : 4194304L;
                }
                sellUnchecked = !sellChecked;
                // When sell is unchecked, 0x800 and 0x200000 are set, which later allow isPlanTab
                // to be read and priceSelected to be derived; when sell is checked, those two
                // reads are skipped.
                if ((dirtyFlags & 0x35L) != 0L) {
                    if (sellUnchecked) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x200000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x100000L;
                    }
                }
            } else {
                sellChecked = false;
                sellUnchecked = false;
            }
            // listVisibility is read only for its own change or a view model change or full
            // rebind, and defaults to 0 (View.VISIBLE) when absent.
            if ((dirtyFlags & 0x38L) != 0L) {
                ObservableInt optionVisibilityObservable;
                if (viewModel != null) {
                    optionVisibilityObservable = viewModel.listVisibility;
                } else {
                    optionVisibilityObservable = null;
                }
                updateRegistration(3, optionVisibilityObservable);
                if (optionVisibilityObservable != null) {
                    optionVisibility = optionVisibilityObservable.get();
                } else {
                    optionVisibility = 0;
                }
            } else {
                optionVisibility = 0;
            }
        } else {
            allTabCommand = null;
            iconCommand = null;
            thirdTabCommand = null;
            buyTabLabel = null;
            allTabLabel = null;
            thirdTabLabel = null;
            selectedTabValue = null;
            amountLabel = null;
            priceCommand = null;
            sellCommand = null;
            sellLabel = null;
            buyTabCommand = null;
            volumeCommand = null;
            priceLabel = null;
            selectedTabCommand = null;
            volumeLabel = null;
            amountCommand = null;
            allTabSelected = false;
            sellChecked = false;
            sellUnchecked = false;
            iconVisibility = 0;
            thirdTabSelected = false;
            buyTabSelected = false;
            optionVisibility = 0;
        }
        int selectedColor;
        // 0x882200 is set when sell or any tab came out selected, so textColorPrimary is read only
        // then; otherwise selectedColor is 0 for now.
        if ((dirtyFlags & 0x882200L) != 0L && viewModel != null) {
            selectedColor = viewModel.textColorPrimary;
        } else {
            selectedColor = 0;
        }
        boolean priceSelected;
        boolean amountSelected;
        // 0x200800 comes only from the sell-unchecked branch, so isPlanTab is registered and read
        // only while isCurrentMode is false.
        if ((dirtyFlags & 0x200800L) != 0L) {
            ObservableBoolean amountCheckedObservable;
            if (viewModel != null) {
                amountCheckedObservable = viewModel.isPlanTab;
            } else {
                amountCheckedObservable = null;
            }
            updateRegistration(0, amountCheckedObservable);
            if (amountCheckedObservable != null) {
                amountSelected = amountCheckedObservable.get();
            } else {
                amountSelected = false;
            }
            // priceSelected is the inverse of isPlanTab, so while sell is unchecked exactly one of
            // price and amount is selected.
            if ((dirtyFlags & 0x200000L) != 0L) {
                priceSelected = !amountSelected;
            } else {
                priceSelected = false;
            }
        } else {
            amountSelected = false;
            priceSelected = false;
        }
        // 0x441100 is set when sell or any tab came out not selected, so textColorSecondary is
        // read only then.
        int normalColor;
        if ((dirtyFlags & 0x441100L) != 0L && viewModel != null) {
            normalColor = viewModel.textColorSecondary;
        } else {
            normalColor = 0;
        }
        int buyTabColor;
        int allTabColor;
        int thirdTabColor;
        // Each tab takes the primary color when selected and the secondary color otherwise, using
        // colors read only because of the bits set above.
        if ((dirtyFlags & 0x32L) != 0L) {
            buyTabColor = buyTabSelected ? selectedColor : normalColor;
            allTabColor = allTabSelected ? selectedColor : normalColor;
            thirdTabColor = thirdTabSelected ? selectedColor : normalColor;
        } else {
            buyTabColor = 0;
            allTabColor = 0;
            thirdTabColor = 0;
        }
        // price and amount only count as selected while sell is not checked
        long checkFlags = dirtyFlags & 0x35L;
        // Mask 0x35 covers isPlanTab, isCurrentMode, a new view model and a full rebind; without
        // any of these both flags are left false and not applied.
        if (checkFlags != 0L) {
            if (!sellUnchecked) {
                amountSelected = false;
            }
            if (!sellUnchecked) {
                priceSelected = false;
            }
            // The results are recorded as amount 0x8000 or 0x4000 and price 0x80 or 0x40, which
            // drive the second round of color reads below.
            if (checkFlags != 0L) {
                dirtyFlags |= amountSelected ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0x35L) != 0L) {
                dirtyFlags |= priceSelected ? 128L : 64L;
            }
        } else {
            amountSelected = false;
            priceSelected = false;
        }
        // tabSellText is colored from isCurrentMode alone: the primary color when checked, the
        // secondary otherwise.
        long sellFlags = dirtyFlags & 0x34L;
        int sellColor;
        if (sellFlags != 0L) {
            sellColor = sellChecked ? selectedColor : normalColor;
        } else {
            sellColor = 0;
        }
        // These reads fill in colors that may still be 0. For example, when only isPlanTab changed
        // (dirtyFlags 0x1), no tab or sell bit was set, so both colors are still 0 at this point;
        // the price and amount bits set above now fetch them.
        if ((dirtyFlags & 0x8080L) != 0L && viewModel != null) {
            selectedColor = viewModel.textColorPrimary;
        }
        if ((dirtyFlags & 0x4040L) != 0L && viewModel != null) {
            normalColor = viewModel.textColorSecondary;
        }
        // Full example: with isCurrentMode false and isPlanTab true, amountText gets the primary
        // color and priceText the secondary one; with isCurrentMode true, both get the secondary
        // color.
        long colorFlags = dirtyFlags & 0x35L;
        int amountColor;
        int priceColor;
        if (colorFlags != 0L) {
            amountColor = amountSelected ? selectedColor : normalColor;
            priceColor = priceSelected ? selectedColor : normalColor;
        } else {
            priceColor = 0;
            amountColor = 0;
        }
        // Labels, click commands and icon visibility are written only on a view model change or a
        // full rebind, so observable changes leave them untouched.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.imageView.setVisibility(iconVisibility);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, iconCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, thirdTabLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, thirdTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabAllText, allTabLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabAllText, allTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabBuyText, buyTabLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabBuyText, buyTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabSellText, sellLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabSellText, sellCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceText, priceCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeText, volumeLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.volumeText, volumeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, amountLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.amountText, amountCommand, false);
            // emptyText takes openTradeCommand as its click command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.emptyText, selectedTabCommand, false);
        }
        // Tab colors, the bold flag passed to setBoldText, and the emptyText content all follow
        // the dateFilter value.
        if ((dirtyFlags & 0x32L) != 0L) {
            this.mboundView7.setTextColor(thirdTabColor);
            app.binding.TextViewBinding.setBoldText(this.mboundView7, thirdTabSelected);
            this.tabAllText.setTextColor(allTabColor);
            app.binding.TextViewBinding.setBoldText(this.tabAllText, allTabSelected);
            this.tabBuyText.setTextColor(buyTabColor);
            app.binding.TextViewBinding.setBoldText(this.tabBuyText, buyTabSelected);
            // emptyText shows the raw dateFilter value, or null when there is no view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, selectedTabValue);
        }
        if (sellFlags != 0L) {
            this.tabSellText.setTextColor(sellColor);
            app.binding.TextViewBinding.setBoldText(this.tabSellText, sellChecked);
        }
        // The same listVisibility value sets the visibility of both tabSellText and priceText.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.tabSellText.setVisibility(optionVisibility);
            this.priceText.setVisibility(optionVisibility);
        }
        // Price and amount colors and bold flags are written whenever isPlanTab or isCurrentMode
        // changes, as well as on a view model change or a full rebind.
        if (colorFlags != 0L) {
            this.priceText.setTextColor(priceColor);
            app.binding.TextViewBinding.setBoldText(this.priceText, priceSelected);
            this.amountText.setTextColor(amountColor);
            app.binding.TextViewBinding.setBoldText(this.amountText, amountSelected);
        }
    }
}
