/*
 * Binds an AssetViewModel to a fund overview layout of 69 mapped views, keeping their texts, text
 * colors, icons, backgrounds, visibility and click commands in step with the model. The public
 * constructor maps the inflated views, passes most of them to TradeTabsBinding2, keeps a dozen
 * more in its own fields, and marks everything dirty. setViewModel stores the model and sets bit
 * 24. Each of the 24 observable model fields is registered under a slot whose change handler sets
 * the bit 1 << slot in mDirtyFlags. executeBindings takes and clears those bits under the object
 * lock, reads only the model values whose bits (or bit 24 or 25) are set, and writes each view
 * only when a bit it depends on is set.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel2.AssetViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.MyViewPager;
import com.callalio.app.ui.widget.NoScrollViewPager;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import recyclerbinding.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Extends TradeTabsBinding2, which holds the views passed to super and the tabPagerAdapter field
 * that this class uses to store the current AssetViewModel.
 */
public class FundItemBinding extends TradeTabsBinding2 {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings locates every view of this
     * layout directly.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; mapBindings places each such view into the slot given here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 53 to 68 are the id-only views; several of them, such as slot 55 and slot 56, are
        // handed to the superclass constructor, while the rest are mapped but not bound to any
        // value.
        sViewsWithIds.put(com.callalio.app.R.id.v_top, 53);
        sViewsWithIds.put(com.callalio.app.R.id.v_center, 54);
        sViewsWithIds.put(com.callalio.app.R.id.cl_info, 55);
        sViewsWithIds.put(com.callalio.app.R.id.v_bottom, 56);
        sViewsWithIds.put(com.callalio.app.R.id.v_line_1, 57);
        sViewsWithIds.put(com.callalio.app.R.id.v_line_2, 58);
        sViewsWithIds.put(com.callalio.app.R.id.v_right_t, 59);
        sViewsWithIds.put(com.callalio.app.R.id.v_right_b, 60);
        sViewsWithIds.put(com.callalio.app.R.id.v_c, 61);
        sViewsWithIds.put(com.callalio.app.R.id.rv_activity, 62);
        sViewsWithIds.put(com.callalio.app.R.id.v_space, 63);
        sViewsWithIds.put(com.callalio.app.R.id.iv_fund_new, 64);
        sViewsWithIds.put(com.callalio.app.R.id.v_space_current, 65);
        sViewsWithIds.put(com.callalio.app.R.id.ll_tag, 66);
        sViewsWithIds.put(com.callalio.app.R.id.ll_top_1, 67);
        sViewsWithIds.put(com.callalio.app.R.id.ll_top, 68);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Its text comes from currentHoldProfit in slot 6 and its color from currentOrderProfit in
     * slot 9, so the two are refreshed independently.
     */
    @NonNull
    private final TextView  currentHoldProfitText;
    /**
     * Shows the up or down icon chosen by showAllAmount and runs toggleAllAmountCommand when
     * tapped.
     */
    @NonNull
    private final ImageView showAllAmountIcon;
    /**
     * Text follows the observable maxYield in slot 10.
     */
    @NonNull
    private final TextView  maxYieldText;
    /**
     * Text is a plain model label, so it changes only when the model is replaced or everything is
     * invalidated.
     */
    @NonNull
    private final TextView  maxYieldTitle;
    /**
     * Same as maxYieldTitle: a plain label refreshed only on a model swap or full refresh.
     */
    @NonNull
    private final TextView  maxYieldHint;
    /**
     * Carries no value of its own, only the fundTotalClickCommand click binding.
     */
    @NonNull
    private final LinearLayout fundTotalLayout;
    /**
     * Gets its text and click command from plain model fields, its background from showFundTab and
     * its visibility from showDepthFund, each under a separate guard.
     */
    @NonNull
    private final TextView  depthFundTab;
    /**
     * Plain label from listTitleLabel.
     */
    @NonNull
    private final TextView  listTitle;
    /**
     * Plain label from fundTotalLabel.
     */
    @NonNull
    private final TextView  fundTotalTitle;
    /**
     * Runs spotMoreCommand when tapped and is shown only while spotIsEmpty is true.
     */
    @NonNull
    private final TextView  spotMoreText;
    /**
     * Text follows the observable pFundTotalUsdt in slot 21.
     */
    @NonNull
    private final TextView  pFundTotalUsdtText;
    /**
     * Plain label from bottomTipLabel.
     */
    @NonNull
    private final TextView  bottomTip;
    // dirty flags
    private       long                                   mDirtyFlags = -1L;

