package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.event.IndexHolder;
import app.event.OffsetHolder;
import java.util.ArrayList;
import java.util.List;
import app.livedata.SingleLiveEvent;
import event.LoginStateEvent;
import app.network.WebSocketManager;
import app.storage.SpUtils;
import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * View model behind the spot, margin and ETF trade screen; fields are bound from layouts, and
 * commands run on the main thread from view clicks.
 */
public class SpotTradeViewModel extends AppBaseViewModel {

    public String tradeSymbol;
    public String baseSymbol;
    public String limitPriceHint;
    public String marketPriceHint;
    public String stopPriceHint;
    public double longAmount;
    private TradeData.LatestDealBean latestDeal;
    private Context context;
    private TransactionClosePop closePopup;
    private TransactionTPSLDialog tpslDialog;
    public String quoteSymbol;
    private io.reactivex.disposables.Disposable disposableDepth;
    private io.reactivex.disposables.Disposable disposableOrders;
    private SpotTradePriceModelPopup pricePopup;
    public int tradePosition;
    private io.reactivex.disposables.Disposable disposableAssets;
    private SpotMarketModelPopup marketModelPopup;
    public double maxCloseAmount;
    private ShareConfigData shareConfig;
    private CustomerDialog contactDialog;
    public String currencyMark;
    public String tradeMark;
    public String priceTitle;
    public String amountTitle;
    public String totalTitle;
    public String depositText;
    private CustomerDialog customerDialog;
    public String estimateLabel;
    private CustomerDialog customerDialog2;
    public ObservableBoolean isFavorite;
    public ObservableField<MarketEntity> marketData;
    public ArrayList<TradeData.LatestDealBean> latestDealList;
    public ObservableField<String> lastPriceText;
    public BindingCommand returnCommand;
    public BindingCommand switchPairCommand;
    public ObservableBoolean isDepthExpanded;
    public ObservableBoolean isMargin;
    public ObservableBoolean isEtfMode;
    public List<String> leverageOptions;
    public ObservableBoolean isSpotVisible;
    public ObservableBoolean isChartVisible;
    public boolean isLimitOrder;
    public ObservableBoolean hasNotices;
    public ObservableBoolean isOrderPanelOpen;
    public ObservableBoolean isOverlayOpen;
    public ObservableBoolean isAdvancedOpen;
    public BindingCommand collapseCommand;
    public ObservableBoolean isFavoriteLoading;
    public BindingCommand collectionCommand;
    public ArrayList<String> recentPairs;
    public ArrayList<String> recentPairsHistory;
    public BindingCommand toggleOverlayCommand;
    public BindingCommand dismissTipCommand;
    public ObservableField<String> estPnlLabel;
    public ObservableField<String> profitLabel;
    public ObservableField<String> lossLabel;
    public ObservableField<String> pnlRatioLabel;
    public BindingCommand onRefreshCommand;
    public String androidUrl;
    public BindingCommand closeAllCommand;
    public MutableLiveData pageLifecycle;
    public BindingCommand firstTabCommand;
    public BindingCommand secondTabCommand;
    public BindingCommand openLongCommand;
    public BindingCommand openShortCommand;
    public BindingCommand onShareCommand;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isPairLoaded;
    public ObservableBoolean isDialogShown2;
    public ObservableBoolean isEnabled;
    public BindingCommand isVisibleFlag;
    public ObservableBoolean isBuyMode;
    public ObservableBoolean isSelected;
    public boolean hasPositionLimit;
    public ObservableBoolean isPriceEditing;
    public ObservableBoolean isAutoPriceEnabled;
    public ObservableField<String> accountText;
    public BindingCommand hideOverlayCommand;
    public ObservableBoolean isQuantityEditing;
    public ObservableField<String> leverageText2;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountText3;
    public ObservableField<String> quantityInput;
    public ObservableField<String> buyPercentData;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> bidText;
    public ObservableField<String> askText;
    public ObservableField<String> totalInput;
    public ObservableField<String> triggerPriceInput;
    public ObservableBoolean isLimitTab;
    public ObservableBoolean isMarketTab;
    public ObservableBoolean canBuyFlag;
    public ObservableBoolean isIocChecked;
    public ObservableBoolean isFokChecked;
    public ObservableBoolean isQuantityChanged;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isChangeUp;
    public ObservableField<String> buyDisplay;
    public ObservableField<String> lowPriceText;
    public int pricePrecision;
    public int amountPrecision;
    public double minAmount;
    public double minOrderFund;
    public ObservableInt buyDepthIndex;
    public ObservableInt sellDepthIndex;
    public ObservableBoolean isMaxAvailable;
    public String defaultValue;
    public double availableBalance;
    public double bestAsk;
    public double maxAmount;
    public double marginTotalValue;
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> sellAvailableText;
    public ObservableField<String> leverageText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> liquidationText;
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> baseLogo;
    public ObservableField<String> quoteLogo;
    public ObservableField<String> baseMarkObservable;
    public ObservableField<String> baseTradeObservable;
    public ObservableField<String> inputAmountData;
    public ObservableField<String> avgPriceText;
    public ObservableField<String> orderStatusText;
    public ObservableField<String> buyMaxPriceData;
    public ObservableField<String> sellMaxPriceData;
    public ObservableField<String> slPriceText;
    public ObservableField<String> tpslHintText;
    public ObservableInt orderTypeIndex;
    public ObservableBoolean isCrossMode;
    public ObservableInt orderTypeIndex2;
    public ObservableInt marketModeIndex;
    public ObservableField<String> activePriceText;
    public ObservableBoolean isHandlerBusy;
    public ObservableBoolean isConfirmShown;
    public ObservableBoolean isRiskShown;
    public ObservableBoolean isAgreementChecked;
    private double defaultScale;
    private double priceScale;
    private double amountScale;
    @SuppressLint("HandlerLeak")
    Handler handler;
    public ObservableBoolean isSubmitting;
    public BindingCommand refreshCommand;
    public BindingCommand openOrdersCommand;
    public BindingCommand historyCommand;
    public BindingCommand cancelAllCommand;
    public BindingCommand buyAmountSource;
    public BindingCommand priceMinusCommand;
    public BindingCommand onSellClick;
    public BindingCommand pricePlusCommand;
    public BindingCommand quantityMinusCommand;
    public BindingCommand quantityPlusCommand;
    public BindingCommand closeShortCommand;
    public BindingCommand stopPricePlusCommand;
    public BindingCommand triggerMinusCommand;
    public BindingCommand triggerPlusCommand;

