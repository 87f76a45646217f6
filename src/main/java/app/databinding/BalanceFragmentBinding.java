/*
 * Keeps the balance screen's views in step with an AssetBalanceViewModel by way of dirty bits.
 * Each observable the view model hands out reports its changes through onFieldChange, whose
 * handlers set one bit under the object's lock and return true so that a rebind is requested;
 * setViewModel and invalidateAll set bits in the same word. executeBindings then copies and clears
 * the flag words, re-reads each observable whose bit is set, registers it again under the same
 * local id, and turns the values into text, visibilities, drawables, colours and typefaces. A
 * second half writes those values only to the views whose masks matched. Edits in the search box
 * flow the other way, through mSearchTextCallback into the view model's search text.
 */
package app.databinding;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.BalancePeriod;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.ui.widget.RandomBalanceTextView;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.github.mikephil.charting.charts.PieChart;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.asset2.AssetBalanceViewModel;

/**
 * Binds the balance screen's views to an AssetBalanceViewModel. Each observable the view model exposes
 * has a local field id from 0 to 39, and bit n of mDirtyFlags marks id n as changed. Bit 40 marks
 * a new view model and bit 41 a full invalidate. Every per-view mask includes both 40 and 41, so
 * either one rewrites every bound view. Example: 0x30000000080L is bits 40, 41 and 7, so the trend
 * views refresh on a new view model, on invalidateAll, or when local field 7
 * (getTrendChartSelected()) changes.
 */
public class BalanceFragmentBinding extends AssetOverviewBinding {

    /**
     * A null IncludedLayouts is handed to mapBindings, so the layout is mapped without any
     * bindings for included sub-layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    /**
     * Maps three view ids to the binding slots 62, 63 and 64, so mapBindings can put those views
     * in its array by id. The static block below fills it once, when the class loads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Writes the edited search text back into the view model
    private androidx.databinding.InverseBindingListener mSearchTextCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString reads the current contents of etSearch as a String. This listener runs
            // on each text change once the watcher has been attached at the full-invalidate step
            // of executeBindings.
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            AssetBalanceViewModel vm = viewModel;
            // With no view model, or with a view model whose search field is null, the typed text
            // is dropped and nothing is stored.
            boolean hasViewModel = (vm != null) ? true : false;
            if (hasViewModel) {
                androidx.databinding.ObservableField<String> searchField = vm.getSearchText();
                boolean hasField = (searchField == null) ? false : true;
                if (hasField) {
                    // Setting the field notifies local id 16, and that rebind writes the same text
                    // back through TextViewBindingAdapter.setText. That adapter skips a write
                    // whose contents are unchanged, so an edit does not loop between the view and
                    // the field.
                    searchField.set(text);
                }
            }
        }
    };

    /**
     * Holds bits 0 to 41, which are the pending changes described on the class. It starts at -1,
     * with every bit set, until the invalidateAll call at the end of the constructor replaces it
     * with bit 41 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * These are the second and third flag words. invalidateAll and executeBindings clear them, and
     * hasPendingBindings counts them. executeBindings copies mDirtyFlags1 into a local word, and
     * the branch-outcome bits described there collect in that copy.
     */
    private long mDirtyFlags1 = -1L;
    private long mDirtyFlags2 = -1L;

