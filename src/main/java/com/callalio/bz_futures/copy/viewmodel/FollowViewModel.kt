/*
 * Drives the screen where a user sets up or edits copy trading of one expert: margin type and
 * amount or ratio, leverage, position mode, stop-loss and take-profit, and the followed
 * instruments. initialize must run before any command fires, because it assigns the lateinit
 * dialogs, drawables and popups and takes expertDetail and showUid from the bundle before starting
 * the loads. loadAccountInfo chains into requestFollowSetting, whose result fills the observable
 * fields and can trigger loadOperateData. Bus subscriptions made in onCreate keep openOrders and
 * positionOrders current, and a non-empty map blocks leverage and position edits. Confirming
 * copies the fields into followSetting, shows confirmPopup, and its confirm button posts a create
 * or an update request chosen by isCreate.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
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
import io.reactivex.disposables.Disposable
import follow.FollowEvent
import copyapi.CopyApiService
import event.RefreshEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import resource.ResourceUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Holds the form state as data-binding observables plus private fields that the click handlers,
 * popups and network callbacks read and write on the main thread after
 * RxUtils.schedulersTransformer.
 */
class FollowViewModel(application: Application) : MyBaseViewModel(application) {

    //region field
    private var useExperience = false
    /**
     * Upper bound used by leverageWatcher and increaseLeverage; stays 100 unless loadMaxLeverage
     * succeeds and replaces it with max_leverage.
     */
    private var maxLeverage = 100
    /**
     * Never reassigned here, so the ratio input is always capped at 100 and ratioRange shows "0.1
     * ~ 100".
     */
    private var maxRatio = 100
    /**
     * Set from expertDetail.follow_margin_max in fillExpertInfo; marginWatcher writes this value
     * back into marginValue when the typed margin exceeds the expert maximum.
     */
    private var maxFollowMargin = 1000.0
    /**
     * Overwritten with posi_type when loadPositionType succeeds; the request for it is sent from
     * initialize.
     */
    private var positionType = 1
    /**
     * Chooses createFollow or updateFollow in submitFollowSetting; onFollowSettingLoaded sets it
     * to false when the saved setting has status 1, and nothing sets it back to true.
     */
    private var isCreate: Boolean = true
    /**
     * First taken from the bundle in initialize, then replaced by the loadExpertDetail response;
     * marginWatcher and onFollowSettingLoaded read its follow_margin_max, so it must be assigned
     * before either runs.
     */
    private lateinit var expertDetail: ExpertDetailData
    /**
     * Assigned only when loadAccountInfo gets a successful, non-null response;
     * requestFollowSetting is called only after that assignment, and onFollowSettingLoaded and
     * onFollowSuccess read it.
     */
    private lateinit var accountInfo: AccountInfoData
    /**
     * Becomes true when the loaded follow-settings list is empty; applyOperateData applies bonus
     * defaults only in that case.
     */
    private var emptyFollowSettings = false
    /**
     * The same instance is handed to FollowConfirmPopup in initialize, filled by onFollowConfirm
     * and onFollowSettingLoaded, and serialized by submitFollowSetting, so all three stages work
     * on one object.
     */
    private var followSetting = FollowSettingData.ListBean()
    /**
     * Replaced by the loadLeverageData response; keeps its default instance if that request fails.
     */
    private var leverageData: LeverageData = LeverageData()
    lateinit var leverageLabel: String

    /**
     * Shared by every warning and explanation in this class; each caller sets its own title and
     * text before show, so the last setter wins.
     */
    lateinit var infoDialog: CommonInfoDialog
    /**
     * Content and link span are set once in confirmDialogInit; showConfirmDialog only shows it.
     */
    lateinit var confirmDialog: CommonInfoDialog

    /**
     * Each icon below comes as a plain drawable and a copy tinted with disabledTextColor by
     * tintDrawable, assigned in initialize.
     */
    lateinit var transferArrowDrawable: Drawable
    lateinit var transferArrowTint: Drawable
    lateinit var arrowRightDrawable: Drawable
    lateinit var arrowRightTint: Drawable
    lateinit var backgroundFill: Drawable
    lateinit var backgroundDisabled: Drawable
    lateinit var arrowDownDrawable: Drawable
    lateinit var arrowDownTint: Drawable
    lateinit var addDrawable: Drawable
    lateinit var addTint: Drawable
    lateinit var reductionDrawable: Drawable
    lateinit var reductionTint: Drawable

    /**
     * Theme colors read in initialize; disabledTextColor must be set before tintDrawable runs,
     * because the tint uses it.
     */
    var textColor2 = 0
        private set
    var disabledTextColor = 0
        private set
    /**
     * Screen size from AppUtils.getScreenSize, read once in initialize.
     */
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set
    /**
     * Text of R.string.App_0329_E55; resetFollowDefaults writes it into every mode text when the
     * user follows the expert's own settings.
     */
    lateinit var marginTypeLabel: String
    /**
     * Indexed directly by the marginType value, so it relies on margin types staying within 0..3;
     * index 3 holds the same string as marginTypeLabel.
     */
    private lateinit var marginTypeNames: Array<String>
    lateinit var ratioLabel: String

    /**
     * Built with XPopup in initialize; each popup's select or confirm listener calls back into the
     * matching on*Selected or on*Confirmed method of this class.
     */
    private lateinit var confirmPopup: FollowConfirmPopup
    private lateinit var marginPopup: FollowMarginPopup
    private lateinit var leverPopup: FollowLeverPopup
    private lateinit var positionPopup: FollowPositionPopup
    private lateinit var slPopup: FollowSlPopup
    private lateinit var contractsPopup: FollowContractsPopup

    //endregion

