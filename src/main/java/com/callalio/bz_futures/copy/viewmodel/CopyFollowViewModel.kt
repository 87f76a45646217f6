/*
 * Runs the screen where a user creates or edits copy-trading settings for one expert, and holds
 * the bound fields, popups and dialogs the layout uses. initialize must run first: it reads the
 * expert from the bundle, builds dialogs and popups, and starts parallel requests whose callbacks
 * fill the fields. The account-info response leads to the saved follow-setting request, and that
 * response may lead to the operate-config request. Click commands open popups whose listeners
 * write choices back, and confirmFollow fills followSetting, the object shared with
 * FollowConfirmPopup, before submitFollowSettings posts it. RxBus order events keep two maps, and
 * while either holds an entry, leverage and position changes are blocked with a warning.
 */
package com.callalio.bz_futures.copy.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.follow.api.FollowApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.FollowData
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData
import com.callalio.bz_futures.copy.data.model.LeverageData
import com.callalio.bz_futures.copy.data.model.OperateData
import com.callalio.bz_futures.copy.data.model.OrderListData
import com.callalio.bz_futures.copy.view.dialog.FollowConfirmPopup
import com.callalio.bz_futures.copy.view.dialog.FollowContractsPopup
import com.callalio.bz_futures.copy.view.dialog.FollowLeverPopup
import com.callalio.bz_futures.copy.view.dialog.FollowMarginPopup
import com.callalio.bz_futures.copy.view.dialog.FollowPositionPopup
import com.callalio.bz_futures.copy.view.dialog.FollowSlPopup
import com.callalio.bz_futures.copy.view.fragment.MyFollowFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import event.CloseEvent
import listener.DialogClickListener
import follow.CopyFollowEvent
import helper.ContextHelper
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.storage.SpUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * Expert follow creation / edit ViewModel.
 */
class CopyFollowViewModel(context: Application) : AppBaseViewModel(context) {
    //color
    var textColor = 0
        private set

    /**
     * Tint applied by tintDrawable, so every *Tinted drawable set in initialize carries this
     * color; initialize reads it from the theme before building those drawables.
     */
    var disabledTextColor = 0
        private set

    /**
     * Filled in initialize from CommUtils.getTrendColor(context, true, 1); edgeSpacingSmall below
     * takes the same call with false as the second argument.
     */
    var edgeSpacing = 0
        private set

    var edgeSpacingSmall = 0
        private set

    //drawable
    lateinit var transferArrow: Drawable

    /**
     * Loaded in initialize together with transferArrow: the plain drawable comes from
     * DrawableUtils.getDrawableOrDefault and the tinted one from tintDrawable on the same
     * resource. The arrowRight, arrowDown, addIcon and reduceIcon pairs follow the same pattern.
     */
    lateinit var transferArrowTinted: Drawable

    lateinit var arrowRight: Drawable

    lateinit var arrowRightTinted: Drawable

    /**
     * bgFill and bgDisabled are two different background resources, both loaded once in initialize
     * and not tinted.
     */
    lateinit var bgFill: Drawable

    lateinit var bgDisabled: Drawable

    lateinit var arrowDown: Drawable

    lateinit var arrowDownTinted: Drawable

    lateinit var addIcon: Drawable

    lateinit var addIconTinted: Drawable

    lateinit var reduceIcon: Drawable

    lateinit var reduceIconTinted: Drawable

    //string
    lateinit var marginRatioLabel: String

    /**
     * marginRatioLabel and leverageLabel are resource strings with a unit suffix, "(%)" and "(X)"
     * respectively, appended in initialize.
     */
    lateinit var leverageLabel: String

    /**
     * Same string as the last entry of marginTypeNames; resetFollowSettings writes it into five
     * labels tied to the expert-follow margin mode.
     */
    lateinit var followMarginTypeName: String // App_0329_E55

    /**
     * Indexed directly with marginType.get() by applyFollowSetting, applyMarginType and
     * resetMarginToFixed, so any margin type used here must be an index from 0 to 3; initialize
     * builds it with four entries.
     */
    private lateinit var marginTypeNames: Array<String>
    /**
     * Replaced only by a successful loadLeverageConfig response; a failed or unsuccessful call
     * leaves this default instance in place.
     */
    private var leverageData: LeverageData = LeverageData()

    //bind data
    val backCommand: BindingCommand<Any> =
        BindingCommand<Any>(::finishOnBack2)

    //Header
    private lateinit var expertDetail: ExpertDetailData
    private val headerTitle =
        ObservableField<String>("")

    //top_info
    val nickName =
        ObservableField<String>("")
    val followersCount =
        ObservableField<String>("")
    val maxFollowers =
        ObservableField<String>("")
    val avatarUrl =
        ObservableField<String>("")
    val description =
        ObservableField<String>("")
    /**
     * Flipped by toggleDescriptionState through toggleDescriptionCommand.
     */
    val descriptionExpanded = ObservableBoolean(false)

    //stats_section
    private lateinit var accountInfo: AccountInfoData
    val winRate7d =
        ObservableField<String>("")
    val winRate3w =
        ObservableField<String>("")
    val shareRate =
        ObservableField<String>("")
    val toggleDescriptionCommand = BindingCommand<Any>(::toggleDescriptionState)

    //mode_section
    val customFollowMode = ObservableBoolean(true)
    /**
     * customFollowMode above is true when the expert's follow_expert is not 1. expertFollowMode
     * true means the expert's own parameters are followed: resetFollowSettings forces defaults,
     * the margin, leverage and position popups do not open, and submitFollowSettings sends
     * follow_expert 1 instead of 2.
     */
    val expertFollowMode = ObservableBoolean(true)
    /**
     * Its value is not read except to flip it: click handlers invert it, and because
     * ObservableBoolean only notifies when its value changes, flipping guarantees a change
     * notification to whatever observes it.
     */
    val popupShowing = ObservableBoolean(true)
    /**
     * Flipped the same way at the end of bindExpertDetail, once the expert fields have been
     * written.
     */
    val refreshFlag = ObservableBoolean(true)

    //Info Dialog
    lateinit var infoDialog: CommonInfoDialog
    /**
     * infoDialog is reused for several messages and gets its title and text right before each
     * show. tipDialog gets its content once, in showFailurePopup, and is shown when useExperience
     * is set and the operate config fixes leverage or contracts.
     */
    lateinit var tipDialog: CommonInfoDialog

    val customTipCommand = BindingCommand<Any>(::openCustomTip)

    //margin_section
    val marginTypeCommand = BindingCommand<Any>(::openMarginTypeMenu)
    val marginTypeLabel =
        ObservableField<String>("")
    /**
     * The default matches the initial maxFollowMargin of 1000.0; bindExpertDetail rewrites the
     * upper bound from the expert's follow_margin_max.
     */
    val followMarginRange =
        ObservableField<String>("10 ~ 1000")
    /**
     * Rebuilt in bindExpertDetail from leverageLimit, which is never reassigned and stays 100, so
     * the text stays "0.1 ~ 100".
     */
    val leverageRange =
        ObservableField<String>("0.1 ~ 100")
    val followMargin =
        ObservableField<String>("10")
    val followMarginRatio =
        ObservableField<String>("0.1")
    val marginCommand = BindingCommand<Any>(::openMarginPopup)

