/*
 * Handles a choice from the price-type popup: it closes the popup and switches the entrust mode
 * index between 0, 1 and 2 according to the view id in msg.what. It then copies the matching price
 * into limitPrice and resets the price and amount inputs on the shared TransactionViewModel before
 * rebuilding the order preview.
 */
package com.callalio.bz_trade.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.NumberUtils;

class PriceTabHandler extends Handler {
    final TransactionViewModel viewModel;

    @Override
    public void handleMessage(Message msg) {
        viewModel.pricePopupVisible.set(false);
        // The index check makes choosing the already active mode skip the switch and the tracking
        // event. The popup still closes and the inputs below are still reset.
        if (msg.what == R.id.tv_limit
                && viewModel.klineIndexObservable.get() != 0) {
            AnalyticsUtils.trackEvent("TradeLimitPrice", new Bundle());
            viewModel.klineIndexObservable.set(0);
            // 同步修改委托文本
            viewModel.limitPrice.set(viewModel.initialPrice);
        } else if (msg.what == R.id.tv_market
                && viewModel.klineIndexObservable.get() != 1) {
            AnalyticsUtils.trackEvent("TradeMarketPrice", new Bundle());
            viewModel.klineIndexObservable.set(1);
            // 同步修改委托文本
            viewModel.limitPrice.set(viewModel.marketPrice);
        } else if (msg.what == R.id.tv_plan
                && viewModel.klineIndexObservable.get() != 2) {
            viewModel.klineIndexObservable.set(2);
            // 同步修改委托文本
            viewModel.limitPrice.set(viewModel.latestPrice.get());
        }
        if (viewModel.latestDeal != null) {
            // 重置价格输入框
            viewModel.priceInput.set(viewModel.latestDeal.getPrice(viewModel.pricePrecision));
            viewModel.updateConvertedAmount();
        }
        // 重置数量输入框
        viewModel.buyPercent.set(0);
        viewModel.sellPercent.set(0);
        viewModel.amountInput.set("0");
        viewModel.setAmountTexts(0.0, viewModel.pricePrecision);
        // The preview uses the price just written into priceInput, with the amount already zeroed.
        viewModel.refreshOrderPreview(NumberUtils.toDouble(viewModel.priceInput.get()));
    }

    PriceTabHandler(TransactionViewModel viewModel) {
        this.viewModel = viewModel;
    }


}
