/*
 * Extends the position TP/SL view model with plan-order list actions: opening the TP/SL editor,
 * editing or cancelling one plan order, and cancelling all algo orders of the position's close
 * type. Network requests run only when the default preferences report the user as logged in.
 * loading is set while the cancel-all call runs and blocks dismissal. refreshFlag is flipped after
 * each local removal. initTexts must run before any result message, because the messages use the
 * title it loads.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.content.Context
import androidx.databinding.ObservableBoolean
import app.contract.api.ContractApi
import app.holder.OrderItemHolder
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.bz_futures.contract.data.model.DrvOrderBean
import app.livedata.SingleLiveEvent
import me.goldze.mvvmhabit.http.BaseResponse
import com.callalio.app.http.api.CommonData
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.RxUtils

class PlanOrderViewModel : DrvPositionTpslViewModel() {

    private var tpslTitle: String? = null

    val tipMessage2: SingleLiveEvent<String> = SingleLiveEvent()
    val refreshFlag = ObservableBoolean(false)
    val dismissEvent = SingleLiveEvent<Void?>()

    /**
     * Every tap flips isPending after posting a selected holder for the current position, whether
     * or not anything handles the holder.
     */
    val tpslCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        val orderItemHolder = OrderItemHolder(1, position, R.id.tv_sl)
        orderItemHolder.selected = true
        RxBus.getDefault().post(orderItemHolder)
        isPending.set(!isPending.get())
    })

    /**
     * While loading is true the tap is ignored, so dismissal cannot happen mid-request. Otherwise
     * dismissEvent fires once through SingleLiveEvent.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        if (loading.get()) {
            return@BindingAction
        } else {
            dismissEvent.emitNull()
        }
    })

    override fun initTexts(context: Context, contractViewModel: DrvTransactionViewModel) {
        super.initTexts(context, contractViewModel)
        tpslTitle = context.getString(R.string.digi_app_exchange_tpsl_0826K)
    }

    /**
     * Any id other than tv_edit cancels the order, so a new button routed here will cancel unless
     * it is handled first. position indexes orderList directly and must be in range.
     */
    fun onItemAction(position: Int, id: Int) {
        val planOrder = orderList[position]
        if (id == R.id.tv_edit) {
            RxBus.getDefault().post(OrderItemHolder(4, planOrder, id))
        } else {
            // 取消委托
            cancelPlanOrder(planOrder)
        }
    }

    fun requestClosePosition() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // Type "3" is sent when posiDirection is "2", and "4" for any other direction. On
            // success the title is emitted through tipMessage2 and isPending flips. On failure the
            // server message is shown. loading is cleared on both paths.
            val tpType = if (position.posiDirection ==  "2") "3" else "4"
            RetrofitClient.withAccessToken().createService(ContractApi::class.java)
                .cancelAllAlgo(position.instrumentId, tpType)
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe { loading.set(true) }.subscribe(
                    { resp: BaseResponse<CommonData> ->
                        loading.set(false)
                        if (resp.isSuccess) {
                            tipMessage2.setValue(tpslTitle)
                            isPending.set(!isPending.get())
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp))
                        }
                    }
                ) { throwable: Throwable? ->
                    loading.set(false)
                    AppUtils.handleNetworkError(throwable!!)
                }
        }
    }

    /**
     * A successful cancel shows the title and removes the order locally. Error code "310094" also
     * removes it, without a message. Any other error shows the server message and leaves the list
     * unchanged. Nothing happens when the user is not logged in.
     */
    private fun cancelPlanOrder(order: DrvOrderBean) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {

            RetrofitClient.withAccessToken().createService(ContractApi::class.java)
                .cancelOrderAlgo(order.planOrderId)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { }
                .subscribe(
                    { response: BaseResponse<CommonData> ->
                        if (response.isSuccess) {
                            ToastUtils.showInfo(tpslTitle)
                            removeOrder(order)
                        } else if ("310094" == response.errcode) {
                            removeOrder(order)
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                        }
                    }
                ) { throwable: Throwable? ->
                    AppUtils.handleNetworkError(throwable!!)
                }
        }
    }

    /**
     * Removes the order both from this list and from the shared algoOrders map by plan order id,
     * so the two stay in step. refreshFlag is toggled so observers see a change every time.
     */
    private fun removeOrder(order: DrvOrderBean) {
        orderList.remove(order)
        ContractTradeViewModel.algoOrders.remove(order.planOrderId)
        refreshFlag.set(!refreshFlag.get())
    }

}
