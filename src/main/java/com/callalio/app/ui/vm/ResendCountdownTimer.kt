/*
 * Counts down the resend delay in whole seconds, writing for example "42s" into resendText, and
 * re-enables resending when it finishes.
 */
package com.callalio.app.ui.vm

import android.os.CountDownTimer

class ResendCountdownTimer(private val model: ChangePwdViewModel, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        ChangePwdViewModel.onCountdownFinished(model)
    }

    override fun onTick(millisUntilFinished: Long) {
        model.resendText.set("${millisUntilFinished / 1000}s")
    }
}
