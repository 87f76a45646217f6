/*
 * Handles taps on dual-investment products. A logged-out tap opens the login step. A logged-in tap
 * asks the server whether the quiz is passed: a reply of "1" opens DualInfoFragment, and any other
 * successful reply opens the quiz web page. The product id is kept in pendingProductId so that a
 * later LoginEvent, received through the RxBus subscription made in registerRxBus, can open the
 * same product. removeRxBus drops that subscription.
 */
package app.viewmodel2;

import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.DualInvestApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import events.LoginEvent;
import app.storage.SpUtils;

public class DualInvestViewModel extends AppBaseViewModel {
    public ObservableBoolean isEmptyState = new ObservableBoolean(false);
    public ObservableBoolean isLoggedIn = new ObservableBoolean(false);
    public ObservableBoolean isEnabled = new ObservableBoolean(false);
    public ObservableBoolean isSelected = new ObservableBoolean(false);

    public String rateLabel;
    public String statusLabel;
    public String otherLabel;

    private Disposable subscription;
    /**
     * Id of the product waiting to be opened, where empty means none. It is set on each quiz
     * request and cleared once DualInfoFragment opens. It is left in place when the quiz page is
     * shown instead, so a later LoginEvent can still open the product.
     */
    private String pendingProductId = "";

    public DualInvestViewModel(Application application) {
        super(application);
    }

    public void initLabels() {
        rateLabel = getString(R.string.App_0401_C5);
        statusLabel = getString(R.string.App_0925_B1);
        otherLabel = getString(R.string.App_Common_Other);
    }

    @SuppressLint("CheckResult")
    public void requestQuiz(Context context, String productId) {
        pendingProductId = productId;
        // Copies optionStatus into optionCount. The LoginEvent handler opens the pending product
        // only while the two are still equal, so a change to either global between this request
        // and the event stops that reopening.
        AppGlobals.optionCount = AppGlobals.optionStatus;
        RetrofitClient.withAccessToken()
                .createService(DualInvestApi.class)
                .checkQuizStatus()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe((Consumer<BaseResponse>) response -> {
                    // The success and error paths both dismiss the dialog opened in doOnSubscribe,
                    // so it closes however the request ends.
                    dismissDialog();
                    if (response.isSuccess()) {
                        // The data must equal the string "1" exactly. A null or any other value
                        // sends the user to the quiz page in the current language, with the
                        // product still pending.
                        if ("1".equals(response.getData())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_string", productId);
                            startContainerActivity(DualInfoFragment.class.getCanonicalName(), bundle);
                            pendingProductId = "";
                        } else {
                            WebViewActivity.startWithEnvDomain(context, String.format("https://m.app-host.example/%s/dual-fund-quiz", LangManager.getCurrentLanguage(context)), "");
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                });
    }

    public void onProductClick(Context context, TopListData.DataBean.ListBean listBean) {
        // When the stored login flag is not true, no request is made and no product id is
        // remembered, so a later LoginEvent opens nothing from this tap.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            requestQuiz(context, listBean.getProduct_id());
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Opens the pending product once the event arrives
        subscription = RxBus.getDefault().toObservable(LoginEvent.class).subscribe(event -> {
            // Runs on every LoginEvent, but acts only when a product is pending and the two
            // globals copied in requestQuiz still match, then clears the id so the product opens
            // once.
            if (!TextUtils.isEmpty(pendingProductId) && AppGlobals.optionCount == AppGlobals.optionStatus) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", pendingProductId);
                startContainerActivity(DualInfoFragment.class.getCanonicalName(), bundle);
                pendingProductId = "";
            }
        }, throwable -> {
        });
        // Registered with RxSubscriptions so that removeRxBus can remove the same disposable. The
        // error consumer is empty, so a stream error ends the subscription silently.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
