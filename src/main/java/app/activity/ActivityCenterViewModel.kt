/*
 * Loads and holds the state of an activity list screen with four category sections, collapsible
 * question rows and enroll, join, cancel and claim actions. loadBannerConfig starts each load: on
 * success it stores bannerConfig and the three text fields, then reads the stored "sp_login" flag
 * and calls either loadActivityList or loadLoginActivities. Both list loaders write serverTime
 * first and then sort the response into the four type lists through a bind method. Views are
 * driven by ObservableBoolean fields that are flipped rather than set, so each event changes the
 * value and notifies observers. Actions reload the lists, and token events posted on RxBus reload
 * everything while logged in.
 */
package app.activity

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.http.service.ContractExperienceApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.nft.vm.NftListViewModel
import app.storage.SpUtils
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeActivityDetailData
import com.callalio.app.http.api.exe.ExeActivityListData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.callalio.app.http.api.exe.ExeGainData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.base.AppManager

/**
 * Request callbacks share serverTime, currentActivity and the four type lists, and each list
 * reload rewrites all of them.
 */
class ActivityCenterViewModel(context: Application) : AppBaseViewModel(context) {

    private val toastCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show()
    })

    private val captureCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    /**
     * Each public command flips its trigger instead of setting it to true, because
     * ObservableBoolean notifies only when the value changes. Two taps go false to true to false,
     * and the view is notified on both.
     */
    val refreshCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        refreshTrigger.set(!refreshTrigger.get())
    })

    val clickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickTrigger.set(!clickTrigger.get())
    })

    val rulesCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        rulesTrigger.set(!rulesTrigger.get())
    })

    val questionCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        questionTrigger.set(!questionTrigger.get())
    })

    val scanCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        scanTrigger.set(!scanTrigger.get())
    })

    val tipsCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        tipsTrigger.set(!tipsTrigger.get())
    })

    val detailCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        detailTrigger.set(!detailTrigger.get())
    })

    val backCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        backTrigger.set(!backTrigger.get())
    })

    /**
     * Flipped after a successful joinActivity.
     */
    val refreshSuccess: ObservableBoolean = ObservableBoolean(false)
    /**
     * Its refreshing flag is flipped when either list request finishes, on success and on error,
     * which ends a pull-to-refresh on every outcome.
     */
    val refreshState = NftListViewModel.NftRefreshState()

    /**
     * Opens the group link from the banner config in an external viewer. It does nothing until a
     * banner config has loaded, or when the link key is null or empty.
     */
    val groupLinkCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        (if (::bannerConfig.isInitialized) bannerConfig else null)?.let {
            if (it.groupLinkKey.isNullOrEmpty()) return@let

            // The key is resolved to a localized string, and that string is the link to open.
            var url = LangManager.getCrowdinString(it.groupLinkKey)
            // A value without the secure scheme gets it prepended, and a value that already starts
            // with it is used unchanged.
            if (!url.startsWith("https://")) {
                url = "https://" + url
            }
            val uri: Uri = Uri.parse(url)

            // 构建Intent
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent carries NEW_TASK so it can be started even if the current activity is not
            // the one bound to this ViewModel.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Launches from whatever activity AppManager reports as current.
            AppManager.getAppManager().currentActivity().startActivity(intent)
        }
    })

    /**
     * Restarts the whole chain with the loading dialog: banner config first, then the list that
     * matches the login flag.
     */
    val reloadCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        loadBannerConfig(true)
    })

    private val finishCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * tip1 to tip4 stay empty until initTexts runs.
     */
    var tip1: String = ""
        private set
    var tip2: String = ""
        private set
    var tip3: String = ""
        private set
    var tip4: String = ""
        private set

    /**
     * Public and writable. When a list reload contains an entry with the same activityId,
     * refreshTypeVisibility replaces this field with that fresh entry.
     */
    var currentActivity: ExeActivityLoginListData.ListDTOX.ListDTO? = null
    /**
     * Set by claimReward before its request, so it holds the last activity asked about even if the
     * detail request fails.
     */
    var detailActivity: ExeActivityLoginListData.ListDTOX.ListDTO? = null
        private set

    /**
     * Server timestamp from the last successful list response, copied onto every list item by
     * refreshTypeVisibility. It stays zero until the first list response arrives.
     */
    private var serverTime: Long = 0

    /**
     * Set as soon as enrollActivity starts, before the request returns.
     */
    var enrollingActivity: ExeActivityLoginListData.ListDTOX.ListDTO? = null
        private set
    /**
     * Assigned only on a successful claimReward, just before detailReady flips, so it is safe to
     * read in a detailReady callback.
     */
    lateinit var activityDetail: ExeActivityDetailData
    /**
     * Filled from the response data when enrollActivity gets error code 380207. gainVisible flips
     * right after it is written.
     */
    var gainData: ExeGainData? = null
        private set
    lateinit var bannerConfig: ExeActivityBannerConfigData.ListDTO

    /**
     * loading flips once per finished list or detail response that parsed. Observers should react
     * to the change, not to the value.
     */
    val loading: ObservableBoolean = ObservableBoolean(false)
    val detailReady: ObservableBoolean = ObservableBoolean(false)
    val enrolled: ObservableBoolean = ObservableBoolean(false)
    /**
     * Flips each time refreshTypeVisibility swaps currentActivity for a reloaded entry.
     */
    val currentChanged: ObservableBoolean = ObservableBoolean(false)
    val errorVisible: ObservableBoolean = ObservableBoolean(false)
    val gainVisible: ObservableBoolean = ObservableBoolean(false)
    // Observed by the activity screen to show the all-gained success dialog once.
    val successFlag: ObservableBoolean = ObservableBoolean(false)
    /**
     * Written before errorVisible flips, so an errorVisible observer reads the new text.
     */
    var errorMessage: String = ""
        private set
    val refreshTrigger: ObservableBoolean = ObservableBoolean(false)
    val clickTrigger: ObservableBoolean = ObservableBoolean(false)
    val rulesTrigger: ObservableBoolean = ObservableBoolean(false)
    val questionTrigger: ObservableBoolean = ObservableBoolean(false)
    val scanTrigger: ObservableBoolean = ObservableBoolean(false)
    val tipsTrigger: ObservableBoolean = ObservableBoolean(false)
    val detailTrigger: ObservableBoolean = ObservableBoolean(false)
    val backTrigger: ObservableBoolean = ObservableBoolean(false)

    /**
     * These three fields are filled from bannerConfig keys each time the banner config loads.
     */
    val newTreatmentTipsField: ObservableField<String> = ObservableField("")
    val activityRuleField: ObservableField<String> = ObservableField("")
    val commonQuestionField: ObservableField<String> = ObservableField("")

    /**
     * Button labels are set by initTexts.
     */
    val firstButtonTextField: ObservableField<String> = ObservableField("")
    val secondButtonTextField: ObservableField<String> = ObservableField("")

    /**
     * textP1 to textP14 hold localized strings set by initTexts and are empty before it runs.
     */
    var textP1: String = ""
        private set
    var textP2: String = ""
        private set
    var textP3: String = ""
        private set
    var textP4: String = ""
        private set
    var textP5: String = ""
        private set
    var textP6: String = ""
        private set
    var textP7: String = ""
        private set
    var textP8: String = ""
        private set
    var textP9: String = ""
        private set
    var textP10: String = ""
        private set
    var textP11: String = ""
        private set
    var textP12: String = ""
        private set
    var textP13: String = ""
        private set
    var textP14: String = ""
        private set

    /**
     * Declared nullable but always created non-null here. Each bind clears the four lists and
     * refills them, lists one to four from activityCategory 1 to 4.
     */
    val typeOneList: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>? = mutableListOf()
    val typeTwoList: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>? = mutableListOf()
    val typeThreeList: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>? = mutableListOf()
    val typeFourList: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>? = mutableListOf()

    /**
     * Set by refreshTypeVisibility: true when the matching list has items.
     */
    val typeOneVisible = ObservableBoolean(false)
    val typeTwoVisible = ObservableBoolean(false)
    val typeThreeVisible = ObservableBoolean(false)
    val typeFourVisible = ObservableBoolean(false)
    val listEmpty = ObservableBoolean(false)
    /**
     * Each expanded flag belongs to one question row and is changed only by its own item click
     * command.
     */
    val firstExpanded = ObservableBoolean(false)
    val secondExpanded = ObservableBoolean(false)
    val thirdExpanded = ObservableBoolean(false)
    val fourthExpanded = ObservableBoolean(false)
    val fifthExpanded = ObservableBoolean(false)
    val sixthExpanded = ObservableBoolean(false)
    val seventhExpanded = ObservableBoolean(false)
    val eighthExpanded = ObservableBoolean(false)
    /**
     * Each click command captures its own flag, so a tap opens or closes only that row.
     */
    val firstItemClick = toggleCommand(firstExpanded)
    val secondItemClick = toggleCommand(secondExpanded)
    val thirdItemClick = toggleCommand(thirdExpanded)
    val fourthItemClick = toggleCommand(fourthExpanded)
    val fifthItemClick = toggleCommand(fifthExpanded)
    val sixthItemClick = toggleCommand(sixthExpanded)
    val seventhItemClick = toggleCommand(seventhExpanded)
    val eighthItemClick = toggleCommand(eighthExpanded)

    /** A row's click opens or closes its answer. */
    private fun toggleCommand(expanded: ObservableBoolean) = BindingCommand<Any>(BindingAction { expanded.set(!expanded.get()) })

    /**
     * Resolved once, when the ViewModel is built, so it does not follow a later language change.
     */
    val title: String? = LangManager.getString2(R.string.Web_1124_D2)

    /**
     * These codes only choose which visibility flag refreshTypeVisibility writes: typeDefault
     * writes typeOneVisible and typeThreeCode writes typeFourVisible. Each code is one less than
     * its category number.
     */
    private val typeDefault = 0
    private val typeOneCode = 1
    private val typeTwoCode = 2
    private val typeThreeCode = 3

    private val emptyCommand = BindingCommand<Any>(BindingAction {
    })

    /**
     * Kept so that onDestroy can remove this exact subscription from RxSubscriptions.
     */
    private var tokenSubscription: Disposable? = null

    /**
     * On every TokenData event it reloads the banner config and lists with the dialog, but only if
     * the stored login flag is true.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    loadBannerConfig(true)
                }
            }
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the token subscription, so the ViewModel no longer reloads after it is
        // destroyed.
        RxSubscriptions.remove(tokenSubscription)
    }

    /**
     * Called when the login flag is false. It requests getActivityList and passes the result to
     * bindActivityList, which converts each item to the login list item type.
     */
    @SuppressLint("CheckResult")
    fun loadLoginActivities() {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getActivityList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                refreshState.refreshing.set(!refreshState.refreshing.get())
                // Closes the dialog that loadBannerConfig(true) opened, since the banner success
                // path leaves it open.
                dismissDialog()

                if (it.isSuccess) {
                    // serverTime must be written before binding, because the bind stamps it onto
                    // every item through refreshTypeVisibility.
                    serverTime = it.data.serverTime!!
                    it.data.list?.let { list ->
                        bindActivityList(list)
                    }
                } else {
                    // A failed response keeps the previous list contents and only shows a toast.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))

                }
                // loading is flipped on both success and error responses, so observers get one
                // notification per finished request. A thrown error does not flip it.
                loading.set(!loading.get())
            }, {
                // On a thrown error the dialog is closed and refreshing is flipped, but the lists
                // and loading stay unchanged.
                dismissDialog()
                refreshState.refreshing.set(!refreshState.refreshing.get())
                KLog.e(it)
            })
    }

    /**
     * Called when the login flag is true, and again after a successful enroll or cancel. It
     * requests getActivityListLogin and passes the result to bindLoginActivityList.
     */
    @SuppressLint("CheckResult")
    fun loadActivityList() {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getActivityListLogin()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                dismissDialog()
                refreshState.refreshing.set(!refreshState.refreshing.get())

                if (it.isSuccess) {
                    serverTime = it.data.serverTime!!
                    it.data.list?.let { list ->
                        bindLoginActivityList(list)
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))

                }
                // Flips on success and on error responses, matching loadLoginActivities.
                loading.set(!loading.get())
            }, {
                dismissDialog()
                refreshState.refreshing.set(!refreshState.refreshing.get())
                KLog.e(it)
            })
    }

    /**
     * Rebuilds the four type lists from the response and reuses its item objects. Null groups and
     * groups with a category outside 1 to 4 are dropped. For example, a category 1 group with two
     * items plus a category 5 group gives typeOneList two items, typeOneVisible true, the other
     * flags false and listEmpty false.
     */
    fun bindLoginActivityList(list: List<ExeActivityLoginListData.ListDTOX?>) {
        // Clearing first makes a reload replace the sections instead of appending to them.
        typeOneList?.clear()
        typeTwoList?.clear()
        typeThreeList?.clear()
        typeFourList?.clear()

        // On an empty input the lists stay cleared, the four visibility flags are cleared and
        // listEmpty is set.
        if (list.isEmpty()) {
            typeOneVisible.set(false)
            typeTwoVisible.set(false)
            typeThreeVisible.set(false)
            typeFourVisible.set(false)
            listEmpty.set(true)
            return
        }

        list.forEach {
            if (it != null) {
                when (it.activityCategory) {
                    1 -> {
                        // A group whose list is null adds nothing, so its section counts as empty.
                        it.list?.let { items -> typeOneList?.addAll(items) }
                    }
                    2 -> {
                        it.list?.let { items -> typeTwoList?.addAll(items) }
                    }
                    3 -> {
                        it.list?.let { items -> typeThreeList?.addAll(items) }
                    }
                    4 -> {
                        it.list?.let { items -> typeFourList?.addAll(items) }
                    }
                }
            }
        }

        // Each call also stamps serverTime on the list's items and may re-link currentActivity. It
        // runs after all groups are sorted, so every list is complete.
        refreshTypeVisibility(typeOneList, typeDefault)
        refreshTypeVisibility(typeTwoList, typeOneCode)
        refreshTypeVisibility(typeThreeList, typeTwoCode)
        refreshTypeVisibility(typeFourList, typeThreeCode)

        // all lists are empty
        if (typeOneVisible.get() == false && typeTwoVisible.get() == false && typeThreeVisible.get() == false
            && typeFourVisible.get() == false
        ) {
            // listEmpty is set to true here and back to false below when any list has data.
            listEmpty.set(true)
        } else {
            listEmpty.set(false)
        }
    }

    /**
     * Resolves every label and tip through LangManager, then starts the first load with the dialog
     * shown. The view must call it for anything to load.
     */
    fun initTexts(context: Context) {
        firstButtonTextField.set(LangManager.getString2(R.string.Web_1029_D50))
        secondButtonTextField.set(LangManager.getString2(R.string.Web_1029_D51))
        tip1 = LangManager.getString2(R.string.Web_1029_D20)
        tip2 = LangManager.getString2(R.string.Web_1029_D21)
        tip3 = LangManager.getString2(R.string.Web_1029_D22)
        tip4 = LangManager.getString2(R.string.Web_1029_D23)
        textP1 = LangManager.getString2(R.string.Web_1201_D1)
        textP2 = LangManager.getString2(R.string.Web_1201_D2)
        textP3 = LangManager.getString2(R.string.Web_1201_D3)
        textP4 = LangManager.getString2(R.string.Web_1201_D4)
        textP5 = LangManager.getString2(R.string.Web_1201_D5)
        textP6 = LangManager.getString2(R.string.Web_1201_D6)
        textP7 = LangManager.getString2(R.string.Web_1201_D7)
        textP8 = LangManager.getString2(R.string.Web_1201_D8)
        textP9 = LangManager.getString2(R.string.Web_1201_D9)
        textP10 = LangManager.getString2(R.string.Web_1201_D10)
        textP11 = LangManager.getString2(R.string.Web_1201_D11)
        textP12 = LangManager.getString2(R.string.Web_1201_D12)
        textP13 = LangManager.getString2(R.string.Web_1201_D13)
        textP14 = LangManager.getString2(R.string.Web_1201_D14)

        loadBannerConfig(true)
    }

    /**
     * Same sorting as bindLoginActivityList, but each item is copied into a new login list item by
     * copyActivities. listEmpty is only ever set to true here and is otherwise left at its
     * previous value.
     */
    fun bindActivityList(list: List<ExeActivityListData.ListDTOX?>) {
        typeOneList?.clear()
        typeTwoList?.clear()
        typeThreeList?.clear()
        typeFourList?.clear()

        // On an empty input the lists are cleared but the visibility flags and listEmpty keep
        // their previous values.
        if (list.isEmpty()) return

        list.forEach {
            if (it != null) {
                when (it.activityCategory) {
                    1 -> {
                        it.list?.let { items -> copyActivities(typeOneList, items) }
                    }
                    2 -> {
                        it.list?.let { items -> copyActivities(typeTwoList, items) }
                    }
                    3 -> {
                        it.list?.let { items -> copyActivities(typeThreeList, items) }
                    }
                    4 -> {
                        it.list?.let { items -> copyActivities(typeFourList, items) }
                    }
                }
            }
        }

        refreshTypeVisibility(typeOneList, typeDefault)
        refreshTypeVisibility(typeTwoList, typeOneCode)
        refreshTypeVisibility(typeThreeList, typeTwoCode)
        refreshTypeVisibility(typeFourList, typeThreeCode)

        // all lists are empty
        if (typeOneVisible.get() == false && typeTwoVisible.get() == false && typeThreeVisible.get() == false
            && typeFourVisible.get() == false
        ) {
            listEmpty.set(true)
        }

    }

    /**
     * Appends one new login list item per input item and copies the fields listed below.
     * serverTime is not copied here; refreshTypeVisibility sets it afterwards.
     */
    private fun copyActivities(
        onelist: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>?,
        list: List<ExeActivityListData.ListDTOX.ListDTO>,
    ) {
        list.forEach {
            val logDto = ExeActivityLoginListData.ListDTOX.ListDTO()
            logDto.activityId = it.activityId
            logDto.activityDescKey = it.activityDescKey
            logDto.activityNameKey = it.activityNameKey
            logDto.rewardCurrency = it.rewardCurrency
            logDto.rewardNum = it.rewardNum
            logDto.activityStatus = it.activityStatus
            logDto.requireEnroll = it.requireEnroll
            logDto.activityBeginTime = it.activityBeginTime
            logDto.activityEndTime = it.activityEndTime
            logDto.depositNum = it.depositNum
            logDto.swapTradeNum = it.swapTradeNum
            logDto.registerDays = it.registerDays
            logDto.enrollDays = it.enrollDays
            logDto.limitCurrency = it.limitCurrency
            logDto.limitDays = it.limitDays
            logDto.bgColor = it.bgColor

            // When onelist is null, the safe call adds nothing.
            onelist?.add(logDto)
        }
    }

    /**
     * 更新页面数据
     */
    private fun refreshTypeVisibility(list: List<ExeActivityLoginListData.ListDTOX.ListDTO?>?, typeCode: Int) {
        list?.forEach {
            it?.serverTime = serverTime

            // The match is by activityId, so currentActivity follows the entry across reloads even
            // though a new object replaces it.
            if (currentActivity != null && currentActivity?.activityId == it?.activityId) {
                currentActivity = it
                currentChanged.set(!currentChanged.get())
            }
        }
        if (typeCode == typeDefault) {
            typeOneVisible.set(!(list?.isEmpty() ?: false))
        }
        if (typeCode == typeOneCode) {
            typeTwoVisible.set(!(list?.isEmpty() ?: false))
        }
        if (typeCode == typeTwoCode) {
            typeThreeVisible.set(!(list?.isEmpty() ?: false))
        }
        if (typeCode == typeThreeCode) {
            typeFourVisible.set(!(list?.isEmpty() ?: false))
        }
    }

    /**
     * First step of every load. The dialog opens only when showLoading is true, and on success it
     * stays open for the list loader to close.
     */
    @SuppressLint("CheckResult")
    fun loadBannerConfig(showLoading: Boolean) {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getBannerConfig()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe {
                if (showLoading) showDialog()
            }
            .subscribe({
                if (it.isSuccess) {
                    // Must be assigned before the list load begins, because groupLinkCommand reads
                    // it once it is initialized.
                    bannerConfig = it.data.list!!

                    newTreatmentTipsField.set(LangManager.getCrowdinString(it.data.list?.newTreatmentTipsKey))
                    activityRuleField.set(LangManager.getCrowdinString(it.data.list?.activityRuleKey))
                    commonQuestionField.set(LangManager.getCrowdinString(it.data.list?.commonQuestionKey))

                    // The stored login flag decides which list endpoint and which bind method are
                    // used.
                    if (SpUtils.getDefault().getBoolean("sp_login")) {
                        loadActivityList()
                    } else {
                        loadLoginActivities()
                    }
                } else {
                    // Failure paths close the dialog only if this call opened it.
                    if (showLoading) dismissDialog()
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
            }, {
                if (showLoading) dismissDialog()
                KLog.e(it)
            })
    }

    /**
     * Requests gainActivityExperience for the target and does nothing for null. On success it
     * reloads the lists, flips enrolled, reloads the banner without the dialog and posts a new
     * empty ExeGainData on RxBus.
     */
    @SuppressLint("CheckResult")
    fun enrollActivity(activity: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        activity?.let { target ->
            enrollingActivity = target
            RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
                .gainActivityExperience(target.activityId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({
                    dismissDialog()
                    if (it.isSuccess) {
                        // The banner reload below also reloads the list afterwards, so a
                        // successful enroll starts two list requests.
                        loadActivityList()
                        enrolled.set(!enrolled.get())
                        loadBannerConfig(false)
                        val gainData = ExeGainData()
                        // Posts a new empty instance, not the response data.
                        RxBus.getDefault().post(gainData)
                    } else {
                        // For this error code, the activity id is added to a space-separated id
                        // string in storage, the response data goes to gainData and gainVisible
                        // flips. For example, with " 7" stored and id 9, the stored value becomes
                        // " 7 9", and id 7 again leaves it unchanged.
                        if (it.errcode.equals("380207")) {
                            loading.set(!loading.get())

                            var exeGainActivityIdKey =
                                SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey)
                            // The duplicate check compares whole space-separated ids. For
                            // example, id 12 does not count as present when " 123" is stored.
                            if (exeGainActivityIdKey.split(" ").contains(target.activityId.toString()).not()) {
                                exeGainActivityIdKey += " " + target.activityId.toString()
                            }
                            SpUtils.getDefault().put(
                                AppConstants.exeGainActivityIdKey,
                                exeGainActivityIdKey
                            )

                            // The local gainData declared in the success branch is out of scope
                            // here, so this assigns the property.
                            gainData = it.data
                            gainVisible.set(!gainVisible.get())
                            // Returns early so that this error code shows no toast.
                            return@subscribe
                        }

                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))

                    }
                }, {
                    dismissDialog()
                    KLog.e(it)
                })
        }
    }


    /**
     * Requests applyActivity for the activity and does nothing for null. Success flips
     * refreshSuccess and reloads the banner without the dialog, which then reloads the list. A
     * failure shows the translated error code through errorVisible.
     */
    @SuppressLint("CheckResult")
    fun joinActivity(activity: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        activity?.let {
            RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
                .applyActivity(it.activityId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({
                    dismissDialog()
                    if (it.isSuccess) {
                        refreshSuccess.set(!refreshSuccess.get())
                        loadBannerConfig(false)
                    } else {
                        errorMessage = ErrorMessages.translate(it.errcode)
                        errorVisible.set(!errorVisible.get())
                    }
                }, {
                    dismissDialog()
                    KLog.e(it)
                })
        }
    }

    /**
     * Stores the activity as currentActivity before the request. The later loadActivityList can
     * then swap it for the reloaded entry and flip currentChanged.
     */
    @SuppressLint("CheckResult")
    fun cancelEnroll(activity: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        activity?.let {
            currentActivity = it
            RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
                .cancelEnroll(it.activityId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({
                    dismissDialog()
                    if (it.isSuccess) {
                        // Only a successful cancel reloads the list; a failure shows the
                        // translated error instead.
                        loadActivityList()
                    } else {
                        errorMessage = ErrorMessages.translate(it.errcode)
                        errorVisible.set(!errorVisible.get())
                    }
                }, {
                    dismissDialog()
                    KLog.e(it)
                })
        }
    }

    /**
     * Requests the details of an activity. On success it stores them in activityDetail and then
     * flips detailReady, so detailReady observers read the new detail.
     */
    @SuppressLint("CheckResult")
    fun claimReward(activity: ExeActivityLoginListData.ListDTOX.ListDTO) {
        detailActivity = activity
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getActivityDetail(activity.activityId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    activityDetail = it.data
                    detailReady.set(!detailReady.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))

                }
                // Flips on success and on error responses, but not on a thrown error.
                loading.set(!loading.get())
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }
}
