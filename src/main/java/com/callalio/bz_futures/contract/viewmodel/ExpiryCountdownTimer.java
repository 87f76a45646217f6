/*
 * Counts down to a contract's expiry and writes the remaining time into ContractViewModel on each
 * tick. When time runs out it toggles expiredFlag and switches the settle and amount texts to
 * their closed values.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.os.CountDownTimer;

import com.callalio.app.Utils.TimeUtils;

class ExpiryCountdownTimer extends CountDownTimer {
    final ContractViewModel viewModel;

    ExpiryCountdownTimer(ContractViewModel viewModel, long millisUntilFinished, long countDownInterval) {
        super(millisUntilFinished, countDownInterval);
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The limit is 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
        viewModel.nearExpiry.set(millisUntilFinished < 30 * 60 * 1000);
        viewModel.costText.set(TimeUtils.formatDurationDhms((int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        viewModel.expiredFlag.set(!viewModel.expiredFlag.get());
        viewModel.estimatedSettleText.set("——");
        viewModel.amountText6.set(viewModel.closedText);
    }
}
