/*
 * A view model for a derivatives position and order screen. onViewClick dispatches taps on the
 * position card. Depending on the view, it flips ObservableBoolean flags that the bound layout
 * observes, opens a popup, or calls quickClosePosition or backhandPosition directly when the user
 * has turned off the matching confirmation notice in SpUtils. Before the edit and stop sheets are
 * toggled, priceScale2, qtyScale2 and assetScale are recomputed from the current position so those
 * sheets format numbers consistently. Network calls go through ApiClient and Rx, bound to the
 * screen lifecycle. Order inputs get their maximum quantity from leverage strings that carry a
 * trailing X.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.bz_trade.data.model.JobData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.drv.BackhandPopup;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.CloseEvent;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

/**
 * Most state is in public fields, so the bound layout and the owning screen read and write it
 * directly. Most flags are flipped rather than set to true, so every change notifies observers
 * even when the intended state repeats.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * Supplies the market id and inverse flag for the maximum-quantity calculation; while it is
     * null, refreshOrderInputs leaves countInput unchanged.
     */
    public MarketBean currentMarket;
    public ClosePopup closePopup;
    public QuickClosingPopup quickClosingPopup;

    /**
     * Number of decimals used when a tapped order-book price is copied into lastPriceValue.
     */
    public int pricePrecision;

    public int orderCount;

    public double balance;

    /**
     * Leverage source for updateLeverage; while it is null, updateLeverage returns without
     * touching any leverage text or calling checkCountMode.
     */
    public MemberInstrumentInfoData instrumentInfo2;

    /**
     * Stays null until it has been fetched; a share tap made while it is null triggers a fetch
     * instead of toggling the share sheet.
     */
    private ShareConfigData shareConfig;
    public ObservableBoolean showShareSheet;
    public DrvPositionBean position;

    /**
     * When true, a stop-loss tap always opens the close sheet, without refreshing or consulting
     * plan orders.
     */
    public boolean isFirstLoad;

    /**
     * Flipped after every fast-close response, successful or not, so that observers can reload.
     */
    public ObservableBoolean fifthFlag;

    public ObservableBoolean refreshFlag;

    private BackhandPopup backhandPopup;

    /**
     * Recomputed on each edit or stop-loss tap from the position shown, before the related popup
     * is toggled.
     */
    public int priceScale2;
    public int qtyScale2;
    public int assetScale;
    public OrderTypeDialog.OrderType editMode;
    public ObservableBoolean showEditPopup;
    /**
     * Passed to the maximum-quantity calculation in refreshOrderInputs.
     */
    public OrderTypeDialog.OrderType quantityMode;
    public ObservableBoolean showCloseSheet;
    public ObservableBoolean showStopSheet;
    /**
     * When true, the stop sheet opens on a stop-loss tap even if there are no plan orders.
     */
    public boolean showAll;

    public me.goldze.mvvmhabit.binding.command.BindingCommand closePositionCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand confirmEvent2;
    public me.goldze.mvvmhabit.binding.command.BindingCommand closeEvent2;

    public me.goldze.mvvmhabit.binding.command.BindingCommand openEvent;

    /**
     * Its orderList is read on every stop-loss tap made after the first load, so it must be
     * non-null by then.
     */
    public PlanOrderViewModel planOrderViewModel;

    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.ll_margin:
                // Only non-cross positions toggle the margin panel; taps on cross positions are
                // ignored.
                if (!position.isCross()) {
                    showMarginPanel.set(!showMarginPanel.get());
                }
                break;
            case R.id.iv_share:
                if (shareConfig == null) {
                    fetchShareConfig(true);
                } else {
                    showShareSheet.set(!showShareSheet.get());
                }
                break;
            case R.id.tv_edit:
                // Extra decimals from the position's currency unit are added only when the
                // "sp_offer" preference is on; it defaults to false.
                int pricePrecisionTmps = 0;
                //是否开启提单
                boolean orderify = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                if (orderify) {
                    currencyUnit = AppUtils.getCurrencyUnit(position.getInstrumentId());
                    pricePrecisionTmps = AppUtils.getDecimalsOf(currencyUnit);
                }
                // For example, a price scale of 2 plus 2 currency-unit decimals gives priceScale2
                // = 4; with the preference off it stays 2.
                priceScale2 = AppUtils.getPriceScale(position.getPriceDecimals()) + pricePrecisionTmps;

                // Inverse contracts always get 0 quantity decimals. Otherwise ByQty takes the
                // decimals of the position quantity, ByCost and ByUsdt take the price scale, and
                // any other mode gets 0.
                boolean isInverse = PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse());
                editMode = PositionUtils.getContractInfo(isInverse);
                if (isInverse) {
                    qtyScale2 = 0;
                } else if (editMode == OrderTypeDialog.OrderType.ByQty) {
                    qtyScale2 = PositionUtils.getQtyDecimals(PositionUtils.getPositionQty(position));
                } else if (editMode == OrderTypeDialog.OrderType.ByCost) {
                    qtyScale2 = AppUtils.getPriceScale(position.getPriceDecimals());
                } else if (editMode == OrderTypeDialog.OrderType.ByUsdt) {
                    qtyScale2 = AppUtils.getPriceScale(position.getPriceDecimals());
                } else {
                    qtyScale2 = 0;
                }
                assetScale = position.getAssetDecimals();
                showEditPopup.set(!showEditPopup.get());
                break;
            case R.id.tv_sl:
                // Only positions marked isSelf get the currency-unit decimals; any other position
                // uses the plain price scale.
                if (position.isSelf) {
                    int pricePrecisionTmp = 0;
                    //是否开启提单
                    boolean orderify1 = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                    if (orderify1) {
                        currencyUnit = AppUtils.getCurrencyUnit(position.getInstrumentId());
                        pricePrecisionTmp = AppUtils.getDecimalsOf(currencyUnit);
                    }
                    priceScale2 = AppUtils.getPriceScale(position.getPriceDecimals()) + pricePrecisionTmp;
                } else {
                    priceScale2 = AppUtils.getPriceScale(position.getPriceDecimals());
                }
                boolean isInverse1 = PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse());
                editMode = PositionUtils.getContractInfo(isInverse1);
                if (isInverse1) {
                    qtyScale2 = 0;
                } else if (editMode == OrderTypeDialog.OrderType.ByQty) {
                    qtyScale2 = PositionUtils.getQtyDecimals(PositionUtils.getPositionQty(position));
                } else if (editMode == OrderTypeDialog.OrderType.ByCost) {
                    qtyScale2 = AppUtils.getPriceScale(position.getPriceDecimals());
                } else if (editMode == OrderTypeDialog.OrderType.ByUsdt) {
                    qtyScale2 = AppUtils.getPriceScale(position.getPriceDecimals());
                } else {
                    qtyScale2 = 0;
                }
                assetScale = position.getAssetDecimals();
                if (isFirstLoad) {
                    showCloseSheet.set(!showCloseSheet.get());
                } else {
                    // orderList is read just after this call returns. Which sheet opens depends on
                    // the list as it stands at that moment.
                    refreshPlanOrders();
                    KLog.d("test", " size:" + (planOrderViewModel.orderList.size() > 0) + " show:" + showAll);
                    // The stop sheet opens if any plan orders exist or showAll is set; otherwise
                    // the close sheet opens.
                    if (planOrderViewModel.orderList.size() > 0 || showAll) {
                        showStopSheet.set(!showStopSheet.get());
                    } else {
                        showCloseSheet.set(!showCloseSheet.get());
                    }
                }
                break;
            case R.id.tv_backhand:
                // The notice preference defaults to true, so the confirmation popup shows until
                // the user disables it.
                boolean isShowPowerDialog2 = SpUtils.getDefault().getBooleanOr("sp_market_backhand_notice", true);
                if (isShowPowerDialog2) {
                    String typenameS = position.getPosiDirectionName();
                    String msg = AppUtils.getContractName(position.getInstrumentId(), contractUnit) + " " + typenameS + " " + position.getLever() + "X ";
                    // The message joins the contract name, the direction name and the leverage
                    // with an X suffix. The last argument is true only when the direction is "2".
                    backhandPopup.setData(formatLangString("Web_0629_D6", msg), typenameS, position.getPosiDirection().equals("2"));
                    backhandPopup.show();
                } else {
                    backhandPosition(position.getInstrumentId(), position.getPosiDirection());
                }
                break;
            case R.id.tv_quick:
                // Same pattern as the reverse action: the popup shows unless
                // "sp_quick_close_notice" has been turned off, and in that case the close request
                // is sent at once.
                boolean isShowPowerDialog = SpUtils.getDefault().getBooleanOr("sp_quick_close_notice", true);
                if (isShowPowerDialog) {
                    String typename = position.getPosiDirectionName();
                    String quickMsg = AppUtils.getContractName(position.getInstrumentId(), contractUnit) + " " + typename + " " + position.getLever() + "X ";
                    quickClosingPopup.highlightText(formatLangString("Web_0629_D0", quickMsg), typename, position.getPosiDirection().equals("2"));
                    PopupHelper.show(quickClosingPopup);
                } else {
                    quickClosePosition(position.getInstrumentId(), position.getPosiDirection());
                }
                break;
            case R.id.tv_close:
                // Close and stop-loss share one popup; the index passed to bindPosition, 0 here
                // and 2 for stop-loss, selects what it is bound to.
                bindPosition(0);
                closePopup.show();
                break;
            case R.id.tv_loss:
                bindPosition(2);
                closePopup.show();
                break;
            default:
                break;
        }
    }

    /**
     * Events whose enabled flag is false are dropped before any handling.
     */
    public void onPositionUpdated(CloseEvent event) {
        if (!event.enabled) {
            return;
        }
        handleEvent(event);
    }

    public void dismissQuickClosingPopup() {
        // E() is called only when the popup exists and is currently showing, so repeated calls do
        // nothing.
        if (quickClosingPopup != null && quickClosingPopup.isShow()) {
            quickClosingPopup.E();
        }
    }

    private ErrorDialog errorDialog;

    // Messages shown in the error dialog, keyed by error code
    private HashMap<String, String> errorCodeMessages;

    public MarketBean lastMarket;
    public String marketCode;
    public String contractCode;
    public ArrayList<String> orderTypes2;
    public String contractPriceUnit;
    public String contractName;
    public ObservableBoolean showMarginPanel;
    public ObservableBoolean chartEnabled;
    public ObservableBoolean enabledFlag;
    public ObservableBoolean experienceFlag;
    private ScheduledExecutorService scheduler;

    /**
     * shutdownNow interrupts running tasks and discards queued ones. Setting the field to null
     * afterwards makes a second call a no-op.
     */
    public void stopTimer() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = null;
    }

    public void updateLeverage() {
        if (instrumentInfo2 == null) {
            return;
        }
        // Cross mode shows one shared leverage. Isolated mode puts the long value into
        // isolatedLeverage and the short value into defaultLeverage. An empty value leaves the
        // previous text in place.
        if (crossMode.get()) {
            if (!TextUtils.isEmpty(instrumentInfo2.getLeverage())) {
                crossLeverage.set(instrumentInfo2.getLeverage() + "X");
            }
        } else {
            if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_long())) {
                isolatedLeverage.set(instrumentInfo2.getLeverage_long() + "X");
            }
            if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_short())) {
                defaultLeverage.set(instrumentInfo2.getLeverage_short() + "X");
            }
        }
        // Runs whenever instrumentInfo2 is present, even if no leverage text changed.
        checkCountMode();
    }

    public void quickClosePosition(String code, String direction) {
        // When offline, only an analytics event is recorded; the request below is still sent.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "fastClosePosition");
            AppUtils.trackEvent("error_network", map);
        }
        // Direction "2" maps to "5" and any other direction maps to "6". A moved position sends
        // "7", otherwise "8".
        String destory = direction.equals("2") ? "5" : "6";
        String isHide = position.isMove() ? "7" : "8";

        // The loading dialog appears on subscribe, and both the success and error consumers
        // dismiss it.
        ApiClient.getInstance().create(orderAmountFilter.TradeApi.class).fastClose(code, destory, isHide).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> showDialog()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                fifthFlag.set(!fifthFlag.get());
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getLangString("Web_0629_D19"));
                } else if (errorDialog != null && errorCodeMessages != null && ("310117".equals(response.getErrcode()) || "310118".equals(response.getErrcode()) || "310120".equals(response.getErrcode()))) {
                    errorDialog.setContent(errorCodeMessages.get(response.getErrcode()));
                    errorDialog.show();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Transport failures are logged twice, to the crash logger and under the
                // fastClosePosition tag, but no message is shown to the user.
                dismissDialog();
                AppUtils.logException(throwable);
                DrvTransactionViewModel.this.logError(throwable, "fastClosePosition");
            }
        });
    }

    /**
     * pos indexes orderTypes2, so it must lie within that list. Position 0 enables the flag and
     * shows gtcLabel, position 1 shows buyLabel, and any later position shows fokLabel.
     */
    public void selectTab(int pos) {
        isFlagObservable.set(false);
        postModelPopup.dismiss();
        selectedTab3 = orderTypes2.get(pos);
        if (pos == 0) {
            enabledFlag.set(true);
            fiftyEighthTextValue.set(gtcLabel);
        } else if (pos == 1) {
            enabledFlag.set(false);
            fiftyEighthTextValue.set(buyLabel);
        } else {
            enabledFlag.set(false);
            fiftyEighthTextValue.set(fokLabel);
        }
    }

    public PostModelSelectPopup postModelPopup;

    /**
     * Set once a tapped price has filled the price input; this method never clears it.
     */
    private boolean priceFromEntity;

    public ObservableBoolean isTakeProfit;
    public ObservableBoolean isStopProfit;
    public ObservableBoolean crossMode;
    public ObservableBoolean showOrders;

    public String gtcLabel;
    public String ioLabel;
    public String fokLabel;
    public String buyLabel;

    private TipDialog loadingDialog;
    public int rest;
    public int leverageMode;

    public String closeTip;
    public String fastCloseTip;
    public String quickCloseTip;
    public String comingSoonHint;
    public int blueTextColor;
    public int downColor;

    public ObservableField<String> chargeText;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;

    public String currencyUnit;
    public String contractUnit;
    public int decimalsQty;

    public String selectedTab3;

    /**
     * An empty item is ignored. A price tap copies the item's price, formatted to pricePrecision.
     * Any other tap clears the custom quantity and recomputes the maximum order amount from the
     * item's remaining size, the balance and the leverage.
     */
    public void refreshOrderInputs(OrderEntity item, boolean isFromPriceClick, boolean isMaxRequest) {
        if (item.isEmpty()) {
            return;
        }
        if (isFromPriceClick) {
            priceFromEntity = true;
            lastPriceValue.set(AppUtils.formatPrice(item.getPrice(), pricePrecision));
        } else {
            double lever1 ;
            double lever2 ;
            // Leverage text such as "20X" is parsed as 20, so these fields must hold text. In
            // cross mode both values come from crossLeverage. In isolated mode, a max request uses
            // defaultLeverage and other requests use isolatedLeverage.
            if (crossMode.get()) {
                 lever1 = AppUtils.parseNumber(crossLeverage.get().replace("X", ""));
                 lever2 = AppUtils.parseNumber(crossLeverage.get().replace("X", ""));
            } else {
                 lever1 = AppUtils.parseNumber(isolatedLeverage.get().replace("X", ""));
                 lever2 = AppUtils.parseNumber(defaultLeverage.get().replace("X", ""));
            }
            customQtyText.set("");
            if (currentMarket != null) {
                // The displayed balance is passed through stripFormat before parsing, so the
                // formatted text in balanceText3 is what feeds the calculation.
                countInput.set(PositionUtils.calcMaxOrderAmount(currentMarket.getMarketId(), quantityMode, item.getSurplusNum(), AppUtils.parseNumber(NumberFormatUtils.stripFormat(balanceText3.get())), isMaxRequest ? lever2 : lever1, decimalsQty, currentMarket.getIsInverse()));
            }
        }
        // Flipped on both branches, so observers refresh after a price fill as well as after a
        // quantity fill.
        refreshFlag.set(!refreshFlag.get());
    }

    public ObservableField<String> marginText;

    public ObservableField<String> countInput;
    public ObservableField<String> balanceText3;
    public ObservableField<String> customQtyText;
    public ObservableField<String> crossLeverage;
    public ObservableField<String> isolatedLeverage;
    public ObservableField<String> defaultLeverage;
    public ObservableField<String> fiftyEighthTextValue;
    public ObservableBoolean isFlagObservable;

    public ObservableField<String> upRatioValue;

    public ObservableField<String> lastPriceValue;

    /**
     * Only errcode "350020" shows the loading dialog. Any other response, and any failure, leaves
     * the screen unchanged. The subscription's result is not kept, which is why the lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    public void requestMarginCheck(String instrumentId, String direction) {
        ApiClient.getInstance().create(orderAmountFilter.ApiService.class)
                .checkMargin(instrumentId, direction)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    @Override
                    public void accept(BaseResponse<JobData> response) {
                        if (response.getErrcode().equals("350020")) {
                            loadingDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures of this check are ignored.
                    }
                });
    }

}
