package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.DealConfirmDialog;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.ft.sdk.FTAutoTrack;

import cache.CacheManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.contract.api.ContractApi;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import app.http.service2.MarginService;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionTradeViewModel extends AppBaseViewModel {
    private String longConfirmFormat;
    public String sellPriceText;
    private String shortConfirmFormat;
    private ShareConfigData shareConfig;
    private DrvPositionBean drvPosition;
    private String positionAmount;
    public String unitName;
    private String alternateOrderType;
    public MarketBean market;
    public String baseCurrency;
    public String quoteCurrency;
    public String settleCurrency;
    public String minPriceMsgPrefix;
    public String maxPriceMsgPrefix;
    public String minPriceMsgSuffix;
    public String maxPriceMsgSuffix;
    private DealConfirmDialog confirmDialog;
    private OptionTab.ListDTO optionTab;
    public String remarkText;
    public String buyPriceText2;
    public DrvPositionBean position;
    public ObservableField<String> hintText = new ObservableField<>(getString(R.string.App_0817_B16));
    public List<MarketBean> marketList = new ArrayList<>();
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableField<String> statusText = new ObservableField<>();
    public String maxBuyPrice = "";
    public String minSellPrice = "";
    public ObservableField<String> markPrice2 = new ObservableField<>();
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    public ObservableField<String> amountText3 = new ObservableField<>();
    public ObservableField<String> optionLabel = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> askOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    private double contractValue;
    public ObservableBoolean hasMaxLimit;
    public ObservableBoolean isFormValid;
    public ObservableField<String> orderPriceText;
    public ObservableField<String> priceText;
    public ObservableField<String> limitAmountText;
    public ObservableField<String> lastPrice2;
    public ObservableBoolean optionEnabled;
    public String maxBuyVolume;
    public String maxSellVolume;
    public String highLimit;
    public String lowLimit;
    public ObservableField<String> availableAmount;
    public ObservableInt orderType;
    public ObservableInt tabIndex;
    public ObservableField<String> summaryText;
    public ObservableInt selectedMarginType;
    public ObservableField<String> priceTypeText;
    public ObservableBoolean isConfirmOpen;
    public ObservableInt selectedSideIndex;
    public ObservableField<String> purchaseAmount;
    public ObservableBoolean showAdvanced;
    public ObservableBoolean showDepth;
    private String bidPrice;
    private String askPrice;
    private boolean confirmHasDepth;
    public BindingCommand clickCommand;
    public String priceUnit;
    public long timestamp;
    public ObservableField<String> rateText;
    private String currentSymbol;
    public int pageIndex;
    public MutableLiveData commonDataLiveData;
    public ObservableBoolean isShareEnabled;
    public ObservableBoolean isBuy;
    public ObservableInt percentIndex;
    public boolean isOptionPosition;
    public double fundingRate;
    private double defaultFeeRate;
    public ObservableField<String> closeTip;
    public ObservableInt priceMode;
    public ObservableField<String> closeAmountText;
    public ObservableField<String> closeRatioText;
    public ObservableField<String> bidPriceInput;
    public ObservableField<String> changePercentText;

    public void validateAndPlaceOrder(Context context, boolean buy) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (market.isWave()) {
                // Delivery time is held in seconds and is scaled to milliseconds to compare with
                // the wall clock; once a wave contract is past delivery, only a notice is shown
                // and no order is sent.
                long selectContractDeliveryTime = market.getDeliveryTimeLong() * 1000L;
                if (System.currentTimeMillis() > selectContractDeliveryTime) {
                    DialogUtils.showMessageDialog(context,
                            getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                            getString(R.string.App_0824_C4),
                            getString(R.string.App_Common_Confirm));
                    return;
                }
            }
            //止盈止损价格为0的时候，提示不能小于0
            if ((orderType.get() == 2 || orderType.get() == 3)
                    && DigitalAmountFormatter.parseDecimal(orderPriceText.get()) == 0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }
            //限价模式下，买入价格不能高于上限，卖出价格不能低于下限
            if (orderType.get() == 0) {
                // The price band check only runs when isFormValid is set; otherwise a limit price
                // outside maxBuyPrice or minSellPrice passes through. An empty band value parses
                // as 0, which makes every positive buy price look too high.
                if (isFormValid.get()) {
                    double limitPrice = DigitalAmountFormatter.parseDecimal(priceText.get());
                    double paramString1 = DigitalAmountFormatter.parseDecimal(maxBuyPrice);
                    double paramString2 = DigitalAmountFormatter.parseDecimal(minSellPrice);
                    if (buy) {
                        if (limitPrice > paramString1) {
                            ToastUtils.showInfo(getString(R.string.App_0817_B10));
                            return;
                        }
                    } else {
                        if (limitPrice < paramString2) {
                            ToastUtils.showInfo(getString(R.string.App_0817_B11));
                            return;
                        }
                    }
                }
            }
            // Type 3 is left out of this check because its confirmation shows purchaseAmount
            // instead of an entrust price.
            if (orderType.get() == 0 || orderType.get() == 2) {
                if (DigitalAmountFormatter.parseDecimal(priceText.get()) == 0) {
                    ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
                    return;
                }
            }


            // The quantity is checked for every order type, and the message is filled with the
            // minimum of 1 in the current unitName.
            if (DigitalAmountFormatter.parseDecimal(limitAmountText.get()) == 0) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
                return;
            }
            // The stop checks below apply only to non-trigger orders with isConfirmOpen and
            // isFormValid both set. The four fields form two pairs: buyQuantityText with
            // amountText3, and sellQuantityText with optionLabel. In each pair the first value is
            // the trigger and the second is the entrust price.
            if (orderType.get() != 2 && orderType.get() != 3) {
                if (isConfirmOpen.get()) {
                    if (isFormValid.get()) {
                        String stopBuyArgument = buyQuantityText.get();
                        String takeProfitPrice = amountText3.get();
                        String stopBuyPrice = sellQuantityText.get();
                        String stopBuyPrice2 = optionLabel.get();
                        // A trigger with no entrust price and an entrust price with no trigger are
                        // rejected with different messages, C02 and C01. This keeps each pair
                        // either fully filled or fully empty before any value is compared.
                        if (!TextUtils.isEmpty(stopBuyArgument) && TextUtils.isEmpty(takeProfitPrice)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C02));
                            return;
                        }
                        if (!TextUtils.isEmpty(stopBuyPrice) && TextUtils.isEmpty(stopBuyPrice2)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C02));
                            return;
                        }

                        if (TextUtils.isEmpty(stopBuyArgument) && !TextUtils.isEmpty(takeProfitPrice)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C01));
                            return;
                        }
                        if (TextUtils.isEmpty(stopBuyPrice) && !TextUtils.isEmpty(stopBuyPrice2)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C01));
                            return;
                        }

                        if (!TextUtils.isEmpty(stopBuyArgument) || !TextUtils.isEmpty(takeProfitPrice) || !TextUtils.isEmpty(stopBuyPrice) || !TextUtils.isEmpty(stopBuyPrice2)) {
                            //限价止盈止损
                            String takerFee = lastPrice2.get();
                            if (TextUtils.isEmpty(takerFee)) {
                                takerFee = market.getLastPrice();
                            }

                            if (orderType.get() == 0) {
                                takerFee = priceText.get();
                            }
                            if (!TextUtils.isEmpty(stopBuyArgument)) {
                                //触发价格不能为0
                                double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyArgument);
                                if (scaleStop2 == 0) {
                                    ToastUtils.showInfo(getString(R.string.Web_0203_C07));
                                    return;
                                }
                            }
                            if (!TextUtils.isEmpty(stopBuyPrice)) {
                                //触发价格不能为0
                                double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyPrice);
                                if (scaleStop2 == 0) {
                                    ToastUtils.showInfo(getString(R.string.Web_0203_C07));
                                    return;
                                }
                            }
                            // For a buy, take-profit must be at or above the reference price and
                            // stop-loss at or below it; a sell reverses both. For example, with a
                            // reference price of 100 on a buy, a take-profit of 95 is rejected and
                            // a stop-loss of 95 passes.
                            if (buy) {
                                //买入
                                //止盈委托价格不能小于最新价格
                                if (!TextUtils.isEmpty(takeProfitPrice)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop3 < DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(minPriceMsgPrefix + minPriceMsgSuffix);
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop3 > DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(maxPriceMsgPrefix + maxPriceMsgSuffix);
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    //止损委托价格不能为0
                                    double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop2 == 0) {
                                        ToastUtils.showInfo(getString(R.string.Web_0203_C06));
                                        return;
                                    }
                                }
                            } else {
                                //卖出
                                //止盈委托价格不能大于最新价格
                                if (!TextUtils.isEmpty(takeProfitPrice)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop3 > DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        // The sell messages combine the prefixes and suffixes
                                        // crosswise, a min prefix with a max suffix and the
                                        // reverse, so the text matches the reversed direction.
                                        ToastUtils.showInfo(minPriceMsgPrefix + maxPriceMsgSuffix);
                                        return;
                                    }
                                    //止盈设置为0
                                    double scaleStop2 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop2 == 0) {
                                        ToastUtils.showInfo(getString(R.string.Web_0203_C06));
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop3 < DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(maxPriceMsgPrefix + minPriceMsgSuffix);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // From here on the path splits. Trigger orders always get a titled confirm dialog; the
            // other types only get one when second confirmation is turned on.
            if (orderType.get() == 2 || orderType.get() == 3) {
                String lastPriceText = lastPrice2.get();
                String takerFee = TextUtils.isEmpty(lastPriceText) ? market.getLastPrice() : lastPriceText;
                String triggerPrice = orderPriceText.get();
                String entrustPrice = priceText.get();

                double scalePrice = DigitalAmountFormatter.parseDecimal(takerFee);
                // For self markets, the comparison price follows the selected trigger source: 1 is
                // the index price, 2 is the mark price, and anything else is the last price. For
                // other markets it is the last price, with the fallback above.
                if (market.isSelf()) {
                    scalePrice = DigitalAmountFormatter.parseDecimal(selectedMarginType.get() == 1 ? indexPrice.get()
                            : selectedMarginType.get() == 2 ? markPrice2.get() : lastPrice2.get());
                }
                double scaleTrigger = DigitalAmountFormatter.parseDecimal(triggerPrice);
                String markSuffix = " " + market.getMark();
                String amountSuffix = " " + unitName + market.getInstrumentName();

                String sidePriceText;
                if (buy) {
                    sidePriceText = buyPriceText2;
                } else {
                    sidePriceText = sellPriceText;
                }
                // Type 3 shows purchaseAmount in the entrust slot without the mark suffix, because
                // its text already stands alone.
                String entrustText = entrustPrice + markSuffix;
                if (orderType.get() == 3) {
                    entrustText = purchaseAmount.get();
                }
                String confirmTitle;
                // confirmHasDepth records whether the trigger is strictly above the comparison
                // price, and the same flag is passed to submitOrder as the direction. Because the
                // check is strictly greater than, a trigger equal to the current price takes the
                // short format.
                if (scaleTrigger > scalePrice) {
                    //触发价高于现价
                    confirmHasDepth = true;
                    confirmTitle = getFormattedTranslation(longConfirmFormat, orderPriceText.get() + markSuffix,
                            entrustText,
                            sidePriceText,
                            limitAmountText.get() + amountSuffix);
                } else {
                    confirmHasDepth = false;
                    confirmTitle = getFormattedTranslation(shortConfirmFormat, orderPriceText.get() + markSuffix,
                            entrustText,
                            sidePriceText,
                            limitAmountText.get() + amountSuffix);
                }

                final CustomerDialog webDialog = DialogUtils.showTitledDialog(context, confirmTitle,
                        getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                webDialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(webDialog);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(webDialog);
                        if (orderType.get() != 2 && orderType.get() != 3) {
                            placeOptionOrder(buy);
                        } else {
                            // The trigger type code is "0" for type 2. For type 3 it is chosen
                            // from selectedSideIndex 0 to 3; any other index keeps "0".
                            String triggerType = "0";
                            if (orderType.get() == 3) {
                                if (selectedSideIndex.get() == 0) {
                                    triggerType = "6";
                                } else if (selectedSideIndex.get() == 1) {
                                    triggerType = "7";
                                } else if (selectedSideIndex.get() == 2) {
                                    triggerType = "8";
                                } else if (selectedSideIndex.get() == 3) {
                                    triggerType = "14";
                                }
                            }
                            submitOrder(market.getMarketId(), isFormValid.get(), buy, orderPriceText.get(), confirmHasDepth, priceText.get(), limitAmountText.get(), triggerType, market.isSelf(), "1", "" + selectedMarginType.get());
                        }
                    }
                });

            } else if (orderType.get() == 0 || orderType.get() == 1 || orderType.get() == 4 || orderType.get() == 5) {
                // When the "sp_second_notice" preference is unset it counts as true, so
                // confirmation is on by default. Order types outside 0 to 5 fall through without
                // placing anything.
                if (SpUtils.getDefault().getBooleanOr("sp_second_notice", true)) {
                    String confirmTitle = buy ? getString(R.string.App_TradeLimitPrice_ConfirmBuy) : getString(R.string.App_TradeLimitPrice_ConfirmSell);
                    confirmDialog.showContent(confirmTitle);
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FTAutoTrack.trackViewOnClick(v);
                            placeOptionOrder(buy);
                        }
                    });
                    confirmDialog.show();
                } else {
                    placeOptionOrder(buy);
                }
            }
        } else {
            // A logged-out user is sent to login, and no validation runs.
            openLoginStep();
        }
    }

    /**
     * This method places an order directly, with no validation. source 0 clears the order form
     * after success, and source 1 takes the remaining-quantity base from the position's closable
     * amount.
     */
    public void placeOrder(String instrumentId, boolean isOpen, boolean buy, String volume, String price, String priceType, int source, boolean isSelf) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String amount;
        // An empty volume defaults to a single unit.
        if (TextUtils.isEmpty(volume)) {
            amount = "1";
        } else {
            amount = volume;
        }
        SpUtils spUtils = SpUtils.getDefault();
        // With "sp_offer" set, the entered amount is divided by the currency precision. For
        // example, an amount of 5 with a precision of 0.01 sends 500.0. A precision that parses as
        // 0 would give Infinity.
        if (spUtils.getBooleanOrDefault("sp_offer", false)) {
            priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
            amount = "" + DigitalAmountFormatter.parseDecimal(amount) / DigitalAmountFormatter.parseDecimal(priceUnit);
        }
        Observable observable;
        if (isOpen) {
            // The stop variant is used only when the stop panel is open and at least one of the
            // four stop fields is filled. Otherwise a plain open order is sent, and any filled
            // stop values are ignored.
            boolean noStopProfitLoss = TextUtils.isEmpty(buyQuantityText.get()) && TextUtils.isEmpty(amountText3.get())
                    && TextUtils.isEmpty(sellQuantityText.get()) && TextUtils.isEmpty(optionLabel.get());
            observable = isConfirmOpen.get() && !noStopProfitLoss
                    ? RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitOrderWithStops(instrumentId, buy ? "1" : "2", price, priceType, amount, "" + selectedMarginType.get(),
                            buyQuantityText.get(), amountText3.get(), sellQuantityText.get(), optionLabel.get(), 0)
                    : RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitOpenOrder(instrumentId, buy ? "1" : "2", price, priceType, amount, 0);
        } else {
            // Close orders use side codes 4 for buy and 3 for sell, where open orders use 1 and 2.
            observable = RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitCloseOrder(instrumentId, buy ? "4" : "3", price, priceType, amount);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            String message = getString(buy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
                            ToastUtils.showInfo(message);
                            if (source == 0) {
                                limitAmountText.set("");
                                percentIndex.set(-1);
                                buyQuantityText.set("");
                                sellQuantityText.set("");
                                amountText3.set("");
                                optionLabel.set("");
                            }
                        } else if ("310092".equals(httpResponse.getErrcode())) {
                            int numberValue = DigitalAmountFormatter.toIntOrZero(buy ? maxBuyVolume : maxSellVolume);
                            if (source == 1) {
                                numberValue = DigitalAmountFormatter.toIntOrZero(position.getEveningUp());
                            }
                            if (httpResponse.getData().getStop() == 0) {
                                ToastUtils.showInfo(getString(R.string.App_0207_C1));
                                return;
                            }
                            showMinQuantityDialog(numberValue - httpResponse.getData().getStop());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public String getMaxVolume(int leverage) {
        return calcMaxVolume(leverage, false);
    }

    /**
     * 计算收益率
     */
    public void updateProfitRate() {
        // For a ratio-mode close (priceMode 0) the close ratio text stands in as the price;
        // otherwise the entered bid price is used.
        double closePrice;
        if (priceMode.get() == 0) {
            closePrice = DigitalAmountFormatter.parseDecimal(closeRatioText.get());
        } else {
            closePrice = DigitalAmountFormatter.parseDecimal(bidPriceInput.get());
        }
        double amount = DigitalAmountFormatter.parseDecimal(closeAmountText.get());
        if (closePrice == 0 || amount == 0) {
            changePercentText.set("0%");
            return;
        }
        double profitRate = 0;
        String inverse = getInverseFlag(position.getInstrumentId(), position.getIsInverse());
        // For linear positions the PnL is multiple × (close − cost) × amount. For inverse
        // positions it is (1/cost − 1/close) × amount. Direction "3" flips the sign in both cases.
        if ("0".equals(inverse)) {
            double volumeMultiple = 1;
            // The multiple stays 1 only for self positions whose priceUnit is not "1". Note that
            // this branch writes the precision back into the position as a side effect.
            if (!position.isSelf || priceUnit.equals("1")) {
                String priceUnit = CommUtils.getCurrencyPrecision(position.getInstrumentId());
                double precision = DigitalAmountFormatter.parseDecimal(priceUnit);
                position.setVolumemultiple("" + precision);
                // A precision of 0 falls back to 0.001 for BTC ids and 0.01 for ETH ids. Other ids
                // keep 1.
                if (precision == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        volumeMultiple = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        volumeMultiple = 0.01;
                    }
                } else {
                    volumeMultiple = precision;
                }
            }
            profitRate = volumeMultiple * (closePrice - DigitalAmountFormatter.parseDecimal(position.getCost())) *
                    amount;
            if (position.getPosiDirection().equals("3")) {
                profitRate = -profitRate;
            }
        } else {
            profitRate = (1 / DigitalAmountFormatter.parseDecimal(position.getCost()) - 1 / closePrice) * amount;
            if (position.getPosiDirection().equals("3")) {
                profitRate = -profitRate;
            }
        }
        String useMargin = position.getUseMargin();
        double marginValue = DigitalAmountFormatter.parseDecimal(useMargin);
        // The rate is PnL over used margin, as a percentage truncated to 2 digits. For example, a
        // PnL of 5 on a margin of 50 shows 10%. A zero margin produces an infinite or NaN value.
        profitRate = profitRate / marginValue * 100;
        String formattedRate = DigitalAmountFormatter.formatDownMaxDigits(profitRate, 2) + "%";
        changePercentText.set(formattedRate);
    }

    /**
     * 计算可开张数
     */
    public String calcMaxVolume(int leverage, boolean isInstrument) {
        String result;
        // Self markets always go through the two specialised calculations, and the rest of this
        // method applies only to other markets.
        if (market.isSelf()) {
            if (isOptionPosition && isInstrument) {
                result = calcMaxVolumeForInstrument(positionAmount, alternateOrderType, leverage);
            } else {
                result = calcMaxVolumeWithLimit(leverage);
            }
            return result;
        }
        if (!isFormValid.get()) {
            return isBuy.get() ? maxBuyVolume : maxSellVolume;
        }
        double availableAmount2 = DigitalAmountFormatter.parseDecimal(availableAmount.get());
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(lastPrice2.get());
        double price;
        if (orderType.get() == 0 || orderType.get() == 2) {
            price = DigitalAmountFormatter.parseDecimal(priceText.get());
        } else {
            price = DigitalAmountFormatter.parseDecimal(isBuy.get() ? askPrice : bidPrice);
        }
        if (price == 0) {
            return "0";
        }
        // For limit and trigger orders the price is taken as the more favourable of the entry and
        // the last price: the lower one for a buy and the higher one for a sell.
        if (orderType.get() == 0 || orderType.get() == 2) {
            if (isBuy.get()) {
                price = Math.min(price, lastPriceValue);
            } else {
                price = Math.max(price, lastPriceValue);
            }
        }
        String inverse = getInverseFlag(market.getMarketId(), market.getIsInverse());
        double vol;
        if ("0".equals(inverse)) {
            double m = market.getVolumemultiple();
            if (m == 0) {
                if (market.getMarketId().contains("BTC")) {
                    m = 0.001;
                } else if (market.getMarketId().contains("ETH")) {
                    m = 0.01;
                } else {
                    m = 1;
                }
            }
            // Linear: vol = available / (m × price × (1/leverage + fee)). For example, 1000
            // available, m 0.001, price 50000 and leverage 10 with no fee gives 1000 / (50 × 0.1)
            // = 200. A leverage of 0 makes the divisor infinite, so the result is 0.
            vol = availableAmount2 / (m * price * (1.0d / leverage + defaultFeeRate));
        } else {
            vol = availableAmount2 * price / (1.0d / leverage + defaultFeeRate);
        }
        // The int cast truncates toward zero, so fractional contracts are dropped.
        result = "" + (int) vol;
        return result;
    }

    /**
     * 按持仓计算可开张数
     */
    public String calcMaxVolumeForInstrument(String priceStr, String unitType, int leverage) {
        // The inputs come from drvPosition and its instrument info, not from the market. An
        // instrument id missing from that info makes these lookups fail.
        String longPosition = drvPosition.getInstrumentId();
        String price = drvPosition.getLastPrice();
        InstrumentListData.ItemBean instrument = CommUtils.getDrvInfo(longPosition);
        boolean isLinear = instrument.getIs_inverse() != 1;
        double takerFee = DigitalAmountFormatter.parseDecimal(instrument.getTaker_fee());
        double premium = DigitalAmountFormatter.parseDecimal(priceStr);
        double amount = premium * contractValue;
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(price);
        if (lastPriceValue == 0) {
            return "0";
        }
        double vol;
        if (isLinear) {
            double m = 1.0;
            // The precision multiple applies only when unitType is "1"; otherwise m stays 1.
            if (unitType.equals("1")) {
                m = DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(longPosition));
                if (m == 0) {
                    if (longPosition.contains("BTC")) {
                        m = 0.001;
                    } else if (longPosition.contains("ETH")) {
                        m = 0.01;
                    } else {
                        m = 1.0;
                    }
                }
            }
            vol = amount / (m * Math.max(lastPriceValue, lastPriceValue) * (1.0d / leverage + takerFee));
        } else {
            vol = amount * Math.min(lastPriceValue, lastPriceValue) / (1.0d / leverage + takerFee);
        }
        return "" + (int) vol;
    }

    /**
     * 计算开仓张数（考虑最大持仓限制）
     */
    public String calcMaxVolumeWithLimit(int leverage) {
        String result;
        if (!isFormValid.get()) {
            return isBuy.get() ? maxBuyVolume : maxSellVolume;
        }
        double availableAmount2 = DigitalAmountFormatter.parseDecimal(availableAmount.get());
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(lastPrice2.get());
        double price;
        if (orderType.get() == 0 || orderType.get() == 2) {
            price = DigitalAmountFormatter.parseDecimal(priceText.get());
        } else {
            price = DigitalAmountFormatter.parseDecimal(isBuy.get() ? askPrice : bidPrice);
        }
        if (price == 0) {
            return "0";
        }
        // A negative getMaxLimit means there is no position cap. Otherwise the cap is reduced by
        // the gap between the limit values on this side, and the available amount is held to the
        // remaining cap divided by leverage. fundingRate is overwritten with the remaining cap.
        fundingRate = market.getMaxLimit(leverage);
        if (fundingRate >= 0) {
            double maxLimit;
            double minLimit;
            if (isBuy.get()) {
                maxLimit = DigitalAmountFormatter.parseDecimal(highLimit);
                minLimit = DigitalAmountFormatter.parseDecimal(lowLimit);
            } else {
                maxLimit = DigitalAmountFormatter.parseDecimal(lowLimit);
                minLimit = DigitalAmountFormatter.parseDecimal(highLimit);
            }
            if (fundingRate >= maxLimit - minLimit) {
                fundingRate = fundingRate - (maxLimit - minLimit);
            } else {
                fundingRate = 0;
            }
            availableAmount2 = Math.min(fundingRate / leverage, availableAmount2);
            hasMaxLimit.set(true);
        } else {
            hasMaxLimit.set(false);
        }
        double usedMargin = 0;
        double markPrice = DigitalAmountFormatter.parseDecimal(markPrice2.get());
        // usedMargin is never positive. It becomes negative only when the order price is worse
        // than the mark price, which adds that loss to the per-contract cost in the divisor.
        if (isBuy.get()) {
            usedMargin = Math.min(markPrice - price, 0);
        } else {
            usedMargin = Math.min(price - markPrice, 0);
        }
        String inverse = getInverseFlag(market.getMarketId(), market.getIsInverse());
        double vol = 0;
        double amount = 0;
        if ("0".equals(inverse)) {
            if (priceUnit.equals("1")) {
                double m = market.getVolumemultiple();
                if (m == 0) {
                    if (market.getMarketId().contains("BTC")) {
                        m = 0.001;
                    } else if (market.getMarketId().contains("ETH")) {
                        m = 0.01;
                    } else {
                        m = 1;
                    }
                }
                amount = m;
            } else {
                amount = 1;
            }
            // For example, with contractValue 1, available 100, leverage 10, price 10, m 1, no fee
            // and usedMargin 0: 1 × 100 × 10 / (10 × 1 × 1) = 100.
            vol = (contractValue) * (availableAmount2 + 0) * leverage / (Math.max(price, lastPriceValue) * amount * (leverage * defaultFeeRate + 1) - usedMargin * amount * leverage);
        } else {
            vol = (contractValue) * (availableAmount2 + 0) * leverage * markPrice * price * Math.min(price, lastPriceValue) / (price * markPrice * 1.0 * (leverage * defaultFeeRate + 1) - usedMargin * 1.0 * leverage * Math.min(price, lastPriceValue));
        }
        long volCount = (long) vol;
        // A negative volume, from a negative divisor or a negative available amount, is clamped to
        // 0.
        if (volCount < 0) {
            volCount = 0;
        }
        result = "" + volCount;
        return result;
    }

    @SuppressLint("CheckResult")
    public void fetchShareConfig(final boolean isHarden) {
        RetrofitClient.getInstance().createService(MarginService.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            shareConfig = httpResponse.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (isHarden) {
                                isShareEnabled.set(!isShareEnabled.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

}
