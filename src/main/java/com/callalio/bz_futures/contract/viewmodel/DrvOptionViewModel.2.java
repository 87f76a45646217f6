/*
 * Backs a derivatives trading screen through data binding: observable fields hold the text and
 * flags the layout shows, and BindingCommand objects react to taps. Most commands flip a flag,
 * step a price or amount input, choose an order type or reference price, open another container
 * screen, or fill a shared dialog and show it. Commands that open account screens first read the
 * "sp_login" preference, and send users who are not logged in to the login step. The flag
 * hasInstrument decides which of two input sets the step commands edit. Several commands use
 * selectedMarket, positionBean and the dialogs, which the constructor never creates, so those must
 * be assigned before the commands fire.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.otc.OptionTransferFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.callalio.bz_trade.data.model.TradeData;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import events.DnsTestEvent;
import app.livedata.SingleLiveEvent;
import resource.ResourceUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor builds every command, and each command reads fields when it is tapped, not when
 * it is built. A field assigned later in the constructor than the command that uses it is
 * therefore already set when the command runs.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    public String defaultModeLabel;
    public String detailTitleLabel;
    /**
     * This is the market on screen. The trigger-order commands, the leverage command and the
     * trade-detail command all read it, and the constructor never sets it, so it must be assigned
     * before any of those are tapped.
     */
    public MarketBean selectedMarket;
    /**
     * One dialog serves all the tip commands. Each command calls setContent just before show, so
     * the dialog always shows the text of the command that opened it last.
     */
    private CustomerDialog confirmDialog;
    /**
     * Null means no option is chosen. In that case openOptionListCommand reloads the option tabs,
     * and resetOptionCommand returns the view model to this state.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    /**
     * Only showRiskTipCommand shows this dialog, and only while isRiskTipEnabled is true.
     */
    private CustomerDialog confirmDialogOne;
    public SpHelper preferenceStore;
    public String limitTypeLabel;
    public String marketStopLabel;
    private String titleLabelColon;
    public String marketTypeLabel;
    public String firstLabel;
    private String marginTipText;
    public String iocLabel;
    private String closeTipLabel;
    public String fokLabel;
    private String cancelTitleLabel;
    public String triggerTypeLabel;
    public String availableLabel;
    public String triggerMarketTypeLabel;
    public String markPriceLabel;
    public String indexPriceLabel;
    public String oppositePriceLabel;
    public String selfMarketTipText;
    public String lastPriceLabel;
    /**
     * This is the upper bound that amountPlusCommand checks on the non-option path before it adds
     * a step. Because the check comes before the add, a limit of 5 with a current value just under
     * 5 still gets one more step.
     */
    public double lastLimitPrice;
    public String buyLabel;
    /**
     * This is the position the close commands work on. They read getEveningUp, getLastPrice and
     * getInstrumentId from it with no null check, so it must be set before any close command is
     * tapped.
     */
    public DrvPositionBean positionBean;
    /**
     * Both the IOC and the FOK selections use this dialog. setWarn receives the same preference
     * key the command just checked, SP_IOC_WARN or SP_KOF_WARN.
     */
    private IOCWarnDialog iocWarnDialog;
    /**
     * In this constructor only dismissLoadingCommand touches this flag, and it sets it to false;
     * the other commands flip showLoading instead.
     */
    public ObservableBoolean isLoading2 = new ObservableBoolean(false);
    public ObservableField<String> deliveryTimeText = new ObservableField<>();
    public String buyMaxPrice = "";
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> amountText2 = new ObservableField<>();
    public ObservableField<String> triggerText = new ObservableField<>();
    public ObservableBoolean isFlipped = new ObservableBoolean(false);
    /**
     * Holds the price input for the option path (hasInstrument true). priceMinusCommand and
     * pricePlusCommand move it by priceStep and format it with priceScale.
     */
    public ObservableField<String> buyPriceText = new ObservableField<>("");
    /**
     * Holds the amount input for the option path. It is stepped by optionAmountStep and formatted
     * with decimalScale.
     */
    public ObservableField<String> amountOne = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> openOptionOrders = new ArrayList<>();
    public ObservableField<String> availableHint = new ObservableField<>();
    public ObservableField<Boolean> reloadCommand;
    public ObservableField<Boolean> guideVisible;
    public ObservableField<Boolean> optionWhiteToggleG;
    /**
     * Sets the decimals for amountOne. The default of 4 matches an optionAmountStep of 0.0001, so
     * one step changes the last digit shown; for example, 1.0000 becomes 1.0001.
     */
    public int decimalScale;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean isRefreshing2;
    public ObservableField<MarketEntity> latestMarket;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ArrayList<String> bidList;
    public ArrayList<String> askList;
    public String inviteUrl;
    /**
     * Openleverage uses this factor to scale the available balance. It is assigned from the float
     * literal 0.95f, so the double stored here is that float value widened, not the decimal 0.95.
     */
    private double contractValue;
    public ObservableBoolean experienceFlag;
    public boolean isCheckedA;
    public boolean isCheckedB;
    public String experienceNum;
    public long lastUpdateTime;
    private boolean hasNextActual;
    private boolean hasNextSimulation;
    public ObservableField<String> settlementText;
    public BindingCommand openCoinCommand;
    public BindingCommand openCoinListCommand;
    public BindingCommand openTradeCommand;
    public BindingCommand toggleSaCommand;
    public ObservableBoolean isFlagY4;
    public BindingCommand toggleY4Command;
    public ObservableBoolean hideFlag;
    public ObservableBoolean isToggleB;
    public BindingCommand toggleBCommand;
    public ObservableBoolean isToggleD;
    public BindingCommand toggleDCommand;
    public ObservableBoolean isToggleF;
    public BindingCommand openPositionCommand;
    public ObservableBoolean isToggleH;
    public BindingCommand toggleHCommand;
    public BindingCommand openOrdersCommand;
    public ObservableBoolean isToggleK;
    public BindingCommand toggleKCommand;
    public ObservableBoolean isLimitAvailable;
    public BindingCommand openTransferCommand;
    public BindingCommand openOptionTransferCommand;
    public ObservableBoolean isFlagD5;
    public ObservableBoolean isFlagE5;
    public BindingCommand showNoticeCommand;
    public ObservableBoolean isBindingRequired;
    public ObservableBoolean isMarginModeA;
    public ObservableBoolean isMarginModeB;
    public ObservableBoolean isMarginModeC;
    public ObservableBoolean isTradeToggle;
    public ObservableInt tradeTabIndex;
    public BindingCommand refreshPositionCommand;
    public BindingCommand refreshOrdersCommand;
    public BindingCommand resetOptionCommand;
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean isFlagV5;
    public BindingCommand emptyCommand;
    public ObservableBoolean isFlagY5;
    public ObservableBoolean isFlagB5;
    public ObservableBoolean isFlagC5;
    public ObservableBoolean isFlagL5;
    public ObservableField<String> amountDisplayText;
    public ArrayList<OrderEntity> bidEntries;
    public ArrayList<OrderEntity> askEntries;
    public ArrayList<OrderEntity> closedOrders;
    /**
     * Holds the price text for the non-option path. Market-style order types write "1" here, while
     * the limit and trigger types clear it to an empty string.
     */
    public ObservableField<String> initialLastPrice;
    /**
     * Holds the amount text for the non-option path. It is stepped by amountStep and formatted
     * with feeDecimals, and amountPlusCommand caps it against lastLimitPrice.
     */
    public ObservableField<String> buyInputPrice;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> valuationText;
    public ObservableBoolean isBuyChecked;
    public ObservableBoolean isMarketMode;
    /**
     * Chooses which inputs the step commands edit: true edits buyPriceText and amountOne, false
     * edits initialLastPrice and buyInputPrice. It also routes openTradeDetailCommand.
     * switchToOptionCommand and openOptionListCommand set it to true.
     */
    public ObservableBoolean hasInstrument;
    public ObservableBoolean isStopMode;
    public ObservableBoolean isTrailingMode;
    public ObservableBoolean upFlag;
    public ObservableField<String> markPriceText2;
    public ObservableField<String> indexPriceText2;
    /**
     * Sets the decimals used to format prices after a step, and also amountDisplayText; the
     * default is 2.
     */
    public int priceScale;
    public int amountDecimals;
    public int feeDecimals;
    public ObservableBoolean isColorSwapped;
    public double bestBidValue;
    public double bestAskValue;
    public double fundingRate;
    public double marginRatio;
    public ObservableField<String> balanceQuantity;
    public String maxBuyVolume;
    public String maxSellVolume;
    public String buyLimitLow;
    public String highText;
    /**
     * Starts as two em dashes. openLeverageCommand reads it as a number when it sizes the leverage
     * ratio.
     */
    public ObservableField<String> availableBalance;
    public ObservableField<String> lowText;
    public ObservableField<String> closeText;
    public ObservableField<String> closeText2;
    public ObservableInt selectedTabIndex;
    public ObservableBoolean isOneClick;
    /**
     * Holds the order-type code set by the order-type commands, paired with the labels they show:
     * 0 limit, 1 market, 2 trigger, 3 trigger market, 4 IOC, 5 FOK.
     */
    public ObservableInt orderType;
    /**
     * A second order-type selector that takes only 0 (limit label) and 1 (market label); its label
     * goes into limitPriceFieldTwo.
     */
    public ObservableInt orderSideIndex;
    public ObservableField<String> limitPriceField;
    public ObservableBoolean flagEnabled;
    public ObservableField<String> limitPriceFieldTwo;
    public ObservableBoolean isExpanded2;
    /**
     * The position picker commands set this to 1, 2 or 3. The initial value of 3 pairs with
     * defaultModeLabel, which selectPositionDefaultCommand writes.
     */
    public ObservableInt positionDirection;
    public ObservableField<String> openBalanceField;
    public ObservableBoolean isCalcVisible;
    public BindingCommand toggleCalcCommand;
    /**
     * The picker commands set this to 1, 2 or 3, with labels firstLabel, marketStopLabel and
     * defaultModeLabel; the initial 3 matches the default choice.
     */
    public ObservableInt sizeMode;
    public ObservableField<String> openStatusField;
    public ObservableBoolean isSizeVisible;
    public BindingCommand toggleSizeCommand;
    public ObservableBoolean isOptionVisible;
    public BindingCommand toggleOptionCommand;
    public ObservableBoolean isPickerOpen;
    public BindingCommand togglePickerCommand;
    public BindingCommand selectFirstCommand;
    public BindingCommand selectSecondCommand;
    private double minStep;

    /**
     * Sets every observable to its initial value and wires each command. The constructor calls no
     * loading method, and it leaves the labels, dialogs, selectedMarket and positionBean
     * unassigned.
     */
    public DrvOptionViewModel(Application application) {
        super(application);
        Boolean off;
        // All three fields share one Boolean.FALSE instance. Boolean values are immutable, so
        // sharing it cannot let a change to one field reach another.
        reloadCommand = new ObservableField<>(off = Boolean.FALSE);
        guideVisible = new ObservableField<>(off);
        optionWhiteToggleG = new ObservableField<>(off);
        decimalScale = 4;
        tradeList = new ArrayList<>();
        isRefreshing2 = new ObservableBoolean(false);
        latestMarket = new ObservableField<>();
        latestDeals = new ArrayList<>();
        bidList = new ArrayList<>();
        askList = new ArrayList<>();
        inviteUrl = "";
        contractValue = 0.95f;
        experienceFlag = new ObservableBoolean(false);
        isCheckedA = false;
        isCheckedB = false;
        experienceNum = "";
        lastUpdateTime = 0L;
        hasNextActual = false;
        hasNextSimulation = false;
        settlementText = new ObservableField<>();
        // Reads "sp_login" at tap time. A logged-in user gets the CoinFragment container with
        // bundle_flag set to true; anyone else goes to the login step. In both cases showLoading
        // is flipped afterwards, as most of the commands below also do.
        openCoinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    startLoginStep();
                }
                // This flips showLoading rather than setting it, so two taps in a row leave it
                // where it started.
                showLoading.set(!showLoading.get());
            }
        });
        // Behaves exactly like openCoinCommand: the same login check, the same CoinFragment target
        // and the same bundle.
        openCoinListCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        // Calls requestOptionWhiteForG for a logged-in user; otherwise it starts the login step,
        // then flips showLoading.
        openTradeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    requestOptionWhiteForG();
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        // Flips showEmpty only for a logged-in user; a logged-out user goes to login instead.
        toggleSaCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    showEmpty.set(!showEmpty.get());
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        isFlagY4 = new ObservableBoolean(false);
        // Has no login check: it flips isFlagY4 and showLoading on every tap.
        toggleY4Command = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isFlagY4.set(!isFlagY4.get());
                showLoading.set(!showLoading.get());
            }
        });
        hideFlag = new ObservableBoolean(false);
        isToggleB = new ObservableBoolean(false);
        toggleBCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isToggleB.set(!isToggleB.get());
                showLoading.set(!showLoading.get());
            }
        });
        isToggleD = new ObservableBoolean(false);
        toggleDCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isToggleD.set(!isToggleD.get());
                showLoading.set(!showLoading.get());
            }
        });
        isToggleF = new ObservableBoolean(false);
        // Calls loadGuideStatus for a logged-in user and starts the login step otherwise.
        openPositionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    loadGuideStatus();
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        isToggleH = new ObservableBoolean(false);
        toggleHCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isToggleH.set(!isToggleH.get());
                showLoading.set(!showLoading.get());
            }
        });
        // Has no login gate, so applyOptionWhite runs on every tap before showLoading is flipped.
        openOrdersCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                applyOptionWhite();
                showLoading.set(!showLoading.get());
            }
        });
        isToggleK = new ObservableBoolean(false);
        // Unlike the toggles above, this flips only isToggleK and leaves showLoading untouched.
        toggleKCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isToggleK.set(!isToggleK.get());
            }
        });
        isLimitAvailable = new ObservableBoolean(false);
        // Requires login. It opens TransferFragment with bundle_flag and bundle_object set to true
        // and bundle_type set to 2.
        openTransferCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putBoolean("bundle_object", true);
                    bundle.putInt("bundle_type", 2);
                    startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        // Requires login. It opens OptionTransferFragment with only bundle_flag set.
        openOptionTransferCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerBar(OptionTransferFragment.class.getCanonicalName(), bundle);
                } else {
                    startLoginStep();
                }
                showLoading.set(!showLoading.get());
            }
        });
        isFlagD5 = new ObservableBoolean(false);
        isFlagE5 = new ObservableBoolean(false);
        // Posts DnsTestEvent(1) on the default RxBus. Any subscriber to that event type reacts,
        // and no field of this view model changes.
        showNoticeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new DnsTestEvent(1));
            }
        });
        // These flags start true, unlike most flags here. If isBindingRequired is false and the
        // market is self, the trigger order types are blocked.
        isBindingRequired = new ObservableBoolean(true);
        isMarginModeA = new ObservableBoolean(true);
        isMarginModeB = new ObservableBoolean(true);
        isMarginModeC = new ObservableBoolean(true);
        isTradeToggle = new ObservableBoolean(true);
        tradeTabIndex = new ObservableInt(0);
        refreshPositionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                loadPreferences();
            }
        });
        refreshOrdersCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                loadCommonData();
            }
        });
        // Flips isTradeToggle, then clears selectedOption before refreshSelectedOption runs, so
        // the refresh sees no option. Swapping the last two steps would refresh the old choice
        // instead.
        resetOptionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isTradeToggle.set(!isTradeToggle.get());
                selectedOption = null;
                refreshSelectedOption();
            }
        });
        hasSubsidy = new ObservableBoolean(false);
        isFlagV5 = new ObservableBoolean(false);
        // Its body is empty, so tapping whatever binds to it does nothing.
        emptyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        isFlagY5 = new ObservableBoolean(false);
        isFlagB5 = new ObservableBoolean(false);
        isFlagC5 = new ObservableBoolean(false);
        isFlagL5 = new ObservableBoolean(false);
        amountDisplayText = new ObservableField<>("");
        bidEntries = new ArrayList<>();
        askEntries = new ArrayList<>();
        closedOrders = new ArrayList<>();
        initialLastPrice = new ObservableField<>("0");
        buyInputPrice = new ObservableField<>("");
        lastPriceDisplay = new ObservableField<>("0");
        valuationText = new ObservableField<>("0");
        isBuyChecked = new ObservableBoolean(false);
        isMarketMode = new ObservableBoolean(false);
        hasInstrument = new ObservableBoolean(true);
        isStopMode = new ObservableBoolean(false);
        isTrailingMode = new ObservableBoolean(false);
        upFlag = new ObservableBoolean(false);
        // Two em dashes are the initial text of these price views, and of the balance and close
        // texts below.
        markPriceText2 = new ObservableField<>("\u2014\u2014");
        indexPriceText2 = new ObservableField<>("\u2014\u2014");
        priceScale = 2;
        amountDecimals = 7;
        feeDecimals = 0;
        isColorSwapped = new ObservableBoolean(true);
        bestBidValue = 0.0;
        bestAskValue = 0.0;
        fundingRate = 0.0;
        marginRatio = 0.0;
        balanceQuantity = new ObservableField<>("0");
        maxBuyVolume = "0";
        maxSellVolume = "0";
        buyLimitLow = "0";
        highText = "0";
        availableBalance = new ObservableField<>("\u2014\u2014");
        lowText = new ObservableField<>();
        closeText = new ObservableField<>("\u2014\u2014");
        closeText2 = new ObservableField<>("\u2014\u2014");
        selectedTabIndex = new ObservableInt();
        isOneClick = new ObservableBoolean(false);
        orderType = new ObservableInt(0);
        orderSideIndex = new ObservableInt(0);
        limitPriceField = new ObservableField<>();
        flagEnabled = new ObservableBoolean(false);
        limitPriceFieldTwo = new ObservableField<>("");
        isExpanded2 = new ObservableBoolean(false);
        positionDirection = new ObservableInt(3);
        openBalanceField = new ObservableField<>();
        isCalcVisible = new ObservableBoolean(false);
        toggleCalcCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isCalcVisible.set(!isCalcVisible.get());
            }
        });
        sizeMode = new ObservableInt(3);
        openStatusField = new ObservableField<>();
        isSizeVisible = new ObservableBoolean(false);
        toggleSizeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isSizeVisible.set(!isSizeVisible.get());
            }
        });
        isOptionVisible = new ObservableBoolean(false);
        toggleOptionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isOptionVisible.set(!isOptionVisible.get());
            }
        });
        isPickerOpen = new ObservableBoolean(false);
        togglePickerCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isPickerOpen.set(!isPickerOpen.get());
            }
        });
        // Each picker choice writes its label, closes the picker by setting it to false, and
        // stores mode 1, 2 or 3.
        selectFirstCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openStatusField.set(firstLabel);
                isPickerOpen.set(false);
                sizeMode.set(1);
            }
        });
        selectSecondCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openStatusField.set(marketStopLabel);
                isPickerOpen.set(false);
                sizeMode.set(2);
            }
        });
        selectDefaultCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openStatusField.set(defaultModeLabel);
                isPickerOpen.set(false);
                sizeMode.set(3);
            }
        });
        isPositionPickerOpen = new ObservableBoolean(false);
        // Unlike the picker above, these commands flip isPositionPickerOpen instead of setting it
        // to false, so a choice closes the picker only when it was open.
        selectPositionFirstCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openBalanceField.set(firstLabel);
                isPositionPickerOpen.set(!isPositionPickerOpen.get());
                positionDirection.set(1);
            }
        });
        selectPositionSecondCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openBalanceField.set(marketStopLabel);
                isPositionPickerOpen.set(!isPositionPickerOpen.get());
                positionDirection.set(2);
            }
        });
        selectPositionDefaultCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                openBalanceField.set(defaultModeLabel);
                isPositionPickerOpen.set(!isPositionPickerOpen.get());
                positionDirection.set(3);
            }
        });
        // The default of 2 is the same code selectIndexPriceCommand sets, but priceTypeLabel
        // starts empty instead of holding indexPriceLabel.
        priceType = new ObservableInt(2);
        priceTypeHintShown = new ObservableBoolean(false);
        priceTypeLabel = new ObservableField<>();
        // This command is built before isTipOpen is assigned, which works because the command
        // reads the field only when it runs.
        toggleTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isTipOpen.set(!isTipOpen.get());
            }
        });
        isTipOpen = new ObservableBoolean(false);
        isPriceFocused = new ObservableBoolean(false);
        isAmountFocused = new ObservableBoolean(false);
        isTotalFocused = new ObservableBoolean(false);
        // priceStep moves prices, amountStep moves non-option amounts, and optionAmountStep moves
        // option amounts.
        minStep = 1e-08;
        priceStep = 0.0001;
        amountStep = 1e-08;
        optionAmountStep = 0.0001;
        isPriceInfoShown = new ObservableBoolean(false);
        isTotalInfoShown = new ObservableBoolean(false);
        isAmountInfoShown = new ObservableBoolean(false);
        togglePriceInfoCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isPriceInfoShown.set(!isPriceInfoShown.get());
            }
        });
        toggleAmountInfoCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isAmountInfoShown.set(!isAmountInfoShown.get());
            }
        });
        // Subtracts one priceStep from whichever price input hasInstrument selects. The guard
        // current >= priceStep stops the value going below zero: with a step of 0.0001, a price of
        // 0.00005 stays unchanged, while 0.0003 drops to 0.0002 before it is formatted.
        priceMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!hasInstrument.get()) {
                    double current = NumberUtils.toDouble(initialLastPrice.get());
                    if (current >= priceStep) {
                        initialLastPrice.set(NumberUtils.format(NumberUtils.subtract(current, priceStep), priceScale));
                    }
                } else {
                    double current = NumberUtils.toDouble(buyPriceText.get());
                    if (current >= priceStep) {
                        buyPriceText.set(NumberUtils.format(NumberUtils.subtract(current, priceStep), priceScale));
                    }
                }
            }
        });
        // Adds one priceStep with no upper bound. The option path formats the result with
        // formatRounded; the other path uses format.
        pricePlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!hasInstrument.get()) {
                    double current = NumberUtils.toDouble(initialLastPrice.get());
                    initialLastPrice.set(NumberUtils.format(NumberUtils.add(current, priceStep), priceScale));
                } else {
                    double current = NumberUtils.toDouble(buyPriceText.get());
                    buyPriceText.set(NumberUtils.formatRounded(NumberUtils.add(current, priceStep), priceScale));
                }
            }
        });
        // Steps amountDisplayText by priceStep and formats it with priceScale. The decrement keeps
        // the same guard as the price commands, so a value below one step is left alone.
        displayAmountMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                double current = NumberUtils.toDouble(amountDisplayText.get());
                if (current >= priceStep) {
                    amountDisplayText.set(NumberUtils.format(NumberUtils.subtract(current, priceStep), priceScale));
                }
            }
        });
        displayAmountPlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                double current = NumberUtils.toDouble(amountDisplayText.get());
                amountDisplayText.set(NumberUtils.format(NumberUtils.add(current, priceStep), priceScale));
            }
        });
        // Decrements the amount input that hasInstrument selects. It refuses when the value is
        // below one step: amountStep on the non-option path, optionAmountStep on the option path.
        amountMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!hasInstrument.get()) {
                    double current = NumberUtils.toDouble(buyInputPrice.get());
                    if (current >= amountStep) {
                        buyInputPrice.set(NumberUtils.format(NumberUtils.subtract(current, amountStep), feeDecimals));
                    }
                } else {
                    double current = NumberUtils.toDouble(amountOne.get());
                    if (current >= optionAmountStep) {
                        amountOne.set(NumberUtils.format(NumberUtils.subtract(current, optionAmountStep), decimalScale));
                    }
                }
            }
        });
        // On the non-option path the increment is bounded by lastLimitPrice. The option path adds
        // optionAmountStep without any bound.
        amountPlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!hasInstrument.get()) {
                    double current = NumberUtils.toDouble(buyInputPrice.get());
                    // lastLimitPrice is read once per tap. With a limit of 10, a current value of
                    // 10 is left unchanged, while 9 gets one amountStep added.
                    double limit = lastLimitPrice;
                    // A zero limit means no upper bound
                    if (limit == 0.0 || current < limit) {
                        buyInputPrice.set(NumberUtils.format(NumberUtils.add(current, amountStep), feeDecimals));
                    }
                } else {
                    double current = NumberUtils.toDouble(amountOne.get());
                    amountOne.set(NumberUtils.format(NumberUtils.add(current, optionAmountStep), decimalScale));
                }
            }
        });
        priceEdited = false;
        buyPriceValue = "0";
        sellPriceValue = "0";
        isBuyTipShown = new ObservableBoolean(false);
        isSellTipShown = new ObservableBoolean(false);
        slippageRate = 1.015;
        isFirstLoad = true;
        // The buy and sell commands both call submitOrder and pass nothing. Any difference between
        // them therefore comes from view-model state such as isBuySide.
        submitBuyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                submitOrder();
            }
        });
        submitSellCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                submitOrder();
            }
        });
        toggleBuyTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isBuyTipShown.set(!isBuyTipShown.get());
            }
        });
        toggleSellTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isSellTipShown.set(!isSellTipShown.get());
            }
        });
        exchangeRate = "1";
        isExchangeShown = new ObservableBoolean(false);
        needsRefresh = true;
        buyHintVisibility = new ObservableInt(8);
        sellHintVisibility = new ObservableInt(8);
        isDepthMerged = new ObservableBoolean(false);
        depthLevel = 3;
        leverageLimit = 100;
        leverageValue = 0.0;
        isLeverageLoaded = false;
        positionMode = 0;
        marginMode = 1;
        isMarginLoaded = false;
        showMarginDialog = new ObservableBoolean(false);
        marginValue = 0.0;
        positionList = new ArrayList<>();
        isPositionLoaded = false;
        isPositionEmpty = new ObservableBoolean(true);
        pricePrecision = 6;
        lastDepthTime = 0L;
        lastTradeTime = 0L;
        lastTickerTime = 0L;
        buyMaxAmount = new ObservableField<>("0");
        sellMaxAmount = new ObservableField<>("0");
        buyMaxValue = "0";
        sellMaxValue = "0";
        lastPositionTime = 0L;
        refreshInterval = 5;
        isTimerRunning = new ObservableBoolean(false);
        availableAmount = 0.0;
        currentInstrumentId = "";
        isBuyEnabled = new ObservableBoolean(false);
        isSellEnabled = new ObservableBoolean(false);
        errorText = new ObservableField<>("");
        showErrorFlag = new ObservableBoolean(false);
        refreshEvent = new SingleLiveEvent<>();
        isCardExpanded = new ObservableBoolean(true);
        isFeeShown = new ObservableBoolean(false);
        toggleCardCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isCardExpanded.set(!isCardExpanded.get());
            }
        });
        // isAssetShown is assigned just after this command is built; the command reads it only
        // when tapped.
        toggleAssetCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isAssetShown.set(!isAssetShown.get());
            }
        });
        isAssetShown = new ObservableBoolean(false);
        equityText = new ObservableField<>("\u2014\u2014");
        marginBalanceText = new ObservableField<>("\u2014\u2014");
        isRiskTipEnabled = new ObservableBoolean(false);
        // The tip appears only while isRiskTipEnabled is true. confirmDialogOne must exist by
        // then, because the constructor does not create it.
        showRiskTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (isRiskTipEnabled.get()) {
                    confirmDialogOne.show();
                }
            }
        });
        unrealizedPnlText = new ObservableField<>("\u2014\u2014");
        riskRateText = new ObservableField<>("\u2014\u2014");
        positionMarginText = new ObservableField<>("\u2014\u2014");
        orderMarginText = new ObservableField<>("\u2014\u2014");
        // Opens MarginHoldFragment with no bundle and no login check.
        openMarginHoldCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                startContainerBar(MarginHoldFragment.class.getCanonicalName());
            }
        });
        isMorePopupOpen = new ObservableBoolean(false);
        positionTabIndex = 0;
        orderTabIndex = 1;
        currentTab = new ObservableInt(0);
        toggleMorePopupCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isMorePopupOpen.set(!isMorePopupOpen.get());
            }
        });
        // Sets the popup flag to false instead of toggling it, so calling it while the popup is
        // already closed changes nothing.
        closeMorePopupCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isMorePopupOpen.set(false);
            }
        });
        // Clears isLoading2, which is separate from the showLoading flag that the other commands
        // flip.
        dismissLoadingCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isLoading2.set(false);
            }
        });
        buyTotalText = new ObservableField<>("");
        sellTotalText = new ObservableField<>("");
        toggleTotalInfoCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isTotalInfoShown.set(!isTotalInfoShown.get());
            }
        });
        // The non-option path opens a landscape trade detail screen with selectedMarket in the
        // bundle. The option path delegates to openDetail.
        openTradeDetailCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!hasInstrument.get()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", selectedMarket);
                    // Clearing before addAll leaves the static cache holding exactly the current
                    // tradeList, not that list appended to the previous contents.
                    AppConfig.tradeListCache.clear();
                    AppConfig.tradeListCache.addAll(tradeList);
                    startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                } else {
                    openDetail();
                }
            }
        });
        isBuySide = new ObservableBoolean(true);
        pricePercentIndex = new ObservableInt(-1);
        // Sets the side, copies buyPriceValue (initially "0") into initialLastPrice, then calls
        // recalculateOrder, so the recalculation already sees the new price.
        selectBuySideCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isBuySide.set(true);
                initialLastPrice.set(buyPriceValue);
                recalculateOrder();
            }
        });
        // Mirrors the buy command: it sets the side to sell, copies sellPriceValue into the price,
        // then recalculates.
        selectSellSideCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isBuySide.set(false);
                initialLastPrice.set(sellPriceValue);
                recalculateOrder();
            }
        });
        priceUnitText = new ObservableField<>();
        depthList = new ArrayList<>();
        // showLoading and showEmpty are assigned here, after the commands above that flip them;
        // those commands only read them when tapped.
        showLoading = new ObservableBoolean(false);
        showEmpty = new ObservableBoolean(false);
        orderTypePopupToggle = new ObservableBoolean(false);
        sideTypePopupToggle = new ObservableBoolean(false);
        // recalculateOrder runs before initialLastPrice is cleared, so it sees the old price. The
        // popup flag is flipped, which closes the popup when the choice is made from an open one.
        selectLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                orderType.set(0);
                recalculateOrder();
                initialLastPrice.set("");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(limitTypeLabel);
            }
        });
        // Market orders put "1" into initialLastPrice, while limit orders clear it; the other
        // steps follow the same order as the limit choice.
        selectMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                orderType.set(1);
                recalculateOrder();
                initialLastPrice.set("1");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(marketTypeLabel);
            }
        });
        selectSideLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                orderSideIndex.set(0);
                recalculateOrder();
                initialLastPrice.set("");
                sideTypePopupToggle.set(!sideTypePopupToggle.get());
                limitPriceFieldTwo.set(limitTypeLabel);
            }
        });
        selectSideMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                orderSideIndex.set(1);
                recalculateOrder();
                initialLastPrice.set("1");
                sideTypePopupToggle.set(!sideTypePopupToggle.get());
                limitPriceFieldTwo.set(marketTypeLabel);
            }
        });
        // The warning shows while SP_IOC_WARN is true or has never been stored, because the
        // default is true. The order type switches to 4 whether or not the dialog appears.
        selectIocCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("SP_IOC_WARN", true)) {
                    iocWarnDialog.setWarn("SP_IOC_WARN", ResourceUtils.getString(R.string.Web_1114_B1));
                    iocWarnDialog.show();
                }
                orderType.set(4);
                recalculateOrder();
                initialLastPrice.set("1");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(iocLabel);
            }
        });
        // Works like the IOC choice but uses the SP_KOF_WARN key and its own text, and sets order
        // type 5.
        selectFokCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("SP_KOF_WARN", true)) {
                    iocWarnDialog.setWarn("SP_KOF_WARN", ResourceUtils.getString(R.string.Web_0113_C1));
                    iocWarnDialog.show();
                }
                orderType.set(5);
                recalculateOrder();
                initialLastPrice.set("1");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(fokLabel);
            }
        });
        // For a self market with isBindingRequired false, the tip dialog is shown and the command
        // returns before orderType changes, so the previous order type stays selected.
        selectTriggerCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (selectedMarket.isSelf() && !isBindingRequired.get()) {
                    confirmDialog.setContent(selfMarketTipText);
                    confirmDialog.show();
                    return;
                }
                orderType.set(2);
                recalculateOrder();
                initialLastPrice.set("");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(triggerTypeLabel);
            }
        });
        // Has the same self-market guard as the trigger choice, then sets type 3 and puts "1" into
        // the price.
        selectTriggerMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (selectedMarket.isSelf() && !isBindingRequired.get()) {
                    confirmDialog.setContent(selfMarketTipText);
                    confirmDialog.show();
                    return;
                }
                orderType.set(3);
                recalculateOrder();
                initialLastPrice.set("1");
                orderTypePopupToggle.set(!orderTypePopupToggle.get());
                limitPriceField.set(triggerMarketTypeLabel);
            }
        });
        priceModeIndex = new ObservableInt();
        priceTypePopupToggle = new ObservableBoolean(false);
        // These choices set the reference-price code 0 to 3. The last-price and mark-price choices
        // leave initialLastPrice alone; the index-price and opposite-price choices clear it.
        selectLastPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceType.set(0);
                recalculateOrder();
                priceTypePopupToggle.set(!priceTypePopupToggle.get());
                priceTypeLabel.set(lastPriceLabel);
            }
        });
        selectMarkPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceType.set(1);
                recalculateOrder();
                priceTypePopupToggle.set(!priceTypePopupToggle.get());
                priceTypeLabel.set(markPriceLabel);
            }
        });
        selectIndexPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceType.set(2);
                recalculateOrder();
                initialLastPrice.set("");
                priceTypePopupToggle.set(!priceTypePopupToggle.get());
                priceTypeLabel.set(indexPriceLabel);
            }
        });
        selectOppositePriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceType.set(3);
                recalculateOrder();
                initialLastPrice.set("");
                priceTypePopupToggle.set(!priceTypePopupToggle.get());
                priceTypeLabel.set(oppositePriceLabel);
            }
        });
        chartTab = new ObservableInt();
        // The three chart commands set chartTab to 0, 1 or 2. They only store the index, and they
        // load nothing.
        selectKlineTabCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                chartTab.set(0);
            }
        });
        selectDepthTabCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                chartTab.set(1);
            }
        });
        selectTradesTabCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                chartTab.set(2);
            }
        });
        // The initial display text is 20X; the leverage command does not write to it.
        leverageText = new ObservableField<>("20X");
        // For a logged-in user on a self market, this sums the value and margin of the positions
        // stored under the market id with suffix "2" and suffix "3". It then looks up the
        // instrument's maximum leverage for the net amount. isLeverageDialogShown is reset
        // afterwards.
        openLeverageCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    if (selectedMarket.isSelf()) {
                        // Positions are keyed by market id plus a side suffix
                        DrvPositionBean bean = positionMap.get(selectedMarket.getMarketId()
                                + "2");
                        // faceValue comes from NumberUtils.getFaceValueMap, keyed by market id,
                        // and is used only in the non-inverse formula.
                        double faceValue = NumberUtils.toDouble((String) NumberUtils.getFaceValueMap().get(selectedMarket.getMarketId()));
                        double price;
                        // With sp_offer on, the displayed price is converted back by dividing by
                        // the offer rate: 700 shown with a rate of 7 gives 100. exchangeRate keeps
                        // the rate used.
                        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                            exchangeRate = AppUtils.getOfferRate(selectedMarket.getMarketId());
                            price = NumberUtils.toDouble(lastPriceDisplay.get()) / NumberUtils.toDouble(exchangeRate);
                        } else {
                            price = NumberUtils.toDouble(lastPriceDisplay.get());
                        }
                        double totalValue;
                        double amountV;
                        double usedMargin;
                        // found records whether either side held a position; the leverage lookup
                        // runs only when it is 1.
                        int found;
                        if (bean != null) {
                            // Inverse markets (getIsInverse equal to "1") value a position as
                            // holdAmount / price, so 50 / 100 = 0.5. Other markets use price ×
                            // faceValue × holdAmount, so 100 × 0.01 × 50 = 50.
                            if ("1".equals(selectedMarket.getIsInverse())) {
                                totalValue = NumberUtils.toDouble(bean.getHoldAmount()) / price;
                            } else {
                                totalValue = price * faceValue * NumberUtils.toDouble(bean.getHoldAmount());
                            }
                            amountV = bean.getAmountV();
                            usedMargin = NumberUtils.toDouble(bean.getUseMargin());
                            found = 1;
                        } else {
                            found = 0;
                            totalValue = 0.0;
                            amountV = 0.0;
                            usedMargin = 0.0;
                        }
                        // The second side adds into the same totals. amountV1 is kept separate
                        // because the lookup uses the absolute difference: amounts of 30 and 10
                        // give 20.
                        DrvPositionBean bean1 = positionMap.get(selectedMarket.getMarketId()
                                + "3");
                        double amountV1;
                        if (bean1 != null) {
                            if ("1".equals(selectedMarket.getIsInverse())) {
                                totalValue += NumberUtils.toDouble(bean1.getHoldAmount()) / price;
                            } else {
                                totalValue += price * faceValue * NumberUtils.toDouble(bean1.getHoldAmount());
                            }
                            amountV1 = bean1.getAmountV();
                            usedMargin += NumberUtils.toDouble(bean1.getUseMargin());
                            found = 1;
                        } else {
                            amountV1 = 0.0;
                        }
                        if (found != 0) {
                            Math.ceil(totalValue / (NumberUtils.toDouble(availableBalance.get()) * contractValue + usedMargin));
                            // If AppConfig.instrumentMap has no entry for the market id, the
                            // maximum-leverage lookup is skipped.
                            InstrumentListData.ItemBean bean2 = AppConfig.instrumentMap.get(selectedMarket.getMarketId());
                            if (bean2 != null) {
                                bean2.getMaxLever(Math.abs(amountV - amountV1));
                            }
                        }
                    }
                    // This reset runs for every logged-in user, whether or not the market is self.
                    isLeverageDialogShown = false;
                } else {
                    startLoginStep();
                }
            }
        });
        isLeverageDialogShown = false;
        showLeverageTip = new ObservableBoolean(false);
        showPositionTip = new ObservableBoolean(false);
        showOrderTip = new ObservableBoolean(false);
        showHistoryTip = new ObservableBoolean(false);
        positionBeans = new ArrayList<>();
        // Keyed by market id plus a one-character suffix. openLeverageCommand reads the "2" and
        // "3" entries.
        positionMap = new ArrayMap<>();
        hasPosition = new ObservableBoolean(false);
        totalMargin = 0.0;
        takerFeeRate = 0.0005;
        makerFeeRate = 0.0005;
        lastPositionRefresh = 0L;
        orderStateAll = 0;
        orderStateOpen = 1;
        orderStateClosed = 2;
        // When confirmCloseCommand runs, 0 sends it to closePositionLimit and any other value to
        // closePositionMarket.
        closeTypeIndex = new ObservableInt(0);
        closeInfoTitle = new ObservableField<>();
        closeInfoSide = new ObservableField<>();
        closeInfoSymbol = new ObservableField<>();
        showCloseDialog = new ObservableBoolean(false);
        // closePriceType uses the same codes as orderType: 0 limit, 1 market, 4 IOC, 5 FOK.
        // closePriceMode separately holds the reference price 0 to 3, starting at 2.
        closePriceType = new ObservableInt(1);
        isCloseEnabled = new ObservableBoolean(false);
        closePriceMode = new ObservableInt(2);
        isClosePriceMenuOpen = new ObservableBoolean(false);
        closePriceModeLabel = new ObservableField<>();
        isCloseAmountValid = new ObservableBoolean(true);
        // Market-style closes put "1" into the price and the full getEveningUp amount into the
        // amount, then call updateCloseAmount once both fields are set.
        selectCloseMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(positionBean.getEveningUp());
                closePriceType.set(1);
                updateCloseAmount();
            }
        });
        selectCloseIocCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(positionBean.getEveningUp());
                closePriceType.set(4);
                updateCloseAmount();
            }
        });
        selectCloseFokCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(positionBean.getEveningUp());
                closePriceType.set(5);
                updateCloseAmount();
            }
        });
        // A limit close prefills the price from positionBean.getLastPrice and the amount from
        // getEveningUp, closes the price menu, then recalculates the amount.
        selectCloseLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceType.set(0);
                closePriceText.set(positionBean.getLastPrice());
                closeAmountText.set(positionBean.getEveningUp());
                isClosePriceMenuOpen.set(false);
                updateCloseAmount();
            }
        });
        toggleClosePriceMenuCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isClosePriceMenuOpen.set(!isClosePriceMenuOpen.get());
            }
        });
        // The reference-price choices only store the mode and its label and close the menu; none
        // of them calls updateCloseAmount.
        selectCloseLastPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceMode.set(0);
                closePriceModeLabel.set(lastPriceLabel);
                isClosePriceMenuOpen.set(false);
            }
        });
        selectCloseMarkPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceMode.set(1);
                closePriceModeLabel.set(markPriceLabel);
                isClosePriceMenuOpen.set(false);
            }
        });
        selectCloseIndexPriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceMode.set(2);
                closePriceModeLabel.set(indexPriceLabel);
                isClosePriceMenuOpen.set(false);
            }
        });
        selectCloseOppositePriceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closePriceMode.set(3);
                closePriceModeLabel.set(oppositePriceLabel);
                isClosePriceMenuOpen.set(false);
            }
        });
        // Both branches pass positionBean.getInstrumentId(), so positionBean must be set when the
        // close is confirmed.
        confirmCloseCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (closeTypeIndex.get() == 0) {
                    closePositionLimit(positionBean.getInstrumentId());
                } else {
                    closePositionMarket(positionBean.getInstrumentId());
                }
            }
        });
        // -1 means no percentage button is chosen; the quarter, half, three-quarter and all
        // buttons set 0 to 3.
        closePercentIndex = new ObservableInt(-1);
        closeAmountText = new ObservableField<>("");
        closePriceText = new ObservableField<>("1");
        // Uses integer division on the parsed amount: an amount of 10 gives 10 / 4 = 2, and the
        // remainder is dropped.
        closeQuarterCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closeAmountText.set("" + NumberUtils.toInt(positionBean.getEveningUp()) / 4);
                closePercentIndex.set(0);
            }
        });
        // Uses the same integer division, so an amount of 7 gives 3 rather than 3.5.
        closeHalfCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closeAmountText.set("" + NumberUtils.toInt(positionBean.getEveningUp()) / 2);
                closePercentIndex.set(1);
            }
        });
        // The int cast truncates the product: 10 × 0.75 = 7.5 becomes 7.
        closeThreeQuarterCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closeAmountText.set("" + (int) (NumberUtils.toInt(positionBean.getEveningUp()) * 0.75));
                closePercentIndex.set(2);
            }
        });
        // Copies the raw getEveningUp text with no integer conversion, unlike the fractional
        // buttons.
        closeAllCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                closeAmountText.set(positionBean.getEveningUp());
                closePercentIndex.set(3);
            }
        });
        detailEntryPrice = new ObservableField<>();
        detailMarkPrice = new ObservableField<>();
        detailLiqPrice = new ObservableField<>();
        detailMargin = new ObservableField<>();
        detailPnl = new ObservableField<>();
        detailAmount = new ObservableField<>();
        detailSide = new ObservableField<>();
        detailLeverage = new ObservableField<>();
        // The PnL rate starts at "0%", while the other detail fields start null.
        detailPnlRate = new ObservableField<>("0%");
        detailTime = new ObservableField<>();
        showDetail = new ObservableBoolean(false);
        isDetailLoaded = false;
        profitPriceText = new ObservableField<>();
        lossPriceText = new ObservableField<>();
        triggerPriceText = new ObservableField<>();
        isProfitLossOpen = new ObservableBoolean(false);
        toggleProfitLossCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                isProfitLossOpen.set(!isProfitLossOpen.get());
            }
        });
        // Each tip command reuses confirmDialog with its own text, so that dialog must exist
        // before any of them is tapped.
        showMarginTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(marginTipText);
                confirmDialog.show();
            }
        });
        showCloseTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(closeTipLabel);
                confirmDialog.show();
            }
        });
        showCancelTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(cancelTitleLabel);
                confirmDialog.show();
            }
        });
        noOpCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        // getString3 resolves these tip strings at tap time, with R.string ids Web_0309_D11, D12,
        // D13 and D5.
        showEntryTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(getString3(R.string.Web_0309_D11));
                confirmDialog.show();
            }
        });
        showMarkTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(getString3(R.string.Web_0309_D12));
                confirmDialog.show();
            }
        });
        showLiqTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(getString3(R.string.Web_0309_D13));
                confirmDialog.show();
            }
        });
        showMarginRateTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                confirmDialog.setContent(getString3(R.string.Web_0309_D5));
                confirmDialog.show();
            }
        });
        // Only switches the step commands to the option inputs; unlike openOptionListCommand, it
        // loads nothing.
        switchToOptionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                hasInstrument.set(true);
            }
        });
        // Always switches to the option inputs first. It then reloads the option tabs, or, when
        // the chosen option already fits the simulation or real setting, only flips isFlipped.
        openOptionListCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                hasInstrument.set(true);
                // With no option chosen, loadOptionTabs(true) runs and the mode checks below are
                // skipped.
                if (selectedOption == null) {
                    loadOptionTabs(true);
                } else {
                    // Reload when the selected option does not belong to the current simulation/real mode
                    if (2 == SpHelper.getInstance().getInt("key_option_simulation_real")
                            && !selectedOption.getUnderlyingId().contains(AppUtils.getSimulationTag())) {
                        loadOptionTabs(true);
                        return;
                    }
                    if (1 == SpHelper.getInstance().getInt("key_option_simulation_real")
                            && selectedOption.getUnderlyingId().contains(AppUtils.getSimulationTag())) {
                        loadOptionTabs(true);
                        return;
                    }
                    // Reached when the option fits the current mode, or when the stored setting is
                    // neither 1 nor 2. No reload happens; only isFlipped is toggled.
                    isFlipped.set(!isFlipped.get());
                }
            }
        });
        isOptionLoaded = false;
        optionSymbol = "";
    }
}
