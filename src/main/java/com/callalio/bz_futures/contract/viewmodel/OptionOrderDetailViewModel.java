/*
 * Builds the display state for one option order's detail screen. initOrder takes an order-history
 * entry, resolves theme colors and localized labels, and formats the order's fields into display
 * strings. It picks side colors and direction text from the direction code, then requests the
 * order's fills through loadOrderDetail. The fills land in tradeList, which is a plain list, so
 * tradeListChanged is flipped to tell the view to redraw. The binding commands toggle visibility
 * and open dialogs when those are assigned, and registerRxBus and removeRxBus add and release one
 * RxBus subscription.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import app.viewmodel.PositionShareViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.storage.SpUtils;
import app.contract.api.OptionApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Action;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DateUtils;

public class OptionOrderDetailViewModel extends AppBaseViewModel {

    public PositionShareViewModel shareHelper;

    /**
     * Filled by loadOrderDetail; it is cleared first only while pageIndex is 1, otherwise new
     * fills are appended after the existing ones.
     */
    public List<OptionOrderDetailBean.TradeListDTO> tradeList = new ArrayList<>();
    public ObservableBoolean isVisible = new ObservableBoolean(false);
    private TextChoiceDialog filterDialog;
    private CustomerDialog customerDialog;
    private OptionOrderHistoryBean.OrderListDTO order;
    private Disposable orderDisposable;

    /**
     * Holds the label at selectedFilterIndex in filterOptions, copied there by initOrder.
     */
    public ObservableField<String> selectedFilter = new ObservableField<>();
    public String instrumentId;
    /**
     * Its value carries no meaning, only its flips do. ObservableBoolean notifies only when the
     * value actually changes, so toggling guarantees a callback on every reload.
     */
    public ObservableBoolean tradeListChanged = new ObservableBoolean(false);

    public ArrayList<String> filterOptions = new ArrayList<>();
    /**
     * Indexes filterOptions, which initOrder fills with exactly two entries, so only 0 or 1 works
     * there; any other value makes the get call throw IndexOutOfBoundsException.
     */
    public int selectedFilterIndex = 0;
    /**
     * Starts at 1, and while it is 1 each response replaces tradeList instead of appending to it.
     */
    int pageIndex = 1;

    public ObservableBoolean actionVisible = new ObservableBoolean(false);
    /**
     * These four colors are set in initOrder from CommUtils.getPriceColor, buy or sell by its
     * boolean and variant 1 or 2. Variant 2 feeds sideColor and variant 1 feeds sideTextColor.
     */
    public int buyLimitColor;
    public int sellLimitColor;
    public int buyMarketColor;
    public int sellMarketColor;
    public int blueColor;
    public int normalColor;
    public int sideColor;
    public int sideTextColor;
    public String directionText = "";
    public String limitPriceText;
    public String totalVolumeText;
    public String avgPriceText;
    public String filledVolumeText;
    public String orderTypeText;
    public String orderSourceText;
    public String statusText;
    public String timeText;
    public String placeholderText;
    public String quantityLabel;
    public String priceLabel;
    public String tradeTypeLabel;
    public String averagePriceLabel;
    public String executedAmountLabel;
    public String typeLabel;
    public String sourceLabel;
    public String historyLabel;
    public String actionLabel;
    public String amountLabel;
    public String filledAmountLabel;
    public String priceLabelAlt;

    public OptionOrderDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Hides the view by setting isVisible to false; nothing else is reset.
     */
    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isVisible.set(false);
        }
    });
    /**
     * Reopens the filter dialog with the current selectedFilter preselected; it does nothing when
     * filterDialog is null.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (filterDialog != null) {
                filterDialog.showWithSelected(selectedFilter.get());
            }
        }
    });
    /**
     * Runs finish() from the base view model, which ends the screen rather than reloading any
     * data.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // customerDialog is never set in this class, so it is shown only if assigned.
            if (customerDialog != null) {
                customerDialog.show();
            }
        }
    });
    public String typeFilter = "all";

    /**
     * Fetches the order's fills by orderSysId, bound to the lifecycle provider and moved onto the
     * schedulers from RxUtils. The loading dialog is shown on subscribe, and doFinally dismisses
     * it after both success and error.
     */
    public void loadOrderDetail(String orderSysId) {
        RetrofitClient.getInstance().createService(OptionApi.class).getOrderDetail(orderSysId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionOrderDetailBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionOrderDetailBean> ret) {
                        // Clearing before adding keeps a repeated first-page load from duplicating
                        // rows.
                        if (1 == pageIndex) {
                            tradeList.clear();
                        }
                        // A null body or a null trade list adds nothing, but the flag below still
                        // flips, so the view redraws an emptied list on page 1.
                        if (null != ret.getData() && null != ret.getData().getTradeList()) {

                            for (OptionOrderDetailBean.TradeListDTO trade : ret.getData().getTradeList()) {
                                tradeList.add(trade);
                            }
                        }
                        tradeListChanged.set(!tradeListChanged.get());
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged: tradeList keeps its earlier contents and the
                        // change flag is not flipped.
                        KLog.e(throwable.toString());

                    }
                });
    }

    /**
     * A null order returns at once, leaving every display field unset and sending no request. The
     * Context is needed to resolve theme attributes and strings.
     */
    public void initOrder(Context context, OptionOrderHistoryBean.OrderListDTO order) {
        if(order == null){
            return;
        }
        this.order = order;
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        placeholderText = context.getString(R.string.App_0618_B26);
        quantityLabel = LangManager.getString2(R.string.App_0912_Z2);
        // 初始化筛选选项
        filterOptions.clear();
        filterOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        filterOptions.add(context.getString(R.string.App_1201_A01));
        // selectedFilterIndex must already be 0 or 1 here, because only two options were just
        // added.
        selectedFilter.set(filterOptions.get(selectedFilterIndex));
        instrumentId = order.getInstrumentId();
        buyLimitColor = CommUtils.getPriceColor(context, true, 1);
        sellLimitColor = CommUtils.getPriceColor(context, false, 1);
        buyMarketColor = CommUtils.getPriceColor(context, true, 2);
        sellMarketColor = CommUtils.getPriceColor(context, false, 2);
        priceLabel = LangManager.getString2(R.string.App_1202_A4);
        tradeTypeLabel = LangManager.getString2(R.string.App_1202_A5);
        averagePriceLabel = LangManager.getString2(R.string.Web_ExchangeMargin_AveragePrice);
        executedAmountLabel = LangManager.getString2(R.string.App_TradeOpenOrders_ExecutedAmount);
        typeLabel = LangManager.getString2(R.string.Web_Exchange_Type);
        sourceLabel = LangManager.getString2(R.string.Web_Index_Source);
        historyLabel = LangManager.getString2(R.string.Web_Common_FulfilledOrderHistory);
        actionLabel = LangManager.getString2(R.string.Operation_0226_B47);
        filledAmountLabel = LangManager.getString2(R.string.Web_OpenOrders_ExecutedAmount);
        amountLabel = LangManager.getString2(R.string.Web_Exchange_Price);
        priceLabelAlt = LangManager.getString2(R.string.OtcFinanceType_7);
        // 初始化订单信息
        limitPriceText = order.getLimitPrice() + " USDT";
        totalVolumeText = NumberUtils.formatAmount(order.getVolumeTotalOriginal(), 8);
        avgPriceText = order.getAvgPrice() + " USDT";
        filledVolumeText = NumberUtils.formatAmount(order.getVolumeTraded(), 8);
        orderTypeText = order.getOrderPriceTypeString();
        orderSourceText = order.getOrderSource();
        statusText = order.getOrderStatusStr();
        // The insert time is parsed as a decimal and cast to long, which drops any fraction before
        // formatting: "12345.9" becomes 12345.
        timeText = DateUtils.formatTime((long) DigitalAmountFormatter.parseDecimal(order.getInsertTime()));
        // Codes 1 and 3 take the buy colors and codes 2 and 4 the sell colors, each with its own
        // text. Any other code takes the sell colors and leaves directionText unchanged, which is
        // "" on the first call.
        if (order.getDirection() == 1) {
            sideColor = buyMarketColor;
            sideTextColor = buyLimitColor;
            directionText = LangManager.getString2(R.string.Web_1114_A18);
        } else if (order.getDirection() == 3) {
            sideColor = buyMarketColor;
            sideTextColor = buyLimitColor;
            directionText = LangManager.getString2(R.string.App_0307_D3);
        } else if (order.getDirection() == 2) {
            sideColor = sellMarketColor;
            sideTextColor = sellLimitColor;
            directionText = LangManager.getString2(R.string.Web_1114_A19);
        } else if (order.getDirection() == 4) {
            sideColor = sellMarketColor;
            sideTextColor = sellLimitColor;
            directionText = LangManager.getString2(R.string.App_0307_D4);
        } else {
            sideColor = sellMarketColor;
            sideTextColor = sellLimitColor;
        }
        // Runs last, so all header fields are set before the fills arrive.
        loadOrderDetail(order.getOrderSysId());
    }

    /**
     * The handler reads the login flag and returns in both cases, so received
     * OptionHoldHistoryBean events leave this view model unchanged. The disposable is added to
     * RxSubscriptions so removeRxBus can release it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        orderDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean bean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(orderDisposable);

    }


    /**
     * Pairs with registerRxBus, and removes the disposable that registerRxBus stored.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(orderDisposable);
    }

}
