/*
 * A demo view model that exposes fixed button labels, a toast, a jump to CaptureActivity and a
 * ten-step countdown that runs in viewModelScope. countDownJob is the only shared state. Starting
 * a countdown cancels any running job first, so only one countdown writes to countDownText at a
 * time. Cancelling stops the countdown at its current number, and "Finish" is never posted.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callalio.app.ui.activity.CaptureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.binding.command.BindingCommand

class KotlinSampleViewModel(context: Application) : AppBaseViewModel(context) {
    val contentEvent = ObservableField<String>(CONTENT)
    val intentEvent = ObservableField<String>(INTENT)
    val countDownText = MutableLiveData("")
    val startCountDownEvent = ObservableField<String>(START_COUNT_DOWN)
    val cancelCountDownEvent = ObservableField<String>(CANCEL_COUNT_DOWN)
    val stateFlag = MutableLiveData<Boolean>(null)
    val toastMessage = MutableLiveData<String>(null)
    val callApiEvent = ObservableField<String>(CALL_API)

    private var countDownJob: Job? = null

    val toastCommand = BindingCommand<Any>(
        BindingAction {
            Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show()
        }
    )

    val captureCommand = BindingCommand<Any?>(
        BindingAction {
            startActivity(CaptureActivity::class.java)
        }
    )

    val onStartCountDownCommand = BindingCommand<Any?>(
        BindingAction {
            countDownJob?.cancel()
            // Posts "10" down to "1" one second apart, then "Finish" about ten seconds after the
            // start. Cancellation interrupts delay, so the lines after it are skipped.
            countDownJob = viewModelScope.launch(Dispatchers.Main) {
                for (index in 10 downTo 1) {
                    countDownText.postValue(index.toString())
                    delay(1000)
                }
                countDownText.postValue("Finish")
            }
        }
    )

    val cancelCountDownCommand = BindingCommand<Any?>(
        BindingAction {
            // The last posted number stays shown, and a null job makes this a no-op.
            countDownJob?.cancel()
        }
    )

    /**
     * Gives bindings that require a command something that does nothing.
     */
    val emptyCommand = BindingCommand<Any?>(BindingAction {
        // no-op
    })

    /**
     * These values are the initial values of the label ObservableFields above.
     */
    private companion object {
        const val CONTENT = "Content"
        const val INTENT = "Intent to CaptureActivity"
        const val START_COUNT_DOWN = "Start CountDown"
        const val CANCEL_COUNT_DOWN = "Cancel CountDown"
        const val CALL_API = "Call API"
    }
}
