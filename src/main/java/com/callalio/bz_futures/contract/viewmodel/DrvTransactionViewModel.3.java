package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppKeys;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.DrvOrderConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.LeverageDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.TradeSettingDialog;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contract.calc.ContractCalc;
import events.DnsTestEvent;
import resource.ResourceUtils;
import state.TradeStateManager;

/**
 * View model for the derivatives trading screen. The constructor only sets initial observable
 * state and wires UI commands, and nearly every command reads fields such as marketBean,
 * positionBean, calculator or the dialogs. Those fields are assigned outside the constructor, so
 * no command may run before they are set, or it fails with a NullPointerException.
 */
public class DrvTransactionViewModel extends MyBaseViewModel {
    public DrvTransactionViewModel(Application application) {
        super(application);
        menuVisible = new ObservableBoolean(false);
        // The choice screen gets the current market id together with the active-state and
        // futures-mode flags. It can then open showing the same mode the user is in. marketBean
        // must be set before this command fires.
        choiceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", marketBean.getMarketId());
            bundle.putBoolean("bundle_second", activeState.get());
            bundle.putBoolean("bundle_third", isFuturesMode.get());

            startActivity(DrvChoiceActivity.class, bundle);
        });
        coinName = new ObservableField<>();
        pairText = new ObservableField<>();
        leverageLabel = new ObservableField<>();
        fundingRateText = new ObservableField<>();
        countdownText = new ObservableField<>();
        indexPriceText = new ObservableField<>("");
        markPriceText = new ObservableField<>();
        volumeText = new ObservableField<>();
        selectedIndex = 0;
        closeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            menuVisible.set(false);
        });
        allMarkets = new ArrayList<>();
        favoriteMarkets = new ArrayList<>();
        usdtMarkets = new ArrayList<>();
        coinMarkets = new ArrayList<>();
        searchMarkets = new ArrayList<>();
        showAll = new ObservableBoolean(false);
        showFavorite = new ObservableBoolean(false);
        showSearch = new ObservableBoolean(false);
        lastPriceText = new ObservableField<>();
        changeRateText = new ObservableField<>();
        highPriceText = new ObservableField<>();
        lowPriceText = new ObservableField<>();
        searchKey = "";
        filterKey = "";
        availableText = new ObservableField<>();
        availableAmount = "0";
        openLongText = new ObservableField<>();
        openShortText = new ObservableField<>();
        closeLongText = new ObservableField<>();
        closeShortText = new ObservableField<>();
        maxOpenText = new ObservableField<>();
        buySelected = new ObservableBoolean(false);
        firstLoad = true;
        orderConfirmEnabled = new ObservableBoolean(false);
        takeProfitPrice = new ObservableField<>("");
        takeProfitRate = new ObservableField<>("");
        stopLossPrice = new ObservableField<>("");
        stopLossRate = new ObservableField<>("");
        takeProfitEstimate = new ObservableField<>("");
        stopLossEstimate = new ObservableField<>("");
        requestParams = new HashMap<>();
        positionMarginText = new ObservableField<>();
        positionValueText = new ObservableField<>();
        lastMarketId = "";
        showLongTip = new ObservableField<>(false);
        showShortTip = new ObservableField<>(false);
        showCloseTip = new ObservableField<>(false);
        tradeList = new ArrayList<>();
        tradeLoading = new ObservableBoolean(false);
        marketEntity = new ObservableField<>();
        latestDeals = new ArrayList<>();
        dealTab = new ObservableInt(0x0);
        dateOptions = new ArrayList<>();
        // These three labels are resolved once at construction, so they keep the language that was
        // active when the view model was created. threeDaysText is final and cannot be refreshed
        // later.
        threeDaysText = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        oneMonthText = getString(R.string.Web_FulfilledOrderHistory_1Month);
        threeMonthsText = getString(R.string.Web_FulfilledOrderHistory_3Months);
        orderTypeOptions = new ArrayList<>();
        sideOptions = new ArrayList<>();
        selectedInstrumentId = "";
        // The literal is the double widening of the float 0.95f. Comparisons against a plain 0.95
        // therefore differ in the last bits.
        safetyRatio = 0.949999988079071;
        showMarketPicker = new ObservableBoolean(false);
        positionLoaded = false;
        orderLoaded = false;
        lastSymbol = "";
        lastRefreshTime = 0L;
        isRequesting = false;
        isSubscribed = false;
        couponText = new ObservableField<>();
        openCoinCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The next few menu commands share one pattern. They check the "sp_login" flag and
            // fall back to the login flow when it is not set. They toggle moreMenuToggle on both
            // branches, so the menu state changes even when the user is sent to log in.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        openCoinListCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        openRecordCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                openOrderRecord();
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        toggleSettingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                settingToggle.set(!settingToggle.get());
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        showMoreSetting = new ObservableBoolean(false);
        toggleMoreSettingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMoreSetting.set(!showMoreSetting.get());
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        showMenuGuide = new ObservableBoolean(false);
        showPreference = new ObservableBoolean(false);
        togglePreferenceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPreference.set(!showPreference.get());
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        showSwitchMode = new ObservableBoolean(false);
        switchModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The visibility flag flips before updateModeState(true) runs, so that method sees the
            // new visibility value.
            showSwitchMode.set(!showSwitchMode.get());
            updateModeState(true);
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        showRules = new ObservableBoolean(false);
        calculatorCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                openCalculator();
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());

        });
        showTutorial = new ObservableBoolean(false);
        toggleTutorialCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTutorial.set(!showTutorial.get());
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        stopLossChecked = new ObservableBoolean(false);
        stopLossCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleStopLoss);
        takeProfitChecked = new ObservableBoolean(false);
        takeProfitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleTakeProfit);
        transferCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_object", true);
                // The transfer type is 2 in futures mode and 5 otherwise. TransferFragment reads
                // it from "bundle_type" to choose the transfer direction.
                bundle.putInt("bundle_type", isFuturesMode.get() ? 2 : 5);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            moreMenuToggle.set(!moreMenuToggle.get());
        });
        showBanner = new ObservableBoolean(false);
        showNotice = new ObservableBoolean(false);
        dnsTestCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new DnsTestEvent(1));
        });
        showTradeDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::showTradeDialog);
        moreActionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::onMoreActionClick);
        selfTradeEnabled = new ObservableBoolean(true);
        showBuyDepth = new ObservableBoolean(true);
        showSellDepth = new ObservableBoolean(true);
        activeState = new ObservableBoolean(true);
        depthMode = new ObservableInt(0);
        deactivateCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            deactivateMarket();
        });
        activateCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            activateMarket();
        });
        // TradeStateManager is updated before the local activate or deactivate call. Other readers
        // of the shared state therefore see the change before this view model's own fields follow
        // it.
        toggleActiveCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (activeState.get()) {
                TradeStateManager.getInstance().setActive(false);
                deactivateMarket();
            } else {
                TradeStateManager.getInstance().setActive(true);
                activateMarket();
            }
        });
        // These guards make activation and deactivation idempotent: they act only when activeState
        // differs from the target. The deactivate variant still toggles the more-menu on every
        // call, including when nothing was deactivated.
        activateIfNeededCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (!activeState.get()) {
                TradeStateManager.getInstance().setActive(true);
                activateMarket();
            }
        });
        deactivateIfNeededCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (activeState.get()) {
                TradeStateManager.getInstance().setActive(false);
                deactivateMarket();
            }
            moreMenuToggle.set(!moreMenuToggle.get());

        });
        showDepthMenu = new ObservableBoolean(false);
        showPriceMenu = new ObservableBoolean(false);
        emptyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
        });
        showLoading = new ObservableBoolean(false);
        showEmptyView = new ObservableBoolean(true);
        isRefreshing = new ObservableBoolean(false);
        isLoadMore = new ObservableBoolean(false);
        triggerPriceInput = new ObservableField<>("");
        buyDepthList = new ArrayList<>();
        sellDepthList = new ArrayList<>();
        buyDepthCache = new ArrayList<>();
        sellDepthCache = new ArrayList<>();
        priceInput = new ObservableField<>("0");
        priceHint = new ObservableField<>("");
        costText = new ObservableField<>("0");
        maxBuyText = new ObservableField<>("0");
        maxSellText = new ObservableField<>("0");
        feeText = new ObservableField<>("0");
        lastPrice = new ObservableField<>("0");
        indexPriceValue = "0";
        showBuyPanel = new ObservableBoolean(false);
        showSellPanel = new ObservableBoolean(false);
        showAdvanced = new ObservableBoolean(false);
        selectedDepth = -1;
        showPriceTip = new ObservableBoolean(false);
        showAmountTip = new ObservableBoolean(false);
        // User-driven events go through a subject and are throttled with throttleLast. Within each
        // 300 ms window only the most recent event reaches onThrottledEvent, and earlier ones in
        // the window are dropped. eventDisposable holds the subscription and must be disposed when
        // the view model is cleared, or the subject keeps this instance reachable.
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        // Handles at most one event every 300 ms.
        eventDisposable = eventSubject.throttleLast(300, TimeUnit.MILLISECONDS).subscribe(event -> {
            onThrottledEvent(event);
        });
        showBuyTip = new ObservableBoolean(false);
        showSellTip = new ObservableBoolean(false);
        nextFundingRate = new ObservableField<>("——");
        nextFundingTime = new ObservableField<>("——");
        // These are default display precisions until market data supplies real ones. Prices use 2
        // decimals, amounts 7, volume 0 and rates 4. Formatters such as NumberUtils.formatPrice
        // and formatRoundDown use them directly.
        priceScale = 2;
        amountScale = 7;
        volumeScale = 0;
        rateScale = 4;
        showDepthAll = new ObservableBoolean(true);
        buyMaxAmount = 0.0;
        sellMaxAmount = 0.0;
        availableBalance = 0.0;
        longPositionText = new ObservableField<>("0");
        shortPositionText = new ObservableField<>("0");
        longAvailableText = new ObservableField<>("0");
        shortAvailableText = new ObservableField<>("0");
        longFrozenText = new ObservableField<>("0");
        shortFrozenText = new ObservableField<>("0");
        longPositionValue = "0";
        shortPositionValue = "0";
        longAvailableValue = "0";
        shortAvailableValue = "0";
        longLiqPriceText = new ObservableField<>("——");
        shortLiqPriceText = new ObservableField<>("——");
        positionModeText = new ObservableField<>();
        longAvgPriceText = new ObservableField<>("——");
        shortAvgPriceText = new ObservableField<>("——");
        tabIndex = new ObservableInt();
        showTabTip = new ObservableBoolean(false);
        orderType = new ObservableInt(0x0);
        orderTypeLabel = new ObservableField<>();
        showOrderTypeMenu = new ObservableBoolean(false);
        showTriggerMenu = new ObservableBoolean(false);
        // Trigger price types are numbered 1 to 3 by the triggerFirst/Second/ThirdTypeCommand
        // handlers. The default here is 3, matching the third label.
        triggerPriceType = new ObservableInt(0x3);
        triggerPriceTypeLabel = new ObservableField<>();
        tpSlEnabled = new ObservableBoolean(false);


        toggleTpSlCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            tpSlEnabled.set(!tpSlEnabled.get());
            // Turning TP/SL off clears all four price and rate inputs and resets the calculator.
            // Stale targets are therefore not sent with the next order. Turning it on leaves the
            // fields empty for fresh input.
            if (!tpSlEnabled.get()){
                takeProfitPrice.set("");
                takeProfitRate.set("");
                stopLossPrice.set("");
                stopLossRate.set("");
                calculator.enabled.set(false);
                calculator.selectedItem = null;
            }
        });
        showTriggerPicker = new ObservableBoolean(false);
        triggerPickerCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The trigger picker opens only when the entered price passes isPriceValid().
            // Otherwise errorMessage is set first and then a Price event is posted. Observers of
            // invalidInputEvent can then read errorMessage, and that depends on this order.
            if (isPriceValid()) {
                showTriggerPicker.set(!showTriggerPicker.get());
            }else {
                errorMessage = ResourceUtils.getString(R.string.Future_0404_D4);
                invalidInputEvent.postValue(TriggerType.Price);
            }

        });
        toggleConfirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderConfirmEnabled.set(!orderConfirmEnabled.get());
        });
        closeTriggerType = new ObservableInt(0x3);
        closeTriggerTypeLabel = new ObservableField<>();
        showCloseOption = new ObservableBoolean(false);
        toggleCloseOptionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseOption.set(!showCloseOption.get());

        });
        showCloseDetail = new ObservableBoolean(false);
        toggleCloseDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseDetail.set(!showCloseDetail.get());

        });
        showCloseTriggerMenu = new ObservableBoolean(false);
        toggleCloseTriggerMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseTriggerMenu.set(!showCloseTriggerMenu.get());

        });
        // The close-trigger selectors set the label, hide the menu and store 1, 2 or 3. These
        // codes use the same numbering as triggerPriceType.
        closeByFirstTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(firstPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(1);
        });
        closeBySecondTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(secondPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(2);
        });
        closeByThirdTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(thirdPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(3);
        });
        showTriggerTypeMenu = new ObservableBoolean(false);
        // Unlike the close-trigger commands, these toggle the menu instead of forcing it closed.
        // If the menu was already hidden when one of them fires, it reopens.
        triggerFirstTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(firstPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(1);
        });
        triggerSecondTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(secondPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(0x2);
        });
        triggerThirdTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(thirdPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(0x3);
        });
        stopTriggerType = new ObservableInt(0x2);
        showStopTriggerMenu = new ObservableBoolean(false);
        priceModeLabel = new ObservableField<>();
        // This command reads showOrderBookMenu, which is assigned a few statements later. That is
        // safe because the lambda body runs only when invoked, after construction has finished.
        toggleOrderBookCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showOrderBookMenu.set(!showOrderBookMenu.get());
        });
        showOrderBookMenu = new ObservableBoolean(false);
        showBuyOnly = new ObservableBoolean(false);
        showSellOnly = new ObservableBoolean(false);
        showMergeMenu = new ObservableBoolean(false);
        // Step sizes are fallbacks until market precision is known. minPriceStep, minAmount and
        // amountStep are 1e-8, and priceStep is 1e-4, so the +/- buttons move the trigger price by
        // 0.0001 per tap.
        minPriceStep = 1.0e-8d;
        priceStep = 1.0e-4d;
        minAmount = 1.0e-8d;
        amountStep = 1.0e-8d;
        showPrecisionMenu = new ObservableBoolean(false);
        showTradeMenu = new ObservableBoolean(false);
        togglePrecisionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPrecisionMenu.set(!showPrecisionMenu.get());
        });
        // An empty lastPrice leaves priceInput unchanged. TP/SL targets are recalculated from the
        // new price only when TP/SL is on, each in its current by-price or by-rate mode.
        useLastPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (!lastPrice.get().isEmpty()) {
                priceInput.set(NumberUtils.formatPrice(lastPrice.get(), priceScale));
            }
            if (tpSlEnabled.get()) {
                updateTakeProfit(takeProfitByPrice);
                updateStopLoss(stopLossByPrice);
            }
        });
        priceClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::onPriceClick);
        decreasePriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double t = NumberUtils.toDouble(triggerPriceInput.get());

            // Decrement is skipped when the value is below one step, so the trigger price never
            // goes negative. With priceStep 1e-4 and scale 2, 0.00 stays 0.00. A value such as
            // 0.01 becomes 0.0099 and is shown as formatted at priceScale. Increment has no upper
            // bound.
            if (t >= priceStep) {
                double number = NumberUtils.subtract(t, priceStep);
                triggerPriceInput.set(NumberUtils.formatValue(number, priceScale));

            }

        });
        increasePriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double t = NumberUtils.toDouble(triggerPriceInput.get());

            double number = NumberUtils.add(t, priceStep);
            triggerPriceInput.set(NumberUtils.formatValue(number, priceScale));
        });
        priceEdited = false;
        lastBuyPrice = "0";
        lastSellPrice = "0";
        showBuyConfirm = new ObservableBoolean(false);
        showSellConfirm = new ObservableBoolean(false);
        // Ratio for a limit-price band of 1.5%. For example, 100 × 1.015 = 101.5.
        priceLimitRatio = 1.015;
        buyEnabled = true;
        sellEnabled = true;
        showOrderTip = new ObservableBoolean(false);
        isBuyAction = new ObservableBoolean(true);
        buyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isBuyAction.set(true);
            showBuyConfirm.set(!showBuyConfirm.get());
        });
        sellCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isBuyAction.set(false);
            showSellConfirm.set(!showSellConfirm.get());
        });
        leverage = "1";
        showLeverageTip = new ObservableBoolean(false);
        autoRefresh = true;
        // 8 is android.view.View.GONE, so both tips start hidden.
        buyTipVisibility = new ObservableInt(8);
        sellTipVisibility = new ObservableInt(8);
        showCountdown = new ObservableBoolean(false);
        maxLeverage = 100;
        contractValue = 0.0;
        isHedgeMode = false;
        closeSide = 0x0;
        openSide = 0x1;
        isClosing = false;
        quantityMode = PositionModeDialog.PositionMode.ByQty;
        selectedPeriod = "";
        showBuyAdvanced = new ObservableBoolean(false);
        showSellAdvanced = new ObservableBoolean(false);
        showBuyTpSl = new ObservableBoolean(false);
        showSellTpSl = new ObservableBoolean(false);
        isBuyLoading = false;
        isSellLoading = false;
        lastVolume = 0.0;
        pendingOrders = new ArrayList<>();
        hasMore = false;
        noMoreData = new ObservableBoolean(true);
        emptyText = new ObservableField<>();
        pageSize = 10;
        lastOrderTime = 0L;
        lastPositionTime = 0L;
        lastAssetTime = 0L;
        showFilter = new ObservableBoolean(false);
        // Tab type codes 0 to 3, in tab order.
        tabTypes = new int[]{0, 1, 2, 3};
        startTime = "";
        endTime = "";
        showStartPicker = new ObservableBoolean(false);
        showEndPicker = new ObservableBoolean(false);
        filterText = new ObservableField<>("");
        filterApplied = new ObservableBoolean(false);
        refreshEvent = new app.livedata.SingleLiveEvent<>();
        showAssets = new ObservableBoolean(true);
        assetsHidden = new ObservableBoolean(false);
        toggleAssetsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showAssets.set(!showAssets.get());
        });
        toggleMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMarginDetail.set(!showMarginDetail.get());
        });
        showMarginDetail = new ObservableBoolean(false);
        marginRateText = new ObservableField<>("——");
        maintenanceMarginText = new ObservableField<>("——");
        canShowNotice = new ObservableBoolean(false);
        noticeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (canShowNotice.get()) {
                noticeDialog.show();
            }
        });
        equityText = new ObservableField<>("——");
        unrealizedPnlText = new ObservableField<>("——");
        realizedPnlText = new ObservableField<>("——");
        frozenText = new ObservableField<>("——");
        marginHoldCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            startContainerPage(MarginHoldFragment.class.getCanonicalName());
        });
        showSortMenu = new ObservableBoolean(false);
        // These are the sort codes. Time is 0 and profit is 1. sortType starts at time.
        sortByTime = 0x0;
        sortByProfit = 0x1;
        sortType = new ObservableInt(0x0);
        toggleSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showSortMenu.set(!showSortMenu.get());
        });
        closeSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showSortMenu.set(false);
        });
        sortLabel = new ObservableField<>("");
        filterLabel = new ObservableField<>("");
        typeLabel = new ObservableField<>("");
        sideLabel = new ObservableField<>("");
        showSideMenu = new ObservableBoolean(false);
        toggleTradeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTradeMenu.set(!showTradeMenu.get());
        });
        tradeDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", marketBean);
            bundle.putSerializable("bundle_flag", isFuturesMode.get());
            AppConfig.tradeListCache.clear();
            AppConfig.tradeListCache.addAll(tradeList);
            startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        });
        showLatestDeals = new ObservableBoolean(true);
        toggleDealsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showLatestDeals.set(!showLatestDeals.get());
        });
        dealsSubscribed = new ObservableBoolean(false);
        showDealTip = new ObservableBoolean(false);
        toggleDealsSubscriptionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            dealsSubscribed.set(!dealsSubscribed.get());
            if (dealsSubscribed.get()) {
                startDealSubscription();
            } else {
                stopDealSubscription();
            }
        });
        feeRate = new ObservableField<>();
        menuItems = new ArrayList<>();
        moreMenuToggle = new ObservableBoolean(false);
        settingToggle = new ObservableBoolean(false);
        orderTypePickerToggle = new ObservableBoolean(false);
        orderTypeLimitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Order type codes are: 0 limit, 1 market, 2 plan, 3 stop, 4 IOC and 5 KOF.
            changeOrderType(0x0, limitTypeLabel);
        });

        orderTypeMarketCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            changeOrderType(0x1, marketTypeLabel);
        });
        orderTypeIocCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The IOC warning shows until the user opts out. It is stored under "SP_IOC_WARN" and
            // defaults to shown. The order type switches either way, because the dialog is
            // informational and does not block.
            if (SpHelper.getInstance().getBooleanOrDefault("SP_IOC_WARN", true)) {
                iocWarnDialog.setWarnInfo("SP_IOC_WARN", ResourceUtils.getString(R.string.Web_1114_B1));
                iocWarnDialog.show();
            }

            // IOC and KOF disable post mode and reset inputs. Then priceInput is set to the
            // placeholder "1". That assignment must come after resetOrderInputs(), or the reset
            // would overwrite it.
            orderType.set(0x4);
            postModeEnabled.set(false);
            resetOrderInputs();
            priceInput.set("1");
            orderTypePickerToggle.set(!orderTypePickerToggle.get());
            orderTypeLabel.set(iocTypeLabel);
        });
        orderTypeKofCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBooleanOrDefault("SP_KOF_WARN", true)) {
                iocWarnDialog.setWarnInfo("SP_KOF_WARN", ResourceUtils.getString(R.string.Web_0113_C1));
                iocWarnDialog.show();
            }

            orderType.set(0x5);
            postModeEnabled.set(false);
            resetOrderInputs();
            priceInput.set("1");
            orderTypePickerToggle.set(!orderTypePickerToggle.get());
            orderTypeLabel.set(kofTypeLabel);
        });
        orderTypePlanCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // On self markets, plan and stop orders need selfTradeEnabled. When it is off, the
            // notice dialog shows and the order type stays unchanged.
            if (marketBean.isSelf() && !selfTradeEnabled.get()){
                customerDialog.setContent(selfMarketNotice);
                customerDialog.show();
            }else {
                changeOrderType(0x2, planTypeLabel);
            }
        });
        orderTypeStopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (marketBean.isSelf() && !selfTradeEnabled.get()){
                customerDialog.setContent(selfMarketNotice);
                customerDialog.show();
            }else {
                changeOrderType(0x3, stopTypeLabel);
            }
        });
        priceModeIndex = new ObservableInt();
        priceModeToggle = new ObservableBoolean(false);
        limitPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetOrderInputs();
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(limitPriceLabel);
        });
        marketPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetOrderInputs();
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(marketPriceLabel);
        });
        // Best and counter price modes clear priceInput after the reset, because these modes take
        // no user price.
        bestPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetOrderInputs();
            priceInput.set("");
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(bestPriceLabel);
        });
        counterPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetOrderInputs();
            priceInput.set("");
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(counterPriceLabel);
        });
        recordTab = new ObservableInt();
        currentOrdersTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x0);
        });
        historyOrdersTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x1);
        });
        dealsTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x2);
        });
        defaultLeverageText = "20X";
        quickOrder = false;
        showQuickOrder = new ObservableBoolean(false);
        positionChanged = false;
        showPositionEmpty = new ObservableBoolean(false);
        showOrderEmpty = new ObservableBoolean(false);
        showHistoryEmpty = new ObservableBoolean(false);
        showDealEmpty = new ObservableBoolean(false);
        historyList = new ArrayList<>();
        klineCache = new ArrayMap<>();
        klineLoading = new ObservableBoolean(false);
        lastKlineTime = 0L;
        // The K-line period is stored in minutes, with 15 as the default. It also carries sentinel
        // codes that are not minute counts: 0 for time-sharing, 24 for day, 7 for week and 7200
        // (0x1c20) for month. Any arithmetic on klinePeriod must special-case these codes.
        klinePeriod = new ObservableInt(0xf);
        // The initial range is period × 150 × 60, which is 150 candles in seconds. For 15 minutes
        // that is 15 × 150 × 60 = 135000. The value is computed once here and is not recomputed
        // from this line when the period changes.
        klineRange = klinePeriod.get() * 150 * 60;
        showKlineSetting = new ObservableBoolean(false);
        klineSet = new KLineSet();
        klineType = 0x0;
        klineRefreshEvent = new app.livedata.SingleLiveEvent<>();
        showFullKline = new ObservableBoolean(false);
        // chartTitle is still null at construction, so this field starts empty until it is set
        // explicitly.
        klineTitle = new ObservableField<>(chartTitle);
        mainIndexVisibility = 0x8;
        ma5Text = new ObservableField<>("");
        ma10Text = new ObservableField<>("");
        ma30Text = new ObservableField<>("");
        openText = new ObservableField<>("");
        highText = new ObservableField<>("");
        lowText = new ObservableField<>("");
        closeText = new ObservableField<>("");
        changeText = new ObservableField<>("");
        amplitudeText = new ObservableField<>("");
        volText = new ObservableField<>("");
        showMa = new ObservableBoolean(false);
        showBoll = new ObservableBoolean(false);
        showMacd = new ObservableBoolean(false);
        showKdj = new ObservableBoolean(false);
        showRsi = new ObservableBoolean(false);
        showWr = new ObservableBoolean(false);
        klineTimeText = new ObservableField<>("");
        timeSharingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Each timeframe command switches only when the period actually changes. This avoids
            // reloading the same chart. Analytics events are logged only for the 1m, 5m, 15m, 30m,
            // 60m and day buttons.
            if (klinePeriod.get() != 0x0) {
                switchTimeframe(0x0);
            }

        });
        minute1Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChart1Minute", bundle);
                switchTimeframe(0x1);
            }

        });
        minute2Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x2) {
                switchTimeframe(0x2);
            }

        });
        minute3Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x3) {
                switchTimeframe(0x3);
            }

        });
        minute5Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChart5Minute", bundle);
                switchTimeframe(0x5);
            }

        });
        minute10Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xa) {
                switchTimeframe(0xa);
            }

        });
        minute15Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xf) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChart15Minute", bundle);
                switchTimeframe(0xf);
            }

        });
        minute30Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1e) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChart30Minute", bundle);
                switchTimeframe(0x1e);
            }

        });
        hour1Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x3c) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChart60Minute", bundle);
                switchTimeframe(0x3c);
            }

        });
        hour2Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x78) {
                switchTimeframe(0x78);
            }

        });
        hour3Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xb4) {
                switchTimeframe(0xb4);
            }

        });
        hour4Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xf0) {
                switchTimeframe(0xf0);
            }

        });
        dayCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x18) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                AnalyticsUtils.logEvent("KChartDays", bundle);
                switchTimeframe(0x18);
            }

        });
        monthCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1c20) {
                switchTimeframe(0x1c20);
            }

        });
        weekCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x7) {
                switchTimeframe(0x7);
            }

        });
        buyCost = 0.0;
        sellCost = 0.0;
        // Default maker and taker fees are both 0.05% (5e-4) until real rates are loaded. For
        // example, a 1000 notional costs 0.5 in fees.
        makerFee = 5.0e-4d;
        takerFee = 5.0e-4d;
        lastTradeTime = 0L;
        showClosePanel = new ObservableBoolean(false);
        // These are the close type codes. Market is 0, limit 1 and trigger 2. confirmCloseCommand
        // treats 0 as market and every other value as limit.
        marketCloseType = 0x0;
        limitCloseType = 0x1;
        triggerCloseType = 0x2;
        closeType = new ObservableInt(0x0);
        closePriceText = new ObservableField<>();
        closeAmountText = new ObservableField<>();
        closeProfitText = new ObservableField<>();
        closeFeeText = new ObservableField<>();
        showCloseConfirm = new ObservableBoolean(false);
        closePriceType = new ObservableInt(0x1);
        showClosePriceMenu = new ObservableBoolean(false);
        closeAmountScale = new ObservableInt(0x2);
        showCloseModeMenu = new ObservableBoolean(false);
        closeModeLabel = new ObservableField<>();
        closeEnabled = new ObservableBoolean(true);
        closePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePopup.dismissPopup();
        });
        // Market, best and counter closes set the placeholder price "1" and compute the amount
        // without a price. They differ only in closePriceType: 1, 4 and 5. Best and counter leave
        // closePercentIndex untouched, while market resets it. positionBean must be non-null.
        closeMarketPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.closeAmount(positionBean, closeQuantityMode, positionBean.getEveningUp())));
            closePriceType.set(0x1);
            closePercentIndex.set(-1);
            updateCloseEstimate();
        });
        closeBestPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.closeAmount(positionBean, closeQuantityMode, positionBean.getEveningUp())));
            closePriceType.set(0x4);
            updateCloseEstimate();
        });
        closeCounterPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.closeAmount(positionBean, closeQuantityMode, positionBean.getEveningUp())));
            closePriceType.set(0x5);
            updateCloseEstimate();
        });
        // The last-price close sets the price before computing the amount, because
        // closeAmountAtPrice reads closePrice.get().
        closeLastPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {

            closePriceType.set(0x0);
            closePrice.set(positionBean.getLastPrice());
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.closeAmountAtPrice(positionBean, closeQuantityMode, positionBean.getEveningUp(), closePrice.get())));
            showCloseModeMenu.set(false);
            closePercentIndex.set(-1);
            updateCloseEstimate();
        });

        toggleCloseModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseModeMenu.set(!showCloseModeMenu.get());
        });
        closeModeLimitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(limitPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeMarketCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(marketPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeBestCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(bestPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeCounterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(counterPriceLabel);
            showCloseModeMenu.set(false);
        });
        confirmCloseCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The keyboard is hidden only when the popup exists and closePopup.x() returns true,
            // because the binding it reaches through belongs to that popup.
            if (closePopup != null && closePopup.x()) {
                AppUtils.hideKeyboard(closePopup.getBinding().etCloseAmount);
            }

            if (closeType.get() == 0) {
                closeByMarket(positionBean.getInstrumentId());
            } else {
                closeByLimit(positionBean.getInstrumentId());
            }
        });
        quickCloseCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The stored flag is the inverse of the checkbox. Checking "don't remind" saves false
            // for "sp_quick_close_notice".
            SpHelper.getInstance().putBoolean("sp_quick_close_notice", !quickClosingPopup.isNoticeChecked());
            AppUtils.closeSoftInput();
            quickCloseToggle.set(!quickCloseToggle.get());
            quickClose(positionBean.getInstrumentId(), positionBean.getPosiDirection());
        });
        quickCloseToggle = new ObservableBoolean(false);
        toggleCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeAllToggle.set(!closeAllToggle.get());
        });
        hideCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseAll.set(false);
        });
        confirmCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The dialog is reset and dismissed before the close-all request runs, so a second tap
            // cannot reopen it with old state.
            confirmDialog.reset();
            confirmDialog.dismiss();
            closeAllPositions(positionBean.getInstrumentId(), positionBean.getPosiDirection());
        });
        closeEditing = new ObservableBoolean();
        closePercentIndex = new ObservableInt(-1);
        closeAmount = new ObservableField<>("");
        closeAmountHint = new ObservableField<>("");
        closePrice = new ObservableField<>("1");
        closePercent25Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x0);
        });
        closePercent50Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x1);
        });
        closePercent75Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x2);
        });
        closePercent100Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x3);
        });
        // These fractions correspond to percent indexes 0 to 3, set by the 25/50/75/100 commands.
        // An index of -1 means no preset is selected.
        closePercents = new float[]{0.25f, 0.5f, 0.75f, 1.0f};
        positionSymbolText = new ObservableField<>();
        positionSideText = new ObservableField<>();
        positionLeverageText = new ObservableField<>();
        positionAmountText = new ObservableField<>();
        positionAvgPriceText = new ObservableField<>();
        positionMarkPriceText = new ObservableField<>();
        positionLiqPriceText = new ObservableField<>();
        positionPnlText = new ObservableField<>();
        positionRoeText = new ObservableField<>("0%");
        positionMarginValue = new ObservableField<>();
        showPositionDetail = new ObservableBoolean(false);
        positionInited = false;
        shareSymbolText = new ObservableField<>();
        shareProfitText = new ObservableField<>();
        shareRateText = new ObservableField<>();
        sharePriceText = new ObservableField<>("");
        shareOpenPriceText = new ObservableField<>();
        shareMarkPriceText = new ObservableField<>();
        showShare = new ObservableBoolean(false);
        shareTimeText = new ObservableField<>();
        showShareDialog = new ObservableBoolean(false);
        toggleShareCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showShareDialog.set(!showShareDialog.get());
        });
        shareCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            sharePosition();
        });
        marginModeToggle = new ObservableBoolean(true);
        leverageToggle = new ObservableBoolean(true);
        adjustLeverageToggle = new ObservableBoolean(true);
        longLeverageText = new ObservableField<>("20X");
        shortLeverageText = new ObservableField<>("20X");
        crossLeverageText = new ObservableField<>("20X");
        maxPositionText = new ObservableField<>("");
        longMaxPositionText = new ObservableField<>("");
        shortMaxPositionText = new ObservableField<>("");
        marginModeText = new ObservableField<>("");
        marginTipText = new ObservableField<>("");
        riskTipText = new ObservableField<>("");
        longMarginText = new ObservableField<>("");
        shortMarginText = new ObservableField<>("");
        isAddMargin = new ObservableBoolean(true);
        marginAmount = new ObservableField<>("");
        marginPercent = new ObservableField<>(0x0);
        marginPercentIndex = new ObservableInt(-1);
        adjustAvailableText = new ObservableField<>("");
        adjustMaxText = new ObservableField<>("");
        adjustLiqPriceText = new ObservableField<>("");
        adjustLeverageText = new ObservableField<>("");
        adjustAfterText = new ObservableField<>("");
        adjustUnitText = new ObservableField<>("");
        adjustTipText = new ObservableField<>("");
        leverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (leverageEnabled.get()) {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    leverageToggle.set(!leverageToggle.get());
                } else {
                    startLoginStep();
                }
            }

        });
        longLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                selectLeverageSide(true);
                adjustLeverageToggle.set(!adjustLeverageToggle.get());
            } else {
                startLoginStep();
            }
        });
        shortLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                selectLeverageSide(false);
                adjustLeverageToggle.set(!adjustLeverageToggle.get());
            } else {
                startLoginStep();
            }

        });
        openOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                placeOrder(true);
            } else {
                startLoginStep();
            }

        });
        buyOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                quickOrder = false;
                buySelected.set(true);
                placeOrder(true);
            } else {
                startLoginStep();
            }

        });
        sellOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                quickOrder = false;
                buySelected.set(false);
                placeOrder(false);
            } else {
                startLoginStep();
            }
        });
        showOrderGuide = new ObservableBoolean(false);
        emptyGuideCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
        });
        closeOrderDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderDialog.dismiss();
        });
        closeLeverageDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            leverageDialog.dismiss();
        });
        addMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isAddMargin.set(true);
            refreshMarginInfo();
        });
        reduceMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isAddMargin.set(false);
            refreshMarginInfo();
        });
        marginTenPercentCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Margin presets take 10%, 25%, 50% and 75% of getMaxMargin() and round down to
            // amountScale, so the result never exceeds the maximum. For example, with a max of 3
            // and scale 7, a quarter is 0.7500000. The 100% preset uses formatTruncate instead.
            marginAmount.set(NumberUtils.formatRoundDown(getMaxMargin() / 10.0, amountScale));
            marginPercentIndex.set(0x0);
        });
        marginQuarterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(getMaxMargin() / 4.0, amountScale));
            marginPercentIndex.set(0x1);
        });
        marginHalfCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(getMaxMargin() / 2.0, amountScale));
            marginPercentIndex.set(0x2);
        });
        marginThreeQuartersCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(getMaxMargin() * 0.75, amountScale));
            marginPercentIndex.set(0x3);
        });
        marginAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatTruncate(getMaxMargin(), amountScale));
            marginPercentIndex.set(0x4);
        });
        decreaseMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double value = NumberUtils.toDouble(marginAmount.get());
            // Decrement is allowed only at or above minAmount. Increment is capped by
            // amountUpperLimit, where 0 means no cap. The check happens before adding, so a value
            // just below the cap can go one step past it.
            if (value >= minAmount) {
                double number = NumberUtils.subtract(value, amountStep);
                marginAmount.set(NumberUtils.formatValue(number, amountScale));
            }
        });
        increaseMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double value = NumberUtils.toDouble(marginAmount.get());
            if (amountUpperLimit == 0 || (value < amountUpperLimit)) {
                double number = NumberUtils.add(value, amountStep);
                marginAmount.set(NumberUtils.formatValue(number, amountScale));
            }
        });
        marginWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                double value = NumberUtils.toDouble(marginAmount.get());
                // When adding margin, the ceiling is getMaxAmount(). When reducing, it is the
                // balance that can be withdrawn from the position's account value. Input at or
                // above the ceiling is clamped and shown as 100%. Otherwise the percent is
                // truncated: a value of 2.5 against a max of 10 gives 25. If max is 0, any value
                // of 0 or more takes the clamp branch, so no division by zero happens.
                double max = isAddMargin.get() ? getMaxAmount() : calcAvailableBalance(NumberUtils.toDouble(positionBean.getAccountgl()));
                if (value >= max) {
                    // Setting marginAmount here can call afterTextChanged again through data
                    // binding. The second pass finds value equal to max and settles.
                    marginAmount.set(NumberUtils.formatRoundDown(max, amountScale));
                    marginPercent.set(0x64);
                } else {
                    int number = (int) ((100.0 * value) / max);
                    marginPercent.set(number);
                }
                updateMarginInfo();
            }
        };
        orderConfirmText = new ObservableField<>("");
        confirmAgain = new ObservableBoolean(true);
        confirmPriceText = new ObservableField<>("");
        confirmAmountText = new ObservableField<>("");
        showConfirmTip = new ObservableBoolean(false);
        showFeeTip = new ObservableBoolean(false);
        showRiskTip = new ObservableBoolean(false);
        showReduceTip = new ObservableBoolean(false);
        showPostOnlyTip = new ObservableBoolean(false);
        showCloseAll = new ObservableBoolean(false);
        showReverseTip = new ObservableBoolean(false);
        closeAllToggle = new ObservableBoolean(false);
        closeBottomSheetCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            bottomSheetDialog.dismiss();
        });
        openSettingDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderConfirmEnabled.set(SpHelper.getInstance().getBoolean(AppKeys.ORDER_CONFIRM_KEY));
            new TradeSettingDialog(appContext, this).show();
        });
        confirmLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // A selected leverage of 0 or less is sent as "1", so leverage is never submitted as
            // zero.
            updateLeverage(bottomSheetDialog.getSelectedId(), (bottomSheetDialog.getSelectedValue() > 0 ? bottomSheetDialog.getSelectedValue() : 1) + "");

        });
        leverageEnabled = new ObservableBoolean(false);
        showStopLimit = new ObservableBoolean(false);
        showStopMarket = new ObservableBoolean(false);
        showTrailing = new ObservableBoolean(false);
        leverageInput = new ObservableField<>("");
        leverageProgressText = new ObservableField<>("0%");
        seekTracking = false;
        leverageProgress = new ObservableField<>(0x0);
        seekBarChangeListener = (bar, value, flag) -> {
            onSeekProgressChanged(bar, value, flag);
        };
        seekBarStopListener = bar -> {
            onSeekStop(bar);
        };
        seekBarEnabled = new ObservableBoolean();
        seekBarText = new ObservableField<>();
        closeQuantityMode = PositionModeDialog.PositionMode.ByQty;
        quantityModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showQuantityModeDialog();
        });
        maxOpenLong = 0.0;
        maxOpenShort = 0.0;
        showLiquidation = new ObservableBoolean(false);
        liquidationText = new ObservableField<>();
        showCostDetail = new ObservableBoolean(false);
        toggleCostDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCostDetail.set(!showCostDetail.get());
        });
        showCost = new ObservableBoolean(true);
        showMaxDetail = new ObservableBoolean(false);
        toggleMaxDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMaxDetail.set(!showMaxDetail.get());
        });
        costLongText = new ObservableField<>("");
        costShortText = new ObservableField<>("");
        maxLongText = new ObservableField<>("");
        maxShortText = new ObservableField<>("");
        showInputUnit = new ObservableBoolean(true);
        unitLoading = new ObservableBoolean(false);
        unitSwitching = new ObservableBoolean(false);
        unitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            switchUnit();
        });
        unitCoinCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            switchUnitCoin();
        });
        showBuyButton = new ObservableBoolean(true);
        showSellButton = new ObservableBoolean(true);
        buyButtonText = new ObservableField<>("");
        sellButtonText = new ObservableField<>("");
        showReduceOnly = new ObservableBoolean(false);
        // Starts as NONE, so observers get no error on first subscription.
        invalidInputEvent = new MutableLiveData<>(TriggerType.NONE);
        reduceOnlyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            toggleReduceOnly();
        });
        postOnlyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            togglePostOnly();
        });
        takeProfitByPrice = true;
        stopLossByPrice = true;
        showPostModeMenu = new ObservableBoolean(false);
        postModeEnabled = new ObservableBoolean(true);
        showPostModeTip = new ObservableBoolean(false);
        postModeText = new ObservableField<>();
        postModePopupShowing = new ObservableBoolean(false);
        postModeChanged = new ObservableBoolean(false);
        postModeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (postModeEnabled.get()) {
                showPostModeMenu.set(!showPostModeMenu.get());
            }
        });
        togglePostModeTipCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPostModeTip.set(!showPostModeTip.get());
        });
        showPostModePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The popup opens only when the inline menu is not showing. The two cannot be visible
            // together.
            if (!showPostModeMenu.get()) {
                postModePopupShowing.set(true);
                postModelPopup.showPopup();
            }
        });
        hidePostModePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            postModePopupShowing.set(false);
            postModelPopup.hidePopup();
        });
        showTradeGuide = new ObservableBoolean(false);
        toggleTradeGuideCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTradeGuide.set(!showTradeGuide.get());
        });
        showOpenGuide = new ObservableBoolean(false);
        showCloseGuide = new ObservableBoolean(false);
        showAssetGuide = new ObservableBoolean(false);
        isFuturesMode = new ObservableBoolean(true);
        usdtModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::switchToUsdt);
        coinModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::switchToCoin);
        showModeSwitch = new ObservableBoolean(false);
        modeSwitchCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleModeSwitch);
        showModeTip = new ObservableBoolean(false);
        showSimulation = new ObservableBoolean(false);
    }

    private io.reactivex.disposables.Disposable disposable;
    public LeverageDialog leverageDialog;
    public QuickClosingPopup quickClosingPopup;
    private ConfirmDialog confirmDialog;
    public String thirdPriceTypeLabel;
    public String currencyUnit;
    public String baseCurrency;
    private Context appContext;
    public String leverageText;
    public OrderConfirmDialog orderDialog;
    public String marginText;
    public DrvPositionBean positionBean;
    public String chartTitle;
    public Drawable buyDrawable;
    public String quoteCurrency;
    public String priceUnit;
    private IOCWarnDialog iocWarnDialog;
    public String amountUnit;
    public int colorPrimary;
    public Drawable sellDrawable;
    public int colorSecondary;
    public int colorRise;
    public Drawable disabledDrawable;
    public int colorFall;
    public String secondPriceTypeLabel;
    public int colorRiseBg;
    public String firstPriceTypeLabel;
    public String volumeUnit;
    public int colorFallBg;
    public String selfMarketNotice;
    public int colorText;
    public int colorHint;
    public int colorDivider;
    public PostModelSelectPopup postModelPopup;
    public int colorDisabled;
    public DrvOrderConfirmDialog bottomSheetDialog;
    public ClosePopup closePopup;
    private CustomerDialog customerDialog;
    public String limitTypeLabel;
    private CustomerDialog noticeDialog;
    public String marketTypeLabel;
    public String errorMessage;
    public String iocTypeLabel;
    public String kofTypeLabel;
    public MarketBean marketBean;
    public String titleText;
    public String planTypeLabel;
    public String stopTypeLabel;
    public String subTitleText;
    public String marketPriceLabel;
    public String pairName;
    public String bestPriceLabel;
    public DrvCalculator calculator;
    public String counterPriceLabel;
    public String limitPriceLabel;
    public double amountUpperLimit;
    public ObservableBoolean menuVisible;
    public me.goldze.mvvmhabit.binding.command.BindingCommand choiceCommand;
    public ObservableField<String> coinName;
    public ObservableField<String> pairText;
    public ObservableField<String> leverageLabel;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> countdownText;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> markPriceText;
    public ObservableField<String> volumeText;
    public int selectedIndex;
    public me.goldze.mvvmhabit.binding.command.BindingCommand closeMenuCommand;
    public List<MarketBean> allMarkets;
    public List<MarketBean> favoriteMarkets;
    public List<MarketBean> usdtMarkets;
    public List<MarketBean> coinMarkets;
    public List<MarketBean> searchMarkets;
    public ObservableBoolean showAll;
    public ObservableBoolean showFavorite;
    public ObservableBoolean showSearch;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> changeRateText;
    public ObservableField<String> highPriceText;
    public ObservableField<String> lowPriceText;
    public String searchKey;
    public String filterKey;
    public ObservableField<String> availableText;
    public String availableAmount;
    public ObservableField<String> openLongText;
    public ObservableField<String> openShortText;
    public ObservableField<String> closeLongText;
    public ObservableField<String> closeShortText;
    public ObservableField<String> maxOpenText;
    public ObservableBoolean buySelected;
    public boolean firstLoad;
    public ObservableBoolean orderConfirmEnabled;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> takeProfitRate;
    public ObservableField<String> stopLossPrice;
    public ObservableField<String> stopLossRate;
    public ObservableField<String> takeProfitEstimate;
    public ObservableField<String> stopLossEstimate;
    private HashMap<String, String> requestParams;
    public ObservableField<String> positionMarginText;
    public ObservableField<String> positionValueText;
    public String lastMarketId;
    public ObservableField<Boolean> showLongTip;
    public ObservableField<Boolean> showShortTip;
    public ObservableField<Boolean> showCloseTip;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean tradeLoading;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ObservableInt dealTab;
    public ArrayList<String> dateOptions;
    public final String threeDaysText;
    public String oneMonthText;
    public String threeMonthsText;
    public ArrayList<String> orderTypeOptions;
    public ArrayList<String> sideOptions;
    public String selectedInstrumentId;
    /**
     * The ratio applied for safety, 0.95 widened from a float. Changing it to an exact double
     * literal changes computed results slightly.
     */
    private double safetyRatio;
    public ObservableBoolean showMarketPicker;
    public boolean positionLoaded;
    public boolean orderLoaded;
    public String lastSymbol;
    public long lastRefreshTime;
    private boolean isRequesting;
    private boolean isSubscribed;
    public ObservableField<String> couponText;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openCoinCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openCoinListCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openRecordCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleSettingCommand;
    public ObservableBoolean showMoreSetting;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleMoreSettingCommand;
    public ObservableBoolean showMenuGuide;
    public ObservableBoolean showPreference;
    public me.goldze.mvvmhabit.binding.command.BindingCommand togglePreferenceCommand;
    public ObservableBoolean showSwitchMode;
    public me.goldze.mvvmhabit.binding.command.BindingCommand switchModeCommand;
    public ObservableBoolean showRules;
    public me.goldze.mvvmhabit.binding.command.BindingCommand calculatorCommand;
    public ObservableBoolean showTutorial;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleTutorialCommand;
    public ObservableBoolean stopLossChecked;
    public me.goldze.mvvmhabit.binding.command.BindingCommand stopLossCommand;
    public ObservableBoolean takeProfitChecked;
    public me.goldze.mvvmhabit.binding.command.BindingCommand takeProfitCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand transferCommand;
    public ObservableBoolean showBanner;
    public ObservableBoolean showNotice;
    public me.goldze.mvvmhabit.binding.command.BindingCommand dnsTestCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand showTradeDialogCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand moreActionCommand;
    public ObservableBoolean selfTradeEnabled;
    public String indexPriceValue;
}
