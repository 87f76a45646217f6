/*
 * Fills the order, plan-order, position, trade-history and settlement lists for a trading view,
 * and tradeMode (set in initData) chooses which one. Order updates arrive as HyOrderUpdateData on
 * RxBus and are folded into the static orderMap and algoOrderMap. refreshOrderList and
 * refreshPlanOrderList then filter those maps by instrument list, sort them newest first and copy
 * them into orders and planOrderList. History and settlement modes page through server results
 * using pageIndex and hasMore instead. List changes reach observers by flipping an
 * ObservableBoolean such as dataChanged, so the change matters, not the value. initData must run
 * before registerRxBus and reloadCurrentTab, because tradeMode, the label arrays and the dialogs
 * come from it.
 */
package com.callalio.app.ui.vm.drv;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.HyOrderData;
import com.callalio.app.http.api.contract.HyPlanOrderData;
import com.callalio.app.http.api.contract.StopInfoData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.drv.SettlementData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.trade.HyOrderUpdateData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.StopInfoDialog;
import com.callalio.app.ui.fragment.trade.HyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;

import api.ShareConfigApi;
import api.TradeApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.CloseEvent;
import drvevents.DrvActionEvent;
import drvevents.EventMessage;
import event.MarketChangeEvent;
import event.OrderRefreshEvent;

import listener.ConfirmClickListener;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import events.MarketEvent;
import com.callalio.app.Utils.CommUtils;

/**
 * Holds the list state for one view. orderMap and algoOrderMap are static and shared by all
 * instances; the displayed lists, flags and pageIndex belong to each instance.
 */
public class DrvSubmitViewModel extends MyBaseViewModel {
    /**
     * Both flags are flipped when a load finishes, whether it succeeded or not. Observers must
     * react to the change, not read a true or false meaning.
     */
    public LoadingState loadingState = new LoadingState();
    /**
     * Flipped after orders, planOrderList, positionList or the base price preference change. Only
     * the flip carries information; the value does not.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Null until loadShareConfig succeeds. shareItem starts that fetch on first use and returns
     * false until the config is present.
     */
    private ShareConfigData shareConfig;
    /**
     * Public and never created here. It must be assigned before onPositionAction,
     * onPositionBeanAction or saveBasePricePref run, since all three use it directly.
     */
    public BasePricePopup basePricePopup;
    /**
     * These Disposables are kept so removeRxBus can pass each one back to RxSubscriptions when the
     * view model stops listening.
     */
    private Disposable orderUpdateSubscription;
    private Disposable eventSubscription;
    private Disposable algoSubscription;
    private Disposable tokenSubscription;
    private Disposable tabSwitchSubscription;
    private Disposable positionSubscription;
    /**
     * Created and initialised with the Context in initData. shareItem hands it the bean to share.
     */
    public PositionShareHelper shareHelper;
    /**
     * Page number sent by loadOrders, loadTradeHistory and loadSettlements, starting at 1. Page 1
     * clears the target list and later pages append to it. Bus handlers reset it to 1 before
     * reloading.
     */
    public int pageIndex = 1;
    /**
     * Filled in initData with three labels. Clearing it first keeps repeated initData calls from
     * duplicating entries.
     */
    public ArrayList<String> filterOptions = new ArrayList<>();
    /**
     * Date range labels. Their positions 0, 1 and 2 in dateRanges match the index of a MarketEvent
     * of type 8, which maps to filterCode 1, 3 and 4.
     */
    public final String dateThreeDay = translate("App_TradeOrderHistoryDateSelect_ThreeDay");
    public String dateOneMonth = translate("Web_FulfilledOrderHistory_1Month");
    public String dateThreeMonths = translate("Web_FulfilledOrderHistory_3Months");
    public ArrayList<String> dateRanges = new ArrayList<>();
    /**
     * Set in initData from tradeMode: GONE for 4, INVISIBLE for 2, VISIBLE for every other mode.
     */
    public ObservableInt visibility = new ObservableInt(View.INVISIBLE);
    /**
     * Set to true when the last page held at least one item. Paging therefore stops only after a
     * request returns an empty page.
     */
    private boolean hasMore = false;
    /**
     * Recorded by shareItem before its early return, so it still names the tapped row once the
     * share config arrives and shareRefresh flips.
     */
    public int clickPosition;
    /**
     * With hySwitchOn and hasMore both true, this advances pageIndex and reloads through
     * reloadCurrentTab. Otherwise it only flips loadingMore so the load-more indicator can end.
     * Example: pageIndex 1 with hasMore true becomes 2, and in mode 2 loadTradeHistory requests
     * page 2. Modes 0 and 3 never read pageIndex, so for them the increment only triggers a
     * rebuild.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (hySwitchOn) {
                if (hasMore) {
                    pageIndex++;
                    reloadCurrentTab();
                } else {
                    loadingState.loadingMore.set(!loadingState.loadingMore.get());
                }
            } else {
                loadingState.loadingMore.set(!loadingState.loadingMore.get());
            }
        }
    });
    /**
     * Flipped by loadShareConfig(true) after the share config has been stored, signalling that a
     * share can now proceed.
     */
    public ObservableBoolean shareRefresh = new ObservableBoolean(false);
    /**
     * A second change signal, flipped after single cancellations, login and logout, and mode 0 map
     * updates. It is separate from dataChanged.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    /**
     * Chooses the instrument list and posiModel. false picks the simulation list and posiModel
     * "1". true picks the video or actual list by the sp_video preference, with posiModel "3" or
     * "2".
     */
    public boolean isNormalMode = true;
    /**
     * reloadCurrentTab dispatches on this value: 0 rebuilds open and plan orders from the maps, 1
     * loads order history, 2 trade history, 3 positions, 4 settlements.
     */
    public int tradeMode;
    /**
     * Read from sp_hy_switch in initData and changed by MarketEvent types 5 and 6. While it is
     * false, loadMoreCommand never pages and map updates never rebuild the visible lists.
     */
    public boolean hySwitchOn = true;
    /**
     * Assigned outside this class. Most bus-driven reloads run only while it is true; the type 8
     * date filter is the exception.
     */
    public boolean isActive = false;
    public MutableLiveData<Boolean> refreshSignal = new SingleLiveEvent<>();
    public String currentFilter = "all";