    /**
     * Builds the bindings array with 69 slots, indices 0 to 68, the highest slot used by this
     * class being 68, from the inflated view tree, then hands it to the private constructor.
     */
    public FundItemBinding(DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 69, sIncludes, sViewsWithIds));
    }

    /**
     * Splits the mapped views between the superclass and this class's own fields; all of them must
     * be assigned before invalidateAll at the end queues the first binding pass, because that pass
     * writes to them.
     */
    private FundItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 24 is the count of observable slots, matching the localFieldId values 0 to 23 handled in
        // onFieldChange; each cast must match the view type declared in the layout, or a
        // ClassCastException is thrown while constructing.
        super(bindingComponent, root, 24
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (ImageView) bindings[64]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[66]
                , (LinearLayout) bindings[68]
                , (LinearLayout) bindings[67]
                , (NoScrollViewPager) bindings[62]
                , (RecyclerView) bindings[38]
                , (RecyclerView) bindings[51]
                , (RecyclerView) bindings[35]
                , (MyCommonTabLayout) bindings[43]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[41]
                , (TextView) bindings[40]
                , (TextView) bindings[15]
                , (TextView) bindings[29]
                , (TextView) bindings[16]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[17]
                , (TextView) bindings[37]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[30]
                , (TextView) bindings[48]
                , (TextView) bindings[46]
                , (TextView) bindings[47]
                , (TextView) bindings[36]
                , (TextView) bindings[33]
                , (View) bindings[56]
                , (View) bindings[61]
                , (View) bindings[54]
                , (View) bindings[11]
                , (View) bindings[10]
                , (View) bindings[57]
                , (View) bindings[58]
                , (View) bindings[39]
                , (View) bindings[45]
                , (View) bindings[50]
                , (TextView) bindings[60]
                , (TextView) bindings[59]
                , (View) bindings[63]
                , (View) bindings[65]
                , (View) bindings[53]
                , (MyViewPager) bindings[49]
                , (MyViewPager) bindings[44]
        );
        // Clears the tag that mapBindings used to find each bound view, for inherited views and
        // this class's own views alike, so it does not stay on the view.
        this.bottomPanel.setTag(null);
        this.tabRowOne.setTag(null);
        this.tabRowTwo.setTag(null);
        // Slot 0 is the root of the layout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 13, 21, 24 to 26, 3 to 5, 31, 34, 42 and 52 are the views that only this class
        // keeps.
        this.currentHoldProfitText = (TextView) bindings[13];
        this.currentHoldProfitText.setTag(null);
        this.showAllAmountIcon = (ImageView) bindings[21];
        this.showAllAmountIcon.setTag(null);
        this.maxYieldText = (TextView) bindings[24];
        this.maxYieldText.setTag(null);
        this.maxYieldTitle = (TextView) bindings[25];
        this.maxYieldTitle.setTag(null);
        this.maxYieldHint = (TextView) bindings[26];
        this.maxYieldHint.setTag(null);
        this.fundTotalLayout = (LinearLayout) bindings[3];
        this.fundTotalLayout.setTag(null);
        this.depthFundTab = (TextView) bindings[31];
        this.depthFundTab.setTag(null);
        this.listTitle = (TextView) bindings[34];
        this.listTitle.setTag(null);
        this.fundTotalTitle = (TextView) bindings[4];
        this.fundTotalTitle.setTag(null);
        this.spotMoreText = (TextView) bindings[42];
        this.spotMoreText.setTag(null);
        this.pFundTotalUsdtText = (TextView) bindings[5];
        this.pFundTotalUsdtText.setTag(null);
        this.bottomTip = (TextView) bindings[52];
        this.bottomTip.setTag(null);
        // From here the views passed to super are cleared too; only the ones that receive a value
        // in executeBindings are listed.
        this.listOne.setTag(null);
        this.listTwo.setTag(null);
        this.listThree.setTag(null);
        this.tabLayout.setTag(null);
        this.priceText.setTag(null);
        this.changeText.setTag(null);
        this.highText.setTag(null);
        this.lowText.setTag(null);
        this.volumeText.setTag(null);
        this.turnoverText.setTag(null);
        this.openText.setTag(null);
        this.closeText.setTag(null);
        this.amountText.setTag(null);
        this.feeText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.buyLabel.setTag(null);
        this.sellLabel.setTag(null);
        this.askText.setTag(null);
        this.bidText.setTag(null);
        this.lastText.setTag(null);
        this.markText.setTag(null);
        this.rateText.setTag(null);
        this.spreadText.setTag(null);
        this.depthText.setTag(null);
        this.tradesText.setTag(null);
        this.highLabel.setTag(null);
        this.lowLabel.setTag(null);
        this.netText.setTag(null);
        this.totalText.setTag(null);
        this.dividerC.setTag(null);
        this.dividerD.setTag(null);
        this.dividerG.setTag(null);
        this.dividerH.setTag(null);
        this.dividerI.setTag(null);
        this.firstPager.setTag(null);
        this.secondPager.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first pass with the full-refresh bit; if no model is set by then, every
        // ObservableBoolean reads as false, so views such as the detail group start GONE and texts
        // are cleared.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 25 alone instead of OR-ing; every view guard in
     * executeBindings includes bit 25, so this one bit refreshes all views, and it is the only bit
     * that also reinstalls the RecyclerView layout managers. On construction it replaces the -1
     * initial value.
     */
    @Override
    public void invalidateAll() {
        // Locked so this write cannot interleave with the read-modify-write in the change handlers
        // or the swap in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x2000000L;
        }
        // Asks the base class to schedule a binding pass rather than writing the views here.
        requestRebind();
    }

    /**
     * Any set bit, including one set by a change handler since the last pass, means the views lag
     * behind the model until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted, and its value is cast to AssetViewModel, so a different
     * type under id 15 throws ClassCastException; any other id returns false so the caller can
     * tell it was ignored.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((AssetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited tabPagerAdapter field and sets bit 24; every guard in
     * executeBindings includes bit 24, so a new model refreshes all views and re-registers all 24
     * observable slots against the new model's fields, replacing the listeners on the old ones.
     */
    public void setViewModel(AssetViewModel viewModel) {
        this.tabPagerAdapter = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        // Notifies listeners of this binding that variable 15 changed before the rebind is
        // requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from observable slot localFieldId to its handler; slot numbers must equal
     * the first argument of the matching updateRegistration call in executeBindings, for example
     * slot 6 is registered with currentHoldProfit and handled by
     * onChangeMViewModelCurrentHoldProfit. A true result tells the base class to schedule a
     * rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMViewModelPFundTitle((ObservableField<String>)object, fieldId);
            case 1:
                return onChangeMViewModelShowAllAmount((ObservableBoolean)object, fieldId);
            case 2:
                return onChangeMViewModelPFundIsEmpty((ObservableBoolean)object, fieldId);
            case 3:
                return onChangeMViewModelShowDetail((ObservableBoolean)object, fieldId);
            case 4:
                return onChangeMViewModelOverviewLabel((ObservableInt)object, fieldId);
            case 5:
                return onChangeMViewModelShowFundTab((ObservableBoolean)object, fieldId);
            case 6:
                return onChangeMViewModelCurrentHoldProfit((ObservableField<String>)object, fieldId);
            case 7:
                return onChangeMViewModelTotalUsdt((ObservableField<String>)object, fieldId);
            case 8:
                return onChangeMViewModelCurrentOrderValue((ObservableField<String>)object, fieldId);
            case 9:
                return onChangeMViewModelCurrentOrderProfit((ObservableInt)object, fieldId);
            case 10:
                return onChangeMViewModelMaxYield((ObservableField<String>)object, fieldId);
            case 11:
                return onChangeMViewModelShowRegular((ObservableBoolean)object, fieldId);
            case 12:
                return onChangeMViewModelPFundTotalProfitUsdt((ObservableField<String>)object, fieldId);
            case 13:
                return onChangeMViewModelPFundHoldProfitUsdt((ObservableField<String>)object, fieldId);
            case 14:
                return onChangeMViewModelPFundOrderValue((ObservableField<String>)object, fieldId);
            case 15:
                return onChangeMViewModelShowBanner((ObservableBoolean)object, fieldId);
            case 16:
                return onChangeMViewModelShowTabs((ObservableBoolean)object, fieldId);
            case 17:
                return onChangeMViewModelSpotIsEmpty((ObservableBoolean)object, fieldId);
            case 18:
                return onChangeMViewModelShowDepthFund((ObservableBoolean)object, fieldId);
            case 19:
                return onChangeMViewModelPFundHoldProfitPower((ObservableField<String>)object, fieldId);
            case 20:
                return onChangeMViewModelCurrentOrderDate((ObservableField<String>)object, fieldId);
            case 21:
                return onChangeMViewModelPFundTotalUsdt((ObservableField<String>)object, fieldId);
            case 22:
                return onChangeMViewModelShowTotalAmount((ObservableBoolean)object, fieldId);
            case 23:
                return onChangeMViewModelCurrentOrderColor((ObservableInt)object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableField, ObservableBoolean and ObservableInt report when their
     * value is set, so only a whole-value change sets bit 0x1 (1 << slot 0), which leads the next
     * pass to rewrite openText with pFundTitle. Every handler below follows this pattern with its
     * own bit.
     */
    private boolean onChangeMViewModelPFundTitle(ObservableField<String> MViewModelPFundTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (slot 1) makes the next pass swap the up or down icon on showAllAmountIcon.
     */
    private boolean onChangeMViewModelShowAllAmount(ObservableBoolean MViewModelShowAllAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 (slot 2) re-reads pFundIsEmpty for the visibility of tabRowOne, buyLabel and askText
     * and for the dividerG rule that also needs spotIsEmpty.
     */
    private boolean onChangeMViewModelPFundIsEmpty(ObservableBoolean MViewModelPFundIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (slot 3) refreshes the visibility of tradesText, highLabel, lowLabel, dividerI and
     * firstPager together.
     */
    private boolean onChangeMViewModelShowDetail(ObservableBoolean MViewModelShowDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 (slot 4) re-applies overviewLabel as the text color of turnoverText.
     */
    private boolean onChangeMViewModelOverviewLabel(ObservableInt MViewModelOverviewLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 (slot 5) swaps the selected and unselected backgrounds between depthFundTab and
     * depthText.
     */
    private boolean onChangeMViewModelShowFundTab(ObservableBoolean MViewModelShowFundTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (slot 6) rewrites the text of currentHoldProfitText but not its color.
     */
    private boolean onChangeMViewModelCurrentHoldProfit(ObservableField<String> MViewModelCurrentHoldProfit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 (slot 7) rewrites lowText with totalUsdt.
     */
    private boolean onChangeMViewModelTotalUsdt(ObservableField<String> MViewModelTotalUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 (slot 8) rewrites lastText with currentOrderValue.
     */
    private boolean onChangeMViewModelCurrentOrderValue(ObservableField<String> MViewModelCurrentOrderValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 (slot 9) re-applies currentOrderProfit as the text color of currentHoldProfitText,
     * not its text.
     */
    private boolean onChangeMViewModelCurrentOrderProfit(ObservableInt MViewModelCurrentOrderProfit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 (slot 10) rewrites maxYieldText.
     */
    private boolean onChangeMViewModelMaxYield(ObservableField<String> MViewModelMaxYield, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 (slot 11) refreshes only the visibility of depthText; its background is driven by
     * slot 5.
     */
    private boolean onChangeMViewModelShowRegular(ObservableBoolean MViewModelShowRegular, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 (slot 12) rewrites spreadText; its click command comes from the plain
     * totalProfitCommand instead.
     */
    private boolean onChangeMViewModelPFundTotalProfitUsdt(ObservableField<String> MViewModelPFundTotalProfitUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 (slot 13) rewrites amountText, which shares holdProfitCommand with closeText.
     */
    private boolean onChangeMViewModelPFundHoldProfitUsdt(ObservableField<String> MViewModelPFundHoldProfitUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 (slot 14) rewrites sellLabel's text; its color is driven separately by slot 23.
     */
    private boolean onChangeMViewModelPFundOrderValue(ObservableField<String> MViewModelPFundOrderValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 (slot 15) refreshes the visibility of listTwo and dividerH.
     */
    private boolean onChangeMViewModelShowBanner(ObservableBoolean MViewModelShowBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 (slot 16) refreshes the visibility of tabRowTwo.
     */
    private boolean onChangeMViewModelShowTabs(ObservableBoolean MViewModelShowTabs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 (slot 17) refreshes the visibility of spotMoreText, tabLayout, statusText and
     * secondPager; because the pFundIsEmpty guard also includes this bit, it re-evaluates dividerG
     * as well.
     */
    private boolean onChangeMViewModelSpotIsEmpty(ObservableBoolean MViewModelSpotIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 (slot 18) refreshes the visibility of depthFundTab.
     */
    private boolean onChangeMViewModelShowDepthFund(ObservableBoolean MViewModelShowDepthFund, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 (slot 19) rewrites turnoverText's text; its color comes from slot 4.
     */
    private boolean onChangeMViewModelPFundHoldProfitPower(ObservableField<String> MViewModelPFundHoldProfitPower, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 (slot 20) rewrites changeText with currentOrderDate.
     */
    private boolean onChangeMViewModelCurrentOrderDate(ObservableField<String> MViewModelCurrentOrderDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 (slot 21) rewrites pFundTotalUsdtText.
     */
    private boolean onChangeMViewModelPFundTotalUsdt(ObservableField<String> MViewModelPFundTotalUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 (slot 22) swaps the start drawable of highText between the eye and closed
     * icons.
     */
    private boolean onChangeMViewModelShowTotalAmount(ObservableBoolean MViewModelShowTotalAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 (slot 23) re-applies currentOrderColor as the text color of sellLabel.
     */
    private boolean onChangeMViewModelCurrentOrderColor(ObservableInt MViewModelCurrentOrderColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each model value is read only if its own bit or bit 24 or 25 is set, and each view is
     * written only under the same mask, so one changed field leaves unrelated views untouched.
     * Locals that are not read keep null, 0 or false, which never reaches a view because the
     * matching setter is skipped under the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swap-and-clear under the lock: a change handler that fires during this pass sets a bit
        // in the fresh mDirtyFlags and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the whole pass works on a single model reference.
        AssetViewModel viewModel = tabPagerAdapter;
        // Declared here rather than inside a branch because the dividerG step after the main block
        // may reuse the reference fetched by the spotIsEmpty block.
        ObservableBoolean viewModelSpotIsEmpty = null;
        boolean pFundIsEmpty;
        boolean spotIsEmpty;
        Drawable showTotalAmountDrawable;
        String totalUsdt;
        BindingCommand fundTotalClickCommand;
        String bottomTipLabel;
        String detailSubTitleLabel;
        String detailTitleLabel;
        String emptyTipLabel;
        String totalAssetsLabel;
        String totalProfitLabel;
        String pFundTitle;
        BindingCommand detailMoreCommand;
        Drawable showAllAmountDrawable;
        Drawable depthFundTabBackground;
        String currentHoldProfit;
        Drawable regularTabBackground;
        String maxYield;
        String currentOrderValue;
        String pFundHoldProfitUsdt;
        String pFundOrderValue;
        String pFundTotalProfitUsdt;
        int showTabsVisibility;
        int showDepthFundVisibility;
        String pFundHoldProfitPower;
        String currentOrderDate;
        String pFundTotalUsdt;
        String holdProfitPowerLabel;
        String fundTipLabel;
        String fundTotalLabel;
        String activityTitleLabel;
        BindingCommand toggleAllAmountCommand;
        BindingCommand spotMoreCommand;
        BindingCommand regularTabCommand;
        BindingCommand summaryClickCommand;
        String maxYieldHintLabel;
        BindingCommand depthFundTabCommand;
        String listTitleLabel;
        int showRegularVisibility;
        BindingCommand firstEntryCommand;
        BindingCommand viewMoreCommand;
        String spotTitleLabel;
        String spotSubTitleLabel;
        int overviewLabel;
        BindingCommand toggleTotalAmountCommand;
        int currentOrderColor;
        String maxYieldTitleLabel;
        int currentOrderProfit;
        BindingCommand secondEntryCommand;
        String depthFundTabLabel;
        String orderValueLabel;
        String holdProfitLabel;
        String currentHoldProfitLabel;
        BindingCommand holdProfitCommand;
        String viewMoreLabel;
        BindingCommand totalProfitCommand;
        String regularTabLabel;
        int pFundIsEmptyVisibility;
        int spotIsEmptyVisibility;
        int showBannerVisibility;
        int showDetailVisibility;
        // 0x3ffffff covers bits 0 to 25: the 24 slot bits, the model-swap bit 24 and the
        // full-refresh bit 25. When none is set, every local takes its default in the final else
        // branch.
        if ((0x3ffffffL & dirtyFlags) != 0L) {
            // Plain, unobserved model fields are copied only on a model swap or full refresh; a
            // later assignment to such a field, for example bottomTipLabel, does not reach its
            // view until one of those happens. With a null model they all become null, which
            // clears the texts and click commands.
            if ((dirtyFlags & 0x3000000L) != 0L && viewModel != null) {
                holdProfitPowerLabel = viewModel.holdProfitPowerLabel;
                secondEntryCommand = viewModel.secondEntryCommand;
                toggleAllAmountCommand = viewModel.toggleAllAmountCommand;
                maxYieldHintLabel = viewModel.maxYieldHintLabel;
                fundTipLabel = viewModel.fundTipLabel;
                firstEntryCommand = viewModel.firstEntryCommand;
                fundTotalLabel = viewModel.fundTotalLabel;
                activityTitleLabel = viewModel.activityTitleLabel;
                viewMoreLabel = viewModel.viewMoreLabel;
                summaryClickCommand = viewModel.summaryClickCommand;
                regularTabLabel = viewModel.regularTabLabel;
                detailMoreCommand = viewModel.detailMoreCommand;
                toggleTotalAmountCommand = viewModel.toggleTotalAmountCommand;
                viewMoreCommand = viewModel.viewMoreCommand;
                fundTotalClickCommand = viewModel.fundTotalClickCommand;
                totalProfitCommand = viewModel.totalProfitCommand;
                bottomTipLabel = viewModel.bottomTipLabel;
                maxYieldTitleLabel = viewModel.maxYieldTitleLabel;
                detailSubTitleLabel = viewModel.detailSubTitleLabel;
                detailTitleLabel = viewModel.detailTitleLabel;
                depthFundTabCommand = viewModel.depthFundTabCommand;
                depthFundTabLabel = viewModel.depthFundTabLabel;
                spotMoreCommand = viewModel.spotMoreCommand;
                emptyTipLabel = viewModel.emptyTipLabel;
                totalAssetsLabel = viewModel.totalAssetsLabel;
                totalProfitLabel = viewModel.totalProfitLabel;
                listTitleLabel = viewModel.listTitleLabel;
                regularTabCommand = viewModel.regularTabCommand;
                holdProfitCommand = viewModel.holdProfitCommand;
                currentHoldProfitLabel = viewModel.currentHoldProfitLabel;
                spotTitleLabel = viewModel.spotTitleLabel;
                holdProfitLabel = viewModel.holdProfitLabel;
                orderValueLabel = viewModel.orderValueLabel;
                spotSubTitleLabel = viewModel.spotSubTitleLabel;
            } else {
                regularTabLabel = null;
                spotSubTitleLabel = null;
                detailMoreCommand = null;
                holdProfitPowerLabel = null;
                fundTipLabel = null;
                firstEntryCommand = null;
                summaryClickCommand = null;
                maxYieldHintLabel = null;
                fundTotalLabel = null;
                activityTitleLabel = null;
                secondEntryCommand = null;
                toggleAllAmountCommand = null;
                viewMoreLabel = null;
                toggleTotalAmountCommand = null;
                viewMoreCommand = null;
                fundTotalClickCommand = null;
                totalProfitCommand = null;
                bottomTipLabel = null;
                maxYieldTitleLabel = null;
                detailSubTitleLabel = null;
                detailTitleLabel = null;
                depthFundTabCommand = null;
                depthFundTabLabel = null;
                spotMoreCommand = null;
                emptyTipLabel = null;
                totalAssetsLabel = null;
                totalProfitLabel = null;
                listTitleLabel = null;
                regularTabCommand = null;
                holdProfitCommand = null;
                currentHoldProfitLabel = null;
                spotTitleLabel = null;
                holdProfitLabel = null;
                orderValueLabel = null;
            }
            // Pattern for each observable: fetch the field from the model, register it under its
            // slot so later set calls reach onFieldChange, then read its value; a null model or
            // null field registers nothing for the slot and yields null, false or 0.
            if ((dirtyFlags & 0x3000001L) != 0L) {
                ObservableField<String> viewModelPFundTitle;
                if (viewModel != null) {
                    viewModelPFundTitle = viewModel.pFundTitle;
                } else {
                    viewModelPFundTitle = null;
                }
                updateRegistration(0, viewModelPFundTitle);
                if (viewModelPFundTitle != null) {
                    pFundTitle = viewModelPFundTitle.get();
                } else {
                    pFundTitle = null;
                }
            } else {
                pFundTitle = null;
            }
            // The mask is kept in a local; the branch bits OR'd into dirtyFlags below all lie
            // above bit 25, so they never change this test.
            long showAllAmountFlags = dirtyFlags & 0x3000002L;
            if (showAllAmountFlags != 0L) {
                ObservableBoolean viewModelShowAllAmount;
                if (viewModel != null) {
                    viewModelShowAllAmount = viewModel.showAllAmount;
                } else {
                    viewModelShowAllAmount = null;
                }
                updateRegistration(1, viewModelShowAllAmount);
                boolean showAllAmount;
                if (viewModelShowAllAmount != null) {
                    showAllAmount = viewModelShowAllAmount.get();
                } else {
                    showAllAmount = false;
                }
                if (showAllAmountFlags != 0L) {
                    // Records which branch was taken in the local copy only; mDirtyFlags is not
                    // touched, and among these high branch bits only 0x8000000000000 is tested
                    // later in this method.
                    dirtyFlags |= showAllAmount ? 549755813888L : 274877906944L;
                }
                Context context;
                int drawableId;
                // true selects the up icon; false, including a missing model or field, selects the
                // down icon.
                if (showAllAmount) {
                    context = showAllAmountIcon.getContext();
                    drawableId = com.callalio.app.R.drawable.icon_manager_up;
                } else {
                    context = showAllAmountIcon.getContext();
                    drawableId = com.callalio.app.R.drawable.icon_manager_down;
                }
                showAllAmountDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                showAllAmountDrawable = null;
            }
            // The mask also includes 0x20000 so that a spotIsEmpty change re-reads pFundIsEmpty,
            // which the dividerG rule needs next to spotIsEmpty.
            if ((dirtyFlags & 0x3020004L) != 0L) {
                ObservableBoolean viewModelPFundIsEmpty;
                if (viewModel != null) {
                    viewModelPFundIsEmpty = viewModel.pFundIsEmpty;
                } else {
                    viewModelPFundIsEmpty = null;
                }
                updateRegistration(2, viewModelPFundIsEmpty);
                if (viewModelPFundIsEmpty != null) {
                    pFundIsEmpty = viewModelPFundIsEmpty.get();
                } else {
                    pFundIsEmpty = false;
                }
                if ((dirtyFlags & 0x3000004L) != 0L) {
                    dirtyFlags |= pFundIsEmpty ? 536870912L : 268435456L;
                }
                // Setting 0x8000000000000 when pFundIsEmpty is true is what triggers the later
                // re-read of spotIsEmpty for dividerG.
                if ((dirtyFlags & 0x3020004L) != 0L) {
                    if (pFundIsEmpty) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                // Yields VISIBLE whenever the result will not be applied: with only bit 0x20000
                // set and pFundIsEmpty false it gives VISIBLE, but the setter for tabRowOne,
                // buyLabel and askText is guarded by 0x3000004 and skips it. When applied, true
                // shows these views and false hides them with GONE.
                if ((dirtyFlags & 0x3000004L) != 0L && !pFundIsEmpty) {
                    pFundIsEmptyVisibility = View.GONE;
                } else {
                    pFundIsEmptyVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE, but it is never written, since this branch runs only when
                // the 0x3000004 guard of the setter is also clear.
                pFundIsEmpty = false;
                pFundIsEmptyVisibility = 0;
            }
            long showDetailFlags = dirtyFlags & 0x3000008L;
            if (showDetailFlags != 0L) {
                ObservableBoolean viewModelShowDetail;
                if (viewModel != null) {
                    viewModelShowDetail = viewModel.showDetail;
                } else {
                    viewModelShowDetail = null;
                }
                updateRegistration(3, viewModelShowDetail);
                boolean showDetail;
                if (viewModelShowDetail != null) {
                    showDetail = viewModelShowDetail.get();
                } else {
                    showDetail = false;
                }
                if (showDetailFlags != 0L) {
                    dirtyFlags |= showDetail ? 2199023255552L : 1099511627776L;
                }
                // false, including a missing model or field, gives GONE, so the five detail views
                // stay hidden until showDetail becomes true.
                if (!showDetail) {
                    showDetailVisibility = View.GONE;
                } else {
                    showDetailVisibility = View.VISIBLE;
                }
            } else {
                showDetailVisibility = 0;
            }
            // overviewLabel is an int that is later applied as a text color; a missing model gives
            // 0, which as an ARGB color is fully transparent.
            if ((dirtyFlags & 0x3000010L) != 0L) {
                ObservableInt viewModelOverviewLabel;
                if (viewModel != null) {
                    viewModelOverviewLabel = viewModel.overviewLabel;
                } else {
                    viewModelOverviewLabel = null;
                }
                updateRegistration(4, viewModelOverviewLabel);
                if (viewModelOverviewLabel != null) {
                    overviewLabel = viewModelOverviewLabel.get();
                } else {
                    overviewLabel = 0;
                }
            } else {
                overviewLabel = 0;
            }
            long showFundTabFlags = dirtyFlags & 0x3000020L;
            if (showFundTabFlags != 0L) {
                ObservableBoolean viewModelShowFundTab;
                if (viewModel != null) {
                    viewModelShowFundTab = viewModel.showFundTab;
                } else {
                    viewModelShowFundTab = null;
                }
                updateRegistration(5, viewModelShowFundTab);
                boolean showFundTab;
                if (viewModelShowFundTab != null) {
                    showFundTab = viewModelShowFundTab.get();
                } else {
                    showFundTab = false;
                }
                if (showFundTabFlags != 0L) {
                    // Two branch bits are recorded for this flag, one per tab background; like the
                    // others they live only in the local copy.
                    long flagsWithBranch;
                    long extraBranchFlag;
                    if (showFundTab) {
                        flagsWithBranch = dirtyFlags | 0x200000000L;
                        extraBranchFlag = 8796093022208L;
                    } else {
                        flagsWithBranch = dirtyFlags | 0x100000000L;
                        extraBranchFlag = 4398046511104L;
                    }
                    dirtyFlags = flagsWithBranch | extraBranchFlag;
                }
                // The two backgrounds are opposites: showFundTab true gives depthFundTab the
                // selected background and depthText the unselected one, while false swaps them, so
                // exactly one of the two tabs looks selected.
                regularTabBackground = AppCompatResources.getDrawable(depthText.getContext(),
                        showFundTab ? com.callalio.app.R.drawable.bg_fund_tag_unselect
                        : com.callalio.app.R.drawable.bg_fund_tag_select);
                Context context;
                int drawableId;
                if (showFundTab) {
                    context = depthFundTab.getContext();
                    drawableId = com.callalio.app.R.drawable.bg_fund_tag_select;
                } else {
                    context = depthFundTab.getContext();
                    drawableId = com.callalio.app.R.drawable.bg_fund_tag_unselect;
                }
                depthFundTabBackground = AppCompatResources.getDrawable(context, drawableId);
            } else {
                depthFundTabBackground = null;
                regularTabBackground = null;
            }
            if ((dirtyFlags & 0x3000040L) != 0L) {
                ObservableField<String> viewModelCurrentHoldProfit;
                if (viewModel != null) {
                    viewModelCurrentHoldProfit = viewModel.currentHoldProfit;
                } else {
                    viewModelCurrentHoldProfit = null;
                }
                updateRegistration(6, viewModelCurrentHoldProfit);
                if (viewModelCurrentHoldProfit != null) {
                    currentHoldProfit = viewModelCurrentHoldProfit.get();
                } else {
                    currentHoldProfit = null;
                }
            } else {
                currentHoldProfit = null;
            }
            if ((dirtyFlags & 0x3000080L) != 0L) {
                ObservableField<String> viewModelTotalUsdt;
                if (viewModel != null) {
                    viewModelTotalUsdt = viewModel.totalUsdt;
                } else {
                    viewModelTotalUsdt = null;
                }
                updateRegistration(7, viewModelTotalUsdt);
                if (viewModelTotalUsdt != null) {
                    totalUsdt = viewModelTotalUsdt.get();
                } else {
                    totalUsdt = null;
                }
            } else {
                totalUsdt = null;
            }
            if ((dirtyFlags & 0x3000100L) != 0L) {
                ObservableField<String> viewModelCurrentOrderValue;
                if (viewModel != null) {
                    viewModelCurrentOrderValue = viewModel.currentOrderValue;
                } else {
                    viewModelCurrentOrderValue = null;
                }
                updateRegistration(8, viewModelCurrentOrderValue);
                if (viewModelCurrentOrderValue != null) {
                    currentOrderValue = viewModelCurrentOrderValue.get();
                } else {
                    currentOrderValue = null;
                }
            } else {
                currentOrderValue = null;
            }
            // currentOrderProfit is passed straight to setTextColor later, so the model must hold
            // a color int here, not a color resource id.
            if ((dirtyFlags & 0x3000200L) != 0L) {
                ObservableInt viewModelCurrentOrderProfit;
                if (viewModel != null) {
                    viewModelCurrentOrderProfit = viewModel.currentOrderProfit;
                } else {
                    viewModelCurrentOrderProfit = null;
                }
                updateRegistration(9, viewModelCurrentOrderProfit);
                if (viewModelCurrentOrderProfit != null) {
                    currentOrderProfit = viewModelCurrentOrderProfit.get();
                } else {
                    currentOrderProfit = 0;
                }
            } else {
                currentOrderProfit = 0;
            }
            if ((dirtyFlags & 0x3000400L) != 0L) {
                ObservableField<String> viewModelMaxYield;
                if (viewModel != null) {
                    viewModelMaxYield = viewModel.maxYield;
                } else {
                    viewModelMaxYield = null;
                }
                updateRegistration(10, viewModelMaxYield);
                if (viewModelMaxYield != null) {
                    maxYield = viewModelMaxYield.get();
                } else {
                    maxYield = null;
                }
            } else {
                maxYield = null;
            }
            long showRegularFlags = dirtyFlags & 0x3000800L;
            if (showRegularFlags != 0L) {
                ObservableBoolean viewModelShowRegular;
                if (viewModel != null) {
                    viewModelShowRegular = viewModel.showRegular;
                } else {
                    viewModelShowRegular = null;
                }
                updateRegistration(11, viewModelShowRegular);
                boolean showRegular;
                if (viewModelShowRegular != null) {
                    showRegular = viewModelShowRegular.get();
                } else {
                    showRegular = false;
                }
                if (showRegularFlags != 0L) {
                    dirtyFlags |= showRegular ? 34359738368L : 17179869184L;
                }
                // false, including a missing model or field, hides depthText with GONE.
                if (!showRegular) {
                    showRegularVisibility = View.GONE;
                } else {
                    showRegularVisibility = View.VISIBLE;
                }
            } else {
                showRegularVisibility = 0;
            }
            if ((0x3001000L & dirtyFlags) != 0L) {
                ObservableField<String> viewModelPFundTotalProfitUsdt;
                if (viewModel != null) {
                    viewModelPFundTotalProfitUsdt = viewModel.pFundTotalProfitUsdt;
                } else {
                    viewModelPFundTotalProfitUsdt = null;
                }
                updateRegistration(12, viewModelPFundTotalProfitUsdt);
                if (viewModelPFundTotalProfitUsdt != null) {
                    pFundTotalProfitUsdt = viewModelPFundTotalProfitUsdt.get();
                } else {
                    pFundTotalProfitUsdt = null;
                }
            } else {
                pFundTotalProfitUsdt = null;
            }
            if ((dirtyFlags & 0x3002000L) != 0L) {
                ObservableField<String> viewModelPFundHoldProfitUsdt;
                if (viewModel != null) {
                    viewModelPFundHoldProfitUsdt = viewModel.pFundHoldProfitUsdt;
                } else {
                    viewModelPFundHoldProfitUsdt = null;
                }
                updateRegistration(13, viewModelPFundHoldProfitUsdt);
                if (viewModelPFundHoldProfitUsdt != null) {
                    pFundHoldProfitUsdt = viewModelPFundHoldProfitUsdt.get();
                } else {
                    pFundHoldProfitUsdt = null;
                }
            } else {
                pFundHoldProfitUsdt = null;
            }
            if ((dirtyFlags & 0x3004000L) != 0L) {
                ObservableField<String> viewModelPFundOrderValue;
                if (viewModel != null) {
                    viewModelPFundOrderValue = viewModel.pFundOrderValue;
                } else {
                    viewModelPFundOrderValue = null;
                }
                updateRegistration(14, viewModelPFundOrderValue);
                if (viewModelPFundOrderValue != null) {
                    pFundOrderValue = viewModelPFundOrderValue.get();
                } else {
                    pFundOrderValue = null;
                }
            } else {
                pFundOrderValue = null;
            }
            long showBannerFlags = dirtyFlags & 0x3008000L;
            if (showBannerFlags != 0L) {
                ObservableBoolean viewModelShowBanner;
                if (viewModel != null) {
                    viewModelShowBanner = viewModel.showBanner;
                } else {
                    viewModelShowBanner = null;
                }
                updateRegistration(15, viewModelShowBanner);
                boolean showBanner;
                if (viewModelShowBanner != null) {
                    showBanner = viewModelShowBanner.get();
                } else {
                    showBanner = false;
                }
                if (showBannerFlags != 0L) {
                    dirtyFlags |= showBanner ? 2147483648L : 1073741824L;
                }
                // false hides listTwo and dividerH with GONE.
                if (!showBanner) {
                    showBannerVisibility = View.GONE;
                } else {
                    showBannerVisibility = View.VISIBLE;
                }
            } else {
                showBannerVisibility = 0;
            }
            long showTabsFlags = dirtyFlags & 0x3010000L;
            if (showTabsFlags != 0L) {
                ObservableBoolean viewModelShowTabs;
                if (viewModel != null) {
                    viewModelShowTabs = viewModel.showTabs;
                } else {
                    viewModelShowTabs = null;
                }
                updateRegistration(16, viewModelShowTabs);
                boolean showTabs;
                if (viewModelShowTabs != null) {
                    showTabs = viewModelShowTabs.get();
                } else {
                    showTabs = false;
                }
                if (showTabsFlags != 0L) {
                    dirtyFlags |= showTabs ? 134217728L : 67108864L;
                }
                // false hides tabRowTwo with GONE.
                if (!showTabs) {
                    showTabsVisibility = View.GONE;
                } else {
                    showTabsVisibility = View.VISIBLE;
                }
            } else {
                showTabsVisibility = 0;
            }
            long spotIsEmptyFlags = dirtyFlags & 0x3020000L;
            if (spotIsEmptyFlags != 0L) {
                // Writes the outer variable so the dividerG step can reuse this reference without
                // fetching it again.
                if (viewModel != null) {
                    viewModelSpotIsEmpty = viewModel.spotIsEmpty;
                } else {
                    viewModelSpotIsEmpty = null;
                }
                updateRegistration(17, viewModelSpotIsEmpty);
                if (viewModelSpotIsEmpty != null) {
                    spotIsEmpty = viewModelSpotIsEmpty.get();
                } else {
                    spotIsEmpty = false;
                }
                if (spotIsEmptyFlags != 0L) {
                    if (spotIsEmpty) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // The spot views are shown only while spotIsEmpty is true; false, including a
                // missing model, hides all four with GONE.
                if (!spotIsEmpty) {
                    spotIsEmptyVisibility = View.GONE;
                } else {
                    spotIsEmptyVisibility = View.VISIBLE;
                }
            } else {
                // Reset so the dividerG step starts without a spot value unless pFundIsEmpty
                // triggers its own read.
                viewModelSpotIsEmpty = null;
                spotIsEmpty = false;
                spotIsEmptyVisibility = 0;
            }
            long showDepthFundFlags = dirtyFlags & 0x3040000L;
            if (showDepthFundFlags != 0L) {
                ObservableBoolean viewModelShowDepthFund;
                if (viewModel != null) {
                    viewModelShowDepthFund = viewModel.showDepthFund;
                } else {
                    viewModelShowDepthFund = null;
                }
                updateRegistration(18, viewModelShowDepthFund);
                boolean showDepthFund;
                if (viewModelShowDepthFund != null) {
                    showDepthFund = viewModelShowDepthFund.get();
                } else {
                    showDepthFund = false;
                }
                if (showDepthFundFlags != 0L) {
                    dirtyFlags |= showDepthFund ? 140737488355328L : 70368744177664L;
                }
                // false hides depthFundTab; its text, click command and background are still set
                // by their own guards.
                if (!showDepthFund) {
                    showDepthFundVisibility = View.GONE;
                } else {
                    showDepthFundVisibility = View.VISIBLE;
                }
            } else {
                showDepthFundVisibility = 0;
            }
            if ((dirtyFlags & 0x3080000L) != 0L) {
                ObservableField<String> viewModelPFundHoldProfitPower;
                if (viewModel != null) {
                    viewModelPFundHoldProfitPower = viewModel.pFundHoldProfitPower;
                } else {
                    viewModelPFundHoldProfitPower = null;
                }
                updateRegistration(19, viewModelPFundHoldProfitPower);
                if (viewModelPFundHoldProfitPower != null) {
                    pFundHoldProfitPower = viewModelPFundHoldProfitPower.get();
                } else {
                    pFundHoldProfitPower = null;
                }
            } else {
                pFundHoldProfitPower = null;
            }
            if ((dirtyFlags & 0x3100000L) != 0L) {
                ObservableField<String> viewModelCurrentOrderDate;
                if (viewModel != null) {
                    viewModelCurrentOrderDate = viewModel.currentOrderDate;
                } else {
                    viewModelCurrentOrderDate = null;
                }
                updateRegistration(20, viewModelCurrentOrderDate);
                if (viewModelCurrentOrderDate != null) {
                    currentOrderDate = viewModelCurrentOrderDate.get();
                } else {
                    currentOrderDate = null;
                }
            } else {
                currentOrderDate = null;
            }
            if ((dirtyFlags & 0x3200000L) != 0L) {
                ObservableField<String> viewModelPFundTotalUsdt;
                if (viewModel != null) {
                    viewModelPFundTotalUsdt = viewModel.pFundTotalUsdt;
                } else {
                    viewModelPFundTotalUsdt = null;
                }
                updateRegistration(21, viewModelPFundTotalUsdt);
                if (viewModelPFundTotalUsdt != null) {
                    pFundTotalUsdt = viewModelPFundTotalUsdt.get();
                } else {
                    pFundTotalUsdt = null;
                }
            } else {
                pFundTotalUsdt = null;
            }
            long showTotalAmountFlags = dirtyFlags & 0x3400000L;
            if (showTotalAmountFlags != 0L) {
                ObservableBoolean viewModelShowTotalAmount;
                if (viewModel != null) {
                    viewModelShowTotalAmount = viewModel.showTotalAmount;
                } else {
                    viewModelShowTotalAmount = null;
                }
                updateRegistration(22, viewModelShowTotalAmount);
                boolean showTotalAmount;
                if (viewModelShowTotalAmount != null) {
                    showTotalAmount = viewModelShowTotalAmount.get();
                } else {
                    showTotalAmount = false;
                }
                if (showTotalAmountFlags != 0L) {
                    dirtyFlags |= showTotalAmount ? 562949953421312L : 281474976710656L;
                }
                Context context;
                int drawableId;
                // true shows the eye icon and false the closed icon; the context comes from
                // highText, the view that receives the drawable.
                if (showTotalAmount) {
                    context = highText.getContext();
                    drawableId = com.callalio.app.R.drawable.icon_manager_eye;
                } else {
                    context = highText.getContext();
                    drawableId = com.callalio.app.R.drawable.icon_manager_close;
                }
                showTotalAmountDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                showTotalAmountDrawable = null;
            }
            // currentOrderColor must be a color int as well, since it goes directly to
            // sellLabel.setTextColor; a missing model gives 0, fully transparent.
            if ((0x3800000L & dirtyFlags) != 0L) {
                ObservableInt viewModelCurrentOrderColor;
                if (viewModel != null) {
                    viewModelCurrentOrderColor = viewModel.currentOrderColor;
                } else {
                    viewModelCurrentOrderColor = null;
                }
                updateRegistration(23, viewModelCurrentOrderColor);
                if (viewModelCurrentOrderColor != null) {
                    currentOrderColor = viewModelCurrentOrderColor.get();
                } else {
                    currentOrderColor = 0;
                }
            } else {
                currentOrderColor = 0;
            }
        } else {
            // Nothing is dirty: every value takes its default, and no setter below runs because
            // each guard tests a subset of the same cleared bits.
            fundTotalClickCommand = null;
            maxYieldTitleLabel = null;
            bottomTipLabel = null;
            fundTotalLabel = null;
            spotMoreCommand = null;
            currentHoldProfitLabel = null;
            listTitleLabel = null;
            depthFundTabCommand = null;
            maxYieldHintLabel = null;
            toggleAllAmountCommand = null;
            depthFundTabLabel = null;
            summaryClickCommand = null;
            firstEntryCommand = null;
            secondEntryCommand = null;
            regularTabCommand = null;
            regularTabLabel = null;
            activityTitleLabel = null;
            fundTipLabel = null;
            viewMoreCommand = null;
            viewMoreLabel = null;
            orderValueLabel = null;
            spotTitleLabel = null;
            spotSubTitleLabel = null;
            holdProfitCommand = null;
            holdProfitLabel = null;
            holdProfitPowerLabel = null;
            toggleTotalAmountCommand = null;
            detailMoreCommand = null;
            currentHoldProfit = null;
            totalProfitCommand = null;
            detailSubTitleLabel = null;
            detailTitleLabel = null;
            emptyTipLabel = null;
            totalAssetsLabel = null;
            totalProfitLabel = null;
            showAllAmountDrawable = null;
            maxYield = null;
            depthFundTabBackground = null;
            regularTabBackground = null;
            pFundTotalUsdt = null;
            currentOrderDate = null;
            showTotalAmountDrawable = null;
            totalUsdt = null;
            pFundHoldProfitPower = null;
            pFundTitle = null;
            pFundHoldProfitUsdt = null;
            pFundOrderValue = null;
            currentOrderValue = null;
            pFundTotalProfitUsdt = null;
            showDetailVisibility = 0;
            showRegularVisibility = 0;
            currentOrderColor = 0;
            overviewLabel = 0;
            showBannerVisibility = 0;
            spotIsEmptyVisibility = 0;
            showDepthFundVisibility = 0;
            currentOrderProfit = 0;
            showTabsVisibility = 0;
            pFundIsEmptyVisibility = 0;
            pFundIsEmpty = false;
            spotIsEmpty = false;
        }
        // spotIsEmpty is also needed for the divider whenever pFundIsEmpty is true
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            // Example: only bit 0x4 is set and pFundIsEmpty is true, so the spotIsEmpty block
            // above was skipped and spotIsEmpty is still false; this re-read fetches the real
            // value so dividerG can show when both flags are true.
            if (viewModel != null) {
                viewModelSpotIsEmpty = viewModel.spotIsEmpty;
            }
            // When the main block also registered slot 17, this repeats the same registration on
            // the same field.
            updateRegistration(17, viewModelSpotIsEmpty);
            if (viewModelSpotIsEmpty != null) {
                spotIsEmpty = viewModelSpotIsEmpty.get();
            }
            // Only records the branch in the local flags; the divider result below does not depend
            // on these bits.
            if ((dirtyFlags & 0x3020000L) != 0L) {
                if (spotIsEmpty) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        }
        // dividerG is visible only when pFundIsEmpty and spotIsEmpty are both true. Example: both
        // true gives VISIBLE; pFundIsEmpty false forces spotIsEmpty to false below and gives GONE
        // whatever the spot value.
        long emptyDividerFlags = dirtyFlags & 0x3020004L;
        int emptyDividerVisibility;
        if (emptyDividerFlags != 0L) {
            // The spot views already took their result from spotIsEmptyVisibility, so reusing
            // spotIsEmpty as the divider condition does not affect them.
            if (!pFundIsEmpty) {
                spotIsEmpty = false;
            }
            if (emptyDividerFlags != 0L) {
                dirtyFlags |= spotIsEmpty ? 137438953472L : 68719476736L;
            }
            emptyDividerVisibility = spotIsEmpty ? View.VISIBLE : View.GONE;
        } else {
            emptyDividerVisibility = 0;
        }
        // Plain labels and click commands are written together only on a model swap or full
        // refresh. Several values feed two views: viewMoreLabel goes to buyLabel and tradesText,
        // depthFundTabLabel to depthFundTab and netText, regularTabLabel to depthText and
        // totalText, and holdProfitCommand and totalProfitCommand each serve a label and its value
        // text.
        if ((dirtyFlags & 0x3000000L) != 0L) {
            ViewAdapter.onClickCommand(bottomPanel, summaryClickCommand, false);
            ViewAdapter.onClickCommand(showAllAmountIcon, toggleAllAmountCommand, false);
            TextViewBindingAdapter.setText(this.maxYieldTitle, maxYieldTitleLabel);
            TextViewBindingAdapter.setText(this.maxYieldHint, maxYieldHintLabel);
            ViewAdapter.onClickCommand(this.fundTotalLayout, fundTotalClickCommand, false);
            TextViewBindingAdapter.setText(depthFundTab, depthFundTabLabel);
            ViewAdapter.onClickCommand(depthFundTab, depthFundTabCommand, false);
            TextViewBindingAdapter.setText(listTitle, listTitleLabel);
            TextViewBindingAdapter.setText(this.fundTotalTitle, fundTotalLabel);
            ViewAdapter.onClickCommand(spotMoreText, spotMoreCommand, false);
            TextViewBindingAdapter.setText(this.bottomTip, bottomTipLabel);
            TextViewBindingAdapter.setText(priceText, currentHoldProfitLabel);
            TextViewBindingAdapter.setText(highText, totalAssetsLabel);
            // highText is the only view bound with true as the third onClickCommand argument;
            // every other click binding in this method passes false.
            ViewAdapter.onClickCommand(highText, toggleTotalAmountCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(volumeText, holdProfitPowerLabel);
            TextViewBindingAdapter.setText(closeText, holdProfitLabel);
            ViewAdapter.onClickCommand(closeText, holdProfitCommand, false);
            ViewAdapter.onClickCommand(amountText, holdProfitCommand, false);
            TextViewBindingAdapter.setText(feeText, spotSubTitleLabel);
            TextViewBindingAdapter.setText(statusText, spotTitleLabel);
            TextViewBindingAdapter.setText(timeText, orderValueLabel);
            TextViewBindingAdapter.setText(buyLabel, viewMoreLabel);
            ViewAdapter.onClickCommand(buyLabel, viewMoreCommand, false);
            TextViewBindingAdapter.setText(askText, emptyTipLabel);
            TextViewBindingAdapter.setText(bidText, fundTipLabel);
            TextViewBindingAdapter.setText(markText, activityTitleLabel);
            TextViewBindingAdapter.setText(rateText, totalProfitLabel);
            ViewAdapter.onClickCommand(rateText, totalProfitCommand, false);
            ViewAdapter.onClickCommand(spreadText, totalProfitCommand, false);
            TextViewBindingAdapter.setText(depthText, regularTabLabel);
            ViewAdapter.onClickCommand(depthText, regularTabCommand, false);
            TextViewBindingAdapter.setText(tradesText, viewMoreLabel);
            ViewAdapter.onClickCommand(tradesText, detailMoreCommand, false);
            TextViewBindingAdapter.setText(highLabel, detailTitleLabel);
            TextViewBindingAdapter.setText(lowLabel, detailSubTitleLabel);
            TextViewBindingAdapter.setText(netText, depthFundTabLabel);
            TextViewBindingAdapter.setText(totalText, regularTabLabel);
            // dividerC and dividerD act as tap targets for secondEntryCommand and
            // firstEntryCommand respectively.
            ViewAdapter.onClickCommand(dividerC, secondEntryCommand, false);
            ViewAdapter.onClickCommand(dividerD, firstEntryCommand, false);
        }
        // tabRowOne, buyLabel and askText are shown while pFundIsEmpty is true and hidden with
        // GONE when it is false.
        if ((dirtyFlags & 0x3000004L) != 0L) {
            tabRowOne.setVisibility(pFundIsEmptyVisibility);
            buyLabel.setVisibility(pFundIsEmptyVisibility);
            askText.setVisibility(pFundIsEmptyVisibility);
        }
        if ((dirtyFlags & 0x3010000L) != 0L) {
            tabRowTwo.setVisibility(showTabsVisibility);
        }
        if ((dirtyFlags & 0x3000040L) != 0L) {
            // A null value, for instance from a missing model, clears the text.
            TextViewBindingAdapter.setText(currentHoldProfitText, currentHoldProfit);
        }
        if ((0x3000200L & dirtyFlags) != 0L) {
            // Color from slot 9; a missing model gives 0, which renders the text fully
            // transparent.
            currentHoldProfitText.setTextColor(currentOrderProfit);
        }
        if ((dirtyFlags & 0x3000002L) != 0L) {
            // Uses the drawable chosen from showAllAmount; only bit 1 or bits 24 and 25 lead here.
            ImageViewBindingAdapter.setImageDrawable(showAllAmountIcon, showAllAmountDrawable);
        }
        if ((0x3000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.maxYieldText, maxYield);
        }
        if ((0x3000020L & dirtyFlags) != 0L) {
            // Both tab backgrounds are set under one guard, so the selected look never appears on
            // both tabs or on neither.
            ViewBindingAdapter.setBackground(depthFundTab, depthFundTabBackground);
            ViewBindingAdapter.setBackground(depthText, regularTabBackground);
        }
        // Visibility is separate from the background guard, so a hidden depthFundTab still keeps
        // its last background.
        if ((0x3040000L & dirtyFlags) != 0L) {
            depthFundTab.setVisibility(showDepthFundVisibility);
        }
        // All four spot views share one visibility value, shown only while spotIsEmpty is true.
        if ((dirtyFlags & 0x3020000L) != 0L) {
            spotMoreText.setVisibility(spotIsEmptyVisibility);
            tabLayout.setVisibility(spotIsEmptyVisibility);
            statusText.setVisibility(spotIsEmptyVisibility);
            secondPager.setVisibility(spotIsEmptyVisibility);
        }
        if ((0x3200000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.pFundTotalUsdtText, pFundTotalUsdt);
        }
        // Only the full-refresh bit 25 reaches this block, so the layout managers are installed by
        // the constructor's invalidateAll or a later invalidateAll, never by setViewModel alone;
        // each call passes a factory from LayoutManagers.factory() for that list.
        if ((0x2000000L & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(listOne, LayoutManagers.factory());
            BindingRecyclerViewAdapters.setLayoutManager(listTwo, LayoutManagers.factory());
            BindingRecyclerViewAdapters.setLayoutManager(listThree, LayoutManagers.factory());
        }
        if ((0x3008000L & dirtyFlags) != 0L) {
            // listTwo and dividerH appear and disappear together with showBanner.
            listTwo.setVisibility(showBannerVisibility);
            dividerH.setVisibility(showBannerVisibility);
        }
        if ((0x3100000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(changeText, currentOrderDate);
        }
        if ((0x3400000L & dirtyFlags) != 0L) {
            // Sets only the start drawable of highText; its text and click command come from the
            // plain-field block.
            TextViewBindingAdapter.setDrawableStart(highText, showTotalAmountDrawable);
        }
        if ((0x3000080L & dirtyFlags) != 0L) {
            // lowText shows totalUsdt, a separate value from pFundTotalUsdt in pFundTotalUsdtText.
            TextViewBindingAdapter.setText(lowText, totalUsdt);
        }
        if ((0x3080000L & dirtyFlags) != 0L) {
            // turnoverText's text and color come from different slots, so a change to one rewrites
            // only that property.
            TextViewBindingAdapter.setText(turnoverText, pFundHoldProfitPower);
        }
        if ((0x3000010L & dirtyFlags) != 0L) {
            turnoverText.setTextColor(overviewLabel);
        }
        if ((dirtyFlags & 0x3000001L) != 0L) {
            TextViewBindingAdapter.setText(openText, pFundTitle);
        }
        if ((0x3002000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(amountText, pFundHoldProfitUsdt);
        }
        if ((0x3004000L & dirtyFlags) != 0L) {
            // sellLabel likewise takes its text from slot 14 and its color from slot 23 under
            // separate guards.
            TextViewBindingAdapter.setText(sellLabel, pFundOrderValue);
        }
        if ((0x3800000L & dirtyFlags) != 0L) {
            sellLabel.setTextColor(currentOrderColor);
        }
        if ((0x3000100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(lastText, currentOrderValue);
        }
        if ((0x3001000L & dirtyFlags) != 0L) {
            // spreadText's text is observable while its click command comes from the plain-field
            // block.
            TextViewBindingAdapter.setText(spreadText, pFundTotalProfitUsdt);
        }
        if ((0x3000800L & dirtyFlags) != 0L) {
            // depthText's visibility is independent of the background set from showFundTab.
            depthText.setVisibility(showRegularVisibility);
        }
        if ((dirtyFlags & 0x3000008L) != 0L) {
            // The five detail views share showDetailVisibility, so they are always shown or hidden
            // together.
            tradesText.setVisibility(showDetailVisibility);
            highLabel.setVisibility(showDetailVisibility);
            lowLabel.setVisibility(showDetailVisibility);
            dividerI.setVisibility(showDetailVisibility);
            firstPager.setVisibility(showDetailVisibility);
        }
        if ((dirtyFlags & 0x3020004L) != 0L) {
            // Applied under the same mask that computed emptyDividerVisibility, so a change to
            // either pFundIsEmpty or spotIsEmpty updates the divider.
            dividerG.setVisibility(emptyDividerVisibility);
        }
    }
}
