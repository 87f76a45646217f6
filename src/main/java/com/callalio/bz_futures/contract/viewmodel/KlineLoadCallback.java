/*
 * Handles a candle history response for DrvTransactionViewModel. It closes the loading dialog when
 * the request was a refresh, stores the candles tagged with the current market id, posts
 * klineValue to klineLiveData, and one second later runs KlineRefreshTask to switch the live
 * candle subscription. The last three constructor arguments are only read by that task.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.os.Handler;

import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.bz_trade.data.model.KLineData;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

class KlineLoadCallback implements Consumer<BaseResponse<KLineData>> {
    final DrvTransactionViewModel viewModel;
    final boolean refresh;
    final String klineValue;
    final boolean refreshOther;
    final String firstSymbol;
    final String secondSymbol;

    KlineLoadCallback(DrvTransactionViewModel viewModel, boolean refresh, String klineValue, boolean refreshOther, String firstSymbol, String secondSymbol) {
        this.viewModel = viewModel;
        this.refresh = refresh;
        this.klineValue = klineValue;
        this.refreshOther = refreshOther;
        this.firstSymbol = firstSymbol;
        this.secondSymbol = secondSymbol;
    }

    @Override
    public void accept(BaseResponse<KLineData> it) {
        if (refresh) {
            viewModel.dismissDialog();
        }
        // A failed response keeps the previous klineData and changes no subscription; the dialog
        // has still been dismissed above.
        if (it.isSuccess()) {
            viewModel.klineData = new KlineData(it.getData(), viewModel.currentMarket.getMarketId());
            viewModel.klineType = 0;
            // klineData and klineType are assigned before this post, so observers woken by it read
            // the new candles; postValue works from any thread.
            viewModel.klineLiveData.postValue(klineValue);
            new Handler().postDelayed(new KlineRefreshTask(this), 1000L);
        }
    }

}