    /**
     * The views from here on are private to this binding, and each one is cast from its
     * mapBindings slot in the private constructor. The others it writes to, such as etSearch,
     * trendChart, pieChart, rvList, tvBalance and tvBalanceTitle, are inherited from
     * AssetOverviewBinding and are filled through the super call.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyRoot;
    @NonNull
    private final TextView mTvTitleLabel;
    @NonNull
    private final TextView mTvBalanceLabel;
    @NonNull
    private final TextView mTvBalanceValue;
    @NonNull
    private final TextView mTvBalanceUnit;
    @NonNull
    private final TextView mTvBalanceHide;
    @NonNull
    private final TextView mTvBalanceTotal;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyAsset;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyFunds;
    @NonNull
    private final ImageView mIvCurrencyLogo;
    @NonNull
    private final TextView mTvCurrencyMark;
    @NonNull
    private final TextView mTvAnnualRate;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mClAnnualRate;
    @NonNull
    private final TextView mTvEarningLabel;
    @NonNull
    private final TextView mTvEarningValue;
    @NonNull
    private final ImageView mIvEarningSwitch;
    @NonNull
    private final TextView mTvAssetTitle;
    @NonNull
    private final ImageView mIvAssetChartOne;
    @NonNull
    private final ImageView mIvAssetChartTwo;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mClAssetChart;
    @NonNull
    private final TextView mTvEyeLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyTrendTab;
    @NonNull
    private final TextView mTvOneDay;
    @NonNull
    private final TextView mTvOneWeek;
    @NonNull
    private final TextView mTvOneMonth;
    @NonNull
    private final TextView mTvHalfYear;
    @NonNull
    private final TextView mTvBalanceTrend;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyRight;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyLeft;
    @NonNull
    private final TextView mTvHideLabel;
    @NonNull
    private final TextView mTvSwitchLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyChartTab;
    @NonNull
    private final TextView mTvTransferLabel;
    @NonNull
    private final TextView mTvDepositLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyEarning;
    @NonNull
    private final TextView mTvFlexiLabel;
    @NonNull
    private final TextView mTvFlexiValue;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyFlexi;
    @NonNull
    private final TextView mTvFundLabel;
    @NonNull
    private final TextView mTvFundValue;
    @NonNull
    private final TextView mTvCoinLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyCoin;
    @NonNull
    private final TextView mTvCoinName;
    @NonNull
    private final TextView mTvCoinAmount;
    @NonNull
    private final ImageView mIvArrow;
    @NonNull
    private final TextView mTvCheckbox;
    @NonNull
    private final TextView mTvCheckboxLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mLlyMarket;
    @NonNull
    private final TextView mTvMarketLabel;
    @NonNull
    private final TextView mTvMarketValue;
    @NonNull
    private final TextView mTvMarketSign;

    static {
        // lly_contain, tv_under_line and tl_title get the last three slots, after every tagged
        // view. These three are passed straight to the superclass constructor and take no part in
        // any binding expression here.
        sViewsWithIds.put(R.id.lly_contain, 62);
        sViewsWithIds.put(R.id.tv_under_line, 63);
        sViewsWithIds.put(R.id.tl_title, 64);
    }

    /**
     * Public entry point. mapBindings walks the inflated tree under root and returns an array of
     * 65 slots, numbered 0 to 64, which the private constructor then casts into typed fields.
     */
    public BalanceFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(
                bindingComponent, root, 65, sBindingComponent, sViewsWithIds));
    }

    /**
     * Casts each mapBindings slot to its view type. The 40 passed to super is the number of local
     * observable ids, 0 to 39, that onFieldChange and updateRegistration use; a higher id would
     * fall outside the registration table.
     */
    private BalanceFragmentBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 40,
                (SearchEditText) bindings[57], (ImageView) bindings[22], (ImageView) bindings[58], (MyCombinedChart) bindings[30],
                (MyCombinedChart) bindings[6], (LinearLayoutCompat) bindings[62], (androidx.appcompat.widget.LinearLayoutCompat) bindings[7],
                (LinearLayoutCompat) bindings[21], (PieChart) bindings[37], (RecyclerView) bindings[61],
                (CommonTabLayout) bindings[64], (RandomBalanceTextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[63]);

        // setTag(null) clears the binding tag each bound view carried in the layout, which
        // mapBindings used to find it. The three views found through sViewsWithIds get no such
        // call here.
        etSearch.setTag(null);
        ivEntry.setTag(null);
        ivSearchAction.setTag(null);
        trendChart.setTag(null);
        balanceChart.setTag(null);
        llyTabContent.setTag(null);
        llyEntry.setTag(null);

        // Slot 0 is the root view. Slot numbers follow mapBindings' layout order, not the order of
        // the fields: mTvFundValue is slot 5 and mTvMarketValue is slot 8. When you add a view,
        // check its index rather than copying its neighbour's.
        mLlyRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        mLlyRoot.setTag(null);
        mTvTitleLabel = (TextView) bindings[1];
        mTvTitleLabel.setTag(null);
        mTvBalanceLabel = (TextView) bindings[10];
        mTvBalanceLabel.setTag(null);
        mTvBalanceValue = (TextView) bindings[11];
        mTvBalanceValue.setTag(null);
        mTvBalanceUnit = (TextView) bindings[12];
        mTvBalanceUnit.setTag(null);
        mTvBalanceHide = (TextView) bindings[13];
        mTvBalanceHide.setTag(null);
        mTvBalanceTotal = (TextView) bindings[14];
        mTvBalanceTotal.setTag(null);
        mLlyAsset = (androidx.appcompat.widget.LinearLayoutCompat) bindings[15];
        mLlyAsset.setTag(null);
        mLlyFunds = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        mLlyFunds.setTag(null);
        mIvCurrencyLogo = (ImageView) bindings[17];
        mIvCurrencyLogo.setTag(null);
        mTvCurrencyMark = (TextView) bindings[18];
        mTvCurrencyMark.setTag(null);
        mTvAnnualRate = (TextView) bindings[19];
        mTvAnnualRate.setTag(null);
        mClAnnualRate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        mClAnnualRate.setTag(null);
        mTvEarningLabel = (TextView) bindings[23];
        mTvEarningLabel.setTag(null);
        mTvEarningValue = (TextView) bindings[24];
        mTvEarningValue.setTag(null);
        mIvEarningSwitch = (ImageView) bindings[25];
        mIvEarningSwitch.setTag(null);
        mTvAssetTitle = (TextView) bindings[26];
        mTvAssetTitle.setTag(null);
        mIvAssetChartOne = (ImageView) bindings[27];
        mIvAssetChartOne.setTag(null);
        mIvAssetChartTwo = (ImageView) bindings[28];
        mIvAssetChartTwo.setTag(null);
        mClAssetChart = (androidx.constraintlayout.widget.ConstraintLayout) bindings[29];
        mClAssetChart.setTag(null);
        mTvEyeLabel = (TextView) bindings[3];
        mTvEyeLabel.setTag(null);
        mLlyTrendTab = (androidx.appcompat.widget.LinearLayoutCompat) bindings[31];
        mLlyTrendTab.setTag(null);
        mTvOneDay = (TextView) bindings[32];
        mTvOneDay.setTag(null);
        mTvOneWeek = (TextView) bindings[33];
        mTvOneWeek.setTag(null);
        mTvOneMonth = (TextView) bindings[34];
        mTvOneMonth.setTag(null);
        mTvHalfYear = (TextView) bindings[35];
        mTvHalfYear.setTag(null);
        mTvBalanceTrend = (TextView) bindings[36];
        mTvBalanceTrend.setTag(null);
        mLlyRight = (androidx.appcompat.widget.LinearLayoutCompat) bindings[38];
        mLlyRight.setTag(null);
        mLlyLeft = (androidx.appcompat.widget.LinearLayoutCompat) bindings[39];
        mLlyLeft.setTag(null);
        mTvHideLabel = (TextView) bindings[40];
        mTvHideLabel.setTag(null);
        mTvSwitchLabel = (TextView) bindings[41];
        mTvSwitchLabel.setTag(null);
        mLlyChartTab = (androidx.appcompat.widget.LinearLayoutCompat) bindings[42];
        mLlyChartTab.setTag(null);
        mTvTransferLabel = (TextView) bindings[43];
        mTvTransferLabel.setTag(null);
        mTvDepositLabel = (TextView) bindings[44];
        mTvDepositLabel.setTag(null);
        mLlyEarning = (androidx.appcompat.widget.LinearLayoutCompat) bindings[45];
        mLlyEarning.setTag(null);
        mTvFlexiLabel = (TextView) bindings[46];
        mTvFlexiLabel.setTag(null);
        mTvFlexiValue = (TextView) bindings[47];
        mTvFlexiValue.setTag(null);
        mLlyFlexi = (androidx.appcompat.widget.LinearLayoutCompat) bindings[48];
        mLlyFlexi.setTag(null);
        mTvFundLabel = (TextView) bindings[49];
        mTvFundLabel.setTag(null);
        mTvFundValue = (TextView) bindings[5];
        mTvFundValue.setTag(null);
        mTvCoinLabel = (TextView) bindings[50];
        mTvCoinLabel.setTag(null);
        mLlyCoin = (androidx.appcompat.widget.LinearLayoutCompat) bindings[51];
        mLlyCoin.setTag(null);
        mTvCoinName = (TextView) bindings[52];
        mTvCoinName.setTag(null);
        mTvCoinAmount = (TextView) bindings[53];
        mTvCoinAmount.setTag(null);
        mIvArrow = (ImageView) bindings[54];
        mIvArrow.setTag(null);
        mTvCheckbox = (TextView) bindings[55];
        mTvCheckbox.setTag(null);
        mTvCheckboxLabel = (TextView) bindings[56];
        mTvCheckboxLabel.setTag(null);
        mLlyMarket = (androidx.appcompat.widget.LinearLayoutCompat) bindings[59];
        mLlyMarket.setTag(null);
        mTvMarketLabel = (TextView) bindings[60];
        mTvMarketLabel.setTag(null);
        mTvMarketValue = (TextView) bindings[8];
        mTvMarketValue.setTag(null);
        mTvMarketSign = (TextView) bindings[9];
        mTvMarketSign.setTag(null);

        // These inherited views are untagged last, after every private field is set, and the order
        // does not matter to any binding step.
        pieChart.setTag(null);
        rvList.setTag(null);
        tvBalance.setTag(null);
        tvBalanceTitle.setTag(null);

        // setRootTag marks root as owned by this binding. invalidateAll then schedules the first
        // pass, in which every bound view is written.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 41 and drops any other pending bit, because bit 41 alone already falls
            // inside every per-view mask. It is also the only bit that reaches the block which
            // attaches the search text watcher and the list's layout manager.
            mDirtyFlags = 0x20000000000L;
            // The other two words are cleared too, so the first pass starts its outcome bits from
            // zero.
            mDirtyFlags1 = 0;
            mDirtyFlags2 = 0;
        }

        // Schedules executeBindings instead of running it inline; repeated calls before the pass
        // runs are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any of the three flag words still holds a bit. It reads them under
        // the same lock that the change handlers write with, so it sees a consistent set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The framework calls this with the local id under which executeBindings registered an
        // observable. Each case casts the object to the type registered under that id and forwards
        // it to a handler. Ids outside 0 to 39 return false and request no rebind. The getter
        // behind each id is the one passed to updateRegistration with that id in executeBindings;
        // for example, id 0 is getHideLabelText().
        switch (localFieldId) {
            case 0:
                return onChangeStringBalance((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeStringRight((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeStringMarket((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBooleanDay((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeStringMonth((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeStringEye((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangeBooleanCheck((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeBooleanVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeTimeRange((androidx.databinding.ObservableField<BalancePeriod>) object, fieldId);
            case 9:
                return onChangeStringLabel((androidx.databinding.ObservableField<String>) object, fieldId);
            case 10:
                return onChangeBooleanLeft((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeBooleanFund((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeStringFlexi((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13:
                return onChangeStringTrend((androidx.databinding.ObservableField<String>) object, fieldId);
            case 14:
                return onChangeBooleanTransfer((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeBooleanTotal((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeStringFund((androidx.databinding.ObservableField<String>) object, fieldId);
            case 17:
                return onChangeStringCoin((androidx.databinding.ObservableField<String>) object, fieldId);
            case 18:
                return onChangeIntTab((ObservableInt) object, fieldId);
            case 19:
                return onChangeBooleanEarning((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeStringHalf((androidx.databinding.ObservableField<String>) object, fieldId);
            case 21:
                return onChangeBooleanEye((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeBooleanSwitch((ObservableBoolean) object, fieldId);
            case 23:
                return onChangeBooleanMarket((ObservableBoolean) object, fieldId);
            case 24:
                return onChangeBooleanLogo((ObservableBoolean) object, fieldId);
            case 25:
                return onChangeStringAsset((androidx.databinding.ObservableField<String>) object, fieldId);
            case 26:
                return onChangeStringWeek((androidx.databinding.ObservableField<String>) object, fieldId);
            case 27:
                return onChangeBooleanChart((ObservableBoolean) object, fieldId);
            case 28:
                return onChangeBooleanArrow((ObservableBoolean) object, fieldId);
            case 29:
                return onChangeBooleanAsset((ObservableBoolean) object, fieldId);
            case 30:
                return onChangeStringSign((androidx.databinding.ObservableField<String>) object, fieldId);
            case 31:
                return onChangeStringTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 32:
                return onChangeBooleanHide((ObservableBoolean) object, fieldId);
            case 33:
                return onChangeStringAmount((androidx.databinding.ObservableField<String>) object, fieldId);
            case 34:
                return onChangeStringRate((androidx.databinding.ObservableField<String>) object, fieldId);
            case 35:
                return onChangeBooleanFlexi((ObservableBoolean) object, fieldId);
            case 36:
                return onChangeBooleanCurrency((ObservableBoolean) object, fieldId);
            case 37:
                return onChangeBooleanHalf((ObservableBoolean) object, fieldId);
            case 38:
                return onChangeMarketData((androidx.databinding.ObservableField<com.callalio.app.http.api.financeadv.CurrentMarketData>) object, fieldId);
            case 39:
                return onChangeBooleanDeposit((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 0 is getHideLabelText(), shown in mTvHideLabel. fieldId 0 is the all-properties id
     * that ObservableField sends on set, so only a change to the whole value sets bit 0 (0x1) and
     * returns true. Any other fieldId is ignored and requests no rebind.
     */
    private boolean onChangeStringBalance(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Written under the lock because executeBindings reads and clears mDirtyFlags
                // inside the same monitor, so a set from another thread cannot fall between that
                // read and that clear and be lost.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is getCoinMark(), the text of mTvCoinName; it sets bit 0x2.
     */
    private boolean onChangeStringRight(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is getFlexiLabelText(), the text of mTvFlexiLabel; it sets bit 0x4.
     */
    private boolean onChangeStringMarket(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is getFlexiVisible(), which drives the visibility of mLlyFlexi; it sets bit 0x8.
     */
    private boolean onChangeBooleanDay(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 is getLabelText(), shown in mTvCoinLabel; it sets bit 0x10.
     */
    private boolean onChangeStringMonth(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 is getDepositLabel(), shown in mTvDepositLabel; it sets bit 0x20.
     */
    private boolean onChangeStringEye(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is getHasTradeMarkets(), which drives both mTvMarketLabel and rvList; it sets bit
     * 0x40.
     */
    private boolean onChangeBooleanCheck(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is getLineChartSelected(), which switches between the trend and allocation views;
     * it sets bit 0x80.
     */
    private boolean onChangeBooleanVisible(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 is getPeriod(), which restyles the four period tabs; it sets bit 0x100. Only a
     * set() on the field is seen: the BalancePeriod's own answers are read during the pass, not
     * observed.
     */
    private boolean onChangeTimeRange(androidx.databinding.ObservableField<BalancePeriod> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 is getTitleText(), the text of tvBalanceTitle; it sets bit 0x200.
     */
    private boolean onChangeStringLabel(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 is getCoinVisible(), which drives the visibility of mLlyCoin; it sets bit 0x400.
     */
    private boolean onChangeBooleanLeft(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 is getSearchActive(), which drives both etSearch and mTvCheckboxLabel; it sets
     * bit 0x800.
     */
    private boolean onChangeBooleanFund(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12 is getValuationText(), shown in mTvMarketValue; it sets bit 0x1000.
     */
    private boolean onChangeStringFlexi(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13 is getTitleLabelText(), shown in mTvTitleLabel; it sets bit 0x2000.
     */
    private boolean onChangeStringTrend(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14 is getBalanceUnitVisible(), which drives mTvBalanceUnit; it sets bit 0x4000.
     */
    private boolean onChangeBooleanTransfer(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15 is getHasEarn(), which drives the visibility of mLlyEarning; it sets bit 0x8000.
     */
    private boolean onChangeBooleanTotal(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16 is getSearchText(), the text of etSearch; it sets bit 0x10000.
     * mSearchTextCallback writes into this same field.
     */
    private boolean onChangeStringFund(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 17 is getEarningLabelText(), the text of mTvEarningLabel; it sets bit 0x20000.
     * Visibility for that view comes from id 27.
     */
    private boolean onChangeStringCoin(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18 is getTabIndex(), which drives the visibility of llyTabContent; it sets bit
     * 0x40000.
     */
    private boolean onChangeIntTab(ObservableInt string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19 is getChartVisible(), which drives mLlyChartTab; it sets bit 0x80000.
     */
    private boolean onChangeBooleanEarning(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20 is getFlexiValueText(), shown in mTvFlexiValue; it sets bit 0x100000.
     */
    private boolean onChangeStringHalf(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21 is getAmountVisible(), which drives the eye drawable, mTvFundValue and
     * tvBalance; it sets bit 0x200000.
     */
    private boolean onChangeBooleanEye(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22 reads getHasEarn(), the same getter id 15 reads, and drives the visibility of
     * mClAnnualRate; it sets bit 0x400000.
     */
    private boolean onChangeBooleanSwitch(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 23 is getChartOpen(), which drives balanceChart, both chart icons, mClAssetChart
     * and the arrow; it sets bit 0x800000.
     */
    private boolean onChangeBooleanMarket(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 24 is getLeftVisible(), which drives mLlyLeft; it sets bit 0x1000000.
     */
    private boolean onChangeBooleanLogo(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 25 is getWithdrawLabel(), shown in mTvTransferLabel; it sets bit 0x2000000.
     */
    private boolean onChangeStringAsset(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 26 is getFundLabelText(), shown in mTvFundLabel; it sets bit 0x4000000.
     */
    private boolean onChangeStringWeek(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 27 is getSwitchOn(), which drives the earning label's visibility, the earning value
     * text and the switch icon; it sets bit 0x8000000.
     */
    private boolean onChangeBooleanChart(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 28 is getFundsVisible(), which drives mLlyFunds; it sets bit 0x10000000.
     */
    private boolean onChangeBooleanArrow(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 29 is getTradeVisible(), which toggles between mLlyAsset and mLlyMarket; it sets
     * bit 0x20000000.
     */
    private boolean onChangeBooleanAsset(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 30 is getFundValueText(), the text of mTvFundValue; it sets bit 0x40000000.
     */
    private boolean onChangeStringSign(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 31 is getRateText(), the text of mTvBalanceTrend. The L suffix on 0x80000000L
     * matters: as an int that literal is negative and would widen to a long with bits 31 to 63 all
     * set.
     */
    private boolean onChangeStringTitle(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 32 is getBalanceTrendVisible(), which drives mTvBalanceTrend; it is the first id
     * whose bit, 0x100000000, needs more than 32 bits.
     */
    private boolean onChangeBooleanHide(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 33 is getAvailableText(), shown in mTvCoinAmount; it sets bit 0x200000000.
     */
    private boolean onChangeStringAmount(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 34 is getSwitchLabelText(), shown in mTvSwitchLabel; it sets bit 0x400000000.
     */
    private boolean onChangeStringRate(androidx.databinding.ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 35 is getHideSmall(), which picks the start drawable of mTvCheckbox; it sets bit
     * 0x800000000.
     */
    private boolean onChangeBooleanFlexi(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 36 is getMarketSignVisible(), which drives mTvMarketSign; it sets bit 0x1000000000.
     */
    private boolean onChangeBooleanCurrency(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 37 is getBalanceLabelVisible(), which drives mTvBalanceLabel; it sets bit
     * 0x2000000000.
     */
    private boolean onChangeBooleanHalf(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 38 is getEarnMarket(), which fills the currency logo, the currency mark and the
     * annual rate text; it sets bit 0x4000000000.
     */
    private boolean onChangeMarketData(androidx.databinding.ObservableField<com.callalio.app.http.api.financeadv.CurrentMarketData> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 39 is getBalanceHideVisible(), which drives mTvBalanceHide. Its bit, 0x8000000000
     * (bit 39), is the last one before the view-model bit 40.
     */
    private boolean onChangeBooleanDeposit(ObservableBoolean string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object of another type, while null passes
            // through and clears the view model.
            setViewModel((AssetBalanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AssetBalanceViewModel viewModel) {
        // The view model can be replaced at any time; the next pass re-reads every observable and
        // command from the new one and moves each registration onto its observables.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 40 (0x10000000000) falls inside every per-view mask but not inside the block
            // that tests bit 41 alone, so a new view model does not reattach the search watcher or
            // the layout manager.
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(15);
        // A null view model is allowed. Every observable then reads as null or false and each view
        // takes that branch: for example, tvBalance becomes INVISIBLE and mTvFundValue VISIBLE.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags1;
        long dirtyFlags;
        // The flag words are copied and cleared in one locked step, so a change that arrives
        // during the pass sets fresh bits for the next pass instead of being lost. mDirtyFlags2 is
        // cleared without being copied, and the pass does not read it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0L;
            mDirtyFlags2 = 0L;
        }
        // viewModel is read once, so the whole pass works with one view model even if setViewModel
        // runs in the meantime.
        AssetBalanceViewModel vm = viewModel;
        // There is one local per bound value. Every path below assigns each of them, either from
        // the view model or from a default in an else branch.
        boolean checkboxChecked;
        String currencyLogo;
        String anualizationRate;
        String hideLabelText;
        String flexiLabelText;
        String coinNameText;
        String coinLabelText;
        String depositLabelText;
        int flexiVisibility;
        BindingCommand entryCommand;
        BindingCommand balanceTotalCommand;
        BindingCommand fundsCommand;
        BindingCommand annualRateCommand;
        BindingCommand balanceLabelCommand;
        BindingCommand checkboxCommand;
        BindingCommand balanceHideCommand;
        BindingCommand checkboxLabelCommand;
        Drawable oneDayBackground;
        String assetTitleText;
        int balanceHideVisibility;
        Drawable halfYearBackground;
        Drawable oneMonthBackground;
        Drawable oneWeekBackground;
        String balanceTitleText;
        Drawable chartIcon;
        int coinVisibility;
        String marketValueText;
        String titleLabelText;
        int earningVisibility;
        String searchText;
        int chartTabVisibility;
        String flexiValueText;
        Drawable eyeDrawable;
        int balanceVisibility;
        int fundValueVisibility;
        int leftVisibility;
        Drawable arrowDrawable;
        String transferLabelText;
        String fundLabelText;
        int earningLabelVisibility;
        String earningValueText;
        String fundValueText;
        String balanceTrendText;
        int balanceTrendVisibility;
        String switchLabelText;
        String coinAmountText;
        int marketSignVisibility;
        String currencyMark;
        int marketVisibility;
        BindingCommand marketSignCommand;
        BindingCommand balanceTitleCommand;
        BindingCommand oneWeekCommand;
        BindingCommand oneDayCommand;
        BindingCommand allocationCommand;
        Drawable allocationIcon;
        int tabContentVisibility;
        boolean oneDay;
        boolean oneWeek;
        int searchVisibility;
        String earningLabelText;
        Drawable switchIcon;
        int assetVisibility;
        boolean halfYear;
        BindingCommand halfYearCommand;
        BindingCommand eyeCommand;
        BindingCommand oneMonthCommand;
        boolean oneMonth;
        int checkboxLabelVisibility;
        int annualRateVisibility;
        int fundsVisibility;
        int balanceLabelVisibility;
        BindingCommand trendChartCommand;
        BindingCommand balanceValueCommand;
        int balanceChartVisibility;
        BindingCommand arrowCommand;
        int balanceUnitVisibility;
        BindingCommand searchActionCommand;
        BindingCommand switchCommand;
        int trendVisibility;
        int allocationVisibility;
        int chartIconVisibility;
        int listVisibility;
        // 0x3ffffffffffL is bits 0 to 41. When none of them is set, the else branch at the end
        // gives every local its default, and all the apply steps skip because their masks lie
        // inside these bits.
        if ((0x3ffffffffffL & dirtyFlags) != 0L) {
            // Id 0, getHideLabelText(). updateRegistration(0, field) moves the listener onto the
            // current field, or drops it when field is null, so a replaced field object stops
            // setting bit 0.
            if ((dirtyFlags & 0x30000000001L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getHideLabelText();
                } else {
                    field = null;
                }
                updateRegistration(0, field);
                if (field != null) {
                    hideLabelText = field.get();
                } else {
                    hideLabelText = null;
                }
            } else {
                hideLabelText = null;
            }
            // Commands are not observables, so they are read again only on bit 40 or 41. A command
            // swapped inside the view model later is not picked up until the next setViewModel or
            // invalidateAll. With a null view model every command stays null.
            if ((dirtyFlags & 0x30000000000L) != 0L && vm != null) {
                // Several views share one command: getEyeCommand goes to the eye label and to the
                // balance label, value, hide and total views; getEmptyCommand to the market sign
                // and the balance title; getEarnCommand to the funds row and the annual rate
                // block; and getHideSmallCommand to the checkbox and its label.
                marketSignCommand = vm.getEmptyCommand();
                halfYearCommand = vm.getHalfYearCommand();
                eyeCommand = vm.getEyeCommand();
                entryCommand = vm.getEntryCommand();
                balanceTitleCommand = vm.getEmptyCommand();
                arrowCommand = vm.getChartToggleCommand();
                oneMonthCommand = vm.getOneMonthCommand();
                balanceTotalCommand = vm.getEyeCommand();
                oneWeekCommand = vm.getOneWeekCommand();
                oneDayCommand = vm.getOneDayCommand();
                fundsCommand = vm.getEarnCommand();
                annualRateCommand = vm.getEarnCommand();
                trendChartCommand = vm.getLineChartCommand();
                searchActionCommand = vm.getSearchActionCommand();
                allocationCommand = vm.getBarChartCommand();
                balanceLabelCommand = vm.getEyeCommand();
                checkboxCommand = vm.getHideSmallCommand();
                balanceHideCommand = vm.getEyeCommand();
                checkboxLabelCommand = vm.getHideSmallCommand();
                switchCommand = vm.getSwitchCommand();
                balanceValueCommand = vm.getEyeCommand();
            } else {
                marketSignCommand = null;
                halfYearCommand = null;
                eyeCommand = null;
                entryCommand = null;
                balanceTitleCommand = null;
                arrowCommand = null;
                oneMonthCommand = null;
                balanceTotalCommand = null;
                oneWeekCommand = null;
                oneDayCommand = null;
                fundsCommand = null;
                annualRateCommand = null;
                trendChartCommand = null;
                searchActionCommand = null;
                allocationCommand = null;
                balanceLabelCommand = null;
                checkboxCommand = null;
                balanceHideCommand = null;
                checkboxLabelCommand = null;
                switchCommand = null;
                balanceValueCommand = null;
            }
            if ((dirtyFlags & 0x30000000002L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getCoinMark();
                } else {
                    field = null;
                }
                updateRegistration(1, field);
                if (field != null) {
                    coinNameText = field.get();
                } else {
                    coinNameText = null;
                }
            } else {
                coinNameText = null;
            }
            if ((dirtyFlags & 0x30000000004L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getFlexiLabelText();
                } else {
                    field = null;
                }
                updateRegistration(2, field);
                if (field != null) {
                    flexiLabelText = field.get();
                } else {
                    flexiLabelText = null;
                }
            } else {
                flexiLabelText = null;
            }
            // Each boolean block records its outcome as a bit above 41 in a local flag copy. Those
            // bits never reach the fields, and for this block they are not read again. A false or
            // missing observable hides mLlyFlexi with GONE.
            long flexiDirty = dirtyFlags & 0x30000000008L;
            if (flexiDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getFlexiVisible();
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (flexiDirty != 0L) {
                    dirtyFlags |= value ? 144115188075855872L : 72057594037927936L;
                }
                if (!value) {
                    flexiVisibility = View.GONE;
                } else {
                    flexiVisibility = View.VISIBLE;
                }
            } else {
                // The 0 defaults in these else branches are never applied. Each view setter below
                // uses the same mask as the block that computes its value.
                flexiVisibility = 0;
            }
            if ((dirtyFlags & 0x30000000010L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getLabelText();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                if (field != null) {
                    coinLabelText = field.get();
                } else {
                    coinLabelText = null;
                }
            } else {
                coinLabelText = null;
            }
            if ((dirtyFlags & 0x30000000020L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getDepositLabel();
                } else {
                    field = null;
                }
                updateRegistration(5, field);
                if (field != null) {
                    depositLabelText = field.get();
                } else {
                    depositLabelText = null;
                }
            } else {
                depositLabelText = null;
            }
            // True shows both mTvMarketLabel and rvList; false, or a missing observable, removes
            // both with GONE.
            long listDirty = dirtyFlags & 0x30000000040L;
            if (listDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getHasTradeMarkets();
                } else {
                    observable = null;
                }
                updateRegistration(6, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (listDirty != 0L) {
                    dirtyFlags1 |= value ? 576460752303423488L : 288230376151711744L;
                }
                if (!value) {
                    listVisibility = View.GONE;
                } else {
                    listVisibility = View.VISIBLE;
                }
            } else {
                listVisibility = 0;
            }
            // getLineChartSelected() chooses between two presentations. True shows trendChart and
            // mLlyTrendTab, gives the first chart icon its selected drawable and takes the title
            // from R.string.Asset_Trends, while mLlyRight and pieChart go GONE. False or missing
            // does the reverse, with the allocation title and the second icon selected.
            long trendDirty = dirtyFlags & 0x30000000080L;
            if (trendDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getLineChartSelected();
                } else {
                    observable = null;
                }
                updateRegistration(7, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (trendDirty != 0L) {
                    long updatedFlags;
                    long addedFlags;
                    if (value) {
                        updatedFlags = dirtyFlags1 | 0x200L;
                        addedFlags = 35184372088832L;
                    } else {
                        updatedFlags = dirtyFlags1 | 0x100L;
                        addedFlags = 17592186044416L;
                    }
                    dirtyFlags1 = updatedFlags | addedFlags;
                }
                if (value) {
                    chartIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(mIvAssetChartOne.getContext(), R.drawable.ico_balance_chart_select);
                } else {
                    chartIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(mIvAssetChartOne.getContext(), R.drawable.ico_balance_chart);
                }
                boolean notValue = !value;
                if (value) {
                    trendVisibility = View.VISIBLE;
                } else {
                    trendVisibility = View.GONE;
                }
                if (trendDirty != 0L) {
                    long addedFlags;
                    if (notValue) {
                        dirtyFlags = dirtyFlags | 0x20000000000000L | 0x800000000000000L;
                        addedFlags = 128L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000000L | 0x400000000000000L;
                        addedFlags = 64L;
                    }
                    dirtyFlags1 |= addedFlags;
                }
                if (notValue) {
                    assetTitleText = mTvAssetTitle.getResources().getString(R.string.asset_allocation);
                } else {
                    assetTitleText = mTvAssetTitle.getResources().getString(R.string.Asset_Trends);
                }
                allocationIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(mIvAssetChartTwo.getContext(),
                        notValue ? R.drawable.ico_balance_circle_select
                        : R.drawable.ico_balance_circle);
                allocationVisibility = notValue ? View.VISIBLE : View.GONE;
            } else {
                assetTitleText = null;
                allocationIcon = null;
                chartIcon = null;
                allocationVisibility = 0;
                trendVisibility = 0;
            }
            // The BalancePeriod answers four questions: isOneDay, isOneWeek, isOneMonth and
            // isHalfYear. A null period makes all four false. Each answer sets a selected or an
            // unselected outcome bit, and the colour and typeface steps after the compute blocks
            // read those bits to decide which view-model getters to call.
            long periodDirty = dirtyFlags & 0x30000000100L;
            if (periodDirty != 0L) {
                ObservableField<BalancePeriod> periodField;
                if (vm != null) {
                    periodField = vm.getPeriod();
                } else {
                    periodField = null;
                }
                updateRegistration(8, periodField);
                BalancePeriod period;
                if (periodField != null) {
                    period = periodField.get();
                } else {
                    period = null;
                }
                if (period != null) {
                    oneDay = period.isOneDay();
                    oneMonth = period.isOneMonth();
                    oneWeek = period.isOneWeek();
                    halfYear = period.isHalfYear();
                } else {
                    halfYear = false;
                    oneDay = false;
                    oneMonth = false;
                    oneWeek = false;
                }
                // One day: if selected, it sets dirtyFlags bit 47 and dirtyFlags1 bit 63; if
                // unselected, dirtyFlags bit 46 and dirtyFlags1 bit 62.
                if (periodDirty != 0L) {
                    if (oneDay) {
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags1 |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags1 |= 0x4000000000000000L;
                    }
                }
                // This test gives the same answer as periodDirty, because the bits just added sit
                // above bit 41. One month: if selected, dirtyFlags bit 63 and dirtyFlags1 bits 33
                // and 47; if unselected, bit 62 and bits 32 and 46.
                if ((dirtyFlags & 0x30000000100L) != 0L) {
                    if (oneMonth) {
                        dirtyFlags |= 0x8000000000000000L;
                        dirtyFlags1 = dirtyFlags1 | 0x200000000L | 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                        dirtyFlags1 = dirtyFlags1 | 0x100000000L | 0x400000000000L;
                    }
                }
                // One week: if selected, dirtyFlags bit 45 and dirtyFlags1 bits 11 and 31; if
                // unselected, bit 44 and bits 10 and 30.
                if ((dirtyFlags & 0x30000000100L) != 0L) {
                    long updatedFlags;
                    long addedFlags;
                    if (oneWeek) {
                        dirtyFlags |= 0x200000000000L;
                        updatedFlags = dirtyFlags1 | 0x800L;
                        addedFlags = 2147483648L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                        updatedFlags = dirtyFlags1 | 0x400L;
                        addedFlags = 1073741824L;
                    }
                    dirtyFlags1 = updatedFlags | addedFlags;
                }
                // Half year: if selected, dirtyFlags1 bits 19, 39 and 61; if unselected, bits 18,
                // 38 and 60. It touches no bit of dirtyFlags.
                if ((dirtyFlags & 0x30000000100L) != 0L) {
                    long updatedFlags;
                    long addedFlags;
                    if (halfYear) {
                        updatedFlags = dirtyFlags1 | 0x80000L | 0x8000000000L;
                        addedFlags = 2305843009213693952L;
                    } else {
                        updatedFlags = dirtyFlags1 | 0x40000L | 0x4000000000L;
                        addedFlags = 1152921504606846976L;
                    }
                    dirtyFlags1 = updatedFlags | addedFlags;
                }
                // Only a selected tab gets the filled bg_color_fill_0_r4 background. The others
                // get null, which removes a fill set on an earlier pass.
                oneDayBackground = oneDay ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvOneDay.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                oneMonthBackground = oneMonth ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvOneMonth.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                oneWeekBackground = oneWeek ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvOneWeek.getContext(), R.drawable.bg_color_fill_0_r4) : null;
                halfYearBackground = halfYear ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvHalfYear.getContext(), R.drawable.bg_color_fill_0_r4) : null;
            } else {
                halfYearBackground = null;
                oneWeekBackground = null;
                halfYear = false;
                oneDayBackground = null;
                oneDay = false;
                oneMonth = false;
                oneWeek = false;
                oneMonthBackground = null;
            }
            // Id 9, getTitleText(), feeds tvBalanceTitle. A null field gives null text.
            if ((dirtyFlags & 0x30000000200L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getTitleText();
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                if (field != null) {
                    balanceTitleText = field.get();
                } else {
                    balanceTitleText = null;
                }
            } else {
                balanceTitleText = null;
            }
            // Id 10, getCoinVisible(): true shows mLlyCoin, while false or missing removes it with
            // GONE.
            long coinDirty = dirtyFlags & 0x30000000400L;
            if (coinDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getCoinVisible();
                } else {
                    observable = null;
                }
                updateRegistration(10, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (coinDirty != 0L) {
                    dirtyFlags |= value ? 562949953421312L : 281474976710656L;
                }
                if (!value) {
                    coinVisibility = View.GONE;
                } else {
                    coinVisibility = View.VISIBLE;
                }
            } else {
                coinVisibility = 0;
            }
            // An active search shows etSearch and hides mTvCheckboxLabel; an inactive one does the
            // reverse. Both views are written under the same mask at the apply step, so they
            // always swap together.
            long searchDirty = 0x30000000800L & dirtyFlags;
            if (searchDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getSearchActive();
                } else {
                    observable = null;
                }
                updateRegistration(11, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (searchDirty != 0L) {
                    dirtyFlags1 |= value ? 134217728L : 67108864L;
                }
                boolean notValue = !value;
                if (value) {
                    searchVisibility = View.VISIBLE;
                } else {
                    searchVisibility = View.GONE;
                }
                if (searchDirty != 0L) {
                    dirtyFlags1 |= notValue ? 8796093022208L : 4398046511104L;
                }
                if (!notValue) {
                    checkboxLabelVisibility = View.GONE;
                } else {
                    checkboxLabelVisibility = View.VISIBLE;
                }
            } else {
                searchVisibility = 0;
                checkboxLabelVisibility = 0;
            }
            if ((dirtyFlags & 0x30000001000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getValuationText();
                } else {
                    field = null;
                }
                updateRegistration(12, field);
                if (field != null) {
                    marketValueText = field.get();
                } else {
                    marketValueText = null;
                }
            } else {
                marketValueText = null;
            }
            if ((dirtyFlags & 0x30000002000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getTitleLabelText();
                } else {
                    field = null;
                }
                updateRegistration(13, field);
                if (field != null) {
                    titleLabelText = field.get();
                } else {
                    titleLabelText = null;
                }
            } else {
                titleLabelText = null;
            }
            // Id 14, getBalanceUnitVisible(): true shows mTvBalanceUnit, while false or missing
            // uses GONE.
            long balanceUnitDirty = dirtyFlags & 0x30000004000L;
            if (balanceUnitDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getBalanceUnitVisible();
                } else {
                    observable = null;
                }
                updateRegistration(14, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (balanceUnitDirty != 0L) {
                    dirtyFlags |= value ? 2251799813685248L : 1125899906842624L;
                }
                if (!value) {
                    balanceUnitVisibility = View.GONE;
                } else {
                    balanceUnitVisibility = View.VISIBLE;
                }
            } else {
                balanceUnitVisibility = 0;
            }
            // Id 15, getHasEarn(): true shows mLlyEarning, while false or missing uses GONE.
            long earningDirty = 0x30000008000L & dirtyFlags;
            if (earningDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getHasEarn();
                } else {
                    observable = null;
                }
                updateRegistration(15, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (earningDirty != 0L) {
                    dirtyFlags1 |= value ? 33554432L : 16777216L;
                }
                if (!value) {
                    earningVisibility = View.GONE;
                } else {
                    earningVisibility = View.VISIBLE;
                }
            } else {
                earningVisibility = 0;
            }
            if ((0x30000010000L & dirtyFlags) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getSearchText();
                } else {
                    field = null;
                }
                updateRegistration(16, field);
                if (field != null) {
                    searchText = field.get();
                } else {
                    searchText = null;
                }
            } else {
                searchText = null;
            }
            // Id 17 supplies only the text of mTvEarningLabel. Its visibility comes from the
            // switch block under id 27, so the two update on separate bits.
            if ((dirtyFlags & 0x30000020000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getEarningLabelText();
                } else {
                    field = null;
                }
                updateRegistration(17, field);
                if (field != null) {
                    earningLabelText = field.get();
                } else {
                    earningLabelText = null;
                }
            } else {
                earningLabelText = null;
            }
            // Only a tab index of 2 shows llyTabContent. Any other index, or a missing
            // ObservableInt, which is read as 0, hides it with GONE.
            long tabDirty = dirtyFlags & 0x30000040000L;
            if (tabDirty != 0L) {
                ObservableInt tabIndex;
                if (vm != null) {
                    tabIndex = vm.getTabIndex();
                } else {
                    tabIndex = null;
                }
                updateRegistration(18, tabIndex);
                int tabMatches;
                if ((tabIndex != null ? tabIndex.get() : 0) == 2) {
                    tabMatches = 1;
                } else {
                    tabMatches = 0;
                }
                if (tabDirty != 0L) {
                    dirtyFlags1 |= tabMatches != 0 ? 32L : 16L;
                }
                if (tabMatches == 0) {
                    tabContentVisibility = View.GONE;
                } else {
                    tabContentVisibility = View.VISIBLE;
                }
            } else {
                tabContentVisibility = 0;
            }
            // Id 19, getChartVisible(): true shows mLlyChartTab, while false or missing uses GONE.
            long chartTabDirty = 0x30000080000L & dirtyFlags;
            if (chartTabDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getChartVisible();
                } else {
                    observable = null;
                }
                updateRegistration(19, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (chartTabDirty != 0L) {
                    dirtyFlags1 |= value ? 36028797018963968L : 18014398509481984L;
                }
                if (!value) {
                    chartTabVisibility = View.GONE;
                } else {
                    chartTabVisibility = View.VISIBLE;
                }
            } else {
                chartTabVisibility = 0;
            }
            if ((0x30000100000L & dirtyFlags) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getFlexiValueText();
                } else {
                    field = null;
                }
                updateRegistration(20, field);
                if (field != null) {
                    flexiValueText = field.get();
                } else {
                    flexiValueText = null;
                }
            } else {
                flexiValueText = null;
            }
            // getAmountVisible() true shows tvBalance and the eye-on drawable and hides
            // mTvFundValue with GONE. False or missing makes tvBalance INVISIBLE, which keeps its
            // layout space, makes mTvFundValue VISIBLE, and puts the eye-off drawable at the end
            // of mTvEyeLabel.
            long eyeDirty = dirtyFlags & 0x30000200000L;
            if (eyeDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getAmountVisible();
                } else {
                    observable = null;
                }
                updateRegistration(21, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (eyeDirty != 0L) {
                    long addedFlags;
                    if (value) {
                        dirtyFlags |= 0x80000000000L;
                        addedFlags = 2097152L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                        addedFlags = 1048576L;
                    }
                    dirtyFlags1 |= addedFlags;
                }
                if (value) {
                    balanceVisibility = View.VISIBLE;
                } else {
                    balanceVisibility = View.INVISIBLE;
                }
                boolean notValue = !value;
                Context context;
                int drawableRes;
                if (value) {
                    context = mTvEyeLabel.getContext();
                    drawableRes = R.drawable.ic_balance_eye_on;
                } else {
                    context = mTvEyeLabel.getContext();
                    drawableRes = R.drawable.ic_balance_eye_off;
                }
                eyeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
                if ((dirtyFlags & 0x30000200000L) != 0L) {
                    dirtyFlags1 |= notValue ? 2251799813685248L : 1125899906842624L;
                }
                fundValueVisibility = notValue ? View.VISIBLE : View.GONE;
            } else {
                eyeDrawable = null;
                balanceVisibility = 0;
                fundValueVisibility = 0;
            }
            // This block reads getHasEarn() under id 22, so mClAnnualRate follows the same earning
            // flag as mLlyEarning. A null view model or observable counts as false and hides the
            // block.
            if ((dirtyFlags & 0x30000400000L) != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getHasEarn();
                } else {
                    observable = null;
                }
                updateRegistration(22, observable);
                if (observable != null ? !observable.get() : true) {
                    annualRateVisibility = View.GONE;
                } else {
                    annualRateVisibility = View.VISIBLE;
                }
            } else {
                annualRateVisibility = 0;
            }
            // getChartOpen() true hides balanceChart and shows both chart icons and mClAssetChart,
            // with the up arrow. False or missing shows balanceChart, hides the icons and uses the
            // down arrow.
            long arrowDirty = dirtyFlags & 0x30000800000L;
            if (arrowDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getChartOpen();
                } else {
                    observable = null;
                }
                updateRegistration(23, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (arrowDirty != 0L) {
                    long updatedFlags;
                    long addedFlags;
                    if (value) {
                        updatedFlags = dirtyFlags1 | 8L | 0x20000000L;
                        addedFlags = 137438953472L;
                    } else {
                        updatedFlags = dirtyFlags1 | 4L | 0x10000000L;
                        addedFlags = 68719476736L;
                    }
                    dirtyFlags1 = updatedFlags | addedFlags;
                }
                if (value) {
                    balanceChartVisibility = View.GONE;
                } else {
                    balanceChartVisibility = View.VISIBLE;
                }
                if (value) {
                    chartIconVisibility = View.VISIBLE;
                } else {
                    chartIconVisibility = View.GONE;
                }
                Context context;
                int drawableRes;
                if (value) {
                    context = mIvArrow.getContext();
                    drawableRes = R.drawable.ico_arrow_up;
                } else {
                    context = mIvArrow.getContext();
                    drawableRes = R.drawable.ico_arrow_down;
                }
                arrowDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                arrowDrawable = null;
                balanceChartVisibility = 0;
                chartIconVisibility = 0;
            }
            // Id 24, getLeftVisible(): true shows mLlyLeft, while false or missing uses GONE.
            long leftDirty = dirtyFlags & 0x30001000000L;
            if (leftDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getLeftVisible();
                } else {
                    observable = null;
                }
                updateRegistration(24, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (leftDirty != 0L) {
                    dirtyFlags1 |= value ? 144115188075855872L : 72057594037927936L;
                }
                if (!value) {
                    leftVisibility = View.GONE;
                } else {
                    leftVisibility = View.VISIBLE;
                }
            } else {
                leftVisibility = 0;
            }
            // Id 25 reads getWithdrawLabel(), and its text goes into mTvTransferLabel.
            if ((dirtyFlags & 0x30002000000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getWithdrawLabel();
                } else {
                    field = null;
                }
                updateRegistration(25, field);
                if (field != null) {
                    transferLabelText = field.get();
                } else {
                    transferLabelText = null;
                }
            } else {
                transferLabelText = null;
            }
            if ((dirtyFlags & 0x30004000000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getFundLabelText();
                } else {
                    field = null;
                }
                updateRegistration(26, field);
                if (field != null) {
                    fundLabelText = field.get();
                } else {
                    fundLabelText = null;
                }
            } else {
                fundLabelText = null;
            }
            // getSwitchOn() true shows mTvEarningLabel, puts R.string.Flexi_Crowdin_005 into
            // mTvEarningValue and sets the icon_p_switch_s background. False or missing hides the
            // label, uses R.string.earning_funds and sets icon_p_switch_n.
            long switchDirty = dirtyFlags & 0x30008000000L;
            if (switchDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getSwitchOn();
                } else {
                    observable = null;
                }
                updateRegistration(27, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (switchDirty != 0L) {
                    long updatedFlags;
                    long addedFlags;
                    if (value) {
                        updatedFlags = dirtyFlags1 | 0x2000L | 0x800000000L;
                        addedFlags = 9007199254740992L;
                    } else {
                        updatedFlags = dirtyFlags1 | 0x1000L | 0x400000000L;
                        addedFlags = 4503599627370496L;
                    }
                    dirtyFlags1 = updatedFlags | addedFlags;
                }
                if (value) {
                    earningLabelVisibility = View.VISIBLE;
                } else {
                    earningLabelVisibility = View.GONE;
                }
                if (value) {
                    earningValueText = mTvEarningValue.getResources().getString(R.string.Flexi_Crowdin_005);
                } else {
                    earningValueText = mTvEarningValue.getResources().getString(R.string.earning_funds);
                }
                Context context;
                int drawableRes;
                if (value) {
                    context = mIvEarningSwitch.getContext();
                    drawableRes = R.drawable.icon_p_switch_s;
                } else {
                    context = mIvEarningSwitch.getContext();
                    drawableRes = R.drawable.icon_p_switch_n;
                }
                switchIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                switchIcon = null;
                earningLabelVisibility = 0;
                earningValueText = null;
            }
            // Id 28, getFundsVisible(): true shows mLlyFunds, while false or missing uses GONE.
            long fundsDirty = dirtyFlags & 0x30010000000L;
            if (fundsDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getFundsVisible();
                } else {
                    observable = null;
                }
                updateRegistration(28, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (fundsDirty != 0L) {
                    dirtyFlags1 |= value ? 562949953421312L : 281474976710656L;
                }
                if (!value) {
                    fundsVisibility = View.GONE;
                } else {
                    fundsVisibility = View.VISIBLE;
                }
            } else {
                fundsVisibility = 0;
            }
            // getTradeVisible() true hides mLlyAsset and shows mLlyMarket. False or missing shows
            // the asset block and hides the market block, so after this step exactly one of the
            // two is visible.
            long marketDirty = dirtyFlags & 0x30020000000L;
            if (marketDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getTradeVisible();
                } else {
                    observable = null;
                }
                updateRegistration(29, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (marketDirty != 0L) {
                    dirtyFlags |= value ? 36028797018963968L : 18014398509481984L;
                }
                if (value) {
                    assetVisibility = View.GONE;
                } else {
                    assetVisibility = View.VISIBLE;
                }
                boolean notValue = !value;
                if ((dirtyFlags & 0x30020000000L) != 0L) {
                    dirtyFlags1 |= notValue ? 2199023255552L : 1099511627776L;
                }
                if (notValue) {
                    marketVisibility = View.GONE;
                } else {
                    marketVisibility = View.VISIBLE;
                }
            } else {
                marketVisibility = 0;
                assetVisibility = 0;
            }
            // Id 30 supplies the text of mTvFundValue. Whether that view shows at all is decided
            // by the amount-visible block under id 21.
            if ((dirtyFlags & 0x30040000000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getFundValueText();
                } else {
                    field = null;
                }
                updateRegistration(30, field);
                if (field != null) {
                    fundValueText = field.get();
                } else {
                    fundValueText = null;
                }
            } else {
                fundValueText = null;
            }
            // Id 31 reads getRateText(), which goes into mTvBalanceTrend. The view's visibility
            // comes from id 32.
            if ((dirtyFlags & 0x30080000000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getRateText();
                } else {
                    field = null;
                }
                updateRegistration(31, field);
                if (field != null) {
                    balanceTrendText = field.get();
                } else {
                    balanceTrendText = null;
                }
            } else {
                balanceTrendText = null;
            }
            // Id 32, getBalanceTrendVisible(): true shows mTvBalanceTrend, while false or missing
            // uses GONE.
            long balanceTrendDirty = dirtyFlags & 0x30100000000L;
            if (balanceTrendDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getBalanceTrendVisible();
                } else {
                    observable = null;
                }
                updateRegistration(32, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (balanceTrendDirty != 0L) {
                    dirtyFlags1 |= value ? 2L : 1L;
                }
                if (!value) {
                    balanceTrendVisibility = View.GONE;
                } else {
                    balanceTrendVisibility = View.VISIBLE;
                }
            } else {
                balanceTrendVisibility = 0;
            }
            if ((0x30200000000L & dirtyFlags) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getAvailableText();
                } else {
                    field = null;
                }
                updateRegistration(33, field);
                if (field != null) {
                    coinAmountText = field.get();
                } else {
                    coinAmountText = null;
                }
            } else {
                coinAmountText = null;
            }
            if ((dirtyFlags & 0x30400000000L) != 0L) {
                ObservableField<String> field;
                if (vm != null) {
                    field = vm.getSwitchLabelText();
                } else {
                    field = null;
                }
                updateRegistration(34, field);
                if (field != null) {
                    switchLabelText = field.get();
                } else {
                    switchLabelText = null;
                }
            } else {
                switchLabelText = null;
            }
            // checkboxChecked is kept for the checkbox drawable step after the compute blocks:
            // when checked, the drawable comes from the view model's getCheckedDrawable(); when
            // unchecked, ic_balance_check_unchecked is loaded from resources.
            long checkboxCheckedDirty = dirtyFlags & 0x30800000000L;
            if (checkboxCheckedDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getHideSmall();
                } else {
                    observable = null;
                }
                updateRegistration(35, observable);
                if (observable != null) {
                    checkboxChecked = observable.get();
                } else {
                    checkboxChecked = false;
                }
                if (checkboxCheckedDirty != 0L) {
                    if (checkboxChecked) {
                        dirtyFlags1 |= 0x8000L;
                    } else {
                        dirtyFlags1 |= 0x4000L;
                    }
                }
            } else {
                checkboxChecked = false;
            }
            // Id 36, getMarketSignVisible(): true shows mTvMarketSign, while false or missing uses
            // GONE.
            long marketSignDirty = 0x31000000000L & dirtyFlags;
            if (marketSignDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getMarketSignVisible();
                } else {
                    observable = null;
                }
                updateRegistration(36, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (marketSignDirty != 0L) {
                    dirtyFlags |= value ? 2305843009213693952L : 1152921504606846976L;
                }
                if (!value) {
                    marketSignVisibility = View.GONE;
                } else {
                    marketSignVisibility = View.VISIBLE;
                }
            } else {
                marketSignVisibility = 0;
            }
            // Id 37, getBalanceLabelVisible(): true shows mTvBalanceLabel, while false or missing
            // uses GONE.
            long balanceLabelDirty = 0x32000000000L & dirtyFlags;
            if (balanceLabelDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getBalanceLabelVisible();
                } else {
                    observable = null;
                }
                updateRegistration(37, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (balanceLabelDirty != 0L) {
                    dirtyFlags1 |= value ? 8388608L : 4194304L;
                }
                if (!value) {
                    balanceLabelVisibility = View.GONE;
                } else {
                    balanceLabelVisibility = View.VISIBLE;
                }
            } else {
                balanceLabelVisibility = 0;
            }
            // The CurrentMarketData is read as one object. A null field or null data leaves logo,
            // mark and rate null, and those nulls are passed on to the views. Changes inside the
            // object are not observed; only a set() on the ObservableField triggers id 38.
            if ((0x34000000000L & dirtyFlags) != 0L) {
                ObservableField<CurrentMarketData> marketField;
                if (vm != null) {
                    marketField = vm.getEarnMarket();
                } else {
                    marketField = null;
                }
                updateRegistration(38, marketField);
                CurrentMarketData data;
                if (marketField != null) {
                    data = marketField.get();
                } else {
                    data = null;
                }
                if (data != null) {
                    anualizationRate = data.getAnualizationRate();
                    currencyMark = data.getCurrency_mark();
                    currencyLogo = data.getCurrency_logo();
                } else {
                    currencyLogo = null;
                    anualizationRate = null;
                    currencyMark = null;
                }
            } else {
                currencyLogo = null;
                anualizationRate = null;
                currencyMark = null;
            }
            // Id 39, getBalanceHideVisible(): true shows mTvBalanceHide, while false or missing
            // uses GONE.
            long balanceHideDirty = dirtyFlags & 0x38000000000L;
            if (balanceHideDirty != 0L) {
                ObservableBoolean observable;
                if (vm != null) {
                    observable = vm.getBalanceHideVisible();
                } else {
                    observable = null;
                }
                updateRegistration(39, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (balanceHideDirty != 0L) {
                    dirtyFlags1 |= value ? 131072L : 65536L;
                }
                balanceHideVisibility = value ? View.VISIBLE : View.GONE;
            } else {
                balanceHideVisibility = 0;
            }
        } else {
            // No id, view-model or invalidate bit is set. Java requires every local to be assigned
            // before use, so each takes a default here. None of these values is written to a view,
            // because every apply step below tests bits that are all clear.
            balanceValueCommand = null;
            switchCommand = null;
            annualRateCommand = null;
            searchActionCommand = null;
            fundsCommand = null;
            balanceHideCommand = null;
            entryCommand = null;
            balanceTotalCommand = null;
            balanceLabelCommand = null;
            searchVisibility = 0;
            searchText = null;
            checkboxLabelVisibility = 0;
            switchIcon = null;
            earningLabelText = null;
            annualRateVisibility = 0;
            fundsVisibility = 0;
            marketVisibility = 0;
            assetVisibility = 0;
            balanceUnitVisibility = 0;
            balanceLabelVisibility = 0;
            titleLabelText = null;
            halfYear = false;
            tabContentVisibility = 0;
            arrowDrawable = null;
            chartIconVisibility = 0;
            balanceChartVisibility = 0;
            allocationVisibility = 0;
            allocationIcon = null;
            chartIcon = null;
            assetTitleText = null;
            trendVisibility = 0;
            balanceTitleCommand = null;
            marketSignCommand = null;
            arrowCommand = null;
            halfYearCommand = null;
            oneMonthCommand = null;
            oneWeekCommand = null;
            oneDayCommand = null;
            eyeCommand = null;
            allocationCommand = null;
            trendChartCommand = null;
            oneDay = false;
            oneMonth = false;
            oneWeek = false;
            checkboxChecked = false;
            eyeDrawable = null;
            halfYearBackground = null;
            balanceTrendText = null;
            balanceTrendVisibility = 0;
            leftVisibility = 0;
            switchLabelText = null;
            chartTabVisibility = 0;
            transferLabelText = null;
            earningVisibility = 0;
            fundLabelText = null;
            fundValueText = null;
            coinVisibility = 0;
            listVisibility = 0;
            marketValueText = null;
            marketSignVisibility = 0;
            balanceTitleText = null;
            currencyLogo = null;
            earningLabelVisibility = 0;
            balanceVisibility = 0;
            oneWeekBackground = null;
            flexiValueText = null;
            coinAmountText = null;
            anualizationRate = null;
            earningValueText = null;
            fundValueVisibility = 0;
            hideLabelText = null;
            flexiLabelText = null;
            coinNameText = null;
            coinLabelText = null;
            depositLabelText = null;
            flexiVisibility = 0;
            checkboxCommand = null;
            checkboxLabelCommand = null;
            oneDayBackground = null;
            balanceHideVisibility = 0;
            oneMonthBackground = null;
            currencyMark = null;
        }
        Typeface normalTypeface;
        // Each of these four getter calls runs only when its outcome bit was set above and a view
        // model exists; && binds tighter than ||, so a null view model alone forces the default.
        // getMediumTypeface() is wanted when at least one period tab is unselected: dirtyFlags bit
        // 62 for the month, or dirtyFlags1 bit 62 for the day, bit 30 for the week or bit 18 for
        // the half year.
        if ((dirtyFlags & 0x4000000000000000L) == 0L && (dirtyFlags1 & 0x4000000040040000L) == 0L || vm == null) {
            normalTypeface = null;
        } else {
            normalTypeface = vm.getMediumTypeface();
        }
        // dirtyFlags1 bit 15 is set only when getHideSmall() read true in this pass, so the view
        // model's checked drawable is fetched in that case and no other.
        Drawable checkboxDrawable = (dirtyFlags1 & 0x8000L) != 0L && vm != null ? vm.getCheckedDrawable() : null;
        int selectedColor;
        // getTextColor0() is fetched when any tab is selected: dirtyFlags bit 47 for the day, or
        // dirtyFlags1 bit 47 for the month, bit 11 for the week or bit 61 for the half year.
        if ((dirtyFlags & 0x800000000000L) == 0L && (dirtyFlags1 & 0x2000800000000800L) == 0L || vm == null) {
            selectedColor = 0;
        } else {
            selectedColor = vm.getTextColor0();
        }
        int normalColor;
        // getTextColor2() serves the unselected tabs: dirtyFlags bit 46 for the day, or
        // dirtyFlags1 bit 46 for the month, bit 10 for the week or bit 60 for the half year.
        if ((dirtyFlags & 0x400000000000L) == 0L && (dirtyFlags1 & 0x1000400000000400L) == 0L || vm == null) {
            normalColor = 0;
        } else {
            normalColor = vm.getTextColor2();
        }
        Typeface selectedTypeface;
        // getBoldTypeface() serves a selected tab: dirtyFlags bit 63 for the month, or dirtyFlags1
        // bit 63 for the day, bit 31 for the week or bit 19 for the half year.
        if ((dirtyFlags & 0x8000000000000000L) == 0L && (dirtyFlags1 & 0x8000000080080000L) == 0L || vm == null) {
            selectedTypeface = null;
        } else {
            selectedTypeface = vm.getBoldTypeface();
        }
        // Example, with the period set to one week. Day, month and half year are unselected, so
        // the normal colour and medium typeface getters run through dirtyFlags bits 46 and 62. The
        // week sets dirtyFlags1 bits 11 and 31, so the selected getters run too. mTvOneWeek then
        // gets getTextColor0(), getBoldTypeface() and the filled background, while the other three
        // tabs get getTextColor2(), getMediumTypeface() and no background.
        long periodBindingDirty = dirtyFlags & 0x30000000100L;
        Typeface oneMonthTypeface;
        int oneWeekColor;
        Typeface halfYearTypeface;
        Typeface oneDayTypeface;
        Typeface oneWeekTypeface;
        int oneMonthColor;
        int oneDayColor;
        if (periodBindingDirty != 0L) {
            // With a null period no selected bit is set, so selectedColor stays 0 and
            // selectedTypeface null. Neither is used, because every tab takes the normal colour
            // and the normal typeface.
            oneDayColor = oneDay ? selectedColor : normalColor;
            oneMonthTypeface = oneMonth ? selectedTypeface : normalTypeface;
            oneWeekColor = oneWeek ? selectedColor : normalColor;
            halfYearTypeface = halfYear ? selectedTypeface : normalTypeface;
            oneWeekTypeface = oneWeek ? selectedTypeface : normalTypeface;
            oneMonthColor = oneMonth ? selectedColor : normalColor;
            // selectedColor now holds the half-year tab colour
            if (!halfYear) {
                selectedColor = normalColor;
            }
            oneDayTypeface = oneDay ? selectedTypeface : normalTypeface;
        } else {
            // The period is not dirty, so these defaults are never written: the tab setters
            // further down test periodBindingDirty as well.
            oneDayColor = 0;
            selectedColor = 0;
            oneMonthTypeface = null;
            oneWeekColor = 0;
            halfYearTypeface = null;
            oneDayTypeface = null;
            oneWeekTypeface = null;
            oneMonthColor = 0;
        }
        // An unchecked box loads its drawable from resources here, while a checked box keeps the
        // view-model drawable chosen above. When the hide-small block did not run, the drawable is
        // nulled and no setter uses it.
        long checkboxDirty = dirtyFlags & 0x30800000000L;
        if (checkboxDirty != 0L) {
            if (!checkboxChecked) {
                checkboxDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mTvCheckbox.getContext(), R.drawable.ic_balance_check_unchecked);
            }
        } else {
            checkboxDrawable = null;
        }
        if ((dirtyFlags & 0x30000010000L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // writing back the value the inverse listener just stored does nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etSearch, searchText);
        }
        if ((dirtyFlags & 0x30000000800L) != 0L) {
            etSearch.setVisibility(searchVisibility);
            mTvCheckboxLabel.setVisibility(checkboxLabelVisibility);
        }
        // This block runs only on bit 41, that is after invalidateAll. It attaches
        // mSearchTextCallback to etSearch as its text-changed listener and gives rvList a linear
        // layout manager. setViewModel alone does not repeat this.
        if ((0x20000000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etSearch, null, null, null, mSearchTextCallback);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(rvList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Click bindings refresh only on bit 40 or 41, the same bits on which the commands were
        // fetched. Null commands are passed on unchanged.
        if ((dirtyFlags & 0x30000000000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivEntry, entryCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivSearchAction, searchActionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(llyEntry, entryCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvBalanceLabel, balanceLabelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvBalanceValue, balanceValueCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvBalanceHide, balanceHideCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvBalanceTotal, balanceTotalCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mLlyFunds, fundsCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mClAnnualRate, annualRateCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mIvEarningSwitch, switchCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mIvAssetChartOne, trendChartCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mIvAssetChartTwo, allocationCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvEyeLabel, eyeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvOneDay, oneDayCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvOneWeek, oneWeekCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvOneMonth, oneMonthCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvHalfYear, halfYearCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mIvArrow, arrowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvCheckbox, checkboxCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvCheckboxLabel, checkboxLabelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mTvMarketSign, marketSignCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvBalanceTitle, balanceTitleCommand, false);
        }
        // The trend and allocation views are written together from id 7, so the chart pair, the
        // tab row, the right panel, the icons and the title always agree with one another.
        if ((0x30000000080L & dirtyFlags) != 0L) {
            trendChart.setVisibility(trendVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvAssetTitle, assetTitleText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mIvAssetChartOne, chartIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mIvAssetChartTwo, allocationIcon);
            mLlyTrendTab.setVisibility(trendVisibility);
            mLlyRight.setVisibility(allocationVisibility);
            pieChart.setVisibility(allocationVisibility);
        }
        // balanceChart and the three chart-icon views take opposite visibilities from the same
        // chart-open value, and the arrow drawable is updated in the same step.
        if ((0x30000800000L & dirtyFlags) != 0L) {
            balanceChart.setVisibility(balanceChartVisibility);
            mIvAssetChartOne.setVisibility(chartIconVisibility);
            mIvAssetChartTwo.setVisibility(chartIconVisibility);
            mClAssetChart.setVisibility(chartIconVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(mIvArrow, arrowDrawable);
        }
        if ((0x30000040000L & dirtyFlags) != 0L) {
            llyTabContent.setVisibility(tabContentVisibility);
        }
        if ((0x30000002000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvTitleLabel, titleLabelText);
        }
        if ((0x32000000000L & dirtyFlags) != 0L) {
            mTvBalanceLabel.setVisibility(balanceLabelVisibility);
        }
        if ((0x30000004000L & dirtyFlags) != 0L) {
            mTvBalanceUnit.setVisibility(balanceUnitVisibility);
        }
        if ((0x38000000000L & dirtyFlags) != 0L) {
            mTvBalanceHide.setVisibility(balanceHideVisibility);
        }
        if ((dirtyFlags & 0x30020000000L) != 0L) {
            mLlyAsset.setVisibility(assetVisibility);
            mLlyMarket.setVisibility(marketVisibility);
        }
        if ((0x30010000000L & dirtyFlags) != 0L) {
            mLlyFunds.setVisibility(fundsVisibility);
        }
        // Logo, mark and annual rate all come from the one CurrentMarketData read under id 38, so
        // they always change together.
        if ((0x34000000000L & dirtyFlags) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(mIvCurrencyLogo, currencyLogo, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvCurrencyMark, currencyMark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvAnnualRate, anualizationRate);
        }
        if ((0x30000400000L & dirtyFlags) != 0L) {
            mClAnnualRate.setVisibility(annualRateVisibility);
        }
        if ((0x30000020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvEarningLabel, earningLabelText);
        }
        // mTvEarningLabel's visibility, mTvEarningValue's text and the switch icon all come from
        // the id 27 value and are written together here.
        if ((0x30008000000L & dirtyFlags) != 0L) {
            mTvEarningLabel.setVisibility(earningLabelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvEarningValue, earningValueText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mIvEarningSwitch, switchIcon);
        }
        // The eye drawable, mTvFundValue and tvBalance are written together from id 21, so exactly
        // one of the two value views shows at a time.
        if ((dirtyFlags & 0x30000200000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(mTvEyeLabel, eyeDrawable);
            mTvFundValue.setVisibility(fundValueVisibility);
            tvBalance.setVisibility(balanceVisibility);
        }
        // Each tab receives its background, colour and typeface together. mTvHalfYear takes
        // selectedColor, which the step above overwrote for it.
        if (periodBindingDirty != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mTvOneDay, oneDayBackground);
            mTvOneDay.setTextColor(oneDayColor);
            mTvOneDay.setTypeface(oneDayTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mTvOneWeek, oneWeekBackground);
            mTvOneWeek.setTextColor(oneWeekColor);
            mTvOneWeek.setTypeface(oneWeekTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mTvOneMonth, oneMonthBackground);
            mTvOneMonth.setTextColor(oneMonthColor);
            mTvOneMonth.setTypeface(oneMonthTypeface);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(mTvHalfYear, halfYearBackground);
            mTvHalfYear.setTextColor(selectedColor);
            mTvHalfYear.setTypeface(halfYearTypeface);
        }
        if ((0x30080000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvBalanceTrend, balanceTrendText);
        }
        if ((0x30100000000L & dirtyFlags) != 0L) {
            mTvBalanceTrend.setVisibility(balanceTrendVisibility);
        }
        if ((0x30001000000L & dirtyFlags) != 0L) {
            mLlyLeft.setVisibility(leftVisibility);
        }
        // Id 0's text goes into mTvHideLabel; the matching click command comes from the bit-40/41
        // block, not from this one.
        if ((dirtyFlags & 0x30000000001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvHideLabel, hideLabelText);
        }
        if ((0x30400000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvSwitchLabel, switchLabelText);
        }
        if ((0x30000080000L & dirtyFlags) != 0L) {
            mLlyChartTab.setVisibility(chartTabVisibility);
        }
        if ((0x30002000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvTransferLabel, transferLabelText);
        }
        if ((0x30000000020L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvDepositLabel, depositLabelText);
        }
        if ((0x30000008000L & dirtyFlags) != 0L) {
            mLlyEarning.setVisibility(earningVisibility);
        }
        if ((0x30000000004L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvFlexiLabel, flexiLabelText);
        }
        if ((0x30000100000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvFlexiValue, flexiValueText);
        }
        if ((0x30000000008L & dirtyFlags) != 0L) {
            mLlyFlexi.setVisibility(flexiVisibility);
        }
        if ((0x30004000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvFundLabel, fundLabelText);
        }
        if ((0x30040000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvFundValue, fundValueText);
        }
        if ((0x30000000010L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvCoinLabel, coinLabelText);
        }
        if ((0x30000000400L & dirtyFlags) != 0L) {
            mLlyCoin.setVisibility(coinVisibility);
        }
        if ((dirtyFlags & 0x30000000002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvCoinName, coinNameText);
        }
        if ((0x30200000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvCoinAmount, coinAmountText);
        }
        // checkboxDrawable is either the view-model drawable or the unchecked resource when this
        // runs, because checkboxDirty was tested with the same mask that produced it.
        if (checkboxDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(mTvCheckbox, checkboxDrawable);
        }
        // mTvMarketLabel and rvList share one visibility from id 6, so the label never shows
        // without the list.
        if ((0x30000000040L & dirtyFlags) != 0L) {
            mTvMarketLabel.setVisibility(listVisibility);
            rvList.setVisibility(listVisibility);
        }
        if ((0x30000001000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mTvMarketValue, marketValueText);
        }
        // mTvMarketSign's visibility comes from id 36, while its click command is the view model's
        // empty command, set on bit 40 or 41.
        if ((0x31000000000L & dirtyFlags) != 0L) {
            mTvMarketSign.setVisibility(marketSignVisibility);
        }
        // The balance title's text comes from id 9 and its click command from the bit-40/41 block,
        // so the two update independently.
        if ((dirtyFlags & 0x30000000200L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvBalanceTitle, balanceTitleText);
        }
    }
}
