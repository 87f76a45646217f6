/*
 * Loads and pages a logged-in user's option trade history for one symbol, filtered by one of two
 * date ranges from a picker dialog. initWithSymbol stores the symbol, builds the picker and loads
 * the first page. Refresh, load more, the picker and reloadTrades all call requestTrades with the
 * current pageIndex and dateType. Its callback replaces or appends to trades, sets hasMore from
 * the server's paging and flips dataChanged and requestFinished for bound views, while onStart and
 * onStop add and remove an RxBus subscription to option hold events.
 */
package com.callalio.bz_futures.contract.viewmodel;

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
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.BaseViewModel;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.contract.api.OptionApi;
import app.resource.LangManager;
import theme.ThemeUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OptionSuccessHistoryViewModel extends BaseViewModel {
    /**
     * Rows of all loaded pages in the order the responses arrive; a page 1 success or a logged-out
     * request empties it.
     */
    public List<OptionSuccessHistoryBean.TradeListDTO> trades = new ArrayList<>();
    public ObservableBoolean popupVisible = new ObservableBoolean(false);
    public ObservableField<String> selectedDate = new ObservableField<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ArrayList<String> dateOptions = new ArrayList<>();
    public String timeTitle;
    public String emptyText;
    public int blueColor;
    public int normalColor;
    /**
     * Date range code sent with each request: picker position plus one.
     */
    public int dateType = 1;
    /**
     * Current page; starts at 1, is raised by load more, and is lowered again if that request
     * errors.
     */
    public int pageIndex = 1;
    public ObservableBoolean emptyVisible=new ObservableBoolean(false);

    /**
     * Flipped, not set, after each server reply or error; ObservableField notifies only when the
     * value changes, so a flip always reaches observers.
     */
    public ObservableField<Boolean> requestFinished = new ObservableField<>(false);

    /**
     * True when the last successful page had curPage below totalPage; false once the final page or
     * an empty body arrives.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);
    private String symbol;
    private CustomerDialog customDialog;
    private TextChoiceDialog pickerDialog;
    private Disposable holdDisposable;


    public OptionSuccessHistoryViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Repeats the request for the current page and range; above page 1 the rows are appended to
     * trades.
     */
    public void reloadTrades() {
        requestTrades(symbol, pageIndex + "", dateType + "");
    }

    /**
     * Must run before the commands and reloadTrades: it sets the symbol every request sends and
     * creates the picker that showPickerCommand opens. It ends by loading the current page, which
     * is 1 on a fresh instance.
     */
    public void initWithSymbol(Context context, String symbol1) {
        this.symbol = symbol1;
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        emptyText = context.getString(R.string.App_0618_B26);
        timeTitle = LangManager.getString2(R.string.App_0912_Z2);
        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(context.getString(R.string.App_1201_A01));

        selectedDate.set(dateOptions.get(0));
        pickerDialog = new TextChoiceDialog(context, dateOptions);
        pickerDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position 0 gives dateType 1; the new range starts again from page 1.
                dateType = position + 1;
                pageIndex = 1;
                reloadTrades();

                // dateType - 1 is the tapped position, so the label matches the range just
                // requested.
                selectedDate.set(dateOptions.get(dateType - 1));
            }
        });
        reloadTrades();
    }

    @Override
    public void onStart() {
        super.onStart();
        //接收期权持仓事件
        holdDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean data) {
                boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(holdDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(holdDisposable);
    }

    public void requestTrades(String symbol, String pageIndex, String dateType) {
        // When logged out, trades is emptied and dataChanged flipped without a request; unlike a
        // server reply, this path leaves requestFinished unchanged.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            trades.clear();
            dataChanged.set(!dataChanged.get());
            return;
        }
        // Sends symbol, page and range as strings; the reply carries curPage, totalPage and the
        // page's trade list.
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionTradeHistory(symbol, pageIndex, dateType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<BaseResponse<OptionSuccessHistoryBean>>() {
            @Override
            public void accept(BaseResponse<OptionSuccessHistoryBean> responseBean) {
                if (responseBean.isSuccess()) {
                    // The requested page, not the field pageIndex, decides whether the list is
                    // replaced.
                    if ("1".equals(pageIndex)) {
                        trades.clear();
                    }
                    // Example: curPage 1 of totalPage 4 gives hasMore true, while 4 of 4, or null
                    // data, gives false.
                    if (responseBean.getData() != null && responseBean.getData().getCurPage() < responseBean.getData().getTotalPage()) {
                        hasMore.set(true);
                    } else {
                        hasMore.set(false);
                    }
                    // A missing trade list adds nothing but still counts as a successful reply.
                    if (responseBean.getData() != null && responseBean.getData().getTradeList() != null) {
                        trades.addAll(responseBean.getData().getTradeList());
                    }
                    dataChanged.set(!dataChanged.get());
                } else {
                    // A server failure shows the built error message and leaves trades and hasMore
                    // unchanged.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(responseBean));
                }

                // Flipped on a server reply and when the request errors.
                requestFinished.set(!requestFinished.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
                requestFinished.set(!requestFinished.get());
                // Example: load more raised pageIndex from 3 to 4 and the request failed, so it
                // returns to 3 and the next load more asks for page 4 again; page 1 is never
                // lowered.
                if (OptionSuccessHistoryViewModel.this.pageIndex > 1) {
                    OptionSuccessHistoryViewModel.this.pageIndex--;
                }
            }
        });
    }

    //隐藏菜单
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            popupVisible.set(false);
        }
    });

    //显示日期选择器
    public BindingCommand showPickerCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Null until initWithSymbol has built the dialog.
            if (pickerDialog != null) {
                pickerDialog.showWithSelected(selectedDate.get());
            }

        }
    });

    //显示弹窗
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // customDialog is never assigned in this class, so the command does nothing until
            // it is set.
            if (customDialog != null) {
                customDialog.show();
            }
        }
    });
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Back to page 1, so the success callback empties trades before adding the fresh first
            // page.
            pageIndex = 1;
            requestTrades(symbol, pageIndex + "", dateType + "");
        }
    });
    //load more
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Advanced before the request; a network error steps it back.
            pageIndex++;
            requestTrades(symbol, pageIndex + "", dateType + "");
        }
    });
    public String allType = "all";

}
