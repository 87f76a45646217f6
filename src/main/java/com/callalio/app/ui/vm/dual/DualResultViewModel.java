/*
 * Fills a result screen's texts from string resources and from a DualOrderInfo passed in the
 * arguments Bundle. Commands then lead on: back closes the screen, share opens a share screen with
 * the order's id, name and link price, and main returns to the main screen. loadArguments must run
 * before the share command, because the command reads orderId, nameField and linkPriceText, which
 * are filled only there. inviteFriends opens an invite page in a web view in the current language.
 */
package com.callalio.app.ui.vm.dual;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import account.AccountEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.dual.DualShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import java.io.Serializable;

import app.livedata.SingleLiveEvent;

import resource.ResourceUtils;

public class DualResultViewModel extends MyBaseViewModel {

    public int imageWidth;
    public int imageHeight;
    public String titleText;
    public String tipText;
    public String dateText;
    public String ruleText;
    public String agreementText;

    public String dateLabelText;
    public String rateLabelText;
    public String feeLabelText;
    public String buyText;
    public String investedLabel;
    public String yieldLabel;
    public String rateLabel;
    public String termLabel;
    public String amountLabel;
    public String priceLabel;
    public String usdtAmountText;
    public String shareText;
    public String applyLabel;
    public String settleLabel;

    /**
     * params must hold a DualOrderInfo under "bundle_value"; the cast and field reads depend on
     * it.
     */
    public void loadArguments(Context context, Bundle params) {
        imageWidth = AppUtils.dp2px(74);
        imageHeight = AppUtils.dp2px(17);
        // The second pair of assignments replaces the first, so the final size is 30 by 66 dp.
        imageWidth = AppUtils.dp2px(30);
        imageHeight = AppUtils.dp2px(66);
        titleText = getString3(R.string.App_0311_D19);
        buyText = getString3(R.string.App_BalanceDetail_Buy);
        investedLabel = getString3(R.string.App_0311_D20);
        yieldLabel = getString3(R.string.App_0311_D21);
        rateLabel = getString3(R.string.App_0311_D22);

        termLabel = getString3(R.string.App_0113_B38);
        amountLabel = getString3(R.string.App_0113_B39);
        // Reassigned further down, so the App_0925_B51 text with a colon is the value that
        // remains.
        priceLabel = getString3(R.string.App_0113_B40) + ":";
        // Formats the resource with "USDT" as its argument.
        usdtAmountText = getString2(R.string.App_0113_B50, "USDT");
        tipText = getString3(R.string.App_0925_B36);
        dateText = getString3(R.string.App_0925_B34);
        ruleText = getString3(R.string.Web_1228_C44);
        agreementText = getString3(R.string.Web_1228_C45);
        // Uses the same resource as dateText.
        shareText = getString3(R.string.App_0925_B34);
        applyLabel = getString3(R.string.App_1108_C39) + ":";
        dateLabelText = getString3(R.string.App_0311_D26) + ":";
        rateLabelText = getString3(R.string.Web_1116_B66) + ":";
        feeLabelText = getString3(R.string.Operation_0727_A126) + ":";
        priceLabel = getString3(R.string.App_0925_B51) + ":";
        settleLabel = getString3(R.string.Operation_0727_A164) + ":";


        DualOrderInfo info = (DualOrderInfo) params.getSerializable("bundle_value");
        // Name and amount go into observable fields; the other values become plain strings, read
        // by the view when it binds.
        nameField.set(info.name);
        termText = info.term;
        indexPriceText = info.indexPrice;
        amountField.set(info.amount);
        linkPriceText = info.linkPrice;
        dateValueText = info.date;
        orderId = info.id;
        rateText = info.rate;
        applyDateText = info.applyDate;
    }

    public void inviteFriends(Context context) {
        // The %s in the URL takes the language code from ResourceUtils.
        String url = "https://www.exchange.example/%s/uc/invite-friends?type=App";
        WebViewActivity.launch(context, String.format(url, ResourceUtils.getLanguage(context)), getString3(R.string.App_My_InviteFriend), true);
    }

    /**
     * Serializable so that it can be carried in a Bundle through getSerializable.
     */
    static class DualOrderInfo implements Serializable {
        String id;
        String indexPrice;
        String date;
        String linkPrice;
        String amount;
        String term;
        String name;
        String rate;
        String applyDate;

    }

    /**
     * Set from the order passed to loadArguments and sent to the share screen under
     * "bundle_value".
     */
    private String orderId;

    public DualResultViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableField<String> nameField = new ObservableField<>();
    public ObservableField<String> productNameField = new ObservableField<>();
    public ObservableField<String> termField = new ObservableField<>();
    public ObservableField<String> indexPriceField = new ObservableField<>();
    public ObservableField<String> amountField = new ObservableField<>();

    public String termText;
    public String indexPriceText;
    public String linkPriceText;
    public String dateValueText;
    public String rateText;
    public String applyDateText;

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The share screen gets the order id, the name and the link price under three Bundle
            // keys.
            bundle.putString("bundle_value", orderId);
            bundle.putString("bundle_name", nameField.get());
            bundle.putString("bundle_first", linkPriceText);
            startFundThemeContainer(DualShareFragment.class.getCanonicalName(), bundle);
            // This screen closes after the share screen opens, so going back from there does not
            // return to it.
            finish();
        }
    });
    public MutableLiveData<String> shareEvent = new SingleLiveEvent<>();

    public BindingCommand mainCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reuse the open main screen if there is one, otherwise open it on the second tab
            if (AppUtils.isFragmentInStack(DoubleMainFragment.class.getCanonicalName())) {
                RxBus.getDefault().post(new AccountEvent(1));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                startFundThemeContainer(DoubleMainFragment.class.getCanonicalName(), bundle);
            }
            // Runs in both branches, so the result screen closes whether the main screen was
            // reused or newly opened.
            finish();
        }
    });
}
