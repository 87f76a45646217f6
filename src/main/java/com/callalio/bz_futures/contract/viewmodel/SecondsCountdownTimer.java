/*
 * Counts down for DrvTransactionViewModel, writing the remaining whole seconds as compact text
 * into profitText on each tick and reloading positions when time runs out.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.os.CountDownTimer;

import com.callalio.app.Utils.TimeUtils;

class SecondsCountdownTimer extends CountDownTimer {
    final DrvTransactionViewModel viewModel;

    SecondsCountdownTimer(DrvTransactionViewModel viewModel, long secondsMs, long intervalMs) {
        super(secondsMs, intervalMs);
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Dividing by 1000 truncates, e.g. 4,999 ms shows as 4 seconds.
        viewModel.profitText.set(TimeUtils.formatDurationHmsCompact((int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        viewModel.loadPositions();
    }
}