    public DrvSubmitViewModel(Application application) {
        super(application);
    }


    /**
     * Static map keyed by order id, holding only orders whose state is 0 or 1. sumOrderAmounts
     * reads it without needing an instance.
     */
    public static ArrayMap<String, DrvOrderBean> orderMap = new ArrayMap<>();  //委托列表
    /**
     * Static map keyed by algo id, holding only plan orders whose algo_status is 1.
     */
    public static ArrayMap<String, DrvOrderBean> algoOrderMap = new ArrayMap<>(); //计划委托

    /**
     * Folds one update into orderMap. A full snapshot empties the map first; an order with state 0
     * or 1 is inserted or replaced; any other state removes it. State -1 is also checked against
     * the last placed order: a match within 3000 ms posts DrvActionEvent 3, otherwise the id goes
     * into AppConfig.canceledOrderIds.
     */
    private void updateOrderMap(HyOrderUpdateData data) {
        boolean needUpdate = false;
        ArrayMap<String, DrvOrderBean> map = orderMap;
        if (data.isFull_date()) {
            needUpdate = !map.isEmpty(); // a snapshot without an order that was there changes the list
            map.clear();
        }
        DrvOrderBean bean;
        for (HyOrderUpdateData.OrdersBean orderBean : data.getOrders()) {
            // put replaces an older bean with the same order id, so repeated updates for one order
            // keep a single entry.
            if (orderBean.getStateV() == 0 || orderBean.getStateV() == 1) {
                map.put(orderBean.getOrder_id(), new DrvOrderBean(orderBean, directionText("" + orderBean.getType()), directionText("" + orderBean.getType())));
                needUpdate = true;
            } else {
                if (orderBean.getStateV() == -1) {
                    // Example: an update for lastOrderId arriving 1000 ms after lastOrderTime
                    // gives 1000 < 3000, so event 3 is posted. At 5000 ms the id is recorded in
                    // canceledOrderIds instead.
                    if (orderBean.getOrder_id().equals(AppConfig.lastOrderId) && System.currentTimeMillis() - AppConfig.lastOrderTime < 3000) {
                        RxBus.getDefault().post(new DrvActionEvent(3, orderBean));
                    } else {
                        AppConfig.canceledOrderIds.add(orderBean.getOrder_id());
                    }
                }
                // Removal runs for every state other than 0 and 1, including -1. It counts as a
                // change only if the id was actually in the map.
                bean = map.remove(orderBean.getOrder_id());
                if (bean != null) {
                    needUpdate = true;
                }
            }
        }

        // If any condition fails, the map is still updated and the orders list catches up on the
        // next refreshOrderList, for example through loadOpenOrders.
        if (needUpdate && hySwitchOn && isActive && isOrderTab.get()) {
            refreshOrderList();
        }
    }

    /**
     * Plan-order counterpart of updateOrderMap. It works on algo ids: algo_status 1 keeps an entry
     * and any other status removes it. The plan list is rebuilt only while the plan tab is
     * showing. DrvActionEvent 5 is posted after each update, whether or not anything changed.
     */
    private void updateAlgoOrderMap(HyOrderUpdateData data) {
        boolean needUpdate = false;
        ArrayMap<String, DrvOrderBean> map = algoOrderMap;
        if (data.isFull_date()) {
            needUpdate = !map.isEmpty(); // a fired or cancelled plan leaves the snapshot
            map.clear();
        }

        for (HyOrderUpdateData.OrdersBean orderBean : data.getOrders()) {
            DrvOrderBean bean;
            if (orderBean.getAlgo_status() == 1) {
                map.put(orderBean.getAlgo_id(), new DrvOrderBean(orderBean, directionText("" + orderBean.getType()), directionText("" + orderBean.getType())));
                needUpdate = true;
            } else {
                bean = map.remove(orderBean.getAlgo_id());
                if (bean != null) {
                    needUpdate = true;
                }
            }
        }
        if (needUpdate && hySwitchOn && isActive && !isOrderTab.get()) {
            refreshPlanOrderList();
        }
        RxBus.getDefault().post(new DrvActionEvent(5));
    }

    /**
     * Current instrument. Set by initData and by MarketEvent type 5; used to filter and rank
     * positions and to derive the settlement currency.
     */
    public String instrumentId;


    /**
     * Sums the order amounts in orderMap for one instrument. realDirection "1" adds into index 0,
     * "2" into index 1, and other directions are skipped. Example: amounts 3 and 2 with direction
     * "1" and 4 with "2" give {5, 4}.
     */
    public static double[] sumOrderAmounts(String insId) {
        double[] longShortArr = {0, 0};
        for (DrvOrderBean o : orderMap.values()) {
            if (o.getInstrumentId().equals(insId)) {
                if ("1".equals(o.realDirection)) {
                    longShortArr[0] += o.getOrderAmount();
                } else if ("2".equals(o.realDirection)) {
                    longShortArr[1] += o.getOrderAmount();
                }
            }
        }
        return longShortArr;
    }

