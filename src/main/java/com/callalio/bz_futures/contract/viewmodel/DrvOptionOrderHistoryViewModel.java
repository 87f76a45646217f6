/*
 * Loads the signed-in user's option order history for one symbol, page by page, into orderList,
 * and signals the view by toggling observable flags. initView must run first. It stores the
 * symbol, reads theme colours and strings, builds the two date-range options and the date dialog,
 * and requests page 1. Refresh, load-more and a date pick all go through loadOrderHistory, which
 * shares pageNum, dateType and orderList with them. Responses arrive through a lifecycle-bound
 * RxJava chain. emptyVisible and requestFinished are flipped rather than set, so observers react
 * to each change and not to a value.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import api.KlineApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DrvOptionOrderHistoryViewModel extends MyBaseViewModel {
    private CustomerDialog loadingDialog;
    private TextChoiceDialog dateDialog;
    /**
     * Kept as one instance and filled in place: a successful page 1 response clears it and later
     * pages append to it, so a holder of this list sees the new rows once emptyVisible flips.
     */
    public List<OptionOrderHistoryBean.OrderListDTO> orderList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * Label of the current date range, one of dateOptions; the dialog opens with it pre-selected.
     */
    public ObservableField<String> dateSelected = new ObservableField<>();
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public int textBlueColor;
    public int textNormalColor;
    public String titleText;
    public String subtitleText;
    public ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * One-based index into dateOptions, sent as the delayDays argument; it starts at 1 (first
     * option) and a dialog pick sets it to position + 1.
     */
    public int dateType = 1;
    /**
     * Reset to 1 by refreshCommand and a date pick; the response handler reads the request
     * argument, not this field, to decide whether to clear the list.
     */
    public int pageNum = 1;
    /**
     * Only a change of value matters: it flips after each response, success or error code, and
     * after each thrown error, but not on the early return for a signed-out user.
     */
    public ObservableField<Boolean> requestFinished = new ObservableField<>(false);
    /**
     * True while the last successful response reported curPage below totalPage.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);
    private Disposable orderSubscription;
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    private String symbol;

    public DrvOptionOrderHistoryViewModel(Application application) {
        super(application);
    }

    public BindingCommand stopRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshing.set(false);
        }
    });
    public BindingCommand dateClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // dateDialog is created in initView, so before that call the click does nothing.
            if (null != dateDialog) {
                dateDialog.showWithSelected(dateSelected.get());
            }
        }
    });
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadingDialog.show();
        }
    });

    public String filterType = "all";
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNum = 1;
            // The orderId argument is the fixed string "-10" in every request this class makes.
            loadOrderHistory(symbol, "-10", "" + pageNum, "" + dateType);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Incremented before the request and rolled back if it fails, so a failed page is
            // requested again on the next load-more.
            pageNum++;
            loadOrderHistory(symbol, "-10", "" + pageNum, "" + dateType);
        }
    });

    /**
     * All arguments are strings; pageNum here is the requested page, which can differ from the
     * pageNum field by the time the response arrives because later commands may change the field.
     */
    public void loadOrderHistory(String symbolName, String orderId, String pageNum, String delayDays) {
        // Signed out: the list is emptied and no request is made; requestFinished is left
        // unchanged.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            orderList.clear();
            // Flipped so observers redraw the list
            emptyVisible.set(!emptyVisible.get());
            return;
        }
        // The chain is bound to the view model's lifecycle provider and run through the shared
        // scheduler transformer before subscribing.
        ApiClient.getInstance().create(KlineApi.class).getOptionOrderHistory(symbolName, orderId, pageNum, delayDays)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderHistoryBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderHistoryBean> response) {
                        if (response.isSuccess()) {
                            // Compares the requested page, so only a page 1 response clears the
                            // list.
                            if ("1".equals(pageNum)) {
                                orderList.clear();
                            }
                            // A missing data body leaves hasMore false.
                            if (null != response.getData() && response.getData().getCurPage() < response.getData().getTotalPage()) {
                                // For example curPage 2 of totalPage 3 gives true; curPage 3 of
                                // totalPage 3 gives false.
                                hasMore.set(true);
                            } else {
                                hasMore.set(false);
                            }
                            // A body whose orderList is null adds nothing, but emptyVisible still
                            // flips below.
                            if (null != response.getData() && null != response.getData().getOrderList()) {
                                orderList.addAll(response.getData().getOrderList());
                            }
                            emptyVisible.set(!emptyVisible.get());
                        } else {
                            // On an error code the list, hasMore and the pageNum field stay as
                            // they were.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        // Flipped on both success and error codes so the view can end its loading
                        // state; a thrown error flips it too.
                        requestFinished.set(!requestFinished.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                        requestFinished.set(!requestFinished.get());
                        // Steps back only for a later page whose number still equals the field:
                        // load-more raised the field to 3 and request "3" failed, so the field
                        // returns to 2; if a refresh had reset it to 1 meanwhile, it stays 1.
                        if (!"1".equals(pageNum) && pageNum.equals("" + DrvOptionOrderHistoryViewModel.this.pageNum)) {
                            DrvOptionOrderHistoryViewModel.this.pageNum--;
                        }
                    }
                });
    }

    /**
     * Must be called before the commands are used, since it sets the symbol and creates
     * dateDialog; it ends by requesting with the current pageNum and dateType, which both start at
     * 1.
     */
    public void initView(Context context, String symbolName) {
        this.symbol = symbolName;
        this.textBlueColor = ThemeUtils.getColor(context, R.attr.text_blue);
        this.textNormalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        this.titleText = context.getString(R.string.App_0618_B26);
        this.subtitleText = ResourceUtils.getString(R.string.App_0912_Z2);
        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(context.getString(R.string.App_1201_A01));
        // Shows the first option without touching dateType, matching its initial value of 1.
        dateSelected.set(dateOptions.get(0));
        dateDialog = new TextChoiceDialog(context, dateOptions);
        dateDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The new range starts again at page 1.
                dateType = position + 1;
                pageNum = 1;
                loadOrderHistory(symbol, "-10", "" + pageNum, "" + dateType);
                // dateType - 1 equals position again, so the label becomes the tapped option; it
                // is set after the request has started.
                dateSelected.set(dateOptions.get(dateType - 1));
            }
        });

        loadOrderHistory(symbolName, "-10", "" + pageNum, "" + dateType);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each OptionHoldHistoryBean posted on the shared bus while this view model lives only
        // reads the sp_login flag; the order list is not reloaded by it.
        orderSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(new Consumer<OptionHoldHistoryBean>() {
                    @Override
                    public void accept(OptionHoldHistoryBean optionHoldHistoryBean) {
                        SpHelper.getInstance().getBoolean("sp_login");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(orderSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription registered in onCreate.
        RxSubscriptions.remove(orderSubscription);
    }

    /**
     * Reloads without resetting pageNum, so after a load-more it fetches that later page, and the
     * rows are appended rather than replacing the list.
     */
    public void refresh() {
        loadOrderHistory(this.symbol, "-10", "" + pageNum, "" + dateType);
    }
}
