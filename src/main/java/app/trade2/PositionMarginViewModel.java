/*
 * Holds margin position data for one market and exposes it to a bound view. setPositionData copies
 * the detail rows into detailList, sets the displayed margin rate and risk flag, and toggles
 * dataChanged so the view redraws. A position counts as at risk when its margin rate is above 0.3
 * and at most 0.4. When that holds and a stored preference is on, checkMarginCall records the
 * prompt time. initDialogs must run before any show method, because the dialogs are built there.
 */
package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.storage.SpUtils;
import event.RefreshEvent;

public class PositionMarginViewModel extends AppBaseViewModel {

    private CustomerDialog noRiskDialog;
    private CustomerDialog marginRateDialog;
    private CustomerDialog profitLossDialog;
    public ObservableBoolean noDetails = new ObservableBoolean(true);
    public ObservableField<String> marginRateText = new ObservableField<>("——");
    private MarketEntity currentMarket;
    public ArrayList<PositionsBean.DetailsBean> detailList = new ArrayList<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ObservableBoolean atRisk = new ObservableBoolean(false);
    /**
     * Time in milliseconds of the last margin prompt. initDialogs loads it from preferences and
     * checkMarginCall updates it.
     */
    public ObservableLong lastPromptTime = new ObservableLong(0);


    public BindingCommand addMarginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new RefreshEvent());
        }
    });

    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the transfer screen with flag true, type 1, and the current market's trade
            // value, or null when no market has been set.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putInt("bundle_type", 1);
            bundle.putString("bundle_value", currentMarket != null ? currentMarket.getTrade(): null);

            openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
        }
    });

    public PositionsBean.DetailsBean selectedDetail;

    public void initDialogs(Context context) {
        marginRateDialog = DialogUtils.buildSingleButtonDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), getString(R.string.App_Common_Ok));
        noRiskDialog = DialogUtils.buildSingleButtonDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        noRiskDialog.setClickListeners(() -> {
            dismissNoRiskDialog();
        });

        profitLossDialog = DialogUtils.buildSingleButtonDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), getString(R.string.App_Common_Ok));
        // Loading the stored time makes the four-hour window carry over from one run of the app to
        // the next.
        lastPromptTime.set(SpUtils.getDefault().getLong("sp_trade_margin_call_prompt_4H_not_remind_again", 0l));


    }

    public void showNoRiskDialog() {

        noRiskDialog.show();
    }

    public void showProfitLossDialog() {
        profitLossDialog.show();
    }


    public PositionMarginViewModel(Application application) {
        super(application);
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查保证金警告
     */
    private void checkMarginCall(PositionsBean details) {
        if (!isAtRisk(details))
            return;
        if (!SpUtils.getDefault().getBoolean("sp_tran_margin"))
            return;
        // 当前日期-最后一次勾选不再提醒时间 <=1天， 不再提示风险警告。否则提示
        long date = System.currentTimeMillis();
        long lastRemindTime = SpUtils.getDefault().getLong("sp_trade_margin_call_prompt_not_remind_again", 0l);
        long lastPromptedTime = lastPromptTime.get();
        int oneDay = 24 * 60 * 60 * 1000;
        int fourHours = 4 * 60 * 60 * 1000;
        // Example: five hours after the last prompt and two days after the remind time, both
        // conditions hold and the current time is stored. Three hours after the last prompt,
        // nothing changes.
        if (date - lastRemindTime > oneDay && date - lastPromptedTime > fourHours) {
            lastPromptTime.set(date);
            SpUtils.getDefault().put("sp_trade_margin_call_prompt_4H_not_remind_again", date);
        }

    }

    private boolean isAtRisk(PositionsBean details) {
        double marginCall = 0.3f;
        // Example: a rate of 0.35 or 0.4 is at risk, while 0.3 or 0.45 is not.
        double marginRate = NumberUtils.toDouble(details.getMargin_rate());
        return marginRate > marginCall && marginRate <= 0.4;
    }

    private void dismissNoRiskDialog() {
        noRiskDialog.dismiss();
    }

    public void setPositionData(MarketEntity market, PositionsBean bean) {
        currentMarket = market;
        detailList.clear();
        boolean hasData = false;
        // Both a market and a bean are needed. Otherwise the placeholder rate is shown and the
        // view is told there are no details.
        if (currentMarket != null && bean != null) {
            atRisk.set(isAtRisk(bean));
            marginRateText.set(bean.getMarginRateStr());
            checkMarginCall(bean);
            // noDetails ends up true when the bean's detail list is empty.
            for (PositionsBean.DetailsBean details : bean.getDetails()) {
                hasData = true;
                detailList.add(details);
            }
            noDetails.set(!hasData);
        } else {
            marginRateText.set("——");
            atRisk.set(false);
            noDetails.set(true);
        }
        // Toggled on every call, including the placeholder case, so the view always refreshes.
        dataChanged.set(!dataChanged.get());
    }
}
