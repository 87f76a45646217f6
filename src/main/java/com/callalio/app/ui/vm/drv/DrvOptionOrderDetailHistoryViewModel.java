/*
 * Backs an option order detail screen. setOrder takes one order from the history list and fills
 * display labels, theme and trade colors, formatted texts and the direction label and color, then
 * requests the order's trade fills. fetchOrderDetail shows a progress dialog while the request
 * runs, replaces or extends trades depending on pageIndex, and flips tradesChanged so the view
 * redraws. The bound commands open dialogs or finish the screen, and the hold subscription in
 * registerRxBus keeps no data.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;

import api.OptionTradeApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.DateUtils;

public class DrvOptionOrderDetailHistoryViewModel extends MyBaseViewModel {

    public String instrumentId;
    public int blueColor, normalColor;

    /**
     * Text of the chosen period, set from periodOptions at selectedPeriodIndex in setOrder and
     * handed to periodDialog as the preselected entry.
     */
    public ObservableField<String> selectedPeriod = new ObservableField<>();
    /**
     * Neither this dialog nor periodDialog is assigned in this class; showFilterCommand and
     * periodCommand do nothing while they are null.
     */
    private CustomerDialog customerDialog;
    public ObservableBoolean tradesChanged = new ObservableBoolean(false);
    public ArrayList<String> periodOptions = new ArrayList<>();
    private TextChoiceDialog periodDialog;
    private Disposable holdSubscription;
    public PositionShareViewModel userState;
    public String titleText, subtitleText;
    // 0: 三日
    public int selectedPeriodIndex = 0;
    public String sourceLabel;
    public String fulfilledLabel;
    public String operationLabel;
    public String avgPriceLabel;
    public String amountLabel;
    public String averagePriceLabel;
    public String executedQtyLabel;
    public String typeLabel;
    public String openOrdersExecutedLabel;
    public String exchangePriceLabel;
    public String financeTypeLabel;


    /**
     * Stays empty for direction codes other than 1 to 4.
     */
    public String directionText = "";
    public List<OptionOrderDetailBean.TradeListDTO> trades = new ArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);

    private OptionOrderHistoryBean.OrderListDTO order;
    public String limitPriceText, totalVolumeText, avgPriceText, tradedVolumeText, orderPriceTypeText, orderSourceText, orderStatusText, insertTimeText;
    public int buyColor, sellColor, buyColorAlt, sellColorAlt, directionColor, sideColor;
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
        }
    });
    public BindingCommand periodCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodDialog != null) {
                periodDialog.showWithSelected(selectedPeriod.get());
            }
        }
    });
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand showFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (customerDialog != null) {
                customerDialog.show();
            }
        }
    });

    public String selectedType = "all";
    // 分页
    int pageIndex = 1;
    public DrvOptionOrderDetailHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches the fills for one order by its system id. The dialog opens on subscribe, and
     * doFinally closes it on success, failure or disposal. While pageIndex is 1 (nothing here
     * changes it), each response replaces trades. A missing data or trade list leaves trades empty
     * but still flips tradesChanged, so the view still refreshes.
     */
    public void fetchOrderDetail(String sysId) {
        ApiClient.getInstance().create(OptionTradeApi.class).getOrderDetail(sysId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                dismissDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OptionOrderDetailBean>>() {
            @Override
            public void accept(BaseResponse<OptionOrderDetailBean> data) {
                if (1 == pageIndex) {
                    trades.clear();
                }
                if (data.getData() != null && data.getData().getTradeList() != null) {
                    trades.addAll(data.getData().getTradeList());
                }
                tradesChanged.set(!tradesChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures are only logged; trades and tradesChanged stay as they were.
                KLog.e(throwable.toString());
            }
        });
    }

    /**
     * A null order is ignored and leaves every field unchanged. Otherwise all texts and colors are
     * derived before the fetch starts, so the view can bind them while the fills load.
     */
    public void setOrder(Context context, OptionOrderHistoryBean.OrderListDTO model) {
        if (model == null) {
            return;
        }
        order = model;
        blueColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        titleText = context.getString(R.string.App_0618_B26);
        subtitleText = AppUtils.getLanguageText("App_0912_Z2");
        periodOptions.clear();
        periodOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        periodOptions.add(context.getString(R.string.App_1201_A01));
        // selectedPeriodIndex must be 0 or 1 here, since periodOptions is rebuilt with exactly two
        // entries; any other value throws IndexOutOfBoundsException.
        selectedPeriod.set(periodOptions.get(selectedPeriodIndex));

        instrumentId = model.getInstrumentId();

        // Variant 1 of the buy and sell colors is used for sideColor, and variant 2 for
        // directionColor.
        buyColor = AppUtils.getTradeColor(context, true, 1);
        sellColor = AppUtils.getTradeColor(context, false, 1);
        buyColorAlt = AppUtils.getTradeColor(context, true, 2);
        sellColorAlt = AppUtils.getTradeColor(context, false, 2);

        avgPriceLabel = AppUtils.getLanguageText("App_1202_A4");
        amountLabel = AppUtils.getLanguageText("App_1202_A5");

        averagePriceLabel = AppUtils.getLanguageText("Web_ExchangeMargin_AveragePrice");
        executedQtyLabel = AppUtils.getLanguageText("App_TradeOpenOrders_ExecutedAmount");
        typeLabel = AppUtils.getLanguageText("Web_Exchange_Type");

        sourceLabel = AppUtils.getLanguageText("Web_Index_Source");
        fulfilledLabel = AppUtils.getLanguageText("Web_Common_FulfilledOrderHistory");
        operationLabel = AppUtils.getLanguageText("Operation_0226_B47");

        openOrdersExecutedLabel = AppUtils.getLanguageText("Web_OpenOrders_ExecutedAmount");
        exchangePriceLabel = AppUtils.getLanguageText("Web_Exchange_Price");
        financeTypeLabel = AppUtils.getLanguageText("OtcFinanceType_7");

        // Prices keep their raw text with a fixed USDT suffix; volumes go through
        // AppUtils.formatDecimal with 8 as the second argument.
        limitPriceText = model.getLimitPrice() + " USDT";
        totalVolumeText = AppUtils.formatDecimal(model.getVolumeTotalOriginal(), 8);
        avgPriceText = model.getAvgPrice() + " USDT";
        tradedVolumeText = AppUtils.formatDecimal(model.getVolumeTraded(), 8);
        orderPriceTypeText = model.getOrderPriceTypeString();
        orderSourceText = model.getOrderSource();
        orderStatusText = model.getOrderStatusStr();
        // The insert time text is parsed as a double and cast to long before formatting, so
        // "1500.9" becomes 1500 and any fraction is dropped.
        insertTimeText = DateUtils.formatTime((long) AppUtils.toDouble(model.getInsertTime()));
        // Codes 1 and 3 take buy colors and codes 2 and 4 take sell colors, each with its own
        // label. Any other code gets sell colors and keeps the previous directionText.
        if (model.getDirection() == 1) {
            directionColor = buyColorAlt;
            sideColor = buyColor;
            directionText = AppUtils.getLanguageText("Web_1114_A18");
        } else if (model.getDirection() == 3) {
            directionColor = buyColorAlt;
            sideColor = buyColor;
            directionText = AppUtils.getLanguageText("App_0307_D3");
        } else if (model.getDirection() == 2) {
            directionColor = sellColorAlt;
            sideColor = sellColor;
            directionText = AppUtils.getLanguageText("Web_1114_A19");
        } else if (model.getDirection() == 4) {
            directionColor = sellColorAlt;
            sideColor = sellColor;
            directionText = AppUtils.getLanguageText("App_0307_D4");
        } else {
            directionColor = sellColorAlt;
            sideColor = sellColor;
        }

        // The fetch uses the order's system id, not instrumentId.
        fetchOrderDetail(model.getOrderSysId());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The handler only checks login and keeps no data; it exists so the subscription can be
        // paired with removeRxBus.
        holdSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean o) throws Exception {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(holdSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(holdSubscription);
    }
}
