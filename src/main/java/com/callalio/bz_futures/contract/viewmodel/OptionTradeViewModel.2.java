package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.otc.OptionTransferFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.callalio.bz_trade.data.model.TradeData;
import app.event.OffsetHolder;
import app.resource.LangManager;
import app.livedata.SingleLiveEvent;
import app.storage.SpUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * View model for the option and futures trade screen. Most commands are bound from the layout. The
 * experienceFlag field picks which set of inputs the price, amount and detail commands act on.
 */
public class OptionTradeViewModel extends AppBaseViewModel {
    public ObservableBoolean isLoading;
    public ObservableBoolean isSimulationSwitchOn;
    public ObservableField<String> titleText;
    public String buyLabel;
    public ObservableField<String> markPrice2;
    public ObservableField<String> midPriceText;
    public ObservableField<String> amountText3;
    public ObservableField<String> rightText;
    public ObservableBoolean inputEnabled;
    public ObservableField<String> inputText;
    public ObservableField<String> markPrice;
    public ArrayList<OrderOptionEntity> askOrders;
    public ObservableField<String> availableText;
    public ObservableField<Boolean> buyChecked;
    public ObservableField<Boolean> newGuideVisible;
    public ObservableField<Boolean> marketChecked;
    public int amountScale;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean tradeListVisible;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ArrayList<String> leverageOptions;
    public ArrayList<String> marginModes;
    public String androidUrl;
    public String orderNote;
    private IOCWarnDialog iocWarnDialog;
    private CustomerDialog customerDialog;
    private CustomerDialog customerDialog3;
    private String pendingTitle;
    private String exerciseDate2;
    private String secondDialogMessage;
    private String thirdDialogMessage;
    public String contractMessage;
    private double contractValue;
    public ObservableBoolean isFullPosition;
    public boolean expiryHoursFlag;
    public boolean expiryDaysFlag;
    public String experienceNum;
    public String orderNote2;
    public SpUtils spHelper;
    public long expirySeconds;
    private boolean hasNextSimulation;
    private boolean hasNextActual;
    public ObservableField<String> errorText;
    public BindingCommand coinPageCommand;
    public BindingCommand coinPageAltCommand;
    public BindingCommand confirmCommand;
    public BindingCommand toggleOptionPanelCommand;
    public ObservableBoolean isFirstPanelOpen;
    public BindingCommand togglePanelCommand;
    public ObservableBoolean isSecondPanel;
    public ObservableBoolean isThirdPanel;
    public BindingCommand toggleThirdPanelCommand;
    public ObservableBoolean isFourthPanel;
    public BindingCommand toggleFourthPanelCommand;
    public ObservableBoolean isFifthPanel;
    public BindingCommand openOrderCommand;
    public ObservableBoolean isSixthPanel;
    public BindingCommand toggleSixthPanelCommand;
    public BindingCommand resetCommand;
    public ObservableBoolean isSeventhPanel;
    public BindingCommand toggleSeventhPanelCommand;
    public ObservableBoolean hasMaxLimit;
    public BindingCommand openTransferCommand;
    public BindingCommand openOptionTransferCommand;
    public ObservableBoolean isPanelVisibleA;
    public ObservableBoolean isPanelVisibleB;
    public BindingCommand refreshCommand;
    public ObservableBoolean isFormValid;
    public ObservableBoolean isBuyEnabled;
    public ObservableBoolean isActualMode;
    public ObservableBoolean isMarketEnabled;
    public ObservableBoolean isResetVisible;
    public ObservableInt selectedTab;
    public BindingCommand fetchGroupCommand;
    public BindingCommand fetchOrderCommand;
    public BindingCommand resetOptionCommand;
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean isLoadingB;
    public BindingCommand noOpCommand;
    public ObservableBoolean isPriceLocked;
    public ObservableBoolean isPanelOpenD;
    public ObservableBoolean isPanelOpenE;
    public ObservableBoolean isPanelOpenN;
    public ObservableField<String> orderPriceText;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> closedOrders;
    public ArrayList<OrderEntity> cancelledOrders;
    public ObservableField<String> priceText;
    public ObservableField<String> limitAmountText;
    public ObservableField<String> lastPrice2;
    public ObservableField<String> changeValueText;
    public ObservableBoolean isStopOrder;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean experienceFlag;
    public ObservableBoolean isReduceFlag;
    public ObservableBoolean isIocFlag;
    public ObservableBoolean isAdvancedEnabled;
    public ObservableField<String> bestBidText;
    public ObservableField<String> bestAskText;
    public int pricePrecision;
    public int amountPrecision;
    public int quantityPrecision;
    public ObservableBoolean colorMode;
    public double bidValue;
    public double askValue;
    public double feeRateValue;
    public double indexValue;
    public ObservableField<String> estimatedText;
    public String assetCode;
    public String settleCurrency;
    public String quoteCurrency;
    public String baseCurrency;
    public ObservableField<String> availableAmount;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> avgPriceText;
    public ObservableField<String> indexPriceText;
    public ObservableInt pendingCount;
    public ObservableBoolean isDataReady;
    public ObservableInt orderType;
    public ObservableInt leverageMode;
    public ObservableField<String> balanceText2;
    public ObservableBoolean isCoinSelected;
    public ObservableField<String> sideLabelText;
    public ObservableBoolean isLeverageOpen;
    public ObservableInt selectedMarginType;
    public ObservableField<String> askLabel;
    public ObservableBoolean isConfirmOpen;
    public BindingCommand toggleConfirmCommand;
    public ObservableInt priceType;
    public ObservableField<String> typeLabelText;
    public ObservableBoolean isTypeOpen;
    public BindingCommand toggleTypeCommand;
    public ObservableBoolean isModeOpen;
    public BindingCommand toggleModeCommand;
    public ObservableBoolean isPositionOpen;
    public BindingCommand togglePositionCommand;
    public MarketBean market;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public double maxOrderAmount;
    public DrvPositionBean selectedPosition;
    public String priceTypeLabelFirst;
    public String priceTypeLabelSecond;
    public String priceTypeLabelThird;
    public String firstOrderTypeLabel;
    public String secondOrderTypeLabel;
    public String thirdOrderTypeLabel;
    public String fourthOrderTypeLabel;
    public String iocOrderTypeLabel;
    public String fokOrderTypeLabel;
    public String firstConditionLabel;
    public String secondConditionLabel;
    public String thirdConditionLabel;
    public String fourthConditionLabel;
    public String selfMarketNotice;

