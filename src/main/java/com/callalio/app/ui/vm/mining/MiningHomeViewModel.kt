/*
 * Backs the mining home screen. Display text is read once from string resources, clicks are
 * exposed as binding commands, and pop-up and coupon state is held in LiveData and observable
 * fields behind get-only accessors. Every network call goes through MiningApi2 with lifecycle
 * binding and the scheduler transformer, and most of them show a progress dialog. The "sp_login"
 * preference chooses between the member and guest endpoints. refreshAll checks the pop-up switch,
 * which may lead to fetching pop-up info and flipping a toggle, and it also recomputes the coupon
 * flag; enableMining and toggleTopic repeat the same refresh after a successful action.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.http.api.mining.ChangePageEvent
import com.callalio.app.http.api.mining.MiningPopUpInfo
import com.callalio.app.http.api.mining.MiningPopUpSwitchInfo
import com.callalio.app.http.api.mining.TopicModel
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.mining.MiningTotalMainFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.RxUtils

class MiningHomeViewModel(application: Application) : MyBaseViewModel(application) {

    // ==================== Fields: Data ====================

    private val querySeparator = ObservableField("&")

    private val topics = MutableLiveData(ArrayList<TopicModel>())

    private var initialTab = 0

    /**
     * Holds a copy of initialTab's value (0) taken when the instance is built. Assigning
     * initialTab later does not change this LiveData.
     */
    private val currentTab = MutableLiveData(initialTab)

    /**
     * Keeps the ChangePageEvent subscription so it can also be registered with RxSubscriptions.
     */
    private var eventSubscription: Disposable? = null

    /** Pop-up info from the mining API. */
    lateinit var popUpInfo: MiningPopUpInfo

    // ==================== Fields: UI State ====================

    private val tabIndex = MutableLiveData(0)

    // ==================== Fields: Rule/Static Text ====================

    private var ruleText: String = ""

    // ==================== Fields: Toggles ====================

    private val primaryToggle = MutableLiveData<Boolean?>(null)

    /**
     * Only tip-initiated fetches write this. Its new value comes from primaryToggle: null or false
     * gives true, and true gives false.
     */
    private val secondaryToggle = MutableLiveData<Boolean?>(null)

    // ==================== Fields: Toggle Bar ====================

    private val hasCoupon = ObservableBoolean(false)

    /**
     * A click re-fetches pop-up info with isTipClick false, so on success it flips primaryToggle.
     */
    private val popUpCommand = BindingCommand<Any?>(this::onPopUpClick)

    // ==================== Fields: Content Text ====================

    private var tipText: String = ResourceUtils.getString(R.string.Web_0727_D2)

    private var descText: String = ""

    private var cautionText: String = ""

    private var footerText: String = ""

    private val backCommand = BindingCommand<Any?>(this::finishPage)

    /**
     * Goes through onMiningClick, so guests are sent to login instead of the mining container.
     */
    private val miningCommand = BindingCommand<Any?>(this::onMiningClick)

    // ==================== Initialization ====================

    init {
        // Property initializers and this block run in declaration order, so tipText is already
        // set. Because these are plain Strings, the accessors keep returning this first lookup
        // even after a locale change.
        ruleText = ResourceUtils.getString(R.string.Web_0727_D1)
        descText = ResourceUtils.getString(R.string.Web_0921_D0)
        cautionText = ResourceUtils.getString(R.string.Web_1017_D3)
        footerText = ResourceUtils.getString(R.string.Web_0727_D3)
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Every ChangePageEvent resets the tab to 0. postValue hands the update to the main
        // thread, so the event may be delivered from any thread.
        eventSubscription = RxBus.getDefault().toObservable(ChangePageEvent::class.java)
            .subscribe({
                tabIndex.postValue(0)
            }, {
            })
        // Registering the subscription lets the shared RxSubscriptions registry dispose it along
        // with the others.
        RxSubscriptions.add(eventSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
    }

    // ==================== Accessors ====================

    val backCommandProperty get() = backCommand

    val tabIndexProperty get() = tabIndex

    val cautionTextProperty get() = cautionText

    val ruleTextProperty get() = ruleText

    val popUpCommandProperty get() = popUpCommand

    val hasCouponProperty get() = hasCoupon

    val secondaryToggleProperty get() = secondaryToggle

    val miningCommandProperty get() = miningCommand

    val tipTextProperty get() = tipText

    val descTextProperty get() = descText

    val primaryToggleProperty get() = primaryToggle

    val footerTextProperty get() = footerText

    private fun finishPage() {
        finish()
    }

    private fun onMiningClick() {
        // A false login flag sends the user to login. Otherwise the mining container opens,
        // identified by the fragment's canonical class name.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        } else {
            startContainerBar(MiningTotalMainFragment::class.java.canonicalName)
        }
    }

    private fun onPopUpClick() {
        fetchPopUpInfo(false)
    }

    /** Loads pop-up information from the backend and toggles the pop-up flags. */
    @SuppressLint("CheckResult")
    fun fetchPopUpInfo(isTipClick: Boolean) {
        // An empty Gson JsonObject serializes to "{}", so each endpoint receives an empty JSON
        // body.
        val jsonObject = JsonObject()
        // Logged-in users hit getPopUpInfo. Guests take the else branch and call
        // getGuestPopUpInfo, whose response is handled the same way.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(MiningApi2::class.java)
                .getPopUpInfo(jsonObject.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ response ->
                    dismissDialog()
                    // Responses that are not a BaseResponse are dropped silently. The progress dialog is
                    // still dismissed and no error is shown.
                    if (response is BaseResponse<*>) {
                        // The payload type is checked before the success flag, and both checks
                        // must pass before the cast below. A wrong type and a failed response both
                        // end in showResponseError.
                        if (response.data is MiningPopUpInfo) {
                            if (response.isSuccess) {
                                popUpInfo = response.data as MiningPopUpInfo
                                // Example: primaryToggle null with isTipClick false posts true,
                                // and a second call posts false. postValue is asynchronous, so the
                                // value read here is whatever was last applied on the main thread.
                                if (isTipClick) secondaryToggle.postValue(primaryToggle.value != true)
                                else primaryToggle.postValue(primaryToggle.value != true)
                            } else AppUtils.showResponseError(response)
                        } else AppUtils.showResponseError(response)
                    }
                }, { throwable ->
                    dismissDialog()
                    // Transport and parse errors come here after the dialog is dismissed.
                    AppUtils.handleThrowable(throwable)
                })
        } else {
            ApiClient.getInstance().create(MiningApi2::class.java)
                .getGuestPopUpInfo(jsonObject.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ response ->
                    dismissDialog()
                    if (response is BaseResponse<*>) {
                        if (response.data is MiningPopUpInfo) {
                            if (response.isSuccess) {
                                popUpInfo = response.data as MiningPopUpInfo
                                if (isTipClick) secondaryToggle.postValue(primaryToggle.value != true)
                                else primaryToggle.postValue(primaryToggle.value != true)
                            } else AppUtils.showResponseError(response)
                        } else AppUtils.showResponseError(response)
                    }
                }, { throwable ->
                    dismissDialog()
                    AppUtils.handleThrowable(throwable)
                })
        }
    }

    @SuppressLint("CheckResult")
    fun enableMining() {
        val jsonObject = JsonObject()
        // No login check here, unlike fetchPopUpInfo and loadCoupons.
        ApiClient.getInstance().create(MiningApi2::class.java)
            .submitPopUpAction(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response is BaseResponse<*>) {
                    if (response.isSuccess) {
                        // On success, re-fetches pop-up info as a tip click (flipping
                        // secondaryToggle) and reloads coupons. The two requests are independent
                        // and may complete in either order.
                        fetchPopUpInfo(true)
                        loadCoupons()
                    } else AppUtils.showResponseError(response)
                }
            }, { throwable ->
                dismissDialog()
                AppUtils.handleThrowable(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun toggleTopic(id: Int) {
        val jsonObject = JsonObject()
        // The request body is {"id": id} for the chosen coupon.
        jsonObject.addProperty("id", id)
        ApiClient.getInstance().create(MiningApi2::class.java)
            .claimCoupon(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response is BaseResponse<*>) {
                    if (response.isSuccess) {
                        fetchPopUpInfo(true)
                        loadCoupons()
                    } else AppUtils.showResponseError(response)
                }
            }, { throwable ->
                dismissDialog()
                AppUtils.handleThrowable(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun fetchPopUpSwitch() {
        val jsonObject = JsonObject()
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(MiningApi2::class.java)
                .getPopUpSwitch(jsonObject.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ response ->
                    dismissDialog()
                    // Unlike fetchPopUpInfo, this casts instead of checking the type, so a
                    // response of another type throws inside the success handler.
                    response as BaseResponse<*>
                    if (response.data != null) {
                        if (response.isSuccess) {
                            // Because ignoreCase is false, only the exact lowercase "on" triggers
                            // the pop-up fetch; "ON" does not. Any other value leaves the toggles
                            // untouched.
                            if ((response.data as MiningPopUpSwitchInfo).switch.equals("on", false)) {
                                fetchPopUpInfo(false)
                            }
                        } else AppUtils.showResponseError(response)
                    } else AppUtils.showResponseError(response)
                }, { throwable ->
                    dismissDialog()
                    AppUtils.handleThrowable(throwable)
                })
        } else {
            // The guest switch endpoint, with handling that matches the logged-in branch above.
            ApiClient.getInstance().create(MiningApi2::class.java)
                .getGuestPopUpSwitch(jsonObject.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ response ->
                    dismissDialog()
                    response as BaseResponse<*>
                    if (response.data != null) {
                        if (response.isSuccess) {
                            if ((response.data as MiningPopUpSwitchInfo).switch.equals("on", false)) {
                                fetchPopUpInfo(false)
                            }
                        } else AppUtils.showResponseError(response)
                    } else AppUtils.showResponseError(response)
                }, { throwable ->
                    dismissDialog()
                    AppUtils.handleThrowable(throwable)
                })
        }
    }

    /** Sets [hasCoupon] when any beginner or common coupon has button state 0. */
    @SuppressLint("CheckResult")
    fun loadCoupons() {
        val jsonObject = JsonObject()
        // Guests return before any request, so hasCoupon keeps whatever value it last had.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        // No doOnSubscribe here, so coupon checks run without a progress dialog.
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getPopUpInfo(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                response as BaseResponse<*>
                // A failed response is ignored without an error message, and hasCoupon is left
                // unchanged.
                if (response.isSuccess) {
                    val data = response.data as MiningPopUpInfo
                    // Null lists count as 0, and null entries never match. Example: beginner
                    // buttons [0, 1, null] with commonCoupon null gives 1 + 0 = 1, so hasCoupon
                    // becomes true.
                    val beginnerCount =
                        data.beginnerCoupon?.count { it?.button == 0 } ?: 0
                    val normalCount =
                        data.commonCoupon?.count { it?.button == 0 } ?: 0
                    hasCoupon.set(beginnerCount + normalCount > 0)
                }
            }, { throwable ->
                AppUtils.handleThrowable(throwable)
            })
    }

    /**
     * Both requests start at once. For a logged-in user with the switch "on", getPopUpInfo is
     * requested twice: once here through loadCoupons and once through fetchPopUpInfo.
     */
    fun refreshAll() {
        fetchPopUpSwitch()
        loadCoupons()
    }
}
