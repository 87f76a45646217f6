/*
 * A view model for a cache-clearing screen. Its command closes every non-main activity through
 * CommUtils, while started it finishes itself on a TokenData whose loginFlag is false, and it
 * drops that subscription in onStop.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.vm.AppBaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class ClearCacheViewModel(
    application: Application
) : AppBaseViewModel(application) {

    private val loading = ObservableBoolean(false)
    val clearCacheCommand = BindingCommand<Any>(BindingAction {
        CommUtils.finishNonMainActivities()
    })
    private var appContext: Context? = null

    fun setContext(context: Context?) {
        appContext = context
    }

    /**
     * The subscription is recreated on every start and removed on stop, so logout broadcasts are
     * ignored while the screen is stopped. Its empty error consumer swallows stream errors.
     */
    override fun onStart() {
        super.onStart()
        tokenSubscription = RxBus.getDefault().toObservable(
            TokenData::class.java
        )
            .subscribe({ tokenData ->
                if (!tokenData.loginFlag) {
                    finish()
                }
            }, Consumer {
            })
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(tokenSubscription)
    }

    private var tokenSubscription: Disposable? = null
}
