/*
 * Keeps the margin position data for the current trading pair and the three information dialogs
 * shown from the position view. initDialogs builds the dialogs and must run before
 * showMarginRateCommand, showNoRiskDialog or showPlInfoDialog, because the dialog fields stay null
 * until then. updatePositions stores the whole bean, keeps only the details whose trade pair
 * equals the market's, and sets marginRateText and noPosition. Each call flips detailsChanged so
 * the view redraws the list.
 */
package com.callalio.app.ui.vm.transaction;

import com.flyco.dialog.listener.OnBtnClickL;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.trade.PositionsBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

public class PositionViewModel extends MyBaseViewModel {
    private CustomerDialog marginRateDialog;
    private CustomerDialog noRiskDialog;
    private CustomerDialog plInfoDialog;

    /**
     * "——" is the placeholder shown while no market or position data is present.
     */
    public ObservableField<String> marginRateText = new ObservableField<>("——");

    public ObservableField<PositionsBean> positions = new ObservableField<>();
    public ObservableBoolean noPosition = new ObservableBoolean(true);
    public PositionsBean.DetailsBean defaultDetail = new PositionsBean.DetailsBean();
    public ArrayList<PositionsBean.DetailsBean> details = new ArrayList<>();
    public ObservableBoolean detailsChanged = new ObservableBoolean(false);

    public BindingCommand showMarginRateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            marginRateDialog.show();
        }
    });

    public PositionViewModel(Application application) {
        super(application);
    }

    public void initDialogs(Context context) {
        marginRateDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), translate("App_Common_Ok"));
        noRiskDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        // The confirm button closes the no-risk dialog.
        noRiskDialog.setOnBtnClickL(() -> dismissNoRiskDialog());
        plInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), translate("App_Common_Ok"));
    }

    public void updatePositions(MarketEntity market, PositionsBean bean) {
        positions.set(bean);

        // details is emptied on every call, so details from a previous market never carry over.
        details.clear();
        if (market != null && bean != null) {
            marginRateText.set(bean.getMarginRateStr());

            boolean hasPosition = false;
            // Every detail whose trade pair equals the market's is kept, so one pair can add
            // several rows; noPosition is true only when none match.
            for (PositionsBean.DetailsBean detail : bean.getDetails()) {
                if (market.getTradePair().equals(detail.getTrade_pair())) {
                    details.add(detail);
                    hasPosition = true;
                }
            }

            noPosition.set(!hasPosition);
        } else {
            // A missing market or bean resets the view to the placeholder and the no-position
            // state with an empty list.
            marginRateText.set("——");
            noPosition.set(true);
        }
        detailsChanged.set(!detailsChanged.get());
    }

    private void dismissNoRiskDialog() {
        noRiskDialog.dismiss();
    }

    public void showNoRiskDialog() {
        noRiskDialog.show();
    }

    public void showPlInfoDialog() {
        plInfoDialog.show();
    }
}
