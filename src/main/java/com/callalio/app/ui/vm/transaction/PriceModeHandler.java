/*
 * Applies the choice from PriceTypeDialog to DealViewModel. The message's what field carries the
 * chosen option's view id. Only a real switch between limit and market changes limitMode and seeds
 * the price from the side's best price. Every message, even one that keeps the current mode,
 * clears dialogShowing, resets the slider, amount and total, and refreshes the visibilities and
 * the price title.
 */
package com.callalio.app.ui.vm.transaction;

import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;

class PriceModeHandler extends Handler {

    final DealViewModel viewModel;

    PriceModeHandler(DealViewModel model) {
        viewModel = model;
    }

    @Override
    public void handleMessage(Message msg) {
        viewModel.dialogShowing.set(false);
        int id = msg.what;
        //                    切换数量 - 限价
        if (id == R.id.tv_limit && !viewModel.limitMode.get()) {
            viewModel.limitMode.set(true);

            // Placeholder rows make the book count as non-empty, so before any depth arrives the
            // price falls back to the market's last price set in initMarket.
            if (viewModel.side == 0 && viewModel.sellOrders.size() > 0) {
                viewModel.priceText.set(AppUtils.formatDecimalText(viewModel.bestBuyPrice, viewModel.priceScale));
                viewModel.updateValuation();
            } else if (1 == viewModel.side && viewModel.buyOrders.size() > 0) {
                viewModel.priceText.set(AppUtils.formatDecimalText(viewModel.bestSellPrice, viewModel.priceScale));
                viewModel.updateValuation();
            }
            //                    切换数量 - 市价
        } else if (id == R.id.tv_market && viewModel.limitMode.get()) {
            viewModel.limitMode.set(false);
            if (viewModel.side == 0 && viewModel.sellOrders.size() > 0) {
                viewModel.priceText.set(AppUtils.formatDecimalText(viewModel.bestBuyPrice, viewModel.priceScale));
                viewModel.updateValuation();
            } else if (1 == viewModel.side && viewModel.buyOrders.size() > 0) {
                viewModel.priceText.set(AppUtils.formatDecimalText(viewModel.bestSellPrice, viewModel.priceScale));
                viewModel.updateValuation();
            }
        }
        viewModel.sliderProgress.set(0);
        viewModel.amountText.set("0");
        viewModel.totalText.set("0");
        viewModel.updateTypeVisibility();
        viewModel.priceTitle.set(viewModel.translate(viewModel.limitMode.get() ?
                "App_TradeLimitPrice_LimitPrice" : "App_TradeLimitPrice_MarketPrice"));


    }
}
