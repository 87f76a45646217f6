/*
 * Holds the display state of a copy-trading follow-settings page. initWithTrader loads localized
 * labels, stores the trader account and requests the setting. The first list entry of a successful
 * response becomes currentSetting, and applySettingData turns it into margin, leverage and
 * position texts plus an instrument list. The instrument list shows either its first eight entries
 * or all of them, depending on collapsed, which toggleExpandCommand flips. While the event bus is
 * registered, a type 2 event requests the setting again, but only while setPageVisible has marked
 * the page visible.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.utils.RxUtils
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import copyapi.CopyApiService
import followevent.EventMessage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class FollowSetViewModel(application: Application) : MyBaseViewModel(application) {
    // 跟单模式
    val marginValueText = ObservableField("")

    /**
     * Amount for the chosen margin mode: the fixed margin, the ratio, or "-" for type 3.
     */
    val marginAmountText = ObservableField("")

    // 杠杆倍数
    val leverageText = ObservableField("")

    // 持仓方式
    val positionTypeText = ObservableField("")

    /**
     * Localized labels read by applySettingData; they stay empty until initWithTrader fills them.
     */
    private var unlimitedText = ""
    private var marginTypeLabel = ""
    private var sameAsMasterLabel = ""
    private var marginFixedLabel = ""
    private var marginRatioLabel = ""

    /**
     * Every instrument name from the last response; visibleInstruments holds either all of these
     * or the first eight.
     */
    private val allInstruments = ArrayList<String>()
    private var subscription: Disposable? = null

    val visibleInstruments = ArrayList<String>()
    /**
     * Its value carries no meaning: it is flipped after each change to visibleInstruments, because
     * ObservableBoolean notifies observers only when the value actually changes.
     */
    val instrumentsChanged = ObservableBoolean(false)

    // true 时显示全部品种，false 时最多显示 8 个
    val collapsed = ObservableBoolean(false)

    /**
     * Switches between the first eight and all instruments. With 12 instruments and collapsed
     * false, the list grows to 12 and collapsed becomes true; the next tap cuts it back to 8. With
     * eight or fewer, the list is left as is, but collapsed still flips.
     */
    val toggleExpandCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            if (allInstruments.size > 8) {
                visibleInstruments.clear()
                if (collapsed.get()) {
                    visibleInstruments.addAll(allInstruments.subList(0, 8))
                } else {
                    visibleInstruments.addAll(allInstruments)
                }
            }
            instrumentsChanged.set(!instrumentsChanged.get())

            collapsed.set(!collapsed.get())
        },
    )

    /**
     * Holds an empty ListBean until the first successful response replaces it.
     */
    private var currentSetting: FollowSettingData.ListBean = FollowSettingData.ListBean()
    var traderAccount = ""
        private set
    var ratioUnitLabel = ""
        private set

    // 是否设置了跟单
    var followEnabled = false

    // Whether this page is the one on screen; a settings change event refreshes only the visible page.
    private var pageVisible = false

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    /**
     * The margin, leverage and position texts come from currentSetting, while the instrument list
     * comes from every entry in data.list.
     */
    private fun applySettingData(data: FollowSettingData) {
        // A margin type other than 1, 2 or 3 leaves both margin texts at their previous values.
        when (currentSetting.follow_margin_type) {
            1 -> {
                marginValueText.set(marginFixedLabel)
                marginAmountText.set("${currentSetting.follow_margin}")
            }

            2 -> {
                marginValueText.set(marginRatioLabel)
                marginAmountText.set("${currentSetting.follow_margin_ratio}")
            }

            3 -> {
                marginValueText.set(marginTypeLabel)
                marginAmountText.set("-")
            }
        }

        // A leverage of -1 shows the unlimited label; any other value is shown as the number.
        leverageText.set(if (currentSetting.leverage == -1) unlimitedText else "${currentSetting.leverage}")
        // posi_type 1 shows the same unlimited label; any other value shows sameAsMasterLabel.
        positionTypeText.set(if (currentSetting.posi_type == 1) unlimitedText else sameAsMasterLabel)

        allInstruments.clear()
        for (bean in data.list) {
            allInstruments.add(bean.instrument_name)
        }

        // The list is rebuilt with the current collapsed state kept, so a refresh does not undo
        // the user's expand or collapse choice.
        visibleInstruments.clear()
        if (!collapsed.get()) {
            if (allInstruments.size > 8) {
                visibleInstruments.addAll(allInstruments.subList(0, 8))
            } else {
                visibleInstruments.addAll(allInstruments)
            }
        } else {
            visibleInstruments.addAll(allInstruments)
        }
        instrumentsChanged.set(!instrumentsChanged.get())
    }

    // 获取跟单设置
    fun requestFollowSetting(followerUid: String) {
        // The stored account is sent as expert_show_uid and the argument as follower_show_uid.
        val followUid = SpHelper.getInstance().getString("sp_account")
        val json = JsonObject()
        json.addProperty("expert_show_uid", followUid)
        json.addProperty("follower_show_uid", followerUid)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString().toByteArray())
        // A non-success response or a request error changes nothing, so the page keeps the values
        // it last showed.
        ApiClient.getInstance().create(CopyApiService::class.java).getFollowSetting(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { response ->
                    if (response.isSuccess()) {
                        // Assigned before applySettingData, which reads currentSetting for the
                        // margin, leverage and position texts.
                        currentSetting = (response.data as FollowSettingData).list[0]
                        applySettingData(response.data as FollowSettingData)
                    }
                },
                IgnoreRequestError,
            )
    }

    fun initWithTrader(
        context: Context,
        masterAccountId: String,
    ) {
        // Labels are loaded before the request so that applySettingData has them when the response
        // arrives.
        sameAsMasterLabel = context.getString(R.string.App_1022_D2)
        marginFixedLabel = context.getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)"
        marginRatioLabel = context.getString(R.string.Web_CopyTrading_1226_A3) + "(X)"
        ratioUnitLabel = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"

        unlimitedText = context.getString(R.string.App_0329_E55)

        marginTypeLabel = context.getString(R.string.digi_app_exchange_copytrading_0806J)
        // Kept so that event-driven refreshes in registerRxBus reuse the same account.
        traderAccount = masterAccountId

        requestFollowSetting(masterAccountId)
    }

    override fun registerRxBus() {
        super.registerRxBus()
        subscription =
            RxBus
                .getDefault()
                .toObservable(EventMessage::class.java)
                .subscribe(
                    { event ->
                        if (event.type == 2 && pageVisible) {
                            // Before initWithTrader has run, traderAccount is still empty.
                            requestFollowSetting(traderAccount)
                        }
                    },
                    IgnoreSubscribeError,
                )
        // Registered so that removeRxBus can remove the same subscription.
        RxSubscriptions.add(subscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        // Removes the subscription that registerRxBus added, so later events no longer trigger
        // requests.
        RxSubscriptions.remove(subscription)
    }
}
