/*
 * Shows one follower's copy-trading settings for the signed-in expert. setup loads the label
 * strings, stores the follower uid and calls loadSettings. The first entry of the response fills
 * the margin, leverage and position fields, and the instrument name of every entry fills the
 * instrument list. The instrument lists are plain ArrayLists, so each change to them flips
 * refreshSignal. FollowEvents seen from onCreate onward reload with the stored uid.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.follow.api.FollowApi
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.google.gson.JsonObject
import follow.FollowEvent
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.RxUtils

class FollowSettingViewModel(application: Application) :
    AppBaseViewModel(application) {
    /**
     * Returns the backing ObservableField itself, so binders see every later update to the margin
     * mode.
     */
    fun getMarginMode(): ObservableField<String> = marginMode
    private var disposable: Disposable? = null
    private var checked: Boolean = false
    private val marginMode = ObservableField("")
    val marginValue = ObservableField("")
    val leverage = ObservableField("")
    val positionMode = ObservableField("")
    private var emptyText = ""
    private var copyTradingText = ""
    private var positionModeText = ""
    private var usdtMarginText = ""
    private var ratioMarginText = ""
    var maxLeverageText = ""
        private set
    private val instruments = ArrayList<String>()
    val displayedInstruments = ArrayList<String>()
    val refreshSignal = ObservableBoolean(false)
    val expanded = ObservableBoolean(false)
    val toggleCommand = BindingCommand<Any>(BindingAction { toggleExpanded() })
    /**
     * Reads expanded before flipping it. With 12 instruments and expanded false, all 12 are shown
     * and expanded becomes true, and the next call cuts back to the first 8. With 8 or fewer
     * instruments the list is left alone, but the flag still flips.
     */
    private fun toggleExpanded() {
        if (instruments.size > 8) {
            displayedInstruments.clear()
            if (expanded.get()) {
                // 收起到 8 条
                displayedInstruments.addAll(instruments.subList(0, 8))
            } else {
                // 展开全部
                displayedInstruments.addAll(instruments)
            }
        }
        // Flipping the value instead of setting true makes each call raise a change notice.
        refreshSignal.set(!refreshSignal.get())
        expanded.set(!expanded.get())
    }

    private var followerUid: String = ""
    /**
     * Stays a default bean until a successful load replaces it with the first list entry.
     */
    private var currentSetting: FollowSettingData.ListBean = FollowSettingData.ListBean()
    private fun updateSettings(data: FollowSettingData) {
        // Type 1 shows the USDT amount and type 2 the ratio. Type 3 shows the copy-trading label
        // with a dash. Any other value keeps the previous text.
        when (currentSetting.follow_margin_type) {
            1 -> {
                marginMode.set(usdtMarginText)
                marginValue.set("${currentSetting.follow_margin}")
            }

            2 -> {
                marginMode.set(ratioMarginText)
                marginValue.set("${currentSetting.follow_margin_ratio}")
            }

            3 -> {
                marginMode.set(copyTradingText)
                marginValue.set("-")
            }
        }
        // A leverage of -1 shows the empty label instead of a number.
        leverage.set(
            if (currentSetting.leverage == -1)
                emptyText else "${currentSetting.leverage}"
        )
        // posi_type 1 maps to the empty label, and every other value shows the position-mode
        // label.
        positionMode.set(if (currentSetting.posi_type == 1) emptyText else positionModeText)
        instruments.clear()
        // Instrument names come from all entries, while the fields above use only currentSetting.
        data.list.forEach { bean ->
            instruments.add(bean.instrument_name)
        }
        displayedInstruments.clear()
        // When expanded, the full list is shown again after a reload; otherwise at most 8 items.
        if (expanded.get()) {
            displayedInstruments.addAll(instruments)
        } else {
            // 默认只显示 8 条
            if (instruments.size > 8) {
                displayedInstruments.addAll(instruments.subList(0, 8))
            } else {
                displayedInstruments.addAll(instruments)
            }
        }
        refreshSignal.set(!refreshSignal.get())
    }

    // Event type 2 reloads the settings for the current follower
    private fun onFollowEvent(event: FollowEvent) {
        if (event.type == 2) {
            loadSettings(followerUid)
        }
    }

    fun loadSettings(followerUid: String) {
        val json = JsonObject()
        // The expert uid is the account stored in shared preferences, and the follower uid is the
        // argument.
        json.addProperty("expert_show_uid", SpUtils.getDefault().getString("sp_account"))
        json.addProperty("follower_show_uid", followerUid)
        val param = json.toString().toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The call is bound to this view model's lifecycle. The empty error handler swallows
        // failures, and an unsuccessful response changes nothing.
        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getExpertFollowerSetting(param)
            .compose(RxUtils.bindToLifecycle(this.lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // Must be assigned before updateSettings, which reads currentSetting.
                    currentSetting = response.getData().list[0]
                    updateSettings(response.getData())
                }
            }, {})

    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    /**
     * Labels must be set before a response arrives, because updateSettings copies them into the
     * fields. Until then they are empty strings.
     */
    fun setup(context: Context, followerUid: String) {
        positionModeText = context.getString(R.string.App_1022_D2)
        usdtMarginText =
            context.getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)"
        ratioMarginText = context.getString(R.string.Web_CopyTrading_1226_A3) + "(X)"
        maxLeverageText = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"
        emptyText = context.getString(R.string.App_0329_E55)
        copyTradingText = context.getString(R.string.digi_app_exchange_copytrading_0806J)
        this.followerUid = followerUid
        loadSettings(followerUid)
    }

    override fun onCreate() {
        super.onCreate()
        // Every FollowEvent on the bus reaches onFollowEvent. The subscription is registered so
        // onDestroy can remove it.
        disposable =
            RxBus.getDefault().toObservable(FollowEvent::class.java)
                .subscribe({ event: FollowEvent -> onFollowEvent(event) },  {})
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }


}
