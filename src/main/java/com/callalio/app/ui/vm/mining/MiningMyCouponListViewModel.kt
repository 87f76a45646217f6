/*
 * Shows the user's mining coupons, fetched from a single coupon endpoint and merged into one list
 * that the view observes. loadCoupons posts an empty JSON object, then adds the system, beginner
 * and common coupon groups from the response to `coupons` and sorts them by getTime. reloadCommand
 * and loadMoreCommand first change pageNumber and then go through refresh to loadCoupons;
 * pageNumber is not sent to the server. It only decides whether the list is cleared first and
 * which tab flag toggleTab flips afterwards.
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
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.MiningApi2

class MiningMyCouponListViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Declared nullable but always created non-null. It is cleared only when pageNumber is 1 and
     * is appended to otherwise.
     */
    val coupons: MutableList<MiningCouponItem>? = mutableListOf()
    /**
     * Flipped rather than set after every response that reaches the success callback, so observers
     * see a change whatever the current value is.
     */
    val refreshing = ObservableBoolean(false)

    /**
     * The flags are flipped, not assigned, by toggleTab so that each load fires a change.
     * defaultFlag starts true and becomes false after the first successful load.
     */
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
     * Starts at 1. It is reset by reloadCommand and incremented by loadMoreCommand before each
     * load.
     */
    private var pageNumber = 1

    val reloadCommand = BindingCommand<Any?>(BindingAction {
        pageNumber = 1
        refresh()
    })

    val loadMoreCommand = BindingCommand<Any?>(BindingAction {
        pageNumber++
        refresh()
    })

    fun onResume(context: Context) {
        refresh()
    }

    fun refresh() {
        loadCoupons()
    }

    /**
     * compareValues puts a null item or a null getTime before any non-null value, then orders the
     * rest ascending.
     */
    class GetTimeComparator : Comparator<MiningCouponItem?> {
        override fun compare(o1: MiningCouponItem?, o2: MiningCouponItem?): Int {
            return compareValues(o1?.getTime, o2?.getTime)
        }
    }

    @SuppressLint("CheckResult")
    fun loadCoupons() {
        JsonObject().toString().toRequestBody(
            "application/json".toMediaType(),
        ).let {
            ApiClient.getInstance()
                .create(MiningApi2::class.java)
                .getAvailableCoupons(it)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            // On page 1 the old list is dropped before the three groups are added.
                            // On any other page the new groups are appended after the existing
                            // items.
                            if (1 == pageNumber) {
                                coupons?.clear()
                            }
                            it.data!!.systemCoupon?.let {
                                coupons?.addAll(it)
                            }
                            it.data!!.beginnerCoupon?.let {
                                coupons?.addAll(it)
                            }
                            it.data!!.commonCoupon?.let {
                                coupons?.addAll(it)
                            }

                            // The Elvis operator binds tighter than `>`, so this reads as (size or
                            // 0) > 1. Empty and single-item lists skip the sort.
                            if (coupons?.size ?: 0 > 1) {
                                coupons?.sortWith(
                                    GetTimeComparator()
                                )
                            }

                            tabs.defaultFlag.set(false)
                        } else {
                            ToastUtils.showInfo(
                                ApiErrorUtils.getErrorMessage(
                                    it
                                )
                            )
                        }

                        // This also runs when isSuccess is false, after the error toast.
                        refreshing.set(!refreshing.get())
                        toggleTab()
                    },
                    {
                        // On a transport or stream error only the tab flag is flipped; refreshing
                        // is left unchanged.
                        toggleTab()
                        KLog.e(it)
                    }
                )
        }

    }

    fun toggleTab() {
        // With pageNumber 1 firstFlag flips; with 2 or more, secondFlag flips.
        if (this.pageNumber == 1) {
            tabs.firstFlag.set(!tabs.firstFlag.get())
        } else {
            tabs.secondFlag.set(!tabs.secondFlag.get())
        }
    }
}
