/*
 * Runs the copy-trading follow form for one expert. initialize reads the expert from the bundle,
 * resolves theme resources, starts the expert, leverage, position-type and account requests, and
 * builds popups whose listeners write back into the observable form fields. The account response
 * chains into loading any saved follow settings, and that can chain into the operation request
 * that carries experience and bonus data. User commands flip popupOpen and check the order and
 * position maps that RxBus updates keep current. submitFollow copies the form into followSetting,
 * and the confirm popup's button sends it through submitFollowSetting. initialize must run before
 * any command, watcher or result handler, because they read lateinit fields it assigns.
 */
package com.callalio.app.ui.vm.copy

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.follow.AccountInfoData
import com.callalio.app.http.api.follow.ExpertDetailData
import com.callalio.app.http.api.follow.FollowData
import com.callalio.app.http.api.follow.FollowSettingData
import com.callalio.app.http.api.follow.InstrumentCopyListData
import com.callalio.app.http.api.follow.LeverageData
import com.callalio.app.http.api.follow.OperateData
import com.callalio.app.http.api.follow.OrderListData
import com.callalio.app.http.api.trade.CopyOrderPlanUpdateData
import com.callalio.app.http.api.trade.CopyOrderUpdateData
import com.callalio.app.http.api.trade.CopyPositionPlanUpdateData
import com.callalio.app.http.api.trade.CopyPositionUpdateData
import com.callalio.app.http.api.trade.HyAccountUpdateData
import com.callalio.app.http.api.trade.HyCopyAccountUpdateData
import com.callalio.app.http.api.trade.HyCopyOrderUpdateData
import app.storage.SpUtils
import com.callalio.app.persistence.database.CacheDatabase
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.copy.FollowConfirmPopup
import com.callalio.app.ui.dialog.copy.FollowContractsPopup
import com.callalio.app.ui.dialog.copy.FollowLeverPopup
import com.callalio.app.ui.dialog.copy.FollowMarginPopup
import com.callalio.app.ui.dialog.copy.FollowPositionPopup
import com.callalio.app.ui.dialog.copy.FollowSlPopup
import com.callalio.app.ui.fragment.copy.MyFollowFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.binding.command.BindingCommand
import event.FinishEvent
import follow.CopyFollowEvent
import io.reactivex.disposables.Disposable
import network.ApiErrorUtils
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import api.CopyService
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * Form state lives in observable fields bound by the layout; the popups and dialogs are created
 * per context in initialize.
 */
class FollowViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Theme colors resolved in initialize; the setters are private, so the view can read them but
     * not write them.
     */
    var textColor = 0
        private set
    var disabledTextColor = 0
        private set
    var upColor = 0
        private set
    var downColor = 0
        private set

    /**
     * Each icon is kept in a plain and a tinted form; the tinted forms are painted with
     * disabledTextColor, so that color must be resolved first.
     */
    lateinit var transferArrow: Drawable
    lateinit var transferArrowTinted: Drawable
    lateinit var arrowRight: Drawable
    lateinit var arrowRightTinted: Drawable
    lateinit var bgFill: Drawable
    lateinit var bgDisabled: Drawable
    lateinit var tradeArrowDown: Drawable
    lateinit var tradeArrowDownTinted: Drawable
    lateinit var addIcon: Drawable
    lateinit var addIconTinted: Drawable
    lateinit var reductionIcon: Drawable
    lateinit var reductionIconTinted: Drawable

    // Labels that are resolved from string resources.
    lateinit var followMarginLabel: String
    /**
     * Both labels are built in initialize from a string resource plus a unit suffix, "(%)" for
     * ratio and "(X)" for leverage.
     */
    lateinit var marginRatioLabel: String
    lateinit var leverageLabel: String
    private lateinit var confirmPopup: FollowConfirmPopup
    private lateinit var marginPopup: FollowMarginPopup
    /**
     * Indexed directly by the marginType value in resetMarginType, the margin popup listener and
     * onFollowSettingResult, so a type outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private lateinit var marginTypeLabels: Array<String>
    private lateinit var leveragePopup: FollowLeverPopup
    private lateinit var positionPopup: FollowPositionPopup
    private lateinit var slPopup: FollowSlPopup
    private lateinit var contractsPopup: FollowContractsPopup
    /**
     * Set from the operation data's use_experience flag; when true, the leverage and contract
     * selectors show failureDialog instead of opening if the operation data supplied leverage or
     * instrument ids.
     */
    private var useExperience = false
    /**
     * Each bus subscription is kept so that unsubscribeEvents can remove exactly the ones
     * subscribeEvents added.
     */
    private var orderUpdateSubscription: Disposable? = null
    private var orderPlanUpdateSubscription: Disposable? = null
    private var positionUpdateSubscription: Disposable? = null
    private var positionPlanUpdateSubscription: Disposable? = null
    private var accountUpdateSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    private var cancelFollowSubscription: Disposable? = null
    /**
     * Starts as the object passed in the bundle and is replaced by the loadExpertDetail response;
     * marginWatcher and onFollowSettingResult read its follow_margin_max.
     */
    private lateinit var expertDetail: ExpertDetailData
    /**
     * Assigned only in onAccountInfoResult, before loadFollowSetting is called, so
     * loadFollowSetting can read isFollow safely; onFollowResult also reads it.
     */
    private lateinit var accountInfo: AccountInfoData
    /**
     * True when the server returned no saved settings; applyOperateData pre-fills leverage and
     * instruments only in that case.
     */
    private var followSettingEmpty = false

    // Dialogs created in initialize().
    lateinit var warnDialog: CommonInfoDialog
    /**
     * failureDialog gets its title, button and linked message once, in showCopyFailurePopup, and
     * is then only shown.
     */
    lateinit var failureDialog: CommonInfoDialog
    /**
     * Bound to the fetch-error view's retry action; it closes the page rather than re-running the
     * requests.
     */
    val refreshCommand = BindingCommand<Any>(BindingAction { onFetchErrorRefresh() })
    private val accountLabel = ObservableField("")
    /** Expert nickname. */
    val nickName = ObservableField("")
    /** Expert follower count. */
    val followerCount = ObservableField("")
    /** Maximum follower count, prefixed with "/". */
    val maxFollowersText = ObservableField("")
    /** Expert avatar URL. */
    val avatarUrl = ObservableField("")
    /** Expert description. */
    val description = ObservableField("")
    /** Whether the expert detail section is expanded. */
    val detailExpanded = ObservableBoolean(false)
    /** Formatted seven-day expert win rate. */
    val winRate7d = ObservableField("")
    /** Formatted three-week expert win rate. */
    val winRate3w = ObservableField("")
    /** Formatted expert share rate. */
    val shareRate = ObservableField("")
    /** Toggles the expert detail section. */
    val toggleDetailCommand = BindingCommand<Any>(BindingAction { onDetailToggle() })
    /** False when the expert reports follow_expert == 1. */
    val experienceAllowed = ObservableBoolean(true)
    /** Indicates whether the user copies the expert settings instead of custom settings. */
    val followExpert = ObservableBoolean(true)
    /** Flipped on each user action. */
    val popupOpen = ObservableBoolean(true)
    /** Flipped each time the expert details are bound. */
    val expertLoaded = ObservableBoolean(true)
    /** Shows the experience copy-trading information dialog. */
    val experienceDialogCommand = BindingCommand<Any>(BindingAction { onExperienceClick() })
    /** Shows the description of the current margin type. */
    val marginTypeCommand = BindingCommand<Any>(BindingAction { onMarginTypeClick() })
    /** Name of the selected margin type. */
    val marginTypeText = ObservableField("")

    // Fixed margin inputs and field state.
    /** Supported fixed-margin range. */
    val marginRange = ObservableField("10 ~ 1000")
    /** Supported margin-ratio range. */
    val ratioRange = ObservableField("0.1 ~ 100")
    /** Fixed margin amount entered by the user. */
    val marginInput = ObservableField("10")
    /** Margin ratio value entered by the user. */
    val ratioInput = ObservableField("0.1")
    /** Opens the margin type picker. */
    val marginPopupCommand = BindingCommand<Any>(BindingAction { onMarginPopupClick() })
    /** Caps the fixed margin input at the expert's maximum follow margin. */
    val marginWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Example: with follow_margin_max "500" and input "800", followMarginMax is 500.0, so
            // the field is rewritten to "500.0". After the rewrite the value equals the cap, so
            // running this check again leaves it unchanged.
            if (AppUtils.parseDouble(marginInput.get()) > AppUtils.toDouble(expertDetail.follow_margin_max)) {
                marginInput.set(String.format("%s", followMarginMax))
            }
        }
    }
    /** Caps the margin ratio input at the maximum ratio. */
    val ratioWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // maxRatio is 100 here, so typing "150" rewrites the field to "100"; values at or
            // below the cap are left as typed.
            if (AppUtils.parseDouble(ratioInput.get()) > maxRatio) {
                ratioInput.set("$maxRatio")
            }
        }
    }

    // Leverage controls, stepper behavior, and leverage validation.
    private val leverageTypeText = ObservableField("")
    /** Supported leverage range. */
    val leverageRangeText = ObservableField("1 ~ 100")
    /** Indicates whether leverage should be inherited from the expert. */
    val leverageAuto = ObservableBoolean(false)
    /** Custom leverage value entered by the user. */
    val leverageInput = ObservableField("")
    /** Opens the leverage configuration popup. */
    val leverageCommand = BindingCommand<Any>(BindingAction { onLeverageClick() })
    /** Caps the entered leverage at the maximum leverage. */
    val leverageWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // maxLeverage comes from loadMaxLeverage, or stays 100 if that call fails. With a
            // maximum of 50, typing "75" becomes "50".
            if (AppUtils.parseDouble(leverageInput.get()) > maxLeverage) {
                leverageInput.set("$maxLeverage")
            }
        }
    }
    /** Increases the selected leverage value. */
    val leverageIncreaseCommand = BindingCommand<Any>(BindingAction { increaseLeverage() })
    /** Decreases the selected leverage value. */
    val leverageDecreaseCommand = BindingCommand<Any>(BindingAction { decreaseLeverage() })

    /**
     * This and magnificationMarginText are written only by applyFollowDefaults, which sets both to
     * the follow label.
     */
    private val fixedMarginText = ObservableField("")
    private val magnificationMarginText = ObservableField("")
    /** Indicates whether positions follow the expert's direction. */
    val positionFollowing = ObservableBoolean(false)
    /** Opens the position direction selector. */
    val positionCommand = BindingCommand<Any>(BindingAction { onPositionClick() })

    /** Current margin type summary. */
    val marginTypeSummary = ObservableField("")

    // Take-profit and stop-loss controls.
    /** Take-profit percentage entered by the user. */
    private val takeProfitInput = ObservableField("")
    /** Stop-loss percentage entered by the user. */
    private val stopLossInput = ObservableField("")
    /** Take-profit percentage with a "%" suffix. */
    val takeProfitText = ObservableField("-%")
    /** Stop-loss percentage with a "%" suffix. */
    val stopLossText = ObservableField("-%")
    /** Opens the take-profit and stop-loss configuration popup. */
    val slCommand = BindingCommand<Any>(BindingAction { openSlPopup() })

    // Futures contract copy range.
    /** Number of futures contracts selected for copy trading. */
    val instrumentCountText = ObservableField("")
    /** Total number of available futures contracts. */
    val instrumentTotalText = ObservableField("")
    /** Opens the futures contract selector. */
    val contractsCommand = BindingCommand<Any>(BindingAction { onContractsClick() })

    // Operation metadata received from the server.
    /** Indicates whether the operation data reports a bonus. */
    val hasBonus = ObservableBoolean(false)
    /** Leverage reported by the operation endpoint, empty when zero. */
    var leverageText = ""
        /**
         * Becomes "" when the operation data reports leverage 0; non-empty means the operation
         * fixes a leverage, which onLeverageClick and the confirm popup both consult.
         */
        private set
    /** Instrument identifiers returned by the operation endpoint. */
    var instrumentIdsText = ""
        /**
         * Copied from OperateData.instrumentIds; an empty value means no fixed instrument list,
         * both in onContractsClick and in applyOperateData.
         */
        private set

    // Available balance and fund transfer actions.
    /** Formatted USDT balance available for copy trading. */
    val availableBalanceText = ObservableField("")
    /** Opens the internal transfer page. */
    val transferCommand = BindingCommand<Any>(BindingAction { openTransfer() })

    /** Expert identifier used for setting, leverage, and follow requests. */
    private var expertShowUid = ""

    // Current margin selection. Defaults to fixed margin mode.
    val marginType = ObservableInt(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)
    /**
     * Live copy orders keyed by order_id; copyPositions holds open copy positions keyed by
     * bean.key. If either map has entries, hasPendingOrders is true and changes to leverage and
     * position direction are blocked.
     */
    private val copyOrders = ArrayMap<String, OrderListData.ListBean>()
    private val copyPositions = ArrayMap<String, OrderListData.ListBean>()
    /** The confirm command only opens the confirmation popup while this is true. */
    val submitEnabled = ObservableBoolean(true)
    /** Fills the follow settings from the form and opens the confirmation popup. */
    val confirmCommand = BindingCommand<Any>(BindingAction { submitFollow() })
    /**
     * The same list instance goes to FollowContractsPopup and, in several places, to
     * followSetting.instrument_name_list, so the code clears and refills it rather than replacing
     * it.
     */
    private val selectedInstruments = ArrayList<String>()
    /**
     * Filled once from the cached instrument list in initialize; it also becomes the selection
     * when no saved settings exist.
     */
    private val allInstruments = ArrayList<String>()
    /**
     * This one instance is handed to FollowConfirmPopup at construction and then filled in place
     * by copy() and the setters, so the popup sees every change without being rebuilt.
     */
    private var followSetting = FollowSettingData.ListBean()
    /**
     * Chooses addFollow over updateFollow in submitFollowSetting; it is cleared when a saved
     * setting reports status 1.
     */
    private var isFirstFollow = true

    /** Maximum leverage returned by the backend; defaults to 100x. */
    private var maxLeverage = 100
    /** Position type returned by the backend. */
    private var positionType = 1
    /**
     * Replaced by the getLeverage response when that call succeeds; failures leave the empty
     * default.
     */
    private var leverageData = LeverageData()
    // Maximum configurable margin ratio.
    private var maxRatio = 100
    // Maximum fixed margin.
    private var followMarginMax = 1000.0

    /**
     * Bus subscriptions follow the base view model's register/remove lifecycle; removeRxBus below
     * undoes exactly what subscribeEvents adds.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        subscribeEvents()
    }

    override fun removeRxBus() {
        super.removeRxBus()
        unsubscribeEvents()
    }

    /**
     * Resolves colors, drawables and labels, reads the expert from the bundle,
     * starts the initial requests and creates the popups.
     */
    fun initialize(context: Context, bundle: Bundle) {
        // Colors are resolved first because tintDrawable, called a few lines down, paints with
        // disabledTextColor.
        textColor = AppUtils.getAttrColor(context, R.attr.color_text_2)
        disabledTextColor = AppUtils.getAttrColor(context, R.attr.color_disabled_text)
        upColor = AppUtils.getRiseFallColor(context, true, 1)
        downColor = AppUtils.getRiseFallColor(context, false, 1)
        // Both dialogs must exist before showCopyFailurePopup, which configures failureDialog.
        warnDialog = CommonInfoDialog(context)
        failureDialog = CommonInfoDialog(context)
        showCopyFailurePopup(context)
        transferArrow = AppUtils.getDrawable(context, R.drawable.ico_transfer_arrow_right)
        transferArrowTinted = tintDrawable(context, R.drawable.ico_transfer_arrow_right)
        arrowRight = AppUtils.getDrawable(context, R.drawable.icon_arrow_right_16)
        arrowRightTinted = tintDrawable(context, R.drawable.icon_arrow_right_16)
        bgFill = AppUtils.getDrawable(context, R.drawable.bg_color_fill_0_r8)
        bgDisabled = AppUtils.getDrawable(context, R.drawable.bg_corner_8_color_disabled_bg)
        tradeArrowDown = AppUtils.getDrawable(context, R.drawable.ic_trade_arrow_down)
        tradeArrowDownTinted = tintDrawable(context, R.drawable.ic_trade_arrow_down)
        addIcon = AppUtils.getDrawable(context, R.drawable.icon_add_1)
        addIconTinted = tintDrawable(context, R.drawable.icon_add_1)
        reductionIcon = AppUtils.getDrawable(context, R.drawable.icon_reduction)
        reductionIconTinted = tintDrawable(context, R.drawable.icon_reduction)
        followMarginLabel = context.getString(R.string.App_0329_E55)
        // Position in this array is the margin type value, so the order of these four strings
        // matters to every lookup by marginType.
        marginTypeLabels = arrayOf(
            context.getString(R.string.Web_CopyTrading_1226_A1),
            context.getString(R.string.Web_CopyTrading_1226_A1),
            context.getString(R.string.Web_CopyTrading_1226_A3),
            context.getString(R.string.App_0329_E55)
        )
        marginRatioLabel = context.getString(R.string.App_0202_C4) + "(%)"
        leverageLabel = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"
        // The bundle must carry an ExpertDetailData under "bundle_first"; any other value makes
        // this cast throw. expertShowUid is set here because loadPositionType sends it.
        expertDetail = bundle.getSerializable("bundle_first") as ExpertDetailData
        expertShowUid = expertDetail.show_uid
        // These requests run independently and their responses may arrive in any order. In
        // particular, bindExpertDetail and onFollowSettingResult can each overwrite the margin and
        // leverage fields.
        loadExpertDetail()
        loadMaxLeverage()
        loadLeverageData()
        loadPositionType()
        loadAccountInfo()

        // Restore the cached futures instrument list used by the contract selector.
        val cache = CacheDatabase.getInstance()
            .getCache("sp_instrumentlist_copy")
        // Without a cached list, allInstruments stays empty, the total shows "/0", and an empty
        // saved setting selects no instruments.
        if (cache != null) {
            val list =
                (AppUtils.deserialize(cache.getContent()) as InstrumentCopyListData).list
            for (item in list) {
                allInstruments.add(item.instrument_name)
            }
        }
        cache?.let { AppUtils.deserialize(it.getContent()) as InstrumentCopyListData }
        // Example: a cached list of 42 instruments gives the total "/42".
        instrumentTotalText.set("/${allInstruments.size}")

        // Confirms the selected copy-trading configuration and sends it.
        confirmPopup = XPopup.Builder(context).asCustom(
            FollowConfirmPopup(context, followSetting)
        ) as FollowConfirmPopup
        // The confirm button sends the settings already written into followSetting by
        // submitFollow, then closes the popup.
        confirmPopup.setConfirmBtnListern {
            submitFollowSetting()
            confirmPopup.dismiss()
        }
        marginPopup = XPopup.Builder(context).asCustom(
            FollowMarginPopup(context)
        ) as FollowMarginPopup
        // A selection updates both the form's marginType and followSetting.follow_margin_type,
        // then relabels from marginTypeLabels by index.
        marginPopup.setSelectListern {
            val pos = marginPopup.type.get()
            marginType.set(pos)
            followSetting.follow_margin_type = pos
            marginTypeText.set(marginTypeLabels[marginType.get()])
        }
        leveragePopup = XPopup.Builder(context).asCustom(
            FollowLeverPopup(context)
        ) as FollowLeverPopup
        // Switching to auto clears the custom value; switching to custom starts from "1", the
        // lower end of the leverage range.
        leveragePopup.setSelectListern {
            // Persist the selected leverage mode.
            val auto = leveragePopup.followFlag.get()
            leverageAuto.set(auto)
            if (auto) {
                leverageInput.set("")
            } else {
                leverageInput.set("1")
            }
        }
        positionPopup = XPopup.Builder(context).asCustom(
            FollowPositionPopup(context)
        ) as FollowPositionPopup
        // The popup's followFlag maps to positionFollowing, which submitFollow later turns into
        // posi_type 1 (follow) or 2.
        positionPopup.setSelectListern {
            val auto = positionPopup.followFlag.get()
            positionFollowing.set(auto)
        }
        slPopup = XPopup.Builder(context).asCustom(
            FollowSlPopup(context)
        ) as FollowSlPopup
        // Raw values are kept in the input fields for reopening the popup, and the summaries get a
        // "%" suffix. For example, a profit of "20" shows "20%", and an empty stop loss shows
        // "-%".
        slPopup.setConfirmClick {
            // Format each protection rule for its summary label.
            val profit = slPopup.profit.get()
            takeProfitInput.set(profit)
            takeProfitText.set("${if (profit.isNullOrEmpty()) "-" else profit}%")
            val stopLoss = slPopup.sl.get()
            stopLossInput.set(stopLoss)
            stopLossText.set("${if (stopLoss.isNullOrEmpty()) "-" else stopLoss}%")
        }
        // The popup receives both shared lists; after it confirms, the count is read from
        // selectedInstruments.
        contractsPopup = XPopup.Builder(context).asCustom(
            FollowContractsPopup(context, allInstruments, selectedInstruments)
        ) as FollowContractsPopup
        contractsPopup.setConfirmClick {
            instrumentCountText.set("${selectedInstruments.size}")
            contractsPopup.dismiss()
        }
    }

    /**
     * When logged out this returns before any request, so the balance label and saved follow
     * settings stay unloaded.
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return
        // The request body is the empty JSON object "{}" sent as UTF-8 JSON.
        val param = JsonObject()
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )

        // The loading dialog shown on subscribe stays up across two requests: on success it is
        // dismissed in onFollowSettingResult, and the failure paths dismiss it in
        // onAccountInfoResult or the error handler.
        ApiClient.getInstance().create(CopyService::class.java).getAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingOnFetch() }
            .subscribe(
                {
                    onAccountInfoResult(it)
                },
                {
                    hideLoadingAndToastFetchError(it)
                }
            )
    }

    /**
     * Returns false and shows the warning when any copy order or position is cached; otherwise
     * returns true without showing anything.
     */
    fun checkNoPendingOrders(): Boolean {
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E52,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            return false
        }
        return true
    }

    private fun showLoadingOnFetch() {
        showDialog()
    }

    /**
     * Shared error path for the account and follow-setting requests: it closes the loading dialog
     * before handling the error.
     */
    private fun hideLoadingAndToastFetchError(it: Throwable) {
        dismissDialog()
        AppUtils.handleError(it)
    }

    /**
     * Failures and unsuccessful responses are ignored, leaving maxLeverage at 100 and the range
     * text at "1 ~ 100".
     */
    @SuppressLint("CheckResult")
    fun loadMaxLeverage() {
        val param = JsonObject()
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )

        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getFollowData(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ it ->
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    // The new maximum applies to later edits through leverageWatcher and
                    // increaseLeverage; a value already entered is not re-clamped here.
                    maxLeverage = (response.data as FollowData).max_leverage
                    leverageRangeText.set("1 ~ $maxLeverage")
                }
            }, { })
    }

    /**
     * Sends the show_uid of the bundle's expert; a successful response replaces expertDetail and
     * refreshes every expert field.
     */
    @SuppressLint("CheckResult")
    fun loadExpertDetail() {
        val param = JsonObject()
        param.addProperty("expert_show_uid", expertDetail.show_uid)
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getExpertDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ it ->
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    expertDetail = response.data as ExpertDetailData
                    bindExpertDetail()
                } else {
                    ToastUtils.showInfo(
                        ApiErrorUtils.getErrorMessage(
                            response
                        )
                    )

                }
            }, { AppUtils.handleError(it) })
    }

    /**
     * Copies the expert data into the bound fields. It also resets the margin limits and, for
     * follow_type 2, forces follow-expert mode with its defaults.
     */
    private fun bindExpertDetail() {
        avatarUrl.set(AppUtils.getImageUrl(expertDetail.avatar))
        nickName.set(expertDetail.nick_name)
        followerCount.set(expertDetail.followers)
        maxFollowersText.set("/" + expertDetail.max_followers)
        description.set(expertDetail.desc)
        winRate7d.set(AppUtils.formatWinRate(expertDetail.win_rate_7_d))
        winRate3w.set(AppUtils.formatWinRate(expertDetail.win_rate_3_w))
        shareRate.set(AppUtils.formatShareRate(expertDetail.share_rate))
        // The lower bound of the fixed-margin range is the literal 10; only the upper bound comes
        // from the expert.
        marginRange.set("10 ~ ${expertDetail.follow_margin_max}")
        followMarginMax=AppUtils.toDouble(expertDetail.follow_margin_max)
        // maxRatio is not changed by the expert data, so the ratio range text keeps the same upper
        // bound.
        ratioRange.set("0.1 ~ $maxRatio")
        // An expert reporting follow_expert 1 disables experience copy trading, which changes what
        // onExperienceClick, applyOperateData and submitFollow do.
        experienceAllowed.set(expertDetail.follow_expert != 1)
        if (expertDetail.follow_type == 2){
            followExpert.set(true)
            if (followExpert.get()){
                marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                applyFollowDefaults()
            }else{
                resetMarginType()
            }
        }
        // Flipping rather than setting true guarantees a change notification, since
        // ObservableBoolean notifies only when its value changes.
        expertLoaded.set(!expertLoaded.get())
    }

    /**
     * Stores the leverage data when the call succeeds; errors are ignored.
     */
    @SuppressLint("CheckResult")
    fun loadLeverageData() {
        val param = JsonObject()
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getLeverage(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ it ->
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    leverageData = response.data as LeverageData
                }
            }, { })
    }

    /**
     * Called only from onFollowSettingResult, when the account reports a positive experience
     * amount; logged-out users return early.
     */
    @SuppressLint("CheckResult")
    fun loadOperateData() {
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return
        val param = JsonObject()
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getOperateData(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ it ->
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess && response.data != null) {
                    // Empty data on a successful response is skipped, so leverageText and
                    // instrumentIdsText keep their defaults.
                    applyOperateData(response.data as OperateData)
                }
            }, { })
    }

    /**
     * The position-info response is read as LeverageData to take its posi_type; failures keep the
     * default of 1.
     */
    @SuppressLint("CheckResult")
    fun loadPositionType() {
        val param = JsonObject()
        param.addProperty("expert_show_uid", expertShowUid)
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getPositionInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ it ->
                val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
                if (response.isSuccess) {
                    positionType = (response.data as LeverageData).posi_type
                }
            }, { })
    }

    /**
     * Leaves follow mode for fixed margin; any other type is kept, and the label is refreshed from
     * the array in both cases.
     */
    fun resetMarginType() {
        if (marginType.get() == FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW) {
            marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)
        }
        marginTypeText.set(marginTypeLabels[marginType.get()])
    }

    /**
     * Restore form values that should follow the expert's configuration.
     */
    fun applyFollowDefaults() {
        // Every summary label shows the follow label, leverage becomes auto with an empty input,
        // and positions follow, matching the fixed values submitFollow sends in this mode.
        marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
        marginTypeText.set(followMarginLabel)
        fixedMarginText.set(followMarginLabel)
        magnificationMarginText.set(followMarginLabel)
        leverageTypeText.set(followMarginLabel)
        leverageAuto.set(true)
        positionFollowing.set(true)
        leverageInput.set("")
        marginTypeSummary.set(followMarginLabel)
        submitEnabled.set(true)
    }

    /**
     * mutate() gives this drawable its own state, so the tint does not spread to other users of
     * the same resource. The !! throws if the resource id cannot be loaded.
     */
    private fun tintDrawable(context: Context, drawableRes: Int): Drawable {
        val drawable = DrawableCompat.wrap(
            ContextCompat.getDrawable(context, drawableRes)!!.mutate()
        )
        DrawableCompat.setTint(drawable, disabledTextColor)
        return drawable
    }

    /**
     * Unlike checkNoPendingOrders, this returns nothing, uses the E53 message, and flips popupOpen
     * only when the warning is shown.
     */
    fun showPendingOrderWarning(){
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            popupOpen.set(!popupOpen.get())
        }
    }

    /**
     * True when at least one copy position or copy order is cached from the bus updates.
     */
    private fun hasPendingOrders(): Boolean {
        return (copyPositions.size > 0 || copyOrders.size > 0)
    }

    /**
     * A successful response with data sets the balance label as the formatted amount, a space and
     * "USDT", then chains into loadFollowSetting. Null data or failure closes the loading dialog
     * here; only failure also toasts the server message.
     */
    private fun onAccountInfoResult(it: Any?) {
        val response=it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (response.isSuccess) {
            if (response.data != null) {
                accountInfo=response.data as AccountInfoData
                val builder=StringBuilder()
                builder.append(NumberFormatUtils.formatAmount(accountInfo.available, "USDT", true)).append(" ").append("USDT")
                availableBalanceText.set(builder.toString())
                loadFollowSetting(expertShowUid)
            } else {
                dismissDialog()
            }
        } else {
            dismissDialog()
            ToastUtils.showInfo(
                ApiErrorUtils.getErrorMessage(
                    response
                )
            )
        }
    }

    /** Loads the user's follow settings for the expert; includes inactive ones when not yet following. */
    private fun loadFollowSetting(showUid: String) {
        // The login check repeats the caller's guard.
        if (SpUtils.getDefault().getBoolean("sp_login").not()) {
            return
        }
        val param = JsonObject()
        param.addProperty("expert_show_uid", showUid)
        KLog.d("test", "followSetting:" + (if (!accountInfo.isFollow) 1 else 0))
        // A user who does not follow yet also receives inactive settings, so a previous
        // configuration can be restored into the form.
        if (!accountInfo.isFollow) {
            param.addProperty("include_uneffective", 1)
        }
        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .getFollowSetting(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { response ->
                    onFollowSettingResult(response)
                },
                {
                    hideLoadingAndToastFetchError(it)
                }
            )
    }

    /**
     * The loading dialog is closed first, whatever the result; an unsuccessful response changes
     * nothing else.
     */
    private fun onFollowSettingResult(it: Any?) {
        val response =it as me.goldze.mvvmhabit.http.BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            selectedInstruments.clear()
            val list = (response.data as FollowSettingData).list
            // With no saved settings, every cached instrument is selected, and followSetting
            // points at allInstruments itself rather than at selectedInstruments.
            if (list.size == 0) {
                followSettingEmpty = true
                instrumentCountText.set(allInstruments.size.toString())
                followSetting.instrument_name_list=allInstruments
                selectedInstruments.addAll(allInstruments)
            } else {
                // The server returns one entry per instrument; three entries give three selected
                // instruments and the count "3". Only the first entry supplies the margin,
                // leverage and protection values.
                for (item in list) {
                    selectedInstruments.add(item.instrument_name)
                }
                followSetting.copy(list[0])
                followSetting.instrument_name_list= selectedInstruments
                if (followSetting.isFollow_expert){
                    followExpert.set(true)
                    marginType.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
                    applyFollowDefaults()
                }else{
                    followExpert.set(false)
                    marginType.set(followSetting.follow_margin_type)
                    marginTypeText.set(marginTypeLabels[marginType.get()])
                    // A saved margin above the expert's current maximum raises that maximum, so
                    // marginWatcher does not clamp the restored value. Example: saved 1500.0
                    // against a maximum of "1000" makes the maximum "1500.0".
                    if (followSetting.follow_margin>AppUtils.parseDouble(expertDetail.follow_margin_max)){
                        expertDetail.setFollow_margin_max(followSetting.getFollow_margin().toString())
                        followMarginMax = followSetting.getFollow_margin()
                    }
                    marginInput.set(followSetting.getFollow_margin().toString())
                    ratioInput.set(followSetting.getFollow_margin_ratio().toString())

                    positionFollowing.set(followSetting.posi_type==1)
                    // A leverage of -1 marks auto leverage, and in that case the input keeps its
                    // previous text; other values are shown as custom leverage.
                    leverageAuto.set(followSetting.leverage==-1)
                    if (!leverageAuto.get()){
                        leverageInput.set(followSetting.getLeverage().toString())
                    }
                }
                // A stored stop loss or take profit of 0 means none and shows "-%"; the input
                // fields are filled only for non-zero values.
                if (followSetting.stop_loss==0){
                    stopLossText.set("-%")
                }else{
                    stopLossText.set("${followSetting.getStop_loss()}%")
                    stopLossInput.set(followSetting.getStop_loss().toString())
                }
                if (followSetting.take_profit==0){
                    takeProfitText.set("-%")
                }else{
                    takeProfitText.set("${followSetting.getTake_profit()}%")
                    takeProfitInput.set(followSetting.getTake_profit().toString())
                }
                // Status 1 marks an existing follow, so submitFollowSetting will update rather
                // than add.
                if (followSetting.getStatus() == 1) {
                    isFirstFollow = false
                }
                instrumentCountText.set(selectedInstruments.size.toString())
            }
            // The operation request is made only when the account holds a positive experience
            // amount.
            if (AppUtils.toDouble(accountInfo.experience) > 0.0) {
                loadOperateData()
            }
        }
    }

    private fun applyOperateData(data: OperateData) {
        // Leverage and instrument ids are recorded before the early returns, so the confirm popup
        // and the selector checks see them in every case.
        leverageText = if (data.leverage == 0) "" else data.leverage.toString()
        instrumentIdsText = data.instrumentIds
        hasBonus.set(data.hasBonus())
        // When experience copy trading is disabled, useExperience keeps its previous value and the
        // form is not pre-filled.
        if (!experienceAllowed.get()) return
        useExperience = data.use_experience == 1
        // Pre-filling happens only when experience is not in use and no saved settings exist; it
        // then switches the form to custom settings.
        if (data.use_experience == 1 || !followSettingEmpty) return
        followExpert.set(false)
        // A non-zero leverage from the operation data is written into leverageInput as a custom
        // leverage.
        if (leverageText.isNotEmpty()) {
            leverageAuto.set(false)
            leverageInput.set(data.leverage.toString())
        }
        // The non-empty check uses the instrumentIds text, while the count and the selection come
        // from the instrument_ids list.
        if (instrumentIdsText.isNotEmpty()) {
            selectedInstruments.clear()
            instrumentCountText.set(data.instrument_ids.size.toString())
            followSetting.instrument_name_list=ArrayList(
                data.instrument_ids
            )
            selectedInstruments.addAll(data.instrument_ids)
        }
    }

    /**
     * Flips popupOpen on every tap; the explanation dialog appears only when the expert disallows
     * experience copy trading.
     */
    private fun onExperienceClick() {
        popupOpen.set(!popupOpen.get())
        if (!experienceAllowed.get()) {
            warnDialog.setTitleAndInfoRes(R.string.App_0329_E49, R.string.App_0329_E50).show()
        }
    }

    /**
     * In experience mode with operation-fixed instruments, only the failure dialog is shown;
     * otherwise the popup's list is refreshed before it opens.
     */
    private fun onContractsClick() {
        if (useExperience && instrumentIdsText.isNotEmpty()) {
            showFailureDialog()
            return
        }
        popupOpen.set(!popupOpen.get())
        contractsPopup.refreshList()
        contractsPopup.show()
    }

    /**
     * Flips popupOpen and the expanded state together.
     */
    private fun onDetailToggle() {
        popupOpen.set(!popupOpen.get())
        detailExpanded.set(!detailExpanded.get())
    }
    /**
     * 选择保证金类型
     */
    private fun onMarginPopupClick() {
        // Taps are ignored in follow-expert mode, where the margin type is fixed; otherwise the
        // popup opens with the current type preselected.
        popupOpen.set(!popupOpen.get())
        if(followExpert.get()) return
        marginPopup.type.set(marginType.get())
        marginPopup.show()
    }
    /**
     * Each of the three known types shows its own title and description; any other value shows
     * nothing.
     */
    private fun onMarginTypeClick() {
        popupOpen.set(!popupOpen.get())
        when (marginType.get()) {
            FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW -> {
                warnDialog.setTitleAndInfoRes(
                    R.string.App_0329_E55, R.string.App_0329_E56
                ).show()
            }
            FollowSettingData.ListBean.MARGIN_TYPE_FIXED -> {
                warnDialog.setTitleAndInfoRes(
                    R.string.Web_CopyTrading_1226_A1, R.string.App_0329_E57
                ).show()
            }
            FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION -> {
                warnDialog.setTitleAndInfoRes(
                    R.string.Web_CopyTrading_1226_A3, R.string.App_0329_E58
                ).show()
            }
        }
    }


    /**
     * Bus updates are routed by mPositionFlag: order updates with mType 1 are dropped, and
     * position updates go to updateCopyPositions. Updates are ignored while logged out, and any
     * exception is swallowed.
     */
    private fun handleCopyOrderUpdate(data: HyCopyOrderUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login"))return
            if (!data.mPositionFlag) {
                if (data.mType!=1){
                    updateCopyOrders(data)
                }
            } else {
                updateCopyPositions(data)
            }
        }catch (e:Exception){}
    }

    /**
     * A full snapshot clears the map first; incremental updates only add or remove entries.
     * Example: a full snapshot with order A in state 0 and order B in state 2 leaves only A.
     */
    private fun updateCopyOrders(data: HyCopyOrderUpdateData) {
        val orders = copyOrders
        if (data.isFull_date) {
            orders.clear()
        }
        for (bean in data.orders) {
            if (bean.stateV == 0 || bean.stateV == 1) {
                orders.put(bean.order_id, bean)
            } else {
                orders.remove(bean.order_id)
            }
        }
    }

    /**
     * Only position updates with mType 0 are applied. Entries whose exit() is true are stored or
     * replaced by key, and the rest are removed.
     */
    private fun updateCopyPositions(data: HyCopyOrderUpdateData) {
        if (data.mType !=0) {
            return
        }
        val positions = copyPositions
        if (data.isFull_date) {
            positions.clear()
        }
        for (bean in data.orders) {
            if (bean.exit()) {
                positions[bean.key]=bean
            } else {
                positions.remove(bean.key)
            }
        }
    }



    /**
     * Checks run in order: experience with operation-fixed leverage, then pending orders, then
     * follow-expert mode, which blocks opening the popup without any message.
     */
    private fun onLeverageClick() {
        popupOpen.set(!popupOpen.get())
        if (useExperience && leverageText.isNotEmpty()) {
            showFailureDialog()
            return
        }
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            return
        }
        if (!followExpert.get()) {
            // The popup opens showing the current auto/custom leverage mode.
            leveragePopup.followFlag.set(leverageAuto.get())
            leveragePopup.show()
        }
    }

    /**
     * Pending copy orders or positions block changes to position direction with the E54 warning;
     * in follow-expert mode the tap does nothing more.
     */
    private fun onPositionClick() {
        popupOpen.set(!popupOpen.get())
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E54,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            return
        }
        if (!followExpert.get()) {
            positionPopup.followFlag.set(positionFollowing.get())
            positionPopup.show()
        }
    }

    /**
     * Writes the form into followSetting and opens the confirm popup; when submitEnabled is false,
     * only popupOpen is flipped.
     */
    private fun submitFollow() {
        popupOpen.set(!popupOpen.get())
        if (!submitEnabled.get()) return
        // Follow-expert mode sends fixed values: margin 10.0, ratio 0.1, type literal 3, leverage
        // -1 and posi_type 1, with every selected instrument. copy_follow_expert is the inverse of
        // experienceAllowed.
        if (followExpert.get()) {
            followSetting.setCopy_follow_expert(!experienceAllowed.get())
            followSetting.setFollow_expert(true)
            followSetting.setExpert_show_uid(expertShowUid)
            followSetting.setFollow_margin(10.0)
            followSetting.setFollow_margin_ratio(0.1)
            followSetting.setFollow_margin_type(3)
            followSetting.setInstrument_name_list(selectedInstruments)
            followSetting.setLeverage(-1)
            followSetting.setPosi_type(1)
            // Protection values are taken from the summary labels, so "15%" becomes 15; when
            // experience is disallowed both are sent as 0.
            if (experienceAllowed.get()) {
                followSetting.setStop_loss(percentToInt(stopLossText.get()))
                followSetting.setTake_profit(percentToInt(takeProfitText.get()))
            } else {
                followSetting.setStop_loss(0)
                followSetting.setTake_profit(0)
            }
        } else {
            followSetting.setFollow_expert(false)
            followSetting.setExpert_show_uid(expertShowUid)
            followSetting.setFollow_margin(AppUtils.toDouble(marginInput.get()))
            followSetting.setFollow_margin_ratio(AppUtils.toDouble(ratioInput.get()))
            followSetting.setFollow_margin_type(marginType.get())
            // Following positions maps to posi_type 1 and not following to 2; auto leverage is
            // sent as -1, otherwise the typed value.
            followSetting.setPosi_type(if (!positionFollowing.get()) 2 else 1)
            followSetting.setInstrument_name_list(selectedInstruments)
            followSetting.setLeverage(if (!leverageAuto.get()) AppUtils.parseInt(leverageInput.get()) else -1)
            followSetting.setStop_loss(percentToInt(stopLossText.get()))
            followSetting.setTake_profit(percentToInt(takeProfitText.get()))
        }
        // The popup is refreshed from followSetting before the bonus data and the operation's
        // leverage and instrument text are passed to it.
        confirmPopup.refreshView()
        confirmPopup.setBonusInfo(
            hasBonus.get(),
            leverageText,
            instrumentIdsText
        )
        confirmPopup.show()
    }

    /**
     * Builds the failure dialog's message by inserting the link text into the main string, then
     * marks that substring as a clickable LinkSpan. The link text must occur in the formatted
     * message, since a missing match gives indexOf -1 and setSpan rejects a negative start.
     */
    private fun showCopyFailurePopup(context: Context) {
        failureDialog.setTitleInfoButtonIcon(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_title,
            R.string.App_Common_Confirm,
            R.string.App_Common_Confirm, R.drawable.icon_dialog_warn
        )
        val link = context.getString(R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_02)
        val content = context.getString(
            R.string.digi_app_exchange_copytrade_paramSettings_failurePopup_text_01,
            link
        )
        val html = SpannableString(content)
        AppUtils.prepareContext(context)
        val start = html.indexOf(link)
        html.setSpan(
            LinkSpan(context, "https://support.exchange.example/hc/zh-tw/articles/36609970341145-%E8%B7%9F%E5%96%AE%E8%B4%88%E9%87%91%E5%88%B8%E4%BD%BF%E7%94%A8%E8%A6%8F%E5%89%87", AppUtils.getAttrColor(context, R.attr.color_primary_active), true, false),
            start,
            link.length + start,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        failureDialog.setLinkedInfo(html)
    }

    /**
     * Shown when experience mode fixes the leverage or the instrument list.
     */
    private fun showFailureDialog() {
        failureDialog.show()
    }

    /**
     * Closes the page instead of retrying the failed requests.
     */
    private fun onFetchErrorRefresh() {
        finish()
    }

    /**
     * Sends the follow settings: creates the follow on the first follow, otherwise updates it.
     */
    @SuppressLint("CheckResult")
    fun submitFollowSetting() {
        // Builds the add or update request from followSetting, so submitFollow must have filled it
        // first.
        val param = JsonObject()
        param.addProperty("expert_show_uid", expertShowUid)
        // Only the value that matches the margin type is sent: the amount for fixed margin, the
        // ratio for magnification, and neither for other types.
        if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_FIXED) {
            param.addProperty("follow_margin", AppUtils.toPlainNumber(
                followSetting.getFollow_margin().toString()
            ))
        }
        if (followSetting.follow_margin_type == FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION) {
            param.addProperty("follow_margin_ratio", AppUtils.toPlainNumber(
                followSetting.getFollow_margin_ratio().toString()
            ))
        }
        param.addProperty("follow_margin_type", followSetting.follow_margin_type)
        var instruments = JsonArray()
        // This local shadows the field and reads followSetting's list, which can be
        // allInstruments, selectedInstruments or the operation's ids.
        val selectedInstruments = followSetting.getInstrument_name_list()
        for (item in selectedInstruments) {
            instruments.add(item)
        }
        param.add("instrument_name_list", instruments)
        param.addProperty("leverage", followSetting.getLeverage())
        param.addProperty("posi_type", followSetting.posi_type)
        param.addProperty("stop_loss", followSetting.getStop_loss())
        param.addProperty("take_profit", followSetting.getTake_profit())
        // Follow-expert mode is sent as 1 and custom settings as 2.
        param.addProperty("follow_expert", if (followExpert.get()) 1 else 2)

        val body = RequestBody.Companion.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )
        (if (isFirstFollow) ApiClient.getInstance()
            .create(CopyService::class.java)
            .addFollow(body) else ApiClient.getInstance()
            .create(CopyService::class.java)
            .updateFollow(body))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingOnSave() }
            .subscribe({ response ->
                onFollowResult(response)

            }, { it ->
               hideLoadingAndToastSaveError(it)

            })
    }

    /**
     * On success the page closes, a toast is shown, accountInfo is marked as followed, a GO_FOLLOW
     * event is posted, and the follow list opens with the account info under "bundle_first".
     * Failure only shows the server message.
     */
    private fun onFollowResult(it: Any?) {
        dismissDialog()
        val response = it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (response.isSuccess) {
            finish()
            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A97)
            val bundle = Bundle()
            accountInfo.setFollow(true)
            bundle.putSerializable("bundle_first", accountInfo)
            RxBus.getDefault().post(CopyFollowEvent(CopyFollowEvent.Type.GO_FOLLOW))
            startContainerActivity(MyFollowFragment::class.java.canonicalName, bundle)
        } else {
            ToastUtils.showInfo(
                ApiErrorUtils.getErrorMessage(
                    response
                )
            )
        }
    }

    /**
     * The loading dialog opened here is closed by onFollowResult or by the error handler below.
     */
    private fun showLoadingOnSave() {
        showDialog()
    }

    private fun hideLoadingAndToastSaveError(it: Throwable) {
        dismissDialog()
        AppUtils.handleError(it)
    }
    /**
     * The four order and position update types all go to handleCopyOrderUpdate, so each must be a
     * HyCopyOrderUpdateData. Error callbacks are empty, so a failed stream stops without notice.
     */
    private fun subscribeEvents() {

        orderUpdateSubscription = RxBus.getDefault().toObservable(CopyOrderUpdateData::class.java).subscribe { it ->
            handleCopyOrderUpdate(it)
        }
        RxSubscriptions.add(orderUpdateSubscription)
        orderPlanUpdateSubscription = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData::class.java).subscribe { it ->
            handleCopyOrderUpdate(it)
        }
        RxSubscriptions.add(orderPlanUpdateSubscription)
        positionUpdateSubscription = RxBus.getDefault().toObservable(CopyPositionUpdateData::class.java).subscribe { it ->
            handleCopyOrderUpdate(it)
        }
        RxSubscriptions.add(positionUpdateSubscription)
        positionPlanUpdateSubscription = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData::class.java).subscribe { it ->
            handleCopyOrderUpdate(it)
        }
        RxSubscriptions.add(positionPlanUpdateSubscription)
        accountUpdateSubscription = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java).subscribe({ it ->
            try {
                if (!SpUtils.getDefault().getBoolean("sp_login"))return@subscribe
                // The balance is recalculated from AppConfig.hyAccountData rather than from the
                // event payload, and the label is left as is when that data is null.
                AppConfig.hyAccountData?.let { account ->
                    val hasUSDT = calculateAvailableBalance(account,true)
                    availableBalanceText.set(NumberFormatUtils.formatAmount(hasUSDT.toString(), "USDT", true) + " USDT")

                }
            } catch (e: Exception) {
            }
        }, { it ->

        })
        RxSubscriptions.add(accountUpdateSubscription)
        // Any FinishEvent on the bus closes this page.
        refreshSubscription = RxBus.getDefault().toObservable(FinishEvent::class.java).subscribe { it ->
            finish()
        }
        RxSubscriptions.add(refreshSubscription)
        // Only CANCEL_FOLLOW closes the page; the GO_FOLLOW event this page posts itself is
        // ignored.
        cancelFollowSubscription = RxBus.getDefault().toObservable(CopyFollowEvent::class.java).subscribe({ follow ->
            if (follow.type == CopyFollowEvent.Type.CANCEL_FOLLOW) {
                finish()
            }
        }, { it ->

        })
        RxSubscriptions.add(cancelFollowSubscription)

    }
    /**
     * Removes every subscription added in subscribeEvents.
     */
    private fun unsubscribeEvents() {
        RxSubscriptions.remove(orderUpdateSubscription)
        RxSubscriptions.remove(orderPlanUpdateSubscription)
        RxSubscriptions.remove(positionUpdateSubscription)
        RxSubscriptions.remove(positionPlanUpdateSubscription)
        RxSubscriptions.remove(accountUpdateSubscription)
        RxSubscriptions.remove(refreshSubscription)
        RxSubscriptions.remove(cancelFollowSubscription)
    }

    /**
     * Available balance is reduced by cross-margin losses, which are total unrealized PnL minus
     * the isolated part; gains add nothing. Example: avail 100, unrealized -30, isolated -10 gives
     * cross -20 and a result of 80. With unrealized +5 and isolated 0, the result stays 100.
     */
    private fun calculateAvailableBalance(
        activeAccount: HyAccountUpdateData.DataBean?,
        zero: Boolean
    ): Double {
        if (activeAccount == null) {
            return 0.0
        }
        val crossProfit =
            AppUtils.parseDouble(activeAccount.unrealized_pnl) - AppUtils.parseDouble(activeAccount.isolate_unrealized_pnl)
        val balance =
            AppUtils.parseDouble(activeAccount.avail_balance) + if (crossProfit < 0.0) {
                crossProfit
            } else {
                0.0
            }
        // Only when zero is true is a negative balance floored at 0. The account-update subscriber
        // passes true, so a negative figure does not reach the label.
        return if (zero && balance < 0.0) {
            0.0
        } else balance
    }

    /**
     * The popup is preloaded from the raw inputs, which hold no "%" suffix.
     */
    private fun openSlPopup() {
        popupOpen.set(!popupOpen.get())
        slPopup.profit.set(takeProfitInput.get())
        slPopup.sl.set(stopLossInput.get())
        slPopup.show()
    }

    /**
     * Opens the transfer page with two true flags and type 5.
     */
    private fun openTransfer() {
        popupOpen.set(!popupOpen.get())
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        startContainerActivity(
            TransferFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun increaseLeverage() {
        // When blocked by pending orders, popupOpen is not flipped here, unlike in
        // decreaseLeverage.
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            return
        }
        popupOpen.set(!popupOpen.get())
        if (!leverageAuto.get()) {
            // Example: "99" with a maximum of 100 becomes "100", and "100" is held at "100". Auto
            // leverage ignores the stepper.
            val value = AppUtils.parseInt(leverageInput.get()) + 1
            leverageInput.set(if (value > maxLeverage) "$maxLeverage" else "$value")
        }
    }

    private fun decreaseLeverage() {
        popupOpen.set(!popupOpen.get())
        if (hasPendingOrders()) {
            warnDialog.setTitleInfoButtonIcon(
                R.string.App_0329_E51,
                R.string.App_0329_E53,
                R.string.App_Common_Ok, R.drawable.icon_dialog_warn
            )
            warnDialog.show()
            return
        }
        if (!leverageAuto.get()) {
            // Example: "1" would become 0 and is held at "1", the lower bound of the range.
            val value = AppUtils.parseInt(leverageInput.get()) - 1
            leverageInput.set(if (value < 1) "1" else "$value")
        }
    }

    /** Converts a text such as "15%" to its integer percentage. */
    private fun percentToInt(value: String?): Int {
        // Example: "15%" becomes "15" and then 15; a null value throws at the !!.
        return AppUtils.parseInt(value!!.replace("%", ""))
    }

}
