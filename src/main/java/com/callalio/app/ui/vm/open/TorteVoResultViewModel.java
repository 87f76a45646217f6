/*
 * Drives a result screen whose localized labels and fund details come from a Bundle.
 * initFromBundle fills plain String fields from string resources and copies the bundle's fund
 * values into observable fields for data binding. Commands close the screen, empty the
 * single-event input, or lead back to one of two main fragments, chosen by isFlag, and then
 * finish. inviteFriends opens a language-specific invite page in the in-app web view.
 * initFromBundle has to run before the layout reads the String fields, because they are not
 * observable and stay null until then.
 */
package com.callalio.app.ui.vm.open;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import resource.ResourceUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import account.AccountEvent;
import me.goldze.mvvmhabit.bus.RxBus;
import app.livedata.SingleLiveEvent;
import com.callalio.app.Utils.CommUtils;

public class TorteVoResultViewModel extends MyBaseViewModel {

    public String fundTitle;
    public String buyText;
    public String ruleText;
    public String noteText;
    public String feeText;
    public String rateText;
    public String riskText;
    public String usdtText;
    public String minText;
    public String limitText;
    public String sourceText;
    public String shareText;
    public String inviteText;


    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> fundTag = new ObservableField<>();
    public ObservableField<String> fundPrice = new ObservableField<>();
    public ObservableField<String> fundNum = new ObservableField<>();
    public ObservableField<String> fundValue = new ObservableField<>();
    /**
     * Pixel sizes, assigned only in initFromBundle.
     */
    public int headerHeight;
    public int footerHeight;
    private String extraString = "";

    /**
     * The true initial value does not last once initFromBundle runs, because a bundle without
     * "bundle_flag" sets it to false.
     */
    public ObservableBoolean isFlag = new ObservableBoolean(true);
    public ObservableBoolean isType = new ObservableBoolean(true);

    public BindingCommand clearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // inputValue is declared below this command, but it is read only when the command
            // runs, after field initialisation has finished.
            inputValue.setValue("");
        }
    });
    public MutableLiveData<String> inputValue = new SingleLiveEvent<>();

    public TorteVoResultViewModel(Application application) {
        super(application);
    }

    public void initFromBundle(Context context, Bundle bundle) {
        headerHeight = AppUtils.dp2px(74.0F);
        footerHeight = AppUtils.dp2px(17.0F);
        // These later assignments win, so the fields end as 30dp and 66dp converted to pixels.
        headerHeight = AppUtils.dp2px(30.0F);
        footerHeight = AppUtils.dp2px(66.0F);

        fundTitle = getString3(R.string.App_0113_B48);
        buyText = getString3(R.string.App_BalanceDetail_Buy);
        ruleText = getString3(R.string.Web_1228_C43);
        feeText = getString3(R.string.App_0113_B38);
        rateText = getString3(R.string.App_0113_B39);
        riskText = getString3(R.string.App_0113_B40);
        // "USDT" is passed as the format argument of the resource string.
        usdtText = getString2(R.string.App_0113_B50, "USDT");
        minText = getString3(R.string.App_0925_B36);
        limitText = getString3(R.string.App_0925_B34);

        shareText = getString3(R.string.Web_1228_C44);
        inviteText = getString3(R.string.Web_1228_C45);
        sourceText = getString3(R.string.App_0925_B34);
        noteText = getString3(R.string.App_0925_B35);

        // The defaults differ: a missing "bundle_type" gives true, and a missing "bundle_flag"
        // gives false.
        isType.set(bundle.getBoolean("bundle_type", true));
        isFlag.set(bundle.getBoolean("bundle_flag", false));
        // Name, price, number and value become null when their keys are absent, while a missing
        // tag becomes an empty string.
        fundName.set(bundle.getString("bundle_name"));
        fundTag.set(bundle.getString("bundle_tag", ""));
        fundPrice.set(bundle.getString("bundle_price"));
        fundNum.set(bundle.getString("bundle_num"));
        fundValue.set(bundle.getString("bundle_value"));
        extraString = bundle.getString("bundle_string");
    }

    public BindingCommand switchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // isFlag selects the target: true leads to TorteVoMainFragment and false to
            // OpenRegularMainFragment.
            if (isFlag.get()) {
                // If the target fragment is already in the stack, an AccountEvent(1) is posted on
                // RxBus and no second container is started.
                if (CommUtils.isFragmentInStack(TorteVoMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new AccountEvent(1));
                } else {
                    Bundle bundle = new Bundle();
                    // Position 1 is handed to the newly started main fragment.
                    bundle.putInt("bundle_position", 1);
                    startFundThemeContainer(TorteVoMainFragment.class.getCanonicalName(), bundle);
                }
                // The screen closes in both cases, so it never stays under the fragment it leads
                // to.
                finish();
            } else {
                if (CommUtils.isFragmentInStack(OpenRegularMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new AccountEvent(1));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_position", 1);
                    startFundThemeContainer(OpenRegularMainFragment.class.getCanonicalName(), bundle);
                }
                finish();
            }
        }
    });


    public void inviteFriends(Context context) {
        // ResourceUtils.getLanguage fills the %s path segment, and the final true argument is
        // passed to the launcher unchanged.
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context)), getString3(R.string.App_My_InviteFriend), true);
    }
}
