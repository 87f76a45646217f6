/*
 * Loads the mining pop-up data and reports each fresh copy by flipping a Boolean LiveData, so
 * observers react to each arrival rather than to a value. refreshData starts the switch check and
 * the coupon check. When the switch text contains "on", requestPopUpInfo(false) stores popUpInfo
 * and flips switchState. submitPopUpAction and claimCoupon, on success, call
 * requestPopUpInfo(true), which flips secondarySwitch, and loadCouponStatus, which sets hasCoupon.
 * The "sp_login" flag picks the logged-in or guest endpoint, and the onStart/onStop pair manages
 * an RxBus subscription that resets tabIndex.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.ChangePageEvent
import com.callalio.app.http.api.mining.MiningPopUpInfo
import com.callalio.app.http.api.mining.MiningPopUpSwitchInfo
import com.callalio.app.http.api.mining.TopicModel
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import app.storage.SpUtils
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable

/**
 * 弹窗页 ViewModel
 */
class MiningPopUpViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * These five texts are resolved once in init from LangManager, and the private setters leave
     * no other writer, so a language change after construction does not update them.
     */
    var titleText: String = ""
        private set
    var subtitleText: String = ""
        private set
    var hintText: String = ""
        private set
    var footerText: String = ""
        private set
    var labelText: String = ""
        private set

    private val separator = ObservableField("&")

    private val topics = MutableLiveData(ArrayList<TopicModel>())

    private var pageIndex = 0
    private val pageNumber = MutableLiveData(pageIndex)

    // 弹窗信息
    lateinit var popUpInfo: MiningPopUpInfo

    /**
     * Starts as null, and each successful requestPopUpInfo(false) posts the negation of the
     * current value: null becomes true, true becomes false, false becomes true. Observers see a
     * change on every load even when the data is identical.
     */
    val switchState = MutableLiveData<Boolean?>(null)
    /**
     * Toggled the same way as switchState, but only by requestPopUpInfo(true), which runs after a
     * successful submitPopUpAction or claimCoupon.
     */
    val secondarySwitch = MutableLiveData<Boolean?>(null)

    // Tab选择
    val tabIndex = MutableLiveData(0)

    /**
     * Set only by loadCouponStatus and stays false until that call succeeds. A failed or
     * non-success response leaves the previous value in place.
     */
    val hasCoupon = ObservableBoolean(false)

    /**
     * Calls requestPopUpInfo(false) directly, so it skips the switch check that fetchPopUpSwitch
     * makes and flips switchState rather than secondarySwitch.
     */
    val refreshCommand = BindingCommand<Any?>(BindingAction {
        requestPopUpInfo(false)
    })

    /**
     * Replaced by each onStart, so onStop removes the subscription created by the most recent
     * start.
     */
    private var subscription: Disposable? = null

    /**
     * All five texts are read here, so LangManager must be usable by the time the view model is
     * constructed.
     */
    init {
        titleText = LangManager.getString2(R.string.Web_0727_D1)
        subtitleText = LangManager.getString2(R.string.Web_0727_D2)
        hintText = LangManager.getString2(R.string.Web_0921_D0)
        footerText = LangManager.getString2(R.string.Web_1017_D3)
        labelText = LangManager.getString2(R.string.Web_0727_D3)
    }

    override fun onStart() {
        super.onStart()
        //注册RxBus
        subscription = RxBus.getDefault()
            .toObservable(
                ChangePageEvent::class.java
            ).subscribe(
                Consumer {
                    // Any ChangePageEvent sends the view back to the first tab, whatever the event
                    // holds. postValue is used because the bus may deliver on a thread other than
                    // the main thread.
                    tabIndex.postValue(0)
                },
                Consumer {
                })
        // The subscription is registered with RxSubscriptions so it can be disposed there. onStop
        // removes and disposes it.
        RxSubscriptions.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(subscription)
    }


    /**
     * isReward only chooses which toggle flips; the request body is the same empty JSON object
     * "{}" either way. The two branches differ only in the endpoint, which is picked by the
     * "sp_login" flag. The loading dialog is shown on subscribe and dismissed first in both the
     * success and error consumers.
     */
    @SuppressLint("CheckResult")
    fun requestPopUpInfo(isReward:Boolean) {
        val json: JsonElement = JsonObject()
        if (SpUtils.getDefault().getBoolean("sp_login")){
            RetrofitClient.getInstance().createService(MiningApi2::class.java)
                .getPopUpInfo(json.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe(
                    Consumer {
                        dismissDialog()
                        // A response that is not a BaseResponse is dropped with no message. The dialog has
                        // already been dismissed by then.
                        if (it is BaseResponse<*>){
                            // Data that is missing or of another type is reported through
                            // showError even when isSuccess is true.
                            if (it.data is MiningPopUpInfo){
                                if (it.isSuccess){
                                    // popUpInfo is assigned before the toggle is posted, so an
                                    // observer reacting to the toggle reads the new data. Until
                                    // the first success the lateinit property is unset, and
                                    // reading it throws.
                                    popUpInfo = it.data as MiningPopUpInfo
                                    if (isReward){
                                        secondarySwitch.postValue(secondarySwitch.value != true)
                                    }else{
                                        switchState.postValue(switchState.value != true)
                                    }
                                }else{
                                    CommUtils.showError(it)
                                }
                            }else{
                                CommUtils.showError(it)
                            }
                        }
                    },
                    Consumer {
                        dismissDialog()
                        CommUtils.handleNetworkError(it)
                    })
        }else{
            // Guest path, handled the same way as the logged-in path above.
            RetrofitClient.getInstance().createService(MiningApi2::class.java)
                .getGuestPopUpInfo(json.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe(
                    Consumer {
                        dismissDialog()
                        if (it is BaseResponse<*>){
                            if (it.data is MiningPopUpInfo){
                                if (it.isSuccess){
                                    popUpInfo = it.data as MiningPopUpInfo
                                    if (isReward){
                                        secondarySwitch.postValue(secondarySwitch.value != true)
                                    }else{
                                        switchState.postValue(switchState.value != true)
                                    }
                                }else{
                                    CommUtils.showError(it)
                                }
                            }else{
                                CommUtils.showError(it)
                            }
                        }
                    },
                    Consumer {
                        dismissDialog()
                        CommUtils.handleNetworkError(it)
                    })
        }

    }

    // 提交弹窗行为
    @SuppressLint("CheckResult")
    fun submitPopUpAction() {
        // Sends "{}" to the action endpoint. On success it starts two more requests, a pop-up
        // reload that flips secondarySwitch and a coupon check. The reload shows its own loading
        // dialog.
        val json : JsonElement = JsonObject()
        RetrofitClient.getInstance().createService(MiningApi2::class.java)
            .submitPopUpAction(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer {
                    dismissDialog()
                    // A response that is not a BaseResponse is ignored after the dialog is
                    // dismissed.
                    if (it is BaseResponse<*>){
                        if (it.isSuccess){
                            requestPopUpInfo(true)
                            loadCouponStatus()
                        }else{
                            CommUtils.showError(it)
                        }
                    }
                },
                Consumer {
                    dismissDialog()
                    CommUtils.handleNetworkError(it)
                })
    }

    /**
     * Uses the client from RetrofitClient.withTracking() instead of getInstance(). On success it
     * follows the same steps as submitPopUpAction.
     */
    @SuppressLint("CheckResult")
    fun claimCoupon(id: Int) {
        // For id 7 the body becomes {"id":7}.
        val json = JsonObject().apply {
            addProperty("id", id)
        }
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .claimCoupon(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer {
                    dismissDialog()
                    if (it is BaseResponse<*>) {
                        if (it.isSuccess) {
                            requestPopUpInfo(true)
                            loadCouponStatus()
                        } else {
                            CommUtils.showError(it)
                        }
                    }
                },
                Consumer {
                    dismissDialog()
                    CommUtils.handleNetworkError(it)
                })
    }

    /**
     * Calls the same getPopUpInfo endpoint as requestPopUpInfo but shows no dialog, does not store
     * popUpInfo and flips no toggle. For guests it makes no request, so hasCoupon keeps its value.
     */
    @SuppressLint("CheckResult")
    fun loadCouponStatus() {
        val json : JsonElement = JsonObject()
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.getInstance().createService(MiningApi2::class.java)
                .getPopUpInfo(json.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    Consumer {
                        // Unchecked cast: the generic type is not verified at runtime. Only the
                        // later reads of data depend on it being MiningPopUpInfo.
                        val response = it as BaseResponse<MiningPopUpInfo>
                        if (response.isSuccess) {
                            var found = false
                            // found only moves from false to true, and null items or null lists
                            // are skipped. For example, beginner buttons [1, 0] and common buttons
                            // [1] give true. Empty lists on both sides give false.
                            response.data.beginnerCoupon?.forEachIndexed { i, item ->
                                if (item?.button == 0) found = true
                            }
                            response.data.commonCoupon?.forEachIndexed { i, item ->
                                if (item?.button == 0) found = true
                            }
                            hasCoupon.set(found)
                        }
                    },
                    Consumer {
                        CommUtils.handleNetworkError(it)
                    })
        }
    }

    /**
     * Calls the base view model's finish(), taking no other action.
     */
    val openCommand = BindingCommand<Any?>(object : BindingAction {
        override fun call() {
            finish()
        }
    })

    /**
     * Guests are sent to the login step. Logged-in users get a container opened by a fully
     * qualified class name string, which the compiler does not check against the real class.
     */
    val loginCommand = BindingCommand<Any?>(object :BindingAction{
        override  fun call() {
                if (!SpUtils.getDefault().getBoolean("sp_login")){
                    openLoginStep()
                }else{
                    openContainerBar("com.callalio.app.ui.fragment.mining.MiningTotalMainFragment")
                }
        }
    })

    /**
     * The pop-up is only loaded when the switch text contains "on". This is a case-sensitive
     * substring test, so "on" loads and "off" does not. Missing data is reported through showError
     * before isSuccess is checked.
     */
    fun fetchPopUpSwitch() {
        val json = JsonObject()
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.getInstance().createService(MiningApi2::class.java)
                .getPopUpSwitch(json.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe(
                    Consumer {
                        dismissDialog()
                        val response = it as BaseResponse<MiningPopUpSwitchInfo>
                        if (response.data!=null){
                            if (response.isSuccess) {
                                // switch!! throws if the server omits the field while data is
                                // present.
                                if ((response.data as MiningPopUpSwitchInfo).switch!!.contains("on")){
                                    requestPopUpInfo(false)
                                }
                            }else{
                                CommUtils.showError(response)
                            }
                        }else{
                            CommUtils.showError(response)
                        }

                    },
                    Consumer {
                        dismissDialog()
                        CommUtils.handleNetworkError(it)
                    })
        } else {
            // Guest path with the same handling as the logged-in path.
            RetrofitClient.getInstance().createService(MiningApi2::class.java)
                .getGuestPopUpSwitch(json.toString().toRequestBody("application/json".toMediaType()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe(
                    Consumer {
                        dismissDialog()
                        val response = it as BaseResponse<MiningPopUpSwitchInfo>
                        if (response.data!=null){
                            if (response.isSuccess) {
                                if ((response.data as MiningPopUpSwitchInfo).switch!!.contains("on")){
                                    requestPopUpInfo(false)
                                }
                            }else{
                                CommUtils.showError(response)
                            }
                        }else{
                            CommUtils.showError(response)
                        }
                    },
                    Consumer {
                        dismissDialog()
                        CommUtils.handleNetworkError(it)
                    })
        }
    }

    /**
     * Starts the two requests independently. Their results go to separate state (switchState and
     * hasCoupon), so the order of completion does not matter. Only the switch request shows the
     * loading dialog.
     */
    fun refreshData() {
        fetchPopUpSwitch()
        loadCouponStatus()
    }
}
