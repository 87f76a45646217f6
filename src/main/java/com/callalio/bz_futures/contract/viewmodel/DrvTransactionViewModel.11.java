package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog2;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.TradeData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import cache.CacheManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import event.Event;
import network.ApiClient;
import io.reactivex.functions.Consumer;
import service.SimulationApi;
import api.FavoriteApi;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    private ShareConfigData shareConfig;
    public String hintMessage;
    public String riskTipLabel;
    public String labelDirection;
    public String leverage2Label;
    public String labelEntryPrice;
    public ConfirmDialog leverageDialog;
    public String leverage3Label;
    public QuickClosingPopup quickClosingPopup;
    private io.reactivex.disposables.Disposable refreshDisposable;
    public String leverage2LabelB;
    private ConfirmDialog2 confirmDialog;
    public String leverage3LabelB;
    public String leverage5Label;
    public String leverage1Label;
    public String feeRate;
    public String leverage5LabelB;
    public String marginLabelC;
    public SecondNoticeDialog orderDialog;
    public DrvPositionBean position;
    public String leverage15Label;
    public String leverage30Label;
    public String weekKlineLabel;
    public String leverage1LabelB;
    public String availableLabel;
    public String comingSoonLabel;
    public String leverage3LabelC;
    public String hintLabelA;
    public String rankLabel;
    public String leverage1LabelC;
    public String hintLabelB;
    public String helpLabel;
    public String hintLabelC;
    public Drawable greenSlideDrawable;
    public String helpLabelB;
    public String limitLabelA;
    public String hintLabelD;
    public Drawable collectionDrawable;
    public String inviteCode;
    public int upColorPrimary;
    public String confirmMessage;
    public String timeLabelB;
    public int downColorPrimary;
    public Drawable markPriceIcon;
    public String hintLabelE;
    public Drawable collectionSelectedDrawable;
    public String shortLabelB;
    public int upColorSecondary;
    public String isolatedLabel;
    public String depositLabelC;
    public int downColorSecondary;
    public Drawable upArrowDrawable;
    public Drawable downArrowDrawable;
    public String weekKlineLabel2;
    public Drawable triangleDownDrawable;
    public OrderConfirmDialog bottomSheetDialog;
    public Drawable triangleUpDrawable;
    public int decimalPlaces;
    private String tipMessage;
    public ClosePopup closePopup;
    private CommonInfoDialog infoDialog;
    public int decimalsLimit;
    public String fokLabel;
    public String stopLabel;
    public MarketBean currentMarket;
    public UserInfoHelper userViewModel;
    private ScheduledExecutorService refreshExecutor;
    public String buyLabel;
    public TransactionCalculator calculator;
    private CountDownDialog countDownDialog;
    public MemberInstrumentInfoData instrumentInfo;
    public ObservableField<String> amountDisplay;
    public ObservableField<String> bidPriceText;
    public ObservableField<String> lowerLimitText;
    public String bidPriceOne;
    public String askPriceOne;
    public ObservableField<String> triggerText;
    public ObservableField<String> buyPriceField;
    public ObservableField<String> buyCostField;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ObservableInt marketTab;
    public ArrayList<String> tabLabels;
    public final String sourceTag;
    public String hintText;
    public String androidUrl;
    private double openPercent;
    public boolean isHourlySelected;
    public boolean isSelected;
    public String instrumentId;
    public long lastRefreshTime3;
    private boolean autoClose;
    public BindingCommand confirmCommand;
    public BindingCommand cancelCommand;
    public ObservableBoolean isSimple;
    public BindingCommand closeCommand;
    public ObservableBoolean isCrossMargin2;
    public ObservableBoolean activeState;
    public ObservableInt klineIndex;
    public ObservableBoolean subsidyFlag;
    public ObservableBoolean isLimitOrder;
    public ObservableField<String> buyLabel2;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> closeOrders;
    public ArrayList<OrderEntity> pendingOrders;
    public ArrayList<OrderEntity> tempOrders;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public ObservableField<String> lastPriceDisplay;
    public int popupHeightTwo;
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    public int amountDecimals;
    public ObservableBoolean colorSwapped;
    public ObservableField<String> currencyUnit;
    public ObservableInt orderTypeIndex;
    public ObservableBoolean isLimitOrder2;
    public ObservableInt subTypeIndex;
    public BindingCommand selectCommand;
    public ObservableBoolean buyVisible;
    public ObservableBoolean marketSwitch;
    private boolean needDisplayLatestOrder;
    public ObservableBoolean isBuySide;
    public String currencyName;
    public ObservableBoolean isCloseAllVisible;
    public ObservableBoolean shareDialogToggle;
    public boolean isMarketOpen;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableInt countdownType;
    public ObservableField<String> countdownText;
    public ObservableField<String> displayUnit;
    public ObservableBoolean isCrossMargin;
    public ObservableField<String> amountSummary;
    public ObservableBoolean isCrossMarginFlag2;
    public ObservableField<String> marginModeText;
    public ObservableBoolean isCrossMarginDisplay;
    public ObservableField<String> entryLabelText;
    public ObservableBoolean isLongSide1;
    public ObservableBoolean isFormReset;
    public ObservableField<String> percentText;
    public PositionModeDialog.PositionMode contractType;
    public BindingCommand<Void> stopCommandA;
    public BindingCommand<Void> stopCommandB;
    public ObservableBoolean isSimpleMode;
    public ObservableField<String> triggerText2;
    public ObservableBoolean isFuturesMode;

    @SuppressLint("CheckResult")
    public void loadUserCouponInfo() {
        // Users who are not logged in never request coupon info.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // 无网络时记录一次请求失败事件，请求仍照常发出
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "getUserCouponInfo");
            AppUtils.logEvent("error_network", map);
        }
        ApiClient.getInstance().create(FavoriteApi.class).getUserCouponInfo("0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleCouponResponse(response), throwable -> handleCouponError(throwable));
    }

    /**
     * Maps countdownType to its label. A value not listed, such as 4, leaves countdownText as it
     * was.
     */
    public void updateCountdownText() {
        switch (countdownType.get()) {
            case 0:
                countdownText.set(riskTipLabel);
                break;
            case 1:
                countdownText.set(leverage1Label);
                break;
            case 2:
                countdownText.set(leverage2Label);
                break;
            case 3:
                countdownText.set(leverage3Label);
                break;
            case 5:
                countdownText.set(leverage5LabelB);
                break;
            case 7:
                countdownText.set(weekKlineLabel);
                break;
            case 15:
                countdownText.set(leverage15Label);
                break;
            case 24:
                countdownText.set(leverage1LabelC);
                break;
            case 30:
                countdownText.set(leverage30Label);
                break;
            case 60:
                countdownText.set(leverage1LabelB);
                break;
            case 120:
                countdownText.set(leverage2LabelB);
                break;
            case 180:
                countdownText.set(leverage3LabelB);
                break;
            case 240:
                countdownText.set(leverage3LabelC);
                break;
            case 7200:
                countdownText.set(leverage5Label);
                break;
        }
    }


    /**
     * 校验输入并弹窗提示
     *
     * @return 错误信息，校验通过时为空
     */
    public String validateAndToast(DrvPositionBean item, String amountStr, String priceStr) {
        // The maximum is checked before the minimum. Only the first error is shown and returned,
        // and an empty string means both checks passed.
        String maxError = checkMaxOrderAmount(item, amountStr, priceStr);
        if (!maxError.isEmpty()) {
            ToastUtils.showInfo(maxError);
            return maxError;
        }
        String minError = checkMinOrderAmount(item, amountStr, priceStr);
        if (!minError.isEmpty()) {
            ToastUtils.showInfo(minError);
            return minError;
        }
        return "";
    }


    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean shouldRefreshToggle) {
        ApiClient.getInstance().create(SimulationApi.class)
                .getShareConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            // The config is also cached under "cache_share_config" for readers
                            // outside this model.
                            CacheManager.getInstance().put("cache_share_config", shareConfig);

                            if (shouldRefreshToggle) {
                                // Flipping the value makes observers fire even when the new config
                                // equals the old one.
                                shareDialogToggle.set(!shareDialogToggle.get());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the previous shareConfig, which may be null, stays
                    // in place.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Runs only while the order dialog is visible. Otherwise nothing changes.
     */
    public void refreshOrderDialogPrice(String clientOid) {
        if (orderDialog != null && orderDialog.isShowing()) {
            // At 100% the summary shows the full long or short amount followed by the unit.
            if (percentText.get().equals("100%")) {
                amountSummary.set(isBuySide.get() ? longAmount.get() + " " + amountDisplay.get() : shortAmount.get() + " " + amountDisplay.get());
            }
            // For any order type other than 0, clientOid is parsed as the price and the value text
            // is worked out again.
            if (orderTypeIndex.get() != 0) {
                double openPrice = NumberUtils.toDouble(clientOid);
                // With sp_offer on, the multiplier is forced to 1 and the market's volume multiple
                // is ignored.
                double volumemultiple = SpHelper.getInstance().getBooleanOrDefault("sp_offer", false) ? 1 : currentMarket.getVolumemultiple();
                boolean isCoinBase = ContractCalc.isCoinMargined(currentMarket.getMarketId(),
                        currentMarket.getIsInverse());

                // Coin-margined contracts are shown in USD, all others in USDT.
                String displayUnit = isCoinBase ? "USD" : "USDT";
                String mHand = calcMaxAmount(isBuySide.get(), 1);

                updateValueText(isCoinBase, mHand, volumemultiple, openPrice, displayUnit, currentMarket.getClearCurrency(), activeState.get());

            }
        }
    }


    /**
     * Works only on tab 1. The dialog is prepared and reset before each show, so it never shows a
     * stale count.
     */
    public void showCountDownDialog(Context context) {
        if (marketTab.get() == 1) {
            prepareCountDownDialog(context);
            countDownDialog.reset();
            countDownDialog.show();
        }
    }

    /**
     * Inputs and contract type are applied before the prices are formatted. The final flip
     * notifies the form even when nothing else changed.
     */
    public void refreshBindings() {
        refreshInputs();
        applyContractType(contractType);
        bidPriceText.set(DecimalUtils.formatNumber(bidPriceOne));
        lowerLimitText.set(DecimalUtils.formatNumber(askPriceOne));
        isFormReset.set(!isFormReset.get());
    }

    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getSubsidyInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The flag is true only when has_subsidy is exactly 1.
                            subsidyFlag.set(response.getData().getHas_subsidy() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors leave subsidyFlag unchanged.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Stops both commands first, then hides the calculator and drops its current item.
     */
    public void disposeSubscriptions() {
        stopCommandA.execute();
        stopCommandB.execute();
        calculator.isShowing.set(false);
        calculator.currentItem = null;
    }

    public void loadStrings() {
        hintLabelA = getString3(R.string.Web_0911_B9);
        hintLabelB = getString3(R.string.Web_1104_B0);
        hintLabelC = getString3(R.string.Web_1104_B1);
        hintLabelD = getString3(R.string.App_0730_B18);
        confirmMessage = getString3(R.string.App_1022_D24);
        hintLabelE = getString3(R.string.App_1022_D18);
        isolatedLabel = getString3(R.string.App_1022_D19);
    }

    public void ensureOrderDialog(Context context) {

        // Created once and reused. Later calls do not pass a new context to it.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new OrderConfirmDialog(context, this);
        }
    }

    public void showCountdownToast(Context context) {
        // The hourly choice wins over the other choice. If neither is selected, nothing happens.
        if (isHourlySelected) {

            loadOrderPage(1);
            showCouponInfoDialog(context, instrumentId);
        } else {
            if (isSelected) {
                loadOrderPage(2);
                // Integer division by 86400, so 172800 gives "2".
                showCouponDialog(context, (lastRefreshTime3 / 86400) + "", instrumentId);
            }
        }
    }

    /**
     * Maps orderTypeIndex and subTypeIndex to the order-type code sent with the order. A
     * combination not listed leaves the code as an empty string.
     */
    public void submitOrder(boolean isLong) {
        String orderType = "";
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            if (!isSimpleMode.get()) {
                // The choice depends on the text of triggerText2, so fokLabel and stopLabel must
                // hold the same strings the view shows.
                if (triggerText2.get().equals(fokLabel)) {
                    orderType = "4";
                } else if (triggerText2.get().equals(stopLabel)) {
                    orderType = "9";
                } else {
                    orderType = "0";
                }
            } else {
                orderType = "0";
            }
        } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 3) {
            if (subTypeIndex.get() == 0) {
                orderType = "6";
            } else if (subTypeIndex.get() == 1) {
                orderType = "7";

            } else if (subTypeIndex.get() == 2) {
                orderType = "8";

            } else if (subTypeIndex.get() == 3) {
                orderType = "14";

            }
        } else if (orderTypeIndex.get() == 4) {
            if (subTypeIndex.get() == 0) {
                orderType = "1";
            } else if (subTypeIndex.get() == 1) {
                orderType = "2";

            } else if (subTypeIndex.get() == 2) {
                orderType = "3";

            } else if (subTypeIndex.get() == 3) {
                orderType = "13";

            }
        } else if (orderTypeIndex.get() == 5) {
            if (subTypeIndex.get() == 0) {
                orderType = "10";
            } else if (subTypeIndex.get() == 1) {
                orderType = "11";

            } else if (subTypeIndex.get() == 2) {
                orderType = "12";

            } else if (subTypeIndex.get() == 3) {
                orderType = "15";

            }
        }
        // Only tab 0 in simple mode is sent with the isSpot flag.
        boolean isSpot = false;
        if (orderTypeIndex.get() == 0 && isSimpleMode.get()) {
            isSpot = true;
        }
        // The price comes from lastPriceText2 after normalizing. The amount comes from
        // calcMaxAmount for the side with mode 1.
        this.placeOrder(currentMarket.getMarketId(), isCrossMargin2.get(), isLong, DecimalUtils.normalize(lastPriceText2.get()), calcMaxAmount(isLong, 1), orderType, 0, currentMarket.isSelf(), false, isSpot);

    }

    public void showQuickClosingDialog(Context context) {
        // Created once with the amountDecimals of the first call. Later changes to the precision
        // do not reach the existing dialog.
        if (leverageDialog == null) {
            leverageDialog = new ConfirmDialog(context, this, amountDecimals);
        }
        // The flag and margin state are reset before every show.
        isCrossMarginFlag2.set(true);
        resetMarginState();

        leverageDialog.show();
    }


    public void showInfoDialog(String content) {
        // infoDialog must be assigned before this is called, because it is used without a null
        // check.
        infoDialog.setContent(content);
        infoDialog.show();
    }

    public void initThemeResources(Context context) {
        // The color swap defaults to true when the preference was never stored.
        colorSwapped.set(SpHelper.getInstance().getBooleanOrDefault("sp_color", true));
        upColorPrimary = AppUtils.getRiseFallColor(context, true, 1);
        downColorPrimary = AppUtils.getRiseFallColor(context, false, 1);
        upColorSecondary = AppUtils.getRiseFallColor(context, true, 2);
        downColorSecondary = AppUtils.getRiseFallColor(context, false, 2);
        upArrowDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_up));
        downArrowDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_down));
        triangleUpDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.nav_ico_triangle_up));
        triangleDownDrawable = DrawableUtils.getDrawable(R.drawable.nav_ico_triangle_down_1);
        markPriceIcon = DrawableUtils.getDrawable(R.drawable.ico_question);
        // Six placeholder entries, indexed 0 to 5. The same objects are added to all three lists,
        // so a change to one entry shows in every list.
        for (int i = 0; i < 6; i++) {
            tempOrders.add(new OrderEntity(i));
        }
        buyOrders.addAll(tempOrders);
        closeOrders.addAll(tempOrders);
        pendingOrders.addAll(tempOrders);
        initDecimals();
        resetPlaceholders();
    }

    /**
     * Fills the order bottom sheet and shows it. bottomSheetDialog must already exist (see
     * ensureOrderDialog), and currentMarket must be set, because both are used without a null
     * check.
     */
    public void refreshPositionDialog(boolean isLong) {
        boolean self = currentMarket.isSelf();
        int maxLeverage = 100;
        double pos_margin;
        boolean hasPosition;
        if (self) {

            // Positions are keyed by market id plus a suffix: "2" for the long side here and "3"
            // for the short side below.
            DrvPositionBean position = positionMap.get(currentMarket.getMarketId() + "2");

            NumberUtils.toDouble((String) NumberUtils.getMarkPriceMap().get(currentMarket.getMarketId()));
            if (SpHelper.getInstance().getBooleanOrDefault("sp_offer", false)) {

                currencyName = AppUtils.getOfferCurrency(currentMarket.getMarketId());
                NumberUtils.toDouble(DecimalUtils.normalize(lastPriceDisplay.get()));
                NumberUtils.toDouble(currencyName);
            } else {
                NumberUtils.toDouble(DecimalUtils.normalize(lastPriceDisplay.get()));
            }

            double entry_price;
            double pos_balance;
            if (position != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    NumberUtils.toDouble(position.getHoldAmount());
                } else {
                    NumberUtils.toDouble(position.getHoldAmount());
                }
                entry_price = position.getAmountV();
                if (position.isCross()) {
                    pos_balance = NumberUtils.toDouble(position.getUseMargin());
                } else {
                    pos_balance = NumberUtils.toDouble(position.getPosi_balance());
                }
                // Only an isolated long keeps this position's own balance as its margin. Every
                // other case starts at zero, and cross mode overwrites it with the combined
                // balance further down.
                if (!isCrossMargin.get() && isLong) {//逐仓
                    hasPosition = true;
                    pos_margin = pos_balance;
                } else {
                    hasPosition = true;
                    pos_margin = 0.0;
                }
            } else {
                hasPosition = false;
                entry_price = 0.0;
                pos_balance = 0.0;
                pos_margin = 0.0;
            }
            DrvPositionBean position2 = positionMap.get(currentMarket.getMarketId() + "3");
            double entry_price_short;
            if (position2 != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    NumberUtils.toDouble(position2.getHoldAmount());
                } else {
                    NumberUtils.toDouble(position2.getHoldAmount());
                }
                entry_price_short = position2.getAmountV();
                // The balance adds up both sides, so cross mode can show the total margin of the
                // market.
                pos_balance += position2.isCross() ? NumberUtils.toDouble(position2.getUseMargin()) : NumberUtils.toDouble(position2.getPosi_balance());
                // An isolated short takes the used margin of the short position and replaces the
                // value set above.
                if (!isCrossMargin.get() && !isLong) {
                    pos_margin = NumberUtils.toDouble(position2.getUseMargin());
                }
                hasPosition = true;
            } else {
                entry_price_short = 0.0;
            }
            double[] amounts;
            if (isFuturesMode.get()) {
                amounts = DrvSubmitViewModel.getAmountsByInstrument(currentMarket.getMarketId());
            } else {
                amounts = CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            }

            // Cross mode counts pending amounts on both sides. Isolated mode counts only the side
            // being opened.
            double buyPosition;
            if (isCrossMargin.get()) {
                buyPosition = amounts[0] + amounts[1];
            } else {
                buyPosition = isLong ? amounts[0] : amounts[1];
            }
            double orderQty;
            if (isCrossMargin.get()) {
                // Cross mode sizes on the net position. For example, long 5, short 3 and pending 2
                // give |5 - 3| + 2 = 4.
                orderQty = Math.abs(entry_price - entry_price_short) + buyPosition;
            } else {
                orderQty = !isLong ? entry_price_short + buyPosition : entry_price;
            }

            // Tiered limits from instrumentInfo take priority, then the cached instrument list. If
            // neither is available, maxLeverage stays at 100.
            if (instrumentInfo != null) {
                maxLeverage = ContractCalc.getMaxLeverage(orderQty, instrumentInfo.getOpen_max_limits());
            } else {
                InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(currentMarket.getMarketId());
                if (itemBean != null) {
                    maxLeverage = itemBean.getMaxLever(orderQty);
                }
            }
            // In cross mode the shown margin is always the summed balance of both sides, whichever
            // branch set it before.
            if (isCrossMargin.get()) {
                pos_margin = pos_balance;
            }
        } else {
            // Markets that are not self get a fixed cap of 100 and no position.
            maxLeverage = 100;
            hasPosition = false;
            pos_margin = 0.0;
        }

        isMarketOpen = false;
        marginModeText.set(AppUtils.getMarginLabel(currentMarket.getMarketId(), marginLabelC));
        isCrossMarginDisplay.set(isCrossMargin.get());
        entryLabelText.set(isCrossMargin.get() ? labelDirection : labelEntryPrice);
        isLongSide1.set(isLong);

        DrvPositionBean position = findPosition(isLong);
        double markPrice;
        double costPrice;
        if (position == null) {
            markPrice = 0.0;
            costPrice = 0.0;
        } else {
            markPrice = NumberUtils.toDouble((String) NumberUtils.getMarkPriceMap().get(position.getInstrumentId()));
            costPrice = NumberUtils.toDouble(position.getCost());
        }
        // The default leverage is 20, taken from "20X". Values in instrumentInfo replace it: the
        // cross value in cross mode, otherwise the value for the side. Integer.parseInt throws on
        // a non-numeric string.
        String l = "20X";
        int currentLeverage = NumberUtils.toInt(l.replace("X", ""));
        if (instrumentInfo != null) {
            if (isCrossMargin.get()) {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage())) {
                    currentLeverage = Integer.parseInt(instrumentInfo.getLeverage());
                }
            } else {
                if (isLong) {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long())) {
                        currentLeverage = Integer.parseInt(instrumentInfo.getLeverage_long());
                    }
                } else {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short())) {
                        currentLeverage = Integer.parseInt(instrumentInfo.getLeverage_short());
                    }
                }
            }
        }
        // The amount passed on is the maximum amount scaled by openPercent.
        bottomSheetDialog.setData(
                false,
                position,//持仓信息
                currentMarket.getMark(),
                currencyUnit.get(),
                amountDisplay.get(),
                currentLeverage,//当前杠杆
                100, hasPosition, maxLeverage, //最大杠杆
                currentMarket.getMarketId(),//合约
                DecimalUtils.formatDecimal(pos_margin, amountDecimals),
                getMaxAmount() * openPercent,
                markPrice, costPrice,//标记价格
                activeState.get(),
                contractType,//当前持仓模式
                ContractCalc.isCoinMargined(currentMarket.getMarketId(), currentMarket.getIsInverse()), isLong, calcRequiredMargin(false, position));
        bottomSheetDialog.show();

    }

    public void dismissPopups() {
        dismissPopupView();
        if (closePopup != null && closePopup.x()) {
            closePopup.Q();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public boolean openShareDialog(Context context) {
        // Shares only once the config is loaded and a URL is set. The return value tells whether
        // the share was opened.
        if (shareConfig != null && !TextUtils.isEmpty(androidUrl)) {
            userViewModel.showShare(context, position, shareConfig.getPos(NumberUtils.toDouble(NumberUtils.getPositionRate(position))), shareConfig.getDescrip(NumberUtils.toDouble(NumberUtils.getPositionRate(position))), androidUrl);
            return true;
        }
        return false;
    }

    public void dismissPopupView() {
        if (quickClosingPopup != null && quickClosingPopup.x()) {
            quickClosingPopup.E();
        }
    }
}
