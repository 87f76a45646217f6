/*
 * Binds a balance screen's views to an AssetBalanceViewModel through Android data binding. The
 * constructor takes views from a tag-mapped array, and the view fields come partly from
 * ChartBinding2 and partly from this class. The onChange handlers each record an observable's
 * change as one bit in mDirtyFlags, and setViewModel and invalidateAll record their own bits.
 * executeBindings then takes a snapshot of those bits and reads only the view-model values that
 * the set bits call for. It re-registers listeners on those values and writes text, colors,
 * visibility, backgrounds, images and click commands to the matching views.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.BalancePeriod;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.ui.widget.RandomTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import app.asset2.AssetBalanceViewModel;

/**
 * The views given to the superclass constructor are reached here through inherited fields such as
 * chart, listView and randomText, while the m-prefixed fields below are declared by this class.
 */
public class BalanceFragmentBinding2 extends ChartBinding2  {

    /**
     * Null means this layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have ids but no binding expressions, mapped to slots 32 to 38 of the
     * bindings array; slots 0 to 31 hold the views that receive values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 32);
        sViewsWithIds.put(R.id.lly_contain, 33);
        sViewsWithIds.put(R.id.tv_balance_total_desc, 34);
        sViewsWithIds.put(R.id.lly_amount_contain, 35);
        sViewsWithIds.put(R.id.tv_perf_avail_title, 36);
        sViewsWithIds.put(R.id.tv_perf_frozen_title, 37);
        // Slot 38 is the highest index in use, which is why mapBindings is asked for an array of
        // 39 entries.
        sViewsWithIds.put(R.id.tv_under_line, 38);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mLlyRoot;
    /**
     * Each of these views is read once from a fixed slot of the bindings array in the private
     * constructor, and none of them is reassigned afterwards.
     */
    @NonNull
    private final ImageView mIvEye;
    @NonNull
    private final LinearLayoutCompat mLlyAvailable;
    @NonNull
    private final TextView mTvAvailable;
    @NonNull
    private final TextView mTvFrozen;
    @NonNull
    private final TextView mTvTotal;
    @NonNull
    private final TextView mTvEquity;
    @NonNull
    private final TextView mTvPerfAvail;
    @NonNull
    private final TextView mTvPerfFrozen;
    @NonNull
    private final ConstraintLayout mClPerf;
    @NonNull
    private final TextView mTvBalanceTotal;
    @NonNull
    private final TextView mTvAmountLeft;
    @NonNull
    private final TextView mTvAmountRight;
    @NonNull
    private final TextView mTvEye;
    @NonNull
    private final LinearLayoutCompat mLlyAmount;
    /**
     * mapBindings walks the view tree once and fills a 39-slot array, using sViewsWithIds for the
     * id-only views. The casts in the private constructor depend on the slot order.
     */
    public BalanceFragmentBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private BalanceFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 matches local field ids 0 to 19, which updateRegistration and onFieldChange use
        // in executeBindings. The views follow in the order the superclass constructor declares
        // them, so any change to that order must be made in both places.
        super(bindingComponent, root, 20
            , (android.widget.ImageView) bindings[2]
            , (com.callalio.app.ui.widget.chart.MyCombinedChart) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.callalio.app.ui.widget.RandomTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[38]
            );
        // After a view is taken from the array, its tag is set to null; the root tag is then set
        // at the end.
        this.iconView.setTag(null);
        this.chart.setTag(null);
        this.tabSell.setTag(null);
        this.tabShort.setTag(null);
        this.mLlyRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mLlyRoot.setTag(null);
        this.mIvEye = (android.widget.ImageView) bindings[1];
        this.mIvEye.setTag(null);
        this.mLlyAvailable = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.mLlyAvailable.setTag(null);
        this.mTvAvailable = (android.widget.TextView) bindings[12];
        this.mTvAvailable.setTag(null);
        this.mTvFrozen = (android.widget.TextView) bindings[13];
        this.mTvFrozen.setTag(null);
        this.mTvTotal = (android.widget.TextView) bindings[14];
        this.mTvTotal.setTag(null);
        this.mTvEquity = (android.widget.TextView) bindings[15];
        this.mTvEquity.setTag(null);
        this.mTvPerfAvail = (android.widget.TextView) bindings[24];
        this.mTvPerfAvail.setTag(null);
        this.mTvPerfFrozen = (android.widget.TextView) bindings[26];
        this.mTvPerfFrozen.setTag(null);
        this.mClPerf = (androidx.constraintlayout.widget.ConstraintLayout) bindings[27];
        this.mClPerf.setTag(null);
        this.mTvBalanceTotal = (android.widget.TextView) bindings[3];
        this.mTvBalanceTotal.setTag(null);
        this.mTvAmountLeft = (android.widget.TextView) bindings[30];
        this.mTvAmountLeft.setTag(null);
        this.mTvAmountRight = (android.widget.TextView) bindings[31];
        this.mTvAmountRight.setTag(null);
        this.mTvEye = (android.widget.TextView) bindings[4];
        this.mTvEye.setTag(null);
        this.mLlyAmount = (androidx.appcompat.widget.LinearLayoutCompat) bindings[8];
        this.mLlyAmount.setTag(null);
        this.listView.setTag(null);
        this.randomText.setTag(null);
        this.tvOpen.setTag(null);
        this.tvClose.setTag(null);
        this.tvAmount.setTag(null);
        this.tvMaxPrice.setTag(null);
        this.tvMinPrice.setTag(null);
        this.tvTotalValue.setTag(null);
        this.tvLastTrade.setTag(null);
        this.tvIndexPrice.setTag(null);
        this.tvFundingRate.setTag(null);
        this.tvNextFunding.setTag(null);
        this.tvOpenInterest.setTag(null);
        // Attaches this binding to the root view so it can later be found from that view.
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes every value, including
        // null or default ones when no view model is set yet.
        this.invalidateAll();
    }
    /**
     * Bit layout: 0x1 through 0x80000 are observables 0 to 19 (bit = 1 << id), 0x100000 records a
     * new view model and 0x200000 records invalidateAll. The constructor's invalidateAll replaces
     * the initial -1. Every read and write of this field is done inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Reports pending work whenever any bit is still set, whether from an observable, a view-model
     * change or invalidateAll.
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
     * Assigns rather than ORs because 0x200000 already appears in every mask that executeBindings
     * tests. For example, 0x300008 & 0x200000 is nonzero, so every block runs regardless of which
     * other bits were set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200000L;
        }
        // Only schedules work; the view updates happen later, when the library calls
        // executeBindings.
        requestRebind();
    }

    /**
     * The library calls this when an observable registered through updateRegistration changes.
     * localFieldId is the id given at registration, so cases 0 to 19 must match the ids used in
     * executeBindings. An unknown id returns false, and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEyeState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTotalText((ObservableField) object, fieldId);
            case 2 :
                return onChangeAvailText((ObservableField) object, fieldId);
            case 3 :
                return onChangeTextColor((ObservableField) object, fieldId);
            case 4 :
                return onChangeEquityText((ObservableField) object, fieldId);
            case 5 :
                return onChangeBalanceVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeTrend((ObservableField) object, fieldId);
            case 7 :
                return onChangeShowBalance((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeHint((ObservableField) object, fieldId);
            case 9 :
                return onChangeEarnUpStr((ObservableField) object, fieldId);
            case 10 :
                return onChangeCurrency((ObservableField) object, fieldId);
            case 11 :
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangePerfVisible((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeAmountLeft((ObservableField) object, fieldId);
            case 14 :
                return onChangeAmountRight((ObservableField) object, fieldId);
            case 15 :
                return onChangeMarketData((ObservableField) object, fieldId);
            case 16 :
                return onChangeCoinList((ObservableField) object, fieldId);
            case 17 :
                return onChangeFrozenText((ObservableField) object, fieldId);
            case 18 :
                return onChangeEarnVisible((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangePerfColor((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 (getHasTradeMarkets) sets bit 0x1, which controls the visibility of mTvPerfAvail and
     * listView. Only fieldId 0 counts: it is the whole-value notice that ObservableBoolean and
     * ObservableField send on set(). Returning true is what makes the library schedule a rebind.
     */
    private boolean onChangeEyeState(ObservableBoolean EyeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1 sets bit 0x2, so that getAvgCostText is read again and written to tvTotalValue.
     */
    private boolean onChangeTotalText(ObservableField<String> TotalText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2 sets bit 0x4, which refreshes tvIndexPrice's text from getPnlText.
     */
    private boolean onChangeAvailText(ObservableField<String> AvailText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3 sets bit 0x8, which changes only tvIndexPrice's text color. The text itself follows
     * bit 0x4, so the two can update separately.
     */
    private boolean onChangeTextColor(ObservableField<Integer> TextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 sets bit 0x10, so getChartTipText is read again and shown in mTvBalanceTotal.
     */
    private boolean onChangeEquityText(ObservableField<String> EquityText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5 sets bit 0x20, and getChartOpen then sets the visibility of both chart and
     * mLlyAvailable.
     */
    private boolean onChangeBalanceVisible(ObservableBoolean BalanceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 sets bit 0x40, which refreshes the background, text color and typeface of all four
     * period tabs together, because choosing one tab also changes the others.
     */
    private boolean onChangeTrend(ObservableField<BalancePeriod> Trend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 sets bit 0x80, which controls mLlyAmount's visibility from getChartTipVisible.
     */
    private boolean onChangeShowBalance(ObservableBoolean ShowBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8 sets bit 0x100, and the getTotalText value becomes tvClose's text.
     */
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9 sets bit 0x200, so tvAmount's text is refreshed from getAvailableText.
     */
    private boolean onChangeEarnUpStr(ObservableField<String> EarnUpStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10 sets bit 0x400, so the getCoinMark value is written into tvOpen.
     */
    private boolean onChangeCurrency(ObservableField<String> Currency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11 sets bit 0x800, which controls the visibility of tvAmount and tvMaxPrice together.
     */
    private boolean onChangeLoadingState(ObservableBoolean LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12 sets bit 0x1000, which shows or hides mTvPerfFrozen and mClPerf from getHasEarn.
     */
    private boolean onChangePerfVisible(ObservableBoolean PerfVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13 sets bit 0x2000, which refreshes tvFundingRate's text; its color follows bit
     * 0x80000 separately.
     */
    private boolean onChangeAmountLeft(ObservableField<String> AmountLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 14 sets bit 0x4000, so the getValuationText value goes to tvLastTrade.
     */
    private boolean onChangeAmountRight(ObservableField<String> AmountRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 15 sets bit 0x8000. A change to the market data object refreshes two views at once,
     * tvNextFunding and tvOpenInterest.
     */
    private boolean onChangeMarketData(ObservableField<CurrentMarketData> MarketData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 16 sets bit 0x10000, so the coin's logo is loaded again into iconView.
     */
    private boolean onChangeCoinList(ObservableField<AssetData.Coin> CoinList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 17 sets bit 0x20000, so the getFrozenText value goes to tvMinPrice.
     */
    private boolean onChangeFrozenText(ObservableField<String> FrozenText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 18 sets bit 0x40000. That bit drives mTvEye's end drawable and the opposite
     * visibilities of randomText and tvClose.
     */
    private boolean onChangeEarnVisible(ObservableBoolean EarnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 19 sets bit 0x80000, which changes only tvFundingRate's text color, read from
     * getPnlRatioColor.
     */
    private boolean onChangePerfColor(ObservableField<Integer> PerfColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Accepts only BR.viewModel and returns false for any other id, so the caller can tell that
     * the variable does not belong to this layout. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Bit 0x100000 appears in every mask in executeBindings. The next pass therefore reads every
     * value from the new model and moves all 20 registrations onto its observables, which drops
     * the listeners on the previous model's observables. A null model is accepted: every
     * registration is cleared and the views get null, false or 0 values.
     */
    public void setViewModel(AssetBalanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A change that arrives while
        // views are being written sets new bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single model even if setViewModel runs
        // again meanwhile.
        AssetBalanceViewModel viewModel = mViewModel;
        // These defaults (false, 0, null) stand whenever the view model is null. Each view write
        // below uses the same mask as the block that computed its value, so a default such as 0
        // (View.VISIBLE) reaches a view only when its block actually ran.
        boolean availableSelected = false;
        boolean equitySelected = false;
        boolean totalSelected = false;
        boolean frozenSelected = false;
        int availTextColor = 0;
        int perfTextColor = 0;
        int listVisibility = 0;
        int balanceVisibility = 0;
        int amountVisibility = 0;
        int amountTextVisibility = 0;
        int perfVisibility = 0;
        int eyeOpenVisibility = 0;
        int hiddenEyeVisibility = 0;
        String totalText = null;
        String availText = null;
        String equityText = null;
        String hint = null;
        String amountText = null;
        String currency = null;
        String amountLeft = null;
        String amountRight = null;
        String frozenText = null;
        String earnUpStr = null;
        String anualizationRate = null;
        String currencyLogo = null;
        Drawable eyeDrawable = null;
        Drawable equityBackground = null;
        Drawable totalBackground = null;
        Drawable frozenBackground = null;
        Drawable availableBackground = null;
        BindingCommand equityCommand = null;
        BindingCommand perfCommand = null;
        BindingCommand eyeTextCommand = null;
        BindingCommand eyeCommand = null;
        BindingCommand amountRightCommand = null;
        BindingCommand tabShortCommand = null;
        BindingCommand totalCommand = null;
        BindingCommand amountLeftCommand = null;
        BindingCommand frozenCommand = null;
        BindingCommand availableCommand = null;
        BindingCommand tabSellCommand = null;

        // bits above 0x200000 record which branch was taken, so only the values needed below are read
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Each block tests its own field bit ORed with 0x300000, the view-model and invalidate
            // bits. For example, 0x300001 runs the block when field 0 changed, the model changed
            // or everything was invalidated.
            long listFlags = dirtyFlags & 0x300001L;
            if (listFlags != 0) {
                ObservableBoolean listVisible = null;
                if (viewModel != null) {
                    listVisible = viewModel.getHasTradeMarkets();
                }
                // Points listener id 0 at the observable the model returns now. With no model,
                // null is passed, which removes the listener from any earlier observable.
                updateRegistration(0, listVisible);
                boolean listVisibleValue = false;
                if (listVisible != null) {
                    listVisibleValue = listVisible.get();
                }
                if (listFlags != 0) {
                    dirtyFlags |= listVisibleValue ? 9007199254740992L : 4503599627370496L;
                }
                // A true value shows the two views and false removes them from the layout; a
                // missing observable counts as false.
                listVisibility = listVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                ObservableField<String> totalTextField = null;
                if (viewModel != null) {
                    totalTextField = viewModel.getAvgCostText();
                }
                updateRegistration(1, totalTextField);
                if (totalTextField != null) {
                    totalText = totalTextField.get();
                }
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                ObservableField<String> availTextField = null;
                if (viewModel != null) {
                    availTextField = viewModel.getPnlText();
                }
                updateRegistration(2, availTextField);
                if (availTextField != null) {
                    availText = availTextField.get();
                }
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                ObservableField<Integer> availTextColorField = null;
                if (viewModel != null) {
                    availTextColorField = viewModel.getPnlColor();
                }
                updateRegistration(3, availTextColorField);
                // safeUnbox turns a missing field or a null value into 0, so tvIndexPrice then
                // gets color 0.
                availTextColor = ViewDataBinding.safeUnbox(availTextColorField != null ? availTextColorField.get() : null);
            }
            // Commands are plain getters, not observables. They have no field bit and are read
            // only when the model changes or everything is invalidated, so replacing a command
            // inside the same model reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x300000L) != 0 && viewModel != null) {
                equityCommand = viewModel.getHalfYearCommand();
                perfCommand = viewModel.getEarnCommand();
                // Both eye views get the same getEyeCommand, so tapping the icon or the text has
                // the same effect.
                eyeTextCommand = viewModel.getEyeCommand();
                eyeCommand = viewModel.getEyeCommand();
                amountRightCommand = viewModel.getWithdrawCommand();
                tabShortCommand = viewModel.getCmlPnlCommand();
                totalCommand = viewModel.getOneMonthCommand();
                amountLeftCommand = viewModel.getRechargeCommand();
                frozenCommand = viewModel.getOneWeekCommand();
                availableCommand = viewModel.getOneDayCommand();
                tabSellCommand = viewModel.getAvgCostCommand();
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                ObservableField<String> equityTextField = null;
                if (viewModel != null) {
                    equityTextField = viewModel.getChartTipText();
                }
                updateRegistration(4, equityTextField);
                if (equityTextField != null) {
                    equityText = equityTextField.get();
                }
            }
            long balanceFlags = dirtyFlags & 0x300020L;
            if (balanceFlags != 0) {
                ObservableBoolean balanceVisible = null;
                if (viewModel != null) {
                    balanceVisible = viewModel.getChartOpen();
                }
                updateRegistration(5, balanceVisible);
                boolean balanceVisibleValue = false;
                if (balanceVisible != null) {
                    balanceVisibleValue = balanceVisible.get();
                }
                if (balanceFlags != 0) {
                    dirtyFlags |= balanceVisibleValue ? 144115188075855872L : 72057594037927936L;
                }
                // False or missing hides chart and mLlyAvailable with GONE, not INVISIBLE, so they
                // take no space.
                balanceVisibility = balanceVisibleValue ? View.VISIBLE : View.GONE;
            }
            long trendFlags = dirtyFlags & 0x300040L;
            if (trendFlags != 0) {
                ObservableField<BalancePeriod> trend = null;
                BalancePeriod equityPeriod = null;
                BalancePeriod totalPeriod = null;
                BalancePeriod availablePeriod = null;
                BalancePeriod frozenPeriod = null;
                if (viewModel != null) {
                    // The four period constants are read along with the current selection, because
                    // the comparison below needs both.
                    trend = viewModel.getPeriod();
                    equityPeriod = viewModel.getHalfYear();
                    totalPeriod = viewModel.getOneMonth();
                    availablePeriod = viewModel.getOneDay();
                    frozenPeriod = viewModel.getOneWeek();
                }
                updateRegistration(6, trend);
                BalancePeriod selectedPeriod = null;
                if (trend != null) {
                    selectedPeriod = trend.get();
                }
                // This is a reference comparison, so a tab counts as selected only when the
                // observable holds that same instance. If the observable's value is null while the
                // model's constants are not, no tab is selected.
                equitySelected = selectedPeriod == equityPeriod;
                totalSelected = selectedPeriod == totalPeriod;
                frozenSelected = selectedPeriod == frozenPeriod;
                availableSelected = selectedPeriod == availablePeriod;
                if (trendFlags != 0) {
                    // Each tab records one set of bits for selected and another for unselected.
                    // Some of these bits appear in the masks at 786 to 798 and decide which
                    // typefaces and colors get fetched. For example, with equity selected,
                    // 0x20000000 falls in the bold mask and 2305843009213693952 falls in the
                    // selected-color mask.
                    if (equitySelected) {
                        dirtyFlags |= 0x20000000L | 0x80000000000000L | 2305843009213693952L;
                    } else {
                        dirtyFlags |= 0x10000000L | 0x40000000000000L | 1152921504606846976L;
                    }
                }
                if ((dirtyFlags & 0x300040L) != 0) {
                    if (totalSelected) {
                        dirtyFlags |= 0x8000000L | 0x800000000L | 562949953421312L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x400000000L | 281474976710656L;
                    }
                }
                if ((dirtyFlags & 0x300040L) != 0) {
                    if (frozenSelected) {
                        dirtyFlags |= 0x2000000L | 0x800000000000L | 2251799813685248L;
                    } else {
                        dirtyFlags |= 0x1000000L | 0x400000000000L | 1125899906842624L;
                    }
                }
                if ((dirtyFlags & 0x300040L) != 0) {
                    if (availableSelected) {
                        dirtyFlags |= 0x200000000L | 0x8000000000L | 8796093022208L;
                    } else {
                        dirtyFlags |= 0x100000000L | 0x4000000000L | 4398046511104L;
                    }
                }
                // The selected tab gets the bg_color_fill_0_r4 drawable from its own view's
                // context, and unselected tabs get a null background, which clears any earlier
                // highlight.
                equityBackground = equitySelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mTvEquity.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                totalBackground = totalSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mTvTotal.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                frozenBackground = frozenSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mTvFrozen.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                availableBackground = availableSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mTvAvailable.getContext(), R.drawable.bg_color_fill_0_r4) : null;
            }
            long hideAmountFlags = dirtyFlags & 0x300080L;
            // The logic is inverted here: a true value hides mLlyAmount and false or missing shows
            // it.
            if (hideAmountFlags != 0) {
                ObservableBoolean hideAmount = null;
                if (viewModel != null) {
                    hideAmount = viewModel.getChartTipVisible();
                }
                updateRegistration(7, hideAmount);
                boolean hideAmountValue = false;
                if (hideAmount != null) {
                    hideAmountValue = hideAmount.get();
                }
                if (hideAmountFlags != 0) {
                    dirtyFlags |= hideAmountValue ? 35184372088832L : 17592186044416L;
                }
                amountVisibility = hideAmountValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                ObservableField<String> hintField = null;
                if (viewModel != null) {
                    hintField = viewModel.getTotalText();
                }
                updateRegistration(8, hintField);
                if (hintField != null) {
                    hint = hintField.get();
                }
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                ObservableField<String> amountTextField = null;
                if (viewModel != null) {
                    amountTextField = viewModel.getAvailableText();
                }
                updateRegistration(9, amountTextField);
                if (amountTextField != null) {
                    amountText = amountTextField.get();
                }
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                ObservableField<String> currencyField = null;
                if (viewModel != null) {
                    currencyField = viewModel.getCoinMark();
                }
                updateRegistration(10, currencyField);
                if (currencyField != null) {
                    currency = currencyField.get();
                }
            }
            long amountVisibleFlags = dirtyFlags & 0x300800L;
            if (amountVisibleFlags != 0) {
                ObservableBoolean amountVisible = null;
                if (viewModel != null) {
                    amountVisible = viewModel.getAmountVisible();
                }
                updateRegistration(11, amountVisible);
                boolean amountVisibleValue = false;
                if (amountVisible != null) {
                    amountVisibleValue = amountVisible.get();
                }
                if (amountVisibleFlags != 0) {
                    dirtyFlags |= amountVisibleValue ? 8388608L : 4194304L;
                }
                amountTextVisibility = amountVisibleValue ? View.VISIBLE : View.GONE;
            }
            long perfVisibleFlags = dirtyFlags & 0x301000L;
            if (perfVisibleFlags != 0) {
                ObservableBoolean perfVisible = null;
                if (viewModel != null) {
                    perfVisible = viewModel.getHasEarn();
                }
                updateRegistration(12, perfVisible);
                boolean perfVisibleValue = false;
                if (perfVisible != null) {
                    perfVisibleValue = perfVisible.get();
                }
                if (perfVisibleFlags != 0) {
                    dirtyFlags |= perfVisibleValue ? 2199023255552L : 1099511627776L;
                }
                perfVisibility = perfVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                ObservableField<String> amountLeftField = null;
                if (viewModel != null) {
                    amountLeftField = viewModel.getPnlRatioText();
                }
                updateRegistration(13, amountLeftField);
                if (amountLeftField != null) {
                    amountLeft = amountLeftField.get();
                }
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                ObservableField<String> amountRightField = null;
                if (viewModel != null) {
                    amountRightField = viewModel.getValuationText();
                }
                updateRegistration(14, amountRightField);
                if (amountRightField != null) {
                    amountRight = amountRightField.get();
                }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                ObservableField<CurrentMarketData> marketDataField = null;
                if (viewModel != null) {
                    marketDataField = viewModel.getEarnMarket();
                }
                updateRegistration(15, marketDataField);
                CurrentMarketData marketData = null;
                if (marketDataField != null) {
                    marketData = marketDataField.get();
                }
                // If there is no market data, both strings stay null, so tvNextFunding and
                // tvOpenInterest are cleared rather than left with old text.
                if (marketData != null) {
                    earnUpStr = marketData.getEarnUpStr();
                    anualizationRate = marketData.getAnualizationRate();
                }
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                ObservableField<AssetData.Coin> coinField = null;
                if (viewModel != null) {
                    coinField = viewModel.getCoin();
                }
                updateRegistration(16, coinField);
                AssetData.Coin coin = null;
                if (coinField != null) {
                    coin = coinField.get();
                }
                // With no coin, a null logo is passed to setImageUri for iconView.
                if (coin != null) {
                    currencyLogo = coin.getCurrency_logo();
                }
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                ObservableField<String> frozenTextField = null;
                if (viewModel != null) {
                    frozenTextField = viewModel.getFrozenText();
                }
                updateRegistration(17, frozenTextField);
                if (frozenTextField != null) {
                    frozenText = frozenTextField.get();
                }
            }
            long eyeFlags = dirtyFlags & 0x340000L;
            if (eyeFlags != 0) {
                ObservableBoolean eyeOpen = null;
                if (viewModel != null) {
                    eyeOpen = viewModel.getEyeOpen();
                }
                updateRegistration(18, eyeOpen);
                boolean eyeOpenValue = false;
                if (eyeOpen != null) {
                    eyeOpenValue = eyeOpen.get();
                }
                if (eyeFlags != 0) {
                    // Open gives the on icon, shows randomText and hides tvClose; closed gives the
                    // reverse. A missing observable counts as closed.
                    if (eyeOpenValue) {
                        dirtyFlags |= 0x80000000L | 137438953472L;
                    } else {
                        dirtyFlags |= 0x40000000L | 68719476736L;
                    }
                }
                eyeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mTvEye.getContext(),
                        eyeOpenValue ? R.drawable.ic_balance_eye_on : R.drawable.ic_balance_eye_off);
                eyeOpenVisibility = eyeOpenValue ? View.VISIBLE : View.GONE;
                boolean eyeClosed = !eyeOpenValue;
                if ((dirtyFlags & 0x340000L) != 0) {
                    dirtyFlags |= eyeClosed ? 576460752303423488L : 288230376151711744L;
                }
                hiddenEyeVisibility = eyeClosed ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                ObservableField<Integer> perfColorField = null;
                if (viewModel != null) {
                    perfColorField = viewModel.getPnlRatioColor();
                }
                updateRegistration(19, perfColorField);
                // As at 515, a missing color becomes 0 for tvFundingRate.
                perfTextColor = ViewDataBinding.safeUnbox(perfColorField != null ? perfColorField.get() : null);
            }
        }
        Typeface selectedTypeface = null;
        // This mask is made of one bit from each tab's selected branch (0x2000000, 0x20000000,
        // 0x200000000 and 0x2000000000000). The bold typeface is therefore read only when the
        // period block ran and at least one tab matched.
        if ((dirtyFlags & 0x2000222000000L) != 0 && viewModel != null) {
            selectedTypeface = viewModel.getBoldTypeface();
        }
        Typeface normalTypeface = null;
        // This mask holds one bit from each unselected branch. For example, with only the one-week
        // tab selected, the other three tabs set their unselected bits, so both the bold and the
        // medium typeface are read.
        if ((dirtyFlags & 0x1000111000000L) != 0 && viewModel != null) {
            normalTypeface = viewModel.getMediumTypeface();
        }
        int selectedColor = 0;
        // This mask is built the same way from the selected branches, using each branch's color
        // bit; with no model, the color stays 0.
        if ((dirtyFlags & 0x2008008008000000L) != 0 && viewModel != null) {
            selectedColor = viewModel.getTextColor0();
        }
        int normalColor = 0;
        // This mask uses each tab's unselected color bit, so getTextColor2 is read only when at
        // least one tab is unselected.
        if ((dirtyFlags & 0x1004004004000000L) != 0 && viewModel != null) {
            normalColor = viewModel.getTextColor2();
        }
        long periodFlags = dirtyFlags & 0x300040L;
        Typeface frozenTypeface = null;
        Typeface totalTypeface = null;
        Typeface equityTypeface = null;
        Typeface availableTypeface = null;
        int totalColor = 0;
        int frozenColor = 0;
        int equityColor = 0;
        int availableColor = 0;
        // Each tab takes the selected or normal typeface and color from the four values fetched
        // above, so all four tabs are updated together.
        if (periodFlags != 0) {
            frozenTypeface = frozenSelected ? selectedTypeface : normalTypeface;
            totalColor = totalSelected ? selectedColor : normalColor;
            frozenColor = frozenSelected ? selectedColor : normalColor;
            totalTypeface = totalSelected ? selectedTypeface : normalTypeface;
            equityTypeface = equitySelected ? selectedTypeface : normalTypeface;
            availableTypeface = availableSelected ? selectedTypeface : normalTypeface;
            equityColor = equitySelected ? selectedColor : normalColor;
            availableColor = availableSelected ? selectedColor : normalColor;
        }
        // batch finished
        if ((dirtyFlags & 0x310000L) != 0) {
            // The logo is updated only on a coin change, a model change or invalidateAll, with 0
            // passed as the third argument.
            ViewAdapter.setImageUri(this.iconView, currencyLogo, 0);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            this.chart.setVisibility(balanceVisibility);
            this.mLlyAvailable.setVisibility(balanceVisibility);
        }
        if ((dirtyFlags & 0x300000L) != 0) {
            // The eleven click bindings are rebound together, because one bit (0x100000 or
            // 0x200000) covers all of them. When the model is null, null commands are passed.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabSell, tabSellCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabShort, tabShortCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mIvEye, eyeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvAvailable, availableCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvFrozen, frozenCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvTotal, totalCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvEquity, equityCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mClPerf, perfCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvAmountLeft, amountLeftCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvAmountRight, amountRightCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTvEye, eyeTextCommand, false);
        }
        // Background, color and typeface are written as one group for every tab, so a tab that is
        // no longer selected loses its highlight in the same pass.
        if (periodFlags != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvAvailable, availableBackground);
            this.mTvAvailable.setTextColor(availableColor);
            this.mTvAvailable.setTypeface(availableTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvFrozen, frozenBackground);
            this.mTvFrozen.setTextColor(frozenColor);
            this.mTvFrozen.setTypeface(frozenTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvTotal, totalBackground);
            this.mTvTotal.setTextColor(totalColor);
            this.mTvTotal.setTypeface(totalTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTvEquity, equityBackground);
            this.mTvEquity.setTextColor(equityColor);
            this.mTvEquity.setTypeface(equityTypeface);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            this.mTvPerfAvail.setVisibility(listVisibility);
            this.listView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            this.mTvPerfFrozen.setVisibility(perfVisibility);
            this.mClPerf.setVisibility(perfVisibility);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvBalanceTotal, equityText);
        }
        // tvClose gets its visibility here from the eye state and its text at 878 from
        // getTotalText, so the two can change on their own.
        if ((dirtyFlags & 0x340000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mTvEye, eyeDrawable);
            this.randomText.setVisibility(eyeOpenVisibility);
            this.tvClose.setVisibility(hiddenEyeVisibility);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            this.mLlyAmount.setVisibility(amountVisibility);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpen, currency);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClose, hint);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, amountText);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            this.tvAmount.setVisibility(amountTextVisibility);
            this.tvMaxPrice.setVisibility(amountTextVisibility);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinPrice, frozenText);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalValue, totalText);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastTrade, amountRight);
        }
        // Color and text for tvIndexPrice come from different bits, so either one can be written
        // without the other.
        if ((dirtyFlags & 0x300008L) != 0) {
            this.tvIndexPrice.setTextColor(availTextColor);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndexPrice, availText);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.tvFundingRate.setTextColor(perfTextColor);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFundingRate, amountLeft);
        }
        // Both views are written from a single market-data snapshot; the annualization rate goes
        // to tvNextFunding and earnUpStr goes to tvOpenInterest.
        if ((dirtyFlags & 0x308000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNextFunding, anualizationRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpenInterest, earnUpStr);
        }
    }
}
