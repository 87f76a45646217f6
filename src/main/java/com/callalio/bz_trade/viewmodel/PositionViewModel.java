/*
 * Holds the observable state for a trading position screen. updatePosition replaces the detail
 * list, the margin-rate text and the empty flag from a market and positions snapshot, then flips
 * dataChanged so bound views redraw. A margin rate inside the warning band sets marginWarning and
 * may record a throttled, persisted prompt time. initDialogs must run before the show methods,
 * because those methods dereference the dialogs it builds. The binding commands post a refresh
 * event or open the transfer screen for the current market.
 */
package com.callalio.bz_trade.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;

import event.RefreshEvent;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;

public class PositionViewModel extends MyBaseViewModel {
    public ObservableBoolean empty = new ObservableBoolean(true);

    public ObservableField<String> marginRateStr = new ObservableField<>("——");

    public ArrayList<PositionsBean.DetailsBean> details = new ArrayList<>();

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public ObservableBoolean marginWarning = new ObservableBoolean(false);

    /**
     * Time in milliseconds of the last margin-call prompt. It is loaded in initDialogs and
     * advanced by checkMarginCall, which uses it for the 4-hour throttle.
     */
    public ObservableLong lastPromptTime = new ObservableLong(0);

    /**
     * Last market passed to updatePosition. transferCommand reads its trade value and sends null
     * if no market has been set.
     */
    private MarketEntity marketEntity;

    private CustomerDialog marginRateDialog;

    private CustomerDialog noRiskDialog;

    private CustomerDialog plInfoDialog;

    public PositionsBean.DetailsBean currentDetail;

    public PositionViewModel(Application application) {
        super(application);
    }

    public void initDialogs(Context context){
        marginRateDialog = com.callalio.app.Utils.DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), getString3(R.string.App_Common_Ok));

        noRiskDialog = com.callalio.app.Utils.DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk),
                context.getString(R.string.App_Common_Confirm));

        // Only the no-risk dialog gets a click listener here, and its confirm button just
        // dismisses it.
        noRiskDialog.setClickListeners(
                () -> dismissNoRiskDialog());

        plInfoDialog = com.callalio.app.Utils.DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), getString3(R.string.App_Common_Ok));

        // Restores the stored prompt time so the throttle survives a restart. If nothing was
        // stored, the default of 0 lets the first check pass.
        lastPromptTime.set(SpHelper.getInstance().getLong("sp_trade_margin_call_prompt_4H_not_remind_again", 0));
    }

    public void updatePosition(MarketEntity marketEntity, PositionsBean positionsBean) {

        this.marketEntity = marketEntity;

        // The list is cleared before the null check, so a missing market or missing positions
        // leave it empty, which matches the else branch.
        details.clear();
        if (marketEntity != null && positionsBean != null) {
            boolean hasItem = false;
            marginWarning.set(isMarginRateWarning(positionsBean));

            marginRateStr.set(positionsBean.getMarginRateStr());

            checkMarginCall(positionsBean);

            // Copies every detail into the bound list. hasItem turns true on the first element, so
            // an empty details collection sets empty to true.
            Iterator iterator = positionsBean.getDetails().iterator();
            while (iterator.hasNext()) {
                details.add((PositionsBean.DetailsBean) iterator.next());
                hasItem = true;
            }

            empty.set(!hasItem);

        } else {
            marginRateStr.set("——");
            empty.set(true);
        }
        // Toggled on every update so observers are notified even when nothing else changed
        dataChanged.set(!dataChanged.get());
    }

    private boolean isMarginRateWarning(PositionsBean positionsBean) {
        double marginRate = NumberUtils.toDouble(positionsBean.getMargin_rate());
        // The warning band is a rate above 0.3 up to and including 0.4. For example, "0.35" gives
        // true, while "0.25" and "0.41" give false.
        return marginRate > 0.3f && marginRate <= 0.4;
    }

    private void checkMarginCall(PositionsBean positionsBean) {
        if(!isMarginRateWarning(positionsBean) ) {
            return;
        }
        // Exits unless the stored margin preference flag is true.
        if(!SpHelper.getInstance().getBoolean("sp_tran_margin")) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastRemindTime = SpHelper.getInstance().getLong("sp_trade_margin_call_prompt_not_remind_again", 0);
        long lastPrompt = lastPromptTime.get();
        // At most once every 4 hours, and not within a day of "don't remind again"
        if (  (now - lastRemindTime) > 24 * 60 * 60 * 1000 && (now - lastPrompt) > 4 * 60 * 60 * 1000) {
            // The method shows nothing itself. It only updates lastPromptTime, which bound
            // observers see, and persists the same value under the key initDialogs reads.
            lastPromptTime.set(now);
            SpHelper.getInstance().putLong("sp_trade_margin_call_prompt_4H_not_remind_again", now);
        }

    }

    public BindingCommand refreshCommand180 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Posts a RefreshEvent on the RxBus so subscribers can reload positions.
            RxBus.getDefault().post(new RefreshEvent());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("bundle_flag", true);
            mBundle.putInt("bundle_type", 1);
            // Sends the current market's trade value as the bundle value for TransferFragment,
            // alongside the flag and type the fragment receives.
            mBundle.putString("bundle_value", marketEntity != null ? marketEntity.getTrade() : null);
            startContainerBar(TransferFragment.class.getCanonicalName(), mBundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private void dismissNoRiskDialog() {
        noRiskDialog.dismiss();
    }

    /**
     * Throws if initDialogs has not run yet, since noRiskDialog is only assigned there.
     */
    public void showNoRiskDialog() {
        noRiskDialog.show();
    }

    public void showPlInfoDialog() {
        plInfoDialog.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
