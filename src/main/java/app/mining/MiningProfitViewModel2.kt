/*
 * Holds the state for a mining profit list screen: a profit item list, a loading flag, paging
 * fields and private click commands. initArgs only stores the product type and starts no request.
 * No member of this class adds to profitItems or changes pageIndex.
 */
package app.mining

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.http.api.mining.MiningProfitItem
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel

class MiningProfitViewModel2(context: Application) : AppBaseViewModel(context) {

    // Data lists
    val profitItems: MutableList<MiningProfitItem> = ArrayList()

    // UI state
    val loading = ObservableBoolean(false)
    /**
     * TabFlags keeps its flags private, so nothing outside TabFlags can read or set them.
     */
    private val tabFlags = TabFlags()

    // parameter
    private var productType: Int = 0
    /**
     * Starts at 1 and is not changed by any member here.
     */
    private var pageIndex: Int = 1

    class TabFlags {
        private val firstPageLoading = ObservableBoolean(false)
        private val loadingMore = ObservableBoolean(false)
        private val hasMore = ObservableBoolean(true)
    }

    //region commands

    private val showToastCommand: BindingCommand<*> = BindingCommand<Any?>(
        BindingAction { showToast(context) })

    private val scanCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        openScanner()
    })

    /**
     * Like the other private commands, it is not reachable from outside the class.
     */
    private val refreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        reloadCurrent()
    })

    /**
     * Refresh delegates to finish() instead of fetching profit items.
     */
    private fun reloadCurrent() {
        finish()
    }
//endregion

    private fun openScanner() {
        startActivity(CaptureActivity::class.java)
    }

    private fun showToast(app: Application) {
        Toast.makeText(app, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    /**
     * The context is not used, and unlike the order list's initArgs no load is started.
     */
    fun initArgs(context: Context?, productType: Int) {
        this.productType = productType
    }
}
