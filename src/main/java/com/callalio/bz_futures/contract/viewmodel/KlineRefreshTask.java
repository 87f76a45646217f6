/*
 * Switches the swap socket's live candle subscription once history has loaded: when refreshOther
 * is set it first unsubscribes firstSymbol, then subscribes secondSymbol, both for the view
 * model's current market.
 */
package com.callalio.bz_futures.contract.viewmodel;

import app.network.SubscriptionChannel;
import app.network.SwapSocketClient;

class KlineRefreshTask implements Runnable {
    final KlineLoadCallback callback;

    KlineRefreshTask(KlineLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.refreshOther) {
            SubscriptionChannel onceUnsubIndex = SwapSocketClient.getInstance().candle;
            // The market id is read when the task runs, a second after the response, not when the
            // request was made.
            onceUnsubIndex.unsubscribe(callback.firstSymbol, callback.viewModel.currentMarket.getMarketId());
        }
        SubscriptionChannel onceIndex = SwapSocketClient.getInstance().candle;
        onceIndex.subscribe(callback.secondSymbol, callback.viewModel.currentMarket.getMarketId());
    }
}
