/*
 * Prepares the detail screen for one option order. initOrder copies the order's fields into
 * display strings, resolves the labels and rise/fall colours, and maps the order direction to a
 * colour and text. It finally calls loadOrderDetails, which fetches the order's fills into trades
 * and flips dataChanged so the view redraws. The bound commands drive the date picker, a
 * confirmation dialog and closing the screen.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import optionapi.MarketSideApi;

import resource.ResourceUtils;

import theme.ThemeUtils;
import com.callalio.app.Utils.DateUtils;

public class DrvOptionOrderDetailHistoryViewModel extends MyBaseViewModel {

    private Disposable holdSubscription;
    /**
     * Both dialogs start null, so the commands that show them check for null first and do nothing
     * until a dialog is assigned.
     */
    private CustomerDialog confirmDialog;
    private TextChoiceDialog pickerDialog;

    public List<OptionOrderDetailBean.TradeListDTO> trades = new ArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public BindingCommand hideLoadingCommand = new BindingCommand(() -> loading.set(false));
    public ObservableField<String> selectedDate = new ObservableField<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Index into dateOptions, which initOrder fills with two entries. It selects the initial text
     * of selectedDate and so must be 0 or 1.
     */
    public int selectedDateIndex = 0;
    public BindingCommand pickerCommand = new BindingCommand(() -> {
        if (pickerDialog != null) pickerDialog.showWithSelected(selectedDate.get());
    });
    /**
     * When this is 1, each response replaces trades. Any other value makes responses append to the
     * existing fills.
     */
    int pageNum = 1;
    public String closeLabel;
    public ObservableBoolean refreshed = new ObservableBoolean(false);
    public BindingCommand finishCommand = new BindingCommand(() -> finish());
    public BindingCommand showDialogCommand = new BindingCommand(() -> {
        if (confirmDialog != null) confirmDialog.show();
    });
    public PositionShareViewModel userHelper;
    public int blueColor;
    public int normalColor;
    public String directionLabel;
    public String directionText = "";
    public int primaryUpColor;
    public int primaryDownColor;
    public int secondaryUpColor;
    public int secondaryDownColor;
    public int directionColor;
    public int sideColor;
    public String filledLabel;
    public String amountLabel;
    public String avgPriceLabel;
    public String executedLabel;
    public String typeLabel;
    public String sourceLabel;
    public String statusLabel;
    public String priceTypeLabel;
    public String instrumentId;
    public String limitPriceText;
    public String totalVolumeText;
    public String avgPriceText;
    public String tradedVolumeText;
    public String orderPriceType;
    public String orderSource;
    public String orderStatus;
    public String insertTime;
    public String financeTypeLabel;
    public String executedAmountLabel;
    public String priceLabel;
    private OptionOrderHistoryBean.OrderListDTO order;
    public String filterType = "all";

    public DrvOptionOrderDetailHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches the fills for one order id, with the loading dialog shown on subscribe and dismissed
     * in doFinally. A response with null data or a null trade list still clears the list on page 1
     * and toggles dataChanged, so the view redraws as empty. A thrown error is only logged and
     * leaves trades as it was.
     */
    public void loadOrderDetails(String orderSysId) {
        ApiClient.getInstance().create(MarketSideApi.class)
                .getOrderDetail(orderSysId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionOrderDetailBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionOrderDetailBean> response) {
                        if (1 == pageNum) {
                            trades.clear();
                        }
                        if (response.getData() != null && response.getData().getTradeList() != null) {
                            trades.addAll(response.getData().getTradeList());
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    public void initOrder(Context context, OptionOrderHistoryBean.OrderListDTO orderItem) {
        // A null order returns before any field is set or any request is sent.
        if (orderItem == null) return;
        order = orderItem;
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        closeLabel = context.getString(R.string.App_0618_B26);
        directionLabel = ResourceUtils.getString(R.string.App_0912_Z2);
        // Clearing first keeps repeated calls from duplicating the two date choices.
        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(context.getString(R.string.App_1201_A01));
        selectedDate.set(dateOptions.get(selectedDateIndex));
        instrumentId = orderItem.getInstrumentId();
        primaryUpColor = AppUtils.getRiseFallColor(context, true, 1);
        primaryDownColor = AppUtils.getRiseFallColor(context, false, 1);
        secondaryUpColor = AppUtils.getRiseFallColor(context, true, 2);
        secondaryDownColor = AppUtils.getRiseFallColor(context, false, 2);
        filledLabel = ResourceUtils.getString(R.string.App_1202_A4);
        amountLabel = ResourceUtils.getString(R.string.App_1202_A5);
        avgPriceLabel = ResourceUtils.getString(R.string.Web_ExchangeMargin_AveragePrice);
        executedLabel = ResourceUtils.getString(R.string.App_TradeOpenOrders_ExecutedAmount);
        typeLabel = ResourceUtils.getString(R.string.Web_Exchange_Type);
        sourceLabel = ResourceUtils.getString(R.string.Web_Index_Source);
        statusLabel = ResourceUtils.getString(R.string.Web_Common_FulfilledOrderHistory);
        priceTypeLabel = ResourceUtils.getString(R.string.Operation_0226_B47);
        executedAmountLabel = ResourceUtils.getString(R.string.Web_OpenOrders_ExecutedAmount);
        priceLabel = ResourceUtils.getString(R.string.Web_Exchange_Price);
        financeTypeLabel = ResourceUtils.getString(R.string.OtcFinanceType_7);
        // The limit and average prices are joined to the USDT suffix as raw values, while the two
        // volumes go through NumberUtils.formatNumber with 8 as the precision argument.
        limitPriceText = orderItem.getLimitPrice() + " USDT";
        totalVolumeText = NumberUtils.formatNumber(orderItem.getVolumeTotalOriginal(), 8);
        avgPriceText = orderItem.getAvgPrice() + " USDT";
        tradedVolumeText = NumberUtils.formatNumber(orderItem.getVolumeTraded(), 8);
        orderPriceType = orderItem.getOrderPriceTypeString();
        orderSource = orderItem.getOrderSource();
        orderStatus = orderItem.getOrderStatusStr();
        // The insert time is parsed as a number and truncated to a long before formatting. For
        // example, "1234.9" becomes 1234.
        insertTime = DateUtils.formatTime((long) NumberUtils.toDouble(orderItem.getInsertTime()));
        // Directions 1 and 3 take the up colours and directions 2 and 4 take the down colours,
        // each with its own text. Any other direction gets the down colours and leaves
        // directionText as it was, which is "" on first use.
        if (orderItem.getDirection() == 1) {
            directionColor = secondaryUpColor;
            sideColor = primaryUpColor;
            directionText = ResourceUtils.getString(R.string.Web_1114_A18);
        } else if (orderItem.getDirection() == 3) {
            directionColor = secondaryUpColor;
            sideColor = primaryUpColor;
            directionText = ResourceUtils.getString(R.string.App_0307_D3);
        } else if (orderItem.getDirection() == 2) {
            directionColor = secondaryDownColor;
            sideColor = primaryDownColor;
            directionText = ResourceUtils.getString(R.string.Web_1114_A19);
        } else if (orderItem.getDirection() == 4) {
            directionColor = secondaryDownColor;
            sideColor = primaryDownColor;
            directionText = ResourceUtils.getString(R.string.App_0307_D4);
        } else {
            directionColor = secondaryDownColor;
            sideColor = primaryDownColor;
        }
        // The request is sent last, after every display field for the order has been set.
        loadOrderDetails(orderItem.getOrderSysId());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        holdSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(new Consumer<OptionHoldHistoryBean>() {
                    @Override
                    public void accept(OptionHoldHistoryBean data) {
                        SpHelper.getInstance().getBoolean("sp_login");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(holdSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription added in registerRxBus.
        RxSubscriptions.remove(holdSubscription);
    }
}
