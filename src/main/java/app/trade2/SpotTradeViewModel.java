/*
 * Runs a trade screen for spot, margin and ETF pairs through data-binding fields, commands and
 * LiveData events that the layout and its popups read and flip. The constructor builds every
 * command, and initView then fills strings, colours and dialogs, loads the pair's precision and
 * seeds placeholder order-book rows. RxBus subscriptions from registerRxBus deliver order books,
 * trades, balances, positions and tickers to updateReferencePrices, updateAmounts and
 * calculateMaxAmount, which set the maximum quantities the form checks. placeOrder validates the
 * form and confirms before a Retrofit request, and onSubmitClick with submitOrder does the same
 * for closing a selected margin position.
 */
package app.trade2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import cache.CacheManager;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.MarginTradeGuidePopup;
import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarginMaxPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelSellBuyPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeMarginRatePopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.PositionShareViewModel;
import com.callalio.app.Utils.NumberUtils;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.fragment.AssetFragment;
import com.callalio.bz_trade.view.fragment.HisSubmitFragment;
import com.callalio.bz_trade.view.fragment.SubmitFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import app.event.IndexHolder;
import app.event.OffsetHolder;
import app.livedata.SingleLiveEvent;
import event.LoginStateEvent;
import app.network.WebSocketManager;
import app.storage.SpUtils;
import app.resource.LangManager;
import theme.ThemeUtils;
import android.text.TextUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import listener.DialogClickListener;
import android.widget.SeekBar;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_trade.data.model.TradeBean;
import event.MarketRefreshEvent;
import event.MarketSelectEvent;
import helper.TradeHelper;
import io.reactivex.disposables.Disposable;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service2.TradeService;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import java.util.Collections;
import java.util.Comparator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.vm.BaseViewModel;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.http.service.UserApi;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketData;
import com.google.gson.Gson;
import app.http.service2.MarginService;
import config.TradeConfig;
import event.PositionTabEvent;
import java.math.BigDecimal;
import okhttp3.ResponseBody;
import android.text.Spanned;
import util.StringUtils;
import app.http.service.LangApi;
import appevent.DnsFlagEvent;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.PositionActionEvent;
import event.RefreshEvent;
import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.http.api.token.TokenData;
import java.util.Iterator;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;
import com.callalio.bz_trade.data.model.StatementData;
import com.lxj.xpopup.enums.PopupAnimation;
import app.http.service.IndexApi;

/**
 * View model for the spot and margin trade screen. It holds display strings, colours, drawables,
 * bindable state and commands.
 *
 * View model behind the spot, margin and ETF trade screen; fields are bound from layouts, and
 * commands run on the main thread from view clicks.
 *
 * View model of the spot and margin trade screen.
 *
 * View model of the spot and margin trade page: buy and sell checks, order placement with its
 * warning dialogs, and the margin and balance figures.
 *
 * 交易页面 ViewModel：行情、盘口、持仓与下单操作
 *
 * View model of the trade screen for spot and margin orders.
 */