    /**
     * Header texts chosen in initData. Mode 3 gets its own pair and an empty third header; every
     * other mode gets three texts.
     */
    public String primaryHeader;
    public String secondaryHeader;
    public String extraHeader;
    /**
     * Resolved from theme attributes in initData, so they follow the theme of the Context passed
     * there.
     */
    public int mainTextColor;
    public int secondaryTextColor;
    public String questionTitle;
    /**
     * Built once in initData and refilled by showStopInfo for each request.
     */
    private StopInfoDialog stopInfoDialog;
    /**
     * True for the order tab and false for the plan tabs. In mode 3 it instead chooses between
     * positions of the current instrument only and all positions sorted.
     */
    public ObservableBoolean isOrderTab = new ObservableBoolean(true);
    public ObservableBoolean isFlagged = new ObservableBoolean(false);
    /**
     * Used for more than sorting. refreshPlanOrderList keeps only algo types "2" and "3" when it
     * is true and the other types when it is false. loadOrders sends "2" or "1" for it with the
     * plan history request.
     */
    public Boolean sortDescending = false;
    /**
     * Only sets flags for the order tab and starts no reload itself.
     */
    public BindingCommand showOrdersCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sortDescending = false;
            isOrderTab.set(true);
            isFlagged.set(false);
        }
    });

    /**
     * Plan tab that shows algo types other than "2" and "3"; it only sets flags.
     */
    public BindingCommand showPlanCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sortDescending = false;
            isOrderTab.set(false);
            isFlagged.set(false);
        }
    });
    /**
     * Plan tab with sortDescending true: the same state MarketEvent type 7 sets, showing algo
     * types "2" and "3".
     */
    public BindingCommand showHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sortDescending = true;
            isOrderTab.set(false);
            isFlagged.set(true);
        }
    });

    /**
     * Relies on initData having built confirmDialog. Confirming the dialog runs cancelAllOrders.
     */
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    /**
     * Order rows. In mode 0 they are rebuilt from orderMap; in modes 1 and 2 they are paged from
     * order or trade history. Positions passed in from the view index into this list.
     */
    public ArrayList<DrvOrderBean> orders = new ArrayList<>();

    /**
     * Grows one page at a time through loadSettlements and is cleared on page 1 or logout.
     */
    public ArrayList<SettlementData.SettlementListBean> settlementList = new ArrayList<>();  //结算记录

    /**
     * Display list rebuilt from positionCache by refreshPositions. onPositionAction and
     * selectInstrument index into it.
     */
    public List<DrvPositionBean> positionList = new ArrayList<>();
    /**
     * Latest positions from the sticky EventMessage. Its CopyOnWriteArrayList iterators work on a
     * snapshot, so a loop in refreshPositions is not disturbed if the cache is replaced.
     */
    public List<DrvPositionBean> positionCache = new CopyOnWriteArrayList<>();

    /**
     * Plan rows. In mode 0 they are rebuilt from algoOrderMap; in mode 1 on the plan tab they are
     * paged from plan history.
     */
    public ArrayList<DrvOrderBean> planOrderList = new ArrayList<>();
    /**
     * Label of the selected date range. initData starts it at the first range, and type 8 events
     * change it.
     */
    public ObservableField<String> currentRange = new ObservableField<>();
    /**
     * Posts DrvActionEvent 2 and changes no state here.
     */
    public BindingCommand broadcastCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new DrvActionEvent(2));
        }
    });

    /**
     * Each command posts MarketEvent type 8 with index 0, 1 or 2. Registered instances in mode 1
     * or 2 turn that index into filterCode and reload.
     */
    public BindingCommand<Void> filterAllCommand = new BindingCommand<>(() -> postFilterAll());
    public BindingCommand<Void> filterBuyCommand = new BindingCommand<>(() -> postFilterBuy());
    public BindingCommand<Void> filterSellCommand = new BindingCommand<>(() -> postFilterSell());

    /**
     * Filled in initData. Until then their entries are null, and directionText, typeText and
     * statusText would return null for known codes.
     */
    private String[] directionLabels = new String[4];
    private String[] typeLabels = new String[4];
    private String[] statusLabels = new String[4];

    /**
     * Date filter sent with order and trade history requests. It starts at 1; event index 0 gives
     * 1, index 1 gives 3, index 2 gives 4, and any other index gives 2.
     */
    public int filterCode = 1;
    private CustomerDialog confirmDialog;

    /**
     * Flipped after settlement pages and on logout, separately from dataChanged.
     */
    public ObservableBoolean settlementUpdated = new ObservableBoolean(false);

    /**
     * Must run before loading or bus registration. It fills the label arrays and date ranges,
     * stores insId and type as instrumentId and tradeMode, reads sp_hy_switch, and builds the
     * stop-info and confirm dialogs. All texts come from the given Context.
     */
    public void initData(Context context, String insId, int type) {

        filterOptions.clear();
        filterOptions.add(context.getString(R.string.App_WithdrawDetail_All));
        filterOptions.add(context.getString(R.string.Web_Exchange_SpotExchange));
        filterOptions.add(context.getString(R.string.Web_Exchange_MarginExchange));

        questionTitle = context.getString(R.string.Web_Public_QuestionC12);

        dateRanges.clear();
        dateRanges.add(dateThreeDay);
        dateRanges.add(dateOneMonth);
        dateRanges.add(dateThreeMonths);
        // Starts on the first range, which matches the default filterCode of 1.
        currentRange.set(dateRanges.get(0));

        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);

        typeLabels[0] = context.getString(R.string.Web_1028_B3);
        typeLabels[1] = context.getString(R.string.Web_1028_B4);
        typeLabels[2] = context.getString(R.string.Web_1028_B5);
        typeLabels[3] = AppUtils.getLanguageText("App_1102_D1");

        statusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusLabels[3] = AppUtils.getLanguageText("Future_0323_D8");

        mainTextColor = AppUtils.getAttrColor(context, R.attr.color_text_0);
        secondaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);

        // Mode 3 gets its own header pair and an empty third header; other modes get three
        // headers.
        if (type == 3) {
            primaryHeader = context.getString(R.string.App_0618_B26);
            secondaryHeader = context.getString(R.string.App_ExchangeMargin_Position);
            extraHeader = "";
        } else {
            primaryHeader = context.getString(R.string.App_1202_A2);
            secondaryHeader = context.getString(R.string.App_1202_A3);
            extraHeader = context.getString(R.string.Web_0107_C55);
        }
        instrumentId = insId;
        tradeMode = type;
        if (type == 4) {
            visibility.set(View.GONE);
        } else if (type == 2) {
            visibility.set(View.INVISIBLE);
        } else {
            visibility.set(View.VISIBLE);
        }

        shareHelper = new PositionShareHelper();
        shareHelper.init(context);
        // Defaults to true when the preference was never stored. MarketEvent types 5 and 6 can
        // override it later.
        hySwitchOn = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);
        confirmDialog = DialogUtils.buildTitledDialog(context, context.getString(R.string.App_0125_C16), context.getString(R.string.App_Common_Cancel), context.getString(R.string.App_Common_Confirm));
        // The first listener only dismisses the dialog. The second dismisses it and then calls
        // cancelAllOrders.
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
                cancelAllOrders();
            }
        });

    }

    /**
     * Shares the row at position in the form tradeMode requires and returns true. It returns false
     * when the config is still missing or any step throws. Without config it starts
     * loadShareConfig(true), which flips shareRefresh once the config is stored; clickPosition
     * keeps the row for that later attempt.
     */
    public boolean shareItem(Context context, int position) {
        clickPosition = position;

        if (shareConfig == null) {
            //先获取分享所需参数
            loadShareConfig(true);
            return false;
        }

        try {
            // The position's profit rate is parsed twice: once to pick the share image from
            // shareConfig and once to pick the description.
            if (tradeMode == 3) {
                DrvPositionBean bean = positionList.get(position);
                shareHelper.sharePosition(context, bean, shareConfig.getPos(AppUtils.parseDouble(AppUtils.getProfitRate(bean))), shareConfig.getDescrip(AppUtils.parseDouble(AppUtils.getProfitRate(bean))), AppConfig.shareCode);
            } else if (tradeMode == 2) {
                DrvOrderBean bean = AppUtils.deepCopy(orders.get(position));
                // Example: current price 100, close profit 50 and lever 10 give 100 - 50 / 10 =
                // 95. Division binds first, so only the profit is scaled by leverage.
                double sharePrice = AppUtils.parseDouble(bean.getCurrentPrice(tradeMode)) - AppUtils.parseDouble(bean.getClose_profit()) / AppUtils.parseDouble(bean.getLever());
                if (bean.isForce()) {
                    //强平 分享价为爆仓价
                    bean.setSharePrice(bean.getBankrupt_price());
                } else {
                    bean.setSharePrice(bean.getCurrentPrice(tradeMode));
                }

                // Overwrites currentPrice on a copy of the bean, so the list keeps its own price
                // and every share starts from it.
                bean.setCurrentPrice(AppUtils.formatNumber(sharePrice, AppUtils.toInt(bean.getAmountDecimals())));

                shareHelper.shareOrder(context, bean, AppConfig.shareCode);
            } else if (tradeMode == 1) {
                // Mode 1 writes the share price onto the list row itself rather than a copy, so
                // the row keeps that value afterwards.
                if (isOrderTab.get()) {
                    if (!orders.isEmpty()) {
                        DrvOrderBean bean = orders.get(position);
                        if (bean.isForce()) {
                            bean.setSharePrice(bean.getBankrupt_price());
                        } else {
                            bean.setSharePrice(bean.getCurrentPrice(tradeMode));
                        }
                        shareHelper.shareOrder(context, bean, AppConfig.shareCode);
                    }
                } else {
                    // Plan rows share their order price. An empty list skips sharing, yet the
                    // method still returns true.
                    if (!planOrderList.isEmpty()) {
                        DrvOrderBean bean = planOrderList.get(position);
                        bean.setSharePrice(bean.getPrice());
                        shareHelper.shareOrder(context, bean, AppConfig.shareCode);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Derives the settlement currency from instrumentId. "USDT2" is tested first because any id
     * containing it also contains "USDT". Example: "BTCUSDT2" gives "USDT2", "BTCUSDT" gives
     * "USDT", and "BTCPERP" gives "BTC".
     */
    private String getSettleCurrency() {
        if (instrumentId.contains("USDT2")) {
            return "USDT2";
        } else if (instrumentId.contains("USDT")) {
            return "USDT";
        } else {
            return instrumentId.replace("PERP", "");
        }
    }

    /**
     * Maps order_status to a label. "0" gives empty text, "1" statusLabels[0], "2"
     * statusLabels[1], and "-1" statusLabels[3] when the order is IOC with traded volume above
     * zero, otherwise statusLabels[2]. Example: an IOC order cancelled after trading 0.5 gets
     * statusLabels[3]. Unknown codes give empty text.
     */
    private String statusText(HyOrderData.OrderListBean bean) {
        if (bean.getOrder_status().equals("0")) return "";
        if (bean.getOrder_status().equals("1")) return statusLabels[0];
        if (bean.getOrder_status().equals("2")) return statusLabels[1];
        if (bean.getOrder_status().equals("-1")) {
            if (bean.isIoc() && AppUtils.parseDouble(bean.getVolume_traded()) > 0) {
                return statusLabels[3];
            } else {
                return statusLabels[2];
            }
        }
        return "";
    }

    /**
     * Codes "1" to "4" map to directionLabels[0] to [3] in order. Any other code, including an
     * empty one, gives empty text.
     */
    private String directionText(String type) {
        if (type.equals("1")) return directionLabels[0];
        if (type.equals("2")) return directionLabels[1];
        if (type.equals("3")) return directionLabels[2];
        if (type.equals("4")) return directionLabels[3];
        return "";
    }

    /**
     * trade_type "0" to "3" map to typeLabels[0] to [3]. Other values give empty text.
     */
    private String typeText(HyOrderData.OrderListBean bean) {
        if (bean.getTrade_type().equals("0")) return typeLabels[0];
        if (bean.getTrade_type().equals("1")) return typeLabels[1];
        if (bean.getTrade_type().equals("2")) return typeLabels[2];
        if (bean.getTrade_type().equals("3")) return typeLabels[3];
        return "";
    }


    /**
     * Rebuilds orders from orderMap. It keeps only instruments in the list for the current mode,
     * sorts them newest order time first, and refills the same orders object so existing holders
     * of that reference see the new rows.
     */
    private void refreshOrderList() {
        boolean video = SpUtils.getDefault().getBooleanOr("sp_video", false);
        ArrayList<DrvOrderBean> list = new ArrayList<>();
        // Reads as: isNormalMode ? (video ? video list : actual list) : simulation list. The same
        // choice sets posiModel in the request methods.
        ArrayList<String> instrumentIds = (isNormalMode ? video ? CommUtils.getVideoList() : CommUtils.getActualList() : CommUtils.getSimulationList());

        for (DrvOrderBean b : orderMap.values()) {
            if (instrumentIds.contains(b.getInstrumentId())) {
                list.add(b);
            }
        }

        Collections.sort(list, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean o1, DrvOrderBean o2) {
                // Comparing o2 with o1 reverses the natural order, putting the latest orderTime
                // first.
                return o2.getOrderTime().compareTo(o1.getOrderTime());
            }
        });

        orders.clear();
        orders.addAll(list);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Same instrument filter and newest-first ordering as refreshOrderList, applied to
     * algoOrderMap by apply time. It also splits by algo type: sortDescending true keeps types "2"
     * and "3", false keeps every other type, so the two plan views never share a row.
     */
    private void refreshPlanOrderList() {
        boolean video = SpUtils.getDefault().getBooleanOr("sp_video", false);
        ArrayList<DrvOrderBean> list = new ArrayList<>();
        ArrayList<String> instrumentIds = (isNormalMode ? video ? CommUtils.getVideoList() : CommUtils.getActualList() : CommUtils.getSimulationList());

        for (DrvOrderBean b : algoOrderMap.values()) {
            if (instrumentIds.contains(b.getInstrumentId())) {
                // Example: algo type "3" appears only while sortDescending is true, and type "1"
                // only while it is false.
                boolean hasSplit = b.getAlgo_type().equals("2") || b.getAlgo_type().equals("3");

                if (sortDescending) {
                    if (hasSplit) {
                        list.add(b);
                    }
                } else {
                    if (!hasSplit) {
                        list.add(b);
                    }
                }
            }
        }

        Collections.sort(list, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean o1, DrvOrderBean o2) {
                return o2.getApplyTime().compareTo(o1.getApplyTime());
            }
        });

        planOrderList.clear();
        planOrderList.addAll(list);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * On the order tab, keeps only positions of instrumentId and puts posiDirection "2" entries in
     * front. Otherwise it shows every cached position, ordered by the comparator below.
     */
    private void refreshPositions() {
        if (isOrderTab.get()) {
            positionList.clear();
            for (DrvPositionBean b : positionCache) {
                if (b.getInstrumentId().equals(instrumentId)) {
                    if (b.getPosiDirection().equals("2")) {
                        // Each add at index 0 goes in front of the earlier ones, so direction "2"
                        // entries end up in reverse arrival order ahead of the rest.
                        positionList.add(0, b);
                    } else {
                        positionList.add(b);
                    }
                }
            }
            dataChanged.set(!dataChanged.get());
        } else {
            positionList.clear();
            positionList.addAll(positionCache);
            // Ranks positions in this order: current instrument first; then clear currency equal
            // to the settlement currency; then currencies containing USDT; then instrument id; and
            // for the same id, posiDirection. Example with instrumentId "BTCUSDT": a position
            // cleared in "USDT" comes before one cleared in "ETH".
            Collections.sort(positionList, new Comparator<DrvPositionBean>() {
                @Override
                public int compare(DrvPositionBean o1, DrvPositionBean o2) {
                    if (o1.getInstrumentId().equals(instrumentId) && !o2.getInstrumentId().equals(instrumentId)) {
                        return -1;
                    }
                    if (!o1.getInstrumentId().equals(instrumentId) && o2.getInstrumentId().equals(instrumentId)) {
                        return 1;
                    }
                    // getSettleCurrency depends only on instrumentId, so every comparison in one
                    // sort uses the same currency.
                    String settleCurrency = getSettleCurrency();

                    if (o1.getClearCurrency().equals(settleCurrency) && !o2.getClearCurrency().equals(settleCurrency)) {
                        return -1;
                    }

                    if (!o1.getClearCurrency().equals(settleCurrency) && o2.getClearCurrency().equals(settleCurrency)) {
                        return 1;
                    }

                    if (o1.getClearCurrency().contains("USDT") && !o2.getClearCurrency().contains("USDT")) {
                        return -1;
                    }

                    if (!o1.getClearCurrency().contains("USDT") && o2.getClearCurrency().contains("USDT")) {
                        return 1;
                    }

                    if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                        return o1.getPosiDirection().compareTo(o2.getPosiDirection());
                    } else {
                        return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                    }
                }
            });

            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * Drops the plan row from planOrderList by equals and its plan order id from algoOrderMap. It
     * then flips both change signals.
     */
    private void removePlanOrder(DrvOrderBean copy) {
        planOrderList.remove(copy);
        algoOrderMap.remove(copy.getPlanOrderId());
        dataChanged.set(!dataChanged.get());
        listUpdated.set(!listUpdated.get());
    }

    /**
     * Drops the row from orders by equals and the getOrderSysId key from orderMap. It then flips
     * both change signals.
     */
    private void removeOrder(DrvOrderBean copy) {
        orders.remove(copy);
        orderMap.remove(copy.getOrderSysId());
        dataChanged.set(!dataChanged.get());
        listUpdated.set(!listUpdated.get());
    }

    /**
     * Cancels one order row on the server. A logged-out state or an out-of-range position returns
     * before any request. The bean is captured before the call, so the later removal targets that
     * bean even if orders changes meanwhile. Success, or error code 310094, removes it locally;
     * other errors show the server message.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (position < 0 || position >= orders.size()) return;
        final DrvOrderBean copy = orders.get(position);
        String orderSysId = copy.getOrderSysId();
        // bindToLifecycle ties the request to the lifecycle provider. schedulersTransformer sets
        // the threads on which the callbacks run.
        ApiClient.getInstance().create(TradeApi.class).cancelOrder(orderSysId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeOrder(copy);
                        } else {
                            if ("310094".equals(response.getErrcode())) {
                                removeOrder(copy);
                            } else {
                                String message = ApiErrorUtils.getErrorMessage(response).toString();
                                ToastUtils.showInfo(message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Cancels all plan orders for the current posiModel. On success it empties planOrderList and
     * algoOrderMap directly instead of waiting for an update; failures show the server message or
     * go to handleError.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // Example: isNormalMode true and sp_video false give "2"; isNormalMode false gives "1"
        // whatever sp_video holds.
        String posiModel = isNormalMode ? SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2" : "1";
        ApiClient.getInstance().create(TradeApi.class).cancelAllPlanOrders(posiModel)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            planOrderList.clear();
                            algoOrderMap.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            String message = ApiErrorUtils.getErrorMessage(response).toString();
                            ToastUtils.showInfo(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * These three methods differ only in the index they post: 0, 1 or 2. The type 8 branch in
     * registerRxBus consumes them.
     */
    private static void postFilterAll() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postFilterBuy() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postFilterSell() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    /**
     * Fetches settlement page pageIndex. The page number is copied into page first, so the
     * callback still knows which page it answered even if pageIndex moves on. Page 1 clears the
     * list and ends the refresh; later pages end load-more. An empty page sets hasMore to false.
     */
    @SuppressLint("CheckResult")
    public void loadSettlements() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        String posiModel = isNormalMode ? SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2" : "1";
        final int page = pageIndex;
        ApiClient.getInstance().create(TradeApi.class).getSettlements(page, posiModel)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SettlementData>>() {
                    @Override
                    public void accept(BaseResponse<SettlementData> response) {
                        // The clear and the indicator flip happen before the success check, so a
                        // failed response still ends the indicator.
                        if (page == 1) {
                            settlementList.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMore = response.getData().getSettlement_list().size() != 0;
                            settlementList.addAll(response.getData().getSettlement_list());
                        }
                        settlementUpdated.set(!settlementUpdated.get());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                    }
                });

    }

    /**
     * Fetches the share config, keeps it in shareConfig and stores it in CacheDatabase under
     * cache_share_config. shareRefresh flips only when isShow is true. Errors are ignored and
     * leave shareConfig as it was.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean isShow) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(ShareConfigApi.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheDatabase.getInstance().putCache("cache_share_config", shareConfig);
                            if (isShow) {
                                shareRefresh.set(!shareRefresh.get());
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
     * Only mode 3 reacts. It posts DrvActionEvent 0 with the listed bean itself, not a copy.
     */
    public void onPositionClick(int position) {
        if (tradeMode == 3) {
            DrvPositionBean bean = positionList.get(position);
            RxBus.getDefault().post(new DrvActionEvent(0, bean));
        }
    }

    /**
     * XOR is true only when the stored preference (default true) differs from the popup's choice,
     * so the write and the flip happen only on a real change. Example: stored true and
     * marketSelected false give true ^ false = true, so false is stored.
     */
    public void saveBasePricePref() {
        if (SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true) ^ basePricePopup.marketSelected) {
            SpUtils.getDefault().putBoolean("sp_hy_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }


    /**
     * 选择合约
     */
    public void selectInstrument(int index, boolean isPlan) {
        // This local shadows the instrumentId field, which stays unchanged. An index past the end
        // leaves it empty and nothing is posted. Otherwise the sticky CloseEvent type 3, marked
        // fromOrderList, reaches subscribers that register later as well.
        String instrumentId = "";
        if (tradeMode == 3) {
            if (positionList.size() > index)
                instrumentId = positionList.get(index).getInstrumentId();
        } else {
            List<DrvOrderBean> list = isPlan ? planOrderList : orders;
            if (list.size() > index)
                instrumentId = list.get(index).getInstrumentId();
        }

        if (!TextUtils.isEmpty(instrumentId)) {
            CloseEvent event = new CloseEvent(3, instrumentId);
            event.fromOrderList = true;
            RxBus.getDefault().postSticky(event);
        }

    }


    /**
     * Sends updatePosition with the mode and lever 0. The progress dialog shows on subscribe and
     * is dismissed on both success and failure.
     */
    @SuppressLint("CheckResult")
    public void setPositionMode(String insId, String mode) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        Observable<BaseResponse<CommonData>> observable =
                ApiClient.getInstance().create(TradeApi.class)
                        .updatePosition(insId, mode, 0)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                });
        observable.subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.POSITION_MODE_SUCCESS));
                } else {
                    String message = ApiErrorUtils.getErrorMessage(response).toString();
                    ToastUtils.showInfo(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Same updatePosition call, passing side and the chosen lever; only the success text differs.
     */
    @SuppressLint("CheckResult")
    public void setPositionLeverage(String insId, String side, int lever) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        Observable<BaseResponse<CommonData>> observable =
                ApiClient.getInstance().create(TradeApi.class)
                        .updatePosition(insId, side, lever)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                });
        observable.subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.LEVERAGE_SUCCESS));
                } else {
                    String message = ApiErrorUtils.getErrorMessage(response).toString();
                    ToastUtils.showInfo(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Same updatePosition call with mode and lever, again differing only in the success text.
     */
    @SuppressLint("CheckResult")
    public void setPositionMarginMode(String insId, String mode, int lever) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        Observable<BaseResponse<CommonData>> observable =
                ApiClient.getInstance().create(TradeApi.class)
                        .updatePosition(insId, mode, lever)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                });
        observable.subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.MARGIN_MODE_SUCCESS));
                } else {
                    String message = ApiErrorUtils.getErrorMessage(response).toString();
                    ToastUtils.showInfo(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Loads page pageIndex into orders on the order tab, or into planOrderList on the plan tab,
     * with posiModel chosen as in cancelAllOrders. Order rows get status text from statusText.
     * Plan rows get an empty second label and store their contract value in
     * AppConfig.contractValues by instrument.
     */
    @SuppressLint("CheckResult")
    public void loadOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        String posiModel = isNormalMode ? SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2" : "1";
        final int page = pageIndex;
        if (isOrderTab.get()) {
            ApiClient.getInstance().create(TradeApi.class).getOrderHistory("", page, "-10", filterCode, posiModel)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyOrderData> response) {
                            // As in loadSettlements, page 1 clears the list and flips the
                            // indicator before the success check.
                            if (page == 1) {
                                orders.clear();
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            if (response.isSuccess()) {
                                hasMore = response.getData().getOrder_list().size() != 0;
                                for (HyOrderData.OrderListBean o : response.getData().getOrder_list()) {
                                    orders.add(new DrvOrderBean(o, directionText(o.getDirection()), statusText(o)));
                                }
                            }

                            dataChanged.set(!dataChanged.get());
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (page == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                        }
                    });
        } else {
            ApiClient.getInstance().create(TradeApi.class).getPlanOrderHistory("", posiModel, String.valueOf(page), sortDescending.booleanValue() ? "2" : "1", "2")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyPlanOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyPlanOrderData> response) {
                            // Unlike the order branch, the clear and the indicator flips here run
                            // only for a successful response.
                            if (response.isSuccess()) {
                                if (page == 1) {
                                    planOrderList.clear();
                                    loadingState.refreshing.set(!loadingState.refreshing.get());
                                } else {
                                    loadingState.loadingMore.set(!loadingState.loadingMore.get());
                                }

                                if (response.isSuccess()) {
                                    hasMore = response.getData().getData().size() != 0;
                                    for (HyPlanOrderData.DataBean d : response.getData().getData()) {
                                        planOrderList.add(new DrvOrderBean(d, directionText(d.getDirection()), ""));
                                        // Several rows for one instrument overwrite each other, so
                                        // the last one on the page wins in contractValues.
                                        AppConfig.contractValues.put(d.getInstrument_id(), d.getContract_val());
                                    }
                                }

                                dataChanged.set(!dataChanged.get());
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A network error ends the refresh on page 1 and load-more otherwise.
                            if (page == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                        }
                    });
        }
    }

    /**
     * Pages trade history into orders, using typeText instead of a status as each row's second
     * label. Indicator handling matches loadOrders on the order tab.
     */
    @SuppressLint("CheckResult")
    public void loadTradeHistory() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        String posiModel = isNormalMode ? SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2" : "1";
        final int page = pageIndex;

        ApiClient.getInstance().create(TradeApi.class).getTradeHistory("", page, filterCode, posiModel)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                    @Override
                    public void accept(BaseResponse<HyOrderData> response) {
                        if (page == 1) {
                            orders.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }

                        if (response.isSuccess()) {
                            hasMore = response.getData().getTrade_list().size() != 0;
                            for (HyOrderData.OrderListBean o : response.getData().getTrade_list()) {
                                orders.add(new DrvOrderBean(o, directionText(o.getDirection()), typeText(o)));
                            }
                        }

                        dataChanged.set(!dataChanged.get());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Dispatches on tradeMode. Mode 3 rebuilds positions from the cache and resets the plan flags;
     * mode 0 rebuilds from the live maps; modes 1, 2 and 4 request page pageIndex. Callers set
     * pageIndex to 1 first for a fresh load. Other mode values do nothing.
     */
    public void reloadCurrentTab() {
        if (tradeMode == 3) {
            refreshPositions();
            // Resets only sortDescending and isFlagged; isOrderTab keeps its value.
            sortDescending = false;
            isFlagged.set(false);
        } else if (tradeMode == 0) {
            if (isOrderTab.get()) {
                loadOpenOrders();
            } else {
                loadPlanOrders();
            }

        } else if (tradeMode == 1) {
            loadOrders();
        } else if (tradeMode == 2) {
            loadTradeHistory();
        } else if (tradeMode == 4) {
            loadSettlements();
        }

    }

    /**
     * Makes no request despite its name: after the login check it rebuilds orders from orderMap.
     */
    @SuppressLint("CheckResult")
    public void loadOpenOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        refreshOrderList();
    }

    /**
     * After the login check it rebuilds planOrderList from algoOrderMap without a request.
     */
    @SuppressLint("CheckResult")
    public void loadPlanOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        refreshPlanOrderList();
    }


    /**
     * A tap on the profit or return-rate view opens the base price popup with the market flag set.
     * Any other view id posts DrvActionEvent 1 with a deep copy of the row and the view id, so
     * handlers cannot alter the listed position.
     */
    public void onPositionAction(int position, int action) {
        if (action == R.id.tv_profit || action == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            PopupHelper.show(basePricePopup);
        } else {
            DrvPositionBean cloneBean = AppUtils.deepCopy(positionList.get(position));
            RxBus.getDefault().post(new DrvActionEvent(1, cloneBean, action));
        }
    }

    /**
     * Same handling as onPositionAction, for a bean the caller already holds.
     */
    public void onPositionBeanAction(DrvPositionBean bean, int action) {
        if (action == R.id.tv_profit || action == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            PopupHelper.show(basePricePopup);
        } else {
            DrvPositionBean cloneBean = AppUtils.deepCopy(bean);
            RxBus.getDefault().post(new DrvActionEvent(1, cloneBean, action));
        }
    }

    /**
     * Posts DrvActionEvent 4 with a deep copy of the plan row and the action type. A bad position
     * throws from planOrderList.get.
     */
    public void onPlanOrderAction(int position, int type) {
        DrvOrderBean cloneBean = AppUtils.deepCopy(planOrderList.get(position));

        RxBus.getDefault().post(new DrvActionEvent(4, cloneBean, type));
    }

    /**
     * Subscribes to login changes, order updates, market events and refresh requests, and in mode
     * 3 also to sticky position messages. tradeMode must be set beforehand, because the position
     * subscription is decided once here. Each Disposable is stored for removeRxBus.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        RxSubscriptions.add(tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData event) {
                        // On login the current tab reloads from page 1. On logout every map and
                        // list is emptied, including the static maps shared with other instances.
                        if (event.loginFlag) {
                            pageIndex = 1;
                            reloadCurrentTab();

                        } else {
                            orderMap.clear();
                            algoOrderMap.clear();
                            orders.clear();
                            planOrderList.clear();
                            positionCache.clear();
                            positionList.clear();
                            settlementList.clear();
                            settlementUpdated.set(!settlementUpdated.get());
                            dataChanged.set(!dataChanged.get());
                        }
                        listUpdated.set(!listUpdated.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        RxSubscriptions.add(algoSubscription = RxBus.getDefault().toObservable(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
            @Override
            public void accept(MarketChangeEvent marketChangeEvent) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(orderUpdateSubscription = RxBus.getDefault().toObservable(HyOrderUpdateData.class).subscribe(new Consumer<HyOrderUpdateData>() {
            @Override
            public void accept(HyOrderUpdateData event) {
                // Updates are dropped while logged out, so the maps keep whatever the logout
                // branch left.
                if (!SpUtils.getDefault().getBoolean("sp_login")) return;
                // Mode 0 folds the update into the maps, with mType 1 meaning plan orders. Modes
                // 1, 2 and 4 reload page 1 instead, and only while active.
                if (tradeMode == 0) {
                    if (event.mType == 1) {
                        updateAlgoOrderMap(event);
                    } else {
                        updateOrderMap(event);
                    }
                    listUpdated.set(!listUpdated.get());
                } else if (tradeMode != 3) {
                    if (isActive) {
                        pageIndex = 1;
                        reloadCurrentTab();
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(eventSubscription = RxBus.getDefault().toObservable(MarketEvent.class).subscribe(new Consumer<MarketEvent>() {
            @Override
            public void accept(MarketEvent event) {
                // An event whose type equals tradeMode reloads this tab. Type 2 also reloads mode
                // 1 through the next branch. Types 5 to 8 carry symbol, mode and filter changes.
                if (event.type == tradeMode) {
                    if (isActive) {
                        pageIndex = 1;
                        reloadCurrentTab();
                    }
                } else if (event.type == 2) {
                    if (tradeMode == 1) {
                        if (isActive) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    }
                } else if (event.type == 5) {
                    // Type 5 applies the new instrument, mode and switch only when symbolChanged
                    // is set; otherwise it is ignored.
                    if (event.symbolChanged) {
                        instrumentId = event.instrumentId;
                        isNormalMode = event.normalMode;
                        hySwitchOn = event.switchOn;
                        if (isActive) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    }
                } else if (event.type == 6) {
                    isNormalMode = event.normalMode;
                    hySwitchOn = event.switchOn;
                    if (isActive) {
                        pageIndex = 1;
                        reloadCurrentTab();
                    }
                } else if (event.type == 7) {
                    // Type 7 sets the same plan view as showHistoryCommand and starts no reload.
                    sortDescending = true;
                    isOrderTab.set(false);
                    isFlagged.set(true);
                } else if (event.type == 8) {
                    // Type 8 is the date filter posted by the filter commands. It reloads whether
                    // or not the instance is active. Example: index 1 sets filterCode 3 and
                    // currentRange to dateOneMonth.
                    if (tradeMode == 1 || tradeMode == 2) {
                        switch (event.index) {
                            case 0:  //最近三天
                                filterCode = 1;
                                break;
                            case 1:  //1个月
                                filterCode = 3;
                                break;
                            case 2:  //3个月
                                filterCode = 4;
                                break;
                            default:
                                filterCode = 2;
                        }
                        pageIndex = 1;
                        currentRange.set(dateRanges.get(event.index));
                        reloadCurrentTab();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Any OrderRefreshEvent reloads page 1 while active.
        RxSubscriptions.add(tabSwitchSubscription = RxBus.getDefault().toObservable(OrderRefreshEvent.class).subscribe(new Consumer<OrderRefreshEvent>() {
            @Override
            public void accept(OrderRefreshEvent event) {
                if (isActive) {
                    pageIndex = 1;
                    reloadCurrentTab();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Only mode 3 listens for positions. Being sticky, the last EventMessage posted is
        // delivered right away.
        if (tradeMode == 3) {
            RxSubscriptions.add(positionSubscription = RxBus.getDefault().toObservableSticky(EventMessage.class).subscribe(new Consumer<EventMessage>() {
                @Override
                public void accept(EventMessage event) {
                    // Type 1 only asks for a redraw; any other type replaces the cached positions.
                    if (event.type == 1) {
                        dataChanged.set(!dataChanged.get());
                    } else {
                        positionCache.clear();
                        // Passing through a map keyed by getKey keeps one position per key, the
                        // last one seen. The cache then follows the map's own order, not arrival
                        // order.
                        ArrayMap<String, DrvPositionBean> map = new ArrayMap<>();
                        for (DrvPositionBean b : event.positions) {
                            map.put(b.getKey(), b);
                        }
                        positionCache.addAll(map.values());
                        refreshPositions();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }));
        }

    }

    /**
     * Drops every subscription registerRxBus made and removes the sticky EventMessage, so a later
     * registration does not replay old positions.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(algoSubscription);
        RxSubscriptions.remove(orderUpdateSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(tabSwitchSubscription);
        // positionSubscription is assigned only in mode 3, so it can still be null here.
        if (positionSubscription != null) {
            RxSubscriptions.remove(positionSubscription);
        }
        RxBus.getDefault().removeStickyEvent(EventMessage.class);
    }


    /**
     * Opens HyEntrustFragment for an order row in modes 1 and 2 only, and only when getMade for
     * the mode is above zero. Forced rows are also skipped in mode 1. The bean and mode travel in
     * the Bundle under bundle_value and bundle_type.
     */
    public void openEntrustDetail(int position) {

        if (tradeMode == 0 || tradeMode == 4) {
            return;
        }
        if (tradeMode == 3) {
            return;
        }

        DrvOrderBean bean = orders.get(position);
        if (AppUtils.parseDouble(bean.getMade(tradeMode)) <= 0) {
            return;
        }

        if (bean.isForce() && tradeMode == 1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean);
        bundle.putInt("bundle_type", tradeMode);
        startContainerActivity(HyEntrustFragment.class.getCanonicalName(), bundle);

    }

    /**
     * Fetches stop information for the row's order system id, showing the progress dialog
     * meanwhile. On success it fills and shows the dialog built in initData; otherwise it shows
     * the error.
     */
    @SuppressLint("CheckResult")
    public void showStopInfo(Context context, int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (position < 0 || position >= orders.size()) return;
        String orderSysId = orders.get(position).getOrderSysId();

        ApiClient.getInstance().create(TradeApi.class).getStopInfo(orderSysId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StopInfoData>>() {
                    @Override
                    public void accept(BaseResponse<StopInfoData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            stopInfoDialog.fillData(response.getData());
                            stopInfoDialog.show();
                        } else {
                            String message = ApiErrorUtils.getErrorMessage(response).toString();
                            ToastUtils.showInfo(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Plan-order counterpart of cancelOrder, using getPlanOrderId as the request id. Success, or
     * error code 310094, removes the captured row through removePlanOrder.
     */
    @SuppressLint("CheckResult")
    public void cancelPlanOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (position < 0 || position >= planOrderList.size()) return;
        String orderSysId = planOrderList.get(position).getPlanOrderId();
        final DrvOrderBean copy = planOrderList.get(position);

        ApiClient.getInstance().create(TradeApi.class).cancelPlanOrder(orderSysId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        KLog.d("test", response.getErrcode());
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removePlanOrder(copy);
                        } else {
                            if ("310094".equals(response.getErrcode())) {
                                removePlanOrder(copy);
                            } else {
                                String message = ApiErrorUtils.getErrorMessage(response).toString();
                                ToastUtils.showInfo(message);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Inner class holding the two loading indicators. Load callbacks flip them, so observers treat
     * any change as the end of a refresh or load-more.
     */
    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }


}
