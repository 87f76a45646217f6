/*
 * Loads the paged exercise history for one symbol into exerciseList and provides binding commands
 * for reloading, paging and a date picker. initData must run first: it stores the symbol filter,
 * fills the two date options, builds dateDialog and starts the first load. Each successful
 * response either replaces the list (page 1) or appends to it, then toggles dataChanged, and
 * hasMore follows the server's page counts. pageNo is shared by the commands and the response
 * handlers, which read it when the response arrives rather than when the request was sent.
 */
package com.callalio.app.ui.vm.drv;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import api.OptionTradeApi;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import network.ApiErrorUtils;
import app.network2.ApiClient;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Description：交割历史
 */
public class DrvOptionExerciseSuccessViewModel extends MyBaseViewModel {
    public List<OptionExerciseHistoryBean.ListDTO> exerciseList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableField<String> dateLabel = new ObservableField<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);  // 用于通知状态改变
    /**
     * Filled with two labels by initData; the dialog position of each label is its index here.
     */
    public ArrayList<String> dateOptions = new ArrayList<>();

    public String titleText;
    public String emptyText;
    /**
     * One-based position of the chosen date option; the label reads dateOptions.get(dateIndex -
     * 1).
     */
    public int dateIndex = 1;
    /**
     * Current page, starting at 1. A response clears the list only when this is 1 at the moment
     * the response arrives.
     */
    public int pageNo = 1;
    /**
     * Toggled rather than set, so its value carries no meaning; observers react to each change.
     */
    public ObservableField<Boolean> loadingState = new ObservableField<>(false);
    public ObservableField<Boolean> hasMore = new ObservableField<>(true);   // true 还有数据

    public int blueColor;
    public int normalColor;
    private TextChoiceDialog dateDialog;
    /**
     * Symbol stored by initData and sent as the last argument of every history request; it is null
     * before initData runs.
     */
    private String pairFilter;
    private Disposable holdDisposable;

    public DrvOptionExerciseSuccessViewModel(Application application) {
        super(application);
    }

    /**
     * Only clears the refreshing indicator; it issues no request.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            refreshing.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Opens the date picker with the current label preselected; it does nothing before initData
     * has built the dialog.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (dateDialog != null) {
                dateDialog.showWithSelected(dateLabel.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Returning to page 1 makes the response clear the list before adding the new rows.
     */
    public BindingCommand resetPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            pageNo = 1;
            loadExerciseHistory("" + pageNo);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Example: with pageNo at 2, load-more requests page 3; if that fails, the handlers step back
     * to 2, so the next attempt asks for page 3 again.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The page advances before the request and is stepped back if the load fails.
            ++pageNo;
            loadExerciseHistory("" + pageNo);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Each call clears and refills dateOptions, builds a new dialog and loads the current pageNo,
     * which is 1 unless a command has already changed it.
     */
    public void initData(Context context, String symbol) {
        pairFilter = symbol;
        blueColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        titleText = AppUtils.getLanguageText("Web_0210_D17");
        emptyText = AppUtils.getLanguageText("App_0912_Z2");

        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(context.getString(R.string.App_1201_A01));

        // The first label matches the starting dateIndex of 1.
        dateLabel.set(dateOptions.get(0));
        dateDialog = new TextChoiceDialog(context, dateOptions);
        dateDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Picking a date reloads from page 1, replacing the list. dateIndex is never
                // sent in the request.
                dateIndex = position + 1;
                pageNo = 1;
                loadExerciseHistory("" + pageNo);
                // The label changes right after the request is sent. Example: position 1 gives
                // dateIndex 2 and the label dateOptions.get(1).
                dateLabel.set(dateOptions.get(dateIndex - 1));
            }
        });

        loadExerciseHistory("" + pageNo);
    }


    /**
     * 加载交割历史数据
     */
    public void loadExerciseHistory(String pageNum) {
        // Without a login, the list is emptied and observers are notified, with no request made;
        // loadingState is not toggled on this path.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            exerciseList.clear();
            dataChanged.set(!dataChanged.get());
            return;
        }
        OptionTradeApi api = ApiClient.getInstance().create(OptionTradeApi.class);
        api.getExerciseHistory(pageNum, "", "", pairFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable b) throws Exception {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionExerciseHistoryBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionExerciseHistoryBean> status) {
                        if (status.isSuccess()) {
                            // pageNo is read when the response arrives, so a command that changed
                            // it in the meantime decides whether the list is cleared.
                            if (1 == pageNo) {
                                exerciseList.clear();
                            }
                            // A null data or list object is skipped for appending. A null data
                            // object also means no more pages.
                            if (status.getData() != null && status.getData().getList() != null)
                                exerciseList.addAll(status.getData().getList());

                            // Example: curPage 2 of totalPage 3 keeps hasMore true; curPage 3 of 3
                            // sets it false.
                            if (status.getData() != null && status.getData().getCurPage() < status.getData().getTotalPage()) {
                                hasMore.set(true);
                            } else {
                                hasMore.set(false);
                            }
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                        }
                        // Flipped on a server response, success or not, so observers can end
                        // the loading state. A network error flips it as well. A failed page is
                        // stepped back after the flip, which reads it to pick the indicator.
                        loadingState.set(!loadingState.get());
                        if (!status.isSuccess() && pageNo > 1) --pageNo;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                        loadingState.set(!loadingState.get());
                        // A network error steps back any page above 1; page 1 stays at 1.
                        if (pageNo > 1) --pageNo;
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(holdDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean status) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) return;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(holdDisposable);
    }

    /**
     * Requests the current pageNo again; the response clears the list first only when pageNo is 1,
     * and otherwise appends.
     */
    public void reload() {
        loadExerciseHistory("" + pageNo);
    }
}
