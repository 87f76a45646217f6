/*
 * Handles a message whose what field holds a tapped tab's view id by setting the order type code
 * (0, 1 or 2) and price label, reloading the price from the latest deal when one exists, then
 * clearing the buy and sell levels and the amount and recomputing order amounts. All state read
 * and written lives in the shared TransactionViewModel.
 */
package com.callalio.app.ui.vm.transaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class TradeModeHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler;
    final TransactionViewModel viewModel;

    /**
     * The no-argument Handler super constructor binds this handler to the looper of the
     * constructing thread.
     */
    TradeModeHandler(TransactionViewModel viewModel) {
this.nbsHandler = new NBSRunnableInspect() ;

        this.viewModel = viewModel;
    }

    @Override
    public void handleMessage(Message msg) { NBSRunnableInstrumentation.preRunMethod(this);
        viewModel.isLongSide.set(false);
        // Switch the order type according to the tapped tab
        if (msg.what == R.id.tv_limit && viewModel.orderType.get() != 0) {
            EventTracker.logEvent("TradeLimitPrice", new Bundle());

            viewModel.orderType.set(0);
            viewModel.selectedPriceText.set(viewModel.marketPriceText);
        } else if (msg.what == R.id.tv_market && viewModel.orderType.get() != 1) {
            EventTracker.logEvent("TradeMarketPrice", new Bundle());

            viewModel.orderType.set(1);
            viewModel.selectedPriceText.set(viewModel.limitPriceText);
        } else if (msg.what == R.id.tv_plan && viewModel.orderType.get() != 2) {
            viewModel.orderType.set(2);
            viewModel.selectedPriceText.set(viewModel.marketTypeText);
        }
        // Without a latest deal, priceInput keeps its previous value, which still feeds
        // updateOrderAmounts.
        if (viewModel.latestDeal != null) {
            viewModel.priceInput.set(viewModel.latestDeal.getPrice(viewModel.pricePrecision));
            viewModel.refreshOrderPrice();
        }
        // Reset the entered amount after a mode change
        viewModel.buyLevel.set(0);
        viewModel.sellLevel.set(0);
        viewModel.amountInput.set("0");
        viewModel.setAmountDisplay(0.0, viewModel.pricePrecision);
        viewModel.updateOrderAmounts(AppUtils.toDouble(viewModel.priceInput.get()));
 NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
