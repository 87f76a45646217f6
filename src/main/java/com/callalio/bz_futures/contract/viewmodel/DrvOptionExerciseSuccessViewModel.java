/*
 * Pages through the option exercise history from KlineApi into historyList for the logged-in user.
 * initView stores the filter type, builds the two-entry date chooser and loads page 1. The date
 * chooser, refreshData and loadFirstPageCommand reset currentPage to 1; loadNextPageCommand
 * advances it. loadHistory clears the list on page 1 and appends later pages. It sets hasMore from
 * the server's page counters, flips dataChanged, and flips isLoading after each outcome. The
 * requesting flag is set before the call and cleared in doFinally, and loadNextPageCommand checks
 * it to avoid overlapping loads.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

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
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import resource.ResourceUtils;
import theme.ThemeUtils;

import api.KlineApi;

import me.goldze.mvvmhabit.http.BaseResponse;

public class DrvOptionExerciseSuccessViewModel extends MyBaseViewModel {


    /**
     * Accumulates every loaded page in server order. It is cleared only when a page-1 load
     * succeeds or on the logged-out path.
     */
    public List<OptionExerciseHistoryBean.ListDTO> historyList = new ArrayList<>();

    public ObservableBoolean refreshing = new ObservableBoolean(false);

    /**
     * Holds the label text of the chosen date option and is passed to showWithSelected to mark the
     * current choice.
     */
    public ObservableField<String> selectedDate = new ObservableField<>();

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    private TextChoiceDialog dateDialog = null;

    public ArrayList<String> dateOptions = new ArrayList<>();


    /**
     * A 1-based position in dateOptions: chooser position 0 gives 1. This matches the initial
     * label, dateOptions.get(0).
     */
    public int dateIndex = 1;

    // 当前页码
    public int currentPage = 1;

    // 每次请求结束后切换，通知加载完成
    public ObservableField<Boolean> isLoading = new ObservableField<>(false);

    // 是否有更多数据
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);

    // Whether a request is in flight
    private boolean requesting = false;

    // 过滤类型
    private String filterType ;

    public String titleText;
    public String hintText;
    // 颜色资源
    public int textBlueColor;
    public int textNormalColor;


    public void initView(Context context, String filterType) {

        // loadHistory sends filterType as the last request argument, so initView has to set it
        // before any load.
        this.filterType = filterType;
        textBlueColor= ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleText = ResourceUtils.getString(R.string.Web_0210_D17);
        hintText = ResourceUtils.getString(R.string.App_0912_Z2);


        //筛选时间

        this.dateOptions.clear();
        this.dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        this.dateOptions.add(context.getString(R.string.App_1201_A01));
        this.selectedDate.set(this.dateOptions.get(0));
        this.dateDialog = new TextChoiceDialog(context, this.dateOptions);
        this.dateDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This reloads from page 1, so the list is cleared on load.
                dateIndex = position + 1;
                currentPage = 1;
                loadHistory(currentPage+"");
                // The label is recovered from dateIndex, whose minus-one undoes the +1 set above.
                selectedDate.set(dateOptions.get(dateIndex - 1));
            }
        });


        // The initial load uses currentPage, which is 1 unless a command has already changed it.
        loadHistory(currentPage+"");


    }
    /**
     * page is the page number as a string. Whether to clear or append is decided by the
     * currentPage field, so callers set currentPage before calling.
     */
    public void loadHistory(final String page) {
        // 未登录时清空列表
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // Logged out, the list is cleared, a refresh is signalled and isLoading is
            // toggled so a pending load indicator is released.
            this.historyList.clear();
            this.dataChanged.set(!this.dataChanged.get());
            this.isLoading.set(!this.isLoading.get());
            return;
        }

        // Set only on the logged-in path, so the logged-out branch never leaves it stuck at true.
        requesting = true;

        ApiClient.getInstance()
                .create(KlineApi.class)
                .getOptionExerciseHistory( page, "", "", filterType)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, after an error, and on disposal through
                        // the lifecycle binding, so requesting is always released.
                        requesting = false;




                    }
                }).subscribe(new Consumer<BaseResponse<OptionExerciseHistoryBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionExerciseHistoryBean> httpResponse) {


                        if (httpResponse.isSuccess()) {
                            // Only page 1 replaces the list; later pages are appended. Failed
                            // next-page responses roll currentPage back.
                            if (1 == currentPage){
                                historyList.clear();
                            }
                            // Null data or a null list appends nothing, but a page-1 response has
                            // already cleared the old rows.
                            if (httpResponse.getData()!=null && httpResponse.getData().getList()!=null)
                            historyList.addAll(httpResponse.getData().getList());


                            // Example: curPage 2 of totalPage 3 sets hasMore true; 3 of 3, or null
                            // data, sets it false.
                            if (httpResponse.getData() != null && httpResponse.getData().getCurPage() < httpResponse.getData().getTotalPage()){
                                hasMore.set(true);
                            }
                            else{
                                hasMore.set(false);

                            }

                            dataChanged.set(!dataChanged.get());
                        }
                        else{

                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                            if (currentPage > 1 && String.valueOf(currentPage).equals(page)) currentPage--;
                        }

                        // This is toggled on every server response, success or not, and on a
                        // thrown error.
                        isLoading.set(!isLoading.get());
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                        // Example: a request for page 3 fails, so currentPage goes back to 2 and
                        // the next load-more asks for 3 again. If currentPage has moved on since
                        // the request started, it is left alone.
                        if (currentPage > 1 && String.valueOf(currentPage).equals(page)) currentPage--;
                        isLoading.set(!isLoading.get());
                    }
                });

    }


    public BindingCommand refreshCommand161 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only clears the refreshing flag; it starts no request.
            refreshing.set(false);
        }
    });

    public BindingCommand showDateDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // dateDialog is null until initView runs, so the command does nothing before then.
            if (dateDialog != null) {
                dateDialog.showWithSelected(selectedDate.get());
            }
        }
    });

    /**
     * 加载第一页数据的命令
     */
    public BindingCommand loadFirstPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resets to page 1 and reloads, so a successful response replaces the list.
            currentPage = 1;
            loadHistory(currentPage+"");
        }
    });
    public BindingCommand loadNextPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The page is incremented before the request, only when more data exists and no load
            // is already in flight; otherwise isLoading is toggled so the load-more indicator ends.
            if (!Boolean.TRUE.equals(hasMore.get()) || requesting) {
                isLoading.set(!isLoading.get());
                return;
            }
            currentPage++;
            loadHistory(currentPage+"");
        }
    });

    // RxBus订阅，在removeRxBus中释放
    private Disposable holdSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // 订阅持仓历史数据更新
        holdSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean optionHoldHistoryBean) {
                // 只读取登录状态，结果未使用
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
        RxSubscriptions.remove(holdSubscription);
    }

    /**
     * Same as loadFirstPageCommand: page 1 is reloaded, and the list is cleared once the response
     * succeeds.
     */
    public void refreshData() {
        currentPage = 1;
        loadHistory(currentPage+"");

    }


    public DrvOptionExerciseSuccessViewModel(@NonNull Application application) {
        super(application);
    }
}
