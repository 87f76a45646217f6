package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import contract.calc.ContractCalc;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionLeverageDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.SymbolSelectDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import io.reactivex.functions.Consumer;
import event.RefreshEvent;
import api.FavoriteApi;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import network.ApiErrorUtils;
import service.SimulationApi;
import me.goldze.mvvmhabit.utils.RxUtils;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public static ArrayMap<String, String> symbolNameCache = new ArrayMap<>();
    public MemberInstrumentInfoData riskLimitInfo;
    public String crossLabel;
    public String isolatedLabel;
    public CommonData simulationData;
    private ErrorDialog errorDialog;
    public String quoteUnit;
    public DrvPositionBean selectedPosition;
    public PositionLeverageDialog leverageDialog;
    public String marketName;
    private String selectedSide;
    public int amountScale;
    private CommonInfoDialog infoDialog;
    public int tabIndex;
    private DrvPositionBean currentPosition;
    public MarketBean marketBean;
    private String balanceText;
    private String offerPriceText;
    private ScheduledExecutorService refreshExecutor;
    public double contractAmount;
    public MemberInstrumentInfoData memberInstrumentInfo;
    public ObservableField<String> unitText;
    public List<MarketBean> marketList;
    public String priceText;
    public ObservableField<String> amountText;
    private HashMap<String, String> errorMessages;
    public String settleCurrency;
    public ArrayList<String> leverageList;
    public ArrayList<String> tabTitles;
    public String currentInstrumentId;
    private double exchangeRate;
    public ObservableBoolean longSelected;
    public ObservableBoolean dialogFlag;
    public ObservableInt selectedTab;
    public ObservableBoolean refreshFlag;
    public ObservableField<String> isolatedOpenLongText;
    public ObservableField<String> isolatedOpenShortText;
    public ObservableField<String> isolatedCloseLongText;
    public ObservableField<String> isolatedCloseShortText;
    public String tipText;
    public int currencyScale;
    public int balanceScale;
    public ObservableBoolean showTip;
    private boolean initialized;
    public PositionModeDialog.PositionMode positionMode;
    public MutableLiveData<String> simulationEvent;
    public boolean leverageDialogShown;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public double marginBalance;
    public ObservableBoolean closeToggle;
    public ObservableField<String> symbolField;
    public ObservableBoolean crossMode;
    public ObservableField<String> crossLeverageText;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> marginLabel;
    public ObservableBoolean positionCross;
    public ObservableField<String> marginModeText;
    public ObservableBoolean positionLong;
    public PositionModeDialog.PositionMode orderMode;
    public ObservableBoolean derivativeMode;

    /**
     * Fills the leverage dialog for the current position and shows it. It derives the margin, the
     * quantity used for the risk-limit tier and the highest allowed leverage from both sides held
     * on the instrument. currentPosition and leverageDialog must already be set.
     */
    public void showOrderConfirm(Context context) {
        marginLabel.set(AppUtils.getMarginLabel(currentPosition.getInstrumentId(), quoteUnit));
        positionCross.set(currentPosition.isCross());
        marginModeText.set(currentPosition.isCross() ? crossLabel : isolatedLabel);
        positionLong.set(currentPosition.getPosiDirection().equals("2"));
        String price = currentPosition.getLastPrice();
        String instrumentId = currentPosition.getInstrumentId();
        int leve = NumberUtils.parseInt(currentPosition.getLever());
        double buyQty = 0.0;
        double sellQty = 0.0;
        double posi_balance;
        double posi_balance1;
        double positionVolume;
        double amountSize;
        // Position map keys are the instrument id plus a direction code. "2" is the long side (see
        // positionLong above) and "3" the short side.
        DrvPositionBean buyBean = positionMap.get(instrumentId + "2");

        double lastPrice = NumberUtils.toDouble((String) NumberUtils.getPriceMap().get(instrumentId));

        String offerPrice;

        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
            offerPrice = AppUtils.getOfferPrice(instrumentId);
            NumberUtils.toDouble(price);
            NumberUtils.toDouble(offerPrice);
        } else {
            NumberUtils.toDouble(price);
            offerPrice = "1";
        }
        //开多预估
        InstrumentListData.ItemBean itemBean = AppUtils.getInstrumentItem(instrumentId);
        // is_inverse == 1 marks an inverse contract. The same flag later picks the "USD" or "USDT"
        // unit for the dialog.
        boolean inverse = itemBean.getIs_inverse() == 1;
        boolean position;
        if (buyBean != null) {
            if (inverse) {//反向合约
                buyQty = NumberUtils.toDouble(buyBean.getHoldAmount());
            } else {
                buyQty = NumberUtils.toDouble(buyBean.getHoldAmount());
            }
            positionVolume = buyBean.getAmountV();
            if (buyBean.isCross()) {
                posi_balance = NumberUtils.toDouble(buyBean.getUseMargin());
            } else {
                posi_balance = NumberUtils.toDouble(buyBean.getPosi_balance());
            }
            // posi_balance1 holds the margin of a single side when the current position is
            // isolated. In cross mode it stays zero.
            if (!currentPosition.isCross()) {
                posi_balance1 = posi_balance;
            } else {
                posi_balance1 = 0.0;
            }
            position = true;
        } else {
            position = false;
            positionVolume = 0.0;
            posi_balance = 0.0;
            posi_balance1 = 0.0;
        }

        //开空预估
        DrvPositionBean sellBean = positionMap.get(instrumentId + "3");
        if (sellBean != null) {
            if (inverse) {
                sellQty = NumberUtils.toDouble(sellBean.getHoldAmount());
            } else {
                sellQty = NumberUtils.toDouble(sellBean.getHoldAmount());
            }
            amountSize = sellBean.getAmountV();
            // posi_balance adds up the margin of both sides. A cross side counts its used margin
            // and an isolated side counts its position balance.
            posi_balance += sellBean.isCross()
                    ? NumberUtils.toDouble(sellBean.getUseMargin())
                    : NumberUtils.toDouble(sellBean.getPosi_balance());
            // In isolated mode this replaces the long-side value, so posi_balance1 ends up holding
            // the short side's used margin whenever a short position exists.
            if (!currentPosition.isCross()) {
                posi_balance1 = NumberUtils.toDouble(sellBean.getUseMargin());
            }
            position = true;
        } else {
            amountSize = 0.0;
        }

        // Pending order amounts of the instrument: [0] and [1]
        double[] values;
        if (derivativeMode.get()) {
            values = DrvSubmitViewModel.getAmountsByInstrument(instrumentId);
        } else {
            values = CopySubmitViewModel.sumOrderAmounts(instrumentId);
        }
        double amount;
        // Cross mode counts both pending amounts. Isolated mode takes index 0 for inverse
        // contracts and index 1 otherwise.
        if (currentPosition.isCross()) {
            amount = values[0] + values[1];
        } else if (inverse) {
            amount = values[0];
        } else {
            amount = values[1];
        }
        double qty;
        // In cross mode, long and short offset each other before pending orders are added. For
        // example, long 10, short 4 and pending 3 give |10 - 4| + 3 = 9. In isolated mode, a
        // linear contract uses short plus pending, and an inverse contract uses the long volume
        // alone.
        if (currentPosition.isCross()) {
            qty = Math.abs(positionVolume - amountSize) + amount;
        } else {
            qty = !inverse ? amountSize + amount : positionVolume;
        }

        int maxLever;
        // Member risk-limit tiers take priority over the instrument's own table. If the instrument
        // is unknown too, the cap falls back to 100.
        if (riskLimitInfo != null) {
            maxLever = ContractCalc.getMaxLeverage(qty, riskLimitInfo.getOpen_max_limits());
        } else {
            InstrumentListData.ItemBean itemBean1 = AppConfig.instrumentMap.get(instrumentId);
            maxLever = itemBean1 != null ? itemBean1.getMaxLever(qty) : 100;
        }

        // Isolated mode shows one side's margin and cross mode shows the combined margin of both
        // sides.
        double margin = !currentPosition.isCross() ? posi_balance1 : posi_balance;
        double balance = getPositionValue(AppConfig.accountMap.get(currentPosition.getClearCurrency()));

        // Set before the dialog is filled, so callers can tell the leverage dialog has been
        // opened.
        leverageDialogShown = true;
        balanceText = NumberUtils.formatNumber(balance, balanceScale);
        offerPriceText = offerPrice;
        boolean isInverseContract = ContractCalc.isInverseContract(currentPosition.getInstrumentId(), currentPosition.getIsInverse());

        // The fixed 100 after leve is passed to the dialog as is. The balance is converted with
        // exchangeRate before it is handed over.
        leverageDialog.setData(true, currentPosition, itemBean.getIs_inverse() == 0 ? "USDT" : "USD", currentPosition.getClearCurrency(),
                ContractCalc.getPositionFlag(currentPosition, ContractCalc.getLeverageNumber(isInverseContract))
                , leve, 100, position, maxLever, instrumentId, DecimalUtils.formatDecimal(margin, balanceScale), balance * exchangeRate, lastPrice, NumberUtils.toDouble(currentPosition.getCost()),
                dialogFlag.get(), ContractCalc.getLeverageNumber(isInverseContract), isInverseContract, false, getPriceForPosition(true, currentPosition));
        leverageDialog.show();
    }

    public void onRefreshEvent(RefreshEvent event) {
        if (event.refresh) {
            handleRefresh(event);
        }
    }

    /**
     * Shows a tip with the order size that a slider value of "value" yields. Negative values are
     * clamped to zero first.
     */
    public void showOrderSizeTip(int value, boolean isBuy, Boolean isOpen) {
        if (value < 0) {
            value = 0;
        }
        String content;
        try {
            if (isBuy) {
                content = ContractCalc.buildOrderText(selectedPosition, positionMode, String.valueOf(value));
                content += ContractCalc.getPositionFlag(selectedPosition, positionMode);
            } else {
                // Both sides start at 20x. Member info overrides them only with non-empty values:
                // the shared leverage in cross mode, or the separate long and short leverage
                // otherwise.
                int buyLiver = NumberUtils.parseInt("20X".replace("X", ""));
                int sellLiver = NumberUtils.parseInt("20X".replace("X", ""));
                boolean tOn = longSelected.get();
                // When longSelected is false the two lookups swap, so buyBean always refers to the
                // side being opened in the current direction.
                DrvPositionBean buyBean = tOn ? getPositionByDirection(true) : getPositionByDirection(false);
                DrvPositionBean sellBean = tOn ? getPositionByDirection(false) : getPositionByDirection(true);
                if (memberInstrumentInfo != null) {
                    boolean cOn = crossMode.get();
                    if (cOn) {
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage())) {
                            buyLiver = Integer.parseInt(memberInstrumentInfo.getLeverage());
                            sellLiver = Integer.parseInt(memberInstrumentInfo.getLeverage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_long())) {
                            buyLiver = Integer.parseInt(memberInstrumentInfo.getLeverage_long());
                        }
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_short())) {
                            sellLiver = Integer.parseInt(memberInstrumentInfo.getLeverage_short());
                        }
                    }
                }
                // Without an existing position on that side, the amount is computed from price,
                // margin balance and leverage. With a position, the text is built from that
                // position instead.
                if (isOpen) {
                    if (buyBean == null) {
                        content = NumberUtils.toDouble(
                                ContractCalc.calcAmount(orderMode, value,
                                        ContractCalc.getCurrency(marketBean), NumberUtils.toDouble(priceText),
                                        marginBalance,
                                        buyLiver, currencyScale,
                                        ContractCalc.isInverseContract(marketBean.getMarketId(),
                                                marketBean.getIsInverse())))
                                + unitText.get();
                    } else {
                        content = ContractCalc.buildOrderText(buyBean, orderMode,
                                String.valueOf(value)) + unitText.get();
                    }
                } else {
                    if (sellBean == null) {
                        content = ContractCalc.calcAmount(orderMode, value,
                                ContractCalc.getCurrency(marketBean), NumberUtils.toDouble(priceText),
                                marginBalance,
                                sellLiver, currencyScale,
                                ContractCalc.isInverseContract(marketBean.getMarketId(),
                                        marketBean.getIsInverse())) + unitText.get();
                    } else {
                        content = ContractCalc.buildOrderText(sellBean, orderMode,
                                String.valueOf(value)) + unitText.get();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while parsing leverage or computing the amount still shows a tip, using
            // the raw slider value.
            content = String.valueOf(value);
        }
        infoDialog.setContent(getFormatString(R.string.digi_app_exchange_tpsl_0904A, content));
        infoDialog.show();
    }

    /**
     * shutdownNow interrupts running refresh tasks. Clearing the field lets a later start create a
     * fresh executor.
     */
    public void stopRefresh() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
        refreshExecutor = null;
    }

    public void showSymbolSelect(Context context) {
        String eSymbol = this.symbolField.get();
        // symbolNameCache is static, so names resolved here are shared by every instance of this
        // view model. Names not found in AppConfig.symbolNames open the detail view instead.
        if (symbolNameCache.containsKey(eSymbol)) {
            new SymbolSelectDialog(context, this, symbolNameCache.get(eSymbol)).show();
        } else {
            if (AppConfig.symbolNames.containsKey(eSymbol)) {
                String name = AppConfig.symbolNames.get(eSymbol);
                symbolNameCache.put(eSymbol, name);
                new SymbolSelectDialog(context, this, name).show();
            } else {
                showSymbolDetail(context, eSymbol);
            }
        }
    }

    public void fastClose(String instrumentId,String posiDirection){
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> args = new HashMap<>();
            args.put("url", "fastClosePosition");
            AppUtils.logEvent("error_network", args);

        }
        // Long positions ("2") send close action "5" and every other direction sends "6". The
        // second action depends on the selected position's move flag, not on the instrument passed
        // in.
        String tradeAction1 = posiDirection.equals("2")?"5":"6";
        String tradeAction2 = selectedPosition.isMove()?"7":"8";

        ApiClient.getInstance().create(FavoriteApi.class).closePosition(instrumentId,tradeAction1,tradeAction2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        // Flipped on both success and error replies, so observers of the close
                        // switch always get notified once the call returns.
                        closeToggle.set(!closeToggle.get());
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Web_0629_D19));
                        } else {
                            // Only these three error codes get the error dialog, with text looked
                            // up in errorMessages. All other codes fall back to a toast.
                            if ("310117".equals(commonDataHttpResponse.getErrcode()) ||
                                    "310118".equals(commonDataHttpResponse.getErrcode()) ||
                                    "310120".equals(commonDataHttpResponse.getErrcode())
                            ) {
                                errorDialog.setMessage(errorMessages.get(commonDataHttpResponse.getErrcode()));
                                errorDialog.show();
                            }else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                        reportError(throwable, "fastClosePosition");
                    }
                });
    }

    /**
     * Updates the leverage labels from member info. Only non-empty values replace a label, so
     * older labels stay when the server sends blanks. The profit-trigger check runs only when
     * member info exists.
     */
    public void updateLeverageLabels() {
        if (memberInstrumentInfo != null) {
            boolean crossOn = crossMode.get();
            if (crossOn) {
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage())) {
                    crossLeverageText.set(memberInstrumentInfo.getLeverage() + "X");
                }
            } else {
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_long())) {
                    longLeverageText.set(memberInstrumentInfo.getLeverage_long() + "X");
                }
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_short())) {
                    shortLeverageText.set(memberInstrumentInfo.getLeverage_short() + "X");
                }
            }
            checkProfitTrigger();
        }
    }

    @SuppressLint("CheckResult")
    public void loadSimulation() {
        // Users who are not logged in never send this request.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> args = new HashMap<>();
            args.put("url", "simulation");
            AppUtils.logEvent("error_network", args);

        }
        Observable<BaseResponse<CommonData>> observable;
        // Markets that are not self-selected load simulation data. Self-selected markets load
        // favorite data for their market id.
        if (!marketBean.isSelf()) {
            observable = ApiClient.getInstance().create(SimulationApi.class).getSimulation();

        } else {
            observable = ApiClient.getInstance().create(FavoriteApi.class).getFavoriteData(marketBean.getMarketId());
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            simulationData = commonDataHttpResponse.getData();
                            // The response's error code is posted as the event value. Observers
                            // react to the post, and simulationData is already assigned by then.
                            simulationEvent.postValue(commonDataHttpResponse.getErrcode());

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                        reportError(throwable, "simulation");
                    }
                });
    }
}
