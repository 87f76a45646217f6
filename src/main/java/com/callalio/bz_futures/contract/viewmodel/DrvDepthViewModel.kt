/*
 * Builds a price ladder for one instrument from depth and ticker messages on RxBus. Depth messages
 * that match both instrumentId and the shared trade state's instrument refill the bid and ask step
 * lists and price lists under a lock, and ticker messages update lastPrice. Both kinds only push
 * into a PublishSubject, which throttleLast collapses to at most one rebuildPriceList per 200 ms
 * window. That rebuild joins bids, last price and asks into displayPrices and toggles
 * depthChangedFlag. Bus subscriptions live between registerRxBus and removeRxBus, and the throttle
 * subscription is disposed in onDestroy.
 */
package com.callalio.bz_futures.contract.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.contract.data.model.HyTickerBean
import com.callalio.bz_trade.data.model.OrderEntity
import depth.DepthMessage
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import trade.TradeStateManager
import me.goldze.mvvmhabit.utils.KLog

class DrvDepthViewModel(application: Application) : MyBaseViewModel(application) {
    private var config: TradeStateManager? = null
    var instrumentId = ""
    /**
     * Toggled rather than set to true on each rebuild, because ObservableBoolean only notifies
     * when its value changes, so flipping guarantees a notification.
     */
    val depthChangedFlag = ObservableBoolean(false)
    private var depthSubscription: Disposable? = null

    val lastPrice = ObservableField("")
    private var bidPrices = arrayListOf<String>()
    private var askPrices = arrayListOf<String>()
    val displayPrices = arrayListOf<String?>()

    val bidDepth = arrayListOf<OrderEntity>()
    val askDepth = arrayListOf<OrderEntity>()

    private var tickerSubscription: Disposable? = null
    var isLoading = false


    private val positionNotifier = PublishSubject.create<String>()
    /**
     * Created with the view model, so it is active before registerRxBus; throttleLast emits the
     * latest signal at the end of each 200 ms window on RxJava's computation scheduler, which is
     * why rebuildPriceList and buildDepthOrders both hold the same lock.
     */
    private val throttleSubscription =
        positionNotifier.throttleLast(200, TimeUnit.MILLISECONDS).subscribe {
            rebuildPriceList()
        }

    override fun registerRxBus() {
        super.registerRxBus()
        depthSubscription =
            RxBus.getDefault().toObservable(DepthMessage::class.java).subscribe({ depthMsg ->
                try {
                    // Both ids must match, so a message for another instrument, or one arriving
                    // after the shared state switched instruments, is dropped; exceptions while
                    // building are caught so one message cannot end the subscription.
                    if (instrumentId == depthMsg.instrumentId && depthMsg.stateInstrumentId == TradeStateManager.getInstance().state.instrumentId
                    ) {
                        buildDepthOrders(depthMsg)
                        emitPositionChange()
                    }
                } catch (_: Exception) {
                }
            }, { ex ->
                KLog.d("test", ex)
            })
        RxSubscriptions.add(depthSubscription)

        tickerSubscription =
            RxBus.getDefault().toObservable(HyTickerBean::class.java).subscribe({ depthMsg ->
                try {
                    if (instrumentId == depthMsg.instrument_id) {
                        lastPrice.set(depthMsg.last)
                        emitPositionChange()
                    }
                } catch (_: Exception) {
                }
            }, { ex ->
                KLog.d("test", ex)
            })
        RxSubscriptions.add(tickerSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(depthSubscription)
        RxSubscriptions.remove(tickerSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        throttleSubscription?.dispose()
    }

    private fun emitPositionChange() {
        positionNotifier.onNext("notifyPos")
    }

    @Synchronized
    private fun buildDepthOrders(depthMsg: DepthMessage) {
        // If either side is empty, nothing is cleared and the previous ladder stays as it was.
        if (depthMsg.bids.isEmpty() || depthMsg.asks.isEmpty()) return
        bidDepth.clear()

        bidPrices.clear()
        var totalAmount = 0.0
        // Each level adds two points at its price, the cumulative amount before it and after it,
        // giving a step curve; for example, bids 100→2 then 99→3, taken in the map's iteration
        // order, give (100,0.0),(100,2.0),(99,2.0),(99,5.0).
        depthMsg.bids.onEach {
            val price = it.key
            val amount = it.value
            bidDepth.add(OrderEntity(price.toString(), totalAmount.toString()))
            totalAmount += NumberUtils.parseAmount(amount).toInt()
            bidDepth.add(OrderEntity(price.toString(), totalAmount.toString()))
            bidPrices.add(price.toString())
        }
        bidPrices = (bidPrices.toMutableList() as ArrayList<String>).apply {
            // The first bid price is repeated at the front; a message with no bids is skipped
            // above, before any list is cleared.
            add(0, bidPrices[0])
        }

        askDepth.clear()
        askPrices.clear()
        totalAmount = 0.0
        depthMsg.asks.onEach {
            val price = it.key
            val amount = it.value
            askDepth.add(OrderEntity(price.toString(), totalAmount.toString()))
            totalAmount += NumberUtils.parseAmount(amount).toInt()
            askDepth.add(OrderEntity(price.toString(), totalAmount.toString()))
            askPrices.add(price.toString())
        }
        // The last ask price is repeated at the end; an empty asks map is skipped the same way.
        askPrices.add(askPrices[askPrices.size - 1])
    }

    /**
     * Example: bidPrices [100,100,99], lastPrice 99.5 and askPrices [101,102,102] give
     * displayPrices [100,100,99,99.5,101,102,102].
     */
    @Synchronized
    fun rebuildPriceList() {
        // 按照bid、lastprice、ask 的顺序重新构建价格列表
        displayPrices.clear()
        displayPrices.addAll(bidPrices)
        displayPrices.add(lastPrice.get())
        displayPrices.addAll(askPrices)
        depthChangedFlag.set(!depthChangedFlag.get())
    }

    // 加载配置
    fun loadConfig(configDir: String) {
        // Keeps a reference to the shared TradeStateManager instance.
        config = TradeStateManager.getInstance()

    }
}
