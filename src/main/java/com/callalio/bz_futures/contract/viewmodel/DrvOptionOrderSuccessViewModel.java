/*
 * Loads the signed-in user's filled option trades for one symbol, page by page, into tradeList,
 * using a three-argument request. initView stores the symbol, builds the two date-range options
 * and the date dialog, and calls refresh() for the first load. Refresh, load-more, a date pick and
 * refresh() all go through loadTradeHistory. It takes the page and date type as arguments and
 * reads the pageNum field again when a response or error comes back. emptyVisible and
 * requestFinished are toggled, so observers react to each change rather than to a value.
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
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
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

public class DrvOptionOrderSuccessViewModel extends MyBaseViewModel {
    private CustomerDialog loadingDialog;
    private TextChoiceDialog dateDialog;
    /**
     * Kept as one instance and filled in place; it is cleared only by a successful response while
     * the pageNum field is 1, or when the login check fails.
     */
    public List<OptionSuccessHistoryBean.TradeListDTO> tradeList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableField<String> dateSelected = new ObservableField<>();
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public int textBlueColor;
    public int textNormalColor;
    public String titleText;
    public String subtitleText;
    public ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * One-based index into dateOptions, sent as the navDays argument; a dialog pick sets it to
     * position + 1.
     */
    public int dateType = 1;
    /**
     * Reset to 1 by refreshCommand and by a date-range change; the response handler compares this field with 1 to decide
     * between replacing and appending.
     */
    public int pageNum = 1;
    public ObservableBoolean loadingState = new ObservableBoolean(false);
    /**
     * Only a change matters: it flips after every response and every thrown error, but not on the
     * early return for a signed-out user.
     */
    public ObservableField<Boolean> requestFinished = new ObservableField<>(false);
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);
    private Disposable orderSubscription;
    public String filterType = "all";
    private String symbol;

    public DrvOptionOrderSuccessViewModel(Application application) {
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
            // Does nothing until initView has created the dialog.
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

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNum = 1;
            // Arguments go in the order symbol, page, then date type, each converted to a string.
            loadTradeHistory(symbol, pageNum + "", dateType + "");
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Incremented before the request; a thrown error steps it back so that page is asked
            // for again.
            pageNum++;
            loadTradeHistory(symbol, pageNum + "", dateType + "");
        }
    });

    /**
     * Must run before the commands are used; the first load goes through refresh(), which uses the
     * current pageNum and dateType.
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
        // Shows the first option, matching dateType's initial value of 1.
        dateSelected.set(dateOptions.get(0));
        dateDialog = new TextChoiceDialog(context, dateOptions);
        dateDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                dateType = position + 1;
                // A new range always starts again from page 1.
                pageNum = 1;
                // refresh() reads the pageNum just reset, so the request is for page 1 of the new
                // range.
                refresh();
                // dateType - 1 equals position, so the label becomes the tapped option.
                dateSelected.set(dateOptions.get(dateType - 1));
            }
        });
        refresh();
    }


    /**
     * The pageNum argument is only sent to the server; the response handler reads the field
     * instead, so a response counts as page 1 only if the field is 1 when it arrives.
     */
    public void loadTradeHistory(String symbolName, String pageNum, String navDays) {
        // Signed out: the list is emptied and no request is made; requestFinished is not flipped.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            tradeList.clear();
            // Flipped so observers redraw the list
            emptyVisible.set(!emptyVisible.get());
            return;
        }
        ApiClient.getInstance().create(KlineApi.class).getOptionSuccessHistory(symbolName, pageNum, navDays)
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
                .subscribe(new Consumer<BaseResponse<OptionSuccessHistoryBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionSuccessHistoryBean> response) {
                        if (response.isSuccess()) {
                            // For example, refresh sets the field to 1 and the page 1 response
                            // clears the list; if load-more raised the field to 2 before that
                            // response arrived, the page 1 rows are appended instead.
                            if (1 == DrvOptionOrderSuccessViewModel.this.pageNum) {
                                tradeList.clear();
                            }
                            // getData() is checked for null before it is used.
                            if (null != response.getData() && response.getData().getCurPage() < response.getData().getTotalPage()) {
                                // curPage 1 of totalPage 2 gives true; curPage 2 of totalPage 2
                                // gives false.
                                hasMore.set(true);
                            } else {
                                hasMore.set(false);
                            }
                            // A body without tradeList leaves the list unchanged but still flips
                            // emptyVisible.
                            if (null != response.getData() && null != response.getData().getTradeList()) {
                                tradeList.addAll(response.getData().getTradeList());
                            }
                            emptyVisible.set(!emptyVisible.get());
                        } else {
                            // On an error code the list, hasMore and pageNum stay as they were.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        // Flipped after success and error codes alike; a thrown error flips it
                        // in the error handler.
                        requestFinished.set(!requestFinished.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                        requestFinished.set(!requestFinished.get());
                        // Rolls back whenever the field is above 1, whichever request failed. A
                        // failed page 3 leaves 2, and a failed page 1 request whose field had
                        // meanwhile reached 2 leaves 1.
                        if (DrvOptionOrderSuccessViewModel.this.pageNum > 1) {
                            DrvOptionOrderSuccessViewModel.this.pageNum--;
                        }
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each OptionHoldHistoryBean post only reads the sp_login flag; the trade list is not
        // reloaded by it.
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
        // Drops the bus subscription added in onCreate.
        RxSubscriptions.remove(orderSubscription);
    }

    /**
     * Reuses the current pageNum, so after a load-more it requests that later page, and because
     * the field is above 1 the rows are appended.
     */
    public void refresh() {
        loadTradeHistory(this.symbol, pageNum + "", dateType + "");
    }
}
