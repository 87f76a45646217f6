/*
 * Loads the reward fund entries for a single code passed in through a Bundle and holds the
 * screen's title strings. initTexts sets the strings and then calls loadRewardFunds with the
 * bundle's "bundle_value"; a successful response replaces fundRewards and flips loaded so the view
 * redraws, while failures show a toast. refreshCommand closes the screen.
 */
package app.fund;

import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.RewardFundData;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.FundApi2;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;

public class RewardFundViewModel extends AppBaseViewModel {

    public ArrayList<RewardFundData.ListBean> fundRewards = new ArrayList<>();
    public String titleText;
    public String subtitleText;
    public String fundTitle;

    public RewardFundViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Finishes the screen; it does not reload data.
     */
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        finish();
    });

    public void initTexts(Context context, Bundle bundle) {
        titleText = getString(R.string.App_0113_B80);
        // The subtitle joins two resource strings with a "/".
        subtitleText = getString(R.string.App_0113_B82) + "/" + getString(R.string.App_0217_B1);
        fundTitle = getString(R.string.App_0113_B83);
        // bundle must not be null; if "bundle_value" is absent, Bundle.getString returns null and
        // that null is passed on as the code.
        loadRewardFunds(bundle.getString("bundle_value"));
    }

    @SuppressLint("CheckResult")
    public void loadRewardFunds(String code) {
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getRewardFund(code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<RewardFundData>>) response -> {
                    if (response.isSuccess()) {
                        fundRewards.clear();
                        fundRewards.addAll(response.getData().getList());
                        // Flipped instead of set to true so that every successful load changes the
                        // value and notifies observers.
                        loaded.set(!loaded.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, throwable -> {
                    // Error toasts fall back to the throwable's toString when it has no message.
                    ToastUtils.showInfo(throwable.getMessage() != null
                            ? throwable.getMessage() : throwable.toString());
                });
    }

    public ObservableBoolean loaded = new ObservableBoolean(false);
}