public class SpotTradeViewModel extends AppBaseViewModel {
    /**
     * Set to an empty string each time selectMarket switches pairs; no other method of this class
     * writes it.
     */
    public ObservableField<String> cancelText = new ObservableField<>();
    public String stopLimitText;
    public String totalTitle;
    public int downColor;
    public String tpslText;
    public String moreLabel;
    public String newestPrice;
    public int textColor;
    public String ocoText;
    public String availableText;
    public String indexPriceLabel;
    public int hintColor;
    public String borrowedText;
    /**
     * True until the first order book of the current pair has been applied. loadDepthSnapshot
     * builds a book from its REST response only while this is true. updatePendingOrders posts the
     * value to autoScrollEvent and then clears it, so the screen can tell the first book of a pair
     * from later ones. selectMarket sets it again for every new pair.
     */
    private boolean firstLoad;
    public int lineColor;
    /**
     * Share-card model, built in initDimensionsAndDialogs and again in initData. shareOrder binds
     * the selected position, the share texts and the invite link into it.
     */
    public PositionShareViewModel chartModel;
    public double pairLeverage;
    public String interestText;
    public Drawable uncollectIcon;
    public double leverageScale;
    /**
     * Guide popups are built on first show and then reused. showSpotGuide and showMarginGuide
     * reset the popup to its first step before each show.
     */
    private SpotTradeGuidePopup spotGuidePopup;
    private MarginTradeGuidePopup marginGuidePopup;
    /**
     * Newest trade of the current pair, kept by onTradeData. When the order type changes, the
     * handler copies its price into priceInput so the form starts from the last traded price.
     * Before any trade arrives it is null and the price input is left alone.
     */
    private TradeData.LatestDealBean latestDeal;
    private io.reactivex.disposables.Disposable disposableClose;
    /**
     * Screen context stored by initView. Every popup, dialog and guide of this class is built on
     * it, so initView must run before any command that shows one. The guide methods return early
     * while it is null.
     */
    private Context context;
    /**
     * Close-position popup, built once in initData with outside-touch dismissal turned off.
     * refreshPositionData, updatePositionDisplay, closePosition and the close commands push values
     * into it or dismiss it.
     */
    private TransactionClosePop closePopup;
    /**
     * Take-profit/stop-loss dialog, built on first use by showTpslDialog. A TYPE_TP_SL position
     * event refreshes the position fields before showing it.
     */
    private TransactionTPSLDialog tpslDialog;
    public String symbol;
    private double lastPrice;
    /**
     * Latest margin asset snapshot for the pair, taken from requestAssetTrade or from a
     * TransactionData event. calculateMaxAmount returns the "——" placeholder while it is null, so
     * no margin maximum can be shown before the first response.
     */
    private AssetTradeBean assetTrade;
    public String openOrdersTitle;
    private io.reactivex.disposables.Disposable disposableMarket;
    public String historyTitle;
    private io.reactivex.disposables.Disposable disposableAlerts;
    private SpotTradePriceModelPopup pricePopup;
    public String assetsTitle;
    public int upColor;
    private io.reactivex.disposables.Disposable disposableNotice;
    private SpotMarketModelPopup marketModelPopup;
    public double indexPrice;
    public Drawable upArrowIcon;
    private TranWarnDialog warnDialog;
    private io.reactivex.disposables.Disposable disposableTrades;
    private SpotTradeFeaturesPopup featuresPopup;
    public Drawable downArrowIcon;
    private io.reactivex.disposables.Disposable disposableOrders;
    private SpotTradeMarginRatePopup marginRatePopup;
    /**
     * Position list from the last TransactionData event. When its details list is empty,
     * calculateMaxAmount sizes orders from margin rights and pending orders alone.
     */
    private PositionsBean currentPosition;
    public Drawable questionIcon;
    /**
     * Share settings from loadShareConfig, also cached under "cache_share_config". While it is
     * null, the share command and a TYPE_SHARE event first fetch it and toggle isShareVisible only
     * once it arrives, and shareOrder returns false.
     */
    private ShareConfigData shareConfig;
    private io.reactivex.disposables.Disposable disposableAssets;
    private SpotMarginMaxPopup marginMaxPopup;
    /**
     * Pair remembered for the spot tab. switchToMargin and switchToEtf store marketData here when
     * leaving tab 0, and switchToSpot selects it again. The MarketItem handler also updates it
     * unless ETF mode is on.
     */
    private MarketEntity currentMarket;
    public Drawable upTriangleIcon;
    private CustomerDialog contactDialog;
    private io.reactivex.disposables.Disposable disposablePositions;
    private SpotMarginAvailablePopup marginAvailablePopup;
    public Drawable downTriangleIcon;
    public String spotBuyConfirmTip;
    private io.reactivex.disposables.Disposable disposableDepth;
    private SpotMarketModelSellBuyPopup marketModelSellBuyPopup;
    public Drawable upTintDrawable;
    public String spotSellConfirmTip;
    private io.reactivex.disposables.Disposable disposableQuote;
    public String shareText;
    public Drawable downTintDrawable;
    public String marginBuyConfirmTip;
    private io.reactivex.disposables.Disposable disposableLogin;
    public Drawable checkedIcon;
    public String marginSellConfirmTip;
    private io.reactivex.disposables.Disposable disposableKline;
    public Drawable uncheckedIcon;
    public String tipOkText;
    public Drawable collectIcon;
    public String tipCancelText;
    public String priceText;
    public ObservableField<String> profitLabel;
    public String tipCloseText;
    public String quantityText;
    public ObservableField<String> lossLabel;
    public ObservableField<String> costText;
    public String confirmTitle;
    public String amountText;
    public ObservableField<String> pnlRatioLabel;
    public String confirmContent;
    public String positionText;
    /**
     * Buy fee as a fraction: the balance's currency_buy_fee divided by 100, so a fee of "0.1"
     * becomes 0.001. updateAmounts and refreshValues use 1 plus this value when sizing and pricing
     * spot buys.
     */
    private double buyFeeRate;
    public ObservableField<String> accountText;
    public String baseCurrency;
    public ObservableField<String> modeText;
    public String quoteCurrency;
    public String marginLabel;
    public String longLabel;
    private CustomerDialog customerDialog;
    public String shortLabel;
    private FetchDialog loadingDialog;
    private CustomerDialog confirmDialog;
    public String cancelLabel;
    public int popWidth;
    public String closeText;
    public String closeAllTip;
    /**
     * Popup height in pixels: the pop_model_h dimension times the number of leverage options plus
     * two, set in initDimensionsAndDialogs. With four options it is six rows high.
     */
    public int popHeight;
    public String callbackId;
    /**
     * Last order book received, stored before the once-per-second throttle in updatePendingOrders.
     * updateDepthData can then re-slice it later, even when the update that brought it was
     * dropped.
     */
    private PendingOrdersBean pendingOrder;
    public String cancelAllTip;
    public Drawable buyBackground;
    public String maxBuyText;
    public Drawable sellBackground;
    public Drawable buySelectedBackground;
    public String noticeText;
    public String pairName;
    public Drawable sellSelectedBackground;
    /**
     * Ticker of the selected position's pair from the latest SubscribContent event, or null when
     * no ticker matched. onTransactionData copies its last price into the refreshed selected
     * position.
     */
    private SubscribContent.MarketBean marketBean;
    public String buyText;
    public String balanceText;
    public Drawable noticeIcon;
    public int bullColor;
    public String sellText;
    public String positionLabel;
    public int bearColor;
    public String limitText;
    /**
     * Trade-pair ids the user has favourited. initData reads them from the "cache_favorite" cache
     * (an empty list when absent), loadFavorites replaces them from the server, and toggleFavorite
     * edits them and writes them back to the cache and to AppGlobals.favoritePairIds.
     */
    private ArrayList<String> favoriteList;
    public int pairDigits;
    public String maxSellText;
    public int amountPlaces;
    public String liqPriceText;
    public String canBuyText;
    /**
     * Cache store opened in initData; holds the favourites list under "cache_favorite".
     */
    private CacheManager cacheStore;
    public int pairStatus;
    public ObservableField<String> maintenanceText;
    public String canSellText;
    /**
     * Close type value 3, used for the take-profit/stop-loss flow. It sits beside limitCloseType 0
     * and marketCloseType 2, and closeType is compared against all three by the close commands and
     * submitOrder.
     */
    public int marginTabId;
    public Drawable bgLeft;
    public String feeLabel;
    public String marketText;
    public Drawable bgRight;
    public ObservableField<String> estPnlLabel;
    private String cancelFavToast;
    /**
     * Price of the first row of buyOrders once a book has arrived, and the pair's market price
     * before that. updateAmounts uses it as a floor for the long sizing price of limit and stop
     * orders; refreshValues uses it as the market-order price on the buy side, and placeOrder as
     * the reference for a buy's price warning.
     */
    private String buyRefPrice;
    public String defaultLongText;
    private String addFavToast;
    /**
     * Pair stashed by a MarketSelectEvent whose changed flag is set. checkMarketChanged switches
     * to it when it differs from the current pair and then clears it; clearMarketInfo drops it.
     */
    private MarketEntity marketInfo;
    private String defaultQuantityText;
    public String defaultShortText;
    public String availText;
    private String emptyText;
    private String pendingPriceText;
    public String amountTitle;
    public ObservableBoolean isOrderPanelOpen;
    /**
     * Current pair. initData reads it at once without a null check, so it must hold a pair before
     * initView runs. selectMarket replaces it, and ticker, trade and market-info updates change
     * the held entity in place.
     */
    public ObservableField<MarketEntity> marketData;
    public ArrayList<TradeData.LatestDealBean> latestDealList;
    public ObservableField<String> lastPriceText;
    public BindingCommand backCommand;
    public BindingCommand shareCommand;
    public ObservableBoolean isFavoriteLoading;
    public ObservableBoolean isOverlayOpen;
    public ObservableBoolean isFavorite;
    public List<String> tabTitles;
    public ObservableBoolean isLimitTab;
    public ObservableBoolean isMarketTab;
    public boolean isLimitOrder;
    public ObservableBoolean isMaxAvailable;
    public ObservableBoolean isBuyMode;
    /**
     * Set by updateBalanceEnough: true while the entered quantity is strictly below the side's
     * maximum, which is longAmount, marginMaxAmount, marginBuyAmount or lowPriceText depending on
     * side and mode.
     */
    public ObservableBoolean canBuyFlag;
    /**
     * Set by updateOverflowPercent on the buy side: true when the rounded share of longAmount in
     * the entered quantity exceeds 100, and false otherwise or when longAmount is 0.
     */
    public ObservableBoolean isIocChecked;
    public BindingCommand collectionCommand;
    public ObservableBoolean isFokChecked;
    public BindingCommand switchPairCommand;
    public ArrayList<String> recentPairsHistory;
    public ArrayList<String> depthOptions;
    public BindingCommand pricePlusCommand;
    public BindingCommand openAssetsCommand;
    public ObservableField<String> buyPercentData;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> bidText;
    public ObservableField<String> askText;
    public BindingCommand depthSelectCommand;
    public String serviceText;
    public BindingCommand quantityMinusCommand;
    public MutableLiveData refreshEvent;
    public BindingCommand quantityPlusCommand;
    public BindingCommand openLongCommand;
    public BindingCommand openShortCommand;
    public BindingCommand closeLongCommand;
    public BindingCommand stopPriceMinusCommand;
    /**
     * Flipped, not set, by the quantity and total step commands. Only the change matters: each
     * flip notifies observers, whatever the new value is.
     */
    public ObservableBoolean isQuantityChanged;
    public ObservableBoolean isAutoPriceEnabled;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isChangeUp;
    public BindingCommand returnCommand;
    /**
     * Cleared by hideOverlayCommand.
     */
    public ObservableBoolean isPriceEditing;
    public ObservableBoolean isQuantityEditing;
    public boolean hasPositionLimit;
    /**
     * True on the spot and ETF tabs, false on the margin tab. It picks the sizing formula in
     * updateAmounts and refreshValues, the balance checks in placeOrder, the account type sent
     * with an order and the market check mode in loadPositions.
     */
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isSpotVisible;
    /**
     * Order price text as typed or filled, starting at "0". The sizing code parses it with
     * DigitalAmountFormatter.parseDecimal, and placeOrder strips commas before sending it.
     */
    public ObservableField<String> priceInput;
    public BindingCommand firstTabCommand;
    /**
     * True when the current pair has is_margin == 1. It picks which analytics event names the buy
     * and sell commands log, and requestAssetTrade fills the margin totals only while it is set.
     */
    public ObservableBoolean isMargin;
    /**
     * Close amount of the close popup, in base units. refreshPositionData starts it at the full
     * position amount and onPercentChanged rewrites it from a slider share.
     */
    public ObservableField<String> amountInput;
    /**
     * Order-book rows. initViewState fills openOrders with depthCountLimit placeholder rows and
     * puts the same objects into buyOrders and sellOrders. updatePendingOrders replaces the buy
     * and sell lists with the live book, and row 0 of each side is read as its reference price by
     * updateReferencePrices.
     */
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> openOrders;
    /**
     * Quantity text typed by the user or filled by a slider, a book row or a position event, in
     * base units; an empty string means nothing was entered.
     */
    public ObservableField<String> quantityInput;
    /**
     * Order total text moved up and down by one price step by the total step commands.
     */
    public ObservableField<String> totalInput;
    /**
     * Trigger price of a stop order. updateReferencePrices fills it instead of priceInput while
     * the order type is 2, and fillFromOrderWithTarget fills it when isTakeProfit is true.
     */
    public ObservableField<String> triggerPriceInput;
    public ObservableField<String> buyMaxDisplay = new ObservableField<>();
    public ObservableField<String> sellMaxDisplay = new ObservableField<>();
    public ObservableField<String> buyAvailDisplay = new ObservableField<>();
    public ObservableField<String> sellAvailDisplay = new ObservableField<>();
    public ObservableField<String> leverageText;
    public ObservableField<String> feeText = new ObservableField<>();
    public ObservableBoolean isEtfMode;
    public ObservableBoolean isChartVisible;
    public ObservableBoolean isDepthExpanded;
    public ObservableBoolean isAdvancedOpen;
    public ObservableBoolean isSelected;
    public ObservableBoolean isEnabled;
    public ObservableBoolean isPairLoaded;
    public ObservableBoolean hasUnread;
    public ObservableField<String> avgPriceText;
    public ObservableField<String> slPriceText;
    /**
     * Decimal places for prices and quantities, 8 until loadPairLimit reads the pair's limits.
     * Prices and quantities shown or sent by the form are formatted to these.
     */
    public int pricePrecision;
    public int amountPrecision;
    /**
     * Quantity of the selected position, never below 0. The close popup and the TP/SL dialog treat
     * it as 100%, and updatePercentProgress and onPercentChanged convert between amounts and
     * percentages against it.
     */
    public double maxAmount;
    /**
     * Smallest order quantity for the pair, from its limits. placeOrder refuses smaller quantities
     * with a toast.
     */
    public double minAmount;
    /**
     * Tab index: 0 spot, 1 margin, 2 ETF. The switch methods and the MarketItem handler set it,
     * and the handler saves it under "sp_tran_tab_position".
     */
    public ObservableInt positionIndex;
    public ObservableInt orderTypeIndex;
    /**
     * Flipped after refreshValues, book-row fills and position holds so the view re-reads the
     * form.
     */
    public ObservableBoolean holdToggle;
    public String orderPriceText;
    public double maxBuyAmount;
    public double maxSellAmount;
    public double canBuyAmount;
    public double canSellAmount;
    public ObservableField<String> tpslHintText;
    public ObservableField<String> currencyLabel = new ObservableField<>();
    public String stopPriceHint;
    public ObservableField<String> amountHint = new ObservableField<>();
    public String marketPriceHint;
    public ObservableField<String> priceHint = new ObservableField<>();
    public ObservableField<String> totalHint = new ObservableField<>();
    public ObservableField<String> percentText = new ObservableField<>();
    public ObservableField<String> depthPrecisionText = new ObservableField<>();
    public ObservableField<String> marketPriceText = new ObservableField<>();
    public ObservableField<String> changeRateText = new ObservableField<>();
    public ObservableField<String> highPriceText = new ObservableField<>();
    public ObservableField<String> lowPriceText;
    public ObservableField<String> volumeText = new ObservableField<>();
    public String riskText;
    public ObservableField<String> depthSizeText;
    public ObservableField<String> depthLevelText;
    public ObservableField<String> depthVolumeText;
    public ObservableInt marketModeIndex;
    public ObservableBoolean isDepthAnimating;
    public ObservableField<Integer> depthBidCount;
    public ObservableField<Integer> depthAskCount;
    public String estimateLabel;
    public ObservableBoolean isDepthVisible;
    public ObservableBoolean isDepthLocked;
    public ObservableBoolean isDepthShown;
    public ObservableBoolean isPriceMenuVisible;
    /**
     * Step of 1e-8 that loadPairLimit falls back to as priceScale when the pair has no cached
     * limits.
     */
    private double defaultScale;
    /**
     * Price step of the price and total +/- commands, 1e-4 until loadPairLimit derives it from
     * pricePrecision with minPrecisionValue.
     */
    private double priceScale;
    /**
     * Quantity step of the quantity +/- commands, 1e-8 until loadPairLimit derives it from
     * amountPrecision.
     */
    public double amountScale;
    /**
     * Handler bound to the looper of the thread that builds the view model. Its messages carry a
     * view id in what and switch the order type; selectMarket also uses it to post a delayed
     * MarketRefreshEvent.
     */
    @SuppressLint("HandlerLeak")
    Handler handler;
    public ObservableBoolean isBuyPanelVisible;
    public BindingCommand openOrdersCommand;
    public BindingCommand historyCommand;
    public BindingCommand cancelAllCommand;
    public BindingCommand buyAmountCommand;
    public BindingCommand collapseCommand;
    public BindingCommand toggleOverlayCommand;
    public BindingCommand dismissTipCommand;
    public BindingCommand hideOverlayCommand;
    public BindingCommand refreshCommand;
    public BindingCommand rebateEntranceCommand;
    public BindingCommand depthToggleCommand;
    public BindingCommand depthClearCommand;
    public BindingCommand depthResetCommand;
    public BindingCommand depthHideCommand;
    /**
     * Set once the user taps the stop toggle. Until then onTransactionData turns isStopChecked on
     * whenever a position exists for the pair.
     */
    private boolean isLeverageSet;
    private String marginTipTitle;
    private String marginTipContent;
    public ObservableBoolean isDialogShown;
    public ObservableBoolean isSubmitting;
    public BindingCommand closeAllCommand;
    public BindingCommand confirmOrderCommand;
    public ObservableBoolean isConfirmShown;
    public ObservableBoolean isRiskShown;
    public ObservableBoolean isAgreementChecked;
    public BindingCommand cancelOrderCommand;
    /**
     * Total margin from the last TransactionData, rounded down to pricePrecision.
     */
    public double marginTotalValue;
    /**
     * Sum of unrealized profit over the details of the current pair in the last TransactionData.
     * calculateMaxAmount counts it only as a loss, through min(floatingPnl, 0), so a profit of 30
     * adds nothing and a loss of -30 lowers the funds by 30.
     */
    private double floatingPnl;
    /**
     * False until the first trade after construction arrives; onTradeData then refreshes the fee
     * text and the maximums once at the current price.
     */
    private boolean dealInitialized;
    public MutableLiveData<Boolean> leverageChanged = new MutableLiveData<>();
    private boolean isPriceEdited;
    private boolean isAmountEdited;
    /**
     * Smallest order total for the pair, read from its limits' getMinVolume. placeOrder checks the
     * amount text against it.
     */
    public double minOrderFund;
    /**
     * When true, the next book update fills the price input from row 0 of the opposite list
     * (sellOrders when buying, buyOrders when selling) and clears it. Side switches, selectMarket
     * and initViewState set it again.
     */
    public boolean isFirstLoad;
    public ArrayList<TransactionData.DataBean.OrdersBean> transactionOrders;
    /**
     * Close type of the close popup: limitCloseType, marketCloseType or marginTabId.
     */
    public ObservableInt closeType;
    public ObservableBoolean isQuickAccessVisible;
    /**
     * Position of the current pair from the last TransactionData, or an empty detail when there is
     * none. calculateMaxAmount reads its side, amount and cost price to net an opposite position
     * against new orders.
     */
    public PositionsBean.DetailsBean positionDetail;
    public ObservableBoolean isDepthPending;
    public String positionId;
    public ObservableBoolean buyConfirmFlag;
    public ObservableBoolean sellConfirmFlag;
    public BindingCommand buyConfirmCommand;
    public BindingCommand sellConfirmCommand;
    public ObservableField<String> orderSideText = new ObservableField<>();
    public ObservableBoolean closeDialogToggle;
    public ObservableField<String> orderTypeText = new ObservableField<>();
    public BindingCommand stopPricePlusCommand;
    public BindingCommand closeShortCommand;
    public int crossModeIndex;
    public int isolatedModeIndex;
    public int tradePosition;
    public volatile PositionsBean.DetailsBean selectedDetail;
    public ObservableInt depthIndex = new ObservableInt();
    public ObservableField<String> orderMarginText;
    public ObservableField<String> modeHint;
    public ObservableBoolean isDepthAuto;
    public ObservableField<String> avgPriceDisplay = new ObservableField<>();
    public ObservableField<String> orderFeeDisplay;
    public ObservableField<String> orderTimeText;
    public ObservableField<String> closeButtonText;
    public ObservableField<String> directionText;
    public ObservableField<String> profitText = new ObservableField<>();
    public ObservableField<String> closeAmountText = new ObservableField<>();
    public ObservableField<String> closeLeverageText = new ObservableField<>();
    public ObservableField<String> marginRateDisplay = new ObservableField<>();
    public ObservableField<String> closePriceText = new ObservableField<>();
    public ObservableField<String> lastPriceDisplay = new ObservableField<>();
    public ObservableInt buyDepthIndex;
    public ObservableInt sellDepthIndex;
    public ObservableField<String> accountDisplay = new ObservableField<>();
    public ObservableField<String> leverageDisplay = new ObservableField<>();
    public ObservableField<String> fundingRateText;
    /**
     * Close type values: 0 for a limit close and 2 for a market close, set in the constructor
     * beside marginTabId 3.
     */
    public int limitCloseType;
    public int marketCloseType;
    public double maintenanceRate;
    public double marginRate;
    public BindingCommand triggerPlusCommand;
    public BindingCommand triggerMinusCommand;
    public ObservableBoolean isConfirmVisible = new ObservableBoolean(false);
    public BindingCommand stopClickCommand;
    public String tpPriceValue;
    public String slPriceValue;
    public ObservableBoolean isTpEnabled = new ObservableBoolean(false);
    public ObservableBoolean isSlEnabled = new ObservableBoolean(false);
    public BindingCommand tpCheckCommand;
    public BindingCommand slCheckCommand;
    public BindingCommand tpslConfirmCommand;
    public ObservableBoolean isTpslVisible = new ObservableBoolean(false);
    public ObservableBoolean isMarginHintVisible = new ObservableBoolean(false);
    public ObservableField<String> tpInput = new ObservableField<>();
    public ObservableField<String> slInput = new ObservableField<>();
    public ObservableBoolean isStopLimit = new ObservableBoolean(false);
    public BindingCommand holdCloseCommand;
    public ObservableField<String> liquidationText;
    public ObservableField<String> riskTitleText;
    public ObservableField<String> riskBodyText;
    public ObservableField<String> riskFooterText;
    public BindingCommand quickAccessCommand;
    public ObservableBoolean isRiskVisible = new ObservableBoolean(false);
    /**
     * Order type values 0 and 1, the same numbers orderTypeIndex2 uses for limit and market
     * orders.
     */
    public final int limitOrderType;
    public final int marketOrderType;
    public ObservableInt depthTypeIndex;
    public BindingCommand tabOneCommand;
    public BindingCommand tabTwoCommand;
    public ObservableField<String> holdTitleText;
    public ObservableField<String> holdSubtitleText;
    public BindingCommand buyOrderCommand;
    public BindingCommand sellOrderCommand;
    public ObservableBoolean isPositionVisible = new ObservableBoolean(false);
    public BindingCommand limitPriceCommand;
    public BindingCommand marketPriceCommand;
    public ArrayList<String> closeOptions;
    public ObservableInt closeRatioIndex = new ObservableInt();
    public ObservableBoolean isCloseAll = new ObservableBoolean(false);
    public BindingCommand depthMergeCommand;
    public BindingCommand depthBuyCommand;
    public BindingCommand depthSellCommand;
    public ObservableBoolean isMarketClose = new ObservableBoolean(false);
    public BindingCommand marketTypeCommand;
    public BindingCommand limitTypeCommand;
    public BindingCommand allPositionCommand;
    public BindingCommand riskDialogCommand;
    public BindingCommand marginInfoCommand;
    public ObservableInt depthSortIndex;
    public ObservableInt depthCountIndex = new ObservableInt();
    public BindingCommand marginHelpCommand;
    public BindingCommand depthClearAllCommand;
    public BindingCommand onShareCommand;
    public ObservableField<String> noticeTitle = new ObservableField<>();
    public ObservableBoolean isNoticeVisible = new ObservableBoolean(false);
    public ObservableBoolean isNoticeScrolling = new ObservableBoolean(false);
    public ObservableBoolean isNoticeClosed = new ObservableBoolean(false);
    public BindingCommand noticeClickCommand;
    public BindingCommand noticeCloseCommand;
    public ArrayList<NoticeData.Bean> noticeList;
    public ObservableField<String> buyLabel;
    public ObservableField<String> sellLabel = new ObservableField<>();
    public ObservableField<String> longText;
    public ObservableField<String> amountLabel;
    public ObservableField<Integer> buyColor = new ObservableField<>();
    public ObservableField<Integer> sellColor = new ObservableField<>();
    public ObservableField<String> buyMaxPriceData;
    public ObservableBoolean isBuyMaxVisible = new ObservableBoolean(false);
    public MutableLiveData<Integer> depthChanged = new MutableLiveData<>();
    public MutableLiveData<Boolean> pairChanged = new MutableLiveData<>();
    public MutableLiveData<Integer> tabChanged = new MutableLiveData<>();
    public MutableLiveData<Boolean> orderPlaced = new MutableLiveData<>();
    public TextViewBindingAdapter.BeforeTextChanged beforeTextChanged;
    public TextViewBindingAdapter.OnTextChanged onTextChanged;
    public TextViewBindingAdapter.AfterTextChanged afterTextChanged;
    public int pairId;
    public ObservableField<PositionsBean> positionsData = new ObservableField<>();
    public ObservableBoolean isPositionEmpty = new ObservableBoolean(false);
    public ObservableField<Integer> closeTypeData = new ObservableField<>();
    public ObservableField<String> closePriceInput = new ObservableField<>();
    public ObservableField<String> closeAmountInput = new ObservableField<>();
    public ObservableBoolean isClosePriceFocused = new ObservableBoolean(false);
    public ObservableBoolean isCloseAmountFocused = new ObservableBoolean(false);
    public ObservableField<String> closeMaxText = new ObservableField<>();
    public ObservableField<String> closeProfitText = new ObservableField<>();
    public ObservableField<String> closeFeeText = new ObservableField<>();
    public ObservableBoolean isCloseLimit = new ObservableBoolean(false);
    public ObservableBoolean isCloseMarket = new ObservableBoolean(false);
    public BindingCommand<Void> closeConfirmCommand;
    public BindingCommand<Void> closeCancelCommand;
    public ObservableField<Integer> closePriceColor = new ObservableField<>();
    public ObservableField<Integer> closeAmountColor = new ObservableField<>();
    public ObservableField<String> tpTriggerText = new ObservableField<>();
    public ObservableField<String> slTriggerText = new ObservableField<>();
    public ObservableField<String> tpslAmountText = new ObservableField<>();
    public ObservableInt tpslTypeIndex = new ObservableInt();
    public ObservableField<String> tpslPriceText = new ObservableField<>();
    public ObservableField<String> tpslRateText = new ObservableField<>();
    public ObservableField<String> tpslRangeText = new ObservableField<>();
    public ObservableInt tpslSideIndex = new ObservableInt();
    private long lastClickTime;
    public String tradeSymbol;
    public String baseSymbol;
    public String limitPriceHint;
    /**
     * Largest quantity the user can buy (spot) or open long (margin), as set by updateAmounts, and
     * 0 when logged out. The quantity plus command stops at it, with 0 meaning no cap.
     */
    public double longAmount;
    public String quoteSymbol;
    public double maxCloseAmount;
    public String currencyMark;
    public String tradeMark;
    public String priceTitle;
    public String depositText;
    private CustomerDialog customerDialog2;
    /**
     * Leverage choices copied from the pair's leverage list by initData and selectMarket.
     * refreshMarginRate falls back to the last entry when no rate is stored.
     */
    public List<String> leverageOptions;
    public ObservableBoolean hasNotices;
    public ArrayList<String> recentPairs;
    public BindingCommand onRefreshCommand;
    /**
     * Invite link from requestInviteInfo; shareOrder refuses to share while it is empty.
     */
    public String androidUrl;
    /**
     * SingleLiveEvent posted 1 or 2 by the two quick-access tab commands, so each post reaches an
     * observer once.
     */
    public MutableLiveData pageLifecycle;
    public BindingCommand secondTabCommand;
    public ObservableBoolean isDialogShown2;
    public BindingCommand openCollapseCommand;
    /**
     * Trigger price of a stop (type 2) order, moved by the stop step commands. placeOrder refuses
     * a type-2 order while it is empty and compares it with the index price to pick the confirm
     * text.
     */
    public ObservableField<String> stopTriggerPrice;
    public ObservableField<String> amountText3;
    public ObservableField<String> buyDisplay;
    /**
     * Order total text shared by setFormattedAmount, refreshValues and getAmountText. placeOrder
     * reads it as the amount to compare with balances and minOrderFund, and a market order sends
     * it as the total.
     */
    public String defaultValue;
    /**
     * Free balance of the quote coin, from requestAssetTrade or a balance.update push. Spot buy
     * sizing divides it by the price plus fee.
     */
    public double availableBalance;
    /**
     * Holds the base coin's spot balance at amountPrecision, as set by requestAssetTrade. Spot
     * sell sizing uses it as the sellable quantity (marginMaxAmount), and estimatedCostText
     * multiplies it by the price.
     */
    public double bestAsk;
    /**
     * Free quote balance as display text; placeOrder compares the total of a spot buy with it.
     */
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> sellAvailableText;
    /**
     * Base (currency mark) and quote (trade) coin of the current pair. Balance pushes and asset
     * details are matched against them, and loadCurrencyLogos asks for both logos.
     */
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> baseLogo;
    public ObservableField<String> quoteLogo;
    /**
     * Unit of the margin account's figures; the P/L methods strip it from costPriceText before
     * parsing the cost price.
     */
    public ObservableField<String> baseMarkObservable;
    public ObservableField<String> baseTradeObservable;
    /**
     * Amount field of a market order. refreshSelectedValue copies the total or the quantity into
     * it, and refreshValues(8) converts it back.
     */
    public ObservableField<String> inputAmountData;
    public ObservableField<String> orderStatusText;
    public ObservableField<String> sellMaxPriceData;
    /**
     * True when the pair's limits report getIsMpt() == 0. It chooses the model popup height and
     * the modeIndex value.
     */
    public ObservableBoolean isCrossMode;
    /**
     * Order type of the form: 0 limit, 1 market, 2 plan (stop). The handler, the price-type
     * commands and the ETF event set it; sizing, validation and submission all branch on it.
     */
    public ObservableInt orderTypeIndex2;
    public ObservableField<String> activePriceText;
    /**
     * Cleared by the handler at the start of every message.
     */
    public ObservableBoolean isHandlerBusy;
    public BindingCommand openPositionsCommand;
    public BindingCommand priceMinusCommand;
    public SpotTradeViewModel(Application application) {
        // The base class receives the application; every field below is set before the constructor
        // returns.
        super(application);
        this.isFavorite = new ObservableBoolean(false);
        this.marketData = new ObservableField<>();
        this.latestDealList = new ArrayList<>();
        this.lastPriceText = new ObservableField<>("——");
        // Logs the return tap and closes the page.
        BindingAction returnAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeReturn", new Bundle());
                finish();
            }
        };
        this.returnCommand = new BindingCommand<Object>(returnAction);
        // Opens the pair picker beside the screen. The picker receives the pair name and id,
        // tradePosition and the tab index, and a spot or margin analytics event is logged
        // afterwards.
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
                Bundle eventParams = new Bundle();
                if (marketData.get() != null) {
                    eventParams.putString("symbol", marketData.get().getPairTrade());
                }
                if (isSpotMode.get()) {
                    FirebaseTracker.logEvent("Spot_change_symbols_click", eventParams);
                } else {
                    FirebaseTracker.logEvent("Margin_change_symbols_click", eventParams);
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
        // Expands or collapses the depth panel by flipping isDepthExpanded.
        BindingAction toggleDepthAction = new BindingAction() {
            @Override
            public void call() {
                isDepthExpanded.set(!isDepthExpanded.get());
            }
        };
        this.collapseCommand = new BindingCommand<Object>(toggleDepthAction);
        this.isFavoriteLoading = new ObservableBoolean(false);
        // Favourite entry of the quick-access menu: logged-in users toggle the favourite, others
        // are sent to login. Either way the quick-access panel flips and a "sort" 3 analytics
        // event is logged.
        BindingAction collectionAction = new BindingAction() {
            @Override
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    FirebaseTracker.logEvent("TradeCollection", new Bundle());
                    toggleFavorite();
                } else {
                    openLoginStep();
                }
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                FirebaseTracker.logEvent("more_quick_access_click", bundle);
            }
        };
        this.collectionCommand = new BindingCommand<Object>(collectionAction);
        this.recentPairs = new ArrayList<>();
        this.recentPairsHistory = new ArrayList<>();
        // Flips isOverlayOpen on each tap.
        BindingAction overlayAction = new BindingAction() {
            @Override
            public void call() {
                isOverlayOpen.set(!isOverlayOpen.get());
            }
        };
        this.toggleOverlayCommand = new BindingCommand<Object>(overlayAction);
        // Hides the notice bar until the next loadNotices result sets hasNotices again.
        BindingAction dismissTipAction = new BindingAction() {
            @Override
            public void call() {
                hasNotices.set(false);
            }
        };
        this.dismissTipCommand = new BindingCommand<Object>(dismissTipAction);
        // P/L labels of the TP/SL dialog start as the "——" placeholder; updateProfitLoss and
        // updateProfitLoss2 write them once a price and an amount are entered.
        this.estPnlLabel = new ObservableField<String>("——");
        this.profitLabel = new ObservableField<String>("——");
        this.lossLabel = new ObservableField<String>("——");
        this.pnlRatioLabel = new ObservableField<String>("——");
        // Shows an info dialog explaining estimated P/L, with its confirm text tinted to the
        // theme's text colour; bound to onRefreshCommand.
        BindingAction pnlInfoAction = new BindingAction() {
            @Override
            public void call() {
                CommonInfoDialog dialog = new CommonInfoDialog(context);
                dialog.setTexts(context.getString(R.string.Est_PNL), context.getString(R.string.Est_PNL_Intro), context.getString(R.string.App_Common_Confirm));
                dialog.show();
                if (dialog.getConfirmView() != null) {
                    dialog.getConfirmView().setTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_0));
                }
            }
        };
        this.onRefreshCommand = new BindingCommand<Object>(pnlInfoAction);
        this.androidUrl = "";
        // Opens CoinFragment for the pair's base mark and trade coin when logged in, otherwise
        // login. It logs a "sort" 1 quick-access event and flips the quick-access panel; bound to
        // closeAllCommand.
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
        // SingleLiveEvent, so a value posted by a tab command is handled once.
        this.pageLifecycle = new SingleLiveEvent<>();
        // The two tab commands post 1 and 2 to pageLifecycle and log the same "sort" 4 event.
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
        // Opens the transfer page when logged in, otherwise login. bundle_flag is true on the
        // margin tab, so the transfer starts in the matching account.
        BindingAction transferAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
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
        // Same transfer page, but bundle_value preselects a coin: the base coin on the spot tab,
        // or baseMarkObservable on the margin tab.
        BindingAction transferWithValueAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !isSpotMode.get());
                    bundle.putBoolean("bundle_object", true);
                    bundle.putString("bundle_value", isSpotMode.get() ? baseCoin.get() : baseMarkObservable.get());
                    openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isQuickAccessVisible.set(!isQuickAccessVisible.get());
            }
        };
        this.openShortCommand = new BindingCommand<Object>(transferWithValueAction);
        // As the previous command, but it preselects the quote coin on spot or baseTradeObservable
        // on margin.
        BindingAction transferWithValueAltAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeFundsTransfer", new Bundle());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !isSpotMode.get());
                    bundle.putBoolean("bundle_object", true);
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
        // Posts IndexHolder(1) on the bus for another screen to react to.
        BindingAction openCollapseAction = new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new IndexHolder(1));
            }
        };
        this.openCollapseCommand = new BindingCommand<Object>(openCollapseAction);
        this.isBuyMode = new ObservableBoolean(false);
        this.isSelected = new ObservableBoolean(false);
        // Trading allowed until loadPositions reports code 350030 for the pair.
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
        this.stopTriggerPrice = new ObservableField<>("");
        this.buyOrders = new ArrayList<>();
        this.sellOrders = new ArrayList<>();
        this.openOrders = new ArrayList<>();
        // Price and market amount start at "0", quantity and total as empty strings.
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
        // Buy and low-price texts start as the "——" placeholder that updateAmounts also shows when
        // logged out.
        this.buyDisplay = new ObservableField<>("——");
        this.lowPriceText = new ObservableField<>("——");
        // Precisions of 8 until loadPairLimit reads the pair's own values.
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
        // Steps before the pair's limits load: 1e-8 fallback, 1e-4 for price and 1e-8 for
        // quantity.
        this.defaultScale = 1.0E-8;
        this.priceScale = 1.0E-4;
        this.amountScale = 1.0E-8;
        // Switches the order type picked in the price-type menu, then resets the order inputs.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                isHandlerBusy.set(false);
                // A message for the type already active changes no type here, but the inputs below
                // are still reset.
                if (R.id.tv_limit == msg.what && orderTypeIndex2.get() != 0) {
                    FirebaseTracker.logEvent("TradeLimitPrice", new Bundle());
                    orderTypeIndex2.set(0);
                    activePriceText.set(limitPriceHint);
                } else if (R.id.tv_market == msg.what && orderTypeIndex2.get() != 1) {
                    FirebaseTracker.logEvent("TradeMarketPrice", new Bundle());
                    orderTypeIndex2.set(1);
                    activePriceText.set(marketPriceHint);
                } else if (R.id.tv_plan == msg.what && orderTypeIndex2.get() != 2) {
                    orderTypeIndex2.set(2);
                    activePriceText.set(stopPriceHint);
                }
                // The price restarts from the latest trade when one is known, and its fiat value
                // follows.
                if (latestDeal != null) {
                    priceInput.set(latestDeal.getPrice(pricePrecision));
                    updateFeeAmount();
                }
                // Sliders, quantity, total and amount text are cleared, then maximums are
                // recomputed at the current price so the max texts match the empty form.
                buyDepthIndex.set(0);
                sellDepthIndex.set(0);
                quantityInput.set("");
                totalInput.set("");
                defaultValue = "";
                updateAmounts(NumberUtils.toDouble(priceInput.get()));
            }
        };
        // True while an order request is pending.
        this.isSubmitting = new ObservableBoolean(false);
        // Reloads pair info, settings, assets and notices, then the order-book snapshot.
        BindingAction refreshAction = new BindingAction() {
            @Override
            public void call() {
                refreshAll();
            }
        };
        this.refreshCommand = new BindingCommand<Object>(refreshAction);
        BindingAction openOrdersAction = new BindingAction() {
            @Override
            public void call() {
                openOrdersPage();
            }
        };
        this.openOrdersCommand = new BindingCommand<Object>(openOrdersAction);
        BindingAction openHistoryAction = new BindingAction() {
            @Override
            public void call() {
                openHistoryPage();
            }
        };
        this.historyCommand = new BindingCommand<Object>(openHistoryAction);
        BindingAction cancelAllAction = new BindingAction() {
            @Override
            public void call() {
                cancelAllOrders();
            }
        };
        this.cancelAllCommand = new BindingCommand<Object>(cancelAllAction);
        BindingAction openPositionsAction = new BindingAction() {
            @Override
            public void call() {
                openPositionsPage();
            }
        };
        this.openPositionsCommand = new BindingCommand<Object>(openPositionsAction);
        BindingAction openAssetsAction = new BindingAction() {
            @Override
            public void call() {
                openAssetsPage();
            }
        };
        this.openAssetsCommand = new BindingCommand<Object>(openAssetsAction);
        BindingAction priceMinusAction = new BindingAction() {
            @Override
            public void call() {
                // Lowers the price by one price step only when the price is at least one step, so
                // it never goes below zero: 0.50 with step 0.01 becomes 0.49, while 0.005 stays.
                // refreshValues(0) then recomputes maximums and the total.
                double amountValue = NumberUtils.toDouble(priceInput.get());
                FirebaseTracker.logEvent("TradePriceMinus", new Bundle());
                if (amountValue >= priceScale) {
                    double subtracted = NumberUtils.subtract(amountValue, priceScale);
                    priceInput.set(NumberUtils.format(subtracted, pricePrecision));
                    updateFeeAmount();
                    refreshValues(0);
                }
            }
        };
        this.priceMinusCommand = new BindingCommand<Object>(priceMinusAction);
        // Raises the price by one price step with no upper bound, then refreshes the fiat value,
        // maximums and total.
        BindingAction pricePlusAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradePricePlus", new Bundle());
                double amountValue = NumberUtils.toDouble(priceInput.get());
                double added = NumberUtils.add(amountValue, priceScale);
                priceInput.set(NumberUtils.format(added, pricePrecision));
                updateFeeAmount();
                refreshValues(0);
            }
        };
        this.pricePlusCommand = new BindingCommand<Object>(pricePlusAction);
        // Lowers the quantity by one amount step when it is at least one step, then recomputes the
        // percentage and total through refreshValues(1).
        BindingAction quantityMinusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(quantityInput.get());
                if (amountValue >= amountScale) {
                    FirebaseTracker.logEvent("TradeQuantityMinus", new Bundle());
                    double subtracted = NumberUtils.subtract(amountValue, amountScale);
                    quantityInput.set(NumberUtils.format(subtracted, amountPrecision));
                    refreshValues(1);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.quantityMinusCommand = new BindingCommand<Object>(quantityMinusAction);
        // Adds one amount step while the current quantity is below longAmount, or without a cap
        // when longAmount is 0 (logged out or no balance data). Only the starting value is
        // compared with the cap.
        BindingAction quantityPlusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(quantityInput.get());
                if (longAmount == 0.0 || amountValue < longAmount) {
                    FirebaseTracker.logEvent("TradeQuantityPlus", new Bundle());
                    double added = NumberUtils.add(amountValue, amountScale);
                    quantityInput.set(NumberUtils.format(added, amountPrecision));
                    refreshValues(1);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.quantityPlusCommand = new BindingCommand<Object>(quantityPlusAction);
        BindingAction stopMinusAction = new BindingAction() {
            @Override
            public void call() {
                // The stop price lives in stopTriggerPrice and uses the price step and price
                // precision, not the amount step.
                double stopPrice = NumberUtils.toDouble(stopTriggerPrice.get());
                if (stopPrice >= priceScale) {
                    double subtracted = NumberUtils.subtract(stopPrice, priceScale);
                    stopTriggerPrice.set(NumberUtils.format(subtracted, pricePrecision));
                }
            }
        };
        this.stopPriceMinusCommand = new BindingCommand<Object>(stopMinusAction);
        // Raises the stop trigger price by one price step with no upper bound; the form fields are
        // not recomputed.
        BindingAction stopPricePlusAction = new BindingAction() {
            @Override
            public void call() {
                double stopPrice = NumberUtils.toDouble(stopTriggerPrice.get());
                double added = NumberUtils.add(stopPrice, priceScale);
                stopTriggerPrice.set(NumberUtils.format(added, pricePrecision));
            }
        };
        this.stopPricePlusCommand = new BindingCommand<Object>(stopPricePlusAction);
        // Lowers the total by one price step when it is at least one step, then runs the total
        // branch of refreshValues and flips isQuantityChanged.
        BindingAction triggerMinusAction = new BindingAction() {
            @Override
            public void call() {
                double amountValue = NumberUtils.toDouble(totalInput.get());
                if (amountValue >= priceScale) {
                    double subtracted = NumberUtils.subtract(amountValue, priceScale);
                    totalInput.set(NumberUtils.format(subtracted, pricePrecision));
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
                    // Adds one price step to the total and converts it back to a quantity through
                    // refreshValues(5).
                    double added = NumberUtils.add(amountValue, priceScale);
                    totalInput.set(NumberUtils.format(added, pricePrecision));
                    refreshValues(5);
                    isQuantityChanged.set(!isQuantityChanged.get());
                }
            }
        };
        this.triggerPlusCommand = new BindingCommand<Object>(triggerPlusAction);
        // Reference prices start at "0" until initViewState or selectMarket copies the pair's
        // market price.
        this.dealInitialized = false;
        this.buyRefPrice = "0";
        this.defaultQuantityText = "0";
        this.buyConfirmFlag = new ObservableBoolean(false);
        this.sellConfirmFlag = new ObservableBoolean(false);
        // Second buy button: logs a click named by the tab (margin first, then ETF, else spot) and
        // flips buyConfirmFlag for the view.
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
                buyConfirmFlag.set(!buyConfirmFlag.get());
            }
        };
        this.buyConfirmCommand = new BindingCommand<Object>(buy2Action);
        // Second sell button: the same as the buy one, flipping sellConfirmFlag.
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
        // Logged-in users are sent to a coupon web page in the current language; the
        // "sp_envi_flag" setting picks one of two hosts. Logged-out users go to login and nothing
        // is logged.
        BindingAction rebateAction = new BindingAction() {
            @Override
            public void call() {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    openLoginStep();
                    return;
                }
                FirebaseTracker.logSimpleEvent("Rebate_voucher_entrance_click");
                if (!SpUtils.getDefault().getBooleanOr("sp_envi_flag", false)) {
                    WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/" + LangManager.getCurrentLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                } else {
                    WebViewActivity.startWithEnvDomain(context, "https://www.exchange-test.example/" + LangManager.getCurrentLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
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
        // Leverage used in margin sizing, 3 until initData, loadLeverage or a leverage change sets
        // it.
        this.defaultLeverage = 3.0;
        this.floatingPnl = 0.0;
        this.isLeverageLocked = false;
        this.autoScrollEvent = new SingleLiveEvent<>();
        // Both first-load flags start true so the first book fills the price.
        this.firstLoad = true;
        this.isLeverageSet = false;
        this.maintenanceRate = 0.0;
        this.isFirstLoad = true;
        // Pending orders, the tab index and the position detail start empty.
        this.pendingOrders = new ArrayList<>();
        this.positionIndex = new ObservableInt(0);
        this.isDataEmpty = new ObservableBoolean(true);
        this.positionDetail = new PositionsBean.DetailsBean();
        this.isAssetVisible = new ObservableBoolean(false);
        this.assetText = "";
        this.isTradeEnabled = new ObservableBoolean(false);
        this.isMarketOpen = new ObservableBoolean(false);
        // Posts LoginStateEvent(false) and resubscribes the pair's depth, trade and ticker
        // channels, plus the private channels when logged in.
        BindingAction positionAction = new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new LoginStateEvent(false));
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
                WebSocketManager.getInstance().tradesChannel.subscribe(marketData.get().getPair_trade());
                WebSocketManager.getInstance().tickerChannel.subscribe(marketData.get().getPair_trade());
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    WebSocketManager.getInstance().subscribeAllPrivate(marketData.get().getPair_trade());
                }
            }
        };
        this.positionCommand = new BindingCommand<Object>(positionAction);
        // Posts OffsetHolder(0) on the bus.
        BindingAction positionClickAction = new BindingAction() {
            @Override
            public void call() {
                RxBus.getDefault().post(new OffsetHolder(0));
            }
        };
        this.positionClickCommand = new BindingCommand<Object>(positionClickAction);
        this.priceHintText = new ObservableField<>("");
        this.stopPriceHintText = new ObservableBoolean(false);
        // Margin rate title starts with the "——" placeholder in its format argument;
        // onTransactionData fills the real rate.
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
        // Close types and order types are fixed numbers; the close popup starts on the limit close
        // type.
        this.limitCloseType = 0;
        this.limitOrderType = 0;
        this.marketOrderType = 1;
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
        // Back button of the close popup. In the confirmation step it returns to editing and
        // restores the labels refreshPositionData sets; otherwise it drops selectedPosition and
        // closes the popup. Any TP/SL dialog is dismissed first.
        BindingAction closePopupAction = new BindingAction() {
            @Override
            public void call() {
                if (tpslDialog != null) {
                    tpslDialog.dismiss();
                }
                if (isDepthPending.get()) {
                    isDepthPending.set(false);
                    buyLabel.set(getString(R.string.Web_1116_D19));
                    orderFeeDisplay.set(getString(R.string.App_0417_B6));
                } else {
                    selectedPosition = null;
                    closePopup.dismiss();
                }
            }
        };
        this.confirmOrderCommand = new BindingCommand<Object>(closePopupAction);
        // Cancel of the close popup: leaves the confirmation step, or outside it drops
        // selectedPosition and closes the popup.
        BindingAction cancelOrderAction = new BindingAction() {
            @Override
            public void call() {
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
                double refPrice = NumberUtils.toDouble(selectedPosition.getPrice());
                double amountValue2 = NumberUtils.toDouble(amountInput.get());
                // The confirm screen's price shows the entered limit price, or a market-price
                // label for a market close.
                if (closeType.get() == limitCloseType) {
                    orderPriceDisplay.set(NumberFormatUtils.formatDisplay(amountInputData.get()));
                } else if (closeType.get() == marketCloseType) {
                    orderPriceDisplay.set(getString(R.string.App_TradeLimitPrice_MarketPrice));
                } else if (closeType.get() == marginTabId) {
                    if (buyLockFlag.get()) {
                        if (selectedPosition.getSide().equals("go_long") && amountValue < refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B4));
                            return;
                        } else if (selectedPosition.getSide().equals("go_short") && amountValue > refPrice) {
                            ToastUtils.showInfo(getString(R.string.App_0908_B5));
                            return;
                        }
                    }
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
                    selectMarket(marketData.get(), isBuySide.get());
                }
                // Amount and button labels of the confirmation step.
                orderAmountDisplay.set(NumberFormatUtils.formatDisplay(amountInput.get()));
                buyLabel.set(getString(R.string.Web_0911_B12));
                orderFeeDisplay.set(getString(R.string.App_1211_D2));
                // For TP/SL, or on the second tap in the confirmation step, an amount above
                // maxCloseAmount is refused; otherwise isOrderSubmitting flips as the cue to
                // submit. A first tap on a limit or market close only enters the confirmation
                // step.
                if (closeType.get() == marginTabId || isDepthPending.get()) {
                    if (amountValue2 > maxCloseAmount) {
                        ToastUtils.showInfo(getString(R.string.App_0908_B11));
                        return;
                    } else {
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
        // Copies liquidationPriceText into the quantity field, recomputes the linked fields and
        // flips holdToggle; bound to setQuantityCommand.
        BindingAction holdQuantityAction = new BindingAction() {
            @Override
            public void call() {
                quantityInput.set(liquidationPriceText.get());
                refreshValues(1);
                holdToggle.set(!holdToggle.get());
            }
        };
        this.setQuantityCommand = new BindingCommand<Object>(holdQuantityAction);
        // Records that the user chose the stop setting, which stops onTransactionData from
        // checking it automatically, and flips isStopChecked.
        BindingAction stopToggleAction = new BindingAction() {
            @Override
            public void call() {
                isLeverageSet = true;
                isStopChecked.set(!isStopChecked.get());
            }
        };
        this.stopToggleCommand = new BindingCommand<Object>(stopToggleAction);
        // With no share settings yet, fetches them and shows the share panel when they arrive;
        // otherwise toggles the panel at once.
        BindingAction shareAction = new BindingAction() {
            @Override
            public void call() {
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    isShareVisible.set(!isShareVisible.get());
                }
            }
        };
        this.shareCommand = new BindingCommand<Object>(shareAction);
        this.isSharePending = new ObservableBoolean(false);
        this.isShareVisible = new ObservableBoolean(false);
        // Liquidation and margin rate texts start as the "——" placeholder that updateLoginState
        // also restores on logout.
        this.liquidationPriceText = new ObservableField<>("——");
        this.marginRateText2 = new ObservableField<>("——");
        this.canShowRiskDialog = new ObservableBoolean(false);
        // Shows the risk dialog only while canShowRiskDialog is true.
        BindingAction riskAction = new BindingAction() {
            @Override
            public void call() {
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
        // Logs the tap and opens the full margin positions page.
        BindingAction allPositionAction = new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("TradeAllPosition", new Bundle());
                openContainerBar(MarginHoldFragment.class.getCanonicalName());
            }
        };
        this.allPositionCommand = new BindingCommand<Object>(allPositionAction);
        this.isDialogShown = new ObservableBoolean(false);
        // Two hold-tab index values, with the tab starting at index 0.
        this.holdIndexDefault = 0;
        this.holdIndexSelected = 1;
        this.holdTabIndex = new ObservableInt(0);
        // Flips isDialogShown on each tap; the close command below only clears it.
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
        // Shows the features popup and logs a "sort" 3 quick-access event with the pair symbol
        // when known.
        BindingAction quickAccessAction = new BindingAction() {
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
        this.quickAccessCommand = new BindingCommand<Object>(quickAccessAction);
        // Opens the trade detail page with the pair in the bundle, logs a "sort" 2 event and, when
        // the K-line panel is expanded, refreshes it.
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
                if (klineViewModel.expanded.get()) {
                    klineViewModel.refreshCommand.execute();
                }
            }
        };
        this.tradeDetailCommand = new BindingCommand<Object>(tradeDetailAction);
        this.isBuySide = new ObservableBoolean(true);
        BindingAction buy1Action = new BindingAction() {
            @Override
            public void call() {
                // Analytics names follow the tab: margin first, then ETF, else spot.
                if (isMargin.get()) {
                    FirebaseTracker.logClickEvent("trade_margin_buy1_click", new Bundle());
                } else if (isEtfMode.get()) {
                    FirebaseTracker.logClickEvent("trade_etf_buy1_click", new Bundle());
                } else {
                    FirebaseTracker.logClickEvent("trade_spot_buy1_click", new Bundle());
                }
                // Switching side sets isFirstLoad again, so the price is filled again from the
                // book for the new side before the inputs are reset.
                isBuySide.set(true);
                isFirstLoad = true;
                updateReferencePrices();
                resetInputs();
            }
        };
        this.buyOrderCommand = new BindingCommand<Object>(buy1Action);
        // Sell tab: the same steps as the buy tab with the side set to false.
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
                updateReferencePrices();
                resetInputs();
            }
        };
        this.sellOrderCommand = new BindingCommand<Object>(sell1Action);
        this.closeOptions = new ArrayList<>();
        this.depthTypeIndex = new ObservableInt(0);
        this.isQuickAccessVisible = new ObservableBoolean(false);
        // Depth view type 0 trims each side to depthCountLimit rows. The depth channel is
        // resubscribed so a fresh book is pushed in the new view.
        BindingAction tabOneAction = new BindingAction() {
            @Override
            public void call() {
                depthTypeIndex.set(0);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabOneCommand = new BindingCommand<Object>(tabOneAction);
        // Depth view type 1 keeps every row, and updatePendingOrders scales the bars from the buy
        // side only.
        BindingAction tabTwoAction = new BindingAction() {
            @Override
            public void call() {
                depthTypeIndex.set(1);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabTwoCommand = new BindingCommand<Object>(tabTwoAction);
        // Depth view type 2 keeps every row, and the bars are scaled from the sell side only.
        BindingAction tabThreeAction = new BindingAction() {
            @Override
            public void call() {
                depthTypeIndex.set(2);
                WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
            }
        };
        this.tabThreeCommand = new BindingCommand<Object>(tabThreeAction);
        this.isPriceMenuVisible = new ObservableBoolean(false);
        // Picks the limit type from the price menu: clears the form, toggles the menu, sets the
        // limit label and closes the price-model popup.
        BindingAction limitPriceAction = new BindingAction() {
            @Override
            public void call() {
                orderTypeIndex2.set(0);
                resetInputs();
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(limitPriceHint);
                if (priceModelPopup != null) {
                    priceModelPopup.dismiss();
                }
            }
        };
        this.limitPriceCommand = new BindingCommand<Object>(limitPriceAction);
        // Picks the market type the same way, then opens the market-model popup so the user
        // chooses between amount and quantity.
        BindingAction marketPriceAction = new BindingAction() {
            @Override
            public void call() {
                orderTypeIndex2.set(1);
                resetInputs();
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(marketPriceHint);
                if (priceModelPopup != null) {
                    priceModelPopup.dismiss();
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
                // A stop order starts with an empty price rather than the last trade.
                priceInput.set("");
                isPriceMenuVisible.set(!isPriceMenuVisible.get());
                activePriceText.set(stopPriceHint);
                // The screen moves the focus to the trigger price input of the stop order.
                planFocusEvent.set(!planFocusEvent.get());
                if (priceModelPopup != null) {
                    priceModelPopup.dismiss();
                }
            }
        };
        this.stopPriceCommand = new BindingCommand<Object>(stopPriceAction);
        // Market orders by amount (mode 0) or by quantity (mode 1). The form is cleared and the
        // model popup is reopened; refreshSelectedValue, refreshValues(8) and placeOrder branch on
        // this mode.
        BindingAction marketTypeAction = new BindingAction() {
            @Override
            public void call() {
                marketModeIndex.set(0);
                resetInputs();
                if (marketModelPopup != null) {
                    marketModelPopup.dismiss();
                }
                showMarketModelPopup();
            }
        };
        this.marketTypeCommand = new BindingCommand<Object>(marketTypeAction);
        // Selects market mode 1 with the same clearing and popup steps.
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
        // The three depth commands set depthIndexB to 0, 1 or 2.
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
        // Flips isDepthLocked on each tap.
        BindingAction depthToggleAction = new BindingAction() {
            @Override
            public void call() {
                isDepthLocked.set(!isDepthLocked.get());
            }
        };
        this.depthToggleCommand = new BindingCommand<Object>(depthToggleAction);
        // Flips isDepthAnimating on each tap.
        BindingAction depthHideAction = new BindingAction() {
            @Override
            public void call() {
                isDepthAnimating.set(!isDepthAnimating.get());
            }
        };
        this.depthHideCommand = new BindingCommand<Object>(depthHideAction);
        // Flash notices kept by loadNotices, at most five.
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
        // The lambdas below call back into this view model through vm.
        SpotTradeViewModel vm = this;
        // Seek-bar adapters for the order slider: progress changes go to onSliderChanged, touch
        // start to onSeekProgress and touch end to onSeekTouchUp.
        this.depthPriceCallback = (depth, index, flag) -> {
            vm.onSliderChanged(depth, index, flag);
        };
        this.depthBarCallback = depthBar -> {
            vm.onSeekProgress(depthBar);
        };
        this.depthBarAltCallback = depthBar -> {
            vm.onSeekTouchUp(depthBar);
        };
        // Rows per side in the trimmed depth view, and the number of placeholder rows
        // initViewState seeds.
        this.depthCountLimit = 8;
        // Flipped by position events to open the close popup.
        this.closeDialogToggle = new ObservableBoolean(true);
        this.depthSearchText = new ObservableField<>(0);
        this.costText = new ObservableField<>();
        this.isDepthAuto = new ObservableBoolean();
        this.costPriceText = new ObservableField<>();
        // True while the close popup is in its confirmation step.
        this.isDepthPending = new ObservableBoolean(false);
        this.amountLabel = new ObservableField<>();
        this.depthSizeText = new ObservableField<>();
        this.totalLabel = new ObservableField<>();
        // TP/SL switches: buyLockFlag enables the take-profit part and starts on, isChecked
        // enables the stop-loss part and starts off.
        this.buyLockFlag = new ObservableBoolean(true);
        this.isChecked = new ObservableBoolean(false);
        // Take-profit switch goes through toggleBuyLock so enabling it clears sellLockFlag; the
        // stop-loss switch flips isChecked directly.
        BindingAction tpCheckAction = () -> vm.toggleBuyLock();
        this.tpCheckCommand = new BindingCommand<Object>(tpCheckAction);
        BindingAction slCheckAction = () -> vm.isChecked.set(!vm.isChecked.get());
        this.slCheckCommand = new BindingCommand<Object>(slCheckAction);
        // Confirm and cancel of the close confirmation step.
        BindingAction depthClearAction = () -> vm.confirmCloseOrder();
        this.depthClearCommand = new BindingCommand<Object>(depthClearAction);
        BindingAction depthResetAction = () -> vm.cancelCloseOrder();
        this.depthResetCommand = new BindingCommand<Object>(depthResetAction);
        this.depthLevelText = new ObservableField<>("0");
        this.depthVolumeText = new ObservableField<>("0");
        this.depthPriceValue = new ObservableField<>();
        this.countText = new ObservableField<>();
        this.depthRatioLabel = new ObservableField<>("0%");
        this.depthPriceProgress = new ObservableInt();
        this.depthStopText = new ObservableField<>();
        this.depthTriggerText = new ObservableField<>();
        this.depthChangeText = new ObservableField<>("0%");
        this.depthSortIndex = new ObservableInt();
        // No book handled yet, so the first update is never throttled.
        this.lastDepthSecond = 0L;
        // K-line view model owned by this one: lifecycle, bus registration and clearing are
        // forwarded to it.
        this.klineViewModel = new KlineViewModel(application);
    }
    public String clearText;
    public String defaultShortTextAlt;
    public int popWidth180;
    public String cacheText;
    public String limitOrderText;
    public String marginText2;
    /**
     * Pixel heights of the model popup for three and two rows; modelPopHeight takes the three-row
     * height in cross mode.
     */
    public int threeModelHeight;
    public String cacheLabel;
    public String marketOrderText;
    public String numberText;
    public int twoModelHeight;
    public String triggerOrderText;
    private boolean closeFlag;
    public String marginText;
    public String timeOption1;
    public String timeOption2;
    public String timeOption3;
    public Drawable upIcon;
    public Drawable downIcon;
    private CustomerDialog marginRateInfoDialog;
    public String transferText;
    public String titlePrefix;
    public String riskLabel;
    public String openOrdersText;
    public String orderHistoryText;
    public String amountText2;
    public String recentTradeText;
    public String timeTitle;
    public String closeText2;
    public String closeText3;
    public String amountTitle2;
    private CustomerDialog noRiskDialog;
    public String hintText;
    private CustomerDialog profitInfoDialog;
    public String orderTotalText;
    public String numberText2;
    public String timeText;
    public String marginTransferText;
    public int blackColor;
    public int colorText;
    public String spotText;
    public int titleTextColor;
    public int normalTextColor;
    public int blueTextColor;
    public String profitAmountLabel;
    public int whiteTextColor;
    private String loginText;
    public String cancelButton;
    public String defaultLongTextAlt;
    /**
     * Account filter labels filled by initData: all, spot and margin, in the index order
     * selectTradeFilter logs.
     */
    public ArrayList<String> accountTypeOptions = new ArrayList<>();
    /**
     * History range labels filled by initData: three days, one month and three months, matching
     * indexes 0 to 2 of selectHistoryRange.
     */
    public ArrayList<String> dateRangeOptions = new ArrayList<>();
    public BindingCommand actionCommand;
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    /**
     * Leverage used in margin sizing; see its initial value in the constructor.
     */
    public double defaultLeverage;
    public ObservableInt modeTabIndex = new ObservableInt();
    /**
     * Margin position the close or TP/SL flow works on, set by a PositionActionEvent and cleared
     * when the close popup is dismissed. onTransactionData replaces it with the fresh detail of
     * the same pair and side, and the methods of that flow read it without a null check.
     */
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableField<String> pairNameText = new ObservableField<>();
    public ObservableBoolean isLongPosition = new ObservableBoolean(false);
    public ObservableField<String> closeTypeLabel = new ObservableField<>();
    /**
     * Close price of the close popup. updatePositionDisplay seeds it once from the last price, and
     * onPercentChanged acts only while it is positive.
     */
    public ObservableField<String> amountInputData;
    /**
     * Positions of the close popup's two sliders (0 to 100), with their percentage texts;
     * confirmTextFlag picks which follows the amount.
     */
    public ObservableInt longProgress;
    public ObservableInt orderTypeIndexValue;
    public ObservableField<String> longProgressText;
    public ObservableField<String> closeTypeHint = new ObservableField<>();
    /**
     * Price decimals of the selected position's pair, 8 when no limits are cached; amountScale2
     * holds its quantity decimals.
     */
    public int costScale;
    public double maxAmountLimit;
    public ObservableField<String> pairTradeText = new ObservableField<>();
    /**
     * Side of the order form: true for buy or long. The buy and sell tab commands set it, and the
     * sizing, percentage and slider code pick their side from it.
     */
    public ObservableBoolean isBuySide;
    /**
     * Height of the model popup, chosen in initDimensionsAndDialogs.
     */
    public ObservableInt modelPopHeight = new ObservableInt();
    public ObservableField<String> leverageRatioText = new ObservableField<>();
    public ObservableField<String> priceTitleText = new ObservableField<>();
    public ObservableField<String> priceUnitText = new ObservableField<>();
    public ObservableField<String> availableTitleText = new ObservableField<>();
    public ObservableField<String> availableUnitText = new ObservableField<>();
    public ObservableBoolean isProfit = new ObservableBoolean(false);
    public ObservableField<String> costPriceText;
    /**
     * Take-profit switch of the TP/SL dialog; its price is depthPriceValue and its amount
     * countText.
     */
    public ObservableBoolean buyLockFlag;
    public ObservableBoolean isChecked;
    public ObservableField<String> depthPriceValue;
    public ObservableField<String> countText;
    public ObservableField<String> depthStopText;
    public ObservableField<String> depthTriggerText;
    public KlineViewModel klineViewModel;
    /**
     * Builds the popup on first use and reuses it afterwards; the other popup helpers below follow
     * the same pattern.
     */
    private void showMarginRatePopup() {
        if (marginRatePopup == null) {
            marginRatePopup = (SpotTradeMarginRatePopup)new XPopup.Builder(context)
                    .asCustom(new SpotTradeMarginRatePopup(context, this));
        }
        marginRatePopup.show();
    }
    private void showMarketModelPopup() {
        if (marketModelPopup == null) {
            marketModelPopup = (SpotMarketModelPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelPopup(context, this));
        }
        marketModelPopup.show();
    }
    // Resets the close and TP/SL inputs for the selected position.
    private void refreshPositionData() {
        // Any exception ends the refresh silently, leaving the fields after the failing step as
        // they were.
        try {
            // The title prefix is built once and kept.
            if (TextUtils.isEmpty(titlePrefix)) {
                titlePrefix = getString(R.string.Web_0115_D27) + ":";
            }
            isDepthPending.set(false);
            buyLabel.set(getString(R.string.Web_1116_D19));
            orderFeeDisplay.set(getString(R.string.App_0417_B6));
            pairNameText.set(CommUtils.reversePairSlash(selectedPosition.getTrade_pair()));
            isLongPosition.set(selectedPosition.getSide().equals("go_long"));
            // Direction text is the side label and the leverage joined by a dot, such as a long
            // label followed by ·5X.
            directionText.set((isLongPosition.get() ? defaultLongText : defaultShortText) + "·" + leverageRatioText.get());
            longText.set(isLongPosition.get() ? defaultLongText : defaultShortText);
            // The order side shows the opposite label: closing a long is shown as the short side.
            orderSideText.set(!isLongPosition.get() ? defaultLongText : defaultShortText);
            leverageText.set(leverageRatioText.get());
            // Without limits for this pair, both scales fall back to 8 digits and the previous
            // minAmount2, maxAmount2 and maxAmountLimit are kept.
            PairLimitEntity pairLimit = CommUtils.getPairLimit(reversePair(selectedPosition.getTrade_pair()));
            if (pairLimit != null) {
                costScale = pairLimit.getPricePrecision();
                amountScale2 = pairLimit.getAmountPrecision();
                minAmount2 = pairLimit.getAmountMinimum();
                maxAmount2 = pairLimit.getMinVolume();
                maxAmountLimit = pairLimit.getMaxAmount();
            } else {
                costScale = 8;
                amountScale2 = 8;
            }
            // Labels by close type: limit and market share the first label with their own hints,
            // and TP/SL leaves the labels unchanged.
            if (closeType.get() == limitCloseType) {
                closeTypeLabel.set(defaultLongTextAlt);
                closeTypeHint.set(closeText);
            } else if (closeType.get() != marginTabId) {
                if (closeType.get() == marketCloseType) {
                    closeTypeLabel.set(defaultLongTextAlt);
                    closeTypeHint.set(estimateLabel);
                } else {
                    closeTypeLabel.set(marginText2);
                    closeTypeHint.set(closeText3);
                }
            }
            // The full position amount becomes the close amount with both sliders at 100%; a
            // negative amount counts as 0.
            maxAmount = DigitalAmountFormatter.parseDecimal(selectedPosition.getAmount(amountScale2));
            if (maxAmount < 0.0) {
                maxAmount = 0.0;
            }
            amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale2));
            longProgress.set(100);
            orderTypeIndexValue.set(100);
            longProgressText.set("100%");
            orderMarginText.set("100%");
            // A profit above zero gets an explicit plus sign before formatting.
            if (DigitalAmountFormatter.parseDecimal(selectedPosition.getUnrealized_profit_str()) > 0.0) {
                profitText.set(NumberFormatUtils.formatWithPrecision("+" + selectedPosition.getUnrealized_profit_str(), costScale) + " " + selectedPosition.getTrade());
            } else {
                profitText.set(NumberFormatUtils.formatWithPrecision(selectedPosition.getUnrealized_profit_str(), costScale) + " " + selectedPosition.getTrade());
            }
            isProfit.set(DigitalAmountFormatter.parseDecimal(selectedPosition.getUnrealized_profit_str()) > 0.0);
            costText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale2) + " " + selectedPosition.getPair());
            // TP/SL inputs start cleared: take profit on, stop loss off, prices empty, amounts "0"
            // and sliders at 0.
            closeFlag = false;
            amountInputData.set("");
            amountLabel.set("");
            costPriceText.set(NumberFormatUtils.formatPlain(selectedPosition.getCost_price(pricePrecision)) + " " + selectedPosition.getTrade());
            depthSizeText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale2));
            buyLockFlag.set(true);
            depthPriceValue.set("");
            countText.set("0");
            depthCountIndex.set(0);
            isChecked.set(false);
            depthStopText.set("");
            depthTriggerText.set("0");
            depthSortIndex.set(0);
            // The popups copy these fields and take the new 100% amount.
            closePopup.syncFromViewModel();
            closePopup.setAmountMax(maxAmount);
            tpslDialog.syncFromViewModel();
            tpslDialog.setAmountMax(maxAmount);
        } catch (Exception ignored) {
        }
    }
    /**
     * Sizes the popups and sets margin flag and coins from the pair, then builds the info dialogs,
     * the share model and the warning dialog. popHeight is one pop_model_h row per leverage option
     * plus two, so four options give six rows. initView runs it after initData.
     */
    private void initDimensionsAndDialogs(Context context) {
        popWidth180 = CommUtils.dpToPx(180.0F);
        threeModelHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        twoModelHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        // marketData must hold a pair with a leverage list here.
        popHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_h) * (marketData.get().getLeverage_ratio_list().size() + 2);
        modelPopHeight.set(isCrossMode.get() ? threeModelHeight : twoModelHeight);
        isMargin.set(marketData.get().is_margin == 1);
        baseCoin.set(marketData.get().getCurrency_mark());
        quoteCoin.set(marketData.get().getTrade());
        marginRateInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        profitInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));
        updateEquivalentValue();
        chartModel = new PositionShareViewModel();
        chartModel.loadDefault(context);
        warnDialog = new TranWarnDialog(context);
    }
    private void showMarginAvailablePopup() {
        if (marginAvailablePopup == null) {
            marginAvailablePopup = (SpotMarginAvailablePopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarginAvailablePopup(context, this));
        }
        marginAvailablePopup.show();
    }
    private void showMarginMaxPopup() {
        if (marginMaxPopup == null) {
            marginMaxPopup = (SpotMarginMaxPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarginMaxPopup(context, this));
        }
        marginMaxPopup.show();
    }
    private void showMarketModelSellBuyPopup() {
        if (marketModelSellBuyPopup == null) {
            marketModelSellBuyPopup = (SpotMarketModelSellBuyPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelSellBuyPopup(context, this));
        }
        marketModelSellBuyPopup.show();
    }
    /**
     * Loads every label, colour and dialog of the screen from the context and reads the saved
     * favourites. From the bundle it takes the start tab and side: bundle_flag true means spot,
     * and bundle_position 0 means buy. It also sets the leverage from the pair, builds the close
     * popup and runs initViewState; marketData must already hold the pair.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void initData(Context context, Bundle bundle) {
        defaultLeverage = DigitalAmountFormatter.parseDecimal("" + marketData.get().getLeverage_ratio());
        leverageRatioText.set(marketData.get().getLeverage_ratio() + "X");
        loginText = context.getString(R.string.App_Login_Login);
        amountText2 = context.getString(R.string.App_0618_B5);
        priceTitleText.set(context.getString(R.string.Web_0511_D4));
        priceUnitText.set("(" + marketData.get().getTrade() + ")");
        availableTitleText.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        availableUnitText.set("(" + marketData.get().getCurrency_mark() + ")");
        cancelButton = context.getString(R.string.App_Common_Cancel);
        riskText = context.getString(R.string.App_0912_Z3) + "：";
        defaultLongTextAlt = context.getString(R.string.App_0908_B0);
        defaultShortTextAlt = context.getString(R.string.App_0908_B1);
        marginText2 = context.getString(R.string.App_0908_B2);
        numberText = context.getString(R.string.App_DepositHistoryDetail_Amount);
        // Warning dialog that loadPositions shows for code 350020.
        loadingDialog = CommUtils.buildWarnDialog(context, context.getString(R.string.App_0316_C0));
        int upId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_red);
        int downId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_green);
        upIcon = DrawableUtils.getAppDrawableOrDefault(upId);
        downIcon = DrawableUtils.getAppDrawableOrDefault(downId);
        clearText = context.getString(R.string.App_0528_C1);
        cacheText = context.getString(R.string.APP_Common_ClearCache);
        cacheLabel = context.getString(R.string.App_0528_C3);
        cacheStore = CacheManager.getInstance(context);
        // Favourites cached earlier; an absent cache entry becomes an empty list.
        favoriteList = cacheStore.get("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        }
        // Without a bundle, the tab and side keep their defaults.
        if (bundle != null) {
            isSpotMode.set(bundle.getBoolean("bundle_flag", true));
            modeTabIndex.set(!isSpotMode.get() ? 1 : 0);
            isBuySide.set(bundle.getInt("bundle_position", 0) == 0);
        }
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        whiteTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        accountTypeOptions.clear();
        accountTypeOptions.add(context.getString(R.string.App_WithdrawDetail_All));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_MarginExchange));
        dateRangeOptions.clear();
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        // Label with a trailing ">" for a more link.
        moreLabel = LangManager.getString2(R.string.NFT_0725_D13) + ">";
        noRiskDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        // The no-risk dialog's single button only closes it.
        noRiskDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                noRiskDialog.dismiss();
            }
        });
        availableText = context.getString(R.string.App_TradeLimitPrice_Available3);
        marginTransferText = context.getString(R.string.Web_MarginBalance_Transfer);
        marginText = context.getString(R.string.App_0924_B1);
        defaultLongText = context.getString(R.string.App_ExchangeMargin_Long);
        defaultShortText = context.getString(R.string.App_ExchangeMargin_Short);
        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);
        limitOrderText = context.getString(R.string.Place_order_type_limit);
        marketOrderText = context.getString(R.string.Place_order_type_market);
        triggerOrderText = context.getString(R.string.Place_order_type_trigger);
        orderTypeText.set(limitOrderText);
        amountTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        canBuyText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellText = context.getString(R.string.App_ExchangeMargin_CanSell);
        spotText = context.getString(R.string.App_BalanceSpot_Spot);
        balanceText = context.getString(R.string.App_0618_B0);
        amountText = context.getString(R.string.App_0908_B10);
        availText = context.getString(R.string.Place_order_aval);
        recentTradeText = context.getString(R.string.App_PairDetail_RecentTrade);
        timeTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountTitle2 = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longLabel = context.getString(R.string.Web_ExchangeMargin_Long);
        shortLabel = context.getString(R.string.Web_ExchangeMargin_Short);
        pairTradeText.set(marketData.get().getPairTrade());
        klineViewModel.symbolText.set(LangManager.getFormattedString(R.string.APP_quick_kline, pairTradeText.get()));
        timeOption1 = context.getString(R.string.App_1121_A3);
        timeOption2 = context.getString(R.string.App_1121_A1);
        timeOption3 = context.getString(R.string.App_1121_A2);
        // Three close options, in the order they are labelled.
        closeOptions.clear();
        closeOptions.add(timeOption1);
        closeOptions.add(timeOption2);
        closeOptions.add(timeOption3);
        leverageOptions.clear();
        leverageOptions.addAll(marketData.get().getLeverageList());
        numberText2 = context.getString(R.string.App_DftRewardsMyLock_Number);
        timeText = context.getString(R.string.App_0618_B4);
        liqPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        positionText = context.getString(R.string.Web_ExchangeMargin_Position);
        estimateLabel = context.getString(R.string.App_0908_B3);
        closeText = context.getString(R.string.App_0730_B3);
        closeText2 = context.getString(R.string.App_0730_B15);
        closeText3 = context.getString(R.string.App_0730_B16);
        profitLabel.set(context.getString(R.string.Web_ExchangeMargin_PL));
        profitAmountLabel = context.getString(R.string.Web_ExchangeMargin_PLA);
        positionLabel = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        depositText = context.getString(R.string.Web_SpotBalance_Deposit);
        transferText = context.getString(R.string.App_OtcMerchantApply_Transfer);
        riskLabel = context.getString(R.string.App_1121_A4);
        symbol = context.getString(R.string.App_1121_A6);
        priceText = context.getString(R.string.App_1121_A5);
        cancelFavToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        baseCurrency = context.getString(R.string.App_0618_B33);
        cancelLabel = context.getString(R.string.App_0618_B26);
        hintText = context.getString(R.string.App_1121_A11);
        orderTotalText = context.getString(R.string.Web_Exchange_OrderTotal);
        spotBuyConfirmTip = context.getString(R.string.Web_0918_Z0);
        marginBuyConfirmTip = context.getString(R.string.Web_0918_Z1);
        spotSellConfirmTip = context.getString(R.string.Web_0918_Z2);
        marginSellConfirmTip = context.getString(R.string.Web_0918_Z3);
        newestPrice = context.getString(R.string.App_Exchange_NewestPrice);
        maxBuyText = context.getString(R.string.Place_order_max_buy);
        maxSellText = context.getString(R.string.Place_order_max_sell);
        defaultLeverage = DigitalAmountFormatter.parseDecimal("" + marketData.get().getLeverage_ratio());
        leverageRatioText.set(marketData.get().getLeverage_ratio() + "X");
        // initViewState needs the pair, colours and labels set above.
        initViewState(context);
        isMargin.set(marketData.get().is_margin == 1);
        updateFavorite();
        baseCoin.set(marketData.get().getCurrency_mark());
        quoteCoin.set(marketData.get().getTrade());
        loadCurrencyLogos();
        amountText2 = context.getString(R.string.App_0618_B5);
        marginRateInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        profitInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));
        updateEquivalentValue();
        chartModel = new PositionShareViewModel();
        chartModel.loadDefault(context);
        cancelButton = context.getString(R.string.App_Common_Cancel);
        riskText = context.getString(R.string.App_0912_Z3) + "：";
        defaultLongTextAlt = context.getString(R.string.App_0908_B0);
        defaultShortTextAlt = context.getString(R.string.App_0908_B1);
        marginText2 = context.getString(R.string.App_0908_B2);
        numberText = context.getString(R.string.App_DepositHistoryDetail_Amount);
        // Close popup built once; outside touches do not dismiss it.
        closePopup = (TransactionClosePop)new XPopup.Builder(context).dismissOnTouchOutside(false)
                .asCustom(new TransactionClosePop(context, this));
        warnDialog = new TranWarnDialog(context);
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        colorText = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        priceTitleText.set(context.getString(R.string.Web_0511_D4));
        priceUnitText.set("(" + marketData.get().getTrade() + ")");
        availableTitleText.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        availableUnitText.set("(" + marketData.get().getCurrency_mark() + ")");
    }
    /**
     * Acts only while orderTypeIndex (not orderTypeIndex2) is 1. In amount mode (0) it copies the
     * total text into the market amount field, and in quantity mode it copies the quantity.
     */
    private void refreshSelectedValue() {
        if (orderTypeIndex.get() != 1) {
            return;
        }
        if (marketModeIndex.get() == 0) {
            inputAmountData.set(defaultValue);
        } else {
            inputAmountData.set(quantityInput.get());
        }
    }
    public TradeHelper tradeHelper;
    /**
     * Largest sell quantity: the base coin's spot balance on spot, or the short sizing from
     * calculateMaxAmount on margin; 0 when logged out.
     */
    public double marginMaxAmount;
    private Disposable marketSubscription;
    private Disposable depthSubscription;
    private SpotTradePriceModelPopup priceModelPopup;
    private Disposable tradeSubscription;
    private TranWarnDialog tranWarnDialog;
    private Disposable privateSubscription;
    public String labelTitle;
    public String labelBuy;
    public String labelPrice;
    public String labelSell;
    public String labelAmount;
    public String labelConfirm;
    public String labelTotal;
    /**
     * Sell fee as a fraction (percent / 100); it enters the sizing with a minus sign.
     */
    private double sellFeeRate;
    private CustomerDialog tipDialog;
    public String labelOpenLong;
    public String labelOpenShort;
    public ObservableField<String> amountUnitText = new ObservableField<>();
    public String currentPairId;
    public ObservableBoolean isKlineVisible = new ObservableBoolean(false);
    public BindingCommand favoriteCommand;
    public ObservableField<String> latestPriceText = new ObservableField<>();
    public ObservableField<String> fiatPriceText = new ObservableField<>();
    public ObservableBoolean isBuyEnabled = new ObservableBoolean(false);
    public ObservableBoolean isSellEnabled = new ObservableBoolean(false);
    /**
     * Base coin free balance at price precision, set by a balance.update push.
     */
    public double quoteBalance;
    public double marginUsableValue;
    public ObservableField<String> marginUsableText = new ObservableField<>();
    public ObservableField<String> marginTotalText = new ObservableField<>();
    public ObservableField<String> tradeMarkText = new ObservableField<>();
    /**
     * Opens the price-type popup.
     */
    public BindingCommand priceModelCommand = new BindingCommand<Object>(() -> showPriceModelPopup());
    public BindingCommand klineCommand;
    //下单
    private String sellRefPrice;
    /**
     * Posted after each applied book with whether it was the pair's first, so the screen can
     * scroll the book on the first one.
     */
    public MutableLiveData<Boolean> autoScrollEvent;
    /**
     * Largest cumulative total of the shown book, the full width of the depth bars: a last buy row
     * total of 12 and sell end rows of 3 and 20 give 20.
     */
    public double maxDepthTotal;
    /**
     * The user's open orders, copied from AppGlobals.ordersCache at each TransactionData.
     * calculateMaxAmount nets them against margin funds and may sort this list by price.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> pendingOrders;
    public ObservableField<String> positionSideText;
    public ObservableField<String> marginRateText;
    public ObservableBoolean isStopChecked;
    public ObservableBoolean isPositionShown = new ObservableBoolean(false);
    public ObservableField<String> positionAmountText = new ObservableField<>();
    public ObservableBoolean isBurntPriceEmpty = new ObservableBoolean(false);
    public ObservableField<String> burntPriceText = new ObservableField<>();
    public ObservableField<String> unrealizedProfitText = new ObservableField<>();
    public ObservableField<String> unrealizedRateText = new ObservableField<>();
    public ObservableInt modeIndex = new ObservableInt();
    public ObservableField<String> tradeUnitText = new ObservableField<>();
    /**
     * Current slider progress, 0 to 100.
     */
    public ObservableField<Integer> sliderProgress = new ObservableField<>();
    /**
     * Flipped on every user drag of the slider.
     */
    public ObservableBoolean sliderChanged = new ObservableBoolean(false);
    /**
     * Slider progress and whether it came from the user, posted per side so each side's view
     * follows only its own slider.
     */
    public MutableLiveData<Integer> buyProgressEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> buyFromUserEvent = new MutableLiveData<>();
    public MutableLiveData<Integer> sellProgressEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> sellFromUserEvent = new MutableLiveData<>();
    /**
     * Rows kept per side in the trimmed depth view.
     */
    public int depthCountLimit;
    /**
     * Cleared when take profit is turned on; toggleSellLock clears buyLockFlag in turn.
     */
    public ObservableBoolean sellLockFlag = new ObservableBoolean(false);
    public ObservableField<String> markPriceText = new ObservableField<>();
    // second in which the order book was last handled; updates are applied at most once per second
    private long lastDepthSecond;
    private void showPriceModelPopup() {
        if (priceModelPopup == null) {
            priceModelPopup = (SpotTradePriceModelPopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradePriceModelPopup(context, this));
        }
        priceModelPopup.show();
    }
    /**
     * Reads the pair's cached limits into the precisions, minimums and steps, and sets cross mode
     * from getIsMpt. Without limits the price step falls back to 1e-8, and a non-USDT quote also
     * forces price precision 8. It then flips isBuyPanelVisible and passes the price precision to
     * the K-line model.
     */
    private void loadPairLimit() {
        PairLimitEntity pairLimit = CommUtils.getPairLimit(marketData.get().getPair_trade());
        boolean isLoaded = false;
        if (pairLimit != null) {
            pricePrecision = pairLimit.getPricePrecision();
            amountPrecision = pairLimit.getAmountPrecision();
            minAmount = pairLimit.getAmountMinimum();
            minOrderFund = pairLimit.getMinVolume();
            // Steps derived from the precisions so the +/- commands move by one last digit.
            priceScale = DigitalAmountFormatter.minPrecisionValue(pricePrecision);
            amountScale = DigitalAmountFormatter.minPrecisionValue(amountPrecision);
            isCrossMode.set(pairLimit.getIsMpt() == 0);
            isLoaded = true;
        }

        if (!isLoaded) {
            if (marketData.get().getTrade().equals("USDT")) {
                priceScale = defaultScale;
            } else {
                priceScale = defaultScale;
                pricePrecision = 8;
            }
        }

        // Flipped so the view refreshes its buy panel after new limits.
        isBuyPanelVisible.set(!isBuyPanelVisible.get());
        this.klineViewModel.setPricePrecision(pricePrecision);
    }
    /**
     * Forwards slider progress to the buy or sell LiveData by the current side; a user drag also
     * flips sliderChanged. The percentage text follows every change.
     */
    private void onSliderChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            sliderChanged.set(!sliderChanged.get());
        }
        if (isBuySide.get()) {
            buyProgressEvent.setValue(progress);
            buyFromUserEvent.setValue(fromUser);
        } else {
            sellProgressEvent.setValue(progress);
            sellFromUserEvent.setValue(fromUser);
        }
        sliderProgress.set(progress);
        setRateText(progress);
    }
    /**
     * Touch start only records the progress.
     */
    private void onSeekProgress(SeekBar seekBar) {
        sliderProgress.set(seekBar.getProgress());
    }
    /**
     * Adds or removes the pair from the server favourites depending on isFavorite, with the
     * loading dialog shown during the call. Logged-out calls do nothing. On success the list, the
     * global ids and the cache are updated and a "bus_favorite_transaction" message goes out;
     * failures are toasted.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(marketData.get().getTradePair()) :
                RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(marketData.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(resp -> {
                            dismissDialog();
                            if (resp.isSuccess()) {
                                // isFavorite still holds the old state here, so true means the
                                // pair was just removed.
                                ToastUtils.showInfo(isFavorite.get() ? cancelFavToast : addFavToast);
                                if (isFavorite.get()) {
                                    favoriteList.remove(marketData.get().getTradePair());
                                } else {
                                    favoriteList.add(marketData.get().getTradePair());
                                }
                                // The flag flips only after the server confirmed the change.
                                isFavorite.set(!isFavorite.get());
                                AppGlobals.favoritePairIds.clear();
                                AppGlobals.favoritePairIds.addAll(favoriteList);
                                cacheStore.put("cache_favorite", favoriteList);
                                RxBus.getDefault().post("bus_favorite_transaction");
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                            }
                        }
                        , throwable -> {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        });
    }
    /**
     * Releasing the slider reports its final progress as a user change.
     */
    private void onSeekTouchUp(SeekBar seekBar) {
        if (isBuySide.get()) {
            buyProgressEvent.setValue(seekBar.getProgress());
            buyFromUserEvent.setValue(true);
        } else {
            sellProgressEvent.setValue(seekBar.getProgress());
            sellFromUserEvent.setValue(true);
        }
        sliderProgress.set(seekBar.getProgress());
    }
    /**
     * Turning take profit on forces the sell lock off; turning it off leaves sellLockFlag alone.
     */
    private void toggleBuyLock() {
        buyLockFlag.set(!buyLockFlag.get());
        if (buyLockFlag.get()) {
            sellLockFlag.set(false);
        }
    }
    /**
     * Mirror of toggleBuyLock: turning the sell lock on clears buyLockFlag.
     */
    private void toggleSellLock() {
        sellLockFlag.set(!sellLockFlag.get());
        if (sellLockFlag.get()) {
            buyLockFlag.set(false);
        }
    }
    /**
     * Switches the screen to a new pair: resets prices, balances, inputs and maximums, reloads
     * limits, leverage options, favourite state, assets and risk statements, shows the placeholder
     * book, and resubscribes the pair's websocket channels. isBuy picks the form side; a null
     * market is ignored.
     */
    private void selectMarket(MarketEntity market, boolean isBuy) {
        if (market == null)
            return;
        RxBus.getDefault().post(new MarketRefreshEvent());
        // loadPositions gets the new pair directly, as marketData still holds the old one here.
        loadPositions(market.getPair_trade());
        // The pair is replaced before anything reads marketData below.
        marketData.set(market);
        klineViewModel.setMarket(market);
        loadStatement();
        isMarketOpen.set(true);
        isBuySide.set(isBuy);
        holdTitleText.set(marketData.get().getPairTrade());
        klineViewModel.symbolText.set(LangManager.getFormattedString(R.string.APP_quick_kline, holdTitleText.get()));
        holdSubtitleText.set(marketData.get().getRateString());
        isChangeUp.set(marketData.get().getChange_rate() >= 0);
        isPriceUp.set(marketData.get().isUpFlag());
        // Both reference prices start at the market price until the first book arrives.
        sellRefPrice = marketData.get().getPrice();
        buyRefPrice = marketData.get().getPrice();
        cancelText.set("");
        // Logged out, the leverage text shows the pair's own margin value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            leverageText.set(marketData.get().getMargin() + "X");
        }
        // The next book refills the price for the new pair.
        isFirstLoad = true;
        priceInput.set("");
        sellAvailableText.set("——");
        marginUsableText.set("——");
        buyAvailableText.set("——");
        marginTotalText.set("——");
        marginMaxAmount = 0.0;
        maxSellAmount = 0.0;
        resetInputs();
        firstLoad = true;
        // Limits must load before bidText is formatted with the new pricePrecision.
        loadPairLimit();
        bidText.set(marketData.get().getPrice(pricePrecision));
        leverageOptions.clear();
        leverageOptions.addAll(marketData.get().getLeverageList());
        // Cross or isolated mode index follows the limits just loaded.
        modeIndex.set(isCrossMode.get() ? crossModeIndex : isolatedModeIndex);
        sellOrders.clear();
        buyOrders.clear();
        // Until a book arrives, both sides show the placeholder rows from openOrders.
        sellOrders.addAll(openOrders);
        buyOrders.addAll(openOrders);
        // Flipped so the view knows a new pair is loaded.
        isPairLoaded.set(!isPairLoaded.get());
        updateFavorite();
        updateFeeAmount();
        updateEquivalentValue();
        showFeaturesPopup();
        requestAssetTrade();
        klineViewModel.refreshVolumeLabel();
        // Sticky, so screens that subscribe later still receive the selected pair.
        RxBus.getDefault().postSticky(new MarketSelectEvent(market));
        WebSocketManager.getInstance().depthChannel.subscribe(marketData.get().getPair_trade());
        WebSocketManager.getInstance().tradesChannel.subscribe(marketData.get().getPair_trade());
        WebSocketManager.getInstance().tickerChannel.subscribe(marketData.get().getPair_trade());
        // Private channels are joined only when logged in.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            WebSocketManager.getInstance().subscribeAllPrivate(marketData.get().getPair_trade());
        }
        // Half a second later a MarketRefreshEvent with the pair's currency and base ids goes out
        // on the bus.
        handler.postDelayed(() -> RxBus.getDefault().post(new MarketRefreshEvent(market.getCurrency_id(), market.getBaseid())), 500L);
        tradeUnitText.set("(" + marketData.get().getTrade() + ")");
        currencyLabel.set("(" + marketData.get().getCurrency_mark() + ")");
        loadCurrencyLogos();
    }
    /**
     * Clears quantity, totals and the market amount, zeroes both percentage sliders and the ask
     * count, and flips isAdvancedOpen so observers notice. The price stays as it is.
     */
    private void resetInputs() {
        marginRatioText.set("0%");
        buyPercentData.set("0%");
        buyDepthIndex.set(0);
        sellDepthIndex.set(0);
        buyDepthIndex.set(0);
        sellDepthIndex.set(0);
        depthAskCount.set(0);
        inputAmountData.set("");
        isAdvancedOpen.set(!isAdvancedOpen.get());
        quantityInput.set("");
        totalInput.set("");
        defaultValue = "";
    }
    /**
     * Submits the form as a normal order: canBuy false and no preset amount.
     */
    @SuppressLint("CheckResult")
    private void placeOrderDefault(Context context, boolean isBuy) {
        this.placeOrder(context, isBuy, false, "");
    }
    /**
     * Applies a private margin snapshot. The asset snapshot is kept first, then the event is
     * ignored unless its quote mark is the pair's trade coin and its pair id matches. It then sets
     * margin totals, fee rates, margin rate, the pair's position texts, the open orders and the
     * maximums, and refreshes selectedPosition from the new list.
     */
    private void onTransactionData(TransactionData data) {
        assetTrade = data.getData().getAsset_trade();
        if (!assetTrade.getTo_mark().equals(marketData.get().getTrade())) {
            return;
        }
        if (!data.getTradePair().equals(marketData.get().getPairId())) {
            return;
        }
        TransactionData.DataBean.BalanceBean balance = data.getData().getBalance();
        marginTotalText.set(NumberFormatUtils.formatCurrency(
                NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision)));
        // The usable margin text is filled here only when empty; requestAssetTrade overwrites it.
        if (TextUtils.isEmpty(marginUsableText.get()))
            marginUsableText.set(NumberFormatUtils.formatCurrency(
                    NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
        marginTotalValue = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision));
        marginUsableValue = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision));
        baseTradeObservable.set(assetTrade.getTo_mark());
        tradeMarkText.set(assetTrade.getTo_mark());
        // Fees arrive as percentages: "0.2" becomes 0.002.
        buyFeeRate = DigitalAmountFormatter.parseDecimal(balance.getCurrency_buy_fee()) / 100.0;
        sellFeeRate = DigitalAmountFormatter.parseDecimal(balance.getCurrency_sell_fee()) / 100.0;
        currentPosition = data.getData().getPositions();
        marginRateText.set(getStringWithArgs(R.string.Web_ExchangeMargin_MarginRate, currentPosition.getMarginRateStr()));
        positionDetail = new PositionsBean.DetailsBean();
        floatingPnl = 0.0;
        boolean hasPosition = false;
        // When several details share the pair, the last one wins for the texts, while floatingPnl
        // sums them all.
        for (PositionsBean.DetailsBean details : currentPosition.getDetails()) {
            if (marketData.get().getTradePair().equals(details.getTrade_pair())) {
                floatingPnl += details.getUnrealized_profit();
                positionDetail = details;
                isLongPosition.set(details.getSide().equals("go_long"));
                positionSideText.set(isLongPosition.get() ? longLabel : shortLabel);
                positionAmountText.set(positionDetail.getAmount(amountPrecision));
                costPriceText.set(positionDetail.getCost_price(pricePrecision));
                // A liquidation price of zero or less shows the placeholder.
                isBurntPriceEmpty.set(DigitalAmountFormatter.parseDecimal(positionDetail.getBurnt_price()) <= 0.0);
                if (!isBurntPriceEmpty.get()) {
                    burntPriceText.set(positionDetail.getBurnt_price(pricePrecision));
                } else {
                    burntPriceText.set("——");
                }
                unrealizedProfitText.set(positionDetail.getUnrealized_profit(pricePrecision));
                unrealizedRateText.set(positionDetail.getUnrealized_rate() + "%");
                isProfit.set(positionDetail.isProfit());
                hasPosition = true;
            }
        }
        isPositionShown.set(hasPosition);
        isPositionEmpty.set(!hasPosition);

        // Without a position for the pair, every position text goes back to the placeholder.
        if (!hasPosition) {
            positionSideText.set("");
            positionAmountText.set("——");
            costPriceText.set("——");
            isBurntPriceEmpty.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        } else {
            // With a position, stop loss is checked until the user has toggled it.
            if (!isLeverageSet)
                isStopChecked.set(true);
        }
        // Open orders come from the shared cache, not from this event.
        pendingOrders.clear();
        pendingOrders.addAll(AppGlobals.ordersCache);

        // Maximums are recomputed only for a positive price.
        double priceVal = DigitalAmountFormatter.parseDecimal(priceInput.get());
        if (priceVal > 0.0) {
            updateAmounts(priceVal);
        }
        positionsData.set(data.getData().getPositions());
        // The selected position is replaced by its fresh copy matched on pair and side, and the
        // last known ticker price is copied into it.
        if (selectedPosition != null && positionsData.get() != null) {
            for (PositionsBean.DetailsBean item : positionsData.get().getDetails()) {
                if (TextUtils.equals(item.getTrade_pair(), selectedPosition.getTrade_pair())
                        && TextUtils.equals(item.getSide(), selectedPosition.getSide())) {
                    selectedPosition = item;
                    if (marketBean != null) {
                        if (marketBean.getCurrency().equals(selectedPosition.getPair()) &&
                                marketBean.getTrade().equals(selectedPosition.getTrade())) {
                            selectedPosition.setLastPrice(marketBean.getLast());
                        }
                    }
                    updatePositionDisplay(selectedPosition);
                }
            }
        }
    }
    /**
     * Applies a ticker push for the current pair to marketData in place and refreshes the rate
     * text and colours; pushes for other pairs are ignored.
     */
    private void updateMarketTicker(SubscribContent.MarketBean data) {
        if (marketData.get().getPair_trade().equals(data.getSymbol())) {
            marketData.get().refreshValue(data);
            holdSubtitleText.set(marketData.get().getRateString());
            isChangeUp.set(marketData.get().getChange_rate() >= 0);
            isPriceUp.set(marketData.get().isUpFlag());
        }
    }
    /**
     * Applies an order-book update at most once per wall-clock second, for the current pair only.
     * It fills both sides, computes the bar scale, refreshes the reference prices and posts
     * whether this was the first book.
     */
    private void updatePendingOrders(final PendingOrdersBean orders) {
        pendingOrder = orders;
        // Seconds since the epoch: of two updates in the same second, the second is dropped,
        // though its book was already kept in pendingOrder.
        long now = System.currentTimeMillis() / 1000;
        if (lastDepthSecond == now)
            return;
        lastDepthSecond = now;
        // Books of other pairs, from an old subscription, are ignored.
        if (!marketData.get().getPair_trade().equals(orders.pariTrade))
            return;

        buyOrders.clear();
        sellOrders.clear();
        // View type 0 keeps the first depthCountLimit rows per side; types 1 and 2 keep every row.
        if (depthTypeIndex.get() == 0) {

            if (orders.getBuy().size() > depthCountLimit) {
                buyOrders.addAll(orders.getBuy().subList(0, depthCountLimit));
            } else {
                buyOrders.addAll(orders.getBuy());
            }
            if (orders.getSell().size() > depthCountLimit) {
                sellOrders.addAll(orders.getSell().subList(0, depthCountLimit));
            } else {
                sellOrders.addAll(orders.getSell());
            }
        } else {
            buyOrders.addAll(orders.getBuy());
            sellOrders.addAll(orders.getSell());
        }
        // The bar scale uses the last buy row's total and the larger of the first and last sell
        // rows' totals, as the sell list may be built in either order. Type 2 ignores the buy side
        // and type 1 ignores the sell side, and an empty side counts as 0.
        double buyTotal = depthTypeIndex.get() == 2 || buyOrders.size() <= 0
                ? 0
                : DigitalAmountFormatter.parseDecimal(buyOrders.get(buyOrders.size() - 1).getTotal());
        double sellTotal = depthTypeIndex.get() == 1 || sellOrders.size() <= 0
                ? 0
                : Math.max(DigitalAmountFormatter.parseDecimal(sellOrders.get(0).getTotal()),
                        DigitalAmountFormatter.parseDecimal(sellOrders.get(sellOrders.size() - 1).getTotal()));
        // A book with no rows on either side gives 0.
        maxDepthTotal = Math.max(buyTotal, sellTotal);
        updateReferencePrices();

        // The value is read before it is cleared, so only the first book posts true.
        autoScrollEvent.postValue(firstLoad);
        firstLoad = false;
    }
    /**
     * Handles private websocket pushes; only balance.update is acted on.
     */
    private void onPrivateContent(PrivateContent content) {
        if (content.getMethod().equals("balance.update")) {
            PrivateContent.BalanceBean balance = content.getBalance();
            KLog.d(className, "currency:" + balance.getCurrency() + balance.getFree() + " num:" + balance.getFree());
            // As in requestAssetTrade: the quote coin balance feeds the buy side and the base coin
            // balance the sell side. A currency that matches neither only triggers the asset refresh.
            if (quoteCoin.get().equals(balance.getCurrency())) {
                buyAvailableText.set(NumberFormatUtils.formatCurrency(NumberFormatUtils.convertCurrency(balance.getFree(), pricePrecision)));
                availableBalance = DigitalAmountFormatter.parseDecimal(balance.getFree());
            } else if (baseCoin.get().equals(content.getBalance().getCurrency())) {
                sellAvailableText.set(NumberFormatUtils.formatCurrency(NumberFormatUtils.convertCurrency(balance.getFree(), amountPrecision)));
                // quoteBalance keeps the base coin's free balance at price precision.
                quoteBalance = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.convertCurrency(balance.getFree(), pricePrecision));
            }
            // Every balance push also reloads the full asset data.
            requestAssetTrade();

            // With a positive price the maximums are recomputed; without one, spot mode sets
            // maxSellAmount from availableBalance.
            double priceVal = DigitalAmountFormatter.parseDecimal(priceInput.get());
            if (priceVal > 0) {
                updateAmounts(priceVal);
            } else if (isSpotMode.get()) {
                maxSellAmount = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(availableBalance, amountPrecision));
            }
        }
    }
    /**
     * Takes the newest trade of the current pair: shows its price, writes it into marketData,
     * builds the fiat text and colours the price up when the trade type is "buy". The first trade
     * after construction also refreshes fees and maximums.
     */
    private void onTradeData(TradeBean trade) {
        if (!marketData.get().getPair_trade().equals(trade.pariTrade)) {
            return;
        }

        latestDeal = trade.getLast().get(0);
        latestPriceText.set(latestDeal.getPrice(pricePrecision));
        // The held pair's price follows the last trade.
        marketData.get().setPrice(NumberFormatUtils.trimPrice(latestPriceText.get()));
        // Fiat text is the trade price times basePrice with 6 decimals: 2.5 with basePrice 7 gives
        // 17.5.
        fiatPriceText.set(NumberFormatUtils.formatPriceLabel(marketData.get().getPrice(), marketData.get().getTrade(),
                "" + DigitalAmountFormatter.parseDecimal(latestDeal.getPrice(pricePrecision)) * marketData.get().getBasePrice(), 6));
        isPriceUp.set("buy".equals(latestDeal.getType()));
        if (!dealInitialized) {
            dealInitialized = true;
            updateFeeAmount();
            holdToggle.set(!holdToggle.get());
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
        }
    }
    /**
     * Set once the close prices have been seeded from the selected position's last price; no
     * method of this class clears it.
     */
    private boolean lastPriceInitialized;
    public Drawable checkedDrawable;
    private double tradeFeeRate;
    public Drawable handicapDefault;
    public Drawable handicapBuy;
    public Drawable handicapSell;
    public Drawable handicapDefaultSelected;
    public Drawable handicapSellSelected;
    public Drawable handicapBuySelected;
    public String sellCanClosePosition;
    public String lowestPrice;
    public String settlementPrice;
    public String markPriceColor;
    public String availableUsdt;
    public String spotLongText;
    public String pairLabel;
    public String spotShortText;
    private String loggedOutText;
    private String valraTia;
    public ObservableBoolean isMarkListed = new ObservableBoolean(false);
    /**
     * Copy of the order total, written by setFormattedAmount; refreshValues reads it as the typed
     * total in its total branch.
     */
    public ObservableField<String> orderTotalInput = new ObservableField<>();
    public ObservableField<String> buyHeaderText = new ObservableField<>();
    public ObservableField<String> estimatedCostText = new ObservableField<>();
    public BindingCommand spotFeeCommand;
    public BindingCommand perpetualFeeCommand;
    public ObservableBoolean isDataEmpty;
    public ObservableField<String> lastPriceText2 = new ObservableField<>();
    public ObservableBoolean confirmTextFlag;
    public int amountScale2;
    public ObservableField<String> liquidationPriceText;
    public ObservableField<String> marginRateText2;
    public ObservableBoolean isClosable;
    public MutableLiveData<Integer> depthSelectorA;
    public ObservableField<String> depthRatioLabel;
    public ObservableField<String> depthChangeText;
    /**
     * Mirrors the login flag into isLoggedIn and the side labels. Logged out, every balance,
     * maximum and margin-risk field returns to the "——" placeholder, the maximums to 0, and the
     * position data is marked empty.
     */
    private void updateLoginState() {
        isLoggedIn.set(SpUtils.getDefault().getBoolean("sp_login"));
        // Logged in, the labels depend on the tab: spot labels on spot, long and short labels on
        // margin.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            avgPriceText.set(isSpotMode.get() ? spotLongText : defaultLongText);
            orderStatusText.set(isSpotMode.get() ? spotShortText : defaultShortText);
        } else {
            avgPriceText.set(loggedOutText);
            orderStatusText.set(loggedOutText);
            askText.set("\u2014\u2014");
            fundingRateText.set("\u2014\u2014");
            sellAvailableText.set("\u2014\u2014");
            liquidationText.set("\u2014\u2014");
            buyMaxPriceData.set("\u2014\u2014");
            sellMaxPriceData.set("\u2014\u2014");
            longAmount = 0;
            marginMaxAmount = 0;
            lastPriceText2.set("");
            liquidationPriceText.set("\u2014\u2014");
            marginRateText2.set("\u2014\u2014");
            isClosable.set(false);
            riskTitleText.set("\u2014\u2014");
            riskFooterText.set("\u2014\u2014");
            maintenanceText.set("\u2014\u2014");
            isDataEmpty.set(true);
        }
    }
    // 根据当前显示的平仓或止盈止损弹窗更新数量百分比
    private void updatePercentProgress() {
        if (closePopup.isShow()) {
            // confirmTextFlag picks which slider follows the amount: true for the long slider,
            // false for the other. Nothing changes until a close price is entered.
            boolean flag = confirmTextFlag.get();
            boolean flag2 = !flag;
            double amount = DigitalAmountFormatter.parseDecimal(amountInput.get());
            double leveamount = DigitalAmountFormatter.parseDecimal(amountInputData.get());
            // Percent of the position, capped at 100: amount 0.3 of maxAmount 1.2 gives 25%.
            if (leveamount > 0) {
                if (flag) {
                    int longPercent = 0;
                    if (maxAmount > 0) {
                        longPercent = (int) Math.round(amount / maxAmount * 100);
                        longPercent = longPercent > 100 ? 100 : longPercent;
                    }
                    longProgress.set(longPercent);
                    longProgressText.set(longPercent + "%");
                }
                if (flag2) {
                    int marginPercent = 0;
                    if (maxAmount > 0) {
                        marginPercent = (int) Math.round(amount / maxAmount * 100);
                        marginPercent = marginPercent > 100 ? 100 : marginPercent;
                    }
                    orderTypeIndexValue.set(marginPercent);
                    orderMarginText.set(marginPercent + "%");
                }
            }
        } else if (tpslDialog.isShow()) {
            // TP/SL: take profit uses countText and needs a positive price, stop loss uses
            // depthTriggerText with no price check.
            int percent = 0;
            boolean buy = buyLockFlag.get();
            double amount = DigitalAmountFormatter.parseDecimal((buy ? countText : depthTriggerText).get());
            boolean canCompute = !buy || (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) > 0);
            if (canCompute) {
                if (maxAmount > 0) {
                    percent = (int) Math.round(amount / maxAmount * 100);
                    percent = percent > 100 ? 100 : percent;
                }
                if (buy) {
                    depthCountIndex.set(percent);
                    depthRatioLabel.set(percent + "%");
                } else {
                    depthSortIndex.set(percent);
                    depthChangeText.set(percent + "%");
                }
            }
        }
    }
    /**
     * Refreshes the close popup's figures from a position: cost price, amount (never below 0),
     * unrealized profit with its sign and the last price label. The first time a last price is
     * known, it also seeds the close, take-profit and stop-loss prices from selectedPosition. The
     * new amount becomes the popups' 100% value.
     */
    private void updatePositionDisplay(PositionsBean.DetailsBean detail) {
        costPriceText.set(NumberFormatUtils.formatPlain(detail.getCost_price(costScale)) + " " + detail.getTrade());
        if ((maxAmount = DigitalAmountFormatter.parseDecimal(detail.getAmount(amountScale2))) < 0)
            maxAmount = 0;
        if ((maxAmount = DigitalAmountFormatter.parseDecimal(detail.getAmount(amountScale2))) < 0)
            maxAmount = 0;
        // The seed happens once, so later pushes do not overwrite prices the user typed.
        if (!TextUtils.isEmpty(detail.getLastPrice()) && !lastPriceInitialized) {
            lastPriceInitialized = true;
            amountInputData.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
            depthPriceValue.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
            depthStopText.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
        }
        costText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale2) + " " + detail.getPair());
        if (DigitalAmountFormatter.parseDecimal(detail.getUnrealized_profit_str()) > 0) {
            profitText.set(NumberFormatUtils.formatSignedValue("+" + detail.getUnrealized_profit_str(), costScale) + " " + detail.getTrade());
        } else {
            profitText.set(NumberFormatUtils.formatSignedValue(detail.getUnrealized_profit_str(), costScale) + " " + detail.getTrade());
        }
        // Without a last price the label keeps its previous text.
        if (!TextUtils.isEmpty(detail.getLastPrice())) {
            amountLabel.set(NumberFormatUtils.formatPriceValue(detail.getLastPrice(), costScale) + " " + detail.getTrade());
        }
        // The popups may not be built yet, so both are checked.
        if (closePopup != null) {
            closePopup.setAmountMax(maxAmount);
        }
        if (tpslDialog != null) {
            tpslDialog.setAmountMax(maxAmount);
        }
    }
    // 更新买入相关金额信息的方法：如可购买金额、总保证金等
    private void updateAmounts(double buyBasePrice) {
        // Best bid, the first row of buyOrders.
        double refPriceValue = DigitalAmountFormatter.parseDecimal(buyRefPrice);
        String buyableAmount = "";
        String marginableAmount = "";
        double priceForCalc = buyBasePrice;
        // For order types 0 and 2 with a positive reference price, the long side is sized at the
        // higher of the two prices, so the amount shown never exceeds what either price allows.
        if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
            if (refPriceValue > 0) {
                double limitPrice = DigitalAmountFormatter.parseDecimal(buyRefPrice);
                priceForCalc = Math.max(buyBasePrice, limitPrice); // was min: a buy pays its own price (the form's check and the desk take price x amount / leverage), and Max at the lower best bid asked past the margin funds
            }
            // The long side is sized at the higher of the typed and reference prices; the short
            // side at the typed price.
            buyableAmount = calculateMaxAmount("go_long", priceForCalc);
            marginableAmount = calculateMaxAmount("go_short", buyBasePrice);
        } else if (orderTypeIndex2.get() == 1) {
            buyableAmount = calculateMaxAmount("go_long", DigitalAmountFormatter.parseDecimal(sellRefPrice)); // a market buy takes the asks: at the best bid (buyRefPrice) Max asked past the margin funds
            marginableAmount = calculateMaxAmount("go_short", DigitalAmountFormatter.parseDecimal(defaultQuantityText));
        }
        // The sell fee enters with a minus sign, so a sell fee of 0.1% gives a factor of 0.999
        // below.
        double feeRate = isBuySide.get() ? buyFeeRate : 0.0 - sellFeeRate;
        // Spot sizing uses balances directly; margin sizing uses calculateMaxAmount's results.
        if (isSpotMode.get()) {
            if (orderTypeIndex2.get() == 1 && isBuySide.get()) {
                String mark = marketData.get().getCurrency_mark();
                // These three marks use a fixed rate of 0.05 for type-1 buys instead of
                // buyFeeRate.
                if (mark.equals("A50") || mark.equals("A500") || mark.equals("A30")) {
                    feeRate = 0.05;
                }
            }

            if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                // Spot limit or stop buy: quote balance / (1 + fee) / price, rounded down. 1000 at
                // price 100 with a 0.1% fee gives 9.99.
                double maxBuy = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits((availableBalance / (feeRate + 1)) / buyBasePrice, amountPrecision));
                longAmount = maxBuy;
            } else if (orderTypeIndex2.get() == 1) {
                // Spot market order: the same formula, priced at the ask reference for buys and
                // the bid reference for sells.
                double maxBuy = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(((availableBalance
                        / (feeRate + 1))
                        / DigitalAmountFormatter.parseDecimal(isBuySide.get() ? sellRefPrice : buyRefPrice)), amountPrecision));
                longAmount = maxBuy;
            }
            // The sellable quantity is the base coin's spot balance.
            marginMaxAmount = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(bestAsk, amountPrecision));
        } else {
            // Margin: parsed results of calculateMaxAmount, "0" when the quotient is not finite.
            longAmount = DigitalAmountFormatter.parseDecimal(buyableAmount);
            marginMaxAmount = DigitalAmountFormatter.parseDecimal(marginableAmount);
        }

        // Logged out, every maximum and cost text shows the placeholder.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            buyDisplay.set("\u2014\u2014");
            lowPriceText.set("\u2014\u2014");
            buyMaxPriceData.set("\u2014\u2014");
            sellMaxPriceData.set("\u2014\u2014");
            estimatedCostText.set("\u2014\u2014");
        } else {
            // Spot shows the formatted numbers, margin shows calculateMaxAmount's strings as they
            // are.
            buyDisplay.set(isSpotMode.get()
                    ? DigitalAmountFormatter.formatDownMaxDigits(longAmount, amountPrecision)
                    : buyableAmount);
            lowPriceText.set(isSpotMode.get()
                    ? DigitalAmountFormatter.formatDownMaxDigits(bestAsk, pricePrecision)
                    : marginableAmount);
            if (isSpotMode.get()) {
                buyMaxPriceData.set(NumberFormatUtils.formatSignedValue(longAmount, amountPrecision));
                sellMaxPriceData.set(NumberFormatUtils.formatSignedValue(marginMaxAmount, amountPrecision));

                if (orderTypeIndex2.get() == 1) {
                    // Market orders multiply the base balance by a reference value and the fee
                    // factor.
                    estimatedCostText.set(NumberFormatUtils.formatSignedValue(bestAsk * DigitalAmountFormatter.parseDecimal(isBuySide.get() ? defaultQuantityText : buyRefPrice) * (feeRate + 1), pricePrecision));
                } else {
                    // Base balance times price times the fee factor: 2 base at 100 with a 0.1%
                    // sell fee gives 2 × 100 × 0.999 = 199.8.
                    estimatedCostText.set(NumberFormatUtils.formatSignedValue(bestAsk * buyBasePrice * (feeRate + 1), pricePrecision));
                }
            } else if (buyBasePrice > 0) {
                buyMaxPriceData.set(buyableAmount);
                sellMaxPriceData.set(marginableAmount);
            } else {
                buyMaxPriceData.set("\u2014\u2014");
                sellMaxPriceData.set("\u2014\u2014");
            }
            // The slider percentages follow the new maximums.
            updateOverflowPercent(true, true);
        }
    }
    // 更新等值信息的方法
    private void updateEquivalentValue() {
        fiatPriceText.set(NumberFormatUtils.formatPairValue(marketData.get().getPrice(), marketData.get().getTrade(), "" + DigitalAmountFormatter.parseDecimal(marketData.get().getPrice()) * marketData.get().getBasePrice(), 6));
    }
    // 根据输入数量更新买卖数量占最大可开数量的百分比，超过 100% 时置超限标记
    private void updateOverflowPercent(boolean flag, boolean flag2) {
        boolean isBuy = isBuySide.get();
        boolean isMargin = !isBuy;
        double currentQuantity = DigitalAmountFormatter.parseDecimal(quantityInput.get());
        double currentPrice = DigitalAmountFormatter.parseDecimal(priceInput.get());

        // Without a positive price no percentage is computed.
        if (currentPrice <= 0) {
            return;
        }

        // Buy side: quantity 3 of longAmount 4 gives 75%; 4.1 gives 103, sets the overflow flag
        // and shows 100%.
        if (isBuy) {
            int usablePercent;
            if (longAmount > 0) {
                usablePercent = (int) Math.round(currentQuantity / longAmount * 100);
                isIocChecked.set(usablePercent > 100);
                usablePercent = usablePercent > 100 ? 100 : usablePercent;
            } else {
                isIocChecked.set(false);
                usablePercent = 0;
            }
            buyDepthIndex.set(usablePercent);
            buyPercentData.set(usablePercent + "%");
        }

        // Sell side: the same against marginMaxAmount, with isSelected as the overflow flag.
        if (isMargin) {
            int marginPercent;
            if (marginMaxAmount > 0) {
                marginPercent = (int) Math.round(currentQuantity / marginMaxAmount * 100);
                isSelected.set(marginPercent > 100);
                marginPercent = marginPercent > 100 ? 100 : marginPercent;
            } else {
                isSelected.set(false);
                marginPercent = 0;
            }
            sellDepthIndex.set(marginPercent);
            marginRatioText.set(marginPercent + "%");
        }
    }
    /**
     * Finds the ticker whose base and quote match the position, writes its last price into the
     * position and returns it; returns null when none match.
     */
    private SubscribContent.MarketBean findMarketForPosition(SubscribContent data, PositionsBean.DetailsBean detail) {
        for (SubscribContent.MarketBean bean : data.getMarkets()) {
            if (bean.getCurrency().equals(detail.getPair())
                    && bean.getTrade().equals(detail.getTrade())) {
                detail.setLastPrice(bean.getLast());
                return bean;
            }
        }
        return null;
    }
    // 计算指定方向按给定价格可开的最大数量，并刷新所需保证金显示
    private String calculateMaxAmount(String side, double unitPrice) {
        if (assetTrade == null) return "\u2014\u2014";

        // Open orders of type oppositeSide add their value to oppositeTotal; every other order
        // adds its quantity to pendingAmount and its value to pendingAmount2.
        boolean isShort = side.equals("go_short");
        String oppositeSide = side.equals("go_long") ? "sell" : "buy";

        // Sizing long with a buy of 2 at 50 and a sell of 1 at 60 gives pendingAmount 2,
        // pendingAmount2 100 and oppositeTotal 60.
        double pendingAmount = 0;
        double pendingAmount2 = 0;
        double oppositeTotal = 0;
        for (TransactionData.DataBean.OrdersBean order : pendingOrders) {
            if (order.getType().equals(oppositeSide)) {
                oppositeTotal = oppositeTotal + (order.getEntrustNum() * DigitalAmountFormatter.parseDecimal(order.getPrice()));
            } else {
                pendingAmount = pendingAmount + order.getEntrustNum();
                pendingAmount2 = pendingAmount2 + (order.getEntrustNum() * DigitalAmountFormatter.parseDecimal(order.getPrice()));
            }
        }
        // With no positions at all: (margin rights × leverage − pending value) / price. Rights
        // 100, leverage 3, pending value 100 and price 50 give (300 − 100) / 50 = 4.
        if (currentPosition != null && currentPosition.getDetails().size() == 0) {
            double marginAmount = (((DigitalAmountFormatter.parseDecimal(assetTrade.getMargin_rights()) * defaultLeverage) - pendingAmount2) / unitPrice);
            if (marginAmount < 0) {
                return "0";
            }
            // fundingRateText shows the usable margin here, or the placeholder when the price is
            // not positive.
            if (unitPrice > 0) {
                fundingRateText.set(NumberFormatUtils.formatLocalized(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
            } else {
                fundingRateText.set("\u2014\u2014");
            }
            // A price of 0 makes the quotient infinite or NaN, which is reported as "0".
            return Double.isInfinite(marginAmount) || Double.isNaN(marginAmount) ? "0" : DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision);
        }
        // Otherwise the funds are usable margin times leverage.
        double marginRight = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)) * defaultLeverage;

        // Sizing the side opposite the held position frees that position's amount and value; on
        // the same side they stay 0.
        String orderSide = positionDetail != null ? positionDetail.getSide() : "go_long";
        double openAmount = 0;
        double openCost = 0;
        if (!orderSide.equals(side)) {
            openAmount = DigitalAmountFormatter.parseDecimal(positionDetail.getAmount());
            openCost = positionDetail.getCost_price();
        }
        // Only a floating loss lowers the position's value here.
        double openTotal = openAmount * openCost;
        double openAtTotal = openTotal + Math.min(floatingPnl, 0);
        // Pending quantity is covered by the position up to its amount.
        double totalPendingAmount = Math.min(openAmount, pendingAmount);
        double avgP = 0;
        if (!orderSide.equals(side) && pendingAmount > openAmount) {
            // Sorts pendingOrders itself: ascending by price for a long, descending for a short.
            Collections.sort(pendingOrders, new Comparator<TransactionData.DataBean.OrdersBean>() {
                @Override
                public int compare(TransactionData.DataBean.OrdersBean o1, TransactionData.DataBean.OrdersBean o2) {
                    if (DigitalAmountFormatter.parseDecimal(o1.getPrice()) > DigitalAmountFormatter.parseDecimal(o2.getPrice())) {
                        return isShort ? -1 : 1;
                    } else if (DigitalAmountFormatter.parseDecimal(o1.getPrice()) < DigitalAmountFormatter.parseDecimal(o2.getPrice())) {
                        return isShort ? 1 : -1;
                    } else {
                        return 0;
                    }
                }
            });
            // 先用持仓数量抵扣反向挂单，剩余部分计入开仓价值
            double remainingAmount = openAmount;
            // Same-side orders are absorbed by the position first, and the value of what is left
            // goes into avgP. A position of 3 with orders of 2 at 10 then 2 at 11 absorbs the
            // first, leaves 1 of the second, and gives avgP 11.
            for (TransactionData.DataBean.OrdersBean order : pendingOrders) {
                if (!order.getType().equals(oppositeSide)) {
                    if (remainingAmount > order.getNumDouble()) {
                        remainingAmount = remainingAmount - order.getNumDouble();
                    } else {
                        if (remainingAmount > 0) {
                            avgP = avgP + ((order.getNumDouble() - remainingAmount) * order.getPriceDouble());
                            remainingAmount = 0;
                        } else {
                            avgP = avgP + (order.getNumDouble() * order.getPriceDouble());
                        }
                    }
                }
            }
        }
        // Only a positive surplus adds to the funds.
        double surplus = avgP - openTotal - pendingAmount2;
        double surplusValue = surplus < 0 ? 0 : surplus;
        // Same side: (funds + surplus) / price. Opposite side: (funds + position value + loss +
        // opposite order value − avgP) / price, plus the position amount minus the pending
        // quantity it covers.
        double marginAmount = (orderSide.equals(side)) ?
                ((marginRight + surplusValue) / unitPrice) :
                (marginRight + openAtTotal + oppositeTotal - avgP) / unitPrice + openAmount - totalPendingAmount;
        // A negative result means nothing can be opened.
        if (marginAmount < 0) {
            return "0";
        }

        // Only the side matching the form writes the required margin: rounded quantity × price /
        // leverage, so 6 at 50 with leverage 3 gives 100.
        if (isBuySide.get()) {
            if ("go_long".equals(side)) {
                if (unitPrice > 0) {
                    fundingRateText.set(DigitalAmountFormatter.formatDownMaxDigits((DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision)) * unitPrice / defaultLeverage), pricePrecision));
                } else {
                    fundingRateText.set("\u2014\u2014");
                }
            }
        } else {
            if ("go_short".equals(side)) {
                if (unitPrice > 0) {
                    fundingRateText.set(DigitalAmountFormatter.formatDownMaxDigits((DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision)) * unitPrice / defaultLeverage), pricePrecision));
                } else {
                    fundingRateText.set("\u2014\u2014");
                }
            }
        }
        // Non-finite results from a zero price are reported as "0".
        Double percent = new Double(marginAmount);
        if (percent.isInfinite() || percent.isNaN()) {
            return "0";
        } else {
            return DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision);
        }
    }
    /**
     * The same rounded-down text is stored in defaultValue and also pushed to orderTotalInput.
     */
    private void setFormattedAmount(double amount, int scale) {
        defaultValue = NumberUtils.formatStringDownMax("" + amount, scale);
        orderTotalInput.set(NumberUtils.formatStringDownMax("" + amount, scale));
    }
    /**
     * Returns the order total text kept in defaultValue.
     */
    private String getAmountText() {
        return defaultValue;
    }
    /**
     * Resolves theme colours and order-book row drawables (normal and selected for the default,
     * buy and sell rows) from the context's theme attributes.
     */
    private void loadThemeResources(Context context) {
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        colorText = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        bgLeft = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_left));
        bgRight = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_right));
        handicapDefault = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_normal));
        handicapBuy = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_normal));
        handicapSell = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_normal));
        handicapSellSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_selected));
        handicapBuySelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_selected));
        handicapDefaultSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_selected));
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
    }
    /**
     * Refreshes isMarkListed for the current pair's base mark.
     */
    private void refreshListedMarkFlag() {
        updateListedMarkFlag(marketData.get().getCurrency_mark());
    }
    // 交换交易对两侧，如 A_B 变为 B_A
    private String reversePair(String pair) {
        String[] parts = pair.split("_");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Input string must contain exactly one underscore.");
        }
        return parts[1] + "_" + parts[0];
    }
    /**
     * True when the mark is in the list stored under key 4 of AppGlobals.marketMarkLists; false
     * when that list is missing.
     */
    private void updateListedMarkFlag(String mark) {
        List<String> list = AppGlobals.marketMarkLists.get(4);
        if (list != null) {
            isMarkListed.set(list.contains(mark));
        } else {
            isMarkListed.set(false);
        }
    }
    private void showFeaturesPopup() {
        if (featuresPopup == null) {
            featuresPopup = (SpotTradeFeaturesPopup) new XPopup.Builder(context).asCustom(new SpotTradeFeaturesPopup(context, this));
        }
        featuresPopup.show();
    }
    /**
     * Opens the web wiki page of the base mark, titled with the mark.
     */
    public void openCoinWiki(Context context) {
        WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/wiki/" + marketData.get().getCurrency_mark() + "?type=App",
                marketData.get().getCurrency_mark());
    }
    public String errorCode;
    // Set when the entered amount is under half of the maximum amount
    private boolean isLeverageLocked = false;
    public String tipText;
    public String rateText;
    public String titleText;
    public String assetText;
    public ObservableField<String> changeText = new ObservableField<>();
    public ObservableField<String> rangeText = new ObservableField<>();
    public ObservableField<String> marginBuyAmount = new ObservableField<>();
    public double baseAvailableBalance;
    public double marginTotal;
    public double marginUsable;
    public ObservableField<String> sellFundText = new ObservableField<>();
    public ObservableField<String> totalText = new ObservableField<>();
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    /** Flipped by a tap on the leverage; the trade screen then shows its margin level popup. */
    public ObservableBoolean marginLevelEvent = new ObservableBoolean(false);
    public BindingCommand leverageCommand = new BindingCommand<Object>(() -> marginLevelEvent.set(!marginLevelEvent.get()));
    public BindingCommand transferCommand;
    public ObservableBoolean isTipVisible = new ObservableBoolean(false);
    public BindingCommand orderTypeCommand;
    public ObservableField<String> limitHint = new ObservableField<>();
    /**
     * Sets canBuyFlag by comparing the entered quantity with the side's maximum: spot buy
     * longAmount, spot sell marginMaxAmount, margin buy marginBuyAmount, margin sell lowPriceText.
     * Equal counts as not enough: 2 against a maximum of 2 clears the flag.
     */
    public void updateBalanceEnough() {
        double amount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
        if (isBuySide.get()) {
            if (isSpotMode.get()) {
                if (amount < longAmount) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            } else {
                if (amount < DigitalAmountFormatter.parseDecimal(marginBuyAmount.get())) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            }
        } else {
            if (isSpotMode.get()) {
                if (amount < marginMaxAmount) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            } else {
                if (amount < DigitalAmountFormatter.parseDecimal(lowPriceText.get())) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            }
        }
    }
    @SuppressLint("CheckResult")
    public void requestInviteInfo() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (isLogin) {
            RetrofitClient.getInstance().createService(UserApi.class)
                    .getInvite()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<InviteData>>() {
                        @Override
                        public void accept(BaseResponse<InviteData> response) {
                            if (response.isSuccess()) {
                                androidUrl = response.getData().getAndroidurl();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }
    @SuppressLint("CheckResult")
    public void requestAssetTrade() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }

        RetrofitClient.getInstance().createService(TradeService.class)
                .getAssetTradeByPair(marketData.get().getTradePair())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<AssetTradeBean> response) {
                        if (response.isSuccess()) {
                            assetTrade = response.getData();
                            for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                                if (baseCoin.get().equals(item.getCurrency_mark())) {
                                    sellAvailableText.set(NumberFormatUtils.formatNumber(item.getSpot().getNum(amountPrecision)));
                                    bestAsk = DigitalAmountFormatter.parseDecimal(item.getSpot().getNum(amountPrecision));
                                    // A detail matching the base coin is not compared with the
                                    // quote coin.
                                    continue;
                                }
                                if (quoteCoin.get().equals(item.getCurrency_mark())) {
                                    buyAvailableText.set(NumberFormatUtils.formatNumber(item.getSpot().getNum(pricePrecision)));
                                    availableBalance = DigitalAmountFormatter.parseDecimal(item.getSpot().getNum(pricePrecision));
                                }
                            }

                            // Margin totals are filled only for margin pairs.
                            if (isMargin.get()) {
                                marginTotalText.set(NumberFormatUtils.formatNumber(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision)));
                                marginUsableText.set(NumberFormatUtils.formatNumber(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
                                marginTotal = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision));
                                marginUsable = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision));
                            }

                            // Maximums are recomputed even when the price is 0; updateAmounts then
                            // shows margin placeholders.
                            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
                        }
                    }
                }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                CommUtils.handleLoginError(throwable);
                            }
                        });

    }
    /**
     * Validates the form and asks for confirmation before submitting; logged-out users go to
     * login. Checks run in this order: a missing price for limit and stop orders, a short balance,
     * a missing trigger for stop orders, then the minimum total and quantity. Each failure logs an
     * analytics status and shows a toast.
     */
    public void placeOrder(Context activity, boolean isBuy) {
        if (activity == null) {
            return;
        }
        // Without a context nothing happens, since the dialogs need one.
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (isLogin) {
            FirebaseTracker.logEventWithParams(isSpotMode.get() ? isBuy ? "TradeBuy" : "TradeSell" : isBuy ? "TradeBuyLong" : "TradeSellShort", new Bundle());
            boolean needConfirm;
            double amount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
            double price = DigitalAmountFormatter.parseDecimal(priceInput.get());

            // The order total text, checked against balances and minOrderFund.
            double buyTradeAmount = DigitalAmountFormatter.parseDecimal(getAmountText());

            // isLeverageLocked ends true when the quantity is under half of the side's maximum,
            // such as 0.4 against 1.
            isLeverageLocked = false;

            // needConfirm here means the balance is short: spot buys check the quantity against
            // longAmount and the total against buyAvailableText.
            if (isBuy) {
                if (isSpotMode.get()) {
                    if (amount > longAmount) {
                        needConfirm = true;
                        isLeverageLocked = amount < (longAmount / 2);
                    } else {
                        needConfirm = false;
                        isLeverageLocked = amount < (longAmount / 2);
                    }
                    if (amount > longAmount) {
                        needConfirm = true;
                    }

                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(buyAvailableText.get())) {
                        needConfirm = true;
                    }
                } else {
                    // Margin orders check only the total against usable margin.
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(marginUsableText.get())) {
                        needConfirm = true;
                    } else {
                        needConfirm = false;
                    }
                    isLeverageLocked = amount < (DigitalAmountFormatter.parseDecimal(marginBuyAmount.get()) / 2.0);
                }
            } else {
                // Spot sells check the quantity against marginMaxAmount.
                if (isSpotMode.get()) {
                    if (amount > marginMaxAmount) {
                        needConfirm = true;
                        isLeverageLocked = amount < (marginMaxAmount / 2);
                    } else {
                        needConfirm = false;
                        isLeverageLocked = amount < (marginMaxAmount / 2);
                    }
                    // Spot sell orders are checked against estimatedCostText, the base balance at the price.
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(estimatedCostText.get())) {
                        needConfirm = true;
                    }
                } else {
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(marginUsableText.get())) {
                        needConfirm = true;
                    } else {
                        needConfirm = false;
                    }
                    isLeverageLocked = amount < (DigitalAmountFormatter.parseDecimal(lowPriceText.get()) / 2.0);
                }
            }

            // Limit and stop orders need a non-zero price before anything else.
            if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                if (DigitalAmountFormatter.parseDecimal(priceInput.get()) == 0) {
                    ToastUtils.showInfo(activity.getString(R.string.App_PriceAlert_EnterPrice));
                    Bundle data = new Bundle();
                    data.putString("side", isBuy ? "1" : "2");
                    if (orderTypeIndex2.get() == 0) {
                        data.putString("type", "1");
                    } else if (orderTypeIndex2.get() == 2) {
                        data.putString("type", "3");
                    }
                    data.putString("status", "3");
                    if (marketData.get() != null) {
                        data.putString("symbol", marketData.get().getPairTrade());
                    }
                    if (isSpotMode.get()) {
                        FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                    } else {
                        FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                    }
                    return;
                }
            }

            // Market orders get a generic insufficient-balance toast; limit and stop orders show
            // the available amount.
            if (needConfirm) {
                if (orderTypeIndex2.get() == 1) {
                    if (marketModeIndex.get() == 0) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "2");
                        data.putString("status", "7");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                    } else {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "2");
                        data.putString("status", "5");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                    }
                    // The toast text is loaded from the language manager.
                    ToastUtils.showInfo(LangManager.getString2(R.string.Insufficient_available_balance));
                } else {
                    Bundle data = new Bundle();
                    data.putString("side", isBuy ? "1" : "2");
                    data.putString("type", "2");
                    data.putString("status", "7");
                    if (marketData.get() != null) {
                        data.putString("symbol", marketData.get().getPairTrade());
                    }
                    if (isSpotMode.get()) {
                        // Spot shows the quote balance for buys and estimatedCostText for sells.
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_max_order_fund_tips, isBuy ? buyAvailableText.get() : estimatedCostText.get()));
                        FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                    } else {
                        FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_max_order_fund_tips, marginUsableText.get()));
                    }
                }
                return;
            } else {
                // Type 2 also needs stopTriggerPrice. When it is empty, the order stops with an error
                // toast before the minimum checks.
                if (orderTypeIndex2.get() == 2) {
                    if (TextUtils.isEmpty(stopTriggerPrice.get())) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "3");
                        data.putString("status", "3");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        ToastUtils.showInfo(activity.getString(R.string.ErrCode_260009));
                        return;
                    }
                }
                // Limit and stop orders check the total first, then the quantity.
                if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                    if (buyTradeAmount < minOrderFund) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        if (orderTypeIndex2.get() == 0) {
                            data.putString("type", "1");
                        } else if (orderTypeIndex2.get() == 2) {
                            data.putString("type", "3");
                        }
                        data.putString("status", "6");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, NumberFormatUtils.formatDecimals(minOrderFund, 8)));
                        return;
                    } else if (amount < minAmount) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");

                        if (orderTypeIndex2.get() == 0) {
                            data.putString("type", "1");
                        } else if (orderTypeIndex2.get() == 2) {
                            data.putString("type", "3");
                        }
                        data.putString("status", "4");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, NumberFormatUtils.formatDecimals(minAmount, 8)));
                        return;
                    } else {
                        // The reference is the bid for buys and the ask for sells, rounded down to
                        // pricePrecision; a parse failure leaves 0, which skips the warning.
                        double refPrice = 0;
                        try {
                            refPrice = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(isBuy ? buyRefPrice : sellRefPrice, pricePrecision));
                        } catch (Exception ignored) {

                        }
                        // A reference of 100 warns on a buy above 110 or a sell below 90.
                        boolean refFlag = refPrice > 0 && (isBuy ? price > refPrice * 1.1 : price < refPrice * 0.9);
                        // Warn when a buy price is over 1.1 times the reference price or a sell price is under 0.9 times it

                        final CustomerDialog confirmDialog;
                        // The warning shows the order price coloured by side.
                        if (refFlag) {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

                            SpannableString spPrice = new SpannableString(LangManager.getFormattedString(R.string.App_TradeLimitPrice_OrderPriceWithNumber, priceInput.get(), marketData.get().getTrade()));
                            spPrice.setSpan(new ForegroundColorSpan(isBuy ? bullColor : bearColor), 0, spPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            stringBuilder
                                    .append(activity.getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                                    .append("\n")
                                    .append(spPrice)
                                    .append("\n")
                                    .append(activity.getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));

                            confirmDialog = DialogUtils.showSpannedDialog(activity, stringBuilder,
                                    activity.getString(R.string.App_Common_Cancel),
                                    activity.getString(R.string.App_Common_Confirm));
                        } else {
                            String title;
                            // Stop orders compare the trigger with the index price (bidText, or
                            // the market price when empty).
                            if (orderTypeIndex2.get() == 2) {
                                String indexPrice = bidText.get();
                                indexPrice = TextUtils.isEmpty(indexPrice) ? marketData.get().getPrice(pricePrecision) : indexPrice;
                                indexPrice = NumberFormatUtils.formatPrice(indexPrice);
                                String triggerPrice = stopTriggerPrice.get();
                                String orderPrice = priceInput.get();

                                double preIndex = DigitalAmountFormatter.parseDecimal(indexPrice);
                                double currentIndex = DigitalAmountFormatter.parseDecimal(triggerPrice);
                                String currentSellPrice = " " + marketData.get().getTrade();
                                String currentSellAmount = " " + marketData.get().getCurrency_mark();
                                // A higher trigger uses spotBuyConfirmTip for buys and
                                // marginBuyConfirmTip for sells; otherwise spotSellConfirmTip and
                                // marginSellConfirmTip.
                                if (currentIndex > preIndex) {
                                    title = getFormattedTranslation(isBuy ? spotBuyConfirmTip : marginBuyConfirmTip,
                                            stopTriggerPrice.get(), currentSellPrice, orderPrice, currentSellPrice, quantityInput.get(), currentSellAmount);
                                } else {
                                    title = getFormattedTranslation(isBuy ? spotSellConfirmTip : marginSellConfirmTip,
                                            stopTriggerPrice.get(), currentSellPrice, orderPrice, currentSellPrice, quantityInput.get(), currentSellAmount);
                                }
                            } else {
                                // Limit orders without a warning get a plain buy or sell confirm.
                                title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                            }
                            confirmDialog = DialogUtils.showTitledDialog(activity, title,
                                    getString(R.string.App_Common_Cancel),
                                    getString(R.string.App_Common_Confirm));
                        }

                        // The first listener is Cancel and only closes the dialog. The second is
                        // Confirm and closes the dialog before placeOrderDefault submits the order.
                        confirmDialog.setClickListeners(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                CommUtils.dismissSafely(confirmDialog);
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick() {
                                CommUtils.dismissSafely(confirmDialog);
                                placeOrderDefault(activity, isBuy);
                            }
                        });
                    }
                } else if (orderTypeIndex2.get() == 1) {
                    // Market by quantity checks the quantity first, then the total.
                    if (marketModeIndex.get() == 1) {
                        if (amount < minAmount) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "4");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, NumberFormatUtils.formatDecimals(minAmount, 8)));
                            return;
                        } else if (buyTradeAmount < minOrderFund) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "6");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, NumberFormatUtils.formatDecimals(minOrderFund, 8)));
                            return;
                        }
                    } else {
                        // Market by amount checks the total first, then the quantity.
                        if (buyTradeAmount < minOrderFund) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "6");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, NumberFormatUtils.formatDecimals(minOrderFund, 8)));
                            return;
                        } else if (amount < minAmount) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "4");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, NumberFormatUtils.formatDecimals(minAmount, 8)));
                            return;
                        }
                    }
                    // Market orders always confirm before submitting.
                    final CustomerDialog confirmDialog;

                    confirmDialog = DialogUtils.showTitledDialog(activity, getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell),
                            getString(R.string.App_Common_Cancel),
                            getString(R.string.App_Common_Confirm));
                    confirmDialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(confirmDialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(confirmDialog);
                            placeOrderDefault(activity, isBuy);
                        }
                    });
                }
            }
        } else {
            FirebaseTracker.sendEvent("trade_login1_click", new Bundle());
            openLoginStep();
        }
    }
    @SuppressLint("CheckResult")
    public void requestMarginRate(String rate) {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .changeLeverage(rate)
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
                        // The error code is kept for other readers.
                        errorCode = commonDataHttpResponse.getErrcode();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Place_order_margin_choose_multi_desc));
                            // The rate text is parsed for sizing and converted to an int for the
                            // shared value.
                            defaultLeverage = DigitalAmountFormatter.parseDecimal(rate);
                            AppGlobals.marginLeverage = DigitalAmountFormatter.toIntOrZero(rate);
                            leverageRatioText.set(rate + "X");
                            SpUtils.getDefault().putString("spot_margin_rate", rate);

                            // Flipped so the chart view refreshes.
                            isChartVisible.set(!isChartVisible.get());
                            isSpotVisible.set(true);

                        } else if (errorCode.equals("250101") || errorCode.equals("250102")) {
                            // These two codes hide the spot panel with no toast.
                            isSpotVisible.set(false);
                        } else {
                            isSpotVisible.set(false);
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }
    private Disposable disposableFour;
    public TradeConfig tradeConfig;
    public String priceLabel;
    public ObservableField<String> totalLabel;
    public String availableLabel;
    public String leverageLabel;
    public String marketLabel;
    public BindingCommand switchCommand;
    public String tradePairName;
    public ObservableBoolean showDepth = new ObservableBoolean(false);
    public BindingCommand selectCommand;
    public BindingCommand cancelCommand;
    public double minAmount2;
    public ObservableBoolean isStopEnabled = new ObservableBoolean(false);
    public ObservableField<String> depthTitleText;
    /**
     * Always calls selectMarket with true.
     */
    public void updateMarket(MarketEntity marketEntity) {
        selectMarket(marketEntity, true);
    }
    // 现货杠杆
    @SuppressLint("CheckResult")
    public void loadLeverage() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // 向后台请求 当前用户的杠杆信息
        RetrofitClient.getInstance().createService(MarginService.class)
                .getMarginList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarginListData>>() {
                    @Override
                    public void accept(BaseResponse<MarginListData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // The server's ratio becomes the leverage and is shown as its number
                            // plus "X".
                            defaultLeverage = NumberUtils.parseDecimal(httpResponse.getData().getList().getLeverage_ratio());
                            AppGlobals.marginLeverage = (int) defaultLeverage;//保持全局杠杆信息同步
                            depthTitleText.set(AppGlobals.marginLeverage + "X");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }
    // 盘口数据更新后，用最优买卖价自动填充价格输入框（只填充一次）
    public void updateReferencePrices() {
        // Row 0 of buyOrders is the bid reference and fills the sell form; row 0 of sellOrders is
        // the ask reference and fills the buy form.
        if (buyOrders.size() > 0) {
            buyRefPrice = buyOrders.get(0).getPrice();
            if (isFirstLoad && !isBuySide.get()) {
                // Stop orders get the reference as trigger price instead of order price.
                if (orderTypeIndex2.get() == 2) {
                    triggerPriceInput.set(NumberUtils.formatStringFixed(buyOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatStringFixed(buyOrders.get(0).getPrice(), pricePrecision));
                }
                // The refill happens once until isFirstLoad is set again.
                isFirstLoad = false;
                //金额要重新计算
                double price = NumberUtils.parseDecimal(priceInput.get());
                // The maximums are recomputed from priceInput, even when only the trigger was
                // filled.
                if (price > 0) {
                    updateAmounts(price);
                }
            }
        }
        // The ask reference updates on every call; only the first fill is guarded.
        if (sellOrders.size() > 0) {
            sellRefPrice = sellOrders.get(0).getPrice();
            if (isFirstLoad && isBuySide.get()) {
                if (orderTypeIndex2.get() == 2) {
                    triggerPriceInput.set(NumberUtils.formatStringFixed(sellOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatStringFixed(sellOrders.get(0).getPrice(), pricePrecision));
                }
                //金额要重新计算
                double price = NumberUtils.parseDecimal(priceInput.get());
                if (price > 0) {
                    updateAmounts(price);
                }
                isFirstLoad = false;
            }
        }
    }
    // 收藏列表请求
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .getFavorites()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            favoriteList.clear();
                            // Items are converted with String.valueOf, so numeric ids become their
                            // text.
                            for (Object pair : httpResponse.getData().getList()) favoriteList.add(String.valueOf(pair));
                            isFavorite.set(favoriteList.contains(marketData.get().getTradePair()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }
    /**
     * 检查暂存的市场信息是否与当前市场不同，不同则切换过去
     */
    public boolean checkMarketChanged() {
        if (marketInfo != null && !marketInfo.getPair_trade().equals(marketData.get().getPair_trade())) {
            // 应用暂存的市场数据
            updateMarket(marketInfo);
            marketInfo = null;
            return true;
        }
        return false;
    }
    // 当前市场信息
    @SuppressLint("CheckResult")
    public void loadMarketInfo(final boolean isInit) {
        KLog.d("test", "marketPair:" + marketData.get().getTrade() + "/" + marketData.get().getCurrency_mark());
        RetrofitClient.getInstance().createService(TradeService.class)
                .getTradePairInfo(marketData.get().getTrade(), marketData.get().getCurrency_mark())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
                    @Override
                    public void accept(BaseResponse<MarketData.ListBean.TradeinfoBean> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            MarketEntity temp = new MarketEntity(httpResponse.getData());
                            if (!isInit && !temp.getPairTrade().equals(marketData.get().getPairTrade())) {
                                // 在异步请求返回时，检查当前市场是否已更改，若已更改则忽略此响应
                                return;
                            }
                            // Only the ids, base rate and price are copied into the held pair; the
                            // rest stays.
                            marketData.get().setBaseid(temp.getBaseid());
                            marketData.get().setCurrency_id(temp.getCurrency_id());
                            marketData.get().setBaseRmb(temp.getBaseRmb());
                            marketData.get().setPrice(temp.getPrice());
                            holdSubtitleText.set(temp.getRateString());
                            isChangeUp.set(temp.getChange_rate() >= 0);
                            // The index price text follows the new market price.
                            bidText.set(temp.getPrice(pricePrecision));
                            // 计算当量
                            updateEquivalentValue();
                            updateFeeAmount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }
    /**
     * 清空暂存的市场信息
     */
    public void clearMarketInfo() {
        this.marketInfo = null;
    }
    /**
     * 点击挂单价格或数量，联动换算数量或金额
     */
    public void fillFromOrder(OrderEntity bean, boolean isPrice) {
        // Placeholder rows carry no order and are ignored.
        if (bean == null || bean.isEmpty()) {
            return;
        }
        if (orderTypeIndex2.get() == 1) {
            return;//市价 不联动
        }
        Bundle bundle = new Bundle();
        // A price tap fills only the price; a quantity tap fills the row's price and its remaining
        // quantity.
        if (isPrice) {
            TrackUtils.logEventWithParams("TradeOrderPrice", bundle);
            priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            updateFeeAmount();
            refreshValues(0);
        } else {
            TrackUtils.logEventWithParams("TradeOrderQuantity", bundle);
            priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            updateFeeAmount();
            quantityInput.set(NumberUtils.formatStringDownMax(bean.getSurplusNum(), amountPrecision));
            refreshValues(1);
        }
        // 切换状态以通知界面
        holdToggle.set(!holdToggle.get());
    }
    /**
     * 点击挂单价格或数量，联动换算数量或金额（可填入触发价）
     */
    public void fillFromOrderWithTarget(OrderEntity bean, boolean isPrice, boolean isTakeProfit) {
        if (bean == null || bean.isEmpty()) {
            return;
        }
        if (orderTypeIndex2.get() == 1) {
            return;//市价 不联动
        }
        Bundle bundle = new Bundle();
        if (isPrice) {
            TrackUtils.logEventWithParams("TradeOrderPrice", bundle);
            // With isTakeProfit the row's price goes into the trigger field instead of the order
            // price.
            if (isTakeProfit) {
                triggerPriceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            } else {
                priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            }
            updateFeeAmount();
            refreshValues(0);
        } else {
            TrackUtils.logEventWithParams("TradeOrderQuantity", bundle);
            if (isTakeProfit) {
                triggerPriceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            } else {
                priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            }
            updateFeeAmount();
            quantityInput.set(NumberUtils.formatStringDownMax(bean.getSurplusNum(), amountPrecision));
            refreshValues(1);
        }
        // 切换状态以通知界面
        holdToggle.set(!holdToggle.get());
    }
    // 下单
    @SuppressLint("CheckResult")
    public void submitOrder(final Context _mContext, final boolean isBuy, final String amount, final String total, final String price, int stopIndex) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String goodsType = "";
        String orderType = "";
        String triggerPrice = "";
        String tolPrice = "0";
        String trgeerType = "";
        String orderPrice = "0";

        switch (stopIndex) {//0 限价委托，1市价委托 2 止盈止损
            case 0:
                goodsType = "limit";
                orderType = isBuy ? "buy" : "sell";
                tolPrice = "0";
                orderPrice = amount;
                break;
            case 1:
                goodsType = "market";
                orderType = isBuy ? "buy_market" : "sell_market";
                // A price of 100 and a quantity of 0.5 give a value of 50.
                tolPrice = "" + NumberUtils.parseDecimal(amount) * NumberUtils.parseDecimal(total);
                break;
            case 2:
                goodsType = "plan";
                orderType = isBuy ? "buy" : "sell";
                orderPrice = price;
                triggerPrice = price;
                // The position's last price, at costScale, goes in the slot the request calls
                // min_buy_or_sell_amount.
                trgeerType = CurrencyFormatter.formatPriceScale(selectedPosition.getLastPrice(), costScale);
                break;
        }
        String tradename = isBuy ? "buy" : "sell";
        // Position closes go to the margin account with isolated flag 1.
        placeOrder(_mContext, total, tolPrice, orderPrice, selectedPosition.getBase_id() + "", selectedPosition.getCurrency_id() + "", orderType, goodsType, tradename, "margin", CurrencyFormatter.normalize(trgeerType), triggerPrice, isBuy, true, 1, selectedPosition.getTrade(), selectedPosition.getPair());
    }
    // 选择杠杆倍数
    public void selectRatio(String ratio) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            requestMarginRate(ratio);
            Bundle bundle = new Bundle();
            // Analytics maps ratios 2, 5 and 10 to 1, 2 and 3; other ratios log no ratio.
            if ("2".equals(ratio)) {
                bundle.putString("ratio", "1");
            } else if ("5".equals(ratio)) {
                bundle.putString("ratio", "2");
            } else if ("10".equals(ratio)) {
                bundle.putString("ratio", "3");
            }
            TrackUtils.logEventWithParams("Margin_select_ratio_click", bundle);
        } else {
            openLoginStep();
        }
    }
    // 平仓
    @SuppressLint("CheckResult")
    public void closePosition(String id) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(MarginService.class)
                .closePosition(id)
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
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            isDialogShown.set(true);
                            if (closePopup.isShow()) {
                                closePopup.dismiss();
                            }
                            if (tpslDialog != null && tpslDialog.isShow()) {
                                tpslDialog.dismiss();
                            }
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
    /**
     * Logs the chosen range, turns isStopEnabled off and posts a PositionTabEvent of kind 3 with
     * the range index.
     */
    public void selectHistoryRange(int type) {
        if (type == 0) {
            TrackUtils.logEventWithParams("TradeThreeDays", new Bundle());
        } else if (type == 1) {
            TrackUtils.logEventWithParams("TradeAMonths", new Bundle());
        } else if (type == 2) {
            TrackUtils.logEventWithParams("TradeTheeeMonths", new Bundle());
        }

        isStopEnabled.set(false);
        RxBus.getDefault().post(new PositionTabEvent(3, type));
    }
    /**
     * True when the last positions list has at least one detail.
     */
    public boolean hasPositions() {
        return positionsData.get() != null && positionsData.get().getDetails() != null && positionsData.get().getDetails().size() > 0;
    }
    /**
     * Logs the chosen filter, turns isStopEnabled off and posts a PositionTabEvent of kind 1 with
     * the filter index.
     */
    public void selectTradeFilter(int type) {
        if (type == 0) {
            TrackUtils.logEventWithParams("TradeAll", new Bundle());
        } else if (type == 1) {
            TrackUtils.logEventWithParams("TradeSpotSelect", new Bundle());
        } else if (type == 2) {
            TrackUtils.logEventWithParams("TradeMarginSelect", new Bundle());
        }

        isStopEnabled.set(false);
        RxBus.getDefault().post(new PositionTabEvent(1, type));
    }
    @SuppressLint("CheckResult")
    public void placeOrder(final Context _mContext, String total2, String totalcost, String amount, String commodity, String baseAsset, String goodsType, String typePrice, String orderType, String accountName, String min_buy_or_sell_amount, String price, boolean isBuy, boolean isTrigger, int isisolated, String marketCoin, String c_name) {
        RetrofitClient.getInstance().createService(TradeService.class)
                .placeOrder(total2, totalcost, amount, commodity, baseAsset, goodsType, typePrice, orderType, accountName, min_buy_or_sell_amount, price, isisolated)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    @Override
                    public void accept(BaseResponse<JobData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                            // Both callers in this class pass isTrigger true.
                            if (isTrigger) {
                                // Stop orders (type 2) skip the price record.
                                if (orderTypeIndex2.get() != 2) {
                                    if (isBuy) {
                                        // The price field at response time, not the submitted
                                        // price, is stored in the global key lists. Buys go to
                                        // buyOrderPrices and sells to sellOrderPrices.
                                        AppGlobals.buyOrderPrices.add(priceInput.get());
                                        buyOrdersFlag.set(!buyOrdersFlag.get());
                                        isConfirmShown.set(!isConfirmShown.get());
                                    } else {
                                        AppGlobals.sellOrderPrices.add(priceInput.get());
                                        sellOrdersFlag.set(!sellOrdersFlag.get());
                                        isRiskShown.set(!isRiskShown.get());
                                    }
                                }
                                // A book snapshot is requested after every successful order.
                                loadDepthSnapshot();
                            }
                            // 下单成功埋点
                            Bundle params = new Bundle();
                            // Success analytics carry the type, the symbol as base/quote, the
                            // account and the price type.
                            params.putString("type", goodsType);
                            params.putString("symbol", c_name + "/" + marketCoin);
                            params.putString("kind", accountName);
                            params.putString("type2", typePrice);
                            TrackUtils.logEventWithParamsAndFlag(isSpotMode.get() ? "af_spot_number" : "af_margin_number", params, true);

                            Bundle platformBundle = new Bundle();
                            platformBundle.putString("side", isBuy ? "1" : "2");
                            platformBundle.putString("type", "2");
                            platformBundle.putString("status", "1");
                            platformBundle.putString("symbol", c_name + "/" + marketCoin);
                            if (isSpotMode.get()) {
                                TrackUtils.logEventWithParams("Spot_place_order_click", platformBundle);
                            } else {
                                TrackUtils.logEventWithParams("Margin_place_order_click", platformBundle);
                            }
                        } else {
                            // 210007 reports the minimum amount with minAmount2 and the base name;
                            // 210030 reports the minimum total with minOrderFund and the quote
                            // name.
                            if ("210007".equals(httpResponse.getErrcode())) {
                                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, NumberUtils.formatNumberFixed(minAmount2, 8), c_name));
                            } else if ("210030".equals(httpResponse.getErrcode())) {
                                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, NumberUtils.formatNumberFixed(minOrderFund, 8), marketCoin));
                            } else if ("210031".equals(httpResponse.getErrcode())) {
                                // 210031 and 210032 show single-button dialogs instead of toasts.
                                CustomerDialog alert = DialogUtils.showSingleButtonDialog(_mContext,
                                        getString(R.string.App_TradeMarketPrice_MarketPriceNoSupportInfo),
                                        getString(R.string.App_Common_Confirm));
                                alert.setClickListeners(new DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        CommUtils.dismissSafely(alert);
                                    }
                                });
                            } else if ("210032".equals(httpResponse.getErrcode())) {
                                CustomerDialog alert = DialogUtils.showSingleButtonDialog(_mContext,
                                        getStringWithArgs(isBuy ? R.string.App_TradeMarketPrice_MarketPriceBuyTooMuchInfo : R.string.App_TradeMarketPrice_MarketPriceSellTooMuchInfo, ""),
                                        getString(R.string.App_Common_Confirm));
                                alert.setClickListeners(new DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        CommUtils.dismissSafely(alert);
                                    }
                                });
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            }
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
    /**
     * REST快照获取盘口深度
     */
    @SuppressLint("CheckResult")
    public void loadDepthSnapshot() {
        // 从RESTful API获取盘口深度快照
        RetrofitClient.getInstance().createService(TradeService.class)
                .getOrderBook(marketData.get().getPair_trade(), 12)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // A snapshot is used only until the first book of the pair has been
                            // applied; later responses are ignored.
                            if (firstLoad) {
                                // 解析response
                                SubscribContent.DepthBean depthBook = new Gson().fromJson(responseBody.string(), new TypeToken<SubscribContent.DepthBean>() {
                                }.getType());

                                // 构建PendingOrdersBean
                                PendingOrdersBean pendingOrdersBean = new PendingOrdersBean();
                                // Rows carry price, size and the running total.
                                List<OrderEntity> orderBuyList = new ArrayList<>();
                                List<OrderEntity> orderSellList = new ArrayList<>();
                                double buycount = 0;
                                double sellcount = 0;
                                // Bids keep their order and accumulate totals: sizes 1, 2 and 3
                                // give totals 1, 3 and 6.
                                for (List<String> item : depthBook.getBids()) {
                                    buycount += new BigDecimal(item.get(1)).doubleValue();
                                    orderBuyList.add(new OrderEntity(item.get(0), item.get(1), buycount));
                                }
                                // Asks are walked from the end, so the last ask becomes row 0 and
                                // the totals grow from there.
                                for (int i = depthBook.getAsks().size() - 1; i >= 0; i--) {
                                    List<String> item = depthBook.getAsks().get(i);
                                    sellcount += new BigDecimal(item.get(1)).doubleValue();
                                    orderSellList.add(new OrderEntity(item.get(0), item.get(1), sellcount));
                                }
                                pendingOrdersBean.setBuy(orderBuyList);
                                pendingOrdersBean.setSell(orderSellList);
                                // The book is tagged with the current pair so updatePendingOrders
                                // accepts it.
                                pendingOrdersBean.pariTrade = marketData.get().getPair_trade();
                                // The once-per-second throttle applies to snapshots too.
                                updatePendingOrders(pendingOrdersBean);
                            }
                        } catch (Exception e) {
                            // 解析失败时忽略
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 请求失败时忽略
                    }
                });
    }
    public double shortAmount;
    public String limitLabel;
    public String stopLabel;
    public String spotLabel;
    public String loanLabel;
    public MutableLiveData marketLiveData;
    public ObservableField<String> stopPriceInput = new ObservableField<>();
    public ObservableBoolean colorPreference = new ObservableBoolean(false);
    public BindingCommand stopTypeCommand;
    public double maxAmount2;
    public ObservableBoolean showLoading = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableInt depthTabIndex = new ObservableInt();
    @SuppressLint("CheckResult")
    public void placeOrder(Context context, boolean isBuy, boolean canBuy, String data) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;
        String money = "0";
        String mAmount, mTotal, side, orderType, tradeType, accountType, limitPrice, stopPrice;

        if (canBuy) {
            // A price of 100 and data "0.5" give a total of 50.
            mTotal = DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(priceInput.get()) * DigitalAmountFormatter.parseDecimal(data), pricePrecision);
            mAmount = data;
            accountType = "margin";
            orderType = "market";
            side = isBuy ? "buy" : "sell";
            stopPrice = "";
            tradeType = isBuy ? "buy_market" : "sell_market";
            limitPrice = "";
        } else {
            // Limit orders send the typed price and a zero total.
            if (orderTypeIndex2.get() == 0) {
                money = priceInput.get();
                tradeType = isBuy ? "buy" : "sell";
                orderType = "limit";
                mTotal = "0";
                stopPrice = "";
                limitPrice = "";
            } else if (orderTypeIndex2.get() == 1) {
                // For a spot market order the amount text is sent as the total unchanged. For
                // margin it is first multiplied by AppGlobals.marginLeverage and rounded down to
                // pricePrecision.
                mTotal = isSpotMode.get() ? getAmountText() : DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(getAmountText()) * AppGlobals.marginLeverage, pricePrecision);
                tradeType = isBuy ? "buy_market" : "sell_market";
                orderType = "market";
                limitPrice = "";
                stopPrice = "";
            } else if (orderTypeIndex2.get() == 2) {
                // Plan orders send the price, the index price and the trigger.
                money = priceInput.get();
                String bid = bidText.get();
                // Fall back to the current market price when no trigger price was entered
                limitPrice = TextUtils.isEmpty(bid) ? marketData.get().getPrice(pricePrecision) : bid;
                stopPrice = stopTriggerPrice.get();
                orderType = "plan";
                tradeType = isBuy ? "buy" : "sell";
                mTotal = "0";
            } else {
                mTotal = "0";
                limitPrice = "";
                tradeType = "";
                stopPrice = "";
                orderType = "";
            }
            side = isBuy ? "buy" : "sell";
            mAmount = quantityInput.get();
            // The account follows the tab: spot or margin.
            accountType = isSpotMode.get() ? "spot" : "margin";
        }
        // Commas are removed so localized numbers parse on the server.
        if (!StringUtils.isBlank(mAmount)) mAmount = mAmount.replaceAll(",", "");
        if (!StringUtils.isBlank(money)) money = money.replaceAll(",", "");
        if (!StringUtils.isBlank(mTotal)) mTotal = mTotal.replaceAll(",", "");
        // Parameters are positional: the quantity goes in total2, the total in totalcost and the
        // price in amount; these orders carry isolated flag 0.
        placeOrder(context, mAmount, mTotal, money, marketData.get().getBaseid(), marketData.get().getCurrency_id(),
                tradeType, orderType, side, accountType, NumberFormatUtils.normalizeNumber(limitPrice), stopPrice, isBuy, true, 0, marketData.get().getTrade(), marketData.get().getCurrency_mark());
    }
    /**
     * Resolves price colours and arrow icons, reseeds the placeholder book, refreshes login texts
     * and pair limits, and resets both reference prices to the pair's market price. Does nothing
     * while no pair is set.
     */
    public void initViewState(Context context) {
        if (marketData.get() == null) return;

        // The stored colour setting defaults to true.
        colorPreference.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        bullColor = CommUtils.getPriceColor(context, true, 1);
        bearColor = CommUtils.getPriceColor(context, false, 1);
        upTintDrawable = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, true, 8));
        downTintDrawable = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, false, 8));
        upArrowIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up));
        downArrowIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down));
        upTriangleIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        downTriangleIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);

        // This refills openOrders with depthCountLimit placeholder rows on every call. The same row
        // objects are then shared by the buy and sell lists.
        openOrders.clear();
        buyOrders.clear();
        sellOrders.clear();
        for (int i = 0; i < depthCountLimit; i++) {
            openOrders.add(new OrderEntity(i));
        }
        buyOrders.addAll(openOrders);
        sellOrders.addAll(openOrders);
        // The next book refills the price.
        isFirstLoad = true;
        updateLoginState();

        // the pair's precision and limits, as a picked pair gets them (selectMarket)
        loadPairLimit();
        // Index price text at the new precision.
        bidText.set(marketData.get().getPrice(pricePrecision));
        updateEquivalentValue();
        isPriceUp.set(marketData.get().isUpFlag());

        holdSubtitleText.set(marketData.get().getRateString());

        isChangeUp.set(marketData.get().getChange_rate() >= 0.0F);

        // Both reference prices start at the market price until a book arrives.
        sellRefPrice = marketData.get().getPrice();
        this.buyRefPrice = marketData.get().getPrice();
    }
    /**
     * Handles close-popup and TP/SL slider positions by code: 1 only refreshes percentages, 3 and
     * 4 set the close amount from the first or second close slider, 6 the take-profit amount and 7
     * the stop-loss amount. Each needs a login and a positive close price; errors are swallowed.
     */
    public void onPercentChanged(int position) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;

        try {
            // The close price must be positive for any case to act.
            double amount = DigitalAmountFormatter.parseDecimal(amountInputData.get());
            switch (position) {
                case 1:
                    if (amount > 0) {
                        updatePercentProgress();
                    }
                    break;
                case 3:
                    if (amount > 0) {
                        // The slider's percentage text drives the amount: 50% of maxAmount 0.8
                        // gives 0.4.
                        double percent = CommUtils.parseIntWithoutSuffix(longProgressText.get());
                        double posAmount = maxAmount * percent / 100.0;
                        amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 4:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(orderMarginText.get());
                        double posAmount = maxAmount * percent / 100.0;
                        amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 6:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(depthRatioLabel.get());
                        double posAmount = maxAmount * percent / 100.0;
                        countText.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 7:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(depthChangeText.get());
                        double posAmount = maxAmount * percent / 100.0;
                        depthTriggerText.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Recomputes linked fields after one input changes; position names it: 0 price, 1 quantity, 3
     * buy slider, 4 sell slider, 5 total, 8 market amount. It needs a login; errors are logged and
     * ignored, and holdToggle is flipped at the end.
     */
    public void refreshValues(int position) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;
        try {
            KLog.d("test", "refreshValue:" + position);
            double contactPrice = DigitalAmountFormatter.parseDecimal(priceInput.get());
            // Market orders use the reference price of the form side instead of the typed price.
            if (orderTypeIndex2.get() == 1) {
                contactPrice = DigitalAmountFormatter.parseDecimal(isBuySide.get() ? buyRefPrice : sellRefPrice);
            }
            double contactAmount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
            // Current total text, which the margin slider branches replace.
            double availablesAmount = DigitalAmountFormatter.parseDecimal(getAmountText());
            int progress = CommUtils.parseIntWithoutSuffix(buyPercentData.get());
            int sellProgress = CommUtils.parseIntWithoutSuffix(marginRatioText.get());
            double clearAmount = DigitalAmountFormatter.parseDecimal(orderTotalInput.get());

            // Buy fee adds, sell fee subtracts.
            double fee = isBuySide.get() ? buyFeeRate : (0 - sellFeeRate);
            switch (position) {
                case 0:
                    // Spot total: price 100, quantity 2 and a 0.1% buy fee give 200.2; margin with
                    // leverage 5 gives 100 × 2 / 5 = 40.
                    if (contactPrice >= 0) {
                        updateAmounts(contactPrice);
                        // Spot totals include the fee. Margin totals are price times quantity
                        // divided by AppGlobals.marginLeverage, with no fee.
                        setFormattedAmount(isSpotMode.get() ? contactPrice * contactAmount * (1 + fee) : contactPrice * contactAmount / AppGlobals.marginLeverage, pricePrecision);
                        updateFeeAmount();
                    } else {
                        buyDisplay.set("\u2014\u2014");
                        lowPriceText.set("\u2014\u2014");
                        buyMaxPriceData.set("\u2014\u2014");
                        sellMaxPriceData.set("\u2014\u2014");
                        leverageText.set("\u2014\u2014");
                    }
                    break;

                case 1:
                    // A quantity change needs a positive price.
                    if (contactPrice > 0) {
                        updateOverflowPercent(true, true);
                        setFormattedAmount(isSpotMode.get() ? contactPrice * contactAmount * (1 + fee) : contactPrice * contactAmount / AppGlobals.marginLeverage, pricePrecision);
                    }
                    break;

                case 3:
                    double tempAmount;
                    // Spot buy slider: 25% of longAmount 8 gives quantity 2, at 100% the whole
                    // longAmount.
                    if (contactPrice > 0) {
                        if (isSpotMode.get()) {
                            tempAmount = progress >= 100 ? longAmount : (longAmount * progress / 100.0);
                        } else {
                            // In margin mode the slider takes a share of the funds in
                            // fundingRateText. That share is turned into a quantity as AppGlobals.marginLeverage
                            // times funds divided by price.
                            availablesAmount = progress >= 100 ? DigitalAmountFormatter.parseDecimal(fundingRateText.get()) : (DigitalAmountFormatter.parseDecimal(fundingRateText.get()) * progress / 100.0);
                            tempAmount = AppGlobals.marginLeverage * availablesAmount / contactPrice;
                        }
                        // The quantity is rounded down before the total is derived from it.
                        quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(tempAmount, amountPrecision));
                        setFormattedAmount(isSpotMode.get() ? DigitalAmountFormatter.parseDecimal(quantityInput.get()) * contactPrice * (1 + fee) : availablesAmount, pricePrecision);
                        updateOverflowPercent(false, true);
                        // At 100% the fields are replaced by the full balance and maximum
                        // quantity.
                        if (buyDepthIndex.get() >= 100 || progress >= 100) {
                            if (isSpotMode.get()) {
                                // Spot at 100%: the total is the quote balance on buys and
                                // leverageText on sells.
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(isBuySide.get() ? buyAvailableText.get() : leverageText.get()), pricePrecision);
                                double quantity = isBuySide.get() ? longAmount : bestAsk;
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(quantity, amountPrecision));
                            } else {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(fundingRateText.get()), pricePrecision);
                                String max = isBuySide.get() ? buyMaxPriceData.get() : sellMaxPriceData.get();
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(max), amountPrecision));
                            }
                        }
                    }
                    refreshSelectedValue();
                    break;

                case 4:
                    double amount;
                    if (contactPrice > 0) {
                        if (isSpotMode.get()) {
                            // The sell slider mirrors case 3, using marginMaxAmount and
                            // marginRatioText.
                            amount = sellProgress >= 100 ? marginMaxAmount : (marginMaxAmount * sellProgress / 100.0);
                        } else {
                            // Margin sell slider: the share of fundingRateText times leverage over
                            // price gives the quantity.
                            availablesAmount = sellProgress >= 100 ? DigitalAmountFormatter.parseDecimal(fundingRateText.get()) : (DigitalAmountFormatter.parseDecimal(fundingRateText.get()) * sellProgress / 100.0);
                            amount = AppGlobals.marginLeverage * availablesAmount / contactPrice;
                        }
                        quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(amount, amountPrecision));
                        setFormattedAmount(isSpotMode.get() ? DigitalAmountFormatter.parseDecimal(quantityInput.get()) * contactPrice * (1 + fee) : availablesAmount, pricePrecision);
                        updateOverflowPercent(true, false);
                        // At 100% the sell side takes its full maximum as in the buy case.
                        if (sellDepthIndex.get() >= 100 || sellProgress >= 100) {
                            if (isSpotMode.get()) {
                                // A spot sell at 100% is valued as the base balance times price
                                // with the fee.
                                setFormattedAmount(isBuySide.get() ? DigitalAmountFormatter.parseDecimal(buyAvailableText.get()) : bestAsk * contactPrice * (1 + fee), pricePrecision);
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(isBuySide.get() ? longAmount : bestAsk, amountPrecision));
                            } else {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(fundingRateText.get()), pricePrecision);
                                String max = isBuySide.get() ? buyMaxPriceData.get() : sellMaxPriceData.get();
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(max), amountPrecision));
                            }
                        }
                        refreshSelectedValue();
                    }
                    break;

                case 5:
                    if (contactPrice > 0) {
                        updateOverflowPercent(true, true);
                        if (isSpotMode.get()) {
                            // Total to quantity on spot: 101 at price 100 with a 1% fee gives 101
                            // / 100 / 1.01 = 1.
                            quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(clearAmount / contactPrice / (1 + fee), amountPrecision));
                        } else {
                            // Margin: leverage 5, total 100 and price 50 give 10.
                            quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(AppGlobals.marginLeverage * clearAmount / contactPrice, amountPrecision));
                        }
                        // The typed total is kept as the amount text.
                        defaultValue = "" + clearAmount;
                    }
                    break;

                case 8:
                    // Market by amount converts the amount to a quantity; by quantity it copies
                    // the field and derives the total.
                    if (marketModeIndex.get() == 0) {
                        double amtFmt = DigitalAmountFormatter.parseDecimal(inputAmountData.get());
                        if (contactPrice > 0) {
                            if (isSpotMode.get()) {
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(amtFmt / contactPrice / (1 + fee), amountPrecision));
                            } else {
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(AppGlobals.marginLeverage * amtFmt / contactPrice, amountPrecision));
                            }
                            setFormattedAmount(amtFmt, pricePrecision);
                        }
                    } else {
                        double amtFmt = DigitalAmountFormatter.parseDecimal(inputAmountData.get());
                        // Quantity mode copies the market amount field unchanged.
                        quantityInput.set(inputAmountData.get());
                        if (contactPrice > 0) {
                            if (isSpotMode.get()) {
                                setFormattedAmount(amtFmt * contactPrice * (1 + fee), pricePrecision);
                            } else {
                                setFormattedAmount(contactPrice * amtFmt / AppGlobals.marginLeverage, pricePrecision);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        holdToggle.set(!holdToggle.get());
    }
    /**
     * Collects the close popup's inputs by close type and passes them to submitOrder. The side is
     * the opposite of confirmTextFlag.
     */
    public void onSubmitClick(Context context) {
        String remaining;
        String orderAmount;
        String systemPriceStr = null;
        int orderKind = 0;
        // Limit close: the amount and the close price.
        if (closeType.get() == limitCloseType) {
            remaining = amountInput.get();
            orderAmount = amountInputData.get();
        } else if (closeType.get() == marginTabId) {
            // TP/SL: take profit when enabled, otherwise stop loss with its trigger (kind 2).
            if (buyLockFlag.get()) {
                remaining = countText.get();
                orderAmount = depthPriceValue.get();
            } else if (isChecked.get()) {
                remaining = depthTriggerText.get();
                orderAmount = depthStopText.get();
                systemPriceStr = depthStopText.get();
                orderKind = 2;
            } else {
                // Neither part enabled: nothing is submitted.
                return;
            }
        } else {
            remaining = amountInput.get();
            orderAmount = amountInputData.get();
            orderKind = 1;
        }
        // Market close falls through as kind 1.
        submitOrder(context, !confirmTextFlag.get(), remaining, orderAmount, systemPriceStr, orderKind, closeType.get());
    }
    /**
     * Validates a close or TP/SL order for selectedPosition and submits it through the
     * six-argument submitOrder. systemAmount is the quantity, systemPriceStr the price and
     * systemPrice the stop price. Logged-out users go to login.
     */
    public void submitOrder(Context context, boolean isBuy, String systemAmount, String systemPriceStr, String systemPrice, int orderKind, int type) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) {
            openLoginStep();
            return;
        }
        FirebaseTracker.logEventWithParams(isBuy ? "TradeBuyLong" : "TradeSellShort", new Bundle());
        double amount = DigitalAmountFormatter.parseDecimal(systemAmount);
        double price = DigitalAmountFormatter.parseDecimal(systemPriceStr);
        // Order value: 0.5 at 100 is 50.
        double money = amount * price;

        // A stop loss without a stop price is refused.
        if (orderKind == 2 && TextUtils.isEmpty(systemPrice)) {
            ToastUtils.showInfo(getString(R.string.ErrCode_260009));
            return;
        }

        // Limit and stop orders check the quantity against minAmount2 and the value against
        // maxAmount2.
        if (orderKind == 0 || orderKind == 2) {
            if (amount < minAmount2) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, DigitalAmountFormatter.formatPlainMaxDigits(minAmount2, 8), selectedPosition.getPair()));
                return;
            }

            // maxAmount2 holds the pair's minimum value (getMinVolume), so a smaller value is
            // refused.
            if (money < maxAmount2) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, DigitalAmountFormatter.formatPlainMaxDigits(maxAmount2, 8), selectedPosition.getTrade()));
                return;
            }
        } else {
            if (orderKind == 1) {
                // Market closes check quantity in quantity mode and value in amount mode, then
                // submit, with a confirm only for TP/SL types.
                if (marketModeIndex.get() == 1) {
                    if (amount < minAmount2) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, DigitalAmountFormatter.formatPlainMaxDigits(minAmount2, 8), selectedPosition.getPair()));
                        return;
                    }
                } else {
                    if (money < maxAmount2) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, DigitalAmountFormatter.formatPlainMaxDigits(maxAmount2, 8), selectedPosition.getTrade()));
                        return;
                    }
                }
                if (type == marginTabId) {
                    String title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                    CustomerDialog dialog = DialogUtils.showTitledDialog(context, title, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    CustomerDialog finalDialog = dialog;
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(finalDialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(finalDialog);

                            submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                        }
                    });
                } else {
                    submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            }
            // Market closes end here.
            return;
        }

        double lastPrice = 0;
        try {
            // Reference price at costScale; a parse failure leaves 0 and skips the warning.
            lastPrice = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(isBuy ? buyRefPrice : sellRefPrice, costScale));
        } catch (Exception e) {
        }

        // Warn when the order price deviates more than 10% from the reference price
        if (lastPrice > 0 && (isBuy ? price > 1.1 * lastPrice : price < 0.9 * lastPrice)) {
            // Warns when the price is more than 10% off the reference, showing it coloured by
            // side.
            SpannableStringBuilder content = new SpannableStringBuilder();

            CustomerDialog dialog;
            SpannableString orderTest = new SpannableString(getStringWithArgs(R.string.App_TradeLimitPrice_OrderPriceWithNumber, systemPriceStr, selectedPosition.getTrade()));

            orderTest.setSpan(new ForegroundColorSpan(isBuy ? bullColor : bearColor), 0, orderTest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.append(getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                    .append("\n")
                    .append(orderTest)
                    .append("\n")
                    .append(getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));
            dialog = DialogUtils.showSpannedDialog(context, content, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
            CustomerDialog finalDialog = dialog;
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);

                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);
                    submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            });

        } else if (orderKind == 2) {
            // Stop orders compare the stop with the position's last price to pick the confirm
            // text.
            double triggerPrice = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.normalizeNumber(NumberFormatUtils.roundToScale(selectedPosition.getLastPrice(), costScale)));
            double orderWarnPrice = DigitalAmountFormatter.parseDecimal(systemPrice);

            // A stop above the last price uses the buy-side texts, otherwise the sell-side ones;
            // isBuy picks the spot or margin text of each.
            String message = (orderWarnPrice > triggerPrice) ? (isBuy ? getFormattedTranslation(spotBuyConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())
                    : getFormattedTranslation(marginBuyConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPriceStr, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())) : (isBuy ? getFormattedTranslation(spotSellConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPriceStr, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())
                    : getFormattedTranslation(marginSellConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair()));
            CustomerDialog dialog = DialogUtils.showTitledDialog(context, message, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
            CustomerDialog finalDialog = dialog;
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);
                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);

                    submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            });
        } else {
            // Other limit orders confirm only for the TP/SL type; a limit close goes straight
            // through.
            if (type == marginTabId) {
                String title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                CustomerDialog dialog = DialogUtils.showTitledDialog(context, title, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                CustomerDialog finalDialog = dialog;
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(finalDialog);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(finalDialog);

                        submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                    }
                });
            } else {
                submitOrder(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
            }
        }
    }
    public String defaultTabTitle;
    private Disposable disposableRefresh;
    private double cachedPrice;
    public String currencyData;
    public ObservableBoolean isAssetVisible;
    public String positionTag;
    public ObservableField<String> assetValueText = new ObservableField<>();
    public ObservableBoolean isShareVisible;
    public ObservableBoolean showPositionTab = new ObservableBoolean(false);
    public ObservableInt positionTabIndex = new ObservableInt();
    public ObservableInt depthIndexB;
    /**
     * Dismisses the features popup when it is showing.
     */
    public void hideSpotPopup() {
        if (featuresPopup != null && featuresPopup.isShow()) {
            featuresPopup.dismiss();
        }
    }
    /**
     * 刷新杠杆倍数选择器的值
     */
    public void refreshMarginRate() {
        // Runs only while no pair is set; otherwise nothing changes.
        if (!hasMarket()) {
            if (DigitalAmountFormatter.toIntOrZero(SpUtils.getDefault().getString("spot_margin_rate")) > 0) {
                // The stored rate is shown with an "X" suffix, so a stored "5" displays as "5X".
                // AppGlobals.marginLeverage is not touched in this branch.
                depthTitleText.set(DigitalAmountFormatter.toIntOrZero(SpUtils.getDefault().getString("spot_margin_rate")) + "X");
            } else if (!leverageOptions.isEmpty()) {
                // Falls back to the last option in the list. Its number is also pushed into
                // AppGlobals.marginLeverage with the "X" stripped, so "10X" gives 10.
                depthTitleText.set(leverageOptions.get(leverageOptions.size() - 1));
                AppGlobals.marginLeverage = DigitalAmountFormatter.toIntOrZero(depthTitleText.get().replace("X", ""));
            }

        }
    }
    @SuppressLint("CheckResult")
    public void loadCurrencyLogos() {
        String symbols = this.baseCoin.get() + "," + this.quoteCoin.get();
        RetrofitClient.getInstance().createService(LangApi.class).getCurrencyLogos(symbols).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CurrencyInfo>>() {
            @Override
            public void accept(BaseResponse<CurrencyInfo> result) {
                if (result.isSuccess()) {
                    Iterator<CurrencyInfo.Currency> it = result.getData().getList().iterator();
                    while (it.hasNext()) {
                        CurrencyInfo.Currency currency = it.next();
                        if (currency.getCurrency().equals(SpotTradeViewModel.this.baseCoin.get())) {
                            SpotTradeViewModel.this.baseLogo.set(currency.getCurrency_logo());
                        }
                        if (currency.getCurrency().equals(SpotTradeViewModel.this.quoteCoin.get())) {
                            SpotTradeViewModel.this.quoteLogo.set(currency.getCurrency_logo());
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
    /**
     * Starts the first loads: pair info, share settings without showing them, invite link,
     * leverage, assets and notices. The invite, leverage and asset loads do nothing when logged
     * out.
     */
    public void initData() {
        loadMarketInfo(true);
        loadShareConfig(false);
        requestInviteInfo();
        loadLeverage();
        requestAssetTrade();
        loadNotices();
    }
    /**
     * Sets amountText3 to the fiat value of the typed price: the price times basePrice with 6
     * decimals.
     */
    public void updateFeeAmount() {
        if (this.marketData.get() != null) {
            double amount = DigitalAmountFormatter.parseDecimal(this.priceInput.get());
            this.amountText3.set(NumberFormatUtils.formatConverted(this.priceInput.get(), this.marketData.get().getTrade(), amount * this.marketData.get().getBasePrice() + "", 6));
        }
    }
    @Override
    public void injectLifecycleProvider(com.trello.rxlifecycle2.LifecycleProvider event) {
        super.injectLifecycleProvider(event);
        this.klineViewModel.injectLifecycleProvider(event);
    }
    @SuppressLint("CheckResult")
    public void loadUserConfig() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.withAccessToken().createService(UserApi.class).getDeductFees().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> result) {
                    if (result.isSuccess()) {
                        // A balance of exactly 0 counts as none.
                        if (result.getData().getDft_num() > 0.0d) {
                            AppGlobals.hasDftBalance = true;
                        } else {
                            AppGlobals.hasDftBalance = false;
                        }
                        AppGlobals.isDeductEnabled = result.getData().isDeduct_switch();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        RxBus rxBus = RxBus.getDefault();

        // A changed event stashes its market for checkMarketChanged; every event flips
        // isAssetVisible.
        RxSubscriptions.add(this.disposableAlerts = rxBus.toObservable(MarketSelectEvent.class).subscribe(new Consumer<MarketSelectEvent>() {
            @Override
            public void accept(MarketSelectEvent event) {
                try {
                    if (event.changed) {
                        SpotTradeViewModel.this.marketInfo = event.market;
                    }
                    SpotTradeViewModel.this.isAssetVisible.set(!SpotTradeViewModel.this.isAssetVisible.get());
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Ticker pushes go to updateMarketTicker.
        RxSubscriptions.add(this.disposableDepth = rxBus.toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
            @Override
            public void accept(SubscribContent.MarketBean marketBean) {
                try {
                    updateMarketTicker(marketBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Sticky, so the last trade posted before registration is delivered at once.
        RxSubscriptions.add(this.disposableAssets = rxBus.toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
            @Override
            public void accept(TradeBean bean) {
                try {
                    onTradeData(bean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Margin snapshots; exceptions are logged with the class name.
        RxSubscriptions.add(this.disposablePositions = rxBus.toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
            @Override
            public void accept(TransactionData transactionData) {
                try {
                    onTransactionData(transactionData);
                } catch (Exception e) {
                    KLog.d(SpotTradeViewModel.this.className, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Private pushes go to onPrivateContent.
        RxSubscriptions.add(this.privateSubscription = rxBus.toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
            @Override
            public void accept(PrivateContent content) {
                SpotTradeViewModel.this.onPrivateContent(content);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Token changes: logged in reloads assets, invite, cashback status and private channels;
        // logged out clears hasUnread and unsubscribes private channels.
        RxSubscriptions.add(this.disposableTrades = rxBus.toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    SpotTradeViewModel.this.requestAssetTrade();
                    SpotTradeViewModel.this.requestInviteInfo();
                    SpotTradeViewModel.this.loadAssetStatus();
                    WebSocketManager.getInstance().subscribeAllPrivate(SpotTradeViewModel.this.marketData.get().getPair_trade());
                } else {
                    SpotTradeViewModel.this.hasUnread.set(false);
                    WebSocketManager.getInstance().unsubscribePrivate(SpotTradeViewModel.this.marketData.get().getPair_trade());
                }
                // Login texts are refreshed either way.
                SpotTradeViewModel.this.updateLoginState();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Sticky order books, so the last one is applied right after registration.
        RxSubscriptions.add(this.depthSubscription = rxBus.toObservableSticky(PendingOrdersBean.class).subscribe(new Consumer<PendingOrdersBean>() {
            @Override
            public void accept(PendingOrdersBean content) {
                try {
                    updatePendingOrders(content);
                } catch (Exception ex) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        }));


        // Network flags: loadStatement also writes isDialogShown2, so whichever arrives last wins.
        RxSubscriptions.add(this.disposableOrders = rxBus.toObservableSticky(DnsFlagEvent.class).subscribe(new Consumer<DnsFlagEvent>() {
            @Override
            public void accept(DnsFlagEvent dnsFlagEvent) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + dnsFlagEvent.zeroFlag + " tryFlag:" + SpotTradeViewModel.this.isEnabled.get());
                    SpotTradeViewModel.this.isDialogShown2.set(dnsFlagEvent.zeroFlag);
                    SpotTradeViewModel.this.isEnabled.set(dnsFlagEvent.tryFlag);
                } catch (Exception ex) {
                    KLog.d("HttpDns", ex);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Ignored while logged out. A reset event first calls showDialog(). The editing flag is then
        // flipped so that observers re-run.
        RxSubscriptions.add(this.disposableLogin = rxBus.toObservable(LoginStateEvent.class).subscribe(new Consumer<LoginStateEvent>() {
            @Override
            public void accept(LoginStateEvent loginStateEvent) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    if (loginStateEvent.reset) {
                        SpotTradeViewModel.this.showDialog();
                    }
                    SpotTradeViewModel.this.isQuantityEditing.set(!SpotTradeViewModel.this.isQuantityEditing.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Valid events keep their tag; tab type 0 shows the position tab at index 0 and type 2 at
        // index 1, while other types only store the tag.
        RxSubscriptions.add(this.disposableFour = rxBus.toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                if (event.valid) {
                    SpotTradeViewModel.this.positionTag = event.tag;
                    if (event.tabType == 0) {
                        SpotTradeViewModel.this.positionTabIndex.set(0);
                        SpotTradeViewModel.this.showPositionTab.set(true);
                    } else if (event.tabType == 2) {
                        SpotTradeViewModel.this.positionTabIndex.set(1);
                        SpotTradeViewModel.this.showPositionTab.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(this.disposableKline = rxBus.toObservableSticky(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem event) {
                // Only item 2 with a market that is available is handled.
                if (event.itemId == 2 && event.market != null && event.market.isAvailable()) {
                    try {
                        // A different pair is set up and switched to; the same pair only adjusts
                        // the tab.
                        if (!event.market.getPair_trade().equals(SpotTradeViewModel.this.marketData.get().getPair_trade())) {
                            // The incoming market's limits are initialized before use.
                            event.market.initLimit();
                            SpotTradeViewModel.this.isMargin.set(event.market.is_margin == 1);
                            SpotTradeViewModel.this.updateListedMarkFlag(event.market.getCurrency_mark());

                            if (!SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.currentMarket = event.market;
                            }
                            // Tab indexes are 0, 1 and 2. Margin wins unless event.enabled is set,
                            // then ETF mode, and otherwise any non-zero tab falls back to 0.
                            if (SpotTradeViewModel.this.isMargin.get() && !event.enabled) {
                                SpotTradeViewModel.this.isSpotMode.set(false);
                                SpotTradeViewModel.this.positionIndex.set(1);
                            } else if (SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(2);
                                SpotTradeViewModel.this.orderTypeIndex2.set(0);
                                SpotTradeViewModel.this.activePriceText.set(SpotTradeViewModel.this.defaultTabTitle);
                            } else if (!SpotTradeViewModel.this.isEtfMode.get() && SpotTradeViewModel.this.positionIndex.get() == 2) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(0);
                            } else if (!SpotTradeViewModel.this.isMargin.get() && SpotTradeViewModel.this.positionIndex.get() != 0 && !SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(0);
                            }
                            // Coins are set before selectMarket so its requests use the new pair.
                            SpotTradeViewModel.this.baseCoin.set(event.market.getCurrency_mark());
                            SpotTradeViewModel.this.quoteCoin.set(event.market.getTrade());
                            // The event's visible flag becomes the form side, true for buy.
                            SpotTradeViewModel.this.selectMarket(event.market, event.visible);
                            SpotTradeViewModel.this.updateLoginState();
                        } else if (SpotTradeViewModel.this.isMargin.get() && !event.enabled) {
                            // For the same pair, a margin pair without enabled moves to the margin
                            // tab.
                            SpotTradeViewModel.this.isSpotMode.set(false);
                            SpotTradeViewModel.this.positionIndex.set(1);
                        }
                        // An expanded event forces tab index 0 and depth index 1.
                        if (event.expanded) {
                            SpotTradeViewModel.this.positionIndex.set(0);
                            SpotTradeViewModel.this.depthIndexB.set(1);
                        }
                        // The tab is saved, and the guide for spot or margin is shown if not yet
                        // seen.
                        SpUtils.getDefault().putInt("sp_tran_tab_position", SpotTradeViewModel.this.positionIndex.get());
                        if (SpotTradeViewModel.this.positionIndex.get() == 0) {
                            SpotTradeViewModel.this.showSpotGuide(true);
                        } else if (SpotTradeViewModel.this.positionIndex.get() == 1) {
                            SpotTradeViewModel.this.showMarginGuide(true);
                        }
                    } catch (Exception e) {
                        KLog.d("e" + e.toString());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Position actions: hold fills the quantity, share opens the share panel, close opens the
        // limit close popup, quick close the market close popup, and TP/SL the TP/SL dialog.
        RxSubscriptions.add(this.disposableMarket = rxBus.toObservable(PositionActionEvent.class).subscribe(new Consumer<PositionActionEvent>() {
            @Override
            public void accept(PositionActionEvent event) {
                if (event.type != null) {
                    switch (event.type) {
                        case TYPE_HOLD:

                            SpotTradeViewModel.this.quantityInput.set(event.amount);
                            SpotTradeViewModel.this.refreshValues(1);
                            SpotTradeViewModel.this.holdToggle.set(!SpotTradeViewModel.this.holdToggle.get());
                            break;
                        // Sharing needs the settings first, fetched here when missing.
                        case TYPE_SHARE:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            if (SpotTradeViewModel.this.shareConfig == null) {

                                SpotTradeViewModel.this.loadShareConfig(true);
                            } else {
                                SpotTradeViewModel.this.isShareVisible.set(!SpotTradeViewModel.this.isShareVisible.get());
                            }
                            break;
                        // The close popup is refreshed and then opened by flipping
                        // closeDialogToggle.
                        case TYPE_CLOSE:
                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.limitCloseType);
                            SpotTradeViewModel.this.closeButtonText.set(SpotTradeViewModel.this.context.getString(R.string.Limit_Close));

                            SpotTradeViewModel.this.refreshPositionData();

                            SpotTradeViewModel.this.closeDialogToggle.set(!SpotTradeViewModel.this.closeDialogToggle.get());
                            break;
                        // Quick close uses the market close type.
                        case TYPE_QUICK_CLOSE:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.marketCloseType);
                            SpotTradeViewModel.this.closeButtonText.set(SpotTradeViewModel.this.context.getString(R.string.Market_Close_ALL));
                            SpotTradeViewModel.this.refreshPositionData();
                            SpotTradeViewModel.this.closeDialogToggle.set(!SpotTradeViewModel.this.closeDialogToggle.get());
                            break;
                        // TP/SL uses marginTabId as close type and shows the dialog directly.
                        case TYPE_TP_SL:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.marginTabId);
                            SpotTradeViewModel.this.refreshPositionData();
                            SpotTradeViewModel.this.showTpslDialog();
                            break;
                    }
                }
            }
        }));

        // Any refresh event runs historyCommand, which opens the history page.
        RxSubscriptions.add(this.disposableRefresh = rxBus.toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) {
                SpotTradeViewModel.this.historyCommand.execute();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Each full ticker push refreshes the selected position's figures from its pair's ticker,
        // leaving marketBean null when the pair is absent.
        RxSubscriptions.add(this.disposableQuote = rxBus.toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent content) {
                if (content == null) {
                    return;
                }
                if (selectedPosition != null) {
                    SubscribContent.MarketBean nBean = findMarketForPosition(content, selectedPosition);
                    SpotTradeViewModel.this.marketBean = nBean;
                    SpotTradeViewModel.this.updatePositionDisplay(selectedPosition);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));


        // The K-line model subscribes its own events.
        this.klineViewModel.registerRxBus();
    }
    /**
     * Estimated stop-loss result for selectedPosition. For a long, a stop below cost gives (stop −
     * cost) × amount: cost 100, stop 90 and amount 2 give −20 and (−10.00%). For a short, a stop
     * above cost. Otherwise both labels show the placeholder.
     */
    public void updateProfitLoss() {
        // The cost is parsed from costPriceText after removing the unit text.
        double openPrice = DigitalAmountFormatter.parseDecimal(this.costPriceText.get().replace(" " + this.baseMarkObservable.get(), ""));
        if (selectedPosition.getSide().equals("go_long")) {
            if (DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) < openPrice && DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()) > 0.0d) {
                this.lossLabel.set(NumberFormatUtils.formatDecimal((DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) - openPrice) * DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()), this.pricePrecision) + " " + this.baseMarkObservable.get());
                this.pnlRatioLabel.set("(" + NumberFormatUtils.formatDecimal(((DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) - openPrice) / openPrice) * 100.0d, 2) + "%)");
            } else {
                this.lossLabel.set("——");
                this.pnlRatioLabel.set("——");
            }
        } else if (DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) > openPrice && DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()) > 0.0d) {
            // Short: (cost − stop) × amount, with the ratio against cost.
            this.lossLabel.set(NumberFormatUtils.formatDecimal((openPrice - DigitalAmountFormatter.parseDecimal(this.depthStopText.get())) * DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()), this.pricePrecision) + " " + this.baseMarkObservable.get());
            this.pnlRatioLabel.set("(" + NumberFormatUtils.formatDecimal(((openPrice - DigitalAmountFormatter.parseDecimal(this.depthStopText.get())) / openPrice) * 100.0d, 2) + "%)");
        } else {
            this.lossLabel.set("——");
            this.pnlRatioLabel.set("——");
        }
    }
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.disposableDepth);
        RxSubscriptions.remove(this.disposableOrders);
        RxSubscriptions.remove(this.disposableAssets);
        RxSubscriptions.remove(this.disposablePositions);
        RxSubscriptions.remove(this.disposableTrades);
        RxSubscriptions.remove(this.disposableFour);
        RxSubscriptions.remove(this.disposableLogin);
        RxSubscriptions.remove(this.disposableKline);
        RxSubscriptions.remove(this.disposableMarket);
        RxSubscriptions.remove(this.disposableAlerts);
        RxSubscriptions.remove(this.disposableRefresh);
        RxSubscriptions.remove(this.disposableQuote);
        RxSubscriptions.remove(this.privateSubscription);
        RxSubscriptions.remove(this.depthSubscription);
        this.klineViewModel.removeRxBus();
    }
    public ObservableBoolean isLoggedIn = new ObservableBoolean(false);
    public ObservableBoolean positionLimitVisible = new ObservableBoolean(false);
    public String priceCache;
    public ObservableField<String> depthRatioText;
    public ObservableField<String> priceInput2 = new ObservableField<>();
    public ObservableField<String> quantityInput2 = new ObservableField<>();
    public ArrayList<NoticeData.Bean> depthItems;
    public ObservableField<String> depthAmountText;
    public String currencyId;
    public String baseId;
    public String baseMark;
    public String tradePair;
    public ObservableField<String> staticContentText = new ObservableField<>();
    public ObservableBoolean isSpotMode2 = new ObservableBoolean(false);
    /**
     * Estimated take-profit result for selectedPosition. For a long, a price above cost gives
     * (price − cost) × amount: cost 100, price 120 and amount 0.5 give 10 and (20.00%). For a
     * short, a price below cost. Otherwise both labels show the placeholder.
     */
    public void updateProfitLoss2() {
        double openPrice = DigitalAmountFormatter.parseDecimal(costPriceText.get().replace(" " + baseMarkObservable.get(), ""));
        if (selectedPosition.getSide().equals("go_long")) {
            if (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) > openPrice && DigitalAmountFormatter.parseDecimal(countText.get()) > 0) {
                double pnl = (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) - openPrice) * DigitalAmountFormatter.parseDecimal(countText.get());
                estPnlLabel.set(NumberFormatUtils.formatDecimal(pnl, pricePrecision) + " " + baseMarkObservable.get());
                profitLabel.set("(" + NumberFormatUtils.formatDecimal((DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) - openPrice) / openPrice * 100, 2) + "%)");
            } else {
                estPnlLabel.set("——");
                profitLabel.set("——");
            }
        } else {
            // Short: (cost − price) × amount.
            if (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) < openPrice && DigitalAmountFormatter.parseDecimal(countText.get()) > 0) {
                double pnl = (openPrice - DigitalAmountFormatter.parseDecimal(depthPriceValue.get())) * DigitalAmountFormatter.parseDecimal(countText.get());
                estPnlLabel.set(NumberFormatUtils.formatDecimal(pnl, pricePrecision) + " " + baseMarkObservable.get());
                profitLabel.set("(" + NumberFormatUtils.formatDecimal((openPrice - DigitalAmountFormatter.parseDecimal(depthPriceValue.get())) / openPrice * 100, 2) + "%)");
            } else {
                estPnlLabel.set("——");
                profitLabel.set("——");
            }
        }
    }
    @SuppressLint("CheckResult")
    public void loadNotices() {
        RetrofitClient.getInstance().createService(IndexApi.class)
                .getFlashNotice(3)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<NoticeData>>() {
                    @Override
                    public void accept(BaseResponse<NoticeData> response) {
                        if (response.isSuccess()) {
                            // Old notices are cleared only on success.
                            depthItems.clear();
                            for (NoticeData.Bean item : response.getData().getList()) {
                                depthItems.add(item);
                                if (depthItems.size() >= 5) break;
                            }
                            hasNotices.set(!depthItems.isEmpty());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both book lists are emptied.
        CommUtils.clearList(buyOrders);
        CommUtils.clearList(sellOrders);
        // The K-line view model is made by this one, not by a ViewModelProvider, so it is cleared here.
        klineViewModel.onCleared();
    }
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean shouldToggle) {
        RetrofitClient.getInstance().createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (shouldToggle) {
                                isShareVisible.set(!isShareVisible.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    @SuppressLint("CheckResult")
    public void loadAssetStatus() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .getCashbackUser("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            CommonData data = response.getData();
                            int count = DigitalAmountFormatter.toIntOrZero(data.getTotal());
                            hasUnread.set(count > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    /**
     * Shows the close popup.
     */
    public void closePendingPopup() {
        closePopup.show();
    }
    /**
     * Moves to the ETF tab (index 2) as a spot-mode tab. When ETF mode is on it reselects the
     * remembered pair; otherwise it selects the cached ETF pair or a built-in default pair.
     */
    public void switchToEtf() {
        if (positionIndex.get() == 2) return;
        // Only a market order form is cleared before switching.
        if(orderTypeIndex2.get()==1){
            resetInputs();
        }
        // Leaving spot remembers the spot pair.
        if (positionIndex.get() == 0) {
            currentMarket = marketData.get();
        }
        positionIndex.set(2);
        isSpotMode.set(true);
        isMargin.set(false);
        if (isEtfMode.get()) {
            if (positionIndex.get() == 0) {
                updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
                loadPositions(marketData.get().getPair_trade());
                loadStatement();
                updateReferencePrices();
            } else {
                if (currentMarket == null) {
                    currentMarket = new MarketEntity();
                    currentMarket.init();
                }
                baseCoin.set(currentMarket.getCurrency_mark());
                quoteCoin.set(currentMarket.getTrade());
                selectMarket(currentMarket, isBuySide.get());
            }
        } else {
            // The cached pair's base rate is derived as shift2rmb / price when the price is
            // positive.
            MarketEntity etfMarket = CacheManager.getInstance().get("cache_etf_pair", new TypeToken<MarketEntity>() {
            });
            if (etfMarket != null) {
                // Derive the base rate of the cached pair from its price
                double lastPrice = DigitalAmountFormatter.parseDecimal(etfMarket.getPrice());
                double shift2rmb = DigitalAmountFormatter.parseDecimal(etfMarket.getShift2rmb());
                if (lastPrice > 0) {
                    etfMarket.setBaseRmb(shift2rmb / lastPrice);
                }
            } else {
                // Without a cached pair, a fixed default pair is built.
                JsTradeBean bean = new JsTradeBean();
                bean.setCurrency_mark("BTC3L");
                bean.setCurrency_id("437");
                bean.setBase_mark("USDT");
                bean.setBase_id("104");
                etfMarket = new MarketEntity(bean);
            }
            baseCoin.set(etfMarket.getCurrency_mark());
            quoteCoin.set(etfMarket.getTrade());
            selectMarket(etfMarket, isBuySide.get());
        }
        // Login texts follow the new tab.
        updateLoginState();
    }
    /**
     * Shows the margin guide from its first step. With shouldCheckCache set, a stored
     * "sp_tran_margin" flag skips it; nothing happens before initView stores a context.
     */
    public void showMarginGuide(boolean shouldCheckCache) {
        if (shouldCheckCache && SpUtils.getDefault().getBoolean("sp_tran_margin")) {
            return;
        }
        if (context == null) return;
        if (marginGuidePopup == null) {
            marginGuidePopup = (MarginTradeGuidePopup) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.NoAnimation).asCustom(new MarginTradeGuidePopup(context, this));
        }
        marginGuidePopup.resetStep();
        marginGuidePopup.show();
    }
    /**
     * Saves tab 1 and may show the margin guide, both before the early return when already on the
     * margin tab. Leaving spot remembers the pair; a margin pair is kept and refreshed, otherwise
     * the cached margin pair or a default pair is selected.
     */
    public void switchToMargin() {
        SpUtils.getDefault().put("sp_tran_tab_position", 1);
        showMarginGuide(true);
        if (positionIndex.get() == 1) return;
        TrackUtils.logEventWithParams("TradeMargin",new Bundle());
        isSpotMode.set(false);

        if (positionIndex.get() == 0) {
            currentMarket = marketData.get();
        }
        // No remembered pair means no switch beyond the mode flag.
        if (currentMarket == null) return;
        positionIndex.set(1);
        baseCoin.set(currentMarket.getCurrency_mark());
        quoteCoin.set(currentMarket.getTrade());
        if (isMargin.get()) {
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
            updateReferencePrices();
            loadPositions(marketData.get().getPair_trade());
            loadStatement();
            baseMarkObservable.set(marketData.get().getTrade());
            baseTradeObservable.set(marketData.get().getTrade());
        } else {
            MarketEntity marginMarket = CacheManager.getInstance().get("cache_margin_pair", new TypeToken<MarketEntity>() {
            });
            if (marginMarket != null) {
                // Derive the base rate of the cached pair from its price
                double lastPrice = DigitalAmountFormatter.parseDecimal(marginMarket.getPrice());
                double shift2rmb = DigitalAmountFormatter.parseDecimal(marginMarket.getShift2rmb());
                if (lastPrice > 0) {
                    marginMarket.setBaseRmb(shift2rmb / lastPrice);
                }
            } else {
                JsTradeBean bean = new JsTradeBean();
                bean.setCurrency_mark("BTC");
                bean.setCurrency_id("30");
                bean.setBase_mark("USDT");
                bean.setBase_id("104");
                marginMarket = new MarketEntity(bean);
            }
            // Non-margin pairs get a fixed quote mark for both margin labels.
            baseMarkObservable.set("USDT");
            baseTradeObservable.set("USDT");
            baseCoin.set(marginMarket.getCurrency_mark());
            quoteCoin.set(marginMarket.getTrade());
            selectMarket(marginMarket, isBuySide.get());
        }
        updateLoginState();
        // Posts OffsetHolder(false) while "sp_tran" is set, which defaults to true.
        if (SpUtils.getDefault().getBooleanOr("sp_tran", true)) {
            RxBus.getDefault().post(new OffsetHolder(false));
        }
    }
    /**
     * Binds the selected position, share texts chosen by its unrealized rate and the invite link
     * into the share model. Returns false when logged out or when the settings or link are
     * missing.
     */
    public boolean shareOrder(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login") || shareConfig == null || TextUtils.isEmpty(androidUrl)) {
            return false;
        }
        chartModel.bindDetails(context, selectedPosition,
                shareConfig.getPos(selectedPosition.getUnrealizedRateValue()),
                shareConfig.getDescrip(selectedPosition.getUnrealizedRateValue()),
                androidUrl);
        return true;
    }
    /**
     * Saves tab 0 and may show the spot guide before the early return. Coming from the margin tab
     * on a margin pair keeps the pair and refreshes it; otherwise the remembered pair, or a fresh
     * default MarketEntity, is selected.
     */
    public void switchToSpot() {
        SpUtils.getDefault().put("sp_tran_tab_position", 0);
        showSpotGuide(true);
        if (positionIndex.get() == 0) return;
        TrackUtils.logEventWithParams("TradeSpot",new Bundle());
        // Decided before the tab index changes.
        boolean fromMargin = positionIndex.get() == 1 && isMargin.get();
        positionIndex.set(0);
        isSpotMode.set(true);

        if (fromMargin) {
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
            loadPositions(marketData.get().getPair_trade());
            loadStatement();
            updateReferencePrices();
        } else {
            if (currentMarket == null) {
                currentMarket = new MarketEntity();
                currentMarket.init();
            }
            isMargin.set(currentMarket.is_margin == 1);

            updateListedMarkFlag(currentMarket.getCurrency_mark());
            baseCoin.set(currentMarket.getCurrency_mark());
            quoteCoin.set(currentMarket.getTrade());
            selectMarket(currentMarket, isBuySide.get());
        }
        updateLoginState();
    }
    /**
     * Shows the spot guide from its first step. With shouldCheckCache set, a stored "sp_tran_spot"
     * flag skips it; nothing happens without a context.
     */
    public void showSpotGuide(boolean shouldCheckCache) {
        if (shouldCheckCache && SpUtils.getDefault().getBoolean("sp_tran_spot")){
            return;
        }
        if (context == null) return;
        if (spotGuidePopup == null) {
            spotGuidePopup = (SpotTradeGuidePopup) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.NoAnimation).asCustom(new SpotTradeGuidePopup(context, this));
        }
        spotGuidePopup.resetStep();
        spotGuidePopup.show();
    }
//止盈止损面板

    public void showTpslDialog() {
        if (tpslDialog == null) {
            tpslDialog = (TransactionTPSLDialog) new XPopup.Builder(context)
                    .asCustom(new TransactionTPSLDialog(context, this));
        }
        tpslDialog.show();
    }
    /**
     * Entry point from the screen: stores the context, then loads theme resources, labels and
     * dialogs, sizes, view state, the favourite flag and logos, and starts the K-line model.
     * marketData must hold the pair first.
     */
    public void initView(Context context, Bundle savedInstanceState) {
        this.context = context;
        loadThemeResources(context);
        initData(context, savedInstanceState);
        initDimensionsAndDialogs(context);
        initViewState(context);
        updateFavorite();
        loadCurrencyLogos();
        klineViewModel.init(context);
    }
    @SuppressLint("CheckResult")
    public void loadStatement() {
        String pair = marketData.get().getCurrency_mark();
        RetrofitClient.getInstance().createService(TradeService.class)
                .getRiskStatements(pair)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<StatementData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<StatementData>> response) {
                        if (response.isSuccess()) {
                            ArrayList<StatementData> statements = response.getData();
                            StatementData current = statements.get(0);
                            if (response.getData().get(0).getPop() == 1) {
                                ArrayList<String> pairs = CacheManager.getInstance().get("cache_defi_list", new TypeToken<ArrayList<String>>() {
                                });
                                if (pairs == null) pairs = new ArrayList<>();
                                if (!pairs.contains(pair)) {
                                    warnDialog.bindData(current,pair);
                                    warnDialog.show();
                                }
                            }

                            // isDialogShown2 is also written by the network-flag event.
                            isDialogShown2.set(current.getSteady() == 1);
                            isSelected.set(current.getStatic_next() == 1);
                            staticContentText.set(getTranslation(current.getStatic_content_key()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test",throwable);
                    }
                });
    }
    /**
     * Percentage text of the slider, such as "40%".
     */
    public void setRateText(int progress) {
        depthRatioText.set(progress + "%");
    }
    /**
     * True when the current pair is in the favourites list.
     */
    public void updateFavorite() {
        isFavorite.set(favoriteList.contains(marketData.get().getTradePair()));
    }
    // 刷新：重新加载当前交易对的数据和盘口
    private void refreshAll() {
        initData();
        loadDepthSnapshot();
    }
    // 当前委托
    private void openOrdersPage() {
        openContainerBar(SubmitFragment.class.getCanonicalName());
    }
    // 历史委托
    private void openHistoryPage() {
        openContainerBar(HisSubmitFragment.class.getCanonicalName());
    }
    private void openPositionsPage() {
        openContainerBar(MarginHoldFragment.class.getCanonicalName());
    }
    private void openAssetsPage() {
        openContainerBar(AssetFragment.class.getCanonicalName());
    }
    /**
     * Cancels every open order of the current pair. Logged-out users are sent to login; on success
     * the balances and the order book are reloaded.
     */
    @SuppressLint("CheckResult")
    private void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
            return;
        }
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .cancelPairOrders(marketData.get().getTradePair())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.isSuccess()) {
                        requestAssetTrade();
                        loadDepthSnapshot();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                    }
                }, throwable -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                });
    }
    /**
     * Confirmation step of a close order: confirming submits it as the close button's second tap
     * does (isDepthPending is already set); cancelling goes back to editing.
     */
    public void confirmCloseOrder() {
        confirmPriceCommand.execute();
    }
    /**
     * Leaves the confirmation step and keeps the inputs.
     */
    public void cancelCloseOrder() {
        isDepthPending.set(false);
    }
    /**
     * True once a pair is set.
     */
    private boolean hasMarket() {
        return marketData.get() != null;
    }
    public void updateDepthData() {
        if (pendingOrder != null) {
            // lastDepthSecond is reset to 0 so the saved book is re-sliced at once. With no saved book,
            // nothing happens.
            lastDepthSecond = 0;
            updatePendingOrders(pendingOrder);
        }
    }
    @SuppressLint("CheckResult")
    public void loadPositions(String pairId) {
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .checkMarketValid(isSpotMode.get() ? "1" : "2", pairId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.getErrcode().equals("350020")) {
                            loadingDialog.show();
                        }
                        hasPositionLimit = !"350030".equals(response.getErrcode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    public ObservableBoolean isTradeEnabled;
    public ObservableBoolean isMarketOpen;
    public BindingCommand positionCommand;
    public BindingCommand positionClickCommand;
    public ObservableField<String> priceHintText;
    public ObservableBoolean stopPriceHintText;
    public ObservableField<String> closeHintText;
    public ObservableField<String> orderPriceDisplay;
    public ObservableField<String> orderAmountDisplay;
    public ObservableBoolean isOrderSubmitting;
    public BindingCommand confirmPriceCommand;
    public String closeLongLabel;
    public String closeShortLabel;
    public BindingCommand setQuantityCommand;
    public BindingCommand stopToggleCommand;
    public ObservableBoolean isSharePending;
    public ObservableBoolean canShowRiskDialog;
    public int holdIndexDefault;
    public int holdIndexSelected;
    public ObservableInt holdTabIndex;
    public BindingCommand holdToggleCommand;
    public BindingCommand tradeDetailCommand;
    public BindingCommand tabThreeCommand;
    public BindingCommand stopPriceCommand;
    public ObservableInt depthIndexA;
    public BindingCommand depthCommandA;
    public BindingCommand depthCommandB;
    public BindingCommand depthCommandC;
    public ObservableField<String> depthPriceText;
    public ObservableField<String> depthTotalText;
    public ObservableField<String> depthAvgPriceText;
    public MutableLiveData<Boolean> depthSelectorB;
    public MutableLiveData<Integer> depthSelectorC;
    public MutableLiveData<Boolean> depthSelectorD;
    /**
     * Flipped when a stop order is chosen, so the view focuses the trigger input.
     */
    public ObservableBoolean planFocusEvent = new ObservableBoolean(false);
    // Set by the trade screen as its quantity, amount and trigger inputs change: true while the
    // input holds a value above zero.
    public ObservableBoolean isBuyFlagSet = new ObservableBoolean(false);
    /**
     * Filled by the screen like isBuyFlagSet, for the amount and trigger inputs.
     */
    public ObservableBoolean isAmountSet = new ObservableBoolean(false);
    public ObservableBoolean isTriggerSet = new ObservableBoolean(false);
    /**
     * Slider adapters built in the constructor.
     */
    public SeekBarBindingAdapter.OnProgressChanged depthPriceCallback;
    public SeekBarBindingAdapter.OnStartTrackingTouch depthBarCallback;
    public SeekBarBindingAdapter.OnStopTrackingTouch depthBarAltCallback;
    public ObservableField<Integer> depthSearchText;
    public ObservableInt depthPriceProgress;
    // Progress of the close popup's slider (either side) and of the TP/SL dialog's stop-loss slider.
    public ObservableInt closeSliderProgress = new ObservableInt();
    public ObservableInt slSliderProgress = new ObservableInt();
    // Flipped when a buy / sell order is placed and its price is added to AppGlobals.buyOrderPrices /
    // sellOrderPrices; the fragment then calls recalculateOrders.
    public ObservableBoolean buyOrdersFlag = new ObservableBoolean(false);
    public ObservableBoolean sellOrdersFlag = new ObservableBoolean(false);
    /**
     * Marks the book rows that stand at the price of one of the user's orders: buy rows against
     * buyOrderPrices, sell rows against sellOrderPrices. Prices are compared by value, so "1.0" matches "1.00".
     */
    public void recalculateOrders() {
        markOrderRows(buyOrders, AppGlobals.buyOrderPrices);
        markOrderRows(sellOrders, AppGlobals.sellOrderPrices);
    }
    /**
     * Placeholder rows are never tagged. A row matches when any stored price parses to the same
     * double: "1.0" tags a row at "1.00" but not one at "1.01".
     */
    private void markOrderRows(List<OrderEntity> rows, List<String> prices) {
        for (OrderEntity row : rows) {
            boolean tagged = false;
            if (!row.isEmpty()) {
                double price = DigitalAmountFormatter.parseDecimal(row.getPrice());
                for (String key : prices) {
                    if (DigitalAmountFormatter.parseDecimal(key) == price) {
                        tagged = true;
                        break;
                    }
                }
            }
            // Every row is set, so old tags are cleared when a price leaves the list.
            row.setTag(tagged);
        }
    }
}
