package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppCache;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.CouponInfoData;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.OpenAmountData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.data.model.SlippageData;
import com.callalio.bz_futures.contract.view.dialog.CouponDialog;
import com.callalio.bz_futures.contract.view.dialog.DayCouponDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.PriceModifyPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import events.DnsTestEvent;
import resource.ResourceUtils;
import events.MarketEvent;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String confirmText;
    public PreferencesDialog preferencesDialog;
    private io.reactivex.disposables.Disposable timerDisposable;
    public String openLongText;
    public String openShortText;
    private Context appContext;
    public String closeLongText;
    public String closeShortText;
    public String perpetualMark;
    public String buyText;
    public String sellText;
    public String priceUnitText;
    public String amountUnitText;
    public String marginText;
    public OrderPanel tradeHelper;
    public double availableBalance;
    public String leverageTipText;
    public int maxLeverage;
    public String feeTipText;
    public String bonusText;
    public int minLeverage;
    public String hintMessage;
    public String depthText;
    public String instrumentName;
    private CommonInfoDialog infoDialog;
    public int selectedIndex;
    public MarketBean currentMarket;
    public MarketBean cachedMarketBean;
    private ScheduledExecutorService scheduledExecutorService;
    public MarketBean nextDeliveryMarket;
    public PriceModifyPopup priceModifyPopup;
    public String symbolName;
    public SlippageHelper orderRepository;
    public MarketBean defaultMarket;
    public double holdingAmount;
    private OpenAmountData openAmountData;
    public double frozenAmount;
    private String[] orderTypeNames;
    public List<MarketBean> marketList;
    public List<MarketBean> depthList;
    public ObservableBoolean expandedFlag;
    public ObservableField<String> amountInput;
    public ObservableBoolean tipVisible;
    public ObservableInt marketTab;
    public String currencySymbol;
    public ObservableBoolean dialogVisible;
    public ObservableBoolean longSelected;
    public ObservableBoolean shortSelected;
    public BindingCommand preferencesCommand;
    public ObservableBoolean restoreOrderType;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean activeState;
    public BindingCommand slippageCommand;
    public ObservableBoolean tradingActive;
    public ObservableField<String> amountText2;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> stopPriceText;
    public ObservableField<String> lastPriceDisplay;
    public ObservableBoolean bonusEligible;
    public int priceDecimals;
    public int currencyDecimals;
    public int amountDecimals;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> highPriceText;
    public ObservableField<String> lowPriceText;
    public ObservableField<String> volumeText;
    public ObservableField<String> turnoverText;
    public ObservableField<String> changeText;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> equityBalanceText;
    public ObservableField<String> currencyUnit;
    public ObservableField<String> unrealizedText;
    public ObservableField<String> equityText;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> orderTypeName;
    public ObservableBoolean confirmEnabled;
    private double lastMarketPrice;
    private String BuyPriceK;
    private String sellPriceInput;
    public ObservableBoolean loginRequired;
    private long lastDepthSecond;
    private int[] orderTypeValues;
    public ObservableField<String> availableMarginText;
    public ObservableField<String> liquidationText;
    public ObservableField<String> marginRatioText;
    public ObservableBoolean adlEnabled;
    public ObservableField<String> maintenanceText;
    public ObservableField<String> feeText2;
    public ObservableField<String> leverageText;
    public ObservableField<String> symbolText;
    public ObservableField<String> contractName;
    public ObservableField<String> suffixText;
    public ObservableBoolean isInverse;
    public ObservableBoolean autoSwitch;
    public ObservableBoolean nonMoveFlag;
    public List<DrvPositionBean> positionList;
    public ObservableField<String> clearCurrencyText;
    public ObservableField<String> currencyNameText;
    public ObservableField<String> equityValueText;
    public ObservableField<String> equityValuationText;
    public ObservableField<String> frozenMarginText;
    public ObservableField<String> unrealizedProfitText;
    public ObservableBoolean isPnlNegative;
    public ObservableField<String> marginRatioDisplay;
    public ObservableBoolean isCrossMargin;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> bothLeverageText;
    public ObservableBoolean isReduceOnly;
    public ObservableBoolean orderTypeMenuShown;
    public ObservableBoolean couponAvailable;
    public ObservableBoolean isFuturesMode;

    private void updateAccountInfo(MemberInstrumentInfoData data, boolean keepOrderType) {
        ObservableBoolean crossMargin = isCrossMargin;
        int marginMode = data.getMargin_mode();
        int hasPosition = 0;
        crossMargin.set(marginMode == 1);
        // keepOrderType true skips restoring the remembered order type, so a choice the user made
        // in the panel survives the account refresh.
        if (!keepOrderType) {
            // The index from the server picks from both orderTypeValues and orderTypeNames. An
            // out-of-range index or a null array is swallowed here, which leaves the previous
            // order type in place.
            try {
                if (restoreOrderType.get()) {
                    orderTypeIndex.set(orderTypeValues[data.getOrder_type_mem()]);
                    orderTypeMenuShown.set(false);
                    this.orderTypeName.set(orderTypeNames[data.getOrder_type_mem()]);
                }
            } catch (Exception e) {}
        }
        // Cross-margin profit is total unrealized profit minus the isolated part. For example, a
        // total of -30 and isolated -10 gives -20. Only a negative result is applied, so an
        // available 100 becomes 80, while a cross profit never raises the available balance.
        double crossProfit = NumberUtils.parseDouble(data.getUnrealized_profit())
                - NumberUtils.parseDouble(data.getIsolate_unrealized_profit());
        double available = NumberUtils.parseDouble(data.getAvailable());
        // a cross-margin loss reduces what is available
        if (crossProfit < 0.0) {
            available += crossProfit;
        }
        // Both texts round down, so the shown available balance never exceeds the computed amount.
        // They differ only in decimals: amount precision versus currency precision.
        availableBalanceText.set(DecimalUtils.formatWithMode(available, amountDecimals, RoundingMode.DOWN));
        equityBalanceText.set(DecimalUtils.formatWithMode(available, currencyDecimals, RoundingMode.DOWN));
        availableBalance = available;
        // With no cached account for the clearing currency, equity and frozen stay "0" and the
        // currency comes from the market. Otherwise frozen is the sum of the margin, transfer and
        // money parts.
        HyAccountUpdateData.DataBean account = AppCache.hyAccountMap.get(currentMarket.getClearCurrency());
        String equity = "0";
        String clearCurrency;
        String frozen;
        if (account == null) {
            clearCurrency = currentMarket.getClearCurrency();
            frozen = "0";
        } else {
            clearCurrency = account.getCurrency();
            equity = account.getEquity();
            frozen = NumberUtils.sum(account.getFrozen_margin(), account.getFrozen_transfer(), account.getFrozen_money());
        }
        // When activeState is off, the suffixed currency codes are shown without their trailing
        // "2". Only these three codes are mapped.
        if (!activeState.get()) {
            if (clearCurrency.equals("USDT2")) {
                clearCurrency = "USDT";
            }
            if (clearCurrency.equals("BTC2")) {
                clearCurrency = "BTC";
            }
            if (clearCurrency.equals("ETH2")) {
                clearCurrency = "ETH";
            }
        }
        clearCurrencyText.set(clearCurrency);
        // The currency name arrives through a callback, so currencyNameText can update after this
        // method has returned.
        AppUtils.loadLangText("CurrencyName_" + clearCurrency, new ResourceUtils.Callback() {
            @Override
            public void onResult(String text) {
                DrvTransactionViewModel.this.currencyNameText.set("/ " + text);
            }
        });
        equityValueText.set(DecimalUtils.formatDecimal(equity, currencyDecimals));
        equityValuationText.set(NumberUtils.getValuation(equity, clearCurrency, "", currencyDecimals, true));
        frozenMarginText.set(DecimalUtils.formatDecimal(frozen, currencyDecimals));
        unrealizedProfitText.set(DecimalUtils.formatDecimal(data.getUnrealized_profit(), currencyDecimals));
        isPnlNegative.set(NumberUtils.parseDouble(data.getUnrealized_profit()) < 0.0);
        // The margin ratio is shown only if some position's clearing currency matches the one
        // resolved for the current market. Otherwise it is forced to "0%". An empty position list
        // always gives "0%".
        for (DrvPositionBean position : positionList) {
            if (position.getClearCurrency().equals(resolveClearCurrency(currentMarket.getMarketId()))) {
                hasPosition = 1;
                break;
            }
        }
        if (hasPosition == 0) {
            marginRatioDisplay.set("0%");
        } else {
            marginRatioDisplay.set(DecimalUtils.formatPercent(data.getMargin_ratio()));
        }
        // Position views and the order estimate are refreshed last, so they read the
        // availableBalance set above.
        refreshPositionViews();
        currencyUnit.set(AppUtils.getCurrencyUnit(currentMarket.getClearCurrency()));
        updateOrderEstimate();
    }

    /**
     * Mirrors each server preference flag into local storage, where a value of 1 means true. A
     * failed response shows a toast and nothing is written. The incoming observable is returned
     * either way, so the chain continues.
     */
    private static io.reactivex.ObservableSource savePreferences(Observable observable,
                                                   me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            PreferenceData data = (PreferenceData) response.getData();
            SpHelper spHelper = SpHelper.getInstance();
            spHelper.putBoolean("sp_quick_close_notice", data.getFast_order_verify() == 1);
            spHelper.putBoolean("sp_market_backhand_notice", data.getBackhand_verify() == 1);
            spHelper.putBoolean("sp_second_notice", data.getOrder_verify() == 1);
            spHelper.putBoolean("sp_stop_limit", data.getAlgo_limit_mode() == 1);
            spHelper.putBoolean("sp_stop_limit_notice", data.getAlgo_limit_popup() == 1);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
        return observable;
    }

    private void updateBonusState() {
        // The bonus can be shown only for eligible, non-inverse markets while activeState is on.
        // If openAmountData has not arrived yet, the flag is left untouched rather than cleared.
        if (bonusEligible.get() && !isInverse.get() && activeState.get()) {
            if (openAmountData != null) {
                tradeHelper.showBonus().set(openAmountData.hasBonus());
            }
        } else {
            tradeHelper.showBonus().set(false);
        }
    }

    /**
     * l() runs first on both paths. The dialog is updated only after the three alert switches are
     * stored, so it reads the new values.
     */
    private void handleAlertSettings(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            PreferenceData data = (PreferenceData) response.getData();
            SpHelper spHelper = SpHelper.getInstance();
            spHelper.putBoolean("sp_marketPrice_alert_switch", data.getMarketprice_alert_switch() == 1);
            spHelper.putBoolean("sp_limitPrice_alert_switch", data.getLimitprice_alert_switch() == 1);
            spHelper.putBoolean("sp_adl_alert_switch", data.getAdl_alert_switch() == 1);
            preferencesDialog.setActual(activeState.get());
            preferencesDialog.A();
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    /**
     * Runs only when logged out, and fills every market and account field with dash placeholders.
     * It also zeros the holding and frozen amounts and sets loginRequired. When logged in it does
     * nothing.
     */
    private void resetPlaceholders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            lastPriceText.set("——");
            highPriceText.set("——");
            lowPriceText.set("——");
            volumeText.set("——");
            turnoverText.set("——");
            changeText.set("——");
            unrealizedText.set("——");
            availableBalanceText.set("——");
            equityBalanceText.set("——");
            equityText.set("——");
            holdingAmount = 0;
            frozenAmount = 0;
            availableMarginText.set("");
            liquidationText.set("——");
            marginRatioText.set("——");
            adlEnabled.set(false);
            maintenanceText.set("——");
            feeText2.set("——");
            leverageText.set("——");
            loginRequired.set(true);
        }
    }

    private void handleRequestError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.showError(throwable);
    }

    /**
     * On failure the message is stored first and errorEvent is then flipped rather than set to
     * true. A toggle always fires a change, even when the same error repeats.
     */
    private void handleSlippageResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            orderRepository.setSlippage(((SlippageData) response.getData()).getSlippage());
        } else {
            orderRepository.errorMessage = ApiErrorUtils.getErrorMessage(response).toString();
            orderRepository.errorEvent.set(!orderRepository.errorEvent.get());
        }
    }

    /**
     * Chooses the leverage text by mode: cross margin uses the long text, reduce-only uses the
     * short text, and otherwise both. For example, "20X" becomes 20. A null text gives 0.
     */
    private int parseSelectedQuantity() {
        String leverageSource = isCrossMargin.get() ? longLeverageText.get() : (isReduceOnly.get() ? shortLeverageText.get() : bothLeverageText.get());
        if (leverageSource == null) {
            return 0;
        }
        return NumberUtils.parseInt(leverageSource.replace("X", ""));
    }

    /**
     * Errors are shown and reported only when showError is true. Otherwise the failure passes
     * silently.
     */
    private void handleSlippageError(boolean showError, Throwable throwable) throws Exception {
        if (showError) {
            dismissDialog();
            AppUtils.showError(throwable);
            reportError(throwable, "contract/getSlippage");
        }
    }

    /**
     * For names containing "MOVE", nonMoveFlag is cleared and contractName is left unchanged. If
     * the base and clearing currencies match, the name is rebuilt using the clearing currency with
     * every "2" removed. Any exception falls back to the base currency alone.
     */
    private void updateSymbolDisplay(String symbol) {
        if (symbol.contains("MOVE")) {
            nonMoveFlag.set(false);
        } else {
            nonMoveFlag.set(true);
            try {
                contractName.set(currentMarket.getBaseCurrency() + currentMarket.getClearCurrency().replace("USDT2", "USDT") + " "
                        + ResourceUtils.getString(R.string.Web_0113_C13));
                if (currentMarket.getBaseCurrency().equalsIgnoreCase(currentMarket.getClearCurrency())) {
                    contractName.set(currentMarket.getClearCurrency().replace("2", "") + " " + ResourceUtils.getString(R.string.Web_0113_C13));
                }
            } catch (Exception e) {
                contractName.set(currentMarket.getBaseCurrency() + ResourceUtils.getString(R.string.Web_0113_C13));
            }
        }
        String formatted = AppUtils.formatMarketName(symbol);
        // Perpetual names keep the whole formatted text. Other names split off the last "-" part
        // as the suffix, so "X-Y-0925" becomes symbol "X-Y" and suffix "0925".
        if (symbol.contains(perpetualMark)) {
            symbolText.set(formatted);
            suffixText.set("");
        } else {
            String[] parts = formatted.split("-");
            int length = parts.length;
            if (length > 1) {
                String suffix = parts[length - 1];
                symbolText.set(formatted.replace("-" + suffix, ""));
                suffixText.set(suffix);
            } else {
                symbolText.set(formatted);
                suffixText.set("");
            }
        }
    }

    private void updateTradingState() {
        tradingActive.set(currentMarket.getIs_trading() == 1);
        // The post-only state follows the market's open maximum only in futures mode. Otherwise it
        // is always false.
        if (isFuturesMode.get()) {
            isPostOnly.set(currentMarket.hasOpenMax());
        } else {
            isPostOnly.set(false);
        }
    }

    /**
     * Picks the price used for order calculations. The typed price is used first and the last
     * price is the fallback. Order types 0 and 2 then override it with lastPriceText2, and type 3
     * with amountText2. If all of these parse to 0, the amount input with commas stripped is used
     * as the last resort. A result of 0 is still possible.
     */
    private double resolvePrice(boolean isLimitOrder) {
        double caculPrice = NumberUtils.toDouble(isLimitOrder ? BuyPriceK : sellPriceInput);
        if (caculPrice == 0) {
            caculPrice = NumberUtils.toDouble(lastPriceDisplay.get());
        }
        // This override runs even when a typed price was found above, so for types 0, 2 and 3 the
        // typed price never wins unless the override parses to 0.
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            caculPrice = NumberUtils.parseDouble(lastPriceText2.get());
        } else if (orderTypeIndex.get() == 3) {
            caculPrice = NumberUtils.parseDouble(amountText2.get());
        }

        if (caculPrice == 0) {
            caculPrice = NumberUtils.parseDouble(DecimalUtils.removeComma(amountInput.get()));
        }
        return caculPrice;
    }

    /**
     * A failed response changes nothing, and couponAvailable keeps its previous value. On success
     * the coupon needs both a supported market and a status of 1.
     */
    private void handleCouponResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            MarketBean market = this.currentMarket;
            if (market == null) {
                couponAvailable.set(false);
            } else {
                couponAvailable.set(!ContractCalc.isCouponUnsupported(market.getMarketId(), this.currentMarket.getIsInverse())
                        && ((CouponInfoData) response.getData()).getStatus() == 1);
            }
        }
    }

    private void handleCouponError(Throwable throwable) throws Exception {
        reportError(throwable, "getUserCouponInfo");
        couponAvailable.set(false);
    }

    /**
     * Does nothing if already active or if no current market is set. Tab 0 remembers the current
     * market as the default and switches to the cached market, while tab 1 switches to the next
     * delivery market.
     */
    private void activateMarket() {
        if (!activeState.get()) {

            MarketBean targetMarket;
            if (currentMarket == null) {
                return;
            }
            if (marketTab.get() == 0) {
                defaultMarket = currentMarket;
                targetMarket = cachedMarketBean;

            } else if (marketTab.get() == 1) {
                targetMarket = nextDeliveryMarket;
            } else {
                targetMarket = null;
            }
            if (targetMarket != null) {
                // Auto refresh is stopped before changeMarket and reloaded afterwards, so no
                // refresh runs against a half-switched market.
                if (autoSwitch.get()) {
                    stopAutoRefresh();
                }
                changeMarket(targetMarket);
                activeState.set(true);
                updateBonusState();
                if (autoSwitch.get()) {
                    reloadCurrentTimeframe();
                }
                ToastUtils.showInfo(hintMessage);
                refreshMarketData();
                if (marketTab.get() == 1) {
                    refreshDeliveryData();
                }
                //重新填充默认值
                resetPlaceholders();
                // Posted last, so listeners see the new activeState and the new current market.
                RxBus.getDefault().post(new MarketEvent(6, activeState.get(), currentMarket.isSelf()));
            }
        }
    }

    /**
     * The visibility flag is toggled, not cleared, so observers are notified even if the value was
     * already false.
     */
    private void closeInfoDialog() {
        infoDialog.dismiss();
        dialogVisible.set(!dialogVisible.get());
    }

    /**
     * Does nothing unless active. The target is the first entry of the market or depth list for
     * the tab, and with an empty list nothing switches.
     */
    private void deactivateMarket() {
        if (activeState.get()) {

            MarketBean targetMarket;
            if (currentMarket == null) {
                return;
            }
            if (marketTab.get() == 0) {
                if (marketList.size() > 0) {
                    targetMarket = marketList.get(0);
                } else {
                    targetMarket = null;
                }
            } else if (marketTab.get() == 1) {
                if (depthList.size() > 0) {
                    targetMarket = depthList.get(0);
                } else {
                    targetMarket = null;
                }
            } else {
                targetMarket = null;
            }
            if (targetMarket != null) {
                if (autoSwitch.get()) {
                    stopAutoRefresh();
                }
                changeMarket(targetMarket);
                // Flipped rather than set, so observers get a change on every deactivation.
                expandedFlag.set(!expandedFlag.get());
                activeState.set(false);
                tradeHelper.showBonus().set(false);
                if (autoSwitch.get()) {
                    reloadCurrentTimeframe();
                }
                if (SpHelper.getInstance().getBooleanDefault("sp_drv_gold", true)) {
                    RxBus.getDefault().postSticky(new DnsTestEvent(4));
                }
                refreshMarketData();
                if (marketTab.get() == 1) {
                    refreshDeliveryData();
                }
                //重新填充默认值
                resetPlaceholders();
                RxBus.getDefault().post(new MarketEvent(6, activeState.get(), currentMarket.isSelf()));
            }
        }
    }

    private void showCouponDialog(Context context, String day, String num) {
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        dataBean.setDay(day);
        new DayCouponDialog(context, dataBean).show();
    }

    /**
     * Hides the keyboard only while the popup reports true from x(). The popup then gets the
     * current price text, the last market price and the precision before it is refreshed.
     */
    private void updatePriceModifyPopup() {
        BasePopupView popup = this.priceModifyPopup;
        if (popup != null) {
            if (popup.x()) {
                AppUtils.hideKeyboard(this.priceModifyPopup.getBinding().priceEdit);
            }
            this.priceModifyPopup.setPriceInfo(lastPriceText2.get(), lastMarketPrice, priceDecimals);
            this.priceModifyPopup.A();
        }
    }

    private void showCouponInfoDialog(Context context, String num) {
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        new CouponDialog(context, dataBean).show();
    }
}