    public SpotTradeViewModel(Application application) {
        super(application);
        this.isFavorite = new ObservableBoolean(false);
        this.marketData = new ObservableField<>();
        this.latestDealList = new ArrayList<>();
        // The dash string is the placeholder shown until real values arrive.
        this.lastPriceText = new ObservableField<>("——");
        BindingAction returnAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeReturn", new Bundle());
                goBack();
            }
        };
        this.returnCommand = new BindingCommand<Object>(returnAction);
        BindingAction switchPairAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeSwitchToken", new Bundle());
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", marketData.get().getPairTrade());
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_position", tradePosition);
                bundle.putInt("bundle_value", positionIndex.get());
                bundle.putString("bundle_id", marketData.get().getPairId());
                openChoiceContainerBarLeft(ChoiceFragment.class.getCanonicalName(), bundle);
                FirebaseTracker.logEvent("trade_switch_click", new Bundle());
                Bundle bundle1 = new Bundle();
                if (marketData.get() != null) {
                    bundle1.putString("symbol", marketData.get().getPairTrade());
                }
                if (isSpotMode.get()) {
                    FirebaseTracker.logEvent("Spot_change_symbols_click", bundle1);
                } else {
                    FirebaseTracker.logEvent("Margin_change_symbols_click", bundle1);
                }
            }
        };
        this.switchPairCommand = new BindingCommand<Object>(switchPairAction);
        this.isDepthExpanded = new ObservableBoolean(false);
        this.isMargin = new ObservableBoolean(false);
        this.isEtfMode = new ObservableBoolean(false);
        this.leverageOptions = new ArrayList<>();
        this.isSpotVisible = new ObservableBoolean(true);
        this.isChartVisible = new ObservableBoolean(false);
        this.isLimitOrder = false;
        this.hasNotices = new ObservableBoolean(false);
        this.isOrderPanelOpen = new ObservableBoolean(false);
        this.isOverlayOpen = new ObservableBoolean(false);
        this.isAdvancedOpen = new ObservableBoolean(false);
        BindingAction toggleDepthAction = new BindingAction() {
            @Override
            public void call() {
                isDepthExpanded.set(!isDepthExpanded.get());
            }
        };
        this.collapseCommand = new BindingCommand<Object>(toggleDepthAction);
        this.isFavoriteLoading = new ObservableBoolean(false);
        BindingAction collectionAction = new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    FirebaseTracker.logEvent("TradeCollection", new Bundle());
                    openCollection();
                } else {
                    openLoginStep();
                }
                // Toggled after either branch, so the quick-access panel changes even when the
                // user is sent to login.
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
            }
        };
        this.collectionCommand = new BindingCommand<Object>(collectionAction);
        this.recentPairs = new ArrayList<>();
        this.recentPairsHistory = new ArrayList<>();
        BindingAction overlayAction = new BindingAction() {
            @Override
            public void call() {
                isOverlayOpen.set(!isOverlayOpen.get());
            }
        };
        this.toggleOverlayCommand = new BindingCommand<Object>(overlayAction);
        BindingAction dismissTipAction = new BindingAction() {
            @Override
            public void call() {
                hasNotices.set(false);
            }
        };
        this.dismissTipCommand = new BindingCommand<Object>(dismissTipAction);
        this.estPnlLabel = new ObservableField<String>("——");
        this.profitLabel = new ObservableField<String>("——");
        this.lossLabel = new ObservableField<String>("——");
        this.pnlRatioLabel = new ObservableField<String>("——");
        BindingAction pnlInfoAction = new BindingAction() {
            @Override
            public void call() {
                CommonInfoDialog dialog = new CommonInfoDialog(context);
                dialog.setContent(context.getString(R.string.Est_PNL), context.getString(R.string.Est_PNL_Intro), context.getString(R.string.App_Common_Confirm));
                dialog.show();
                if (dialog.getConfirmView() != null) {
                    dialog.getConfirmView().setTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_0));
                }
            }
        };
        this.onRefreshCommand = new BindingCommand<Object>(pnlInfoAction);
        this.androidUrl = "";
        BindingAction coinAction = new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_curreny", marketData.get().getCurrency_mark());
                    bundle.putString("bundle_value", marketData.get().getTrade());
                    openContainerBarWithArgs(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
            }
        };
        this.closeAllCommand = new BindingCommand<Object>(coinAction);
        // Single-shot event, so a tab request (1 or 2) is delivered once and not replayed to a
        // newly attached observer.
        this.pageLifecycle = new SingleLiveEvent<>();
        BindingAction firstTabAction = new BindingAction() {
            @Override
            public void call() {
                pageLifecycle.postValue(1);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
            }
        };
        this.firstTabCommand = new BindingCommand<Object>(firstTabAction);
        BindingAction secondTabAction = new BindingAction() {
            @Override
            public void call() {
                pageLifecycle.postValue(2);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
            }
        };
        this.secondTabCommand = new BindingCommand<Object>(secondTabAction);
        BindingAction transferAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    // The transfer page gets the opposite of spot mode as its flag.
                    bundle.putBoolean("bundle_flag", !isSpotMode.get());
                    bundle.putBoolean("bundle_object", true);
                    openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "2");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
            }
        };
        this.openLongCommand = new BindingCommand<Object>(transferAction);
        BindingAction transferWithValueAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !isSpotMode.get());
                    bundle.putBoolean("bundle_object", true);
                    // In spot mode the base coin is passed to the transfer page; in margin mode
                    // the base mark is passed.
                    bundle.putString("bundle_value", isSpotMode.get() ? baseCoin.get() : baseMarkObservable.get());
                    openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
            }
        };
        this.openShortCommand = new BindingCommand<Object>(transferWithValueAction);
        BindingAction transferWithValueAltAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !isSpotMode.get());
                    bundle.putBoolean("bundle_object", true);
                    // In spot mode the quote coin is passed; in margin mode the trade symbol is
                    // passed.
                    bundle.putString("bundle_value", isSpotMode.get() ? quoteCoin.get() : baseTradeObservable.get());
                    openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
            }
        };
        this.onShareCommand = new BindingCommand<Object>(transferWithValueAltAction);
        this.isSpotMode = new ObservableBoolean(true);
        this.isPairLoaded = new ObservableBoolean(false);
        this.isDialogShown2 = new ObservableBoolean(false);
        this.isEnabled = new ObservableBoolean(false);
        BindingAction openCollapseAction = new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new IndexHolder(1));
            }
        };
        this.isVisibleFlag = new BindingCommand<Object>(openCollapseAction);
        this.isBuyMode = new ObservableBoolean(false);
        this.isSelected = new ObservableBoolean(false);
        this.hasPositionLimit = true;
        this.isPriceEditing = new ObservableBoolean(false);
        this.isAutoPriceEnabled = new ObservableBoolean(true);
        this.accountText = new ObservableField<String>("");
        BindingAction hideOverlayAction = new BindingAction() {
            @Override
            public void call() {
                isPriceEditing.set(false);
            }
        };
        this.hideOverlayCommand = new BindingCommand<Object>(hideOverlayAction);
        this.isQuantityEditing = new ObservableBoolean(false);
        this.leverageText2 = new ObservableField<>("");
        this.buyOrders = new ArrayList<>();
        this.sellOrders = new ArrayList<>();
        this.openOrders = new ArrayList<>();
        // The price starts as "0" while quantity and total start empty, so the empty hint shows
        // for those two fields.
        this.priceInput = new ObservableField<>("0");
        this.amountText3 = new ObservableField<>("0");
        this.quantityInput = new ObservableField<>("");
        this.buyPercentData = new ObservableField<>("0%");
        this.marginRatioText = new ObservableField<>("0%");
        this.bidText = new ObservableField<>("0");
        this.askText = new ObservableField<>("0");
        this.totalInput = new ObservableField<>("");
        this.triggerPriceInput = new ObservableField<>("");
        this.isLimitTab = new ObservableBoolean(false);
        this.isMarketTab = new ObservableBoolean(false);
        this.canBuyFlag = new ObservableBoolean(true);
        this.isIocChecked = new ObservableBoolean(false);
        this.isFokChecked = new ObservableBoolean(false);
        this.isQuantityChanged = new ObservableBoolean(false);
        this.isPriceUp = new ObservableBoolean(false);
        this.isChangeUp = new ObservableBoolean(false);
        this.buyDisplay = new ObservableField<>("——");
        this.lowPriceText = new ObservableField<>("——");
        // Precisions start at 8 decimals, and minimum and maximum limits start at zero, until pair
        // data replaces them.
        this.pricePrecision = 8;
        this.amountPrecision = 8;
        this.minAmount = 0.0;
        this.minOrderFund = 0.0;
        this.buyDepthIndex = new ObservableInt();
        this.sellDepthIndex = new ObservableInt();
        this.isMaxAvailable = new ObservableBoolean(true);
        this.defaultValue = "0";
        this.availableBalance = 0.0;
        this.bestAsk = 0.0;
        this.maxAmount = 0.0;
        this.marginTotalValue = 0.0;
        this.buyAvailableText = new ObservableField<>("——");
        this.sellAvailableText = new ObservableField<>("——");
        this.leverageText = new ObservableField<>("——");
        this.fundingRateText = new ObservableField<>("——");
        this.liquidationText = new ObservableField<>("——");
        this.baseCoin = new ObservableField<>();
        this.quoteCoin = new ObservableField<>();
        this.baseLogo = new ObservableField<>();
        this.quoteLogo = new ObservableField<>();
        this.baseMarkObservable = new ObservableField<>();
        this.baseTradeObservable = new ObservableField<>();
        this.inputAmountData = new ObservableField<>();
        this.avgPriceText = new ObservableField<>();
        this.orderStatusText = new ObservableField<>();
        this.buyMaxPriceData = new ObservableField<>();
        this.sellMaxPriceData = new ObservableField<>();
        this.slPriceText = new ObservableField<>();
        this.tpslHintText = new ObservableField<>();
        this.orderTypeIndex = new ObservableInt();
        this.isCrossMode = new ObservableBoolean(false);
        this.orderTypeIndex2 = new ObservableInt(0);
        this.marketModeIndex = new ObservableInt(0);
        this.activePriceText = new ObservableField<>();
        this.isHandlerBusy = new ObservableBoolean(false);
        this.isConfirmShown = new ObservableBoolean(false);
        this.isRiskShown = new ObservableBoolean(false);
        this.isAgreementChecked = new ObservableBoolean(false);
        // Step sizes for the plus/minus buttons: price moves by 0.0001 and amount by 0.00000001.
        // For example, pressing price minus on 1.2345 gives 1.2344.
        this.defaultScale = 1.0E-8;
        this.priceScale = 1.0E-4;
        this.amountScale = 1.0E-8;
        // Switches the order type picked in the price-type menu, then resets the order inputs.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cleared first so the busy flag drops even when no branch below matches.
                isHandlerBusy.set(false);
                // A branch runs only when the picked type differs from the current one; tapping
                // the active type skips the log event and keeps the hint.
                if (R.id.tv_limit == msg.what && orderTypeIndex2.get() != 0) {
                    FirebaseTracker.logEvent("TradeLimitPrice", new Bundle());
                    orderTypeIndex2.set(0);
                    activePriceText.set(limitPriceHint);
                } else if (R.id.tv_market == msg.what && orderTypeIndex2.get() != 1) {
                    FirebaseTracker.logEvent("TradeMarketPrice", new Bundle());
                    orderTypeIndex2.set(1);
                    activePriceText.set(marketPriceHint);
                } else if (R.id.tv_market == msg.what && orderTypeIndex2.get() != 2) {
                    orderTypeIndex2.set(2);
                    activePriceText.set(stopPriceHint);
                }
                // Without a latest deal the price field keeps its old text, but the depth indices,
                // quantity and total are still reset below.
                if (latestDeal != null) {
                    priceInput.set(latestDeal.getPrice(pricePrecision));
                    updateFeeAmount();
                }
                buyDepthIndex.set(0);
                sellDepthIndex.set(0);
                quantityInput.set("");
                totalInput.set("");
                // Cleared with the inputs so a stale default quantity is not applied to the new
                // order type.
                defaultValue = "";
                // Recomputes the derived amounts from the price now in the field after all inputs
                // are cleared.
                updateAmounts(NumberUtils.toDouble(priceInput.get()));
            }
        };
        this.isSubmitting = new ObservableBoolean(false);
        BindingAction refreshAction = new BindingAction() {
            @Override
            public void call() {
                refreshAll();
            }
        };
        this.refreshCommand = new BindingCommand<Object>(refreshAction);
        BindingAction openMarketAction = new BindingAction() {
            @Override
            public void call() {
                openOrdersPage();
            }
        };
        this.openOrdersCommand = new BindingCommand<Object>(openMarketAction);
        BindingAction openMarginRateAction = new BindingAction() {
            @Override
            public void call() {
                openHistoryPage();
            }
        };
        this.historyCommand = new BindingCommand<Object>(openMarginRateAction);
        BindingAction cancelAllAction = new BindingAction() {
            @Override
            public void call() {
                cancelAllOrders();
            }
        };
        this.cancelAllCommand = new BindingCommand<Object>(cancelAllAction);
        BindingAction buyAmountAction = new BindingAction() {
            @Override
            public void call() {
                openPositionsPage();
            }
        };
        this.buyAmountSource = new BindingCommand<Object>(buyAmountAction);
        BindingAction openMarginMaxAction = new BindingAction() {
            @Override
            public void call() {
                openAssetsPage();
            }
        };
        this.priceMinusCommand = new BindingCommand<Object>(openMarginMaxAction);
        BindingAction priceMinusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(priceInput.get());
                FirebaseTracker.logEvent("TradePriceMinus", new Bundle());
                // Only steps down while at least one step remains, so the price never goes below
                // zero; 0.00005 stays as it is.
                if (amountValue >= priceScale) {
                    // The subtraction goes through the formatter helper, and the result is
                    // re-formatted to pricePrecision, so binary rounding does not leak into the
                    // field.
                    double subtracted = DigitalAmountFormatter.subtract(amountValue, priceScale);
                    priceInput.set(DigitalAmountFormatter.format(subtracted, pricePrecision));
                    updateFeeAmount();
                    // The argument tells refreshValues which field changed: 0 for price, 1 for
                    // quantity and 5 for total.
                    refreshValues(0);
                }
            }
        };
        this.onSellClick = new BindingCommand<Object>(priceMinusAction);
        BindingAction pricePlusAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradePricePlus", new Bundle());
                double amountValue = NumberUtils.toDouble(priceInput.get());
                double added = DigitalAmountFormatter.add(amountValue, priceScale);
                priceInput.set(DigitalAmountFormatter.format(added, pricePrecision));
                updateFeeAmount();
                refreshValues(0);
            }
        };
        this.pricePlusCommand = new BindingCommand<Object>(pricePlusAction);
        BindingAction quantityMinusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(quantityInput.get());
                // Same lower bound as the price: a quantity below one amount step is left
                // unchanged.
                if (amountValue >= amountScale) {
                    FirebaseTracker.logEvent("TradeQuantityMinus", new Bundle());
                    double subtracted = DigitalAmountFormatter.subtract(amountValue, amountScale);
                    quantityInput.set(DigitalAmountFormatter.format(subtracted, amountPrecision));
                    refreshValues(1);
                    // Flipped instead of set so every change notifies observers, even when the
                    // value would otherwise repeat.
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.quantityMinusCommand = new BindingCommand<Object>(quantityMinusAction);
        BindingAction quantityPlusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(quantityInput.get());
                // A longAmount of 0.0 means no cap is known, so plus is always allowed; otherwise
                // plus is allowed only while the quantity is below the cap.
                if (longAmount == 0.0 || amountValue < longAmount) {
                    FirebaseTracker.logEvent("TradeQuantityPlus", new Bundle());
                    double added = DigitalAmountFormatter.add(amountValue, amountScale);
                    quantityInput.set(DigitalAmountFormatter.format(added, amountPrecision));
                    refreshValues(1);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.quantityPlusCommand = new BindingCommand<Object>(quantityPlusAction);
        BindingAction stopMinusAction = new BindingAction() {
            @Override
            public void call() {
                // The stop price lives in leverageText2 and uses the price step and price
                // precision, not the amount step.
                double amountValue = NumberUtils.toDouble(leverageText2.get());
                if (amountValue >= priceScale) {
                    double subtracted = DigitalAmountFormatter.subtract(amountValue, priceScale);
                    leverageText2.set(DigitalAmountFormatter.format(subtracted, pricePrecision));
                }
            }
        };
        this.closeShortCommand = new BindingCommand<Object>(stopMinusAction);
        BindingAction stopPricePlusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(leverageText2.get());
                double added = DigitalAmountFormatter.add(amountValue, priceScale);
                leverageText2.set(DigitalAmountFormatter.format(added, pricePrecision));
            }
        };
        this.stopPricePlusCommand = new BindingCommand<Object>(stopPricePlusAction);
        BindingAction triggerMinusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(totalInput.get());
                if (amountValue >= priceScale) {
                    double subtracted = DigitalAmountFormatter.subtract(amountValue, priceScale);
                    totalInput.set(DigitalAmountFormatter.format(subtracted, pricePrecision));
                    refreshValues(5);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.triggerMinusCommand = new BindingCommand<Object>(triggerMinusAction);
        BindingAction triggerPlusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(totalInput.get());
                // The total may not exceed the maximum quantity at the current price.
                if (longAmount == 0.0 || amountValue < longAmount * NumberUtils.toDouble(priceInput.get())) {
                    double added = DigitalAmountFormatter.add(amountValue, priceScale);
                    totalInput.set(DigitalAmountFormatter.format(added, pricePrecision));
                    refreshValues(5);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.triggerPlusCommand = new BindingCommand<Object>(triggerPlusAction);
        // State below belongs to the order panels, the close-position popup and the depth views;
        // every field gets a starting value here before any command can run.
        this.dealInitialized = false;
        this.buyRefPrice = "0";
        this.defaultQuantityText = "0";
        this.buyConfirmFlag = new ObservableBoolean(false);
        this.sellConfirmFlag = new ObservableBoolean(false);
        BindingAction buy2Action = new BindingAction() {
            @Override
            public void call() {
                if (isMargin.get()) {
                    FirebaseTracker.logClickEvent("trade_margin_buy2_click", new Bundle());
                } else if (isEtfMode.get()) {
                    FirebaseTracker.logClickEvent("trade_etf_buy2_click", new Bundle());
                } else {
                    FirebaseTracker.logClickEvent("trade_spot_buy2_click", new Bundle());
                }
                // Toggled so the view sees a change on every tap.
                buyConfirmFlag.set(!buyConfirmFlag.get());
            }
        };
        this.buyConfirmCommand = new BindingCommand<Object>(buy2Action);
        BindingAction sell2Action = new BindingAction() {
            @Override
            public void call() {
                if (isMargin.get()) {
                    FirebaseTracker.logClickEvent("trade_margin_sell2_click", new Bundle());
                } else if (isEtfMode.get()) {
                    FirebaseTracker.logClickEvent("trade_etf_sell2_click", new Bundle());
                } else {
                    FirebaseTracker.logClickEvent("trade_spot_sell2_click", new Bundle());
                }
                sellConfirmFlag.set(!sellConfirmFlag.get());
            }
        };
        this.sellConfirmCommand = new BindingCommand<Object>(sell2Action);
        this.isBuyPanelVisible = new ObservableBoolean(false);
        this.holdToggle = new ObservableBoolean(false);
        this.hasUnread = new ObservableBoolean(false);
        BindingAction rebateAction = new BindingAction() {
            @Override
            public void call() {
                // Logged-out users are sent to login and nothing is logged for the coupon
                // entrance.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    openLoginStep();
                    return;
                }
                FirebaseTracker.logSimpleEvent("Rebate_voucher_entrance_click");
                // The environment flag picks the test host over the production host; the language
                // code becomes part of the path.
                if (!SpUtils.getDefault().getBooleanOr("sp_envi_flag", false)) {
                    WebViewActivity.start(context, "https://www.exchange.example/" + LangManager.getLanguageCode(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                } else {
                    WebViewActivity.start(context, "https://www.exchange-test.example/" + LangManager.getLanguageCode(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                if (marketData.get() != null) {
                    bundle.putString("symbol", marketData.get().getPairTrade());
                }
                FirebaseTracker.logEvent("quick_access_click", bundle);
            }
        };
        this.rebateEntranceCommand = new BindingCommand<Object>(rebateAction);
        this.defaultLeverage = 3.0;
        this.floatingPnl = 0.0;
        this.isLeverageLocked = false;
        this.autoScrollEvent = new SingleLiveEvent<>();
        this.firstLoad = true;
        this.isLeverageSet = false;
        this.maintenanceRate = 0.0;
        this.isFirstLoad = true;
        this.pendingOrders = new ArrayList<>();
        this.positionIndex = new ObservableInt(0);
        this.isDataEmpty = new ObservableBoolean(true);
        this.positionDetail = new PositionsBean.DetailsBean();
        this.isAssetVisible = new ObservableBoolean(false);
        this.assetText = "";
        this.isTradeEnabled = new ObservableBoolean(false);
        this.isMarketOpen = new ObservableBoolean(false);
        BindingAction positionAction = new BindingAction() {
            @Override
            public void call() {
                // Posts a logged-out state event before subscribing again.
                RxBus.getDefault().post(new LoginStateEvent(false));
                // Public depth, trade and ticker channels are subscribed for every user; private
                // channels only when logged in.
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
                WebSocketManager.getInstance().tradesChannel.subscribe(marketData.get().getPair_trade());
                WebSocketManager.getInstance().tickerChannel.subscribe(marketData.get().getPair_trade());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    WebSocketManager.getInstance().subscribeAllPrivate(marketData.get().getPair_trade());
                }
            }
        };
        this.positionCommand = new BindingCommand<Object>(positionAction);
        BindingAction positionClickAction = new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new OffsetHolder(0));
            }
        };
        this.positionClickCommand = new BindingCommand<Object>(positionClickAction);
        this.priceHintText = new ObservableField<>("");
        this.stopPriceHintText = new ObservableBoolean(false);
        String marginRateTitle = getStringWithArgs(R.string.Web_ExchangeMargin_MarginRate, "——");
        this.marginRateText = new ObservableField<>(marginRateTitle);
        BindingAction contactAction = new BindingAction() {
            @Override
            public void call() {
                contactDialog.show();
            }
        };
        this.marginInfoCommand = new BindingCommand<Object>(contactAction);
        BindingAction customerAction = new BindingAction() {
            @Override
            public void call() {
                customerDialog2.show();
            }
        };
        this.marginHelpCommand = new BindingCommand<Object>(customerAction);
        // Close order types: 0 limit, 2 market, 3 margin-style with price checks. closeType starts
        // at limit.
        this.limitCloseType = 0;
        this.marketCloseType = 2;
        this.marginTabId = 3;
        this.selectedPosition = null;
        int initialType = this.limitCloseType;
        this.closeType = new ObservableInt(initialType);
        this.closeButtonText = new ObservableField<>();
        this.orderTimeText = new ObservableField<>();
        this.confirmTextFlag = new ObservableBoolean(false);
        this.directionText = new ObservableField<>();
        this.longText = new ObservableField<>();
        this.modeText = new ObservableField<>();
        this.positionSideText = new ObservableField<>();
        this.closeHintText = new ObservableField<>();
        this.amountInputData = new ObservableField<>();
        this.amountInput = new ObservableField<>();
        this.orderPriceDisplay = new ObservableField<>();
        this.orderAmountDisplay = new ObservableField<>();
        this.buyLabel = new ObservableField<>();
        this.orderFeeDisplay = new ObservableField<>();
        this.longProgress = new ObservableInt();
        this.orderTypeIndexValue = new ObservableInt();
        this.longProgressText = new ObservableField<>("0%");
        this.orderMarginText = new ObservableField<>("0%");
        this.modeHint = new ObservableField<>("0%");
        this.costScale = 8;
        this.amountScale2 = 8;
        this.minAmount2 = 0.0;
        this.maxAmount2 = 0.0;
        BindingAction closePopupAction = new BindingAction() {
            @Override
            public void call() {
                if (tpslDialog != null) {
                    tpslDialog.dismiss();
                }
                // Pressing confirm while the confirmation step is shown steps back to the edit
                // labels; otherwise the popup closes and the selected position is dropped.
                if (isDepthPending.get()) {
                    isDepthPending.set(false);
                    buyLabel.set(getString(R.string.Web_1116_D19));
                    orderFeeDisplay.set(getString(R.string.App_0417_B6));
                } else {
                    // Cleared before dismissing so a later confirm cannot act on a position from
                    // an earlier popup.
                    selectedPosition = null;
                    closePopup.dismiss();
                }
            }
        };
        this.confirmOrderCommand = new BindingCommand<Object>(closePopupAction);
        BindingAction cancelOrderAction = new BindingAction() {
            @Override
            public void call() {
                // Cancel first leaves the confirmation step; a second cancel closes the popup and
                // clears selectedPosition.
                if (isDepthPending.get()) {
                    isDepthPending.set(false);
                } else {
                    selectedPosition = null;
                    closePopup.dismiss();
                }
            }
        };
        this.cancelOrderCommand = new BindingCommand<Object>(cancelOrderAction);
        this.isOrderSubmitting = new ObservableBoolean(false);
        // Validates the close order; the first tap shows the confirmation step, the second submits.
        BindingAction confirmPriceAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(depthPriceValue.get());
                // selectedPosition must be set before this command runs; it is dereferenced
                // without a check.
                double refPrice = NumberUtils.toDouble(selectedPosition.getPrice());
                double amountValue2 = NumberUtils.toDouble(amountInput.get());
                // For a limit close the entered price is shown; for a market close a fixed market
                // label is shown instead of a number.
                if (closeType.get() == limitCloseType) {
                    orderPriceDisplay.set(NumberFormatUtils.formatDisplay(amountInputData.get()));
                } else if (closeType.get() == marketCloseType) {
                    orderPriceDisplay.set(getString(R.string.App_TradeLimitPrice_MarketPrice));
                } else if (closeType.get() == marginTabId) {
                    // With buyLockFlag set, a long may not close below its reference price and a
                    // short may not close above it; each case shows its own toast and stops.
                    if (buyLockFlag.get()) {
                        if (selectedPosition.getSide().equals("go_long") && amountValue < refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B4));
                            return;
                        } else if (selectedPosition.getSide().equals("go_short") && amountValue > refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B5));
                            return;
                        }
                    }
                    // With the stop enabled, a long's stop must not be above the reference price
                    // and a short's must not be below it.
                    if (isChecked.get()) {
                        double stopValue = NumberUtils.toDouble(depthStopText.get());
                        if (selectedPosition.getSide().equals("go_long") && stopValue > refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B8));
                            return;
                        } else if (selectedPosition.getSide().equals("go_short") && stopValue < refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B9));
                            return;
                        }
                    }
                } else if (amountValue2 == NumberUtils.toDouble(selectedPosition.getAmount())) {
                    switchPair(marketData.get().getTradePair());
                }
                orderAmountDisplay.set(NumberFormatUtils.formatDisplay(amountInput.get()));
                buyLabel.set(getString(R.string.Web_0911_B12));
                orderFeeDisplay.set(getString(R.string.App_1211_D2));
                // The margin-style type skips the confirmation step and submits at once; other
                // types submit only after the confirmation step has been shown.
                if (closeType.get() == marginTabId || isDepthPending.get()) {
                    // A close amount above maxCloseAmount is rejected with a toast; at exactly
                    // maxCloseAmount the order still goes through.
                    if (amountValue2 > maxCloseAmount) {
                        ToastUtils.showInfo(getString(R.string.App_0908_B11));
                        return;
                    } else {
                        // Toggled so observers see each submit request as a change.
                        isOrderSubmitting.set(!isOrderSubmitting.get());
                        return;
                    }
                }
                isDepthPending.set(true);
            }
        };
        this.confirmPriceCommand = new BindingCommand<Object>(confirmPriceAction);
        this.closeLongLabel = "";
        this.closeShortLabel = "";
        this.isStopChecked = new ObservableBoolean(false);
        this.isClosable = new ObservableBoolean(true);
        BindingAction holdQuantityAction = new BindingAction() {
            @Override
            public void call() {
                quantityInput.set(liquidationPriceText.get());
                refreshValues(1);
                holdToggle.set(!holdToggle.get());
            }
        };
        this.setQuantityCommand = new BindingCommand<Object>(holdQuantityAction);
        BindingAction stopToggleAction = new BindingAction() {
            @Override
            public void call() {
                isLeverageSet = true;
                isStopChecked.set(!isStopChecked.get());
            }
        };
        this.stopToggleCommand = new BindingCommand<Object>(stopToggleAction);
        BindingAction tpslAction = new BindingAction() {
            @Override
            public void call() {
                // Share config is loaded on first use; later taps only toggle visibility.
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    isShareVisible.set(!isShareVisible.get());
                }
            }
        };
        this.shareCommand = new BindingCommand<Object>(tpslAction);
        this.isSharePending = new ObservableBoolean(false);
        this.isShareVisible = new ObservableBoolean(false);
        this.liquidationPriceText = new ObservableField<>("——");
        this.marginRateText2 = new ObservableField<>("——");
        this.canShowRiskDialog = new ObservableBoolean(false);
        BindingAction riskAction = new BindingAction() {
            @Override
            public void call() {
                // The risk dialog opens only once canShowRiskDialog has been set; before that the
                // tap does nothing.
                if (canShowRiskDialog.get()) {
                    customerDialog.show();
                }
            }
        };
        this.riskDialogCommand = new BindingCommand<Object>(riskAction);
        this.riskTitleText = new ObservableField<>("——");
        this.riskBodyText = new ObservableField<>("——");
        this.riskFooterText = new ObservableField<>("——");
        this.maintenanceText = new ObservableField<>("——");
        BindingAction allPositionAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeAllPosition", new Bundle());
                openContainerBar(MarginHoldFragment.class.getCanonicalName());
            }
        };
        this.allPositionCommand = new BindingCommand<Object>(allPositionAction);
        this.isDialogShown = new ObservableBoolean(false);
        this.holdIndexDefault = 0;
        this.holdIndexSelected = 1;
        this.holdTabIndex = new ObservableInt(0);
        BindingAction holdToggleAction = new BindingAction() {
            @Override
            public void call() {
                isDialogShown.set(!isDialogShown.get());
            }
        };
        this.holdToggleCommand = new BindingCommand<Object>(holdToggleAction);
        BindingAction holdCloseAction = new BindingAction() {
            @Override
            public void call() {
                isDialogShown.set(false);
            }
        };
        this.holdCloseCommand = new BindingCommand<Object>(holdCloseAction);
        this.holdTitleText = new ObservableField<>("");
        this.holdSubtitleText = new ObservableField<>("");
        BindingAction quickShareAction = new BindingAction() {
            @Override
            public void call() {
                showFeaturesPopup();
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                if (marketData.get() != null) {
                    bundle.putString("symbol", marketData.get().getPairTrade());
                }
                FirebaseTracker.logEvent("quick_access_click", bundle);
            }
        };
        this.quickAccessCommand = new BindingCommand<Object>(quickShareAction);
        BindingAction tradeDetailAction = new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", marketData.get());
                openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                Bundle rebateBundle = new Bundle();
                rebateBundle.putString("sort", "2");
                if (marketData.get() != null) {
                    rebateBundle.putString("symbol", marketData.get().getPairTrade());
                }
                FirebaseTracker.logEvent("quick_access_click", rebateBundle);
                // Refreshes the chart view model only while it is expanded, so a collapsed chart
                // is left alone.
                if (initializer.expanded.get()) {
                    initializer.refreshCommand.execute();
                }
            }
        };
        this.tradeDetailCommand = new BindingCommand<Object>(tradeDetailAction);
        this.isBuySide = new ObservableBoolean(true);
        BindingAction buy1Action = new BindingAction() {
            @Override
            public void call() {
                if (isMargin.get()) {
                    FirebaseTracker.logClickEvent("trade_margin_buy1_click", new Bundle());
                } else if (isEtfMode.get()) {
                    FirebaseTracker.logClickEvent("trade_etf_buy1_click", new Bundle());
                } else {
                    FirebaseTracker.logClickEvent("trade_spot_buy1_click", new Bundle());
                }
                // Switching side sets isFirstLoad again, so the display is redrawn before the
                // inputs are reset.
                isBuySide.set(true);
                isFirstLoad = true;
                updateDisplay();
                resetInputs();
            }
        };
        this.buyOrderCommand = new BindingCommand<Object>(buy1Action);
        BindingAction sell1Action = new BindingAction() {
            @Override
            public void call() {
                if (isMargin.get()) {
                    FirebaseTracker.logClickEvent("trade_margin_sell1_click", new Bundle());
                } else if (isEtfMode.get()) {
                    FirebaseTracker.logClickEvent("trade_etf_sell1_click", new Bundle());
                } else {
                    FirebaseTracker.logClickEvent("trade_spot_sell1_click", new Bundle());
                }
                isBuySide.set(false);
                isFirstLoad = true;
                updateDisplay();
                resetInputs();
            }
        };
        this.sellOrderCommand = new BindingCommand<Object>(sell1Action);
        this.closeOptions = new ArrayList<>();
        this.depthTypeIndex = new ObservableInt(0);
        this.isQuickAccessVisible = new ObservableBoolean(false);
        BindingAction tabOneAction = new BindingAction() {
            @Override
            public void call() {
                // The depth channel is subscribed again with every change of depth type, so the
                // new view gets fresh data.
                depthTypeIndex.set(0);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabOneCommand = new BindingCommand<Object>(tabOneAction);
        BindingAction tabTwoAction = new BindingAction() {
            @Override
            public void call() {
                depthTypeIndex.set(1);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabTwoCommand = new BindingCommand<Object>(tabTwoAction);
        BindingAction tabThreeAction = new BindingAction() {
            @Override
            public void call() {
                depthTypeIndex.set(2);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabThreeCommand = new BindingCommand<Object>(tabThreeAction);
        this.isPriceMenuVisible = new ObservableBoolean(false);
        BindingAction limitPriceAction = new BindingAction() {
            @Override
            public void call() {
                // Each price-type entry sets its index, clears the inputs, toggles the menu and
                // closes the popup; the market entry also opens the market-mode popup.
                orderTypeIndex2.set(0);
                resetInputs();
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(limitPriceHint);
                if (pricePopup != null) {
                    pricePopup.dismiss();
                }
            }
        };
        this.limitPriceCommand = new BindingCommand<Object>(limitPriceAction);
        BindingAction marketPriceAction = new BindingAction() {
            @Override
            public void call() {
                orderTypeIndex2.set(1);
                resetInputs();
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(marketPriceHint);
                if (pricePopup != null) {
                    pricePopup.dismiss();
                }
                showMarketModelPopup();
            }
        };
        this.marketPriceCommand = new BindingCommand<Object>(marketPriceAction);
        BindingAction stopPriceAction = new BindingAction() {
            @Override
            public void call() {
                orderTypeIndex2.set(2);
                resetInputs();
                // A stop order starts with an empty price instead of the last deal price.
                priceInput.set("");
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(stopPriceHint);
                if (pricePopup != null) {
                    pricePopup.dismiss();
                }
            }
        };
        this.stopPriceCommand = new BindingCommand<Object>(stopPriceAction);
        BindingAction marketTypeAction = new BindingAction() {
            @Override
            public void call() {
                // Market mode 0 and 1 both reset the inputs and reopen the market-mode popup so it
                // shows the new choice.
                marketModeIndex.set(0);
                resetInputs();
                if (marketModelPopup != null) {
                    marketModelPopup.dismiss();
                }
                showMarketModelPopup();
            }
        };
        this.marketTypeCommand = new BindingCommand<Object>(marketTypeAction);
        BindingAction limitTypeAction = new BindingAction() {
            @Override
            public void call() {
                marketModeIndex.set(1);
                resetInputs();
                if (marketModelPopup != null) {
                    marketModelPopup.dismiss();
                }
                showMarketModelPopup();
            }
        };
        this.limitTypeCommand = new BindingCommand<Object>(limitTypeAction);
        this.depthIndexA = new ObservableInt();
        this.depthIndexB = new ObservableInt();
        BindingAction depthAAction = new BindingAction() {
            @Override
            public void call() {
                depthIndexB.set(0);
            }
        };
        this.depthCommandA = new BindingCommand<Object>(depthAAction);
        BindingAction depthBAction = new BindingAction() {
            @Override
            public void call() {
                depthIndexB.set(1);
            }
        };
        this.depthCommandB = new BindingCommand<Object>(depthBAction);
        BindingAction depthCAction = new BindingAction() {
            @Override
            public void call() {
                depthIndexB.set(2);
            }
        };
        this.depthCommandC = new BindingCommand<Object>(depthCAction);
        this.depthTitleText = new ObservableField<>("");
        this.isDepthVisible = new ObservableBoolean(false);
        this.isDepthLocked = new ObservableBoolean(false);
        this.isDepthAnimating = new ObservableBoolean(false);
        BindingAction depthToggleAction = new BindingAction() {
            @Override
            public void call() {
                isDepthLocked.set(!isDepthLocked.get());
            }
        };
        this.depthToggleCommand = new BindingCommand<Object>(depthToggleAction);
        BindingAction depthHideAction = new BindingAction() {
            @Override
            public void call() {
                isDepthAnimating.set(!isDepthAnimating.get());
            }
        };
        this.depthHideCommand = new BindingCommand<Object>(depthHideAction);
        this.depthItems = new ArrayList<>();
        this.depthPriceText = new ObservableField<>();
        this.depthAmountText = new ObservableField<>();
        this.depthTotalText = new ObservableField<>();
        this.depthAvgPriceText = new ObservableField<>();
        this.depthBidCount = new ObservableField<>(0);
        this.depthAskCount = new ObservableField<>(0);
        this.depthRatioText = new ObservableField<>("0%");
        this.isDepthShown = new ObservableBoolean(false);
        this.depthSelectorA = new MutableLiveData<>(0);
        this.depthSelectorB = new MutableLiveData<>(false);
        this.depthSelectorC = new MutableLiveData<>(0);
        this.depthSelectorD = new MutableLiveData<>(false);
        // Captured so the lambdas below call back into this instance without depending on what
        // "this" means inside them.
        SpotTradeViewModel vm = this;
        this.depthPriceCallback = (depth, index, flag) -> {
            vm.onDepthPriceTap(depth, index, flag);
        };
        this.depthBarCallback = depthBar -> {
            vm.onDepthBarTap(depthBar);
        };
        this.depthBarAltCallback = depthBar -> {
            vm.onDepthBarAltTap(depthBar);
        };
        // At most 8 depth levels per side are shown.
        this.depthCountLimit = 8;
        this.depthMarketText = new ObservableField<>();
        this.closeDialogToggle = new ObservableBoolean(true);
        this.depthSearchText = new ObservableField<>(0);
        this.costText = new ObservableField<>();
        this.isDepthAuto = new ObservableField<>();
        this.costPriceText = new ObservableBoolean(true);
        this.isDepthPending = new ObservableBoolean(false);
        this.amountLabel = new ObservableField<>();
        this.depthSizeText = new ObservableField<>();
        this.totalLabel = new ObservableField<>();
        this.buyLockFlag = new ObservableBoolean(true);
        this.isChecked = new ObservableBoolean(false);
        BindingAction depthClearAction = () -> vm.confirmCloseOrder();
        this.depthClearCommand = new BindingCommand<Object>(depthClearAction);
        BindingAction depthResetAction = () -> vm.cancelCloseOrder();
        this.depthResetCommand = new BindingCommand<Object>(depthResetAction);
        this.depthLevelText = new ObservableField<>(0);
        this.depthVolumeText = new ObservableField<>(0);
        this.depthPriceValue = new ObservableField<>();
        this.countText = new ObservableField<>();
        this.depthRatioLabel = new ObservableField<>("0%");
        this.depthPriceProgress = new ObservableInt();
        this.depthStopText = new ObservableField<>();
        this.depthTriggerText = new ObservableField<>();
        this.depthChangeText = new ObservableField<>("0%");
        this.depthSortIndex = new ObservableInt();
        this.depthSeed = 0L;
        // Created last, yet commands built earlier may use it; that is fine because a command only
        // runs after the constructor has returned.
        this.initializer = new KlineViewModel(application);
    }
}
