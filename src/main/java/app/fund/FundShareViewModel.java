/*
 * Backs a share screen for either a fund or a regular product, chosen by isFundType. initData
 * fills the label strings and copies the caller's bundle values into observable fields, plus
 * stringArg, which shareCommand later forwards. shareCommand and navigateCommand branch on
 * isFundType. The fund branch opens the fund share screen or the fund main screen. The other
 * branch raises a toast event or moves the regular main screen to position 1.
 */
package app.fund;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.event.ScoreHolder;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import event.TabSwitchEvent;
import app.resource.LangManager;
import app.livedata.SingleLiveEvent;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;

public class FundShareViewModel extends AppBaseViewModel {
    public String titleText, buyText, descText, stateText, nameText, priceText, rateText
            , promptText, tipText, shareText, inviteText, detailText, numText;

    public int paddingTop, paddingStart;
    public int fundBackground, defaultBackground;


    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public FundShareViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> nameField = new ObservableField<>();
    public ObservableField<String> tagField = new ObservableField<>();
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> numField = new ObservableField<>();
    public ObservableField<String> valueField = new ObservableField<>();

    /**
     * Forwarded unchanged by shareCommand under bundle_value.
     */
    private String stringArg = "";

    public ObservableBoolean isFundType = new ObservableBoolean(true);

    public void initData(Context context, Bundle bundle) {
        paddingTop = CommUtils.dpToPx(74);
        paddingStart = CommUtils.dpToPx(17);

        paddingTop = CommUtils.dpToPx(30);
        paddingStart = CommUtils.dpToPx(66);

        titleText = getString(R.string.App_0113_B48);
        buyText = getString(R.string.App_BalanceDetail_Buy);
        descText = getString(R.string.App_0113_B49);
        stateText = getString(R.string.App_0113_B38);

        nameText = getString(R.string.App_0113_B39);
        priceText = getString(R.string.App_0113_B40);
        rateText = getStringWithArgs(R.string.App_0113_B50, "USDT");

        promptText = getString(R.string.App_0925_B36);
        tipText = getString(R.string.App_0113_B51);
        inviteText = getString(R.string.App_0716_B16);


        detailText = getString(R.string.App_0925_B33);
        shareText = getString(R.string.App_0925_B34);
        numText = getString(R.string.App_0925_B35);


        // A missing bundle_type key defaults to the fund branch; string keys without a default
        // become null fields.
        isFundType.set(bundle.getBoolean("bundle_type", true));
        nameField.set(bundle.getString("bundle_name"));
        tagField.set(bundle.getString("bundle_tag", ""));
        priceField.set(bundle.getString("bundle_price"));
        numField.set(bundle.getString("bundle_num"));
        valueField.set(bundle.getString("bundle_value"));

        // Bundle.getString without a default returns null for a missing key, replacing the empty
        // initial value.
        stringArg = bundle.getString("bundle_string");

    }


    /**
     * Opens the invite-friends web page in WebViewActivity with the invite title; the URL path
     * carries the current language from LangManager.
     */
    public void openInviteFriends(Context context) {
        //邀请好友跳转
        String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", LangManager.getCurrentLanguage(context));
        WebViewActivity.launch(context, url, getString(R.string.App_My_InviteFriend), true);
    }

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isFundType.get()) {
                // Only a logged-in user reaches the share screen; everyone else is sent to the
                // login flow instead.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_value", stringArg);
                    // Fixed type and status values are passed along with stringArg, and this
                    // screen closes after launching the share screen.
                    bundle.putInt("bundle_type", 0);
                    bundle.putInt("bundle_status", 10);
                    torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), bundle);
                    finish();
                } else {
                    //没登录，跳转
                    openLoginStep();
                }

            } else {

                // The empty string is the whole payload; the non-fund branch never leaves this
                // screen.
                toastEvent.setValue("");
            }
        }
    });

    public MutableLiveData<String> toastEvent = new SingleLiveEvent<>();


    public BindingCommand navigateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (isFundType.get()) {
                // If the fund main screen is already in the back stack, it is notified through
                // RxBus with a ScoreHolder event instead of being opened a second time; otherwise
                // it is opened at bundle_position 1.
                if (CommUtils.isFragmentInStack(FundMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new ScoreHolder());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_position", 1);
                    torteVoContainerWithArgs(FundMainFragment.class.getCanonicalName(), bundle);
                }
                // Both paths close this screen afterwards.
                finish();


            } else {

                // Same pattern for regular products: an existing RegularMainFragment gets
                // TabSwitchEvent(1) over RxBus, else a new one opens at bundle_position 1.
                if (CommUtils.isFragmentInStack(RegularMainFragment.class.getCanonicalName())) {
                    RxBus.getDefault().post(new TabSwitchEvent(1));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_position", 1);
                    torteVoContainerWithArgs(RegularMainFragment.class.getCanonicalName(), bundle);
                }

                finish();

            }
        }
    });

}
