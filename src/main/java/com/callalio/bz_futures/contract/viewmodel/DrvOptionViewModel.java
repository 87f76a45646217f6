/*
 * Holds the data-binding state of a screen as public fields of a MyBaseViewModel subclass.
 * ObservableBoolean, ObservableInt and ObservableField values are for layouts to read and observe,
 * BindingCommand fields hold tap handlers, and plain fields carry position data and numbers. No
 * field is assigned in this class, so every reference starts null and every primitive starts at
 * zero or false until other code sets it. A layout bound to an unset observable or command would
 * therefore see null.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import java.util.List;

public class DrvOptionViewModel extends MyBaseViewModel {

    /**
     * The four show flags are separate booleans, so nothing in this class keeps them exclusive;
     * whoever sets one must clear the others to show a single state.
     */
    public ObservableBoolean showContent;
    public ObservableBoolean showError;
    public ObservableBoolean showEmpty;
    public ObservableBoolean showLoading;

    public BindingCommand clickBack;
    public BindingCommand clickRetry;
    public BindingCommand clickDetail;
    public BindingCommand clickClear;
    public BindingCommand clickApply;
    public BindingCommand clickReset;
    public BindingCommand clickNext;
    public BindingCommand clickPrev;
    public ObservableInt selectedTab;
    public ObservableBoolean isExpanded;
    public BindingCommand clickTabOne;
    public BindingCommand clickTabTwo;
    public BindingCommand clickTabThree;
    public BindingCommand clickRefresh;
    public ObservableInt selectedIndex;
    public BindingCommand clickSelectDate;
    public BindingCommand clickSelectType;
    public BindingCommand clickSelectPrice;
    public ObservableField<String> titleText;
    public BindingCommand clickConfirm;
    /**
     * A plain boolean, not an observable, so changing it sends no notification to bound layouts;
     * only code that reads it directly sees the new value.
     */
    public boolean isRefreshing;
    public ObservableBoolean showPositionList;
    public ObservableBoolean isBuyMode;
    public ObservableBoolean nearExpiry;
    public ObservableBoolean showDivider;
    /**
     * Holds the same bean type as positionMap, but the two are independent fields and nothing here
     * keeps their contents in step.
     */
    public List<DrvPositionBean> positionList;
    /**
     * ArrayMap is Android's compact map that finds keys by binary search over hashes, which suits
     * small maps but is slower than HashMap as entries grow.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableBoolean isSelectedAll;
    /**
     * Primitive double, so it reads 0.0 until assigned rather than null.
     */
    public double maxLimitValue;
    /**
     * Private with no accessor in this class, so only members of this class can read or change the
     * fee inputs.
     */
    private double baseFee;
    private double feeRate;
    public long lastUpdateTime2;
    /**
     * These colors are meant to be assigned once, before they are used.
     */
    private int colorUp;
    private int colorDown;
    private int colorNeutral;

    public ObservableInt sortMode;

    public ObservableField<String> quantityText;
    public ObservableField<String> priceText;
    public ObservableField<String> amountText3;

    public ObservableBoolean isPriceLocked;

    public ObservableInt leverageIndex;
    public ObservableBoolean isMarginMode;
    public ObservableInt selectedModeIndex;
    public ObservableBoolean isCloseOnly;
    public ObservableField<String> profitText;
    public ObservableBoolean isLong;

    public BindingCommand clickLong;
    public BindingCommand clickShort;
    public BindingCommand clickClosePosition;
    public BindingCommand clickStopLoss;
    public BindingCommand clickTakeProfit;
    public BindingCommand clickAddMargin;
    public BindingCommand clickReduceMargin;
    public BindingCommand clickFlash;
    public BindingCommand clickTrade;
    public BindingCommand clickCancel;
    public ObservableInt pageIndex;
    public ObservableField<String> closeQuantity;
    public ObservableField<String> feeText;

    public BindingCommand clickSymbol;
    public BindingCommand clickFee;
    public BindingCommand clickLeverage;
    public BindingCommand clickSettings;

    public ObservableField<String> maxText;
    public ObservableField<String> minText;
    public ObservableField<String> avgText;
    public ObservableField<String> indexText;
    public ObservableField<String> fundingText;
    public ObservableField<String> markText;
    public ObservableField<String> liqText;
    public ObservableField<String> markPrice;
    public ObservableField<String> profitRate;


    public ObservableField<String> openInterestText;

    public ObservableBoolean isChecked;
    /**
     * Plain boolean starting false; like isRefreshing, changing it triggers no binding update.
     */
    public boolean isInitialized;
    public ObservableField<String> dateText;
    public ObservableField<String> timeText;
    public ObservableField<String> typeText;

    public ObservableBoolean isVisibleHint;

    public BindingCommand clickCopy;
    public BindingCommand clickExport;
    public BindingCommand clickImport;
    public BindingCommand clickBuy;
    public BindingCommand clickSell;
    public BindingCommand clickClose;
    public BindingCommand clickCloseAll;
    public BindingCommand clickOpenOrders;
    public BindingCommand clickHistory;
    public BindingCommand clickShare;
    public BindingCommand clickHelp;

    /**
     * Private state that starts false and null, changeable only from inside this class.
     */
    private boolean expired;
    private String currentContractId;
}
