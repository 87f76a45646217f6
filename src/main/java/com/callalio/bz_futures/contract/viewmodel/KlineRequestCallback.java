/*
 * Handles the candle history response for one period request from OptionDetailViewModel. It hides
 * the progress dialog. On success it stores the candles, marks them as a full load and posts the
 * period code. It then schedules KlineRefreshRunnable to move the socket subscription five seconds
 * later.
 */
package com.callalio.bz_futures.contract.viewmodel;

import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.bz_trade.data.model.KLineData;

import io.reactivex.functions.Consumer;

class KlineRequestCallback implements Consumer<KLineData> {
    final OptionDetailViewModel viewModel;
    final String periodCode;
    final boolean resubscribe;
    final String previousPeriodCode;

    KlineRequestCallback(OptionDetailViewModel viewModel, String periodCode, boolean resubscribe, String previousPeriodCode) {
        this.viewModel = viewModel;
        this.periodCode = periodCode;
        this.resubscribe = resubscribe;
        this.previousPeriodCode = previousPeriodCode;
    }

    @Override
    public void accept(KLineData kLineData) {
        viewModel.dismissDialog();
        // A response that is not successful only hides the dialog; the period the view model has
        // already switched to stays in place.
        if (kLineData.isSuccess()) {
            viewModel.klineData = new KlineData(kLineData, viewModel.optionItem.getInstrumentId());
            viewModel.klineSourceType = 0;
            viewModel.initKlineRefreshEvent.postValue(periodCode);

            // The view model's Handler drops the switch when the screen is destroyed first.
            viewModel.klineHandler.postDelayed(new KlineRefreshRunnable(this), 5000);
        }
    }
}
