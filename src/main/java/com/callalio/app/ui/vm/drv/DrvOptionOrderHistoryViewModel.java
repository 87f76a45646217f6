/*
 * Loads a paged list of option trade history for one symbol and exposes it to data binding. init
 * stores the symbol, builds the two-entry date range picker and fires the first load. Refresh,
 * load-more and picker choices all go through requestOrders using the shared page and dateType
 * fields. Each response either replaces orderList (when the page field is 1) or appends to it,
 * then flips dataChanged and finishLoad so bound views re-read the list and end their loading
 * state. A stored login flag gates every request.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.KlineApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvOptionOrderHistoryViewModel extends MyBaseViewModel {
    /**
     * Set only by init, and every request passes it on unchanged, so init must run before any
     * command fires.
     */
    private String symbol;
    /**
     * Resolved from theme attributes in init; both colors stay 0 until then.
     */
    public int blueColor;
    public int normalColor;

    public String headerText;
    public String helpText;

    /**
     * The list object is never replaced, only cleared and refilled, so an adapter holding this
     * reference sees new rows once dataChanged flips.
     */
    public List<OptionOrderHistoryBean.OrderListDTO> orderList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableField<String> dateText = new ObservableField<>();
    //切换以通知数据变化
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    //选择时间范围的dialog
    private TextChoiceDialog datePicker;
    //时间选择项
    public ArrayList<String> dateOptions = new ArrayList<>();

    /**
     * Holds picker position plus one, so only 1 or 2 are produced, and it is sent as a string.
     */
    public int dateType = 1; //默认三天

    /**
     * One-based page counter; the response callback reads this field, not the request argument, to
     * choose between clearing and appending.
     */
    public int page = 1;

    /**
     * Toggled after every response body, thrown error or logged-out skip so the view can stop its
     * loading indicator.
     */
    public ObservableField<Boolean> finishLoad = new ObservableField<>(false);
    /**
     * Starts true and is recomputed after each successful response.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);

    private CustomerDialog customerDialog;

    /**
     * Only clears the pull-to-refresh flag; refreshCommand never sets it.
     */
    public BindingCommand closeRefreshCommand = new BindingCommand<>(() -> refreshing.set(false));

    /**
     * The picker exists only after init, hence the null check.
     */
    public BindingCommand dateSelectCommand = new BindingCommand<>(() -> {
        if (datePicker != null) {
            datePicker.showWithSelected(dateText.get());
        }
    });

    public BindingCommand showDialogCommand = new BindingCommand<>(() -> {
        customerDialog.show();
    });

    public BindingCommand refreshCommand = new BindingCommand<>(() -> {
        page = 1;
        // Resetting to 1 before the request makes the success branch clear orderList instead of
        // appending to it.
        requestOrders(symbol, "-10", page + "", dateType + "");
    });

    /**
     * The page is advanced before the response arrives; a thrown error steps the counter back.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(() -> {
        page += 1;
        requestOrders(symbol, "-10", page + "", dateType + "");
    });

    public String statusFilter = "all";

    public DrvOptionOrderHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds the picker options, wires the picker's selection handler, and then loads the first
     * page.
     */
    public void init(Context context, String symbol) {
        this.symbol = symbol;
        this.blueColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        this.normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        headerText = context.getString(R.string.App_0618_B26);
        helpText = AppUtils.getLanguageText("App_0912_Z2");
        //初始化周期
        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));  //三天
        dateOptions.add(context.getString(R.string.App_1201_A01));
        // Starts on the first option to match the default dateType of 1.
        dateText.set(dateOptions.get(0));
        datePicker = new TextChoiceDialog(context, dateOptions);
        datePicker.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Picker positions 0 and 1 map to dateType 1 and 2; the request restarts at page 1,
                // so the list is cleared.
                dateType = i + 1;
                page = 1;
                requestOrders(symbol, "-10", page + "", dateType + "");
                // Label follows dateType: choosing position 1 gives dateType 2, which reads
                // dateOptions.get(1).
                dateText.set(dateOptions.get(dateType - 1));
            }
        });
        requestOrders(symbol, "-10", page + "", dateType + "");
    }

    /**
     * The page argument is only what gets sent; whether the list is cleared depends on the page
     * field at response time.
     */
    public void requestOrders(String symbol, String type, String page, String datetype) {
        // Without a stored login flag, nothing is requested and the shown list is emptied.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            orderList.clear();
            this.dataChanged.set(!dataChanged.get());
            // Flipping instead of setting true makes every call notify, since an observable only
            // notifies when its value changes.
            finishLoad.set(!finishLoad.get());
            return;
        }
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionOrderHistory(symbol, type, page, datetype)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (1 == this.page) {
                            orderList.clear();
                        }
                        // Example: curPage 2 of totalPage 3 keeps load-more on; curPage 3 of 3, or
                        // null data, turns it off.
                        if (response.getData() != null && response.getData().getCurPage() < response.getData().getTotalPage()) {
                            hasMore.set(true);
                        } else {
                            hasMore.set(false);
                        }
                        if (response.getData() != null && response.getData().getOrderList() != null) {
                            orderList.addAll(response.getData().getOrderList());
                        }
                        this.dataChanged.set(!dataChanged.get());
                    } else {
                        // On an unsuccessful response the list and page counter stay as they were
                        // and dataChanged is not flipped.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                    finishLoad.set(!finishLoad.get());
                }, throwable -> {
                    KLog.e(throwable.toString());
                    finishLoad.set(!finishLoad.get());
                    // Example: load-more moves page from 1 to 2, the call throws, and page returns
                    // to 1; a failed first page stays at 1.
                    if (this.page > 1) {
                        this.page -= 1;
                    }
                });
    }

    /**
     * Kept so removeRxBus can take this exact subscription out of RxSubscriptions.
     */
    private Disposable disposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 注册RxBus
        disposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(holdHistory -> {
                    SpUtils.getDefault().getBoolean("sp_login");
                }, throwable -> {
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    /**
     * Re-requests the current page with the current range; on page 1 the list is replaced, on
     * later pages results are appended to what is held.
     */
    public void refreshOrders() {
        requestOrders(symbol, "-10", page + "", dateType + "");
    }

}
