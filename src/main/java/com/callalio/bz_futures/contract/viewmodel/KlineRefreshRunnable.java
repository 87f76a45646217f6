/*
 * Moves the live candle subscription for the screen's instrument to the period that has just been
 * loaded. When the callback's resubscribe flag is set, it first drops the previous period code, so
 * only the new period stays subscribed.
 */
package com.callalio.bz_futures.contract.viewmodel;

import app.network.OptionSocketClient;
import app.network.SubscriptionChannel;

class KlineRefreshRunnable implements Runnable {
    final KlineRequestCallback callback;

    KlineRefreshRunnable(KlineRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.resubscribe) {
            SubscriptionChannel channel = OptionSocketClient.getInstance().candleChannel;
            channel.unsubscribe(callback.previousPeriodCode, callback.viewModel.optionItem.getInstrumentId());
        }

        SubscriptionChannel channel = OptionSocketClient.getInstance().candleChannel;
        channel.subscribe(callback.periodCode, callback.viewModel.optionItem.getInstrumentId());
    }
}
