/*
 * Loads a paged exercise history for one exercise type and exposes it to data binding. init sets
 * the colors, texts and two date options, builds the choice dialog and fires the first load. The
 * refresh, load-more and dialog handlers then all go through loadHistory, driven by the shared
 * page counter. loadHistory either empties the list when the stored login flag is false, or
 * requests the page and, on success, clears the list for page 1 before appending, recomputes
 * hasMore and flips listChanged. init must run before the commands are used, since it sets
 * exerciseType and builds the dialog.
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
import app.storage.SpUtils;
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.contract.api.OptionApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.ui.dialog.TextChoiceDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class ExerciseHistoryViewModel extends AppBaseViewModel {

    /**
     * Held so removeRxBus can drop the exact subscription registered in registerRxBus.
     */
    private Disposable historySubscription;
    /**
     * Accumulates rows across pages; only a successful page-1 response clears it, so later pages
     * are appended after earlier ones.
     */
    public List<OptionExerciseHistoryBean.ListDTO> exerciseList = new ArrayList<>();
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public String titleText;
    public String emptyText;
    public ObservableField<String> selectedDate = new ObservableField<>();
    /**
     * Flipped after each list change rather than set to a state, so observers treat every change
     * of its value as a signal to redraw.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ArrayList<String> dateOptions = new ArrayList<>();
    private TextChoiceDialog filterDialog;
    /**
     * One-based index into dateOptions: dialog position 0 becomes 1, and
     * dateOptions.get(selectedIndex - 1) maps it back to the first option.
     */
    public int selectedIndex = 1;
    public int blueColor;
    public int normalColor;
    /**
     * Page to request next, starting at 1; loadMoreCommand increments it and the failure paths in
     * loadHistory step it back, but never below 1.
     */
    public int page = 1;
    public ObservableField<Boolean> loadingFlag = new ObservableField<>(Boolean.FALSE);
    /**
     * Starts true so the first load-more is allowed before any response has set it.
     */
    public ObservableField<Boolean> hasMore = new ObservableField<>(Boolean.TRUE);
    public BindingCommand stopRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshing.set(false);
        }
    });

    /**
     * Opens the date filter with the current label preselected; does nothing until init has built
     * the dialog.
     */
    public BindingCommand dateConfirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            if (filterDialog!=null) {
                filterDialog.showWithSelected(selectedDate.get());
            }

        }
    });
    /**
     * Resetting to page 1 makes the success handler clear the list before adding the fresh rows.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            loadHistory(""+page);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // page is advanced before the request, and stepped back if it fails.
            page++;
            loadHistory(""+page);
        }
    });


    public ExerciseHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Passed as the last query argument; stays null until init sets it.
     */
    private String exerciseType;

    /**
     * Requests the current page again without resetting it; since the list is cleared only for
     * page 1, reloading a later page adds that page's rows to those already held.
     */
    public void reload() {
        loadHistory(""+page);
    }

    public void init(Context context,String exerciseType) {
        this.exerciseType = exerciseType;

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleText = LangManager.getString2(R.string.Web_0210_D17);
        emptyText = LangManager.getString2(R.string.App_0912_Z2);
        dateOptions.clear();
        dateOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(context.getString(R.string.App_1201_A01));
        // The label starts as the first option, matching the initial selectedIndex of 1.
        selectedDate.set(dateOptions.get(0));

        filterDialog = new TextChoiceDialog(context, dateOptions);
        filterDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The reload starts again from page 1; selectedIndex is not passed to the
                // request.
                selectedIndex = position + 1;
                page = 1;
                loadHistory(""+page);

                selectedDate.set(dateOptions.get(selectedIndex - 1));

            }
        });


        // The first request uses the page field's current value, which is 1 on a fresh instance.
        loadHistory(""+page);
    }


    /**
     * The page parameter shadows the field of the same name, which is why the handlers reach the
     * field through ExerciseHistoryViewModel.this.
     */
    public void loadHistory(String page) {

        // When logged out no request is made: the list is emptied and listChanged flipped so the
        // view can show the empty state, while page and loadingFlag stay unchanged.
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            exerciseList.clear();
            listChanged.set(!listChanged.get());
            return;
        }
        // bindToLifecycle ties the request to this view model's lifecycle provider; the two empty
        // arguments are sent as given.
        RetrofitClient.getInstance().createService(OptionApi.class).queryExerciseHistory(page + "", "", "",exerciseType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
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
                .subscribe(new Consumer<BaseResponse<OptionExerciseHistoryBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionExerciseHistoryBean> response) {
                        if (response.isSuccess()) {

                            // Compares the requested page argument, not the field.
                            if ("1".equals(page)){
                                exerciseList.clear();
                            }

                            if (response.getData()!=null&&response.getData().getList()!=null) {
                                exerciseList.addAll(response.getData().getList());
                            }

                            // A success response with no data counts as no more pages.
                            if (response.getData()!=null&&(response.getData().getCurPage()) < response.getData().getTotalPage()) {
                                // For example curPage 2 of totalPage 3 leaves more to load, while
                                // curPage 3 of 3 ends paging.
                                hasMore.set(true);
                            } else {
                                hasMore.set(false);
                            }

                            listChanged.set(!listChanged.get());
                        } else {
                            // A failed response shows the built error message and leaves the list,
                            // hasMore and listChanged unchanged.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }

                        // Toggled for both success and failure responses, and on a network error.
                        // A failed page is stepped back after the toggle, which reads it.
                        loadingFlag.set(!loadingFlag.get());
                        if (!response.isSuccess()&&ExerciseHistoryViewModel.this.page>1) ExerciseHistoryViewModel.this.page--;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parse error only logs, flips loadingFlag so observers see
                        // that the request ended, and undoes a load-more increment.
                        KLog.e(throwable.toString());
                        loadingFlag.set(!loadingFlag.get());
                        if (ExerciseHistoryViewModel.this.page>1) ExerciseHistoryViewModel.this.page--;
                    }
                });
    }


    @Override
    public void registerRxBus(){
        super.registerRxBus();

        // Listens for hold-history events on the bus; the handler returns early when logged out
        // and takes no other action.
        RxSubscriptions.add(historySubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean historyBean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")){
                    return;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }
    @Override
    public void removeRxBus(){
        super.removeRxBus();
        // Drops the history subscription stored by registerRxBus.
        RxSubscriptions.remove(historySubscription);
    }
}
