/*
 * Holds the state of a bonus history page that serves either a follower or a trader. initialize
 * reads a mode flag from the bundle and picks the page title and the two section titles from the
 * matching follower or trader string resources. closeCommand and toggleCommand let bound views
 * close the page or flip the expanded state. initialize must run before views read titleText or
 * the section titles, because until then they hold their initial empty values.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.Bean
import me.goldze.mvvmhabit.binding.command.BindingCommand

class BonusHistoryViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Initialize ViewModel from bundle arguments.
     *
     * @param context Activity context
     * @param bundle Bundle containing data
     */
    fun initialize(context: Context, bundle: Bundle) {
        // A missing "bundle_flag" key defaults to true, so the follower strings are used unless
        // the caller passes false.
        isFollowerMode = bundle.getBoolean("bundle_flag", true)

        titleText.set(context.getString(if(isFollowerMode) R.string.digi_app_exchange_copytrade_followerHome_bonusHistory
        else R.string.digi_app_exchange_copytrade_traderHome_bonusHistory))

        // These titles are plain strings, not observables, so a view that reads them before
        // initialize runs is not notified when they are set.
        receivingHistoryTitle = context.getString(if(isFollowerMode) R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_receivingHistory
        else R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_receivingHistory)
        consumptionHistoryTitle = context.getString(if(isFollowerMode) R.string.digi_app_exchange_copytrade_followerHome_bonusHistory_consumptionHistory
        else R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_consumptionHistory)
    }


    val closeCommand =  BindingCommand<Any?> (BindingAction { finish() })

    val titleText = ObservableField("")

    /**
     * The page starts expanded, and each toggleCommand invocation inverts the current value.
     */
    val expandedFlag = ObservableBoolean(true)

    val toggleCommand =
        BindingCommand<Any?> (BindingAction {
            expandedFlag.set(!expandedFlag.get())
        })

    var receivingHistoryTitle: String = ""
        private set
    var consumptionHistoryTitle: String = ""
        private set

    // UI state flags
    private val emptyFlag = ObservableBoolean(false)
    private val hasDataFlag = ObservableBoolean(false)
    private val refreshingFlag = ObservableBoolean(false)
    private val errorFlag = ObservableBoolean(false)
    private val beanList = ArrayList<Bean>()

    private var isFollowerMode = true // Store the requested follower status

}
