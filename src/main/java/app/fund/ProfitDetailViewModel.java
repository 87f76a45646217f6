/*
 * Backs a paged profit list that comes from one of three services, chosen by profitMode (1, 2 or
 * 3), with category choosing which sub-list the server returns. refreshCommand and loadMoreCommand
 * both call loadProfitPage, which adds each page's items to profitItems (clearing it first for
 * page 1), records pageIndex and flips observable flags that the view watches. openProfitDetail
 * reads profitItems by row index and opens a failure page or one of two detail fragments,
 * depending on the item's status and profitMode. While the screen is resumed, bus events can
 * switch profitMode and reload from page 1, or close the screen.
 */
package app.fund;

import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.ProfitDetailData;
import com.callalio.app.http.api.fund.ProfitSData;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.event.RankHolder;
import app.event.ScoreHolder;
import app.http.service.FundApi;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFailFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class ProfitDetailViewModel extends AppBaseViewModel {

    /**
     * One list is shared by all three modes; mode 3 responses are converted into this bean type so
     * that row taps and the view read the same list.
     */
    public ArrayList<ProfitDetailData.DataBean> profitItems = new ArrayList<>();
    // UI/模式字段
    public int category;
    public String headerTitle; // 标题
    public String headerSubtitle; // 副标题

    /**
     * Both flags are flipped rather than set when a response or error arrives, because an
     * ObservableBoolean only notifies observers when its value changes.
     */
    public class ProfitTabFlags {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }


    public ProfitDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Fills the header strings from resources; it must run before the view reads headerTitle and
     * headerSubtitle.
     */
    public void initLabels() {
        headerTitle = getString(R.string.App_0925_B43);
        headerSubtitle = getString(R.string.App_0507_B5);
    }

    private Disposable busSubscription;
    private Disposable scoreSubscription;
    /**
     * Starts at 1 and is replaced by RankHolder.rank; any value other than 1, 2 or 3 makes
     * loadProfitPage send no request.
     */
    public int profitMode = 1;

    public ProfitTabFlags tabFlags = new ProfitTabFlags();

    /**
     * Last page that loaded successfully; it is updated only on success, so a failed load-more
     * retries the same page. Example: pages 1 and 2 succeed, so pageIndex is 2 and load more asks
     * for 3; if 3 fails, pageIndex stays 2 and the next load more asks for 3 again.
     */
    private int pageIndex = 1;
    /**
     * Flipped on every successful page so bound views get a change notification; its value
     * alternates with each load.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean empty = new ObservableBoolean(false);
    /**
     * Set to true after a successful page and false after a network error; a server-side failure
     * response posts nothing.
     */
    public MutableLiveData<Boolean> finishEvent = new SingleLiveEvent<>();
    public MutableLiveData<String> messageEvent = new SingleLiveEvent<>();
    // 刷新命令
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        // A refresh always restarts at page 1, which clears the list and resets pageIndex once
        // the response arrives.
        loadProfitPage(1);
    });
    // 加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        // Asks for the page after the last one that succeeded.
        loadProfitPage(pageIndex + 1);
    });
    // 行点击打开详情/失败页
    public void openProfitDetail(int index) {
        // index must be a valid position in profitItems, or ArrayList.get throws.
        ProfitDetailData.DataBean dataBean = profitItems.get(index);
        Bundle bundle = new Bundle();
        // A status of 80 or more opens the failure page with the fund name instead of a detail
        // page.
        if (dataBean.getStatus() >= 80){//失败
            bundle.putString("bundle_name", dataBean.getFund_name());
            // bundle_flag is true only in mode 2; bundle_type maps mode 2 to 2, mode 1 to 0 and
            // mode 3 to 1.
            bundle.putBoolean("bundle_flag", profitMode == 2);
            if (profitMode == 2){
                bundle.putInt("bundle_type", 2);
            } else if (profitMode == 1){
                bundle.putInt("bundle_type", 0);
            } else if (profitMode == 3){
                bundle.putInt("bundle_type", 1);
            }
            torteVoContainerWithArgs(FundFailFragment.class.getCanonicalName(), bundle);
        } else {
            // Mode 2 opens FundBalanceDetailFragment, while modes 1 and 3 share
            // RegularBalanceDetailFragment, which tells them apart by bundle_id 0 or 1.
            bundle.putString("bundle_string", dataBean.getFund_id());
            bundle.putInt("bundle_type", category);
            if (profitMode == 2){
                torteVoContainerWithArgs(FundBalanceDetailFragment.class.getCanonicalName(), bundle);
            } else if (profitMode == 1){
                bundle.putInt("bundle_id", 0);
                torteVoContainerWithArgs(RegularBalanceDetailFragment.class.getCanonicalName(), bundle);
            } else if (profitMode == 3){
                bundle.putInt("bundle_id", 1);
                torteVoContainerWithArgs(RegularBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadProfitPage(int page) {
        // When the stored login flag is false it returns before any request, so no refresh or
        // load-more flag is flipped.
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        // The three branches handle responses the same way; only the service, the argument format
        // and the response type differ.
        if (profitMode == 2) {
            RetrofitClient.getInstance().createService(FundApi2.class)
                    .getFundProfitList(category + 1, page)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe((Consumer<BaseResponse<ProfitDetailData>>) response -> {
                        dismissDialog();
                        // Page 1 flips refreshing and any other page flips loadingMore, before
                        // success is checked, so the indicator changes on both success and failure
                        // responses.
                        if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                        if (response.isSuccess()) {
                            // The list is cleared only after a successful page 1, so a failed
                            // refresh keeps the old rows on screen.
                            if (page == 1) {
                                profitItems.clear();
                            }
                            pageIndex = page;
                            profitItems.addAll(response.getData().getData());
                            // empty reflects the whole list after the append, not just the new
                            // page.
                            empty.set(profitItems.size() == 0);
                            loading.set(!loading.get());
                            finishEvent.setValue(true);
                        } else {
                            // A failure response only shows a toast; the list, pageIndex and
                            // finishEvent stay as they were.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        dismissDialog();
                        if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                        // Network and parsing errors go to the shared handler, and finishEvent
                        // reports false.
                        CommUtils.handleThrowable(throwable);
                        finishEvent.setValue(false);
                    });
        } else if (profitMode == 1) {//定期
            // This service takes both arguments as strings, so category 0 and page 2 are sent as
            // "1" and "2".
            RetrofitClient.getInstance().createService(RegularFundService.class)
                    .getProfitList( "" + (category + 1), "" + page)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe((Consumer<BaseResponse<ProfitDetailData>>) response -> {
                        dismissDialog();
                        if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                        if (response.isSuccess()) {
                            if (page == 1) {
                                profitItems.clear();
                            }
                            pageIndex = page;
                            profitItems.addAll(response.getData().getData());
                            empty.set(profitItems.size() == 0);
                            loading.set(!loading.get());
                            finishEvent.setValue(true);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        dismissDialog();
                        if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                        CommUtils.handleThrowable(throwable);
                        finishEvent.setValue(false);
                    });
        } else if (profitMode == 3) {
            // Mode 3 does not add 1 to category: category 0 sends type "1", and every other
            // category sends "0".
            String type = "0";
            if (category == 0) {
                type = "1";
            }
            RetrofitClient.getInstance().createService(FundApi.class)
                    .getProfitList(type, page + "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe((Consumer<BaseResponse<ProfitSData>>) response -> {

                                dismissDialog();
                                if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                                else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                                if (response.isSuccess()) {
                                    if (page == 1) {
                                        profitItems.clear();
                                    }
                                    pageIndex = page;
                                    // Mode 3 items sit one level deeper in the response and are
                                    // wrapped one by one into the shared bean type.
                                    for (ProfitSData.ListBean.DataBean dataBean : response.getData().getList().getData()) {
                                        profitItems.add(new ProfitDetailData.DataBean(dataBean));
                                    }
                                    empty.set(profitItems.size() == 0);
                                    loading.set(!loading.get());
                                    finishEvent.setValue(true);
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            },
                            (Consumer<Throwable>) throwable -> {
                                dismissDialog();
                                if (page == 1) tabFlags.refreshing.set(!tabFlags.refreshing.get());
                                else tabFlags.loadingMore.set(!tabFlags.loadingMore.get());
                                CommUtils.handleThrowable(throwable);
                                finishEvent.setValue(false);
                            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This subscription is kept in scoreSubscription so onPause can remove it.
        RxSubscriptions.add(scoreSubscription = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(scoreHolder -> {
                    finish();
                },
                throwable -> {
                }));
        // A RankHolder event switches the data source and reloads page 1, which replaces the list
        // once the response succeeds.
        RxSubscriptions.add(busSubscription = RxBus.getDefault().toObservable(RankHolder.class).subscribe(rankHolder -> {
                    profitMode = rankHolder.rank;
                    loadProfitPage(1);
                }
        , throwable -> {
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both bus subscriptions added in onResume are removed here.
        RxSubscriptions.remove(scoreSubscription);
        RxSubscriptions.remove(busSubscription);
    }
}
