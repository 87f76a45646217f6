/*
 * Loads the mining product list for the current type and publishes it through productList, picking
 * one of two endpoints by the stored login flag. setType stores a type and reloads. onCreate
 * subscribes to token events on the bus so that a login triggers a reload, and onDestroy removes
 * that subscription. Each load disposes the previous request first, so only the newest request can
 * write the list. A separate binding command moves a loading flag from unset or false to true.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.http.api.mining.MiningProductList
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import app.storage.SpUtils
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils
import java.util.ArrayList

class MiningProductViewModel2(context: Application) : AppBaseViewModel(context) {
    /**
     * Bus subscription created in onCreate and removed from RxSubscriptions in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Holds the request in flight so the next loadProducts call can cancel it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Sent as the request's "type" field; it stays 0 until setType is called.
     */
    private var type = 0

    private val firstTip = ObservableField(getString(R.string.Web_0727_D1))
    private val secondTip = ObservableField(getString(R.string.Web_0727_D2))
    /**
     * Starts as null, which both loading commands treat as not showing.
     */
    private val loadingState = MutableLiveData<Boolean>(null)
    /**
     * Starts empty; failed loads replace it with a new empty list instead of keeping the previous
     * result.
     */
    val productList = MutableLiveData<ArrayList<MiningProductInfo>>(ArrayList())

    @SuppressLint("CheckResult")
    fun loadProducts() {
        // The body is a single field, for example {"type":2} after setType(2).
        val json = JsonObject()
        json.addProperty("type", type)
        // Cancelling first stops an older, slower response from overwriting the result of this
        // newer request.
        loadDisposable?.dispose()
        // Signed-in users query a separate endpoint
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // This branch and the signed-out branch differ only in the endpoint method; the
            // response handling is the same in both.
            loadDisposable = RetrofitClient.withTracking()
                .createService(MiningApi2::class.java)
                .getUserProductList(
                    (json.toString()).toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(Consumer {
                    // Each path of the subscription dismisses this dialog, on success and on error
                    // alike.
                    showDialog()
                })
                .subscribe(Consumer {
                    dismissDialog()
                    // The list changes only when data is a MiningProductList; any other data shows
                    // the error and leaves the current list as it was.
                    if (it is BaseResponse<*>) {
                        if (it.data is MiningProductList) {
                            if (it.isSuccess) {
                                // postValue lets the callback update the list from any thread; the
                                // server list replaces the old one whole.
                                productList.postValue((it.data as MiningProductList).list)
                            } else {
                                productList.postValue(ArrayList())
                                CommUtils.showResponseError(it)
                            }
                        } else {
                            CommUtils.showResponseError(it)
                        }
                    }
                }, Consumer {
                    dismissDialog()
                    // Network and parsing errors clear the list so stale products are not shown.
                    productList.postValue(ArrayList())
                    CommUtils.showThrowableError(it)
                })
        } else {
            // Signed-out path, which calls getProductList instead of getUserProductList.
            loadDisposable = RetrofitClient.withTracking()
                .createService(MiningApi2::class.java)
                .getProductList(
                    (json.toString()).toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(Consumer {
                    showDialog()
                })
                .subscribe(Consumer {
                    dismissDialog()
                    if (it is BaseResponse<*>) {
                        if (it.data is MiningProductList) {
                            if (it.isSuccess) {
                                productList.postValue((it.data as MiningProductList).list)
                            } else {
                                productList.postValue(ArrayList())
                                CommUtils.showResponseError(it)
                            }
                        } else {
                            CommUtils.showResponseError(it)
                        }
                    }
                }, Consumer {
                    dismissDialog()
                    productList.postValue(ArrayList())
                    CommUtils.showThrowableError(it)
                })
        }
    }

    fun setType(type: Int) {
        this.type = type
        // Reloads on every call, even if the type is unchanged.
        loadProducts()
    }

    override fun onCreate() {
        super.onCreate()
        // Only events with loginFlag set cause a reload; null or logged-out events are skipped.
        disposable = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(Consumer {
            if (it != null && it.loginFlag) loadProducts()
        }, Consumer {
            // errors are ignored
        })
        // Registering here lets onDestroy remove the subscription.
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }


    enum class MiningType(val value : Int) {
        CloudMining(1),
        MergeMining(2)
    }

    /**
     * Posts true only when the flag is not already true, so null and false both lead to true.
     */
    val showLoadingCommand = BindingCommand<Any>(BindingAction {
        if (loadingState.getValue() != true) loadingState.postValue(true)
    })

    private val hideLoadingCommand = BindingCommand<Any>(BindingAction {
        // Posts false only from true; a null flag stays null.
        if (loadingState.getValue() == true) loadingState.postValue(false)
    })

}
