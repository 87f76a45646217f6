/*
 * Loads a paginated list of mining electricity bills and lets the user cancel an order, after
 * which the list reloads from the first page. loadBills sends the current page and a fixed size of
 * 10, then replaces or extends `bills` depending on pageNumber. It sets defaultFlag to whether
 * more pages remain. submitOrder posts an order_id with a progress dialog shown. Both its success
 * and error paths reset to page 1 and call loadBills again.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricBill
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.MiningApi2

class MiningMyEleFeeDeductionsItemViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Cleared only when the response belongs to page 1; later pages append.
     */
    val bills: MutableList<MiningElectricBill>? = mutableListOf()
    val refreshing = ObservableBoolean(false)

    val tabs = TabFlags()
    class TabFlags {
        val firstFlag = ObservableBoolean(false)
        val secondFlag = ObservableBoolean(false)
        val defaultFlag = ObservableBoolean(true)
    }

    private val clickCommand = BindingCommand<Any?>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })

    private val captureCommand = BindingCommand<Any?>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    private val backCommand = BindingCommand<Any?>(BindingAction {
        finish()
    })

    /**
     * Sent as "page" in each request. It is changed by reloadCommand, loadMoreCommand, setPage and
     * both submitOrder callbacks.
     */
    private var pageNumber = 1

    val reloadCommand = BindingCommand<Any?>(BindingAction {
        pageNumber = 1
        loadBills()
    })

    val loadMoreCommand = BindingCommand<Any?>(BindingAction {
        pageNumber++
        loadBills()
    })

    fun toggleTab() {
        if (this.pageNumber == 1) {
            tabs.firstFlag.set(!tabs.firstFlag.get())
        } else {
            tabs.secondFlag.set(!tabs.secondFlag.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadBills() {
        // For page 2 the body is {"page":2,"size":10}.
        JsonObject().let {
            it.addProperty("page", pageNumber)
            it.addProperty("size", 10)
            it.toString()
        }.toRequestBody(
            "application/json".toMediaType(),
        ).let {
            ApiClient.getInstance()
                .create(MiningApi2::class.java)
                .getElectricBillList(it)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            if (1 == pageNumber) {
                                bills?.clear()
                            }
                            it.data!!.list?.let {
                                bills?.addAll(it)
                            }
                            // Requires page and totalPage in the response. It is true while pages
                            // remain: totalPage 3 with pageNumber 2 gives true, and pageNumber 3
                            // gives false.
                            tabs.defaultFlag.set(it.data!!.page?.totalPage!! > pageNumber)
                        } else {
                            ToastUtils.showInfo(
                                ApiErrorUtils.getErrorMessage(
                                    it
                                )
                            )
                        }
                        // Flipped after success and after a server-reported failure alike, so the
                        // view sees a change either way.
                        refreshing.set(!refreshing.get())
                        toggleTab()
                    },
                    {
                        // A stream error flips only the tab flag; refreshing and bills stay as
                        // they were.
                        toggleTab()
                        KLog.e(it)
                    }
                )
        }
    }

    private var filterStart = 0
    private var filterEnd = 0
    /**
     * pageNumber is not reset here, so the reload requests whatever page is current.
     */
    fun setFilter(context: Context, start: Int, end: Int) {
        filterStart = start
        filterEnd = end

        loadBills()
    }

    /**
     * Only stores the page; the caller must trigger a load itself.
     */
    fun setPage(page: Int) {
        pageNumber = page
    }

    @SuppressLint("CheckResult")
    fun submitOrder(order_id: String) {
        // Body is {"order_id": <order_id>}.
        JsonObject().let {
            it.addProperty("order_id", order_id)
            it.toString()
        }.toRequestBody(
            "application/json".toMediaType(),
        ).let {
            ApiClient.getInstance()
                .create(MiningApi2::class.java)
                .cancelOrder(it)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                    // The dialog opens on subscribe. Each callback below closes it before doing
                    // anything else.
                    showDialog()
                }
                .subscribe(
                    {
                        dismissDialog()
                        // Only a response of type BaseResponse triggers the reload; any other value just
                        // closes the dialog.
                        if (it is BaseResponse<*>) {
                            // A failed cancel shows the error through handleResponseError, but the
                            // list is still reloaded from page 1.
                            if (!it.isSuccess) {
                                AppUtils.handleResponseError(it)
                            }
                            pageNumber = 1
                            loadBills()
                        }
                    },
                    {
                        // After an error the same reset to page 1 and reload happens, using
                        // setPage instead of the direct assignment.
                        dismissDialog()
                        AppUtils.handleError(it)
                        setPage(1)
                        loadBills()
                    }
                )
        }
    }

}