    public OptionTradeViewModel(Application application) {
        super(application);
        this.isLoading = new ObservableBoolean(false);
        this.isSimulationSwitchOn = new ObservableBoolean(false);
        this.titleText = new ObservableField<>(getString(R.string.App_0817_B16));
        this.buyLabel = "";
        this.markPrice2 = new ObservableField<>();
        this.midPriceText = new ObservableField<>();
        this.amountText3 = new ObservableField<>();
        this.rightText = new ObservableField<>();
        this.inputEnabled = new ObservableBoolean(false);
        this.inputText = new ObservableField<>("");
        this.markPrice = new ObservableField<>("");
        this.askOrders = new ArrayList<>();
        this.availableText = new ObservableField<>();
        this.buyChecked = new ObservableField<>(false);
        this.newGuideVisible = new ObservableField<>(false);
        this.marketChecked = new ObservableField<>(false);
        // The four decimals here match the 0.0001 optionAmountStep used by the option amount
        // buttons.
        this.amountScale = 4;
        this.tradeList = new ArrayList<>();
        this.tradeListVisible = new ObservableBoolean(false);
        this.marketEntity = new ObservableField<>();
        this.latestDeals = new ArrayList<>();
        this.leverageOptions = new ArrayList<>();
        this.marginModes = new ArrayList<>();
        this.androidUrl = "";
        // Used only in the leverage command, where it scales the available amount before the used
        // margin is added to the denominator.
        this.contractValue = 0.949999988079071;
        this.isFullPosition = new ObservableBoolean(false);
        this.expiryHoursFlag = false;
        this.expiryDaysFlag = false;
        this.experienceNum = "";
        this.expirySeconds = 0L;
        this.hasNextSimulation = false;
        this.hasNextActual = false;
        this.errorText = new ObservableField<>();
        this.coinPageCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Commands that open account pages check the "sp_login" preference first and send
                // the user to login when it is false.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivityWithBundle(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    goLogin();
                }
                // This runs on both branches, so the coin panel flips even when the user is sent
                // to login instead.
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.coinPageAltCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivityWithBundle(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.confirmCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    loadCommonData();
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.toggleOptionPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    isOptionPanelOpen.set(!isOptionPanelOpen.get());
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFirstPanelOpen = new ObservableBoolean(false);
        this.togglePanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFirstPanelOpen.set(!isFirstPanelOpen.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSecondPanel = new ObservableBoolean(false);
        this.isThirdPanel = new ObservableBoolean(false);
        this.toggleThirdPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isThirdPanel.set(!isThirdPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFourthPanel = new ObservableBoolean(false);
        this.toggleFourthPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFourthPanel.set(!isFourthPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFifthPanel = new ObservableBoolean(false);
        this.openOrderCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    showOrderList();
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSixthPanel = new ObservableBoolean(false);
        this.toggleSixthPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSixthPanel.set(!isSixthPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.resetCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                resetPanel();
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSeventhPanel = new ObservableBoolean(false);
        this.toggleSeventhPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSeventhPanel.set(!isSeventhPanel.get());
            }
        });
        this.hasMaxLimit = new ObservableBoolean(false);
        this.openTransferCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putBoolean("bundle_object", true);
                    bundle.putInt("bundle_type", 2);
                    startContainerActivityWithBundle(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.openOptionTransferCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivityWithBundle(OptionTransferFragment.class.getCanonicalName(), bundle);
                } else {
                    goLogin();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isPanelVisibleA = new ObservableBoolean(false);
        this.isPanelVisibleB = new ObservableBoolean(false);
        this.refreshCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Posts an OffsetHolder with value 1 on the shared bus. Any subscriber to that
                // event type receives it, not only this screen.
                RxBus.getDefault().post(new OffsetHolder(1));
            }
        });
        this.isFormValid = new ObservableBoolean(true);
        this.isBuyEnabled = new ObservableBoolean(true);
        this.isActualMode = new ObservableBoolean(true);
        this.isMarketEnabled = new ObservableBoolean(true);
        this.isResetVisible = new ObservableBoolean(true);
        this.selectedTab = new ObservableInt(0);
        this.fetchGroupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                fetchGroup();
            }
        });
        this.fetchOrderCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                fetchOrder();
            }
        });
        this.resetOptionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isResetVisible.set(!isResetVisible.get());
                // The selected option is cleared before loadOptionData runs, so the reload starts
                // with no option chosen.
                selectedOption = null;
                loadOptionData();
            }
        });
        this.hasSubsidy = new ObservableBoolean(false);
        this.isLoadingB = new ObservableBoolean(false);
        this.noOpCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        this.isPriceLocked = new ObservableBoolean(false);
        this.isPanelOpenD = new ObservableBoolean(false);
        this.isPanelOpenE = new ObservableBoolean(false);
        this.isPanelOpenN = new ObservableBoolean(false);
        this.orderPriceText = new ObservableField<>("");
        this.openOrders = new ArrayList<>();
        this.closedOrders = new ArrayList<>();
        this.cancelledOrders = new ArrayList<>();
        this.priceText = new ObservableField<>("0");
        this.limitAmountText = new ObservableField<>("");
        this.lastPrice2 = new ObservableField<>("0");
        this.changeValueText = new ObservableField<>("0");
        this.isStopOrder = new ObservableBoolean(false);
        this.isPostOnly = new ObservableBoolean(false);
        this.experienceFlag = new ObservableBoolean(true);
        this.isReduceFlag = new ObservableBoolean(false);
        this.isIocFlag = new ObservableBoolean(false);
        this.isAdvancedEnabled = new ObservableBoolean(false);
        this.bestBidText = new ObservableField<>("——");
        // The dashes are placeholders shown until real best bid and ask values arrive.
        this.bestAskText = new ObservableField<>("——");
        this.pricePrecision = 2;
        this.amountPrecision = 7;
        this.quantityPrecision = 0;
        this.colorMode = new ObservableBoolean(true);
        this.bidValue = 0.0;
        this.askValue = 0.0;
        this.feeRateValue = 0.0;
        this.indexValue = 0.0;
        this.estimatedText = new ObservableField<>("0");
        this.assetCode = "0";
        this.settleCurrency = "0";
        this.quoteCurrency = "0";
        this.baseCurrency = "0";
        this.availableAmount = new ObservableField<>("——");
        this.availableBalanceText = new ObservableField<>();
        this.avgPriceText = new ObservableField<>("——");
        this.indexPriceText = new ObservableField<>("——");
        this.pendingCount = new ObservableInt();
        this.isDataReady = new ObservableBoolean(false);
        this.orderType = new ObservableInt(0);
        this.leverageMode = new ObservableInt(0);
        this.balanceText2 = new ObservableField<>();
        this.isCoinSelected = new ObservableBoolean(false);
        this.sideLabelText = new ObservableField<>("");
        this.isLeverageOpen = new ObservableBoolean(false);
        // The initial value of 3 matches the third margin-type command, which uses
        // priceTypeLabelThird.
        this.selectedMarginType = new ObservableInt(3);
        this.askLabel = new ObservableField<>();
        this.isConfirmOpen = new ObservableBoolean(false);
        this.toggleConfirmCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isConfirmOpen.set(!isConfirmOpen.get());
            }
        });
        this.priceType = new ObservableInt(3);
        this.typeLabelText = new ObservableField<>();
        this.isTypeOpen = new ObservableBoolean(false);
        this.toggleTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTypeOpen.set(!isTypeOpen.get());
            }
        });
        this.isModeOpen = new ObservableBoolean(false);
        this.toggleModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isModeOpen.set(!isModeOpen.get());
            }
        });
        this.isPositionOpen = new ObservableBoolean(false);
        this.togglePositionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isPositionOpen.set(!isPositionOpen.get());
            }
        });
        // Price types are 1 to 3, each paired with its label. The initial value of 3 matches the
        // third label.
        this.selectFirstPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                typeLabelText.set(priceTypeLabelFirst);
                isPositionOpen.set(false);
                priceType.set(1);
            }
        });
        this.selectSecondPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                typeLabelText.set(priceTypeLabelSecond);
                isPositionOpen.set(false);
                priceType.set(2);
            }
        });
        this.selectThirdPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                typeLabelText.set(priceTypeLabelThird);
                isPositionOpen.set(false);
                priceType.set(3);
            }
        });
        this.isMarginTypeMenuOpen = new ObservableBoolean(false);
        // The margin-type commands write askLabel and toggle their own menu. They reuse the
        // price-type label strings.
        this.selectFirstMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                askLabel.set(priceTypeLabelFirst);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(1);
            }
        });
        this.selectSecondMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                askLabel.set(priceTypeLabelSecond);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(2);
            }
        });
        this.selectThirdMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                askLabel.set(priceTypeLabelThird);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(3);
            }
        });
        this.conditionType = new ObservableInt(2);
        this.conditionEnabled = new ObservableBoolean(false);
        this.conditionLabel = new ObservableField<>();
        this.toggleTipsCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTipsOpen.set(!isTipsOpen.get());
            }
        });
        this.isTipsOpen = new ObservableBoolean(false);
        this.hintVisible = new ObservableBoolean(false);
        this.warningVisible = new ObservableBoolean(false);
        this.noticeVisible = new ObservableBoolean(false);
        this.minPriceStep = 1e-08;
        this.priceStep = 0.0001;
        this.amountStep = 1e-08;
        this.optionAmountStep = 0.0001;
        this.isFirstPopupOpen = new ObservableBoolean(false);
        this.isSecondPopupOpen = new ObservableBoolean(false);
        this.isThirdPopupOpen = new ObservableBoolean(false);
        this.toggleFirstPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFirstPopupOpen.set(!isFirstPopupOpen.get());
            }
        });
        this.toggleThirdPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isThirdPopupOpen.set(!isThirdPopupOpen.get());
            }
        });
        this.decreasePriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // When experienceFlag is false, the step buttons edit priceText. When it is true,
                // they edit inputText. Both paths use the same priceStep and pricePrecision.
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(priceText.get());
                    // The step is applied only when the value is at least one step, so the price
                    // never goes below zero. For example, with priceStep 0.0001 a value of 0.00005
                    // stays unchanged.
                    if (value >= priceStep) {
                        priceText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(inputText.get());
                    if (value >= priceStep) {
                        inputText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                    }
                }
            }
        });
        this.increasePriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(priceText.get());
                    priceText.set(NumberUtils.toScaledString(NumberUtils.add(value, priceStep), pricePrecision));
                } else {
                    double value = NumberUtils.toDouble(inputText.get());
                    // This branch formats with toScaledStringRounded, while the other branch and
                    // the decrease command use toScaledString.
                    inputText.set(NumberUtils.toScaledStringRounded(NumberUtils.add(value, priceStep), pricePrecision));
                }
            }
        });
        this.decreaseOrderPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                double value = NumberUtils.toDouble(orderPriceText.get());
                // The same floor as the main price applies: no step is taken when the value is
                // below priceStep.
                if (value >= priceStep) {
                    orderPriceText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                }
            }
        });
        this.increaseOrderPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                double value = NumberUtils.toDouble(orderPriceText.get());
                orderPriceText.set(NumberUtils.toScaledString(NumberUtils.add(value, priceStep), pricePrecision));
            }
        });
        this.decreaseAmountCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(limitAmountText.get());
                    // In futures mode the amount moves by amountStep and is shown with
                    // quantityPrecision decimals. In option mode it moves by optionAmountStep and
                    // is shown with amountScale decimals.
                    if (value >= amountStep) {
                        limitAmountText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, amountStep), quantityPrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(markPrice.get());
                    if (value >= optionAmountStep) {
                        markPrice.set(NumberUtils.toScaledString(NumberUtils.subtract(value, optionAmountStep), amountScale));
                    }
                }
            }
        });
        this.increaseAmountCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(limitAmountText.get());
                    // A zero limit means no upper bound on the amount
                    if (maxOrderAmount == 0.0 || value < maxOrderAmount) {
                        limitAmountText.set(NumberUtils.toScaledString(NumberUtils.add(value, amountStep), quantityPrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(markPrice.get());
                    // The option amount increase has no upper bound, unlike the futures branch
                    // that checks maxOrderAmount.
                    markPrice.set(NumberUtils.toScaledString(NumberUtils.add(value, optionAmountStep), amountScale));
                }
            }
        });
        this.isPriceManual = false;
        this.buyPriceValue = "0";
        this.sellPriceValue = "0";
        this.isFourthPopupOpen = new ObservableBoolean(false);
        this.isFifthPopupOpen = new ObservableBoolean(false);
        this.priceLimitRatio = 1.015;
        this.firstLoad = true;
        this.submitCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                placeOrder();
            }
        });
        this.submitAltCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                placeOrder();
            }
        });
        this.toggleFourthPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFourthPopupOpen.set(!isFourthPopupOpen.get());
            }
        });
        this.toggleFifthPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFifthPopupOpen.set(!isFifthPopupOpen.get());
            }
        });
        this.contractFaceValue = "1";
        this.contractUnitFlag = new ObservableBoolean(false);
        this.isFirstRequest = true;
        // 8 is the Android View.GONE constant, so both inputs start hidden.
        this.priceInputVisibility = new ObservableInt(8);
        this.amountInputVisibility = new ObservableInt(8);
        this.inputFocusFlag = new ObservableBoolean(false);
        this.stepCount = 3;
        this.maxPercent = 100;
        this.percentValue = 0.0;
        this.isPercentMode = false;
        this.percentIndex = 0;
        this.pageIndex = 1;
        this.isRequesting = false;
        this.isEmptyData = new ObservableBoolean(false);
        this.lastPriceValue = 0.0;
        this.positionList = new ArrayList<>();
        this.positionsLoaded = false;
        this.isHoldVisible = new ObservableBoolean(true);
        this.depthCount = 6;
        this.lastTradeTime = 0L;
        this.lastDepthTime = 0L;
        this.lastTickerTime = 0L;
        this.buyPercentText = new ObservableField<>("0");
        this.sellPercentText = new ObservableField<>("0");
        this.buyVolume = "0";
        this.sellVolume = "0";
        this.lastUpdateTime = 0L;
        this.refreshInterval = 5;
        this.isSettling = new ObservableBoolean(false);
        this.settlePrice = 0.0;
        this.settleTime = "";
        this.isExpired = new ObservableBoolean(false);
        this.isDelivering = new ObservableBoolean(false);
        this.countdownText = new ObservableField<>("");
        this.isCountdownVisible = new ObservableBoolean(false);
        this.refreshEvent = new SingleLiveEvent<>();
        this.isDepthExpanded = new ObservableBoolean(true);
        this.isDepthLoading = new ObservableBoolean(false);
        this.toggleDepthCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isDepthExpanded.set(!isDepthExpanded.get());
            }
        });
        this.toggleMarginInfoCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isMarginInfoOpen.set(!isMarginInfoOpen.get());
            }
        });
        this.isMarginInfoOpen = new ObservableBoolean(false);
        this.marginRatioText = new ObservableField<>("——");
        this.maintenanceMarginText = new ObservableField<>("——");
        this.canShowMarginDialog = new ObservableBoolean(false);
        this.showMarginDialogCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (canShowMarginDialog.get()) {
                    // customerDialog3 is dereferenced here, so it must be assigned before
                    // canShowMarginDialog can become true.
                    customerDialog3.show();
                }
            }
        });
        this.positionMarginText = new ObservableField<>("——");
        this.unrealizedPnlText = new ObservableField<>("——");
        this.realizedPnlText = new ObservableField<>("——");
        this.riskRateText = new ObservableField<>("——");
        this.openMarginHoldCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                startContainerActivity(MarginHoldFragment.class.getCanonicalName());
            }
        });
        this.isFilterMenuOpen = new ObservableBoolean(false);
        this.filterTypeAll = 0;
        this.filterTypeCurrent = 1;
        this.filterType = new ObservableInt(0);
        this.toggleFilterMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFilterMenuOpen.set(!isFilterMenuOpen.get());
            }
        });
        this.closeFilterMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFilterMenuOpen.set(false);
            }
        });
        this.closeSimulationSwitchCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSimulationSwitchOn.set(false);
            }
        });
        this.searchText = new ObservableField<>("");
        this.hintText = new ObservableField<>("");
        this.toggleSecondPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSecondPopupOpen.set(!isSecondPopupOpen.get());
            }
        });
        this.openTradeDetailCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", market);
                    // The shared cache is cleared and then refilled before navigation, so the
                    // detail screen reads this screen's current trade list and nothing left from
                    // earlier.
                    AppGlobals.tradeListCache.clear();
                    AppGlobals.tradeListCache.addAll(tradeList);
                    startFragmentWithBundle(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                } else {
                    openOptionDetail();
                }
            }
        });
        this.isBuyPriceSelected = new ObservableBoolean(true);
        this.selectedDepthIndex = new ObservableInt(-1);
        this.useBuyPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isBuyPriceSelected.set(true);
                priceText.set(buyPriceValue);
                // priceText is set before refreshOrderInput runs, so the refresh sees the newly
                // chosen buy or sell price.
                refreshOrderInput();
            }
        });
        this.useSellPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isBuyPriceSelected.set(false);
                priceText.set(sellPriceValue);
                refreshOrderInput();
            }
        });
        this.currentSymbol = new ObservableField<>();
        this.menuItems = new ArrayList<>();
        this.isCoinPanelOpen = new ObservableBoolean(false);
        this.isOptionPanelOpen = new ObservableBoolean(false);
        this.isOrderTypeMenuOpen = new ObservableBoolean(false);
        this.isPlanOrderTypeMenuOpen = new ObservableBoolean(false);
        this.selectFirstOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                orderType.set(0);
                // refreshOrderInput runs before priceText changes, so it sees the previous price
                // text. Order types 0 and 2 clear the price. Types 1, 3, 4 and 5 set it to "1".
                refreshOrderInput();
                priceText.set("");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(firstOrderTypeLabel);
            }
        });
        this.selectSecondOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                orderType.set(1);
                refreshOrderInput();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(secondOrderTypeLabel);
            }
        });
        this.selectFirstPlanOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                leverageMode.set(0);
                refreshOrderInput();
                priceText.set("");
                isPlanOrderTypeMenuOpen.set(!isPlanOrderTypeMenuOpen.get());
                sideLabelText.set(firstOrderTypeLabel);
            }
        });
        this.selectSecondPlanOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                leverageMode.set(1);
                refreshOrderInput();
                priceText.set("1");
                isPlanOrderTypeMenuOpen.set(!isPlanOrderTypeMenuOpen.get());
                sideLabelText.set(secondOrderTypeLabel);
            }
        });
        this.selectIocOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The warning shows only while the preference is true, and it defaults to true.
                // The key is passed to the dialog together with the message text. The order type
                // switches whether or not the dialog appears.
                if (SpUtils.getDefault().getBooleanOr("SP_IOC_WARN", true)) {
                    iocWarnDialog.bindWarning("SP_IOC_WARN", LangManager.getString2(R.string.Web_1114_B1));
                    iocWarnDialog.show();
                }
                orderType.set(4);
                refreshOrderInput();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(iocOrderTypeLabel);
            }
        });
        this.selectFokOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // This is the same pattern as the IOC warning, with its own preference key, so
                // each warning is tracked separately.
                if (SpUtils.getDefault().getBooleanOr("SP_KOF_WARN", true)) {
                    iocWarnDialog.bindWarning("SP_KOF_WARN", LangManager.getString2(R.string.Web_0113_C1));
                    iocWarnDialog.show();
                }
                orderType.set(5);
                refreshOrderInput();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(fokOrderTypeLabel);
            }
        });
        this.selectThirdOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // On a self market while isFormValid is false, the notice is shown and the method
                // returns before orderType changes. market must be non-null here.
                if (market.isSelf() && !isFormValid.get()) {
                    customerDialog.setMessage(selfMarketNotice);
                    customerDialog.show();
                    return;
                }
                orderType.set(2);
                refreshOrderInput();
                priceText.set("");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(thirdOrderTypeLabel);
            }
        });
        this.selectFourthOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (market.isSelf() && !isFormValid.get()) {
                    customerDialog.setMessage(selfMarketNotice);
                    customerDialog.show();
                    return;
                }
                orderType.set(3);
                refreshOrderInput();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(fourthOrderTypeLabel);
            }
        });
        // Condition types run 0 to 3, and the initial value set earlier is 2. Types 2 and 3 also
        // clear priceText, while 0 and 1 leave it.
        this.planType = new ObservableInt();
        this.isConditionMenuOpen = new ObservableBoolean(false);
        this.selectFirstConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(0);
                refreshOrderInput();
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(firstConditionLabel);
            }
        });
        this.selectSecondConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(1);
                refreshOrderInput();
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(secondConditionLabel);
            }
        });
        this.selectThirdConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(2);
                refreshOrderInput();
                priceText.set("");
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(thirdConditionLabel);
            }
        });
        this.selectFourthConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(3);
                refreshOrderInput();
                priceText.set("");
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(fourthConditionLabel);
            }
        });
        this.positionModeIndex = new ObservableInt();
        this.selectFirstPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                positionModeIndex.set(0);
            }
        });
        this.selectSecondPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                positionModeIndex.set(1);
            }
        });
        this.selectThirdPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                positionModeIndex.set(2);
            }
        });
        this.leverageText = new ObservableField<>("20X");
        this.adjustLeverageCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    if (market.isSelf()) {
                        // Positions are looked up in positionMap by market id plus a suffix: "2"
                        // for the long side and "3" for the short side. For example, market id
                        // "M1" reads keys "M12" and "M13".
                        DrvPositionBean longPosition = positionMap.get(market.getMarketId() + "2");
                        double indexPrice = NumberUtils.toDouble((String) NumberUtils.getPriceMap().get(market.getMarketId()));
                        double unitPrice;
                        // With "sp_offer" on, the last price is divided by the contract face
                        // value, which is also stored in contractFaceValue. For example, 50000 /
                        // 0.01 gives a unit price of 5000000. A face value that parses to 0 makes
                        // unitPrice infinite.
                        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                            contractFaceValue = AppUtils.getContractFaceValue(market.getMarketId());
                            unitPrice = NumberUtils.toDouble(lastPrice2.get()) / NumberUtils.toDouble(contractFaceValue);
                        } else {
                            unitPrice = NumberUtils.toDouble(lastPrice2.get());
                        }
                        double positionValue;
                        double longAmount;
                        double usedMargin;
                        int found;
                        if (longPosition != null) {
                            // For inverse markets ("1"), the held amount is divided by the unit
                            // price. Otherwise, the unit price, the index price and the held
                            // amount are multiplied together.
                            if ("1".equals(market.getIsInverse())) {
                                positionValue = NumberUtils.toDouble(longPosition.getHoldAmount()) / unitPrice;
                            } else {
                                positionValue = unitPrice * indexPrice * NumberUtils.toDouble(longPosition.getHoldAmount());
                            }
                            longAmount = longPosition.getAmountV();
                            usedMargin = NumberUtils.toDouble(longPosition.getUseMargin());
                            found = 1;
                        } else {
                            found = 0;
                            positionValue = 0.0;
                            longAmount = 0.0;
                            usedMargin = 0.0;
                        }
                        // The short side adds into the same positionValue and usedMargin totals,
                        // so both sides count toward one combined figure.
                        DrvPositionBean shortPosition = positionMap.get(market.getMarketId() + "3");
                        double shortAmount;
                        if (shortPosition != null) {
                            if ("1".equals(market.getIsInverse())) {
                                positionValue += NumberUtils.toDouble(shortPosition.getHoldAmount()) / unitPrice;
                            } else {
                                positionValue += unitPrice * indexPrice * NumberUtils.toDouble(shortPosition.getHoldAmount());
                            }
                            shortAmount = shortPosition.getAmountV();
                            usedMargin += NumberUtils.toDouble(shortPosition.getUseMargin());
                            found = 1;
                        } else {
                            shortAmount = 0.0;
                        }
                        // found is 1 when either side exists. When neither exists, the calculation
                        // is skipped.
                        if (found != 0) {
                            Math.ceil(positionValue / (NumberUtils.toDouble(availableAmount.get()) * contractValue + usedMargin));
                            InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(market.getMarketId());
                            if (instrument != null) {
                                // The difference is taken with Math.abs, so the net size is
                                // non-negative whichever side is larger. For example, long 3 and
                                // short 5 give 2.
                                instrument.getMaxLever(Math.abs(longAmount - shortAmount));
                            }
                        }
                    }
                    // Reset only on the logged-in path, including non-self markets.
                    isLeverageAdjusting = false;
                } else {
                    goLogin();
                }
            }
        });
        this.isLeverageAdjusting = false;
        this.isOpenTabSelected = new ObservableBoolean(false);
        this.isCloseTabSelected = new ObservableBoolean(false);
        this.isPositionTabSelected = new ObservableBoolean(false);
        this.isOrderTabSelected = new ObservableBoolean(false);
        this.positions = new ArrayList<>();
        this.positionMap = new ArrayMap<>();
        this.hasPositionFlag = new ObservableBoolean(false);
        this.totalMargin = 0.0;
        this.makerFeeRate = 0.0005;
        this.takerFeeRate = 0.0005;
        this.lastPositionTime = 0L;
        this.positionTabIndex = 0;
        this.orderTabIndex = 1;
        this.historyTabIndex = 2;
        this.closeActionType = new ObservableInt(0);
        this.closeDialogTitle = new ObservableField<>();
        this.closeDialogPrice = new ObservableField<>();
        this.closeDialogAmount = new ObservableField<>();
        this.isCloseDialogOpen = new ObservableBoolean(false);
        this.closeOrderType = new ObservableInt(1);
        this.closeInProgress = new ObservableBoolean(false);
        this.closeConditionType = new ObservableInt(2);
        this.isCloseTypeMenuOpen = new ObservableBoolean(false);
        this.closeConditionLabel = new ObservableField<>();
        this.isClosePriceEditable = new ObservableBoolean(true);
        this.closeByMarketCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closePriceText.set("1");
                // Every close command reads selectedPosition, so a position must be selected
                // before the close dialog is used.
                closeAmountText.set(selectedPosition.getEveningUp());
                closeOrderType.set(1);
                updateCloseInfo();
            }
        });
        this.closeByIocCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // For IOC and FOK closes, the price is fixed to "1" and the full closable amount
                // is prefilled, just as for the market close.
                closePriceText.set("1");
                closeAmountText.set(selectedPosition.getEveningUp());
                closeOrderType.set(4);
                updateCloseInfo();
            }
        });
        this.closeByFokCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(selectedPosition.getEveningUp());
                closeOrderType.set(5);
                updateCloseInfo();
            }
        });
        this.closeByLimitCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeOrderType.set(0);
                // A limit close prefills the position's last price instead of "1". It also closes
                // the type menu, which the other close types leave as is.
                closePriceText.set(selectedPosition.getLastPrice());
                closeAmountText.set(selectedPosition.getEveningUp());
                isCloseTypeMenuOpen.set(false);
                updateCloseInfo();
            }
        });
        this.toggleCloseTypeMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isCloseTypeMenuOpen.set(!isCloseTypeMenuOpen.get());
            }
        });
        this.selectFirstCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(0);
                closeConditionLabel.set(firstConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectSecondCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(1);
                closeConditionLabel.set(secondConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectThirdCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(2);
                closeConditionLabel.set(thirdConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectFourthCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(3);
                closeConditionLabel.set(fourthConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.confirmCloseCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // closeActionType 0 closes by a regular order. Any other value closes through a
                // plan order. The instrument id comes from selectedPosition in both cases.
                if (closeActionType.get() == 0) {
                    closePositionByOrder(selectedPosition.getInstrumentId());
                } else {
                    closePositionByPlan(selectedPosition.getInstrumentId());
                }
            }
        });
        this.closePercentIndex = new ObservableInt(-1);
        this.closeAmountText = new ObservableField<>("");
        this.closePriceText = new ObservableField<>("1");
        this.closeQuarterCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Integer division drops the remainder. For example, 7 / 4 gives 1. The closable
                // amount is parsed as an int, so any fractional part is lost first.
                closeAmountText.set("" + NumberUtils.toInt(selectedPosition.getEveningUp()) / 4);
                closePercentIndex.set(0);
            }
        });
        this.closeHalfCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Half uses the same integer division. For example, 7 / 2 gives 3.
                closeAmountText.set("" + NumberUtils.toInt(selectedPosition.getEveningUp()) / 2);
                closePercentIndex.set(1);
            }
        });
        this.closeThreeQuartersCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The product is truncated by the int cast. For example, 7 * 0.75 = 5.25 gives 5.
                closeAmountText.set("" + (int) (NumberUtils.toInt(selectedPosition.getEveningUp()) * 0.75));
                closePercentIndex.set(2);
            }
        });
        this.closeAllCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // This is the only percentage command that passes the closable amount through
                // unchanged as text.
                closeAmountText.set(selectedPosition.getEveningUp());
                closePercentIndex.set(3);
            }
        });
        this.detailTitle = new ObservableField<>();
        this.detailSide = new ObservableField<>();
        this.detailAmount = new ObservableField<>();
        this.detailOpenPrice = new ObservableField<>();
        this.detailMarkPrice = new ObservableField<>();
        this.detailLiqPrice = new ObservableField<>();
        this.detailMargin = new ObservableField<>();
        this.detailPnl = new ObservableField<>();
        this.detailPnlRate = new ObservableField<>("0%");
        this.detailLeverage = new ObservableField<>();
        this.isDetailVisible = new ObservableBoolean(false);
        this.isDetailLoaded = false;
        this.profitText = new ObservableField<>();
        this.lossText = new ObservableField<>();
        this.triggerText = new ObservableField<>();
        this.isTipPanelOpen = new ObservableBoolean(false);
        this.toggleTipPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTipPanelOpen.set(!isTipPanelOpen.get());
            }
        });
        this.showFirstTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The first tip shows the text held in exerciseDate2. It is null until assigned,
                // so the dialog message depends on it being set first.
                customerDialog.setMessage(exerciseDate2);
                customerDialog.show();
            }
        });
        this.showSecondTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(secondDialogMessage);
                customerDialog.show();
            }
        });
        this.showThirdTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(thirdDialogMessage);
                customerDialog.show();
            }
        });
        this.emptyCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        this.showFourthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(getString(R.string.Web_0309_D11));
                customerDialog.show();
            }
        });
        this.showFifthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(getString(R.string.Web_0309_D12));
                customerDialog.show();
            }
        });
        this.showSixthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(getString(R.string.Web_0309_D13));
                customerDialog.show();
            }
        });
        this.showSeventhTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setMessage(getString(R.string.Web_0309_D5));
                customerDialog.show();
            }
        });
        this.enableExperienceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                experienceFlag.set(true);
            }
        });
        this.experienceOptionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                experienceFlag.set(true);
                // With no option selected, the selector opens and the input toggle is skipped.
                if (selectedOption == null) {
                    showOptionSelector(true);
                } else {
                    // When the "key_option_simulation_real" preference is 2 and the selected
                    // underlying id lacks the simulation mark, the selector reopens.
                    if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")
                            && !selectedOption.getUnderlyingId().contains(AppUtils.getSimulationMark())) {
                        showOptionSelector(true);
                        return;
                    }
                    // When the preference is 1 and the underlying id contains the simulation mark,
                    // the selector reopens. Any mismatch between the chosen option and the stored
                    // mode returns before the input is toggled.
                    if (1 == SpUtils.getDefault().getInt("key_option_simulation_real")
                            && selectedOption.getUnderlyingId().contains(AppUtils.getSimulationMark())) {
                        showOptionSelector(true);
                        return;
                    }
                    // This is reached only when an option is selected and it matches the stored
                    // simulation or real mode.
                    inputEnabled.set(!inputEnabled.get());
                }
            }
        });
        this.optionLoaded = false;
        this.optionSymbol = "";
    }
}
