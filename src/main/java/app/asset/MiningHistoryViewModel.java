/*
 * Backs a paged history screen with two lists: isFbMode picks whether reload and load-more call
 * the fb history endpoint or the mining history endpoint, and currencyFilter is sent with every
 * page. pageIndex is shared by both loaders: reloadCommand resets it to 1, loadMoreCommand
 * advances it, and each loader captures the page when it starts, so the response is handled for
 * the page it asked for. Page 1 replaces a list's contents and later pages append. listChanged and
 * the LoadState flags are flipped to signal changes.
 */
package app.asset;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.FbData;
import com.callalio.app.http.api.dft.MiniData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.MiningHistoryApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class MiningHistoryViewModel extends AppBaseViewModel {
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ArrayList<FbData.ListBean> fbList = new ArrayList<>();
    public ArrayList<MiniData.ListBean> miniList = new ArrayList<>();
    /**
     * Sent unchanged with each page request; empty by default.
     */
    public String currencyFilter = "";

    /**
     * True routes reloads and load-more to loadFbList, false to loadMiniList; it is set from
     * outside this class.
     */
    public boolean isFbMode = true;
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();

    public ObservableBoolean menuVisible = new ObservableBoolean(false);
    public LoadState loadState = new LoadState();
    /**
     * Closes the screen through finish(); it does not reload anything.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand toggleMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            menuVisible.set(!menuVisible.get());
        }
    });
    public BindingCommand closeMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            menuVisible.set(false);
        }
    });
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Starts at 1 and is shared by both list modes.
     */
    private int pageIndex = 1;
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resetting to 1 makes the loader clear its list and toggle the refreshing flag
            // instead of the load-more flag.
            pageIndex = 1;
            if (isFbMode) {
                loadFbList();
            } else {
                loadMiniList();
            }
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page is advanced before the request and rolled back if the request fails, so a
            // failed load-more followed by another retries that page.
            pageIndex++;
            if (isFbMode) {
                loadFbList();
            } else {
                loadMiniList();
            }
        }
    });

    public MiningHistoryViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadFbList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Captured because pageIndex can change before the response arrives; the captured value
        // decides clear versus append, which flag is toggled and whether to roll back.
        final int page = pageIndex;
        RetrofitClient.withAccessToken()
                .createService(MiningHistoryApi.class)
                .getFbHistory(page, currencyFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbData>>() {
                    @Override
                    public void accept(BaseResponse<FbData> response) {
                        // The refresh and load-more flags are toggled, not set, so the view reacts
                        // to each change as "finished"; which one changes depends on the page the
                        // request was made for.
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                // Only a first-page response clears the list, so a reload drops
                                // rows from earlier pages.
                                fbList.clear();
                            }
                            fbList.addAll(response.getData().getList());
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        // Rolls back only if nothing moved the page meanwhile. For example, a
                        // load-more moves 2 to 3 and fails, so pageIndex is 3 and goes back to 2;
                        // if a reload reset it to 1 in the meantime, it stays 1.
                        if (page > 1 && pageIndex == page) {
                            pageIndex--;
                        }
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMiniList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Same page capture as loadFbList, for the mining history list.
        final int page = pageIndex;
        RetrofitClient.withAccessToken()
                .createService(MiningHistoryApi.class)
                .getMiningHistory(page, currencyFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MiniData>>() {
                    @Override
                    public void accept(BaseResponse<MiniData> response) {
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                miniList.clear();
                            }
                            miniList.addAll(response.getData().getList());
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (page > 1 && pageIndex == page) {
                            pageIndex--;
                        }
                        AppUtils.handleNetworkError(throwable);
                        // Unlike loadFbList, a network error here also flips listChanged, even
                        // though miniList is unchanged.
                        listChanged.set(!listChanged.get());
                    }
                });
    }

    /**
     * Both flags are only ever flipped by the loaders, so each change marks a finished refresh or
     * a finished load-more.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
