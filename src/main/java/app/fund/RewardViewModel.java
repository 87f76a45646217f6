/*
 * Loads the reward member list for the invite screen, holds its labels and opens the invite page
 * in a web view. initTexts fills the labels and then calls loadRewards, which replaces rewards
 * with the response, clears flag on the first entry whose USDT amount is zero, and flips
 * dataLoaded so the view redraws. ruleToggleCommand flips ruleExpanded to show or hide the rules,
 * and refreshCommand finishes the screen.
 */
package app.fund;

import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.RewardData;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service.FundApi2;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;

public class RewardViewModel extends AppBaseViewModel {

    public ArrayList<RewardData> rewards = new ArrayList<>();
    public String inviteTitle;
    public String rewardTitle;
    public String rewardDescription;
    public String shareButtonText;

    public RewardViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand(() -> {
        finish();
    });

    public void initTexts(Context context) {
        inviteTitle = getString(R.string.App_0213_B8);
        rewardTitle = getString(R.string.App_0113_B81);
        rewardDescription = getString(R.string.App_0113_B82);
        shareButtonText = getString(R.string.App_0113_B83);
        loadRewards();
    }

    public void openInviteFriends(Context context) {
        // The page path carries the current language code from LangManager, so the invite page
        // opens in the app's language.
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", LangManager.getCurrentLanguage(context)), getString(R.string.App_My_InviteFriend), true);
    }

    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public BindingCommand ruleToggleCommand = new BindingCommand(() -> {
        ruleExpanded.set(!ruleExpanded.get());
    });

    @SuppressLint("CheckResult")
    public void loadRewards() {
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getFundRewardMembers()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<ArrayList<RewardData>>>) response -> {
                    if (response.isSuccess()) {
                        rewards.clear();
                        rewards.addAll(response.getData());
                        // 第一个 USDT 奖励为零的条目取消标记
                        for (RewardData bean : rewards){
                            if (NumberUtils.toDouble(bean.getRewards_amount_usdt()) == 0){
                                bean.flag = false;
                                break;
                            }
                        }
                        dataLoaded.set(!dataLoaded.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, throwable -> {
                    // Network errors go to the shared handler, while failure responses are shown
                    // as a toast.
                    CommUtils.handleNetworkError(throwable);
                });
    }

    public ObservableBoolean dataLoaded = new ObservableBoolean(false);
}
