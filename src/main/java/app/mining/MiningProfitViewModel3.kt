/*
 * Holds state for a profit detail screen: the selected mining mode, a detail object for each mode
 * and a visibility flag for the details. Two binding commands set the mode, a click listener flips
 * the flag, and refreshCommand closes the screen.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack

class MiningProfitViewModel3(context: Application) : AppBaseViewModel(context) {
    val title = LangManager.getString2(R.string.Web_0727_D7)

    /**
     * Starts as null, so the first tap on either mode command always posts.
     */
    private val miningMode = MutableLiveData<MiningProductViewModel2.MiningType>(null)
    private val cloudDetail = MutableLiveData<MiningProfitDetail>(null)
    private val mergeDetail = MutableLiveData<MiningProfitDetail>(null)
    private val detailsVisible = MutableLiveData<Boolean>(null)

    private val coinUnit = "BTC"
    private val fiatPrefix = "≈$"

    private val cloudCommand = BindingCommand<Any>(BindingAction {
        // Posts only when the mode changes, which avoids redundant observer updates.
        if (miningMode.getValue() != MiningProductViewModel2.MiningType.CloudMining) {
            miningMode.postValue(MiningProductViewModel2.MiningType.CloudMining)
        }
    })

    private val mergeCommand = BindingCommand<Any>(BindingAction {
        if (miningMode.getValue() != MiningProductViewModel2.MiningType.MergeMining) {
            miningMode.postValue(MiningProductViewModel2.MiningType.MergeMining)
        }
    })

    private val toggleClickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        // A null or false flag becomes true, and true becomes false.
        detailsVisible.postValue(detailsVisible.getValue() != true)
    }

    /**
     * Does nothing when run.
     */
    private val emptyCommand = BindingCommand<Any>(BindingAction {})

    /**
     * Closes the screen through finish(); it does not reload any data.
     */
    val refreshCommand = BindingCommand<Any>(BindingAction { finish() })
}
