/*
 * Backs an options and derivatives trading screen: it holds the observable fields a data-bound
 * layout reads and builds every click command in the constructor. Most commands change these
 * fields directly. They toggle panels, step the price and amount text, set order type and
 * time-in-force codes, or fill close-position amounts from the current position. Commands that
 * open pages or preferences first read the stored "sp_login" flag and fall back to gotoLogin. Many
 * commands also flip menuToggleEvent or another event flag so observers are notified on every
 * press. The dialogs, selectedMarket and positionBean are not assigned in this constructor, so
 * they must be set elsewhere before the commands that read them run.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.trade.TradeData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.drv.DealConfirmDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.app.ui.fragment.otc.OptionTransferFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.TradeModeEvent;
import java.util.ArrayList;
import java.util.List;
import app.livedata.SingleLiveEvent;

/**
 * View model for one trade screen, built on MyBaseViewModel. The constructor calls several
 * inherited helpers: startContainerActivity, gotoLogin, startFragment, startPage and getLangText.
 * It also reads the inherited or separately declared fields menuToggleEvent, positionMap and the
 * order-form flags.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    public String contractName;
    /**
     * Market the order form works on; the stop-order commands and leverageCommand call isSelf()
     * and getMarketId() on it, so it must be non-null before those run.
     */
    public MarketBean selectedMarket;
    /**
     * Shared dialog whose content is replaced before each show(), so the price, amount, cost, help
     * and self-market tips all reuse one instance; it must be assigned before any tip command
     * fires.
     */
    private CustomerDialog tipDialog;
    /**
     * Option currently picked; resetOptionCommand sets it to null and pickOptionCommand reads
     * getUnderlyingId() from it to check it against the stored real or simulation setting.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    /**
     * Shown by marginWarningCommand only while marginWarning is true; assigned outside this
     * constructor.
     */
    private CustomerDialog marginTipDialog;
    /**
     * Label texts for the order types; the order-type commands copy one of these into
     * orderTypeLabel or planOrderTypeLabel, so they must be filled before those commands run or
     * the label becomes null.
     */
    public String limitOrderLabel;
    public String optionTitle;
    public String marketOrderLabel;
    /**
     * Private tip texts that priceTipCommand, amountTipCommand and costTipCommand push into
     * tipDialog.
     */
    private String priceTipText;
    public String iocOrderLabel;
    private String amountTipText;
    public String positionSideText;
    public String kofOrderLabel;
    private String costTipText;
    public String settlementText;
    public String stopLimitOrderLabel;
    public String stopMarketOrderLabel;
    /**
     * Labels for the four time-in-force codes 0 to 3, copied into timeInForceLabel and
     * closeTimeInForceLabel by the matching commands.
     */
    public String postOnlyModeLabel;
    public String iocModeLabel;
    public String fokModeLabel;
    /**
     * Content shown in tipDialog when a stop order is picked on a self market while isSelfMarket
     * is false.
     */
    public String selfMarketWarning;
    public String generalModeLabel;
    private PreferencesDialog preferencesDialog;
    private DealConfirmDialog dealConfirmDialog;
    private ErrorDialog errorDialog;
    /**
     * Upper limit checked by amountPlusCommand in non-option mode before it adds a step.
     */
    public double maxOrderAmount;
    public String indexPriceText;
    /**
     * Position the close commands read; getEveningUp() supplies the full close amount and
     * getLastPrice() the limit close price, so the close commands need it non-null.
     */
    public DrvPositionBean positionBean;
    /**
     * Warning dialog shared by the IOC and KOF order commands; each passes its own preference key
     * and language text before showing it.
     */
    private IOCWarnDialog iocWarnDialog;
    /**
     * Unit labels for amount types 1, 2 and 3 (contract, coin, quote), copied into amountUnitLabel
     * or closeAmountUnitLabel by the unit commands.
     */
    public String quoteUnitLabel;
    public int optionPriceDigits;
    public int optionAmountDigits;
    public PositionShareHelper userInfo;
    public String quoteCurrency;
    public String coinUnitLabel;
    public String contractUnitLabel;
    /**
     * Observable flags start false so panels, dialogs and the picker event begin hidden or
     * unchanged until a command flips them.
     */
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public ObservableBoolean experienceVisible = new ObservableBoolean(false);
    /**
     * Starts empty; nothing in this constructor fills it.
     */
    public List<MarketBean> actualNormalMarkets = new ArrayList<>();
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public ObservableField<String> countdownText = new ObservableField<>();
    /**
     * Event flag: pickOptionCommand flips it instead of setting it true, because ObservableBoolean
     * notifies only when the value changes, so a flip fires on every press.
     */
    public ObservableBoolean optionPickerEvent = new ObservableBoolean(false);
    public ObservableField<String> optionPrice = new ObservableField<>("");
    public ObservableField<String> optionAmount = new ObservableField<>("");
    public ObservableField<String> optionNameText = new ObservableField<>();
    public ObservableField<String> optionExpiryText = new ObservableField<>();
    /**
     * Assigned in the constructor from one shared Boolean.FALSE, so all three start hidden.
     */
    public ObservableField<Boolean> confirmVisible;
    public ObservableField<Boolean> cancelVisible;
    public ObservableField<Boolean> closeVisible;
    /**
     * Decimal places used when formatting optionAmount after a step; set to 4 in the constructor
     * to match the 0.0001 option amount step.
     */
    public int optionAmountScale;
    /**
     * Copied into the static AppConfig.tradeList by tradeDetailCommand before the detail page
     * opens.
     */
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean loadingFlag;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDealList;
    public ArrayList<String> strikeList;
    public ArrayList<String> expiryList;
    public String currentSymbol;
    /**
     * Factor on available margin in leverageCommand's denominator; assigned from the float literal
     * 0.95f, so the stored double is about 0.949999988 rather than exactly 0.95.
     */
    private double maxPriceRatio;
    public ObservableBoolean isLoadingFlag;
    public boolean canReceiveBonus;
    public boolean canRecycleBonus;
    public String currentSymbol2;
    /**
     * Timestamps start at 0L, which is older than any real clock reading.
     */
    public long lastRefreshTime;
    /**
     * Paging flags for the real and simulation lists; both start false.
     */
    private boolean hasNextActual;
    private boolean hasNextSimulation;
    public ObservableField<String> availableText;
    /**
     * Navigation and menu commands built in the constructor; several share the pattern of a login
     * check followed by a menuToggleEvent flip.
     */
    public BindingCommand coinListCommand;
    public BindingCommand coinSearchCommand;
    public BindingCommand openPositionCommand;
    public BindingCommand toggleFavoriteCommand;
    public ObservableBoolean showAdvancedPanel;
    public BindingCommand toggleAdvancedPanel;
    public ObservableBoolean advancedOrderVisible;
    public ObservableBoolean showSettingsPanel;
    public BindingCommand toggleSettingsPanel;
    public ObservableBoolean showChartPanel;
    public BindingCommand toggleChartPanel;
    public ObservableBoolean selfTradeEnabled;
    public BindingCommand openPreferencesCommand;
    public ObservableBoolean showFeeInfo;
    public BindingCommand refreshCommand;
    public BindingCommand dealConfirmCommand;
    public ObservableBoolean showPositionHelp;
    public BindingCommand togglePositionHelp;
    public ObservableBoolean showLeverageInfo;
    public BindingCommand openTransferCommand;
    public BindingCommand openOptionTransferCommand;
    public ObservableBoolean showMarginInfo;
    public ObservableBoolean hasPosition;
    public BindingCommand refreshEventCommand;
    public ObservableBoolean isSelfMarket;
    public ObservableBoolean showMarketSelector;
    public ObservableBoolean isActualMode;
    public ObservableBoolean showStrikePicker;
    public ObservableBoolean showOrderBook;
    /**
     * Index of the selected tab; starts at 0.
     */
    public ObservableInt selectedTabIndex;
    public BindingCommand refreshOrdersCommand;
    public BindingCommand loadMoreOrdersCommand;
    public BindingCommand resetOptionCommand;
    public ObservableBoolean showQuickTrade;
    public ObservableBoolean showConfirmOrder;
    public BindingCommand noopCommand;
    public ObservableBoolean priceDirectionFlag;
    public ObservableBoolean showPnlCard;
    public ObservableBoolean showMarkPrice;
    public ObservableBoolean showIndexPrice;
    public ObservableField<String> triggerPrice;
    /**
     * Order lists start empty and are replaced or filled elsewhere.
     */
    public ArrayList<OrderEntity> askOrders;
    public ArrayList<OrderEntity> bidOrders;
    public ArrayList<OrderEntity> historyOrders;
    /**
     * Order form price text; starts as "0". The type commands overwrite it with "" or "1", and
     * buySideCommand and sellSideCommand overwrite it with the stored side price.
     */
    public ObservableField<String> orderPrice;
    public ObservableField<String> orderAmount;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> markPriceText;
    public ObservableBoolean showKeyboard;
    public ObservableBoolean showTpSl;
    /**
     * Chooses which fields the step commands edit: true means optionPrice and optionAmount, false
     * means orderPrice, orderAmount and maxOrderAmount. It starts true, and optionModeCommand and
     * pickOptionCommand set it true.
     */
    public ObservableBoolean isOptionMode;
    public ObservableBoolean showAdvancedOrder;
    public ObservableBoolean showTriggerPrice;
    public ObservableBoolean showPostOnly;
    public ObservableField<String> bidLabel;
    public ObservableField<String> askLabel;
    /**
     * Formatting precisions: orderPrice and optionPrice use pricePrecision (2), orderAmount uses
     * quantityPrecision (0), and optionAmount uses optionAmountScale instead.
     */
    public int pricePrecision;
    public int amountPrecision;
    public int quantityPrecision;
    public ObservableBoolean colorSwitchFlag;
    /**
     * Numeric quote values start at 0.0 until market data arrives.
     */
    public double bidPrice;
    public double askPrice;
    public double markPrice;
    public double lastPriceValue;
    /**
     * Greek texts start as "0".
     */
    public ObservableField<String> ivText;
    public String deltaText;
    public String gammaText;
    public String thetaText;
    public String vegaText;
    public ObservableField<String> availableMargin;
    public ObservableField<String> availableCurrency;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public ObservableInt priceColor;
    public ObservableBoolean showPriceTip;
    /**
     * Order type code: 0 limit, 1 market, 2 stop limit, 3 stop market, 4 IOC, 5 KOF, as set by the
     * matching commands.
     */
    public ObservableInt orderType;
    /**
     * Plan order type code: 0 uses the limit label and 1 the market label.
     */
    public ObservableInt planOrderType;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean showOrderTypeTip;
    public ObservableField<String> planOrderTypeLabel;
    public ObservableBoolean showUnitTip;
    /**
     * Amount unit code: 1 contract, 2 coin, 3 quote, as set by the unit commands; starts at 3.
     */
    public ObservableInt amountUnitType;
    public ObservableField<String> amountUnitLabel;
    public ObservableBoolean showUnitPicker;
    public BindingCommand toggleUnitPicker;
    public ObservableInt closeAmountUnitType;
    public ObservableField<String> closeAmountUnitLabel;
    public ObservableBoolean showCloseUnitPicker;
    public BindingCommand toggleCloseUnitPicker;
    public ObservableBoolean showCloseTip;
    public BindingCommand toggleCloseTip;
    /**
     * Time-in-force code: 0 general, 1 post-only, 2 IOC, 3 FOK; starts at 2.
     */
    public ObservableInt timeInForceType;
    public BindingCommand closePositionCommand;
    /**
     * Which close ratio was last picked: 0 quarter, 1 half, 2 three quarters, 3 all; -1 means
     * none.
     */
    public ObservableInt closeRatioIndex;
    /**
     * Close amount text; the ratio commands fill it from positionBean.getEveningUp().
     */
    public ObservableField<String> closeAmount;
    /**
     * Close price text; the market, IOC and KOF close commands reset it to "1", and
     * closeLimitCommand takes the position's last price.
     */
    public ObservableField<String> closePrice;
    public BindingCommand closeQuarterCommand;
    public BindingCommand closeHalfCommand;
    public BindingCommand closeThreeQuartersCommand;
    public BindingCommand closeAllCommand;
    public ObservableField<String> positionSizeText;
    public ObservableField<String> positionValueText;
    public ObservableField<String> entryPriceText;
    public ObservableField<String> markPriceLabelText;
    public ObservableField<String> liquidationPriceText;
    public ObservableField<String> marginText;
    public ObservableField<String> unrealizedPnlText;
    public ObservableField<String> realizedPnlText;
    public ObservableField<String> pnlRateText;
    public ObservableField<String> marginRateText;
    public ObservableBoolean showPositionDetail;
    /**
     * Starts false; nothing in this constructor changes it.
     */
    public boolean positionLoaded;
    public ObservableField<String> holdSideText;
    public ObservableField<String> holdAmountText;
    public ObservableField<String> holdPriceText;
    public ObservableBoolean showMoreInfo;
    public BindingCommand toggleMoreInfo;
    public BindingCommand priceTipCommand;
    public BindingCommand amountTipCommand;
    public BindingCommand costTipCommand;
    public BindingCommand emptyCommand;
    public BindingCommand infoTipCommand;
    public BindingCommand detailTipCommand;
    public BindingCommand noticeTipCommand;
    public BindingCommand helpTipCommand;
    public BindingCommand optionModeCommand;
    public BindingCommand pickOptionCommand;
    /**
     * Option loading state; starts false with an empty last option id.
     */
    private boolean optionLoaded;
    private String lastOptionId;

    /**
     * Builds every observable and command; it takes no market or position, so those fields stay
     * null until set.
     */
    public DrvOptionViewModel(Application application) {
        super(application);
        Boolean falseValue;
        // A single Boolean.FALSE reference is captured and reused as the start value of the three
        // visibility fields.
        confirmVisible = new ObservableField<>(falseValue = Boolean.FALSE);
        cancelVisible = new ObservableField<>(falseValue);
        closeVisible = new ObservableField<>(falseValue);
        // Four decimal places for option amounts, matching optionAmountStep 0.0001 set later.
        optionAmountScale = 4;
        tradeList = new ArrayList<>();
        loadingFlag = new ObservableBoolean(false);
        marketEntity = new ObservableField<>();
        latestDealList = new ArrayList<>();
        strikeList = new ArrayList<>();
        expiryList = new ArrayList<>();
        currentSymbol = "";
        // The float literal is widened to double, so maxPriceRatio holds about 0.949999988.
        maxPriceRatio = 0.95f;
        isLoadingFlag = new ObservableBoolean(false);
        canReceiveBonus = false;
        canRecycleBonus = false;
        currentSymbol2 = "";
        lastRefreshTime = 0L;
        hasNextActual = false;
        hasNextSimulation = false;
        availableText = new ObservableField<>();
        // Opens the coin list in a container page when logged in, otherwise sends the user to
        // login.
        coinListCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Login state comes from the stored "sp_login" boolean; a false or absent value
                // goes to gotoLogin.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    // The coin page receives "bundle_flag" set to true.
                    bundle.putBoolean("bundle_flag", true);
                    DrvOptionViewModel.this.startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                // Flipped in both branches, so observers of menuToggleEvent hear every press
                // whether or not the user is logged in.
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        // Same behaviour as coinListCommand: same page, same bundle, same login fallback.
        coinSearchCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    DrvOptionViewModel.this.startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        // Calls openPosition only for logged-in users; the menu event is flipped either way.
        openPositionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvOptionViewModel.this.openPosition();
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        // Flips favoriteToggleEvent so an observer can act on the favorite change; logged-out
        // users go to login instead.
        toggleFavoriteCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    ObservableBoolean favorite = DrvOptionViewModel.this.favoriteToggleEvent;
                    favorite.set(!favorite.get());
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        showAdvancedPanel = new ObservableBoolean(false);
        // Panel toggles flip their own flag and then menuToggleEvent, so each press both switches
        // the panel and notifies the menu observer.
        toggleAdvancedPanel = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean panel = DrvOptionViewModel.this.showAdvancedPanel;
                panel.set(!panel.get());
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        advancedOrderVisible = new ObservableBoolean(false);
        showSettingsPanel = new ObservableBoolean(false);
        toggleSettingsPanel = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean panel = DrvOptionViewModel.this.showSettingsPanel;
                panel.set(!panel.get());
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        showChartPanel = new ObservableBoolean(false);
        toggleChartPanel = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean panel = DrvOptionViewModel.this.showChartPanel;
                panel.set(!panel.get());
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        selfTradeEnabled = new ObservableBoolean(false);
        // Opens the preferences for logged-in users only; the menu flag is flipped in both cases.
        openPreferencesCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvOptionViewModel.this.openPreferences();
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        showFeeInfo = new ObservableBoolean(false);
        // Despite its name, this command flips showFeeInfo and the menu event; it requests no
        // data.
        refreshCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean feeInfo = DrvOptionViewModel.this.showFeeInfo;
                feeInfo.set(!feeInfo.get());
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        // Opens the deal confirmation without a login check, then flips the menu event.
        dealConfirmCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.openDealConfirm();
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        showPositionHelp = new ObservableBoolean(false);
        // Help toggle without a menu event flip.
        togglePositionHelp = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean help = DrvOptionViewModel.this.showPositionHelp;
                help.set(!help.get());
            }
        });
        showLeverageInfo = new ObservableBoolean(false);
        // Opens the transfer page with "bundle_flag" and "bundle_object" both true and
        // "bundle_type" 2; openOptionTransferCommand passes only "bundle_flag".
        openTransferCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putBoolean("bundle_object", true);
                    bundle.putInt("bundle_type", 2);
                    DrvOptionViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        openOptionTransferCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    DrvOptionViewModel.this.startContainerActivity(OptionTransferFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
                ObservableBoolean flag = DrvOptionViewModel.this.menuToggleEvent;
                flag.set(!flag.get());
            }
        });
        showMarginInfo = new ObservableBoolean(false);
        hasPosition = new ObservableBoolean(false);
        refreshEventCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Posts TradeModeEvent(1) on the default RxBus; the effect depends on whichever
                // subscribers are registered.
                RxBus.getDefault().post(new TradeModeEvent(1));
            }
        });
        // These start true, unlike most flags in this class, so the self-market state, selectors,
        // strike picker and order book begin enabled or visible.
        isSelfMarket = new ObservableBoolean(true);
        showMarketSelector = new ObservableBoolean(true);
        isActualMode = new ObservableBoolean(true);
        showStrikePicker = new ObservableBoolean(true);
        showOrderBook = new ObservableBoolean(true);
        selectedTabIndex = new ObservableInt(0);
        // Paging commands hand off to refreshOrders and loadMoreOrders.
        refreshOrdersCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.refreshOrders();
            }
        });
        loadMoreOrdersCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.loadMoreOrders();
            }
        });
        resetOptionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Flips the order book visibility, clears the selected option, then calls
                // refreshOptionInfo, which therefore runs with selectedOption null.
                ObservableBoolean orderBook = DrvOptionViewModel.this.showOrderBook;
                orderBook.set(!orderBook.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.selectedOption = null;
                model.refreshOptionInfo();
            }
        });
        showQuickTrade = new ObservableBoolean(false);
        showConfirmOrder = new ObservableBoolean(false);
        // Empty action for bindings that need a command but no behaviour.
        noopCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        priceDirectionFlag = new ObservableBoolean(false);
        showPnlCard = new ObservableBoolean(false);
        showMarkPrice = new ObservableBoolean(false);
        showIndexPrice = new ObservableBoolean(false);
        triggerPrice = new ObservableField<>("");
        askOrders = new ArrayList<>();
        bidOrders = new ArrayList<>();
        historyOrders = new ArrayList<>();
        // orderPrice and lastPriceText start as "0", while orderAmount and triggerPrice start
        // empty.
        orderPrice = new ObservableField<>("0");
        orderAmount = new ObservableField<>("");
        lastPriceText = new ObservableField<>("0");
        markPriceText = new ObservableField<>("0");
        showKeyboard = new ObservableBoolean(false);
        showTpSl = new ObservableBoolean(false);
        isOptionMode = new ObservableBoolean(true);
        showAdvancedOrder = new ObservableBoolean(false);
        showTriggerPrice = new ObservableBoolean(false);
        showPostOnly = new ObservableBoolean(false);
        // The two-dash placeholder stays in the bid, ask, margin and max texts until real values
        // replace it.
        bidLabel = new ObservableField<>("\u2014\u2014");
        askLabel = new ObservableField<>("\u2014\u2014");
        // Price formatting uses 2 decimals, amount 7, and quantity 0, so orderAmount steps are
        // written as whole numbers.
        pricePrecision = 2;
        amountPrecision = 7;
        quantityPrecision = 0;
        // Starts true.
        colorSwitchFlag = new ObservableBoolean(true);
        bidPrice = 0.0;
        askPrice = 0.0;
        markPrice = 0.0;
        lastPriceValue = 0.0;
        ivText = new ObservableField<>("0");
        deltaText = "0";
        gammaText = "0";
        thetaText = "0";
        vegaText = "0";
        availableMargin = new ObservableField<>("\u2014\u2014");
        availableCurrency = new ObservableField<>();
        maxBuyText = new ObservableField<>("\u2014\u2014");
        maxSellText = new ObservableField<>("\u2014\u2014");
        priceColor = new ObservableInt();
        showPriceTip = new ObservableBoolean(false);
        orderType = new ObservableInt(0);
        planOrderType = new ObservableInt(0);
        orderTypeLabel = new ObservableField<>();
        showOrderTypeTip = new ObservableBoolean(false);
        planOrderTypeLabel = new ObservableField<>("");
        showUnitTip = new ObservableBoolean(false);
        // Default amount unit 3, the quote unit.
        amountUnitType = new ObservableInt(3);
        amountUnitLabel = new ObservableField<>();
        showUnitPicker = new ObservableBoolean(false);
        // Opens or closes the unit picker; the picked unit itself is set by unitContractCommand,
        // unitCoinCommand and unitQuoteCommand.
        toggleUnitPicker = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean picker = DrvOptionViewModel.this.showUnitPicker;
                picker.set(!picker.get());
            }
        });
        // Close-form unit type; it also starts at 3.
        closeAmountUnitType = new ObservableInt(3);
        closeAmountUnitLabel = new ObservableField<>();
        showCloseUnitPicker = new ObservableBoolean(false);
        toggleCloseUnitPicker = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean picker = DrvOptionViewModel.this.showCloseUnitPicker;
                picker.set(!picker.get());
            }
        });
        showCloseTip = new ObservableBoolean(false);
        toggleCloseTip = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean tip = DrvOptionViewModel.this.showCloseTip;
                tip.set(!tip.get());
            }
        });
        showCloseUnitMenu = new ObservableBoolean(false);
        toggleCloseUnitMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showCloseUnitMenu;
                menu.set(!menu.get());
            }
        });
        // Each close unit command sets the label, hides the menu and stores code 1, 2 or 3,
        // keeping closeAmountUnitType and its label paired.
        closeUnitContractCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmountUnitLabel.set(model.contractUnitLabel);
                DrvOptionViewModel.this.showCloseUnitMenu.set(false);
                DrvOptionViewModel.this.closeAmountUnitType.set(1);
            }
        });
        closeUnitCoinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmountUnitLabel.set(model.coinUnitLabel);
                DrvOptionViewModel.this.showCloseUnitMenu.set(false);
                DrvOptionViewModel.this.closeAmountUnitType.set(2);
            }
        });
        closeUnitQuoteCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmountUnitLabel.set(model.quoteUnitLabel);
                DrvOptionViewModel.this.showCloseUnitMenu.set(false);
                DrvOptionViewModel.this.closeAmountUnitType.set(3);
            }
        });
        // Flipped by the open-form unit commands so a picker observer is notified even when the
        // same unit is chosen twice.
        unitPickedEvent = new ObservableBoolean(false);
        // Sets label and code together: contract is 1, coin 2, quote 3; the event flip sits
        // between them, so an observer notified synchronously sees the new label but still the old
        // code.
        unitContractCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.amountUnitLabel.set(model.contractUnitLabel);
                ObservableBoolean picked = DrvOptionViewModel.this.unitPickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel.this.amountUnitType.set(1);
            }
        });
        unitCoinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.amountUnitLabel.set(model.coinUnitLabel);
                ObservableBoolean picked = DrvOptionViewModel.this.unitPickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel.this.amountUnitType.set(2);
            }
        });
        unitQuoteCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.amountUnitLabel.set(model.quoteUnitLabel);
                ObservableBoolean picked = DrvOptionViewModel.this.unitPickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel.this.amountUnitType.set(3);
            }
        });
        // Default time-in-force 2, matching timeInForceIocCommand.
        timeInForceType = new ObservableInt(2);
        showTimeInForceMenu = new ObservableBoolean(false);
        timeInForceLabel = new ObservableField<>();
        // Reads showPriceHelp when invoked, not when built, so assigning that field a few lines
        // later still works.
        togglePriceHelp = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean help = DrvOptionViewModel.this.showPriceHelp;
                help.set(!help.get());
            }
        });
        showPriceHelp = new ObservableBoolean(false);
        showAmountHelp = new ObservableBoolean(false);
        showCostHelp = new ObservableBoolean(false);
        showFeeHelp = new ObservableBoolean(false);
        // Step sizes: price steps by priceTick 0.0001, orderAmount by amountStep 1e-08 and
        // optionAmount by optionAmountStep 0.0001; minPriceTick is set but not used in this
        // constructor.
        minPriceTick = 1e-08;
        priceTick = 0.0001;
        amountStep = 1e-08;
        optionAmountStep = 0.0001;
        showPriceTypeMenu = new ObservableBoolean(false);
        showOrderBookMenu = new ObservableBoolean(false);
        showDepthMenu = new ObservableBoolean(false);
        togglePriceTypeMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showPriceTypeMenu;
                menu.set(!menu.get());
            }
        });
        toggleDepthMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showDepthMenu;
                menu.set(!menu.get());
            }
        });
        // Decreases the active price by one priceTick, choosing orderPrice or optionPrice by
        // isOptionMode.
        priceMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!DrvOptionViewModel.this.isOptionMode.get()) {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.orderPrice.get());
                    // Steps only when the value is at least one tick, so the price never goes
                    // below zero; for example 0.00005 stays unchanged, while 0.05 becomes 0.0499
                    // before formatting to pricePrecision.
                    if (value >= DrvOptionViewModel.this.priceTick) {
                        DrvOptionViewModel model = DrvOptionViewModel.this;
                        model.orderPrice.set(AppUtils.formatDecimal(AppUtils.subtract(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
                    }
                } else {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.optionPrice.get());
                    if (value >= DrvOptionViewModel.this.priceTick) {
                        DrvOptionViewModel model = DrvOptionViewModel.this;
                        model.optionPrice.set(AppUtils.formatDecimal(AppUtils.subtract(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
                    }
                }
            }
        });
        // Increases the active price by one priceTick with no upper limit.
        pricePlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!DrvOptionViewModel.this.isOptionMode.get()) {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.orderPrice.get());
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    model.orderPrice.set(AppUtils.formatDecimal(AppUtils.add(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
                } else {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.optionPrice.get());
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    // The option branch formats with formatDecimalPlain while the other branch
                    // uses formatDecimal; both round to pricePrecision.
                    model.optionPrice.set(AppUtils.formatDecimalPlain(AppUtils.add(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
                }
            }
        });
        // Trigger price steps use the same tick and precision as orderPrice, and also stop at zero
        // on the way down.
        triggerPriceMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                double value = AppUtils.toDouble(DrvOptionViewModel.this.triggerPrice.get());
                if (value >= DrvOptionViewModel.this.priceTick) {
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    model.triggerPrice.set(AppUtils.formatDecimal(AppUtils.subtract(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
                }
            }
        });
        triggerPricePlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                double value = AppUtils.toDouble(DrvOptionViewModel.this.triggerPrice.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.triggerPrice.set(AppUtils.formatDecimal(AppUtils.add(value, model.priceTick), DrvOptionViewModel.this.pricePrecision));
            }
        });
        // Decreases the active amount: orderAmount by amountStep to quantityPrecision places, or
        // optionAmount by optionAmountStep to optionAmountScale places.
        amountMinusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!DrvOptionViewModel.this.isOptionMode.get()) {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.orderAmount.get());
                    if (value >= DrvOptionViewModel.this.amountStep) {
                        DrvOptionViewModel model = DrvOptionViewModel.this;
                        // With quantityPrecision 0 the result is formatted to whole units, so a
                        // step of 1e-08 may not change the visible text, depending on how
                        // formatDecimal rounds.
                        model.orderAmount.set(AppUtils.formatDecimal(AppUtils.subtract(value, model.amountStep), DrvOptionViewModel.this.quantityPrecision));
                    }
                } else {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.optionAmount.get());
                    if (value >= DrvOptionViewModel.this.optionAmountStep) {
                        DrvOptionViewModel model = DrvOptionViewModel.this;
                        // Example: "0.0003" minus 0.0001 gives 0.0002, written with 4 places;
                        // "0.00005" fails the guard and stays.
                        model.optionAmount.set(AppUtils.formatDecimal(AppUtils.subtract(value, model.optionAmountStep), DrvOptionViewModel.this.optionAmountScale));
                    }
                }
            }
        });
        // Increases the active amount; only the non-option branch checks a maximum.
        amountPlusCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!DrvOptionViewModel.this.isOptionMode.get()) {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.orderAmount.get());
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    // The check is made on the value before the step is added, so the result can
                    // pass maxOrderAmount by less than one step; a value already equal to the
                    // maximum is left unchanged.
                    double maxAmount = model.maxOrderAmount;
                    // A zero maximum means there is no upper bound
                    if (maxAmount == 0.0 || value < maxAmount) {
                        model.orderAmount.set(AppUtils.formatDecimal(AppUtils.add(value, model.amountStep), DrvOptionViewModel.this.quantityPrecision));
                    }
                } else {
                    double value = AppUtils.toDouble(DrvOptionViewModel.this.optionAmount.get());
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    // Option amounts step up by 0.0001 with no upper check; for example "0.0009"
                    // becomes "0.0010" at scale 4.
                    model.optionAmount.set(AppUtils.formatDecimal(AppUtils.add(value, model.optionAmountStep), DrvOptionViewModel.this.optionAmountScale));
                }
            }
        });
        // Buy and sell price texts start at "0"; the side commands copy them into orderPrice.
        priceEdited = false;
        buyPriceValue = "0";
        sellPriceValue = "0";
        showBuyTip = new ObservableBoolean(false);
        this.showSellTip = new ObservableBoolean(false);
        marketPriceRatio = 1.015;
        firstLoad = true;
        // Both place commands call placeOrder directly, with no extra confirmation step.
        placeOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.placeOrder();
            }
        });
        confirmPlaceOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.placeOrder();
            }
        });
        toggleBuyTip = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean tip = DrvOptionViewModel.this.showBuyTip;
                tip.set(!tip.get());
            }
        });
        toggleSellTip = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean tip = DrvOptionViewModel.this.showSellTip;
                tip.set(!tip.get());
            }
        });
        // offerRate starts as "1" and is replaced by AppUtils.getOfferRate in leverageCommand when
        // "sp_offer" is on.
        offerRate = "1";
        showOfferTip = new ObservableBoolean(false);
        autoRefresh = true;
        // Visibility ints start at 8, the value of View.GONE.
        buyTipVisibility = new ObservableInt(8);
        sellTipVisibility = new ObservableInt(8);
        showDepthTip = new ObservableBoolean(false);
        // Depth and leverage defaults: depthSize 3, maxLeverage 100, merge index 0 and merge scale
        // 1.
        depthSize = 3;
        maxLeverage = 100;
        leverageValue = 0.0;
        leverageChanged = false;
        depthMergeIndex = 0;
        depthMergeScale = 1;
        orderPending = false;
        showMergeMenu = new ObservableBoolean(false);
        feeRate = 0.0;
        depthList = new ArrayList<>();
        marketLoaded = false;
        showLatestDeals = new ObservableBoolean(true);
        depthCount = 6;
        lastDepthTime = 0L;
        lastTradeTime = 0L;
        lastTickerTime = 0L;
        buyAmountText = new ObservableField<>("0");
        sellAmountText = new ObservableField<>("0");
        buyCostText = "0";
        sellCostText = "0";
        lastOrderTime = 0L;
        refreshInterval = 5;
        showGuide = new ObservableBoolean(false);
        availableBalance = 0.0;
        availableCurrencyName = "";
        showBuyLoading = new ObservableBoolean(false);
        showSellLoading = new ObservableBoolean(false);
        leverageText = new ObservableField<>("");
        showLeverageMenu = new ObservableBoolean(false);
        // One-shot event; SingleLiveEvent delivers each posted value once.
        refreshEvent = new SingleLiveEvent<>();
        // The open panel starts visible and the close panel hidden.
        showOpenPanel = new ObservableBoolean(true);
        showClosePanelLoading = new ObservableBoolean(false);
        toggleOpenPanel = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean panel = DrvOptionViewModel.this.showOpenPanel;
                panel.set(!panel.get());
            }
        });
        // toggleClosePanel reads showClosePanel when invoked, so the assignment just below is in
        // place before any click.
        toggleClosePanel = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean panel = DrvOptionViewModel.this.showClosePanel;
                panel.set(!panel.get());
            }
        });
        showClosePanel = new ObservableBoolean(false);
        buyMaxText = new ObservableField<>("\u2014\u2014");
        sellMaxText = new ObservableField<>("\u2014\u2014");
        marginWarning = new ObservableBoolean(false);
        // Shows the margin tip only while marginWarning is true; otherwise a press does nothing.
        marginWarningCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (DrvOptionViewModel.this.marginWarning.get()) {
                    DrvOptionViewModel.this.marginTipDialog.show();
                }
            }
        });
        openFeeText = new ObservableField<>("\u2014\u2014");
        closeFeeText = new ObservableField<>("\u2014\u2014");
        liquidationFeeText = new ObservableField<>("\u2014\u2014");
        estimatedCostText = new ObservableField<>("\u2014\u2014");
        // Opens the margin hold page with no login check.
        marginHoldCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.startPage(MarginHoldFragment.class.getCanonicalName());
            }
        });
        showSideMenu = new ObservableBoolean(false);
        // Side codes: 0 for open and 1 for close; sideIndex starts at 0.
        sideOpen = 0;
        sideClose = 1;
        sideIndex = new ObservableInt(0);
        toggleSideMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showSideMenu;
                menu.set(!menu.get());
            }
        });
        // Hides rather than toggles, so repeated presses leave the menu closed.
        hideSideMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.showSideMenu.set(false);
            }
        });
        hideExperienceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.experienceVisible.set(false);
            }
        });
        takeProfitText = new ObservableField<>("");
        stopLossText = new ObservableField<>("");
        toggleOrderBookMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showOrderBookMenu;
                menu.set(!menu.get());
            }
        });
        // In non-option mode, opens the trade detail page with the selected market in the bundle;
        // in option mode it calls showOptionTradeDetail instead.
        tradeDetailCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (!DrvOptionViewModel.this.isOptionMode.get()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", DrvOptionViewModel.this.selectedMarket);
                    // The static AppConfig.tradeList is cleared and refilled with this model's
                    // trades, so the detail page sees a copy of the current list rather than older
                    // entries.
                    AppConfig.tradeList.clear();
                    AppConfig.tradeList.addAll(DrvOptionViewModel.this.tradeList);
                    DrvOptionViewModel.this.startFragment(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvOptionViewModel.this.showOptionTradeDetail();
                }
            }
        });
        // Buy side starts selected; selectedDepthIndex -1 means no depth row is chosen.
        isBuySide = new ObservableBoolean(true);
        selectedDepthIndex = new ObservableInt(-1);
        // Switching side copies that side's stored price into orderPrice before refreshOrderForm
        // runs, so the form refresh sees the new price.
        buySideCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.isBuySide.set(true);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderPrice.set(model.buyPriceValue);
                DrvOptionViewModel.this.refreshOrderForm();
            }
        });
        sellSideCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.isBuySide.set(false);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderPrice.set(model.sellPriceValue);
                DrvOptionViewModel.this.refreshOrderForm();
            }
        });
        entrustTitle = new ObservableField<>();
        entrustList = new ArrayList<>();
        // Event flags flipped by many commands; they start false, and only their changes matter to
        // observers.
        menuToggleEvent = new ObservableBoolean(false);
        favoriteToggleEvent = new ObservableBoolean(false);
        orderTypePickedEvent = new ObservableBoolean(false);
        planOrderTypePickedEvent = new ObservableBoolean(false);
        // Limit order: sets code 0, refreshes the form, clears orderPrice for typing, then flips
        // the picked event and sets the label.
        limitOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.orderType.set(0);
                DrvOptionViewModel.this.refreshOrderForm();
                // The price is set after refreshOrderForm, so this value is the one left in
                // orderPrice when the picked event fires.
                DrvOptionViewModel.this.orderPrice.set("");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.limitOrderLabel);
            }
        });
        // Market order: code 1, with the price text set to "1" after the form refresh.
        marketOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.orderType.set(1);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("1");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.marketOrderLabel);
            }
        });
        // Plan commands change planOrderType and its own picked event and label, and leave
        // orderType as it is.
        planLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.planOrderType.set(0);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("");
                ObservableBoolean picked = DrvOptionViewModel.this.planOrderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.planOrderTypeLabel.set(model.limitOrderLabel);
            }
        });
        planMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.planOrderType.set(1);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("1");
                ObservableBoolean picked = DrvOptionViewModel.this.planOrderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.planOrderTypeLabel.set(model.marketOrderLabel);
            }
        });
        // IOC order, code 4. The warning dialog opens unless "SP_IOC_WARN" is stored as false (an
        // absent key counts as true). The order type is set whether or not the dialog is shown.
        iocOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBooleanOr("SP_IOC_WARN", true)) {
                    // The preference key is passed to the dialog together with the text, so the
                    // dialog is given which flag to update.
                    DrvOptionViewModel.this.iocWarnDialog.setWarning("SP_IOC_WARN", AppUtils.getLanguageString("Web_1114_B1"));
                    DrvOptionViewModel.this.iocWarnDialog.show();
                }
                DrvOptionViewModel.this.orderType.set(4);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("1");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.iocOrderLabel);
            }
        });
        // KOF order, code 5; same flow as IOC but with the "SP_KOF_WARN" key and its own text.
        kofOrderCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBooleanOr("SP_KOF_WARN", true)) {
                    DrvOptionViewModel.this.iocWarnDialog.setWarning("SP_KOF_WARN", AppUtils.getLanguageString("Web_0113_C1"));
                    DrvOptionViewModel.this.iocWarnDialog.show();
                }
                DrvOptionViewModel.this.orderType.set(5);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("1");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.kofOrderLabel);
            }
        });
        stopLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Stop orders are not offered on self markets unless enabled
                if (DrvOptionViewModel.this.selectedMarket.isSelf() && !DrvOptionViewModel.this.isSelfMarket.get()) {
                    // Shows the self-market warning and returns early, so orderType, the price and
                    // the label are left unchanged.
                    DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.selfMarketWarning);
                    DrvOptionViewModel.this.tipDialog.show();
                    return;
                }
                DrvOptionViewModel.this.orderType.set(2);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.stopLimitOrderLabel);
            }
        });
        // Stop market, code 3; it uses the same self-market guard as stop limit and sets the price
        // text to "1".
        stopMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (DrvOptionViewModel.this.selectedMarket.isSelf() && !DrvOptionViewModel.this.isSelfMarket.get()) {
                    DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.selfMarketWarning);
                    DrvOptionViewModel.this.tipDialog.show();
                    return;
                }
                DrvOptionViewModel.this.orderType.set(3);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("1");
                ObservableBoolean picked = DrvOptionViewModel.this.orderTypePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.orderTypeLabel.set(model.stopMarketOrderLabel);
            }
        });
        // Order tab index starts at 0, since ObservableInt defaults to zero.
        orderTabIndex = new ObservableInt();
        timeInForcePickedEvent = new ObservableBoolean(false);
        // Time-in-force commands set the code, refresh the form, flip the picked event and set the
        // label; IOC and FOK also clear orderPrice, while general and post-only keep it.
        timeInForceGeneralCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.timeInForceType.set(0);
                DrvOptionViewModel.this.refreshOrderForm();
                ObservableBoolean picked = DrvOptionViewModel.this.timeInForcePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.timeInForceLabel.set(model.generalModeLabel);
            }
        });
        timeInForcePostOnlyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.timeInForceType.set(1);
                DrvOptionViewModel.this.refreshOrderForm();
                ObservableBoolean picked = DrvOptionViewModel.this.timeInForcePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.timeInForceLabel.set(model.postOnlyModeLabel);
            }
        });
        timeInForceIocCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.timeInForceType.set(2);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("");
                ObservableBoolean picked = DrvOptionViewModel.this.timeInForcePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.timeInForceLabel.set(model.iocModeLabel);
            }
        });
        timeInForceFokCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.timeInForceType.set(3);
                DrvOptionViewModel.this.refreshOrderForm();
                DrvOptionViewModel.this.orderPrice.set("");
                ObservableBoolean picked = DrvOptionViewModel.this.timeInForcePickedEvent;
                picked.set(!picked.get());
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.timeInForceLabel.set(model.fokModeLabel);
            }
        });
        // Depth display mode: 0 all, 1 buy, 2 sell; it starts at 0.
        depthMode = new ObservableInt();
        depthAllCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.depthMode.set(0);
            }
        });
        depthBuyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.depthMode.set(1);
            }
        });
        depthSellCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.depthMode.set(2);
            }
        });
        leverageLabel = new ObservableField<>("20X");
        // For a logged-in user on a self market, gathers figures for the two position entries of
        // the selected market; logged-out users go to login.
        leverageCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    if (DrvOptionViewModel.this.selectedMarket.isSelf()) {
                        // Position entries are keyed by market id with "2" or "3" appended; either
                        // can be missing, and a missing entry adds zero.
                        DrvPositionBean longPosition = DrvOptionViewModel.this.positionMap.get(DrvOptionViewModel.this.selectedMarket.getMarketId()
                                + "2");
                        double contractSize = AppUtils.toDouble((String) AppUtils.getContractSizeMap().get(DrvOptionViewModel.this.selectedMarket.getMarketId()));
                        double price;
                        // With "sp_offer" on, the last price is divided by the offer rate, which
                        // is also stored in offerRate; for example a last price of 200 and a rate
                        // of 2 give 100.
                        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                            DrvOptionViewModel model = DrvOptionViewModel.this;
                            model.offerRate = AppUtils.getOfferRate(model.selectedMarket.getMarketId());
                            price = AppUtils.toDouble(DrvOptionViewModel.this.lastPriceText.get()) / AppUtils.toDouble(DrvOptionViewModel.this.offerRate);
                        } else {
                            price = AppUtils.toDouble(DrvOptionViewModel.this.lastPriceText.get());
                        }
                        double positionValue;
                        double amountV;
                        double usedMargin;
                        int hasHolding;
                        if (longPosition != null) {
                            // Position value depends on the market type. When getIsInverse() is
                            // "1" it is the hold amount divided by the price, so 500 held at 100
                            // gives 5. Otherwise it is price times contract size times hold
                            // amount, so 100 × 0.01 × 5 gives 5.
                            if ("1".equals(DrvOptionViewModel.this.selectedMarket.getIsInverse())) {
                                positionValue = AppUtils.toDouble(longPosition.getHoldAmount()) / price;
                            } else {
                                positionValue = price * contractSize * AppUtils.toDouble(longPosition.getHoldAmount());
                            }
                            // amountV and the used margin are taken from this entry; hasHolding
                            // marks that at least one entry exists.
                            amountV = longPosition.getAmountV();
                            usedMargin = AppUtils.toDouble(longPosition.getUseMargin());
                            hasHolding = 1;
                        } else {
                            hasHolding = 0;
                            positionValue = 0.0;
                            amountV = 0.0;
                            usedMargin = 0.0;
                        }
                        // The second entry adds its value and margin to the running totals and
                        // keeps its own amountV, so the two amounts can be subtracted afterwards.
                        DrvPositionBean shortPosition = DrvOptionViewModel.this.positionMap.get(DrvOptionViewModel.this.selectedMarket.getMarketId()
                                + "3");
                        double shortAmountV;
                        if (shortPosition != null) {
                            if ("1".equals(DrvOptionViewModel.this.selectedMarket.getIsInverse())) {
                                positionValue += AppUtils.toDouble(shortPosition.getHoldAmount()) / price;
                            } else {
                                positionValue += price * contractSize * AppUtils.toDouble(shortPosition.getHoldAmount());
                            }
                            shortAmountV = shortPosition.getAmountV();
                            usedMargin += AppUtils.toDouble(shortPosition.getUseMargin());
                            hasHolding = 1;
                        } else {
                            shortAmountV = 0.0;
                        }
                        // Runs only when at least one of the two entries was found.
                        if (hasHolding != 0) {
                            Math.ceil(positionValue / (AppUtils.toDouble(DrvOptionViewModel.this.availableMargin.get()) * DrvOptionViewModel.this.maxPriceRatio + usedMargin));
                            // Instrument data is looked up in AppConfig.instrumentMap by market
                            // id, and the absolute difference between the two amountV values is
                            // passed in; for example 7 and 3 give 4.
                            InstrumentListData.ItemBean instrument = AppConfig.instrumentMap.get(DrvOptionViewModel.this.selectedMarket.getMarketId());
                            if (instrument != null) {
                                instrument.getMaxLever(Math.abs(amountV - shortAmountV));
                            }
                        }
                    }
                    // Cleared only on the logged-in path, after the calculation.
                    DrvOptionViewModel.this.leverageRequested = false;
                } else {
                    DrvOptionViewModel.this.gotoLogin();
                }
            }
        });
        // Position state: empty flags false, an empty list and an empty ArrayMap keyed by market
        // id plus suffix.
        leverageRequested = false;
        showPositionEmpty = new ObservableBoolean(false);
        showOrderEmpty = new ObservableBoolean(false);
        showHistoryEmpty = new ObservableBoolean(false);
        showDealEmpty = new ObservableBoolean(false);
        positionList = new ArrayList<>();
        positionMap = new ArrayMap<>();
        showPositionLoading = new ObservableBoolean(false);
        totalMargin = 0.0;
        // Maker and taker fee rates both default to 0.0005.
        makerFeeRate = 0.0005;
        takerFeeRate = 0.0005;
        lastPositionTime = 0L;
        // Tab indexes 0, 1 and 2 for positions, orders and history.
        tabPosition = 0;
        tabOrder = 1;
        tabHistory = 2;
        // Position mode 0 selects closeRealPosition in closePositionCommand; any other value
        // selects closeSimulatedPosition.
        positionMode = new ObservableInt(0);
        closeTitle = new ObservableField<>();
        closeHoldText = new ObservableField<>();
        closePriceHint = new ObservableField<>();
        showCloseDialog = new ObservableBoolean(false);
        // The close form starts with order type 1 and time-in-force 2.
        closeOrderType = new ObservableInt(1);
        showCloseTypeMenu = new ObservableBoolean(false);
        closeTimeInForce = new ObservableInt(2);
        showCloseTimeInForceMenu = new ObservableBoolean(false);
        closeTimeInForceLabel = new ObservableField<>();
        closeEnabled = new ObservableBoolean(true);
        // Market close: price text "1", the full close amount from positionBean, type 1, then
        // refreshCloseForm so it reads the updated fields.
        closeMarketCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closePrice.set("1");
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmount.set(model.positionBean.getEveningUp());
                DrvOptionViewModel.this.closeOrderType.set(1);
                DrvOptionViewModel.this.refreshCloseForm();
            }
        });
        // IOC and KOF closes follow the market close flow with types 4 and 5.
        closeIocCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closePrice.set("1");
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmount.set(model.positionBean.getEveningUp());
                DrvOptionViewModel.this.closeOrderType.set(4);
                DrvOptionViewModel.this.refreshCloseForm();
            }
        });
        closeKofCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closePrice.set("1");
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeAmount.set(model.positionBean.getEveningUp());
                DrvOptionViewModel.this.closeOrderType.set(5);
                DrvOptionViewModel.this.refreshCloseForm();
            }
        });
        // Limit close: type 0, the position's last price as the close price, the full amount, and
        // the time-in-force menu hidden before the form refresh.
        closeLimitCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closeOrderType.set(0);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closePrice.set(model.positionBean.getLastPrice());
                DrvOptionViewModel model1 = DrvOptionViewModel.this;
                model1.closeAmount.set(model1.positionBean.getEveningUp());
                DrvOptionViewModel.this.showCloseTimeInForceMenu.set(false);
                DrvOptionViewModel.this.refreshCloseForm();
            }
        });
        // The close time-in-force commands set code 0 to 3 and the label, and close this menu.
        toggleCloseTimeInForceMenu = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean menu = DrvOptionViewModel.this.showCloseTimeInForceMenu;
                menu.set(!menu.get());
            }
        });
        closeGeneralCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closeTimeInForce.set(0);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeTimeInForceLabel.set(model.generalModeLabel);
                DrvOptionViewModel.this.showCloseTimeInForceMenu.set(false);
            }
        });
        closePostOnlyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closeTimeInForce.set(1);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeTimeInForceLabel.set(model.postOnlyModeLabel);
                DrvOptionViewModel.this.showCloseTimeInForceMenu.set(false);
            }
        });
        closeIocModeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closeTimeInForce.set(2);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeTimeInForceLabel.set(model.iocModeLabel);
                DrvOptionViewModel.this.showCloseTimeInForceMenu.set(false);
            }
        });
        closeFokModeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.closeTimeInForce.set(3);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                model.closeTimeInForceLabel.set(model.fokModeLabel);
                DrvOptionViewModel.this.showCloseTimeInForceMenu.set(false);
            }
        });
        // Closes the position behind positionBean by its instrument id, using the real or the
        // simulated path depending on positionMode.
        closePositionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (DrvOptionViewModel.this.positionMode.get() == 0) {
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    model.closeRealPosition(model.positionBean.getInstrumentId());
                } else {
                    DrvOptionViewModel model = DrvOptionViewModel.this;
                    model.closeSimulatedPosition(model.positionBean.getInstrumentId());
                }
            }
        });
        // Close ratio starts unselected (-1), with an empty amount and price "1".
        closeRatioIndex = new ObservableInt(-1);
        closeAmount = new ObservableField<>("");
        closePrice = new ObservableField<>("1");
        closeQuarterCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Integer division of the full amount: "10" gives 10 / 4 = 2, and "3" gives 0, so
                // a small position can produce a zero quarter.
                DrvOptionViewModel.this.closeAmount.set("" + AppUtils.toInt(DrvOptionViewModel.this.positionBean.getEveningUp()) / 4);
                DrvOptionViewModel.this.closeRatioIndex.set(0);
            }
        });
        closeHalfCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Half uses integer division too: "7" gives 3.
                DrvOptionViewModel.this.closeAmount.set("" + AppUtils.toInt(DrvOptionViewModel.this.positionBean.getEveningUp()) / 2);
                DrvOptionViewModel.this.closeRatioIndex.set(1);
            }
        });
        closeThreeQuartersCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Three quarters multiplies by 0.75 and truncates: "10" gives 7.5, written as 7.
                DrvOptionViewModel.this.closeAmount.set("" + (int) (AppUtils.toInt(DrvOptionViewModel.this.positionBean.getEveningUp()) * 0.75));
                DrvOptionViewModel.this.closeRatioIndex.set(2);
            }
        });
        closeAllCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel model = DrvOptionViewModel.this;
                // Close all uses the getEveningUp() text as is, without integer conversion, so any
                // fraction it carries is kept.
                model.closeAmount.set(model.positionBean.getEveningUp());
                DrvOptionViewModel.this.closeRatioIndex.set(3);
            }
        });
        positionSizeText = new ObservableField<>();
        positionValueText = new ObservableField<>();
        entryPriceText = new ObservableField<>();
        markPriceLabelText = new ObservableField<>();
        liquidationPriceText = new ObservableField<>();
        marginText = new ObservableField<>();
        unrealizedPnlText = new ObservableField<>();
        realizedPnlText = new ObservableField<>();
        // The rate text starts as "0%"; the other position texts start null until filled.
        pnlRateText = new ObservableField<>("0%");
        marginRateText = new ObservableField<>();
        showPositionDetail = new ObservableBoolean(false);
        positionLoaded = false;
        holdSideText = new ObservableField<>();
        holdAmountText = new ObservableField<>();
        holdPriceText = new ObservableField<>();
        showMoreInfo = new ObservableBoolean(false);
        toggleMoreInfo = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ObservableBoolean info = DrvOptionViewModel.this.showMoreInfo;
                info.set(!info.get());
            }
        });
        // Each tip command sets tipDialog's content before showing it, so the shared dialog always
        // shows the text of the last command pressed.
        priceTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.priceTipText);
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        amountTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.amountTipText);
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        costTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.costTipText);
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        emptyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        infoTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // These tips fetch their text through getLangText with a fixed key each time they
                // are pressed.
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.getLangText("Web_0309_D11"));
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        detailTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.getLangText("Web_0309_D12"));
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        noticeTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.getLangText("Web_0309_D13"));
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        helpTipCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.tipDialog.setContent(DrvOptionViewModel.this.getLangText("Web_0309_D5"));
                DrvOptionViewModel.this.tipDialog.show();
            }
        });
        // Switches the step commands to the option fields.
        optionModeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.isOptionMode.set(true);
            }
        });
        // Turns on option mode, then either picks a default option when none is selected or checks
        // the current one against the stored "key_option_simulation_real" value.
        pickOptionCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                DrvOptionViewModel.this.isOptionMode.set(true);
                DrvOptionViewModel model = DrvOptionViewModel.this;
                if (model.selectedOption == null) {
                    // With no selection, selectDefaultOption(true) runs and the picker event is
                    // not flipped.
                    model.selectDefaultOption(true);
                } else {
                    // Reselect when the chosen option does not belong to the current real/simulation mode
                    if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")
                            && !DrvOptionViewModel.this.selectedOption.getUnderlyingId().contains(AppUtils.getSimulationTag())) {
                        DrvOptionViewModel.this.selectDefaultOption(true);
                        return;
                    }
                    if (1 == SpUtils.getDefault().getInt("key_option_simulation_real")
                            && DrvOptionViewModel.this.selectedOption.getUnderlyingId().contains(AppUtils.getSimulationTag())) {
                        DrvOptionViewModel.this.selectDefaultOption(true);
                        return;
                    }
                    // Reached only when the selection already fits the mode; flipping notifies the
                    // picker observer on every press.
                    ObservableBoolean picker = DrvOptionViewModel.this.optionPickerEvent;
                    picker.set(!picker.get());
                }
            }
        });
        // The option state is reset last, after all commands are built.
        optionLoaded = false;
        lastOptionId = "";
    }
}
