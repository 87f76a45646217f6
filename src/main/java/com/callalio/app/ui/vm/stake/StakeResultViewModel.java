/*
 * Fills a result screen after a stake or a redeem. initData takes StakeData from "bundle_value"
 * and chooses one of two label and date sets by "bundle_type", where "2" selects redeem. Each
 * command then leaves the screen: back only closes it; back-to-stake posts RefreshEvent4 so a
 * started list screen closes before a new one opens; share passes the order number and type to the
 * share screen; view-holdings posts two refresh events and closes.
 */
package com.callalio.app.ui.vm.stake;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;
import com.callalio.app.ui.fragment.stake.StakeShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.RefreshEvent3;
import event.RefreshEvent4;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

public class StakeResultViewModel extends MyBaseViewModel {

    public String currencyMark;

    public ObservableBoolean isRedeem = new ObservableBoolean(false);

    public StakeResultViewModel(Application application) {
        super(application);
    }

    /**
     * Required by initData and by shareCommand. A missing "bundle_value" extra makes the next line
     * throw.
     */
    private StakeData stakeData;
    public String resultTitle;
    public String typeText;
    public String amountText;
    public String firstDateLabel;
    public String redeemTip;
    public String secondDateLabel;
    public String firstDate;
    public String secondDate;
    public String resultHint;
    public String backToListText;
    public String shareText;
    public String historyLinkText;

    public void initData(Context context, Bundle bundle){

        stakeData = (StakeData) bundle.getSerializable("bundle_value");
        currencyMark = stakeData.getCurrency_mark();
        // The default "" sends a missing extra to the stake branch. StakeInfoViewModel.submitStake
        // sets no "bundle_type", so its results always land there.
        isRedeem.set(bundle.getString("bundle_type","").equals("2"));
        if (isRedeem.get()){
            resultTitle = getString(R.string.App_0925_B24);
            typeText = getString(R.string.App_1108_C83);
            // Example: redeem_num "5" with mark "X" gives "5 X". The stake branch builds the same
            // shape from lock_num.
            amountText = stakeData.getRedeem_num() + " " + currencyMark;
            firstDateLabel = getString(R.string.App_1108_C84);
            redeemTip = getString(R.string.App_1108_C85);
            secondDateLabel = getString(R.string.App_1108_C76);
            firstDate = stakeData.getApply_date();
            secondDate = stakeData.getExpect_redeem_date();
        }else {
            resultTitle = getString(R.string.Web_0617_B78);
            typeText = getString(R.string.Web_0617_B53);
            // Set to empty rather than left null, so the stake layout binds blank text.
            redeemTip = "";
            amountText = stakeData.getLock_num() + " " + currencyMark;
            firstDateLabel = getString(R.string.App_1108_C15);
            secondDateLabel = getString(R.string.App_1108_C16);
            firstDate = stakeData.getLock_date();
            secondDate = stakeData.getStart_income_date();
        }
        resultHint = getString(R.string.App_1108_C19);
        backToListText = getString(R.string.App_1108_C82);
        shareText = getString(R.string.App_1108_C79);
        historyLinkText = getString(R.string.App_1108_C34) + " >";
    }

    public  BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand backToStakeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The order matters: the event closes any started StakeMainViewModel first, then a
            // fresh list screen starts, then this one closes.
            RxBus.getDefault().post(new RefreshEvent4());
            startFundThemeContainer(StakeMainFragment.class.getCanonicalName());
            finish();
        }
    });

    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_order",stakeData.getOrder_no());
            // The type is "1" when this screen came from StakeInfoViewModel.submitStake.
            bundle.putString("bundle_type",stakeData.getType());
            startFundThemeContainer(StakeShareFragment.class.getCanonicalName(),bundle);
            finish();
        }
    });

    public BindingCommand viewHoldCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new RefreshEvent4());
            // Posted sticky, so a subscriber that registers after this screen closes still
            // receives the latest RefreshEvent3.
            RxBus.getDefault().postSticky(new RefreshEvent3(4,4,1));
            finish();
        }
    });

}
