/*
 * Builds the data for a depth chart of one instrument. Sticky DepthHolder and HyTickerBean events
 * from the RxBus are kept only when their id equals instrumentId. They update the cumulative order
 * lists and the last price. Each update pushes a signal into refreshSubject, which is throttled so
 * that one rebuildDisplayList runs per burst. That rebuild joins the prices into depthPrices and
 * flips toggled to tell bound views to redraw.
 */
package com.callalio.app.ui.vm.drv

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.AppUtils
import com.callalio.app.entity.OrderEntity
import com.callalio.app.http.api.trade.HyTickerBean
import com.callalio.app.ui.vm.MyBaseViewModel
import me.goldze.mvvmhabit.utils.KLog
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.holder.DepthHolder
import app.network.SwapSocketClient

class DrvDepthViewModel(application: Application?) : MyBaseViewModel(application) {

    var ready = false

    private var depthSub: Disposable? = null
    private var tickerSub: Disposable? = null

    private var account: SwapSocketClient? = null

    var instrumentId = ""

    /**
     * Only the flip matters, not the value. ObservableBoolean notifies only on a change, so
     * toggling guarantees a notification on every rebuild.
     */
    val toggled = ObservableBoolean(false)

    val lastPrice = ObservableField("")

    private var bidPrices = ArrayList<String>()
    private var askPrices = ArrayList<String>()

    /**
     * Holds the bid prices (first one repeated), then the last price, then the ask prices (last
     * one repeated). For example, bids 100, 99, asks 101, 102 and last 100.5 give [100, 100, 99,
     * 100.5, 101, 102, 102].
     */
    val depthPrices = ArrayList<String?>()

    val bidOrders = ArrayList<OrderEntity>()
    val askOrders = ArrayList<OrderEntity>()

    private val refreshSubject: PublishSubject<String> = PublishSubject.create()

    private val throttleSub: Disposable?

    @Synchronized
    private fun updateDepth(depth: DepthHolder) {
        // An empty side leaves the previous depth shown.
        if (depth.bids.isEmpty() || depth.asks.isEmpty()) return
        bidOrders.clear()
        bidPrices.clear()
        var bidTotal = 0.0
        // each level adds two points, before and after its size is accumulated
        for ((price, sizeStr) in depth.bids) {
            // For bids (100, "2") and (99, "3"), the points are (100, 0.0), (100, 2.0), (99, 2.0),
            // (99, 5.0), which form a step curve of cumulative size.
            bidOrders.add(OrderEntity(price.toString(), bidTotal.toString()))
            bidTotal += AppUtils.parseNumber(sizeStr).toDouble()
            bidOrders.add(OrderEntity(price.toString(), bidTotal.toString()))
            bidPrices.add(price.toString())
        }
        bidPrices = bidPrices.toMutableList() as ArrayList<String>
        // Both sides are non-empty here, as checked above.
        bidPrices.add(0, bidPrices[0])

        askOrders.clear()
        askPrices.clear()
        var askTotal = 0.0
        for ((price, sizeStr) in depth.asks) {
            askOrders.add(OrderEntity(price.toString(), askTotal.toString()))
            askTotal += AppUtils.parseNumber(sizeStr).toDouble()
            askOrders.add(OrderEntity(price.toString(), askTotal.toString()))
            askPrices.add(price.toString())
        }
        // The last ask price is repeated at the end, mirroring the bid padding.
        askPrices.add(askPrices[askPrices.size - 1])
    }

    @Synchronized
    fun rebuildDisplayList() {
        depthPrices.clear()
        depthPrices.addAll(bidPrices)
        // This is "" until the first matching ticker arrives.
        depthPrices.add(lastPrice.get())
        depthPrices.addAll(askPrices)
        toggled.set(!toggled.get())
    }

    override fun registerRxBus() {
        super.registerRxBus()

        // The subscription is sticky, so the most recent DepthHolder already posted is delivered
        // as soon as this registers.
        depthSub = RxBus.getDefault().toObservableSticky(DepthHolder::class.java)
            .subscribe({
                // Any exception is caught here inside onNext, so a bad event is dropped and the
                // subscription stays alive.
                try {
                    // A holder is also required to carry the same event as the socket client's
                    // current depth, so a holder from another depth stream is ignored.
                    if (instrumentId == it.instrumentId &&
                        it.event == SwapSocketClient.getInstance().depth.event
                    ) {
                        updateDepth(it)
                        notifyPosition()
                    }
                } catch (e: Exception) {
                }
            }, { KLog.d("test", it) })
        RxSubscriptions.add(depthSub)

        tickerSub = RxBus.getDefault().toObservableSticky(HyTickerBean::class.java)
            .subscribe({
                try {
                    if (instrumentId == it.instrument_id) {
                        // The new price reaches depthPrices only at the next throttled rebuild.
                        lastPrice.set(it.last)
                        notifyPosition()
                    }
                } catch (e: Exception) {
                }
            }, { KLog.d("test", it) })
        RxSubscriptions.add(tickerSub)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(depthSub)
        RxSubscriptions.remove(tickerSub)
    }

    override fun onDestroy() {
        super.onDestroy()
        // throttleSub is created in init and not in registerRxBus, so it is disposed here instead
        // of in removeRxBus.
        throttleSub?.dispose()
    }

    private fun notifyPosition() {
        // The string is ignored; only the emission triggers a rebuild.
        refreshSubject.onNext("notifyPos")
    }

    fun bindAccount(accountId: String?) {
        account = SwapSocketClient.getInstance()
    }

    init {
        // rebuild the list at most once per 200 ms
        throttleSub = refreshSubject.throttleLast(200, TimeUnit.MILLISECONDS).subscribe({
            rebuildDisplayList()
        })
    }
}
