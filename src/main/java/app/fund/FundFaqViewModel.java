/*
 * Backs a fund FAQ screen. loadFaq fetches the FAQ text, stores it in faqContent and flips
 * contentLoaded so the view can pick up the new text. toggleCommand shows and hides the content,
 * and initViews fills the section titles from string resources. A loading dialog covers the
 * request and is dismissed on both the success and the error path.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import app.http.service.FundApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

public class FundFaqViewModel extends AppBaseViewModel {
    /**
     * Plain String, not observable, so setting it does not notify the view; the flip of
     * contentLoaded after each successful load does that.
     */
    public String faqContent = "";
    public BindingCommand refreshCommand = new BindingCommand(() -> finish());

    public ObservableBoolean contentVisible = new ObservableBoolean(false);
    /**
     * Inverts the current value on each tap, so repeated taps alternate between shown and hidden,
     * starting from hidden.
     */
    public BindingCommand toggleCommand = new BindingCommand(() -> {
        contentVisible.set(!contentVisible.get());
    });
    /**
     * Only the change matters, not the value; each successful load inverts it so that observers
     * fire even when the text is unchanged.
     */
    public ObservableBoolean contentLoaded = new ObservableBoolean(false);

    public FundFaqViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadFaq() {
        // Uses the client without an access token and shows the loading dialog on subscribe; both
        // consumers dismiss it before handling the result.
        RetrofitClient.getInstance().createService(FundApi2.class)
            .getFundFaq()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> { showDialog(); })
            .subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        faqContent = response.getData().getFaq();
                        contentLoaded.set(!contentLoaded.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    dismissDialog();
                    CommUtils.handleNetworkError(t);
                }
            });
    }

    public String titleFaqOne, titleFaqTwo, titleFaqThree, titleFaqFour, titleFaqFive;


    /**
     * The titles are plain fields, so this must run before the layout binds them; mContext is not
     * read here.
     */
    public void initViews(Context mContext) {
        titleFaqOne = getString(R.string.App_0716_B37);
        titleFaqTwo = getString(R.string.App_0716_B38);
        titleFaqThree = getString(R.string.App_0608_B7);
        titleFaqFour = getString(R.string.App_0716_B39);
        titleFaqFive = getString(R.string.App_0716_B40);
    }
}
