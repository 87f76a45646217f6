/*
 * Turns depth and ticker bus events for one instrument into the lists a depth chart reads:
 * cumulative ask and bid points, their price labels, and a combined label list with the last price
 * placed between asks and bids. Depth events rebuild the point lists at once. Both event kinds
 * only request a display rebuild through a subject debounced by 200 ms, so a burst of events
 * collapses into one rebuild once they stop. buildDepthData and rebuildDisplayList are
 * synchronized on this object, so labels are not read halfway through a build. refreshFlag is
 * flipped at the end of each rebuild.
 */
package com.callalio.bz_futures.contract.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.holder.DepthHolder
import app.network.SwapSocketClient
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.ui.vm.BaseViewModel
import com.callalio.bz_futures.contract.data.model.HyTickerBean
import com.callalio.bz_trade.data.model.OrderEntity
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import me.goldze.mvvmhabit.utils.KLog

/**
 * Builds depth chart data from depth and ticker events.
 */
class DepthTickerViewModel(context: Application) : BaseViewModel(context) {

    private var positionSubscription: Disposable? = null
    private var tickerSubscription: Disposable? = null
    var autoRefresh: Boolean = false
    private var marketData: SwapSocketClient? = null
    /**
     * Compared with the instrument id of every depth and ticker event, and events that do not
     * match are dropped.
     */
    var instrumentId = ""

    val refreshFlag = ObservableBoolean(false)
    private val lastPrice = ObservableField("")
    private var askLabels: ArrayList<String?> = ArrayList()
    private val bidLabels: ArrayList<String?> = ArrayList()
    val depthLabels: ArrayList<String?> = ArrayList()
    val askEntries: ArrayList<OrderEntity> = ArrayList()
    val bidEntries: ArrayList<OrderEntity> = ArrayList()
    /**
     * Every notifyPosition call emits here. debounce waits for 200 ms with no new emission, then
     * runs rebuildDisplayList on RxJava's computation scheduler by default, not on the caller's
     * thread.
     */
    private val inputSubject = PublishSubject.create<String>()
    private val debounceSubscription = inputSubject
        .debounce(200, TimeUnit.MILLISECONDS)
        .subscribe { rebuildDisplayList() }

    fun initMarketData(exchangeId: String) {
        marketData = SwapSocketClient.getInstance()
    }

    private fun notifyPosition() {
        inputSubject.onNext("notifyPos")
    }

    /**
     * Rebuilds the ask and bid points from scratch. For each level it adds two points at the same
     * price: one at the running total before the level and one after it, which gives a step shape.
     * Amounts pass through toInt, so only their integer part adds to the total. Example: asks
     * {100: "2.7", 101: "3"} give (100,0), (100,2), (101,2), (101,5) and labels [100, 101]. The
     * maps' iteration order sets the order of the points.
     */
    @Synchronized
    private fun buildDepthData(entity: DepthHolder) {
        askEntries.clear()
        askLabels.clear()
        var acc = 0.0
        for ((key, value) in entity.asks) {
            askEntries.add(OrderEntity(key.toString(), acc.toString()))
            val amount = NumberUtils.parseDecimal(value)
            acc += amount.toInt()
            askEntries.add(OrderEntity(key.toString(), acc.toString()))
            askLabels.add(key.toString())
        }
        // askLabels now points to a fresh copy, so the insert below changes the copy, not the list
        // filled in the loop.
        askLabels = ArrayList(askLabels)

        // Repeats the first ask label to match the extra point per level; an empty asks map adds
        // nothing.
        if (askLabels.isNotEmpty()) askLabels.add(0, askLabels[0])

        bidEntries.clear()
        bidLabels.clear()

        // The bid total restarts from zero, so bid depth builds up independently of the asks.
        acc = 0.0
        for ((key, value) in entity.bids) {
            bidEntries.add(OrderEntity(key.toString(), acc.toString()))
            val amount = NumberUtils.parseDecimal(value)
            acc += amount.toInt()
            bidEntries.add(OrderEntity(key.toString(), acc.toString()))
            bidLabels.add(key.toString())
        }
        // Repeats the last bid label; an empty bids map adds nothing.
        if (bidLabels.isNotEmpty()) bidLabels.add(bidLabels[bidLabels.size - 1])
    }

    /**
     * Joins the labels as asks, then the last price, then bids. With ask labels [100, 100, 101],
     * price "102" and bid labels [99, 98, 98], depthLabels becomes [100, 100, 101, 102, 99, 98,
     * 98]. Flipping refreshFlag instead of setting it true changes the value on every rebuild.
     */
    @Synchronized
    fun rebuildDisplayList() {
        depthLabels.clear()

        depthLabels.addAll(askLabels)
        val price = lastPrice.get()
        depthLabels.add(price)
        depthLabels.addAll(bidLabels)
        refreshFlag.set( !refreshFlag.get())
    }

    public override fun registerRxBus() {
        super.registerRxBus()

        positionSubscription = RxBus.getDefault().toObservable(
            DepthHolder::class.java
        ).subscribe(
            { entity: DepthHolder ->
                try {
                    // Applies only when the instrument matches and the event equals the socket's
                    // depth channel event, so data from other channels is dropped.
                    if (instrumentId == entity.instrumentId && entity.event == SwapSocketClient.getInstance().depth.event) {
                        buildDepthData(entity)
                        notifyPosition()
                    }
                } catch (throwable: Exception) {
                }
            }) { throwable: Throwable -> KLog.e("test", throwable) }
        RxSubscriptions.add(positionSubscription)

        tickerSubscription = RxBus.getDefault().toObservable(
            HyTickerBean::class.java
        ).subscribe(
            { info: HyTickerBean ->
                try {
                    // A matching ticker only updates the middle label. The depth points stay as
                    // they are until the next matching depth event.
                    if (instrumentId == info.instrument_id) {
                        lastPrice.set(info.last)
                        notifyPosition()
                    }
                } catch (throwable: Exception) {
                }
            }) { throwable: Throwable -> KLog.e("test", throwable) }
        RxSubscriptions.add(tickerSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(tickerSubscription)
    }

    /**
     * Disposes the debounce subscription, which removeRxBus leaves alone, so no debounced rebuild
     * fires after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        debounceSubscription.dispose()
    }
}
