/*
 * Wraps five index and trading HTTP endpoints in one shared shape. Each method builds a Retrofit
 * service from RetrofitClient, binds the request to the lifecycle given at construction, applies
 * the shared scheduler transformer, and reports through a BaseModel.Callback. A call runs onStart
 * when subscribed. It then runs either onResult followed by onComplete for any emitted response,
 * or onError alone when the stream fails, so callers must not wait for onComplete after an error.
 * No state is kept between calls beyond the lifecycle provider.
 */
package com.callalio.app.ui.model.index

import android.annotation.SuppressLint
import android.util.ArrayMap
import app.http.service.IndexApi
import app.http.service.TradeRankApi
import com.callalio.app.http.api.index.IndexLineData
import com.callalio.app.http.api.index.PerpData
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.TradeRankInfo
import me.goldze.mvvmhabit.base.BaseModel
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.utils.RxUtils
import app.http.service2.TradeService

/**
 * The lifecycle provider is both handed to BaseModel and kept here, because every request binds to
 * it through RxUtils.bindToLifecycle.
 */
class IndexModel(private val lifecycle: com.trello.rxlifecycle2.LifecycleProvider<*>) : BaseModel(lifecycle) {


    @SuppressLint("CheckResult")
    fun indexPerp(callback: BaseModel.Callback<PerpData>) {
        // A new service proxy is requested on each call; this class caches nothing.
        val apiService = RetrofitClient.getInstance().createService(IndexApi::class.java)
        val observable = apiService.getIndexPerp()

        // Lifecycle binding is applied first so the whole chain is tied to the owner, then the
        // threading defined by RxUtils.schedulersTransformer applies.
        observable.compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                    callback.onStart()
                }
                .subscribe({
                    // A server-side failure still arrives here, not in the error branch. The flag
                    // given to onResult is isSuccess(), while data and errcode are forwarded
                    // unchanged either way, so the caller reads errcode to tell failures apart.
                    if (it.isSuccess()) {
                        callback.onResult(true, it.data, it.errcode)
                    } else {
                        callback.onResult(false, it.data, it.errcode)
                    }
                    callback.onComplete()
                }, {
                    // Stream errors skip onComplete, so any loading state started in onStart must
                    // also be cleared in onError.
                    callback.onError(it)
                })

    }

    @SuppressLint("CheckResult")
    fun market(callback: BaseModel.Callback<MarketData>) {
        val apiService = RetrofitClient.getInstance().createService(TradeService::class.java)
        val observable = apiService.getMarketData()

        observable.compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                    callback.onStart()
                }
                .subscribe({
                    if (it.isSuccess()) {
                        callback.onResult(true, it.data, it.errcode)
                    } else {
                        callback.onResult(false, it.data, it.errcode)
                    }
                    callback.onComplete()
                }, {
                    callback.onError(it)
                })

    }

    @SuppressLint("CheckResult")
    fun minsDrvKline(symbol: String, callback: BaseModel.Callback<ArrayMap<String, ArrayList<String>>>) {
        val apiService = RetrofitClient.getInstance().createService(IndexApi::class.java)
        val observable = apiService.getIndexHistoryKline(symbol)

        observable.compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                    callback.onStart()
                }
                .subscribe({
                    if (it.isSuccess()) {
                        callback.onResult(true, it.data, it.errcode)
                    } else {
                        callback.onResult(false, it.data, it.errcode)
                    }
                    callback.onComplete()
                }, {
                    callback.onError(it)
                })

    }

    /**
     * Same flow as the other requests, here for the minute kline of the given symbol.
     */
    fun minsKline(symbol: String, callback: BaseModel.Callback<IndexLineData>) {
        val apiService = RetrofitClient.getInstance().createService(IndexApi::class.java)
        val observable = apiService.getMinsKline(symbol)

        observable.compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe {
                    callback.onStart()
                }
                .subscribe({
                    if (it.isSuccess()) {
                        callback.onResult(true, it.data, it.errcode)
                    } else {
                        callback.onResult(false, it.data, it.errcode)
                    }
                    callback.onComplete()
                }, {
                    callback.onError(it)
                })

    }


    /**
     * 排名信息
     */
    @SuppressLint("CheckResult")
    fun rankInfo(symbol: String, callback: BaseModel.Callback<ArrayList<TradeRankInfo>>) {

        // Rank data comes from a separate TradeRankApi service but follows the same callback
        // contract as the index requests.
        val apiService = RetrofitClient.getInstance().createService(TradeRankApi::class.java)
        val observable = apiService.getRankInfo(symbol)
        observable.compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { callback.onStart() }
                .subscribe({
                    if (it.isSuccess()) {
                        callback.onResult(true, it.data, it.errcode)
                    } else {
                        callback.onResult(false, it.data, it.errcode)
                    }
                    callback.onComplete()
                }, {
                    callback.onError(it)
                })

    }
}
