/*
 * Loads a paged list of option trade fills for one symbol and exposes it to data binding. init
 * stores the symbol, builds the two-entry date range picker and triggers the first load through
 * refreshTrades. Refresh, load-more and picker choices all call requestTrades with the shared page
 * and dateType fields. Successful responses replace tradeList when the page field is 1 and append
 * otherwise, then flip dataChanged so bound views reload. Requests are sent only while a login
 * flag is stored.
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
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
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

public class DrvOptionOrderSuccessViewModel extends MyBaseViewModel {
    /**
     * Stored by init and passed unchanged on each request, so init has to run before the commands
     * are used.
     */
    private String symbol;
    public int blueColor;
    public int normalColor;

    public String headerText;
    public String helpText;

    /**
     * Only cleared and refilled, never reassigned, so a bound adapter keeps a valid reference to
     * it.
     */
    public List<OptionSuccessHistoryBean.TradeListDTO> tradeList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableField<String> dateText = new ObservableField<>();
    //切换以通知数据变化
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    //选择时间范围的dialog
    private TextChoiceDialog datePicker;
    //时间选择项
    public ArrayList<String> dateOptions = new ArrayList<>();

    /**
     * Equals picker position plus one, giving 1 or 2.
     */
    public int dateType = 1; //默认三天

    /**
     * One-based; the callback reads this field to decide whether the list is replaced.
     */
    public int page = 1;

    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableField<Boolean> finishLoad = new ObservableField<>(false);
    /**
     * True until a successful response says the current page is the last one.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);

    private CustomerDialog customerDialog;

    /**
     * Only resets the refresh indicator flag.
     */
    public BindingCommand closeRefreshCommand = new BindingCommand<>(() -> refreshing.set(false));

    /**
     * The picker is created in init, so it is null before that and the tap is ignored.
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
        // Page 1 makes the next successful response clear tradeList before adding rows.
        requestTrades(symbol, page + "", dateType + "");
    });

    /**
     * The page is advanced before the response arrives, so an unsuccessful response still leaves the
     * counter one page ahead; a network error steps it back.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(() -> {
        page += 1;
        requestTrades(symbol, page + "", dateType + "");
    });

    public String statusFilter = "all";

    public DrvOptionOrderSuccessViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sets up colors, text and the range picker, then loads with page 1 and dateType 1.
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
        // Default label matches the initial dateType of 1.
        dateText.set(dateOptions.get(0));
        datePicker = new TextChoiceDialog(context, dateOptions);
        datePicker.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Picker position 0 gives dateType 1, position 1 gives dateType 2; the reload
                // starts again from the first page.
                dateType = i + 1;
                page = 1;
                refreshTrades();
                // Example: position 0 gives dateType 1 and shows dateOptions.get(0).
                dateText.set(dateOptions.get(dateType - 1));
            }
        });

        refreshTrades();
    }

    /**
     * The page argument is what is sent; the page field, read when the response arrives, controls
     * clearing.
     */
    public void requestTrades(String symbol, String page, String datetype) {
        // Logged-out path empties the list and notifies without calling the server.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            tradeList.clear();
            this.dataChanged.set(!dataChanged.get());
            return;
        }
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionSuccessHistory(symbol, page, datetype)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (1 == this.page) {
                            tradeList.clear();
                        }
                        // Example: curPage 1 with totalPage 4 keeps hasMore true; curPage 4 with
                        // totalPage 4, or no data, sets it false.
                        if (response.getData() != null && response.getData().getCurPage() < response.getData().getTotalPage()) {
                            hasMore.set(true);
                        } else {
                            hasMore.set(false);
                        }
                        if (response.getData() != null && response.getData().getTradeList() != null) {
                            tradeList.addAll(response.getData().getTradeList());
                        }
                        // Flipped rather than set, because an observable notifies only on a value
                        // change.
                        this.dataChanged.set(!dataChanged.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                    // Flipped after both successful and unsuccessful responses so the view can end
                    // its loading state either way.
                    finishLoad.set(!finishLoad.get());
                }, throwable -> {
                    KLog.e(throwable.toString());
                    finishLoad.set(!finishLoad.get());
                    // Undoes the load-more step: a failure while on page 3 returns the counter to
                    // 2, while page 1 is left as is.
                    if (this.page > 1) {
                        this.page -= 1;
                    }
                });
    }

    /**
     * Held so removeRxBus can remove the same subscription from RxSubscriptions.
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
     * Uses the current page as is; after load-more it re-fetches that later page and appends its
     * rows.
     */
    public void refreshTrades() {
        requestTrades(symbol, page + "", dateType + "");
    }
}
