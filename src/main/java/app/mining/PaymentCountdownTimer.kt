/*
 * Counts the order's remaining pay time down in one-second steps and writes it into the view
 * model. On finish, it zeroes the fields, marks expiry and queries again.
 */
package app.mining

import android.os.CountDownTimer

class PaymentCountdownTimer(
    millisInFuture: Long,
    private val viewModel: MiningPaymentViewModel
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        viewModel.countdownFinished.value = true
        viewModel.hoursText.value = "00"
        viewModel.minutesText.value = "00"
        viewModel.secondsText.value = "00"
        viewModel.orderId.value?.let { viewModel.queryPaymentInfo(it) }
    }

    override fun onTick(millisUntilFinished: Long) {
        viewModel.countdownFinished.value = false
        val totalSeconds = millisUntilFinished / 1000
        // Hours wrap at 24. For example, 3725000 ms gives 3725 s, which shows as 01:02:05.
        viewModel.hoursText.value = String.format("%02d", totalSeconds % 86400 / 3600)
        viewModel.minutesText.value = String.format("%02d", totalSeconds % 3600 / 60)
        viewModel.secondsText.value = String.format("%02d", totalSeconds % 60)
    }
}
