/*
 * Backs one tab of a contract trading records screen, chosen by the index passed to init: open
 * orders (0), order history or plan orders (1), trades (2), positions (3) or settlements (4). Open
 * normal and plan orders live in two static maps keyed by order id. Pushed HyOrderUpdateData
 * events patch those maps, and the visible lists are rebuilt from them, filtered by the instrument
 * list for the current coin mode and sorted newest first. Tabs 1, 2 and 4 instead page through
 * server results using pageIndex, and positions arrive as sticky DrvPositionList events. Views are
 * told to redraw by flipping ObservableBoolean flags rather than by setting them to true. init
 * must run before registerRxBus, because the position subscription depends on tabType and the
 * handlers use the dialogs and labels that init builds.
 */
package com.callalio.bz_futures.contract.viewmodel;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.contract.api.ContractApi;
import event.RefreshEvent;
import app.event.MarketItem;
import app.holder.DrvPositionList;
import app.holder.OrderItemHolder;
import app.holder.SelectionState;
import app.http.service2.MarginService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.viewmodel.PositionShareViewModel;
import app.livedata.SingleLiveEvent;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.TraceUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.trade.HyEntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyOrderData;
import com.callalio.bz_futures.contract.data.model.HyOrderUpdateData;
import com.callalio.bz_futures.contract.data.model.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.data.model.StopInfoData;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.StopInfoDialog;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;
import cache.CacheManager;
import event.MarketSelectEvent;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContractTradeViewModel extends AppBaseViewModel {
    /**
     * Holds the two flags that the pull-to-refresh and load-more views observe. Every request
     * callback flips one of them: refreshing when the request was for page 1 and loadingMore
     * otherwise. A listener must therefore react to each change, not to a true value.
     */
    public class LoadingState {
        // 下拉刷新状态
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        // 加载更多状态
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
    /**
     * There is one instance per view model, and the loaders and loadMoreCommand all toggle this
     * same object.
     */
    public LoadingState loadingState = new LoadingState();

    // 数据变更通知
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Page requested by the next server load. Callers reset it to 1 before a fresh reload, and
     * only loadMoreCommand increments it. Each loader copies it into a local before the request,
     * so the callback clears the list only when the page it actually asked for was 1.
     */
    public int pageIndex = 1;
    /**
     * Instrument of the trading screen. On the position tab, order mode keeps only this
     * instrument's positions, and the other mode sorts them first. getSettleCurrency derives the
     * settlement coin from it. A selection event with position 5 and expanded true replaces it.
     */
    public String instrumentId;

    // 当前子Tab true:普通委托 false:计划委托
    public ObservableBoolean isOrderMode = new ObservableBoolean(true);
    /**
     * Set true only together with algoOnly, by selection event 7 and selectSecondCommand. The
     * other two sub-tab commands and the position-tab reload clear it.
     */
    public ObservableBoolean isHistoryTab = new ObservableBoolean(false);

    public ContractTradeViewModel(Application application) {
        super(application);
    }
    /**
     * Filled by init with three localized labels; it is cleared first, so a repeated init does not
     * duplicate them.
     */
    public ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Prepares labels, colors, dialogs, column titles and filter visibility, then stores
     * instrumentId and the tab index. subTabIndex 3 gets a two-column header, 4 hides the filter
     * with GONE, 2 hides it but keeps its space with INVISIBLE, and any other value shows it. The
     * Context must be able to build dialogs, because both cancel-confirmation dialogs and
     * StopInfoDialog are created here and shown later by commands and requests.
     */
    public void init(Context context, String instrumentId,int subTabIndex) {
        tabNames.clear();
        tabNames.add(context.getString(R.string.App_WithdrawDetail_All));
        tabNames.add(context.getString(R.string.Web_Exchange_SpotExchange));
        tabNames.add(context.getString(R.string.Web_Exchange_MarginExchange));
        helpTitle = context.getString(R.string.Web_Public_QuestionC12);
        // The list is cleared before refilling. The label order must match the count values 0, 1
        // and 2 that the date-range selection handler uses to index this list and to choose
        // dateRangeIndex.
        dateRangeLabels.clear();
        dateRangeLabels.add(threeDayLabel);
        dateRangeLabels.add(oneMonthLabel);
        dateRangeLabels.add(threeMonthsLabel);
        dateRangeSelected.set(dateRangeLabels.get(0)); // 默认选中第一项 近三天

        // 初始化方向标签
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        // Slots 0 to 3 hold the texts getDirectionText returns for type codes "1" to "4". A lookup
        // made before init runs returns the array's default null.
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);
        // Indexed by trade_type codes "0" to "3" in getTradeTypeText. The last slot is resolved
        // through LangManager instead of the Context.
        tradeTypeLabels[0] = context.getString(R.string.Web_1028_B3);
        tradeTypeLabels[1] = context.getString(R.string.Web_1028_B4);
        tradeTypeLabels[2] = context.getString(R.string.Web_1028_B5);
        tradeTypeLabels[3] = LangManager.getString2(R.string.App_1102_D1);
        // 初始化状态标签
        statusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        // Slots 0 to 2 match order_status "1", "2" and "-1". Slot 3 is used instead of slot 2 for
        // a cancelled IOC order whose traded volume parses above zero, as getOrderStatusText
        // decides.
        statusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusLabels[3] = LangManager.getString2(R.string.Future_0323_D8); // ioc

        // Both colors are resolved from the current theme attributes when init runs and stored as
        // plain ints, so they follow a theme change only after init runs again.
        normalTextColor = ThemeUtils.getAttrColor(context,  R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);

        // Created once here and reused by showStopInfo, which binds fresh data before each show.
        stopInfoDialog = new StopInfoDialog(context);

        // The position tab uses two header columns, so its third title is an empty string rather
        // than null.
        if (subTabIndex == 3) {
            firstColumnTitle = context.getString(R.string.App_0618_B26);
            secondColumnTitle = context.getString(R.string.App_ExchangeMargin_Position);
            thirdColumnTitle = "";
        } else {
            firstColumnTitle = context.getString(R.string.App_1202_A2);
            secondColumnTitle = context.getString(R.string.App_1202_A3);
            thirdColumnTitle = context.getString(R.string.Web_0107_C55);
        }

        // Both values must be set before registerRxBus runs, because it reads tabType to decide
        // whether to subscribe to sticky position lists.
        this.instrumentId = instrumentId;
        this.tabType = subTabIndex;

        if (subTabIndex == 4) {
            visibility.set(View.GONE); // 结算记录不需要筛选
        } else if (subTabIndex == 2) {
            visibility.set(View.INVISIBLE); // 成交不显示筛选
        } else {
            visibility.set(View.VISIBLE);
        }

        // A new share helper is created on each init and loaded with defaults. shareItem later
        // binds a position or order into it.
        shareHelper = new PositionShareViewModel();
        shareHelper.loadDefault(context);

        // Read from storage with true as the default. It gates whether pushed order updates
        // rebuild the lists and whether load-more fetches another page. Selection events 5 and 6
        // overwrite it with their disabled flag.
        hySwitchEnabled = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);

        // Kept as fields. The normal-order confirmation shows cancelAllMessage, and the plan-order
        // confirmation shows closeAllMessage.
        closeAllMessage = context.getString(R.string.App_0125_C16);
        cancelAllMessage = context.getString(R.string.App_0828_D5);
        // The first listener is for the Cancel button and only dismisses. The second is for
        // Confirm: it dismisses and then calls cancelAllOrders, which reads isOrderMode at that
        // moment to choose the endpoint.
        confirmCancelAllDialog = DialogUtils.buildSpannedDialog(context, cancelAllMessage, context.getString(R.string.App_Common_Cancel), context.getString(R.string.App_Common_Confirm));
        confirmCancelAllDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmCancelAllDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                confirmCancelAllDialog.dismiss();
                cancelAllOrders();
            }
        });

        // Built the same way as the dialog above. Its Confirm also calls cancelAllOrders, which
        // cancels plan orders only if isOrderMode is still false when the user confirms.
        confirmCancelPlanDialog = DialogUtils.buildSpannedDialog(context, closeAllMessage, context.getString(R.string.App_Common_Cancel), context.getString(R.string.App_Common_Confirm));
        confirmCancelPlanDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmCancelPlanDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                confirmCancelPlanDialog.dismiss();
                cancelAllOrders();
            }
        });
    }

    private StopInfoDialog stopInfoDialog;
    public ObservableBoolean shareChanged = new ObservableBoolean(false); // 分享配置更新通知
    public ObservableBoolean orderChanged = new ObservableBoolean(false); // 委托更新通知
    /**
     * Opens a cancel-all confirmation: the normal-order dialog when isOrderMode is true and the
     * plan-order dialog otherwise. Both dialogs exist only after init has run.
     */
    public BindingCommand showFilterDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isOrderMode.get()) {
                confirmCancelAllDialog.show();
            } else {
                confirmCancelPlanDialog.show();
            }
        }
    });
    private CustomerDialog confirmCancelPlanDialog;
    private CustomerDialog confirmCancelAllDialog;
    public String cancelAllMessage;
    public String closeAllMessage;
    /**
     * Boxed flag read by refreshPlanOrders and by the plan-order request, which asks for type "2"
     * when it is true and "1" when it is false. The three sub-tab commands and selection event 7
     * set it.
     */
    public Boolean algoOnly = false; // 是否只看条件委托

    /**
     * Applies a pushed plan-order update to the static algoOrders map, keyed by algo id. A full
     * snapshot (isFull_date) empties the map first. Each order with algo_status 1 is then inserted
     * or replaced, and any other status removes its id. For example, an incremental update
     * carrying id A with status 1, and id B with status 2 that is not in the map, adds A and sets
     * notify, while B stays absent.
     */
    private void updateAlgoOrders(HyOrderUpdateData hyOrderUpdate) {
        boolean notify = false;
        if (hyOrderUpdate.isFull_date()) {
            algoOrders.clear();
            notify = true;
        }
        for (HyOrderUpdateData.OrdersBean order : hyOrderUpdate.getOrders()) {
            if (order.getAlgo_status() == 1) {
                DrvOrderBean bean = new DrvOrderBean(order,getDirectionText(order.getType()+""),getDirectionText(order.getType()+""));
                algoOrders.put(order.getAlgo_id(), bean);
                notify = true;
            } else {
                DrvOrderBean remove = algoOrders.remove(order.getAlgo_id());
                if (remove !=null) {
                    notify = true;
                }
            }
        }
        if (notify) {
            // Only the plan list is rebuilt here. While the normal sub-tab is showing, the map
            // still changes, but planOrderList waits for the next rebuild or fetch.
            if (hySwitchEnabled && isPageActive && !isOrderMode.get()) {
                refreshPlanOrders();
            }
        }
        // This event is posted after every plan update, including one that changed nothing in the
        // map.
        RxBus.getDefault().post(new OrderItemHolder(5));
    }

    /**
     * Same pattern for normal orders, keyed by order id. States 0 and 1 insert or replace an
     * entry, and any other state removes it. The list is rebuilt only when something changed while
     * the page is active, the switch is on and the normal sub-tab is showing.
     */
    private void updateNormalOrders(HyOrderUpdateData hyOrderUpdate) {
        boolean notify = false;
        if (hyOrderUpdate.isFull_date()) {
            normalOrders.clear();
            notify = true;
        }
        for (HyOrderUpdateData.OrdersBean order : hyOrderUpdate.getOrders()) {
            if (order.getStateV() == 0 || order.getStateV() == 1) {
                normalOrders.put(order.getOrder_id(), new DrvOrderBean(order,getDirectionText(order.getType()+""),getDirectionText(order.getType()+"")));
                notify = true;
            } else {
                if (order.getStateV() == -1) {
                    // A cancelled order whose id matches the last request made less than 3000 ms
                    // ago is reported back to the requester; any other cancelled id is recorded in
                    // AppGlobals.cancelledContractOrderIds instead.
                    if (order.getOrder_id().equals(AppGlobals.lastToken) && System.currentTimeMillis() - AppGlobals.lastRequestTime < 3000L) {
                        RxBus.getDefault().post(new OrderItemHolder(3,order));
                    } else {
                        AppGlobals.cancelledContractOrderIds.add(order.getOrder_id());
                    }
                }
                // Removal runs for every state other than 0 and 1, including a cancelled order
                // after the routing above. An id that is not in the map leaves notify as it was.
                DrvOrderBean remove = normalOrders.remove(order.getOrder_id());
                if(remove !=null) {
                    notify = true;
                }
            }
        }

        if (notify) {
            if (hySwitchEnabled && isPageActive && isOrderMode.get()) {
                refreshNormalOrders();
            }
        }
    }

    /**
     * Drops a plan order from both the visible list and the static map, so a later rebuild from
     * the map cannot bring it back, then flips dataChanged and orderChanged. The bean passed in is
     * the instance read from planOrderList before the request, so the list removal finds it while
     * the list still holds that instance.
     */
    private void removePlanOrder(DrvOrderBean order) {
        planOrderList.remove(order);
        algoOrders.remove(order.getPlanOrderId());
        dataChanged.set(!dataChanged.get());
        orderChanged.set(!orderChanged.get());
    }

    /**
     * Normal-order counterpart of removePlanOrder. The map entry is removed by getOrderSysId, and
     * both change flags are flipped.
     */
    private void removeNormalOrder(DrvOrderBean order) {
        normalOrderList.remove(order);
        normalOrders.remove(order.getOrderSysId());
        dataChanged.set(!dataChanged.get());
        orderChanged.set(!orderChanged.get());
    }

    /**
     * Shared by tabs 0, 1 and 2. Tab 0 rebuilds it from normalOrders, tab 1 fills it page by page
     * with history orders, and tab 2 fills it with trades.
     */
    public ArrayList<DrvOrderBean> normalOrderList = new ArrayList<>();
    /**
     * Pages of settlement records for tab 4. The list is cleared when a page 1 response arrives
     * and appended to for later pages.
     */
    public ArrayList<SettlementData.SettlementListBean> settlementList = new ArrayList<>();
    /**
     * Ordered view of allPositions shown on the position tab; refreshPositions rebuilds it from
     * scratch each time.
     */
    public List<DrvPositionBean> positionList = new ArrayList<>();
    /**
     * Unique positions from the latest sticky position event. Being a CopyOnWriteArrayList, each
     * iteration in refreshPositions reads a snapshot, even if the list is replaced at the same
     * time.
     */
    public List<DrvPositionBean> allPositions = new CopyOnWriteArrayList<>();

    /**
     * Chooses the instrument whitelist and the coinType sent to the server. false gives the
     * simulation list and "1". true gives the video list and "3" when the sp_video preference is
     * on, or the actual list and "2" when it is off.
     */
    public boolean isUsdtMode = true;
    public boolean hySwitchEnabled = true;
    public ArrayList<DrvOrderBean> planOrderList = new ArrayList<>();
    /**
     * Static, so every instance of this view model and sumAmountsByInstrument share one map of
     * open normal orders keyed by order id. Only pushed updates, single cancels, cancel-all and
     * logout change it.
     */
    public static ArrayMap<String, DrvOrderBean> normalOrders = new ArrayMap<>();
    /**
     * Static map of open plan orders keyed by algo id, changed only by pushed updates, single
     * cancels, cancel-all and logout.
     */
    public static ArrayMap<String, DrvOrderBean> algoOrders = new ArrayMap<>();

    /**
     * Rebuilds normalOrderList from the static map. It keeps orders whose instrument is in the
     * whitelist for the current mode, sorts them so the order whose time compares greater comes
     * first, and flips dataChanged. The list object is refilled in place, so anything holding the
     * same ArrayList sees the new contents.
     */
    private void refreshNormalOrders() {
        boolean video = SpUtils.getDefault().getBooleanOr("sp_video",false);
        ArrayList<DrvOrderBean> ordersList = new ArrayList<>();
        // The whitelist is chosen on every call, so a change to isUsdtMode or to the sp_video
        // preference applies from the next rebuild.
        ArrayList<String> instrumentLimits = isUsdtMode ? (video ? CommUtils.getVideoList() :CommUtils.getActualList()) :CommUtils.getSimulationList();
        for (DrvOrderBean value : normalOrders.values()) {
            if (instrumentLimits.contains(value.getInstrumentId())) {
                ordersList.add(value);
            }
        }
        Collections.sort(ordersList, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean order1 , DrvOrderBean order2 ) {
                return order2.getOrderTime().compareTo(order1.getOrderTime());
            }
        });
        normalOrderList.clear();
        normalOrderList.addAll(ordersList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Rebuilds planOrderList from algoOrders using the same whitelist, then splits by algo type.
     * Types "2" and "3" are kept only when algoOnly is true, and all other types only when it is
     * false, so the two sub-tabs never show the same order. Orders are sorted so that the greater
     * apply time comes first.
     */
    private void refreshPlanOrders() {
        boolean video = SpUtils.getDefault().getBooleanOr("sp_video",false);
        ArrayList<DrvOrderBean> algoList = new ArrayList<>();
        ArrayList<String> instrumentLimits = isUsdtMode ? (video ? CommUtils.getVideoList() :CommUtils.getActualList()) :CommUtils.getSimulationList();
        for (DrvOrderBean value : algoOrders.values()) {
            if (instrumentLimits.contains(value.getInstrumentId())) {
                boolean stopOrder = value.getAlgo_type().equals("2") || value.getAlgo_type().equals("3");
                if (algoOnly) {
                    if (stopOrder) {
                        algoList.add(value);
                    }
                } else {
                    if (!stopOrder) {
                        algoList.add(value);
                    }
                }
            }
        }
        Collections.sort(algoList, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean order1 , DrvOrderBean order2 ) {
                return order2.getApplyTime().compareTo(order1.getApplyTime());
            }
        });
        planOrderList.clear();
        planOrderList.addAll(algoList);
        dataChanged.set(!dataChanged.get());
    }
    public ArrayList<String> dateRangeLabels = new ArrayList<>();
    public String helpTitle;
    public boolean isPageActive = false;
    private boolean hasMoreData = false;
    public String firstColumnTitle;
    public String secondColumnTitle;
    public String thirdColumnTitle;
    public BasePricePopup basePricePopup;
    private ShareConfigData shareConfig;
    public PositionShareViewModel shareHelper;
    public int itemIndex;
    public int tabType;
    public int normalTextColor;
    public int secondaryTextColor;
    public ObservableInt visibility = new ObservableInt(View.INVISIBLE);

    /**
     * Orders positionList for display. In order mode, every direction "2" entry is inserted at
     * index 0, so several of them end up in reverse of their order in allPositions. Otherwise all
     * positions are kept and sorted by the current instrument first, then by clear currency equal
     * to getSettleCurrency, then by currency containing USDT, then by instrument id, then by
     * direction.
     */
    private void refreshPositions() {
        if (isOrderMode.get()) {
            // 只保留当前合约的持仓，方向为2的排在前面
            positionList.clear();
            for (DrvPositionBean bean : allPositions) {
                if (bean.getInstrumentId().equals(instrumentId)) {
                    if (bean.getPosiDirection().equals("2")) {
                        positionList.add(0, bean);
                    } else {
                        positionList.add(bean);
                    }
                }
            }
            dataChanged.set(!dataChanged.get());
        } else {
            positionList.clear();
            positionList.addAll(allPositions);
            Collections.sort(positionList, new Comparator<DrvPositionBean>() {
                @Override
                public int compare(DrvPositionBean o1, DrvPositionBean o2) {
                    if (o1.getInstrumentId().equals(instrumentId) && !o2.getInstrumentId().equals(instrumentId)) {
                        return -1; // 当前合约排在最前面
                    } else if (!o1.getInstrumentId().equals(instrumentId) && o2.getInstrumentId().equals(instrumentId)) {
                        return 1; // 当前合约排在最前面
                    } else {
                        // 其次按当前结算币种
                        if (o1.getClearCurrency().equals(getSettleCurrency()) && !o2.getClearCurrency().equals(getSettleCurrency())) {
                            return -1;
                        } else if (!o1.getClearCurrency().equals(getSettleCurrency()) && o2.getClearCurrency().equals(getSettleCurrency())) {
                            return 1;
                        } else {
                            // A currency that merely contains USDT, USDT2 for example, ranks above
                            // the others at this step.
                            if (o1.getClearCurrency().contains("USDT") && !o2.getClearCurrency().contains("USDT")) {
                                return -1;
                            } else if (!o1.getClearCurrency().contains("USDT") && o2.getClearCurrency().contains("USDT")) {
                                return 1;
                            } else {
                                // Ties within one instrument are broken by comparing the direction
                                // strings, and different instruments compare by id as strings.
                                if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                                    return o1.getPosiDirection().compareTo(o2.getPosiDirection());
                                } else {
                                    return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                                }
                            }
                        }
                    }
                }
            });
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * Posts a sticky MarketItem(3, id), marked selected, for the instrument at the given position.
     * The instrument comes from positionList on the position tab, or from the plan or normal list
     * otherwise. A position at or beyond the list size leaves the id empty, and nothing is posted.
     */
    public void jumpToInstrument(int position, boolean isPlan) {
        String jumpInstrumentId = "";
        if (tabType == 3) { // position tab
            if (positionList.size() > position) {
                DrvPositionBean bean = positionList.get(position);
                jumpInstrumentId = bean.getInstrumentId();
            }
        } else {
            ArrayList<DrvOrderBean> orderList = isPlan ? planOrderList : normalOrderList;
            if (orderList.size() > position) {
                DrvOrderBean bean = orderList.get(position);
                jumpInstrumentId = bean.getInstrumentId();
            }
        }
        if (!TextUtils.isEmpty(jumpInstrumentId)) {
            MarketItem marketItem = new MarketItem(3, jumpInstrumentId);
            marketItem.selected = true;
            RxBus.getDefault().postSticky(marketItem);
        }
    }
    /**
     * Profit and return-rate taps open the base-price popup with the market flag set. Any other
     * view id posts OrderItemHolder(1) with a deep copy of the position and the view id, so the
     * displayed bean is not shared. basePricePopup must be assigned by the owner of this view
     * model before a profit or return-rate tap.
     */
    public void onPositionAction(int position,int action) {
        if (action == R.id.tv_profit || action == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            PopupUtils.showPopup(basePricePopup);
        } else {
            DrvPositionBean bean = CommUtils.deepCopy(positionList.get(position));
            RxBus.getDefault().post(new OrderItemHolder(1,bean,action));
        }
    }
    /**
     * Binds the item at currentItem into shareHelper and returns true. It returns false when no
     * share config is held yet; in that case it starts a fetch with togglePanel true, whose
     * success flips shareChanged. It also returns false when any step throws, an out-of-range
     * index for example. On tab 1, an empty list still returns true with nothing bound.
     */
    public boolean shareItem(Context mContext, int currentItem) {
        itemIndex = currentItem;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (tabType == 3) {
                DrvPositionBean bean = positionList.get(currentItem);
                shareHelper.bindPosition(mContext, bean,
                        shareConfig.getPos(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(bean))),
                        shareConfig.getDescrip(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(bean))),
                        AppGlobals.registerUrl);
            } else if (tabType == 2) {
                DrvOrderBean bean = CommUtils.deepCopy(normalOrderList.get(currentItem));
                // Open price = current price minus close profit divided by leverage; for example
                // 100 - 20 / 10 = 98. It is formatted down to the bean's amount decimals and
                // written as the current price of a copy, so the list keeps its own price.
                double openPrice = DigitalAmountFormatter.parseDecimal(bean.getCurrentPrice(tabType)) - DigitalAmountFormatter.parseDecimal(bean.getClose_profit()) / DigitalAmountFormatter.parseDecimal(bean.getLever());
                // When isForce is true, the share price is the bankrupt price; otherwise it is the
                // current price for this tab.
                if (bean.isForce()) {
                    bean.setSharePrice(bean.getBankrupt_price());
                } else {
                    bean.setSharePrice(bean.getCurrentPrice(tabType));
                }
                bean.setCurrentPrice(DigitalAmountFormatter.formatDownMaxDigits(openPrice, DigitalAmountFormatter.toIntOrZero(bean.getAmountDecimals())));
                shareHelper.bindOrder(mContext, bean, AppGlobals.registerUrl);
            } else if (tabType == 1) {
                // Unlike tab 2, the tab 1 beans are the list's own instances, so setSharePrice
                // also changes the displayed items.
                if (isOrderMode.get()) {
                    if (!normalOrderList.isEmpty()) {
                        DrvOrderBean bean = normalOrderList.get(currentItem);
                        if (bean.isForce()) {
                            bean.setSharePrice(bean.getBankrupt_price());
                        } else {
                            bean.setSharePrice(bean.getCurrentPrice(tabType));
                        }
                        shareHelper.bindOrder(mContext, bean, AppGlobals.registerUrl);
                    }
                } else {
                    if(!planOrderList.isEmpty()) {
                        DrvOrderBean bean = planOrderList.get(currentItem);
                        bean.setSharePrice(bean.getPrice());
                        shareHelper.bindOrder(mContext, bean, AppGlobals.registerUrl);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves the popup's marketSelected choice only when it differs from the stored
     * sp_hy_base_price value, which defaults to true. dataChanged flips only in that case, so rows
     * redraw with the new base price.
     */
    public void toggleBasePrice() {
        if (basePricePopup.marketSelected != SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true)) {
            SpUtils.getDefault().putBoolean("sp_hy_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * Bean-based variant of onPositionAction. Profit and return-rate taps open the popup. A close
     * tap is posted only when getEveningUp parses to a non-zero long, and every other view id is
     * posted with a deep copy of the bean.
     */
    public void onPositionItemAction(DrvPositionBean bean, int v) {
        if (v == R.id.tv_profit || v == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            PopupUtils.showPopup(basePricePopup);
        } else if (v != R.id.tv_close || DigitalAmountFormatter.parseLongOrZero(bean.getEveningUp()) != 0L) {
            DrvPositionBean d = CommUtils.deepCopy(bean);
            RxBus.getDefault().post(new OrderItemHolder(1, d, v));
        }
    }

    /**
     * On other tabs the tap does nothing. On the position tab, the list's own bean, not a copy,
     * goes out with OrderItemHolder(0).
     */
    public void onPositionItemSelected(int position) {
        // 只有在持仓tab下才发送事件
        if (tabType == 3) { // position tab
            DrvPositionBean bean = positionList.get(position);
            RxBus.getDefault().post(new OrderItemHolder( 0,bean));
        }
    }


    /**
     * Opens HyEntrustFragment with the order bean and the tab type. Tabs 0, 3 and 4 return at
     * once. An order whose made amount for this tab parses to zero or less is skipped, and on tab
     * 1 an order with isForce true is skipped as well. For example, a tab 2 row with made "0.5"
     * opens, while one with "0" does not.
     */
    public void openOrderEntrust(int position) {
        if (tabType == 0 || tabType == 4) {
            return;
        }
        if (tabType == 3) {
            return;
        }
        DrvOrderBean bean = normalOrderList.get(position);
        if (DigitalAmountFormatter.parseDecimal(bean.getMade(tabType)) > 0) {
            if (bean.isForce() && tabType == 1) {
                return;
            }
        } else {
            return;
        }
        // 跳转至hyEntrust
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean);
        bundle.putInt("bundle_type", tabType);
        openContainerBarWithArgs(HyEntrustFragment.class.getCanonicalName(),bundle);
    }

    /**
     * Posts OrderItemHolder(4) with a deep copy of the plan order at that position and the tapped
     * view id.
     */
    public void onPlanOrderAction(int position,int v) {
        DrvOrderBean d = CommUtils.deepCopy(planOrderList.get(position));
        RxBus.getDefault().post(new OrderItemHolder(4, d, v));
    }

    /**
     * Totals the open normal-order amounts for one instrument from the static map and returns them
     * as {sum for realDirection "1", sum for realDirection "2"}. Other directions are ignored, and
     * an instrument without orders gives {0, 0}. For example, orders of 2 and 3 in direction "1"
     * and 5 in direction "2" give {5, 5}.
     */
    public static double[] sumAmountsByInstrument(String instrumentId) {
        double[] amounts = {0, 0};
        for (DrvOrderBean value : normalOrders.values()) {
            if (value.getInstrumentId().equals(instrumentId)) {
                if ("1".equals(value.realDirection)) {
                    amounts[0] += value.getOrderAmount();
                } else if ("2".equals(value.realDirection)) {
                    amounts[1] += value.getOrderAmount();
                }
            }
        }
        return amounts;
    }

    /**
     * The USDT2 check must come first, because an id containing USDT2 also contains USDT. For
     * example, BTCUSDT2 gives USDT2, BTCUSDT gives USDT and BTCPERP gives BTC.
     */
    private String getSettleCurrency() {
// 根据合约类型确定结算币种
        if (instrumentId.contains("USDT2")) {
            return "USDT2";
        } else if (instrumentId.contains("USDT")) {
            return "USDT";
        } else {
            // 其他合约的结算币种是去掉PERP后的币种
            return instrumentId.replace("PERP", "");
        }
    }

    /**
     * Maps type codes "1" to "4" onto the four labels from init; any other code, "0" for example,
     * yields an empty string. The push handlers build these codes by appending the numeric type to
     * an empty string.
     */
    private String getDirectionText(String type) {
        // 根据类型返回方向文本
        if (type.equals("1")) {
            return directionLabels[0];
        } else if (type.equals("2")) {
            return directionLabels[1];
        } else if (type.equals("3")) {
            return directionLabels[2];
        } else if (type.equals("4")) {
            return directionLabels[3];
        } else {
            return "";
        }
    }
    /**
     * Same lookup for trade_type codes "0" to "3"; any other code yields an empty string.
     */
    private String getTradeTypeText(HyOrderData.OrderListBean o) {
            // 根据成交类型返回文本
            if (o.getTrade_type().equals("0")) {
                return tradeTypeLabels[0];
            } else if (o.getTrade_type().equals("1")) {
                return tradeTypeLabels[1];
            } else if (o.getTrade_type().equals("2")) {
                return tradeTypeLabels[2];
            } else if (o.getTrade_type().equals("3")) {
                return tradeTypeLabels[3];
            } else {
                return "";
            }
    }
    /**
     * Status "0" and unknown codes show no text. For "-1", an IOC order that traded 0.3 before
     * ending shows the IOC label, while one that traded nothing shows the cancelled label.
     */
    private String getOrderStatusText(HyOrderData.OrderListBean order) {
        if (order.getOrder_status().equals("0")) {
            return "";
        } else if (order.getOrder_status().equals("1")) {
            return statusLabels[0];
        } else if (order.getOrder_status().equals("2")) {
            return  statusLabels[1];
        } else if (order.getOrder_status().equals("-1")) {
            if (order.isIoc() && DigitalAmountFormatter.parseDecimal(order.getVolume_traded()) > 0) {
                 return statusLabels[3];
            } else {
                 return statusLabels[2];
            }
        } else {
            return "";
        }
    }
    /**
     * Four slots each, filled by init and read by the three lookup methods above.
     */
    private String[] directionLabels = new String[4];
    private String[] tradeTypeLabels = new String[4];
    private String[] statusLabels = new String[4];
    /**
     * These initialisers run at construction, before init, so they are resolved through the view
     * model's own getString rather than through the Context passed to init.
     */
    public final String threeDayLabel = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
    public String oneMonthLabel = getString(R.string.Web_FulfilledOrderHistory_1Month);
    public String threeMonthsLabel = getString(R.string.Web_FulfilledOrderHistory_3Months);
    /**
     * Text of the date-range button. init sets it to the first label, and the date-range selection
     * handler sets it to the clicked label.
     */
    public ObservableField<String> dateRangeSelected = new ObservableField<>();

    /**
     * Each of these three methods posts a SelectionState built from 8 and the index (0, 1 or 2) of
     * its date label; the request itself happens in the bus subscriber.
     */
    private static void postThreeDayRange() {
        RxBus.getDefault().post(new SelectionState(8,0));
    }

    private static void postOneMonthRange() {
        RxBus.getDefault().post(new SelectionState(8,1));
    }

    private static void postThreeMonthRange() {
        RxBus.getDefault().post(new SelectionState(8,2));
    }

    /**
     * Date filter sent with the history and trade requests. It starts at 1, and the selection
     * handler maps clicked indexes 0, 1 and 2 to 1, 3 and 4, with any other index giving 2.
     */
    public int dateRangeIndex = 1;
    /**
     * Bound to the three date-range buttons. They only post to the bus, and the subscriber reloads
     * only on tabs 1 and 2.
     */
    public BindingCommand<Void> threeDayCommand = new BindingCommand<>(() -> postThreeDayRange());
    public BindingCommand<Void> oneMonthCommand = new BindingCommand<>(() -> postOneMonthRange());
    public BindingCommand<Void> threeMonthCommand = new BindingCommand<>(() -> postThreeMonthRange());


    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        // 根据币种模式设置类型参数
        String coinType = !isUsdtMode ? "1" : (SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2");

        boolean orderMode = isOrderMode.get();
        (orderMode ?
                RetrofitClient.withAccessToken()
                        .createService(ContractApi.class)
                        .cancelAllOrder(coinType) :
                RetrofitClient.withAccessToken()
                        .createService(ContractApi.class)
                        .cancelAllPlanOrders(coinType))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (orderMode) {
                                normalOrderList.clear();
                                normalOrders.clear();
                            } else {
                                planOrderList.clear();
                                algoOrders.clear();
                            }
                            dataChanged.set(!dataChanged.get()); // 触发刷新
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadSettlements() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        String coinType = !isUsdtMode ? "1" : (SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2");
        int page = pageIndex;

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .getSettlementList(page, coinType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SettlementData>>() {
                    @Override
                    public void accept(BaseResponse<SettlementData> response) {
                        // Clearing happens when the response arrives, not when the request starts,
                        // so the old records stay visible during a pull-to-refresh.
                        if (page == 1) {
                            settlementList.clear();
                            // 触发下拉刷新状态更新
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            // 加载更多完成
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }

                        if (response.isSuccess()) {
                            // A successful empty page sets hasMoreData to false, which stops
                            // load-more. A failed response leaves it as it was.
                            hasMoreData = response.getData().getSettlement_list().size() != 0;
                            for (SettlementData.SettlementListBean settlement : response.getData().getSettlement_list()) {
                                settlementList.add(settlement);
                            }
                        }
                            settlementChanged.set(!settlementChanged.get()); // 触发结算记录刷新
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

    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean togglePanel) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (togglePanel) {
                                shareChanged.set(!shareChanged.get()); // 触发分享弹窗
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
    public void loadNormalOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        String coinType = !isUsdtMode ? "1" : (SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2");
        int page = pageIndex;

        if (isOrderMode.get()) {
            RetrofitClient.withAccessToken()
                    .createService(ContractApi.class)
                    .getHistoryOrders("", page, "-10", dateRangeIndex, coinType)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyOrderData> response) {
                            // As in loadSettlements, page 1 clears the list and flips refreshing
                            // on any response, success or not; later pages flip loadingMore.
                            if (page == 1) {
                                normalOrderList.clear();
                                // 触发下拉刷新状态更新
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                // 加载更多完成
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }

                            if (response.isSuccess()) {
                                hasMoreData = response.getData().getOrder_list().size() != 0;
                                for (HyOrderData.OrderListBean order : response.getData().getOrder_list()) {
                                    normalOrderList.add(new DrvOrderBean( order,  getDirectionText(order.getDirection()),  getOrderStatusText(order)));
                                }
                            }
                            dataChanged.set(!dataChanged.get()); // 触发列表刷新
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
        } else { // 计划委托
            RetrofitClient.withAccessToken()
                    .createService(ContractApi.class)
                    .getOrderAlgoList("", coinType, String.valueOf(page), algoOnly ? "2" : "1", "2")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyPlanOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyPlanOrderData> response) {
                            // Loading flags are toggled by page on success, failure and error
                            // alike.
                            if (response.isSuccess()) {
                                // In the plan branch the list is cleared only on a successful
                                // response, so a failed page 1 keeps the previous plan orders on
                                // screen.
                                if (page == 1) {
                                    planOrderList.clear();
                                    // 触发下拉刷新状态更新
                                    loadingState.refreshing.set(!loadingState.refreshing.get());
                                } else {
                                    // 加载更多完成
                                    loadingState.loadingMore.set(!loadingState.loadingMore.get());
                                }

                                if (response.isSuccess()) {
                                    hasMoreData = response.getData().getData().size() != 0;
                                    for (HyPlanOrderData.DataBean order : response.getData().getData()) {
                                        planOrderList.add(new DrvOrderBean( order,  getDirectionText(order.getDirection()), ""));
                                        // holdMap is global and keeps the latest contract value
                                        // for each instrument. This class adds entries but never
                                        // removes any.
                                        AppGlobals.holdMap.put(order.getInstrument_id(), order.getContract_val());
                                    }
                                }
                                dataChanged.set(!dataChanged.get()); // 触发列表刷新
                            } else if (page == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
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
    }

    @SuppressLint("CheckResult")
    public void loadTradeRecords() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        // 根据币种模式设置类型参数
        String coinType = !isUsdtMode ? "1" : (SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2");
        int page = pageIndex;

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .getMyTrades("", page, dateRangeIndex, coinType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                    @Override
                    public void accept(BaseResponse<HyOrderData> response) {
                        if (page == 1) {
                            normalOrderList.clear();
                            // 触发下拉刷新状态更新
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            // 加载更多完成
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }

                        if (response.isSuccess()) {
                            hasMoreData = response.getData().getTrade_list().size() != 0;
                            for (HyOrderData.OrderListBean order : response.getData().getTrade_list()) {
                                normalOrderList.add(new DrvOrderBean( order,  getDirectionText(order.getDirection()),  getTradeTypeText(order)));
                            }
                        }
                        dataChanged.set(!dataChanged.get()); // 触发列表刷新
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
     * Dispatches on tabType. Positions are re-sorted locally, and the condition-order filter is
     * reset. Tab 0 rebuilds from the static maps without a request. Tabs 1, 2 and 4 fetch
     * pageIndex from the server. Callers set pageIndex to 1 first for a fresh load, and
     * loadMoreCommand increments it instead. Any other tab value does nothing.
     */
    public void reloadCurrentTab() {
        if (tabType == 3) { // 持仓 positions
            refreshPositions();
            algoOnly = false;
            isHistoryTab.set(false);
        } else if (tabType == 0) {
            if (isOrderMode.get()) refreshNormalOrdersIfLoggedIn();
            else  refreshPlanOrdersIfLoggedIn();
        } else if (tabType == 1){
            loadNormalOrders();
        } else if (tabType == 2){
            loadTradeRecords();
        } else if (tabType == 4){
            loadSettlements();
        }
    }

    private Disposable tabChangeDisposable;
    private Disposable eventDisposable;
    private Disposable orderUpdateDisposable;
    private Disposable loginDisposable;
    private Disposable refreshDisposable;
    private Disposable positionDisposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // 统一处理 TokenData 事件（登录和登出）
        loginDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Login reloads the current tab from page 1. Logout empties both static
                        // maps and every list, then flips settlementChanged and dataChanged so the
                        // empty views are drawn. orderChanged flips in both cases.
                        if (tokenData.loginFlag) {
                            // 登录时重新加载数据
                            pageIndex = 1;
                            reloadCurrentTab();
                        } else {
                            // 登出时清空数据
                            normalOrders.clear();
                            algoOrders.clear();
                            normalOrderList.clear();
                            planOrderList.clear();
                            allPositions.clear();
                            positionList.clear();
                            settlementList.clear();
                            settlementChanged.set(!settlementChanged.get());
                            dataChanged.set(!dataChanged.get());
                        }
                        orderChanged.set(!orderChanged.get()); // 触发委托更新
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(loginDisposable);

        eventDisposable = RxBus.getDefault().toObservable(MarketSelectEvent.class)
                .subscribe(new Consumer<MarketSelectEvent>() {
                    @Override
                    public void accept(MarketSelectEvent event) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(eventDisposable);

        // Ignored while logged out. On tab 0, an update with mType 1 patches the plan-order map
        // and any other update patches the normal-order map. On tabs 1, 2 and 4, any update
        // reloads from page 1 while the page is active. The position tab ignores updates.
        orderUpdateDisposable = RxBus.getDefault().toObservable(HyOrderUpdateData.class)
                .subscribe(new Consumer<HyOrderUpdateData>() {
                    @Override
                    public void accept(HyOrderUpdateData orderData) {
                        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截
                        if (tabType == 0) {
                            // When the update carries a trace parent, a child span named
                            // order.updateView is started around an empty callback before the maps
                            // are patched.
                            if (!TextUtils.isEmpty(orderData.getTraceParent())) {
                                TraceUtils.startChildSpan(orderData.getTraceParent(), "order.updateView",-1, () -> {
                                    return null;
                                });
                            }
                            if (orderData.mType == 1) {
                                updateAlgoOrders(orderData);
                            } else {
                                updateNormalOrders(orderData);
                            }
                            // orderChanged flips after every tab 0 update, even one that left both
                            // maps unchanged.
                            orderChanged.set(!orderChanged.get());
                        } else if (tabType != 3) { // 委托和历史，只要页面打开，有数据推送就刷新
                            if (isPageActive) {
                                pageIndex = 1;
                                reloadCurrentTab();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(orderUpdateDisposable);

        tabChangeDisposable = RxBus.getDefault().toObservable(SelectionState.class)
                .subscribe(new Consumer<SelectionState>() {
                    @Override
                    public void accept(SelectionState selection) {
                        // A selection whose position equals this tab's index reloads from page 1
                        // while the page is active. A selection with position 2 also reloads tab
                        // 1.
                        if (selection.position == tabType) {
                            if (isPageActive) {
                                pageIndex = 1;
                                reloadCurrentTab();
                            }
                        } else if (selection.position == 2) {
                            if (tabType == 1 && isPageActive) {
                                pageIndex = 1;
                                reloadCurrentTab();
                            }
                        } else if (selection.position == 5) {
                            // The instrument change applies only when expanded is true. The
                            // checked flag becomes isUsdtMode and the disabled flag becomes
                            // hySwitchEnabled, as in the position 6 branch that follows.
                            if (selection.expanded) {
                                instrumentId = selection.label;
                                isUsdtMode = selection.checked;
                                hySwitchEnabled = selection.disabled;
                                if (isPageActive) {
                                    pageIndex = 1;
                                    reloadCurrentTab();
                                }
                            }
                        } else if (selection.position == 6) {
                            isUsdtMode = selection.checked;
                            hySwitchEnabled = selection.disabled;
                            if (isPageActive) {
                                pageIndex = 1;
                                reloadCurrentTab();
                            }
                        } else if (selection.position == 7) { // 只看条件委托
                            // No reload runs here; the new filter shows at the next plan rebuild
                            // or plan fetch.
                            algoOnly = true;
                            isOrderMode.set(false);
                            isHistoryTab.set(true);
                        } else if (selection.position == 8) {
                            // Only tabs 1 and 2 react. For example, clicking the third label
                            // (count 2) sets dateRangeIndex to 4, resets to page 1, shows that
                            // label and reloads.
                            if (tabType == 1 || tabType == 2) {
                                switch (selection.count) {// count 指哪一项被点击
                                    case 0:
                                        dateRangeIndex = 1;
                                        break;
                                    case 1:
                                        dateRangeIndex = 3;
                                        break;
                                    case 2:
                                        dateRangeIndex = 4;
                                        break;
                                    default:
                                        dateRangeIndex = 2;
                                        break;
                                }

                                pageIndex = 1;
                                dateRangeSelected.set(dateRangeLabels.get(selection.count));// 同步更新按钮文本
                                reloadCurrentTab();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tabChangeDisposable);

        // Any RefreshEvent reloads the current tab from page 1 while the page is active.
        positionDisposable = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        if (isPageActive) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(positionDisposable);

        // Only the position tab subscribes. Because the subscription is sticky, it also receives
        // the last position list posted before it subscribed.
        if (tabType == 3) { // 持仓tab
            refreshDisposable = RxBus.getDefault().toObservableSticky(DrvPositionList.class).subscribe(new Consumer<DrvPositionList>() {
                @Override
                public void accept(DrvPositionList data) {
                    // 处理持仓数据事件
                    if (data.page ==  1) {
                        // 仅触发列表刷新
                        dataChanged.set(!dataChanged.get());
                    } else {
                        // Any page other than 1 replaces allPositions. Positions that share a key
                        // collapse to the last one in the event: keys A, B, A leave two entries,
                        // and the second A wins. The display order is then rebuilt.
                        allPositions.clear();

                        // 使用Map按key去重
                        ArrayMap<String, DrvPositionBean> uniquePositions = new ArrayMap<>();
                        for (DrvPositionBean position : data.positions) {
                            String key = position.getKey();
                            uniquePositions.put(key, position);
                        }
                        allPositions.addAll(uniquePositions.values());
                        refreshPositions();
                        // The trace span starts only after the list has been rebuilt, and only
                        // when the event carries a tag.
                        if (!TextUtils.isEmpty(data.tag)) {
                            TraceUtils.startChildSpan(data.tag, "position.updateView", -1, () -> {
                                return null;
                            });
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(refreshDisposable);
        }
    }

    /**
     * These two guards let tab 0 rebuild its lists from the static maps only while logged in;
     * neither sends a request.
     */
    public void refreshNormalOrdersIfLoggedIn() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截
        refreshNormalOrders();
    }

    public void refreshPlanOrdersIfLoggedIn() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截
        refreshPlanOrders();
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tabChangeDisposable);
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(orderUpdateDisposable);
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(positionDisposable);
        if (refreshDisposable != null) {
            RxSubscriptions.remove(refreshDisposable);
        }
        // 清理RxBus事件粘性缓存
        RxBus.getDefault().removeStickyEvent(DrvPositionList.class);
    }

    /**
     * Requests the next page only when the switch is on and the last page returned data. Otherwise
     * it just flips loadingMore so the indicator stops. For example, after page 3 came back empty,
     * hasMoreData is false and no fourth request is made. On tabs 0 and 3 the reload ignores
     * pageIndex.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (hySwitchEnabled) {
                if (hasMoreData) {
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
     * Posts OrderItemHolder(2) to the bus; this class does not handle that event itself.
     */
    public BindingCommand openTradeRecordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OrderItemHolder(2));
        }
    });

    public MutableLiveData<Boolean> loadingLiveData = new SingleLiveEvent<>();

    public String filterInstrument = "all";

    /**
     * The three sub-tab commands set isOrderMode, algoOnly and isHistoryTab together. This one
     * selects normal orders with true, false and false; the next selects plan orders without stop
     * types with false, false and false; the third selects condition orders with false, true and
     * true. None of them fetches anything.
     */
    public BindingCommand selectAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            algoOnly = false;
            isOrderMode.set(true);
            isHistoryTab.set(false);
        }
    });

    public BindingCommand selectNormalCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            algoOnly = false;
            isOrderMode.set(false);
            isHistoryTab.set(false);
        }
    });

    public BindingCommand selectSecondCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            algoOnly = true;
            isOrderMode.set(false);
            isHistoryTab.set(true);
        }
    });

    /**
     * Cancels one normal order by its sys id after checking login and the index. The bean is
     * captured before the request, so the row removed later is the one that was tapped. Success or
     * code 310094 removes it from both the list and the static map. Other responses only show the
     * message.
     */
    @SuppressLint("CheckResult")
    public void cancelNormalOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        if (position < 0 || position >= normalOrderList.size()) {
            return;
        }

        DrvOrderBean order = normalOrderList.get(position);
        String orderId = order.getOrderSysId();

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .cancelOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            // 撤单成功后移除订单
                            removeNormalOrder(order);
                        } else if ("310094".equals(response.getErrcode())) {
                            // 该错误码同样移除订单
                            removeNormalOrder(order);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Flipped after each settlement response and on logout so that tab 4 redraws.
     */
    public ObservableBoolean settlementChanged = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void setPositionMarginMode(String instrumentId, String marginModeV) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .adjustPosition(instrumentId, marginModeV, 0)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void setPositionLeverage(String instrumentId, String marginModeV, int leverageVol) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .adjustPosition(instrumentId, marginModeV, leverageVol)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void setPositionLeverageSilently(String instrumentId, String marginModeV, int leverageV) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .adjustPosition(instrumentId, marginModeV, leverageV)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void showStopInfo(Context context, int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        if (position < 0 || position >= normalOrderList.size()) {
            return;
        }

        DrvOrderBean order = normalOrderList.get(position);
        String order_no = order.getOrderSysId();

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .getOrderStopInfo(order_no)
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
                            stopInfoDialog.bindData(response.getData());
                            stopInfoDialog.show();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    @SuppressLint("CheckResult")
    public void cancelPlanOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return; // 未登录直接拦截

        if (position < 0 || position >= planOrderList.size()) {
            return;
        }

        DrvOrderBean algo_id = planOrderList.get(position);
        String orderId = algo_id.getPlanOrderId();

        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .cancelOrderAlgo(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        KLog.d("test", response.getErrcode());
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            // 撤单成功后移除计划委托
                            removePlanOrder(algo_id);
                        } else if ("310094".equals(response.getErrcode())) {
                            // 该错误码同样移除计划委托
                            removePlanOrder(algo_id);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

}
