/*
 * Loads the coin list from NftApi.getBalanceList and keeps it in coinsList for the bound view.
 * requestList runs the call on RxUtils' schedulers, bound to the lifecycle. On success,
 * handleCoinsResult replaces or appends items and then flips loadFinished and one of the listState
 * flags. On error, only the listState flag is flipped. The binding commands route clicks to
 * file-level helpers that start the scanner, finish the screen or refresh from page 1.
 */
package com.callalio.app.ui.vm.nft

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.nft.CoinsListData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.NftApi

class CoinsListViewModel(application: Application): MyBaseViewModel(application) {

    val coinsList = mutableListOf<CoinsListData>()
    val loadFinished = ObservableBoolean(false)
    /**
     * The view watches these flags to end its refresh or load-more animation. They are flipped
     * rather than set to a fixed value, so each finished request changes the value and fires a
     * change notification.
     */
    val listState = CoinsListState()

    class CoinsListState {
        val refresh = ObservableBoolean(false)
        val loadMore = ObservableBoolean(false)
    }

    //点击事件
    private val toastCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { showToast(application) })
    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openScanner(this) })
    private val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { goBack(this) })
    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { refresh(this) })

    /**
     * handleCoinsResult uses this to decide whether to clear the list first, and finishLoading
     * uses it to pick which flag to flip. It starts at 1, and refresh resets it to 1.
     */
    internal var page = 1


    fun init(context: Context) {
        requestList()
    }

    @SuppressLint("CheckResult")
    fun requestList() {
        ApiClient.getInstance().create(NftApi::class.java)
            .getBalanceList("")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(CoinsListSubscribeAction)
            .subscribe(Consumer { handleCoinsResult(this@CoinsListViewModel, it) }) {
                finishLoading()
                KLog.e(it)
            }
    }



    /**
     * With page 1 this flips refresh, otherwise loadMore. For example, refresh goes from false to
     * true after the first response and back to false after the next one.
     */
    fun finishLoading() {
        if (page == 1) {
            listState.refresh.set(!listState.refresh.get())
        } else {
            listState.loadMore.set(!listState.loadMore.get())
        }
    }

}


private fun showToast(application: Application){
    Toast.makeText(application,"onClickCommand",Toast.LENGTH_SHORT).show();
}

private fun openScanner(model: CoinsListViewModel) {
    model.startActivity(CaptureActivity::class.java)
}

private fun goBack(model: CoinsListViewModel) {
    model.finish()
}


private fun refresh(model: CoinsListViewModel) {
    model.page = 1
    model.requestList()
}


private fun handleCoinsResult(model: CoinsListViewModel, o: Any) {
    val resp = o as BaseResponse<*>
    if (resp.isSuccess){
        if (1 == model.page) {
            model.coinsList?.clear()
        }
        model.coinsList?.addAll(resp.data as Collection<CoinsListData>)
    }else{
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
    }
    model.loadFinished.set(!model.loadFinished.get())
    model.finishLoading()
}


internal object CoinsListSubscribeAction: Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
    }
}
