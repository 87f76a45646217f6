/*
 * Holds the order list screen's title and the counts of in-process and appealed orders. Counts
 * arrive two ways: loadOrderCounts fetches both from getOrderTotal, and the RxBus subscription
 * made in registerRxBus updates one count at a time from NamedCount events. Because the counts are
 * plain ints, each update flips the matching ObservableBoolean so bound views are notified and
 * reread them. removeRxBus drops the subscription that registerRxBus stored.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.NamedCount;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

public class OtcOrderListViewModel2 extends AppBaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Its value carries no meaning; only a change signals that processNum was updated, and
     * toggling guarantees a notification even when the new count equals the old one.
     */
    public ObservableBoolean processChanged = new ObservableBoolean(false);
    public ObservableBoolean appealChanged = new ObservableBoolean(false);
    public int processNum = 0;
    public int appealNum = 0;

    private Disposable eventDisposable;

    public OtcOrderListViewModel2(Application application) {
        super(application);
    }

    /**
     * Despite the name, it only closes the page.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //关闭页面
            finish();
        }
    });

    public void initTitle() {
        title.set(getString(R.string.App_OtcOrderListActive_Title));
    }

    @SuppressLint("CheckResult")
    public void loadOrderCounts() {
        // Uses the access-token client; errors and non-success responses are ignored, so the
        // counts keep their previous values.
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .getOrderTotal()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> res) throws Exception {
                        if (res.isSuccess()) {
                            appealNum = res.getData().getAppeal_num();
                            processNum = res.getData().getProcess_num();
                            processChanged.set(!processChanged.get());
                            appealChanged.set(!appealChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        eventDisposable = RxBus.getDefault().toObservable(NamedCount.class)
                .subscribe(new Consumer<NamedCount>() {
                    @Override
                    public void accept(NamedCount event) {
                        // Name "00" updates the process count and "30" the appeal count; events
                        // with any other name change nothing.
                        if (event.name.equals("00")) {
                            processNum = event.count;
                            processChanged.set(!processChanged.get());
                        } else if (event.name.equals("30")) {
                            appealNum = event.count;
                            appealChanged.set(!appealChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Kept in eventDisposable so removeRxBus can remove this same subscription later.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventDisposable);
    }
}
