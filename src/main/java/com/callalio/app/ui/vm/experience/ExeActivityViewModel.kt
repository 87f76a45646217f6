/*
 * Drives a screen of activities grouped into four categories: it loads a banner configuration
 * first, then, depending on the stored "sp_login" flag, either the public activity list or the
 * login list, and sorts the result into category1List through category4List with matching
 * visibility flags. Enroll, participate, claim and join requests each go through ExeApiService on
 * the same lifecycle-bound, scheduler-switched Rx chain and hand their response to a private
 * handler that updates state and often starts a reload. Most outcomes reach the view by flipping
 * an ObservableBoolean rather than setting a fixed value, so that each event changes the value and
 * notifies observers. A TokenData event on the RxBus restarts the chain when the login flag is
 * set.
 */
package com.callalio.app.ui.vm.experience

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppKeys
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeActivityDetailData
import com.callalio.app.http.api.exe.ExeActivityListData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.callalio.app.http.api.exe.ExeActivityLoginListData.ListDTOX
import com.callalio.app.http.api.exe.ExeGainData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.nft.NFTListViewModel
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.base.AppManager
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.ExeApiService

/**
 * ViewModel for the experience activity list.
 */
class ExeActivityViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * These four values pick which visibility flag updateCategoryVisibility writes; they are
     * offset by one from the list numbers, so category1List drives category0Visible (value 0) and
     * category4List drives category3Visible (value 3).
     */
    private var categoryAll:Int = 0
    private val categoryOne:Int = 1
    private val categoryTwo:Int = 2
    private val categoryThree:Int = 3

    /**
     * Assigned only by onDetailResponse after a successful join request; reading it before then
     * throws because it is lateinit.
     */
    lateinit var activityDetail: ExeActivityDetailData
    /**
     * Taken from the latest list response, with a null server value stored as 0, and stamped onto
     * every item by updateCategoryVisibility.
     */
    private var serverTime:Long = 0
    /**
     * Filled only on the enroll path that gets error code "380207", just before gainDialogShown is
     * flipped, so the dialog can read it.
     */
    var gainData: ExeGainData? = null
        private set
    /**
     * Set only by a successful banner response; openGroupLink checks isInitialized before touching
     * it.
     */
    lateinit var bannerConfig: ExeActivityBannerConfigData.ListDTO
    var enrollItem: ListDTOX.ListDTO? = null
        private set
    /**
     * Set by participateActivity and swapped for the freshly loaded item with the same activityId
     * whenever a list is mapped, so it never keeps a stale instance after a reload.
     */
    var selectedActivity: ListDTOX.ListDTO? = null
    var claimItem: ListDTOX.ListDTO? = null
        private set

    private var tokenSubscription: Disposable? = null

    var category1List: MutableList<ListDTOX.ListDTO?> = mutableListOf()
        private set
    var category2List: MutableList<ListDTOX.ListDTO?> = mutableListOf()
        private set
    var category3List: MutableList<ListDTOX.ListDTO?> = mutableListOf()
        private set
    var category4List: MutableList<ListDTOX.ListDTO?> = mutableListOf()
        private set

    /**
     * A flip of loading marks the end of a list or detail response, or the enroll "380207" path;
     * its current true or false value carries no meaning.
     */
    val loading = ObservableBoolean(false)
    val detailReady = ObservableBoolean(false)
    val enrolled = ObservableBoolean(false)
    val selectedChanged = ObservableBoolean(false)
    val errorVisible = ObservableBoolean(false)
    val gainDialogShown = ObservableBoolean(false)
    val claimed = ObservableBoolean(false)
    var errorMessage = ""
        private set

    /**
     * Each trigger is flipped by its matching command below, so every click produces a change the
     * view can observe.
     */
    val triggerOne = ObservableBoolean(false)
    val triggerTwo = ObservableBoolean(false)
    val triggerThree = ObservableBoolean(false)
    val triggerFour = ObservableBoolean(false)
    val triggerFive = ObservableBoolean(false)
    val triggerSix = ObservableBoolean(false)
    val triggerSeven = ObservableBoolean(false)
    val triggerEight = ObservableBoolean(false)

    val category0Visible = ObservableBoolean(false)
    val category1Visible = ObservableBoolean(false)
    val category2Visible = ObservableBoolean(false)
    val category3Visible = ObservableBoolean(false)
    /**
     * True only when all four category visibility flags are false after a non-empty list response.
     */
    val emptyState = ObservableBoolean(false)

    val newTreatmentTips = ObservableField("")
    val activityRule = ObservableField("")
    val commonQuestion = ObservableField("")
    val titleOne = ObservableField("")
    val titleTwo = ObservableField("")

    var label1 = ""
        private set
    var label2 = ""
        private set
    var label3 = ""
        private set
    var label4 = ""
        private set
    var label5 = ""
        private set
    var label6 = ""
        private set
    var label7 = ""
        private set
    var label8 = ""
        private set
    var label9 = ""
        private set
    var label10 = ""
        private set
    var label11 = ""
        private set
    var label12 = ""
        private set
    var label13 = ""
        private set
    var label14 = ""
        private set
    var label20 = ""
        private set
    var label21 = ""
        private set
    var label22 = ""
        private set
    var label23 = ""
        private set
    /**
     * Read from resources once, when the view model is constructed.
     */
    var descriptionText = ResourceUtils.getString(R.string.Web_1124_D2)
        private set

    /**
     * Only its loadMore flag is used here, flipped at the start of each list response.
     */
    val loadingState = NFTListViewModel.NFTListState()
    
    // 事件
    private val commandToast: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            // Shows a fixed text through the application context.
            Toast.makeText(
                application, "onClickCommand",
                Toast.LENGTH_SHORT
            ).show()
        })

    private val commandCapture: BindingCommand<*> =
        BindingCommand<Any>(BindingAction { startActivity(CaptureActivity::class.java) })
    
    // 触发按钮点击
    val commandRefresh: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            // Inverting the current value, instead of setting true, makes ObservableBoolean notify
            // on every click, since it only notifies when the value changes.
            triggerOne.set(!triggerOne.get())
        })
    val commandReload: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerTwo.set(!triggerTwo.get())
        })
    val commandTriggerThree: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerThree.set(!triggerThree.get())
        })
    val commandTriggerFour: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerFour.set(!triggerFour.get())
        })
    val commandTriggerFive: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerFive.set(!triggerFive.get())
        })
    val commandTriggerSix: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerSix.set(!triggerSix.get())
        })
    val commandTriggerSeven: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerSeven.set(!triggerSeven.get())
        })
    val commandTriggerEight: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            triggerEight.set(!triggerEight.get())
        })

    val commandReloadDeferred: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            // Reloads with the progress dialog, which stays up until the list response that the
            // banner response chains into.
            loadBannerConfig(true)
        })

    private val commandNoop: BindingCommand<*> = BindingCommand<Any>(BindingAction { })

    val commandOpenGroup: BindingCommand<*> = BindingCommand<Any>(BindingAction { openGroupLink() })

    /**
     * Reloads the banner without a dialog, which in turn reloads the lists.
     */
    private val commandRefreshAll: BindingCommand<*> = BindingCommand<Any>(BindingAction { refreshData() })


    // ===== callbacks and event routing =====

    private fun onSelectResponse(result: Any) {
        // Reached after participateActivity; on success only the login list is reloaded, which
        // also refreshes selectedActivity through updateCategoryVisibility.
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            loadLoginList()
        } else {
            // The error text is looked up from the error code alone, and errorVisible is flipped
            // so the view shows it even if the previous error is still on screen.
            errorMessage = ApiErrorUtils.getErrorMessage(response.errcode)
            errorVisible.set(!errorVisible.get())
        }
    }

    private fun onEnrollResponse(
        dto: ListDTOX.ListDTO,
        result: Any
    ) {
        // The dto is the item passed to enrollActivity, kept so its activityId can be recorded on
        // the error path.
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // On success the login list and the banner are both reloaded without a dialog, and an
            // empty ExeGainData is posted on the RxBus for other subscribers.
            loadLoginList()
            enrolled.set(!enrolled.get())
            loadBannerConfig(false)
            RxBus.getDefault().post(ExeGainData())
        } else {
            // Only this error code takes the recording path; every other failure just shows a
            // toast.
            if (response.errcode == "380207") {
                loading.set(!loading.get())
                // ENROLL_IDS holds activity ids joined by single spaces; for example " 12 40" with
                // activityId 40 stays unchanged, while activityId 7 turns it into " 12 40 7".
                var enrollIds = SpHelper.getInstance().getString(AppKeys.ENROLL_IDS)
                // The stored string is split on spaces and each id is compared whole; an id that
                // is already present is not appended again.
                if (!enrollIds.split(" ").contains(dto.activityId.toString())) {
                    enrollIds = enrollIds + " " + dto.activityId
                }
                SpHelper.getInstance().putString(AppKeys.ENROLL_IDS, enrollIds)
                // The response data is cast to ExeGainData even though the request failed, so that
                // the gain dialog has something to show.
                gainData = response.data as ExeGainData?
                gainDialogShown.set(!gainDialogShown.get())
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
            }
        }
    }

    private fun onActivityListResponse(result: Any) {
        // loadMore is flipped before anything else so a pending load-more indicator is released on
        // both success and failure.
        loadingState.loadMore.set(!loadingState.loadMore.get())
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // A missing serverTime becomes 0, and a null list skips mapping entirely, leaving the
            // earlier categories untouched.
            serverTime = (response.data as ExeActivityListData).serverTime ?: 0L
            (response.data as ExeActivityListData).list?.let { populateActivityLists(it) }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
        // Flipped on both branches, so the view is told the load ended whatever the outcome.
        loading.set(!loading.get())
    }

    /**
     * Mirrors onActivityListResponse for the login list; the only difference is that the dialog is
     * dismissed before loadMore is flipped.
     */
    private fun onLoginListResponse(result: Any) {
        dismissDialog()
        loadingState.loadMore.set(!loadingState.loadMore.get())
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            serverTime = (response.data as ExeActivityLoginListData).serverTime ?: 0L
            (response.data as ExeActivityLoginListData).list?.let { populateLoginLists(it) }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
        loading.set(!loading.get())
    }

    /**
     * On success the progress dialog is left open, because the chained list request closes it in
     * its own response handler; on failure it is closed here.
     */
    private fun onBannerResponse(result: Any) {
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // The three help texts are stored as resource keys in the response and resolved to
            // strings through ResourceUtils.
            bannerConfig = (response.data as ExeActivityBannerConfigData).list!!
            newTreatmentTips.set(
                ResourceUtils.getString(
                    (response.data as ExeActivityBannerConfigData).list?.newTreatmentTipsKey
                )
            )
            activityRule.set(
                ResourceUtils.getString(
                    (response.data as ExeActivityBannerConfigData).list?.activityRuleKey
                )
            )
            commonQuestion.set(
                ResourceUtils.getString(
                    (response.data as ExeActivityBannerConfigData).list?.commonQuestionKey
                )
            )
            // The stored login flag picks which list endpoint runs next, so the banner must always
            // load before the lists.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                loadLoginList()
            } else {
                loadActivityList()
            }
        } else {
            dismissDialog()
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /** Reloads the banner without a dialog; its response chain reloads the activity lists too. */
    private fun refreshData() {
        loadBannerConfig(false)
    }

    private fun openGroupLink() {
        // Does nothing until a banner response has set bannerConfig and its group link key is
        // non-empty.
        if (::bannerConfig.isInitialized && !bannerConfig.groupLinkKey.isNullOrEmpty()) {
            var url =
                ResourceUtils.getString(bannerConfig!!.groupLinkKey)
            url = if (!url.startsWith("https://")) {
                "https://$url"
            } else {
                url
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is added because the intent is started from whichever activity AppManager
            // reports as current.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppManager.getAppManager().currentActivity().startActivity(intent)
        }
    }

    private fun onClaimResponse(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // A successful claim flips claimed and reloads the banner silently, which refreshes
            // the lists through the usual chain.
            claimed.set(!claimed.get())
            loadBannerConfig(false)
        } else {
            errorMessage = ApiErrorUtils.getErrorMessage(response.errcode)
            errorVisible.set(!errorVisible.get())
        }
    }

    private fun onDetailResponse(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // Only the join request routes here; the cast assumes its data is an
            // ExeActivityDetailData.
            activityDetail = response.data as ExeActivityDetailData
            detailReady.set(!detailReady.get())
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
        loading.set(!loading.get())
    }


    // ===== data mapping helpers =====

    private fun appendCategoryItems(
        list: MutableList<ListDTOX.ListDTO?>?,
        publicItems: List<com.callalio.app.http.api.exe.ExeActivityListData.ListDTOX.ListDTO?>
    ) {
        // Copies each item from the public-list type into the login-list type field by field, so
        // both endpoints fill the same category lists; serverTime is not copied here but stamped
        // later by updateCategoryVisibility.
        for (listDTO in publicItems) {
            val dto = ListDTOX.ListDTO()
            dto.activityId = listDTO!!.activityId
            dto.activityDescKey = listDTO.activityDescKey
            dto.activityNameKey = listDTO.activityNameKey
            dto.rewardCurrency = listDTO.rewardCurrency
            dto.rewardNum = listDTO.rewardNum
            dto.activityStatus = listDTO.activityStatus
            dto.requireEnroll = listDTO.requireEnroll
            dto.activityBeginTime = listDTO.activityBeginTime
            dto.activityEndTime = listDTO.activityEndTime
            dto.depositNum = listDTO.depositNum
            dto.swapTradeNum = listDTO.swapTradeNum
            dto.registerDays = listDTO.registerDays
            dto.enrollDays = listDTO.enrollDays
            dto.limitCurrency = listDTO.limitCurrency
            dto.limitDays = listDTO.limitDays
            dto.bgColor = listDTO.bgColor
            list?.add(dto)
        }
    }

    private fun updateCategoryVisibility(
        list: List<ListDTOX.ListDTO?>?,
        category: Int
    ) {
        // Every item gets the shared serverTime, and a null item is skipped by the safe calls.
        list?.forEach { item ->
            item?.serverTime = serverTime
            // When an item has the same activityId as selectedActivity, the new instance replaces
            // it and selectedChanged is flipped so the view rebinds.
            if (selectedActivity != null && item?.activityId == selectedActivity?.activityId) {
                selectedActivity = item
                selectedChanged.set(!selectedChanged.get())
            }
        }
        if (category == categoryAll) {
            // A list is hidden only when it is non-null and empty; a null list counts as visible.
            // For example, an empty category3List sets category2Visible to false.
            category0Visible.set(!(list != null && list.isEmpty()))
        }
        if (category == categoryOne) {
            category1Visible.set(!(list != null && list.isEmpty()))
        }
        if (category == categoryTwo) {
            category2Visible.set(!(list != null && list.isEmpty()))
        }
        if (category == categoryThree) {
            category3Visible.set(!(list != null && list.isEmpty()))
        }
    }

    fun populateActivityLists(
        list: List<com.callalio.app.http.api.exe.ExeActivityListData.ListDTOX?>
    ) {
        // The lists are cleared before the empty check, so an empty response leaves them empty
        // while the visibility flags and emptyState keep their previous values.
        category1List.clear()
        category2List.clear()
        category3List.clear()
        category4List.clear()
        if (list.isEmpty()) {
            return
        }
        for (dto in list) {
            // Groups whose category is null or outside 1 to 4 are dropped.
            when (dto?.activityCategory) {
                1 -> {
                    dto?.list?.let { appendCategoryItems(category1List, it) }
                }
                2 -> {
                    dto?.list?.let { appendCategoryItems(category2List, it) }
                }
                3 -> {
                    dto?.list?.let { appendCategoryItems(category3List, it) }
                }
                4 -> {
                    dto?.list?.let { appendCategoryItems(category4List, it) }
                }
            }
        }
        // Each list is paired with the constant one below its own number, so the four visibility
        // flags run from 0 to 3.
        updateCategoryVisibility(category1List, categoryAll)
        updateCategoryVisibility(category2List, categoryOne)
        updateCategoryVisibility(category3List, categoryTwo)
        updateCategoryVisibility(category4List, categoryThree)
        // emptyState is set to true when every category is hidden, and reset to false on later
        // non-empty loads.
        if (!category0Visible.get() && !category1Visible.get() && !category2Visible.get() && !category3Visible.get()) {
            emptyState.set(true)
        } else {
            emptyState.set(false)
        }
    }

    fun populateLoginLists(
        list: List<ExeActivityLoginListData.ListDTOX?>
    ) {
        category1List.clear()
        category2List.clear()
        category3List.clear()
        category4List.clear()
        if (list.isEmpty()) {
            return
        }
        for (dto in list) {
            when (dto?.activityCategory) {
                1 -> {
                    // Unlike populateActivityLists, the login-list items are added as they are,
                    // without copying.
                    dto?.list?.let { category1List.addAll(it) }
                }
                2 -> {
                    dto?.list?.let { category2List.addAll(it) }
                }
                3 -> {
                    dto?.list?.let { category3List.addAll(it) }
                }
                4 -> {
                    dto?.list?.let { category4List.addAll(it) }
                }
            }
        }
        updateCategoryVisibility(category1List, categoryAll)
        updateCategoryVisibility(category2List, categoryOne)
        updateCategoryVisibility(category3List, categoryTwo)
        updateCategoryVisibility(category4List, categoryThree)
        // Same rule as in populateActivityLists: emptyState is true only when all four flags are
        // false.
        if (!category0Visible.get() && !category1Visible.get() && !category2Visible.get() && !category3Visible.get()) {
            emptyState.set(true)
        } else {
            emptyState.set(false)
        }
    }


    // ===== labels and lifecycle =====

    fun bindLabels(context: Context?) {
        // Fills the label strings from resources and then starts the first load, which shows the
        // dialog.
        label1 = ResourceUtils.getString(R.string.Web_1201_D1)
        label2 = ResourceUtils.getString(R.string.Web_1201_D2)
        label3 = ResourceUtils.getString(R.string.Web_1201_D3)
        label4 = ResourceUtils.getString(R.string.Web_1201_D4)
        label5 = ResourceUtils.getString(R.string.Web_1201_D5)
        label6 = ResourceUtils.getString(R.string.Web_1201_D6)
        label7 = ResourceUtils.getString(R.string.Web_1201_D7)
        label8 = ResourceUtils.getString(R.string.Web_1201_D8)
        label9 = ResourceUtils.getString(R.string.Web_1201_D9)
        label10 = ResourceUtils.getString(R.string.Web_1201_D10)
        label11 = ResourceUtils.getString(R.string.Web_1201_D11)
        label12 = ResourceUtils.getString(R.string.Web_1201_D12)
        label13 = ResourceUtils.getString(R.string.Web_1201_D13)
        label14 = ResourceUtils.getString(R.string.Web_1201_D14)
        titleOne.set(ResourceUtils.getString(R.string.Web_1029_D50))
        titleTwo.set(ResourceUtils.getString(R.string.Web_1029_D51))
        label20 = ResourceUtils.getString(R.string.Web_1029_D20)
        label21 = ResourceUtils.getString(R.string.Web_1029_D21)
        label22 = ResourceUtils.getString(R.string.Web_1029_D22)
        label23 = ResourceUtils.getString(R.string.Web_1029_D23)
        // This call starts the whole banner-then-list chain for the screen.
        loadBannerConfig(true)
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any TokenData event reloads the banner with a dialog, but only while the stored login
        // flag is set.
        tokenSubscription = RxBus.getDefault().toObservable(
            TokenData::class.java
        ).subscribe {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                loadBannerConfig(true)
            }
        }
        // Registered with RxSubscriptions so onDestroy can remove the same Disposable.
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(tokenSubscription)
    }


    // ===== network requests =====

    @SuppressLint("CheckResult")
    fun enrollActivity(item: ListDTOX.ListDTO?) {
        if (item == null) return
        // The item is remembered before the request, and the same item is passed on to
        // onEnrollResponse for the error path.
        enrollItem = item
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).enroll(item.activityId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The dialog appears when the request is subscribed; the success handler closes
                // it, and on error it is closed before logging.
                showDialog()
            }
            .subscribe(
                { onEnrollResponse(item, it) },
                {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadActivityList() {
        // No dialog is shown for this request; when it follows the banner, the dialog the banner
        // opened is closed by onActivityListResponse.
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).activityList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(
                { onActivityListResponse(it) },
                { KLog.e(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun loadLoginList() {
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).loginList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(
                { onLoginListResponse(it) },
                { KLog.e(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun loadBannerConfig(showDialog: Boolean) {
        // showDialog only controls whether the dialog opens on subscribe; success keeps it open
        // for the chained list request, while failure closes it.
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).bannerConfig()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (showDialog) showDialog()
            }
            .subscribe(
                { onBannerResponse(it) },
                {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun claimReward(dto: ListDTOX.ListDTO?) {
        // A null dto returns before any request is made.
        if (dto == null) return
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).claim(dto.activityId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { onClaimResponse(it) },
                {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun joinActivity(item: ListDTOX.ListDTO) {
        // The item is kept as claimItem, and the join response is handled by onDetailResponse,
        // which fills activityDetail.
        claimItem = item
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).join(item.activityId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { onDetailResponse(it) },
                {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun participateActivity(item: ListDTOX.ListDTO?) {
        if (item == null) return
        // selectedActivity is set before the request so the reload started by onSelectResponse can
        // swap in the refreshed instance.
        selectedActivity = item
        ApiClient.getInstance().create(
            ExeApiService::class.java
        ).participate(item.activityId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { onSelectResponse(it) },
                {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }
}
