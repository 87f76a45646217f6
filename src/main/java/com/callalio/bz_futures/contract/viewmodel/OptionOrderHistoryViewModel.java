/*
 * Loads and pages a logged-in user's option order history for one symbol, filtered by a date range
 * chosen in a two-item picker. initWithSymbol must run first: it stores the symbol, builds the
 * picker and requests the first page. Refresh, load more, the picker and reloadOrders all go
 * through requestOrders with status "-10" and the current pageIndex and dateType. Its callback
 * replaces or extends orders, updates hasMore and flips dataChanged and requestFinished for the
 * bound list, while onStart and onStop add and remove an RxBus subscription to option hold events.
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
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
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

public class OptionOrderHistoryViewModel extends BaseViewModel {

    /**
     * Rows of all loaded pages; a page 1 success or a logged-out request empties it.
     */
    public List<OptionOrderHistoryBean.OrderListDTO> orders = new ArrayList<>();
    public ObservableBoolean popupVisible = new ObservableBoolean(false);
    public ObservableField<String> selectedDate = new ObservableField<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Picker labels filled by initWithSymbol; index i corresponds to dateType i + 1.
     */
    public ArrayList<String> dateOptions = new ArrayList<>();
    public String timeTitle;
    public String emptyText;
    public int blueColor;
    public int normalColor;
    /**
     * Range code sent to the server: 1 for the first picker option, 2 for the second.
     */
    public int dateType = 1;
    /**
     * Page last requested, starting at 1; load more raises it before requesting.
     */
    public int pageIndex = 1;
    /**
     * Flipped, not set, at the end of each request and when logged out, so the value always
     * changes and observers are notified; whether it is true or false carries no meaning.
     */
    public ObservableField<Boolean> requestFinished = new ObservableField<>(false);
    /**
     * True while the last success reported curPage below totalPage.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);
    private String symbol;
    private CustomerDialog customDialog;
    private TextChoiceDialog pickerDialog;
    private Disposable holdDisposable;

    public OptionOrderHistoryViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Requests the current page and range again; with pageIndex above 1 the result is appended to
     * orders.
     */
    public void reloadOrders() {
        requestOrders(symbol, "-10", pageIndex + "", dateType + "");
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
        }, throwable -> {
        });
        RxSubscriptions.add(holdDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(holdDisposable);
    }

    /**
     * Reads colours and strings from the given context and builds the picker dialog, then requests
     * the current page, 1 on a fresh instance, with the first range. The symbol stored here is
     * sent by every later request.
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
                // Position 0 maps to dateType 1 and position 1 to dateType 2, so the label set
                // below is the one just tapped.
                dateType = position + 1;

                // pageIndex goes back to 1, so the new range replaces the old list.
                pageIndex = 1;
                requestOrders(symbol, "-10", pageIndex + "", dateType + "");
                selectedDate.set(dateOptions.get(dateType - 1));
            }
        });
        requestOrders(symbol, "-10", pageIndex + "", dateType + "");
    }

    /**
     * The pageIndex and dateType arguments are strings; the page check below reads the argument,
     * not the field.
     */
    public void requestOrders(String symbol, String status, String pageIndex, String dateType) {
        // When logged out no request is made: the list is emptied and both flags are flipped,
        // while hasMore keeps its old value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            orders.clear();
            dataChanged.set(!dataChanged.get());
            requestFinished.set(!requestFinished.get());
            return;
        }
        // The server returns one page of orders along with curPage and totalPage; page and range
        // are sent as strings.
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionOrderHistory(symbol, status, pageIndex, dateType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<BaseResponse<OptionOrderHistoryBean>>() {
            @Override
            public void accept(BaseResponse<OptionOrderHistoryBean> responseBean) {
                if (responseBean.isSuccess()) {
                    // Only a page 1 response replaces the list; later pages append to it.
                    if ("1".equals(pageIndex)) {
                        orders.clear();
                    }
                    // Example: curPage 2 of totalPage 3 keeps hasMore true, while 3 of 3, or a
                    // null data body, sets it false.
                    if (responseBean.getData() != null && responseBean.getData().getCurPage() < responseBean.getData().getTotalPage()) {
                        hasMore.set(true);
                    } else {
                        hasMore.set(false);
                    }
                    // A null order list still counts as a success: nothing is added, but
                    // dataChanged is flipped.
                    if (responseBean.getData() != null && responseBean.getData().getOrderList() != null) {
                        orders.addAll(responseBean.getData().getOrderList());
                    }
                    dataChanged.set(!dataChanged.get());
                } else {
                    // A server-side failure shows a toast and leaves orders and hasMore as they
                    // were.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(responseBean));
                }

                // Flipped on both success and server error, and on a network error.
                requestFinished.set(!requestFinished.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
                requestFinished.set(!requestFinished.get());
                // Only the field is stepped back, not the argument. Example: load more moves
                // pageIndex from 2 to 3, the request fails, and pageIndex returns to 2, so the
                // next load more asks for page 3 again.
                if (OptionOrderHistoryViewModel.this.pageIndex > 1) {
                    OptionOrderHistoryViewModel.this.pageIndex--;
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
            // Does nothing until initWithSymbol has built the dialog; otherwise it opens the
            // dialog with the current label marked.
            if (pickerDialog != null) {
                pickerDialog.showWithSelected(selectedDate.get());
            }

        }
    });

    //显示弹窗
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            customDialog.show();
        }
    });
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Back to page 1, so the success callback clears orders before adding the fresh first
            // page.
            pageIndex = 1;
            requestOrders(symbol, "-10", pageIndex + "", dateType + "");
        }
    });
    //load more
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Incremented before the request; a network error steps it back.
            pageIndex++;
            requestOrders(symbol, "-10", pageIndex + "", dateType + "");
        }
    });
    public String allType = "all";
    public ObservableBoolean showDivider = new ObservableBoolean(false);

}
