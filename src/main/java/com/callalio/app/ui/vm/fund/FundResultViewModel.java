/*
 * Drives a result screen that initFromBundle fills from bundle extras. The bundle_type flag picks
 * the mode. Share mode offers the fund share page and returns to the fund main page. The other
 * mode emits clearEvent and returns to the regular main page. Returning reuses a main page already
 * in the back stack by posting an RxBus event, or opens a new container at position 1, and either
 * way this screen finishes.
 */
package com.callalio.app.ui.vm.fund;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import event.LoginEvent2;

import account.AccountEvent;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.CommUtils;

public class FundResultViewModel extends MyBaseViewModel {


    public int headerHeight;
    public int headerMargin;
    public String resultTitle, buyText, descText,
            priceLabel, amountLabel,totalLabel,usdtLabel, shareText,shareHint,doneText,closeText, inviteText, hintText;

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> bundleName = new ObservableField<>();
    public ObservableField<String> bundleTag = new ObservableField<>();
    public ObservableField<String> bundlePrice = new ObservableField<>();
    public ObservableField<String> bundleNum = new ObservableField<>();

    public ObservableField<String> bundleValue = new ObservableField<>();
    /**
     * Text handed to the share page under bundle_value; it is filled from bundle_string in
     * initFromBundle.
     */
    private String shareContent = "";
    /**
     * Defaults to true. initFromBundle replaces it with the bundle_type boolean, which is also
     * true when that key is absent.
     */
    public ObservableBoolean isShareMode = new ObservableBoolean(true);

    /**
     * Share mode requires login. A logged-in user goes to the share page with the content, type 0
     * and status 10, and this screen closes. Anyone else is sent to login and this screen stays
     * open.
     */
    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isShareMode.get()) {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_value", shareContent);
                    bundle.putInt("bundle_type", 0);
                    bundle.putInt("bundle_status", 10);
                    startFundThemeContainer(FundShareFragment.class.getCanonicalName(), bundle);
                    finish();
                } else {
                    startLoginStep();
                }
            } else {
                // Outside share mode the button only emits clearEvent; the empty string serves
                // purely as a trigger.
                clearEvent.setValue("");
            }
        }
    });

    /**
     * Emitted by shareCommand outside share mode and carries no data.
     */
    public MutableLiveData<String> clearEvent = new SingleLiveEvent<>();

    public BindingCommand openMainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isShareMode.get()) {
                // When the fund main page is already in the back stack, a LoginEvent2 is posted on
                // RxBus instead of opening another copy.
                if (CommUtils.isFragmentInStack(FundMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new LoginEvent2());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_position", 1);
                    startFundThemeContainer(FundMainFragment.class.getCanonicalName(), bundle);
                }
                finish();
            } else {
                // Regular mode mirrors this with AccountEvent(1). FundProfitDetailViewModel closes
                // itself on any AccountEvent, so that screen also finishes if it is open.
                if (CommUtils.isFragmentInStack(RegularMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new AccountEvent(1));
                } else {
                    Bundle data = new Bundle();
                    data.putInt("bundle_position", 1);
                    startFundThemeContainer(RegularMainFragment.class.getCanonicalName(), data);
                }
                finish();
            }
        }
    });

    public FundResultViewModel(Application application) {
        super(application);
    }

    /**
     * Each bundle key is read as given. Only bundle_tag has an empty default; the other strings
     * stay null when their key is absent.
     */
    public void initFromBundle(Context context, Bundle data) {

        headerHeight = AppUtils.dp2px(74.0F);
        headerMargin = AppUtils.dp2px(17.0F);

        headerHeight = AppUtils.dp2px(30.0F);
        headerMargin = AppUtils.dp2px(66.0F);

        resultTitle = getString3(R.string.App_0113_B48);
        buyText = getString3(R.string.App_BalanceDetail_Buy);
        descText = getString3(R.string.App_0113_B49);
        priceLabel = getString3(R.string.App_0113_B38);
        amountLabel = getString3(R.string.App_0113_B39);
        totalLabel = getString3(R.string.App_0113_B40);
        // The USDT unit is formatted into the resource string rather than appended to it.
        usdtLabel = getString2(R.string.App_0113_B50, "USDT");
        shareText = getString3(R.string.App_0925_B36);
        shareHint =getString3(R.string.App_0113_B51);
        doneText = getString3(R.string.App_0716_B16);

        closeText = getString3(R.string.App_0925_B33);
        inviteText = getString3(R.string.App_0925_B34);
        hintText = getString3(R.string.App_0925_B35);



        isShareMode.set(data.getBoolean("bundle_type", true));
        bundleName.set(data.getString("bundle_name"));
        bundleTag.set(data.getString("bundle_tag", ""));
        bundlePrice.set(data.getString("bundle_price"));
        bundleNum.set(data.getString("bundle_num"));
        bundleValue.set(data.getString("bundle_value"));
        shareContent = data.getString("bundle_string");


    }

    /**
     * Builds the invite page address with the context's language code in the path and opens it in
     * the in-app web view, titled with the invite-friends string.
     */
    public void openInvite(Context context) {
        String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context));
        WebViewActivity.launch(context, url, getString3(R.string.App_My_InviteFriend), true);
    }
}