    //region 各项设置的可观测字段

    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction { finish() })
    private var displayName: ObservableField<String> = ObservableField("")
    val nickName: ObservableField<String> = ObservableField("")
    val followers: ObservableField<String> = ObservableField("")
    val followersLimit: ObservableField<String> = ObservableField("")
    val avatarUrl: ObservableField<String> = ObservableField("")
    val description: ObservableField<String> = ObservableField("")
    /**
     * Toggled by onExpandClick to show or collapse the expert description.
     */
    val expandFlag: ObservableBoolean = ObservableBoolean(false)
    val winRate7d: ObservableField<String> = ObservableField("")
    val winRate3w: ObservableField<String> = ObservableField("")
    val shareRate: ObservableField<String> = ObservableField("")
    val expandCommand: BindingCommand<Any> = BindingCommand(BindingAction { onExpandClick() })

    /**
     * True when the expert's follow_expert is not 1; set in initialize and fillExpertInfo, and it
     * picks the branch taken in onFollowSettingLoaded, onFollowConfirm, applyOperateData and
     * onTipClick.
     */
    val notFollowExpert = ObservableBoolean(true)
    /**
     * When true, onFollowConfirm sends fixed default values and submitFollowSetting sends
     * follow_expert 1; when false, the margin, leverage and position popups can open and the typed
     * values are used.
     */
    val manualMode = ObservableBoolean(true)

    // 每次点击都会翻转，用于通知界面
    val pending = ObservableBoolean(true)

    /**
     * Flipped at the end of fillExpertInfo; only the change matters, so the view can rebind after
     * expert data arrives.
     */
    val refreshFlag = ObservableBoolean(true)
    val tipCommand: BindingCommand<Any> = BindingCommand(BindingAction { onTipClick() })
    /** 跟单保证金方式 */
    val marginTypeCommand: BindingCommand<Any> = BindingCommand(BindingAction { onMarginTypeClick() })
    val marginTypeText: ObservableField<String> = ObservableField("")
    /**
     * Starting texts; fillExpertInfo replaces marginRange and ratioRange, and
     * onFollowSettingLoaded can replace marginValue and ratioValue from a saved setting.
     */
    val marginRange: ObservableField<String> = ObservableField("10 ~ 1000")
    val ratioRange: ObservableField<String> = ObservableField("0.1 ~ 100")
    val marginValue: ObservableField<String> = ObservableField("10")
    val ratioValue: ObservableField<String> = ObservableField("0.1")
    val marginCommand: BindingCommand<Any> = BindingCommand(BindingAction { onMarginClick() })
    /**
     * Caps the typed margin at the expert maximum after each edit.
     */
    val marginWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {}
        // Reads marginValue instead of the Editable, then compares against the parsed
        // follow_margin_max; for example, with max "1000" a typed 1500 becomes "1000.0", the
        // Double string of maxFollowMargin. Because the check is a strict greater-than, writing
        // the maximum back does not clamp again.
        override fun afterTextChanged(s: Editable) {
            val value = NumberUtils.toDouble(marginValue.get())
            if (value > NumberUtils.parseDouble(
                    expertDetail.follow_margin_max
                )
            ) {
                marginValue.set(
                    maxFollowMargin.toString()
                )
            }
        }
    }
    /**
     * Caps the ratio at maxRatio after each edit; for example, 150 becomes "100".
     */
    val ratioWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            if (NumberUtils.toDouble(ratioValue.get()) > maxRatio) {
                ratioValue.set(maxRatio.toString())
            }
        }
    }

    /** 杠杆模式 */
    private val marginModeText: ObservableField<String> = ObservableField("")
    val leverageRange: ObservableField<String> = ObservableField("1 ~ 100")
    val leverageFollow: ObservableBoolean = ObservableBoolean(false)
    val leverageText: ObservableField<String> = ObservableField("")
    val leverageCommand: BindingCommand<Any> = BindingCommand(BindingAction { onLeverageClick() })
    /**
     * Caps the custom leverage at maxLeverage after each edit; for example, with maxLeverage 50 a
     * typed "80" becomes "50".
     */
    val leverageWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            if (NumberUtils.toDouble(leverageText.get()) > maxLeverage) {
                leverageText.set(maxLeverage.toString())
            }
        }
    }
    /**
     * Step buttons change leverageText by one, within 1..maxLeverage.
     */
    val leverageUpCommand: BindingCommand<Any> = BindingCommand(BindingAction { increaseLeverage() })
    val leverageDownCommand: BindingCommand<Any> = BindingCommand(BindingAction { onLeverageDecrease() })
    /** 持仓模式 */
    private val leverageModeText: ObservableField<String> = ObservableField("")
    private val positionModeText: ObservableField<String> = ObservableField("")
    /**
     * True means the position mode follows the expert, so onFollowConfirm sends posi_type 1, and 2
     * when false.
     */
    val positionFollow: ObservableBoolean = ObservableBoolean(false)
    val positionCommand: BindingCommand<Any> = BindingCommand(BindingAction { onPositionClick() })

    /** 止盈止损 */
    val stopLossModeText: ObservableField<String> = ObservableField("")
    private val takeProfitValue: ObservableField<String> = ObservableField("")
    private val stopLossValue: ObservableField<String> = ObservableField("")
    /**
     * Display strings include the percent sign, and "-%" stands for no value; parsePercent strips
     * it back off on confirm.
     */
    val takeProfitText: ObservableField<String> = ObservableField("-%")
    val stopLossText: ObservableField<String> = ObservableField("-%")
    val slConfirmCommand: BindingCommand<Any> = BindingCommand(BindingAction { onSlShow() })

    /** 跟随合约 */
    val instrumentCount: ObservableField<String> = ObservableField("")
    /**
     * Holds "/" plus the cached instrument count, shown next to instrumentCount.
     */
    val totalInstrumentCount: ObservableField<String> = ObservableField("")
    val contractsCommand: BindingCommand<Any> = BindingCommand(BindingAction { onContractsClick() })

    /** 账户余额与划转 */
    val accountBalanceText: ObservableField<String> = ObservableField("")
    val transferCommand: BindingCommand<Any> = BindingCommand(BindingAction { openTransfer() })

    /**
     * Holds one of the FollowSettingData.ListBean margin-type constants; it starts fixed and is
     * also used as the index into marginTypeNames.
     */
    val marginType: ObservableInt = ObservableInt(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)

    //endregion

    private var openOrders = ArrayMap<String, OrderListData.ListBean>()
    private var positionOrders = ArrayMap<String, OrderListData.ListBean>()

    /** 确认跟随控件的可用状态 */
    val followEnabled: ObservableBoolean = ObservableBoolean(true)

    /** 确认跟随命令 */
    val confirmCommand: BindingCommand<Any> = BindingCommand(BindingAction { onFollowConfirm() })

    /**
     * Declared as val and only cleared and refilled, never replaced; the same list is given to
     * contractsPopup in initialize and to followSetting when confirming or loading.
     */
    private val selectedInstruments = arrayListOf<String>()
    /**
     * Filled once in initialize from the cached copy instrument list; it stays empty when the
     * cache has nothing.
     */
    private val allInstruments = arrayListOf<String>()

    //region 业务方法

    /**
     * 有挂单或持仓时弹出提示并返回 false
     */
    fun hasPendingOrders(): Boolean {
        // Returns the inverse of the check, so true means the caller may go on; when orders exist
        // it shows the E52 warning and returns false.
        val result = hasPendingOrdersCheck()
        if (result) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E52, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
        }
        return !result
    }
    private fun hasPendingOrdersCheck(): Boolean {
        // True if any open order or position is tracked.
        return positionOrders.size > 0 || openOrders.size > 0
    }

    /**
     * 有挂单或持仓时弹出提示
     */
    fun warnPendingOrders() {
        // Same check as hasPendingOrders but with the E53 text and a pending flip, and it returns
        // nothing.
        if (hasPendingOrdersCheck()) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E53, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            pending.set(!pending.get())
        }
    }

    /**
     * 加载最大杠杆信息
     */
    @SuppressLint("CheckResult")
    fun loadMaxLeverage() {
        // Sends an empty JSON object; errors are ignored, so maxLeverage and leverageRange keep
        // their defaults on failure.
        val json = JsonObject().toString()
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toByteArray())
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getFollowData(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // The response is cast without a type check, so a different payload type fails
                // inside the subscriber.
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    val data = response.data as FollowData
                    maxLeverage = data.max_leverage
                    leverageRange.set("1 ~ $maxLeverage")
                }
            }, {
            })
    }

    /**
     * 加载指导者详情
     */
    @SuppressLint("CheckResult")
    fun loadExpertDetail() {
        // Requests with show_uid from the current expertDetail, which at this point is the one
        // read from the bundle.
        val json = JsonObject().apply { addProperty("expert_show_uid", expertDetail.show_uid) }
            .toString()
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toByteArray())

        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getExpertDetail(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    // Replaces the bundle copy with the server copy, then fillExpertInfo pushes it
                    // into the fields.
                    expertDetail = response.data as ExpertDetailData
                    fillExpertInfo()
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, {
                AppUtils.handleError(it)
            })
    }
    fun resetMarginType() {
        // The follow type is turned into fixed; any other type is kept, and the label is then
        // refreshed from marginTypeNames.
        if (marginType.get() == FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW) {
            marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)
        }
        marginTypeText.set(marginTypeNames[marginType.get()])
    }
    /**
     * 加载杠杆数据
     */
    @SuppressLint("CheckResult")
    fun loadLeverageData() {
        // Same empty-body pattern as loadMaxLeverage; on failure leverageData keeps its previous
        // instance.
        val json = JsonObject().toString()
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toByteArray())
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getLeverage(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    leverageData = response.data as LeverageData
                }
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun loadOperateData() {
        // Returns without a request when the stored sp_login flag is false.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        val json = JsonObject().toString()
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toByteArray())
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getOperateData(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess && response.data != null) {
                    applyOperateData(response.data as OperateData)
                }
            }, {
            })
    }
    /**
     * A leverage of 0 becomes an empty bonusLeverage, which onLeverageClick treats as no bonus
     * leverage.
     */
    private fun applyOperateData(data: OperateData) {
        bonusLeverage = if (data.leverage == 0) "" else data.leverage.toString()
        bonusInstrumentIds = data.instrumentIds
        hasBonus.set(data.hasBonus())
        // Bonus defaults apply only to a user who is not following the expert, has no saved
        // settings, and whose use_experience is not 1; otherwise only the bonus fields and
        // hasBonus change.
        if (notFollowExpert.get()) {
            useExperience = data.use_experience == 1
            // With bonus leverage the mode switches to custom and leverage to following; for
            // example, leverage 20 sets leverageText to "20" while leverageFollow is true.
            if (data.use_experience != 1 && emptyFollowSettings) {
                manualMode.set(false)
                if (bonusLeverage.isNotEmpty()) {
                    leverageFollow.set(true)
                    leverageText.set(data.leverage.toString())
                }
                if (bonusInstrumentIds.isNotEmpty()) {
                    // The selection is replaced by the bonus instrument list, and the count is
                    // taken from that list's size.
                    selectedInstruments.clear()
                    instrumentCount.set(data.instrument_ids.size.toString())
                    followSetting.instrument_name_list = ArrayList(data.instrument_ids)
                    selectedInstruments.addAll(data.instrument_ids)
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    fun loadPositionType() {
        val json = JsonObject()
        // Uses showUid, which initialize sets before calling this method.
        json.addProperty("expert_show_uid", showUid)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString().toByteArray())
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getPositionType(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    // The response data is cast to LeverageData and only its posi_type is kept.
                    positionType = (response.data as LeverageData).posi_type
                }
            }, {
            })


    }

    fun resetFollowDefaults() {
        // Switches every setting to follow the expert: the margin type goes to follow, all mode
        // texts show marginTypeLabel, both follow flags turn on, custom leverage is cleared and
        // confirming is enabled.
        marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
        marginTypeText.set(marginTypeLabel)
        leverageModeText.set(marginTypeLabel)
        positionModeText.set(marginTypeLabel)
        marginModeText.set(marginTypeLabel)
        leverageFollow.set(true)
        positionFollow.set(true)
        leverageText.set("")
        stopLossModeText.set(marginTypeLabel)
        followEnabled.set(true)
    }
    /**
     * Kept so onDestroy can remove from RxSubscriptions the exact disposables that onCreate added.
     */
    private var orderSubscription: Disposable? = null
    private var orderPlanSubscription: Disposable? = null
    private var positionSubscription: Disposable? = null
    private var positionPlanSubscription: Disposable? = null
    private var accountSubscription: Disposable? = null
    private var noticeSubscription: Disposable? = null
    private var cancelSubscription: Disposable? = null
    override fun onCreate() {
        super.onCreate()
        // The four order and position event types all go to onOrderUpdate, which takes
        // HyCopyOrderUpdateData, so each event class is used as that type.
        orderSubscription = RxBus.getDefault().toObservable<CopyOrderUpdateData>(CopyOrderUpdateData::class.java).subscribe {
            onOrderUpdate(it)

        }
        RxSubscriptions.add(orderSubscription)
        orderPlanSubscription =
            RxBus.getDefault().toObservable<CopyOrderPlanUpdateData>(CopyOrderPlanUpdateData::class.java).subscribe {
                onOrderUpdate(it)

            }
        RxSubscriptions.add(orderPlanSubscription)
        positionSubscription =
            RxBus.getDefault().toObservable<CopyPositionUpdateData>(CopyPositionUpdateData::class.java).subscribe {
                onOrderUpdate(it)
            }
        RxSubscriptions.add(positionSubscription)
        positionPlanSubscription =
            RxBus.getDefault().toObservable<CopyPositionPlanUpdateData>(CopyPositionPlanUpdateData::class.java).subscribe {
                onOrderUpdate(it)
            }
        RxSubscriptions.add(positionPlanSubscription)
        accountSubscription =
            RxBus.getDefault().toObservable<HyCopyAccountUpdateData>(HyCopyAccountUpdateData::class.java).subscribe({
                try {
                    if (!SpHelper.getInstance().getBoolean("sp_login")) return@subscribe
                    val data = AppConfig.accountData
                    if (data != null) {
                        // flag is false, so a negative available amount is shown as it is instead
                        // of being clamped to zero.
                        val avail: Double = calcAvailableBalance(
                            data,
                            false
                        )
                        accountBalanceText.set(
                            DecimalUtils.formatAmount(
                                avail.toString(),
                                "USDT",
                                true
                            )
                        )
                    }
                } catch (_: Exception) {
                }

            }, {
            })
        RxSubscriptions.add(accountSubscription)
        noticeSubscription =
            RxBus.getDefault().toObservable<RefreshEvent>(RefreshEvent::class.java).subscribe {
                finish()
            }
        RxSubscriptions.add(noticeSubscription)
        cancelSubscription =
            RxBus.getDefault().toObservable<FollowEvent>(FollowEvent::class.java).subscribe({
                // Only CANCEL_FOLLOW closes the screen; other FollowEvent types, including the
                // GO_FOLLOW posted by onFollowSuccess, are ignored here.
                if (it.type == FollowEvent.Type.CANCEL_FOLLOW) {
                    finish()
                }
            }, {
            })
        RxSubscriptions.add(cancelSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes each disposable added in onCreate, matching them one to one.
        RxSubscriptions.remove(orderSubscription)
        RxSubscriptions.remove(orderPlanSubscription)
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(positionPlanSubscription)
        RxSubscriptions.remove(accountSubscription)
        RxSubscriptions.remove(noticeSubscription)
        RxSubscriptions.remove(cancelSubscription)
    }
    private fun onOrderUpdate(data: HyCopyOrderUpdateData) {
        try {
            // Returns at once when the sp_login flag is false, and any exception while updating is
            // swallowed, so the maps can lag behind after a failure.
            if (!SpHelper.getInstance().getBoolean("sp_login")) return
            // Order events with mType 1 are dropped; position events go to updatePositions, which
            // only handles mType 0.
            if (!data.mPositionFlag) {
                if (data.mType != 1) {
                    updateOrders(data)
                }
            } else {
                updatePositions(data)
            }
        } catch (_: Exception) {
        }
    }

    private fun updateOrders(data: HyCopyOrderUpdateData) {
        // A full snapshot clears the map first, so orders missing from it are dropped; incremental
        // updates only add or remove the listed ids.
        if (data.isFull_date) {
            openOrders.clear()
        }
        for (order in data.orders) {
            // States 0 and 1 keep or insert the order; any other state removes it, for example
            // stateV 2 deletes order_id from openOrders.
            if (order.stateV == 0 || order.stateV == 1) {
                openOrders.put(order.order_id, order)
            } else {
                openOrders.remove(order.order_id)
            }
        }
    }

    private fun updatePositions(data: HyCopyOrderUpdateData) {
        // Only mType 0 updates the positions; other types leave positionOrders unchanged.
        if (data.mType != 0) return
        if (data.isFull_date) {
            positionOrders.clear()
        }
        for (position in data.orders) {
            // Positions for which exit() returns true are stored under key, and the others are
            // removed.
            if (position.exit()) {
                positionOrders.put(position.key, position)
            } else {
                positionOrders.remove(position.key)
            }
        }
    }

    /**
     * 提交跟随动作
     */
    @SuppressLint("CheckResult")
    fun submitFollowSetting() {
        // Builds the request from followSetting, which onFollowConfirm filled before confirmPopup
        // was shown.
        val json = JsonObject().apply {
            addProperty("expert_show_uid", showUid)
            // Only the field matching the margin type is sent: follow_margin for fixed,
            // follow_margin_ratio for magnification, and neither for the follow type.
            if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_FIXED) {//固定保证金
                addProperty(
                    "follow_margin",
                    NumberUtils.formatPlain(followSetting.follow_margin.toString())
                )
            }
            if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION) {
                addProperty(
                    "follow_margin_ratio",
                    NumberUtils.formatPlain(followSetting.follow_margin_ratio.toString())
                )
            }
            addProperty("follow_margin_type", followSetting.follow_margin_type.toInt())
            val jsonArray = JsonArray()
            for (str in followSetting.instrument_name_list) jsonArray.add(str)
            add("instrument_name_list", jsonArray)

            addProperty("leverage", followSetting.leverage)
            addProperty("posi_type", followSetting.posi_type.toInt())
            addProperty("stop_loss", followSetting.stop_loss)
            addProperty("take_profit", followSetting.take_profit)
            // Manual mode sends 1 and custom mode sends 2.
            addProperty("follow_expert", if (manualMode.get()) 1 else 2)

        }.toString()

        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toByteArray())
        // The first submission creates the setting; once a loaded setting had status 1, the same
        // body goes to updateFollow.
        val observable = when {
            isCreate -> ApiClient.getInstance().create(CopyApiService::class.java).createFollow(requestBody)
            else -> ApiClient.getInstance().create(CopyApiService::class.java).updateFollow(requestBody)
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                onFollowSuccess(it)
            }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }
    /**
     * Copied from the bundle expert in initialize and used as expert_show_uid in every request
     * that names the expert.
     */
    private var showUid: String = ""
    /** 运营配置中的杠杆与合约 */
    var bonusLeverage: String = ""
        private set
    var bonusInstrumentIds: String = ""
        private set
    private fun fillExpertInfo() {
        // Pushes expert data into the display fields and derives the margin limit; the ratio range
        // always uses maxRatio.
        avatarUrl.set(ImageUtils.getImageUrl(expertDetail.avatar))
        nickName.set(expertDetail.nick_name)
        followers.set(expertDetail.followers)
        followersLimit.set("/" + expertDetail.max_followers)
        description.set(expertDetail.desc)
        winRate7d.set(NumberUtils.formatPercent(expertDetail.win_rate_7_d))
        winRate3w.set(NumberUtils.formatPercent(expertDetail.win_rate_3_w))
        shareRate.set(NumberUtils.formatRate(expertDetail.share_rate))
        marginRange.set("10 ~ " + expertDetail.follow_margin_max)
        maxFollowMargin = NumberUtils.parseDouble(expertDetail.follow_margin_max)
        ratioRange.set("0.1 ~ $maxRatio")
        // z is true when the user is not already following this expert's own settings.
        val z = expertDetail.follow_expert != 1
        notFollowExpert.set(z)
        // When the expert flag is 1, manual mode and follow defaults are forced; otherwise only
        // follow_type 2 forces them, and any other type keeps the current mode.
        if (!z) {
            manualMode.set(true)
            marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
            resetFollowDefaults()
        } else {
            if (expertDetail.follow_type == 2) {
                manualMode.set(true)
                if (manualMode.get()) {
                    marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                    resetFollowDefaults()
                } else {
                    resetMarginType()
                }
            }
        }
        // The flip only signals the view that the expert data changed.
        refreshFlag.set(!refreshFlag.get())
    }
    private fun onFollowConfirm() {
        // pending flips on every tap, even when confirming is disabled.
        pending.set(!pending.get())
        if (followEnabled.get()) {
            // Manual mode sends fixed values: margin 10, ratio 0.1, margin type 3, leverage -1,
            // posi_type 1 and all selected instruments.
            if (manualMode.get()) {
                followSetting.setCopy_follow_expert(!notFollowExpert.get())
                followSetting.setFollow_expert(true)
                followSetting.setExpert_show_uid(showUid)
                followSetting.setFollow_margin(10.0)
                followSetting.setFollow_margin_ratio(0.1)
                followSetting.setFollow_margin_type(3)
                followSetting.setInstrument_name_list(selectedInstruments)
                followSetting.setLeverage(-1)
                followSetting.setPosi_type(1)
                // Stop-loss and take-profit come from the texts only for a user not following the
                // expert; otherwise both are sent as 0.
                if (notFollowExpert.get()) {
                    followSetting.setStop_loss(parsePercent(stopLossText.get()))
                    followSetting.setTake_profit(parsePercent(takeProfitText.get()))
                } else {
                    followSetting.setStop_loss(0)
                    followSetting.setTake_profit(0)
                }
            } else {
                followSetting.setFollow_expert(false)
                followSetting.setExpert_show_uid(showUid)
                followSetting.setFollow_margin(NumberUtils.parseDouble(marginValue.get()))
                followSetting.setFollow_margin_ratio(NumberUtils.parseDouble(ratioValue.get()))
                // Custom mode uses the typed values; for example, leverageFollow false with text
                // "15" sends leverage 15, and true sends -1.
                followSetting.setFollow_margin_type(marginType.get())
                followSetting.setPosi_type(if (!positionFollow.get()) 2 else 1)
                followSetting.setInstrument_name_list(selectedInstruments)
                followSetting.setLeverage(if (!leverageFollow.get()) NumberUtils.parseInt(leverageText.get()) else -1)
                followSetting.setStop_loss(parsePercent(stopLossText.get()))
                followSetting.setTake_profit(parsePercent(takeProfitText.get()))
            }
            // updateSetting runs before show so the popup displays the values just written into
            // the shared followSetting.
            confirmPopup.updateSetting()
            confirmPopup.setBonusInfo(hasBonus.get(), bonusLeverage, bonusInstrumentIds)
            confirmPopup.show()
        }
    }
    private fun onFollowSuccess(o: Any) {
        val response = o as me.goldze.mvvmhabit.http.BaseResponse<*>
        // The dialog opened in submitFollowSetting is closed on both outcomes; a failed response
        // only shows the error and keeps the screen open.
        dismissDialog()
        if (!response.isSuccess) {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
            return
        }
        finish()
        ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A97)
        val bundle = Bundle()
        // accountInfo is marked as following and passed under bundle_first to MyFollowFragment,
        // after GO_FOLLOW is posted on the bus.
        accountInfo.setFollow(true)
        bundle.putSerializable("bundle_first", accountInfo)
        RxBus.getDefault().post(FollowEvent(FollowEvent.Type.GO_FOLLOW))
        startContainerBar(MyFollowFragment::class.java.canonicalName, bundle)

    }
    private fun onMarginTypeClick() {
        pending.set(!pending.get())
        val type = marginType.get()
        // Shows the explanation text that matches the current margin type; a type outside the
        // three constants shows nothing.
        if (type == FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW) {
            infoDialog.setTitleAndInfoRes(R.string.App_0329_E55, R.string.App_0329_E56).show()
        } else if (type == FollowSettingData.ListBean.MARGIN_TYPE_FIXED) {
            infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_1226_A1, R.string.App_0329_E57).show()
        } else if (type == FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION) {
            infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_1226_A3, R.string.App_0329_E58).show()
        }
    }

    private fun openTransfer() {
        pending.set(!pending.get())
        val bundle = Bundle()
        // Opens TransferFragment with flags and a type of 5 in the bundle.
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        startContainerBar(TransferFragment::class.java.canonicalName, bundle)
    }

    private fun onExpandClick() {
        pending.set(!pending.get())
        expandFlag.set(!expandFlag.get())
    }

    private fun increaseLeverage() {
        // Unlike onLeverageDecrease, pending is flipped only once the order check passes.
        if (hasPendingOrdersCheck()) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E53, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            return
        }
        pending.set(!pending.get())
        if (!leverageFollow.get()) {
            // Adds one and caps at maxLeverage, so "5" with a max of 5 stays "5"; nothing changes
            // while leverage follows the expert.
            val value = NumberUtils.parseInt(leverageText.get()) + 1
            leverageText.set(Math.min(value, maxLeverage).toString())
        }
    }

    private fun onLeverageDecrease() {
        pending.set(!pending.get())
        if (hasPendingOrdersCheck()) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E53, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            return
        }
        if (!leverageFollow.get()) {
            // Subtracts one with a floor of 1, so "1" stays "1" and "10" becomes "9".
            val value = NumberUtils.parseInt(leverageText.get()) - 1
            leverageText.set((if (value >= 1) value else 1).toString())
        }
    }

    private fun onLeverageClick() {
        pending.set(!pending.get())
        // When experience is in use and a bonus leverage exists, confirmDialog is shown instead,
        // before the order check.
        if (useExperience) {
            if (bonusLeverage.isNotEmpty()) {
                showConfirmDialog()
                return
            }
        }
        if (hasPendingOrdersCheck()) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E53, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            return
        }
        // The popup opens only in custom mode and starts from the current follow flag.
        if (!manualMode.get()) {
            leverPopup.getFollowFlag().set(leverageFollow.get())
            leverPopup.show()
        }
    }

    private fun onContractsClick() {
        // The bonus check runs first, and pending is flipped only after it passes.
        if (useExperience) {
            if (bonusInstrumentIds.isNotEmpty()) {
                showConfirmDialog()
                return
            }
        }
        pending.set(!pending.get())
        // The list is refreshed before show so it reflects changes made to selectedInstruments
        // since the last time it was open.
        contractsPopup.refreshList()
        contractsPopup.show()
    }

    private fun onPositionClick() {
        pending.set(!pending.get())
        // Open orders or positions block position-mode changes with the E54 text.
        if (hasPendingOrdersCheck()) {
            infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E51, R.string.App_0329_E54, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            return
        }
        if (!manualMode.get()) {
            positionPopup.followFlag.set(positionFollow.get())
            positionPopup.show()
        }
    }

    private fun onTipClick() {
        pending.set(!pending.get())
        // The explanation appears only when the user already follows the expert's settings.
        if (!notFollowExpert.get()) {
            infoDialog.setTitleAndInfoRes(R.string.App_0329_E49, R.string.App_0329_E50).show()
        }
    }

    private fun onSlShow() {
        pending.set(!pending.get())
        // The popup gets the raw numbers without the percent sign, taken from the value fields
        // instead of the display texts.
        slPopup.profit.set(takeProfitValue.get())
        slPopup.sl.set(stopLossValue.get())
        slPopup.show()
    }

    private fun onMarginClick() {
        pending.set(!pending.get())
        // The margin-type popup opens only in custom mode, preset to the current type.
        if (!manualMode.get()) {
            marginPopup.type.set(marginType.get())
            marginPopup.show()
        }
    }

    private fun onLeverageSelected() {
        val followFlag = leverPopup.followFlag.get()
        leverageFollow.set(followFlag)
        // Choosing follow clears the custom leverage, and choosing custom starts it at "1".
        if (followFlag) {
            leverageText.set("")
        } else {
            leverageText.set("1")
        }
    }

    private fun onMarginTypeSelected() {
        val type = marginPopup.type.get()
        marginType.set(type)
        // The chosen type is also written into followSetting, which submitFollowSetting reads to
        // choose the margin field.
        followSetting.follow_margin_type = type
        marginTypeText.set(marginTypeNames[marginType.get()])
    }

    private fun onPositionSelected() {
        val followFlag = positionPopup.followFlag.get()
        positionFollow.set(followFlag)
    }

    private fun onContractsConfirmed() {
        // Recounts from selectedInstruments, the list the popup was given in initialize, then
        // closes the popup.
        instrumentCount.set(selectedInstruments.size.toString())
        contractsPopup.dismiss()
    }

    private fun onSlConfirmed() {
        var profit = slPopup.profit.get()
        takeProfitValue.set(profit)
        // An empty or null input keeps the raw value empty and shows "-%"; for example, "20" is
        // kept as "20" and shown as "20%".
        profit = if (profit == null || profit.isEmpty()) "-" else profit
        takeProfitText.set("$profit%")
        var sl = slPopup.sl.get()
        stopLossValue.set(sl)
        sl = if (sl == null || sl.isEmpty()) "-" else sl
        stopLossText.set("$sl%")
    }

    private fun calcAvailableBalance(data: HyAccountUpdateData.DataBean?, flag: Boolean): Double {
        if (data == null) return 0.0
        // Only a loss beyond the isolated one lowers the balance: avail 100, unrealized -30 and
        // isolated -10 give diff -20 and 80; a positive diff leaves 100.
        val diff: Double = NumberUtils.toDouble(data.unrealized_pnl) - NumberUtils.toDouble(
            data.isolate_unrealized_pnl
        )
        var available: Double = NumberUtils.toDouble(data.avail_balance)
        if (diff < 0) available += diff
        // With flag true a negative result is reported as 0.0.
        if (flag && available < 0) return 0.0
        return available
    }

    fun initialize(context: Context, bundle: Bundle) {
        // disabledTextColor is read before the tintDrawable calls below, and confirmDialog is
        // created before confirmDialogInit configures it.
        textColor2 = ThemeUtils.getColor(context, R.attr.color_text_2)
        disabledTextColor = ThemeUtils.getColor(context, R.attr.color_disabled_text)
        screenWidth = AppUtils.getScreenSize(context, true, 1)
        screenHeight = AppUtils.getScreenSize(context, false, 1)
        infoDialog = CommonInfoDialog(context)
        confirmDialog = CommonInfoDialog(context)
        confirmDialogInit(context)
        transferArrowDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_transfer_arrow_right)
        transferArrowTint = tintDrawable(context, R.drawable.ico_transfer_arrow_right)
        arrowRightDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_arrow_right_16)
        arrowRightTint = tintDrawable(context, R.drawable.icon_arrow_right_16)
        backgroundFill = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r8)
        backgroundDisabled = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_corner_8_color_disabled_bg)
        arrowDownDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_trade_arrow_down)
        arrowDownTint = tintDrawable(context, R.drawable.ic_trade_arrow_down)
        addDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_add_1)
        addTint = tintDrawable(context, R.drawable.icon_add_1)
        reductionDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_reduction)
        reductionTint = tintDrawable(context, R.drawable.icon_reduction)
        marginTypeLabel = context.getString(R.string.App_0329_E55)
        // The order follows the margin-type values used as indices; index 3 is the follow label.
        marginTypeNames = arrayOf(context.getString(R.string.Web_CopyTrading_1226_A1), context.getString(R.string.Web_CopyTrading_1226_A1), context.getString(R.string.Web_CopyTrading_1226_A3), context.getString(R.string.App_0329_E55))
        ratioLabel = context.getString(R.string.App_0202_C4) + "(%)"
        leverageLabel = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"
        // The bundle must hold an ExpertDetailData under bundle_first; a missing or different
        // value makes this cast throw.
        expertDetail = bundle.getSerializable("bundle_first") as ExpertDetailData
        showUid = expertDetail.show_uid
        // notFollowExpert is set from the bundle copy before the loads, so early taps already see
        // the right mode.
        notFollowExpert.set(expertDetail.follow_expert != 1)
        // The five loads run in parallel; only loadAccountInfo leads on to the settings request
        // and then to the operations config.
        loadExpertDetail()
        loadMaxLeverage()
        loadLeverageData()
        loadPositionType()
        loadAccountInfo()
        // A missing cache entry leaves allInstruments empty, so the total shows "/0" and an empty
        // saved setting selects no instruments.
        val listObj: InstrumentCopyListData? = CacheManager.getInstance().getObject("sp_instrumentlist_copy", object : TypeToken<InstrumentCopyListData>() {})
        if (listObj != null) {
            for (instrument_name in listObj.list) {
                allInstruments.add(instrument_name.instrument_name)
            }
        }
        totalInstrumentCount.set("/" + allInstruments.size)
        // Confirm submits first and then closes the popup; submitFollowSetting shows its own
        // loading dialog.
        confirmPopup = (XPopup.Builder(context).asCustom(FollowConfirmPopup(context, followSetting)) as FollowConfirmPopup)
        confirmPopup.setConfirmBtnListern {
            submitFollowSetting()
            confirmPopup.dismiss()
        }

        marginPopup = (XPopup.Builder(context).asCustom(FollowMarginPopup(context)) as FollowMarginPopup)
        marginPopup.setSelectListern { onMarginTypeSelected() }

        leverPopup = (XPopup.Builder(context).asCustom(FollowLeverPopup(context)) as FollowLeverPopup)
        leverPopup.setSelectListern { onLeverageSelected() }

        positionPopup = (XPopup.Builder(context).asCustom(FollowPositionPopup(context)) as FollowPositionPopup)
        positionPopup.setSelectListern { onPositionSelected() }

        slPopup = (XPopup.Builder(context).asCustom(FollowSlPopup(context)) as FollowSlPopup)
        slPopup.setConfirmClick { onSlConfirmed() }
        // contractsPopup gets both lists directly, so both must exist before this line;
        // selectedInstruments is still empty here and is filled once the settings load.
        contractsPopup = (XPopup.Builder(context).asCustom(FollowContractsPopup(context, allInstruments, selectedInstruments)) as FollowContractsPopup)
        contractsPopup.setConfirmClick { onContractsConfirmed() }
    }
    /** 加载账户可用余额 */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        // With sp_login false, neither the balance nor the saved follow settings load, so the form
        // keeps its defaults.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getAccountInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    if (response.data == null) {
                        dismissDialog()
                        return@subscribe
                    }
                    accountInfo = response.data as AccountInfoData
                    // Unlike the bus update in onCreate, this text adds " USDT" after the
                    // formatted amount.
                    accountBalanceText.set(
                        DecimalUtils.formatAmount(
                            accountInfo.getAvailable(),
                            "USDT",
                            true
                        ) + " " + "USDT"
                    )
                    requestFollowSetting(showUid)
                } else {
                    dismissDialog()
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }) { e: Throwable ->
                dismissDialog()
                AppUtils.handleError(e)
            }
    }

    /** 请求与处理跟单配置 */
    @SuppressLint("CheckResult")
    private fun requestFollowSetting(showUid: String) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        val json = JsonObject()
        json.addProperty("expert_show_uid", showUid)
        KLog.d("test", "followSetting:" + if (!accountInfo.isFollow) 1 else 0)
        // include_uneffective is sent only when the account does not follow yet.
        if (!accountInfo.isFollow) {
            json.addProperty("include_uneffective", 1)
        }
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString().toByteArray())
        ApiClient.getInstance()
            .create(CopyApiService::class.java)
            .getFollowSettings(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                onFollowSettingLoaded(it)
            }) {
                dismissDialog()
                AppUtils.handleError(it)
            }
    }

    private fun onFollowSettingLoaded(o: Any) {
        val response = o as me.goldze.mvvmhabit.http.BaseResponse<*>
        // The loading dialog from loadAccountInfo is closed here whether or not the response
        // succeeded.
        dismissDialog()
        if (response.isSuccess) {
            selectedInstruments.clear()
            val data = response.data as FollowSettingData
            val oSettingList = data.list
            val size = oSettingList.size
            // An empty list means nothing is saved, so every cached instrument is selected and
            // emptyFollowSettings lets applyOperateData change the defaults.
            if (size == 0) {
                emptyFollowSettings = true
                instrumentCount.set(allInstruments.size.toString())
                followSetting.setInstrument_name_list(allInstruments)
                selectedInstruments.addAll(allInstruments)
            } else {
                // Instrument names come from every entry, but the other settings are copied only
                // from the first entry.
                if (!notFollowExpert.get()) {
                    for (instrument_name in oSettingList) {
                        selectedInstruments.add(instrument_name.instrument_name)
                    }
                    followSetting.copy(oSettingList[0])
                    followSetting.setInstrument_name_list(selectedInstruments)
                    if (followSetting.status == 1) {
                        isCreate = false
                    }
                    instrumentCount.set(selectedInstruments.size.toString())
                } else {
                    for (instrument_name in oSettingList) {
                        selectedInstruments.add(instrument_name.instrument_name)
                    }
                    followSetting.copy(oSettingList[0])
                    followSetting.setInstrument_name_list(selectedInstruments)
                    // A saved setting that follows the expert restores manual mode and follow
                    // defaults; otherwise the saved custom values are written into the fields.
                    if (followSetting.isFollow_expert) {
                        manualMode.set(true)
                        marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                        resetFollowDefaults()
                    } else {
                        manualMode.set(false)
                        val type: Int = followSetting.follow_margin_type
                        marginType.set(type)
                        marginTypeText.set(marginTypeNames[marginType.get()])
                        // Raises the expert maximum to the saved margin so marginWatcher, which
                        // compares against follow_margin_max, does not cut an existing value; for
                        // example, saved 1500 with max "1000" sets the max to "1500.0".
                        if (followSetting.follow_margin > NumberUtils.toDouble(
                                expertDetail.follow_margin_max
                            )
                        ) {
                            expertDetail.setFollow_margin_max(
                                followSetting.follow_margin.toString()
                            )
                        }
                        marginValue.set(
                            followSetting.follow_margin.toString()
                        )
                        ratioValue.set(
                            followSetting.follow_margin_ratio.toString()
                        )
                        // posi_type 1 means following the position mode, and leverage -1 means
                        // following the leverage; any other leverage is shown as the custom value.
                        positionFollow.set(followSetting.posi_type == 1)
                        leverageFollow.set(followSetting.leverage == -1)
                        if (!leverageFollow.get()) {
                            leverageText.set(
                                followSetting.leverage.toString()
                            )
                        }
                    }
                    // A 0 stop-loss or take-profit shows "-%" and leaves the raw value field
                    // unchanged.
                    if (followSetting.stop_loss == 0) {
                        stopLossText.set("-%")
                    } else {
                        stopLossText.set(followSetting.stop_loss.toString() + "%")
                        stopLossValue.set(
                            followSetting.stop_loss.toString()
                        )
                    }
                    if (followSetting.take_profit == 0) {
                        takeProfitText.set("-%")
                    } else {
                        takeProfitText.set(followSetting.take_profit.toString() + "%")
                        takeProfitValue.set(
                            followSetting.take_profit.toString()
                        )
                    }
                    if (followSetting.status == 1) {
                        isCreate = false
                    }
                    instrumentCount.set(selectedInstruments.size.toString())
                }
            }
            // The operations config is requested only when the experience amount parses above
            // zero.
            if (NumberUtils.parseDouble(accountInfo.getExperience()) > 0.0) {
                loadOperateData()
            }
        }
    }

    private fun showConfirmDialog() {
        confirmDialog.show()
    }

    private fun confirmDialogInit(context: Context) {
        // The title, button and icon are set once; only the text is replaced below by the span
        // string.
        confirmDialog.setTitleInfoButtonIcon(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_title,
            R.string.App_Common_Confirm,
            R.string.App_Common_Confirm,
            R.drawable.icon_dialog_warn
        )

        val str2 = context.getString(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_02
        )
        // text_01 is formatted with text_02 as its argument, and text_02 is then found inside the
        // result to place the link span.
        val str = context.getString(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_01,
            str2
        )

        // 构建富文本
        val ssb = SpannableString(str)
        ResourceUtils.init(context)
        // This relies on str2 appearing in str; if it is not found, indexOf gives -1 and setSpan
        // gets an invalid range.
        val index3 = ssb.indexOf(str2)
        val mark =
            "https://help.example/hc/articles/follow-bonus-rules"

        // Only the str2 part becomes a LinkSpan to mark, shown in the theme's primary active
        // color.
        ssb.setSpan(
            LinkSpan(
                context,
                mark,
                ThemeUtils.getColor(context, R.attr.color_primary_active), true,
                false
            ),
            index3,
            index3 + str2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmDialog.setContentText(ssb)
    }

    private fun parsePercent(v: String): Int {
        // Removes every percent sign before parsing, so "25%" gives 25.
        return NumberUtils.parseInt(v.replace("%", ""))
    }

    private fun tintDrawable(context: Context, res: Int): Drawable {
        // mutate keeps the tint from spreading to other drawables loaded from the same resource,
        // and the getDrawable result is asserted non-null.
        val tinted = DrawableCompat.wrap(ContextCompat.getDrawable(context, res)!!.mutate())
        DrawableCompat.setTint(tinted, disabledTextColor)
        return tinted
    }
    /**
     * Set by applyOperateData and passed to confirmPopup along with the bonus leverage and
     * instruments.
     */
    val hasBonus: ObservableBoolean = ObservableBoolean(false)
    //endregion
}
