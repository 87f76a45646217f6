/*
 * Fills the display strings for one stake record passed in a Bundle, and exposes binding commands
 * that leave the screen. initView must run before any bound text or command is used, because it
 * sets stakeData from the "bundle_value" argument and picks one of two sets of labels and dates by
 * whether "bundle_type" is "2". The commands post PayloadHolder or MarketItem events on the
 * default RxBus, open another container where needed, and then call finish.
 */
package app.stake;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;
import com.callalio.app.ui.fragment.stake.StakeShareFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.event.MarketItem;
import app.event.PayloadHolder;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

public class StakeDetailViewModel2 extends BaseViewModel {

    /**
     * Set only by initView; shareCommand reads its order number and type from it, so initView must
     * have run first.
     */
    private StakeData stakeData;
    public String currencyMark, titleText, labelAmount, amountText, labelRate, rateText, labelPeriod,
            startDateText, endDateText, labelShare, labelOrder, labelType, labelMore;
    /**
     * True only when the "bundle_type" argument equals "2"; a missing argument defaults to the
     * empty string, so the flag stays false.
     */
    public ObservableBoolean isFixed = new ObservableBoolean(false);

     public StakeDetailViewModel2(Application application) {
         super(application);
     }

    public void initView(Context context, Bundle arguments) {
        // The argument must hold a StakeData, because the next line dereferences it with no null
        // check.
        stakeData = (StakeData)arguments.getSerializable("bundle_value");
        currencyMark = stakeData.getCurrency_mark();
        isFixed.set(arguments.getString("bundle_type", "").equals("2"));
        if (isFixed.get()) {
            titleText = getString(R.string.App_0925_B24);
            labelAmount = getString(R.string.App_1108_C83);
            // In the fixed case the amount is the redeem quantity, a space and the currency mark,
            // e.g. 10 and "SOL" give "10 SOL"; the period runs from the apply date to the expected
            // redeem date.
            amountText = stakeData.getRedeem_num() + " " + currencyMark;
            labelRate = getString(R.string.App_1108_C84);
            rateText = getString(R.string.App_1108_C85);
            labelPeriod = getString(R.string.App_1108_C76);
            startDateText = stakeData.getApply_date();
            endDateText = stakeData.getExpect_redeem_date();
        }
        else {
            titleText = getString(R.string.Web_0617_B78);
            labelAmount = getString(R.string.Web_0617_B53);
            // In this case no rate value is shown, only its label.
            rateText = "";
            amountText = stakeData.getLock_num() + " " + currencyMark;
            labelRate =getString(R.string.App_1108_C15);
            labelPeriod = getString(R.string.App_1108_C16);
            startDateText = stakeData.getLock_date();
            // Here the period runs from the lock date to the date income starts.
            endDateText = stakeData.getStart_income_date();
        }
        // These four labels are the same in both cases.
        labelShare = getString(R.string.App_1108_C19);
        labelOrder = getString(R.string.App_1108_C82);
        labelType = getString(R.string.App_1108_C79);
        labelMore = getString(R.string.App_1108_C34) + " >";
    }
    public BindingCommand lockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand mainCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts a PayloadHolder before leaving; StakeListViewModel2 finishes itself when it
            // receives one.
            RxBus.getDefault().post(new PayloadHolder());
            torteVoContainer(StakeMainFragment.class.getCanonicalName());
            finish();
        }
    });
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Only the order number and type are passed, not the record, so StakeShareViewModel
            // finds no "bundle_value" and loads the record by these two keys.
            bundle.putString("bundle_order", stakeData.getOrder_no());
            bundle.putString("bundle_type", stakeData.getType());
            torteVoContainerWithArgs(StakeShareFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });
    public BindingCommand unlockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new PayloadHolder());
            // A sticky post, so a subscriber that registers later still receives this MarketItem.
            RxBus.getDefault().postSticky(new MarketItem(4, 4, 1));
            finish();
        }
    });

}
