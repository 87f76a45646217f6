package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.SeekBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import resource.ResourceUtils;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import contract.calc.ContractCalc;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    //保证金模式 全仓、逐仓
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isBaseMode;

    public ObservableBoolean isCrossMargin2;
    public ObservableBoolean isFuturesMode;
    public ObservableBoolean menuVisible;

    public ObservableField<String> amountInput;
    public ObservableBoolean isEmptyState;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> useMarginText;
    public ObservableField<String> maxSellText;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> valraTiaA;
    public String fastLabelA, fastLabelB;
    public ObservableField<String> priceLabelA;
    public ObservableField<String> priceLabelB;
    public ObservableField<String> leverageLabel;
    public ObservableBoolean isSelfPosition;

    public ObservableField<String> pairLabel;
    public ObservableField<String> priceText;
    public ObservableField<String> sizeField;
    public ObservableField<String> amountField;
    public ObservableField<String> amountSizeField;
    public ObservableField<String> marginAmountText;
    public ObservableField<String> forceCloseText;   //强平价
    public ObservableField<String> symbolText2;
    public String confirmLabelI;
    public String pairText;

    public ObservableField<String> sizeLabel;
    public ObservableField<String> valueLabel;

    public String marketPriceLabel;
    public ObservableField<String> clearCurrencyLabel;
    public ObservableField<String> clearCurrencyText;
    public ArrayList<TradeData.LatestDealBean> gammaText;
    public ArrayList<TransactionData.DataBean.OrdersBean> askMaxVolume;
    public ObservableBoolean activeState;
    public int amountScale;
    public int priceDecimals;
    public int textColorTwo;
    public int textColorThree;
    public String labelDirection;
    public String labelEntryPrice;
    public String rulesLabel, helpLabelB;
    public int blueTranTextColor, whiteColorWhite;
    public int popupWidth;
    public ObservableInt subOrderIndex;
    public String currencySymbol;
    public ObservableField<String> priceInputText;
    public ObservableField<String> marketPriceText;
    public ObservableField<String> costText;
    public ObservableField<String> accountGlText;
    public ObservableField<String> holdAmountText;
    public ObservableField<String> eveningUpText;
    public ObservableField<String> orderVolumeText;
    public ObservableBoolean isLong;
    public ObservableField<String> sideLabel;
    public ObservableField<String> leverageText;  //20X
    public ObservableField<String> positionValueText;
    public ObservableField<String> openLabelA;
    public int disabledTextColor;
    public ObservableBoolean isReduceOnly;
    public ObservableField<String> marginLabelA;
    public ObservableField<String> lastPriceLabel;
    public ObservableInt sideIndex;
    public ObservableField<String> costText2;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public List<DrvPositionBean> positionList;
    public int decimalsLimit;
    public ObservableInt priceSourceIndex;   //1-指数价， 2-标记价， 3-最新价
    public ObservableInt marginTypeIndex;

    public ObservableField<String> waveShortText;
    public ObservableField<String> extraText;
    public ObservableField<String> closePriceText;
    public ObservableField<String> rateText;
    public ObservableBoolean isCloseAllVisible;
    public String confirmLabelA, confirmLabelC;

    public String feeRate;

    public ChartViewModel calculator;
    public TransactionHelper transactionHelper;

    public ClosePopup closePopup;
    public int popupHeightTwo;

    public ObservableInt ratioIndex;
    public ObservableBoolean isHedgeMode;

    public ObservableField<String> lastPriceText2;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public String openLabelB, openLabelC;
    public ObservableInt selectedIndex;

    public PositionModeDialog.PositionMode contractChooser;
    public PositionModeDialog.PositionMode amountTypeValue;
    private InstrumentListData.ItemBean instrumentItem;

    public String orderText;
    private boolean silentChooser;
    public BindingCommand klineTimer;
    public BindingCommand dismissCommand;

    public SecondNoticeDialog orderDialog;
    public String openLongLabel;
    public String openShortLabel;
    private String limitLabelA;
    private Context appContext;

    public String copyLabelA, copyLabelB, copyLabelC, copyLabelD;
    private io.reactivex.disposables.Disposable disposable;
    public String buyLabelShort;
    public String sellLabelShort;
    public String marginLabelC;
    public String marginLabelK;
    public String limitLabelC;
    public String limitLabelD;
    public String volumeUnitKey;
    public DrvPositionBean position;
    public MarketBean currentMarket;
    public MarketBean marketBeanD;
    public Drawable iconDrawable;
    private CountDownDialog countDownDialog;

    /**
     * Validates and submits an order against the current position. sideIndex 0 places a plain
     * close through submitOrder; 1 and 2 are trigger orders sent through placeOrder with side code
     * sideIndex + 1. Every failed check shows a toast and returns without submitting.
     */
    private void confirmOrder(String instId) {
        // Trigger-price checks apply only to sides 1 and 2; a zero or unparsable trigger price is
        // rejected before any comparison.
        if (sideIndex.get() != 0) {
            String price = closePriceText.get();
            double dPrice = NumberUtils.toDouble(price);
            if (dPrice == 0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }

            // The last price is the fallback reference when no instrument item is loaded, and also
            // when priceSourceIndex is none of 1, 2 or 3.
            double marketPrice = NumberUtils.toDouble(position.getLastPrice());

            // 按所选价格类型取参考价
            if (instrumentItem != null) {
                if (priceSourceIndex.get() == 1) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getIndex_price());
                } else if (priceSourceIndex.get() == 2) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getMark_price());
                } else if (priceSourceIndex.get() == 3) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getTicker().getNew_price());
                }

                // With the "sp_offer" flag on, the reference price is scaled by the instrument's
                // offer rate so it is compared in the same terms as the entered price. For
                // example, a reference of 100 and a rate of 0.5 gives 50.
                if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                    String offerRate = AppUtils.getOfferRate(instId);
                    marketPrice = marketPrice * NumberUtils.toDouble(offerRate);
                }
            }
            // Side 1 requires a long trigger at or above the reference and a short trigger at or
            // below it; side 2 requires the reverse. An equal price passes both checks.
            if (sideIndex.get() == 1) {
                if (isLong.get() && dPrice < marketPrice) {
                    ToastUtils.showInfo(formatString(R.string.Web_0207_C01, marketPrice));
                    return;
                } else if (!isLong.get() && dPrice > marketPrice) {
                    ToastUtils.showInfo(formatString(R.string.Web_0207_C02, marketPrice));
                    return;
                }
            } else if (sideIndex.get() == 2) {
                if (isLong.get() && dPrice > marketPrice) {
                    ToastUtils.showInfo(formatString(R.string.Web_0207_C03, marketPrice));
                    return;
                } else if (!isLong.get() && dPrice < marketPrice) {
                    ToastUtils.showInfo(formatString(R.string.Web_0207_C04, marketPrice));
                    return;
                }
            }
        }
        // Type 0 needs a non-zero entered price; a blank or unparsable entry reads as 0 and is
        // rejected.
        if (marginTypeIndex.get() == 0) {
            String priceText = marketPriceText.get();
            if (NumberUtils.toDouble(priceText) == 0) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
                return;
            }
        }

        // Types 0 and 2 validate with the entered price; every other type validates with the
        // position's mark price.
        String typePrice = marketPriceText.get();
        if (marginTypeIndex.get() != 0 && marginTypeIndex.get() != 2) {
            typePrice = position.getMarkPrice();
        }
        String errorTip = validateAndToast(position, orderVolumeText.get(), typePrice);
        // validateAndToast returns a non-empty message when the check fails and is expected to
        // have shown it already, so this only stops here.
        if (!errorTip.isEmpty()) {
            return;
        }

        // 根据委托类型和比例选择下单类型
        String priceType = "";
        // Maps the order type and ratioIndex to the priceType code sent with the order. Types 0
        // and 2 always give "0". Types 1, 4 and 5 each map ratio 0 to 3 onto their own four codes.
        // Any other combination leaves priceType empty.
        if (marginTypeIndex.get() == 0 || marginTypeIndex.get() == 2) {
            priceType = "0";
        } else if (marginTypeIndex.get() == 1) {
            if (ratioIndex.get() == 0) {
                priceType = "6";
            } else if (ratioIndex.get() == 1) {
                priceType = "7";
            } else if (ratioIndex.get() == 2) {
                priceType = "8";
            } else if (ratioIndex.get() == 3) {
                priceType = "14";
            }
        } else if (marginTypeIndex.get() == 4) {
            if (ratioIndex.get() == 0) {
                priceType = "1";
            } else if (ratioIndex.get() == 1) {
                priceType = "2";
            } else if (ratioIndex.get() == 2) {
                priceType = "3";
            } else if (ratioIndex.get() == 3) {
                priceType = "13";
            }
        } else if (marginTypeIndex.get() == 5) {
            if (ratioIndex.get() == 0) {
                priceType = "10";
            } else if (ratioIndex.get() == 1) {
                priceType = "11";
            } else if (ratioIndex.get() == 2) {
                priceType = "12";
            } else if (ratioIndex.get() == 3) {
                priceType = "15";
            }
        }
        // Both branches make the same call; position.isSelf is passed through either way.
        if (sideIndex.get() == 0) {
            if (position.isSelf) {
                submitOrder(position.getInstrumentId(), false, !isLong.get(), marketPriceText.get(), priceInputText.get(), priceType, 1,
                        position.isSelf, true, isHedgeMode.get());
            } else {
                submitOrder(position.getInstrumentId(), false, !isLong.get(), marketPriceText.get(), priceInputText.get(), priceType, 1,
                        position.isSelf, true, isHedgeMode.get());
            }
        } else {
            String price = closePriceText.get();
            double dCurPrice = NumberUtils.toDouble(position.getLastPrice());
            double dWavePrice = NumberUtils.toDouble(price);

            boolean isPlus;

            double dCost = NumberUtils.toDouble(position.getCost());

            // For isSelf positions with priceType "0", the entered price is checked against the
            // position cost, and the direction of the check depends on the side and on long or
            // short. isPlus then follows from the side and direction rather than from price
            // movement.
            if (position.isSelf) {
                double dLimitPrice = NumberUtils.toDouble(marketPriceText.get());
                if (priceType.equals("0")) {
                    if (sideIndex.get() == 1) {
                        if (dLimitPrice < dCost && isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (dLimitPrice > dCost && !isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    } else if (sideIndex.get() == 2) {
                        if (dLimitPrice < dCost && !isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (dLimitPrice > dCost && isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    }
                }
                if (sideIndex.get() == 1) {
                    isPlus = isLong.get();
                } else if (sideIndex.get() == 2) {
                    isPlus = !isLong.get();
                } else {
                    // Fallback only; this path is reached with sideIndex not 0, so in practice it
                    // is 1 or 2.
                    isPlus = true;
                }
            } else {
                // For other positions the trigger price itself is checked against cost, and isPlus
                // records whether the trigger lies above the current last price.
                if (sideIndex.get() == 1) {
                    if (dWavePrice < dCost && isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (dWavePrice > dCost && !isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                } else if (sideIndex.get() == 2) {
                    if (dWavePrice < dCost && !isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (dWavePrice > dCost && isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                }
                isPlus = dWavePrice > dCurPrice;
            }
            // The side code is offset by one. For example, sideIndex 1 sends "2".
            String strSide = sideIndex.get() + 1 + "";
            placeOrder(position.getInstrumentId(), false, !isLong.get(), closePriceText.get(),
                    isPlus, marketPriceText.get(), priceInputText.get(), priceType, position.isSelf, strSide, priceSourceIndex.get() + "", true);
        }

    }

    private void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setAmountPercent(progress);
        seekBar.requestFocus();
    }

    /**
     * Refreshes the balance, margin and liquidation labels for the current position. Futures mode
     * reads the account for the position's clear currency; other modes read the default account.
     */
    private void updateBalanceLabels() {
        boolean isRawCrypto = activeState.get();
        double rawBalance = getPositionValue(isFuturesMode.get() ? AppConfig.accountDataMap.get(position.getClearCurrency()) : AppConfig.accountData);
        String label = position.getClearCurrency();
        // Unless activeState is set, the "2"-suffixed currency codes are shown under their base
        // names.
        if (!isRawCrypto) {
            if (label.equals("USDT2")) label = "USDT";
            if (label.equals("BTC2"))  label = "BTC";
            if (label.equals("ETH2"))  label = "ETH";
        }

        boolean isInverse = ContractCalc.isInverse(position.getInstrumentId(), position.getIsInverse());
        // Inverse contracts format balances with priceDecimals; others use amountScale.
        int decimals = isInverse ? priceDecimals : amountScale;
        selectedIndex.set(-1);
        clearCurrencyText.set(label);
        clearCurrencyLabel.set("(" + label + ")");
        maxBuyText.set(NumberUtils.format(rawBalance, decimals, RoundingMode.HALF_UP));
        marginAmountText.set("");
        maxSellText.set(NumberUtils.format(calcAvailableBalance(NumberUtils.toDouble(position.getAccountgl())), decimals, RoundingMode.HALF_UP));
        useMarginText.set(NumberUtils.format(NumberUtils.toDouble(position.getUseMargin()), decimals, RoundingMode.HALF_UP));
        // A liquidation price that is zero, negative or unparsable is shown as confirmLabelI.
        // Otherwise the price gets a "USDT" suffix for non-inverse instruments and "USD" for
        // inverse ones.
        if (NumberUtils.toDouble(position.getForceClosePriceWithSymbol()) <= 0) {
            forceCloseText.set(confirmLabelI);
        } else {
            forceCloseText.set(position.getForceClosePriceWithSymbol() + " " + (AppUtils.getInstrument(position.getInstrumentId()).getIs_inverse() == 0 ? "USDT" : "USD"));
        }
        symbolText2.set(forceCloseText.get());

    }

    /**
     * Loads the position into the close popup and the order fields for the given side (0 is a
     * plain close; 1 and 2 are trigger sides). It also resets the order type to 1 and clears the
     * sub-order selection.
     */
    private void refreshPositionView(int side) {
        boolean isInverse = ContractCalc.isInverse(position.getInstrumentId(), position.getIsInverse());

        contractChooser = ContractCalc.getPositionMode(isInverse);

        int decimalSize = 0;
        isSelfPosition.set(position.isSelf);
        if (position.isSelf) {
            int ws = 0;
            // With "sp_offer" on, the price decimals are widened by the decimals of the offer
            // rate. For example, 2 price decimals plus a rate of "0.001" gives 5.
            if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                feeRate = AppUtils.getOfferRate(position.getInstrumentId());
                ws = NumberUtils.countDecimals(feeRate);
            }
            closePopup.priceDecimals = NumberUtils.toInt(position.getPriceDecimals()) + ws;
        } else {
            closePopup.priceDecimals = NumberUtils.toInt(position.getPriceDecimals());
        }
        extraText.set("");
        // Direction "2" is treated as long; any other value is short. findPosition relies on the
        // same rule.
        isLong.set(position.getPosiDirection().equals("2"));
        sideLabel.set(isLong.get() ? buyLabelShort : sellLabelShort);
        leverageText.set(position.getLever() + "X");
        positionValueText.set(marginLabelK + ContractCalc.convertAmount(position, contractChooser, position.getEveningUp()) + ContractCalc.getPositionUnit(position, contractChooser));
        priceInputText.set(position.getMaxEveningUp());
        sideIndex.set(side);

        if (position.getInstrumentId().contains("MOVE")) {
            waveShortText.set(limitLabelC);
        } else {
            waveShortText.set(limitLabelD);
        }

        if (side == 1) {
            marginLabelA.set(AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC));
            openLabelA.set(openLabelB);
        } else if (side == 2) {
            marginLabelA.set(AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC));
            openLabelA.set(openLabelC);
        } else if (side == 0) {
            marginLabelA.set(AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC));
            openLabelA.set(currencySymbol);
        }


        // Price, cost and P&L fields are only refreshed for trigger sides; side 0 keeps the
        // previous values.
        if (side != 0) {
            lastPriceLabel.set(position.getLastPrice());
            costText.set(position.getCost());
            holdAmountText.set(position.getHoldAmount());
            eveningUpText.set(position.getEveningUp());
            costText2.set(NumberUtils.formatNumber(NumberUtils.calcPositionCost(position)));
            accountGlText.set(NumberUtils.formatWithDecimals(position.getAccountgl(), position.getAssetDecimals()));
        }
        marginTypeIndex.set(1);
        subOrderIndex.set(-1);

        // Inverse contracts keep decimalSize at 0, so amounts are entered as whole numbers.
        if (!isInverse) {
            if (contractChooser == PositionModeDialog.PositionMode.ByQty) {
                decimalSize = ContractCalc.getScale(ContractCalc.getContractSize(position));
            } else if (contractChooser == PositionModeDialog.PositionMode.ByCost) {
                decimalSize = NumberUtils.toInt(position.getPriceDecimals());
            } else if (contractChooser == PositionModeDialog.PositionMode.ByUsdt) {
                decimalSize = NumberUtils.toInt(position.getPriceDecimals());
            }
        }

        closePopup.amountDecimals = decimalSize;
        volumeUnitKey = position.getMarkPrice();
        // The default volume is the maximum closable amount converted to the current position
        // mode, written without exponent notation.
        String decimalString = DecimalUtils.toPlain(ContractCalc.convertAmount(position, contractChooser, position.getMaxEveningUp()));
        orderVolumeText.set(decimalString);
    }

    /**
     * Turns on reduce-only and clears all four price and size inputs so no values entered under
     * the other mode carry over.
     */
    private void lockInputs() {
        isReduceOnly.set(true);

        priceText.set("");
        sizeField.set("");
        amountField.set("");
        amountSizeField.set("");
    }

    private void loadCopyTexts() {
        copyLabelA = ResourceUtils.getString(R.string.App_0413_C1);
        copyLabelB = ResourceUtils.getString(R.string.Web_CopyTrading_0825_A38);
        copyLabelC = ResourceUtils.getString(R.string.App_0401_C1);
        copyLabelD = ResourceUtils.getString(R.string.Web_CopyTrading_0825_A86);
    }

    private void unlockInputs() {
        isReduceOnly.set(false);

        priceText.set("");
        sizeField.set("");
        amountField.set("");
        amountSizeField.set("");
    }

    /**
     * The copy instrument list is only replaced when the new list is non-empty; an empty response
     * keeps the previous ids. marketBeanD is only set once, from the first instrument, while it is
     * still null.
     */
    private void loadInstrumentList(InstrumentCopyListData copyListData) {
        List<InstrumentListData.ItemBean> instrumentBeans = copyListData.getList();
        if (instrumentBeans.size() > 0) {
            AppConfig.copyInstrumentIds.clear();
        }
        for (InstrumentListData.ItemBean itemBean : instrumentBeans) {
            AppConfig.copyInstrumentIds.add(itemBean.getInstrument_id());
            if (marketBeanD == null) {
                InstrumentListData.ItemBean marketItem = AppUtils.getInstrument(itemBean.getInstrument_id());
                marketBeanD = new MarketBean(marketItem, marginLabelC);
            }
        }

    }

    private void clearAmountFields() {
        priceText.set("");
        sizeField.set("");
    }

    /**
     * Builds the dialog once. On dismiss it stops the countdown, runs dismissCommand, and switches
     * to the "BTCUSDTPERP" market only if that instrument has been loaded.
     */
    private void initCountDownDialog(Context context) {
        if (countDownDialog == null) {
            countDownDialog = new CountDownDialog(context);
            countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    countDownDialog.stopCountDown();
                    dismissCommand.execute();

                    InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get("BTCUSDTPERP");
                    if (itemBean != null) {
                        MarketBean marketBean = new MarketBean(itemBean, marginLabelC);
                        changeMarket(marketBean);
                    }
                }
            });
        }
    }

    private void clearPriceFields() {
        amountField.set("");
        amountSizeField.set("");
    }

    /**
     * Returns the first position on the current market whose direction matches, or null if there
     * is none. Direction "2" counts as long and every other value as short.
     */
    private DrvPositionBean findPosition(boolean isLong) {
        for (DrvPositionBean checkPos : positionList) {
            if (checkPos.getInstrumentId().equals(currentMarket.getMarketId())) {
                if (isLong ? checkPos.getPosiDirection().equals("2") : !checkPos.getPosiDirection().equals("2")) {
                    return checkPos;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the confirmation labels for the order dialog. The dialog is created lazily on the
     * first call.
     */
    private void refreshLabels(Context context) {
        if (orderDialog == null) {
            orderDialog = new SecondNoticeDialog(context, this);
        }
        if (isBaseMode.get()) {
            valraTiaA.set(isCrossMargin2.get() ? openLongLabel : fastLabelA);
        } else {
            valraTiaA.set(isCrossMargin2.get() ? openShortLabel : fastLabelB);
        }

        boolean isQuote = ContractCalc.isInverse(currentMarket.getMarketId(), currentMarket.getIsInverse());
        String unitSuffix = isQuote ? "USD" : "USDT";
        String instrument = currentMarket.getMarketId();
        instrument = AppUtils.getInstrumentName(instrument, marginLabelC);
        pairLabel.set(instrument);

        double spotPrice;
        String priceDisplay;
        // Order type 0 shows and uses lastPriceText2. Any other order type shows the market label
        // and prices from amountInput.
        if (orderTypeIndex.get() == 0) {
            priceDisplay = DecimalUtils.formatDisplay(DecimalUtils.toPlain(lastPriceText2.get())) + " " + unitSuffix;
            spotPrice = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
        } else {
            priceDisplay = marketPriceLabel;
            spotPrice = NumberUtils.toDouble(DecimalUtils.toPlain(amountInput.get()));
        }

        sizeLabel.set(priceDisplay);
        valueLabel.set(DecimalUtils.formatDisplay((isBaseMode.get() ? longAmount : shortAmount).get()) + " " + ContractCalc.getMarketUnit(currentMarket, amountTypeValue));

        // With "sp_offer" on, the volume multiplier is forced to 1.
        double multiplier = SpHelper.getInstance().getBoolean("sp_offer", false) ? 1.0D : currentMarket.getVolumemultiple();

        updateValueText(isQuote, calcMaxAmount(isBaseMode.get(), 1),
                multiplier, spotPrice, unitSuffix, currentMarket.getClearCurrency(), activeState.get());

        if (isCrossMargin2.get()) {
            String tPriceDisplay = "";
            // An empty take-profit input falls back to the chart's TP/SL price, or to a dash when
            // there is none; the stop-loss line follows the same rule.
            if (TextUtils.isEmpty(priceText.get())) {
                ChartViewModel.TpSlInfo marketAlert = calculator.tpSlInfo;
                tPriceDisplay = (marketAlert != null && !TextUtils.isEmpty(marketAlert.takeProfitPrice)
                        ? DecimalUtils.formatDisplay(calculator.tpSlInfo.takeProfitPrice) + " " + unitSuffix
                        : "— " + unitSuffix);
            } else {
                tPriceDisplay = DecimalUtils.formatDisplay(priceText.get()) + " " + unitSuffix;
            }
            priceLabelA.set(tPriceDisplay);

            if (!TextUtils.isEmpty(amountField.get())) {
                tPriceDisplay = DecimalUtils.formatDisplay(amountField.get()) + " " + unitSuffix;
            } else {
                ChartViewModel.TpSlInfo t = calculator.tpSlInfo;
                tPriceDisplay = t != null && !TextUtils.isEmpty(t.stopLossPrice)
                        ? DecimalUtils.formatDisplay(calculator.tpSlInfo.stopLossPrice) + " " + unitSuffix
                        : "— " + unitSuffix;
            }
            priceLabelB.set(tPriceDisplay);
        } else {
            priceLabelA.set("—");
            priceLabelB.set("—");
        }

        leverageLabel.set((isCrossMargin.get() ? labelDirection : labelEntryPrice) + " " + getLeverageValue(isBaseMode.get()) + "X");

        // Only for this mode combination is the position looked up, under the key market id plus a
        // direction code. Futures mode uses 2 for long and 3 for short; the other mode uses 1 for
        // long and 2 for short. For example, market "X" long in futures mode looks up "X2".
        if (!isCrossMargin.get() && isCrossMargin2.get()) {
            if (isFuturesMode.get()) {
                int marginCode = isBaseMode.get() ? 2 : 3;
                DrvPositionBean pos = positionMap.get(currentMarket.getMarketId() + marginCode);
                orderDialog.setPosition(pos);
            } else {
                int marginCode = isBaseMode.get() ? 1 : 2;
                DrvPositionBean pos = positionMap.get(currentMarket.getMarketId() + marginCode);
                orderDialog.setPosition(pos);
            }
        } else {
            isEmptyState.set(true);
        }
    }


    /**
     * 取输入价格，为空时用标记价
     */
    private double resolveMarkPrice(boolean isUp, DrvPositionBean position) {
        // A null position yields 0.
        if (position == null) {
            return 0;
        }
        String price = "";
        boolean enable = true;
        // When isUp is set, the input is only used if the position belongs to the current market.
        // Otherwise, or when the input is empty, the position's mark price is used.
        if (isUp) {
            enable = position.getInstrumentId().equals(currentMarket.getMarketId());
        }
        if (enable) {
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
                price = lastPriceText2.get();
            } else {
                price = DecimalUtils.toPlain(amountInput.get());
            }
        }

        price = TextUtils.isEmpty(price) ? position.getMarkPrice() : price;
        return NumberUtils.parseDouble(price);

    }

}
