/*
 * Loads the price history for one fund and holds the labels a chart screen shows with it. initArgs
 * reads the fund id from the argument bundle, fills the labels and starts loadKline, which asks
 * the TorteVoApi service for the fund's kline list. A successful reply replaces klineList and
 * flips loadingFlag so observers redraw. A failed reply shows a toast, and a thrown error is
 * logged and passed to the shared network error handler.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.vm.BaseViewModel;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.TorteVoApi;

import java.util.ArrayList;

public class FundKlineViewModel extends BaseViewModel {
    public ArrayList<FundKlineData.ListBean> klineList =new ArrayList<>();
    public String priceLabel;
    public String volumeLabel;
    public String highLabel;
    public String lowLabel;
    public String changeLabel;
    public ChartToggles toggles = new ChartToggles();
    private String fundId;
    /**
     * Tapping it closes the page through finish() and does not reload anything.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public MutableLiveData<Boolean> refreshDoneEvent = new app.livedata.SingleLiveEvent<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    public FundKlineViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadKline() {
        // fundId must already be set by initArgs. The request is bound to the view model's
        // lifecycle provider.
        RetrofitClient.getInstance().createService(TorteVoApi.class)
                .fetchFundKline(fundId,5)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundKlineData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundKlineData> resp) {
                        if (resp.isSuccess()) {
                            klineList.clear();
                            klineList.addAll(resp.getData().getList());
                            // The value itself means nothing; flipping it guarantees a change
                            // notification even when the new list equals the old one.
                            loadingFlag.set(!loadingFlag.get());
                        }else {
                            // On a failed reply the old list is kept and loadingFlag does not
                            // flip.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error is logged and shown; the list keeps its old contents.
                        me.goldze.mvvmhabit.utils.KLog.e("accept: " + throwable);
                        com.callalio.app.Utils.CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public void initArgs(Context context, Bundle arg) {
        priceLabel = getString(R.string.Web_1228_C60);
        volumeLabel = getString(R.string.App_0917_C35);
        highLabel = getString(R.string.Web_1116_B18);
        lowLabel = getString(R.string.App_0217_B9);
        changeLabel = getString(R.string.Web_1228_C59);
        // Read before the loadKline call below, which sends it with the request. If the bundle has
        // no "bundle_value" string, the id is null.
        fundId = arg.getString("bundle_value");
        loadKline();
    }

    /**
     * Two visibility switches for parts of the chart, both hidden at the start.
     */
    public class ChartToggles {
        public ObservableBoolean chartVisible = new ObservableBoolean(false);
        public ObservableBoolean volumeVisible = new ObservableBoolean(false);
    }
}