    /**
     * Keeps the typed margin at or below the expert's cap. The check reads
     * expertDetail.follow_margin_max but writes maxFollowMargin; bindExpertDetail and
     * applyFollowSetting keep the two equal, and this watcher relies on that.
     */
    val marginInputWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // Example: with a cap of "1000", typing 1500 replaces the text with "1000.0", the
            // Double's string form. The clamped value no longer exceeds the cap, so a repeated
            // callback leaves it alone.
            if (NumberUtils.parseDouble(followMargin.get()) > NumberUtils.toDouble(
                    expertDetail.follow_margin_max
                )
            ) {
                followMargin.set(maxFollowMargin.toString())
            }
        }
    }
    /**
     * Clamps followMarginRatio, not leverageValue, to leverageLimit: typing 250 with the limit at
     * 100 resets the field to "100".
     */
    val leverageInputWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (NumberUtils.parseDouble(followMarginRatio.get()) > leverageLimit) {
                followMarginRatio.set(leverageLimit.toString())
            }
        }
    }

    //summary_section
    private val marginSummary =
        ObservableField<String>("")
    /**
     * Starts at "1 ~ 100" and is rewritten by applyMaxLeverage with the server's max_leverage.
     */
    val leverageHint =
        ObservableField<String>("1 ~ 100")
    /**
     * True means automatic leverage: leverageValue is cleared and confirmFollow sends leverage -1,
     * the same value applyFollowSetting reads back as auto.
     */
    val leverageAuto = ObservableBoolean(false)
    val leverageValue =
        ObservableField<String>("")
    val leverageToggleCommand = BindingCommand<Any>(::toggleLeverage)

    /**
     * Caps manual leverage at maxLeverage, which starts at 100 and takes the server value after
     * applyMaxLeverage. With a maximum of 50, typing 75 becomes "50".
     */
    val leverageValueWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (NumberUtils.parseDouble(leverageValue.get()) > maxLeverage) {
                leverageValue.set(maxLeverage.toString())
            }
        }
    }
    val increaseCommand = BindingCommand<Any>(::increaseLeverage)
    val decreaseCommand = BindingCommand<Any>(::decreaseLeverage)

    //position_section
    private val marginLabel =
        ObservableField<String>("")
    private val profitLabel =
        ObservableField<String>("")
    /**
     * True maps to posi_type 1 and false to posi_type 2 in confirmFollow; applyFollowSetting reads
     * the saved value back the same way.
     */
    val positionEnabled = ObservableBoolean(false)
    val positionCommand = BindingCommand<Any>(::openPositionPopup)

    //take_profit_stop_loss
    val copyModeLabel =
        ObservableField<String>("")
    /**
     * takeProfitValue and stopLossValue hold the bare number passed into FollowSlPopup, while
     * takeProfitText and stopLossText below carry a "%" suffix or the "-%" placeholder.
     */
    private val takeProfitValue =
        ObservableField<String>("")
    private val stopLossValue =
        ObservableField<String>("")
    /**
     * confirmFollow parses these texts with parsePercent, not the bare values, so the shown text
     * is what gets submitted.
     */
    val takeProfitText =
        ObservableField<String>("-%")
    val stopLossText =
        ObservableField<String>("-%")

    //dialog_stop_loss
    val stopLossCommand = BindingCommand<Any>(::openStopLossPopup)

    //copy contracts in USDT segment
    val instrumentCountText =
        ObservableField<String>("")
    /**
     * Shows "/" plus the number of cached instruments, set once in initialize, so together with
     * instrumentCountText the view can read as selected/total.
     */
    val instrumentCountSuffix =
        ObservableField<String>("")
    val contractsCommand = BindingCommand<Any>(::openContracts)

    //Bonus fields - based on operate接口
    val hasBonus = ObservableBoolean(false)
    /**
     * leverageInput and instrumentIds come from the operate config in applyOperate, and an empty
     * string means the config fixes nothing. Both are passed to followConfirmPopup.showBonus and,
     * together with useExperience, gate toggleLeverage and openContracts.
     */
    var leverageInput = ""
        private set
    var instrumentIds = ""
        private set

    /**
     * First filled from accountInfo.available in applyAccountInfo, then overwritten by account
     * push updates through onAccountUpdate.
     */
    val balanceText = ObservableField<String>("")

    val followCommand = BindingCommand<Any>(::openTransfer) // 划转

    /**
     * Taken from the bundle's expert in initialize before any request starts, because
     * loadPositionType, requestFollowSetting, confirmFollow and submitFollowSettings all send it.
     */
    private var expertUid: String = ""

    /**
     * The popups are lateinit and built at the end of initialize, so no click command may run
     * before initialize completes.
     */
    private lateinit var followConfirmPopup: FollowConfirmPopup // 跟单确认
    private lateinit var followMarginPopup: FollowMarginPopup //跟单保证金
    private val marginTypeNamesHolder: Unit
        get() = Unit

    //筛选项目
    val marginType = ObservableInt(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)

    private lateinit var followLeverPopup: FollowLeverPopup //跟单杠杆
    private lateinit var followPositionPopup: FollowPositionPopup //仓位模式
    private lateinit var followSlPopup: FollowSlPopup //止盈止损
    private lateinit var followContractsPopup: FollowContractsPopup //跟随合约

    //判断是否体验金
    private var useExperience = false

    /**
     * Kept as fields so removeRxBus can remove the same Disposable instances that registerRxBus
     * added to RxSubscriptions.
     */
    private var orderUpdateSubscription: Disposable? = null //订单
    private var planOrderSubscription: Disposable? = null //计划单
    private var positionSubscription: Disposable? = null //持仓
    private var planPositionSubscription: Disposable? = null //计划单持仓
    private var accountSubscription: Disposable? = null //账号
    private var closeEventSubscription: Disposable? = null
    private var followEventSubscription: Disposable? = null //event

    //订单、持仓同步, 供点击验证
    private val openOrdersMap = ArrayMap<String, OrderListData.ListBean>()
    /**
     * Both maps are rebuilt from order push events, keyed by order_id or by the bean's key;
     * hasOpenOrders only checks whether either one is non-empty.
     */
    private val planOrdersMap = ArrayMap<String, OrderListData.ListBean>()

    /**
     * Gates confirmFollow; in this class it is only ever set to true, by resetFollowSettings.
     */
    val followEnabled = ObservableBoolean(true)

    val confirmCommand = BindingCommand<Any>(::confirmFollow)

    /**
     * The same list object is handed to FollowContractsPopup in initialize and assigned to
     * followSetting.instrument_name_list, so it is cleared and refilled in place rather than
     * replaced, which keeps those references current.
     */
    private var selectedInstruments = ArrayList<String>()
    /**
     * Filled once in initialize from the cached instrument list; a missing cache entry leaves it
     * empty.
     */
    private var allInstruments = ArrayList<String>()

    /**
     * This instance is passed to FollowConfirmPopup's constructor, and confirmFollow mutates it in
     * place rather than replacing it before calling updateInfo.
     */
    private var followSetting: FollowSettingData.ListBean = FollowSettingData.ListBean()

    /**
     * Cleared when a loaded setting has status 1; submitFollowSettings then calls
     * updateFollowSetting instead of updateNewFollowSetting.
     */
    private var isNewFollow = true
    /**
     * Set by applyFollowSetting when the server returns no setting entries; applyOperate then
     * applies the operate config's leverage and contracts.
     */
    private var emptyFollowSettings = false //是否没有跟单设置
    /**
     * Set once a saved custom (non-expert-follow) setting is applied; after that, bindExpertDetail
     * skips its follow_type 2 reset and applyExpertDetail keeps the raised margin cap.
     */
    private var customSettingsApplied = false

    //leverage相关
    private var maxLeverage = 100
    private var positionType = 1
    /**
     * leverageLimit is never reassigned, so it stays 100; maxLeverage above starts at 100 and is
     * replaced by applyMaxLeverage.
     */
    private var leverageLimit = 100

    //margin相关
    private var maxFollowMargin = 1000.0

    /**
     * Target of backCommand; closes the screen without any check.
     */
    private fun finishOnBack2() {
        finish()
    }

    /**
     * True while either pushed map holds an entry. In that case increaseLeverage,
     * decreaseLeverage, toggleLeverage, openPositionPopup and the two public checks show a warning
     * instead of acting.
     */
    private fun hasOpenOrders(): Boolean {
        //有在交易中分仓、计划，任意一个有数单，都不要点
        return planOrdersMap.size > 0 || openOrdersMap.size > 0
    }

    /**
     * Asks for the saved follow setting of the given expert. It is called from applyAccountInfo
     * because it needs accountInfo.isFollow, and it returns silently when the user is not logged
     * in.
     */
    @SuppressLint("CheckResult")
    private fun requestFollowSetting(id: String) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = JsonObject()
        body.addProperty("expert_show_uid", id)
        KLog.d("test", "followSetting:" + (if (!accountInfo.isFollow) 1 else 0))
        // Only a user who is not yet following adds include_uneffective; a following user gets the
        // default filter.
        if (!accountInfo.isFollow) {
            body.addProperty("include_uneffective", 1)
        }
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray()
        )
        // The loading dialog opened by loadAccountInfo is still showing here; applyFollowSetting
        // or handleFollowSettingError closes it.
        RetrofitClient.withTracking().createService(FollowApi::class.java).getFollowerFollowSetting(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { applyFollowSetting(it) },
                { handleFollowSettingError(it) })
    }

    /**
     * Fills the form from the saved setting, in three cases. With no entries, all cached
     * instruments are selected. If the expert's follow_expert is 1, only the instruments, first
     * entry and status are taken. Otherwise the saved values, including the expert-follow flag, go
     * into the bound fields.
     */
    private fun applyFollowSetting(result: Any?) {
        val it = result as BaseResponse<*>
        dismissDialog()
        if (it.isSuccess) {
            selectedInstruments.clear()
            val settings = it.data as FollowSettingData
            // Empty list: followSetting points at allInstruments itself and every cached
            // instrument counts as selected; no other form field changes.
            if (settings.list.size == 0) {
                emptyFollowSettings = true
                instrumentCountText.set(allInstruments.size.toString())
                followSetting.instrument_name_list = allInstruments
                selectedInstruments.addAll(allInstruments)
            } else if (!customFollowMode.get()) {
                // Each entry contributes one instrument_name; only the first entry is passed to
                // followSetting.copy for the remaining fields.
                for (bean in settings.list) {
                    selectedInstruments.add(bean.instrument_name)
                }
                followSetting.copy(settings.list[0])
                followSetting.instrument_name_list = selectedInstruments
                if (followSetting.status == 1) {
                    isNewFollow = false
                }
                instrumentCountText.set(selectedInstruments.size.toString())
            } else {
                for (bean in settings.list) {
                    selectedInstruments.add(bean.instrument_name)
                }
                followSetting.copy(settings.list[0])
                followSetting.instrument_name_list = selectedInstruments
                // Saved as expert-follow: the form is reset to defaults. Otherwise the saved
                // margin type, amounts, position mode and leverage are shown, with leverage -1
                // meaning auto.
                if (followSetting.isFollow_expert) {
                    expertFollowMode.set(true)
                    marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                    resetFollowSettings()
                } else {
                    expertFollowMode.set(false)
                    customSettingsApplied = true
                    marginType.set(followSetting.follow_margin_type)
                    marginTypeLabel.set(marginTypeNames[marginType.get()])
                    // Raises the local cap so a saved margin larger than the current maximum is
                    // not shown as out of range; maxFollowMargin, which marginInputWatcher clamps
                    // to, is raised with it.
                    if (followSetting.follow_margin > NumberUtils.parseDouble(expertDetail.follow_margin_max)) {
                        expertDetail.follow_margin_max = followSetting.follow_margin.toString()
                        maxFollowMargin = followSetting.follow_margin
                    }
                    followMargin.set(followSetting.follow_margin.toString())
                    followMarginRatio.set(followSetting.follow_margin_ratio.toString())
                    positionEnabled.set(followSetting.posi_type == 1)
                    leverageAuto.set(followSetting.leverage == -1)
                    if (!leverageAuto.get()) {
                        leverageValue.set(followSetting.leverage.toString())
                    }
                }
                // A stored 0 means unset and shows "-%". For example, stop_loss 20 shows "20%" and
                // puts "20" into stopLossValue for FollowSlPopup.
                if (followSetting.stop_loss == 0) {
                    stopLossText.set("-%")
                } else {
                    stopLossText.set(followSetting.stop_loss.toString() + "%")
                    stopLossValue.set(followSetting.stop_loss.toString())
                }
                if (followSetting.take_profit == 0) {
                    takeProfitText.set("-%")
                } else {
                    takeProfitText.set(followSetting.take_profit.toString() + "%")
                    takeProfitValue.set(followSetting.take_profit.toString())
                }
                if (followSetting.status == 1) {
                    isNewFollow = false
                }
                instrumentCountText.set(selectedInstruments.size.toString())
            }
            // The operate config, which may fix leverage and contracts, is loaded only for
            // accounts with a positive experience balance.
            if (NumberUtils.toDouble(accountInfo.experience) > 0.0) {
                loadOperateData()
            }
        }
    }

    /**
     * Closes the loading dialog left open since loadAccountInfo and shows the error.
     */
    private fun handleFollowSettingError(thr: Throwable) {
        dismissDialog()
        CommUtils.showError(thr)
    }

    /**
     * Strips every "%" and converts the rest with NumberUtils.toInt: "15%" gives 15.
     */
    private fun parsePercent(value: String): Int {
        val s = value.replace("%", "")
        return NumberUtils.toInt(s)
    }

    /**
     * The pushed data itself is not read; the balance is recomputed from AppGlobals.accountUpdate.
     * Skipped when logged out, and any exception is caught and ignored, leaving balanceText as it
     * was.
     */
    private fun onAccountUpdate(data: HyCopyAccountUpdateData) {
        try {
            //用户登录判断
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            val accountUpdate = AppGlobals.accountUpdate
            if (null != accountUpdate) {
                val availBalance = calculateAvailableBalance(accountUpdate, true)
                balanceText.set(
                    NumberFormatUtils.formatAmount(
                        availBalance.toString(),
                        "USDT",
                        true
                    ) + " " + "USDT"
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Lowers avail_balance by unrealized_pnl minus isolate_unrealized_pnl when that difference is
     * negative; a positive difference is not added. Example: avail 100, unrealized -30, isolated
     * -10 gives unPnL -20 and a result of 80. A null input gives 0.0.
     */
    private fun calculateAvailableBalance(data: HyAccountUpdateData.DataBean?, subtractIsolated: Boolean): Double {
        if (data == null) return 0.0
        val unPnL = NumberUtils.parseDouble(data.unrealized_pnl) - NumberUtils.parseDouble(data.isolate_unrealized_pnl)
        var availBalance = NumberUtils.parseDouble(data.avail_balance)
        if (unPnL < 0.0) {
            availBalance += unPnL
        }
        // The floor at zero applies only when subtractIsolated is true; onAccountUpdate passes
        // true, so a negative balance is not shown.
        if (subtractIsolated && availBalance < 0.0) { availBalance = 0.0 }
        return availBalance
    }

    /**
     * Called from doOnSubscribe in loadAccountInfo. The dialog is closed by whichever callback
     * ends the account and follow-setting chain.
     */
    private fun showLoadingOnSubscribe(it: Disposable) {
        showDialog()
    }

    /**
     * Same for submitFollowSettings; handleFollowResult and handleFollowError close the dialog.
     */
    private fun showLoadingOnSubmit(it: Disposable) {
        showDialog()
    }

    /**
     * On success with data, it stores accountInfo, shows its available balance and continues to
     * requestFollowSetting, leaving the loading dialog open. Any other outcome closes the dialog
     * here, with a toast only for an unsuccessful response.
     */
    private fun applyAccountInfo(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            if (it.data != null) {
                accountInfo = it.data as AccountInfoData
                balanceText.set(NumberFormatUtils.formatAmount(accountInfo.available, "USDT", true) + " " + "USDT")
                requestFollowSetting(expertUid)
            } else {
                dismissDialog()
            }
        } else {
            dismissDialog()
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
        }
    }

    private fun handleAccountError(thr: Throwable) {
        dismissDialog()
        CommUtils.showError(thr)
    }

    /**
     * Stores the operate config, with leverage 0 becoming an empty leverageInput. In custom-follow
     * mode it records use_experience. If experience funds are not in use and no saved setting
     * existed, it switches to custom parameters and prefills leverage and contracts from the
     * config.
     */
    private fun applyOperate(result: OperateData) {
        leverageInput = if (result.leverage == 0) "" else result.leverage.toString()
        instrumentIds = result.instrumentIds
        hasBonus.set(result.hasBonus())
        if (customFollowMode.get()) {
            useExperience = (result.use_experience == 1)
            // Stops here when experience funds are in use or a saved setting already filled the
            // form, so saved values are not overwritten.
            if (result.use_experience == 1 || !emptyFollowSettings) {return}
            expertFollowMode.set(false)
            if (leverageInput.isNotEmpty()) {
                leverageAuto.set(false)
                leverageValue.set(result.leverage.toString())
            }
            // The instrumentIds string only tells whether contracts are set. The instrument_ids
            // list supplies the count and names: a copy goes to followSetting, and the names are
            // added to the shared selectedInstruments.
            if (instrumentIds.isNotEmpty()) {
                selectedInstruments.clear()
                instrumentCountText.set(result.instrument_ids.size.toString())
                followSetting.instrument_name_list = ArrayList(result.instrument_ids)
                selectedInstruments.addAll(result.instrument_ids)
            }
        }
    }

    // Builds the content of the bonus failure dialog with a link to the rules page
    private fun showFailurePopup(context: Context) {
        // Runs once from initialize, after tipDialog exists; the dialog is shown later through
        // showTipDialog.
        tipDialog.setTitleInfoButtonIcon(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_title,
            R.string.App_Common_Confirm,
            R.string.App_Common_Confirm,
            R.drawable.icon_dialog_warn
        )
        val linkText = context.getString(R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_02)
        val content = SpannableString(
            context.getString(
                R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_01,
                linkText
            )
        )
        ContextHelper.prepare(context)
        // The span covers where linkText occurs inside the formatted message, so the text_01
        // format string must embed the text_02 string; ContextHelper.prepare is called with the
        // context before this.
        val start = content.indexOf(linkText)
        content.setSpan(
            LinkSpan(
                context,
                "https://support.example/articles/follow-bonus-rules",
                ThemeUtils.getAttrColor(context, R.attr.color_primary_active),
                true,
                false
            ),
            start,
            linkText.length + start,
            33
        )
        tipDialog.setLinkedInfo(content)
    }

    /**
     * Adds one to manual leverage, capped at maxLeverage; with auto leverage on, the value is
     * unchanged. Example: "5" becomes "6", and "100" with a maximum of 100 stays "100". While
     * orders are open, a warning shows instead.
     */
    private fun increaseLeverage() {
        //有在交易中分仓、计划，任意一个有数单，都不要点
        if (hasOpenOrders()) {
            //展示有持仓弹窗
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return
        }

        popupShowing.set(!popupShowing.get())
        if (!leverageAuto.get()) {
            var leverage = NumberUtils.toInt(
                leverageValue.get()
            ) + 1

            if (leverage > maxLeverage) leverage = maxLeverage
            leverageValue.set(leverage.toString())
        }
    }

    /**
     * The request starts before the popup closes, and the loading dialog shown on subscribe then
     * takes over.
     */
    private fun onFollowConfirmed() {
        submitFollowSettings()
        followConfirmPopup.dismiss()
    }

    /**
     * Reads the choice from followMarginPopup, stores it in both marginType and followSetting,
     * then refreshes the label from marginTypeNames.
     */
    private fun applyMarginType() {
        val type = followMarginPopup.type.get()
        marginType.set(type)
        followSetting.follow_margin_type = type
        marginTypeLabel.set(marginTypeNames[marginType.get()])
    }

    private fun showTipDialog() {
        tipDialog.show()
    }

    /**
     * Copies the form into followSetting and opens the confirmation popup; submission happens
     * later, through onFollowConfirmed. Does nothing when followEnabled is false.
     */
    private fun confirmFollow() {
        popupShowing.set(!popupShowing.get())
        if (followEnabled.get()) {
            // Expert-follow mode ignores the form and sends fixed values: margin 10.0, ratio 0.1,
            // type 3, auto leverage (-1) and posi_type 1. Stop loss and take profit come from the
            // form only for a custom-follow expert; otherwise they are 0.
            if (expertFollowMode.get()) {
                followSetting.isCopy_follow_expert = !customFollowMode.get()
                followSetting.isFollow_expert = true
                followSetting.expert_show_uid = expertUid
                followSetting.follow_margin = 10.0
                followSetting.follow_margin_ratio = 0.1
                followSetting.follow_margin_type = 3
                followSetting.instrument_name_list = selectedInstruments
                followSetting.leverage = -1
                followSetting.posi_type = 1
                if (customFollowMode.get()) {
                    followSetting.stop_loss = parsePercent(stopLossText.get()!!)
                    followSetting.take_profit = parsePercent(takeProfitText.get()!!)
                } else {
                    followSetting.stop_loss = 0
                    followSetting.take_profit = 0
                }
            } else {
                followSetting.isFollow_expert = false
                followSetting.expert_show_uid = expertUid
                followSetting.follow_margin = NumberUtils.toDouble(followMargin.get())
                followSetting.follow_margin_ratio = NumberUtils.toDouble(followMarginRatio.get())
                followSetting.follow_margin_type = marginType.get()
                followSetting.posi_type = if (positionEnabled.get()) 1 else 2
                followSetting.instrument_name_list = selectedInstruments
                followSetting.leverage = if (leverageAuto.get()) -1 else NumberUtils.toInt(leverageValue.get())
                followSetting.stop_loss = parsePercent(stopLossText.get()!!)
                followSetting.take_profit = parsePercent(takeProfitText.get()!!)
            }
            //Prepare data for popup
            followConfirmPopup.updateInfo()
            // updateInfo runs after followSetting is filled; showBonus receives the bonus flag and
            // the operate config's fixed leverage and contracts.
            followConfirmPopup.showBonus(hasBonus.get(), leverageInput, instrumentIds)
            followConfirmPopup.show()
        }
    }

    /**
     * Applies the leverage popup choice: auto clears the value and manual starts from "1", so an
     * earlier manual value is not kept.
     */
    private fun applyLeverage() {
        val flag = followLeverPopup.followFlag.get()
        leverageAuto.set(flag)
        if (flag) {
            leverageValue.set("")
        } else {
            leverageValue.set("1")
        }
    }

    /**
     * When experience funds are in use and the operate config fixes contracts, the tip dialog
     * shows instead of the contracts popup.
     */
    private fun openContracts() {
        if (useExperience) {
            if (instrumentIds.isNotEmpty()) {
                showTipDialog()
                return
            }
        }
        popupShowing.set(!popupShowing.get())
        followContractsPopup.refreshSelection()
        followContractsPopup.show()
    }

    /**
     * Copies the position popup's flag to positionEnabled; posi_type is derived from it only in
     * confirmFollow.
     */
    private fun applyPositionMode() {
        positionEnabled.set(followPositionPopup.followFlag.get())
    }

    /**
     * Seeds the popup with the bare stored numbers, not the "%" texts, so it opens on the current
     * values.
     */
    private fun openStopLossPopup() {
        popupShowing.set(!popupShowing.get())
        followSlPopup.profit.set(takeProfitValue.get())
        followSlPopup.sl.set(stopLossValue.get())
        followSlPopup.show()
    }

    /**
     * Routes every order and position push. A non-position update goes to updateOpenOrders unless
     * its mType is 1. A position update goes to updatePlanOrders, which itself keeps only mType 0.
     * Skipped when logged out; exceptions are caught and ignored.
     */
    private fun handleOrderUpdate(it: HyCopyOrderUpdateData) {
        try {
            //用户登录判断
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            if (!it.mPositionFlag) {
                if (it.mType != 1) {
                    updateOpenOrders(it)
                }
            } else {
                updatePlanOrders(it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the popup values back, and an empty value shows the placeholder: "" gives "-%" and
     * "30" gives "30%".
     */
    private fun applyStopLoss() {
        val profit = followSlPopup.profit.get()
        takeProfitValue.set(profit)
        takeProfitText.set((if (profit.isNullOrEmpty()) "-" else profit) + "%")
        val sl = followSlPopup.sl.get()
        stopLossValue.set(sl)
        stopLossText.set((if (sl.isNullOrEmpty()) "-" else sl) + "%")
    }

    /**
     * Opens TransferFragment in a container activity with three fixed bundle entries; follow
     * settings are not touched.
     */
    private fun openTransfer() {
        popupShowing.set(!popupShowing.get())
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        startContainerActivity(
            TransferFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun toggleDescriptionState() {
        popupShowing.set(!popupShowing.get())
        descriptionExpanded.set(!descriptionExpanded.get())
    }

    // Returns a copy of the drawable tinted with the disabled text color
    private fun tintDrawable(context: Context, resId: Int): Drawable {
        // mutate() gives this drawable its own state, so tinting does not change other drawables
        // from the same resource, such as the untinted one kept beside it.
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId)!!.mutate())
        DrawableCompat.setTint(drawable, disabledTextColor)
        return drawable
    }

    /**
     * selectedInstruments is the list the contracts popup was built with, so its current size is
     * the selected count.
     */
    private fun applyContracts() {
        instrumentCountText.set(selectedInstruments.size.toString() + "")

        followContractsPopup.dismiss()
    }

    /**
     * Writes the expert's profile, stats and margin range into the bound fields and sets
     * maxFollowMargin. It then chooses the follow mode from follow_expert and follow_type and
     * flips refreshFlag.
     */
    private fun bindExpertDetail() {
        val d = expertDetail
        avatarUrl.set(ImageUtils.getImageUrl(d.avatar))
        nickName.set(d.nick_name)
        followersCount.set(d.followers)
        maxFollowers.set("/" + d.max_followers)
        description.set(d.desc)

        winRate7d.set(NumberUtils.formatRate(d.win_rate_7_d))
        winRate3w.set(NumberUtils.formatRate(d.win_rate_3_w))
        shareRate.set(NumberUtils.formatShareRate(d.share_rate))

        followMarginRange.set("10 ~ " + d.follow_margin_max)
        // Keeps marginInputWatcher's clamp value equal to follow_margin_max, which
        // applyExpertDetail may already have raised to a saved margin.
        maxFollowMargin = NumberUtils.toDouble(
            d.follow_margin_max
        )
        leverageRange.set("0.1 ~ $leverageLimit")

        // follow_expert 1 forces expert-follow mode with default settings; any other value lets
        // the user choose custom parameters.
        val flag = d.follow_expert != 1
        customFollowMode.set(flag)

        if (!flag) {
            expertFollowMode.set(true)
            marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
            resetFollowSettings()
        } else {
            // An expert with follow_type 2 starts in expert-follow mode unless applyFollowSetting
            // already applied saved custom parameters.
            if (d.follow_type == 2 && !customSettingsApplied) {
                expertFollowMode.set(true)
                if (expertFollowMode.get()) {
                    marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                    resetFollowSettings()
                } else {
                    resetMarginToFixed()
                }
            }
        }

        refreshFlag.set(!refreshFlag.get())
    }

    /**
     * Expert detail and account info are requested in parallel, so this can arrive after
     * applyFollowSetting raised follow_margin_max to a larger saved margin. The raise is repeated
     * on the fresh data so bindExpertDetail does not lower the cap. Example: cap "500" and saved
     * margin 800 give a cap of "800.0".
     */
    private fun applyExpertDetail(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            expertDetail = it.data as ExpertDetailData
            if (customSettingsApplied && followSetting.follow_margin > NumberUtils.parseDouble(expertDetail.follow_margin_max)) {
                expertDetail.follow_margin_max = followSetting.follow_margin.toString()
            }
            bindExpertDetail()
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
        }
    }

    /**
     * The guards run in order: experience-fund restriction, then open orders, then expert-follow
     * mode. The leverage popup opens, seeded with the current auto flag, only when all three pass.
     */
    private fun toggleLeverage() {
        popupShowing.set(!popupShowing.get())
        //判断是否体验金
        if (useExperience) {
            //体验金 再打开弹窗
            if (leverageInput.isNotEmpty()) {
                showTipDialog()
                return
            }
        }

        //有在交易中分仓、计划，任意一个有数单，都不要点
        if (hasOpenOrders()) {
            //展示有持仓弹窗
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return
        }
        //Follow选中状态时不响应弹出动作
        if (!expertFollowMode.get()) {
            followLeverPopup.followFlag.set(leverageAuto.get())
            followLeverPopup.show()
        }
    }

    private fun handleExpertError(thr: Throwable) {
        CommUtils.showError(thr)
    }

    /**
     * Shows an explanation for the current margin type; a value that matches none of the three
     * constants shows nothing.
     */
    private fun openMarginTypeMenu() {
        popupShowing.set(!popupShowing.get())
        when (marginType.get()) {
            FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW -> { //跟随专家
                infoDialog.setTitleAndInfoRes(
                    R.string.App_0329_E55,
                    R.string.App_0329_E56
                ).show()
            }
            FollowSettingData.ListBean.MARGIN_TYPE_FIXED -> { //固定保证金
                infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_1226_A1, R.string.App_0329_E57).show()
            }
            FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION -> {
                infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_1226_A3, R.string.App_0329_E58).show()
            }
        }
    }

    /**
     * On success it closes this screen, marks the account as following, posts GO_FOLLOW and opens
     * MyFollowFragment with the account in the bundle. On failure it only shows a toast, and the
     * form stays open.
     */
    private fun handleFollowResult(result: Any?) {
        dismissDialog()
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            finish()
            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A97)
            val bundle = Bundle()
            accountInfo.isFollow = true
            bundle.putSerializable(
                "bundle_first",
                accountInfo
            )
            // This screen's own follow-event subscription finishes only on CANCEL_FOLLOW, so this
            // GO_FOLLOW post does not trigger it.
            RxBus.getDefault()
                .post(
                    CopyFollowEvent(
                        CopyFollowEvent.CopyFollowEventType.GO_FOLLOW
                    )
                )
            startContainerActivity(
                MyFollowFragment::class.java.canonicalName,
                bundle
            )
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
        }
    }

    /**
     * Seeds the margin popup with the current type; applyMarginType writes the selection back.
     */
    private fun openMarginPopup() {
        popupShowing.set(!popupShowing.get())
        //Follow选中状态时不响应弹出动作
        if (!expertFollowMode.get()) {
            followMarginPopup.type.set(marginType.get())
            followMarginPopup.show()
        }
    }

    private fun handleFollowError(thr: Throwable) {
        dismissDialog()
        CommUtils.showError(thr)
    }

    /**
     * Unsuccessful responses and errors, which go to ignoreLeverageError, change nothing;
     * leverageData keeps its last value.
     */
    private fun applyLeverageSettings(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            leverageData = it.data as LeverageData
        }
        //不显示错误
    }

    /**
     * Sets the manual leverage ceiling used by increaseLeverage and leverageValueWatcher, and
     * rewrites the hint. An unsuccessful response keeps the current ceiling.
     */
    private fun applyMaxLeverage(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            //设置限制杠杆比率
            maxLeverage = (it.data as FollowData).max_leverage
            leverageHint.set("1 ~ " + maxLeverage)
        }
    }

    /**
     * Applies an order push to openOrdersMap.
     */
    private fun updateOpenOrders(input: HyCopyOrderUpdateData) {
        // A full snapshot clears the map first; otherwise the orders are deltas applied to the
        // existing entries.
        if (input.isFull_date) {
            openOrdersMap.clear()
        }
        for (listBean in input.orders) {
            // States 0 and 1 keep the order under its order_id; any other state removes it.
            if (listBean.stateV == 0 || listBean.stateV == 1) {
                openOrdersMap[listBean.order_id] = listBean
            } else {
                openOrdersMap.remove(listBean.order_id)
            }
        }
    }

    private fun ignoreLeverageError(t: Throwable) {
        //不展示错误
    }

    private fun ignoreMaxLeverageError(t: Throwable) {
        //max-leverage 错误不展示
    }

    /**
     * Same pattern for planOrdersMap, keyed by the bean's key and filtered by its exit() result.
     */
    private fun updatePlanOrders(input: HyCopyOrderUpdateData) {
        // Only mType 0 updates are applied; any other leaves the map unchanged.
        if (input.mType != 0) {
            return
        }
        if (input.isFull_date) {
            planOrdersMap.clear()
        }
        for (listBean in input.orders) {
            if (listBean.exit()) {
                planOrdersMap[listBean.key] = listBean
            } else {
                planOrdersMap.remove(listBean.key)
            }
        }
    }

    /**
     * Applies the operate config only when the response succeeded and carries data.
     */
    private fun applyOperateResponse(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess && it.data != null) {
            applyOperate(
                it.data as OperateData
            )
        }
    }

    /**
     * Same open-order guard as the leverage buttons, but with the App_0329_E54 message.
     */
    private fun openPositionPopup() {
        popupShowing.set(!popupShowing.get())
        if (hasOpenOrders()) {
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E54,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return
        }

        //Follow选中状态时不响应弹出动作
        if (!expertFollowMode.get()) {
            followPositionPopup.followFlag.set(positionEnabled.get())
            followPositionPopup.show()
        }
    }

    private fun ignoreOperateError(t: Throwable) {
        //不展示错误  operate 接口错误
    }

    /**
     * The tip shows only when the expert forces expert-follow mode, that is, when customFollowMode
     * is false.
     */
    private fun openCustomTip() {
        popupShowing.set(!popupShowing.get())
        if (!customFollowMode.get()) {
            infoDialog
                .setTitleAndInfoRes(R.string.App_0329_E49, R.string.App_0329_E50)
                .show()
        }
    }

    /**
     * Subtracts one from manual leverage with a floor of 1: "3" becomes "2", and "1" stays "1".
     * With auto leverage on, the value is unchanged.
     */
    private fun decreaseLeverage() {
        popupShowing.set(!popupShowing.get())
        //有在交易中分仓、计划，任意一个有数单，都不要点
        if (hasOpenOrders()) {
            //展示有持仓弹窗
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return
        }
        if (!leverageAuto.get()) {
            var leverage = NumberUtils.toInt(
                leverageValue.get()
            ) - 1

            if (leverage < 1) leverage = 1
            leverageValue.set(leverage.toString())
        }
    }

    /**
     * Stores the expert's posi_type from a successful response; errors are dropped through
     * ignoreOperateError.
     */
    private fun applyPositionType(result: Any?) {
        val it = result as BaseResponse<*>
        if (it.isSuccess) {
            positionType = (it.data as LeverageData).posi_type
        }
    }

    /**
     * Puts the form into expert-follow defaults: follow margin type, its label in five places,
     * auto leverage with an empty value, position enabled and confirmation allowed. The values
     * stored in followSetting are not touched.
     */
    fun resetFollowSettings() {
        //Follow选中状态时数据重置
        marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
        marginTypeLabel.set(followMarginTypeName)
        marginLabel.set(followMarginTypeName)

        profitLabel.set(followMarginTypeName)
        marginSummary.set(followMarginTypeName)

        leverageAuto.set(true)
        positionEnabled.set(true)
        leverageValue.set("")

        copyModeLabel.set(followMarginTypeName)
        followEnabled.set(true)
    }

    /**
     * Starts the load chain: it shows the loading dialog on subscribe, and applyAccountInfo then
     * continues to requestFollowSetting. Returns without a request when logged out.
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { b: Disposable -> showLoadingOnSubscribe(b) }
            .subscribe(
                { result -> applyAccountInfo(result) },
                { this.handleAccountError(it) })
    }

    /**
     * Must run before any command or watcher. It sets colors, dialogs, drawables and strings,
     * reads the expert from the bundle, starts the requests and builds the popups. marginTypeNames
     * and followMarginTypeName, which the callbacks read, are set before the requests start.
     */
    fun initialize(context: Context, bundle: Bundle) {
        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
        disabledTextColor = ThemeUtils.getAttrColor(context, R.attr.color_disabled_text)
        edgeSpacing = CommUtils.getTrendColor(context, true, 1)
        edgeSpacingSmall = CommUtils.getTrendColor(context, false, 1)

        infoDialog = CommonInfoDialog(context)
        tipDialog = CommonInfoDialog(context)
        // Needs tipDialog, built on the line above.
        showFailurePopup(context)

        transferArrow = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_transfer_arrow_right)
        transferArrowTinted = tintDrawable(context, R.drawable.ico_transfer_arrow_right)
        arrowRight = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_arrow_right_16)
        arrowRightTinted = tintDrawable(context, R.drawable.icon_arrow_right_16)
        bgFill = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r8)
        bgDisabled = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_corner_8_color_disabled_bg)
        arrowDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_trade_arrow_down)
        arrowDownTinted = tintDrawable(context, R.drawable.ic_trade_arrow_down)
        addIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_add_1)
        addIconTinted = tintDrawable(context, R.drawable.icon_add_1)
        reduceIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_reduction)
        reduceIconTinted = tintDrawable(context, R.drawable.icon_reduction)

        followMarginTypeName = context.getString(R.string.App_0329_E55)
        // Index order matters, because marginType values index this array; the last entry equals
        // followMarginTypeName.
        marginTypeNames = arrayOf(
            context.getString(R.string.Web_CopyTrading_1226_A1),
            context.getString(R.string.Web_CopyTrading_1226_A1),
            context.getString(R.string.Web_CopyTrading_1226_A3),
            context.getString(R.string.App_0329_E55)
        )

        marginRatioLabel = context.getString(R.string.App_0202_C4) + "(%)"
        leverageLabel = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"

        // The caller must put an ExpertDetailData under "bundle_first", or the cast throws. This
        // is a starting copy, replaced when loadExpertDetail succeeds.
        expertDetail = bundle.getSerializable(
            "bundle_first"
        ) as ExpertDetailData

        // Set before loadPositionType, which sends expertUid.
        expertUid = expertDetail.show_uid
        //自定义的Follow
        val isCustomFollow = expertDetail.follow_expert != 1
        customFollowMode.set(isCustomFollow)

        // The five requests run concurrently, so their callbacks can land in any order;
        // applyExpertDetail and applyFollowSetting each handle the margin cap whichever arrives
        // first.
        loadExpertDetail()
        loadMaxLeverage()
        loadLeverageConfig()
        loadPositionType()
        loadAccountInfo()

        // A missing cache entry leaves allInstruments empty, so the suffix reads "/0".
        val data: InstrumentCopyListData? = CacheManager.getInstance()
            .getObject(
                "sp_instrumentlist_copy",
                object : TypeToken<InstrumentCopyListData>() {})
        if (data != null) {
            for (item in data.list) {
                allInstruments.add(item.instrument_name)
            }
        }
        instrumentCountSuffix.set("/" + allInstruments.size)

        //跟单确认
        followConfirmPopup = XPopup.Builder(context)
            .asCustom(
                FollowConfirmPopup(context, followSetting)
            ) as FollowConfirmPopup
        // FollowConfirmPopup receives the shared followSetting; its confirm button runs
        // onFollowConfirmed.
        followConfirmPopup.confirmBtnListern = DialogClickListener { onFollowConfirmed() }

        //跟单保证金
        followMarginPopup = XPopup.Builder(context)
            .asCustom(
                FollowMarginPopup(context)
            ) as FollowMarginPopup
        followMarginPopup.selectListern = DialogClickListener { applyMarginType() }

        //跟单杠杆
        followLeverPopup = XPopup.Builder(context)
            .asCustom(
                FollowLeverPopup(context)
            ) as FollowLeverPopup
        followLeverPopup.selectListern = DialogClickListener { applyLeverage() }

        //仓位模式
        followPositionPopup = XPopup.Builder(context)
            .asCustom(
                FollowPositionPopup(context)
            ) as FollowPositionPopup
        followPositionPopup.selectListern = DialogClickListener { applyPositionMode() }

        //止盈止损
        followSlPopup = XPopup.Builder(context)
            .asCustom(
                FollowSlPopup(context)
            ) as FollowSlPopup
        followSlPopup.confirmClick = DialogClickListener { applyStopLoss() }

        //筛选合约
        followContractsPopup = XPopup.Builder(context)
            .asCustom(
                FollowContractsPopup(context, allInstruments, selectedInstruments)
            ) as FollowContractsPopup
        // The contracts popup receives allInstruments and the same selectedInstruments list;
        // confirming runs applyContracts.
        followContractsPopup.confirmClick = DialogClickListener { applyContracts() }
    }

    /**
     * Public guard for the view: while orders are open it shows the App_0329_E52 warning and
     * returns false; otherwise it returns true.
     */
    fun checkNoOpenOrders(): Boolean {
        if (hasOpenOrders()) {
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E52,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return false
        }
        return true
    }

    /**
     * Shows the App_0329_E53 warning when orders are open, and flips popupShowing only in that
     * case.
     */
    fun showOpenOrdersWarning() {
        //有在交易中分仓、计划，任意一个有数单，都不要点
        if (hasOpenOrders()) {
            //展示有持仓弹窗
            infoDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            popupShowing.set(!popupShowing.get())
        }
    }

    /**
     * Serializes followSetting as filled by confirmFollow and posts it; handleFollowResult
     * receives the result.
     */
    @SuppressLint("CheckResult")
    fun submitFollowSettings() {
        val body = JsonObject()
        body.addProperty("expert_show_uid", expertUid)

        // follow_margin is sent only for the fixed type and follow_margin_ratio only for the
        // magnification type; any other type sends neither.
        if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_FIXED) {
            body.addProperty("follow_margin", NumberUtils.toPlainNumber(followSetting.follow_margin.toString()))
        }

        if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION){
            body.addProperty("follow_margin_ratio",NumberUtils.toPlainNumber(followSetting.follow_margin_ratio.toString()))
        }
        body.addProperty("follow_margin_type", followSetting.follow_margin_type)
        val list = JsonArray()
        for (index in followSetting.instrument_name_list) {
            list.add(index)
        }
        body.add("instrument_name_list", list)
        body.addProperty("leverage", followSetting.leverage)
        body.addProperty("posi_type", followSetting.posi_type)
        body.addProperty("stop_loss", followSetting.stop_loss)
        body.addProperty("take_profit", followSetting.take_profit)
        // 1 for expert-follow, 2 for custom parameters.
        body.addProperty("follow_expert", if (expertFollowMode.get()) 1 else 2)

        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray()
        )
        // isNewFollow stays true unless a loaded setting had status 1, so a first follow goes to
        // updateNewFollowSetting.
        val l = if (isNewFollow) {
            RetrofitClient.withTracking().createService(FollowApi::class.java).updateNewFollowSetting(requestBody)
        } else {
            RetrofitClient.withTracking().createService(FollowApi::class.java).updateFollowSetting(requestBody)
        }
        l.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { b: Disposable -> showLoadingOnSubmit(b) }
            .subscribe(
                { result -> handleFollowResult(result) },
                { this.handleFollowError(it) })
    }

    /**
     * Subscribes to order, position, account, close and follow events, and keeps each Disposable
     * for removeRxBus.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        // All four order and position event classes go to handleOrderUpdate, which splits them by
        // mPositionFlag and mType.
        orderUpdateSubscription = RxBus.getDefault().toObservable(CopyOrderUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(orderUpdateSubscription)
        planOrderSubscription = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(planOrderSubscription)
        positionSubscription = RxBus.getDefault().toObservable(CopyPositionUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(positionSubscription)
        planPositionSubscription = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(planPositionSubscription)
        // Account updates have an empty error handler, so a stream error is dropped.
        accountSubscription = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java)
            .subscribe({ onAccountUpdate(it) }, { })
        RxSubscriptions.add(accountSubscription)
        closeEventSubscription = RxBus.getDefault().toObservable(CloseEvent::class.java)
            .subscribe { finish() }
        RxSubscriptions.add(closeEventSubscription)
        // Only CANCEL_FOLLOW closes this screen; other follow events, including the GO_FOLLOW this
        // class posts, are ignored.
        followEventSubscription = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe({
                if (it.type == CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW) {
                    finish()
                }
            }, { })
        RxSubscriptions.add(followEventSubscription)
    }

    /**
     * Fetches fresh data for the expert received in the bundle. Errors and unsuccessful responses
     * only show a message, and the bundle's copy stays in use.
     */
    @SuppressLint("CheckResult")
    fun loadExpertDetail() {
        val body = JsonObject()
        body.addProperty(
            "expert_show_uid",
            expertDetail.show_uid
        )
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getExpertDetail(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { this.applyExpertDetail(it) },
                { this.handleExpertError(it) })
    }

    /**
     * Removes the seven subscriptions that registerRxBus added.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(orderUpdateSubscription)
        RxSubscriptions.remove(planOrderSubscription)
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(planPositionSubscription)
        RxSubscriptions.remove(accountSubscription)
        RxSubscriptions.remove(closeEventSubscription)
        RxSubscriptions.remove(followEventSubscription)
    }

    /**
     * Loads the follow account's leverage settings into leverageData; failures are silent.
     */
    @SuppressLint("CheckResult")
    fun loadLeverageConfig() {
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getFollowAccountLeverage(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { this.applyLeverageSettings(it) },
                { this.ignoreLeverageError(it) })
    }

    /**
     * Loads the manual leverage ceiling; failures are silent and keep the current maxLeverage.
     */
    @SuppressLint("CheckResult")
    fun loadMaxLeverage() {
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getMaxLeverageInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { this.applyMaxLeverage(it) },
                { this.ignoreMaxLeverageError(it) })
    }

    /**
     * Loads the operate config. applyFollowSetting calls it when the account has experience funds,
     * it is skipped when logged out, and its errors are ignored.
     */
    @SuppressLint("CheckResult")
    fun loadOperateData() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getFollowConfig(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { this.applyOperateResponse(it) },
                { this.ignoreOperateError(it) })
    }

    /**
     * Switches the follow margin type to fixed and leaves any other type as it is, then refreshes
     * the label; the label update runs even when nothing changed.
     */
    fun resetMarginToFixed() {
        if (marginType.get() == FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW) {
            marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FIXED) //Fixed
        }
        marginTypeLabel.set(marginTypeNames[marginType.get()])
    }

    /**
     * Requests the expert's position type using expertUid, which initialize sets first; errors go
     * to the same silent handler as the operate request.
     */
    @SuppressLint("CheckResult")
    fun loadPositionType() {
        val body = JsonObject()
        body.addProperty("expert_show_uid", expertUid)

        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray()
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java).getFollowExpertPositionType(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { this.applyPositionType(it) },
                { this.ignoreOperateError(it) })
    }
}
